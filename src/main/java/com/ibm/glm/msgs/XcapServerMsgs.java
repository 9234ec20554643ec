/*
 * Lists string keys for messages about XCAP request paths, XML processing and caught user or
 * system exceptions, with RESOURCE_BUNDLE naming this interface as the bundle base. Each key's
 * value is its own field name, spelling included.
 */
package com.ibm.glm.msgs;

/**
 * 
 * Document Log Message keys
 * 
 */
public interface XcapServerMsgs {
    
 
  
  
 
  /**
   * Yields "com.ibm.glm.msgs.XcapServerMsgs" from Class.getName, which ties the bundle name to
   * this interface's package and name.
   */
  public static final String RESOURCE_BUNDLE = XcapServerMsgs.class.getName();
  
    public static final String MISSING_XCAP_AUID = "MISSING_XCAP_AUID";
    public static final String UNSUPPORTED_XCAP_AUID = "UNSUPPORTED_XCAP_AUID";
    public static final String MISSING_XCAP_TREE = "MISSING_XCAP_TREE"; 
    public static final String MISSING_XCAP_XUI = "MISSING_XCAP_XUI"; 
    public static final String MISSING_XCAP_FILENAME = "MISSING_XCAP_FILENAME";
    public static final String BAD_XCAP_PATH_SEPERATOR = "BAD_XCAP_PATH_SEPERATOR";
    public static final String INVALID_XCAP_ROOT = "INVALID_XCAP_ROOT";
    public static final String XML_PROCESSING_EXCEPTION = "XML_PROCESSING_EXCEPTION";
    public static final String GLM_USER_EXCEPTION_CAUGHT = "GLM_USER_EXCEPTION_CAUGHT";
    public static final String GLM_SYSTEM_EXCEPTION_CAUGHT = "GLM_SYSTEM_EXCEPTION_CAUGHT";
    public static final String XCAP_USAGE_CONSTRAINT_FAILURE = "XCAP_USAGE_CONSTRAINT_FAILURE";
    public static final String DUPLICATE_LIST_NAME = "DUPLICATE_LIST_NAME";

}
