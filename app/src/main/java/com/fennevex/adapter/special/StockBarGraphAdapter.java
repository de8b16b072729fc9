/*
 * Turns an array of values into bar points for a stock bar chart. buildModel sets the bar type and
 * colors from StockBarGraphParams on a StockBarGraphModel. buildPoints turns each value into a
 * LinePointModel holding its share of the value range and its color. scaleToHeight later
 * multiplies that share by a pixel height. createModel and createStrategy supply the model type
 * and StockBarGraphStrategy. Each overridden method first asks PatchProxy, and when the call is
 * supported it returns that result instead of running its body.
 */
package com.fennevex.adapter.special;

import com.fennevex.adapter.DotToLineAdapter;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.special.StockBarGraphStrategy;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.group.special.StockBarGraphModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.fennevex.model.param.IStrategyParamsImp;
import com.fennevex.model.param.special.StockBarGraphParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:股票柱图的适配器
 */
public class StockBarGraphAdapter extends DotToLineAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分类柱子的颜色
     */
    private int[] barColors;

    /**
     * Each value i becomes point i, and its Y share is values[i] divided by maxValue - minValue.
     * With min 10, max 30 and value 25, the share is 25 / 20 = 1.25.
     */
    @Override
    public void buildPoints(GraphOrientation graphType) {
        if (PatchProxy.proxy(new Object[]{graphType}, this, changeQuickRedirect, false, 111856, new Class[]{GraphOrientation.class}, Void.TYPE).isSupported) {
            return;
        }

        List<LinePointModel> points = new ArrayList<LinePointModel>();
        double temp = maxValue - minValue;
        // A range of zero or less, as when all values are equal, is replaced by 1 so the division
        // below never divides by zero.
        if (temp <= 0.0) {
            temp = 1;
        }
        for (int i = 0; i < values.length; i++) {
            LinePointModel pointS = new LinePointModel();
            // Integer.MAX_VALUE in the double array marks a missing value; such points get no
            // value or color and are only flagged to be skipped when drawn.
            if (values[i] != Integer.MAX_VALUE) {
                // Every drawn point gets the same raw X of 1.
                pointS.setXCoordinateRaw(1);

                pointS.setYValuePercent((float) ((values[i]) / temp));
                pointS.setValue((float) values[i]);
                // Colors apply by index. With three colors and five values, points 0 to 2 take
                // barColors and points 3 and 4 fall back to the model color.
                if (barColors != null && barColors.length > i) {
                    pointS.setColor(barColors[i]);
                } else {
                    //设置柱子的颜色
                    pointS.setColor(model.getColor());
                }
            } else {
                pointS.setNeedSkip(true);
            }
            // Skipped points are still added so that indexes in the list keep matching indexes in
            // values.
            points.add(pointS);
            // When minIndex equals maxIndex the same point is marked as both minimum and maximum.
            if (minIndex == i) {
                //对当前值为最小值的点做下标记
                model.getPointMaxMin().setMin(pointS, i);
            }
            if (maxIndex == i) {
                //对当前值为最大值的点做下标记
                model.getPointMaxMin().setMax(pointS, i);
            }
        }
        model.setPoints(points);

    }

    /**
     * Supplies the StockBarGraphModel that buildModel casts to; returning another LineModel type
     * would make those casts fail.
     */
    @Override
    public LineModel createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111854, new Class[0], LineModel.class);
        if (result.isSupported) {
            return (LineModel) result.result;
        }
        return new StockBarGraphModel();
    }

    @Override
    public LineModel buildModel(IStrategyParamsImp iStrategyParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iStrategyParams}, this, changeQuickRedirect, false, 111855, new Class[]{IStrategyParamsImp.class}, LineModel.class);
        if (result.isSupported) {
            return (LineModel) result.result;
        }

        // The base build runs first, and the casts below assume model was produced by createModel.
        super.buildModel(iStrategyParams);
        // With any other params type, the bar type, the model colors and barColors are left as
        // they were.
        if (iStrategyParams instanceof StockBarGraphParams) {
            ((StockBarGraphModel) model).setType(((StockBarGraphParams) iStrategyParams).getBarType());
            ((StockBarGraphModel) model).setColors(((StockBarGraphParams) iStrategyParams).getColors());
            // barColors caches the colors stored in the model, for per-index coloring in
            // buildPoints.
            barColors = ((StockBarGraphModel) model).getColors();

        }
        return model;
    }

    @Override
    public void scaleToHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 111857, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (model == null) {
            return;
        }

        // A height of 200 and a share of 0.25 give a raw Y of 50; shares above 1 give values past
        // the height.
        List<LinePointModel> linePointModels = ((LineModel) model).getPoints();
        if (linePointModels != null) {
            for (LinePointModel linePointModel : linePointModels) {
                linePointModel.setYCoordinateRaw(height * linePointModel.getYValuePercent());
            }
        }
    }

    @Override
    public GraphStrategyImp<LineModel> createStrategy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111853, new Class[0], GraphStrategyImp.class);
        if (result.isSupported) {
            return (GraphStrategyImp) result.result;
        }
        // The new strategy is kept in the inherited strategy field as well as returned.
        strategy = new StockBarGraphStrategy();
        return strategy;
    }

}
