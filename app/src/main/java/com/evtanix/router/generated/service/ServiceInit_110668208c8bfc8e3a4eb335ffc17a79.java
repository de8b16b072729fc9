/*
 * Adds one generated route registrar to the IUriAnnotationInit services, keyed by its full class
 * name.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_ac11fb515b21564deda7b086db83a69a;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_ac11fb515b21564deda7b086db83a69a.
 */
public class ServiceInit_110668208c8bfc8e3a4eb335ffc17a79 {

    /**
     * UriAnnotationHandler.init gets its registrars from
     * ServiceLoader.load(IUriAnnotationInit.class).getAll(), so this entry is how the named init
     * class is reached.
     */
    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_ac11fb515b21564deda7b086db83a69a", UriAnnotationInit_ac11fb515b21564deda7b086db83a69a.class, false);
    }
}
