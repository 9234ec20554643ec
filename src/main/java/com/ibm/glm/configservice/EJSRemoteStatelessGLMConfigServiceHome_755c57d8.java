/*
 * Routes the remote create() of the config service home through the EJB container. Each call takes
 * a deployment-support object from the container, has preInvoke hand back the home bean, calls its
 * create, records any exception on the support object, then runs postInvoke and returns the
 * support object.
 */
package com.ibm.glm.configservice;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/** 
 * Remote home wrapper that delegates create() of the
 * GLMConfigServiceSessionHome interface to the home bean through the container. 
 */
public class EJSRemoteStatelessGLMConfigServiceHome_755c57d8 extends EJSWrapper
            implements GLMConfigServiceSessionHome
{
   // Default constructor
   public EJSRemoteStatelessGLMConfigServiceHome_755c57d8() throws RemoteException
   {
      super();
   }

    /**
     * @exception javax.ejb.CreateException
     * @exception java.rmi.RemoteException
     * @see com.ibm.glm.configservice.GLMConfigServiceSessionHome#create
     */
    public GLMConfigServiceSession create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        // Per-call support object; it carries the recorded exception into postInvoke and is handed
        // back at the end.
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        Object[] _jacc_parms = null;
        GLMConfigServiceSession _EJS_result = null;
        try
        {
            // The argument array is built only when the container asks for it; create takes no
            // arguments, so it is empty.
            if (container.doesJaccNeedsEJBArguments(this))
            _jacc_parms = new Object[0];
            // For a home wrapper the container hands back the home bean.
            EJSStatelessGLMConfigServiceHomeBean_755c57d8 _EJS_beanRef = (EJSStatelessGLMConfigServiceHomeBean_755c57d8) container.preInvoke(this, 0, _EJS_s, _jacc_parms);
            _EJS_result = _EJS_beanRef.create();
        }
        catch (CreateException ex)
        {
            // Recorded as checked, then rethrown unchanged to the caller.
            _EJS_s.setCheckedException(ex);
            throw ex;
        }
        catch (RemoteException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch (RuntimeException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch (Throwable ex)
        {
            _EJS_s.setUncheckedException(ex);
            // Any other throwable reaches the caller wrapped in a RemoteException.
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            // The nested finally returns the support object even when postInvoke throws.
            try
            {
                container.postInvoke(this, 0, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

}
