/*
 * Parses a pushed JSON object of broker module settings and hands each key and its text value to a
 * new ConfigUpdateProcessor, along with a persisted "initial config" flag. The flag is kept in
 * SharedPreferences under "sp_name_wtmodule". getInitConfig reads it and setInitConfig writes it.
 * onReceiveGroup2 reads the flag once per push and clears it after every entry has been handed on,
 * so only the first push after it is set gets true.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.wtmodule.ConfigUpdateProcessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QsConfigGroupHandler implements GroupHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String qsConfigKey = "qsConfig";//未使用

    static boolean getInitConfig() {
        // When a Robust patch is installed for this method, PatchProxy runs it and returns its
        // result; otherwise isSupported is false and the original body below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 92413, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to false when the key has never been written.
        return SPUtils.getBoolean("sp_name_wtmodule", "sp_key_config_is_init_config", false);
    }

    public static void setInitConfig(boolean isInitConfig) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInitConfig ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 92412, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putBoolean("sp_name_wtmodule", "sp_key_config_is_init_config", isInitConfig);
    }

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupString)) {
            Log.debug("QsConfig", "groupString is empty !");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(groupString);
            Iterator<String> iterator = jsonObject.keys();
            // Read once before the loop so every key in this push sees the same value, even though
            // it is cleared below.
            boolean isInitConfig = getInitConfig();
            String key;
            String info;
            while (iterator.hasNext()) {
                key = String.valueOf(iterator.next());
                // optString returns text, so a nested object or array arrives as its JSON string.
                info = jsonObject.optString(key);
                Log.debug("QsConfig", "key = " + key + ",info = " + info);
                new ConfigUpdateProcessor(key, info, isInitConfig).update();
            }
            // Cleared only after the whole loop; malformed JSON fails in the constructor above and
            // leaves the flag set for the next push.
            if (isInitConfig) {
                setInitConfig(false);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
            Log.error("QsConfig", "groupString or qsConfig is not json !");
        }

    }

}
