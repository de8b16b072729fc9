/*
 * Reports to a server whether the push permission is currently granted for the logged-in user. A
 * request goes out only when the user id or the permission state differs from the last values
 * cached in "push_setting.dat". The request runs on a pool thread, and the cache is updated only
 * after a non-empty reply. An empty or failed reply leaves the cache as it was, so the next call
 * sends the request again.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.app.Application;
import android.text.TextUtils;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UnifyUrlManager;

public class SettingPushHelper {

    private static final String KEY_USER_ID = "userid";
    private static final String KEY_PUSH_STATUS = "push_status";
    private static final int PUSH_PERMISSION_TYPE = 11;

    private static final String PARAM_OP = "op";
    private static final String PARAM_STA = "sta";
    private static final String VALUE_CHANGE_PUSH = "changePush";

    public static void syncPushStatus() {
        final String userId = MiddlewareProxy.getUserId();
        Application app = HexinApplication.getApplication();
        // With no application or no logged-in user there is nothing to report, so the method stops
        // without touching the cache.
        if (app == null || TextUtils.isEmpty(userId)) {
            return;
        }
        final boolean permissionGranted = CommonUtils.checkOpPermission(app, PUSH_PERMISSION_TYPE);
        // 先取修改的状态保存的userId
        String localUserId = SPUtils.getString("push_setting.dat", KEY_USER_ID);
        // The cached status defaults to true. A user with nothing cached still differs on user id,
        // so the first sync always sends a request.
        Boolean localStatus = SPUtils.getBoolean("push_setting.dat", KEY_PUSH_STATUS, true);
        // Nothing is sent when the cached user and status both match. A change in either one, such
        // as a user switch or a revoked permission, triggers a report.
        if (userId.equals(localUserId) && (permissionGranted == localStatus)) {
            return;
        }
        // The HTTP request runs off the calling thread. userId and permissionGranted are final
        // captures, so the worker uses the values read at call time.
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String baseUrl = UnifyUrlManager.getInstance().getUrl(R.string.push_status_save_url);
                String status = permissionGranted ? "1" : "0";
                // The parameters are appended directly to the base URL, so the configured URL must
                // already end with its query separator. For user 123 with permission granted, the
                // suffix is "op=changePush&userid=123&sta=1".
                String url = baseUrl + PARAM_OP + "=" + VALUE_CHANGE_PUSH + "&"
                        + KEY_USER_ID + "=" + userId + "&" + PARAM_STA + "=" + status;
                String result = HexinUtils.requestUrl(url);
                // The new state is cached only when the server returned something. Otherwise the
                // next sync retries.
                if (!TextUtils.isEmpty(result)) {
                    SPUtils.putString("push_setting.dat", KEY_USER_ID, userId);
                    SPUtils.putBoolean("push_setting.dat", KEY_PUSH_STATUS, permissionGranted);
                }
            }
        });
    }
}
