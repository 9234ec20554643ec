package com.ibm.glm.common.impl;

import com.ibm.glm.common.AccessControlList;
import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.Group;
import com.ibm.glm.common.MemberOfGroup;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.util.GlmComparator;

import java.net.URI;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 *  A group as one requester sees it: the shared <code>GroupImplBean</code> of the group, with
 *  the requester for whom sub-groups are read when recursing. As the callers use it,
 *  getMemberURIs gives individuals only (sub-groups come from getSubGroupURIs), and getMember
 *  and getSubGroup throw GlmUserException MEMBER_NOT_FOUND and MEMBER_GROUP_NOT_FOUND for a URI
 *  that is not an individual, respectively a sub-group, of the group.
 * </p>
 */

public class GroupImpl
implements Group
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";

    /** Requesting user */
    private String requester = null;

    /** The cached record of the group */
    private GroupImplBean bean = null;


    /**
     * <p>
     *  Default constructor
     * </p>
     *
     * @param requester - Requesting user
     * @param bean - the cached record of the group
     */

    public GroupImpl( String requester, GroupImplBean bean )
    {
        this.requester = requester;
        this.bean = bean;
    }


    public URI getURI() { return bean.getURI(); }


    public AttributeList getAttributeList()
        throws GlmException
    {
        return bean.getAttributeList();
    }


    public AccessControlList getAccessControlList()
        throws GlmException
    {
        return bean.getAccessControlList();
    }


    public MemberOfGroup getSubGroup( URI uri )
        throws GlmException
    {
        return find( bean.getSubGroups(), uri, "MEMBER_GROUP_NOT_FOUND" );
    }


    public MemberOfGroup getMember( URI uri )
        throws GlmException
    {
        return find( bean.getMembers(), uri, "MEMBER_NOT_FOUND" );
    }


    public Iterator getMemberURIs( boolean recurse )
        throws GlmException
    {
        return collect( false, recurse ).iterator();
    }


    public Iterator getSubGroupURIs( boolean recurse )
        throws GlmException
    {
        return collect( true, recurse ).iterator();
    }


    public boolean containsMember( URI uri, boolean recurse )
        throws GlmException
    {
        return GlmComparator.contains( bean.getGroupList().getGlmConfig(), collect( false, recurse ), uri );
    }


    public boolean containsSubGroup( URI uri, boolean recurse )
        throws GlmException
    {
        return GlmComparator.contains( bean.getGroupList().getGlmConfig(), collect( true, recurse ), uri );
    }


    public int sizeMembers( boolean recurse )
        throws GlmException
    {
        return collect( false, recurse ).size() + collect( true, recurse ).size();
    }


    public int sizeSubGroups( boolean recurse )
        throws GlmException
    {
        return collect( true, recurse ).size();
    }


    private MemberOfGroup find( Map memberOfGroups, URI uri, String msgId )
        throws GlmException
    {
        MemberOfGroup ret = (MemberOfGroup) GlmComparator.get( bean.getGroupList().getGlmConfig(), memberOfGroups, uri );
        if ( ret == null )
        {
            throw new GlmUserException( msgId, new String[] { uri.toString() } );
        }
        return ret;
    }


    /**
     * <p>
     *  The URIs of the individuals (or of the sub-groups) of this group, and with recurse of every
     *  sub-group below it, each once and in member-list order. A group met again is not entered
     *  twice.
     * </p>
     */

    private Set collect( boolean groups, boolean recurse )
        throws GlmException
    {
        Set uris = new LinkedHashSet();
        collect( bean, groups, recurse, uris, new HashSet() );
        return uris;
    }


    private void collect( GroupImplBean b, boolean groups, boolean recurse, Set uris, Set visited )
        throws GlmException
    {
        visited.add( b.getURI() );
        Map found = groups ? b.getSubGroups() : b.getMembers();
        GlmComparator.addAll( b.getGroupList().getGlmConfig(), uris, found.keySet() );
        if ( recurse )
        {
            for ( Iterator it = b.getSubGroups().keySet().iterator(); it.hasNext(); )
            {
                URI subGroupURI = (URI) it.next();
                if ( !visited.contains( subGroupURI ) )
                {
                    GroupImpl subGroup = (GroupImpl) b.getGroupList().getGroup( requester, subGroupURI );
                    collect( subGroup.bean, groups, recurse, uris, visited );
                }
            }
        }
    }

}
