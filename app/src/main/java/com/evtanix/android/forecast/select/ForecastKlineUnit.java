/*
 * Kline unit that sizes its bars from a configured count rather than from the view alone. setModel
 * stores the model, and both dispatchMeasure and onForeground run modifyKlineWidth. That method
 * picks a bar count, has DynamicKlineWidthUtil compute widths for it across mWidth, copies the
 * results into CurveObj's width settings and tells the model's CurveObj to update. Those setters
 * are called on the CurveObj class, not on one instance, so the values are shared state. The start
 * and end time strings are only stored and returned.
 */
package com.evtanix.android.forecast.select;

import android.content.Context;

import com.evtanix.android.forecast.util.DynamicKlineWidthUtil;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.newcurve.view.KlineUnit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ForecastKlineUnit extends KlineUnit {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String FRONT_CFG = "10";
    /**
     * Model from the last setModel call; while it is null, dispatchMeasure skips the width step.
     */
    private CurveUnitModel dataModel;
    private String endTime;
    /**
     * When true, the data count caps the bar count; KlinePeriodSelectView sets it back to true on
     * each foreground.
     */
    private boolean keepCount = true;
    private static final int KLINE_COUNT = 120;
    /**
     * Upper bound on laid-out bars, 120 unless setKlineCount changes it.
     */
    protected int klineCount = 120;
    private String startTime;

    public ForecastKlineUnit(Context context) {
        super(context);
    }

    public void clearUI() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.curveCtrlNew.resetCurve();
    }

    public synchronized void dispatchMeasure(int topOfCanvas, int leftOfCanvas) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(topOfCanvas), Integer.valueOf(leftOfCanvas)}, this, changeQuickRedirect, false, 41247, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Measuring first keeps mWidth current when the widths are recomputed.
        super.dispatchMeasure(topOfCanvas, leftOfCanvas);
        this.modifyKlineWidth(this.dataModel);
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public boolean hasMeasured() {
        return this.mWidth > 0 && this.mHeight > 0;
    }

    public void modifyKlineWidth(CurveUnitModel curveUnitModel) {
        if(PatchProxy.proxy(new Object[]{curveUnitModel}, this, changeQuickRedirect, false, 41248, new Class[]{CurveUnitModel.class}, Void.TYPE).isSupported) {
            return;
        } else if(curveUnitModel == null) {
            return;
        } else {
            if(curveUnitModel.getCurveObj() != null) {
                int dataCount = curveUnitModel.getCurveObj().getDataCount();
                // With keepCount on, 45 points give 45 bars and 200 points give 120.
                int count = Math.min(dataCount, this.klineCount);
                // without keepCount the full configured count is laid out regardless of the data size
                if(!this.keepCount) {
                    count = this.klineCount;
                }

                // The util's getters are read after modifyKlineWidthArray so they return the
                // widths just computed for count.
                DynamicKlineWidthUtil.modifyKlineWidthArray(count, this.mWidth, this.curveCtrlNew.getCurveModel());
                CurveObj.setKlineWidthArray(DynamicKlineWidthUtil.getKlineWidthArray());
                CurveObj.setKlineWidthWithSpace(DynamicKlineWidthUtil.getKlineWidthWithSpace());
                curveUnitModel.getCurveObj().updateKlineWidth();
            }

        }
    }

    public void onForeground(com.evtanix.ifind.market.detail.newcurve.view.CurveView curveView) {
        if(PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 41249, new Class[]{com.evtanix.ifind.market.detail.newcurve.view.CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the model of the given view's kline unit, not dataModel.
        this.modifyKlineWidth(curveView.getKlineUnit().getModel());
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setKeepCount(boolean keepCount) {
        this.keepCount = keepCount;
    }

    public void setKlineCount(int count) {
        this.klineCount = count;
    }

    public void setModel(CurveUnitModel model) {
        if(PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 41250, new Class[]{CurveUnitModel.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.setModel(model);
            this.dataModel = model;
        }
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Callback for a loaded model; KlinePeriodSelectView implements it.
     */
    public interface ForecastSelectDataReceive {
        void onDataReceive(CurveUnitModel model);
    }
}
