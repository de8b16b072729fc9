/*
 * Opens a WebSocket connection for a WebSocketRequestModel and reports each connection event to
 * one OnRequestFinishListener. startRequest queues the model's request buffers, then hands a
 * FutureTask to HexinThreadPool. That task builds a WebSocketClient, optionally gives it a TLS
 * socket and a proxy, and connects. The client's callbacks turn open, message, close and error
 * events into WebSocketResult objects with response types 0 to 3 and pass them through
 * notifyResult. Queued buffers are sent once the connection opens, and cancel closes the client,
 * cancels the task and drops what is still queued. Most methods first ask PatchProxy whether a
 * patch handles the call and return early if it does.
 */
package com.evtanix.request.imp;

import android.text.TextUtils;
import android.util.Log;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.request.inter.IRequest;
import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.WebSocketRequestModel;
import com.evtanix.request.model.WebSocketResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.Proxy;
import java.net.URI;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketRequest implements IRequest {
    private static final String TAG = "WebSocketRequest";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id handed back with every result; set by startRequest or setRequestId.
     */
    private String requestId;
    /**
     * Set only when startRequest receives a WebSocketRequestModel; while it is null the connect
     * task does nothing.
     */
    private WebSocketRequestModel requestModel;
    private OnRequestFinishListener listener;
    /**
     * Created inside the pool task, so it stays null until that task runs; cancel and isClientOpen
     * check for that.
     */
    private WebSocketClient client;
    /**
     * Text frames waiting for the connection to open. Every access locks on the queue itself,
     * because enqueueBuffers, flushBuffers and cancel may run on different threads.
     */
    private final Queue<String> pendingBuffers = new LinkedList<>();
    /**
     * Pool task that builds and connects the client; kept so cancel can stop it.
     */
    private FutureTask<Object> task;

    /**
     * Stops the request in three steps: close an existing connection, cancel the pool task with
     * interruption if it is still running, then drop unsent buffers. A task that already finished
     * is not affected by task.cancel, so the close call is what ends an open connection.
     */
    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109462,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (client != null) {
            client.close();
        }
        if (task != null) {
            task.cancel(true);
        }
        synchronized (pendingBuffers) {
            pendingBuffers.clear();
        }
    }

    @Override
    public IRequestModel getRequestModel() {
        return requestModel;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void startRequest(final String requestId, IRequestModel requestModel, OnRequestFinishListener listener) {
        if (PatchProxy.proxy(new Object[]{requestId, requestModel, listener}, this, changeQuickRedirect, false, 109461,
                new Class[]{String.class, IRequestModel.class, OnRequestFinishListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the model check, so results carry this id even when the model is of
        // another type.
        this.requestId = requestId;
        if (requestModel != null && requestModel instanceof WebSocketRequestModel) {
            this.requestModel = (WebSocketRequestModel) requestModel;
            String[] requestBuffers = this.requestModel.getRequestBuffers();
            // Buffers are queued before the task is submitted, so they are in place before onOpen
            // can flush them.
            enqueueBuffers(requestBuffers);
        }
        this.listener = listener;
        task = new FutureTask<>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                        changeQuickRedirect, false, 109467, new Class[]{}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                // With no WebSocket model stored, the task returns null without creating a client,
                // and the listener hears nothing.
                if (WebSocketRequest.this.requestModel != null) {
                    final String url = WebSocketRequest.this.requestModel.getUrl();
                    Log.i(TAG, "call: url = " + url);
                    // A malformed url makes the URI constructor throw; that exception ends call()
                    // and is held by the FutureTask rather than passed to the listener.
                    client = new WebSocketClient(new URI(url)) {
                        @Override
                        public void onError(Exception exception) {
                            if (PatchProxy.proxy(new Object[]{exception}, this,
                                    changeQuickRedirect, false, 109471, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.e(TAG, "onError: ", exception);
                            WebSocketResult webSocketResult = new WebSocketResult();
                            webSocketResult.setResponseType(3);
                            webSocketResult.setErrorCode(-10);
                            webSocketResult.setResponseMessage(exception.getMessage());
                            notifyResult(webSocketResult);
                        }

                        @Override
                        public void onMessage(String message) {
                            if (PatchProxy.proxy(new Object[]{message}, this,
                                    changeQuickRedirect, false, 109469, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.i(TAG, "onMessage: message = " + message);
                            WebSocketResult webSocketResult = new WebSocketResult();
                            // Each text frame is passed on as response type 1 with code 200 and
                            // the frame itself as the message.
                            webSocketResult.setResponseType(1);
                            webSocketResult.setErrorCode(200);
                            webSocketResult.setResponseMessage(message);
                            notifyResult(webSocketResult);
                        }

                        // Response type 2 carries the close code as the error code, plus the
                        // reason and whether the remote side closed.
                        @Override
                        public void onClose(int i, String reason, boolean remote) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), reason, new Byte(remote ? (byte) 1 : (byte) 0)}, this,
                                    changeQuickRedirect, false, 109470, new Class[]{int.class, String.class, boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.i(TAG, "onClose: code = " + i);
                            WebSocketResult webSocketResult = new WebSocketResult();
                            webSocketResult.setResponseType(2);
                            webSocketResult.setErrorCode(i);
                            webSocketResult.setResponseMessage(reason);
                            webSocketResult.setRemote(remote);
                            notifyResult(webSocketResult);
                        }

                        // Response type 0 reports the handshake's HTTP status and status message.
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            if (PatchProxy.proxy(new Object[]{handshakedata}, this,
                                    changeQuickRedirect, false, 109468, new Class[]{ServerHandshake.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Log.i(TAG, "onOpen: HttpStatus = " + handshakedata.getHttpStatus());
                            WebSocketResult webSocketResult = new WebSocketResult();
                            webSocketResult.setResponseType(0);
                            webSocketResult.setErrorCode(handshakedata.getHttpStatus());
                            webSocketResult.setResponseMessage(handshakedata.getHttpStatusMessage());
                            notifyResult(webSocketResult);
                            // Flushed only after the open result is delivered, so the listener
                            // sees the open event before any queued frame goes out.
                            flushBuffers();
                        }
                    };
                    // Reads a stored int with default 0; only the value 1 switches the client to a
                    // TLS socket.
                    int workMode = SPConfig.readInt(AppProvider.INSTANCE.getActivity(), "sp_address_http_index",
                            "sp_address_http_index_type", 0);
                    if (workMode == 1) {
                        SSLContext sslContext = SSLContext.getInstance("TLS");
                        // Null key and trust managers make the context use the platform defaults.
                        sslContext.init(null, null, new SecureRandom());
                        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                        // The socket has to be set before connect so that the client uses it for
                        // the connection.
                        client.setSocket(socketFactory.createSocket());
                    }
                    // A proxy is applied only when the model provides one.
                    Proxy proxy1 = WebSocketRequest.this.requestModel.getProxy();
                    if (proxy1 != null) {
                        client.setProxy(proxy1);
                    }
                    // Sets the interval, in seconds, of the library's lost-connection check from
                    // the model.
                    client.setConnectionLostTimeout(WebSocketRequest.this.requestModel.getConnectionLostTimeout());
                    // connect starts the client's own thread and returns without waiting for the
                    // handshake, so the pool task ends here and later results arrive through the
                    // callbacks above.
                    client.connect();
                }
                return null;
            }
        });
        HexinThreadPool.getInstance().execute(task);
    }

    /**
     * Passes each result to the listener with its error code as the third argument. For example,
     * an open with HTTP 101 arrives as (requestId, result, 101). With no listener the result is
     * dropped.
     */
    private void notifyResult(WebSocketResult webSocketResult) {
        if (PatchProxy.proxy(new Object[]{webSocketResult}, this, changeQuickRedirect, false, 109466,
                new Class[]{WebSocketResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onRequestFinish(requestId, webSocketResult, webSocketResult.getErrorCode());
        }
    }

    /**
     * Appends the buffers in array order. A null array is ignored, but null or empty entries are
     * queued and only skipped when flushed.
     */
    public void enqueueBuffers(String[] requestBuffers) {
        if (PatchProxy.proxy(new Object[]{requestBuffers}, this, changeQuickRedirect, false, 109463,
                new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestBuffers != null) {
            synchronized (pendingBuffers) {
                for (String buffer : requestBuffers) {
                    pendingBuffers.offer(buffer);
                }
            }
        }
    }

    /**
     * Drains the whole queue in order under its lock. An entry is sent only if it is non-empty and
     * the client is open at that moment; otherwise it is still removed, so nothing polled is sent
     * later.
     */
    public void flushBuffers() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 109464,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Unlocked emptiness check to avoid taking the lock; the loop checks again under the lock.
        if (!pendingBuffers.isEmpty()) {
            synchronized (pendingBuffers) {
                while (!pendingBuffers.isEmpty()) {
                    String poll = pendingBuffers.poll();
                    if (!TextUtils.isEmpty(poll) && isClientOpen()) {
                        client.send(poll);
                    }
                }
            }
        }
    }

    /**
     * False until the pool task has created the client, and false again whenever the client is not
     * in the open state.
     */
    private boolean isClientOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 109465,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return client != null && client.isOpen();
    }
}
