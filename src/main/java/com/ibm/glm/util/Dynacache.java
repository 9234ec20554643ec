package com.ibm.glm.util;

import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.websphere.cache.DistributedObjectCache;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Wraps a DistributedObjectCache found through JNDI. When the lookup fails, the wrapper stays
 * usable but does nothing: get returns null, size is 0, and put, invalidate and clear are dropped.
 */
public class Dynacache {
    
    
    public static final String  COPYRIGHT =
    "\n\n"+
    "Licensed Materials - Property of IBM \n\n"+
    "5724-O05\n\n"+
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n"+
    "US Government Users Restricted Rights - Use, duplication, or \n"+
    "disclosure restricted by GSA ADP Schedule Contract with \n"+
    "IBM Corp.\n\n";

    /**
     * Used for instrumentation
     */
    private static final String CLASSNAME = Dynacache.class.getName();
    
    /**
     * Trace and message logging for this class
     */
    private static final Logger logger = Logger.getLogger(CLASSNAME);
    
    /**
     * Message bundle used for logging/error messages specific to the core
     * RepositorySystem
     */
    private static final LocalizedMessage msgBundle = LocalizedMessage.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE);
    
    
    private DistributedObjectCache cache = null;
    private boolean running = false;
    
    /**
     * Shared by all instances and read only in the constructor, so it must be set before
     * construction to get the test cache when the lookup fails.
     */
    public static boolean test = false;
    /**
     * Shared by all instances. Turning it off stops get and put at once, but invalidate, size and
     * clear keep working.
     */
    public static boolean enable = true;
    
    
    /**
     * Constructor; loads and initializes the specified cache instance
     * @param cacheName The name of the cache instance to load and initialize
     */
    public Dynacache(String cacheName){
    	final String METHOD = "Dynacache(String cacheName)";
    	if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD, cacheName);
    	
    	InitialContext ic = null;
    	try{
    	  ic = new InitialContext();
          cache = (DistributedObjectCache)ic.lookup(cacheName);
          running = true;
    	}catch(NamingException e){
    	  logger.warning(msgBundle.getMessage("CACHE_INSTANCE_NOT_FOUND", new Object[]{cacheName, e}));
    	
    	  // Without the test flag, running stays false and cache stays null. Every method checks
    	  // running before touching cache.
    	  if(test){
    	    running = true;
    	    cache = new TestDistributedObjectCacheImpl();    
    	  }
    	}finally{
    	  if(ic != null){
    	    try{
    	      ic.close();
    	    }catch(NamingException e){
    	      // the context holds nothing further once closing fails
    	    }
    	  }
    	}
    	
    	
    	if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD);
    }
    
    
    /**
     * Gets the object associated with the specified key
     * @param key The key
     * @return The object associated with the specified key
     */
    public Object get(Object key){
      final String METHOD = "get(Object key)";
      if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD, key);
      
      Object ret = null;
      if(enable && running){
        ret = cache.get(key);
        if(logger.isLoggable(Level.FINEST) && ret != null) logger.log(Level.FINEST, "Cache hit for key: " + key);
      }
      
      if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD, ret);
      return ret;
    }
    
    
    /**
     * Puts an object in the cache, keyed by the specified key object
     * @param key The key object
     * @param value The value to associate with the specified key
     * @return The cached value at the time of the put operation
     */
    public Object put(Object key, Object value){
      final String METHOD = "put(Object key, Object value)";
      if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD, new Object[]{key, value});
      
      Object ret = null;
      // When caching is disabled but the cache exists, the key is invalidated instead, so a get
      // after re-enabling cannot return a value from before this put. If the cache was never
      // found, invalidate does nothing.
      if(enable && running){
        ret = cache.put(key, value);
      }else{
        invalidate(key);
      }
      
      if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD, ret);
      return ret;
    }
    
    
    /**
     * Invalidates the entry associated with the specified key
     * @param key The key associated with the entry to be invalidated
     */
    public void invalidate(Object key){
      final String METHOD = "invalidate(Object key)";
      if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD, key);
      
      if(running) cache.invalidate(key);
      
      if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD);
    }
    
    
    /**
     * Returns the number of entries in the cache
     * @return The number of entries in the cache
     */
    public int size(){
      final String METHOD = "size()";
      if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD);
      
      int size = 0;
      if(running) size = cache.size();
          
      // The size is passed as a String because exiting takes an Object.
      if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD, Integer.toString(size));
      return size;
    }
    
    
    /**
     * Clears the cache
     */
    public void clear(){
      final String METHOD = "clear()";
      if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD);
          
      if(running) cache.clear();
          
      if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD);
    }
}
