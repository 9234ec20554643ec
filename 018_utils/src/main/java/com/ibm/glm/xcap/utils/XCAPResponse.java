package com.ibm.glm.xcap.utils;

/**
 * 
 * XCAPResponse
 * 
 */
public class XCAPResponse {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";
    
    /**
     * Content types a response may report. The element, attribute and error values match those
     * declared in XCAPRequest.
     */
    public static final String CONTENT_TYPE_RESOURCE_LISTS = "application/resource-lists+xml";
    public static final String CONTENT_TYPE_RLS_SERVICES = "application/rls-services+xml";
    
    public static final String CONTENT_TYPE_XML_ELEMENT = "application/xcap-el+xml";
    public static final String CONTENT_TYPE_XML_ATTRIBUTE = "application/xcap-att+xml";
    public static final String CONTENT_TYPE_NAMESPACE_BINDING = "application/xcap-ns+xml";
    public static final String CONTENT_TYPE_XCAP_DIFF = "application/xcap-diff+xml";
    public static final String CONTENT_TYPE_XCAP_CAPS = "application/xcap-caps+xml";
    public static final String CONTENT_TYPE_XCAP_ERROR = "application/xcap-error+xml";
    public static final String CONTENT_TYPE_OMA_DIRECTORY = "application/oma-directory+xml";
    
    /**
     * Request, status and content type are set only by the constructors. Only the error message
     * and xml have setters.
     */
    private XCAPRequest m_originalRequest;
    private int m_responseStatusCode;
    private String m_responseStatusMsg;
    private String m_contentType;
    /**
     * Null unless the error constructor or setErrorMsg supplies one. m_xml is likewise null unless
     * given.
     */
    private ErrorMessage m_errorMsg = null;
    private String m_xml;

    /**
     * OK response constructor
     * 
     * @param responseStatusCode
     *            The status code returned for the reponse
     * @param responseStatusMsg
     *            The status message returned for the response
     */
    public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode,
            String responseStatusMsg, String contentType) {
        // Both other constructors chain here, so these four fields are assigned the same way
        // whichever one is used, even when the values are null.
        super();
        this.m_originalRequest = originalRequest;
        this.m_responseStatusCode = responseStatusCode;
        this.m_responseStatusMsg = responseStatusMsg;
        this.m_contentType = contentType;
    }

    /**
     * OK response constructor if a content is returned
     * 
     * @param responseStatusCode
     *            The status code returned for the reponse
     * @param responseStatusMsg
     *            The status message returned for the response
     * @param xml
     *            The xml corresponding to the response
     */
    public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode,
            String responseStatusMsg, String contentType, String xml) {
        // The error message stays null on this path.
        this(originalRequest, responseStatusCode, responseStatusMsg, contentType);
        this.m_xml = xml;
    }

    /**
     * XCAP response in case of an error
     * 
     * @param responseStatusCode
     * @param responseStatusMsg
     * @param errorMsg
     */
    public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode,
            String responseStatusMsg, String contentType, ErrorMessage errorMsg) {
        // The xml stays null on this path. A literal null as the fifth argument matches both this
        // and the String overload, so the call does not compile without a cast.
        this(originalRequest, responseStatusCode, responseStatusMsg, contentType);
        this.m_errorMsg = errorMsg;
    }

    /**
     * Returns the error message.
     * 
     * @return ErrorMessage
     */
    public ErrorMessage getErrorMsg() {
        return m_errorMsg;
    }

    /**
     * @return Returns the originalRequest.
     */
    public XCAPRequest getOriginalRequest() {
        return m_originalRequest;
    }

    /**
     * @return Returns the ResponseStatusCode.
     */
    public int getResponseStatusCode() {
        return m_responseStatusCode;
    }

    /**
     * @return Returns the ResponseStatusMsg.
     */
    public String getResponseStatusMsg() {
        return m_responseStatusMsg;
    }

    /**
     * @return Returns the xml.
     */
    public String getXml() {
        return m_xml;
    }

    /**
     * @return Returns the contentType.
     */
    public String getContentType() {
        return m_contentType;
    }

    /**
     * @param errorMsg
     *            The error message as an ErrorMessage.
     */
    public void setErrorMsg(ErrorMessage errorMsg) {
        // Lets the error be replaced or cleared after construction, so a response can end up
        // holding both xml and an error.
        this.m_errorMsg = errorMsg;
    }

    /**
     * @param xml
     *            The xml to set.
     */
    public void setXml(String xml) {
        this.m_xml = xml;
    }

}
