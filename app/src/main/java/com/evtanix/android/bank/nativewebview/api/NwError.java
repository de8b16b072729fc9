/*
 * Holds the error codes the offline H5 module reports: one plain int for other errors, and
 * ErrorCode constants that pair a number with a Chinese message. Codes 101 to 104 cover unzipping
 * assets, downloading, MD5 checks and unzipping downloads. Codes 201 to 205 cover init, the update
 * request, key setup, reading the assets config and file decryption.
 */
package com.evtanix.android.bank.nativewebview.api;

import com.evtanix.android.bank.nativewebview.bean.ErrorCode;

/**
 * <p>Description: H5离线化出现的异常类型</p>
 */

public final class NwError {

    /**
     * 其他错误
     */
    public static final int NW_OTHER_ERROR = 200;

    /**
     * 本地assets压缩解压失败
     */
    public static final ErrorCode UNZIP_ASSETS_ERROR = new ErrorCode(101, "本地资源解压失败");

    /**
     * 下载压缩包失败
     */
    public static final ErrorCode DOWNLOAD_ERROR = new ErrorCode(102, "下载资源包出错");

    /**
     * md5 校验失败
     */
    public static final ErrorCode MATCH_MD5_ERROR = new ErrorCode(103, "下载安装资源包md5值验证出错");

    /**
     * 下载后，解压失败
     */
    public static final ErrorCode UNZIP_DOWNLOAD_ERROR = new ErrorCode(104, "下载资源解压失败");

    /**
     * 初始化失败，后续资源无法读取
     */
    public static final ErrorCode INIT_ERROR = new ErrorCode(201, "初始化失败，后续资源无法读取");

    /**
     * 更新接口失败
     */
    public static final ErrorCode UPDATE_REQUEST_ERROR = new ErrorCode(202, "更新资源接口失败");

    /**
     * 解密密钥失败
     */
    public static final ErrorCode INIT_AES_KEY_ERROR = new ErrorCode(203, "初始化解密密钥失败");

    /**
     * assets配置文件读取失败
     */
    public static final ErrorCode LOAD_ASSETS_CONFIG_ERROR = new ErrorCode(204, "读取assets配置文件出错");

    /**
     * h5文件解密失败
     */
    public static final ErrorCode DECODE_ERROR = new ErrorCode(205, "文件解密失败");

    /**
     * Private, so the class cannot be instantiated from outside and serves only as a constants
     * holder.
     */
    private NwError() {
    }
}
