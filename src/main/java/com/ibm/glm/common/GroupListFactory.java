package com.ibm.glm.common;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.glm.util.GLMFaultAlarmRecorder;
import com.ibm.glm.util.LocalizedMessage;
import com.ibm.soa.sp.fltalm.AlarmEnumeration;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This factory provides access to the group list interface implementation
 * without revealing the implementation.
 */
public class GroupListFactory 
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

    private static final String CLASSNAME = GroupListFactory.class.getName();
  /** logger */
  private static final Logger logger = Logger.getLogger(CLASSNAME);

  /** implementation class */
  private static final String GROUP_LIST_IMPL = 
    "com.ibm.glm.common.impl.GroupListImpl";

  /** identification of the service */
  private static final String SERVICE_NAME = "COMMON_GROUP_LIST_INTERFACE";

  /** implementation class */
  private static Class GROUP_LIST_IMPL_CLASS = null;
  /**
   * Runs once, when the class is initialized. A missing implementation is only logged and alarmed
   * here, not thrown, so the class still loads with GROUP_LIST_IMPL_CLASS left null. Every
   * getGroupList call then fails inside its try block and is reported as GlmSystemException.
   */
  static
  {
    try
    {
      GROUP_LIST_IMPL_CLASS = Class.forName(GROUP_LIST_IMPL);
    }
    catch (ClassNotFoundException cnfe)
    {
      // unlikely, but report alarm if it occurs
      LocalizedMessage bundle = 
          LocalizedMessage.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE);
      String msg = bundle.getMessage(
          "GENERAL_SYSTEM_ERROR", new String[]{cnfe.getMessage()});
      // The alarm code is the message text before its first colon; for "X: detail" it is "X". A
      // message without a colon makes indexOf return -1, and substring then throws.
      String code = msg.substring(0, msg.indexOf(":"));
      logger.log(Level.SEVERE, msg, cnfe);
      // Construct an explanation and user action
      String explanation = bundle.getMessage("GENERAL_SYSTEM_ERROR.explanation");
      String useraction = bundle.getMessage("GENERAL_SYSTEM_ERROR.useraction");
      GLMFaultAlarmRecorder.recordGLMAlarm(
          code, msg, explanation, useraction, SERVICE_NAME, CLASSNAME,
          AlarmEnumeration.Highest, false, 60000);
    }
  }

  /**
   * Retrieves the current implementation of group list. Each call to this
   * method creates a new instance of the implementation.
   * @return an GroupList implementation instance
   * @throws GlmSystemException
   */
  public static GroupList getGroupList() throws GlmSystemException
  {
    GroupList ret = null;
    try
    {
      // Class.newInstance needs an accessible no-argument constructor. Each call creates a fresh
      // instance, and nothing is cached.
      ret = (GroupList)GROUP_LIST_IMPL_CLASS.newInstance();
    }
    catch (Exception e)
    {
      // A GlmSystemException thrown by the constructor passes through unchanged, skipping the log
      // entry and alarm below.
      if (e instanceof GlmSystemException)
      {
        throw ((GlmSystemException)e);
      }
      GlmSystemException glmse = new GlmSystemException(
          "GENERAL_SYSTEM_ERROR", new String[]{e.getMessage()});
      LocalizedMessage bundle = 
          LocalizedMessage.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE);
      String msg = bundle.getMessage(
          "GENERAL_SYSTEM_ERROR", new String[]{e.getMessage()});
      String code = msg.substring(0, msg.indexOf(":"));
      logger.log(Level.SEVERE, msg, e);
      // Construct an explanation and user action
      String explanation = bundle.getMessage("GENERAL_SYSTEM_ERROR.explanation");
      String useraction = bundle.getMessage("GENERAL_SYSTEM_ERROR.useraction");
      GLMFaultAlarmRecorder.recordGLMAlarm(
          code, msg, explanation, useraction, SERVICE_NAME, CLASSNAME,
          AlarmEnumeration.Highest, false, 60000);
      // Every failed call is logged and raises its own alarm before the wrapped exception is
      // thrown.
      throw glmse;
    }
    return ret;
  }
}
