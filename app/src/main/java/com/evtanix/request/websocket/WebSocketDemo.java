/*
 * Opens and closes a single web socket through the shared WebSocketPool, using one fixed timeout
 * for every stage and a listener that does nothing beyond its base class. connectDemo builds a URL
 * with a tag, attaches the app cookie as a header, calls connect and keeps the returned id in
 * connectionId. connect hands a configured WebSocketBuilder to the pool, which opens the socket
 * and returns the id under which it is stored. closeConnection takes such an id and asks the pool
 * to remove and close that socket, so it only has an effect after a connect has succeeded.
 */
package com.evtanix.request.websocket;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.request.websocket.core.WebSocketBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

public final class WebSocketDemo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Applied alike to the call, connect, read and write timeouts and to the ping interval.
     */
    static final int DEFAULT_TIMEOUT = 3;
    /**
     * Id of the socket opened by connectDemo, overwritten by each call; it is -1 when the pool
     * rejected the builder.
     */
    static int connectionId;

    private WebSocketDemo() {
        // Throwing here keeps even reflective callers from creating an instance of this
        // static-only class.
        throw new IllegalStateException("WebSocketDemo class");
    }


    public static void closeConnection(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 109494, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses removeConnection rather than the pool's closeConnection, so the entry is dropped
        // and the socket closed instead of only detaching its listener; an unknown id does
        // nothing.
        WebSocketPool.getInstance().removeConnection(id);

    }

    public static int connect(String address, Headers headers) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{address, headers}, null, changeQuickRedirect, true, 109492, new Class[]{String.class, Headers.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Retries after connection failures and logs at BODY level, which includes message bodies,
        // but the log callback passed to setLog discards every line.
        return WebSocketPool.getInstance().addConnection(new WebSocketBuilder()
                .setUrl(address)
                .setCallTimeout(DEFAULT_TIMEOUT)
                .setConnectTimeout(DEFAULT_TIMEOUT)
                .setReadTimeout(DEFAULT_TIMEOUT)
                .setPingInterval(DEFAULT_TIMEOUT)
                .setWriteTimeout(DEFAULT_TIMEOUT)
                .setRetryOnConnectionFailure(true)
                .setHeaders(headers)
                .setLogLevel(HttpLoggingInterceptor.Level.BODY)
                .setListener(new WebSocketListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        if (PatchProxy.proxy(new Object[]{webSocket, new Integer(code), reason}, this, changeQuickRedirect, false, 109499, new Class[]{WebSocket.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // OkHttp's WebSocketListener callbacks are empty, so this and the other
                        // callbacks here ignore their events unless a patch replaces them.
                        super.onClosed(webSocket, code, reason);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        if (PatchProxy.proxy(new Object[]{webSocket, new Integer(code), reason}, this, changeQuickRedirect, false, 109498, new Class[]{WebSocket.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onClosing(webSocket, code, reason);
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                        if (PatchProxy.proxy(new Object[]{webSocket, t, response}, this, changeQuickRedirect, false, 109500, new Class[]{WebSocket.class, Throwable.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(webSocket, t, response);
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        if (PatchProxy.proxy(new Object[]{webSocket, text}, this, changeQuickRedirect, false, 109496, new Class[]{WebSocket.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onMessage(webSocket, text);
                    }


                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        if (PatchProxy.proxy(new Object[]{webSocket, response}, this, changeQuickRedirect, false, 109495, new Class[]{WebSocket.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onOpen(webSocket, response);
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        if (PatchProxy.proxy(new Object[]{webSocket, bytes}, this, changeQuickRedirect, false, 109497, new Class[]{WebSocket.class, ByteString.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onMessage(webSocket, bytes);
                    }

                }).setLog((tag, str) -> {
                })

        );

    }

    public static void connectDemo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 109491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        connectionId = connect(String.format("wss://open-server.example/ws?tag=%s", "ifind_bond"), createCookieHeaders());
    }

    private static Headers createCookieHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 109493, new Class[0], Headers.class);
        if (proxy.isSupported) {
            return (Headers) proxy.result;
        }
        // The app's cookie becomes the single Cookie header that connect passes to the builder.
        String cookie = AppProvider.instance.getCookie("");
        return new Headers.Builder().add("Cookie", cookie).build();
    }
}
