/*
 * Describes a property-set entry named by cid with four object classes, supplying the hooks Entry
 * needs to build and validate its attributes.
 */
package com.ibm.glm.repository.ldap.resources;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class EPropertySet extends Entry {
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM \n\n" +
    "5724-O05\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "IBM Corp.\n\n"; //$NON-NLS-1$

	private static final String RDN_ATTR_NAME="cid"; //$NON-NLS-1$
	private static final String[] OBJECT_CLASS_NAMES=
		{"ePropertySet","cimConfiguration","cimManagedElement","top"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	protected String[]getObjectClasses(){
		return OBJECT_CLASS_NAMES;
	}

	protected String getRdnAttrName(){
		return RDN_ATTR_NAME;
	}

	/**
	 * An absent objectclass attribute passes; a present one must contain ePropertySet,
	 * cimConfiguration, cimManagedElement and top, case ignored, or setAttributes throws, while
	 * any extra classes are ignored.
	 */
	protected boolean isValidAttributes(Attributes attrs) throws NamingException{
		boolean ret=true;
		Attribute objectclassAttr=attrs.get("objectclass"); //$NON-NLS-1$
		if(objectclassAttr!=null){
			ret=Entry.contains(objectclassAttr,OBJECT_CLASS_NAMES);
		}
		return ret;
	}
}
