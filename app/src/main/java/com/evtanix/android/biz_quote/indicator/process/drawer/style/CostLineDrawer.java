/*
 * Draws a dashed horizontal cost-price line across an indicator area and, separately, a filled
 * label box holding the price text. The price string in the graph's cost-line model is parsed and
 * turned into a y coordinate between the area's top and bottom, using the max/min range the chart
 * data keeps for the line's class id. A result of -1 means nothing is drawn: the string is empty
 * or unparsable, the price is not positive, there is no range, or the y falls outside the area.
 * draw() checks the latest account type and runtime data state, and when they allow it resets the
 * runtime flags and rebuilds the model before drawing the line.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CostLineUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineGraph;
import com.evtanix.android.biz_quote.dependproxy.ICurveRuntimeDataManager;
import com.evtanix.android.biz_quote.dependproxy.ICurveTradeOrderMarkProcessor;
import com.evtanix.android.weituo.ordermark.model.TradeTextCoordinate;
import com.evtanix.android.weituo.yyb.AccountHK;
import com.evtanix.android.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.android.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.android.weituo.yyb.AccountUS;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 成本线的绘制类
 */
public class CostLineDrawer extends BaseSystemIndicatorDrawer {
    public CostLineDrawer(CurveLineParser.EQCurveLineDesc curveLine) {
        super(curveLine);
    }

    /**
     * Dash pattern of 4 px on and 4 px off, with phase 0; one shared instance is set on the Paint
     * while the line is drawn.
     */
    public static final PathEffect dashPathEffect = new DashPathEffect(new float[]{4, 4, 4, 4}, 0);

    /**
     * 绘制成本线
     */
    public static void drawCostLine(Canvas canvas, Paint paint,
                                    CurveLineParser.EQCurveLineDesc curveLine,
                                    CurveObj curveObj, CurveGraph.CostLineModel model,
                                    int width, int top, int bottom) {

        // A null model or one whose isShowLine flag is off draws nothing.
        if (model == null || !model.isShowLine) {
            return;
        }

        // The area is inset by one pixel each side, and convertCostToY rejects y on the bounds.
        // With top=100 and bottom=300, only 101 < y < 299 is drawn.
        float y = getCostLineY(model.costStr, top + 1, bottom - 1, curveObj, curveLine);

        if (y == -1) {
            return;
        }

        String colorName = curveLine.getColor(model.colorIndex);

        // With no configured color nothing is drawn, and the Paint is left untouched.
        if (colorName != null && !"".equals(colorName)) {
            int color = ThemeManager.getCurveColor2(colorName);

            paint.setStyle(Paint.Style.STROKE);
            Path p0 = new Path();
            p0.moveTo(0, y);
            p0.lineTo(width, y);
            paint.setColor(color);
            paint.setStrokeWidth(curveLine.getLineWidth());
            paint.setPathEffect(dashPathEffect);
            canvas.drawPath(p0, paint);
            // The dash effect is cleared, and the Paint then fully reset, so later users of the
            // shared Paint do not inherit the dashes, stroke style, width or color.
            paint.setPathEffect(null);
            paint.reset();
        }
    }

    /**
     * 绘制成本标签
     */
    public static void drawCostLabel(Canvas canvas, Paint paint, CurveGraph.CostLineModel model, ICurveTradeOrderMarkProcessor tradeOrderMarkProcessor,
                                     CurveObj curveObj,
                                     CurveLineParser.EQCurveLineDesc curveLine, int width, int top, int bottom) {

        // Same visibility gate as drawCostLine, so the label only appears together with the line.
        if (model == null || !model.isShowLine) {
            return;
        }

        int pxBetweenTextAndRect = 0;  //文字与矩形间的距离

        // Same one-pixel inset as drawCostLine, so both methods compute the same y for the same
        // model.
        top = top + 1;
        bottom = bottom - 1;

        String price = model.costStr;

        float y = getCostLineY(price, top, bottom, curveObj, curveLine);

        if (y == -1) {
            return;
        }

        String text = model.isShowChengben ? "成本 " + price : price;
        // Label text is 3 px smaller than the configured dimension at index 3.
        float textSize = CurveConfig.dimensionValues[3] - 3;

        paint.setAntiAlias(true);

        paint.setTextSize(textSize);
        float height = paint.descent() - paint.ascent();
        float textWidth = (paint.measureText(text));
        // Places the baseline so the box, drawn from topY+descent to bottomY+descent, is centered
        // on y. With ascent -12, descent 3 (height 15) and y=200, bottomY=204.5 and the box spans
        // 192.5..207.5.
        float bottomY = y - paint.descent() + (height / 2);

        // Right-aligned so the text ends at width by default, or starting at x=0 when
        // isShowTextLeft is set.
        float left = !model.isShowTextLeft ? width - textWidth - 0 - pxBetweenTextAndRect : 0;

        float descent = paint.descent();
        float topY = bottomY - height;

        // Unless ignoreBounds is set, a box sticking out above top moves down by half its height
        // and one sticking out below bottom moves up by half. Both checks run in turn, so in a
        // very short area the second can undo the first.
        if (!model.ignoreBounds) {
            if (topY + descent < top) {
                topY = topY + (height / 2);
                bottomY = bottomY + (height / 2);
            }

            if (bottomY + descent > bottom) {
                topY = topY - (height / 2);
                bottomY = bottomY - (height / 2);
            }
        }

        // The box extends descent px left of the text, so left is raised to descent to keep the
        // box at x >= 0.
        if (left - descent < 0) {
            left = left + (descent - left);
        }

        // Right-edge clamp runs after the left clamp, so when the box is wider than width the
        // right edge wins and the box starts below 0.
        if (left + textWidth + descent > width) {
            left = left - ((left + textWidth + descent) - width);
        }

        // Background color depends on theme type and color index, always at alpha 204 of 255.
        if (ThemeManager.getThemeType() == 0) {
            if (model.colorIndex == 0) {
                paint.setColor(Color.argb(204, 254, 204, 164));// 半透明浅橙色
            } else {
                paint.setColor(Color.argb(204, 70, 145, 238));// 半透明浅蓝色
            }
        } else {
            if (model.colorIndex == 0) {
                paint.setColor(Color.argb(204, 180, 121, 74));
            } else {
                paint.setColor(Color.argb(204, 61, 118, 184));
            }
        }

        // The processor receives exactly the rectangle drawn below, so its recorded area matches
        // the visible box.
        if (tradeOrderMarkProcessor != null) {//记录下成本价格文字的坐标
            TradeTextCoordinate coordinate = new TradeTextCoordinate();
            coordinate.setLeft(left - descent);
            coordinate.setTop(topY + descent);
            coordinate.setRight(left + textWidth + descent);
            coordinate.setBottom(bottomY + descent);
            tradeOrderMarkProcessor.setMarkCoordinate(coordinate);
        }

        canvas.drawRect(left - descent, topY + descent, left + textWidth + descent, bottomY + descent, paint);//绘制矩形
        // Reset drops the background color, so text size, antialiasing and alignment must be set
        // again before drawing the text.
        paint.reset();

        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);

