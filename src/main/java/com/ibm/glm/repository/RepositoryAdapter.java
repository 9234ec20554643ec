package com.ibm.glm.repository;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.msgs.RepositorySystemMsgs;
import com.ibm.glm.repository.beans.AdminDomains;
import com.ibm.glm.repository.beans.Attribute;
import com.ibm.glm.repository.beans.Permissions;
import com.ibm.glm.repository.beans.Subscription;
import com.ibm.glm.repository.ldap.GlmLdapConnection;
import com.ibm.glm.repository.ldap.GlmLdapManager;
import com.ibm.glm.repository.ldap.access.AccessManager;
import com.ibm.glm.repository.ldap.resources.DnsDomain;
import com.ibm.glm.repository.ldap.resources.EProperty;
import com.ibm.glm.repository.ldap.resources.EPropertyBinary;
import com.ibm.glm.repository.ldap.resources.EPropertySet;
import com.ibm.glm.repository.ldap.resources.Entry;
import com.ibm.glm.repository.ldap.resources.GroupOfNames;
import com.ibm.glm.repository.ldap.search.GlmLdapSearch;
import com.ibm.glm.repository.util.GlmLdapAdapterUtil;
import com.ibm.glm.util.Encoder;
import com.ibm.glm.util.GLMFaultAlarmRecorder;
import com.ibm.glm.util.LocalizedMessage;
import com.ibm.glm.util.PermissionConstants;
import com.ibm.soa.sp.fltalm.AlarmEnumeration;
import com.ibm.soa.sp.fltalm.SeverityEnumeration;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.MalformedLinkException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.SizeLimitExceededException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;

/**
 * Performs the internal operations of the GLM repository on top of LDAP.
 * <p>
 * <h4>Object Types</h4>
 * <p>
 * This class handles the following object types:
 * <ul>
 * <li>group members - The term 'group members' represents the member objects
 * within a group. When referring to a member of a group, the term 'group
 * member' should be used.
 * <li>member of group - The term 'member of group' represents data associated
 * with a member within a group. This data is not common among all of the
 * members of the group; it is specific to this particular member within this
 * particular group. When referring to the member specific data related to
 * group member X, the term 'member of group X' should be used.
 * <li>group attributes - The term 'group attributes' represents data
 * associated with a group and not specific to any member. When referring to
 * generic data related to a group, the term 'group attribute' should be used.
 * </ul>
 * <p>
 * The adapter keeps no state between calls.
 */
public class RepositoryAdapter implements RepositoryAdapter_SEI {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor \n\n"
			+ "5724-O05"
			+ "\n\n(C) Copyright Example Vendor Inc. 2006  All Rights Reserved. \n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with \n"
			+ "Example Vendor Inc.\n\n";

	/** The class name for logging use. */
	private static final String CLASSNAME = RepositoryAdapter.class.getName();

	/** The logger for logging diagnostic and statistical logging. */
	private static final Logger logger = Logger.getLogger(CLASSNAME);

	/** Re-usable empty Attribute[]. */
	private static final Attribute[] EMPTY_ATTRS = new Attribute[] {};

	/**
	 * Service name passed with every alarm and fault that logAlarm and logFault record, so all
	 * records from this adapter carry the same source identifier alongside CLASSNAME.
	 */
	private static final String SERVICE_NAME = "LDAP_REPOSITORY_WEB_SERVICE";

