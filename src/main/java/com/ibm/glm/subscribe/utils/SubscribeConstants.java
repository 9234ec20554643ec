package com.ibm.glm.subscribe.utils;

/**
 * This interface contains SUBSCRIBE-related constants.
 */
public interface SubscribeConstants {

     /** Attribute : SUBSCRIBE_NOTIFY_TYPE */
     public static final String SUBSCRIBE_NOTIFY_TYPE = "Subscribe_Notify";
     /** Attribute : UPDATE_NOTIFY_TYPE */
     public static final String UPDATE_NOTIFY_TYPE = "Update_Notify";
     /** Attribute : EXPIRE_NOTIFY_TYPE */
     public static final String EXPIRE_NOTIFY_TYPE = "Expired_Notify";
     /** Attribute : DOC_DELETED_NOTIFY_TYPE */
     public static final String DOC_DELETED_NOTIFY_TYPE = "Doc_Deleted_Notify";

     /** SIP HEADER Attribute : ASSERTED_IDENTITY_HEADER*/
     public static final String ASSERTED_IDENTITY_HEADER = "P-Asserted-Identity";
     /** SIP HEADER Attribute : EVENT_HEADER*/
     public static final String EVENT_HEADER = "Event";
     /** SIP HEADER Attribute : SUBSCRIPTION_STATE_HEADER*/
     public static final String SUBSCRIPTION_STATE_HEADER = "Subscription-state";
     /** SIP HEADER Attribute : ACCEPT_CONTACT_HEADER*/
     public static final String ACCEPT_CONTACT_HEADER = "Accept-Contact";

     /** SUBSCRIBE SESSION Attribute : DOCUMENT_DOMAIN_ATTR*/
     public static final String DOCUMENT_DOMAIN_ATTR = "DocDomain";
     /** SUBSCRIBE SESSION Attribute : DOCUMENT_URI_ATTR*/
     public static final String DOCUMENT_URI_ATTR = "DocUri";
     /** SUBSCRIBE SESSION Attribute : EVENT_ATTR*/
     public static final String EVENT_ATTR = "Event";
     /** SUBSCRIBE SESSION Attribute : TYPE_ATTR*/
     public static final String TYPE_ATTR = "Type";

     /** SUBSCRIBE SESSION TYPE */
     public static final String SUBSCRIBE_SESSION_TYPE = "SUBSCRIBE";
 	 /** Subscription state : terminated by timeout */
     public static final String TIMEOUT_STATE = "terminated;reason=\"timeout\"";
     /** Subscription state : terminated, resource no longer exists */
     public static final String NORESOURCE_STATE = "terminated;reason=\"noresource\"";
     /** Subscription state : active */
     public static final String ACTIVE_STATE = "active";
}
