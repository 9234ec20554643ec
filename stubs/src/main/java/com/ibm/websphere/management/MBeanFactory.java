/*
 * Stand-in for the application server's MBeanFactory (not served by any registry):
 * the members the project calls, nothing more.
 */
package com.ibm.websphere.management;

import com.ibm.websphere.management.exception.AdminException;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

public interface MBeanFactory {

    ObjectName findMBean(String mbeanIdentifier) throws InstanceNotFoundException, AdminException;

    ObjectName activateMBean(String type, RuntimeCollaborator collaborator, String mbeanIdentifier,
            String descriptor) throws AdminException;
}
