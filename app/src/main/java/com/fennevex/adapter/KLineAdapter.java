/*
 * Turns a double[][] of open, high, low and close rows into KLinePointModel entries on a
 * KLineModel. buildModel checks the raw data and copies style settings from KLineStrategyParam. It
 * then calls computeExtremes, which fixes maxValue and minValue from the params range or by
 * scanning every row through updateExtremes, and buildPoints, which turns each value into a
 * fraction of the height with the top at 0. scaleToHeight later multiplies those fractions by a
 * pixel height, so it must run after buildModel and only once per build.
 */
package com.fennevex.adapter;

import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.KLineStrategy;
import com.fennevex.model.imp.group.KLineModel;
import com.fennevex.model.imp.raw.KLinePointModel;
import com.fennevex.model.param.IStrategyParamsImp;
import com.fennevex.model.param.KLineStrategyParam;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @desc KLineAdapter K线图Adapter
 */
public class KLineAdapter extends GraphAdapterImp<KLineModel, IStrategyParamsImp> {

    // K线图的数据，每行为开、高、低、收四个值
    protected double[][] klineValues;

    /**
     * 根据最大值和最小值计算坐标，值越大，坐标越小
     *
     * @param value 线图的值
     * @param dist  最大值与最小值之差
     * @return 占总高度的百分比
     */
    public double normalize(double value, double dist) {
        // When all values are equal the coordinate is 0, the top; subclasses override this to
        // place flat data elsewhere.
        if (maxValue == minValue) {
            return 0.0f;
        }

        // Inverted so larger values sit higher: with min 10, max 20 and dist 10, value 20 gives 0,
        // value 15 gives 0.5 and value 10 gives 1.
        return (1.0f - (value - minValue) / dist);
    }

    /**
     * 计算并生成K线点集合
     * 主要根据最大、最小值，计算坐标轴的位置、颜色等信息
     */
    public void buildPoints() {
        List<KLinePointModel> points = new ArrayList<KLinePointModel>();
        double dist = maxValue - minValue;
        // A zero or negative span becomes 1, so normalize never divides by zero.
        dist = (dist <= 0) ? 1 : dist;

        // Every row is read at indexes 0 to 3, so each row must hold four values; buildModel only
        // checks the first row.
        for (int i = 0; i < klineValues.length; i++) {
            KLinePointModel point = new KLinePointModel();

            // 如果第一个点就是invalid，或者中间断点
            if (klineValues[i][0] == Integer.MAX_VALUE) {
                // 不绘制这个点
                point.setNeedSkip(true);
            } else {
                point.setOpenValue(klineValues[i][0]);
                point.setHighValue(klineValues[i][1]);
                point.setLowValue(klineValues[i][2]);
                point.setCloseValue(klineValues[i][3]);

                // Coordinates stay fractions, between 0 and 1 for values inside the range, until
                // scaleToHeight multiplies them.
                point.setOpenCoordinate((float) normalize(point.getOpenValue(), dist));
                point.setHighCoordinate((float) normalize(point.getHighValue(), dist));
                point.setLowCoordinate((float) normalize(point.getLowValue(), dist));
                point.setCloseCoordinate((float) normalize(point.getCloseValue(), dist));


                point.setLine(model.isUseLineNotBar());
                point.setStroke(model.isRiseStroke());

                // 开盘价小于收盘价用上涨颜色显示，否则用下跌颜色显示
                if (klineValues[i][0] < klineValues[i][3]
                        || (i > 0 && klineValues[i][0] == klineValues[i][3] && klineValues[i][3] >= klineValues[i - 1][3])) {
                    // 开盘价小于收盘价，或是开盘价与收盘价相等且收盘价不低于前一日
                    point.setColor(model.getRiseColor());
                    // In this branch, a previous close of 10 followed by an open and close of 10
                    // counts as rising; on the first row an unchanged open and close takes the
                    // down color because there is no earlier close.
                    point.setStroke(model.isRiseStroke());
                } else {
                    // 开盘价大于收盘价
                    point.setColor(model.getDownColor());
                }
            }

            // Skip points are added too, so list index i keeps matching row i.
            points.add(point);

            // 记录最大最小值坐标
            if (minIndex == i) {
                // When one row holds both indexes only the minimum is recorded, since the max
                // check sits in the else branch.
                model.getPointMaxMin().setMin(point, i);
            } else if (maxIndex == i) {
                model.getPointMaxMin().setMax(point, i);
            }
        }

        model.setPoints(points);
    }

