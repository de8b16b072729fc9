/*
 * Shows download-progress and optional-upgrade dialogs and reacts to update-status callbacks.
 * showDownloadProgress lazily builds one progress bar and one dialog wrapping it, then shows that
 * dialog on the main thread. Progress events update the bar only while that dialog is visible, and
 * cancel, error and finish events hide it. closeDialog releases both views so the next
 * showDownloadProgress builds them again.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtanix.hxutils.GlobalHandler;
import com.zenvivo.android.b2c.falcon.core.R;
import com.zenvivo.android.b2c.falcon.version.callback.IUpdateStatusListener;
import com.zenvivo.android.b2c.falcon.version.ui.DialogManager;
import com.zenvivo.android.b2c.falcon.version.ui.DownloadProgressBar;
import com.zenvivo.android.b2c.falcon.version.ui.FalconDialog;
import com.zenvivo.android.b2c.falcon.version.ui.OnDialogClickListener;

/**
 * 类的用途：falcon管理器，负责展示下载进度和升级引导弹窗
 */

public final class FalconAppGuideManager implements IUpdateStatusListener {
    private FalconDialog dialog;
    private DownloadProgressBar progressBar;

    private void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Unlike dismissIfShowing, this releases both views, forcing showDownloadProgress to inflate
     * and wrap a fresh bar next time.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
    }

    /**
     * Hides the dialog but keeps both references, so a later showDownloadProgress reuses the same
     * dialog and bar.
     */
    public void dismissIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDownloadProgress(Context activity) {
        if (progressBar == null) {
            // Inflated without a parent, so the layout params (full width, dp_40 tall) are set by
            // hand.
            progressBar = (DownloadProgressBar) LayoutInflater.from(activity).inflate(R.layout.falcon_download_progress_bar, null);
            progressBar.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelOffset(R.dimen.dp_40)));
        }
        if (dialog == null) {
            dialog = DialogManager.createCustomDialog(
                    activity,
                    progressBar,
                    activity.getResources().getString(R.string.falcon_download_progress_title));
        }
        // Only showing is posted to the main thread; inflation and dialog creation run on the
        // caller's thread.
        GlobalHandler.postToMain(this::showDialog);
    }

    public void showUpgradeDialog(Context context, final OnDialogClickListener listener) {
        GlobalHandler.postToMain(() -> DialogManager.showTwoButtonDialog(
                context,
                context.getResources().getString(R.string.falcon_optional_upgrade_dialog_title),
                context.getResources().getString(R.string.falcon_optional_upgrade_dialog_description),
                context.getResources().getString(R.string.falcon_optional_upgrade_dialog_left_btn),
                context.getResources().getString(R.string.falcon_optional_upgrade_dialog_right_btn),
                listener));
    }

    @Override
    public void onDownLoadCancel(final String appId) {
        dismissIfShowing();
    }

    @Override
    public void onDownLoadError(String appId, String errorMessage) {
        dismissIfShowing();
    }

    @Override
    public void onDownLoadFinish(String appId) {
        dismissIfShowing();
    }

    @Override
    public void onDownLoadProgress(int percentage, String appId) {
        // Progress that arrives before the posted show runs, or after a dismiss, is dropped rather
        // than queued.
        if (progressBar != null && dialog != null && dialog.isShowing()) {
            progressBar.notifyProgressChange(percentage);
        }
    }
}
