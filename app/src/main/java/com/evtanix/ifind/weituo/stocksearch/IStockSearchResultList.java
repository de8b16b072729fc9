package com.evtanix.ifind.weituo.stocksearch;

import com.evtanix.ifind.tool.bean.param.EQParam;

/**
 * 各种股票搜索结果列表的页面接口
 */
public interface IStockSearchResultList {

    /**
     * 页面显示处理
     */
    void onForeground();

    /**
     * 页面退到后台处理
     */
    void onBackground();

    /**
     * 页面移除处理
     */
    void onRemove();

    /**
     * 解析运行参数
     */
    void parseRuntimeParam(EQParam param);

}
