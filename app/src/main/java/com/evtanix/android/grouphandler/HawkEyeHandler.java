/*
 * Turns a JSON config string into upload, file-log and ping settings and installs them into the
 * HawkEyeManager singleton. Pushed group values arrive in onReceiveGroup2, which feeds them to the
 * handler's single ConfigHandler and then sets that object as the manager's config.
 * applyDefaultConfig does the same with a fixed default JSON and a new ConfigHandler.
 * ConfigHandler.applyConfig parses the string, checks the upload threshold and interval against
 * bounds, sets the file-log flag by matching the user id, and starts ping detection; the manager
 * then reads the results through the HawkEyeConfig getters. Most methods first ask PatchProxy and
 * return early when it reports isSupported.
 */
package com.evtanix.android.grouphandler;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.hawkeye.HawkEyeConfig;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.hawkeye.imp.NetworkDelayManager;
import com.evtanix.hxutils.util.StringUtils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.group.GroupHandler;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HawkEyeHandler implements GroupHandler {
    private static final String TAG = "HawkEyeHandler";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused across pushes: every onReceiveGroup2 call overwrites this same object's fields before
     * passing it to setConfig again.
     */
    ConfigHandler configHandler = new ConfigHandler();

    /**
     * 提供一个默认配置
     */
    public static void applyDefaultConfig() {
        // When PatchProxy reports the call as supported, the method returns without applying the
        // default.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh handler, separate from any instance's configHandler. With the JSON below it ends
        // with threshold 1000, interval 60000 ms (1 minute × 60000) and ping every 15000 ms, so
        // uploading is enabled; tcEndUids is absent, so tcLoadOpen stays false.
        ConfigHandler configHandler2 = new ConfigHandler();
        configHandler2.applyConfig("{\n" +
                "\t\"gSwitch\":\"1000\",\n" +
                "\t\"uploadInterval\":\"1\",\n" +
                "\t\"gPingInterval\":\"15\"\n" +
                "}");
        HawkEyeManager.Companion.getInstance().setConfig(configHandler2);
    }

    @Override // com.evtanix.ifind.weituo.group.GroupHandler
    public void onReceiveGroup2(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 41319, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty pushes are dropped here, so the previous config stays in effect.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Log.i("AM_HAWKEYE", "HawkEyeHandler_onReceiveGroup: value=" + value);
        this.configHandler.applyConfig(value);
        // Called even when applyConfig caught a parse error; in that case uploadOpen is false and
        // the manager gets a disabled config.
        HawkEyeManager.Companion.getInstance().setConfig(this.configHandler);
        Log.i("AM_HAWKEYE", "HawkEyeHandler_onReceiveGroup: " + HawkEyeManager.Companion.getInstance().getConfig());
    }

    public static class ConfigHandler implements HawkEyeConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int DEFAULT_PING_INTERVAL = 15000;
        /**
         * Bounds checked in applyConfig: threshold 1000 to 20000 and interval 60000 to 600000 ms
         * (1 to 10 minutes); applyConfig repeats them as literals, so changing these constants
         * alone has no effect.
         */
        private static final int MAX_UPLOAD_INTERVAL = 600000;
        private static final int MAX_UPLOAD_THRESHOLD = 20000;
        private static final int MIN_UPLOAD_INTERVAL = 60000;
        private static final int MIN_UPLOAD_THRESHOLD = 1000;
        /**
         * Set only by checkTcEndUids on a user-id match; returned by isFileLogEnabled.
         */
        private boolean tcLoadOpen;
        private int uploadInterval;
        private boolean uploadOpen;
        private int uploadThreshold;

        /**
         * State before any config: threshold 1000 and interval 60000 ms, with uploadOpen and
         * tcLoadOpen both false.
         */
        private ConfigHandler() {
            this.uploadThreshold = 1000;
            this.uploadInterval = MIN_UPLOAD_INTERVAL;
        }

        /**
         * Sets tcLoadOpen when the current user id ends with any entry of the tcEndUids JSON array
         * string; for example, entries ["7","42"] match id "10042". The flag is left untouched
         * otherwise, which is why applyConfig resets it first. A tcEndUids value that is not a
         * JSON array throws JSONException into applyConfig's catch, which turns uploads off.
         */
        private void checkTcEndUids(@NonNull JSONObject obj) throws JSONException {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 41323, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            String tcEndUids = obj.optString("tcEndUids");
            String selfId = MiddlewareProxy.getUserId();
            if (!TextUtils.isEmpty(tcEndUids) && !TextUtils.isEmpty(selfId)) {
                JSONArray array = new JSONArray(tcEndUids);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    if (selfId.endsWith(array.optString(i))) {
                        this.tcLoadOpen = true;
                        return;
                    }
                }
            }
        }

        /**
         * Takes the value in seconds and converts it to milliseconds, so "15" gives 15000. Input
         * that fails isNumeric or parses to zero falls back to 15000 ms.
         */
        private void applyPingInterval(String pingIntervalStr) {
            if (PatchProxy.proxy(new Object[]{pingIntervalStr}, this, changeQuickRedirect, false, 41322, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            int pingInterval = 15000;
            if (StringUtils.isNumeric(pingIntervalStr)) {
                int pingIntervalInt = Integer.parseInt(pingIntervalStr);
                if (pingIntervalInt > 0) {
                    pingInterval = pingIntervalInt * 1000;
                }
            }
            NetworkDelayManager.getInstance().startDetect(pingInterval);
        }

        @Override // com.evtanix.hawkeye.HawkEyeConfig
        public boolean isEnabled() {
            return this.uploadOpen;
        }

        @Override // com.evtanix.hawkeye.HawkEyeConfig
        public void applyConfig(@NotNull String configData) {
            if (PatchProxy.proxy(new Object[]{configData}, this, changeQuickRedirect, false, 41321, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Empty input leaves every previous value, uploadOpen included, unchanged.
            if (TextUtils.isEmpty(configData)) {
                Log.d("AM_HAWKEYE", "HawkEyeHandler_parConfig: configData is null");
                return;
            }
            try {
                JSONObject object = new JSONObject(configData);
                String uploadThreHoldStr = object.optString("gSwitch");
                String uploadIntervalStr = object.optString("uploadInterval");
                String pingIntervalStr = object.optString("gPingInterval");
                // A missing gSwitch or uploadInterval makes optString return an empty string, and
                // parseInt then throws NumberFormatException, which the Exception catch below
                // handles. uploadInterval is given in minutes: "5" becomes 300000 ms.
                this.uploadThreshold = Integer.parseInt(uploadThreHoldStr);
                this.uploadInterval = Integer.parseInt(uploadIntervalStr) * 60000;
                boolean uploadEnabled = true;
                // A value outside its bounds disables uploading but keeps the parsed numbers. For
                // example, uploadInterval "11" gives 660000 ms, above 600000, so uploadOpen
                // becomes false.
                if (this.uploadThreshold < 1000 || this.uploadThreshold > 20000 || this.uploadInterval < 60000 || this.uploadInterval > 600000) {
                    uploadEnabled = false;
                }
                this.uploadOpen = uploadEnabled;
                // Reset before the user-id check so that a match from an earlier config does not
                // carry over; the check runs only when uploads are enabled.
                this.tcLoadOpen = false;
                if (this.uploadOpen) {
                    checkTcEndUids(object);
                }
                // Runs after every successful parse, even when uploads are disabled, so
                // startDetect is called with the new interval each time.
                applyPingInterval(pingIntervalStr);
                Log.i("AM_HAWKEYE", "HawkEyeHandler_parseConfig: success, switch is " + this.uploadOpen + ", uploadThreshold=" + this.uploadThreshold + ", uploadInterval=" + this.uploadInterval + ",isTCloadOpen=" + this.tcLoadOpen + ",pingInterval=" + pingIntervalStr);
            } catch (JSONException e) {
                this.uploadOpen = false;
                Log.d("AM_HAWKEYE", "HawkEyeHandler_parConfig: JSONException=" + e);
            } catch (Exception e2) {
                // Any other failure, such as NumberFormatException from parseInt, turns uploads
                // off. Fields assigned before the failure keep their new values.
                this.uploadOpen = false;
                Log.d("AM_HAWKEYE", "HawkEyeHandler_parConfig: Exception=" + e2);
            }
        }

        @Override // com.evtanix.hawkeye.HawkEyeConfig
        public boolean isFileLogEnabled() {
            return this.tcLoadOpen;
        }

        @Override // com.evtanix.hawkeye.HawkEyeConfig
        public boolean isLogEnabled() {
            // Reads the user's TCP log switch from local SPUtils storage on each call, defaulting
            // to false when unset; applyConfig does not affect it.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41325, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            boolean isTcpSwitchOn = SPUtils.getBoolean("sp_name_local_cache_user_control_switch", "sp_key_user_control_switch_ifind_tcp_log", false);
            Log.debug("AM_HAWKEYE", "HawkEyeHandler_isTcpSwitchOn isSwitchOn:" + isTcpSwitchOn);
            return isTcpSwitchOn;
        }

        @Override // com.evtanix.hawkeye.HawkEyeConfig
        public int getMaxIntervalMillis() {
            // Milliseconds, between 60000 and 600000 whenever uploadOpen is true.
            return this.uploadInterval;
        }

        @Override // com.evtanix.hawkeye.HawkEyeConfig
        public int getMinIntervalMillis() {
            // Returns the parsed gSwitch value unchanged, between 1000 and 20000 whenever
            // uploadOpen is true.
            return this.uploadThreshold;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41324, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "ConfigHandler{mUploadThresHold=" + this.uploadThreshold + ", mUploadInterval=" + this.uploadInterval + ", isUploadOpen=" + this.uploadOpen + '}';
        }
    }
}
