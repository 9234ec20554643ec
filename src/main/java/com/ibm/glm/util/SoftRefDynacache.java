package com.ibm.glm.util;

import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.websphere.cache.DistributedObjectCache;

import java.lang.ref.SoftReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The SoftRefDynacache uses SoftReference to hold on to values in the WebSphere
 * Dynamic Cache (if dynamic caching is available). On a system with sufficient
 * resources, the effect is that data can be kept in the cache for a long
 * time. On systems with limited resources, the softly referenced entries
 * may be discarded by the garbage collector.<br>
 * <br>
 * If WebSphere dynamic caching is not avaliable, or the cache instance 
 * is not configured then no caching will occur.
 */
public class SoftRefDynacache {
   
   /**
    * Copyright info
    */
   public static final String COPYRIGHT  = 
      "\n\n"+
      "Licensed Materials - Property of IBM \n\n"+
      "5724-O05\n\n"+
      "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n"+
      "US Government Users Restricted Rights - Use, duplication, or \n"+
      "disclosure restricted by GSA ADP Schedule Contract with \n"+
      "IBM Corp.\n\n";
   
   /** used for log messages and tracing */
   private static final String CLASSNAME = SoftRefDynacache.class.getName();
   
   /** the access logger */
   private static final Logger logger = Logger.getLogger(CLASSNAME);
      
   /** access to the localized messages */
   private static final LocalizedMessage msgBundle = 
      LocalizedMessage.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE);
     
   /** the cache instance used by this class */
   private DistributedObjectCache cache = null;
   
   /** 
    * Indicates whether the cache is available or not. There are two
    * possibly reasons for it being unavaialble: 1) Dynamic caching is
    * not aveiladble or 2) the named instance has not been configured
    */
   private boolean running = false;
   
   /** 
    * The cache implemtation in test mode uses a traditional hash map
    * based implemtation. It is used when the named cache instance
    * cannot be looked up, such as in a unit test or 
    * off-of-the-app-server environment.
    */
   public static boolean test = false;
   
   /**
    * Indicates whether caching should actually occur - if this variable is 
    * false then caching is effectively 'off', even if it is running.
    */
   public static boolean enable = true;
   
   /**
    * Constructs a new cache instance, using the configured instance
    * of the specified name. If the named instance does not exist, 
    * then the cache will not be running.
    */
   public SoftRefDynacache(String cacheName) {
      final String METHOD = "SoftRefDynacache(String cacheName)";
      if (logger.isLoggable(Level.FINEST)) {
         logger.entering(CLASSNAME, METHOD, cacheName); //$NON-NLS-1$
      }
      
      InitialContext ic = null;
      try {
         ic = new InitialContext();
         // running becomes true only after the lookup returns; until then every operation below
         // skips the cache.
         this.cache = (DistributedObjectCache)ic.lookup(cacheName);
         running = true;
      } catch(NamingException e) {
         // A missing instance is not an error: the object is still built and acts as a cache that
         // never holds anything.
         logger.warning(msgBundle.getMessage("CACHE_INSTANCE_NOT_FOUND", 
         	new Object[]{cacheName,e}));
         if(test){
         	this.running = true;
         	this.cache = new TestDistributedObjectCacheImpl();
         }
      } finally {
         if (ic != null) {
            try {
               ic.close();
            } catch (NamingException e) {
               // the context holds nothing further once closing fails
            }
         }
      }
      if (logger.isLoggable(Level.FINEST)) {
         logger.exiting(CLASSNAME, METHOD); //$NON-NLS-1$
      }
   }
   
   /**
    * Gets the value associated with the specified object, or null
    * if the value is not cached.
    */
   public Object get(Object key) {
      final String METHOD = "get(Object key)";
      if (logger.isLoggable(Level.FINEST)) {
         logger.entering(CLASSNAME, METHOD, key); //$NON-NLS-1$
      }
      
      Object ret = null;
      // enable is checked on every call, so turning it off makes reads miss without discarding the
      // stored entries.
      if(enable && this.running){
	      SoftReference ref = (SoftReference)cache.get(key);
	      // A reference whose referent the collector has cleared is a miss, but the empty entry
	      // stays in the cache until it is invalidated or overwritten.
	      if(ref != null){
	         ret = ref.get();
	         if (ret != null) {
	        	 logger.log(Level.FINEST,"Cache hit for key: " + key);
	         }
	      }
      }
      
      if (logger.isLoggable(Level.FINEST)) {
         logger.exiting(CLASSNAME, METHOD, ret); //$NON-NLS-1$
      }
      
      return ret;
   }
   
   /**
    * Associates the specified value with the specified key.
    */
   public Object put(Object key, Object value) {
      final String METHOD = "put(Object key, Object value)";
      if (logger.isLoggable(Level.FINEST)) {
         logger.entering(CLASSNAME, METHOD, new Object[]{key, value}); //$NON-NLS-1$
      }
      
      Object ret = null;
      if(enable && this.running){
	      // The previous referent may already be cleared, so null is returned both for a new key
	      // and for a collected value.
	      SoftReference old = (SoftReference)cache.put(key, new SoftReference<Object>(value));
	      if(old != null){
	         ret = old.get();
	      }
      }else{
    	  // While disabled, storing removes the old entry so a stale value is not served once
    	  // enable is turned back on.
    	  invalidate(key);
      }
      
      if (logger.isLoggable(Level.FINEST)) {
         logger.exiting(CLASSNAME, METHOD, ret); //$NON-NLS-1$
      }
      
      return ret;
   }
   
   /**
    * Invalidates the value for the specified key.
    */
   public void invalidate(Object key) {
      final String METHOD = "invalidate(Object key)";
      if (logger.isLoggable(Level.FINEST)) {
         logger.entering(CLASSNAME, METHOD, key); //$NON-NLS-1$
      }
      
      // invalidate, size and clear check only running, not enable, so they still act on the cache
      // while caching is disabled.
      if(this.running){
    	  cache.invalidate(key);
      }
      
      if (logger.isLoggable(Level.FINEST)) {
         logger.exiting(CLASSNAME, METHOD); //$NON-NLS-1$
      }
   }
   
   /**
    * Gets the size of the cache.
    */
   public int size() {
      final String METHOD = "size()";
      if (logger.isLoggable(Level.FINEST)) {
         logger.entering(CLASSNAME, METHOD); //$NON-NLS-1$
      }
      
      int size = 0;
      if(this.running){
    	  // Counts entries, including those whose soft referents were cleared, so it can exceed
    	  // the number of keys get would return values for.
    	  size = cache.size();
      }
      
      if (logger.isLoggable(Level.FINEST)) {
         logger.exiting(CLASSNAME, METHOD, Integer.toString(size)); //$NON-NLS-1$
      }
      
      return size;
   }
   
   /**
    * Clears the cache.
    */
   public void clear() {
      final String METHOD = "clear()";
      if (logger.isLoggable(Level.FINEST)) {
         logger.entering(CLASSNAME, METHOD); //$NON-NLS-1$
      }
      
      if(this.running){
    	  cache.clear();
      }
      
      if (logger.isLoggable(Level.FINEST)) {
         logger.exiting(CLASSNAME, METHOD); //$NON-NLS-1$
      }
   }
   
   
}
