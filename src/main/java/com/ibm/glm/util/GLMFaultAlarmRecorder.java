/*
 * Sends fault and alarm records through FaultAlarmUtil under a fixed application name,
 * authenticating each send with an administrator Subject. The Subject is cached in a shared static
 * field and replaced by a login with the configured credentials whenever it is null or its
 * credentials are missing, destroyed or no longer current. Each record carries a generated
 * transaction id built from the local host name, the current time, message details and a random
 * number. A GlmSystemException from obtaining the Subject is logged and printed rather than thrown
 * to the caller.
 */
package com.ibm.glm.util;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.soa.sp.fltalm.AlarmEnumeration;
import com.ibm.soa.sp.fltalm.FaultAlarmUtil;
import com.ibm.soa.sp.fltalm.RecordAlarmRequest;
import com.ibm.soa.sp.fltalm.RecordFaultRequest;
import com.ibm.soa.sp.fltalm.SeverityEnumeration;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;
import com.ibm.websphere.security.cred.WSCredential;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * Utilities to record GLM faults or alarms
 */
public class GLMFaultAlarmRecorder {

  public static final String  COPYRIGHT =
    "\n\n"+
    "Licensed Materials - Property of IBM \n\n"+
    "5724-O05\n\n"+
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n"+
    "US Government Users Restricted Rights - Use, duplication, or \n"+
    "disclosure restricted by GSA ADP Schedule Contract with \n"+
    "IBM Corp.\n\n";
    
    
  public static final String GLMAPPNAME = "GroupListManager";
  
  private static final int RANDOM_SEED = 987654321;
  /**
   * The fixed seed makes the random part repeat the same sequence after every class load, so
   * distinct ids also rely on the host name and the millisecond timestamp.
   */
  private static Random randomizer = new Random(RANDOM_SEED);

  /**
   * Used for instrumentation
   */
  private static final String CLASSNAME = GLMFaultAlarmRecorder.class.getName();

  /**
   * Trace and message logging for this class
   */
  private static final Logger logger = Logger.getLogger(CLASSNAME);

  protected static Subject adminSubject = null;
  
  /**
   * Kept as the host value when the local host cannot be resolved in the static block below.
   */
  protected static String localHostName = "127.0.0.1";
  
  static{
    try{
      InetAddress addr = InetAddress.getLocalHost();

      localHostName = addr.getHostName();
    }catch(UnknownHostException e){
      logger.finest("Local host could not be found...");
    }      
  }

  
  protected static boolean isValidSubject(Subject subject) {
    final String METHOD = "isValidSubject(Subject subject)";
    logger.entering(CLASSNAME, METHOD, subject);
    
    // Valid only for a non-null Subject with at least one public credential, each of which must be
    // a WSCredential that is neither destroyed nor out of date.
    boolean isValid = (subject != null);
    if (isValid) {
      Set credSet = subject.getPublicCredentials();
      isValid = (credSet != null && credSet.size() > 0);
      if (isValid) {
        try {
          for (Iterator it = credSet.iterator(); it.hasNext();) {
            WSCredential cred = (WSCredential) it.next();
            isValid = (cred.isDestroyed() == false) && (cred.isCurrent());
            if (!isValid) {
              if (logger.isLoggable(Level.FINEST))
                logger.log(Level.FINEST, cred + " isDestroyed=" + cred.isDestroyed() + ", isCurrent=" + cred.isCurrent());
              break;
            }
          }
        } catch (Exception e) {
          // Any exception, including a ClassCastException from a credential of another type, marks
          // the Subject invalid so that a new login is made.
          isValid = false;
        }
      }
    }
    
    logger.exiting(CLASSNAME, METHOD, Boolean.toString(isValid));
    return isValid;
  }


