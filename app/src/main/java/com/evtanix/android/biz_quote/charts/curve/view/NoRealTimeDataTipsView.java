/*
 * Draws a centred no-real-time-quote message over a curve graph, but only when the graph unit's
 * stock passes StockMarketUtils.isIdxNrtStock. onMeasure copies the attached graph's position and
 * size, so the translate and centring in draw cover exactly the graph's area. Nothing is drawn
 * beyond the superclass output until setCurveGraph has been called.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * curve实时数据暂无数据提示View
 */
public class NoRealTimeDataTipsView extends CurveView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 无实时行情提示文案
     **/
    private String noRealTimeText = null;

    private CurveGraph curveGraph;

    /**
     * Paint colour and text size are resolved once here, so a later skin change does not update
     * them on this instance.
     */
    public NoRealTimeDataTipsView() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(SkinManager.getInstance().getColor(R.color.color_T2));
        mPaint.setTextSize(HexinApplication.getApplication().getResources()
                .getDimensionPixelSize(com.fennevex.R.dimen.DP_14));
        noRealTimeText = HexinApplication.getApplication().getResources()
                .getString(com.evtanix.ifind.android.R.string.ifind_string_currently_no_real_time_hq);
    }

    /**
     * curve绘制
     */
    @Override
    public void draw(int canvasTop, int canvasLeft, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(canvasTop), new Integer(canvasLeft), canvas},
                        this, changeQuickRedirect, false,
                        9421, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class},
                        Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvasTop, canvasLeft, canvas);
        if (curveGraph == null) {
            return;
        }

        canvas.save();
        // mLeft and mTop were copied from the graph in onMeasure, so the drawing coordinates below
        // are relative to the graph; save and restore undo this translation.
        canvas.translate(mLeft, mTop);
        EQBasicStockInfo mStockInfo = curveGraph.getCurveUnit().getStockInfo();
        // The "null" text is used only for the log line.
        String stockTemplate = (mStockInfo != null ? mStockInfo.template : "null");
        Log.i("NoRealTimeDataTipsView", "draw()\t" + stockTemplate);
        // 居中绘制提示文案
        if (StockMarketUtils.isIdxNrtStock(mStockInfo)) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Baseline offset that centres the text box vertically. For example, with top -30 and
            // bottom 8: (30 + 8) / 2 - 8 = 11, so the baseline sits at height/2 + 11 and the box
            // spans from height/2 - 19 to height/2 + 19.
            float textHalfHeight =
                    (Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom)) / 2.0f -
                            fontMetrics.bottom;
            canvas.drawText(noRealTimeText,
                    getWidth() / 2.0f - mPaint.measureText(noRealTimeText) / 2.0f,
                    getHeight() / 2.0f + textHalfHeight,
                    mPaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int canvasWidth, int canvasHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(canvasWidth), new Integer(canvasHeight)},
                        this, changeQuickRedirect,
                        false, 9422, new Class[]{Integer.TYPE, Integer.TYPE},
                        Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(canvasWidth, canvasHeight);

        // Copies the graph's bounds over the values from super.onMeasure; without a graph the
        // superclass values remain.
        CurveView view = this.curveGraph;
        if (view != null) {
            mLeft = view.mLeft;
            mTop = view.mTop;
            mWidth = view.getWidth();
            mHeight = view.getHeight();
        }
    }

    public void setCurveGraph(CurveGraph curveGraph) {
        this.curveGraph = curveGraph;
    }
}
