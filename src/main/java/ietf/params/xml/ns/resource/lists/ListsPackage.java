package ietf.params.xml.ns.resource.lists;

import ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>and each feature of each class</li>
 * </ul>
 * @see ietf.params.xml.ns.resource.lists.ListsFactory
 * @model kind="package"
 * @generated
 */
public interface ListsPackage extends EPackage {
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Contoso \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Contoso Ltd. 2006  All Rights Reserved. \n\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Contoso Ltd.\n\n";


	/**
	 * The package name.
	 * @generated
	 */
	static final String eNAME = "lists";

	/**
	 * The package namespace URI.
	 * @generated
	 */
	static final String eNS_URI = "urn:ietf:params:xml:ns:resource-lists";

	/**
	 * The package namespace name.
	 * @generated
	 */
	static final String eNS_PREFIX = "rl";

	/**
	 * The singleton instance of the package.
	 * @generated
	 */
	ListsPackage eINSTANCE = ListsPackageImpl.init();

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.DisplayNameType1Impl <em>Display Name Type1</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.DisplayNameType1Impl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getDisplayNameType1()
	 * @generated
	 */
	int DISPLAY_NAME_TYPE1 = 1;

	/**
	 * The feature id for the '<em><b>Value</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DISPLAY_NAME_TYPE1__VALUE = 0;

	/**
	 * The feature id for the '<em><b>Lang</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DISPLAY_NAME_TYPE1__LANG = 1;

	/**
	 * The number of structural features of the '<em>Display Name Type1</em>' class.
	 * @generated
	 * @ordered
	 */
	int DISPLAY_NAME_TYPE1_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.DisplayNameTypeImpl <em>Display Name Type</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.DisplayNameTypeImpl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getDisplayNameType()
	 * @generated
	 */
	int DISPLAY_NAME_TYPE = 0;

	/**
	 * The feature id for the '<em><b>Value</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DISPLAY_NAME_TYPE__VALUE = DISPLAY_NAME_TYPE1__VALUE;

	/**
	 * The feature id for the '<em><b>Lang</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DISPLAY_NAME_TYPE__LANG = DISPLAY_NAME_TYPE1__LANG;

	/**
	 * The number of structural features of the '<em>Display Name Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int DISPLAY_NAME_TYPE_FEATURE_COUNT = DISPLAY_NAME_TYPE1_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.DocumentRootImpl <em>Document Root</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.DocumentRootImpl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getDocumentRoot()
	 * @generated
	 */
	int DOCUMENT_ROOT = 2;

	/**
	 * The feature id for the '<em><b>Mixed</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int DOCUMENT_ROOT__MIXED = 0;

	/**
	 * The feature id for the '<em><b>XMLNS Prefix Map</b></em>' map.
	 * @generated
	 * @ordered
	 */
	int DOCUMENT_ROOT__XMLNS_PREFIX_MAP = 1;

	/**
	 * The feature id for the '<em><b>XSI Schema Location</b></em>' map.
	 * @generated
	 * @ordered
	 */
	int DOCUMENT_ROOT__XSI_SCHEMA_LOCATION = 2;

	/**
	 * The feature id for the '<em><b>Resource Lists</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int DOCUMENT_ROOT__RESOURCE_LISTS = 3;

	/**
	 * The number of structural features of the '<em>Document Root</em>' class.
	 * @generated
	 * @ordered
	 */
	int DOCUMENT_ROOT_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.EntryRefTypeImpl <em>Entry Ref Type</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.EntryRefTypeImpl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getEntryRefType()
	 * @generated
	 */
	int ENTRY_REF_TYPE = 3;

	/**
	 * The feature id for the '<em><b>Display Name</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int ENTRY_REF_TYPE__DISPLAY_NAME = 0;

	/**
	 * The feature id for the '<em><b>Any</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int ENTRY_REF_TYPE__ANY = 1;

	/**
	 * The feature id for the '<em><b>Ref</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int ENTRY_REF_TYPE__REF = 2;

	/**
	 * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int ENTRY_REF_TYPE__ANY_ATTRIBUTE = 3;

	/**
	 * The number of structural features of the '<em>Entry Ref Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int ENTRY_REF_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.EntryTypeImpl <em>Entry Type</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.EntryTypeImpl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getEntryType()
	 * @generated
	 */
	int ENTRY_TYPE = 4;

