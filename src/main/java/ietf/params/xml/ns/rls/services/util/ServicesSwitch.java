/*
 * Dispatches on an EObject's model class to a typed case method. doSwitch starts from the object's
 * EClass: classes of this package go straight to the classifier-ID switch, while classes from
 * other packages climb their first supertype until one in this package is found or none remain.
 * Every case method returns null here, so subclasses override the cases they need and defaultCase
 * catches the rest.
 */
package ietf.params.xml.ns.rls.services.util;

import ietf.params.xml.ns.rls.services.DocumentRoot;
import ietf.params.xml.ns.rls.services.PackagesType;
import ietf.params.xml.ns.rls.services.RlsServicesType;
import ietf.params.xml.ns.rls.services.ServiceType;
import ietf.params.xml.ns.rls.services.ServicesPackage;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public class ServicesSwitch {
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$

    /**
     * Static and set by the first constructor call; identity with it decides whether an EClass is
     * dispatched by its classifier ID.
     */
    protected static ServicesPackage modelPackage;
    
    public ServicesSwitch() {
        if (modelPackage == null) {
            modelPackage = ServicesPackage.eINSTANCE;
        }
    }
    
    public Object doSwitch(EObject theEObject) {
        return doSwitch(theEObject.eClass(), theEObject);
    }

    
    /**
     * Only the first supertype is followed, so a class that reaches this package only through a
     * later supertype ends in defaultCase.
     */
    protected Object doSwitch(EClass theEClass, EObject theEObject) {
        if (theEClass.eContainer() == modelPackage) {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        }
        else {
            List eSuperTypes = theEClass.getESuperTypes();
            return 
                eSuperTypes.isEmpty() ? 
                    defaultCase(theEObject) : 
                    doSwitch((EClass)eSuperTypes.get(0), theEObject);
        }
    }

    
    // Classifier IDs of the services package
    protected Object doSwitch(int classifierID, EObject theEObject) {
        // IDs 0 to 3 map to DocumentRoot, PackagesType, RlsServicesType and ServiceType. A null
        // from the typed case falls back to defaultCase, and any other ID goes there directly.
        switch (classifierID) {
            case 0: {
                DocumentRoot documentRoot = (DocumentRoot)theEObject;
                Object result = caseDocumentRoot(documentRoot);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 1: {
                PackagesType packagesType = (PackagesType)theEObject;
                Object result = casePackagesType(packagesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 2: {
                RlsServicesType rlsServicesType = (RlsServicesType)theEObject;
                Object result = caseRlsServicesType(rlsServicesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case 3: {
                ServiceType serviceType = (ServiceType)theEObject;
                Object result = caseServiceType(serviceType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            default: return defaultCase(theEObject);
        }
    }

    
    public Object caseDocumentRoot(DocumentRoot object) {
        return null;
    }

    
    public Object casePackagesType(PackagesType object) {
        return null;
    }

    
    public Object caseRlsServicesType(RlsServicesType object) {
        return null;
    }

    
    public Object caseServiceType(ServiceType object) {
        return null;
    }

    
    /**
     * Catches unmatched classes and typed cases that return null; because it returns null here,
     * doSwitch itself returns null in those cases.
     */
    public Object defaultCase(EObject object) {
        return null;
    }

}
