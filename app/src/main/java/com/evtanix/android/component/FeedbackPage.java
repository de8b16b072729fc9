/*
 * Shows a feedback web page in an embedded Browser and passes page lifecycle events on to it.
 * onFinishInflate finds the browser and reads the feedback URL. Each onForeground resumes the
 * browser and loads that URL, onBackground pauses it, and onRemove destroys it and drops the
 * reference. The other Component callbacks do nothing, and each one that has a body first lets the
 * Robust patch proxy take over the call.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 意见反馈Page
 */
public class FeedbackPage extends LinearLayout implements Component {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Browser browser;
    private String feedbackUrl;

    public FeedbackPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18344, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The null check covers calls made after onRemove has cleared the browser.
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18343, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        browser = (Browser) findViewById(R.id.browser);
        // Back navigation inside the web view is turned off for this page.
        browser.setGoBackEnable(false);
        // The URL is looked up under the server key feedback_url, with the matching string
        // resource passed alongside.
        feedbackUrl = MiddlewareProxy.getServerString("feedback_url", com.evtanix.ifind.android.R.string.feedback_url);
        super.onFinishInflate();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18345, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (browser != null) {
            browser.onForground();
            // The URL is loaded every time the page comes back to the foreground, not just the
            // first time, so the page starts over each time it is shown.
            browser.loadCustomerUrlForFeedBack(feedbackUrl, false);
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                18346, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        browser.destroy();
        browser = null;
    }

    public FeedbackPage(Context context) {
        super(context);
    }
}
