/*
 * Keeps one shared, lazily created registry of SIP subscriber sessions per GLM domain and sends
 * SIP NOTIFY requests to them. Two tables keyed by the domain hold the subscriber sessions and the
 * watched document URI; entries are added and removed together. Callers register sessions with
 * setSubscriber, read copies with getSubscribersURI, and either drop a whole domain with
 * removeAllSubscriptions or drop one timed-out session with removeExpiredSubscriber. createNotify
 * builds and sends the NOTIFY, choosing the Subscription-state header and body from the notify
 * type.
 */
package com.ibm.glm.subscribe.utils;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import javax.servlet.sip.ServletParseException;
import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipServletRequest;
import javax.servlet.sip.SipSession;

public class UsersDataManager implements SubscribeConstants{
	 public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";
	 // Class name, for tracing
	 private final static String CLASSNAME = UsersDataManager.class.getName();

	 // Logger
	 private final static Logger logger = Logger.getLogger(
	  			CLASSNAME);

  /**
   * Maps a domain to a Set of SipSession objects; each Set is also used as the lock guarding its
   * own contents.
   */
  private Hashtable _subscribersHashTable;
  /**
   * Maps a domain to its document URI; entries are written and removed under the subscribers table
   * lock.
   */
  private Hashtable _documentUriHashTable;
  private static UsersDataManager _uniqueInstance = null;
  //  Glm configuration reference
  private static GlmConfig m_glmConfig = null;

  private UsersDataManager()
  {
      logger.finest( " ## constructor of UserDataManager");
      logger.finest( " ## Initializing Subscribers Tables");
      //Subscribers
      _subscribersHashTable = new Hashtable();
      //Document Uri
      _documentUriHashTable = new Hashtable();
  }

  /**
   * Synchronized so that concurrent first calls cannot create two instances.
   */
  public static synchronized UsersDataManager instance()
  {
    if(_uniqueInstance == null)
    {
      _uniqueInstance = new UsersDataManager();
    }
    return _uniqueInstance;
  }

  

  /**
   * Returns a copy made under the set's lock, or null when the domain has no entry, so callers
   * such as sendNotify can iterate it while other threads add or remove sessions.
   */
  public Set getSubscribersURI(String glmDomain)
  {
      Set subscribersSet = (Set)_subscribersHashTable.get(glmDomain);
      if(subscribersSet != null) {
          synchronized (subscribersSet) {
              subscribersSet = new HashSet(subscribersSet);
          }
      }
      return subscribersSet;      
  }

  public void setSubscriber(String glmDomain, String documentUri, SipSession subscriberSession)
  {
    final String METHOD="setSubscriber(String glmDomain, String documentUri, SipSession subscriberSession)";
    logger.entering(CLASSNAME, METHOD, glmDomain);

    logger.finest("Getting subscriber Set for " + glmDomain);
    // Holding the table lock across get, create and put stops two first subscribers of one domain
    // from each creating a set and losing one; the table-then-set lock order matches
    // removeExpiredSubscriber.
    synchronized (_subscribersHashTable) {
    Set subscribersSet = (Set)_subscribersHashTable.get(glmDomain);

    if (subscribersSet == null) {
      logger.finest("Creating new Set");
      subscribersSet = new HashSet();
    }

    logger.finest( "adding or updating session: " + subscriberSession);
    logger.finest( "  Session ID = "+subscriberSession.getId());
    synchronized (subscribersSet) {
      subscribersSet.add(subscriberSession);
      logger.finest( "subscribersSet now contains "+subscribersSet.size()+" entries");
    }
    _subscribersHashTable.put(glmDomain,subscribersSet);
    // A later subscription for the same domain overwrites the stored document URI.
    _documentUriHashTable.put(glmDomain,documentUri);
    }
    logger.exiting(CLASSNAME, METHOD);
  }

  public void removeAllSubscriptions(String glmDomain) {
    synchronized (_subscribersHashTable) {
      _subscribersHashTable.remove(glmDomain);
      _documentUriHashTable.remove(glmDomain);
    }
  }

  public String getDocumentUri(String glmDomain) {

	  return (String)_documentUriHashTable.get(glmDomain);
  }

