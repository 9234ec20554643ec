package com.ibm.glm.common;

import com.ibm.glm.exception.GlmException;

/**
 * Provides an interface into the Group Manager interface, which initiates
 * transactions to create and delete groups and add or delete group members.
 * Before any of the create, modify, or destroy methods can be performed, a
 * Transaction must be started successfully.
 **/
public interface GroupList {
     static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Inc. \n\n5724-O05\n\n(C) Copyright Acme Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Inc.\n\n";

    /**
     * Opens a transaction to GLM. A transaction must be opened before any
     * create, modify, or destroy is performed.
     * 
     * @return The opened transaction.
     * @param identity
     */
    public Transaction getTransaction(String identity);

    /**
     * Creates a group.
     * 
     * @param identity
     * @param groupName
     *            The name of the group to create.
     * @param domain
     *            The domain of the group to create.
     * @param isAdminDomainGroup
     *            True if this is an admin domain group.
     * @return The URI of the group to create.
     * @throws GlmRelationshipException
     *             Thrown when an application has attempted to create a group at
     *             a domain which doesn't exist, or when the group's path exceeds
     *             the maximum length defined for GLM.
     * @throws GlmNameCollisionException
     *             Thrown when an application attempts to create a group which
     *             already exists.
     * @throws GlmSecurityException
     *             Thrown when an application has attempted to create a group
     *             that the identity does not have administrative security
     *             privileges (GLM_ADMIN) for.
     * @throws GlmSystemException
     *             Thrown on some system failure.
     * 
     */
    public java.net.URI createGroup(String identity, String groupName,
	    String domain, boolean isAdminDomainGroup) throws GlmException;

    /**
     * Deletes a group.
     *    
     * @param identity
     * @param groupURI
     *            The URI of the group to delete.
     * @throws GlmSecurityException
     *             Thrown when an application has attempted to delete a group
     *             for which it does not have administrative security privileges
     *             (GLM_ADMIN).
     * @throws GlmRelationshipException
     *             Thrown when an application has attempted to delete a group
     *             and the group's import count is greater than zero. Also
     *             thrown when deleting a group whose parent group is the
     *             "Everyone" group.
     * @throws GlmSystemException
     *             Thrown on some system failure.
     * 
     */
    public void deleteGroup(String identity, java.net.URI groupURI)
	    throws GlmException;

    /**
     * Retrieves an array of all groups matching the query value provided. Note
     * that this method does not return MemberOfGroup data, the MemberURI
     * information of members or sub-groups must be retrieved using other
     * GroupList APIs.  The caller must have GLM_READ access to the
     * domain (or any group in the domain) or GLM_ADMIN access.
     * 
     * @param identity
     * @param name
     *            The name to query on.
     * @param type
     *            The type to query on.
     * @param domain
     *            The domain to query on.
     * @param recurse
     *            If true - query recursively under and including the specified
     *            group.
     * @param permissions
     *            The permissions (see PermissionConstants) that a returned
     *            group must grant.
     * @return The URIs of groups matching the query.
     * @throws GlmSecurityException
     *             Thrown when an application has attempted to perform a query
     *             for groups for which it does not have at least GLM_READ
     *             security privileges.
     * 
     * @see #queryGroupURIs(String, String, String, String, boolean, int) Note:  
     *      The name and type arguments to this method do not accept regular
     *      expressions.  (For this reason, this operation is sometimes known as 
     *      a "find" rather than a "query".)  The name and type values specified 
     *      are used to match the beginning of the names and types stored in GLM.  
     *      If name (or type) is specified and matches the beginning of an existing 
     *      name in the direct domain for this group, the member of group is 
     *      included in the returned list; if it does not-- even if the requested 
     *      name includes regular expressions (e.g., "*" or "?")-- it is not.     
     *      For instance, the name arguments are interpreted so that a query for 
     *      a name of "Jones" would return "John Jones," but "John J.," "J.ones," 
     *      "John Jones Fred", and "Jo*n Jones" would not.  Using the wildcard "*" 
     *      or "?" in a name or type argument does not affect the text that is used 
     *      for the match; for instance, specifying "Jo*" for the name is the same
     *      as specifying "Jo" for the name, and neither will match "JO" nor "JOY".     
     **/
    public java.net.URI[] queryGroupURIs(String identity,
	    String name, String type, String domain, boolean recurse,
	    int permissions) throws GlmException;

