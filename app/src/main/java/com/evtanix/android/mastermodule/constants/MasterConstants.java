/*
 * Holds the shared string constants of the master module. These are the log tag and separator that
 * MasterModuleLog joins into each message, error texts for calls made out of order, log level
 * codes, an init key and the key names of configuration entries. All values are compile-time
 * strings, so callers compare or pass them as text.
 */
package com.evtanix.android.mastermodule.constants;

/**
 * 程序常量字段类
 */

public class MasterConstants {
    /**
     * The single android.util.Log tag used by every MasterModuleLog method that writes through
     * Log. The caller's own tag is moved into the message text instead.
     */
    public static final String TAG = "MASTER";

    /**
     * Placed between the caller's tag and the message. For example, tag "Init" and message "ok"
     * are logged as "Init——ok" under TAG.
     */
    public static final String SEPARATOR = "——";

    /**
     * Error texts that describe calls made before the module is initialized, with a null context,
     * or before the library has loaded.
     */
    public static class MSG {
        public static final String JNI_NOT_INITIALIZED_MSG = "when sending jni request, master module has not init!";
        public static final String CLOSE_NOT_INITIALIZED_MSG = "when closing master module, master module has not init!";
        public static final String CONFIG_NOT_INITIALIZED_MSG = "when notifying config changed, master module has not init!";
        public static final String CONTEXT_NULL_MSG = "When use library, context must not be null!";
        public static final String LIBRARY_NOT_LOADED_MSG = "When init master module, library has not load success!";
    }

    /**
     * Levels are kept as the strings "0" to "6" rather than numbers, so they must be compared as
     * text, not numerically.
     */
    public static class Log {
        public static final String LEVEL_0 = "0";
        public static final String LEVEL_1 = "1";
        public static final String LEVEL_2 = "2";
        public static final String LEVEL_3 = "3";
        public static final String LEVEL_4 = "4";
        public static final String LEVEL_5 = "5";
        public static final String LEVEL_6 = "6";
    }

    public static final String INIT_KEY = "master_module_init";

    /**
     * The empty string, shared as a named constant.
     */
    public static final String EMPTY = "";

    /**
     * Key names for configuration entries. They are case-sensitive and mixed in style, e.g.
     * "Userid", "PwdMd5" and "IMEI", so callers should use these constants rather than retype the
     * keys.
     */
    public static class Config {
        public static final String DATA_KEY = "data";
        public static final String GET_ACTION = "get";
        public static final String CONFIG_FILE_PATH = "ConfigFilePath";
        public static final String SYS_BOOT_TIME = "SysBootTime";
        public static final String COMMON_FONT_HEIGHT = "CommonFontHeight";
        public static final String APPLET_VERSION = "AppletVersion";
        public static final String IMEI = "IMEI";
        public static final String IMSI = "IMSI";
        public static final String MAC = "Mac";
        public static final String SYS_VER = "SysVer";
        public static final String FUN_CLIENT_SUPPORT = "FunClientSupport";
        public static final String PROG_ID = "Progid";
        public static final String MOBILE_SERVER = "MobileServer";
        public static final String ACCOUNT = "Account";
        public static final String PHONE = "Phone";
        public static final String UDID = "UDID";
        public static final String APP = "App";
        public static final String USER_ID = "Userid";
        public static final String PWD_MD5 = "PwdMd5";
        public static final String SESSION_ID = "SessionId";
        public static final String CLIENT_IP = "ClientIp";
        public static final String LOG_LEVEL = "LogLevel";
        public static final String RELOAD_LUA = "ReloadLua";
        public static final String WTZL_FUN_CLIENT_SUPPORT = "WTZLFunClientSupport";
        public static final String NET_TYPE="NetType";
        public static final String MOBILE_TYPE="MobileType";
    }
}
