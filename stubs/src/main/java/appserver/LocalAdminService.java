/*
 * Part of the application server stand-in: the admin service of its one unmanaged server,
 * over the platform MBean server. It registers the server's own MBeans: the Server and its
 * NotificationService, whose emitNotification sends a JMX notification.
 */
package appserver;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.exception.AdminException;

import java.util.Set;

import javax.management.MBeanServer;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class LocalAdminService implements AdminService {

    /** The attribute is "name", in lower case as the server's own MBeans name it. */
    public interface ServerMBean {
        /**
         * Only the name attribute exists in this stub, so reading any other attribute from this
         * Server MBean, such as its state, gives an AttributeNotFoundException, unlike the
         * WebSphere Server MBean, which offers more attributes.
         */
        String getname();
    }

    public interface NotificationServiceMBean {
        void emitNotification(String type, String message);
    }

    public static class NotificationService extends NotificationBroadcasterSupport implements NotificationServiceMBean {

        private long sequence;

        public synchronized void emitNotification(String type, String message) {
            sendNotification(new javax.management.Notification(type, this, ++sequence, message));
        }
    }

    private final Settings settings;

    private final MBeanServer mbeanServer;

    private final ObjectName localServer;

    public LocalAdminService(Settings settings, MBeanServer mbeanServer) throws Exception {
        this.settings = settings;
        this.mbeanServer = mbeanServer;
        localServer = new ObjectName("WebSphere:type=Server,name=" + getProcessName() + keys());
        ServerMBean server = this::getProcessName;
        mbeanServer.registerMBean(new javax.management.StandardMBean(server, ServerMBean.class), localServer);
        mbeanServer.registerMBean(new NotificationService(),
                new ObjectName("WebSphere:type=NotificationService" + keys()));
    }

    /** The keys that place an MBean in this server: its process, node and cell. */
    String keys() {
        return ",process=" + getProcessName() + ",node=" + getNodeName() + ",cell=" + getCellName();
    }

    public String getCellName() {
        return settings.get("cell");
    }

    public String getNodeName() {
        return settings.get("node");
    }

    public String getProcessName() {
        return settings.get("server");
    }

    public String getProcessType() {
        return "UnManagedProcess";
    }

    public ObjectName getLocalServer() {
        return localServer;
    }

    public Object getAttribute(ObjectName name, String attribute) throws Exception {
        return mbeanServer.getAttribute(name, attribute);
    }

    public AdminClient getDeploymentManagerAdminClient() throws AdminException {
        throw new AdminException("server " + getProcessName() + " is an unmanaged process: there is no deployment manager");
    }

    public Set queryNames(ObjectName name, QueryExp query) {
        return mbeanServer.queryNames(name, query);
    }

    public Object invoke(ObjectName name, String operation, Object[] params, String[] signature) throws Exception {
        return mbeanServer.invoke(name, operation, params, signature);
    }

    /** Listens to every MBean that the name matches. */
    public void addNotificationListenerExtended(ObjectName name, NotificationListener listener,
            NotificationFilter filter, Object handback) throws Exception {
        for (ObjectName each : mbeanServer.queryNames(name, null)) {
            mbeanServer.addNotificationListener(each, listener, filter, handback);
        }
    }

    public void removeNotificationListenerExtended(ObjectName name, NotificationListener listener) throws Exception {
        for (ObjectName each : mbeanServer.queryNames(name, null)) {
            mbeanServer.removeNotificationListener(each, listener);
        }
    }
}