    /**
     * Queries the membership of a group for which a specific member is a direct
     * member of the URI for a particular group's path. (The member must be a
     * direct member of the group identified by URI.) If this method is invoked
     * on a member that is an admin of a domain and set to GLM_ADMIN,
     * all groups the member is a direct member of are returned.  In all other
     * situations, the caller must have GLM_READ or GLM_OWN access to the
     * domain (or any group in the domain) or GLM_ADMIN access.
     * 
     * @param identity
     * @param memberURI
     *            The member to query membership for.
     * @return An array of Group URIs that satisfy the query of the member URI.
     * @throws GlmSecurityException
     *             Thrown when an application has attempted to perform a query
     *             for a group for which the caller does not have at least
     *             GLM_READ access or a domain for which the caller does not have
     *             at least GLM_OWN access.
     * @throws GlmException
     *             Thrown as the result of a Lightweight Repository error during
     *             the membership query.
     * 
     * @see #queryGroupMembership(String, java.net.URI, String) Note:  If a 
     *      non-trivial number of sub-groups contain the same member, invoking 
     *      this method to query all domains the member belongs to might have a 
     *      performance impact on the server on which this operation is performed.
     */
    public java.net.URI[] queryGroupMembership(String identity,
	    java.net.URI memberURI) throws GlmException;

    /**
     * Queries the membership of a member of a group.
     * 
     * @param identity
     * @param memberURI
     *            The member to query membership for.
     * @param searchdomain
     *            Only include groups that contain the member that exist under
     *            this domain. If empty or null, search all domains.  If this
     *            "domain" string value ends in the forward slash character,
     *            the search will only include groups that are subordinated
     *            to this domain (exclusive); if the search string does not end
     *            in a forward slash, the search will include both this group
     *            (the entered domain) and all subordinated groups.
     * @return An array of Group URIs that satisfy the query of the URI and
     *         domain.
     * @throws GlmSecurityException
     *             Thrown when an application has attempted to perform a query
     *             for a group for which the caller does not have at least
     *             GLM_READ access or a domain for which the caller does not have
     *             at least GLM_READ access.
     * @throws GlmException
     *             Thrown as the result of a Lightweight Repository error during
     *             the membership query.
     **/
    public java.net.URI[] queryGroupMembership(String identity,
	    java.net.URI memberURI, String searchdomain)
	    throws GlmException;

    /**
     * Sets the access list for the group specified by targetIdentity.  If the
     * access level specified is "GLM_OWN" (or if the ACL contains this
     * access level for some other identity) and that level of access is
     * removed as a result of this operation, it is replaced.
     *
     * @param identity
     * @param targetIdentity The identity for which to set the access list.
     * @param groupURI The group URI of the group to set the access list.
     * @param permissions The new access list permissions.
     *
     * @throws GlmSecurityException Thrown when an application has attempted to
     *         change the access list for a group for which it does not have
     *         administrative security privileges (GLM_ADMIN).
     * @throws GlmSystemException Thrown on some system failure.
     */
    public void setGroupAccess(String identity, String targetIdentity,
	    java.net.URI groupURI, int permissions) throws GlmException;

    /**
     * Returns the group specified by the group's path.
     * 
     * @param identity
     * 
     * @param groupURI
     *            The URI for the group to look up.
     * @return The specified group.
     * @throws GlmRelationshipException
     *             Thrown when an application has attempted to retrieve a group
     *             that has not been completely created due to the
     *             MemberOfGroup entry (or entries) not being successfully
     *             added.
     * @throws GlmSecurityException
     *             Thrown when an application has attempted to retrieve a group
     *             that it does not have the security privileges (GLM_READ)
     *             for.
     * @throws GLMNoSuchElementException
     *             Thrown when an application has attempted to retrieve a Group
     *             with a URI whose group doesn't exist.
     * @throws GlmSystemException
     *             Thrown on some system failure.
     * 
     */
    public Group getGroup(String identity, java.net.URI groupURI)
	    throws GlmException;

