package com.ibm.glm.xcap.server.utils;

import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.exception.GlmXcapException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.xcap.utils.XCAPRequest;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XcapUriUtils {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp. \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. " + "\n\nUS Government Users Restricted Rights - Use, duplication, or " + "\ndisclosure restricted by GSA ADP Schedule Contract with " + "\nExample Corp.\n\n";

	private final static String CLASSNAME = XcapUriUtils.class.getName();

	private final static Logger logger = Logger.getLogger(CLASSNAME);

	private static GlmConfig m_config = null;

	private final static String GLOBAL_TREE = "global";

	private final static String USERS_TREE = "users";

	/**
	 * This replaces the configuration that the lazy loads below would otherwise fetch from
	 * GlmConfigFactory.
	 */
	public static void setGlmConfig(GlmConfig config) {
		m_config = config;
	}

	/**
	 * return group URI, given group name and domain
	 * 
	 * @param groupName
	 * @param domain
	 * @return URI an URI for the group
	 * @throws GlmUserException
	 */
	public static URI getGroupURI(String groupName, String domain) throws GlmUserException {
		// m_config must already be set, either by setGlmConfig or by one of the lazy loads
		// elsewhere in this class, because it is read here without a null check.
		URI groupURI = null;
		String sGroupURI = m_config.getGroupScheme() + ":" + groupName + "@" + domain;
		try {
			groupURI = new URI(sGroupURI);
		} catch (URISyntaxException urise) {
			throw new GlmUserException("MEMBER_URI_INVALID", new String[] { sGroupURI }, urise);
		}

		return groupURI;
	}

	/**
	 * parses xcap document URI and returns the group URI in it, returns null if
	 * it is not a valid group document
	 * 
	 * doc-uri = xcap-root/auid/users/user-name/resource-lists.xml/~~/resource-lists/list%5b@name=list-name%5d/entry%5b@uri=sip:alice@example.com%5d
	 * "~~" is the document node select prefix. The group name is taken from
	 * the @name attribute of the last xpath segment
	 * 
	 * @param xcapURI
	 * @return URI an URI for the group or null if it is not a valid group
	 *         document uri
	 */
	public static URI xcapToGroupURI(String xcapURI) throws GlmException {
		URI groupURI = null;
		// parseURI runs parseXcapPath, which loads m_config when it is null. That has to happen
		// before m_config is read on the next line.
		XCAPRequest xcapRequest = parseURI(xcapURI);
		String xcapRootURI = m_config.getXcapRootURL();
		if (xcapRootURI.endsWith("/")) {
			xcapRootURI = xcapRootURI.substring(0, xcapRootURI.length() - 1);
		}

		String xcapRootURIFromRequest = xcapRequest.getXcapRoot();
		if (xcapRootURIFromRequest.endsWith("/")) {
			xcapRootURIFromRequest = xcapRootURIFromRequest.substring(0, xcapRootURIFromRequest.length() - 1);
		}

		// The two roots are compared case-insensitively, ignoring a trailing slash. A document
		// under any other root yields null.
		if (xcapRootURI.equalsIgnoreCase(xcapRootURIFromRequest)) {
			String domain = xcapToGlmDomain(xcapRequest);
			String xpath = xcapRequest.getXpathExtension();
			if (xpath == null) {
				// no node selector, not a group document uri
				return groupURI;
			}

			// Only the last XPath step is inspected, so the group name must be on the final step.
			// A selector of just "~~" leaves an empty step and yields null.
			int lastSlash = xpath.lastIndexOf("/");
			if (lastSlash != -1) {
				xpath = xpath.substring(lastSlash + 1);
			}

			// Quotes may still arrive as %22 after parseXcapPath's single decode, so they are
			// turned into real quotes before the @name search.
			xpath = xpath.replaceAll("%22", "\"");
			int firstquote = xpath.indexOf("@name=\"");
			if (firstquote != -1) {
				// "@name=\"" is seven characters, so after adding 6 the index points at the
				// opening quote. Both the search for the closing quote and the name substring
				// start one past it. Example: in list[@name="friends"] the match is at 5, the
				// opening quote at 11, and the name is "friends".
				firstquote +=6;
				int secondquote = xpath.indexOf("\"", firstquote+1);
				if (secondquote != -1) {
					String groupName = xpath.substring(firstquote+1, secondquote).trim();
					if (groupName.length() > 0) {
						groupURI = getGroupURI(groupName, domain);
					}
				}
			}
		}

		return groupURI;
	}

	/**
	 * converts xcap uri to a glm domain uri
	 * 
	 * @param xreq
	 * @return the domain uri string
	 */
	public static String xcapToGlmDomain(XCAPRequest xreq) throws GlmMBeanNotActiveException, GlmException {
		final String METHOD_NAME = "XcapToGlmDomain(XCAPRequest)";
		logger.entering(CLASSNAME, METHOD_NAME);

		StringBuffer glmDomain = new StringBuffer();

		if (m_config == null) {
			m_config = GlmConfigFactory.getGlmConfig();
		}

		glmDomain.append(xcapToUserDomain(xreq));
		// This appends the provider domain. Example: "friends%2Exml.alice.example.com.users"
		// becomes "friends%2Exml.alice.example.com.users." followed by the provider domain.
		glmDomain.append("." + m_config.getProviderDomain());

		logger.exiting(CLASSNAME, METHOD_NAME);
		return glmDomain.toString();

	}

	/**
	 * converts xcap uri to a glm domain uri
	 * 
	 * @param xcapURI
	 * @return the domain uri string
	 */
	public static String xcapToGlmDomain(String xcapURI) throws GlmMBeanNotActiveException, GlmException {
		final String METHOD_NAME = "XcapToGlmDomain(String)";
		logger.entering(CLASSNAME, METHOD_NAME);

		XCAPRequest xreq = XcapUriUtils.parseURI(xcapURI);

		logger.exiting(CLASSNAME, METHOD_NAME);
		return xcapToGlmDomain(xreq);
	}

	/**
	 * converts xcap uri to a user domain string, without the provider domain
	 * 
	 * @param xreq
	 * @return the domain string
	 */
	public static String xcapToUserDomain(XCAPRequest xreq) throws GlmMBeanNotActiveException, GlmException {
		final String METHOD_NAME = "XcapToUserDomain(XCAPRequest)";
		logger.entering(CLASSNAME, METHOD_NAME);

		StringBuffer glmDomain = new StringBuffer();

		if (m_config == null) {
			m_config = GlmConfigFactory.getGlmConfig();
		}

		if (xreq.getXmlName() == null) {
			GlmXcapException xe = new GlmXcapException("MISSING_XCAP_FILENAME", new String[] { "" });
			logger.log(Level.INFO, xe.getMessage());
			throw xe;
		}

		// first domain segment is the document name
		// escape "." with %2E. Remove the escape when retrieving the
		// document name from domain URI
		glmDomain.append(xreq.getXmlName().replaceAll("\\.", "%2E"));

		if (xreq.isGlobalDocument()) {
			// Global rls-services documents get an extra segment, giving
			// "doc.rls-services.global". Other global documents give "doc.global".
			if (xreq.getAuid().equalsIgnoreCase("rls-services")) {
				glmDomain.append(".rls-services");
			}
			glmDomain.append(".global");
		} else {
			if (xreq.getUserName() == null) {
				GlmXcapException xe = new GlmXcapException("MISSING_XCAP_XUI", new String[] { "" });
				logger.log(Level.INFO, xe.getMessage());
				throw xe;
			}

			// e.g. userAtBar.UserDomain
			glmDomain.append(".");

			glmDomain.append(UserToDomain(xreq.getUserName(), m_config.getUserURIPattern()));

			// auid complete domain with auid segment if not resource-lists
			if (!xreq.getAuid().equalsIgnoreCase("resource-lists")) {
				glmDomain.append("." + xreq.getAuid());
			}
			glmDomain.append(".users");
		}

		logger.exiting(CLASSNAME, METHOD_NAME, glmDomain);
		return glmDomain.toString();

	}

	public static String glmDomainToXcapDocUri(String glmDomain, String auid, String userUri) throws GlmMBeanNotActiveException {
		final String METHOD_NAME = "glmDomainToXcapDocUri(String glmDomain, String auid, String UserUri)";
		logger.entering(CLASSNAME, METHOD_NAME, new String[] { glmDomain, auid, userUri });

		if (m_config == null) {
			m_config = GlmConfigFactory.getGlmConfig();
		}

		StringBuffer xcapUri = new StringBuffer();

		String xcapRoot = m_config.getXcapRootURL();
		// strip .provider-domain if exists
		int index = glmDomain.indexOf(m_config.getProviderDomain());
		if (index >= 0) {
			// This expects the provider domain to follow a dot, as xcapToGlmDomain builds it.
			// index - 1 drops that dot, and only the first occurrence is matched.
			glmDomain = glmDomain.substring(0, index - 1);
		}

		xcapUri.append(m_config.getXcapRootURL());
		if (!xcapRoot.endsWith("/")) {
			xcapUri.append("/");
		}
		xcapUri.append(auid + "/");

		String[] domainSegs = glmDomain.split("\\.");
		logger.finest("domainSegs.length=" + domainSegs.length);

		String filename = domainSegs[0];

		// convert %2E to '.'
		filename = filename.replaceAll("%2E", ".");
		logger.finest("filename=" + filename);
		// The domain needs at least two segments, the document name and then either "global"
		// ("rls-services.global" for a global rls-services document) or the user part. The user
		// part itself is not used; userUri supplies the path instead.
		String userName = domainSegs[1];

		if (userName.equalsIgnoreCase("global")
				|| (userName.equalsIgnoreCase("rls-services") && domainSegs.length > 2 && domainSegs[2].equalsIgnoreCase("global"))) {
			xcapUri.append("global/" + filename);
		} else {
			xcapUri.append("users/" + userUri);
			xcapUri.append("/" + filename);
		}

		logger.exiting(CLASSNAME, METHOD_NAME, xcapUri.toString());
		return xcapUri.toString();
	}

	/**
	 * Create an XCAP document Uri from an XCAPRequest
	 * 
	 * @param xcapRequest
	 * @return String containing the XCAP document Uri
	 */
	public static String getXcapDocumentURI(XCAPRequest xcapRequest) {
		StringBuffer sb = new StringBuffer();
		// base URI, e.g., "https://example.com:8088/some/path/to/services"
		sb.append((xcapRequest.getXcapRoot() + "/"));

		// application unique identifier, e.g., "resource-lists"
		sb.append((xcapRequest.getAuid() + "/"));

		if (xcapRequest.isGlobalDocument()) {
			sb.append("global/");
		} else {
			// user name, e.g., "user%20name@example.com"
			sb.append(("users/" + xcapRequest.getUserName() + "/"));
		}

		// XML document name, e.g., "friends.xml"
		sb.append(xcapRequest.getXmlName());

		return sb.toString();
	}

	public static XCAPRequest parseURI(String xcapURI) throws GlmException {
		final String METHOD_NAME = "parseURI(String xcapURI)";
		logger.entering(CLASSNAME, METHOD_NAME, xcapURI);

		XCAPRequest xreq = new XCAPRequest();

		// skip the http[s]:// part by searching for the double slash "//"
		// immediately following the scheme
		// The double slash "//" is part of the hierarchical designator
		int slashIndex = xcapURI.indexOf("//");
		if (slashIndex < 0) {
			logger.finest("Double slash '//' not found");

			// first double slash not found, URI is bad
			GlmXcapException xe = new GlmXcapException("INVALID_XCAP_ROOT", new String[] { xcapURI });
			logger.log(Level.INFO, xe.getMessage());
			throw xe;
		}
		// Skip the net_path ("//" host) by searching for the slash preceeding
		// the context root. This also assumes the context root is present in
		// the xcapURI that is passed in
		slashIndex = xcapURI.indexOf('/', slashIndex + 2);
		if (slashIndex < 0) {
			logger.finest("Slash preceeding context root not found");

			// slash preceeding context root not found, URI is bad
			GlmXcapException xe = new GlmXcapException("INVALID_XCAP_ROOT", new String[] { xcapURI });
			logger.log(Level.INFO, xe.getMessage());
			throw xe;
		}
		// Skip the context root by searching the slash following the context
		// root
		slashIndex = xcapURI.indexOf('/', slashIndex + 1);
		if (slashIndex < 0) {
			logger.finest("Slash following context root not found");

			// slash following context root not found, URI is bad
			GlmXcapException xe = new GlmXcapException("INVALID_XCAP_ROOT", new String[] { xcapURI });
			logger.log(Level.INFO, xe.getMessage());
			throw xe;
		}

		// The xcap host address is everything up to and including the context
		// root
		xreq.setXcapRoot(xcapURI.substring(0, slashIndex));
		logger.finest("xcapHost = '" + xreq.getXcapRoot() + "'");

		String pathInfo = xcapURI.substring(slashIndex + 1);
		logger.finest("pathInfo = '" + pathInfo + "'");

		parseXcapPath(xreq, pathInfo);

		logger.exiting(CLASSNAME, METHOD_NAME, xcapURI);
		return xreq;
	}

	public static void parseXcapPath(XCAPRequest xcapRequest, String pathInfo) throws GlmException {
		final String METHOD_NAME = "parseXcapPath(XCAPRequest xcapRequest, String pathInfo)";
		logger.entering(CLASSNAME, METHOD_NAME, pathInfo);

		if (m_config == null) {
			m_config = GlmConfigFactory.getGlmConfig();
		}

		// The tokenizer "pathInfo" should be in the format of
		// --> /auid/[users/username/ | global] / filename.xml / [~~/xpath]
		StringTokenizer tokenizer = new StringTokenizer(pathInfo, "/");

		if (tokenizer.hasMoreTokens()) {
			// next token is AUID. AUID is required
			xcapRequest.setAuid(tokenizer.nextToken());
			logger.finest("auid=[" + xcapRequest.getAuid() + "]");
			// When allowAnyAuid is set, any AUID is accepted without the isValidAUID check.
			if (!m_config.allowAnyAuid()) {
				if (!XcapRequestUtils.isValidAUID(xcapRequest)) {
					GlmXcapException xe = new GlmXcapException("UNSUPPORTED_XCAP_AUID", new String[] { xcapRequest.getAuid(), pathInfo });
					logger.log(Level.INFO, xe.getMessage());
					throw xe;
				}
			}
			if (tokenizer.hasMoreTokens()) {
				// next token tree should either be "users" or "global", one or
				// the other is required
				String tree = tokenizer.nextToken();

				if (tree.equalsIgnoreCase(USERS_TREE)) {
					if (tokenizer.hasMoreTokens()) {
						// next token must be the user name with XUI
						xcapRequest.setIsGlobalDocument(false);
						// The user name and document name are stored decoded, and
						// getXcapDocumentURI appends them as stored.
						xcapRequest.setUserName(urlDecode(tokenizer.nextToken()));
					} else {
						GlmXcapException xe = new GlmXcapException("MISSING_XCAP_XUI", new String[] { pathInfo });
						logger.log(Level.INFO, xe.getMessage());
						throw xe;
					}
				} else if (tree.equalsIgnoreCase(GLOBAL_TREE)) {
					xcapRequest.setIsGlobalDocument(true);

					// to allow generic processing for both global and user
					// tree
					xcapRequest.setUserName(GLOBAL_TREE);
				} else {
					GlmXcapException xe = new GlmXcapException("MISSING_XCAP_TREE", new String[] { pathInfo });
					logger.log(Level.INFO, xe.getMessage());
					throw xe;
				}
				logger.finest("userName=[" + xcapRequest.getUserName() + "]");
				if (tokenizer.hasMoreTokens()) {
					// next token is the name of the xml document
					xcapRequest.setXmlName(urlDecode(tokenizer.nextToken()));
					logger.finest("xmlFileName=[" + xcapRequest.getXmlName() + "]");

					StringBuffer xpath = null;
					// xpath stays null when nothing follows the document name. xcapToGroupURI
					// treats that as "not a group document".
					if (tokenizer.hasMoreTokens()) {
						xpath = new StringBuffer("/");
					}

					if (tokenizer.hasMoreTokens()) {
						// xpath node selector
						String pathSep = tokenizer.nextToken();
						if (!pathSep.equals("~~")) {
							// incorrect xpath node selector
							GlmXcapException xe = new GlmXcapException("BAD_XCAP_PATH_SEPERATOR", new String[] { pathSep, pathInfo });
							logger.log(Level.INFO, xe.getMessage());
							throw xe;
						}
					}

					// Steps are rejoined with "/" before decoding. An encoded slash inside a step
					// therefore survives tokenizing as part of that step.
					while (tokenizer.hasMoreTokens()) {
						xpath.append(tokenizer.nextToken());
						if (tokenizer.hasMoreTokens()) {
							xpath.append("/");
						}
					}

					// decode the X-Path once
					String xpathString = (xpath != null) ? urlDecode(xpath.toString()) : null;
					xcapRequest.setXpathExtension(xpathString);
					logger.finest("xpath = " + xpath);
					logger.finest("decoded xpath = " + xpathString);

					logger.exiting(CLASSNAME, METHOD_NAME);
					return;
				} else {
					GlmXcapException xe = new GlmXcapException("MISSING_XCAP_FILENAME", new String[] { pathInfo });
					logger.log(Level.INFO, xe.getMessage());
					throw xe;
				}
			} else {
				// missing tree in pathInfo
				GlmXcapException xe = new GlmXcapException("MISSING_XCAP_TREE", new String[] { pathInfo });
				logger.log(Level.INFO, xe.getMessage());
				throw xe;
			}
		} else {
			// missing AUID in pathInfo
			GlmXcapException xe = new GlmXcapException("MISSING_XCAP_AUID", new String[] { pathInfo });
			logger.log(Level.INFO, xe.getMessage());
			throw xe;
		}

	}

	/**
	 * parse xcap xui and returns the user domain string this can be
	 * user@domain, uri, phone-number etc
	 * 
	 * xui = xui-scheme userAtBar@somedomain uri = xui-scheme path
	 * 
	 * @param user
	 * @param regex
	 * @return the domain string
	 */
	public static String UserToDomain(String user, String regex) {
		final String METHOD_NAME = "UserToDomain";
		if (logger.isLoggable(Level.FINEST)) {
			Object[] input = { user, regex };
			logger.entering(CLASSNAME, METHOD_NAME, input);
		}

		StringBuffer domainSeg = new StringBuffer();

		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(user);

		if (matcher.find()) {
			if (logger.isLoggable(Level.FINEST)) {
				// There were pattern fields defined in usePattern. We
				// dissasemble them into the discrete parts found in the passed
				// string
				logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "Pattern match found"); //$NON-NLS-1$
				logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "scheme = " + matcher.group(1)); //$NON-NLS-1$
				logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "userName = " + matcher.group(2)); //$NON-NLS-1$
				logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "domain = " + matcher.group(3)); //$NON-NLS-1$
			}
			// The pattern needs at least three groups. Group 1, the scheme, is dropped. Dots in
			// group 2, the user, are escaped, while group 3, the domain, keeps its dots. Example:
			// with groups capturing "sip:", "john.doe" and "example.com", the result is
			// "john%2Edoe.example.com".
			if (matcher.group(2) != null) {
				domainSeg.append(matcher.group(2).replaceAll("\\.", "%2E"));
			}
			if (matcher.group(3) != null) {
				if (domainSeg.length() > 0) {
					domainSeg.append(".");
				}
				domainSeg.append(matcher.group(3));
			}

		} else {
			// No pattern match, simply escape the dots and store the input
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "No Regex pattern match.  userName = " + user); //$NON-NLS-1$
			}
			domainSeg.append(user.replaceAll("\\.", "%2E"));
		}

		logger.exiting(CLASSNAME, METHOD_NAME);

		return domainSeg.toString();
	}

	/**
	 * This routine will parse a GLM group uri formatted according to a
	 * regular expression. the Regex pattern is formatted as:
	 * ([^:@]+:)?([^@]+)@?(.+)?.provider-domain Each part is saved off in
	 * matcher array for post-processing.
	 * 
	 * @param glmGroup
	 *            group name
	 * @return the xcap uri, or an empty string if the group does not match
	 */
	public static String glmGroupToXcapUri(String glmGroup) throws GlmMBeanNotActiveException {
		final String METHOD_NAME = "glmGroupToXcapUri(String glmGroup)";
		logger.entering(CLASSNAME, METHOD_NAME, glmGroup);

		StringBuffer xcapUri = new StringBuffer();

		if (m_config == null) {
			m_config = GlmConfigFactory.getGlmConfig();
		}

		String providerDomain = m_config.getProviderDomain();

		String docFile = null;
		String xui = null;
		String groupName = null;

		// The provider domain is used as regex text, so a "." in it, and the "." before it, match
		// any character. find() also accepts a match anywhere in the input.
		String groupRegex = "([^:@]+:)?([^@]+)@?(.+)?." + providerDomain;
		logger.finest("groupRegex=" + groupRegex);
		Pattern pattern = Pattern.compile(groupRegex);
		Matcher matcher = pattern.matcher(glmGroup);

		if (matcher.find()) {
			if (logger.isLoggable(Level.FINEST)) {
				logger.finest("Pattern match found");
				logger.finest("scheme = " + matcher.group(1));
				logger.finest("groupName = " + matcher.group(2));
				logger.finest("docDomain = " + matcher.group(3));
			}
			if (matcher.group(2) != null) {
				// strip scheme from the group name
				groupName = matcher.group(2);
			}

			if (matcher.group(3) != null) {
				String docDomain = matcher.group(3);

				// [0] = docName
				// [1...n] = xui, etc

				int firstDot = docDomain.indexOf('.');
				int lastDot = docDomain.lastIndexOf('.');

				if (firstDot >= 0) {
					docFile = docDomain.substring(0, firstDot);
					docFile = docFile.replaceAll("%2E", ".");

					if (lastDot >= 0) {
						// if last segment is .users
						if (docDomain.substring(lastDot).equalsIgnoreCase(".users")) {
							xui = USERS_TREE + "/" + docDomain.substring(firstDot + 1, lastDot);
						} else {
							xui = docDomain.substring(lastDot + 1);
						}
						// just convert the first part then add the rest of
						// domain (if any)
						firstDot = xui.indexOf('.');
						if (firstDot >= 0) {
							// Only the first dot becomes "@". The part before it is unescaped
							// because UserToDomain escaped dots in the user name as %2E, while the
							// domain dots were kept.
							xui = xui.substring(0, firstDot).replaceAll("%2E", ".") + "@" + xui.substring(firstDot + 1);
						}
					}
				}
			}

			logger.finest("docFile=" + docFile);
			logger.finest("xui=" + xui);
			String xcapRoot = m_config.getXcapRootURL();
			if (!xcapRoot.endsWith("/")) {
				xcapRoot = xcapRoot + "/";
			}
			// resource-lists
			xcapUri.append("" + xcapRoot + "resource-lists" + "/");

			// xui
			xcapUri.append(xui + "/");

			// name of the group document
			xcapUri.append(docFile + "/~~/resource-lists/");

			// @name
			xcapUri.append("list%5b@name=%22" + groupName + "%22%5d");

		} else {
			// No pattern match, leave the xcap uri empty
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "No Regex pattern match.  glmGroup = " + glmGroup);
			}
		}
		logger.exiting(CLASSNAME, METHOD_NAME, xcapUri);
		return xcapUri.toString();

	}

	/**
	 * Utility API used to decode an encoded string
	 * 
	 * @param s
	 *            The String to be decoded
	 * @return String containing the decoded string or the input string if the
	 *         decoding of the String fails.
	 */
	private static String urlDecode(String s) {
		// The input is returned unchanged when decoding throws, for example on a malformed %
		// escape. A "+" stays a "+" (as in tel:+1...): this is URI decoding, not form decoding.
		String decoded = s;

		try {
			decoded = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			logger.finest("Exception while decoding URL string '" + s + "': " + e.getMessage());
		}

		return decoded;
	}

}
