/*
 * Change notification that carries a domain and optional old and new tags, packed into the message
 * as bracketed segments such as <d><old><new>. The three-argument constructor builds that message
 * and sets the fields directly. The one-argument form, used when a received JMX notification is
 * rebuilt, keeps only the text. Each getter then parses the fields out of the text on first use,
 * and a missing new tag marks a deletion.
 */
package com.ibm.glm.notification;

import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.NotificationFilterSupport;

public class GlmChangeNotification extends GlmNotification {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp. \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";
	
	/**
	 * This takes GlmNotificationManager's class name, not this class's, so the notification type
	 * and the logger name are the manager's name.
	 */
	private static final String CLASSNAME = GlmNotificationManager.class.getName();
	
	private static final Logger logger = Logger.getLogger(CLASSNAME);

	/**
	 * GlmNotificationListener compares incoming types to this value while ignoring case.
	 */
	public static final String TYPE_CHANGE_NOTIFICATION = CLASSNAME;

	/**
	 * This filter passes only change notifications, for use with
	 * GlmNotificationManager.addListener.
	 */
	public static final NotificationFilterSupport NOTIFICATION_FILTER = new NotificationFilterSupport();
	static {
		NOTIFICATION_FILTER.enableType(TYPE_CHANGE_NOTIFICATION);
	}
	
	/**
	 * The first alternative captures text inside one pair of angle brackets that has no brace or
	 * '<'. The '.+' alternative matches anything else, and its group(1) is null.
	 */
	protected Pattern pattern = Pattern.compile("<([^{\\<}]+)>|.+");
	
	private String domain = null;
	private String eTagOld = null;
	private String eTagNew = null;

	public GlmChangeNotification(String message) {
		super(TYPE_CHANGE_NOTIFICATION, message);
	}
	
	public GlmChangeNotification(String domain, String eTagOld, String eTagNew) {
		super(TYPE_CHANGE_NOTIFICATION, 
				'<'+domain+'>'+
				(eTagOld==null ? "" : '<'+eTagOld+'>')+							
				(eTagNew==null ? "" : '<'+eTagNew+'>')							
			);
		this.domain = domain;
		this.eTagOld = eTagOld;
		this.eTagNew = eTagNew;
	}

	protected void parseMessage() {
		// A null domain means the fields have not been parsed yet, so objects built with the
		// three-argument constructor never parse. For example, "<d><a>" gives domain d and eTagOld
		// a, while eTagNew stays null.
		if (domain == null) {
			Matcher matcher = pattern.matcher(getMessage());
			if (matcher.find()) {
				domain = matcher.group(1);
				if (matcher.find()) {
					eTagOld = matcher.group(1);
					if (matcher.find()) {
						eTagNew = matcher.group(1);
					}
				}
			}
		}
	}
	
	public String getDomain() {
		parseMessage();
		return domain;
	}

	public String getETagNew() {
		parseMessage();
		return eTagNew;
	}

	public String getETagOld() {
		parseMessage();
		return eTagOld;
	}

	public boolean isDelete() {
		parseMessage();
		// With no new tag the change counts as a delete, so "<d><a>" reports true.
		return eTagNew == null;
	}
	
}
