package com.ibm.glm.repository;

import com.ibm.glm.repository.beans.AdminDomains;
import com.ibm.glm.repository.beans.Attribute;
import com.ibm.glm.repository.beans.Permissions;
import com.ibm.glm.repository.beans.Subscription;

import java.net.URI;
import java.rmi.Remote;

/**
 * This is the Service Endpoint Interface (SEI) for the Repository Adapter Service. It provides methods for
 * managing groups, the administration, and subscription of groups, objects for storage and retrieval, and 
 * concurrency control.
 */
public interface RepositoryAdapter_SEI extends Remote
{
   
   /**
    * Every method declares java.rmi.RemoteException because this interface extends Remote, and RMI
    * requires that of each remote method. A caller must treat a RemoteException as "outcome
    * unknown": the call may have failed in transport after the repository had already acted on it.
    * Most methods take the caller's operating domain as their first argument. getAdminDomains,
    * storeXML and getXML take no domain at all. Group and member identities travel as URIs, while
    * subscribers, admin identities and eTag types are plain strings. Permissions passed to
    * setGroupAccess are an int bit mask, the same form carried in Permissions.getPermissions. The
    * expiry given to subscribe is a long, matching Subscription.getExpiryDate.
    */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor \n\n5724-O05\n\n(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor\n\n";

	/**
	 * This method unsubscribes the specified subscriber for the given data tuple.
	 *
	 * @param domain the name of the domain which the caller is attempting to operate as
	 * @param subscriber the identifier of the subscriber
	 * @param tuple encoded data tuple that identifies the subscription
	 * 
	 * @throws RepositoryException if an error occurs while unsubscribing
	 */
	void unsubscribe(String domain, String subscriber, String tuple) throws RepositoryException, java.rmi.RemoteException;

    /**
     * Create a new group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the group to be created
     * 
     * @throws RepositoryException if an error occurs while creating the group
     */
    void createGroup(String domain, URI group) throws RepositoryException, java.rmi.RemoteException;

    /**
     * Add one or more URI group and user members to a group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     * @param members the group and user members to be added
     * 
     * @throws RepositoryException if an error occurs while adding the members
     */
    void addMembers(String domain, URI group, URI[] members) throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Get the attributes associated with a member of a group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     * @param member the target member
     *
     * @return the member attributes
     * 
     * @throws RepositoryException if an error occurs while retrieving the member attributes
     */
    Attribute[] getMemberOfGroupAttributes(String domain, URI group, URI member) 
    throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Query the managed admin domains recognized by the repository.
     *
     * @return AdminDomains[] managed domain information
     *
     * @throws RepositoryException if an error occurs while processing the query
     */
    AdminDomains[] getAdminDomains() throws RepositoryException, java.rmi.RemoteException;

    /**
     * Query the group membership for the specified group using the specified query string.
     * 
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the group to be matched
     * @param query the query string for matching group and user members
     * @return the matching groups
     * 
     * @throws RepositoryException if an error occurs while processing the query
     */
    URI[] queryGroupMembership(String domain, URI group, String query) 
    throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Set the eTag for the specified type.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param type the type of entity for which the eTag should be set
     * @return the eTag
     * 
     * @throws RepositoryException if an error occurs while setting/storing the eTag
     */
    String setETag(String domain, String type) throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Get the attributes associated with the specified group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     *
     * @return the group attributes
     * 
     * @throws RepositoryException if an error occurs while retrieving the group attributes.
     */
    Attribute[] getGroupAttributes(String domain, URI group) 
    throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Get the access bits associated with the specified group.
     *   
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     *
     * @return the permissions for the specified group
     * 
     * @throws RepositoryException if an error occurs while retrieving the group permissions
     */
    Permissions[] getGroupAccess(String domain, URI group) 
    throws RepositoryException, java.rmi.RemoteException;

    /**
	 * This method persistently stores a subscription.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param subscriber the identifier of the subscriber
     * @param expires the expiry date of the subscription
     * @param address the address of the subscriber
     * @param dataTuple encoded data tuple of the subscription
     * 
     * @throws RepositoryException if an error occurs while subscribing
     */
    void subscribe(String domain, String subscriber, long expires,
                   String address, String dataTuple) throws RepositoryException, java.rmi.RemoteException;

    /**
     * Get the groups and user members of a group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     *
     * @return the member list
     * 
     * @throws RepositoryException if an error occurs
     */
    URI[] getGroupMembers(String domain, URI group) 
    throws RepositoryException, java.rmi.RemoteException;

    /**
	 * This method grants administrator access to the specified admin domain.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param identity administrator identity
     * @param adminDomain the admin domain
     * 
     * @throws RepositoryException if an error occurs while adding an administrator
     */
    void addAdmin(String domain, String identity, String adminDomain) throws RepositoryException, java.rmi.RemoteException;

    /**
     * This method returns subscription data for a specified domain and subscriber.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param subscriberID the identifier of the subscriber
     * @return the subscriptions
     * 
     * @throws RepositoryException if an error occurs while retrieving the subscriptions
     */
    Subscription[] getSubscriptions(String domain, String subscriberID) throws RepositoryException, java.rmi.RemoteException;

    /**
     * Delete group and user members from a group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     * @param members the group and user members to be deleted
     * 
     * @throws RepositoryException if an error occurs while deleting the members
     */
    void deleteMembers(String domain, URI group, URI[] members) 
    throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * This method revokes administrator access from the specified admin domain.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param identity user identity
     * @param adminDomain the admin domain
     * 
     * @throws RepositoryException if an error occurs while deleting the administrators
     */    
   void deleteAdmin(String domain, String identity, String adminDomain) throws RepositoryException, java.rmi.RemoteException;

    /**
     * Query the groups with at least one attribute that matches the specified query. 
     * 
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param name the attribute name to match
     * @param type the attribute type to match
     * @param value the attribute value to match
     * @param matchType whether the type is matched
     * @param limit maximum number of entries to be returned
     * @return the matching groups
     * 
     * @throws RepositoryException if an error occurs while processing the query
     */
   URI[] queryGroupURIs(String domain, String name, String type, String value, boolean matchType, int limit) 
   throws RepositoryException, java.rmi.RemoteException;
   
       
    /**
     * Set the access permissions for the specified group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param url the access recipient 
     * @param group the target group
     * @param permissions a bit mask
     * @throws RepositoryException if an error occurs while setting the group permissions
     * 
     * @see Permissions
     */
    void setGroupAccess(String domain, String url, URI group, int permissions) 
    throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Get the eTag for the specified type.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param type the type of entity for which the eTag is retrieved
     *
     * @return the eTag
     * 
     * @throws RepositoryException if an error occurs while retrieving the eTag.
     */
    String getETag(String domain, String type) 
    throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Delete one or more attributes from a member of a group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     * @param member the target member
     * @param names the names of the attributes to be deleted
     * 
     * @throws RepositoryException if an error occurs while deleting the member attributes.
     */
    void deleteMemberOfGroupAttributes(String domain, URI group, URI member, String[] names)
    throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Add or replace one or more attributes associated with the specified group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     * @param attributes the attributes to be added
     * @param replace indicates whether attributes should be replaced or not
     * 
     * @throws RepositoryException if an error occurs while adding the group attributes
     */
    void addGroupAttributes(String domain, URI group, Attribute[] attributes, boolean replace)
    throws RepositoryException, java.rmi.RemoteException;
   
    /**
     * Delete one or more attributes associated with the specified group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     * @param names the names of the attributes to be deleted
     * 
     * @throws RepositoryException if an error occurs while deleting the group attributes.
     */
    void deleteGroupAttributes(String domain, URI group, String[] names)
    throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Delete a group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the group to be deleted
     * 
     * @throws RepositoryException if an error occurs while deleting the group.
     */
    void deleteGroup(String domain, URI group) throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * Add or replace one or more attributes associated with a member of a group.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param group the target group
     * @param member the target member
     * @param attributes the attributes to be added
     * @param replace indicates whether attributes should be replaced or not
     * 
     * @throws RepositoryException if an error occurs while adding the member attributes
     */
    void addMemberOfGroupAttributes(String domain, URI group, URI member, Attribute[] attributes,
                                    boolean replace) throws RepositoryException, java.rmi.RemoteException;
    
    /**
     * This method persistently stores information into the repository. 
     *
     * @param key key used to store data
     * @param data value that gets associated with the specified key
     * 
     * @throws RepositoryException if an error occurs
     */
    void storeXML(String key, String data) throws RepositoryException, java.rmi.RemoteException;

    /**
     * This method retrieves information stored in the repository. 
     *
     * @param key key used to locate the data
     * @return the data associated with the specified key
     * 
     * @throws RepositoryException if an error occurs
     */
    String getXML(String key) throws RepositoryException, java.rmi.RemoteException;

    /**
     * Set/reset the repository 'dirty' flag.
     *
     * @param domain the name of the domain which the caller is attempting to operate as
     * @param dirty a boolean that indicates whether the flag should be set or reset.
     * 
     * @throws RepositoryException if an error occurs while setting the dirty flag.
     */
    boolean setDirtyFlag(String domain, boolean dirty) throws RepositoryException, java.rmi.RemoteException;
    
}
