/*
 * Shared string keys for XCAP request attributes: the application usage id, the user or global
 * scope flag with its two allowed values, the user name, the document file name, the XPath
 * extension and the content type.
 */
package com.ibm.glm.xcap.utils;

public interface IConstants {
	
	public static final String COPYRIGHT =
    	"\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";
	
	public static final String ATTRIBUTE_AUID = "AUID";
	public static final String ATTRIBUTE_IS_USER = "IsUser";
	public static final String IS_USER_TYPE_USERS = "users";
	public static final String IS_USER_TYPE_GLOBAL = "global";
	public static final String ATTRIBUTE_USER = "User";
	public static final String ATTRIBUTE_XML_NAME = "xml_file_name";
	
	public static final String ATTRIBUTE_XPATH_EXTENTION = "xpath";

	public static final String ATTRIBUTE_CONTENT_TYPE = "contentType";
	
}
