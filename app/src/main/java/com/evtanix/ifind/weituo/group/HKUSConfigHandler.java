/*
 * Applies an HK/US account-opening configuration that arrives as a JSON group value.
 * onReceiveGroup2 parses the string and passes it to applyKaihuConfig. That method always updates
 * the US-market right from isHideUSAFreeHQ. Only when the time field differs from the stored time
 * flag does it call saveKaihuConfig, which writes the remaining fields to the
 * sp_name_hkus_kaihu_config preferences and to a cache file.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HKUSConfigHandler implements GroupHandler {
    public static final String KAIHU_LABEL = "免费低佣金开户";
    public static final int KAIHU_VALUE_LIMIT = 30;
    public static final int MODE_DEFAULT = 0;
    public static final String QS_KAIHU_URL = "qsKaihuUrl";
    private static final String BUTTON_TEXT = "buttonText";
    private static final String HKUS_KAIHU_LISTS = "hkus_kaihu_lists";
    private static final String HKUS_KAIHU_URL = "hkusKaihuUrl";
    private static final String IS_HIDE_BUTTON = "isHideButton";
    private static final String IS_HIDE_IMG = "isHideImg";
    private static final String IS_HIDE_USA_FREE_HQ = "isHideUSAFreeHQ";
    private static final String TAB_TEXT = "tabText";

    private static final String TAG = "HKUSConfigHandler";
    private static final String TIME = "time";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: isHideUSAFreeHQ 0 passes false, while 1, 2 or a missing field pass true. With a
     * stored flag of 4, time 5 triggers a save and time 4 leaves the stored fields as they are; a
     * missing time reads as 0.
     */
    private void applyKaihuConfig(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 92405, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            if (jSONObject != null) {
                boolean z = true;
                if (jSONObject.optInt(IS_HIDE_USA_FREE_HQ, 1) == 0) {
                    z = false;
                }
                AppProvider.INSTANCE.setUSPanQianRight(z);
                if (jSONObject.optLong("time") != SPUtils.getLong("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_time_flag")) {
                    Log.info(TAG, "HKUS Kaihu Config is need update");
                    saveKaihuConfig(jSONObject);
                    return;
                }
                Log.info(TAG, "HKUS Kaihu Config is not need update");
            }
        }
    }

    /**
     * Missing string fields are stored as empty strings and missing ints as 0. The qsKaihuUrl text
     * goes to the hkus_kaihu_lists file in the app cache directory and the other fields go to
     * preferences. The time flag is written last because applyKaihuConfig compares against it on
     * the next delivery.
     */
    private void saveKaihuConfig(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 92406, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            if (jSONObject != null) {
                String optString = jSONObject.optString(TAB_TEXT);
                String optString2 = jSONObject.optString(HKUS_KAIHU_URL);
                int optInt = jSONObject.optInt(IS_HIDE_IMG);
                String optString3 = jSONObject.optString(BUTTON_TEXT);
                int optInt2 = jSONObject.optInt(IS_HIDE_BUTTON);
                long optLong = jSONObject.optLong("time");
                String optString4 = jSONObject.optString(QS_KAIHU_URL);
                FileUtils.writeString(new File(HXCommonContext.getAppContext().getCacheDir(), HKUS_KAIHU_LISTS), optString4);
                SPUtils.putString("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_tab_text", optString);
                SPUtils.putString("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_url", optString2);
                SPUtils.putInt("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_img_visibility", optInt);
                SPUtils.putString("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_btn_text", optString3);
                SPUtils.putInt("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_btn_visibility", optInt2);
                SPUtils.putLong("sp_name_hkus_kaihu_config", "sp_key_kaihu_config_time_flag", optLong);
            }
        }
    }

    @Override
    public void onReceiveGroup2(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 92404, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Empty input is ignored; malformed JSON is logged and changes nothing.
            if (!TextUtils.isEmpty(str)) {
                Log.info(TAG, "onReceiveGroup: " + str);
                try {
                    applyKaihuConfig(new JSONObject(str));
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }
}
