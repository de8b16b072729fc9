/*
 * Keeps the switches for the aime entrance and its tab in a preferences file and answers whether
 * the entrance is on. aimeEntranceEnabled, isPlanB and tabHideSwitch are read once when the class
 * loads, so their setters only take effect in a later process. supportAimeEntrance instead starts
 * false and, after startObserve, is refreshed whenever KEY_SWITCH changes. isAimeEntranceEnabled
 * needs both readings of KEY_SWITCH, so turning it off after startObserve takes effect at once,
 * while turning it on waits for a restart.
 */
package com.evtanix.android.component.aime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.SPUtils;

public class AimeEntranceSupportUtils {
    public static final String SP_FILE_NAME = "sp_aime_entrance";
    public static final String KEY_SWITCH = "sp_aime_entrance_switch";
    public static final String KEY_PLAN = "sp_aime_entrance_plan";
    public static final String KEY_TAB_HIDE_SWITCH = "sp_aime_tab_hide_switch";

    /**
     * aime入口开关，保存在SP中，默认为关闭。
     */
    private static final boolean aimeEntranceEnabled = SPUtils.getBoolean(SP_FILE_NAME, KEY_SWITCH, false)
            && !AppProvider.INSTANCE.isSwitchOn();
    /**
     * 是否为方案B：true-方案B，false-方案A。默认为方案B.
     */
    private static final boolean isPlanB = SPUtils.getBoolean(SP_FILE_NAME, KEY_PLAN, true);

    /**
     * 服务端是否支持aime入口
     */
    public static boolean supportAimeEntrance = false;

    /**
     * tab隐藏开关。默认不开启。
     */
    private static final boolean tabHideSwitch = SPUtils.getBoolean(SP_FILE_NAME, KEY_TAB_HIDE_SWITCH, false);

    public static boolean isPlanB() {
        return isPlanB;
    }

    public static boolean isTabShown() {
        return !isTabHidden();
    }

    public static boolean isTabHidden() {
        // Hiding needs the stored switch and API 26 (Android O) or later; e.g. switch true on API
        // 25 gives false here, so isTabShown returns true.
        return tabHideSwitch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAimeEntranceEnabled() {
        // Stays false until startObserve has run, because supportAimeEntrance starts false.
        return aimeEntranceEnabled && supportAimeEntrance;
    }

    public static void setPlanB(boolean isAimeEntrancePlanB) {
        SPUtils.putBoolean(SP_FILE_NAME, KEY_PLAN, isAimeEntrancePlanB);
    }

    /**
     * The argument is stored as is under KEY_TAB_HIDE_SWITCH, which isTabHidden only sees through
     * tabHideSwitch, read at class load.
     */
    public static void setTabHideSwitch(boolean isShow) {
        SPUtils.putBoolean(SP_FILE_NAME, KEY_TAB_HIDE_SWITCH, isShow);
    }

    /**
     * This writes the stored entrance switch; once startObserve has run, supportAimeEntrance
     * follows it in this process.
     */
    public static void setSupportAimeEntrance(boolean supportAimeEntrance) {
        SPUtils.putBoolean(SP_FILE_NAME, KEY_SWITCH, supportAimeEntrance);
    }

    /**
     * Held in a static field because SharedPreferences keeps registered listeners only weakly; a
     * non-null value also marks observing as started.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener switchListener;

    /**
     * Started once by the main activity: takes the stored entrance switch as the server's support
     * for the entrance and follows later writes of it (setSupportAimeEntrance).
     */
    public static synchronized void startObserve() {
        Context context = HXCommonContext.getAppContext();
        // A null app context leaves nothing registered and supportAimeEntrance unchanged, so a
        // later call can try again.
        if (switchListener != null || context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        supportAimeEntrance = prefs.getBoolean(KEY_SWITCH, false);
        switchListener = (sp, key) -> {
            if (KEY_SWITCH.equals(key)) {
                supportAimeEntrance = sp.getBoolean(KEY_SWITCH, false);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(switchListener);
    }
}
