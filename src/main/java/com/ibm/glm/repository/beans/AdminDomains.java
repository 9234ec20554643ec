package com.ibm.glm.repository.beans;

/**
 * Pairs an administrator identity with the domains it administers.
 */
public class AdminDomains
{
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor \n\n5724-O05\n\n(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor\n\n";

    private String identity = null;
    private String[] domains = null;

    /**
     * Creates a new instance of AdminDomains.
     */
    public AdminDomains() {}

    /**
     * Returns the identity.
     * @return String
     */
    public String getIdentity() {
        return identity;
    }

    /**
     * Sets the identity.
     * @param identity The identity to set
     */
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Returns the domains.
     * @return String[]
     */
    public String[] getDomains() {
        return domains;
    }

    /**
     * Sets the domains.
     * @param domains The domains to set
     */
    public void setDomains(String[] domains) {
        this.domains = domains;
    }
}
