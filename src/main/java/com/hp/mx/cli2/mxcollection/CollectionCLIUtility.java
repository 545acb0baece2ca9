package com.hp.mx.cli2.mxcollection;

import com.hp.mx.core.client.MxCollectionClient;
import com.hp.mx.core.client.MxGroupClient;
import com.hp.mx.core.client.MxNodeClient;
import com.hp.mx.core.client.MxQueryClient;
import com.hp.mx.core.client.MxSessionClientImpl;
import com.hp.mx.core.client.MxUserClient;
import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionConstants_t;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.collectionmanager.MxCollectionMemberAddException;
import com.hp.mx.core.collectionmanager.MxInvalidCollectionException;
import com.hp.mx.core.collectionmanager.MxUndefinedCollectionMemberException;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.objectmodel.MxInvalidObjectNameException;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.querymanager.Query;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxErrorDisplay;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.MxPathProperty;
import com.hp.util.io.MessageWriter;

import java.io.File;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.JDOMParseException;
import org.jdom.input.SAXBuilder;

public class CollectionCLIUtility  
							implements CollectionCLIConstants_t, 
									MxCollectionConstants_t
{
	// operation keyword
	public static final String 			ADD_MEMS_OPER = "addmembers";			/* keyword only representing -f implementation for -a mem&ent. JDOM parsing code in here uses it */
	public static final String 			ADD_COLLS_OPER = "addcollections";		/* keyword only for  -a -f */
	public static final String 			RM_MEMS_OPER = "removemembers";			/* keyword only representing -f implementation for -r mem&ent. JDOM parsing code in here uses it */
	public static final String 			REORDER_ALL_MEMS_OPER = "reorderallmembers";		/* keyword only representing -f implementation for -M mem&ent. JDOM parsing code in here uses it */
	public static final String 			MODIFY_MEMS_OPER = "modifymembers";		/* keyword only representing -f implementation for -m mem&ent. JDOM parsing code in here uses it */
	
	private static final DebugSubsystem	m_debug = new DebugSubsystem(CollectionCLIUtility.class);

	private MessageWriter m_outWriter = null;
	private MessageWriter m_errWriter = null;
	private ResourceBundle m_rb = null;
	private MxSessionClientImpl m_sessionClient = null;
	private MxCollectionClient m_collClient = null;
	private MxQueryClient m_queryClient = null;
	private MxGroupClient m_groupClient = null;
	private MxNodeClient m_nodeClient = null;
	private MxUserClient m_userClient = null;
	private Locale m_locale = null;
	private CollectionJDOMUtility m_jDOMUtil =null;
	private Namespace m_currentNamespace;


	/* Constructor for CollectionCLIUtility */
	public CollectionCLIUtility(MessageWriter out, 
								MessageWriter err,
								ResourceBundle rb,
								MxSessionClientImpl sessionClient,
								Locale locale)
	{
		m_outWriter = out;
		m_errWriter = err;
		m_sessionClient = sessionClient;
		m_locale = locale;
		m_rb = rb;
		m_jDOMUtil = new CollectionJDOMUtility();

		initialization();

		// prepare namespace
		String nameSpaceString = new StringBuffer(NAMESPACE_BASE_URL)
												.append(CURRENT_NAMESPACE_VERSION).toString();
		m_currentNamespace = Namespace.getNamespace(nameSpaceString); 
	}

	public int addCollectionFromInputStream(InputStream xmlInputStream, String operation)
	{
		try
		{
			MxPathProperty pathProperty = MxPathProperty.getInstance(); 
			File xsdPathFile = pathProperty.getExpandedPath("XSD");
			//problem in SAXParser with space in the path
			String xsdPath = xsdPathFile.toString().replaceAll(" ", "%20");
			String schemaLocation = new StringBuffer().append(m_currentNamespace.getURI())
										.append(" ")
										.append(xsdPath)
										.append(File.separator)
										.append("MxCollection")
										.append("5.0.0.0")
										.append(".xsd").toString();

			String parserName = "org.apache.xerces.parsers.SAXParser";
			SAXBuilder builder = new SAXBuilder(parserName,true);
			builder.setFeature("http://apache.org/xml/features/validation/schema",true);
			// do not resolve external entities from the input document
			builder.setFeature("http://xml.org/sax/features/external-general-entities",false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
			
			builder.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation",schemaLocation);
	        
			// get the jdom document from the xml completely
			Document doc = builder.build(xmlInputStream);
	
			// create collection and add/reorder all members if any
			int ret = doCollOperationInXML(doc, operation);
			return ret;
		} 
		catch (JDOMParseException pe)
		{
			// report the position of the parse error, then its message
			m_errWriter.println(MessageFormat.format(m_rb.getString("error.parseError"), 
												new Integer(pe.getLineNumber()),
												new Integer(pe.getColumnNumber())));
			m_errWriter.println(pe.getLocalizedMessage());
		} 
		catch (Exception ioe)
		{
			ioe.printStackTrace(m_errWriter);
		}
		
		return -1;
	}
	/*
	 * 		Inputs:	collection name
	 * 		Output: none
	 */
	public void deleteCollection(String collName)  
									throws MxException
	{
		MxCollection collectionObj = null;

		try
		{
			collectionObj = m_collClient.getCollection(collName);
			m_collClient.deleteCollection(collectionObj.getObjectID());
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
																	ex.getRootCauseText(m_locale),
																	ex.getCorrectiveAction(m_locale),
																	m_locale));
			throw ex;
		}
	}
	/*
	 * 		Inputs:	collection name
	 * 		Output: Document
	 * 				<collection-list date="">
	 * 					<collection name="" parent="" type=""/>
	 * 					<member name="" type="" display-status="" default-view=""/>
	 * 				</collection-list>
	 */
	public Document listCollectionInXML(String collName)  
									throws MxException
	{
		// create root element
		Element rootElement = m_jDOMUtil.newElement("collection-list");
		Document document = new Document(rootElement);

		MxCollection collObj = null;

		try
		{
			if ((collName.equals(MxCollectionConstants_t.SHARED_STR)) || (collName.equals(m_rb.getString(MxCollectionConstants_t.SHARED_STR))))
			{
				// create sysbranch collection entry
				collObj = getCollectionFromCLI(collName, "system");
				createCollectionAndMemDoc(rootElement, collObj, collName);
				
				// create evbranch collection entry
				collObj = getCollectionFromCLI(collName, "event");
				createCollectionAndMemDoc(rootElement, collObj, collName);
			}
			else if ((collName.equals(MxCollectionConstants_t.PRIVATE_STR)) || (collName.equals(m_rb.getString(MxCollectionConstants_t.PRIVATE_STR))))
			{
				// create sysbranch collection entry
				collObj = getCollectionFromCLI(collName, "system");
				createCollectionAndMemDoc(rootElement, collObj, collName);
				
				// create evbranch collection entry
				collObj = getCollectionFromCLI(collName, "event");
				createCollectionAndMemDoc(rootElement, collObj, collName);

			} 
			else
			{
				// create just one collection entry and the member list
				collObj = m_collClient.getCollection(collName);
				createCollectionAndMemDoc(rootElement, collObj, collName);
			}
	
			return document;
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
																	ex.getRootCauseText(m_locale),
																	ex.getCorrectiveAction(m_locale),
																	m_locale));
			throw ex;
		}
	}
	/*
	 * 		Inputs:	none
	 * 		Output: List includes: SysPrivLists, SysSharedLists, EvPrivLists, EvSharedLists
	 */
	public void listCollectionNames()  
									throws MxException
	{
		CollectionCLIRenderNames getCollNames = new CollectionCLIRenderNames(m_sessionClient, m_outWriter, m_locale);
		
		// go through the SysAndEvLists collection
		CollectionCLIEnumerator 	collEnumerator = new CollectionCLIEnumerator(m_sessionClient, MxCollectionConstants_t.SYSANDEVLISTS_COLLECTION);
		collEnumerator.setShowHiddenMemberFlag(true);
		collEnumerator.enumerate(getCollNames);
	}
	/*
	 * 		Inputs:	collection member's name; source collection name; destination collection name
	 * 		Output: none
	 */
	public void moveCollectionMember(String memObjName, String fromParentName, String toParentName, String branchName)
									throws MxException
	{
		MxCollection fromParentColl = null;
		MxCollection toParentColl = null;
		MxObject memObj = null;
		String fromParentInternalCollName = null;
		String toParentInternalCollName = null;
		
		MxUser sessionUser = m_sessionClient.getSessionUser();

		try  
		{
			// find from parent collection's internal name
			fromParentInternalCollName = getInternalCollectionName(fromParentName, sessionUser, branchName);
			fromParentColl = m_collClient.getCollection(fromParentInternalCollName);

			// verify from parent collection type match set branch type
			verifyCollectionType(fromParentColl, branchName, false);

			// verify if combo collection can be moved besides other type collection
			// to be safe, verify member when there are other collections in fromPC, toPC
			MxObject memMxObj = m_collClient.getMxObjectByName(memObjName);
			if (memMxObj instanceof MxCollection)
			{
				MxCollection collObj = (MxCollection) memMxObj;
				verifyCollectionType(collObj, branchName, true);
			}
			else if (memMxObj instanceof Query)
			{
				Query queryObj = (Query) memMxObj;
				verifyQueryType(queryObj, branchName);
			}
			
			// find to parent collection's internal name
			toParentInternalCollName = getInternalCollectionName(toParentName, sessionUser, branchName);
			toParentColl = m_collClient.getCollection(toParentInternalCollName);
			
			// verify to parent collection type matches set branch type
			verifyCollectionType(toParentColl, branchName, false);


			// find  collection member, it can be either a collection or a query
			memObj = m_collClient.getMxObjectByName(memObjName);

			// call to move the member
			m_collClient.moveCollectionMember(fromParentColl.getObjectID(),
											memObj.getObjectID(),
											toParentColl.getObjectID());
		}
		catch (MxException mxe) 
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(mxe.getLocalizedMessage(m_locale),
																	mxe.getRootCauseText(m_locale),
																	mxe.getCorrectiveAction(m_locale),
																	m_locale));
			throw mxe;
		}	
	}

	/*
	 * 		Inputs:	collection name, member name of the collection and operation e.g. add collection, add members, remove members etc
	 * 		Output: none
	 */

	/*
	 * This is to implement add/re-order all members of a specific collection.
	 * M.o.A:
	 * iterate thru each collection, get its name, construct the newCollObj
	 * iterate thru each member, get its detailed info, get the member obj and check if 
	 * the member can be added or removed based on op. obtain the new list,  add/reorder/remove
	 * all members in the collection.  go to the next collection.
	 * return 
	 *			 0 : successful
	 * 			-1: failed
	 */
	private int doCollOperationInXML(Document jdomDoc, String operation)
	{
		Element rootElement = null;
		Element collElement = null;
		String collElementName = null;
		Element memElement = null;
		String memElementName = null; 
		List listOfCollMemObjs = null;

		String collNameValue = null;
		String collParentValue = null;
		String collTypeValue = null;
		String memNameValue = null;
		String memObjTypeValue = null;
		String memDefaultViewValue = null;
		int memDisplayStatusValue = 0;
		boolean memHiddenValue = false;

		MxCollectionMember collMem = null;
		MxCollection newCollObj = null;
		MxObject memberObj = null;
		int globalSuccessFlag = 0;

		// returns the root element
		rootElement = jdomDoc.getRootElement();
		
		// get the flat child list of the direct children
		// this list holds all of the collection-name in an XML document, {a, b, c, d}
		List elmList = rootElement.getChildren();
		
		// nothing in the file at all
		if(elmList.isEmpty()) 
			return globalSuccessFlag;

		HashSet invalidCollsHash = new HashSet();	// holds collection names that are not valid 

		//
		// creating collections and its member for each occurrence
		// However we want to go through all collections if they are legitimate
		// This first iterator on a list of "collection"
		if (operation.equals(ADD_COLLS_OPER)) 	// -a -f op.
		{
			// go through all collections defined in a XML file
			for(Iterator iter = elmList.iterator(); iter.hasNext(); )
			{
				//try So that we still go through all collections defined in a file
				try
				{
					collElement = (Element) iter.next();			// located at a new collection-name
					collElementName = collElement.getName();		// get the element name, should be "collection" in all elements; 
					if (!collElementName.equals("collection"))		// so this conditional is not necessary
								continue;

					// get a collection name here, "type" and "parent" attribute values
					collNameValue = m_jDOMUtil.getStringAttribute(collElement, "name", false);		// e.g a
					collTypeValue = m_jDOMUtil.getStringAttribute(collElement, "type", false);
					collParentValue = m_jDOMUtil.getStringAttribute(collElement, "parent", true);	// could be "null" for default place
										
					// add collection here
					newCollObj = addCollectionFromCLI(collParentValue, 
															collNameValue, 
															collTypeValue);
				}
				catch (InvalidAttributeValueException inve)
				{
					m_errWriter.println(MessageFormat.format(m_rb.getString("error.invalidValue"),
															inve.value,
															inve.elementName));
					globalSuccessFlag = -1;
				}
				catch (MissingAttributeException mae)
				{
					m_errWriter.println(MessageFormat.format(m_rb.getString("error.invalidValue"),
															mae.elementName,
															mae.attributeName));
					globalSuccessFlag = -1;
				}
				catch (MxInvalidObjectNameException e)
				{
					//extract the message format and add
					String errMsg = e.getLocalizedMessage(); 
					m_errWriter.println(MessageFormat.format(errMsg, collNameValue));
					globalSuccessFlag = -1;
					// add this coll name to hashTable, 
					invalidCollsHash.add(collNameValue); 
				}
				catch (MxException e)
				{
					m_errWriter.println(MxErrorDisplay.getCompleteMessage(e.getLocalizedMessage(m_locale),
																	e.getRootCauseText(m_locale),
																	e.getCorrectiveAction(m_locale),
																	m_locale));
					globalSuccessFlag = -1;
					// add this coll name to hashTable, 
					invalidCollsHash.add(collNameValue); 
				}
				catch (Exception e)
				{
					e.printStackTrace(m_errWriter);
					globalSuccessFlag = -1;
					// add this coll name to hashTable, 
					invalidCollsHash.add(collNameValue); 
				}
				
			}
		}  	// end of if

		// repeat from the top of XML list again
		// going through each collection in XML file based on op.
		for(Iterator iter2 = elmList.iterator(); iter2.hasNext(); )
		{
				// completely separate member block within the collection block for iteration
				try
				{
					collElement = (Element) iter2.next();		// located at a collection-name at each single occurrence
					collElementName = collElement.getName();		// get the element name, should be "collection" in all elements; 
					if (collElementName.equals("collection"))		// so this conditional is not necessary
					{
						// get a collection name here , "type" attribute values
						collNameValue = m_jDOMUtil.getStringAttribute(collElement, "name", false);		// e.g a
						collTypeValue = m_jDOMUtil.getStringAttribute(collElement, "type", false);

						// check if this is an invalid collection name in case of ADD_COLLS op.
						if (invalidCollsHash.contains(collNameValue))
						{
							m_debug.fine(" collName=" + collNameValue + " is invalid, don't continue");
							continue;
						}
										
						// get a collection obj here since add-members will need this collection obj
						// create a collection object from CLI creteria 
						newCollObj = getCollectionFromCLI(collNameValue, collTypeValue);

						// get the member list from this collection
						// get all members in this collection, each member is a detail element
						// hence one iteration for all collection from ADD_COLLS_OPER.  
						// or one iteration for each collection from other CLI ops.
						Iterator iter3 = collElement.getChildren().iterator();		// obtain the list of members

						// no child element
						if(collElement.getChildren().isEmpty()) 
							continue;
	
						// create this to hold all member objects per a collection; each member broken down to detailed info then create 
						listOfCollMemObjs = new ArrayList();
					
						while(iter3.hasNext())
						{
							try
							{
								// get each member in the newly created collection
								memElement = (Element)iter3.next();			// filter to parse each member			
								memElementName = memElement.getName();		// should be "member" in all elements;
							
								if (!memElementName.equals("member"))		// so this conditional is not necessary
									continue;
							
								// get detail info of a member for a collection
								memNameValue = m_jDOMUtil.getStringAttribute(memElement, "name", false);	// e.g.	a, b, c, d
								memObjTypeValue = (m_jDOMUtil.getStringAttribute(memElement, "type", false)).toUpperCase(); 
								memDefaultViewValue = m_jDOMUtil.getStringAttribute(memElement, "default-view", true);
								memDisplayStatusValue = m_jDOMUtil.getIntegerAttribute(memElement, "display-status", true);
								memHiddenValue = m_jDOMUtil.getBooleanAttribute(memElement, "hidden", true);

								// create a member object based on its info in CLI criteria, i.e. memName, memObjType
								memberObj = getMemberObjFromCLI(memNameValue, memObjTypeValue); 
							
								// check to see if this member can be added or removed
								if (operation.equals(RM_MEMS_OPER) || operation.equals(REORDER_ALL_MEMS_OPER) || operation.equals(MODIFY_MEMS_OPER))
								{
									// get the member object within the collection since remove member's given
									m_collClient.getCollectionMember(newCollObj.getObjectID(), memberObj.getObjectID());

									// check to see if it can be removed from the collection
									if (operation.equals(RM_MEMS_OPER))
									{
										m_collClient.canMemberBeRemoved(newCollObj.getObjectID(), memberObj.getObjectID());							
										m_debug.fine(" member=" + memNameValue + " can be removed from collection=" + collNameValue);
									}
								}
								else if (operation.equals(ADD_MEMS_OPER))
								{
									// check to see if it can be added to a collection							
									m_collClient.canMemberBeAdded(newCollObj.getObjectID(), memberObj.getObjectID());
									m_debug.fine(" -a mem -f member=" + memNameValue + " can be added to collection=" + collNameValue);
								}
								else if (operation.equals(ADD_COLLS_OPER))
								{
									// check to see if it can be added to a collection							
									m_collClient.canMemberBeAdded(newCollObj.getObjectID(), memberObj.getObjectID());
									m_debug.fine(" -a -f member=" + memNameValue + " can be added to collection=" + collNameValue);
								}

								// after the member can be added to or deleted from its collection, add it to the list.
								// build a member object 
								collMem = new MxCollectionMember(newCollObj, memberObj, memObjTypeValue);
							
								// assign hidden-property
								collMem.setIsHidden(memHiddenValue);
							
								if (memDefaultViewValue != null)
							 		collMem.setDefaultView(memDefaultViewValue);
					
								if (memDisplayStatusValue != -99)
									collMem.setDisplayStatusFlag(memDisplayStatusValue);
							
								// add this member to the new list for being ready to add/remove/reorder
								listOfCollMemObjs.add(collMem);
							
							} //end of try
							catch (InvalidAttributeValueException inve)
							{
								m_errWriter.println(MessageFormat.format(m_rb.getString("error.invalidValue"),
																		inve.value,
																		inve.elementName));
								globalSuccessFlag = -1;
							}
							catch (MissingAttributeException mae)
							{
								m_errWriter.println(MessageFormat.format(m_rb.getString("error.invalidValue"),
																		mae.elementName,
																		mae.attributeName));
								globalSuccessFlag = -1;
							}
							catch (MxUndefinedCollectionMemberException e)
							{
								m_errWriter.println(MessageFormat.format(m_rb.getString("exception.memNotInColl"),
																		memNameValue, collNameValue)); 
								globalSuccessFlag = -1;
							}
							catch (MxCollectionMemberAddException e)
							{
								//extract the message format and add
								String errMsg = e.getLocalizedMessage();
								if (e.getMessageKey().equals("COLLECTION_DUPLICATE_MEMBER_MESSAGE"))
								{
									m_errWriter.println(MessageFormat.format(m_rb.getString("exception.dupMemInColl"),
																			memNameValue, collNameValue)); 
								}
								else
									m_errWriter.println(MessageFormat.format(errMsg, collNameValue));
								globalSuccessFlag = -1;
							}
							catch (MxException e)
							{
								m_errWriter.println(MxErrorDisplay.getCompleteMessage(e.getLocalizedMessage(m_locale),
																		e.getRootCauseText(m_locale),
																		e.getCorrectiveAction(m_locale),
																		m_locale));
								globalSuccessFlag = -1;
							}
						}  // end of inner while
					}
					
					
					// after collects all the members for a collection, add to collection
					if (operation.equals(ADD_COLLS_OPER))			//op. -a -f
					{
						List curMems = m_collClient.getCollectionMembersShowHidden(newCollObj.getObjectID());
						// add member list to current memebr list in the collection, order matters
						curMems.addAll(curMems.size(), listOfCollMemObjs);
						
						m_collClient.resetAllMembers(newCollObj.getObjectID(), curMems);
						m_debug.fine(" adding all members to collection=" + collNameValue + " for -a -f successfully");
					}
					else if (operation.equals(ADD_MEMS_OPER))	// op. -a mem -f
					{
						List curMems = m_collClient.getCollectionMembersShowHidden(newCollObj.getObjectID());
						// add member list to current memebr list in the collection, order matters
						curMems.addAll(curMems.size(), listOfCollMemObjs);
						
						m_collClient.resetAllMembers(newCollObj.getObjectID(), curMems);
						m_debug.fine(" adding members to collection=" + collNameValue + " -a mem -f successfully");
					}
					else if (operation.equals(RM_MEMS_OPER))		// op. -r mem -f
					{
						List curMems = m_collClient.getCollectionMembersShowHidden(newCollObj.getObjectID());
						// delete members in listOfCollMemObjs from curMems
						Iterator rmMemsItr = listOfCollMemObjs.iterator();
						MxCollectionMember rmMem = null;
						while (rmMemsItr.hasNext())
						{
							rmMem = (MxCollectionMember)rmMemsItr.next();
							if (curMems.contains(rmMem))
								curMems.remove(rmMem);
						}
						m_collClient.resetAllMembers(newCollObj.getObjectID(), curMems);
						m_debug.fine(" removing members to collection=" + collNameValue + " -r mem -f successfully");
					} 
					else if (operation.equals(REORDER_ALL_MEMS_OPER))  // op. -M mem -f
					{
						List curMems = m_collClient.getCollectionMembersShowHidden(newCollObj.getObjectID());
						// a reorder has to list every current member
						if (curMems.size() != listOfCollMemObjs.size())
						{
							//extract the message format and add
							String errMsg = m_rb.getString("exception.cannotreorder");
							m_errWriter.println(MessageFormat.format(errMsg, collNameValue)); 
							globalSuccessFlag = -1;
						}
						else
						{
							// reorder all members in listOfCollMemObjs
							m_collClient.resetAllMembers(newCollObj.getObjectID(), listOfCollMemObjs);
							m_debug.fine(" reordering members for collection=" + collNameValue + " -M mem -f successfully");
						}
					}
					else if (operation.equals(MODIFY_MEMS_OPER))	// op. -m mem -f
					{
						Iterator tmpMemsItr = listOfCollMemObjs.iterator();
						MxCollectionMember modifiedMem = null;
						
						while(tmpMemsItr.hasNext())
						{
							modifiedMem = (MxCollectionMember)tmpMemsItr.next();
							m_collClient.setProperties(modifiedMem);
						}
						m_debug.fine(" setting properties for members of collection=" + collNameValue + " -m mem -f successfully");
					}
				}   // end of OUTER try
				catch (InvalidAttributeValueException inve)
				{
					m_errWriter.println(MessageFormat.format(m_rb.getString("error.invalidValue"),
															inve.value,
															inve.elementName));
					globalSuccessFlag = -1;
				}
				catch (MxException ex)
				{
					m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
																	ex.getRootCauseText(m_locale),
																	ex.getCorrectiveAction(m_locale),
																	m_locale));
					m_debug.fine("mxexception=" + ex.getMessageKey() + " msg=" + ex.getLocalizedMessage());

					globalSuccessFlag = -1;
				}
				catch (Exception e1)
				{
					// show the stack trace for all other exceptions
					e1.printStackTrace(m_errWriter);					
					globalSuccessFlag  = -1;
				}
		}	// end of OUTER while
		

		return globalSuccessFlag;
	}

	/*
	 * initialize member varaibles 
	 */
	private int initialization()
	{
		int rc = 0;	

		try 
		{
			m_userClient = m_sessionClient.getUserClient();
			m_collClient = m_sessionClient.getCollectionClient();
			m_queryClient = m_sessionClient.getQueryClient();
			m_nodeClient = m_sessionClient.getNodeClient();
			m_groupClient = m_sessionClient.getGroupClient();
			
			// create user private collection if it's not exist
			createUserPrivateCollection();
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
															ex.getRootCauseText(m_locale),
															ex.getCorrectiveAction(m_locale),
															m_locale));
			rc = -1;
		}

		return rc;
	}
	/* add a new collection to Collection Manager
	 * Inputs:	collection name, collection parent name, and collection type: system, event, combo
	 * Ouput: new collection
	 * return
	 * 		collection
	 */

	private MxCollection addCollectionFromCLI(String parentCollName, String collName, String collType)
										throws MxException
	{
		MxCollection parentColl = null;
		MxCollection newColl = null;
		
		try
		{
			// default parent to System or Event Collection if not specified
			if (null == parentCollName)
			{
				if (collType.equalsIgnoreCase("system"))
					parentCollName = SYSLISTS_SHARED_COLLECTION;
				else
					parentCollName = EVLISTS_SHARED_COLLECTION;
			}
				
			// instantiate a parent collection object first
			parentColl = this.getCollectionFromCLI(parentCollName, collType);

			// validate coll. name since group creation does not check for validity. Note: node and query DO NOT require it. 
			MxGroupName.validate(collName);
			MxGroupName newCollName = new MxGroupName(collName);
						
			// add a new collection. "treeview" - default view, false - not hidden, 0 - no display status
			// and last parameter is collection type of an int, either system(1), event(2), combo(4)
			newColl = m_collClient.addCollection(parentColl.getObjectID(), 
										newCollName, 
										"treeview", 
										false, 
										0, 
										this.convertCollTypeStrToInt(collType));
			m_debug.fine(" collection=" +  collName + " is added to parent=" 
									+ parentCollName + " successfully.");
			return newColl;
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
															ex.getRootCauseText(m_locale),
															ex.getCorrectiveAction(m_locale),
															m_locale));
			throw ex;
		}
	}
	/* add a combo collection obj to Collection Manager
	 * Inputs:	collection name, coll system/query/coll name, coll event/query name, coll parent name. branchname
	 * Ouput: new collection
	 * return
	 * 		collection
	 */

	public MxCollection addComboCollection(String collName, String sysCollName, String eventCollName, String parentCollName, String branchName)
										throws MxException
	{
		MxCollection parentColl = null;
		MxCollection newColl = null;
		String parentCollInternalName = null;
		MxUser sessionUser = m_sessionClient.getSessionUser();
		Query evQuery = null;
		MxObject groupObj = null;
		
		try
		{
			// find to parent collection's internal name, type & collObj
			parentCollInternalName = getInternalCollectionName(parentCollName, sessionUser, branchName);

			// instantiate a collection PARENT object first
			parentColl = m_collClient.getCollection(parentCollInternalName);

			// verify parent collection type matches set branch type
			verifyCollectionType(parentColl, branchName, false);


			// verify if query arg is valid per query type
			evQuery = m_queryClient.getQuery(eventCollName);
			if (!evQuery.getQueryType().equalsIgnoreCase("EventViews"))
			{
				// event query has to be of EventViews type or throw exception
				MxInvalidCollectionException invalidCollException = new MxInvalidCollectionException(eventCollName, 2);
				m_errWriter.println(MxErrorDisplay.getCompleteMessage(invalidCollException.getLocalizedMessage(m_locale),
															invalidCollException.getRootCauseText(m_locale),
															invalidCollException.getCorrectiveAction(m_locale),
															m_locale));
				throw invalidCollException;
			}

			// instantiate a collection/query obj of SyS part first
			// if it's MxCollection, verify the type of collObj and the set BRANCH type
			groupObj = m_collClient.getMxObjectByName(sysCollName);
						
			// verify if combo collection can be added to a type collection
			if (groupObj instanceof Query)
			{
				Query queryObj = (Query) groupObj;
				// type has to be DeviceViews or throw exception
				if (!queryObj.getQueryType().equalsIgnoreCase("DeviceViews"))
				{
					MxInvalidCollectionException invalidCollException =
																new MxInvalidCollectionException(sysCollName, 2);

					m_errWriter.println(MxErrorDisplay.getCompleteMessage(invalidCollException.getLocalizedMessage(m_locale),
															invalidCollException.getRootCauseText(m_locale),
															invalidCollException.getCorrectiveAction(m_locale),
															m_locale));
					throw invalidCollException;
				}
			}
			else  // groupObj instanceof MxCollection 
			{ 
				MxCollection collObj = (MxCollection) groupObj;

				// verify the type of collObj matches sysbranch type
				// since comboColl and event Query already verified, no need to do it for event part
				verifyCollectionType(collObj, "sysbranch", false);
			}
			
			// add a new combo collection
			newColl = m_collClient.addComboCollection(collName, sysCollName, eventCollName, parentCollInternalName);
			m_debug.fine(" collection=" +  collName + " is added to parent=" 
									+ parentCollName + " successfully.");

			MxObject anObj = m_collClient.getSysCollFromCombo(newColl.getObjectID());
			
			if (anObj instanceof MxCollection)
			{
				String dispName = ((MxCollection) anObj).getNameString();
				m_debug.fine(" sys collection name = " + dispName + " for combo coll=" + collName);
			}
			else if (anObj instanceof Query)
			{
				String dispName = ((Query) anObj).getNameString();
				m_debug.fine(" sys query name = " + dispName + " for combo coll=" + collName);
			}
			MxObject anEvObj = m_collClient.getEventCollFromCombo(newColl.getObjectID());
			
			if (anEvObj instanceof MxCollection)
			{
				String dispName = ((MxCollection) anEvObj).getNameString();
				m_debug.fine(" event collection name = " + dispName + " for combo coll=" + collName);
			}
			else if (anEvObj instanceof Query)
			{
				String dispName = ((Query) anEvObj).getNameString();
				m_debug.fine(" event query name = " + dispName + " for combo coll=" + collName);
			}

			// test get all nodes from combo coll
			Set nodeNames = m_groupClient.getNodeNames(newColl.getObjectID());

			for (Iterator iter = nodeNames.iterator(); iter.hasNext();)
			{
				String nodeName = (String) iter.next();
				m_debug.fine(" node names from combo=" + nodeName);
			}

			return newColl;
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
															ex.getRootCauseText(m_locale),
															ex.getCorrectiveAction(m_locale),
															m_locale));
			throw ex;
		}

	}
	/*
	 * convert collection type string to int.
	 * Input
	 * 		a collection type string; system, event, or combo
	 * Return
	 * 		an int value: system(1), event(2), combo(4)
	 */
	private int convertCollTypeStrToInt(String typeStr)
	{
		// default may need not to be system
		if (null == typeStr)
			return 1;
			
		if (typeStr.equals("system"))
		{
			return 1;
		}
		else if (typeStr.equals("event"))
		{
			return 2;
		}
		else if (typeStr.equals("combo"))
		{
			return 4;
		}
		else
		{
			// default may need not to be system
			return 1;
		}
	}
	/* 
	 * copies a collection
	 * Inputs:	existing collection name, new collection name, new collection parent name, branch name
	 * Ouput: void
	 */

	public void copyCollection(String existCollName, 
									String newCollName, 
									String toParentCollName,
									String branchName)
										throws MxException
	{
		MxCollection copiedColl = null;
		String existCollInternalName = null;
		String toParentCollInternalName = null;
		MxCollection existColl = null;
		MxCollection toParentColl = null;
		MxUser sessionUser = m_sessionClient.getSessionUser();

		
		try
		{
			//check if existCollName is private or shared by checking its display name against existing keywords
			//it should return immediately if it can't be copied
			if ((existCollName.equals(MxCollectionConstants_t.PRIVATE_STR)) || (existCollName.equals(m_rb.getString(MxCollectionConstants_t.PRIVATE_STR)))||
				(existCollName.equals(MxCollectionConstants_t.SHARED_STR)) || (existCollName.equals(m_rb.getString(MxCollectionConstants_t.SHARED_STR))))
			{
				m_errWriter.println(MxErrorDisplay.getCompleteMessage(m_rb.getString("error.cannotcopyprivateshared.message"),
																	MessageFormat.format(m_rb.getString("error.cannotcopyprivateshared.rootCause"), existCollName),
																	MessageFormat.format(m_rb.getString("error.cannotcopyprivateshared.correctiveAction"), existCollName),
																	m_locale));
				return;
			}
			
			// find existing and to parent collection's internal name, type
			existCollInternalName = getInternalCollectionName(existCollName, sessionUser, branchName);
			// instantiate a collection object first
			existColl = m_collClient.getCollection(existCollInternalName);
			// verify existColl type matches set branch type since it can be either type
			verifyCollectionType(existColl, branchName, true);

			toParentCollInternalName = getInternalCollectionName(toParentCollName, sessionUser, branchName);
			// instantiate a collection object first
			toParentColl = m_collClient.getCollection(toParentCollInternalName);
			// verify parent collection type matches set branch type since there can be only collection
			//allowed as to parent
			verifyCollectionType(toParentColl, branchName, false);

			// now copy collection.
			copiedColl = m_collClient.copyCollection(existColl.getObjectID(), 
										newCollName,
										toParentColl.getObjectID());
			m_debug.fine(" copied collection=" +  copiedColl.getName());
			return;
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
															ex.getRootCauseText(m_locale),
															ex.getCorrectiveAction(m_locale),
															m_locale));
			throw ex;
		}
	}

	/*
	 * creates a collection element and all its member elements in XML
	 * Inputs:	root element, collection name 
	 * Ouput: void
	 * 				<collection-list>
	 * 					<collection .../>
	 * 					<member ... />
	 * 				</collection-list>
	 */
	private void createCollectionAndMemDoc(Element rootElement, 
									  MxCollection collectionObj,
									  String collName) 
				throws MxException
	{
			Hashtable attrTable = null;
			Element collElement = null;
			MxCollectionMember collMem = null;
			int collType = 1;

		try
		{		
			collType = collectionObj.getType();
			// for combo collections, also show the display names of the system and event parts
			if (collType == 4)
			{
				Hashtable tmpComboAttrTable = new Hashtable();
				String sysCollDispName = null;
				String evCollDispName = null;

				tmpComboAttrTable.put("name", collectionObj.getDisplayName(m_locale));
				tmpComboAttrTable.put("type", collectionObj.getTypeString(collType));

				MxObject anObj = m_collClient.getSysCollFromCombo(collectionObj.getObjectID());
				
				if (anObj instanceof MxCollection)
				{
					sysCollDispName = ((MxCollection) anObj).getDisplayName(m_locale);
					m_debug.fine(" sys collection name = " + sysCollDispName + " for combo coll=" + collName);
				}
				else if (anObj instanceof Query)
				{
					sysCollDispName = ((Query) anObj).getDisplayName(m_locale);
					m_debug.fine(" sys query name = " + sysCollDispName + " for combo coll=" + collName);
				}
				
				tmpComboAttrTable.put("syscoll", sysCollDispName);
				
				MxObject anEvObj = m_collClient.getEventCollFromCombo(collectionObj.getObjectID());
			
				if (anEvObj instanceof MxCollection)
				{
					evCollDispName = ((MxCollection) anEvObj).getDisplayName(m_locale);
					m_debug.panic(" panicing....<< ????? event collection name = " + evCollDispName + " for combo coll=" + collName + "???? >>");
				}
				else if (anEvObj instanceof Query)
				{
					evCollDispName = ((Query) anEvObj).getDisplayName(m_locale);
					m_debug.fine(" event query name = " + evCollDispName + " for combo coll=" + collName);
				}
				
				tmpComboAttrTable.put("evcoll", evCollDispName);
				
				collElement = m_jDOMUtil.newElement("collection", tmpComboAttrTable);					
			}
			else
			{
				// create a collection element
				collElement = m_jDOMUtil.newElement("collection", "name", collectionObj.getDisplayName(m_locale), 
						"type", collectionObj.getTypeString(collType));
											
			}
				
			// add the collection element to the root element
			rootElement.addContent(collElement);
				
			// get members from the collection
			List collMembers = m_collClient.getCollectionMembersShowHidden(collectionObj.getObjectID());
				
			// 	create member elements from the collection
			for(int i = 0; i < collMembers.size(); i++)
			{
				// get a member object
				collMem = (MxCollectionMember)collMembers.get(i);
	
				// create the attr table
				if (null == attrTable)
					attrTable = new Hashtable();
				else
					attrTable.clear();				
	
				// fill the table entries for a member element
				attrTable.put("name", m_collClient.getMemberObjectDisplayName(collMem));
				if (collMem.getIsHidden())
					attrTable.put("hidden", "true");
				else
					attrTable.put("hidden", "false");
					
				attrTable.put("type", collMem.getObjectType().toLowerCase());
	  			attrTable.put("default-view", collMem.getDefaultView().toLowerCase());
				attrTable.put("display-status", Integer.toString(collMem.getDisplayStatusFlag()));
					
				// create the member element using the table and add it to collection element
				collElement.addContent(m_jDOMUtil.newElement("member", attrTable));
			}
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
															ex.getRootCauseText(m_locale),
															ex.getCorrectiveAction(m_locale),
															m_locale));
			throw ex;
		}
	}


	/*
	 * 		creates a collection from CLI cmd line options
	 * 		Inputs:	collection name , type str e.g. system, event, combo
	 * 		Output: a collection object or null
	 */
	private MxCollection getCollectionFromCLI(String collName, String typeStr)
													throws MxException
	{
		MxCollection theColl = null;
		String collInternalName = null;

		try
		{
			//check if collName is private or shared by checking its display name against existing keywords
			if ((collName.equals(MxCollectionConstants_t.SHARED_STR)) || (collName.equals(m_rb.getString(MxCollectionConstants_t.SHARED_STR))))
			{
				if (typeStr.equals("system"))
					collInternalName = MxCollectionConstants_t.SYSLISTS_SHARED_COLLECTION;
				else if (typeStr.equals("event"))
					collInternalName = MxCollectionConstants_t.EVLISTS_SHARED_COLLECTION;
				else
					 collInternalName = MxCollectionConstants_t.SYSLISTS_SHARED_COLLECTION;

				// find a collection based on user criteria
				theColl = m_collClient.getCollection(collInternalName);
			}
			else if ((collName.equals(MxCollectionConstants_t.PRIVATE_STR)) || (collName.equals(m_rb.getString(MxCollectionConstants_t.PRIVATE_STR))))
			{
				// get system and event Internal Names first
				MxUser sessionUser = m_sessionClient.getSessionUser();
				String userSysPrivCollName = MxCollectionConstants_t.SYS_PRIVATE_FOR_USER + Integer.toString(sessionUser.getObjectID().getKey());
				String userEvPrivCollName = MxCollectionConstants_t.EV_PRIVATE_FOR_USER + Integer.toString(sessionUser.getObjectID().getKey());

				if (typeStr.equals("system"))
					collInternalName = userSysPrivCollName;
				else if (typeStr.equals("event"))
					collInternalName = userEvPrivCollName;
				else
					 collInternalName = userSysPrivCollName;

				// find a collection based on user criteria
				theColl = m_collClient.getUserPrivateCollection(sessionUser.getObjectID(), typeStr);
			}
			else
			{
				collInternalName = collName;
				theColl = m_collClient.getCollection(collInternalName);
			}
			
			m_debug.fine("collection internal name=" + collInternalName + " for collname=" + collName);
			return theColl;
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
															ex.getRootCauseText(m_locale),
															ex.getCorrectiveAction(m_locale),
															m_locale));
			throw ex;
		}
	}

	/*
	 * 		creates a collection member object from CLI's member name and member type string
	 * 		Inputs:	member name
	 * 				member type string, e.g. node, query, collection
	 * 		Output: a collection member object
	 */
	private MxObject getMemberObjFromCLI(String memName, String memObjType)
								throws MxException
	{
		Object o = null;

		try
		{
			// validate the node/collection/query name, it'll throw MxException if invalid
			MxGroupName.validate(memName);
			
			if (memObjType.equals("NODE"))
			{
				o = m_nodeClient.getNodeByNodeOrHostName(memName, false);
			}
			else if (memObjType.equals("QUERY"))
			{
				o = m_queryClient.getQuery(memName);			
			}
			else if (memObjType.equals("COLLECTION"))
			{
				o = m_collClient.getCollection(memName);			
			}

			return (MxObject)o;
		}
		catch (MxException ex)
		{
			m_errWriter.println(MxErrorDisplay.getCompleteMessage(ex.getLocalizedMessage(m_locale),
															ex.getRootCauseText(m_locale),
															ex.getCorrectiveAction(m_locale),
															m_locale));
			throw ex;
		}							
	}
	/*
	 * 		get internal collection name from display collection name
	 * 		Inputs:	display name
	 * 				sessionUser, which is required for Private-collection 
	 * 		Output: internal collection name 
	 *		Note	branchName is needed for special collection keywords i.e. Private, Shared
	 */
	private String getInternalCollectionName(String collName, MxUser sessionUser, String whichBranch)
	{
		String internalCollName =  collName;				// non PRIVATE/SHARED collections, internal name = display name
		String lowerWhichBranch = null;
		
		// reset a branch name to "sysbranch" if branchName is null or empty str..
		// this is to get around the null or empty str from the command invocation
		if ((null == whichBranch) || 
		    ((null != whichBranch) && (whichBranch.length() < 1)))
		{
			whichBranch = "sysbranch";
		}

		// ignore case of whichBranch
		lowerWhichBranch = whichBranch.toLowerCase();		
		
		// check if collName is Private or Shared collection to get the internal name
		if ((collName.equals(MxCollectionConstants_t.PRIVATE_STR)) || (collName.equals(m_rb.getString(MxCollectionConstants_t.PRIVATE_STR))))
		{
			if (lowerWhichBranch.equals("sysbranch"))
				internalCollName = MxCollectionConstants_t.SYS_PRIVATE_FOR_USER + Integer.toString(sessionUser.getObjectID().getKey());
			else
				internalCollName = MxCollectionConstants_t.EV_PRIVATE_FOR_USER + Integer.toString(sessionUser.getObjectID().getKey());
				
		}
		else if ((collName.equals(MxCollectionConstants_t.SHARED_STR)) || (collName.equals(m_rb.getString(MxCollectionConstants_t.SHARED_STR))))
		{
			// which branch is required for the Shared collection
			if (whichBranch.toLowerCase().equals("sysbranch"))
				internalCollName = MxCollectionConstants_t.SYSLISTS_SHARED_COLLECTION;
			else if (whichBranch.toLowerCase().equals("evbranch"))
				internalCollName = MxCollectionConstants_t.EVLISTS_SHARED_COLLECTION;
		}
		
		return internalCollName;
	}

	/*
	// verifyCollectionType
	// check if the type of a collection matches the given branch,
	// throws MxInvalidCollectionException if it doesn't
	*/
	void verifyCollectionType(MxCollection aColl, String branchName, boolean isComboCollOk)
									throws MxException
	{
		if (null == branchName) branchName = "sysbranch";

		int type = aColl.getType();
		String collName = aColl.getDisplayName(m_locale);
		
		if (branchName.equals("sysbranch"))
		{
			if (type == 2)
			{
				throw new MxInvalidCollectionException(collName, 1);
			}
			else if ((type == 4) && (!isComboCollOk))
			{
				throw new MxInvalidCollectionException(collName, 4);
			}
		}
		else if (branchName.equals("evbranch"))
		{
			if (type == 1)
			{
				throw new MxInvalidCollectionException(collName, 2);
			}
			else if ((type == 4) && (!isComboCollOk))
			{
				throw new MxInvalidCollectionException(collName, 4);
			}
		}
	}

	// private method
	// create user private collection. 
	private void createUserPrivateCollection()
	{
		MxCollection sysPrivateColl = null;
		MxCollection evPrivateColl = null;
		MxCollection myOwnSysColl = null;
		MxCollection myOwnEvColl = null;
		boolean isOkayToAdd = false;
		
		// get current user id, group user, login name, etc.
		MxUser sessionUser = null;
		try
		{
			sessionUser = m_sessionClient.getSessionUser();
		}
		catch (MxException mxe)
		{
			return;
		}

		String userSysPrivCollName = MxCollectionConstants_t.SYS_PRIVATE_FOR_USER + Integer.toString(sessionUser.getKey());
		String userEvPrivCollName = MxCollectionConstants_t.EV_PRIVATE_FOR_USER + Integer.toString(sessionUser.getKey());

		// check if user is already added to the private collection first
		try
		{
			// private collections already exist for a user, no point going on
			myOwnSysColl = m_collClient.getCollection(userSysPrivCollName);
			myOwnEvColl = m_collClient.getCollection(userEvPrivCollName);
		}
		catch (MxException mxe)
		{
			m_debug.fine(" either SysPrivLists or EvPrivLists collections doesn't exist");
		}
		
		if ((null != myOwnSysColl) && (null != myOwnEvColl))
		{
			m_debug.fine(" ---->system private=" + userSysPrivCollName + " and event private=" + userEvPrivCollName + " already exist; no need to add");
			return;
		}

		// get the system private collection object
		try
		{
			sysPrivateColl = m_collClient.getCollection(MxCollectionConstants_t.SYSLISTS_PRIVATE_COLLECTION);
			// now get the event private collection object as well
			evPrivateColl = m_collClient.getCollection(MxCollectionConstants_t.EVLISTS_PRIVATE_COLLECTION);
		}
		catch (MxException mxe)
		{
			m_debug.panic(" ??????====???? SysPrivLists or EvPrivLists collection doesn't exist\n Installation problem?");
			return;

		}

		// check if the system private already exist
		try
		{
			isOkayToAdd = m_groupClient.isNewGroupValid(userSysPrivCollName);
		}
		catch (MxException mxe)
		{
			m_debug.fine(" collection=" + userSysPrivCollName + " + alreay exists");
			isOkayToAdd = false;
		}

		// now add private collection for this user as a system lists
		try
		{
			if (isOkayToAdd)
			{
				myOwnSysColl = m_collClient.addCollection(userSysPrivCollName,
												"none",
												false,
												14,
												1);
				m_debug.fine(" collection=" + userSysPrivCollName + " added successfully");
			}
			else
			{
				myOwnSysColl = m_collClient.getCollection(userSysPrivCollName);
			}
		}
		catch (MxException mxe)
		{
				m_debug.fine(" collection=" + userSysPrivCollName + " + alreay exists");
				return;
		}

		// add the private collection into system private lists
		try
		{
			m_collClient.addMemberToCollection (sysPrivateColl.getObjectID(), myOwnSysColl.getObjectID(),
												"COLLECTION", false,
												-1, 
												14, "none");
			m_debug.fine(" collection member=" + userSysPrivCollName + " added as member successfully");
		}
		catch (MxException mxe)
		{
			m_debug.fine(" collection member=" + userSysPrivCollName + " already exists" + 
							" in the system private collection");
		}


		// now add the private collection as an event lists

		// check if the event private already exist
		isOkayToAdd = false;
		try
		{
			isOkayToAdd = m_groupClient.isNewGroupValid(userEvPrivCollName);
			m_debug.fine(" collection=" + userEvPrivCollName + " added successfully");
		}
		catch (MxException mxe)
		{
			m_debug.fine(" collection=" + userEvPrivCollName + " already exists");
		}

		// now add private collection for this user as an event lists
		try
		{
			if (isOkayToAdd)
			{
				// use the same hidden state as the system collection
				myOwnEvColl = m_collClient.addCollection(userEvPrivCollName,
												"none",
												false,
												14,
												2);
				m_debug.fine(" collection=" + userEvPrivCollName + " added successfully");
			}
			else
			{
				myOwnEvColl = m_collClient.getCollection(userEvPrivCollName);
			}
		}
		catch (MxException mxe)
		{
				m_debug.fine(" collection=" + userEvPrivCollName + " already exists");
				return;
		}

		try
		{
			m_collClient.addMemberToCollection (evPrivateColl.getObjectID(), myOwnEvColl.getObjectID(),
												"COLLECTION", false,
												0, 
												14, "none");
			m_debug.fine(" collection member=" + userEvPrivCollName + " added as member successfully");
		}
		catch (MxException mxe)
		{
			m_debug.fine(" collection member=" + userEvPrivCollName + " already exists as member");
		}
	}

	void verifyQueryType(Query queryObj, String branchName)
									throws MxException
	{
		if (null == branchName) branchName = "sysbranch";

		String queryType = queryObj.getQueryType();
		String queryName = queryObj.getDisplayName(m_locale);
		
		if (branchName.equalsIgnoreCase("sysbranch"))
		{
			if (	!queryType.equalsIgnoreCase("DeviceViews") &&
				!queryType.equalsIgnoreCase("ClusterViews"))
			{
				throw new MxInvalidCollectionException(queryName, 1);
			}
		}
		else if (branchName.equalsIgnoreCase("evbranch"))
		{
			if (!queryType.equalsIgnoreCase("EventViews") &&
				!queryType.equalsIgnoreCase("ClusterEventViews"))
			{
				throw new MxInvalidCollectionException(queryName, 2);
			}
		}
	}

}
