/*
 * Base class for one asynchronous HTTP task. It holds the task's status and calls status listeners
 * on every setStatus call. It also holds the auth listener list and the retry counter that
 * subclasses use. Subclasses send the request from markProcessing and read the reply in
 * handleResult. NotifyHttpFinish then calls handleResult and moves the status to STATUS_SUCCEED or
 * STATUS_ERROR, which fires the listeners. Listener lists and notifications are guarded by the
 * instance's own monitor, so subclass code that synchronizes on this shares the same lock.
 */
package com.evtanix.ifind.jgb.task;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.app.model.IHttpNofity;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * 单个Http请求的抽象类
 */
public abstract class HttpRequestTask implements ITask, IHttpNofity {

    public static final int DEFAULT_FLAG = 1;

    /**
     * Every PatchProxy.proxy call in this class receives this field; when the call reports
     * isSupported, the method returns without running its own body. Subclasses declare a field
     * with the same name, which hides this one inside their methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 重试次数
     */
    protected int retryCount = 0;

    /**
     * 任务的状态
     */
    private TaskStatusType status;
    /**
     * 状态的监听列表
     */
    protected List<OnTaskStatusChangeListener> statusListeners = new ArrayList<>();

    /**
     * Subclasses queue auth listeners here while a request is pending. This class only removes
     * from the list, under the same lock used for status listeners.
     */
    protected List<AuthListener> authListeners = new ArrayList<>();

    /**
     * Field initializers have already run, so the status listener list is empty and this first
     * setStatus notifies nobody.
     */
    public HttpRequestTask() {
        // 初始化阶段，状态为未开始
        setStatus(TaskStatusType.STATUS_NOT_START);
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 69453, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // handleResult runs before the status changes, so listeners that read the task's result
        // already see the parsed reply. Only an exact 200 counts as success; a 204 or 304, for
        // example, leads to STATUS_ERROR.
        handleResult(nIndex, ret, nStatusCode);
        if (nStatusCode == 200) {
            setStatus(TaskStatusType.STATUS_SUCCEED);
        } else {
            setStatus(TaskStatusType.STATUS_ERROR);
        }
    }

    @Override
    public Object onParse(int nIndex, String strData) {
        return null;
    }

    /**
     * 准备请求
     *
     * @param params
     */
    @Override
    public abstract void prepareRequest(TaskParams params);

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    /**
     * 处理返回的内容，通常由子类去实现
     *
     * @param nIndex
     * @param ret
     * @param nStatusCode
     */
    public abstract void handleResult(int nIndex, Object ret, int nStatusCode);

    /**
     * 获取请求的结果
     *
     * @return
     */
    @Override
    public abstract TaskParams getResult();

    @Override
    public void addStatusListener(OnTaskStatusChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 69451, new Class[]{OnTaskStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // Null and already registered listeners are ignored, so each listener is called at
            // most once per status change.
            if (l != null && !statusListeners.contains(l)) {
                statusListeners.add(l);
            }
        }
    }

    @Override
    public void removeStatusListener(OnTaskStatusChangeListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 69452, new Class[]{OnTaskStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (statusListeners.contains(l)) {
                statusListeners.remove(l);
            }
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStatus(TaskStatusType.STATUS_CANCEL);
    }

    @Override
    public TaskStatusType getStatus() {
        return status;
    }

    @Override
    public void removeAuthListener(AuthListener authListener) {
        if (PatchProxy.proxy(new Object[]{authListener}, this, changeQuickRedirect, false, 69455, new Class[]{AuthListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            // List.remove(Object) drops only the first matching entry; removing a listener that is
            // not in the list changes nothing.
            authListeners.remove(authListener);
        }
    }

    @Override
    public void markProcessing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStatus(TaskStatusType.STATUS_PROCESSING);
    }

    /**
     * The status is assigned before the lock is taken, and listeners are then called on the
     * caller's thread while the monitor is held. Looping over a copy lets a listener add or remove
     * status listeners from inside onStatusChanged without disturbing the loop.
     */
    public void setStatus(final TaskStatusType status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 69454, new Class[]{TaskStatusType.class}, Void.TYPE).isSupported) {
            return;
        }
        this.status = status;
        synchronized (this) {
            List<OnTaskStatusChangeListener> listeners = new ArrayList<>(statusListeners);
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onStatusChanged(this, this.status);
                }
            }
        }
    }

    /**
     * Setting the counter back to zero lets the next failure qualify again for the single
     * automatic retry, which SubTaskDataReminderRequest.requestAuth grants while retryCount is
     * below 1.
     */
    public void resetRetryCount() {
        retryCount = 0;
    }
}
