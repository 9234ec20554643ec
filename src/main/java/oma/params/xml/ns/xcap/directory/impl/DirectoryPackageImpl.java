/*
 * Builds, registers and freezes the Ecore metadata for the four directory classes and their
 * features. The order is init(), then createPackageContents(), then initializePackageContents(),
 * then freeze(). The first step makes empty classes with numbered features. The second sets the
 * types, multiplicities and flags of those features. The last locks the metadata. The feature
 * accessors look features up by their position in each class's feature list, so that position must
 * match the order in which createPackageContents adds them. The ExtendedMetaData annotations tie
 * each class and feature to its XML element, attribute, group or wildcard name, which XML loading
 * and saving rely on.
 */
package oma.params.xml.ns.xcap.directory.impl;

import oma.params.xml.ns.xcap.directory.DirectoryFactory;
import oma.params.xml.ns.xcap.directory.DirectoryPackage;
import oma.params.xml.ns.xcap.directory.DocumentRoot;
import oma.params.xml.ns.xcap.directory.EntryType;
import oma.params.xml.ns.xcap.directory.FolderType;
import oma.params.xml.ns.xcap.directory.XcapDirectoryType;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.impl.XMLTypePackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class DirectoryPackageImpl extends EPackageImpl implements DirectoryPackage {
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
	 * Stays null until createPackageContents runs. A class accessor called earlier returns null,
	 * and a feature accessor called earlier fails with a NullPointerException.
	 */
	private EClass documentRootEClass = null;

	private EClass entryTypeEClass = null;

	private EClass folderTypeEClass = null;

	private EClass xcapDirectoryTypeEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see oma.params.xml.ns.xcap.directory.DirectoryPackage#eNS_URI
	 * @see #init()
	 */
	private DirectoryPackageImpl() {
		super(eNS_URI, DirectoryFactory.eINSTANCE);
	}

	/**
	 * Static, so it is shared by every caller in the class loader. Once true, init() only looks
	 * the package up in the registry.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.  Simple
	 * dependencies are satisfied by calling this method on all
	 * dependent packages before doing anything else.
	 * <p>Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static DirectoryPackage init() {
		// A repeat call returns whatever the global registry holds under the namespace URI. It
		// neither builds nor initializes anything again.
		if (isInited) return (DirectoryPackage)EPackage.Registry.INSTANCE.getEPackage(DirectoryPackage.eNS_URI);

		// Obtain or create and register package
		DirectoryPackageImpl theDirectoryPackage = (DirectoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(DirectoryPackage.eNS_URI) instanceof DirectoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(DirectoryPackage.eNS_URI) : new DirectoryPackageImpl());

		// Set before the dependency and content steps. If one of them calls init() again, that
		// call returns the registered package instead of starting a second build.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackageImpl.init();

		// Create package meta-data objects
		theDirectoryPackage.createPackageContents();

		// Initialize created meta-data
		theDirectoryPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theDirectoryPackage.freeze();

		// The returned package is already frozen, so its metadata is meant to be read only.
		return theDirectoryPackage;
	}

	public EClass getDocumentRoot() {
		return documentRootEClass;
	}

	public EAttribute getDocumentRoot_Mixed() {
		// Index 0 is mixed, because it is the first feature createPackageContents adds to the
		// document root. Moving those creation calls shifts every index used here.
		return (EAttribute)documentRootEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDocumentRoot_XMLNSPrefixMap() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(1);
	}

	public EReference getDocumentRoot_XSISchemaLocation() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(2);
	}

	public EReference getDocumentRoot_XcapDirectory() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(3);
	}

	public EClass getEntryType() {
		return entryTypeEClass;
	}

	/**
	 * Entry feature indexes follow creation order: etag 0, lastModified 1, size 2, uri 3,
	 * anyAttribute 4.
	 */
	public EAttribute getEntryType_Etag() {
		return (EAttribute)entryTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getEntryType_LastModified() {
		return (EAttribute)entryTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getEntryType_Size() {
		return (EAttribute)entryTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getEntryType_Uri() {
		return (EAttribute)entryTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getEntryType_AnyAttribute() {
		return (EAttribute)entryTypeEClass.getEStructuralFeatures().get(4);
	}

	public EClass getFolderType() {
		return folderTypeEClass;
	}

	/**
	 * Folder indexes: group 0, entry 1, errorCode 2, auid 3. Entry comes second because it is
	 * created right after the group.
	 */
	public EAttribute getFolderType_Group() {
		return (EAttribute)folderTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getFolderType_Entry() {
		return (EReference)folderTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getFolderType_ErrorCode() {
		return (EAttribute)folderTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getFolderType_Auid() {
		return (EAttribute)folderTypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getXcapDirectoryType() {
		return xcapDirectoryTypeEClass;
	}

	/**
	 * Directory type indexes: group 0, folder 1.
	 */
	public EAttribute getXcapDirectoryType_Group() {
		return (EAttribute)xcapDirectoryTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getXcapDirectoryType_Folder() {
		return (EReference)xcapDirectoryTypeEClass.getEStructuralFeatures().get(1);
	}

	public DirectoryFactory getDirectoryFactory() {
		return (DirectoryFactory)getEFactoryInstance();
	}

	/**
	 * A per-instance guard, separate from the static isInited flag, so a direct second call cannot
	 * append duplicate features.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		documentRootEClass = createEClass(DOCUMENT_ROOT);
		// The features are added in the order the index-based accessors above expect: mixed, then
		// xMLNSPrefixMap, xSISchemaLocation and xcapDirectory.
		createEAttribute(documentRootEClass, DOCUMENT_ROOT__MIXED);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XCAP_DIRECTORY);

		entryTypeEClass = createEClass(ENTRY_TYPE);
		createEAttribute(entryTypeEClass, ENTRY_TYPE__ETAG);
		createEAttribute(entryTypeEClass, ENTRY_TYPE__LAST_MODIFIED);
		createEAttribute(entryTypeEClass, ENTRY_TYPE__SIZE);
		createEAttribute(entryTypeEClass, ENTRY_TYPE__URI);
		createEAttribute(entryTypeEClass, ENTRY_TYPE__ANY_ATTRIBUTE);

		folderTypeEClass = createEClass(FOLDER_TYPE);
		createEAttribute(folderTypeEClass, FOLDER_TYPE__GROUP);
		createEReference(folderTypeEClass, FOLDER_TYPE__ENTRY);
		createEAttribute(folderTypeEClass, FOLDER_TYPE__ERROR_CODE);
		createEAttribute(folderTypeEClass, FOLDER_TYPE__AUID);

		xcapDirectoryTypeEClass = createEClass(XCAP_DIRECTORY_TYPE);
		createEAttribute(xcapDirectoryTypeEClass, XCAP_DIRECTORY_TYPE__GROUP);
		createEReference(xcapDirectoryTypeEClass, XCAP_DIRECTORY_TYPE__FOLDER);
	}

	/**
	 * A per-instance guard, so the init calls, the resource and the annotations are applied once
	 * per package object.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("directory");
		// An empty namespace prefix. Only the namespace URI names this package.
		setNsPrefix("");
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		XMLTypePackageImpl theXMLTypePackage = (XMLTypePackageImpl)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackageImpl.eNS_URI);

		// Initialize classes and features
		initEClass(documentRootEClass, DocumentRoot.class, "DocumentRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The mixed content is a feature map whose multiplicity is 0 to -1, meaning unbounded. It
		// is marked not unique, so the same entry may appear more than once, keeping the
		// document's order.
		initEAttribute(getDocumentRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The prefix map is transient, so it is not written out as an ordinary feature. It is a
		// containment of string-to-string entries.
		initEReference(getDocumentRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDocumentRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The upper bound -2 is Ecore's unspecified multiplicity. The feature is volatile,
		// transient and derived: it has no storage of its own, and DocumentRootImpl reads and
		// writes it through the mixed feature map.
		initEReference(getDocumentRoot_XcapDirectory(), this.getXcapDirectoryType(), null, "xcapDirectory", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(entryTypeEClass, EntryType.class, "EntryType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The etag has lower and upper bounds of 1, so it is required and single-valued.
		// lastModified and size below have a lower bound of 0 and are optional.
		initEAttribute(getEntryType_Etag(), theXMLTypePackage.getString(), "etag", null, 1, 1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEntryType_LastModified(), theXMLTypePackage.getDateTime(), "lastModified", null, 0, 1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The size is typed as an XML nonNegativeInteger rather than a Java int, so the type
		// itself rules out negative values.
		initEAttribute(getEntryType_Size(), theXMLTypePackage.getNonNegativeInteger(), "size", null, 0, 1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The uri is required, with bounds 1 to 1.
		initEAttribute(getEntryType_Uri(), theXMLTypePackage.getAnyURI(), "uri", null, 1, 1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Holds the attributes that the wildcard annotation below lets in, as feature-map entries
		// with no upper limit.
		initEAttribute(getEntryType_AnyAttribute(), ecorePackage.getEFeatureMapEntry(), "anyAttribute", null, 0, -1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(folderTypeEClass, FolderType.class, "FolderType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The folder's group feature map stores the repeated content in document order. The entry
		// reference is derived from it.
		initEAttribute(getFolderType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, FolderType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The entry reference is volatile and derived, with no list of its own. Its values come
		// from the group map through the "#group:0" annotation below.
		initEReference(getFolderType_Entry(), getEntryType(), null, "entry", null, 0, -1, FolderType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getFolderType_ErrorCode(), theXMLTypePackage.getString(), "errorCode", null, 0, 1, FolderType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The auid is required. The errorCode above is optional.
		initEAttribute(getFolderType_Auid(), theXMLTypePackage.getString(), "auid", null, 1, 1, FolderType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(xcapDirectoryTypeEClass, XcapDirectoryType.class, "XcapDirectoryType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getXcapDirectoryType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, XcapDirectoryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// As with folder entries, the folder list is a derived view over the directory type's
		// group map.
		initEReference(getXcapDirectoryType_Folder(), getFolderType(), null, "folder", null, 0, -1, XcapDirectoryType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// The ExtendedMetaData source key. EMF's XML support reads annotations stored under this
		// key.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";		
		// An empty name with the mixed kind marks this class as the document root. Its features
		// stand for top-level elements and attributes.
		addAnnotation
		  (documentRootEClass, 
		   source, 
		   new String[] {
			 "name", "",
			 "kind", "mixed"
		   });		
		addAnnotation
		  (getDocumentRoot_Mixed(), 
		   source, 
		   new String[] {
			 "kind", "elementWildcard",
			 "name", ":mixed"
		   });		
		addAnnotation
		  (getDocumentRoot_XMLNSPrefixMap(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "xmlns:prefix"
		   });		
		addAnnotation
		  (getDocumentRoot_XSISchemaLocation(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "xsi:schemaLocation"
		   });		
		// The name xcap-directory in the target namespace is the XML element that fills the
		// derived xcapDirectory reference.
		addAnnotation
		  (getDocumentRoot_XcapDirectory(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "xcap-directory",
			 "namespace", "##targetNamespace"
		   });		
		// The "empty" kind gives entries no element content, so all of their data comes from the
		// attributes annotated below.
		addAnnotation
		  (entryTypeEClass, 
		   source, 
		   new String[] {
			 "name", "entry_._type",
			 "kind", "empty"
		   });		
		addAnnotation
		  (getEntryType_Etag(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "etag"
		   });		
		// The XML attribute name is last-modified, with a hyphen, while the Java feature is
		// lastModified.
		addAnnotation
		  (getEntryType_LastModified(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "last-modified"
		   });		
		addAnnotation
		  (getEntryType_Size(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "size"
		   });		
		addAnnotation
		  (getEntryType_Uri(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "uri"
		   });		
		// Only attributes from namespaces other than the target one are accepted ("##other").
		// Lax processing keeps them even when no declaration of theirs is known.
		addAnnotation
		  (getEntryType_AnyAttribute(), 
		   source, 
		   new String[] {
			 "kind", "attributeWildcard",
			 "wildcards", "##other",
			 "name", ":4",
			 "processing", "lax"
		   });		
		// The "elementOnly" kind allows child elements but no text between them.
		addAnnotation
		  (folderTypeEClass, 
		   source, 
		   new String[] {
			 "name", "folder_._type",
			 "kind", "elementOnly"
		   });		
		addAnnotation
		  (getFolderType_Group(), 
		   source, 
		   new String[] {
			 "kind", "group",
			 "name", "group:0"
		   });		
		// "#group:0" stores each entry element inside the group feature map named "group:0".
		// Reading getEntry therefore filters that map.
		addAnnotation
		  (getFolderType_Entry(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "entry",
			 "namespace", "##targetNamespace",
			 "group", "#group:0"
		   });		
		// error-code has no group key, so it is kept as its own single-valued feature and not in
		// the group map.
		addAnnotation
		  (getFolderType_ErrorCode(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "error-code",
			 "namespace", "##targetNamespace"
		   });		
		addAnnotation
		  (getFolderType_Auid(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "auid"
		   });		
		addAnnotation
		  (xcapDirectoryTypeEClass, 
		   source, 
		   new String[] {
			 "name", "xcap-directory_._type",
			 "kind", "elementOnly"
		   });		
		addAnnotation
		  (getXcapDirectoryType_Group(), 
		   source, 
		   new String[] {
			 "kind", "group",
			 "name", "group:0"
		   });		
		// Folders are stored in the directory type's "group:0" map in the same way that entries
		// are stored in a folder's.
		addAnnotation
		  (getXcapDirectoryType_Folder(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "folder",
			 "namespace", "##targetNamespace",
			 "group", "#group:0"
		   });
	}

} //DirectoryPackageImpl
