// Stand-in for the management server's collection client: the collection store in the server
// stand-in's state (section "collections"). Each collection has a key, a unique name and a type
// (1 system, 2 event, 4 combo: a combo names its system part, a collection or query, and its
// event query); it holds ordered members (nodes, queries, collections, by type and name), each
// with its hidden flag, default view and display status. The system collections (SysAndEvLists
// and the lists it holds, and each user's private collections) are marked system="true".
package com.hp.mx.core.client;

import com.hp.mx.core.collectionmanager.MxCollection;
import com.hp.mx.core.collectionmanager.MxCollectionConstants_t;
import com.hp.mx.core.collectionmanager.MxCollectionMember;
import com.hp.mx.core.collectionmanager.MxCollectionMemberAddException;
import com.hp.mx.core.collectionmanager.MxUndefinedCollectionMemberException;
import com.hp.mx.core.group.MxGroupName;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.exceptions.MxException;
import com.hp.mx.utilities.MxState;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom.Document;
import org.jdom.Element;

public class MxCollectionClient implements MxCollectionConstants_t
{
	private final MxUser user;
	private Document state;
	private Element colls;

	public MxCollectionClient(MxUser user, Locale locale)
	{
		this.user = user;
	}

	public MxCollection getCollection(String name) throws MxException
	{
		load();
		return coll(get(name));
	}

	/** The tree of the collection and everything it holds; each user object is an MxCollectionMember. */
	public DefaultMutableTreeNode findCollectionTree(MxObjectID id) throws MxException
	{
		load();
		return tree(new MxCollectionMember(null, coll(get(id.getName())), "COLLECTION"));
	}

	/** Drops the collection and its place in every collection that holds it. */
	public void deleteCollection(MxObjectID id) throws MxException
	{
		load();
		Element c = get(id.getName());
		if (c.getAttribute("system") != null)
			throw new MxException("The collection " + id.getName() + " is a system collection: it cannot be deleted.");
		for (Object o : colls.getChildren())
			if (id.getName().equals(((Element) o).getAttributeValue("sys")))
				throw new MxException("The collection " + id.getName() + " is a part of the combo collection "
					+ ((Element) o).getAttributeValue("name") + ": it cannot be deleted.");
		c.detach();
		for (Object o : colls.getChildren())
		{
			Element e = entry((Element) o, id, false);
			if (e != null)
				e.detach();
		}
		MxState.save(state);
	}

	/** The collection, or else the query, of that name. */
	public MxObject getMxObjectByName(String name) throws MxException
	{
		load();
		return find(name) != null ? coll(find(name)) : new MxQueryClient().getQuery(name);
	}

	public void moveCollectionMember(MxObjectID from, MxObjectID member, MxObjectID to) throws MxException
	{
		load();
		Element moved = entry(get(from.getName()), member, true), target = get(to.getName());
		checkAdd(target, member);
		target.addContent(moved.detach());
		MxState.save(state);
	}

	public MxCollectionMember getCollectionMember(MxObjectID coll, MxObjectID member) throws MxException
	{
		load();
		Element c = get(coll.getName());
		return member(coll(c), entry(c, member, true));
	}

	public void canMemberBeRemoved(MxObjectID coll, MxObjectID member) throws MxException
	{
		load();
		entry(get(coll.getName()), member, true);
	}

	public void canMemberBeAdded(MxObjectID coll, MxObjectID member) throws MxException
	{
		load();
		checkAdd(get(coll.getName()), member);
	}

	public List getCollectionMembersShowHidden(MxObjectID coll) throws MxException
	{
		load();
		return members(get(coll.getName()));
	}

	/** Makes the members, in that order, the collection's only members. */
	public void resetAllMembers(MxObjectID coll, List members) throws MxException
	{
		load();
		Element c = get(coll.getName());
		c.removeChildren("member");
		for (Object o : members)
		{
			checkAdd(c, ((MxCollectionMember) o).getMemberObjectID());
			c.addContent(element((MxCollectionMember) o));
		}
		MxState.save(state);
	}

	/** Sets the hidden flag, default view and display status of a member as the object holds them. */
	public void setProperties(MxCollectionMember member) throws MxException
	{
		load();
		Element c = get(member.getCollection().getName());
		List entries = c.getChildren();
		entries.set(entries.indexOf(entry(c, member.getMemberObjectID(), true)), element(member));
		MxState.save(state);
	}

