/*
 * Queues dialogs by priority and keeps one current at a time, waiting until each dialog is valid
 * and every precondition id it lists is recorded for its account. Inserting a dialog, adding a new
 * precondition and removing a held one each call processNext. processNext posts a pass to
 * GlobalHandler, drops the previous pick from the queue, and creates the dialog of the first ready
 * entry while the current activity is alive. Preconditions are added and removed under the latest
 * account of type 116, but each dialog is checked against its own account.
 */
package com.evtanix.ifind.weituo.prioritydialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriorityDialogManager {

    private static final String TAG = "PriorityDialogManager ";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The instance is created when this holder class is initialized, which the JVM does once.
     */
    public static class PriorityDialogManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final PriorityDialogManager instance = new PriorityDialogManager();

        private PriorityDialogManagerHolder() {
        }
    }

    /**
     * Entry chosen by the last processNext pass; the next pass removes it from the queue before
     * choosing again.
     */
    private IPriorityDialog mCurrentPriorityDialog;
    /**
     * While this dialog is showing, every processNext pass returns without changes.
     */
    private Dialog mCurrentDialog;

    /** 前置条件 */
    private final Map<String, List<String>> mPreconditionMap = new HashMap<>();
    /** 优先级弹窗队列 */
    private final List<IPriorityDialog> mDialogQueue = new ArrayList<>();

    private PriorityDialogManager() {}

    public static PriorityDialogManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96830, new Class[0],
                PriorityDialogManager.class);
        if (result.isSupported) {
            return (PriorityDialogManager) result.result;
        }
        return PriorityDialogManagerHolder.instance;
    }

    public IPriorityDialog getCurrentPriorityDialog() {
        return mCurrentPriorityDialog;
    }

    public Dialog getCurrentDialog() {
        return mCurrentDialog;
    }

    /**
     * 重置
     */
    public void reset() {
        // Leaves mCurrentPriorityDialog and mCurrentDialog as they are, so a dialog already
        // created stays.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96841, new Class[0], Void.TYPE
        ).isSupported) {
            return;
        }
        // 清空弹窗队列
        clearDialogQueue();
        // 清空前置条件
        clearPreconditions();
    }

    /**
     * 插入优先级弹窗
     *
     * @param iPriorityDialog IPriorityDialog
     */
    public void insertPriorityDialog(IPriorityDialog iPriorityDialog) {
        if (PatchProxy.proxy(new Object[]{iPriorityDialog}, this, changeQuickRedirect, false, 96833
        , new Class[]{IPriorityDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        if (iPriorityDialog != null) {
            Log.info("wt_login_",
                TAG + "insertPriorityDialog priority=" + iPriorityDialog.getPriority());
        }
        synchronized (mDialogQueue) {
            if (iPriorityDialog != null) {
                int size = mDialogQueue.size();
                boolean success = false;
                // Inserts before the first entry with a strictly lower priority, so equal
                // priorities keep arrival order. With queue priorities [24, 15, 15], a new 15 goes
                // to the end and a new 18 goes to index 1.
                for (int i = 0; i < size; ++i) {
                    if (iPriorityDialog.getPriority() > mDialogQueue.get(i).getPriority()) {
                        mDialogQueue.add(i, iPriorityDialog);
                        success = true;
                        break;
                    }
                }
                if (!success) {
                    mDialogQueue.add(iPriorityDialog);
                }
            }
        }
        // Runs even for a null argument, re-evaluating the queue as it stands.
        processNext();
    }

    /**
     * 移除优先级弹窗
     *
     * @param iPriorityDialog IPriorityDialog
     */
    public void removePriorityDialog(IPriorityDialog iPriorityDialog) {
        if (PatchProxy.proxy(new Object[]{iPriorityDialog}, this, changeQuickRedirect, false, 96835
        , new Class[]{IPriorityDialog.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("wt_login_", TAG + "removePriorityDialog");
        synchronized (mDialogQueue) {
            // Does not call processNext, so nothing new is picked until another call triggers a
            // pass.
            mDialogQueue.remove(iPriorityDialog);
        }
    }

    /**
     * 添加前置条件
     *
     * @param preconditionId 前置条件ID
     */
    public void addPrecondition2(String preconditionId) {
        if (PatchProxy.proxy(new Object[]{preconditionId}, this, changeQuickRedirect, false, 96838
        , new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids always go under the latest account of type 116; an empty account key drops the id.
        String accountStr = buildAccountKey(WeituoAccountUtils.getLatestAccount(116));
        Log.info("wt_login_", TAG + "addPrecondition() preconditionId=" + preconditionId);
        if (!TextUtils.isEmpty(accountStr)) {
            List<String> list = mPreconditionMap.get(accountStr);
            if (list != null) {
                // A duplicate id changes nothing and does not start a pass.
                if (!list.contains(preconditionId)) {
                    list.add(preconditionId);
                    processNext();
                }
            } else {
                list = new ArrayList<>();
                list.add(preconditionId);
                mPreconditionMap.put(accountStr, list);
                processNext();
            }
        }
    }

    /**
     * 移除前置条件
     *
     * @param preconditionIds 前置条件ID
     */
    public void removePreconditions2(String preconditionIds) {
        if (PatchProxy.proxy(new Object[]{preconditionIds}, this, changeQuickRedirect, false, 96839
        , new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same latest-account key as addPrecondition2, so an id can only be removed while
        // the account it was added under is still the latest.
        String accountStr = buildAccountKey(WeituoAccountUtils.getLatestAccount(116));
        Log.info("wt_login_",
            TAG + " removePreconditions() preconditionId=" + preconditionIds + ",accountStr=" + accountStr);
        if (!TextUtils.isEmpty(accountStr)) {
            List<String> list = mPreconditionMap.get(accountStr);
            if (list != null && list.contains(preconditionIds)) {
                list.remove(preconditionIds);
                // Dropping the empty entry makes isDialogReady see no list for that account.
                if (WeiTuoUtil.listSize(list) == 0) {
                    mPreconditionMap.remove(accountStr);
                }
                processNext();
            }
        }
    }

    /**
     * 清空前置条件
     */
    private void clearPreconditions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96840, new Class[0], Void.TYPE
        ).isSupported) {
            return;
        }
        mPreconditionMap.clear();
    }

    /**
     * 清空弹窗队列
     */
    private void clearDialogQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96834, new Class[0], Void.TYPE
        ).isSupported) {
            return;
        }
        mDialogQueue.clear();
    }

    /**
     * 获取下一个弹窗
     */
    public void processNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96831, new Class[0], Void.TYPE
        ).isSupported) {
            return;
        }
        Log.debug("wt_login_", TAG + "next()");
        // The pass runs later on GlobalHandler, so each call in a row posts its own pass.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96843,
                    new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
                    return;
                }
                // The previous pick leaves the queue here whether or not its dialog was ever
                // created.
                if (mCurrentPriorityDialog != null) {
                    removePriorityDialog(mCurrentPriorityDialog);
                }
                // Null when no entry is ready; mCurrentDialog then keeps its old, non-showing
                // value.
                mCurrentPriorityDialog = getMaxPriorityDialog();
                // If the activity is gone, the pick stays current without a dialog and is removed
                // on the next pass.
                if (mCurrentPriorityDialog != null && isActivityAlive()) {
                    mCurrentDialog = mCurrentPriorityDialog.createDialog();
                    // An entry that returns no dialog is dropped, and a new pass is posted to try
                    // the next one.
                    if (mCurrentDialog == null) {
                        removePriorityDialog(mCurrentPriorityDialog);
                        processNext();
                    }
                }
            }
        });
    }

    /**
     * 判断当前Activity是否存活
     *
     * @return 是否存活
     */
    private boolean isActivityAlive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96832, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Activity currentActivity = TradeProxy.getCurrentActivity();
        return currentActivity != null && !currentActivity.isFinishing();
    }

    /**
     * 获取可显示的最高优先级弹窗
     */
    private IPriorityDialog getMaxPriorityDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96837, new Class[0],
                IPriorityDialog.class);
        if (result.isSupported) {
            return (IPriorityDialog) result.result;
        }
        Log.debug("wt_login_", TAG + "getMaxPriorityDialog");
        synchronized (mDialogQueue) {
            // Because the queue is sorted, this returns the highest-priority entry that can show
            // now; a lower entry can go ahead of a higher one that still waits for preconditions.
            for (IPriorityDialog mDialog : mDialogQueue) {
                if (isDialogReady(mDialog) && mDialog.isValid()) {
                    return mDialog;
                }
            }
            return null;
        }
    }

    /**
     * 判断弹窗是否准备好显示
     *
     * @param priorityDialog IPriorityDialog
     * @return 是否准备好显示
     */
    private boolean isDialogReady(IPriorityDialog priorityDialog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priorityDialog}, this, changeQuickRedirect, false, 96836
        , new Class[]{IPriorityDialog.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A dialog with an empty id list is ready at once; otherwise its account's recorded list
        // must contain every id. Example: a dialog listing ["0"] for key A_1_2 is ready only after
        // addPrecondition2("0") ran while that account was the latest. A null dialog or an empty
        // account key is never ready.
        if (priorityDialog != null) {
            List<String> preconditionIds = priorityDialog.getPreconditionIds();
            if (WeiTuoUtil.listSize(preconditionIds) == 0) {
                return true;
            }
            String accountStr = buildAccountKey(priorityDialog.getAccount());
            if (!TextUtils.isEmpty(accountStr)) {
                List<String> preconditions = mPreconditionMap.get(accountStr);
                return WeiTuoUtil.listSize(preconditions) != 0
                    && preconditions.containsAll(preconditionIds);
            }
        }
        return false;
    }

    private String buildAccountKey(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 96842,
            new Class[]{BaseAccount.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins account, type and nature with underscores; a null account gives "", which every
        // caller treats as no account.
        return account == null ? "" : account.getAccount() + "_" + account.getAccountType() + "_"
            + account.getAccountNature();
    }
}
