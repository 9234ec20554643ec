/*
 * Handles SIP SUBSCRIBE requests for profile events by mapping each one to an XCAP document,
 * checking that the requester can reach it, recording the subscription and answering 200 followed
 * by an initial NOTIFY. doSubscribe takes the requester from P-Asserted-Identity or the user
 * principal, builds the document URI from the Event header's document parameter or the To URI, and
 * fits Expires to configured limits. One static config and group-change listener are shared by all
 * instances and created lazily. The session attribute Type and the application-session attributes
 * DocDomain and DocUri are read back by doErrorResponse and the session listener.
 */
package com.ibm.glm.subscribe;

import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.notification.GlmChangeNotification;
import com.ibm.glm.notification.GlmNotificationManager;
import com.ibm.glm.subscribe.utils.GlmGroupChangeListener;
import com.ibm.glm.subscribe.utils.SubscribeConstants;
import com.ibm.glm.subscribe.utils.SubscribeUtils;
import com.ibm.glm.subscribe.utils.UsersDataManager;
import com.ibm.glm.util.Copyright;
import com.ibm.glm.util.GLMRequestor;
import com.ibm.glm.xcap.common.XcapDocument;
import com.ibm.glm.xcap.common.impl.XcapDocumentFactory;
import com.ibm.glm.xcap.server.utils.XcapResponseUtils;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipServlet;
import javax.servlet.sip.SipServletRequest;
import javax.servlet.sip.SipServletResponse;
import javax.servlet.sip.SipSession;
import javax.servlet.sip.SipURI;
import javax.servlet.sip.URI;

