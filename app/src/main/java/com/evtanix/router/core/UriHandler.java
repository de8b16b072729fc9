package com.evtanix.router.core;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the routing chain. A handler that does not take a request passes it on; one that
 * takes it runs its own interceptors first, then {@link #handleInternal}.
 */
public abstract class UriHandler {

    private final List<UriInterceptor> interceptors = new ArrayList<>();

    public UriHandler addInterceptor(UriInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public void handle(UriRequest request, UriCallBack callback) {
        if (!shouldHandle(request)) {
            callback.onNext();
            return;
        }
        intercept(request, callback, 0);
    }

    private void intercept(final UriRequest request, final UriCallBack callback, final int index) {
        if (index >= interceptors.size()) {
            handleInternal(request, callback);
            return;
        }
        interceptors.get(index).intercept(request, new UriCallBack() {
            @Override
            public void onNext() {
                intercept(request, callback, index + 1);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    /** Whether this handler takes the request; otherwise it goes on to the next handler. */
    protected abstract boolean shouldHandle(UriRequest request);

    /** Handles a request that passed this handler's interceptors. */
    protected abstract void handleInternal(UriRequest request, UriCallBack callback);
}
