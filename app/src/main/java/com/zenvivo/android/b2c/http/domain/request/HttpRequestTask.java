/*
 * Connects HttpRequest to AsyncRequestTask: running the task performs the request and delivers its
 * result or error to the callback.
 */
package com.zenvivo.android.b2c.http.domain.request;

public class HttpRequestTask<T> extends AsyncRequestTask<T> {
    private HttpRequest<T> request;

    public HttpRequestTask(HttpRequest<T> req, RequestCallback<T> callback) {
        super(callback);
        this.request = req;
    }

    @Override
    public T execute() throws Throwable {
        return request.execute();
    }

}
