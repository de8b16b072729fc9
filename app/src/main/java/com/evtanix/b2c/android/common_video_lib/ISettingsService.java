/*
 * Host-supplied source of configuration such as login state, channel, product id, session, cookie
 * and user agent. MediaLibManager keeps one implementation per business key and falls back to
 * DefaultSettingsService when none is registered.
 */
package com.evtanix.b2c.android.common_video_lib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 用来获取一些常用配置，该类实现由外部注入
 */
public interface ISettingsService {

    /**
     * Nullable: the default implementation returns an empty string, but other implementations may
     * return null.
     */
    @Nullable String getToken();

    /**
     * 是否是Debug版本
     */
    boolean isDebug();

    /**
     * 根据key获取一些布尔型的配置项
     *
     * @param key          配置的key
     * @param defaultValue 默认返回值
     */
    boolean getBooleanSetting(@NonNull String key, boolean defaultValue);

    /**
     * 获取渠道号标识
     */
    @NonNull String getChannel();

    /**
     * 获取产品号标识
     */
    @NonNull String getProductId();

    /**
     * 检查是否登录
     */
    boolean checkLogin(boolean checkCommonOnly);

    /**
     * 自定义分享渠道列表
     */
    @Nullable List<ShareInfo.ShareChannel> getShareChannels();

    /**
     * 获取当前App版本号
     */
    String getAppVersion();

    /**
     * 获取Cookie
     */
    String getCookie();

    /**
     * 获取当前时间
     */
    long getCurrentTime();

    /**
     * 获取宿主APP里使用的ServerIp
     */
    @Nullable String getServerIp();

    /**
     * 获取当前用户的sessionId
     */
    @Nullable String getSessionId();

    /**
     * Integer theme value with no range defined here; the default implementation returns 1.
     */
    int getTheme();

    /**
     * 获取用户代理字符串
     */
    String getUA();

    /**
     * 是否在登录状态
     */
    boolean isLogin();
}
