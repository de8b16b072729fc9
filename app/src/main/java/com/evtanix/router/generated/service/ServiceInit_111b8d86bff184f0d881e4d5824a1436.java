/*
 * Adds one generated route registrar to the IUriAnnotationInit services, keyed by its full class
 * name.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_b46b6afea803bdd77ff05bcbc483cd06;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_b46b6afea803bdd77ff05bcbc483cd06.
 */
public class ServiceInit_111b8d86bff184f0d881e4d5824a1436 {

    /**
     * UriAnnotationHandler.init gets its registrars from
     * ServiceLoader.load(IUriAnnotationInit.class).getAll(), so this entry is how the named init
     * class is reached.
     */
    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_b46b6afea803bdd77ff05bcbc483cd06", UriAnnotationInit_b46b6afea803bdd77ff05bcbc483cd06.class, false);
    }
}
