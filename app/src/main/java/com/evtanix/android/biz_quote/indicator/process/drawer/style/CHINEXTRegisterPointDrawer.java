/*
 * Draws one filled dot under the chart at the bar whose time equals a start date from
 * CurveNeedProxyUtil's ChinextRevolutionGroupHandler getter. It only does so when the stock period
 * is 5 and StockMarketUtils.isSzCode30 accepts the code and market. draw() applies these filters
 * and hands off to the static drawChinextRegisterDayPoint. That method finds the bar by binary
 * search over the time series, maps it to an x position and draws the circle. Apart from the
 * PatchProxy path, draw returns lastDrawInfo unchanged, so this drawer adds no draw result of its
 * own.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 创业板注册制画点
 */
public class CHINEXTRegisterPointDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Robust redirect holder read by every PatchProxy.proxy call in this class; while it stays
     * null the original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "CHINEXTRegisterPointDrawer";

    public CHINEXTRegisterPointDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(
            Canvas canvas,
            CurveGraph eqViewDisplay,
            Paint paint,
            CurveObj data,
            float[] zeroAxisData,
            int midV,
            int start,
            int end,
            int top,
            int bottom,
            int width,
            CurveDrawResult lastDrawInfo) {
        // When PatchProxy reports isSupported, a registered replacement has run and its result is
        // returned instead of the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, eqViewDisplay, paint, data, zeroAxisData, new Integer(midV), new Integer(start), new Integer(end), new Integer(top), new Integer(bottom), new Integer(width), lastDrawInfo}, this, changeQuickRedirect, false, 14920, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (proxy.isSupported) {
            return (CurveDrawResult) proxy.result;
        }
        // 仅在周期类型为 5 时画点
        if (data.getStockPeriod() != 5) {
            return lastDrawInfo;
        }

        // 不为创业板 不画
        if (!StockMarketUtils.isSzCode30(data.getStockCode(), data.getMarketId())) {
            return lastDrawInfo;
        }
        // The dot area's bottom is the given bottom shifted down by the graph's top gap; the
        // target date is an int compared against the chart's time values.
        drawChinextRegisterDayPoint(
                canvas,
                paint,
                data,
                zeroAxisData,
                start,
                end,
                bottom + eqViewDisplay.getTopGap(),
                CurveNeedProxyUtil.curveNeedProxyApi
                        .ChinextRevolutionGroupHandler_Companion_getInstance_getCybRevolutionDate());
        return lastDrawInfo;
    }

    /**
     * 绘制创业板注册制实施点
     *
     * @param canvas                画布
     * @param paint                 画笔
     * @param data                  曲线数据
     * @param zeroAxisdata          各K线点的横坐标
     * @param start                 起始K线点索引
     * @param end                   结束K线点索引（不含）
     * @param bottom                画点区域底部
     * @param registrationStartDate 注册制开始时间
     */
    public static void drawChinextRegisterDayPoint(
            Canvas canvas,
            Paint paint,
            CurveObj data,
            float[] zeroAxisdata,
            int start,
            int end,
            int bottom,
            int registrationStartDate) {
        // Static variant of the redirect check: a null target and the static flag, with a void
        // result.
        if (PatchProxy.proxy(new Object[]{canvas, paint, data, zeroAxisdata, new Integer(start), new Integer(end), new Integer(bottom), new Integer(registrationStartDate)}, null, changeQuickRedirect, true, 14921, new Class[]{Canvas.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // zeroAxisdata holds the x of each visible bar starting at start, so without it no
        // position can be found.
        if (zeroAxisdata == null || zeroAxisdata.length <= 0) {
            Log.debug(logTag, "drawChinextRegisterDayPoint axisPos == null || axisPos.length <= 0");
            return;
        }

        // Data item 1 is read as the time series; its getData7 values are searched for the start
        // date.
        CurveObj.EQCurveItemData timeData = data.getEqCurveItemData(1);
        if (timeData == null) {
            Log.debug(logTag, "drawChinextRegisterDayPoint timeData == null");
            return;
        }
        double[] times = timeData.getData7();
        // Keeps start in [0, times.length) and end in (0, times.length] so that times[start]
        // through times[end - 1] are readable before the search.
        if (times == null
                || start >= times.length
                || end > times.length
                || start < 0
                || end <= 0) {
            return;
        }
        // Searches the inclusive range start..end-1 for registrationStartDate; a negative result
        // means the date is not among the visible bars, and no dot is drawn.
        int time_pos = CurveUtil.binarySearchIndex(start, end - 1, times, registrationStartDate, true);
        // 不在时间区间(开始时间，结束时间)，则不画点
        if (time_pos < 0) {
            return;
        }
        // 获取对应index
        int index = time_pos - start;

        // time_pos is absolute and zeroAxisdata is relative to start, so the offset is used: start
        // 40 and time_pos 55 give index 15, which needs at least 16 x values.
        if (index >= zeroAxisdata.length) {
            return;
        }

        // 画点
        float cirSize = ApplicationUtil.getContext().getResources().getDimension(R.dimen.dp_3);
        // With radius cirSize and gap top, the centre sits at bottom - cirSize - top, so the
        // circle's lowest point is top pixels above bottom: with bottom 600, radius 9 and gap 6,
        // the centre is at 585 and the circle spans 576 to 594.
        float top = ApplicationUtil.getContext().getResources().getDimension(R.dimen.dp_2);
        int color = CommonThemeManager.getColor(ApplicationUtil.getContext(), com.evtanix.ifind.android.R.color.blue_CCB7D7FE);
        // The shared paint's colour is overwritten and not restored, so later drawing with the
        // same paint inherits it.
        paint.setColor(color);
        canvas.drawCircle(zeroAxisdata[index], bottom - cirSize - top, cirSize, paint);
    }
}
