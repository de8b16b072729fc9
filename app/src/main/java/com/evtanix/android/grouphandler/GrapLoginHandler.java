/*
 * Reacts to a pushed group value by reading an optional "msg" string from it as JSON, then on the
 * main thread logging out and showing that string, or the default tip when it is empty, as a long
 * toast.
 */
package com.evtanix.android.grouphandler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.group.GroupHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录被抢占（ifind_phone_graplogin）：同一账号已在其他设备登录，本机退出登录并提示。
 * 下发内容中的 "msg" 作为提示文字，没有时用默认提示。
 */
public class GrapLoginHandler implements GroupHandler {

    private static final String TAG = "GrapLoginHandler";

    @Override
    public void onReceiveGroup2(String value) {
        // Null or empty values do nothing, so no logout happens.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Log.i(TAG, "onReceiveGroup: value=" + value);
        String message = null;
        try {
            // A missing "msg" key, or a value that is not JSON, leaves message null, and the
            // logout still runs.
            message = new JSONObject(value).optString("msg", null);
        } catch (JSONException e) {
            // 不是 JSON 时用默认提示
        }
        final String tip = message;
        GlobalHandler.runOnMain(() -> {
            AppProvider.logout(true);
            Context context = HXCommonContext.getAppContext();
            Toast.makeText(context, TextUtils.isEmpty(tip) ? context.getString(R.string.login_grabbed_tip) : tip,
                    Toast.LENGTH_LONG).show();
        });
    }
}
