/*
 * Sends and receives GLM notifications through WebSphere notification service MBeans, making every
 * MBean call as a super-administrator subject. A lazily created singleton offers notify,
 * addListener and removeListener. Each wraps its work in a PrivilegedAction that
 * runPrivilegedAction runs under the subject from getAdminSubject, which logs in again only when
 * the cached subject's credentials are missing or no longer current. The admin service, admin
 * client, notification MBean name and subject are cached in static fields shared across calls.
 * Failures inside the actions are logged rather than thrown.
 */
package com.ibm.glm.notification;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.glm.util.GLMFaultAlarmRecorder;
import com.ibm.glm.util.LocalizedMessage;
import com.ibm.soa.sp.fltalm.AlarmEnumeration;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.exception.AdminException;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;
import com.ibm.websphere.security.cred.WSCredential;

import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

public class GlmNotificationManager {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp. \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

    /**
     * GlmChangeNotification reuses this name as its notification type.
     */
    protected static final String CLASSNAME = GlmNotificationManager.class.getName();

    protected static final Logger logger = Logger.getLogger(CLASSNAME);

    /**
     * This is the JMX signature of emitNotification, two Strings, and it must match the Object[]
     * of type and message built in notify.
     */
    protected static final String[] PARM_TYPES = new String[]{"java.lang.String", "java.lang.String"};
    
    /**
     * Service name passed to the alarm recorder in logAlarm.
     */
    private static final String SERVICE_NAME = "GLS_CHANGE_NOTIFICATION_MANAGER";

    /**
     * The trailing wildcard matches every NotificationService MBean whatever its other key
     * properties, unlike the process-specific name built in getNotifyMBean.
     */
    private static final String LISTEN_MBEANS = "WebSphere:type=NotificationService,*";

    /**
     * mgr defines this a a singleton.
     */
    protected static GlmNotificationManager mgr = null;

    /**
     * Return the singleton GLM Notification Manager instance.
     * 
     */
    public static GlmNotificationManager getInstance() {
        // The instance is created on first call. The constructor is protected, so other classes
        // reach it only through here or a subclass.
        if (mgr == null) {
            mgr = new GlmNotificationManager();
        }

        return mgr;
    }


    /**
     * Name of the local notification service MBean used to emit notifications.
     */
    protected static ObjectName notifyMBean = null;

    /**
     * Admin service
     */
    protected static AdminService m_adminService = null;

    /**
     * Optional admin client
     */
    protected static AdminClient m_adminClient = null;

    /**
     * Always use admin subject for all MBean interactions.
     */
    protected static Subject adminSubject = null;

