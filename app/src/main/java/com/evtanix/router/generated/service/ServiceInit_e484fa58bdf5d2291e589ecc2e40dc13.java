/*
 * Registers UriAnnotationInit_70e1bab6241c6bd00b7f5721e8834b10 with ServiceLoader for
 * IUriAnnotationInit, keyed by its fully qualified name. As a non-singleton, a fresh instance is
 * built on every get or getAll call.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_70e1bab6241c6bd00b7f5721e8834b10;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_70e1bab6241c6bd00b7f5721e8834b10.
 */
public class ServiceInit_e484fa58bdf5d2291e589ecc2e40dc13 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_70e1bab6241c6bd00b7f5721e8834b10", UriAnnotationInit_70e1bab6241c6bd00b7f5721e8834b10.class, false);
    }
}
