package ietf.params.xml.ns.resource.lists;

/**
 * 
 *            The list definition is the definition of a resource list
 *          
 */
public interface ListType extends ListType1 {
	/**
	 * Adds no features. ListsPackage maps every LIST_TYPE id to the matching LIST_TYPE1 id, with a
	 * count of 9.
	 */
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Contoso \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Contoso Ltd. 2006  All Rights Reserved. \n\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Contoso Ltd.\n\n";


} // ListType
