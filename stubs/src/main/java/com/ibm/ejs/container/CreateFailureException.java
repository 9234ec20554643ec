/*
 * Stand-in for the EJB container's CreateFailureException (not served by any registry):
 * a create that failed with something other than CreateException or RemoteException.
 */
package com.ibm.ejs.container;

import javax.ejb.CreateException;

public class CreateFailureException extends CreateException {

    public CreateFailureException(Throwable cause) {
        super(String.valueOf(cause));
        initCause(cause);
    }
}
