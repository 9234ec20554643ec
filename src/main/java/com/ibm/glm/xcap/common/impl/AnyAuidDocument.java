/*
 * Serves an XCAP document of any application usage as opaque XML stored per GLM domain, with
 * access controlled through a marker group named ImsGlmXcap_XML_Only. Reads and stores first get
 * the marker groups the requester can reach and the ones the super admin can reach, and go on only
 * when the two counts agree. A read parses the stored XML into m_doc and sets the response content
 * type. A store either creates the marker group or overwrites the XML. m_docBackup, set by a read,
 * is what a later failed update on the same instance hands back.
 */
package com.ibm.glm.xcap.common.impl;

import com.ibm.glm.common.Attribute;
import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.beans.AttributeBean;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.exception.GlmXcapException;
import com.ibm.glm.util.PermissionConstants;
import com.ibm.glm.xcap.common.utils.RlsServicesWriter;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;
import com.ibm.glm.xcap.utils.XMLUtils;

import java.net.URI;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class AnyAuidDocument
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
      AnyAuidDocument.class.getName();
  private static final Logger logger =
    Logger.getLogger(CLASSNAME);
 
  
  /**
   * Marker group URIs the requester can reach, as found by the last read or store; a store resets
   * it to empty before querying, so an unknown domain leaves it empty.
   */
  private URI[] m_groupURIs = new URI[0];
  /**
   * Document parsed by the last read that found stored XML; updateDocument hands it back through
   * the request when storing fails, and it stays null if no such read ran.
   */
  private Document m_docBackup=null;
 
    
  public AnyAuidDocument(XMLUtils xmlUtils)
  {
    super(xmlUtils);
  }

  
  /**
   * Checks that the requester can query the marker group, then loads the domain's stored XML into
   * m_doc; when nothing is stored, m_doc and the content type are left as they were.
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
                                           "ImsGlmXcap_XML_Only",
                                           glmDomain,
                                           true,
                                           PermissionConstants.QUERY_PERMISSION);
    // A requester who can reach no marker group gets a missing-document error, before any
    // comparison with the super admin's view.
    if (m_groupURIs.length == 0) {
      throw new GlmUserException("GROUP_NOT_FOUND",
                                 new String[] {XcapUriUtils.getXcapDocumentURI(request)});
    }


    URI[] allGroups = m_grpList.queryGroupURIs(superAdmin,
                                               null,
                                               "ImsGlmXcap_XML_Only",
                                               glmDomain,
                                               true,
                                               PermissionConstants.QUERY_PERMISSION);
    // The super admin's result counts every marker group in the domain, so a smaller count means
    // some are hidden from the requester: for example 1 reachable out of 2 is denied.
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
                    // Any parse failure, whatever its type, becomes an XML processing error
                    // carrying the parser's message.
                    throw new GlmXcapException("XML_PROCESSING_EXCEPTION",
                                               new String[] {e.getMessage()});
               }
          
           logger.finest("Retrieved stored XML document");
          
           
           //
           // Keep a copy of the originally read document so that
           // a failed update can be rolled back to it.
           //
           m_docBackup = m_doc;

           // The lengths are equal and non-zero here, so allGroups[0] exists; its mime-type
           // attribute, if any, was recorded when the document was created.
           AttributeList attrList = m_grpList.getGroup(requester, 
                                                       allGroups[0]).getAttributeList();
           String mimeType = null;
           if (attrList != null) {
             Attribute attr = attrList.getAttribute("ImsGlmXcap:Document-Mime-Type");
             if (attr != null) {
               mimeType = attr.getValue();
             }
           }
           // A request with an XPath extension targets a single element, so the document-level
           // content type is set only for whole-document fetches.
           if (request.getXpathExtension() == null) {
             // this is not an element fetch but a full document
             // fetch. if present, use stored value for mime type
             if (mimeType != null) {
               request.setContentType(mimeType);  
             } else {
               // Without a stored type, the type is built from the application usage; for example,
               // auid resource-lists gives application/resource-lists+xml.
               String auid = request.getAuid();
               request.setContentType("application/"+
                                      auid+
                                      "+xml");
             }
          }
    }
    
    logger.exiting(CLASSNAME,METHOD);
  }
  

  /**
   * Checks admin permission on the marker group, then creates the document when no marker group
   * exists yet and otherwise overwrites it.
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
                                           "ImsGlmXcap_XML_Only",
                                           glmDomain,
                                           true,
                                           PermissionConstants.ADMIN_PERMISSION);
  }
  catch(GlmException e) {
    // A domain unknown to the search just means nothing exists yet, so the array stays empty;
    // every other error is rethrown.
    if (!e.getMsgID().equals("SEARCH_DOMAIN_NOT_FOUND")) {
      throw e;
    }
  }
 
  URI[] allGroups = new URI[0];
  try {
    allGroups = m_grpList.queryGroupURIs(superAdmin,
                                         null,
                                         "ImsGlmXcap_XML_Only",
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
  // Both empty means a new document and equal non-zero counts mean an update; any mismatch, such
  // as 0 of 1, is denied.
  if (m_groupURIs.length != allGroups.length) {
    throw new GlmUserException("DENIED_ADMIN_ACCESS",
                               new String[] {XcapUriUtils.getXcapDocumentURI(request)});
  } 

  if (m_groupURIs.length == 0) {
    createDocument(requester, request, xmlData);
  }
  else {
    updateDocument(requester, request, xmlData);
  }

  logger.exiting(CLASSNAME,METHOD);  

}

/**
 * Creates the marker group in the user domain, stores the XML under the GLM domain and records the
 * request content type on the group so that later reads can return it.
 */
