package com.ibm.glm.mbean;

import com.ibm.glm.configservice.GLMConfigServiceSession;
import com.ibm.glm.configservice.GLMConfigServiceSessionHome;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.glm.util.LocalizedMessage;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * 
 * Implementation of the Repository configuration.
 * 
 */
public class GlmConfigBean implements GlmConfig {

    /**
     * Copyright notice
     */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor\n\n";

    private static final Logger logger = Logger.getLogger(GlmConfigBean.class.getName());
    private static final String CLASSNAME = GlmConfigBean.class.getSimpleName();

    /**
     * Startup properties loaded by the configuration service
     */
    private Map startupProps = null;

    /**
     * Dynamic properties loaded by the configuration service
     */
    private Map dynamicProps = null;

    /**
     * The time at which the properties were last loaded
     */
    private GregorianCalendar lastPropLoadTime = null;

    /**
     * Flag indicating that the dynamic properties need to be refreshed as soon as a request with an appropriate
     * thread comes in
     */
    private volatile boolean refreshDynamicPropertiesNow = false;

    /**
     * Cached property values
     */
    private String repositoryURL = null;
    /**
     * Wrapper types are used so that null can mean "not read yet" for startup values. Dynamic
     * values are overwritten on every read, so those fields hold only the last value returned.
     */
    private String repositoryAdmin = null;
    private String repositoryAdminPwd = null;
    private String superAdmin = null;
    private String superAdminPswd = null;
    private String groupScheme = null;
    private String providerDomain = null;
    private String adminDomainList = null;
    private String anybodyIdentity = null;
    private Integer searchSizeLimit = null;
    private Boolean allowAnonymousUser = null;
    private Integer notificationInterval = null;
    private Boolean isCaseSensitive = null;
    private String xcapRootURL = null;
    private Boolean xmlValidationEnabled = null;
    private String userURIPattern = null;
    private Boolean isXpathNsAware = null;
    private Integer subscribeExpireMax = null;
    private Integer subscribeExpireMin = null;
    private Integer subscribeExpireDefault = null;
    private Boolean getUsageLoggingEnabled = null;
    private Boolean putUsageLoggingEnabled = null;
    private Boolean deleteUsageLoggingEnabled = null;
    private Integer propRefreshIntervalMinutes = null;
    private Boolean allowAnyAuid = null;
    private String acceptContactHeaderValue = null;


    /**
     * Constructor: loads the startup properties
     * 
     * @throws GlmSystemException
     */
    public GlmConfigBean() throws GlmSystemException {

        // A failed load throws GlmSystemException, so no instance is created. A successful load
        // also seeds dynamicProps with the same entries.
        String methodName = "GlmConfigBean constructor";

        if (logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, methodName);

        // Attempt to load the startup properties
        startupProps = loadStartupProperties();

        if (logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, methodName);
    }


    /**
     * Get the adminDomainList property
     */
    public String getAdminDomainList() {

        // Startup values are read once and then cached. A null result, whether missing or from a
        // failed load, is not cached, so the next call looks it up again.
        if (adminDomainList == null) {
            adminDomainList = (String) getStartupPropertyValue("adminDomainList");
        }

        return adminDomainList;
    }


    /**
     * Get the allowAnonymousUser property
     */
    public boolean isAllowAnonymousUser() {

        // Dynamic values are read on every call so that a refresh takes effect. The key must be
        // present; a null value makes the unboxing throw NullPointerException.
        allowAnonymousUser = (Boolean) getDynamicPropertyValue("allowAnonymousUser");

        return allowAnonymousUser.booleanValue();
    }


    /**
     * Get anybodyIdentity property
     */
    public String getAnybodyIdentity() {

        anybodyIdentity = (String) getDynamicPropertyValue("anybodyIdentity");

        return anybodyIdentity;
    }


    /**
     * Get groupScheme property
     */
    public String getGroupScheme() {

        if (groupScheme == null) {
            groupScheme = (String) getStartupPropertyValue("groupScheme");
        }
        return groupScheme;
    }


