/*
 * Mutable description of one curve data request, holding vid, a request id, string parameters, the
 * chosen Tech with its current and initial ids, and the processor and listeners that consume the
 * response. Callers fill it through the constructors and setters, and nothing is validated.
 * setStockInfoParams replaces the whole parameter map with stock code, market and name.
 * getTechIdForRequest converts large tech ids before they are sent, and resetTechId restores
 * initTechId when one was given.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.indicator.fetchdata.IndicatorDataListener;
import com.evtanix.android.biz_quote.indicator.platformtech.OnPlatFormTechDataReceivedListener;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 存储曲线数据请求结构
 */
public class RequestStruct {
    /**
     * Patch hook; when PatchProxy reports isSupported for a method, its body is skipped and the
     * patched result is used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int vid;
    private int requestId;
    /**
     * Null until a setter runs; dumpRequest reads "period", "stockcode" and "klinecount" from this
     * map.
     */
    private HashMap<String, String> requestParams;
    private Tech tech;
    /**
     * getIndicatorCalculator exposes this only when it also implements IIndicatorCalculator.
     */
    private IndicatorProcessor indicatorProcessor;
    private IndicatorDataListener indicatorDataListener;
    private OnReceiveDataListener dataListener;
    private OnPlatFormTechDataReceivedListener platformTechListener;
    private int techUnitPosition;
    /**
     * May hold a large id, which getTechIdForRequest shifts down by 100000 without changing this
     * stored value.
     */
    private int techId;
    private boolean upUnit;
    private boolean techChanged;
    private boolean defaultTech = false;
    /**
     * 0 means no initial tech, in which case resetTechId leaves techId alone.
     */
    private int initTechId;

    /**
     * Leaves every reference null, every int 0 and every flag false, so requestParams stays null
     * until it is set.
     */
    public RequestStruct() {

    }

    /**
     * Only ids and upUnit are set here; tech, params and all listeners stay null.
     */
    public RequestStruct(int vid, int requestId, int techId, int initTechId, boolean upUnit) {
        this.vid = vid;
        this.requestId = requestId;
        this.techId = techId;
        this.upUnit = upUnit;
        this.initTechId = initTechId;
    }

    public void setStockInfoParams(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 6336, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh map replaces any earlier one, so keys such as period or klinecount set before
        // this call are lost; a null stockInfo throws NullPointerException.
        HashMap<String, String> params = new HashMap<>();
        params.put("stockcode", stockInfo.mStockCode);
        params.put("marketid", stockInfo.mMarket);
        params.put("stockname", stockInfo.mStockName);
        setRequestParams(params);
    }

    public void setRequestParams(HashMap<String, String> requestParams) {
        // Stores the caller's map reference itself, so later changes to that map show up in this
        // request.
        this.requestParams = requestParams;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setTech(Tech tech) {
        this.tech = tech;
    }

    public void setTechUnitPosition(int UnitPosition) {
        this.techUnitPosition = UnitPosition;
    }

    public void setTechChanged(boolean techchange) {
        this.techChanged = techchange;
    }

    public void setTechId(int tid) {
        this.techId = tid;
    }

    public void setUpUnit(boolean mupUnit) {
        this.upUnit = mupUnit;

    }

    public void setVid(int Vid) {
        this.vid = Vid;
    }

    /**
     * 打印当前请求的信息
     */
    public void dumpRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without params nothing is logged; missing keys print as "null".
        if (this.requestParams != null) {
            String logStr = "PERIOD = " + this.requestParams.get("period") + "STOCKCODE = " + this.requestParams.get("stockcode") +
                    " " + "KLINECOUNT = " + this.requestParams.get("klinecount") + "techid =" + this.techId;
            Log.info("CURVE_DATA", "request_dump:" + logStr);
        }
    }

    public IIndicatorCalculator getIndicatorCalculator() {
        // Returns null when no processor is set or when it is not a calculator.
        if (indicatorProcessor instanceof IIndicatorCalculator) {
            return (IIndicatorCalculator) indicatorProcessor;
        }
        return null;
    }

    public IndicatorDataListener getIndicatorDataListener() {
        return indicatorDataListener;
    }

    public String getTechName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6338, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the tech key, or null when no Tech is set; getTechLabel returns the display name
        // instead.
        if (this.tech != null) {
            return this.tech.getTechKey();
        }
        return null;
    }

    public IndicatorProcessor getIndicatorProcessor() {
        return indicatorProcessor;
    }

    public OnPlatFormTechDataReceivedListener getPlatformTechListener() {
        return platformTechListener;
    }

    public OnReceiveDataListener getDataListener() {
        return dataListener;
    }

    public HashMap<String, String> getRequestParams() {
        return requestParams;
    }

    public int getTechIdForRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6340, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: if isLargeTechId accepts 100012, the request uses 12; ids it rejects are sent
        // unchanged.
        if (TechConfig.INSTANCE.isLargeTechId(techId)) {
            return techId - 100000;
        }
        return techId;
    }

    public int getRequestId() {
        return requestId;
    }

    public Tech getTech() {
        return tech;
    }

    @NonNull
    public String getTechLabel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6339, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Never returns null: falls back to an empty string when no Tech is set.
        if (tech != null) {
            return tech.getTechName();
        }
        return "";
    }

    public int getTechUnitPosition() {
        return techUnitPosition;
    }

    public int getTechId() {
        return techId;
    }

    public HashMap<String, String> getParamMap() {
        // Returns the same map object as getRequestParams.
        return this.requestParams;
    }

    public int getVid() {
        return this.vid;
    }

    /**
     * 将技术指标重置为初始指标
     */
    public void resetTechId() {
        // Example: with initTechId 7 and techId 9, techId becomes 7; techChanged and tech are not
        // touched.
        if (initTechId != 0) {
            techId = initTechId;
        }
    }

    public boolean isDefaultTech() {
        return defaultTech;
    }

    public boolean isTechChanged() {
        return techChanged;
    }

    public boolean isUpUnit() {
        return upUnit;
    }

    public void setDefaultTech(boolean defaultTech) {
        this.defaultTech = defaultTech;
    }

    public void setIndicatorDataListener(IndicatorDataListener indicatorDataListener) {
        this.indicatorDataListener = indicatorDataListener;
    }

    public void setIndicatorProcessor(IndicatorProcessor indicatorProcessor) {
        this.indicatorProcessor = indicatorProcessor;
    }

    public void setInitTechId(int itTechId) {
        this.initTechId = itTechId;
    }

    public void setPlatformTechListener(OnPlatFormTechDataReceivedListener platFormTechDataReceivedListener) {
        this.platformTechListener = platFormTechDataReceivedListener;
    }

    public void setDataListener(OnReceiveDataListener dataListener) {
        this.dataListener = dataListener;
    }
}
