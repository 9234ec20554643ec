/*
 * Serves as the base for XCAP document types, mapping the read, store and delete of one document
 * onto the groups that a GLM domain derived from the request holds in the group list. Store and
 * delete wrap the subclass or delete work in a per-requester transaction that is started before it
 * and ended in a finally block, and both clear the cached ETag; reads go straight to the subclass.
 * docExists and getEtag keep their results in instance fields, so one instance is meant for one
 * document. Deleting a whole document first checks that the requester administers as many groups
 * as the super admin sees, then deletes the top-level groups with their subgroup trees, then the
 * leftover subgroups.
 */
package com.ibm.glm.xcap.common.impl;

import com.ibm.glm.common.Group;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.exception.GlmXcapException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.util.PermissionConstants;
import com.ibm.glm.xcap.common.XcapDocument;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;
import com.ibm.glm.xcap.utils.XMLUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

public abstract class XcapDocumentBase implements XcapDocument {
  public static final String COPYRIGHT = IBMCopyrightInsert.COPYRIGHT;
  
  
  private static final String CLASSNAME = XcapDocumentBase.class.getName();
  private static final Logger logger = Logger.getLogger(CLASSNAME);
  
  
	/**
	 * DOM set through setXMLDocument; the two-argument storeXcapDocument serializes it and stores
	 * the result.
	 */
	protected Document m_doc;
	protected XMLUtils m_xmlUtils; 
  protected GlmConfig m_glmConfig;
  protected GroupList m_grpList = null;
  protected String m_glmDomain;
  /**
   * docExists queries the repository only once per instance; this flag records that it ran, and
   * m_docExists holds the answer returned on every later call.
   */
  private boolean m_docExistsRun = false;
  private boolean m_docExists = false;
  /**
   * Group URIs found by the docExists query, or null if that query never succeeded.
   */
  protected URI[] m_groupURIs;
  /**
   * Cached ETag, cleared at the start of each store and delete so the next getEtag reads it again
   * from the repository.
   */
  private String m_docEtag = null;
  
	public XcapDocumentBase(XMLUtils xmlUtils) {
		m_xmlUtils = xmlUtils;
    init();
	}
  
	/**
	 * Any failure here is printed and swallowed, so m_glmConfig or m_grpList can stay null;
	 * docExists and delete fetch the group list again if needed, while store, getEtag and
	 * processDeleteRequest's use of m_glmConfig do not.
	 */
	private void init() {
    try {
      if (m_xmlUtils == null)
        m_xmlUtils = new XMLUtils();
      m_glmConfig = GlmConfigFactory.getGlmConfig();
      m_grpList = GroupListFactory.getGroupList();
    } catch (Exception e) {
      e.printStackTrace();
    }
	}
  
	public void readXcapDocument(String requester, XCAPRequest request) throws GlmException {
    final String METHOD = "readXcapDocument(String requester, XCAPRequest request)";
    logger.entering(CLASSNAME, METHOD, new String[]{requester, request.getXmlName()});
    processReadRequest(requester, request);
    logger.exiting(CLASSNAME, METHOD);
	}
  
	public void storeXcapDocument(String requester, XCAPRequest request, String xmlData) throws GlmException {
    final String METHOD = "storeXcapDocument(String requester, XCAPRequest request)";
    logger.entering(CLASSNAME, METHOD, new String[]{requester, request.getXmlName()});
    logger.finest("Starting 'store' transaction");
    // The transaction is ended in the finally block, so it closes whether processStoreRequest
    // returns or throws.
    m_grpList.getTransaction(requester).start();
    m_docEtag = null;
    try {
      processStoreRequest(requester, request, xmlData);
    } catch (GlmException e) {
      throw e;
    } finally {
      logger.finest("Stopping 'store' transaction");
      m_grpList.getTransaction(requester).end();
    }
    logger.exiting(CLASSNAME, METHOD);
	}
  
