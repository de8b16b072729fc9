package com.evtanix.android.biz_hangqing.dstx.interfaces;

import com.evtanix.android.biz_hangqing.dstx.data.FenshiDstxData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

/**
 * 大事提醒model接口
 */

public interface IFenshiDstxModel {
    /**
     * 开启轮询
     */
    public void startPolling();

    /**
     * 停止轮询
     */
    public void stopPolling();

    /**
     * 向服务器请求数据
     */
    public void requestData();

    /**
     * 获取数据
     *
     * @return
     */
    public List<FenshiDstxData> getDstxList();

    /**
     * 设置股票
     *
     * @param stockInfo
     */
    public void setStockInfo(EQBasicStockInfo stockInfo);

    /**
     * 设置组件是否可见
     *
     * @param visible
     */
    public void setDstxVisible(boolean visible);

    /**
     * 滚动字幕数据
     *
     * @return
     */
    public List<String> getScrollTexts();
}
