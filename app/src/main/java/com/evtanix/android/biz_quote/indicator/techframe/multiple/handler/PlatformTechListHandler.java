/*
 * Reacts to a pushed group message holding an updatetime value. It refreshes the platform
 * indicator list when that value differs from the one kept in shared preferences under a key tied
 * to the current phone number. The refresh goes through requestTechList: with a cookie present it
 * asks the tech manager at once. With no cookie it registers a listener on the current UI manager.
 * That listener requests the list after a successful cookie update and then unregisters itself.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.handler;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.CookieUpdateHelper;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.manager.TechManagerProvider;
import com.evtanix.ifind.weituo.group.GroupHandler;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformTechListHandler implements GroupHandler {
    private static final String TAG = "PlatformTechListHandler";
    private static final String UPDATE_TIME_KEY = "updatetime";

    @Override
    public void onReceiveGroup2(String groupString) {
        // Null or empty input returns before JSON parsing.
        if (TextUtils.isEmpty(groupString)) {
            return;
        }
        String updateTime;
        try {
            JSONObject json = new JSONObject(groupString);
            // A missing key gives optString's default instead of throwing.
            updateTime = json.optString(UPDATE_TIME_KEY);
            // A per-user key, sp_key_platform_list_flag_ followed by the phone number, so each
            // account has its own last flag.
            String updateTimeKey = String.format("sp_key_platform_list_flag_%s", UserInfoProvider.INSTANCE.getPhoneNumber());
            String updateTimeSp = "sp_name_platform_list_flag";
            String lastFlag = SPUtils.getStringDefault(updateTimeSp, updateTimeKey);
            Log.i("TechConfig","PlatformTechListHandler_onReceiveGroup() groupString = "+groupString +" lastFlag = "+lastFlag);
            HXLog.indicatorLogger().i(TAG,"onReceiveGroup():groupString={}",groupString);
            // An unchanged flag means no request and no listener registration.
            if (!TextUtils.equals(lastFlag, updateTime)) {
                requestTechList(updateTime, new CookieUpdateListener() {
                    // The listener captures updateTime, so the deferred request uses the flag from
                    // this message.
                    @Override
                    public void cookieUpdated(boolean isSuccess, String cookieUrl) {
                        HXLog.indicatorLogger().i(TAG,"onReceiveGroup():cookieUpdated, isSuccess={}, cookieUrl={}",isSuccess, cookieUrl);
                        if (isSuccess) {
                            // A failed cookie update sends no request but still removes the
                            // listener below.
                            TechManagerProvider.INSTANCE.getTechManager().requestTechList(true, updateTime);
                        }
                        AbstractUIManager manager = UIFrameUtils.getCurrentUIManager();
                        if (manager != null) {
                            // Removing itself keeps later cookie updates from sending the request
                            // again.
                            manager.removeCookieListener(this);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A malformed message is only printed, and no request is made.
            e.printStackTrace();
        }
    }

    public void requestTechList(String updateTime, CookieUpdateListener listener) {
        String cookie = CookieUpdateHelper.getCookie();
        // Only null counts as missing; any non-null cookie, even an empty one, goes straight to
        // the request.
        boolean isCookieEmpty = cookie == null;
        if (isCookieEmpty) {
            HXLog.indicatorLogger().w(TAG,"request():cookie is empty, register listener and wait for callback");
            AbstractUIManager manager = UIFrameUtils.getCurrentUIManager();
            // With no current UI manager the listener is not registered, so nothing is requested.
            if (manager != null) {
                manager.addCookieListener(listener);
            }
        } else {
            HXLog.indicatorLogger().i(TAG,"request():cookie is ok, request new platform techList");
            // Same call the cookie callback makes, with the same updateTime.
            TechManagerProvider.INSTANCE.getTechManager().requestTechList(true, updateTime);
        }
    }
}
