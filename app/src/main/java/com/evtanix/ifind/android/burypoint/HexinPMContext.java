/*
 * Supplies app-specific values to the performance monitor through PerformanceMonitorContext
 * overrides: the user id and name, fixed identifiers, a build value read from config, a block
 * threshold scaled by device capacity, and recently collected CBAS entries. The entries live in a
 * static list shared by all instances. addCollectedInfo writes to it and getCollectedInfo reads
 * it, and provideCBASInfo also returns that reading. Both methods lock on the list itself.
 */
package com.evtanix.ifind.android.burypoint;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.performancemonitor.PerformanceMonitorContext;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现抽象类PerformanceMonitorContext，为performance-monitor提供应用相关信息
 */

public class HexinPMContext extends PerformanceMonitorContext {

    /**
     * Limited to ten entries by addCollectedInfo; every access synchronizes on this list.
     */
    private static List<String> infoList = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String provideAppName() {
        return "iFinD_gphone";
    }

    @Override
    public String provideUid() {
        // When PatchProxy reports that it handled the call, its result is returned instead of
        // running the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60781, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String uid = UserInfoManager.Companion.getInstance().currentUserId();
        if (TextUtils.isEmpty(uid)) {
            // When there is no current user id, this falls back to the last login id saved in
            // preferences. The empty or null uid is passed as the default, so that value is
            // returned when nothing is saved.
            uid = SPUtils.getString(HXCommonContext.getAppContext(), "_sp_last_username", "login_userid", uid);
        }

        return uid;
    }

    @Override
    public String provideUname() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60782, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UserInfo userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
        if (userInfo != null) return userInfo.getUserName();
        // UNKNOWN is returned when no user info is available.
        return "UNKNOWN";
    }

    @Override
    public String provideVersionName() {
        return "AF037.08.211.1.1";
    }

    @Override
    public String provideSvnVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60783, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the svnver entry through HangqingConfigManager, built on the inherited
        // provideContext.
        return new HangqingConfigManager(provideContext()).getSvnVerValue("svnver");
    }

    @Override
    public String providePackageName() {
        return "com.evtanix.android.ifind";
    }

    @Override
    public String provideCBASInfo() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60784, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return getCollectedInfo();
    }

    @Override
    public int provideBlockThreshold() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60787, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Capacity is the core count times MonitorUtil's total memory, divided by 1024 twice.
        // Larger results lower the threshold, and the bounds are inclusive: a result of exactly 8
        // returns 600, and anything above 16 returns 400.
        double gigs = MonitorUtil.getNumCores() * MonitorUtil.getTotleMemory() / 1024 / 1024;
        if (gigs <= 1) {
            return 700;
        } else if (gigs <= 8) {
            return 600;
        } else if (gigs <= 16) {
            return 500;
        } else {
            return 400;
        }
    }

    /**
     * 拼接暂存的CBAS埋点信息
     */
    public static String getCollectedInfo() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60785, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Locks the same list as addCollectedInfo, so the entries cannot change while they are
        // joined.
        synchronized (infoList) {
            for (String info : infoList) {
                builder.append(info);
                // Every entry, the last included, is followed by ___. Entries a and b give
                // a___b___, and an empty list gives an empty string.
                builder.append("___");
            }
        }
        return builder.toString();
    }

    /**
     * 暂存CBAS埋点信息，最多保留10条
     */
    public static void addCollectedInfo(String cbasInfo) {
        if (PatchProxy.proxy(new Object[]{cbasInfo}, null, changeQuickRedirect, true, 60786, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (infoList) {
            // The list changes only here, one entry at a time, so it never grows past 10. At 10
            // the oldest entry, at index 0, is dropped before the new one is appended.
            if (infoList.size() == 10) {
                infoList.remove(0);
            }
            infoList.add(cbasInfo);
        }
    }
}
