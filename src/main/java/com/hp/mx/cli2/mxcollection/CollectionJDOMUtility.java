package com.hp.mx.cli2.mxcollection;

import java.util.Enumeration;
import java.util.Hashtable;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Class for utilities methods used to read and build collection JDOM elements.
 *
 */
public class CollectionJDOMUtility implements CollectionCLIConstants_t
{
    private Namespace m_currentNamespace;

    /**
     * Constructor
     */
    public CollectionJDOMUtility()
    {
        initialization();

        // Form the namespace string.
        StringBuffer namespaceBuffer = new StringBuffer( NAMESPACE_BASE_URL ).append( CURRENT_NAMESPACE_VERSION );
        String namespaceString = namespaceBuffer.toString();
        m_currentNamespace = Namespace.getNamespace(namespaceString);
    }

    /**
     * Fetches a boolean attribute on the specfied element, throwing
     * an exception if the attribute is invalid (missing and not optional,
     * or non-boolean value).
     *
     * @param element       The JDOM element.
     * @param attributeName The name of the attribute.
     * @param attrOptional  If true, a missing attribute yields false.
     *
     * @return The boolean value of the attribute.
     *
     * @exception MissingAttributeException    If the attribute is not present.
     * @exception InvalidAttributeValueException  If the attribute is not
     *                                           a boolean value.
     */
    public boolean getBooleanAttribute(Element element,
                                       String  attributeName,
                                       boolean attrOptional)
      throws MissingAttributeException,
             InvalidAttributeValueException
    {
        Attribute attribute = element.getAttribute( attributeName );

        if ( attribute == null )
        {
            if ( attrOptional )
            {
                return false;
            }

            throw new MissingAttributeException( element.getName(),
                                                 attributeName );
        }

        try
        {
            boolean value = attribute.getBooleanValue();

            return value;
        }
        catch ( DataConversionException e )
        {
            throw new InvalidAttributeValueException( element.getName(),
                                                      attributeName,
                                                      attribute.getValue() );
        }
    }

    /**
     * Fetches an integer attribute on the specfied element, throwing
     * an exception if the attribute is invalid (missing and not optional,
     * or non-integer value).
     *
     * @param element        The JDOM element.
     * @param attributeName  The name of the attribute.
     * @param attrOptional   If true, a missing attribute yields -99.
     *
     * @return The integer value of the attribute.
     *
     * @exception MissingAttributeException    If the attribute is not present.
     * @exception InvalidAttributeValueException  If the attribute is not
     *                                           an integer value.
     */
    public int getIntegerAttribute(Element element,
                                   String  attributeName,
                                   boolean attrOptional )
      throws MissingAttributeException,
             InvalidAttributeValueException
    {
        return getIntegerAttribute( element,
                                    attributeName,
                                    null,
                                    null,
                                    attrOptional);
    }

    /**
     * Fetches an integer attribute on the specfied element whose
     * value is between the specified MIN and MAX. Throw an exception if the
     * attribute is invalid (missing, non-integer value or out of range).
     *
     * @param element        The JDOM element.
     * @param attributeName  The name of the attribute.
     * @param minInclusive   The minimum value allowed for the attribute.
     * @param maxInclusive   The maximum value allowed for an attribute.
     * @param attrOptional   If true, a missing attribute yields -99.
     *
     * @return The integer value of the attribute.
     *
     * @exception MissingAttributeException    If the attribute is not present.
     * @exception InvalidAttributeValueException If the attribute value is
     *                                           non-integer, or out
     *                                           of range.
     */
    public int getIntegerAttribute(Element element,
                                   String  attributeName,
                                   int     minInclusive,
                                   int     maxInclusive,
                                   boolean attrOptional)
      throws MissingAttributeException,
             InvalidAttributeValueException
    {
        return getIntegerAttribute( element,
                                    attributeName,
                                    new Integer(minInclusive),
                                    new Integer(maxInclusive),
                                    attrOptional);
    }

    /**
     * Private method that fetches an integer attribute on the
     * specfied element whose value is between the provided minimum
     * and maximum values.
     *
     * @param element        The JDOM element.
     * @param attributeName  The name of the attribute.
     * @param minInclusive   The minimum value for the attribute (inclusive).
     *                       If null, no check of minimum value is done.
     * @param maxInclusive   The maximum value for the attribute (inclusive).
     *                       If null, no check of maximum value is done.
     * @param attrOptional   If true, a missing attribute yields -99.
     *
     * @return The integer value of the attribute.
     *
     * @exception MissingAttributeException    If the attribute is not present.
     * @exception InvalidAttributeValueException If the attribute value is
     *                                           non-integer, or out
     *                                           of range.
     */
    private int getIntegerAttribute(Element element,
                                    String  attributeName,
                                    Integer minInclusive,
                                    Integer maxInclusive,
                                    boolean attrOptional)
      throws MissingAttributeException,
             InvalidAttributeValueException
    {
        Attribute attribute = element.getAttribute( attributeName );

        if ( attribute == null )
        {
            if ( attrOptional )
            {
                return -99;
            }

            throw new MissingAttributeException( element.getName(),
                                                 attributeName );
        }

        int value = 0;

        try
        {
            value = attribute.getIntValue();
        }
        catch ( DataConversionException e )
        {
            throw new InvalidAttributeValueException( element.getName(),
                                                      attributeName,
                                                      attribute.getValue() );
        }

        if ( (minInclusive != null && value < minInclusive.intValue() ) ||
             (maxInclusive != null && value > maxInclusive.intValue() ) )
        {
            throw new InvalidAttributeValueException( element.getName(),
                                                      attributeName,
                                                      attribute.getValue() );
        }

        return value;
    }

