/*
 * Turns a WebView into a vertical pull-to-refresh layout built on PullToRefreshBase. The base
 * class asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin, and
 * createRefreshableView supplies the Browser it hosts. Every constructor registers
 * internalRefreshListener, which passes pull events to an optional OnHXRefreshListener set through
 * setHXRefreshListener. A pull-up also ends the refresh state at once and runs a back action on
 * the hosting activity. Each overridden method first calls PatchProxy.proxy, and when the result
 * reports isSupported, that result replaces the method body.
 */
package com.evtanix.common.component.web.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import build.hexin.pulltorefresh.library.OverscrollHelper;
import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 支持下拉/上拉刷新的WebView布局
 *
 * 1.重写isReadyForPullStart、isReadyForPullEnd 判断是否已滚动到顶部/底部
 * 2.增加内置webview InternalWebViewSDK9，重写和滚动有关的方法
 * 重写getScrollRange()方法:
 *      返回该 View的可滚动范围,以内容的高度减去其可见区域的高度
 * 重写overScrollBy()方法:
 *      具体的过度滚动逻辑由OverscrollHelper工具类负责
 *
 */
public class PullToRefreshHXWebView extends PullToRefreshBase<WebView>  {

    /**
     * Static and shared: every PatchProxy.proxy call below uses this field, including those in the
     * nested and anonymous classes, which declare no field of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 下拉/上拉刷新回调
     *
     */
    public interface OnHXRefreshListener<V extends View> {