  /**
   * Returns true only if the session was found and sent an expiry NOTIFY; a missing domain returns
   * false without locking.
   */
  public boolean removeExpiredSubscriber(String glmDomain, SipSession subscriberSession) throws ServletParseException, IOException
  {
    final String METHOD="removeExpiredSubscriber(String documentURI, SipSession subscriberSession)";
    logger.entering(CLASSNAME, METHOD, glmDomain);
    boolean didNotify = false;

    Set subscribersSet = (Set)_subscribersHashTable.get(glmDomain);

    if(subscribersSet == null)
    {
      logger.finest("subscribersSet==null");
	  logger.exiting(CLASSNAME, METHOD);
	  return didNotify;
    }
    
	synchronized (subscribersSet) {
		for(Iterator subscribersIterator = subscribersSet.iterator();
				subscribersIterator.hasNext();)
		{
			SipSession session = (SipSession)subscribersIterator.next();
			if(session.equals(subscriberSession))
			{
				// The application session is kept alive briefly so the NOTIFY can still be sent.
				subscriberSession.getApplicationSession().setExpires(1);
				logger.finest("Extending the expiration time of the session in 1 minute !!!");
				createNotify("", subscriberSession, EXPIRE_NOTIFY_TYPE);
				didNotify = true;
				subscribersIterator.remove();
				logger.finest("Session : " + subscriberSession + " was removed " );
				logger.finest("  Session ID = "+subscriberSession.getId());
				logger.finest("subscribersSet now contains "+subscribersSet.size()+" entries");
				break;
			}
		}
	}
	synchronized (_subscribersHashTable) {
		synchronized (subscribersSet) {
			// The identity check matters: if removeAllSubscriptions dropped this set and
			// setSubscriber then stored a new one, the new entry is left in place.
			if(subscribersSet.isEmpty() && _subscribersHashTable.get(glmDomain) == subscribersSet)
			{
				_subscribersHashTable.remove(glmDomain);
				_documentUriHashTable.remove(glmDomain);
			}
		}
	}
	logger.exiting(CLASSNAME, METHOD);
	return didNotify;
  }

  public void createNotify(String requestBody, SipSession subscribeSession, String whichNotify)throws ServletParseException, IOException
  {
	final String METHOD = "createNotify(String requestBody, SipSession subscribeSession, String whichNotify)";
    logger.entering(CLASSNAME, METHOD, whichNotify);
    logger.finest("Entering createNotify method");

    // The configuration lookup is retried on each call until it succeeds; while it stays null, no
    // Accept-Contact header is added.
    if(m_glmConfig == null)
    {
	    try {
	      m_glmConfig = GlmConfigFactory.getGlmConfig();
	    } catch (GlmMBeanNotActiveException mbne) {
	    	mbne.printStackTrace();
	    }
    }

    SipServletRequest requset = subscribeSession.createRequest("NOTIFY");
    SipApplicationSession sac = subscribeSession.getApplicationSession();
    if(sac != null)
    {
	    String eventHeader = (String)sac.getAttribute(EVENT_ATTR);
	    if(eventHeader != null)
	    {
		requset.addHeader(EVENT_HEADER, eventHeader);
	    }
    }

    logger.finest("whichNotify = "+whichNotify);

    // Expired gives a timeout state and deleted gives noresource, both without a body; only
    // subscribe and update notifies are active and carry the xcap-diff body. Any other type sends
    // a NOTIFY with neither header nor body.
    if (whichNotify.equals(EXPIRE_NOTIFY_TYPE)){
    	requset.addHeader(SUBSCRIPTION_STATE_HEADER, TIMEOUT_STATE);
    } else if (whichNotify.equals(DOC_DELETED_NOTIFY_TYPE)) {
    	requset.addHeader(SUBSCRIPTION_STATE_HEADER, NORESOURCE_STATE);
    } else if (whichNotify.equals(SUBSCRIBE_NOTIFY_TYPE)
    		|| whichNotify.equals(UPDATE_NOTIFY_TYPE)) {

        requset.addHeader(SUBSCRIPTION_STATE_HEADER, ACTIVE_STATE);
        requset.setContent(requestBody,"application/xcap-diff+xml");
    }

    String acceptContactHeaderValue = (m_glmConfig == null) ? null : m_glmConfig.getAcceptContactHeaderValue();
    if (acceptContactHeaderValue != null) {
	requset.addHeader(ACCEPT_CONTACT_HEADER, acceptContactHeaderValue);
    }

    logger.finest("sending Notify");
    requset.send();
    logger.exiting(CLASSNAME, METHOD);
  }

  public String showSubscribersHash()
  {
    return _subscribersHashTable.toString();
  }

}
