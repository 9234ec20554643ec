package com.ibm.glm.xcap.common.utils;

import com.ibm.glm.common.Attribute;
import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.Group;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.common.MemberOfGroup;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.xcap.utils.XCAPRequest;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.DisplayNameType;
import ietf.params.xml.ns.resource.lists.DocumentRoot;
import ietf.params.xml.ns.resource.lists.EntryRefType;
import ietf.params.xml.ns.resource.lists.EntryType;
import ietf.params.xml.ns.resource.lists.ExternalType;
import ietf.params.xml.ns.resource.lists.ListType;
import ietf.params.xml.ns.resource.lists.ListType1;
import ietf.params.xml.ns.resource.lists.ListsFactory;
import ietf.params.xml.ns.resource.lists.ResourceListsType;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Reader for parsing through GroupList objects that contain members and subgroups that are stored as Attributes of Groups.
 * This reads through the attributes and places them in the corresponding fields of the resource-lists objects
 * (i.e. EntryType, EntryRefType, ExternalType, or DocumentRoot).
 */
public class ResourceListsReader 
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n" +
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Example Vendor.\n\n";

	private static final String CLASSNAME = ResourceListsReader.class.getName();

	private static final Logger logger = Logger.getLogger(CLASSNAME);

	// the container for the collection of all group objects
	private static GroupList groupList = null;

	static{
		try {
			// The group list is fetched once, when the class loads, and all instances share it. If
			// the factory throws, the exception is only printed and groupList is obtained again on
			// first use.
			groupList = GroupListFactory.getGroupList();	
		} catch (GlmSystemException e) {
			e.printStackTrace();
		}
	}

	private static synchronized GroupList getGroupList() throws GlmSystemException {
		if (groupList == null) {
			groupList = GroupListFactory.getGroupList();
		}
		return groupList;
	}

	/**
	 * Default constructor
	 */
	public ResourceListsReader() { }

	/**
	 * This accepts an array of objects that are the root elements contained within the GLM Groups. This will
	 * take the input and create a ListsType element that contains the corresponding information from the groups.
	 * This will create a representation of the resource-lists XML document.
	 * 
	 * @param groupURIs
	 * The array of URIs that represent one or more of the top-level object elements that make up the resource-lists XML Document.
	 * 
	 * @return DocumentRoot
	 * The object representation of the resource-lists XML document
	 * 
	 * @throws GlmException
	 * This is thrown when there is a problem reading the groups
	 */
	public DocumentRoot createDocumentXml(String requester, XCAPRequest request, URI[] groupURIs) throws GlmException 
	{
		final String 
			METHOD = "createDocumentXml(String requester, XCAPRequest request, URI[] groupURIs)";
		
		logger.entering(CLASSNAME, METHOD);
		
		DocumentRoot 
			docRoot = ListsFactory.eINSTANCE.createDocumentRoot();

		ResourceListsType 
			resourceLists = ListsFactory.eINSTANCE.createResourceListsType();

		docRoot.setResourceLists(resourceLists);

		List
			listTypeList = resourceLists.getList();

		ArrayList
			primaryList = new ArrayList();
		
		// need to create the sub-list last because we have to check to see 
		// if it was included in a primary list
		ArrayList
			subgroupList = new ArrayList();
				
		boolean
			mapsNeeded = true;
		
		// Each group is looked up on behalf of the requester, and every URI is handled before any
		// output list is built.
		for (int i=0; i<groupURIs.length; i++) {
			Group
				group = getGroupList().getGroup(requester, groupURIs[i]);
			
			// check to see if this group is an immediate sublist
			AttributeList
				attrList = group.getAttributeList();
			
			MemberDetails
				details = new MemberDetails(group);
			
			details.addAttributes(attrList);
			
			boolean
				isSubgroup = false;
			if (attrList.containsAttribute("ImsGlmXcap:IsSubgroup")) {
				Attribute
					attr = attrList.getAttribute("ImsGlmXcap:IsSubgroup");
				// parseBoolean treats any value other than "true", in any case, as false, so such
				// a group is handled as a primary list.
				isSubgroup = Boolean.parseBoolean(attr.getValue());
			}
			
			if (isSubgroup) {
				subgroupList.add(details);
			} else {
				primaryList.add(details);
			}
			
			// Until we find a group that contains the proper attributes
			// to set the namespace map and schema location map, we need
			// to keep checking
			if (mapsNeeded) {
				// The maps come from the first group in input order whose attribute holds a
				// non-empty map. A non-empty result from either the namespace or the
				// schema-location attribute ends the search for both maps.
				if (attrList.containsAttribute("ImsGlmXcap:NamespaceMap")) {
					Attribute
						attr = attrList.getAttribute("ImsGlmXcap:NamespaceMap");
					Map
						nsMap = XcapMapUtils.string2Map(attr.getValue());
					if (!nsMap.isEmpty()) {
						Map
							docMap = docRoot.getXMLNSPrefixMap();
						// Clearing first means the document map holds only the stored pairs, with
						// no defaults left beside them.
						docMap.clear();
						docMap.putAll(nsMap);
						mapsNeeded = false;
					}
				}
				
				if (attrList.containsAttribute("ImsGlmXcap:SchemaLocMap")) {
					Attribute
						attr = attrList.getAttribute("ImsGlmXcap:SchemaLocMap");
					Map
						schemaMap = XcapMapUtils.string2Map(attr.getValue());
					if (!schemaMap.isEmpty()) {
						Map
							docMap = docRoot.getXSISchemaLocation();
						docMap.clear();
						docMap.putAll(schemaMap);
						mapsNeeded = false;
					}
				}
			}
		}

		// we need to sort the list so that the order of the items will be
		// correct
		if (primaryList.size() > 0) {
			// Top-level primary lists are written in order of their stored position.
			primaryList = MemberDetails.sortDetailsByPosition(primaryList);
			
			for (int i=0; i<primaryList.size(); i++) {
				// Passing subgroupList lets the nested walk remove each subgroup it places under
				// this list, so that subgroup is not written again by the loop below.
				ListType1
					listType = groupToList(requester, (MemberDetails)primaryList.get(i), subgroupList);
					listTypeList.add(listType);
			}
		}		
		
		// Subgroups still here were not reached as a child of any primary list, so they are
		// written as extra top-level lists after all primary lists. They stay in the order the
		// input URIs gave, since this list is never sorted.
		for (int i=0; i<subgroupList.size(); i++) {
			ListType1
				listType = groupToList(requester, (MemberDetails)subgroupList.get(i), null);
			listTypeList.add(listType);
		}
		
		return docRoot;
	}

	
	/**
	 * Convert the input group object into an object representation of
	 * the specified resource-lists XML document section
	 * 
	 * @param groupDetails
	 * The group details to convert to a ListType1
	 * 
	 * @param primarySubgroupList
	 * Need to remove the sublists from the original ArrayList 
	 * because they might not be at the same level as the
	 * requested object (we don't know at this point)
	 * 
	 * @return 
	 * The object representation of the resource-lists XML document section
	 * 
	 * @throws GlmException
	 * This is thrown when there is a problem reading the groups
	 */
	public ListType1 groupToList(String requester, MemberDetails groupDetails, ArrayList primarySubgroupList) throws GlmException {
		ListType1
			listObj = ListsFactory.eINSTANCE.createListType1();

		// ListType can be passed where ListType1 is expected, so this one filling method serves
		// both top-level lists and sublists.
		groupToList(requester, groupDetails, primarySubgroupList, listObj);

		return listObj;
	}

	/**
	 * Convert the input group object into an object representation of
	 * the specified resource-lists XML document section
	 * 
	 * @param groupDetails
	 * The group details to convert to a ListType
	 * 
	 * @param primarySubgroupList
	 * Need to remove sublists from the original ArrayList
	 * because they might not be at the same level as the
	 * requested object (we don't know at this point)
	 * 
	 * @return 
	 * The object representation of the resource-lists XML document section
	 * 
	 * @throws GlmException
	 * This is thrown when there is a problem reading the groups
	 */
	public ListType groupToSubList(String requester, MemberDetails groupDetails, ArrayList primarySubgroupList) throws GlmException {
		ListType
			listObj = ListsFactory.eINSTANCE.createListType();

		// The sublist is filled by the same code as a top-level list.
		groupToList(requester, groupDetails, primarySubgroupList, listObj);

		return listObj;
	}


	/**
	 * Generic processing for a GLM group to a resource-lists document or list
	 * 
	 * @param requester
	 * Who the resource belongs to
	 * 
	 * @param groupDetails
	 * The MemberDetails for the group that is being processed. This is the same as the Group object but with the attributes
	 * loaded for easier access
	 * 
	 * @param primarySubgroupList
	 * If this is a primary (top-level) group, then this is the list of all sublists. This allows them to be removed
	 * from the list. If this is a sublist, null is passed in.
	 * 
	 * @param listObj
	 * The list/document that is being populated with information
	 * 
	 * @throws GlmException
	 * This is thrown when there is a problem reading the groups
	 */
	public void groupToList(String requester, MemberDetails groupDetails, ArrayList primarySubgroupList, ListType1 listObj) throws GlmException
	{
		Group
			group = (Group)groupDetails.getMemberObject();
		
		Map
			attrMap = groupDetails.getMemberAttributeMap();
		
		String
			groupName = group.getURI().toString();
		
		// keep only the part between the scheme and the '@' of the group URI
		groupName = groupName.substring(groupName.indexOf(':')+1, groupName.indexOf("@"));
		
		// unnamed lists carry a generated prefix, so no name is set for them
		if (!groupName.startsWith("ImsGlmXcapUnnamedList")) {
			listObj.setName(groupName);
		}
		
		// check the attr map for the following: display-name, anyAttribute, and any
		DisplayNameType
			displayName = getDisplayName(attrMap);
		if (displayName != null) {
			listObj.setDisplayName(displayName);
		}
		
		Sequence
			anyAttr = listObj.getAnyAttribute();
		// Any-attributes stored on the group are added to this list's own attribute sequence.
		setAnyAttributes(attrMap, anyAttr);
		
		Sequence
			anyElem = listObj.getAny1();
		setAnyElements(attrMap, anyElem);
			
		Iterator
			iter = group.getMemberURIs(false);	// grab all the member URIs

		// The member objects are placed in different structures,
		// so we have to generate 3 types of lists. Each list is
		// sorted separately before its members are added
		ArrayList
			entryList = new ArrayList(),
			entryRefList = new ArrayList(),
			externalList = new ArrayList();
		
		while (iter.hasNext()) {
			MemberOfGroup
				member = group.getMember((URI)iter.next());
			
			MemberDetails
				details = new MemberDetails(member);
			
			AttributeList
				attrList = member.getAttributeList();

			// store these up with the data
			details.addAttributes(attrList);
			
			// need to determine what type of object this is
			// and add it to the corresponding list for sorting
			Attribute
				attr = attrList.getAttribute("ImsGlmXcap:ListMemberType");
			
			// A member without a type attribute is treated as a plain entry.
			if (attr == null) {
				entryList.add(details);
				continue;
			}
			
			String
				type = attr.getValue();
						
			// case insensitive check
			if (type.equalsIgnoreCase("entry-ref")) {
				entryRefList.add(details);
			} else if (type.equalsIgnoreCase("external")) {
				externalList.add(details);
			} else {
				// note default to entry if we can't determine the type
				entryList.add(details);
			}
		}			

		// create all the top-level elements that belong to this list
		addEntryMembers(listObj, entryList);
		addEntryRefMembers(listObj, entryRefList);
		addExternalMembers(listObj, externalList);
		
		// the SubgroupURIs have not been sorted yet, so we
		// still need to get the objects so that we can get their
		// positional information
		ArrayList
			subGroupList = new ArrayList();
		iter = group.getSubGroupURIs(false);
		while (iter.hasNext()) {
			Group 
				subGroup = getGroupList().getGroup(requester, (URI)iter.next());
			MemberDetails
				details = new MemberDetails(subGroup);

			// add the attributes to the object
			details.addAttributes(subGroup.getAttributeList());
			subGroupList.add(details);
			
			// remove this group from the original list since it 
			// might have been added there previously in a different
			// order - if found, remove it from the list
			if (primarySubgroupList != null) {
				// The match is by group URI, and only the first matching entry is removed.
				removeSubGroupFromOriginalList(subGroup, primarySubgroupList);
			}
		}

		
		// we have a list of objects that contain all the members
		// that belong to this sub-list, so we need to loop through
		// them and add them to the primary List
		if (subGroupList.size() > 0) {
			List
				listTypeList = listObj.getList();
			
			// Sublists are sorted by their stored position before conversion, so their output
			// order follows position, not the order the subgroup URIs came in.
			subGroupList = MemberDetails.sortDetailsByPosition(subGroupList);
			
			for (int i=0; i<subGroupList.size(); i++) {
				ListType
					listType = groupToSubList(requester, (MemberDetails)subGroupList.get(i), primarySubgroupList);
					listTypeList.add(listType);
			}
		}
	}

	/**
	 * Add the entry members to the ListType document
	 * 
	 * @param listObj
	 * The ListType to add the elements to
	 * 
	 * @param entryList
	 * The list of members to add - this has not been sorted, so we have to sort on the fly
	 */
	private void addEntryMembers(ListType1 listObj, ArrayList entryList) {
		entryList = MemberDetails.sortDetailsByPosition(entryList);

		List
			entryTypeList = listObj.getEntry();
		
		for (int i=0; i<entryList.size(); i++) {
			MemberDetails
				details = (MemberDetails)entryList.get(i);

			MemberOfGroup
				member = (MemberOfGroup)details.getMemberObject();
			
			Map
				attrMap = details.getMemberAttributeMap();

			EntryType
				entryType = ListsFactory.eINSTANCE.createEntryType();
			// get the URI information for this element
			entryType.setUri(member.getMemberURI().toString());

			// check the attr map for the following: display-name, anyAttribute, and any
			DisplayNameType
				displayName = getDisplayName(attrMap);
			if (displayName != null) {
				entryType.setDisplayName(displayName);
			}

			Sequence
				anyAttr = entryType.getAnyAttribute();
			setAnyAttributes(attrMap, anyAttr);
			
			Sequence 
				anyElem = listObj.getAny1();

			setAnyElements(attrMap, anyElem);
			
			entryTypeList.add(entryType);
		}
	}

	/**
	 * Add the entry-ref members to the ListType document
	 * 
	 * @param listObj
	 * The ListType to add the elements to
	 * 
	 * @param entryRefList
	 * The list of members to add - this has not been sorted, so we have to sort on the fly
	 */
	private void addEntryRefMembers(ListType1 listObj, ArrayList entryRefList) {
		entryRefList = MemberDetails.sortDetailsByPosition(entryRefList);

		List
			entryRefTypeList = listObj.getEntryRef();
		
		for (int i=0; i<entryRefList.size(); i++) {
			MemberDetails
				details = (MemberDetails)entryRefList.get(i);

			MemberOfGroup
				member = (MemberOfGroup)details.getMemberObject();
			
			Map
				attrMap = details.getMemberAttributeMap();

			
			EntryRefType
				entryRefType = ListsFactory.eINSTANCE.createEntryRefType();
			// get the value to use to set the reference
			Attribute
				attr = (Attribute)attrMap.get("ImsGlmXcap:EntryRef-Ref");
			// Every entry-ref member must carry this attribute; if it is missing, attr is null and
			// getValue throws NullPointerException.
			entryRefType.setRef(attr.getValue());
			
			// check the attr map for the following: display-name, anyAttribute, and any
			DisplayNameType
				displayName = getDisplayName(attrMap);
			if (displayName != null) {
				entryRefType.setDisplayName(displayName);
			}

			Sequence
				anyAttr = entryRefType.getAnyAttribute();
			setAnyAttributes(attrMap, anyAttr);
			
			Sequence 
				anyElem = listObj.getAny1();

			setAnyElements(attrMap, anyElem);
			
			entryRefTypeList.add(entryRefType);
		}
	}

	/**
	 * Add the external members to the ListType document
	 * 
	 * @param listObj
	 * The ListType to add the elements to
	 * 
	 * @param externalList
	 * The list of members to add - this has not been sorted, so we have to sort on the fly
	 */
	private void addExternalMembers(ListType1 listObj, ArrayList externalList) {
		externalList = MemberDetails.sortDetailsByPosition(externalList);

		List
			externalTypeList = listObj.getExternal();
		
		for (int i=0; i<externalList.size(); i++) {
			MemberDetails
				details = (MemberDetails)externalList.get(i);

			MemberOfGroup
				member = (MemberOfGroup)details.getMemberObject();
			
			Map
				attrMap = details.getMemberAttributeMap();
			
			// get the values from the attr map
			ExternalType
				externalType = ListsFactory.eINSTANCE.createExternalType();
			// get the value of the anchor to use to set the anchor URI
			Attribute
				attr = (Attribute)attrMap.get("ImsGlmXcap:External-Anchor");
			// Every external member must carry the anchor attribute; if it is missing, attr is
			// null and getValue throws NullPointerException.
			externalType.setAnchor(attr.getValue());
			
			// check the attr map for the following: display-name, anyAttribute, and any
			DisplayNameType
				displayName = getDisplayName(attrMap);
			if (displayName != null) {
				externalType.setDisplayName(displayName);
			}

			Sequence
				anyAttr = externalType.getAnyAttribute();
			setAnyAttributes(attrMap, anyAttr);
			
			Sequence 
				anyElem = listObj.getAny1();

			setAnyElements(attrMap, anyElem);
			
			externalTypeList.add(externalType);
		}
	}

	/**
	 * Pull the position element from the input member details and return it as an Integer.
	 * 
	 * @param details
	 * The member details object to pull the position information from
	 * 
	 * @return Integer
	 * The positional number that was retrieved, or null if no position is set
	 */
	private Integer getPosition(MemberDetails details) {
		Integer
			position = null;
		
		Map
			attrMap = details.getMemberAttributeMap();
		
		Attribute
			attr = (Attribute)attrMap.get("ImsGlmXcap:ElementPosition");
		
		if (attr != null) {
			// The stored value must be a decimal integer; otherwise this throws
			// NumberFormatException.
			position = new Integer(attr.getValue());
		}
		
		return position;
	}

	/**
	 * Pull the attr value and convert it to a display-name object.
	 * 
	 * @param attrMap
	 * The attribute map to pull the data from
	 * 
	 * @return DisplayNameType
	 * Checks to see if the attribute is set, and, if so, it will retrieve the value and split it
	 * based on the first equal sign. The substring before the equal sign becomes the xml:lang
	 * value (unless it is "default"), and whatever is after the equal sign becomes the display name.
	 * If there is no equal sign, an empty display-name object is returned.
	 * If there is no DisplayName attribute present, then null is returned.
	 */
	private DisplayNameType getDisplayName(Map attrMap)
	{
		DisplayNameType 
			displayName = null;
		
		Attribute
			attr = (Attribute)attrMap.get("ImsGlmXcap:DisplayNames");
		
		if (attr != null) {
			displayName = ListsFactory.eINSTANCE.createDisplayNameType();
			String 
				dispName = attr.getValue();
			
			int 
				index = dispName.indexOf('=');
			// The split is at the first '=', so the value may itself contain '='. For example
			// "en=Friends" sets lang "en" and value "Friends", while "default=Friends" sets only
			// the value. With no '=' the returned object has neither lang nor value.
			if (index >= 0) {
				String
					lang = dispName.substring(0, index);
				
				// "default" means no xml:lang is set
				if (!lang.equals("default")) {
					displayName.setLang(lang);
				}
				displayName.setValue(dispName.substring(index+1));
			}

		}
		
		return displayName;
	}
	
	/**
	 * Retrieve the anyAttributes from the input attribute map and set the values in the 
	 * anyAttribute sequence that is passed in
	 * 
	 * @param attrMap
	 * The attribute map that holds the member details information
	 * 
	 * @param anyAttr
	 * The sequence that will be used to hold the anyAttributes
	 */
	private void setAnyAttributes(Map attrMap, Sequence anyAttr) {
		Attribute
			attr = (Attribute)attrMap.get("ImsGlmXcap:AnyAttribute");

		if (attr != null) {
			String
				anyAttributes = attr.getValue();
			String[]
				attributes = anyAttributes.split(","),
				attrParts;
			
			for (int j=0; j<attributes.length; j++) {
				// split("=") cuts at every '=', and only the first two parts are kept. For example
				// "a=1,b=2" adds a→1 and b→2, while "c=x=y" adds c→x. A part without '=' is
				// skipped, and values cannot contain ','.
				attrParts = attributes[j].split("=");
				if (attrParts.length > 1) {
					anyAttr.add(attrParts[0], attrParts[1]);
				}
			}
		} 
		
	}

	/**
	 * Set the any elements from the input attribute map in the 
	 * anyElements sequence that is passed in 
	 * 
	 * @param attrMap
	 * The attribute map that holds the member details information
	 * 
	 * @param anyElem
	 * The sequence that will be used to hold the anyElements
	 */
	private void setAnyElements(Map attrMap, Sequence anyElem) {
		// any elements are not populated
	}

	/**
	 * Remove the input subgroup from the ArrayList so that we 
	 * don't have duplicates in the output data stream. The input
	 * ArrayList is the list of sublists, and each entry is a 
	 * MemberDetails object where each contains a Group object as
	 * the internal element.
	 * 
	 * @param subGroup
	 * The group to try to locate in the list and delete
	 * 
	 * @param primarySubgroupList
	 * The list to search for the input object, and delete it if found. Otherwise, this will return
	 */
	private void removeSubGroupFromOriginalList(Group subGroup,	ArrayList primarySubgroupList) {
		URI
			subgroupURI = subGroup.getURI();

		for (int j=0; j<primarySubgroupList.size(); j++) {
			MemberDetails
				details = (MemberDetails)primarySubgroupList.get(j);
			
			URI
				origGroupURI = ((Group)details.getMemberObject()).getURI();
			if (origGroupURI.equals(subgroupURI)) {
				// Stopping after the first removal keeps the index loop from reading past the
				// shifted entries.
				primarySubgroupList.remove(j);
				break;
			}
		}
	}
}
