package com.ibm.glm.xcap.common.utils;

import com.ibm.glm.common.Attribute;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.beans.AttributeBean;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.DisplayNameType1;
import ietf.params.xml.ns.resource.lists.EntryRefType;
import ietf.params.xml.ns.resource.lists.EntryType;
import ietf.params.xml.ns.resource.lists.ExternalType;
import ietf.params.xml.ns.resource.lists.ListType1;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Writes one resource-lists list element into GLM as a group, with its entries, entry-refs,
 * externals and nested lists as members. The three counters live on the instance and are never
 * reset, so names generated during one document stay distinct across all its nested lists. A new
 * writer starts them at 0 again.
 */
public class ResourceListsWriter {
	public static final String COPYRIGHT = 
	"\n\nLicensed Materials - Property of Example Corp \n\n" +
	"5724-O05\n\n" +
	"(C) Copyright Example Corp. 2006  All Rights Reserved. \n\n" +
	"US Government Users Restricted Rights - Use, duplication, or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with \n" +
	"Example Corp.\n\n";
    private static final String CLASSNAME = ResourceListsWriter.class.getName();
    private static final Logger logger = Logger.getLogger(CLASSNAME);
	private GroupList m_grpList = null;
	private int unnamedGroupCount = 0;
	private int entryRefCount = 0;
	private int externalCount = 0;
	private Map m_namespaceMap;
	private Map m_schemaLocMap;
	
	public ResourceListsWriter(GroupList groupList, Map namespaceMap, Map schemaLocMap) {
		m_grpList = groupList;
		m_namespaceMap = namespaceMap;
		m_schemaLocMap = schemaLocMap;
	}

	/**
	 * Builds an IMS GLM group, as well as the group members, XCAP attributes, and
	 * subgroups defined.
	 * @param requester
	 * @param request
	 * @param group
	 * @param groupPosition
	 * @param isSubgroup
	 * @return the URI of the created group
	 * @throws GlmException
	 */
	public URI createGroup(String requester, XCAPRequest request,
			ListType1 group, int groupPosition, boolean isSubgroup)
			throws GlmException {
        final String METHOD = "createGroup(String requester, XCAPRequest request,"
        	+ "\tListType1 group, boolean isSubgroup)";
		logger.entering(CLASSNAME, METHOD);
		String groupName = group.getName();
		if (groupName==null || groupName.length()==0) {
			// Post-increment, so the first unnamed list of this writer becomes
			// ImsGlmXcapUnnamedList0 and the next ImsGlmXcapUnnamedList1. Nested lists share the
			// counter through the recursive call.
			groupName = "ImsGlmXcapUnnamedList" + unnamedGroupCount++;
		}
		String groupDomain = XcapUriUtils.xcapToUserDomain(request);
		logger.finest("creating group: name='" + groupName + "' domain='" + groupDomain + "'");
		// The group must exist first, because every later attribute and member call targets
		// groupUri.
		URI groupUri = m_grpList.createGroup(requester, groupName, groupDomain, false);
		logger.finest("group created");

		// add XCAP group attributes
		ArrayList attributeList = new ArrayList();
		Attribute attr;
		// the XUI
		logger.finest("XUI = " + request.getUserName());
		attr = new AttributeBean("ImsGlmXcap:XUI", request.getUserName());
		attributeList.add(attr);

		// add the group's position
		logger.finest("element position = " + groupPosition);
		attr = new AttributeBean("ImsGlmXcap:ElementPosition", Integer.toString(groupPosition));
		attributeList.add(attr);

		// add isSubGroup
		logger.finest("isSubgroup = " + isSubgroup);
		attr = new AttributeBean("ImsGlmXcap:IsSubgroup", Boolean.toString(isSubgroup));
		attributeList.add(attr);

		// add the namespace and schema location maps
		if (!isSubgroup) {
			if (m_namespaceMap!=null && !m_namespaceMap.isEmpty()) {
				attr = new AttributeBean("ImsGlmXcap:NamespaceMap", XcapMapUtils.map2String(m_namespaceMap));
				attributeList.add(attr);
			}	
			if (m_schemaLocMap!=null && !m_schemaLocMap.isEmpty()) {
				attr = new AttributeBean("ImsGlmXcap:SchemaLocMap", XcapMapUtils.map2String(m_schemaLocMap));
				attributeList.add(attr);
			}	
		}	

		// add those group attributes defined in the XML
		// the display-name
		DisplayNameType1 displayName = group.getDisplayName();
		if (displayName!=null) {
			attr = processDisplayName(displayName);
			logger.finest("display name = " + attr.getValue());
			attributeList.add(attr);
		}	
		Sequence anyAttributes = group.getAnyAttribute();
		if (anyAttributes!=null && anyAttributes.size()>0)
		{
			attr = processAnyAttributes(anyAttributes);
			attributeList.add(attr);
		}
		Sequence anyElements = group.getAny1();
		if (anyElements!=null && anyElements.size()>0)
		{	
			attr = processAnyElements(anyElements);
			attributeList.add(attr);
		}

		// convert the attribute list back to an array and add to the group
		Attribute[] attrArray = new Attribute[attributeList.size()];
		// toArray fills the presized array, so the cast is to Attribute[] and not Object[].
		attrArray = (Attribute[]) attributeList.toArray(attrArray);
		m_grpList.addGroupAttributes(requester, groupUri, attrArray, false);

		//Process the different types of group members
		processEntryList(requester, groupUri, group.getEntry());
		processEntryRefList(requester, groupUri, group.getEntryRef());
		processExternalList(requester, groupUri, group.getExternal());
		processSubgroupList(requester, request, groupUri, group.getList());
		logger.exiting(CLASSNAME, METHOD);		
		return groupUri;
	}
	
