/*
 * Supplies GlmConfig settings read once from a java.util.Properties stream, as an alternative to
 * GlmConfigBean that can be handed to GlmConfigFactory.setMBean. The constructor calls
 * loadAttributes, which overwrites each field it reads from the stream. After that, values change
 * only through the setters, which assign the field and then call storeAttribute to print the name
 * and value to standard output, masking the two password attributes. Nothing is written back to
 * the stream, and triggerDynamicPropertyRefresh returns at once, so refresh calls leave the loaded
 * values as they are.
 */
package com.ibm.glm.mbean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * This class can be used as an alternative to GlmConfigBean when supplying property settings 
 * from an input stream of properties.
 * 
 */
public class GlmConfigProperties implements GlmConfig {

  public static final String COPYRIGHT = 
    "\n\nLicensed Materials - Property of Northwind \n\n" +
    "5724-O05\n\n(C) Copyright Northwind Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \nNorthwind Corp.\n\n"; 

  private final static Logger  logger = Logger.getLogger(GlmConfigProperties.class.getName());
  private final static String CLASSNAME = GlmConfigProperties.class.getSimpleName();
   
	/**
	 * loadAttributes replaces these initial values for every key it reads, so a string key missing
	 * from the stream leaves its field null, not the value shown here.
	 */
	private String repositoryURL = null;    
	private String repositoryAdmin = null;
	private String repositoryAdminPwd = null;
	private String superAdmin = null;
  private String superAdminPswd = null;
  private String groupScheme = "glmgroup";
  private String providerDomain = "northwind.example";
  private String adminDomainList = "adminDomainList";
  private String anybodyIdentity = "anybody";
  /**
   * Numeric keys go through Integer.parseInt, so a missing or non-numeric value makes the
   * constructor throw NumberFormatException instead of keeping 50.
   */
  private int searchSizeLimit = 50;
  /**
   * Loaded with equalsIgnoreCase on the raw value, so this key must be present: if it is absent,
   * loadAttributes throws NullPointerException.
   */
  private boolean allowAnonymousUser = false;
  private int notificationInterval = 1000;
  /**
   * Loaded with Boolean.parseBoolean, so a missing key gives false and "TRUE" in any case gives
   * true.
   */
  private boolean isCaseSensitive = false;
  private String xcapRootURL = "http://localhost:9080/services";
  private boolean xmlValidationEnabled = false;
  private String userURIPattern = "scheme:user@domain";
  private boolean isXpathNsAware = false;
  /**
   * The three subscribe expiry values are loaded and set independently; nothing here checks that
   * min (60) <= default (3600) <= max (86400).
   */
  private int subscribeExpireMax = 86400;
  private int subscribeExpireMin = 60;
  private int subscribeExpireDefault = 3600;
  private boolean getUsageLoggingEnabled = true;
  private boolean putUsageLoggingEnabled = true;
  private boolean deleteUsageLoggingEnabled = true;
  /**
   * loadAttributes does not read allowAnyAuid or acceptContactHeaderValue, so they stay false and
   * null until their setters are called.
   */
  private boolean allowAnyAuid = false;
  private String acceptContactHeaderValue = null;
  
	/**
	 * Propagates whatever loadAttributes throws: IOException while reading, or
	 * NumberFormatException or NullPointerException for missing or malformed values. The stream is
	 * left open for the caller to close.
	 */
	public GlmConfigProperties(InputStream isProperties) throws Exception {
		loadAttributes(isProperties);
	}

	public String getAdminDomainList() {
		return adminDomainList;
	}

	/**
	 * Each setter assigns the field first and then calls storeAttribute, which only prints the
	 * pair; the new value is held only in this object.
	 */
	public void setAdminDomainList(String adminDomainList) {
		this.adminDomainList = adminDomainList;
	    storeAttribute(GlmConfigMbeanConstants.ADMIN_DOMAIN_LIST, adminDomainList);
	}

	public boolean isAllowAnonymousUser() {
		return allowAnonymousUser;
	}

	public void setAllowAnonymousUser(boolean allowAnonymousUser) {
		this.allowAnonymousUser = allowAnonymousUser;
	    storeAttribute(GlmConfigMbeanConstants.ALLOW_ANONYMOUS_USER, Boolean.toString(allowAnonymousUser));
	}

