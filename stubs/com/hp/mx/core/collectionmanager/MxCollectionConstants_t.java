// Stand-in for the management server's collection constants: the internal names of the system
// collections (the user's key is appended to the private-for-user prefixes) and the Shared and
// Private keywords.
package com.hp.mx.core.collectionmanager;

public interface MxCollectionConstants_t
{
	String SYS_PRIVATE_FOR_USER = "SysPrivateForUser";
	String EV_PRIVATE_FOR_USER = "EvPrivateForUser";
	String SYSLISTS_PRIVATE_COLLECTION = "SysPrivLists";
	String EVLISTS_PRIVATE_COLLECTION = "EvPrivLists";
	String SYSLISTS_SHARED_COLLECTION = "SysSharedLists";
	String EVLISTS_SHARED_COLLECTION = "EvSharedLists";
	String SYSANDEVLISTS_COLLECTION = "SysAndEvLists";
	String SHARED_STR = "Shared";
	String PRIVATE_STR = "Private";
}
