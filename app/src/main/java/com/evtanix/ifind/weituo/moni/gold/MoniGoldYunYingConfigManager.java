/*
 * Supplies the gold simulation variant of the MoniChaoguConfigManager config flow. It has a single
 * lazily created instance, a fixed cache file name that replaces whatever name callers pass, and
 * an operations URL built from a server-side template. Each method first hands the call to
 * PatchProxy and runs its own body only when the redirect does not support it.
 */
package com.evtanix.ifind.weituo.moni.gold;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.moni.MoniChaoguConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MoniGoldYunYingConfigManager extends MoniChaoguConfigManager {
    /**
     * Redirect shared by every PatchProxy.proxy call in this class, in both static and instance
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MoniGoldYunYingConfigManager instance;
    /**
     * Used for both reading and writing, in place of any fileName argument, so this config always
     * lives in one file.
     */
    private static final String CONFIG_FILE_NAME = "mnhjconfig.json";

    /**
     * 构造函数
     */
    private MoniGoldYunYingConfigManager() {
    }

    public static MoniGoldYunYingConfigManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96112, new Class[0], MoniGoldYunYingConfigManager.class);
        if (proxy.isSupported) {
            return (MoniGoldYunYingConfigManager) proxy.result;
        }
        // Created on the first call; every later call returns the same object.
        if(instance == null){
            instance = new MoniGoldYunYingConfigManager();
        }
        return instance;
    }

    @Override
    public String readCacheFile(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 96115, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The fileName argument is ignored here.
        return super.readCacheFile(CONFIG_FILE_NAME);
    }

    @Override
    public String getYunyingUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96113, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The template fetched by key is formatted with the version code as its first argument and
        // the user id as its second, e.g. version 1050 and user "u1" fill its placeholders in that
        // order.
        String urlFormat = TradeProxy.getUrlByKey("moni_gold_yunyin_url", true);
        int versionCode = getVersionCode();
        String userId = TradeProxy.getUserId();
        return String.format(urlFormat, String.valueOf(versionCode), userId);
    }

    @Override
    public void writeCacheFile(String configStr, String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configStr, fileName}, this, changeQuickRedirect, false, 96114, new Class[]{String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // As in readCacheFile, the caller's fileName is dropped and the content always goes to
        // CONFIG_FILE_NAME.
        super.writeCacheFile(configStr, CONFIG_FILE_NAME);
    }

}
