/*
 * Stand-in for the EJB container's EJSHome (not served by any registry): the base of a
 * generated home bean. It makes the object wrappers and holds the one instance of a stateless
 * bean, created as a container creates it: setSessionContext, then ejbCreate.
 */
package com.ibm.ejs.container;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class EJSHome {

    EJSContainer container;

    Class beanClass, wrapperClass;

    EJSWrapper homeWrapper;

    private Object bean;

    public EJSHome() throws RemoteException {
    }

    public EJSWrapper createWrapper(BeanO beanO) throws CreateException, RemoteException {
        return newWrapper(wrapperClass);
    }

    public void createFailure(BeanO beanO) {
    }

    EJSWrapper newWrapper(Class type) throws RemoteException {
        try {
            EJSWrapper wrapper = (EJSWrapper) type.getDeclaredConstructor().newInstance();
            wrapper.container = container;
            wrapper.home = this;
            return wrapper;
        } catch (ReflectiveOperationException e) {
            throw new RemoteException("cannot create wrapper " + type.getName(), e);
        }
    }

    synchronized Object getBean() throws RemoteException {
        if (bean == null) {
            try {
                SessionBean instance = (SessionBean) beanClass.getDeclaredConstructor().newInstance();
                instance.setSessionContext((SessionContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class[] {SessionContext.class}, (proxy, method, args) -> {
                            if (method.getName().equals("getEJBHome")) {
                                return homeWrapper;
                            }
                            throw new IllegalStateException(method.getName() + " is not offered by this container");
                        }));
                beanClass.getMethod("ejbCreate").invoke(instance);
                bean = instance;
            } catch (Exception e) {
                throw new RemoteException("cannot create bean " + beanClass.getName(), e);
            }
        }
        return bean;
    }
}
