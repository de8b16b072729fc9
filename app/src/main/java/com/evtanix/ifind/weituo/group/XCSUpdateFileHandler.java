/*
 * When a push carries both a non-empty "version" and a non-empty "downloadUrl", hands them to
 * XCSUpdateFileManager.downloadZip. A push missing either, or one that is not valid JSON, does
 * nothing beyond logging.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.ykfx.localcalculate.XCSUpdateFileManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class XCSUpdateFileHandler implements GroupHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "XCSUpdateFileHandler";
    private static final String versionKey = "version";
    private static final String downloadUrlKey = "downloadUrl";

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92423, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupString)) {
            return;
        }
        Log.debug(logTag, "onReceiveGroup groupString=" + groupString);

        try {
            JSONObject jsonObject = new JSONObject(groupString);
            // Both are read as text, so a numeric version such as 12 arrives as "12"; a missing
            // key gives "".
            String versionCode = jsonObject.optString(versionKey);
            String downloadUrl = jsonObject.optString(downloadUrlKey);

            // No version comparison happens here; every push that passes this check calls
            // downloadZip.
            if (!TextUtils.isEmpty(versionCode) && !TextUtils.isEmpty(downloadUrl)) {
                Log.info(logTag, "versionCode = " + versionCode + " downloadUrl = " + downloadUrl);
                XCSUpdateFileManager.downloadZip(versionCode, downloadUrl);
            }

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }

    }
}
