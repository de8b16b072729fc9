/*
 * Draws AI signal data on the chart by handing the work to KlineAiDataDrawer when settings and
 * stock allow it. draw forwards to drawAiSignalSymbol with the inherited lineDesc and returns the
 * caller's result unchanged. drawAiSignalSymbol reads the CurveUnit from curveGraph and calls
 * KlineAiDataDrawer.drawKlineAiData only when the feature flag, stock info, period and market
 * checks all pass; otherwise it draws nothing. Each method first lets PatchProxy take the call.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.KlineAiDataDrawer;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * AI 信号符号式画法
 */
public class AISignalSymbolDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Passed to each PatchProxy.proxy call here; a supported call returns before the method's own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AISignalSymbolDrawer(CurveLineParser.EQCurveLineDesc mdrawpara) {
        super(mdrawpara);
    }

    /**
     * 绘画AI信号标
     */
    private static void drawAiSignalSymbol(@Nullable Canvas canvas, @NonNull CurveObj curvedata, int mintop, int maxbottom,
                                           @NonNull CurveLineParser.EQCurveLineDesc desc, int startIndex, int endIndex,
                                           float[] axisPos, int zoomlevel, CurveGraph curveGraph) {
        if (PatchProxy.proxy(
                new Object[]{canvas, curvedata, new Integer(mintop), new Integer(maxbottom), desc,
                        new Integer(startIndex), new Integer(endIndex), axisPos,
                        new Integer(zoomlevel), curveGraph},
                null, changeQuickRedirect, true, 14891,
                new Class[]{Canvas.class, CurveObj.class, int.class, int.class,
                        CurveLineParser.EQCurveLineDesc.class, int.class, int.class, float[].class,
                        int.class, CurveGraph.class}, Void.TYPE).isSupported) {
            return;
        }
        // curveGraph must be non-null, because its CurveUnit is read before any check.
        CurveUnit curveUnit = curveGraph.getCurveUnit();
        // Four conditions must all hold: AI signals enabled in QuoteConfigure, stock info present,
        // a stock period of exactly 5, and a market that isAiSignalMarket accepts. The null test
        // on stock info comes before mMarket is read, and && stops evaluation there, so a missing
        // stock skips drawing instead of failing.
        if (QuoteConfigure.getInstance().isAiSignalEnabled() && curveUnit.getStockInfo() != null && curvedata.getStockPeriod() == 5 && StockMarketUtils.isAiSignalMarket(curveUnit.getStockInfo().mMarket)) {
            // Drawing uses curveGraph's own paint, AI signal data and width, not the paint given
            // to draw.
            KlineAiDataDrawer.drawKlineAiData(canvas, curveGraph.getGraphPaint(), desc, curvedata, curveGraph.getAiSignalData(),
                    axisPos, curveGraph.mWidth, startIndex, endIndex, mintop, maxbottom, zoomlevel);
        }
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] axisPos, int zoomLevel,
                                int startIndex, int endIndex, int mintop, int maxbottom, int chartSetViewId, CurveDrawResult result) {
        // A supported PatchProxy result is returned in place of drawing.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{canvas,
                                curveGraph, paint, curveObj, axisPos, new Integer(zoomLevel),
                                new Integer(startIndex), new Integer(endIndex),
                                new Integer(mintop), new Integer(maxbottom),
                                new Integer(chartSetViewId), result},
                        this, changeQuickRedirect, false, 14890,
                        new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class,
                                int.class, int.class, int.class, int.class, int.class, int.class,
                                CurveDrawResult.class},
                        CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }
        // The paint argument is not forwarded, and the result object comes back unchanged.
        drawAiSignalSymbol(canvas, curveObj, mintop, maxbottom, lineDesc, startIndex, endIndex, axisPos, zoomLevel, curveGraph);
        return result;
    }

}
