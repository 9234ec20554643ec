package ietf.params.xml.ns.resource.lists;

/**
 * 
 *            The displayNameType is an element defined for use in
 *            resource-lists
 *           
 */
public interface DisplayNameType1 {
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Contoso \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Contoso Ltd. 2006  All Rights Reserved. \n\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Contoso Ltd.\n\n";


	/**
	 * Returns the value of the '<em><b>Value</b></em>' attribute.
	 * @return the value of the '<em>Value</em>' attribute.
	 * @see #setValue(String)
	 */
	String getValue();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.DisplayNameType1#getValue <em>Value</em>}' attribute.
	 * @param value the new value of the '<em>Value</em>' attribute.
	 * @see #getValue()
	 */
	void setValue(String value);

	/**
	 * Returns the value of the '<em><b>Lang</b></em>' attribute.
	 * @return the value of the '<em>Lang</em>' attribute.
	 * @see #setLang(String)
	 */
	String getLang();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.DisplayNameType1#getLang <em>Lang</em>}' attribute.
	 * @param value the new value of the '<em>Lang</em>' attribute.
	 * @see #getLang()
	 */
	void setLang(String value);

} // DisplayNameType1
