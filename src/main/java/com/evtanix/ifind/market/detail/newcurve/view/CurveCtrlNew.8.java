package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.os.Handler;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.curve.CFQListener;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphSharingData;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.request.CurveDataProvider;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQMenuEventInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分时图和K线图的基础Ctrl View
 */

public class CurveCtrlNew implements OnModelListChangedListener, Component, NetWorkClinet,
        SwitchStock.OnStockChangeListener, UserChangeListener, ISavePageState,
        CurveDataSource, CurveDataPresenter.IDataListener<KCBPanHouDataModel>, IDataReceive<StuffBaseStruct>, TextViewBar.OnSelectedChangeListener, OnMinMaxUpdateListener, NotifyBidRefreshDraw {

    public static final int PERCENT_MAX = 100;

    public static final int DEFAULT_INDEX = 0;

    public static final int MENU_TYPE_FUQUAN = 2;

    public static final String TAG = "CurveCtrl";

    private CurveCtrlModel curveModel;

    private CFQListener cfqListener;

    private Context context;

    private String localStockCode;

    private EQBasicStockInfo stockInfo;

    private String currentStockCode;

    private String currentMarketId;

    private int period;

    private SpeedTester speedTester;

    private boolean isFirstRequest;

    private CurveDataPresenter dataPresenter;

    private boolean isCombined = false;

    /**
     * 指标类型
     */
    private int curveType;

    private int frameId = -1;

    private boolean isDaysMode = false;

    public boolean getMultiCurveFlag() {
        return this.isDaysMode;
    }

    private ArrayList<CurveUnit> curveUnits;

    public boolean canRequestData() {

        // Data may be requested only when market requests are available, the package for the
        // current dataRequestType is usable, and the view is not combined.
        if (MarketRequest.isAvailable() && MarketRequest.isPackageAvailable(dataRequestType)
                && !isCombined) {


            return true;
        } else {
            return false;
        }
    }

    public void updateMarketState() {
        if (isFenshiCurve()) {
            MarketStateManager.setTabIndexByFrame(frameId, 7);
        } else if (isDefaultCurve()) {
            MarketStateManager.setTabIndexByFrame(frameId, 1);
        }
    }

    public void updateMarketStateForSave() {
        if (isFenshiCurve()) {
            // In fenshi mode the saved tab depends on whether multi-day mode is on; the K-line
            // branch saves the tab from the current period index.
            if (isDaysMode) {
                MarketStateManager.setTabIndexByFrame(frameId, 19);
            } else {
                MarketStateManager.setTabIndexByFrame(frameId, 1);
            }

        } else if (isDefaultCurve()) {
            MarketStateManager.setTabIndexByFrame(frameId, getPeriodIndex());
        }
    }


    private int dataRequestType;


    @Override
    public void receive(final StuffBaseStruct struct) {


        // K-line data is handed to the data thread's handler; if that handler is null, the struct
        // is dropped rather than processed on the calling thread.
        if (isDefaultCurve()) {
            // K线数据在数据线程中处理
            Handler dataHandler = CurveDataProvider.getInstance().getHandler();
            if (dataHandler != null) {
                dataHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiveData2(false, struct);
                    }
                });
            }
        } else {
            // Other curve types are processed directly on the thread that delivered the data.
            receiveData2(false, struct);
        }
    }


    @Override
    public void request() {


        registerDataReceiver2();

        // For the all-period curve the request is posted to the global handler, so it runs after
        // the current call returns instead of inline.
        if (curveModel.isAllPeriod()) {
            Log.debug("KCB", "request kcb");
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {

                    requestKcbData();
                }
            });
        } else {
            if (isDefaultCurve()) {
                requestCurveData();
                // Only the default (K-line) curve recalculates its width after requesting; the
                // fenshi curve just requests.
                updateCurveWidth();
            } else if (isFenshiCurve()) {
                requestCurveData();
            }
        }

    }


    @Override
    public void unlock() {
        Log.error("Test", "unlock ----");
    }

    @Override
    public void lock() {

    }


    private CurveGraphSharingData sharingData = null;

    /**
     * Readiness follows the landscape-complete flag, not whether any data has arrived.
     */
    public boolean isReady() {
        return isLandscape;
    }

    /**
     * 手机横向完成标识
     */
    private boolean isLandscape = false;

    /**
     * 是否刷新数据
     */
    private boolean flushRequest = false;

    /**
     * 更新分享数据
     */
    public void updateSharingData() {
        // Every non-upper unit with a model writes its tech type, so when there are several, the
        // last one in the list wins.
        int size = curveUnits.size();
        for (int i = 0; i < size; i++) {
            CurveUnit unit = curveUnits.get(i);
            if (!unit.isUpUnit() && unit.getModel() != null) {
                sharingData.setTechType(unit.getModel().getTechType());//量中的指标
            }
        }
    }


    public boolean isNeedRefresh() {
        return mIsDirty;
    }

    public void saveCurveState() {

        if (isDefaultCurve()) {
            CurveSaveObj obj = MarketStateManager.getCurrentCurveSaveObj();
            obj.setCurrentPeriod(period);
            if (ScreenUtils.isLandscape(MarketUtil.getContext())) {
                if (canShowTech()) {
                    obj.setOtherTechType(getCurrentTechId());
                } else {
                    obj.setTechType(getCurrentTechId());
                }
            }

            obj.setZoomIndex(curveModel.getZoomIndex());
        } else if (isFenshiCurve()) {
            CurveSaveObj obj = MarketStateManager.getFenshiCurveSaveObj();
            obj.setCurrentPeriod(period);
            if (ScreenUtils.isLandscape(MarketUtil.getContext())) {
                if (canShowTech()) {
                    obj.setOtherTechType(getCurrentTechId());
                } else {
                    obj.setTechType(getCurrentTechId());
                }
            }
            obj.setZoomIndex(curveModel.getZoomIndex());
        }
        MarketStateManager.setCurveStockInfo(stockInfo);
    }

    public int loadSavedPeriod() {
        // Starts from the current curve save object so obj is set even when the curve is neither
        // default nor fenshi.
        CurveSaveObj obj = MarketStateManager.getCurrentCurveSaveObj();
        if (isDefaultCurve()) {
            obj = MarketStateManager.getCurrentCurveSaveObj();
        } else if (isFenshiCurve()) {
            obj = MarketStateManager.getFenshiCurveSaveObj();
        }
        // A saved period is used only if both the chosen save object and the current curve save
        // object hold a period other than -1, and the period is not special; otherwise the
        // existing period is returned unchanged.
        if (obj != null
                && obj.getCurrentPeriod() != -1
                && MarketStateManager.getCurrentCurveSaveObj().getCurrentPeriod() != -1) {
            if (!isSpecialPeriod()) {
                period = MarketStateManager.getCurrentCurveSaveObj().getCurrentPeriod();
            }
        }
        return period;
    }


    @Override
    public void savePageState() {
        // The tab index is written before the save objects, so the saved frame state and the saved
        // period and tech describe the same moment.
        updateMarketStateForSave();
        if (isDefaultCurve()) {
            CurveSaveObj obj = MarketStateManager.getCurrentCurveSaveObj();
            // Tech types are saved only in landscape; in portrait the stored tech values are left
            // untouched and only zoom and period are updated.
            if (ScreenUtils.isLandscape(context)) {
                // When tech can be shown, the value goes to the "other" tech slot; otherwise it
                // overwrites the main tech type.
                if (canShowTech()) {
                    obj.setOtherTechType(getCurrentTechId());
                } else {
                    obj.setTechType(getCurrentTechId());
                }
            }
            obj.setZoomIndex(curveModel.getZoomIndex());
            obj.setCurrentPeriod(period);
        } else if (isFenshiCurve()) {
            CurveSaveObj obj = MarketStateManager.getFenshiCurveSaveObj();
            if (ScreenUtils.isLandscape(context)) {
                if (canShowTech()) {
                    obj.setOtherTechType(getCurrentTechId());
                } else {
                    obj.setTechType(getCurrentTechId());
                }
            }
            obj.setZoomIndex(curveModel.getZoomIndex());
            obj.setCurrentPeriod(period);
        }
        MarketStateManager.setCurveStockInfo(stockInfo);
    }

    private int mTechType;


    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }


    /**
     * 返回当前的技术指标ID
     */
    public int getCurrentTechId() {
        // Returns the tech of the first unit that is not the upper unit, or -1 when the list holds
        // only upper units or is empty.
        for (CurveUnit unit : curveUnits) {
            if (!unit.isUpUnit()) {
                return unit.getCurrentTechId();
            }
        }
        return -1;
    }

    public boolean isKcbCurve() {
        return curveModel != null && curveModel.isAllPeriod();
    }

    public boolean isDefaultCurve() {
        return curveModel != null && curveModel.isDefaultCurve();
    }


    public void saveTechId(int techId) {

        if (isDefaultCurve()) {
            CurveSaveObj obj = MarketStateManager.getCurrentCurveSaveObj();
            if (canShowTech()) {
                obj.setOtherTechType(techId);
            } else {
                obj.setTechType(techId);
            }

        } else if (isFenshiCurve()) {
            CurveSaveObj obj = MarketStateManager.getFenshiCurveSaveObj();
            if (canShowTech()) {
                obj.setOtherTechType(techId);
            } else {
                obj.setTechType(techId);
            }
            obj.setZoomIndex(curveModel.getZoomIndex());
        }
    }

    @Override
    public void onNameChanged(String oldName, String newName) {

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    @Override
    public void onReceiveSid(String sid) {

    }

    @Override
    public int OnNotifyProcess(String permissionId) {
        return 0;
    }

    /**
     * 判断是否通过缓存设置新的曲线
     *
     * @param curve 曲线缓存文件
     * @return
     */
    public boolean isCacheUsable(StuffCurveStruct curve) {
        boolean isCached = false;
        int dataType = -1;

        // Only network data that carries an Integer under ext key 32772 is considered; local data
        // or any other type leaves dataType at -1 and the cache unusable.
        if (!curve.isLocalData() && curve.getExtData(32772) instanceof Integer) {
            dataType = ((Integer) curve.getExtData(32772)).intValue();
            // The request type is recorded only for non-real-time data, and only then is package
            // readiness checked, so real-time data always returns false here.
            if (!curve.isRealData()) {
                dataRequestType = dataType;
                isCached = MarketRequest.isPackageReady(dataType);
            }
        }

        //如果非实时网络数据，且曲线数据不为空，且包是可用的，则使用当前曲线数据
        return MarketRequest.isAvailable()
                && isCached
                && !curve.isLocalData()
                && curve.getCacheBuffer() != null;
    }

    /**
     * 判断当前曲线是否针对现有工具条的指标
     */
    public boolean isReusableCurve(StuffCurveStruct curve) {
        // A curve is reusable only when every listed condition is absent: no 33282 data, a
        // non-empty data table, no available market request, not real-time, and a cache buffer
        // present.
        return !(curve.containsData(33282) || curve.isNullOfDatatable() || MarketRequest.isAvailable() || curve.isRealData()
                || curve.getCacheBuffer() == null);
    }

    /**
     * k线曲线数据缓存
     *
     * @param period
     * @param code
     * @return
     * @throws Exception
     */
    public StuffCurveStruct getCachedCurve(int period, String code) throws Exception {
        // Returns null when the cache module is absent, the stock or its code is missing, or the
        // curve is neither default nor fenshi.
        MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(21));
        if (cache != null && stockInfo != null && stockInfo.mStockCode != null) {
            if (isDefaultCurve()) {
                // K-line cache lookup uses the cache file name, the stock and the requested
                // period, while fenshi lookup uses only the code.
                StuffCurveStruct curve = cache.loadKlineCurve(getCacheFileName(), stockInfo, period);
                return curve;
            } else if (isFenshiCurve()) {
                return cache.loadFenshiCurve(code);
            }
        }
        return null;
    }


    @Override
    public void parseRuntimeParam(final EQParam param) {
        // Resets the request type on each new parameter so a value from an earlier stock does not
        // carry over into canRequestData.
        dataRequestType = 0;
        int index = param.index;
        frameId = param.pageId;
        if (CodeSwitch.isSwitchOn("hangqing_stock_list_param", true)
                && param.getExtraValue("stock_list") instanceof TitleLabelListStruct) {
            TitleLabelListStruct stockList = (TitleLabelListStruct) param.getExtraValue("stock_list");
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4121, this));
        int valueType = param.getValueType();
        int menuId;
        if (valueType == 1) {
            final EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();

            // The curve is reset only when both the old and new stock have codes and those codes
            // differ; the first stock, or a null code, never triggers a reset.
            if (stockInfo != null && stockInfo.mHexinCode != null && this.stockInfo != null) {
                if (!stockInfo.mHexinCode.equals(this.stockInfo.mHexinCode)) {
                    resetCurve();
                }
            }
            this.stockInfo = stockInfo;
            if (dataPresenter != null) {
                dataPresenter.setStockInfo(this.stockInfo);
            }
            // The first parameter with stock info triggers an immediate request; the flag is
            // cleared afterward so later parameters only re-register the receiver.
            if (isFirstRequest) {
                request();
                isFirstRequest = false;
            }

            if (stockInfo != null) {

                currentStockCode = stockInfo.mStockCode;
                currentMarketId = stockInfo.mMarket;
            }
            registerDataReceiver2();
        } else if (valueType == 21) {
            // A tech-stock parameter always resets the curve, then stores the requested tech as
            // the pre-tech so it is applied on the next draw.
            resetCurve();
            stockInfo = (EQBasicStockInfo) param.getValue();
            if (dataPresenter != null) {
                dataPresenter.setStockInfo(this.stockInfo);
            }
            // This cast requires the value to be an EQTechStockInfo when the value type is 21.
            EQTechStockInfo techStockInfo = (EQTechStockInfo) stockInfo;
            if (techStockInfo != null) {
                int currentTechId = techStockInfo.getTech();
                if (this.curveModel != null) {
                    this.curveModel.setPreTechType(currentTechId);
                }
                currentStockCode = stockInfo.mStockCode;
                currentMarketId = stockInfo.mMarket;
            }
            if (this.curveModel != null) {
                this.curveModel.setPreTech(true);
            }

            registerDataReceiver2();
        } else if (valueType == 30) {
            EQMenuEventInfo menuEventInfo = (EQMenuEventInfo) param.getValue();

            // Menu type 2 applies a fuquan state and type 3 switches tech, both using the menu's
            // data id; other types fall through with no change.
            int menuType = getMenuActionType(menuEventInfo.getMenuId());
            menuId = menuEventInfo.getMenuId();
            switch (menuType) {
                case 2:
                    applyCfqState(menuEventInfo.getDataId());
                    break;
                case 3:
                    switchTech(menuEventInfo.getDataId());
                    break;
                default:
                    break;
            }

            // Both menu ids open the same frame with the current lower-pane tech id as the
            // parameter.
            if (menuId == 6043) {
                EQAction action = new EQGotoFrameAction(1, 1724, false);
                action.setParam(new EQGotoParam(0, getCurrentTechId()));
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
            } else if (menuId == 6085) {
                EQAction action = new EQGotoFrameAction(1, 1724, false);
                action.setParam(new EQGotoParam(0, getCurrentTechId()));
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
            }

        }
    }

    public void setCurveType(int type) {
        this.curveType = type;
    }

    public void setCfqListener(CFQListener listener) {
        this.cfqListener = listener;
    }

    public void setGraphMoveStatus(boolean isCanMoveToLeft) {
        for (CurveUnit unit : curveUnits) {
            unit.setGraphMoveStatus(isCanMoveToLeft);
        }
    }

    public void setExtMap(Map<String, Object> extMap) {
        ArrayList<CurveUnit> units = this.curveUnits;
        // Units may not be created yet, so a null list is skipped instead of iterated.
        if (units != null) {
            for (CurveUnit unit : units) {
                unit.setExtMap(extMap);
            }
        }
    }

    public void setFlushRequest(boolean isFlushRequest) {
        flushRequest = isFlushRequest;
    }

    /**
     * 返回曲线数据(类型11)的最后一个值
     */
    public double getLastDataValue() {
        if (curveModel == null && !isDefaultCurve()) {
            return 0.0;
        }
        StuffCurveStruct struct = curveModel.getCurveStruct();
        if (struct == null) {
            return 0.0;
        }
        double[] data = struct.getData(11);
        // Returns 0.0 when type 11 data is missing or empty; for data {1.2, 1.5} this returns 1.5.
        return data != null && data.length > 0 ? data[data.length - 1] : 0.0;
    }

    /**
     * 返回曲线数据(类型11)的倒数第二个值
     */
    public double getSecondLastDataValue() {
        if (curveModel == null && !isDefaultCurve()) {
            return 0.0;
        }
        StuffCurveStruct struct = curveModel.getCurveStruct();
        if (struct == null) {
            return 0.0;
        }
        double[] data = struct.getData(11);
        // Needs at least two points; for data {1.2, 1.5} this returns 1.2, and for a single point
        // it returns 0.0.
        return data != null && data.length > 1 ? data[data.length - 2] : 0.0;
    }


    @Override
    public void onSelectedIdChange(int id) {

    }

    public interface UpdateUIListener {
        public void onUpdate();
    }

    private boolean mIsDirty;

    /**
     * Maps menu ids to action types: ranges 6022 to 6028 and 6604 to 6610 give 0, 6600 to 6603
     * give 1, 6089 and 6090 give 2, and 6045 to 6052, 6059 to 6067 and 6080 give 3; anything else
     * gives -1.
     */
    private int getMenuActionType(int menuId) {
        if ((menuId >= 6022 && menuId <= 6028)
                || (menuId >= 6604 && menuId <= 6610)) {
            return 0;
        } else if (menuId >= 6600 && menuId <= 6603) {
            return 1;
        } else if ((menuId == 6089) || (menuId == 6090)) {
            return 2;
        } else if ((menuId >= 6045 && menuId <= 6052) || (menuId >= 6059 && menuId <= 6067) || menuId == 6080) {
            return 3;
        }

        return -1;
    }

    /**
     * 获取复权参数
     *
     * @param fqStat 复权状态
     * @return 复权参数
     */
    private String getFuquanParam(int fqStat) {
        switch (fqStat) {
            case 0:
                return "Fuquan=67";
            case 1:
                return "Fuquan=66";
            case 10:
                return "Fuquan=81";
            default:
                return "";
        }
    }


}
