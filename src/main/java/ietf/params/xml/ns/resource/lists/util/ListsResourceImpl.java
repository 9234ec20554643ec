package ietf.params.xml.ns.resource.lists.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * Plain XML resource. All format options come from the factory's defaults, so an instance built
 * directly with this constructor has none of them.
 */
public class ListsResourceImpl extends XMLResourceImpl {

	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor \n\n5724-O05\n\n(C) Copyright Example Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Vendor.\n\n";

	/**
	 * Creates an instance of the resource.
	 *
	 * @param uri the URI of the new resource.
	 */
	public ListsResourceImpl(URI uri) {
		super(uri);
	}
}
