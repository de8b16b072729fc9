package com.evtanix.android.biz_hangqing.dstx.interfaces;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 大事提醒presenter接口
 * <p>
 */

public interface IFenshiDstxPresenter {
    /**
     * 开始轮询
     */
    public void startPolling();

    /**
     * 停止轮询
     */
    public void stopPolling();

    /**
     * 刷新视图
     */
    public void refreshView();

    /**
     * 设置股票
     *
     * @param stockInfo
     */
    public void setStockInfo(EQBasicStockInfo stockInfo);

    /**
     * 请求数据
     */
    public void requestData();

    /**
     * 显示或隐藏大事提醒
     *
     * @param show
     */
    public void showDstx(boolean show);
}
