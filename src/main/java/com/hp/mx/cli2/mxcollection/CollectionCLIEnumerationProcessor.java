package com.hp.mx.cli2.mxcollection;

import com.hp.mx.core.collectionmanager.MxCollectionMember;

import java.io.IOException;

/**
* Interface for use by traversers of collections (recursively).
* The processCollectionMember is the "callback" function for
* each time a member is encountered.
*/
public interface CollectionCLIEnumerationProcessor {
    /**
    * Process the member.
    *
    * @param member the collection member.
    * @param treeLevel the current level in the collection
    *                  tree with root at treeLevel 1.
    * @return boolean value indicating if the enumerator should continue
    */
    boolean processCollectionMember(MxCollectionMember member, int treeLevel)
                                    throws IOException;
}