	public void deleteXcapDocument(String requester, XCAPRequest request) throws GlmException {
    final String METHOD = "deleteXcapDocument(String requester, XCAPRequest request)";
    logger.entering(CLASSNAME, METHOD, new String[]{requester, request.getXmlName()});
    logger.finest("Starting 'delete' transaction");
    if (m_grpList == null) {
      try {
        m_grpList = GroupListFactory.getGroupList();
      } catch (GlmMBeanNotActiveException e) {
        throw new GlmSystemException("MBEAN_NOT_ACTIVE", new String[]{e.getMessage()});
      }
    }
    m_grpList.getTransaction(requester).start();
    m_docEtag = null;
    try {
      processDeleteRequest(requester, request);
    } catch (GlmException e) {
      throw e;
    } finally {
      logger.finest("Stopping 'delete' transaction");
      m_grpList.getTransaction(requester).end();
    }
    logger.exiting(CLASSNAME, METHOD);
    logger.exiting(CLASSNAME, METHOD);
	}
  
	protected abstract void processReadRequest(String requester, XCAPRequest request) throws GlmException;
  
	protected abstract void processStoreRequest(String requester, XCAPRequest request, String xmlData) throws GlmException;
  
	/**
	 * Serializes the held DOM and hands the text to the three-argument store; when no DOM has been
	 * set, nothing is stored and no error is raised.
	 */
	public void storeXcapDocument(String requester, XCAPRequest request) throws GlmException {
    final String METHOD_NAME = "storeXcapDocument(String requester, XCAPRequest request)";
    logger.entering(CLASSNAME, METHOD_NAME);
		if (m_doc != null) {
			try {
				storeXcapDocument(requester, request, m_xmlUtils.node2String(m_doc));
			} catch (TransformerConfigurationException e) {
				throw new GlmXcapException("XML_PROCESSING_EXCEPTION", new String[]{e.getMessage()});
			} catch (TransformerException e) {
				throw new GlmXcapException("XML_PROCESSING_EXCEPTION", new String[]{e.getMessage()});
			}
		}
    logger.exiting(CLASSNAME, METHOD_NAME);
	}
  
	public void setXMLDocument(Document doc) {
		m_doc = doc;
	}
	
	public Document getXMLDocument() {
		return m_doc;
	}
  
	/**
	 * Transformer failures while serializing are turned into GlmXcapException with the
	 * XML_PROCESSING_EXCEPTION message id.
	 */
	public String getXMLDocumentAsString() throws GlmException {
		String xml = null;
		try {
			xml = m_xmlUtils.node2String(m_doc);
		} catch (TransformerConfigurationException e) {
			throw new GlmXcapException("XML_PROCESSING_EXCEPTION", new String[]{e.getMessage()});
		} catch (TransformerException e) {
			throw new GlmXcapException("XML_PROCESSING_EXCEPTION", new String[]{e.getMessage()});
		}
		return xml;
	}
  
	public String getEtag(String requester, XCAPRequest request) throws GlmException {
    final String METHOD_NAME = "getEtag(String requester, XCAPRequest request)";
    logger.entering(CLASSNAME, METHOD_NAME);
    // Only a null cache triggers a repository lookup, keyed by the GLM domain derived from the
    // request.
    if (m_docEtag == null) {
      logger.finest("retrieving eTag from repository");
      String glmDomain = XcapUriUtils.xcapToGlmDomain(request);
			m_docEtag = m_grpList.getETag(requester, glmDomain);
    }
    logger.exiting(CLASSNAME, METHOD_NAME, m_docEtag);
		return m_docEtag;
	}
  
