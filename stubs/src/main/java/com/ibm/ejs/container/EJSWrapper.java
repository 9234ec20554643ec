/*
 * Stand-in for the EJB container's EJSWrapper (not served by any registry): the base of the
 * generated wrappers, a CORBA object as a remote EJB reference is. It answers the EJBObject and
 * EJBHome members of a stateless session bean's wrappers.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import org.omg.CORBA.portable.ObjectImpl;

public class EJSWrapper extends ObjectImpl {

    public EJSContainer container;

    EJSHome home;

    public EJSWrapper() throws RemoteException {
    }

    public String[] _ids() {
        Class[] types = getClass().getInterfaces();
        String[] ids = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            ids[i] = "RMI:" + types[i].getName() + ":0000000000000000";
        }
        return ids;
    }

    // A wrapper has no ORB delegate, so identity is the object's own.
    public boolean equals(Object o) {
        return this == o;
    }

    public int hashCode() {
        return System.identityHashCode(this);
    }

    public String toString() {
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    public EJBHome getEJBHome() {
        return (EJBHome) home.homeWrapper;
    }

    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException("a session bean has no primary key");
    }

    /** A stateless bean's object has nothing to remove. */
    public void remove() {
    }

    public Handle getHandle() throws RemoteException {
        throw new RemoteException("handles are not offered by this container");
    }

    /** All objects of one stateless home are identical. */
    public boolean isIdentical(EJBObject other) {
        return other instanceof EJSWrapper && ((EJSWrapper) other).home == home;
    }

    public void remove(Handle handle) throws RemoveException {
        throw new RemoveException("a stateless session bean is not removed by handle");
    }

    public void remove(Object primaryKey) throws RemoveException {
        throw new RemoveException("a session bean has no primary key");
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        throw new RemoteException("metadata is not offered by this container");
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        throw new RemoteException("handles are not offered by this container");
    }
}
