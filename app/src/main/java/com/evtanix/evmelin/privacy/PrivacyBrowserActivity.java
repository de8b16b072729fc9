/*
 * Standalone activity that shows a web page whose URL and optional title arrive as intent extras.
 * onCreate sets the layout and calls init, which wires the views, configures the WebView and then
 * calls loadContent. loadContent shows the page when the network is connected; otherwise it swaps
 * in a failure view whose reload button calls loadContent again. The back image finishes the
 * activity.
 */
package com.evtanix.evmelin.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.evmelin.R;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrivacyBrowserActivity extends TranStatusParentActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys read in init through SecurityIntentUtils: callers put the page address
     * under URL_KEY and may put a heading under TITLE_KEY.
     */
    public static final String URL_KEY = "url";

    public static final String TITLE_KEY = "title";
    
    WebView webView;
    private LinearLayout failedView;
    private Button reloadButton;

    protected String url;
    protected String title;


    private ImageView backImage;
    private TextView titleView;


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        failedView = (LinearLayout) findViewById(R.id.common_failed);
        reloadButton = (Button) findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
        webView = findViewById(R.id.borwser_privacy_agreement);
        // The WebView takes focus right after lookup, so key input goes to the page rather than to
        // other views.
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, and file and content access are allowed, while pages
        // loaded from file URLs may not read other files or cross-origin content.
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowContentAccess(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
        }
        url = SecurityIntentUtils.getStringExtra(getIntent(), URL_KEY);
        title = SecurityIntentUtils.getStringExtra(getIntent(), TITLE_KEY);
        backImage = findViewById(R.id.backimg);
        titleView = findViewById(R.id.navi_title);
        // A missing or empty title keeps whatever text the layout already gives navi_title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59364, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PrivacyBrowserActivity.this.finish();
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        loadContent();
    }

    private void loadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The connection is checked on each call, so tapping reload after the network returns is
        // what brings the page back.
        if (HXNetworkManager.isNetworkConnected()) {
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            failedView.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59363, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The webView check stops a click that arrives before init has looked up the WebView from
        // reaching loadContent, because the reload listener is attached before that lookup.
        if (view.getId() == R.id.btn_reload && webView != null) {
            loadContent();
        }
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 59359, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before init, because init finds every view by id in it.
        setContentView(R.layout.activity_privacy_browser);
        init();
    }


    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
