/*
 * Registers ElkAppStateListener as an IApplicationStateListener service.
 */
package com.evtanix.router.generated.service;

import com.global.oem.servicecomponent.elk.listener.ElkAppStateListener;
import com.global.oem.servicecomponent.service_dispatch.listener.IApplicationStateListener;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the ELK log listener among the application state listeners.
 */
public class ServiceInit_225568ba2640c22eadd0c23eb320e20b {

    /**
     * The key "elk_service" is the name that Router.getService(IApplicationStateListener.class,
     * key) looks this implementation up by.
     */
    public static void registerServices() {
        ServiceLoader.register(IApplicationStateListener.class, "elk_service", ElkAppStateListener.class, false);
    }
}
