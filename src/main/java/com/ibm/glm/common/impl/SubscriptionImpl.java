package com.ibm.glm.common.impl;

import com.ibm.glm.common.Subscription;
import com.ibm.glm.util.EqualsUtil;

/**
 * Mutable record of a subscriber, an expiry date and subscription data.
 */
public class SubscriptionImpl 
    implements Subscription
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";
    
    /** Subscriber */
    private String subscriber = null;

    /** Expiry Date */
    private long expiryDate = -1L;

    /** Subscription Data */
    private String subscriptionData = null;

    /**
     * Default Constructor
     * 
     * @param reposSubscription
     */
    public SubscriptionImpl( com.ibm.glm.repository.beans.Subscription reposSubscription )
    {
        // Copies the three fields from the repository bean, which must be non-null.
        this( reposSubscription.getSubscriber(), reposSubscription.getExpiryDate(), reposSubscription.getData() );
    }

    /**
     * 
     * @param subscriber
     * @param expiryDate
     * @param subscriptionData
     */
    public SubscriptionImpl( String subscriber,
                             long expiryDate,
                             String subscriptionData )
    {
        this.subscriber = subscriber;
        this.expiryDate = expiryDate;
        this.subscriptionData = subscriptionData;
    }


    /**
     * @return Returns the subscriber.
     */
    public String getSubscriber()
    {
        return this.subscriber;
    }


    /**
     * @return Returns the expiryDate.
     */
    public long getExpiryDate()
    {
        return this.expiryDate;
    }


    /**
     * @return Returns the subscriptionData.
     */
    public String getSubscriptionData()
    {
        return this.subscriptionData;
    }
    
    
    public int hashCode()
    {
        // Hash uses only the subscriber, which must be non-null; objects equal on all three fields
        // therefore hash alike.
        return subscriber.hashCode();
    }

    public boolean equals( Object o )
    {
        boolean equals = true;
        if ( equals )
        {
            // Any Subscription, this one or a SubscriptionBean, can compare equal; null fails
            // this test and gives false.
            if ( !( o instanceof Subscription ) )
            {
                equals = false;
            }
            else
            {
                Subscription other = (Subscription) o;
                // Subscriber, expiry date and data must all match.
                equals = EqualsUtil.equals( this.getSubscriber(),
                                            other.getSubscriber() )
                        && EqualsUtil.equals( this.getExpiryDate(),
                                              other.getExpiryDate() )
                        && EqualsUtil.equals( this.getSubscriptionData(),
                                              other.getSubscriptionData() );
            }
        }
        return equals;
    }


    /**
     * @param expiryDate the expiryDate to set
     */
    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    
    /**
     * @param subscriber the subscriber to set
     */
    public void setSubscriber(String subscriber) {
        // SubscriptionListImpl keys entries by the subscriber at insertion time; changing it here
        // does not move the entry, and it also changes hashCode.
        this.subscriber = subscriber;
    }

    
    /**
     * @param subscriptionData the subscriptionData to set
     */
    public void setSubscriptionData(String subscriptionData) {
        this.subscriptionData = subscriptionData;
    }

}
