package oma.params.xml.ns.xcap.directory;

import oma.params.xml.ns.xcap.directory.impl.DirectoryPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * @see oma.params.xml.ns.xcap.directory.DirectoryFactory
 */
public interface DirectoryPackage extends EPackage {
	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$

	/**
	 * The package name.
	 */
	String eNAME = "directory"; //$NON-NLS-1$

	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "urn:oma:xml:xdm:xcap-directory"; //$NON-NLS-1$

	/**
	 * The package namespace name.
	 */
	String eNS_PREFIX = ""; //$NON-NLS-1$

	/**
	 * The singleton instance of the package.
	 */
	DirectoryPackage eINSTANCE = DirectoryPackageImpl.init();

	/**
	 * The meta object id for the '{@link oma.params.xml.ns.xcap.directory.impl.DocumentRootImpl <em>Document Root</em>}' class.
	 * @see oma.params.xml.ns.xcap.directory.impl.DocumentRootImpl
	 * @see oma.params.xml.ns.xcap.directory.impl.DirectoryPackageImpl#getDocumentRoot()
	 */
	int DOCUMENT_ROOT = 0;

	/**
	 * The feature id for the '<em><b>Mixed</b></em>' attribute list.
	 */
	int DOCUMENT_ROOT__MIXED = 0;

	/**
	 * The feature id for the '<em><b>XMLNS Prefix Map</b></em>' map.
	 */
	int DOCUMENT_ROOT__XMLNS_PREFIX_MAP = 1;

	/**
	 * The feature id for the '<em><b>XSI Schema Location</b></em>' map.
	 */
	int DOCUMENT_ROOT__XSI_SCHEMA_LOCATION = 2;

	/**
	 * The feature id for the '<em><b>Xcap Directory</b></em>' reference.
	 */
	int DOCUMENT_ROOT__XCAP_DIRECTORY = 3;

