/*
 * Declares what the network module offers to other code: buffering or sending a request tagged
 * with a handler code, mapping a URL, setting a module's status, clearing and refreshing the home
 * cache, reading the cookie, releasing resources and reaching the FunctionManager.
 */
package com.evtanix.inter;

import com.evtanix.app.FunctionManager;

/**
 * 网络模块对外监听函数
 *
 */
public interface NetModuleActionListener {



    void addRequestToBuffer(int handlerWhat, int arg, int delayMillis, String url);

    void sendRequest(int handlerWhat, int arg, int delayMillis, String url, boolean useCache, boolean useLogintoken, boolean flag);

    /**
     * 获取映射的地址
     *
     * @param url
     * @return
     */
    String getUrl(String url);


    void setStatus(int moduleId, int status);

    /**
     * 清除首页缓存
     */
    void clearCache();

    /**
     * 首页刷新
     */
    void refresh();


    /**
     * 获取cookie
     *
     * @return cookie
     */
    String getCookie();


    /**
     * 释放资源
     */
    void release();


    /**
     * 获取function 实例
     * @return
     */
    FunctionManager getFunctionManager();
}
