/*
 * Decides and records who may administer domains and use groups in an LDAP directory. ACL entries
 * are stored beneath each group, and one admin-domain entry per identity sits under a fixed list
 * DN. A group check tries the super admin first, then an admin of the group's domain or a parent
 * domain, then the group's map from identity to permission bitmask, built from its ACL entries. A
 * domain check ends with a directory search for matching ACL entries. Two static caches, shared by
 * all instances, hold the admin-domain map and each group's map, and the write methods clear or
 * invalidate them after changing entries.
 */
package com.ibm.glm.repository.ldap.access;

import com.ibm.glm.repository.RepositoryException;
import com.ibm.glm.repository.ldap.GlmLdapConnection;
import com.ibm.glm.repository.ldap.resources.EProperty;
import com.ibm.glm.repository.ldap.resources.Entry;
import com.ibm.glm.repository.ldap.search.GlmLdapSearch;
import com.ibm.glm.repository.util.GlmLdapAdapterUtil;
import com.ibm.glm.util.Dynacache;
import com.ibm.glm.util.GLMCacheInstanceConstants;
import com.ibm.glm.util.PermissionConstants;
import com.ibm.glm.util.SoftRefDynacache;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class AccessManager extends GlmLdapSearch implements PermissionConstants, GLMCacheInstanceConstants {
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Sample Vendor \n\n"
            + "5724-O05\n\n"
            + "(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\n"
            + "US Government Users Restricted Rights - Use, duplication, or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with \n"
            + "Sample Vendor.\n\n";

    /**
     * Class name used as the logger name and as the source class in every entering/exiting trace
     * below.
     */
    private static final String CLASSNAME = AccessManager.class.getName();
    private static final Logger logger = Logger.getLogger(CLASSNAME);

    /**
    * Prefix for all private attributes.
    */
    public static final String IMS_GLM_PRIVATE_PREFIX = "ImsGlmPrivate";

    /**
     * Setting IDs of the per-group ACL entries; each entry's cesProperty values list the
     * identities holding that permission.
     */
    public static final String ACL_QUERY = IMS_GLM_PRIVATE_PREFIX + ":queryACL";
    public static final String ACL_ADMIN = IMS_GLM_PRIVATE_PREFIX + ":adminACL";
    public static final String ACL_DELETE = IMS_GLM_PRIVATE_PREFIX + ":deleteACL";
    public static final String ACL_ADD = IMS_GLM_PRIVATE_PREFIX + ":addACL";
    public static final String ACL_SUBSCRIBE = IMS_GLM_PRIVATE_PREFIX + ":subscribeACL";

    // the ((cesProperty={0}) OR (cesProperty={1})) is to cover anybody and the given subject
    public static final String AUTH_GROUP_ADMIN_PLUS_FILTER =
        "(& (| (cesProperty={0}) (cesProperty={1})) (| (settingID="
            + ACL_ADMIN
            + ") (settingID={2})))";
    /**
     * Same as the filter above, but matches only the admin ACL; used when the asked permission is
     * the admin bit itself.
     */
    public static final String AUTH_GROUP_ADMIN_ONLY_FILTER =
        "(& (| (cesProperty={0}) (cesProperty={1})) (settingID=" + ACL_ADMIN + "))";
    /**
     * Matches every entry under the admin-domain list whose setting ID carries the private prefix,
     * i.e. one entry per identity that administers domains.
     */
    public static final String ADMIN_DOMAIN_FILTER = "settingID=" + IMS_GLM_PRIVATE_PREFIX + ":*";

    /**
     * The five ACL setting IDs in one array.
     */
    protected static String[] ALL_ACLS =
        {
            ACL_QUERY,
            ACL_ADD,
            ACL_ADMIN,
            ACL_DELETE,
            ACL_SUBSCRIBE };

    /** Given a permission bit mask, returns a list of acl that match this bit mask. */
    protected static String[][] PERMISSIONS_TO_ACL_TABLE = new String[32][];

    /**
     * Given a permission bit mask, returns a filter that matches any of the
     * acl involved in this mask.
     */
    protected static String[] PERMISSIONS_TO_ACL_FILTER = new String[32];

    static {
        // Builds both lookup tables for every 5-bit mask; bit 1 admin, 2 query, 4 add, 8 delete,
        // 16 subscribe. For example, i=6 yields the table row {query, add} in HashSet order.
        for (int i = 0; i <= 31; i++) {
            HashSet aclList = new HashSet();
            if ((i & 1) == 1) {
                aclList.add(ACL_ADMIN);
            }

            if ((i & 2) == 2) {
                aclList.add(ACL_QUERY);
            }

            if ((i & 4) == 4) {
                aclList.add(ACL_ADD);
            }

            if ((i & 8) == 8) {
                aclList.add(ACL_DELETE);
            }

            if ((i & 0x10) == 16) {
                aclList.add(ACL_SUBSCRIBE);
            }

            // The array is sized first and toArray fills it in place; for i=0 the row is empty.
            PERMISSIONS_TO_ACL_TABLE[i] = new String[aclList.size()];
            PERMISSIONS_TO_ACL_TABLE[i] =
                (String[]) aclList.toArray(PERMISSIONS_TO_ACL_TABLE[i]);

            // The admin ACL is always added to the filter set, because admin grants every
            // permission; for i=6 the filter ORs three settingID terms.
            aclList.add(ACL_ADMIN);

            StringBuffer sb = new StringBuffer();
            // A single term needs no OR wrapper: for i=0 or i=1 the filter is just the admin
            // settingID term.
            if (aclList.size() > 1) {
                sb.append("(| ");
            }

            for (Iterator it = aclList.iterator(); it.hasNext();) {
                String acl = (String) it.next();
                sb.append("(settingID=" + acl + ")");
            }

            if (aclList.size() > 1) {
                sb.append(")");
            }

            PERMISSIONS_TO_ACL_FILTER[i] = sb.toString();
        }
    }

    protected static final Map EMPTY_MAP = new HashMap();

    /**
     * Caches are static, so all AccessManager instances share them; entries survive until cleared
     * or invalidated by the write methods below.
     */
    protected static Dynacache adminDomainsCache = null;
    protected static SoftRefDynacache groupACLsCache = null;

    static {
        if (adminDomainsCache == null) {
            adminDomainsCache = new Dynacache("services/cache/com/ibm/glm/admindomainscache");
        }

        if (groupACLsCache == null) {
            groupACLsCache = new SoftRefDynacache("services/cache/com/ibm/glm/groupaclscache");
        }
    }

    /**
     * Drops both shared caches; the next permission or admin-domain check rereads the directory.
     */
    public static void clearCache() {
        groupACLsCache.clear();
        adminDomainsCache.clear();
    }

    /**
     * Name of the global domain, the provider domain prefixed with "global.", checked by
     * isAuthorizedCreateGlobal.
     */
    protected String globalDomain = null;

    public AccessManager(GlmLdapConnection conn) {
        super(conn);
        // config comes from the superclass, so super(conn) must run first.
        globalDomain = "global." + config.getProviderDomain();
    }

    /**
     * Case-insensitive prefix test, e.g. "imsglmprivate:queryACL" is private.
     */
    public boolean isAttributePrivate(String attributeName) {
        return attributeName.toLowerCase().startsWith(IMS_GLM_PRIVATE_PREFIX.toLowerCase());
    }

    /**
     * Returns true if the requester is the super administrator or an administrator
     * of the global domain.
     */
    public boolean isAuthorizedCreateGlobal(String requester)
        throws NamingException, InstantiationException, IllegalAccessException {
        // The super-admin test here uses case-sensitive equals, but isAuthorizedForAdminDomain
        // repeats it ignoring case.
        final String METHOD = "isAuthorizedCreateGlobal(String requester)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD);
        }

        boolean ret =
            requester.equals(config.getSuperAdmin())
                || isAuthorizedForAdminDomain(requester, globalDomain);

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, Boolean.toString(ret));
        }
        return ret;
    }
    
    /**
     * Checks a request made on behalf of another identity: with an identity, both conditions in
     * the comment below must hold; without one, only the requester's own permissions count.
     */
    public boolean isAuthorizedForGroup(
        String requester,
        String identity,
        LdapName groupDN,
        int permissions)
            throws NamingException, InstantiationException, IllegalAccessException {
        final String METHOD =
            "isAuthorizedForGroup(String requester, LdapName groupDN, int permissions)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD);
        }
        boolean isAuthorized = false;
        
        if (identity != null && identity.length() > 0) {

            // the requester needs admin permission on the group, the identity needs the requested permissions
            isAuthorized = this.isAuthorizedForGroup(requester, groupDN, 1) 
                && this.isAuthorizedForGroup(identity, groupDN, permissions); 
        } else {
            isAuthorized = this.isAuthorizedForGroup(requester, groupDN, permissions);
        }
        
        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, Boolean.toString(isAuthorized));
        }
        
        return isAuthorized;
    }

    
    
    /**
     * Grants access if the requester is the super admin (case-insensitive) or an admin of the
     * group's domain or one of its parent domains. Otherwise the group's permission map is
     * consulted, first for the anybody identity and then for the requester.
     */
    public boolean isAuthorizedForGroup(String requester, LdapName groupDN, int permissions)
        throws NamingException, InstantiationException, IllegalAccessException {
        final String METHOD =
            "isAuthorizedForGroup(String requester, LdapName groupDN, int permissions)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD);
        }

        boolean isAuthorized =
            config.getSuperAdmin().equalsIgnoreCase(requester)
                || this.isAuthorizedForAdminDomain(
                    requester,
                    GlmLdapAdapterUtil.getDomainFromGroupDN(config, groupDN));

        if (!isAuthorized) {
            Map identityToPermissionsMap = getIdentityToPermissionsMap(groupDN);
            // Entries granted to the anybody identity apply to every requester, so they are
            // checked before the requester's own entry.
            Object permissionsObj = identityToPermissionsMap.get(config.getAnybodyIdentity());
            if (permissionsObj != null) {
                int foundPermissions = ((Integer) permissionsObj).intValue();
                // All requested bits must be present, or the admin bit alone suffices. For
                // example, found 6 (query+add) with request 2 gives 6&2=2, granted; request 8
                // gives 0, denied unless bit 1 is set.
                isAuthorized =
                    ((foundPermissions & permissions) == permissions)
                        || ((foundPermissions & 1) == 1);
            }

            if (!isAuthorized) {
                permissionsObj = identityToPermissionsMap.get(requester);
                if (permissionsObj != null) {
                    int foundPermissions = ((Integer) permissionsObj).intValue();
                    isAuthorized =
                        ((foundPermissions & permissions) == permissions)
                            || ((foundPermissions & 1) == 1);
                }
            }
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, Boolean.toString(isAuthorized));
        }

        return isAuthorized;
    }

    /**
     * Succeeds for the super admin or an admin of the domain. Otherwise any ACL entry under
     * domainDN that names the requester or anybody, and is either the admin ACL or the ACL of the
     * asked permission, authorizes the request.
     */
    public boolean isAuthorizedForDomain(String requester, LdapName domainDN, int permission)
        throws NamingException, InstantiationException, IllegalAccessException {
        final String METHOD =
            "isAuthorizedForDomain(String requester, LdapName domainDN, int permission)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(
                CLASSNAME,
                METHOD,
                new Object[] { requester, domainDN, Integer.toString(permission) });
        }

        boolean isAuthorized =
            config.getSuperAdmin().equalsIgnoreCase(requester)
                || this.isAuthorizedForAdminDomain(
                    requester,
                    GlmLdapAdapterUtil.domainDNtoString(config, domainDN));

        if (!isAuthorized) {
            SearchControls ctrls = ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS;
            // The third argument is the first ACL name in the table row for permission, which
            // fills {2} of the admin-plus filter.
            String[] args =
                new String[] { requester, config.getAnybodyIdentity(), PERMISSIONS_TO_ACL_TABLE[permission][0] };
            String filter =
                (permission == ADMIN_PERMISSION) ? AUTH_GROUP_ADMIN_ONLY_FILTER : AUTH_GROUP_ADMIN_PLUS_FILTER;

            NamingEnumeration ne = ctx.search(domainDN, filter, args, ctrls);

            // Only existence matters: one match anywhere under the domain is enough, and the
            // enumeration is closed at once.
            isAuthorized = ne.hasMoreElements();
            ne.close();
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, Boolean.toString(isAuthorized));
        }

        return isAuthorized;
    }

    /**
     * Builds and caches a map from identity to the OR of the permission bits of every ACL entry
     * listing it. For example, an identity in both queryACL and addACL maps to 2|4=6. The map is
     * cached under the group DN string even when empty.
     */
    public Map getIdentityToPermissionsMap(LdapName groupDN) throws NamingException, IllegalAccessException, InstantiationException {
        final String METHOD = "getIdentityToPermissionsMap(LdapName groupDN)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, groupDN);
        }
        // Becomes true once any ACL entry has been read or the group itself checked, so the group
        // existence check runs at most once per build.
        boolean checkGroupExist = false;
        
        String sGroupDN = groupDN.toString();
        Map map;
        map = (Map) groupACLsCache.get(sGroupDN);
        if (map == null) {
        	map = new HashMap();
        	int[] permissionList = PermissionConstants.LIST_OF_PERMISSIONS;
        	for (int i = 0; i < permissionList.length; i++) {
        		int permission = permissionList[i];
        		EProperty acl = new EProperty();
        		// The ACL entry's DN is the ACL setting ID under the group DN, the same DN that
        		// createAccess and setAccess write to.
        		acl.setDN(PERMISSIONS_TO_ACL_TABLE[permission][0], groupDN); //TODO: check to see a group specific acl using a fixed domain...
        		try {
        			acl = (EProperty) conn.getEntry(acl.getDN(), EProperty.class);
        			checkGroupExist = true;
        			Attributes attrs = acl.getAttributes();
        			if (attrs != null) {
        				Attribute attr = attrs.get("cesProperty");
        				if (attr != null) {
        					NamingEnumeration ne = null;
        					ne = attr.getAll();
        					while (ne.hasMoreElements()) {
        						String identity = (String) ne.nextElement();
        						// A second ACL for the same identity ORs its bit into the existing
        						// value instead of replacing it.
        						Object o = map.get(identity);
        						Integer integer = null; 
        						if (o == null) {
        							integer = new Integer(permission);
        						} else {
        							integer = (Integer) o;
        							integer = new Integer(integer.intValue() | permission);
        						}

        						map.put(identity, integer);
        					}
        					ne.close();
        				}
        			}
        		} catch (NameNotFoundException nnfe) {
        			// A missing ACL entry simply means no one has that permission; only when
        			// nothing has been found yet is the group checked, so a missing group fails
        			// there.
        			if (!checkGroupExist) {
        				// just to throw a better exception than a UID not found on the acl
        				this.conn.checkEntryExists(groupDN);
        				checkGroupExist = true;
        			}
        		}
        	}
        	groupACLsCache.put(sGroupDN, map);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, map);
        }
        return map;
    }

    /**
     * Convenience form that also accepts an exact match of the domain itself.
     */
    public boolean isAuthorizedForAdminDomain(String requester, String domain)
        throws NamingException, InstantiationException, IllegalAccessException {
        return isAuthorizedForAdminDomain(requester, domain, true);
    }

    /**
     * Checks the requester's admin domains from the cached map. With includeDomain, an equal
     * domain (ignoring case) matches; in every case a strict subdomain matches. For example,
     * "a.b.c" against "b.c": length 5 > 4 and it ends with ".b.c", so it is authorized. A null
     * domain leaves only the super-admin test.
     */
    public boolean isAuthorizedForAdminDomain(
        String requester,
        String domain,
        boolean includeDomain)
            throws NamingException, InstantiationException, IllegalAccessException {
        final String METHOD =
            "isAuthorizedForAdminDomain(String requester, String domain, boolean includeDomain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(
                CLASSNAME,
                METHOD,
                new Object[] { requester, domain, Boolean.toString(includeDomain)});
        }

        boolean isAuthorized = config.getSuperAdmin().equalsIgnoreCase(requester);
        
        if (domain != null) {
        	// Normalized before comparing, since stored domains are normalized by addAdmin and
        	// deleteAdminDomain.
        	domain = GlmLdapAdapterUtil.normalizeDomain(domain);

        	Map adminDomainsMap = getAdminDomainsMap();
        	List domains = (List) adminDomainsMap.get(requester);
        	if (domains != null) {
        		for (Iterator it = domains.iterator(); it.hasNext();) {
        			String foundDomain = (String) it.next();
        			if (includeDomain && domain.length() == foundDomain.length()) {
        				isAuthorized = domain.equalsIgnoreCase(foundDomain);
        				if (isAuthorized) {
        					break;
        				}
        			}
        			else if (domain.length() > foundDomain.length() + 1) {
        				isAuthorized = domain.endsWith("." + foundDomain);
        				if (isAuthorized) {
        					break;
        				}    				
        			}
        		}
        	}
        } 

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, Boolean.toString(isAuthorized));
        }
        return isAuthorized;
    }

    /**
     * Loads, once per cache lifetime, a map from identity to the list of domain strings it
     * administers, read from the one-level children of the admin-domain list DN.
     */
    public Map getAdminDomainsMap()
        throws NamingException, InstantiationException, IllegalAccessException {
        final String METHOD = "getAdminDomainsMap()";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD);
        }

        // 9 for "settingID", 13 for the prefix, 2 for '=' and ':' gives 24, the offset where the
        // identity starts in a relative name such as "settingID=ImsGlmPrivate:alice".
        final int INDEX_INDENTITY =
            "settingID".length()
                + IMS_GLM_PRIVATE_PREFIX.length()
                + 2;

        Map adminDomainsMap = (Map) adminDomainsCache.get("ADMIN_DOMAINS_LIST");
        if (adminDomainsMap == null) {
            Map tempMap = new HashMap();

            SearchControls ctrls = ONE_LEVEL_ALL_ATTRS_SEARCH_CONTROLS;
            String filter = ADMIN_DOMAIN_FILTER;
            NamingEnumeration ne =
                ctx.search(conn.getLdapmgr().getAdminDomainListDN(), filter, ctrls);
            try {
                while (ne.hasMoreElements()) {
                    SearchResult sr = (SearchResult) ne.nextElement();
                    // The relative name is cut at that offset and unescaped, so escaped characters
                    // in the identity come back in plain form.
                    String identity = (String) Rdn.unescapeValue(sr.getName().substring(INDEX_INDENTITY));
                    Attributes attrs = sr.getAttributes();
                    if (attrs != null) {
                        Attribute attr = attrs.get("cesProperty");
                        if (attr != null) {
                            List domains = new ArrayList();
                            NamingEnumeration enumDomains = attr.getAll();
                            while (enumDomains.hasMoreElements()) {
                                String domain = (String) enumDomains.nextElement();
                                domains.add(domain);
                            }

                            // Identities whose entry has no domain values are left out of the map.
                            if (domains.size() > 0) {
                                tempMap.put(identity, domains);
                            }
                        }
                    }
                }

            }  finally {
                if (ne != null) {
                    try {ne.close();} catch (NamingException e) {;}
                }
            }
            adminDomainsMap = tempMap;
            // The whole map is cached under one fixed key; every admin change clears the cache so
            // the map is rebuilt on the next read.
            adminDomainsCache.put("ADMIN_DOMAINS_LIST", adminDomainsMap);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
        return adminDomainsMap;
    }

    /**
     * Adds domain to the identity's admin-domain entry, creating the entry with that single value
     * if the lookup reports it missing. An already present domain causes no write and keeps the
     * cache.
     */
    public void addAdmin(String identity, String domain) throws NamingException, InstantiationException, IllegalAccessException {
        final String METHOD = "addAdmin(String identity, String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] { identity, domain});
        }

		domain = GlmLdapAdapterUtil.normalizeDomain(domain);

        EProperty identityDomains = new EProperty();
        // The entry name uses the same prefix and colon that getAdminDomainsMap strips with its
        // fixed offset.
        identityDomains.setDN(IMS_GLM_PRIVATE_PREFIX + ":" + identity, conn.getLdapmgr().getAdminDomainListDN());

        try {
            identityDomains = (EProperty) conn.getEntry(identityDomains.getDN(), EProperty.class);
            
        	Attributes attrs = identityDomains.getAttributes();
        	Attribute attr = null;
        	if (attrs != null) {
        		attr = attrs.get("cesProperty");
        	}
        	
        	Attribute modifyAttr = null;
        	if (attr == null) {
        		modifyAttr = new BasicAttribute("cesProperty", domain);
        	} else if (! Entry.contains(attr,domain)) {
        		modifyAttr = new BasicAttribute("cesProperty", domain);
        	}
        	
        	if (modifyAttr != null) {
        		conn.modifyEntry(
        				identityDomains,
        				new ModificationItem(DirContext.ADD_ATTRIBUTE, modifyAttr));
        		adminDomainsCache.clear();
        	}
        } catch (NameNotFoundException nnfe) {
            // true makes attribute IDs case-insensitive in the new entry's attribute set.
            BasicAttributes attrs = new BasicAttributes(true);
            attrs.put("cesProperty", domain);
            identityDomains.setAttributes(attrs);
            conn.createEntry(identityDomains);
            adminDomainsCache.clear();
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }


    /**
     * Removes one domain from the identity's admin entry and returns true only if it was listed.
     * When it was the last value the whole entry is deleted, so no empty entry remains for
     * getAdminDomainsMap.
     */
    public boolean deleteAdminDomain(String identity, String domain) throws NamingException, InstantiationException, IllegalAccessException {
    	final String METHOD = "deleteAdminDomain(String identity, String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] { identity, domain});
        }
        boolean ret = false;

       	domain = GlmLdapAdapterUtil.normalizeDomain(domain);

        EProperty identityDomains = new EProperty();
        identityDomains.setDN(IMS_GLM_PRIVATE_PREFIX+":"+identity, conn.getLdapmgr().getAdminDomainListDN());

        identityDomains = (EProperty) conn.getEntry(identityDomains.getDN(), EProperty.class);
        Attributes attrs = identityDomains.getAttributes();
        Attribute attr = null;
        if (attrs != null) {
        	attr = attrs.get("cesProperty");
        }

        Attribute modifyAttr = null;
        if (attr != null) {
        	// remove works on the local copy: it tells whether the value was present, and
        	// afterwards size() tells whether any value remains.
        	if (attr.remove(domain)) {
        		modifyAttr = new BasicAttribute("cesProperty", domain);
        	}

        	if (modifyAttr != null) {
            	if (attr.size() == 0) {
                    conn.deleteEntry(identityDomains.getDN());
            	} else {
                    conn.modifyEntry(identityDomains,new ModificationItem(DirContext.REMOVE_ATTRIBUTE,modifyAttr));
            	}
                adminDomainsCache.clear();
                ret = true;
            }
        }
        
        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, Boolean.toString(ret));
        }
        return ret;
        
    }
  
    /**
     * Creates one ACL entry per bit set in permissions that appears in the permission list, each
     * listing identity as its only member. For example, permissions 3 creates the admin and query
     * entries. No existing entry is read or merged first.
     */
    public void createAccess(String identity, LdapName groupDN, int permissions)
    throws NamingException, IllegalAccessException, InstantiationException {
    	
    	final String METHOD = "createAccess(String identity, LdapName groupDN, int permissions)";
    	if (logger.isLoggable(Level.FINEST)) {
    		logger.entering(
    				CLASSNAME,
					METHOD,
					new Object[] { identity, groupDN, Integer.toString(permissions) });
    	}

    	int[] permissionList = PermissionConstants.LIST_OF_PERMISSIONS;
    	for (int i = 0; i < permissionList.length; i++) {
    		int permission = permissionList[i];
    		boolean allow = (permission & permissions) == permission;
    		if (allow) {
    			EProperty acl = new EProperty();
    			acl.setDN(PERMISSIONS_TO_ACL_TABLE[permission][0], groupDN);  
    			BasicAttributes aclAttrs = new BasicAttributes(true);
    			aclAttrs.put("cesProperty", identity);
    			acl.setAttributes(aclAttrs);
    			conn.createEntry(acl); //bets on the create and management of group somewhere else
     			groupDN.toString();
    			// The group's cached map is dropped; the next read builds it from all ACL entries.
    			groupACLsCache.invalidate(groupDN.toString());
    		}
    	}

    	if (logger.isLoggable(Level.FINEST)) {
    		logger.exiting(CLASSNAME, METHOD);
    	}
    }

    /**
     * Makes the identity's membership in each ACL entry match permissions. It adds the identity
     * where a bit is set, removes it where a bit is clear, and creates the entry when a set bit
     * has none. For example, permissions 2 adds it to queryACL and drops it from the others if
     * present. The cache is invalidated only when something changed.
     */
    public void setAccess(String identity, LdapName groupDN, int permissions)
        throws NamingException, IllegalAccessException, InstantiationException {
        final String METHOD = "setAccess(String requester, LdapName groupDN, int permissions)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(
                CLASSNAME,
                METHOD,
                new Object[] { identity, groupDN, Integer.toString(permissions)});
        }

        //TODO: first get all existing permissions, then create/modify/delete permissions as needed
        //this way we don't make useless calls to create wrappers when not needed

        int[] permissionList = PermissionConstants.LIST_OF_PERMISSIONS;
        for (int i = 0; i < permissionList.length; i++) {
            int permission = permissionList[i];
            boolean allow = (permission & permissions) == permission;

            EProperty acl = new EProperty();
            acl.setDN(PERMISSIONS_TO_ACL_TABLE[permission][0], groupDN);
            try {
                acl = (EProperty) conn.getEntry(acl.getDN(), EProperty.class);
                Attributes attrs = acl.getAttributes();
                Attribute attr = null;
                if (attrs != null) {
                    attr = attrs.get("cesProperty");
                }
        		// Stays -1 only when modifyAttr stays null, in which case no modification is sent.
        		int modifyType = -1;
                Attribute modifyAttr = null;
                if (attr == null) {
                    if (allow) { // disallow with no entry -> do nothing
                    	modifyType = DirContext.ADD_ATTRIBUTE;
                    	modifyAttr = new BasicAttribute("cesProperty", identity);
                    } //else do nothing
                } else {
                	if (allow) {
                		if (!Entry.contains(attr, identity)) {
                    		modifyType = DirContext.ADD_ATTRIBUTE;
                        	modifyAttr = new BasicAttribute("cesProperty", identity);
                    	}
                    } else {
                    	if (Entry.contains(attr, identity)) {
                    		modifyType = DirContext.REMOVE_ATTRIBUTE;
                    		modifyAttr = new BasicAttribute("cesProperty", identity);
                    	} //otherwise we cannot really completely remove access since we would need to remove access by 'anybody'
                    } 
                }

                if (modifyAttr != null) {
                    conn.modifyEntry(acl, new ModificationItem(modifyType, modifyAttr));
                    //reset the cache
         			String sGroupDN = groupDN.toString();
         			groupACLsCache.invalidate(sGroupDN);
                }
            } catch (NameNotFoundException nnfe) {
                // With the bit set and no entry yet, a new entry is created holding just this
                // identity.
                if (allow) {
                    BasicAttributes aclAttrs = new BasicAttributes(true);
                    aclAttrs.put("cesProperty", identity);
                    acl.setAttributes(aclAttrs);
                    conn.createEntry(acl); //bets on the create and management of group somewhere else
         			String sGroupDN = groupDN.toString();
         			groupACLsCache.invalidate(sGroupDN);
                } //else nothing to do... there was no permission in the first place
            }
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    /**
     * Collects the full DNs of search results, at most 1000. If more results remain, it raises
     * SEARCH_SIZE_LIMIT_EXCEEDED instead of returning a partial list.
     */
    protected List getDNs(NamingEnumeration ne, LdapName searchDomain) throws NamingException, RepositoryException {
    	final int sizeLimit = 1000;
        ArrayList dns = new ArrayList();
        if (ne != null) {
        	try {
        		while (ne.hasMoreElements() && dns.size() < sizeLimit) {
        			SearchResult sr = (SearchResult) ne.nextElement();
        			dns.add(new LdapName(sr.getNameInNamespace()));
        		}
        		if (ne.hasMoreElements()) {
        			logger.finest("dns size exceeds " + sizeLimit);
        			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,"SEARCH_SIZE_LIMIT_EXCEEDED",new String[0]);
        		}
        	} finally  {
        		// The enumeration is closed on both the normal and the error path; close errors
        		// are ignored.
        		if (ne != null) {
        			try {ne.close();} catch (NamingException e) {;}
        		}
        	}
        }
        return dns;
    }

    // Escapes filter special characters except '*', so wildcards in group names keep working
    private static String escapeFilterValue(String value) {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': escaped.append("\\5c"); break;
                case '(': escaped.append("\\28"); break;
                case ')': escaped.append("\\29"); break;
                case '\0': escaped.append("\\00"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Searches groups under searchDomain, one level or the whole subtree, optionally by cn. It
     * then keeps those the requester may see, up to the configured search size limit, and raises
     * SEARCH_SIZE_LIMIT_EXCEEDED, carrying the groups collected so far, if unchecked groups
     * remain.
     */
    public List queryGroupDNs(
        String requester,
        String identity,
        String groupName,
        LdapName searchDomain,
        boolean entireHierarchy,
        int permissions)
        throws
            NamingException,
        InstantiationException,
        IllegalAccessException,
        URISyntaxException, 
        RepositoryException {
        final String METHOD = "queryGroupDNs(String requester, String identity, String groupName, LdapName searchDomain, boolean entireHierarchy, int permissions)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD);
        }

        List ret = new ArrayList();

        SearchControls ctrls = new SearchControls();
        ctrls.setReturningObjFlag(false);
        ctrls.setDerefLinkFlag(false);
        // The search asks for no attributes, since only the DNs of the matching groups are used.
        ctrls.setReturningAttributes(EMPTY_RET_ATTRS);
        int scope = entireHierarchy ? SearchControls.SUBTREE_SCOPE : SearchControls.ONELEVEL_SCOPE;
        ctrls.setSearchScope(scope);

        if (groupName != null) {
            groupName = groupName.trim();
            // A lone "*" is treated as no name, so the filter matches every group.
            if (groupName.equalsIgnoreCase("*")) {
                groupName = null;
            }
        }

        //The most optimized manner to filter the list would likely be by calling search 3 times:
        //once with the admin acl, once with query, same limit as requested, then pick up to the first
        //n / result (where n is the size limit) in each search and order them manually build the list;
        //May not be worth the trouble though for now.
        StringBuffer sb = new StringBuffer();
        if (groupName != null) {
            sb.append("(& ");
        }

        sb.append(GROUP_FILTER); 

        if (groupName != null) {
            // For example, "a(b)*" becomes "(cn=a\28b\29*)", keeping the trailing wildcard.
            sb.append("(cn=" + escapeFilterValue(groupName) + "))");
        }

        NamingEnumeration ne = ctx.search(searchDomain, sb.toString(), ctrls);
		// At most 1000 raw matches are accepted here, before any permission check; more than that
		// throws.
		List foundGroupDNs = getDNs(ne, searchDomain);
		ne.close();
        int sizeLimit = config.getSearchSizeLimit();
        Iterator it = foundGroupDNs.iterator();

        // Super admins and admins of the search domain skip the per-group requester check.
        if (config.getSuperAdmin().equalsIgnoreCase(requester)
            || this.isAuthorizedForAdminDomain(
                    requester,
                    GlmLdapAdapterUtil.domainDNtoString(config, searchDomain))) {
        	if (identity != null && identity.length() > 0) {
        		// the requester administers the domain, so only the identity's permissions are checked
        		while (it.hasNext() && ret.size() < sizeLimit) {
        			LdapName groupDN = (LdapName) it.next();
        			if (this.isAuthorizedForGroup(identity, groupDN, permissions)) {
        				ret.add(groupDN);
        			}
        		}	
        	} else {
        		//we can return ALL group DNs below the search domain
        		while (it.hasNext() && ret.size() < sizeLimit) {
        			LdapName groupDN = (LdapName) it.next();
        			ret.add(groupDN);
        		}
        	}
            
        } else {
            // This code is way under-optimized (the math could be simplified)
            
            while (it.hasNext() && ret.size() < sizeLimit) {
                LdapName groupDN = (LdapName) it.next();
                if (this.isAuthorizedForGroup(requester, identity, groupDN, permissions)) {
                    ret.add(groupDN);
                }
            }
        }

        // Remaining groups mean the loop stopped at the size limit. The exception is raised even
        // if none of those groups would have passed the check, and it carries the found groups as
        // URI strings.
        if (it != null && it.hasNext()) { // i.e. we've stop looping based on size limit
            //The search size limit has been exceeded; the groups found so far are sent back with the exception
            ArrayList groupURIList = new ArrayList();
            for (Iterator retIt = ret.iterator(); retIt.hasNext();) {
                LdapName foundGroupDN = (LdapName) retIt.next();
                groupURIList.add(GlmLdapAdapterUtil.groupDNtoURI(config, foundGroupDN).toString());
            }
            
            throw new RepositoryException(
                RepositoryException.TYPE_USER_ERROR,
                "SEARCH_SIZE_LIMIT_EXCEEDED",
                (String[]) groupURIList.toArray(new String[groupURIList.size()]));
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }
        return ret;
    }
}
