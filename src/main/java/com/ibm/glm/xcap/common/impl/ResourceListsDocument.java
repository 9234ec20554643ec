/*
 * Keeps an XCAP resource-lists XML document and the GLM groups of one domain in step, in both
 * directions. A store request parses the incoming document and turns each named list element into
 * a group, recursing into nested lists. It gives unnamed top-level lists generated group names,
 * deletes domain groups the document no longer accounts for, and then saves the document text. A
 * read request loads the saved document, or builds and saves one from the groups when none exists;
 * when the domain was marked dirty, it reconciles the document and the groups inside a
 * transaction. During one pass, processedGroupURIs is the shared record that storeListElem and
 * syncListElem fill and the final sweep reads.
 */
package com.ibm.glm.xcap.common.impl;

import com.ibm.glm.common.Group;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.common.Transaction;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.exception.GlmXcapException;
import com.ibm.glm.util.PermissionConstants;
import com.ibm.glm.xcap.common.utils.ResourceListsReader;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;
import com.ibm.glm.xcap.utils.XMLUtils;

import ietf.params.xml.ns.resource.lists.DocumentRoot;
import ietf.params.xml.ns.resource.lists.util.ListsResourceUtil;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles resource-lists document
 *
 */
public class ResourceListsDocument extends XcapDocumentBase {

	private static final String CLASSNAME = ResourceListsDocument.class.getName();
	private static final Logger logger = Logger.getLogger(CLASSNAME);
	
	/**
	 * Groups created or matched during the current store or sync pass; the sweep at the end of
	 * each pass decides deletions or additions by membership in this list. It is null outside a
	 * pass, so storeListElem and syncListElem need a caller to have set it to a new list first.
	 */
	protected ArrayList processedGroupURIs = null;
	/**
	 * Re-read from configuration at the start of every request; used for domain-wide group queries
	 * and for the membership changes made while syncing.
	 */
	protected String m_superAdmin = null;
	/**
	 * Domain handed to createGroup for new groups; resolved from the request's user domain on
	 * first use and then kept on the instance.
	 */
	protected String m_glmCreationDomain = null;
	/**
	 * Prefix taken from the qualified name of the first parent element that has a colon; once set,
	 * every element created afterwards gets the same prefix. While it is still null, each
	 * createChild call checks its parent again.
	 */
	protected String m_nsprefix = null;
	
	/**
	 * Constructor. Creates a new ResourceListDocument
	 * 
	 * @param xmlUtils The XML utilities used to parse and build documents
	 * 
	 */
	public ResourceListsDocument(XMLUtils xmlUtils) {
		super(xmlUtils);	
	}