  /**
   * Checks existence by querying every group ("*") in the request's domain with all members, at
   * admin permission for updates and query permission otherwise. The first answer is cached, so
   * later calls return it even with a different forUpdate value. SEARCH_DOMAIN_NOT_FOUND counts as
   * a missing document and is cached as false; any other GlmException is rethrown without setting
   * the run flag, so the next call queries again.
   */
  public boolean docExists(String requester, XCAPRequest request, boolean forUpdate) throws GlmException {
    final String METHOD_NAME = "docExists(String requester, XCAPRequest request, boolean forUpdate)";
    logger.entering(CLASSNAME, METHOD_NAME);
    if (m_docExistsRun == false) {
      try {
        m_glmDomain = XcapUriUtils.xcapToGlmDomain(request);
        if (m_grpList == null){
          m_grpList = GroupListFactory.getGroupList();
        }
        // permission level: admin when updating, query when reading
        int permission = forUpdate?PermissionConstants.ADMIN_PERMISSION:PermissionConstants.QUERY_PERMISSION;
        // check for existance by getting a full list with all members
        m_groupURIs = m_grpList.queryGroupURIs(requester, null, "*", m_glmDomain, true, permission);
        // One visible group is enough; an empty result leaves the answer false.
        if (m_groupURIs.length > 0) {
          m_docExists = true;
        }
      } catch (GlmMBeanNotActiveException e) {
        throw new GlmSystemException("MBEAN_NOT_ACTIVE", new String[]{e.getMessage()});
      } catch (GlmException e) {
        if (!e.getMsgID().equals("SEARCH_DOMAIN_NOT_FOUND")) {
          e.printStackTrace();
          throw e;
        }
      }
      m_docExistsRun = true;
    }
    logger.exiting(CLASSNAME, METHOD_NAME, Boolean.valueOf(m_docExists));
    return(m_docExists);
  }
  
  /**
   * Any exception, including one from an unset group list, yields false rather than propagating.
   */
  public boolean isAdmin(String requester) {
    try {
      return m_grpList.getAdminDomainList(requester).isAdmin(requester);
    } catch (Exception e) {
      return false;
    }
  }
  
  protected void processDeleteRequest(String requester, XCAPRequest request) throws GlmException {
    final String METHOD_NAME = "processDeleteRequest(String requester, XCAPRequest request)";
    logger.entering(CLASSNAME, METHOD_NAME);
    try {
      String glmDomain = XcapUriUtils.xcapToGlmDomain(request);
      if (m_grpList == null) {
        m_grpList = GroupListFactory.getGroupList();
      }
      
      // Only groups the requester may administer in this domain are candidates for deletion.
      URI[] deleteURIs = m_grpList.queryGroupURIs(requester, null, "*", glmDomain, true, PermissionConstants.ADMIN_PERMISSION);
      
      // No such group gives GROUP_NOT_FOUND for the pattern "*@" plus the domain.
      if(deleteURIs.length <= 0){
        throw new GlmUserException("GROUP_NOT_FOUND", new String[]{"*@"+glmDomain});
      }

      //Only users with super admin should be able to delete an entire document.  All others 
      //can make changes only as openly setup within the document itself. 
      String superAdmin = m_glmConfig.getSuperAdmin();
      // The same query run as the super admin gives every group in the domain. Only the counts are
      // compared: if the super admin sees 5 groups and the requester administers 3, access is
      // denied; if both see 5, the requester's groups are deleted.
      URI[] allGroups = m_grpList.queryGroupURIs(superAdmin, null, "*", glmDomain, true, PermissionConstants.ADMIN_PERMISSION);
      if(deleteURIs.length != allGroups.length){
           
        throw new GlmUserException("DENIED_ADMIN_ACCESS", new String[]{XcapUriUtils.getXcapDocumentURI(request)});
      }

      deleteGroups(requester, deleteURIs, glmDomain);

    } catch (GlmMBeanNotActiveException e) {
      throw new GlmSystemException("MBEAN_NOT_ACTIVE", new String[]{e.getMessage()});
    }
    logger.exiting(CLASSNAME, METHOD_NAME);
  }
  
