/*
 * Static HTTP helpers built on HttpURLConnection, plus management of an HttpResponseCache stored
 * in the app's cache directory under "httpcache". GET requests flow from getBytes and the
 * fetchString variants into getBytesMessage and then openStreamMessage. openStreamMessage opens
 * the connection, merges headers, adds gzip and a default User-Agent, detects redirects and
 * unwraps gzip bodies; getBytesMessage drains that stream into a byte array and disconnects.
 * postStreamMessage and postUploadMessage instead hand the open stream and connection back to the
 * caller. Most failures come back as negative responseCode values rather than exceptions, and
 * every method except the constructor starts with the same PatchProxy.proxy hook on the shared
 * changeQuickRedirect field.
 */
package com.evtanix.util;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.log.Log;
import com.integralblue.httpresponsecache.compat.Charsets;
import com.integralblue.httpresponsecache.compat.MD5;
import com.integralblue.httpresponsecache.compat.Strings;
import com.evtanix.baselib.http.HttpTools.MultiMemberGZIPInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assert;

/**
 * Holds only static members and nested result classes; the shared state is the changeQuickRedirect
 * field and the process-wide HttpResponseCache that installCache installs.
 */
public class HttpTools {
    /**
     * Log tag used by the POST methods; the GET and cache methods log under "HttpResponseCache"
     * instead.
     */
    static String LOG_TAG = "HttpTools";
    private static final String CACHE_TAG = "HttpResponseCache";
    /**
     * Passed to every PatchProxy.proxy call below; a method takes its normal path whenever the
     * proxy result reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    /**
     * Timeouts in milliseconds (20 s), used by the overloads that take no timeout arguments.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 20000;
    private static final int DEFAULT_READ_TIMEOUT = 20000;

    private static final String ENCODING_GZIP = "gzip";

    /**
     * Error codes are negative so they can never collide with a real HTTP status in responseCode;
     * ERROR_NO_NETWORK is chosen when HXNetworkManager reports the network unavailable, otherwise
     * ERROR_NETWORK_FAILURE.
     */
    public static final int ERROR_NO_NETWORK = -1;
    public static final int ERROR_UNUSED = -2;
    public static final int ERROR_NETWORK_FAILURE = -3;//其他异常
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_FORBIDDEN = 403;
    
    /**
     * Private so the class cannot be instantiated; all access is through the static methods.
     */
    private HttpTools() {

    }