        /**
         * Reached only through internalRefreshListener, and only while hxRefreshListener is
         * non-null; refreshView is this layout.
         */
        public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /**
         * By the time this runs, onRefreshComplete has already been called, and the back action
         * runs right after it returns.
         */
        public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * 支持过度滚动的内置WebView
     *
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final class InternalWebViewSDK9 extends HxWebView {

        /**
         * 过度滚动的参数： 阈值 比例系数
         */
        static final int overscrollThreshold = 2;
        /**
         * Both values go unchanged to OverscrollHelper.overScrollBy together with
         * getScrollRange().
         */
        static final float overscrollFriction = 1.5f;

        /**
         * 构造方法
         *
         * @param context
         * @param attrs
         */
        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Runs the WebView's own overscroll first and keeps its result, then reports the same
         * motion to the outer layout through OverscrollHelper.
         */
        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            
            // The primitive arguments are boxed for the proxy, with the boolean sent as a Byte of
            // 1 or 0, and the Class array lists the declared parameter types in the same order.
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[] { new Integer(deltaX),new Integer(deltaY),new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX),new Integer(scrollRangeY),new Integer(maxOverScrollX),new Integer(maxOverScrollY),new Byte(isTouchEvent ? (byte) 1 :(byte)0) },
                    this, changeQuickRedirect, false, 50216, new Class[] { int.class,int.class, int.class,int.class,int.class, int.class,int.class, int.class,boolean.class },boolean.class);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // The helper takes its arguments in the order X delta, X scroll, Y delta, Y scroll,
            // which differs from the order super uses.
            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshHXWebView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
                    overscrollThreshold, overscrollFriction, isTouchEvent);

            // The helper call never changes this value, so callers see only the WebView's own
            // answer.
            return returnValue;
        }

        /**
         * 内部可滚动范围（web页面内容高度减去可见高度）
         *
         * @return 可以滚动的范围
         */
        private int getScrollRange() {

            PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 50217,
                    new Class[] {}, int.class);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }

            // Computes floor(contentHeight × scale) minus the inner visible height, clamped at 0.
            // For content 1000 at scale 1.5 and height 800 with no padding, 1500 − 800 = 700. For
            // content 300 at scale 1, 300 − 800 is negative, so the result is 0. Content height
            // and scale come from the outer layout's refreshable view; height and padding come
            // from this view.
            return (int) Math.max(
                    0,
                    Math.floor(PullToRefreshHXWebView.this.getRefreshableView().getContentHeight()
                            * PullToRefreshHXWebView.this.getRefreshableView().getScale())
                            - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
    }

    /**
     * Raw-typed and null until setHXRefreshListener is called; while it is null, pulls reach no
     * outside code, but a pull-up still ends the refresh and runs the back action.
     */
    private OnHXRefreshListener hxRefreshListener;

    public PullToRefreshHXWebView(Context context) {
        super(context);
        // Field initializers run right after super returns, so internalRefreshListener is already
        // set here; the other constructors repeat this call so that every path registers it.
        setOnRefreshListener(internalRefreshListener);
    }

    public PullToRefreshHXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(internalRefreshListener);

    }

    public PullToRefreshHXWebView(Context context, Mode mode) {
        super(context, mode);
        setOnRefreshListener(internalRefreshListener);
    }

    public PullToRefreshHXWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        setOnRefreshListener(internalRefreshListener);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * 是否已滚动到底部：true：可开始上拉
     */
    @Override
    public boolean isReadyForPullEnd() {
        
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 50210,
                new Class[] {}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // True when at most 1.5 px of scaled content lies below the viewport: contentHeight ×
        // scale − (height + scrollY) ≤ 1.5. For content 1000 at scale 2 with height 800, scrollY
        // 1199 leaves 1 (true) and scrollY 1000 leaves 200 (false). Unlike getScrollRange, padding
        // is not subtracted.
        return getRefreshableView().getContentHeight() * getRefreshableView().getScale()
                - (getRefreshableView().getHeight() + getRefreshableView().getScrollY()) <= 1.5;
    }

    /**
     * 是否已滚动到顶部：true：可开始下拉
     */
    @Override
    public boolean isReadyForPullStart() {
        
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 50209,
                new Class[] {}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Only an exact scroll offset of 0 counts as the top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    public void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 50211,
                new Class[] { Bundle.class }, void.class).isSupported) {
            return;
        }
        // Base state first, then the WebView state from the same bundle, in the same order as
        // onPtrSaveInstanceState writes them.
        super.onPtrRestoreInstanceState(savedInstanceState);
        getRefreshableView().restoreState(savedInstanceState);
    }

    @Override
    public void onPtrSaveInstanceState(Bundle saveState) {
        
        if (PatchProxy.proxy(new Object[] { saveState }, this, changeQuickRedirect, false, 50212,
                new Class[] { Bundle.class }, void.class).isSupported) {
            return;
        }
        super.onPtrSaveInstanceState(saveState);
        // The WebView writes its state into the same bundle the base class just filled.
        getRefreshableView().saveState(saveState);
    }

    /**
     * 设置onPullUpToRefresh和onPullDownToRefresh 回调
     * @param listener
     */
    public void setHXRefreshListener(OnHXRefreshListener listener){
        // Replaces any earlier listener; passing null stops forwarding.
        this.hxRefreshListener = listener;
    }
    
    @Override
    public WebView createRefreshableView(Context context, AttributeSet attrs) {
        
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context, attrs }, this, changeQuickRedirect, false, 50208,
                new Class[] { Context.class, AttributeSet.class }, WebView.class);
        if (result.isSupported) {
            // The proxy's result must already be a WebView, or this cast throws.
            return (WebView) result.result;
        }

        // The browser takes the layout's attributes, its id among them; it gets its own id, the one
        // HXWebView looks it up by, so the layout and the browser are found apart.
        Browser browser = new Browser(context,attrs);
        browser.setId(R.id.hxwebview_browser);
        return browser;
    }

    /**
     * Adapts the base class's two-way callback to OnHXRefreshListener; onPulling and
     * onHeaderReturn are left empty.
     */
    private final OnRefreshListener2<WebView> internalRefreshListener = new OnRefreshListener2<WebView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
            
            if (PatchProxy.proxy(new Object[] { refreshView }, this, changeQuickRedirect, false, 50213,
                    new Class[] { PullToRefreshBase.class }, void.class).isSupported) {
                return;
            }
            if (hxRefreshListener != null) {

                hxRefreshListener.onPullDownToRefresh(refreshView);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
            
            if (PatchProxy.proxy(new Object[] { refreshView }, this, changeQuickRedirect, false, 50214,
                    new Class[] { PullToRefreshBase.class }, void.class).isSupported) {
                return;
            }

            // The refresh state ends before the listener runs, so a pull-up never stays in the
            // refreshing state waiting for a page load.
            PullToRefreshHXWebView.this.onRefreshComplete();

            if (hxRefreshListener != null) {
                hxRefreshListener.onPullUpToRefresh(refreshView);
            }

            // 上拉后发送返回动作
            EQBackAction action = new EQBackAction(1);
            // The activity is looked up from this layout's context, and the action is run on it.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(PullToRefreshHXWebView.this.getContext()), action);
        }

        @Override
        public void onPulling() {
        }

        @Override
        public void onHeaderReturn() {
        }
    };

    /**
     * 页面加载完成时结束刷新状态
     *
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            
            if (PatchProxy.proxy(new Object[] { view, new Integer(newProgress) }, this, changeQuickRedirect, false, 50215,
                    new Class[] { WebView.class, int.class }, void.class).isSupported) {
                return;
            }
            // Only exactly 100 ends the refresh; lower progress values are ignored, and each
            // further report of 100 calls onRefreshComplete again.
            if (newProgress == 100) {
                PullToRefreshHXWebView.this.onRefreshComplete();
            }
        }

    };
}