    /**
     * Get notificationInterval property
     */
    public int getNotificationInterval() {

        // The same rule applies to every int and boolean dynamic getter: a missing key throws
        // NullPointerException on unboxing.
        notificationInterval = (Integer) getDynamicPropertyValue("notificationInterval");

        return notificationInterval.intValue();
    }


    /**
     * Get providerDomain property
     */
    public String getProviderDomain() {

        if (providerDomain == null) {
            providerDomain = (String) getStartupPropertyValue("providerDomain");
        }

        return providerDomain;
    }


    /**
     * Get repositoryAdmin property
     */
    public String getRepositoryAdmin() {

        if (repositoryAdmin == null) {
            repositoryAdmin = (String) getStartupPropertyValue("repositoryAdmin");
        }

        return repositoryAdmin;
    }


    /**
     * Get repositoryAdminPwd property
     */
    public String getRepositoryAdminPwd() {

        if (repositoryAdminPwd == null) {
            repositoryAdminPwd = (String) getStartupPropertyValue("repositoryAdminPwd");
        }

        return repositoryAdminPwd;
    }


    /**
     * Get repositoryURL property
     */
    public String getRepositoryURL() {

        if (repositoryURL == null) {
            repositoryURL = (String) getStartupPropertyValue("repositoryURL");
        }

        return repositoryURL;
    }


    /**
     * Get searchSizeLimit property (max result records returned)
     */
    public int getSearchSizeLimit() {

        searchSizeLimit = (Integer) getDynamicPropertyValue("searchSizeLimit");

        return searchSizeLimit.intValue();
    }


    /**
     * Get superAdmin property
     */
    public String getSuperAdmin() {

        superAdmin = (String) getDynamicPropertyValue("superAdmin");

        return superAdmin;
    }


    /**
     * Get superAdminPswd property
     */
    public String getSuperAdminPswd() {

        // Like superAdmin, the value is read on every call so that a refresh takes effect.
        superAdminPswd = (String) getDynamicPropertyValue("superAdminPswd");

        return superAdminPswd;
    }


    /**
     * Get isCaseSensitive property
     */
    public boolean isCaseSensitive() {

        isCaseSensitive = (Boolean) getDynamicPropertyValue("isCaseSensitive");

        return isCaseSensitive.booleanValue();
    }


    /**
     * Get xmlValidationEnabled property
     */
    public boolean isXmlValidationEnabled() {

        xmlValidationEnabled = (Boolean) getDynamicPropertyValue("xmlValidationEnabled");

        return xmlValidationEnabled.booleanValue();
    }


    /**
     * Get xcapRootURL property
     */
    public String getXcapRootURL() {

        xcapRootURL = (String) getDynamicPropertyValue("xcapRootURL");

        return xcapRootURL;
    }


    /**
     * Get XCAP userURIPattern property
     */
    public String getUserURIPattern() {

        userURIPattern = (String) getDynamicPropertyValue("userURIPattern");

        return userURIPattern;
    }


    /**
     * Get subscribeExpireMax property
     */
    public int getSubscribeExpireMax() {

        subscribeExpireMax = (Integer) getDynamicPropertyValue("subscribeExpireMax");

        return subscribeExpireMax.intValue();
    }


    /**
     * Get subscribeExpireMin property
     */
    public int getSubscribeExpireMin() {

        subscribeExpireMin = (Integer) getDynamicPropertyValue("subscribeExpireMin");

        return subscribeExpireMin.intValue();
    }


    /**
     * Get subscribeExpireDefault property
     */
    public int getSubscribeExpireDefault() {

        subscribeExpireDefault = (Integer) getDynamicPropertyValue("subscribeExpireDefault");

        return subscribeExpireDefault.intValue();
    }


    /**
     * Get isGetUsageLoggingEnabled property
     */
    public boolean isGetUsageLoggingEnabled() {

        getUsageLoggingEnabled = (Boolean) getDynamicPropertyValue("getUsageLoggingEnabled");

        return getUsageLoggingEnabled.booleanValue();
    }


    /**
     * Get isPutUsageLoggingEnabled property
     */
    public boolean isPutUsageLoggingEnabled() {

        putUsageLoggingEnabled = (Boolean) getDynamicPropertyValue("putUsageLoggingEnabled");

        return putUsageLoggingEnabled.booleanValue();
    }


