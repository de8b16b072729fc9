/*
 * Owns one OkHttp client and keeps a reference to at most one websocket. The constructor runs
 * configure(), which builds the client from a WebSocketBuilder, or from fixed defaults when the
 * builder or its URL is missing. connect() closes the current socket, wraps the caller's listener
 * in MyWebSocketListener and opens a new socket on the domain-resolved URL. sendText(),
 * sendBytes() and close() act on that socket and do nothing once the reference is cleared. Status
 * messages pass through log4().
 */
package com.evtanix.request.websocket.core;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

public class WebSocketOkHttp {
    private final static int DEFAULT_RETRY_COUNT = 3;
    private static String TAG = "WebSocketOkHttp";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the constructor fell back to the default client; connect() then returns -1 without
     * opening anything.
     */
    WebSocketBuilder builder;
    /**
     * Added to whichever client is built. Its level comes from the builder, or is set to BODY by
     * the default client.
     */
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 109522, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            String mMessage = "logging" + message;
            // Uses the log field of the outer object when set; otherwise falls back to the
            // platform log.
            if (WebSocketOkHttp.this.log != null) WebSocketOkHttp.this.log.log(TAG, mMessage);
            else Log.i(TAG, mMessage);
        }
    });
    /**
     * Taken from the builder in configure(). log4() and the logging interceptor both read it and
     * fall back to the platform log when it is null.
     */
    OkHttpWebsocketLog log;
    int requestIndex = -1;
    /**
     * Seeded with the fixed DEFAULT_RANDOM_SEED, so every instance draws the same sequence of
     * values; generateRequestId() adds the clock to vary the ids.
     */
    Random random = new Random(DEFAULT_RANDOM_SEED);
    private OkHttpClient client;
    private WebSocket webSocket;
    /**
     * Replaced on each connect() and kept after close(), so detachListener() still reaches the
     * last wrapper.
     */
    private MyWebSocketListener listener;
    private final static int DEFAULT_RANDOM_SEED = 10000;
    private final static int NORMAL_CLOSE_CODE = 1000;

    public WebSocketOkHttp(WebSocketBuilder builder, Dispatcher dipatcher) {
        configure(builder, dipatcher);
    }

    /**
     * Resolves the URL through HXDomainManager and builds the upgrade request with the given
     * headers. It then asks the previous socket to close before overwriting the reference. The
     * returned id comes from generateRequestId() and is neither stored nor attached to the
     * request.
     */
    private int connect(String url, Headers headers, WebSocketListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, listener}, this, changeQuickRedirect, false, 109514, new Class[]{String.class, Headers.class, WebSocketListener.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final String resolvedUrl = HXDomainManager.resolveDomain(url);
        Request okHttpRequest = new Request.Builder().url(resolvedUrl).headers(headers).build();
        close();
        this.listener = new MyWebSocketListener(listener);
        // newWebSocket returns the socket at once while the connection proceeds asynchronously;
        // onOpen or onFailure arrive later on the wrapper.
        this.webSocket = client.newWebSocket(okHttpRequest, this.listener);
        int idFromRequestData = generateRequestId();
        return idFromRequestData;
    }

    /**
     * Adds the next seeded random int to the low 32 bits of the current time in milliseconds. The
     * sum wraps on int overflow, so an id can be negative.
     */
    private int generateRequestId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109516, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int id = random.nextInt() + (int) System.currentTimeMillis();
        return id;
    }

    // Platform default trust managers; an empty array leaves OkHttp's own TLS setup in place
    TrustManager[] trustManagers = defaultTrustManagers();
    /**
     * Used by the client that configure() builds. This field and trustManagers are instance
     * initializers, so both are set before the constructor body calls configure().
     */
    HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Initializing the factory with a null KeyStore makes it use the platform's default trust
     * store. On a missing algorithm or a key-store failure it prints the trace and returns an
     * empty array.
     */
    private static TrustManager[] defaultTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
            return new TrustManager[0];
        }
    }

    /**
     * Stores the builder and its log, sets the logging level and builds the client. One
     * WebSocketCookie instance serves both as the cookie interceptor's store and as the client's
     * cookieJar.
     */
    private void configure(WebSocketBuilder builder, Dispatcher dipatcher) {

        if (PatchProxy.proxy(new Object[]{builder, dipatcher}, this, changeQuickRedirect, false, 109512, new Class[]{WebSocketBuilder.class, Dispatcher.class}, void.class).isSupported) {
            return;
        }

        if (builder == null || TextUtils.isEmpty(builder.getUrl())) {
            configureFallbackClient(dipatcher);
            return;
        }

        this.builder = builder;
        this.log = builder.getLog();

        loggingInterceptor.setLevel(builder.getLogLevel());

        int pingInterval = builder.getPingInterval();
        if (pingInterval <= 0) {
            pingInterval = DEFAULT_RETRY_COUNT;
        }

        WebSocketCookie cookie = new WebSocketCookie();
        CookieInterceptor cookieInterceptor = new CookieInterceptor(cookie);

        SSLSocketFactory sslSocketFactory = null;

        boolean hasError = false;
        try {
            // Creates a TLSv1.2 context with the default trust managers and no key managers.
            // Either caught exception leaves sslSocketFactory null and sets hasError.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            if (sslContext != null) {
                sslContext.init(null, trustManagers, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
            }

        } catch (KeyManagementException e) {
            hasError = true;
            e.printStackTrace();
            log4(TAG, "WebSocketOkHttp construct KeyManagementException");
        } catch (NoSuchAlgorithmException e) {
            hasError = true;
            e.printStackTrace();
            log4(TAG, "WebSocketOkHttp construct NoSuchAlgorithmException");
        }

        // Application interceptors run in the order they are added: WebsocketRetryInterceptor
        // first, then logging, then cookies. The logger therefore sees the resolved URL but not
        // the Cookie header added after it.
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                .readTimeout(builder.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(builder.getWriteTimeout(), TimeUnit.SECONDS)
                .connectTimeout(builder.getConnectTimeout(), TimeUnit.SECONDS)
                .addInterceptor(new WebsocketRetryInterceptor(builder.getLog()))
                .hostnameVerifier(hostnameVerifier)
                .dns(Dns.SYSTEM)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(cookieInterceptor)
                .cookieJar(cookie)
                .pingInterval(pingInterval, TimeUnit.SECONDS)
                .retryOnConnectionFailure(builder.isRetryOnConnectionFailure())
                .dispatcher(dipatcher);
        // The custom socket factory is installed only when it was built without error and a trust
        // manager exists, and trustManagers[0] must then be an X509TrustManager for the cast.
        // Otherwise OkHttp keeps its own TLS defaults.
        if (!hasError && trustManagers.length > 0 && sslSocketFactory != null) {
            mBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
        }
        client = mBuilder.build();
    }

    /**
     * Builds a client with fixed values: 3-second timeouts and ping interval from
     * DEFAULT_RETRY_COUNT, retry on connection failure, and the logging interceptor at BODY level.
     * The retry interceptor gets no log, so its lines reach only the platform log. No socket
     * factory or hostname verifier is set.
     */
    private void configureDefaultClient(Dispatcher dipatcher) {
        if (PatchProxy.proxy(new Object[]{dipatcher}, this, changeQuickRedirect, false, 109510, new Class[]{Dispatcher.class}, void.class).isSupported) {
            return;
        }
        WebSocketCookie cookie = new WebSocketCookie();
        CookieInterceptor cookieInterceptor = new CookieInterceptor(cookie);

        client = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_RETRY_COUNT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_RETRY_COUNT, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_RETRY_COUNT, TimeUnit.SECONDS)
                .addInterceptor(new WebsocketRetryInterceptor(null))
                .addInterceptor(loggingInterceptor)
                .addInterceptor(cookieInterceptor)
                .cookieJar(cookie)
                .pingInterval(DEFAULT_RETRY_COUNT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dispatcher(dipatcher)
                .build();
        this.loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Runs when configure() gets no usable builder; builds the default client and logs the reason.
     */
    private void configureFallbackClient(Dispatcher dipatcher) {
        if (PatchProxy.proxy(new Object[]{dipatcher}, this, changeQuickRedirect, false, 109511, new Class[]{Dispatcher.class}, void.class).isSupported) {
            return;
        }
        configureDefaultClient(dipatcher);
        log4(TAG, "WebSocketOkHttp construct builder==null || url is null");
    }

    /**
     * Stops the current wrapper from forwarding events to the caller's listener. The socket stays
     * open, and its events are still logged.
     */
    public void detachListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109515, new Class[0], void.class).isSupported) {
            return;
        }
        if (listener != null) {
            listener.detach();
        }
    }

    /**
     * Sends close code 1000 with no reason and drops the reference at once, so later sends are
     * ignored. The listener stays attached and can still receive onClosing and onClosed.
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109519, new Class[0], void.class).isSupported) {
            return;
        }
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSE_CODE, null);
            webSocket = null;
            log4(TAG, "websocket close");
        }
    }

    /**
     * Opens a socket from the builder's current URL, headers and listener. Returns -1 without
     * connecting when no builder was accepted, and otherwise the id from generateRequestId(); a
     * generated id can also be -1.
     */
    public int connect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109513, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (builder == null) {
            log4(TAG, "WebSocketOkHttp connect builder==null,is not smart");
            return -1;
        } else {

            int connect = connect(builder.getUrl(), builder.getHeaders(), builder.getListener());
            return connect;
        }
    }

    /**
     * Returns the headers of the current websocket request
     *
     * @return the request headers, or null when there is no request
     */
    public Headers getRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109521, new Class[0], Headers.class);
        if (result.isSupported) {
            return (Headers) result.result;
        }
        // webSocket.request() is the request that connect() passed to newWebSocket, so headers
        // that the interceptors add later are not included.
        if (webSocket != null && webSocket.request() != null) {
            return webSocket.request().headers();
        }
        return null;
    }

    /**
     * Returns the URL of the current websocket request
     *
     * @return the request URL, or null when there is no request
     */
    public HttpUrl getRequestUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109520, new Class[0], HttpUrl.class);
        if (result.isSupported) {
            return (HttpUrl) result.result;
        }
        // This is the URL after HXDomainManager resolution in connect(), not the one stored in the
        // builder.
        if (webSocket != null && webSocket.request() != null) {
            HttpUrl url = webSocket.request().url();
            return url;
        }
        return null;
    }

    /**
     * Synchronized on this object, so calls from socket callbacks and callers run one at a time.
     * Each message is prefixed with requestIndex. With a custom log set, the line goes to that log
     * and also to the platform log.
     */
    public void log4(String tag, String log) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{tag, log}, this, changeQuickRedirect, false, 109509, new Class[]{String.class, String.class}, void.class).isSupported) {
                return;
            }
            String mLog = "logging request index = " + requestIndex + "---" + log;
            if (this.log != null){
                this.log.log(tag,mLog);
                Log.i(tag, mLog);
            }else {
                Log.i(tag, mLog);
            }
        }

    }

    /**
     * Send text data to websocket
     */
    public void sendText(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 109517, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Does nothing when no socket is held. The log line is written whether or not OkHttp
        // accepts the message.
        if (webSocket != null) {
            webSocket.send(data);
            log4(TAG, "websocket send text");
        }
    }

    /**
     * Send byte data to websocket
     */
    public void sendBytes(ByteString data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 109518, new Class[]{ByteString.class}, void.class).isSupported) {
            return;
        }
        if (webSocket != null) {
            webSocket.send(data);
            log4(TAG, "websocket send bytes");
        }
    }

    /**
     * Wraps the caller's listener. Each callback first runs the superclass method, logs the event
     * through log4(), then forwards it to the delegate unless detach() has cleared it.
     */
    public class MyWebSocketListener extends WebSocketListener {

        private WebSocketListener delegate;

        public MyWebSocketListener(WebSocketListener listener) {
            delegate = listener;
        }

        /**
         * Stops forwarding events to the wrapped listener
         */
        public void detach() {
            // Later callbacks still log but skip forwarding. The wrapper cannot be reattached; the
            // next connect() makes a new one.
            delegate = null;
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (PatchProxy.proxy(new Object[]{webSocket, new Integer(code), reason}, this, changeQuickRedirect, false, 109527, new Class[]{WebSocket.class, int.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onClosed(webSocket, code, reason);
            // The close code is appended directly, so code 1000 gives "WebSocketOkHttp is
            // onClosed1000".
            log4(TAG, "WebSocketOkHttp is onClosed" + code);
            if (delegate != null) delegate.onClosed(webSocket, code, reason);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (PatchProxy.proxy(new Object[]{webSocket, new Integer(code), reason}, this, changeQuickRedirect, false, 109526, new Class[]{WebSocket.class, int.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onClosing(webSocket, code, reason);
            log4(TAG, "WebSocketOkHttp is onClosing" + code);
            if (delegate != null) delegate.onClosing(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            if (PatchProxy.proxy(new Object[]{webSocket, t, response}, this, changeQuickRedirect, false, 109528, new Class[]{WebSocket.class, Throwable.class, Response.class}, void.class).isSupported) {
                return;
            }
            super.onFailure(webSocket, t, response);
            log4(TAG, "WebSocketOkHttp is onFailure" + t);
            if (delegate != null) delegate.onFailure(webSocket, t, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (PatchProxy.proxy(new Object[]{webSocket, text}, this, changeQuickRedirect, false, 109524, new Class[]{WebSocket.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onMessage(webSocket, text);
            log4(TAG, "WebSocketOkHttp is connected,onMessage string");
            if (delegate != null)
                delegate.onMessage(webSocket, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (PatchProxy.proxy(new Object[]{webSocket, bytes}, this, changeQuickRedirect, false, 109525, new Class[]{WebSocket.class, ByteString.class}, void.class).isSupported) {
                return;
            }
            super.onMessage(webSocket, bytes);
            log4(TAG, "WebSocketOkHttp is connected,onMessage bytes");
            if (delegate != null) delegate.onMessage(webSocket, bytes);
        }

        @Override
        public void onOpen(WebSocket mWebSocket, Response response) {
            if (PatchProxy.proxy(new Object[]{mWebSocket, response}, this, changeQuickRedirect, false, 109523, new Class[]{WebSocket.class, Response.class}, void.class).isSupported) {
                return;
            }
            // The superclass receives the argument; the field is left alone: connect() set it to
            // this wrapper's socket, and only close() or a later connect() changes it.
            super.onOpen(mWebSocket, response);
            log4(TAG, "WebSocketOkHttp is connected,can send request data");
            if (delegate != null) delegate.onOpen(mWebSocket, response);
        }
    }

}
