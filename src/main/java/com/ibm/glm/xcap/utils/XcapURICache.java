/*
 * Holds one shared Dynacache for the cache name below, built once when the class loads and
 * returned by getCache.
 */
package com.ibm.glm.xcap.utils;

import com.ibm.glm.util.Dynacache;
import com.ibm.glm.util.GLMCacheInstanceConstants;

public class XcapURICache implements GLMCacheInstanceConstants {
   
   private static Dynacache cache = new Dynacache("services/cache/com/ibm/glm/xcapuricache");
   
   public static Dynacache getCache(){
      return cache;
   }

}
