package com.ibm.glm.repository.ldap;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.repository.ldap.access.AccessManager;
import com.ibm.glm.repository.ldap.resources.Entry;
import com.ibm.glm.repository.ldap.search.GlmLdapSearch;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;

/**
 * Used to access the LDAP repository. It supports creating entries,
 * deleting entries and looking up entries.
 *
 */
public class GlmLdapConnection
{
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor \n\n5724-O05\n\n(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor\n\n";

    private static final String CLASSNAME = GlmLdapConnection.class.getName();
    
    private static final Logger logger = Logger.getLogger(CLASSNAME);
    
    private GlmLdapManager ldapmgr = null;
    
    private DirContext ctx = null;
    
    private AccessManager accessManager = null;
    
    /**
     * Shared by every connection in the process. The properties are built once from the first
     * config passed, and later calls return the same object whatever config they receive.
     */
    private static Properties ldapProperties = null;
    
    protected static synchronized Properties getLdapProperties(GlmConfig config)
    {
        if (ldapProperties == null)
        {
            String ldapURL = config.getRepositoryURL();
            String ldapAdmin = config.getRepositoryAdmin();
            String ldapAdminPwd = config.getRepositoryAdminPwd();
            
            ldapProperties = new Properties();
            // initialize the directory context
            ldapProperties.setProperty(
                Context.INITIAL_CONTEXT_FACTORY, 
                "com.sun.jndi.ldap.LdapCtxFactory");
            ldapProperties.setProperty(
                Context.PROVIDER_URL, ldapURL);
            ldapProperties.setProperty(
                Context.URL_PKG_PREFIXES, "com.sun.jndi.url");
            // Referrals returned by the server are ignored, not followed.
            ldapProperties.setProperty(
                Context.REFERRAL, "ignore");
            ldapProperties.setProperty(
                Context.SECURITY_AUTHENTICATION, "simple");
            // Enables JNDI LDAP connection pooling. Closing a context then releases its connection
            // back to the pool instead of dropping it.
            ldapProperties.put(
                "com.sun.jndi.ldap.connect.pool","true");
                
            // Every context binds with the repository admin principal and password from the
            // config, using simple authentication.
            ldapProperties.setProperty(
                Context.SECURITY_PRINCIPAL, ldapAdmin);
            ldapProperties.setProperty(
                Context.SECURITY_CREDENTIALS, ldapAdminPwd);
                
          } 
          
          return ldapProperties;
             
    }
    
    /**
    * Creates the connection.
    * 
    */
    public GlmLdapConnection(GlmLdapManager ldapmgr, GlmConfig config)
        throws NamingException
    {
        final String METHOD =
            "GlmLdapConnection(GlmLdapManager ldapmgr, GlmConfig config)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
        
        this.ldapmgr = ldapmgr;
        
        // initialize the directory context
        
        ctx = new InitialDirContext(getLdapProperties(config));
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
    }
    
   /**
    * Closes the connection, returning it to the pool.
    */
    public void close() 
        throws NamingException
    {
        final String METHOD = "close()";
        
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
        
        ctx.close();
       
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
         
    }
    
    /**
     * Returns true if an entry with the specified distinguished name 
     * exists in the repository; otherwise the lookup throws.
     * 
     * @param dn distinguished name of the entry
     * @return true if the entry exists
     */
    public boolean checkEntryExists(LdapName dn)
        throws NamingException, InstantiationException, IllegalAccessException
    {
        final String METHOD =
            "checkEntryExists(LdapName dn)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
       
        boolean found = true;
       
        // try and find the entry
        Object obj = ctx.lookup(dn);
        if (obj instanceof Context)
        {
            ((Context)obj).close();
        }
        
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD,
                Boolean.toString(found)
            );
        }
        
