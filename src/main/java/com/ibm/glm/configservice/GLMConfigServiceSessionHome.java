package com.ibm.glm.configservice;

/**
 * Home interface for Enterprise Bean: GLMConfigServiceSession
 */
public interface GLMConfigServiceSessionHome extends javax.ejb.EJBHome {

	public static final String COPYRIGHT = com.ibm.glm.util.Copyright.COPYRIGHT;

	/**
	 * Creates an instance of Session Bean: GLMConfigServiceSession
	 */
	public com.ibm.glm.configservice.GLMConfigServiceSession create()
			throws javax.ejb.CreateException, java.rmi.RemoteException;

}
