/*
 * Opens the user's QR code page when a web page asks for it. onEventAction uses the message only
 * for logging. It marks the Browser with its protocol string and posts gotoMyQRCode. gotoMyQRCode
 * reads the page base info, reports a Cbas jump event and executes a goto-frame action to frame
 * 7403 with a QRCodeParam. No result is returned to the page on any path.
 */
package com.evtanix.android.component.webjs;

import android.util.Log;
import android.webkit.WebView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.QRCodeParam;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GotoMyQRCodeJSInterface extends PrinterJavaScriptInterface {
    private static final String TAG = "GotoMyQRCodeJSInterface";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void gotoMyQRCode(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 37701, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        MyModelPageBaseInfo pageBaseInfo = MiddlewareProxy.getPageBaseInfo();
        // Without page base info no event is sent and no page opens; only a log line records it.
        if (pageBaseInfo != null) {
            // The analytics event names the same frame id, 7403, as the action below, so the two
            // values change together.
            MiddlewareProxy.sendCbasModel(new CbasModel("af_wode_qrcode", new CbasJumpPageModel(String.valueOf(7403))));
            EQAction action = new EQGotoFrameAction(1, 7403);
            QRCodeParam qrCodeParam = new QRCodeParam();
            // QRCodeParam carries type 1, the current user id and the page base info, and is
            // wrapped in an EQParam of type 225 for the target frame.
            qrCodeParam.setType(1);
            qrCodeParam.setUserId(MiddlewareProxy.getUserId());
            qrCodeParam.setInfo(pageBaseInfo);
            action.setParam(new EQParam(225, qrCodeParam));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(webView.getContext()), action);
            return;
        }
        Log.i(TAG, "userinfo is null");
    }

    @Override
    public void onEventAction(final WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37700, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        com.evtanix.util.Log.info("report", "onEventAction message=" + message);
        // WebViews that are not a Browser are ignored without any log beyond the message above.
        if (webView instanceof Browser) {
            ((Browser) webView).setJsProtocolStr("gotoMyQRCode");
            // Navigation is deferred through GlobalHandler; the WebView reaches the Runnable as a
            // captured final parameter.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37702, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    GotoMyQRCodeJSInterface.this.gotoMyQRCode(webView);
                }
            });
        }
    }
}
