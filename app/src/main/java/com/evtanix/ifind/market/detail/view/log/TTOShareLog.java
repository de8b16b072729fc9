/*
 * Writes share-flow debug lines to the HXLog logger under the tag "tto_share". logShareLocal
 * forwards to logShare with onlineLog false, and logShare joins tag, stock code and content into
 * one line. When a Robust patch handles either call through PatchProxy, the method body is
 * skipped.
 */
package com.evtanix.ifind.market.detail.view.log;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分享日志
 */
public class TTOShareLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logShareLocal(String stockCode, String tag, String content) {
        if (PatchProxy.proxy(new Object[]{stockCode, tag, content}, null, changeQuickRedirect, true, 78832,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logShare(stockCode, tag, content, false);
    }

    /**
     * 分享 日志
     */
    public static void logShare(String stockCode, String tag, String content, boolean onlineLog) {
        if (PatchProxy.proxy(new Object[]{stockCode, tag, content, new Byte(onlineLog ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 78833, new Class[]{String.class, String.class, String.class, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The switch defaults to true, so lines are logged unless the switch reports false.
        if (CodeSwitch.getSwitchFlagWithDefault("switch_tto_share_log", true)) {
            // For example, tag "click", code "AAPL" and content "ok" give "click: stockCode = AAPL
            // || ok".
            HXLog.logLogger().d("tto_share", tag + ": stockCode = " + stockCode + " || " + content);
        }
    }
}
