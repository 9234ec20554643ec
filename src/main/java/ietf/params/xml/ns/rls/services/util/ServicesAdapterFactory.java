/*
 * Creates EMF adapters for services-model objects by running each target through a ServicesSwitch
 * whose overrides call one create hook per model type. Every hook here returns null, so the switch
 * falls back to createEObjectAdapter, which also returns null; subclasses override the hooks they
 * need. isFactoryForType decides which objects EMF hands to this factory.
 */
package ietf.params.xml.ns.rls.services.util;

import ietf.params.xml.ns.rls.services.DocumentRoot;
import ietf.params.xml.ns.rls.services.PackagesType;
import ietf.params.xml.ns.rls.services.RlsServicesType;
import ietf.params.xml.ns.rls.services.ServiceType;
import ietf.params.xml.ns.rls.services.ServicesPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class ServicesAdapterFactory extends AdapterFactoryImpl {
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$

    /**
     * Static, so the first factory constructed sets it and later ones reuse it.
     */
    protected static ServicesPackage modelPackage;
    
    public ServicesAdapterFactory() {
        if (modelPackage == null) {
            modelPackage = ServicesPackage.eINSTANCE;
        }
    }
    
    /**
     * True for the package object itself or for an EObject whose EClass belongs directly to it;
     * subclasses defined in other packages, other objects and null give false.
     */
    public boolean isFactoryForType(Object object) {
        if (object == modelPackage) {
            return true;
        }
        if (object instanceof EObject) {
            return ((EObject)object).eClass().getEPackage() == modelPackage;
        }
        return false;
    }
    
    /**
     * Trace for a ServiceType target: case 3 calls caseServiceType, createServiceTypeAdapter gives
     * null, then defaultCase runs and calls createEObjectAdapter.
     */
    protected ServicesSwitch modelSwitch = new ServicesSwitch() {
        public Object caseDocumentRoot(DocumentRoot object) {
            return createDocumentRootAdapter();
        }
        public Object casePackagesType(PackagesType object) {
            return createPackagesTypeAdapter();
        }
        public Object caseRlsServicesType(RlsServicesType object) {
            return createRlsServicesTypeAdapter();
        }
        public Object caseServiceType(ServiceType object) {
            return createServiceTypeAdapter();
        }
        public Object defaultCase(EObject object) {
            return createEObjectAdapter();
        }
    };
    
    /**
     * The target must be an EObject, or the cast throws ClassCastException.
     */
    public Adapter createAdapter(Notifier target) {
        return (Adapter)modelSwitch.doSwitch((EObject)target);
    }


    public Adapter createDocumentRootAdapter() {
        return null;
    }

    
    public Adapter createPackagesTypeAdapter() {
        return null;
    }

    
    public Adapter createRlsServicesTypeAdapter() {
        return null;
    }

    
    public Adapter createServiceTypeAdapter() {
        return null;
    }

    
    public Adapter createEObjectAdapter() {
        return null;
    }

}
