package ietf.params.xml.ns.rls.services.util;

import ietf.params.xml.ns.rls.services.DocumentRoot;
import ietf.params.xml.ns.rls.services.impl.ServicesPackageImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * Reads and writes rls-services documents as XML through a resource of
 * ServicesResourceFactoryImpl, so the factory's load and save defaults apply. Each call uses a
 * resource of its own.
 */
public class ServicesResourceUtil {
    public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Example Vendor \n\n" + //$NON-NLS-1$
			"5724-O05\n\n" + //$NON-NLS-1$
			"(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication, or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with \n" + //$NON-NLS-1$
			"Example Vendor.\n\n"; //$NON-NLS-1$

	private static final ServicesResourceUtil INSTANCE = new ServicesResourceUtil();

	private final ServicesResourceFactoryImpl resourceFactory = new ServicesResourceFactoryImpl();

	private ServicesResourceUtil() {
		// A load looks the namespaces up in the package registry: this registers rls-services
		// and the resource-lists package its service lists use.
		ServicesPackageImpl.init();
	}

	/**
	 * Returns the shared instance.
	 */
	public static ServicesResourceUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Writes the document held by documentRoot to outputStream as a whole XML document in UTF-8.
	 * The root moves into the resource made for this save.
	 */
	public void save(DocumentRoot documentRoot, OutputStream outputStream) throws IOException {
		Resource resource = resourceFactory.createResource(URI.createURI("rls-services.xml"));
		resource.getContents().add((EObject)documentRoot);
		Map options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		resource.save(outputStream, options);
	}

	/**
	 * Reads an rls-services document from inputStream and returns its document root. A document
	 * the model cannot read fails with an IOException.
	 */
	public DocumentRoot load(InputStream inputStream) throws IOException {
		Resource resource = resourceFactory.createResource(URI.createURI("rls-services.xml"));
		resource.load(inputStream, null);
		return (DocumentRoot)resource.getContents().get(0);
	}
}
