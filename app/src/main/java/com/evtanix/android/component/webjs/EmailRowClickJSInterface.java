/*
 * Shows a one-button notice dialog when a web page reports a click on the email row. onEventAction
 * logs the message. Only for a Browser WebView does it set the protocol name
 * "emailRowClickCallBack" and post showEmailTipDialog to GlobalHandler. That method sends a jump
 * event, then shows a CustomDialog with the tip text and a confirm button that only dismisses it.
 * The message content is used for nothing but the log line.
 */
package com.evtanix.android.component.webjs;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *  邮箱弹框提示确定框
 */
public class EmailRowClickJSInterface extends PrinterJavaScriptInterface {


    /**
     * Shown as is: the button label, and a message telling the user to change the bound email on
     * the PC side.
     */
    private final static String CONFIRM = "确定";
    private final static String EMAIL_TIP = "请在PC端修改绑定邮箱";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void showEmailTipDialog(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                37605, new Class[]{}, void.class);
        if (proxy.isSupported) {
            return;
        }

        // Sent before the dialog is built, so it goes out even if building or showing the dialog
        // throws.
        MiddlewareProxy.sendCbasJump("yxh",-1);
        new CustomDialog.Builder(MiddlewareProxy.getAppContext())
                .setMessage(EMAIL_TIP)
                .setPositiveButton(CONFIRM, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each anonymous class has its own patch hook, separate from the enclosing
                        // method's hook.
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, which},
                                this, changeQuickRedirect, false, 37607,
                                new Class[]{DialogInterface.class, int.class}, void.class);
                        if (proxy.isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                }).createAndShow();
    }

    @Override
    public void onEventAction(WebView view, String eventId, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, eventId, message}, this, changeQuickRedirect, false, 37604
                , new Class[]{WebView.class, String.class,
                        String.class}, void.class);
        if (result.isSupported) {
            return;
        }

        super.onEventAction(view, eventId, message);
        Log.info("report", "onEventAction message=" + message);
        // Views that are not Browser instances get neither the protocol name nor the dialog.
        if (view instanceof Browser) {
            ((Browser) view).setJsProtocolStr("emailRowClickCallBack");
            // Deferred to GlobalHandler, so the dialog is created on that handler's thread instead
            // of inside the JavaScript callback.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                            changeQuickRedirect, false, 37606, new Class[]{}, void.class);
                    if (result.isSupported) {
                        return;
                    }
                    showEmailTipDialog();
                }
            });
        }
    }
}
