/*
 * Base for share pickers shown in a CustomDialog. Subclasses supply the content view and the
 * window setup, while this class owns the dialog, the listeners and the column count. The dialog
 * is built lazily on the first show call, and that is the only time createContentView runs, so
 * later calls reuse the first content and ignore the list passed in. The dismiss and show
 * listeners are read only at that moment, so they must be set before the first show.
 */
package com.evtanix.ifind.share.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.share.model.ShareConfig;

import java.util.List;

public abstract class BaseShareDialog {

    /**
     * In the portrait dialog, returning true means the callback handled the item view, and the
     * dialog does not add it to the row itself.
     */
    public interface IOnShareListener {
        boolean onShareView(LinearLayout container, View view);

    }

    /**
     * When set, both subclasses route item taps here and leave the dialog open; when null, a tap
     * just dismisses the dialog.
     */
    public interface IOnShareItemClickListener {
        void onItemClick(ShareConfig shareConfig);
    }

    private Context context;
    private CustomDialog dialog;
    /**
     * Defaults to four. The portrait dialog folds every type into one shared row only when this is
     * six.
     */
    private int columnCount = 4;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private IOnShareListener shareListener;
    private IOnShareItemClickListener itemClickListener;

    public BaseShareDialog(Context context) {
        this.context = context;
    }

    public abstract View createContentView(List<ShareConfig> shareConfigs);

    public abstract void configureWindow(Window window);

    public void show(List<ShareConfig> shareConfigs) {

        if (dialog == null) {
            dialog = new CustomDialog.Builder(context)
                    .setCancelable(true)
                    .setOutsideCancelable(true)
                    .setUseCustomContent(true)
                    .setCustomView(createContentView(shareConfigs))
                    .setOnDismissListener(dismissListener)
                    .create();

            dialog.setOnShowListener(showListener);
        }
        // A dialog that is already visible is left untouched, so its window is configured again
        // only before each new display.
        if (!dialog.isShowing()) {
            Window window = dialog.getWindow();
            if (window != null) {
                configureWindow(window);
            }
            dialog.show();
        }
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public Context getContext() {
        return context;
    }


    public IOnShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(IOnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public IOnShareItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(IOnShareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public abstract boolean isLandscape();
}
