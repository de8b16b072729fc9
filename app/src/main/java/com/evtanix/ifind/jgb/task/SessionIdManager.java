/*
 * Caches a session id per user as the string "time_userid_sessionid". One copy is kept in shared
 * preferences under a per-user key, and another is exchanged with the "ifind" module: it is read
 * with event 65604 and sent with event 65605. Readers try the module copy first and fall back to
 * preferences. getValidSessionId also rejects entries older than SESSION_VALIDITY_MS and sends
 * what it read back to the module, while getSessionId checks only the user id. saveSessionId
 * writes both copies and clearSessionId blanks them.
 */
package com.evtanix.ifind.jgb.task;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 管理sessionId的缓存，缓存格式为：时间戳_userid_sessionid
 */

public class SessionIdManager {

    public static final String TAG = "SessionIdManager";

    public static final String SEPARATOR = "_";

    public static final int SESSION_PARTS_COUNT = 3;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 23 * 3600 * 1000 = 82,800,000 ms, which is 23 hours; the product fits in an int before it is
     * widened to long.
     */
    public static final long SESSION_VALIDITY_MS = 23 * 3600 * 1000;

    /**
     * 清除用户登录态失效信息。
     *
     * @param userid
     */
    public static void clearSessionId(String userid) {
        if (PatchProxy.proxy(new Object[]{userid}, null, changeQuickRedirect, true, 69465, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "clearSessionid userid = " + userid);
        if (!TextUtils.isEmpty(userid)) {
            // An empty string is written instead of removing the key, and both parse methods treat
            // that as no cached session. The module copy is blanked with the same event code that
            // saving uses.
            SPConfig.writeString(HXCommonContext.getContext(), "sp_userinfo_session_state", "sp_key_usersessionid_" + userid, "");
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65605, ""));
        }
    }

    /**
     * 解析mCacheSessionId返回sessionId。
     *
     * @param cacheSessionId
     * @param userid
     */
    private static String parseCacheSessionId(String cacheSessionId, String userid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheSessionId, userid}, null, changeQuickRedirect, true, 69468, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(cacheSessionId)) {
            return null;
        }
        // split drops trailing empty strings, and any extra separator changes the part count, so
        // only exactly three parts pass. "T_u42_abc" gives abc for user u42, while "T_u42_a_b"
        // (four parts) and "T_u42_" (two parts) give null.
        String[] arr = cacheSessionId.split(SEPARATOR);
        if (arr.length == SESSION_PARTS_COUNT) {
            String time = arr[0];
            String oldUserid = arr[1];
            String sessionId = arr[2];
            // Only the user id is checked here; the timestamp is logged but never validated,
            // unlike in readCacheSessionId.
            if (TextUtils.equals(userid, oldUserid)) {
                Log.info(TAG, "getCacheSessionId userid = " + oldUserid + " time = " + time);
                return sessionId;
            }
        }
        return null;
    }

    /**
     * 判断cacheSessionId是否有效。
     *      效验用户标识和时间戳
     *
     * @param cacheSessionId
     * @param userid
     * @return
     */
    private static String readCacheSessionId(String cacheSessionId, String userid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheSessionId, userid}, null, changeQuickRedirect, true, 69466, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(cacheSessionId)) {
            return null;
        }
        String[] arr = cacheSessionId.split(SEPARATOR);
        if (arr.length == SESSION_PARTS_COUNT) {
            String time = arr[0];
            String mCacheUserid = arr[1];
            String sessionId = arr[2];
            // Long.parseLong runs only after the timestamp is non-empty and passes
            // HexinUtils.isNumeric2, and the stored user id must also match the caller's.
            if (!TextUtils.isEmpty(time) && HexinUtils.isNumeric2(time) && TextUtils.equals(userid, mCacheUserid)) {
                long saveTime = Long.parseLong(time);
                // Example: for a value saved at time S, a read at S + 82,799,999 ms is valid and a
                // read at S + 82,800,000 ms is not. A timestamp later than now gives a negative
                // difference and counts as valid.
                boolean isVaild = (System.currentTimeMillis() - saveTime < SESSION_VALIDITY_MS);
                Log.info(TAG, "readCache userid = " + mCacheUserid + " time = " + time + " isVaild = " + isVaild);
                if (isVaild) {
                    return sessionId;
                }
            }
        }
        return null;
    }

    /**
     * 获取sessionId， 通过模块调用的方法获取。
     *      现在和getValidSessionId几乎是一个方法
     *
     * @return
     */
    public static String getSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 69467, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userid = UserInfoManager.Companion.getInstance().currentUserId();
        String mCacheSessionId = null;
        if (!TextUtils.isEmpty(userid)) {
            // Preferences are read only when the module copy is empty, malformed or belongs to
            // another user.
            String cacheString = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65604));
            mCacheSessionId = parseCacheSessionId(cacheString, userid);
            if (mCacheSessionId == null) {
                cacheString = SPConfig.readString(HXCommonContext.getContext(), "sp_userinfo_session_state", "sp_key_usersessionid_" + userid);
                mCacheSessionId = parseCacheSessionId(cacheString, userid);
            }
        }
        return mCacheSessionId;
    }

    /**
     * 获取sessionId信息。
     *
     * @return
     */
    public static String getValidSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 69463, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userid = UserInfoManager.Companion.getInstance().currentUserId();
        String mCacheSessionId = null;
        if (!TextUtils.isEmpty(userid)) {
            String cacheString = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65604));
            mCacheSessionId = readCacheSessionId(cacheString, userid);
            if (mCacheSessionId == null) {
                cacheString = SPConfig.readString(HXCommonContext.getContext(), "sp_userinfo_session_state", "sp_key_usersessionid_" + userid);
                mCacheSessionId = readCacheSessionId(cacheString, userid);
            }
            // The last string read is sent back to the module. When the module copy was rejected,
            // that string is the preference value, even if it too has expired, so the module is
            // updated while this method returns null.
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65605, cacheString));
        }
        return mCacheSessionId;
    }

    /**
     * 保存当前sessionId信息。
     *
     * @param sessionid
     */
    public static void saveSessionId(String sessionid) {
        if (PatchProxy.proxy(new Object[]{sessionid}, null, changeQuickRedirect, true, 69464, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null ids are dropped, so this method never overwrites a stored session with
        // nothing.
        if (TextUtils.isEmpty(sessionid)) {
            return;
        }
        String userid = UserInfoManager.Companion.getInstance().currentUserId();
        if (!TextUtils.isEmpty(userid)) {
            // The stored value is millis + "_" + userid + "_" + sessionid, for example
            // "T_u42_abc". An underscore inside the user id or session id makes later reads see
            // more than three parts and return null.
            String time = System.currentTimeMillis() + SEPARATOR;
            String value = time + userid + SEPARATOR + sessionid;
            SPConfig.writeString(HXCommonContext.getContext(), "sp_userinfo_session_state", "sp_key_usersessionid_" + userid, value);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65605, value));
            Log.info(TAG, "saveSessionid userid = " + userid);
        }
    }
}
