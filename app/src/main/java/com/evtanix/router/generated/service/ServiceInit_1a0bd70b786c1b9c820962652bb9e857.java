/*
 * Adds one generated route registrar to the IUriAnnotationInit services, keyed by its full class
 * name.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_edb9ce68c3f47341a57d86694423a88e;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_edb9ce68c3f47341a57d86694423a88e.
 */
public class ServiceInit_1a0bd70b786c1b9c820962652bb9e857 {

    /**
     * UriAnnotationHandler.init gets its registrars from
     * ServiceLoader.load(IUriAnnotationInit.class).getAll(), so this entry is how the named init
     * class is reached.
     */
    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_edb9ce68c3f47341a57d86694423a88e", UriAnnotationInit_edb9ce68c3f47341a57d86694423a88e.class, false);
    }
}
