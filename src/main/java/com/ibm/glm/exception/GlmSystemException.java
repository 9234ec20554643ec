package com.ibm.glm.exception;

import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.glm.util.LocalizedMessage;

/**
 * 
 * <p>
 * Class for all checked, internally handled, repository system exceptions. Superclass is
 * <code>GlmException</code>. Handles all repository system messages externalized as: RepositorySystemMsgs-Messages.
 * 
 */
public class GlmSystemException extends GlmException implements RepositorySystemMsgs {

	/**
	 * Copyright notice
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor\n\n";

	/**
	 * One bundle per class, looked up once when the class is initialised. RESOURCE_BUNDLE comes
	 * from the implemented RepositorySystemMsgs interface, and msgID is looked up in that bundle.
	 */
	private static LocalizedMessage msgBundle = LocalizedMessage.getBundle(RESOURCE_BUNDLE);


	/**
	 * Constructor that sets the message and message context data for this specific exception. This is the message that
	 * is returned by the <code>getMessage</code> method of this exception and written out to the log.
	 * <p>
	 * Localized messages are obtained from the externalized <code>String</code> resource bundle applying the handed in
	 * messageID and the associated messagevariables.
	 * 
	 * @param msgID
	 *            The exception message
	 * @param msgData
	 *            Data enhancing the base message
	 */
	public GlmSystemException(String msgID, String[] msgData) {

		// The text is resolved inside the super call because Java allows no statement before it.
		// The same msgID and msgData are also stored unformatted.
		super(msgID, msgData, msgBundle.getMessage(msgID, msgData));
	}


	/**
	 * Constructor that sets the message and message context data for this specific exception. This is the message that
	 * is returned by the <code>getMessage</code> method of this exception and written out to the log.
	 * <p>
	 * Localized messages are obtained from the externalized <code>String</code> resource bundle applying the handed in
	 * messageID and the associated messagevariables.
	 * 
	 * @param msgID
	 *            The exception message
	 * @param msgData
	 *            Data enhancing the base message
	 * @param t
	 *            Throwable that caused this exception
	 */
	public GlmSystemException(String msgID, String[] msgData, Throwable t) {

		// Same lookup as above; t becomes the cause.
		super(msgID, msgData, msgBundle.getMessage(msgID, msgData), t);
	}
}