	/**
	 * The feature id for the '<em><b>Display Name</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int ENTRY_TYPE__DISPLAY_NAME = 0;

	/**
	 * The feature id for the '<em><b>Any</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int ENTRY_TYPE__ANY = 1;

	/**
	 * The feature id for the '<em><b>Uri</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int ENTRY_TYPE__URI = 2;

	/**
	 * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int ENTRY_TYPE__ANY_ATTRIBUTE = 3;

	/**
	 * The number of structural features of the '<em>Entry Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int ENTRY_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.ExternalTypeImpl <em>External Type</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.ExternalTypeImpl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getExternalType()
	 * @generated
	 */
	int EXTERNAL_TYPE = 5;

	/**
	 * The feature id for the '<em><b>Display Name</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int EXTERNAL_TYPE__DISPLAY_NAME = 0;

	/**
	 * The feature id for the '<em><b>Any</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int EXTERNAL_TYPE__ANY = 1;

	/**
	 * The feature id for the '<em><b>Anchor</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int EXTERNAL_TYPE__ANCHOR = 2;

	/**
	 * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int EXTERNAL_TYPE__ANY_ATTRIBUTE = 3;

	/**
	 * The number of structural features of the '<em>External Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int EXTERNAL_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.ListType1Impl <em>List Type1</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.ListType1Impl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getListType1()
	 * @generated
	 */
	int LIST_TYPE1 = 7;

	/**
	 * The feature id for the '<em><b>Display Name</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__DISPLAY_NAME = 0;

	/**
	 * The feature id for the '<em><b>List</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__LIST = 1;

	/**
	 * The feature id for the '<em><b>External</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__EXTERNAL = 2;

	/**
	 * The feature id for the '<em><b>Entry</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__ENTRY = 3;

	/**
	 * The feature id for the '<em><b>Entry Ref</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__ENTRY_REF = 4;

	/**
	 * The feature id for the '<em><b>Any</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__ANY = 5;

	/**
	 * The feature id for the '<em><b>Any1</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__ANY1 = 6;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__NAME = 7;

	/**
	 * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1__ANY_ATTRIBUTE = 8;

	/**
	 * The number of structural features of the '<em>List Type1</em>' class.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE1_FEATURE_COUNT = 9;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.ListTypeImpl <em>List Type</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.ListTypeImpl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getListType()
	 * @generated
	 */
	int LIST_TYPE = 6;

	/**
	 * The feature id for the '<em><b>Display Name</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__DISPLAY_NAME = LIST_TYPE1__DISPLAY_NAME;

	/**
	 * The feature id for the '<em><b>List</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__LIST = LIST_TYPE1__LIST;

	/**
	 * The feature id for the '<em><b>External</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__EXTERNAL = LIST_TYPE1__EXTERNAL;

	/**
	 * The feature id for the '<em><b>Entry</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__ENTRY = LIST_TYPE1__ENTRY;

	/**
	 * The feature id for the '<em><b>Entry Ref</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__ENTRY_REF = LIST_TYPE1__ENTRY_REF;

	/**
	 * The feature id for the '<em><b>Any</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__ANY = LIST_TYPE1__ANY;

	/**
	 * The feature id for the '<em><b>Any1</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__ANY1 = LIST_TYPE1__ANY1;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__NAME = LIST_TYPE1__NAME;

	/**
	 * The feature id for the '<em><b>Any Attribute</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE__ANY_ATTRIBUTE = LIST_TYPE1__ANY_ATTRIBUTE;

	/**
	 * The number of structural features of the '<em>List Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int LIST_TYPE_FEATURE_COUNT = LIST_TYPE1_FEATURE_COUNT + 0;

	/**
	 * The meta object id for the '{@link ietf.params.xml.ns.resource.lists.impl.ResourceListsTypeImpl <em>Resource Lists Type</em>}' class.
	 * @see ietf.params.xml.ns.resource.lists.impl.ResourceListsTypeImpl
	 * @see ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl#getResourceListsType()
	 * @generated
	 */
	int RESOURCE_LISTS_TYPE = 8;