	/**
	 * Processes a STORE request for a resource-lists document 
	 * 
	 * @param requester The username of the requester
	 * @param request The xcap request containing document to be updated
	 * @param xmlData The new(updated) document data
	 */	
	protected void processStoreRequest(String requester, XCAPRequest request, String xmlData) throws GlmException
	{
		final String METHOD = "processStoreRequest(String requester, XCAPRequest request, String xmlData)";
		logger.entering(CLASSNAME, METHOD);
		// With null xmlData, the method works on the document already held in m_doc.
		if (xmlData != null) {
			try {
				// Any parse failure is rethrown as XML_PROCESSING_EXCEPTION carrying the parser's
				// message.
				m_doc = m_xmlUtils.string2Document(xmlData, false);
			}
			catch (Exception e) {
				throw new GlmXcapException("XML_PROCESSING_EXCEPTION",
										   new String[]{e.getMessage()});
			}
		}
		
		// translate XCAP request to some GLM var
		if (m_glmCreationDomain == null) {
			// These values are cached on the instance, so only the first request that reaches here
			// resolves them.
			m_glmCreationDomain = XcapUriUtils.xcapToUserDomain(request);
		}
		
		if (m_glmDomain == null) {
			m_glmDomain = XcapUriUtils.xcapToGlmDomain(request);
		}
		
		if (m_grpList == null) {
			m_grpList = GroupListFactory.getGroupList();
		}
		
		// get super admin for group operations
		m_superAdmin = m_glmConfig.getSuperAdmin();
		
		// Numbers unnamed top-level lists in document order: the first becomes
		// ImsGlmXcapUnnamedList0, the next ImsGlmXcapUnnamedList1, and so on.
		int unnamedGroupCounter = 0;
		processedGroupURIs = new ArrayList();
		
		// need to compare xml doc against groups in GLM DB to figure out
		// which groups are new, deleted or modified
		
		Element rootElem = m_doc.getDocumentElement();
		NodeList childElements = rootElem.getChildNodes();
		int numElements = childElements.getLength();
		Node nextNode = null;
		Element nextElem = null;
		for (int i=0; i < numElements; i++) {
			nextNode = childElements.item(i);
			// Only element children count; whitespace text and comments between the lists are
			// skipped.
			switch (nextNode.getNodeType()) {				
				case Node.ELEMENT_NODE:
					nextElem = (Element)nextNode;
					// A null result means the list element has a missing or blank name attribute,
					// which sends it down the unnamed branch.
					URI groupURI = storeListElem(requester,nextElem);
					if (groupURI == null) {
						// is unnamed list
						String groupName = "ImsGlmXcapUnnamedList" + unnamedGroupCounter++;
						try {
							// Only the group itself is created here; the children of an unnamed
							// top-level list are not added as its members.
							groupURI = m_grpList.createGroup(requester, groupName, m_glmCreationDomain, false);
						} catch (GlmException glme) {
							// this should not happen now as we already name the unnamed group with prefix ImsGlmXcapUnnamedList.
							// just in case it happens.
							if (glme.getMsgID().equalsIgnoreCase("GROUP_ALREADY_EXISTS")) {
								String sGroupURI = m_glmConfig.getGroupScheme()+":"+groupName+"@"+m_glmDomain;
								try {
									// On a syntax error groupURI stays null, so the group is not
									// recorded as processed.
									groupURI = new URI(sGroupURI);
								} catch (URISyntaxException urise) {
									// Can NOT happen.
								}
							} else {
								throw glme;
							}
						}
					}
					if (groupURI != null) {
						processedGroupURIs.add(groupURI);
					}
			}
		}
		
		// need to remove all the groups that are not returned in the xml
		URI[] uris = m_grpList.queryGroupURIs(m_superAdmin, null, null, m_glmDomain, false, PermissionConstants.QUERY_PERMISSION);
		ArrayList deleteGroupList = new ArrayList();
		URI existingGroup = null;
		for (int i=0;i<uris.length;i++) {
			existingGroup = uris[i];
			if (!processedGroupURIs.contains(existingGroup)) {
				deleteGroupList.add(existingGroup);
			}
		}

		if (deleteGroupList.size() > 0) {
			deleteGroups(requester, (URI[])deleteGroupList.toArray(new URI[deleteGroupList.size()]), m_glmDomain);
		}
		
		// The document is saved only after all group changes succeed; if any earlier step throws,
		// nothing is stored. getXMLDocumentAsString serializes m_doc as it stands now.
		m_grpList.storeXML(m_glmDomain, getXMLDocumentAsString());
		
		processedGroupURIs = null;
		
		logger.exiting(CLASSNAME, METHOD);
	}
	
	
	/**
	 * Loads the resource-lists document stored in the GLM DB, building it
	 * from the groups when none is stored yet, and syncs the document and
	 * the groups when the GLM DB has been marked dirty
	 * 
	 * @param requester The username of the requester
	 * @param request The read request containing document to be read
 	 */
	protected void processReadRequest(String requester, XCAPRequest request) throws GlmException
	{
		final String METHOD = "processReadRequest(String requester, XCAPRequest request)";
		logger.entering(CLASSNAME, METHOD);
		
		// translate XCAP request to some GLM var
		if (m_glmDomain == null) {
			m_glmDomain = XcapUriUtils.xcapToGlmDomain(request);
		}		
		if (m_grpList == null) {
			m_grpList = GroupListFactory.getGroupList();
		}
		
		// get super admin for group operations
		m_superAdmin = m_glmConfig.getSuperAdmin();

		// m_groupURIs is read below but not assigned in this method.
		if (!docExists(requester, request, false))
		{
			throw new GlmUserException("GROUP_NOT_FOUND", 
									   new String[] {
										   XcapUriUtils.getXcapDocumentURI(request)});
		}
		
		// Only the counts are compared, not the URIs themselves: if the super-admin query finds a
		// different number of groups than m_groupURIs holds, the read is refused.
		URI[] allGroups = m_grpList.queryGroupURIs(m_superAdmin, 
												   null, "*", m_glmDomain,true, PermissionConstants.QUERY_PERMISSION);
		if(m_groupURIs.length!=allGroups.length)
		{
			throw new GlmUserException("DENIED_QUERY_ACCESS", 
									   new String[] {
										   XcapUriUtils.getXcapDocumentURI(request)});
		}
		// A null result means no document has been saved for the domain yet.
		String xml = m_grpList.getXML(m_glmDomain);
		if (xml == null) {			
			// build resource-lists xml doc
			ResourceListsReader rlReader = new ResourceListsReader();
			// The document is generated from the groups in m_groupURIs.
			DocumentRoot documentRoot = rlReader.createDocumentXml(requester,request,m_groupURIs);
			
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			try {
				ListsResourceUtil.getInstance().save(documentRoot, outStream);
				// The generated bytes are decoded as UTF-8 and parsed into m_doc so the caller
				// reads the same content. They are also stored, so the next read takes the branch
				// below instead.
				xml = outStream.toString("UTF-8");
				m_doc = m_xmlUtils.string2Document(xml, false);
				m_grpList.storeXML(m_glmDomain, xml);
			} catch (Exception e) {
				// Failures from saving, parsing or storing are all caught here and wrapped alike.
				throw new GlmXcapException("XML_PROCESSING_EXCEPTION",
										   new String[]{e.getMessage()});
			}
		} else {
			// xml doc has existed. compare xml in GLM DB and groups. find out
			// any xml updates need to be reflected into groups and vice versa
			try {
				m_doc = m_xmlUtils.string2Document(xml, false);
			} catch (Exception e) {
				throw new GlmXcapException("XML_PROCESSING_EXCEPTION",
										   new String[]{e.getMessage()});
			}
			
			// check to see if glm DB has been dirtied meaning either xml or
			// certain group attributes has been changed
			boolean isDirty = m_grpList.setDirtyFlag(m_glmDomain, false);
			// The transaction is fetched on every read but started and ended only when a sync
			// runs.
			Transaction glmTransaction = m_grpList.getTransaction(requester);
			if (isDirty) {
				try {
					glmTransaction.start();
					// ignoreChanges stays on for the whole sync and is always switched off again
					// in the finally block before end().
					glmTransaction.ignoreChanges(true);
					if (m_glmCreationDomain == null) {
						m_glmCreationDomain = XcapUriUtils.xcapToUserDomain(request);
					}
					
					// Uses the same numbering as the store path, so the nth unnamed top-level list
					// maps to the same generated group name.
					int unnamedGroupCounter = 0;
					processedGroupURIs = new ArrayList();
					
					// need to compare xml doc against groups in GLM DB to make groups right
					ArrayList childElemToRemove = new ArrayList();
					Element rootElem = m_doc.getDocumentElement();
					NodeList childElements = rootElem.getChildNodes();
					int numElements = childElements.getLength();
					Node nextNode = null;
					for (int i=0; i < numElements; i++) {
						nextNode = childElements.item(i);
						switch (nextNode.getNodeType()) {				
							case Node.ELEMENT_NODE:
								Element listElem = (Element)nextNode;
								String groupName = listElem.getAttribute("name");
								URI groupURI = null;
								if (groupName != null && (groupName = groupName.trim()).length() > 0) {
										// syncListElem returns null when the group no longer
										// exists, and that list element is then dropped from the
										// document. Matched named groups are added to
										// processedGroupURIs inside syncListElem.
										groupURI = syncListElem(groupName, listElem);
										
										if (groupURI == null) {
											childElemToRemove.add(listElem);
										}
								} else {
									// is unnamed list
									groupName = "ImsGlmXcapUnnamedList" + unnamedGroupCounter++;
									try {
										groupURI = m_grpList.createGroup(requester, groupName, m_glmCreationDomain, false);
									} catch (GlmException glme) {
										// this should not happen now as we already name the unnamed group with prefix ImsGlmXcapUnnamedList.
										// just in case it happens.
										if (glme.getMsgID().equalsIgnoreCase("GROUP_ALREADY_EXISTS")) {
											String sGroupURI = m_glmConfig.getGroupScheme()+":"+groupName+"@"+m_glmDomain;
											try {
												groupURI = new URI(sGroupURI);
											} catch (URISyntaxException urise) {
												// Can NOT happen.
											}
										} else {
											throw glme;
										}
									}
									if (groupURI != null) {
										processedGroupURIs.add(groupURI);
									}
								}
							}
					}
					
					Iterator it = childElemToRemove.iterator();
					Element ele = null;
					while(it.hasNext())
					{
						ele = (Element)it.next();
						rootElem.removeChild(ele);
					}
					

					// Groups that the document did not account for are handled here: generated
					// unnamed groups are deleted, and any other group is appended as a new
					// top-level list element. Example: <scheme>:team@d gets a list element named
					// team, while <scheme>:ImsGlmXcapUnnamedList3@d is deleted.
					for(int i=0;i<m_groupURIs.length;i++)
					{
						URI groupURI = m_groupURIs[i];
						String groupName = getName(groupURI);
						if (!processedGroupURIs.contains(groupURI))
						{
							if(groupName.startsWith("ImsGlmXcapUnnamedList"))
							m_grpList.deleteGroup(m_superAdmin,groupURI);
							else
							{
								// createChildListElem fills the new element from the group through
								// syncListElem, which also records the group as processed.
								createChildListElem(rootElem,groupName,groupURI);
							}
						}
					}
					processedGroupURIs = null;
					
					m_grpList.storeXML(m_glmDomain, getXMLDocumentAsString());
				} catch (Throwable t) {
					// need to set dirty flag back to true
					m_grpList.setDirtyFlag(m_glmDomain, true);
					if (t instanceof GlmException) {
						throw (GlmException)t;
					} else {
						throw new GlmSystemException("GENERAL_SYSTEM_ERROR",
													 null, t);
					}
				} finally {
					glmTransaction.ignoreChanges(false);
					glmTransaction.end();
				}
			}
			
		}
			
		logger.exiting(CLASSNAME, METHOD);
	}
	
	
	// stores a named list element and its members as a group, returns null for an unnamed list
	protected URI storeListElem(String requester,Element listElem) throws GlmException
	{
		final String METHOD = "storeListElem(String requester, Element listElem)";
		logger.entering(CLASSNAME, METHOD,new Object[]{requester,listElem});
		URI groupURI = null;
		// DOM getAttribute returns an empty string for a missing attribute, so the trim-and-length
		// test treats a missing name and a blank name alike. Both leave groupURI null.
		String groupName = listElem.getAttribute("name");
		String memberName = null;
		if (groupName != null && (groupName = groupName.trim()).length() > 0) {
			
			// The counters are local to each list, so placeholder names restart at 0 in every
			// list: two entry-ref children become ImsGlmXcapEntryRef0 and ImsGlmXcapEntryRef1.
			int entryRefCounter = 0;
			int externalCounter = 0;
			int unnamedGroupCounter = 0;
			
			ArrayList memberList = new ArrayList();
			ArrayList entrySet = new ArrayList();
			
			try
			{
			
				NodeList childElements = listElem.getChildNodes();
				int numElements = childElements.getLength();
				Node nextNode = null;
				Element nextElem = null;
				String elemName = null;
				for (int i=0; i < numElements; i++) {
					nextNode = childElements.item(i);
					switch (nextNode.getNodeType()) {				
						case Node.ELEMENT_NODE:
							nextElem = (Element)nextNode;
							// getLocalName is null for elements built without namespace awareness.
							// In that case the text up to the first colon is stripped from the
							// node name, so "rl:entry" becomes "entry"; names then match
							// case-insensitively.
							elemName = nextElem.getLocalName();
							if (elemName == null) {
								elemName = nextElem.getNodeName();
								if (elemName != null) {
									int ns = elemName.indexOf(":");
									if (ns >= 0) {
										elemName = elemName.substring(ns+1);
									}
								}
							}
							if (elemName != null) {
								if (elemName.equalsIgnoreCase("list")) {
									// A nested named list is stored first, so its group exists
									// before it is added as a member. It is also recorded in
									// processedGroupURIs, which must be non-null at this point.
									URI childGroupURI = storeListElem(requester,(Element)nextNode);
									if (childGroupURI != null) {
										processedGroupURIs.add(childGroupURI);
										memberList.add(childGroupURI);
									} else {
										// is unnamed list
										memberName = "ImsGlmXcapUnnamedList" + unnamedGroupCounter++;
										memberList.add(new URI(memberName));
									}
								} else if (elemName.equalsIgnoreCase("entry")) {
									// The uri attribute is used as written. A malformed value
									// raises URISyntaxException, which is reported below as
									// MEMBER_URI_INVALID.
									memberList.add(new URI(nextElem.getAttribute("uri")));
								} else if (elemName.equalsIgnoreCase("entry-ref")) {
									// Only a positional placeholder is stored for an entry-ref,
									// not the reference itself.
									memberName = "ImsGlmXcapEntryRef" + entryRefCounter++;
									memberList.add(new URI(memberName));
								} else if (elemName.equalsIgnoreCase("external")) {
									// check to see if anchor is a URI pointing to a resource list stored in the GLM,
									// if so, no need to translate group url into an external url
									String anchorValue = nextElem.getAttribute("anchor");
									// An anchor that resolves to a GLM group becomes that group's
									// URI as a member; any other anchor gets an ImsGlmXcapExternal
									// placeholder.
									groupURI = XcapUriUtils.xcapToGroupURI(anchorValue);
									if (groupURI != null) {
										memberList.add(groupURI);
									} else {	
										// a real external reference
										memberName = "ImsGlmXcapExternal" + externalCounter++;
										memberList.add(new URI(memberName));
									}
								}
							}
					}
				}
			} catch (URISyntaxException urise) {
				// One invalid member aborts the whole list before its group is created or changed.
				throw new GlmUserException("MEMBER_URI_INVALID", 
										   new String[] {
					urise.getInput()}, urise);
			}
			
			// create the group in GLM and add its members
			try
			{
				// For a new group, every collected member is added in a single call.
				groupURI = m_grpList.createGroup(requester, groupName, m_glmCreationDomain, false);
				m_grpList.addMembers(requester,groupURI, (URI[])memberList.toArray(new URI[memberList.size()]));
			} catch (GlmException glme) {
				// group exists already: bring its members in line with the list element
				if (glme.getMsgID().equalsIgnoreCase("GROUP_ALREADY_EXISTS")) 
				{
					String sGroupURI = m_glmConfig.getGroupScheme()+":"+groupName+"@"+m_glmDomain;
					try 
					{
						groupURI = new URI(sGroupURI);
						Group aGroup = m_grpList.getGroup(requester, groupURI);
						
						URI aMemberURI = null;
						ArrayList removeLaterURIs = new ArrayList();

						Iterator it = aGroup.getMemberURIs(false);
						while(it.hasNext())
						{
							aMemberURI = (URI)it.next();
							// remove takes out one matching occurrence, so a member listed twice
							// in the element is matched only once and its duplicate is added
							// again.
							if(!memberList.remove(aMemberURI))
								removeLaterURIs.add(aMemberURI);
						}
						
						// Sub-groups are diffed the same way, because nested lists and group
						// anchors appear in memberList as group URIs.
						it = aGroup.getSubGroupURIs(false);
						while(it.hasNext())
						{
							aMemberURI = (URI)it.next();
							if(!memberList.remove(aMemberURI))
								removeLaterURIs.add(aMemberURI);
						}

						
						// These guards skip calls with empty arrays.
						if(memberList.size()>0)
						m_grpList.addMembers(requester, groupURI,(URI[])memberList.toArray(new URI[memberList.size()]));
						
						if(removeLaterURIs.size()>0)
						m_grpList.deleteMembers(requester, groupURI,(URI[])removeLaterURIs.toArray(new URI[removeLaterURIs.size()]));
						
					} catch (URISyntaxException urise) {
						throw new GlmUserException("GROUP_URI_INVALID", 
												   new String[] {
													   sGroupURI}, urise);
					}
				} else {
					throw glme;
				}
			}			
			
		}

		logger.exiting(CLASSNAME, METHOD, groupURI);
		return groupURI;
	}	
	
