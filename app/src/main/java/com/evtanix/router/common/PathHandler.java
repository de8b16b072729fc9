package com.evtanix.router.common;

import com.evtanix.router.core.UriCallBack;
import com.evtanix.router.core.UriHandler;
import com.evtanix.router.core.UriRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a request to the handler registered for its exact uri path.
 */
public class PathHandler extends UriHandler {

    private final Map<String, UriHandler> handlers = new HashMap<>();

    /** A later registration of the same path replaces the earlier one. */
    public void register(String path, UriHandler handler) {
        if (path != null && handler != null) {
            handlers.put(path, handler);
        }
    }

    private UriHandler handlerFor(UriRequest request) {
        String path = request.getUri().getPath();
        return handlers.get(path == null ? "" : path);
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return handlerFor(request) != null;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallBack callback) {
        handlerFor(request).handle(request, callback);
    }
}
