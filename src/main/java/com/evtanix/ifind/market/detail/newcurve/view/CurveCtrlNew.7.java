package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.curve.CFQListener;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.StuffBaseStructExt;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.detail.model.parammodel.CurveParamModel;
import com.evtanix.ifind.market.detail.model.parammodel.FenshiCurveParamModel;
import com.evtanix.ifind.market.detail.newcurve.data.CurveMinMaxShareManager;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.manager.MyTechDataManager;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 曲线控制类
 * 1、发送请求
 * 2、初始化下级单元
 * 3、数据分发
 */

public class CurveCtrlNew implements OnModelListChangedListener, Component, NetWorkClinet, SwitchStock.OnStockChangeListener, UserChangeListener, ISavePageState, CurveDataSource, CurveDataPresenter.IDataListener<KCBPanHouDataModel>, IDataReceive<StuffBaseStruct>, TextViewBar.OnSelectedChangeListener, OnMinMaxUpdateListener, NotifyBidRefreshDraw {

    public static final int BASE_WIDTH = 100;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int FLAG_SHOW = 1;

    public static final int MODE_DUAL = 2;
    public static final int MODE_THREE = 3;
    public static final int DEFAULT_STATE_NONE = 0;
    public static final int MSG_CACHE_UPDATE = 2;
    public static final int MERGE_TYPE_NONE = 2;
    public static final int MERGE_TYPE_REPLACE = 3;
    public static final int DIRECTION_RIGHT = 1;
    private static HashMap<String, String> TECH_LABEL_MAP = new HashMap<>();
    public ArrayList<String> cachedLabels;
    private ArrayList<Integer> techIds = null;
    public ArrayList<String> cachedValues;
    private int cfqStatus = 10;
    private int defaultKlineCount = 200;
    private boolean isLandscape = false;
    private int frameId = -1;
    private boolean isDaysMode = false;
    boolean isEnd = true;
    public boolean mIsTouchEnabled = false;
    /**
     * k线历史请求是否在进行中
     */
    private volatile boolean isKlineHistoryRequesting = false;
    private int dataWindowSize;
    private int period;
    private int curveType;
    private String mCurrentCode;
    private String localStockCode;
    private String currentStockCode;
    private CurveConfig curveConfig;
    private CurveCtrlModel curveModel;
    private CurveDataPresenter dataPresenter;
    private EQBasicStockInfo stockInfo;
    private Handler handler;
    private StuffTextStruct mTextStruct;
    private Set<Integer> curveTypeSet;
    // 曲线单元
    private ArrayList<CurveUnit> curveUnits;
    //Base容器
    private CurveBaseGroup baseGroup;
    private volatile boolean mIsRunning;
    private boolean mIsPaused;
    //是否需要刷新
    private boolean mIsDirty;
    private CurveView curveView;
    private SpeedTester speedTester;
    private SwitchStock mSwitchStock;
    private Context context;
    private CurveConfig mFilteredConfig;

    @Override
    public void dataReceive(String pid, StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{pid, stuffBaseStruct}, this, changeQuickRedirect, false, 75052, new Class[]{String.class, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Touch is enabled as soon as any data arrives, even before it is parsed.
        mIsTouchEnabled = true;
        // Wrapped structs carry cache flags. Only curve data inside a wrapper goes the kline path
        // with those flags; everything else is handled as plain, non-cached data.
        if (stuffBaseStruct instanceof StuffBaseStructExt) {
            StuffBaseStructExt stuffBaseStructExt = (StuffBaseStructExt) stuffBaseStruct;
            boolean isCache = stuffBaseStructExt.isCache;
            StuffBaseStruct stuffBaseStructTemp = stuffBaseStructExt.stuffBaseStruct;
            if (stuffBaseStructTemp instanceof StuffCurveStruct) {
                receiveKlineData((StuffCurveStruct) stuffBaseStructTemp, stuffBaseStructExt.cacheStruct, isCache, stuffBaseStructExt.isNeedCache, stuffBaseStructExt.readCacheCallback);
            } else {
                receiveData(false, stuffBaseStructTemp);
            }
        } else {
            receiveData(false, stuffBaseStruct);
        }
    }

    public void hideAllFloaters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Floaters are hidden only when the first unit supports positioning. An empty unit list
        // throws here.
        if (!curveUnits.get(0).isSupportPosition()) {
            return;
        }
        for (CurveUnit unit : curveUnits) {
            unit.hidenCurveFloaterAndCurveCursor();
        }
    }

