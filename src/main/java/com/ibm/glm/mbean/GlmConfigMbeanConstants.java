/*
 * Holds the string constants shared by the GLM config MBean code: the MBean type, base id and
 * descriptor resource path that GlmConfigFactory uses when it finds or activates the MBean, and
 * the attribute names that GlmConfigProperties uses as property keys.
 */
package com.ibm.glm.mbean;

public class GlmConfigMbeanConstants {
  public static final String COPYRIGHT = 
    "\n\nLicensed Materials - Property of Northwind \n\n" +
    "5724-O05\n\n(C) Copyright Northwind Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \nNorthwind Corp.\n\n"; 	
  
  /**
   * Passed as the type argument to MBeanFactory.activateMBean, together with CONFIG_MBEAN_XML,
   * when GlmConfigFactory activates the MBean.
   */
  public static final String CONFIG_MBEAN_TYPE = "GlmMBean";
  /**
   * Suffix of the id the factory looks up and activates, built as applicationName + "_" + this
   * value; the default application name gives "GroupListMgr_GlmMBeanID".
   */
  public static final String CONFIG_MBEAN_ID = "GlmMBeanID";
  /**
   * Resource path of the MBean descriptor handed to activateMBean, so it has to match where that
   * file sits on the classpath.
   */
  public static final String CONFIG_MBEAN_XML = "com/ibm/glm/mbean/GlmConfigMbean.xml";
  
  // Attributes in the MBean configuration 
  public static final String REPOSITORY_URL = "repositoryURL"; 
  /**
   * These names serve as keys in the stream that GlmConfigProperties.loadAttributes reads and as
   * the names its setters pass to storeAttribute; renaming one changes the key a properties file
   * must use.
   */
  public static final String REPOSITORY_ADMIN = "repositoryAdmin"; 
  /**
   * storeAttribute prints asterisks instead of the value for this name and for SUPER_ADMIN_PSWD.
   */
  public static final String REPOSITORY_ADMIN_PWD = "repositoryAdminPwd"; 
  public static final String SUPER_ADMIN = "superAdmin"; 
  public static final String SUPER_ADMIN_PSWD = "superAdminPswd"; 
  public static final String GROUP_SCHEME = "groupScheme";
  public static final String PROVIDER_DOMAIN = "providerDomain";
  public static final String ADMIN_DOMAIN_LIST = "adminDomainList";
  public static final String ANYBODY_IDENTITY = "anybodyIdentity";
  public static final String SEARCH_SIZE_LIMIT = "searchSizeLimit";
  public static final String ALLOW_ANONYMOUS_USER = "allowAnonymousUser";
  public static final String NOTIFICATION_INTERVAL = "notificationInterval";
  public static final String IS_CASE_SENSITIVE = "isCaseSensitive";
  public static final String XML_VALIDATION_ENABLED="xmlValidationEnabled";
  public static final String XCAP_ROOT_URL="xcapRootURL";
  public static final String USER_URI_PATTERN="userURIPattern";
  public static final String IS_XPATH_NS_AWARE="isXpathNsAware";
  public static final String SUBSCRIBE_EXPIRE_MAX="subscribeExpireMax";
  public static final String SUBSCRIBE_EXPIRE_MIN ="subscribeExpireMin";
  public static final String SUBSCRIBE_EXPIRE_DEFAULT ="subscribeExpireDefault";
  public static final String GET_USAGE_LOGGING_ENABLED = "getUsageLoggingEnabled";
  public static final String PUT_USAGE_LOGGING_ENABLED = "putUsageLoggingEnabled";
  public static final String DELETE_USAGE_LOGGING_ENABLED = "deleteUsageLoggingEnabled";
  public static final String PROP_REFRESH_INTERVAL_MINUTES = "propRefreshIntervalMinutes";
  public static final String ALLOW_ANY_AUID = "allowAnyAuid";
  public static final String ACCEPT_CONTACT_HEADER_VALUE = "acceptContactHeaderValue";
}
