/*
 * Creates XML resources for the services model, each a ServicesResourceImpl preloaded with default
 * load and save options, so documents are read and written using extended metadata.
 */
package ietf.params.xml.ns.rls.services.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

public class ServicesResourceFactoryImpl extends XMLResourceFactoryImpl {
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Northwind Labs \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Northwind Labs.\n\n"; //$NON-NLS-1$
	/**
	 * Protected so a subclass can substitute its own metadata; createResource reads it on every
	 * call.
	 */
	protected ExtendedMetaData extendedMetaData = ExtendedMetaData.INSTANCE;

	public Resource createResource(URI uri) {
		XMLResource result = new ServicesResourceImpl(uri);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		// These two are save-only options that emit the schema location and use EMF's encoded
		// attribute style; the lexical-handler option below applies only when loading.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		return result;
	}
    
}
