/*
 * Stand-in for the application server's UserMBeanCollaborator (not served by any registry):
 * holds the user object whose operations an activated MBean exposes.
 */
package com.ibm.websphere.management;

public class UserMBeanCollaborator extends RuntimeCollaborator {

    private final Object mbean;

    public UserMBeanCollaborator(Object mbean) {
        this.mbean = mbean;
    }

    public Object getMBean() {
        return mbean;
    }
}
