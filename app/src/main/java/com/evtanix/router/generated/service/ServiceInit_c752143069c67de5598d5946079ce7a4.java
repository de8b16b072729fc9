/*
 * Registers UriAnnotationInit_759b1c03725bc5d38184dbf064b37ddf with ServiceLoader as an
 * IUriAnnotationInit, keyed by its fully qualified name. As a non-singleton it is built anew
 * through its no-argument constructor on every get or getAll.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_759b1c03725bc5d38184dbf064b37ddf;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_759b1c03725bc5d38184dbf064b37ddf.
 */
public class ServiceInit_c752143069c67de5598d5946079ce7a4 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_759b1c03725bc5d38184dbf064b37ddf", UriAnnotationInit_759b1c03725bc5d38184dbf064b37ddf.class, false);
    }
}