    /**
     * Check to see if the current subject is valid.
     */
    protected static boolean isValidSubject(Subject subject) {
        final String METHOD = "isValidSubject(Subject subject)";
        logger.entering(CLASSNAME, METHOD, subject);

        // A null subject is invalid.
        boolean isValid = (subject != null);

        if (isValid) {
            Set credSet = subject.getPublicCredentials();
            // A subject with no public credentials is invalid.
            isValid = (credSet != null && credSet.size() > 0);

            if (isValid) {
                // make sure credential has not expired
                try {
                    // Every credential must be neither destroyed nor expired. The first one that
                    // fails ends the loop with isValid false.
                    for (Iterator it = credSet.iterator(); it.hasNext();) {
                        // This cast assumes each public credential is a WSCredential. Any other
                        // type throws ClassCastException, which is caught below and counts as
                        // invalid.
                        WSCredential cred = (WSCredential) it.next();
                        isValid = (!cred.isDestroyed() && cred.isCurrent());

                        if (!isValid) {
                            // credential has expired, so we're done
                            if (logger.isLoggable(Level.FINEST)) {
                                logger.log(
                                    Level.FINEST,
                                    cred + " isDestroyed=" + cred.isDestroyed() + ", isCurrent=" + cred.isCurrent());
                            }

                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while checking marks the subject invalid, which makes
                    // getAdminSubject log in again.
                    isValid = false;
                }
            }
        }

        logger.exiting(CLASSNAME, METHOD, Boolean.toString(isValid));

        return isValid;
    }

    /**
     * Gets the admin subject using the Super Administrator user/password login information.
     */
    protected static Subject getAdminSubject() throws GlmSystemException {
        final String METHOD = "getAdminSubject()";

        logger.entering(CLASSNAME, METHOD);

        // The cached subject is reused while it is valid; otherwise a new login replaces it.
        if (!isValidSubject(adminSubject)) {

            // need to create or refresh the admin subject
            GlmConfig config = null;
            String wasAdminUser = null;
            String wasAdminPswd = null;

            try {
                // read the super admin credentials from the GLM configuration
                if (config == null) {
                    // config is always null at this point, so the factory is called on every
                    // refresh.
                    config = GlmConfigFactory.getGlmConfig();
                }

                // Without a config the user and password stay null and the login is still tried
                // with them.
                if (config != null) {
                    wasAdminUser = config.getSuperAdmin();
                    wasAdminPswd = config.getSuperAdminPswd();
                }

                // This uses the "WSLogin" JAAS configuration, with a callback handler that
                // supplies the stored user and password.
                LoginContext lc = new LoginContext("WSLogin", new WSCallbackHandlerImpl(wasAdminUser, wasAdminPswd));
                lc.login();
                // Cached in the static field for later calls and for isValidSubject checks.
                adminSubject = lc.getSubject();
            }
            catch (GlmSystemException glme) {
                // GlmSystemException from the config lookup is rethrown unchanged so that it keeps
                // its own key.
                throw glme;
            }
            catch (Exception e) {
                // Other failures are wrapped with the user name and the cause's message, and the
                // password is not included.
                throw new GlmSystemException(
                    "SYSTEM_ADMIN_AUTHENTICATION_ERROR",
                    new String[]{wasAdminUser, e.getMessage()},
                    e);
            }
        }

        logger.exiting(CLASSNAME, METHOD);

        return adminSubject;
    }

    /**
     * Get a AdminClient reference.
     */
    protected static AdminClient getAdminClient() throws AdminException {
        final String METHOD = "getAdminClient()";
        logger.entering(CLASSNAME, METHOD);

        if (m_adminClient == null) {
            // The deployment manager client is fetched once. addListener and removeListener reset
            // the field to null on failure, so a later call fetches it again.
            m_adminClient = getAdminService().getDeploymentManagerAdminClient();
        }
        logger.exiting(CLASSNAME, METHOD);

        return m_adminClient;
    }

    /**
     * Get a AdminService reference.
     */
    protected static AdminService getAdminService() {
        final String METHOD = "getAdminService()";
        logger.entering(CLASSNAME, METHOD);

        if (m_adminService == null) {
            // Obtained once from the factory and shared by all callers.
            m_adminService = AdminServiceFactory.getAdminService();
        }
        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
        return m_adminService;
    }

    /**
     * getNotifyMBean finds the name of the notification service MBean of the local server.
     */
    protected static ObjectName getNotifyMBean() throws GlmSystemException {

        final String METHOD = "getNotifyMBean()";
        logger.entering(CLASSNAME, METHOD);

        // only need to find this once...
        if (notifyMBean == null) {
            // look up the ObjectName of the Notification Service running
            // in the local server process
            String notificationServiceName = null;
            try {
                // The local server's "name" key becomes the process key. A server named server1
                // gives "WebSphere:type=NotificationService,process=server1,*".
                ObjectName serviceName = getAdminService().getLocalServer();
                String serviceNameKey = serviceName.getKeyProperty("name");
                notificationServiceName = "WebSphere:type=NotificationService,process=" + serviceNameKey + ",*";
                ObjectName notifyMBeanName = new ObjectName(notificationServiceName);
                // The first match is taken. No match makes next() throw NoSuchElementException,
                // which is reported as ADMIN_SERVICE_ERROR, and notifyMBean stays null so the next
                // call searches again.
                notifyMBean =
                    (ObjectName) getAdminService().queryNames(notifyMBeanName, null).iterator().next();
            } catch (Exception e) {
                throw new GlmSystemException(
                    "ADMIN_SERVICE_ERROR",
                    new String[]{notificationServiceName, e.getMessage()},
                    e);
            }
        }
        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
        return notifyMBean;
    }
    
    /**
     * Log the alarm to the servers log file and to the Faults & Alarms log.
     */
    protected void logAlarm(String msgID, String variables[], Exception e) {

        // get the log message
        LocalizedMessage  bundle = LocalizedMessage.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE);
        // The formatted message must contain a colon. The alarm code taken next is the text before
        // the first colon, and without one substring throws StringIndexOutOfBoundsException.
        String msg = bundle.getMessage(msgID, variables);
        
        // log the error
        String code = msg.substring(0, msg.indexOf(":"));
        logger.log(Level.SEVERE, msg, e);
       
        // log the alarm
        String explanation = bundle.getMessage(msgID + ".explanation");
        // The explanation and the user action come from keys formed by adding ".explanation" and
        // ".useraction" to msgID.
        String useraction  = bundle.getMessage(msgID + ".useraction");
        // The alarm is recorded at the highest severity, tagged with this service and class name.
        GLMFaultAlarmRecorder.recordGLMAlarm(code, msg, explanation, 
                useraction, SERVICE_NAME, CLASSNAME, 
                AlarmEnumeration.Highest, false, 60000);
       
    }

    /**
     * protected constructor
     */
    protected GlmNotificationManager() {
        // Protected so that getInstance controls creation; subclasses can still extend it.
        super();
    }

    public void notify(final GlmNotification notification) throws GlmSystemException {
        final String METHOD = "notify(GlmNotification notification)";

        logger.entering(CLASSNAME, METHOD, notification);

        PrivilegedAction adminAction = new PrivilegedAction() {
            public Object run() {
                // always use adminService, even if admin client exists...
                ObjectName serviceName = null;
                try {
                    serviceName = getNotifyMBean();
                    // The type and message are passed as the two String parameters named in
                    // PARM_TYPES. Listeners added with a filter on the change type receive the
                    // result.
                    getAdminService().invoke(
                        serviceName,
                        "emitNotification",
                        new Object[]{notification.getType(), notification.getMessage()},
                        PARM_TYPES);
                }
                catch (GlmSystemException glme) {
                	// Errors are logged and not rethrown, so a failed emit never reaches the
                	// caller.
                	logger.log(Level.SEVERE, glme.getMessage(), glme);
                }                
                catch (Exception e) {
                	logger.log(Level.SEVERE, LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE).getMessage("ADMIN_SERVICE_ERROR",
                			new String[] {serviceName.getCanonicalName(), e.getMessage()}), e);
                }

                // Nothing uses the return value.
                return null;
            }
        };

        try {
            // A login failure from getAdminSubject is logged here as well, so notify does not pass
            // a GlmSystemException on to its caller.
            runPrivilegedAction(adminAction);
        }
        catch (GlmSystemException glme) {
        	logger.log(Level.SEVERE, glme.getMessage(), glme);
        }

        logger.exiting(CLASSNAME, METHOD);
    }

