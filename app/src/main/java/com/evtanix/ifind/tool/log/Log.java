/*
 * Sends the app's log calls to Android logcat and to TagLogHelper, gated by one master switch and
 * a map of per-tag switches. Class initialisation reads the debuggable flag and a stored master
 * switch, then loads the enabled tags from a stored comma-separated list, which saveLogTags writes
 * back. Each method that takes a caller tag checks isTagEnabled, where the master switch overrides
 * the per-tag map. In the plain level methods, the four stuff tags are reported but reach logcat
 * only when localLogEnabled is set. The *Local variants always print an enabled tag and let the
 * caller force reporting.
 */
package com.evtanix.ifind.tool.log;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;

import java.util.concurrent.ConcurrentHashMap;

public class Log {

    /**
     * Tag constants meant as the tag argument of the logging methods below, so that each can be
     * switched on by name in tagSwitches.
     */
    public static final String SPEED_TAG = "AM_Speed";

    public static final String DATA_REQ_TAG = "AM_DATA_REQ";

    public static final String DATA_REC_TAG = "AM_DATA_REC";

    public static final String WEBVIEW_TAG = "AM_WEBVIEW";

    public static final String REALDATA_TAG = "AM_REALDATA";

    public static final String HQ_TABLE_TAG = "AM_HQ_TABLE";

    public static final String JS_BUNDLE_TAG = "AM_JS_BUNDLE";

    public static final String F9_HUMMER_TAG = "AM_F9_HUMMER";

    public static final String VOICE_RADIO_TAG = "AM_VOICE_RADIO";

    public static final String BOND_TAG = "AM_BOND";

    public static final String HOME_PAGE_TAG = "AM_HOME_PAGE";

    public static final String VIDEO_TAG = "AM_VIDEO";

    public static final String CLIENT_URL_TAG = "AM_CLIENT_URL";

    public static final String UI_TAG = "AM_UI";

    public static final String PS_TAG = "AM_PS";

    public static final String SS_DATA_TAG = "SS_DATA";

    public static final String SG_SYNC_TAG = "SG_SYNC";

    public static final String MINIDATAHEAD_TAG = "AM_MINIDATAHEAD";

    public static final String DEBUG_DIALOG_TAG = "AM_DEBUGDIALOG_TAG";

    public static final String NEWS_TAG = "AM_NEWS";

    public static final String NEW_AUTH_TAG = "AM_NEW_AUTH";

    /**
     * Set during class initialisation from FLAG_DEBUGGABLE, forced to false if reading the
     * application info throws, and overwritten by setTestMode.
     */
    public static boolean debuggable;

    /**
     * Master switch: while true, isTagEnabled passes every tag, including empty ones and tags with
     * no entry in tagSwitches.
     */
    public static boolean logEnabled;

    public static final String DP_BID_TAG = "AM_DP_BID";

    public static final String WEITUO_TAG = "AM_WEITUO";

    public static final String NEW_USER_TAG = "NEW_USER";

    public static final String NET_TAG = "AM_NET";


    /**
     * These four tags are the ones isStuffTag matches; their output reaches logcat only when
     * localLogEnabled is also true.
     */
    public static final String STUFF_TEXT_DATA = "stuffTextData";

    public static final String STUFF_CTRL_DATA = "stuffCtrlData";

    public static final String STUFF_TABLE_DATA = "stuffTableData";

    public static final String STUFF_CURVE_DATA = "stuffCurveData";

    public static final String TIMEOUT_KEY = "timeout";
    public static final String LONG_REQUEST_KEY = "long_request";
    public static final String NET_CHANGE_KEY = "net_change";
    public static final String NO_ANSWER_KEY = "no_answer";
    public static final String CHANGER_SERVER_KEY = "changer_server";

    public static final String INFO_KEY = "info";

    public static final String THSDNS_KEY = "THSDNS";
    public static final String PUSH_KEY = "push";
    public static final String AUTH_TAG = "AM_AUTH";
    public static final String SELF_STOCK_KEY = "self_stock";

