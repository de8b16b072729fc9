/*
 * Opens the configured URL with HttpURLConnection's default method and reads the whole body as
 * UTF-8 on success. It returns whatever the translator builds from that body. A non-200 status
 * becomes an HttpException carrying the error body. Every failure is logged with the elapsed time
 * and rethrown. The connection and streams are released in finally whatever the outcome. The
 * request runs on the calling thread, and HttpRequestTask wraps it so it can run as a Runnable.
 */
package com.zenvivo.android.b2c.http.domain.request;

import com.zenvivo.android.b2c.http.domain.log.THSDomainLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * describe：http请求通用类
 */

public class HttpRequest<T> {
    private ResponseTranslator<T> translator;
    private HttpRequestConfig config;

    public HttpRequest(HttpRequestConfig config, ResponseTranslator<T> translator) {
        this.config = config;
        this.translator = translator;
    }

    public T execute() throws Throwable {
        long start = System.currentTimeMillis();
        String urlString = config.getUrl();
        if (THSDomainLog.isEnabled()) {
            THSDomainLog.debug("request url " + urlString);
        }
        InputStream is = null;
        BufferedReader br = null;
        HttpURLConnection conn = null;

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // 设置超时时间
            conn.setReadTimeout(config.getTimeout());
            conn.setConnectTimeout(config.getTimeout());
            // Only 200 counts as success; any other code, including other 2xx codes, goes to the
            // error branch.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
                br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                String errorMsg = readAll(br).toString();
                throw HttpException.create(conn.getResponseCode(), errorMsg);
            }

            br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

            String response = readAll(br).toString();
            if (THSDomainLog.isEnabled()) {
                THSDomainLog.debug("request success " + response);
            }
            // Exceptions from the translator, such as a parse failure, also pass through the catch
            // below and are logged as request failures.
            return this.translator.translate(response);
        } catch (Exception e) {
            THSDomainLog.warnWithThrowable(
                    "request " + urlString + " fail, cost " + (System.currentTimeMillis() - start),
                    e);
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // An IOException while closing is only logged, so it never replaces the returned value
            // or an exception already being thrown.
            try {
                if (is != null) {
                    is.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                THSDomainLog.warnWithThrowable("request close error:", e);
            }
        }
    }

    /**
     * Joins the lines with their line breaks removed, so a body of "a\nb" comes back as "ab". This
     * does not matter for JSON but changes multi-line text.
     */
    public static StringBuilder readAll(BufferedReader br) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String line = br.readLine(); line != null; line = br.readLine()) {
            sb.append(line);
        }
        return sb;
    }
}
