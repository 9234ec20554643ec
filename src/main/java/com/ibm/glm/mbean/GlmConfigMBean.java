package com.ibm.glm.mbean;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is the class used to activate the GLM for Java Config MBean in the
 * WebSphere Admin MBean server.
 *  
 */
public class GlmConfigMBean   {
  public static final String COPYRIGHT = 
    "\n\nLicensed Materials - Property of Northwind \n\n" +
    "5724-O05\n\n(C) Copyright Northwind Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \nNorthwind Corp.\n\n";
  
  private final static Logger  logger = Logger.getLogger(GlmConfigMBean .class.getName());  
  private final static String CLASSNAME = GlmConfigMBean.class.getSimpleName(); 
  
  /**
   * Calls triggerDynamicPropertyRefresh method on GlmConfig to set dynamic properties.  
   */
  public void refreshDynamicProperties() throws Exception {
    final String METHOD_NAME = "refreshDynamicProperties";
    if (logger.isLoggable(Level.FINEST))
      logger.entering(CLASSNAME,METHOD_NAME);
  
    // Goes through the factory, so the first call can create the config and activate the MBean.
    // Any failure is logged at FINEST and rethrown unchanged, and the exit is then not logged.
    try {
      GlmConfig glmConfig = GlmConfigFactory.getGlmConfig();
      glmConfig.triggerDynamicPropertyRefresh();

    } catch (Exception e) {
      logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, 
        "Caught exception when trying to get the GLM config object", e);
      throw e;
    }

    if (logger.isLoggable(Level.FINEST))
      logger.exiting(CLASSNAME,METHOD_NAME);
  }
}
