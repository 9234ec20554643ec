/*
 * Turns model classes and the one data type of ServicesPackage into objects and string forms.
 * create switches on the classifier ID to the four create methods and throws
 * IllegalArgumentException for any other class. createFromString and convertToString accept only
 * PACKAGE_TYPE and pass the conversion to the NMTOKEN handling of the XML type factory.
 */
package ietf.params.xml.ns.rls.services.impl;

import ietf.params.xml.ns.rls.services.DocumentRoot;
import ietf.params.xml.ns.rls.services.PackagesType;
import ietf.params.xml.ns.rls.services.RlsServicesType;
import ietf.params.xml.ns.rls.services.ServiceType;
import ietf.params.xml.ns.rls.services.ServicesFactory;
import ietf.params.xml.ns.rls.services.ServicesPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class ServicesFactoryImpl extends EFactoryImpl implements ServicesFactory {
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
        "Licensed Materials - Property of Example Vendor \n\n" + //$NON-NLS-1$
        "5724-O05\n\n" + //$NON-NLS-1$
        "(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
        "Example Vendor.\n\n"; //$NON-NLS-1$

	/**
	 * Creates an instance of the factory.
	 */
	public ServicesFactoryImpl() {
		super();
	}

	public EObject create(EClass eClass) {
		// The IDs are the ServicesPackage constants. For example, the EClass from getServiceType
		// has ID SERVICE_TYPE and yields a new ServiceTypeImpl.
		switch (eClass.getClassifierID()) {
			case ServicesPackage.DOCUMENT_ROOT: return (EObject)createDocumentRoot();
			case ServicesPackage.PACKAGES_TYPE: return (EObject)createPackagesType();
			case ServicesPackage.RLS_SERVICES_TYPE: return (EObject)createRlsServicesType();
			case ServicesPackage.SERVICE_TYPE: return (EObject)createServiceType();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public Object createFromString(EDataType eDataType, String initialValue) {
		// PACKAGE_TYPE is the only data type accepted here; any other data type throws, and the
		// message names it.
		switch (eDataType.getClassifierID()) {
			case ServicesPackage.PACKAGE_TYPE:
				return createPackageTypeFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Mirrors createFromString: only PACKAGE_TYPE values can be written out.
		switch (eDataType.getClassifierID()) {
			case ServicesPackage.PACKAGE_TYPE:
				return convertPackageTypeToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public DocumentRoot createDocumentRoot() {
		// Returns a fresh object with every field at its default; nothing is set or attached.
		DocumentRootImpl documentRoot = new DocumentRootImpl();
		return documentRoot;
	}

	public PackagesType createPackagesType() {
		PackagesTypeImpl packagesType = new PackagesTypeImpl();
		return packagesType;
	}

	public RlsServicesType createRlsServicesType() {
		RlsServicesTypeImpl rlsServicesType = new RlsServicesTypeImpl();
		return rlsServicesType;
	}

	public ServiceType createServiceType() {
		ServiceTypeImpl serviceType = new ServiceTypeImpl();
		return serviceType;
	}

	/**
	 * A package type is an NMTOKEN, so its value is read and written as the XML type's NMTOKEN.
	 */
	public String createPackageTypeFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.eINSTANCE.getNMTOKEN(), initialValue);
	}

	public String convertPackageTypeToString(EDataType eDataType, Object instanceValue) {
		// instanceValue is passed on unchanged to the NMTOKEN converter.
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.eINSTANCE.getNMTOKEN(), instanceValue);
	}

	public ServicesPackage getServicesPackage() {
		// This cast relies on the factory being bound to a ServicesPackage.
		return (ServicesPackage)getEPackage();
	}

	/**
	 * Static access to the package singleton, with no factory instance needed.
	 */
	public static ServicesPackage getPackage() {
		return ServicesPackage.eINSTANCE;
	}

} //ServicesFactoryImpl
