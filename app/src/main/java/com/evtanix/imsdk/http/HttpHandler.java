/*
 * Static entry point for HTTP GET and POST calls. Each overload logs the method and URL at debug
 * level under the "HTTP" tag, then hands its arguments to HttpGet or HttpPost, which report
 * results through the given OnHttpListener. A shared five-thread pool is also held here and
 * exposed to other code.
 */
package com.evtanix.imsdk.http;

import com.evtanix.imsdk.utils.HXIMLogger;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Http请求类
 *
 */
public class HttpHandler {

    /**
     * Fixed at five threads and created once, when the class loads; no method in this class
     * submits work to it.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);

    /**
     * Private, so the class is used only through its static methods.
     */
    private HttpHandler() {
    }

    public static ExecutorService executorService() {
        return executorService;
    }

    public static void get(String url, OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "GET:" + url, null);
        HttpGet.get(url, listener);
    }

    public static void get(String url, String username, OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "GET:" + url, null);
        HttpGet.get(url, username, listener);
    }

    public static void get(String url, String username, String password, OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "GET:" + url, null);
        HttpGet.get(url, username, password, listener);
    }

    /**
     * Sends no files and no parameters, because both are passed as null.
     */
    public static void post(String url, Map<String, String> headers, OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "POST:" + url, null);
        HttpPost.post(url, headers, null, null, listener);
    }

    /**
     * Passes null for files, which leaves only headers and form parameters.
     */
    public static void post(String url, Map<String, String> headers,Map<String, String> parameters, OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "POST:" + url, null);
        HttpPost.post(url, headers, null, parameters, listener);
    }

    /**
     * This method takes parameters before files, but HttpPost receives files before parameters, so
     * keep that swap when adding overloads.
     */
    public static void post(String url, Map<String, String> headers,Map<String, String> parameters,
                            Map<String, HttpFile> files, OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "POST:" + url, null);
        HttpPost.post(url, headers, files, parameters, listener);
    }

    public static void post(String url, Map<String, String> headers, Map<String, String> parameters,
                            Map<String, HttpFile> files,String bodyFormat, OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "POST:" + url, null);
        HttpPost.post(url, headers, files, parameters, bodyFormat, listener);
    }

    public static void post(String url, Map<String, String> headers,Map<String, String> parameters,
                            Map<String, HttpFile> files, String bodyFormat, String charset,
                            OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "POST:" + url, null);
        HttpPost.post(url, headers, files, parameters, bodyFormat, charset, listener);
    }

    /**
     * Unlike the post overloads, bodyFormat and files come before headers here, and they reach
     * HttpPost in that same order.
     */
    public static void postWithBodyFormat(String url, String bodyFormat, Map<String, HttpFile> files,
                                          Map<String, String> headers, OnHttpListener listener) {
        HXIMLogger.get().debug("HTTP", "POST:" + url, null);
        HttpPost.postWithBodyFormat(url, bodyFormat, files, headers, listener);
    }

}
