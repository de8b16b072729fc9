/*
 * Runnable wrapper that runs a subclass's execute and reports the outcome to a callback. The
 * result goes to onSuccess, and any Throwable is logged and passed to onError. An exception thrown
 * by onSuccess itself is also caught and sent to onError.
 */
package com.zenvivo.android.b2c.http.domain.request;

import com.zenvivo.android.b2c.http.domain.log.THSDomainLog;

public abstract class AsyncRequestTask<T> implements Runnable {

    private RequestCallback<T> callback;

    protected AsyncRequestTask(RequestCallback<T> callback) {
        this.callback = callback;
    }

    public abstract T execute() throws Throwable;

    @Override
    public void run() {
        try {
            T result = execute();
            callback.onSuccess(result);
        } catch (Throwable throwable) {
            THSDomainLog.errorWithThrowable("AsyncRequestTask error", throwable);
            callback.onError(throwable);
        }
    }
}
