package ietf.params.xml.ns.resource.lists;

import ietf.params.xml.ns.resource.lists.impl.ListsFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * @see ietf.params.xml.ns.resource.lists.ListsPackage
 * @generated
 */
public interface ListsFactory extends EFactory {
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Contoso \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Contoso Ltd. 2006  All Rights Reserved. \n\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Contoso Ltd.\n\n";


	/**
	 * The singleton instance of the factory.
	 * @generated
	 */
	ListsFactory eINSTANCE = new ListsFactoryImpl();

	/**
	 * Returns a new object of class '<em>Display Name Type</em>'.
	 * @return a new object of class '<em>Display Name Type</em>'.
	 * @generated
	 */
	DisplayNameType createDisplayNameType();

	/**
	 * Returns a new object of class '<em>Display Name Type1</em>'.
	 * @return a new object of class '<em>Display Name Type1</em>'.
	 * @generated
	 */
	DisplayNameType1 createDisplayNameType1();

	/**
	 * Returns a new object of class '<em>Document Root</em>'.
	 * @return a new object of class '<em>Document Root</em>'.
	 * @generated
	 */
	DocumentRoot createDocumentRoot();

	/**
	 * Returns a new object of class '<em>Entry Ref Type</em>'.
	 * @return a new object of class '<em>Entry Ref Type</em>'.
	 * @generated
	 */
	EntryRefType createEntryRefType();

	/**
	 * Returns a new object of class '<em>Entry Type</em>'.
	 * @return a new object of class '<em>Entry Type</em>'.
	 * @generated
	 */
	EntryType createEntryType();

	/**
	 * Returns a new object of class '<em>External Type</em>'.
	 * @return a new object of class '<em>External Type</em>'.
	 * @generated
	 */
	ExternalType createExternalType();

	/**
	 * Returns a new object of class '<em>List Type</em>'.
	 * @return a new object of class '<em>List Type</em>'.
	 * @generated
	 */
	ListType createListType();

	/**
	 * Returns a new object of class '<em>List Type1</em>'.
	 * @return a new object of class '<em>List Type1</em>'.
	 * @generated
	 */
	ListType1 createListType1();

	/**
	 * Returns a new object of class '<em>Resource Lists Type</em>'.
	 * @return a new object of class '<em>Resource Lists Type</em>'.
	 * @generated
	 */
	ResourceListsType createResourceListsType();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 * @generated
	 */
	ListsPackage getListsPackage();

} // ListsFactory
