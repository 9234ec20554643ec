/*
 * Remote EJB interface that hands out configuration as maps; both getters declare Exception, so
 * callers must handle any failure, remote errors included.
 */
package com.ibm.glm.configservice;

import java.util.Map;

/**
 * Remote interface for Enterprise Bean: GLMConfigServiceSession
 */
public interface GLMConfigServiceSession extends javax.ejb.EJBObject {

	public static final String COPYRIGHT = com.ibm.glm.util.Copyright.COPYRIGHT;

	public Map getGlmResourceProviderProperties() throws java.lang.Exception;

	public Map getRuntimeSettings() throws java.lang.Exception;

}
