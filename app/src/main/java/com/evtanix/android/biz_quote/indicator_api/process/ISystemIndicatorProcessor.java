package com.evtanix.android.biz_quote.indicator_api.process;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;

/**
 * 指标管理器，下载包含名称，图形数据，颜色等
 */
public interface ISystemIndicatorProcessor {

    //跨屏多指标共享请求，折线图请求数据完成时回调
    void applyDataModel(CurveDataGraphModel dataGraph);
}
