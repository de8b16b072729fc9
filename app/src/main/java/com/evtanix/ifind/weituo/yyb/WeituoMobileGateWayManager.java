/*
 * Remembers the trade gateway server the app last connected to, together with an expiry time and
 * the network type name at save time, and persists them as JSON in a cache file. saveToCache asks
 * the host module for the current server, stamps the expiry and network name, and writes the file.
 * The constructor reads that file back through loadFromCache when the singleton is first created.
 * getCachedServer hands the server out only while the entry is unexpired and the network type is
 * unchanged, and it wipes memory and file when the entry is invalid. Most methods first check
 * PatchProxy from the Robust hot-patch library and run an installed patch instead.
 */
package com.evtanix.ifind.weituo.yyb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evtanix.common.net.ServerInfo;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存上次连接的交易网关服务器
 */

public class WeituoMobileGateWayManager {

    /**
     * Set by the Robust runtime when a patch is loaded; while it is null, each
     * PatchProxy.isSupport check falls through to the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CACHE_FILE_NAME = "lastconnectserver.txt";
    private static final String KEY_SERVER_NAME = "serverName";
    private static final String KEY_SERVER_IP = "serverIp";
    private static final String KEY_TCP_PORT = "serverTCPPort";
    private static final String KEY_VIP = "serverVip";
    private static final String KEY_NET = "serverNet";
    private static final String KEY_SERVER_TYPE = "serverType";
    private static final String KEY_VALID_CACHE_TIME = "validCacheTime";
    private static final String KEY_NET_TYPE_NAME = "netTypeName";

    /**
     * Used when saveToCache gets no numeric duration: 5 * 60000 = 300000 ms.
     */
    private static final int DEFAULT_CACHE_MINUTES = 5;
    private static final int ONE_MINUTE_MS = 60 * 1000;

    private ServerInfo lastServerInfo;
    /**
     * Absolute expiry in epoch milliseconds; 0 means nothing was loaded or saved, or the cache was
     * cleared.
     */
    private long expiryTime;

    /**
     * Network type name recorded with the server; None_Network marks either no usable connection
     * at save time or a cleared cache.
     */
    private String cachedNetTypeName;

