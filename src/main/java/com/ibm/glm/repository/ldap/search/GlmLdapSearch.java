/*
 * Runs directory searches over the context taken from a connection at construction, for groups,
 * group memberships and property entries below a given name. Four shared SearchControls presets
 * combine one-level or subtree scope with returning no attributes or all of them, and each query
 * picks a preset from its scope flag. Methods that only test for existence close their
 * enumerations themselves, while the query methods hand the open enumeration back to the caller,
 * who must close it.
 */
package com.ibm.glm.repository.ldap.search;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.repository.ldap.GlmLdapConnection;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;

public class GlmLdapSearch {
	public static final String COPYRIGHT="\n\nLicensed Materials - Property of IBM \n\n" +
    "5724-O05\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with \n" +
    "IBM Corp.\n\n"; //$NON-NLS-1$

	private static final String CLASSNAME=GlmLdapSearch.class.getName();
	private static final Logger logger=Logger.getLogger(CLASSNAME);

	public static final SearchControls ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS;
	public static final SearchControls ONE_LEVEL_ALL_ATTRS_SEARCH_CONTROLS;
	public static final SearchControls ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS;
	public static final SearchControls ALL_LEVEL_ALL_ATTRS_SEARCH_CONTROLS;
	/**
	 * An empty array asks the server for no attributes, so results carry only names; a null array,
	 * used by the ALL_ATTRS presets, asks for all of them.
	 */
	public static final String[] EMPTY_RET_ATTRS=new String[]{};

	/**
	 * Filters with {0} are passed with argument arrays to DirContext.search, which encodes each
	 * argument, so group names or member DNs holding filter characters such as * or ( are matched
	 * literally.
	 */
	public static String GROUP_FILTER="(objectclass=imsGlsGroup)"; //$NON-NLS-1$
	public static String GROUP_NAME_FILTER="(& (objectclass=imsGlsGroup) (cn={0}))"; //$NON-NLS-1$
	public static String GROUP_MEMBER_FILTER="imsGlsMember={0}"; //$NON-NLS-1$
	public static String GROUP_MEMBERGROUP_FILTER="ibm-memberGroup={0}"; //$NON-NLS-1$
	/**
	 * Matches property entries but leaves out any whose settingID begins with ImsGlmPrivate.
	 */
	public static String EPROPERTY_FILTER="(& (objectclass=eProperty) (!(settingID=ImsGlmPrivate*)))"; //$NON-NLS-1$

	static{
		final String METHOD="<static>";
		
		if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD);

		// Object return and link dereferencing are off in every preset; only scope and returned
		// attributes vary.
		ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS=new SearchControls();
		ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS.setReturningObjFlag(false);
		ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS.setDerefLinkFlag(false);
		ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS.setReturningAttributes(EMPTY_RET_ATTRS);
		ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS.setSearchScope(SearchControls.ONELEVEL_SCOPE);

		ONE_LEVEL_ALL_ATTRS_SEARCH_CONTROLS=new SearchControls();
		ONE_LEVEL_ALL_ATTRS_SEARCH_CONTROLS.setReturningObjFlag(false);
		ONE_LEVEL_ALL_ATTRS_SEARCH_CONTROLS.setDerefLinkFlag(false);
		ONE_LEVEL_ALL_ATTRS_SEARCH_CONTROLS.setReturningAttributes(null);
		ONE_LEVEL_ALL_ATTRS_SEARCH_CONTROLS.setSearchScope(SearchControls.ONELEVEL_SCOPE);

		ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS=new SearchControls();
		ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS.setReturningObjFlag(false);
		ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS.setDerefLinkFlag(false);
		ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS.setReturningAttributes(EMPTY_RET_ATTRS);
		ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS.setSearchScope(SearchControls.SUBTREE_SCOPE);

		ALL_LEVEL_ALL_ATTRS_SEARCH_CONTROLS=new SearchControls();
		ALL_LEVEL_ALL_ATTRS_SEARCH_CONTROLS.setReturningObjFlag(false);
		ALL_LEVEL_ALL_ATTRS_SEARCH_CONTROLS.setDerefLinkFlag(false);
		ALL_LEVEL_ALL_ATTRS_SEARCH_CONTROLS.setReturningAttributes(null);
		ALL_LEVEL_ALL_ATTRS_SEARCH_CONTROLS.setSearchScope(SearchControls.SUBTREE_SCOPE);

