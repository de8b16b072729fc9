/*
 * Turns a double[] into bars for a red and green bar chart. buildModel accepts only a double[] and
 * copies colors, time-sharing mode and reference line position from RedGreenGraphStrategyParam. It
 * then calls resolveExtremes and buildBars, which store each value as a fraction of the value
 * span. scaleToHeight converts those fractions to pixels, using a third of the height in
 * time-sharing mode and the full height for the reference line.
 */
package com.fennevex.adapter.special;

import com.fennevex.adapter.GraphAdapterImp;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.special.RedGreenGraphStrategy;
import com.fennevex.model.imp.group.special.RedGreenGraphModel;
import com.fennevex.model.imp.raw.BarModel;
import com.fennevex.model.param.IStrategyParamsImp;
import com.fennevex.model.param.special.RedGreenGraphStrategyParam;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @desc 红绿柱状图
 */
public class RedGreenGraphAdapter extends GraphAdapterImp<RedGreenGraphModel, IStrategyParamsImp> {
    // 每根柱的颜色，有对应项时优先使用
    protected int[] barColors;

    /**
     * Builds one BarModel per value, each one unit wide. Raw Y is the value divided by the span,
     * not offset by the minimum, so its sign is kept: min -5, max 15 and dist 20 give 0.5 for
     * value 10 and -0.2 for value -4.
     */
    public void buildBars() {
        List<BarModel> points = new ArrayList<BarModel>();

        double dist = maxValue - minValue;
        // 距离为正
        dist = (dist <= 0) ? 1 : dist;

        for (int i = 0; i < values.length; i++) {
            BarModel point = new BarModel();
            // 每一点的宽均为1，则总宽度即为点数
            point.setXCoordinateRaw(1);

            if (values[i] == Integer.MAX_VALUE) {
                // 不绘制这个点
                point.setNeedSkip(true);
            } else {
                point.setValue((float) values[i]);
                point.setYCoordinateRaw((float) (values[i] / dist));
            }

            // A per-bar color wins when the array reaches index i; otherwise negatives take the
            // down color and zero or positive values the rise color. This runs for skip points
            // too.
            if (barColors != null && barColors.length > i) {
                point.setColor(barColors[i]);
            } else {
                point.setColor((values[i] < 0) ? model.getColorDown() : model.getColorRise());
            }
            points.add(point);

            // 记录最大最小值坐标
            if (minIndex == i) {
                model.getPointMaxMin().setMin(point, i);
            } else if (maxIndex == i) {
                model.getPointMaxMin().setMax(point, i);
            }
        }

        model.setPoints(points);
    }

    public @Override
    Object prepareData(Object rawData) {
        return rawData;
    }

    @Override
    public RedGreenGraphModel createModel() {
        return new RedGreenGraphModel();
    }

    @Override
    public RedGreenGraphModel buildModel(IStrategyParamsImp params) {
        if (rawData == null) return null;

        Object data = prepareData(rawData);
        if (data == null)
            return null;

        // Any other data type returns null before values or model change.
        double[] valueData = null;
        if (data instanceof double[]) {
            valueData = (double[]) data;
        }
        if (valueData == null) return null;

        this.values = valueData;

        model = createModel();

        // barColors and range are refreshed only for RedGreenGraphStrategyParam; other params
        // leave both with their earlier values.
        if (params instanceof RedGreenGraphStrategyParam) {
            RedGreenGraphStrategyParam klineParams = (RedGreenGraphStrategyParam) params;

            model.setColorRise(klineParams.getColorRise());

            model.setStrokeWidth(klineParams.getStrokeWidth());
            model.setColorDown(klineParams.getColorDown());
            model.setColors(klineParams.getColors());
            // 是否为分时柱状图模式
            model.setTimeSharing(klineParams.isTimeSharingMode());
            // barColors is read back from the model, so it holds whatever setColors stored.
            barColors = model.getColors();

            model.setReferenceLineRelativePos(klineParams.getReferenceLineRelativePos());

            range = params.getMaxMin();

            if (klineParams.getXCoordinates() != null) {
                model.setXCoordinates(klineParams.getXCoordinates());
            }
        }

        // resolveExtremes must run first because buildBars reads maxValue, minValue and the two
        // indexes.
        resolveExtremes();
        buildBars();

        return model;
    }

    @Override
    public void scaleToHeight(int height) {
        if (model == null) return;

        List<BarModel> points = model.getPoints();
        // refHeight uses the full height minus one, before any time-sharing division: height 301
        // with relative position 0.5 gives 150.
        float usedHeight = height;
        // 参考线坐标按完整高度计算
        final float refHeight = (usedHeight - 1) * model.getReferenceLineRelativePos();
        // Height 300 in time-sharing mode leaves 100, so a raw 0.5 becomes 50.
        if (model.isTimeSharing()) {
            // 分时线只用三分之一高度
            usedHeight /= 3;
        }
        model.setReferenceCoordinate(refHeight);

        // The reference coordinate is set even when there are no points.
        if (points == null) return;

        for (BarModel point : points) {
            // Skip points keep their raw Y unscaled.
            if (point.isNeedSkip()) continue;

            float y = point.getYCoordinateRaw() * usedHeight;
            // Bars shorter than a pixel become one pixel: 0.4 becomes 1, -0.3 becomes -1, and
            // exactly 0 becomes -1 because it is not above 0.
            if (Math.abs(y) < 1) {
                // 当绝对值小于1时，归到±1
                y = (y > 0) ? 1 : -1;
            }
            // The scaled value replaces the raw fraction, so a second call scales it again.
            point.setYCoordinateRaw(y);
        }
    }

    @Override
    public GraphStrategyImp<RedGreenGraphModel> createStrategy() {
        strategy = new RedGreenGraphStrategy();

        return strategy;
    }

    @Override
    public void computeExtremes() {
        computeValueExtremes();
    }
}
