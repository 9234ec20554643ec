/*
 * Plain holder for a notification's type and optional message text. GlmNotificationManager.notify
 * sends these two strings as the arguments of emitNotification.
 */
package com.ibm.glm.notification;

public class GlmNotification {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp. \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";
	
	protected String type = null;
	protected String message = null;

	/**
	 * With this constructor the message stays null.
	 */
	public GlmNotification(String type) {
		this.type = type;
	}

	public GlmNotification(String type, String message) {
		this.type = type;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}

	public String toString() {
		// Prints the type and message, for example GlmNotification{t,m}.
		return "GlmNotification{"+type+","+message+"}";
	}

}
