/*
 * Runs an HTTP news request on an executor from HexinThreadPool, turns the response into a
 * StuffBaseNewsStruct through NewsDataProcessor and reports progress to registered listeners.
 * request and requestWithNotice both lead to requestByPolicy, which uses currentUrl and pendingUrl
 * under lock to drop duplicate or overlapping calls, then cancels the earlier scheduled task and
 * schedules a new one. The task sets LOADING and then a result status through setStatus,
 * delivering the parsed struct through notifyStruct before reporting success. cancel interrupts a
 * loading task, and the task's finally block releases the connection, clears the URLs and
 * dismisses any progress dialog shown by requestWithNotice.
 */
package com.evtanix.util.business;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.data.news.NewsDataBaseProcessor;
import com.evtanix.middleware.data.news.NewsDataProcessor;
import com.evtanix.middleware.data.news.StuffBaseNewsStruct;
import com.evtanix.util.HttpTools;
import com.evtanix.util.Log;
import com.integralblue.httpresponsecache.compat.URLs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 咨询类消息处理
 *
 */
public class InformationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Only LOADING is tested by cancel, isLoading and requestByPolicy, and the task's catch keeps
     * TIMEOUT and CANCELLED from being replaced by FAILED.
     */
    public static final int STATUS_IDLE = 0;//空闲
    public static final int STATUS_LOADING = 1;//正在加载
    public static final int STATUS_SUCCESS = 2;//加载成功
    public static final int STATUS_CANCELLED = 3;//加载取消
    public static final int STATUS_FAILED = 4;//加载失败
    public static final int STATUS_TIMEOUT = 5;//超时
    public static final int STATUS_NETWORK_ERROR = 6;//网络错误
    public static final int STATUS_EMPTY = 7;//数据为空
    public static final int STATUS_UNKNOWN = 8;//状态不定

    private Context context;
    /**
     * Zero-length array used only as the monitor for currentUrl and pendingUrl, which both callers
     * and the task's finally block change.
     */
    private byte[] lock = new byte[0];
    /**
     * URL owning the scheduled or running task; only the task for this exact URL may clear it
     * again.
     */
    private String currentUrl = null;
    /**
     * Set when a request arrives while currentUrl is still held. Both URLs are cleared when the
     * task for currentUrl finishes.
     */
    private String pendingUrl = null;
    private ScheduledFuture<?> requestFuture = null;

    /**
     * Volatile because the task writes it on the executor thread while callers read it.
     */
    private volatile int status;
    /**
     * Created on first addListener as a CopyOnWriteArrayList, so notification loops walk a
     * snapshot and listeners can be added or removed meanwhile without a
     * ConcurrentModificationException.
     */
    private List<InformationListener> listeners;

    private HXProgressDialog progressDialog;

    /**
     * 构造函数
     */
    public InformationUtils(Context context, String logName) {
        this.context = context;
        this.status = STATUS_IDLE;
    }

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until requestWithNotice has created a dialog; exceptions from cancel are
        // printed and swallowed so the task's finally block carries on.
        if (this.progressDialog != null) {
            try {
                this.progressDialog.cancel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 设置状态
     */
    private void setStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 111258, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field is written before listeners run, so a listener reading getStatus sees the new
        // value; listeners run on the calling thread, which is the executor thread except when
        // cancel calls this.
        this.status = status;
        if (listeners != null) {
            for (InformationListener l : listeners) {
                l.changeInfoStatus(status);
            }
        }
    }

    /**
     * 通知监听者处理数据
     */
    private void notifyStruct(StuffBaseNewsStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 111259, new Class[]{StuffBaseNewsStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null) {
            for (InformationListener l : listeners) {
                l.handleStruct(struct);
            }
        }
    }

    /**
     * 取消操作
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A task that is scheduled but not yet running has not set LOADING, so cancel leaves it
        // and its future untouched.
        if (this.status == STATUS_LOADING) {
            // The interrupted task returns without delivering data once parsing ends; if an
            // exception follows instead, the catch leaves CANCELLED in place.
            HexinThreadPool.cancelFuture(requestFuture, true);
            setStatus(STATUS_CANCELLED);
        }
    }

    /**
     * 状态值
     */
    public int getStatus() {
        return status;
    }

    /**
     * 是否处于加载状态
     */
    public boolean isLoading() {
        return status == STATUS_LOADING;
    }

    /**
     * 添加监听
     */
    public void addListener(InformationListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 111256, new Class[]{InformationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<InformationListener>();
        }
        listeners.add(l);
    }

    /**
     * 移除监听
     */
    public void removeListener(InformationListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 111257, new Class[]{InformationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // remove drops only the first occurrence, so a listener added twice stays registered once.
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * 数据请求
     */
    public void request(final String url, final NewsDataBaseProcessor processer) {
        if (PatchProxy.proxy(new Object[]{url, processer}, this, changeQuickRedirect, false, 111260, new Class[]{String.class, NewsDataBaseProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        requestByPolicy(url, processer, null, null, false);
    }

    /**
     * 数据请求，提示语不为空时显示等待对话框
     */
    public void requestWithNotice(String url, NewsDataBaseProcessor processer, String tishi) {
        if (PatchProxy.proxy(new Object[]{url, processer, tishi}, this, changeQuickRedirect, false, 111262, new Class[]{String.class, NewsDataBaseProcessor.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null notice shows no dialog; otherwise any showing dialog is cancelled before the
        // single instance gets the new message and is shown again.
        if (tishi != null) {
            this.dismissDialog();
            if (this.progressDialog == null) {
                this.progressDialog = new HXProgressDialog(context);
            }
            this.progressDialog.setMessage(tishi);
            this.progressDialog.show();
        }
        request(url, processer);
    }

    /**
     * 根据策略请求数据
     *
     * @param forceRequestFromServer 是否强制从服务端请求
     */
    public void requestByPolicy(final String url, final NewsDataBaseProcessor processer, final String cacheKey, final String cacheName, final boolean forceRequestFromServer) {
        if (PatchProxy.proxy(new Object[]{url, processer, cacheKey, cacheName, new Byte(forceRequestFromServer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 111261, new Class[]{String.class, NewsDataBaseProcessor.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("AM_NEWS", "entry requestByPolicy " + url + ",forceRequestFromServer=" + forceRequestFromServer);
        synchronized (lock) {
            //如果当前正在处理某个url则记录新的url
            if (currentUrl != null && !"".equals(currentUrl)) {
                pendingUrl = url;
            } else {
                //如果没有请求过则记录并执行
                currentUrl = url;
            }
        }
        //如果之前正在请求处理则返回
        if (this.status == STATUS_LOADING || pendingUrl != null) {
            // While LOADING every call returns, leaving its URL in pendingUrl until the running
            // task clears both fields. Otherwise a call matching the held currentUrl returns as a
            // duplicate, while a different URL replaces the scheduled task. Example: with "A"
            // scheduled but not running, a second "A" returns here, "B" proceeds, and A's finally
            // then leaves currentUrl alone because it no longer equals "A".
            if (this.status == STATUS_LOADING) {
                return;
            }
            if (pendingUrl == null || pendingUrl.equals(currentUrl)) {
                return;
            }
        }
        // The captured final parameters keep each task bound to its own request even after a newer
        // one replaces currentUrl.
        Runnable task = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111265, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    // LOADING is set only when the task starts running, not when it is scheduled.
                    setStatus(STATUS_LOADING);
                    HashMap<String, String> properties = null;
                    // A forced request sends Cache-Control: max-age=0 so HTTP caches revalidate
                    // with the server instead of serving a stored copy.
                    if (forceRequestFromServer) {
                        properties = new HashMap<String, String>();
                        properties.put("Cache-Control", "max-age=0");
                    }
                    HttpTools.ResponseStreamMessage msg = HttpTools.getStreamMessage(url, properties, true);
                    if (msg == null) {
                        Log.debug("AM_NEWS", "InformationUtils_requestByPolicy:msg=null");
                        setStatus(STATUS_FAILED);
                    } else {
                        conn = msg.connection;
                        is = msg.stream;
                        if (is != null) {
                            StuffBaseNewsStruct struct = null;
                            // The cache-aware parser is used only when both cacheKey and cacheName
                            // are non-empty.
                            if (cacheKey != null && !"".equals(cacheKey) && cacheName != null && !"".equals(cacheName)) {
                                struct = NewsDataProcessor.stuffNewsFromCache(is, processer, cacheKey, cacheName);
                            } else {
                                struct = NewsDataProcessor.stuffNewsFromStream(is, processer);
                            }
                            Log.verbose("AM_NEWS", "InformationUtils_requestByPolicy:is=" + is + ",responseStruct=" + struct);
                            // A cancelled load delivers nothing and keeps its status.
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            if (struct != null) {
                                notifyStruct(struct);
                                setStatus(STATUS_SUCCESS);
                            } else {
                                // A null struct counts as empty data, and the cached files for the
                                // connection's URL are deleted; if that URL cannot be converted,
                                // the error is printed and uri stays null.
                                setStatus(STATUS_EMPTY);
                                if (conn != null) {
                                    URI uri = null;
                                    try {
                                        uri = URLs.toURILenient(conn.getURL());
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }
                                    HttpTools.deleteCacheFiles(HXCommonContext.getAppContext(), uri);
                                }
                            }
                        } else {
                            //请求异常时
                            int responseCode = msg.responseCode;
                            // With no stream, the response code chooses the status: -2 also
                            // cancels the future held in requestFuture, and any code other than -2
                            // or -3 gives FAILED.
                            Log.warn("AM_NEWS", "InformationUtils_requestByPolicy:msg.contentStream=null,responseCode=" + responseCode);
                            if (responseCode == -2) {//请求超时
                                setStatus(STATUS_TIMEOUT);
                                HexinThreadPool.cancelFuture(requestFuture, true);
                            } else if (responseCode == -3) {//网络异常
                                setStatus(STATUS_NETWORK_ERROR);
                            } else {
                                setStatus(STATUS_FAILED);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.debug("AM_NEWS", "InformationUtils_requestByPolicy:Exception=" + e.getMessage());
                    // Keeps a timeout or cancel result from being turned into FAILED by a later
                    // exception.
                    if (status != STATUS_TIMEOUT && status != STATUS_CANCELLED) {
                        setStatus(STATUS_FAILED);
                    }
                } finally {
                    Log.verbose("AM_NEWS", "InformationUtils_requestByPolicy:finally");
                    // Runs on every exit, including the early return after interruption, releasing
                    // stream and connection before the URLs are cleared and the dialog is
                    // dismissed.
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Clearing both URLs lets the next request start fresh, whatever the outcome
                    // was, unless a newer request has already taken over.
                    synchronized (lock) {
                        if (TextUtils.equals(url, currentUrl)) {
                            pendingUrl = null;
                            currentUrl = null;
                        }
                    }
                    dismissDialog();
                }
            }
        };
        // Claims the URL and clears pendingUrl so the duplicate check starts over for the next
        // call.
        synchronized (lock) {
            currentUrl = url;
            pendingUrl = null;
        }
        // The previous task is cancelled with interruption before the new one is scheduled with no
        // delay.
        HexinThreadPool.cancelFuture(requestFuture, true);
        requestFuture = HexinThreadPool.getScheduledExecutor().schedule(task, 0,
                TimeUnit.SECONDS);
    }

    /**
     * Both callbacks run on the thread that calls setStatus or notifyStruct, mostly the executor
     * thread.
     */
    public interface InformationListener {

        void changeInfoStatus(int status);

        void handleStruct(StuffBaseNewsStruct struct);

    }
}
