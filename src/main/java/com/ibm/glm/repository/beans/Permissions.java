package com.ibm.glm.repository.beans;

import com.ibm.glm.util.EqualsUtil;

/**
 * Pairs an identity with a permissions bit mask. Equality uses both fields.
 */
public class Permissions
{  
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor \n\n5724-O05\n\n(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor\n\n";

    private String identity = null;
    private int permissions = 0;
    
    /**
     * Creates a new instance of Permissions.
     * @param identity
     * @param permissions
     */
    public Permissions(String identity, int permissions) {
        this.identity = identity;
        this.permissions = permissions;
    }
    
    /**
     * Creates a new instance of Permissions.
     */
    public Permissions() {}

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
     * Returns the permissions.
     * @return int
     */
    public int getPermissions() {
        return permissions;
    }

    /**
     * Sets the permissions.
     * @param permissions The permissions to set
     */
    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }
    
    /**
     * Returns the hashcode for this object.
     * @return hashcode as an int
     */
    @Override
	public int hashCode()
    {
        // Hashes the identity only. Objects that are equal share an identity, so they also share a
        // hash code.
        return identity == null ? 0 : identity.hashCode();
    }
    
    /**
     * Determines if specified object is equal to this object.
     * @param o - object to test
     * @return true if equal
     */
    @Override
	public boolean equals(Object o)
    {
        boolean equals = true;
            
        if (equals)
        {   
            if (!(o instanceof Permissions))
            {
                equals = false;
            }
            else
            {   
                Permissions other = (Permissions)o;
                // Two Permissions are equal only when identity and bit mask both match. The same
                // identity with different masks is unequal.
                equals = EqualsUtil.equals(getIdentity(), other.getIdentity()) &&
                         EqualsUtil.equals(getPermissions(), other.getPermissions());
            }
        }
        
        return equals;
    }   
}
