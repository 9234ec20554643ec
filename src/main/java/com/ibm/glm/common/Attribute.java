package com.ibm.glm.common;

/**
 * Provides an immutable representation of a group or member-of-group attribute.
 * An attribute consists of a name, type and value.  
 **/
public interface Attribute 
{
  /**
   * Implicitly public, static and final. Name, type and value are all Strings, so a typed value
   * travels as text and the caller interprets it.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves the name of the attribute.
   *
   * @return The name of the attribute.
   **/
  public String getName();


  /**
   * Retrieves the type of the attribute.
   *
   * @return The type of the attribute.
   **/
  public String getType();


  /**
   * Retrieves the value of the attribute.
   *
   * @return The value of the attribute.
   **/
  public String getValue();
}
