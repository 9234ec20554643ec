package com.ibm.glm.repository.beans;

import com.ibm.glm.util.EqualsUtil;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A subscriber, an expiry value and optional data. The string form "subscriber<expiry>data" is
 * shared by toString and parseString.
 */
public class Subscription
{
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor \n\n5724-O05\n\n(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor\n\n";

    private static final String CLASSNAME = Subscription.class.getName();
    private static final Logger logger = Logger.getLogger(CLASSNAME);
    /**
     * Group 1 is greedy, so the last "<digits>" in the string is taken as the expiry. For example,
     * "a<1>b<2>c" gives subscriber "a<1>b", expiry 2 and data "c". The subscriber needs at least
     * one character, and the expiry must be unsigned digits.
     */
    private static final Pattern pattern = Pattern.compile("(.+)<(\\d+)>(.*)");
    private String subscriber = null;
    private long expiryDate = -1L;
    private String data = null;
    
    /**
     * Parses a String and converts it to a Subscription
     * @param stringSubscription String
     * @return Subscription, or null if the string does not match
     */
    public static Subscription parseString(String stringSubscription)
    {
        final String METHOD =
            "parseString(String stringSubscription)";
        
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD,
                stringSubscription);
        }
        
        Subscription subscription = null;
        
        String subscriber = null;
        long expiryDate = -1;
        String data = null;
        
          // A null argument throws NullPointerException from Pattern.matcher. Strings that do not
          // match return null rather than throwing.
          Matcher matcher = pattern.matcher(stringSubscription);
          
          if (matcher.matches())
          {
              subscriber = matcher.group(1);
              // The pattern guarantees digits, but a value beyond the long range still throws
              // NumberFormatException.
              expiryDate = Long.parseLong(matcher.group(2));
              
              // This pattern always has three groups, so data is always set. When nothing follows
              // '>', data is the empty string, never null.
              if (matcher.groupCount() > 2)
              {
                data = matcher.group(3);
              }
              
              subscription = new Subscription(subscriber, expiryDate, data);
          }

        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD,
                subscription
            );
        }
        
        return subscription;
        
    }
    
    /**
     * Creates a new instance of Subscription.
     */
    public Subscription() {}
    
    /**
     * Creates a new instance of Subscription.
     * @param subscriber
     * @param expiryDate
     * @param data
     */
    public Subscription(String subscriber,
        long expiryDate,
        String data) {
            
        this.subscriber = subscriber;
        this.expiryDate = expiryDate;
        this.data = data;
    }

    /**
     * Returns the subcription data.
     * @return String
     */
    public String getData() {
        return data;
    }

    /**
     * Returns the expiryDate of the subscription.
     * @return long
     */
    public long getExpiryDate() {
        return expiryDate;
    }

    /**
     * Returns the subscriber.
     * @return String
     */
    public String getSubscriber() {
        return subscriber;
    }

    /**
     * Sets the subscription data.
     * @param data The data to set
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Sets the expiryDate.
     * @param expiryDate The expiryDate to set
     */
    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Sets the subscriber.
     * @param subscriber The subscriber to set
     */
    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }
    
    /**
     * Returns the hashcode for this object.
     * @return hashcode as an int
     */
    @Override
	public int hashCode()
    {
        // Hashes the subscriber only. Objects that are equal share a subscriber, so they also
        // share a hash code.
        return subscriber == null ? 0 : subscriber.hashCode();
    }
    
    /**
     * Determines if specified object is equal to this object.
     * @param o - object to test
     * @return true if equal
     */
    @Override
	public boolean equals(Object o)
    {
        boolean equals = true;
            
        if (equals)
        {   
            if (!(o instanceof Subscription))
            {
                equals = false;
            }
            else
            {   
                Subscription other = (Subscription)o;
                equals = EqualsUtil.equals(getData(), other.getData()) &&
                         EqualsUtil.equals(getExpiryDate(), other.getExpiryDate()) &&
                         EqualsUtil.equals(getSubscriber(), other.getSubscriber());
            }
        }
        
        return equals;
    }
    
    /**
     * Returns a string representation of the subscription
     * @return String
     */
    @Override
	public String toString()
    {
         // Null data is written as nothing, so parsing this string back yields data "" instead of
         // null. A negative expiry, including the default -1, produces "<-1>", which parseString
         // does not match.
         return subscriber + "<" + expiryDate + ">" + (data != null ? data : "");
         
    }

}
