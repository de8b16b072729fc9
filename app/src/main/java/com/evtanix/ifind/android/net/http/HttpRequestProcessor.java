/*
 * Runs the GET and POST requests that HttpRequest describes and reports each outcome to an
 * HttpRequestListener through onSuccess, onError or onTimeout. There are two paths. execute queues
 * work on a bounded thread pool and sends it through a DefaultHttpClient, going through
 * executeHttp or executeHttps, then doGet or doPost (with buildEntity), then handleResponse.
 * performRequest and fetchHeaders block the caller and use HttpURLConnection, going through
 * openConnection, sendRequest, readConnection and readResponseBody. On a 200 both paths read the
 * whole body into a byte array, unwrap gzip and pass along a charset that extractCharset pulls
 * from Content-Type. Every method first defers to PatchProxy and skips its own body when the proxy
 * reports isSupported.
 */
package com.evtanix.ifind.android.net.http;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.netmodule.inter.HttpRequestListener;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor.DiscardOldestPolicy;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressLint({"NewApi"})
public class HttpRequestProcessor {
    // Passed to every PatchProxy.proxy call in this class; a supported result replaces the
    // method's own logic.
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 10000;
    private static final int BUFFER_SIZE = 1024;
    public static final int CORE_POOL_SIZE = 3;
    public static final int MAX_POOL_SIZE = 5;
    // Only execute submits work here, so callbacks on that path arrive on pool threads, not on the
    // caller's thread.
    private ThreadPoolExecutor executor;

    public HttpRequestProcessor() {
        // execute dereferences executor, which only the unpatched branch of initExecutor assigns.
        initExecutor();
    }