	/**
	 * Reconciles one named list element with its group and returns the group URI, or null when the
	 * group is not found. For real members the group wins: elements the group lacks are removed,
	 * and group members the element lacks are appended. Placeholder members that the element still
	 * has but the group has lost are added back to the group.
	 */
	protected URI syncListElem(String groupName, Element listElem) throws GlmException
	{
		final String METHOD = "syncListElem(String groupName, Element listElem)";
		logger.entering(CLASSNAME, METHOD,new Object[]{groupName,listElem});
		URI groupURI = getGroupURI(groupName);		
		Group aGroup=null;
		try{
		// Read as the super admin. Only GROUP_NOT_FOUND turns into a null result; any other error
		// propagates.
		aGroup=m_grpList.getGroup(m_superAdmin,groupURI);
		}catch (GlmException glme)
		{			
			if(glme.getMsgID().equalsIgnoreCase("GROUP_NOT_FOUND"))
			groupURI=null;
			else
			throw glme;
		}
		if (aGroup!= null)
		{
			int entryRefCounter = 0;
			int externalCounter = 0;
			int unnamedGroupCounter = 0;
			
			// Starts with every member and sub-group of the group; each matching child element
			// removes its URI, so whatever remains afterwards is in the group but not in the
			// document.
			HashSet storeBackMemberList = new HashSet();
			HashSet memberList = new HashSet();
			Iterator it = aGroup.getMemberURIs(false);
			while(it.hasNext())
				memberList.add(it.next());
				
			it = aGroup.getSubGroupURIs(false);
			while(it.hasNext())
				memberList.add(it.next());
			
			HashSet childElemToRemove = new HashSet();			
			URI memberURI = null;
			try
			{

				NodeList childElements = listElem.getChildNodes();
				int numElements = childElements.getLength();
				Node nextNode = null;
				Element nextElem = null;
				String elemName = null;
				for (int i=0; i < numElements; i++) {
					nextNode = childElements.item(i);
					switch (nextNode.getNodeType()) {				
						case Node.ELEMENT_NODE:
							nextElem = (Element)nextNode;
							elemName = nextElem.getLocalName();
							if (elemName == null) {
								elemName = nextElem.getNodeName();
								if (elemName != null) {
									int ns = elemName.indexOf(":");
									if (ns >= 0) {
										elemName = elemName.substring(ns+1);
									}
								}
							}
							if (elemName != null) {
								if (elemName.equalsIgnoreCase("list")) {
									
									String childGroupName=nextElem.getAttribute("name");
									if ( childGroupName != null && (childGroupName=childGroupName.trim()).length() != 0){
										String sChildGroupURI = m_glmConfig.getGroupScheme()+":"+childGroupName+"@"+m_glmDomain;
										// A nested named list is kept and synced recursively only
										// while the group still has it as a sub-group; otherwise
										// its element is dropped.
										if(memberList.remove(new URI(sChildGroupURI)))											
											syncListElem(childGroupName,nextElem);
										else
											childElemToRemove.add(nextElem);
									}else
									{
										// is unnamed list
										memberURI = new URI("ImsGlmXcapUnnamedList" + unnamedGroupCounter++);
										if(!memberList.remove(memberURI))
										{
											// The element is kept, and the placeholder is restored
											// in the group.
											storeBackMemberList.add(memberURI);										
										}
									}									
								} else if (elemName.equalsIgnoreCase("entry")) {
									memberURI = new URI(nextElem.getAttribute("uri"));
									if(!memberList.remove(memberURI))
									{
										// An entry whose uri the group lacks is dropped from the
										// document.
										childElemToRemove.add(nextElem);
									}
								} else if (elemName.equalsIgnoreCase("entry-ref")) {
									memberURI = new URI("ImsGlmXcapEntryRef" + entryRefCounter++);
									if(!memberList.remove(memberURI))
									{	
										storeBackMemberList.add(memberURI);																				
									}
								} else if (elemName.equalsIgnoreCase("external")) {
									String anchorValue = nextElem.getAttribute("anchor");
									memberURI = XcapUriUtils.xcapToGroupURI(anchorValue);
									if (memberURI != null) {
									if(!memberList.remove(memberURI))
										{
											childElemToRemove.add(nextElem);																					
										}
									} else {
										memberURI = new URI("ImsGlmXcapExternal" + externalCounter++);
										if(!memberList.remove(memberURI))
										{
											storeBackMemberList.add(memberURI);									
										}										
									}
								}
							}
					}
				}			

				// Removal waits until the walk is done, for the same live-NodeList reason as in
				// processReadRequest.
				it = childElemToRemove.iterator();
				while(it.hasNext())
				{
					listElem.removeChild((Node)it.next());
				}

				
			}			
			catch (URISyntaxException urise) 
			{
				throw new GlmUserException("MEMBER_URI_INVALID", 
										   new String[] {
											   urise.getInput()}, urise);
			}
			
			HashSet deleteMemberList = new HashSet();
			it = memberList.iterator();
			
			while(it.hasNext())
			{
				memberURI = (URI)it.next();
				String sMemberURI = memberURI.toString();
				// Leftover placeholders no longer have a matching element, so they are deleted
				// from the group. Example: a group holding ImsGlmXcapEntryRef1 whose list has only
				// one entry-ref loses that member.
				if(sMemberURI.startsWith("ImsGlmXcapUnnamedList")||
				   sMemberURI.startsWith("ImsGlmXcapEntryRef")||
				   sMemberURI.startsWith("ImsGlmXcapExternal"))
				{
				   deleteMemberList.add(memberURI);
				}else if ( sMemberURI.startsWith(m_glmConfig.getGroupScheme()+":"))
				{
					createChildExternalRef(listElem,aGroup,memberURI);
				}else
				{
					createChildEntryElem(listElem,aGroup,memberURI);
				}				
			}
			
			if(storeBackMemberList.size()>0)
			{
				m_grpList.addMembers(m_superAdmin, groupURI,(URI[])storeBackMemberList.toArray(new URI[storeBackMemberList.size()]));
			}
			
			if(deleteMemberList.size()>0)
			{
				m_grpList.deleteMembers(m_superAdmin, groupURI,(URI[])deleteMemberList.toArray(new URI[deleteMemberList.size()]));
			}
			// Records the group so that the read path's sweep does not treat it as unaccounted
			// for.
			processedGroupURIs.add(groupURI);
		}

		logger.exiting(CLASSNAME, METHOD, groupURI);
		return groupURI;
	}	
	
