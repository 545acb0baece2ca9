package com.hp.mx.cli2.mxcollection;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.client.MxUserClient;
import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionConstants_t;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.util.io.MessageWriter;

import java.io.IOException;
import java.util.Locale;

/**
* Enumeration processor for displaying names of collections, queries, and nodes
*
*/
public class CollectionCLIRenderNames implements CollectionCLIEnumerationProcessor, MxCollectionConstants_t {
    private static final DebugSubsystem m_debug = new DebugSubsystem( CollectionCLIEnumerator.class );

    // The base length for UI buffers.
    private static final int BASE_STRINGBUFFER_SIZE = 150;

    // Indentation added per tree level
    private static final String INDENT_SPACE = "  ";

    // Tree level at which indentation starts
    private static final int INDENT_START= 2;


    // Private member vars used to keep track of level.
    private int myCurrentLevel = 0;
    private String myCurrentLevelPath = "0";

    private boolean myShowHiddenMembers = false;
    private MessageWriter m_outWriter = null;
    private MessageWriter m_errWriter = null;
    private MxSessionClientImpl m_sessionClient = null;
    private MxCollectionClient m_collClient = null;
    private MxUserClient m_userClient = null;
    private Locale m_locale = null;

    /**
    * Constructor
    * @param sessionClient the session information.
    */
    public CollectionCLIRenderNames( MxSessionClientImpl sessionClient, MessageWriter outWriter, Locale locale)
    {
      // getting the client
      try {
            m_sessionClient = sessionClient;
            m_collClient = m_sessionClient.getCollectionClient();
            m_userClient = m_sessionClient.getUserClient();
            m_outWriter = outWriter;
            m_locale = locale;

      } catch (MxException e) {
            m_debug.exception(e);
            m_debug.error( "  ??->error, CollectionCLIRenderNames() had an exception getting clienta");
      }
    }


    /**
    * Utility function to parse the member level for cases where the enumeration call is skipping nodes
    * in the tree.
    *
    */
    private void buildCurrentLevelPath(int treeLevel) {

        if ( treeLevel > myCurrentLevel ) {
            myCurrentLevel = treeLevel;
            myCurrentLevelPath += "." + myCurrentLevel;
        } else if ( treeLevel < myCurrentLevel ) {
            int dif = myCurrentLevel - treeLevel ;
            int index = 0;
            myCurrentLevel = treeLevel;
            for ( int i = 0; i < dif; i++ )
            {
                index = myCurrentLevelPath.lastIndexOf( "." );

                if ( index != -1 ) {
                    myCurrentLevelPath = myCurrentLevelPath.substring( 0, index );
                }
            }
        }

    }

    /**
    *  Method for processing collections and writing output.
    *
    */
    public boolean processCollectionMember( MxCollectionMember member, int treeLevel) throws IOException
    {
        boolean cont = true;

        // Helper function for resolving the correct level in collection tree
        buildCurrentLevelPath( treeLevel );

        // Skip the root level of the tree
        if( treeLevel >=2 )
        {
            if ( member.getObjectType().equalsIgnoreCase( "COLLECTION" ) ) {

                // dump the collection info
                cont = dumpCollectionOption(member, treeLevel);

            } else if ( member.getObjectType().equalsIgnoreCase( "QUERY" ) ) {

                // dump query information
                cont = dumpQueryOption(member, treeLevel);

            } else if ( member.getObjectType().equalsIgnoreCase( "NODE" ) ) {

                // dump subject information
                cont = dumpNodeOption(member, treeLevel);
            }
        }

        return cont;
    }


    /**
    * Utility function to dump the collection event information in tree format
    * Adding hidden is not included
    *
    */
    private boolean dumpCollectionOption( MxCollectionMember member, int treeLevel ) {
        boolean cont = true;
        StringBuffer buf = new StringBuffer(BASE_STRINGBUFFER_SIZE);
        MxCollection collection = null;

        try {
            // getting the collection properties
            collection = (MxCollection)m_collClient.getMemberObject( member.getMemberObjectID() );

        } catch (MxException e) {
            m_debug.exception(e);
            m_debug.error( "  ??->error,dumpCollectionOption() had an exception for getMemberObject()");
            return false;
        }

        // Extract the display name
        String name = collection.getDisplayName( m_locale );


        addIndent ( buf, treeLevel );
        buf.append ( name );
        m_outWriter.println(buf.toString());

        return cont;
    }


    /**
    * Add the indent string to buffer based on treeLevel
    *
    */
    private void addIndent ( StringBuffer buf, int treeLevel ) {

        for( int i = INDENT_START; i < treeLevel; i++ ) {
            buf.append( INDENT_SPACE );
        }
    }


    /**
    * Function for dumping the query info in tree format.
    * Currently outputs nothing.
    *
    */
    private boolean dumpQueryOption( MxCollectionMember member, int treeLevel ) {

        boolean cont = true;

        return cont;
    }


    /**
    * Function for dumping the node info in tree format
    * Currently outputs nothing.
    *
    */
    private boolean dumpNodeOption( MxCollectionMember member, int treeLevel ) {
        boolean cont = true;

        return cont;
    }

}
