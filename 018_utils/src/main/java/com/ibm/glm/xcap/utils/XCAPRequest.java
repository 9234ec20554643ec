package com.ibm.glm.xcap.utils;

/**
 * Holds the parts used to build an XCAP request:
 * xcap root, auid, global or user document, user name, document name,
 * xpath extension, content type and xml data.
 */

public class XCAPRequest {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";
    
    /**
     * Content types a request body may carry. The error type has the same value as
     * CONTENT_TYPE_XCAP_ERROR in XCAPResponse.
     */
    public static final String CONTENT_TYPE_XML_ELEMENT = "application/xcap-el+xml";
    public static final String CONTENT_TYPE_XML_ATTRIBUTE = "application/xcap-att+xml";
    public static final String CONTENT_TYPE_APPLICATION_ERROR_XML = "application/xcap-error+xml"; 
    
    // xcap-root 
    private String m_xcapRoot = null;
    
    // auid
    private String m_auid = null;
    
    // is global
    private boolean m_isGlobalDocument = true;
    
    // user
    private String m_userName = null;
    
    // xml name
    private String m_xmlName = null;
    
    // xpath
    private String m_xpathExtension = null;
    
    /**
     * Left null until setContentType is called. Nothing here derives it from the xpath extension
     * or the data.
     */
    private String m_contentType = null;
    
    /**
     * Body for the request. Stays null unless setXmlData is called.
     */
    private String m_xmlData = null;

    /**
     * Every field keeps its initializer: strings are null and isGlobalDocument is true. A new
     * request therefore addresses a global document until setIsGlobalDocument(false) is called.
     */
    public XCAPRequest() {
        super();        
    }
    
    /**
     * @return Returns the xcapRoot.
     */
    public String getXcapRoot() {
        return m_xcapRoot;
    }

    /**
     * @return Returns the auid.
     */
    public String getAuid() {
        return m_auid;
    }
    
    /**
     * @return Returns the contentType.
     */
    public String getContentType() {
        return m_contentType;
    }

    /**
     * @return Returns the isGlobalDocument.
     */
    public boolean isGlobalDocument() {
        return m_isGlobalDocument;
    }

    /**
     * @return Returns the userName.
     */
    public String getUserName() {
        return m_userName;
    }

    /**
     * @return Returns the xmlName.
     */
    public String getXmlName() {
        return m_xmlName;
    }

    /**
     * @return Returns the xpathExtension.
     */
    public String getXpathExtension() {
        return m_xpathExtension;
    }
    
    /**
     * Stores the root exactly as given, with no check of its format or trailing slash.
     */
    public void setXcapRoot(String xcapRoot) {
        m_xcapRoot = xcapRoot;
    }
    
    /**
     * @param m_auid The auid to set.
     */
    public void setAuid(String m_auid) {
        // The parameter shadows the field, so the this qualifier is required. Without it the
        // parameter is assigned to itself and the field stays unchanged. The same holds for the
        // other setters.
        this.m_auid = m_auid;
    }

    /**
     * @param m_contentType The contentType to set.
     */
    public void setContentType(String m_contentType) {
        this.m_contentType = m_contentType;
    }

    /**
     * @param m_isGlobalDocument The isGlobalDocument to set.
     */
    public void setIsGlobalDocument(boolean m_isGlobalDocument) {
        this.m_isGlobalDocument = m_isGlobalDocument;
    }

    /**
     * @param m_userName The userName to set.
     */
    public void setUserName(String m_userName) {
        this.m_userName = m_userName;
    }

    /**
     * @param m_xmlName The xmlName to set.
     */
    public void setXmlName(String m_xmlName) {
        this.m_xmlName = m_xmlName;
    }

    /**
     * @param m_xpathExtension The xpathExtension to set.
     */
    public void setXpathExtension(String m_xpathExtension) {
        this.m_xpathExtension = m_xpathExtension;
    }

    /**
     * @return Returns the xmlData.
     */
    public String getXmlData() {
        return m_xmlData;
    }

    /**
     * @param m_xmlData The xmlData to set.
     */
    public void setXmlData(String m_xmlData) {
        this.m_xmlData = m_xmlData;
    }
}