    /**
     * 解析json成ServerInfo
     */
    private ServerInfo parseServerInfo(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 100311, new Class[]{JSONObject.class}, ServerInfo.class)) {
            return (ServerInfo) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 100311, new Class[]{JSONObject.class}, ServerInfo.class);
        }
        // Missing keys fall back to the opt defaults (empty string, 0, false), so a partial object
        // still yields a ServerInfo.
        if (null == json) {
            return null;
        }
        ServerInfo serverInfo = null;
        String serverName = json.optString(KEY_SERVER_NAME);
        String serverIp = json.optString(KEY_SERVER_IP);
        int tcpPort = json.optInt(KEY_TCP_PORT);
        boolean vip = json.optBoolean(KEY_VIP);
        int net = json.optInt(KEY_NET);
        int serverType = json.optInt(KEY_SERVER_TYPE);
        serverInfo = new ServerInfo(serverName, serverIp, tcpPort, vip, net, serverType);
        return serverInfo;
    }


    /**
     * 给json对象填充ServerInfo
     */
    private JSONObject fillServerInfoJson(JSONObject serverInfoJson, ServerInfo serverInfo) {
        if (PatchProxy.isSupport(new Object[]{serverInfoJson, serverInfo}, this, changeQuickRedirect, false, 100310, new Class[]{JSONObject.class, ServerInfo.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{serverInfoJson, serverInfo}, this, changeQuickRedirect, false, 100310, new Class[]{JSONObject.class, ServerInfo.class}, JSONObject.class);
        }
        // Returns null without touching the object when either argument is null.
        if (null == serverInfoJson || null == serverInfo) {
            return null;
        }
        try {
            serverInfoJson.put(KEY_SERVER_NAME, serverInfo.getName());
            serverInfoJson.put(KEY_SERVER_IP, serverInfo.getIp());
            serverInfoJson.put(KEY_TCP_PORT, serverInfo.getTcpPort());
            serverInfoJson.put(KEY_VIP, serverInfo.isVip());
            serverInfoJson.put(KEY_NET, serverInfo.getNet());
            serverInfoJson.put(KEY_SERVER_TYPE, serverInfo.getServerType());
        } catch (JSONException | NullPointerException e) {
            Log.printStackTrace(e);
            return null;
        }
        return serverInfoJson;
    }


    /**
     * 清除缓存数据
     */
    private void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 100307, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 100307, new Class[0], Void.TYPE);
            return;
        }
        // Setting expiryTime to 0 and the network name to None_Network makes isCacheExpired and
        // isNetTypeEmpty both true until the next save. Emptying the file means loadFromCache
        // finds nothing on the next start.
        expiryTime = 0;
        lastServerInfo = null;
        cachedNetTypeName = "None_Network";
        FileUtils.writeCacheString(HXCommonContext.getAppContext(), CACHE_FILE_NAME, "");
    }

    /**
     * 获取网络类型名称
     */
    private String getNetworkTypeName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 100309, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 100309, new Class[0], String.class);
        }
        // Returns the active network's type name, such as WIFI or MOBILE. It returns None_Network
        // when the service, an available active network or its name is missing.
        ConnectivityManager connectivityManager = (ConnectivityManager) HXCommonContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return "None_Network";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        String netTypeName = "None_Network";
        if (null != activeNetworkInfo && activeNetworkInfo.isAvailable() && !TextUtils.isEmpty(activeNetworkInfo.getTypeName())) {
            netTypeName = activeNetworkInfo.getTypeName();
        }
        return netTypeName;
    }

    /**
     * Holder class: the singleton, and with it the file read in the constructor, is created when
     * getInstance first touches Initialize, and class initialization runs only once.
     */
    public static class Initialize {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final WeituoMobileGateWayManager instance = new WeituoMobileGateWayManager();

        private Initialize() {
        }
    }

    public static WeituoMobileGateWayManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 100302, new Class[0], WeituoMobileGateWayManager.class)) {
            return (WeituoMobileGateWayManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 100302, new Class[0], WeituoMobileGateWayManager.class);
        } else {
            return Initialize.instance;
        }
    }

    /**
     * Restores the last saved entry from the file, so it survives a process restart.
     */
    private WeituoMobileGateWayManager() {
        loadFromCache();
    }

    private boolean isNetTypeEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 100305, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 100305, new Class[0], Boolean.TYPE);
        } else {
            return TextUtils.isEmpty(cachedNetTypeName) || TextUtils.equals("None_Network", cachedNetTypeName);
        }
    }

    private boolean isCacheExpired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 100306, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 100306, new Class[0], Boolean.TYPE);
        } else {
            // Example: an entry saved at time t with 5 minutes has expiryTime t + 300000, so a
            // check at t + 300001 counts as expired.
            return (0 == expiryTime) || (expiryTime < System.currentTimeMillis());
        }
    }

    private void loadFromCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 100308, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 100308, new Class[0], Void.TYPE);
            return;
        }
        String cacheServerInfoJson = FileUtils.readCacheString(CACHE_FILE_NAME, HXCommonContext.getAppContext());
        // With no file content all fields keep their defaults, which getCachedServer treats as
        // invalid.
        if (TextUtils.isEmpty(cacheServerInfoJson)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cacheServerInfoJson);
            lastServerInfo = parseServerInfo(json);
            cachedNetTypeName = json.optString(KEY_NET_TYPE_NAME);
            // Reads the values saved by saveToCache. Malformed text throws in the JSONObject
            // constructor, so no field is changed.
            expiryTime = json.optLong(KEY_VALID_CACHE_TIME);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }

    }

    /**
     * 获取缓存的上次连接的服务器
     * 缓存有效且当前网络类型与缓存的一致时返回该服务器，否则返回null
     *
     * @return 缓存的服务器信息
     */
    public ServerInfo getCachedServer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 100304, new Class[0], ServerInfo.class)) {
            return (ServerInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 100304, new Class[0], ServerInfo.class);
        }
        ServerInfo serverInfo = lastServerInfo;
        // With a valid entry but a different network type, null is returned and the entry is kept.
        // Returning to the saved network type before expiry can then reuse it.
        if (null != serverInfo && !isNetTypeEmpty() && !isCacheExpired()) {
            return TextUtils.equals(cachedNetTypeName, getNetworkTypeName()) ? serverInfo : null;
        }
        //缓存无效等情况，直接清除信息
        clearCache();
        serverInfo = null;

        return serverInfo;
    }

    /**
     * 存储缓存数据
     *
     * @param cacheValidTime 缓存有效时长（分钟）
     */
    void saveToCache(String cacheValidTime) {
        if (PatchProxy.isSupport(new Object[]{cacheValidTime}, this, changeQuickRedirect, false, 100303, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{cacheValidTime}, this, changeQuickRedirect, false, 100303, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // cacheValidTime is a count of minutes given as a string, and 5 minutes are used when
        // StringUtils.isNumeric rejects it. Example: "10" gives an expiry of now + 10 * 60000 =
        // now + 600000 ms.
        int cacheTimes = DEFAULT_CACHE_MINUTES;
        if (StringUtils.isNumeric(cacheValidTime)) {
            cacheTimes = Integer.parseInt(cacheValidTime);
        }
        expiryTime = System.currentTimeMillis() + cacheTimes * ONE_MINUTE_MS;
        // Recording the network type now ties the entry to the current connection type.
        cachedNetTypeName = getNetworkTypeName();
        // The server remembered is the one the host is connected to now.
        lastServerInfo = HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4375));
        //把服务器信息包装到json中
        JSONObject serverInfoJson = new JSONObject();
        // The return value is ignored. If the host returned no server, the object carries only the
        // two cache keys added next.
        fillServerInfoJson(serverInfoJson, lastServerInfo);
        //在服务器信息中添加缓存信息
        try {
            serverInfoJson.put(KEY_VALID_CACHE_TIME, expiryTime);
            serverInfoJson.put(KEY_NET_TYPE_NAME, cachedNetTypeName);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        // Overwrites the whole file with this entry, so only one server is cached at a time.
        FileUtils.writeCacheString(HXCommonContext.getAppContext(), CACHE_FILE_NAME, serverInfoJson.toString());
    }

}