		if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD);
	}

	protected GlmConfig config=null;
	protected DirContext ctx=null;
	protected GlmLdapConnection conn=null;

	/**
	 * The context and configuration are read once here, so later searches keep using the
	 * DirContext this connection held at construction.
	 */
	public GlmLdapSearch(GlmLdapConnection conn){
		this.conn=conn;
		config=conn.getGlmConfig();
		ctx=conn.getDirContext();
	}
	
	/**
	 * Does domain contains any other entries than domain itself? <br>
	 * @param domain
	 * @param includeSubDomains
	 * @return true if found others
	 * @throws NamingException
	 */
	public boolean hasSubEntries(LdapName domain,boolean includeSubDomains) throws NamingException{
		final String METHOD="hasSubEntries(LdapName domain, boolean includeSubDomains)";

		if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD);

		// Subtree scope looks through nested domains as well; one-level scope checks only direct
		// children.
		SearchControls ctrls=includeSubDomains?ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS:ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS;
		// The filter matches every entry, so a child of any object class counts.
		NamingEnumeration ne=ctx.search(domain,"(& (objectClass=*))",ctrls); //$NON-NLS-1$
		// Only existence matters, so the enumeration is closed once a sub-entry is found.
		boolean hasMore=false;
		try{
			// Subtree scope also returns the domain itself, under an empty relative name.
			while(!hasMore && ne.hasMore()) hasMore=((SearchResult)ne.next()).getName().length()>0;
		}finally{
			ne.close();
		}

		if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD, Boolean.toString(hasMore));

		return hasMore;
	}

	/**
	 * A null groupName searches for every group; otherwise the name fills the cn placeholder. Only
	 * names come back, and the returned enumeration must be closed by the caller.
	 */
	public NamingEnumeration queryGroupDNs(String groupName,LdapName searchDomain,boolean includeSubDomains) throws NamingException{
		final String METHOD="queryGroupDNs(String groupName, LdapName searchDomain, boolean includeSubDomains)";

		if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD);

		SearchControls ctrls=includeSubDomains?ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS:ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS;
		String filter=GROUP_FILTER;
		String[] args=null;
		if(groupName!=null){
			filter=GROUP_NAME_FILTER;
			args=new String[]{groupName};
		}
		NamingEnumeration ne=ctx.search(searchDomain,filter,args,ctrls);

		if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD, ne);

		return ne;
	}

	public boolean containsAnyGroup(LdapName domain,boolean includeSubDomains) throws NamingException{
		final String METHOD="containsAnyGroup(LdapName domain, boolean includeSubDomains)";
		
		if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD);

		NamingEnumeration ne=queryGroupDNs(null,domain,includeSubDomains);
		// One result is enough, so the enumeration is closed at once without reading the rest.
		boolean hasMore=ne.hasMoreElements();
		ne.close();

		if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME, METHOD, Boolean.toString(hasMore));

		return hasMore;
	}

	/**
	 * Always searches the full subtree under searchDomain, returning names only, whatever kind of
	 * member is asked about.
	 */
	public NamingEnumeration queryGroupMembership(boolean isSubGroup,LdapName memberDN,LdapName searchDomain) throws NamingException{
		final String METHOD="queryGroupMembership(boolean isSubGroup, LdapName memberDN, LdapName searchDomain)";
		
		if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME, METHOD);

		SearchControls ctrls=new SearchControls();
		ctrls.setReturningObjFlag(false);
		ctrls.setDerefLinkFlag(false);
		ctrls.setReturningAttributes(EMPTY_RET_ATTRS);
		ctrls.setSearchScope(SearchControls.SUBTREE_SCOPE);

		//specify memberDN is SubGroup or not
		String filter=isSubGroup?GROUP_MEMBERGROUP_FILTER:GROUP_MEMBER_FILTER;
		String[] args={memberDN.toString()};
		NamingEnumeration ne=ctx.search(searchDomain,filter,args,ctrls);

		if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME,METHOD, ne);

		return ne;
	}
    /**
     * Returns the matching property entries with all their attributes; includeSubTree chooses
     * subtree over one-level scope, and the caller closes the enumeration.
     */
    public NamingEnumeration queryAlleProperty(LdapName name,boolean includeSubTree)throws NamingException{
        final String METHOD="queryAlleProperty(LdapName name, boolean includeSubTree)";
        
        if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME,METHOD);

        SearchControls ctrls=includeSubTree?ALL_LEVEL_ALL_ATTRS_SEARCH_CONTROLS:ONE_LEVEL_ALL_ATTRS_SEARCH_CONTROLS;
        NamingEnumeration ne=ctx.search(name,EPROPERTY_FILTER,ctrls);

        if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME,METHOD,ne);
        return ne;
    }

    /**
     * Same search as queryAlleProperty, but with no attributes returned, so each result gives only
     * the entry's name.
     */
    public NamingEnumeration queryAllePropertyNames(LdapName name,boolean includeSubTree)throws NamingException{
    	final String METHOD="queryAllePropertyNames(LdapName name, boolean includeSubTree)";
    	
    	if(logger.isLoggable(Level.FINEST)) logger.entering(CLASSNAME,METHOD);
    	SearchControls ctrls=includeSubTree?ALL_LEVEL_NO_ATTRS_SEARCH_CONTROLS:ONE_LEVEL_NO_ATTRS_SEARCH_CONTROLS;
    	NamingEnumeration ne=ctx.search(name,EPROPERTY_FILTER,ctrls);
    	
    	if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASSNAME,METHOD,ne);
    	return ne;
    }
}
