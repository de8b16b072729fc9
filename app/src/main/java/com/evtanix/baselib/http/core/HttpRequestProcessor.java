/*
 * Sends HTTP requests described by HttpRequest and reports each outcome to an HttpRequestListener,
 * along two separate paths. The asynchronous execute path hands work to a static thread pool
 * shared by all instances: dispatch picks plain HTTP or HTTPS by scheme, doGet or doPost builds an
 * Apache request, and handleResponse and readResponse buffer the body and deliver it through
 * onSuccess. The synchronous syncRequest and fetchHeaders use HttpURLConnection instead:
 * openConnection prepares the connection, openResponse sends it and reads the status and headers,
 * and readConnection reads the body through the same readResponse. When an
 * IHttpRequestTcpDnsService is present, it may replace each outgoing request or connection, and it
 * is told the outcome as a status code or as -2 for timeouts and -1 for I/O errors.
 */
package com.evtanix.baselib.http.core;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evtanix.baselib.http.HttpService;
import com.evtanix.hxutils.CommonLog;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HttpClient执行者
 */
@SuppressLint("NewApi")
public class HttpRequestProcessor {
    public static final String TAG = "HttpRequestProcessor";
    /**
     * Injected client that is reused for plain HTTP requests and read by getCookies2; it is null
     * when the one-argument constructor is used.
     */
    private DefaultHttpClient httpClient;
    /**
     * Optional hook; every use of it is null-checked, so null turns off both request rewriting and
     * outcome reporting.
     */
    private IHttpRequestTcpDnsService tcpDnsService;
    public static final int CORE_POOL_SIZE = 3; // 核心线程池数量
    public static final int MAX_POOL_SIZE = 5; // 最大线程池数量
    private static final int KEEP_ALIVE_SECONDS = 60; // 保持时间
    private static final int QUEUE_CAPACITY = 20; // 阻塞队列长度
    /**
     * Connect and read timeouts in milliseconds, used only on the HttpURLConnection path; the
     * Apache path without an injected client takes its timeouts from the request itself.
     */
    public static final int CONNECT_TIMEOUT = 6000;
    public static final int READ_TIMEOUT = 6000;
    private static final int BUFFER_SIZE = 1024;
    /**
     * Static, so one pool is shared by every instance of this class; the first constructor call
     * creates it and later calls reuse it.
     */
    private static ThreadPoolExecutor executor;

    /**
     * Uses the given client for every plain HTTP request and for getCookies2; HTTPS requests still
     * go through HttpsClientBuilder's client.
     */
    public HttpRequestProcessor(DefaultHttpClient httpClient, IHttpRequestTcpDnsService tcpDnsService) {
        this.tcpDnsService = tcpDnsService;
        this.httpClient = httpClient;
        initExecutor();
    }

    /**
     * Leaves httpClient null, so each plain HTTP request gets its own short-lived client and
     * getCookies2 returns an empty string.
     */
    public HttpRequestProcessor(IHttpRequestTcpDnsService tcpDnsService) {
        this.tcpDnsService = tcpDnsService;
        initExecutor();
    }

    /**
     * Creates the shared pool only on the first call; later instances keep the existing pool and
     * its settings.
     */
    private void initExecutor() {
        if(executor == null) {
            // With 3 core threads, a 20-slot queue and a maximum of 5, the first 3 tasks start
            // threads and the next 20 wait in the queue. Further tasks grow the pool to 5 threads.
            // Beyond that, DiscardOldestPolicy drops the longest-waiting queued task, and that
            // task's listener is never called.
            executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY),
                    new ThreadPoolExecutor.DiscardOldestPolicy()); // 抢占策略
            // Lets even core threads end after 60 idle seconds, so an idle pool holds no threads
            // at all.
            executor.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * 执行一次HttpRequest请求
     *
     * @param request  自定义请求封装类
     * @param listener 请求回调接口
     */
    public void execute(final HttpRequest request, final HttpRequestListener listener) {
        // A null request or listener is silently ignored. Otherwise the call returns at once and
        // dispatch runs on a pool thread, so listener callbacks arrive on that thread, not on the
        // caller's.
        if (request != null && listener != null) {
            executor.execute(() -> dispatch(request, listener));
        }
    }

