/*
 * Base JMX listener that turns incoming change-type notifications into GlmChangeNotification
 * objects and passes them to the subclass's handleGlmNotification. Notifications of any other type
 * are ignored.
 */
package com.ibm.glm.notification;

import javax.management.Notification;
import javax.management.NotificationListener;

public abstract class GlmNotificationListener implements NotificationListener {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp. \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";
	
	public void handleNotification(Notification notification, Object o) {
		String type = notification.getType();
		// The type must not be null. The match ignores case.
		if (type.equalsIgnoreCase(GlmChangeNotification.TYPE_CHANGE_NOTIFICATION)) {
			// Only the message text is carried over, and the domain and tags are parsed from it
			// lazily.
			handleGlmNotification(new GlmChangeNotification(notification.getMessage()));
		}
	}

	public abstract void handleGlmNotification(GlmNotification notification);

}
