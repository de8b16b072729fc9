/*
 * Answers whether a named switch is on for a trading account. configValues maps each key to a list
 * of qsid values, and a key counts as on when the account's qsid appears in that list or the list
 * holds "all". isEnabled looks up the latest account and defaults to off, isEnabledForAccount
 * takes the account and default from the caller, and matchesConfigValue does the list scan. One
 * shared instance comes from getInstance.
 */
package com.evtanix.android.weituo.data;

import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class WTFlagManager {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String NOT_SUPPORT_CBAS_DIRECT_LOG_SEND_QS_LIST = "notSupportCbasAndDirectLogSendQsList";
    /**
     * Keyed by switch name. A key missing from the map means the caller's default applies, while a
     * key that is present decides the answer on its own.
     */
    private final Map<String, String[]> configValues = new HashMap<>();

    public long getTimeOffset() {
        return 0L;
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created by the JVM when SingletonHolder is first loaded, which is on the first
         * getInstance call the proxy does not answer.
         */
        private static final WTFlagManager INSTANCE = new WTFlagManager();

        private SingletonHolder() {
        }
    }

    public static WTFlagManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45950, new Class[0], WTFlagManager.class);
        return proxy.isSupported ? (WTFlagManager) proxy.result : SingletonHolder.INSTANCE;
    }

    private boolean matchesConfigValue(String[] configList, String qsid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configList, qsid}, this, changeQuickRedirect, false, 45953, new Class[]{String[].class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null list or null qsid counts as no match. Example: list {"12", "57"} matches qsid
        // "57", and list {"all"} matches any non-null qsid.
        if (configList != null && qsid != null) {
            for (String entry : configList) {
                if (qsid.equals(entry) || "all".equals(entry)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEnabledForAccount(BaseAccount account, String key, boolean defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45952, new Class[]{BaseAccount.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        // If the key is present, a null account gives false even when defaultValue is true. If the
        // key is absent, defaultValue is returned without looking at the account.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.configValues.containsKey(key) ? account != null && matchesConfigValue(this.configValues.get(key), account.getQsid()) : defaultValue;
    }

    public boolean isEnabled(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 45951, new Class[]{String.class}, Boolean.TYPE);
        // Uses the account returned by getLatestAccount(119) with false as the default, so keys
        // missing from the map read as off.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isEnabledForAccount(WeituoAccountUtils.getLatestAccount(119), key, false);
    }
}
