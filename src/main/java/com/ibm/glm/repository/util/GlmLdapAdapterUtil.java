package com.ibm.glm.repository.util;

import com.ibm.glm.mbean.GlmConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * 
 * Utility class which provides various methods to retrieve the container specific (DC, impl) names of groups
 * and members.
 *
 */
public class GlmLdapAdapterUtil
{
    public static final String COPYRIGHT =
        "\n\n" +
        "Licensed Materials - Property of IBM \n\n" +
        "5724-O05\n\n" +
        "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n" +
        "US Government Users Restricted Rights - Use, duplication, or \n"+
        "disclosure restricted by GSA ADP Schedule Contract with \n"+
        "IBM Corp.\n\n";
	
    private static final String CLASSNAME = GlmLdapAdapterUtil.class.getName();
    private static final Logger logger = Logger.getLogger(CLASSNAME);
	
    /**
     * Returns String object the qualifies a domain DN.
     *
     * @param config glm configuration object
     * @param domainDN domain DN
     * @return String object containing the qualifying domain
     * @exception NamingException naming error occurred
     */
    public static String domainDNtoString(
	    GlmConfig config,
	    LdapName domainDN)
	throws NamingException
    {
	final String METHOD = "domainDNtoString(GlmConfig config, LdapName domainDN)";

	if (logger.isLoggable(Level.FINEST)) {
	    logger.entering(CLASSNAME, METHOD, (Object)domainDN);
	}

	String ret = null;
	StringBuffer sb = new StringBuffer();
	int size = domainDN.size();
	// Walks from the leftmost RDN to the rightmost, so dc=ex,dc=com gives "ex.com". An empty DN
	// gives "". RDN values must be strings or the cast fails.
	for (int i = size-1; i >= 0; i--)
	{
	    Rdn rdn = domainDN.getRdn(i);
	    sb.append((String)rdn.getValue());
	    if (i > 0) {
		sb.append(".");
	    }
	}
	ret = sb.toString();

	if (logger.isLoggable(Level.FINEST)) {
	    logger.exiting(CLASSNAME, METHOD, (Object)ret);
	}
	return ret;
    }

    /**
     * Returns String domain qualifier for the DN of a Group
     *
     * @param config glm configuration object
     * @param groupDN DN of the group
     * @return domain qualifier name
     * @exception NamingException naming error occurred
     */
    public static String getDomainFromGroupDN(
	    GlmConfig config,
	    LdapName groupDN)
	throws NamingException
    {
	final String METHOD = "getDomainFromGroupDN(GlmConfig config, LdapName groupDN)";

	if (logger.isLoggable(Level.FINEST)) {
	    logger.entering(CLASSNAME, METHOD, (Object)groupDN);
	}

	String ret = null;
	StringBuffer sb = new StringBuffer();
	int size = groupDN.size();
	// Starting at size-2 skips the leftmost RDN, the group cn. cn=admins,dc=ex,dc=com gives
	// "ex.com". A DN of one or no RDNs gives "".
	for (int i = size-2; i >= 0; i--)
	{
	    Rdn rdn = groupDN.getRdn(i);
	    sb.append((String)rdn.getValue());
	    if (i > 0) {
		sb.append(".");
	    }
	}
	ret = sb.toString();

	if (logger.isLoggable(Level.FINEST)) {
	    logger.exiting(CLASSNAME, METHOD, (Object)ret);
	}
	return ret;
    }

    /**
     * Returns LdapName object representing the domain qualifier
     *
     * @param config glm configuration object
     * @param domain the dot-separated domain name
     * @return LdapName object representing the domain qualifier
     * @exception NamingException naming error occurred
     */
    public static LdapName domainToDN(GlmConfig config,
	    String domain)
	throws NamingException
    {
	final String METHOD = "domainToDN(GlmConfig config, String domain)";

	if (logger.isLoggable(Level.FINEST)) {
	    logger.entering(CLASSNAME, METHOD, (Object)domain);
	}
	List rdns = new ArrayList();

	StringTokenizer st = new StringTokenizer(domain, ".");
	while(st.hasMoreElements()) {
	    // "ex.com" gives dc=ex,dc=com after the reverse. An empty domain gives an empty LdapName.
	    rdns.add(new Rdn("dc", (String)st.nextElement()));
	}
	Collections.reverse(rdns);
	LdapName ret = new LdapName(rdns);

	if (logger.isLoggable(Level.FINEST)) {
	    logger.exiting(CLASSNAME, METHOD, (Object)ret);
	}
	return ret;
    }

    /**
     * Returns LdapName object representing the URI passed in.
     *
     * @param config glm configuration object
     * @param uri URI of the object
     * @return LdapName object to the URI's object
     * @exception NamingException naming error occurred
     * @exception URISyntaxException syntax of the URI is incorrect
     */
    public static LdapName toDN(GlmConfig config,
	    String uri)
	throws NamingException, URISyntaxException
    {
	return toDN(config, new URI(uri));
    }

