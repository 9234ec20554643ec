/*
 * Stand-in for the application server's WSCredential (not served by any registry):
 * the members the project calls, nothing more.
 */
package com.ibm.websphere.security.cred;

public interface WSCredential {

    boolean isDestroyed();

    boolean isCurrent();
}
