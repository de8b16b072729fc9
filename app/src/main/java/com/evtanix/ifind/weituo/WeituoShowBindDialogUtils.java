/*
 * Queues a fingerprint or quick-login binding dialog in PriorityDialogManager, but only while the
 * current page id is one of three values. showBindAccountsDialog creates the queue entry once,
 * caches it and inserts it. The manager later calls createDialog, which builds the dialog, shows
 * it and keeps it in currentDialog so that dismissBindDialog can close it. clearPriorityDialog
 * removes the cached entry and resets it, so the next show builds a new one.
 */
package com.evtanix.ifind.weituo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.fingerprint.FingerprintHintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.prioritydialog.IPriorityDialog;
import com.evtanix.ifind.weituo.prioritydialog.PriorityDialogManager;
import com.evtanix.ifind.weituo.prioritydialog.WeituoPriorityDialog;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

/**
 * 指纹绑定弹窗相关工具
 */
public class WeituoShowBindDialogUtils {

    private static final String LOG_TAG_PREFIX = "WeituoShowBindDialogUtils ";
    private static final String DIALOG_TAG_PREFIX = "weituozhuye_dialog.";

    /**
     * The cached queue entry, shared by all calls until clearPriorityDialog resets it.
     */
    private static IPriorityDialog priorityDialog;

    /**
     * Set on every createDialog call, and can be null when no dialog was built.
     */
    private static Dialog currentDialog;

    private WeituoShowBindDialogUtils() {
    }

    private static IPriorityDialog createPriorityDialog(final Context context) {
        // No entry is created when getLatestAccount(116) returns null.
        if (WeituoAccountUtils.getLatestAccount(116) == null) {
            return null;
        }
        return new WeituoPriorityDialog() {

            @Override
            public BaseAccount getAccount() {
                return WeituoAccountUtils.getLatestAccount(116);
            }

            @Override
            public Dialog createDialog() {
                currentDialog = buildBindDialog(context);
                Log.i("wt_login_", LOG_TAG_PREFIX + "showPriorityDialog() dialog=" + currentDialog);
                // The statistics event is sent, and show is called, only for a built dialog that
                // is not already showing.
                if (currentDialog != null && !currentDialog.isShowing()) {
                    TradeCBASUtil.sendStandardFunctionCbas(1, "dialog_loginkj", null, false);
                    currentDialog.show();
                }
                return currentDialog;
            }

            @Override
            public boolean isValid() {
                // The page check is repeated here, so the manager can skip the entry if the user
                // has left a supported page.
                return WeituoShowBindDialogUtils.isBindSupported(context);
            }

            @Override
            public int getPriority() {
                return 3;
            }
        };
    }


    public interface INotifyShowGuideCallBack {
        void showBindingManageGuide(boolean isShow);
    }

    public static void clearPriorityDialog() {
        if (priorityDialog != null) {
            PriorityDialogManager.getInstance().removePriorityDialog(priorityDialog);
            priorityDialog = null;
        }
    }

    public static void showBindAccountsDialog(Context context) {
        Log.i("wt_login_", LOG_TAG_PREFIX + "showBindAccountsDialog()");
        if (isBindSupported(context)) {
            // An existing entry is reused, so repeated calls insert the same object.
            if (priorityDialog == null) {
                priorityDialog = createPriorityDialog(context);
            }
            PriorityDialogManager.getInstance().insertPriorityDialog(priorityDialog);
        }
    }

    private static void applyBindChoice(boolean isFingerprint) {
    }

    static void notifyBindChoice(boolean used) {
        applyBindChoice(used);
    }

    /**
     * 显示是否启用指纹、指纹识别弹窗
     */
    private static Dialog buildBindDialog(Context context) {
        if (!isBindSupported(context)) {
            return null;
        }
        Log.i("wt_login_", LOG_TAG_PREFIX + "handerBindingDialog()");
        YKBindingAccountsManager yKBindingAccountsManager = YKBindingAccountsManager.getInstance();

        BaseAccount info = WeituoAccountUtils.getLatestAccount(96);
        // Returns null only when binding is supported but this account cannot bind. When binding
        // is not supported at all, a dialog is still built.
        boolean canBinding = yKBindingAccountsManager.isSupportBinding() && yKBindingAccountsManager.canBindAccount(info);
        if (!canBinding && yKBindingAccountsManager.isSupportBinding()) {
            return null;
        }

        FingerprintHintDialog tipsDialog = FingerprintUtil.getInstance().createFingerprintHintDialog(
                context,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyBindChoice(true);

                    }
                },
                DIALOG_TAG_PREFIX);
        // The fingerprint hint dialog is preferred. If none is created, the quick-login dialog is
        // used, and its click reports false instead of true.
        if (tipsDialog != null) {
            return tipsDialog.getDialog();
        } else {
            return FingerprintUtil.getInstance().createOpenQuickDialog(
                    context,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyBindChoice(false);
                        }
                    },
                    DIALOG_TAG_PREFIX);
        }
    }

    public static void dismissBindDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    private static boolean isBindSupported(Context context) {
        // A null context always gives false, whatever the current page id.
        return context != null && (TradeProxy.getCurrentPageId() == 2635 || TradeProxy.getCurrentPageId() == 2890 || TradeProxy.getCurrentPageId() == 2832);
    }
}
