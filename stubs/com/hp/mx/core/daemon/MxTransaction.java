// Stand-in for the management server's transaction: the user a piece of work is done for.
package com.hp.mx.core.daemon;

public interface MxTransaction
{
}
