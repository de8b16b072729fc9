/*
 * Puts UriAnnotationInit_e7994014ed42cdc09192075fffb6046f into ServiceLoader's IUriAnnotationInit
 * table under its class name. The singleton flag is false, so every lookup returns a newly
 * constructed instance rather than a cached one.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_e7994014ed42cdc09192075fffb6046f;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_e7994014ed42cdc09192075fffb6046f.
 */
public class ServiceInit_8d210bc75bd5896deec43e1ff5bd5a39 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_e7994014ed42cdc09192075fffb6046f", UriAnnotationInit_e7994014ed42cdc09192075fffb6046f.class, false);
    }
}
