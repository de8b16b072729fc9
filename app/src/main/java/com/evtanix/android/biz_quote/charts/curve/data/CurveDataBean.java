/*
 * Carries one curve response to the chart views. It holds the graph model for the drawing area,
 * the text models for the right panel, the left and bottom floating areas and the head, the scale
 * model, and the CurveObj with the raw data. Flags record how the data arrived: from cache, as a
 * refresh, in real time, complete, or on a second request. A second group of fields records the
 * stock and request identity the data belongs to. Most members are plain accessors. getDecimal and
 * getDiv sanitise stored values, getDataCount and isFenshiData read through curveObj and tolerate
 * it being null, and getStockInfo builds a stock object from the identity fields. The nested
 * ResponseMessage carries a response type, a text and an icon resource.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Set;

/**
 * 曲线业务数据模型
 *
 */
public class CurveDataBean {

    /**
     * The three values stored in scaleType. Only the setter and getter use them, with no check
     * that a stored value is one of them.
     */
    public static final int SCALE_TYPE_NONE = 0;//  不缩放
    public static final int SCALE_TYPE_AUTO = 1;//  自动缩放
    public static final int SCALE_TYPE_USER = 2;//  用户指定缩放
    /**
     * Static redirect hook read by PatchProxy in getDataCount and printCurveData. When PatchProxy
     * reports isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean cacheData = false;
    private CurveDataGraphModel graphModel = null;// 曲线绘制区域的数据模型
    @Nullable
    private CurveColorTextModel showTextModel = null;//  右侧面板区域的数据模型
    private CurveColorTextModel leftFloatButtonModel = null;//左侧悬浮区域数据模型
    private CurveColorTextModel downFloatButtonModel = null;//下部悬浮区域数据模型
    private CurveHeadTextModel headTextModel = null;//  头部区域的数据模型
    private CurveDataScaleModel scaleModel = null;//  当前曲线控件的缩放级别数据模型
    private boolean isNew = true;
    private boolean refreshData = false;// 是否是已送达曲线的刷新数据
    private boolean realData = false;// 当前数据是否是实时数据
    /**
     * Stays -1 until setInstanceId is called.
     */
    private int instanceId = -1;
    private CurveObj curveObj;
    private boolean allDataReceived = false;// 是否接收了所有数据
    /**
     * Stored exactly as given, and getDecimal applies the range check only when reading.
     */
    private int decimal = 2;// 小数点位数
    private int scaleType = SCALE_TYPE_NONE;
    /**
     * Stored exactly as given. getDiv reads a stored 0 back as 1.
     */
    private int div = 1;
    private boolean requestTwice = false;// 是否二次请求
    private ResponseMessage responseMessage = null;
    /**
     * Starts at 1 and changes only through setScaleCount.
     */
    private int scaleCount = 1;
    /**
     * Stays -1 until setHiddenIndex is called.
     */
    private int hiddenIndex = -1;
    /**
     * Held by reference as passed. It is null until set.
     */
    private Set<Integer> techFilterSet;
    private int techId;

    /*
     *   constructor
     */
    public CurveDataBean() {
    }

    /*
     *   constructor
     */
    public CurveDataBean(ResponseMessage msg) {
        // Only the message is taken. Every other field keeps its default, so curveObj stays null
        // and getDataCount returns 0 until setCurveObj is called.
        responseMessage = msg;
    }

    public boolean isRealData() {
        return realData;
    }

    public void setGraphModel(CurveDataGraphModel graphmodel) {
        graphModel = graphmodel;
    }

    public CurveObj getCurveObj() {
        return curveObj;
    }

    public int getDecimal() {
        // Values outside 0..5 are reported as 0 rather than clamped. For example, 3 returns 3,
        // while 7 and -1 both return 0.
        if (decimal >= 0 && decimal <= 5) {
            return decimal;
        }
        return 0;
    }

    public void setHeadTextModel(CurveHeadTextModel mHeadTextViewModel) {
        headTextModel = mHeadTextViewModel;
    }

