/*
 * Serves the rls-services document, whose services are kept as members of GLM groups named
 * rls-services_index, alongside the raw XML stored per GLM domain. Reads and stores first compare
 * the index groups the requester can reach with the ones the super admin can reach, and go on only
 * when the counts are equal. A read uses stored XML when present and otherwise rebuilds the
 * document from group membership. A store parses the new XML into service entries, then either
 * creates the groups or clears them and fills the first group again. m_groupURIs, set by the
 * permission check, drives clearGlmDoc and updateDocument, and m_docBackup from a read is what a
 * failed update replays.
 */
package com.ibm.glm.xcap.common.impl;

import com.ibm.glm.common.Group;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.exception.GlmXcapException;
import com.ibm.glm.util.PermissionConstants;
import com.ibm.glm.xcap.common.utils.RlsServicesReader;
import com.ibm.glm.xcap.common.utils.RlsServicesWriter;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;
import com.ibm.glm.xcap.utils.XMLUtils;

import ietf.params.xml.ns.rls.services.DocumentRoot;
import ietf.params.xml.ns.rls.services.util.ServicesResourceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class RlsServicesDocument
    extends XcapDocumentBase
{
  public static final String COPYRIGHT =
  "\n\n"
      +
      "Licensed Materials - Property of ExampleCo \n\n"
      +
      "5724-O05\n\n"
      +
      "(C) Copyright ExampleCo Corp. 2006  All Rights Reserved. \n\n"
      +
      "US Government Users Restricted Rights - Use, duplication, or \n"
      +
      "disclosure restricted by GSA ADP Schedule Contract with \n"
      +
      "ExampleCo Corp.\n\n";

  
  private static final String CLASSNAME =
      RlsServicesDocument.class.getName();
  private static final Logger logger =
    Logger.getLogger(CLASSNAME);
  
  
  
  /**
   * Index groups the requester can reach, as of the last read or store; clearGlmDoc empties each
   * one, and updates write into element 0.
   */
  private URI[] m_groupURIs = new URI[0];
  /**
   * Document from the last read, either parsed from stored XML or rebuilt from groups;
   * updateDocument uses it to replay the previous services when an update fails.
   */
  private Document m_docBackup=null;
  
  
  public RlsServicesDocument(XMLUtils xmlUtils)
  {
    super(xmlUtils);
  }
  
  /**
   * Requires at least one reachable index group and the same count the super admin sees, then sets
   * m_doc from stored XML or, when none is stored, from the current group contents.
   */
  protected void processReadRequest(String requester,
                                    XCAPRequest request)
      throws GlmException
  {
    final String METHOD =
                            "processReadRequest(String requester, XCAPRequest request)";
    logger.entering(CLASSNAME,METHOD);

    
    String glmDomain = XcapUriUtils.xcapToGlmDomain(request);
    String superAdmin = m_glmConfig.getSuperAdmin();
    // Make sure the requester can see the document group
    m_groupURIs = m_grpList.queryGroupURIs(requester,
                                           null,
                                           "rls-services_index",
                                           glmDomain,
                                           true,
                                           PermissionConstants.QUERY_PERMISSION);
    if (m_groupURIs.length == 0) {
      throw new GlmUserException("GROUP_NOT_FOUND",
                                 new String[] {XcapUriUtils.getXcapDocumentURI(request)});
    }

    // Example: the super admin sees 3 index groups and the requester sees 2, so the read is denied
    // even though some are visible.
    URI[] allGroups = m_grpList.queryGroupURIs(superAdmin,
                                           null,
                                           "rls-services_index",
                                           glmDomain,
                                           true,
                                           PermissionConstants.QUERY_PERMISSION);
    if (m_groupURIs.length != allGroups.length) {
      throw new GlmUserException("DENIED_QUERY_ACCESS",
                                 new String[] {XcapUriUtils.getXcapDocumentURI(request)});
    }   
    // retrieve stored XML configuration
    String xml = m_grpList.getXML(glmDomain);
    
    if (xml != null) {
          try {
              m_doc = m_xmlUtils.string2Document(xml, false);

          } catch (java.lang.Exception e) {
                    throw new GlmXcapException("XML_PROCESSING_EXCEPTION",
                                               new String[] {e.getMessage()});
               }
          
           logger.finest("Retrieved stored XML document");
          
           
           //
           // Keep a copy of the originally read document so that
           // a failed update can be rolled back to it.
           //
           m_docBackup = m_doc;
    }
    else {
    
        //construct document from GLM groups    
        RlsServicesReader rsReader = new RlsServicesReader();
        
        // Only the groups the requester can reach feed the rebuilt document; the count check above
        // ensures they are all of the domain's index groups.
        DocumentRoot documentRoot = rsReader.createDocumentXml(requester, 
                                                               m_groupURIs);
    
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        
        try{
          ServicesResourceUtil.getInstance().save(documentRoot,
                                                  outStream);
          // The model is serialized and parsed again so that m_doc is a DOM document in both
          // branches.
          xml = outStream.toString("UTF-8");
    
          m_doc = m_xmlUtils.string2Document(xml, false);
         } catch (java.lang.Exception e) {
             throw new GlmXcapException("XML_PROCESSING_EXCEPTION",
                                        new String[] {e.getMessage()});
         }
        
        //
        // Keep a copy of the constructed document so that
        // a failed update can be rolled back to it.
        //
        m_docBackup = m_doc;
    
    }
    
    logger.exiting(CLASSNAME,METHOD);
  }

  /**
   * Checks admin rights as a read does, but treats an unknown search domain as having no groups,
   * then parses the XML and creates or updates.
   */
  protected void processStoreRequest(String requester, XCAPRequest request, String xmlData)
  throws GlmException
{
  final String METHOD =
                          "processStoreRequest(String requester, XCAPRequest request)";
  logger.entering(CLASSNAME,METHOD);

  
  String glmDomain = XcapUriUtils.xcapToGlmDomain(request);
  String superAdmin = m_glmConfig.getSuperAdmin();
  // Make sure we have permissions to write the document
  m_groupURIs = new URI[0];
  try {
    m_groupURIs = m_grpList.queryGroupURIs(requester,
                                           null,
                                           "rls-services_index",
                                           glmDomain,
                                           true,
                                           PermissionConstants.ADMIN_PERMISSION);
  }
  catch(GlmException e) {
    // SEARCH_DOMAIN_NOT_FOUND leaves the array empty, so a first store into a new domain goes to
    // createDocument.
    if (!e.getMsgID().equals("SEARCH_DOMAIN_NOT_FOUND")) {
      throw e;
    }
  }
 
  URI[] allGroups = new URI[0];
  try {
    allGroups = m_grpList.queryGroupURIs(superAdmin,
                                         null,
                                         "rls-services_index",
                                         glmDomain,
                                         true,
                                         PermissionConstants.ADMIN_PERMISSION);
  }
  catch(GlmException e) {
      if (!e.getMsgID().equals("SEARCH_DOMAIN_NOT_FOUND")) {
          throw e;
        }
    }

  logger.finest("m_groupURIs.length = "+m_groupURIs.length+"  allGroups.length = "+allGroups.length);
  if (m_groupURIs.length != allGroups.length) {
    throw new GlmUserException("DENIED_ADMIN_ACCESS",
                               new String[] {XcapUriUtils.getXcapDocumentURI(request)});
  } 

  // Parsing happens before any group change, so malformed or null XML is rejected with nothing
  // modified.
  List serviceList = getServiceList(xmlData);

  if (m_groupURIs.length == 0) {
    createDocument(requester, request, serviceList, xmlData);
  }
  else {
    updateDocument(requester, request, serviceList, xmlData);
  }

  logger.exiting(CLASSNAME,METHOD);  

}

/**
 * Lets RlsServicesWriter build the groups for the service list, then stores the raw XML. On
 * failure the inherited delete removes partial results, its errors are only logged, and the
 * original error is rethrown.
 */
private void createDocument(String requester, XCAPRequest request, List serviceList, String xmlData) 
throws GlmException
{
    RlsServicesWriter rsWriter = new RlsServicesWriter(m_grpList);
    
    try {
            rsWriter.createGroup(requester, request, serviceList);
            if (xmlData != null) {
                m_grpList.storeXML(XcapUriUtils.xcapToGlmDomain(request), xmlData);
            }
    }
    catch (GlmException e)
    {
        logger.finest("Exception occured during creation of rls-services document: "+e.getMessage());
        logger.finest("deleting any leftovers");
        try{
            processDeleteRequest(requester, request);
        }
        catch (Exception e1)
        {
            logger.finest("Exception while deleting leftovers. Message:"+e1.getMessage());
        }
        
        logger.finest("re-throwing exception");
        throw e;
    }
    
    
}

/**
 * Replaces group contents rather than the groups themselves: members are cleared, the new services
 * are written into the first index group, and the XML is stored last, only after the groups were
 * written without error.
 */
private void updateDocument(String requester, XCAPRequest request, List serviceList, String xmlData) 
throws GlmException
{
  RlsServicesWriter rsWriter = new RlsServicesWriter(m_grpList);
  
  try {
    // clearing original document
    clearGlmDoc(requester, request);
    // populating GLM from the new document
    rsWriter.processServiceList(requester, request, m_groupURIs[0], serviceList);
    if (xmlData != null) {
        m_grpList.storeXML(XcapUriUtils.xcapToGlmDomain(request), xmlData);
    }
  }
  catch (GlmException e)
  {
      logger.finest("Exception occured during update of a document: "+e.getMessage());
      logger.finest("m_docBackup="+m_docBackup);
    // Rollback clears the members again and replays the services of the last read document. An
    // error during the clearing or the replay is only logged, and the update error is rethrown.
    if (m_docBackup != null) {
        logger.finest("Restoring originally read document");
        
        List oldServiceList = null;
        String oldXmlData = null;
       
        try
        {
            clearGlmDoc(requester, request);
            // The backup DOM goes through a string and the same parser as new input, so the replay
            // gets a service list in the same form.
            oldXmlData = m_xmlUtils.node2String(m_docBackup);
            oldServiceList = getServiceList(oldXmlData);
            request.setXmlData(oldXmlData);
            rsWriter.processServiceList(requester, request, m_groupURIs[0], oldServiceList);
        }
        catch (Exception e1)
        {
            logger.finest("Exception while restoring backup. Message:"+e1.getMessage());
        }
     }
 
        
    logger.finest("re-throwing exception");
    throw e;
    }
}


/**
 * Removes every member of each group in m_groupURIs with one deleteMembers call per group; the
 * groups themselves remain, and a group without members makes no delete call.
 */
private void clearGlmDoc(String requester, XCAPRequest request)
throws GlmException
{
  String glmDomain = XcapUriUtils.xcapToGlmDomain(request);
  String superAdmin = m_glmConfig.getSuperAdmin();
  
  

  for (int i = 0; i < m_groupURIs.length; i++) {
    ArrayList memberList = new ArrayList();
  
    Group group = m_grpList.getGroup(requester, m_groupURIs[i]);
    // The iterator's members are gathered into a list and turned into a URI array, the form
    // deleteMembers takes.
    Iterator iter = group.getMemberURIs(false);
    while (iter.hasNext()) {
      memberList.add((URI)iter.next());
    }
    
    if (memberList.size() > 0) {
      URI[] memberArray = new URI[memberList.size()];     
      memberArray = (URI[])memberList.toArray(memberArray);
      m_grpList.deleteMembers(requester, m_groupURIs[i], memberArray);
    }    
  }

}

/**
 * Parses the XML as UTF-8 through the rls-services resource utility and returns the service
 * entries of its root; any failure, including null input, becomes an XML processing error.
 */
private List getServiceList(String xmlData) throws GlmXcapException
{
    logger.finest("Loading the provided XML into Java object");
    
    DocumentRoot documentRoot = null;
    

    try
    {
      ByteArrayInputStream inStream = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
      documentRoot = ServicesResourceUtil.getInstance().load(inStream);
    }
    catch (Exception e)
    {
        throw new GlmXcapException("XML_PROCESSING_EXCEPTION",
                                   new String[] {e.getMessage()});
    }
    
    List serviceList = documentRoot.getRlsServices().getService();
    
    return serviceList;
}

  
}
