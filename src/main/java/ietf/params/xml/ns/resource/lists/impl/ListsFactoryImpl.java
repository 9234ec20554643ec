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

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the resource-lists model objects. Constructors such as ListTypeImpl's are protected, so
 * code outside this package creates them through this factory.
 */
public class ListsFactoryImpl extends EFactoryImpl implements ListsFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft \n\n5724-O05\n\n(C) Copyright Examplesoft Ltd. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExamplesoft Ltd.\n\n";

	/**
	 * Classifier IDs 0 to 8 must match the numbering in ListsPackage. A mismatch would build the
	 * wrong type without any error.
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case 0:
			return (EObject) createDisplayNameType();
		case 1:
			return (EObject) createDisplayNameType1();
		case 2:
			return (EObject) createDocumentRoot();
		case 3:
			return (EObject) createEntryRefType();
		case 4:
			return (EObject) createEntryType();
		case 5:
			return (EObject) createExternalType();
		case 6:
			return (EObject) createListType();
		case 7:
			return (EObject) createListType1();
		case 8:
			return (EObject) createResourceListsType();
		// An EClass with any other ID is rejected by name instead of returning null.
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName()
					+ "' is not a valid classifier");
		}
	}

	/**
	 * Creates a new instance of the '<em>Display Name Type</em>'.
	 * 
	 */
	public DisplayNameType createDisplayNameType() {
		DisplayNameTypeImpl displayNameType = new DisplayNameTypeImpl();
		return displayNameType;
	}

	/**
	 * Creates a new instance of the '<em>Display Name Type1</em>'.
	 * 
	 */
	public DisplayNameType1 createDisplayNameType1() {
		DisplayNameType1Impl displayNameType1 = new DisplayNameType1Impl();
		return displayNameType1;
	}

	/**
	 * Creates a new instance of the '<em>Document Root</em>'.
	 * 
	 */
	public DocumentRoot createDocumentRoot() {
		DocumentRootImpl documentRoot = new DocumentRootImpl();
		return documentRoot;
	}

	/**
	 * Creates a new instance of the '<em>Entry Ref Type</em>'.
	 * 
	 */
	public EntryRefType createEntryRefType() {
		EntryRefTypeImpl entryRefType = new EntryRefTypeImpl();
		return entryRefType;
	}

	/**
	 * Creates a new instance of the '<em>Entry Type</em>'.
	 * 
	 */
	public EntryType createEntryType() {
		EntryTypeImpl entryType = new EntryTypeImpl();
		return entryType;
	}

	/**
	 * Creates a new instance of the '<em>External Type</em>'.
	 * 
	 */
	public ExternalType createExternalType() {
		ExternalTypeImpl externalType = new ExternalTypeImpl();
		return externalType;
	}

	/**
	 * Creates a new instance of the '<em>List Type</em>'.
	 * 
	 */
	public ListType createListType() {
		// The result is exposed only through its interface, which keeps the implementation class
		// out of callers' signatures.
		ListTypeImpl listType = new ListTypeImpl();
		return listType;
	}

	/**
	 * Creates a new instance of the '<em>List Type1</em>'.
	 * 
	 */
	public ListType1 createListType1() {
		ListType1Impl listType1 = new ListType1Impl();
		return listType1;
	}

	/**
	 * Creates a new instance of the '<em>Resource Lists Type</em>'.
	 * 
	 */
	public ResourceListsType createResourceListsType() {
		ResourceListsTypeImpl resourceListsType = new ResourceListsTypeImpl();
		return resourceListsType;
	}

	/**
	 * Returns the package supported by this factory.
	 * 
	 */
	public ListsPackage getListsPackage() {
		// This is the package this factory was registered with, cast to the specific type. It is
		// null until a package is attached.
		return (ListsPackage) getEPackage();
	}

	/**
	 * Returns the static singleton directly, so it works even before any factory instance is bound
	 * to a package.
	 */
	public static ListsPackage getPackage() {
		return ListsPackage.eINSTANCE;
	}

} //ListsFactoryImpl