	/**
	 * The number of structural features of the '<em>Document Root</em>' class.
	 */
	int DOCUMENT_ROOT_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link oma.params.xml.ns.xcap.directory.impl.EntryTypeImpl <em>Entry Type</em>}' class.
	 * @see oma.params.xml.ns.xcap.directory.impl.EntryTypeImpl
	 * @see oma.params.xml.ns.xcap.directory.impl.DirectoryPackageImpl#getEntryType()
	 */
	int ENTRY_TYPE = 1;

	/**
	 * The feature id for the '<em><b>Etag</b></em>' attribute.
	 */
	int ENTRY_TYPE__ETAG = 0;

	/**
	 * The feature id for the '<em><b>Last Modified</b></em>' attribute.
	 */
	int ENTRY_TYPE__LAST_MODIFIED = 1;

	/**
	 * The feature id for the '<em><b>Size</b></em>' attribute.
	 */
	int ENTRY_TYPE__SIZE = 2;

	/**
	 * The feature id for the '<em><b>Uri</b></em>' attribute.
	 */
	int ENTRY_TYPE__URI = 3;

	/**
	 * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
	 */
	int ENTRY_TYPE__ANY_ATTRIBUTE = 4;

	/**
	 * The number of structural features of the '<em>Entry Type</em>' class.
	 */
	int ENTRY_TYPE_FEATURE_COUNT = 5;

	/**
	 * The meta object id for the '{@link oma.params.xml.ns.xcap.directory.impl.FolderTypeImpl <em>Folder Type</em>}' class.
	 * @see oma.params.xml.ns.xcap.directory.impl.FolderTypeImpl
	 * @see oma.params.xml.ns.xcap.directory.impl.DirectoryPackageImpl#getFolderType()
	 */
	int FOLDER_TYPE = 2;

	/**
	 * The feature id for the '<em><b>Group</b></em>' attribute list.
	 */
	int FOLDER_TYPE__GROUP = 0;

	/**
	 * The feature id for the '<em><b>Entry</b></em>' reference list.
	 */
	int FOLDER_TYPE__ENTRY = 1;

	/**
	 * The feature id for the '<em><b>Error Code</b></em>' attribute.
	 */
	int FOLDER_TYPE__ERROR_CODE = 2;

	/**
	 * The feature id for the '<em><b>Auid</b></em>' attribute.
	 */
	int FOLDER_TYPE__AUID = 3;

	/**
	 * The number of structural features of the '<em>Folder Type</em>' class.
	 */
	int FOLDER_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link oma.params.xml.ns.xcap.directory.impl.XcapDirectoryTypeImpl <em>Xcap Directory Type</em>}' class.
	 * @see oma.params.xml.ns.xcap.directory.impl.XcapDirectoryTypeImpl
	 * @see oma.params.xml.ns.xcap.directory.impl.DirectoryPackageImpl#getXcapDirectoryType()
	 */
	int XCAP_DIRECTORY_TYPE = 3;

	/**
	 * The feature id for the '<em><b>Group</b></em>' attribute list.
	 */
	int XCAP_DIRECTORY_TYPE__GROUP = 0;

	/**
	 * The feature id for the '<em><b>Folder</b></em>' reference list.
	 */
	int XCAP_DIRECTORY_TYPE__FOLDER = 1;

	/**
	 * The number of structural features of the '<em>Xcap Directory Type</em>' class.
	 */
	int XCAP_DIRECTORY_TYPE_FEATURE_COUNT = 2;


	/**
	 * Returns the meta object for class '{@link oma.params.xml.ns.xcap.directory.DocumentRoot <em>Document Root</em>}'.
	 * @return the meta object for class '<em>Document Root</em>'.
	 * @see oma.params.xml.ns.xcap.directory.DocumentRoot
	 */
	EClass getDocumentRoot();

	/**
	 * Returns the meta object for the attribute list '{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getMixed <em>Mixed</em>}'.
	 * @return the meta object for the attribute list '<em>Mixed</em>'.
	 * @see oma.params.xml.ns.xcap.directory.DocumentRoot#getMixed()
	 * @see #getDocumentRoot()
	 */
	EAttribute getDocumentRoot_Mixed();

	/**
	 * Returns the meta object for the map '{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}'.
	 * @return the meta object for the map '<em>XMLNS Prefix Map</em>'.
	 * @see oma.params.xml.ns.xcap.directory.DocumentRoot#getXMLNSPrefixMap()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_XMLNSPrefixMap();

	/**
	 * Returns the meta object for the map '{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}'.
	 * @return the meta object for the map '<em>XSI Schema Location</em>'.
	 * @see oma.params.xml.ns.xcap.directory.DocumentRoot#getXSISchemaLocation()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_XSISchemaLocation();

	/**
	 * Returns the meta object for the reference '{@link oma.params.xml.ns.xcap.directory.DocumentRoot#getXcapDirectory <em>Xcap Directory</em>}'.
	 * @return the meta object for the reference '<em>Xcap Directory</em>'.
	 * @see oma.params.xml.ns.xcap.directory.DocumentRoot#getXcapDirectory()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_XcapDirectory();

	/**
	 * Returns the meta object for class '{@link oma.params.xml.ns.xcap.directory.EntryType <em>Entry Type</em>}'.
	 * @return the meta object for class '<em>Entry Type</em>'.
	 * @see oma.params.xml.ns.xcap.directory.EntryType
	 */
	EClass getEntryType();

	/**
	 * Returns the meta object for the attribute '{@link oma.params.xml.ns.xcap.directory.EntryType#getEtag <em>Etag</em>}'.
	 * @return the meta object for the attribute '<em>Etag</em>'.
	 * @see oma.params.xml.ns.xcap.directory.EntryType#getEtag()
	 * @see #getEntryType()
	 */
	EAttribute getEntryType_Etag();

	/**
	 * Returns the meta object for the attribute '{@link oma.params.xml.ns.xcap.directory.EntryType#getLastModified <em>Last Modified</em>}'.
	 * @return the meta object for the attribute '<em>Last Modified</em>'.
	 * @see oma.params.xml.ns.xcap.directory.EntryType#getLastModified()
	 * @see #getEntryType()
	 */
	EAttribute getEntryType_LastModified();

	/**
	 * Returns the meta object for the attribute '{@link oma.params.xml.ns.xcap.directory.EntryType#getSize <em>Size</em>}'.
	 * @return the meta object for the attribute '<em>Size</em>'.
	 * @see oma.params.xml.ns.xcap.directory.EntryType#getSize()
	 * @see #getEntryType()
	 */
	EAttribute getEntryType_Size();

	/**
	 * Returns the meta object for the attribute '{@link oma.params.xml.ns.xcap.directory.EntryType#getUri <em>Uri</em>}'.
	 * @return the meta object for the attribute '<em>Uri</em>'.
	 * @see oma.params.xml.ns.xcap.directory.EntryType#getUri()
	 * @see #getEntryType()
	 */
	EAttribute getEntryType_Uri();

	/**
	 * Returns the meta object for the attribute list '{@link oma.params.xml.ns.xcap.directory.EntryType#getAnyAttribute <em>Any Attribute</em>}'.
	 * @return the meta object for the attribute list '<em>Any Attribute</em>'.
	 * @see oma.params.xml.ns.xcap.directory.EntryType#getAnyAttribute()
	 * @see #getEntryType()
	 */
	EAttribute getEntryType_AnyAttribute();

	/**
	 * Returns the meta object for class '{@link oma.params.xml.ns.xcap.directory.FolderType <em>Folder Type</em>}'.
	 * @return the meta object for class '<em>Folder Type</em>'.
	 * @see oma.params.xml.ns.xcap.directory.FolderType
	 */
	EClass getFolderType();

	/**
	 * Returns the meta object for the attribute list '{@link oma.params.xml.ns.xcap.directory.FolderType#getGroup <em>Group</em>}'.
	 * @return the meta object for the attribute list '<em>Group</em>'.
	 * @see oma.params.xml.ns.xcap.directory.FolderType#getGroup()
	 * @see #getFolderType()
	 */
	EAttribute getFolderType_Group();

	/**
	 * Returns the meta object for the reference list '{@link oma.params.xml.ns.xcap.directory.FolderType#getEntry <em>Entry</em>}'.
	 * @return the meta object for the reference list '<em>Entry</em>'.
	 * @see oma.params.xml.ns.xcap.directory.FolderType#getEntry()
	 * @see #getFolderType()
	 */
	EReference getFolderType_Entry();

	/**
	 * Returns the meta object for the attribute '{@link oma.params.xml.ns.xcap.directory.FolderType#getErrorCode <em>Error Code</em>}'.
	 * @return the meta object for the attribute '<em>Error Code</em>'.
	 * @see oma.params.xml.ns.xcap.directory.FolderType#getErrorCode()
	 * @see #getFolderType()
	 */
	EAttribute getFolderType_ErrorCode();

	/**
	 * Returns the meta object for the attribute '{@link oma.params.xml.ns.xcap.directory.FolderType#getAuid <em>Auid</em>}'.
	 * @return the meta object for the attribute '<em>Auid</em>'.
	 * @see oma.params.xml.ns.xcap.directory.FolderType#getAuid()
	 * @see #getFolderType()
	 */
	EAttribute getFolderType_Auid();

	/**
	 * Returns the meta object for class '{@link oma.params.xml.ns.xcap.directory.XcapDirectoryType <em>Xcap Directory Type</em>}'.
	 * @return the meta object for class '<em>Xcap Directory Type</em>'.
	 * @see oma.params.xml.ns.xcap.directory.XcapDirectoryType
	 */
	EClass getXcapDirectoryType();

	/**
	 * Returns the meta object for the attribute list '{@link oma.params.xml.ns.xcap.directory.XcapDirectoryType#getGroup <em>Group</em>}'.
	 * @return the meta object for the attribute list '<em>Group</em>'.
	 * @see oma.params.xml.ns.xcap.directory.XcapDirectoryType#getGroup()
	 * @see #getXcapDirectoryType()
	 */
	EAttribute getXcapDirectoryType_Group();

	/**
	 * Returns the meta object for the reference list '{@link oma.params.xml.ns.xcap.directory.XcapDirectoryType#getFolder <em>Folder</em>}'.
	 * @return the meta object for the reference list '<em>Folder</em>'.
	 * @see oma.params.xml.ns.xcap.directory.XcapDirectoryType#getFolder()
	 * @see #getXcapDirectoryType()
	 */
	EReference getXcapDirectoryType_Folder();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	DirectoryFactory getDirectoryFactory();

} //DirectoryPackage