    public void updateExtremes(int row) {
        // A missing array or a row past the end is ignored.
        if (klineValues == null || klineValues.length <= row) return;

        double[] data = klineValues[row];
        // 计算极值
        for (int i = 0; i < data.length; i++) {
            // Integer.MAX_VALUE marks a break and is left out of the extremes.
            if (data[i] == Integer.MAX_VALUE) {
                // 中断点继续计算
                continue;
            }

            // A field still equal to Integer.MAX_VALUE counts as unset. Each value updates at most
            // one extreme, because min is only tested when the max test fails.
            if (maxValue == Integer.MAX_VALUE || maxValue < data[i]) {
                maxValue = data[i];
                maxIndex = row;
            } else if (minValue == Integer.MAX_VALUE || minValue > data[i]) {
                minValue = data[i];
                minIndex = row;
            }
        }
    }

    @Override
    public KLineModel createModel() {
        return new KLineModel();
    }

    public @Override Object prepareData(Object rawData) {
        return rawData;
    }

    @Override
    public KLineModel buildModel(IStrategyParamsImp params) {
        // Only a double[][] is accepted; prepareData returns its input unchanged here, so the
        // second check repeats the first unless a subclass changes prepareData.
        if (rawData == null || !(rawData instanceof double[][])) return null;

        Object data = prepareData(rawData);
        if (data == null || !(data instanceof double[][]))
            return null;

        double[][] klineData = (double[][]) data;
        // An empty array or a null first row returns the model already held, without rebuilding.
        if (klineData.length <= 0 || klineData[0] == null) {
            return model;
        }
        // Only the first row's width is checked, and it must be four.
        if (klineData[0].length != 4) {
            // K线值维数不足
            return null;
        }

        // klineValues is set before createModel, so computeExtremes and buildPoints read the new
        // rows.
        klineValues = klineData;

        model = createModel();

        // Style settings and range come only from KLineStrategyParam; with other params, range
        // keeps whatever it already held.
        if (params instanceof KLineStrategyParam) {
            KLineStrategyParam klineParams = (KLineStrategyParam) params;

            model.setRiseColor(klineParams.getRiseColor());
            model.setDownColor(klineParams.getDownColor());

            model.setStrokeWidth(klineParams.getStrokeWidth());
            model.setRiseStroke(klineParams.isRiseStroke());
            model.setUseLineNotBar(klineParams.isUseLineNotBar());
            model.setStrokeWidthBold(klineParams.getStrokeWidthBlod());
            model.setPointWidth(klineParams.getPointWidth());

            range = params.getMaxMin();

            if (params.getXCoordinates() != null) {
                model.setXCoordinates(params.getXCoordinates());
            }
        }

        // Order matters: buildPoints reads maxValue, minValue, minIndex and maxIndex set by
        // computeExtremes.
        computeExtremes();
        buildPoints();

        return model;
    }

    @Override
    public void scaleToHeight(int height) {
        // Turns the fractions into pixels: 0.5 with height 200 gives 100. Calling it again
        // multiplies the already scaled values.
        if (model == null) return;

        List<KLinePointModel> points = model.getPoints();
        if (points == null) return;

        for (KLinePointModel point : points) {
            point.setHighCoordinate(point.getHighCoordinate() * height);
            point.setOpenCoordinate(point.getOpenCoordinate() * height);
            point.setLowCoordinate(point.getLowCoordinate() * height);
            point.setCloseCoordinate(point.getCloseCoordinate() * height);
        }
    }

    @Override
    public GraphStrategyImp<KLineModel> createStrategy() {
        // Stored in the inherited strategy field as well as returned.
        strategy = new KLineStrategy();

        return strategy;
    }

    @Override
    public void computeExtremes() {
        // A range from the params wins over the data, and both indexes then point at row 0.
        if (range != null) {
            minIndex = maxIndex = 0;

            maxValue = range.getMaxValue();
            minValue = range.getMinValue();

            return;
        }

        // Row 0 is read below, so the array must have at least one row.
        if (klineValues == null || klineValues[0] == null) return;

        maxIndex = minIndex = 0;

        // 用第一行来初始化值
        maxValue = minValue = klineValues[0][0];

        for (int i = 0; i < klineValues.length; i++) {
            updateExtremes(i);
        }
    }
}
