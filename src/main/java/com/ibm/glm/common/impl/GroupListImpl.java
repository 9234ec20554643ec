package com.ibm.glm.common.impl;

import com.ibm.glm.common.AdminDomainList;
import com.ibm.glm.common.Group;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.SubscriptionList;
import com.ibm.glm.common.Transaction;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.glm.notification.GlmChangeNotification;
import com.ibm.glm.notification.GlmNotificationManager;
import com.ibm.glm.repository.RepositoryAdapter_SEI;
import com.ibm.glm.repository.RepositoryException;
import com.ibm.glm.repository.beans.AdminDomains;
import com.ibm.glm.repository.beans.Attribute;
import com.ibm.glm.repository.beans.Subscription;
import com.ibm.glm.util.Dynacache;
import com.ibm.glm.util.Encoder;
import com.ibm.glm.util.GLMCacheInstanceConstants;
import com.ibm.glm.util.GLMFaultAlarmRecorder;
import com.ibm.glm.util.GlmComparator;
import com.ibm.glm.util.LocalizedMessage;
import com.ibm.glm.util.SoftRefDynacache;
import com.ibm.glm.xcap.utils.XcapURICache;
import com.ibm.soa.sp.fltalm.AlarmEnumeration;
import com.ibm.soa.sp.fltalm.SeverityEnumeration;

import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is the implementation of the <code>GroupList</code> internal interface.
 * Most methods in this class will call the methods exposed by the
 * <code>RepositoryAdapter</code> class to perform its tasks.
 * 
 * @see GroupList
 * @see Group
 * @see com.ibm.glm.repository.RepositoryAdapter
 */
public class GroupListImpl implements GroupList, GLMCacheInstanceConstants
{
   public final static String COPYRIGHT = "\n\nLicensed Materials - Property of IBM \n\n" +
                                          "5724-O05\n\n" +
                                          "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
                                          "US Government Users Restricted Rights - Use, duplication, or \n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with \n" +
                                          "IBM Corp.\n\n";

