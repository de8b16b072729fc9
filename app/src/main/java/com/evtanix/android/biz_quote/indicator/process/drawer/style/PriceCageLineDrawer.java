/*
 * Draws the price cage for tech types 8062 and 8063: a dashed horizontal line at the y of the
 * first value of the indicator's first data series, plus a filled band on one side of that line.
 * draw calls drawPriceCage, which goes ahead only when the market has price limits enabled, the
 * stored preference is on, and limit price info with update info is present. It then fills above
 * the line when the type is 8062 and tradeQuickState is 1, or below the line when the type is 8063
 * and the state is 2. Both band methods take their y from getCageY, draw the line through
 * drawCageLine, and then fill with the zone background color using the shared graph paint.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceCageLineDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Patch hook read by the PatchProxy.proxy call at the start of each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "PriceCageLineDrawer";

    public PriceCageLineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curve, Paint paint, CurveObj curveObj, float[] axisPos, int zoomIndex, int mLeft, int mRight, int mTop, int mBottom, int canvasWidth, CurveDrawResult lastDrawResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, curve, paint, curveObj, axisPos, new Integer(zoomIndex), new Integer(mLeft), new Integer(mRight), new Integer(mTop), new Integer(mBottom), new Integer(canvasWidth), lastDrawResult}, this, changeQuickRedirect, false, 14992, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }
        //画技术指标：8062,8063
        drawPriceCage(canvas, curveObj, curve, lineDesc, mTop, mBottom, axisPos);
        // This drawer produces no draw result of its own, so the previous result is passed back
        // whatever was drawn.
        return lastDrawResult;
    }

    /**
     * Returns the pixel y of data[0] in the first draw data id's series, scaled by the class's
     * max/min into the area inset by one pixel at top and bottom. It returns -1 when max/min, the
     * ids or the data are missing or invalid, or when the value itself is invalid, and both
     * callers treat -1 as nothing to draw.
     */
    public static int getCageY(CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj, int mTop, int mBottom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lineDesc, curveObj, new Integer(mTop), new Integer(mBottom)}, null, changeQuickRedirect, true, 14997, new Class[]{CurveLineParser.EQCurveLineDesc.class, CurveObj.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int[] dataIds = lineDesc.getDrawDataIds();
        CurveObj.TagMaxMin tagMaxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (tagMaxMin == null) {
            return -1;
        }
        double ymax = tagMaxMin.getMaxValue();
        double ymin = tagMaxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(ymax) || CurveUtilTool.isInvalidValue(ymin)) {
            return -1;
        }

        if (dataIds == null || dataIds.length <= 0) {
            return -1;
        }
        CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(dataIds[0]);
        double[] data = itemData == null ? null : itemData.getData7();
        if (data == null || data.length <= 0) {
            return -1;
        }
        // This is the same one-pixel inset that drawDotToLine uses before calling valueToY.
        int top = mTop + 1;
        int bottom = mBottom - 1;
        double value = data[0];
        if (CurveObj.isInvalidValue(value)) {
            return -1;
        }
        int y = CurveDrawUtil.valueToY(value, ymax, ymin, top, bottom);
        return y;
    }

    /**
     * Shades the region below the cage line. It draws the dashed line first, then fills from the
     * line down to the bottom of the curve view.
     */
    private static void drawBottomPriceCage(@NonNull Canvas canvas, @NonNull CurveObj curveObj, int mTop, int mBottom, @NonNull CurveLineParser.EQCurveLineDesc lineDesc, float[] axisPos, float topOffSet, CurveGraph curve) {
        if (PatchProxy.proxy(new Object[]{canvas, curveObj, new Integer(mTop), new Integer(mBottom), lineDesc, axisPos, new Float(topOffSet), curve}, null, changeQuickRedirect, true, 14995, new Class[]{Canvas.class, CurveObj.class, Integer.TYPE, Integer.TYPE, CurveLineParser.EQCurveLineDesc.class, float[].class, Float.TYPE, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        int yUnit = getCageY(lineDesc, curveObj, mTop, mBottom);
        if (yUnit == -1) {
            return;
        }
        HXLog.curveLogger().d(logTag, "drawBottomPriceCage posY:{}" + yUnit);

        Paint paint = curve.getGraphPaint();

        drawCageLine(canvas, paint, lineDesc, curveObj, axisPos, yUnit);

        //笼子值线下部置灰
        paint.setStyle(Paint.Style.FILL);
        int cageBgColor = ThemeManager.getThemeColor(ApplicationUtil.getContext(), R.color.price_cage_zone_bg_color);
        paint.setColor(cageBgColor);
        // priceCageY is relative to the plot area, so adding curve.mTop turns it into a view
        // coordinate. The fill is skipped when that point is at or below mHeight. For example,
        // with topOffSet 0 (as drawPriceCage passes), curve.mTop 20 and yUnit 100, the rect spans
        // y 120 to mHeight.
        float priceCageY = yUnit + topOffSet;
        if (curve.mTop + priceCageY < curve.mHeight) {
            canvas.drawRect(0, priceCageY + curve.mTop, curve.mLeft + curve.mWidth, curve.mHeight, paint);
        }

    }

    /**
     * Draws a dashed stroke at yUnit - 0.5, from x 0 to the last axis position. It does nothing
     * when the axis positions, the first color key or a valid max/min are missing. Afterwards the
     * paint keeps the stroke style, the line width and the dash effect, so callers that fill next
     * must set the style themselves.
     */
    public static void drawCageLine(Canvas canvas, Paint paint, @NonNull CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj, float[] axisPos, int yUnit) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, curveObj, axisPos, new Integer(yUnit)}, null, changeQuickRedirect, true, 14996, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String lineColorKey = lineDesc.getColor(0);
        if (axisPos == null || axisPos.length <= 0 || lineColorKey == null || "".equals(lineColorKey)) {
            return;
        }
        int lineColor = ThemeManager.getCurveColor2(lineColorKey);
        // Max/min are only checked for validity here, because the caller has already computed the
        // y.
        CurveObj.TagMaxMin tagMaxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (tagMaxMin == null) {
            return;
        }
        double ymax = tagMaxMin.getMaxValue();
        double ymin = tagMaxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(ymax) || CurveUtilTool.isInvalidValue(ymin)) {
            return;
        }
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineDesc.getLineWidth());
        paint.setPathEffect(CostLineDrawer.dashPathEffect);
        // The path is held on the base class and reused across draws, so it is reset first to drop
        // segments left from earlier drawing.
        Path s_path = BaseSystemIndicatorDrawer.SHARED_PATH;
        s_path.reset();
        //横虚线
        float coordinatePoint = yUnit - 0.5F;
        s_path.moveTo(0, coordinatePoint);
        // The line ends at the x of the last axis position, not at the right edge of the view.
        float coordinatePoint_tmp = axisPos[axisPos.length - 1];
        s_path.lineTo(coordinatePoint_tmp, coordinatePoint);
        canvas.drawPath(s_path, paint);
    }

    private static void drawPriceCage(@NonNull Canvas canvas, @NonNull CurveObj curveObj, @NonNull CurveGraph curve, @NonNull CurveLineParser.EQCurveLineDesc lineDesc, int mTop, int mBottom, float[] axisPos) {
        if (PatchProxy.proxy(new Object[]{canvas, curveObj, curve, lineDesc, new Integer(mTop), new Integer(mBottom), axisPos}, null, changeQuickRedirect, true, 14993, new Class[]{Canvas.class, CurveObj.class, CurveGraph.class, CurveLineParser.EQCurveLineDesc.class, Integer.TYPE, Integer.TYPE, float[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (!CurveUtil.isPriceLimitEnabled(curveObj.getMarketId())) {
            return;
        }
        // The cage is drawn only when this stored setting is on, and the setting reads as off when
        // it has never been written.
        boolean booleanDefault =
                SPUtils.getBooleanDefault("sp_name_price_cage", "sp_key_price_cage", false);
        if (!booleanDefault) {
            return;
        }
        if (curveObj.getLimitPriceInfo() == null || curveObj.getLimitPriceInfo().limitPriceUpdateInfo == null) {
            return;
        }
        // Each tech type draws only in its matching state, and any other combination of type and
        // tradeQuickState draws nothing. Both calls pass 0 as topOffSet.
        if (8062 == lineDesc.getTechType() && curveObj.getLimitPriceInfo().tradeQuickState == 1) {
            drawTopPriceCage(canvas, curveObj, mTop, mBottom, lineDesc, axisPos, 0, curve);
        } else if (8063 == lineDesc.getTechType() && curveObj.getLimitPriceInfo().tradeQuickState == 2) {
            drawBottomPriceCage(canvas, curveObj, mTop, mBottom, lineDesc, axisPos, 0, curve);
        }

    }

    /**
     * Shades the region above the cage line. It draws the dashed line first, then fills from
     * curve.mTop down to the line.
     */
    private static void drawTopPriceCage(@NonNull Canvas canvas, @NonNull CurveObj curveObj, int mTop, int mBottom, @NonNull CurveLineParser.EQCurveLineDesc lineDesc, float[] axisPos, float topOffSet, CurveGraph curve) {
        if (PatchProxy.proxy(new Object[]{canvas, curveObj, new Integer(mTop), new Integer(mBottom), lineDesc, axisPos, new Float(topOffSet), curve}, null, changeQuickRedirect, true, 14994, new Class[]{Canvas.class, CurveObj.class, Integer.TYPE, Integer.TYPE, CurveLineParser.EQCurveLineDesc.class, float[].class, Float.TYPE, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        int yUnit = getCageY(lineDesc, curveObj, mTop, mBottom);
        if (yUnit == -1) {
            return;
        }

        Paint paint = curve.getGraphPaint();
        HXLog.curveLogger().d(logTag, "drawTopPriceCage posY:{}" + yUnit);

        drawCageLine(canvas, paint, lineDesc, curveObj, axisPos, yUnit);

        //笼子值线上部置灰
        paint.setStyle(Paint.Style.FILL);
        int cageBgColor = CommonThemeManager.getColor(ApplicationUtil.getContext(), R.color.price_cage_zone_bg_color);
        paint.setColor(cageBgColor);

        // The fill needs the line to lie below topOffSet. For example, with topOffSet 0,
        // curve.mTop 20 and yUnit 100, the rect spans y 20 to 120, while yUnit 0 produces no rect.
        if (yUnit > topOffSet) {
            canvas.drawRect(0, curve.mTop, curve.mLeft + curve.mWidth, yUnit - topOffSet + curve.mTop, paint);
        }
    }

}
