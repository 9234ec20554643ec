/*
 * Reads two sets of settings from the application server's admin and configuration services and
 * returns each as a Map. getRuntimeSettings takes the cell, node and server names from the
 * AdminService and the cluster name from a config session. It then scans the node's ServerEntry
 * objects for this server's two web container endpoints to record the HTTP and secure HTTP ports,
 * and discards the session without saving. getGlmResourceProviderProperties calls
 * getCustomProperties, which finds the "Group List Manager" resource environment provider and
 * converts its typed properties in createPropertiesMap. Password properties pass through
 * checkPassword, and that session is saved only when the provider was found, so re-encoded
 * passwords are written back. Failures reach callers as GlmSystemException.
 */
package com.ibm.glm.configservice;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.util.Encoder;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * Session bean reading the GLM server settings and resource provider
 * properties from the WebSphere configuration service.
 *
 */
public class GLMConfigServiceSessionBean
        implements SessionBean {

    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";
    /**
     * Container-supplied context, stored by setSessionContext; none of the business methods read
     * it.
     */
    private SessionContext mySessionCtx;
    /**
     * Shared by all instances; most trace output is at FINEST, and several methods check
     * isLoggable first so that their messages are not built when tracing is off.
     */
    private static final Logger logger = Logger.getLogger
            (GLMConfigServiceSessionBean.class.getName());

    /**
     * Simple class name passed as the source class in every logp, entering and exiting call.
     */
    private static final String CLASSNAME =
            GLMConfigServiceSessionBean.class.getSimpleName();

    /**
     * Display name that getCustomProperties compares exactly (String.equals, case-sensitive)
     * against each ResourceEnvironmentProvider.
     */
    private static final String GLM_PROVIDER_NAME = "Group List Manager";
    /**
     * Marker at the start of a stored password value; checkPassword uses it to decide whether to
     * decode the remainder or to encode the whole value.
     */
    private static String ENCRYPTED_PASSWORD_PREFIX = "{xor}";
    /**
     * @return the SessionContext
     */
    public SessionContext getSessionContext() {
        return mySessionCtx;
    }

    /**
     * @param ctx the SessionContext to set
     */
    public void setSessionContext(SessionContext ctx) {
        mySessionCtx = ctx;
    }

    /**
     * ejbCreate method
     */
    public void ejbCreate()
            throws CreateException {
    }

    /**
     * ejbActivate method
     */
    public void ejbActivate() {
    }

    /**
     * ejbPassivate method
     */
    public void ejbPassivate() {
    }

    /**
     * ejbRemove method
     */
    public void ejbRemove() {
    }

    /**
     * Get all of the server information
     *
     * @return             the map containing the server information
     *
     * @exception          Exception
     */
    public Map getRuntimeSettings()
            throws java.lang.Exception {

        // Passed as the source method name to each logger call in this method.
        final String METHOD_NAME = "getRuntimeSettings";

        // A Hashtable rejects null values, so a null from any lookup put into it (for example the
        // cluster name) throws NullPointerException, which the catch block turns into
        // GENERAL_SYSTEM_ERROR.
        Map settingsMap = new Hashtable();

        logger.entering(CLASSNAME,
                METHOD_NAME);
        // Declared before the try so that the catch block can discard the session if one was
        // created before the failure.
        ConfigService configService = null;
        Session session = null;
        try {

            AdminService as =
                    GLMConfigServiceHelper.getAdminService();
            logger.logp(Level.FINEST,
                    CLASSNAME,
                    METHOD_NAME,
                    "Getting cellName and nodeName from AdminService");

            // Cell and node come straight from the running AdminService, without a config session;
            // the node name is used later to build the "Node=" containment path.
            String cellName = as.getCellName();
            settingsMap.put("cellName",
                            cellName);

            String nodeName = as.getNodeName();
            settingsMap.put("nodeName",
                            nodeName);
            logger.logp(Level.FINEST,
                        CLASSNAME,
                        METHOD_NAME,
                        "cellName = " + cellName + " nodeName = "
                        + nodeName);

            // The config service and session are obtained only after the AdminService calls
            // succeed, so a failure there leaves session null and nothing to discard.
            configService =
                    GLMConfigServiceHelper.getConfigService(as);

            session =
                    GLMConfigServiceHelper.createSession();
            //find the http port and secure http port of this server

            logger.logp(Level.FINEST,
                    CLASSNAME,
                    METHOD_NAME,
                    "Getting local server object from AdminService");
            // The local server's "name" attribute is what each ServerEntry's serverName is later
            // matched against.
            ObjectName serverObj =
                    as.getLocalServer();

            // get the name of the server
            String serverName =
                    (String)as.getAttribute(serverObj,
                                            "name");
            settingsMap.put("serverName",
                            serverName);
            logger.logp(Level.FINEST,
                        CLASSNAME,
                        METHOD_NAME,
                        "serverName = " + serverName);

            //find out if this server is a member of a cluster
            String clusterName =
                    GLMConfigServiceHelper.checkIfClusterMember(session,
                                                                configService,
                                                                serverName);
            // Stored as returned by the helper; see the Hashtable note above for a null result.
            settingsMap.put("clusterName",
                            clusterName);

            logger.logp(Level.FINEST,
                        CLASSNAME,
                        METHOD_NAME,
                        "Getting serverEntries from Node");

            //find the server entries of the node, which contain the endpoints
            // of the servers
            ObjectName[] nodeObjs =
                    configService.resolve(session,
                                          "Node=" + nodeName);
            // Type-only pattern with no name, so the query returns every ServerEntry under the
            // first object resolved for this node.
            ObjectName serverEntriesObj =
                    ConfigServiceHelper.createObjectName(null,
                                                         "ServerEntry");
            ObjectName[] serverEntries =
                    configService.queryConfigObjects(session,
                                                     nodeObjs[0],
                                                     serverEntriesObj,
                                                     null);

            // Reused across all loop iterations; endpointName and portValue keep their last values
            // from one endpoint to the next.
            ArrayList endpoints =
                    null;
            AttributeList endpoint =
                    null;
            AttributeList attrList =
                    null;
            Attribute attr =
                    null;
            String attrName =
                    null;
            String endpointName =
                    null;
            String portValue =
                    null;

            // Every ServerEntry is checked, and only the entry whose serverName equals this
            // server's name has its endpoints read.
            for(int i =
                        0; i < serverEntries.length; i++) {
                // Check if this is the configuration for this server
                // by checking serverName of each entry against serverName
                attrName =
                        (String)configService.getAttribute(session,
                                                           serverEntries[i],
                                                           "serverName");
                logger.logp(Level.FINEST,
                            CLASSNAME,
                            METHOD_NAME,
                            "serverEntries[" + i + "] serverName =" + attrName);
                // A failed match skips the entry, so the ports of other servers on the same node
                // never reach the map.
                if(attrName.equals(serverName)) {
                    logger.logp(Level.FINEST,
                                CLASSNAME,
                                METHOD_NAME,
                                "  Server name matches, processing endpoints");
                    // Now process all of the endpoints for this server
                    //get the port numbers for the webcontainer defaulthost and
                    // webcontainer/defaulthost_secure
                    endpoints =
                            (ArrayList)configService.getAttribute(session,
                                    serverEntries[i],
                                    "specialEndpoints");

                    // Each element of specialEndpoints is an AttributeList holding an endPointName
                    // attribute and an endPoint attribute whose value is itself an AttributeList
                    // with the port.
                    for(int j =
                                0; j < endpoints.size(); j++) {
                        attrList =
                                (AttributeList)endpoints.get(j);

                        for(Iterator it =
                                    attrList.iterator(); it.hasNext(); ) {
                            attr =
                                    (Attribute)it.next();
                            attrName =
                                    attr.getName();
                            // When the name is neither WC_defaulthost nor WC_defaulthost_secure,
                            // the break leaves this endpoint's attribute loop before its endPoint
                            // is read, and the name checks below then match neither key.
                            if(attrName.equals("endPointName")) {
                                endpointName =
                                        (String)attr.getValue();
                                // Check to see if this endpoint is one we are interested in.
                                if((endpointName.equals("WC_defaulthost"))
                                        || (endpointName.equals("WC_defaulthost_secure"))) {

                                }
                                else {
                                    // Not an endpoint we care about so end the inner loop
                                    break;
                                }
                            }

                            if(attr.getName().
                                    equals("endPoint")) {
                                // The port is the Integer "port" attribute inside the nested
                                // endPoint list and is kept as a string; for example port 1234
                                // becomes "1234".
                                endpoint =
                                        (AttributeList)attr.getValue();
                                // Find the port of this endpoint
                                for(Iterator it2 =
                                            endpoint.iterator(); it2.hasNext(); ) {
                                    attr =
                                            (Attribute)it2.next();
                                    attrName =
                                            attr.getName();

                                    if(attrName.equals("port")) {
                                        portValue =
                                                ( (Integer)attr.getValue()).toString();
                                        logger.logp(Level.FINEST,
                                                CLASSNAME,
                                                METHOD_NAME,
                                                "endpointName = " + endpointName + " Port = "
                                                + portValue);

                                    }
                                }
                            }
                        }
                        // Finally add the names for each endpoint found
                        if(endpointName.equals("WC_defaulthost")) {
                            // For example, an entry named WC_defaulthost with port 1234 puts
                            // httpPort="1234", and WC_defaulthost_secure fills httpSecurePort the
                            // same way; a key whose endpoint was not found is left out of the map.
                            settingsMap.put("httpPort",
                                            portValue);
                        }
                        if(endpointName.equals("WC_defaulthost_secure")) {
                            settingsMap.put("httpSecurePort",
                                            portValue);

                        }
                    }

                }// End of outer if to check matching server name

            }

            // Don't save the session
            GLMConfigServiceHelper.discardSession(session,
                                                  configService);
        }
        catch(Exception e) {
            // The session is discarded rather than saved because this method only reads
            // configuration.
            if(session != null) {
                GLMConfigServiceHelper.discardSession(session,
                                                      configService);
            }
            GlmSystemException glmException =
                    null;
            // A GlmSystemException is rethrown unchanged; any other exception is wrapped as
            // GENERAL_SYSTEM_ERROR, with its message as the argument and the exception itself as
            // the cause.
            if(!(e instanceof GlmSystemException)) {
                glmException =
                        new GlmSystemException("GENERAL_SYSTEM_ERROR",
                                               new String[]{e.getMessage()},
                                               e);
            }
            else {
                glmException =
                        (GlmSystemException)e;
            }
            throw glmException;
        }
        logger.exiting(CLASSNAME,
                       METHOD_NAME);
        // Holds the keys cellName, nodeName, serverName and clusterName, plus httpPort and
        // httpSecurePort when those endpoints were found.
        return settingsMap;

    }


    /**
     * Get the resource provider properties
     *
     * @return             the properties map
     *
     * @exception          Exception
     */
    public Map getGlmResourceProviderProperties() throws Exception {
        // Stays null only if an exception is thrown, because getCustomProperties throws rather
        // than return null.
        Map propertiesMap = null;

        final String METHOD_NAME = "getGlmResourceProviderProperties";

        if(logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME,
                            METHOD_NAME);
        }

        // Session creation, saving and discarding all happen inside getCustomProperties; this
        // method only obtains the services and hands them over.
        try {
            AdminService adminService = GLMConfigServiceHelper.getAdminService();
            ConfigService configService = GLMConfigServiceHelper.getConfigService(adminService);
            propertiesMap = getCustomProperties(adminService,configService);
        } catch (Exception e) {
            GlmSystemException glmException = null;
            // Exceptions from getCustomProperties are already GlmSystemException and pass through
            // unchanged; only failures in obtaining the services get wrapped here.
            if (!(e instanceof GlmSystemException))
                glmException =
                        new GlmSystemException("GENERAL_SYSTEM_ERROR",
                                               new String[] {e.getMessage()},
                                               e);
            else glmException =
                    (GlmSystemException)e;

            // The exception is logged at FINEST before it is rethrown to the caller.
            logger.logp(Level.FINEST,
                        CLASSNAME, 
                        METHOD_NAME, 
                        "Caught exception when reading startup properties. " +
                        "Exception message: " +
                        e.getMessage(),
                        e);

            throw glmException;
        }

        if(logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME,
                           METHOD_NAME);
        }
        // Maps each property name to a String, Integer or Boolean value as built by
        // createPropertiesMap.
        return propertiesMap;
    }

    /**
     * Get the custom properties
     * @param adminService the AdminService object
     * @param configService the ConfigService object
     * @return the map of properties
     *
     * @exception           Exception
     */
    private Map getCustomProperties(AdminService adminService, ConfigService configService) throws Exception {

        final String METHOD_NAME = "getCustomProperties";

        String containmentPath = null;
        ObjectName containmentPathObjName = null;
        Session managementSession = null;
        Map propertiesMap = null;

        if(logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME,
                            METHOD_NAME);
        }

        // Created outside the try, so a failure here propagates directly and there is no session
        // for the catch block to discard.
        managementSession =
                GLMConfigServiceHelper.createSession();

        try {

            // The helper returns a containment path string that resolve turns into config objects;
            // only the first resolved object is searched.
            containmentPath =
                    GLMConfigServiceHelper.getContainmentPath(adminService,
                                                                           configService,
                                                                           managementSession);
            // Resolve the containment path to its config objects
            ObjectName[] resolvedNames =
                    configService.resolve(managementSession,
                                          containmentPath);
            // An empty result is reported as CANNOT_RESOLVE_CONTAINMENT_PATH, with the path as the
            // argument, instead of failing on resolvedNames[0].
            if(resolvedNames.length == 0) {
                throw new GlmSystemException("CANNOT_RESOLVE_CONTAINMENT_PATH",
                                             new String[]{containmentPath});
            }
            if(logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST,
                            CLASSNAME,
                            METHOD_NAME,
                            "Resolved names for containment path "
                            + containmentPath + ". Number of names found = "
                            + resolvedNames.length);
            }

            containmentPathObjName =
                    resolvedNames[0];

            //  Get the resource environment provider and then iterate through
            // all the ones that are
            //  found looking for the one with the display name from the
            // GLM_PROVIDER_NAME constant.
            //  Once that one is found, we need to get the property entries
            // from it to setup the map.
            ObjectName pattern =
                    ConfigServiceHelper.createObjectName(null,
                                                         "ResourceEnvironmentProvider");
            // Lists every resource environment provider under the resolved scope; they are checked
            // one at a time by display name.
            ObjectName[] providers =
                    configService.queryConfigObjects(managementSession,
                                                     containmentPathObjName,
                                                     pattern,
                                                     null);

            for(int i =
                        0; i < providers.length; i++) {
                if(logger.isLoggable(Level.FINEST)) {
                    logger.logp(Level.FINEST,
                                CLASSNAME,
                                METHOD_NAME,
                                "Found resource environment provider "
                                + ConfigServiceHelper.getDisplayName(providers[i]));
                }
                // No break follows a match, so if several providers share the name, the last one's
                // properties are returned.
                if(ConfigServiceHelper.getDisplayName(providers[i]).
                        equals(GLM_PROVIDER_NAME)) {
                    // propertySet is read as a reference to the provider's J2EEResourcePropertySet
                    // object; its resourceProperties attribute is a list of ObjectNames, one per
                    // custom property.
                    AttributeList propertySetAttrList =
                            configService.getAttributes(managementSession,
                                                        providers[i],
                                                        new String[]{"propertySet"},
                                                        false);
                    ObjectName propertySetObjName =
                            (ObjectName)ConfigServiceHelper.getAttributeValue(propertySetAttrList,
                                    "propertySet");
                    ArrayList resourceProperties =
                            (ArrayList)configService.getAttribute(managementSession,
                                                                  propertySetObjName,
                                                                  "resourceProperties",
                                                                  false);
                    // createPropertiesMap may change password values within this same session, so
                    // those changes persist only if the session is saved below.
                    propertiesMap =
                            createPropertiesMap(resourceProperties,configService,managementSession);
                }
            }
        }
        catch(Exception e) {
            // The session is discarded on any failure, including failures inside
            // createPropertiesMap, so partial password rewrites are not kept.
            GLMConfigServiceHelper.discardSession(managementSession,
                                                  configService);

            GlmSystemException glmException =
                    null;
            // Same wrapping rule as in getRuntimeSettings: GlmSystemException, such as
            // CANNOT_RESOLVE_CONTAINMENT_PATH, passes through, and anything else becomes
            // GENERAL_SYSTEM_ERROR.
            if(!(e instanceof GlmSystemException)) {
                glmException =
                        new GlmSystemException("GENERAL_SYSTEM_ERROR",
                                               new String[]{e.getMessage()},
                                               e);
            }
            else {
                glmException =
                        (GlmSystemException)e;
            }

            logger.logp(Level.FINEST,
                        CLASSNAME,
                        METHOD_NAME,
                        "Caught exception when getting GLM resource provider properties",
                        e);

            throw glmException;
        }

        // A non-null map means the named provider was found, so the session, including any encoded
        // passwords written by createPropertiesMap, is saved.
        if(propertiesMap != null) {
           GLMConfigServiceHelper.saveSession(managementSession,
                                             configService);
        }
        else {
            // No provider matched; the session is dropped, and NO_GLM_RESOURCE_PROVIDER is
            // reported with the containment path that was searched.
            GLMConfigServiceHelper.discardSession(managementSession,
                                                  configService);

            throw new GlmSystemException("NO_GLM_RESOURCE_PROVIDER",
                                         new String[]{containmentPath});
        }

        return propertiesMap;

    }

    /**
    * Create a properties map from the resourceProperties list.  Plain text
    * passwords are written back to the configuration in encrypted form.
    *
    * @param   resourceProperties   The array list containing all of the resource properties
    * @param   configService   The configService handle
    * @param   managementSession   The handle which the config changes will occur on.
    * @return  the map of properties
    *
    * @exception      Exception
    */
    private Map createPropertiesMap(ArrayList resourceProperties,
                                    ConfigService configService,
                                    Session managementSession)
        throws Exception {

        final String METHOD_NAME = "createPropertiesMap";

        // Keys are trimmed property names; a duplicate name overwrites the earlier entry.
        HashMap propertiesMap = new HashMap();
        ObjectName resourcePropertyObjName = null;
        String propertyName = null;
        String propertyType = null;
        String propertyValue = null;

        if(logger.isLoggable(Level.FINEST)) {
            logger.entering(CLASSNAME,
                            METHOD_NAME);
        }

        // For each property, its name, type and value are read as separate attributes within the
        // caller's session.
        for(Iterator iter = resourceProperties.iterator(); iter.hasNext(); ) {
            resourcePropertyObjName =
                    (ObjectName)iter.next();
            propertyName =
                    (String)configService.getAttribute(managementSession,
                                                       resourcePropertyObjName,
                                                       "name");
            // Clean up any whitespace around it.
            propertyName = propertyName.trim();
            // Only the name and the value are trimmed; the type string must match one of the three
            // class names exactly.
            propertyType =
                    (String)configService.getAttribute(managementSession,
                                                       resourcePropertyObjName,
                                                       "type");
            propertyValue =
                    (String)configService.getAttribute(managementSession,
                                                       resourcePropertyObjName,
                                                       "value");
            // Clean up any white space
            propertyValue = propertyValue.trim();

            // Based on the type, create the property and put it into the map
             if (propertyType.equals("java.lang.String")) {
                 // Values arrive already trimmed, so " 42 " with type java.lang.Integer becomes
                 // Integer 42. A non-numeric Integer value throws NumberFormatException, which the
                 // caller wraps. A type other than String, Integer or Boolean puts nothing in the
                 // map.
                 propertiesMap.put(propertyName, propertyValue);
             } else if (propertyType.equals("java.lang.Integer")) {
                 Integer propertyIntegerValue =
                         new Integer(propertyValue);
                 propertiesMap.put(propertyName, propertyIntegerValue);
             } else if (propertyType.equals("java.lang.Boolean")) {
                 // new Boolean(String) yields true only for "true", ignoring case; "TRUE" gives
                 // true, while "yes" or "1" give false.
                 Boolean propertyBooleanValue =
                         new Boolean(propertyValue);
                 propertiesMap.put(propertyName, propertyBooleanValue);
             }

            //Now check if this is one of the password fields.
            if(propertyName.equals("repositoryAdminPwd")){
               // checkPassword reads the value already placed in the map, so it relies on the type
               // branch above having stored a String. A non-null result is the encoded form, and
               // it replaces this property's value attribute.
               String updatedPassword =
                       checkPassword(propertiesMap, "repositoryAdminPwd");
               if (updatedPassword != null){
                   AttributeList  attrList = new AttributeList();
                   ConfigServiceHelper.setAttributeValue(attrList,
                                                         "value",
                                                         updatedPassword);
                   
                   // The change is made in managementSession and reaches the configuration only
                   // when getCustomProperties later saves that session.
                   configService.setAttributes(managementSession,
                                               resourcePropertyObjName,
                                               attrList);
                   if(logger.isLoggable(Level.FINEST)) {
                      logger.logp(Level.FINEST,
                                  CLASSNAME,
                                  METHOD_NAME,
                                  "Wrote encrypted password for "
                                  + propertyName
                                  + " to GLM resource environment provider");
                   }
               }
               if(logger.isLoggable(Level.FINEST)) {
                  logger.logp(Level.FINEST,
                              CLASSNAME,
                              METHOD_NAME,
                              "Added property with name " + propertyName
                              + " to properties map after checking the password value");
               }            
            } else if (propertyName.equals("superAdminPswd")){
                // Same handling as repositoryAdminPwd: write back the encoded value when
                // checkPassword returns one, while the map keeps the plain value.
                String updatedPassword =
                        checkPassword(propertiesMap, "superAdminPswd");
                if (updatedPassword != null){
                    AttributeList  attrList = new AttributeList();
                    ConfigServiceHelper.setAttributeValue(attrList,
                                                          "value",
                                                          updatedPassword);
                    
                    configService.setAttributes(managementSession,
                                                resourcePropertyObjName,
                                                attrList);
                    if(logger.isLoggable(Level.FINEST)) {
                       logger.logp(Level.FINEST,
                                   CLASSNAME,
                                   METHOD_NAME,
                                   "Wrote encrypted password for "
                                   + propertyName
                                   + " to GLM resource environment provider");
                    }
                }
                if(logger.isLoggable(Level.FINEST)) {
                   logger.logp(Level.FINEST,
                               CLASSNAME,
                               METHOD_NAME,
                               "Added property with name " + propertyName
                               + " to properties map after checking the password value");
                }           
            } else {
                // Otherwise, not a password field so no encryption needed.
                // Just add to map and continue
                if(logger.isLoggable(Level.FINEST)) {
                    // This branch only logs; the value was already put in the map by the type
                    // branch above.
                    logger.logp(Level.FINEST,
                                CLASSNAME,
                                METHOD_NAME,
                                "Added property with name " + propertyName
                                + " and with value " + propertyValue.toString() + " to properties map");
                }            
            }
        }
 
        if(logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME,
                           METHOD_NAME);
        }

        // Password entries hold the plain value: either the decoded stored value or the original
        // unencoded one.
        return propertiesMap;
    }
    
    /**
     * Normalises one password entry in properties. A value that starts with the prefix is decoded
     * and replaces the map entry, and the method returns null, so nothing is written back. Any
     * other value stays in the map unchanged, and the method returns the prefix followed by
     * Encoder.enc of it. For example, a stored "pw" returns the prefix plus Encoder.enc("pw"), the
     * caller writes that to the configuration, and the next read decodes it back into the map.
     */
    private String checkPassword(Map properties,
                                 String propertyName) throws Exception {
    	final String METHOD_NAME = "checkPassword";
        String encryptedPassword = null;
        String decryptedPassword = null;
        
        if (logger.isLoggable(Level.FINEST)) {
        	logger.entering(CLASSNAME,
                            METHOD_NAME,
                            propertyName);
        }
        // Cast as String; the entry must exist, because a null here fails on startsWith.
        String originalPassword =
                (String)properties.get(propertyName);
        // The prefix is removed before Encoder.dec is called, so only the encoded remainder is
        // decoded.
        if (originalPassword.startsWith(ENCRYPTED_PASSWORD_PREFIX)){
        	// Already encrypted, so put the decrypted value into the map
        	decryptedPassword =
                Encoder.dec(originalPassword.substring(ENCRYPTED_PASSWORD_PREFIX.length()));
            if (logger.isLoggable(Level.FINEST)) {
	            logger.logp(Level.FINEST,
	                        CLASSNAME,
	                        METHOD_NAME,
	                        "Decrypted password for " + propertyName);
            }            
            properties.put(propertyName,
                           decryptedPassword);            
        } else {
        	// Needs to be encrypted so it can be written to GLM resource provider
        	encryptedPassword =
                ENCRYPTED_PASSWORD_PREFIX + Encoder.enc(originalPassword);
            // The map is not updated in this branch, so callers still see the original plain
            // value.
            if (logger.isLoggable(Level.FINEST)) {
	            logger.logp(Level.FINEST,
	                        CLASSNAME,
	                        METHOD_NAME,
	                        "Encrypted password for " + propertyName);
            }        
        }
        
        if(logger.isLoggable(Level.FINEST)) {
            logger.exiting(CLASSNAME,METHOD_NAME);
        }
        // Null means the value was already encoded and needs no write-back; a non-null result is
        // the value the caller should store.
        return encryptedPassword;
    }
}
