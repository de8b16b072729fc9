package com.evtanix.net.okhttp.request;

/**
 * Resolves a request's host through the app's own DNS: it returns the url to connect to (e.g. with
 * the host replaced by an address), or the url itself.
 */
public interface IOkhttpTcpDnsService {

    String rewriteUrl(String url, String host);
}
