package com.ibm.glm.common.impl;

import com.ibm.glm.common.AccessControlList;
import com.ibm.glm.common.AttributeList;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.repository.RepositoryException;
import com.ibm.glm.repository.beans.Attribute;
import com.ibm.glm.repository.beans.Permissions;
import com.ibm.glm.repository.util.GlmLdapAdapterUtil;

import java.net.URI;
import java.rmi.RemoteException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 *  The record of one group that does not depend on who asks: its individual members and its
 *  sub-groups, each as a <code>MemberOfGroupImpl</code> in member-list order, and its attributes
 *  and access control list. GroupListImpl caches it by group URI and drops it after every change
 *  to the group; <code>GroupImpl</code> adds the requester.
 * </p>
 */

public class GroupImplBean
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";

    /** Instance of GroupListImpl */
    private GroupListImpl groupList = null;

    /** URI of the group */
    private URI groupURI = null;

    /** Individual members: URI to MemberOfGroupImpl */
    private Map members = new LinkedHashMap();

    /** Sub-groups: URI to MemberOfGroupImpl */
    private Map subGroups = new LinkedHashMap();

    /** Attributes of the group, fetched on first use */
    private AttributeList attributeList = null;

    /** Access control list of the group, fetched on first use */
    private AccessControlList accessControlList = null;


    /**
     * <p>
     *  Default constructor
     * </p>
     *
     * @param l - Instance of GroupListImpl
     * @param groupURI - URI of the group
     * @param memberURIs - URIs of the members, individuals and groups
     */

    public GroupImplBean( GroupListImpl l, URI groupURI, URI[] memberURIs )
    {
        groupList = l;
        this.groupURI = groupURI;
        for ( int i = 0; i < memberURIs.length; i++ )
        {
            boolean isGroup = GlmLdapAdapterUtil.isGroupURI( l.getGlmConfig(), memberURIs[i] );
            ( isGroup ? subGroups : members ).put( memberURIs[i],
                    new MemberOfGroupImpl( l, groupURI, memberURIs[i], isGroup ) );
        }
    }


    public GroupListImpl getGroupList() { return groupList; }


    public URI getURI() { return groupURI; }


    /** @return individual members: URI to MemberOfGroupImpl */
    public Map getMembers() { return members; }


    /** @return sub-groups: URI to MemberOfGroupImpl */
    public Map getSubGroups() { return subGroups; }


    /**
     * <p>
     *  Returns the attributes of the group, read as the super admin (the bean is shared by all
     *  requesters) on the first call, like <code>MemberOfGroupImpl</code> reads its own.
     * </p>
     */

    public AttributeList getAttributeList()
        throws GlmException
    {
        if ( attributeList == null )
        {
            String superAdmin = groupList.getGlmConfig().getSuperAdmin();
            try
            {
                Attribute[] reposAttrs = groupList.getRepositoryAdapter().getGroupAttributes( superAdmin, groupURI );
                attributeList = new AttributeListImpl( groupList.getGlmConfig(), reposAttrs );
            }
            catch (RepositoryException re)
            {
                groupList.throwGlmException( re );
            }
            catch (RemoteException re)
            {
                groupList.throwGlmException( re );
            }
        }

        return attributeList;
    }


    /**
     * <p>
     *  Returns the access control list of the group, read as the super admin on the first call.
     * </p>
     */

    public AccessControlList getAccessControlList()
        throws GlmException
    {
        if ( accessControlList == null )
        {
            String superAdmin = groupList.getGlmConfig().getSuperAdmin();
            try
            {
                Permissions[] reposPermissions = groupList.getRepositoryAdapter().getGroupAccess( superAdmin, groupURI );
                accessControlList = new AccessControlListImpl( groupList.getGlmConfig(), reposPermissions );
            }
            catch (RepositoryException re)
            {
                groupList.throwGlmException( re );
            }
            catch (RemoteException re)
            {
                groupList.throwGlmException( re );
            }
        }

        return accessControlList;
    }

}
