package com.ibm.glm.common.beans;

import com.ibm.glm.common.Attribute;

/**
 * An attribute given to or read from GroupList: a name, a value and a type. The type may be
 * null, and the repository then stores none.
 */
public class AttributeBean implements Attribute
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  private String name = null;
  private String value = null;
  private String type = null;

  /**
   * @param name the name of the attribute
   * @param value the value of the attribute
   */
  public AttributeBean(String name, String value)
  {
    this(name, value, null);
  }

  /**
   * @param name the name of the attribute
   * @param value the value of the attribute
   * @param type the type of the attribute
   */
  public AttributeBean(String name, String value, String type)
  {
    this.name = name;
    this.value = value;
    this.type = type;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  public String getValue()
  {
    return value;
  }
}
