package com.ibm.glm.xcap.server;

import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.exception.GlmXcapException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.msgs.XcapServerMsgs;
import com.ibm.glm.util.GLMRequestor;
import com.ibm.glm.util.GLMUsageRecorder;
import com.ibm.glm.util.RuntimeEnvInfo;
import com.ibm.glm.xcap.common.XcapDocument;
import com.ibm.glm.xcap.common.impl.XcapDocumentFactory;
import com.ibm.glm.xcap.common.utils.ConstraintChecker;
import com.ibm.glm.xcap.server.utils.XcapRequestUtils;
import com.ibm.glm.xcap.server.utils.XcapResponseUtils;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.ParseErrorMessageException;
import com.ibm.glm.xcap.utils.XCAPRequest;
import com.ibm.glm.xcap.utils.XMLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.CachedXPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Servlet entry that implements XCAP requirements  for OMA Groups.
 * The Servlet is mounted on a number of uris that represent different
 * documents. This entry will process those documents based on the following information:
 * All XCAP query parameters.
 */
public class XCAPServlet extends HttpServlet {
	
//	XCAP URI parts
//	Context root							= "/scip"
//	Server port								= 11732
//	XCAP root								= "/xcap_xdm/services"
//	AUID (Application Unique ID)			= "resource-lists"
//	Document									= "friends.xml"
//	Node Selector: 						= "list[1]/list[2]/entry[3]"
//	Attribute or namespace selector	= "/@uri"
	
  public static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM " +
    "\n\n5724-O05" +
    "\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. " +
    "\n\nUS Government Users Restricted Rights - Use, duplication, or " +
    "\ndisclosure restricted by GSA ADP Schedule Contract with " +
    "\nIBM Corp." +
    "\n\n"
    ;


  /** Class name used by the logger */
  private static final String CLASSNAME = XCAPServlet.class.getName();

  /** The standard logger */
  private static final Logger logger = Logger.getLogger(CLASSNAME);

  /** Global Tree identifier */
  private static final String GLOBAL_TREE = "global";
  private static final String IF_MATCH_HEADER = "If-Match";
  private static final String IF_NONE_MATCH_HEADER = "If-None-Match";
  private static final String ACCEPT_HEADER = "Accept";
  
  private static final String DEFAULT_CONTENT_TYPE = "text/xml";
  
  /** The name of the earfile */
  private static final String EARFILE_NAME = "GroupListMgr";
  
  private static final String GET_USAGE_EVENT = "xcapGet";
  private static final String PUT_USAGE_EVENT = "xcapPut";
  private static final String DELETE_USAGE_EVENT = "xcapDelete";
  
  private static final String OMA_DIRECTORY_DOCUMENT_NAME = "directory.xml";

  /**
  * The list of XSD schemas used to validate the XCAP documents
  */
  private static final String[] GLM_XCAP_SCHEMAS = {
	  "/schema/xml.xsd",
	  "/schema/XMLSchema_IBM.xsd",
	  "/schema/resource-lists_IBM.xsd",
	  "/schema/rls-services_IBM.xsd",
	  "/schema/xcap-diff.xsd",
	  "/schema/xcap-error.xsd",
	  "/schema/xcap-caps.xsd",
	  "/schema/oma-uriusage.xsd",
	  "/schema/xdm_rsrclist_appusage-v1_0.xsd",
	  "/schema/oma-xcap-directory.xsd"
  };

  
  /** Indicate that XML documents should be validated by the XCAP Server */
  private boolean m_isXMLValidating;
  /** Indicate that XCAP events should be sent to interested applications */
  private boolean m_isNotifyOnEvents;
  
  /** Pointer to the GlmConfig bean */
  private static GlmConfig m_config;
  
  private static boolean m_usageRecordingInitialized = false;


  // Statistics (for thruput monitoring)
  private long countGet = 0;
  private long timeLastMinuteGet = 0;
  private long totalLatencyGet = 0;
  private long countPut = 0;
  private long timeLastMinutePut = 0;
  private long totalLatencyPut = 0;
  private long countDelete = 0;
  private long timeLastMinuteDelete = 0;
  private long totalLatencyDelete = 0;
  
  
	/** Process DELETE requests
	* @param req HttpServletRequest
	* @param resp HttpServletResponse
	*/
	public void doDelete(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		final String METHOD_NAME = "doDelete(HttpServletRequest req, HttpServletResponse resp)";
		logger.entering(CLASSNAME, METHOD_NAME);
		// The config bean may not have been active at init: get the configuration now
		if (m_config == null) init();
	
		// Track performance stats
		long start = 0;
		if (logger.isLoggable(Level.FINE)) start = System.currentTimeMillis();
		
		ResponseInfo respInfo = processDelete(req, resp);

		if (resp.getContentType() == null){
			resp.setContentType(DEFAULT_CONTENT_TYPE);
		}
		
		if (m_config.isDeleteUsageLoggingEnabled()) {
		   int inLength = req.getContentLength();
		   if (inLength < 0) inLength = 0;
		   String requester = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
		   try {
			   initUsageRecording();
			   logger.finest("Recording DELETE Usage Record for " + requester + " statusCode:" + respInfo.m_outStatus);
			   GLMUsageRecorder.logXCAPRecord(requester, DELETE_USAGE_EVENT, req.getRequestURI().toString(),
					 inLength, respInfo.m_outLength, respInfo.m_outStatus);
		   } catch (GlmSystemException e) {
			  // Usage recording failures are logged and otherwise ignored
			  logger.log(Level.SEVERE, e.getMessage());
		   }
		}
		
		// Collect performance stats
		if (logger.isLoggable(Level.FINE)) {
			synchronized (this) {
			long end = System.currentTimeMillis();
			countDelete++;
			long timeLastMinute = timeLastMinuteDelete;
			long totalLatency = totalLatencyDelete += (end-start);
			long duration = end - timeLastMinute;
			
			// Check to see if 60 seconds have elapsed
			if (duration > 60000) {
				logger.log(Level.FINE, "doDelete throughput: " + countDelete / (duration/1000) + " req/s, avg latency: " + totalLatency / countDelete + " ms");
				timeLastMinuteDelete = System.currentTimeMillis();
				countDelete = 0;
				totalLatencyDelete = 0;
			}
			}
		}		
		
		logger.exiting(CLASSNAME, METHOD_NAME);
	}
	

   private ResponseInfo processDelete(HttpServletRequest req, HttpServletResponse resp)
		 throws ServletException, IOException {
		
		final String METHOD_NAME = "processDelete(HttpServletRequest req, HttpServletResponse resp)";
		logger.entering(CLASSNAME, METHOD_NAME);
	
		XCAPRequest	xcapRequest							=	null;
		XcapDocument xDoc									= null;
		String requester                          = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
		boolean isAdmin										= false;
		XMLUtils     xmlUtility                  = getXmlUtils();
		CachedXPathAPI xpathProcessor            = new CachedXPathAPI();
		ResponseInfo ret = new ResponseInfo();
		
		try {
			xcapRequest	= parsePathInfo(req);
			// Kick off the factory for getting the document
			xDoc = XcapDocumentFactory.getXcapDocument(xcapRequest.getAuid(), xmlUtility);
			isAdmin = xDoc.isAdmin(requester);
		} catch (GlmException e) {
			// In case we can't process the URI, send some kind of error code
	    	ret.m_outStatus = processGlmException(e, resp);
			return ret;
		}
		
		/**
		Deleting a global document requires admin rights,
		otherwise send a Forbidden Error Message (403)
		*/
		if (xcapRequest.isGlobalDocument()){
			if(!isAdmin){
				XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_FORBIDDEN);
				ret.m_outStatus = HttpServletResponse.SC_FORBIDDEN;
				return ret;
			}
		}
		
