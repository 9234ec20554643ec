package ietf.params.xml.ns.rls.services;

import ietf.params.xml.ns.rls.services.impl.ServicesFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * @see ietf.params.xml.ns.rls.services.ServicesPackage
 */
public interface ServicesFactory extends EFactory {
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
	 * The singleton instance of the factory.
	 */
	ServicesFactory eINSTANCE = new ServicesFactoryImpl();

	/**
	 * Returns a new object of class '<em>Document Root</em>'.
	 * @return a new object of class '<em>Document Root</em>'.
	 */
	DocumentRoot createDocumentRoot();

	/**
	 * Returns a new object of class '<em>Packages Type</em>'.
	 * @return a new object of class '<em>Packages Type</em>'.
	 */
	PackagesType createPackagesType();

	/**
	 * Returns a new object of class '<em>Rls Services Type</em>'.
	 * @return a new object of class '<em>Rls Services Type</em>'.
	 */
	RlsServicesType createRlsServicesType();

	/**
	 * Returns a new object of class '<em>Service Type</em>'.
	 * @return a new object of class '<em>Service Type</em>'.
	 */
	ServiceType createServiceType();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	ServicesPackage getServicesPackage();

} //ServicesFactory
