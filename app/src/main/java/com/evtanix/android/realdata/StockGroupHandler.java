/*
 * Reacts to a stock group push by reading its version and, when that version is newer than the
 * local one, starts a download of the groups on the main thread. onReceiveGroup2 parses the JSON
 * and takes the ver field. handleRequestByVersion2 asks StockGroupManager whether that version is
 * newer and, only if so, posts requestDownload to the main thread.
 */
package com.evtanix.android.realdata;

import android.text.TextUtils;

import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.weituo.group.GroupHandler;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组选股
 */

public class StockGroupHandler implements GroupHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "StockGroupHandler";
    private static final String VER_KEY = "ver";

    @Override
    public void onReceiveGroup2(final String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 42445,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty string returns before any logging.
        if (TextUtils.isEmpty(groupString)) {
            return;
        }
        try {
            Log.debug(TAG, " StockGroup groupString  " + groupString);
            HXLog.selfcodeLogger().i(TAG, "onReceiveGroup()\t" + groupString);
            // A missing or non-numeric ver gives 0 from optInt and still goes through the
            // newer-version check. Text that is not a JSON object lands in the catch, and no
            // download is requested.
            int version = new JSONObject(groupString).optInt(VER_KEY);//协议为ver
            handleRequestByVersion2(version);
        } catch (JSONException e) {
            Log.debug(TAG, "stockgrouphandler catch exception  groupString " + groupString);
            HXLog.selfcodeLogger().i(TAG, "onReceiveGroup()\texception\t" + groupString);
            Log.printStackTrace(e);
        }
    }

    private void handleRequestByVersion2(final int version) {
        if (PatchProxy.proxy(new Object[]{new Integer(version)}, this, changeQuickRedirect, false, 42446,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The version comparison runs on the calling thread; only the download request is posted
        // to the main thread.
        if (StockGroupManager.getInstance().isNewerVersion(version)) {
            // The runnable captures the final version so the main-thread log shows the value that
            // triggered the download.
            GlobalHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42447,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HXLog.selfcodeLogger().i(TAG, "handleRequestByVersion()\t" + version);
                    StockGroupManager.getInstance().requestDownload();
                }
            });
        }
    }
}
