/*
 * Stand-in for the application server's TransactionalObject (not served by any registry):
 * the remote type that the project's IIOP stub names.
 */
package com.ibm.websphere.csi;

public interface TransactionalObject extends java.rmi.Remote {
}
