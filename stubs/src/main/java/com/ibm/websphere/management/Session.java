/*
 * Stand-in for the application server's configuration Session (not served by any registry):
 * a workspace that collects changes until it is saved or discarded.
 */
package com.ibm.websphere.management;

public class Session {

    public Session() {
    }
}
