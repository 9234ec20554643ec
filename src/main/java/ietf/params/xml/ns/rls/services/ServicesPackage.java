package ietf.params.xml.ns.rls.services;

import ietf.params.xml.ns.rls.services.impl.ServicesPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>and each data type</li>
 * </ul>
 * @see ietf.params.xml.ns.rls.services.ServicesFactory
 */
public interface ServicesPackage extends EPackage {
	/**
       * The copyright string.
     */ 
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
        "Licensed Materials - Property of IBM \n\n" + //$NON-NLS-1$
        "5724-O05\n\n" + //$NON-NLS-1$
        "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
        "IBM Corp.\n\n"; //$NON-NLS-1$


	/**
	 * The package name.
	 */
	String eNAME = "services";

	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "urn:ietf:params:xml:ns:rls-services";

	/**
	 * The package namespace name.
	 */
	String eNS_PREFIX = "rs";

	/**
	 * The singleton instance of the package.
	 */
	ServicesPackage eINSTANCE = ServicesPackageImpl.init();

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.rls.services.impl.DocumentRootImpl <em>Document Root</em>}' class.
	 * @see ietf.params.xml.ns.rls.services.impl.DocumentRootImpl
	 * @see ietf.params.xml.ns.rls.services.impl.ServicesPackageImpl#getDocumentRoot()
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
	 * The feature id for the '<em><b>Rls Services</b></em>' containment reference.
	 */
	int DOCUMENT_ROOT__RLS_SERVICES = 3;

	/**
	 * The number of structural features of the '<em>Document Root</em>' class.
	 */
	int DOCUMENT_ROOT_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.rls.services.impl.PackagesTypeImpl <em>Packages Type</em>}' class.
	 * @see ietf.params.xml.ns.rls.services.impl.PackagesTypeImpl
	 * @see ietf.params.xml.ns.rls.services.impl.ServicesPackageImpl#getPackagesType()
	 */
	int PACKAGES_TYPE = 1;

	/**
	 * The feature id for the '<em><b>Group</b></em>' attribute list.
	 */
	int PACKAGES_TYPE__GROUP = 0;

	/**
	 * The feature id for the '<em><b>Package</b></em>' attribute list.
	 */
	int PACKAGES_TYPE__PACKAGE = 1;

	/**
	 * The feature id for the '<em><b>Any</b></em>' attribute list.
	 */
	int PACKAGES_TYPE__ANY = 2;

	/**
	 * The number of structural features of the '<em>Packages Type</em>' class.
	 */
	int PACKAGES_TYPE_FEATURE_COUNT = 3;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.rls.services.impl.RlsServicesTypeImpl <em>Rls Services Type</em>}' class.
	 * @see ietf.params.xml.ns.rls.services.impl.RlsServicesTypeImpl
	 * @see ietf.params.xml.ns.rls.services.impl.ServicesPackageImpl#getRlsServicesType()
	 */
	int RLS_SERVICES_TYPE = 2;

	/**
	 * The feature id for the '<em><b>Group</b></em>' attribute list.
	 */
	int RLS_SERVICES_TYPE__GROUP = 0;

	/**
	 * The feature id for the '<em><b>Service</b></em>' containment reference list.
	 */
	int RLS_SERVICES_TYPE__SERVICE = 1;

	/**
	 * The number of structural features of the '<em>Rls Services Type</em>' class.
	 */
	int RLS_SERVICES_TYPE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '<em>Service Type</em>' class.
	 * @see ietf.params.xml.ns.rls.services.impl.ServicesPackageImpl#getServiceType()
	 */
	int SERVICE_TYPE = 3;

	/**
	 * The feature id for the '<em><b>Resource List</b></em>' attribute.
	 */
	int SERVICE_TYPE__RESOURCE_LIST = 0;

	/**
	 * The feature id for the '<em><b>List</b></em>' containment reference.
	 */
	int SERVICE_TYPE__LIST = 1;

	/**
	 * The feature id for the '<em><b>Packages</b></em>' containment reference.
	 */
	int SERVICE_TYPE__PACKAGES = 2;

	/**
	 * The feature id for the '<em><b>Any</b></em>' attribute list.
	 */
	int SERVICE_TYPE__ANY = 3;

	/**
	 * The feature id for the '<em><b>Uri</b></em>' attribute.
	 */
	int SERVICE_TYPE__URI = 4;

	/**
	 * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
	 */
	int SERVICE_TYPE__ANY_ATTRIBUTE = 5;

	/**
	 * The number of structural features of the '<em>Service Type</em>' class.
	 */
	int SERVICE_TYPE_FEATURE_COUNT = 6;

	/**
	 * The meta object id for the '<em>Package Type</em>' data type.
	 * @see ietf.params.xml.ns.rls.services.impl.ServicesPackageImpl#getPackageType()
	 */
	int PACKAGE_TYPE = 4;


	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.rls.services.DocumentRoot <em>Document Root</em>}'.
	 * @return the meta object for class '<em>Document Root</em>'.
	 * @see ietf.params.xml.ns.rls.services.DocumentRoot
	 */
	EClass getDocumentRoot();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.rls.services.DocumentRoot#getMixed <em>Mixed</em>}'.
	 * @return the meta object for the attribute list '<em>Mixed</em>'.
	 * @see ietf.params.xml.ns.rls.services.DocumentRoot#getMixed()
	 * @see #getDocumentRoot()
	 */
	EAttribute getDocumentRoot_Mixed();

	/**
	 * Returns the meta object for the map '{@link ietf.params.xml.ns.rls.services.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}'.
	 * @return the meta object for the map '<em>XMLNS Prefix Map</em>'.
	 * @see ietf.params.xml.ns.rls.services.DocumentRoot#getXMLNSPrefixMap()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_XMLNSPrefixMap();

	/**
	 * Returns the meta object for the map '{@link ietf.params.xml.ns.rls.services.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}'.
	 * @return the meta object for the map '<em>XSI Schema Location</em>'.
	 * @see ietf.params.xml.ns.rls.services.DocumentRoot#getXSISchemaLocation()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_XSISchemaLocation();

	/**
	 * Returns the meta object for the containment reference '{@link ietf.params.xml.ns.rls.services.DocumentRoot#getRlsServices <em>Rls Services</em>}'.
	 * @return the meta object for the containment reference '<em>Rls Services</em>'.
	 * @see ietf.params.xml.ns.rls.services.DocumentRoot#getRlsServices()
	 * @see #getDocumentRoot()
	 */
	EReference getDocumentRoot_RlsServices();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.rls.services.PackagesType <em>Packages Type</em>}'.
	 * @return the meta object for class '<em>Packages Type</em>'.
	 * @see ietf.params.xml.ns.rls.services.PackagesType
	 */
	EClass getPackagesType();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.rls.services.PackagesType#getGroup <em>Group</em>}'.
	 * @return the meta object for the attribute list '<em>Group</em>'.
	 * @see ietf.params.xml.ns.rls.services.PackagesType#getGroup()
	 * @see #getPackagesType()
	 */
	EAttribute getPackagesType_Group();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.rls.services.PackagesType#getPackage <em>Package</em>}'.
	 * @return the meta object for the attribute list '<em>Package</em>'.
	 * @see ietf.params.xml.ns.rls.services.PackagesType#getPackage()
	 * @see #getPackagesType()
	 */
	EAttribute getPackagesType_Package();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.rls.services.PackagesType#getAny <em>Any</em>}'.
	 * @return the meta object for the attribute list '<em>Any</em>'.
	 * @see ietf.params.xml.ns.rls.services.PackagesType#getAny()
	 * @see #getPackagesType()
	 */
	EAttribute getPackagesType_Any();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.rls.services.RlsServicesType <em>Rls Services Type</em>}'.
	 * @return the meta object for class '<em>Rls Services Type</em>'.
	 * @see ietf.params.xml.ns.rls.services.RlsServicesType
	 */
	EClass getRlsServicesType();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.rls.services.RlsServicesType#getGroup <em>Group</em>}'.
	 * @return the meta object for the attribute list '<em>Group</em>'.
	 * @see ietf.params.xml.ns.rls.services.RlsServicesType#getGroup()
	 * @see #getRlsServicesType()
	 */
	EAttribute getRlsServicesType_Group();

	/**
	 * Returns the meta object for the containment reference list '{@link ietf.params.xml.ns.rls.services.RlsServicesType#getService <em>Service</em>}'.
	 * @return the meta object for the containment reference list '<em>Service</em>'.
	 * @see ietf.params.xml.ns.rls.services.RlsServicesType#getService()
	 * @see #getRlsServicesType()
	 */
	EReference getRlsServicesType_Service();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.rls.services.ServiceType <em>Service Type</em>}'.
	 * @return the meta object for class '<em>Service Type</em>'.
	 * @see ietf.params.xml.ns.rls.services.ServiceType
	 */
	EClass getServiceType();

	/**
	 * Returns the meta object for the attribute '{@link ietf.params.xml.ns.rls.services.ServiceType#getResourceList <em>Resource List</em>}'.
	 * @return the meta object for the attribute '<em>Resource List</em>'.
	 * @see ietf.params.xml.ns.rls.services.ServiceType#getResourceList()
	 * @see #getServiceType()
	 */
	EAttribute getServiceType_ResourceList();

	/**
	 * Returns the meta object for the containment reference '{@link ietf.params.xml.ns.rls.services.ServiceType#getList <em>List</em>}'.
	 * @return the meta object for the containment reference '<em>List</em>'.
	 * @see ietf.params.xml.ns.rls.services.ServiceType#getList()
	 * @see #getServiceType()
	 */
	EReference getServiceType_List();

	/**
	 * Returns the meta object for the containment reference '{@link ietf.params.xml.ns.rls.services.ServiceType#getPackages <em>Packages</em>}'.
	 * @return the meta object for the containment reference '<em>Packages</em>'.
	 * @see ietf.params.xml.ns.rls.services.ServiceType#getPackages()
	 * @see #getServiceType()
	 */
	EReference getServiceType_Packages();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.rls.services.ServiceType#getAny <em>Any</em>}'.
	 * @return the meta object for the attribute list '<em>Any</em>'.
	 * @see ietf.params.xml.ns.rls.services.ServiceType#getAny()
	 * @see #getServiceType()
	 */
	EAttribute getServiceType_Any();

	/**
	 * Returns the meta object for the attribute '{@link ietf.params.xml.ns.rls.services.ServiceType#getUri <em>Uri</em>}'.
	 * @return the meta object for the attribute '<em>Uri</em>'.
	 * @see ietf.params.xml.ns.rls.services.ServiceType#getUri()
	 * @see #getServiceType()
	 */
	EAttribute getServiceType_Uri();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.rls.services.ServiceType#getAnyAttribute <em>Any Attribute</em>}'.
	 * @return the meta object for the attribute list '<em>Any Attribute</em>'.
	 * @see ietf.params.xml.ns.rls.services.ServiceType#getAnyAttribute()
	 * @see #getServiceType()
	 */
	EAttribute getServiceType_AnyAttribute();

	/**
	 * Returns the meta object for the data type '<em>Package Type</em>'.
	 * @return the meta object for the data type '<em>Package Type</em>'.
	 */
	EDataType getPackageType();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	ServicesFactory getServicesFactory();

} //ServicesPackage
