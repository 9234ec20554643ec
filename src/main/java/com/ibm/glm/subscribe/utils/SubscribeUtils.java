package com.ibm.glm.subscribe.utils;

import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.Group;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.common.MemberOfGroup;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.util.Dynacache;
import com.ibm.glm.xcap.server.utils.XcapResponseUtils;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;
import com.ibm.glm.xcap.utils.XcapURICache;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import javax.servlet.sip.SipSession;

/**
 * This class contains miscellaneous utilities used by SUBSCRIBE servlets, filters and listeners.
 */
public class SubscribeUtils implements SubscribeConstants {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";
    // Class name, for tracing
    private final static String CLASSNAME = SubscribeUtils.class.getName();

    // Logger
    private final static Logger logger = Logger.getLogger(
            CLASSNAME);

    private static GlmConfig m_glmConfig = null;
    private static GroupList m_grpList = null;
    private static Dynacache xcapURICache = XcapURICache.getCache();
	
    /** Return true if the specified sip domain is subscribed.
     *
     * @param  glmDomain     SIP GLM Domain to check.
     * @return true if that domain is already subscribed.
     */
    public static boolean isSubscribed(String glmDomain) {
        if (glmDomain == null) {
            return false;
        }
        // A domain counts as subscribed exactly while a subscriber set is stored for it; a null
        // domain is never subscribed.
        return (UsersDataManager.instance().getSubscribersURI(glmDomain) == null) ? false : true;
    }

