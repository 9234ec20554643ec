package com.ibm.glm.common;

import java.util.Iterator;

/**
 * Provides an immutable representation of the administrative access control
 * lists.  This representation provides access to a list of identities (users)
 * for which administrative access is granted in GLM, whether the identity is 
 * an "all domain" administrator (and therefore has administrative access for
 * all administrative domains) and a list of administrative domains for which
 * the identity has administrative access.
 **/
public interface AdminDomainList 
{
  /**
   * Implicitly public, static and final, and inherited by every implementation. Both iterators
   * here are raw and yield Strings, so callers cast each element. Only identities for which
   * isAdmin is true may change the administrative lists. An identity with hasDomainAuthority true
   * may create and delete groups in that domain but may not change those lists.
   */
  static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

  /**
   * Retrieves an iterator over the identities that have administrative access.
   *
   * @return iterator over String identities that have administrative access
   **/
  public Iterator getAdminIdentities();


  /**
   * Retrieves a value indicating whether the identity has "all domain"
   * administrative access.  An administrator with this access is
   * able to create and delete groups in any domain; delete any group; set 
   * group access at any level other than GLM_OWN for any group; and administer
   * the administrative access lists.
   *
   * @param identity The identity for which this access is checked.
   *
   * @return True if "all domain" administrative access is allowed, false
   *         if not.
   **/  
  public boolean isAdmin(String identity);

  
  /**
   * Retrieves a value indicating whether the identifed administrator has
   * administrative access on the specified domain.  An administrator with this
   * access can create and delete groups in the administrative domain but
   * cannot administer the administrative access lists.
   *
   * @param identity The identity for which this access is checked.
   *
   * @param domain The path of the administrative domain for which this access
   *        is checked.
   *
   * @return True if administrative access is allowed on the specified domain,
   *         false if not.
   **/  
  public boolean hasDomainAuthority(String identity, String domain);


  /**
   * Returns an iterator over the administrative domains for the specified
   * identity.
   *
   * @return An iterator over the String administrative domains for the identity.
   **/
  public Iterator getAdminDomains(String identity);


  /**
   * Returns the number of entries (identities) on the administration access
   * lists.
   *
   * @return the number of entries on the administrative access lists
   **/
  public int size();
}
