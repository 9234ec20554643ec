/*
 * Builds and serializes XCAP error documents as DOM trees. The no-argument constructor parses a
 * fixed xcap-error root element in the xcap-error namespace. The type-based constructors start
 * from that root and add one error child through the set methods. The String and Document
 * constructors take a ready document instead. Each set method appends to the root element, so
 * several calls give several sibling error elements, and toString serializes that root.
 */
package com.ibm.glm.xcap.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ErrorMessage {
	public static final String COPYRIGHT =
    	"\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";
	
	private static final String ELEMENT_TAG_NOT_WELL_FORMED = "not-well-formed";
	private static final String ELEMENT_TAG_NOT_XML_FRAG = "not-xml-frag";
	private static final String ELEMENT_TAG_NO_PARENT = "no-parent";
	private static final String ELEMENT_TAG_ANCESTOR = "ancestor";
	private static final String ELEMENT_TAG_SCHEMA_VALIDATION_ERROR = "schema-validation-error";
	private static final String ELEMENT_TAG_NOT_XML_ATT_VALUE = "not-xml-att-value";
	private static final String ELEMENT_TAG_CANNOT_INSERT = "cannot-insert";
	private static final String ELEMENT_TAG_CANNOT_DELETE = "cannot-delete";
	private static final String ELEMENT_TAG_UNIQUENESS_FAILURE = "uniqueness-failure";
	private static final String ELEMENT_TAG_EXISTS = "exists";
	private static final String ATTRIBUTE_FIELD  = "field";
	private static final String ELEMENT_TAG_ALT_VALUE = "alt-value";
	private static final String ELEMENT_TAG_CONSTRAINT_FAILURE = "constraint-failure";
	
	/**
	 * The TYPE_ constants below are indexes into this array, so its order must match them: index 3
	 * is schema-validation-error, matching TYPE_SCHEMA_VALIDATION_ERROR = 3. The ancestor, exists
	 * and alt-value tags are not entries.
	 */
	private static final String[] ELEMENT_TAG_ARRAY = { ELEMENT_TAG_NOT_WELL_FORMED,
													    ELEMENT_TAG_NOT_XML_FRAG,
													    ELEMENT_TAG_NO_PARENT,
													    ELEMENT_TAG_SCHEMA_VALIDATION_ERROR,
													    ELEMENT_TAG_NOT_XML_ATT_VALUE,
													    ELEMENT_TAG_CANNOT_INSERT,
													    ELEMENT_TAG_CANNOT_DELETE,
													    ELEMENT_TAG_UNIQUENESS_FAILURE,
													    ELEMENT_TAG_CONSTRAINT_FAILURE };
	
	/**
	 * Values 0 to 8 are positions in ELEMENT_TAG_ARRAY, so a new type needs both a constant and an
	 * array entry at the same index.
	 */
	public  static final short TYPE_NOT_WELL_FORMED = 0;
	public  static final short TYPE_NOT_XML_FRAG = 1;
	public  static final short TYPE_NO_PARENT = 2;
	public  static final short TYPE_SCHEMA_VALIDATION_ERROR = 3;
	public  static final short TYPE_NOT_XML_ATT_VALUE = 4;
	public  static final short TYPE_CANNOT_INSERT = 5;
	public  static final short TYPE_CANNOT_DELETE = 6;
	public  static final short TYPE_UNIQUENESS_FAILURE = 7;
	public  static final short TYPE_CONSTRAINT_FAILURE = 8;
	
	/**
	 * The DOM that every set method writes into and toString reads.
	 */
	private Document m_errorDoc;
	private XMLUtils m_xmlUtil;
	
	//create empty error DOM doc with preamble
	public ErrorMessage() throws ParseErrorMessageException {
		StringBuffer error = new StringBuffer();
		error.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		error.append("<xcap-error xmlns=\"urn:ietf:params:xml:ns:xcap-error\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
		error.append("</xcap-error>");
		try {
			m_xmlUtil = new XMLUtils();
			// Any failure from the helper or the parse is wrapped in ParseErrorMessageException,
			// so callers see one checked type.
			m_errorDoc = m_xmlUtil.string2Document(error.toString(),false);
		} catch (Exception e) {
			throw new ParseErrorMessageException(e);
		}
	}
	
	//create simple one line error message
	public ErrorMessage(short type) throws ParseErrorMessageException{
		this(type, null);
	}
	
	public ErrorMessage(short type, Object data) throws ParseErrorMessageException{
		// Must run first so m_errorDoc has the xcap-error root before anything is appended to it.
		this();
		
		// TYPE_NO_PARENT expects a String or null as data, and TYPE_UNIQUENESS_FAILURE expects a
		// String array or null; a wrong data type throws ClassCastException. Every other type
		// ignores data and adds an empty element, and a type outside 0 to 8 throws
		// ArrayIndexOutOfBoundsException from the array lookup.
		switch(type){
			case TYPE_NO_PARENT:
				setNoParentError((String)data);
				break;
			case TYPE_UNIQUENESS_FAILURE:
				setUniquenessFailure((String[])data);
				break;
			default:
				setErrorElement(ELEMENT_TAG_ARRAY[type]);
		}		
	}
	
	/**
	 * Parses the caller's XML as the whole document, without the default root, so set methods then
	 * append to whatever root element that text has.
	 */
	public ErrorMessage(String error) throws ParseErrorMessageException {
		try {
			m_xmlUtil = new XMLUtils();
			m_errorDoc = m_xmlUtil.string2Document(error,false);
		} catch (Exception e) {
			throw new ParseErrorMessageException(e);
		}
	}
	
	public ErrorMessage(Document error) throws ParseErrorMessageException {
		try {
			m_xmlUtil = new XMLUtils();
			// Keeps the given Document itself, so later set calls modify the caller's tree.
			m_errorDoc = error;
		} catch (Exception e) {
			throw new ParseErrorMessageException(e);
		}
	}
	
	@Override
	public String toString() {
		try {
			// On failure the stack trace is printed and null is returned, so callers must handle a
			// null string.
			return m_xmlUtil.node2String(m_errorDoc.getDocumentElement());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public void setErrorElement(String elementTag) {
		// Adds an empty child with the given tag to the root; calling twice with the same tag
		// yields two siblings.
		Element e = m_errorDoc.createElement(elementTag);
		m_errorDoc.getDocumentElement().appendChild(e);
	}
	
	public void setNoParentError(String ancestor) {
		Element e = m_errorDoc.createElement(ELEMENT_TAG_NO_PARENT);
		
		// A null ancestor yields a bare no-parent element; otherwise the text is wrapped in an
		// ancestor child.
		if(null != ancestor) {
			Element ancestorElement = m_errorDoc.createElement(ELEMENT_TAG_ANCESTOR);
			ancestorElement.appendChild(m_errorDoc.createTextNode(ancestor));
			e.appendChild(ancestorElement);
		}
		
		m_errorDoc.getDocumentElement().appendChild(e);
	}

	public void setUniquenessFailure(String[] uris) {
		Element e = m_errorDoc.createElement(ELEMENT_TAG_UNIQUENESS_FAILURE);
		
		if(null != uris) {
			Element f = null;
			// Each URI becomes its own exists child carrying it in the field attribute, so {"a",
			// "b"} gives two exists elements; a null or empty array leaves uniqueness-failure
			// empty.
			for(int i = 0; i < uris.length; i++){
				f = m_errorDoc.createElement(ELEMENT_TAG_EXISTS);
				f.setAttribute(ATTRIBUTE_FIELD, uris[i]);
				e.appendChild(f);
			}
		}
		
		m_errorDoc.getDocumentElement().appendChild(e);
	}
	
}
