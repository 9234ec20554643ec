package com.ibm.glm.mbean;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.util.RuntimeEnvInfo;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.MBeanFactory;
import com.ibm.websphere.management.RuntimeCollaborator;
import com.ibm.websphere.management.UserMBeanCollaborator;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

/**
 * This is a Factory class to centralize all GlmConfig objects and creation of the 
 * GlmConfigMBean.
 *
 */
public class GlmConfigFactory {
  public static final String COPYRIGHT = 
    "\n\nLicensed Materials - Property of Northwind \n\n" +
    "5724-O05\n\n(C) Copyright Northwind Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \nNorthwind Corp.\n\n";
  private final static Logger logger = Logger.getLogger(GlmConfigFactory.class.getName());
  private final static String CLASSNAME = GlmConfigFactory.class.getSimpleName();
  /**
   * Default name used until setApplicationName is called; it forms the MBean id, so "GroupListMgr"
   * gives "GroupListMgr_GlmMBeanID".
   */
  private static String applicationName = "GroupListMgr";
  /**
   * Cached ObjectName of the config MBean; once set, getMBean returns at once and never looks the
   * MBean up again.
   */
  private static ObjectName glmOname = null;
  private static volatile GlmConfig glmConfig = null;
  /**
   * Guards creation and replacement of glmConfig and the MBean lookup and activation, so these
   * never run at the same time.
   */
  private static Object lockObj = "this is a lock";
  
	/**
	 * Changes the MBean id only while glmOname is still null; after the first successful lookup or
	 * activation the cached name is kept.
	 */
	public static void setApplicationName(String initApplName){
	  String METHOD = "setApplicationName";
	  if (logger.isLoggable(Level.FINEST))
      logger.entering(CLASSNAME,METHOD,"initApplName = "+initApplName);
		applicationName = initApplName;
	  if (logger.isLoggable(Level.FINEST))
      logger.exiting(CLASSNAME,METHOD,"applicationName variable set to "+applicationName);
	}
    
  /**
   * Returns the GlmConfig object, creating a GlmConfigBean if none has been set,
   * and makes sure the GLM Config MBean is activated in this server.
   * @return Customizable GLM attributes  
   * @throws GlmMBeanNotActiveException
   */
	public static GlmConfig getGlmConfig() throws GlmMBeanNotActiveException {
	  String METHOD = "getGlmConfig";
	  if (logger.isLoggable(Level.FINEST))
      logger.entering(CLASSNAME,METHOD);
	  
    GlmConfig config = glmConfig;
    try {
      // Checked first without the lock to skip locking once a config exists, then again inside it
      // so only one GlmConfigBean is made. A config set through setMBean beforehand is kept.
      if (config == null) {
		    logger.logp(Level.FINEST, CLASSNAME, METHOD, "glmConfig is null so synchronize on lock");
		    synchronized(lockObj) {
		      // Runs on every pass through this block, even when another thread created the config
		      // meanwhile.
		      RuntimeEnvInfo.refresh();
    		  logger.logp(Level.FINEST, CLASSNAME, METHOD, "Got into synchronized code and checking glmconfig");
          if (glmConfig == null) 
            glmConfig = new GlmConfigBean();
          config = glmConfig;
        }
      } // Else use what's there
    	// If the GLM Config MBean is not activated in this server's MBean server mgr, then do it now.
      getMBean();     // MBean Server Lookup to see if it has been created yet
    } catch (GlmSystemException e) {
      logger.log(Level.FINEST, "Caught exception in getGlmConfig() with message "+e.getMessage(), e);
      // Rethrown as the one declared exception type, keeping the message ID and data and chaining
      // the original as cause.
      GlmMBeanNotActiveException throwableException = new GlmMBeanNotActiveException(e.getMsgID(),e.getMsgData(), e);
      throw throwableException;
    }
    if (logger.isLoggable(Level.FINEST))
      logger.exiting(CLASSNAME,METHOD);
    
		return config;
	}
  
	/**
	 * Looks up the GLM Config MBean to see if it exists for this node. 
	 * If not, activates it in this server's MBean server.  This does not care if the GlmConfig object is set.  
	 * @throws GlmMBeanNotActiveException Exception communicating with the MBean server. 
	 */
  private static void getMBean() throws GlmMBeanNotActiveException {
    final String METHOD_NAME = "getMBean";
    String mbeanId = null;
    logger.entering(CLASSNAME, METHOD_NAME);
    
    // Only one thread should look up or activate the MBean at a time.
    synchronized(lockObj) {
      // Built from applicationName on every call, but used only while glmOname is still null.
      mbeanId = applicationName + "_" + GlmConfigMbeanConstants.CONFIG_MBEAN_ID;
      try {
        if (glmOname != null) {
          if (logger.isLoggable(Level.FINE))
            logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "Using existing ObjectName: "+glmOname);
          logger.exiting(CLASSNAME, METHOD_NAME);
          return;    // we already found the Mbean and know its ObjectName
        }
              
        MBeanFactory mbfactory = AdminServiceFactory.getMBeanFactory();
        // This throw sits inside the outer try, so the catch below wraps it in a second
        // GlmMBeanNotActiveException.
        if (mbfactory == null) {
          logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, "MBEAN_FACTORY_FAILED");
          throw new GlmMBeanNotActiveException();
        }
  
    	  try {
          if (logger.isLoggable(Level.FINE))
        	  logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "Getting GLM MBean ObjectName");
          
          // Could throw InstanceNotFoundException
          ObjectName foundOname = mbfactory.findMBean(mbeanId);
          if (logger.isLoggable(Level.FINEST))
        	  logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "Found GLM MBean ObjectName = "+foundOname);
          
