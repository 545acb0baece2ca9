// Stand-in for the management server's report constants; the commands use none of them.
package com.hp.mx.core.reportmanager;

public interface reportConstant
{
}
