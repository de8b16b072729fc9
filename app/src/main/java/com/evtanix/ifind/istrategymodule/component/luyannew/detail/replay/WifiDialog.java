/*
 * Runs a playback action behind a confirmation dialog. Once the user has pressed continue, later
 * calls run the listener directly. Otherwise a CustomDialog is shown whose continue button sets
 * confirmed and runs the listener, while cancel clears it. Both flags are static, so every caller
 * shares them for as long as the class stays loaded. dialogShowing blocks a second dialog while
 * one is open and is cleared when the dialog is dismissed.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay;

import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WifiDialog {
    /**
     * 用于标记 已经提示过播放中为免流量 用户已经同意使用流量
     */
    private static boolean confirmed =  false;
    /**
     * Set to true right after show and cleared by the dismiss listener.
     */
    public static boolean dialogShowing =  false;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *
     * @param context dialog 依附上下文页面
     * @param resId   展示的字符串资源id
     * @param listener 点击继续的响应
     */
    public static void showWifiDialog(Context context, int resId,
            final DialogInterface.OnClickListener listener){
        if(PatchProxy.proxy(new Object[]{ context, new Integer(resId), listener}, null, changeQuickRedirect, true, 66491, new Class[]{Context.class, Integer.TYPE, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported){
            return;
        }
        // While a dialog is open, further calls are ignored and their listener never runs.
        if (dialogShowing) {
            return;
        }

        if (confirmed) {
            if(null!=listener)
                listener.onClick(null,0);
            return ;
        }
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitleRes(R.string.dialog_title_tishi)
                .setMessageRes(resId)
                .setOutsideCancelable(false)
                .setPositiveButtonRes(R.string.luyan_replay_continue,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(PatchProxy.proxy(new Object[]{ dialog, new Integer(which)}, this, changeQuickRedirect, false, 66493, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported){
                                    return;
                                }
                                // Remembered so that later calls skip the dialog and run their
                                // listener at once.
                                confirmed=true;
                                if (listener != null){
                                    listener.onClick(dialog, which);
                                }
                            }
                        })
                .setNegativeButtonRes(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(PatchProxy.proxy(new Object[]{ dialog, new Integer(which)}, this, changeQuickRedirect, false, 66492, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported){
                                    return;
                                }
                                // The action is not run on cancel, and the next call shows the
                                // dialog again.
                                confirmed=false;
                                dialog.dismiss();
                            }
                        })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs however the dialog closes, so a new dialog can be shown afterwards.
                        dialogShowing = false;
                    };
                }).create();
        dialog.show();
        dialogShowing = true;
    }
}
