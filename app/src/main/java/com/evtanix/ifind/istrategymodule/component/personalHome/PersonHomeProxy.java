/*
 * Shows a dialog asking the user to verify a phone number, unless the dialog passed in is already
 * showing. The positive button dispatches an EQGotoFrameAction through PublicInterface and then
 * closes the dialog; the negative button only closes it.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonHomeProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showCheckPhoneDialog(Context context, CustomDialog customDialog) {
        if (PatchProxy.proxy(new Object[]{context, customDialog}, (Object)null, changeQuickRedirect, true, 67357, new Class[]{Context.class, CustomDialog.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null context returns before any dialog is built.
        if (context == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.ifind_string_need_check_phone_num));
        builder.setPositiveButton(context.getResources().getString(R.string.ifind_string_check_phone_num), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 67358, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                //跳转验证手机号的页面
                PublicInterface.dispatchAction(new EQGotoFrameAction(1, 2748));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.ifind_string_no_check_phone_num), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 67359, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                dialog.dismiss();
            }
        });
        // If the passed dialog is already showing, the builder is dropped and no second dialog
        // appears.
        if (customDialog != null && customDialog.isShowing()) {
            return;
        }

        // The new dialog is assigned only to the parameter, so the caller's variable still holds
        // what it passed in.
        customDialog = builder.create();
        customDialog.show();

        // Set after show; from then on a tap outside the dialog does not close it.
        customDialog.setCanceledOnTouchOutside(false);
    }
}
