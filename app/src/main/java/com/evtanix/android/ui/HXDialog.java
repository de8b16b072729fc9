/*
 * A Page that shows its own root view inside a CustomDialog. The dialog is built lazily on the
 * first getDialog() call and then cached in a field. Its title comes from the view when the view
 * is a CustomDialogTitle, otherwise from the page node. It gets a 260dp minimum width and is
 * cancelable according to the node. When the dialog closes, onDismiss reports the page id to the
 * registered listener and to the UI manager.
 */
package com.evtanix.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.evtanix.android.component.CustomDialogTitle;
import com.evtanix.android.ui.listener.OnDialogDismissListener;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 公共弹出框架控制器
 */

public class HXDialog extends Page implements DialogInterface.OnDismissListener {
    /**
     * Static hook checked by every PatchProxy call in this class; when a patch reports itself
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomDialog dialog;
    protected OnDialogDismissListener dismissListener;

    public HXDialog(Activity activity, EQPageNode front, int systemLayoutControllerId) {
        super(activity, front, systemLayoutControllerId);
    }

    /**
     * Returns null when there is no root view, so callers must handle a missing dialog.
     */
    private CustomDialog createDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43759, new Class[0], CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }
        CustomDialog dialog = null;
        View rootView = getRootView();
        if (rootView != null) {
            CustomDialog.Builder creater = new CustomDialog.Builder(rootView
                    .getContext(), MiddlewareProxy.getThemeMode());
            String title = null;
            if (rootView instanceof CustomDialogTitle) {
                title = ((CustomDialogTitle) rootView).getTitle();
            }
            // The view's own title wins; the page node title is only a fallback, and the title
            // stays null when neither exists.
            if (title == null && pageNode != null) {
                title = pageNode.getTitle();
            }
            creater.setTitleText(title);
            if (pageNode != null && Build.VERSION.SDK_INT >= 14) {// 默认最小宽度260dp
                float mDensity = rootView.getContext().getResources().getDisplayMetrics()
                        .density;
                // Converts 260dp to pixels with rounding, e.g. density 1.5 gives (int)(390 + 0.5)
                // = 390 px.
                int defaultwidth = (int) (mDensity * 260.0f + 0.5f);
                rootView.setMinimumWidth(defaultwidth);
            }
            creater.setCustomView(rootView);
            if (pageNode != null) {
                // Without a page node, cancelability stays at the builder's default.
                creater.setCancelable(pageNode.isSelectable());
            }
            dialog = creater.create();
        }
        return dialog;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the dialog was never created or is already hidden; it never forces
        // creation.
        if (isDialogShowing()) {
            dialog.dismiss();
        }
    }

    public CustomDialog getDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43760, new Class[0], CustomDialog.class);
        if (result.isSupported) {
            return (CustomDialog) result.result;
        }
        // The dismiss listener is attached only when the dialog is created; if creation returned
        // null, the next call tries again.
        if (dialog == null) {
            dialog = createDialog();
            if (dialog != null) {
                dialog.setOnDismissListener(this);
            }
        }
        return dialog;
    }

    public boolean isDialogShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43761, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reads the field into a local, so this check never creates the dialog.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 43763, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The UI manager is notified only when a listener is set; any exception from either
            // call is caught and ignored.
            if (dismissListener != null) {
                dismissListener.onDialogDismiss(getId());
                MiddlewareProxy.getUiManager().notifyPageDismiss(0, getId());
            }
        } catch (Exception e) {
        }
    }

    public void setDismissListener(OnDialogDismissListener listener) {
        this.dismissListener = listener;
    }
}
