/*
 * The constructor builds both child views and hands this view to the unshown retry listener and
 * web client, which report back through showRetryView and retryLoad. The shared fields are
 * package-private, so those same-package classes can reach them. loadError is raised by
 * showRetryView and cleared by retryLoad, and every listener call is guarded against null.
 */
package com.evtanix.hexinuilib.component.webview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;

/**
 * 卡片网页：一个网页（HkUsBrowser）叠在加载/重试页（CommonPage）上。加载中只显示加载页，
 * 加载完成且没有出错时显示网页；出错时（开启 setHandlerWebError 后）显示重试页，重试交给
 * OnWebLoadStatusListener.onRetryLoad，没有监听时直接重新加载当前页。
 */
public class HXCardTypeWebView extends FrameLayout {

    /**
     * 网页加载状态回调
     */
    public interface OnWebLoadStatusListener {
        void onLoadStart();

        void onLoadFinished();

        void onLoadFailed();

        void onRetryLoad();
    }

    final HkUsBrowser contentView;
    final CommonPage loadingView;
    OnWebLoadStatusListener progressListener;
    /**
     * 本次加载是否出错；出错后 onPageFinished 不再显示网页
     */
    boolean loadError;
    /**
     * 加载出错时是否显示重试页（setHandlerWebError）
     */
    boolean retryOnError;
    private boolean useClientColor;

    public HXCardTypeWebView(Context context) {
        this(context, null);
    }

    public HXCardTypeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new CommonPage(context);
        loadingView.setRetryListener(new WebViewRetryListener(this));
        // The loading page is added first and the browser second, so the browser draws above it in
        // the FrameLayout.
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = new HkUsBrowser(context);
        contentView.setWebViewClient(new HXCardTypeWebViewClient(this, contentView));
        // The browser starts out GONE, so only the loading page shows until something makes the
        // browser visible.
        contentView.setVisibility(View.GONE);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnWebLoadStatusListener(OnWebLoadStatusListener listener) {
        this.progressListener = listener;
    }

    public void loadUrl(String url) {
        contentView.loadUrl(url);
    }

    public void reload() {
        contentView.reload();
    }

    public void setHandleTouchProcess(boolean handleTouchProcess) {
        contentView.setHandleTouchProcess(handleTouchProcess);
    }

    public void setHandlerWebError(boolean handlerWebError) {
        this.retryOnError = handlerWebError;
    }

    /**
     * 网页底色用客户端当前皮肤的卡片底色；关闭时透明，由网页自己着色
     */
    public void setUseClientColor(boolean useClientColor) {
        this.useClientColor = useClientColor;
        // The skin color is read once per call, so a later skin change does not repaint the
        // background unless this is called again.
        contentView.setBackgroundColor(useClientColor
                ? SkinManager.getInstance().getColor(R.color.color_B1_fg) : Color.TRANSPARENT);
    }

    public void setWebLayerType(int layerType) {
        contentView.setLayerType(layerType, null);
    }

    /**
     * 加载出错：隐藏网页，显示重试页，并通知加载失败
     */
    void showRetryView() {
        loadError = true;
        contentView.setVisibility(View.GONE);
        loadingView.failed();
        if (progressListener != null) {
            progressListener.onLoadFailed();
        }
    }

    /**
     * 重试页点击重试
     */
    void retryLoad() {
        // The flag is cleared before either branch runs, so the next load starts with no error.
        // When a listener is set, this view does not reload by itself; the listener must call
        // reload or loadUrl.
        loadError = false;
        if (progressListener != null) {
            progressListener.onRetryLoad();
        } else {
            contentView.reload();
        }
    }
}
