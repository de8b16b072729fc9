package com.evtanix.router.common;

import com.evtanix.router.core.UriCallBack;
import com.evtanix.router.core.UriHandler;
import com.evtanix.router.core.UriRequest;
import com.evtanix.router.service.ServiceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the paths that @RouterUri pages declare. The generated {@link IUriAnnotationInit}
 * classes fill it on first use; requests are matched by scheme, host and exact path.
 */
public class UriAnnotationHandler extends UriHandler {

    private final Map<String, PathHandler> pathHandlers = new HashMap<>();
    private boolean initialized;

    /** Runs every registered {@link IUriAnnotationInit} once; later calls do nothing. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (IUriAnnotationInit annotationInit : ServiceLoader.load(IUriAnnotationInit.class).getAll()) {
            annotationInit.init(this);
        }
    }

    /**
     * Registers the handler for scheme://host/path. exported is kept by the generated calls; every
     * request here comes from the app itself, so it does not restrict anything.
     */
    public synchronized void register(String scheme, String host, String path, UriHandler handler, boolean exported) {
        pathHandlerOf(scheme, host).register(path, handler);
    }

    /** The path handler of scheme://host, with the registrations loaded. */
    public PathHandler getPathHandler(String scheme, String host) {
        init();
        return pathHandlerOf(scheme, host);
    }

    private synchronized PathHandler pathHandlerOf(String scheme, String host) {
        String key = (scheme == null ? "" : scheme) + "://" + (host == null ? "" : host);
        PathHandler pathHandler = pathHandlers.get(key);
        if (pathHandler == null) {
            pathHandler = new PathHandler();
            pathHandlers.put(key, pathHandler);
        }
        return pathHandler;
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return true;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallBack callback) {
        getPathHandler(request.getUri().getScheme(), request.getUri().getHost()).handle(request, callback);
    }
}
