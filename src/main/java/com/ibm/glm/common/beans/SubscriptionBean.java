package com.ibm.glm.common.beans;

import com.ibm.glm.common.Subscription;

/**
 * A subscription as plain values: the subscriber, the expiry date in milliseconds since the
 * epoch, and the subscription data.
 */
public class SubscriptionBean implements Subscription
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  private String subscriber = null;
  private long expiryDate = -1L;
  private String subscriptionData = null;

  /**
   * @param subscriber the subscriber address or URI
   * @param expiryDate the expiry date in milliseconds since the epoch
   * @param subscriptionData the data describing the subscription
   */
  public SubscriptionBean(String subscriber, long expiryDate, String subscriptionData)
  {
    this.subscriber = subscriber;
    this.expiryDate = expiryDate;
    this.subscriptionData = subscriptionData;
  }

  public String getSubscriber()
  {
    return subscriber;
  }

  public long getExpiryDate()
  {
    return expiryDate;
  }

  public String getSubscriptionData()
  {
    return subscriptionData;
  }
}
