/*
 * Registers UriAnnotationInit_1a77bb53f15c8901f25e880792eb2eae with ServiceLoader for
 * IUriAnnotationInit, keyed by its fully qualified name. Because it is not a singleton, get and
 * getAll each create a new instance through its no-argument constructor.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_1a77bb53f15c8901f25e880792eb2eae;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_1a77bb53f15c8901f25e880792eb2eae.
 */
public class ServiceInit_6c6ca3235bd4d452fdfb3b83d8b07275 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_1a77bb53f15c8901f25e880792eb2eae", UriAnnotationInit_1a77bb53f15c8901f25e880792eb2eae.class, false);
    }
}
