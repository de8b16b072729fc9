package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;

/**
 * 白名单信息验证页面（frame 10150，布局 white_confirm_browser），由 WhiteConfirmManager 打开。
 */
public class WhiteConfirmPage extends SimpleBrowser {

    /**
     * 页面中的浏览器，布局加载完成后取得
     */
    Browser webView;

    /**
     * 为 true 时，下一次页面加载完成后清空历史记录
     */
    boolean needClearHistory;

    public WhiteConfirmPage(Context context) {
        super(context);
    }

    public WhiteConfirmPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        webView = getBrowser();
        if (webView != null) {
            webView.setWebViewClient(webView.new SSLWebViewClient() {
                /**
                 * Clearing history only after the load finishes makes the new page the first entry, so going
                 * back cannot return to earlier pages.
                 */
                @Override
                public void onPageFinished(final WebView web, final String url) {
                    super.onPageFinished(web, url);
                    // 页面加载完成后按需清空历史记录
                    if (needClearHistory) {
                        webView.clearHistory();
                        // The flag is reset so later page loads keep their history.
                        needClearHistory = false;
                    }
                }
            });
        }
    }

    /**
     * 白名单验证结果回调，打开页面的一方提供路演编号
     */
    public interface OnCompleteListener {

        void onComplete(View view, boolean isSucceed, String status);

        String getRoadShowNum();
    }
}
