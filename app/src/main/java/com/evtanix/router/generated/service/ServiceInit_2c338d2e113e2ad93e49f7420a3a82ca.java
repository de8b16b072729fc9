/*
 * Adds UriAnnotationInit_f7513b690f019fed68bfa7cc8c4a7e63 to ServiceLoader's registry for
 * IUriAnnotationInit. It is keyed by its fully qualified class name and not marked singleton, so
 * every get or getAll builds a fresh instance.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_f7513b690f019fed68bfa7cc8c4a7e63;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_f7513b690f019fed68bfa7cc8c4a7e63.
 */
public class ServiceInit_2c338d2e113e2ad93e49f7420a3a82ca {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_f7513b690f019fed68bfa7cc8c4a7e63", UriAnnotationInit_f7513b690f019fed68bfa7cc8c4a7e63.class, false);
    }
}
