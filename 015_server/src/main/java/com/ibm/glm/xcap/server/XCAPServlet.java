/*
 * Serves XCAP GET, PUT and DELETE by turning the request URL and body into an XCAPRequest, loading
 * the XcapDocument for its auid, and then returning, replacing or removing either the whole
 * document or the element or attribute its node selector picks. Each public handler resets the
 * per-request length and status fields, delegates to a private process method, and then writes a
 * usage record and, at FINE, per-minute throughput figures. The GET, PUT and DELETE handlers are
 * synchronized, which serialises their use of those instance fields and counters. PUT and DELETE
 * run in this order: admin and auid checks, If-Match/If-None-Match against the stored etag, DOM
 * change, optional schema validation, store, and an xcap-diff of old and new etags when the client
 * accepts one. GlmException failures become XCAP error responses through a single mapping routine,
 * and POST is always refused.
 */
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
 * The Top level Servlet that handles XCAP requests (GET,PUT,DELETE)
 * 
 */
public class XCAPServlet extends HttpServlet
{
    
   
   /**
    * Class name  
    */
   private static final String  CLASSNAME = XCAPServlet.class.getName() ;
   
   /**
    * Logger for this class 
    */
   private static final Logger logger = Logger.getLogger(CLASSNAME); 
    
   /**
    * The global tree identifier.
    */
   private static final String GLOBAL_TREE = "global";
    
   /**
    * The constant "If-Match" header.
    */
   private static final String IF_MATCH_HEADER       = "If-Match";
    
   /**
    * The constant "If-None-Match" header.
    */
   private static final String IF_NONE_MATCH_HEADER  = "If-None-Match";
    
   /**
    * The constant "Accept" header.
    */
   private static final String ACCEPT_HEADER         = "Accept";
    
   /**
    * The default XML content type.
    */
   private static final String DEFAULT_CONTENT_TYPE  = "text/xml";
   
   /**
    * The usage ear file name
    */
   private static final String EARFILE_NAME = "GroupListMgr";
   
   /**
    * Event names written into usage records, one for each HTTP method that records usage.
    */
   private static final String GET_USAGE_EVENT = "xcapGet";
   private static final String PUT_USAGE_EVENT = "xcapPut";
   private static final String DELETE_USAGE_EVENT = "xcapDelete";
   /**
    * Under the OMA directory auid, a GET is served only for a user-tree document with this name;
    * any other name, or a global path, gets 404.
    */
   private static final String OMA_DIRECTORY_DOCUMENT_NAME = "directory.xml";
   
   /**
    * Schema resources that init reads from the servlet context and passes to XMLUtils.addSchemas,
    * in this order.
    */
   private static final String[] GLM_XCAP_SCHEMAS=new String[] {
	   "/schema/xml.xsd",	
	   "/schema/XMLSchema_IBM.xsd",
	   "/schema/resource-lists_IBM.xsd",
	   "/schema/rls-services_IBM.xsd",
	   "/schema/xcap-diff.xsd",
	   "/schema/xcap-error.xsd",
	   "/schema/xcap-caps.xsd",
	   "/schema/oma-uriusage.xsd",
	   "/schema/oma-xcap-directory.xsd"
   };
   
   // flag used to turn on/off XML validation
   private boolean m_isXMLValidating;
   
   // flag used to send events for list changes
   private boolean m_isNotifyOnEvents;
   
   /**
    * Static configuration shared by every instance. It stays null when the config bean is not
    * active during init, so each handler calls init again while it is still null.
    */
   private static GlmConfig m_config;
   
   /**
    * Characters written to the response body by the current request, reported in the usage record.
    * It is reset to zero before each request and set by the GET body writers and by setXcapDiff.
    */
   private int m_outLength = 0;
   
   /**
    * HTTP status of the current request as reported in the usage record. Each handler first sets
    * it to 200, and the process methods overwrite it on every path that writes a response status.
    */
   private int m_outStatus = 0;
   
   /**
    * Static guard so that GLMUsageRecorder.init runs at most once per class load; see
    * initUsageRecording.
    */
   private static boolean m_usageRecordingInitialized = false;
   
   
   /**
    * Per-method figures for FINE throughput logging: requests since the last report, the time of
    * that report in epoch milliseconds, and summed latency. The time starts at zero, so the first
    * measured request always finds more than a minute elapsed and reports at once.
    */
   private long countGet = 0L;
   private long timeLastMinuteGet = 0L;
   private long totalLatencyGet = 0L;
   
   private long countPut = 0L;
   private long timeLastMinutePut = 0L;
   private long totalLatencyPut = 0L;
   
   private long countDelete = 0L;
   private long timeLastMinuteDelete = 0L;
   private long totalLatencyDelete = 0L;
   
   
   /**
    * HTTP DELETE handler. It runs processDelete with the per-request length and status reset,
    * supplies a default content type if none was set, writes a DELETE usage record when that
    * logging is enabled, and updates the FINE throughput figures. Usage recorder failures are
    * logged at SEVERE and do not change the response already written.
    */
   public synchronized void doDelete( HttpServletRequest req,
         HttpServletResponse resp ) throws ServletException, IOException 
   {
      final String METHOD_NAME = "doDelete(HttpServletRequest req, HttpServletResponse resp)";
      logger.entering(CLASSNAME, METHOD_NAME);  
      // The config bean may not have been active at init: get the configuration now
      if(m_config == null) init();
      
      // Sampled only when FINE is enabled. The latency block below is guarded by the same check,
      // so it only reads a real start time.
      long start = 0l;

      if(logger.isLoggable(Level.FINE))
         start = System.currentTimeMillis();
      
      // These instance fields carry processDelete's outcome to the usage record below. They must
      // be reset first because they still hold the previous request's values.
      m_outLength = 0;
      m_outStatus = HttpServletResponse.SC_OK;
      processDelete(req,resp);

      // A success path such as a plain 200 after a whole-document delete sets no content type;
      // text/xml is then applied.
      if(resp.getContentType() == null)
          resp.setContentType(DEFAULT_CONTENT_TYPE);
      
      if(m_config.isDeleteUsageLoggingEnabled())
      {
         // getContentLength returns -1 when the length is unknown, and the record gets 0 instead.
         int inLength = req.getContentLength();
         if(inLength < 0)
             inLength = 0;
         
         String requestor = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
         try 
         {
             // Usage recording is also set up lazily here, because init may have run before the
             // configuration was available.
             initUsageRecording();
             logger.finest("Recording DELETE Usage Record for " + requestor + " statusCode:" + m_outStatus);
             GLMUsageRecorder.logXCAPRecord(requestor, DELETE_USAGE_EVENT,req.getRequestURI().toString(),inLength,m_outLength,m_outStatus);
         } catch (GlmSystemException e) {
              logger.log(Level.SEVERE, e.getMessage());
         }
      }

      if(logger.isLoggable(Level.FINE))
      {
         long end = System.currentTimeMillis();
         countDelete++;
         // Elapsed time since the last report. Example: 1200 requests with 6000 ms of summed
         // latency over 120000 ms log 120000/1000 = 120 s, 1200/120 = 10 req/s and 6000/1200 = 5
         // ms average, all in integer arithmetic.
         long duration = end - timeLastMinuteDelete;
         
         totalLatencyDelete += (end - start);
         
         // The report fires only after more than 60000 ms, so duration/1000 is at least 60 and the
         // throughput division never divides by zero.
         if(duration > 60000L) // one minute
         {
            long delup = 1000L;
            logger.log(Level.FINE, "doDelete throughput: " + countDelete/(duration/delup)+ " req/s, avg latency: " + totalLatencyDelete/countDelete + " ms");
            // The window restarts from the report time, and both count and latency are cleared for
            // it.
            timeLastMinuteDelete = System.currentTimeMillis();
            
            countDelete = 0;
            totalLatencyDelete = 0;
         }

      } 
      
      logger.exiting(CLASSNAME,METHOD_NAME);
      
   }

   /**
    * Deletes either the whole document, when there is no node selector, or the single element or
    * attribute the selector picks. Every exit sets m_outStatus, and each error path writes its
    * response and returns without storing anything. After a node deletion the modified document is
    * optionally validated, stored, and described in an xcap-diff carrying the etags before and
    * after the change.
    */
   private void processDelete( HttpServletRequest req,
         HttpServletResponse resp ) throws ServletException, IOException {   
      final String METHOD_NAME = "processDelete(HttpServletRequest req, HttpServletResponse resp)";
      logger.entering(CLASSNAME, METHOD_NAME);  
      
      XCAPRequest xcapRequest = null;
      XcapDocument xDoc = null;
      
      // The requestor, which may be anonymous when the configuration allows it, is passed to the
      // admin check and to every document operation below.
      String requestor = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());

