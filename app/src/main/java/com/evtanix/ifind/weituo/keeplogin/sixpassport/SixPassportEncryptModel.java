/*
 * Keeps per-account bind data: a status integer for each logged-in user id, and a bind token with
 * its bind time and lifetime. saveToken parses a bind response, caches an Entity by user id and
 * writes the raw response to a file through TokenManager. getToken, getBindTime and getLiveTime
 * try the cache first. On a miss they read the file, pass it back through saveToken, and then look
 * in the cache again. isTokenValid checks bind time plus lifetime against server time, and
 * clearToken removes both the cache entry and the user's file.
 */
package com.evtanix.ifind.weituo.keeplogin.sixpassport;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 六类PASS加密模块工具方法集合，包含了：<br>
 * <ul>
 *     <li>读取和清除绑定token</li>
 *     <li>获取当前账号的状态</li>
 *     <li>设置当前账号的状态</li>
 * </ul>
 */
public class SixPassportEncryptModel {
    /**
     * When a Robust patch is loaded this field is set, and each method first asks PatchProxy
     * whether the patch takes the call; if it does, the patch's result is returned and the body
     * below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STATUS_0 = 0x0;
    public static final int STATUS_1 = 0x1;
    public static final int STATUS_2 = 0x2;
    public static final int STATUS_3 = 0x3;

    static final int MAX_RETRY_COUNT = 6;

    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * This is 60,000 ms; isTokenValid multiplies the lifetime, which is in minutes, by this value.
     */
    private static final int MILLIS_PER_MINUTE = 1000 * 60;

    /**
     * Base name of the saved bind response; clearToken turns it into a per-user file name through
     * TokenManager.buildFileKey.
     */
    private static final String TOKEN_FILE_NAME = "bindauthorization.bat";
    /**
     * A bind response must contain all three keys; json.getString throws on any missing one, and
     * saveToken then stores nothing.
     */
    private static final String KEY_ONLINE_TOKEN = "online_token";
    private static final String KEY_TIME = "time";
    private static final String KEY_LIVE_TIME = "livetime";

    /**
     * Bind data per user id, filled by saveToken and emptied per user by clearToken; the readers
     * look here before touching the file.
     */
    private ConcurrentHashMap<String, Entity> entityCache = new ConcurrentHashMap<>();
    /**
     * Kept in memory only, so every status reads as STATUS_0 again after the process restarts.
     */
    private ConcurrentHashMap<String, Integer> statusCache = new ConcurrentHashMap<>();  // 记录每个账号的状态


    public static SixPassportEncryptModel INSTANCE = new SixPassportEncryptModel();
    public static SixPassportEncryptModel getInstance() {
        return INSTANCE;
    }

    private SixPassportEncryptModel() {

    }

