/*
 * Plain holder for an HTTP response's status code, body stream and multi-valued headers.
 */
package com.evtanix.baselib.http.core;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 用于返回值的获取
 */
public class HxHttpResponse {
    public int statusCode;
    public InputStream content;
    public Map<String, List<String>> headers;
}
