package com.zenvivo.android.b2c.http.domain;

/**
 * 判断解析服务。
 * 可以在这里修改判断解析所需要的参数
 */

public interface THSDomainService {


    /**
     * 开启关闭域名解析功能
     *
     * @param enable 是否开启功能。默认为true，开启域名解析功能。
     */
    void setEnabled(boolean enable);

    /**
     * 设置用户ID
     *
     * @param userId 用户ID。
     */
    void setUserId(String userId);

    /**
     * 注册日志回调。
     *
     * @param logger 回调函数
     */
    void setLogger(ILogger logger);




    /**
     * 是否为测试模式，设置为true时会切换测试服
     *
     * @param enable 是否为测试模式
     */
    void setTestMode(boolean enable);

    /**
     * 获取需要的Host如果返回为null，则使用原始Host
     *
     * @param host 原始Host
     * @return 最优Host or null
     */
    String getOverrideHost(String host);

    /**
     * 获取替换Host后的URL，如果返回为null，则使用原始URL
     */
    String getOverrideURL(String url);

    /**
     * @param enabled log开关
     */
    void setLogEnabled(boolean enabled);
}