    // 关闭缓存
    public static void closeCache() {
        // When the hook reports isSupported, the method returns at once and the cache is left
        // alone; the same early-return pattern opens each method below.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // getInstalled() returns null when installCache was never called or failed, so closing
            // in that state does nothing.
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null) {
                cache.close();
            }
        } catch (Exception e) {
            Log.error("HttpResponseCache", "HttpTools_close:Failed to close:" + e);
            e.printStackTrace();
        }
    }

    // 删除缓存文件
    public static void deleteCacheFiles(Context context, URI uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 110961, new Class[]{Context.class, URI.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null URI is ignored silently rather than raising an error.
        if (uri == null)
            return;

        // The key is the MD5 hex of the URI string, which is also the file-name stem used for the
        // cache entry.
        String cacheKey = cacheKey(uri);
        if (cacheKey == null || cacheKey.length() == 0)
            return;

        // This must match the directory passed to HttpResponseCache.install in installCache, or
        // nothing will be found to delete.
        String cachePath = context.getCacheDir().getAbsolutePath() + File.separator + "httpcache" + File.separator;
        // Both the ".0" and ".1" files that share the key are removed, and each is checked
        // separately because either may exist alone.
        File file = new File(cachePath + cacheKey + ".0");
        File file1 = new File(cachePath + cacheKey + ".1");
        if (file.exists()) {
            file.delete();
            Log.info("HttpResponseCache", "HttpTools_deleteErrorFile:" + cacheKey + ".0" + "|" + uri + "删除成功");
        }
        if (file1.exists()) {
            file1.delete();
            Log.info("HttpResponseCache", "HttpTools_deleteErrorFile:" + cacheKey + ".1" + "|" + uri + "删除成功");
        }
    }

    /**
     * Returns the text after the first "=" in the first match of p within str, with a further
     * replaceAll applied to it. It returns "" when nothing matches, and also when p or str is
     * null, because the resulting exception is caught. Example: "text/html; charset=utf-8" with
     * the charset pattern matches "charset=utf-8", which becomes "utf-8". That value passes
     * through the replaceAll unchanged, because it holds none of the class characters that the
     * second pattern needs.
     */
    public static String extractCharset(Pattern p, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{p, str}, null, changeQuickRedirect, true, 110963, new Class[]{Pattern.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Matcher matcher = p.matcher(str);
            if (matcher != null && matcher.find()) {
                String f = matcher.group();
                f = f.substring(f.indexOf("=") + 1).replaceAll("[\"|/|/|/s].*[/>|>]", "");
                return f;
            }
        } catch (Exception e) {
        }
        return "";
    }

    // 刷新缓存
    private static void flushCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110958, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            if (cache != null) {
                cache.flush();
            }
        } catch (Exception e) {
            Log.error("HttpResponseCache", "HttpTools_flush:Failed to flush " + e);
            e.printStackTrace();
        }
    }

    /**
     * Same as getBytesMessage with the 20 s default connect and read timeouts.
     */
    public static ResponseBytesMessage getBytes(String mUrl, HashMap<String, String> headers, boolean isHttpGzip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mUrl, headers, new Byte(isHttpGzip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110954, new Class[]{String.class, HashMap.class, boolean.class}, ResponseBytesMessage.class);
        if (proxy.isSupported) {
            return (ResponseBytesMessage) proxy.result;
        }
        return getBytesMessage(mUrl, headers, isHttpGzip, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    /**
     * Returns null for a null or empty URL, or when openStreamMessage returns null (empty URL or
     * called on the main thread). Otherwise it always returns a message whose responseCode is the
     * HTTP status or a negative error code. contentBytes is non-null only when a 200 body was read
     * completely. The whole body is held in memory.
     */
    public static ResponseBytesMessage getBytesMessage(String mUrl, HashMap<String, String> headers, boolean isHttpGzip, int connectTimeOut, int readTimeOut) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mUrl, headers, new Byte(isHttpGzip ? (byte) 1 : (byte) 0), new Integer(connectTimeOut), new Integer(readTimeOut)}, null, changeQuickRedirect, true, 110959, new Class[]{String.class, HashMap.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, ResponseBytesMessage.class);
        if (proxy.isSupported) {
            return (ResponseBytesMessage) proxy.result;
        }

        if (mUrl == null || mUrl.length() == 0)
            return null;
        ResponseStreamMessage stm = openStreamMessage(mUrl, headers, isHttpGzip, connectTimeOut, readTimeOut);

        if (stm == null) {
            return null;
        }

        ResponseBytesMessage msg = new ResponseBytesMessage();
        msg.responseCode = stm.responseCode;
        byte[] buff;
        int totalLength = 0;
        int bytesRead;

        HttpURLConnection connection = stm.connection;
        InputStream in = stm.stream;
        // A redirect flag is carried over even when no body is read.
        msg.urlChanged = stm.urlChanged;
        // The stream is non-null only for HTTP 200; any other status skips reading and only
        // disconnects.
        if (in != null) {
            ByteArrayOutputStream out = null;
            try {
                buff = new byte[1024];
                out = new ByteArrayOutputStream();
                // Reads in 1 KB chunks until end of stream; totalLength serves only the debug log
                // below.
                while ((bytesRead = in.read(buff)) != -1) {
                    totalLength += bytesRead;
                    out.write(buff, 0, bytesRead);
                }
                out.flush();
                // contentBytes is set only after the loop finishes, so a read failure part-way
                // leaves it null and discards partial data.
                msg.contentBytes = out.toByteArray();
                Pattern p = Pattern.compile("charset.*=.*>?", Pattern.CASE_INSENSITIVE);
                // Charset comes from the Content-Type header; it is "" when the header lacks a
                // charset or is absent.
                msg.charset = extractCharset(p, connection.getContentType());

                Log.debug("HttpResponseCache", "HttpTools_getBytesMessage:mUrl=" + mUrl + ",totalLength=" + totalLength + ", " + "contentLength=" + connection.getContentLength() + ",in=" + in + ",msg.contentBytes=" + (msg.contentBytes != null ? new String(msg.contentBytes) : null));
            } catch (IOException e) {
                // A read or processing failure replaces the HTTP status with a negative error code
                // even though the status was 200.
                msg.responseCode = HXNetworkManager.isNetworkUnavailable() ? ERROR_NO_NETWORK : ERROR_NETWORK_FAILURE;
                Log.error("HttpResponseCache", "HttpTools_getBytesMessage:IOException=" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                msg.responseCode = HXNetworkManager.isNetworkUnavailable() ? ERROR_NO_NETWORK : ERROR_NETWORK_FAILURE;
                Log.error("HttpResponseCache", "HttpTools_getBytesMessage:Exception=" + e.getMessage());
                e.printStackTrace();
            } finally {
                // Everything is closed and disconnected here, because the byte result carries no
                // connection for the caller to release.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else if (connection != null) {
            // Non-200 responses still get their connection released.
            connection.disconnect();
        }
        return msg;
    }

    /**
     * Returns the open stream and connection; the caller must close the stream and disconnect the
     * connection when done.
     */
    public static ResponseStreamMessage getStreamMessage(String mUrl, HashMap<String, String> headers, boolean isHttpGzip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mUrl, headers, new Byte(isHttpGzip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110955, new Class[]{String.class, HashMap.class, boolean.class}, ResponseStreamMessage.class);
        if (proxy.isSupported) {
            return (ResponseStreamMessage) proxy.result;
        }
        return openStreamMessage(mUrl, headers, isHttpGzip, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    /**
     * Returns null for a null or empty URL or when called on the main thread; otherwise it always
     * returns a message, even after a failure. On failure the stream is null, responseCode is
     * negative, and connection may still be set and need disconnecting.
     */
    public static ResponseStreamMessage openStreamMessage(String mUrl, HashMap<String, String> headers, boolean isHttpGzip, int connectTimeOut, int readTimeOut) {
        // Stays "" unless a 200 response with a stream is received.
        String charset = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mUrl, headers, new Byte(isHttpGzip ? (byte) 1 : (byte) 0), new Integer(connectTimeOut), new Integer(readTimeOut)}, null, changeQuickRedirect, true, 110960, new Class[]{String.class, HashMap.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, ResponseStreamMessage.class);
        if (proxy.isSupported) {
            return (ResponseStreamMessage) proxy.result;
        }
        Log.debug("HttpResponseCache", "HttpTools_getStreamMessage:mUrl=" + mUrl);
        if (mUrl == null || mUrl.length() == 0) {
            return null;
        }
        // Network I/O is refused on the main looper by returning null instead of throwing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        InputStream in = null;
        int responseCode;
        HttpURLConnection connection = null;
        boolean urlChanged = false;
        try {
            // Surrounding whitespace is trimmed before the URL is parsed; a malformed URL ends in
            // the generic Exception branch.
            connection = (HttpURLConnection) (new URL(mUrl.trim())).openConnection();
            connection.setDoInput(true);

            boolean containsAcceptEncoding = false;
            boolean containsUserAngent = false;

            if (headers != null) {
                Iterator<String> it = headers.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    // Entries with a null or empty key or value are skipped rather than sent as
                    // blank headers.
                    if (key == null || key.length() == 0) {
                        continue;
                    }
                    String val = headers.get(key);
                    if (val == null || val.length() == 0) {
                        continue;
                    }
                    // Accept-Encoding is matched case-insensitively, but User-Agent only with that
                    // exact case. Example: "deflate" becomes "deflate,gzip", while "gzip, deflate"
                    // is kept as is because it already starts with gzip.
                    if (isHttpGzip && key.equalsIgnoreCase("Accept-Encoding")) {
                        if (val.indexOf(ENCODING_GZIP) != 0) {
                            val += ("," + ENCODING_GZIP);
                        }
                        containsAcceptEncoding = true;
                    } else if (key.equals("User-Agent")) {
                        containsUserAngent = true;
                    }
                    // addRequestProperty appends rather than replaces, so a header repeated with
                    // different case is sent twice.
                    connection.addRequestProperty(key, val);
                }
            }
            // When gzip is requested and the caller gave no Accept-Encoding, gzip is asked for
            // explicitly.
            if (isHttpGzip && !containsAcceptEncoding) {
                connection.addRequestProperty("Accept-Encoding", ENCODING_GZIP);
            }

            // The default User-Agent is added only when the caller's headers had no exact
            // "User-Agent" key.
            if (!containsUserAngent) {
                StringBuilder sb = new StringBuilder();
                sb.append("platform=gphone").append("&").append("version=").append("AF037.08.211.1.1");
                connection.addRequestProperty("User-Agent", sb.toString());
            }
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);
            connection.connect();

            //判断是否有重定向
            String oldRelease = connection.getURL().getFile();
            // getResponseCode sends the request and follows redirects, so comparing
            // getURL().getFile() (path plus query) from before and after shows whether one
            // happened. A redirect to another host with the same path and query leaves urlChanged
            // false.
            responseCode = connection.getResponseCode();
            String newRelease = connection.getURL().getFile();
            urlChanged = !TextUtils.equals(oldRelease, newRelease);
            // Only status 200 yields a stream; 3xx left unfollowed, 4xx and 5xx return just the
            // code and connection.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();

                if (in != null) {
                    String responseAcceptEncoding = connection.getContentEncoding();
                    Pattern p = Pattern.compile("charset.*=.*>?", Pattern.CASE_INSENSITIVE);
                    charset =extractCharset(p,connection.getContentType());
                    Log.info("HttpResponseCache", ("HttpTools_getStreamMessage:responseAcceptEncoding=" + responseAcceptEncoding));
                    // The comparison is exact and case-sensitive, so only a Content-Encoding of
                    // exactly "gzip" wraps the stream for decompression.
                    if (ENCODING_GZIP.equals(responseAcceptEncoding)) {
                        in = new MultiMemberGZIPInputStream(in);
                    }
                    flushCache();
                }
            }
        } catch (UnknownHostException e) {
            // UnknownHostException is checked first so its log names DNS failure, but all three
            // branches set responseCode the same way.
            responseCode = HXNetworkManager.isNetworkUnavailable() ? ERROR_NO_NETWORK : ERROR_NETWORK_FAILURE;
            Log.error("HttpResponseCache", "HttpTools_getStreamMessage:UnknownHostException=" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            responseCode = HXNetworkManager.isNetworkUnavailable() ? ERROR_NO_NETWORK : ERROR_NETWORK_FAILURE;
            Log.error("HttpResponseCache", "HttpTools_getStreamMessage:IOException=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            responseCode = HXNetworkManager.isNetworkUnavailable() ? ERROR_NO_NETWORK : ERROR_NETWORK_FAILURE;
            Log.error("HttpResponseCache", "HttpTools_getStreamMessage:Exception=" + e.getMessage());
            e.printStackTrace();
        }
        // Built on both success and failure so callers always get the code; charset and stream
        // keep their defaults when no 200 was received.
        ResponseStreamMessage responseStreamMessage = new ResponseStreamMessage();
        responseStreamMessage.charset = charset;
        responseStreamMessage.responseCode = responseCode;
        responseStreamMessage.stream = in;
        responseStreamMessage.connection = connection;
        responseStreamMessage.urlChanged = urlChanged;
        Log.debug("HttpResponseCache", "HttpTools_getStreamMessage:responseCode=" + responseCode);
        return responseStreamMessage;
    }

    // 初始化缓存
    public static void installCache(Context context) {
        // Installs a 5 MiB (5 * 1024 * 1024 = 5,242,880 bytes) cache in the app cache dir's
        // "httpcache" folder, the same path deleteCacheFiles and closeCache rely on.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110956, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        String cachePath = null;
        try {
            cachePath = context.getCacheDir().getAbsolutePath() + File.separator + "httpcache";
            HttpResponseCache.install(new File(cachePath), 5 * 1024 * 1024);
        } catch (Exception e) {
            // cachePath can still be null here when getCacheDir itself threw, which is why it is
            // logged as part of the message.
            Log.error("HttpResponseCache", "HttpTools_install:Failed to set up HttpResponseCache_install:path=" + cachePath + ",e=" + e);
            e.printStackTrace();
        }
    }

    /**
     * Sends param as a form-encoded POST with fixed headers and the default timeouts;
     * Accept-Encoding is added only when gzip is requested. The caller must close the returned
     * stream and disconnect the connection.
     */
    public static PostResponseMessage postMessage(String Url, String param, boolean isHttpGzip) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Url, param, new Byte(isHttpGzip ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110965, new Class[]{String.class, String.class, Boolean.TYPE}, PostResponseMessage.class);
        if (proxy.isSupported) {
            return (PostResponseMessage) proxy.result;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Charset", "utf-8");
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", CONTENT_TYPE_FORM);
        headers.put("User-Agent", "platform=gphone&version=AF037.08.211");
        if (isHttpGzip) {
            headers.put("Accept-Encoding", "gzip");
        }
        return postStreamMessage(Url, headers, param, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    public static PostResponseMessage postStreamMessage(String Url, HashMap<String, String> headers, String param, int connectTimeOut, int readTimeOut) {
        InputStream in = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Url, headers, param, new Integer(connectTimeOut), new Integer(readTimeOut)}, null, changeQuickRedirect, true, 110966, new Class[]{String.class, HashMap.class, String.class, Integer.TYPE, Integer.TYPE}, PostResponseMessage.class);
        if (proxy.isSupported) {
            return (PostResponseMessage) proxy.result;
        }

        Log.debug(LOG_TAG, "HttpTools_postStreamMessage:Url=" + Url);
        if (Url == null || Url.length() == 0) {
            return null;
        }

        // Unlike openStreamMessage, a main-thread call here throws an AssertionError before the
        // try block, so it reaches the caller uncaught.
        Assert.assertTrue(Looper.myLooper() != Looper.getMainLooper());

        // Starts as ERROR_NO_NETWORK and is overwritten by the real status or by the catch
        // branches.
        int responseCode = ERROR_NO_NETWORK;
        HttpURLConnection connection = null;
        String key = null;
        try {
            connection = (HttpURLConnection) (new URL(Url.trim())).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            // POST responses bypass the HttpResponseCache entirely.
            connection.setUseCaches(false);

            if (headers != null && !headers.isEmpty()) {
                for (Iterator<String> iterator = headers.keySet().iterator(); iterator.hasNext();) {
                    key = (String) iterator.next();
                    // setRequestProperty replaces any earlier value for the same key, so each
                    // header ends up with one value.
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            // A body is written only for non-empty param; param.getBytes() encodes with the
            // platform default charset, not the "Charset" header.
            if (param != null && param.length() != 0) {
                DataOutputStream dataoutputstream = new DataOutputStream(connection.getOutputStream());
                dataoutputstream.write(param.getBytes());
                dataoutputstream.flush();
                dataoutputstream.close();
            }
            // The response is requested only after the body stream is closed, so the full request
            // is sent first.
            responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                if (in != null) {
                    String responseContentGzip = connection.getContentEncoding();
                    Log.info(LOG_TAG, "HttpTools_postStreamMessage:responseAcceptEncoding=" + responseContentGzip);
                    // As in openStreamMessage, only an exact "gzip" Content-Encoding is unwrapped,
                    // and only for status 200.
                    if (ENCODING_GZIP.equals(responseContentGzip)) {
                        in = new MultiMemberGZIPInputStream(in);
                    }
                    flushCache();
                }
            }
        } catch (UnknownHostException e) {
            responseCode = HXNetworkManager.isNetworkUnavailable() ? ERROR_NO_NETWORK : ERROR_NETWORK_FAILURE;
            Log.error(LOG_TAG, "HttpTools_postStreamMessage:UnknownHostException=" + e.getMessage());
            Log.printStackTrace(e);
        } catch (IOException e) {
            responseCode = HXNetworkManager.isNetworkUnavailable() ? ERROR_NO_NETWORK : ERROR_NETWORK_FAILURE;
            Log.error(LOG_TAG, "HttpTools_postStreamMessage:IOException=" + e.getMessage());
            Log.printStackTrace(e);
        } catch (Exception e) {
            responseCode = HXNetworkManager.isNetworkUnavailable() ? ERROR_NO_NETWORK : ERROR_NETWORK_FAILURE;
            Log.error(LOG_TAG, "HttpTools_postStreamMessage:Exception=" + e.getMessage());
            Log.printStackTrace(e);
        }

        // The stream is left open and the connection connected; releasing both is the caller's
        // job.
        PostResponseMessage msg = new PostResponseMessage();
        msg.responseCode = responseCode;
        msg.stream = in;
        msg.connection = connection;
        Log.debug(LOG_TAG, "HttpTools_getStreamMessage:responseCode=" + responseCode);
        return msg;
    }

    /**
     * Opens a POST connection and returns its request-body stream without sending anything. The
     * caller writes the body, closes the stream and then reads the response through
     * msg.connection. It returns null for an empty URL and throws an AssertionError on the main
     * thread.
     */
    public static PostUploadMessage postUploadMessage(String Url, HashMap<String, String> headers, int connectTimeOut, int readTimeOut) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Url, headers, new Integer(connectTimeOut), new Integer(readTimeOut)}, null, changeQuickRedirect, true, 110964, new Class[]{String.class, HashMap.class, Integer.TYPE, Integer.TYPE}, PostUploadMessage.class);
        if (proxy.isSupported) {
            return (PostUploadMessage) proxy.result;
        }

        Log.debug(LOG_TAG, "HttpTools_postUploadMessage:Url=" + Url);
        if (Url == null || Url.length() == 0) {
            return null;
        }

        Assert.assertTrue(Looper.myLooper() != Looper.getMainLooper());
        HttpURLConnection connection = null;
        DataOutputStream out = null;
        String key = null;
        try {
            connection = (HttpURLConnection) (new URL(Url.trim())).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            if (headers != null && !headers.isEmpty()) {
                for (Iterator<String> iterator = headers.keySet().iterator(); iterator.hasNext();) {
                    key = (String) iterator.next();
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            // getOutputStream connects to the server, so connection failures surface here as
            // IOException.
            out = new DataOutputStream(connection.getOutputStream());
        } catch (IOException e) {
            // Only IOException is caught, so the returned stream is null after a failure while
            // connection may be non-null; other exceptions propagate.
            Log.error(LOG_TAG, "HttpTools_postUploadMessage:IOException=" + e.getMessage());
            Log.printStackTrace(e);
        }
        PostUploadMessage msg = new PostUploadMessage();
        msg.connection = connection;
        msg.stream = out;

        return msg;
    }

    /**
     * Result of postStreamMessage: stream is non-null only for a 200, responseCode is the HTTP
     * status or a negative error code.
     */
    public static class PostResponseMessage {
        public InputStream stream;
        public int responseCode;
        public HttpURLConnection connection;
    }

    /**
     * Fully read result of getBytesMessage; nothing in it needs closing.
     */
    public static class ResponseBytesMessage {
        public byte[] contentBytes;
        public String charset;
        public int responseCode;
        public boolean urlChanged;
    }

    /**
     * Open result of openStreamMessage; stream and connection must be released by whoever receives
     * it.
     */
    public static class ResponseStreamMessage {
        public InputStream stream;
        public int responseCode;
        public HttpURLConnection connection;
        public String charset;
        public boolean urlChanged;
    }

    /**
     * Request-body stream plus connection from postUploadMessage.
     */
    public static class PostUploadMessage {
        public DataOutputStream stream;
        public HttpURLConnection connection;
    }

    /**
     * GET with gzip, no cookie and no custom User-Agent, decoding the body as UTF-8; returns null
     * on any failure.
     */
    @Nullable
    public static String fetchString(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 110967, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return fetchStringWithCookie(url, false, "UTF-8");
    }

    /**
     * Uses the given connect timeout with the default 20 s read timeout and always decodes as
     * UTF-8, ignoring the charset in the result. It returns null when no body was read; a null url
     * throws an exception that is caught and logged, also giving null.
     */
    public static String fetchStringWithTimeout(String url, int connectTimeOut){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url,new Integer(connectTimeOut)}, null, changeQuickRedirect, true, 110970, new Class[]{String.class, int.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = null;
        try {
            ResponseBytesMessage msg = getBytesMessage(url.trim(),
                    null, true, connectTimeOut, DEFAULT_READ_TIMEOUT);
            if (msg!= null) {
                if (msg.contentBytes != null) {
                    str = new String(msg.contentBytes, "utf-8");
                } else {
                    Log.warn("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg.contentBytes=null, code=" + msg.responseCode);
                }
            } else {
                Log.error("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg=null");
            }
        } catch (IOException e) {
            Log.printStackTrace(e);
        } catch (Exception e) {
            Log.error(LOG_TAG, e.toString());
        }
        return str;
    }

    /**
     * Delegates with an empty User-Agent, so the default User-Agent from openStreamMessage is
     * used.
     */
    @Nullable
    public static String fetchStringWithCookie(String url,boolean isAppendCookie,String charsetName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url,new Byte(isAppendCookie ? (byte) 1 : (byte) 0),charsetName}, null, changeQuickRedirect, true, 110968, new Class[]{String.class, boolean.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return fetchStringWithUserAgent(url,isAppendCookie,"",charsetName);
    }

    @Nullable
    public static String fetchStringWithUserAgent(String url,boolean isAppendCookie,String UAContent,String charsetName){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url,new Byte(isAppendCookie ? (byte) 1 : (byte) 0),UAContent,charsetName}, null, changeQuickRedirect, true, 110969, new Class[]{String.class, boolean.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = null;
        try {
            HashMap<String, String> psHash = null;
            if(isAppendCookie) {
                psHash = new HashMap<>();
                psHash.put("cookie", AppProvider.instance.getCookie(charsetName));
            }
            // An empty UAContent adds no header, which leaves openStreamMessage to add its default
            // User-Agent.
            if (!TextUtils.isEmpty(UAContent)){
                if (psHash == null) {
                    psHash = new HashMap<>();
                }
                psHash.put("User-Agent",UAContent);
            }
            ResponseBytesMessage msg = HttpTools.getBytes(url.trim(),
                    psHash, true);
            if (msg!= null) {
                if (msg.contentBytes != null) {
                    str = new String(msg.contentBytes, charsetName);
                } else {
                    Log.warn("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg.contentBytes=null, code=" + msg.responseCode);
                }
            } else {
                Log.error("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg=null");
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return str;
    }

    /**
     * MD5 over the UTF-8 bytes of uri.toString(), rendered as a hex string. This gives the same
     * key for the same URI string, which deleteCacheFiles uses to locate the cache entry's files.
     */
    private static String cacheKey(URI uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 110962, new Class[]{URI.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        byte[] md5bytes = new MD5().digest(Strings.getBytes(uri.toString(), Charsets.UTF_8));
        return Strings.bytesToHexString(md5bytes, false);
    }
}
