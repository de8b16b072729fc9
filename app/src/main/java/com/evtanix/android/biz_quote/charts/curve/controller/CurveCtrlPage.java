/*
 * Per-page state for the K-line controller: page key, unit container, status, measure listener,
 * listener lists split by event kind, and the request structs whose parameter maps describe what
 * the page fetches. The change* and reset* methods rewrite or strip keys in every struct's map in
 * one pass, which keeps period, quan, date and history keys the same across the page's requests.
 * getHistoryType and getFirstStructType read the structs back. Getters return the live lists, not
 * copies, so callers that modify them change this page. Each patchable method asks PatchProxy
 * first and returns early when the call is supported.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

import com.evtanix.android.biz_quote.charts.curve.view.landkcurve.CurveStatusInterface;
import com.evtanix.android.biz_quote.charts.indicatorcover.IndicatorCoverListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CurveCtrlPage {
    /**
     * Shared by all instances and passed to PatchProxy.proxy at the top of each patchable method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 公式、指标、轮廓、线型等监听
     */
    private ArrayList<CurveEventActionListener> techListeners = new ArrayList<>();

    /**
     * 周期监听
     */
    private ArrayList<CurveEventActionListener> periodChangeListeners = new ArrayList<>();

    /**
     * pos/offsetPos 滑动监听
     */
    private ArrayList<CurveEventActionListener> tweenListeners = new ArrayList<>();

    /**
     * 刻度,定位 等监听
     */
    private ArrayList<CurveEventActionListener> tweenChangeListeners = new ArrayList<>();

    /**
     * 点击监听
     */
    private ArrayList<CurveEventActionListener> clickedListeners = new ArrayList<>();

    /**
     * Unlike the other lists, this one starts null and is created by addIndicatorCoverListener, so
     * getIndicatorCoverListeners returns null until a listener is added. It is package-visible.
     */
    List<IndicatorCoverListener> indicatorCoverListeners;

    /**
     * 越界监听
     */
    private ArrayList<CurveEventActionListener> overScrollListeners = new ArrayList<>();

    private ArrayList<CurveEventActionListener> periodTickListeners = new ArrayList<>();

    /**
     * Ordered structs for this page. getFirstStructType reads index 0, replaceStruct matches
     * entries by vid, and the change/reset methods edit each entry's map in place. Only
     * replaceStruct skips null entries.
     */
    private ArrayList<RequestStruct> requestStructs = new ArrayList<>();

    /**
     * pageKey
     */
    private String pageKey = null;
    /**
     * 测量监听
     */
    private CurveEventActionListener forceMeasureListener = null;

    /**
     * 容器对象
     */
    private CurveUnitContainerInterface unitContainer = null;

    private CurveStatusInterface statusInterface = null;


    public ArrayList<CurveEventActionListener> getTechListeners() {
        return techListeners;
    }

    public ArrayList<CurveEventActionListener> getTweenListeners() {
        return tweenListeners;
    }


    public ArrayList<CurveEventActionListener> getPeriodTickListeners() {
        return periodTickListeners;
    }

    /**
     * Compares identity, not equals, so it is true only for the same object, and also true when
     * both are null.
     */
    public boolean isUnitContainer(CurveUnitContainerInterface unitContainer) {
        return this.unitContainer == unitContainer;
    }

    /**
     * Scans the structs in order and returns at the first map that decides. It returns 5 when the
     * map has both leftdays and endtime, and 3 when it has prediction and the first test failed.
     * It returns 0 for an empty list or no match. Example: a map with endtime and prediction but
     * no leftdays gives 3.
     */
    public int getHistoryType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 6328, new Class[]{},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        for (RequestStruct struct : requestStructs) {
            // A struct without a parameter map cannot decide the type, so the scan moves on to the
            // next one.
            if (struct.getRequestParams() == null) {
                continue;
            }
            if (struct.getRequestParams().containsKey("leftdays")
                    && struct.getRequestParams().containsKey("endtime")) {
                return 5;
            } else if (struct.getRequestParams().containsKey("prediction")) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Creates the list on first use and skips a listener already present by equals, so repeated
     * registration keeps one entry. The other add methods here have no such check.
     */
    public void addIndicatorCoverListener(IndicatorCoverListener mIndicatorCoverListener) {
        if (PatchProxy.proxy(new Object[]{mIndicatorCoverListener}, this,
                changeQuickRedirect, false, 6310, new Class[]{IndicatorCoverListener.class},
                void.class).isSupported) {
            return;
        }
        if (indicatorCoverListeners == null) {
            indicatorCoverListeners = new ArrayList<>();
        }
        if (!indicatorCoverListeners.contains(mIndicatorCoverListener)) {
            indicatorCoverListeners.add(mIndicatorCoverListener);
        }
    }

    public void replaceStruct(RequestStruct requestStruct) {
        if (PatchProxy.proxy(new Object[]{requestStruct}, this,
                changeQuickRedirect, false, 6320, new Class[]{RequestStruct.class},
                void.class).isSupported) {
            return;
        }


        // A null struct is rejected before its vid is read.
        if (requestStruct == null) {
            throw new IllegalStateException("CurveCtrlPage_replaceStruct:requestStruct 不能为空!");
        }

        int vid = requestStruct.getVid();
        int index = -1;
        // The loop keeps overwriting index, so when several stored structs share the vid, the last
        // one is replaced. With no match the struct is appended. Example: vids [1, 2, 1] and a new
        // vid 1 replace position 2.
        for (int i = 0; i < requestStructs.size(); i++) {
            RequestStruct requestStructTemp = requestStructs.get(i);
            if (requestStructTemp == null) {
                continue;
            }
            if (requestStructTemp.getVid() == vid) {
                index = i;
            }
        }
        if (index != -1) {
            requestStructs.set(index, requestStruct);
        } else {
            requestStructs.add(requestStruct);
        }

    }

    public void setStatus(CurveStatusInterface status) {
        statusInterface = status;
    }

    public void setUnitContainer(CurveUnitContainerInterface unitContainer) {
        this.unitContainer = unitContainer;
    }

    public void setForceMeasureListener(CurveEventActionListener actionListener) {
        this.forceMeasureListener = actionListener;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void addTweenChangeListener(CurveEventActionListener tweenChangerListener) {
        if (PatchProxy.proxy(new Object[]{tweenChangerListener}, this,
                changeQuickRedirect, false, 6312,
                new Class[]{CurveEventActionListener.class}, void.class).isSupported) {
            return;
        }
        // Appends without a duplicate check, so adding one listener twice puts it in the list
        // twice. The same holds for the add methods below.
        tweenChangeListeners.add(tweenChangerListener);
    }

    public void addClickedListener(CurveEventActionListener mCurveClickedListeners) {
        if (PatchProxy.proxy(new Object[]{mCurveClickedListeners}, this,
                changeQuickRedirect, false, 6316,
                new Class[]{CurveEventActionListener.class}, void.class).isSupported) {
            return;
        }
        clickedListeners.add(mCurveClickedListeners);
    }

    public void addOverScrollListener(CurveEventActionListener mOverScrollListener) {
        if (PatchProxy.proxy(new Object[]{mOverScrollListener}, this,
                changeQuickRedirect, false, 6317,
                new Class[]{CurveEventActionListener.class}, void.class).isSupported) {
            return;
        }
        overScrollListeners.add(mOverScrollListener);
    }

    public void addPeriodChangeListener(CurveEventActionListener periodChangeListener) {
        if (PatchProxy.proxy(new Object[]{periodChangeListener}, this,
                changeQuickRedirect, false, 6314, new Class[]{CurveEventActionListener.class},
                void.class).isSupported) {
            return;
        }
        periodChangeListeners.add(periodChangeListener);
    }

    /**
     * Appends even if a struct with the same vid is already stored. replaceStruct is the path that
     * keeps one entry per vid.
     */
    public void addRequestStruct(RequestStruct requestStruct) {
        if (PatchProxy.proxy(new Object[]{requestStruct}, this,
                changeQuickRedirect, false, 6315, new Class[]{RequestStruct.class}, void.class).isSupported) {
            return;
        }
        requestStructs.add(requestStruct);
    }

    public void addTechListener(CurveEventActionListener techChangerListener) {
        if (PatchProxy.proxy(new Object[]{techChangerListener}, this,
                changeQuickRedirect, false, 6313, new Class[]{CurveEventActionListener.class},
                void.class).isSupported) {
            return;
        }
        techListeners.add(techChangerListener);
    }

    public void addTweenListener(CurveEventActionListener tweenChangerListener) {
        if (PatchProxy.proxy(new Object[]{tweenChangerListener}, this,
                changeQuickRedirect, false, 6311, new Class[]{CurveEventActionListener.class},
                void.class).isSupported) {
            return;
        }
        tweenListeners.add(tweenChangerListener);
    }

    public void addPeriodTickListener(CurveEventActionListener periodChangeListener) {
        if (PatchProxy.proxy(new Object[]{periodChangeListener}, this,
                changeQuickRedirect, false, 6318, new Class[]{CurveEventActionListener.class},
                void.class).isSupported) {
            return;
        }
        periodTickListeners.add(periodChangeListener);
    }

    /**
     * A negative state throws. Otherwise state is written as decimal text into every map, so state
     * 1 stores quan="1".
     */
    public void changeCfqParams(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this,
                changeQuickRedirect, false, 6324, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (state < 0) {
            throw new IllegalStateException("changeStructCFQParams:state 不能为空!");
        }
        for (RequestStruct struct: requestStructs) {
            if (struct.getRequestParams() != null) {
                struct.getRequestParams().put("quan", state + "");
                //清空历史访问数据
                struct.getRequestParams().remove("date");
                // Removing these keys also discards the date and klinecount written by
                // changeHistoryKlineParams, along with any start or end time.
                struct.getRequestParams().remove("klinecount");
                struct.getRequestParams().remove("starttime");
                struct.getRequestParams().remove("endtime");
            }
        }
    }

    /**
     * Only leftDays is checked. endTime goes through String.valueOf, so a null endTime is stored
     * as the text "null". Example: ("x", 3) writes endtime=x, leftdays=3 and preday=0, after which
     * getHistoryType returns 5 for the first struct that has a map. Unlike changeCfqParams, this
     * leaves date and klinecount in place.
     */
    public void changeHistoryFenshiParams(String endTime, int leftDays) {
        if (PatchProxy.proxy(new Object[]{endTime, leftDays}, this,
                changeQuickRedirect, false, 6323, new Class[]{String.class, int.class},
                void.class).isSupported) {
            return;
        }
        if (leftDays < 0) {
            throw new IllegalStateException(
                    "changeStructHistoryFenshiParams:endTime leftDays < 0!");
        }
        if (requestStructs != null) {
            for (RequestStruct struct : requestStructs) {
                if (struct.getRequestParams() != null) {
                    struct.getRequestParams().put("endtime", String.valueOf(endTime));
                    struct.getRequestParams().put("leftdays", String.valueOf(leftDays));
                    struct.getRequestParams().put("preday", "0");
                }
            }
        }
    }

    /**
     * Both arguments must be non-negative or it throws. Each map then gets decimal strings, so
     * (500, 120) stores date="500" and klinecount="120". getHistoryType does not look at these
     * keys.
     */
    public void changeHistoryKlineParams(long endTime, int count) {
        if (PatchProxy.proxy(new Object[]{endTime, count}, this,
                changeQuickRedirect, false, 6322, new Class[]{long.class, int.class},
                void.class).isSupported) {
            return;
        }
        if (count < 0) {
            throw new IllegalStateException("changeStructHistoryKlineParams:endTime 不能为空!");
        }
        if (endTime < 0) {
            throw new IllegalStateException("changeStructHistoryKlineParams:count 不能为空!");
        }
        for (RequestStruct struct : requestStructs) {
            if (struct.getRequestParams() != null) {
                struct.getRequestParams().put("date", endTime + "");
                struct.getRequestParams().put("klinecount", "" + count);
            }
        }
    }

    /**
     * A negative period throws. The new period is written, and date, starttime and endtime are
     * cleared so earlier bounds do not carry over. klinecount, leftdays and preday are kept.
     */
    public void changePeriodParams(int period) {
        if (PatchProxy.proxy(new Object[]{period}, this,
                changeQuickRedirect, false, 6321, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        if (period < 0) {
            throw new IllegalStateException(
                    "CurveCtrlPage_replaceStruct:requestStruct 不能为空!");
        }

        for (RequestStruct struct : requestStructs) {
            if (struct.getRequestParams() != null) {
                struct.getRequestParams().put("period", period + "");
                struct.getRequestParams().remove("date");
                struct.getRequestParams().remove("starttime");
                struct.getRequestParams().remove("endtime");
            }
        }
    }

    /**
     * Removes the three keys changeHistoryFenshiParams writes, so getHistoryType stops returning 5
     * until a map again holds both leftdays and endtime. Structs flagged as up units have their
     * tech id reset first.
     */
    public void resetHistoryParams() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 6326, new Class[]{}, void.class).isSupported) {
            return;
        }
        for (RequestStruct struct : requestStructs) {
            if (struct.isUpUnit()) {
                struct.resetTechId();
            }
            if (struct.getRequestParams() != null) {
                struct.getRequestParams().remove("leftdays");
                struct.getRequestParams().remove("endtime");
                struct.getRequestParams().remove("preday");
            }
        }
    }

    /**
     * Like resetHistoryParams, but removes only date, the key changeHistoryKlineParams sets, and
     * leaves klinecount alone. Up-unit structs again get their tech id reset.
     */
    public void resetDateParams() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 6325, new Class[]{}, void.class).isSupported) {
            return;
        }
        for (RequestStruct struct : requestStructs) {
            if (struct.isUpUnit()) {
                struct.resetTechId();
            }
            if (struct.getRequestParams() != null) {
                struct.getRequestParams().remove("date");
            }
        }
    }

    /**
     * After clearing, getFirstStructType returns -1 and getHistoryType returns 0 until structs are
     * added again.
     */
    public void clearStructs() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 6327, new Class[]{}, void.class).isSupported) {
            return;
        }
        requestStructs.clear();
    }

    public ArrayList<CurveEventActionListener> getTweenChangeListeners() {
        return tweenChangeListeners;
    }

    public ArrayList<CurveEventActionListener> getClickedListeners() {
        return clickedListeners;
    }

    public CurveStatusInterface getStatus() {
        return statusInterface;
    }

    public CurveUnitContainerInterface getUnitContainer() {
        return unitContainer;
    }

    public CurveEventActionListener getForceMeasureListener() {
        return forceMeasureListener;
    }

    public List<IndicatorCoverListener> getIndicatorCoverListeners() {
        return indicatorCoverListeners;
    }

    public ArrayList<CurveEventActionListener> getOverScrollListeners() {
        return overScrollListeners;
    }

    public String getPageKey() {
        return pageKey;
    }

    public ArrayList<CurveEventActionListener> getPeriodChangeListeners() {
        return periodChangeListeners;
    }

    public ArrayList<RequestStruct> getRequestStructs() {
        return requestStructs;
    }

    /**
     * Returns the request id of the struct at index 0, or -1 when the list is empty.
     */
    public int getFirstStructType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 6319, new Class[]{},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (requestStructs != null && requestStructs.size() > 0) {
            return requestStructs.get(0).getRequestId();
        }
        return -1;
    }

}
