/*
 * Declares a display-name interface that adds nothing to DisplayNameType1, so both share the same
 * value and lang accessors.
 */
package ietf.params.xml.ns.resource.lists;

public interface DisplayNameType extends DisplayNameType1 {
	/**
	 * This constant hides the same-named one inherited from DisplayNameType1.
	 */
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Contoso \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Contoso Ltd. 2006  All Rights Reserved. \n\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Contoso Ltd.\n\n";


} // DisplayNameType
