/*
 * Keeps at most one centered push dialog at a time through a lazily created singleton. showDialog
 * first dismisses and clears the stored dialog. It then either shows an unstored top banner
 * through PushDialogFatory.showTopDialog, or stores and shows the dialog from createDialog. Both
 * public methods synchronize on the instance, and a dismiss listener clears the reference when
 * that same dialog closes.
 */
package com.evtanix.ifind.android.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.ifind.android.push.PushConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 推送弹框管理类
 *
 */
public class PushDialogManager {
    /**
     * Created once by getInstance using double-checked locking on the class.
     */
    private static PushDialogManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the dialog from createDialog is kept here; the field is null when none is showing, and
     * also after a top banner has been shown.
     */
    private Dialog currentDialog;

    private PushDialogManager() {
    }

    public static PushDialogManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61310, new Class[0], PushDialogManager.class);
        if (proxy.isSupported) {
            return (PushDialogManager) proxy.result;
        }
        if (instance == null) {
            synchronized (PushDialogManager.class) {
                if (instance == null) {
                    instance = new PushDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 如果有显示对话框，隐藏对话框
     */
    public synchronized void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so the next showDialog
        // starts with nothing stored.
        currentDialog = null;
    }

    public synchronized void showDialog(Context context, PushConfigModel pushConfigModel, String msg, String config) {
        if (PatchProxy.proxy(new Object[]{context, pushConfigModel, msg, config}, this, changeQuickRedirect, false, 61311, new Class[]{Context.class, PushConfigModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before either branch, so a new push always replaces a centered dialog still on
        // screen. For example, two pushes in a row leave only the second one visible.
        dismissDialog();
        // A null model falls through to createDialog, which returns null for it, so nothing is
        // stored or shown.
        if (pushConfigModel != null && "type_top".equals(pushConfigModel.showType)) {
            //悬浮窗dialog
            PushDialogFatory.showTopDialog(context, pushConfigModel, msg, config);
        } else {
            currentDialog = PushDialogFatory.createDialog(context, pushConfigModel, msg, config);
            if (currentDialog != null) {
                currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 61313, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Clears the reference when the user closes the dialog. A dialog replaced
                        // by dismissDialog is already cleared; only the dialog still stored is
                        // cleared here.
                        if (currentDialog == dialog) {
                            currentDialog = null;
                        }
                    }
                });
                // show is called only after the listener is attached, so even an immediate
                // dismissal clears the stored reference.
                currentDialog.show();
            }
        }
    }

}