public class SubscribeSiplet
	extends SipServlet
	implements SubscribeConstants
{
	public static final java.lang.String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n"+
	   "(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n"+
	   "US Government Users Restricted Rights - Use, duplication, or \n" +
	   "disclosure restricted by GSA ADP Schedule Contract with \n" +
	   "Example Vendor.\n\n";

       /** 
         * The name of this class. 
         */
        private final static String CLASSNAME = SubscribeSiplet.class.getName();

        /** 
         * The logger for this class.
         */
        private final static Logger logger = Logger.getLogger(CLASSNAME);

	/**
	 * Loaded on the first SUBSCRIBE; while the MBean is not active it stays null, and each request
	 * gets 500 until a later one succeeds.
	 */
	private static GlmConfig m_glmConfig = null;
	/**
	 * Non-null only after addListener has succeeded, so it also acts as the registered-once flag
	 * for initListener and destroy.
	 */
	private static GlmGroupChangeListener m_changeListener = null;
	private static GlmNotificationManager m_notificationManager = null;

	static {
    logger.log(Level.INFO, Copyright.SERVER_COPYRIGHT_LOG);
  }

	/**
	 * Synchronized so that concurrent first requests and session activations register one
	 * listener; if addListener throws, the field stays null and the next call tries again. Called
	 * from doSubscribe and from sipAppSessionListener.sessionDidActivate.
	 */
	public static synchronized void initListener() throws ServletException {
		final String METHOD = "initListener()";
		
		logger.entering(CLASSNAME, METHOD);

		if (m_changeListener == null) {
			m_notificationManager = GlmNotificationManager.getInstance();
			try {
				GlmGroupChangeListener listener = new GlmGroupChangeListener();
				m_notificationManager.addListener(
					listener,
					GlmChangeNotification.NOTIFICATION_FILTER);
				m_changeListener = listener;
			} catch (GlmSystemException e1) {
				e1.printStackTrace();
			}
		}

		logger.exiting(CLASSNAME, METHOD);
	}

	
	/**
	 * Each return path sends one final response: 500 when config is unavailable, 400 for an
	 * unterminated document parameter, 403/404/500 from lookup or GLM errors, 404 for a missing
	 * document, 423 for a too-short Expires, 489 for other events, otherwise 200.
	 */
	protected void doSubscribe(SipServletRequest req)
	throws ServletException, IOException {
	    final String METHOD = "doSubscribe(SipServletRequest req)";
		logger.entering(CLASSNAME, METHOD);
		  
		if (m_changeListener == null) {
			initListener();
		}

		if (m_glmConfig == null) {
		    try {
		        m_glmConfig = GlmConfigFactory.getGlmConfig();
		    } catch (GlmMBeanNotActiveException e2) {
		        e2.printStackTrace();
		        SipServletResponse resp =
		            req.createResponse(500, "Server Internal Error");
		        resp.send();
		        logger.exiting(CLASSNAME, METHOD, "Returned 500");
		        return;
		    }
		}
		  
		String documentUri = null;
		// Get Configurables (default, min and max)
		int defaultExpires = m_glmConfig.getSubscribeExpireDefault();
		int minExpires = m_glmConfig.getSubscribeExpireMin();
		int maxExpires = m_glmConfig.getSubscribeExpireMax();

	    	// get requester info from the P-Asserted-Identity header
		String requester =
		    req.getHeader( "P-Asserted-Identity" );
		logger.finest("Asserted Identity: " + requester);
		
		// get the SIP user from the P-Asserted-Identity header
		// should return with format sip:user@host
		if (requester != null) {
		    // Example: "Name <glm:u@host>" is cut to "glm:u@host", then the glm scheme is stripped
		    // to "u@host"; "sip:u@host" is kept as is. Without angle brackets the whole header
		    // value is used.
		    int start = requester.indexOf('<');
		    int end = requester.indexOf('>');
		    if (start >= 0 && end > start) {
			requester = requester.substring(start + 1, end);
		    }
		    int index = requester.indexOf(":");
		    if (index >= 0) {
			// drop a glm scheme; other schemes are kept
			String scheme = requester.substring(0,index);
			if (scheme.equals("glm")){
			    requester = requester.substring(index+1);
			}
		    }
		    logger.finest("retrieved requester identity: "+requester);
		}
		    
		// An empty result, such as from "<glm:>", also falls back to the principal; whether
		// anonymous callers get a requester depends on GLMRequestor and the allow-anonymous
		// setting.
		if (requester == null || requester.length() == 0)  {
		    logger.finest("P-Asserted-Identity not found in SIP request");
		    requester = GLMRequestor.getRequestorHelper(req.getUserPrincipal(),
			    m_glmConfig.isAllowAnonymousUser());
		    logger.finest("requester retrieved from principal: "+requester);
		}
		    
		
		SipSession subscriberSession = null;	
		subscriberSession = req.getSession();	
		// Tags the session so doErrorResponse and sipAppSessionListener remove subscriber state
		// only for sessions marked this way.
		subscriberSession.setAttribute("Type", "SUBSCRIBE");
		// Subscribe Event Type
		String event = req.getHeader("Event");
		logger.finest("Event = " + event);
		// Only Event values starting with ua-profile or sip-profile are served; anything else,
		// including a missing header, gets 489 from the else branch.
		if ( !(event == null) &&
		     (event.startsWith("ua-profile") || event.startsWith("sip-profile")) ) {
		    URI uri = 
			req.getTo().getURI();
		    logger.finest("Request URI = " + uri);
		    XcapDocument xDoc = null;
		    XCAPRequest xcapReq = null;
		    String glmDomain = null;
		    String fromURI = null;


		    //get document URI
		    int docIndex = event.indexOf("document=\"");
		    // The offset 10 is the length of document=" so the value starts right after the
		    // opening quote; e.g. ua-profile;document="users/u%40h/x" yields users/u%40h/x.
		    if (docIndex >=0){
			int docEnd = event.indexOf("\"", docIndex+10);
			if (docEnd < 0) {
			    req.createResponse(400, "Bad Request").send();
			    logger.exiting(CLASSNAME, METHOD, "Returned 400");
			    return;
			}
			documentUri = event.substring(docIndex+10, docEnd);
			logger.finest("documentUri retrieved from document tag: "+documentUri);
			//prefix the xcap root; global and users documents go under resource-lists/
			if (!documentUri.startsWith("global") &&
			    !documentUri.startsWith("users")){
			    documentUri = m_glmConfig.getXcapRootURL() + documentUri;
			} else {
			    // Example: users/u%40h/x becomes the XCAP root URL plus
			    // resource-lists/users/u%40h/x, then ...users/u@h/x after the replace below; other
			    // paths are appended to the root URL directly.
			    documentUri = m_glmConfig.getXcapRootURL() + "resource-lists/" + documentUri;
			}
			//Convert %40 in the username back to @
			documentUri = documentUri.replaceAll( "%40", "@");
			logger.finest("updated documentUri: "+documentUri);
		    } else {
			logger.finest("subscriptionURI="+uri);
			try {
			    // Without a document parameter, the To URI and requester are mapped to a path.
			    // Here a user error goes to 403 only when its message ID starts with DENIED.
			    documentUri = SubscribeUtils.sipUriToXcapDocPath(requester, uri.toString());
			} catch (GlmException e) {
			    logger.finest("Exception from sipUriToXcapDocPath: " + e.getMsgID() + ":" + e.getMessage());
			    if (e instanceof GlmUserException) {
				if (e.getMsgID().startsWith("DENIED")) {
				    SipServletResponse resp = req.createResponse(403, "Forbidden");
				    resp.send();
				    logger.exiting(CLASSNAME, METHOD, "Returned 403");
				    return;
				}
				SipServletResponse resp = req.createResponse(404, "Not Found");
				resp.send();
				logger.exiting(CLASSNAME, METHOD, "Returned 404");
				return; 
			    }
                	    e.printStackTrace();
	                    SipServletResponse resp =
			                    req.createResponse(500, "Server Internal Error");
	                    resp.send();
			    logger.exiting(CLASSNAME, METHOD, "Returned 500");
	                    return;
	                }
		    }

		    logger.finest("XCAP Document URI = " + documentUri);

		    if (documentUri == null) {
			req.createResponse(404).send();
			logger.finest("document not found");
			logger.exiting(CLASSNAME, METHOD);
			return;
		    }

		    //Check if the doc exists and if the requestor is authorized to access it
		    try{
			// Any failure here, whether a parse error, a From URI that is not a SipURI or a lookup
			// exception, is answered with 404. xDoc, xcapReq, glmDomain and fromURI are reused for
			// the subscription and the initial NOTIFY.
			xcapReq = XcapUriUtils.parseURI(documentUri);
			xDoc = XcapDocumentFactory.getXcapDocument(xcapReq.getAuid(), null);
			glmDomain = XcapUriUtils.xcapToGlmDomain(xcapReq);
			fromURI = ((SipURI)req.getFrom().getURI()).toString(); 
			if(!xDoc.docExists(requester, xcapReq, false)) {
			    req.createResponse(404).send();
			    logger.finest("Request doc not found. Returning 404");
			    logger.exiting(CLASSNAME, METHOD);
			    return;
			}
		    } catch (Exception e) {
			req.createResponse(404).send();
			logger.finest("Exception:" + e.getMessage() + " Returning 404");
			logger.exiting(CLASSNAME, METHOD);
			return;
		    }

	            //See if we get expire header. If not, set to default
	            int expires = req.getExpires();

	            // If we didn't get a valid expire value, use the default
	            // If we got 0 as expire value, terminate subscription
	  	    logger.finest("Expire header: "+expires);

		    // getExpires returns -1 when the request has no Expires header, so that case takes the
		    // configured default. Zero is kept and treated as an unsubscribe.
		    if (expires < 0){
			expires = defaultExpires;
			logger.finest("expire time set to default of " + expires);
	            } else {
			// See if expire value less then minimal
			if (expires > 0 && expires < minExpires){
				    // Example with a minimum of 60: Expires 30 is refused with 423 and a
				    // Min-Expires: 60 header giving the lowest accepted value.
				    SipServletResponse resp =
					req.createResponse(423, "Interval Too Brief");
				    resp.addHeader("Min-Expires", String.valueOf(minExpires));
				    resp.send();
				    logger.exiting(CLASSNAME, METHOD, "Returned 423");
				    return;
				}

			// See if expire value greather then maximum
			if (expires > maxExpires && maxExpires > minExpires){
				// Clamps only when max exceeds min; e.g. min 60, max 3600 and a request of 7200
				// gives 3600. Otherwise large values pass unchanged.
				expires = maxExpires;
			}
		    }

		    //Get Current Date Time as a number
		    long currentTime = System.currentTimeMillis();
		    // The long literal keeps the multiplication from overflowing int; e.g. 3600 gives now
		    // plus 3,600,000 ms.
		    long expiresTime = currentTime + expires * 1000L;
		    logger.finest("Current date/time in milliseconds: "+currentTime);
		    logger.finest("Expire  date/time in milliseconds: "+expiresTime);
		    
		    try{
			// Runs before any response is sent, so a GLM failure can still be answered with an
			// error.
			SubscribeUtils.subscribeInGlm(requester, fromURI, expiresTime, null, glmDomain);
		    } catch (GlmException e) {
			logger.finest("Exception from subscribeInGlm: " + e.getMsgID() + ":" + e.getMessage());
			if (e instanceof GlmUserException) {
			    // Any message ID containing DENIED maps to 403, other user errors to 404, and
			    // everything else to 500.
			    if (e.getMsgID().contains("DENIED")) {
				SipServletResponse resp = req.createResponse(403, "Forbidden");
				resp.send();
				logger.exiting(CLASSNAME, METHOD, "Returned 403");
				return;
			    }
			    SipServletResponse resp = req.createResponse(404, "Not Found");
			    resp.send();
			    logger.exiting(CLASSNAME, METHOD, "Returned 404");
			    return; 
			}
		    	e.printStackTrace();
		        SipServletResponse resp =
			                req.createResponse(500, "Server Internal Error");
		        resp.send();
			logger.exiting(CLASSNAME, METHOD, "Returned 500");
		        return;

		    }

		    // Set the application session expiry and remember the subscription data
	            SipApplicationSession sac = req.getApplicationSession();
	
	            // Minutes are rounded down but never below one: 30 s gives 1 and 150 s gives 2.
	            int expireMinutes = secondsToMinutes(expires);
	            if(sac != null) {
			sac.setExpires(expireMinutes);
			sac.setAttribute("DocDomain", glmDomain );
			sac.setAttribute("DocUri", documentUri);
			sac.setAttribute("Event", event);
	            }

	            logger.finest("About to send 200. Expires has been set as: "+expires/60);
		    //Send 200 OK
		    SipServletResponse resp = req.createResponse(200);
		    // The 200 echoes the minute-rounded value in seconds, so 150 is confirmed as 120 and
		    // 30 as 60; only an unsubscribe gets 0.
		    if (expires == 0) {
			resp.setExpires(0);
		    }
		    else {
			resp.setExpires(expireMinutes*60);
		    }
		    resp.send();
		    // Runs after the 200 has gone out, so failures here are only logged and the accepted
		    // subscription stands.
		    try {
		      //Call to createNotify to set the session as a Subscriber.
		      if (expires != 0) {
			  // For a live subscription the session is registered under the document, then the
			  // initial NOTIFY carries an XCAP diff whose old and new etags are both the current
			  // etag.
			  UsersDataManager.instance().setSubscriber(glmDomain, documentUri, subscriberSession);
			  String eTag = xDoc.getEtag(requester, xcapReq);
			  UsersDataManager.instance().createNotify(XcapResponseUtils.createXcapDiff(xcapReq, eTag, eTag), subscriberSession, "Subscribe_Notify");
		      }
		      else {
			 logger.finest("expires == 0, removing any subscriptions");
			 if (!UsersDataManager.instance().removeExpiredSubscriber(glmDomain, subscriberSession)) {
			     //if there are no outstanding subcriptions, send a final NOTIFY now
			     logger.finest("no outstanding subscriptions.  Sending single NOTIFY");
			     UsersDataManager.instance().createNotify("", subscriberSession, "Expired_Notify");
		     	 }
			
	    	      }
		    } catch (Exception e) {
			logger.finest("Caught an Exception after createNotify was called:" + e.getMessage());
		    }
		} else {
		    req.createResponse(489, "Bad Event").send();
		    logger.finest("Bad event, returning 489");
		    logger.exiting(CLASSNAME, METHOD);
		    return;
		}
		  
		logger.exiting(CLASSNAME, METHOD);
	}
	
	/**
	 * get body of the Request
	 * 
	 * @param req the request
	 * @return the body as a string, or null if there is none
	 */
	protected String getBodyAsString(SipServletRequest req) {
	    final String METHOD = "getBodyAsString( SipServletRequest req )";
	    logger.entering(CLASSNAME, METHOD);

	    try {
		byte[] reqBody = req.getRawContent();
		String encoding = req.getCharacterEncoding();

		// Falls back to UTF-8 when the request names no charset; an unknown charset throws
		// UnsupportedEncodingException, an IOException, so it also returns null.
		if (encoding == null || "".equals(encoding))
		    encoding = "UTF-8";
		if (reqBody != null) {
		    String bodyString = new String(reqBody, encoding);
		    logger.exiting(CLASSNAME, METHOD, bodyString);
		    return bodyString;
		} else {
		    logger.exiting(CLASSNAME, METHOD);
		    return null;
		}
	    } catch (IOException ex) {
		ex.printStackTrace();
		logger.exiting(CLASSNAME, METHOD);
		return null;
	    }
	}

	/**
	 * Integer division makes values under 60 give 1, so 0 and 59 both map to 1, as does 60 to 119,
	 * while 120 maps to 2.
	 */
	protected int secondsToMinutes(int getExpire) {
	    //if less then 1 minute, send one minute
	    if (getExpire < 60){
		return 1+(getExpire/60);
	    }
	    else {
		return (getExpire/60);
	    }

        }
	


	protected void doSuccessResponse(SipServletResponse resp)
	throws ServletException, IOException {
		logger.finest(" 200 OK was accepted ");
		return;
	}

	/**
	 * Handles error answers to requests this servlet sent; only 481 causes cleanup, and other
	 * statuses are only logged.
	 */
	protected void doErrorResponse(SipServletResponse resp) {
			

		final String METHOD = "doErrorResponse(SipServletRequest req)";
		logger.entering(CLASSNAME, METHOD);
			
		logger.finest("Error Response Received status="+resp.getStatus());
		logger.finest("Reason Phrase="+resp.getReasonPhrase());


		//Remove the SipSession of the Subscriber on a 481 response
		SipSession subscriberSession = resp.getSession();
		// A 481 means the peer no longer knows the dialog, so the subscriber for the stored
		// DocDomain is removed; removal errors are logged and swallowed.
		if(resp.getStatus() == 481){
			// Get the document domain that was stored in the Application Session
			String document = (String) subscriberSession.getApplicationSession().getAttribute( "DocDomain" );
			logger.finest( "retrieved document Domain =" + document );
    
			String SessionAttribute = (String)subscriberSession.getAttribute("Type");
			logger.finest("Session type is :" + SessionAttribute);
			if (SessionAttribute.equals("SUBSCRIBE")) {
				try {
					UsersDataManager.instance().removeExpiredSubscriber(document,subscriberSession);
				} catch (Exception e) {
					logger.finest( "Exception during removeSubscriber: " + e.getMessage() );
				}
			}
		}

		logger.exiting(CLASSNAME, METHOD);
		return;
	}
	
	@Override
	public void destroy() {
		final String METHOD = "destroy()";
		logger.entering(CLASSNAME, METHOD);
		
		try {
			// Unregisters the shared listener only if one was registered; a failure is printed and
			// shutdown goes on to super.destroy().
			if (m_changeListener != null) {
				m_notificationManager.removeListener(
					m_changeListener);
			}
		} catch (GlmSystemException e) {
			e.printStackTrace();
		}
		super.destroy();

		logger.exiting(CLASSNAME, METHOD);
	}

}
