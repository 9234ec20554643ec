package com.ibm.glm.common;

import com.ibm.glm.exception.GlmException;

/**
 * Provides an immutable representation for a member of group.  This object
 * includes the group URI of the parent group that holds this member of group
 * (membership); the member URI of the object to which the member of group refers
 * (for instance, the individual or a sub-group); a value indicating whether the
 * member's URI represents an individual or a sub-group; and the member of 
 * group's attribute list.  
 **/
public interface MemberOfGroup 
{
  /**
   * Implicitly public, static and final. getParentGroupURI returns null for a top-level group, so
   * check it before use. isMemberAGroup decides whether getMemberURI belongs with
   * Group.getSubGroup or with Group.getMember; the other method throws IllegalArgumentException.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves a value indicating whether the member URI refers to a group.
   *
   * @return True if this member refers to a group, false if not.
   **/
  public boolean isMemberAGroup();


  /**
   * Retrieves the URI of the member.  This can reference an individual or
   * a group.
   *
   * @return The URI of the member.
   **/
  public java.net.URI getMemberURI();

  /**
   * Retrieves the member of group's attribute list.
   *
   * @return The member of group's attribute list.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   **/
  public AttributeList getAttributeList() throws GlmException;


  /**
   * Retrieves the URI of the parent group for this MemberOfGroup.  This
   * is the group URI for which the member object provides membership.
   *
   * @return URI of the parent group or null if it is a top level group
   **/
  public java.net.URI getParentGroupURI();

}
