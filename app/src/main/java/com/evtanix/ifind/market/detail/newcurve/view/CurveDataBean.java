/*
 * Holds one curve response's raw StuffCurveStruct with its market id and stock type. Alongside it
 * sit the CurveObj and the text, graph, scale and float-button models built for drawing, plus
 * flags that describe the data: latest, complete, real-time, cached, and whether a second request
 * is needed. Everything is plain get/set state with no checks on write. Only getDecimal and getDiv
 * clean their values on read, and getCurveDataCount is the one derived value, taken from the
 * CurveObj.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import androidx.annotation.Nullable;

import com.evtanix.ifind.market.detail.curve.CurveColorTextModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveScaleModel;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Set;

public class CurveDataBean {
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NORMAL = 0;
    /**
     * Read by PatchProxy.proxy in getCurveDataCount. When the proxy reports the call as supported,
     * its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标识是否为全局最新数据
     */
    private boolean isNew = true;
    /**
     * res返回的数据是否为全部数据
     */
    private boolean isAllDataReceived = false;

    //绘图区域数据
    private CurveObj curveObj;
    /**
     * Stored as given by setDecimal. Read it through getDecimal, which maps anything outside 0..5
     * to 0.
     */
    private int decimal = 2;
    /**
     * Raw divisor from setDiv. getDiv substitutes 1 for 0, so a value read through it is never
     * zero.
     */
    private int div = 1;
    /**
     * Public and written directly by the four-argument constructor. The no-argument constructor
     * leaves it true.
     */
    public boolean isEndPosOnScreen = true;
    //是否需要请求第二部分数据
    private boolean isRequestTwice = false;
    private int scaleCount = 1;
    private int scaleType = 0;
    //隐藏柱子的索引
    private int hiddenIndex = -1;
    //是否是实时数据
    private boolean isRealData = false;
    //是否是缓存数据
    private boolean isCacheData = false;

    private CurveGraphModel graphModel = null;
    @Nullable
    private CurveColorTextModel showTextModel = null;
    private CurveColorTextModel leftFloatButtonModel = null;
    private CurveColorTextModel downFloatButtonModel = null;
    private CurveScaleModel scaleModel = null;

    /**
     * Stored by reference exactly as passed to setTechFilters, with no copy, and null until then.
     */
    private Set<Integer> techFilters;
    private int techId;

    /**
     * 用来保存当前res中struct(即一个res中返回的所有数据的集合)
     */
    public StuffCurveStruct struct;

    /**
     * 用来保存当前struct所属的市场id
     */
    public String marketId;

    /**
     * 用来保存当前struct所属的股票类别
     */
    public IStockType.TTOFstockType stockType;

    public void setNew(boolean b) {
        this.isNew = b;
    }

    public void setRequestTwice(boolean requestTwice) {
        this.isRequestTwice = requestTwice;
    }

    public void setShowTextModel(CurveColorTextModel showText) {
        this.showTextModel = showText;
    }

    public void setTechFilters(Set<Integer> techFilters) {
        this.techFilters = techFilters;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public void setDiv(int div) {
        this.div = div;
    }

    public void setHiddenIndex(int hiddenIndex) {
        this.hiddenIndex = hiddenIndex;
    }

    public void setScaleCount(int scaleCount) {
        this.scaleCount = scaleCount;
    }

    public void setScaleModel(CurveScaleModel scaleModel) {
        this.scaleModel = scaleModel;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public boolean isRealData() {
        return this.isRealData;
    }

    public CurveObj getCurveObj() {
        return this.curveObj;
    }

    public int getDecimal() {
        // Range check on read: setDecimal(3) gives 3, while setDecimal(-1) or setDecimal(6) both
        // give 0.
        if (this.decimal < 0 || this.decimal > 5) {
            return 0;
        }
        return this.decimal;
    }

    public int getDiv() {
        return this.div == 0 ? 1 : this.div;
    }

    public CurveColorTextModel getDownFloatButtonModel() {
        return this.downFloatButtonModel;
    }


    public CurveGraphModel getGraphModel() {
        return this.graphModel;
    }

    public CurveColorTextModel getLeftFloatButtonModel() {
        return this.leftFloatButtonModel;
    }

    @Nullable
    public CurveColorTextModel getShowTextModel() {
        return this.showTextModel;
    }

    public Set<Integer> getTechFilters() {
        return this.techFilters;
    }

    public int getTechId() {
        return this.techId;
    }

    public int getCurveDataCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75083, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 0 before setCurveObj has run, so a freshly built bean can be asked for its
        // count.
        if (this.curveObj == null) {
            return 0;
        }
        return this.curveObj.getDataCount();
    }

    public int getHiddenIndex() {
        return this.hiddenIndex;
    }


    public int getScaleCount() {
        return this.scaleCount;
    }

    public CurveScaleModel getScaleModel() {
        return this.scaleModel;
    }

    public int getScaleType() {
        return this.scaleType;
    }


    public boolean isAllDataReceived() {
        return this.isAllDataReceived;
    }

    public boolean isCacheData() {
        return this.isCacheData;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isRequestTwice() {
        return this.isRequestTwice;
    }


    public void setAllDataReceived(boolean allDataReceived) {
        this.isAllDataReceived = allDataReceived;
    }


    public void setCurveObj(CurveObj curveObj) {
        this.curveObj = curveObj;
    }


    public void setDownFloatButtonModel(CurveColorTextModel model) {
        this.downFloatButtonModel = model;
    }


    public void setGraphModel(CurveGraphModel graphmodel) {
        this.graphModel = graphmodel;
    }

    public void setCacheData(boolean cacheData) {
        this.isCacheData = cacheData;
    }


    public void setRealData(boolean realData) {
        this.isRealData = realData;
    }

    public void setLeftFloatButtonModel(CurveColorTextModel model) {
        this.leftFloatButtonModel = model;
    }

    /**
     * Takes the response struct and its context, storing the marketHumanId argument as marketId.
     * All derived models and flags keep their defaults until their setters run.
     */
    public CurveDataBean(StuffCurveStruct struct, String marketHumanId, IStockType.TTOFstockType stockType, boolean isEndPosOnScreen) {
        this.struct = struct;
        this.marketId = marketHumanId;
        this.stockType = stockType;
        this.isEndPosOnScreen = isEndPosOnScreen;
    }

    /**
     * Leaves struct, marketId and stockType null and isEndPosOnScreen true, so everything must be
     * filled through setters or the public fields.
     */
    public CurveDataBean() {

    }
}