    /*
     * Fetches a string attribute on the specified element, throwing an
     * exception if the attribute is missing and not optional. An empty
     * value is accepted.
     *
     * @param element       The JDOM element.
     * @param attributeName The name of the attribute.
     * @param attrOptional  If true, a missing attribute yields null.
     *
     * @return The string value of the attribute.
     * @exception MissingAttributeException  Thrown if attribute not present.
     */
    public String getStringAttribute(Element element, String attributeName, boolean attrOptional)
      throws MissingAttributeException, InvalidAttributeValueException
    {
        return getStringAttribute( element, attributeName, true, attrOptional);
    }

    /**
     * Fetches a string attribute on the specified element, throwing an
     * exception if the attribute is missing. If the emptyStringOK
     * input parameter is true, an empty string for a value is considered
     * valid. If false, an empty value will throw an exception.
     *
     * @param element       The JDOM element.
     * @param attributeName The name of the attribute.
     * @param emptyStringOK If true, empty string is valid attribute value.
     *                      If not, an exception is thrown.
     * @param attrOptional  If true, a missing attribute yields null.
     *
     * @return The string value of the attribute.
     * @exception MissingAttributeException  Thrown if attribute not present
     */
    private String getStringAttribute(Element element,
                                      String  attributeName,
                                      boolean emptyStringOK,
                                      boolean attrOptional)
      throws MissingAttributeException, InvalidAttributeValueException
    {
        String       value     = "";
        Attribute    attribute = element.getAttribute( attributeName );

        if ( attribute == null )
        {
            if ( attrOptional )
            {
                return null;
            }

            throw new MissingAttributeException( element.getName(), attributeName );
        }

        value = attribute.getValue();

        if ( !emptyStringOK && value.equals( "" ) )
        {
            throw new InvalidAttributeValueException( element.getName(), attributeName, value );
        }

        return value;
    }

    /**
     * Initialize internal variables.
     *
     * @return Return code (0 = success, non-0 = failure).
     */
    private int initialization()
    {
        int rc = 0;

        return rc;
    }

    /**
     * Utility method for making it less cumbersome to create a new
     * JDOM Element.
     *
     * @param name The element name.
     *
     * @return The newly creeated JDOM Element.
     */
    public Element newElement(String name)
    {
        return newElement(name, null, null);
    }

    /**
     * Utility method for making it less cumbersome to create a new
     * JDOM Element.
     *
     * @param name           The element name.
     * @param attributeName  The name of the attribute.
     * @param attributeValue The value of the attribute.
     *
     * @return The newly creeated JDOM Element.
     */
    public Element newElement(String name, String attributeName, String attributeValue)
    {
        Element  element = new Element( name );

        element.setNamespace( m_currentNamespace );

        if ( attributeName != null )
        {
            element.setAttribute( attributeName,
                                  attributeValue != null ? attributeValue :
                                  "" );
        }
        return element;
    }

    /**
     * Utility method for making it less cumbersome to create a new
     * JDOM Element.
     *
     * @param name           The element name.
     * @param attribute1Name The name of the attribute1.
     * @param attribute1Value The value of the attribute1.
     * @param attribute2Name The name of the attribute2.
     * @param attribute2Value The value of the attribute2.
     *
     * @return The newly creeated JDOM Element.
     */
    public Element newElement(String name,
                              String attribute1Name, String attribute1Value,
                              String attribute2Name, String attribute2Value)
    {
        Element  element = new Element( name );

        element.setNamespace( m_currentNamespace );

        if ( attribute1Name != null )
        {
            element.setAttribute( attribute1Name,
                                  attribute1Value != null ? attribute1Value :
                                  "" );
        }

        if ( attribute2Name != null )
        {
            element.setAttribute( attribute2Name,
                                  attribute2Value != null ? attribute2Value :
                                  "" );
        }

        return element;
    }

    /**
     * Utility method for making it less cumbersome to create a new
     * JDOM Element.
     *
     * @param name            The element name.
     * @param attributeTable  A hashtable that contains name-value pairs
     *                        to represent the attributes. Note that a NULL
     *                        hashtable is allowed and has the same results as
     *                        an empty hashtable.
     *
     * @return The newly creeated JDOM Element.
     */
    public Element newElement(String name, Hashtable attributeTable)
    {
        Element  element = new Element( name );

        element.setNamespace( m_currentNamespace );

        if ( attributeTable != null )
        {
            for (Enumeration keys = attributeTable.keys();
                 keys.hasMoreElements();)
            {
                String attributeName  = (String)keys.nextElement();
                String attributeValue = (String)attributeTable.get(attributeName);

                element.setAttribute( attributeName,
                                      attributeValue != null ? attributeValue :
                                      "" );
            }
        }
        return element;
    }
}
