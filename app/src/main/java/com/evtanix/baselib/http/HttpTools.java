/*
 * Performs blocking HTTP GET and POST requests over HttpURLConnection and manages the process-wide
 * HttpResponseCache kept in the "httpcache" folder of the app cache directory. GET goes through
 * requestStream, which builds headers, lets an optional IHttpRequestTcpDnsService swap the
 * connection, and returns an open stream with its connection; requestBytes drains that stream into
 * memory and then closes everything. postStream does the same for POST with a string body, while
 * postUpload returns an open output stream for the caller to write. Failures become negative
 * response codes instead of exceptions, and gzip bodies are unwrapped with
 * MultiMemberGZIPInputStream. flushCache and clearCache act on whichever cache is installed, such
 * as the one installResponseCache sets up.
 */
package com.evtanix.baselib.http;

import android.net.http.HttpResponseCache;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.evtanix.baselib.http.core.HttpsClientBuilder;
import com.evtanix.baselib.http.core.IHttpRequestTcpDnsService;
import com.evtanix.hxutils.CommonLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * HttpTools
 */
public class HttpTools {
    /**
     * The Constant LOG_TAG.
     */
    private static final String LOG_TAG = "HttpTools";

    /**
     * The Constant DEFAULT_CONNECT_TIMEOUT.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 6000;
    /**
     * The Constant DEFAULT_READ_TIMEOUT.
     */
    private static final int DEFAULT_READ_TIMEOUT = 6000;
    /**
     * 网络返回值为空
     */
    public final static int RESULT_NO_NETWORK = -1;
    /**
     * 无法指定的错误-2
     */
    public final static int RESULT_UNSPECIFIED = -2;
    /**
     * 请求失败-3
     */
    public final static int RESULT_REQUEST_FAILED = -3;
    /**
     * Same value as HttpURLConnection.HTTP_OK (200), so callers can compare a message's
     * responseCode against it without importing HttpURLConnection.
     */
    public final static int HTTP_OK = HttpURLConnection.HTTP_OK;
    /**
     * The Constant CONTENT_TYPE_FORM.
     */
    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    /**
     * The Constant ENCODING_GZIP.
     */
    private static final String ENCODING_GZIP = "gzip";

    /**
     * Instantiates a new http tools.
     */
    private HttpTools() {
    }

