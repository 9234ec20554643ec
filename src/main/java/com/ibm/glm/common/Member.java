package com.ibm.glm.common;

/**
 * Represents an individual or a group held in GLM.
 **/
public interface Member 
{

  /**
   * Implicitly public, static and final. getURI is the unique key for individuals and groups
   * alike.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves the URI of the Member object.  This value is the unique
   * identifier for the member held in GLM.
   *
   * @return The URI of the member.
   **/
  public java.net.URI getURI();
}
