/*
 * Shows a no-permission dialog when a page calls in and the auth info for "sessionid" reports
 * isSessionIdComplete as true; the page's message is not read. The dialog offers one item that
 * dials the hotline and a negative button, and the dialog field stops a second one from being
 * shown while the first is up.
 */
package com.evtanix.android.component.webjs;

import android.view.LayoutInflater;
import android.webkit.WebView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SelfWebViewJSInterface extends PrinterJavaScriptInterface {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomDialog dialog = null;

    @Override
    public void onEventAction(WebView webView, String command, String message) {
        if (PatchProxy.proxy(new Object[]{webView, command, message}, this, changeQuickRedirect, false, 37986, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, command, message);
        Map<String, Object> sessionIdMap = MiddlewareProxy.getAuthInfo("sessionid", null);
        boolean isSessionIdComplete = false;
        // A map without the key, or no map at all, leaves the flag false and shows nothing.
        if (sessionIdMap != null && sessionIdMap.containsKey("isSessionIdComplete")) {
            isSessionIdComplete = (Boolean) sessionIdMap.get("isSessionIdComplete");
        }
        if (isSessionIdComplete) {
            showPowerDialog();
        }
    }

    public void showPowerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The builder takes the current activity and theme mode, so the dialog belongs to
        // whichever activity is in front when the page calls.
        CustomDialog.Builder builder = new CustomDialog.Builder(MiddlewareProxy.getCurrentActivity(), MiddlewareProxy.getThemeMode());
        builder.setCustomView(LayoutInflater.from(MiddlewareProxy.getCurrentActivity()).inflate(R.layout.page_opinion_nopower, null));
        // The item's text is a string resource formatted with getHotlineShow, while tapping it
        // dials getHotlineCall formatted into a second resource, so the shown and dialled numbers
        // come from two separate getters.
        String[] items = {String.format(ResFinder.getStringResource(MiddlewareProxy.getAppContext(), com.evtanix.ifind.market.R.string.optional_index_call_number), GlobalAppInfoManager.Companion.getInstance().getHotlineShow())};
        builder.setItems(items, (dialog, which) -> {
            String phone = GlobalAppInfoManager.Companion.getInstance().getHotlineCall();
            String tel = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), com.evtanix.ifind.market.R.string.optional_index_call_number_phone);
            HexinUtils.callPhone(PublicInterface.getCurrentActivity(), String.format(tel, phone));
            this.dialog = null;
        });

        builder.setNegativeButton("取消", (dialog, which) -> this.dialog = null);
        // While a dialog is shown, dialog stays non-null, so repeated calls build a builder but
        // show nothing. It is cleared by the two buttons or when the dialog is cancelled.
        if (dialog == null) {
            dialog = builder.show();
            // Touches outside do not close it, so it ends through the item, the negative button or
            // a cancel such as the back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(d -> this.dialog = null);
        }
    }
}