    /**
     * 关闭缓存
     */
    public static void clearCache() {
        // getInstalled returns null when no cache is installed, so the call then does nothing;
        // closing ends use of the installed cache, and any error is only logged.
        try {
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null) {
                cache.close();
            }
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, "HttpTools_close:Failed to close:" + e);
            CommonLog.logException(e);
        }
    }

    /**
     * 删除缓存文件
     *
     * @param uri 通过 buildCacheKey 方法，可得到对应的缓存文件及错误文件
     */
    public static void deleteCacheFiles(URI uri) {
        // A null URI has no key to build, so nothing is deleted.
        if (uri == null) {
            return;
        }

        // The key is the lowercase MD5 hex of uri.toString(), so the same URI always maps to the
        // same pair of file names.
        String key = buildCacheKey(uri);
        if (key.length() == 0) {
            return;
        }

        // This folder must match the one installResponseCache uses (app cache dir plus
        // "httpcache"), or no files will be found.
        String dirPath = Utils.getApp().getCacheDir().getAbsolutePath() + File.separator + "httpcache" + File.separator;
        File file0 = new File(dirPath + key + ".0");
        File file1 = new File(dirPath + key + ".1");

        // Files named "<key>.0" and "<key>.1" are removed independently; the boolean from delete()
        // is not checked, so the log line appears even when deletion fails.
        if (file0.exists()) {
            file0.delete();
            LogUtils.dTag(LOG_TAG, "HttpTools_deleteErrorFile:" + key + ".0|" + uri + "删除成功");
        }
        if (file1.exists()) {
            file1.delete();
            LogUtils.dTag(LOG_TAG, "HttpTools_deleteErrorFile:" + key + ".1|" + uri + "删除成功");
        }
    }

    /**
     * Extract charset.
     *
     * @param pattern     the pattern
     * @param sourceValue 源
     * @return the str
     */
    public static String extractCharset(Pattern pattern, String sourceValue) {
        // Stays "" when nothing matches or when any exception is thrown, for example a null
        // sourceValue making matcher() throw, which the empty catch swallows.
        String sValue = "";
        try {
            Matcher matcher = pattern.matcher(sourceValue);
            // The break means only the first match is used.
            while (matcher.find()) {
                String value = matcher.group();
                // Example: for "text/html; charset=UTF-8" the greedy pattern matches
                // "charset=UTF-8", and the text after the first '=' gives "UTF-8".
                sValue = value.substring(value.indexOf("=") + 1);
                // Then removes any span that starts at one of the characters in the first bracket
                // and runs to one of the characters in the last bracket; "UTF-8" has none, so it
                // passes through unchanged.
                sValue = sValue.replaceAll("[\"|/|/|/s].*[/>|>]", "");
                break;
            }
        } catch (Exception e) {
        }
        return sValue;
    }

    /**
     * Flush.
     */
    private static void flushCache() {
        // Pushes buffered cache entries to the filesystem; both request paths call it after a 200
        // response has been opened. Errors are logged and swallowed.
        try {
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null) {
                cache.flush();
            }
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, "HttpTools_flush:Failed to flush " + e);
            CommonLog.logException(e);
        }
    }

    /**
     * Gets the bytes message.
     *
     * @param mUrl         the m url
     * @param contentType  the content type
     * @param enableGZip   the enable gzip
     * @param conTimeout   the con timeout
     * @param readTimeout  the read timeout
     * @param tcpDnsClient the tcp dns client
     * @return the bytes message
     */
    public static ResponseBytesMessage requestBytes(String mUrl, HashMap<String, String> contentType,
                                                    boolean enableGZip, int conTimeout, int readTimeout, IHttpRequestTcpDnsService tcpDnsClient) {
        // Null or empty URL yields null rather than a message with an error code.
        if (mUrl == null || mUrl.length() == 0) {
            return null;
        }

        // requestStream returns null only for an empty URL, so past this check every failure is
        // carried in responseCode.
        ResponseStreamMessage streamMessage = requestStream(mUrl, contentType, enableGZip,
                conTimeout, readTimeout, tcpDnsClient);
        if (streamMessage == null) {
            return null;
        }

        HttpURLConnection connection = null;
        ResponseBytesMessage msg = new ResponseBytesMessage();
        msg.responseCode = streamMessage.responseCode;
        // The connection is held here so the finally block can disconnect it once the body is
        // read.
        connection = streamMessage.connection;
        ByteArrayOutputStream bs = null;
        InputStream in = streamMessage.inputStream;
        msg.redirected = streamMessage.redirected;
        try {
            // in is null when the status was not 200 or the request failed, so contentBytes and
            // charset stay null and responseCode explains why.
            if (in != null) {
                // Reads in 1 KB chunks until read returns -1; for gzip bodies totalLen counts
                // decompressed bytes, so it can differ from the logged Content-Length.
                byte[] buf = new byte[1024];
                int readLen = 0;
                int totalLen = 0;
                bs = new ByteArrayOutputStream();
                while ((readLen = in.read(buf)) != -1) {
                    totalLen += readLen;
                    bs.write(buf, 0, readLen);
                }
                bs.flush();
                msg.contentBytes = bs.toByteArray();

                // The charset is worked out again from the Content-Type header with the same
                // pattern requestStream uses.
                String contentTypeS = connection.getContentType();
                Pattern CHARSET_PATTERN = Pattern.compile("charset.*=.*>?", Pattern.CASE_INSENSITIVE);
                msg.charset = extractCharset(CHARSET_PATTERN, contentTypeS);

                // The log decodes the whole body with the platform default charset, which costs a
                // full extra copy for large responses.
                LogUtils.dTag(LOG_TAG, "HttpTools_getBytesMessage:mUrl=" + mUrl + ",totalLength=" + totalLen
                        + ", contentLength=" + connection.getContentLength() + ",in=" + in + ",msg.contentBytes="
                        + (msg.contentBytes != null ? new String(msg.contentBytes) : null));
            }
        } catch (IOException e) {
            // A read failure overrides the earlier status: -1 if NetworkUtils still reports a
            // connection, otherwise RESULT_REQUEST_FAILED (-3).
            msg.responseCode = NetworkUtils.isConnected() ? -1 : RESULT_REQUEST_FAILED;
            LogUtils.eTag(LOG_TAG, "HttpTools_getBytesMessage:IOException=" + e.getMessage());
            CommonLog.logException(e);
        } catch (Exception e) {
            msg.responseCode = NetworkUtils.isConnected() ? -1 : RESULT_REQUEST_FAILED;
            LogUtils.eTag(LOG_TAG, "HttpTools_getBytesMessage:Exception=" + e.getMessage());
            CommonLog.logException(e);
        } finally {
            // Runs on every path, so the returned ResponseBytesMessage holds no open stream or
            // connection; each close failure is logged and the next step still runs.
            if (bs != null) {
                try {
                    bs.close();
                } catch (IOException e) {
                    CommonLog.logException(e);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    CommonLog.logException(e);
                }
            }

            if (connection != null) {
                // Disconnecting releases the socket; callers of requestBytes never see the
                // connection.
                connection.disconnect();
            }
        }

        return msg;
    }

    /**
     * Gets the bytes message.
     *
     * @param mUrl            the m url
     * @param contentType     the content type
     * @param enableGZip      the enable gzip
     * @param connectTimeouts the connect timeouts
     * @param tcpDnsClient    the tcp dns client
     * @return the bytes message
     */
    public static ResponseBytesMessage requestBytesWithConnectTimeout(String mUrl, HashMap<String, String> contentType,
                                                                      boolean enableGZip, int connectTimeouts, IHttpRequestTcpDnsService tcpDnsClient) {
        // Uses the given connect timeout with the 6000 ms default read timeout.
        return requestBytes(mUrl, contentType, enableGZip, connectTimeouts, DEFAULT_READ_TIMEOUT, tcpDnsClient);
    }

    /**
     * Gets the bytes message.
     *
     * @param mUrl         the m url
     * @param contentType  the content type
     * @param enableGZip   the enable gzip
     * @param tcpDnsClient the tcp dns client
     * @return the bytes message
     */
    public static ResponseBytesMessage requestBytesWithDefaults(String mUrl, HashMap<String, String> contentType,
                                                                boolean enableGZip, IHttpRequestTcpDnsService tcpDnsClient) {
        // Both timeouts default to 6000 ms.
        return requestBytes(mUrl, contentType, enableGZip, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT,
                tcpDnsClient);
    }

    /**
     * Gets the stream message.
     *
     * @param mUrl         the m url
     * @param contentType  the content type
     * @param enableGZip   the enable gzip
     * @param conTimeout   the con timeout
     * @param readTimeout  the read timeout
     * @param tcpDnsClient the tcp dns client
     * @return the stream message
     */
    public static ResponseStreamMessage requestStream(String mUrl, HashMap<String, String> contentType,
                                                      boolean enableGZip, int conTimeout, int readTimeout, IHttpRequestTcpDnsService tcpDnsClient) {
        // The URL is logged before validation, so a null URL logs as "null".
        LogUtils.dTag(LOG_TAG, "HttpTools_getStreamMessage:Url=" + mUrl);
        if (mUrl == null || mUrl.length() == 0) {
            return null;
        }
        HttpService.setApiUrl(mUrl);
        HttpURLConnection connection = null;
        InputStream in = null;
        String charset = "";
        int responseCode;
        boolean isRedirected = false;
        try {
            // Surrounding whitespace is trimmed; a malformed URL throws MalformedURLException, an
            // IOException, which the catch below turns into an error code.
            URL url = new URL(mUrl.trim());
            connection = (HttpURLConnection) url.openConnection();
            // The DNS service may return a different connection object; every setting below is
            // applied to whatever it returns.
            if (tcpDnsClient != null) {
                connection = (HttpURLConnection) tcpDnsClient.resolveUrlConnection(mUrl, url, connection);
            }

            connection.setDoInput(true);
            boolean containsGzip = false;
            boolean containsUserAgent = false;
            // Entries with a null or empty key or value are skipped entirely.
            if (contentType != null) {
                Set<String> set = contentType.keySet();
                Iterator<String> iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key != null && key.length() != 0) {
                        String value = contentType.get(key);
                        if (value != null && value.length() != 0) {
                            // With gzip enabled, ",gzip" is appended unless the value already
                            // starts with "gzip": "deflate" becomes "deflate,gzip" while "gzip,
                            // br" is kept. This key matches case-insensitively, but the User-Agent
                            // check below is case-sensitive, so a "user-agent" key still gets the
                            // default added.
                            if (enableGZip && key.equalsIgnoreCase("Accept-Encoding")) {
                                if (value.indexOf("gzip") != 0) {
                                    value += ",gzip";
                                }
                                containsGzip = true;
                            } else if (key.equals("User-Agent")) {
                                containsUserAgent = true;
                            }

                            // addRequestProperty appends to any existing value for the key instead
                            // of replacing it.
                            connection.addRequestProperty(key, value);
                        }
                    }
                }
            }

            // Without a caller-supplied Accept-Encoding, gzip is requested on its own.
            if (enableGZip && !containsGzip) {
                connection.addRequestProperty("Accept-Encoding", "gzip");
            }

            // The default User-Agent value comes from HttpService.getTcpMockUrl().
            if (!containsUserAgent) {
                connection.addRequestProperty("User-Agent", HttpService.getTcpMockUrl());
            }

            connection.setConnectTimeout(conTimeout);
            connection.setReadTimeout(readTimeout);

            // getResponseCode completes the exchange, following any redirects, after which getURL
            // reports the final address; comparing path plus query before and after flags a
            // redirect, e.g. "/a?x=1" becoming "/b".
            connection.connect();
            String oldFile = connection.getURL().getFile();
            responseCode = connection.getResponseCode();
            String currentFile = connection.getURL().getFile();
            isRedirected = !TextUtils.equals(oldFile, currentFile);
            // Only 200 yields a stream; codes such as 304 or 404 return with inputStream null and
            // the code set.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                if (in != null) {
                    // Manual decoding happens only when Content-Encoding equals "gzip" exactly,
                    // compared case-sensitively.
                    String acceptEncoding = connection.getContentEncoding();
                    String contentTypeS = connection.getContentType();
                    Pattern CHARSET_PATTERN = Pattern.compile("charset.*=.*>?", Pattern.CASE_INSENSITIVE);
                    charset = extractCharset(CHARSET_PATTERN, contentTypeS);
                    LogUtils.dTag(LOG_TAG, "HttpTools_getStreamMessage:responseAcceptEncoding=" + acceptEncoding);
                    if (ENCODING_GZIP.equals(acceptEncoding)) {
                        in = new MultiMemberGZIPInputStream(in);
                    }
                    // Runs only after a 200 response whose stream opened.
                    flushCache();
                }
            }
        } catch (UnknownHostException e) {
            // Each failure sets -1 when NetworkUtils reports a connection and
            // RESULT_REQUEST_FAILED (-3) when it does not; the connection, if created, is still
            // returned.
            responseCode = NetworkUtils.isConnected() ? -1 : RESULT_REQUEST_FAILED;
            LogUtils.eTag(LOG_TAG, "HttpTools_getStreamMessage:UnknownHostException=" + e.getMessage());
            CommonLog.logException(e);
        } catch (IOException e) {
            responseCode = NetworkUtils.isConnected() ? -1 : RESULT_REQUEST_FAILED;
            LogUtils.eTag(LOG_TAG, "HttpTools_getStreamMessage:IOException=" + e.getMessage());
            CommonLog.logException(e);
        } catch (Exception e) {
            responseCode = NetworkUtils.isConnected() ? -1 : RESULT_REQUEST_FAILED;
            LogUtils.eTag(LOG_TAG, "HttpTools_getStreamMessage:Exception=" + e.getMessage());
            CommonLog.logException(e);
        }
        // Built on every path; the connection stays open, so the caller must close inputStream and
        // disconnect, as requestBytes does.
        ResponseStreamMessage msg = new ResponseStreamMessage();
        msg.charset = charset;
        msg.responseCode = responseCode;
        msg.inputStream = in;
        msg.connection = connection;
        msg.redirected = isRedirected;

        LogUtils.dTag(LOG_TAG, "HttpTools_getStreamMessage:responseCode=" + responseCode);
        // Called after every request, including successful ones, with the final code so the
        // service can judge the outcome.
        if (tcpDnsClient != null) {
            tcpDnsClient.onConnectionFailure(responseCode, mUrl, connection);
        }

        return msg;
    }

    /**
     * Gets the stream message.
     *
     * @param mUrl            the m url
     * @param contentType     the content type
     * @param enableGZip      the enable gzip
     * @param connectTimeouts the connect timeouts
     * @param tcpDnsClient    the tcp dns client
     * @return the stream message
     */
    public static ResponseStreamMessage requestStreamWithConnectTimeout(String mUrl,
                                                                        HashMap<String, String> contentType, boolean enableGZip, int connectTimeouts,
                                                                        IHttpRequestTcpDnsService tcpDnsClient) {
        // Connect timeout from the caller, read timeout fixed at 6000 ms.
        return requestStream(mUrl, contentType, enableGZip, connectTimeouts, DEFAULT_READ_TIMEOUT, tcpDnsClient);
    }

    /**
     * Gets the stream message.
     *
     * @param mUrl         the m url
     * @param contentType  the content type
     * @param enableGZip   the enable gzip
     * @param tcpDnsClient the tcp dns client
     * @return the stream message
     */
    public static ResponseStreamMessage requestStreamWithDefaults(String mUrl, HashMap<String, String> contentType,
                                                                  boolean enableGZip, IHttpRequestTcpDnsService tcpDnsClient) {
        // Both timeouts default to 6000 ms.
        return requestStream(mUrl, contentType, enableGZip, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT,
                tcpDnsClient);
    }

    /**
     * Configure hostname verifier.
     */
    private static void configureHostnameVerifier() {
        // Replaces the JVM-wide default verifier, so it applies to every HttpsURLConnection
        // created afterwards, not just those made here.
        HttpsURLConnection.setDefaultHostnameVerifier(new HttpsClientBuilder.CustomHostNameVerifier());
    }

    /**
     * Install.
     */
    public static void installResponseCache() {
        // Kept outside the try so the failure log can show the path.
        String cachePath = null;
        try {
            File cacheDir = Utils.getApp().getApplicationContext().getCacheDir();
            cachePath = cacheDir.getAbsolutePath() + File.separator + "httpcache";
            File cacheLocation = new File(cachePath);
            // Allows at most 5 MB (5 * 1024 * 1024 = 5,242,880 bytes); the folder name must match
            // the one deleteCacheFiles builds.
            HttpResponseCache.install(cacheLocation, 1024 * 1024 * 5);
        } catch (Exception e) {
            LogUtils.eTag(LOG_TAG, "HttpTools_install:Failed to set up HttpResponseCache_install:path="
                    + cachePath + ",e=" + e);
        }
        // Runs even when installing the cache failed, because the exception is caught above.
        configureHostnameVerifier();
    }

    /**
     * Post.
     *
     * @param mUrl         the m url
     * @param ua           the ua
     * @param content      the content
     * @param conTimeout   the con timeout
     * @param readTimeout  the read timeout
     * @param charSet      the enable gzip
     * @param tcpDnsClient the tcp dns client
     * @return the post response message
     */
    public static PostResponseMessage postWithHeaders(String mUrl, String ua, String content, int conTimeout,
                                                      int readTimeout, boolean charSet, IHttpRequestTcpDnsService tcpDnsClient) {
        // The map becomes request headers; postStream sets each one, replacing any existing value.
        HashMap<String, String> contentType = new HashMap<>();
        contentType.put("Charset", "utf-8");
        contentType.put("connection", "keep-alive");
        contentType.put("Content-Type", CONTENT_TYPE_FORM);
        // An empty ua falls back to the HttpService value; the check below runs again because that
        // fallback may itself be empty, in which case no User-Agent is set.
        if (TextUtils.isEmpty(ua)) {
            ua = HttpService.getTcpMockUrl();
        }
        if (!TextUtils.isEmpty(ua)) {
            contentType.put("User-Agent", ua);
        }
        // Despite its name, charSet only decides whether gzip is requested; the response is
        // unwrapped in postStream when the server answers with gzip.
        if (charSet) {
            contentType.put("Accept-Encoding", "gzip");
        }

        // The caller's timeouts are passed straight through.
        return postStream(mUrl, contentType, content, conTimeout, readTimeout, tcpDnsClient);
    }

    /**
     * Post.
     *
     * @param mUrl         the m url
     * @param ua           the ua
     * @param content      the content
     * @param charSet      the enable gzip
     * @param tcpDnsClient the tcp dns client
     * @return the post response message
     */
    public static PostResponseMessage postWithUserAgent(String mUrl, String ua, String content,
                                                        boolean charSet, IHttpRequestTcpDnsService tcpDnsClient) {
        // Same headers as postWithHeaders, but with 6000 ms connect and read timeouts.
        HashMap<String, String> contentType = new HashMap<>();
        contentType.put("Charset", "utf-8");
        contentType.put("connection", "keep-alive");
        contentType.put("Content-Type", CONTENT_TYPE_FORM);
        if (TextUtils.isEmpty(ua)) {
            ua = HttpService.getTcpMockUrl();
        }
        if (!TextUtils.isEmpty(ua)) {
            contentType.put("User-Agent", ua);
        }
        if (charSet) {
            contentType.put("Accept-Encoding", "gzip");
        }

        return postStream(mUrl, contentType, content, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, tcpDnsClient);
    }

    /**
     * Post.
     *
     * @param mUrl         the m url
     * @param content      the content
     * @param charSet      the enable gzip
     * @param tcpDnsClient the tcp dns client
     * @return the post response message
     */
    public static PostResponseMessage postSimple(String mUrl, String content, boolean charSet,
                                                 IHttpRequestTcpDnsService tcpDnsClient) {
        // Passing "" makes postWithUserAgent fall back to the HttpService User-Agent.
        return postWithUserAgent(mUrl, "", content, charSet, tcpDnsClient);
    }

    /**
     * Post.
     *
     * @param mUrl         the m url
     * @param contentType  the content type
     * @param tcpDnsClient the tcp dns client
     * @return the post response message
     */
    public static PostResponseMessage postWithMap(String mUrl, HashMap<String, String> contentType, IHttpRequestTcpDnsService tcpDnsClient) {

        // The map is used as headers only; with a null body nothing is written, so the POST goes
        // out without content.
        return postStream(mUrl, contentType, null, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, tcpDnsClient);
    }

    /**
     * Post stream.
     *
     * @param mUrl        the m url
     * @param contentType the content type
     * @param content     the content
     * @param conTimeout  the con timeout
     * @param readTimeout the read timeout
     * @return the post response message
     */
    public static PostResponseMessage postStream(String mUrl, HashMap<String, String> contentType,
                                                 String content, int conTimeout, int readTimeout, IHttpRequestTcpDnsService tcpDnsClient) {
        // Returns null for an empty URL; every other failure yields a message whose responseCode
        // is -1 or -3.
        LogUtils.dTag(LOG_TAG, "HttpTools_postStreamMessage:Url=" + mUrl);
        if (mUrl == null || mUrl.length() == 0) {
            return null;
        }
        HttpService.setApiUrl(mUrl);
        HttpURLConnection connection = null;
        InputStream in = null;
        int responseCode;
        try {
            URL url = new URL(mUrl.trim());
            connection = (HttpURLConnection) url.openConnection();
            if (tcpDnsClient != null) {
                connection = (HttpURLConnection) tcpDnsClient.resolveUrlConnection(mUrl, url, connection);
            }

            // Method, timeouts and output mode must be set before getOutputStream or
            // getResponseCode opens the connection.
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(conTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // POST responses bypass the installed HttpResponseCache.
            connection.setUseCaches(false);
            // Unlike requestStream, no header is filtered out and no default User-Agent or
            // Accept-Encoding is added here; callers supply them.
            if (contentType != null && !contentType.isEmpty()) {
                Set<String> set = contentType.keySet();
                Iterator<String> iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    connection.setRequestProperty(key, contentType.get(key));
                }
            }

            // The body is encoded with the platform default charset; null or empty content skips
            // writing, and getResponseCode then sends the request without a body.
            if (content != null && content.length() != 0) {
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                out.write(content.getBytes());
                out.flush();
                out.close();
            }

            // getResponseCode sends the request if needed and reads the status line.
            responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                if (in != null) {
                    String acceptEncoding = connection.getContentEncoding();
                    LogUtils.dTag(LOG_TAG, "HttpTools_postStreamMessage:responseAcceptEncoding=" + acceptEncoding);
                    // Same exact, case-sensitive "gzip" check as requestStream.
                    if ("gzip".equals(acceptEncoding)) {
                        in = new MultiMemberGZIPInputStream(in);
                    }
                    flushCache();
                }
            }
        } catch (UnknownHostException e) {
            // Same mapping as requestStream: -1 if connected, otherwise RESULT_REQUEST_FAILED
            // (-3).
            responseCode = NetworkUtils.isConnected() ? -1 : RESULT_REQUEST_FAILED;
            LogUtils.eTag(LOG_TAG, "HttpTools_postStreamMessage:UnknownHostException=" + e.getMessage());
            CommonLog.logException(e);
        } catch (IOException e) {
            responseCode = NetworkUtils.isConnected() ? -1 : RESULT_REQUEST_FAILED;
            LogUtils.eTag(LOG_TAG, "HttpTools_postStreamMessage:IOException=" + e.getMessage());
            CommonLog.logException(e);
        } catch (Exception e) {
            responseCode = NetworkUtils.isConnected() ? -1 : RESULT_REQUEST_FAILED;
            LogUtils.eTag(LOG_TAG, "HttpTools_postStreamMessage:Exception=" + e.getMessage());
            CommonLog.logException(e);
        }
        // The caller owns inputStream and connection and must close and disconnect them.
        PostResponseMessage msg = new PostResponseMessage();
        msg.responseCode = responseCode;
        msg.inputStream = in;
        msg.connection = connection;

        LogUtils.dTag(LOG_TAG, "HttpTools_getStreamMessage:responseCode=" + responseCode);
        // Reported on every outcome, success included.
        if (tcpDnsClient != null) {
            tcpDnsClient.onConnectionFailure(responseCode, mUrl, connection);
        }

        return msg;
    }

    /**
     * Post upload.
     *
     * @param mUrl         the url
     * @param contentType  the content type
     * @param conTimeout   the con timeout
     * @param readTimeout  the read timeout
     * @param tcpDnsClient the tcp dns client
     * @return the post upload message
     */
    public static PostUploadMessage postUpload(String mUrl, HashMap<String, String> contentType, int conTimeout,
                                               int readTimeout, IHttpRequestTcpDnsService tcpDnsClient) {
        LogUtils.dTag(LOG_TAG, "HttpTools_postUploadMessage:Url=" + mUrl);
        if (mUrl == null || mUrl.length() == 0) {
            return null;
        }
        HttpService.setApiUrl(mUrl);
        HttpURLConnection connection = null;
        DataOutputStream dataOutputStream = null;
        try {
            URL url = new URL(mUrl.trim());
            connection = (HttpURLConnection) url.openConnection();
            if (tcpDnsClient != null) {
                connection = (HttpURLConnection) tcpDnsClient.resolveUrlConnection(mUrl, url, connection);
            }

            // Everything here must be set before getOutputStream below, which opens the connection
            // and sends the headers.
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(conTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            if (contentType != null && !contentType.isEmpty()) {
                Set<String> set = contentType.keySet();
                Iterator<String> iterator = set.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    connection.setRequestProperty(key, contentType.get(key));  //设置一般请求属性
                }
            }

            // The caller writes the body to this stream, closes it, then reads the reply through
            // message.connection.
            dataOutputStream = new DataOutputStream(connection.getOutputStream());
        } catch (IOException e) {
            // Only IOException is caught here, and the DNS service is told of the failure with
            // code -1.
            LogUtils.eTag(LOG_TAG, "HttpTools_postUploadMessage:IOException=" + e.getMessage());
            if (tcpDnsClient != null) {
                tcpDnsClient.onConnectionFailure(-1, mUrl, connection);
            }
            CommonLog.logException(e);
        }

        // Returned even after a failure, so callers must check for a null outputStream or
        // connection.
        PostUploadMessage message = new PostUploadMessage();
        message.connection = connection;
        message.outputStream = dataOutputStream;

        return message;
    }

    /**
     * Post upload.
     *
     * @param mUrl         the url
     * @param contentType  the content type
     * @param tcpDnsClient the tcp dns client
     * @return the post upload message
     */
    public static PostUploadMessage postUploadWithDefaults(String mUrl, HashMap<String, String> contentType,
                                                           IHttpRequestTcpDnsService tcpDnsClient) {
        // Both timeouts default to 6000 ms.
        return postUpload(mUrl, contentType, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, tcpDnsClient);
    }

    /**
     * Builds the cache key.
     *
     * @param uri the uri
     * @return the str
     */
    private static String buildCacheKey(URI uri) {
        // EncryptUtils gives uppercase MD5 hex; lowercasing yields the 32-digit file key that
        // deleteCacheFiles looks for.
        String url = uri.toString();
        return EncryptUtils.encryptMD5ToString(url).toLowerCase();
    }

    /**
     * Result of requestStream; inputStream is non-null only for a 200 response, and the connection
     * is left open for the caller.
     */
    public static class ResponseStreamMessage {
        /**
         * HTTP status, or -1 / RESULT_REQUEST_FAILED (-3) when the request threw.
         */
        public int responseCode;
        public InputStream inputStream;
        public HttpURLConnection connection;
        /**
         * "" when the Content-Type header has no charset or the request failed.
         */
        public String charset;
        /**
         * True when the final URL's path or query differs from the one requested.
         */
        public boolean redirected;
    }

    /**
     * Result of postStream; the same ownership rules as ResponseStreamMessage apply, but there is
     * no charset or redirect flag.
     */
    public static class PostResponseMessage {
        public int responseCode;
        public InputStream inputStream;
        public HttpURLConnection connection;
    }

    /**
     * Result of postUpload; outputStream is null if opening the connection failed.
     */
    public static class PostUploadMessage {
        public HttpURLConnection connection;
        public DataOutputStream outputStream;
    }

    /**
     * Result of requestBytes; it holds no live resources because the stream and connection are
     * already closed.
     */
    public static class ResponseBytesMessage {
        public int responseCode;
        public byte[] contentBytes;
        public String charset;
        public boolean redirected;
    }

    /**
     * Reads a body made of several concatenated gzip members: when one member ends, a new instance
     * is chained over the same PushbackInputStream so reads continue into the next member.
     */
    public static class MultiMemberGZIPInputStream extends GZIPInputStream {

        /**
         * Null in the first stream; every later member points straight to that first stream, not
         * to its immediate predecessor.
         */
        private MultiMemberGZIPInputStream previousStream;
        /**
         * Set only on the first stream, always to the newest member, so reads on the object the
         * caller holds go to the member being decoded.
         */
        private MultiMemberGZIPInputStream nextStream;
        /**
         * Set once the source has no byte left after a member, after which every read returns -1.
         */
        private boolean eof;
        /**
         * -1 means the inflater's default buffer size; any other value is reused for each
         * following member.
         */
        private int bufferSize = -1;

        public MultiMemberGZIPInputStream(InputStream in, int size) throws IOException {
            // The pushback buffer matches the inflater buffer size, so the leftover bytes unread
            // at the end of a member always fit; the super constructor reads the first gzip header
            // at once and can throw IOException.
            super(new PushbackInputStream(in, size), size);
            bufferSize = size;
        }

        public MultiMemberGZIPInputStream(InputStream in) throws IOException {
            // A 1024-byte pushback buffer is larger than GZIPInputStream's default 512-byte
            // buffer, so the leftover input always fits.
            super(new PushbackInputStream(in, 1024));
        }

        private MultiMemberGZIPInputStream(MultiMemberGZIPInputStream previousStream) throws IOException {
            super(previousStream.in);
            // Example: head A builds B, so B.previous = A and A.next = B; B then builds C, so
            // C.previous = B.previous = A and A.next = C.
            this.previousStream = previousStream.previousStream == null ? previousStream : previousStream.previousStream;
            this.previousStream.nextStream = this;
        }

        private MultiMemberGZIPInputStream(MultiMemberGZIPInputStream previousStream, int size) throws IOException {
            super(previousStream.in, size);
            bufferSize = size;
            this.previousStream = previousStream.previousStream == null ? previousStream : previousStream.previousStream;
            this.previousStream.nextStream = this;
        }

        @Override
        public int read(byte[] buf, int off, int len) throws IOException {
            // Only the member that hit the real end of input sets this; the head reaches it
            // through nextStream.
            if (eof)
                return -1;

            // Once a later member exists, the head just forwards to it.
            if (nextStream != null) {
                return nextStream.read(buf, off, len);
            }

            // -1 here means the current member, trailer included, is finished, not necessarily the
            // whole input.
            int c = super.read(buf, off, len);
            if (c == -1) {
                // push the unread bytes of the inflater's internal buffer back for the next member
                int n = inf.getRemaining() - 8;
                // inf.getRemaining() counts bytes in this.buf the inflater left unused; the first
                // 8 are this member's gzip trailer (CRC-32 and size), so, for example, 20
                // remaining pushes back the last 12 bytes, starting at this.len - 12.
                if (n > 0) {
                    ((PushbackInputStream) in).unread(this.buf, this.len - n, n);
                } else {
                    // No leftover bytes: one byte is read to tell real end of input apart from
                    // another member whose bytes are not buffered yet, then pushed back so the
                    // next header starts intact.
                    byte[] tmp = new byte[1];
                    if (in.read(tmp, 0, 1) == -1) {
                        eof = true;
                        return -1;
                    } else {
                        ((PushbackInputStream) in).unread(tmp, 0, 1);
                    }
                }

                // The new member's constructor reads its header from the pushback stream and
                // registers itself on the head, then fills the same buf region, so the caller sees
                // one continuous stream.
                MultiMemberGZIPInputStream gZIPInputStream = bufferSize == -1 ?
                        new MultiMemberGZIPInputStream(this) :
                        new MultiMemberGZIPInputStream(this, bufferSize);
                c = gZIPInputStream.read(buf, off, len);
            }
            return c;
        }
    }
}