    public static final String CURVE_FENSHI_DAYS_KEY = "curve_fenshi_days";
    public static final String TTO_SEC_TAB_KEY = "tto_sec_tab";
    public static final String TTO_THIRD_TAB_KEY = "tto_third_tab";

    public static final String LOG_TAG = "AM_LOG";

    public static final String FRAME_TAG = "AM_FRAME";

    public static final String TRADE_TAG = "AM_TRADE";

    public static final String COMMUNICATION_TAG = "AM_COMMUNICATION";
    public static final String DATA_ARCHIVING_TAG = "AM_DATAARCHIVING";
    public static final String LOGIN_TAG = "AM_LOGIN";

    public static final String SEARCHER_TAG = "AM_SEARCHER";

    public static final String LOCATION_TAG = "LOCATION";

    public static final String MARKETTABLE_TAG = "AM_MARKETTABLE";

    public static final String SUBMARKET_TAG = "AM_SUBMARKET";

    public static final String DEVICE_FINGER_TAG = "AM_DEVICE_FINGER";

    public static final String PUSH_TAG = "AM_PUSH";

    public static final String CHARGE_TAG = "AM_CHARGE";

    public static final String CBAS_TAG = "AM_CBAS";

    public static final String HK_QS_SET_TAG = "HK_QS_SET";
    public static final String SYN_TAG = "AM_SYN";

    public static final String ADS_TAG = "AM_ADS";
    public static final String SETTING_TAG = "AM_SETTING";

    public static final String SHARE_TAG = "AM_SHARE";
    public static final String HAWKEYE_TAG = "AM_HAWKEYE";
    public static final String CURVE_TAG = "AM_CURVE";

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int TEN = 10;

    /**
     * Read only by logCommunication, which also requires logEnabled.
     */
    public static boolean communicationLogEnabled;
    public static boolean localLogEnabled;
    //通信框架速度打印开关
    public static boolean speedLogEnabled;
    public static boolean extraLogEnabled;
    /**
     * Open the feedback page after a crash that was intercepted; off unless a build or test turns
     * it on.
     */
    public static boolean feedbackEnabled;
    /**
     * Whether log lines may still be kept in memory for writing; the main activity turns it off when
     * it is destroyed.
     */
    public static boolean cacheEnabled = true;

    /**
     * Per-tag switches, consulted only while logEnabled is false. A concurrent map lets the debug
     * tools change entries while other threads log.
     */
    public static ConcurrentHashMap<String, Boolean> tagSwitches = new ConcurrentHashMap<>();

    public static void recordOperation(String type, int frameid, int instanceId, int packageId, String operate) {
    }

    static {
        try {
            // If the context lookup or the flags read throws, the catch leaves debuggable false
            // and logEnabled at its current value.
            ApplicationInfo info = HXCommonContext.getAppContext().getApplicationInfo();

            debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

            // The stored switch can only turn logging on here; a stored false keeps whatever value
            // logEnabled already has.
            boolean enable = SPUtils.getBooleanDefault("sp_name_log_switch", "sp_key_log_switch", false);
            if (enable) {
                logEnabled = true;
            }
        } catch (Exception e) {
            debuggable = false;
        }

        // Runs outside the try, so stored tags are loaded even when the lookup above failed.
        loadLogTags();
    }

    public static void setTestMode(boolean isTest) {
        debuggable = isTest;
    }

    public static void setLogEnabled(boolean isOpen) {
        logEnabled = isOpen;
    }

    /**
     * turnoff == 1, 开log
     */
    public static void enableLogByCode(int turnoff) {
        // Any value other than 1 leaves logEnabled as it is, so this method never turns logging
        // off.
        if (turnoff == 1) {
            logEnabled = true;
        }
    }

    public static void error(String tag, String msg) {
        // An enabled tag is always reported. For example, with logEnabled true, the tag
        // "stuffTextData" is reported but printed only if localLogEnabled is set, while "AM_UI" is
        // both reported and printed.
        if (isTagEnabled(tag)) {
            TagLogHelper.reportTagLog(tag, msg);
            if (isStuffTag(tag)) {
                if (localLogEnabled) {
                    android.util.Log.e(tag, msg);
                }
            } else {
                android.util.Log.e(tag, msg);
            }
        }
    }

