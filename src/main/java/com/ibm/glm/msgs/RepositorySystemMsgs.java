/*
 * Defines string constants naming system-level log and error messages, so callers can refer to
 * each message by a field rather than by a literal. Each key's value is identical to its field
 * name. RESOURCE_BUNDLE supplies the interface's fully qualified class name as a bundle base name
 * to pair with those keys. The interface holds no methods or state, and every field except the
 * bundle name is a compile-time constant.
 */
package com.ibm.glm.msgs;

/**
 * 
 * Document Log Message keys
 * 
 */
public interface RepositorySystemMsgs {

  /**
   * Evaluates to "com.ibm.glm.msgs.RepositorySystemMsgs" via Class.getName, so moving or renaming
   * the interface changes the bundle name it yields.
   */
  public static final String RESOURCE_BUNDLE = RepositorySystemMsgs.class.getName();

    /* startup */

    public static final String GENERAL_SYSTEM_ERROR = "GENERAL_SYSTEM_ERROR";
    public static final String AUTHENTICATION_FAILED = "AUTHENTICATION_FAILED";
    public static final String CONNECTION_FAILED = "CONNECTION_FAILED";
    public static final String CORRUPT_DATA = "CORRUPT_DATA";
    public static final String MBEAN_NOT_ACTIVE = "MBEAN_NOT_ACTIVE";
    public static final String REPOSITORY_ENDPOINT_ERROR = "REPOSITORY_ENDPOINT_ERROR";
    public static final String SYSTEM_ADMIN_AUTHENTICATION_ERROR = "SYSTEM_ADMIN_AUTHENTICATION_ERROR";
    public static final String ADMIN_SERVICE_ERROR = "ADMIN_SERVICE_ERROR";
    
    /**
     * The keys below follow the same pattern, and their string values are the actual keys, so
     * editing a value without its field silently changes the key.
     */
    public static final String ADMIN_DOCUMENT_DOMAIN_MODIFIED = "ADMIN_DOCUMENT_DOMAIN_MODIFIED";
    public static final String ADMIN_DOCUMENT_DOMAIN_DELETED = "ADMIN_DOCUMENT_DOMAIN_DELETED";
    public static final String ADMIN_ACCESS_RIGHTS_MODIFIED = "ADMIN_ACCESS_RIGHTS_MODIFIED";
    public static final String ADMIN_SUBSCRIPTION_ADDED = "ADMIN_SUBSCRIPTION_ADDED";
    public static final String ADMIN_SUBSCRIPTION_DELETED = "ADMIN_SUBSCRIPTION_DELETED";
    public static final String ADMIN_DELEGATED_ADMIN_ADDED = "ADMIN_DELEGATED_ADMIN_ADDED";
    public static final String ADMIN_DELEGATED_ADMIN_DELETED = "ADMIN_DELEGATED_ADMIN_DELETED";
    public static final String USAGE_RECORDS_DATASOURCE_UNINITIALIZED = "USAGE_RECORDS_DATASOURCE_UNINITIALIZED";
    public static final String USAGE_RECORD_NOT_LOGGED = "USAGE_RECORD_NOT_LOGGED";
    public static final String USAGE_RECORDS_UTILITY_UNINITIALIZED = "USAGE_RECORDS_UTILITY_UNINITIALIZED";
    public static final String STARTUP_RP_LOAD_ERROR = "STARTUP_RP_LOAD_ERROR";
    public static final String DYNAMIC_RP_LOAD_WARN = "DYNAMIC_RP_LOAD_WARN";
    public static final String NO_GLM_RESOURCE_PROVIDER = "NO_GLM_RESOURCE_PROVIDER";
    public static final String CANNOT_RESOLVE_CONTAINMENT_PATH = "CANNOT_RESOLVE_CONTAINMENT_PATH";
    public static final String CACHE_INSTANCE_NOT_FOUND = "CACHE_INSTANCE_NOT_FOUND";
    public static final String DMGR_CONNECTION_FAILED = "DMGR_CONNECTION_FAILED";
    
}
