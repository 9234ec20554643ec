package oma.params.xml.ns.xcap.directory.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

/**
 * Creates DirectoryResourceImpl instances with the default options needed to read and write this
 * model as schema-based XML.
 */
public class DirectoryResourceFactoryImpl extends XMLResourceFactoryImpl {

	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.\n\n";

	/**
	 * Creates a new instance of the factory.
	 *
	 */
	public DirectoryResourceFactoryImpl() {
		super();
	}

	/**
	 * The extended meta data.
	 *
	 */
	protected ExtendedMetaData extendedMetaData = ExtendedMetaData.INSTANCE;

	/**
	 * Creates an instance of the resource.
	 *
	 * @param uri the URI of the new resource.
	 * @return a new resource.
	 */
	public Resource createResource(URI uri) {
		XMLResource result = new DirectoryResourceImpl(uri);
		// Extended metadata is set for both save and load, so XML names map to model features the
		// same way in both directions.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA,	extendedMetaData);
		// The schema-location and encoded-attribute-style options affect saving only. The
		// lexical-handler option below affects loading only.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		return result;
	}
}
