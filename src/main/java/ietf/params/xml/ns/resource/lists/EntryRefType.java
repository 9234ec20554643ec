package ietf.params.xml.ns.resource.lists;

import commonj.sdo.Sequence;

/**
 * 
 *            The entryRefType is a pointer to a remote xcap
 *            resource, which needs to be fetched in order
 *            to obtain further information elements about this
 *            reference.
 *           
 */
public interface EntryRefType {
	/**
	 * ListsPackage ids are Display Name 0, Any 1, Ref 2 and Any Attribute 3, for a count of 4. The
	 * display name is typed DisplayNameType1, so a DisplayNameType also fits because it extends
	 * that interface. Any and Any Attribute are Sequences of FeatureMap entries, not Lists.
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
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.EntryRefType#getDisplayName <em>Display Name</em>}' containment reference.
	 * @param value the new value of the '<em>Display Name</em>' containment reference.
	 * @see #getDisplayName()
	 */
	void setDisplayName(DisplayNameType1 value);

	/**
	 * Returns the value of the '<em><b>Any</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Any</em>' attribute list.
	 */
	Sequence getAny();

	/**
	 * Returns the value of the '<em><b>Ref</b></em>' attribute.
	 * @return the value of the '<em>Ref</em>' attribute.
	 * @see #setRef(String)
	 */
	String getRef();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.EntryRefType#getRef <em>Ref</em>}' attribute.
	 * @param value the new value of the '<em>Ref</em>' attribute.
	 * @see #getRef()
	 */
	void setRef(String value);

	/**
	 * Returns the value of the '<em><b>Any Attribute</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Any Attribute</em>' attribute list.
	 */
	Sequence getAnyAttribute();

} // EntryRefType
