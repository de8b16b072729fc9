/*
 * Web view for custom interaction content. When it is inflated from a layout, it turns on
 * JavaScript and zoom settings and installs its inner BaseWebViewClient. That client opens http
 * and https links in an external ACTION_VIEW activity instead of loading them here. It shows a
 * shared progress dialog when a load starts while the view is visible. When a load finishes, it
 * can recolour the page by script, tells the registered listener, then dismisses the dialog. The
 * progressIdle flag links the start and finish callbacks: it turns false once a dialog has been
 * shown, and dismissProgressBar acts only then.
 */
package com.evtanix.ifind.weituo.interact2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义交互 之 共用webview
 */
public class BaseWebView extends WebView {
    private static final String TAG = "BaseWebView";
    private boolean progressIdle = true;
    private boolean loadThemeJs;
    private BaseWebViewClient webViewClient;

    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs from onFinishInflate, so it applies to views created from a layout file; a view built
     * only through a constructor does not get these settings or the client.
     */
    private void init() {
        // If a patch installed in changeQuickRedirect claims this method, the proxy runs it and
        // the original body is skipped; the same guard opens the other guarded methods below.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Must stay on, because applyThemeColors works by evaluating script in the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);                                                           // 支持缩放
        webSettings.setUseWideViewPort(true);                                                       // 把图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);                                                  // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(false);                                                  // 隐藏原生的缩放控件
        webViewClient = new BaseWebViewClient();
        setWebViewClient(webViewClient);
    }

    /**
     * onPageLoaded is called from BaseWebViewClient.onPageFinished with this view, after any theme
     * recolouring and before the progress dialog is dismissed.
     */
    public interface OnWebViewLoadPageFinishedListner{
        public void onPageFinished();
        public String onPageLoaded(BaseWebView view);
    }

    private OnWebViewLoadPageFinishedListner pageFinishedListener;

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        init();
    }

    /**
     * Whether a page, once loaded, gets the app theme's background and text colours applied by
     * script: set for HTML content the app shows itself, cleared for outside URLs.
     */
    public void setLoadThemeJs(boolean loadThemeJs) {
        this.loadThemeJs = loadThemeJs;
    }

    /**
     * The mask drops the alpha byte so %06X yields exactly six hex digits, e.g. a skin colour
     * 0xFF1A2B3C becomes '#1A2B3C'. The script result is not needed, so the callback is null.
     */
    private void applyThemeColors() {
        int background = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
        int text = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        evaluateJavascript(String.format("document.body.style.backgroundColor='#%06X';"
                + "document.body.style.color='#%06X';", background & 0xFFFFFF, text & 0xFFFFFF), null);
    }

    public void setOnWebViewLoadPageFinishedListner(OnWebViewLoadPageFinishedListner l){
        pageFinishedListener = l;
    }


    public class BaseWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 94501, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if(result.isSupported) {
                return (Boolean) result.result;
            }
            // http and https URLs return true after starting an external viewer, so the WebView
            // does not load them itself; any other scheme returns false and loads in place.
            boolean b = URLUtil.isNetworkUrl(url);
            if (b) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if(PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 94502, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if(PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 94503, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            // The page body must exist before its style can change, which is why recolouring waits
            // for the finish callback.
            if (loadThemeJs) {
                applyThemeColors();
            }
            if(pageFinishedListener != null) {
                pageFinishedListener.onPageLoaded(BaseWebView.this);
            }
            dismissProgressBar();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 94504, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            // isShown is true only when this view and all its ancestors are visible, so loads in a
            // hidden view raise no dialog.
            if (view.isShown()) {
                try {
                    getContext().getResources().getString(R.string.waiting_dialog_title);
                    String msg = getContext().getResources().getString(R.string.waiting_dialog_notice);
                    ProgressDialogProxy.getInstance().show(getContext(), msg);
                }catch (NullPointerException  e) {
                    e.printStackTrace();
                }
                // Set even if showing threw, so the later dismiss is still attempted.
                progressIdle = false;
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }

    /**
     * Does nothing until a dialog has been shown; any exception from the dismiss is printed and
     * swallowed, so callers never see it.
     */
    public void dismissProgressBar() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!progressIdle) {
                ProgressDialogProxy.getInstance().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
