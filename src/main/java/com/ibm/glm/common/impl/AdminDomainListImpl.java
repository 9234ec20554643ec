package com.ibm.glm.common.impl;

import com.ibm.glm.common.AdminDomainList;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.util.GlmComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *  The administrators and their domains, from the map GroupListImpl reads from the repository:
 *  identity to the List of its (normalized) domains, holding only identities with a domain.
 *  The super admin and every identity of the map are administrators; callers take isAdmin as
 *  "has administrator rights", and a domain administrator may change the lists for the domains
 *  below its own.
 * </p>
 */

public class AdminDomainListImpl
implements AdminDomainList
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";

    /** Identity to List of domains */
    private Map adminDomains = null;

    /** Configuration naming the super admin and holding the case rule */
    private GlmConfig config = null;


    /**
     * <p>
     *  Default constructor
     * </p>
     *
     * @param requester - the identity that asked for the list
     * @param adminDomainsMap - identity to List of domains
     * @param config - GLM configuration
     */

    public AdminDomainListImpl( String requester, Map adminDomainsMap, GlmConfig config )
    {
        this.adminDomains = adminDomainsMap;
        this.config = config;
    }


    public Iterator getAdminIdentities()
    {
        return adminDomains.keySet().iterator();
    }


    public boolean isAdmin( String identity )
    {
        return GlmComparator.equals( config, identity, config.getSuperAdmin() )
               || GlmComparator.get( config, adminDomains, identity ) != null;
    }


    /**
     * <p>
     *  True for the super admin, and for an administrator of the domain or of a domain above it,
     *  as the repository decides.
     * </p>
     */

    public boolean hasDomainAuthority( String identity, String domain )
    {
        boolean ret = GlmComparator.equals( config, identity, config.getSuperAdmin() );
        for ( Iterator it = getAdminDomains( identity ); !ret && it.hasNext(); )
        {
            String found = (String) it.next();
            ret = domain.equalsIgnoreCase( found ) || domain.toLowerCase().endsWith( "." + found );
        }
        return ret;
    }


    public Iterator getAdminDomains( String identity )
    {
        List domains = (List) GlmComparator.get( config, adminDomains, identity );
        return ( domains == null ) ? Collections.EMPTY_LIST.iterator() : domains.iterator();
    }


    public int size()
    {
        return adminDomains.size();
    }

}
