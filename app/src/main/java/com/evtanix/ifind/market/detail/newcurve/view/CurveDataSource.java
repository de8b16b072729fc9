package com.evtanix.ifind.market.detail.newcurve.view;

/**
 * Takes typed data queries by type code and accepts events for the curve view to act on.
 */
public interface CurveDataSource {

    /**
     * 获取数据
     *
     * @param type 数据类型
     */
    <T> T getData(int type);

    /**
     * 执行事件
     *
     * @param event 事件
     */
    void execute(CurveEvent event);
}
