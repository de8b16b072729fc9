/*
 * Declares a contract for rewriting HTTP requests: a per-host check, resolve methods that take a
 * URL string plus the original URL and return an adjusted Apache HttpGet, HttpPost or
 * URLConnection, and matching failure callbacks.
 */
package com.evtanix.baselib.http.core;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public interface IHttpRequestTcpDnsService {
    boolean isResolvableHost(String host);

    HttpGet resolveGet(String url, URL oldUrl, HttpGet httpGet);

    URLConnection resolveUrlConnection(String url, URL oldUrl, HttpURLConnection connection);

    HttpPost resolvePost(String url, URL oldUrl, HttpPost httpPost);

    /**
     * Each failure callback takes an int broadcastId along with the URL and the request object.
     */
    void onPostFailure(int broadcastId, String url, HttpPost httpPost);

    void onGetFailure(int broadcastId, String url, HttpGet httpGet);

    void onConnectionFailure(int broadcastId, String url, HttpURLConnection connection);
}
