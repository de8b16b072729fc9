/*
 * Builds the signature headers hs-dpass, hs-version and hs-sign. The dpass comes from the device
 * passport and the version is a fixed string. The sign comes from the native hssign library over a
 * timestamp taken from server time. The library is loaded once in the static block; if loading
 * throws, libraryLoaded stays false and computeSign returns an empty sign without calling the
 * native method.
 */
package com.evtanix.ifind.android;

import com.evtanix.b2c.android.fingerprint.DeviceFingerPrintManager;
import com.evtanix.b2c.android.fingerprint.model.DevicePassport;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于生成 hs 签名请求头
 * 1. 请求头返回：hs-version, hs-dpass, hs-sign
 * 2. ifind中的获取：HSNative.getInstance().getSignHeaders()
 */
public class HSNative {

    private static final String TAG = "HSNative";
    public static final String HEADER_VERSION = "hs-version";
    public static final String HEADER_DPASS = "hs-dpass";
    public static final String HEADER_SIGN = "hs-sign";

    private static HSNative instance;

    /**
     * Written only by the static block, which runs before any instance exists.
     */
    private static boolean libraryLoaded = false;

    public static HSNative getInstance() {
        if (instance == null) {
            synchronized (HSNative.class) {
                if (instance == null) {
                    instance = new HSNative();
                }
            }
        }
        return instance;
    }

    public native String generateHsSign(String hSTimestamp, String dPass, String hSVersion);

    static {
        try {
            System.loadLibrary("hssign");
            libraryLoaded = true;
        } catch (Throwable e) {
            libraryLoaded = false;
            if (e.getMessage() != null) {
                Log.error(TAG, e.getMessage());
            }
        }
    }


    /**
     * 通过服务器时间生成时间戳（秒）
     *
     * @return
     */
    private String getTimestamp() {
        // Integer division drops the milliseconds, so 12345678 ms gives "12345.000"; the fraction
        // is always ".000".
        Long time = ServerTimeProvider.Companion.getCurrentTimeMillis() / 1000;
        return time + ".000";
    }


    /**
     * 生成签名请求头
     *
     * @return {
     * hs-dpass,
     * hs-sign,
     * hs-version
     * }
     */
    public Map<String, Object> getSignHeaders() {
        Map<String, Object> headers = new HashMap<>();
        String dpass = "";
        // Passport lookup errors are caught and a missing code becomes "", so the map always holds
        // all three keys.
        try {
            DevicePassport passport = DeviceFingerPrintManager.getInstance().getPassportService().getPassport();
            if (passport != null) {
                dpass = passport.getPassCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dpass == null) {
            dpass = "";
        }
        String hsVersion = "Android-AF037.08.211.1.1";
        headers.put(HEADER_DPASS, dpass);
        headers.put(HEADER_VERSION, hsVersion);
        String hsSignStr = HSNative.getInstance().computeSign(dpass, hsVersion);
        headers.put(HEADER_SIGN, hsSignStr);
        return headers;
    }

    /**
     * 计算签名：MD5(原生签名)|时间戳，库未加载时返回空串
     *
     * @param dPass
     * @return
     */
    public String computeSign(String dPass, String hsVersion) {
        if (libraryLoaded) {
            // One timestamp string is used both as the native input and as the suffix after the
            // bar.
            String timestamp = getTimestamp();
            String md5str = MD5Util.getMD5String(generateHsSign(timestamp, dPass, hsVersion));
            return md5str + "|" + timestamp;
        } else {
            return "";
        }
    }

}
