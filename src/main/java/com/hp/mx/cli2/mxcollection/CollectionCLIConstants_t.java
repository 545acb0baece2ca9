/*
 * Holds the shared string constants for the collection CLI: the resource bundle name, the
 * namespace parts and the XML element, attribute and value names used when collections are read
 * from or written to XML.
 */
package com.hp.mx.cli2.mxcollection;

/**
* CLI Client related constants
*
*/
public interface CollectionCLIConstants_t {
    /**
     * Base name passed to MxResourceBean by the file-based commands to load localized messages.
     */
    public static final String COLLECTION_CLI_RESROUCE_FILE =
        "com.hp.mx.cli2.mxcollection.resources.mxcollection";

    // Namespace-related constants
    public static final String NAMESPACE_BASE_URL =
        "http://www.vendor.example/simns";
    /**
     * CollectionJDOMUtility appends this directly to NAMESPACE_BASE_URL with no separator, and
     * every element it creates is placed in the resulting namespace.
     */
    public static final String CURRENT_NAMESPACE_VERSION =
        "5.0.0.0";

    /**
     * Element names for the collection XML: a list element holds collection elements, which hold
     * member elements.
     */
    public static final String collListElementName         = "collection-list";
    public static final String collectionElementName       = "collection";
    public static final String memberElementName           = "member";

    // Attribute names
    public static final String parentAttributeName         = "parent";
    /**
     * These attribute names are matched exactly by JDOM lookups, so they must match the XML case
     * for case.
     */
    public static final String typeAttributeName           = "type";
    public static final String nameAttributeName           = "name";
    public static final String displayStatusAttributeName  = "display-status";
    public static final String defaultViewAttributeName    = "default-view";
    public static final String hiddenAttributeName         = "hidden";
    public static final String sysCollAttributeName        = "syscoll";
    public static final String evCollAttributeName         = "evcoll";

    // Boolean values
    public static final String trueString                  = "true";
    /**
     * Boolean attribute text values.
     */
    public static final String falseString                 = "false";

    // View values
    public static final String tableviewString             = "tableview";
    /**
     * Values accepted for the default-view attribute.
     */
    public static final String treeviewString              = "treeview";
    public static final String vseviewString               = "vseview";

    // Object type values
    public static final String nodeTypeString              = "node";
    /**
     * Values for the type attribute, naming what a member or collection refers to.
     */
    public static final String queryTypeString             = "query";
    public static final String collTypeString              = "collection";
    public static final String sysTypeString               = "system";
    public static final String evTypeString                = "event";

    /**
     * Markers for the system and event branches of a combo collection.
     */
    public static final String SYS_BRANCH_STRING           = "sysbranch";
    public static final String EV_BRANCH_STRING            = "evbranch";
}