		/**
		Prohibit delete of predefined documents:
		Send a Forbidden Error Message (403)
		*/
		String auid = xcapRequest.getAuid();
		if( auid.equalsIgnoreCase("xcap-caps") ||
		    auid.equalsIgnoreCase("org.openmobilealliance.xcap-directory") || 
			XcapRequestUtils.isRlsGlobalIndexRequest(xcapRequest)){
			XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_FORBIDDEN);
			ret.m_outStatus = HttpServletResponse.SC_FORBIDDEN;
			return ret;
		}
		
		String xpath = xcapRequest.getXpathExtension();

		// No xpath means delete the entire doc
		if ( xpath == null ){
			try {		
				// if the doc isn't there, return file not found error response
				if(!xDoc.docExists(requester,xcapRequest,true)){
					XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_FOUND);
					ret.m_outStatus = HttpServletResponse.SC_NOT_FOUND;
					return ret;
				}
				
				//  Check Headers
				// if an If-Match header is received that does not match the ETag and does not include the wildcard character; send a Precondition Failed (412) response
				// if an If-None-Match header is received that matches the ETag or includes the wildcard character; send a Precondition Failed (412) response
				
				// DELETE Etag Check
				String docEtag = xDoc.getEtag( requester, xcapRequest);
				int rc = -1;
				if( (rc = checkIfMatchHeaders(req, docEtag, false, null)) >= 400 ){
					XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", rc);
	            	logger.exiting(CLASSNAME, METHOD_NAME);
					ret.m_outStatus = rc;
					return ret;				
				}
				
				// Delete the whole document
				xDoc.deleteXcapDocument( requester, xcapRequest);
			}catch (GlmException e) {
				// In case we can't process the request, return the appropriate error code
		    	ret.m_outStatus = processGlmException(e, resp);
				logger.exiting(CLASSNAME, METHOD_NAME);
				return ret;
			}
		}// end no xpath == delete whole doc 
		
		// Remove just the node / attribute
		else{
            Document doc = null;
            try
            {
              // Read the existing document into the document class
              try {
                  xDoc.readXcapDocument(requester, xcapRequest);
                  doc = xDoc.getXMLDocument();
              } catch (GlmException e) {
                  // In case we can't process the URI, send some kind of error code
                  ret.m_outStatus = processGlmException(e, resp);
                  return ret;
              }
              
              String newXpath;
              if( m_config.isXpathNsAware() ){
            	  newXpath = xmlUtility.makeXpathNamespaceAware( xpath );
              }else{
            	  newXpath = stripAttributeNamespace(xpath);
              }

              // Get the node
              Node node = xpathProcessor.selectSingleNode(doc, newXpath);
              logger.finest("node=" + node);
              
              // DELETE Etag Check
              String docEtag = xDoc.getEtag( requester, xcapRequest);
              int rc = -1;
              if( (rc = checkIfMatchHeaders(req, docEtag, true, node)) >= 400 ){
      			XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", rc);
              	logger.exiting(CLASSNAME, METHOD_NAME);
      			ret.m_outStatus = rc;
      			return ret;				
              }
                  
              // Log the document before the change
              if (logger.isLoggable(Level.FINEST)){
                  String oldXML = xDoc.getXMLDocumentAsString();
                  logger.finest("oldXML=" + oldXML);
                  logger.finest("xpath=" + xpath);
              }
              
              // bad xpath with no results
              if( node == null ){
            	  XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_FOUND);
            	  logger.finest("can't find node / attribute (404)");
		          logger.exiting(CLASSNAME, METHOD_NAME);
		          ret.m_outStatus = HttpServletResponse.SC_NOT_FOUND;
		          return ret;
              }
              
              // if we found attr, delete it otherwise delete node
              if( node.getNodeType() == Node.ATTRIBUTE_NODE ){
                  int index = xpath.lastIndexOf("@"); 
                  String attrName = xpath.substring(index+1);
                  xpath = xpath.substring(0, index-1);
                  
                  if( m_config.isXpathNsAware() ){
                	  newXpath = xmlUtility.makeXpathNamespaceAware( xpath );
                  }else{
                	  newXpath = xpath;
                  }
                  
                  node = xpathProcessor.selectSingleNode(doc, newXpath);
                  logger.finest("attrName=" + attrName);
                  logger.finest("Attribute xpath=" + xpath);
                  logger.finest("Parent node=" + node);
                  Element e = (Element)node;
                  e.removeAttribute(attrName);
              }else{
            	//if the Request-URI selects an element in the document, 
            	//delete the specified element from the XML document 
            	//(rather than deleting the whole xcap document)
            	Node parent = node.getParentNode();
            	parent.removeChild(node);
              }
              
              String xml2save = xmlUtility.node2String(doc.getDocumentElement());              
              logger.finest("xlm2save=" + xml2save);
              
              //validate XML, if validation is turned on in the config
              if( m_isXMLValidating ){
            	  if(!xmlUtility.validateXML(xml2save)){
                  	XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 3);
                  	logger.finest("validation failed");
                  	logger.exiting(CLASSNAME, METHOD_NAME);
                  	ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
    			    return ret;	
                  }
            	  logger.finest("validation succeeded");
              }
                  
              // store the new xml into the doc
              xDoc.setXMLDocument(doc);
              
              // update store 
              xDoc.storeXcapDocument(requester, xcapRequest, xml2save);
              
              // Compute the new ETag
              String newEtag = xDoc.getEtag( requester, xcapRequest);

              // Process XCAP Diffs
              ret.m_outLength = setXcapDiff(req, resp, xcapRequest, docEtag, newEtag);
	            
            } catch(Exception e) {
                
                if (e instanceof GlmException) {
                    // In case we can't process the URI, send some kind of error code
                    ret.m_outStatus = processGlmException((GlmException)e, resp);
                    return ret;
                }
                logger.finest("Exception caught:" + e.getMessage());
                resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                ret.m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
                logger.exiting(CLASSNAME, METHOD_NAME);
                return ret;
            }	             	
		} // end remove node/attribute

		//Success
		resp.setStatus(HttpServletResponse.SC_OK);
		ret.m_outStatus = HttpServletResponse.SC_OK;
		logger.exiting(CLASSNAME, METHOD_NAME);
		return ret;
	}

   
   /** The doGet method of the servlet which handles GET requests. 
    */
   public void doGet(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
      
      final String METHOD_NAME = "doGet(HttpServletRequest req, HttpServletResponse resp)";
      logger.entering(CLASSNAME, METHOD_NAME);
      // The config bean may not have been active at init: get the configuration now
      if (m_config == null) init();

	  // Track performance stats
	  long start = 0;
	  if (logger.isLoggable(Level.FINE)) start = System.currentTimeMillis();

      ResponseInfo respInfo = processGet(req, resp);
      if (resp.getContentType() == null){
    	  resp.setContentType(DEFAULT_CONTENT_TYPE);
      }
      
      if (m_config.isGetUsageLoggingEnabled()) {
         int inLength = req.getContentLength();
         if (inLength < 0) inLength = 0;
         String requester = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
         try {
            initUsageRecording();
            logger.finest("Recording GET Usage Record for " + requester + " statusCode:" + respInfo.m_outStatus);
            GLMUsageRecorder.logXCAPRecord(requester, GET_USAGE_EVENT, req.getRequestURI().toString(),
            	  inLength, respInfo.m_outLength, respInfo.m_outStatus);
         } catch (GlmSystemException e) {
            // Usage recording failures are logged and otherwise ignored
            logger.log(Level.SEVERE, e.getMessage());
         }
      }
      
	  // Collect performance stats
	  if (logger.isLoggable(Level.FINE)) {
	    synchronized (this) {
	      long end = System.currentTimeMillis();
	      countGet++;
	      long timeLastMinute = timeLastMinuteGet;
	      long totalLatency = totalLatencyGet += (end-start);
	      long duration = end - timeLastMinute;
	      
		  // Check to see if 60 seconds have elapsed
		  if (duration > 60000) {
	          logger.log(Level.FINE, "doGet throughput: " + countGet / (duration/1000) + " req/s, avg latency: " + totalLatency / countGet + " ms");
	          timeLastMinuteGet = System.currentTimeMillis();
	          countGet = 0;
	          totalLatencyGet = 0;
	      }
	    }
	  }

      logger.exiting(CLASSNAME, METHOD_NAME);
   }
   
   /**
    * processGet - Here, we process the requests for documents
    */
   private ResponseInfo processGet(HttpServletRequest req, HttpServletResponse resp)
			 throws ServletException, IOException {
			
	  final String METHOD_NAME = "processGet(HttpServletRequest req, HttpServletResponse resp)";
	  logger.entering(CLASSNAME, METHOD_NAME);
	
      XCAPRequest	xcapRequest	= null;
      XcapDocument xDoc = null;
      String requester = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
      boolean isAdmin = false;
      XMLUtils     xmlUtility  = getXmlUtils();
      CachedXPathAPI xpathProcessor  = new CachedXPathAPI();
      ResponseInfo ret = new ResponseInfo();
     
 		try {
			xcapRequest	= parsePathInfo(req);
			// Kick off the factory for getting the document
			xDoc = XcapDocumentFactory.getXcapDocument(xcapRequest.getAuid(), xmlUtility);
			isAdmin = xDoc.isAdmin(requester);
		} catch (GlmException e) {
	    	// In case we can't process the URI, send some kind of error code
	    	ret.m_outStatus = processGlmException(e, resp);
			return ret;
		}     
      
		// Request for the xcap-caps.xml
		String xpath = xcapRequest.getXpathExtension();
		String auid = xcapRequest.getAuid();
		if( auid.equals( "xcap-caps" ) ){
			//only supports global tree
			if( XcapRequestUtils.isXcapCaps(xcapRequest) ){
				XcapResponseUtils.setXcapCapsResponse(resp);
	            ret.m_outStatus = HttpServletResponse.SC_OK;
	            return ret;			
			}
			XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_FOUND);
  		    ret.m_outStatus = HttpServletResponse.SC_NOT_FOUND;
  		    return ret;
		}else if( auid.equalsIgnoreCase( "org.openmobilealliance.xcap-directory") ){
			if( xcapRequest.isGlobalDocument() || !xcapRequest.getXmlName().equalsIgnoreCase(OMA_DIRECTORY_DOCUMENT_NAME) ){
				//only the per user Directory Document can be read - NOT FOUND
			    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_FOUND);
			    ret.m_outStatus = HttpServletResponse.SC_NOT_FOUND;
	            return ret;
			}
		}
			
		Document doc = null;
		String docEtag = null;
		
	    // Read the existing document into the document class
		try {
			xDoc.readXcapDocument(requester, xcapRequest);
			doc = xDoc.getXMLDocument();
			if (logger.isLoggable(Level.FINEST)){
			    logger.finest("got xml=[" + xDoc.getXMLDocumentAsString() + "]");
			}
			
			// get the eTag to check against the headers of the inbound request
			docEtag = xDoc.getEtag( requester, xcapRequest);
			
		} catch (GlmException e) {
			// In case we can't process the URI, send some kind of error code
			ret.m_outStatus = processGlmException(e, resp);
			return ret;
		}
  	 
		//If an If-None-Match header is received that matches the ETag; send a 304 response
	    Enumeration headerEtags = req.getHeaders(IF_NONE_MATCH_HEADER);
	    boolean etagMatch = false;
	    while ( headerEtags.hasMoreElements() ){
	    	String headerEtag = (String)headerEtags.nextElement();
	    	if ( headerEtag.equals(docEtag) ){
	    		etagMatch = true;
	    		break;
	    	}
	    }

	    if( etagMatch ){
  			logger.finest("If-None-Match failed (304)");
		    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_MODIFIED);
          	logger.exiting(CLASSNAME, METHOD_NAME);
  		    ret.m_outStatus = HttpServletResponse.SC_NOT_MODIFIED;
  		    return ret;
	    }
	    

		//if an If-Match header is received that does not match the ETag and does not include the wildcard character; send a 412 response
		int rc = -1;
		if( xpath == null && (rc = checkIfMatchHeaders(req, docEtag, false, null)) >= 400 ){
			XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", rc);
          	logger.exiting(CLASSNAME, METHOD_NAME);
			ret.m_outStatus = rc;
			return ret;
		}

		// Get a node or attribute of document
		if ( xpath != null ) {
		    try {
	              
              String newXpath;
              if( m_config.isXpathNsAware() ){
            	  newXpath = xmlUtility.makeXpathNamespaceAware( xpath );
              }else{
            	  newXpath = stripAttributeNamespace(xpath);
              }
              
			  Node node = xpathProcessor.selectSingleNode(doc, newXpath);
              
			  if( (rc = checkIfMatchHeaders(req, docEtag, true, node)) >= 400 ){
		      		XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", rc);
		          	logger.exiting(CLASSNAME, METHOD_NAME);
		      		ret.m_outStatus = rc;
		      		return ret;				
			  }
			  
              // bad xpath with no results
              if( node == null ){
            	  XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_FOUND);
            	  logger.finest("can't find node / attribute (404)");
		          logger.exiting(CLASSNAME, METHOD_NAME);
		          ret.m_outStatus = HttpServletResponse.SC_NOT_FOUND;
		          return ret;
              }
              
				logger.finest("node=" + node);
				
				String returnString = xmlUtility.node2String(node);
	            int endIndex = returnString.indexOf("?>");
	            if (endIndex >= 0){
	            	returnString = returnString.substring(endIndex + 2);
	            }
				logger.finest("returnString=" + returnString);
				
				//Figure out the type
				if(node.getNodeType() == Node.ELEMENT_NODE){
					resp.setContentType("application/xcap-el+xml");
				}else if( node.getNodeType() == Node.ATTRIBUTE_NODE ){
					resp.setContentType("application/xcap-att+xml");
				}
				
				resp.setCharacterEncoding("UTF-8");
				
				if( !auid.equalsIgnoreCase( "org.openmobilealliance.xcap-directory") ){
					// Send the current ETag in the ETag header of the response
					logger.finest("Setting GET eTag to " + docEtag );
					resp.setHeader("eTag", docEtag);
				}
				
				resp.getWriter().print(returnString);
				ret.m_outLength = returnString.getBytes().length;
			}catch (TransformerException e){
				try{
				  logger.finest("TransformationException:"+e.getMessageAndLocation());
				  if (logger.isLoggable(Level.INFO)) {
				     logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, "GLM_USER_EXCEPTION_CAUGHT", new String[]{e.getMessageAndLocation()});
				  }
				  XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 0);
				  ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
			    }catch(Exception e1){
			  	  logger.finest("Exception Message = " + e.getMessage());
	              e.printStackTrace();
		          XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			      ret.m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			    }
			    return ret;
			}catch (Exception e) {
				logger.finest("Exception Message = " + e.getMessage());
				e.printStackTrace();
                XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				ret.m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			    return ret;
	
			}
			// Return the entire document to the caller
		} else {
			// return the entire DOM 
		    if( auid.equalsIgnoreCase( "org.openmobilealliance.xcap-directory") ){
				resp.setContentType("application/vnd.oma.xcap-directory+xml");
		    }else if(auid.equalsIgnoreCase("resource-lists") ||
			auid.equalsIgnoreCase("rls-services") ||
			auid.equalsIgnoreCase("xcap-caps")){
			//Generate the mime-type for rls-services or resource lists
			resp.setContentType("application/" + xcapRequest.getAuid() + "+xml");
		}else{
			//Else use the request content type, or assume "text/xml"
			String mimeType = xcapRequest.getContentType();
			if (mimeType != null) {
				resp.setContentType(mimeType);
			} else {
				resp.setContentType("text/xml");
			}
		}
			resp.setCharacterEncoding("UTF-8");
			
				if( !auid.equalsIgnoreCase( "org.openmobilealliance.xcap-directory" ) ){
					// Send the current ETag in the ETag header of the response
					logger.finest("Setting GET eTag to " + docEtag );
					resp.setHeader("eTag", docEtag);
				}
			
				try {
		    		String xml = xDoc.getXMLDocumentAsString();
            		resp.getWriter().print(xml);
            		ret.m_outLength = xml.getBytes().length;
		    	} catch (GlmException e) {
			      ret.m_outStatus = processGlmException(e, resp);
			      return ret;
		    	}
	    }	
      logger.exiting(CLASSNAME, METHOD_NAME);
      return ret;
   }

   
   /** Process PUT requests
	* @param req HttpServletRequest
	* @param resp HttpServletResponse
	*/
	public void doPut(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException {

		final String METHOD_NAME = "doPut(HttpServletRequest req, HttpServletResponse resp)";
		logger.entering(CLASSNAME, METHOD_NAME);
		// The config bean may not have been active at init: get the configuration now
		if (m_config == null) init();
	
		// Track performance stats
		long start = 0;
		if (logger.isLoggable(Level.FINE)) start = System.currentTimeMillis();
		
		ResponseInfo respInfo = processPut(req, resp);
		
		if (resp.getContentType() == null){
			resp.setContentType(DEFAULT_CONTENT_TYPE);
		}
		
		if (m_config.isPutUsageLoggingEnabled()) {
		   int inLength = req.getContentLength();
		   if (inLength < 0) inLength = 0;
		   String requester = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
		   try {
			   initUsageRecording();
			   logger.finest("Recording PUT Usage Record for " + requester + " statusCode:" + respInfo.m_outStatus);
			   GLMUsageRecorder.logXCAPRecord(requester, PUT_USAGE_EVENT, req.getRequestURI().toString(),
					 inLength, respInfo.m_outLength, respInfo.m_outStatus);
		   } catch (GlmSystemException e) {
		      // Usage recording failures are logged and otherwise ignored
		      logger.log(Level.SEVERE, e.getMessage());
		   }	
		}
		
		// Collect performance stats
		if (logger.isLoggable(Level.FINE)) {
			synchronized (this) {
			long end = System.currentTimeMillis();
			countPut++;
			long timeLastMinute = timeLastMinutePut;
			long totalLatency = totalLatencyPut += (end-start);
			long duration = end - timeLastMinute;
			
			// Check to see if 60 seconds have elapsed
			if (duration > 60000) {
				logger.log(Level.FINE, "doPut throughput: " + countPut / (duration/1000) + " req/s, avg latency: " + totalLatency / countPut + " ms");
				timeLastMinutePut = System.currentTimeMillis();
				countPut = 0;
				totalLatencyPut = 0;
			}
			}
		}		

		logger.exiting(CLASSNAME, METHOD_NAME);
	}
	

   private ResponseInfo processPut(HttpServletRequest req, HttpServletResponse resp)
		 throws ServletException, IOException {
		
		final String METHOD_NAME = "processPut(HttpServletRequest req, HttpServletResponse resp)";
		logger.entering(CLASSNAME, METHOD_NAME);

		// The default is to create a new element, which will be overwritten later if necessary
        boolean isCreate = true;
		XCAPRequest	xcapRequest		=	null;
		XcapDocument xDoc			=	null;
		Document doc = null;
  	    String requester  = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
   		boolean isAdmin       = false;
		XMLUtils     xmlUtility  = getXmlUtils();
		CachedXPathAPI xpathProcessor  = new CachedXPathAPI();
		ResponseInfo ret = new ResponseInfo();

	    try {
			xcapRequest	= parsePathInfo(req);
			// Kick off the factory for getting the document
			xDoc = XcapDocumentFactory.getXcapDocument(xcapRequest.getAuid(), xmlUtility);
			isAdmin = xDoc.isAdmin(requester);
		} catch (GlmException e) {
	    	// In case we can't process the URI, send some kind of error code
	    	ret.m_outStatus = processGlmException(e, resp);
			return ret;
		}
		
		/**
		Putting a global document requires admin rights,
		otherwise send a Forbidden Error Message (403)
		*/
		if (xcapRequest.isGlobalDocument()){
			if(!isAdmin){
				XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_FORBIDDEN);
				ret.m_outStatus = HttpServletResponse.SC_FORBIDDEN;
				return ret;
			}
		}
		/**
		Prohibit create or overwrite of predefined documents:
		Send a Forbidden Error Message (403)
		*/
		String auid = xcapRequest.getAuid();
		if( auid.equalsIgnoreCase("xcap-caps") ||
			auid.equalsIgnoreCase("org.openmobilealliance.xcap-directory") || 
			XcapRequestUtils.isRlsGlobalIndexRequest(xcapRequest) ){
			XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_FORBIDDEN);
			ret.m_outStatus = HttpServletResponse.SC_FORBIDDEN;
	     	return ret;
		}
		
		// Get the xpath extension
		String xpath = xcapRequest.getXpathExtension();
		// The xml to save is determined by the way the xcap request is contructed
		String xml2save = xcapRequest.getXmlData();
		
        //the document might exist but this is not mandatory
		boolean docExists = true;
		String docEtag = "";
		
		try {
			docExists = xDoc.docExists(requester,xcapRequest,true);		
			//The etag is only read for an existing document
			if (docExists){
				docEtag = xDoc.getEtag( requester, xcapRequest);
			}
			int rc = -1;
			//Check If Match Headers and Exit.
			if( xpath == null && (rc = checkIfMatchHeaders(req, docEtag, false, null)) >= 400 ){
				XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", rc);
	           	logger.exiting(CLASSNAME, METHOD_NAME);
				ret.m_outStatus = rc;
				return ret;
			}
		} catch (GlmException e1) {
			// In case we can't process the URI, send some kind of error code
	    	ret.m_outStatus = processGlmException(e1, resp);
	    	return ret;
		}
		
		// payload is xpath
		if( xpath != null ){
		    try{
	    		    try {
	    		    	
	    		    	xDoc.readXcapDocument(requester, xcapRequest);
	    		    	doc = xDoc.getXMLDocument();
					
			        } catch (GlmException e) {
			        	// In case we can't process the URI, send some kind of error code
			        	ret.m_outStatus = processGlmException(e, resp);
			        	return ret;
			        }
	    		    
			        String newXpath;
			        if( m_config.isXpathNsAware() ){
			      	  newXpath = xmlUtility.makeXpathNamespaceAware( xpath );
			        }else{
			      	  newXpath = xpath;
			        }
			    	
					Node node = xpathProcessor.selectSingleNode(doc, newXpath);
					Node parentNode = null;
					int rc = -1;
					if( (rc = checkIfMatchHeaders(req, docEtag, true, node)) >= 400 ){
			      		XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", rc);
			          	logger.exiting(CLASSNAME, METHOD_NAME);
			      		ret.m_outStatus = rc;
			      		return ret;				
					}
					
					/*
					 * If the selected node doesn't exist, it is created
					 */
					
					isCreate = ( node == null) ? true : false;
					if( node != null && node.getNodeType() == Node.ELEMENT_NODE) {
						parentNode = node.getParentNode();
					}else{
						//empty or attribute node
						Pattern pattern = Pattern.compile("(\\[\\d+\\])");
						int lastPath = xpath.lastIndexOf("/");
						//final group : from last '/'
						String lastNodeSelector = xpath.substring(lastPath);
						logger.finest( "lastNodeSelector: " + lastNodeSelector );
				      	Matcher matcher = pattern.matcher( lastNodeSelector );
						if( matcher.find() ){
							//the last part of the (sub)-xpath is indexed: means that this is an insertBefore
							//append the new element to the xPath so that it selected the inserted elem
							//and get its parent in order to perform the insertion
							newXpath = xpath.substring(0, lastPath) + lastNodeSelector.substring(0, lastNodeSelector.indexOf('['))
									+ matcher.group(1);
							logger.finest( "newXpath: " + newXpath );
							if( m_config.isXpathNsAware() ){
						      	  newXpath = xmlUtility.makeXpathNamespaceAware( newXpath );
						    }
							node = xpathProcessor.selectSingleNode(doc, newXpath);
							logger.finest("node to be inserted before:" + node);
							if( node != null ){
								parentNode = node.getParentNode();
							}else{
								//the [n] specifies a non-existing node (there perform just an append)
								if( m_config.isXpathNsAware() ){
							      	  newXpath = xmlUtility.makeXpathNamespaceAware( xpath.substring(0, lastPath) );
							    }else{
							      	  newXpath = xpath.substring(0, lastPath);
							    }
								parentNode = xpathProcessor.selectSingleNode(doc, newXpath);
							}
						}else{
							if( m_config.isXpathNsAware() ){
						      	  newXpath = xmlUtility.makeXpathNamespaceAware( xpath.substring(0, lastPath) );
						    }else{
						      	  newXpath = xpath.substring(0, lastPath);
						    }
							parentNode = xpathProcessor.selectSingleNode(doc, newXpath);
						}
					}
						
					logger.finest("xpath=" + xpath );
					if( xpath.charAt(xpath.lastIndexOf("/")+1) == '@' ){
						//If the Request-URI identifies an attribute of an element  
						//(meaning that the Request-URI ends with "/@" followed by an attribute name), 
						//then the Content-Type must be "application/xcap-att+xml".
						if(!"application/xcap-att+xml".equals(xcapRequest.getContentType())){
			                XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
			            	logger.finest("Unsupported Media (415). Xpath points to Attribute, but content-type is: " + xcapRequest.getContentType());
			            	logger.exiting(CLASSNAME, METHOD_NAME);
			            	ret.m_outStatus = HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE;
			            	return ret;
		            	}

						//For this use case, the (attribute) parent node should already exists
						if( parentNode == null ){
							XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 2);
							logger.finest("can't find parent node");
							logger.exiting(CLASSNAME, METHOD_NAME);
							ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
							return ret;
						}
						
						// we found the parent and need to set the attribute
						String attrName = xpath.substring(xpath.lastIndexOf("@") + 1);
						logger.finest("attrName=" + attrName);
						try {
							((Element)parentNode).setAttribute( attrName, xcapRequest.getXmlData() );
						} catch (Exception e){
				            if (logger.isLoggable(Level.INFO)) {
				                logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, "GLM_USER_EXCEPTION_CAUGHT", new String[]{e.getMessage()});
				            }
		
					    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 4);
					    logger.exiting(CLASSNAME, METHOD_NAME);
					    ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
					    return ret;
					  }
					}else{
	         			//If the Request-URI identifies an element (meaning that the Request-URI does not 
	         			//end with an attribute), then the Content-Type must be "application/xcap-el+xml". 
						if(!"application/xcap-el+xml".equals(xcapRequest.getContentType())){
							XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
							logger.finest("Unsupported Media (415). Xpath points to Element, but content-type is: " + xcapRequest.getContentType());
							logger.exiting(CLASSNAME, METHOD_NAME);
							ret.m_outStatus = HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE;
							return ret;
		                }	
						//for create, assume that the parent node exists
						if( parentNode == null ){
							XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 2);
							logger.finest("can't find parent node");
						    logger.exiting(CLASSNAME, METHOD_NAME);
						    ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
						    return ret;
						}
						//convert the new xml node to a string and insert where it selects
						logger.finest("node=" + node);
						
						//new child
						Document newDoc = null;
						//create tmp Doc based on the payload
						try{
							newDoc = xmlUtility.string2Document(xcapRequest.getXmlData(), false);
						} catch (Exception e){
				            if (logger.isLoggable(Level.INFO)) {
				                logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, "GLM_USER_EXCEPTION_CAUGHT", new String[]{e.getMessage()});
				            }					
				            XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 1);
				            ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
				            return ret;
						}
						
						Node newNode = doc.importNode(newDoc.getDocumentElement(), true);
						if( !isCreate && node != null ){
							//isCreate == false means that node exists
							//if so, replace it:
							parentNode.replaceChild(newNode, node);
						}else if( node != null){
							//isCreate == true && node != null => insert before
							parentNode.insertBefore(newNode, node);
						}else{
							//node == null => append node to parent
							parentNode.appendChild(newNode);
						}
					}	
					
					xml2save = xmlUtility.node2String( doc.getDocumentElement());
					logger.finest("xml2save=" + xml2save);
					//check that the new node (or attribute) is inserted
					if( m_config.isXpathNsAware() ){
				      	  newXpath = xmlUtility.makeXpathNamespaceAware( xpath );
				    }else{
		              	  newXpath = stripAttributeNamespace(xpath);
		            }

					//after an insert the selector should select what has just been inserted
					//so perform a 2nd lookup

					//create new reference for selector so that there isn't any weirdness about storing new documents into old nodes
					xpathProcessor = new CachedXPathAPI();
					Node checkNode = xpathProcessor.selectSingleNode(doc, newXpath);
					//we did all that work to insert the node, now make sure that we can retrieve it (GET(PUT(X)) == X)
					logger.finest( "making sure GET(PUT(X))==X");
					logger.finest( "check Xpath:" + newXpath);
					logger.finest( "checkNode:" + checkNode);
					boolean nodesAreEqual = false;
					if( checkNode != null ){
						//first convert the node to a string
						String nodeString = xmlUtility.node2String( checkNode );
						//strip xml version header
						int endIndex = nodeString.indexOf("?>");
						if (endIndex >= 0){
							nodeString = nodeString.substring(endIndex + 2);
						}
						//Check if node is an attribute
						if( checkNode.getNodeType() == Node.ATTRIBUTE_NODE ){
							logger.finest("comparing attribute values: '" + nodeString + "':'" + xcapRequest.getXmlData() + "'");
							//the node may have namespaces bindings and we just care about the attribute value, so just compare values
							if( nodeString.equals(xcapRequest.getXmlData()) ){
								nodesAreEqual = true;
							}
						}
						//Check if checkNode is an element node
						if( checkNode.getNodeType() == Node.ELEMENT_NODE ){
							logger.finest("comparing element nodes: '" + nodeString + "':'" + xcapRequest.getXmlData() + "'");
							nodesAreEqual = xmlUtility.compareXML(nodeString, xcapRequest.getXmlData());
						}
					}

					// If the node is missing or it isn't the same as the new one, then we got a problem
					if( checkNode == null || !nodesAreEqual ){
						logger.finest("XPATH does not point to inserted node");
				        XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 5);
				        ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
				        logger.exiting(CLASSNAME, METHOD_NAME);
				        return ret;
					}
					logger.finest("node=" + node);
		    }
		    catch (Exception e)
		    {
	            if (logger.isLoggable(Level.INFO)) {
	                logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, "GLM_USER_EXCEPTION_CAUGHT", new String[]{e.getMessage()});
	            }					
		    	try {
		    		XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 5);
		    		ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
		    		return ret;
				} catch (ParseErrorMessageException e1) {
			    	XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			    	ret.m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			    	return ret;
				}
			}
		} else {
			// Since there is no xpath and xml payload is the document, then
			// We get here if the user is creating/replacing a document
			String oldXML = null;
			if ( docExists ){	
				isCreate = false;
				try {
					xDoc.readXcapDocument(requester, xcapRequest);
				}
				catch (GlmException ge) {}
			}
			else{
				isCreate = true;
			}
		}
		
        //validate XML, if validation is turned on in the config
        if( m_isXMLValidating ){
          logger.finest("Validating XML");
      	  if(!xmlUtility.validateXML(xml2save)){
			  try {
			  	  //VALIDATION FAILED
				  XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 3);
				  logger.finest("Validation failed");
	           	  logger.exiting(CLASSNAME, METHOD_NAME);
	          	  ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
  			      return ret;
	            } catch (ParseErrorMessageException e) {
		    	  //The XCAP error could not be built, so send an INTERNAL SERVER ERROR 500
		          XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		          ret.m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			      return ret;
			    }
			  }
          logger.finest("validation succeeded");
			}
        
        // Run constraint checks for resource-lists and rls-services documents
        ConstraintChecker	checker = new ConstraintChecker();
        if(doc == null){
          try {
        	doc = xmlUtility.string2Document(xml2save, false);
          }catch (Exception e){
	        if (logger.isLoggable(Level.INFO)) {
	           logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, "GLM_USER_EXCEPTION_CAUGHT", new String[]{e.getMessage()});
	        }
	        try {
	           XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 1);
            } catch (ParseErrorMessageException e1) {
			      XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			      ret.m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			      return ret;
			}
	        ret.m_outStatus = HttpServletResponse.SC_CONFLICT;
            return ret;
          }
        }

        try {
          if( auid.equalsIgnoreCase("resource-lists") ){
            checker.checkResourceLists( doc );
          }
          if( auid.equalsIgnoreCase("rls-services") ){
            checker.checkRlsServices( xcapRequest.getUserName(), doc );
          }
        } catch (GlmException e) {
          // In case we can't process the URI, send some kind of error code
          ret.m_outStatus = processGlmException(e, resp);
          return ret;
        }

        String oldEtag = null, newEtag = null;
        try{
		  //If isCreate == false (ie what we're overwriting already exists
		  //Save the old docEtag, and the new docEtag: then set the response HEADERS
		  if(!isCreate){
			oldEtag = xDoc.getEtag( requester, xcapRequest);
			logger.finest( "oldEtag:" + oldEtag);
		  }

		  // Store info into the document class
		  xDoc.setXMLDocument(doc);
		  xDoc.storeXcapDocument(requester, xcapRequest, xml2save);
		  newEtag = xDoc.getEtag( requester, xcapRequest);
		  logger.finest( "newEtag:" + newEtag);
       } catch (GlmException e) {
          // In case we can't process the URI, send some kind of error code
          ret.m_outStatus = processGlmException(e, resp);
          return ret;
       }
		  
	   if(isCreate){
	      resp.setStatus(HttpServletResponse.SC_CREATED);
	      ret.m_outStatus = HttpServletResponse.SC_CREATED;
       }else{
	      resp.setStatus(HttpServletResponse.SC_OK);
	      ret.m_outStatus = HttpServletResponse.SC_OK;
       }
	
	   if(oldEtag == null){
		logger.finest( "oldEtag is null, making same as newEtag");
		oldEtag = newEtag;
	   }
		
	   // Process XCAP Diffs (Only under Certain Conditions)
	   ret.m_outLength = setXcapDiff(req, resp, xcapRequest, oldEtag, newEtag);
	   
	   logger.finest( "Setting PUT eTag to " + newEtag);
	   resp.setHeader( "eTag", newEtag);
		
      logger.exiting(CLASSNAME, METHOD_NAME);
      return ret;
    }
   

  /**
   * 	doPost: Reject Post methods by sending a 405 response
   * @param req
   * @param resp
   * @throws ServletException
   * @throws IOException
   */
   public void doPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
	   
      resp.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
   }
    
   
  /**
   * 	init: Get the configuration information from the GlmConfig bean
   */
   public void init() throws ServletException {
	
   		final String METHOD_NAME = "init()";
   		logger.entering(CLASSNAME, METHOD_NAME);
	   
      try {

    	  m_config = GlmConfigFactory.getGlmConfig();
          m_isXMLValidating = m_config.isXmlValidationEnabled();
          logger.finest("isXmlValidationEnabled = "+m_isXMLValidating);
          
          // Make list of schemas to try to validate against
          ArrayList schemaInputStreams = new ArrayList();
          InputStream in;
          for (int i=0; i < GLM_XCAP_SCHEMAS.length; i++) {
        	  logger.finest("Adding schema to validation list: " + GLM_XCAP_SCHEMAS[i]);
              in = getServletContext().getResourceAsStream(GLM_XCAP_SCHEMAS[i]);
              schemaInputStreams.add(in);
          }
          XMLUtils.addSchemas(schemaInputStreams);
          initUsageRecording();
      } catch (GlmMBeanNotActiveException e) {
          logger.finest("Exception caught trying to get config");
          // The default is to validate the XCAP document so that we know it is OMA compliant
          m_isXMLValidating = true;
      } catch (GlmSystemException e) {
          logger.finest("Exception caught trying to initialize the Usage Recorder");
          e.printStackTrace();
      }

   		logger.exiting(CLASSNAME, METHOD_NAME);
   }
   
   private XMLUtils getXmlUtils(){
  	   //Get the tools for the job
	    XMLUtils xmlUtility = null; 
	    try{
    	    xmlUtility  = new XMLUtils();		
        } catch (TransformerConfigurationException e) {
		    e.printStackTrace();
        } catch (ParserConfigurationException e) {
		    e.printStackTrace();
	    }
    	return xmlUtility;		   
   }
   
   		/** Parse the HttpServletRequest Path Info and build a XcapRequest object
		* @param req HttpServletRequest
		* @return XCAPRequest
		* @throws GlmException
		*/
    	private XCAPRequest parsePathInfo(HttpServletRequest req) throws GlmException{
    		
    		final String METHOD_NAME = "parsePathInfo(HttpServletRequest req)";
    		logger.entering(CLASSNAME, METHOD_NAME);
    		
    		//
    		//Normalize the content type (lower case, parameters removed) if present
    		//
    		String contentType = req.getContentType();
   		    logger.finest("contentType=["+contentType+"]");
    		if (contentType != null) {
    			contentType = contentType.toLowerCase();
    			int parmStart = contentType.indexOf(';');
    			if (parmStart >= 0) {
    				contentType = contentType.substring(0, parmStart);
       		    	logger.finest("modified contentType="+contentType);
    			}
    		}
    		
    		// Pull out the XcapRequest from the URI
    		String requestURL = req.getRequestURL().toString();
    		XCAPRequest xcapRequest = XcapUriUtils.parseURI(requestURL);
    		xcapRequest.setContentType(contentType);
    		
    		//
    		//Gets the XML data from the request
    		StringBuffer 	xml 	= new StringBuffer();
    		try {
    			BufferedReader buff = req.getReader();
    			char[] tmp = new char[4096];
    			for (int n = buff.read(tmp); n >= 0; n = buff.read(tmp)) {
    				xml.append(tmp, 0, n);
    			}
    		   logger.finest("xmlData=[" + xml.toString()+"]");
    		} catch (IOException e) {
    			e.printStackTrace();
    			// Only a PUT uses the body; a partial one must not be stored.
    			if ("PUT".equals(req.getMethod())) {
    				throw new GlmSystemException("GENERAL_SYSTEM_ERROR", new String[] { e.getMessage() }, e);
    			}
    		}
    		xcapRequest.setXmlData(xml.toString());

    		logger.exiting(CLASSNAME, METHOD_NAME);
    		return xcapRequest;
    	}

	/** process GlmException and return an error response
	* @param e
	* @param resp
	* @return an int representing the http status
	*/
    private int processGlmException(GlmException e, HttpServletResponse resp)
    {
	    	final String METHOD_NAME = "processGlmException(GlmException e, HttpServletResponse resp)";
	    	logger.entering(CLASSNAME, METHOD_NAME);
	    	
	    	int status = 0;
	    	if (e instanceof GlmUserException) {
	    		
	    		String msgId = e.getMsgID();

    			logger.finest("GlmUserException Message ID = '" + msgId + "'"
						+ " Data = " + e.getMsgData());

	            if (logger.isLoggable(Level.INFO)) {
	            	logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, "GLM_USER_EXCEPTION_CAUGHT", new String[]{e.getMessage()});
	            }
	            
	            // returns HttpServletResponse.SC_NOT_FOUND (404)
	            if( msgId.equals("GROUP_NOT_FOUND") ){
	            	XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_FOUND);
	            	status = HttpServletResponse.SC_NOT_FOUND;
	            }

	            // Returns HttpServletResponse.SC_FORBIDDEN (403)
	            else if( msgId.startsWith("DENIED") ||
	            		  msgId.equals("GROUP_ALREADY_EXISTS") ||
		            	  msgId.equals("GROUP_IS_A_MEMBER") ||
		            	  msgId.equals("MEMBER_GROUP_DENIED_QUERY_ACCESS")){
	            	 	XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_FORBIDDEN);
	            	 	status = HttpServletResponse.SC_FORBIDDEN;
	            }

	            // Returns HttpServletResponse.SC_CONFLICT (409)
	            else if(  msgId.equals("GROUP_NAME_INVALID") ||
	            		  msgId.equals("GROUP_URI_INVALID") ||
	            		  msgId.equals("MEMBER_URI_INVALID") ||
	            		  msgId.equals("MEMBER_OF_GROUP_ATTRIBUTE_ALREADY_EXISTS") ||
	            		  msgId.equals("MEMBER_OF_GROUP_ATTRIBUTE_NAME_INVALID") ||
	            		  msgId.equals("GROUP_ATTRIBUTE_ALREADY_EXISTS") ||
	            		  msgId.equals("GROUP_ATTRIBUTE_NAME_INVALID") |
	            		  msgId.equals("GROUP_ATTRIBUTE_NOT_FOUND") |
	            		  msgId.equals("GROUP_ATTRIBUTE_NOT_MODIFIED")){
	            	 	try {
					XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 8);
	            	status = HttpServletResponse.SC_CONFLICT;
				} catch (Exception e1) {
		            e.printStackTrace();
				    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				    status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
				}
	            }

	          
	            else if( msgId.equals("MEMBER_ALREADY_EXISTS") ){

				try {
    				    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 7, e.getMsgData());
    				    status = HttpServletResponse.SC_CONFLICT;
				} catch (Exception e1) {
		            e.printStackTrace();
				    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    				status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	            	logger.finest("Exception Message = " + e.getMessage());
    			}
	            	 	
    			}
	            
	            else{
	            	XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_FOUND);
	                status = HttpServletResponse.SC_NOT_FOUND;
	                logger.finest("Default Response to GlmUserException is Not found (404)");
	            }
	            
	            logger.exiting(CLASSNAME, METHOD_NAME);
	            return status;
	    	}
	    	
	    	
	    	if (e instanceof GlmXcapException) {
	    		String msgId = e.getMsgID();

	            logger.finest("GlmXcapException Message ID = '" + msgId + "'");
	            
	    		if (logger.isLoggable(Level.INFO)) {
	    			logger.log(Level.INFO, e.getMessage());
	    		}
	            
	            if( msgId.equals("XML_PROCESSING_EXCEPTION") ){

	               try {
				
				XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 3);
	               status = HttpServletResponse.SC_CONFLICT;

				} catch (Exception e1) {

				    e.printStackTrace();
				    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				    status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
		            logger.finest("Exception Message = " + e.getMessage());
				}
	            logger.exiting(CLASSNAME, METHOD_NAME);
	            return status;
	            }
	    		
	            if( msgId.equals("XCAP_USAGE_CONSTRAINT_FAILURE")){

					try {

	                    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 8);
	                    status = HttpServletResponse.SC_CONFLICT;

					} catch (Exception e1) {

		                e.printStackTrace();
					    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					    status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
					}
		            logger.exiting(CLASSNAME, METHOD_NAME);
		            return status;
	            }

	            if( msgId.equals("DUPLICATE_LIST_NAME") ){

					try {

					    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_CONFLICT, (short) 7, e.getMsgData());
					    status = HttpServletResponse.SC_CONFLICT;
					    
					} catch (Exception e1) {
			            e.printStackTrace();
					    XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					    status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			            logger.finest("Exception Message = " + e.getMessage());
					}
	            logger.exiting(CLASSNAME, METHOD_NAME);
	            return status;
	            }
	            	
	            XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_NOT_FOUND);
                status = HttpServletResponse.SC_NOT_FOUND;
                logger.finest("Default: Response to GlmXcapException is Not found (404)");
                logger.exiting(CLASSNAME, METHOD_NAME);
                return status;
	    	}


	    	// Any other GlmException is an internal server error
	    	if (logger.isLoggable(Level.SEVERE)) {
	            logger.log(Level.SEVERE, e.getMessage());
        }
        
	    	 XcapResponseUtils.setResponseError(resp, "application/xcap-error+xml", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	    	 status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	    	 logger.exiting(CLASSNAME, METHOD_NAME);
	    	 return status;
    }   	
    
    /** calculates the xcap diff and sets the http response
     * @param xcapReq
     * @param oldEtag
     * @param newEtag
     * @param resp
     * @throws IOException
     */
    private int setXcapDiff(HttpServletRequest req, HttpServletResponse resp, XCAPRequest xcapReq, String oldEtag, String newEtag) throws IOException
    {
    	int m_outLength = 0;
    	// Get the "accept" headers from the inbound request
	    Enumeration acceptHeaders = req.getHeaders(ACCEPT_HEADER);
	    boolean found = false;
	    // Search for the xcap diff mime type in the inbound headers
	  	while( acceptHeaders.hasMoreElements() ){ 
	  		String[] headerValues = ((String)acceptHeaders.nextElement()).split(",");
	  		for( int i = 0; i < headerValues.length; i++ ){
	  			if( headerValues[i].trim().equalsIgnoreCase("application/xcap-diff+xml") ){
	  				found = true;
	  				break;
	  			}
	  		}
	  	}
	  	// Process only if Accepts Headers contained application/xcap-diff+xml
	  	if( found ){
	       resp.setContentType("application/xcap-diff+xml");
	       resp.setCharacterEncoding("UTF-8");
	       PrintWriter respWriter = resp.getWriter();
	       String xml = XcapResponseUtils.createXcapDiff(xcapReq, oldEtag, newEtag);
	       respWriter.print( xml );
	       m_outLength = xml.getBytes().length;
	    }   
	  	return m_outLength;
    }

    /** evaluates the if match headers in http request and generates a response
     * @param req
     * @param docEtag
     * @return an int representing the http response type
     */
    private int checkIfMatchHeaders(HttpServletRequest req, String docEtag, boolean isXPath, Node node)
    {
    	int rc = HttpServletResponse.SC_OK; 
    	//if an If-Match header is received that does not match the ETag and does not include the wildcard character; send a Precondition Failed (412) response
		Enumeration headerEtags = req.getHeaders(IF_MATCH_HEADER);
		
		if(headerEtags.hasMoreElements()){
			if( etagMatch(headerEtags, docEtag) ){
				if(isXPath && node == null){
	    			rc = HttpServletResponse.SC_NOT_FOUND;
	    			logger.finest("If-Match failed (404)");
					}  
	    			else{
	    			rc =  HttpServletResponse.SC_OK;
	    			}  
				}
			//else fail if: If-Match header(s) did not match
			else {
		       	rc = HttpServletResponse.SC_PRECONDITION_FAILED;
		       	logger.finest("If-Match failed (412)");
			}
		}
		//if an If-None-Match header is received that matches the ETag or includes the wildcard character; send a Precondition Failed (412) response
		//(an If-Match failure above stands)
	    headerEtags = req.getHeaders(IF_NONE_MATCH_HEADER);
		if( rc == HttpServletResponse.SC_OK && headerEtags.hasMoreElements() ){
			if( etagMatch(headerEtags, docEtag) ){
				if(isXPath && node == null){
		    		rc = HttpServletResponse.SC_OK;
		    	}else{
		    		rc = HttpServletResponse.SC_PRECONDITION_FAILED;
		    	}
		    }else{
		    	rc = HttpServletResponse.SC_OK;
		    }
		}
		return rc;
    }
    
    /** evaluates etag matches
     * @param headerEtags
     * @param docEtag
     * @return true if they match, false if they don't
     */
    private boolean etagMatch(Enumeration headerEtags, String docEtag)
    {
    	final String METHOD_NAME = "etagMatch(Enumeration headerEtags, String docEtag)";
	    logger.entering(CLASSNAME, METHOD_NAME, new Object[] {headerEtags, docEtag});
	    boolean etagMatch = false;
	    docEtag = docEtag.trim();
	    while ( headerEtags.hasMoreElements() ){
		    String headerEtag = (String)headerEtags.nextElement();
		    // "*" matches any non-empty etag
		    if (( headerEtag.equals("*") && docEtag != null && docEtag.length() > 0 ) || headerEtag.equals(docEtag) ){
			    etagMatch = true;
			    break;
		    }
	    }
	    logger.exiting(CLASSNAME, METHOD_NAME, new Boolean(etagMatch));
	    return etagMatch;
    }
    
    /** strips the namespace prefix associated with an attribute from the xpath selector
     * @param xpath
     * @return the new xpath selector
     */
    private String stripAttributeNamespace(String xpath)
    {
	    final String METHOD_NAME = "stripAttributeNamespace(String xpath)";
	    logger.entering(CLASSNAME, METHOD_NAME, xpath);
	    String newXpath = xpath;
	    int attrIndex = xpath.indexOf("/@");
	    if(attrIndex >= 0){
		    String attr = xpath.substring(attrIndex + 2);
		    int nsIndex = attr.indexOf(":");
		    if(nsIndex >= 0){
			    newXpath = xpath.substring(0,attrIndex + 2) + attr.substring(nsIndex + 1);
		    }
	    }
	    logger.exiting(CLASSNAME, METHOD_NAME, newXpath);
	    return newXpath;
    }

	/** Inner class that contains the response information - used internally to pass the status and
	 * response length back to doGet, doPut and doDelete
	 */
	public static class ResponseInfo {
		public int m_outLength = 0;
		public int m_outStatus = HttpServletResponse.SC_OK;
	}
	
	private void initUsageRecording() throws GlmSystemException {
		if (m_usageRecordingInitialized) return;
	    if (m_config.isDeleteUsageLoggingEnabled() || m_config.isGetUsageLoggingEnabled() ||
		    m_config.isPutUsageLoggingEnabled()) {
		   GLMUsageRecorder.init(RuntimeEnvInfo.getServerName(), EARFILE_NAME);
	    }
		m_usageRecordingInitialized = true;
	}

}
