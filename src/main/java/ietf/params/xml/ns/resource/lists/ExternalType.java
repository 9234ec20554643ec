package ietf.params.xml.ns.resource.lists;

import commonj.sdo.Sequence;

/**
 * 
 *            The externalType is an xcap resource pointer to
 *            a list defined elsewhere 
 *           
 */
public interface ExternalType {
	/**
	 * ListsPackage ids are Display Name 0, Any 1, Anchor 2 and Any Attribute 3, for a count of 4.
	 * Anchor is held as a plain String, and nothing here checks its form. The display name accepts
	 * any DisplayNameType1, including DisplayNameType instances.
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
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.ExternalType#getDisplayName <em>Display Name</em>}' containment reference.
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
	 * Returns the value of the '<em><b>Anchor</b></em>' attribute.
	 * @return the value of the '<em>Anchor</em>' attribute.
	 * @see #setAnchor(String)
	 */
	String getAnchor();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.ExternalType#getAnchor <em>Anchor</em>}' attribute.
	 * @param value the new value of the '<em>Anchor</em>' attribute.
	 * @see #getAnchor()
	 */
	void setAnchor(String value);

	/**
	 * Returns the value of the '<em><b>Any Attribute</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Any Attribute</em>' attribute list.
	 */
	Sequence getAnyAttribute();

} // ExternalType