    /**
     * Add a NotificationListener with the given filter to the WebSphere notification
     * service MBeans. Will continue to get notifications until removeListener is called.
     * 
     */
    public void addListener(final NotificationListener listener, final NotificationFilter filter) throws GlmSystemException {

        final String METHOD = "addListener(NotificationListener listener, NotificationFilter filter)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[]{listener, filter});
        }
        PrivilegedAction adminAction = new PrivilegedAction() {
            public Object run() {
                try {
                    // Registers on all notification services matching LISTEN_MBEANS, with a null
                    // handback.
                    ObjectName listenToName = new ObjectName(LISTEN_MBEANS);

                    try {
                        // The deployment manager client is tried first. If getting it or
                        // registering through it fails, the code falls back below.
                        AdminClient adminClient = getAdminClient();
                        logger.finest("Using Admin Client to add listeners");
                        adminClient.addNotificationListenerExtended(listenToName, listener, filter, null);
                    } catch (Exception e) {
                        // fall back to the local admin service
                        m_adminClient = null;
                        // The cached client was cleared just above so that it is fetched again
                        // next time, and registration then goes through the local admin service.
                        logger.finest("Using Admin Service to add listeners");
                        getAdminService().addNotificationListenerExtended(listenToName, listener, filter, null);
                    }
                } catch (Exception e) {
                    // If the fallback fails too, the error is only logged and the caller is not
                    // told.
                    logger.log(Level.SEVERE, LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE)
                        .getMessage("ADMIN_SERVICE_ERROR", new String[]{LISTEN_MBEANS, e.getMessage()}), e);
                }

                return null;
            }
        };

        // This throws only when getAdminSubject cannot produce a valid subject, before the action
        // runs.
        runPrivilegedAction(adminAction);
        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    /**
     * Remove a NotificationListener from the WebSphere notification service MBeans.
     * 
     */
    public void removeListener(final NotificationListener listener) throws GlmSystemException {

        final String METHOD = "removeListener(NotificationListener listener)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[]{listener});
        }
        PrivilegedAction adminAction = new PrivilegedAction() {
            public Object run() {
                try {
                    ObjectName listenToName = new ObjectName(LISTEN_MBEANS);

                    try {
                        AdminClient adminClient = getAdminClient();
                        logger.finest("Using Admin Client to remove listeners");
                        // Removal follows the same order: the deployment manager client first,
                        // then the local admin service.
                        adminClient.removeNotificationListenerExtended(listenToName, listener);
                    } catch (Exception e) {
                        // fall back to the local admin service
                        m_adminClient = null;
                        logger.finest("Using Admin Service to remove listeners");
                        // The cached client is cleared before this fallback, as in addListener.
                        getAdminService().removeNotificationListenerExtended(listenToName, listener);
                    }
                } catch (Exception e) {
                    // As in addListener, a failure here is logged and not reported to the caller.
                    logger.log(Level.SEVERE, LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE)
                        .getMessage("ADMIN_SERVICE_ERROR", new String[]{LISTEN_MBEANS, e.getMessage()}), e);
                }

                return null;
            }
        };

        // This throws only when the admin login fails.
        runPrivilegedAction(adminAction);
        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    /**
     * runPrivilegedAction runs the method using the Super Administrator subject.
     */
    protected void runPrivilegedAction(java.security.PrivilegedAction action) throws GlmSystemException {

        final String METHOD = "runPrivilegedAction(java.security.PrivilegedAction action)";
        logger.entering(CLASSNAME, METHOD);

        // The subject is fetched before doAs runs the action under it, so a login failure stops
        // the action from running. The String cast holds for the actions in this class, since all
        // of them return null.
        String myData = (String) WSSubject.doAs(getAdminSubject(), action);

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }
}
