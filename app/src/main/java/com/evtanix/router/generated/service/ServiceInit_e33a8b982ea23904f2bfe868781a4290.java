/*
 * Enters UriAnnotationInit_a962379291a833301fb14bc9c8affc26 as an IUriAnnotationInit
 * implementation in ServiceLoader, keyed by its own class name. Because the singleton flag is
 * false, each lookup constructs a new instance rather than reusing a cached one.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_a962379291a833301fb14bc9c8affc26;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_a962379291a833301fb14bc9c8affc26.
 */
public class ServiceInit_e33a8b982ea23904f2bfe868781a4290 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_a962379291a833301fb14bc9c8affc26", UriAnnotationInit_a962379291a833301fb14bc9c8affc26.class, false);
    }
}
