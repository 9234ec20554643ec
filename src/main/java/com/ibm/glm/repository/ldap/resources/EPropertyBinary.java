/*
 * Same entry shape as the textual property entry, with the same settingID naming and four object
 * classes, but exposing attribute names for a binary-valued property and its type; Entry uses the
 * hooks to build and check attributes.
 */
package com.ibm.glm.repository.ldap.resources;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class EPropertyBinary extends Entry {
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM \n\n" +
    "5724-O05\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "IBM Corp.\n\n"; //$NON-NLS-1$

	public static final String RDN_ATTR_NAME="settingID"; //$NON-NLS-1$
	/**
	 * Only the type and value attribute names differ from the textual property entry; the object
	 * classes match, so the objectclass check cannot tell the two kinds apart.
	 */
	public static final String ATTR_PROPERTY_TYPE="binPropertyType"; //$NON-NLS-1$
	public static final String ATTR_PROPERTY_VALUE="binProperty"; //$NON-NLS-1$

	 private static final String[] OBJECT_CLASS_NAMES = { "eProperty", //$NON-NLS-1$
	 "cimSetting", //$NON-NLS-1$
	 "cimManagedElement", //$NON-NLS-1$
	 "top" //$NON-NLS-1$
	 };

	protected String[] getObjectClasses(){
		return OBJECT_CLASS_NAMES;
	}

	protected boolean isValidAttributes(Attributes attrs) throws NamingException{
		boolean ret=true;
		Attribute objectclassAttr=attrs.get("objectclass"); //$NON-NLS-1$
		if(objectclassAttr!=null){
			ret=Entry.contains(objectclassAttr,OBJECT_CLASS_NAMES);
		}
		return ret;
	}


	protected String getRdnAttrName(){
		return RDN_ATTR_NAME;
	}
}
