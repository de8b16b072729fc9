/*
 * Extends WebView with a page-load progress bar that is added as a child view and moved to the
 * scroll offsets, plus weakly held listeners that mirror that bar. The installed HxWebViewClient
 * and HxWebViewChromeClient drive it. Page start resets and shows the bar, progress reports
 * advance it, page finish sets 100 and dismisses it 300 ms later, and a load error dismisses it at
 * once. The show, set and dismiss methods each update the inner CommonProgressBar and then notify
 * live listeners. They share lastProgress, so within one load listeners see only rising values.
 * Several overrides catch resource lookup errors from the platform, so drawing and action modes
 * fail quietly.
 */
package com.evtanix.hexinuilib.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HxWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Highest progress last sent to listeners during the current load. dismissProgressBarCommon
     * resets it to 0, so the next load notifies from the start.
     */
    private int lastProgress = 0;
    /**
     * This class only reads this event; while it is null, simulateOnTouchEvent returns false.
     */
    protected MotionEvent lastTouchEvent;
    /**
     * When false, CommonProgressBar neither adds nor advances the bar, but listeners are still
     * notified of every event.
     */
    protected boolean needProgressBar = true;
    /**
     * Created on the first add. Weak references keep registered listeners from being held alive by
     * this view.
     */
    private List<WeakReference<HxWebViewProgressBarListener>> progressBarListeners;
    /**
     * Created lazily by showProgressBarCommon or setProgressBarCommon; onDraw and
     * dismissProgressBarCommon skip it while it is null.
     */
    private CommonProgressBar commonProgressBar;

    /**
     * Receives the same show, progress and dismiss events as the built-in bar. Progress arrives
     * only when it rises above the last value sent in the current load.
     */
    public interface HxWebViewProgressBarListener {
        void setHxWebViewProgressBar(int p);

        void showHxWebViewProgressBar();

        void dismissHxWebViewProgressBar();
    }

    public HxWebView(Context context) {
        super(context);
        init(context);
    }

    public HxWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onFinishInflate() {
        // If PatchProxy reports the call as supported, its result stands in for this body; the
        // same guard opens most methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // onFinishInflate runs only when the view is inflated from XML, so a view built with new
        // does not get this skin background colour.
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.istrategy_bg));
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 57387, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Both clients are inner classes bound to this view. Replacing either one through
        // setWebViewClient or setWebChromeClient cuts the progress bar off from page events.
        setWebViewClient(new HxWebViewClient());
        setWebChromeClient(new HxWebViewChromeClient());
        // setWebContentsDebuggingEnabled exists from API 19 and is static, so once the stored flag
        // turns it on it applies to every WebView in the process.
        if (SPConfig.readBoolean(context, "sp_key_webview_debug_enable", "sp_name_webview_debug_enable", false) && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        removeSearchBoxInterfaces();
    }

    @SuppressLint({"NewApi"})
    private boolean removeSearchBoxInterfaces() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57388, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Interfaces are removed only on API 11 through 16; on other versions the method returns
        // false without touching the bridge objects those versions expose to page JavaScript.
        if (!hasHoneycomb() || hasJellyBeanMR1()) {
            return false;
        }
        Log.info("leehong2", "removeSearchBoxImpl");
        super.removeJavascriptInterface("searchBoxJavaBridge_");
        super.removeJavascriptInterface("accessibility");
        super.removeJavascriptInterface("accessibilityTraversal");
        return true;
    }

    public boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= 17;
    }

    public void addHxWebViewProgressBarListener(HxWebViewProgressBarListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57390, new Class[]{HxWebViewProgressBarListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (this.progressBarListeners == null) {
            this.progressBarListeners = new ArrayList<>();
        }
        WeakReference<HxWebViewProgressBarListener> weakReference = new WeakReference<>(listener);
        // A listener already held is not added again, so it is called once per event.
        for (WeakReference<HxWebViewProgressBarListener> existing : this.progressBarListeners) {
            if (existing.get() == listener) {
                return;
            }
        }
        this.progressBarListeners.add(weakReference);
    }

    /**
     * Removes every entry whose referent is this listener and ignores null. Entries that were
     * already cleared are left for the notify loops to prune.
     */
    public void removeHxWebViewProgressBarListener(HxWebViewProgressBarListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57391, new Class[]{HxWebViewProgressBarListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        List<WeakReference<HxWebViewProgressBarListener>> list = this.progressBarListeners;
        if (list != null) {
            Iterator<WeakReference<HxWebViewProgressBarListener>> iterator = list.iterator();
            while (iterator.hasNext()) {
                HxWebViewProgressBarListener listener2 = iterator.next().get();
                if (listener2 == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Shows the bar, then tells every live listener. iterator.remove lets cleared entries be
     * dropped mid-loop without a ConcurrentModificationException.
     */
    public void showProgressBarCommon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.commonProgressBar == null) {
            this.commonProgressBar = new CommonProgressBar();
        }
        this.commonProgressBar.show();
        List<WeakReference<HxWebViewProgressBarListener>> list = this.progressBarListeners;
        if (list != null && list.size() > 0) {
            Iterator<WeakReference<HxWebViewProgressBarListener>> iterator = this.progressBarListeners.iterator();
            while (iterator.hasNext()) {
                HxWebViewProgressBarListener hxWebViewProgressBarListener = iterator.next().get();
                if (hxWebViewProgressBarListener != null) {
                    hxWebViewProgressBarListener.showHxWebViewProgressBar();
                } else {
                    // the listener has been garbage collected
                    iterator.remove();
                }
            }
        }
    }

    public void setProgressBarCommon(int progress) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(progress)}, this, changeQuickRedirect, false, 57393, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.commonProgressBar == null) {
            this.commonProgressBar = new CommonProgressBar();
        }
        // The bar applies its own rising-only check against its current progress, separate from
        // lastProgress.
        this.commonProgressBar.setProgress(progress);
        // Listeners see only increases. With lastProgress at 40, a call with 30 skips them, while
        // a call with 60 notifies them and stores 60.
        if (this.lastProgress < progress) {
            List<WeakReference<HxWebViewProgressBarListener>> list = this.progressBarListeners;
            if (list != null && list.size() > 0) {
                Iterator<WeakReference<HxWebViewProgressBarListener>> iterator = this.progressBarListeners.iterator();
                while (iterator.hasNext()) {
                    HxWebViewProgressBarListener hxWebViewProgressBarListener = iterator.next().get();
                    if (hxWebViewProgressBarListener != null) {
                        hxWebViewProgressBarListener.setHxWebViewProgressBar(progress);
                    } else {
                        iterator.remove();
                    }
                }
                // lastProgress is stored only when the list has entries, so with no listeners it
                // keeps its old value.
                this.lastProgress = progress;
            }
        }
    }

    /**
     * Can be called when nothing was shown: a missing bar is skipped, and dismiss removes the view
     * only if it is a child.
     */
    public void dismissProgressBarCommon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonProgressBar commonProgressBar = this.commonProgressBar;
        if (commonProgressBar != null) {
            commonProgressBar.dismiss();
        }
        List<WeakReference<HxWebViewProgressBarListener>> list = this.progressBarListeners;
        if (list != null && list.size() > 0) {
            Iterator<WeakReference<HxWebViewProgressBarListener>> iterator = this.progressBarListeners.iterator();
            while (iterator.hasNext()) {
                HxWebViewProgressBarListener hxWebViewProgressBarListener = iterator.next().get();
                if (hxWebViewProgressBarListener != null) {
                    hxWebViewProgressBarListener.dismissHxWebViewProgressBar();
                } else {
                    iterator.remove();
                }
            }
        }
        // Reset so that the low early progress values of the next load reach listeners again.
        this.lastProgress = 0;
    }

    /**
     * The flag is read on each show and setProgress call. Changing it mid-load stops further
     * showing and advancing, but a bar that is already added stays until dismiss.
     */
    public void setIsNeedProgressBar(boolean z) {
        this.needProgressBar = z;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 57395, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // A Resources.NotFoundException from the platform draw is swallowed, so the progress bar
        // below still follows the scroll position.
        try {
            super.onDraw(canvas);
        } catch (Resources.NotFoundException e) {
        }
        CommonProgressBar commonProgressBar = this.commonProgressBar;
        if (commonProgressBar != null) {
            // Moves the bar to the current scroll offsets on every draw.
            commonProgressBar.syncWithScroll();
        }
    }

    @Override
    public void setOverScrollMode(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57396, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from the platform call are logged under the class tag instead of reaching the
        // caller.
        try {
            super.setOverScrollMode(i);
        } catch (Exception e) {
            Log.errorLocal("HxWebView", e.getMessage(), true);
        }
    }

    /**
     * Replays lastTouchEvent through the WebView's own touch handling only when action is 0, which
     * is MotionEvent.ACTION_DOWN, and an event is stored. Any other case returns false without
     * dispatching.
     */
    public boolean simulateOnTouchEvent(int action) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(action)}, this, changeQuickRedirect, false, 57399, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        MotionEvent lastTouchEvent = this.lastTouchEvent;
        if (lastTouchEvent != null && action == 0) {
            return super.onTouchEvent(lastTouchEvent);
        }
        return false;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 57397, new Class[]{ActionMode.Callback.class}, ActionMode.class);
        if (proxy.isSupported) {
            return (ActionMode) proxy.result;
        }
        // If the platform throws Resources.NotFoundException, this returns null, so no action mode
        // is started and the exception does not reach the caller.
        try {
            return super.startActionMode(callback);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    public ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originalView, callback, Integer.valueOf(type)}, this, changeQuickRedirect, false, 57398, new Class[]{View.class, ActionMode.Callback.class, Integer.TYPE}, ActionMode.class);
        if (proxy.isSupported) {
            return (ActionMode) proxy.result;
        }
        // Same guard as startActionMode, for action modes that child views request.
        try {
            return super.startActionModeForChild(originalView, callback, type);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Wraps one inflated BrowserProgressBar, which is attached as a child of this view only
     * between show and dismiss.
     */
    public class CommonProgressBar {
        public static ChangeQuickRedirect changeQuickRedirect;
        BrowserProgressBar progressBar;

        public CommonProgressBar() {
            // With attachToRoot false, the bar gets this view's layout params but is not added
            // here; show adds it.
            this.progressBar = (BrowserProgressBar) LayoutInflater.from(HxWebView.this.getContext()).inflate(R.layout.browser_progressbar, HxWebView.this, false);
        }

        public void show() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57400, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (HxWebView.this.needProgressBar) {
                BrowserProgressBar browserProgressBar = this.progressBar;
                // The indexOfChild check stops a second show from adding the same view twice.
                // addView rejects a view that already has a parent.
                if (browserProgressBar != null && HxWebView.this.indexOfChild(browserProgressBar) == -1) {
                    this.progressBar.showHxWebViewProgressBar();
                    HxWebView.this.addView(this.progressBar);
                    syncWithScroll();
                }
            }
        }

        public void setProgress(int newProgress) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(newProgress)}, this, changeQuickRedirect, false, 57401, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (HxWebView.this.needProgressBar) {
                ProgressBar progressBar = this.progressBar;
                // Forwards only values above the bar's current progress. A late lower report, such
                // as 70 after 85, leaves 85 on screen.
                if (progressBar != null && progressBar.getProgress() < newProgress) {
                    this.progressBar.setHxWebViewProgressBar(newProgress);
                }
            }
        }

        public void dismiss() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57402, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            BrowserProgressBar browserProgressBar = this.progressBar;
            if (browserProgressBar != null) {
                browserProgressBar.dismissHxWebViewProgressBar();
            }
            BrowserProgressBar browserProgressBar2 = this.progressBar;
            // removeView runs only while the bar is still a child. Repeated dismiss calls, such as
            // the delayed one after an error dismissal, do nothing further.
            if (browserProgressBar2 != null && HxWebView.this.indexOfChild(browserProgressBar2) != -1) {
                HxWebView.this.removeView(this.progressBar);
            }
        }

        /**
         * Sets the bar's frame directly, without a layout pass, using its measured size, and only
         * while the bar is attached. Left is l and right is l plus the measured width, so with
         * scrollX 200 and width 1080 the bar spans 200 to 1280.
         */
        public void layoutAt(int l, int t) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(l), Integer.valueOf(t)}, this, changeQuickRedirect, false, 57404, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BrowserProgressBar browserProgressBar = this.progressBar;
            if (browserProgressBar != null && HxWebView.this.indexOfChild(browserProgressBar) != -1) {
                this.progressBar.setTop(0);
                this.progressBar.setBottom(this.progressBar.getMeasuredHeight() + t);
                this.progressBar.setLeft(l);
                this.progressBar.setRight(this.progressBar.getMeasuredWidth() + l);
            }
        }

        public void syncWithScroll() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57403, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            layoutAt(HxWebView.this.getScrollX(), HxWebView.this.getScrollY());
        }
    }

    /**
     * Drives the progress bar from page lifecycle callbacks. handler is bound to the looper of the
     * thread that builds the client, and init builds it.
     */
    public class HxWebViewClient extends WebViewClient {
        private static final int PAGE_START_THROTTLE_MS = 500;
        public static ChangeQuickRedirect changeQuickRedirect;
        private long lastPageStartTime = 0;
        Handler handler = new Handler();
        /**
         * Posted 300 ms after a page finishes, so the full bar stays visible briefly before it is
         * removed.
         */
        private Runnable dismissTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57409, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HxWebView.this.dismissProgressBarCommon();
            }
        };

        public HxWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 57406, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            long now = System.currentTimeMillis();
            // A start within 500 ms of the previous one keeps the current bar. Starts at 1000 and
            // 1200 ms reset it only once, because 200 is not over 500. lastPageStartTime is
            // updated either way, so a chain of close starts keeps extending the window. The
            // initial value of 0 lets the first start through.
            if (now - this.lastPageStartTime > 500) {
                // Cancelling a pending dismiss stops the previous page's delayed task from
                // removing the bar this load is about to show.
                this.handler.removeCallbacks(this.dismissTask);
                // Dismissing first resets lastProgress and detaches any leftover bar, so show adds
                // it again from a clean state.
                HxWebView.this.dismissProgressBarCommon();
                HxWebView.this.showProgressBarCommon();
            }
            this.lastPageStartTime = now;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 57407, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            // Forces 100 in case the chrome client's last report was lower, then leaves the full
            // bar up for 300 ms.
            HxWebView.this.setProgressBarCommon(100);
            this.handler.postDelayed(this.dismissTask, 300);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 57408, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Errors dismiss at once. A dismissTask already posted by onPageFinished can still run
            // later, and dismissProgressBarCommon tolerates that.
            HxWebView.this.dismissProgressBarCommon();
        }
    }

    public class HxWebViewChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HxWebViewChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(newProgress)}, this, changeQuickRedirect, false, 57405, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
            // WebChromeClient reports values from 0 to 100; setProgressBarCommon's checks drop any
            // that do not rise.
            HxWebView.this.setProgressBarCommon(newProgress);
        }
    }
}
