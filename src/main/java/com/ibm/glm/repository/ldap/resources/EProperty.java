/*
 * Describes a property-setting entry named by settingID, with four object classes, and names the
 * type and value attributes that hold a textual property; Entry turns these hooks into the
 * attributes it writes and the check it runs on attributes it is given.
 */
package com.ibm.glm.repository.ldap.resources;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class EProperty extends Entry {
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM \n\n" +
    "5724-O05\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "IBM Corp.\n\n"; //$NON-NLS-1$

	public static final String RDN_ATTR_NAME="settingID"; //$NON-NLS-1$
	public static final String ATTR_PROPERTY_TYPE="cesPropertyType"; //$NON-NLS-1$
	public static final String ATTR_PROPERTY_VALUE="cesProperty"; //$NON-NLS-1$

	private static final String[] OBJECT_CLASS_NAMES ={"eProperty", //$NON-NLS-1$
	"cimSetting", //$NON-NLS-1$
	"cimManagedElement", //$NON-NLS-1$
	"top" //$NON-NLS-1$
	};


	protected String[] getObjectClasses(){
		return OBJECT_CLASS_NAMES;
	}

	/**
	 * True when no objectclass attribute is present, or when all four listed classes appear among
	 * its values ignoring case; a value set lacking cimSetting, for example, is rejected.
	 */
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