    public static void errorLocal(String tag, String msg, boolean local) {
        // Printing ignores the stuff-tag rule: any enabled tag reaches logcat, even when
        // localLogEnabled is false.
        if (isTagEnabled(tag)) {
            android.util.Log.e(tag, msg);
        }

        // Reporting happens when the caller passes local, even for a disabled tag, or when the tag
        // is enabled and is not a stuff tag. So errorLocal("stuffTextData", m, false) with
        // logEnabled true prints without reporting.
        if (local || (isTagEnabled(tag) && !isStuffTag(tag))) {
            TagLogHelper.reportTagLog(tag, msg);
        }
    }

    public static void errorToDebugDialog(String msgErr) {
        // Checks only the master switch, not tagSwitches.
        if (logEnabled) {
            android.util.Log.e(DEBUG_DIALOG_TAG, msgErr);
        }
    }

    public static void logSpeed(int pageId, int protocolId, int instanceId, int opTypeId, String description) {
        // Needs only speedLogEnabled, not logEnabled. Arguments 1, 2, 3, 4, "load" give the
        // error-level line "1,2,3,4,load,<current millis>".
        if (speedLogEnabled) {
            android.util.Log.e(SPEED_TAG, new StringBuffer()
                    .append(pageId).append(",")
                    .append(protocolId).append(",")
                    .append(instanceId).append(",")
                    .append(opTypeId).append(",")
                    .append(description).append(",")
                    .append(System.currentTimeMillis()).toString());
        }
    }

    public static void errorWithInfo(String module, String tag, String info) {
        // The module is used as the tag, and the message is tag and info joined by the separator
        // literal, so the stuff-tag rules in error apply to module.
        error(module, tag + "——" + info);
    }

    public static void errorWithException(String tag, String msg, Exception ex) {
        // Prints only. Nothing goes to TagLogHelper, and stuff tags are not held back by
        // localLogEnabled.
        if (isTagEnabled(tag)) {
            android.util.Log.e(tag, msg, ex);
        }
    }

    public static void debug(String tag, String msg) {
        if (isTagEnabled(tag)) {
            TagLogHelper.reportTagLog(tag, msg);
            if (isStuffTag(tag)) {
                if (localLogEnabled) {
                    android.util.Log.d(tag, msg);
                }
            } else {
                android.util.Log.d(tag, msg);
            }
        }

    }

    public static void debugLocal(String tag, String msg, boolean local) {
        if (isTagEnabled(tag)) {
            android.util.Log.d(tag, msg);
        }

        if (local || (isTagEnabled(tag) && !isStuffTag(tag))) {
            TagLogHelper.reportTagLog(tag, msg);
        }
    }

    public static String getStackTraceText(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }

    public static void info(String tag, String msg) {
        if (isTagEnabled(tag)) {
            TagLogHelper.reportTagLog(tag, msg);
            if (isStuffTag(tag)) {
                if (localLogEnabled) {
                    android.util.Log.i(tag, msg);
                }
            } else {
                android.util.Log.i(tag, msg);
            }
        }

    }

    public static void infoLocal(String tag, String msg, boolean local) {
        if (isTagEnabled(tag)) {
            android.util.Log.i(tag, msg);
        }

        if (local || (isTagEnabled(tag) && !isStuffTag(tag))) {
            TagLogHelper.reportTagLog(tag, msg);
        }
    }

    public static boolean isEnabled() {
        return logEnabled;
    }

    public static boolean isAnyLogEnabled() {
        return logEnabled || extraLogEnabled;
    }

    private static boolean isTagEnabled(String tag) {
        if (logEnabled) {
            return true;
        }

        // With the master switch off, these fallbacks return false, so empty or unlisted tags stay
        // silent.
        if (TextUtils.isEmpty(tag) || !tagSwitches.containsKey(tag)) {
            return logEnabled;
        }

        Boolean enabled = tagSwitches.get(tag);
        // Covers an entry removed by another thread between containsKey and get.
        if (enabled == null) {
            return logEnabled;
        }

        return enabled;
    }

