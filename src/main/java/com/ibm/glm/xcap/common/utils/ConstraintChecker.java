/*
 * Validates XCAP resource-lists and rls-services DOM documents, throwing a GlmException subtype at
 * the first broken constraint and returning normally otherwise. Both public entry points walk the
 * direct element children of the root and compare local names after dropping any namespace prefix.
 * Each list element goes to the recursive checkList. checkList enforces per-list uniqueness of
 * entry URIs, entry-ref paths and external anchors, and checks that they parse. It also records
 * list names in the instance's nameList, so name uniqueness spans every list checked by the same
 * instance. The group configuration is fetched lazily on first use and kept in m_config.
 */
package com.ibm.glm.xcap.common.utils;

import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.exception.GlmXcapException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConstraintChecker {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

    private static final String CLASSNAME =  ConstraintChecker.class.getName();
    private static final Logger logger = Logger.getLogger(CLASSNAME);

    /**
     * Loaded from GlmConfigFactory the first time a check needs it; checkList reads the group
     * scheme and provider domain from it to build a test URI for list names.
     */
    private GlmConfig m_config = null;
   
    /**
     * Names of every list with a non-empty name checked by this instance, across calls and nesting
     * levels; it is never cleared, so any later list reusing a recorded name fails with
     * DUPLICATE_LIST_NAME.
     */
    private ArrayList nameList = new ArrayList();
    
    
    /**
     * Only direct children of the root whose local name is list are checked; other elements and
     * text nodes are skipped, and a document without a root element passes unchecked. Exceptions
     * from checkList propagate unchanged.
     */
    public void checkResourceLists (Document doc) throws GlmException {
        
        final String METHOD = "checkResourceLists(Document doc)";
        logger.entering(CLASSNAME, METHOD);

        Element resourceLists = doc.getDocumentElement();
        if (resourceLists != null) {
            
            // First find the lists
            NodeList listNodes = resourceLists.getChildNodes();
            logger.finest("list node count = " + listNodes.getLength());
            
            // Walk through each list
            for (int i = 0; i < listNodes.getLength(); i++) {
                Node listNode = listNodes.item(i);
                
                if (listNode.getNodeType() == Node.ELEMENT_NODE) {
                    String elementType = listNode.getNodeName();
                    // Strips a prefix such as rl: so that rl:list and list are treated alike; the
                    // namespace URI itself is not checked.
                    int nsIndex = elementType.indexOf(":");
                    if(nsIndex >= 0) {
                        elementType = elementType.substring(nsIndex + 1);
                    }                

                    if (elementType.equals("list")) {
                        Element listElement = (Element) listNode;
                        this.checkList( listElement );
                    } // if node is a list
                } // if node is element
            } // for each node           
        } // if resourceLists exists
        logger.exiting(CLASSNAME, METHOD);
    }
    

   /**
    * Every element child of the root is treated as a service whatever its name, and each of its
    * element children named resource-list or list is checked; other children are ignored and the
    * service uri attribute is only logged.
    */
   public void checkRlsServices (String rlsUser, Document doc) throws GlmException {
        
        final String METHOD = "checkRlsServices(String requester, Document doc)";
        logger.entering(CLASSNAME, METHOD);

        // Loads the configuration once; checkList does the same, so either entry point can be
        // called first.
        if (m_config == null) {
            m_config = GlmConfigFactory.getGlmConfig();
        }
        
        Element rlsServices = doc.getDocumentElement();
        if (rlsServices != null) {
            
            // First find the services
            NodeList serviceNodes = rlsServices.getChildNodes();
            logger.finest("service node count = " + serviceNodes.getLength());
            
            // Walk through each service
            for (int i = 0; i < serviceNodes.getLength(); i++) {
                Node serviceNode = serviceNodes.item(i);
                
                if (serviceNode.getNodeType() == Node.ELEMENT_NODE) {
                    
                    Element serviceElement = (Element) serviceNode;
                    
                    String serviceUri = serviceElement.getAttribute("uri");
                    logger.finest("service uri = " + serviceUri);
                    
                    // For each service, there is either
                    // 1) a resource-list element with a URI
                    // 2) a list element
                    NodeList serviceMembers = serviceNode.getChildNodes();
                    
                    for (int j = 0; j < serviceMembers.getLength(); j++) {
                        Node memberNode = serviceMembers.item(j);
                        if (memberNode.getNodeType() == Node.ELEMENT_NODE) {
                    
                            String elementType = memberNode.getNodeName();
                            
                            int nsIndex = elementType.indexOf(":");
                            logger.finest("  service element type = " + elementType);
                            
                            if(nsIndex >= 0) {
                                elementType = elementType.substring(nsIndex + 1);
                            }                
    
                            // Check the resource list
                            if (elementType.equals("resource-list")) {
                                // The URI is the element's whole text content, so any whitespace
                                // around it in the document is passed to the parser as is.
                                String xcapUri = memberNode.getTextContent();
                                logger.finest("  resource-list text = " + xcapUri);
                                    
                                // Verify that the AUID is resource-lists and the XUI
                                // matches the rls-services user
                                if (xcapUri == null) {
                                    logger.finest("resource-list URI not provided");
                                    throw new GlmXcapException("XCAP_USAGE_CONSTRAINT_FAILURE", new String[] { xcapUri });
                                }
                                                                
                                XCAPRequest xcapRequest = null;
                                
                                try {
                                    // A parse failure is rethrown as a usage-constraint failure
                                    // carrying the URI text, so every resource-list problem
                                    // surfaces as the same error kind.
                                    xcapRequest = XcapUriUtils.parseURI(xcapUri);
                                } catch (GlmException ge) {
                                    logger.finest("    Not a valid XCAP URI");
                                    throw  new GlmXcapException("XCAP_USAGE_CONSTRAINT_FAILURE", new String[] { xcapUri });
                                }  
                                
                                // The reference must point into the resource-lists application
                                // usage; the AUID is compared ignoring case, so Resource-Lists
                                // also passes.
                                if (!xcapRequest.getAuid().equalsIgnoreCase("resource-lists")) {
                                    logger.finest("   resource-list should reference an AUID of resource-lists but AUID = " + xcapRequest.getAuid());
                                    throw  new GlmXcapException("XCAP_USAGE_CONSTRAINT_FAILURE", new String[] { xcapUri });
                                }
                                
                                String xui = xcapRequest.getUserName();
                                // Unlike the AUID, the XUI must equal rlsUser exactly, case
                                // included, so a service can only reference resource lists stored
                                // under its own user.
                                if (!rlsUser.equals(xui)) {
                                    logger.finest("   XUI mismatch. rls-services XUI = \'" + rlsUser + 
                                                                  "\' resource-list XUI = \'" + xui + "\'");
                                    throw  new GlmXcapException("XCAP_USAGE_CONSTRAINT_FAILURE", new String[] { xcapUri });
                                }
                            }
                            
                            // Check a complete list
                            if (elementType.equals("list")) {
                                logger.finest("Checking list");
                                // Inline lists get the same checks as top-level resource lists and
                                // add their names to the shared nameList.
                                this.checkList( (Element) memberNode );
                            }                    
                        } // if serviceMember is an element
                    } // for each memberNode
                } // if serviceNode is an element
            } // for each service                       
        } // if rlsServices exists
        logger.exiting(CLASSNAME, METHOD);
    }
    


    /**
     * Validates one list element and, recursively, its nested lists, throwing at the first
     * failure. The entry, entry-ref and external sets are local to each call, so the same entry
     * URI may appear in both a parent list and its sublist, while list names are checked against
     * the instance-wide nameList.
     */
    private void checkList(Element listElement) throws GlmException {
        
        final String METHOD = "checkList(Element listElement)";
        logger.entering(CLASSNAME, METHOD);
        
        if (m_config == null) {
            m_config = GlmConfigFactory.getGlmConfig();
        }
        
        ArrayList entryList = new ArrayList();
        ArrayList entryRefList = new ArrayList();
        ArrayList externalList = new ArrayList();

        // Get the list name
        String listName = listElement.getAttribute("name");
        logger.finest("list name = " + listName);    
            
        // An absent name attribute comes back as an empty string
        if(listName != null && listName.length() > 0) {
	        // The '@' is rejected first because the name is placed before the '@' in the test URI
	        // built below.
	        if(listName.indexOf('@') >= 0) {
		        logger.finest("  *** List name must not contain a \'@\' character");
		        throw new GlmUserException("GROUP_URI_INVALID", new String[] { listName });
	        }
            try {
                // URIs appear in many parts of the resource lists document,
                // but we know that name must be a valid URI component, so
                // check that.
                String listURI=
                    m_config.getGroupScheme() + ":" + listName + "@" + m_config.getProviderDomain();
                logger.finest("   Created test URI of " + listURI);
                new URI(listURI);
            } catch (URISyntaxException ex) {
                logger.finest("    ***Invalid URI: " + listName);
                throw new GlmUserException("GROUP_URI_INVALID", new String[] { listName }, ex);
            }

	        // Only names that pass the syntax checks are recorded, so an invalid name never blocks
	        // a later valid one.
	        if(nameList.contains(listName)) {
		        logger.finest("  ***Duplicate list name = " + listName);
		        throw new GlmXcapException("DUPLICATE_LIST_NAME", new String[] {listName});
	        }
	        nameList.add(listName);
        }

        // For each list, there can be either
        // 1) several entries
        // 2) entry-refs
        // 3) external elements
        // 4) other list elements
        NodeList listMembers = listElement.getChildNodes();
        
        for(int i = 0; i < listMembers.getLength(); i++) {
            Node listMember = listMembers.item(i);
            if(listMember.getNodeType() == Node.ELEMENT_NODE) {
                String elementType = listMember.getNodeName();             

                int nsIndex = elementType.indexOf(":");
                if(nsIndex >= 0) {
                    elementType = elementType.substring(nsIndex + 1);
                }                

                // Process the entry element
                if (elementType.equals("entry")) {
                    // An absent uri attribute comes back as an empty string, so two entries
                    // without a uri count as duplicates.
                    String entryUri = ((Element)listMember).getAttribute("uri");
                    logger.finest("   Entry Uri = " + entryUri);
                    // Verify that the entries are unique and are valid URIs
                    if(entryList.contains(entryUri)) {
                        logger.finest("    ***Duplicate Entry URI = " + entryUri);
                        throw new GlmUserException("MEMBER_ALREADY_EXISTS", new String[] {entryUri});
                    } else {
                    	entryList.add(entryUri);	
                    }
                    try {
                        // Only general URI syntax is checked here; the scheme and form of the
                        // member address are not restricted.
                        new URI(entryUri);
                    } catch (URISyntaxException ex) {
                        logger.finest("    ***Invalid URI: " + entryUri);
                        throw new GlmUserException("MEMBER_URI_INVALID", new String[] {entryUri}, ex);
                    }
                    
                }
 
                // Process the entry-ref element
                if (elementType.equals("entry-ref")) {
                    String entryRef = ((Element)listMember).getAttribute("ref");
                    logger.finest("   Entry Ref = " + entryRef);
                    
                    // Verify that the entryRefs are unique
                    if(entryRefList.contains(entryRef)) {
                        logger.finest("    ***Duplicate Entry Ref = " + entryRef);
                        throw new GlmUserException("MEMBER_ALREADY_EXISTS", new String[] { entryRef});
                    } else {
                    	entryRefList.add(entryRef);	
                    }
                    
                    // Verify that the URI is a valid XCAP URI
                    XCAPRequest xcapRequest = new XCAPRequest();
                        
                    // The ref is treated as a relative XCAP path; one leading slash is removed
                    // before parseXcapPath fills xcapRequest from it.
                    if (entryRef.startsWith("/")) entryRef = entryRef.substring(1);
                        
                    try {
                        XcapUriUtils.parseXcapPath(xcapRequest, entryRef);
                    } catch (GlmException ge) {
                        logger.finest("    Not a valid relative XCAP URI");
                        throw  new GlmXcapException("XCAP_USAGE_CONSTRAINT_FAILURE", new String[] { entryRef });
                    }  
                                
                    // Verify the XCAP URI has an xpath extension that appears to point to an entry element
                    if (xcapRequest == null || xcapRequest.getXpathExtension() == null) {
                        logger.finest("    entry-ref should point to an entry element, but no XPATH was provided");
                        throw  new GlmXcapException("XCAP_USAGE_CONSTRAINT_FAILURE", new String[] { entryRef });
                    }
                }
                
                // Process the external element
                if (elementType.equals("external")) {
                    String anchor = ((Element)listMember).getAttribute("anchor");
                    logger.finest("   External Anchor = " + anchor);
                    
                    // Verify that the externals are unique
                    if(externalList.contains(anchor)) {
                        logger.finest("    ***Duplicate external = " + anchor);
                        throw new GlmUserException("MEMBER_ALREADY_EXISTS", new String[] { anchor });
                    } else {
                    	externalList.add(anchor);	
                    }

                    // Verify that the URI is a valid XCAP URI
                    XCAPRequest xcapRequest = null;
                        
                    try {
                        // Unlike entry-ref, the anchor must be a full XCAP URI, parsed by parseURI
                        // rather than as a relative path.
                        xcapRequest = XcapUriUtils.parseURI(anchor);
                    } catch (GlmException ge) {
                        logger.finest("    Not a valid XCAP URI");
                        throw  new GlmXcapException("XCAP_USAGE_CONSTRAINT_FAILURE", new String[] { anchor });
                    }  
                                
                    // Verify the XCAP URI has an xpath extension that appears to point to a list
                    if (xcapRequest == null || xcapRequest.getXpathExtension() == null) {
                        logger.finest("    external should point to a list, but no XPATH was provided");
                        throw  new GlmXcapException("XCAP_USAGE_CONSTRAINT_FAILURE", new String[] { anchor });
                    }
                }
                 
                // Process any sublists
                if (elementType.equals("list")) {
                    logger.finest("  Processing sublist");
                    // Recursion depth follows list nesting in the document; each sublist gets
                    // fresh member sets but shares nameList.
                    checkList( (Element)listMember);
                    logger.finest("  Finished processing sublist");
                }
            } // if member is an element            
        } // for each listMember
        logger.finest("Finished processing list:" + listName);
        logger.exiting(CLASSNAME, METHOD);
    }
                          
}