    /**
     * 设置当前账号的状态，未登录时不记录
     *
     * @param status {@link #STATUS_0}<br>
     *               {@link #STATUS_1}<br>
     *               {@link #STATUS_2}<br>
     *               {@link #STATUS_3}<br>
     */
    public void setStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 94725, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String userId = TradeProxy.getUserId();
        // An empty or null id means nobody is logged in, and the call is dropped without error.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Overwrites any earlier status for this user; the value is not checked against the
        // STATUS_ constants.
        statusCache.put(userId, status);
    }

    /**
     * 获取当前账号的状态
     *
     * @return 已记录的状态；未登录或未记录时返回{@link #STATUS_0}
     */
    public int getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94726, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return STATUS_0;
        }
        Integer status = statusCache.get(userId);
        if (status == null) {
            return STATUS_0;
        }

        return status;
    }

    /**
     * 保存绑定响应中的token
     *
     * @param userId 账户userId
     * @param resp   绑定响应
     */
    public void saveToken(String userId, String resp) {
        if (PatchProxy.proxy(new Object[]{userId, resp}, this, changeQuickRedirect, false, 94719, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Parsing and all three getString calls happen before anything is stored, so a
            // malformed or partial response leaves the cache and the file unchanged and is only
            // logged.
            JSONObject json = new JSONObject(resp);
            String token = json.getString(KEY_ONLINE_TOKEN);
            String time = json.getString(KEY_TIME);
            String liveTime = json.getString(KEY_LIVE_TIME);

            // The constructor takes bind time, lifetime, token in that order, so time becomes
            // bindTime and livetime becomes liveTime.
            Entity entity = new Entity(time, liveTime, token);
            entityCache.put(userId, entity);

            // The whole response text is written, not just the token, so a later file read can
            // rebuild the full Entity.
            TokenManager.writeTokenFile(resp, TOKEN_FILE_NAME);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 读取绑定token。其中，如果从文件读取到的token已过期，清除token并视为未绑定。
     *
     * @param userId 账户userId
     * @return 合法token字符串（如果有）。否则返回null
     */
    public String getToken(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 94724, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A cache hit returns the token as it is; expiry is checked only on the file path below.
        Entity entity = entityCache.get(userId);
        if (entity != null) {
            return entity.token;
        }

        // The file holds a bind response. saveToken parses it again, caches it under the logged-in
        // id from TradeProxy rather than under userId, and writes it back.
        String token = TokenManager.readTokenFile(TOKEN_FILE_NAME);
        if (!TextUtils.isEmpty(token)) {
            saveToken(TradeProxy.getUserId(), token);
        } else {
            return null;
        }

        // This is null when the parse failed or when userId is not the logged-in id the entry was
        // cached under.
        entity = entityCache.get(userId);
        if (entity != null) {
            if (isTokenValid(userId)) {
                return entity.token;
            } else {
                // An expired token is removed from the cache and from disk, so later calls also
                // return null until saveToken runs again.
                clearToken(userId);
                return null;
            }
        }

        return null;
    }

    /**
     * 清除绑定token
     *
     * @param userId 账户userId
     */
    public void clearToken(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 94723, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        entityCache.remove(userId);

        String targetFile = TokenManager.buildFileKey(userId, TOKEN_FILE_NAME);
        // The file sits in the app's internal files directory; a missing file is a no-op and the
        // result of delete is ignored.
        File file = new File(HXCommonContext.getAppContext().getFilesDir(), targetFile);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取绑定时间，获取来源：
     *
     * <p>
     * <pre>
     *     <ol>
     *         <li>设备本地内存缓存</li>
     *         <li>数据文件</li>
     *     </ol>
     * </pre>
     * </p>
     *
     * @param userId 账号
     * @return 绑定时间
     */
    String getBindTime(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 94720, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same cache-then-file lookup as getToken but with no expiry check; it returns the raw
        // string, which isTokenValid treats as seconds.
        Entity entity = entityCache.get(userId);
        if (entity != null) {
            return entity.bindTime;
        }

        String token = TokenManager.readTokenFile(TOKEN_FILE_NAME);
        if (!TextUtils.isEmpty(token)) {
            saveToken(TradeProxy.getUserId(), token);
        } else {
            return null;
        }

        entity = entityCache.get(userId);
        if (entity != null) {
            return entity.bindTime;
        } else {
            return null;
        }
    }

    /**
     * 获取有效时间，获取来源：
     *
     * <p>
     * <pre>
     *     <ol>
     *         <li>设备本地内存缓存</li>
     *         <li>数据文件</li>
     *     </ol>
     * </pre>
     * </p>
     *
     * @param userId 账号
     * @return 有效时间
     */
    private String getLiveTime(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 94721, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Entity entity = entityCache.get(userId);
        if (entity != null) {
            return entity.liveTime;
        }

        String token = TokenManager.readTokenFile(TOKEN_FILE_NAME);
        if (!TextUtils.isEmpty(token)) {
            saveToken(TradeProxy.getUserId(), token);
        } else {
            return null;
        }

        entity = entityCache.get(userId);
        if (entity != null) {
            return entity.liveTime;
        } else {
            return null;
        }
    }

    private boolean isTokenValid(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 94722, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String bindTimeStr = getBindTime(userId);  // 单位：秒
            String liveTimeStr = getLiveTime(userId);  // 单位：分钟

            // Long.parseLong throws NumberFormatException for null as well as for non-numeric
            // text, so a missing or garbled field makes the token count as expired.
            long bindTime = Long.parseLong(bindTimeStr);
            long liveTime = Long.parseLong(liveTimeStr);

            long serverTimeInMills = WeituoDateTimeManager.getInstance().getServerTimeMillis();

            // Example: bindTime 1000 s and liveTime 2 min give a bind instant of 1,000,000 ms and
            // a window of 120,000 ms. The token is valid while server time is below 1,120,000 ms,
            // and at exactly that value the strict comparison already fails.
            return serverTimeInMills - (bindTime * MILLIS_PER_SECOND) < liveTime * MILLIS_PER_MINUTE;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Cached bind data for one user, stored as the strings from the response; because it is a
     * non-static inner class, each instance holds the model that created it.
     */
    public class Entity {
        String bindTime;
        String liveTime;
        String token;

        public Entity(String bindTime, String liveTime, String token) {
            this.bindTime = bindTime;
            this.liveTime = liveTime;
            this.token = token;
        }
    }
}
