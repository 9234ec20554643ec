/*
 * Rebuilds an rls-services XML document from groups kept in the shared group list. The first
 * group's attributes supply the namespace and schema-location maps, and its members become service
 * elements, ordered by their stored position. Each service gets either a resource-list value or a
 * list element, which ResourceListsReader builds from a referenced group. Packages and
 * any-attributes are decoded from the comma-separated strings stored as member attributes.
 */
package com.ibm.glm.xcap.common.utils;

import com.ibm.glm.common.Attribute;
import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.Group;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.common.MemberOfGroup;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.exception.GlmUserException;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.ListType1;
import ietf.params.xml.ns.rls.services.DocumentRoot;
import ietf.params.xml.ns.rls.services.PackagesType;
import ietf.params.xml.ns.rls.services.RlsServicesType;
import ietf.params.xml.ns.rls.services.ServiceType;
import ietf.params.xml.ns.rls.services.ServicesFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class RlsServicesReader {
	public final static String COPYRIGHT = 
	"\n\nLicensed Materials - Property of Example Corp \n\n" +
	"5724-O05\n\n" +
	"(C) Copyright Example Corp. 2006  All Rights Reserved. \n\n" +
	"US Government Users Restricted Rights - Use, duplication, or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with \n" +
	"Example Corp.\n\n";
    private static final String CLASSNAME = RlsServicesReader.class.getName();
    private static final Logger logger = Logger.getLogger(CLASSNAME);
	/**
	 * Static, so one group list is shared by every reader; it is set by the static block, or by
	 * createDocumentXml when it is still null.
	 */
	private static GroupList m_grpList = null;

	static {
		// If the factory throws, the error is only printed and m_grpList is obtained again on
		// first use.
		try {
			m_grpList = GroupListFactory.getGroupList();
		} catch (GlmSystemException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds an XML doc based on a group and its members.
	 * @param requester
	 * @param groupURIs
	 * @return the rls-services document root
	 * @throws GlmException
	 */
	public DocumentRoot createDocumentXml(String requester, URI[] groupURIs)
			throws GlmException {
        final String METHOD = "createDocumentXml(String requester, XCAPRequest request,"
        	+ " URI[] groupURIs)";
		logger.entering(CLASSNAME, METHOD);
		DocumentRoot documentRoot = ServicesFactory.eINSTANCE.createDocumentRoot();
		RlsServicesType rlsServices = ServicesFactory.eINSTANCE.createRlsServicesType();
		documentRoot.setRlsServices(rlsServices);

		// get the list of services from the first group (only one should be used)
		if (m_grpList == null) {
			m_grpList = GroupListFactory.getGroupList();
		}
		// Only groupURIs[0] is read: later entries are ignored, and an empty array fails here with
		// ArrayIndexOutOfBoundsException.
		Group group = m_grpList.getGroup(requester, groupURIs[0]);
		AttributeList attrList = group.getAttributeList();
		if (attrList.containsAttribute ("ImsGlmXcap:NamespaceMap"))
		{
			Attribute attr = attrList.getAttribute("ImsGlmXcap:NamespaceMap");
			logger.finest("namespace map found");
			Map nsMap = XcapMapUtils.string2Map(attr.getValue());
			if (!nsMap.isEmpty()) {
				Map docMap = documentRoot.getXMLNSPrefixMap();
				// Clearing before putAll makes the stored prefixes replace the document's defaults
				// rather than merge with them; an empty stored map skips this and leaves the
				// defaults in place.
				docMap.clear();
				docMap.putAll(nsMap);
			}
		}

		if (attrList.containsAttribute ("ImsGlmXcap:SchemaLocMap"))
		{
			Attribute attr = attrList.getAttribute("ImsGlmXcap:SchemaLocMap");
			Map schemaMap = XcapMapUtils.string2Map(attr.getValue());
			if (!schemaMap.isEmpty()) {
				Map docMap = documentRoot.getXSISchemaLocation();
				docMap.clear();
				docMap.putAll(schemaMap);
			}
		}

		// get the list of group members, which should be service elements
		Iterator iter = group.getMemberURIs(false);
		ArrayList servicesList = new ArrayList();
		while(iter.hasNext()) {
			MemberOfGroup member = group.getMember((URI)iter.next());
			// Each member is wrapped with its attribute list so sortDetailsByPosition can order
			// the services and the loop below can look attributes up by name.
			MemberDetails details = new MemberDetails(member);
			attrList = member.getAttributeList();
			details.addAttributes(attrList);
			servicesList.add(details);
		}

		// sort the services by their position
		servicesList = MemberDetails.sortDetailsByPosition(servicesList);

		// now process the services
		List serviceElements = rlsServices.getService();
		// One reader is reused for every service whose content is a list element.
		ResourceListsReader rlReader = new ResourceListsReader();
		for (int i=0; i<servicesList.size(); i++)
		{
			MemberDetails details = (MemberDetails)servicesList.get(i);
			MemberOfGroup member = (MemberOfGroup)details.getMemberObject();
			Map attrMap = details.getMemberAttributeMap();
			ServiceType serviceElement = ServicesFactory.eINSTANCE.createServiceType();
			serviceElements.add(serviceElement);
			
			// add the member's URI
			serviceElement.setUri(member.getMemberURI().toString());

			// add either the resource-list or the list
			// resource-list
			Attribute attr = (Attribute)attrMap.get("ImsGlmXcap:RlsResourceList");
			// resource-list wins: if a member carries both RlsResourceList and RlsListElement,
			// only the resource-list is written, and a member with neither gets no content
			// element.
			if (attr!=null) {
				String resourceList = attr.getValue();
				serviceElement.setResourceList(resourceList);
			} else 
			{
				// list
				attr = (Attribute)attrMap.get("ImsGlmXcap:RlsListElement");				
				if (attr!=null)
				{
					String listUri = attr.getValue();
					Group listGroup = null;
					try {
						// RlsListElement holds the URI of another stored group; a malformed URI
						// string becomes a MEMBER_URI_INVALID user error carrying that string.
						listGroup = m_grpList.getGroup(requester, new URI(listUri));
					} catch (URISyntaxException e) {
						throw new GlmUserException ("MEMBER_URI_INVALID", 
								new String[] {listUri});
					}
					MemberDetails groupDetails = new MemberDetails(listGroup);
					attrList = listGroup.getAttributeList();
					groupDetails.addAttributes(attrList);
					ListType1 listElement = rlReader.groupToList(requester, groupDetails, null);
					serviceElement.setList(listElement);
				}
			}

			// add the packages if any
			attr = (Attribute)attrMap.get("ImsGlmXcap:RlsPackages");				
			if (attr!=null) 
			{
				String packageAttr = attr.getValue();
				PackagesType packages = ServicesFactory.eINSTANCE.createPackagesType();
				serviceElement.setPackages(packages);
				List packageList = packages.getPackage ();
				// Packages are stored comma-joined, so "presence,reg" yields two package entries
				// in that order.
				String[] packageArray = packageAttr.split(",");
				int j;
				for (j=0; j<packageArray.length; j++)
				{
					packageList.add(packageArray[j]);
				}
			}

			// add any anyAttribute elements
			Sequence anyAttr = serviceElement.getAnyAttribute();
			setAnyAttributes(attrMap, anyAttr);

			// add any any elements
			Sequence anyElem = serviceElement.getAny();
			setAnyElements(attrMap, anyElem);
		}
		logger.exiting(CLASSNAME, METHOD);		
		return documentRoot;
	}
	
	/**
	 * Parses the "name=value,name=value," string that ResourceListsWriter.processAnyAttributes
	 * stores. For "id=7,lang=en," split drops the trailing empty piece, giving "id=7" and
	 * "lang=en", each added as an attribute. Pieces without '=' are skipped. A value containing
	 * '=' is cut at it: "a=b=c" adds a with value b. A value containing ',' is split into separate
	 * pieces.
	 */
	private void setAnyAttributes(Map attrMap, Sequence anyAttr) {
		Attribute attr = (Attribute)attrMap.get("ImsGlmXcap:AnyAttribute");
		if (attr!=null)
		{
			String anyAttributes = attr.getValue();
			String[] attributes = anyAttributes.split(",");
			for (int j=0; j<attributes.length; j++)
			{
				String[] attrParts = attributes[j].split("=");
				if (attrParts.length>1)
				{
					anyAttr.add(attrParts[0], attrParts[1]);
				}
			}
		}
	}
	
	// any elements are not written back to the document
	private void setAnyElements(Map attrMap, Sequence anyElem)
	{
	}
}
