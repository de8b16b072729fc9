package com.evtanix.interfacemoudle.proxy.callback.browser;

/**
 * web数据加载完毕后，通知jar-service刷新按钮
 */
public interface WebTitleButtonUpdateListener {
    /**
     * 刷新标题按钮
     * @param buttonID
     */
    void updateTitleButton(String buttonID);

    /**
     * 发送网页统计
     * @param status
     */
    void sendWebStat(String status);
}
