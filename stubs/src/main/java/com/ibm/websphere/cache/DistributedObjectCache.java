/*
 * Stand-in for the application server's DistributedObjectCache (not served by any registry):
 * a cache instance is a Map whose entries can also be invalidated.
 */
package com.ibm.websphere.cache;

import java.util.Map;

public abstract class DistributedObjectCache implements Map {

    public abstract void invalidate(Object key);
}
