/*
 * Static helpers that build themed CustomDialog alerts with a title, a message and one OK button
 * whose listener is null, plus a helper that cancels such a dialog. Each builder gets
 * HxThemeManager's current style code, and each show method returns without showing anything when
 * a required argument is null.
 */
package com.evtanix.hexinuilib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DialogUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pairs with createDialog: passing its result closes that dialog, and a null result from
     * createDialog is simply ignored.
     */
    public static void dismissDialog(CustomDialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 57615,
                new Class[]{CustomDialog.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Returns null if any argument is null. The returned dialog is the one that is shown, so
     * dismissing it closes the visible dialog.
     */
    public static CustomDialog createDialog(Context context, String strTitle, String strText) {
        // When PatchProxy reports the call as supported, its result is returned as the dialog and
        // nothing is built here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, strTitle, strText}, null, changeQuickRedirect, true,
                57613, new Class[]{Context.class, String.class, String.class}, CustomDialog.class);
        if (proxy.isSupported) {
            return (CustomDialog) proxy.result;
        }
        if (context == null || strTitle == null || strText == null) {
            return null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context, HxThemeManager.getThemeStyleCode());
        builder.setTitleText(strTitle);
        builder.setMessage(strText);
        builder.setPositiveButtonRes(R.string.button_ok, null);

        // showDialog runs the same setup, but only this method hands back the dialog from
        // createAndShow, so the caller can close it later through dismissDialog.
        return builder.createAndShow();
    }

    /**
     * 弹出带图标的提示对话框
     */
    public static void showDialogWithIcon(Context context, Drawable drawable, String strTitle, String strText) {
        if (PatchProxy.proxy(new Object[]{context, drawable, strTitle, strText}, null, changeQuickRedirect, true, 57614,
                new Class[]{Context.class, Drawable.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The drawable is required as well, so a missing icon means no dialog at all rather than a
        // dialog without an icon.
        if (context == null || strTitle == null || strText == null || drawable == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context, HxThemeManager.getThemeStyleCode());
        builder.setIconDrawable(drawable);
        builder.setTitleText(strTitle);
        builder.setMessage(strText);
        builder.setPositiveButtonRes(R.string.button_ok, null);
        builder.createAndShow();
    }

    //弹出提示对话框
    public static void showDialog(Context context, String strTitle, String strText) {
        // When PatchProxy reports the call as supported, the method returns at once; the other two
        // show methods follow the same rule.
        if (PatchProxy.proxy(new Object[]{context, strTitle, strText}, null, changeQuickRedirect, true, 57612,
                new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || strTitle == null || strText == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context, HxThemeManager.getThemeStyleCode());
        builder.setTitleText(strTitle);
        builder.setMessage(strText);
        builder.setPositiveButtonRes(R.string.button_ok, null);
        // The created dialog is not returned, so callers have no handle to close it from code.
        builder.createAndShow();
    }


}
