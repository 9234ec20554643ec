package oma.params.xml.ns.xcap.directory;

import commonj.sdo.Sequence;

import java.math.BigInteger;

/**
 * A representation of the model object '<em><b>Entry Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link oma.params.xml.ns.xcap.directory.EntryType#getEtag <em>Etag</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.EntryType#getLastModified <em>Last Modified</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.EntryType#getSize <em>Size</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.EntryType#getUri <em>Uri</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.EntryType#getAnyAttribute <em>Any Attribute</em>}</li>
 * </ul>
 * </p>
 *
 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getEntryType()
 */
public interface EntryType {
	/**
	 * One entry in a folder, with Etag, LastModified, Size and Uri as single-valued attributes,
	 * each with a setter. Size is a BigInteger, so it has no fixed upper bound, unlike int or
	 * long. LastModified is typed as Object, so callers must check its runtime type before
	 * casting. AnyAttribute has no setter; attributes without a declared feature are read and
	 * added through the returned Sequence. Feature IDs run ENTRY_TYPE__ETAG 0 through
	 * ENTRY_TYPE__ANY_ATTRIBUTE 4.
	 */
	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Etag</b></em>' attribute.
	 * @return the value of the '<em>Etag</em>' attribute.
	 * @see #setEtag(String)
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getEntryType_Etag()
	 */
	String getEtag();

	/**
	 * Sets the value of the '{@link oma.params.xml.ns.xcap.directory.EntryType#getEtag <em>Etag</em>}' attribute.
	 * @param value the new value of the '<em>Etag</em>' attribute.
	 * @see #getEtag()
	 */
	void setEtag(String value);

	/**
	 * Returns the value of the '<em><b>Last Modified</b></em>' attribute.
	 * @return the value of the '<em>Last Modified</em>' attribute.
	 * @see #setLastModified(Object)
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getEntryType_LastModified()
	 */
	Object getLastModified();

	/**
	 * Sets the value of the '{@link oma.params.xml.ns.xcap.directory.EntryType#getLastModified <em>Last Modified</em>}' attribute.
	 * @param value the new value of the '<em>Last Modified</em>' attribute.
	 * @see #getLastModified()
	 */
	void setLastModified(Object value);

	/**
	 * Returns the value of the '<em><b>Size</b></em>' attribute.
	 * @return the value of the '<em>Size</em>' attribute.
	 * @see #setSize(BigInteger)
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getEntryType_Size()
	 */
	BigInteger getSize();

	/**
	 * Sets the value of the '{@link oma.params.xml.ns.xcap.directory.EntryType#getSize <em>Size</em>}' attribute.
	 * @param value the new value of the '<em>Size</em>' attribute.
	 * @see #getSize()
	 */
	void setSize(BigInteger value);

	/**
	 * Returns the value of the '<em><b>Uri</b></em>' attribute.
	 * @return the value of the '<em>Uri</em>' attribute.
	 * @see #setUri(String)
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getEntryType_Uri()
	 */
	String getUri();

	/**
	 * Sets the value of the '{@link oma.params.xml.ns.xcap.directory.EntryType#getUri <em>Uri</em>}' attribute.
	 * @param value the new value of the '<em>Uri</em>' attribute.
	 * @see #getUri()
	 */
	void setUri(String value);

	/**
	 * Returns the value of the '<em><b>Any Attribute</b></em>' attribute list.
	 * @return the value of the '<em>Any Attribute</em>' attribute list.
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getEntryType_AnyAttribute()
	 */
	Sequence getAnyAttribute();

} // EntryType
