/*
 * Client-side RMI-IIOP stub for TransactionalObject; it adds only the repository ID list that the
 * CORBA Stub base needs to identify the remote interface.
 */
package com.ibm.websphere.csi;

import javax.rmi.CORBA.Stub;

/**
 * RMI-IIOP stub for TransactionalObject.
 */
@SuppressWarnings("serial")
public class _TransactionalObject_Stub extends Stub implements
		TransactionalObject {

	public static final String COPYRIGHT = com.ibm.glm.util.Copyright.COPYRIGHT;

	/**
	 * RMI-format repository ID naming the interface, with the format's hash field last.
	 */
	private final static String[] _type_ids = { "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000" };

	public String[] _ids() {
		return _type_ids;
	}
}
