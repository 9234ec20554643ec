/*
 * Mutable holder for one XCAP request. It holds the target path parts (root, application usage id,
 * global or per-user scope, user name, document name, XPath extension), the XML body and a header
 * map. Content type has no field of its own: it is the Content-Type entry of the header map, so
 * getContentType and setContentType go through getRequestHeader and setRequestHeader. Header names
 * are matched as exact HashMap keys.
 */
package com.ibm.glm.xcap.utils;

import java.util.HashMap;
import java.util.Map;

public class XCAPRequest {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_IF_MATCH = "If-Match";
    public static final String HEADER_IF_NONE_MATCH = "If-None-Match";

    public static final String HEADER_ACCEPT = "Accept";

    public static final String HEADER_X_XCAP_ASSERTED_IDENTITY = "X-XCAP-Asserted-Identity";
    public static final String HEADER_X_3GPP_INTENDED_IDENTITY = "X-3GPP-Intended-Identity";
    public static final String HEADER_X_3GPP_ASSERTED_IDENTITY = "X-3GPP-Asserted-Identity";

    public static final String CONTENT_TYPE_XML_ELEMENT = "application/xcap-el+xml";
    public static final String CONTENT_TYPE_XML_ATTRIBUTE = "application/xcap-att+xml";
    public static final String CONTENT_TYPE_APPLICATION_ERROR_XML = "application/xcap-error+xml";

    private String m_xcapRoot = null;
    private String m_auid = null;
    /**
     * Requests default to global scope until setIsGlobalDocument(false) is called.
     */
    private boolean m_isGlobalDocument = true;
    private String m_userName = null;
    private String m_xmlName = null;
    private String m_xpathExtension = null;
    private String m_xmlData = null;
    /**
     * Values are single Strings, unlike the List values that XCAPResponse expects in its header
     * map.
     */
    private Map requestHeaders = new HashMap();

    public String getXcapRoot() {

        return m_xcapRoot;
    }

    public String getAuid() {

        return m_auid;
    }

    public String getContentType() {

        return getRequestHeader(HEADER_CONTENT_TYPE);
    }

    public boolean isGlobalDocument() {

        return m_isGlobalDocument;
    }

    public String getUserName() {

        return m_userName;
    }

    public String getXmlName() {

        return m_xmlName;
    }

    public String getXpathExtension() {

        return m_xpathExtension;
    }

    public void setXcapRoot(String xcapRoot) {

        m_xcapRoot = xcapRoot;
    }

    public void setAuid(String m_auid) {

        this.m_auid = m_auid;
    }

    public void setContentType(String m_contentType) {

        setRequestHeader(HEADER_CONTENT_TYPE, m_contentType);
    }

    public void setIsGlobalDocument(boolean m_isGlobalDocument) {

        this.m_isGlobalDocument = m_isGlobalDocument;
    }

    public void setUserName(String m_userName) {

        this.m_userName = m_userName;
    }

    public void setXmlName(String m_xmlName) {

        this.m_xmlName = m_xmlName;
    }

    public void setXpathExtension(String m_xpathExtension) {

        this.m_xpathExtension = m_xpathExtension;
    }

    public String getXmlData() {

        return m_xmlData;
    }

    public void setXmlData(String m_xmlData) {

        this.m_xmlData = m_xmlData;
    }

    /**
     * Returns the live map, so changes made by the caller show up in this request.
     */
    public Map getRequestHeaders() {
        return requestHeaders;
    }

    /**
     * Accepts null; setRequestHeader then makes a new map, and getRequestHeader returns null until
     * then.
     */
    public void setRequestHeaders(Map requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setRequestHeader(String header, String value) {

        // Recreates the map if setRequestHeaders left it null, so a single put never meets a null
        // map.
        if (requestHeaders == null) {

            requestHeaders = new HashMap();
        }

        // A repeated header name replaces the earlier value.
        requestHeaders.put(header, value);
    }

    public String getRequestHeader(String header) {

        String value = null;

        if (requestHeaders != null) {

            // The lookup is case-sensitive: "content-type" does not find a value stored under
            // HEADER_CONTENT_TYPE, and a non-String value throws ClassCastException.
            value = (String) requestHeaders.get(header);
        }

        return value;
    }
}
