package ietf.params.xml.ns.resource.lists;

import commonj.sdo.Sequence;

import java.util.List;

/**
 * 
 *             The list element stands for a list or a set of entries in a list
 *             resource (richlist)
 *           
 */
public interface ListType1 {
	/**
	 * ListsPackage gives the nine features ids 0 to 8 in this order: Display Name, List, External,
	 * Entry, Entry Ref, Any, Any1, Name, Any Attribute. The child lists are raw Lists. getList
	 * holds ListType elements, so nesting recurses through the subtype, while
	 * ResourceListsType.getList holds ListType1. Any and Any1 are separate Sequences with ids 5
	 * and 6. A new feature takes id 9 and raises LIST_TYPE1_FEATURE_COUNT, from which
	 * LIST_TYPE_FEATURE_COUNT is derived.
	 */
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Contoso \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Contoso Ltd. 2006  All Rights Reserved. \n\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Contoso Ltd.\n\n";


	/**
	 * Returns the value of the '<em><b>Display Name</b></em>' containment reference.
	 * @return the value of the '<em>Display Name</em>' containment reference.
	 * @see #setDisplayName(DisplayNameType1)
	 */
	DisplayNameType1 getDisplayName();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.ListType1#getDisplayName <em>Display Name</em>}' containment reference.
	 * @param value the new value of the '<em>Display Name</em>' containment reference.
	 * @see #getDisplayName()
	 */
	void setDisplayName(DisplayNameType1 value);

	/**
	 * Returns the value of the '<em><b>List</b></em>' containment reference list.
	 * The list contents are of type {@link ietf.params.xml.ns.resource.lists.ListType}.
	 * @return the value of the '<em>List</em>' containment reference list.
	 */
	List getList();

	/**
	 * Returns the value of the '<em><b>External</b></em>' containment reference list.
	 * The list contents are of type {@link ietf.params.xml.ns.resource.lists.ExternalType}.
	 * @return the value of the '<em>External</em>' containment reference list.
	 */
	List getExternal();

	/**
	 * Returns the value of the '<em><b>Entry</b></em>' containment reference list.
	 * The list contents are of type {@link ietf.params.xml.ns.resource.lists.EntryType}.
	 * @return the value of the '<em>Entry</em>' containment reference list.
	 */
	List getEntry();

	/**
	 * Returns the value of the '<em><b>Entry Ref</b></em>' containment reference list.
	 * The list contents are of type {@link ietf.params.xml.ns.resource.lists.EntryRefType}.
	 * @return the value of the '<em>Entry Ref</em>' containment reference list.
	 */
	List getEntryRef();

	/**
	 * Returns the value of the '<em><b>Any</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Any</em>' attribute list.
	 */
	Sequence getAny();

	/**
	 * Returns the value of the '<em><b>Any1</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Any1</em>' attribute list.
	 */
	Sequence getAny1();

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	String getName();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.ListType1#getName <em>Name</em>}' attribute.
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Any Attribute</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Any Attribute</em>' attribute list.
	 */
	Sequence getAnyAttribute();

} // ListType1
