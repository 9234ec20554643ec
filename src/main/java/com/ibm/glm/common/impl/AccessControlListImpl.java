package com.ibm.glm.common.impl;

import com.ibm.glm.common.AccessControlList;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.repository.beans.Permissions;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 *  The access control list of a group, built from the permissions the repository holds for each
 *  identity. As the repository decides access, the effective permissions of an identity are its
 *  own joined with those of the anybody identity, and the admin permission grants all.
 * </p>
 */

public class AccessControlListImpl
implements AccessControlList
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";

    /** Permission bits (Integer) by identity */
    private Map permissions = new LinkedHashMap();

    /** Configuration naming the anybody identity */
    private GlmConfig config = null;


    /**
     * <p>
     *  Default constructor
     * </p>
     *
     * @param config - GLM configuration
     * @param reposPermissions - the permissions read from the repository
     */

    public AccessControlListImpl( GlmConfig config, Permissions[] reposPermissions )
    {
        this.config = config;
        for ( int i = 0; i < reposPermissions.length; i++ )
        {
            permissions.put( reposPermissions[i].getIdentity(),
                             new Integer( reposPermissions[i].getPermissions() ) );
        }
    }


    public Iterator getIdentities()
    {
        return permissions.keySet().iterator();
    }


    public int getPermissions( String identity )
    {
        return bits( identity ) | bits( config.getAnybodyIdentity() );
    }


    public boolean hasPermissions( String identity, int permissions )
    {
        int found = getPermissions( identity );
        return ( ( found & permissions ) == permissions ) || ( ( found & ADMIN_PERMISSION ) == ADMIN_PERMISSION );
    }


    public int size()
    {
        return permissions.size();
    }


    private int bits( String identity )
    {
        Integer found = (Integer) permissions.get( identity );
        return ( found == null ) ? NO_PERMISSION : found.intValue();
    }

}
