/*
 * Drives the indicator pane under the history price pane: it shares the zoom level count and bar
 * width rule with HistoryKlineUnit, and on each arrived CurveDataBean resets measurement, installs
 * the model, recomputes the extremes over the bar window the price pane is drawing, then tells its
 * single listener and redraws when notifyDrawNow is set. Initialisation keeps the base behaviour
 * and changes no request parameters.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HistoryTechUnit extends TechUnit {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnTechDataReceive techDataReceive;


    public HistoryTechUnit(int mrid) {
        super(mrid);
    }

    @Override
    public int getLevelCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12434, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return DynamicKlineWidthUtil.getWidthCount();
        }
    }

    /**
     * As in HistoryKlineUnit, level is not used; the width follows the page zoom index and mRid,
     * so indicator bars align with price bars.
     */
    @Override
    public float getWidthWithSpace(int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect,
                false, 12435, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            return DynamicKlineWidthUtil.getWidthWithSpace(getPageZoomIndex(), mRid);
        }
    }

    public OnTechDataReceive getTechDataReceive() {
        return techDataReceive;
    }

    public void setTechDataReceive(OnTechDataReceive techDataReceive) {
        this.techDataReceive = techDataReceive;
    }

    //空实现，不做处理
    public void onCurveCtrlBound(String currentCurveInstanceName, CurveCtrlInterface ctrl) {
    }

    @Override
    public void notifyCurveCtrlInitComplete(String currentCurveInstanceName, CurveCtrlInterface ctrl) {
        if (PatchProxy.proxy(new Object[]{currentCurveInstanceName, ctrl}, this, changeQuickRedirect, false,
                12432, new Class[]{String.class, CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.notifyCurveCtrlInitComplete(currentCurveInstanceName, ctrl);
    }

    @Override
    public void receiveData(CurveDataBean dataModel) {
        if (PatchProxy.proxy(new Object[]{dataModel}, this, changeQuickRedirect, false, 12433, new Class[]{CurveDataBean
                .class}, Void.TYPE).isSupported) {
            return;
        }
        int datastart = 0;
        int dataend = 0;
        if (dataModel != null) {
            CurveObj curveObj = dataModel.getCurveObj();
            CurveDataGraphModel graphModel = dataModel.getGraphModel();
            if (curveObj != null && graphModel != null) {

                int itemCount = curveObj.getItemCount();
                this.notifyResetMeasure();
                this.dataModel = dataModel;
                setGraphModel(dataModel);
                graphModel.setCurveObj(curveObj);

                // drawCount is the number of bars drawn at the current zoom; -1 skips
                // calculateMaxMin entirely.
                int drawCount = getDrawCount(getPageZoomIndex());
                if (drawCount != -1) {
                    // 重新计算极值
                    datastart = drawCount;
                    dataend = getKlineDrawEnd();
                    // Turns drawCount into a window ending at the price pane's draw end: drawCount
                    // 60 with end 100 gives 40..100; end 30 with itemCount 45 gives 0..45, because
                    // the end is capped at the smaller of itemCount and drawCount; end -1 gives
                    // start 0 with end -1 passed through.
                    if (dataend != -1) {
                        if (dataend < datastart) {
                            dataend = itemCount < datastart ? itemCount : datastart;
                            datastart = 0;
                        } else {
                            datastart = dataend - datastart;
                        }
                    } else {
                        datastart = 0;
                    }
                    calculateMaxMin(graphModel, datastart, dataend);
                }

                setCurrentData(true);
            }

        } else {
            clearGraphModel();
        }

        if (techDataReceive != null) {
            techDataReceive.onTechDataReceive(dataModel);
        }
        //判断是否重绘
        if (notifyDrawNow) {
            notifyDrawNow();
        }

    }

    public interface OnTechDataReceive {
        public void onTechDataReceive(CurveDataBean dataModel);
    }
}