	/**
	 * Builds the group URI as scheme:name@domain from the configured scheme and m_glmDomain, the
	 * same shape used inline elsewhere in this class.
	 */
	protected URI getGroupURI(String groupName) throws GlmUserException
	{
		URI groupURI = null;
		String sGroupURI = m_glmConfig.getGroupScheme()+":"+groupName+"@"+m_glmDomain;
		try {
			groupURI = new URI(sGroupURI);
		} catch (URISyntaxException urise) {
			throw new GlmUserException("MEMBER_URI_INVALID", 
									   new String[] {
										   sGroupURI}, urise);
		}
		
		return groupURI;
	}
	
	
	protected String getName(URI memberURI)
	{
		String name = memberURI.toString();
		int colon=name.indexOf(":");
		
		if(colon !=-1)
			name = name.substring(colon+1);
		
		int at=name.indexOf("@");
				
		if(at !=-1)
			name = name.substring(0,at);
				
		return name;
	}
	
	/**
	 * Members in m_glmDomain (compared case-insensitively) become list elements, and members in
	 * other domains become external elements. A URI with no @ has no domain, so nothing is
	 * appended and null is returned.
	 */
	protected Element createChildGroupElem(Element parentElem, Group parentGroup, URI memberURI) throws GlmException
	{
		final String METHOD = "createChildGroupElem(Element parentElem, Group parentGroup, URI memberURI)";
		logger.entering(CLASSNAME, METHOD,new Object[]{parentElem, parentGroup, memberURI});
		Element ret = null;
		
		String tempURI = memberURI.toString();
		int colon=tempURI.indexOf(":");
		if(colon !=-1)
			tempURI = tempURI.substring(colon+1);
		
		String memberName=tempURI;
		String domain = null;
		int at=tempURI.indexOf("@");
		
		if(at !=-1)
		{
			memberName = tempURI.substring(0,at);
			domain = tempURI.substring(at+1);
		}
	
		if(domain != null)
		{
			if(domain.equalsIgnoreCase(m_glmDomain))
			{
				ret = createChildListElem(parentElem,memberName,memberURI);
			}else
			{
				ret = createChildExternalRef(parentElem,parentGroup,memberURI);
			}
		}
		
		logger.exiting(CLASSNAME, METHOD,ret);
		return ret;
	}	
	
