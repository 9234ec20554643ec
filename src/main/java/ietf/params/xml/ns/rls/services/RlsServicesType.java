package ietf.params.xml.ns.rls.services;

import commonj.sdo.Sequence;

import java.util.List;

/**
 * A representation of the model object '<em><b>Rls Services Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link ietf.params.xml.ns.rls.services.RlsServicesType#getGroup <em>Group</em>}</li>
 *   <li>{@link ietf.params.xml.ns.rls.services.RlsServicesType#getService <em>Service</em>}</li>
 * </ul>
 * </p>
 *
 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getRlsServicesType()
 */
public interface RlsServicesType {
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
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * @return the value of the '<em>Group</em>' attribute list.
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getRlsServicesType_Group()
	 */
	Sequence getGroup();

	/**
	 * Returns the value of the '<em><b>Service</b></em>' containment reference list.
	 * @return the value of the '<em>Service</em>' containment reference list.
	 * @see ietf.params.xml.ns.rls.services.ServicesPackage#getRlsServicesType_Service()
	 */
	List getService();

} // RlsServicesType
