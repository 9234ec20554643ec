package com.ibm.glm.common.impl;

import com.ibm.glm.common.Attribute;
import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.beans.AttributeBean;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.util.GlmComparator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 *  The attributes of a group or of a member of group, as read from the repository. Names are
 *  matched by the configured case rule (GlmComparator).
 * </p>
 */

public class AttributeListImpl
implements AttributeList
{

    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems \n\n5724-O05\n\n(C) Copyright Acme Systems Inc. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nAcme Systems Inc.\n\n";

    /** Attributes by name, in repository order */
    private Map attributes = new LinkedHashMap();

    /** Configuration holding the case rule */
    private GlmConfig config = null;


    /**
     * <p>
     *  Default constructor
     * </p>
     *
     * @param config - GLM configuration, for the case rule of names
     * @param reposAttrs - the attributes read from the repository
     */

    public AttributeListImpl( GlmConfig config,
                              com.ibm.glm.repository.beans.Attribute[] reposAttrs )
    {
        this.config = config;
        for ( int i = 0; i < reposAttrs.length; i++ )
        {
            attributes.put( reposAttrs[i].getName(),
                            new AttributeBean( reposAttrs[i].getName(),
                                               reposAttrs[i].getValue(),
                                               reposAttrs[i].getType() ) );
        }
    }


    /**
     * <p>
     *  Returns the named attribute. Callers test the result for null, so an unknown name gives
     *  null rather than NoSuchElementException.
     * </p>
     */

    public Attribute getAttribute( String name )
    {
        return (Attribute) GlmComparator.get( config, attributes, name );
    }


    public boolean containsAttribute( String name )
    {
        return getAttribute( name ) != null;
    }


    public Iterator getAttributeNames()
    {
        return attributes.keySet().iterator();
    }


    public int size()
    {
        return attributes.size();
    }

}
