/*
 * WebViewClient for an HXCardTypeWebView that mirrors page loading into the owner's views and logs
 * each stage. onPageStarted clears owner.loadError, reports the start, shows the loading view and
 * hides the content. The two error callbacks log and, when owner.retryOnError is set, show the
 * retry view. onPageFinished reports completion and reveals the content only if loadError is still
 * false. Each callback reads or writes owner's fields directly, so loadError, the listener and the
 * views are shared state.
 */
package com.evtanix.hexinuilib.component.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.evtanix.ifind.elk.ELKLogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HXCardTypeWebViewClient extends Browser.SSLWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    final HXCardTypeWebView owner;

    HXCardTypeWebViewClient(HXCardTypeWebView owner, HkUsBrowser browser) {
        // SSLWebViewClient is an inner class of Browser, so this qualified super call binds the
        // new client to the given HkUsBrowser as its enclosing instance.
        browser.super();
        this.owner = owner;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 57333, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageStarted(view, url, favicon);
        // Logs the loadError left over from the previous load before it is cleared below.
        ELKLogUtils.logHummerResult(false, "", "", "HXCardTypeWebView onPageStarted browserLoadErrorStatus: " + owner.loadError, "renderSuccess", "$TAG onPageStarted");
        // Reset here so that a failure on an earlier load does not stop onPageFinished from
        // showing this page's content.
        owner.loadError = false;
        if (owner.progressListener != null) {
            owner.progressListener.onLoadStart();
        }
        if (owner.loadingView != null) {
            owner.loadingView.loading();
        }
        if (owner.contentView != null) {
            // The content stays hidden until onPageFinished finds no load error.
            owner.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 57336, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        ELKLogUtils.logHummerResult(false, "", "", failingUrl + " statusCode: " + errorCode, "renderError", "$TAG onReceivedError");
        ELKLogUtils.logHummerResult(false, "", "", "HXCardTypeWebView onReceivedError browserLoadErrorStatus: " + owner.loadError, "renderSuccess", "$TAG onReceivedError");
        if (owner.retryOnError) {
            owner.showRetryView();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 57335, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        // The failing URL and status code are logged only when both objects are present, while the
        // state line below is logged either way.
        if (request != null && errorResponse != null) {
            ELKLogUtils.logHummerResult(false, "", "", request.getUrl() + " statusCode: " + errorResponse.getStatusCode(), "renderError", "$TAG onReceivedHttpError");
        }
        ELKLogUtils.logHummerResult(false, "", "", "HXCardTypeWebView onReceivedHttpError browserLoadErrorStatus: " + owner.loadError, "renderSuccess", "$TAG onReceivedHttpError");
        if (owner.retryOnError) {
            owner.showRetryView();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 57334, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(view, url);
        if (owner.progressListener != null) {
            owner.progressListener.onLoadFinished();
        }
        ELKLogUtils.logHummerResult(false, "", "", "HXCardTypeWebView onPageFinished browserLoadErrorStatus: " + owner.loadError, "renderSuccess", "$TAG onPageFinished");
        // When loadError is true, neither the loading view nor the content is touched here, so the
        // content stays GONE from onPageStarted.
        if (!owner.loadError) {
            if (owner.loadingView != null) {
                owner.loadingView.complete();
            }
            if (owner.contentView != null) {
                owner.contentView.setVisibility(View.VISIBLE);
            }
        }
    }
}
