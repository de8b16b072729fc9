/*
 * Extends Browser with a long-press-aware touch path and a load watchdog for the URL given to
 * loadCustomerUrl. initSetting installs a WebViewClient whose page and error callbacks first reach
 * the status listeners and then feed the success, error and timeout logic, which reports to the
 * timeout listeners. loadCustomerUrl records the target URL and clears loadFailed. While
 * usedTimeOut is set, each onPageStarted restarts a main-thread timer, and an error, timeout or
 * finish for the tracked URL settles the outcome and cancels the timer. Touches go through
 * LongPressTouchProcess, which hands them back via onInnerTouchEvent, unless
 * setHandleTouchProcess(false) makes the view handle them directly.
 */
package com.evtanix.hexinuilib.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.touch.LongPressTouchProcess;
import com.evtanix.hexinuilib.component.webview.webpagemonitor.WPMonitor;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

/**
 * 支持长按的webView
 */
public class HkUsBrowser extends Browser implements LongPressTouchProcess.OnInnerTouchEventListener{

    /**
     * 日志标签
     */
    public static final String TAG = "HkUsBrowser";

    /**
     * Redirect hook read by the PatchProxy.proxy guard that opens each method below; when a guard
     * reports isSupported, the method returns at once without touching listeners or the timer, and
     * onTouchEvent returns the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message code for the single pending timeout; startTimeOut removes this code before sending,
     * so at most one timeout is queued at a time.
     */
    private static final int timeOutMessageWhat = 1000;

    /**
     * 5 * 1000 = 5000 ms, passed to sendMessageDelayed unless setTimeOutDuration changes it.
     */
    private static final long defaultTimeOutDuration = 5 * 1000;//默认超时时间

    /**
     * Set once an error or timeout matches the tracked URL, and cleared only by loadCustomerUrl;
     * while it is set notifySuccess reports nothing, so a later onPageFinished after a failure is
     * not turned into a success.
     */
    private boolean loadFailed = false;

    /**
     * When false, startTimeOut queues nothing and a timeout already queued is ignored when it
     * arrives.
     */
    private boolean usedTimeOut = true;//是否开启超时管理

    private long timeOutDuration = defaultTimeOutDuration;

    /**
     * URL of the most recent loadCustomerUrl call; callbacks for any other URL never set
     * loadFailed or report success, though errors and timeouts for them still reach the listeners.
     */
    private String customerUrl2 = "";

    /**
     * 长按处理
     */
    private LongPressTouchProcess longPressTouchProcess = new LongPressTouchProcess(this);

