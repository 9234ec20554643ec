package com.ibm.glm.xcap.common.impl;

/**
 * The copyright text that the XCAP document classes take for their own COPYRIGHT constant.
 */
public class IBMCopyrightInsert {

  public static final String COPYRIGHT = "\n\n" +
    "Licensed Materials - Property of Example Vendor \n\n" +
    "5724-O05\n\n" +
    "(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "Example Vendor.\n\n";

}