	/**
	 * The feature id for the '<em><b>Group</b></em>' attribute list.
	 * @generated
	 * @ordered
	 */
	int RESOURCE_LISTS_TYPE__GROUP = 0;

	/**
	 * The feature id for the '<em><b>List</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int RESOURCE_LISTS_TYPE__LIST = 1;

	/**
	 * The number of structural features of the '<em>Resource Lists Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int RESOURCE_LISTS_TYPE_FEATURE_COUNT = 2;


	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.DisplayNameType <em>Display Name Type</em>}'.
	 * @return the meta object for class '<em>Display Name Type</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DisplayNameType
	 * @generated
	 */
	EClass getDisplayNameType();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.DisplayNameType1 <em>Display Name Type1</em>}'.
	 * @return the meta object for class '<em>Display Name Type1</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DisplayNameType1
	 * @generated
	 */
	EClass getDisplayNameType1();

	/**
	 * Returns the meta object for the attribute '{@link ietf.params.xml.ns.resource.lists.DisplayNameType1#getValue <em>Value</em>}'.
	 * @return the meta object for the attribute '<em>Value</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DisplayNameType1#getValue()
	 * @see #getDisplayNameType1()
	 * @generated
	 */
	EAttribute getDisplayNameType1_Value();

	/**
	 * Returns the meta object for the attribute '{@link ietf.params.xml.ns.resource.lists.DisplayNameType1#getLang <em>Lang</em>}'.
	 * @return the meta object for the attribute '<em>Lang</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DisplayNameType1#getLang()
	 * @see #getDisplayNameType1()
	 * @generated
	 */
	EAttribute getDisplayNameType1_Lang();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.DocumentRoot <em>Document Root</em>}'.
	 * @return the meta object for class '<em>Document Root</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DocumentRoot
	 * @generated
	 */
	EClass getDocumentRoot();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.DocumentRoot#getMixed <em>Mixed</em>}'.
	 * @return the meta object for the attribute list '<em>Mixed</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DocumentRoot#getMixed()
	 * @see #getDocumentRoot()
	 * @generated
	 */
	EAttribute getDocumentRoot_Mixed();

	/**
	 * Returns the meta object for the map '{@link ietf.params.xml.ns.resource.lists.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}'.
	 * @return the meta object for the map '<em>XMLNS Prefix Map</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DocumentRoot#getXMLNSPrefixMap()
	 * @see #getDocumentRoot()
	 * @generated
	 */
	EReference getDocumentRoot_XMLNSPrefixMap();

	/**
	 * Returns the meta object for the map '{@link ietf.params.xml.ns.resource.lists.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}'.
	 * @return the meta object for the map '<em>XSI Schema Location</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DocumentRoot#getXSISchemaLocation()
	 * @see #getDocumentRoot()
	 * @generated
	 */
	EReference getDocumentRoot_XSISchemaLocation();

	/**
	 * Returns the meta object for the containment reference '{@link ietf.params.xml.ns.resource.lists.DocumentRoot#getResourceLists <em>Resource Lists</em>}'.
	 * @return the meta object for the containment reference '<em>Resource Lists</em>'.
	 * @see ietf.params.xml.ns.resource.lists.DocumentRoot#getResourceLists()
	 * @see #getDocumentRoot()
	 * @generated
	 */
	EReference getDocumentRoot_ResourceLists();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.EntryRefType <em>Entry Ref Type</em>}'.
	 * @return the meta object for class '<em>Entry Ref Type</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryRefType
	 * @generated
	 */
	EClass getEntryRefType();

	/**
	 * Returns the meta object for the containment reference '{@link ietf.params.xml.ns.resource.lists.EntryRefType#getDisplayName <em>Display Name</em>}'.
	 * @return the meta object for the containment reference '<em>Display Name</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryRefType#getDisplayName()
	 * @see #getEntryRefType()
	 * @generated
	 */
	EReference getEntryRefType_DisplayName();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.EntryRefType#getAny <em>Any</em>}'.
	 * @return the meta object for the attribute list '<em>Any</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryRefType#getAny()
	 * @see #getEntryRefType()
	 * @generated
	 */
	EAttribute getEntryRefType_Any();

	/**
	 * Returns the meta object for the attribute '{@link ietf.params.xml.ns.resource.lists.EntryRefType#getRef <em>Ref</em>}'.
	 * @return the meta object for the attribute '<em>Ref</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryRefType#getRef()
	 * @see #getEntryRefType()
	 * @generated
	 */
	EAttribute getEntryRefType_Ref();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.EntryRefType#getAnyAttribute <em>Any Attribute</em>}'.
	 * @return the meta object for the attribute list '<em>Any Attribute</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryRefType#getAnyAttribute()
	 * @see #getEntryRefType()
	 * @generated
	 */
	EAttribute getEntryRefType_AnyAttribute();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.EntryType <em>Entry Type</em>}'.
	 * @return the meta object for class '<em>Entry Type</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryType
	 * @generated
	 */
	EClass getEntryType();

	/**
	 * Returns the meta object for the containment reference '{@link ietf.params.xml.ns.resource.lists.EntryType#getDisplayName <em>Display Name</em>}'.
	 * @return the meta object for the containment reference '<em>Display Name</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryType#getDisplayName()
	 * @see #getEntryType()
	 * @generated
	 */
	EReference getEntryType_DisplayName();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.EntryType#getAny <em>Any</em>}'.
	 * @return the meta object for the attribute list '<em>Any</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryType#getAny()
	 * @see #getEntryType()
	 * @generated
	 */
	EAttribute getEntryType_Any();

	/**
	 * Returns the meta object for the attribute '{@link ietf.params.xml.ns.resource.lists.EntryType#getUri <em>Uri</em>}'.
	 * @return the meta object for the attribute '<em>Uri</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryType#getUri()
	 * @see #getEntryType()
	 * @generated
	 */
	EAttribute getEntryType_Uri();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.EntryType#getAnyAttribute <em>Any Attribute</em>}'.
	 * @return the meta object for the attribute list '<em>Any Attribute</em>'.
	 * @see ietf.params.xml.ns.resource.lists.EntryType#getAnyAttribute()
	 * @see #getEntryType()
	 * @generated
	 */
	EAttribute getEntryType_AnyAttribute();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.ExternalType <em>External Type</em>}'.
	 * @return the meta object for class '<em>External Type</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ExternalType
	 * @generated
	 */
	EClass getExternalType();

	/**
	 * Returns the meta object for the containment reference '{@link ietf.params.xml.ns.resource.lists.ExternalType#getDisplayName <em>Display Name</em>}'.
	 * @return the meta object for the containment reference '<em>Display Name</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ExternalType#getDisplayName()
	 * @see #getExternalType()
	 * @generated
	 */
	EReference getExternalType_DisplayName();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.ExternalType#getAny <em>Any</em>}'.
	 * @return the meta object for the attribute list '<em>Any</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ExternalType#getAny()
	 * @see #getExternalType()
	 * @generated
	 */
	EAttribute getExternalType_Any();

	/**
	 * Returns the meta object for the attribute '{@link ietf.params.xml.ns.resource.lists.ExternalType#getAnchor <em>Anchor</em>}'.
	 * @return the meta object for the attribute '<em>Anchor</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ExternalType#getAnchor()
	 * @see #getExternalType()
	 * @generated
	 */
	EAttribute getExternalType_Anchor();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.ExternalType#getAnyAttribute <em>Any Attribute</em>}'.
	 * @return the meta object for the attribute list '<em>Any Attribute</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ExternalType#getAnyAttribute()
	 * @see #getExternalType()
	 * @generated
	 */
	EAttribute getExternalType_AnyAttribute();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.ListType <em>List Type</em>}'.
	 * @return the meta object for class '<em>List Type</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType
	 * @generated
	 */
	EClass getListType();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.ListType1 <em>List Type1</em>}'.
	 * @return the meta object for class '<em>List Type1</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1
	 * @generated
	 */
	EClass getListType1();

	/**
	 * Returns the meta object for the containment reference '{@link ietf.params.xml.ns.resource.lists.ListType1#getDisplayName <em>Display Name</em>}'.
	 * @return the meta object for the containment reference '<em>Display Name</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getDisplayName()
	 * @see #getListType1()
	 * @generated
	 */
	EReference getListType1_DisplayName();

	/**
	 * Returns the meta object for the containment reference list '{@link ietf.params.xml.ns.resource.lists.ListType1#getList <em>List</em>}'.
	 * @return the meta object for the containment reference list '<em>List</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getList()
	 * @see #getListType1()
	 * @generated
	 */
	EReference getListType1_List();

	/**
	 * Returns the meta object for the containment reference list '{@link ietf.params.xml.ns.resource.lists.ListType1#getExternal <em>External</em>}'.
	 * @return the meta object for the containment reference list '<em>External</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getExternal()
	 * @see #getListType1()
	 * @generated
	 */
	EReference getListType1_External();

	/**
	 * Returns the meta object for the containment reference list '{@link ietf.params.xml.ns.resource.lists.ListType1#getEntry <em>Entry</em>}'.
	 * @return the meta object for the containment reference list '<em>Entry</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getEntry()
	 * @see #getListType1()
	 * @generated
	 */
	EReference getListType1_Entry();

	/**
	 * Returns the meta object for the containment reference list '{@link ietf.params.xml.ns.resource.lists.ListType1#getEntryRef <em>Entry Ref</em>}'.
	 * @return the meta object for the containment reference list '<em>Entry Ref</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getEntryRef()
	 * @see #getListType1()
	 * @generated
	 */
	EReference getListType1_EntryRef();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.ListType1#getAny <em>Any</em>}'.
	 * @return the meta object for the attribute list '<em>Any</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getAny()
	 * @see #getListType1()
	 * @generated
	 */
	EAttribute getListType1_Any();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.ListType1#getAny1 <em>Any1</em>}'.
	 * @return the meta object for the attribute list '<em>Any1</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getAny1()
	 * @see #getListType1()
	 * @generated
	 */
	EAttribute getListType1_Any1();

	/**
	 * Returns the meta object for the attribute '{@link ietf.params.xml.ns.resource.lists.ListType1#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getName()
	 * @see #getListType1()
	 * @generated
	 */
	EAttribute getListType1_Name();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.ListType1#getAnyAttribute <em>Any Attribute</em>}'.
	 * @return the meta object for the attribute list '<em>Any Attribute</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ListType1#getAnyAttribute()
	 * @see #getListType1()
	 * @generated
	 */
	EAttribute getListType1_AnyAttribute();

	/**
	 * Returns the meta object for class '{@link ietf.params.xml.ns.resource.lists.ResourceListsType <em>Resource Lists Type</em>}'.
	 * @return the meta object for class '<em>Resource Lists Type</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ResourceListsType
	 * @generated
	 */
	EClass getResourceListsType();

	/**
	 * Returns the meta object for the attribute list '{@link ietf.params.xml.ns.resource.lists.ResourceListsType#getGroup <em>Group</em>}'.
	 * @return the meta object for the attribute list '<em>Group</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ResourceListsType#getGroup()
	 * @see #getResourceListsType()
	 * @generated
	 */
	EAttribute getResourceListsType_Group();

	/**
	 * Returns the meta object for the containment reference list '{@link ietf.params.xml.ns.resource.lists.ResourceListsType#getList <em>List</em>}'.
	 * @return the meta object for the containment reference list '<em>List</em>'.
	 * @see ietf.params.xml.ns.resource.lists.ResourceListsType#getList()
	 * @see #getResourceListsType()
	 * @generated
	 */
	EReference getResourceListsType_List();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	ListsFactory getListsFactory();

} // ListsPackage
