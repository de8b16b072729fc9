/*
 * Turns a raw response body into a typed result, and may throw to signal a body it cannot use.
 */
package com.zenvivo.android.b2c.http.domain.request;

/**
 * describe：请求结果转换接口
 */

public interface ResponseTranslator<T> {

    T translate(String response) throws Throwable;
}
