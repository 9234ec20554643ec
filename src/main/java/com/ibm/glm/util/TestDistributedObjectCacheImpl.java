/*
 * Implements the DistributedObjectCache contract over one in-memory HashMap, and the
 * SoftRefDynacache constructor installs it when the cache lookup fails and its test flag is set.
 * Gets, plain puts, removals, invalidations, sizes and the key, value and entry views all go
 * straight to that map. Disk, priority, time-to-live, sharing, alias and listener arguments are
 * ignored, and the listener methods return false. Nothing is evicted or expires, so an entry stays
 * until it is invalidated, removed or cleared, and the map is not synchronized.
 */
package com.ibm.glm.util;

import com.ibm.websphere.cache.CacheEntry;
import com.ibm.websphere.cache.ChangeListener;
import com.ibm.websphere.cache.DistributedObjectCache;
import com.ibm.websphere.cache.InvalidationListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A naive cache implementation, useful for testing when dynamic
 * caching is unavailable.
 */
public class TestDistributedObjectCacheImpl extends DistributedObjectCache  {
   /**
    * Raw HashMap holding every entry that any storing put leaves behind.
    */
   private java.util.HashMap map = new HashMap();
   public void clear() {
      map.clear();

   }
   /**
    * There is no disk tier, so includeDiskCache is ignored and only the map is checked.
    */
   public boolean containsKey(Object key, boolean includeDiskCache) {
      return map.containsKey(key);
   }
   
   /**
    * Returns null for every key, even stored ones, so no entry metadata is available.
    */
   public CacheEntry getCacheEntry(Object key) {
      return null;
   }
   
   /**
    * The wait flag is ignored because removal from the map takes effect at once.
    */
   public void invalidate(Object key, boolean wait) {
      map.remove(key);

   }
   
   public void invalidate(Object key) {
      map.remove(key);
   }
   
   public boolean isEmpty(boolean includeDiskCache) {
      return map.size()==0;
   }
   /**
    * Stores nothing, so a later get on this key returns null unless another put stored it.
    */
   public void put(Object key, Object value, Object userMetaData, int priority, int timeToLive, int sharingPolicy, Object[] dependencyIds, Object[] aliasIds) {
      //No-op - use put(Object key, Object value) instead
   }
   
   /**
    * Also stores nothing and returns null instead of an entry.
    */
   public CacheEntry putAndGet(Object key, Object value, Object userMetaData, int priority, int timeToLive, int sharingPolicy, Object[] dependencyIds, Object[] aliasIds) {
      //No op, also
      return null;
   }
   
   /**
    * Releases nothing because the map keeps no access order.
    */
   public void releaseLruEntries(int numOfEntries) {

   }
   
   public void removeAlias(Object alias) {

   }
   
   /**
    * Gives the same count as size(), whatever the flag is.
    */
   public int size(boolean includeDiskCache) {
      return map.size();
   }
   
   public boolean addChangeListener(ChangeListener listener) {
      return false;
   }
   
   public boolean addInvalidationListener(InvalidationListener listener) {
      return false;
   }
   
   public void addAlias(Object alias, Object[] id) {
      //No op for this implemntation
   }
   
   public boolean enableListener(boolean enable) {
      return false;
   }
   
   public Object get(Object key) {
      return map.get(key);
   }
   
   public int getMapType() {
      return 0;
   }
   
   public int getSharingPolicy() {
      return 0;
   }
   
   /**
    * Returns the map's live key view, so removing a key from this set removes its entry.
    */
   public Set keySet(boolean doNotSkip) {
      return map.keySet();
   }
   
   /**
    * Stores as the two-argument put does and drops the other settings, returning the previous
    * value or null.
    */
   public Object put(Object key, Object value, int timeToLive, int priority, int sharingPolicy, Object[] requiredAliases) {
      return map.put(key, value);
   }
   
   /**
    * SoftRefDynacache.put depends on this returning the previous value so it can hand back the old
    * referent.
    */
   public Object put(Object key, Object value) {
      return map.put(key, value);
   }
   
   public boolean removeChangeListener(ChangeListener listener) {
      return false;
   }
   
   public boolean removeInvalidationListener(InvalidationListener listener) {
      return false;
   }
   
   public void setDRSBootstrap(boolean drsBootstrap) {

   }
   
   public void setPriority(int priority) {

   }
   
   public void setSharingPolicy(int sharingPolicy) {

   }
   
   public void setTimeToLive(int timeToLive) {

   }
   
   public boolean containsKey(Object key) {
	   return map.containsKey(key);
   }
   public boolean containsValue(Object value) {
	   return map.containsValue(value);
   }
   
   public Set entrySet() {
	   return map.entrySet();
   }
   public boolean isEmpty() {
	   return map.isEmpty();
   }
   public Set keySet() {
	   return map.keySet();
   }
   public void putAll(Map entries) {
	   map.putAll(entries);
	   
   }
   public Object remove(Object key) {
	   return map.remove(key);
   }
   public int size() {
	   return map.size();
   }
   public Collection values() {
	   return map.values();
   }
   
   /**
    * Unlike the six-argument overload, this one stores nothing and returns null.
    */
   public Object put(Object key, Object value, int priority, int timeToLive, int inactivityTime, int sharingPolicy, Object[] dependencyIds) {
	   return null;
   }
   
   public void put(Object key, Object value, Object userMetaData, int priority, int timeToLive, int inactivityTime, int sharingPolicy, Object[] dependencyIds, Object[] aliasIds) {
   }
   
   /**
    * Stores nothing and returns null, as the other putAndGet does.
    */
   public CacheEntry putAndGet(Object key, Object value, Object userMetaData, int priority, int timeToLive, int inactivityTime, int sharingPolicy, Object[] dependencyIds, Object[] aliasIds) {
	   return null;
	   
   }
   
}
