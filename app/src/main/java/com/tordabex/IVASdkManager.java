package com.tordabex;

import org.json.JSONObject;

/**
 * 语音助手页面的代理：由{@link VASdkManager}转发事件和关闭请求
 */
public interface IVASdkManager {

    /**
     * 把事件发给助手页面
     *
     * @param pageType 目标页面类型
     */
    void sendEvent(JSONObject eventData, int pageType);

    /**
     * 关闭随处可用的助手入口
     */
    void closeAimeAnywhere();
}
