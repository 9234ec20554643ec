/*
 * Checked exception raised when an XCAP error document cannot be built or parsed.
 */
package com.ibm.glm.xcap.utils;

public class ParseErrorMessageException extends Exception {
	public static final String COPYRIGHT =
    	"\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";
	
	private Exception m_originalException;
	
	public ParseErrorMessageException() {
		super();
	}

    public ParseErrorMessageException(String s) {
        super(s);
    }
    
    /**
     * Only stores the wrapped exception in its own field, returned by getLinkedException; no
     * message is set by this form.
     */
    public ParseErrorMessageException(Exception e) {
        m_originalException = e;
    }

    public Exception getLinkedException() {
        return m_originalException;
    }
}
