/*
 * Stand-in for the application server's ConfigServiceProxy (not served by any registry): the
 * configuration service of the deployment manager. The stand-in's cell is one process, so the
 * deployment manager's configuration is that process's own settings file.
 */
package com.ibm.websphere.management.configservice;

import appserver.AppServer;
import appserver.SettingsConfigService;

import com.ibm.websphere.management.AdminClient;

public class ConfigServiceProxy extends SettingsConfigService {

    public ConfigServiceProxy(AdminClient adminClient) {
        super(AppServer.getSettings());
    }
}
