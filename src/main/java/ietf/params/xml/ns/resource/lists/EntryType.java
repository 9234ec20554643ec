package ietf.params.xml.ns.resource.lists;

import commonj.sdo.Sequence;

/**
 * 
 *            The entry element is a pointer to a remote xcap
 *            resource, which cannot be further requested since
 *            it contains for example a resource other than a resource
 *            list or it points to a resource list or richlist which 
 *            is not accessible by the potential requestor.
 *         
 */
public interface EntryType {
	/**
	 * This display name is typed DisplayNameType, the subtype, so setDisplayName does not compile
	 * with a plain DisplayNameType1. EntryRefType, ExternalType and ListType1 accept either type.
	 * ListsPackage ids are Display Name 0, Any 1, Uri 2 and Any Attribute 3, for a count of 4. Uri
	 * takes the slot that holds Ref or Anchor in the matching types.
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
	 * @see #setDisplayName(DisplayNameType)
	 */
	DisplayNameType getDisplayName();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.EntryType#getDisplayName <em>Display Name</em>}' containment reference.
	 * @param value the new value of the '<em>Display Name</em>' containment reference.
	 * @see #getDisplayName()
	 */
	void setDisplayName(DisplayNameType value);

	/**
	 * Returns the value of the '<em><b>Any</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Any</em>' attribute list.
	 */
	Sequence getAny();

	/**
	 * Returns the value of the '<em><b>Uri</b></em>' attribute.
	 * @return the value of the '<em>Uri</em>' attribute.
	 * @see #setUri(String)
	 */
	String getUri();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.EntryType#getUri <em>Uri</em>}' attribute.
	 * @param value the new value of the '<em>Uri</em>' attribute.
	 * @see #getUri()
	 */
	void setUri(String value);

	/**
	 * Returns the value of the '<em><b>Any Attribute</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Any Attribute</em>' attribute list.
	 */
	Sequence getAnyAttribute();

} // EntryType
