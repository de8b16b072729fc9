/*
 * Turns a server push with resource type 5 into a two-button dialog and, if the user confirms,
 * opens the sign page at the URL in the payload. handleTask decodes the buffer as GBK JSON and
 * goes on only when retcode is "0". The dialog is built from the retbody object inside a Runnable
 * posted to GlobalHandler. When the dialog is dismissed, and also when onTimeOut fires,
 * PriorityDialogManager is told to process its next dialog.
 */
package com.evtanix.ifind.weituo.risk;


import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.RiskSignSuitableProtocolPage;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Description: 风测结束后根据服务端返回的数据弹框提示，点击确认后跳转到签署风险匹配页（WAP页面）。
 */
public class QuerySuitableProtocolTaskHandler implements IInteractTaskHandler {

    /**
     * GBK is used both to turn the push buffer into text and to URL-decode jumpUrl.
     */
    public static final String CHARSET_NAME = "GBK";
    private static final String RET_CODE_KEY = "retcode";
    private static final String SUCCESS_CODE = "0";
    private static final String RET_BODY_KEY = "retbody";

    private static final String TITLE_KEY = "title";
    private static final String CONTENT_KEY = "content";
    private static final String JUMP_URL_KEY = "jumpUrl";
    private static final String BTN_TEXT_KEY = "qrsBtnText";

    /**
     * %XX sequences are read as GBK bytes. An empty string is returned if the GBK charset is not
     * supported.
     */
    final String decodeUrl(String url) {
        String result = "";
        try {
            result = URLDecoder.decode(url, CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * The button text becomes the page title, and the goto-frame action is run on the main thread
     * through TradeProxy.
     */
    public static void jumpToSignPage(String url, String btnText) {
        RiskSignSuitableProtocolPage.Model model = new RiskSignSuitableProtocolPage.Model();
        model.url = url;
        model.title = btnText;
        EQGotoParam param = new EQGotoParam(0, model);
        EQAction action = new EQGotoFrameAction(0x01, 0xA5D);
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * A payload without a retbody object shows no dialog.
     */
    private void showProtocolDialog(final JSONObject json) {
        JSONObject retBody = json.optJSONObject(RET_BODY_KEY);
        if (retBody == null) {
            return;
        }

        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // The context comes from the module manager, and if none is available no dialog is
                // shown.
                Context context = (Context) HxModuleManager.getInstance().getResult(
                        "ifind", new ModuleEvent(81));
                if (context == null) {
                    return;
                }
                String title = retBody.optString(TITLE_KEY);
                String content = retBody.optString(CONTENT_KEY);
                final String okText = context.getString(R.string.button_ok);
                final String cancelText = context.getString(com.evtanix.ifind.weituo.R.string.button_cancel);
                // The factory takes the cancel text before the OK text.
                final CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(context, title, content, cancelText, okText);
                // The back key and taps outside the dialog cannot close it, so the user closes it
                // with one of its two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog is dismissed before the jump. A missing jumpUrl becomes an
                        // empty URL, because optString returns "" for an absent key.
                        jumpToSignPage(decodeUrl(retBody.optString(JUMP_URL_KEY)), retBody.optString(BTN_TEXT_KEY));
                    }
                });
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // This runs on every dismissal, from either button, so the priority dialog queue
                // moves on once this dialog closes.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PriorityDialogManager.getInstance().processNext();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void handleTask(ServerDialogPushManager serverDialogPushManager,
                           StuffBaseStruct stuffBaseStruct,
                           Object userParam) {
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct struct = (StuffResourceStruct) stuffBaseStruct;
            // Resources of any other type are ignored.
            if (struct.getType() == 5) {
                try {
                    // Any charset or JSON error is caught and logged, and in that case no dialog
                    // is shown.
                    JSONObject json = new JSONObject(new String(struct.getBuffer(), CHARSET_NAME));
                    // A retcode other than "0" only logs retmsg.
                    if (json.optString(RET_CODE_KEY).equals(SUCCESS_CODE)) {
                        showProtocolDialog(json);
                    } else {
                        Log.i("QuerySuitableProtocolTaskHandler", json.optString("retmsg"));
                    }
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    @Override
    public void onTimeOut() {
        // Keeps the priority dialog queue moving when the task times out.
        PriorityDialogManager.getInstance().processNext();
    }

}
