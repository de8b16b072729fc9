/*
 * Enters UriAnnotationInit_8dc157e70a19050d1d2abdf8be3ab1ef into ServiceLoader as an
 * IUriAnnotationInit implementation under its own class name. The false flag means no instance is
 * cached, so each lookup constructs a new one.
 */
package com.evtanix.router.generated.service;

import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.generated.UriAnnotationInit_8dc157e70a19050d1d2abdf8be3ab1ef;
import com.evtanix.router.service.ServiceLoader;

/**
 * Registers the page routes of UriAnnotationInit_8dc157e70a19050d1d2abdf8be3ab1ef.
 */
public class ServiceInit_675ec8a5624b6fc4abbfc8805f0e7764 {

    public static void registerServices() {
        ServiceLoader.register(IUriAnnotationInit.class, "com.evtanix.router.generated.UriAnnotationInit_8dc157e70a19050d1d2abdf8be3ab1ef", UriAnnotationInit_8dc157e70a19050d1d2abdf8be3ab1ef.class, false);
    }
}