        return found;
    }
    
    /**
     * Get the specified entry from the LDAP repository. If it does
     * not exist, NameNotFoundException is thrown.
     *
     * @param dn distinguished name of the entry
     * @param entryClass the entry class definition
     * @return the entry
     */
    public Entry getEntry(LdapName dn, Class entryClass)
        throws NamingException, InstantiationException, IllegalAccessException
    {
        final String METHOD =
            "getEntry(LdapName dn, Class entryClass)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
       
        // entryClass must be an Entry subtype with an accessible no-argument constructor.
        // Otherwise this throws InstantiationException, IllegalAccessException or
        // ClassCastException before any LDAP call is made.
        Entry entry = (Entry)entryClass.newInstance();
       
        try
        {
            // try and get the entry
            Attributes attrs = ctx.getAttributes(dn);
           
            entry.setAttributes(attrs);
            entry.setDN(dn);
           
        }
        catch (NamingException ne)
        {
            throw ne;
        }  
       
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD,
                entry  
            );
        }
        
        return entry;
    }
    
    /**
     * Creates the entry in the LDAP repository.
     * 
     * @param entry the entry to create
     */
    public void createEntry(Entry entry)
        throws NamingException
    {
        final String METHOD =
            "createEntry(Entry entry)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
       
       // try and create the entry
        try
        {                    
                // Binds no object, only the entry's attributes. JNDI throws
                // NameAlreadyBoundException if the DN already exists.
                ctx.bind(entry.getDN(),
                                null,
                                entry.getAttributes()
                                );
            
        }
        catch (NamingException ne)
        {
            throw ne;
        }  
       
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
    }
    
    /**
     * Delete the specified entry from the LDAP repository.
     * 
     * @param dn distinguished name of the entry to delete
     */
    public void deleteEntry(LdapName dn)
        throws NamingException
    {
    
        deleteEntry(dn, false);
    }
    
    /**
     * Delete the specified entry from the LDAP repository.
     * 
     * @param dn distinguishedname of the entry to delete.
     * @param deleteChildren if true, also deletes children of the entry.
     */
    public void deleteEntry(LdapName dn, boolean deleteChildren)
        throws NamingException
    {
    
        final String METHOD =
            "deleteEntry(LdapName dn, boolean deleteChildren)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD,
                new Object[] {dn, Boolean.toString(deleteChildren)}
            );
        }
        
        NamingEnumeration ne = null; 

        // try and delete the entry
        try
        {
           
            // Succeeds only on a leaf entry. An entry with children raises
            // ContextNotEmptyException.
            ctx.destroySubcontext(dn); 
        }
        catch (ContextNotEmptyException cnee)
        {
            if (!deleteChildren)
            {
                throw cnee;
            }
            
            // Deletion is depth-first. Each child is removed, with its own subtree first, before
            // the parent is deleted again.
            ne = ctx.search(
              dn, 
              "(objectClass=*)",
              GlmLdapSearch.ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS);
              
            // first delete all children
        
            while (ne.hasMore())
            {
                SearchResult sr = (SearchResult)ne.next();
                
                // The full DN from getNameInNamespace is needed because ctx resolves names from
                // the directory root. A name relative to dn would not resolve here.
                deleteEntry(new LdapName(sr.getNameInNamespace()), true); 
            }
            
            // Closing the enumeration before the final destroySubcontext releases the search. The
            // finally block closes it again, with errors swallowed.
            ne.close();
            
            // Since we're deleting the children, when we come back up through the
            // recursion, the parent should be empty as well.
            
            ctx.destroySubcontext(dn);
        }
        finally
        {
            // Still closes the enumeration when a recursive delete throws mid-loop. A close error
            // is ignored so that the original exception propagates.
            if (ne != null)
            {
                try
                {
                    ne.close();
                }
                catch (NamingException e) {}
            }
        }

        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
    }
     
    /**
     * Get the directory context.
     * 
     * @return the directory context
     */
    public DirContext getDirContext()
    {
        // This is the live context used by this connection, so closing it closes the connection.
        return ctx;
    }
     
    /**
     * Modifies an entry in the LDAP repository.
     * 
     * @param entry the entry to modify
     * @param modItem the ModificationItem to use to modify the entry 
     */
    public void modifyEntry(Entry entry, ModificationItem modItem)
        throws NamingException
    {
        final String METHOD =
            "modifyEntry(Entry entry, ModificationItem modItem)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
       
       // try and modify the entry
        ctx.modifyAttributes(entry.getDN(),
            new ModificationItem[] {modItem});
       
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
    }
    
    /**
     * Modifies an entry in the LDAP repository.
     * 
     * @param entry the entry to modify
     * @param modItems an array of modifications to make to the entry. 
     */
    public void modifyEntry(Entry entry, ModificationItem[] modItems)
        throws NamingException
    {
        final String METHOD =
            "modifyEntry(Entry entry, ModificationItem[] modItems)";
            
        if (logger.isLoggable(Level.FINEST))
        {
            logger.entering(CLASSNAME,
                METHOD
            );
        }
       
       // try and modify the entry
        ctx.modifyAttributes(entry.getDN(),
            modItems);
       
        if (logger.isLoggable(Level.FINEST))
        {
            logger.exiting(CLASSNAME,
                METHOD
            );
        }
    }
    
    /**
     * Returns the LDAP Manager
     * 
     * @return GlmLdapManager the GLM LDAP Manager
     */
    public GlmLdapManager getLdapmgr()
    {
        return this.ldapmgr;
    }
    
    /**
     * Returns the GLM Configuration
     * 
     * @return GlmConfig the GLM Configuration
     */
    public GlmConfig getGlmConfig()
    {
        return ldapmgr.getGlmConfig();
    }
    
    /**
     * Returns the GLM LDAP Search
     * 
     * @return GlmLdapSearch the GLM LDAP Search
     */
    public GlmLdapSearch getGlmLdapSearch()
    {
        // Returns the AccessManager, which this return type requires to be a GlmLdapSearch.
        return getAccessManager();
    }
    
    /**
     * Returns the Access Manager
     * 
     * @return AccessManager the GLM Access Manager
     */
    public AccessManager getAccessManager()
    {
        // Created lazily, once per connection, and bound to this connection.
        if (accessManager == null)
        {
            accessManager = new AccessManager(this);
        }
        return accessManager;
    }

    
}
