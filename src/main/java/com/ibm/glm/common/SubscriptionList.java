package com.ibm.glm.common;

import java.util.Iterator;

/**
 * Provides an immutable representation of subscriptions.
 **/
public interface SubscriptionList 
{
  /**
   * Implicitly public, static and final. One subscriber may hold several subscriptions, so
   * getSubscription returns only the first, and size counts subscriptions, not subscribers.
   * getSubscription throws NoSuchElementException when none exists. The iterator is raw and yields
   * Subscription objects.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves a value indicating whether the specified subscriber IP address/port
   * or URI is represented in the subscription list.
   *
   * @param subscriber the subscriber IP address/port or URI to check
   * @return true if this subscription list contains the subscriber
   **/
  public boolean isSubscribed(String subscriber);

  /**
   * Retrieves the subscription for the specified subscriber IP address/port or 
   * URI.   Note that it is possible for more than one subscription to have been
   * defined for a single subscriber.  In this situation, only the first 
   * subscription is returned.
   *
   * @param subscriber the key to retrieve
   * @return the subscription
   * @exception  NoSuchElementException if the subscription does not exist.
   **/
  public Subscription getSubscription(String subscriber);


  /**
   * Returns an iterator over the subscriptions.  Each subscription is returned
   * by the iterator as a Subscription object.   The iterator is immutable.
   * @return an iterator of subscriptions
   **/
  public Iterator getSubscriptions();
 

  /**
   * Returns the number of subscriptions in this subscription list.
   *
   * @see Subscription
   * @return The number of subscriptions in this subscription list.
   **/
  public int size();

}
