package com.evtanix.interfacemoudle.proxy.callback;

import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;

import java.util.List;
import java.util.Map;

/**
 *      权限接口
 */

public interface HXAuthorManagerInterface {

    /**
     * 根据权限key值，获取对应的权限
     *
     * @param key
     * @param authListener
     * @return
     */
    Map<String, Object> getAuth(String key, AuthListener authListener);

    /**
     * 授权功能（需要接收回调）
     *
     * @param key 权限类型
     * @param forceRefresh 是否刷新服务
     * @param listener
     * @param forceLogin 是否要强制登陆
     * @param isStrictUrl 是否需要严格模式
     *
     * @return
     */
    Map<String, Object> authorize(String key, boolean forceRefresh, AuthListener listener, boolean forceLogin, boolean isStrictUrl);

    /**
     * 授权获取缓存API接口
     * @param key 权限
     * @param forceRefresh 是否刷新服务
     * @param listener 权限返回的监听
     * @param isStrictUrl 是否需要严格模式
     * @return
     */
    public Map<String, Object> authorizeCached(String key, boolean forceRefresh, AuthListener listener, boolean isStrictUrl);

    /**
     * 获得所有的权限名
     *
     * @return
     */
    public List<String> getAuthorNames();

}
