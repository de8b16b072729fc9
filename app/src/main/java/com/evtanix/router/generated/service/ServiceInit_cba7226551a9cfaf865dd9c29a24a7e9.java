/*
 * Puts UriAnnotationInit_6bc11fd776745b80e9d8940d5b9e76c0 into ServiceLoader's IUriAnnotationInit
 * table, keyed by its class name. The false flag keeps it out of the singleton cache, so every
 * lookup returns a fresh instance.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_6bc11fd776745b80e9d8940d5b9e76c0;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_6bc11fd776745b80e9d8940d5b9e76c0.
 */
public class ServiceInit_cba7226551a9cfaf865dd9c29a24a7e9 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_6bc11fd776745b80e9d8940d5b9e76c0", UriAnnotationInit_6bc11fd776745b80e9d8940d5b9e76c0.class, false);
    }
}
