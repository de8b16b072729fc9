/*
 * Stand-in for WMRouter's Router (com.sankuai.waimai.router, not served by any registry): only
 * the members the app calls. Services are looked up in the stand-in ServiceLoader.
 */
package com.sankuai.waimai.router;

import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.List;

public class Router {

    private static DefaultRootUriHandler rootHandler;

    public static void init(DefaultRootUriHandler handler) {
        rootHandler = handler;
    }

    public static DefaultRootUriHandler getRootHandler() {
        return rootHandler;
    }

    public static <I> I getService(Class<I> clazz, String key) {
        return ServiceLoader.load(clazz).get(key);
    }

    public static <I> List<I> getAllServices(Class<I> clazz) {
        return ServiceLoader.load(clazz).getAll();
    }

    public static <I> List<Class<I>> getAllServiceClasses(Class<I> clazz) {
        return ServiceLoader.load(clazz).getAllClasses();
    }
}
