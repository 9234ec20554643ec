package com.ibm.glm.xcap.common;

import com.ibm.glm.exception.GlmException;
import com.ibm.glm.xcap.utils.XCAPRequest;

import org.w3c.dom.Document;

/**
 * <p>Interface for XCAP datastore type functionality.
 */
public interface XcapDocument {
	
	/**
	 * Interface fields are always public, static and final, so every implementing class inherits
	 * this name. The value is a compile-time constant, so classes that reference it carry a copied
	 * value, and edits take effect there only after those classes are recompiled. The text embeds
	 * its own line breaks, so it prints as a multi-line block.
	 */
	public static final String COPYRIGHT = 
	 "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006 " +
    " All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or " +
	"\ndisclosure restricted by GSA ADP Schedule Contract with " +
	"\nIBM Corp.\n\n"; 
	
	/**
	 * Read an XCAP document from the DB and store it internally in the class. 
	 * @param appUniqId application unique id
	 * @param xcapReq XCAPRequest object 
	 * @throws GlmException
	 */
	public void readXcapDocument(String appUniqId, XCAPRequest xcapReq) throws GlmException;
	
	/**
	 * Store the XCAP document in the DB.
	 * @param appUniqId application unique id
	 * @param xcapReq XCAPRequest object
	 * @throws GlmException
	 */
	public void storeXcapDocument(String appUniqId, XCAPRequest xcapReq) throws GlmException;
	/**
	 * Store the XCAP document in the DB, replacing the existing one.
	 * @param appUniqId application unique id
	 * @param xcapReq XCAPRequest object
	 * @param docContent document content to store
	 * @throws GlmException
	 */
	public void storeXcapDocument(String appUniqId, XCAPRequest xcapReq, String docContent) throws GlmException;
	
	/**
	 * Delete XCAP document in the DB.
	 * @param appUniqId application unique id
	 * @param xcapReq XCAPRequest object
	 * @throws GlmException
	 */
	public void deleteXcapDocument(String appUniqId, XCAPRequest xcapReq) throws GlmException;
	
	/**
	 * Determine whether the document exists. The type of existence can be either "true", i.e.,
	 * the document actually exists, or "tree", the documents exists in a virtual sense, but it is
	 * not really stored in the DB. The latter type will occur, e.g., when in the same transaction a root
	 * document was stored, and then a user-level document needs to be stored. In this case, retrieve from
	 * the DB will not be successful, but in the "tree" sense, the document also "exists", since we 
	 * want the DMS to create a user-level document too.
	 * @param appUniqId application unique id
	 * @param xcapReq XCAPRequest object
	 * @param includeVirtual
	 * @return boolean 	true/false
	 * @throws GlmException
	 */
	public boolean docExists(String appUniqId, XCAPRequest xcapReq, boolean includeVirtual)
		throws GlmException;
    /**
     * Set the XML DOM Document within the XcapDocument object for manipulation. 
     * @param doc org.w3c.dom.Document object 
     */
    public void setXMLDocument(Document doc);
    /**
     * Get the XML DOM Document from within the XcapDocument object. 
     * @return Document  org.w3c.dom.Document object
     */
    public Document getXMLDocument();
    /**
     * Get the string representation of the XML DOM Document. 
     * @return String  org.w3c.dom.Document object as a String
     * @throws GlmException
     */
    public String getXMLDocumentAsString() throws GlmException;
	/**
	 * Retrieve the etag for a document
	 * @param appUniqId application unique id
	 * @param xcapReq XCAPRequest object
	 * @return String - the etag, or null if the document is not there
	 * @throws GlmException
	 */
	public String getEtag(String appUniqId, XCAPRequest xcapReq) throws GlmException;

	/**
	 *  Determine if the user has administrator privileges
	 * @param uri - user URI
	 * @return	true/false
	 */
	public boolean isAdmin(String uri);
	
}
