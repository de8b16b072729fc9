/*
 * Drives the price pane of a fixed history chart: it keeps an end time and a bar count, writes one
 * set of request parameters into the controller page once initialisation completes, and turns each
 * arrived CurveDataBean into graph model, values and scales before telling its single listener and
 * redrawing. The end time and count must be set before notifyCurveCtrlInitComplete and the request
 * count query, because applyRequestParams reads endTime at that point and getRequestCount returns
 * klineCount. Each overridable method first routes through PatchProxy and returns that result when
 * it reports isSupported.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import android.text.TextUtils;

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HistoryKlineUnit extends KlineUnit {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEFAULT_QUAN = "10";

    private String startTime;
    private String endTime;
    /**
     * Bars asked for on each request; getRequestCount returns this value whatever crid it is
     * given.
     */
    private int klineCount = 120;
    private OnKlineDataReceive klineDataReceive;

    public HistoryKlineUnit() {
        super();
    }

    public String getEndTime() {
        return endTime;
    }

    public int getKlineCount() {
        return klineCount;
    }

    public OnKlineDataReceive getKlineDataReceive() {
        return klineDataReceive;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setKlineCount(int klineCount) {
        this.klineCount = klineCount;
    }

    public void setKlineDataReceive(OnKlineDataReceive klineDataReceive) {
        this.klineDataReceive = klineDataReceive;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Walks every RequestStruct of the page registered under curveInstanceName in the CurveCtrlNew
     * singleton and writes the same keys into each, so all requests of that page share one
     * parameter set; a null struct list leaves them untouched.
     */
    public void applyRequestParams(String curveInstanceName, CurveCtrlInterface ctrl) {
        if (PatchProxy.proxy(new Object[]{curveInstanceName, ctrl}, this, changeQuickRedirect, false, 12428, new Class[]{String
                .class, CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // 统一设置每个请求的周期和复权策略
        List<RequestStruct> list = CurveCtrlNew.getInstance().findPage(curveInstanceName).getRequestStructs();
        if (list != null) {
            for (RequestStruct requestStruct : list) {
                //设置复权策略
                requestStruct.getRequestParams().put("quan", DEFAULT_QUAN);
                //周期参数
                requestStruct.getRequestParams().put("period", String.valueOf(5));
                // Written on every pass, so any prediction value already in the map is replaced.
                requestStruct.getRequestParams().put("prediction", "");
                //结束时间非空时才指定请求日期
                if (!TextUtils.isEmpty(endTime)) {
                    // endTime arrives as a whole-number string, e.g. the page's 1500.9 becomes
                    // "1500" in VerticalFormStockKlinePage.onForeground.
                    requestStruct.getRequestParams().put("date", endTime);
                }
            }
        }
    }

    @Override
    public int getLevelCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12430, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return DynamicKlineWidthUtil.getWidthCount();
        }
    }

    @Override
    public int getRequestCount(int crid) {
        return klineCount;
    }


    @Override
    public float getWidthWithSpace(int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect,
                false, 12431, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            return DynamicKlineWidthUtil.getWidthWithSpace(getPageZoomIndex(), mRid);
        }
    }

    @Override
    public void notifyCurveCtrlInitComplete(String currentCurveInstanceName, CurveCtrlInterface ctrl) {
        if (PatchProxy.proxy(new Object[]{currentCurveInstanceName, ctrl}, this, changeQuickRedirect, false,
                12427, new Class[]{String.class, CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.notifyCurveCtrlInitComplete(currentCurveInstanceName, ctrl);
        applyRequestParams(currentCurveInstanceName, ctrl);
    }

    @Override
    public void receiveData(CurveDataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 12429, new Class[]{CurveDataBean
                .class}, Void.TYPE).isSupported) {
            return;
        }

        // Assigned before the null check, so a null bean also drops the stored model and the
        // listener receives null.
        dataModel = dataBean;
        if (dataBean != null) {
            //默认设置
            setGraphModel(dataBean);
            //设置图形数据
            setGraphValue(dataModel.getGraphModel(), dataModel.getCurveObj(), true);
            //设置scales
            setScales(dataBean);
            updateScalesWithModel(dataModel.getGraphModel());
        } else {
            clearGraphModel();
        }
        if (klineDataReceive != null) {
            klineDataReceive.onKlineDataReceive(dataModel);
        }

        //判断当前是否要重绘
        if (notifyDrawNow) {
            notifyDrawNow();
        }

    }

    public interface OnKlineDataReceive {
        public void onKlineDataReceive(CurveDataBean dataBean);
    }
}
