/*
 * Builds and sends POST requests on HttpHandler's executor, one task per request. open applies
 * timeouts and caller headers, then post picks the body: the JSON text if given, else multipart
 * when files exist, else a url-encoded form. write streams the body in 8 KB chunks with optional
 * progress, and respond or fail report to the listener on the pool thread. HttpGet shares open,
 * respond and fail.
 */
package com.evtanix.imsdk.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * POST requests of the IM sdk, run on HttpHandler's pool. The body is the given body text (json)
 * when there is one; else files and parameters go as multipart/form-data when there are files, and
 * as a url-encoded form otherwise.
 */
class HttpPost {
    /**
     * Used for both the connect and the read timeout, 30 seconds each.
     */
    private static final int TIMEOUT_MS = 30000;

    static void post(String url, Map<String, String> headers, Map<String, HttpFile> files,
                     Map<String, String> parameters, OnHttpListener listener) {
        // With no body text, the body becomes multipart or a form depending on files.
        post(url, headers, files, parameters, null, "UTF-8", listener);
    }

    static void post(String url, Map<String, String> headers, Map<String, HttpFile> files,
                     Map<String, String> parameters, String bodyFormat, OnHttpListener listener) {
        post(url, headers, files, parameters, bodyFormat, "UTF-8", listener);
    }

    static void postWithBodyFormat(String url, String bodyFormat, Map<String, HttpFile> files,
                                   Map<String, String> headers, OnHttpListener listener) {
        // Parameters are null here; with body text they would be ignored anyway.
        post(url, headers, files, null, bodyFormat, "UTF-8", listener);
    }

    static void post(final String url, final Map<String, String> headers, final Map<String, HttpFile> files,
                     final Map<String, String> parameters, final String bodyFormat, final String charset,
                     final OnHttpListener listener) {
        HttpHandler.executorService().execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = open(url, headers);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                String encoding = charset == null ? "UTF-8" : charset;
                // The body text takes precedence, and files and parameters are then ignored.
                if (bodyFormat != null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=" + encoding);
                    write(connection, bodyFormat.getBytes(encoding), listener);
                } else if (files != null && !files.isEmpty()) {
                    // A random UUID serves as the boundary so part separators are unlikely to
                    // occur in the data.
                    String boundary = UUID.randomUUID().toString();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    write(connection, multipart(boundary, parameters, files, encoding), listener);
                } else {
                    // Empty or null parameters give an empty body of length 0.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
                    write(connection, form(parameters, encoding).getBytes(encoding), listener);
                }
                respond(connection, listener);
            } catch (Exception e) {
                // Exceptions before a response, including file read errors, are reported with code
                // -1.
                fail(listener, -1, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Caller headers are set first, and the Content-Type set later in post replaces any the caller
     * gave.
     */
    static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    /** Reads the answer: success with its bytes for a 2xx code, error otherwise. */
    static void respond(HttpURLConnection connection, OnHttpListener listener) throws IOException {
        int code = connection.getResponseCode();
        // Only 200 to 299 count as success: 204 succeeds with empty data, while 304 or 404 go to
        // fail with the status line as message.
        if (code < 200 || code >= 300) {
            fail(listener, code, new IOException("HTTP " + code + " " + connection.getResponseMessage()));
            return;
        }
        byte[] data;
        try (InputStream in = connection.getInputStream()) {
            data = read(in);
        }
        if (listener != null) {
            // The content type and encoding are passed as the server sent them and may be null.
            listener.success(data, connection.getContentType(), connection.getContentEncoding());
        }
    }

    static void fail(OnHttpListener listener, int code, Exception e) {
        if (listener != null) {
            listener.error(new HttpError(code, e.getMessage(), e));
        }
    }

    private static void write(HttpURLConnection connection, byte[] body, OnHttpListener listener) throws IOException {
        // Fixing the length sends Content-Length and streams without extra buffering; it has to be
        // set before getOutputStream.
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = connection.getOutputStream()) {
            // Progress example: a 20,000-byte body is written as 8192, 8192 and 3616 bytes,
            // reporting 8192, 16384 and 20000 of 20000. An empty body reports nothing.
            int chunk = 8192;
            for (int offset = 0; offset < body.length; offset += chunk) {
                int length = Math.min(chunk, body.length - offset);
                out.write(body, offset, length);
                if (listener instanceof OnHttpWithProgressListener) {
                    ((OnHttpWithProgressListener) listener).onProgress(offset + length, body.length);
                }
            }
        }
    }

    private static String form(Map<String, String> parameters, String encoding) throws IOException {
        StringBuilder form = new StringBuilder();
        if (parameters != null) {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                // Pairs are joined with '&'; a null value gives "key=", and {"a": "b c"} gives
                // "a=b+c".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(parameter.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(parameter.getValue() == null ? "" : parameter.getValue(), encoding));
            }
        }
        return form.toString();
    }

    private static byte[] multipart(String boundary, Map<String, String> parameters, Map<String, HttpFile> files,
                                    String encoding) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (parameters != null) {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                // Each parameter becomes its own part, written before the files.
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parameter.getKey()
                        + "\"\r\n\r\n" + parameter.getValue() + "\r\n").getBytes(encoding));
            }
        }
        // Each file is read fully into memory, so the whole body is held at once before sending.
        for (Map.Entry<String, HttpFile> file : files.entrySet()) {
            HttpFile httpFile = file.getValue();
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + httpFile.getFileName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(encoding));
            try (InputStream in = new FileInputStream(new File(httpFile.getFilePath()))) {
                body.write(read(in));
            }
            body.write("\r\n".getBytes(encoding));
        }
        // The closing boundary carries the trailing "--" that ends the multipart body.
        body.write(("--" + boundary + "--\r\n").getBytes(encoding));
        return body.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reading stops when read returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
