/*
 * Builds and holds the runtime metamodel of rls-services: four EClasses and one data type. init is
 * the entry point: it reuses or creates the package and initializes the XML type and
 * resource-lists packages. It then calls createPackageContents, which makes bare classes and
 * features in a fixed order, and initializePackageContents, which sets their types, bounds and
 * flags. Finally it freezes the package. The feature getters read features by position, so they
 * depend on that creation order. createExtendedMetaDataAnnotations attaches the XML names, kinds
 * and wildcard rules that map features to elements and attributes.
 */
package ietf.params.xml.ns.rls.services.impl;

import ietf.params.xml.ns.resource.lists.ListsPackage;
import ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl;
import ietf.params.xml.ns.rls.services.DocumentRoot;
import ietf.params.xml.ns.rls.services.PackagesType;
import ietf.params.xml.ns.rls.services.RlsServicesType;
import ietf.params.xml.ns.rls.services.ServiceType;
import ietf.params.xml.ns.rls.services.ServicesFactory;
import ietf.params.xml.ns.rls.services.ServicesPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.impl.XMLTypePackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ServicesPackageImpl extends EPackageImpl implements ServicesPackage {
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
        "Licensed Materials - Property of Example Vendor \n\n" + //$NON-NLS-1$
        "5724-O05\n\n" + //$NON-NLS-1$
        "(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
        "Example Vendor.\n\n"; //$NON-NLS-1$

	/**
	 * Set only by createPackageContents and null before it runs; the same holds for the other
	 * classifier fields.
	 */
	private EClass documentRootEClass = null;

	private EClass packagesTypeEClass = null;

	private EClass rlsServicesTypeEClass = null;

	private EClass serviceTypeEClass = null;

	private EDataType packageTypeEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#eNS_URI
	 * @see #init()
	 */
	private ServicesPackageImpl() {
		// Private, so init is the only path that creates a package here. It passes the namespace
		// URI and the factory singleton to the base class.
		super(eNS_URI, ServicesFactory.eINSTANCE);
	}

	/**
	 * Static, so it covers the whole class and not a single instance.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.  The service's list
	 * element is typed by the resource-lists package, which is therefore
	 * initialized first.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ServicesPackage init() {
		// Later calls return whatever the registry holds for the namespace URI.
		if (isInited) return (ServicesPackage)EPackage.Registry.INSTANCE.getEPackage(ServicesPackage.eNS_URI);

		// Obtain or create and register package
		ServicesPackageImpl theServicesPackage = (ServicesPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(ServicesPackage.eNS_URI) instanceof ServicesPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(ServicesPackage.eNS_URI) : new ServicesPackageImpl());

		// Set before the dependency steps, so any re-entrant call to init during them returns
		// early instead of repeating them.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackageImpl.init();
		// The resource-lists package must be registered before initializePackageContents looks it
		// up in the registry to type the service's list reference.
		ListsPackageImpl.init();

		// Create package meta-data objects
		theServicesPackage.createPackageContents();

		// Initialize created meta-data
		theServicesPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theServicesPackage.freeze();

		return theServicesPackage;
	}

	public EClass getDocumentRoot() {
		return documentRootEClass;
	}

	public EAttribute getDocumentRoot_Mixed() {
		// Positional access. Index 0 is valid only because mixed is the first feature that
		// createPackageContents adds to the document root.
		return (EAttribute)documentRootEClass.getEStructuralFeatures().get(0);
	}

	public EReference getDocumentRoot_XMLNSPrefixMap() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(1);
	}

	public EReference getDocumentRoot_XSISchemaLocation() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(2);
	}

	public EReference getDocumentRoot_RlsServices() {
		return (EReference)documentRootEClass.getEStructuralFeatures().get(3);
	}

	public EClass getPackagesType() {
		return packagesTypeEClass;
	}

	public EAttribute getPackagesType_Group() {
		return (EAttribute)packagesTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getPackagesType_Package() {
		return (EAttribute)packagesTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getPackagesType_Any() {
		return (EAttribute)packagesTypeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getRlsServicesType() {
		return rlsServicesTypeEClass;
	}

	public EAttribute getRlsServicesType_Group() {
		return (EAttribute)rlsServicesTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getRlsServicesType_Service() {
		return (EReference)rlsServicesTypeEClass.getEStructuralFeatures().get(1);
	}

	public EClass getServiceType() {
		return serviceTypeEClass;
	}

	public EAttribute getServiceType_ResourceList() {
		// The ServiceType indices 0 to 5 follow the creation order resourceList, list, packages,
		// any, uri, anyAttribute. Reordering one place without the other makes these getters
		// return the wrong feature.
		return (EAttribute)serviceTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getServiceType_List() {
		return (EReference)serviceTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getServiceType_Packages() {
		return (EReference)serviceTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getServiceType_Any() {
		return (EAttribute)serviceTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getServiceType_Uri() {
		return (EAttribute)serviceTypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getServiceType_AnyAttribute() {
		return (EAttribute)serviceTypeEClass.getEStructuralFeatures().get(5);
	}

	public EDataType getPackageType() {
		return packageTypeEDataType;
	}

	public ServicesFactory getServicesFactory() {
		return (ServicesFactory)getEFactoryInstance();
	}

	/**
	 * Per instance, unlike the static isInited flag.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Without this guard a second call would create duplicate classes and replace the fields.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		documentRootEClass = createEClass(DOCUMENT_ROOT);
		// The order of these calls sets each feature's position in its class, which the positional
		// getters depend on.
		createEAttribute(documentRootEClass, DOCUMENT_ROOT__MIXED);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XMLNS_PREFIX_MAP);
		createEReference(documentRootEClass, DOCUMENT_ROOT__XSI_SCHEMA_LOCATION);
		createEReference(documentRootEClass, DOCUMENT_ROOT__RLS_SERVICES);

		packagesTypeEClass = createEClass(PACKAGES_TYPE);
		createEAttribute(packagesTypeEClass, PACKAGES_TYPE__GROUP);
		createEAttribute(packagesTypeEClass, PACKAGES_TYPE__PACKAGE);
		createEAttribute(packagesTypeEClass, PACKAGES_TYPE__ANY);

		rlsServicesTypeEClass = createEClass(RLS_SERVICES_TYPE);
		createEAttribute(rlsServicesTypeEClass, RLS_SERVICES_TYPE__GROUP);
		createEReference(rlsServicesTypeEClass, RLS_SERVICES_TYPE__SERVICE);

		serviceTypeEClass = createEClass(SERVICE_TYPE);
		createEAttribute(serviceTypeEClass, SERVICE_TYPE__RESOURCE_LIST);
		createEReference(serviceTypeEClass, SERVICE_TYPE__LIST);
		createEReference(serviceTypeEClass, SERVICE_TYPE__PACKAGES);
		createEAttribute(serviceTypeEClass, SERVICE_TYPE__ANY);
		createEAttribute(serviceTypeEClass, SERVICE_TYPE__URI);
		createEAttribute(serviceTypeEClass, SERVICE_TYPE__ANY_ATTRIBUTE);

		// Create data types
		packageTypeEDataType = createEDataType(PACKAGE_TYPE);
	}

	/**
	 * Per-instance guard for initializePackageContents, separate from isCreated.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Needs createPackageContents to have run already, because the getters used below index
		// the feature lists.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		XMLTypePackageImpl theXMLTypePackage = (XMLTypePackageImpl)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackageImpl.eNS_URI);
		// Both casts expect init to have registered these packages already; otherwise the lookup
		// finds nothing to type the features with.
		ListsPackageImpl theListsPackage = (ListsPackageImpl)EPackage.Registry.INSTANCE.getEPackage(ListsPackage.eNS_URI);

		// Initialize classes and features
		initEClass(documentRootEClass, DocumentRoot.class, "DocumentRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The bounds 0 and -1 make mixed an unbounded many-valued feature, and !IS_UNIQUE allows
		// repeated entries.
		initEAttribute(getDocumentRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDocumentRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDocumentRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Transient, volatile and derived: the document root holds no field of its own for this
		// value.
		initEReference(getDocumentRoot_RlsServices(), this.getRlsServicesType(), null, "rlsServices", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(packagesTypeEClass, PackagesType.class, "PackagesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getPackagesType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, PackagesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Derived, transient and volatile: the package values are read from the group feature map,
		// which the annotation later ties to group:0.
		initEAttribute(getPackagesType_Package(), this.getPackageType(), "package", null, 0, -1, PackagesType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getPackagesType_Any(), ecorePackage.getEFeatureMapEntry(), "any", null, 0, -1, PackagesType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(rlsServicesTypeEClass, RlsServicesType.class, "RlsServicesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getRlsServicesType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, RlsServicesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Services are derived from the group feature map in the same way, not stored separately.
		initEReference(getRlsServicesType_Service(), this.getServiceType(), null, "service", null, 0, -1, RlsServicesType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(serviceTypeEClass, ServiceType.class, "ServiceType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// A single optional value typed as the XML anyURI.
		initEAttribute(getServiceType_ResourceList(), theXMLTypePackage.getAnyURI(), "resourceList", null, 0, 1, ServiceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A composite reference to the resource-lists ListType1. This is the containment that
		// setList in ServiceTypeImpl maintains through its inverse calls.
		initEReference(getServiceType_List(), theListsPackage.getListType1(), null, "list", null, 0, 1, ServiceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getServiceType_Packages(), this.getPackagesType(), null, "packages", null, 0, 1, ServiceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getServiceType_Any(), ecorePackage.getEFeatureMapEntry(), "any", null, 0, -1, ServiceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The lower bound of 1 marks uri as required, unlike the optional resourceList.
		initEAttribute(getServiceType_Uri(), theXMLTypePackage.getAnyURI(), "uri", null, 1, 1, ServiceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getServiceType_AnyAttribute(), ecorePackage.getEFeatureMapEntry(), "anyAttribute", null, 0, -1, ServiceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize data types
		initEDataType(packageTypeEDataType, String.class, "PackageType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 * The wildcards take elements and attributes of other namespaces with lax processing, as the
	 * rls-services schema declares them, so client extensions load and save back.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation below is stored under this one source key.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		// The document root is of kind mixed, so text can sit between elements.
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
		// rls-services is the top-level element in the package's target namespace.
		addAnnotation
		  (getDocumentRoot_RlsServices(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "rls-services",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (packagesTypeEClass,
		   source,
		   new String[] {
			 "name", "packagesType",
			 "kind", "elementOnly"
		   });
		// group:0 is the feature map that keeps the children in order. The package and any
		// features point to it with #group:0.
		addAnnotation
		  (getPackagesType_Group(),
		   source,
		   new String[] {
			 "kind", "group",
			 "name", "group:0"
		   });
		addAnnotation
		  (getPackagesType_Package(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "package",
			 "namespace", "##targetNamespace",
			 "group", "#group:0"
		   });
		// Takes elements from other namespaces with lax processing, so they are kept inside the
		// same ordered group.
		addAnnotation
		  (getPackagesType_Any(),
		   source,
		   new String[] {
			 "kind", "elementWildcard",
			 "wildcards", "##other",
			 "name", ":2",
			 "processing", "lax",
			 "group", "#group:0"
		   });
		// Declares the XML type of packageType as based on NMTOKEN.
		addAnnotation
		  (packageTypeEDataType,
		   source,
		   new String[] {
			 "name", "packageType",
			 "baseType", "http://www.eclipse.org/emf/2003/XMLType#NMTOKEN"
		   });
		addAnnotation
		  (rlsServicesTypeEClass,
		   source,
		   new String[] {
			 "name", "rls-services_._type",
			 "kind", "elementOnly"
		   });
		addAnnotation
		  (getRlsServicesType_Group(),
		   source,
		   new String[] {
			 "kind", "group",
			 "name", "group:0"
		   });
		// Each service element lives inside the rls-services group and is read from it.
		addAnnotation
		  (getRlsServicesType_Service(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "service",
			 "namespace", "##targetNamespace",
			 "group", "#group:0"
		   });
		addAnnotation
		  (serviceTypeEClass,
		   source,
		   new String[] {
			 "name", "serviceType",
			 "kind", "elementOnly"
		   });
		// resourceList is written as a resource-list element and not as an attribute.
		addAnnotation
		  (getServiceType_ResourceList(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "resource-list",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getServiceType_List(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "list",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getServiceType_Packages(),
		   source,
		   new String[] {
			 "kind", "element",
			 "name", "packages",
			 "namespace", "##targetNamespace"
		   });
		addAnnotation
		  (getServiceType_Any(),
		   source,
		   new String[] {
			 "kind", "elementWildcard",
			 "wildcards", "##other",
			 "name", ":3",
			 "processing", "lax"
		   });
		// uri is the only ServiceType feature written as a plain attribute.
		addAnnotation
		  (getServiceType_Uri(),
		   source,
		   new String[] {
			 "kind", "attribute",
			 "name", "uri"
		   });
		// Holds attributes from other namespaces on the service element, alongside uri.
		addAnnotation
		  (getServiceType_AnyAttribute(),
		   source,
		   new String[] {
			 "kind", "attributeWildcard",
			 "wildcards", "##other",
			 "name", ":5",
			 "processing", "lax"
		   });
	}

} //ServicesPackageImpl
