/*
 * Builds the concrete objects of the directory model: the document root, entries, folders and the
 * directory type. The reflective create(EClass) maps a classifier ID to one of the typed create
 * methods, and each typed method calls the matching Impl constructor. The two package accessors
 * reach the metadata the classes are described by: one asks the package this factory is attached
 * to, the other reads the static package singleton.
 */
package oma.params.xml.ns.xcap.directory.impl;

import oma.params.xml.ns.xcap.directory.DirectoryFactory;
import oma.params.xml.ns.xcap.directory.DirectoryPackage;
import oma.params.xml.ns.xcap.directory.DocumentRoot;
import oma.params.xml.ns.xcap.directory.EntryType;
import oma.params.xml.ns.xcap.directory.FolderType;
import oma.params.xml.ns.xcap.directory.XcapDirectoryType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class DirectoryFactoryImpl extends EFactoryImpl implements DirectoryFactory {
	public static final String COPYRIGHT = "\n"+
		"\n"+
		"Licensed Materials - Property of Example Vendor \n"+
		"\n"+
		"5724-O05\n"+
		"\n"+
		"(C) Copyright Example Vendor 2006  All Rights Reserved. \n"+
		"\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n"+
		"disclosure restricted by GSA ADP Schedule Contract with \n"+
		"Example Vendor.\n"+
		"\n";

	/**
	 * Creates an instance of the factory.
	 */
	public DirectoryFactoryImpl() {
		super();
	}

	/**
	 * Reflective creation, used when only the metadata is at hand (for example while loading XML).
	 * The classifier ID picks the typed method, so an ID added to the package needs a case here
	 * too.
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case DirectoryPackage.DOCUMENT_ROOT: return (EObject)createDocumentRoot();
			case DirectoryPackage.ENTRY_TYPE: return (EObject)createEntryType();
			case DirectoryPackage.FOLDER_TYPE: return (EObject)createFolderType();
			case DirectoryPackage.XCAP_DIRECTORY_TYPE: return (EObject)createXcapDirectoryType();
			default:
				// Any classifier this package does not define ends here, including a class from
				// another package that happens to share an ID number.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public DocumentRoot createDocumentRoot() {
		DocumentRootImpl documentRoot = new DocumentRootImpl();
		return documentRoot;
	}

	public EntryType createEntryType() {
		EntryTypeImpl entryType = new EntryTypeImpl();
		return entryType;
	}

	public FolderType createFolderType() {
		FolderTypeImpl folderType = new FolderTypeImpl();
		return folderType;
	}

	public XcapDirectoryType createXcapDirectoryType() {
		XcapDirectoryTypeImpl xcapDirectoryType = new XcapDirectoryTypeImpl();
		return xcapDirectoryType;
	}

	/**
	 * Casts whatever package this factory was attached to. Before that attachment getEPackage()
	 * has nothing to return.
	 */
	public DirectoryPackage getDirectoryPackage() {
		return (DirectoryPackage)getEPackage();
	}

	/**
	 * Static path to the same metadata, read from the interface constant rather than from this
	 * instance.
	 */
	public static DirectoryPackage getPackage() {
		return DirectoryPackage.eINSTANCE;
	}

} //DirectoryFactoryImpl
