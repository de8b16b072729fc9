/*
 * Formats trade log text for upload. formatLogLine turns one entry into a colon-separated line
 * stamped with server time and the current session id. buildQueryString flattens a LogContent into
 * key=value pairs joined by '&'. Both methods are static and keep no state; they read the server
 * clock and the session id from their singletons on each call.
 */
package com.evtanix.ifind.weituo.log;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleBusinessManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class TradeLogTools {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds 'seconds:millis:moduleId:logType:text' followed by a newline, with millis zero-padded
     * to three digits, so a server time of 5007 ms gives a line that starts '5:007:'. Like every
     * method here, it first lets an installed PatchProxy patch supply the result.
     */
    public static String formatLogLine(String logType, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logType, text}, null, changeQuickRedirect, true, 94753, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long serverTimeMillis = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        long seconds = serverTimeMillis / 1000;
        long millis = serverTimeMillis % 1000;
        return seconds + ":" + String.format(Locale.CHINA, "%03d", Long.valueOf(millis)) + ':' + getModuleId() + ':' + logType + ':' + text + '\n';
    }

    /**
     * Returns an empty string for null input. Values are appended unchanged, with no URL encoding,
     * so a null field shows up as the text 'null'. The authcode and authmsg keys are added only
     * when their values are non-empty; otherwise they are left out rather than sent blank.
     */
    public static String buildQueryString(LogContent logContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{logContent}, null, changeQuickRedirect, true, 94755, new Class[]{LogContent.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (logContent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("logid");
        sb.append("=");
        sb.append(logContent.logId);
        sb.append("&");
        sb.append("uid");
        sb.append("=");
        sb.append(logContent.uid);
        sb.append("&");
        sb.append("cver");
        sb.append("=");
        sb.append(logContent.cver);
        sb.append("&");
        sb.append("logmsg");
        sb.append("=");
        sb.append(logContent.logMsg);
        sb.append("&");
        sb.append("qsid");
        sb.append("=");
        sb.append(logContent.qsid);
        sb.append("&");
        sb.append("zjzh");
        sb.append("=");
        sb.append(logContent.zjzh);
        sb.append("&");
        sb.append("ca");
        sb.append("=");
        sb.append(logContent.ca);
        sb.append("&");
        sb.append("msg");
        sb.append("=");
        sb.append(logContent.msg);
        sb.append("&");
        sb.append("retmsg");
        sb.append("=");
        sb.append(logContent.retMsg);
        if (!TextUtils.isEmpty(logContent.authCode)) {
            sb.append("&");
            sb.append("authcode");
            sb.append("=");
            sb.append(logContent.authCode);
        }
        if (!TextUtils.isEmpty(logContent.authMsg)) {
            sb.append("&");
            sb.append("authmsg");
            sb.append("=");
            sb.append(logContent.authMsg);
        }
        return sb.toString();
    }

    /**
     * Yields the module manager's session id, or an empty string when that id is null or empty. An
     * empty id leaves two adjacent colons in the formatted line.
     */
    private static String getModuleId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94754, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String sessionId = WTModuleBusinessManager.getInstance().getSessionId();
        return TextUtils.isEmpty(sessionId) ? "" : sessionId;
    }
}
