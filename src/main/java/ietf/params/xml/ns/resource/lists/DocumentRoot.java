package ietf.params.xml.ns.resource.lists;

import commonj.sdo.Sequence;

import java.util.Map;

/**
 * 
 *       The Resource Lists schema definition is used to convey
 *       resource lists, richlists, or other list types.  The
 *       latter may be in the form of additional schema definitions.
 *     
 */
public interface DocumentRoot {
	/**
	 * ListsPackage numbers these features in declared order: Mixed 0, XMLNS Prefix Map 1, XSI
	 * Schema Location 2 and Resource Lists 3, for a count of 4. The ids must be kept in step with
	 * the accessors. Mixed is a Sequence. The two maps are raw Map values whose keys and values
	 * are Strings.
	 */
	static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Contoso \n\n" +
		"5724-O05\n\n" +
		"(C) Copyright Contoso Ltd. 2006  All Rights Reserved. \n\n"+
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Contoso Ltd.\n\n";


    /**
     * Returns the value of the '<em><b>Mixed</b></em>' attribute list.
     * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
     * @return the value of the '<em>Mixed</em>' attribute list.
     */
    Sequence getMixed();

    /**
     * Returns the value of the '<em><b>XMLNS Prefix Map</b></em>' map.
     * The key is of type {@link java.lang.String},
     * and the value is of type {@link java.lang.String},
     * @return the value of the '<em>XMLNS Prefix Map</em>' map.
     */
    Map getXMLNSPrefixMap();

    /**
     * Returns the value of the '<em><b>XSI Schema Location</b></em>' map.
     * The key is of type {@link java.lang.String},
     * and the value is of type {@link java.lang.String},
     * @return the value of the '<em>XSI Schema Location</em>' map.
     */
    Map getXSISchemaLocation();

    /**
     * Returns the value of the '<em><b>Resource Lists</b></em>' containment reference.
     * @return the value of the '<em>Resource Lists</em>' containment reference.
     * @see #setResourceLists(ResourceListsType)
     */
    ResourceListsType getResourceLists();

    /**
     * Sets the value of the '{@link ietf.params.xml.ns.resource.lists.DocumentRoot#getResourceLists <em>Resource Lists</em>}' containment reference.
     * @param value the new value of the '<em>Resource Lists</em>' containment reference.
     * @see #getResourceLists()
     */
    void setResourceLists(ResourceListsType value);

} // DocumentRoot
