/*
 * Draws buy, sell and trade point markers over a candlestick chart. The instance method draw
 * delegates to the static drawKBSPoint, which checks its inputs and finds each point's candle by
 * binary search over the visible date range. It then picks a side above or below the candle from
 * the point's buy/sell prices against that candle's open and close. In share mode it draws a
 * dashed leader and a themed bitmap; otherwise it draws a dot, a rounded label box, a pointer
 * triangle, a dashed connector and the type letter. Every shape reuses the one SHARED_PATH and the
 * caller's paint, so the paint is reset between stages.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.core.templatemodule.curve.perf.PerfLog;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.weituo.model.KBSPointModel;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.landevex.utils.DataSizeUtils;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.List;

/**
 * BS买卖点标记绘制类
 */
public class BSPointFlagDrawer extends BaseSystemIndicatorDrawer {

    private static final String TAG = "BSPointFlagDrawer";

    public BSPointFlagDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph view, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int start, int end, int top, int bottom, int width,
                                CurveDrawResult curveDrawResult) {
        // Zoom levels below 1 draw nothing, and the incoming result is passed back unchanged in
        // every case.
        if (zoomIndex >= 1) {
            drawKBSPoint(canvas, paint, lineDesc, curveObj, view.getKbsPointDataModel(), axisPos, width, start, end, top, bottom,
                    view.isSpecialRid());
        }
        return curveDrawResult;
    }

    /**
     * 绘制买卖点
     *
     * @param canvas             : 画布
     * @param kbsPointDataModel  : KBS数据模型
     * @param axisPos            : x轴坐标的数组
     * @param width              : 绘制区域宽度
     * @param start              : 绘制区域开始点
     * @param end                : 绘制区域结束点
     * @param top                : 绘制区域顶部高度
     * @param bottom             : 绘制区域底部高度
     * @param isShareBSPoint     : 是否是分享专用买卖点
     */
    public static void drawKBSPoint(Canvas canvas, Paint paint,
                                    CurveLineParser.EQCurveLineDesc lineDesc,
                                    CurveObj curveObj,
                                    CurveGraph.KBSPointDataModel kbsPointDataModel,
                                    float[] axisPos,
                                    int width, int start, int end, int top, int bottom,
                                    boolean isShareBSPoint) {
        // Each guard below returns without drawing. The checks are ordered so that later array
        // indexing can rely on the earlier ones.
        if (!KlineBSPointUtils.isCurveObjBsPointEnabled(curveObj)) {
            PerfLog.info(TAG, "drawKBSPoint: kbsPoint switch is not open");
            return;
        }
        if (kbsPointDataModel == null
                || DataSizeUtils.sizeOfList(kbsPointDataModel.pointList) <= 0) {
            PerfLog.info("KlineBSPointUtils", "drawKBSPoint: kbsPointModelList is null");
            return;
        }
        if (axisPos == null || axisPos.length <= 0) {
            HXLog.xcsKbsLogger().i("KlineBSPointUtils", "drawKBSPoint axisPos == null || axisPos.length <= 0");
            return;
        }
        // The draw ids are read positionally: index 0 is the date series, and 1 to 4 are open,
        // high, low and close. Fewer than five ids cannot describe a candle.
        int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length < 5) {
            HXLog.xcsKbsLogger().i("KlineBSPointUtils", "drawKBSPoint dataIds == null || dataIds.length < 5");
            return;
        }
        CurveObj.EQCurveItemData eqDatedata = curveObj.getEqCurveItemData(dataIds[0]);
        if (eqDatedata == null) {
            return;
        }
        double[] dates = eqDatedata.getData7();
        if (dates == null) {
            return;
        }

        // start is inclusive and end is exclusive in the date array. For example, with 100 dates,
        // start 40 and end 100 pass, but end 101 or start 100 return.
        if (start >= dates.length
                || end > dates.length
                || start < 0
                || end <= 0) {
            return;
        }
        // The flag is cleared before the remaining guards, so any early return from here on leaves
        // it false rather than keeping an earlier draw's value.
        kbsPointDataModel.setCurrentKlineHasBSPoint(false);

        String[] colors = lineDesc.getColors();

        //颜色索引： 0买颜色，1卖颜色，2中性颜色，3换手颜色
        if (DataSizeUtils.sizeOfArray(colors) < 4
                || !StringUtils.areAllNotEmpty(colors)) {
            return;
        }

        // Indexes 0 to 3 become the buy, sell, neutral and trade colours. The check above requires
        // all four to be non-empty.
        int buyColor = ThemeManager.getCurveColor2(colors[0]);
        int sellColor = ThemeManager.getCurveColor2(colors[1]);
        int neutralColor = ThemeManager.getCurveColor2(colors[2]);
        int tradeColor = ThemeManager.getCurveColor2(colors[3]);

        // The class's max and min define the vertical scale used by valueToY below.
        CurveObj.TagMaxMin maxMinObj = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (maxMinObj == null) {
            return;
        }
        double maxData = maxMinObj.getMaxValue();
        double minData = maxMinObj.getMinValue();

        // 开盘价、最高价、最低价、收盘价
        CurveObj.EQCurveItemData beginPrice = curveObj.getEqCurveItemData(dataIds[1]);
        CurveObj.EQCurveItemData highPrice = curveObj.getEqCurveItemData(dataIds[2]);
        CurveObj.EQCurveItemData lowPrice = curveObj.getEqCurveItemData(dataIds[3]);
        CurveObj.EQCurveItemData endPrice = curveObj.getEqCurveItemData(dataIds[4]);

        double[] beginData = null;
        double[] highData = null;
        double[] lowData = null;
        double[] endData = null;
        if (beginPrice != null) {
            beginData = beginPrice.getData7();
        }
        if (highPrice != null) {
            highData = highPrice.getData7();
        }
        if (lowPrice != null) {
            lowData = lowPrice.getData7();
        }
        if (endPrice != null) {
            endData = endPrice.getData7();
        }

        // The four price series must exist and have equal length, and the visible range must also
        // fit them. The candle index found in dates is used directly to index them.
        if (beginData == null
                || highData == null
                || lowData == null
                || endData == null
                || beginData.length != highData.length
                || beginData.length != lowData.length
                || beginData.length != endData.length
                || (start >= beginData.length)
                || (end > beginData.length)) {
            return;
        }

        // The drawing band is inset by one pixel at the top and bottom.
        int graphTop = top + 1;
        int graphBottom = bottom - 1;

        float radiuDotStoke = BSPointUtils.scaleDimen(6);    //圆圈实心半径
        float radiusSolidDot = BSPointUtils.scaleDimen(4);    //矩形圆角大小
        float radiuRect = BSPointUtils.scaleDimen(6);    //三角形高度
        float bUpLine = BSPointUtils.scaleDimen(32);    //买标记到矩形实线的距离
        float sDownLine = BSPointUtils.scaleDimen(26);    //卖标记到矩形实线的距离
        float textSize = BSPointUtils.scaleDimen(31);
        // A zero from any scaled dimension aborts all drawing, since the shapes would collapse.
        if (!BSPointUtils.isAllNonZero(radiuDotStoke, radiusSolidDot, radiuRect, bUpLine,
                sDownLine, textSize)) {
            return;
        }

        List<KBSPointModel> kBSPointModelList = kbsPointDataModel.pointList;
        HXLog.xcsKbsLogger().i("KlineBSPointUtils", "drawKBSPoint: kbsPointModelList size is {}", kBSPointModelList.size());

        Context context = ApplicationUtil.getApplication().getApplicationContext();
        Resources res = context.getResources();
        // flagLength is the dashed leader length in share mode. top_bottom is how far the bitmap
        // overlaps the leader's end.
        float flagLength = res.getDimensionPixelOffset(R.dimen.dp_14);
        float top_bottom = res.getDimensionPixelOffset(R.dimen.dp_2);

        for (int i = 0; i < kBSPointModelList.size(); i++) {
            KBSPointModel kBSPointModel = kBSPointModelList.get(i);

            if (kBSPointModel == null) {
                continue;
            }

            double pointTime;
            try {
                // Point times are numeric strings compared against the date series; a point whose
                // time is not a number is skipped, not fatal.
                pointTime = Double.parseDouble(kBSPointModel.getTime());
            } catch (NumberFormatException e) {
                continue;
            }
            // The search covers only the visible candles, from start to end - 1. The final flag is
            // the negation of isBsPointPeriodType for this instance.
            int index = CurveUtil.binarySearchIndex(start, end - 1,
                    dates, pointTime, !KlineBSPointUtils.isBsPointPeriodType(curveObj.getInstanceId()));
            if (index < 0) {
                //未在可见k线中找到，这种情况不画k标记
                continue;
            }
            // axisPos holds the x positions of visible candles starting at start, so the absolute
            // index is shifted. An offset past its end stops the whole loop, not just this point.
            int tempIndex = index - start;
            if (tempIndex >= axisPos.length) {
                return;
            }

            float k_x = axisPos[tempIndex];

            // Both extremes are mapped into the inset band, using the class max/min as the value
            // range.
            float high_y = CurveDrawUtil.valueToY(highData[index], maxData, minData, graphTop, graphBottom);
            float low_y = CurveDrawUtil.valueToY(lowData[index], maxData, minData, graphTop, graphBottom);

            //绘图资源
            String type = kBSPointModelList.get(i).getType();
            int color;
            // B, S and T use their own colours. B_ and S_ are drawn with the B or S letter in the
            // neutral colour. NONE skips only this point. Any other type sets -1, and the check
            // below then ends drawing for all remaining points.
            switch (type) {
                case "B":
                    color = buyColor;
                    break;
                case "S":
                    color = sellColor;
                    break;
                case "T":
                    color = tradeColor;
                    break;
                case "B_":
                    type = "B";
                    color = neutralColor;
                    break;
                case "S_":
                    type = "S";
                    color = neutralColor;
                    break;
                case "NONE":
                    //类型为空不画，此处不要return，否则后续的标记点均不会画了
                    continue;
                default:
                    color = -1;
                    break;
            }
            if (color == -1) {
                return;
            }

            int drawWay; // 1 标记在上方，0 标记在下方
            //最后一根k线直接画在上方
            if (index == end - 1) {
                drawWay = 1;
            } else {
                float buyPrice;
                float sellPrice;
                try {
                    // A price string that is not a number returns and ends the whole loop.
                    buyPrice = Float.valueOf(kBSPointModel.getBuyPrice());
                    sellPrice = Float.valueOf(kBSPointModel.getSellPrice());
                } catch (NumberFormatException e) {
                    return;
                }
                // With only a buy price, the marker goes above if that price exceeds the close, or
                // equals it on a rising candle. For example, a buy of 10.2 with open 10.0 and
                // close 10.2 goes above, but with open 10.3 it goes below. The sell-only branch
                // mirrors this. When both prices are set, buy >= sell puts the marker above.
                if (sellPrice == 0) {
                    if (buyPrice > endData[index]) {
                        drawWay = 1;
                    } else if (buyPrice >= endData[index] && beginData[index] < endData[index]) {
                        drawWay = 1;
                    } else {
                        drawWay = 0;
                    }
                } else if (buyPrice == 0) {
                    if (sellPrice > endData[index]) {
                        drawWay = 1;
                    } else if (sellPrice >= endData[index] && beginData[index] < endData[index]) {
                        drawWay = 1;
                    } else {
                        drawWay = 0;
                    }
                } else {
                    if (buyPrice >= sellPrice) {
                        drawWay = 1;
                    } else {
                        drawWay = 0;
                    }
                }
            }
            // The space needed is the bs_s_up bitmap's height plus the leader length; it is
            // decoded on each point. If that does not fit between the candle and the band edge,
            // the side flips. For example, with bHeight 60, high_y 50 and graphTop 1, the gap of
            // 49 is too small, so the marker goes below.
            if (isShareBSPoint) {
                // 获取png图的高度
                float bHeight = BitmapFactory.decodeResource(res,
                        com.evtanix.ifind.android.R.drawable.bs_s_up).getHeight() + flagLength;
                // 判断买卖点横向标记是选择线的上方还是下方
                if (drawWay == 1) {
                    // 向上标记
                    if (bHeight >= high_y - graphTop) {
                        drawWay = 0;
                    }
                } else {
                    // 向下标记
                    if (bHeight >= graphBottom - low_y) {
                        drawWay = 1;
                    }
                }
                int imgResId;
                // Any type other than B or S, in practice T, uses the bs_t images.
                switch (type) {
                    case "B":
                        imgResId = (drawWay == 1) ? com.evtanix.ifind.android.R.drawable.bs_b_up
                                : com.evtanix.ifind.android.R.drawable.bs_b_down;
                        break;
                    case "S":
                        imgResId = (drawWay == 1) ? com.evtanix.ifind.android.R.drawable.bs_s_up
                                : com.evtanix.ifind.android.R.drawable.bs_s_down;
                        break;
                    default:
                        imgResId = (drawWay == 1) ? com.evtanix.ifind.android.R.drawable.bs_t_up
                                : com.evtanix.ifind.android.R.drawable.bs_t_down;
                        break;
                }
                //先画虚线
                float rectY = drawWay == 1 ? high_y : low_y;
                float realBUpLine = drawWay == 1 ? high_y - flagLength : low_y + flagLength;
                // The caller's paint is reset so that no earlier style, effect or width leaks into
                // the leader.
                paint.reset();
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));//设置虚线
                paint.setStrokeWidth(2);
                Path path = SHARED_PATH;
                path.reset();
                path.moveTo(k_x, rectY);
                path.lineTo(k_x, realBUpLine);
                canvas.drawPath(path, paint);

                paint.reset();
                paint.setAntiAlias(true);
                Bitmap bitmap = ThemeManager.getThemeBitmap(
                        context,
                        CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getCurrentPageId(),
                        imgResId
                );
                if (bitmap != null) {
                    // The bitmap is centred on the candle. Above, its bottom sits top_bottom past
                    // the leader's end; below, its top starts top_bottom before the leader's end,
                    // so the two visually join.
                    float realBUpLine2 = drawWay == 1 ? realBUpLine - bitmap.getHeight() + top_bottom : realBUpLine - top_bottom;
                    canvas.drawBitmap(bitmap, k_x - bitmap.getWidth() / 2, realBUpLine2, paint);
                }
            } else {
                // In label mode the text size is set first, because the descent, ascent and width
                // below depend on it.
                paint.setTextSize(textSize);

                //计算文字尺寸
                float descent = paint.descent();
                float ascent = paint.ascent();
                float desHeight = descent - ascent;
                float textHeight = desHeight;
                float textWidth = paint.measureText(type);

                // The triangle's half-width is a sixth of twice the descent plus the full text
                // height. The box is a square of text height on each side.
                float triangle = ((paint.descent() * 2 + desHeight) / 6);    //三角形边长一半
                float radius_h = textHeight / 2;                            //矩形高的一半
                float radius_w = radius_h;                                    //矩形宽的一半

                //计算矩形左右坐标
                float rectX = k_x;
                // The box is clamped horizontally into 0 to width. For example, with radius_w 20
                // and k_x 5, rectX becomes 20. The dot stays at k_x, so the connector below then
                // slants.
                if (rectX - radius_w < 0) {
                    rectX = radius_w;
                }
                if (rectX + radius_w > width) {
                    rectX = width - radius_w;
                }
                float rectLeftX = rectX - radius_w;
                float rectRightX = rectX + radius_w;

                //计算三角形左右坐标
                float triangleLeftX = rectX - triangle;
                float triangleRightX = rectX + triangle;

                //向上标记时的坐标
                float textBaseY = high_y - bUpLine - 2 * textHeight / 3;
                float rectBottomY = textBaseY + descent;
                float rectTopY = rectBottomY - textHeight;
                float triangleTipY = rectBottomY + radiuRect;

                //向下标记时的坐标
                float sDownTextTopY = low_y + sDownLine - descent;
                float sDownRectTopY = sDownTextTopY + textHeight;
                float sDownRectBottomY = sDownTextTopY + 2 * textHeight;
                float sDownTriangleTipY = sDownRectTopY - radiuRect;
                float sDownTextBaseY = sDownRectTopY + textHeight - descent;

                float realDrawY, realRectTop, realRectBottom, realTriangleY, realTriangleTipY, realTextY;
                // The marker is drawn below if the above box would reach graphTop, or if drawWay
                // is 0 and the below box fits. It is drawn above if the below box would reach
                // graphBottom, or if drawWay is 1 and the above box fits. A box that cannot fit
                // overrides the preferred side.
                if (rectTopY <= graphTop || (sDownRectBottomY < graphBottom && drawWay == 0)) {
                    // 向下标记
                    realDrawY = low_y;
                    realRectTop = sDownRectTopY;
                    realRectBottom = sDownRectBottomY;
                    realTriangleY = sDownRectTopY;
                    realTriangleTipY = sDownTriangleTipY;
                    realTextY = sDownTextBaseY;
                } else if (sDownRectBottomY >= graphBottom || (rectTopY > graphTop && drawWay == 1)) {
                    //向上标记
                    realDrawY = high_y;
                    realRectTop = rectTopY;
                    realRectBottom = rectBottomY;
                    realTriangleY = rectBottomY;
                    realTriangleTipY = triangleTipY;
                    realTextY = textBaseY;
                } else {
                    realDrawY = 0;
                    realRectTop = 0;
                    realRectBottom = 0;
                    realTriangleY = 0;
                    realTriangleTipY = 0;
                    realTextY = 0;
                }

                //开始画图
                //画点1
                paint.setColor(color);
                // An alpha of 179 out of 255 draws the dot, box and triangle at about 70% opacity
                // over the candles.
                paint.setAlpha(179);
                canvas.drawCircle(k_x, realDrawY, radiuDotStoke, paint);

                //画矩形
                paint.setAlpha(179);
                RectF rectF = new RectF(rectLeftX, realRectTop, rectRightX, realRectBottom);
                canvas.drawRoundRect(rectF, radiusSolidDot, radiusSolidDot, paint);

                //画三角形
                Path path = SHARED_PATH;
                path.reset();
                path.moveTo(triangleLeftX, realTriangleY);
                path.lineTo(triangleRightX, realTriangleY);
                path.lineTo(rectX, realTriangleTipY);
                path.close();
                canvas.drawPath(path, paint);

                //画border
                paint.setColor(color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));//设置虚线
                paint.setStrokeWidth(2);

                // The dashed connector links the triangle tip to the dot on the candle. This keeps
                // the box tied to its candle even after horizontal clamping has shifted it.
                path.reset();
                path.moveTo(rectX, realTriangleTipY);
                path.lineTo(k_x, realDrawY);
                path.close();
                canvas.drawPath(path, paint);

                // Reset clears the dash effect and stroke style before the white letter is drawn.
                // It also leaves the paint clean for the next point's shapes.
                paint.reset();
                paint.setAntiAlias(true);
                paint.setTextSize(textSize);
                paint.setAlpha(255);
                paint.setColor(0xffffffff);
                paint.setTextAlign(Paint.Align.LEFT);
                // Left alignment with half the text width subtracted centres the letter on the
                // box.
                canvas.drawText(type, rectX - textWidth / 2, realTextY, paint);

                // Only label mode records that the current kline has a marker; share mode leaves
                // the flag false.
                kbsPointDataModel.setCurrentKlineHasBSPoint(true);
            }
        }
    }
}
