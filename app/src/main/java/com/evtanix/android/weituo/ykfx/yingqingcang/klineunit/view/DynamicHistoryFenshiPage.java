/*
 * A history intraday page variant built on HistoryFenshiPage for hiding technical indicators.
 * Detaching from the window is overridden to do nothing. Switching the indicator display resets
 * the unit weights to HIDE_TECH_WEIGHTS, and only does so while the page's units are in place.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.klineunit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.HistoryFenshiPage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类描述：隐藏技术指标用的分时页
 */
public class DynamicHistoryFenshiPage extends HistoryFenshiPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DynamicHistoryFenshiPage(Context context) {
        super(context);
    }

    public DynamicHistoryFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void handleWhenDetachedFromWindow() {
        // 空实现，分离窗口时不做处理
    }

    /**
     * 切换技术指标显示，重置各单元权重
     */
    @Override
    public void changeTechListShow() {
        // Weights are reset only when the technical unit, the intraday unit and curveViewGroup all
        // exist and both units are children of curveViewGroup; in every other case the call
        // returns without changing the layout.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46196, new Class[0], Void.TYPE).isSupported || techUnit == null || fenshiUnit == null || curveViewGroup == null || curveViewGroup.getChildIndex(fenshiUnit) < 0 || curveViewGroup.getChildIndex(techUnit) < 0) {
            return;
        }
        resetUnitParamWeight(com.evtanix.ifind.tool.constants.EQConstants.density, HIDE_TECH_WEIGHTS, 8);
    }
}