    /**
     * Returns boolean value whether the URI represents a Group URI.
     *
     * @param config glm configuration object
     * @param uri URI of the object
     * @return boolean value true if the URI represents a Group URI
     */
    public static boolean isGroupURI(
	    GlmConfig config,
	    URI uri)
    {
	boolean ret;
	String scheme = uri.getScheme();
	// A relative URI has no scheme and is treated as a member.
	ret = scheme != null && scheme.equalsIgnoreCase(config.getGroupScheme());
	return ret;
    }

    /**
     * Returns the parent DN of the DN passed in.
     *
     * @param dn LdapName DN to get the parent for
     * @return parent LdapName of the DN passed in
     */
    public static LdapName getParentDN(LdapName dn)
    {
	// The prefix of size-1 drops the leftmost RDN. An empty DN gives getPrefix(-1), which throws.
	return (LdapName)dn.getPrefix(dn.size()-1);
    }

    /**
     * Returns the RDN of the DN passed in
     *
     * @param dn LdapName DN to get the RDN for
     * @return Rdn of the DN passed in
     */
    public static Rdn getRDN(LdapName dn)
    {
	// The RDN at size-1 is the leftmost one. An empty DN throws.
	return dn.getRdn(dn.size()-1);
    }

    /**
     * Returns LdapName for the URI of a Group or Member
     *
     * @param config glm configuration object
     * @param uri Group or Member URI
     * @return LdapName of the URI passed in
     * @exception URISyntaxException syntax of the URI is incorrect
     * @exception InvalidNameException LdapName is not valid
     */
    public static LdapName toDN(GlmConfig config, URI uri)
	throws URISyntaxException, InvalidNameException
    {
	final String METHOD = "toDN(GlmConfig config, URI uri)";
	if (logger.isLoggable(Level.FINEST)) {
	    logger.entering(CLASSNAME, METHOD, (Object)uri);
	}

	List rdns = new ArrayList();

	if (isGroupURI(config, uri))
	{
	    // URI:   scheme:cn@dc1.dc2.dc3
	    // Group: cn=cn,dc=dc1,dc=dc2,dc=dc3

	    // 1. remove the scheme of the URI
	    String mainURI = uri.toString().substring(config.getGroupScheme().length()+1);

	    int index = 0;
	    // 2. find the name and add the cn rdn
	    int iAt = mainURI.indexOf("@");
	    // Without an "@" no cn RDN is added and the DN holds only dc parts. groupDNtoURI rejects
	    // such a DN.
	    if (iAt != -1)
	    {
		// extract the name
		String name = mainURI.substring(index, iAt);
		if (name.length() == 0) {
		    throw new URISyntaxException(uri.toString(), "Group name is not defined.");
		}
		rdns.add(new Rdn("cn", name));

		// update the index to point right after the @
		index = iAt+1;
	    }

	    // 3. add the dc's qualifier
	    String domain = mainURI.substring(index);
	    // StringTokenizer skips empty tokens, so "ex..com" yields two dc RDNs, and an empty domain
	    // adds none.
	    StringTokenizer st = new StringTokenizer(domain, ".");
	    while (st.hasMoreElements()) {
		rdns.add(new Rdn("dc", (String)st.nextElement()));
	    }
	}
	else
	{
	    // Member
	    rdns.add(new Rdn("cid", uri.toString().replaceAll("\\+", "%2B").replaceAll("\\;", "%3B").replaceAll("\\,", "%2C").replaceAll("\\=", "%3D")));
	}

	Collections.reverse(rdns);
	LdapName ret = new LdapName(rdns);

	if (logger.isLoggable(Level.FINEST)) {
	    logger.exiting(CLASSNAME, METHOD, (Object)ret);
	}
	return ret;
    }

    /**
     * Returns the LdapName DN of the member URI
     * 
     * @param config<code>GlmConfig</code> configuration object
     * @param memberURI URI of the Member
     * @return <code>LdapName</code> of the returned member DN
     * @exception InvalidNameException LdapName is not valid
     */
    public static LdapName memberURItoDN(GlmConfig config, URI memberURI)
	throws InvalidNameException
    {
	return new LdapName("cid=" + memberURI.toString().replaceAll("\\+", "%2B").replaceAll("\\;", "%3B").replaceAll("\\,", "%2C").replaceAll("\\=", "%3D"));
    }

    /**
     * Returns the LdapName DN of the member URI given its groupDN parent
     * 
     * @param config<code>GlmConfig</code> configuration object
     * @param memberURI URI of the Member
     * @param groupDN LdapName of the parent Group DN
     * @return <code>LdapName</code> of the returned member DN
     * @exception InvalidNameException LdapName is not valid
     */
    public static LdapName memberURItoDN(GlmConfig config, URI memberURI, LdapName groupDN)
	throws InvalidNameException
    {
	// memberDN is built from the group's RDN list, so add() does not touch the passed groupDN. The
	// appended cid becomes the leftmost RDN, for example cid=...,cn=admins,dc=ex,dc=com.
	LdapName memberDN = new LdapName(groupDN.getRdns());
	memberDN = (LdapName)memberDN.add("cid=" + memberURI.toString().replaceAll("\\+", "%2B").replaceAll("\\;", "%3B").replaceAll("\\,", "%2C").replaceAll("\\=", "%3D"));
	return memberDN;
    }

