package ietf.params.xml.ns.resource.lists.util;

import ietf.params.xml.ns.resource.lists.DocumentRoot;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * Writes resource-lists documents as XML through a resource of ListsResourceFactoryImpl, so the
 * factory's load and save defaults apply. Each call uses a resource of its own.
 */
public class ListsResourceUtil {

	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.\n\n";

	private static final ListsResourceUtil INSTANCE = new ListsResourceUtil();

	private final ListsResourceFactoryImpl resourceFactory = new ListsResourceFactoryImpl();

	/**
	 * Returns the shared instance.
	 */
	public static ListsResourceUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Writes the document held by documentRoot to outputStream as a whole XML document in UTF-8.
	 * The root moves into the resource made for this save.
	 */
	public void save(DocumentRoot documentRoot, OutputStream outputStream) throws IOException {
		Resource resource = resourceFactory.createResource(URI.createURI("resource-lists.xml"));
		resource.getContents().add((EObject)documentRoot);
		Map options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		resource.save(outputStream, options);
	}
}