	/**
	 * Extracts the display-name value and language from the document and
	 * converts the values into a single string in the form: language=display-name-value
	 * @param displayName - displayName XCAP element
	 * @return the display names attribute
	 */
	private Attribute processDisplayName(DisplayNameType1 displayName) {
        final String METHOD = "processDisplayName(DisplayNameType1 displayName)";
		logger.entering(CLASSNAME, METHOD);
		String displayNameString = displayName.getValue();
		String lang = displayName.getLang();
		if (lang==null) lang = "default";
		// Only one display-name is stored. For example, lang "en" and value "Friends" give
		// "en=Friends", and a missing lang gives "default=Friends".
		displayNameString = lang + "=" + displayNameString;
		logger.exiting(CLASSNAME, METHOD);		
		return new AttributeBean("ImsGlmXcap:DisplayNames", displayNameString);
	}
	
	/**
	 * Processes all the anyAttribute elements in the document as a single GLM
	 * attribute, formatted as attribute=value,attribute2=value2,etc.
	 * @param anyAttributes
	 * @return Attribute
	 */
	private Attribute processAnyAttributes(Sequence anyAttributes) {
		// Names and values are joined with no escaping, and every pair ends in a comma. For
		// example, a=1 and b=2 give "a=1,b=2,".
		StringBuffer attrString = new StringBuffer();
		for(int i=0; i<anyAttributes.size(); i++){	
			attrString.append(anyAttributes.getProperty(i).getName());
			attrString.append("=" + anyAttributes.getValue(i) + ",");
		}	 	
		return new AttributeBean("ImsGlmXcap:AnyAttribute", attrString.toString());
	}
	
	/**
	 * Processes all the anyElement elements into a single GLM attribute,
	 * formatted as property=value,property2=value2,etc.
	 * @param anyElements
	 * @return Attribute
	 */
	private Attribute processAnyElements(Sequence anyElements) {
		StringBuffer elementString = new StringBuffer();
		for(int i=0; i<anyElements.size(); i++){
				// Appends the property name, as processAnyAttributes does.
				elementString.append(anyElements.getProperty(i).getName());
				elementString.append("=" + anyElements.getValue(i) + ",");
		}
		return new AttributeBean("ImsGlmXcap:AnyElement", elementString.toString());
	}
	
	/**
	 * processes the entry elements of a list and creates a GLM member
	 * @param requester
	 * @param groupUri
	 * @param entryList
	 * @throws GlmException
	 */
	private void processEntryList(String requester, URI groupUri, List entryList) throws GlmException {
        final String METHOD = "processEntryList(String requester, URI groupUri, List entryList)";
		logger.entering(CLASSNAME, METHOD);
		ArrayList detailsList = new ArrayList();
		ArrayList memberList = new ArrayList();
		URI memberURI = null;
		// ElementPosition is the index within this entry list only.
		for (int i=0; i<entryList.size(); i++)
		{
			EntryType entry = (EntryType)entryList.get(i);
			try {
				memberURI = new URI((entry.getUri()));
			} catch (URISyntaxException e) {
				// Throwing here happens before addMembers, so no entry of this list is added,
				// though the group and its attributes already exist.
				throw new GlmUserException("MEMBER_URI_INVALID", 
						new String[] {entry.getUri()});
			}
			memberList.add(memberURI);
			MemberDetails details = new MemberDetails(memberURI);
			detailsList.add(details);

			// add this entry's position
			details.addAttribute("ImsGlmXcap:ElementPosition", Integer.toString(i));

			// Add the entry type
			details.addAttribute("ImsGlmXcap:ListMemberType", "entry");
			Attribute attr;

			// the display-name
			DisplayNameType1 displayName = entry.getDisplayName();
			if (displayName!=null) {
				attr = processDisplayName(displayName);
				details.addAttribute(attr);
			}	

			// the anyAttribute elements
			Sequence anyAttributes = entry.getAnyAttribute();
			if(anyAttributes!=null && anyAttributes.size()>0){
				attr = processAnyAttributes(anyAttributes);
				details.addAttribute(attr);
			}

			// the anyElement elements
			Sequence anyElements = entry.getAny();
			if(anyElements!=null && anyElements.size()>0){
				attr = processAnyElements(anyElements);
				details.addAttribute(attr);
			}
		}
		URI[] memberArray = new URI[memberList.size()];
		memberArray = (URI[]) memberList.toArray(memberArray);
		logger.finest("Adding " + memberList.size() + " members to group " + groupUri);
		// All members go in through a single call. Their XCAP attributes follow in a second pass,
		// one call per member, addressed by the member URI inside groupUri.
		m_grpList.addMembers(requester, groupUri, memberArray);

		logger.finest("Adding special XCAP attributes to members that were just added");
		for (int i=0; i<detailsList.size(); i++)
		{
			MemberDetails details = (MemberDetails)detailsList.get(i);
			memberURI = (URI)details.getMemberObject();
			Attribute[] attrArray = details.getMemberAttributes();
			m_grpList.addMemberOfGroupAttributes(requester, groupUri, memberURI, attrArray, false);
		}
		logger.exiting(CLASSNAME, METHOD);		
	}

