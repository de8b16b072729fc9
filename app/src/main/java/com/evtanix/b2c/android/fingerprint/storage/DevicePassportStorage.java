/*
 * Stores a single DevicePassport in the file bluesky.dat through AbsStorage, ignoring the key:
 * every key maps to the same file, and matchesKey always accepts the cached entry. A passport is
 * cached when isValid holds, but it is written to disk only while it is also not expired.
 */
package com.evtanix.b2c.android.fingerprint.storage;

import android.content.Context;

import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.b2c.android.fingerprint.model.DevicePassport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DevicePassportStorage extends AbsStorage<DevicePassport> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FILE_NAME = "bluesky.dat";

    public DevicePassportStorage(Context context) {
        this.context = context;
    }

    @Override
    public boolean isValid(DevicePassport data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 48025, new Class[]{DevicePassport.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Checks the fields only, not the clock, so an expired passport read from disk is
            // still returned by get.
            return null != data && data.isValid();
        }
    }

    @Override
    public DevicePassport parse(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 48023, new Class[]{String.class}, DevicePassport.class);
        if (result.isSupported) {
            return (DevicePassport) result.result;
        } else {
            // Malformed JSON is logged and becomes null, which AbsStorage.get then treats as no
            // data.
            try {
                return DevicePassport.fromJson(content);
            } catch (Exception e) {
                DfLog.logException(e);
            }
            return null;
        }
    }

    @Override
    public String serialize(DevicePassport data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 48024, new Class[]{DevicePassport.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Returning null for an expired passport makes save skip the file write, though the
            // in-memory cache may still hold it.
            return null != data && data.isValid() && !data.isExpired2() ?
                    data.toString() : null;
        }
    }

    @Override
    public String fileName(String key) {
        return FILE_NAME;
    }

    /**
     * Always true, so get returns the cached passport for whatever key is asked.
     */
    @Override
    public boolean matchesKey(String key, String content) {
        return true;
    }
}
