/*
 * Receives the outcome of an AsyncRequestTask, either the result or the error.
 */
package com.zenvivo.android.b2c.http.domain.request;

public interface RequestCallback<T> {

    void onSuccess(T r);

    void onError(Throwable throwable);
}
