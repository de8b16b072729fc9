/*
 * Handles a page's request to withdraw privacy consent. When the calling view is a Browser, it
 * tags the browser with the protocol name and posts agreementCancel to GlobalHandler. That method
 * reports the event, stores the agreement flag as false and runs an exit action on the activity
 * behind the WebView. The message is only logged and never parsed.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQExitappAction;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AgreementCancelJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webview, String callbackId, String message) {
        // Robust patch hook: when an installed patch supports this method, the patch runs instead
        // and the original body is skipped. The same check opens every method in these files.
        if (PatchProxy.proxy(new Object[]{webview, callbackId, message}, this, changeQuickRedirect, false, 37492, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webview, callbackId, message);
        com.evtanix.util.Log.info("report", "onEventAction message=" + message);
        // Any other kind of WebView gets no action, so the consent flag stays unchanged.
        if (webview instanceof Browser) {
            final Browser browser = (Browser) webview;
            browser.setJsProtocolStr("AgreementCancel");
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37494, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AgreementCancelJSInterface.this.agreementCancel(browser);
                }
            });
        }
    }

    private void agreementCancel(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 37493, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendBindPhoneOperateCbasWithPage("yinsi.cancelAgree", 1, null, false, false);
        // The flag is written before the exit action runs, so the stored value is already false
        // when the app is told to exit.
        SPUtils.putBoolean("sp_name_privacy_agree", "sp_key_is_agree", false);
        EQExitappAction exitAction = new EQExitappAction(1);
        ModuleProxy.executeAction(AppProvider.Companion.findActivityFrom(webView.getContext()), exitAction);
    }
}
