/*
 * Holds a pass code, a device code and an expiry time, read from and written back to JSON under
 * the pass_code, device_code and expires_time keys. fromJson builds an instance only when all
 * three values are usable, so isValid holds for anything it returns. isExpired2 adds a check
 * against the current clock. toString produces the JSON text that the storage layer later feeds
 * back into fromJson.
 */
package com.evtanix.b2c.android.fingerprint.model;

import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.base.TimeHelper;
import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePassport {
    public static ChangeQuickRedirect changeQuickRedirect;//patch to robust

    private static final String PASS_CODE_KEY = "pass_code";
    private static final String DEVICE_CODE_KEY = "device_code";
    private static final String EXPIRES_TIME_KEY = "expires_time";

    private String passCode;
    private String deviceCode;
    private long expiresTime;

    /**
     * Private, so instances come only from fromJson, which checks the fields first.
     */
    private DevicePassport(String passCode, String deviceCode, long expiresTime) {
        this.passCode = passCode;
        this.deviceCode = deviceCode;
        this.expiresTime = expiresTime;
    }

    /**
     * Returns null for null or empty text and throws for text that is not a JSON object. It also
     * returns null when a code is missing or the converted expiry is zero or less. optString gives
     * "" and optLong gives 0 for absent keys, so a missing field ends in one of those null cases.
     */
    public static DevicePassport fromJson(String json) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 48007, new Class[]{String.class}, DevicePassport.class);
        if (result.isSupported) {
            return (DevicePassport) result.result;
        }
        if (!TextUtils.isEmpty(json)) {
            JSONObject jo = new JSONObject(json);
            String deviceCode = jo.optString(DEVICE_CODE_KEY);
            String passCode = jo.optString(PASS_CODE_KEY);
            // The raw number goes through TimeHelper.toMillis before it is stored, and that stored
            // value is what isExpired2 compares with the clock.
            long expiresTime = TimeHelper.toMillis(jo.optLong(EXPIRES_TIME_KEY));

            if (!TextUtils.isEmpty(passCode) && !TextUtils.isEmpty(deviceCode) && expiresTime > 0) {
                return new DevicePassport(passCode, deviceCode, expiresTime);
            }
        }
        return null;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getPassCode() {
        return passCode;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48008, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return !TextUtils.isEmpty(passCode) && !TextUtils.isEmpty(deviceCode) && expiresTime > 0;
        }
    }

    /**
     * True when either code is empty or the expiry is at or before
     * TimeHelper.currentTimeMillis2(). An expiry exactly equal to the current time counts as
     * expired.
     */
    public boolean isExpired2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48009, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            DfLog.logInfoFormat("DevicePassport::isExpired(): expiresTime: {}; cmillis: {}", expiresTime, TimeHelper.currentTimeMillis2());
            return TextUtils.isEmpty(passCode) || TextUtils.isEmpty(deviceCode) || expiresTime <= TimeHelper.currentTimeMillis2();
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48010, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Writes the stored expiresTime, which is the converted value, not the raw JSON number
            // that fromJson read.
            JSONObject jo = new JSONObject();
            // A JSONException here is only logged, and the method still returns whatever entries
            // were added before it.
            try {
                jo.put(DEVICE_CODE_KEY, deviceCode);
                jo.put(PASS_CODE_KEY, passCode);
                jo.put(EXPIRES_TIME_KEY, expiresTime);
            } catch (JSONException e) {
                DfLog.logException(e);
            }
            return jo.toString();
        }
    }
}
