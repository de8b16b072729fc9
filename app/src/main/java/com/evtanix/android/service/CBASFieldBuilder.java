/*
 * Builds one-line statistics records as caret-joined key=value pairs, such as
 * "t=statlog^appver=AF037.08.211.1.1^…". Each static builder writes the record type under the key
 * "t" and then its fields in a fixed order, most of them including the fixed app-version string.
 * Some fields come from the caller; others are read at call time from the network manager, the
 * device model, the clock or server time. Values are added without escaping, so the record splits
 * cleanly only if no value contains '^' or '='. The builders keep no state between calls.
 */
package com.evtanix.android.service;

import android.os.Build;

import androidx.annotation.NonNull;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.service.dns.DnsStruct;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Only static builders; every one returns a new String and first gives PatchProxy.proxy the chance
 * to supply the result.
 */
public class CBASFieldBuilder {
    public static final String APP_VER_KEY = "appver";
    public static final int ERROR_CODE_MINUS_ONE = -1;
    public static final int ERROR_CODE_MINUS_TWO = -2;
    public static final int MAX_RETRY_COUNT = 2;
    /**
     * Key for the device model in the kline-count and HTTP records.
     */
    public static final String TP_KEY = "tp";
    public static final String TYPE_KEY = "t";
    private static final String ENTRYTS_KEY = "entryts";
    private static final String ERROR_CODE_KEY = "error_code";
    private static final String ERROR_MSG_KEY = "error_msg";
    private static final String ERROR_TYPE_KEY = "error_type";
    private static final String FAIL_VALUE = "fail";
    private static final String LANGUAGE_KEY = "language";
    private static final String NET_KEY = "net";
    /**
     * Separates the code, host and IP inside each entry of buildResCodeLog.
     */
    private static final String PIPE_SEPARATOR = "|";
    private static final String RESULT_KEY = "result";
    /**
     * Separates the key=value pairs in every record.
     */
    public static final char SEPARATOR_CARET = '^';
    /**
     * Sits between each key and its value.
     */
    public static final char SEPARATOR_EQUALS = '=';
    private static final String SDKTYPE_KEY = "sdktype";
    private static final String SUCCESS_VALUE = "succ";
    public static volatile int counter = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Produces "t=statlog^appver=AF037.08.211.1.1^net_t=<type>^tp=<model>^error_code=<code>"; for
     * example, errorCode -1 ends the record with "error_code=-1". The model is used as it is,
     * spaces included.
     */
    public static String buildStatLog(int errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, null, changeQuickRedirect, true, 43272, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The connection type is read when the record is built, not when the error happened.
        String netType = HXNetworkManager.getConnectionType();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TYPE_KEY);
        stringBuilder.append('=');
        stringBuilder.append("statlog");
        stringBuilder.append('^');
        stringBuilder.append(APP_VER_KEY);
        stringBuilder.append('=');
        stringBuilder.append("AF037.08.211.1.1");
        stringBuilder.append('^');
        stringBuilder.append("net_t");
        stringBuilder.append('=');
        stringBuilder.append(netType);
        stringBuilder.append('^');
        stringBuilder.append("tp");
        stringBuilder.append('=');
        stringBuilder.append(Build.MODEL);
        stringBuilder.append('^');
        stringBuilder.append("error_code");
        stringBuilder.append('=');
        stringBuilder.append(errorCode);
        return stringBuilder.toString();
    }

    @NonNull
    public static String buildDnsLog(String netType, String dnsc, String gateway, String domain, String[] dr, String dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{netType, dnsc, gateway, domain, dr, dp}, null, changeQuickRedirect, true, 43277, new Class[]{String.class, String.class, String.class, String.class, String[].class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // resolved addresses joined with '+'
        StringBuilder sbr = new StringBuilder();
        sbr.append("");
        if (dr != null && dr.length > 0) {
            for (String drStr : dr) {
                if (sbr.length() > 0) {
                    sbr.append('+');
                }
                sbr.append(drStr);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("DNS");
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append(NET_KEY);
        sb.append('=');
        sb.append(netType);
        sb.append('^');
        sb.append("DNSc");
        sb.append('=');
        sb.append(dnsc);
        sb.append('^');
        sb.append("gateway");
        sb.append('=');
        sb.append(gateway);
        sb.append('^');
        sb.append("domain");
        sb.append('=');
        sb.append(domain);
        sb.append('^');
        sb.append("dr");
        sb.append('=');
        sb.append(sbr.toString());
        sb.append('^');
        sb.append("dp");
        sb.append('=');
        // A null dp becomes empty, unlike the other arguments.
        sb.append(dp != null ? dp : "");
        return sb.toString();
    }

    /**
     * Records an SDK version change: the current and the server version under sdkver_cur and
     * sdkver_last, plus the fixed sdktype value.
     */
    public static String buildSdkUpdateLog(int nowSdkVersion, int serverSdkVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nowSdkVersion), new Integer(serverSdkVersion)}, null, changeQuickRedirect, true, 43271, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("sdkup");
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append(SDKTYPE_KEY);
        sb.append('=');
        sb.append("yyzs");
        sb.append('^');
        sb.append("sdkver_cur");
        sb.append('=');
        sb.append(nowSdkVersion);
        sb.append('^');
        sb.append("sdkver_last");
        sb.append('=');
        sb.append(serverSdkVersion);
        sb.append('^');
        sb.append(ENTRYTS_KEY);
        sb.append('=');
        // entryts is the device wall-clock time in milliseconds at the moment of building.
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Same prefix as the update record, but it has a single sdkver field. The integer errorMsg is
     * written under the error_msg key.
     */
    public static String buildSdkErrorLog(int serverSdkVersion, String errorType, int errorMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(serverSdkVersion), errorType, new Integer(errorMsg)}, null, changeQuickRedirect, true, 43270, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("sdkerror");
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append(SDKTYPE_KEY);
        sb.append('=');
        sb.append("yyzs");
        sb.append('^');
        sb.append("sdkver");
        sb.append('=');
        sb.append(serverSdkVersion);
        sb.append('^');
        sb.append(ERROR_TYPE_KEY);
        sb.append('=');
        sb.append(errorType);
        sb.append('^');
        sb.append(ERROR_MSG_KEY);
        sb.append('=');
        sb.append(errorMsg);
        sb.append('^');
        sb.append(ENTRYTS_KEY);
        sb.append('=');
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Unlike most records, the app version comes after info and tp, and time comes from server
     * time rather than the device clock.
     */
    public static String buildKlineCountLog(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 43283, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String model = Build.MODEL;
        // Spaces in the model become underscores (for example "Model X 1" becomes "Model_X_1"),
        // and a null model becomes an empty tp value.
        if (model != null) {
            model = model.replace(" ", "_");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("kcount");
        sb.append('^');
        sb.append("info=");
        sb.append(url);
        sb.append('^');
        sb.append(TP_KEY);
        sb.append('=');
        sb.append(model != null ? model : "");
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append("time");
        sb.append('=');
        sb.append(ServerTimeProvider.Companion.getServerTime());
        return sb.toString();
    }

    /**
     * codeCount goes under stockCode, tradecount under tradeDays and settimesharedata under
     * structDays; the app version comes last.
     */
    public static String buildKlineDrawErrorLog(String codeCount, String tradecount, String settimesharedata) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codeCount, tradecount, settimesharedata}, null, changeQuickRedirect, true, 43282, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("KlineDrawError");
        sb.append('^');
        sb.append("stockCode");
        sb.append('=');
        sb.append(codeCount);
        sb.append('^');
        sb.append("tradeDays");
        sb.append('=');
        sb.append(tradecount);
        sb.append('^');
        sb.append("structDays");
        sb.append('=');
        sb.append(settimesharedata);
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        return sb.toString();
    }

    /**
     * Uses the same type value and stockCode field as buildKlineDrawErrorLog, but carries a
     * free-text error_msg in place of the day counts.
     */
    public static String buildKlineDrawErrorMsgLog(String codeCount, String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codeCount, msg}, null, changeQuickRedirect, true, 43281, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("KlineDrawError");
        sb.append('^');
        sb.append("stockCode");
        sb.append('=');
        sb.append(codeCount);
        sb.append('^');
        sb.append("error_msg");
        sb.append('=');
        sb.append(msg);
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        return sb.toString();
    }

    /**
     * result is derived from errorCode: 0 or more gives "succ" and a negative value gives "fail",
     * so 0 gives "succ" and -2 gives "fail". The raw code is still added after it.
     */
    public static String buildRepairOrderLog(String orderInfo, int errorCode, long cmdver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderInfo, new Integer(errorCode), new Long(cmdver)}, null, changeQuickRedirect, true, 43278, new Class[]{String.class, Integer.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("repair_order");
        sb.append('^');
        sb.append("key");
        sb.append('=');
        sb.append(orderInfo);
        sb.append('^');
        sb.append("cmdver");
        sb.append('=');
        sb.append(cmdver);
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append("result");
        sb.append('=');
        sb.append(errorCode >= 0 ? "succ" : FAIL_VALUE);
        sb.append('^');
        sb.append("error_code");
        sb.append('=');
        sb.append(errorCode);
        return sb.toString();
    }

    /**
     * Holds only the batch id and the app version.
     */
    public static String buildRepairOrderSalvageLog(String batchid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{batchid}, null, changeQuickRedirect, true, 43279, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("repair_order_salvage");
        sb.append('^');
        sb.append("batchid");
        sb.append('=');
        sb.append(batchid);
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        return sb.toString();
    }

    /**
     * Writes the seven totals in parameter order under fixed keys; totalTryCount goes under
     * "totalCount" and totalSuccessCount under "sucessCount", spelled as the record expects.
     */
    public static String buildTcpDnsLog(long totalTime, int totalTryCount, int totalSuccessCount, int totalFailureCount, int totalTimeoutCount, int totalJsonErrorCount, int totalInvalidIpCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(totalTime), new Integer(totalTryCount), new Integer(totalSuccessCount), new Integer(totalFailureCount), new Integer(totalTimeoutCount), new Integer(totalJsonErrorCount), new Integer(totalInvalidIpCount)}, null, changeQuickRedirect, true, 43276, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("TCPDNS");
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append("totalTime");
        sb.append('=');
        sb.append(totalTime);
        sb.append('^');
        sb.append("totalCount");
        sb.append('=');
        sb.append(totalTryCount);
        sb.append('^');
        sb.append("sucessCount");
        sb.append('=');
        sb.append(totalSuccessCount);
        sb.append('^');
        sb.append("failureCount");
        sb.append('=');
        sb.append(totalFailureCount);
        sb.append('^');
        sb.append("timeoutCount");
        sb.append('=');
        sb.append(totalTimeoutCount);
        sb.append('^');
        sb.append("jsonErrorCount");
        sb.append('=');
        sb.append(totalJsonErrorCount);
        sb.append('^');
        sb.append("invalidIpCount");
        sb.append('=');
        sb.append(totalInvalidIpCount);
        return sb.toString();
    }

    /**
     * Uses the key "app_ver" here, not APP_VER_KEY ("appver") as the other builders do. tp has its
     * spaces replaced by underscores, and udid is the system-type UDID read at call time.
     */
    public static String buildHttpLog(int httpcode, String appName, String type, String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(httpcode), appName, type, param}, null, changeQuickRedirect, true, 43280, new Class[]{Integer.TYPE, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("httpycc");
        sb.append('^');
        sb.append("app_ver");
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append(TP_KEY);
        sb.append('=');
        sb.append(Build.MODEL.replace(" ", "_"));
        sb.append('^');
        sb.append("udid");
        sb.append('=');
        sb.append(HardwareInfo.INSTANCE.getUdidByType(HardwareInfo.UDIDType.SYSTEM));
        sb.append('^');
        sb.append("httpcode");
        sb.append('=');
        sb.append(httpcode);
        sb.append('^');
        sb.append("appname");
        sb.append('=');
        sb.append(appName);
        sb.append('^');
        sb.append("type");
        sb.append('=');
        sb.append(type);
        sb.append('^');
        sb.append("info");
        sb.append('=');
        sb.append(param);
        return sb.toString();
    }

    /**
     * host is written under "domain" and url under "ip". Network type and info are read when the
     * record is built.
     */
    public static String buildErrorIpLog(String host, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host, url}, null, changeQuickRedirect, true, 43274, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("ErrorIP");
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append("net");
        sb.append('=');
        sb.append(HXNetworkManager.getNetworkType());
        sb.append('^');
        sb.append("oinf");
        sb.append('=');
        sb.append(HXNetworkManager.getNetworkInfo());
        sb.append('^');
        sb.append("domain");
        sb.append('=');
        sb.append(host);
        sb.append('^');
        sb.append("ip");
        sb.append('=');
        sb.append(url);
        return sb.toString();
    }

    /**
     * Takes no input: only the type, the app version and the current network type and info.
     */
    public static String buildDnsShutDownLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43275, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_KEY);
        sb.append('=');
        sb.append("DNSShutDown");
        sb.append('^');
        sb.append(APP_VER_KEY);
        sb.append('=');
        sb.append("AF037.08.211.1.1");
        sb.append('^');
        sb.append("net");
        sb.append('=');
        sb.append(HXNetworkManager.getNetworkType());
        sb.append('^');
        sb.append("oinf");
        sb.append('=');
        sb.append(HXNetworkManager.getNetworkInfo());
        return sb.toString();
    }

    /**
     * Builds one entry per code, joined by '+'. Each entry is "code|host|ip" when dsList has an
     * item at the same index, and "code||" when it has none. Null or empty codes give "". For
     * example, {200, 404} with one struct (host h, ip i) gives "200|h|i+404||".
     */
    public static String buildResCodeLog(int[] restpcodes, List<DnsStruct> dsList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{restpcodes, dsList}, null, changeQuickRedirect, true, 43273, new Class[]{int[].class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (restpcodes == null || restpcodes.length <= 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            int pos = 0;
            for (int restpcode : restpcodes) {
                DnsStruct ds = null;
                // The list is matched by position; a null or shorter list leaves the later codes
                // without host and IP, and extra list items are ignored.
                if (dsList != null && pos < dsList.size()) {
                    ds = dsList.get(pos);
                }
                sb.append(restpcode);
                sb.append(PIPE_SEPARATOR);
                if (ds != null) {
                    sb.append(ds.getHost());
                    sb.append(PIPE_SEPARATOR);
                    sb.append(ds.getIp());
                } else {
                    sb.append(PIPE_SEPARATOR);
                }
                // '+' goes only between entries, never after the last one.
                if (pos < restpcodes.length - 1) {
                    sb.append('+');
                }
                pos++;
            }
            return sb.toString();
        }
    }
}
