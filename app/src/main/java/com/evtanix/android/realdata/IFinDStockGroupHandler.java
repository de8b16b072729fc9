/*
 * Handles group data that arrives as a JSON string. It reads the "ver" field and passes it to
 * SelfCodeCustomGroupManager inside a Runnable posted to GlobalHandler, rather than calling the
 * manager directly in the callback. Null or empty input is ignored, and malformed JSON is logged
 * with its stack trace and then dropped.
 */
package com.evtanix.android.realdata;

import android.text.TextUtils;

import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.group.GroupHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class IFinDStockGroupHandler implements GroupHandler {
    private static final String logTag = "IFinDStockGroupHandler";

    private static final String versionKey = "ver";

    /**
     * 解析分组数据中的版本号并刷新
     */
    @Override
    public void onReceiveGroup2(String groupString) {
        // Returns before any parsing or logging, so empty input leaves no trace in the logs.
        if (TextUtils.isEmpty(groupString)) {
            return;
        }

        try {
            com.evtanix.util.Log.debug(logTag, " StockGroup groupString  " + groupString);

            Log.debug("zdy_delete_self_code", "IFinDStockGroupHandler StockGroup groupString  " + groupString);

            JSONObject jsonObject = new JSONObject(groupString);

            // optString gives an empty string when the key is missing, so {"a":1} still posts an
            // update, with version "".
            String ver = jsonObject.optString(versionKey);

            refreshVersion(ver);

        } catch (JSONException e) {
            com.evtanix.util.Log.debug(logTag, "stockgrouphandler catch exception  groupString " + groupString);

            Log.debug("zdy_delete_self_code", "IFinDStockGroupHandler stockgrouphandler catch exception  groupString " + groupString);

            com.evtanix.util.Log.printStackTrace(e);
        }
    }

    private void refreshVersion(final String version) {
        // version is final so that the posted Runnable can read it after this method returns. The
        // manager is called only when GlobalHandler runs the task.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                SelfCodeCustomGroupManager.getInstance().updateGroupVersion(version);

                Log.debug("zdy_delete_self_code", "IFinDStockGroupHandler refreshVersion " + version);

                com.evtanix.util.Log.info(logTag, "IFinDStockGroupHandler----version=" + version);
            }
        });
    }
}
