package com.ibm.glm.subscribe.utils;

import com.ibm.glm.exception.GlmException;
import com.ibm.glm.notification.GlmChangeNotification;
import com.ibm.glm.notification.GlmNotification;
import com.ibm.glm.notification.GlmNotificationListener;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;

import java.util.logging.Logger;

/**
 * This is a specialized implementation of the GlmNotificationListener class.  It is intended to
 * be invoked only for "change notifications" ... notifications of changes to GLM group documents.
 */
public class GlmGroupChangeListener extends GlmNotificationListener implements SubscribeConstants {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";
    // Class name, for tracing
    private final static String CLASSNAME = GlmGroupChangeListener.class.getName();

    // Logger
    private final static Logger logger = Logger.getLogger(
            CLASSNAME);


/**
 * Handler for GLM notifications ... in this case, delta notifications, which are invoked when
 * a change occurs to a GLM group document.
 *<p>
 * Only subscribed domains are handled. When the document has been deleted,
 * send a DOC_DELETED_NOTIFY to its subscribers.   Otherwise, send an UPDATE_NOTIFY to
 * each subscriber.
 */
public void handleGlmNotification(GlmNotification notification) {
    final String METHOD="handleGlmNotification(GlmNotification notification)";
    logger.entering(CLASSNAME, METHOD);

    //
    // get etags and the subscribers domain
    //

    GlmChangeNotification changeNotification = (GlmChangeNotification)notification;
    String glmDomain = changeNotification.getDomain();
    String etagNew = changeNotification.getETagNew();
    String etagOld = changeNotification.getETagOld();

    logger.finest("glmDomain=" + glmDomain);
    logger.finest("oldEtag=" + etagOld);
    logger.finest("newEtag=" + etagNew);

    // Domains without a stored subscriber set are ignored, so no document URI is looked up and no
    // NOTIFY is sent for them.
    if (SubscribeUtils.isSubscribed(glmDomain))
     {
         String documentUri = UsersDataManager.instance().getDocumentUri(glmDomain);
         XCAPRequest xcapRequest = null;
         logger.finest("subscription is active");
         try {
             xcapRequest = XcapUriUtils.parseURI(documentUri);
         } catch (GlmException e) {
             e.printStackTrace();
         }
         // A null new etag means the document no longer exists. The deleted type also makes
         // sendNotify drop every subscription of the domain once all subscribers are notified.
         if (etagNew == null) {
             logger.finest("Sending 'DELETED' notification");
             SubscribeUtils.sendNotify(xcapRequest, DOC_DELETED_NOTIFY_TYPE, etagOld, etagNew);
         } else { //Update Notification
             logger.finest("Sending 'CHANGE' notification");
             SubscribeUtils.sendNotify(xcapRequest, UPDATE_NOTIFY_TYPE, etagOld, etagNew);
         }
     }
    logger.exiting(CLASSNAME, METHOD);
}
}