    /**
     * Adds one or more (immediate) members to the group specified by the
     * groupURI.  A member either an individual or a group.  Duplicate members
     * are not allowed:  a group may only have one member with a particular URI.
     * Members that were not added to the group (for instance, because 
     * the authenticated user does not have authority to add that member to the
     * group or because the member was a duplicate of an existing member)
     * are reported to the user on the log.
     * 
     * 
     * @param identity
     * @param groupURI
     *            The URI of the group to add member to.
     * 
     * @param memberURIs
     *            The URIs of the members to add to the group.
     * 
     * @throws GlmSecurityException
     *             Thrown when an application has attempted to add a member from
     *             and to a domain for which it does not have GLM_ADMIN access.
     * @throws GlmSystemException
     *             Thrown on a system failure.
     * 
     */
    public void addMembers(String identity, java.net.URI groupURI,
	    java.net.URI[] memberURIs) throws GlmException;

    /**
     * Deletes an array of (immediate) members from the group specified by the
     * groupURI.  The members are identified by URI.  This may include 
     * individuals or groups that are in the group's (immediate) member list.
     * 
     * 
     * @param identity
     * @param groupURI
     *            The URI of the group to delete member from.
     * 
     * @param memberURIs
     *            The URIs of the members to remove from the group.
     * 
     * @throws GlmSecurityException
     *             Thrown when an application has attempted to delete members
     *             from a domain for which it does not have GLM_ADMIN access.
     * @throws GlmSystemException
     *             Thrown on a system failure.
     */
    public void deleteMembers(String identity, java.net.URI groupURI,
	    java.net.URI[] memberURIs) throws GlmException;

    /**
     * Adds attributes to a group. See attributes object for a description of
     * required fields, or values. If the attribute exists, this method can
     * either overwrite the attribute or preserve.
     * 
     * @param identity
     * @param groupURI
     *            The group to which the attribute is to be added.
     * @param attributes
     *            A list of attributes with information regarding the attribute.
     *            See the attribute class for further detail.
     * @param overwrite
     *            True if the attribute is to be overwritten.
     */

    public void addGroupAttributes(String identity,
	    java.net.URI groupURI, Attribute[] attributes,
	    boolean overwrite) throws GlmException;

    /**
     * Deletes attributes from the group Object.
     * 
     * @param identity
     * @param groupURI
     *            The group from which the attribute is to be deleted.
     * @param attributeNames
     *            A list of attribute names. See the attribute class for further
     *            detail.
     * 
     */

    public void deleteGroupAttributes(String identity,
	    java.net.URI groupURI, String[] attributeNames)
	    throws GlmException;

    /**
     * Adds attributes to a group member. See attributes object for a
     * description of required fields, or values. If the attribute exists, this
     * method can either overwrite the attribute or preserve.
     * 
     * @param identity
     * @param groupURI
     *            The group to which the parent group's attribute is to be
     *            added.
     * @param memberURI
     *            The member to which the attribute is to be added.
     * @param attributes
     *            A list of attributes with information regarding the attribute.
     *            See the attribute class for further detail.
     * @param overwrite
     *            True if the attribute is to be overwritten.
     */

    public void addMemberOfGroupAttributes(String identity,
	    java.net.URI groupURI, java.net.URI memberURI,
	    Attribute[] attributes, boolean overwrite)
	    throws GlmException;

    /**
     * Deletes attributes from a group member.
     * 
     * @param identity
     * @param groupURI
     *            The group to which the parent group's attribute is to be
     *            deleted from.
     * @param memberURI
     *            The member to which the attribute is to be deleted from.
     * @param attributeNames
     *            A list of attribute names. See the attribute class for further
     *            detail.
     * 
     */

    public void deleteMemberOfGroupAttributes(String identity,
	    java.net.URI groupURI, java.net.URI memberURI,
	    String[] attributeNames) throws GlmException;

    /**
     * Subscribe for an event with a filter. A filter will be provided so that
     * only matching requests will be sent back.
     * 
     * @param identity
     * @param subscriber
     *            An optional parameter that defines the endpoint for event
     *            notices.
     * @param expiryDate
     *            A date defining the expiration of this subscription.
     * @param subscriptionData
     *            Description of this subscription.
     * @param filter
     *            An octet string defining a data filter for events. If null, no
     *            filter is defined.
     * @throws GlmSecurityException
     *             if the operation fails because of user authority.
     * @throws GlmRelationshipException
     *             unexpected relationship caused exception
     */
    public void subscribe(String identity, String subscriber,
	    long expiryDate, String subscriptionData, String filter)
	    throws GlmException;

