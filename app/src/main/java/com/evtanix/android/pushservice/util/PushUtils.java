/*
 * Static helpers for the push service: they build a broadcast Intent limited to the calling app's
 * own package, produce a device identifier, check text for CJK characters and punctuation, and
 * check that a Client has the fields it needs. getDeviceId first tries PushFileManager.readUuid
 * and only generates a new random UUID when that gives nothing back. It saves the new value with
 * saveUuid, so a later call can return the same identifier instead of making another.
 */
package com.evtanix.android.pushservice.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.pushservice.Client;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.lang.Character.UnicodeBlock;
import java.util.UUID;

public class PushUtils {

    private static final String logTag = "PushUtils";

    /**
     * Returns null for a null context. Otherwise setPackage limits delivery to receivers in the
     * caller's own package, and the Intent carries the method_version extra "v1".
     */
    public static Intent buildIfindIntent(Context context) {
        if (isNull(context)) {
            return null;
        }
        Intent intent = new Intent("com.evtanix.android.push.action.ifind.METHOD");
        if (Build.VERSION.SDK_INT >= 12) {
            // The flag, added in API 12, lets a receiver in a force-stopped app still get the
            // broadcast.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        intent.putExtra("method_version", "v1");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * 获取设备标识
     * 优先读取本地缓存的UUID
     * 没有缓存时生成新的UUID作为DeviceId并保存
     */
    public static String getDeviceId(Context context) {

        String devId = "";
        String macid = "";
        // Without a context the cache can be neither read nor written, so each such call returns a
        // new random UUID that differs from the last one.
        if (context == null) {
            Logcat.logHexinDebug(logTag, "PushUtils_getDevid:context = " + context);
            devId = UUID.randomUUID().toString();
            return devId;
        }
        //读取UUID缓存
        devId = PushFileManager.readUuid(context);
        // A non-empty cached value is returned as is, which keeps the identifier stable across
        // calls.
        if (!isNullOrEmpty(devId)) {
            return devId;
        }

        TelephonyManager tm = null;
        String imei = null;
        String serial = null;
        // Any exception from the system services is caught and dropped, so macid then keeps its
        // empty starting value.
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            macid = PrivacyProxy.getMacAddress(info);

            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {

        }

        // imei和serial未赋值，始终为空，此分支不会执行
        if (!isNullOrEmpty(macid) && !isNullOrEmpty(imei) && !isNullOrEmpty(serial)) {
            devId = String.valueOf(macid.hashCode() + imei.hashCode() + serial.hashCode());
            return devId;
        }

        // The fallback UUID is saved so that the next call with a context can get it back through
        // readUuid.
        devId = UUID.randomUUID().toString();
        PushFileManager.saveUuid(context, devId);
        return devId;
    }

    /**
     * 判断是否是中文字符或中文标点
     */
    public static boolean isCjkChar(char value) {
        UnicodeBlock ub = UnicodeBlock.of(value);
        // Matching is by Unicode block, so fullwidth Latin and general punctuation count too: 'Ａ'
        // (U+FF21) and '—' (U+2014) return true, while plain 'A' returns false.
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub == UnicodeBlock.GENERAL_PUNCTUATION ||
                ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static boolean containsCjkChar(String value) {
        // value must not be null, since toCharArray is called on it. An empty string skips the
        // loop and returns false, and the loop stops at the first match.
        char[] cc = value.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            if (isCjkChar(cc[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 客户端信息是否为空（uid appId 消息广播action 消息接收者名称）
     */
    public static boolean hasMissingClientInfo(Client client) {
        // The null check comes first, so with a null client the getters are never called. Any null
        // or empty field among uid, appId, receiver action and receiver name makes the result
        // true.
        return isNull(client)
                || isNullOrEmpty(client.getUid())
                || isNullOrEmpty(client.getAppId())
                || isNullOrEmpty(client.getMessageReceiverAction())
                || isNullOrEmpty(client.getMessageReceiverName())
                || isNullOrEmpty(client.getUid());
    }

    public static boolean isNullOrEmpty(String value) {
        // Whitespace is not treated as empty, so " " returns false.
        return value == null || "".equals(value);
    }

    public static boolean isContextNull(Context mContext) {
        if (mContext == null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
