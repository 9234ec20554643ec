/*
 * Defines the lookup names of distributed cache instances, in the form that Dynacache's
 * constructor resolves through InitialContext, plus one entry key.
 */
package com.ibm.glm.util;

public interface GLMCacheInstanceConstants {
	public static final String
    GROUP_CACHE_NAME = "services/cache/com/ibm/glm/groupcache",
    XCAP_XML_CACHE_NAME = "services/cache/com/ibm/glm/xcapxmlcache",
    ADMIN_DOMAINS_LIST_CACHE_NAME = "services/cache/com/ibm/glm/admindomainscache",
    GROUP_ACLS_CACHE_NAME = "services/cache/com/ibm/glm/groupaclscache",
    ETAG_CACHE_NAME = "services/cache/com/ibm/glm/etagcache",
    XCAP_URI_CACHE_NAME = "services/cache/com/ibm/glm/xcapuricache";
	
    
    /**
     * A plain key string, not a lookup path like the names above.
     */
    public static final String ADMIN_DOMAINS_LIST_KEY = "ADMIN_DOMAINS_LIST";
    
    
    
}
