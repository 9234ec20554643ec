package oma.params.xml.ns.xcap.directory;

import commonj.sdo.Sequence;

import java.util.Map;

/**
 * A representation of the model object '<em><b>Document Root</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getMixed <em>Mixed</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getXcapDirectory <em>Xcap Directory</em>}</li>
 * </ul>
 * </p>
 *
 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getDocumentRoot()
 */
public interface DocumentRoot {
	/**
	 * Root of a directory document. It holds the top-level xcap-directory element, the namespace
	 * prefix declarations and the xsi:schemaLocation entries. Mixed and the two maps have no
	 * setters, so callers change them through the returned Sequence and Map. Only the Xcap
	 * Directory reference can be replaced as a whole. Its feature IDs are DOCUMENT_ROOT__MIXED
	 * through DOCUMENT_ROOT__XCAP_DIRECTORY in DirectoryPackage.
	 */
	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Mixed</b></em>' attribute list.
	 * @return the value of the '<em>Mixed</em>' attribute list.
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getDocumentRoot_Mixed()
	 */
	Sequence getMixed();

	/**
	 * Returns the value of the '<em><b>XMLNS Prefix Map</b></em>' map.
	 * @return the value of the '<em>XMLNS Prefix Map</em>' map.
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getDocumentRoot_XMLNSPrefixMap()
	 */
	Map getXMLNSPrefixMap();

	/**
	 * Returns the value of the '<em><b>XSI Schema Location</b></em>' map.
	 * @return the value of the '<em>XSI Schema Location</em>' map.
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getDocumentRoot_XSISchemaLocation()
	 */
	Map getXSISchemaLocation();

	/**
	 * Returns the value of the '<em><b>Xcap Directory</b></em>' reference.
	 * @return the value of the '<em>Xcap Directory</em>' reference.
	 * @see #setXcapDirectory(XcapDirectoryType)
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getDocumentRoot_XcapDirectory()
	 */
	XcapDirectoryType getXcapDirectory();

	/**
	 * Sets the value of the '{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getXcapDirectory <em>Xcap Directory</em>}' reference.
	 * @param value the new value of the '<em>Xcap Directory</em>' reference.
	 * @see #getXcapDirectory()
	 */
	void setXcapDirectory(XcapDirectoryType value);

} // DocumentRoot