        // Text is black in theme 0 and white in any other theme.
        if (ThemeManager.getThemeType() == 0) {
            paint.setColor(Color.rgb(0, 0, 0));
        } else {
            paint.setColor(Color.rgb(255, 255, 255));
        }

        canvas.drawText(text, left, bottomY, paint);
        paint.reset();
    }


    /**
     * 将成本价格转换成图形指标区域内的y轴坐标点
     */
    public static float convertCostToY(String value, int top, int bottom, CurveObj curveObj,
                                       int trendId) {
        // -1 is the "do not draw" value that every caller checks.
        if (TextUtils.isEmpty(value) || curveObj == null) {
            return -1;
        }
        double dvalue;
        try {
            dvalue = Double.parseDouble(value);

            // Zero and all negative prices are rejected; the -1 test is already covered by <= 0.
            if (dvalue == -1 || dvalue <= 0) { //过滤掉小于0的不正常的成本数据
                return -1;
            }

        } catch (NumberFormatException e) {
            return -1;
        }

        // The value range for this trend id scales the price; without one there is no mapping.
        CurveObj.TagMaxMin t = curveObj.getTagMaxMin(trendId);

        if (t == null) {
            return -1;
        }

        // CurveDrawUtil.valueToY maps the price from the trend's max/min range into the
        // top..bottom pixel range.
        float y = CurveDrawUtil.valueToY(dvalue,
                t.getMaxValue(), t.getMinValue(), top, bottom);

        //如果计算出来y值不在指定区域，则返回-1，表示不需要绘制
        if (y <= top || y >= bottom) {
            return -1;
        }


        return y;
    }


    /**
     * 获取成本价格的y坐标值
     */
    public static float getCostLineY(String value, int top, int bottom, CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLine) {
        if (TextUtils.isEmpty(value) || curveObj == null || curveLine == null) {
            return -1;
        }

        // The line description's class id selects which max/min range in the chart data is used.
        int trendId = curveLine.getClassId();
        return convertCostToY(value, top, bottom, curveObj, trendId);
    }


    /**
     * 成本线功能是否支持的标志
     * <p>
     * 融资融券账号 --- 看数据是否已同步
     * <p>
     * 港股\美股账号 --- 看数据是否就绪
     */
    private static boolean isCostLineSupported() {

        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);

        // Margin-trading accounts (both step types) need the runtime data to be synced; Hong Kong
        // and US accounts need it to be ready; any other or null account is unsupported.
        if (account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo) {

            ICurveRuntimeDataManager dataManager = CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance();

            return dataManager != null && dataManager.isDataSynced();
        }
        if (account instanceof AccountHK || account instanceof AccountUS) {
            ICurveRuntimeDataManager dataManager = CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance();
            return dataManager != null && dataManager.isDataReady();
        }
        return false;
    }

    /**
     * 刷新成本线的状态
     * <p>
     * 重置运行时的两个状态，并重新生成成本线模型
     */
    private static void refreshCostLineState(CurveGraph curveGraph) {
        // Swipe and frozen flags are cleared before the model is rebuilt; this happens even when
        // the graph has no parent unit.
        ICurveRuntimeDataManager dataManager = CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance();
        if (dataManager != null) {
            dataManager.setSwipeEnabled(false);
            dataManager.setFrozen(false);
        }
        CurveUnit curveUnit = curveGraph.getParentUnit();

        if (curveUnit != null) {
            // The new model is built from the previous model, the parent unit's stock info and
            // whether this graph is a K-line graph; the previous model is replaced.
            curveGraph.setCostLineModel(CostLineUtils.buildCostLineModel(curveGraph.getCostLineModel(), curveUnit.getStockInfo(), curveGraph instanceof KlineGraph, true));//获取成本线状态
        }
    }


    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj,
                                float[] xPoints, int zoomIndex, int rid, int end, int top,
                                int bottom, int right, CurveDrawResult drawResult) {
        // This check runs on every draw call, so while supported the model is rebuilt each frame.
        if (isCostLineSupported()) {  //数据可用时刷新成本线状态
            refreshCostLineState(curveGraph);
        }

        // right is used as the line width, so the dashed line spans from x=0 to right; drawResult
        // is returned unchanged.
        drawCostLine(canvas, paint, lineDesc, curveObj, curveGraph.getCostLineModel(), right, top, bottom);

        return drawResult;
    }
}
