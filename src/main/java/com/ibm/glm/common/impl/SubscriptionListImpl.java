/*
 * Keeps subscriptions in a HashMap keyed by each subscription's own getSubscriber() value, filled
 * from repository subscription beans and then changed through add and remove. Lookups, membership
 * tests, iteration and size all read that one map, so a later entry for a subscriber replaces an
 * earlier one.
 */
package com.ibm.glm.common.impl;

import com.ibm.glm.common.SubscriptionList;
import com.ibm.glm.repository.beans.Subscription;

import java.util.HashMap;
import java.util.Iterator;

public class SubscriptionListImpl
    implements SubscriptionList
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";

    /** Map of subscription objects with the subscriber as the key */
    private HashMap subscriptions;


    /**
     * Default Constructor
     * 
     * @param reposSubscriptions
     */
    public SubscriptionListImpl( Subscription[] reposSubscriptions )
    {
        this.subscriptions = new HashMap();
        // A null array gives an empty list rather than an exception.
        if ( reposSubscriptions != null )
        {
            for ( int i = 0; i < reposSubscriptions.length; i++ )
            {
                // Each repository bean is wrapped in a SubscriptionImpl that takes its subscriber,
                // expiry date and data.
                SubscriptionImpl subscription = new SubscriptionImpl( reposSubscriptions[i] );
                // Duplicate subscribers collapse to one entry and the last in array order wins, so
                // two beans for one subscriber leave size() at 1.
                this.subscriptions.put( subscription.getSubscriber(), subscription );
            }
        }
    }


    /**
     * @see com.ibm.glm.common.SubscriptionList#addSubscription(com.ibm.glm.common.Subscription)
     */
    public void addSubscription( com.ibm.glm.common.Subscription subscription )
    {
        // Replaces any subscription already held for the same subscriber.
        subscriptions.put( subscription.getSubscriber(), subscription );
    }


    /**
     * @see com.ibm.glm.common.SubscriptionList#removeSubscription(java.lang.String)
     */
    public void removeSubscription( String subscriber )
    {
        subscriptions.remove( subscriber );
    }


    /**
     * @see com.ibm.glm.common.SubscriptionList#isSubscribed(java.lang.String)
     */
    public boolean isSubscribed( String subscriber )
    {
        return subscriptions.containsKey( subscriber );
    }


    /**
     * @see com.ibm.glm.common.SubscriptionList#getSubscription(java.lang.String)
     */
    public com.ibm.glm.common.Subscription getSubscription( String subscriber )
    {
        // Returns null when the subscriber has no entry.
        return (com.ibm.glm.common.Subscription) subscriptions.get( subscriber );

    }


    /**
     * @see com.ibm.glm.common.SubscriptionList#getSubscriptions()
     */
    public Iterator getSubscriptions()
    {
        // Order follows the HashMap, not insertion, and the iterator walks the live map values.
        return subscriptions.values().iterator();
    }


    /**
     * @see com.ibm.glm.common.SubscriptionList#size()
     */
    public int size()
    {
        // Counts distinct subscribers, not the beans passed in.
        return subscriptions.size();
    }

}
