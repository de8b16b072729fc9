/*
 * Static helpers for the BSE case. isSupportedCode returns true only when the current account is
 * flagged as unsupported and the code is a BSE stock. showUnsupportedDialog shows a one-button
 * system prompt for that situation and records a CBAS event each time it is shown.
 */
package com.evtanix.ifind.weituo.bse.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.usercontrol.WeituoUnSupportBSEHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BSECommonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 是否支持该股票的风险签署
     */
    public static boolean isSupportedCode(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 88436, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The && short-circuits, so the BSE lookup in WTFlagManager runs only when the account
        // check is true.
        return WeituoUnSupportBSEHandler.Companion.isCurrentAccountUnsupported() && WTFlagManager.getInstance().isBseStock(stockCode);
    }

    /**
     * 展示不支持商品的弹窗
     */
    public static void showUnsupportedDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 88437, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null context, neither the dialog nor the CBAS event is produced.
        if (context == null) {
            return;
        }
        final Dialog dialog = HXDialogFactory.createPromptDialog(context, context.getString(R.string.system_tip),
                context.getString(R.string.new_otc_not_support_stock_tips),
                context.getString(R.string.ok_str));
        // The OK button comes from the prompt dialog's layout, and its only action is to dismiss
        // the dialog.
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{dialog, view}, null, changeQuickRedirect, true, 88438, new Class[]{Dialog.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dialog.dismiss();
        });
        // The "forbid.show" event is sent before show(), once per call that has a context.
        TradeCBASUtil.sendStandardFunctionCbas(1, "forbid.show", null, true);
        dialog.show();
    }
}
