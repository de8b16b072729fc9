/*
 * Turns a double[] into line points for a SAR indicator chart. buildModel accepts only a double[]
 * and takes colors, stroke width, range and X coordinates from SARGraphStrategyParam. It then
 * calls resolveExtremes and buildLinePoints. Each point keeps its position as a fraction measured
 * up from the minimum, which scaleToHeight multiplies by the pixel height.
 */
package com.fennevex.adapter.special;

import com.fennevex.adapter.GraphAdapterImp;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.special.SARGraphStrategy;
import com.fennevex.model.imp.group.special.SARGraphModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.fennevex.model.param.IStrategyParamsImp;
import com.fennevex.model.param.special.SARGraphStrategyParam;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @desc SAR指标图
 */
public class SARGraphAdapter extends GraphAdapterImp<SARGraphModel, IStrategyParamsImp> {
    /**
     * Per-point colors, used only when the array has exactly as many entries as values.
     */
    protected int[] pointColors;

    /**
     * Min 2, max 6 and dist 4 give (5 - 2) / 4 = 0.75 for value 5; unlike the K-line adapter, the
     * fraction grows with the value.
     */
    public void buildLinePoints() {
        List<LinePointModel> points = new ArrayList<LinePointModel>();
        double dist = maxValue - minValue;
        // A zero or negative span becomes 1 to avoid dividing by zero.
        dist = (dist <= 0) ? 1 : dist;

        for (int i = 0; i < values.length; i++) {
            LinePointModel point = new LinePointModel();

            // Skip points get only the skip flag: no X width, value or color.
            if (values[i] == Integer.MAX_VALUE) {
                // 不绘制这个点
                point.setNeedSkip(true);
            } else {
                point.setXCoordinateRaw(1);
                point.setYValuePercent((float) ((values[i] - minValue) / dist));
                point.setValue((float) values[i]);
                // A color array of a different length is ignored entirely rather than applied in
                // part.
                if (pointColors != null && pointColors.length == values.length)
                    point.setColor(pointColors[i]);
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
    public SARGraphModel createModel() {
        return new SARGraphModel();
    }

    @Override
    public SARGraphModel buildModel(IStrategyParamsImp params) {
        if (rawData == null || !(rawData instanceof double[])) return null;

        Object data = prepareData(rawData);
        if (data == null || !(data instanceof double[]))
            return null;

        this.values = (double[]) data;

        model = createModel();

        if (params instanceof SARGraphStrategyParam) {
            SARGraphStrategyParam sarParams = (SARGraphStrategyParam) params;

            // pointColors and range are refreshed only for SARGraphStrategyParam; other params
            // leave both as they were.
            pointColors = sarParams.getColors();
            model.setColors(pointColors);

            model.setStrokeWidth(sarParams.getStrokeWidth());

            range = params.getMaxMin();

            if (sarParams.getXCoordinates() != null) {
                model.setXCoordinates(sarParams.getXCoordinates());
            }
        }

        // resolveExtremes must run first because buildLinePoints reads the extremes and their
        // indexes.
        resolveExtremes();
        buildLinePoints();

        return model;
    }

    @Override
    public void scaleToHeight(int height) {
        if (model == null) return;

        List<LinePointModel> points = model.getPoints();
        if (points == null) return;

        for (LinePointModel point : points) {
            // 0.75 with height 400 gives 300; repeated calls recompute from the stored fraction,
            // not from the previous pixel value.
            point.setYCoordinateRaw(height * point.getYValuePercent());
        }
    }

    @Override
    public GraphStrategyImp<SARGraphModel> createStrategy() {
        // Stored in the inherited strategy field as well as returned.
        strategy = new SARGraphStrategy();

        return strategy;
    }

    @Override
    public void computeExtremes() {
        computeValueExtremes();
    }
}