    public int getDiv() {
        // Guards callers that divide by this value. A stored 0 returns 1, 100 returns 100, and
        // negative values pass through unchanged.
        return div == 0 ? 1 : div;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public CurveColorTextModel getDownFloatButtonModel() {
        return downFloatButtonModel;
    }

    public void setCacheData(boolean isCacheData) {
        cacheData = isCacheData;
    }

    public CurveDataGraphModel getGraphModel() {
        return graphModel;
    }

    public void setRealData(boolean isRealData) {
        realData = isRealData;
    }

    public CurveHeadTextModel getHeadTextModel() {
        return headTextModel;
    }

    public void setLeftFloatButtonModel(CurveColorTextModel leftFloatButtonModel) {
        this.leftFloatButtonModel = leftFloatButtonModel;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public CurveColorTextModel getLeftFloatButtonModel() {
        return leftFloatButtonModel;
    }

    public void setRequestTwice(boolean isRequestTwice) {
        requestTwice = isRequestTwice;
    }

    @Nullable
    public CurveColorTextModel getShowTextModel() {
        return showTextModel;
    }

    public void setShowTextModel(CurveColorTextModel showTextViewModel) {
        showTextModel = showTextViewModel;
    }

    public Set<Integer> getTechFilterSet() {
        return techFilterSet;
    }

    public void setTechFilterSet(Set<Integer> techFilterSet) {
        this.techFilterSet = techFilterSet;
    }

    public int getTechId() {
        return techId;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public int getDataCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6802, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 0 while no CurveObj is attached. Otherwise it returns the count CurveObj
        // reports.
        return curveObj != null ? curveObj.getEqDataCount() : 0;
    }

    public void setDecimal(int mDecimal) {
        decimal = mDecimal;
    }

    public int getHiddenIndex() {
        return hiddenIndex;
    }

    public void setDiv(int mDiv) {
        div = mDiv;
    }

    public ResponseMessage getResponseMessage() {
        return responseMessage;
    }

    public void setHiddenIndex(int mHiddenIndex) {
        hiddenIndex = mHiddenIndex;
    }

    public int getScaleCount() {
        return scaleCount;
    }

    public void setResponseMessage(ResponseMessage mMsg) {
        responseMessage = mMsg;
    }

    public CurveDataScaleModel getScaleModel() {
        return scaleModel;
    }

    public void setScaleCount(int mScaleCount) {
        scaleCount = mScaleCount;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleModel(CurveDataScaleModel mScaleModel) {
        scaleModel = mScaleModel;
    }

    public void setScaleType(int mScaleType) {
        scaleType = mScaleType;
    }

    public boolean isAllDataReceived() {
        return allDataReceived;
    }

    /**
     * True when the curve object holds time-share (fenshi) data, read from its rid's curve type.
     */
    public boolean isFenshiData() {
        return curveObj != null && CurveConfig.isFenshi(curveObj.getRid());
    }

    public boolean isCacheData() {
        return cacheData;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean isRefreshData) {
        refreshData = isRefreshData;
    }

    public boolean isRequestTwice() {
        return requestTwice;
    }

    /**
     * 只是用来打印整个曲线总DATA数组
     */
    public void printCurveData(boolean turnOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(turnOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                6803, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // With turnOn false nothing is logged. With it true, every data id in the curve's data
        // table is visited and its data7 array is logged when that array is not null.
        if (turnOn) {
            // Each step of the chain is checked so that a missing curve, table or id array skips
            // logging instead of throwing.
            if (curveObj != null && curveObj.getEqDataTable() != null
                    && curveObj.getEqDataTable().getDataIds() != null) {
                int[] dataIdArr = curveObj.getEqDataTable().getDataIds();
                for (int dataId : dataIdArr) {
                    double[] data = curveObj.getEqCurveItemData(dataId).getData7();
                    if (data != null) {
                        Log.info("curvedata", "dataId=" + dataId + " datas.legth= " + data.length + "  "
                                + "datas[]=" + Arrays.toString(data));
                    }
                }
            }
        }
    }

    public void setAllDataReceived(boolean isAllDataReceived) {
        allDataReceived = isAllDataReceived;
    }

    public void setCurveObj(CurveObj curveObj) {
        this.curveObj = curveObj;
    }

    public void setDownFloatButtonModel(CurveColorTextModel downFloatButtonModel) {
        this.downFloatButtonModel = downFloatButtonModel;
    }

    // Stock, request and unit identity of the curve, carried over when a bean is built from a
    // unit model or cloned (ForecastUtil).
    private String stockCode;
    private String market;
    private String stockName;
    private int klinePeriod;
    private int rid;
    private int vid;
    private int unitIndex;
    private int techDataFrom;
    private int pageId;
    /**
     * Held by reference as passed, not copied.
     */
    private CurveDataManager.RequestInfo requestParams;
    private boolean valid;
    private int dataType;
    private int requestId;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getStockName() {
        return stockName;
    }

    /**
     * The stock this data belongs to, built from its name, code and market; null while no code
     * is set.
     */
    public EQBasicStockInfo getStockInfo() {
        // Returns null when no code is set, even if a name and market are. A new EQBasicStockInfo
        // is built on each call.
        if (stockCode == null) {
            return null;
        }
        return new EQBasicStockInfo(stockName, stockCode, market);
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public int getKlinePeriod() {
        return klinePeriod;
    }

    public void setKlinePeriod(int klinePeriod) {
        this.klinePeriod = klinePeriod;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    public int getTechDataFrom() {
        return techDataFrom;
    }

    public void setTechDataFrom(int techDataFrom) {
        this.techDataFrom = techDataFrom;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public CurveDataManager.RequestInfo getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(CurveDataManager.RequestInfo requestParams) {
        this.requestParams = requestParams;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * 曲线请求服务正常返回标志，一般为null
     *
     */
    public static class ResponseMessage {
        /**
         * Static redirect hook read by PatchProxy in copyMessage.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String message;
        public int responseType;
        /**
         * Every constructor starts from this default icon. Only the (iconRes, responseType,
         * responseMsg) constructor replaces it.
         */
        public int iconRes = R.drawable.tech_msg_icon;

        /**
         * constructor
         *
         */
        public ResponseMessage(int responseType, String responseMsg) {
            this.responseType = responseType;
            message = responseMsg;
        }

        public ResponseMessage(int responseType, int msgResId) {
            this.responseType = responseType;
            // The text is resolved from the resource id once, at construction, through the
            // application's resources. A later change of locale does not update it.
            message = HexinApplication.getApplication().getResources().getString(msgResId);
        }

        public ResponseMessage(int msgResId) {
            // responseType is left at 0 here. The text is resolved through ApplicationUtil's
            // context rather than HexinApplication.
            message = ApplicationUtil.getContext().getResources().getString(msgResId);
        }

        public ResponseMessage(int iconRes, int responseType, String responseMsg) {
            this.iconRes = iconRes;
            this.responseType = responseType;
            message = responseMsg;
        }

        /**
         * Copies the icon, type and text of src. With src null it returns null and leaves
         * final_resmsg untouched. With final_resmsg null it returns a new instance. Otherwise it
         * overwrites final_resmsg in place and returns that same object.
         */
        public static ResponseMessage copyMessage(ResponseMessage src, ResponseMessage final_resmsg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{src, final_resmsg}, null, changeQuickRedirect,
                    true, 6804, new Class[]{ResponseMessage.class, ResponseMessage.class}, ResponseMessage.class);
            if (result.isSupported) {
                return (ResponseMessage) result.result;
            }
            if (src == null) {
                return null;
            }
            if (final_resmsg == null) {
                // Uses the three-value constructor so that src's icon is kept instead of the
                // default.
                return new ResponseMessage(src.iconRes, src.responseType, src.message);
            } else {
                // Overwrites all three fields so that the target ends up equal to src, with
                // nothing kept from its previous state.
                final_resmsg.iconRes = src.iconRes;
                final_resmsg.responseType = src.responseType;
                final_resmsg.message = src.message;
                return final_resmsg;
            }
        }

    }
}
