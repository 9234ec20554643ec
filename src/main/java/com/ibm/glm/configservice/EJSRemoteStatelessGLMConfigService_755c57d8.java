/*
 * Forwards the two no-argument GLMConfigServiceSession calls from a remote client to a session
 * bean instance obtained from the inherited container. Each method gets a deployed-support object,
 * calls preInvoke with its own method index to get the bean, and calls the matching bean method.
 * It then always calls postInvoke with the same index before returning the support object. Checked
 * exceptions are recorded and rethrown unchanged; other throwables are recorded on the support
 * object as unchecked.
 */
package com.ibm.glm.configservice;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Map;

/** 
 * Remote wrapper that delegates the methods of the
 * GLMConfigServiceSession interface to the session bean through the container. 
 */
public class EJSRemoteStatelessGLMConfigService_755c57d8 extends EJSWrapper
            implements GLMConfigServiceSession
{
   public static final String COPYRIGHT = 
      "\n\nLicensed Materials - Property of Examplesoft \n\n5724-O05\n\n" +
      "(C) Copyright Examplesoft Inc. 2006  All Rights Reserved. \n\n" +
      "US Government Users Restricted Rights - Use, duplication, or \n" +
      "disclosure restricted by GSA ADP Schedule Contract with \n" +
      "Examplesoft Inc.\n\n";

   // Default constructor
   public EJSRemoteStatelessGLMConfigService_755c57d8() throws RemoteException
   {
      super();
   }

    /**
     * @exception java.lang.Exception
     * @see com.ibm.glm.configservice.GLMConfigServiceSession#getGlmResourceProviderProperties
     */
    public java.util.Map getGlmResourceProviderProperties()
        throws java.lang.Exception
    {
        // The support object carries this call's exception state from the catch blocks into
        // postInvoke, and the finally block hands it back to the container.
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        Object[] _jacc_parms = null;
        Map _EJS_result = null;
        try
        {
            // The argument array is built only when the container asks for it: empty, because the
            // method has no parameters; otherwise null is passed.
            if (container.doesJaccNeedsEJBArguments(this))
            _jacc_parms = new Object[0];
            // Index 0 names this method to the container and must match the index given to
            // postInvoke below.
            GLMConfigServiceSessionBean beanRef = (GLMConfigServiceSessionBean) container.preInvoke(this, 0, _EJS_s, _jacc_parms);
            _EJS_result = beanRef.getGlmResourceProviderProperties();
        }
        catch (RuntimeException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch (RemoteException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch (Exception ex)
        {
            _EJS_s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            _EJS_s.setUncheckedException(ex);
            // Errors and other throwables that are not Exceptions reach the caller wrapped in a
            // RemoteException with the original as its cause.
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            // The nested finally returns the support object to the container even if postInvoke
            // throws.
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

    /**
     * @exception java.lang.Exception
     * @see com.ibm.glm.configservice.GLMConfigServiceSession#getRuntimeSettings
     */
    public java.util.Map getRuntimeSettings()
        throws java.lang.Exception
    {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        Object[] _jacc_parms = null;
        Map _EJS_result = null;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this))
            _jacc_parms = new Object[0];
            // Index 1 sets this method apart from getGlmResourceProviderProperties, which uses 0,
            // and is repeated in postInvoke.
            GLMConfigServiceSessionBean beanRef = (GLMConfigServiceSessionBean) container.preInvoke(this, 1, _EJS_s, _jacc_parms);
            _EJS_result = beanRef.getRuntimeSettings();
        }
        catch (RuntimeException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch (RemoteException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch (Exception ex)
        {
            _EJS_s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex)
        {
            _EJS_s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

}
