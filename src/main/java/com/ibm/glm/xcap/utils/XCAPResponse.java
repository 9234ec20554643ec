/*
 * Carries the result of an XCAP request: the request it answers, the HTTP status code and message,
 * a header map, and an XML body or an ErrorMessage. The base constructor sets the shared fields,
 * and the two longer constructors chain to it before adding the body or the error. Setters can set
 * either one later, so both may be present. The header map holds a List of String values per name,
 * and getResponseHeader joins them into one string.
 */
package com.ibm.glm.xcap.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XCAPResponse {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_ETAG = "ETag";

    public static final String CONTENT_TYPE_RESOURCE_LISTS = "application/resource-lists+xml";
    public static final String CONTENT_TYPE_RLS_SERVICES = "application/rls-services+xml";
    public static final String CONTENT_TYPE_XML_ELEMENT = "application/xcap-el+xml";
    public static final String CONTENT_TYPE_XML_ATTRIBUTE = "application/xcap-att+xml";
    public static final String CONTENT_TYPE_NAMESPACE_BINDING = "application/xcap-ns+xml";
    public static final String CONTENT_TYPE_XCAP_DIFF = "application/xcap-diff+xml";
    public static final String CONTENT_TYPE_XCAP_CAPS = "application/xcap-caps+xml";
    public static final String CONTENT_TYPE_XCAP_ERROR = "application/xcap-error+xml";
    public static final String CONTENT_TYPE_OMA_DIRECTORY = "application/vnd.oma.xcap-directory+xml";

    private XCAPRequest m_originalRequest;
    private int m_responseStatusCode;
    private String m_responseStatusMsg;
    private ErrorMessage m_errorMsg = null;
    private String m_xml;

    /**
     * Held by reference and may be null; each value must be a List, since getResponseHeader casts
     * it.
     */
    private Map m_responseHeaders = null;

    public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode, String responseStatusMsg,
            Map responseHeaders) {

        m_originalRequest = originalRequest;
        m_responseStatusCode = responseStatusCode;
        m_responseStatusMsg = responseStatusMsg;

        m_responseHeaders = responseHeaders;
    }

    public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode, String responseStatusMsg,
            Map responseHeaders, String xml) {

        this(originalRequest, responseStatusCode, responseStatusMsg, responseHeaders);

        m_xml = xml;
    }

    public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode, String responseStatusMsg,
            Map responseHeaders, ErrorMessage errorMsg) {

        this(originalRequest, responseStatusCode, responseStatusMsg, responseHeaders);
        m_errorMsg = errorMsg;
    }

    public ErrorMessage getErrorMsg() {

        return m_errorMsg;
    }

    public XCAPRequest getOriginalRequest() {

        return m_originalRequest;
    }

    public int getResponseStatusCode() {

        return m_responseStatusCode;
    }

    public String getResponseStatusMsg() {

        return m_responseStatusMsg;
    }

    public String getXml() {

        return m_xml;
    }

    /**
     * Goes through getResponseHeader, so several Content-Type values come back joined into one
     * string.
     */
    public String getContentType() {

        return getResponseHeader(HEADER_CONTENT_TYPE);
    }

    public void setErrorMsg(ErrorMessage errorMsg) {

        m_errorMsg = errorMsg;
    }

    public void setXml(String xml) {
        m_xml = xml;
    }

    public Map getResponseHeaders() {
        return m_responseHeaders;
    }

    public String getResponseHeader(String header) {

        String value = null;

        // A null map or an unknown name gives null, but a present empty list gives an empty
        // string.
        if (m_responseHeaders != null) {

            List list = (List) m_responseHeaders.get(header);

            if (list != null) {

                StringBuffer sb = new StringBuffer();

                // flatten the list of headers
                for (Iterator it = list.iterator(); it.hasNext();) {
                    // The separator goes before every value but the first: ["a", "b", "c"] becomes
                    // "a, b, c", and a single value is returned unchanged.
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }

                    // A non-String list element throws ClassCastException.
                    sb.append((String) it.next());
                }

                value = sb.toString();

            }
        }

        return value;
    }
}
