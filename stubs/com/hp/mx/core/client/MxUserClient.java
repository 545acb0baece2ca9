// Stand-in for the management server's user client; the commands call nothing on it.
package com.hp.mx.core.client;

public class MxUserClient
{
}