    /**
     * Get isDeleteUsageLoggingEnabled property
     */
    public boolean isDeleteUsageLoggingEnabled() {

        deleteUsageLoggingEnabled = (Boolean) getDynamicPropertyValue("deleteUsageLoggingEnabled");

        return deleteUsageLoggingEnabled.booleanValue();
    }


    /**
     * Get propRefreshIntervalMinutes property
     */
    public int getPropRefreshIntervalMinutes() {

        // This reads the map directly because getDynamicPropertyValue calls this method to compute
        // the next refresh time, and going through it would recurse without end. A missing key
        // throws NullPointerException.
        propRefreshIntervalMinutes = (Integer) dynamicProps.get("propRefreshIntervalMinutes");

        return propRefreshIntervalMinutes.intValue();
    }


    /**
     * Trigger a reload of the dynamic properties as soon as possible
     */
    public void triggerDynamicPropertyRefresh() {

        // Only a flag is set here. The reload happens on a later read: from a WebContainer thread
        // for a dynamic property, or from any thread for a startup property.
        String methodName = "triggerDynamicPropertyRefresh";

        if (logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, methodName);

        // Set the flag that triggers refresh of dynamic properties on the next calling thread
        refreshDynamicPropertiesNow = true;

        if (logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, methodName);
    }


    /**
     * Get isXpathNsAware property
     */
    public boolean isXpathNsAware() {

        isXpathNsAware = (Boolean) getDynamicPropertyValue("isXpathNsAware");

        return isXpathNsAware.booleanValue();
    }


    /**
     * Get allowAnyAuid property; false when not set
     */
    public boolean allowAnyAuid() {

        allowAnyAuid = (Boolean) getDynamicPropertyValue("allowAnyAuid");

        // This is the only dynamic getter that tolerates a missing key, and it defaults to false.
        if (allowAnyAuid == null) return false;
        return allowAnyAuid.booleanValue();
    }


