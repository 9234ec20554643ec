/*
 * XML resource type that ServicesResourceFactoryImpl instantiates for the services model; it adds
 * no behaviour of its own beyond passing the URI to XMLResourceImpl.
 */
package ietf.params.xml.ns.rls.services.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class ServicesResourceImpl extends XMLResourceImpl {
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$

    public ServicesResourceImpl(URI uri) {
        super(uri);
    }
}
