/*
 * Handles the outcome of a Tinker patch install. A null result is only logged. Otherwise the patch
 * service process is killed, the result is handed to TinkerManager on the main thread, and on
 * success the raw patch file is deleted. If the inherited checkIfNeedKill says a restart is
 * needed, the app kills its own process: at once when TinkerUtils reports it is in the background,
 * or else when the screen-off callback fires.
 */
package com.evtanix.ifind.tinker.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evtanix.ifind.tinker.TinkerManager;
import com.evtanix.ifind.tinker.TinkerUtils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class IFinDTinkerResultService extends DefaultTinkerResultService {

    private static final String TAG = "IFinDTinkerResultServic";

    @Override
    public void onPatchResult(final PatchResult result) {

        if (result == null) {
            TinkerLog.e(TAG, "IFinDTinkerResultService received null result!!!!");
            return;
        }
        TinkerLog.d(TAG, "IFinDTinkerResultService receive result: %s", result.toString());
        // Ends the patch service process before the result is reported or the app is restarted.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        // Posted to the main looper so TinkerManager.notifyPatchResult and the log run on the UI
        // thread, after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TinkerManager.notifyPatchResult(result);
                if (result.isSuccess) {
                    Log.d(TAG, "onPatchResult: patch success, please restart process");
                } else {
                    Log.d(TAG, "onPatchResult: patch fail, please check reason");
                }
            }
        });
        if (result.isSuccess) {
            // The raw patch is deleted only after success; on failure it is left in place.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {
                if (TinkerUtils.isBackground()) {
                    TinkerLog.d(TAG, "it is in background, just restart process");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            killAppQuietly();
                        }
                    });
                } else {
                    TinkerLog.d(TAG, "tinker wait screen to restart process");
                    new TinkerUtils.ScreenState(getApplicationContext(), new TinkerUtils.ScreenState.IOnScreenOff() {
                        @Override
                        public void onScreenOff() {
                            killAppQuietly();
                        }
                    });
                }
            } else {
                TinkerLog.d(TAG, "I have already install the newly patch version!");
            }
        }
    }

    private void killAppQuietly() {
        TinkerLog.d(TAG, "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
