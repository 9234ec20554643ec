package com.ibm.glm.exception;

/**
 * 
 * <p>
 * Base class for checked, internally handled repository exceptions. Implementing classes are:
 * <li> <code>GlmSystemException</code>
 * <li> <code>GlmUserException</code>
 * <li> <code>GlmXcapException</code>
 * 
 * 
 */
public class GlmException extends Exception {

    /**
     * Copyright notice
     */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor\n\n";


    /** Message id */
    private String msgID = null;
    /** Message context data */
    private String[] msgData = null;


    /**
     * Base class constructor. Saves passed parameters and calls the super constructor with message set to the handed
     * message string.
     * 
     * @param msgID
     *            ID of the base message
     * @param msgData
     *            Variable data to enhance the base message
     * @param message
     *            Final message string to be set for this exception
     */
    public GlmException(String msgID, String[] msgData, String message) {

        // The resolved text becomes getMessage(). The ID and data are kept separately so callers
        // can format another message from the same data, as the startup property loader does with
        // getMsgData().
        super(message);
        // The array is stored as passed, not copied, so later changes made by the caller show
        // through getMsgData().
        this.msgData = msgData;
        this.msgID = msgID;
    }


    /**
     * Base class constructor. Saves passed parameters and calls the super constructor with message set to the handed
     * message string.
     * 
     * @param msgID
     *            ID of the base message
     * @param msgData
     *            Variable data to enhance the base message
     * @param message
     *            Final message string to be set for this exception
     * @param t
     *            Throwable that caused this exception
     */
    public GlmException(String msgID, String[] msgData, String message, Throwable t) {

        // Same as above, with t kept as the cause for getCause() and stack traces.
        super(message, t);
        this.msgData = msgData;
        this.msgID = msgID;
    }


    /**
     * Returns the full message context data attached to this exception.
     * 
     * @return The full message context data attached to this exception.
     */
    public String[] getMsgData() {

        return this.msgData;
    }


    /**
     * Returns the base message ID for this exception.
     * 
     * @return The base message ID for this exception.
     */
    public String getMsgID() {

        return this.msgID;
    }
}
