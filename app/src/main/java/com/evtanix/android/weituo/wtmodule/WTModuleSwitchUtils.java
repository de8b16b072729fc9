/*
 * Reports per-broker trade switches. Log sending reads the inverted flag list through
 * WTFlagManager, so a broker on that list cannot send. The pure-entrust check returns false.
 */
package com.evtanix.android.weituo.wtmodule;

import com.evtanix.android.weituo.data.WTFlagManager;

public class WTModuleSwitchUtils {
    /**
     * 当前券商是否支持将交易日志发送到大数据打点
     *
     * @return true=支持发送，false=不支持
     */
    public static boolean isCurQsSupportCbasSend() {
        return !WTFlagManager.getInstance().isEnabled("notSupportCbasAndDirectLogSendQsList");
    }

    /**
     * 当前券商是否支持使用纯委托下单模式
     *
     * @return true=支持使用，false=不支持使用该模式
     */
    public static boolean isPureEntrustmen() {
        return false;
    }
}
