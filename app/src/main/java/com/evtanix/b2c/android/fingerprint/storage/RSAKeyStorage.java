/*
 * Stores one RSAKey in the file bluestar.dat through AbsStorage, with every key mapped to that
 * same file. Validity here includes the clock, because isAvailable needs non-empty key text and an
 * unexpired time. An expired key is therefore neither cached, written, nor returned by get.
 */
package com.evtanix.b2c.android.fingerprint.storage;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.b2c.android.fingerprint.model.RSAKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;

public class RSAKeyStorage extends AbsStorage<RSAKey> {

    private static final String FILE_NAME = "bluestar.dat";
    public static ChangeQuickRedirect changeQuickRedirect;//patch to robust

    public RSAKeyStorage(Context context) {
        this.context = context;
    }

    @Override
    public boolean isValid(RSAKey data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 48028, new Class[]{RSAKey.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Uses isAvailable, so a key built from key objects without text is never treated as
            // valid.
            return null != data && data.isAvailable();
        }
    }

    @Override
    public RSAKey parse(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 48026, new Class[]{String.class}, RSAKey.class);
        if (result.isSupported) {
            return (RSAKey) result.result;
        } else {
            // Empty content returns null without parsing. JSON errors are logged and also give
            // null.
            if (!TextUtils.isEmpty(content)) {
                try {
                    return RSAKey.fromJson(content);
                } catch (JSONException e) {
                    DfLog.logException(e);
                    DfLog.logErrorFormat("Storage_parse(): exception -> {}", e.getMessage());
                }
            }
            return null;
        }
    }

    @Override
    public String serialize(RSAKey data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 48027, new Class[]{RSAKey.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Same test as isValid, so save writes only keys that isValid would accept at that
            // moment.
            return null != data && data.isAvailable() ? data.toString() : null;
        }
    }

    @Override
    public String fileName(String key) {
        return FILE_NAME;
    }

    /**
     * Always true, so the single file and the cache serve any key.
     */
    @Override
    public boolean matchesKey(String key, String content) {
        return true;
    }
}
