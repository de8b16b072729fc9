/*
 * Error codes for the offline package flow, each a shared ErrorCode constant pairing a number with
 * a Chinese message. Codes 101 to 108 cover unzip, download, checksum, memory and program lookup
 * failures. Codes 201 to 206 cover initialization, the update API, decryption key setup, assets
 * config, file decryption and layout loading. SUCCESS_CODE 200 is a plain int, not an ErrorCode.
 */
package com.zenvivo.android.b2c.falcon.version.common;

import com.zenvivo.android.b2c.falcon.version.bean.ErrorCode;

/**
 * 错误码定义
 *
 */
public final class FalconVersionError {

    /**
     *  解压资源缓存失败
     */
    public static final ErrorCode LOCAL_UNZIP_FAILED = new ErrorCode(101, "本地资源解压失败");

    /**
     *  下载出错
     */
    public static final ErrorCode DOWNLOAD_PACKAGE_ERROR = new ErrorCode(102, "下载资源包出错");

    /**
     *  下载完成的包校验失败
     */
    public static final ErrorCode MD5_CHECK_ERROR = new ErrorCode(103, "下载安装资源包md5值验证出错");

    /**
     *  下载缓存解压失败
     */
    public static final ErrorCode DOWNLOAD_UNZIP_FAILED = new ErrorCode(104, "下载资源解压失败");

    /**
     * 内存空间不足
     */
    public static final ErrorCode OUT_OF_MEMORY = new ErrorCode(105, "内存空间不足");

    /**
     * 资源解压失败
     */
    public static final ErrorCode RESOURCE_UNZIP_FAILED = new ErrorCode(106, "资源解压失败");

    /**
     * Its message says the program is absent from the configuration.
     */
    public static final ErrorCode APP_NOT_CONFIGURED = new ErrorCode(107, "配置中不存在该程序");

    /**
     * Its message says the version has expired and is being updated.
     */
    public static final ErrorCode APP_VERSION_EXPIRED = new ErrorCode(108, "小程序版本已过期,正在更新");

    /**
     * 初始化失败
     */
    public static final ErrorCode INIT_FAILED = new ErrorCode(201, "初始化失败，后续资源无法读取");

    /**
     * 更新资源接口失败
     */
    public static final ErrorCode UPDATE_API_FAILED = new ErrorCode(202, "更新资源接口失败");

    /**
     * Codes 203 to 206 continue the 2xx series after INIT_FAILED and UPDATE_API_FAILED.
     */
    public static final ErrorCode DECRYPT_KEY_INIT_FAILED = new ErrorCode(203, "初始化解密密钥失败");

    public static final ErrorCode ASSETS_CONFIG_READ_ERROR = new ErrorCode(204, "读取assets配置文件出错");

    public static final ErrorCode FILE_DECRYPT_FAILED = new ErrorCode(205, "文件解密失败");

    public static final ErrorCode LAYOUT_LOAD_FAILED = new ErrorCode(206, "布局加载失败，请重新加载");

    /**
     * 成功的返回code
     */
    public static final int SUCCESS_CODE = 200;

    /**
     * Private constructor, because the class only holds constants.
     */
    private FalconVersionError() {

    }

}
