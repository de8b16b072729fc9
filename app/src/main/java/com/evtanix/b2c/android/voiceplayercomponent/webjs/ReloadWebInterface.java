/*
 * Reloads the hosting page when the web content sends the exact message "reloadpage". Each
 * onEventAction overload lets the parent handle the event, then handleEvent compares the raw
 * message, which is not parsed as JSON. Only for a BaseWebView does it post the work to the main
 * thread. There it reloads the base URL if the network is available, and otherwise shows a short
 * network toast.
 */
package com.evtanix.b2c.android.voiceplayercomponent.webjs;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.BaseWebView;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.hxutils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：刷新页面jsInterface
 */
@Keep
public class ReloadWebInterface extends BaseJavaScriptInterface {

    private static final String TAG = "ReloadWebInterface";

    /**
     * webview 触发reload方法
     */
    private static final String METHOD_NAME = "reloadpage";

    public static ChangeQuickRedirect changeQuickRedirect;

    private void handleEvent(final WebView webView, String message) {
        if (PatchProxy.proxy(new Object[]{webView, message}, this, changeQuickRedirect, false, 49530, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().i(TAG, "handleEvent(): message = {}", message);

        // The comparison is exact and case-sensitive, so "reloadPage" or a JSON-wrapped message
        // does nothing. Calling equals on the constant also keeps a null message from throwing.
        if (METHOD_NAME.equals(message) && webView instanceof BaseWebView) {
            //切到主线程刷新页面
            GlobalHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 49531, new Class[]{WebView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The application context serves the network check and the string lookup,
                    // while the toast is shown with the view's own context.
                    Context context = webView.getContext().getApplicationContext();
                    if (NetHelper.isNetworkAvailable(context)) {
                        ((BaseWebView) webView).reloadBaseUrl();
                    } else {
                        Toast.makeText(webView.getContext(), context.getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onEventAction(WebView sourceWebView, String actionId, String paramId, String callBack, String message) {
        if (PatchProxy.proxy(new Object[]{sourceWebView, actionId, paramId, callBack, message}, this, changeQuickRedirect, false, 49527, new Class[]{WebView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three overloads follow the same order: parent first, then the reload check on the
        // message.
        super.onEventAction(sourceWebView, actionId, paramId, callBack, message);
        handleEvent(sourceWebView, message);
    }

    @Override
    public void onEventAction(WebView sourceWebView, String paramId, String callBack, String message) {
        if (PatchProxy.proxy(new Object[]{sourceWebView, paramId, callBack, message}, this, changeQuickRedirect, false, 49528, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(sourceWebView, paramId, callBack, message);
        handleEvent(sourceWebView, message);
    }

    @Override
    public void onEventAction(WebView sourceWebView, String callBack, String message) {
        if (PatchProxy.proxy(new Object[]{sourceWebView, callBack, message}, this, changeQuickRedirect, false, 49529, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(sourceWebView, callBack, message);
        handleEvent(sourceWebView, message);
    }
}