	public String getAnybodyIdentity() {
		return anybodyIdentity;
	}

	public void setAnybodyIdentity(String anybodyIdentity) {
		this.anybodyIdentity = anybodyIdentity;
	    storeAttribute(GlmConfigMbeanConstants.ANYBODY_IDENTITY, anybodyIdentity);
	}

	public String getGroupScheme() {
		return groupScheme;
	}

	public void setGroupScheme(String groupScheme) {
		this.groupScheme = groupScheme;
	    storeAttribute(GlmConfigMbeanConstants.GROUP_SCHEME, groupScheme);
	}

	public int getNotificationInterval() {
		return notificationInterval;
	}

	public void setNotificationInterval(int notificationInterval) {
		this.notificationInterval = notificationInterval;
	    storeAttribute(GlmConfigMbeanConstants.NOTIFICATION_INTERVAL, Integer.toString(notificationInterval));
	}

	public String getProviderDomain() {
		return providerDomain;
	}

	public void setProviderDomain(String providerDomain) {
		this.providerDomain = providerDomain;
	    storeAttribute(GlmConfigMbeanConstants.PROVIDER_DOMAIN, providerDomain);
	}

	public String getRepositoryAdmin() {
		return repositoryAdmin;
	}

	public void setRepositoryAdmin(String repositoryAdmin) {
		this.repositoryAdmin = repositoryAdmin;
	    storeAttribute(GlmConfigMbeanConstants.REPOSITORY_ADMIN, repositoryAdmin);
	}

	public String getRepositoryAdminPwd() {
		return repositoryAdminPwd;
	}

	/**
	 * storeAttribute prints this value as asterisks.
	 */
	public void setRepositoryAdminPwd(String repositoryAdminPwd) {
		this.repositoryAdminPwd = repositoryAdminPwd;
	    storeAttribute(GlmConfigMbeanConstants.REPOSITORY_ADMIN_PWD, repositoryAdminPwd);
	}

	public String getRepositoryURL() {
		return repositoryURL;
	}

	public void setRepositoryURL(String repositoryURL) {
		this.repositoryURL = repositoryURL;
	    storeAttribute(GlmConfigMbeanConstants.REPOSITORY_URL, repositoryURL);
	}

	public int getSearchSizeLimit() {
		return searchSizeLimit;
	}

	public void setSearchSizeLimit(int searchSizeLimit) {
		this.searchSizeLimit = searchSizeLimit;
	    storeAttribute(GlmConfigMbeanConstants.SEARCH_SIZE_LIMIT, Integer.toString(searchSizeLimit));
	}

	public String getSuperAdmin() {
		return superAdmin;
	}

	public void setSuperAdmin(String superAdmin) {
		this.superAdmin = superAdmin;
	    storeAttribute(GlmConfigMbeanConstants.SUPER_ADMIN, superAdmin);
	}

	public String getSuperAdminPswd() {
		return superAdminPswd;
	}

	public void setSuperAdminPswd(String superAdminPswd) {
		this.superAdminPswd = superAdminPswd;
	    storeAttribute(GlmConfigMbeanConstants.SUPER_ADMIN_PSWD, superAdminPswd);
	}

  public boolean isCaseSensitive() {
    return isCaseSensitive;
  }

  /**
   * Unlike the other setters, this one updates the field without calling storeAttribute, so
   * nothing is printed.
   */
  public void setCaseSensitive(boolean isCaseSensitive) {
    this.isCaseSensitive = isCaseSensitive;
  }

  public boolean isXmlValidationEnabled() {
    return xmlValidationEnabled;
  }

  public void setXmlValidationEnabled(boolean xmlValidationEnabled) {
    this.xmlValidationEnabled = xmlValidationEnabled;
    storeAttribute(GlmConfigMbeanConstants.XML_VALIDATION_ENABLED, Boolean.toString(xmlValidationEnabled));
  }

  public void setXcapRootURL(String xcapRootUrl) {
    xcapRootURL = xcapRootUrl;
    storeAttribute(GlmConfigMbeanConstants.XCAP_ROOT_URL, xcapRootUrl);
  }

  public String getXcapRootURL() {
    return xcapRootURL;
  }

  public void setUserURIPattern(String userUriPattern) {
    userURIPattern = userUriPattern;
    storeAttribute(GlmConfigMbeanConstants.USER_URI_PATTERN, userUriPattern);
  }

