/*
 * Runs GET requests on HttpHandler's executor and reuses HttpPost's open, respond and fail, so
 * timeouts, the 2xx check and error reporting match the POST path. The shorter overloads fill in
 * null or empty credentials.
 */
package com.evtanix.imsdk.http;

import android.util.Base64;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * GET requests of the IM sdk, run on HttpHandler's pool; a user name adds basic authentication.
 */
class HttpGet {

    static void get(String url, OnHttpListener listener) {
        get(url, null, null, listener);
    }

    /**
     * A user name with no password sends "user:" as its credentials.
     */
    static void get(String url, String username, OnHttpListener listener) {
        get(url, username, "", listener);
    }

    static void get(final String url, final String username, final String password, final OnHttpListener listener) {
        HttpHandler.executorService().execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = HttpPost.open(url, null);
                connection.setRequestMethod("GET");
                // Basic authentication is added only for a non-null user name, and a null password
                // counts as empty; for example "u" and "p" send the Base64 of "u:p". NO_WRAP keeps
                // the header on one line.
                if (username != null) {
                    String credentials = username + ":" + (password == null ? "" : password);
                    connection.setRequestProperty("Authorization", "Basic "
                            + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                }
                HttpPost.respond(connection, listener);
            } catch (Exception e) {
                // Any exception, including a failed connect, is reported with code -1 because no
                // response code exists then.
                HttpPost.fail(listener, -1, e);
            } finally {
                // The connection is released in finally whether the request succeeded or failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
