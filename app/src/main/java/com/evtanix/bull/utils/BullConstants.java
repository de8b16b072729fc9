/*
 * Collects shared constants for the bundle plugin system: load states, result codes, request
 * intervals, storage keys, file and directory names, intent extras and actions, object bridge
 * action keys and mode values. It holds no state and no methods. Nested interfaces group related
 * values, and their fields are implicitly public static final.
 */
package com.evtanix.bull.utils;

import java.io.File;

public class BullConstants {

    
    //Plugin加载状态
    public final static int STATE_DEFAULT = 0;
    public final static int STATE_ACTIVE = 1;
    
    /**
     * INVALID_VALUE is -1, distinct from STATE_DEFAULT 0 and STATE_ACTIVE 1.
     */
    public final static int INVALID_VALUE = -1;

    public interface OnBundleLoaderResultCode {
        public static final int RESULT_CODE_1 = 1;
        public static final int RESULT_CODE_2 = 2;
        public static final int RESULT_CODE_3 = 3;
    }

    public interface RequestGap {
        /**
         * 6*60*60*1000 = 21,600,000 ms (6 hours). It is computed in int arithmetic, well within
         * range, before widening to long; the short interval is 18,000,000 ms (5 hours).
         */
        public static final long REQUEST_INTERVAL_LONG = 6 * 60 * 60 * 1000;
        public static final long REQUEST_INTERVAL_SHORT = 5 * 60 * 60 * 1000;
    }

    //sp
    public interface SPName {
        public static final String LAST_REQUEST_TIME_KEY = "last_request_time";
    }

    public interface SPKEY {
        public static final String LAST_REQUEST_KEY = "bundle_config_file_last_request";
    }

    public interface ServiceAction {
        public static final int SERVICE_ACTION_1 = 1;
        public static final int SERVICE_ACTION_3 = 3;
        public static final int SERVICE_ACTION_4 = 4;
        public static final int SERVICE_ACTION_5 = 5;
    }

    /**
     * Equals BUNDLES_CONFIG_FILE plus STATUS_SUFFIX ("bundles.config" + ".status"), though it is
     * written as a literal rather than built from them.
     */
    public static final String BUNDLES_CONFIG_STATUS = "bundles.config.status";
    
    
    /**
     * 启动来源
     */
    public static final String EXTRA_FROM = "extra.from";


    /**
     * The location of dex file in $APK
     */
    public static final String SDK_DEX_DIR = "sdkdex";


    /**
     * The location of so file in $APK
     */
    public static final String SDK_LIB_DIR = "sdklib";
	
	public static final String BUNDLES_DIR = "bundles";
	
    public static final String BUNDLES_CONFIG_FILE = "bundles.config";
    
    public static final String BUNDLES_CONFIG_TEMP_FILE = "bundles_config.temp";
    
    public static final String STATUS_SUFFIX = ".status";

    public static final String APK_SUFFIX = ".apk";

    /**
     * Joined with File.separator, so on Android this yields "bundles/current"; the backup
     * directory below follows the same pattern.
     */
    public static final String BUNDLE_CURRENT_DIR = BUNDLES_DIR
            + File.separator + "current";

    public static final String BUNDLE_BACKUP_DIR = BUNDLES_DIR
            + File.separator + "backup";

    /**
     * 多插件 dex文件路径
     */
    public final static String EXTRA_DEX_PATH = "extra.dex.path";

    public final static String EXTRA_CLASS = "extra.class";

    public final static String EXTRA_PACKAGE = "extra.package";

    public final static String EXTRA_DL_INTENT = "extra.dlintent";

    public final static String EXTRA_ACTION = "extra.action";

    public final static String EXTRA_BUNDLE_ID = "extra.bundle.id";

    public final static String ACTION_LAUNCH_PLUGIN = "action.launch_plugin";

    /**
     * Both proxy actions share the com.ryg.dynamicload package prefix of the DLIntent type used by
     * the bundle manager interface.
     */
    public final static String ACTION_PROXY_ACTIVITY_VIEW = "com.ryg.dynamicload.proxy.activity.VIEW";

    public final static String ACTION_PROXY_FRAGMENT_ACTIVITY_VIEW = "com.ryg.dynamicload.proxy.fragmentactivity.VIEW";

    public interface ActivityAction {
        public final static String ACTION_BULL_ACTIVITY_START = "bull_activity_start";
    }

    /**
     * These keys are separate from the ACTION_ constants declared inside individual plugin
     * interfaces, such as the shortcut or recognition ones.
     */
    public interface ObjectBridgeAction {
        public final static String ACTION_WEIXIN_SHARE = "action_weixin_share";
        public final static String ACTION_BAIDU_LOC = "action_baidu_loc";
        public final static String ACTION_HEXIN_CBAS = "action_hexin_cbas";
        public final static String ACTION_TRADE_SERVICE = "action_trade_service";
        public final static String ACTION_USERBEHAVIOR_SAVE = "action_userbehavior_save";
        public final static String ACTION_KAIHU_BACK_WEITUO = "action_kaihu_back_weituo";
    }


    public interface ExecuteActionResult {
        int EXECUTE_RESULT_0 = 0;
        int EXECUTE_RESULT_1 = 1;
        int EXECUTE_RESULT_2 = 2;
        int EXECUTE_RESULT_3 = 3;
    }


    public interface ActionType {
        int ACTION_TYPE_1 = 1;
        int ACTION_TYPE_2 = 2;
    }

    public interface BullBundleLaunchMode {
        int LAUNCH_MODE_0 = 0;
        int LAUNCH_MODE_1 = 1;
    }

    public interface BullBundleTipType {

        /**
         * Tip types are strings, not ints, so compare them with equals rather than ==.
         */
        String TIP_TYPE_0 = "0";
        String TIP_TYPE_1 = "1";
        String TIP_TYPE_2 = "2";
    }

    public interface BullBundleUpdateMode {

        int UPDATE_MODE_0 = 0;
        int UPDATE_MODE_1 = 1;
    }

    /**
     * Lowercase literal, so a case-sensitive equals matches only an identical lowercase string.
     */
    public static final String MANUFACTURER_SAMSUNG = "samsung";

    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

}
