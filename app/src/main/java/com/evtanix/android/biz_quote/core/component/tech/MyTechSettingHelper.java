/*
 * Keeps one process-wide helper that stores and reads a boolean setting, either in local shared
 * preferences or through the cloud config provider, and caches the last value in memory.
 * getInstance hands out the single instance. The save and set methods write through and update the
 * cache. getBooleanConfig queries the provider only while the cache is still empty.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.content.Context;

import com.evtanix.hxutils.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class MyTechSettingHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One cached value shared by every key: null means nothing is loaded yet, and once set,
     * getBooleanConfig returns it for any key. volatile lets unsynchronized readers see writes
     * made inside saveBooleanToSp's lock.
     */
    private volatile Boolean cachedBooleanConfig;


    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created by JVM class initialization the first time getInstance touches Holder, so
         * exactly one instance exists.
         */
        private static final MyTechSettingHelper instance = new MyTechSettingHelper();

        private Holder() {
        }
    }


    public static MyTechSettingHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12917, new Class[0], MyTechSettingHelper.class);
        if (proxy.isSupported) {
            return (MyTechSettingHelper) proxy.result;
        }
        return Holder.instance;
    }

    /**
     * 保存某一Boolean配置到本地
     */
    public void saveBooleanToSp(Context context, String spKey, String tagKey, boolean tagValue) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{context, spKey, tagKey, new Byte(tagValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12918, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cache is updated before the preference commit, both inside the lock on this
            // helper.
            cachedBooleanConfig = tagValue;
            SPUtils.commitBoolean(context, spKey, tagKey, tagValue);
        }
    }

    public boolean getBooleanConfig(String melyCloudKey, boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{melyCloudKey, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12920, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: the first call with default true queries the provider. If the provider answers
        // false, false is cached, and later calls return false without querying, even with another
        // key or default.
        if (cachedBooleanConfig == null) {
            boolean result;
            result = CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig(melyCloudKey, defValue);
            cachedBooleanConfig = result;
        }
        return cachedBooleanConfig;
    }

    public void setBooleanConfig(String melyCloudKey, boolean value) {
        if (PatchProxy.proxy(new Object[]{melyCloudKey, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12919, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        cachedBooleanConfig = value;
        CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_modifyBooleanConfig(melyCloudKey, value);

    }
}
