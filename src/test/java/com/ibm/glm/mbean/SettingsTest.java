/*
 * Checks the configuration path through a running server: settings read from the
 * TestServer.SETTINGS file through the config EJB, a dynamic refresh invoked on GlmMBean over the
 * platform MBean server, runtime environment info, change notifications and usage records. The
 * tests that edit the settings file or swap the ConfigServiceFactory's service restore the
 * original in a finally block, so later tests see the stock values. Edits go through the file
 * itself, so a refresh must follow before the config shows them.
 */
package com.ibm.glm.mbean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appserver.Settings;
import appserver.SettingsConfigService;

import com.ibm.glm.TestServer;
import com.ibm.glm.configservice.GLMConfigServiceSessionHome;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.notification.GlmChangeNotification;
import com.ibm.glm.notification.GlmNotificationManager;
import com.ibm.glm.util.GLMUsageRecorder;
import com.ibm.glm.util.RuntimeEnvInfo;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.management.Notification;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The settings, the config MBean, notifications and usage records, through the started stand-in. */
class SettingsTest {

    @BeforeAll
    static void start() throws Exception {
        // Every test needs the server and its settings file in place.
        TestServer.start();
    }

    @Test
    void settingsComeFromTheFileThroughTheEjb() throws Exception {
        GlmConfig config = GlmConfigFactory.getGlmConfig();
        // The factory is expected to hand out the GlmConfigBean implementation.
        assertTrue(config instanceof GlmConfigBean);
        assertEquals("example.com", config.getProviderDomain());
        assertEquals(86400, config.getSubscribeExpireMax());
        assertTrue(config.isXmlValidationEnabled());
    }

    @Test
    void plainPasswordIsReadAsPlainTextAndStoredEncoded() throws Exception {
        // Reading the plain value also rewrites the file, which then holds the {xor} form and no
        // longer the plain text.
        assertEquals("secret", GlmConfigFactory.getGlmConfig().getRepositoryAdminPwd());
        String stored = Files.readString(TestServer.SETTINGS);
        assertTrue(stored.contains("property.repositoryAdminPwd = java.lang.String {xor}"), stored);
        assertTrue(!stored.contains("secret"));
        // Read again, the stored value is decoded.
        Map properties = ((GLMConfigServiceSessionHome) new InitialContext().lookup("java:comp/env/ejb/GLMConfigService"))
                .create().getGlmResourceProviderProperties();
        assertEquals("secret", properties.get("repositoryAdminPwd"));
    }

    @Test
    void refreshOperationOverJmxShowsAChangedDynamicSetting() throws Exception {
        GlmConfig config = GlmConfigFactory.getGlmConfig();
        // The stock values, which the finally block below writes back.
        assertEquals(50, config.getSearchSizeLimit());
        assertEquals("glmadminpw", config.getSuperAdminPswd());
        // Values keep the file's type-prefixed form, a class name then the value.
        edit("searchSizeLimit", "java.lang.Integer 7");
        edit("superAdminPswd", "java.lang.String newadminpw");
        try {
            // Both settings changed after one refresh, read together as one string.
            assertEquals("7 newadminpw", refreshAndRead(config));
        } finally {
            edit("searchSizeLimit", "java.lang.Integer 50");
            edit("superAdminPswd", "java.lang.String glmadminpw");
            // Refreshed again after restoring, so the config holds the stock values for later
            // tests.
            refreshAndRead(config);
        }
    }

    /** Invokes refreshDynamicProperties over JMX, then reads the two settings as a web request does. */
    private static String refreshAndRead(GlmConfig config) throws Exception {
        // Takes the first GlmMBean registered; next throws if none is.
        ObjectName mbean = ManagementFactory.getPlatformMBeanServer()
                .queryNames(new ObjectName("WebSphere:type=GlmMBean,*"), null).iterator().next();
        // The operation takes no arguments, hence null parameters and signature.
        ManagementFactory.getPlatformMBeanServer().invoke(mbean, "refreshDynamicProperties", null, null);
        // Dynamic settings are reloaded on the web container's threads.
        FutureTask<String> read = new FutureTask<>(() -> config.getSearchSizeLimit() + " " + config.getSuperAdminPswd());
        // The thread is named like a web container thread; get waits for it and rethrows any
        // failure wrapped in ExecutionException.
        new Thread(read, "WebContainer : 1").start();
        return read.get();
    }

    /** Sets a line of the settings file, as an administrator does. */
    private static void edit(String setting, String value) throws Exception {
        Thread.sleep(50); // a new modification time, past the file system's clock tick
        // (?m) lets ^ and $ match at each line, so only that property's line is replaced; a
        // setting absent from the file leaves it unchanged.
        Files.writeString(TestServer.SETTINGS, Files.readString(TestServer.SETTINGS)
                .replaceAll("(?m)^property\\." + setting + " = .*$", "property." + setting + " = " + value));
    }

    @Test
    void runtimeInfoNamesTheNodeAndServer() throws Exception {
        // Refreshed first so the values reflect the current environment.
        RuntimeEnvInfo.refresh();
        assertEquals("glmNode", RuntimeEnvInfo.getNodeName());
        assertEquals("server1", RuntimeEnvInfo.getServerName());
        assertEquals("9080", RuntimeEnvInfo.getHttpPort());
    }

    @Test
    void notificationReachesAListener() throws Exception {
        BlockingQueue<Notification> received = new ArrayBlockingQueue<>(10);
        GlmNotificationManager manager = GlmNotificationManager.getInstance();
        manager.addListener((notification, handback) -> received.add(notification),
                GlmChangeNotification.NOTIFICATION_FILTER);
        // The message is the three values each wrapped in angle brackets, in order.
        manager.notify(new GlmChangeNotification("alice.users.example.com", "e1", "e2"));
        Notification notification = received.poll(5, TimeUnit.SECONDS);
        assertEquals("<alice.users.example.com><e1><e2>", notification.getMessage());
    }

    @Test
    void usageRecordIsWritten() throws Exception {
        GLMUsageRecorder.init(RuntimeEnvInfo.getServerName(), "GroupListMgr");
        // One record is logged before counting, so the count compared already follows a first
        // write, and the next record must add exactly one.
        GLMUsageRecorder.logXCAPRecord("alice@example.com", "GET", "/services/resource-lists/users/x/index", 0, 120, 200);
        int before = TestServer.usageRecords();
        GLMUsageRecorder.logXCAPRecord("bob@example.com", "PUT", "/services/resource-lists/users/y/index", 80, 0, 201);
        assertEquals(before + 1, TestServer.usageRecords());
    }

    @Test
    void settingsWithoutTheProviderGiveNoResourceProvider() throws Exception {
        Path file = Files.createTempFile("no-provider", ".properties");
        // A copy of the settings with every provider line blanked, leaving the real file
        // untouched.
        Files.writeString(file, Files.readString(TestServer.SETTINGS).replaceAll("(?m)^provider = .*$", ""));
        ConfigService configService = ConfigServiceFactory.getConfigService();
        // The original service is saved above and restored in finally, so other tests keep the
        // real settings.
        ConfigServiceFactory.setConfigService(new SettingsConfigService(new Settings(file)));
        try {
            GLMConfigServiceSessionHome home = (GLMConfigServiceSessionHome) new InitialContext()
                    .lookup("java:comp/env/ejb/GLMConfigService");
            GlmSystemException e = assertThrows(GlmSystemException.class,
                    () -> home.create().getGlmResourceProviderProperties());
            assertEquals("NO_GLM_RESOURCE_PROVIDER", e.getMsgID());
        } finally {
            ConfigServiceFactory.setConfigService(configService);
        }
    }
}