    /**
     * 同步请求
     */
    public void syncRequest(HttpRequest request, HttpRequestListener listener) {
        if (request != null && listener != null) {
            // This runs entirely on the caller's thread, so it must not be called from a thread
            // that may not block on network I/O. A failed connection or send is reported once, by
            // openConnection or openResponse.
            HttpURLConnection httpURLConnection = openConnection(request, listener);
            HxHttpResponse response = openResponse(httpURLConnection, request, listener);
            // Only status 200 reads the body. HttpURLConnection.getInputStream throws for error
            // statuses, so openResponse reports those as IOException and returns null. The else
            // branch therefore sees only non-200 codes that did not throw, such as 204.
            if (response != null && response.statusCode == HttpURLConnection.HTTP_OK) {
                readConnection(httpURLConnection, listener, request);
            } else if (response != null) {
                listener.onError("responseCode is not ok", request.url);
            }
            // Disconnect runs whenever a connection exists, including when openResponse failed and
            // already reported the error.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Joins the injected client's stored cookies as name=value pairs, each followed by ';'. For
     * example, two cookies give a=1;b=2; and no cookies give an empty string.
     */
    public String getCookies2() {
        if (httpClient != null) {
            StringBuilder cookieString = new StringBuilder();
            List<Cookie> cookieList = httpClient.getCookieStore().getCookies();
            for (Cookie cookie : cookieList) {
                cookieString.append(cookie.getName());
                cookieString.append("=");
                cookieString.append(cookie.getValue());
                cookieString.append(";");
            }
            return cookieString.toString();
        }
        return "";
    }

    /**
     * The connection is disconnected on success and on failure, and callers must handle a null
     * return. Unlike syncRequest there is no null check on request or listener, so both must be
     * non-null.
     */
    public Map<String, List<String>> fetchHeaders(HttpRequest request, HttpRequestListener listener) {
        HttpURLConnection httpURLConnection = openConnection(request, listener);
        HxHttpResponse response = openResponse(httpURLConnection, request, listener);
        if (response != null && response.statusCode == HttpURLConnection.HTTP_OK) {
            httpURLConnection.disconnect();
            // The header map was fetched in openResponse before this disconnect; the body stream
            // in response.content is never read here.
            return response.headers;
        } else {
            if (response != null) {
                listener.onError("responseCode is not ok", request.url);
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return null;
        }
    }

    /**
     * The scheme comparison is exact and case-sensitive, so only lower-case http and https are
     * sent. Anything else reports onError without any network call.
     */
    private void dispatch(HttpRequest request, HttpRequestListener listener) {
        if (request.scheme.equals("http")) {
            sendHttp(request, listener);
        } else if (request.scheme.equals("https")) {
            sendHttps(request, listener);
        } else {
            listener.onError("unknown protocol", request.url);
        }
    }

    private void sendHttp(HttpRequest request, HttpRequestListener listener) {
        if (request != null && listener != null) {
            DefaultHttpClient client = httpClient;
            if (client == null) {
                // Without an injected client, a throwaway client is built for each request from
                // the request's own timeouts. The user-agent parameter is set to whatever
                // HttpService.getApiUrl() returns.
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, request.connectTimeout);
                HttpConnectionParams.setSoTimeout(httpParams, request.readTimeout);
                HttpProtocolParams.setUserAgent(httpParams, HttpService.getApiUrl());
                client = new DefaultHttpClient();
                client.setParams(httpParams);
            }
            // Method code 0 is GET and 1 is POST; any other value is reported as unsupported.
            if (request.method == 0) {
                doGet(client, request, listener);
            } else if (request.method == 1) {
                doPost(client, request, listener);
            } else {
                listener.onError("the method is unsupported", request.url);
            }
            // Only the throwaway client is shut down; an injected client keeps its connections and
            // cookies for later requests.
            if (client != httpClient) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    private void sendHttps(HttpRequest request, HttpRequestListener listener) {
        if (request != null && listener != null) {
            // HTTPS always uses the builder's shared client, never the client passed to the
            // constructor.
            DefaultHttpClient client = HttpsClientBuilder.getInstance(tcpDnsService).getHttpClient(false);
            if (request.method == 0) {
                doGet(client, request, listener);
            } else if (request.method == 1) {
                doPost(client, request, listener);
            } else {
                listener.onError("the method is unsupported", request.url);
            }
        }
    }

    /**
     * Builds the GET URL from the request URI plus its params, lets the hook replace the request,
     * adds headers and executes it. The response goes first to listener.onResponse and then to
     * handleResponse, which reads the body; after that the hook gets the real status code.
     */
    private void doGet(DefaultHttpClient client, HttpRequest request, HttpRequestListener listener) {
        if (request != null && client != null && null != listener) {
            HttpGet httpGet = null;
            try {
                URL url = request.getUri().toURL();
                String getParam = "";
                // Parameter values are URL-encoded as UTF-8. For example {a=1, b=x} gives
                // "?a=1&b=x", or "&a=1&b=x" when the URL already has a query; an empty map leaves
                // the URL unchanged.
                for (Map.Entry<String, String> param : request.params.entrySet()) {
                    String key = param.getKey();
                    String value = URLEncoder.encode(param.getValue(), "UTF-8");
                    if (getParam.length() <= 0) {
                        getParam += (url.getQuery() == null ? "?" : "&") + key + "=" + value;
                    } else {
                        getParam += "&" + key + "=" + value;
                    }
                }
                String getUrl = url.toString() + getParam;
                httpGet = new HttpGet(getUrl);
                // The hook receives the final URL with its query and may return a different
                // HttpGet; the headers below are added to whatever object it returns.
                if (tcpDnsService != null) {
                    httpGet = tcpDnsService.resolveGet(getUrl, url, httpGet);
                }
                if (request.acceptGzip) {
                    httpGet.addHeader("Accept-Encoding", "gzip"); // 允许Gzip压缩
                }
                Map<String, String> headers = request.headers;
                for (String paramKey : headers.keySet()) {
                    httpGet.addHeader(paramKey, headers.get(paramKey));
                }
                // An exception from execute, or from reading the body, skips the status report
                // below and falls into the catch blocks.
                HttpResponse httpResponse = client.execute(httpGet);
                listener.onResponse(httpResponse);
                handleResponse(request, client, httpResponse, listener);
                if (tcpDnsService != null) {
                    // Called for every completed response, not only for errors, with the actual
                    // status code; the timeout and I/O branches below pass -2 and -1 instead.
                    tcpDnsService.onGetFailure(httpResponse.getStatusLine().getStatusCode(), getUrl, httpGet);
                }
            } catch (MalformedURLException e) {
                listener.onError("MalformedURLException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            } catch (UnsupportedEncodingException e) {
                listener.onError("UnsupportedEncodingException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            } catch (ClientProtocolException e) {
                listener.onError("ClientProtocolException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            } catch (ConnectTimeoutException e) {
                listener.onTimeout("connect timeout", request.url);
                if (tcpDnsService != null) {
                    tcpDnsService.onGetFailure(-2, request.url, httpGet);
                }
            } catch (SocketTimeoutException e) {
                listener.onTimeout("response return timeout", request.url);
                if (tcpDnsService != null) {
                    tcpDnsService.onGetFailure(-2, request.url, httpGet);
                }
            } catch (IOException e) {
                listener.onError("IOException :" + e.getMessage(), request.url);
                if (tcpDnsService != null) {
                    tcpDnsService.onGetFailure(-1, request.url, httpGet);
                }
                CommonLog.logException(e);
            } catch (Exception e) {
                listener.onError("Exception :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            }
        }
    }

    /**
     * Same flow as doGet, except the URL is used as-is without appending params, and the body
     * comes from buildEntity according to entityType.
     */
    private void doPost(DefaultHttpClient client, HttpRequest request, HttpRequestListener listener) {
        if (request != null && client != null && null != listener) {
            HttpPost httpPost = null;
            try {
                URL url = request.getUri().toURL();
                httpPost = new HttpPost(url.toString());
                // The hook is given the plain URL string and may substitute its own HttpPost; the
                // headers and the entity are set on the returned object.
                if (tcpDnsService != null) {
                    httpPost = tcpDnsService.resolvePost(url.toString(), url, httpPost);
                }
                if (request.acceptGzip) {
                    httpPost.addHeader("Accept-Encoding", "gzip"); // 允许Gzip压缩
                }
                Map<String, String> headers = request.headers;
                for (String key : headers.keySet()) {
                    httpPost.addHeader(key, headers.get(key));
                }
                // buildEntity returns null for an unknown entityType, which leaves the POST
                // without a body.
                HttpEntity httpEntity = buildEntity(request);
                httpPost.setEntity(httpEntity);
                HttpResponse httpResponse = client.execute(httpPost);
                listener.onResponse(httpResponse);
                handleResponse(request, client, httpResponse, listener);
                if (tcpDnsService != null) {
                    tcpDnsService.onPostFailure(httpResponse.getStatusLine().getStatusCode(), url.toString(), httpPost);
                }
            } catch (MalformedURLException e) {
                listener.onError("MalformedURLException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            } catch (UnsupportedEncodingException e) {
                listener.onError("UnsupportedEncodingException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            } catch (ClientProtocolException e) {
                listener.onError("ClientProtocolException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            } catch (ConnectTimeoutException e) {
                if (tcpDnsService != null) {
                    tcpDnsService.onPostFailure(-2, request.url, httpPost);
                }
                listener.onTimeout("connect timeout", request.url);
            } catch (SocketTimeoutException e) {
                if (tcpDnsService != null) {
                    tcpDnsService.onPostFailure(-2, request.url, httpPost);
                }
                listener.onTimeout("response return timeout", request.url);
            } catch (IOException e) {
                if (tcpDnsService != null) {
                    tcpDnsService.onPostFailure(-1, request.url, httpPost);
                }
                listener.onError("IOException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            } catch (Exception e) {
                // Unlike doGet, a generic exception here is also reported to the hook, as -1.
                if (tcpDnsService != null) {
                    tcpDnsService.onPostFailure(-1, request.url, httpPost);
                }
                listener.onError("Exception :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            }
        }
    }

    /**
     * Chooses the body by entityType. Type 0 form-encodes params as UTF-8, so {a=1, b=x} becomes
     * a=1&b=x. Type 1 sends body as UTF-8 text. Type 2 builds a multipart body with one part per
     * multipartParts entry, in the map's iteration order.
     */
    private HttpEntity buildEntity(HttpRequest request) throws UnsupportedEncodingException {
        HttpEntity httpEntity = null;
        if (request.entityType == 0) { // URL参数形式
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                list.add(new BasicNameValuePair(param.getKey(), param
                        .getValue()));
            }
            httpEntity = new UrlEncodedFormEntity(list, "UTF-8");
        } else if (1 == request.entityType) { // 字符串形式
            httpEntity = new StringEntity(request.body, "UTF-8");
        } else if (2 == request.entityType) { // multipart/form-data形式
            MultipartEntity me = new MultipartEntity();
            for (Map.Entry<String, ContentBody> entry : request.multipartParts.entrySet()) {
                me.addPart(entry.getKey(), entry.getValue());
            }
            httpEntity = me;
        }
        return httpEntity;
    }

    private void handleResponse(HttpRequest request, DefaultHttpClient client,
                                HttpResponse httpResponse, HttpRequestListener listener) {
        if (request != null && client != null && null != httpResponse && null != listener) {
            try {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Only exactly 200 is read as success. Any other code, including other 2xx codes,
                // goes to onError with a message such as "statusCode404". IO errors while reading
                // are logged and reported through onError.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    HttpEntity entity = httpResponse.getEntity();
                    InputStream in = entity.getContent();
                    // If the header is missing, the encoding stays empty and readResponse reads
                    // the stream without unzipping.
                    String encoding = "";
                    Header encodingHeader = httpResponse
                            .getFirstHeader("Content-Encoding");
                    if (encodingHeader != null) {
                        encoding = encodingHeader.getValue();
                    }
                    String charset = "";
                    Header contentTypeHeader = httpResponse
                            .getFirstHeader("Content-Type");
                    if (contentTypeHeader != null) {
                        // The whole Content-Type value, such as text/html; charset=UTF-8, is
                        // passed on, and readResponse extracts the charset from it.
                        charset = contentTypeHeader.getValue();
                    }
                    readResponse(in, encoding, charset, listener, request);
                } else {
                    listener.onError("statusCode" + httpResponse.getStatusLine().getStatusCode(), request.url);
                }
            } catch (IllegalStateException e) {
                listener.onError("IllegalStateException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            } catch (IOException e) {
                listener.onError("IOException :" + e.getMessage(), request.url);
                CommonLog.logException(e);
            }
        }
    }

    /**
     * Opens an HttpURLConnection for the request URI but does not connect it. HTTPS connections
     * get the builder's socket factory and hostname verifier. Other schemes leave the connection
     * null unless the hook returns one. An error is reported to the listener once, here, and the
     * result may then be null, which openResponse treats as nothing to send.
     */
    private HttpURLConnection openConnection(HttpRequest request, HttpRequestListener listener) {
        HttpURLConnection connection = null;
        try {
            URL url = request.getUri().toURL();
            if (request.scheme.equals("http")) {
                connection = (HttpURLConnection) url.openConnection();
            } else if (request.scheme.equals("https")) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
                httpsConnection.setSSLSocketFactory(new HttpsClientBuilder.HxSocketFactory(httpsConnection));
                httpsConnection.setHostnameVerifier(new HttpsClientBuilder.CustomHostNameVerifier());
                connection = httpsConnection;
            }
            if (tcpDnsService != null) {
                // The hook gets the original request.url and the parsed URL, and may return a
                // different connection, which then receives the headers.
                connection = (HttpURLConnection) tcpDnsService.resolveUrlConnection(request.url, url, connection);
            }
            Map<String, String> headers = request.headers;
            for (String paramKey : headers.keySet()) {
                String paramValue = headers.get(paramKey);
                if (connection != null) {
                    connection.setRequestProperty(paramKey, paramValue);
                }
            }
        } catch (MalformedURLException e) {
            listener.onError("MalformedURLException :" + e.getMessage(), request.url);
            CommonLog.logException(e);
        } catch (IOException e) {
            listener.onError("IOException :" + e.getMessage(), request.url);
            CommonLog.logException(e);
        }
        return connection;
    }

    /**
     * Writes the POST body for openResponse and closes the stream afterwards. For entityType 0,
     * each pair is written as key=encoded value followed by '&', and the last character is then
     * removed, so {a=1, b=x} becomes a=1&b=x. For entityType 1, the URL-encoded body goes through
     * the same removal of its last character. Other types write nothing. Failures are only logged.
     */
    private void writeBody(OutputStream out, HttpRequest request) {
        StringBuffer sb = new StringBuffer();
        DataOutputStream wr = new DataOutputStream(out);
        try {
            if (0 == request.entityType) {
                for (Map.Entry<String, String> param : request.params.entrySet()) {
                    sb.append(param.getKey());
                    sb.append("=");
                    sb.append(URLEncoder.encode(param.getValue(), "utf-8"));
                    sb.append("&");
                }
            } else if (1 == request.entityType) {
                sb.append(URLEncoder.encode(request.body, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            CommonLog.logException(e);
        }
        StringBuffer buf;
        if (sb.length() > 0) {
            buf = sb.deleteCharAt(sb.length() - 1);
        } else {
            buf = sb;
        }
        try {
            // writeBytes keeps only the low eight bits of each char. Encoded values are ASCII,
            // while keys are written as given.
            wr.writeBytes(buf.toString());
            wr.flush();
        } catch (IOException e) {
            CommonLog.logException(e);
        } finally {
            try {
                wr.close();
            } catch (IOException e) {
                CommonLog.logException(e);
            }
        }
    }

    /**
     * Shared by both paths. It unzips when Content-Encoding is gzip in any case, extracts a
     * charset name, buffers the whole body in memory in 1024-byte reads, and calls onSuccess with
     * the bytes, the URL and the charset, which is empty when none was found. A null stream
     * returns with no callback. The buffer and the input stream are closed in finally whatever the
     * outcome.
     */
    private void readResponse(InputStream in, String encoding, String charset, HttpRequestListener listener, HttpRequest request) {
        ByteArrayOutputStream bis = null;
        try {
            if (null == in) return;
            if ("gzip".equalsIgnoreCase(encoding)) {
                in = new GZIPInputStream(in);
            }
            // Case-insensitive, so CHARSET=utf-8 matches too; the greedy .* parts take everything
            // from the first 'charset' to the end of the header.
            String patternStr = "charset.*=.*>?";
            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            String responseCharset = "";
            if (!TextUtils.isEmpty(charset)) {
                responseCharset = extractValue(pattern, charset);
            }
            BufferedInputStream bitin = new BufferedInputStream(in);
            bis = new ByteArrayOutputStream();
            byte[] responseData = new byte[BUFFER_SIZE];
            int rc;
            while ((rc = bitin.read(responseData, 0, BUFFER_SIZE)) != -1) {
                bis.write(responseData, 0, rc);
            }
            // onSuccess runs before the buffer is flushed and closed; the array it receives is a
            // fresh copy made by toByteArray.
            listener.onSuccess(bis.toByteArray(), request.url, responseCharset);
            bis.flush();
        } catch (IOException e) {
            listener.onError("IOException", request.url);
            CommonLog.logException(e);
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    CommonLog.logException(e);
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    CommonLog.logException(e);
                }
            }
        }
    }

    /**
     * Sets the gzip header, method and fixed 6000 ms timeouts, connects, and writes the POST body.
     * It then reads the status, headers and input stream into an HxHttpResponse. For error
     * statuses getInputStream throws, so those end in the IOException branch with onError and a
     * null return. Caught failures are reported to the listener here, so callers only check for
     * null.
     */
    private HxHttpResponse openResponse(HttpURLConnection connection, HttpRequest request, HttpRequestListener listener) {
        if (connection == null) return null;
        HxHttpResponse response = null;
        try {
            response = new HxHttpResponse();
            if (request.acceptGzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip"); // 允许Gzip压缩
            }
            // Other method codes keep HttpURLConnection's default of GET.
            if (request.method == 1) {
                connection.setRequestMethod("POST");
            } else if (request.method == 0) {
                connection.setRequestMethod("GET");
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoInput(true);
            // Output is enabled and writeBody runs only for POST, so a GET is sent without a body.
            connection.setDoOutput(request.method == 1);
            connection.connect();
            // 发送参数
            if (request.method == 1) {
                writeBody(connection.getOutputStream(), request);
            }
            // Reading the code blocks until the reply arrives or READ_TIMEOUT passes.
            response.statusCode = connection.getResponseCode();
            response.headers = connection.getHeaderFields();
            response.content = connection.getInputStream();
            // After a completed exchange the hook is told the real status code; the catch blocks
            // below pass -2 after a timeout and -1 after other errors.
            if (tcpDnsService != null) {
                tcpDnsService.onConnectionFailure(response.statusCode, request.url, connection);
            }
            return response;
        } catch (ClientProtocolException e) {
            listener.onError("ClientProtocolException :" + e.getMessage(), request.url);
            if (tcpDnsService != null) {
                tcpDnsService.onConnectionFailure(-1, request.url, connection);
            }
            CommonLog.logException(e);
        } catch (SocketTimeoutException e) {
            listener.onTimeout("timeout", request.url);
            if (tcpDnsService != null) {
                tcpDnsService.onConnectionFailure(-2, request.url, connection);
            }
        } catch (IOException e) {
            listener.onError("IOException :" + e.getMessage(), request.url);
            if (tcpDnsService != null) {
                tcpDnsService.onConnectionFailure(-1, request.url, connection);
            }
            CommonLog.logException(e);
        }
        return null;
    }

    /**
     * Reads the body of a connection that openResponse has already connected. The Content-Encoding
     * and Content-Type values may be null when those headers are absent, and readResponse treats
     * null like an empty value.
     */
    private void readConnection(HttpURLConnection connection, HttpRequestListener listener, HttpRequest request) {
        try {
            InputStream in = connection.getInputStream();
            String encoding = connection.getContentEncoding();
            String charset = connection.getContentType();
            readResponse(in, encoding, charset, listener, request);
        } catch (IOException e) {
            listener.onError("IOException", request.url);
            CommonLog.logException(e);
        }
    }

    /**
     * Returns the text after the first '=' in the pattern's first match, then removes whatever the
     * replaceAll expression matches. For text/html; charset=UTF-8 the match is charset=UTF-8 and
     * the result is UTF-8. No match, or any exception, leaves the empty string.
     */
    public static String extractValue(Pattern pattern, String input) {
        String value = "";
        try {
            Matcher matcher = pattern.matcher(input);
            if (null != matcher && matcher.find()) {
                String group = matcher.group();
                int index = group.indexOf("=");
                group = group.substring(index + 1);
                value = group.replaceAll("[\"|/|/|/s].*[/>|>]", "");
            }

        } catch (Exception e) {

        }
        return value;
    }

}
