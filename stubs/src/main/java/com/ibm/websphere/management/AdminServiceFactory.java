/*
 * Stand-in for the application server's AdminServiceFactory (not served by any registry):
 * hands out the admin service and MBean factory that the server stand-in installed, or null.
 */
package com.ibm.websphere.management;

public class AdminServiceFactory {

    private static AdminService adminService;

    private static MBeanFactory mbeanFactory;

    public static AdminService getAdminService() {
        return adminService;
    }

    public static MBeanFactory getMBeanFactory() {
        return mbeanFactory;
    }

    public static void install(AdminService service, MBeanFactory factory) {
        adminService = service;
        mbeanFactory = factory;
    }
}
