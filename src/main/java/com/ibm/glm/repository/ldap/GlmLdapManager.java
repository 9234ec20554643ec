/*
 * Makes sure the base directory layout exists and hands out connections to it. Construction stores
 * the configuration, then init opens one connection and looks up the provider domain entry.
 * Beneath it, init checks the admin domain list, the "global" domain and the "users" domain,
 * creates whichever entry is missing, and records each distinguished name for the getters.
 * getInstance keeps one shared instance, created lazily under the class lock, and a successful
 * init also makes the constructed object that shared instance. Each getConnection call opens a new
 * connection that the caller must close.
 */
package com.ibm.glm.repository.ldap;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.repository.ldap.resources.DnsDomain;
import com.ibm.glm.repository.ldap.resources.EPropertySet;
import com.ibm.glm.repository.util.GlmLdapAdapterUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.ConfigurationException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.ldap.LdapName;

/**
 * Provides connections to the LDAP repository. This class is a singleton
 * that simply creates connections to the LDAP repository.
 *
 */
public class GlmLdapManager
{
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor \n\n5724-O05\n\n(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor\n\n";

    private static final String CLASSNAME = GlmLdapManager.class.getName();
    
    private static final Logger logger = Logger.getLogger(CLASSNAME);
    
    /**
     * This is the shared instance returned by getInstance. It is also overwritten at the end of
     * every successful init, so constructing a manager directly replaces it.
     */
    private static GlmLdapManager ldapmgr = null;
    
    public static synchronized GlmLdapManager getInstance() 
        throws NamingException, GlmMBeanNotActiveException
    {
        final String METHOD =
            "getInstance()";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
        
        // Creation runs under the class lock, so concurrent first calls build only one manager. If
        // the constructor throws, the field stays as it was and a later call tries again.
        if (ldapmgr == null)
        {
            ldapmgr = new GlmLdapManager();
        }
        
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
        
        return ldapmgr;
    }
    
    private GlmConfig config = null;
    
    /**
     * These are the distinguished names of the four base entries. Each stays null until init has
     * found or created that entry, so an init that fails partway leaves the later ones null.
     */
    private LdapName providerDnsDomainDN = null;
    private LdapName globalDnsDomainDN = null;
    private LdapName usersDnsDomainDN = null;
    private LdapName adminDomainListDN = null;
    
    /**
    * Creates the LDAP connection manager.
    * 
    */
    public GlmLdapManager()
        throws GlmMBeanNotActiveException, NamingException
    {
        // Delegates with the configuration obtained from GlmConfigFactory, and that factory's
        // GlmMBeanNotActiveException passes straight to the caller.
        this(GlmConfigFactory.getGlmConfig());
    }
    
    /**
    * Creates the LDAP connection manager.
    * 
    */
    public GlmLdapManager(GlmConfig config)
        throws NamingException
    {
        final String METHOD =
            "GlmLdapManager(GlmConfig config)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
        
        // The configuration must be stored before init, because getConnection, which init calls,
        // builds its connections from this field.
        this.config = config;
        
        init(config);
        
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
    }

    public void init(GlmConfig config)
        throws NamingException
    {
        final String METHOD =
            "init(GlmConfig config)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
        
        try
        {
        
            // Create provider domain entry
            String providerDomain = config.getProviderDomain();
            
            DnsDomain providerDnsDomain = new DnsDomain();
            // The provider entry is the parent of the other three, so it is checked and created
            // first; an LDAP add under a missing parent fails.
            providerDnsDomain.setDN(GlmLdapAdapterUtil.domainToDN(config, providerDomain));
            providerDnsDomainDN = providerDnsDomain.getDN();
            
            // One connection serves all four checks and is closed in the finally block, even when
            // a lookup or create fails.
            GlmLdapConnection conn = getConnection();
            try
            {
            
            try
            {
                // getEntry throws NameNotFoundException for a missing entry. Only that case leads
                // to creation, and any other NamingException aborts init.
                conn.getEntry(providerDnsDomainDN, DnsDomain.class);
            }
            catch (NameNotFoundException nnfe)
            {
                // create the entry
                conn.createEntry(providerDnsDomain);
            }

            // Create the admin domain list entry under the provider domain

            EPropertySet adminDomainList = new EPropertySet();
            adminDomainList.setDN(config.getAdminDomainList(), providerDnsDomainDN);

            try
            {
                conn.getEntry(adminDomainList.getDN(), EPropertySet.class);
            }
            catch (NameNotFoundException nnfe)
            {
                // create the entry
                conn.createEntry(adminDomainList);
            }
            
            adminDomainListDN = adminDomainList.getDN();
            
            // Create global domain under the provider domain
            
            DnsDomain globalDnsDomain = new DnsDomain();
            globalDnsDomain.setDN("global", providerDnsDomainDN);
            
            try
            {
                conn.getEntry(globalDnsDomain.getDN(), DnsDomain.class);
            }
            catch (NameNotFoundException nnfe)
            {
                // create the entry
                conn.createEntry(globalDnsDomain);
            }
            
            globalDnsDomainDN = globalDnsDomain.getDN();
            
            // Create users domain under the provider domain
            
            DnsDomain usersDnsDomain = new DnsDomain();
            usersDnsDomain.setDN("users", providerDnsDomainDN);
            
            try
            {
                conn.getEntry(usersDnsDomain.getDN(), DnsDomain.class);
            }
            catch (NameNotFoundException nnfe)
            {
                // create the entry
                conn.createEntry(usersDnsDomain);
            }
            
            usersDnsDomainDN = usersDnsDomain.getDN();
            
            }
            finally
            {
                conn.close();
            }

            // This line is reached only after all four entries exist, and from then on this object
            // is the one getInstance returns.
            ldapmgr = this;
            
        }
        catch (InstantiationException ie)
        {
            // getEntry instantiates the entry class reflectively. Its reflection failures are
            // rethrown as ConfigurationException with the same message, so callers only have to
            // handle NamingException.
            ConfigurationException ce = new ConfigurationException(ie.getMessage());
            throw ce;
        }
        catch (IllegalAccessException iae)
        {
            ConfigurationException ce = new ConfigurationException(iae.getMessage());
            throw ce;
        }
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
    }
    
    /**
     * Returns a connection to the repository.
     * GlmLdapConnection must be closed when it is no longer needed.  This
     * returns the connection to the pool.
     * 
     * @return a connection to the repository
     */
    public GlmLdapConnection getConnection()
        throws NamingException
    {
        
        final String METHOD =
            "getConnection()";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
        // A new connection is made on each call. Its LDAP properties come from a static cache in
        // GlmLdapConnection that is built from the first configuration it receives, so a different
        // config here does not change the server URL or credentials.
        GlmLdapConnection conn  = new GlmLdapConnection(this, config);
        
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
        
        // The caller owns the returned connection and must close it, as init does in its finally
        // block.
        return conn;
    }
    
    /**
     * Each of these getters returns null until init has set the matching field.
     */
    public LdapName getProviderDnsDomainDN()
    {
        return providerDnsDomainDN;
    }
    
    public GlmConfig getGlmConfig()
    {
        return config;
    }
    
    public LdapName getGlobalDnsDomainDN()
    {
        return globalDnsDomainDN;
    }
    
    public LdapName getUsersDnsDomainDN()
    {
        return usersDnsDomainDN;
    }
    
    public LdapName getAdminDomainListDN()
    {
        return adminDomainListDN;
    }
    
    
}
