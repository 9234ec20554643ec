package com.ibm.glm.common;

import com.ibm.glm.util.PermissionConstants;

import java.util.Iterator;

/**
 * Provides an immutable representation of a group's access control list.  The
 * access control list defines what level of access a specified user or group    
 * has to the group. 
 **/
public interface AccessControlList extends PermissionConstants
{
  /**
   * Interface fields are implicitly public, static and final, so every implementation inherits
   * this notice alongside the permission constants from PermissionConstants. getIdentities returns
   * a raw Iterator whose elements callers cast to String. getPermissions reports the union of an
   * identity's own entry and its groups' entries, so its result cannot show which entry granted a
   * given bit.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves an iterator over the identities for which an ACL exists.
   *
   * @return iterator over String identities for which the ACL exists
   **/
  public Iterator getIdentities();


  /**
   * Retrieves the permissions for the specified identity.  Identity may be an
   * individual or a group. Note that the permissions returned map to the
   * "effective" access for the specified identity.  Specifically, if multiple
   * ACLs are held GLM for a user (for instance, an ACL exists for the
   * individual @me and an ACL exists for a group that includes @me),
   * the "union" of those access levels is returned by this method.
   *
   * @param identity The identity for which permissions are requested.
   *
   * @return The effective permissions for the identity.
   **/
  public int getPermissions(String identity);


  /**
   * Retrieves a value indicating whether the specified identity has the
   * specified permissions, or in other words has the specified "effective"
   * access to the group.  Identity may be an individual or a group.  Note that
   * if multiple ACLs are held GLM for a user (for instance, an ACL exists for 
   * the individual @me and an ACL exists for a group that includes @me) the
   * "effective" access for @me is an "or" of those ACLs:  @me has that
   * access specified in either ACL. If GLM_OWN permission is one of the
   * permissions specified as an effective permission for this group, then
   * this method returns true for all permission values.
   *
   * @param identity The identity for which permissions are checked.
   *
   * @param permissions The permissions.
   *
   * @return True if the identity has the permissions, false otherwise.
   **/
  public boolean hasPermissions(String identity, int permissions);


  /**
   * Returns the number of entries (identities for which the ACL exists) on the
   * ACL.
   *
   * @return the number of entries in the ACL
   **/
  public int size();
}