      boolean isAdmin = false;
      
      // getXmlUtils returns null when XMLUtils construction fails.
      XMLUtils xmlUtility = getXmlUtils();
      // One XPath processor per request. In this method the DOM is changed only after its last
      // query.
      CachedXPathAPI xpathProcessor = new CachedXPathAPI();
      
      try 
      {
         // Both request parsing and the document lookup raise GlmException, which
         // processGlmException turns into the error response and status.
         xcapRequest = parsePathInfo(req);
         xDoc = XcapDocumentFactory.getXcapDocument(xcapRequest.getAuid(), xmlUtility);
  
         isAdmin = xDoc.isAdmin(requestor);

      } catch (GlmException e) {
          m_outStatus = processGlmException(e,resp);
          return;
      }

      // In the global tree only an admin for this document type may delete. Anyone else gets 403
      // before the document is read.
      if (xcapRequest.isGlobalDocument() && !isAdmin) 
      {
         XcapResponseUtils.setResponseError(resp, XcapResponseUtils
               .MIME_TYPE_XCAPERR, HttpServletResponse.SC_FORBIDDEN);
         m_outStatus = HttpServletResponse.SC_FORBIDDEN;
         return;
      }
        
      String s = xcapRequest.getAuid();
      // The capabilities document, the OMA directory and the RLS global index are refused for
      // DELETE (and for PUT below) with 403, whatever the requestor's admin rights.
      if (s.equalsIgnoreCase("xcap-caps") || 
    		  s.equalsIgnoreCase("org.openmobilealliance.xcap-directory") ||
    		  XcapRequestUtils.isRlsGlobalIndexRequest(xcapRequest)) {
        XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, HttpServletResponse.SC_FORBIDDEN);
        m_outStatus = HttpServletResponse.SC_FORBIDDEN;
        return; 
      }
      
      String xpath = xcapRequest.getXpathExtension();
      // No node selector means the whole document is the target.
      if (xpath == null) 
      {
         try 
         {
            // Existence is checked first, so a missing document gives 404 instead of an etag
            // comparison.
            if (!xDoc.docExists(requestor, xcapRequest, true))
            {
               XcapResponseUtils.setResponseError(resp,
                     XcapResponseUtils.MIME_TYPE_XCAPERR,
                     HttpServletResponse.SC_NOT_FOUND);
               m_outStatus = HttpServletResponse.SC_NOT_FOUND;
               return;
            }
            // Check for any etag/IfMatch constraints
            String docEtag = xDoc.getEtag(requestor, xcapRequest);
            // True means a precondition failed: If-Match named no matching etag, or If-None-Match
            // matched the current one or was *.
            if(checkIfMatchHeaders(req,docEtag))
            {
               XcapResponseUtils.setResponseError(resp, XcapResponseUtils
                     .MIME_TYPE_XCAPERR,
                     HttpServletResponse.SC_PRECONDITION_FAILED);
               logger.exiting(CLASSNAME,METHOD_NAME);
               m_outStatus = HttpServletResponse.SC_PRECONDITION_FAILED;
               return;             
            }            
            // A whole-document delete writes no xcap-diff. The success status is set after both
            // branches.
            xDoc.deleteXcapDocument(requestor, xcapRequest);
         } catch (GlmException e) 
         {
               m_outStatus = processGlmException(e,resp);
               logger.exiting(CLASSNAME,METHOD_NAME);
               return;
         }

      } else 
      {
         
         try 
         {
            Document doc = null;
            try {
                 // Reading loads the stored document into xDoc, whose DOM getXMLDocument then
                 // returns for editing.
                 xDoc.readXcapDocument(requestor, xcapRequest);
                 doc = xDoc.getXMLDocument();
            } catch (GlmException e) {
                 m_outStatus = processGlmException(e,resp);
                 return;
            }
              
            // Check for any etag/IfMatch constraints
            String docEtag = xDoc.getEtag(requestor, xcapRequest);
            if(checkIfMatchHeaders(req,docEtag))
            {
                
               XcapResponseUtils.setResponseError(resp, XcapResponseUtils
                     .MIME_TYPE_XCAPERR,
                     HttpServletResponse.SC_PRECONDITION_FAILED);
               logger.exiting(CLASSNAME,METHOD_NAME);
               m_outStatus = HttpServletResponse.SC_PRECONDITION_FAILED;           
               return;             
            }

            if (logger.isLoggable(Level.FINEST)) 
            {
               logger.finest("oldXML=" + xDoc.getXMLDocumentAsString());
               logger.finest("xpath=" + xpath);
            }

            
            String newXpath;
            
            // With namespace awareness the selector is rewritten through XMLUtils. Otherwise
            // stripAttributeNamespace drops a prefix on the first attribute step, so /a/@x:id
            // becomes /a/@id.
            if(m_config.isXpathNsAware()) 
                newXpath= xmlUtility.makeXpathNamespaceAware(xpath);
            else
                newXpath = stripAttributeNamespace(xpath);
            
            Node node = xpathProcessor
                  .selectSingleNode(doc, newXpath);
            logger.finest("node=" + node);
                             
            // Nothing selected means the element or attribute does not exist, which DELETE reports
            // as 404.
            if (node == null) 
            {
               
               XcapResponseUtils.setResponseError(resp, XcapResponseUtils
                     .MIME_TYPE_XCAPERR, HttpServletResponse.SC_NOT_FOUND);
              
               logger.finest("can't find node / attribute (404)");
               logger.exiting(CLASSNAME,METHOD_NAME);
               m_outStatus = HttpServletResponse.SC_NOT_FOUND;
                              
               return;
            }

            // An attribute is removed through its owning element, so the selector is cut back to
            // that element and evaluated again.
            if (node.getNodeType() == Node.ATTRIBUTE_NODE) 
            {
               
               // Example: for /a/b/@id the @ is at index 5, so attrName is "id" and substring(0,
               // 4) gives /a/b, dropping both the slash and the attribute step.
               int index = xpath.lastIndexOf("@");
               String attrName = xpath.substring(index + 1);
               xpath = xpath.substring(0, index - 1);
               
               if(m_config.isXpathNsAware()) 
                    newXpath= xmlUtility.makeXpathNamespaceAware(xpath);
               else
                   newXpath = xpath;
               
               // The parent selector comes from the original xpath. In the non-namespace-aware
               // case it is used as is, without stripAttributeNamespace.
               node = xpathProcessor.selectSingleNode(doc, newXpath); 
               
               logger.finest("attrName=" + attrName);
               logger.finest("Attribute xpath=" + xpath);
               logger.finest("Parent node=" + node);
               
               Element e = (Element) node;
               e.removeAttribute(attrName);

            } else 
            {
               // Any node that is not an attribute is detached from its parent in place.
               Node parent = node.getParentNode();
               parent.removeChild(node);
            }

            // Only the document element is serialised, so the stored text is the tree as changed
            // above.
            String xml2save = xmlUtility.node2String(doc.getDocumentElement());
            logger.finest("xlm2save=" + xml2save);
            
            // Validate if necessary
            if (m_isXMLValidating) 
            {
               // Validation runs on the serialised text. A failure returns 409 with error code 3
               // and nothing is stored.
               if (!xmlUtility.validateXML(xml2save)) 
               {
                  XcapResponseUtils.setResponseError(resp, XcapResponseUtils
                        .MIME_TYPE_XCAPERR, HttpServletResponse.SC_CONFLICT,
                        (short) 3);
                  logger.finest("validation failed");
                  logger.exiting(CLASSNAME,METHOD_NAME);
                  m_outStatus = HttpServletResponse.SC_CONFLICT;
                  return;
               } else
                  logger.finest("validation succeeded");

            }
            
            // Both the changed DOM and its serialised text are handed to xDoc. The etag read
            // afterwards is the one after the store.
            xDoc.setXMLDocument(doc);
            xDoc.storeXcapDocument(requestor, xcapRequest, xml2save);
            String newEtag = xDoc.getEtag(requestor, xcapRequest);
            setXcapDiff(req, resp, xcapRequest, docEtag, newEtag);

         } catch (Exception e) 
         {
                 
            // GlmException from the read, store or etag calls is mapped as elsewhere. Any other
            // exception, such as a TransformerException from the XPath lookups, gives a bare 500
            // with no error body.
            if(e instanceof GlmException)
            {
                m_outStatus = processGlmException((GlmException)e,resp); 
                return;
            }
            logger.finest("Exception caught:" + e.getMessage());
            resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            m_outStatus = HttpServletResponse. SC_INTERNAL_SERVER_ERROR;
            logger.exiting(CLASSNAME,METHOD_NAME);
            return;       

         }
      }

      // Reached only after a whole-document delete or a stored node deletion.
      resp.setStatus(HttpServletResponse.SC_OK);
      m_outStatus = HttpServletResponse.SC_OK;      
      logger.exiting(CLASSNAME,METHOD_NAME);
      return;

   }
   
   /**
    * HTTP GET handler. Returns a whole XCAP document, or the element or
    * attribute selected by the node selector of the request URI.
    * 
    * @param req The request object.
    * @param resp The response object
    * @exception ServletException If anything went wrong with the servlet.
    * @exception IOException If an I/O error occurred.
    */
   public synchronized void doGet( HttpServletRequest req, HttpServletResponse resp )
         throws ServletException, IOException 
   {

      // Same framing as doDelete: reset the per-request fields, run processGet, default the
      // content type, record usage when GET logging is enabled, and update the one-minute
      // throughput figures.
      final String METHOD_NAME = "doGet(HttpServletRequest req, HttpServletResponse resp)";
      logger.entering(CLASSNAME, METHOD_NAME);  
      // The config bean may not have been active at init: get the configuration now
      if(m_config == null) init();
      
      long start = 0l;
      if(logger.isLoggable(Level.FINE))
         start = System.currentTimeMillis();
      
      m_outLength = 0;
      m_outStatus = HttpServletResponse.SC_OK;
      processGet(req,resp);
      
      if(resp.getContentType() == null)
          resp.setContentType(DEFAULT_CONTENT_TYPE);
      
      if(m_config.isGetUsageLoggingEnabled())
      {
         // A GET normally has no body, so this is usually -1 and is recorded as 0.
         int inLength = req.getContentLength();
         if(inLength < 0)
             inLength = 0;
         
         String requestor = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
         try 
         {
             initUsageRecording();
             logger.finest("Recording GET Usage Record for " + requestor + " statusCode:" + m_outStatus);
             GLMUsageRecorder.logXCAPRecord(requestor, GET_USAGE_EVENT,req.getRequestURI().toString(),inLength,m_outLength,m_outStatus);
         } catch (GlmSystemException e) {
              logger.log(Level.SEVERE, e.getMessage());
         }
      }      

      if(logger.isLoggable(Level.FINE))
      {
         long end = System.currentTimeMillis();
         countGet++;
         // Same one-minute window as DELETE, with its own counters.
         long duration = end - timeLastMinuteGet;
         
         totalLatencyGet += (end - start);
         
         if(duration > 60000L) // one minute
         {
            long delup = 1000L;
            logger.log(Level.FINE, "doGet throughput: " + countGet/(duration/delup)+ " req/s, avg latency: " + totalLatencyGet/countGet + " ms");
            timeLastMinuteGet = System.currentTimeMillis();
            
            countGet = 0;
            totalLatencyGet = 0;
         }

      }
      logger.exiting(CLASSNAME,METHOD_NAME);
      
   }

   /**
    * Returns the whole document, or the node its selector picks, after the etag preconditions
    * pass. Capabilities and OMA directory requests are filtered by auid before any stored document
    * is read. The response length for the usage record comes from the string written.
    */
   private void processGet( HttpServletRequest req, HttpServletResponse resp)
         throws ServletException, IOException 
   {

      final String METHOD_NAME = "processGet(HttpServletRequest req, HttpServletResponse resp)";
      logger.entering(CLASSNAME, METHOD_NAME);  
           
      XCAPRequest xcapRequest = null;
      XcapDocument xDoc = null;

      String requestor = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());

      boolean isAdmin = false;
      
      XMLUtils xmlUtility = getXmlUtils();
      CachedXPathAPI xpathProcessor = new CachedXPathAPI();
      
      try 
      {
         xcapRequest = parsePathInfo(req);
         xDoc = XcapDocumentFactory.getXcapDocument(xcapRequest.getAuid(), xmlUtility);

         isAdmin = xDoc.isAdmin(requestor);

      } catch (GlmException e) {
          m_outStatus = processGlmException(e,resp);
          return;
      }

      
      String xpath = xcapRequest.getXpathExtension();
      String auid = xcapRequest.getAuid();

      // xcap-caps is answered by XcapResponseUtils without reading a stored document. Any other
      // path under that auid is 404.
      if (auid.equals("xcap-caps")) 
      {
         if(XcapRequestUtils.isXcapCaps(xcapRequest))
         {
             XcapResponseUtils.setXcapCapsResponse(resp);
             m_outStatus = HttpServletResponse.SC_OK;
             return;                
         }

         XcapResponseUtils.setResponseError(resp, XcapResponseUtils
               .MIME_TYPE_XCAPERR, 404);
         m_outStatus = HttpServletResponse.SC_NOT_FOUND;
         return;
      }

      // Only a user's own directory document passes this check, and it then continues through the
      // normal read below.
      if(auid.equalsIgnoreCase("org.openmobilealliance.xcap-directory"))
      {
          if( xcapRequest.isGlobalDocument() || 
              !xcapRequest.getXmlName().equalsIgnoreCase(OMA_DIRECTORY_DOCUMENT_NAME))
          {
                XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, HttpServletResponse.SC_NOT_FOUND);
                m_outStatus = HttpServletResponse.SC_NOT_FOUND;
                return;   
          }
      }
            
      Document doc = null;
      String docEtag = null;
      try 
      {
          // Read failures go through processGlmException, which gives 404 for GROUP_NOT_FOUND and
          // for user or XCAP message ids it does not list.
          xDoc.readXcapDocument(requestor, xcapRequest);
          doc = xDoc.getXMLDocument();
          if (logger.isLoggable(Level.FINEST))
              logger.finest("got xml=[" + xDoc.getXMLDocumentAsString() + "]");
          docEtag = xDoc.getEtag(requestor, xcapRequest);
      } catch (GlmException e) {
          m_outStatus = processGlmException(e,resp);
          return;
      }
       
      // Preconditions are checked on GET too, so If-None-Match carrying the current etag or *
      // yields 412.
      if(checkIfMatchHeaders(req, docEtag))
      {
         XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR,HttpServletResponse.SC_PRECONDITION_FAILED);
         logger.exiting(CLASSNAME,METHOD_NAME);
         m_outStatus = HttpServletResponse.SC_PRECONDITION_FAILED;           
         return; 
      }
      
      if (xpath != null) 
      {
         try 
         {
            String newXpath;
            if(m_config.isXpathNsAware()) 
                newXpath= xmlUtility.makeXpathNamespaceAware(xpath);
            else
                newXpath = stripAttributeNamespace(xpath);
            
            // The processor is queried once here, with the selector prepared just above.
            Node node = xpathProcessor.selectSingleNode(doc, newXpath);
            if (node == null) 
            {
               
               XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, 404);
               logger.finest("can't find node / attribute (404)");
               logger.exiting(CLASSNAME,METHOD_NAME);  
               m_outStatus = HttpServletResponse.SC_NOT_FOUND;
               return;
            }
            logger.finest("node=" + node);
            // Any XML declaration in front of the node text is dropped by cutting after the first
            // ?>. For example, <?xml version="1.0"?><entry/> becomes <entry/>.
            String returnString = xmlUtility.node2String(node);
            int i=returnString.indexOf("?>");
            if(i>=0)
                returnString=returnString.substring(i+2);
            logger.finest("returnString=" + returnString);
            
            // now send back correct content type 
            if (node.getNodeType() == Node.ELEMENT_NODE)
               resp.setContentType("application/xcap-el+xml");
            else if (node.getNodeType() == Node.ATTRIBUTE_NODE)
               resp.setContentType("application/xcap-att+xml");
            
            resp.setCharacterEncoding("UTF-8");
            // The OMA directory response carries no etag header. Other auids echo the etag that
            // was read before the precondition check.
            if(!auid.equalsIgnoreCase("org.openmobilealliance.xcap-directory"))
            {    
                logger.finest("Setting GET eTag to " + docEtag);
                resp.setHeader("eTag",docEtag);                
            }
            resp.getWriter().println(returnString);
            
            // This is the length of the string in characters, not the encoded bytes, and it leaves
            // out the line separator that println adds.
            m_outLength = returnString.length();
      
         } catch (TransformerException e) 
         {
                // A TransformerException from selection or serialisation becomes 409 with code 0.
                // If even that error body cannot be built, a plain 500 is sent.
                try {
                   logger.finest("TransformationException:" + 
                     (e).getMessageAndLocation());
                   if (logger.isLoggable(Level.INFO)) {
                       logger.logrb(Level.INFO, null, null, 
                          XcapServerMsgs.RESOURCE_BUNDLE, 
                          "GLM_USER_EXCEPTION_CAUGHT", 
                          new String[] {(e).getMessageAndLocation()});                     
                   }
                   XcapResponseUtils.setResponseError(resp,
                   XcapResponseUtils.MIME_TYPE_XCAPERR,
                   HttpServletResponse.SC_CONFLICT,
                   (short) 0);
                   m_outStatus = HttpServletResponse.SC_CONFLICT;
                } catch (Exception e1) {
                   logger.finest("Exception Message = " + e.getMessage());
                   e.printStackTrace();
                   XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                   m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR; 
                }
                return;
         } catch (Exception e) {
                logger.finest("Exception Message = " + e.getMessage());

                e.printStackTrace();
                XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, HttpServletResponse.SC_INTERNAL_SERVER_ERROR); 
                m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
                return;
         }
      } 
      else 
      {
               
          // The whole-document content type is chosen by auid. Other auids reuse the request's own
          // Content-Type, already lowercased and stripped of parameters by parsePathInfo, or
          // text/xml when there is none.
          if(auid.equalsIgnoreCase("org.openmobilealliance.xcap-directory"))
              resp.setContentType("application/"+"oma-directory"+"+xml");
          else if (auid.equalsIgnoreCase("resource-lists") || 
                     auid.equalsIgnoreCase("rls-services") ||
                     auid.equalsIgnoreCase("xcap-caps")  
                 )
             resp.setContentType("application/"+xcapRequest.getAuid()+"+xml");
          else
          {
             String mimeType = xcapRequest.getContentType();
             if(mimeType!= null)
                 resp.setContentType(mimeType);
             else
                 resp.setContentType(DEFAULT_CONTENT_TYPE);
          }

          resp.setCharacterEncoding("UTF-8");
          if(!auid.equalsIgnoreCase("org.openmobilealliance.xcap-directory"))
          {    
                logger.finest("Setting GET eTag to " + docEtag);
                resp.setHeader("eTag",docEtag);
          }
          
          try {
                // Serialisation can still fail after the headers are set. processGlmException then
                // writes the error response.
                String xml = xDoc.getXMLDocumentAsString();
                resp.getWriter().println(xml);
                m_outLength = xml.length();
          } catch (GlmException e) {
              m_outStatus = processGlmException(e,resp);
              return;
          }
          
      
      }
      logger.exiting(CLASSNAME,METHOD_NAME);      
   }

   /**
    * HTTP PUT handler with the same framing as doGet and doDelete: per-request fields reset before
    * processPut, a default content type, a PUT usage record when enabled, and FINE throughput
    * figures.
    */
   public synchronized void doPut( HttpServletRequest req, HttpServletResponse resp )
         throws ServletException, IOException 
   {
      
      final String METHOD_NAME = "doPut(HttpServletRequest req, HttpServletResponse resp)";
      logger.entering(CLASSNAME, METHOD_NAME);  
      // The config bean may not have been active at init: get the configuration now
      if(m_config == null) init();
      
      long start = 0l;
      
      if(logger.isLoggable(Level.FINE))
         start = System.currentTimeMillis();
      
      m_outLength = 0;
      m_outStatus = HttpServletResponse.SC_OK;
      processPut(req,resp);
      
      if(resp.getContentType() == null)
          resp.setContentType(DEFAULT_CONTENT_TYPE);
      
      if(m_config.isPutUsageLoggingEnabled())
      {
         // For a PUT this is the body length as declared by the client, or 0 when it is unknown.
         int inLength = req.getContentLength();
         if(inLength < 0)
             inLength = 0;
         
         String requestor = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());
         try 
         {
             initUsageRecording();
             logger.finest("Recording PUT Usage Record for " + requestor + " statusCode:" + m_outStatus);
             GLMUsageRecorder.logXCAPRecord(requestor, PUT_USAGE_EVENT,req.getRequestURI().toString(),inLength,m_outLength,m_outStatus);
         } catch (GlmSystemException e) {
              logger.log(Level.SEVERE, e.getMessage());
         }
      }
      
      if(logger.isLoggable(Level.FINE))
      {
         long end = System.currentTimeMillis();
         countPut++;
         long duration = end - timeLastMinutePut;
         
         totalLatencyPut += (end - start);
         
         if(duration > 60000L) // one minute
         {
            long delup = 1000L;
            logger.log(Level.FINE, "doPut throughput: " + countPut/(duration/delup)+ " req/s, avg latency: " + totalLatencyPut/countPut + " ms");
            timeLastMinutePut = System.currentTimeMillis();
            
            countPut = 0;
            totalLatencyPut = 0;
         }

      }        
      
      
      logger.exiting(CLASSNAME,METHOD_NAME);  
      
   }

   
   /**
    * Creates or replaces a whole document, or inserts, replaces or sets the element or attribute a
    * node selector names. The node path edits the stored DOM, serialises it into xml2save and
    * checks that the selector now yields exactly the content sent. The whole-document path stores
    * the body itself. Both paths then share validation, usage constraint checks, storage, a 201 or
    * 200 status, an optional xcap-diff and the new eTag header.
    */
   private void processPut( HttpServletRequest req, HttpServletResponse resp )
   throws ServletException, IOException 
   {
      final String METHOD_NAME = "processPut(HttpServletRequest req, HttpServletResponse resp)";
      logger.entering(CLASSNAME, METHOD_NAME);  
      
      // Starts true. It is set false when the selected node or the whole document already exists,
      // and it decides between 201 and 200 and whether an old etag is read.
      boolean isCreate = true;
      
      XCAPRequest xcapRequest = null;
      XcapDocument xDoc = null;
      // Stays null in the whole-document branch until the body is parsed for the constraint
      // checks.
      Document doc = null;
      
      String requestor = GLMRequestor.getRequestor(req, m_config.isAllowAnonymousUser());

      boolean isAdmin = false;
      
      XMLUtils xmlUtility  = getXmlUtils();
      CachedXPathAPI xpathProcessor = new CachedXPathAPI();
      try 
      {
         xcapRequest = parsePathInfo(req);
         xDoc = XcapDocumentFactory.getXcapDocument(xcapRequest.getAuid(), xmlUtility);
         
         isAdmin = xDoc.isAdmin(requestor);
      } catch (GlmException e) {
         m_outStatus = processGlmException(e, resp);
         return;
      }
      
      if (xcapRequest.isGlobalDocument() && !isAdmin) 
      {
         XcapResponseUtils.setResponseError(resp, XcapResponseUtils
               .MIME_TYPE_XCAPERR, HttpServletResponse.SC_FORBIDDEN);
         m_outStatus = HttpServletResponse.SC_FORBIDDEN;
         return;
      }
        
      String s = xcapRequest.getAuid();
      if (s.equalsIgnoreCase("xcap-caps") || 
    		  s.equalsIgnoreCase("org.openmobilealliance.xcap-directory") ||
    		  XcapRequestUtils.isRlsGlobalIndexRequest(xcapRequest)) {
        XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, HttpServletResponse.SC_FORBIDDEN);
        m_outStatus = HttpServletResponse.SC_FORBIDDEN;
        return; 
      }
      
      String xpath = xcapRequest.getXpathExtension();
      // For a whole-document PUT this body is what gets stored. For a node PUT it is replaced by
      // the serialised full document.
      String xml2save = xcapRequest.getXmlData();
      boolean docExists = true;
      
      // check for etag headers
      try 
      {
          // Stays empty when the document does not exist. If-Match: * still passes, because
          // etagMatch accepts * whatever the etag is, while If-None-Match: * fails with 412.
          String docEtag = "";
        
          docExists = xDoc.docExists(requestor,xcapRequest, true);
          
          if(docExists)       
               docEtag = xDoc.getEtag(requestor, xcapRequest);
           
          if(checkIfMatchHeaders(req,docEtag))
          {
               XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, HttpServletResponse.SC_PRECONDITION_FAILED);
               logger.exiting(CLASSNAME,METHOD_NAME);
               m_outStatus = HttpServletResponse.SC_PRECONDITION_FAILED;
               return;             
          }
            
      } catch (GlmException e) {
            m_outStatus = processGlmException(e, resp);
            return;
      }


      if (xpath != null) 
      {
         try 
         {
            try 
            {
                // The node path needs an existing document, and a read failure ends in
                // processGlmException.
                xDoc.readXcapDocument(requestor,xcapRequest);
                doc = xDoc.getXMLDocument();
            } catch (GlmException e) {
                  m_outStatus = processGlmException(e, resp);
                  return;
            }
            
            String newXpath;
            if(m_config.isXpathNsAware()) 
                newXpath= xmlUtility.makeXpathNamespaceAware(xpath);
            else
                newXpath = xpath;
            
            Node parentNode = null;
            // Lookups that are not namespace-aware use the selector as sent here, without
            // stripAttributeNamespace.
            Node node = xpathProcessor.selectSingleNode(doc, newXpath);
            
            // A selector that already matches means replacement; no match means insertion.
            isCreate = (node == null ) ? true : false;

            // An existing element is replaced under its own parent. Attribute selectors and misses
            // go to the else branch, which finds either the parent element or a sibling to insert
            // before.
            if(node != null && node.getNodeType() == Node.ELEMENT_NODE)
                parentNode = node.getParentNode();
            else 
            {
              // the following pattern matching allows multiple inserts to the same xpath
              Pattern pattern = Pattern.compile("(\\[\\d+\\])");
              // lastNodeSelector keeps its leading slash; for example, /resource-lists/list[2]
              // gives /list[2].
              int lastPath = xpath.lastIndexOf("/");
              String lastNodeSelector = xpath.substring(lastPath);
              logger.finest("lastNodeSelector: " + lastNodeSelector);
              Matcher matcher = pattern.matcher(lastNodeSelector);
              // Example: for /resource-lists/list[@name="x"][3] the first numeric predicate is [3]
              // and the text before the first [ is /list, so newXpath becomes
              // /resource-lists/list[3]. The node found there is the one the new element is
              // inserted before.
              if(matcher.find()) 
              {
                  // modified xpath references the parent node and the previous index              
                  newXpath = xpath.substring(0,lastPath) + lastNodeSelector.substring(0,lastNodeSelector.indexOf('[')) + matcher.group(1);
                  logger.finest("newXpath: " + newXpath);
                  if(m_config.isXpathNsAware()) 
                    newXpath= xmlUtility.makeXpathNamespaceAware(newXpath);
                
                  node = xpathProcessor.selectSingleNode(doc, newXpath);
                  logger.finest("node to be inserted before:" + node); 
                  // If no sibling holds that position, the new element is appended to the parent
                  // found from the path up to the last slash.
                  if(node != null)
                    parentNode = node.getParentNode();
                  else // we add a new node at end of the siblings, i.e., first insert
                  {
                    if(m_config.isXpathNsAware()) 
                      newXpath= xmlUtility.makeXpathNamespaceAware(xpath.substring(0,lastPath));
                    else
                      newXpath = xpath.substring(0,lastPath);

                    parentNode = xpathProcessor.selectSingleNode(doc, newXpath);  
                    
                  }

              }
              else 
              {
                // we add a new node at end of the siblings, i.e., first insert
                if(m_config.isXpathNsAware()) 
                    newXpath= xmlUtility.makeXpathNamespaceAware(xpath.substring(0,lastPath));
                else
                    newXpath = xpath.substring(0,lastPath);
                
                  // Without a positional index, and for every attribute selector, the parent is
                  // the path up to the last slash; /a/b/@id gives /a/b.
                  parentNode = xpathProcessor.selectSingleNode(doc, newXpath);  
              }
            }

            logger.finest("xpath=" + xpath);

            // xpath points to attribute of node
            if(xpath.charAt(xpath.lastIndexOf("/")+1) == '@')
            {
               // The last step starts with @, so the body must be sent as an attribute value. Any
               // other content type is 415.
               if(!xcapRequest.getContentType().equals(XcapResponseUtils.MIME_TYPE_XCAPATT))
               {
                  XcapResponseUtils.setResponseError(resp, XcapResponseUtils
                     .MIME_TYPE_XCAPERR, HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
                  logger.finest("Unsupported Media (415). Xpath points to Attribute, but content-type is: " + xcapRequest.getContentType());
                  logger.exiting(CLASSNAME, METHOD_NAME);
                  m_outStatus = HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE;
                  return;
               }
 
               // No element to carry the attribute gives 409 with code 2.
               if (parentNode == null) 
               {
                  XcapResponseUtils.setResponseError(resp, XcapResponseUtils
                        .MIME_TYPE_XCAPERR, HttpServletResponse.SC_CONFLICT,
                        (short) 2);
                  logger.finest("can't find parent node");
                  logger.exiting(CLASSNAME, METHOD_NAME);
                  m_outStatus = HttpServletResponse.SC_CONFLICT;
                  return;
               }
               
               // The name is everything after the last @, prefix included. The raw body, not
               // parsed as XML, becomes the attribute value.
               String attrName = xpath.substring(xpath.lastIndexOf("@") + 1);
               logger.finest("attrName=" + attrName);
      
               try 
               {   
                  ((Element)parentNode).setAttribute(attrName,xcapRequest.getXmlData());
               } catch (Exception e) {
                  
                  if (logger.isLoggable(Level.INFO)) {
                     logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, 
                        "GLM_USER_EXCEPTION_CAUGHT", new String[] {e.getMessage()});
                  }
                  
                  // DOM rejections of the name or value, and a parent that is not an Element, give
                  // 409 with code 4.
                  XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR,
                                     HttpServletResponse.SC_CONFLICT,
                                     (short) 4);
                  logger.exiting(CLASSNAME, METHOD_NAME);
                  m_outStatus = HttpServletResponse.SC_CONFLICT;
                  return;
               
               }   
      
            } else 
            {
               // Element selectors need the xcap element content type; any other type is 415.
               if(!xcapRequest.getContentType().equals("application/xcap-el+xml"))
               {
                  XcapResponseUtils.setResponseError(resp, XcapResponseUtils
                     .MIME_TYPE_XCAPERR, HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
                  logger.finest("Unsupported Media (415). Xpath points to Element, but content-type is: " + xcapRequest.getContentType());
                  logger.exiting(CLASSNAME, METHOD_NAME);
                  m_outStatus = HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE;
                  return;
               }
               // When neither a positional sibling nor the path up to the last slash selects
               // anything, there is nowhere to attach the element, and the result is 409 with code
               // 2.
               if (parentNode == null) 
               {
                  XcapResponseUtils.setResponseError(resp, XcapResponseUtils
                        .MIME_TYPE_XCAPERR, HttpServletResponse.SC_CONFLICT,
                        (short) 2);
                  logger.finest("can't find parent node");
                  logger.exiting(CLASSNAME, METHOD_NAME);
                  m_outStatus = HttpServletResponse.SC_CONFLICT;
                  return;
               }
              
               logger.finest("node=" + node);
               Document newDoc = null;
		         // The body must parse as a single well-formed element. A parse failure is 409
		         // with code 1.
		         try 
		         {
                   // Parse result and generate DOM Document (without validation)
                  newDoc = xmlUtility.string2Document(xcapRequest.getXmlData(),
                        false);               	         
		         } catch (Exception e) {
                  if (logger.isLoggable(Level.INFO)) {
                     logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, 
                          "GLM_USER_EXCEPTION_CAUGHT", new String[] {e.getMessage()});
                  }
                  
		            XcapResponseUtils.setResponseError(resp,
		                  XcapResponseUtils.MIME_TYPE_XCAPERR,
                        HttpServletResponse.SC_CONFLICT,
		                  (short) 1);
		            m_outStatus = HttpServletResponse.SC_CONFLICT;
		            return;
		         }
                 
                 // The parsed element belongs to another Document, so it is deep-imported before
                 // it can be attached here.
                 Node newNode = doc.importNode(newDoc.getDocumentElement(), true);              
                 
                 // Three cases: an existing match is replaced, a sibling found through the
                 // positional index gets the new element inserted before it, and otherwise the
                 // element is appended as the parent's last child.
                 if(!isCreate && node != null)
                 {        
                  	parentNode.replaceChild(newNode, node);
      	         }
      	         else if(node != null)
                    parentNode.insertBefore(newNode,node);
                 else
                    parentNode.appendChild(newNode);         

            }
           
            // From here the full serialised document replaces the request body as the text to
            // validate and store.
            xml2save = xmlUtility.node2String(doc.getDocumentElement());
            logger.finest("xml2save=" + xml2save);

            // making sure that GET(PUT(X)) == X
            if(m_config.isXpathNsAware()) 
                newXpath= xmlUtility.makeXpathNamespaceAware(xpath);
            else
                newXpath = stripAttributeNamespace(xpath);
            
            // A new processor, so the check is evaluated against the modified DOM and not against
            // data cached by the earlier lookups.
            xpathProcessor = new CachedXPathAPI();
            Node checkNode = xpathProcessor              
               .selectSingleNode(doc, newXpath);
            logger.finest("making sure GET(PUT(X))==X");
            logger.finest("check Xpath:" + newXpath);
            logger.finest("checkNode:" + checkNode);
            
            // Attributes compare their serialised form with the raw body as plain strings.
            // Elements are compared through XMLUtils.compareXML after the declaration is stripped,
            // as in processGet.
            boolean nodesAreEqual = false;
            if(checkNode != null)
            {
               String nodeString = xmlUtility.node2String(checkNode);
               int i=nodeString.indexOf("?>");
               if(i>=0)
                 nodeString=nodeString.substring(i+2);
               if(checkNode.getNodeType() == Node.ATTRIBUTE_NODE)
               {               
                  logger.finest("comparing attribute values: '" + nodeString + "':'" + xcapRequest.getXmlData()+"'");
                  if(nodeString.equals(xcapRequest.getXmlData()))
                    nodesAreEqual = true;
               }
               if(checkNode.getNodeType() == Node.ELEMENT_NODE)
               {
                  logger.finest("comparing element nodes: '"+nodeString+"':'"+xcapRequest.getXmlData()+"'");
                  nodesAreEqual = xmlUtility.compareXML(nodeString,xcapRequest.getXmlData());
               }               
            }            
                
            
            // The selector must now resolve to exactly what was sent. Otherwise the result is 409
            // with code 5 and nothing is stored.
            if (checkNode == null || !nodesAreEqual) 
            {
               logger.finest("XPATH does not point to inserted node");
               XcapResponseUtils.setResponseError(resp,
                     XcapResponseUtils.MIME_TYPE_XCAPERR,
                     HttpServletResponse.SC_CONFLICT,
                     (short) 5);
               m_outStatus = HttpServletResponse.SC_CONFLICT;
               logger.exiting(CLASSNAME, METHOD_NAME);
               return;

            }
            logger.finest("node=" + node);

         } catch (Exception e) {
            // Any other exception in the node branch is also reported as 409 with code 5.
            if (logger.isLoggable(Level.INFO)) {
               logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, 
                     "GLM_USER_EXCEPTION_CAUGHT", new String[] {e.getMessage()});
            }
            try{
                XcapResponseUtils.setResponseError(resp,
                      XcapResponseUtils.MIME_TYPE_XCAPERR,
                      HttpServletResponse.SC_CONFLICT,
                      (short) 5);
                m_outStatus = HttpServletResponse.SC_CONFLICT;
                return;
            }catch(ParseErrorMessageException pe){
               // Falls back to a plain 500 when the detailed error body cannot be built.
               XcapResponseUtils.setResponseError(resp,
                        XcapResponseUtils.MIME_TYPE_XCAPERR,
                        HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
               m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
               return;
            }
         }
      } 
      else
      {
          String oldXML = null;
		  // Whole-document replacement: an existing document means 200 and an old etag. It is also
		  // read into xDoc, and read errors are ignored as the inline comment says.
		  if(docExists) 
		  {
		      isCreate = false;
		      try
			  {
			    	xDoc.readXcapDocument(requestor,xcapRequest);
			  } catch (GlmException e) {
					// if an exception is thrown here and we have already determined that
					// the document exists, abandon attempt to read and continue
			  }
		       
		  }else 
		      isCreate = true;

      }
        
      // Validate the document to be stored if validation is enabled
      if(m_isXMLValidating)
      {
         logger.finest("Validating XML");
         // Validation covers xml2save from either branch. A failure gives 409 with code 3.
         if (!xmlUtility.validateXML(xml2save)) 
         {
            try{
                XcapResponseUtils.setResponseError(resp,
                     XcapResponseUtils.MIME_TYPE_XCAPERR,
                     HttpServletResponse.SC_CONFLICT,
                     (short) 3);
                logger.finest("Validation failed");
                logger.exiting(CLASSNAME, METHOD_NAME);
                m_outStatus = HttpServletResponse.SC_CONFLICT;
                return;
            }catch(ParseErrorMessageException pe){
               XcapResponseUtils.setResponseError(resp,
                        XcapResponseUtils.MIME_TYPE_XCAPERR,
                        HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
               m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
               return;
            }
         } 
         else 
         {
            logger.finest("validation succeeded");
         }    
      }
      
      // Execute additional constraint checking for resource-lists and rls-services
      ConstraintChecker checker = new ConstraintChecker();
      String auid = xcapRequest.getAuid();
      // Only the whole-document branch reaches this point with doc null. The body is parsed
      // without validation so the checker gets a DOM, and a body that is not XML gives 409 with
      // code 1.
      if(doc == null)
      {
	      try 
	      {
	         doc = xmlUtility.string2Document(xml2save, false);
	      } catch (Exception e) {
	         
	         if (logger.isLoggable(Level.INFO)) {
	            logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, 
	                "GLM_USER_EXCEPTION_CAUGHT", new String[] {e.getMessage()});
	         }
	          
	         try
	         {      
	                XcapResponseUtils.setResponseError(resp,
	                     XcapResponseUtils.MIME_TYPE_XCAPERR,
	                     HttpServletResponse.SC_CONFLICT,
	                     (short) 1);
	         } catch(ParseErrorMessageException pe){
	            XcapResponseUtils.setResponseError(resp,
	                                 XcapResponseUtils.MIME_TYPE_XCAPERR,
	                                 HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	            m_outStatus = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	            return;
	         }
	         // The 409 is recorded only after the coded error body was written. The fallback path
	         // above returns with 500 instead.
	         m_outStatus = HttpServletResponse.SC_CONFLICT;
	         return;
	      }
      }

      try
      {
          // Only resource-lists and rls-services get the extra checks. For rls-services the user
          // name from the path is passed in as well, and failures arrive as GlmException.
          if (auid.equalsIgnoreCase("resource-lists"))
                  checker.checkResourceLists(doc);
              
          if (auid.equalsIgnoreCase("rls-services"))
                  checker.checkRlsServices(xcapRequest.getUserName(), doc);
          
      } catch (GlmException e) {
          m_outStatus = processGlmException(e,resp);
          return;
      }
        
      String oldEtag = null;
      String newEtag = null;
        
      try
      {
             // The old etag must be read before storeXcapDocument replaces the stored document.
             if(!isCreate)  
             {
                oldEtag = xDoc.getEtag(requestor,xcapRequest);
                logger.finest("oldEtag:" + oldEtag);
             }
             
             xDoc.setXMLDocument(doc);
             xDoc.storeXcapDocument(requestor,xcapRequest,xml2save);
             newEtag = xDoc.getEtag(requestor,xcapRequest);
             logger.finest("newEtag:" + newEtag);
      } catch (GlmException e) {
          m_outStatus = processGlmException(e,resp);
          return;
      }
      
      // 201 for a newly created document or an inserted node, 200 for a replacement.
      if(isCreate)
      {
         resp.setStatus(HttpServletResponse.SC_CREATED);
         m_outStatus = HttpServletResponse.SC_CREATED;
      }
      else
      {
         resp.setStatus(HttpServletResponse.SC_OK);
         m_outStatus = HttpServletResponse.SC_OK;
      }
          
      // On create there is no earlier version, so the xcap-diff carries the new etag as both old
      // and new.
      if(oldEtag == null)
      {
         logger.finest("oldEtag is null, making same as newEtag");
         oldEtag = newEtag;
      }
        
      setXcapDiff(req, resp, xcapRequest, oldEtag, newEtag);
      logger.finest("Setting PUT eTag to " + newEtag);
      // The new etag is returned as a header on every PUT that reaches this point.
      resp.setHeader("eTag",newEtag);      
      logger.exiting(CLASSNAME,METHOD_NAME);    
      
   }

   /**
    * POST is not supported; always responds with 405 (Method Not Allowed).
    */
   public void doPost(HttpServletRequest req, HttpServletResponse resp) 
   throws ServletException, IOException 
   {
       // No usage record or throughput figure is produced for POST.
       resp.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
       m_outStatus = HttpServletResponse.SC_METHOD_NOT_ALLOWED;
   }
   
   /* (non-Javadoc)
    * @see javax.servlet.GenericServlet#init()
    */
   public void init() throws ServletException 
   {
      // Runs at startup and again from any handler that still finds m_config null.
      final String METHOD_NAME = "init()";
      logger.entering(CLASSNAME, METHOD_NAME);  

      try
      {
         // Throws GlmMBeanNotActiveException when the config bean is not active. The catch below
         // then forces validation on and leaves m_config null, so the next request retries.
         m_config = GlmConfigFactory.getGlmConfig();
         
         m_isXMLValidating = m_config.isXmlValidationEnabled();
         logger.finest("isXmlValidationEnabled = " + m_isXMLValidating);

         // A usage recorder failure is printed and also skips the schema loading that follows it
         // in this try block.
         initUsageRecording(); 
         
         ArrayList schemaInputStreams=new ArrayList();
         InputStream in=null;
         // One stream per schema path from the web application resources, kept in GLM_XCAP_SCHEMAS
         // order.
         for(int i=0;i<GLM_XCAP_SCHEMAS.length;i++)
         {
             logger.finest("Adding schema to validation list: " + GLM_XCAP_SCHEMAS[i]);
             in = getServletContext().getResourceAsStream(GLM_XCAP_SCHEMAS[i]);
             schemaInputStreams.add(in);
         }
         XMLUtils.addSchemas(schemaInputStreams);
         
      }catch(GlmMBeanNotActiveException e)
      {
         logger.finest("Exception caught trying to get config");
         m_isXMLValidating = true;
      } catch (GlmSystemException e) {
         logger.finest("Exception caught trying to initialize the Usage Recorder");
         e.printStackTrace();
      }
      logger.exiting(CLASSNAME,METHOD_NAME);  
   }

 
   /**
    * Builds a new XMLUtils for each request. Either configuration exception is printed and null is
    * returned.
    */
   private XMLUtils getXmlUtils()
   {
      XMLUtils xmlUtility = null;
      try 
      {
         xmlUtility = new XMLUtils();
      } catch (TransformerConfigurationException e) {
         
         e.printStackTrace();
      } catch (ParserConfigurationException e) {
         
         e.printStackTrace();
      }   
      
      return xmlUtility;
   }
   
   
   /**
    * Builds the XCAPRequest from the full request URL, the normalised content type and the body
    * text. Example: Application/XCAP-EL+XML; charset=UTF-8 becomes application/xcap-el+xml, which
    * is the lowercase, parameter-free form the equals checks in processPut expect.
    */
   private XCAPRequest parsePathInfo(HttpServletRequest req)
         throws GlmException
   {
      final String METHOD_NAME = "parsePathInfo(HttpServletRequest req)";
      logger.entering(CLASSNAME, METHOD_NAME);

      String contentType = req.getContentType();
      
      logger.finest("contentType=[" + contentType + "]");
      if (contentType != null) 
      {
         contentType = contentType.toLowerCase();
         int parmStart = contentType.indexOf(';');
         if (parmStart >= 0) 
         {
            contentType = contentType.substring(0, parmStart);
            logger.finest("modified contentType=" + contentType);
         }
      }
      
      String requestURL = req.getRequestURL().toString();
      
      // The whole URL, scheme and host included, is handed to XcapUriUtils.parseURI. Its auid,
      // tree, document name and selector getters drive the handlers.
      XCAPRequest xcapRequest = XcapUriUtils.parseURI(requestURL);
      xcapRequest.setContentType(contentType);
      
      StringBuffer xml = new StringBuffer();
      
      try 
      {
         // read the request body
         BufferedReader buff = req.getReader();
         // readLine drops line terminators, so a multi-line body is joined with nothing between
         // lines; "<a>" and "<b/>" on two lines become <a><b/>.
         for (String tmp = buff.readLine(); tmp != null; tmp = buff.readLine()) 
         {
            
            xml.append(tmp);
         }
         logger.finest("xmlData=[" + xml.toString() + "]");
         
      } catch (IOException e) {
         // A read failure is printed. A PUT is abandoned, so a partial body is never stored.
         e.printStackTrace();
         if ("PUT".equals(req.getMethod())) {
            throw new GlmSystemException("GENERAL_SYSTEM_ERROR", new String[] { e.getMessage() }, e);
         }
      } 
      // For GET and DELETE a read failure is only printed, and whatever body was read so far is
      // kept.
      xcapRequest.setXmlData(xml.toString());
      
      logger.exiting(CLASSNAME, METHOD_NAME);

      return xcapRequest;
   }

   /**
    * Maps a GlmException to an XCAP error response and returns the status written.
    * GlmUserException ids select 404, 403 or 409 with code 8 or 7, and unlisted user ids give 404.
    * GlmXcapException ids select 409 with code 3, 8 or 7, and any other gives 404. Every other
    * GlmException is logged at SEVERE and gives 500.
    */
   private int processGlmException(GlmException e, HttpServletResponse resp)
   {
      final String METHOD_NAME = "processGlmException(GlmException e, HttpServletResponse resp)";
      logger.entering(CLASSNAME, METHOD_NAME);

      String msgId;
      int status = 0;
      
      if (e instanceof GlmUserException) 
      {
         msgId = e.getMsgID();
         logger.finest("GlmUserException Message ID = '" + msgId + "' Data = "
               + e.getMsgData());
         
         if (logger.isLoggable(Level.INFO)) {
            logger.logrb(Level.INFO, null, null, XcapServerMsgs.RESOURCE_BUNDLE, 
                "GLM_USER_EXCEPTION_CAUGHT", new String[] {e.getMessage()});
         }         
         
         if (msgId.equals("GROUP_NOT_FOUND")) 
         {
            XcapResponseUtils.setResponseError(resp,
                  XcapResponseUtils.MIME_TYPE_XCAPERR,
                  HttpServletResponse.SC_NOT_FOUND);
            status = HttpServletResponse.SC_NOT_FOUND;
            logger.exiting(CLASSNAME, METHOD_NAME);
            return status;
             
         } else if (msgId.startsWith("DENIED")
                  || msgId.equals("GROUP_ALREADY_EXISTS")
                  || msgId.equals("GROUP_IS_A_MEMBER")
                  || msgId.equals("MEMBER_GROUP_DENIED_QUERY_ACCESS")) 
         {
        	// Reached for any id beginning with DENIED, as well as for the three exact ids.
        	XcapResponseUtils.setResponseError(resp,
        	      XcapResponseUtils.MIME_TYPE_XCAPERR,
        	      HttpServletResponse.SC_FORBIDDEN);
			status=HttpServletResponse.SC_FORBIDDEN;
            logger.exiting(CLASSNAME, METHOD_NAME);
            return status;            
         
         } else if (msgId.equals("GROUP_NAME_INVALID")
                  || msgId.equals("GROUP_URI_INVALID")
                  || msgId.equals("MEMBER_URI_INVALID")
                  || msgId.equals("MEMBER_OF_GROUP_ATTRIBUTE_ALREADY_EXISTS")
                  || msgId.equals("MEMBER_OF_GROUP_ATTRIBUTE_NAME_INVALID")
                  || msgId.equals("GROUP_ATTRIBUTE_ALREADY_EXISTS")
                  || msgId.equals("GROUP_ATTRIBUTE_NAME_INVALID")
                  | msgId.equals("GROUP_ATTRIBUTE_NOT_FOUND") 
                  | msgId.equals("GROUP_ATTRIBUTE_NOT_MODIFIED")) 
         {
             // If the coded error body cannot be built, a plain 500 replaces it. The sibling
             // branches below do the same.
             try {
                 XcapResponseUtils.setResponseError(resp,
                        XcapResponseUtils.MIME_TYPE_XCAPERR,
                        HttpServletResponse.SC_CONFLICT,
                        (short) 8);
                 status = HttpServletResponse.SC_CONFLICT;
             } catch (Exception e1) {
                 e.printStackTrace();
                XcapResponseUtils.setResponseError(resp,
                      XcapResponseUtils.MIME_TYPE_XCAPERR,
                      HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                status=HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
             }
             logger.exiting(CLASSNAME, METHOD_NAME);
             return status;
         
         } else if (msgId.equals("MEMBER_ALREADY_EXISTS")) 
         {
             try {
                 // Code 7 is sent together with the exception's message data.
                 XcapResponseUtils.setResponseError(resp,
                        XcapResponseUtils.MIME_TYPE_XCAPERR,
                        HttpServletResponse.SC_CONFLICT,
                        (short) 7, e.getMsgData());
                 status=HttpServletResponse.SC_CONFLICT;
             } catch (Exception e1) {
                 e.printStackTrace();
                XcapResponseUtils.setResponseError(resp,
                      XcapResponseUtils.MIME_TYPE_XCAPERR,
                      HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                status=HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
                logger.finest("Exception Message = " + e.getMessage());
             }
             logger.exiting(CLASSNAME, METHOD_NAME);
             return status;
         }

         // Unlisted user message ids fall back to 404.
         XcapResponseUtils.setResponseError(resp,
               XcapResponseUtils.MIME_TYPE_XCAPERR,
               HttpServletResponse.SC_NOT_FOUND);
         status = HttpServletResponse.SC_NOT_FOUND;
         logger.finest("Default Response to GlmUserException is Not found (404)");
         logger.exiting(CLASSNAME, METHOD_NAME);
         return status;
           
      } else if (e instanceof GlmXcapException) 
      {
         msgId = e.getMsgID();
         logger.finest("GlmXcapException Message ID = '" + msgId + "'");

         if (logger.isLoggable(Level.INFO)) {
            logger.log(Level.INFO,e.getMessage());
         }

         // XML processing failures are reported with the same code 3 that validation failures use
         // in the handlers.
         if (msgId.equals("XML_PROCESSING_EXCEPTION")) 
         {           
            try 
            {

               XcapResponseUtils.setResponseError(resp,
                     XcapResponseUtils.MIME_TYPE_XCAPERR,
                     HttpServletResponse.SC_CONFLICT, 
                                         (short) 3);
                status=HttpServletResponse.SC_CONFLICT;
            } catch (Exception e1) {
                e.printStackTrace();
               XcapResponseUtils.setResponseError(resp,
                     XcapResponseUtils.MIME_TYPE_XCAPERR,
                     HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
               status=HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
            logger.finest("Exception Message = " + e.getMessage());
            }
            logger.exiting(CLASSNAME, METHOD_NAME);
            return status;

         } else if (msgId.equals("XCAP_USAGE_CONSTRAINT_FAILURE")) 
         {
            try 
            {
               XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, HttpServletResponse.SC_CONFLICT, (short) 8);
               status = HttpServletResponse.SC_CONFLICT;
            } catch (Exception e1) {
                  e.printStackTrace();
               XcapResponseUtils.setResponseError(resp, XcapResponseUtils.MIME_TYPE_XCAPERR, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
               status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
            }
            logger.exiting(CLASSNAME, METHOD_NAME);
            return status;

         } else if (msgId.equals("DUPLICATE_LIST_NAME"))
         {
            try {
               XcapResponseUtils.setResponseError(resp,
                     XcapResponseUtils.MIME_TYPE_XCAPERR,
                     HttpServletResponse.SC_CONFLICT, 
                     (short) 7, e.getMsgData());
               status = HttpServletResponse.SC_CONFLICT;
            } catch (Exception e1) {
               e.printStackTrace();
               XcapResponseUtils.setResponseError(resp,
                   XcapResponseUtils.MIME_TYPE_XCAPERR,
                   HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
               status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
               logger.finest("Exception Message = " + e.getMessage());
            }
            logger.exiting(CLASSNAME, METHOD_NAME);
            return status;
         }

          // any other XCAP exception: return a 404
            XcapResponseUtils.setResponseError(resp,
                  XcapResponseUtils.MIME_TYPE_XCAPERR,
                  HttpServletResponse.SC_NOT_FOUND);
            status = HttpServletResponse.SC_NOT_FOUND;
            logger.finest("Default: Response to GlmXcapException is Not found (404)");
            logger.exiting(CLASSNAME, METHOD_NAME);
            return status;
          
    } else 
    {

      // Any exception that is neither a user nor an XCAP exception, for example GlmSystemException
      // from parsePathInfo, ends here with 500.
      if(logger.isLoggable(Level.SEVERE))
      {
           // catch-all for everything else, return system error
           logger.log(Level.SEVERE, e.getMessage());
      }
      XcapResponseUtils.setResponseError(resp,
         XcapResponseUtils.MIME_TYPE_XCAPERR,
         HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      
      status=HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
      logger.exiting(CLASSNAME, METHOD_NAME);
      return status;
          
    }
   }
   
   /**
    * If the client accepts 'application/xcap-diff+xml', this routine writes
    * an xcap-diff document containing the URI, old etag and new etag to the
    * response.
    *
    * @param req
    * @param resp
    * @param xcapReq
    * @param oldEtag
    * @param newEtag
    * @throws IOException
    */
   private void setXcapDiff(HttpServletRequest req, HttpServletResponse resp, XCAPRequest xcapReq, String oldEtag, String newEtag) throws IOException
   {
      // look for a content type of xcap-diff which indicates it wants the xcap diff info

      // first, lets get the list of the content type(s) the client is accepting
      Enumeration acceptHeaders = req.getHeaders(ACCEPT_HEADER);
      
      // Each Accept header is split on commas, and its trimmed entries are compared
      // case-insensitively with the xcap-diff type. An entry that carries a parameter such as
      // ;q=0.5 does not match, because the whole entry is compared.
      boolean found = false;
      
      while(acceptHeaders.hasMoreElements())
      {
         String headerLine = (String)acceptHeaders.nextElement();
         
         String[] headerValues = headerLine.split(",");
         for(int i=0; i<headerValues.length; i++)
         {
            if(headerValues[i].trim().equalsIgnoreCase(XcapResponseUtils.MIME_TYPE_XCAPDIFF))
            {
                found=true;
                // The break only leaves the inner loop. The remaining headers are still read, with
                // the same result.
                break;
            }
         }
      }      
      
      if(found)
      {
                  
          // create the Xcap Diff only response document          
          resp.setContentType(XcapResponseUtils.MIME_TYPE_XCAPDIFF);
          resp.setCharacterEncoding("UTF-8");
          // When found, the diff becomes the whole body and sets m_outLength. Otherwise no body is
          // written and the length stays as it was.
          PrintWriter respWriter = resp.getWriter();
                    
          String xml = XcapResponseUtils.createXcapDiff(xcapReq, oldEtag, newEtag);
          respWriter.println(xml);

          m_outLength = xml.length();

      }  
   }
   
   /**
    * Routine to see if 'If-Match' or 'If-None-Match' header fields were present. If so,
    * they are checked against the etag of the document being operated on. If a
    * conditional is false, then return true. If there was no contraint or 
    * the condition is true, then we return false, i.e., no not return error.
    *
    * @param req
    * @param docEtag
    * @return boolean (true==Prediconditional failed, false=no contraint or got match)
    */
   private boolean checkIfMatchHeaders(HttpServletRequest req, String docEtag)
   {      
     
      // Example for a document whose etag is 7: If-Match: 7 passes, If-Match: 8 returns true
      // (412), and If-None-Match: 7 or * returns true. Etags are compared exactly as sent, quotes
      // included.
      Enumeration headerEtags = req.getHeaders(IF_MATCH_HEADER);
      if(headerEtags.hasMoreElements())
      {
         //  an If-Match header tag was present
         if(!etagMatch(headerEtags, docEtag ))
         {
             logger.finest("If-Match failed (412)");
             return true;
         }
      }
      
      headerEtags = req.getHeaders(IF_NONE_MATCH_HEADER);
      if(headerEtags.hasMoreElements())  
      {
         //  an If-None-Match header tag was present
         if(etagMatch(headerEtags, docEtag ))
         {
             logger.finest("If-None-Match failed (412)");
             return true;
         }           
      }
         
      return false;
   }
   
   /**
    * True when any header value is * or equals docEtag exactly. Each value is compared whole, so a
    * single header listing several comma-separated etags matches none of them on its own. A null
    * docEtag matches only *.
    */
   private boolean etagMatch(Enumeration headerEtags, String docEtag)
   {
      final String METHOD_NAME = "etagMatch(Enumeration headerEtags, String docEtag)";
      
      logger.entering(CLASSNAME, METHOD_NAME, new Object[] {headerEtags, docEtag});
      
      
      boolean etagMatch = false;
      
      while(headerEtags.hasMoreElements())
      {
         String headerEtag = (String)headerEtags.nextElement();
         if(headerEtag.equals("*"))
         {
            etagMatch = true;
            break;
         }
         else if(headerEtag.equals(docEtag))
         {
            etagMatch = true;
            break;
         }
      }

      logger.exiting(CLASSNAME, METHOD_NAME, new Boolean(etagMatch));
      return etagMatch;
   }
   
   /**
    * Removes the namespace prefix from the attribute name selected by the xpath.
    *
    * @param xpath
    * @return the xpath without the attribute's namespace prefix
    */
   private String stripAttributeNamespace(String xpath)
   {
      // Only the first /@ is examined, and only the first colon after it. Example: /a/b/@x:id
      // becomes /a/b/@id, while /a/@id is returned unchanged, as is an attribute step not preceded
      // by a slash.
      final String METHOD_NAME = "stripAttributeNamespace(String xpath)";
      
      logger.entering(CLASSNAME, METHOD_NAME, xpath);
      
      String newXpath = xpath;
      
      int attrIndex = xpath.indexOf("/@");
      
      if(attrIndex >= 0)
      {
         // located an attribute name
         // first, see if there is a namespace prefix
         String attr = xpath.substring(attrIndex + 2);
         
         int nsIndex = attr.indexOf(":");
         
         if(nsIndex >= 0)
         {
            newXpath = xpath.substring(0, attrIndex + 2) + attr.substring(nsIndex + 1);
         }
      }
      
      logger.exiting(CLASSNAME, METHOD_NAME, newXpath);
      return newXpath;
   }   
   
   /**
    * Initialises GLMUsageRecorder only if GET, PUT or DELETE usage logging is enabled on the first
    * call. The flag is then set even when none is enabled, so later calls do nothing. If init
    * throws, the flag stays false and the next call retries.
    */
   private void initUsageRecording() throws GlmSystemException
   {
      if(m_usageRecordingInitialized)
         return;
    
      if(m_config.isDeleteUsageLoggingEnabled() || m_config.isGetUsageLoggingEnabled() || m_config.isPutUsageLoggingEnabled())
         GLMUsageRecorder.init(RuntimeEnvInfo.getServerName(), EARFILE_NAME);
      
      m_usageRecordingInitialized = true;
   }
}