private void createDocument(String requester, XCAPRequest request, String xmlData) 
throws GlmException
{
    try {
        //create the appropriate group for this document
        String groupName = "ImsGlmXcap_XML_Only";
        String groupDomain = XcapUriUtils.xcapToUserDomain(request);

        logger.finest("creating group name='"+groupName+"' domain='"+groupDomain+"'");
            URI groupUri = m_grpList.createGroup(requester, 
                                                 groupName, 
                                                 groupDomain, 
                                                 false);
            
          logger.finest("group created");

          if (xmlData != null) {
              m_grpList.storeXML(XcapUriUtils.xcapToGlmDomain(request), xmlData);
          }
          Attribute attr = new AttributeBean("ImsGlmXcap:Document-Mime-Type", 
                                             request.getContentType(), 
                                             "String");
          logger.finest("Mime Type = "+request.getContentType());
          Attribute[] attrArray = new Attribute[1];
          attrArray[0] = attr;
          m_grpList.addGroupAttributes(requester,
                                       groupUri,
                                       attrArray,
                                       false);
             
      }
      catch (GlmException e)
      {
          logger.finest("Exception occured during creation of rls-services document: "+e.getMessage());
          logger.finest("deleting any leftovers");
          // The inherited delete cleans up whatever was created before the failure; its own errors
          // are only logged, so the original exception reaches the caller.
          try{
              processDeleteRequest(requester, request);
          }
          catch (Exception e1)
          {
              logger.finest("Exception while restoring backup. Message:"+e1.getMessage());
          }
          
          logger.finest("re-throwing exception");
          throw e;
      }
  
  
}

/**
 * Overwrites the stored XML for the domain; a null xmlData leaves the stored XML unchanged.
 */
private void updateDocument(String requester, XCAPRequest request, String xmlData) 
throws GlmException
{
  RlsServicesWriter rsWriter = new RlsServicesWriter(m_grpList);
  
  try {
      if (xmlData != null) {
    	  m_grpList.storeXML(XcapUriUtils.xcapToGlmDomain(request), xmlData);
      }
  }
  catch (GlmException e)
  {
      logger.finest("Exception occured during update of a document: "+e.getMessage());
      logger.finest("m_docBackup="+m_docBackup);
    // On failure the backup from an earlier read is serialized and set as the request's XML data;
    // the storage itself is not rewritten here, and the error is rethrown.
    if (m_docBackup != null) {
      logger.finest("Restoring originally read document");
      
      String oldXmlData = null;
     
      try
      {
          oldXmlData = m_xmlUtils.node2String(m_docBackup);
          request.setXmlData(oldXmlData);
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





}
