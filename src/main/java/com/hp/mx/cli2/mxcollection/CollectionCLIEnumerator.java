/*
 * Loads the tree of a named collection once, at construction, and then walks it depth-first,
 * passing each visible member and its tree level to a CollectionCLIEnumerationProcessor. If the
 * constructor fails to build m_collTree, the failure is only logged and enumerate returns without
 * calling the processor. Hidden members and their whole subtrees are skipped unless
 * setShowHiddenMemberFlag(true) is called before enumerate. A collection for which the processor
 * returns false has its children skipped. The shared system and event private-list collections are
 * never passed to the processor themselves; they are descended only through the children named for
 * the session user.
 */
package com.hp.mx.cli2.mxcollection;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionConstants_t;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.subjects.MxSubjectPrivilege;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.DebugSubsystem;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
*  Walks a collection tree for the cli client and hands each
*  tree node to a CollectionCLIEnumerationProcessor.
*/
public class CollectionCLIEnumerator implements MxCollectionConstants_t {
    private static final DebugSubsystem m_debug = new DebugSubsystem( CollectionCLIEnumerator.class );


    MxUser m_user = null;
    MxSubjectPrivilege m_priv = null;
    MxSessionClientImpl m_sessionClient = null;
    CollectionCLIEnumerationProcessor m_collEnumProcessor = null;
    /**
     * Root of the tree walked by enumerate; it stays null if the constructor fails.
     */
    DefaultMutableTreeNode m_collTree = null;
    String m_userSysPrivCollName = null;
    String m_userEvPrivCollName = null;
    boolean m_showHiddenMemFlag = false;


    public CollectionCLIEnumerator(MxSessionClientImpl sessionClient, String collectionName) {

        m_sessionClient = sessionClient;

        MxCollection coll = null;

        try {
            m_user = sessionClient.getSessionUser();
            // The user's own private system and event collection names are the constant prefixes
            // followed by the user's key, and renderCollectionTree matches children of the
            // private-list collections against these exact names.
            m_userSysPrivCollName =  SYS_PRIVATE_FOR_USER + m_user.getKey();
            m_userEvPrivCollName  =  EV_PRIVATE_FOR_USER + m_user.getKey();
            m_priv = m_user.getPrivilege();
            MxCollectionClient collClient = m_sessionClient.getCollectionClient();

            coll = collClient.getCollection( collectionName );

            // The tree is fetched by the collection's object ID, so the lookup by name must
            // succeed first.
            m_collTree = collClient.findCollectionTree( coll.getObjectID() );

            if ( null == m_collTree ) {
                m_debug.fine(" in CollectionCLIEnumerator, collection tree is null");
                return;
            }

            if ( m_collTree.getChildCount() > 0 ) {
                    m_debug.fine("  -> collection tree is not empty");
            }

        } catch (MxException e) {
             // Failures are only logged, so the object is still constructed and callers cannot
             // tell from here that the tree is missing.
             m_debug.exception(e);
             m_debug.error( "  ??->error, CollectionCLIEnuerator() had an exception getting client");
        }
    }


    /**
    *  enumerate throughout a tree and each tree node, calls it collEnumProcessor
    *
    */
    public synchronized void enumerate( CollectionCLIEnumerationProcessor collEnumProcessor) {
        // The root of the tree is level 1
        int treeLevel = 1;

        // The processor is kept in a field because renderCollectionTree reads it on every
        // recursive call instead of taking it as an argument; both methods are synchronized on
        // this object.
        m_collEnumProcessor = collEnumProcessor;
        if ( null == m_collTree ) {
            m_debug.fine(" in enumerate, collection tree is null");
            return;
        }
        // A root with no children produces no processor calls at all, not even one for the root
        // itself, which otherwise is reported at level 1.
        if ( m_collTree.getChildCount() > 0 ) {
            m_debug.fine("  -> start render the collection tree");
            renderCollectionTree( m_collTree, treeLevel );
        }
    }


    /**
     * This flag is read for every node during the walk, so it must be set before enumerate to take
     * effect.
     */
    public void setShowHiddenMemberFlag( boolean showHiddenMemberFlag ) {
        m_showHiddenMemFlag = showHiddenMemberFlag;
    }