    @Override
    public boolean onStockChange(String stockName, String stockCode, String stockMarket) {
        Object[] objArr = {stockName, stockCode, stockMarket};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {String.class, String.class, String.class};
        Class cls = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 75026, clsArr, cls);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switchToStock(stockName, stockCode, stockMarket);
        return true;
    }

    public void setParentDisallowIntercept(boolean disallow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(disallow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75015, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This throws if the curve view is detached and has no parent.
        curveView.getParent().requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public void execute(CurveEvent curveEvent) {
        if (PatchProxy.proxy(new Object[]{curveEvent}, this, changeQuickRedirect, false, 74897, new Class[]{CurveEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event is ignored. An unknown type does nothing. A parameter of the wrong type
        // throws ClassCastException.
        if (curveEvent == null) {
            return;
        }
        switch (curveEvent.getType()) {
            case 1002:
                toLandscape((MotionEvent) curveEvent.getParam());
                return;
            default:
                return;
            case 1004:
                // A redraw must happen on the main thread. Calls from other threads are posted to
                // the handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    curveView.notifyDraw();
                    return;
                } else {
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75059, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            curveView.notifyDraw();
                        }
                    });
                    return;
                }
            case 1005:
                zoomWithToast(true, (Boolean) curveEvent.getParam());
                return;
            case 1006:
                zoomWithToast(false, (Boolean) curveEvent.getParam());
                return;
            case 1007:
                // Events 1007 and 1008 move by fixed directions 0 and 1. Event 1013 passes its own
                // direction as an Integer parameter.
                moveCurves(0);
                return;
            case 1008:
                moveCurves(1);
                return;
            case 1009:
                setTechStatus(((Integer) curveEvent.getParam()).intValue());
                return;
            case 1010:
                curveView.requestLayout();
                return;
            case 1011:
                setCfqListener((CFQListener) curveEvent.getParam());
                return;
            case 1012:
                setAllGraphMoveStatus(((Boolean) curveEvent.getParam()).booleanValue());
                return;
            case 1013:
                moveCurves(((Integer) curveEvent.getParam()).intValue());
                return;
            case 1014:
                curveView.invalidate();
                return;
        }
    }

    public void applyParam(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 74898, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj instanceof CurveParamModel) {
            CurveParamModel curveParamModel = (CurveParamModel) obj;
            this.curveType = curveParamModel.getCurve_type();
            this.mCurrentCode = curveParamModel.getTech_type();
            if (obj instanceof FenshiCurveParamModel) {
                FenshiCurveParamModel fenshiCurveParamModel = (FenshiCurveParamModel) obj;
                this.isDaysMode = fenshiCurveParamModel.is_fenshi_days();
                int col = fenshiCurveParamModel.getCol();
                // A column count of 4 leaves the grid as it is. Any other value reconfigures the
                // base group.
                if (col != 4) {
                    baseGroup.getChilds();
                    setGridColumn(baseGroup, col);
                }
            }
        }
        int i = this.curveType;
        // curveType must lie in 0..44 (45 layouts). A layout that sets no valid type fails fast
        // here rather than when the config is looked up.
        if (i < 0 || i > 44) {
            throw new IllegalArgumentException("curveType in layout must be set");
        }
        // Steps run in this order: updateDataWindowSize, then skipSaveTechForAll, then
        // loadCurveConfig. The window size has to be known first, because applyConfig passes it to
        // the new model.
        this.isEnd = true;
        updateDataWindowSize();
        skipSaveTechForAll();
        loadCurveConfig();
    }

    public void requestKlineUntil(double df, int numOfKline) {
        if (PatchProxy.proxy(new Object[]{Double.valueOf(df), Integer.valueOf(numOfKline)}, this, changeQuickRedirect, false, 74906, new Class[]{Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int queueId = getQueueId();
        if (queueId == -1) {
            return;
        }
        String stockCode = getStockCode();
        String marketCode = getMarketCode();
        if (stockCode == null) {
            return;
        }
        // The fuquan parameter is only added when the saved period supports it; otherwise an empty
        // segment stays between the CRLF separators.
        String fuquanParam = HexinUtils.isSupportFuquan(loadSavedPeriod()) ? getFuquanParam(this.cfqStatus) : "";
        int klinePeriod = loadSavedPeriod();
        // The klinecount value is negative (for example "klinecount=-200" with the default count),
        // so the request asks for bars counted back from klineendtime. The end time is the double
        // truncated to a long, so any fraction is dropped.
        String requestText = "\r\nstockcode=" + stockCode + "\r\nklinecount=-" + defaultKlineCount + "\r\nklineperiod=" + klinePeriod + "\r\n" + fuquanParam + "\r\nklineendtime=" + ((long) df) + "\r\nmarketid=" + marketCode;
        if (TTOCodeSwitch.isCurveTechOn()) {
            requestText += "\r\naddid=19,";
        }
        android.util.Log.i("CurveCtrl", "request: requestText = " + requestText);
        // Only one history request may be in flight at a time. The flag is set here and cleared
        // only at the end of the main-thread runnable in processData, so a reply that never
        // arrives blocks further history loads.
        if (!isKlineHistoryRequesting) {
            MarketRequest.sendRequestWithAck(frameId, curveConfig.getPageid(), queueId, requestText, true, true);
            isKlineHistoryRequesting = true;
            // A false isEnd marks that more history is being fetched. applyParam sets it back to
            // true.
            this.isEnd = false;
        }
    }

    @Override
    public void onNeedRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The all-period model is driven by its own presenter and ignores tech-list changes.
        if (curveModel.isAllPeriod()) {
            return;
        }
        // mIsPaused makes the next processData rebuild the tech filters and reset the units.
        mIsPaused = true;
        curveTypeSet.clear();
        // The current tech of the last non-up unit is recorded before and after resetUnitConfig.
        // Data is only re-requested when both values are valid and they differ.
        int currentTechId = -1;
        for (CurveUnit curveUnit : curveUnits) {
            if (curveUnit != null && !curveUnit.isUpUnit()) {
                currentTechId = curveUnit.getCurrentTechId();
            }

        }

        resetUnitConfig();

        int curTechId = -1;

        for (CurveUnit curveUnit : curveUnits) {
            if (curveUnit != null && !curveUnit.isUpUnit()) {
                curTechId = curveUnit.getCurrentTechId();
            }

        }
        boolean isChangeTechId = false;
        if (currentTechId != -1 && curTechId != -1 && currentTechId != curTechId) {
            isChangeTechId = true;
        }

        if (isChangeTechId) {
            requestData(true);
        }


    }

    public void showTipToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StuffTextStruct stuffTextStruct = this.mTextStruct;
        if (stuffTextStruct != null) {
            ToastUtil.showTextToastOnMain(MarketUtil.getContext(), stuffTextStruct.getContent(), 4000);
        }
    }

    public void processData(final StuffBaseStruct stuffBaseStruct, final boolean isKlineRealData) {

        if (PatchProxy.proxy(new Object[]{stuffBaseStruct, Byte.valueOf(isKlineRealData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74916, new Class[]{StuffBaseStruct.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Log.i("CurveCtrl", "doInBackground(): width:" + curveView.getMeasuredWidth() + "\theight:" + curveView.getMeasuredHeight() + "\tisBid:" + isBidCurve() + "\tisLandscape" + isLandscape + "\t" + this);

        // mIsRunning is cleared and state 1 is signalled before parsing. The final state 4 is
        // signalled on the main thread once the units have been updated.
        mIsRunning = false;
        handleState(1);
        // The size of curveTypeSet is taken before onDataUpdate so that state 2 is only raised
        // when this data changed the set of curve types.
        int size = curveTypeSet.size();


        //判断是否切股
        String oldCode = currentStockCode;
        //记录老的period
        int oldPeriod = period;

        final StuffCurveStruct curveStruct = (StuffCurveStruct) stuffBaseStruct;
        parseExtData(curveStruct);
        // When the struct carried no code, the local code is used. The data counts as dirty only
        // when a non-null code differs from the old one.
        String stockCode = currentStockCode == null ? localStockCode : currentStockCode;
        int currentPeriod = period;

        if ((stockCode != null && !stockCode.equals(oldCode))) {
            mIsDirty = true;
        } else {
            mIsDirty = false;
        }
        boolean flag = false;

        // The bid curve never refilters techs. A pause from onNeedRefresh or a stock switch forces
        // the filters to be rebuilt and the units to be reset before the new data is applied.
        if (!isBidCurve() && (mIsPaused || mIsDirty)) {
            if (CodeSwitch.getSwitchFlagWithDefault("luyan_living_player_type_code_switch", false)) {
                updateTechFilter(curveStruct);
            }
            updateTechFilterForStock(stockCode);
            onDataUpdate(null, curveStruct);

            if (size != curveTypeSet.size()) {
                handleState(2);
            }

            mIsPaused = false;
            flag = true;
        } else if (!isBidCurve() && curveModel.isPreTech() && !curveStruct.isLocalData()) {
            int techType = curveModel.getPreTechType();
            if (HexinUtils.isValidTechId(techType) && !curveTypeSet.contains(techType)) {
                onDataUpdate(null, curveStruct);
                requestKlineData(techType, -1);
            }
            curveModel.setPreTech(false);
        } else if (curveModel.isDefaultMode() && oldPeriod != currentPeriod || (!isBidCurve() && !curveStruct.isRealData() && !curveStruct.containsData(33282))) {
            flag = true;
        }

        // When the real-time switches apply, unit calculation is moved onto the main thread.
        // Otherwise it runs here on the calling thread, before the post.
        final boolean needUpdateUnits = (isKlineRealData && TTOCodeSwitch.isKlineRealData()) || (isMinuteCurve() && TTOCodeSwitch.isFenshiRealData());
        if (!needUpdateUnits) {
            updateUnitsWithData(curveStruct);

        }
        final boolean finalFlag = flag;
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75066, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (needUpdateUnits) {
                    android.util.Log.d("CurveView", "doInBackground: mainThread_calculateObj start");
                    updateUnitsWithData(curveStruct);
                    android.util.Log.d("CurveView", "doInBackground: mainThread_calculateObj end");
                }

                if (finalFlag) {
                    // Locally cached structs never trigger a request for missing bars, so a cache
                    // read cannot start a network request on its own.
                    if (!curveStruct.isLocalCache()) {
                        //检查下请求的数据
                        if (curveStruct != null) {
                            requestMissingKline(curveStruct);
                        }
                    }

                }

                updateSharingData();
                handleState(4);
                isKlineHistoryRequesting = false;
            }
        });
    }

    public void loadCurveConfig() {
        //曲线类型，总共45种
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveXMLParser parser = CurveXMLParser.getInstance();
        // The parser is shared. When the type is not cached yet, the XML is parsed once and the
        // lookup is retried; the result may still be null.
        CurveConfig curveConfig = (CurveConfig) parser.getConfigs().get(curveType); // 该曲线配置
        if (curveConfig == null) {
            parser.load(context, false);//解析曲线类型
            curveConfig = (CurveConfig) parser.getConfigs().get(curveType);
        }
        applyConfig(curveConfig);
    }

    public void applyConfig(CurveConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 75021, new Class[]{CurveConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mFilteredConfig = config;
        // Each apply builds a fresh model. An all-period model replaces any existing presenter,
        // and the old one is destroyed first so it stops delivering data.
        this.curveModel = new CurveCtrlModel();
        this.curveModel.setCurveType(dataWindowSize);

        if (curveModel.isAllPeriod()) {
            if (dataPresenter != null) {
                dataPresenter.onDestroy();
            }
            this.dataPresenter = new KCBDataPresenter();
            this.dataPresenter.setListener(this);
            this.dataPresenter.setStockInfo(stockInfo);
        }


        resetUnitConfig();


        // A listener is added on every apply. Repeated calls rely on the manager's handling of
        // duplicates.
        MyTechDataManager.getInstance().addListener(this);
    }

    public boolean isBidCurve() {
        return curveType == 38;
    }

    public View findViewInCurve(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 75045, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View findViewById = curveView.findViewById(id);
        // The curve view is searched first, then its parent, so that ids in sibling views such as
        // bars are also found.
        return (findViewById == null && curveView.getParent() != null) ? ((ViewGroup) curveView.getParent()).findViewById(id) : findViewById;
    }

    public void forceMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {

            int curveViewMeasuredHeight = curveView.getMeasuredHeight();
            int curveViewMeasuredWidth = curveView.getMeasuredWidth();
            // Measuring is skipped until the view has a non-zero size. Exceptions are logged and
            // never rethrown, so a failed measure leaves the previous layout.
            if (!(curveViewMeasuredHeight == 0 || curveViewMeasuredWidth == 0)) {
                baseGroup.setCanvasSize(curveViewMeasuredWidth, curveViewMeasuredHeight);
                baseGroup.clear();
                baseGroup.dispatchMeasure(0, 0);
            }

            android.util.Log.d("CurveCtrl", "CurveCtrlforceMeasure:ok");
        } catch (Exception e) {
            android.util.Log.e("CurveCtrl", "CurveCtrlforceMeasure:measure error!" + e.getMessage());
        }
    }

    public boolean isIndexMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75020, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return curveModel.isIndexMode();
    }

    public void restoreCurveState() {
        int techType;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyCQStatus();
        if (isDefaultCurve()) {
            CurveSaveObj curveSaveObj = MarketStateManager.getCurrentCurveSaveObj();
            if (curveSaveObj != null) {
                // When techs can be shown, the alternate saved tech is used. A value of -1 for
                // tech or zoom means nothing was saved, and the current value is kept.
                if (canShowTech()) {
                    techType = curveSaveObj.getOtherTechType();
                } else {
                    techType = curveSaveObj.getTechType();
                }
                if (techType != -1) {
                    setUnitsTech(techType);
                }
                int zoomIndex = curveSaveObj.getZoomIndex();
                if (zoomIndex != -1) {
                    setZoom(zoomIndex);
                }
            }
        } else if (isMinuteCurve()) {
            CurveSaveObj curveSaveObj2 = MarketStateManager.getFenshiCurveSaveObj();
            if (curveSaveObj2 != null) {
                if (canShowTech()) {
                    techType = curveSaveObj2.getOtherTechType();
                } else {
                    techType = curveSaveObj2.getTechType();
                }
                if (techType != -1) {
                    setUnitsTech(techType);
                }
                int zoomIndex2 = curveSaveObj2.getZoomIndex();
                if (zoomIndex2 != -1) {
                    setZoom(zoomIndex2);
                }
            }
        }
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cached labels and values are dropped before the reset so that stale entries are not
        // shown after reactivation.
        cachedLabels = null;
        this.cachedValues = null;
        resetCurve();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissPopup();
        Iterator<CurveUnit> it = curveUnits.iterator();
        while (it.hasNext()) {
            it.next().onBackGround();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        restoreCurveState();
        updateCurveWidth();
        // A new tester is created on each foreground so that timings start fresh.
        this.speedTester = new SpeedTester();
        if (mSwitchStock != null) {
            mSwitchStock.initStockListInfo(stockInfo);
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MarketStateManager.setCfqMenuId(6089);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //降分时涨跌幅，移除分时全局最大最小值监听
        if (isBidCurve()) {
            CurveMinMaxShareManager.getInstance().removeBidRefreshDraw(this);
        } else if (isMinuteCurve() && !getMultiCurveFlag()) {
            CurveMinMaxShareManager.getInstance().removeListener(this);
        }
        refreshCurve();
        if (this.dataPresenter != null) {
            this.dataPresenter.onDestroy();
        }
        // The controller is unregistered from the queue and removal is announced last, after the
        // presenter has been destroyed.
        QueueManagement.unregister(this);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4128, this));
    }

    @Override
    public void onSelectedChange(int layoutId, int lastId, int id) {
        Object[] objArr = {Integer.valueOf(layoutId), Integer.valueOf(lastId), Integer.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 74950, new Class[]{cls, cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        int i;
        // An id of -1 means no selection. Tech ids outside techIds map to -1.
        if (id == -1) {
            return;
        }

        if (layoutId == R.id.textview_bar_tech && id < techIds.size()) {
            i = techIds.get(id);
            onIndicatorSelected(id);
        } else {
            i = -1;
        }
        // Period bars pass -1 as i, because i is only set for the tech bar.
        if (layoutId == R.id.textview_bar_period) {
            loadPeriod(i, false);
        } else if (layoutId == R.id.textview_bar_tech || layoutId == R.id.textview_bar_l2) {
            switchTech(i);
        }
    }

    public void refreshUpUnits() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shared data is refreshed before the up units are forced to update, so they draw with the
        // new values.
        updateSharingData();
        for (CurveUnit curveUnit : curveUnits) {
            if (curveUnit.isUpUnit()) {
                curveUnit.forceUpdate();
            }
        }
    }

    public boolean isMinuteCurve() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74940, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean z = false;
        // The model is null until the config has been applied, and then the method reports false.
        CurveCtrlModel curveCtrlModel = this.curveModel;
        if (curveCtrlModel != null) {
            z = curveCtrlModel.isMinuteFlag();
        }
        return z;
    }

}
