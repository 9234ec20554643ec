/*
 * The application server stand-in: does the host's part for the project's code and no more.
 * From its settings file it binds the names the code looks up (the config-service EJB home,
 * the cache instances, the usage-record data source), registers the server MBeans, installs
 * the "WSLogin" login, starts the web container with the XCAP web module and, in the Pluto portal,
 * the admin self-care portlet, and the SIP container with the SIP module when the settings name
 * a SIP port, and stays up. Run: AppServer [settings file], by default
 * target/glm-settings.properties, made from the shipped settings when missing.
 */
package appserver;

import com.ibm.ejs.container.EJSContainer;
import com.ibm.glm.configservice.EJSRemoteStatelessGLMConfigServiceHome_755c57d8;
import com.ibm.glm.configservice.EJSRemoteStatelessGLMConfigService_755c57d8;
import com.ibm.glm.configservice.EJSStatelessGLMConfigServiceHomeBean_755c57d8;
import com.ibm.glm.configservice.GLMConfigServiceSessionBean;
import com.ibm.glm.util.GLMCacheInstanceConstants;
import com.ibm.glm.util.TestDistributedObjectCacheImpl;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import java.lang.management.ManagementFactory;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.naming.Context;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.WebAppContext;
import org.h2.jdbcx.JdbcDataSource;

import sipcontainer.SipContainer;

public class AppServer {

    private static final Logger logger = Logger.getLogger(AppServer.class.getName());

    private static Settings settings;

    public static Settings getSettings() {
        return settings;
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "target/glm-settings.properties"));
        logger.info("server " + settings.get("server") + " started with settings " + settings.getFile());
        Thread.currentThread().join();
    }

    /** Starts the server once in this process; a second call finds it started. */
    public static synchronized void start(Path settingsFile) throws Exception {
        if (settings != null) {
            return;
        }
        settings = new Settings(settingsFile);
        // The portal's JAXB 2.1 cannot inject its optimized accessors on JDK 17.
        System.setProperty("com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize", "true");
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalContextFactory.class.getName());

        URL realm = AppServer.class.getClassLoader().getResource(settings.get("realm"));
        UserRegistry.load(realm);
        Configuration.setConfiguration(new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return !name.equals("WSLogin") ? null : new AppConfigurationEntry[] {new AppConfigurationEntry(
                        LocalLoginModule.class.getName(), AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                        Collections.emptyMap())};
            }
        });

        MBeanServer mbeanServer = ManagementFactory.getPlatformMBeanServer();
        LocalAdminService adminService = new LocalAdminService(settings, mbeanServer);
        AdminServiceFactory.install(adminService, new LocalMBeanFactory(adminService, mbeanServer));
        ConfigServiceFactory.setConfigService(new SettingsConfigService(settings));

        LocalContextFactory.bind("java:comp/env/ejb/GLMConfigService", new EJSContainer().deploy(
                new EJSStatelessGLMConfigServiceHomeBean_755c57d8(), GLMConfigServiceSessionBean.class,
                EJSRemoteStatelessGLMConfigService_755c57d8.class, EJSRemoteStatelessGLMConfigServiceHome_755c57d8.class));
        for (String cache : new String[] {GLMCacheInstanceConstants.GROUP_CACHE_NAME,
                GLMCacheInstanceConstants.XCAP_XML_CACHE_NAME, GLMCacheInstanceConstants.ADMIN_DOMAINS_LIST_CACHE_NAME,
                GLMCacheInstanceConstants.GROUP_ACLS_CACHE_NAME, GLMCacheInstanceConstants.ETAG_CACHE_NAME,
                GLMCacheInstanceConstants.XCAP_URI_CACHE_NAME}) {
            LocalContextFactory.bind(cache, new TestDistributedObjectCacheImpl());
        }
        JdbcDataSource usageRecords = new JdbcDataSource();
        usageRecords.setURL(settings.get("usageRecords.url"));
        LocalContextFactory.bind("java:comp/env/jdbc/GLMUsageRecordsDS", usageRecords);
        if (settings.get("sip.port") != null) {
            SipContainer.start(settings.get("sip.host"), settings.getInt("sip.port"), Paths.get(settings.get("sip.module")));
        }

        startWebContainer(realm);
    }

    /**
     * The web container: the XCAP web module, the Pluto portal (its war unpacked, with an overlay
     * folder placing the portlet on its page) and the admin self-care portlet's web module, started
     * in that order; their BASIC and form logins checked against the user registry.
     */
    private static void startWebContainer(URL realm) throws Exception {
        QueuedThreadPool threads = new QueuedThreadPool();
        threads.setName("WebContainer");
        Server server = new Server(threads);
        ServerConnector http = new ServerConnector(server);
        http.setHost(settings.get("host"));
        http.setPort(settings.getInt("endpoint.WC_defaulthost"));
        server.addConnector(http);
        HashLoginService users = new HashLoginService("GroupListMgr", realm.toString());
        server.addBean(users);

        WebAppContext xcap = new WebAppContext(settings.get("xcap.webModule"), settings.get("xcap.contextRoot"));
        xcap.setParentLoaderPriority(true);
        xcap.getSecurityHandler().setLoginService(users);
        WebAppContext portal = new WebAppContext();
        portal.setContextPath(settings.get("portal.contextRoot"));
        portal.setBaseResource(new ResourceCollection(new String[] {
                settings.get("portal.overlay"), settings.get("portal.war")}));
        portal.getSecurityHandler().setLoginService(users);
        WebAppContext portlet = new WebAppContext(settings.get("adminSelfCare.webModule"),
                settings.get("adminSelfCare.contextRoot"));
        portlet.setParentLoaderPriority(true);
        for (WebAppContext jsp : new WebAppContext[] {portal, portlet}) {
            // JSPs, with the portlet tag library from the server's class path
            jsp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/pluto-taglib-[^/]*\\.jar$");
            jsp.setAttribute("org.eclipse.jetty.containerInitializers",
                    List.of(new ContainerInitializer(new JettyJasperInitializer(), null)));
            jsp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
            jsp.addBean(new ServletContainerInitializersStarter(jsp), true);
        }
        server.setHandler(new ContextHandlerCollection(xcap, portal, portlet));
        server.start();
    }
}