	public MxCollection addCollection(MxObjectID parent, MxGroupName name, String view, boolean hidden,
		int displayStatus, int type) throws MxException
	{
		if (type == 4)
			throw new MxException("The combo collection " + name + " needs its system and event parts: it was not added.");
		load();
		Element p = get(parent.getName()), c = create(name.toString(), type);
		p.addContent(entry("collection", name.toString(), hidden, view, displayStatus));
		MxState.save(state);
		return coll(c);
	}

	/** Adds a system collection that no collection holds yet. */
	public MxCollection addCollection(String name, String view, boolean hidden, int displayStatus, int type)
		throws MxException
	{
		load();
		Element c = create(name, type).setAttribute("system", "true");
		MxState.save(state);
		return coll(c);
	}

	public MxCollection addComboCollection(String name, String sysName, String evName, String parentInternalName)
		throws MxException
	{
		String sysType = getMxObjectByName(sysName).getObjectID().getType();
		new MxQueryClient().getQuery(evName);
		load();
		Element p = get(parentInternalName);
		Element c = create(name, 4).setAttribute("sys", sysName).setAttribute("systype", sysType).setAttribute("ev", evName);
		p.addContent(entry("collection", name, false, "treeview", 0));
		MxState.save(state);
		return coll(c);
	}

	public MxObject getSysCollFromCombo(MxObjectID combo) throws MxException
	{
		load();
		Element c = get(combo.getName());
		return object(c.getAttributeValue("systype"), c.getAttributeValue("sys"));
	}

	public MxObject getEventCollFromCombo(MxObjectID combo) throws MxException
	{
		load();
		return new MxQueryClient().getQuery(get(combo.getName()).getAttributeValue("ev"));
	}

	/** Adds a new collection holding what the collection holds to the parent collection. */
	public MxCollection copyCollection(MxObjectID coll, String newName, MxObjectID toParent) throws MxException
	{
		load();
		Element from = get(coll.getName()), p = get(toParent.getName());
		checkCycle(p, from);
		Element c = create(newName, Integer.parseInt(from.getAttributeValue("type")));
		for (String part : new String[] { "sys", "systype", "ev" })
			if (from.getAttribute(part) != null)
				c.setAttribute(part, from.getAttributeValue(part));
		c.addContent(from.cloneContent());
		p.addContent(entry("collection", newName, false, "treeview", 0));
		MxState.save(state);
		return coll(c);
	}

	public String getMemberObjectDisplayName(MxCollectionMember member) throws MxException
	{
		return member.getObjectType().equals("COLLECTION") ? display(member.getMemberObjectName())
			: member.getMemberObjectName();
	}

	/** The user's private collection of the system ("system") or event ("event") lists. */
	public MxCollection getUserPrivateCollection(MxObjectID user, String type) throws MxException
	{
		return getCollection((type.equals("event") ? EV_PRIVATE_FOR_USER : SYS_PRIVATE_FOR_USER) + user.getKey());
	}

	/** Adds the member at that position (from 0; a negative one or one past the end adds it last). */
	public void addMemberToCollection(MxObjectID coll, MxObjectID member, String type, boolean hidden, int position,
		int displayStatus, String view) throws MxException
	{
		load();
		Element c = get(coll.getName());
		checkAdd(c, member);
		List entries = c.getChildren();
		entries.add(position < 0 || position > entries.size() ? entries.size() : position,
			entry(type.toLowerCase(), member.getName(), hidden, view, displayStatus));
		MxState.save(state);
	}

	public MxObject getMemberObject(MxObjectID id) throws MxException
	{
		load();
		return object(id.getType(), id.getName());
	}

	private void load()
	{
		colls = MxState.section(state = MxState.load(), "collections");
	}

	private Element find(String name)
	{
		for (Object o : colls.getChildren())
			if (((Element) o).getAttributeValue("name").equals(name))
				return (Element) o;
		return null;
	}

	private Element get(String name) throws MxException
	{
		if (find(name) == null)
			throw new MxException("The collection " + name + " is not defined.");
		return find(name);
	}

	/** A new empty collection of that name and type, with the next free key. */
	private Element create(String name, int type) throws MxException
	{
		try
		{
			MxGroupName.validate(name);
		}
		catch (MxException e)
		{
			throw new MxException(MessageFormat.format(e.getLocalizedMessage(), name));
		}
		if (find(name) != null)
			throw new MxException("The collection " + name + " already exists.");
		int key = 300;
		for (Object o : colls.getChildren())
			key = Math.max(key, Integer.parseInt(((Element) o).getAttributeValue("key")));
		Element c = new Element("collection").setAttribute("key", String.valueOf(key + 1)).setAttribute("name", name)
			.setAttribute("type", String.valueOf(type));
		colls.addContent(c);
		return c;
	}

