/*
 * Reads and writes voice assistant values in the shared preference file
 * sp_name_voice_assistant_info, where each key is the caller's name prefixed with
 * sp_key_voice_assistant_. Stored values may be JSON objects, and the JSON getters pull one field
 * out, falling back to a default when the text is empty or does not parse. Reads go through
 * SPConfig with the current activity as context, while the write goes through SPUtils, so both
 * sides must use the same file name and key prefix.
 */
package com.tordabex.util;

import android.text.TextUtils;

import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeDataUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String CONFIGURATION_KEY = "configuration";

    public static final String LOCAL_DATA_KEY = "localData";

    /**
     * Parses savedata as a JSON object and returns field subKeyName as a string; optString gives
     * an empty string, not defaultValue, when the field is absent, so defaultValue applies only to
     * null, empty or unparsable input. Example: savedata {"a":1} with subKeyName a returns "1".
     */
    public static String getJsonSubValue(String subKeyName, String defaultValue, String savedata) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subKeyName, defaultValue, savedata}, null, changeQuickRedirect2, true, 934, new Class[]{String.class, String.class, String.class}, String.class);
        if (!proxyResult.isSupported) {
            if (!TextUtils.isEmpty(savedata)) {
                try {
                    return new JSONObject(savedata).optString(subKeyName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
        return (String) proxyResult.result;
    }

    /**
     * Same field extraction as getJsonSubValue, but the JSON text is first loaded from preferences
     * under the prefixed keyName.
     */
    public static String getSavedJsonSubValue(String keyName, String subKeyName, String defaultValue) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName, subKeyName, defaultValue}, null, changeQuickRedirect2, true, 933, new Class[]{String.class, String.class, String.class}, String.class);
        if (!proxyResult.isSupported) {
            // The prefix matches saveVoiceAssistantValue, so data saved with saveKey "x" is read
            // back here with keyName "x".
            String readString = SPConfig.readString(MiddlewareProxy.getCurrentActivity2(), "sp_name_voice_assistant_info", "sp_key_voice_assistant_" + keyName);
            if (!TextUtils.isEmpty(readString)) {
                try {
                    return new JSONObject(readString).optString(subKeyName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
        return (String) proxyResult.result;
    }

    public static String getVoiceAssistantValue(String keyName) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName}, null, changeQuickRedirect2, true, 935, new Class[]{String.class}, String.class);
        if (!proxyResult.isSupported) {
            // Returns the stored string for the prefixed key as SPConfig gives it, with no default
            // substitution or parsing.
            return SPConfig.readString(MiddlewareProxy.getCurrentActivity2(), "sp_name_voice_assistant_info", "sp_key_voice_assistant_" + keyName);
        }
        return (String) proxyResult.result;
    }

    public static void saveVoiceAssistantValue(String saveKey, String saveData) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{saveKey, saveData}, null, changeQuickRedirect2, true, 936, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Written under the same prefixed key that the getters read.
        SPUtils.putString("sp_name_voice_assistant_info", "sp_key_voice_assistant_" + saveKey, saveData);
    }
}
