/*
 * Process-wide registry of open web sockets keyed by the id each one returns from connect. All
 * connections share one bounded thread pool, each wrapped in its own OkHttp Dispatcher. The three
 * instance methods are synchronized, so adding, detaching and removing never interleave.
 * closeConnection only detaches the listener and keeps the entry, while removeConnection drops the
 * entry and calls the socket's close.
 */
package com.evtanix.request.websocket;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.evtanix.request.websocket.core.WebSocketBuilder;
import com.evtanix.request.websocket.core.WebSocketOkHttp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmStatic;

import okhttp3.Dispatcher;

public class WebSocketPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Object LOCK = new Object();
    private static volatile WebSocketPool instance;
    static final int CORE_POOL_SIZE = 5;
    static final int MAX_POOL_SIZE = 10;
    static final int KEEP_ALIVE_SECONDS = 60;
    static final int QUEUE_CAPACITY = 1024;



    private ConcurrentHashMap<Integer, WebSocketOkHttp> connections = new ConcurrentHashMap<>();
    private ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("WebSocketPool-pool-%d").build();

    /**
     * Runs 5 threads and queues up to 1024 tasks; only when the queue is full does it grow toward
     * 10 threads, extras ending after 60 idle seconds, and with 10 busy and a full queue
     * AbortPolicy throws RejectedExecutionException.
     */
    ExecutorService executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY),
            threadFactory,
            new ThreadPoolExecutor.AbortPolicy());

    @JvmStatic
    public static WebSocketPool getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 109501, new Class[0], WebSocketPool.class);
        if (proxy.isSupported) {
            return (WebSocketPool) proxy.result;
        }
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under LOCK stops two threads from both creating
        // one.
        if (instance == null) {

            synchronized (LOCK) {
                if (instance == null) {
                    instance = new WebSocketPool();
                }

            }
        }
        return instance;
    }

    public synchronized void closeConnection(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 109504, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WebSocketOkHttp webSocketOkHttp = connections.get(id);
        if (webSocketOkHttp != null) {
            // The entry stays in the map, so the id remains registered until removeConnection is
            // called.
            webSocketOkHttp.detachListener();
        }
    }

    public synchronized void removeConnection(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 109503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WebSocketOkHttp webSocketOkHttp = connections.get(id);
        // The entry is removed before close runs, so the id is gone even if closing fails.
        connections.remove(id);
        if (webSocketOkHttp != null) {
            webSocketOkHttp.close();
        }
    }

    public synchronized int addConnection(WebSocketBuilder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 109502, new Class[]{WebSocketBuilder.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // A null builder or a builder without a URL opens nothing and returns -1.
        if (builder != null && builder.getUrl() != null) {
            WebSocketOkHttp webSocketOkHttp = new WebSocketOkHttp(builder, new Dispatcher(executor));
            int id = webSocketOkHttp.connect();
            connections.put(id, webSocketOkHttp);
            return id;
        }
        return -1;
    }


}