    /**
     * Unsubscribes for the specified event from the specified subscriber
     * endpoint. If the event is not specified, the endpoint will be unsubscribed
     * from all events.
     * @param identity
     * @param subscriber
     *            An optional parameter that defines the endpoint for event
     *            notices.  If the endpoint is not specified, the unsubscribe
     *            operation is performed for the IP address and port of the
     *            incoming request.
     * @param subscriptionData
     *            Description of the subscription that should be removed.  Note:
     *            if this subscriptionData is omitted, ALL subscriptions for the
     *            subscriber will be removed.
     * @throws GlmSecurityException
     *             if the operation fails because of user authority.
     * @throws GlmRelationshipException
     *             unexpected relationship caused exception
     */
    public void unsubscribe(String identity, String subscriber,
	    String subscriptionData) throws GlmException;

    /**
     * Retrieves an immutable subscriptionList for the specified subscriber.
     * A null subscriber value means retrieval for incoming address/port.
     * @param identity
     * @param subscriber subscriber for which retrieval is done
     * @return subscription list for the specified subscriber
     * @throws GlmRelationshipException
     *             unexpected relationship caused exception
     * @throws GlmSecurityException
     *             if the operation fails because of user authority.
     */
    public SubscriptionList getSubscriptionList(String identity, String subscriber)
	    throws GlmException;

    /**
     * Obtains an AdminDomainList instance that describes the entries on the
     * administrative access control lists.  The AdminDomainList is an immutable
     * list of the identities with administrative access.
     *
     * @param identity
     * @return The AdminDomainList
     * 
     * @throws GlmException Thrown as the result of a Lightweight Repository
     *            error during the retrieval.
     */
    public AdminDomainList getAdminDomainList(String identity) throws GlmException;


    /**
     * Instructs GLM to grant administrative access to the identified
     * user or group.  If no admin domain is specified, "all domain"
     * administrative access is granted; if an admin domain is specified,
     * the access is restricted to the specified admin domain.  If the
     * specified user or group already has administrative access, its previous
     * access is removed and replaced with the new access.
     *
     * @param identity
     * @param adminIdentity The user or group to be granted administrative access.
     * @param admindomain The administrative domain to be granted.  If empty or
     *                    null, specifies "all domain" administrative access.
     *
     * @throws GlmSecurityException Thrown when an application has attempted to
     *         add administrative access list entries for a group for which it does 
     *         not have "all domain" administrative security privileges (GLM_ADMIN)
     *         without setting an administrative domain.
     * @throws GlmConstraintException Thrown when an application has attempted to
     *         add administrative access list entries for an admin domain that
     *         does not exist.
     * @throws GlmSystemException Thrown on some system failure.
     **/
    public void addAdmin(String identity, String adminIdentity, String admindomain) 
      throws GlmException;

    /**
     * Instructs GLM to remove administrative access for the identified
     * user or group for the domain.  If the user or group did not have
     * administrative access for the domain, the identified user or group
     * is not changed.
     *
     * @param identity
     * @param adminIdentity The user or group whose administrative access is to be removed.
     * @param admindomain The administrative domain for which access is to be removed.  
     *                    If empty or null, specifies "all domain" administrative access.
     *
     * @throws GlmSecurityException Thrown when an application has attempted 
     *         to remove an administrative access list for a group for which it 
     *         does not have "all domain" administrative security privileges 
     *         (GLM_ADMIN) without setting an administrative domain.
     * @throws GlmSystemException Thrown on some system failure.
     **/
    public void deleteAdmin(String identity, String adminIdentity, String admindomain) 
      throws GlmException;


     /**
     * Gets the Etag value from the LWR for a particular group
     * 
     * @param identity
     * @param groupId
     *            The group to get the etag for
     * 
     * @throws GlmException
     *             Thrown on a system failure calling the Lightweight Repository
     *             to obtain an Etag
     * 
     */
    public String getETag(String identity, String groupId)
	    throws GlmException;

    /**
     * Takes the caller's identity first, like every other method here, and the XML as a single
     * String; failures surface as GlmException.
     */
    public void storeXML(String identity, String xml)
	    throws GlmException;

    /**
     * The only argument is the caller's identity, so the returned XML is selected by identity
     * alone.
     */
    public String getXML(String identity)
	    throws GlmException;
    
     /**
     * Sets the LWR dirty flag.
     * 
     *
     * @param identity
     * @param flag
     *            true if needs update or false if no update                        
     * 
     * @throws GlmException
     *             Thrown on a system failure calling the Lightweight Repository
     *             to set the flag
     * 
     */
    public boolean setDirtyFlag(String identity, boolean flag) 
    	throws GlmException;

}