	/** The shared lists show as the Shared keyword, the user's own private lists as the Private keyword. */
	private String display(String name)
	{
		if (name.equals(SYSLISTS_SHARED_COLLECTION) || name.equals(EVLISTS_SHARED_COLLECTION))
			return SHARED_STR;
		if (name.equals(SYS_PRIVATE_FOR_USER + user.getKey()) || name.equals(EV_PRIVATE_FOR_USER + user.getKey()))
			return PRIVATE_STR;
		return name;
	}

	private MxCollection coll(Element c)
	{
		String name = c.getAttributeValue("name");
		return new MxCollection(new MxObjectID("collection", Integer.parseInt(c.getAttributeValue("key")), name),
			Integer.parseInt(c.getAttributeValue("type")), display(name));
	}

	/** The node, query or collection of that name. */
	private MxObject object(String type, String name) throws MxException
	{
		if (type.equals("collection"))
			return coll(get(name));
		if (type.equals("query"))
			return new MxQueryClient().getQuery(name);
		return new MxNodeClient().getNodeByNodeOrHostName(name, false);
	}

	private List members(Element c) throws MxException
	{
		List members = new ArrayList();
		for (Object o : c.getChildren())
			members.add(member(coll(c), (Element) o));
		return members;
	}

	private MxCollectionMember member(MxCollection coll, Element e) throws MxException
	{
		MxCollectionMember member = new MxCollectionMember(coll,
			object(e.getAttributeValue("type"), e.getAttributeValue("name")), e.getAttributeValue("type").toUpperCase());
		member.setIsHidden(Boolean.parseBoolean(e.getAttributeValue("hidden")));
		member.setDefaultView(e.getAttributeValue("view"));
		member.setDisplayStatusFlag(Integer.parseInt(e.getAttributeValue("status", "0")));
		return member;
	}

	private DefaultMutableTreeNode tree(MxCollectionMember member) throws MxException
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(member);
		if (member.getObjectType().equals("COLLECTION"))
			for (Object o : members(get(member.getMemberObjectName())))
				node.add(tree((MxCollectionMember) o));
		return node;
	}

	/** The collection's entry for the member; null (or, when must, an exception) if it has none. */
	private Element entry(Element c, MxObjectID member, boolean must) throws MxException
	{
		for (Object o : c.getChildren())
			if (((Element) o).getAttributeValue("type").equals(member.getType())
				&& ((Element) o).getAttributeValue("name").equals(member.getName()))
				return (Element) o;
		if (must)
			throw new MxUndefinedCollectionMemberException(member.getName() + " is not a member of the collection "
				+ display(c.getAttributeValue("name")) + ".");
		return null;
	}

	private static Element entry(String type, String name, boolean hidden, String view, int displayStatus)
	{
		return new Element("member").setAttribute("type", type).setAttribute("name", name)
			.setAttribute("hidden", String.valueOf(hidden)).setAttribute("view", view == null ? "none" : view)
			.setAttribute("status", String.valueOf(displayStatus));
	}

	private static Element element(MxCollectionMember m)
	{
		return entry(m.getObjectType().toLowerCase(), m.getMemberObjectName(), m.getIsHidden(), m.getDefaultView(),
			m.getDisplayStatusFlag());
	}

	/** Refuses a member the collection holds already, and a collection that holds the collection. */
	private void checkAdd(Element c, MxObjectID member) throws MxException
	{
		if (entry(c, member, false) != null)
			throw new MxCollectionMemberAddException("COLLECTION_DUPLICATE_MEMBER_MESSAGE", member.getName()
				+ " is already a member of the collection " + display(c.getAttributeValue("name")) + ".");
		if (member.getType().equals("collection"))
			checkCycle(c, get(member.getName()));
	}

	private void checkCycle(Element c, Element member) throws MxException
	{
		if (holds(member, c))
			throw new MxCollectionMemberAddException("The collection " + member.getAttributeValue("name")
				+ " holds the collection " + c.getAttributeValue("name") + " and cannot be one of its members.");
	}

	private boolean holds(Element coll, Element c) throws MxException
	{
		if (coll == c)
			return true;
		for (Object o : coll.getChildren())
			if (((Element) o).getAttributeValue("type").equals("collection")
				&& holds(get(((Element) o).getAttributeValue("name")), c))
				return true;
		return false;
	}
}
