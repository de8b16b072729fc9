/*
 * Adds UriAnnotationInit_ed8ee1bf72737769ca497368a1ac80d9 as an IUriAnnotationInit implementation
 * in ServiceLoader, keyed by its fully qualified class name. Because it is not a singleton, each
 * get or getAll call makes a fresh instance.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_ed8ee1bf72737769ca497368a1ac80d9;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_ed8ee1bf72737769ca497368a1ac80d9.
 */
public class ServiceInit_8d796f793de9dad37fe280b32523f3e6 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_ed8ee1bf72737769ca497368a1ac80d9", UriAnnotationInit_ed8ee1bf72737769ca497368a1ac80d9.class, false);
    }
}
