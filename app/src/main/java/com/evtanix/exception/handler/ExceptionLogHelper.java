/*
 * Collects the context attached to crash and exception uploads: static identity and device fields,
 * the per-crash record, a bounded list of recent user actions, and the choice of upload address.
 * recordBehavior appends actions that getBehaviorRecord later flattens newest-first into one
 * string, and both lock on the shared list. getUploadUrl rebuilds both addresses on every call and
 * stores the chosen one in selectedUrl, except on the test-run and emulator paths, which return
 * early. buildExtraInfo snapshots the calling thread and VM memory.
 */
package com.evtanix.exception.handler;

import android.app.ActivityManager;

import com.evtanix.app.URLParse;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.Log;

import java.util.ArrayList;

/**
 * 异常上传日志辅助类
 *
 */

public class ExceptionLogHelper {
    /**
     * log模块标识
     */
    public static final String MODULE_NAME = "exception";

    public static String userId = "";
    public static String sessionId = "";
    public static String PRODUCT_ID = "iFinD_gphone";//云指标智能终端
    public static String APP_VERSION = "AF037.08.211.1.1";
    public static String deviceId = "";//		设备唯一识别码
    public static String DEVICE_TYPE = "PHONE";//设备类型，如“PC”、“IPAD”、“IPHONE”、“ANDROID”
    public static String accountId = "";//当前登录账户
    public static String OS_VERSION_KEY = "ANDROID_VERSION";//设备的操作系统
    public static String clientVersion = "";//用户行为
    public static String channelId = "";//渠道ID
    public static String deviceImei = "";//设备Imei（机器型号）
    public static String networkType = "";//网络类型
    public static String carrierName = "";//运营商名称
    public static String osName = "";//机器操作系统

    public static String selectedUrl = "";

    public static String onlineUrl = "https://log-primary.example/upload/setandroid-log?";

    //测试地址
    public static String testUrl = "http://log-test.example/upload/setandroid-log?";


    /**
     * Values of the stored switch read in getUploadUrl; any stored value other than 0 or 1 is
     * handled like SWITCH_UNSET.
     */
    public static final int SWITCH_UNSET = -1, SWITCH_ONLINE = 0, SWITCH_TEST = 1;

    public static String cachedUrl;
    public static String uploadPath = "";
    public static String uploadTag = "";

    /**
     * 本次崩溃的记录，写入崩溃日志文件（见 DefaultExceptionHandler.saveLog）。
     */
    public static String fileNamePrefix = PRODUCT_ID;
    public static String crashTime = "";
    public static String phoneModel = "";
    public static String osVersion = "";
    public static String svnVersion = "";
    public static String exceptionName = "";
    public static String stackTrace = "";
    public static String serviceStatus = "";
    public static String extraInfo = "";

    /**
     * 用户行为
     */
    public static ArrayList<String> behaviorList;

    /**
     * 获取上传服务器地址
     *
     * @return 根据开关返回上传服务器地址
     */
    public static String getUploadUrl(String phoneModule) {
        String protocol;
        // URLParse.httpEnabled picks https, otherwise http; the chosen scheme replaces whatever
        // onlineUrl and testUrl held before this call.
        if (URLParse.httpEnabled) {
            protocol = "https://";
        } else {
            protocol = "http://";
        }
        onlineUrl = protocol + "log-mirror.example/upload/setandroid-log?";
        testUrl = protocol + "log-test.example/upload/setandroid-log?";
        // Automated monkey runs and Genymotion emulator models go to the test address without
        // updating selectedUrl.
        boolean isMonkey = ActivityManager.isUserAMonkey();
        if (isMonkey)//门神时，走测试地址
            return testUrl;
        if (null != phoneModule) {
            boolean isGenymotion = HexinUtils.isGenymotionModel(phoneModule);
            if (isGenymotion)//模拟器，走测试地址
                return testUrl;
        }
        //根据开关区分上传地址保存
        int switchType = SPConfig.readInt(HXCommonContext.getAppContext()
                , "sp_file_extral_setting", "sp_key_upload_server_address_switch_type", SWITCH_UNSET);
        // Enabled logging overrides the stored switch, so a stored 0 with logging on still yields
        // testUrl; with logging off, a stored 0 or an unset switch yields onlineUrl.
        boolean isLogEnable = Log.isEnabled();
        if (isLogEnable) {
            switchType = SWITCH_TEST;
        }
        switch (switchType) {
            case SWITCH_ONLINE://保存为线上使用地址
                selectedUrl = onlineUrl;
                break;
            case SWITCH_TEST://保存为测试使用地址
                selectedUrl = testUrl;
                break;
            case SWITCH_UNSET://开关未设置
            default: //如果是默认，那么就是线上日志地址
                if (isLogEnable)
                    selectedUrl = testUrl;
                else
                    selectedUrl = onlineUrl;
                break;
        }
        return selectedUrl;
    }

    private static int maxBehaviorCount = 50;

    public static String getBehaviorRecord() {
        String behavior = null;
        ArrayList<String> list = behaviorList;
        if (null != list) {
            // Locking the same list that recordBehavior locks keeps its size and indices stable
            // while it is read.
            synchronized (list) {
                // Walks from the last added entry back to the first and ends every entry with "#",
                // so a list [a, b] gives "b#a#"; a null or empty list gives "".
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (behavior != null) {
                        behavior = behavior + list.get(i) + "#";
                    } else {
                        behavior = list.get(i) + "#";
                    }
                }
            }
        }

        return behavior == null ? "" : behavior;
    }

    /**
     * 记录用户行为
     */

    public static void recordBehavior(String behavior) {
        // Double-checked lazy creation: the capacity is read once from the stored switch
        // switch_behavior_num, defaulting to 50, before the list exists.
        if (behaviorList == null) {
            synchronized (ExceptionLogHelper.class) {
                if (behaviorList == null) {// 默认50条
                    maxBehaviorCount = CodeSwitch.getStoredSwitchValue("switch_behavior_num", 50);
                    behaviorList = new ArrayList<String>(maxBehaviorCount);
                }
            }
        }
        synchronized (behaviorList) {
            // When full, the oldest entry at index 0 is dropped before appending, so with a limit
            // of 50 the list keeps the 50 most recent actions.
            if (behaviorList.size() == maxBehaviorCount) {
                behaviorList.remove(0);
            }
            behaviorList.add(behavior);
        }
    }

    /**
     * 崩溃时的附加信息：虚拟机内存和崩溃线程。
     */
    public static String buildExtraInfo() {
        // Memory figures are bytes as Runtime reports them, joined as key=value pairs separated by
        // ";", and the thread named is the one calling this method.
        Runtime runtime = Runtime.getRuntime();
        return "thread=" + Thread.currentThread().getName()
                + ";freeMemory=" + runtime.freeMemory()
                + ";totalMemory=" + runtime.totalMemory()
                + ";maxMemory=" + runtime.maxMemory();
    }
}
