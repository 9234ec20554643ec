/*
 * Reacts to container session events for the subscribe servlet. When an application session
 * expires, it removes subscriber state for each of its sessions tagged SUBSCRIBE. When a session
 * is reactivated, it re-registers the shared change listener and restores the subscriber from the
 * DocDomain and DocUri attributes stored by SubscribeSiplet. Creation, destruction,
 * ready-to-invalidate and passivation callbacks only log or do nothing.
 */
package com.ibm.glm.subscribe;

import com.ibm.glm.subscribe.utils.SubscribeConstants;
import com.ibm.glm.subscribe.utils.UsersDataManager;
import com.ibm.websphere.sip.SipSessionStateListener;

import java.util.Iterator;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipApplicationSessionEvent;
import javax.servlet.sip.SipApplicationSessionListener;
import javax.servlet.sip.SipSession;
import javax.servlet.sip.SipSessionEvent;

public class sipAppSessionListener 
	implements SubscribeConstants, SipApplicationSessionListener, SipSessionStateListener {
	public static final java.lang.String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n"+
	   "(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n"+
	   "US Government Users Restricted Rights - Use, duplication, or \n" +
	   "disclosure restricted by GSA ADP Schedule Contract with \n" +
	   "Example Vendor.\n\n";

       /** 
         * The name of this class. 
         */
        private final static String CLASSNAME = sipAppSessionListener.class.getName();

        /** 
         * The logger for this class.
         */
        private final static Logger logger = Logger.getLogger(CLASSNAME);
	

	public void sessionCreated(SipApplicationSessionEvent event){
		logger.finest("SessionCreated:" +event);
	}
	
	public void sessionDestroyed(SipApplicationSessionEvent event){
		logger.finest("SessionDestroyed:" +event);
	}

	public void sessionReadyToInvalidate(SipApplicationSessionEvent event){
		logger.finest("SessionReadyToInvalidate:" +event);
	}
	
	/**
	 * Each session is handled on its own; a removal error on one is logged and the loop goes on to
	 * the next.
	 */
	public void sessionExpired(SipApplicationSessionEvent event) {
		final String METHOD = "sessionExpired(SipApplicationSessionEvent event)";
		logger.entering(CLASSNAME, METHOD);
		//Obtain the sipSessions of the expired Application Session
		Iterator sessionIter = event.getApplicationSession().getSessions();

		// Starts at 1 and is post-incremented once per session, so it is still 1 after the loop
		// only when there were no sessions.
		int sessionCount = 1;
		while(sessionIter.hasNext()){
			logger.finest("sessionCount="+sessionCount++);
	
			SipSession expiredSession = (SipSession) sessionIter.next();
			logger.finest("session : "+expiredSession.toString()+" has Expired");
			// DocDomain is read from the shared application session, so every session in the loop
			// uses the same domain.
			String document = (String) expiredSession.getApplicationSession().getAttribute( "DocDomain" );
			logger.finest( "retrieved document Domain =" + document );
    
			String sessionAttribute = (String)expiredSession.getAttribute("Type");
			logger.finest("Session type is :" + sessionAttribute);

			// The constant-first comparison skips a session without a Type attribute instead of
			// failing.
			if ("SUBSCRIBE".equals(sessionAttribute)) {
				try {
					UsersDataManager.instance().removeExpiredSubscriber( document,expiredSession );
				} catch (Exception e) {
					logger.finest( "Exception during removeSubscriber: " + e.getMessage() );
				}
			}
		} 

		if (sessionCount == 1) {
			logger.finest("SessionIter has no entries");
		}
		logger.exiting(CLASSNAME, METHOD);
	}
	
	public void sessionWillPassivate(SipSessionEvent sessionEvent) {
	}

	public void sessionDidActivate(SipSessionEvent sessionEvent) {
		final String METHOD = "sessionDidActivate(SipSessionEvent sessionEvent)";
		logger.entering(CLASSNAME, METHOD);

		try {
			// Registers the static group-change listener before subscribers are restored;
			// initListener does nothing when one is already registered, and a failure is only
			// printed.
			SubscribeSiplet.initListener();
		} catch (ServletException e1) {
			e1.printStackTrace();
		}
		SipSession sipSession = sessionEvent.getSession();
		SipApplicationSession appSession = sipSession.getApplicationSession();
		String typeStr = (String)sipSession.getAttribute("Type");
	
		logger.finest("SipSession was activated:  SipSessionId:" + sipSession.getId() +
	                  ", SipApplicationSessionID:" + appSession.getId() +
	                  ", Type:" + typeStr);

		// Restore Subscribers to Memory
		if (typeStr != null && typeStr.equals( "SUBSCRIBE" )) {
			if(appSession == null) {
				return;
			}	
			String glmDomain = (String) appSession.getAttribute( "DocDomain" );
			String documentUri = (String) appSession.getAttribute( "DocUri" );
			// Makes the same registration doSubscribe makes for a new subscription, keyed by the
			// stored domain and document URI.
			UsersDataManager.instance().setSubscriber(glmDomain, documentUri, sipSession);
			logger.exiting(CLASSNAME, METHOD);
			return;					
		}
	}
}
