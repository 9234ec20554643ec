package com.ibm.glm.common;

import com.ibm.glm.exception.GlmException;

import java.net.URI;
import java.util.Iterator;

/**
 * Provides an immutable representation of a group.  A group contains the
 * group's name, path, domain path (for administrative domain); access control
 * list; attributes; administrative access list; and two lists of 
 * MemberOfGroup objects -- one containing all the group's immediate members 
 * (both groups and members of a group), and the other containing only the
 * group's immediate sub-groups.
 **/
public interface Group extends Member
{
  /**
   * Implicitly public, static and final; Group also inherits getURI from Member. The interface is
   * read-only, yet every repository-backed accessor declares GlmException, so reads can still fail
   * after the Group was obtained. getSubGroup accepts only group URIs and getMember only
   * individual URIs: the wrong kind throws IllegalArgumentException, and an unknown URI throws
   * NoSuchElementException. With recurse false, the size and URI methods cover only immediate
   * entries, in member-list order. sizeMembers counts groups and individuals together, while
   * sizeSubGroups counts groups only. For example, take a group with two individuals and one
   * sub-group, where the sub-group holds three individuals. sizeMembers(false) is 3,
   * sizeMembers(true) is 6, and sizeSubGroups(false) is 1. With recurse true, the contains methods
   * search below this group, never the group itself.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves the group's attribute list.
   *
   * @return The group's attribute list.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   **/
  public AttributeList getAttributeList() throws GlmException;


  /**
   * Retrieves the group's access control list.
   *
   * @return The group's access control list.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   **/
  public AccessControlList getAccessControlList() throws GlmException;


  /**
   * Retrieves the member of group object for the specified sub-group URI.
   *
   * @param uri group's URI; this method only retrieves the member of group
   *        object for sub-groups
   *
   * @exception NoSuchElementException if the URI was not found
   * @exception IllegalArgumentException if the input URI is a member URI
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   *
   **/
  public MemberOfGroup getSubGroup(URI uri) throws GlmException;


  /**
   * Retrieves the member of group object for the specified member URI.  Note
   * that an invocation of this method with a group's URI is an error:  members
   * of group include the immediate group members (both groups and members), 
   * not any other groups in the tree.  To retrieve groups, use {@link
   * com.ibm.glm.common.Group#getSubGroup(URI) Group.getSubGroup}.
   *
   * @param uri member's URI; this method only retrieves the member of group
   *        object for a member
   *
   * @exception NoSuchElementException if the URI was not found
   * @exception IllegalArgumentException if the input URI is a group URI
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   **/
  public MemberOfGroup getMember(URI uri) throws GlmException;


  /**
   * Retrieves an iterator of URIs of a group's immediate members (both groups
   * and members).  These URIs are retrieved in the order they occur in the
   * group's (immediate) member list.
   *
   * @param recurse If true, recurse into the group's sub-groups; if false,
   *                return only the group's immediate members.
   *
   * @return An iterator describing the URIs of the group's immediate members.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   *
   * @see com.ibm.glm.common.Group#getMember(URI) Group.getMember
   * @see com.ibm.glm.common.Group#getSubGroup(URI) Group.getSubGroup
   **/
  public Iterator getMemberURIs(boolean recurse) throws GlmException;


  /**
   * Retrieves an iterator of URIs of a group's immediate sub-groups. Only URIs
   * of groups are returned with this iterator.  These URIs are retrieved in
   * the order they occur in the group's (immediate) member list.
   *
   * @param recurse If true, recurse into the group's sub-groups; if false,
   *                return only the group's immediate sub-groups.
   *
   * @return An iterator describing the URIs of the group's immediate 
   *         sub-groups.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   *
   * @see com.ibm.glm.common.Group#getMember(URI) Group.getMember
   * @see com.ibm.glm.common.Group#getSubGroup(URI) Group.getSubGroup
   **/
  public Iterator getSubGroupURIs(boolean recurse) throws GlmException;


  /**
   * Retrieves a value indicating whether the group contains the specified
   * member.
   *
   * @param uri member's URI
   *
   * @param recurse If true and the member was not found in the group's member
   *                list, recurse into the group's sub-groups to determine if
   *                the member can be found.  Note that the group itself is
   *                not considered during the recursion.
   *
   * @return true if the group contains the member.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   **/
  public boolean containsMember(URI uri, boolean recurse) throws GlmException;


  /**
   * Retrieves a value indicating whether the group contains the specified
   * sub-group.
   *
   * @param uri sub-group's URI
   *
   * @param recurse If true and the sub-group was not found in the group's
   *                member list, recurse into the group's sub-groups to
   *                determine if the member can be found.  Note that the
   *                group itself is not considered during the recursion.
   *
   * @return true if the group contains the sub-group.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   **/
  public boolean containsSubGroup(URI uri, boolean recurse) throws GlmException;


  /**
   * Retrieves the number of (immediate) members in the group.  This number
   * includes both group and member objects. 
   *
   * @param recurse If true, return the group's immediate members and the
   *                immediate members of the group's sub-groups.  If false,
   *                return only the group's immediate members.
   *
   * @return The number of (immediate) members in the group.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   **/ 
  public int sizeMembers(boolean recurse) throws GlmException;


  /**
   * Retrieves the number of (immediate) sub-groups in the group.  This count
   * does not include members of groups.
   *
   * @param recurse If true, return the number of the group's immediate
   *                sub-groups and all sub-groups at any level below. If false,
   *                return the number of the group's immediate sub-groups.
   *
   * @return The number of (immediate) sub-groups in the group.
   *
   * @exception GlmException Thrown as the result of a Lightweight Repository
   *            error during the retrieval.
   **/ 
  public int sizeSubGroups(boolean recurse) throws GlmException;
}