	/**
	 * Retrieves the global connection manager.
	 *
	 * @return the connection manager
	 */
	public GlmLdapManager getGlmLdapManager() throws RepositoryException {

		// Fetches the process-wide manager that every public operation uses as its source of
		// configuration and connections.
		final String METHOD = "getGlmLdapManager()";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD);
		}

		GlmLdapManager ldapmgr = null;

		// Any failure from getInstance goes to handleException, which throws on every path, so the
		// null initial value can never reach the return statement.
		try {
			ldapmgr = GlmLdapManager.getInstance();
		} catch (Exception e) {
			handleException(e);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD, ldapmgr);
		}

		return ldapmgr;
	}

	/**
	 * Log Alarm for RepositoryException
	 */
	protected void logAlarm(RepositoryException re) {
		// Resolves the exception's message id and variables from the repository message bundle,
		// logs the text at SEVERE, and records an alarm with the explanation and user-action texts
		// looked up under the id plus the suffixes .explanation and .useraction.
		LocalizedMessage bundle = LocalizedMessage
				.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE);

		String msg = bundle.getMessage(re.getMessageId(), re.getVariables());
		// The alarm code is the text before the first colon of the resolved message, so 'E1: link
		// down' gives code 'E1'; every message id passed here must resolve to text that contains a
		// colon, or substring throws.
		String code = msg.substring(0, msg.indexOf(":"));
		logger.log(Level.SEVERE, msg);

		String explanation = bundle.getMessage(re.getMessageId()
		        + ".explanation");
		String useraction = bundle.getMessage(re.getMessageId() + ".useraction");

		// Records the alarm at the highest alarm level with fixed trailing arguments; within this
		// class only handleException calls this method, for connection, authentication and
		// unclassified failures.
		GLMFaultAlarmRecorder.recordGLMAlarm(code, msg, explanation,
				useraction, SERVICE_NAME, CLASSNAME,
		        AlarmEnumeration.Highest, false, 60000);
	}

	/**
	 * Log Fault for RepositoryException
	 */
	protected void logFault(RepositoryException re) {
		// Resolves the message exactly as logAlarm does but records a fault at severe level
		// instead of an alarm; it is used for corrupt-data errors and for failures while closing
		// connections or enumerations.
		LocalizedMessage bundle = LocalizedMessage
				.getBundle(RepositorySystemMsgs.RESOURCE_BUNDLE);

		String msg = bundle.getMessage(re.getMessageId(), re.getVariables());
		// The same colon rule applies: the fault code is the message text before its first colon.
		String code = msg.substring(0, msg.indexOf(":"));
		logger.log(Level.SEVERE, msg);

		String explanation = bundle.getMessage(re.getMessageId()
		        + ".explanation");
		String useraction = bundle.getMessage(re.getMessageId() + ".useraction");

		GLMFaultAlarmRecorder.recordGLMFault(code, msg, explanation,
				SERVICE_NAME, CLASSNAME, SeverityEnumeration.Severe, false);
	}

	/**
	 * Translates an exception into a RepositoryException, logging it or
	 * raising an alarm as appropriate, and throws it.
	 *
	 * @param e
	 *                 the exception to translate
	 *
	 * @exception RepositoryException
	 *                     the repository exception
	 */
	protected void handleException(Exception e) throws RepositoryException {

		// The checks run in a fixed order and every branch ends in a throw, so callers treat a
		// call here as never returning. RepositoryExceptions that a caller throws inside its own
		// try block land in its catch (Exception) and arrive here; they keep their user-error type
		// and message id.
		if (e instanceof RepositoryException) {
			// pass thru to caller
			throw (RepositoryException) e;
		}

		// A communication failure becomes CONNECTION_FAILED carrying the repository URL, which is
		// read from the configuration at failure time. If the configuration bean is inactive, its
		// own message id and data are reported instead, logged at SEVERE without an alarm.
		if (e instanceof CommunicationException) {
			try {
				GlmConfig config = GlmConfigFactory.getGlmConfig();
				String reposURL = config.getRepositoryURL();
				RepositoryException re = new RepositoryException(
				        RepositoryException.TYPE_SYSTEM_ERROR,
				        "CONNECTION_FAILED", new String[] { reposURL }, e);
				// Communication Exeption, Trigger an alarm
				logAlarm(re);
				throw re;
			} catch (GlmMBeanNotActiveException glme) {
				RepositoryException re = new RepositoryException(
				        RepositoryException.TYPE_SYSTEM_ERROR, glme.getMsgID(),
				        glme.getMsgData(), glme);
				logger.log(Level.SEVERE, LocalizedMessage.getBundle(
				        RepositorySystemMsgs.RESOURCE_BUNDLE).getMessage(
				        re.getMessageId(), re.getVariables()));
				throw re;
			}
		}

		// A failed bind becomes AUTHENTICATION_FAILED with the configured admin identity and
		// repository URL as message variables and raises an alarm; the fallback when configuration
		// is unavailable matches the communication case above.
		if (e instanceof AuthenticationException) {
			try {
				GlmConfig config = GlmConfigFactory.getGlmConfig();
				String reposAdmin = config.getRepositoryAdmin();
				String reposURL = config.getRepositoryURL();
				RepositoryException re = new RepositoryException(
				        RepositoryException.TYPE_SYSTEM_ERROR,
				        "AUTHENTICATION_FAILED", new String[] { reposAdmin,
				                reposURL }, e);
				// Authentication Exeption, Trigger an alarm
				logAlarm(re);
				throw re;
			} catch (GlmMBeanNotActiveException glme) {
				RepositoryException re = new RepositoryException(
				        RepositoryException.TYPE_SYSTEM_ERROR, glme.getMsgID(),
				        glme.getMsgData(), glme);
				logger.log(Level.SEVERE, LocalizedMessage.getBundle(
				        RepositorySystemMsgs.RESOURCE_BUNDLE).getMessage(
				        re.getMessageId(), re.getVariables()));
				throw re;
			}
		}

		// An inactive configuration bean reaching here directly is logged only, keeping the bean's
		// own message id and data as the repository exception's id and variables.
		if (e instanceof GlmMBeanNotActiveException) {
			GlmMBeanNotActiveException glme = (GlmMBeanNotActiveException) e;
			RepositoryException re = new RepositoryException(
			        RepositoryException.TYPE_SYSTEM_ERROR, glme.getMsgID(),
			        glme.getMsgData(), glme);
			logger.log(Level.SEVERE, LocalizedMessage.getBundle(
			        RepositorySystemMsgs.RESOURCE_BUNDLE).getMessage(
			        re.getMessageId(), re.getVariables()));
			throw re;
		}

		// Wrap any other exception, raise an alarm and send it back up
		RepositoryException re = new RepositoryException(
		        RepositoryException.TYPE_SYSTEM_ERROR, "GENERAL_SYSTEM_ERROR",
				new String[] { e.getMessage() }, e);
		// The original exception's message text is the single message variable and the exception
		// itself is kept as the cause.
		logAlarm(re);
		throw re;
	}

	/**
	 * Closes a connection taken from the manager; null is accepted because finally blocks call
	 * this even when getConnection failed. A close failure is recorded as a fault and thrown as
	 * GENERAL_SYSTEM_ERROR, and since callers run this in finally, that exception replaces any
	 * exception already leaving the caller's try block.
	 */
	protected void closeConnection(GlmLdapConnection conn)
			throws RepositoryException {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (NamingException ne) {
			RepositoryException re = new RepositoryException(
			        RepositoryException.TYPE_SYSTEM_ERROR, "GENERAL_SYSTEM_ERROR",
					new String[] { ne.getMessage() }, ne);
			logFault(re);
			throw re;
		}
	}

	/**
	 * Closes a search or attribute enumeration, accepting null because callers declare it before
	 * the try and may fail before opening it. A close failure is recorded as a fault and thrown as
	 * GENERAL_SYSTEM_ERROR, with the same finally-block effect as closeConnection.
	 */
	protected void closeNamingEnumeration(NamingEnumeration ne)
			throws RepositoryException {
		try {
			if (ne != null) {
				ne.close();
			}
		} catch (NamingException ne1) {
			RepositoryException re = new RepositoryException(
			        RepositoryException.TYPE_SYSTEM_ERROR, "GENERAL_SYSTEM_ERROR",
					new String[] { ne1.getMessage() }, ne1);
			logFault(re);
			throw re;
		}
	}

	/*
	 * ------------------------------------------------------------ RepositoryAdapter_SEI interface implementation methods
	 * ------------------------------------------------------------
	 */

	//
	// group management methods
	//

    public void createGroup(String requester, URI groupURI)
            throws RepositoryException {

        // Creates the group entry for groupURI, creating any missing DNS-domain entries between it
        // and the provider domain, then writes access entries. Name clashes map to
        // GROUP_ALREADY_EXISTS, bad names to GROUP_NAME_INVALID, corrupt links to a logged
        // CORRUPT_DATA fault, and everything else to handleException.
        final String METHOD = "createGroup(String requester, URI groupURI)";
	    if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI});
        }

        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {
            // The same connection is used for the creation, the ancestor chain and the access
            // grants, and finally returns it to the manager.
            conn = ldapmgr.getConnection();

            GroupOfNames group = new GroupOfNames();
            // toDN maps the group URI onto the configured directory tree; an InvalidNameException
            // from it is reported as GROUP_NAME_INVALID.
            group.setDN(GlmLdapAdapterUtil.toDN(config, groupURI));

            // LdapName.startsWith compares the most significant RDNs, so this is true when the
            // group DN lies anywhere inside the global DNS domain's subtree.
            boolean isGlobalGroup = group.getDN().startsWith(ldapmgr.getGlobalDnsDomainDN());

            try {
                // Only global groups are checked before creation, against the separate
                // global-create right; the thrown exception passes through the generic catch
                // unchanged.
                if (isGlobalGroup && !conn.getAccessManager().isAuthorizedCreateGlobal(requester)) {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_GLOBAL_CREATE", new String[]{groupURI.toString()});
                }
                // A NameNotFoundException here means the group's parent entry does not exist yet,
                // and the catch below creates the missing chain.
                conn.createEntry(group);
            } catch (NameNotFoundException nnfe) {

                // Ancestors are collected from the immediate parent outward, stopping before the
                // provider DNS domain entry, which the loop treats as already present.
                LdapName dn = GlmLdapAdapterUtil.getParentDN(group.getDN());
                List parentDNs = new ArrayList();

                while (!dn.equals(ldapmgr.getProviderDnsDomainDN())) {
                    parentDNs.add(dn);
                    dn = GlmLdapAdapterUtil.getParentDN(dn);
                }

                // The stack holds entries in child-to-parent order so that popping later replays
                // them parent first; the group is pushed first and so is created last.
                Stack entriesToCreate = new Stack();
                entriesToCreate.add(group);

                for (Iterator it = parentDNs.iterator(); it.hasNext();) {
                    LdapName domainDN = (LdapName) it.next();
                    DnsDomain dnsDomain = new DnsDomain();
                    dnsDomain.setDN(domainDN);
                    // Each ancestor is tried nearest first: success means its own parent exists,
                    // so no further ancestors are needed; NameNotFoundException means it must wait
                    // for its parent and is pushed. Example: for a group under domain a under b
                    // under the provider, creating a fails and is pushed, creating b succeeds,
                    // then popping creates a and finally the group.
                    try {
                        conn.createEntry(dnsDomain);
                        break;
                    } catch (NameNotFoundException nnfe2) {
                        entriesToCreate.add(dnsDomain);
                    }
                }

                try {
                    // Entries are popped outermost first so each creation finds its parent in
                    // place. If no ancestor could be created in the loop, the outermost pushed
                    // entry fails again here and its NameNotFoundException reaches the generic
                    // handler as GENERAL_SYSTEM_ERROR.
                    while (entriesToCreate.size() > 0) {
                        Entry entry = (Entry) entriesToCreate.pop();
                        conn.createEntry(entry);
                    }
                } catch (EmptyStackException ese) {
                }
            }

            // Access entries reference the group DN, so they are written only after the whole
            // entry chain exists.
            AccessManager accessMgr = conn.getAccessManager();

            // Requestor has ADMIN access
            accessMgr.createAccess(requester, group.getDN(), PermissionConstants.ADMIN_PERMISSION);

            // Anybody has QUERY access to a global group
            if (isGlobalGroup) {
                // The identity standing for anyone comes from configuration, so the query grant on
                // a global group covers whatever identity the deployment configures.
                accessMgr.createAccess(config.getAnybodyIdentity(), group.getDN(), PermissionConstants.QUERY_PERMISSION);
            }
        } catch (NameAlreadyBoundException nabe) {
            // Any NameAlreadyBoundException raised in the try block, from the group entry or from
            // an intermediate domain entry, is reported as the group already existing.
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_ALREADY_EXISTS", new String[]{groupURI.toString()}, nabe);
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), ine.getMessage()}, ine);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{groupURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

	public void deleteGroup(String requester, URI groupURI)
			throws RepositoryException {

		// Deletes a group after a level-1 check, refuses while the group is still a member of
		// another group, then prunes the domain's XCAP document entry and now-empty ancestor
		// domain entries.
		final String METHOD = "deleteGroup(String requester, URI groupURI)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					groupURI });
		}

		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;

		try {

			conn = ldapmgr.getConnection();

			LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

			// Level 1 is the same level that setGroupAccess and getGroupAccess demand; failing it
			// yields DENIED_ADMIN_ACCESS.
			if (!conn.getAccessManager().isAuthorizedForGroup(requester,
					groupDN, 1)) {
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"DENIED_ADMIN_ACCESS",
						new String[] { groupURI.toString() });
			}

			// Searches the whole provider domain for groups that list this group; the first
			// argument is the same is-a-group flag that queryGroupMembership passes from
			// isGroupURI.
			NamingEnumeration parents = conn.getGlmLdapSearch().queryGroupMembership(
					true, groupDN, GlmLdapAdapterUtil.domainToDN(config,
							config.getProviderDomain()));
			boolean isMember;
			// Only whether one result exists matters, and the enumeration is closed in its own
			// finally so it is released before the GROUP_IS_A_MEMBER throw.
			try {
				isMember = parents.hasMore();
			} finally {
				closeNamingEnumeration(parents);
			}
			if (isMember) {
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"GROUP_IS_A_MEMBER",
						new String[] { groupURI.toString() });
			}

			// From here the group entry is gone; cleanup failures below that are
			// NameNotFoundException or ContextNotEmptyException are swallowed, so they cannot turn
			// a completed deletion into an error.
			conn.deleteEntry(groupDN, true);

			try {
				// The group's parent is its domain entry, which also holds the XCAP document entry
				// that the subscription and XCAP methods create.
				LdapName documentDomainDN = GlmLdapAdapterUtil
						.getParentDN(groupDN);
				// Cleanup runs only when containsAnyGroup reports that no group remains in that
				// domain.
				if (!conn.getGlmLdapSearch().containsAnyGroup(
						documentDomainDN, false)) {
					// Copying the RDNs and adding one more appends a child RDN, giving
					// cid=ImsGlmXcap,<domain DN>; the same construction is used by every XCAP
					// method.
					LdapName xcapDN = new LdapName(documentDomainDN.getRdns());
					xcapDN.add("cid=ImsGlmXcap");
					conn.deleteEntry(xcapDN, true);

					LdapName providerDN = conn.getLdapmgr()
							.getProviderDnsDomainDN();
					LdapName parentDN = documentDomainDN;
					// Walks upward deleting domain entries until the provider domain; the first
					// ancestor that still has children throws ContextNotEmptyException, which ends
					// the walk. Example: deleting the last group in a under b removes a's XCAP
					// entry, then a, then b if it has no other children.
					while (!parentDN.equals(providerDN)) {
						conn.deleteEntry(parentDN, false);
						parentDN = GlmLdapAdapterUtil.getParentDN(parentDN);
					}
				}
			} catch (NameNotFoundException nnfe) {
			} catch (ContextNotEmptyException cnee) {
			}
		} catch (NameNotFoundException nnfe) {
			// Only the authorization check, the membership search or the group deletion can reach
			// this, because the cleanup block handles its own NameNotFoundException.
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NOT_FOUND", new String[] { groupURI.toString() },
					nnfe);
		} catch (InvalidNameException ine) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NAME_INVALID",
					new String[] { groupURI.toString(), ine.getMessage() }, ine);
		} catch (URISyntaxException uirse) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NAME_INVALID",
					new String[] { groupURI.toString(), uirse.getMessage() },
					uirse);
		} catch (MalformedLinkException mle) {
			// Corrupt data
			RepositoryException re = new RepositoryException(
					RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA",
					new String[] { groupURI.toString(), mle.getMessage() }, mle);
			logFault(re);
			throw re;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeConnection(conn);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD);
		}
	}

	public URI[] queryGroupURIs(String requester, String identity,
			String groupName, String searchDomain, boolean entireHierarchy,
			int permissions) throws RepositoryException {

		// Lists URIs of the groups in a search domain that the access manager selects for
		// identity, groupName, permissions and hierarchy depth, converting each returned DN back
		// to a group URI.
		final String METHOD = "queryGroupURIs(String requester, String identity, String groupName, String searchDomain, boolean entireHierarchy, int permissions)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] {
					 requester, identity, groupName, searchDomain,
							Boolean.toString(entireHierarchy),
							Integer.toString(permissions) });
		}

		ArrayList groupURIList = new ArrayList();
		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;
		LdapName searchDomainDN = null;

		try {

			conn = ldapmgr.getConnection();

			// Qualifies a relative domain with the provider domain by a plain string suffix test:
			// with provider example.com, 'sales' becomes 'sales.example.com' and
			// 'sales.example.com' is unchanged. A null searchDomain is not defaulted here, and the
			// resulting NullPointerException is reported by handleException as
			// GENERAL_SYSTEM_ERROR.
			if (!searchDomain.endsWith(config.getProviderDomain())) {
				searchDomain = searchDomain + "." + config.getProviderDomain();
			}

			searchDomainDN = GlmLdapAdapterUtil.domainToDN(config,
					searchDomain);

			// Filtering by requester, identity and permissions happens inside queryGroupDNs; this
			// method only converts the returned DNs, in the order they are returned.
			List groupDNs = conn.getAccessManager().queryGroupDNs(requester,
					identity, groupName, searchDomainDN, entireHierarchy,
					permissions);

			for (Iterator it = groupDNs.iterator(); it.hasNext();) {
				LdapName foundGroupDN = (LdapName) it.next();
				groupURIList.add(GlmLdapAdapterUtil.groupDNtoURI(config,
						foundGroupDN));
			}
		} catch (URISyntaxException uirse) {
			// The message shows the qualified search domain, because the provider suffix may
			// already have been appended before the failure.
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_DOMAIN_NAME_INVALID", new String[] { searchDomain,
							uirse.getMessage() }, uirse);

		} catch (InvalidNameException ine) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_DOMAIN_NAME_INVALID", new String[] { searchDomain,
							ine.getMessage() }, ine);
		} catch (NameNotFoundException nnfe) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_DOMAIN_NOT_FOUND", new String[] { searchDomain },
					nnfe);
		} catch (TimeLimitExceededException tlee) {
			// Directory time and size limits surface as user errors with no message variables.
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeConnection(conn);
		}

		// An empty DN list gives a zero-length array; failures throw, so the result is never null.
		URI[] ret = (URI[]) groupURIList.toArray(new URI[groupURIList.size()]);

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD, ret);
		}

		return ret;
	}

	public URI[] queryGroupMembership(String requester, URI memberURI,
			String searchDomain) throws RepositoryException {

		// Finds the groups within searchDomain that list memberURI, either as a plain member or as
		// a member group, keeping only those the requester may query at level 2.
		final String METHOD = "queryGroupMembership(String requester, URI memberURI, String searchDomain)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					memberURI, searchDomain });
		}

		List parentGroups = new ArrayList();
		NamingEnumeration ne = null;
		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;
		LdapName foundGroupDN = null;
		LdapName searchDomainDN = null;

		try {

			conn = ldapmgr.getConnection();

			// A null searchDomain defaults to the whole provider domain; otherwise the same suffix
			// rule as queryGroupURIs applies.
			if (searchDomain == null) {
				searchDomain = config.getProviderDomain();
			} else if (!searchDomain.endsWith(config.getProviderDomain())) {
				searchDomain = searchDomain + "."
						+ config.getProviderDomain();
			}

			searchDomainDN = GlmLdapAdapterUtil
					.domainToDN(config, searchDomain);

			// isGroupURI tells the search whether the DN is a group or a plain member, so the two
			// kinds of URI are looked up differently.
			ne = conn.getGlmLdapSearch().queryGroupMembership(
					GlmLdapAdapterUtil.isGroupURI(config, memberURI),
					GlmLdapAdapterUtil.toDN(config, memberURI),
					searchDomainDN);

			while (ne.hasMoreElements()) {

				SearchResult sr = (SearchResult) ne.nextElement();
				foundGroupDN = new LdapName(sr.getNameInNamespace());
				// Each found group is checked on its own, so groups the requester cannot query are
				// dropped silently rather than failing the whole call.
				if (conn.getAccessManager().isAuthorizedForGroup(requester,
						foundGroupDN, 2)) {
					parentGroups.add(GlmLdapAdapterUtil.groupDNtoURI(config,
							foundGroupDN));
				}
			}

			// The explicit close covers the success path; the finally block also closes the
			// enumeration when an exception interrupts the loop.
			ne.close();

		} catch (URISyntaxException uirse) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"MEMBER_NAME_INVALID",
					new String[] { memberURI.toString(), uirse.getMessage() },
					uirse);
		} catch (NameNotFoundException nnfe) {
			// Every NameNotFoundException here maps to MEMBER_NOT_FOUND, including one caused by a
			// missing search domain.
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"MEMBER_NOT_FOUND",
					new String[] { memberURI.toString() }, nnfe);
		} catch (InvalidNameException ine) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"MEMBER_NAME_INVALID",
					new String[] { memberURI.toString(), ine.getMessage() }, ine);
		} catch (TimeLimitExceededException tlee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (MalformedLinkException mle) {
			// Corrupt data
			RepositoryException re = new RepositoryException(
					RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA",
					new String[] { memberURI.toString(), mle.getMessage() }, mle);
			logFault(re);
			throw re;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeNamingEnumeration(ne);
			closeConnection(conn);
		}

		URI[] ret = (URI[]) parentGroups.toArray(new URI[parentGroups.size()]);

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD, ret);
		}

		return ret;
	}

	public void setGroupAccess(String requester, String identity, URI groupURI,
			int permissions) throws RepositoryException {

		// Sets the permission value of identity on a group once the requester passes the level-1
		// check; the permissions integer is passed to the access manager as given.
		final String METHOD = "setGroupAccess(String requester, String identity, URI groupURI, int permissions)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					identity, groupURI, Integer.toString(permissions) });
		}

		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;

		try {

			conn = ldapmgr.getConnection();

			AccessManager accessMgr = conn.getAccessManager();

			// A NameNotFoundException from the check or from setAccess is reported as
			// GROUP_NOT_FOUND.
			LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

			if (!accessMgr.isAuthorizedForGroup(requester, groupDN,
					1)) { // Permission denied
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"DENIED_ADMIN_ACCESS",
						new String[] { groupURI.toString() });
			}

			accessMgr.setAccess(identity, groupDN, permissions);

		} catch (NameNotFoundException nnfe) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NOT_FOUND", new String[] { groupURI.toString() },
					nnfe);
		} catch (InvalidNameException ine) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NAME_INVALID",
					new String[] { groupURI.toString(), ine.getMessage() }, ine);
		} catch (TimeLimitExceededException tlee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (MalformedLinkException mle) {
			// Corrupt data
			RepositoryException re = new RepositoryException(
					RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA",
					new String[] { groupURI.toString(), mle.getMessage() }, mle);
			logFault(re);
			throw re;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeConnection(conn);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD);
		}
	}

	public Permissions[] getGroupAccess(String requester, URI groupURI)
			throws RepositoryException {

		// Returns one Permissions bean per identity holding access on the group, built from the
		// access manager's identity-to-permissions map, after the level-1 check.
		final String METHOD = "getGroupAccess(String requester, URI groupURI)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					groupURI });
		}

		Permissions[] ret = null;
		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;

		try {

			conn = ldapmgr.getConnection();

			AccessManager accessMgr = conn.getAccessManager();

			LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

			if (!accessMgr.isAuthorizedForGroup(requester, groupDN,
					1)) { // Permission denied
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"DENIED_ADMIN_ACCESS",
						new String[] { groupURI.toString() });
			}

			// The entry is not read further; any NameNotFoundException raised while reading it is
			// reported as GROUP_NOT_FOUND.
			GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN,
					GroupOfNames.class);

			Map identityToPermissions = accessMgr
					.getIdentityToPermissionsMap(groupDN);

			// The array is sized from the map and filled in the map's iteration order; each map
			// value must be an Integer or the cast fails.
			ret = new Permissions[identityToPermissions.size()];

			int i = 0;
			for (Iterator it = identityToPermissions.entrySet().iterator(); it
					.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				String identity = (String) entry.getKey();
				Integer integer = (Integer) entry.getValue();
				ret[i++] = new Permissions(identity, integer.intValue());
			}

		} catch (URISyntaxException uirse) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NAME_INVALID",
					new String[] { groupURI.toString(), uirse.getMessage() },
					uirse);
		} catch (NameNotFoundException nnfe) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NOT_FOUND", new String[] { groupURI.toString() },
					nnfe);
		} catch (InvalidNameException ine) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NAME_INVALID",
					new String[] { groupURI.toString(), ine.getMessage() }, ine);
		} catch (TimeLimitExceededException tlee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (MalformedLinkException mle) {
			// Corrupt data
			RepositoryException re = new RepositoryException(
					RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA",
					new String[] { groupURI.toString(), mle.getMessage() }, mle);
			logFault(re);
			throw re;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeConnection(conn);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD, ret);
		}

		return ret;
	}

	//
	// group member management methods
	//

	public URI[] getGroupMembers(String requester, URI groupURI)
			throws RepositoryException {

		// Returns the member URIs of a group after a level-2 check: first the plain members from
		// imsGlsMember, then the member groups, each converted with the matching DN-to-URI
		// function.
		final String METHOD = "getGroupMembers(String requester, URI groupURI)";
		if (logger.isLoggable(Level.FINEST)) {
			logger
					.entering(CLASSNAME, METHOD, new Object[] { requester,
							groupURI });
		}

		List groupMembers = new ArrayList();
		NamingEnumeration ne = null;
		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;
		String memberDN = null;

		try {

			conn = ldapmgr.getConnection();

			LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

			if (!conn.getAccessManager().isAuthorizedForGroup(requester,
					groupDN, 2)) {
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"DENIED_QUERY_ACCESS",
						new String[] { groupURI.toString() });
			}

			// The entry is fetched with its attributes, and both member lists are read from that
			// one snapshot.
			GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN,
					GroupOfNames.class);

			// collect the members and the member groups
			Attributes groupAttrs = group.getAttributes();
			javax.naming.directory.Attribute membersAttr = groupAttrs
					.get("imsGlsMember");
			javax.naming.directory.Attribute subGroupsAttr = groupAttrs
					.get("ibm-memberGroup");

			if (membersAttr != null) {
				// The shared ne variable is reassigned for the second attribute, so the first
				// enumeration is closed before reuse and the finally block closes whichever one is
				// left open.
				ne = membersAttr.getAll();
				while (ne.hasMoreElements()) {
					memberDN = (String) ne.nextElement();
					// The value cn=ImsGlmNullMember is never returned; the comparison is exact and
					// case-sensitive.
					if (!memberDN.equals("cn=ImsGlmNullMember")) {
						groupMembers.add(GlmLdapAdapterUtil.memberDNtoURI(
								config, memberDN));
					}
				}
				ne.close();
			}

			if (subGroupsAttr != null) {
				ne = subGroupsAttr.getAll();
				while (ne.hasMoreElements()) {
					memberDN = (String) ne.nextElement();
					// Member-group values are converted with groupDNtoURI rather than
					// memberDNtoURI, so they come back as group URIs.
					groupMembers.add(GlmLdapAdapterUtil.groupDNtoURI(config,
							memberDN));
				}
				ne.close();
			}

		} catch (URISyntaxException uirse) {
			// memberDN holds the last value read, so a URISyntaxException names the stored DN that
			// failed to convert rather than the group.
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"MEMBER_NAME_INVALID", new String[] { memberDN,
							uirse.getMessage() }, uirse);
		} catch (NameNotFoundException nnfe) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NOT_FOUND", new String[] { groupURI.toString() },
					nnfe);
		} catch (InvalidNameException ine) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"GROUP_NAME_INVALID",
					new String[] { groupURI.toString(), ine.getMessage() }, ine);
		} catch (TimeLimitExceededException tlee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR,
					"SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (MalformedLinkException mle) {
			// Corrupt data
			RepositoryException re = new RepositoryException(
					RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA",
					new String[] { groupURI.toString(), mle.getMessage() }, mle);
			logFault(re);
			throw re;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeNamingEnumeration(ne);
			closeConnection(conn);
		}

		URI[] ret = (URI[]) groupMembers
				.toArray(new URI[groupMembers.size()]);

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD, ret);
		}

		return ret;
	}

    public void addMembers(String requester, URI groupURI, URI[] memberURIs)
            throws RepositoryException {

        // Adds several members in one directory modification. Every URI is validated first and
        // then the new DNs are added to both member attributes together, so a validation failure
        // leaves the group unchanged.
        final String METHOD = "addMembers(String requester, URI groupURI, URI[] memberURIs)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURIs});
        }

        NamingEnumeration ne = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);
            // The group is read before the level-4 check, so a missing group reports
            // GROUP_NOT_FOUND rather than DENIED_ADD_ACCESS.
            GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN, GroupOfNames.class);

            if (!conn.getAccessManager().isAuthorizedForGroup(requester, groupDN, 4)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_ADD_ACCESS", new String[]{groupURI.toString()});
            }

            // The current attributes hold the stored values and the modify attributes collect the
            // pending additions; plain members and member groups are kept apart by isGroupURI.
            javax.naming.directory.Attribute currentMembersAttr = group.getAttributes().get("imsGlsMember");
            BasicAttribute modifyMembersAttr = new BasicAttribute("imsGlsMember");
            javax.naming.directory.Attribute currentMemberGroupsAttr = group.getAttributes().get("ibm-memberGroup");
            BasicAttribute modifyMemberGroupsAttr = new BasicAttribute("ibm-memberGroup");

            for (int i = 0; i < memberURIs.length; ++i) {
                URI memberURI = memberURIs[i];
                LdapName memberDN = GlmLdapAdapterUtil.toDN(config, memberURI);
                boolean isGroup = GlmLdapAdapterUtil.isGroupURI(config, memberURI);
                javax.naming.directory.Attribute currentAttr = (isGroup ? currentMemberGroupsAttr : currentMembersAttr);
                BasicAttribute modifyAttr = (isGroup ? modifyMemberGroupsAttr : modifyMembersAttr);
                String sMemberDN = memberDN.toString();

                // Rejects a member that is already stored or already listed earlier in the same
                // request, so a duplicate in memberURIs fails with MEMBER_ALREADY_EXISTS before
                // any write.
                if (Entry.contains(currentAttr, sMemberDN) || Entry.contains(modifyAttr, sMemberDN)) {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_ALREADY_EXISTS", new String[]{memberURI.toString()});
                }

                boolean isAllowed = false;

                // Adding a group as a member requires level-2 query access to that group, while
                // plain members need no check; a missing member group gives
                // MEMBER_GROUP_NOT_FOUND.
                try {
                    isAllowed = (!isGroup || (conn.getAccessManager().isAuthorizedForGroup(requester, memberDN, 2)));
                } catch (NameNotFoundException nnfe) {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_GROUP_NOT_FOUND", new String[]{memberURI.toString()});
                }

                if (!isAllowed) {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_GROUP_DENIED_QUERY_ACCESS", new String[]{memberURI.toString()});
                }

                // The DN string form is what the stored values are compared with above, so pending
                // and stored values use the same representation.
                modifyAttr.add(sMemberDN);
            }

            try {
                ArrayList mods = new ArrayList();

                // Only non-empty attributes become ADD_ATTRIBUTE items, so a request with only
                // plain members sends one item and an empty memberURIs array sends none.
                if (modifyMembersAttr.size() > 0) {
                    mods.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, modifyMembersAttr));
                }

                if (modifyMemberGroupsAttr.size() > 0) {
                    mods.add(new ModificationItem(DirContext.ADD_ATTRIBUTE, modifyMemberGroupsAttr));
                }

                conn.modifyEntry(group, (ModificationItem[]) mods.toArray(new ModificationItem[mods.size()]));
            } catch (InvalidAttributeValueException iave) {
                // The remaining name identifies the rejected value; a name starting with cn is
                // taken as a group DN and reported as MEMBER_GROUP_IS_A_PARENT, and any other as
                // an invalid member name.
                URI memberURI = null;
                String memberDN = iave.getRemainingName().toString();
                if (memberDN.startsWith("cn")) {
                    memberURI = GlmLdapAdapterUtil.groupDNtoURI(config, memberDN);
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_GROUP_IS_A_PARENT", new String[]{memberURI.toString()}, iave);
                } else {
                    memberURI = GlmLdapAdapterUtil.memberDNtoURI(config, memberDN);
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NAME_INVALID", new String[]{memberURI.toString(), iave.getMessage()}, iave);
                }
            } catch (AttributeInUseException aiue) {
                // An attribute-in-use error means a pending value is already stored, for example
                // one added by another request since the group was read, so the group is re-read
                // to name that member. If no pending value is found, the original exception is
                // rethrown and handleException reports it as GENERAL_SYSTEM_ERROR.
                group = (GroupOfNames) conn.getEntry(groupDN, GroupOfNames.class);
                currentMembersAttr = group.getAttributes().get("imsGlsMember");
                currentMemberGroupsAttr = group.getAttributes().get("ibm-memberGroup");

                // The method-level ne is reused so that the finally block closes it if a throw
                // leaves the loop early.
                ne = modifyMembersAttr.getAll();
                while (ne.hasMore()) {
                    String memberDN = (String) ne.next();
                    if (Entry.contains(currentMembersAttr, memberDN)) {
                        URI memberURI = GlmLdapAdapterUtil.memberDNtoURI(config, memberDN);
                        throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_ALREADY_EXISTS", new String[]{memberURI.toString()});
                    }
                }
                ne.close();

                ne = modifyMemberGroupsAttr.getAll();
                while (ne.hasMore()) {
                    String memberDN = (String) ne.next();
                    if (Entry.contains(currentMemberGroupsAttr, memberDN)) {
                        URI memberURI = GlmLdapAdapterUtil.groupDNtoURI(config, memberDN);
                        throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_ALREADY_EXISTS", new String[]{memberURI.toString()});
                    }
                }
                ne.close();
                throw aiue;
            }
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), ine.getMessage()}, ine);
        } catch (URISyntaxException uirse) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), uirse.getMessage()}, uirse);
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND", new String[]{groupURI.toString()}, nnfe);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{groupURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeNamingEnumeration(ne);
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    protected void addMember(GlmLdapConnection conn, String requester, GroupOfNames group, URI memberURI)
            throws RepositoryException {

        // Adds one member on a connection owned by the caller. It checks for duplicates and
        // member-group access as addMembers does, creates the member-of-group entry under the
        // group, then adds the DN to the matching member attribute.
        final String METHOD = "addMember(GlmLdapConnection conn, String requester, GroupOfNames group, URI memberURI)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, group, memberURI});
        }

        try {
            GlmConfig config = conn.getGlmConfig();
            boolean isGroup = GlmLdapAdapterUtil.isGroupURI(config, memberURI);
            String memberAttrName = (isGroup ? "ibm-memberGroup" : "imsGlsMember");
            javax.naming.directory.Attribute membersAttr = group.getAttributes().get(memberAttrName);
            // A group with no values of this kind has no such attribute, so an empty attribute is
            // used and the duplicate check sees an empty set.
            if (membersAttr == null) {
                membersAttr = new BasicAttribute(memberAttrName);
            }

            LdapName memberDN = GlmLdapAdapterUtil.toDN(config, memberURI);

            if (Entry.contains(membersAttr, memberDN.toString())) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_ALREADY_EXISTS", new String[]{memberURI.toString()});
            }

            boolean isAllowed = false;

            try {
                isAllowed = (!isGroup || (conn.getAccessManager().isAuthorizedForGroup(requester, memberDN, 2)));
            } catch (NameNotFoundException nnfe) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_GROUP_NOT_FOUND", new String[]{memberURI.toString()});
            }

            if (!isAllowed) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_GROUP_DENIED_QUERY_ACCESS", new String[]{memberURI.toString()});
            }

            // The member-of-group entry is created before the attribute change, and an existing
            // entry is reused.
            EPropertySet memberOfGroup = new EPropertySet();
            memberOfGroup.setDN(memberURI.toString(), group.getDN());

            try {
                conn.createEntry(memberOfGroup);
            } catch (NameAlreadyBoundException nabe) {
            } // no-op

            javax.naming.directory.Attribute modifyAttr = new BasicAttribute(memberAttrName);
            modifyAttr.add(memberDN.toString());

            try {
                // A repeated add surfaces as AttributeInUseException and is reported as
                // MEMBER_ALREADY_EXISTS. Any other naming failure deletes the member-of-group
                // entry before rethrowing, and the outer catches then map the rethrown exception.
                conn.modifyEntry(group, new ModificationItem(DirContext.ADD_ATTRIBUTE, modifyAttr));
            } catch (AttributeInUseException aiue) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_ALREADY_EXISTS", new String[]{memberURI.toString()});
            } catch (NamingException ne) {
                conn.deleteEntry(memberOfGroup.getDN(), true);
                throw ne;
            }
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NAME_INVALID", new String[]{memberURI.toString(), ine.getMessage()}, ine);
        } catch (URISyntaxException uirse) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NAME_INVALID", new String[]{memberURI.toString(), uirse.getMessage()}, uirse);
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NOT_FOUND", new String[]{memberURI.toString()}, nnfe);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{memberURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    protected void deleteMember(GlmLdapConnection conn, String requester, GroupOfNames group, URI memberURI)
            throws RepositoryException {

        // Removes one member on a caller-owned connection: checks that the DN is listed, deletes
        // the member's member-of-group entry, then removes the DN from the matching member
        // attribute.
        final String METHOD = "deleteMember(GlmLdapConnection conn, String requester, GroupOfNames group, URI memberURI)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, group, memberURI});
        }


        try {
            GlmConfig config = conn.getGlmConfig();
            String memberAttrName = (GlmLdapAdapterUtil.isGroupURI(config, memberURI) ? "ibm-memberGroup" : "imsGlsMember");
            javax.naming.directory.Attribute membersAttr = group.getAttributes().get(memberAttrName);
            if (membersAttr == null) {
                membersAttr = new BasicAttribute(memberAttrName);
            }

            LdapName memberDN = GlmLdapAdapterUtil.toDN(config, memberURI);

            // A member not listed in the matching attribute fails before anything is deleted.
            if (!Entry.contains(membersAttr, memberDN.toString())) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NOT_FOUND", new String[]{memberURI.toString()});
            }

            try {
                // The child name escapes +, ;, , and = in the URI as %2B, %3B, %2C and %3D, so
                // they are not read as DN syntax; for example sip:a=b,c gives cid=sip:a%3Db%2Cc
                // under the group DN. A missing entry is ignored, since getMemberOfGroup creates
                // these entries on demand.
                conn.deleteEntry(new LdapName("cid=" + memberURI.toString().replaceAll("\\+", "%2B").replaceAll("\\;", "%3B").replaceAll("\\,", "%2C").replaceAll("\\=", "%3D") + ","+ group.getDN()), true);
            } catch (NameNotFoundException nnfe) {
            } // no-op

            javax.naming.directory.Attribute modifyAttr = new BasicAttribute(memberAttrName);
            modifyAttr.add(memberDN.toString());

            // The value is removed after the child entry is gone, so if this modification fails
            // the member stays listed without its member-of-group entry.
            conn.modifyEntry(group, new ModificationItem(DirContext.REMOVE_ATTRIBUTE, modifyAttr));
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NAME_INVALID", new String[]{memberURI.toString(), ine.getMessage()}, ine);
        } catch (URISyntaxException uirse) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NAME_INVALID", new String[]{memberURI.toString(), uirse.getMessage()}, uirse);
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NOT_FOUND", new String[]{memberURI.toString()}, nnfe);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{memberURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    public void deleteMembersOld(String requester, URI groupURI, URI[] memberURIs)
            throws RepositoryException {

        // Deletes members one at a time through deleteMember after a level-8 check; each member is
        // committed separately, so when a later member fails, the earlier ones stay deleted.
        final String METHOD = "deleteMembersOld(String requester, URI groupURI, URI[] memberURIs)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURIs});
        }

        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

            // Unlike deleteMembers, the level-8 check here runs before the group entry is read.
            if (!conn.getAccessManager().isAuthorizedForGroup(requester, groupDN, 8)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_DELETE_ACCESS", new String[]{groupURI.toString()});
            }

            GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN, GroupOfNames.class);

            for (int i = 0; i < memberURIs.length; ++i) {
                URI memberURI = memberURIs[i];
                deleteMember(conn, requester, group, memberURI);
            }

        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), ine.getMessage()}, ine);
        } catch (URISyntaxException uirse) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), uirse.getMessage()}, uirse);
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND", new String[]{groupURI.toString()}, nnfe);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{groupURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }


        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

	public void deleteMembers(String requester, URI groupURI,
			URI[] memberURIs) throws RepositoryException {

		// Removes several members in one REMOVE_ATTRIBUTE modification after validating every URI,
		// then deletes each member's member-of-group entry; a validation failure leaves the group
		// untouched.
		final String METHOD = "deleteMembers(String requester, URI groupURI, URI[] memberURIs)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					groupURI, memberURIs });
		}

		NamingEnumeration ne = null;
		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;

		try {

			conn = ldapmgr.getConnection();
			LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

			// Reading the group comes before the level-8 check, so a missing group reports
			// GROUP_NOT_FOUND first.
			GroupOfNames group = (GroupOfNames) conn
					.getEntry(groupDN, GroupOfNames.class);

			if (!conn.getAccessManager().isAuthorizedForGroup(requester,
					groupDN, 8)) {
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"DENIED_DELETE_ACCESS",
						new String[] { groupURI.toString() });
			}

			javax.naming.directory.Attribute currentMembersAttr = group.getAttributes().get(
					"imsGlsMember");
			BasicAttribute modifyMembersAttr = new BasicAttribute(
					"imsGlsMember");
			javax.naming.directory.Attribute currentMemberGroupsAttr = group
					.getAttributes()
					.get("ibm-memberGroup");
			BasicAttribute modifyMemberGroupsAttr = new BasicAttribute(
					"ibm-memberGroup");

			for (int i = 0; i < memberURIs.length; ++i) {
				URI memberURI = memberURIs[i];
				LdapName memberDN = GlmLdapAdapterUtil.toDN(config,
						memberURI);
				boolean isGroup = GlmLdapAdapterUtil.isGroupURI(
						config, memberURI);
				javax.naming.directory.Attribute currentAttr = (isGroup ? currentMemberGroupsAttr
						: currentMembersAttr);
				BasicAttribute modifyAttr = (isGroup ? modifyMemberGroupsAttr
						: modifyMembersAttr);
				String sMemberDN = memberDN.toString();

				// Each URI must be currently listed and must not repeat within the request; a
				// repeated URI is also reported as MEMBER_NOT_FOUND.
				if (!Entry.contains(currentAttr, sMemberDN)
						|| Entry.contains(modifyAttr, sMemberDN)) {
					throw new RepositoryException(
							RepositoryException.TYPE_USER_ERROR,
							"MEMBER_NOT_FOUND",
							new String[] { memberURI.toString() });
				}

				modifyAttr.add(sMemberDN);
			}

			try {
				ArrayList mods = new ArrayList();

				// Items are built only for non-empty attributes, as in addMembers.
				if (modifyMembersAttr.size() > 0) {
					mods.add(new ModificationItem(
							DirContext.REMOVE_ATTRIBUTE,
							modifyMembersAttr));
				}

				if (modifyMemberGroupsAttr.size() > 0) {
					mods.add(new ModificationItem(
							DirContext.REMOVE_ATTRIBUTE,
							modifyMemberGroupsAttr));
				}

				conn.modifyEntry(group, (ModificationItem[]) mods
						.toArray(new ModificationItem[mods.size()]));
				// Member-of-group entries are removed after the attribute change, using the same
				// escaped cid name as deleteMember; missing ones are skipped because they may
				// never have been created.
				for (int i = 0; i < memberURIs.length; i++) {
					try {
						conn
								.deleteEntry(
										new LdapName(
												"cid="
														+ memberURIs[i]
																.toString()
																.replaceAll(
																		"\\+",
																		"%2B")
																.replaceAll(
																		"\\;",
																		"%3B")
																.replaceAll(
																		"\\,",
																		"%2C")
																.replaceAll(
																		"\\=",
																		"%3D")
														+ ","
														+ group
																.getDN()),
										true);
					} catch (NameNotFoundException nnfe) {
					}
				}

			} catch (AttributeInUseException aiue) {
				// Re-reads the group to find a pending DN that is no longer stored and reports it
				// as MEMBER_NOT_FOUND. When every pending DN is still present, the catch ends
				// without throwing and the method returns normally.
				group = (GroupOfNames) conn.getEntry(groupDN,
						GroupOfNames.class);
				currentMembersAttr = group
						.getAttributes()
						.get("imsGlsMember");
				currentMemberGroupsAttr = group
						.getAttributes()
						.get("ibm-memberGroup");

				ne = modifyMembersAttr.getAll();
				while (ne.hasMore()) {
					String memberDN = (String) ne.next();
					if (!Entry.contains(currentMembersAttr,
							memberDN)) {
						URI memberURI = GlmLdapAdapterUtil
								.memberDNtoURI(config,
										memberDN);
						throw new RepositoryException(
								RepositoryException.TYPE_USER_ERROR,
								"MEMBER_NOT_FOUND",
								new String[] { memberURI
										.toString() });
					}
				}
				ne.close();

				ne = modifyMemberGroupsAttr.getAll();
				while (ne.hasMore()) {
					String memberDN = (String) ne.next();
					if (!Entry.contains(
							currentMemberGroupsAttr,
							memberDN)) {
						URI memberURI = GlmLdapAdapterUtil
								.groupDNtoURI(config,
										memberDN);
						throw new RepositoryException(
								RepositoryException.TYPE_USER_ERROR,
								"MEMBER_NOT_FOUND",
								new String[] { memberURI
										.toString() });
					}
				}
				ne.close();
			}
		} catch (InvalidNameException ine) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"GROUP_NAME_INVALID", new String[] {
							groupURI.toString(), ine.getMessage() }, ine);
		} catch (URISyntaxException uirse) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"GROUP_NAME_INVALID", new String[] {
							groupURI.toString(), uirse.getMessage() },
					uirse);
		} catch (NameNotFoundException nnfe) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND",
					new String[] { groupURI.toString() }, nnfe);
		} catch (TimeLimitExceededException tlee) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (MalformedLinkException mle) {
			// Corrupt data
			RepositoryException re = new RepositoryException(
					RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA",
					new String[] { groupURI.toString(), mle.getMessage() },
					mle);
			logFault(re);
			throw re;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeNamingEnumeration(ne);
			closeConnection(conn);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD);
		}
	}

	//
	// group attribute methods
	//

	protected void addGroupAttribute(GlmLdapConnection conn,
			String requester, URI groupURI, GroupOfNames group,
			Attribute attribute, boolean overwrite)
			throws RepositoryException {

		// Writes one group property as a child entry of the group named by the attribute name,
		// storing the value in cesProperty and the type in cesPropertyType; with overwrite set, it
		// replaces the supplied parts of an existing entry.
		final String METHOD = "addGroupAttribute(GlmLdapConnection conn, String requester, URI groupURI, GroupOfNames group, Attribute attribute, boolean overwrite)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					groupURI, group, attribute, Boolean.toString(overwrite) });
		}

		AccessManager accessMgr = conn.getAccessManager();

		String attributeName = attribute.getName();

		// Private attribute names are rejected before any write; this throw is outside the try, so
		// it reaches the caller directly.
		if (accessMgr.isAttributePrivate(attributeName)) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"ATTRIBUTE_PRIVATE", new String[] {
							attribute.getName() });
		}

		// The true argument makes attribute IDs case-insensitive; a null value or type leaves that
		// attribute out of the new entry.
		BasicAttributes ePropertyAttrs = new BasicAttributes(true);

		String value = attribute.getValue();
		if (value != null) {
			ePropertyAttrs.put("cesProperty",
					value);
		}

		String type = attribute.getType();
		if (type != null) {
			ePropertyAttrs.put(
					"cesPropertyType", type);
		}

		EProperty eProperty = new EProperty();

		try {
			eProperty.setDN(attributeName, group.getDN());
			eProperty.setAttributes(ePropertyAttrs);
			conn.createEntry(eProperty);
		} catch (NameAlreadyBoundException nabe) {
			// Without overwrite, an existing entry is an error; a RepositoryException thrown from
			// this catch is not handled by the sibling catches below and goes straight to the
			// caller.
			if (!overwrite) {
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"GROUP_ATTRIBUTE_ALREADY_EXISTS", new String[] {
								attribute.getName(),
								groupURI.toString() }, nabe);
			}

			// Only the parts present in the request are replaced: a request with a type but a null
			// value updates the type and keeps the stored value, and with both null the
			// modification list is empty.
			ArrayList mods = new ArrayList();
			javax.naming.directory.Attribute attr = ePropertyAttrs
					.get("cesProperty");
			if (attr != null) {
				mods.add(new ModificationItem(
						DirContext.REPLACE_ATTRIBUTE, attr));
			}
			attr = ePropertyAttrs
					.get("cesPropertyType");
			if (attr != null) {
				mods.add(new ModificationItem(
						DirContext.REPLACE_ATTRIBUTE, attr));
			}

			try {
				conn.modifyEntry(eProperty, (ModificationItem[]) mods
						.toArray(new ModificationItem[mods.size()]));
			} catch (NamingException ne) {
				// Any failure of the replacement is reported as GROUP_ATTRIBUTE_NOT_MODIFIED, with
				// the directory's message as the last variable.
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"GROUP_ATTRIBUTE_NOT_MODIFIED", new String[] {
								attribute.getName(),
								groupURI.toString(), ne.getMessage() },
						ne);
			}
		} catch (InvalidNameException ine) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"GROUP_ATTRIBUTE_NAME_INVALID", new String[] {
							attribute.getName(), groupURI.toString(),
							ine.getMessage() }, ine);
		} catch (Exception e) {
			handleException(e);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD);
		}
	}

	public void addGroupAttributes(String requester, URI groupURI,
			Attribute[] attributes, boolean overwrite)
			throws RepositoryException {

		// Adds several group properties after one level-4 check, in array order on one connection;
		// nothing is rolled back, so properties written before a failing one remain.
		final String METHOD = "addGroupAttributes(String requester, URI groupURI, Attribute[] attributes, boolean overwrite)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					groupURI, attributes, Boolean.toString(overwrite) });
		}

		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;

		try {

			conn = ldapmgr.getConnection();
			LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

			if (!conn.getAccessManager().isAuthorizedForGroup(requester,
					groupDN, 4)) {
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"DENIED_ADD_ACCESS",
						new String[] { groupURI.toString() });
			}

			// The group entry is read once and passed to every addGroupAttribute call, which uses
			// only its DN.
			GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN, GroupOfNames.class);

			for (int i = 0; i < attributes.length; ++i) {
				addGroupAttribute(conn, requester, groupURI, group, attributes[i], overwrite);
			}
		} catch (NameNotFoundException nnfe) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND", new String[] { groupURI.toString() }, nnfe);
		} catch (InvalidNameException ine) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[] {groupURI.toString(), ine.getMessage() }, ine);
		} catch (TimeLimitExceededException tlee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (MalformedLinkException mle) {
			// Corrupt data
			RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[] {groupURI.toString(), mle.getMessage() }, mle);
			logFault(re);
			throw re;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeConnection(conn);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD);
		}
	}

	protected void deleteGroupAttribute(GlmLdapConnection conn,
			String requester, URI groupURI, GroupOfNames group,
			String attributeName) throws RepositoryException {

		// Deletes the property entry named attributeName under the group; a missing one gives
		// GROUP_ATTRIBUTE_NOT_FOUND, and private names are refused before the directory is
		// touched.
		final String METHOD = "deleteGroupAttribute(GlmLdapConnection conn, String requester, URI groupURI, GroupOfNames group, String attributeName)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					groupURI, group, attributeName });
		}

		AccessManager accessMgr = conn.getAccessManager();

		if (accessMgr.isAttributePrivate(attributeName)) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"ATTRIBUTE_PRIVATE",
					new String[] { attributeName });
		}

		try {

			EProperty eProperty = new EProperty();
			eProperty.setDN(attributeName, group.getDN());

			conn.deleteEntry(eProperty.getDN());
		} catch (InvalidNameException ine) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"GROUP_ATTRIBUTE_NAME_INVALID", new String[] {
							attributeName, groupURI.toString(),
							ine.getMessage() }, ine);
		} catch (NameNotFoundException nnfe) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"GROUP_ATTRIBUTE_NOT_FOUND", new String[] {
							attributeName, groupURI.toString() }, nnfe);
		} catch (TimeLimitExceededException tlee) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(
					RepositoryException.TYPE_USER_ERROR,
					"SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (Exception e) {
			handleException(e);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD);
		}
	}

	public void deleteGroupAttributes(String requester, URI groupURI,
			String[] attributeNames) throws RepositoryException {

		// Counterpart of addGroupAttributes at level 8: names are deleted in order, and a failure
		// stops the loop without restoring earlier deletions.
		final String METHOD = "deleteGroupAttributes(String requester, URI groupURI, String[] attributeNames)";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD, new Object[] { requester,
					groupURI, attributeNames });
		}

		GlmLdapManager ldapmgr = getGlmLdapManager();
		GlmConfig config = ldapmgr.getGlmConfig();
		GlmLdapConnection conn = null;

		try {

			conn = ldapmgr.getConnection();
			LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

			if (!conn.getAccessManager().isAuthorizedForGroup(requester,
					groupDN, 8)) {
				throw new RepositoryException(
						RepositoryException.TYPE_USER_ERROR,
						"DENIED_DELETE_ACCESS",
						new String[] { groupURI.toString() });
			}

			GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN, GroupOfNames.class);

			for (int i = 0; i < attributeNames.length; ++i) {
				deleteGroupAttribute(conn, requester, groupURI, group, attributeNames[i]);
			}
		} catch (NameNotFoundException nnfe) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND", new String[] { groupURI.toString() }, nnfe);
		} catch (InvalidNameException ine) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[] {groupURI.toString(), ine.getMessage() }, ine);
		} catch (TimeLimitExceededException tlee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
		} catch (SizeLimitExceededException slee) {
			throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
		} catch (MalformedLinkException mle) {
			// Corrupt data
			RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[] {groupURI.toString(), mle.getMessage() }, mle);
			logFault(re);
			throw re;
		} catch (Exception e) {
			handleException(e);
		} finally {
			closeConnection(conn);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD);
		}
	}

	//
	// group member attribute methods
	//

    protected void addMemberOfGroupAttribute(GlmLdapConnection conn, String requester, URI groupURI, URI memberURI,
            EPropertySet memberOfGroup, Attribute attribute, boolean overwrite) throws RepositoryException {

        // Writes one property under a member-of-group entry rather than under the group: the entry
        // is named by the attribute name under memberOfGroup's DN, and the value and type go to
        // cesProperty and cesPropertyType.
        final String METHOD = "addMemberOfGroupAttribute(GlmLdapConnection conn, String requester, URI groupURI, URI memberURI, EPropertySet memberOfGroup, Attribute attribute, boolean overwrite)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURI, memberOfGroup, attribute, Boolean.toString(overwrite)});
        }

        AccessManager accessMgr = conn.getAccessManager();

        String attributeName = attribute.getName();

        if (accessMgr.isAttributePrivate(attributeName)) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "ATTRIBUTE_PRIVATE", new String[]{attribute.getName()});
        }

        EProperty eProperty = new EProperty();
        BasicAttributes ePropertyAttrs = new BasicAttributes(true);

        try {
            eProperty.setDN(attributeName, memberOfGroup.getDN());

            String value = attribute.getValue();
            if (value != null) {
                ePropertyAttrs.put("cesProperty", value);
            }

            String type = attribute.getType();
            if (type != null) {
                ePropertyAttrs.put("cesPropertyType", type);
            }

            eProperty.setAttributes(ePropertyAttrs);
            conn.createEntry(eProperty);
        } catch (NameAlreadyBoundException nabe) {
            if (!overwrite) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_OF_GROUP_ATTRIBUTE_ALREADY_EXISTS", new String[]{attribute.getName(), memberURI.toString(), groupURI.toString()}, nabe);
            }

            // Overwrite replaces every attribute that was supplied by enumerating the built set,
            // so a null value or type keeps the stored part, which is the same effect as the
            // explicit checks in addGroupAttribute.
            ArrayList mods = new ArrayList();
            for (NamingEnumeration given = ePropertyAttrs.getAll(); given.hasMoreElements();) {
                mods.add(new ModificationItem(DirContext.REPLACE_ATTRIBUTE, (javax.naming.directory.Attribute) given.nextElement()));
            }

            try {
                conn.modifyEntry(eProperty, (ModificationItem[]) mods.toArray(new ModificationItem[mods.size()]));
            } catch (NamingException ne) {
                // Errors carry the attribute, member and group, which together identify the
                // member-of-group entry involved.
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_OF_GROUP_ATTRIBUTE_NOT_MODIFIED", new String[]{attribute.getName(), memberURI.toString(), groupURI.toString(), ne.getMessage()}, ne);
            }
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_OF_GROUP_ATTRIBUTE_NAME_INVALID", new String[]{attribute.getName(), memberURI.toString(), groupURI.toString(), ine.getMessage()}, ine);
        } catch (Exception e) {
            handleException(e);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    protected EPropertySet getMemberOfGroup(GlmLdapConnection conn, String requester, GroupOfNames group, URI memberURI)
            throws RepositoryException {

        // Returns the member-of-group entry for memberURI in group. When the member is listed in
        // the group but has no entry yet, the entry is created here, so callers that only read
        // attributes can still cause a write; a member that is not listed gives MEMBER_NOT_FOUND.
        final String METHOD = "getMemberOfGroup(GlmLdapConnection conn, String requester, GroupOfNames group, URI memberURI)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] { requester, group, memberURI });
        }

        NamingEnumeration ne = null;
        EPropertySet memberOfGroup = null;

        try {
            memberOfGroup = new EPropertySet();
            // The URI is escaped with the same %2B, %3B, %2C and %3D replacements as the names
            // that deleteMember and deleteMembers delete.
            memberOfGroup.setDN(memberURI.toString().replaceAll("\\+", "%2B").replaceAll("\\;", "%3B").replaceAll("\\,", "%2C").replaceAll("\\=", "%3D"), group.getDN());
            // On success the returned object is the entry read from the directory; on the
            // NameNotFoundException path the locally built object is returned instead.
            memberOfGroup = (EPropertySet)conn.getEntry(memberOfGroup.getDN(), EPropertySet.class);
        } catch (NameNotFoundException nnfe) {
            // the entry is created on demand if the member belongs to the group
            try {
                Attributes groupAttrs = group.getAttributes();
                javax.naming.directory.Attribute membersAttr = groupAttrs.get("imsGlsMember");
                javax.naming.directory.Attribute subGroupsAttr = groupAttrs.get("ibm-memberGroup");
                boolean foundMember = false;

                // Group URIs are compared against the member-group attribute using toDN, and plain
                // members against imsGlsMember using memberURItoDN; both comparisons ignore case.
                if (GlmLdapAdapterUtil.isGroupURI(conn.getGlmConfig(), memberURI)) {
                    String memberDN = GlmLdapAdapterUtil.toDN(conn.getGlmConfig(), memberURI).toString();

                    if (subGroupsAttr != null) {
                        ne = subGroupsAttr.getAll();
                        while (ne.hasMoreElements()) {
                            foundMember = memberDN.equalsIgnoreCase((String) ne.nextElement());
                            if (foundMember) {
                                break;
                            }
                        }
                        ne.close();
                    }
                } else if (membersAttr != null) {
                    String memberDN = GlmLdapAdapterUtil.memberURItoDN(conn.getGlmConfig(), memberURI).toString();

                    ne = membersAttr.getAll();
                    while (ne.hasMoreElements()) {
                        String foundMemberDN = (String) ne.nextElement();
                        if (memberDN.equalsIgnoreCase("cn=ImsGlmNullMember")) {
                            continue;
                        } else {
                            foundMember = memberDN.equalsIgnoreCase(foundMemberDN);
                        }
                        if (foundMember) {
                            break;
                        }
                        }
                        ne.close();
                    }
                // A member found in neither attribute, including when the relevant attribute is
                // absent, yields MEMBER_NOT_FOUND with the original NameNotFoundException as its
                // cause.
                if (!foundMember) {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NOT_FOUND", new String[]{memberURI.toString()}, nnfe);
                }
                // The entry is created only after membership is confirmed; the MEMBER_NOT_FOUND
                // above is caught by the inner catch and passed through handleException unchanged.
                conn.createEntry(memberOfGroup);
            } catch (Exception e) {
                handleException(e);
            }
	} catch (InvalidNameException ine) {
            // Raised while building or reading the DN made from the escaped member URI.
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_NAME_INVALID", new String[]{memberURI.toString()}, ine);
        } catch (Exception e) {
            handleException(e);
        } finally {
            // Closes whichever membership enumeration an exception left open; the normal path has
            // already closed it after the scan.
            closeNamingEnumeration(ne);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }

        return (memberOfGroup);
    }

    public void addMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI, Attribute[] attributes, boolean overwrite) throws RepositoryException {
        // After a level-4 check, reads the group, gets or creates the member-of-group entry, then
        // writes each attribute in order with no rollback of earlier ones.
        final String METHOD = "addMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI, Attribute[] attributes, boolean overwrite)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURI, attributes, Boolean.toString(overwrite)});
        }

        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;
        GroupOfNames group = null;

        try {
            conn = ldapmgr.getConnection();
            LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

            if (!conn.getAccessManager().isAuthorizedForGroup(requester, groupDN, 4)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_ADD_ACCESS", new String[]{groupURI.toString()});
            }

            group = (GroupOfNames) conn.getEntry(groupDN, GroupOfNames.class);

            // A member that is not in the group fails here with MEMBER_NOT_FOUND, which the
            // generic catch passes through unchanged.
            EPropertySet memberOfGroup = getMemberOfGroup(conn, requester, group, memberURI);

            for (int i = 0; i < attributes.length; ++i) {
                addMemberOfGroupAttribute(conn, requester, groupURI, memberURI, memberOfGroup, attributes[i], overwrite);
            }
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND", new String[]{groupURI.toString()}, nnfe);
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), ine.getMessage()}, ine);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{groupURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    protected void deleteMemberOfGroupAttribute(GlmLdapConnection conn, String requester, URI groupURI, URI memberURI,
            EPropertySet memberOfGroup, String attributeName) throws RepositoryException {

        // Deletes one property entry under the member-of-group entry; private names are refused,
        // and a missing property gives MEMBER_OF_GROUP_ATTRIBUTE_NOT_FOUND.
        final String METHOD = "deleteMemberOfGroupAttribute(GlmLdapConnection conn, String requester, URI groupURI, URI memberURI, EPropertySet memberOfGroup, String attributeName)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURI, memberOfGroup, attributeName});
        }

        AccessManager accessMgr = conn.getAccessManager();

        if (accessMgr.isAttributePrivate(attributeName)) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "ATTRIBUTE_PRIVATE", new String[] {attributeName});
        }

        try {

            EProperty eProperty = new EProperty();
            eProperty.setDN(attributeName, memberOfGroup.getDN());

            conn.deleteEntry(eProperty.getDN());
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_OF_GROUP_ATTRIBUTE_NAME_INVALID", new String[]{attributeName, memberURI.toString(), groupURI.toString(), ine.getMessage()}, ine);
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "MEMBER_OF_GROUP_ATTRIBUTE_NOT_FOUND", new String[]{attributeName, memberURI.toString(), groupURI.toString()}, nnfe);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (Exception e) {
            handleException(e);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    public void deleteMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI, String[] attributeNames) throws RepositoryException {

        // Deletes member properties after a level-8 check. When the member is listed but has no
        // member-of-group entry, getMemberOfGroup first creates an empty one, and each following
        // delete then reports its attribute as not found.
        final String METHOD = "deleteMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI, String[] attributeNames)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURI, attributeNames});
        }


        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

            if (!conn.getAccessManager().isAuthorizedForGroup(requester, groupDN, 8)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_DELETE_ACCESS", new String[]{groupURI.toString()});
            }

            GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN, GroupOfNames.class);

            EPropertySet memberOfGroup = getMemberOfGroup(conn, requester, group, memberURI);

            for (int i = 0; i < attributeNames.length; ++i) {
                deleteMemberOfGroupAttribute(conn, requester, groupURI, memberURI, memberOfGroup, attributeNames[i]);
            }
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND", new String[]{groupURI.toString()}, nnfe);
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), ine.getMessage()}, ine);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{groupURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    //
    // query Attribute helper methods
    //
    protected Attribute[] parseAttributes(GlmLdapConnection conn,
            NamingEnumeration ne) throws NamingException {

        // Turns property search results into Attribute beans: settingID gives the name,
        // cesPropertyType the type and cesProperty the value. The caller owns and closes the
        // enumeration, and a NamingException propagates to the caller's exception mapping.
        final String METHOD = "parseAttributes(GlmLdapConnection conn, NamingEnumeration ne)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD);
        }

        AccessManager accessMgr = conn.getAccessManager();

        List groupAttributes = new ArrayList();
        Attribute reposAttr = null;

        while (ne.hasMoreElements()) {

            SearchResult sr = (SearchResult) ne.nextElement();
            Attributes attrs = sr.getAttributes();

            javax.naming.directory.Attribute name = attrs
                    .get("settingID");
            javax.naming.directory.Attribute type = attrs
                    .get("cesPropertyType");
            javax.naming.directory.Attribute value = attrs
                    .get("cesProperty");

            Object o = null;
            reposAttr = new Attribute();
            if (name != null && (o = name.get()) != null) {
                reposAttr.setName((String) o);
                // Private properties are skipped before being added; a result without settingID is
                // still returned with a null name, because the privacy test runs only when a name
                // is present.
                if (accessMgr.isAttributePrivate(reposAttr.getName())) {
                    continue;
                }
            }

            // Type and value stay null on the bean when the result lacks them or their first value
            // is null.
            if (type != null && (o = type.get()) != null) {
                reposAttr.setType((String) o);
            }
            if (value != null && (o = value.get()) != null) {
                reposAttr.setValue((String) o);
            }

            groupAttributes.add(reposAttr);
        }

        // The array keeps the search result order, minus the skipped private entries.
        Attribute[] ret = new Attribute[groupAttributes.size()];
        ret = (Attribute[]) groupAttributes.toArray(ret);

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }

        return ret;
    }

    //
    // query Attribute methods
    //

    public Attribute[] getGroupAttributes(String requester, URI groupURI)
            throws RepositoryException {

        // Returns the group's non-private properties after a level-2 query check, found by
        // searching the property entries under the group DN.
        final String METHOD = "getGroupAttributes(String requester, URI groupURI)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI});
        }

        // Starts as the shared zero-length array; every normal path replaces it with the result of
        // parseAttributes, and every failure throws.
        Attribute[] ret = EMPTY_ATTRS;
        NamingEnumeration ne = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

            if (!conn.getAccessManager().isAuthorizedForGroup(requester, groupDN, 2)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_QUERY_ACCESS", new String[]{groupURI.toString()});
            }

            // The entry is not used further; a NameNotFoundException from reading it maps to
            // GROUP_NOT_FOUND before the search runs.
            GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN,
                    GroupOfNames.class);

            GlmLdapSearch search = conn.getGlmLdapSearch();

            // The search base is the group DN itself, with the same false flag that
            // getMemberOfGroupAttributes passes.
            ne = search.queryAlleProperty(groupDN, false);

            ret = parseAttributes(conn, ne);

            ne.close();
        } catch (URISyntaxException uirse) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), uirse.getMessage()}, uirse);
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND", new String[]{groupURI.toString()}, nnfe);
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), ine.getMessage()}, ine);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{groupURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeNamingEnumeration(ne);
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }

        return ret;
    }

    public Attribute[] getMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI) throws RepositoryException {

        // Returns one member's non-private properties within a group by searching under the
        // member-of-group entry; since getMemberOfGroup creates that entry on demand, this query
        // can write to the directory.
        final String METHOD = "getMemberOfGroupAttributes(String requester, URI groupURI, URI memberURI)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, groupURI, memberURI});
        }

        Attribute[] ret = EMPTY_ATTRS;
        NamingEnumeration ne = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            LdapName groupDN = GlmLdapAdapterUtil.toDN(config, groupURI);

            if (!conn.getAccessManager().isAuthorizedForGroup(requester, groupDN, 2)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_QUERY_ACCESS", new String[]{groupURI.toString()});
            }

            GroupOfNames group = (GroupOfNames) conn.getEntry(groupDN, GroupOfNames.class);

            EPropertySet memberOfGroup = getMemberOfGroup(conn, requester, group, memberURI);

            GlmLdapSearch search = conn.getGlmLdapSearch();

            // The search base is the member-of-group entry, so only that member's properties are
            // returned, not the group's.
            ne = search.queryAlleProperty(memberOfGroup.getDN(), false);

            ret = parseAttributes(conn, ne);

            ne.close();
        } catch (URISyntaxException uirse) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), uirse.getMessage()}, uirse);
        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NOT_FOUND", new String[]{groupURI.toString()}, nnfe);
        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "GROUP_NAME_INVALID", new String[]{groupURI.toString(), ine.getMessage()}, ine);
        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{groupURI.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeNamingEnumeration(ne);
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }

        return ret;
    }

    //
    // subscription methods
    //
    public void subscribe(String requester, String subscriber, long expiryDate, String subscriptionData, String domain) throws RepositoryException {

        // Validates the right to subscribe to the XCAP document of domain. An expiry at or before
        // the current time marks a deletion and skips the rights check; the method either returns
        // normally or throws a RepositoryException.
        final String METHOD = "subscribe(String requester, String subscriber, long expiryDate, String subscriptionData, String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, subscriber, Long.toString(expiryDate), subscriptionData, domain});
        }

        // Example: expiryDate 0, as passed by unsubscribe, is never later than the current time,
        // so delete is true.
        boolean delete = (expiryDate <= System.currentTimeMillis());
        String ret = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            // Only the domain is turned into a DN; subscriber and subscriptionData take no part in
            // the checks.
            LdapName domainDN = GlmLdapAdapterUtil.domainToDN(config, domain);

            // Level 16 on the domain is the subscribe check; the empty branch means that passing
            // it, or deleting, simply continues.
            if (delete || conn.getAccessManager().isAuthorizedForDomain(requester, domainDN, 16)) {
            } else {
                // When the check is refused, the message separates a domain that holds groups
                // (access denied) from one with none (reported as not found).
                if (conn.getGlmLdapSearch().containsAnyGroup(domainDN, false)) {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DENIED_SUBSCRIBE_ACCESS", new String[]{domain});
                } else {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain});
                }
            }

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain}, nnfe);


        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NAME_INVALID", new String[]{domain, ine.getMessage()}, ine);
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    public void unsubscribe(String requester, String subscriber, String domain) throws RepositoryException {

        final String METHOD = "unsubscribe(String requester, String subscriber, String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, subscriber, domain});
        }

        // Delegates with expiry 0, which subscribe treats as a deletion, so no subscribe-right
        // check is made and the null subscription data is never read.
        subscribe(requester, subscriber, 0, null, domain);

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    public Subscription[] getSubscriptions(String requester, String domain) throws RepositoryException {

        // Lists the subscriptions stored for domain's XCAP document after the level-16 check: each
        // value of cesProperty on the entry settingID=ImsGlmXcap:subscriptions is parsed with
        // Subscription.parseString.
        final String METHOD = "getSubscriptions(String requester, String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, domain});
        }

        List subscriptionList = new ArrayList();
        NamingEnumeration ne = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            LdapName domainDN = GlmLdapAdapterUtil.domainToDN(config, domain);

            if (conn.getAccessManager().isAuthorizedForDomain(requester, domainDN, 16)) {
            } else {
                if (conn.getGlmLdapSearch().containsAnyGroup(domainDN, false)) {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DENIED_SUBSCRIBE_ACCESS", new String[]{domain});
                } else {
                    throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain});
                }
            }

            LdapName xcapDN = new LdapName(domainDN.getRdns());
            xcapDN.add("cid=ImsGlmXcap");

            try {
                EPropertySet documentEntry = (EPropertySet) conn.getEntry(xcapDN, EPropertySet.class);
            } catch (NameNotFoundException nnfe) {
                // A missing document entry is created on demand only when the domain still holds a
                // group; otherwise the NameNotFoundException is rethrown and becomes
                // XCAP_DOCUMENT_DOMAIN_NOT_FOUND.
                if (!conn.getGlmLdapSearch().containsAnyGroup(domainDN, false)) {
                    throw nnfe;
                } else {
                    EPropertySet xcapPropertySet = new EPropertySet();
                    xcapPropertySet.setDN(xcapDN);
                    conn.createEntry(xcapPropertySet);
                }
            }

            // The subscriptions entry is a child of the document entry, built by appending one
            // more RDN.
            LdapName subscriptionsDN = new LdapName(xcapDN.getRdns());
            subscriptionsDN.add("settingID=ImsGlmXcap:subscriptions");

            // A missing subscriptions entry, or one without cesProperty, yields an empty array
            // rather than an error.
            try {
                EProperty subscriptionsEntry = (EProperty) conn.getEntry(subscriptionsDN, EProperty.class);
                Attributes attrs = subscriptionsEntry.getAttributes();
                javax.naming.directory.Attribute attr = attrs.get("cesProperty");

                if (attr != null) {
                    ne = attr.getAll();

                    while (ne.hasMoreElements()) {
                        Subscription foundSubscription = Subscription.parseString((String) ne.nextElement());
                        subscriptionList.add(foundSubscription);
                    }

                    ne.close();
                }
            } catch (NameNotFoundException nnfe) {
                // no-op
            }

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain}, nnfe);

        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NAME_INVALID", new String[]{domain, ine.getMessage()}, ine);
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeNamingEnumeration(ne);
            closeConnection(conn);
        }

        Subscription[] ret = new Subscription[subscriptionList.size()];
        ret = (Subscription[]) subscriptionList.toArray(ret);

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }

        return ret;
    }

    //
    // admin domain methods
    //
    public AdminDomains[] getAdminDomains() throws RepositoryException {

        // Returns every identity with its administered domains, built from the access manager's
        // map of identity to a List of domain strings; no requester is involved and every failure
        // goes through handleException.
        final String METHOD = "getAdminDomains()";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD);
        }

        AdminDomains[] ret = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            AccessManager accessMgr = conn.getAccessManager();
            Map adminDomainsMap = accessMgr.getAdminDomainsMap();

            // The array is sized from the map and filled in its iteration order.
            ret = new AdminDomains[adminDomainsMap.size()];

            int i = 0;
            for (Iterator it = adminDomainsMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                String identity = (String) entry.getKey();
                List domainList = (List) entry.getValue();
                AdminDomains adminDomains = new AdminDomains();
                String[] domainArray = new String[domainList.size()];
                domainArray = (String[]) domainList.toArray(domainArray);
                adminDomains.setIdentity(identity);
                adminDomains.setDomains(domainArray);
                ret[i++] = adminDomains;
            }

        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }

        return ret;
    }

    public void addAdmin(String requester, String identity, String domain) throws RepositoryException {

        // Grants identity admin rights for domain once the requester passes
        // isAuthorizedForAdminDomain; a NameNotFoundException is reported as
        // ADMIN_DOMAIN_NOT_FOUND, naming both the identity and the domain.
        final String METHOD = "addAdmin(String requester, String identity, String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, identity, domain});
        }

        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            AccessManager accessMgr = conn.getAccessManager();

            if (!accessMgr.isAuthorizedForAdminDomain(requester, domain, false)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_MODIFY_ADMIN_DOMAIN", new String[]{domain.toString()});
            }

            accessMgr.addAdmin(identity, domain);

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "ADMIN_DOMAIN_NOT_FOUND", new String[]{identity, domain}, nnfe);


        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{domain.toString(), mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    public void deleteAdmin(String requester, String identity, String domain) throws RepositoryException {

        // Removes identity's admin right for domain after the same requester check as addAdmin;
        // the two not-found cases are reported differently.
        final String METHOD = "deleteAdmin(String requester, String identity, String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, identity, domain});
        }

        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            AccessManager accessMgr = conn.getAccessManager();

            if (!accessMgr.isAuthorizedForAdminDomain(requester, domain, false)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "DENIED_MODIFY_ADMIN_DOMAIN", new String[]{domain});
            }

            // A false result means the identity and domain were not paired and gives
            // ADMIN_DOMAIN_NOT_FOUND, while a NameNotFoundException below is reported as an
            // unknown identity.
            if (!accessMgr.deleteAdminDomain(identity, domain)) {
                throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "ADMIN_DOMAIN_NOT_FOUND", new String[]{identity, domain});
            }

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "ADMIN_DOMAIN_IDENTITY_NOT_FOUND", new String[]{identity}, nnfe);


        } catch (TimeLimitExceededException tlee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_TIMEOUT_EXCEEDED", null, tlee);
        } catch (SizeLimitExceededException slee) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "SEARCH_SIZE_LIMIT_EXCEEDED", null, slee);
        } catch (MalformedLinkException mle) {
            // Corrupt data
            RepositoryException re = new RepositoryException(RepositoryException.TYPE_SYSTEM_ERROR, "CORRUPT_DATA", new String[]{domain, mle.getMessage()}, mle);
            logFault(re);
            throw re;
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    //
    // XCAP document methods
    //

    public String setETag(String domain, String newETag) throws RepositoryException {

        // Replaces the eTag of domain's XCAP document and returns the previous value; when no eTag
        // entry exists, it creates one holding newETag and returns newETag. No requester is
        // checked.
        final String METHOD = "setETag(String domain, String newETag)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {domain, newETag});
        }

        String ret = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {
            conn = ldapmgr.getConnection();
            LdapName domainDN = GlmLdapAdapterUtil.domainToDN(config, domain);
            LdapName xcapDN = new LdapName(domainDN.getRdns());
            xcapDN.add("cid=ImsGlmXcap");

            // Same on-demand rule for the document entry as getSubscriptions: it is created if the
            // domain holds a group, and otherwise the domain is reported as not found.
            try {
                EPropertySet documentEntry = (EPropertySet) conn.getEntry(xcapDN, EPropertySet.class);
            } catch (NameNotFoundException nnfe) {
                if (!conn.getGlmLdapSearch().containsAnyGroup(domainDN, false)) {
                    throw nnfe;
                } else {
                    EPropertySet xcapPropertySet = new EPropertySet();
                    xcapPropertySet.setDN(xcapDN);
                    conn.createEntry(xcapPropertySet);
                }
            }

            LdapName eTagDN = new LdapName(xcapDN.getRdns());
            eTagDN.add("settingID=ImsGlmXcap:eTag");

            try {
                EProperty eTagEntry = (EProperty) conn.getEntry(eTagDN, EProperty.class);
                // The old value is captured before the replacement so that it can be returned; the
                // entry must carry cesProperty.
                ret = (String) eTagEntry.getAttributes().get("cesProperty").get();
                javax.naming.directory.Attribute modifyAttr = new BasicAttribute("cesProperty");
                modifyAttr.add(newETag);
                try {
                    conn.modifyEntry(eTagEntry, new ModificationItem(DirContext.REPLACE_ATTRIBUTE, modifyAttr));
                } catch (NamingException ne) {
                    throw ne;
                }
            } catch (NameNotFoundException nnfe) {
                // Example: a first call with newETag X creates the entry and returns X; a second
                // call with Y returns X and stores Y.
                EProperty eTag = new EProperty();
                eTag.setDN(eTagDN);
                BasicAttributes eTagAttrs = new BasicAttributes(true);
                eTagAttrs.put("cesProperty", newETag);
                eTag.setAttributes(eTagAttrs);
                conn.createEntry(eTag);
                ret = newETag;
            }

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain}, nnfe);


        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NAME_INVALID", new String[]{domain, ine.getMessage()}, ine);
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }

        return ret;
    }

    public String getETag(String requester, String domain) throws RepositoryException {


        // Returns the stored eTag for domain's XCAP document, creating the document entry and an
        // initial eTag when they are missing, so a first read writes to the directory; requester
        // is not checked.
        final String METHOD = "getETag(String requester, String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {requester, domain});
        }

        String ret = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {
            conn = ldapmgr.getConnection();
            LdapName domainDN = GlmLdapAdapterUtil.domainToDN(config, domain);
            LdapName xcapDN = new LdapName(domainDN.getRdns());
            xcapDN.add("cid=ImsGlmXcap");

            try {
                EPropertySet xcapPropertySet = (EPropertySet) conn.getEntry(xcapDN, EPropertySet.class);
            } catch (NameNotFoundException nnfe) {
                if (!conn.getGlmLdapSearch().containsAnyGroup(domainDN, false)) {
                    throw nnfe;
                } else {
                    EPropertySet xcapPropertySet = new EPropertySet();
                    xcapPropertySet.setDN(xcapDN);
                    conn.createEntry(xcapPropertySet);
                }
            }

            LdapName eTagDN = new LdapName(xcapDN.getRdns());
            eTagDN.add("settingID=ImsGlmXcap:eTag");

            try {
                EProperty eTagEntry = (EProperty) conn.getEntry(eTagDN, EProperty.class);
                ret = (String) eTagEntry.getAttributes().get("cesProperty").get();
            } catch (NameNotFoundException nnfe) {
                EProperty eTag = new EProperty();
                eTag.setDN(eTagDN);
                BasicAttributes eTagAttrs = new BasicAttributes(true);
                // The initial eTag encodes the decimal digits of the current millisecond time,
                // such as the string "1000" for time 1000, through Encoder.base64enc.
                String eTagValue = Encoder.base64enc.encode(String.valueOf(System.currentTimeMillis()).getBytes());
                eTagAttrs.put("cesProperty", eTagValue);
                eTag.setAttributes(eTagAttrs);
                conn.createEntry(eTag);
                ret = eTagValue;
            }

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain}, nnfe);


        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NAME_INVALID", new String[]{domain, ine.getMessage()}, ine);
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }

        return ret;
    }

    public void storeXML(String domain, String xml) throws RepositoryException {

        // Stores xml as binProperty of the settingID=ImsGlmXcap:xml entry under domain's document
        // entry, replacing any existing value or creating the entry; no requester is checked.
        final String METHOD = "storeXML(String domain, String xml)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {domain, xml});
        }

        String ret = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            LdapName domainDN = GlmLdapAdapterUtil.domainToDN(config, domain);
            LdapName xcapDN = new LdapName(domainDN.getRdns());
            xcapDN.add("cid=ImsGlmXcap");

            // The document entry is created on demand here as in the other XCAP methods, so
            // storing into a domain with groups never fails for lack of it.
            try {
                EPropertySet documentEntry = (EPropertySet) conn.getEntry(xcapDN, EPropertySet.class);
            } catch (NameNotFoundException nnfe) {
                if (!conn.getGlmLdapSearch().containsAnyGroup(domainDN, false)) {
                    throw nnfe;
                } else {
                    EPropertySet xcapPropertySet = new EPropertySet();
                    xcapPropertySet.setDN(xcapDN);
                    conn.createEntry(xcapPropertySet);
                }
            }

            LdapName xmlDN = new LdapName(xcapDN.getRdns());
            xmlDN.add("settingID=ImsGlmXcap:xml");

            try {
                EPropertyBinary xmlEntry = (EPropertyBinary) conn.getEntry(xmlDN, EPropertyBinary.class);
                ret = (String) xmlEntry.getAttributes().get("binProperty").get();
                javax.naming.directory.Attribute modifyAttr = new BasicAttribute("binProperty");
                modifyAttr.add(xml);
                try {
                    conn.modifyEntry(xmlEntry, new ModificationItem(DirContext.REPLACE_ATTRIBUTE, modifyAttr));
                } catch (NamingException ne) {
                    throw ne;
                }
            } catch (NameNotFoundException nnfe) {
                // A missing xml entry is created with the document as its only attribute.
                EPropertyBinary xmlEntry = new EPropertyBinary();
                xmlEntry.setDN(xmlDN);
                BasicAttributes eTagAttrs = new BasicAttributes(true);
                eTagAttrs.put("binProperty", xml);
                xmlEntry.setAttributes(eTagAttrs);
                conn.createEntry(xmlEntry);
            }

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain}, nnfe);

        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NAME_INVALID", new String[]{domain, ine.getMessage()}, ine);
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD);
        }
    }

    public String getXML(String domain) throws RepositoryException {

        // Returns binProperty of the xml entry for domain's document, or null when no document has
        // been stored; the document entry itself is still created on demand.
        final String METHOD = "getXML(String domain)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {domain});
        }

        String ret = null;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();

            LdapName domainDN = GlmLdapAdapterUtil.domainToDN(config, domain);
            LdapName xcapDN = new LdapName(domainDN.getRdns());
            xcapDN.add("cid=ImsGlmXcap");

            try {
                EPropertySet xcapPropertySet = (EPropertySet) conn.getEntry(xcapDN, EPropertySet.class);
            } catch (NameNotFoundException nnfe) {
                if (!conn.getGlmLdapSearch().containsAnyGroup(domainDN, false)) {
                    throw nnfe;
                } else {
                    EPropertySet xcapPropertySet = new EPropertySet();
                    xcapPropertySet.setDN(xcapDN);
                    conn.createEntry(xcapPropertySet);
                }
            }

            try {
                LdapName xmlDN = new LdapName(xcapDN.getRdns());
                xmlDN.add("settingID=ImsGlmXcap:xml");
                EPropertyBinary xmlEntry = (EPropertyBinary) conn.getEntry(xmlDN, EPropertyBinary.class);
                ret = (String) xmlEntry.getAttributes().get("binProperty").get();
            } catch (NameNotFoundException nnfe) {
            }

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain}, nnfe);


        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NAME_INVALID", new String[]{domain, ine.getMessage()}, ine);
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, ret);
        }

        return ret;
    }

    public boolean setDirtyFlag(String domain, boolean isDirty) throws RepositoryException {

        // Keeps a dirty flag for domain's XCAP document as the mere existence of the entry
        // settingID=ImsGlmXcap:isDirty, with no attribute value involved.
        final String METHOD = "setDirtyFlag(String domain, boolean isDirty)";
        if (logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME, METHOD, new Object[] {domain, Boolean.toString(isDirty)});
        }

        boolean ret = false;
        GlmLdapManager ldapmgr = getGlmLdapManager();
        GlmConfig config = ldapmgr.getGlmConfig();
        GlmLdapConnection conn = null;

        try {

            conn = ldapmgr.getConnection();
            LdapName domainDN = GlmLdapAdapterUtil.domainToDN(config, domain);
            LdapName xcapDN = new LdapName(domainDN.getRdns());
            xcapDN.add("cid=ImsGlmXcap");

            try {
                EPropertySet xcapPropertySet = (EPropertySet) conn.getEntry(xcapDN, EPropertySet.class);
            } catch (NameNotFoundException nnfe) {
                if (!conn.getGlmLdapSearch().containsAnyGroup(domainDN, false)) {
                    throw nnfe;
                } else {
                    EPropertySet xcapPropertySet = new EPropertySet();
                    xcapPropertySet.setDN(xcapDN);
                    conn.createEntry(xcapPropertySet);
                }
            }

            LdapName dirtyFlagDN = new LdapName(xcapDN.getRdns());
            dirtyFlagDN.add("settingID=ImsGlmXcap:isDirty");

            // returns the previous state of the flag
            if (isDirty) {
                // Setting: success means the flag was clear, so false is returned, and
                // NameAlreadyBoundException means it was already set, so true. Setting it twice
                // returns false and then true.
                try {
                    EProperty dirtyFlag = new EProperty();
                    dirtyFlag.setDN(dirtyFlagDN);
                    conn.createEntry(dirtyFlag);
                    ret = false;
                } catch (NameAlreadyBoundException nabe) {
                    ret = true;
                }
            } else {
                // Clearing: a successful delete means the flag was set, so true is returned, and a
                // missing entry means it was already clear, so false.
                try {
                    conn.deleteEntry(dirtyFlagDN);
                    ret = true;
                } catch (NameNotFoundException nnfe) {
                    ret = false;
                }
            }

        } catch (NameNotFoundException nnfe) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NOT_FOUND", new String[]{domain}, nnfe);


        } catch (InvalidNameException ine) {
            throw new RepositoryException(RepositoryException.TYPE_USER_ERROR, "XCAP_DOCUMENT_DOMAIN_NAME_INVALID", new String[]{domain, ine.getMessage()}, ine);
        } catch (Exception e) {
            handleException(e);
        } finally {
            closeConnection(conn);
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME, METHOD, Boolean.toString(ret));
        }

        return ret;
    }

}
