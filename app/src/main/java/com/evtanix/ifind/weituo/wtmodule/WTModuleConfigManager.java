/*
 * Collects session, account, device and app values into one shared static map and returns them as
 * JSON when a request string names some keys. initParams fills the fixed entries (resources path,
 * boot-time offset, app ids, device identifiers, font height, versions, log level) and sets the
 * AES secret key from a hash of the path and offset. getConfig parses the requested key array,
 * refreshes the per-user entries and returns every map entry under "data". The requested keys only
 * decide whether any output is produced, so the initParams entries appear only after initParams
 * has run.
 */
package com.evtanix.ifind.weituo.wtmodule;

import static com.evtanix.ifind.weituo.wtmodule.WTModuleConstants.*;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.date.AuthDataProvider;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoPhoneManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.security.AESCryptoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WTModuleConfigManager {
    /**
     * Each method first passes its arguments to PatchProxy with this redirect; when the proxy
     * result is supported, that result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by initParams and buildRequestParams; entries are overwritten per key and never
     * removed, so a value from an earlier call stays until replaced.
     */
    private static final Map<String, String> configParams = new HashMap<>();
    /**
     * Either "" or "1"; set by enableReloadLua and cleared once it has been sent.
     */
    private String reloadLua;

    /**
     * The instance is created when SingletonHolder is first touched, which is the first
     * getInstance call, and class initialisation makes that happen once.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final WTModuleConfigManager instance = new WTModuleConfigManager();

        private SingletonHolder() {
        }
    }

    private WTModuleConfigManager() {
        this.reloadLua = "";
    }

    /**
     * Produces {"data": {...}}, or "" when buildRequestParams returns null because the key array
     * is empty.
     */
    private String buildJsonResult(String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 98882, new Class[]{String[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        JsonObject buildRequestParams = buildRequestParams(strArr);
        if (buildRequestParams != null) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("data", buildRequestParams);
            return jsonObject.toString();
        }
        return "";
    }

    private JsonObject buildRequestParams(String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 98883, new Class[]{String[].class}, JsonObject.class);
        if (proxy.isSupported) {
            return (JsonObject) proxy.result;
        }
        if (WeiTuoUtil.arrayLength(strArr) <= 0) {
            return null;
        }
        // Sid and event string joined by a colon, for example "s1:e1" for sid "s1" and event "e1".
        String str = TradeProxy.getUserSid() + ":" + TradeProxy.getEventStringFor4244();
        Map<String, String> map = configParams;
        map.put(mobileServerKey, str);
        UserInfo userInfo = TradeProxy.getUserInfo();
        // With no logged-in user info, account, phone and password are sent as "", but the user id
        // is still read from TradeProxy.
        map.put(accountKey, userInfo != null ? userInfo.getUserName() : "");
        map.put(phoneKey, userInfo != null ? WeituoPhoneManager.getInstance().getPhoneNum() : "");
        map.put(useridKey, TradeProxy.getUserId());
        map.put(pwdMd5Key, userInfo != null ? userInfo.getPassword() : "");
        AuthDataProvider authDataProvider = AuthDataProvider.INSTANCE;
        String serverDateText = authDataProvider.getServerDateText();
        // These two entries are written only when the text is non-empty, so an empty text leaves
        // the previous value in the shared map.
        if (!TextUtils.isEmpty(serverDateText)) {
            map.put(clientIpKey, serverDateText);
        }
        String serverTimeText = authDataProvider.getServerTimeText();
        if (!TextUtils.isEmpty(serverTimeText)) {
            map.put(sessionIdKey, serverTimeText);
        }
        // Normally "", or "1" once after enableReloadLua; clearing it makes the next request send
        // "" again.
        map.put(reloadLuaKey, this.reloadLua);
        // The reload flag is sent only once
        if (!TextUtils.isEmpty(this.reloadLua)) {
            this.reloadLua = "";
        }
        String netType = String.valueOf(HXNetworkManager.getNetworkType());
        map.put(netTypeKey, TextUtils.isEmpty(netType) ? unknownNetType : netType);
        JsonObject jsonObject = new JsonObject();
        // Copies every entry in the map, not only the requested keys.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    /**
     * Null or empty parts become "" before formatting with cacheKeyFormat, and only the first 16
     * characters of the MD5 string are kept.
     */
    private String buildCacheKey(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 98879, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String format = String.format(cacheKeyFormat, TextUtils.isEmpty(str) ? "" : str, TextUtils.isEmpty(str2) ? "" : str2);
        return MD5Util.getMD5String(format).substring(0, 16);
    }

    private String getResourcesDir() {
        String obj;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98878, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Android's default charset is UTF-8, so the byte round trip leaves the path unchanged; if
        // the encoding fails, "" is returned and used for both the key and the path entry.
        String str = HXCommonContext.getAppContext().getFilesDir() + File.separator + resourcesDirName;
        try {
            obj = new String(str.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
            obj = "";
        }
        return obj;
    }

    public static WTModuleConfigManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 98875, new Class[0], WTModuleConfigManager.class);
        if (proxy.isSupported) {
            return (WTModuleConfigManager) proxy.result;
        }
        return SingletonHolder.instance;
    }

    private long getServerTimeOffset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98877, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Server epoch millis minus millis since boot estimates the boot instant on the server
        // clock, truncated to seconds. For example, 1,700,000,000,000 − 3,600,000 gives
        // 1,699,996,400. Both terms advance together, so the value stays nearly constant between
        // calls.
        return (WeituoDateTimeManager.getInstance().getServerTimeMillis() - SystemClock.elapsedRealtime()) / 1000;
    }

    private String[] parseKeys(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 98881, new Class[]{String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        try {
            // Returns null for malformed JSON or a missing array; an empty array gives a
            // zero-length result, and optString turns non-string elements into text.
            JSONArray optJSONArray = new JSONObject(str).optJSONArray(getKey);
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                String[] strArr = new String[length];
                for (int i = 0; i < length; i++) {
                    strArr[i] = optJSONArray.optString(i);
                }
                return strArr;
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns "" for empty input, unparsable input or an empty key list; otherwise the full
     * parameter JSON.
     */
    public String getConfig(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 98880, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(str)) {
            String[] parseKeys = parseKeys(str);
            if (WeiTuoUtil.arrayLength(parseKeys) > 0) {
                return buildJsonResult(parseKeys);
            }
        }
        return "";
    }

    public void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String resourcesDir = getResourcesDir();
        String valueOf = String.valueOf(getServerTimeOffset());
        // The crypto key is derived from the resources path and the boot time
        AESCryptoManager.getInstance().setSecretKey(buildCacheKey(resourcesDir, valueOf));
        Map<String, String> map = configParams;
        map.put(configFilePathKey, resourcesDir);
        map.put(sysBootTimeKey, valueOf);
        HangqingConfigManager hangqingConfigManager = TradeProxy.getHangqingConfigManager();
        if (hangqingConfigManager != null) {
            // progid falls back to defaultProgid when null, while the app value is stored even if
            // null; none of these three entries are written without a config manager.
            String configValue = hangqingConfigManager.getConfigValue("progid");
            if (configValue == null) {
                configValue = defaultProgid;
            }
            map.put(progidKey, configValue);
            map.put(appKey, hangqingConfigManager.getConfigValue("app"));
            map.put(funClientSupportKey, HangqingConfigManager.getFunClientSupport2());
        }
        HardwareInfo hardwareInfo = HardwareInfo.INSTANCE;
        // Device identifiers are taken by type; the MAC value is also logged before it is stored.
        map.put(imeiKey, hardwareInfo.getImeiByType(HardwareInfo.IMEIType.SYSTEM_WITH_UDID));
        map.put(imsiKey, hardwareInfo.getImsiByType(HardwareInfo.IMSIType.SYSTEM_IMSI_WITH_UDID));
        String macByType = hardwareInfo.getMacByType(HardwareInfo.MACType.SYSTEM_MAC_WITH_UDID);
        Log.i(logTag, "newweituo macinfo " + macByType);
        map.put(macKey, macByType);
        map.put(udidKey, hardwareInfo.getUdidByType(HardwareInfo.UDIDType.SYSTEM));
        map.put(commonFontHeightKey, String.valueOf(UIFrameworkConfig.getCommonFontHeight(HXCommonContext.getAppContext())));
        map.put(appletVersionKey, "GAF037.08.211.1.1");
        map.put(sysVerKey, String.valueOf(Build.VERSION.RELEASE));
        // Log level comes from preferences and is "0" when unset or empty.
        String logLevel = SPUtils.getString("sp_name_wtmodule", "sp_key_log_level");
        map.put(logLevelKey, TextUtils.isEmpty(logLevel) ? "0" : logLevel);
    }

    /**
     * The next getConfig call that has keys sends "1" for reloadLuaKey once, then the value goes
     * back to "".
     */
    public void enableReloadLua() {
        this.reloadLua = "1";
    }
}
