package oma.params.xml.ns.xcap.directory;

import commonj.sdo.Sequence;

import java.util.List;

/**
 * A representation of the model object '<em><b>Xcap Directory Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link oma.params.xml.ns.xcap.directory.XcapDirectoryType#getGroup <em>Group</em>}</li>
 *   <li>{@link oma.params.xml.ns.xcap.directory.XcapDirectoryType#getFolder <em>Folder</em>}</li>
 * </ul>
 * </p>
 *
 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getXcapDirectoryType()
 */
public interface XcapDirectoryType {
	/**
	 * Top-level directory content, reached through DocumentRoot.getXcapDirectory. Group and Folder
	 * have no setters. getFolder returns a raw List, so callers cast each element themselves.
	 * Feature IDs are GROUP 0 and FOLDER 1.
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
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getXcapDirectoryType_Group()
	 */
	Sequence getGroup();

	/**
	 * Returns the value of the '<em><b>Folder</b></em>' reference list.
	 * @return the value of the '<em>Folder</em>' reference list.
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#getXcapDirectoryType_Folder()
	 */
	List getFolder();

} // XcapDirectoryType
