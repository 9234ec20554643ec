/*
 * Stand-in for the application server's ConfigServiceFactory (not served by any registry):
 * hands out the configuration service that the server stand-in installed, or null.
 */
package com.ibm.websphere.management.configservice;

public class ConfigServiceFactory {

    private static ConfigService configService;

    public static ConfigService getConfigService() {
        return configService;
    }

    public static void setConfigService(ConfigService service) {
        configService = service;
    }
}
