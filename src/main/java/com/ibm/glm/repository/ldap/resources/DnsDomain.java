/*
 * Describes a directory entry named by a dc relative name and carrying the domain and top object
 * classes; the abstract Entry base uses these hooks to build its attributes and to check
 * attributes handed to it.
 */
package com.ibm.glm.repository.ldap.resources;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class DnsDomain extends Entry{
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM \n\n" +
    "5724-O05\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "IBM Corp.\n\n"; //$NON-NLS-1$

	private static final String RDN_ATTR_NAME="dc"; //$NON-NLS-1$
	private static final String[]OBJECT_CLASS_NAMES={"domain","top"}; //$NON-NLS-1$ //$NON-NLS-2$

	protected String getRdnAttrName(){
		return RDN_ATTR_NAME;
	}
	protected String[] getObjectClasses(){
		return OBJECT_CLASS_NAMES;
	}

	/**
	 * Accepts attributes with no objectclass at all; otherwise both listed classes must appear,
	 * compared ignoring case, and extra classes are allowed.
	 */
	@Override
	protected boolean isValidAttributes(Attributes attrs) throws NamingException{
		boolean ret=true;
		Attribute objectclassAttr=attrs.get("objectclass"); //$NON-NLS-1$
		if(objectclassAttr!=null){
			ret=Entry.contains(objectclassAttr,OBJECT_CLASS_NAMES);
		}
		return ret;
	}
}
