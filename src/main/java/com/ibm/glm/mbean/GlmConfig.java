package com.ibm.glm.mbean;

/**
 * 
 * GLM runtime configuration properties.
 * 
 */
public interface GlmConfig {

    /**
     * Copyright notice
     */
    String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor\n\n";


    /**
     * The URL of the repository to manage
     * 
     * @return repositoryURL
     */
    String getRepositoryURL();


    /**
     * The admin userid to use to manage the repository
     * 
     * @return repositoryAdmin
     */
    String getRepositoryAdmin();


    /**
     * Password associated with repositoryAdmin
     * 
     * @return repositoryAdminPwd
     */
    String getRepositoryAdminPwd();


    /**
     * The userid of the super administrator
     * 
     * @return superAdmin
     */
    String getSuperAdmin();


    /**
     * Password associated with superAdmin
     * 
     * @return superAdminPswd
     */
    String getSuperAdminPswd();


    /**
     * Group scheme
     * 
     * @return groupScheme
     */
    String getGroupScheme();


    /**
     * The provider domain the repository is (to be) handling
     * 
     * @return providerDomain
     */
    String getProviderDomain();


    /**
     * The list of admin domains
     * 
     * @return adminDomainList
     */
    String getAdminDomainList();


    /**
     * The distinguished identity of the anybody user
     * 
     * @return anybodyIdentity
     */
    String getAnybodyIdentity();


    /**
     * Maximum number of search records that can be returned in one query result
     * 
     * @return searchSizeLimit
     */
    int getSearchSizeLimit();


    /**
     * Should anonymous users be allowed or not?
     * 
     * @return allowAnonymousUser
     */
    boolean isAllowAnonymousUser();


    /**
     * The notification interval
     * 
     * @return notificationInterval
     */
    int getNotificationInterval();


    /**
     * Whether case sensitivity applies
     * 
     * @return isCaseSensitive
     */
    boolean isCaseSensitive();


    /**
     * Is XML validation against schema enabled or not
     * 
     * @return runtime setting of xmlValidationEnabled
     */
    boolean isXmlValidationEnabled();


    /**
     * The root URL of the XCAP space
     * 
     * @return the xcapRootURL
     */
    String getXcapRootURL();


    /**
     * The pattern to use to compile the user URI
     * 
     * @return userURIPattern
     */
    String getUserURIPattern();


    /**
     * Whether XPath processing is namespace aware
     * 
     * @return isXpathNsAware
     */
    boolean isXpathNsAware();


    /**
     * Maximum expire time that can be set on a subscription
     * 
     * @return subscribeExpireMax
     */
    int getSubscribeExpireMax();


    /**
     * Minimum expire time that can be set on a subscription
     * 
     * @return subscribeExpireMin
     */
    int getSubscribeExpireMin();


    /**
     * Default expire time that can be set on a subscription
     * 
     * @return subscribeExpireDefault
     */
    int getSubscribeExpireDefault();


    /**
     * Logging XCAP GET usage
     * 
     * @return isGetUsageLoggingEnabled
     */
    boolean isGetUsageLoggingEnabled();


    /**
     * Logging XCAP PUT usage
     * 
     * @return isPutUsageLoggingEnabled
     */
    boolean isPutUsageLoggingEnabled();


    /**
     * Logging XCAP DELETE usage
     * 
     * @return isDeleteUsageLoggingEnabled
     */
    boolean isDeleteUsageLoggingEnabled();


    /**
     * Time interval in minutes at which the dynamic repository properties should be refreshed.
     * 
     * @return propRefreshIntervalMinutes
     */
    int getPropRefreshIntervalMinutes();


    /**
     * Whether any AUID is allowed
     * 
     * @return allowAnyAuid
     */
    boolean allowAnyAuid();
    
    
    /**
     * Returns value for Accept-Contact header requirements for notifications
     * 
     * @return The Accept Contact header value for notifications
     */
    public String getAcceptContactHeaderValue();


    /**
     * Trigger a reload of the dynamic properties as soon as possible
     */
    void triggerDynamicPropertyRefresh();
}
