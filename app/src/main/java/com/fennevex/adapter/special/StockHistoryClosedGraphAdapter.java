/*
 * Builds the historical closing-price line the same way as the plain dot-to-line adapter and only
 * swaps in StockHistroyClosedGraphStrategy for drawing. createStrategy stores that strategy in the
 * inherited field and returns it, unless PatchProxy reports a supported result to return instead.
 */
package com.fennevex.adapter.special;

import com.fennevex.adapter.DotToLineAdapter;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.special.StockHistroyClosedGraphStrategy;
import com.fennevex.model.imp.group.LineModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能描述:历史收盘走势图的适配器，与普通线图的区别只在绘制策略
 */
public class StockHistoryClosedGraphAdapter extends DotToLineAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public GraphStrategyImp<LineModel> createStrategy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111858, new Class[0], GraphStrategyImp.class);
        if (result.isSupported) {
            return (GraphStrategyImp) result.result;
        }
        strategy = new StockHistroyClosedGraphStrategy();
        return strategy;
    }
}
