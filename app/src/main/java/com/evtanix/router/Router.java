package com.evtanix.router;

import com.evtanix.router.common.RouterUriHandler;
import com.evtanix.router.core.UriHandler;
import com.evtanix.router.core.UriRequest;
import com.evtanix.router.exception.RouterException;
import com.evtanix.router.service.ServiceLoader;

import java.util.List;

/**
 * Entry of the app's router: page requests go through the root handler set by {@link #init},
 * services are looked up through {@link ServiceLoader}.
 */
public class Router {

    private static final Router INSTANCE = new Router();
    private static RouterUriHandler rootHandler;

    public static Router getInstance() {
        return INSTANCE;
    }

    public static void init(RouterUriHandler handler) {
        rootHandler = handler;
    }

    public static RouterUriHandler getRootHandler() {
        if (rootHandler == null) {
            throw new RouterException("Router.init has not been called");
        }
        return rootHandler;
    }

    /** The root's child handler of the given type, or null. */
    public <T extends UriHandler> T getHandler(Class<T> type) {
        return getRootHandler().getHandler(type);
    }

    public static void startUri(UriRequest request) {
        getRootHandler().startUri(request);
    }

    public static <I> I getService(Class<I> clazz, String key) {
        return ServiceLoader.load(clazz).get(key);
    }

    public static <I> List<I> getAllServices(Class<I> clazz) {
        return ServiceLoader.load(clazz).getAll();
    }

    public static <I> Class<I> getServiceClass(Class<I> clazz, String key) {
        return ServiceLoader.load(clazz).getImplClass(key);
    }
}
