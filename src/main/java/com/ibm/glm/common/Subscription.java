package com.ibm.glm.common;

/**
 * Provides an immutable representation of a GLM event subscription.  A
 * subscription consists of the subscriber IP address or subscriber URI, an
 * expiration date (in milliseconds since the "epoch", January 1, 1970 at
 * 0000 GMT), and the subscription data that describes the subscription.
 **/
public interface Subscription 
{
  /**
   * Implicitly public, static and final. getExpiryDate uses milliseconds since the epoch, the same
   * scale as System.currentTimeMillis, so a value below the current time has passed. For example,
   * 86400000 is one day after the epoch.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves the subscriber IP address/port or URI for the subscription.
   *
   * @return The address/port or URI of the subscriber.
   **/
  public String getSubscriber();


  /**
   * Retrieves the expiration date of this subscription.
   *
   * @return The number of milliseconds since the "epoch" when this subscription
   * expires (January 1, 1970 at 0000 GMT).
   **/
  public long getExpiryDate();


  /**
   * Retrieves the data describing this subscription.
   *
   * @return The event data that describes the subscription.
   **/
  public String getSubscriptionData();

}