    // 超时到达时，根据加载进度回调超时或成功
    private Handler timeOutHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper after the delay, with the URL that startTimeOut stored in
        // msg.obj. Progress below 100 counts as a timeout, otherwise as success: progress 80 at
        // 5000 ms calls notifyTimeOut, while 100 calls notifySuccess, which still stays silent if
        // the URL is not the tracked one or loadFailed is set.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 57355, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == timeOutMessageWhat) {
                if (usedTimeOut) {
                    String url = msg.obj.toString();
                    if (getProgress() < 100) {
                        HXLog.webviewLogger().d(TAG, "loadWebPage timeout");
                        notifyTimeOut(url);
                    } else {
                        notifySuccess(url);
                    }
                }
            }
        }
    };

    /**
     * A HashSet, so adding the same listener twice still gives one callback per event.
     */
    HashSet<IWebViewRequestStatusListener> statusListeners = new HashSet<>();

    /**
     * These listeners receive the settled outcome (success, error or timeout) rather than the raw
     * WebViewClient callbacks.
     */
    private HashSet<IWebViewRequestTimeOutListener> timeOutListeners = new HashSet<>();

    /**
     * 是否手动处理长按逻辑
     */
    private boolean handleTouchProcess = true;

    /**
     * onError can fire several times for one load, since every request and HTTP error is forwarded
     * whatever its URL.
     */
    public interface IWebViewRequestTimeOutListener {
        void onTimeOut(String url);

        void onError(int statusCode, String msg, String url);

        void onSuccess(String url);
    }

    /**
     * Mirrors the WebViewClient callbacks one for one; each is called after the client's own super
     * call and before the timeout bookkeeping.
     */
    public interface IWebViewRequestStatusListener {

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedRequestError(WebView view, WebResourceRequest request, WebResourceError error);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onReceivedErrorCode(WebView view, int errorCode, String description, String failingUrl);

    }

    /**
     * Common sink for all three error paths. Only an error whose failingUrl equals the tracked URL
     * marks the load failed and cancels the timer; errors for other URLs go to onError without
     * changing the outcome.
     */
    final void notifyReceivedErrorCode(int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 57354, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(customerUrl2, failingUrl)) {
            loadFailed = true;
            timeOutHandler.removeMessages(timeOutMessageWhat);
        }
        for (IWebViewRequestTimeOutListener listener : timeOutListeners) {
            listener.onError(errorCode, description, failingUrl);
        }
    }

    /**
     * Below API 23 (M) the WebResourceError getters are not read, so listeners get code 0 and an
     * empty message. A null request gives an empty URL, which matches the tracked URL only if that
     * is empty too.
     */
    final void notifyReceivedError(WebResourceRequest request, WebResourceError error) {
        if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 57352, new Class[]{WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = request != null ? request.getUrl().toString() : "";
        int errorCode = 0;
        String errorMsg = "";
        if (error != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                errorCode = error.getErrorCode();
                errorMsg = String.valueOf(error.getDescription());
            }
        }
        notifyReceivedErrorCode(errorCode, errorMsg, url);
    }

    /**
     * The HTTP status, such as 404, is passed as the error code along with the response's reason
     * phrase; a null response gives 0 and an empty message.
     */
    final void notifyReceivedHttpError(WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{request, errorResponse}, this, changeQuickRedirect, false, 57353, new Class[]{WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = request != null ? request.getUrl().toString() : "";
        int statusCode = 0;
        String errorMsg = "";
        if (errorResponse != null) {
            statusCode = errorResponse.getStatusCode();
            errorMsg = errorResponse.getReasonPhrase();
        }
        notifyReceivedErrorCode(statusCode, errorMsg, url);
    }

    /**
     * Reports success only for the tracked URL and only if no failure was recorded, and it cancels
     * the pending timeout so the handler cannot later report a timeout for the same load.
     */
    final void notifySuccess(String customerUrl) {
        if (PatchProxy.proxy(new Object[]{customerUrl}, this, changeQuickRedirect, false, 57350, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!loadFailed && TextUtils.equals(customerUrl2, customerUrl)) {
            timeOutHandler.removeMessages(timeOutMessageWhat);
            for (IWebViewRequestTimeOutListener listener : timeOutListeners) {
                listener.onSuccess(customerUrl);
            }
        }
    }

    /**
     * Unlike notifySuccess, listeners hear onTimeOut even when the URL is not the tracked one;
     * only the tracked URL sets loadFailed.
     */
    private void notifyTimeOut(String customerUrl) {
        if (PatchProxy.proxy(new Object[]{customerUrl}, this, changeQuickRedirect, false, 57351, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(customerUrl2, customerUrl)) {
            loadFailed = true;
            timeOutHandler.removeMessages(timeOutMessageWhat);
        }
        for (IWebViewRequestTimeOutListener listener : timeOutListeners) {
            listener.onTimeOut(customerUrl);
        }
    }

    /**
     * Called from onPageStarted, so each page start drops the earlier timer and starts a full new
     * period: with the default, starts at 0 ms and at 3000 ms give one check at 8000 ms.
     */
    final void startTimeOut(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57348, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (usedTimeOut) {
            Message msg = new Message();
            msg.what = timeOutMessageWhat;
            msg.obj = url;
            timeOutHandler.removeMessages(timeOutMessageWhat);
            timeOutHandler.sendMessageDelayed(msg, timeOutDuration);
        }
    }

    /**
     * Each of the three constructors runs init after the Browser constructor.
     */
    public HkUsBrowser(Context context) {
        super(context);
        init();
    }

    public HkUsBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HkUsBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets up the long-press helper (delay 50, horizontal check on). Software rendering is used on
     * API 21, and on devices AppProvider reports as iPad when the API level is 28 or lower.
     */
    @SuppressLint("NewApi")
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        longPressTouchProcess.setListener(this);
        longPressTouchProcess.setLongPressDelay(50);
        longPressTouchProcess.setHorizontalCheck(true);
        boolean isApi21 = Build.VERSION.SDK_INT == 21;
        boolean isIpad28 = AppProvider.INSTANCE.isIpad(getContext()) && Build.VERSION.SDK_INT <= 28;
        if (isApi21 || isIpad28) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * With handleTouchProcess on, the event goes to LongPressTouchProcess and its result is
     * returned, and the helper passes events on through onInnerTouchEvent. Otherwise, on
     * ACTION_DOWN the parent is asked not to intercept the rest of the gesture, and WebView
     * handles the event itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 57339, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean allow = true;
        if(handleTouchProcess){
            allow = longPressTouchProcess.handleTouchEvent(event);
        }else{
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                ViewParent parent = getParent();
                parent.requestDisallowInterceptTouchEvent(true);
            }
            allow = super.onTouchEvent(event);
        }
        return allow;
    }

    /**
     * Hands the events LongPressTouchProcess forwards to WebView's own touch handling; the result
     * of that call is dropped, and onTouchEvent returns the helper's value.
     */
    @Override
    public void onInnerTouchEvent(@NotNull MotionEvent ev, boolean cancel) {
        if (PatchProxy.proxy(new Object[]{ev, new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57340, new Class[]{MotionEvent.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTouchEvent(ev);
    }

    /**
     * Calls Browser.initSetting first, then replaces customWebViewClient, and installs the wrapper
     * returned by WPMonitor.wrapWebViewClient rather than the client itself.
     */
    @Override
    public void initSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initSetting();
        customWebViewClient = new SSLWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 57356, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                for (IWebViewRequestStatusListener listener : statusListeners) {
                    listener.onPageStarted(view, url, favicon);
                }
                // The timer starts after the listeners have run and is keyed by this page's URL.
                startTimeOut(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 57357, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                for (IWebViewRequestStatusListener listener : statusListeners) {
                    listener.onPageFinished(view, url);
                }
                // A finish counts as success only if it passes notifySuccess's URL and loadFailed
                // checks.
                notifySuccess(url);
            }

            // This overload and the HTTP one exist only from API 23, and systems below that never
            // call them; the lint suppression covers the newer types.
            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 57359, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                for (IWebViewRequestStatusListener listener : statusListeners) {
                    listener.onReceivedRequestError(view, request, error);
                }
                notifyReceivedError(request, error);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 57358, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedHttpError(view, request, errorResponse);
                for (IWebViewRequestStatusListener listener : statusListeners) {
                    listener.onReceivedHttpError(view, request, errorResponse);
                }
                notifyReceivedHttpError(request, errorResponse);
            }

            // Older overload that carries a plain code, passed straight to
            // notifyReceivedErrorCode.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 57360, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                for (IWebViewRequestStatusListener listener : statusListeners) {
                    listener.onReceivedErrorCode(view, errorCode, description, failingUrl);
                }
                notifyReceivedErrorCode(errorCode, description, failingUrl);
            }
        };
        this.setWebViewClient(WPMonitor.INSTANCE.wrapWebViewClient(customWebViewClient));
    }

    /**
     * Null is ignored; besides errors, the listener also receives page start and finish.
     */
    public void addWebViewErrorListener(IWebViewRequestStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57341, new Class[]{IWebViewRequestStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            statusListeners.add(listener);
        }
    }

    public void removeWebViewErrorListener(IWebViewRequestStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57342, new Class[]{IWebViewRequestStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            statusListeners.remove(listener);
        }
    }

    /**
     * Null is ignored, and adding the same listener again has no extra effect.
     */
    public void addWebViewRequestTimeOutListener(IWebViewRequestTimeOutListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57343, new Class[]{IWebViewRequestTimeOutListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            timeOutListeners.add(listener);
        }
    }

    public void removeWebViewRequestTimeOutListener(IWebViewRequestTimeOutListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57344, new Class[]{IWebViewRequestTimeOutListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            timeOutListeners.remove(listener);
        }
    }

    /**
     * Cancels a pending timeout without reporting anything; loadFailed is left as is, so a later
     * finish for the tracked URL can still report success.
     */
    public void onRemoveMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timeOutHandler.removeMessages(timeOutMessageWhat);
    }

    /**
     * State is reset before super loads, so callbacks raised by this load compare against the new
     * URL; a load started any other way keeps the old tracked URL.
     */
    @Override
    public void loadCustomerUrl(String customerUrl) {
        if (PatchProxy.proxy(new Object[]{customerUrl}, this, changeQuickRedirect, false, 57349, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        loadFailed = false;
        customerUrl2 = customerUrl;
        super.loadCustomerUrl(customerUrl);
    }

    /**
     * Read both when a timer is started and when it fires.
     */
    public void setUsedTimeOut(boolean usedTimeOut) {
        this.usedTimeOut = usedTimeOut;
    }

    /**
     * Only the next startTimeOut uses this value; a timeout already queued keeps its original
     * delay.
     */
    public void setTimeOutDuration(long timeOutDuration) {
        this.timeOutDuration = timeOutDuration;
    }

    /**
     * 处理向上事件 和 取消事件
     */
    public void setForceHandleUpAndCancel(boolean forceHandleUpAndCancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceHandleUpAndCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57346, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (longPressTouchProcess != null) {
            longPressTouchProcess.setCancelOnUp(forceHandleUpAndCancel);
        }
    }

    /**
     * Read on every onTouchEvent, so the change applies from the next event, even in the middle of
     * a gesture.
     */
    public void setHandleTouchProcess(boolean handleTouchProcess) {
        this.handleTouchProcess = handleTouchProcess;
    }
}