          // An MBean found under another node counts as absent, so this server activates its own
          // under the same id.
          if (RuntimeEnvInfo.getNodeName().equals(foundOname.getKeyProperty("node"))) {
            glmOname = foundOname;
            if (logger.isLoggable(Level.FINE))
              logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "MBean is already activated for this node "+RuntimeEnvInfo.getNodeName());
          } else {
          	// ObjectName did not have this server's node name in it, so activate this server's MBean server mgr with GLM Config MBean
          	if (logger.isLoggable(Level.FINE))
          	  logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "MBean is not activated for this node "+RuntimeEnvInfo.getNodeName()+" so activate it.");
            activateMBean(mbfactory, new GlmConfigMBean(), mbeanId);
          }
    	  } catch (InstanceNotFoundException nfe) {
    	  	// the instance was not found, so activate this server's MBean server mgr with GLM Config MBean 
    	    logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "GLM Config MBean not found so activating new instance");
    	    activateMBean(mbfactory, new GlmConfigMBean(), mbeanId);
        }
      } catch (Exception e) {
        logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, "MBEAN_ACTIVATION_FAILED_1", e);
        e.printStackTrace();
        throw new GlmMBeanNotActiveException(e);
      }
    }
    logger.exiting(CLASSNAME, METHOD_NAME);
  }

  /** 
   * Activates the given GLM Config MBean in the MBean server and stores its ObjectName.
   * @param mbfactory
   * @param mBean
   * @param mbeanId
   * @throws GlmMBeanNotActiveException
   */
  private static void activateMBean(MBeanFactory mbfactory, GlmConfigMBean mBean, String mbeanId)  
    throws GlmMBeanNotActiveException {

    final String METHOD_NAME = "activateMBean(MBeanFactory mbfactory, GlmConfigMBean mBean, String mbeanId)";
    logger.entering(CLASSNAME, METHOD_NAME);
    
    if (logger.isLoggable(Level.FINE))
      logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "Need to activate GLM Config MBean with id = "+mbeanId);
    
    // A failure building the collaborator stops activation before the factory is asked to activate
    // anything.
    RuntimeCollaborator glmCollab;
    try {
      // Create a collaborator for the MBean.
      glmCollab = new UserMBeanCollaborator(mBean);
    } catch (Exception e1) {
      logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, "MBEAN_LOAD_FAILED_1", e1);
      throw new GlmMBeanNotActiveException(e1);
    }
    
    // On success glmOname holds the new name, so later getMBean calls return at once.
    try {
      // Activate the MBean server with this implementation of the Config MBean
      glmOname = mbfactory.activateMBean(GlmConfigMbeanConstants.CONFIG_MBEAN_TYPE, glmCollab, mbeanId, GlmConfigMbeanConstants.CONFIG_MBEAN_XML);
      if (logger.isLoggable(Level.FINE))
        logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "GLM MBean ObjectName = "+glmOname);
    } catch (Exception e) {
      logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, "MBEAN_ACTIVATION_FAILED_1", e);
      throw new GlmMBeanNotActiveException(e);
    }
    if ((glmOname != null) && (logger.isLoggable(Level.FINE)))
      logger.logp(Level.FINE, CLASSNAME, METHOD_NAME,
           "GlmConfigMBean activation COMPLETED for mbeanId " + mbeanId
             + " ! --|" + glmOname + "|--");
      
    logger.exiting(CLASSNAME, METHOD_NAME);
  }
  
  /**
   * Replaces the internal GlmConfig object used throughout the System. 
   * @param aGlmConfigBean Custom GlmConfig object.
   * @throws GlmMBeanNotActiveException Exception replacing GlmConfig object.
   */
  public static void setMBean(GlmConfig aGlmConfigBean) throws GlmMBeanNotActiveException {
    final String METHOD_NAME = "setMBean(GlmConfig aGlmConfigBean)";
    logger.entering(CLASSNAME, METHOD_NAME);
    synchronized(lockObj) {
    	// Only the config object changes; the MBean is left as it is. Passing null makes the next
    	// getGlmConfig create a GlmConfigBean.
    	glmConfig = aGlmConfigBean;
    }
    logger.exiting(CLASSNAME, METHOD_NAME);
  }

}
