package com.ibm.glm.configservice;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.mbean.GlmConfigBean;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.websphere.management.configservice.ConfigServiceProxy;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * GLM ConfigService framework.<br>
 * This class encapsulates the ConfigService related operations. Users can call
 * these methods when the need is to use the Admin Service(s) for working with
 * WebSphere Configuration objects.
 * 
 */
public class GLMConfigServiceHelper {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft \n\n5724-O05\n\n"
			+ "(C) Copyright Examplesoft Inc. 2006  All Rights Reserved. \n\n"
			+ "US Government Users Restricted Rights - Use, duplication, or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with \n"
			+ "Examplesoft Inc.\n\n";
	/**
	 * Records go to the logger named after GlmConfigBean, so logging for this class is configured
	 * under that name.
	 */
	private static final Logger logger = Logger.getLogger(GlmConfigBean.class
			.getName());
	private static final String CLASSNAME = GLMConfigServiceHelper.class
			.getSimpleName();

	/**
	 * Cached once per loaded class: the first lookup fixes the path for all later calls, whatever
	 * arguments they pass.
	 */
	private static String containmentPath = null;

	public GLMConfigServiceHelper() {
		return;
	}

	/**
	 * Obtain a ConfigService instance.
	 * 
	 * @param adminService
	 *            the <tt>AdminService</tt> used to obtain the correct
	 *            ConfigService instance.
	 * @return ConfigService the ConfigService object
	 * @exception Exception
	 */
	public static ConfigService getConfigService(AdminService adminService)
			throws Exception {
		final String METHOD_NAME = "getConfigService";
		ConfigService configService = null;
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD_NAME);
		}
		try {
			// Both branches try the factory first; only a managed process falls back to the
			// deployment manager, so an unmanaged process can get null back.
			if ("UnManagedProcess".equals(adminService.getProcessType())) {
				if (logger.isLoggable(Level.FINEST)) {
					logger
							.logp(
									Level.FINEST,
									CLASSNAME,
									METHOD_NAME,
									"Standalone node so getting config service via config sevice factory");
				}
				configService = ConfigServiceFactory.getConfigService();
			} else {
				if (logger.isLoggable(Level.FINEST)) {
					logger
							.logp(
									Level.FINEST,
									CLASSNAME,
									METHOD_NAME,
									"Not a standalone node so attempting to get config service via config sevice factory");
				}
				configService = ConfigServiceFactory.getConfigService();
				if (configService == null) {
					if (logger.isLoggable(Level.FINEST)) {
						logger
								.logp(
										Level.FINEST,
										CLASSNAME,
										METHOD_NAME,
										"Config service factory returned null so getting deployment manager config service via proxy");
					}
					AdminClient adminClient = adminService
							.getDeploymentManagerAdminClient();
					// Config calls made through this proxy go through the deployment manager's
					// admin client.
					configService = new ConfigServiceProxy(adminClient);
				}
			}
		} catch (Exception e) {
			// Every failure leaves as GlmSystemException with the original message as its only
			// argument.
			throw new GlmSystemException("GENERAL_SYSTEM_ERROR",
					new String[] { e.getMessage() }, e);
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD_NAME);
		}
		return configService;
	}

	/**
	 * Get the admin service
	 * 
	 * @return the AdminService instance
	 */
	public static AdminService getAdminService() throws GlmSystemException {
		final String METHOD_NAME = "getAdminService";
		AdminService adminService = null;
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD_NAME);
		}
		try {

			adminService = AdminServiceFactory.getAdminService();
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME,
						"Got adminService for process "
								+ adminService.getProcessName() + " and cell "
								+ adminService.getCellName() + " and node "
								+ adminService.getNodeName());
			}
		} catch (Exception e) {
			throw new GlmSystemException("GENERAL_SYSTEM_ERROR",
					new String[] { e.getMessage() }, e);
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD_NAME);
		}
		return adminService;
	}

	public static Subject getAdminSubject() throws GlmSystemException {
		Subject adminSubject = null;
		final String METHOD_NAME = "getAdminSubject";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD_NAME);
		}

		try {
			LoginContext lc = new LoginContext("WSLogin",
					new WSCallbackHandlerImpl("wasadmin", "<password>"));
			// A failed login surfaces as GlmSystemException and no subject is returned.
			lc.login();
			adminSubject = lc.getSubject();
		} catch (Exception e) {
			throw new GlmSystemException("GENERAL_SYSTEM_ERROR",
					new String[] { e.getMessage() }, e);
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD_NAME);
		}
		return adminSubject;
	}

	/**
	 * Create a session.
	 * 
	 * @return Session
	 */
	public static Session createSession() {
		final String METHOD_NAME = "createSession";
		Session session = null;
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD_NAME);
		}
		// Each call yields a new Session, which the caller must save or discard through a
		// ConfigService.
		session = new Session();
		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD_NAME);
		}
		return session;
	}

	/**
	 * Discard a session.
	 * 
	 * @param managementSession
	 *            the Session to discard.
	 */
	public static void discardSession(Session managementSession,
			ConfigService configService) throws GlmSystemException {
		final String METHOD_NAME = "discardSession";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD_NAME);
		}
		try {
			configService.discard(managementSession);
		} catch (Exception e) {
			throw new GlmSystemException("GENERAL_SYSTEM_ERROR",
					new String[] { e.getMessage() }, e);
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD_NAME);
		}
	}

	/**
	 * Save a session.
	 * 
	 * @param managementSession
	 *            the Session to save.
	 */
	public static void saveSession(Session managementSession,
			ConfigService configService) throws GlmSystemException {
		final String METHOD_NAME = "saveSession";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD_NAME);
		}
		try {
			configService.save(managementSession, false);
			// Once saved, the session is discarded and cannot be reused; if save throws, discard
			// is not reached.
			discardSession(managementSession, configService);
		} catch (Exception e) {
			// A failure inside discardSession is wrapped a second time here.
			throw new GlmSystemException("GENERAL_SYSTEM_ERROR",
					new String[] { e.getMessage() }, e);
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD_NAME);
		}
	}

	/**
	 * Return the containment path to be used for WebSphere config objects.
	 * 
	 * @return String
	 * @exception Exception
	 */
	public static String getContainmentPath(AdminService adminService,
			ConfigService configService, Session session) throws Exception {
		final String METHOD_NAME = "getContainmentPath";
		if (logger.isLoggable(Level.FINEST)) {
			logger.entering(CLASSNAME, METHOD_NAME);
		}
		// Example: a member of cluster c1 gives "ServerCluster=c1"; a server on node n1 in no
		// cluster gives "Node=n1".
		if (containmentPath == null) {
			logger
					.logp(Level.FINEST, CLASSNAME, METHOD_NAME,
							"Containment path is null so look it up");
			// If we're running in a cluster, then GLMconfig info goes on the
			// cluster.

			// Find the name of the local server as known with the admin service
			ObjectName serverObj = adminService.getLocalServer();
			String serverName = (String) adminService.getAttribute(serverObj,
					"name");

			// Check if the server is in cluster or not
			String clusterName = checkIfClusterMember(session, configService,
					serverName);
			// checkIfClusterMember reports no cluster with an empty string, never null.
			if (clusterName.equals("")) {
				containmentPath = "Node=" + adminService.getNodeName();
			} else {
				containmentPath = "ServerCluster=" + clusterName;
			}
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.exiting(CLASSNAME, METHOD_NAME, containmentPath);
		}
		return containmentPath;
	}

	/**
	 * Checks if the server is a member of a cluster.
	 * 
	 * @param session
	 *            session Object
	 * @param configService
	 *            Configservice object
	 * @param localServerName
	 *            Name of the local server
	 * 
	 * @return name of the cluster that server belongs to, or an empty string.
	 */
	public static String checkIfClusterMember(Session session,
			ConfigService configService, String localServerName)
			throws Exception {
		final String METHOD_NAME = "checkIfClusterMember";
		// Never assigned; member queries pass a null scope.
		ObjectName scope = null;

		logger.entering(CLASSNAME, METHOD_NAME, "serverName " + localServerName);
		// Stays empty when no cluster lists the server, including when no clusters exist.
		String clusterName = "";
		boolean isCluster = false;
		// for all clusters
		ObjectName clusterListId = ConfigServiceHelper.createObjectName(null,
				"ServerCluster");

		ObjectName[] clusterList = configService.queryConfigObjects(session,
				null, clusterListId, null);

		// Stops at the first cluster that lists the local server, so only that cluster's name is
		// returned.
		for (int i = 0; i < clusterList.length && !isCluster; i++) {

			logger
					.logp(Level.FINEST, CLASSNAME, METHOD_NAME,
							"Found cluster object name " + clusterList[i]);
			// get the cluster member attributes
			ArrayList clusterAttributeListId = (ArrayList) configService
					.getAttribute(session, clusterList[i], "members");

			// for all cluster members
			Iterator clusterAttributeListIdIt = clusterAttributeListId
					.iterator();

			// This loop does not test isCluster, so the remaining members of a matched cluster are
			// still fetched, though the inner loop exits at once.
			while (clusterAttributeListIdIt.hasNext()) {
				AttributeList clusterMemberAttributeListId = (AttributeList) clusterAttributeListIdIt
						.next();
				// get the cluster member ids
				ObjectName clusterMemberListId = ConfigServiceHelper
						.createObjectName(
								ConfigServiceHelper
										.getConfigDataId(clusterMemberAttributeListId),
								"ClusterMember");

				// get the cluster member objects
				ObjectName[] clusterMemberList = configService
						.queryConfigObjects(session, scope, clusterMemberListId,
								null);

				for (int j = 0; j < clusterMemberList.length && !isCluster; j++) {

					// get the name of the server listed under the cluster member
					String memberName = (String) configService.getAttribute(
							session, clusterMemberList[j], "memberName");

					logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME,
							"Found cluster member " + memberName);
					// Exact, case-sensitive comparison with the name read from the local server.
					if (memberName.equals(localServerName)) {
						// We found our cluster, get its name
						clusterName = (String) configService.getAttribute(
								session, clusterList[i], "name");
						isCluster = true;
					}

				}
			}

		}

		logger.exiting(CLASSNAME, METHOD_NAME, "isClusterMember = " + isCluster
				+ ", clusterName = " + clusterName);

		return clusterName;
	}
}
