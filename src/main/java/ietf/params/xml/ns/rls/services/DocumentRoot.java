package ietf.params.xml.ns.rls.services;

import commonj.sdo.Sequence;

import java.util.Map;

/**
 * A representation of the model object '<em><b>Document Root</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link ietf.params.xml.ns.rls.services.DocumentRoot#getMixed <em>Mixed</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.DocumentRoot#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.DocumentRoot#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.DocumentRoot#getRlsServices <em>Rls Services</em>}</li>
 * </ul>
 * </p>
 *
 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getDocumentRoot()
 */
public interface DocumentRoot {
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
	 * Returns the value of the '<em><b>Mixed</b></em>' attribute list.
	 * @return the value of the '<em>Mixed</em>' attribute list.
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getDocumentRoot_Mixed()
	 */
	Sequence getMixed();

	/**
	 * Returns the value of the '<em><b>XMLNS Prefix Map</b></em>' map.
	 * @return the value of the '<em>XMLNS Prefix Map</em>' map.
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getDocumentRoot_XMLNSPrefixMap()
	 */
	Map getXMLNSPrefixMap();

	/**
	 * Returns the value of the '<em><b>XSI Schema Location</b></em>' map.
	 * @return the value of the '<em>XSI Schema Location</em>' map.
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getDocumentRoot_XSISchemaLocation()
	 */
	Map getXSISchemaLocation();

	/**
	 * Returns the value of the '<em><b>Rls Services</b></em>' containment reference.
	 * @return the value of the '<em>Rls Services</em>' containment reference.
	 * @see #setRlsServices(RlsServicesType)
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getDocumentRoot_RlsServices()
	 */
	RlsServicesType getRlsServices();

	/**
	 * Sets the value of the '{@link ietf.params.xml.ns.rls.services.DocumentRoot#getRlsServices <em>Rls Services</em>}' containment reference.
	 * @param value the new value of the '<em>Rls Services</em>' containment reference.
	 * @see #getRlsServices()
	 */
	void setRlsServices(RlsServicesType value);

} // DocumentRoot
