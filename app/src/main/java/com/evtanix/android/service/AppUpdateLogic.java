/*
 * Shows application update dialogs of five kinds, each built from its own inflated layout and
 * wrapped in one CustomDialog that the instance keeps in a field. Callers go through
 * showCancelable or showDialogOnUiThread, which move to the main thread if needed. showDialog then
 * builds the content through createView, dismisses any dialog still showing, and shows a new one.
 * Every content view's button listener reads the shared dialog field when clicked, so it closes
 * whichever dialog is current at that moment. The friendly and force kinds also record the update
 * check time before their views are built.
 */
package com.evtanix.android.service;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evtanix.android.component.DownloadProgress;
import com.evtanix.android.component.UpdateForce;
import com.evtanix.android.component.UpdateFriendly;
import com.evtanix.android.component.UpdateInstall;
import com.evtanix.android.component.UpdateInstallForce;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;

// 应用升级流程控制
public class AppUpdateLogic {
    /**
     * Type codes passed to createView; a value outside 1 to 5 matches no case and produces a null
     * content view.
     */
    public static final int TYPE_FRIENDLY = 1;
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_FORCE = 3;
    public static final int TYPE_INSTALL_FORCE = 4;
    public static final int TYPE_INSTALL = 5;

    /**
     * The dialog currently or last shown. Each showDialog call replaces it, and every button
     * listener reads it at click time, so one instance tracks only one update dialog.
     */
    private CustomDialog dialog;
    /**
     * Context used to inflate every content view, to read the margin dimension and to build the
     * dialog.
     */
    private Context context;

    public AppUpdateLogic(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Inflates the download progress page and forces full width. Inflating with a null parent
     * leaves the root without layout params, so the else branch creates MATCH_PARENT width and
     * WRAP_CONTENT height.
     */
    private View createProgressView() {
        DownloadProgress downloadProgress = (DownloadProgress) View.inflate(context, R.layout.page_download_progress, null);
        ViewGroup.LayoutParams layoutParams = downloadProgress.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        downloadProgress.setLayoutParams(layoutParams);
        // The page's button only dismisses the dialog; the null and isShowing checks mean a click
        // after dismissal does nothing.
        downloadProgress.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return downloadProgress;
    }

    /**
     * Same width handling as the progress page, applied to the install prompt; its button likewise
     * only closes the dialog.
     */
    private View createInstallView() {
        UpdateInstall install = (UpdateInstall) View.inflate(context, R.layout.page_update_install, null);
        ViewGroup.LayoutParams layoutParams = install.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        install.setLayoutParams(layoutParams);
        install.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return install;
    }

    /**
     * Install page variant for the forced case; it differs from createInstallView only in layout
     * resource and view class.
     */
    private View createInstallForceView() {
        UpdateInstallForce installForce = (UpdateInstallForce) View.inflate(context, R.layout.page_update_install_force, null);
        ViewGroup.LayoutParams layoutParams = installForce.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        installForce.setLayoutParams(layoutParams);
        installForce.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return installForce;
    }

    /**
     * Unlike the install and progress pages, the force and friendly pages receive the runtime
     * parameter through parseRuntimeParam before the listener is attached.
     */
    private View createForceView(EQParam eqParam) {
        UpdateForce updateForce = (UpdateForce) View.inflate(context, R.layout.page_update_force, null);
        ViewGroup.LayoutParams layoutParams = updateForce.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        updateForce.setLayoutParams(layoutParams);
        updateForce.parseRuntimeParam(eqParam);
        updateForce.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return updateForce;
    }

    private View createFriendlyView(EQParam eqParam) {
        UpdateFriendly updateFriendly = (UpdateFriendly) View.inflate(context, R.layout.page_update_friendly, null);
        ViewGroup.LayoutParams layoutParams = updateFriendly.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        updateFriendly.setLayoutParams(layoutParams);
        updateFriendly.parseRuntimeParam(eqParam);
        updateFriendly.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return updateFriendly;
    }

    /**
     * Maps a type code to its content view. Only the friendly and force prompts call
     * recordCheckTime on the shared AppStoreAutoUpdateManager, so showing progress or install
     * pages does not count as a check. Unknown codes fall through and return null.
     */
    private View createView(int type, EQParam eqParam) {
        View view = null;
        switch (type) {
            case TYPE_FRIENDLY:
                AppStoreAutoUpdateManager.Companion.getInstance().recordCheckTime();
                view = createFriendlyView(eqParam);
                break;
            case TYPE_PROGRESS:
                view = createProgressView();
                break;
            case TYPE_FORCE:
                AppStoreAutoUpdateManager.Companion.getInstance().recordCheckTime();
                view = createForceView(eqParam);
                break;
            case TYPE_INSTALL_FORCE:
                view = createInstallForceView();
                break;
            case TYPE_INSTALL:
                view = createInstallView();
                break;
        }
        return view;
    }

    private void showDialog(int type, boolean cancel, EQParam eqParam) {
        // The new view is built before the old dialog is dismissed. Its listener only reads the
        // dialog field on click, and by then the field points at the new dialog.
        View view = createView(type, eqParam);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The global_30 dimension is converted to pixels and used as the dialog's left and right
        // margin.
        int padding = context.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.global_30);
        // No title and no buttons are set, so the dialog shows the content view only.
        dialog = new CustomDialog.Builder(context)
                .setUseCustomContent(true)
                .setMarginLeftOrRight(padding)
                .setCancelable(cancel)
                .setCustomViewOnly(view)
                .create();
        dialog.show();
    }

    /**
     * Passes cancel=true, so the dialog is built with setCancelable(true).
     */
    public void showCancelable(int type, EQParam eqParam) {
        showDialogOnUiThread(type, true, eqParam);
    }

    /**
     * The dialog must be created on the main thread. From any other thread, including one with no
     * Looper where myLooper returns null, the work is posted to the main handler and runs later,
     * so the dialog field is updated asynchronously.
     */
    public void showDialogOnUiThread(final int type, final boolean cancel, final EQParam eqParam) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showDialog(type, cancel, eqParam);
        } else {
            HexinUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showDialog(type, cancel, eqParam);
                }
            });
        }
    }
}
