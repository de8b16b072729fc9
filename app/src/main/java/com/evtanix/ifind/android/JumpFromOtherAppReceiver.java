/*
 * Receives a broadcast from another app asking to open this one. When the extras carry param_type,
 * it clears the static dataMode, rebuilds it from the bundle only for the stock_assistant type,
 * and then starts this package's launch activity, leaving dataMode for other code to read.
 */
package com.evtanix.ifind.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.share.model.JumpFromOtherAppDataMode;

public class JumpFromOtherAppReceiver extends BroadcastReceiver {
    public static JumpFromOtherAppDataMode legacyDataMode;
    public static JumpFromOtherAppDataMode dataMode;

    /**
     * Missing name, code, class or package values become empty strings, and a missing page id
     * defaults to 5233.
     */
    private void parseBundle(Bundle bundle) {
        String stockCode;
        String stockName = SecurityBundleUtils.getValue(bundle, "param_stock_name") != null ? SecurityBundleUtils.getValue(bundle, "param_stock_name").toString() : "";
        if (SecurityBundleUtils.getValue(bundle, "param_stock_code") != null) {
            stockCode = SecurityBundleUtils.getValue(bundle, "param_stock_code").toString();
        } else {
            stockCode = "";
        }
        int targetPageId = SecurityBundleUtils.getIntOrDefault(bundle, "param_target_pageid", 5233);
        int[] effectivePageList = SecurityBundleUtils.getIntArray(bundle, "param_effective_pagelist");

        // True whenever the array is present, even if it is empty.
        boolean hasEffectivePageList = effectivePageList != null;
        String callerClassName = SecurityBundleUtils.getValue(bundle, "param_class_name") != null ? SecurityBundleUtils.getValue(bundle, "param_class_name").toString() : "";
        String callerPackageName = SecurityBundleUtils.getValue(bundle, "param_package_name") != null ? SecurityBundleUtils.getValue(bundle, "param_package_name").toString() : "";
        dataMode = new JumpFromOtherAppDataMode(stockName, stockCode, targetPageId, effectivePageList, callerClassName, callerPackageName, hasEffectivePageList, "stock_assistant", true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = SecurityIntentUtils.getExtras(intent);
        if (bundle != null && SecurityBundleUtils.getValue(bundle, "param_type") != null) {
            // Cleared first, so any other type, such as "share", leaves it null instead of keeping
            // data from an earlier broadcast.
            dataMode = null;
            if ("stock_assistant".equals(SecurityBundleUtils.getValue(bundle, "param_type").toString())) {
                parseBundle(bundle);
            }
            // The app is launched for every param_type value, not only stock_assistant; with no
            // extras or no param_type nothing happens.
            PackageManager packageManager = context.getPackageManager();
            context.startActivity(packageManager.getLaunchIntentForPackage("com.evtanix.ifind.android"));
        }
    }
}
