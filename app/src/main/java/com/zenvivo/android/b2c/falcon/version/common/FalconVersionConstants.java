/*
 * Shared constants for the offline package code: a log tag, file and directory names for temporary
 * and installed packages, separators, package states, update types, string tokens and preference
 * keys. The private constructor keeps the class from being instantiated.
 */
package com.zenvivo.android.b2c.falcon.version.common;

/**
 * 描述：常量定义
 *
 */
public final class FalconVersionConstants {

    /**
     * LOG 统一TAG
     */
    public static final String LOG_TAG = "FalconOfflinePackage";

    /**
     * 包相关字段
     * 缓存下载的临时包
     */
    public static final String TEMP_PKG_DIR = "falcon_app_pkg_temp";

    /**
     * Name of the temporary package file, the file-level counterpart of TEMP_PKG_DIR.
     */
    public static final String TEMP_PKG_FILE = "falcon_app_tmp.pkg";

    /**
     * Temporary config file name, kept distinct from CONFIG_FILE so temporary and installed config
     * never share a file.
     */
    public static final String TEMP_CONFIG_FILE = "falconAppTmpConfig.dat";

    /**
     * 包相关字段
     * 已经解压和安装的资源包
     */
    public static final String CONFIG_FILE = "FalconAppConfig.dat";

    /**
     * Directory name for installed packages, the counterpart of TEMP_PKG_DIR.
     */
    public static final String PKG_DIR = "falcon_app_pkg";

    /**
     * 资源包地址信息
     */
    public static final String ALL_BIZ_SEPARATOR = "|biz_name_all|";

    public static final String UNZIP_ALL_BIZ_KEY = "unzip_all_biz";

    /**
     * BUSSINESS 资源包状态信息
     */
    public static final int STATE_READY = 1;

    /**
     * The three states use the distinct values 1, 2 and 3, so each state is identified by its
     * integer alone.
     */
    public static final int STATE_LOADING = 2;

    public static final int STATE_DONE = 3;

    /**
     * BUSSINESS 定义的两种类型 强制更新 和 询问更新
     */
    public static final String BUSINESS_FORCE = "business_force";

    public static final String BUSINESS_CONFIRM = "business_confirm";

    /**
     * 预加载类型
     */
    public static final String PRELOAD_TYPE = "preload";

    /**
     * 无效的数值
     */
    public static final int INVALID_VALUE = -1;

    /**
     * 字符串常量
     */
    public static final String WILDCARD = "*";

    public static final String PIPE_SEPARATOR = "|";

    public static final String DASH_SEPARATOR = "-";

    public static final String AMPERSAND = "&";

    public static final String EQUALS_SIGN = "=";

    public static final String EMPTY_STRING = "";

    public static final String NULL_STRING = "null";

    public static final String QUESTION_MARK = "?";

    /**
     * Upper bound for progress values.
     */
    public static final int MAX_PROGRESS = 100;

    /**
     * 请求策略 SHAREPREFERENCE 字段
     */
    public static final String REQUEST_POLICY_SP_NAME = "SP_NAME_FALCON_REQUEST_POLICY";

    /**
     * Prefix for interval keys stored under REQUEST_POLICY_SP_NAME; a suffix is appended to form
     * the full key.
     */
    public static final String REQUEST_INTERVAL_KEY_PREFIX = "SP_KEY_FALCON_REQUEST_INTERVAL_";

    /**
     *  不用设置实例
     */
    private FalconVersionConstants(){}
}
