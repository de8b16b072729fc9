/*
 * Each method either fetches a TelephonyManager or takes one from the caller, then makes a single
 * system read inside a try. On any exception it logs the method name with the level and returns
 * null. The lint suppressions only silence build warnings, so a missing permission still throws at
 * run time and lands in the catch.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

/**
 * Reads the phone's ids from the system. Every read may be refused (no permission, no SIM); the
 * answer is then null. The level says which privacy service asked, for the log.
 */
public final class TelephonyUtil {

    private TelephonyUtil() {
    }

    private static TelephonyManager manager(Context context) {
        // getSystemService may return null, and every caller checks for that before reading.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context, int level) {
        try {
            TelephonyManager manager = manager(context);
            // Reads the device id without naming a slot, the same call getIMEILessThanO makes on a
            // caller's manager.
            return manager == null ? null : manager.getDeviceId();
        } catch (Exception e) {
            PrivacyLog.e("TelephonyUtil getDeviceId level:" + level, e);
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context, int level) {
        try {
            TelephonyManager manager = manager(context);
            return manager == null ? null : manager.getSubscriberId();
        } catch (Exception e) {
            PrivacyLog.e("TelephonyUtil getSubscriberId level:" + level, e);
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getICCID(Context context, int level) {
        try {
            TelephonyManager manager = manager(context);
            // The ICCID is read as the SIM serial number.
            return manager == null ? null : manager.getSimSerialNumber();
        } catch (Exception e) {
            PrivacyLog.e("TelephonyUtil getICCID level:" + level, e);
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEILessThanO(Context context, TelephonyManager telephonyManager, int level) {
        try {
            // The caller's manager is used as given, so a null one throws here and comes back as
            // null.
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            PrivacyLog.e("TelephonyUtil getIMEILessThanO level:" + level, e);
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEILessThanO(Context context, TelephonyManager telephonyManager, int slotIndex, int level) {
        try {
            // slotIndex picks which SIM slot to read on devices with more than one SIM.
            return telephonyManager.getDeviceId(slotIndex);
        } catch (Exception e) {
            PrivacyLog.e("TelephonyUtil getIMEILessThanO slot level:" + level, e);
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getIccidBySub(Context context, SubscriptionInfo subscriptionInfo, int level) {
        try {
            // Reads the ICCID from one subscription rather than from the default SIM, and a null
            // subscriptionInfo throws and is caught.
            return subscriptionInfo.getIccId();
        } catch (Exception e) {
            PrivacyLog.e("TelephonyUtil getIccidBySub level:" + level, e);
            return null;
        }
    }
}
