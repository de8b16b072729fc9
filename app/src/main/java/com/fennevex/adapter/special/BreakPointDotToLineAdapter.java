/*
 * Extends DotToLineAdapter so the model carries break point settings and is drawn by
 * BreakPointDotToLineStrategy.
 */
package com.fennevex.adapter.special;

import android.content.Context;

import com.fennevex.adapter.DotToLineAdapter;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.special.BreakPointDotToLineStrategy;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.param.DotToLineStrategyParam;
import com.fennevex.model.param.IStrategyParamsImp;

public class BreakPointDotToLineAdapter extends DotToLineAdapter {
    @Override
    public void applyParams(IStrategyParamsImp p) {
        // Base settings are applied first; the single break point index, the index list and the
        // start-from-zero flag are copied only when the params are DotToLineStrategyParam.
        super.applyParams(p);

        if (p instanceof DotToLineStrategyParam) {
            DotToLineStrategyParam params = (DotToLineStrategyParam) p;

            model.setBreakPointIndex(params.getBreakPointIndex());
            ((LineModel) model).setBreakPointIndexes(params.getBreakPointIndexs());
            model.setBreakPointStartFromZero(params.isBreakPointStartFromZero());
        }
    }

    @Override
    public GraphStrategyImp<LineModel> createStrategy(Context context) {
        strategy = new BreakPointDotToLineStrategy();

        // The strategy gets the Context before it is returned, and it is also kept in the
        // inherited strategy field.
        strategy.setContext(context);

        return strategy;
    }
}
