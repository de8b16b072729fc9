/*
 * Receives Robust's patch events and logs them. Only the applied result is forwarded, to an
 * optional RobustSuccessCallBack set by the caller.
 */
package com.evtanix.app.robust;

import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

/**
 * 功能：robust回调
 */
public class RobustCallBackSample implements RobustCallBack {
    static final String TAG = "RobustCallBackSample";
    /**
     * Set by the install page before the executor starts; when null, onPatchApplied only logs.
     */
    RobustSuccessCallBack robustSuccessCallBack;

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        Log.d(TAG, "onPatchApplied result: " + result);
        Log.d(TAG, "onPatchApplied patch: " + patch.getName());
        if (robustSuccessCallBack != null) {
            robustSuccessCallBack.fixSuccessCallBack(result);
        }
    }

    @Override
    public void logNotify(String log, String where) {
        Log.d(TAG, "logNotify log: " + log);
        Log.d(TAG, "logNotify where: " + where);

    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        // A null throwable is skipped, but where is logged in every case.
        if (throwable != null) {
            Log.e(TAG, "exceptionNotify: throwable: ", throwable);
        }
        Log.e(TAG, "exceptionNotify where: " + where);
    }

    public void setRobustSuccessCallBack(RobustSuccessCallBack robustSuccessCallBack) {
        this.robustSuccessCallBack = robustSuccessCallBack;
    }
}