  public String getUserURIPattern() {
    return userURIPattern;
  }

  public int getSubscribeExpireMax() {
    return subscribeExpireMax;
  }

  public void setSubscribeExpireMax(int subscribeExpireMax) {
    this.subscribeExpireMax = subscribeExpireMax;
    storeAttribute(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_MAX, Integer.toString(subscribeExpireMax));
  }

  public int getSubscribeExpireMin() {
    return subscribeExpireMin;
  }

  public void setSubscribeExpireMin(int subscribeExpireMin) {
    this.subscribeExpireMin = subscribeExpireMin;
    storeAttribute(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_MIN, Integer.toString(subscribeExpireMin));
  }

  public int getSubscribeExpireDefault() {
    return subscribeExpireDefault;
  }

  public void setSubscribeExpireDefault(int subscribeExpireDefault) {
    this.subscribeExpireDefault = subscribeExpireDefault;
    storeAttribute(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_DEFAULT, Integer.toString(subscribeExpireDefault));
  }

  public boolean isGetUsageLoggingEnabled() {
    return getUsageLoggingEnabled;
  }

  public void setGetUsageLoggingEnabled(boolean getUsageLoggingEnabled) {
    this.getUsageLoggingEnabled = getUsageLoggingEnabled;
    storeAttribute(GlmConfigMbeanConstants.GET_USAGE_LOGGING_ENABLED, Boolean.toString(getUsageLoggingEnabled));
  }

  public boolean isPutUsageLoggingEnabled() {
    return putUsageLoggingEnabled;
  }

  public void setPutUsageLoggingEnabled(boolean putUsageLoggingEnabled) {
    this.putUsageLoggingEnabled = putUsageLoggingEnabled;
    storeAttribute(GlmConfigMbeanConstants.PUT_USAGE_LOGGING_ENABLED, Boolean.toString(putUsageLoggingEnabled));
  }

  public boolean isDeleteUsageLoggingEnabled() {
    return deleteUsageLoggingEnabled;
  }

  public void setDeleteUsageLoggingEnabled(boolean deleteUsageLoggingEnabled) {
    this.deleteUsageLoggingEnabled = deleteUsageLoggingEnabled;
    storeAttribute(GlmConfigMbeanConstants.DELETE_USAGE_LOGGING_ENABLED, Boolean.toString(deleteUsageLoggingEnabled));
  }

  /**
   * Returns 0 whatever the stream holds; there is no field behind this value.
   */
  public int getPropRefreshIntervalMinutes() {
    return 0;
  }

  public boolean isXpathNsAware() {
    return isXpathNsAware;
  }

  public void setXpathNsAware(boolean isXpathNsAware) {
    this.isXpathNsAware = isXpathNsAware;
    storeAttribute(GlmConfigMbeanConstants.IS_XPATH_NS_AWARE, Boolean.toString(isXpathNsAware));
  }

  /**
   * The getter lacks the "is" prefix the other boolean getters use, so callers must use this exact
   * name.
   */
  public boolean allowAnyAuid() {
    return allowAnyAuid;
  }

  public void setAllowAnyAuid(boolean allowAnyAuid) {
    this.allowAnyAuid = allowAnyAuid;
    storeAttribute(GlmConfigMbeanConstants.ALLOW_ANY_AUID, Boolean.toString(allowAnyAuid));
  }

  public String getAcceptContactHeaderValue() {
    return acceptContactHeaderValue;
  }

  public void setAcceptContactHeaderValue(String acceptContactHeaderValue) {
    this.acceptContactHeaderValue = acceptContactHeaderValue;
    storeAttribute(GlmConfigMbeanConstants.ACCEPT_CONTACT_HEADER_VALUE, acceptContactHeaderValue);
  }

  
	/**
	 * Reached from GlmConfigMBean.refreshDynamicProperties through GlmConfigFactory.getGlmConfig
	 * when this object is the installed config.
	 */
	public void triggerDynamicPropertyRefresh() {
    // This is not done as the property file does not change after load except programmatically
    return;
	}
	
