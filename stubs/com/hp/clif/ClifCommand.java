// Stand-in for the command framework's command interface (the framework that loads the plug-ins).
package com.hp.clif;

public interface ClifCommand
{
	int execute(ClifSession session);
}
