/*
 * Reads one server-delivered boolean from shared preferences, caches it, and answers every feature
 * query on the page from that single cached value. The cache is filled on the first query, or
 * again whenever init runs. A preference written after that is not seen until init runs again.
 */
package com.evtanix.quotes.core.config;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.SPUtils;

/**
 * 新版分时 K 线合一页（TTO）的开关。总开关是服务端下发、由配置请求写进 sp_code_config 的
 * tto_code_switch（没有下发时为开）；页面里的各项新功能跟着总开关走。
 */
public class NewTTOConfig {

    private static final String SP_CODE_CONFIG = "sp_code_config";

    private static final String KEY_TTO_SWITCH = "tto_code_switch";

    /**
     * Null means not read yet. It is volatile so a value written by init on one thread is seen by
     * queries on another.
     */
    private static volatile Boolean enabled;

    private NewTTOConfig() {
    }

    /**
     * 重新读取总开关（进入横屏页面时调用）。
     */
    public static void init() {
        enabled = SPUtils.getBoolean(SP_CODE_CONFIG, KEY_TTO_SWITCH, true);
    }

    public static boolean isEnabled() {
        // A first query triggers the read, so callers need not call init beforehand.
        if (enabled == null) {
            init();
        }
        return enabled;
    }

    public static boolean isNewTtoEnabled() {
        return isEnabled();
    }

    public static boolean isLayoutEnabled() {
        return isEnabled();
    }

    public static boolean isBigOrderEnabled() {
        return isEnabled();
    }

    public static boolean isFlashOrderEnabled() {
        return isEnabled();
    }

    public static boolean isJumpRobotEnabled() {
        return isEnabled();
    }

    public static boolean isFontDialogQueueEnabled() {
        return isEnabled();
    }

    public static boolean isDanmakuEnabled() {
        return isEnabled();
    }

    public static boolean isUseUsEtfIndex() {
        return isEnabled();
    }

    /**
     * 委托分布开关没有设置过时的默认值。
     */
    public static boolean isDistributionDefaultOn() {
        return isEnabled();
    }

    /**
     * 这只股票的盘口是否显示成交统计。
     */
    public static boolean isSupportCjtj(EQBasicStockInfo stockInfo) {
        // A null stock gives false even while the switch is on.
        return isEnabled() && stockInfo != null;
    }
}
