/*
 * Draws the call-auction trend line of one curve item as a single Path. draw hands its arguments
 * to drawBidLine with dots on and returns the incoming CurveDrawResult unchanged. drawBidLine
 * reads the tag's max/min range and the item's getData7 values, and asks getBidIndex how far along
 * the values to go. It then walks values and axisPos in step, adding segments, flat bridges over
 * gaps and optional dots to the shared path before one drawPath call. ETFBIDIOPVDrawer reuses
 * drawBidLine with dots off.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.auction.AuctionUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.render.data.LineFistPointData;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.LineDrawer;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;

/**
 * 集合竞价走势线绘制器
 */
public class BidLineDrawer extends LineDrawer {

    private static final String TAG = "BidLineDrawer";

    public BidLineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * timeLeft becomes the top edge and timeBottom the bottom edge of the plot area inside
     * drawBidLine.
     */
    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj obj, float[] axisPos,
                                int ktype, int start, int end, int timeLeft, int timeBottom, int left, CurveDrawResult apmCanvas) {
        drawBidLine(canvas, paint, lineDesc, obj, axisPos,
                start, timeLeft, timeBottom, true);
        return apmCanvas;
    }

    // 竞价时段内只画到当前分钟对应的下标，否则画到最后一个点
    private static int getBidIndex(@NonNull double[] values, boolean inBidTime) {
        // Outside bid time the last index is used. Inside bid time the current server minute picks
        // the index, and an out-of-range index falls back to the last one: 10 values and minute
        // index 12 give 9. Empty values give -1, so the caller's loop plots nothing.
        int index = values.length - 1;
        if (inBidTime) {
            index = CurveUtil.getMinuteIndex(CurveUtil.getCurrentServerTime());
            if (index < 0 || index >= values.length) {
                index = values.length - 1;
            }
        }
        return index;
    }

    /**
     * 画竞价走势线
     *
     * @param start      第一个点在 axisPos 中的开始位置
     * @param drawCircle 是否在每个点上画小圆点
     */
    public void drawBidLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj obj, float[] axisPos,
                            int start, int timeLeft, int bottom, boolean drawCircle) {
        // Returns before touching the paint, since xRight is read from the last axis entry.
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(TAG, "drawDotToLine3 axisPos == null || axisPos.length <= 0");
            return;
        }
        String[] colors = lineDesc.getColors();
        if (colors == null) {
            return;
        }
        int[] dataIds = lineDesc.getDrawDataIds();
        CurveObj.TagMaxMin maxMin = obj.getTagMaxMin(lineDesc.getClassId());
        if (maxMin != null) {
            double maxValue = maxMin.getMaxValue();
            double minValue = maxMin.getMinValue();
            if (!CurveUtilTool.isInvalidValue(maxValue) && !CurveUtilTool.isInvalidValue(minValue)) {
                if (dataIds == null || dataIds.length <= 0) {
                    Log.debug(TAG, "drawDotToLine3 dataIds == null || dataIds.length <= 0");
                    return;
                }

                CurveObj.EQCurveItemData curveItemData = obj.getEqCurveItemData(dataIds[0]);
                double[] values = curveItemData != null ? curveItemData.getData7() : null;
                if (values == null) {
                    return;
                }
                int rh = bottom - 1;// 可绘制区域的下沿
                int curveBottom = timeLeft + 1;// 可绘制区域的上沿
                // A non-positive configured width falls back to 1, and tablets scale it by
                // TABLET_LINE_WIDTH_SCALE.
                float curveLineWidth = lineDesc.getLineWidth() <= 0.0f ? 1.0f : lineDesc.getLineWidth();
                float result = UIFrameworkConfig.isTablet(ApplicationUtil.getContext()) ? curveLineWidth * EQConstants.TABLET_LINE_WIDTH_SCALE : curveLineWidth;
                paint.setStrokeWidth(result);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(ThemeManager.getCurveColor2(colors[0]));

                AuctionUtil auctionUtil = AuctionUtil.INSTANCE;
                // Auction curves count as bid time only when bidding is enabled and the trade date
                // helper reports bid time. Other curves use the morning bid period check. The
                // result decides whether the line stops at the current minute.
                boolean isInMorningBidPeriod = auctionUtil.isAuctionCurve(obj) ? (auctionUtil.isBidEnabled() && TradeDateHelper.getWeituoTradeDateHelper().isInBidTime(true)) : BidUtil.isInMorningBidPeriod();
                int ind = getBidIndex(values, isInMorningBidPeriod);

                boolean bFirstPoint = true;
                // The path is static and shared with other drawers, so reset drops contours left
                // by an earlier draw.
                Path path = BaseSystemIndicatorDrawer.SHARED_PATH;
                path.reset();
                // cVal stays -1 until a point is plotted, and drawPath is skipped while it is -1.
                // lastY is the y used to bridge gaps.
                int cVal = -1;
                int lastY = -1;

                //画第一个点
                Object extMsg = curveItemData.getExtData();
                // A valid first-point price starts the path at x 0, so the first plotted value is
                // joined from the left edge.
                if (extMsg instanceof LineFistPointData) {
                    double lastPriceValueCopy = ((LineFistPointData) extMsg).getPriceValue();
                    if (!CurveUtilTool.isInvalidValue(lastPriceValueCopy)) {
                        int startY = CurveDrawUtil.valueToY(lastPriceValueCopy, maxValue, minValue, curveBottom, rh);
                        path.moveTo(0, startY);
                        lastY = startY;
                        bFirstPoint = false;
                    }
                }
                int xRight = (int) axisPos[axisPos.length - 1];

                int coordinatePoint = start;
                // i walks values while coordinatePoint walks axisPos from start, so value i lands
                // at axisPos[start + i]. The loop stops at the bid index or at the end of either
                // array.
                for (int i = 0; i <= ind && i < values.length && coordinatePoint < axisPos.length; i++, coordinatePoint++) {
                    if (values.length <= i) {
                        continue;
                    }
                    if (coordinatePoint >= axisPos.length) {
                        Log.debug(TAG, "drawDotToLine3 coordinatePoint >= axisPos.length");
                        continue;
                    }
                    // Adding 0.5 before the int cast rounds non-negative positions to the nearest
                    // pixel. x is then kept between start and xRight.
                    int x = (int) (axisPos[coordinatePoint] + 0.5f);
                    x = Math.min(x, xRight);
                    x = Math.max(x, start);
                    double value = values[i];
                    // Invalid or zero values are not plotted. Once the path has begun, a flat
                    // segment at lastY carries the line to this x: values 10, 0, 12 draw a step at
                    // the y of 10 before rising to 12.
                    if (CurveUtilTool.isInvalidValue(value) || value == 0) {
                        if (!bFirstPoint) {
                            path.lineTo(x, lastY);
                        }
                        continue;
                    }
                    int y = CurveDrawUtil.valueToY(value, maxValue, minValue, curveBottom, rh);
                    // A y failing the non-negative check is bridged like a missing value.
                    if (!CurveDrawUtil.allNonNegative(y)) {
                        if (!bFirstPoint) {
                            path.lineTo(x, lastY);
                        }
                        continue;
                    }
                    y = Math.min(y, rh);
                    y = Math.max(y, curveBottom);
                    if (bFirstPoint) {
                        // A first point at i 0 starts at x = start rather than at the rounded axis
                        // position.
                        if (i == 0) {
                            path.moveTo(start, y);
                        } else {
                            path.moveTo(x, y);
                        }
                        bFirstPoint = false;
                    } else {
                        path.lineTo(x, y);
                    }
                    if (drawCircle) {
                        path.addCircle(x, y, 1.5F, Path.Direction.CCW);
                    }
                    cVal = y;
                    lastY = y;
                }
                // If the loop ran off the end of axisPos, the line continues flat at the last y to
                // xRight. For example, 5 positions and start 2 end with coordinatePoint 5. A stop
                // at the bid index ends the line at the current minute instead.
                if (coordinatePoint > axisPos.length - 1) {
                    path.lineTo(xRight, cVal);
                }
                if (cVal != -1) {
                    canvas.drawPath(path, paint);
                }
            }
        } else {
            Log.debug(TAG, "drawDotToLine3 maxMin is null");
        }
    }

}
