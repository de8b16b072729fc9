package com.evtanix.android.biz_quote.indicator_api.process;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

/**
 * 指标管理器，下载包含名称，图形数据，颜色等
 */
public interface IFormulaIndicatorProcessor {

    /**
     * 指标请求
     *
     * @param name        指标名称
     * @param selectedIdx 选中的索引，用于确保高亮指标
     */
    void onFormulaRefresh(String name, String code, int selectedIdx);

    /**
     * 刷新图形
     *
     * @param curve     曲线数据
     * @param isSilence 是否需要加载图形动画,静默刷新不做动画处理
     */
    void onFormulaCurve(CurveObj curve, boolean isSilence);

    /**
     * No-argument overload, distinct from the three-argument request above.
     */
    void onFormulaRefresh();
}
