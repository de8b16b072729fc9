/*
 * Draws K-line data the way KLineAdapter does, but places flat data at mid-height and hands
 * drawing to BoolGraphStrategy.
 */
package com.fennevex.adapter.special;

import com.fennevex.adapter.KLineAdapter;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.special.BoolGraphStrategy;
import com.fennevex.model.imp.group.KLineModel;

/**
 * 买卖点线图
 * 最大值与最小值相等时，坐标取中间位置
 */
public class BoolGraphAdapter extends KLineAdapter {
    @Override
    public double normalize(double value, double dist) {
        if (maxValue == minValue) {

            // 0.5 puts every point at half height when max equals min, instead of the base value
            // 0.
            return 0.5f;
        }

        return super.normalize(value, dist);
    }

    @Override
    public GraphStrategyImp<KLineModel> createStrategy() {
        strategy = new BoolGraphStrategy();

        return strategy;
    }
}
