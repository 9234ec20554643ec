/*
 * Caches runtime environment settings (cell, node, server, cluster name and HTTP ports) in static
 * fields that are filled lazily from the config service session bean. Each getter calls refresh
 * when its field is still null. Refresh looks up the bean home through JNDI, creates a session,
 * fetches the settings map and overwrites every field in one pass. Cluster membership is not read
 * from the map but derived from whether the cluster name is empty. Values stay cached until
 * refresh is called again.
 */
package com.ibm.glm.util;

import com.ibm.glm.configservice.GLMConfigServiceSession;
import com.ibm.glm.configservice.GLMConfigServiceSessionHome;
import com.ibm.glm.exception.GlmSystemException;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Class to hold miscellaneous information about the runtime environment: cell name,
 * node name, server name, cluster name, and port.
 */
public class RuntimeEnvInfo {
    public static final String COPYRIGHT =
        "\n\n" +
        "Licensed Materials - Property of IBM " +
        "\n\n5724-O05" +
        "\n\n(C) Copyright IBM Corp. 2006 " + " All Rights Reserved. " +
        "\n\nUS Government Users Restricted Rights - Use, duplication, or " +
        "\ndisclosure restricted by GSA ADP Schedule Contract with " +
        "\nIBM Corp." +
        "\n\n";

    /**
     * A flag indicating whether this App Server instance is a member of a
     * cluster.
     */
    private static Boolean isClusterMember = null;
    /**
     * Each of these stays null until a refresh fills it; if the settings map has no entry for a
     * key, the field stays null and every call to its getter refreshes again.
     */
    private static String cellName = null;
    private static String nodeName = null;
    private static String serverName = null;
    private static String clusterName = null;
    private static String httpPort = null;
    private static String httpSecurePort = null;

    private static final Logger logger = Logger.getLogger(RuntimeEnvInfo.class.getName());
    private static final String CLASSNAME = "RuntimeEnvInfo";

    public static String getCellName() throws GlmSystemException {
        if (cellName == null)
            refresh();
        return cellName;
    }

    public static String getNodeName() throws GlmSystemException {
        if (nodeName == null)
            refresh();
        return nodeName;
    }

    public static String getServerName() throws GlmSystemException {
        if (serverName == null)
            refresh();
        return serverName;
    }

    public static boolean isCluster() throws GlmSystemException {
        if (isClusterMember == null)
            refresh();
        // Refresh either sets isClusterMember or throws, so unboxing here always has a value.
        return isClusterMember.booleanValue();
    }

    public static String getClusterName() throws GlmSystemException {
        // isClusterMember is set in the same pass as clusterName, so it marks that refresh has run
        // even when the name is the empty string.
        if (isClusterMember == null)
            refresh();
        return clusterName;
    }

    public static String getHttpPort() throws GlmSystemException {
        if (httpPort == null)
            refresh();
        return httpPort;
    }

    public static String getHttpSecurePort() throws GlmSystemException {
        if (httpSecurePort == null)
            refresh();
        return httpSecurePort;
    }

    /**
     * Refreshes the various static variables with the current runtime settings.
     * It does this by making a call to the GLMConfigService session bean using a JNDI
     * lookup.
     * 
     * @throws GlmSystemException
     */
    public static void refresh() throws GlmSystemException {
        final String METHOD_NAME = "refresh";
        logger.entering(CLASSNAME, METHOD_NAME);

        javax.naming.InitialContext initialContext = null;
        try {
            initialContext = new javax.naming.InitialContext();

            // The name is resolved through the component's environment, so the bean reference must
            // be declared for the calling module.
            Object ejbHome = initialContext.lookup("java:comp/env/ejb/GLMConfigService");

            // The remote home is narrowed rather than cast directly because it arrives as a CORBA
            // object over RMI-IIOP.
            GLMConfigServiceSessionHome glmConfigServiceHome = (GLMConfigServiceSessionHome) PortableRemoteObject
                    .narrow(
                            (org.omg.CORBA.Object) ejbHome,
                            GLMConfigServiceSessionHome.class);

            GLMConfigServiceSession glmConfigServiceEJB = glmConfigServiceHome.create();

            Map runtimeSettings = glmConfigServiceEJB.getRuntimeSettings();

            cellName = (String) runtimeSettings.get(RuntimeSettingsConstants.CELL_NAME);
            nodeName = (String) runtimeSettings.get(RuntimeSettingsConstants.NODE_NAME);
            serverName = (String) runtimeSettings.get(RuntimeSettingsConstants.SERVER_NAME);
            clusterName = (String) runtimeSettings.get(RuntimeSettingsConstants.CLUSTER_NAME);
            // An empty name, as in NO_CLUSTER_NAME, means a standalone server; a missing entry
            // gives null here, which throws and is rethrown below as GENERAL_SYSTEM_ERROR.
            if (clusterName.equals("")) {
                isClusterMember = new Boolean(false);
            } else {
                isClusterMember = new Boolean(true);
            }
            httpPort = (String) runtimeSettings.get(RuntimeSettingsConstants.HTTP_PORT);
            httpSecurePort = (String) runtimeSettings.get(RuntimeSettingsConstants.HTTP_SECURE_PORT);

            logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME,
                    "cellName = " + cellName + ", nodeName = " + nodeName + ", serverName = " + serverName +
                            ", clusterName = " + clusterName + ", isClusterMember = " +
                            isClusterMember + ", httpPort = " + httpPort + ", httpSecurePort = " +
                            httpSecurePort);

        } catch (Exception e) {
            GlmSystemException glmException = null;
            // Naming, remote, creation and cast failures are all wrapped with their message as the
            // argument, while a GlmSystemException passes through unchanged; fields assigned
            // before the failure keep their new values.
            if (!(e instanceof GlmSystemException)) {
                glmException = new GlmSystemException("GENERAL_SYSTEM_ERROR",
                        new String[] { e.getMessage() }, e);
            } else {
                glmException = (GlmSystemException) e;
            }

            logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "Caught exception when getting runtime settings", e);
            throw glmException;
        } finally {
            // The context is closed in finally on both paths, and a close failure is only logged,
            // so it cannot replace the exception being thrown or undo a successful refresh.
            if (initialContext != null) {
                try {
                    initialContext.close();
                } catch (javax.naming.NamingException ne) {
                    logger.logp(Level.FINEST, CLASSNAME, METHOD_NAME, "Could not close naming context", ne);
                }
            }
        }

        // Reached only on success, since the failure path ends at the throw.
        logger.exiting(CLASSNAME, METHOD_NAME);
    }

}