    // Builds an HttpURLConnection for request.url and copies every entry of request.headers onto
    // it, but does not connect. A malformed URL or an I/O error goes to onError and yields null.
    // An IllegalArgumentException from getUri is not caught here and reaches the caller.
    private HttpURLConnection openConnection(HttpRequest request, HttpRequestListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 61138, new Class[]{HttpRequest.class, HttpRequestListener.class}, HttpURLConnection.class);
        if(result.isSupported) {
            return (HttpURLConnection)result.result;
        } else {
            HttpURLConnection conn = null;

            try {
                URL url = request.getUri().toURL();
                if(request.scheme.equals("http")) {
                    conn = (HttpURLConnection)url.openConnection();
                } else if(request.scheme.equals("https")) {
                    // Only these two schemes assign conn, and the header loop below skips setting
                    // headers while conn is null.
                    conn = (HttpsURLConnection)url.openConnection();
                }

                // Headers have to be set before the connection is opened, so they go on here;
                // sendRequest adds Accept-Encoding, the method and the timeouts afterwards, still
                // before connect().
                Iterator it = request.headers.entrySet().iterator();

                while(it.hasNext()) {
                    Entry header = (Entry)it.next();
                    String key = (String)header.getKey();
                    String value = (String)header.getValue();
                    if(conn != null) {
                        conn.setRequestProperty(key, value);
                    }
                }
            } catch (MalformedURLException e) {
                listener.onError("MalformedURLException :" + e.getMessage(), request.url);
                Log.printStackTrace(e);
            } catch (IOException e) {
                listener.onError("IOException :" + e.getMessage(), request.url);
                Log.printStackTrace(e);
            }

            return conn;
        }
    }

    // Finds the first match of pt in raw, keeps the text after the first '=', then removes
    // everything from the first quote, '|', '/' or 's' up to a closing '/', '>' or '|' later in
    // the text. Example with the callers' pattern: "text/html; charset=UTF-8" matches
    // "charset=UTF-8" and yields "UTF-8", which has none of those characters. If nothing matches,
    // or any exception occurs (for instance a null raw), the result is "".
    public static String extractCharset(Pattern pt, String raw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pt, raw}, (Object)null, changeQuickRedirect, true, 61136, new Class[]{Pattern.class, String.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            String charset = "";

            try {
                Matcher matcher = pt.matcher(raw);
                if(matcher != null && matcher.find()) {
                    String match = matcher.group();
                    // The search uses indexOf on the matched text, not on raw, so an '=' earlier
                    // in the header value does not affect the result.
                    charset = match.substring(match.indexOf("=") + 1).replaceAll("[\"|/|/|/s].*[/>|>]", "");
                }
            } catch (Exception e) {
                ;
            }

            return charset;
        }
    }

    // Builds a new DefaultHttpClient for each call, with 10000 ms connect and socket timeouts and
    // the user agent from ModuleManager's proxy. It dispatches on method (0 GET, 1 POST) and
    // returns silently if request or listener is null.
    private void executeHttp(HttpRequest request, HttpRequestListener listener) {
        if(!PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 61134, new Class[]{HttpRequest.class, HttpRequestListener.class}, Void.TYPE).isSupported) {
            if(request != null && listener != null) {
                BasicHttpParams params = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(params, 10000);
                HttpConnectionParams.setSoTimeout(params, 10000);
                HttpProtocolParams.setUserAgent(params, ModuleManager.getModuleProxy().getUserAgent());
                DefaultHttpClient client = new DefaultHttpClient(params);
                if(request.method == 0) {
                    this.doGet(client, request, listener);
                } else if(request.method == 1) {
                    this.doPost(client, request, listener);
                } else {
                    listener.onError("the method is unsupported", request.url);
                }
                // doGet and doPost catch every Exception and read the response body fully before
                // returning, so the client is shut down only after the response is consumed, on
                // both success and failure.
                client.getConnectionManager().shutdown();

            }
        }
    }

    // Unlike executeHttp, this reuses the client from HttpsClientBuilder.getInstance() and does
    // not shut it down; no timeout or user agent is set here.
    private void executeHttps(HttpRequest request, HttpRequestListener listener) {
        if(!PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 61135, new Class[]{HttpRequest.class, HttpRequestListener.class}, Void.TYPE).isSupported) {
            if(request != null && listener != null) {
                HttpsClientBuilder client = HttpsClientBuilder.getInstance();
                DefaultHttpClient httpClient = client.getHttpClient();
                if(request.method == 0) {
                    this.doGet(httpClient, request, listener);
                } else if(request.method == 1) {
                    this.doPost(httpClient, request, listener);
                } else {
                    listener.onError("the method is unsupported", request.url);
                }

            }
        }
    }

    // Turns entityType into a request entity. Type 0 becomes a UTF-8 form body, for example
    // {a=1,b=x y} becomes "a=1&b=x+y" in HashMap iteration order. Type 1 sends body as a UTF-8
    // StringEntity, and type 2 adds one multipart part per entry of parts. Any other type returns
    // null, which doPost passes straight to setEntity.
    private HttpEntity buildEntity(HttpRequest request) throws UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 61133, new Class[]{HttpRequest.class}, HttpEntity.class);
        if(result.isSupported) {
            return (HttpEntity)result.result;
        } else if(request.entityType == 0) {
            ArrayList pairs = new ArrayList();

            Entry entry;
            // The add sits in the for-update clause, so it runs after the body has assigned entry;
            // each params entry becomes exactly one pair.
            for(Iterator iterator = request.params.entrySet().iterator(); iterator.hasNext(); pairs.add(new BasicNameValuePair((String)entry.getKey(), (String)entry.getValue()))) {
                entry = (Entry)iterator.next();
            }

            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(pairs, "UTF-8");
            return formEntity;
        } else if(1 == request.entityType) {
            StringEntity stringEntity = new StringEntity(request.body, "UTF-8");
            return stringEntity;
        } else if(2 == request.entityType) {
            MultipartEntity multipartEntity = new MultipartEntity();
            Iterator iterator = request.parts.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                multipartEntity.addPart((String)entry.getKey(), (ContentBody)entry.getValue());
            }

            return multipartEntity;
        } else {
            return null;
        }
    }

    // Parameter values are URL-encoded as UTF-8 and appended to the URL. The first pair is prefixed
    // with "?" and the rest with "&", e.g. {a=1,b=2} gives "?a=1&b=2", in HashMap iteration order.
    // A URL that already has a query string gets "&" before the first pair instead.
    private void doGet(DefaultHttpClient httpclient, HttpRequest request, HttpRequestListener listener) {
        if(!PatchProxy.proxy(new Object[]{httpclient, request, listener}, this, changeQuickRedirect, false, 61132, new Class[]{DefaultHttpClient.class, HttpRequest.class, HttpRequestListener.class}, Void.TYPE).isSupported) {
            if(request != null && httpclient != null && listener != null) {
                HttpGet httpGet;
                try {
                    // A bad URL makes getUri throw IllegalArgumentException, which ends in the
                    // final catch(Exception) as onError.
                    URL url = request.getUri().toURL();
                    String query = "";

                    HashMap headerCollections;
                    for(Iterator iterator = request.params.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        String key = (String)entry.getKey();
                        String value = (String)entry.getValue();
                        if(query.length() <= 0) {
                            query = query + (url.getQuery() == null ? "?" : "&") + key + "=" + URLEncoder.encode(value, "UTF-8");
                        } else {
                            query = query + "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
                        }
                    }

                    httpGet = new HttpGet(url.toString() + query);
                    // This only asks for gzip; handleResponse unwraps the body only when the
                    // server answers with a gzip Content-Encoding.
                    if(request.acceptGzip) {
                        httpGet.addHeader("Accept-Encoding", "gzip");
                    }

                    headerCollections = request.headers;
                    Iterator headerIterator = headerCollections.keySet().iterator();

                    while(headerIterator.hasNext()) {
                        String name = (String)headerIterator.next();
                        String value = (String)headerCollections.get(name);
                        // addHeader appends rather than replaces, so a caller-supplied
                        // Accept-Encoding is sent alongside the gzip one.
                        httpGet.addHeader(name, value);
                    }

                    // This blocks the pool thread until the response head arrives, and then
                    // handleResponse reads the body on the same thread.
                    HttpResponse httpResponse = httpclient.execute(httpGet);
                    this.handleResponse(request, httpclient, httpResponse, listener);
                } catch (MalformedURLException e) {
                    listener.onError("MalformedURLException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    listener.onError("UnsupportedEncodingException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    listener.onError("ClientProtocolException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (ConnectTimeoutException e) {
                    listener.onTimeout("connect timeout", request.url);
                } catch (SocketTimeoutException e) {
                    listener.onTimeout("response return timeout", request.url);
                } catch (IOException e) {
                    listener.onError("IOException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (Exception e) {
                    listener.onError("Exception :" + e.getMessage(), request.url);
                    e.printStackTrace();
                }

            }
        }
    }

    // The pool has 3 core threads and at most 5, a queue of 20, and a 60 s idle timeout that also
    // applies to core threads. Threads 4 and 5 start only once the queue is full. With 5 busy
    // threads and 20 waiting requests, a 26th submission makes DiscardOldestPolicy drop the
    // longest-waiting request, whose listener then gets no callback.
    private void initExecutor() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61128, new Class[0], Void.TYPE).isSupported) {
            this.executor = new ThreadPoolExecutor(3, 5, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue(20), new DiscardOldestPolicy());
            this.executor.allowCoreThreadTimeOut(true);
        }
    }

    // Used on the HttpURLConnection path. It unwraps gzip when contentEncoding says so
    // (case-insensitively), reads the stream to the end in 1024-byte chunks and calls onSuccess
    // with the bytes and a charset taken from charsetContent. The charset is "" when
    // charsetContent is empty or has no match. A null stream returns without any callback.
    private void readResponseBody(InputStream inputStream, String contentEncoding, String charsetContent, HttpRequestListener listener, HttpRequest request) {
        if(!PatchProxy.proxy(new Object[]{inputStream, contentEncoding, charsetContent, listener, request}, this, changeQuickRedirect, false, 61143, new Class[]{InputStream.class, String.class, String.class, HttpRequestListener.class, HttpRequest.class}, Void.TYPE).isSupported) {
            if(inputStream != null) {
                try {
                    String charset;
                    InputStream input = inputStream;
                    if("gzip".equalsIgnoreCase(contentEncoding)) {
                        input = new GZIPInputStream(inputStream);
                    }

                    // Flag 2 is Pattern.CASE_INSENSITIVE, so "Charset=" also matches, and the
                    // greedy .* runs to the end of the value.
                    Pattern pattern = Pattern.compile("charset.*=.*>?", 2);
                    byte[] buffer = new byte[1024];
                    charset = "";
                    if(!TextUtils.isEmpty(charsetContent)) {
                        charset = extractCharset(pattern, charsetContent);
                    }

                    BufferedInputStream in = new BufferedInputStream(input);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();

                    int length;
                    while((length = in.read(buffer, 0, 1024)) != -1) {
                        out.write(buffer, 0, length);
                    }

                    byte[] bytes = out.toByteArray();
                    // The listener receives the complete body as one array; the streams are closed
                    // only after the callback returns.
                    listener.onSuccess(bytes, request.url, charset);
                    out.flush();
                    out.close();
                    input.close();
                    in.close();
                } catch (IOException e) {
                    listener.onError("IOException", request.url);
                    Log.printStackTrace(e);
                }

            }
        }
    }

    // Works like doGet, but the URL is sent unchanged and the params, body or parts travel in the
    // entity that buildEntity chooses by entityType. The catch order is the same: timeouts go to
    // onTimeout and everything else goes to onError with the exception message.
    private void doPost(DefaultHttpClient httpclient, HttpRequest request, HttpRequestListener listener) {
        if(!PatchProxy.proxy(new Object[]{httpclient, request, listener}, this, changeQuickRedirect, false, 61131, new Class[]{DefaultHttpClient.class, HttpRequest.class, HttpRequestListener.class}, Void.TYPE).isSupported) {
            if(request != null && httpclient != null && listener != null) {
                HttpPost httpPost;
                try {
                    URL url = request.getUri().toURL();
                    httpPost = new HttpPost(url.toString());
                    if(request.acceptGzip) {
                        httpPost.addHeader("Accept-Encoding", "gzip");
                    }

                    HashMap headerCollections = request.headers;
                    Iterator headerIterator = headerCollections.keySet().iterator();

                    while(headerIterator.hasNext()) {
                        String key = (String)headerIterator.next();
                        String value = (String)headerCollections.get(key);
                        httpPost.addHeader(key, value);
                    }

                    // An UnsupportedEncodingException from buildEntity lands in its own catch
                    // below, and a null entity from an unknown entityType is passed on as is.
                    httpPost.setEntity(this.buildEntity(request));
                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    this.handleResponse(request, httpclient, httpResponse, listener);
                } catch (MalformedURLException e) {
                    listener.onError("MalformedURLException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    listener.onError("UnsupportedEncodingException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    listener.onError("ClientProtocolException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (ConnectTimeoutException e) {
                    listener.onTimeout("connect timeout", request.url);
                } catch (SocketTimeoutException e) {
                    listener.onTimeout("response return timeout", request.url);
                } catch (IOException e) {
                    listener.onError("IOException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (Exception e) {
                    listener.onError("Exception :" + e.getMessage(), request.url);
                    e.printStackTrace();
                }

            }
        }
    }

    // Serializes the body on the HttpURLConnection path into outputStream and closes it. Form type
    // writes key=encodedValue pairs joined by '&', so {a=1,b=x y} gives "a=1&b=x+y". String type
    // URL-encodes the whole body. Multipart and any other type write an empty body.
    private void writeRequestBody(OutputStream outputStream, HttpRequest request) {
        if(!PatchProxy.proxy(new Object[]{outputStream, request}, this, changeQuickRedirect, false, 61141, new Class[]{OutputStream.class, HttpRequest.class}, Void.TYPE).isSupported) {
            StringBuffer body = new StringBuffer();
            DataOutputStream dos = new DataOutputStream(outputStream);

            try {
                // If the encoding fails partway, whatever was appended so far is still written
                // below.
                if(request.entityType == 0) {
                    Iterator iterator = request.params.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Entry entry = (Entry)iterator.next();
                        body.append(entry.getKey());
                        body.append("=");
                        body.append(URLEncoder.encode((String)entry.getValue(), "utf-8"));
                        body.append("&");
                    }
                } else if(1 == request.entityType) {
                    body.append(URLEncoder.encode(request.body, "utf-8"));
                }
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }

            // drop the trailing "&" left by the form parameters
            if(body.length() > 0 && body.charAt(body.length() - 1) == '&') {
                body.deleteCharAt(body.length() - 1);
            }

            try {
                // writeBytes keeps only the low byte of each char, which is enough for URL-encoded
                // values because they are ASCII; keys are written as they are.
                dos.writeBytes(body.toString());
                dos.flush();
                dos.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }

        }
    }

    // Only status 200 counts as success; any other code is reported as onError carrying the
    // numeric code as text. Read failures are printed and reported through onError.
    private void handleResponse(HttpRequest request, DefaultHttpClient httpclient, HttpResponse response, HttpRequestListener listener) {
        if(!PatchProxy.proxy(new Object[]{request, httpclient, response, listener}, this, changeQuickRedirect, false, 61130, new Class[]{HttpRequest.class, DefaultHttpClient.class, HttpResponse.class, HttpRequestListener.class}, Void.TYPE).isSupported) {
            if(request != null && httpclient != null && response != null && listener != null) {
                try {
                    // Redirects or other statuses handled inside the client are not seen here;
                    // only the final status line is checked.
                    if(response.getStatusLine().getStatusCode() == 200) {
                        InputStream content = response.getEntity().getContent();
                        Header contentEncoding = response.getFirstHeader("Content-Encoding");
                        // The body is unwrapped only when the server actually declares gzip,
                        // whatever request.acceptGzip was.
                        if(contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                            content = new GZIPInputStream((InputStream)content);
                        }

                        Pattern pattern = Pattern.compile("charset.*=.*>?", 2);
                        byte[] buffer = new byte[1024];
                        String charsetContent = "";
                        Header contentType = response.getFirstHeader("Content-Type");
                        if(contentType != null) {
                            // Only the Content-Type header is examined for a charset; the listener
                            // gets "" when that header is missing or has no charset.
                            charsetContent = extractCharset(pattern, contentType.getValue());
                        }

                        BufferedInputStream in = new BufferedInputStream((InputStream)content);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();

                        int length;
                        while((length = in.read(buffer, 0, 1024)) != -1) {
                            out.write(buffer, 0, length);
                        }

                        byte[] bytes = out.toByteArray();
                        // Closing the buffered wrapper also closes the gzip and entity streams
                        // beneath it, and this happens before the callback.
                        in.close();
                        listener.onSuccess(bytes, request.url, charsetContent);
                    } else {
                        // For example, a 404 reaches the listener as the message "404".
                        String errorMsg = "" + response.getStatusLine().getStatusCode();
                        listener.onError(errorMsg, request.url);
                    }
                } catch (IllegalStateException e) {
                    listener.onError("IllegalStateException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                } catch (IOException e) {
                    listener.onError("IOException :" + e.getMessage(), request.url);
                    e.printStackTrace();
                }

            }
        }
    }

    // Reads the body of a connection that sendRequest has already sent, passing its
    // Content-Encoding and Content-Type headers to readResponseBody for gzip handling and charset
    // extraction.
    private void readConnection(HttpURLConnection conn, HttpRequestListener listener, HttpRequest request) {
        if(!PatchProxy.proxy(new Object[]{conn, listener, request}, this, changeQuickRedirect, false, 61142, new Class[]{HttpURLConnection.class, HttpRequestListener.class, HttpRequest.class}, Void.TYPE).isSupported) {
            try {
                InputStream inputStream = conn.getInputStream();
                this.readResponseBody(inputStream, conn.getContentEncoding(), conn.getContentType(), listener, request);
            } catch (IOException e) {
                listener.onError("IOException", request.url);
                Log.printStackTrace(e);
            }

        }
    }

    // doOutput is set only for POST, so a GET is sent without a body stream. The connection must
    // be configured before connect(); setting a
    // property afterwards throws. Returns null on failure after notifying the listener, and also
    // returns null without a callback when conn is null.
    private HxHttpResponse sendRequest(HttpURLConnection conn, HttpRequest request, HttpRequestListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conn, request, listener}, this, changeQuickRedirect, false, 61140, new Class[]{HttpURLConnection.class, HttpRequest.class, HttpRequestListener.class}, HxHttpResponse.class);
        if(result.isSupported) {
            return (HxHttpResponse)result.result;
        } else if(conn == null) {
            return null;
        } else {
            HxHttpResponse resp = null;

            try {
                // resp.body will hold the connection's live input stream, not bytes;
                // performRequest reads the body again through readConnection.
                resp = new HxHttpResponse();
                if(request.acceptGzip) {
                    conn.setRequestProperty("Accept-Encoding", "gzip");
                }

                if(request.method == 1) {
                    conn.setRequestMethod("POST");
                } else if(request.method == 0) {
                    conn.setRequestMethod("GET");
                }

                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);
                conn.setDoOutput(request.method == 1);
                conn.connect();
                if(request.method == 1) {
                    // The body is written after connect() and before getResponseCode(), which
                    // completes the exchange and reads the status.
                    OutputStream outputStream = conn.getOutputStream();
                    this.writeRequestBody(outputStream, request);
                }
                // getResponseCode returns any status, but getInputStream throws an IOException for
                // codes 400 and up. Such responses therefore end in onError and null, not in a
                // resp with a non-200 code.
                resp.statusCode = conn.getResponseCode();
                resp.headers = conn.getHeaderFields();
                resp.body = conn.getInputStream();
                return resp;
            } catch (ClientProtocolException e) {
                listener.onError("ClientProtocolException :" + e.getMessage(), request.url);
                Log.printStackTrace(e);
            } catch (SocketTimeoutException e) {
                listener.onTimeout("timeout", request.url);
            } catch (IOException e) {
                listener.onError("IOException :" + e.getMessage(), request.url);
                Log.printStackTrace(e);
            }

            return null;
        }
    }

    // Returns at once and runs the request on the pool; a null request or listener is ignored with
    // no callback. The task reads request later on a pool thread, so the caller should not modify
    // it after this call.
    public void execute(final HttpRequest request, final HttpRequestListener listener) {
        if(!PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 61129, new Class[]{HttpRequest.class, HttpRequestListener.class}, Void.TYPE).isSupported) {
            if(request != null && listener != null) {
                this.executor.execute(new Runnable() {
                    // The anonymous Runnable has its own patch hook, used by the PatchProxy check
                    // in run.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61144, new Class[0], Void.TYPE).isSupported) {
                            if(request.scheme.equals("http")) {
                                HttpRequestProcessor.this.executeHttp(request, listener);
                            } else if(request.scheme.equals("https")) {
                                HttpRequestProcessor.this.executeHttps(request, listener);
                            } else {
                                // Reached only if scheme was changed after construction, because
                                // the constructor always leaves it as http or https.
                                listener.onError("unknown protocol", request.url);
                            }

                        }
                    }
                });
            }
        }
    }

    // Blocking call; do not run it on the UI thread. A failed connection or send is reported once,
    // by openConnection or sendRequest. The connection is
    // always disconnected afterwards.
    public void performRequest(HttpRequest request, HttpRequestListener listener) {
        if(!PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 61139, new Class[]{HttpRequest.class, HttpRequestListener.class}, Void.TYPE).isSupported) {
            if(request != null && listener != null) {
                HttpURLConnection conn = this.openConnection(request, listener);
                HxHttpResponse resp = this.sendRequest(conn, request, listener);
                // A 200 response is read through readConnection. Any other code below 400, such as
                // 204, gives "responseCode is not ok". A null resp means the failure was already
                // reported, so nothing more is sent.
                if(resp != null && resp.statusCode == 200) {
                    // conn is non-null here, because sendRequest returns null whenever conn is
                    // null.
                    this.readConnection(conn, listener, request);
                } else if(resp != null) {
                    listener.onError("responseCode is not ok", request.url);
                }

                if(conn != null) {
                    conn.disconnect();
                }

            }
        }
    }

    // Blocking call. On success the connection is disconnected and only the header
    // map is returned. On failure it returns null after notifying the listener.
    public Map<String, List<String>> fetchHeaders(HttpRequest request, final HttpRequestListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 61137, new Class[]{HttpRequest.class, HttpRequestListener.class}, Map.class);
        if(result.isSupported) {
            return (Map)result.result;
        } else {
            // Unlike performRequest there is no null guard, so request and listener must be
            // non-null.
            HttpURLConnection conn = this.openConnection(request, listener);
            HxHttpResponse resp = this.sendRequest(conn, request, listener);
            if(resp != null && resp.statusCode == 200) {
                // sendRequest read the header map into resp before this disconnect, and the body
                // stream is dropped unread.
                conn.disconnect();
                return resp.headers;
            } else {
                if(resp != null) {
                    // Only non-200 codes below 400 get here with a resp; null means onError or
                    // onTimeout has already fired.
                    listener.onError("responseCode is not ok", request.url);
                }
                if(conn != null) {
                    conn.disconnect();
                }

                return null;
            }
        }
    }
}
