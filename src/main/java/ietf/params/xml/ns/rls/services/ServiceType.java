package ietf.params.xml.ns.rls.services;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.ListType1;

/**
 * A representation of the model object '<em><b>Service Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link ietf.params.xml.ns.rls.services.ServiceType#getResourceList <em>Resource List</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.ServiceType#getList <em>List</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.ServiceType#getPackages <em>Packages</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.ServiceType#getAny <em>Any</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.ServiceType#getUri <em>Uri</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.ServiceType#getAnyAttribute <em>Any Attribute</em>}</li>
 * </ul>
 * </p>
 *
 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getServiceType()
 */
public interface ServiceType {
	/**
       * The copyright string.
     */ 
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
        "Licensed Materials - Property of IBM \n\n" + //$NON-NLS-1$
        "5724-O05\n\n" + //$NON-NLS-1$
        "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
        "IBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Returns the value of the '<em><b>Resource List</b></em>' attribute.
	 * @return the value of the '<em>Resource List</em>' attribute.
	 * @see #setResourceList(String)
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getServiceType_ResourceList()
	 */
	String getResourceList();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.rls.services.ServiceType#getResourceList <em>Resource List</em>}' attribute.
	 * @param value the new value of the '<em>Resource List</em>' attribute.
	 * @see #getResourceList()
	 */
	void setResourceList(String value);

	/**
	 * Returns the value of the '<em><b>List</b></em>' containment reference.
	 * @return the value of the '<em>List</em>' containment reference.
	 * @see #setList(ListType1)
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getServiceType_List()
	 */
	ListType1 getList();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.rls.services.ServiceType#getList <em>List</em>}' containment reference.
	 * @param value the new value of the '<em>List</em>' containment reference.
	 * @see #getList()
	 */
	void setList(ListType1 value);

	/**
	 * Returns the value of the '<em><b>Packages</b></em>' containment reference.
	 * @return the value of the '<em>Packages</em>' containment reference.
	 * @see #setPackages(PackagesType)
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getServiceType_Packages()
	 */
	PackagesType getPackages();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.rls.services.ServiceType#getPackages <em>Packages</em>}' containment reference.
	 * @param value the new value of the '<em>Packages</em>' containment reference.
	 * @see #getPackages()
	 */
	void setPackages(PackagesType value);

	/**
	 * Returns the value of the '<em><b>Any</b></em>' attribute list.
	 * @return the value of the '<em>Any</em>' attribute list.
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getServiceType_Any()
	 */
	Sequence getAny();

	/**
	 * Returns the value of the '<em><b>Uri</b></em>' attribute.
	 * @return the value of the '<em>Uri</em>' attribute.
	 * @see #setUri(String)
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getServiceType_Uri()
	 */
	String getUri();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.rls.services.ServiceType#getUri <em>Uri</em>}' attribute.
	 * @param value the new value of the '<em>Uri</em>' attribute.
	 * @see #getUri()
	 */
	void setUri(String value);

	/**
	 * Returns the value of the '<em><b>Any Attribute</b></em>' attribute list.
	 * @return the value of the '<em>Any Attribute</em>' attribute list.
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getServiceType_AnyAttribute()
	 */
	Sequence getAnyAttribute();

} // ServiceType
