/*
 * Creates the remote GLMConfigServiceSession wrapper by asking the inherited home to build one. On
 * any failure it reports to the home before the exception leaves.
 */
package com.ibm.glm.configservice;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/** 
 * Home bean that creates GLMConfigServiceSession wrappers. 
 */
public class EJSStatelessGLMConfigServiceHomeBean_755c57d8 extends EJSHome
{
   public static final String COPYRIGHT = 
      "\n\nLicensed Materials - Property of Examplesoft \n\n5724-O05\n\n" +
      "(C) Copyright Examplesoft Inc. 2006  All Rights Reserved. \n\n" +
      "US Government Users Restricted Rights - Use, duplication, or \n" +
      "disclosure restricted by GSA ADP Schedule Contract with \n" +
      "Examplesoft Inc.\n\n";

   // Default constructor
   public EJSStatelessGLMConfigServiceHomeBean_755c57d8() throws RemoteException { super(); }
    /**
     * @exception javax.ejb.CreateException
     * @exception java.rmi.RemoteException
     */
    public GLMConfigServiceSession create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        BeanO beanO = null;
        GLMConfigServiceSession result = null;
        // Set in every catch, so the finally block calls createFailure only for failed creations;
        // a successful create leaves it false.
        boolean createFailed = false;
        try
        {
            result = (GLMConfigServiceSession) super.createWrapper(null);
        }
        catch (CreateException ex)
        {
            createFailed = true;
            throw ex;
        }
        catch (RemoteException ex)
        {
            createFailed = true;
            throw ex;
        }
        catch (Throwable ex)
        {
            createFailed = true;
            // Throwables other than CreateException and RemoteException are passed to a new
            // CreateFailureException, which is thrown instead.
            throw new CreateFailureException(ex);
        }
        finally
        { 
            if (createFailed)
                super.createFailure(beanO); 
        }
        return result;
    }

}
