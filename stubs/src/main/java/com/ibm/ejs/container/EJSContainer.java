/*
 * Stand-in for the application server's EJB container (not served by any registry): deploys a
 * stateless session bean behind its home wrapper and brackets each call the generated wrappers
 * make. A home wrapper's calls go to the home bean, an object wrapper's to the bean instance.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;

public class EJSContainer {

    /** Deploys the bean and returns its home wrapper, the object a client looks up. */
    public EJSWrapper deploy(EJSHome homeBean, Class beanClass, Class wrapperClass, Class homeWrapperClass)
            throws Exception {
        homeBean.container = this;
        homeBean.beanClass = beanClass;
        homeBean.wrapperClass = wrapperClass;
        homeBean.homeWrapper = homeBean.newWrapper(homeWrapperClass);
        return homeBean.homeWrapper;
    }

    public EJSDeployedSupport getEJSDeployedSupport(EJSWrapper wrapper) {
        return new EJSDeployedSupport();
    }

    public boolean doesJaccNeedsEJBArguments(EJSWrapper wrapper) {
        return false;
    }

    public Object preInvoke(EJSWrapper wrapper, int methodId, EJSDeployedSupport s, Object[] args)
            throws RemoteException {
        return wrapper instanceof EJBHome ? wrapper.home : wrapper.home.getBean();
    }

    /** A stateless bean keeps no state between calls, so ending a call releases nothing. */
    public void postInvoke(EJSWrapper wrapper, int methodId, EJSDeployedSupport s) {
    }

    public void putEJSDeployedSupport(EJSDeployedSupport s) {
    }
}
