/*
 * Brings up the application server from a copy of the shipped settings, then an in-memory LDAP
 * directory built from those same settings. Tests also get two helpers: an HTTP call signed in
 * with BASIC authentication, and a count of usage-record rows read through the server's data
 * source.
 */
package com.ibm.glm;

import appserver.AppServer;
import appserver.Settings;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.repository.util.GlmLdapAdapterUtil;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.schema.Schema;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Base64;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Starts the application server stand-in once per test run, on a fresh copy of the shipped
 * settings, and beside it the in-memory LDAP server that the settings' repository values name.
 */
public final class TestServer {

    public static final Path SETTINGS = Paths.get("target/test-glm-settings.properties");

    private TestServer() {
    }

    public static synchronized Settings start() throws Exception {
        // Null settings mean nothing has started yet. Because the method is synchronized,
        // concurrent callers cannot start things twice, and every later call only returns the
        // settings.
        if (AppServer.getSettings() == null) {
            try (InputStream shipped = TestServer.class.getClassLoader().getResourceAsStream(Settings.SHIPPED)) {
                Files.createDirectories(SETTINGS.getParent());
                // REPLACE_EXISTING overwrites any copy left by an earlier run, so each run starts
                // from the shipped values.
                Files.copy(shipped, SETTINGS, StandardCopyOption.REPLACE_EXISTING);
            }
            AppServer.start(SETTINGS);
            // This runs after AppServer.start, so the configuration is read only once the server
            // holds the copied settings.
            startLdap(GlmConfigFactory.getGlmConfig());
        }
        return AppServer.getSettings();
    }

    /** Base DN from providerDomain, the project's schema, admin bind and address from repository*. */
    private static void startLdap(GlmConfig config) throws Exception {
        // The base DN comes from the provider domain through GlmLdapAdapterUtil, so the directory
        // suffix matches what the application derives.
        InMemoryDirectoryServerConfig ldap = new InMemoryDirectoryServerConfig(
                GlmLdapAdapterUtil.domainToDN(config, config.getProviderDomain()).toString());
        ldap.addAdditionalBindCredentials(config.getRepositoryAdmin(), config.getRepositoryAdminPwd());
        URI url = URI.create(config.getRepositoryURL());
        // The listener speaks plain LDAP on the host and port taken from repositoryURL.
        ldap.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getByName(url.getHost()), url.getPort(), null));
        try (InputStream schema = TestServer.class.getClassLoader().getResourceAsStream("glm-schema.ldif")) {
            // The project's schema replaces the default schema, so the directory checks entries
            // against the object classes the project defines.
            ldap.setSchema(Schema.getSchema(schema));
        }
        // No reference to the server is kept, so nothing here stops it.
        new InMemoryDirectoryServer(ldap).startListening();
    }

    /** An HTTP request with BASIC login as the realm user, whose password is its name before "@" and "pw". */
    public static HttpResponse<String> http(String method, String url, String user, String contentType, String body,
            String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                        (user + ":" + user.substring(0, user.indexOf('@')) + "pw").getBytes()));
        if (contentType != null) {
            request.header("Content-Type", contentType);
        }
        // Extra headers come as name, value pairs, so their count must be even.
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        // A new client is made for each call, so no cookies or connections carry over between
        // requests.
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** The rows of the usage-record table, read through the server's data source. */
    public static int usageRecords() throws Exception {
        // The JNDI lookup works only in the JVM where the server has bound this name.
        DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/GLMUsageRecordsDS");
        try (Connection c = ds.getConnection(); ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM USAGE_RECORD")) {
            // COUNT(*) yields exactly one row, so the result of next is not checked.
            rs.next();
            return rs.getInt(1);
        }
    }
}
