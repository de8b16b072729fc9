/*
 * Shows a web page inside the chat flow, taking its URL and an optional title from the fragment
 * arguments. createContentView inflates the layout, caches the title view through setupTitleBar
 * and then runs initView, which needs that view. initView wires a chrome client that drives the
 * progress bar and may adopt the page title, turns on JavaScript and DOM storage, fixes text zoom,
 * appends the proxy user agent, and posts the URL load. getTitle4 returns the current title, and
 * onDestroy destroys the browser.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatWebViewFragment extends FlowBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Browser browser;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * Argument keys; both are read through SecurityBundleUtils in initView.
     */
    public static final String URL_ARG_KEY="arg_chat_url";
    public static final String TITLE_ARG_KEY="arg_chat_title";
    /**
     * Returned by getTitle4; replaced by the argument title or, when that is empty, by the page
     * title.
     */
    private String title = "";
    private String url;
    /**
     * True only when no title argument was given, letting onReceivedTitle update both the field
     * and the title view.
     */
    private boolean useWebTitle=false;

    private void setupTitleBar(View root) {
        if(PatchProxy.proxy(new Object[]{root},this,changeQuickRedirect,false,34209,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        // The bar takes its background from the current skin, and titleView is cached here because
        // initView and the chrome client set its text later.
        View ivTitlebarBack = root.findViewById(R.id.fl_title_bar);
        ivTitlebarBack.setBackgroundColor(SkinManager.getInstance().getColor(R.color.im_title_bg));
        titleView = (TextView) root.findViewById(R.id.tv_titlebar_middle);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,34210,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class);
        if(proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated without a parent, so the view is not attached here.
        View root = inflater.inflate(R.layout.im_layout_chat_webview,null);
        setupTitleBar(container);
        initView(root);
        return root;
    }

    @Override
    public String getTitle4() {
        return title;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(View root) {
        if(PatchProxy.proxy(new Object[]{root},this,changeQuickRedirect,false,34208,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        browser = (Browser) root.findViewById(R.id.browser);
        progressBar = (ProgressBar) root.findViewById(R.id.pb_webview);
        this.browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(PatchProxy.proxy(new Object[]{view,Integer.valueOf(newProgress)},this,changeQuickRedirect,false,34212,new Class[]{WebView.class,Integer.TYPE},Void.TYPE).isSupported) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // At 100 the bar becomes INVISIBLE and keeps its layout space; any other value
                // shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if(PatchProxy.proxy(new Object[]{view,title},this,changeQuickRedirect,false,34213,new Class[]{WebView.class,String.class},Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedTitle(view, title);
                // An empty page title is ignored, and a title passed in the arguments is never
                // overwritten.
                if(!TextUtils.isEmpty(title)&&useWebTitle) {
                    ChatWebViewFragment.this.title = title;
                    titleView.setText(title);
                }
            }
        });
        WebSettings settings = browser.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setTextZoom(100);
            // Mixed-content modes exist only from API 21 (Lollipop).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
            if (scmpi != null) {
                // The proxy's agent is appended after a space to the default string, so the
                // default part is kept.
                settings.setUserAgentString(settings.getUserAgentString() + " " + scmpi.getUserAgent());
            }
        }
        Bundle args = getArguments();
        // Without arguments no URL is loaded and the title stays "".
        if(args!=null) {
            url= SecurityBundleUtils.getString(args,URL_ARG_KEY);
            title= SecurityBundleUtils.getString(args,TITLE_ARG_KEY);
            if(!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }else {
                useWebTitle=true;
                titleView.setText("");
            }

            // The load is posted to run after the current message, once the view setup has
            // finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,34214,new Class[0],Void.TYPE).isSupported) {
                        return;
                    }
                    String realUrl=url;
                    if(SuperCallModuleProxy.getProxy()!=null) {
                        // The URL passes through getLocalizedText when the proxy is present;
                        // otherwise it loads unchanged.
                        realUrl=SuperCallModuleProxy.getProxy().getLocalizedText(realUrl);
                    }
                    browser.loadUrl(realUrl);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,34211,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // browser stays null if initView returned early, so it is only destroyed when it was set.
        if(browser!=null) {
            browser.destroy();
        }
    }

    @Override
    public boolean showLeftIcon() {
        // Always shows the left icon in the title bar.
        return true;
    }
}
