package oma.params.xml.ns.xcap.directory;

import oma.params.xml.ns.xcap.directory.impl.DirectoryFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage
 */
public interface DirectoryFactory extends EFactory {
	/**
	 * eINSTANCE is constructed once, when this interface is first initialized, and all callers
	 * share it. Each create method returns a new object of its class. getDirectoryPackage links
	 * the factory to the package whose IDs and meta objects describe those classes.
	 */
	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$

	/**
	 * The singleton instance of the factory.
	 */
	DirectoryFactory eINSTANCE = new DirectoryFactoryImpl();
	/**
	 * Returns a new object of class '<em>Document Root</em>'.
	 * @return a new object of class '<em>Document Root</em>'.
	 */
	DocumentRoot createDocumentRoot();

	/**
	 * Returns a new object of class '<em>Entry Type</em>'.
	 * @return a new object of class '<em>Entry Type</em>'.
	 */
	EntryType createEntryType();

	/**
	 * Returns a new object of class '<em>Folder Type</em>'.
	 * @return a new object of class '<em>Folder Type</em>'.
	 */
	FolderType createFolderType();

	/**
	 * Returns a new object of class '<em>Xcap Directory Type</em>'.
	 * @return a new object of class '<em>Xcap Directory Type</em>'.
	 */
	XcapDirectoryType createXcapDirectoryType();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	DirectoryPackage getDirectoryPackage();

} //DirectoryFactory
