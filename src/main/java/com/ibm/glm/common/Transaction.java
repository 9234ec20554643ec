package com.ibm.glm.common;

import com.ibm.glm.exception.GlmException;

/**
 * Provides an interface that controls a transaction to GLM.  A transaction
 * must be started before any modifications to a group or its attributes are
 * performed.  The transaction lock is maintained until the transaction is
 * ended or a new transaction is started.  Only one transaction is valid at a 
 * time; the most recent transaction must be ended before the next transaction 
 * can be started.
 **/
public interface Transaction 
{
  /**
   * Implicitly public, static and final. Calls run in the order start, optional ignoreChanges,
   * updates, then end. start fails while another transaction is active, so pair every successful
   * start with end, including on error paths. ignoreChanges(true) holds until end, even if it is
   * later called with false. Only a successful end propagates the changes and notifies
   * subscribers.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Starts a transaction.   
   *
   * @exception GlmException Throws an exception if another transaction is active
   **/
  public void start() throws GlmException;


  /**
   * If a parameter of this method is set to "true", the effect is as if all 
   * subsequent updates performed within this transaction (until the 
   * transaction is ended by {@link Transaction#end() Transaction.end}) 
   * are ignored.  (This applies to subsequent updates until the transaction
   * is ended, and not until a subsequent call to ignoreChanges with a false
   * parameter.)  This API is provided for applications that emulate or 
   * "play back" a source of group information that may include updates that
   * are applied to the database through update operations. Such applications
   * must apply those changes in GLM; however, such a source may 
   * also emit the original update, which must not be applied to GLM. This 
   * API allows these duplicate operations to occur without error.
   *
   * @param ignore If true, ignore the successive modifications; if false
   *        (default) make the modifications as normal.
   *
   **/
  public void ignoreChanges(boolean ignore);
 

  /**
   * Ends a transaction to GLM.  If successful, the changes are propagated
   * throughout the server cluster and broadcast to any
   * subscribers.
   *
   * @exception GlmException Some failure has occurred during the transaction.
   **/
  public void end() throws GlmException;


  /**
   * Indicates whether a transaction is in progress.
   *
   * @return True if a transaction is running; false otherwise.
   **/
  public boolean isRunning();
}
