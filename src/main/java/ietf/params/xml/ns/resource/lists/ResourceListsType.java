package ietf.params.xml.ns.resource.lists;

import commonj.sdo.Sequence;

import java.util.List;

/**
 * 
 *       The Resource Lists schema definition is used to convey
 *       resource lists, richlists, or other list types.  The
 *       latter may be in the form of additional schema definitions.
 *     
 */
public interface ResourceListsType {
	/**
	 * Group has id 0 and is a Sequence. List has id 1 and holds ListType1 elements. The count is
	 * 2. Lists nested below use ListType instead, and both types share the same nine features.
	 */
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Contoso \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Contoso Ltd. 2006  All Rights Reserved. \n\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Contoso Ltd.\n\n";


	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Group</em>' attribute list.
	 */
	Sequence getGroup();

	/**
	 * Returns the value of the '<em><b>List</b></em>' containment reference list.
	 * The list contents are of type {@link ietf.params.xml.ns.resource.lists.ListType1}.
	 * @return the value of the '<em>List</em>' containment reference list.
	 */
	List getList();

} // ResourceListsType
