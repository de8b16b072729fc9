/*
 * Runs the update of one account's data as two steps: load user data, then query the job status.
 * startUpdate joins a load already in progress, skips the load when dataFlag is "1", or starts
 * one. A successful load starts the status query. Every failure, timeout or status result reports
 * through YKManager and asks it to remove this update for the account. onRemove detaches both
 * listeners.
 */
package com.evtanix.ifind.weituo.ykfx.client;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKLoadDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKQueryJobStatusListener;

/**
 * 单个账号的数据更新流程：加载数据后查询任务状态。
 */
public class YKUpdateDataModelClient {

    private static final String TAG = "YKUpdateDataModelClient ";

    private YKAccount account;

    public YKUpdateDataModelClient(@NonNull YKAccount YKAccount) {
        this.account = YKAccount;
    }

    /**
     * Throws if account is null, although startUpdate checks for null.
     */
    public boolean isSameAccount(YKAccount YKAccount) {
        return account.equals(YKAccount);
    }

    public void startUpdate() {
        Log.info("ykfx_", TAG + "startUpdateYKNewData");
        if (account != null) {
            // A load already running is only joined, so loadDataListener gets its outcome and no
            // second load starts.
            if (YKManager.getInstance().hasLoadingUserData(account)) {
                YKManager.getInstance().addYKLoadDataListener(loadDataListener);
            } else {
                // A dataFlag of "1" skips loading and queries the job status at once.
                if ("1".equals(account.dataFlag)) {
                    YKManager.getInstance().addYKQueryJobStatusListener(jobStatusListener);
                    YKManager.getInstance().startQueryJobStatus(account);
                } else {
                    YKManager.getInstance().addYKLoadDataListener(loadDataListener);
                    YKManager.getInstance().startLoadUserData(account, null);
                }
            }
        }
    }

    private YKLoadDataListener loadDataListener = new YKLoadDataListener() {
        @Override
        public void notifyYKLoadDataFail(YKAccount ykAccount, String msg) {
            Log.info("ykfx_", TAG + "notifyYKLoadDataFail");
            // Load failure reports through notifyYKUpdateLoadDataFail, while a timeout reports
            // through notifyYKUpdateDataFail.
            YKManager.getInstance().notifyYKUpdateLoadDataFail();
            YKManager.getInstance().removeUpdateYKNewData(account);
        }

        @Override
        public void notifyYKLoadDataSucc(YKAccount ykAccount) {
            Log.info("ykfx_", TAG + "notifyYKLoadDataSucc");
            YKManager.getInstance().addYKQueryJobStatusListener(jobStatusListener);
            // The status query uses the account passed in by the callback, not the stored field.
            YKManager.getInstance().startQueryJobStatus(ykAccount);
        }

        @Override
        public void notifyYKLoadDataTimeOut(YKAccount ykAccount) {
            Log.info("ykfx_", TAG + "notifyYKLoadDataTimeOut");
            YKManager.getInstance().notifyYKUpdateDataFail();
            YKManager.getInstance().removeUpdateYKNewData(account);
        }
    };

    private YKQueryJobStatusListener jobStatusListener = new YKQueryJobStatusListener() {
        @Override
        public void notifyJobStatusError(String errorMessage) {
            Log.info("ykfx_", TAG + "notifyJobStatusError");
            YKManager.getInstance().notifyYKUpdateDataFail();
            YKManager.getInstance().removeUpdateYKNewData(account);
        }

        @Override
        public void notifyJobStatus(String status, String stepName) {
            Log.info("ykfx_", TAG + "notifyJobStatus status=" + status);
            // Only status "0" counts as success. Any other value resyncs the account with true
            // before reporting failure.
            if ("0".equals(status)) {
                YKManager.getInstance().notifyYKUpdateDataSucc();
            } else {
                YKManager.getInstance().syncYKAccount(account, true);
                YKManager.getInstance().notifyYKUpdateDataFail();
            }
            YKManager.getInstance().removeUpdateYKNewData(account);
        }
    };

    public void onRemove() {
        Log.info("ykfx_", TAG + "onRemove");
        YKManager.getInstance().removeYKLoadDataListener(loadDataListener);
        YKManager.getInstance().removeYKQueryJobStatusListener(jobStatusListener);
    }

}