    /**
     * Get acceptContactHeaderValue property
     */
    public String getAcceptContactHeaderValue() {

        acceptContactHeaderValue = (String) getDynamicPropertyValue("acceptContactHeaderValue");

        return acceptContactHeaderValue;
    }
    
    
    /**
     * 
     * Fetch the specified dynamic property value from the in memory map
     *
     * 
     * @param propertyName
     * @return Object
     */
	private Object getDynamicPropertyValue(String propertyName) {

        String methodName = "getDynamicPropertyValue";
        Object propertyValue = null;
        // Captured for the WebContainer name check below.
        String threadName = Thread.currentThread().toString();

        if (logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, methodName, propertyName);


        try {

            // Has the startup load of properties failed some time ago?
            if (startupProps == null) {

                // Reloading the startup properties also reseeds dynamicProps, so the time check is
                // skipped on this call. A failure throws GlmSystemException, which is caught
                // below, and null is returned.
                if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, CLASSNAME, methodName,
                        "startupProps is null");

                // try again
                startupProps = loadStartupProperties();

                // That failure would have thrown an exception

            } else { // startup properties loaded ok

                // A refresh is due strictly after the last load plus the interval. Loaded at
                // minute 0 with an interval of 5, the first read after minute 5 reloads. The clone
                // leaves lastPropLoadTime unchanged.
                GregorianCalendar minRefreshTime = (GregorianCalendar) lastPropLoadTime.clone();
                minRefreshTime.add(Calendar.MINUTE, getPropRefreshIntervalMinutes());
                GregorianCalendar currentTime = new GregorianCalendar();

                if (logger.isLoggable(Level.FINEST)) {
                    logger.logp(Level.FINEST, CLASSNAME, methodName, "Current time ("
                            + currentTime.getTime().toString() + "), minimum refresh time ("
                            + minRefreshTime.getTime().toString() + "), last load time ("
                            + lastPropLoadTime.getTime().toString() + "), refreshDynamicProperties = "
                            + refreshDynamicPropertiesNow);
                }

                // Time to refresh the dynamic properties?
                if (currentTime.after(minRefreshTime) || refreshDynamicPropertiesNow) {

                    // Make sure we are repopulating dynamic properties only from
                    // properly configured threads
                    if (threadName.indexOf("WebContainer") < 0) {

                        // Other threads leave the due refresh and the flag pending and read the
                        // current map. The next qualifying thread does the reload.
                        logger
                                .finest("Don't attempt to reload dynamic properties from thread "
                                        + threadName);

                    } else { // can refresh properties

                        if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, CLASSNAME, methodName,
                                "Reloading dynamic properties from thread " + threadName);
                        boolean refreshWasTriggered = refreshDynamicPropertiesNow;
                        try {
                            // turn off the flag before loading so a trigger set during the load is kept
                            refreshDynamicPropertiesNow = false;
                            // refresh the dynamic property map
                            dynamicProps = loadProperties();

                        } catch (Exception e) {
                            if (refreshWasTriggered) refreshDynamicPropertiesNow = true;
                            // A failed refresh keeps the old dynamicProps and leaves the flag set,
                            // so the next WebContainer read tries again. lastPropLoadTime was
                            // already reset, so without the flag the next attempt waits another
                            // interval.
                            logger.logp(Level.FINEST, CLASSNAME, methodName,
                                    "Caught exception when refreshing dynamic property map when getting property "
                                            + propertyName, e);

                            logger
                                    .log(
                                            Level.WARNING,
                                            LocalizedMessage.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE).getMessage(
                                                    "DYNAMIC_RP_LOAD_WARN", new String[] { e.getMessage() }), e);
                        }
                    }

                } else { // don't refresh properties; use the in memory values
                    if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, CLASSNAME, methodName,
                            "Use current property value in dynamic property map");
                }
            }

            // Return the property value
            propertyValue = dynamicProps.get(propertyName);

            
            // Values of names containing Password, Pwd or Pswd are never written to the log.
            if (logger.isLoggable(Level.FINEST)) {
                if (propertyName.indexOf("Password") == -1 && propertyName.indexOf("Pwd") == -1
                        && propertyName.indexOf("Pswd") == -1) {
                    if (propertyValue == null) {
                        logger.logp(Level.FINEST, CLASSNAME, methodName, "Returning property value = null for property "
                                + propertyName);
                    } else {
                        logger.logp(Level.FINEST, CLASSNAME, methodName,
                                "Returning property value = " + propertyValue.toString() + " for property "
                                        + propertyName);
                    }
                } else {
                    logger.logp(Level.FINEST, CLASSNAME, methodName, "Returning password value for property "
                            + propertyName);
                }
            }

         
        } catch (GlmSystemException e) {

            // Only GlmSystemException from the startup reload is caught here. Runtime exceptions,
            // such as a missing refresh interval, reach the caller.
            logger.logp(Level.FINEST, CLASSNAME, methodName, "Returning null property value for property "
                    + propertyName + " due to error when fetching GLM properties.", e);

        }


        if (logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, methodName);
        return propertyValue;
    }
    
    
    /**
     * 
     * Fetch the specified startup property value from the in memory map
     *
     * 
     * @param propertyName
     * @return Object
     */
    private Object getStartupPropertyValue(String propertyName) {

        String methodName = "getStartupPropertyValue";
        String propertyValue = null;

        if (logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, methodName, propertyName);

        try {

            // Has the startup load of properties failed some time ago?
            if (startupProps == null) {

                if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, CLASSNAME, methodName,
                        "startupProps is null");

                // try again
                startupProps = loadStartupProperties();

                // That failure would have thrown an exception

            }

            // Here the flag is honoured from any thread, regardless of the interval. A failed
            // refresh is logged only at FINEST and leaves the flag set.
            if (refreshDynamicPropertiesNow == true) {

                try {
                    if (logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, CLASSNAME, methodName,
                            "Triggering refresh of dynamic properties from " + methodName);
                    // turn off the flag before loading so a trigger set during the load is kept
                    refreshDynamicPropertiesNow = false;
                    // refresh the dynamic property map
                    dynamicProps = loadProperties();
                } catch (Exception e) {
                    refreshDynamicPropertiesNow = true;
                    logger.logp(Level.FINEST, CLASSNAME, methodName,
                            "Caught exception when trying to refresh dynamic properties in " + methodName, e);
                }

            }

            // Return a property value
            propertyValue = (String) startupProps.get(propertyName);

            // Values of names containing Password or Pwd are not written to the log.
            if (logger.isLoggable(Level.FINEST)) {
                    if (propertyName.indexOf("Password") == -1 && propertyName.indexOf("Pwd") == -1) {
                        logger.logp(Level.FINEST, CLASSNAME, methodName,
                                "Returning property value = " + propertyValue + " for property "
                                        + propertyName);
                    } else {
                        logger.logp(Level.FINEST, CLASSNAME, methodName, "Returning password value for property "
                                + propertyName);
                    }
            }

        } catch (GlmSystemException e) {

            logger.logp(Level.FINEST, CLASSNAME, methodName, "Returning null property value for property "
                    + propertyName + " due to error when fetching GLM properties.", e);
        }

        if (logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, methodName);
        return propertyValue;
    }


    /**
     * Load startup properties from the configuration service and seed the dynamic property map with them.
     * 
     * @return a Map with the startup properties
     * @throws GlmSystemException
     */
    private Map loadStartupProperties() throws GlmSystemException {

        HashMap properties = new HashMap();
        String methodName = "loadStartupProperties";

        if (logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, methodName);


        try {

            properties = loadProperties();


            // if we got this far successfully, copy the same props into the
            // dynamicProps property map
            dynamicProps = new HashMap();
            // putAll copies the entries into a new map, so a later replacement of dynamicProps
            // never changes startupProps.
            dynamicProps.putAll(properties);

        } catch (Exception e) {

            GlmSystemException glmException;

            // Convert any general exception into a GLM system error
            if (!(e instanceof GlmSystemException)) {

                // Any other exception is wrapped as GENERAL_SYSTEM_ERROR with its message as the
                // single data item. That data item then fills STARTUP_RP_LOAD_ERROR below.
                glmException = new GlmSystemException("GENERAL_SYSTEM_ERROR",
                        new String[] { e.getMessage() }, e);
            } else {
                glmException = (GlmSystemException) e;
            }

            // Log the exception
            logger.logp(Level.FINEST, CLASSNAME, methodName, "Caught exception when reading startup properties", e);
            logger.log(Level.SEVERE, LocalizedMessage.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE).getMessage("STARTUP_RP_LOAD_ERROR",

            glmException.getMsgData()), e);

            // Rethrown, so the constructor fails; when called from a property getter, the getter
            // returns null.
            throw (glmException);
        }

        if (logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, methodName);

        return properties;
    }


    /**
     * Load the GLM properties from the configuration service EJB
     * 
     * @return a Map with the repository properties
     * @throws Exception
     */
    private synchronized HashMap loadProperties() throws Exception {

        // Synchronized so that loads run one at a time. Callers assign the result to dynamicProps
        // outside the lock.
        final String methodName = "loadProperties";
        HashMap glmProperties = null;

        if (logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, methodName);


        // Get the configuration service
        lastPropLoadTime = new GregorianCalendar();
        // lastPropLoadTime is set before this lookup, so a failed lookup or EJB call still
        // restarts the refresh interval.
        InitialContext initialContext = new InitialContext();
        // java:comp/env names resolve only where a Java EE component naming context is active.
        Object ejbHome;
        try {
            ejbHome = initialContext.lookup("java:comp/env/ejb/GLMConfigService");
        } finally {
            initialContext.close();
        }

        // narrow needs the home as a CORBA object. Any other type fails with ClassCastException,
        // which callers catch as Exception.
        GLMConfigServiceSessionHome glmConfigServiceHome = (GLMConfigServiceSessionHome) PortableRemoteObject.narrow(
                (org.omg.CORBA.Object) ejbHome, GLMConfigServiceSessionHome.class);

        // Get the property settings
        GLMConfigServiceSession glmConfigServiceEJB = glmConfigServiceHome.create();

        // A new session is created for every load. The result must be a HashMap, or the cast
        // throws ClassCastException.
        glmProperties = (HashMap) glmConfigServiceEJB.getGlmResourceProviderProperties();


        if (logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, methodName);

        return glmProperties;
    }
}