   private static final String CLASSNAME = GroupListImpl.class.getName();
   private static final Logger logger = Logger.getLogger(CLASSNAME);
   private static final LocalizedMessage msgBundle = LocalizedMessage.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE);

   private static final String SERVICE_NAME = "COMMON_GROUP_LIST_INTERFACE";

   private static RepositoryAdapter_SEI reposAdapter = null;
   private static GlmConfig config = null;

   private static String RLS_SERVICES_DOMAIN_GLOBAL = null;
   private static String RLS_SERVICES_DOMAIN_USERS = null;

   private static HashMap lastDomainUpdateMap = null;
   private static GlmNotificationManager notifyMgr = null;

   private static SoftRefDynacache groupCache = null;
   private static SoftRefDynacache xcapXMLCache = null;
   private static SoftRefDynacache eTagCache = null;
   private static Dynacache adminDomainsCache = null;
   private static Dynacache xcapURICache = XcapURICache.getCache();

   private static boolean init = false;

   protected static void logAlarm(GlmException glme)
   {
      String msg = msgBundle.getMessage(glme.getMsgID(), glme.getMsgData());
      // The fault code is the text before the first ':' of the localized message. A message
      // without ':' makes substring fail.
      String code = msg.substring(0, msg.indexOf(":"));
      logger.log(Level.SEVERE, msg);
      String explanation = msgBundle.getMessage(glme.getMsgID() + ".explanation");
      String useraction = msgBundle.getMessage(glme.getMsgID() + ".useraction");
      // The alarm carries the code, message, explanation and user action from the same bundle keys
      // the message ID is built from.
      GLMFaultAlarmRecorder.recordGLMAlarm(code, msg, explanation, useraction, SERVICE_NAME, CLASSNAME, AlarmEnumeration.Highest, false, 60000);
   }

   protected static void logFault(GlmException glme)
   {
      String msg = msgBundle.getMessage(glme.getMsgID(), glme.getMsgData());
      String code = msg.substring(0, msg.indexOf(":"));
      logger.log(Level.SEVERE, msg);
      String explanation = msgBundle.getMessage(glme.getMsgID() + ".explanation");
      String useraction = msgBundle.getMessage(glme.getMsgID() + ".useraction");
      // The fault carries the code, message and explanation, but not the user action.
      GLMFaultAlarmRecorder.recordGLMFault(code, msg, explanation, SERVICE_NAME, CLASSNAME, SeverityEnumeration.Severe, false);
   }

   /**
    * Clears only the group and admin-domain caches. XML, ETag and XCAP URI entries stay.
    */
   protected static void clearCache(){
   	groupCache.clear();
   	adminDomainsCache.clear();
   }

   private TransactionImpl transaction = null;

   static
   {
      String METHOD = "init()";

      try
      {
         if (config == null)
         {
            config = GlmConfigFactory.getGlmConfig();
         }

         if (reposAdapter == null)
         {
        	  try {
    			 // The adapter is loaded by name and used through its interface. If loading fails,
    			 // the trace is printed and reposAdapter stays null.
    			 Class adapterClass = Class.forName("com.ibm.glm.repository.RepositoryAdapter");
    			 reposAdapter = (RepositoryAdapter_SEI) adapterClass.newInstance();
    		  } catch (Exception e) {
    			 e.printStackTrace();
    		  }
         }

         if (lastDomainUpdateMap == null)
         {
            lastDomainUpdateMap = new HashMap();
         }

         if (notifyMgr == null)
         {
            notifyMgr = GlmNotificationManager.getInstance();
         }

         if (groupCache == null)
         {
            groupCache = new SoftRefDynacache("services/cache/com/ibm/glm/groupcache");
         }

         if (xcapXMLCache == null)
         {
            xcapXMLCache = new SoftRefDynacache("services/cache/com/ibm/glm/xcapxmlcache");
         }

         if (eTagCache == null)
         {
            eTagCache = new SoftRefDynacache("services/cache/com/ibm/glm/etagcache");
         }

         if (adminDomainsCache == null)
         {
            adminDomainsCache = new Dynacache("services/cache/com/ibm/glm/admindomainscache");
         }

         // Both suffixes are lowercased, and each group URI is lowercased before endsWith. This
         // makes the rls-services check case-insensitive.
         RLS_SERVICES_DOMAIN_GLOBAL = ("rls-services.global." + config.getProviderDomain()).toLowerCase();
         RLS_SERVICES_DOMAIN_USERS = ("rls-services.users." + config.getProviderDomain()).toLowerCase();

         // init becomes true only if every step above completes. A GlmException from the
         // configuration leaves it false, with the suffixes still null.
         init = true;
      }
      catch (GlmException glme)
      {
         logger.log(Level.SEVERE, glme.getMessage());
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Instantiates a <code>GroupListImpl</code> object.
    */
   public GroupListImpl()
   {
   }

   /**
    * Instantiates a <code>GroupListImpl</code> object.
    * 
    * @param aconfig A <code>GlmConfig</code> object.
    */
   public GroupListImpl(GlmConfig aconfig)
   {
      this();
      // config is static, so this replaces the configuration for every instance, not just this
      // one.
      config = aconfig;
   }

   protected GlmConfig getGlmConfig()
   {
      return config;
   }

   protected RepositoryAdapter_SEI getRepositoryAdapter()
   {
      return reposAdapter;
   }

   protected void throwGlmException(RepositoryException re) throws GlmException
   {
      // Repository error type 0 maps to a user error and every other type to a system error. This
      // method always throws.
      switch(re.getType())
      {
         case 0:
         {
            throw new GlmUserException(re.getMessageId(), re.getVariables(), re);
         }
         default:
         {
            throw new GlmSystemException(re.getMessageId(), re.getVariables(), re);
         }
      }
   }

   protected void throwGlmException(RemoteException re) throws GlmException
   {
      // Endpoint failures are always system errors and are recorded as faults before they are
      // thrown.
      GlmSystemException glme = new GlmSystemException("REPOSITORY_ENDPOINT_ERROR", new String[] {re.getMessage()}, re);
      logFault(glme);
      throw glme;
   }

   protected void logAdmin(String requester, String msgID, String[] variables) throws GlmException
   {
      Map adminDomainsMap = getadminDomainsMap();

      // Only the super admin or an identity listed in the admin-domains map is logged. Building
      // the map may call the repository.
      if (GlmComparator.equals(config, requester, config.getSuperAdmin()) || adminDomainsMap.get(requester) != null)
      {
         logger.log(Level.INFO, msgBundle.getMessage(msgID, variables));
      }
   }

   protected String getDomain(URI groupURI)
   {
      String domain = null;
      String sGroupURI = groupURI.toString();

      int iAt = sGroupURI.indexOf("@");

      if (iAt != -1)
      {
         domain = sGroupURI.substring(iAt + 1);
      }

      return domain;
   }

   protected void triggerNotify(String requester, URI groupURI) throws GlmException
   {
      triggerNotify(requester, groupURI, false);
   }

   protected void triggerNotify(String requester, URI groupURI, boolean isDelete) throws GlmException
   {
      String domain = getDomain(groupURI);
      triggerNotify(requester, domain, isDelete);
   }

   protected void triggerNotify(String requester, String domain, boolean isDelete) throws GlmException
   {
      String METHOD = "triggerNotify(String requester, String domain, boolean isDelete)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, domain, Boolean.toString(isDelete)});
      }

      // While this instance's transaction is running, the change is only recorded on the
      // transaction. Admin logging, the dirty flag and notification are all skipped here.
      if (transaction != null && transaction.isRunning())
      {
         transaction.logModifiedDomain(domain, isDelete);
      }
      else
      {
         logAdmin(requester, (isDelete)?"ADMIN_DOCUMENT_DOMAIN_DELETED":"ADMIN_DOCUMENT_DOMAIN_MODIFIED", new String[] {requester, domain});

         // Any transaction object, running or not, suppresses the dirty flag below.
         if (transaction == null) // implies it is not an atomic transaction
         {
            try
            {
               // This runs only when this instance has never created a transaction. Once
               // getTransaction has been called, the flag is never set here, even after that
               // transaction stops running.
               setDirtyFlag(domain, true);
            }
            catch (GlmException glme)
            {
               // On a delete, a domain the repository no longer knows is expected and ignored. Any
               // other failure stops the method before any notification is sent.
               if (!(isDelete && glme.getMsgID().equalsIgnoreCase("XCAP_DOCUMENT_DOMAIN_NOT_FOUND")))
               {
                  throw glme;
               }
            }
         }

         int interval = config.getNotificationInterval();
         boolean triggerNotify = false;
         long currentTime = System.currentTimeMillis();

         // The map is static and shared by every instance and thread, so each read and update
         // holds its lock.
         synchronized(lastDomainUpdateMap)
         {
            Long lastUpdate = (Long)lastDomainUpdateMap.get(domain);

            // A notification goes out when this is a delete, the domain has never notified, or
            // more than interval ms have passed since the last notification. With interval 5000
            // and a last entry of 1000, a change at 6000 is held back and one at 6001 notifies.
            // The map entry moves only when a notification fires, so the window counts from the
            // last notification, not the last change.
            if (isDelete || lastUpdate == null || currentTime > lastUpdate.longValue() + interval)
            {
               triggerNotify = true;
              lastDomainUpdateMap.put(domain, new Long(currentTime));
            }
         }

         if (triggerNotify)
         {
            try
            {
               // The new ETag is built from the current time in milliseconds, so two notifications
               // in the same millisecond get the same tag.
               String eTagNew = Encoder.base64enc.encode(String.valueOf(System.currentTimeMillis()).getBytes());
               // setETag returns the previous tag, so the notification carries both the old and
               // the new value.
               String eTagOld = setETag(domain, eTagNew);
               GlmChangeNotification notification = new GlmChangeNotification(domain, eTagOld, eTagNew);
               notifyMgr.notify(notification);
            }
            catch (GlmUserException glme)
            {
               // if delete and xcapxml do not exist
               if (isDelete && glme.getMsgID().equalsIgnoreCase("XCAP_DOCUMENT_DOMAIN_NOT_FOUND"))
               {
                  // The domain is gone, so subscribers are told with null ETags. Its throttle
                  // entry is removed so a domain recreated under the same name notifies on its
                  // first change.
                  GlmChangeNotification notification = new GlmChangeNotification(domain, null, null);
                  notifyMgr.notify(notification);

                  synchronized(lastDomainUpdateMap)
                  {
                     lastDomainUpdateMap.remove(domain);
                  }
               }
               else
               {
                  throw glme;
               }
            }
         }
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Bits map as 1 admin, 2 query, 4 add, 8 delete and 16 subscribe. Output order is admin, add,
    * delete, query, subscribe. For 7 the result is "{admin,add,query}", and for 0 it is "{}".
    * Other bits are ignored.
    */
   protected String permissionsToString(int permissions)
   {
      StringBuffer sb = new StringBuffer("{");

      if ((permissions & 1) == 1)
      {
         sb.append("admin");
      }
      if ((permissions & 4) == 4)
      {
         // Length 1 means only "{" so far, so no comma is needed before the first name.
         if (sb.length() > 1) sb.append(",");
         sb.append("add");
      }
      if ((permissions & 8) == 8)
      {
         if (sb.length() > 1) sb.append(",");
         sb.append("delete");
      }
      if ((permissions & 2) == 2)
      {
         if (sb.length() > 1) sb.append(",");
         sb.append("query");
      }
      if ((permissions & 16) == 16)
      {
         if (sb.length() > 1) sb.append(",");
         sb.append("subscribe");
      }

      sb.append("}");

      return sb.toString();
   }

   /**
    * Get <code>Transaction</code> object to perform atomic updates.
    * 
    * @param requester - Requesting user.
    * 
    * @return A <code>Transaction</code> object.
    * 
    * @see Transaction
    */
   public Transaction getTransaction(String requester)
   {
      // One transaction per instance, created lazily. Later calls return the same object and keep
      // the requester of the first call.
      if (transaction == null)
      {
         transaction = new TransactionImpl(this, requester);
      }

      return transaction;
   }

   /**
    * Creates an XDMS document.
    * 
    * @param requester - Requesting user.
    * @param name The name of the group.
    * @param domain - XDMS document domain name.
    * @param autoName - When <code>true</code> and group name is already in use,
    * GLM will concatenate an ascending integer to the group
    * name to generate a unique group URI. When <code>false</code> the call fails
    * if a group with the same name already exists.
    * 
    * @return The group URI for the new group. This is in the form <i>scheme</i>:<i>name@domain.providerDomain</i>.
    * 
    * @throws GlmException
    * 
    * @see Group#getURI()
    */
   public URI createGroup(String requester, String name, String domain, boolean autoName) throws GlmException
   {
      String METHOD = "createGroup(String requester, String name, String domain, boolean autoName)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, name, domain, Boolean.toString(autoName)});
      }

      URI ret = null;

      try
      {
         String sURI = config.getGroupScheme() + ":" + name + "@" + domain + "." + config.getProviderDomain();

         boolean retry = true;
         int index = 1;

         do
         {
            try
            {
               ret = new URI(sURI);
               reposAdapter.createGroup(requester, ret);
               retry = false;
            }
            catch (RepositoryException re)
            {
               // With autoName the original name gets 1, 2, 3 and so on appended until the
               // repository accepts one. If "team" and "team1" exist, "team2" is created. The loop
               // has no upper bound. Any other error, or an existing name without autoName, leaves
               // the loop by throwing.
               if (re.getMessageId().equals("GROUP_ALREADY_EXISTS") && autoName)
               {
                  sURI = config.getGroupScheme() + ":" + name + index++ + "@" + domain + "." + config.getProviderDomain();
               }
               else
               {
                  throwGlmException(re);
               }
            }
         } while (retry);
      }
      catch (URISyntaxException urise)
      {
         throw new GlmUserException("GROUP_NAME_INVALID", new String[] {urise.getMessage()}, urise);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      // This is reached only after a successful create, because both throwGlmException overloads
      // always throw. ret is therefore never null here.
      triggerNotify(requester, ret);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }

      return ret;
   }

   /**
    * Delete an XDMS document.
    * 
    * @param requester - Requesting user.
    * @param groupURI - Unique group identifier.
    * 
    * @throws GlmException
    * 
    * @see Group#getURI()
    */
   public void deleteGroup(String requester, URI groupURI) throws GlmException
   {
      String METHOD = "deleteGroup(String requester, URI groupURI)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI});
      }

      try
      {
    	  String tmpURI = groupURI.toString().toLowerCase();
         // drop the cached XCAP URIs of all members of an rls-services group
         if(tmpURI.endsWith(RLS_SERVICES_DOMAIN_GLOBAL) || tmpURI.endsWith(RLS_SERVICES_DOMAIN_USERS)){
		      // Members are read as the super admin and before the delete, because the group
		      // cannot be read once the repository has removed it.
		      Group group = getGroup(config.getSuperAdmin(), groupURI);
		      Iterator it=group.getMemberURIs(false);

		      URI member = null;
		      while (it.hasNext()) {
			      member = (URI)it.next();
			      xcapURICache.invalidate(member.toString());
		      }
		   }
         // The cached XCAP URIs are already dropped when this runs, even if the delete then fails.
         reposAdapter.deleteGroup(requester, groupURI);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      // The group cache is invalidated only after the repository change succeeds. A failed call
      // leaves the cache and notification state untouched. The same order holds in every mutator
      // below.
      groupCache.invalidate(groupURI);

      // isDelete is true, so the throttle is bypassed and a missing domain is tolerated.
      triggerNotify(requester, groupURI, true);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Query XDMS for a list of XDMS document URIs matching the specified search criteria.
    * 
    * @param requester - Requesting user.
    * @param identity - Identity to perform query for.
    * @param groupName - Group name.
    * @param searchDomain - XDMS document domain name to search.
    * @param entireHierarchy - When <code>true</code> the search is recursive.
    * @param permissions - Permissions as defined in <code>AccessPermissions</code>.
    * 
    * @return An array of XDMS document URIs which <code>identity</code> has the specified permissions for.
    * 
    * @throws GlmException
    * 
    * @see AccessPermissions
    */
   public URI[] queryGroupURIs(String requester, String identity, String groupName, String searchDomain, boolean entireHierarchy, int permissions) throws GlmException
   {
      String METHOD = "queryGroupURIs(String requester, String identity, String groupName, String searchDomain, boolean entireHierarchy, int permissions)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, identity, groupName, searchDomain, Boolean.toString(entireHierarchy), Integer.toString(permissions)});
      }

      URI[] ret = null;

      try
      {
         ret = reposAdapter.queryGroupURIs(requester, identity, groupName, searchDomain, entireHierarchy, permissions);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD, ret);
      }

      return ret;
   }

   /**
    * Query XDMS for a list of groups that specified identity is a member of.
    * 
    * @param requester - Requesting user.
    * @param member - Group member whose groups have to be queried.
    * 
    * @return An array of XDMS document URIs.
    * 
    * @throws GlmException
    */
   public URI[] queryGroupMembership(String requester, URI member) throws GlmException
   {
      return queryGroupMembership(requester, member, null);
   }

   /**
    * Query XDMS for a list of groups that specified identity is a member of.
    * 
    * @param requester - Requesting user.
    * @param member - Group member whose groups have to be queried.
    * @param searchDomain - XDMS document domain name to search.
    * 
    * @return An array of XDMS document URIs.
    * 
    * @throws GlmException
    */
   public URI[] queryGroupMembership(String requester, URI member, String searchDomain) throws GlmException
   {
      String METHOD = "queryGroupMembership(String requester, URI member, String searchDomain)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, member});
      }

      URI[] ret = null;

      try
      {
         ret = reposAdapter.queryGroupMembership(requester, member, searchDomain);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD, ret);
      }

      return ret;
   }

   /**
    * Assign access permissions to the specified identity for the specified group.
    * 
    * @param requester - Requesting user.
    * @param identity - Identity to be granted specified permissions.
    * @param groupURI - Unique XDMS document identifier.
    * @param permissions - Permissions as defined in <code>AccessPermissions</code>.
    * 
    * @throws GlmException
    * 
    * @see AccessPermissions
    */
   public void setGroupAccess(String requester, String identity, URI groupURI, int permissions) throws GlmException
   {
      String METHOD = "setGroupAccess(String requester, String identity, URI groupURI, int permissions)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, identity, groupURI, Integer.toString(permissions)});
      }

      try
      {
         reposAdapter.setGroupAccess(requester, identity, groupURI, permissions);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      groupCache.invalidate(groupURI);

      logAdmin(requester, "ADMIN_ACCESS_RIGHTS_MODIFIED", new String[] {requester, identity, groupURI.toString(), permissionsToString(permissions)});

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Specify the group to be affected.
    * 
    * @param requester - Requesting user.
    * @param groupURI - Unique XDMS document identifier.
    * 
    * @return A <code>Group</code> object.
    * 
    * @throws GlmException
    */
   public Group getGroup(String requester, URI groupURI) throws GlmException
   {
      String METHOD = "getGroup(String requester, URI groupURI)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI});
      }

      GroupImpl group = null;

      try
      {
         // Beans are cached by group URI and shared across requesters. The bean is built from the
         // members fetched for whichever requester missed first. Only the GroupImpl wrapper
         // carries the current requester.
         GroupImplBean bean = (GroupImplBean)groupCache.get(groupURI);

         if (bean == null)
         {
            URI[] members = reposAdapter.getGroupMembers(requester, groupURI);

            bean = new GroupImplBean(this, groupURI, members);
            
            groupCache.put(groupURI, bean);
         }

         group = new GroupImpl(requester, bean);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD, group);
      }

      return group;
   }

   /**
    * Add members to a group.
    * 
    * @param requester - Requesting user.
    * @param groupURI - Unique XDMS document identifier.
    * @param memberURIs - An array of member URIs.
    * 
    * @throws GlmException
    * 
    * @see Group#getMemberURIs(boolean)
    */
   public void addMembers(String requester, URI groupURI, URI[] memberURIs) throws GlmException
   {
      String METHOD = "addMembers(String requester, URI groupURI, URI[] memberURIs)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURIs});
      }

      try
      {
         reposAdapter.addMembers(requester, groupURI, memberURIs);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      groupCache.invalidate(groupURI);

      triggerNotify(requester, groupURI);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Remove members from a group.
    * 
    * @param requester - Requesting user.
    * @param groupURI - Unique XDMS document identifier.
    * @param memberURIs - An array of member URIs.
    * 
    * @throws GlmException
    * 
    * @see Group#getMemberURIs(boolean)
    */
   public void deleteMembers(String requester, URI groupURI, URI[] memberURIs) throws GlmException
   {
      String METHOD = "deleteMembers(String requester, URI groupURI, URI[] memberURIs)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURIs});
      }

      try
      {
    	  // Members are removed from the XCAP URI cache before the repository call, so they are
    	  // dropped even if that call fails.
    	  String tmpURI = groupURI.toString().toLowerCase(); 
         // drop the cached XCAP URIs of the removed members of an rls-services group
         if(tmpURI.endsWith(RLS_SERVICES_DOMAIN_GLOBAL) || tmpURI.endsWith(RLS_SERVICES_DOMAIN_USERS)){
		      URI member = null;
		      for(int i=0; i < memberURIs.length; i++){
      			member = memberURIs[i];
      			xcapURICache.invalidate(member.toString());
      		}
		  }
         reposAdapter.deleteMembers(requester, groupURI, memberURIs);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      groupCache.invalidate(groupURI);

      triggerNotify(requester, groupURI);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Copies name, type and value into repository beans of the same length and order.
    */
   protected Attribute[] convert(com.ibm.glm.common.Attribute[] attrs)
   {
      Attribute[] reposAttrs = new Attribute[attrs.length];

      for (int i = 0; i < attrs.length; i++)
      {
         reposAttrs[i] = new Attribute();
         reposAttrs[i].setName(attrs[i].getName());
         reposAttrs[i].setType(attrs[i].getType());
         reposAttrs[i].setValue(attrs[i].getValue());
      }

      return reposAttrs;
   }

   /**
    * Add one or more user attributes to a group.
    * 
    * @param requester - Requesting user.
    * @param groupURI - Unique XDMS document identifier.
    * @param attributes - An array of group attributes.
    * @param overwrite - true to overwrite existing attributes
    * 
    * @throws GlmException
    * 
    * @see Group#getAttributes()
    * @see Attribute
    */
   public void addGroupAttributes(String requester, URI groupURI, com.ibm.glm.common.Attribute[] attributes, boolean overwrite) throws GlmException
   {
      String METHOD = "addGroupAttributes(String requester, URI groupURI, Attribute[] attributes, boolean overwrite)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, attributes, Boolean.toString(overwrite)});
      }

      try
      {
         reposAdapter.addGroupAttributes(requester, groupURI, convert(attributes), overwrite);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      groupCache.invalidate(groupURI);

      triggerNotify(requester, groupURI);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Delete one or more user attributes from the group.
    * 
    * @param requester - Requesting user.
    * @param groupURI - Unique XDMS document identifier.
    * @param attributeNames - Names of attributes to remove.
    * 
    * @throws GlmException
    * 
    * @see Group#getAttributes()
    */
   public void deleteGroupAttributes(String requester, URI groupURI, String[] attributeNames) throws GlmException
   {
      String METHOD = "deleteGroupAttributes(String requester, URI groupURI, String[] attributeNames)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, attributeNames});
      }

      try
      {
         reposAdapter.deleteGroupAttributes(requester, groupURI, attributeNames);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      groupCache.invalidate(groupURI);

      triggerNotify(requester, groupURI);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Add one or more member-specific user attributes to a group.
    * 
    * @param requester - Requesting user.
    * @param groupURI - Unique XDMS document identifier.
    * @param memberURI - Group member URI associated with the attributes
    * @param attributes - An array of group attributes.
    * @param overwrite - <code>true</code> to overwrite existing attributes.
    * 
    * @throws GlmException
    * 
    * @see Group#getMemberAttributes(URI)
    * @see Attribute
    */
   public void addMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI, com.ibm.glm.common.Attribute[] attributes, boolean overwrite) throws GlmException
   {
      String METHOD = "addMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI, Attribute[] attributes, boolean overwrite)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURI, attributes, Boolean.toString(overwrite)});
      }

      try
      {
    	  String tmpURI = groupURI.toString().toLowerCase();
          // drop the cached XCAP URI of the member of an rls-services group
          if(tmpURI.endsWith(RLS_SERVICES_DOMAIN_GLOBAL) || tmpURI.endsWith(RLS_SERVICES_DOMAIN_USERS)){
    			// This cache entry is dropped before the repository call and stays dropped if the
    			// call fails.
    			xcapURICache.invalidate(memberURI.toString());
          }
    	  
         reposAdapter.addMemberOfGroupAttributes(requester, groupURI, memberURI, convert(attributes), overwrite);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      groupCache.invalidate(groupURI);

      triggerNotify(requester, groupURI);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Delete one or more member-specific user attributes from the group.
    * 
    * @param requester - Requesting user.
    * @param groupURI - Unique XDMS document identifier.
    * @param memberURI - Group member URI associated with the attributes.
    * @param attributeNames - Names of attributes to remove.
    * 
    * @throws GlmException
    * 
    * @see Group#getMemberAttributes(URI)
    */
   public void deleteMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI, String[] attributeNames) throws GlmException
   {
      String METHOD = "deleteMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI, String[] attributeNames)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURI, attributeNames});
      }

      try
      {
    	  String tmpURI = groupURI.toString().toLowerCase();
          // drop the cached XCAP URI of the member of an rls-services group
          if(tmpURI.endsWith(RLS_SERVICES_DOMAIN_GLOBAL) || tmpURI.endsWith(RLS_SERVICES_DOMAIN_USERS)){
        	  // This cache entry is dropped before the repository call and stays dropped if the
        	  // call fails.
        	  xcapURICache.invalidate(memberURI.toString());
          }
    	  
         reposAdapter.deleteMemberOfGroupAttributes(requester, groupURI, memberURI, attributeNames);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      groupCache.invalidate(groupURI);

      triggerNotify(requester, groupURI);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Subscribe to receive notifications on a document domain.
    * 
    * @param requester - Requesting user.
    * @param subscriber - URI of the notification handler.
    * @param expiryDate - The time in millisec since the epoch.
    * @param subscriptionData - Application specific data for the notification handler specified
    * in the subscriber parameter.
    * @param domain - The document domain name to subscribe to.
    * 
    * @throws GlmException
    * 
    * @see Subscription
    */
   public void subscribe(String requester, String subscriber, long expiryDate, String subscriptionData, String domain) throws GlmException
   {
      String METHOD = "subscribe(String requester, String subscriber, long expiryDate, String subscriptionData, String domain)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, subscriber, Long.toString(expiryDate), subscriptionData, domain});
      }

      try
      {
         reposAdapter.subscribe(requester, subscriber, expiryDate, subscriptionData, domain);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Unsubscribe the specified subscriber from receiving notifications on the specified document domain.
    * 
    * @param requester - Requesting user.
    * @param subscriber - URI of user to unsubscribe.
    * @param domain - Document domain name to unsubscribe.
    * 
    * @throws GlmException
    * 
    * @see Subscription
    */
   public void unsubscribe(String requester, String subscriber, String domain) throws GlmException
   {
      String METHOD = "unsubscribe(String requester, String subscriber, String domain)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, subscriber, domain});
      }

      try
      {
         reposAdapter.unsubscribe(requester, subscriber, domain);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Get a list of the subscriptions.
    * 
    * @param requester - Requesting user.
    * @param domain - Document domain name to query for subscriptions.
    * 
    * @return A <code>SubscriptionList</code> object.
    * 
    * @throws GlmException
    */
   public SubscriptionList getSubscriptionList(String requester, String domain) throws GlmException
   {
      String METHOD = "getSubscriptionList(String requester, String domain)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, domain});
      }

      SubscriptionListImpl list = null;

      try
      {
         Subscription[] subscriptions = reposAdapter.getSubscriptions(requester, domain);
         list = new SubscriptionListImpl(subscriptions);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD, list);
      }

      return list;
   }

   protected Map getadminDomainsMap() throws GlmException
   {
      String METHOD = "getadminDomainsMap()";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD);
      }

      // The whole map is cached under one key. addAdmin, deleteAdmin and clearCache clear it so
      // the next call rebuilds it.
      Map adminDomainsMap = (Map)adminDomainsCache.get("ADMIN_DOMAINS_LIST");

      if (adminDomainsMap == null)
      {
         try
         {
            AdminDomains[] adminDomainsList = reposAdapter.getAdminDomains();

            Map tempMap = new HashMap();

            for (int i = 0; i < adminDomainsList.length; i++)
            {
               AdminDomains adminDomains = adminDomainsList[i];
               String identity = adminDomains.getIdentity();
               String[] domains = adminDomains.getDomains();

               List list = new ArrayList();

               for (int j = 0; j < domains.length; j++)
               {
                  list.add(domains[j]);
               }

               // Identities with no domains are left out. A non-null lookup therefore means the
               // identity administers at least one domain. A repeated identity keeps its last
               // list.
               if (list.size() > 0)
               {
                  tempMap.put(identity, list);
               }
            }

            adminDomainsMap = tempMap;

            adminDomainsCache.put("ADMIN_DOMAINS_LIST", adminDomainsMap);
         }
         catch (RepositoryException re)
         {
            throwGlmException(re);
         }
         catch (RemoteException ex)
         {
            throwGlmException(ex);
         }
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }

      return adminDomainsMap;
   }

   /**
    * Gets a list of the document domains and respective administrators. Only the super administrator
    * and domain administrators may request it.
    * 
    * @param requester - Requesting user.
    * 
    * @return An <code>AdminDomainList</code> object.
    * 
    * @throws GlmException
    * 
    * @see AdminDomainList
    */
   public AdminDomainList getAdminDomainList(String requester) throws GlmException
   {
      String METHOD = "getAdminDomainList(String requester)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester});
      }

      AdminDomainList adminDomainList = null;

      Map adminDomainsMap = getadminDomainsMap();

      // This uses the same rule as logAdmin: only the super admin or a domain administrator gets
      // the list.
      if (!GlmComparator.equals(config, requester, config.getSuperAdmin()) && adminDomainsMap.get(requester) == null)
      {
         throw new GlmUserException("DENIED_GET_ADMIN_DOMAINS", null);
      }

      adminDomainList = new AdminDomainListImpl(requester, adminDomainsMap, config);

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }

      return adminDomainList;
   }

   /**
    * Specify an admin user for a document domain.
    * 
    * @param requester - Requesting user.
    * @param adminIdentity - The identity to be added as admin.
    * @param domain - Document domain name.
    * 
    * @throws GlmException
    * 
    * @see #deleteAdmin(String, String, String)
    */
   public void addAdmin(String requester, String adminIdentity, String domain) throws GlmException
   {
      String METHOD = "addAdmin(String requester, String adminIdentity, String domain)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, adminIdentity, domain});
      }

      try
      {
         reposAdapter.addAdmin(requester, adminIdentity, domain);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      // The cached admin map is dropped only after the repository accepts the change.
      adminDomainsCache.clear();

      logAdmin(requester, "ADMIN_DELEGATED_ADMIN_ADDED", new String[] {requester, adminIdentity, domain});

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Delete an admin for a document domain.
    * 
    * @param requester - Requesting user.
    * @param adminIdentity - The identity to be removed as admin.
    * @param domain - Document domain name.
    * 
    * @throws GlmException
    * 
    * @see #addAdmin(String, String, String)
    */
   public void deleteAdmin(String requester, String adminIdentity, String domain) throws GlmException
   {
      String METHOD = "deleteAdmin(String requester, String adminIdentity, String domain)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, adminIdentity, domain});
      }

      try
      {
         reposAdapter.deleteAdmin(requester, adminIdentity, domain);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      adminDomainsCache.clear();

      logAdmin(requester, "ADMIN_DELEGATED_ADMIN_DELETED", new String[] {requester, adminIdentity, domain});

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   protected String setETag(String domain, String newETag) throws GlmException
   {
      String METHOD = "setETag(String domain, String newETag)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {domain, newETag});
      }

      String ret = null;

      try
      {
         // The repository returns the previous tag. The cache then holds the new one, so getETag
         // does not need another repository round trip.
         ret = reposAdapter.setETag(domain, newETag);

         eTagCache.put(domain, newETag);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD, ret);
      }

      return ret;
   }

   /**
    * Get the ETag for the specified document domain.
    * 
    * @param requester - Requesting user.
    * @param domain - Document domain name.
    * 
    * @return An ETag value for the specified domain.
    * 
    * @throws GlmException
    */
   public String getETag(String requester, String domain) throws GlmException
   {
      String METHOD = "getETag(String requester, String domain)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {requester, domain});
      }

      String ret = (String)eTagCache.get(domain);

      // if not found in cache fetch from the repository
      if (ret == null)
      {
         try
         {
            ret = reposAdapter.getETag(requester, domain);

            eTagCache.put(domain, ret);
         }
         catch (RepositoryException re)
         {
            throwGlmException(re);
         }
         catch (RemoteException ex)
         {
            throwGlmException(ex);
         }
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD, ret);
      }

      return ret;
   }

   /**
    * Gets the XML document for the specified document domain.
    * 
    * @param domain - Document domain name.
    * 
    * @return The XML document.
    * 
    * @throws GlmException
    */
   public String getXML(String domain) throws GlmException
   {
      String METHOD = "getXML(String domain)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {domain});
      }

      String ret = null;

      try
      {
         ret = (String)xcapXMLCache.get(domain);

         if (ret == null)
         {
            ret = reposAdapter.getXML(domain);

            // Null results are not cached, so a missing document is looked up again on every call.
            if (ret != null)
            {
               xcapXMLCache.put(domain, ret);
            }
         }
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD, ret);
      }

      return ret;
   }

   /**
    * Stores an XML document into the specified document domain.
    * 
    * @param domain - Document domain name
    * @param xml - The XML document.
    * 
    * @throws GlmException
    */
   public void storeXML(String domain, String xml) throws GlmException
   {
      String METHOD = "storeXML(String domain, String xml)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {domain, xml});
      }

      try
      {
         reposAdapter.storeXML(domain, xml);

         // The cached XML is dropped before notifying, so subscribers that re-read the domain get
         // the stored document.
         xcapXMLCache.invalidate(domain);

         // Notification runs as the super admin and under the same throttle as group changes. A
         // failure there propagates even though the XML is already stored.
         triggerNotify(config.getSuperAdmin(), domain, false);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD);
      }
   }

   /**
    * Set the value of the dirty flag for the specified document domain.
    * 
    * @param domain - Document domain name.
    * @param isDirty - The new value of the dirty flag.
    * 
    * @return The value returned by the repository.
    * 
    * @throws GlmException
    */
   public boolean setDirtyFlag(String domain, boolean isDirty) throws GlmException
   {
      String METHOD = "setDirtyFlag(String domain, boolean isDirty)";

      if (logger.isLoggable(Level.FINEST))
      {
         logger.entering(CLASSNAME, METHOD, new Object[] {domain, Boolean.toString(isDirty)});
      }

      boolean ret = false;

      try
      {
         ret = reposAdapter.setDirtyFlag(domain, isDirty);
      }
      catch (RepositoryException re)
      {
         throwGlmException(re);
      }
      catch (RemoteException ex)
      {
         throwGlmException(ex);
      }

      if (logger.isLoggable(Level.FINEST))
      {
         logger.exiting(CLASSNAME, METHOD, Boolean.toString(ret));
      }

      return ret;
   }
}
