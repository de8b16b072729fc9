/*
 * Hosts the financial detail screen in an AbstractPage: it inflates the layout, sets up the top
 * tab bar and forwards removal and runtime parameters to the embedded FinancialDetailView.
 * setParam puts the tab bar into the parameter under key 223 before the view parses it, so
 * onContentViewCreated must have run first or a null tab bar is passed.
 */
package com.evtanix.ifind.market.detail.financial.page;

import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.ifind.AbstractPage;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 财务页面，基于 AbstractPage 页面。想使用 AbstractPage 容器请参考此写法
 */
public class FinancialDetailPage extends AbstractPage {
    private static final String TAG = "FinancialDetailPage";
    private QMUITabSegment tabSegment;
    /**
     * 如果你继承 AbstractPage 时，需要手动添加 Component
     */
    private FinancialDetailView detailView;
    @Override
    public int getLayoutResId() {
        return R.layout.market_layout_financial_detail;
    }

    @Override
    public void onContentViewCreated(@NonNull View contentView) {
        // The tab bar must exist in the layout; the indicator then uses a fixed dimension width
        // instead of matching each tab's text.
        tabSegment = (QMUITabSegment) contentView.findViewById(R.id.top_tabSegment);
        tabSegment.setIndicatorWidthAdjustContent(false);
        tabSegment.setIndicatorWidth(getResources().getDimensionPixelOffset(R.dimen.global_69dp));

        detailView = contentView.findViewById(R.id.view_financial_detail);
    }

    @Override
    public void onRemove() {
        // The view is not removed by the page automatically; skipping this leaves its manager's
        // request running.
        super.onRemove();
        // Component.onRemove() 你需要手动调用，不要忘哦！！！
        detailView.onRemove();
    }

    @Override
    public void setParam(EQParam param) {
        super.setParam(param);
        // 财务顶部导航 tabSegment 注入到 param 中，并传递给下面那个 Component 处理
        param.setValue(223, tabSegment);
        // The view reads key 222 as the config id, 223 as this tab bar and 171 as a starting
        // period index.
        detailView.parseRuntimeParam(param);


    }

}
