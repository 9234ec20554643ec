package com.ibm.glm;

import appserver.AppServer;
import appserver.Settings;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Starts the application server stand-in once per test run, on a fresh copy of the shipped settings. */
public final class TestServer {

    public static final Path SETTINGS = Paths.get("target/test-glm-settings.properties");

    private TestServer() {
    }

    public static synchronized Settings start() throws Exception {
        if (AppServer.getSettings() == null) {
            try (InputStream shipped = TestServer.class.getClassLoader().getResourceAsStream(Settings.SHIPPED)) {
                Files.createDirectories(SETTINGS.getParent());
                Files.copy(shipped, SETTINGS, StandardCopyOption.REPLACE_EXISTING);
            }
            AppServer.start(SETTINGS);
        }
        return AppServer.getSettings();
    }
}
