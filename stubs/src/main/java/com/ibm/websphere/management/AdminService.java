/*
 * Stand-in for the application server's AdminService (not served by any registry):
 * the members the project calls, nothing more.
 */
package com.ibm.websphere.management;

import com.ibm.websphere.management.exception.AdminException;

import java.util.Set;

import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface AdminService {

    String getCellName();

    String getNodeName();

    String getProcessName();

    String getProcessType();

    ObjectName getLocalServer();

    Object getAttribute(ObjectName name, String attribute) throws Exception;

    AdminClient getDeploymentManagerAdminClient() throws AdminException;

    Set queryNames(ObjectName name, QueryExp query);

    Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws Exception;

    void addNotificationListenerExtended(ObjectName name, NotificationListener listener,
            NotificationFilter filter, Object handback) throws Exception;

    void removeNotificationListenerExtended(ObjectName name, NotificationListener listener) throws Exception;
}
