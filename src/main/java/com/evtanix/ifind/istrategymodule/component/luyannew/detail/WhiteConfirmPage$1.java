package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WhiteConfirmPage$1 extends Browser.SSLWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WhiteConfirmPage owner;

    WhiteConfirmPage$1(final WhiteConfirmPage page, final Browser browser) {
        browser.super();
        this.owner = page;
    }
    
    /**
     * Clearing history only after the load finishes makes the new page the first entry, so going
     * back cannot return to earlier pages.
     */
    @Override
    public void onPageFinished(final WebView web, final String url) {
        if (PatchProxy.proxy(new Object[] { web, url }, (Object)this, WhiteConfirmPage$1.changeQuickRedirect, false, 66305, new Class[] { WebView.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(web, url);
        // 页面加载完成后按需清空历史记录
        if (this.owner.needClearHistory) {
            this.owner.webView.clearHistory();
            // The flag is reset so later page loads keep their history.
            this.owner.needClearHistory = false;
        }
    }
}
