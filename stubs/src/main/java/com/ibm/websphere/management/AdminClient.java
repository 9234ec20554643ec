/*
 * Stand-in for the application server's AdminClient (not served by any registry):
 * the members the project calls, nothing more.
 */
package com.ibm.websphere.management;

import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public interface AdminClient {

    void addNotificationListenerExtended(ObjectName name, NotificationListener listener,
            NotificationFilter filter, Object handback) throws Exception;

    void removeNotificationListenerExtended(ObjectName name, NotificationListener listener) throws Exception;
}
