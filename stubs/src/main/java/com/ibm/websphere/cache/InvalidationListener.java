/*
 * Stand-in for the application server's cache type InvalidationListener (not served by any registry):
 * the project names the type only.
 */
package com.ibm.websphere.cache;

public interface InvalidationListener {
}