  protected static Subject getAdminSubject() throws GlmSystemException {
    final String METHOD = "getAdminSubject()";
    logger.entering(CLASSNAME, METHOD);
  
    // A valid cached Subject is returned without logging in again; otherwise the login result
    // replaces it for later callers.
    if (!isValidSubject(adminSubject)) {
      GlmConfig config = null;
      String wasAdminUser = null;
      String wasAdminPswd = null;
     
      try {
        if (config == null)
          config = GlmConfigFactory.getGlmConfig();
        
        // Without a configuration the user and password stay null, and the login is still
        // attempted.
        if (config != null) {
          wasAdminUser = config.getSuperAdmin();
          wasAdminPswd = config.getSuperAdminPswd();
        }
  
        // Logs in through the WSLogin login configuration, with a callback handler that supplies
        // the configured user name and password.
        LoginContext lc = new LoginContext("WSLogin", new WSCallbackHandlerImpl(wasAdminUser, wasAdminPswd));
        lc.login();
  
        adminSubject = lc.getSubject();
      } catch (GlmSystemException glme) {
        // Rethrown unchanged so its own message key is kept; every other exception is wrapped with
        // the user name and the cause message, never the password.
        throw glme;
      } catch (Exception e) {
        String[] args = new String[] { wasAdminUser, e.getMessage() };
        throw new GlmSystemException("SYSTEM_ADMIN_AUTHENTICATION_ERROR", args, e);
      } 
    }
    
    if (logger.isLoggable(Level.FINEST))
      logger.exiting(CLASSNAME, METHOD);
  
    return adminSubject;
  }
  
  /**
   * The interval is narrowed to int, so values beyond the int range wrap: 4294967297L becomes 1.
   */
  public static void recordGLMAlarm(String code, String alarmMsg, String alarmDetail, String sugAction,
                                                   String serviceName, String source, AlarmEnumeration ae, boolean useCEI, long minAlarmInterval){
    RecordAlarmRequest req = new RecordAlarmRequest();
    req.setCode(code);
    req.setDetail(alarmDetail);
    req.setHost(getHostName());
    req.setMessage(alarmMsg);
    req.setSuggestedAction(sugAction);
    req.setServiceImplName(serviceName);
    req.setSource(source);
    req.setType(ae);
    req.setGlobalTransactionID(genGlobalTransactionId(alarmMsg, code, serviceName));

    try{
      // getAdminSubject runs before the record call; if it throws, the alarm is not recorded and
      // the caller sees no error.
      FaultAlarmUtil.recordAlarm(req, useCEI, GLMAPPNAME, getAdminSubject(), (int)minAlarmInterval);
    }catch(GlmSystemException e){
      logger.finest("Could not record Alarm...");
      e.printStackTrace();
    }
  }
  
  public static void recordGLMAlarm(String code, String alarmMsg, String alarmDetail, String sugAction,
      String serviceName, String source, AlarmEnumeration ae, boolean useCEI, int minAlarmInterval){
    RecordAlarmRequest req = new RecordAlarmRequest();
    req.setCode(code);
    req.setDetail(alarmDetail);
    req.setHost(getHostName());
    req.setMessage(alarmMsg);
    req.setSuggestedAction(sugAction);
    req.setServiceImplName(serviceName);
    req.setSource(source);
    req.setType(ae);
    req.setGlobalTransactionID(genGlobalTransactionId(alarmMsg, code, serviceName));

    try{
      FaultAlarmUtil.recordAlarm(req, useCEI, GLMAPPNAME, getAdminSubject(), minAlarmInterval);
    }catch(GlmSystemException e){
      logger.finest("Could not record Alarm...");
      e.printStackTrace();
    }
  }
  
  private static String getHostName(){
    return localHostName;
  }

  private static String genGlobalTransactionId(String msg, String statusCode, String serviceName){
    String transactionId = "";
    long timestamp = System.currentTimeMillis();
    String hostName = getHostName();

    // Parts are joined with no separator in the order host, time, message, service, code, random;
    // for host h1, time 500, message m, service s, code c and random 7 the id is h1500msc7.
    transactionId = hostName + timestamp + msg + serviceName + statusCode + randomizer.nextInt();
    return transactionId;
  }
  

  public static void recordGLMFault(String code, String faultMsg, String faultDetail,  String serviceName, 
                                                   String source,  SeverityEnumeration se, boolean useCEI){
    // record fault
    RecordFaultRequest req = new RecordFaultRequest();

    // Unlike alarms, no host is set on fault requests and no minimum interval is passed.
    req.setGlobalTransactionID(genGlobalTransactionId(faultMsg, code, serviceName));
    req.setCode(code);
    req.setDetail(faultDetail);
    req.setMessage(faultMsg);
    req.setServiceImplName(serviceName);
    req.setSource(source);
    req.setSeverity(se);

    try{
      FaultAlarmUtil.recordFault(req, useCEI, GLMAPPNAME, getAdminSubject());
    }catch(GlmSystemException e){
      logger.finest("Could not record fault...");
      e.printStackTrace();
    }
  }
}
