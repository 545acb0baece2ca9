// Stand-in for the management server's collection member: a node, query or collection in one
// collection, with its hidden flag, default view and display status.
package com.hp.mx.core.collectionmanager;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;

import java.util.Objects;

public class MxCollectionMember
{
	private final MxCollection collection;
	private final MxObject member;
	private final String objectType;
	private boolean hidden;
	private String defaultView = "none";
	private int displayStatusFlag;

	public MxCollectionMember(MxCollection collection, MxObject member, String objectType)
	{
		this.collection = collection;
		this.member = member;
		this.objectType = objectType;
	}

	public boolean getIsHidden() { return hidden; }
	public void setIsHidden(boolean hidden) { this.hidden = hidden; }
	public String getDefaultView() { return defaultView; }
	public void setDefaultView(String defaultView) { this.defaultView = defaultView == null ? "none" : defaultView; }
	public int getDisplayStatusFlag() { return displayStatusFlag; }
	public void setDisplayStatusFlag(int flag) { displayStatusFlag = flag; }
	public String getObjectType() { return objectType; }
	public String getMemberObjectName() { return member.getNameString(); }
	public MxObjectID getMemberObjectID() { return member.getObjectID(); }
	public MxCollection getCollection() { return collection; }

	public boolean equals(Object o)
	{
		return o instanceof MxCollectionMember && Objects.equals(((MxCollectionMember) o).collection, collection)
			&& ((MxCollectionMember) o).member.equals(member);
	}

	public int hashCode() { return Objects.hashCode(collection) * 31 + member.hashCode(); }
}
