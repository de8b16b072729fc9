/*
 * Enters UriAnnotationInit_5685f1438c73603a5000a9e033d7d89c into ServiceLoader for
 * IUriAnnotationInit under its own class name. No instance is cached, since the singleton flag is
 * false, so each lookup constructs a new one.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_5685f1438c73603a5000a9e033d7d89c;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_5685f1438c73603a5000a9e033d7d89c.
 */
public class ServiceInit_9ab57c712278c0e47ffc8f6fc9f1f3d2 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_5685f1438c73603a5000a9e033d7d89c", UriAnnotationInit_5685f1438c73603a5000a9e033d7d89c.class, false);
    }
}