    /**
    * Private function used to render trees of collections
    *
    *
    * @param treeNode the treenode used for iteration
    * @param level the level in the tree used for indentation.
    */
    private synchronized void
    renderCollectionTree(DefaultMutableTreeNode treeNode, int level) {

        try {
            // Each node's user object is cast to MxCollectionMember; a different type throws
            // ClassCastException, which the catch below logs, dropping that subtree.
            MxCollectionMember memberNode = (MxCollectionMember)( treeNode.getUserObject() );
            // The hidden check comes first, so a hidden collection is pruned together with its
            // whole subtree.
            boolean hiddenFlag = memberNode.getIsHidden();

            // Only show hidden collections if user has asked for it
            if ( hiddenFlag && !m_showHiddenMemFlag) {
                m_debug.fine("  ----> do not process collection, hidden flag is true and we don't want to show it");
                return;
            }

            // The exact, case-sensitive "COLLECTION" is the only type that is descended; any other
            // type is handled as a leaf.
            if ( memberNode.getObjectType().equals("COLLECTION") ) {
                String memberName = memberNode.getMemberObjectName();

                m_debug.fine("     collection=" + memberName  + " tree level="+level);

                // CHECK Sys and Ev lists
                if ( memberName.equals( SYSLISTS_PRIVATE_COLLECTION ) ||
                    memberName.equals( EVLISTS_PRIVATE_COLLECTION ) ) {

                    // Only process this list if it has children
                    if ( treeNode.getChildCount() > 0  ) {

                        // Look through each and process only those for which user is owner and walk through their tree
                        Enumeration childrenNodes = treeNode.children();

                        // Each child is matched by exact name, so private collections of other
                        // users are neither reported nor walked.
                        while ( childrenNodes.hasMoreElements() ) {

                            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)childrenNodes.nextElement();
                            MxCollectionMember childMem = (MxCollectionMember)( childNode.getUserObject() );
                            String childMemName = childMem.getMemberObjectName();

                            // Short-circuit && means the processor is called only for the user's
                            // own private collection, reported at the list collection's level, and
                            // its children are walked only if the call returns true.
                            if ( ( childMemName.equals( m_userSysPrivCollName ) || ( childMemName.equals( m_userEvPrivCollName ) ) ) &&
                                 m_collEnumProcessor.processCollectionMember( childMem, level ) ) {


                                // Raising level before recursing makes the private collection's
                                // members report one level deeper than the private collection
                                // itself.
                                level++;
                                Enumeration myOwnPrivNodes = childNode.children();

                                while( myOwnPrivNodes.hasMoreElements() ) {
                                    renderCollectionTree((DefaultMutableTreeNode)(myOwnPrivNodes.nextElement()), level );
                                }
                            }
                        }
                    }
                } else if (
                    m_collEnumProcessor.processCollectionMember( memberNode, level ) ) {
                    // Process all child-nodes
                    if ( treeNode.getChildCount() > 0 ) {
                        // Children report one level deeper than this collection; for example, a
                        // collection processed at level 2 has its members processed at level 3.
                        level++;
                        Enumeration childrenNodes = treeNode.children();

                        while ( childrenNodes.hasMoreElements() ) {
                            // A false return for a child stops only that child's subtree; its
                            // siblings are still visited.
                            renderCollectionTree( (DefaultMutableTreeNode) childrenNodes.nextElement(),
                                level );
                        }
                    }
                }
            } else { // it is leaf node
                m_debug.fine("      member object type=" + memberNode.getObjectType() +
                             "     object name=" + memberNode.getMemberObjectName() + " level=" + level );
                // The processor's return value is ignored here because a leaf has no children to
                // skip.
                m_collEnumProcessor.processCollectionMember( memberNode, level );
            }
        } catch (Exception e) {
                // Any exception, including an IOException from the processor, ends this node and
                // its remaining children, while the caller's loop continues with this node's
                // siblings.
                m_debug.error("Exception in MxCollectionEnumertor.enumerate: " + e);
                m_debug.exception(e);
        }
    }
}
