/*
 * Serves the xcap-directory document as read-only: each read rebuilds it with XcapDirectoryReader
 * for the requester, serializes it as UTF-8 and parses it into m_doc, while every store is
 * refused.
 */
package com.ibm.glm.xcap.common.impl;

import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.exception.GlmXcapException;
import com.ibm.glm.xcap.common.utils.XcapDirectoryReader;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;
import com.ibm.glm.xcap.utils.XMLUtils;

import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;

import oma.params.xml.ns.xcap.directory.DocumentRoot;
import oma.params.xml.ns.xcap.directory.util.DirectoryResourceUtil;

public class XcapDirectoryDocument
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
      XcapDirectoryDocument.class.getName();
  private static final Logger logger =
    Logger.getLogger(CLASSNAME);
  
  public XcapDirectoryDocument(XMLUtils xmlUtils)
  {
    super(xmlUtils);
  }
  
  /**
   * Nothing is cached; the document reflects whatever the reader returns at the time of the call,
   * and any serialization or parse failure becomes an XML processing error.
   */
  protected void processReadRequest(String requester,
                                    XCAPRequest request)
  throws GlmException
{
  final String METHOD =
                          "processReadRequest(String requester, XCAPRequest request)";
  logger.entering(CLASSNAME,METHOD);

  XcapDirectoryReader xdReader = new XcapDirectoryReader();
  // The reader receives the whole request, and this class makes no group permission check of its
  // own before building the listing.
  DocumentRoot documentRoot = xdReader.createDocumentXml(requester,
                                                         request);

  ByteArrayOutputStream outStream = new ByteArrayOutputStream();
  
  try{
    DirectoryResourceUtil.getInstance().save(documentRoot,
                                             outStream);
    String xml = outStream.toString("UTF-8");

    m_doc = m_xmlUtils.string2Document(xml, false);
  } catch (java.lang.Exception e) {
    throw new GlmXcapException("XML_PROCESSING_EXCEPTION",
                               new String[] {e.getMessage()});
  }
  
  logger.exiting(CLASSNAME,METHOD);
}
  
  // xcap-directory can never be stored therefore
  // this method returns an empty etag
  public String getEtag(String requester, XCAPRequest request)
  throws GlmException
  {
      return "";

  }

  /**
   * Every store is rejected with DENIED_ADD_ACCESS naming the document URI, so no data reaches the
   * group list.
   */
  protected void processStoreRequest(String requester, XCAPRequest request, String xmlData)
  throws GlmException
{
    throw new GlmUserException("DENIED_ADD_ACCESS",
                               new String[] {XcapUriUtils.getXcapDocumentURI(request)});
}
  
  
}
