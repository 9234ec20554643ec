/*
 * Exception for an MBean that is not active, built on GlmSystemException's form of a message key
 * plus arguments. The short constructors fix the key to MBEAN_NOT_ACTIVE and pass one argument:
 * the given string, "unknown", or the cause's message.
 */
package com.ibm.glm.mbean;

import com.ibm.glm.exception.GlmSystemException;

public class GlmMBeanNotActiveException extends GlmSystemException {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp. \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";

    public GlmMBeanNotActiveException() {
        super("MBEAN_NOT_ACTIVE", new String[]{"unknown"});
    }

    public GlmMBeanNotActiveException(String s) {
        super("MBEAN_NOT_ACTIVE", new String[]{s});
    }

    public GlmMBeanNotActiveException(Throwable t) {
        // t must not be null, because t.getMessage() is evaluated before super runs and would
        // throw NullPointerException.
        super("MBEAN_NOT_ACTIVE", new String[]{t.getMessage()}, t);
    }

    /**
     * msg is used as the message key here, so callers can pick a key other than MBEAN_NOT_ACTIVE.
     */
    public GlmMBeanNotActiveException(String msg, String[] msgData) {
        super(msg, msgData);
    }

    public GlmMBeanNotActiveException(String msg, String[] msgData, Throwable t) {
        super(msg, msgData, t);
    }
}
