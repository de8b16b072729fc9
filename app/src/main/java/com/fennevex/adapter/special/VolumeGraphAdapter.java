/*
 * Builds the trading-volume bar chart from a double array. buildModel takes rawData and configures
 * a VolumeGraphModel from VolumeGraphStrategyParam: bar width, colors, stroke flags, X coordinates
 * and a fixed range. It then resolves the extremes and calls buildBars, which stores each value as
 * a fraction of the value range. scaleToHeight later turns those fractions into pixel heights. The
 * color and flag arrays live in fields set by buildModel and read by buildBars, and
 * VolumeGraphStrategy draws the result.
 */
package com.fennevex.adapter.special;

import com.fennevex.adapter.GraphAdapterImp;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.special.VolumeGraphStrategy;
import com.fennevex.model.imp.group.special.VolumeGraphModel;
import com.fennevex.model.imp.raw.BarModel;
import com.fennevex.model.param.IStrategyParamsImp;
import com.fennevex.model.param.special.VolumeGraphStrategyParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:成交量柱图的图形适配器
 */
public class VolumeGraphAdapter extends GraphAdapterImp<VolumeGraphModel, IStrategyParamsImp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分类柱子的颜色
     */
    private int[] barColors;

    /**
     * 柱子的描边标记
     * true 时柱子不描边
     */
    private boolean[] hollowFlags;

    /**
     * 柱子是否加粗显示
     * true 加粗，false 正常
     */
    private boolean[] upFlags;

    /**
     * Needs values, model and the extreme fields set first, as buildModel does. The raw Y of each
     * bar is values[i] / (maxValue - minValue), so 40 over a range of 80 gives 0.5.
     */
    public void buildBars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111864, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        List<BarModel> bars = new ArrayList<BarModel>();
        double temp = maxValue - minValue;
        // A zero or negative range becomes 1, which avoids dividing by zero.
        if (temp <= 0.0) {
            temp = 1;
        }
        for (int i = 0; i < values.length; i++) {
            BarModel bar = new BarModel();
            // Integer.MAX_VALUE marks a gap; such bars carry only the skip flag.
            if (values[i] != Integer.MAX_VALUE) {
                bar.setBarWidth(model.getBarWidth());
                bar.setUseLine(model.isUseLine());
                bar.setValue((float) values[i]);
                // Each of the three arrays is used only if it is at least as long as values. A
                // shorter array is ignored for every bar, so with four colors and five values no
                // bar gets a color from it.
                if (barColors != null && barColors.length >= values.length) {
                    bar.setColor(barColors[i]);
                }
                // Bars flagged in upFlags get the bold stroke width. Without a usable upFlags
                // array, every bar gets the normal width.
                if (upFlags != null && upFlags.length >= values.length) {
                    if (upFlags[i]) {
                        bar.setStrokeWidth(model.getStrokeWidthBold());
                    } else {
                        bar.setStrokeWidth(model.getStrokeWidth());
                    }
                } else {
                    bar.setStrokeWidth(model.getStrokeWidth());
                }
                if (hollowFlags != null && hollowFlags.length >= values.length) {
                    // A true hollow flag turns stroking off; a false one leaves the bar's own
                    // stroke setting untouched.
                    if (hollowFlags[i]) {
                        bar.setStroke(false);
                    }
                }
                bar.setYCoordinateRaw((float) ((values[i]) / temp));
            } else {
                bar.setNeedSkip(true);
            }
            bars.add(bar);
            // Because of the else-if, when minIndex equals maxIndex the bar is marked only as the
            // minimum.
            if (minIndex == i) {
                //对当前值为最小值的点做下标记
                model.getPointMaxMin().setMin(bar, i);
            } else if (maxIndex == i) {
                //对当前值为最大值的点做下标记
                model.getPointMaxMin().setMax(bar, i);
            }
        }
        model.setPoints(bars);
    }

    @Override
    public VolumeGraphModel createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111861, new Class[0], VolumeGraphModel.class);
        if (result.isSupported) {
            return (VolumeGraphModel) result.result;
        }
        return new VolumeGraphModel();
    }

    @Override
    public VolumeGraphModel buildModel(IStrategyParamsImp iStrategyParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iStrategyParams}, this, changeQuickRedirect, false, 111863, new Class[]{IStrategyParamsImp.class}, VolumeGraphModel.class);
        if (result.isSupported) {
            return (VolumeGraphModel) result.result;
        }

        // Only a double array is accepted. Any other rawData, or null, makes the method return
        // null without replacing values or model.
        if (rawData != null && rawData instanceof double[]) {
            // prepareData returns its argument here, so values is the rawData array itself.
            Object data = prepareData((double[]) rawData);
            if (data != null && data instanceof double[]) {
                this.values = (double[]) data;
                // A fresh model is created on every successful build.
                this.model = createModel();
                //判断入参，配置柱宽等参数
                if (iStrategyParams instanceof VolumeGraphStrategyParam) {
                    VolumeGraphStrategyParam strategyParam = (VolumeGraphStrategyParam) iStrategyParams;
                    model.setBarWidth(strategyParam.getBarWidth());
                    model.setColors(strategyParam.getColors());
                    model.setUseLine(strategyParam.isUseLine());
                    model.setStrokeWidthBold(strategyParam.getStrokeWidthBlod());

                    //复制VolumeGraphStrategyParam中的柱子颜色
                    barColors = strategyParam.getColors();

                    //配置柱子是否填充，或者中空
                    hollowFlags = strategyParam.getFillOrStroke();
                    //配置柱子是否加粗显示
                    upFlags = strategyParam.getIsBold();

                    //复制X轴的坐标
                    if (strategyParam.getXCoordinates() != null) {
                        model.setXCoordinates(strategyParam.getXCoordinates());
                    }
                    //复制最大最小值的配置
                    range = strategyParam.getMaxMin();
                }
                resolveExtremes();
                // buildBars reads maxValue, minValue, minIndex and maxIndex, so it runs after
                // resolveExtremes.
                buildBars();
                return model;
            }
        }
        return null;
    }

    @Override
    public void scaleToHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 111860, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (model == null) {
            return;
        }

        List<BarModel> barModelList = ((VolumeGraphModel) model).getPoints();
        float distance = height;
        if (barModelList != null) {
            // Heights scale by the height plus half a pixel. For height 100, a raw 0.005 gives
            // 0.5025, which becomes 1; a raw 0 gives 0, which becomes -1 because only positive
            // values map to 1.
            distance = distance + 0.5f;
            for (BarModel barModel : barModelList) {
                float temp = barModel.getYCoordinateRaw() * distance;
                //不足一个像素的柱子按一个像素显示
                if (Math.abs(temp) < 1.0f) {
                    if (temp > 0) {
                        temp = 1.0f;
                    } else {
                        temp = -1.0f;
                    }
                }
                barModel.setYCoordinateRaw(temp);
            }
        }
    }

    @Override
    public GraphStrategyImp<VolumeGraphModel> createStrategy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111862, new Class[0], GraphStrategyImp.class);
        if (result.isSupported) {
            return (GraphStrategyImp) result.result;
        }
        strategy = new VolumeGraphStrategy();
        return strategy;
    }

    /**
     * Extremes come from the values alone, through computeValueExtremes.
     */
    @Override
    public void computeExtremes() {
        computeValueExtremes();
    }

    /**
     * Data passes through unchanged, so the double[] check in buildModel sees the raw array.
     */
    @Override
    public Object prepareData(Object model) {
        return model;
    }
}