	/**
	 * Processes the entry-ref elements of a list and creates a GLM member
	 * @param requester
	 * @param groupUri
	 * @param entryRefList
	 * @throws GlmException
	 */
	private void processEntryRefList(String requester, URI groupUri, List entryRefList) 
		throws GlmException {
        final String METHOD = "processEntryRefList(String requester, URI groupUri, " 
			+ "List entryRefList)";
		logger.entering(CLASSNAME, METHOD);
		ArrayList detailsList = new ArrayList();
		ArrayList memberList = new ArrayList();
		URI memberURI = null;
		for (int i=0; i<entryRefList.size(); i++)
		{
			EntryRefType entryRef = (EntryRefType)entryRefList.get(i);
			try {
				// An entry-ref has no member URI of its own, so a name like ImsGlmXcapEntryRef0 is
				// generated from the writer-wide counter. The actual ref is kept in the
				// EntryRef-Ref attribute.
				memberURI = new URI(("ImsGlmXcapEntryRef" + entryRefCount++));
			} catch (URISyntaxException e) {
				throw new GlmUserException("MEMBER_URI_INVALID", 
						new String[] {("ImsGlmXcapEntryRef" + (entryRefCount-1))});
			}
			memberList.add(memberURI);
			MemberDetails details = new MemberDetails(memberURI);
			detailsList.add(details);

			// add this entry-ref's position
			details.addAttribute("ImsGlmXcap:ElementPosition", Integer.toString(i));
			// Add the entry-ref type
			details.addAttribute("ImsGlmXcap:ListMemberType", "entry-ref");
			// add the ref of this entry-ref
			details.addAttribute("ImsGlmXcap:EntryRef-Ref", entryRef.getRef());
			Attribute attr;

			// the display-name
			DisplayNameType1 displayName = entryRef.getDisplayName();
			if (displayName!=null) {
				attr = processDisplayName(displayName);
				details.addAttribute(attr);
			}	

			// the anyAttribute elements
			Sequence anyAttributes = entryRef.getAnyAttribute();
			if(anyAttributes!=null && anyAttributes.size()>0){
				attr = processAnyAttributes(anyAttributes);
				details.addAttribute(attr);
			}

			// the anyElement elements
			Sequence anyElements = entryRef.getAny();
			if(anyElements!=null && anyElements.size()>0){
				attr = processAnyElements(anyElements);
				details.addAttribute(attr);
			}
		}
		URI[] memberArray = new URI[memberList.size()];
		memberArray = (URI[]) memberList.toArray(memberArray);
		logger.finest("Adding " + memberList.size() + " members to group " + groupUri);
		m_grpList.addMembers(requester, groupUri, memberArray);

		logger.finest("Adding special XCAP attributes to members that were just added");
		for (int i=0; i<detailsList.size(); i++)
		{
			MemberDetails details = (MemberDetails)detailsList.get(i);
			memberURI = (URI)details.getMemberObject();
			Attribute[] attrArray = details.getMemberAttributes();
			m_grpList.addMemberOfGroupAttributes(requester, groupUri, memberURI, attrArray, false);
		}
		logger.exiting(CLASSNAME, METHOD);		
	}