    private static boolean isStuffTag(String tag) {
        return STUFF_TEXT_DATA.equals(tag) || STUFF_CTRL_DATA.equals(tag) || STUFF_TABLE_DATA.equals(tag)
                || STUFF_CURVE_DATA.equals(tag);
    }

    public static void loadLogTags() {
        // The stored value is the list saveLogTags writes, for example "AM_NET,AM_UI,".
        // String.split drops the trailing empty piece, giving two entries.
        String tags = SPConfig.readString(HXCommonContext.getAppContext(), "sp_name_debug_tools", "sp_key_record_log_tags");
        if (tags != null) {
            // Entries are only added as true and never removed, so tags already in the map keep
            // their current switch value or are set to true. An empty stored string adds an empty
            // key, which isTagEnabled never matches.
            for (String t : tags.split(",")) {
                tagSwitches.put(t, true);
            }
        }
    }

    public static void printStackTrace(Throwable t) {
        if (logEnabled) {
            t.printStackTrace();
        }
    }

    public static void printToConsole(String outPrintln) {
        if (logEnabled) {
            System.out.println(outPrintln);
        }
    }

    public static void saveLogTags() {
        StringBuilder sb = new StringBuilder();
        // Only tags switched on are written, each followed by a comma; tags switched off simply
        // vanish from storage, which after a reload behaves the same as false.
        for (String key : tagSwitches.keySet()) {
            if (tagSwitches.get(key)) {
                sb.append(key).append(",");
            }
        }

        SPConfig.writeString(HXCommonContext.getAppContext(), "sp_name_debug_tools", "sp_key_record_log_tags", sb.toString());
    }

    public static void warn(String tag, String msg) {
        if (isTagEnabled(tag)) {
            TagLogHelper.reportTagLog(tag, msg);
            if (isStuffTag(tag)) {
                if (localLogEnabled) {
                    android.util.Log.w(tag, msg);
                }
            } else {
                android.util.Log.w(tag, msg);
            }
        }
    }

    public static void warnLocal(String tag, String msg, boolean local) {
        if (isTagEnabled(tag)) {
            android.util.Log.w(tag, msg);
        }

        if (local || (isTagEnabled(tag) && !isStuffTag(tag))) {
            TagLogHelper.reportTagLog(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (isTagEnabled(tag)) {
            TagLogHelper.reportTagLog(tag, msg);
            if (isStuffTag(tag)) {
                if (localLogEnabled) {
                    android.util.Log.v(tag, msg);
                }
            } else {
                android.util.Log.v(tag, msg);
            }
        }
    }

    public static void verboseLocal(String tag, String msg, boolean local) {
        if (isTagEnabled(tag)) {
            android.util.Log.v(tag, msg);
        }

        if (local || (isTagEnabled(tag) && !isStuffTag(tag))) {
            TagLogHelper.reportTagLog(tag, msg);
        }
    }

    public static void logCommunication(String content, char level) {
        // Both the master and the communication switch must be on. The level char picks the logcat
        // priority, and any char other than v, w, i or d, including 'e', logs at error level.
        if (logEnabled && communicationLogEnabled) {
            switch (level) {
                case 'v':
                    android.util.Log.v("CommunicationManager", content);
                    break;
                case 'w':
                    android.util.Log.w("CommunicationManager", content);
                    break;
                case 'i':
                    android.util.Log.i("CommunicationManager", content);
                    break;
                case 'd':
                    android.util.Log.d("CommunicationManager", content);
                    break;
                default:
                    android.util.Log.e("CommunicationManager", content);
            }
        }
    }

    public static void toggleLogEnabled() {
        logEnabled = !logEnabled;
    }

    public static void toggleSpeedLog() {
        speedLogEnabled = !speedLogEnabled;
    }

    /**
     * Short forms of info, debug, error, warn and verbose.
     */
    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * Like errorWithException but accepts any Throwable; it prints only and never reports to
     * TagLogHelper.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (isTagEnabled(tag)) {
            android.util.Log.e(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }
}
