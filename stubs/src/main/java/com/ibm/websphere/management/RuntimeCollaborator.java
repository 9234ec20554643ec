/*
 * Stand-in for the application server's RuntimeCollaborator (not served by any registry):
 * the object behind an activated MBean.
 */
package com.ibm.websphere.management;

public class RuntimeCollaborator {
}