  /**
   * Deletes the given groups in two passes, checking all of them first so that a group contained
   * in a group of another domain aborts the delete before anything is removed.
   */
  protected void deleteGroups(String requester, URI[] deleteURIs, String glmDomain) throws GlmException {
    final String METHOD_NAME = "deleteGroups(String requester, URI[] deleteURIs, String glmDomain)";
    logger.entering(CLASSNAME, METHOD_NAME, new String[]{requester, glmDomain});
    ArrayList primaryList = new ArrayList();   // met all requirements for deletion
    ArrayList subgroupList = new ArrayList();  // member of existing groups
    for(int i = 0; i < deleteURIs.length; i++){
      //Make sure if this group is a member of other groups, that they are
      //in this document domain.
      Group group = m_grpList.getGroup(requester, deleteURIs[i]);
      URI[] membership = m_grpList.queryGroupMembership(m_glmConfig.getSuperAdmin(), deleteURIs[i]);
      // A group contained in some other group is kept by URI in subgroupList; one contained in no
      // group is fetched as a Group for primaryList and deletion of its tree.
      if(membership.length > 0){
        subgroupList.add(deleteURIs[i]);
      } else {
        primaryList.add(group);
      }
      for(int j=0; j < membership.length; j++){
        String uriString = membership[j].toString();
        logger.finest("Group " + deleteURIs[i] + " is a member of group " + uriString);
        if(!glmDomain.equalsIgnoreCase(uriString.substring(uriString.indexOf('@')+1))){
          logger.finest("This is a different document domain than " + glmDomain) ;

          throw new GlmUserException("GROUP_IS_A_MEMBER", new String[]{uriString});
        }
      }
    }
    
    
    // delete the primary groups and their subgroups, removing those subgroups from the subgroup list
    logger.finest("Deleting primary group");
    // Each top-level group is deleted with its whole subgroup tree; subgroups reached this way are
    // removed from subgroupList so they are not deleted a second time below.
    for (int i=0 ; i<primaryList.size() ; i++) {
      deleteGroupAndSubgroups(requester, (Group)primaryList.get(i), subgroupList);
    }
    
    // if the list is not empty, then these groups are subgroups in this glm domain but,
    // are not part of any other grouplist within this domain
    
    logger.finest("remaining subgroups count ="+ subgroupList.size());
    // delete the remaining subgroups, ignoring any failures
    for (int i=0 ; i<subgroupList.size() ; i++) {
      try {
        logger.finest("deleting subgroup:" + (URI) subgroupList.get(i));
        m_grpList.deleteGroup(requester, (URI)subgroupList.get(i));
      } catch(GlmException e){
      }
    }
    logger.exiting(CLASSNAME, METHOD_NAME);
  }
  
  /**
   * Recursively lookup subgroups and delete the group and the subgroups below it.
   * @param group
   * @throws GlmException
   */
  private void deleteGroupAndSubgroups(String requester, Group group, List primarySubgroupList) throws GlmException {
    final String METHOD_NAME = "deleteGroupAndSubgroups( String requester, Group group, List primarySubgroupList)";
    logger.entering(CLASSNAME, METHOD_NAME, new String[]{requester, group.getURI().toString()});
    // Subgroup Group objects are fetched while the parent still exists and deleted by recursion
    // after it.
    ArrayList subgroupList = new ArrayList();
    Iterator iter = group.getSubGroupURIs(false);
    while (iter.hasNext()) {
      URI subgroupURI = (URI)iter.next();
      logger.finest("found subgroup:" + subgroupURI);
      subgroupList.add(m_grpList.getGroup(requester, subgroupURI));
      //Remove all subgroups that are now marked for deletion from the primary subgroup list.
      for(int j=0; j < primarySubgroupList.size(); j++){
        if(((URI)primarySubgroupList.get(j)).equals(subgroupURI)){
          logger.finest("removing '" + subgroupURI + "' from primary subgroup list");
          primarySubgroupList.remove(j);
          
          break;
        }
      }
    }
    logger.finest("Deleting group:" + group.getURI());
    // The parent is deleted before its subgroups, whose recursion then uses the Group objects
    // collected above.
    m_grpList.deleteGroup(requester, group.getURI());
    for (int i=0 ; i<subgroupList.size() ; i++) {
      deleteGroupAndSubgroups(requester, (Group)subgroupList.get(i), primarySubgroupList);
    }

    logger.exiting(CLASSNAME, METHOD_NAME);
  }
}
