/*
 * Stand-in for the application server's AdminException (not served by any registry).
 */
package com.ibm.websphere.management.exception;

public class AdminException extends Exception {

    public AdminException(String message) {
        super(message);
    }
}