    /**
     * Sends a SIP NOTIFY Request to all subscribers of the document addressed by the XCAP request.
     */
    public static void sendNotify(XCAPRequest xcapReq, String whichNotify, String oldEtag, String newEtag) {
        final String METHOD="sendNotify(XCAPRequest xcapReq, String oldEtag, String newEtag)";
        String arguments[] = new String[3];
        arguments[0] = whichNotify;
        arguments[1] = oldEtag;
        arguments[2] = newEtag;
        logger.entering(CLASSNAME, METHOD, arguments);

     	if(m_glmConfig == null)
	    {
		    try {
		      m_glmConfig = GlmConfigFactory.getGlmConfig();
		    } catch (GlmMBeanNotActiveException mbne) {
		    	mbne.printStackTrace();
		    }
	    }

        UsersDataManager udm = UsersDataManager.instance();

        String docURI = XcapUriUtils.getXcapDocumentURI(xcapReq);
        logger.finest("XCAP Document URI=" + docURI);

        String glmDomain = null;
        try {
        	glmDomain = XcapUriUtils.xcapToGlmDomain(xcapReq);
       	} catch(GlmMBeanNotActiveException mbne){
       		mbne.printStackTrace();
        	
       	} catch(GlmException ge){
       		ge.printStackTrace();
       	}
        logger.finest("GLM Domain=" + glmDomain);
        // getSubscribersURI returns a copy, so sessions added or removed while NOTIFYs go out do
        // not disturb this loop.
        Set subscriberSet = udm.getSubscribersURI(glmDomain);
        if (subscriberSet != null) {
            Iterator subscribersIterator = subscriberSet.iterator();
            // The counter starts at 1 and grows once per session, so it stays 1 only for an empty
            // set; two sessions leave it at 3.
            int subscribeCount = 1;
            while (subscribersIterator.hasNext()) {
                logger.finest("subscribeCount=" + subscribeCount++);
                SipSession session = (SipSession)subscribersIterator.next();

                try {
                    logger.finest("Sending Notify");
                    String docBody = null;
                	// Only subscribe and update NOTIFYs carry an xcap-diff body; expire and
                	// deleted NOTIFYs get a null body and rely on the Subscription-State header.
                	if (whichNotify.equals(SUBSCRIBE_NOTIFY_TYPE)
                		|| whichNotify.equals(UPDATE_NOTIFY_TYPE) ) {
                    	docBody = XcapResponseUtils.createXcapDiff(xcapReq, oldEtag, newEtag);
                    }
                    UsersDataManager.instance().createNotify(docBody, session, whichNotify);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (subscribeCount == 1) {
                logger.finest("no subscriptions found");
            }
            // Removal follows the loop, so every subscriber gets the deleted NOTIFY before the
            // domain's session set and document URI are cleared.
            if (whichNotify.equals(DOC_DELETED_NOTIFY_TYPE)) {
                udm.removeAllSubscriptions(glmDomain);
            }
        }
        logger.exiting(CLASSNAME, METHOD);
    }

    /**
     * Retrieves the XCAP document path URI corresponding to SIP User URI. The
	 * retrieval from the GLM requires RequesterID domain of that user.
	 * 
	 * @return the XCAP document path, or null if no rls-services group contains the SIP URI
	 * @throws GlmException
     */
    public static String sipUriToXcapDocPath(String requester, String sipURI) throws GlmException {
        final String METHOD_NAME="sipUriToXcapDocPath(String requester, String sipURI)";
        logger.entering(CLASSNAME, METHOD_NAME, sipURI);
        /* Check if the xcapURL for this sipURI in cache, otherwise search
		 * GLM rls-services and store the URL into the cache.
		 */
        String xcapURI = (String)xcapURICache.get(sipURI);
		if (xcapURI == null) {
			if(m_glmConfig == null)
		    {
			    try {
			      m_glmConfig = GlmConfigFactory.getGlmConfig();
			    } catch (GlmMBeanNotActiveException mbne) {
			    	mbne.printStackTrace();
			    	throw mbne;
			    }
		    }

			// Check if the GroupList manager has been initialized
			if (m_grpList == null){
			    m_grpList = GroupListFactory.getGroupList();
			}
		
			URI[] groupArray = null;
			try {
		            /* Find the groups containing the SIP URI, first in the users
			     * rls-services domain, then in the global one.
			     */
				String rlsServicesDomain = "rls-services.users."
						+ m_glmConfig.getProviderDomain();
			
				// The users domain is searched first; the global one only when the users domain
				// yields no group. With provider domain "example.com" the first domain is
				// "rls-services.users.example.com".
				groupArray = m_grpList.queryGroupMembership(requester, new URI(sipURI), rlsServicesDomain);
				if (groupArray.length == 0) {
					rlsServicesDomain = "rls-services.global."
									+ m_glmConfig.getProviderDomain();
		            groupArray = m_grpList.queryGroupMembership(requester, new URI(sipURI), rlsServicesDomain);
		            if (groupArray.length == 0) {
				logger.finest("No groups found with member: " + sipURI);
				logger.exiting(CLASSNAME, METHOD_NAME);
				return null; // no such member!
	            }
	        }
			} catch (URISyntaxException e1) {
				throw new GlmUserException("MEMBER_URI_INVALID", new String[] { sipURI});
			}

	        /* Pick the first rls-services group among the groups found. */
	        URI rlsGroup = null;
	        for (int i = 0; i < groupArray.length; i++) {
	            logger.finest("Checking group URI:" + groupArray[i]);
	            // A substring test on the whole group URI; the first match in the order returned
	            // by queryGroupMembership wins.
	            if (groupArray[i].toString().indexOf("rls-services") >= 0) {
	                rlsGroup = groupArray[i];
	                break;
			}
	        }
	        if(rlsGroup != null)
	        {
				Group group = m_grpList.getGroup(requester, rlsGroup);
				MemberOfGroup sipMember = null;
				try {
				sipMember = group.getMember(new URI(sipURI));
			} catch (URISyntaxException e) {
				throw new GlmUserException("MEMBER_URI_INVALID", new String[] { sipURI});
			}
				/* Retrieve the member attribute that contains the RLS-Services XCAP URI. */
				if(sipMember != null){
					AttributeList attrs = sipMember.getAttributeList();
			
					/* Get RLS-Services XCAP URI attribute from member attr list */
					xcapURI = attrs.getAttribute("ImsGlmXcap:RlsResourceList").getValue();
				}
			}
					
	        /* Check for XPath appended to end of URI.  If exists, remove it. */
	        if (xcapURI != null) {
	        	// Everything from the first "/~~" on is cut off, so ".../index/~~/rls-services" is
	        	// cached as ".../index".
	        	final String NSDELIM = "/~~";

		        int xPathLoc = xcapURI.indexOf(NSDELIM);
		        if (xPathLoc >= 0) {
		            xcapURI = xcapURI.substring(0, xPathLoc);
		        }
	    
		        // store the value into the cache
		        xcapURICache.put(sipURI, xcapURI);
	        }
		}

        logger.exiting(CLASSNAME, METHOD_NAME, xcapURI);
        return xcapURI;
    }
  

	/**
	 * Adds a subscription in GLM, with the expiration time extended by one
	 * minute, and removes it again right away. Adding and removing the entry
	 * produces a group change in GLM.
	 */
    public static void subscribeInGlm(String requester, String subscriber, long expireTime, String subscriptionData, String domain) throws GlmException 
    {
	final String METHOD = "subscribeInGlm(String requester, String subscriber, long expireTime,  String subscriptionData, String domain)";
	logger.entering(CLASSNAME, METHOD);

	if (m_grpList == null) {
	    m_grpList = GroupListFactory.getGroupList();
	}
    	// The expiry is extended by 60000, one minute when expireTime is in milliseconds. The
    	// unsubscribe follows at once, so the pair only produces the group change.
    	m_grpList.subscribe(requester,subscriber,expireTime+60000, subscriptionData,domain);
			m_grpList.unsubscribe(requester,subscriber,domain);
	logger.exiting(CLASSNAME, METHOD);
    }
}
