package com.ibm.glm.common;

import java.util.Iterator;

/**
 * Provides an immutable representation of a group's or member-of-group's
 * attribute list.
 **/
public interface AttributeList 
{
  /**
   * Implicitly public, static and final. getAttribute throws NoSuchElementException for an unknown
   * name instead of returning null, so call containsAttribute first when the attribute may be
   * absent. The name iterator is raw and yields Strings. Changes go through GroupList, not through
   * this list.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves the specified attribute.
   *
   * @param name the name of the attribute to retrieve
   * @return the attribute
   * @exception  NoSuchElementException if the attribute does not exist.
   **/
  public Attribute getAttribute(String name);


  /**
   * Returns true if this attribute list contains the attribute with the
   * specified name.
   *
   * @param name the name of the attribute
   * @return true if this attribute list contains the attribute
   **/
  public boolean containsAttribute(String name);


  /**
   * Returns an iterator over the names of the attributes defined for this
   * group or MemberOfGroup instance.  Abstractly, the iterator provides access
   * to a list of Strings, each string corresponding to the name of an
   * attribute held in the attribute list.<p>
   *
   * The attribute list (and the iterator derived from it) is immutable.  Update
   * operations should be performed using
   * {@link GroupList#addGroupAttributes(String, java.net.URI, Attribute[], boolean) GroupList.addGroupAttributes}
   * or
   * {@link GroupList#addMemberOfGroupAttributes(String, java.net.URI, java.net.URI, Attribute[], boolean) GroupList.addMemberOfGroupAttributes}.
   *
   * @return iterator of attribute names
   **/
  public Iterator getAttributeNames();


  /**
   * Returns the number of attributes in this attribute list.
   *
   * @return The number of attributes in this attribute list.
   **/
  public int size();
}
