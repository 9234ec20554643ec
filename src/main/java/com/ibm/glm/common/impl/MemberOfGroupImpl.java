package com.ibm.glm.common.impl;

import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.MemberOfGroup;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.repository.RepositoryException;
import com.ibm.glm.repository.beans.Attribute;

import java.net.URI;
import java.rmi.RemoteException;

/**
 * <p>
 *  Subclass of <code>Group</code> used to represent members of <code>GroupList</code> entries
 * in GLM.
 * </p>
 */

public class MemberOfGroupImpl
implements MemberOfGroup
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";

    /** Attributes associated with this member group */
    private AttributeList attributeList = null;

    /** URI to the member group */
    private URI memberURI = null;

    /** URI to the parent group (i.e. the parent of this member) */
    private URI parentURI = null;

    /**
     * True when the member URI names a group; set once in the constructor and never changed.
     */
    private boolean isMemberAGroup = false;

    /** Instance of GroupListImpl */
    private GroupListImpl groupList = null;


    /**
     * <p>
     *  Default constructor
     * </p>
     * 
     * @param l - Instance of GroupListImpl
     * @param parent - URI of the parent group
     * @param member - URI of this member group
     */

    public MemberOfGroupImpl( GroupListImpl l,
                              URI parent,
                              URI member, 
                              boolean isMemberAGroup)
    {
        // Values are stored as given; getAttributeList needs a non-null groupList.
        groupList = l;
        this.isMemberAGroup = isMemberAGroup;
        memberURI = member;
        parentURI = parent;
    }


    /**
     * <p>
     *  Returns the list of attributes associated with this member group.  If
     *  the list has not yet been created, then it is constructed automatically.
     * </p>
     * 
     * @return
     *  The <code>AttributeList</code> associated with this member group
     * @throws GlmException 
     */

    public AttributeList getAttributeList()
        throws GlmException
    {
        // Attributes are fetched on the first call and cached for the life of this object, so
        // later repository changes are not seen here.
        if ( attributeList == null )
        {
            // The lookup runs under the configured super admin identity, not the identity of the
            // caller.
            String superAdmin = groupList.getGlmConfig().getSuperAdmin();
            Attribute[] reposAttrs = null;

            try 
            {
                // Attributes are looked up by the parent/member pair, so both URIs are passed.
                reposAttrs = groupList.getRepositoryAdapter().getMemberOfGroupAttributes( superAdmin, 
                                                                                          parentURI, 
                                                                                          memberURI );
                // Assigned only after the repository call returns, so a failed fetch leaves the
                // cache null and the next call tries again.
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
     *  Returns the member group's URI 
     * </p>
     *
     * @return
     *  URI for this member group
     */

    public URI getMemberURI() { return memberURI; }


    /**
     * <p>
     *  Returns the URI for the parent group of this member group
     * </p>
     * 
     * @return
     *  URI for the parent group
     */

    public URI getParentGroupURI() { return parentURI; }


    /**
     * <p>
     *  Determines whether the member for this group is a group.
     * </p>
     * 
     * @return
     *  returns true if the member for this group is a group
     */

    public boolean isMemberAGroup()
    {
        return isMemberAGroup;
    }


}
