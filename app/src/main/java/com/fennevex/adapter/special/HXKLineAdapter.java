/*
 * Builds K-line points that also carry a per-row technical state. buildModel stores techValues
 * from HXKLineStrategyParam first, then runs the base build, which calls the overriding
 * buildPoints, and finally copies arrow and tech color settings onto the HXKLineModel that
 * createModel supplies. Compared with base points, a high-low line is drawn only when both high
 * and low are real values, and a tech entry of Integer.MIN_VALUE means that row has no tech state.
 */
package com.fennevex.adapter.special;

import com.fennevex.adapter.KLineAdapter;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.graphstrategy.special.HXKLineStrategy;
import com.fennevex.model.imp.group.KLineModel;
import com.fennevex.model.imp.group.special.HXKLineModel;
import com.fennevex.model.imp.raw.HXKLinePointModel;
import com.fennevex.model.imp.raw.KLinePointModel;
import com.fennevex.model.param.IStrategyParamsImp;
import com.fennevex.model.param.special.HXKLineStrategyParam;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @desc HXKLineAdapter 带技术状态的K线图Adapter
 */
public class HXKLineAdapter extends KLineAdapter {

    /**
     * 计算并生成K线点集合
     * 主要根据最大、最小值，计算坐标轴的位置、颜色等信息
     */
    @Override
    public void buildPoints() {
        List<KLinePointModel> points = new ArrayList<KLinePointModel>();
        double dist = maxValue - minValue;
        dist = (dist <= 0) ? 1 : dist;

        for (int i = 0; i < klineValues.length; i++) {
            HXKLinePointModel point = new HXKLinePointModel();

            // 如果第一个点就是invalid，或者中间断点
            if (klineValues[i][0] == Integer.MAX_VALUE) {
                // 不绘制这个点
                point.setNeedSkip(true);
            } else {
                // 开、收盘线模式下，“最高值”、“最低值”设置为0x7FFFFFFF(int32的最大值)
                // 所以要画最低、最高线图的地方，做判断，不为0x7FFFFFFF则画，为0x7FFFFFFF则不画。
                // 技术数据用最小整数值（int32）0x80000000作为跳过标识。
                point.setOpenValue(klineValues[i][0]);
                point.setHighValue(klineValues[i][1]);
                point.setLowValue(klineValues[i][2]);
                point.setCloseValue(klineValues[i][3]);
                // A null techValues, or a row past its end, leaves the tech field as the new point
                // holds it.
                if (techValues != null && techValues.length > i) {
                    // 如果技术指标不为空
                    if (techValues[i] != (int) Integer.MIN_VALUE) {//是否为无效技术数据
                        point.setTech(new HXKLinePointModel.HXKLineTechModel(techValues[i]));
                    } else {
                        point.setTech(null);
                    }
                }

                // Open and close are always normalized; high and low only when neither is the
                // Integer.MAX_VALUE marker.
                point.setOpenCoordinate((float) normalize(point.getOpenValue(), dist));
                point.setCloseCoordinate((float) normalize(point.getCloseValue(), dist));
                // 开盘线模式只画一条开盘
                if (point.getHighValue() != Integer.MAX_VALUE && point.getLowValue() != Integer.MAX_VALUE) {
                    // High 12 and low 8 give a high-low line; a high of Integer.MAX_VALUE gives
                    // open and close only, and the high and low coordinates are not computed.
                    point.setHighLowLine(true);
                    point.setHighCoordinate((float) normalize(point.getHighValue(), dist));
                    point.setLowCoordinate((float) normalize(point.getLowValue(), dist));
                } else {
                    point.setHighLowLine(false);
                }

                point.setLine(model.isUseLineNotBar());

                // 开盘价小于收盘价用上涨颜色显示，否则用下跌颜色显示
                if (klineValues[i][0] < klineValues[i][3]
                        || (i > 0 && klineValues[i][0] == klineValues[i][3] && klineValues[i][3] >= klineValues[i - 1][3])) {
                    // 开盘价小于收盘价，或是开盘价与收盘价相等且收盘价不低于前一日
                    point.setColor(model.getRiseColor());
                    // Stroke is set only for rising points; falling points keep the point's own
                    // default.
                    point.setStroke(model.isRiseStroke());
                } else {
                    // 开盘价大于收盘价
                    point.setColor(model.getDownColor());
                }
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

    @Override
    public KLineModel createModel() {
        return new HXKLineModel();
    }

    @Override
    public KLineModel buildModel(IStrategyParamsImp params) {
        // The base bind builds the points, so techValues from these params are assigned before it.
        if (params instanceof HXKLineStrategyParam) {
            this.techValues = ((HXKLineStrategyParam) params).getTechArray();
        }
        // The returned value is not used; the model field left by the base build is read instead.
        super.buildModel(params);
        if (params instanceof HXKLineStrategyParam) {
            // A null model leaves nothing to decorate, so null is returned.
            if (model == null)
                return model;
            // Casting to HXKLineModel relies on createModel returning that type.
            HXKLineStrategyParam klineParams = (HXKLineStrategyParam) params;
            ((HXKLineModel) model).setArrowBodyLength(klineParams.getArrowBodyLength());
            ((HXKLineModel) model).setArrowHeadLength(klineParams.getArrowHeadLength());
            ((HXKLineModel) model).setTechDownColor(klineParams.getTechDownColor());

            ((HXKLineModel) model).setRiseStroke(klineParams.isRiseStroke());

        }

        return model;
    }

    /**
     * One int per row. When the params are HXKLineStrategyParam, buildModel overwrites any array
     * given through setTechValues.
     */
    private int[] techValues;

    public int[] getTechValues() {
        return techValues;
    }

    public void setTechValues(int[] techArray) {
        this.techValues = techArray;
    }

    @Override
    public GraphStrategyImp<KLineModel> createStrategy() {
        strategy = new HXKLineStrategy();

        return strategy;
    }
}
