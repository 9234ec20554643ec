/*
 * Builds the Ecore metadata for the resource-lists XML model: nine classes with their attributes
 * and references, plus ExtendedMetaData annotations that map them onto XML element and attribute
 * names. init is the entry point. It reuses a ListsPackageImpl already in the global registry or
 * constructs one, marks itself inited and initializes the XML type and namespace packages. It then
 * runs createPackageContents and initializePackageContents in that order and freezes the result.
 * createPackageContents appends features in a fixed order, and each feature getter reads its
 * feature back by that position, so the two must change together. initializePackageContents sets
 * supertypes, types, bounds and flags, creates the resource and adds the annotations.
 */
package ietf.params.xml.ns.resource.lists.impl;

import ietf.params.xml.ns.resource.lists.DisplayNameType;
import ietf.params.xml.ns.resource.lists.DisplayNameType1;
import ietf.params.xml.ns.resource.lists.DocumentRoot;
import ietf.params.xml.ns.resource.lists.EntryRefType;
import ietf.params.xml.ns.resource.lists.EntryType;
import ietf.params.xml.ns.resource.lists.ExternalType;
import ietf.params.xml.ns.resource.lists.ListType;
import ietf.params.xml.ns.resource.lists.ListType1;
import ietf.params.xml.ns.resource.lists.ListsFactory;
import ietf.params.xml.ns.resource.lists.ListsPackage;
import ietf.params.xml.ns.resource.lists.ResourceListsType;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.namespace.XMLNamespacePackage;
import org.eclipse.emf.ecore.xml.namespace.impl.XMLNamespacePackageImpl;
import org.eclipse.emf.ecore.xml.type.impl.XMLTypePackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ListsPackageImpl extends EPackageImpl implements ListsPackage {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.\n\n";

	/**
	 * Null until createPackageContents runs. This class gets no features of its own and inherits
	 * those of displayNameType1EClass through the supertype added in initializePackageContents.
	 */
	private EClass displayNameTypeEClass = null;

	/**
	 * Holds the display-name features, with the text value at position 0 and lang at position 1.
	 */
	private EClass displayNameType1EClass = null;

	/**
	 * Root class of a document; its four features are read by position, from mixed at 0 to
	 * resource lists at 3.
	 */
	private EClass documentRootEClass = null;

	private EClass entryRefTypeEClass = null;

	private EClass entryTypeEClass = null;

	private EClass externalTypeEClass = null;

	/**
	 * Like displayNameTypeEClass, a featureless class whose content all comes from its supertype,
	 * here listType1EClass.
	 */
	private EClass listTypeEClass = null;

	/**
	 * Carries the nine list features. Its list reference holds listTypeEClass objects, which are
	 * themselves listType1 objects, so lists can nest to any depth.
	 */
	private EClass listType1EClass = null;

	private EClass resourceListsTypeEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * @see ietf.params.xml.ns.resource.lists.ListsPackage#eNS_URI
	 * @see #init()
	 */
	private ListsPackageImpl() {
		// The factory handed to the superclass becomes the package's factory instance, which
		// getListsFactory casts back to ListsFactory.
		super(eNS_URI, ListsFactory.eINSTANCE);
	}

	/**
	 * Static, so it is shared by all callers and, once true, makes every later init call return
	 * the registered package at once.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ListsPackage init() {
		// Later calls return whatever the global registry holds for eNS_URI, cast to ListsPackage,
		// without building anything.
		if (isInited) return (ListsPackage)EPackage.Registry.INSTANCE.getEPackage(ListsPackage.eNS_URI);

		// Obtain or create and register package
		ListsPackageImpl theListsPackage = (ListsPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(ListsPackage.eNS_URI) instanceof ListsPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(ListsPackage.eNS_URI) : new ListsPackageImpl());

		// Set before the dependent packages are initialized, so a call back into init during the
		// steps below takes the early return instead of building the package a second time.
		isInited = true;

		// Initialize simple dependencies
		XMLNamespacePackageImpl.init();
		// Both packages must be in the registry before initializePackageContents, which fetches
		// them from it to type the string, URI and lang attributes.
		XMLTypePackageImpl.init();

		// Create package meta-data objects
		theListsPackage.createPackageContents();

		// Initialize created meta-data
		theListsPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theListsPackage.freeze();

		return theListsPackage;
	}

	public EClass getDisplayNameType() {
		// Returns null if createPackageContents has not run yet; init runs it before returning.
		return displayNameTypeEClass;
	}

	public EClass getDisplayNameType1() {
		return displayNameType1EClass;
	}

	public EAttribute getDisplayNameType1_Value() {
		// Positions follow the order of the create calls in createPackageContents: value was
		// created first, so it is at index 0 and lang at 1. Changing either side alone makes these
		// casts pick the wrong feature or fail.
		return (EAttribute)displayNameType1EClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getDisplayNameType1_Lang() {
		return (EAttribute)displayNameType1EClass.getEStructuralFeatures().get(1);
	}

	public EClass getDocumentRoot() {
		return documentRootEClass;
	}

	public EAttribute getDocumentRoot_Mixed() {
		// Mixed, prefix map, schema location and resource lists sit at indexes 0 to 3, the order
		// in which createPackageContents adds them to documentRootEClass.
		return (EAttribute)documentRootEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDocumentRoot_XMLNSPrefixMap() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(1);
	}

	public EReference getDocumentRoot_XSISchemaLocation() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(2);
	}

	public EReference getDocumentRoot_ResourceLists() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(3);
	}

	public EClass getEntryRefType() {
		return entryRefTypeEClass;
	}

	public EReference getEntryRefType_DisplayName() {
		// The entry-ref, entry and external classes share one layout: display name at 0, element
		// wildcard at 1, their own attribute at 2 and attribute wildcard at 3.
		return (EReference)entryRefTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getEntryRefType_Any() {
		return (EAttribute)entryRefTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getEntryRefType_Ref() {
		return (EAttribute)entryRefTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getEntryRefType_AnyAttribute() {
		return (EAttribute)entryRefTypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getEntryType() {
		return entryTypeEClass;
	}

	public EReference getEntryType_DisplayName() {
		return (EReference)entryTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getEntryType_Any() {
		return (EAttribute)entryTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getEntryType_Uri() {
		return (EAttribute)entryTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getEntryType_AnyAttribute() {
		return (EAttribute)entryTypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getExternalType() {
		return externalTypeEClass;
	}

	public EReference getExternalType_DisplayName() {
		return (EReference)externalTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getExternalType_Any() {
		return (EAttribute)externalTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getExternalType_Anchor() {
		return (EAttribute)externalTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getExternalType_AnyAttribute() {
		return (EAttribute)externalTypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getListType() {
		return listTypeEClass;
	}

	public EClass getListType1() {
		return listType1EClass;
	}

	public EReference getListType1_DisplayName() {
		// List features run from display name at 0 to the attribute wildcard at 8. The four
		// element references come first, then the two element wildcards, the name and the
		// attribute wildcard.
		return (EReference)listType1EClass.getEStructuralFeatures().get(0);
	}

	public EReference getListType1_List() {
		return (EReference)listType1EClass.getEStructuralFeatures().get(1);
	}

	public EReference getListType1_External() {
		return (EReference)listType1EClass.getEStructuralFeatures().get(2);
	}

	public EReference getListType1_Entry() {
		return (EReference)listType1EClass.getEStructuralFeatures().get(3);
	}

	public EReference getListType1_EntryRef() {
		return (EReference)listType1EClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getListType1_Any() {
		return (EAttribute)listType1EClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getListType1_Any1() {
		return (EAttribute)listType1EClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getListType1_Name() {
		return (EAttribute)listType1EClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getListType1_AnyAttribute() {
		return (EAttribute)listType1EClass.getEStructuralFeatures().get(8);
	}

	public EClass getResourceListsType() {
		return resourceListsTypeEClass;
	}

	public EAttribute getResourceListsType_Group() {
		// The group feature map is at 0 and the list reference at 1.
		return (EAttribute)resourceListsTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getResourceListsType_List() {
		return (EReference)resourceListsTypeEClass.getEStructuralFeatures().get(1);
	}

	public ListsFactory getListsFactory() {
		// Casts the factory that the constructor passed to the superclass back to its model type.
		return (ListsFactory)getEFactoryInstance();
	}

	/**
	 * Per instance, unlike the static isInited, so each package object builds its contents once.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Without this guard a second call would add another full set of classes and features to
		// the package.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		displayNameTypeEClass = createEClass(DISPLAY_NAME_TYPE);

		displayNameType1EClass = createEClass(DISPLAY_NAME_TYPE1);
		// Value before lang gives value index 0 and lang index 1.
		createEAttribute(displayNameType1EClass, DISPLAY_NAME_TYPE1__VALUE);
		createEAttribute(displayNameType1EClass, DISPLAY_NAME_TYPE1__LANG);

		documentRootEClass = createEClass(DOCUMENT_ROOT);
		// Created in the order mixed, prefix map, schema location, resource lists, giving indexes
		// 0 to 3.
		createEAttribute(documentRootEClass, DOCUMENT_ROOT__MIXED);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
		createEReference(documentRootEClass, DOCUMENT_ROOT__RESOURCE_LISTS);

		entryRefTypeEClass = createEClass(ENTRY_REF_TYPE);
		// Display name, any, ref and any attribute come in that order. entryTypeEClass and
		// externalTypeEClass below repeat the same order, with uri and anchor in the third place.
		createEReference(entryRefTypeEClass, ENTRY_REF_TYPE__DISPLAY_NAME);
		createEAttribute(entryRefTypeEClass, ENTRY_REF_TYPE__ANY);
		createEAttribute(entryRefTypeEClass, ENTRY_REF_TYPE__REF);
		createEAttribute(entryRefTypeEClass, ENTRY_REF_TYPE__ANY_ATTRIBUTE);

		entryTypeEClass = createEClass(ENTRY_TYPE);
		createEReference(entryTypeEClass, ENTRY_TYPE__DISPLAY_NAME);
		createEAttribute(entryTypeEClass, ENTRY_TYPE__ANY);
		createEAttribute(entryTypeEClass, ENTRY_TYPE__URI);
		createEAttribute(entryTypeEClass, ENTRY_TYPE__ANY_ATTRIBUTE);

		externalTypeEClass = createEClass(EXTERNAL_TYPE);
		createEReference(externalTypeEClass, EXTERNAL_TYPE__DISPLAY_NAME);
		createEAttribute(externalTypeEClass, EXTERNAL_TYPE__ANY);
		createEAttribute(externalTypeEClass, EXTERNAL_TYPE__ANCHOR);
		createEAttribute(externalTypeEClass, EXTERNAL_TYPE__ANY_ATTRIBUTE);

		// No features are created here; ListType gets all of its content from ListType1 once the
		// supertype is added.
		listTypeEClass = createEClass(LIST_TYPE);

		listType1EClass = createEClass(LIST_TYPE1);
		// Nine features in this order give indexes 0 to 8. The wildcard names ":5", ":6" and ":8"
		// in the annotations carry the same numbers as these positions.
		createEReference(listType1EClass, LIST_TYPE1__DISPLAY_NAME);
		createEReference(listType1EClass, LIST_TYPE1__LIST);
		createEReference(listType1EClass, LIST_TYPE1__EXTERNAL);
		createEReference(listType1EClass, LIST_TYPE1__ENTRY);
		createEReference(listType1EClass, LIST_TYPE1__ENTRY_REF);
		createEAttribute(listType1EClass, LIST_TYPE1__ANY);
		createEAttribute(listType1EClass, LIST_TYPE1__ANY1);
		createEAttribute(listType1EClass, LIST_TYPE1__NAME);
		createEAttribute(listType1EClass, LIST_TYPE1__ANY_ATTRIBUTE);

		resourceListsTypeEClass = createEClass(RESOURCE_LISTS_TYPE);
		// Group is created first, so it is at 0 and the list reference at 1.
		createEAttribute(resourceListsTypeEClass, RESOURCE_LISTS_TYPE__GROUP);
		createEReference(resourceListsTypeEClass, RESOURCE_LISTS_TYPE__LIST);
	}

	/**
	 * Guards initializePackageContents the same way isCreated guards createPackageContents.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Must run after createPackageContents, since every class field and feature getter used
		// below reads what that method built.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		// The namespace URI set here matches the one init used to look the package up in the
		// registry.
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		XMLTypePackageImpl theXMLTypePackage = (XMLTypePackageImpl)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackageImpl.eNS_URI);
		// Both casts rely on init having initialized these packages first. ecorePackage, used
		// below for feature-map and map-entry types, comes from the superclass.
		XMLNamespacePackageImpl theXMLNamespacePackage = (XMLNamespacePackageImpl)EPackage.Registry.INSTANCE.getEPackage(XMLNamespacePackage.eNS_URI);

		// Add supertypes to classes
		displayNameTypeEClass.getESuperTypes().add(this.getDisplayNameType1());
		// DisplayNameType inherits value and lang, and ListType inherits all nine list features.
		// EntryType types its display name as DisplayNameType while the other classes use
		// DisplayNameType1, and ListType1's list reference holds ListType.
		listTypeEClass.getESuperTypes().add(this.getListType1());

		// Initialize classes and features
		initEClass(displayNameTypeEClass, DisplayNameType.class, "DisplayNameType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Each initEClass binds a class to its Java interface and name; none of the classes here
		// is abstract or an interface.
		initEClass(displayNameType1EClass, DisplayNameType1.class, "DisplayNameType1", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The arguments after the name are default value, lower and upper bound and containing
		// class, then the flags. Bounds 0 and 1 make value an optional single string.
		initEAttribute(getDisplayNameType1_Value(), theXMLTypePackage.getString(), "value", null, 0, 1, DisplayNameType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Typed with the lang type of the XML namespace package, and paired with the annotation
		// that places lang in the XML namespace.
		initEAttribute(getDisplayNameType1_Lang(), theXMLNamespacePackage.getLangType(), "lang", null, 0, 1, DisplayNameType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(documentRootEClass, DocumentRoot.class, "DocumentRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// An upper bound of -1 means unbounded. Entries are feature-map entries and are not
		// unique, so mixed content is kept as an ordered list of entries that may repeat.
		initEAttribute(getDocumentRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Composite map entries of string pairs, marked transient so they are not saved as
		// features of their own.
		initEReference(getDocumentRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDocumentRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A bound of -2 marks the upper bound as unspecified. Being transient, volatile and
		// derived, resource lists has no stored value of its own in the model.
		initEReference(getDocumentRoot_ResourceLists(), this.getResourceListsType(), null, "resourceLists", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(entryRefTypeEClass, EntryRefType.class, "EntryRefType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getEntryRefType_DisplayName(), this.getDisplayNameType1(), null, "displayName", null, 0, 1, EntryRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEntryRefType_Any(), ecorePackage.getEFeatureMapEntry(), "any", null, 0, -1, EntryRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Bounds 1 and 1 make ref required, and the same holds for uri on EntryType. Anchor on
		// ExternalType has a lower bound of 0 and may be absent.
		initEAttribute(getEntryRefType_Ref(), theXMLTypePackage.getAnyURI(), "ref", null, 1, 1, EntryRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEntryRefType_AnyAttribute(), ecorePackage.getEFeatureMapEntry(), "anyAttribute", null, 0, -1, EntryRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(entryTypeEClass, EntryType.class, "EntryType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Unlike the other classes, EntryType's display name is typed DisplayNameType, the
		// subclass of DisplayNameType1.
		initEReference(getEntryType_DisplayName(), this.getDisplayNameType(), null, "displayName", null, 0, 1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEntryType_Any(), ecorePackage.getEFeatureMapEntry(), "any", null, 0, -1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEntryType_Uri(), theXMLTypePackage.getAnyURI(), "uri", null, 1, 1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getEntryType_AnyAttribute(), ecorePackage.getEFeatureMapEntry(), "anyAttribute", null, 0, -1, EntryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(externalTypeEClass, ExternalType.class, "ExternalType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getExternalType_DisplayName(), this.getDisplayNameType1(), null, "displayName", null, 0, 1, ExternalType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExternalType_Any(), ecorePackage.getEFeatureMapEntry(), "any", null, 0, -1, ExternalType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExternalType_Anchor(), theXMLTypePackage.getAnyURI(), "anchor", null, 0, 1, ExternalType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getExternalType_AnyAttribute(), ecorePackage.getEFeatureMapEntry(), "anyAttribute", null, 0, -1, ExternalType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(listTypeEClass, ListType.class, "ListType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(listType1EClass, ListType1.class, "ListType1", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getListType1_DisplayName(), this.getDisplayNameType1(), null, "displayName", null, 0, 1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Composite and unbounded, so a list owns its nested lists, externals, entries and entry
		// refs, each held in order.
		initEReference(getListType1_List(), this.getListType(), null, "list", null, 0, -1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getListType1_External(), this.getExternalType(), null, "external", null, 0, -1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getListType1_Entry(), this.getEntryType(), null, "entry", null, 0, -1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getListType1_EntryRef(), this.getEntryRefType(), null, "entryRef", null, 0, -1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListType1_Any(), ecorePackage.getEFeatureMapEntry(), "any", null, 0, -1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A second unbounded element wildcard next to any; in this metadata the two differ only in
		// name and position.
		initEAttribute(getListType1_Any1(), ecorePackage.getEFeatureMapEntry(), "any1", null, 0, -1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Name is an optional single string, unlike the required ref and uri attributes.
		initEAttribute(getListType1_Name(), theXMLTypePackage.getString(), "name", null, 0, 1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListType1_AnyAttribute(), ecorePackage.getEFeatureMapEntry(), "anyAttribute", null, 0, -1, ListType1.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(resourceListsTypeEClass, ResourceListsType.class, "ResourceListsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Unbounded feature map, not unique, that stores the list elements in order.
		initEAttribute(getResourceListsType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, ResourceListsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Transient, volatile and derived, so list is not stored on its own; its annotation places
		// it in the group map.
		initEReference(getResourceListsType_List(), this.getListType1(), null, "list", null, 0, -1, ResourceListsType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 * The wildcards take elements and attributes of other namespaces with lax processing, as the
	 * resource-lists schema declares them, so client extensions load and save back.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation below is keyed by this one source string, which EMF's XML handling
		// looks up to map features to XML names.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		// Each details array is read in pairs as key and value, so it must keep an even length.
		addAnnotation
		  (displayNameTypeEClass,
		   source,
		   new String[] {
			 "name", "display-name_._type",
			 "kind", "simple"
		   });
		// Kind simple gives DisplayNameType1 text content, held in the value attribute annotated
		// next.
		addAnnotation
		  (displayNameType1EClass,
		   source,
		   new String[] {
			 "name", "display-nameType",
			 "kind", "simple"
		   });
		// Marks value as the element's text content, not an XML attribute or child element.
		addAnnotation
		  (getDisplayNameType1_Value(),
		   source,
		   new String[] {
			 "name", ":0",
			 "kind", "simple"
		   });
		// Lang is written as an attribute in the XML namespace, not in the target namespace.
		addAnnotation
		  (getDisplayNameType1_Lang(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "lang",
			 "namespace", "http://www.w3.org/XML/1998/namespace"
		   });
		addAnnotation
		  (documentRootEClass,
		   source,
		   new String[] {
			 "name", "",
			 "kind", "mixed"
		   });
		// The mixed wildcard takes elements at the document's top level.
		addAnnotation
		  (getDocumentRoot_Mixed(),
		   source,
		   new String[] {
			 "kind", "elementWildcard",
			 "name", ":mixed"
		   });
		// These two map features carry the namespace prefix declarations and the schema locations
		// of the document.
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
		// The resource-lists element in the target namespace is the document's root element.
		addAnnotation
		  (getDocumentRoot_ResourceLists(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "resource-lists",
			 "namespace", "##targetNamespace"
		   });
		// Element-only content: text between child elements is not kept for this class.
		addAnnotation
		  (entryRefTypeEClass,
		   source,
		   new String[] {
			 "name", "entry-refType",
			 "kind", "elementOnly"
		   });
		// Child elements are qualified with the target namespace. The ref, uri, anchor and name
		// attributes carry no namespace key and stay unqualified.
		addAnnotation
		  (getEntryRefType_DisplayName(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "display-name",
			 "namespace", "##targetNamespace"
		   });
		// The number in the wildcard name equals the feature's position, 1 here; the same holds
		// for the attribute wildcard ":3".
		addAnnotation
		  (getEntryRefType_Any(),
		   source,
		   new String[] {
			 "kind", "elementWildcard",
			 "wildcards", "##other",
			 "name", ":1",
			 "processing", "lax"
		   });
		addAnnotation
		  (getEntryRefType_Ref(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "ref"
		   });
		addAnnotation
		  (getEntryRefType_AnyAttribute(),
		   source,
		   new String[] {
			 "kind", "attributeWildcard",
			 "wildcards", "##other",
			 "name", ":3",
			 "processing", "lax"
		   });
		addAnnotation
		  (entryTypeEClass,
		   source,
		   new String[] {
			 "name", "entryType",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getEntryType_DisplayName(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "display-name",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getEntryType_Any(),
		   source,
		   new String[] {
			 "kind", "elementWildcard",
			 "wildcards", "##other",
			 "name", ":1",
			 "processing", "lax"
		   });
		addAnnotation
		  (getEntryType_Uri(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "uri"
		   });
		addAnnotation
		  (getEntryType_AnyAttribute(),
		   source,
		   new String[] {
			 "kind", "attributeWildcard",
			 "wildcards", "##other",
			 "name", ":3",
			 "processing", "lax"
		   });
		addAnnotation
		  (externalTypeEClass,
		   source,
		   new String[] {
			 "name", "externalType",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getExternalType_DisplayName(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "display-name",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getExternalType_Any(),
		   source,
		   new String[] {
			 "kind", "elementWildcard",
			 "wildcards", "##other",
			 "name", ":1",
			 "processing", "lax"
		   });
		addAnnotation
		  (getExternalType_Anchor(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "anchor"
		   });
		addAnnotation
		  (getExternalType_AnyAttribute(),
		   source,
		   new String[] {
			 "kind", "attributeWildcard",
			 "wildcards", "##other",
			 "name", ":3",
			 "processing", "lax"
		   });
		addAnnotation
		  (listTypeEClass,
		   source,
		   new String[] {
			 "name", "list_._type",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (listType1EClass,
		   source,
		   new String[] {
			 "name", "listType",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getListType1_DisplayName(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "display-name",
			 "namespace", "##targetNamespace"
		   });
		// Four element references of a list, one per kind of child. A list child nests a full list
		// again.
		addAnnotation
		  (getListType1_List(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "list",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getListType1_External(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "external",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getListType1_Entry(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "entry",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getListType1_EntryRef(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "entry-ref",
			 "namespace", "##targetNamespace"
		   });
		// Two element wildcards sit in one class, at positions 5 and 6, and both accept elements
		// of other namespaces.
		addAnnotation
		  (getListType1_Any(),
		   source,
		   new String[] {
			 "kind", "elementWildcard",
			 "wildcards", "##other",
			 "name", ":5",
			 "processing", "lax"
		   });
		addAnnotation
		  (getListType1_Any1(),
		   source,
		   new String[] {
			 "kind", "elementWildcard",
			 "wildcards", "##other",
			 "name", ":6",
			 "processing", "lax"
		   });
		addAnnotation
		  (getListType1_Name(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "name"
		   });
		addAnnotation
		  (getListType1_AnyAttribute(),
		   source,
		   new String[] {
			 "kind", "attributeWildcard",
			 "wildcards", "##other",
			 "name", ":8",
			 "processing", "lax"
		   });
		addAnnotation
		  (resourceListsTypeEClass,
		   source,
		   new String[] {
			 "name", "resource-lists_._type",
			 "kind", "elementOnly"
		   });
		// Kind group makes this feature map hold the members of a model group; the list feature
		// below names it with group "#group:0".
		addAnnotation
		  (getResourceListsType_Group(),
		   source,
		   new String[] {
			 "kind", "group",
			 "name", "group:0"
		   });
		// The "#group:0" entry places list elements inside the group feature map, which is why the
		// list reference is derived and volatile.
		addAnnotation
		  (getResourceListsType_List(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "list",
			 "namespace", "##targetNamespace",
			 "group", "#group:0"
		   });
	}

} //ListsPackageImpl