	/**
	 * Loads the attributes of the property file as name/value pairs.  
	 * @param isProperties Input stream for the data set.
	 * @throws IOException Issue reading the input stream.
	 */
	public void loadAttributes(InputStream isProperties) throws IOException {
		System.out.println("In load Method");
		Properties props = new Properties();
		// Properties.load parses key=value lines and does not close the stream; a null stream
		// throws NullPointerException before any field changes.
		props.load(isProperties);
		
		// props.get returns null for an absent key, and the cast succeeds because load stores only
		// Strings, so a missing string key sets the field to null.
		repositoryURL = (String) props.get(GlmConfigMbeanConstants.REPOSITORY_URL);
		repositoryAdmin = (String) props.get(GlmConfigMbeanConstants.REPOSITORY_ADMIN);
		repositoryAdminPwd = (String) props.get(GlmConfigMbeanConstants.REPOSITORY_ADMIN_PWD);
		superAdmin = (String) props.get(GlmConfigMbeanConstants.SUPER_ADMIN);
		superAdminPswd = (String) props.get(GlmConfigMbeanConstants.SUPER_ADMIN_PSWD);
		groupScheme = (String) props.get(GlmConfigMbeanConstants.GROUP_SCHEME);
		providerDomain = (String) props.get(GlmConfigMbeanConstants.PROVIDER_DOMAIN);
		adminDomainList = (String) props.get(GlmConfigMbeanConstants.ADMIN_DOMAIN_LIST);
		anybodyIdentity = (String) props.get(GlmConfigMbeanConstants.ANYBODY_IDENTITY);
		// For example, "searchSizeLimit=100" yields 100, but an empty value throws
		// NumberFormatException, which stops the load partway with the earlier fields already
		// overwritten.
		searchSizeLimit = Integer.parseInt((String) props.get(GlmConfigMbeanConstants.SEARCH_SIZE_LIMIT));
		// A missing key throws NullPointerException here; "True" gives true and "yes" gives false.
		allowAnonymousUser = ((String)props.get(GlmConfigMbeanConstants.ALLOW_ANONYMOUS_USER)).equalsIgnoreCase("true");
		notificationInterval = Integer.parseInt((String) props.get(GlmConfigMbeanConstants.NOTIFICATION_INTERVAL));
		isCaseSensitive = Boolean.parseBoolean((String)props.get(GlmConfigMbeanConstants.IS_CASE_SENSITIVE));
		xmlValidationEnabled = Boolean.parseBoolean((String)props.get(GlmConfigMbeanConstants.XML_VALIDATION_ENABLED));
		xcapRootURL = (String) props.get(GlmConfigMbeanConstants.XCAP_ROOT_URL);
		userURIPattern = (String) props.get(GlmConfigMbeanConstants.USER_URI_PATTERN);
		isXpathNsAware = Boolean.parseBoolean((String)props.get(GlmConfigMbeanConstants.IS_XPATH_NS_AWARE));
		// Each expiry key is parsed the same way as searchSizeLimit and fails the same way when
		// missing or non-numeric.
		subscribeExpireMax = Integer.parseInt((String)props.get(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_MAX));
		subscribeExpireMin = Integer.parseInt((String)props.get(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_MIN));
		subscribeExpireDefault = Integer.parseInt((String)props.get(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_DEFAULT));
		getUsageLoggingEnabled = Boolean.parseBoolean((String)props.get(GlmConfigMbeanConstants.GET_USAGE_LOGGING_ENABLED));
		putUsageLoggingEnabled = Boolean.parseBoolean((String)props.get(GlmConfigMbeanConstants.PUT_USAGE_LOGGING_ENABLED));
		deleteUsageLoggingEnabled = Boolean.parseBoolean((String)props.get(GlmConfigMbeanConstants.DELETE_USAGE_LOGGING_ENABLED));
	}

	/**
	 * Comparing against the constants lets a null name through without error, and a null value
	 * prints as "null".
	 */
	public void storeAttribute(String name, String value) {
		// Password values are not written to the console
		boolean secret = GlmConfigMbeanConstants.REPOSITORY_ADMIN_PWD.equals(name)
		    || GlmConfigMbeanConstants.SUPER_ADMIN_PSWD.equals(name);
		// For example, storeAttribute("superAdminPswd", "x") prints "Storing Attribute:
		// superAdminPswd=********".
		System.out.println("Storing Attribute: " + name + "=" + (secret ? "********" : value));
	}
}
