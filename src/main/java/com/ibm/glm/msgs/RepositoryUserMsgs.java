/*
 * Collects string keys for user-facing repository messages, grouped by topic: groups, attributes,
 * members, search, access rights, subscriptions and administration. Every key's value matches its
 * field name exactly. RESOURCE_BUNDLE gives the interface's fully qualified name to use as the
 * bundle base name alongside these keys. As interface fields, all are implicitly public, static
 * and final, so any class may read them, or implement the interface to use them unqualified.
 */
package com.ibm.glm.msgs;

/**
 * 
 * Document Log Message keys
 * 
 */
public interface RepositoryUserMsgs {

  /**
   * Resolves to "com.ibm.glm.msgs.RepositoryUserMsgs" through Class.getName. Since this is not a
   * compile-time constant, it is computed when the interface is initialized rather than inlined
   * into callers.
   */
  public static final String RESOURCE_BUNDLE = RepositoryUserMsgs.class.getName();

    /* group */
    public static final String GROUP_ALREADY_EXISTS = "GROUP_ALREADY_EXISTS";
    public static final String GROUP_NAME_INVALID = "GROUP_NAME_INVALID";
    public static final String GROUP_NOT_FOUND = "GROUP_NOT_FOUND";
    public static final String GROUP_IS_A_MEMBER = "GROUP_IS_A_MEMBER";
    public static final String GROUP_URI_INVALID = "GROUP_URI_INVALID";

    /**
     * The GROUP_ATTRIBUTE_ prefix keeps group attribute keys apart from group keys. Both sets are
     * literal constants, so other classes compile their values in and must be rebuilt if a value
     * changes.
     */
    public static final String GROUP_ATTRIBUTE_ALREADY_EXISTS = "GROUP_ATTRIBUTE_ALREADY_EXISTS";
    public static final String GROUP_ATTRIBUTE_NAME_INVALID = "GROUP_ATTRIBUTE_NAME_INVALID";
    public static final String GROUP_ATTRIBUTE_NOT_FOUND = "GROUP_ATTRIBUTE_NOT_FOUND";
    public static final String GROUP_ATTRIBUTE_NOT_MODIFIED = "GROUP_ATTRIBUTE_NOT_MODIFIED";

    /* common attribute */
    public static final String ATTRIBUTE_PRIVATE = "ATTRIBUTE_PRIVATE";

    /* member */
    public static final String MEMBER_ALREADY_EXISTS = "MEMBER_ALREADY_EXISTS";
    public static final String MEMBER_NAME_INVALID = "MEMBER_NAME_INVALID";
    public static final String MEMBER_NOT_FOUND = "MEMBER_NOT_FOUND";
    public static final String MEMBER_GROUP_NOT_FOUND = "MEMBER_GROUP_NOT_FOUND";
    public static final String MEMBER_GROUP_DENIED_QUERY_ACCESS = "MEMBER_GROUP_DENIED_QUERY_ACCESS";
    public static final String MEMBER_GROUP_IS_A_PARENT = "MEMBER_GROUP_IS_A_PARENT";
    public static final String MEMBER_URI_INVALID = "MEMBER_URI_INVALID";

    /**
     * Member-of-group attribute keys mirror the four group attribute keys, using the same
     * ALREADY_EXISTS, NAME_INVALID, NOT_FOUND and NOT_MODIFIED suffixes.
     */
    public static final String MEMBER_OF_GROUP_ATTRIBUTE_ALREADY_EXISTS = "MEMBER_OF_GROUP_ATTRIBUTE_ALREADY_EXISTS";
    public static final String MEMBER_OF_GROUP_ATTRIBUTE_NAME_INVALID = "MEMBER_OF_GROUP_ATTRIBUTE_NAME_INVALID";
    public static final String MEMBER_OF_GROUP_ATTRIBUTE_NOT_FOUND = "MEMBER_OF_GROUP_ATTRIBUTE_NOT_FOUND";
    public static final String MEMBER_OF_GROUP_ATTRIBUTE_NOT_MODIFIED = "MEMBER_OF_GROUP_ATTRIBUTE_NOT_MODIFIED";

    /* search */
    public static final String SEARCH_DOMAIN_NAME_INVALID = "SEARCH_DOMAIN_NAME_INVALID";
    public static final String SEARCH_DOMAIN_NOT_FOUND = "SEARCH_DOMAIN_NOT_FOUND";
    public static final String SEARCH_SIZE_LIMIT_EXCEEDED = "SEARCH_SIZE_LIMIT_EXCEEDED";
    public static final String SEARCH_TIMEOUT_EXCEEDED = "SEARCH_TIMEOUT_EXCEEDED";

    /* rights */
    public static final String DENIED_GLOBAL_CREATE = "DENIED_GLOBAL_CREATE";
    public static final String DENIED_ADD_ACCESS = "DENIED_ADD_ACCESS";
    public static final String DENIED_QUERY_ACCESS = "DENIED_QUERY_ACCESS";
    public static final String DENIED_DELETE_ACCESS = "DENIED_DELETE_ACCESS";
    public static final String DENIED_ADMIN_ACCESS = "DENIED_ADMIN_ACCESS";
    public static final String DENIED_SUBSCRIBE_ACCESS = "DENIED_SUBSCRIBE_ACCESS";
    public static final String DENIED_GET_ADMIN_DOMAINS = "DENIED_GET_ADMIN_DOMAINS";
    public static final String DENIED_MODIFY_ADMIN_DOMAIN = "DENIED_MODIFY_ADMIN_DOMAIN";

    /* subscriptions */
    public static final String XCAP_DOCUMENT_DOMAIN_NOT_FOUND = "XCAP_DOCUMENT_DOMAIN_NOT_FOUND";
    public static final String XCAP_DOCUMENT_DOMAIN_NAME_INVALID = "XCAP_DOCUMENT_DOMAIN_NAME_INVALID";
    public static final String XCAP_DOCUMENT_DENIED_QUERY_ACCESS = "XCAP_DOCUMENT_DENIED_QUERY_ACCESS";
    public static final String XCAP_DOCUMENT_DENIED_SUBSCRIBE_ACCESS = "XCAP_DOCUMENT_DENIED_SUBSCRIBE_ACCESS";
    public static final String SUBSCRIBER_NOT_FOUND = "SUBSCRIBER_NOT_FOUND";

    /* administration */
    public static final String ADMIN_DOMAIN_IDENTITY_NOT_FOUND = "ADMIN_DOMAIN_IDENTITY_NOT_FOUND";
    public static final String ADMIN_DOMAIN_NOT_FOUND = "ADMIN_DOMAIN_NOT_FOUND";
}
