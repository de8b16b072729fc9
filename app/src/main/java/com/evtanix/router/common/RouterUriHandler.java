/*
 * Routes each request through a list of child handlers kept sorted by priority, and the annotation
 * handler is added at priority 0 on construction. The children are walked one after another: each
 * one either completes the request or calls onNext to pass it to the next. startUri wraps this
 * walk in a callback that turns the final outcome into request.complete, so a request that no
 * child takes is reported as 404. The Builder attaches global interceptors, which
 * UriHandler.handle runs before the walk starts.
 */
package com.evtanix.router.common;

import android.content.Context;

import com.evtanix.router.core.UriCallBack;
import com.evtanix.router.core.UriHandler;
import com.evtanix.router.core.UriInterceptor;
import com.evtanix.router.core.UriRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The router's root: it runs the global interceptors, then offers the request to its child
 * handlers, highest priority first. A request no child takes ends with 404.
 */
public class RouterUriHandler extends UriHandler {

    private final Context context;
    private final List<UriHandler> children = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();

    public RouterUriHandler(Context context) {
        this.context = context;
        // The annotation handler is there from the start. A child added later with a priority
        // above 0 is tried before it, and one at 0 or below is tried after it.
        addChildHandler(new UriAnnotationHandler(), 0);
    }

    public Context getContext() {
        return context;
    }

    /** Adds a child; among equal priorities the earlier one runs first. */
    public synchronized RouterUriHandler addChildHandler(UriHandler handler, int priority) {
        int index = 0;
        // The loop keeps priorities in descending order. For example, with [10, 0, 0], adding
        // priority 0 skips all three and lands at index 3, while adding 5 stops at index 1.
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        children.add(index, handler);
        priorities.add(index, priority);
        return this;
    }

    /** The first child of the given type, or null. */
    public synchronized <T extends UriHandler> T getHandler(Class<T> type) {
        for (UriHandler child : children) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    /** Routes the request and tells its listeners the result. */
    public void startUri(final UriRequest request) {
        handle(request, new UriCallBack() {
            @Override
            public void onNext() {
                request.complete(UriRequest.CODE_NOT_FOUND);
            }

            @Override
            public void onComplete(int resultCode) {
                request.complete(resultCode);
            }
        });
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return true;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallBack callback) {
        List<UriHandler> snapshot;
        synchronized (this) {
            // Copying the list under the lock lets a child be added while a request is mid-walk
            // without a ConcurrentModificationException. The request in progress keeps walking the
            // old list.
            snapshot = new ArrayList<>(children);
        }
        next(snapshot, 0, request, callback);
    }

    private void next(final List<UriHandler> handlers, final int index, final UriRequest request,
                      final UriCallBack callback) {
        // Running past the last child hands onNext to the caller, and in startUri that becomes a
        // 404.
        if (index >= handlers.size()) {
            callback.onNext();
            return;
        }
        handlers.get(index).handle(request, new UriCallBack() {
            @Override
            public void onNext() {
                next(handlers, index + 1, request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    /** Builds the root handler with its global interceptors, run in the order added. */
    public static class Builder {
        private final Context context;
        private final List<UriInterceptor> interceptors = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addInterceptor(UriInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public RouterUriHandler build() {
            RouterUriHandler handler = new RouterUriHandler(context);
            for (UriInterceptor interceptor : interceptors) {
                // The interceptors are put on the root itself, so each runs once per request
                // before any child is tried.
                handler.addInterceptor(interceptor);
            }
            return handler;
        }
    }
}
