/*
 * Adds UriAnnotationInit_28022122bb7c96d4355a6561a863c13b to ServiceLoader for IUriAnnotationInit
 * under its fully qualified class name. It is not a singleton, so each get or getAll creates a new
 * instance of it.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_28022122bb7c96d4355a6561a863c13b;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_28022122bb7c96d4355a6561a863c13b.
 */
public class ServiceInit_dde5cd59c6606683a0bc070ef7089e2 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_28022122bb7c96d4355a6561a863c13b", UriAnnotationInit_28022122bb7c96d4355a6561a863c13b.class, false);
    }
}
