/*
 * Stand-in for the EJB container's EJSDeployedSupport (not served by any registry): the state
 * of one call through a wrapper. An unchecked exception ends the call as a RemoteException, as
 * a remote client of an EJB container sees it.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

public class EJSDeployedSupport {

    Throwable exception;

    public void setUncheckedException(Throwable ex) throws RemoteException {
        exception = ex;
        if (ex instanceof RemoteException) {
            throw (RemoteException) ex;
        }
        throw new RemoteException("bean method raised unchecked exception", ex);
    }

    public void setCheckedException(Exception ex) {
        exception = ex;
    }
}
