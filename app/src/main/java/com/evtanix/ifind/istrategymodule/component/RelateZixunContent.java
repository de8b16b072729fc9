/*
 * Shows a web page in a WebView and returns to the previous page on a rightward horizontal swipe.
 * onPageFinishInflate must run first: it finds the WebView and installs the touch listener and a
 * client that keeps every link in the same view. parseRuntimeParam then takes the URL from a
 * RelateZixunListItem passed as the runtime value and loads it. onTouch records the down point,
 * tracks direction on each move and, on release, calls PublicInterface.goBack when the swipe
 * passes isHorizontalSwipe.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.HexinUtils;

/**
 * 资讯正文页面
 *
 */
public class RelateZixunContent extends LinearLayout implements ComponentContainer, Component, View.OnTouchListener {
    /**
     * Assigned in onPageFinishInflate and null until then, so loading a URL earlier throws
     * NullPointerException.
     */
    WebView webView;
    private static final int DIRECTION_RIGHT = 1;
    private static final int DIRECTION_LEFT = 2;
    private float downX;
    private float downY;
    /**
     * onTouch sets it on each move to 1 or 2, matching the two direction constants; it starts at
     * 0, which is neither.
     */
    private int swipeDirection;
    private String url;

    public RelateZixunContent(Context context) {
        super(context);
    }

    public RelateZixunContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The container and lifecycle callbacks here are empty: they give no title struct, no bottom
     * bar, and return false for back and menu events.
     */
    @Override
    public void creatCustomTitleView(ActionBar bar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Ignores msg and returns 0.
     */
    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    private void loadPageUrl() {
        webView.loadUrl(url);
    }

    /**
     * 是否为超过四分之一屏宽的水平右滑
     */
    private boolean isHorizontalSwipe(float dValueX, float dValueY) {
        // Needs more horizontal than vertical travel and a rightward dx above a quarter of the
        // screen width; at 1080 pixels the limit is 270, so dx 350 with dy 60 passes, while dx 200
        // or dx -350 fails.
        if (Math.abs(dValueX) > Math.abs(dValueY)) {
            int widthPixels = HexinUtils.getScreenWidth(PublicInterface.getCurrentActivity());
            // A width of zero or less rejects every swipe.
            if (widthPixels > 0 && dValueX > ((double) widthPixels) / 4.0d) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageFinishInflate() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setOnTouchListener(this);
        // The webview in the layout must be an HxWebView, since HxWebViewClient is an inner class
        // created on that instance; any other WebView throws ClassCastException here.
        webView.setWebViewClient(((HxWebView) webView).new HxWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Whatever super returns, every link loads in this same WebView and is reported as
                // handled.
                super.shouldOverrideUrlLoading(view, url);
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // Codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions
        // such as cancel have no effect.
        if (action != 0) {
            if (action == 1) {
                // Direction comes from the last move event, while distance runs from the down
                // point to the release point.
                if (swipeDirection == DIRECTION_RIGHT && isHorizontalSwipe(x - downX, y - downY)) {
                    PublicInterface.goBack();
                }
            } else if (action == 2) {
                if (x > downX) {
                    swipeDirection = 1;
                } else {
                    swipeDirection = 2;
                }
            }
        } else {
            downX = x;
            downY = y;
        }
        // Returning false passes the event on to the WebView, so scrolling and link taps still
        // work.
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (eQParam == null) {
            return;
        }
        Object value = eQParam.getValue();
        // The value must be a RelateZixunListItem: another type throws ClassCastException, and a
        // null value throws NullPointerException at getUrl.
        RelateZixunListItem zixunListItem = (RelateZixunListItem) value;
        url = zixunListItem.getUrl();
        loadPageUrl();
    }
}