	protected Element createChildExternalRef(Element parentElem, Group parentGroup, URI memberURI) throws GlmException
	{
		final String METHOD = "createChildExternalRef(Element parentElem, Group parentGroup, URI memberURI)";
		logger.entering(CLASSNAME, METHOD,new Object[]{parentElem, parentGroup, memberURI});
		Element externalRefElem = null;		
		// The anchor is the XCAP form of the member's group URI.
		String anchorValue = XcapUriUtils.glmGroupToXcapUri(memberURI.toString());
		String externalElemName = "external";
		
		// Example: a parent named "rl:list" yields prefix "rl", so the new element is
		// "rl:external". createElement gives the element a null local name, which is why the
		// readers fall back to getNodeName.
		if (m_nsprefix == null) {
			String parentElemName = parentElem.getNodeName();
			if (parentElemName != null) {
				int ns = parentElemName.indexOf(":");
				if (ns >= 0) {
					m_nsprefix = parentElemName.substring(0,ns);
				}
			}
		}

		if (m_nsprefix != null) {
			externalElemName = m_nsprefix+":"+externalElemName;
		}
		externalRefElem = m_doc.createElement(externalElemName);
		externalRefElem.setAttribute("anchor",anchorValue);
		parentElem.appendChild(externalRefElem);
		logger.exiting(CLASSNAME, METHOD,externalRefElem);
		return externalRefElem;
	}
	