	/**
	 * Processes the external elements of a list and creates a GLM member
	 * @param requester
	 * @param groupUri
	 * @param externalList
	 * @throws GlmException
	 */
	private void processExternalList(String requester, URI groupUri, List externalList) 
		throws GlmException {
        final String METHOD = "processExternalList(String requester, URI groupUri, " 
			+ "List entryRefList)";
		logger.entering(CLASSNAME, METHOD);		
		ArrayList detailsList = new ArrayList();
		ArrayList memberList = new ArrayList();
		URI memberURI = null;
		for (int i=0; i<externalList.size(); i++)
		{
			ExternalType external = (ExternalType)externalList.get(i);
			try {
				// Like entry-refs, externals get a generated name such as ImsGlmXcapExternal0. The
				// anchor is kept only in the External-Anchor attribute.
				memberURI = new URI(("ImsGlmXcapExternal" + externalCount++));
			} catch (URISyntaxException e) {
				throw new GlmUserException("MEMBER_URI_INVALID", 
						new String[] {"ImsGlmXcapExternal" + (externalCount-1)});
			}		
			memberList.add(memberURI);
			MemberDetails details = new MemberDetails(memberURI);
			detailsList.add(details);

			// add this external element's position
			details.addAttribute("ImsGlmXcap:ElementPosition", Integer.toString(i));
			// Add the external element type
			details.addAttribute("ImsGlmXcap:ListMemberType", "external");
			// add the anchor
			details.addAttribute("ImsGlmXcap:External-Anchor", external.getAnchor());
			Attribute attr;

			// the display-name
			DisplayNameType1 displayName = external.getDisplayName();
			if (displayName!=null) {
				attr = processDisplayName(displayName);
				details.addAttribute(attr);
			}	

			// the anyAttribute elements
			Sequence anyAttributes = external.getAnyAttribute();
			if(anyAttributes!=null && anyAttributes.size()>0){
				attr = processAnyAttributes(anyAttributes);
				details.addAttribute(attr);				
			}

			// the anyElement elements
			Sequence anyElements = external.getAny();
			if(anyElements!=null && anyElements.size()>0){
				attr = processAnyElements(anyElements);
				details.addAttribute(attr);					
			}
		}
		URI[] memberArray = new URI[memberList.size()];
		memberArray = (URI[]) memberList.toArray(memberArray);
		logger.finest("Adding " + memberList.size() + " members to group " + groupUri);
		m_grpList.addMembers(requester, groupUri, memberArray);

		logger.finest("Adding special XCAP attributes to members that were just added");
		for (int i=0; i<detailsList.size(); i++)
		{
			MemberDetails details = (MemberDetails)detailsList.get(i);
			memberURI = (URI)details.getMemberObject();
			Attribute[] attrArray = details.getMemberAttributes();
			m_grpList.addMemberOfGroupAttributes(requester, groupUri, memberURI, attrArray, false);
		}
		logger.exiting(CLASSNAME, METHOD);		
	}
	
	/**
	 * Processes the list elements that are subgroups and create GLM groups for them as well
	 * @param requester
	 * @param request
	 * @param groupUri - the group being processed, which is the parent of all the subgroups
	 * @param subgroupList
	 * @throws GlmException
	 */
	private void processSubgroupList(String requester, XCAPRequest request,
			URI groupUri, List subgroupList) throws GlmException {
        final String METHOD = "processSubgroupList(String requester, XCAPRequest request, URI groupUri,"
			+ " List subgroupList)";
		logger.entering(CLASSNAME, METHOD);
		ArrayList detailsList = new ArrayList();
		ArrayList memberList = new ArrayList();
		for (int i=0; i<subgroupList.size(); i++)
		{
			// Recursion with isSubgroup true. The subgroup's own ElementPosition group attribute
			// and the member attribute below both hold i.
			URI subgroupUri = createGroup(requester, request, (ListType1)subgroupList.get(i), i, true);
			memberList.add(subgroupUri);
			MemberDetails details = new MemberDetails(subgroupUri);
			detailsList.add(details);

			// add this subgroup's position in its parent
			details.addAttribute("ImsGlmXcap:ElementPosition", Integer.toString(i));
			// Add the list element type
			details.addAttribute("ImsGlmXcap:ListMemberType", "list");
		}
		URI[] memberArray = new URI[memberList.size()];
		memberArray = (URI[]) memberList.toArray(memberArray);
		logger.finest("Adding " + memberList.size() + " subgroup members to group " + groupUri);
		m_grpList.addMembers(requester, groupUri, memberArray);

		logger.finest("Adding special XCAP attributes to members that were just added");
		for (int i=0; i<detailsList.size(); i++)
		{
			MemberDetails details = (MemberDetails)detailsList.get(i);
			URI memberURI = (URI)details.getMemberObject();
			Attribute[] attrArray = details.getMemberAttributes();
			m_grpList.addMemberOfGroupAttributes(requester, groupUri, memberURI, attrArray, false);
		}
		logger.exiting(CLASSNAME, METHOD);		
	}
}