    /**
     * Returns the URI of the member DN
     *
     * @param config glm configuration object
     * @param dn string object of the member DN 
     * @return a URI object of the member DN
     * @exception URISyntaxException is thrown if there exists an invalid format in the dn
     * @exception InvalidNameException is thrown if the dn is not a valid LdapName
     */
    public static URI memberDNtoURI(
	    GlmConfig config,
	    String dn)
	throws URISyntaxException, InvalidNameException
    {
	LdapName name = new LdapName(dn);
	// Index size-1 is the leftmost RDN, the cid. An empty DN throws IndexOutOfBoundsException.
	Rdn rdn = name.getRdn(name.size()-1);
	return new URI(((String)rdn.getValue()).replaceAll("%2B","+").replaceAll("%3B",";").replaceAll("%2C",",").replaceAll("%3D","="));
    }

    /**
     * Returns the URI of the group DN
     *
     * @param config glm configuration object
     * @param dn string object of the group DN 
     * @return a URI object of the group DN
     * @exception URISyntaxException is thrown if there exists an invalid format in the dn
     * @exception InvalidNameException is thrown if the dn is not a valid LdapName
     */
    public static URI groupDNtoURI(
	    GlmConfig config,
	    String dn)
	throws URISyntaxException, InvalidNameException
    {
	return groupDNtoURI(config, new LdapName(dn));
    }

    /**
     * Returns the URI of the group DN
     *
     * @param config glm configuration object
     * @param dn LdapName of the group DN 
     * @return a URI object of the group DN
     * @exception URISyntaxException is thrown if there exists an invalid format in the dn
     * @exception InvalidNameException is thrown if the dn is not a valid LdapName
     */
    public static URI groupDNtoURI(
	    GlmConfig config,
	    LdapName dn)
	throws URISyntaxException, InvalidNameException
    {
	final String METHOD = "groupDNtoURI(GlmConfig config, LdapName dn)";

	if (logger.isLoggable(Level.FINEST)) {
	    logger.entering(CLASSNAME, METHOD, (Object)dn);
	}

	// DN   : cn=cn,dc=dc1,dc=dc2,dc=dc3
	// Group: <config scheme>:cn@dc1.dc2.dc3 

	StringBuffer uriString = new StringBuffer(config.getGroupScheme() + ":");

	Rdn rdn;
	List rdns = dn.getRdns();
	// The last list index is the leftmost RDN, which must be the cn. An empty DN throws
	// IndexOutOfBoundsException.
	int index = rdns.size()-1;

	rdn = (Rdn)rdns.get(index--);
	if (rdn.getType().equalsIgnoreCase("cn"))
	{
	    uriString.append(rdn.getValue() + "@");

	    while (index >= 0)
	    {
		rdn = (Rdn)rdns.get(index--);
		if (rdn.getType().equalsIgnoreCase("dc"))
		{
		    uriString.append(rdn.getValue());
		    // index has already been decremented, so a dot is added only when another RDN follows.
		    // A DN holding only a cn yields "scheme:name@".
		    if (index >= 0) {
			uriString.append(".");
		    }
		}
		else
		{
		    throw new InvalidNameException("Only dc names allowed for the domain component.");
		}
	    }
	}
	else
	{
	    throw new InvalidNameException("Does not contain a cn.");
	}

	URI ret = new URI(uriString.toString());

	if (logger.isLoggable(Level.FINEST)) {
	    logger.exiting(CLASSNAME, METHOD, (Object)ret);
	}
	return ret;
    }

    /**
     * Normalizes the domain by removing the white spaces and white spaces between tokens.
     *
     * @param domain domain to be processed
     * @return normalized domain 
     */
    public static String normalizeDomain(String domain)
    {
	final String METHOD = "normalizeDomain(String domain)";

	if (logger.isLoggable(Level.FINEST)) {
	    logger.entering(CLASSNAME, METHOD, (Object)domain);
	}

	// A null domain throws NullPointerException.
	domain = domain.trim();

	StringTokenizer st = new StringTokenizer(domain, ".");
	StringBuffer sb = new StringBuffer();
	while (st.hasMoreElements()) {
	    // Empty tokens are dropped, so "a..b" becomes "a.b". A token holding only spaces trims to
	    // "" and still adds a dot, so "a. .b" becomes "a..b".
	    sb.append(((String)st.nextElement()).trim());
	    if (st.hasMoreElements()) {
		sb.append(".");
	    }
	}
	// Lowercasing makes the result usable for case-insensitive comparison, so " Ex . COM " becomes
	// "ex.com".
	domain = sb.toString().toLowerCase();

	if (logger.isLoggable(Level.FINEST)) {
	    logger.exiting(CLASSNAME, METHOD, (Object)domain);
	}

	return domain;
    }

}