	/**
	 * Appends a list element named after the group, then lets syncListElem fill it from the
	 * group's members. Because the new element starts empty, the group's placeholder members find
	 * no match and are deleted from the group, and its sub-groups are appended as external
	 * elements. The element stays appended even when the group is not found.
	 */
	protected Element createChildListElem(Element parentElem, String groupName, URI memberURI) throws GlmException
	{
		final String METHOD = "createChildListElem(Element parentElem, String groupName, URI memberURI)";
		logger.entering(CLASSNAME, METHOD,new Object[]{parentElem, groupName, memberURI});
		Element listElem = null;

		String listElemName = "list";
		if (m_nsprefix == null) {
			String parentElemName = parentElem.getNodeName();
			if (parentElemName != null) {
				int ns = parentElemName.indexOf(":");
				if (ns >= 0) {
					m_nsprefix = parentElemName.substring(0,ns);
				}
			}
		}

		if (m_nsprefix != null) {
			listElemName = m_nsprefix+":"+listElemName;
		}
		
		listElem = m_doc.createElement(listElemName);
		listElem.setAttribute("name",groupName);
		parentElem.appendChild(listElem);

		syncListElem(groupName,listElem);

		logger.exiting(CLASSNAME, METHOD,listElem);
		return listElem;
	}
	
	/**
	 * Appends an entry element whose uri attribute holds the full member URI string, using the
	 * cached or derived namespace prefix.
	 */
	protected Element createChildEntryElem(Element parentElem, Group parentGroup, URI memberURI)
	{
		final String METHOD = "createChildEntryElem(Element parentElem, Group parentGroup, URI memberURI)";
		logger.entering(CLASSNAME, METHOD,new Object[]{parentElem, parentGroup, memberURI});
		Element entryElem=null;
		String entryAttrName="uri";		
		String entryElemName = "entry";
		
		if (m_nsprefix == null) {
			String parentElemName = parentElem.getNodeName();
			if (parentElemName != null) {
				int ns = parentElemName.indexOf(":");
				if (ns >= 0) {
					m_nsprefix = parentElemName.substring(0,ns);
				}
			}
		}

		if (m_nsprefix != null) {
			entryElemName = m_nsprefix+":"+entryElemName;
		}
		entryElem = m_doc.createElement(entryElemName);
		entryElem.setAttribute(entryAttrName,memberURI.toString());
		parentElem.appendChild(entryElem);
		logger.exiting(CLASSNAME, METHOD,entryElem);
		return entryElem;
	}
}
