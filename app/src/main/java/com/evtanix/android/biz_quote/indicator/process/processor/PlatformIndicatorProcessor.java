/*
 * Draws a platform-tech indicator whose model is a PlatFormTechData. That model holds both the
 * data to draw and the colour-text legend. setModel keeps a typed reference to it, and the other
 * methods read it. updateUnit works out the value range for the visible span, draw2 passes the
 * data and the axis positions to PlatformTechDrawer, and onSelect updates the legend for the
 * chosen position. Each of these methods does nothing while no PlatFormTechData model has been
 * set.
 */
package com.evtanix.android.biz_quote.indicator.process.processor;

import android.graphics.Canvas;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.evtanix.android.biz_quote.indicator.process.drawer.PlatformTechDrawer;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 用于处理平台科技指标
 */
public class PlatformIndicatorProcessor extends AbstractIndicatorProcessor {
    private static final String TAG = "PlatformIndicatorProcessor";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setModel gets a PlatFormTechData; the draw, clear, range and select methods check
     * it before use.
     */
    private PlatFormTechData techData;

    /**
     * Returns 0, the transparent colour int, when the unit has no surface view. Otherwise it
     * resolves the view's background colour resource through the current theme.
     */
    private int getBackgroundColor(CurveUnit curveUnit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curveUnit}, this, changeQuickRedirect, false, 15218, new Class[]{CurveUnit.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        CurveSurfaceView curveSurfaceView = curveUnit.getCurveSurfaceView();
        if (curveSurfaceView == null) {
            return 0;
        }
        return CommonThemeManager.getColor(ApplicationUtil.getContext(), curveSurfaceView.getBgColorRes());
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.indicatorLogger().i(TAG, "clear()...");
        PlatFormTechData platFormTechData = this.techData;
        if (platFormTechData != null) {
            platFormTechData.clear();
        }
    }

    /**
     * A server response message takes the place of the chart: it is drawn and the method returns
     * before any indicator data is painted.
     */
    @Override
    public void draw2(Canvas canvas, CurveGraph curveGraph) {
        if (PatchProxy.proxy(new Object[]{canvas, curveGraph}, this, changeQuickRedirect, false, 15216, new Class[]{Canvas.class, CurveGraph.class}, Void.TYPE).isSupported || curveGraph == null) {
            return;
        }
        if (curveGraph.getRespMsg() != null) {
            curveGraph.drawMessage(curveGraph.getRespMsg().iconRes, curveGraph.getRespMsg().message, canvas);
            return;
        }
        PlatFormTechData platFormTechData = this.techData;
        if (platFormTechData != null) {
            CurveUnit unit = curveGraph.getParentUnit();
            List<float[]> aixsPosList = unit.getAixsPosList();
            // Without axis positions the drawer has no x coordinates to use, so nothing is drawn,
            // not even the scales.
            if (aixsPosList == null || aixsPosList.isEmpty()) {
                HXLog.indicatorLogger().w(TAG, "draw():axisPosList is empty");
                return;
            }
            int pageZoomIndex = unit.getPageZoomIndex();
            // The page zoom index, the content bounds, the cursor visibility and the current
            // window position all come from the graph and its parent unit at draw time, so the
            // drawing follows the current scroll and zoom state.
            PlatformTechDrawer.INSTANCE.dispatchDraw(canvas, curveGraph.getGraphPaint(), this.techData, aixsPosList, pageZoomIndex, curveGraph.getContentTop(), curveGraph.getContentBottom(), getBackgroundColor(unit), unit.isCursorVisible(), curveGraph.getCurrentWindowPos());
            // Scales are drawn after the indicator, so they appear on top of it.
            curveGraph.drawScales(canvas);
        }
    }

    @Override
    public void updateUnit(CurveUnit curveUnit, int start, int end) {
        if (PatchProxy.proxy(new Object[]{curveUnit, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 15215, new Class[]{CurveUnit.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.indicatorLogger().i(TAG, "calculateMaxMin():start={}, end={}", Integer.valueOf(start), Integer.valueOf(end));
        // The base update runs first, and then the model works out its own range over the start to
        // end span.
        super.updateUnit(curveUnit, start, end);
        PlatFormTechData platFormTechData = this.techData;
        if (platFormTechData != null) {
            platFormTechData.calculateTagMaxMin(start, end);
        }
    }

    @Override
    public void setModel(IndicatorModel indicatorModel) {
        if (PatchProxy.proxy(new Object[]{indicatorModel}, this, changeQuickRedirect, false, 15213, new Class[]{IndicatorModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setModel(indicatorModel);
        HXLog.indicatorLogger().i(TAG, "setIndicatorModel():model={}", indicatorModel);
        IndicatorModel currentModel = this.indicatorModel;
        // Any other model type leaves techData unchanged, so an earlier PlatFormTechData is still
        // used after setModel.
        if (currentModel instanceof PlatFormTechData) {
            this.techData = (PlatFormTechData) currentModel;
        }
    }

    @Override
    public void onSelect(int dataPos) {
        CurveColorTextModel colorModel;
        List<ColorTextItem> items;
        if (PatchProxy.proxy(new Object[]{new Integer(dataPos)}, this, changeQuickRedirect, false, 15214, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PlatFormTechData platFormTechData = this.techData;
        // All four checks must pass before decorating. These are a model, a position other than
        // -1, a colour model, and a non-empty item list. If any fails, the legend is left
        // unchanged and listeners are not notified.
        if ((platFormTechData != null && dataPos != -1) && (colorModel = platFormTechData.getColorModel()) != null && (items = colorModel.getItems()) != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                CurveUtil.decoratePlatformItem(items.get(i), dataPos, this.techData);
            }
            // Notified once, after every item has been decorated for the same position.
            colorModel.notifyDataChanged();
        }
    }
}
