package com.ibm.glm.util;

/**
 * Holds constants relevant to any object that needs to pick up the values of
 * the current runtime settings.  Said object would use these constants as
 * keys into the <code>Map</code> of runtime settings that will be returned by
 * the <code>getRuntimeSettings()</code> method of the config service. 
 *
 */
public class RuntimeSettingsConstants {

    public static final String COPYRIGHT = 
		"\n\n"+
		"Licensed Materials - Property of IBM "+
        "\n\n5724-O05"+
        "\n\n(C) Copyright IBM Corp. 2006 "+" All Rights Reserved. "+
        "\n\nUS Government Users Restricted Rights - Use, duplication, or "+
        "\ndisclosure restricted by GSA ADP Schedule Contract with "+
        "\nIBM Corp."+
        "\n\n";

    public RuntimeSettingsConstants() {
        // empty
    }
    
    /**
     * These strings must match the keys the config service puts into its runtime settings map;
     * RuntimeEnvInfo reads each one by exact key.
     */
    public static final String CELL_NAME = "cellName";
    public static final String NODE_NAME = "nodeName";
    public static final String SERVER_NAME = "serverName";
    public static final String CLUSTER_NAME = "clusterName";
    public static final String HTTP_PORT = "httpPort";
    public static final String HTTP_SECURE_PORT = "httpSecurePort";

    /**
     * This value will be returned for cluster name when the calling server
     * is not a member of a cluster.
     */
    public static final String NO_CLUSTER_NAME = "";

    /**
     * Name of the http port (for GLM web apps) when running in a
     * ND environment (defined by GLM).
     */
    public static final String DEFAULT_HOST_HTTP_PORT = "WC_defaulthost";
    /**
     * Name of the https port (for GLM web apps) when running in a
     * ND environment (defined by GLM).
     */
    public static final String DEFAULT_HOST_SECURE_HTTP_PORT = "WC_defaulthost_secure";
}
