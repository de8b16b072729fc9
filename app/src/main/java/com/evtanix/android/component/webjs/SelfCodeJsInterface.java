/*
 * Forwards a page's request to the self-code helper: the message is parsed into a
 * SelfCodeOperationDataModel, SelfCodeInterfaceHelper runs it, and the data the helper reports is
 * sent back to the page through onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.SelfCodeInterfaceHelper;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfCodeOperationDataModel;
import com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel.SelfCodeOperationDataParse;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelfCodeJsInterface extends PrinterJavaScriptInterface {

    private static final String LOG_SELF_CODE = "SelfCodeJsInterface";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String command, String cbstring) {
        if (PatchProxy.proxy(new Object[]{webView, command, cbstring}, this, changeQuickRedirect, false, 37985, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, command, cbstring);
        // The page's payload arrives in the third argument, named cbstring here; a null view or an
        // empty payload ends the call without a reply.
        if (webView == null || TextUtils.isEmpty(cbstring)) {
            return;
        }
        HXLog.selfcodeLogger().i(LOG_SELF_CODE, "SelfCodeJsInterface onEventAction message={}", cbstring);
        SelfCodeOperationDataModel model  = new SelfCodeOperationDataParse().parseOperation(cbstring);
        // The helper holds this lambda, so any reply it produces goes to this instance's callback.
        SelfCodeInterfaceHelper workHelper = new SelfCodeInterfaceHelper(model, (data)-> onActionCallBack(data));
        workHelper.execute();


    }


}
