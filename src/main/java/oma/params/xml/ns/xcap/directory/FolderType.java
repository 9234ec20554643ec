package oma.params.xml.ns.xcap.directory;

import commonj.sdo.Sequence;

import java.util.List;

/**
 * A representation of the model object '<em><b>Folder Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link oma.params.xml.ns.xcap.directory.FolderType#getGroup <em>Group</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.FolderType#getEntry <em>Entry</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.FolderType#getErrorCode <em>Error Code</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.FolderType#getAuid <em>Auid</em>}</li>
 * </ul>
 * </p>
 *
 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getFolderType()
 */
public interface FolderType {
	/**
	 * A folder holding entries, plus ErrorCode and Auid string attributes, which have setters.
	 * Group and Entry have no setters and change only through the returned Sequence and List.
	 * getEntry returns a raw List, so the compiler checks no element type, and callers cast each
	 * element. Feature IDs run FOLDER_TYPE__GROUP 0 through FOLDER_TYPE__AUID 3.
	 */
	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * @return the value of the '<em>Group</em>' attribute list.
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getFolderType_Group()
	 */
	Sequence getGroup();

	/**
	 * Returns the value of the '<em><b>Entry</b></em>' reference list.
	 * @return the value of the '<em>Entry</em>' reference list.
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getFolderType_Entry()
	 */
	List getEntry();

	/**
	 * Returns the value of the '<em><b>Error Code</b></em>' attribute.
	 * @return the value of the '<em>Error Code</em>' attribute.
	 * @see #setErrorCode(String)
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getFolderType_ErrorCode()
	 */
	String getErrorCode();

	/**
	 * Sets the value of the '{@link oma.params.xml.ns.xcap.directory.FolderType#getErrorCode <em>Error Code</em>}' attribute.
	 * @param value the new value of the '<em>Error Code</em>' attribute.
	 * @see #getErrorCode()
	 */
	void setErrorCode(String value);

	/**
	 * Returns the value of the '<em><b>Auid</b></em>' attribute.
	 * @return the value of the '<em>Auid</em>' attribute.
	 * @see #setAuid(String)
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getFolderType_Auid()
	 */
	String getAuid();

	/**
	 * Sets the value of the '{@link oma.params.xml.ns.xcap.directory.FolderType#getAuid <em>Auid</em>}' attribute.
	 * @param value the new value of the '<em>Auid</em>' attribute.
	 * @see #getAuid()
	 */
	void setAuid(String value);

} // FolderType
