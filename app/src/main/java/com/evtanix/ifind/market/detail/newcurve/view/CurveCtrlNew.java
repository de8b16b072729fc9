/*
 * Drives a stock curve component: it builds CurveUnit children inside a CurveView, loads a
 * CurveConfig for the curve type, sends K-line, time-share, bid and after-hours requests through
 * MarketRequest, and hands the returned structures to its units. K-line data runs through
 * receiveKlineData, which checks stock and period, merges the data with cached bars through
 * getMergerType and mergeFile and stores the result through MobileDataCache. processData then
 * recalculates the units and posts the redraw to the handler. The shared state is curveModel,
 * curveConfig, the curveTypeSet tech filter that every unit holds, period and cfqStatus, and
 * MarketStateManager's save objects mirror it. attachView must run before applyParam, whose
 * loadCurveConfig creates curveModel.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.FunctionManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.curve.CFQListener;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveCoverTech;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphSharingData;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveTech;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.CurveXMLParser;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.data.StuffBaseStructExt;
import com.evtanix.ifind.market.detail.manager.AndroidUpdateAsyncTask;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.detail.model.cache.CacheModel;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.detail.model.parammodel.CurveParamModel;
import com.evtanix.ifind.market.detail.model.parammodel.FenshiCurveParamModel;
import com.evtanix.ifind.market.detail.newcurve.data.CurveMinMaxShareManager;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.newcurve.template.FenshiVerticalAssembler;
import com.evtanix.ifind.market.detail.newcurve.template.ICurveAssembler;
import com.evtanix.ifind.market.detail.request.CurveDataProvider;
import com.evtanix.ifind.market.detail.tech.TechConfigManager;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiCJMXDataInterface;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiHeaderDataInterface;
import com.evtanix.ifind.market.detail.view.OnTechButtonListListener;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape;
import com.evtanix.ifind.market.manager.MyTechDataManager;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQMenuEventInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.EQChargeHelper;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.inter.NetModuleActionListener;
import com.evtanix.inter.NetModuleManager;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 曲线控件
 */
public class CurveCtrlNew implements OnModelListChangedListener, Component, NetWorkClinet,
        SwitchStock.OnStockChangeListener, UserChangeListener, ISavePageState,
        CurveDataSource, CurveDataPresenter.IDataListener<KCBPanHouDataModel>,
        IDataReceive<StuffBaseStruct>, TextViewBar.OnSelectedChangeListener,
        OnMinMaxUpdateListener, NotifyBidRefreshDraw {

    public static final String TAG = "CurveCtrl";

    /**
     * Returned by getQueueId when QueueManagement has no free slot, and used as frameId until
     * setFrameId or parseRuntimeParam sets a real page id.
     */
    private static final int INVALID_ID = -1;
    public static final int DEFAULT_STATE_NONE = 0;

    /**
     * How long the tip popup stays up. MSG_CACHE_READY shows it and queues MSG_CACHE_UPDATE with
     * this delay to dismiss it.
     */
    private static final int REFRESH_DELAY_MS = 4000;

    /**
     * Compared with curveType, not with a period, in isSpecialPeriod. Together with
     * PERIOD_ZSY_SECOND it marks the curve types that load the alternative assembler and keep
     * their own period in loadSavedPeriod.
     */
    private static final int MAX_PERIOD_COUNT = 60;

    /**
     * Second curve type that isSpecialPeriod accepts, 61.
     */
    private static final int PERIOD_ZSY_SECOND = 61;

    private static final int DEFAULT_PERIOD_STEP = 4;

    private static final int PERIOD_KIND_B = 8;

    /**
     * Besides being the right-hand direction for moveCurves, 1 is also a merge type in mergeFile.
     * getMergerType returns it when the request ends inside the cache but starts before it, so the
     * new bars go in front.
     */
    public static final int DIRECTION_RIGHT = 1;
    /**
     * getMergerType and loadPeriod use the period value 999 as a marker. requestPeriod stops after
     * remeasuring, and onUnitAction neither stores 999 as the period nor saves page state for it.
     */
    public static final int ERROR_CODE = 999;

    /**
     * When set, handleState(4) calls this listener instead of refreshUnits.
     */
    private UpdateUIListener updateUIListener;
    /**
     * Created in onForeground; receiveData2 records every arrival into it.
     */
    private SpeedTester speedTester;

    /**
     * Callback that handleState(4) invokes in place of refreshUnits whenever one is set.
     */
    public interface UpdateUIListener {
        public void onUpdate();
    }

    /**
     * Merge type 2 matches no case in mergeFile, so the cached struct is returned with its rebuilt
     * table. getMergerType returns it when the request lies inside the cache.
     */
    public static final int MERGE_TYPE_NONE = 2;
    /**
     * Merge type 3: the new struct replaces the cache. Example: a request whose last date equals
     * the cache's last date but whose first date is not in the cache.
     */
    public static final int MERGE_TYPE_REPLACE = 3;

    /**
     * Same value as the ext-data key that getExtName, isCurrentStock and handleStuffCurve read the
     * stock code from. Those methods use the literal 4.
     */
    public static final int EXT_KEY_NAME = 4;

    /**
     * isCacheUsable sets this from ext key 32772 of non-real-time network data, and
     * parseRuntimeParam resets it to 0. canRequestData checks the package for this type.
     */
    private int dataRequestType;

    /**
     * Adjustment state that getFuquanParam turns into the request parameter: 0, 1 or 10, and any
     * other value gives an empty parameter. The initial 10 is also the state applyCfqState picks
     * for data id 273, and with it day-period requests take their count from
     * calcRequestKlineCount.
     */
    private int cfqStatus = 10;

    /**
     * 最近一次收到的科创板盘后数据中的固定价格交易状态，未收到时与数据模型的默认值一样为1
     */
    private volatile int panHouState = 1;

    /**
     * Key under which showPopup records that the tip has been shown.
     */
    private String mCurveTypeKey = "curve_por";

    public static final int MODE_DUAL = 2;
    public static final int MODE_THREE = 3;

    public static final int BASE_WIDTH = 100;

    /**
     * Maps a menu data id to its title. initialize creates it, fillMenuItemNames fills it, and
     * setTechs reads it.
     */
    private HashMap<Integer, String> techNames = null;

    /**
     * Parallel to techIds: entry i is the name on button i of techButtonList.
     */
    private ArrayList<String> techNameList = null;
    /**
     * Tech id shown at each button position. onSelectedChange and selectTech translate between
     * button index and tech id through it.
     */
    private ArrayList<Integer> techIds = null;

    /**
     * Created in initialize. updateSharingData writes the lower unit's tech into it, getData(7)
     * hands it out, and resetCurve clears its tech items.
     */
    private CurveGraphSharingData sharingData = null;

    /**
     * True when the last curve was accepted from cache or package data. canRequestData returns
     * false while it is set, handleStuffCurve turns the twinkle off for it, and receiveFenshiData
     * passes it to the model.
     */
    private boolean isCombined = false;

    /**
     * Bars to request: screen width divided by the bar width of the zoom level, plus 200. Example:
     * 1080 px at 6 px gives 180, so 380.
     */
    private int defaultKlineCount = 200;

    /**
     * Point count of the last accepted K-line response. updateUnitsWithData compares it with
     * defaultKlineCount to mark the model as having all data.
     */
    private int localKlineCount = 200;

    private CurveCtrlModel curveModel; // 数据模型

    public static final int MODE_SINGLE = 1;

    /**
     * Filled by initCurveAssembler with the CurveUnit children of baseGroup, in child order.
     * getFirstCurveUnit, moveCurves and onBidRefresh expect exactly two of them.
     */
    private ArrayList<CurveUnit> curveUnits;

    private Context context;

    /**
     * Cache group used by loadCacheGroup and saveToCache: 1 for K-line curves, and 2 once
     * initialize sees a time-share curve.
     */
    private int groupKey = 1;

    /**
     * Tip popup created by showPopup and cleared by dismissPopupWindow.
     */
    private PopupWindow popupWindow;

    /**
     * Zero-length array used only as a monitor. receiveData2 and resetAndRedraw both hold it, so a
     * reset cannot interleave with dispatching a response.
     */
    private byte[] dataLock = new byte[0];

    /**
     * Current K-line period. loadSavedPeriod overwrites it from the saved state and parseExtData
     * from ext key 32769 of incoming data. loadPeriod accepts 0 to 9.
     */
    private int period;

    /**
     * Set by applyParam or setCurveType. applyParam only accepts 0 to 44. It selects the XML
     * config, the data window size and the special cases (38 bid, 60 and 61 special, 17 main-tech
     * save, 8 and 9 frame jumps).
     */
    private int curveType;

    private int flag;

    public ArrayList<String> cachedLabels;

    public ArrayList<String> cachedValues;

    /**
     * Text reply kept for showTipToast. receiveData2 clears it on every arrival and drops it again
     * after an immediate toast.
     */
    private StuffTextStruct mTextStruct;

    /**
     * Text from ext key 55 of the last curve. gotoStockFrame uses it as the stock name.
     */
    private String cachedText;

    private EQBasicStockInfo stockInfo;

    /**
     * Stock code from ext key 4 of local data. processData uses it when no network code is known.
     */
    private String localStockCode;

    private CurveView curveView;

    private CurveBaseGroup baseGroup;

    /**
     * Days mode, from FenshiCurveParamModel. It selects the fenshiRequest_days receiver and makes
     * handleStuffCurve mark zero values invalid instead of caching.
     */
    private boolean isDaysMode = false;

    /**
     * Orientation read once in initCurveView.
     */
    private boolean isLandscape = false;

    /**
     * When set, the next text reply is toasted at once and not kept. The flag is then cleared.
     */
    public boolean mIsNeedRefresh = false;

    /**
     * Tech ids currently allowed. Every unit gets this same set through setTechFilterSet, and
     * updateTechFilter, updateTechFilterForStock and onModelListChanged change it in place.
     */
    private Set<Integer> curveTypeSet;

    /**
     * When true, requestData only buffers its request. The flag is cleared after one use.
     */
    private boolean flushRequest;

    /**
     * Config as loaded by applyConfig. applySyncConfig uses it unchanged when there are no sync
     * parameters, and buildFilteredConfig copies it otherwise. requestKlineData sends to its frame
     * and page ids.
     */
    private CurveConfig mFilteredConfig;

    /**
     * Time of the last accepted move, so moveCurves can drop calls that come within 200 ms.
     */
    private long lastMoveTimeMillis = -1;

    /**
     * Config in use. Its page id goes with every request, and collectDataIds and initUnits read
     * its units.
     */
    private CurveConfig curveConfig;

    /**
     * Receivers for KCB table and header data. onTableData and onData forward to them when they
     * are set.
     */
    private KCBQuShiCJMXDataInterface cjmxDataInterface;
    private KCBQuShiHeaderDataInterface headerDataInterface;
    /**
     * setCfqStatus tells it the new state. It is set through setCfqListener or curve event 1011.
     */
    private CFQListener cfqListener;
    /**
     * Button bar whose selections come back through onSelectedChange.
     */
    private OnTechButtonListListener techButtonList;

    /**
     * Handler messages: READY shows the tip popup, UPDATE dismisses it.
     */
    public static final int MSG_CACHE_READY = 1;
    public static final int MSG_CACHE_UPDATE = 2;

    private Handler handler;

    private int mTechType;

    /**
     * Page id sent with every request, set by parseRuntimeParam or setFrameId.
     */
    private int frameId = INVALID_ID;

    private String currentStockCode;

    /**
     * Tech code from the param model. resetUnitConfig uses it as the key for the saved tech order.
     */
    private String mCurrentCode;

    private String currentMarketId;

    private SwitchStock mSwitchStock;
    /**
     * Set while a history request from requestKlineUntil is open. It blocks further history
     * requests and zooming until processData's posted runnable or requestData clears it. volatile
     * because data may arrive on another thread.
     */
    private volatile boolean isKlineHistoryRequesting = false;

    /**
     * After-hours presenter, created only for KCB curves in applyConfig.
     */
    private CurveDataPresenter dataPresenter;
    /**
     * The next requestData sends with acknowledgement regardless of its argument and clears the
     * flag. switchToStock sets it again, and parseRuntimeParam calls request() while it is set.
     */
    private boolean isFirstRequest;

    private boolean isInitialized;

    private boolean isCacheLoading = false;

    /**
     * Created 160 ms after construction on the scheduled executor and again in initialize.
     * updateTechFilterForStock treats null as "show everything".
     */
    private CurveCoverTech coverTech;


    /**
     * Copied into each CurveDataBean. applyParam sets it true and requestKlineUntil sets it false.
     */
    boolean isEnd = true;

    private ThreeToOneLandscape.ToLandAction toLandAction;

    /**
     * Set by onModelListChanged. The next processData reapplies the tech filters and clears it.
     */
    private volatile boolean mIsPaused;

    /**
     * When false, registerDataReceiver2 registers nothing.
     */
    private boolean isReceiverRegistered = true;

    /**
     * Cleared when registering and set when data arrives. onMinMaxUpdated forwards only while it
     * is true.
     */
    public boolean mIsTouchEnabled = false;

    /**
     * K线/分时缓存的读写回调
     */
    MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCacheCallback =
            new MobileDataCache.MDCCallbackHandleInterface<CacheModel>() {

                // Called back when a model is stored. K-line data is written with saveKlineCurve
                // under the period flag from ext key 32769, so a later load for that stock and
                // period finds it. Time-share data is saved as its raw cache-buffer bytes under
                // the stock code. Nothing is written without the cache module or for other curve
                // kinds.
                @Override
                public void onStore(String key, int flag, CacheModel cacheModel, Object tag) {
                    StuffCurveStruct struct = cacheModel != null && cacheModel.getValue() instanceof StuffCurveStruct
                            ? (StuffCurveStruct) cacheModel.getValue() : null;
                    MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance()
                            .getResult("ifind", new ModuleEvent(21));
                    if (cache == null) {
                        return;
                    }
                    if (isDefaultCurve()) {
                        int cacheFlag = getCacheFlag(struct);
                        if (struct.containsData(32769)) {
                            Object extData = struct.getExtData(32769);
                            if (extData instanceof Integer) {
                                cacheFlag = (Integer) extData;
                            }
                        }
                        Log.debug("AM_CURVE",
                                "CurveCtrl_writeCacheWithStockode:save cache,curveStruct.count = "
                                        + struct.getTotalPoint());
                        cache.saveKlineCurve(context, key, stockInfo, cacheFlag, struct);
                    } else if (isMinuteCurve()) {
                        byte[] cacheBuffer = struct.getCacheBuffer();
                        if (cacheBuffer != null) {
                            int length = cacheBuffer.length;
                            // The buffer is copied first, so the bytes handed to saveFenshiData
                            // are a separate array from the struct's own.
                            byte[] bufferCopy = new byte[length];
                            System.arraycopy(cacheBuffer, 0, bufferCopy, 0, length);
                            if (stockInfo != null) {
                                cache.saveFenshiData(stockInfo.mStockCode, bufferCopy);
                            }
                        }
                    }
                }

                // Flag -1 marks the merged result that receiveKlineData reports, and it is
                // ignored. Otherwise work moves to the handler: a cached K-line struct is replayed
                // through receiveCurveData as local data, a cached time-share struct goes through
                // receiveFenshiData, and a null struct clears the model's curve. requestData(true)
                // always follows, so cached bars show first and network data then replaces them.
                @Override
                public void onResult(int flag, CacheModel result, Object tag) {
                    StuffCurveStruct struct = null;
                    if (result != null && result.getValue() instanceof StuffCurveStruct) {
                        struct = (StuffCurveStruct) result.getValue();
                    }
                    if (flag == -1) {
                        return;
                    }
                    final StuffCurveStruct cachedStruct = struct;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cachedStruct != null) {
                                if (isDefaultCurve()) {
                                    receiveCurveData(cachedStruct, true, CurveCtrlNew.this.readCacheCallback);
                                    isCacheLoading = false;
                                } else if (isMinuteCurve()) {
                                    receiveFenshiData(cachedStruct);
                                }
                            } else {
                                if (isDefaultCurve()) {
                                    isCacheLoading = false;
                                }
                                if (curveModel != null) {
                                    curveModel.setCurveData(null);
                                }
                            }
                            requestData(true);
                        }
                    });
                }

                // Serves cache reads. It loads the curve for the period in tag, deletes that
                // period's file when loading throws so a damaged file is not read again, and
                // always returns a CacheModel whose value is null when nothing was found.
                @Override
                public CacheModel fetch(String key, int flag, Object tag, boolean isCheckTime) {
                    StuffCurveStruct struct = null;
                    // tag must be a non-null Integer period; any other value throws before the try
                    // block is entered.
                    int stockPeriod = (Integer) tag;
                    try {
                        struct = getCachedCurve(stockPeriod, getStockCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                        removeCacheByPeriod(stockPeriod, getStockCode());
                    }
                    CacheModel model = new CacheModel();
                    model.setValue(struct);
                    model.setKey(key);
                    return model;
                }
            };

    /**
     * The view helpers are set up before the handler.
     */
    public CurveCtrlNew(Context context) {
        this.context = context;
        initCurveView();
        curveUnits = new ArrayList<CurveUnit>(2);

        // new Handler() takes the looper of the constructing thread, so everything posted to
        // handler runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CACHE_READY:
                        showPopup();
                        handler.sendEmptyMessageDelayed(MSG_CACHE_UPDATE, REFRESH_DELAY_MS);
                        break;
                    case MSG_CACHE_UPDATE:
                        dismissPopupWindow();
                        break;
                }
            }
        };
    }

    /**
     * 获取本地k线数据
     *
     * @param fileName 文件名称
     * @param period   周期
     * @return 对应的数据
     */
    private StuffCurveStruct readCacheFile(String fileName, int period) {
        // Returns null when the cache module is unavailable or loading throws. The exception is
        // only printed, and callers treat null as no cached data.
        MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance()
                .getResult("ifind", new ModuleEvent(21));
        StuffCurveStruct curveStuffStruct = null;
        if (cache != null) {
            try {
                curveStuffStruct = cache.loadKlineCurve(fileName, this.stockInfo, period);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return curveStuffStruct;
    }

    /**
     * Recurses into nested groups so every graph in the tree gets the same column count.
     * applyParam calls it when a time-share param asks for a count other than 4.
     */
    private void setGridColumn(CurveBaseGroup baseGroup, int column) {
        for (CurveBase child : baseGroup.getChilds()) {
            if (child instanceof CurveGraph) {
                ((CurveGraph) child).getCurveGrid().setColumnCount(column);
            } else if (child instanceof CurveBaseGroup) {
                setGridColumn((CurveBaseGroup) child, column);
            }
        }
    }

    /**
     * True for curve types 60 and 61. These use the alternative assembler in initCurveAssembler
     * and keep their own period in loadSavedPeriod.
     */
    private boolean isSpecialPeriod() {
        return curveType == MAX_PERIOD_COUNT || curveType == PERIOD_ZSY_SECOND;
    }

    /**
     * 合并文件数据
     *
     * @return 返回合并后的数据
     */
    private StuffCurveStruct mergeFile(StuffCurveStruct newStruct, StuffCurveStruct cacheStruct) {
        // Combines a network K-line struct with cached bars of the same stock and period and
        // returns what to display. It returns null when the units, the config or the new data are
        // missing, the new struct when there is no cache, and otherwise the result chosen by
        // getMergerType.
        if (curveUnits == null || curveConfig == null) {
            Log.warnLocal("AM_CURVE",
                    "CurveCtrl_mergeFile:unitList == null || curveConfigFilted == null", true);

            Log.errorLocal("CurveCtrl-K-merger",
                    "mergeFile thread id = " + Thread.currentThread().getId()
                            + " error \n unitList == null = "
                            + (curveUnits == null)
                            + "\n curveConfigFilted == null = "
                            + (curveConfig == null), true);

            return null;
        }

        if (newStruct == null) {
            Log.warnLocal("AM_CURVE", "CurveCtrl_mergeFile:file == null", true);

            Log.errorLocal("CurveCtrl-K-merger",
                    "mergeFile thread id = " + Thread.currentThread().getId()
                            + " error \n requestStruct == null", true);

            return null;
        }

        if (cacheStruct == null) {
            Log.errorLocal("CurveCtrl-K-merger",
                    "mergeFile thread id = " + Thread.currentThread().getId()
                            + " error \n localStruct == null", true);

            return newStruct;
        }

        Log.debugLocal("AM_CURVE", "CurveCtrl_mergeFile:newFileTotalPoint ="
                + newStruct.getTotalPoint() + ",cacheFileTotalCount = "
                + cacheStruct.getTotalPoint(), true);

        // The cache's dataTable is rebuilt from fresh copies of its dataTableCopy arrays. The
        // appends below then change new arrays, and dataTableCopy keeps its earlier values.
        cacheStruct.dataTable = copyDataTable(cacheStruct, true);
        int mergerType;
        // Only ids of lines drawn from plain curve data are merged. Lines reading ext data are
        // left out by collectDataIds.
        ArrayList<Integer> dataIds = collectDataIds();
        int count = dataIds.size();
        mergerType = getMergerType(cacheStruct, newStruct);

        Log.debug(TAG, newStruct.getTotalPoint() + "   " + cacheStruct.getTotalPoint()
                + "  mergerType = "
                + mergerType);

        Log.errorLocal("CurveCtrl-K-merger",
                "mergeFile thread id = " + Thread.currentThread().getId() + "\n getMergerType ="
                        + mergerType, true);

        StuffCurveStruct ssFile = cacheStruct;
        int overlapCount;
        // Type 3 keeps the new struct, type 0 appends the new bars at the cache's tail, and type 1
        // puts them at its head. Types 2 and -1 match no case, so the cache struct is returned.
        switch (mergerType) {
            case MERGE_TYPE_REPLACE:
                ssFile = newStruct;
                break;

            case DEFAULT_STATE_NONE:
                // Position in the cache where the new data's first date sits, searched from the
                // end. Example: cache dates d1..d5 and new dates d4..d6 give 3, the index of d4.
                overlapCount = indexOfDestStartInSrc(cacheStruct, newStruct);
                for (int index = 0; index < count; index++) {
                    int id = dataIds.get(index);
                    double[] data = newStruct.getData(id);
                    if (data instanceof double[]) {
                        cacheStruct.appendKlineDataInTail(id, data, overlapCount);
                    }
                }
                break;

            case DIRECTION_RIGHT:
                Log.errorLocal("CurveCtrl-K-merger",
                        "mergeFile thread id = " + Thread.currentThread().getId()
                                + "\n \u4ece\u5934\u90e8\u5408\u5e76", true);
                // Position in the new data where the cache's first date sits. Example: cache dates
                // d4..d8 and new dates d1..d5 give 3, the index of d4 in the new data.
                overlapCount = indexOfSrcStartInDest(cacheStruct, newStruct);

                Log.errorLocal("CurveCtrl-K-merger",
                        "mergeFile thread id = " + Thread.currentThread().getId()
                                + "\n \u4ece\u5934\u90e8\u5408\u5e76 headIndex = " + overlapCount, true);

                for (int index = 0; index < count; index++) {
                    int id = dataIds.get(index);
                    double[] data = newStruct.getData(id);
                    if (data instanceof double[]) {
                        Log.errorLocal("CurveCtrl-K-merger",
                                "mergeFile thread id = " + Thread.currentThread().getId()
                                        + "\n \u5408\u5e76\u6570\u636eid = " + id, true);

                        cacheStruct.appendKlineDataInHead(id, data, overlapCount);
                    }
                }

                break;
        }

        // The new struct's ext tables are merged into the result in every branch, including
        // replacement where both are the same struct.
        MarketUtil.mergeExtDataTables(newStruct, ssFile);
        Log.debugLocal("AM_CURVE", "CurveCtrl_mergeFile:totoaCount ="
                + ssFile.getTotalPoint(), true);

        return ssFile;
    }

    /**
     * 获取缓存时需要的flag
     */
    private int getCacheFlag(StuffCurveStruct curveStruct) {
        // Reads the period flag stored under ext key 32769. A null struct, a missing key or a
        // non-Integer value all give -1, which checkDataValid rejects.
        if (curveStruct == null) {
            return -1;
        }
        if (curveStruct.containsData(32769)) {
            Object holidayFlagObj = curveStruct
                    .getExtData(32769);
            if (holidayFlagObj instanceof Integer) {
                return ((Integer) holidayFlagObj).intValue();
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * 开启或关闭闪动的标志
     *
     * @param flag 闪动标志
     */
    private void setAllTwinkle(boolean flag) {
        // Switches the twinkle of every unit's graph. handleStuffCurve turns it off for time-share
        // data accepted from the cache.
        if (curveUnits != null) {
            for (CurveUnit curveUnit : curveUnits) {
                curveUnit.mCurveGraph.setNeedTwinkle(flag);
            }
        }
    }

    /**
     * 获取扩展数据标识
     */
    private String getExtCode(StuffCurveStruct curveStruct) {
        // Returns the String under ext key 55, or null. receiveKlineData passes it as the name
        // part of the cache path, and parseExtData keeps it as cachedText.
        if (curveStruct == null) {
            return null;
        }
        if (curveStruct.containsData(55)) {
            Object flagObj = curveStruct.getExtData(55);
            if (flagObj instanceof String) {
                return (String) flagObj;
            }
        }
        return null;
    }

    /**
     * 获取扩展数据标识
     */
    private String getExtName(StuffCurveStruct curveStruct) {
        // Returns the String under ext key 4, or null. checkDataValid and getMergerStatus compare
        // it with stock codes, so it has to hold the stock code.
        if (curveStruct == null) {
            return null;
        }
        if (curveStruct.containsData(4)) {
            Object flagObj = curveStruct.getExtData(4);
            if (flagObj instanceof String) {
                return (String) flagObj;
            }
        }
        return null;
    }




    /**
     * The CurveView tag must name a class that implements ICurveAssembler and has a no-argument
     * constructor. If it is missing, cannot be loaded or names another type, curve types 60 and 61
     * load the forecast assembler and all others use FenshiVerticalAssembler. attachView must have
     * created baseGroup first.
     */
    private void initCurveAssembler() {
        String curveTemplate = null;
        Object tag = curveView.getTag();
        if (tag instanceof String) {
            curveTemplate = (String) tag;
        } else {
            curveTemplate = "FenshiVerticalAssembler";
        }
        ICurveAssembler curveAssembler = null;
        Class clz;
        try {
            // Any lookup or construction failure is printed and leaves curveAssembler null, which
            // lets the fallbacks below pick one.
            clz = Class.forName(curveTemplate);

            if (ICurveAssembler.class.isAssignableFrom(clz)) {
                Object instance = clz.newInstance();
                curveAssembler = (ICurveAssembler) instance;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (curveAssembler == null) {
            if (isSpecialPeriod()) {
                try {
                    clz = Class.forName("com.evtanix.android.forecast.forecast.ZSYCKlineVerticalAssembler");
                    Object instance = clz.newInstance();
                    curveAssembler = (ICurveAssembler) instance;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                curveAssembler = new FenshiVerticalAssembler();
            }
        }

        curveAssembler.assembleCurve(curveView);
        // baseGroup reads data back through this controller as its CurveDataSource. The CurveUnit
        // children are then appended to curveUnits in child order.
        baseGroup.setDataSource(this);
        for (CurveBase child : baseGroup.getChilds()) {
            if (child instanceof CurveUnit) {
                curveUnits.add((CurveUnit) child);
            }
        }
    }

    /**
     * 收集curveConfig中所有数据Id
     */
    private ArrayList<Integer> collectDataIds() {
        // Collects the data ids of every line of every tech in the first curveUnits.size() config
        // units. Units without config, lines without a descriptor and lines using ext data are
        // skipped. Each id appears once, in first-seen order, and mergeFile merges exactly these
        // arrays.
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int j = 0; j < curveUnits.size(); j++) {
            HashMap<Integer, CurveTech> techs = curveConfig.getUnit(j);
            if (techs == null) {
                continue;
            }
            List<Integer> keys = new ArrayList<Integer>(techs.keySet());
            for (int k = 0; k < keys.size(); k++) {
                int techId = keys.get(k);
                CurveTech tech = techs.get(techId);
                List<TechLine> lines = tech.getLines();
                int count = lines.size();
                for (int i = 0; i < count; i++) {
                    TechLine line = lines.get(i);
                    CurveLineParser.EQCurveLineDesc desc = line.getLineDesc();
                    if (desc == null) {
                        continue;
                    }
                    int[] ids = desc.getDataIds();
                    if (!desc.useExtData()) {
                        for (int ii = 0; ii < ids.length; ii++) {
                            if (!result.contains(ids[ii])) {
                                result.add(ids[ii]);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Key for cached time-share data: the Fenshi prefix, the stock code, an underscore and the
     * stock name. Without stockInfo both parts become the text null.
     */
    private String buildCacheKey() {
        String stockCode = null;
        String stockName = null;
        if (stockInfo != null) {
            stockCode = stockInfo.mStockCode;
            stockName = stockInfo.mStockName;
        }
        String key = MobileDataCache.getFenshiPrefix() + stockCode + "_" + stockName;
        return key;
    }

    /**
     * Asks QueueManagement for this controller's queue id. A full queue gives -1, and every
     * request builder here returns without sending when it sees -1.
     */
    private int getQueueId() {
        int queueId = INVALID_ID;
        try {
            queueId = QueueManagement.getInstanceId(CurveCtrlNew.this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return queueId;
    }

    /**
     * Label formats for period parameters, keyed techId_PERIODn. buildFilteredConfig fills %s with
     * the period value, so 7139_PERIOD1 with value 12 becomes RSI12:. Period keys not listed here
     * get MA followed by the value and a colon.
     */
    private static HashMap<String, String> TECH_LABEL_MAP = new HashMap<>();

    static {
        TECH_LABEL_MAP.put("7138_PERIOD0", "WR:");
        TECH_LABEL_MAP.put("7139_PERIOD0", "RSI%s:");
        TECH_LABEL_MAP.put("7139_PERIOD1", "RSI%s:");
        TECH_LABEL_MAP.put("7139_PERIOD2", "RSI%s:");
        TECH_LABEL_MAP.put("7105_PERIOD0", "RSI%s:");
        TECH_LABEL_MAP.put("7105_PERIOD1", "RSI%s:");
        TECH_LABEL_MAP.put("7105_PERIOD2", "RSI%s:");
        TECH_LABEL_MAP.put("7112_PERIOD0", "CCI:");
        TECH_LABEL_MAP.put("7107_PERIOD0", "VR:");
        TECH_LABEL_MAP.put("7116_PERIOD0", "BIAS1:");
        TECH_LABEL_MAP.put("7116_PERIOD1", "BIAS2:");
        TECH_LABEL_MAP.put("7116_PERIOD2", "BIAS3:");
    }

    /**
     * Hook read by the PatchProxy.proxy call that opens most methods. When that call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int FLAG_SHOW = 1;

    private static final int DEFAULT_INTERVAL = 60;

    private static final int DEFAULT_STEP = 4;

    /**
     * 根据屏幕宽度和当前缩放等级计算默认K线个数
     */
    private void updateCurveWidth() {
        // Recomputes defaultKlineCount from the screen width and the bar width of the current zoom
        // level.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75029, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A negative zoom level falls back to the default index, and an index past the end of the
        // width table keeps the default width.
        int zoomIndex = getZoomLevel();
        if (zoomIndex < 0) {
            zoomIndex = CurveObj.defaultZoomIndex;
        }
        float baseWidth = CurveObj.getItemWidths()[CurveObj.defaultZoomIndex];
        float current = baseWidth;
        if (CurveObj.getItemWidths().length > zoomIndex) {
            current = CurveObj.getItemWidths()[zoomIndex];
        }
        // Bars that fit on the screen plus 200. Example: 1080 px at 6 px per bar gives 180, so
        // defaultKlineCount becomes 380. A non-positive quotient leaves the previous value.
        float len = ScreenUtils.getScreenWidthLegacy(MarketUtil.getContext()) / current;
        if (len > 0) {
            defaultKlineCount = (int) (len + 200.0F);
        }
    }

    /**
     * K-line cache file name for the current stock and the period field, built the same way
     * removeCacheByPeriod builds the name it deletes.
     */
    private String getCacheFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75005, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MobileDataCache.buildKlineFileName(stockInfo, period);
    }

    /**
     * 生成缓存文件路径
     */
    private String buildCacheFilePath(String name, String stockcode, int period) {
        // Builds prefix, stockcode, name and period joined by underscores, ending in .dat.
        // receiveKlineData passes the ext stock code as stockcode and the key-55 text as name, so
        // period 5 for stock 600000 ends in 600000_<name>_5.dat.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, stockcode, new Integer(period)}, this, changeQuickRedirect, false, 75006, new Class[]{String.class, String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MobileDataCache.getKlinePrefix() + stockcode + "_" + name + "_" + period + ".dat";
    }

    /**
     * 填充菜单名
     */
    private void fillMenuItemNames(List<EQMenuItem> basicItems) {
        // Maps each item's data id to its title. A later item with the same id replaces the
        // earlier title, and a null list changes nothing. techNames must exist, so initialize has
        // to run first.
        if (PatchProxy.proxy(new Object[]{basicItems}, this, changeQuickRedirect, false, 74949, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (basicItems != null) {
            for (int i = 0; i < basicItems.size(); i++) {
                EQMenuItem item = basicItems.get(i);
                techNames.put(item.getDataId(), item.getTitle());
            }
        }
    }

    /**
     * 将当前的复权设置应用于各个曲线
     */
    private void applyCfqState(int cfq) {
        // Maps a menu data id to an adjustment state: 272 gives 0 and selects menu 6090, 273 gives
        // 10 and selects menu 6089, 274 keeps 1, and any other id is ignored.
        int newStatus = 1;
        if (PatchProxy.proxy(new Object[]{cfq}, this, changeQuickRedirect, false, 74996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing changes when no unit can show adjusted prices.
        if (!canAnyUnitCq()) {
            return;
        }
        switch (cfq) {
            case 272: {
                MarketStateManager.setCfqMenuId(6090);
                newStatus = 0;
            }
            break;
            case 273: {
                newStatus = 10;
                MarketStateManager.setCfqMenuId(6089);
            }
            break;
            case 274: {
            }
            break;
            default: {
                return;
            }
        }

        // Re-selecting the current state costs nothing: no recalculation and no request.
        if (newStatus == cfqStatus) {
            return;
        }
        // Long periods need new bars from the server, so graph points are recomputed, the units
        // get the new state and the data is requested again with the matching Fuquan parameter.
        // Shorter periods let each unit switch in place with changeCFQ.
        if (HexinUtils.isLongPeriod(loadSavedPeriod())) {
            cfqStatus = newStatus;
            updateCurveGraphPoints();
            for (CurveUnit unit : curveUnits) {
                unit.changeCFQStatus(newStatus);
            }
            requestStatData(newStatus);
        } else {
            cfqStatus = newStatus;
            for (CurveUnit unit : curveUnits) {
                unit.changeCFQ(newStatus);
            }
        }

    }

    /**
     * 判断新旧数据如何合并
     */
    private int getMergerStatus(StuffCurveStruct newStuffCurveStruct, StuffCurveStruct oldStuffCurveStruct) {
        // Returns -1 when there is no model, no new data or no stock code in the new data, and
        // receiveKlineData then drops the data with a toast. Returns 0 when there is nothing to
        // merge with or the stock or period differ, and 2 when both structs belong to the same
        // stock and period.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newStuffCurveStruct, oldStuffCurveStruct}, this, changeQuickRedirect, false, 74991, new Class[]{StuffCurveStruct.class, StuffCurveStruct.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (curveModel == null) {
            return -1;
        }
        //新的没有
        if (newStuffCurveStruct == null) {
            return -1;
        }
        //新的有 老的没有
        if (oldStuffCurveStruct == null) {
            return 0;
        }
        //周期
        int newStockPeriod = getCacheFlag(newStuffCurveStruct);
        //标识符
        String newStockUnique = getExtName(newStuffCurveStruct);
        if (newStockUnique == null || "".equals(newStockUnique)) {
            return -1;
        }
        //下面的必须都是标识符一样的才会进行合并，否则 进行替换
        int oldStockPeriod = getCacheFlag(oldStuffCurveStruct);
        //标识符
        String oldStockUnique = getExtName(oldStuffCurveStruct);

        Log.debugLocal("AM_CURVE", "CurveCtrl_getMergerStatus:oldStockPeriod = " + oldStockPeriod + ",  " + "oldStockcode = " + oldStockUnique, true);
        Log.debugLocal("AM_CURVE", "CurveCtrl_getMergerStatus:newStockPeriod = " + newStockPeriod + ",  " + "newStockcode = " + newStockUnique, true);

        // Example: old and new data both carry code 600000 and period flag 5, giving 2. A new
        // period flag of 4 gives 0.
        if (oldStockUnique != null && !"".equals(oldStockUnique) && newStockUnique.equals(oldStockUnique) && newStockPeriod == oldStockPeriod) {

            // For period 5 the old struct takes the new struct's table under ext key 32773 before
            // the merge.
            if (newStockPeriod == 5) {
                Object newStuffTableStruct = newStuffCurveStruct.getExtData(32773);
                if (newStuffTableStruct != null) {
                    oldStuffCurveStruct.getExtDataTable().put(32773, newStuffTableStruct);
                }
            }
            return 2;
        }
        return 0;
    }

    /**
     * 技术被选中
     *
     * @param position 选中选项位置
     */
    private void onIndicatorSelected(int position) {
        // Looks up the tech id by button position and reports a behaviour event for six ids. Other
        // ids, an empty list and positions past its end report nothing.
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 74951, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (techIds != null && techIds.size() != 0 && position < techIds.size()) {
            int dataId = techIds.get(position);
            switch (dataId) {
                case 7102: {
                    sendBehavior("af_CJL_hp");
                }
                break;
                case 7103: {
                    sendBehavior("af_MACD_hp");
                }
                break;
                case 7104: {
                    sendBehavior("af_KDJ_hp");
                }
                break;
                case 7105: {
                    sendBehavior("af_RSI_hp");
                }
                break;
                case 7106: {
                    sendBehavior("af_WR_hp");
                }
                break;
                case 7114: {
                    sendBehavior("af_BOLL_hp");
                }
                break;
                default: {

                }
                break;
            }
        }
    }

    /**
     * 切换周期
     *
     * @param resetState 是否重置加载状态
     */
    private void loadPeriod(int p, boolean resetState) {
        // Only periods 0 to 9 and the marker 999 pass, so -1 and anything else is ignored.
        // resetState posts a UI refresh and is passed on as isSwitchStock, which keeps
        // requestPeriod from showing the cached file.
        if (PatchProxy.proxy(new Object[]{new Integer(p), new Byte(resetState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74999, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (p == 999 || (p >= 0 && p <= 9)) {
            if (resetState) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75073, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleState(4);
                    }
                });
            }
            requestPeriod(p, resetState);
        }
    }

    /**
     * 判断本地数据与请求数据如何合并
     */
    private int getMergerType(StuffCurveStruct localStruct, StuffCurveStruct requestStruct) {
        // Compares the date arrays under data id 1. The first pass finds where the request's first
        // and last dates sit in the cache. The second pass runs only when neither was found and
        // looks for the cache's first and last dates in the request. Both time arrays must be
        // non-empty. Missing structs or arrays give -1.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localStruct, requestStruct}, this, changeQuickRedirect, false, 74968, new Class[]{StuffCurveStruct.class, StuffCurveStruct.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (localStruct != null && requestStruct != null) {
            double[] localTime = (double[]) localStruct.getData(1);
            double[] requestTime = (double[]) requestStruct.getData(1);
            if (localTime instanceof double[] && requestTime instanceof double[]) {
                double requestFirstTime = requestTime[0];
                double requestLastTime = requestTime[requestTime.length - 1];
                int requestFlag = -1;
                int localFlag = -1;

                if (localTime.length - 1 > 0 && requestTime.length - 1 > 0) {
                    Log.errorLocal("CurveCtrl-K-merger", "mergeFile getMergerType thread id = " + Thread.currentThread().getId() + "\n" +
                            " localStruct time[0] = " + localTime[0] + "\n" +
                            " localStruct time[localStruct.length - 1] = " + localTime[localTime.length - 1] + "\n" +
                            " localStruct.length - 1 = " + (localTime.length - 1) + "\n" +
                            " requestStruct time[0] = " + requestTime[0] + "\n" +
                            " requestStruct time[requestStruct.length - 1] = " + requestTime[requestTime.length - 1] + "\n" +
                            " requestStruct.length - 1 = " + (requestTime.length - 1), true);
                }

                // Example with cache dates 1..5: request 4..6 finds 4 at index 3 and 6 nowhere,
                // giving 0. Request 2..3 ends at index 2, which is not the last, giving 2. Request
                // 0..2 finds only 2, giving 1. Request 0..5 ends on the last bar, giving 3.
                for (int i = 0; i < localTime.length; i++) {
                    if (localTime[i] == requestFirstTime) {
                        requestFlag = i;
                    } else if (localTime[i] == requestLastTime) {
                        localFlag = i;
                    }
                }
                Log.debug(TAG, "firstIndex = " + requestFlag + "  lastIndex = " + localFlag);
                if (requestFlag >= 0 && localFlag >= 0) {
                    if (localFlag == localTime.length - 1) {
                        return 0;
                    } else {
                        return 2;
                    }
                } else if (requestFlag >= 0 && localFlag == -1) {
                    return 0;
                } else if (requestFlag == -1 && localFlag >= 0) {
                    if (localFlag == localTime.length - 1) {
                        return MERGE_TYPE_REPLACE;
                    } else {
                        return 1;
                    }
                }

                // Example: cache 1..5 and request 10..11 find nothing, so non-real-time data
                // returns 3 because 5 < 11, and real-time data returns 2. Cache 3..4 inside
                // request 1..6 finds both ends and returns 3. Finding only one end falls through
                // to -1.
                double localMax = localTime[0];
                double tmpLocalMax = localTime[localTime.length - 1];
                for (int i = 0; i < requestTime.length; i++) {
                    if (requestTime[i] == localMax) {
                        requestFlag = i;
                    } else if (requestTime[i] == tmpLocalMax) {
                        localFlag = i;
                    }
                }

                Log.debug(TAG, "firstIndex = " + requestFlag + "  lastIndex = " + localFlag + "\t" + requestStruct.isRealData() + "\t" + tmpLocalMax + "\t" + requestLastTime);
                if (requestFlag == -1 && localFlag == -1) {
                    if (!requestStruct.isRealData() && tmpLocalMax < requestLastTime) {
                        return MERGE_TYPE_REPLACE;
                    }
                    return 2;
                } else if (requestFlag >= 0 && localFlag >= 0) {
                    return MERGE_TYPE_REPLACE;
                }
            }
        }
        return -1;
    }

    /**
     * 汇报行为行为统计
     *
     * @param param 标记
     */
    private void sendBehavior(String param) {
        // Dispatches the tag to the ifind module as event 4098.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 74952, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, param));
    }

    /**
     * 设置指标
     */
    private void setUnitsTech(int techDataId) {
        // Applies the tech to every unit except the upper one, which keeps its own.
        if (PatchProxy.proxy(new Object[]{techDataId}, this, changeQuickRedirect, false, 74960, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveUnit unit : curveUnits) {
            if (!unit.isUpUnit()) {
                unit.setModelByTechId(techDataId);
            }
        }
    }

    /**
     * 数据更新操作
     */
    private void onDataUpdate(AndroidUpdateAsyncTask manager, StuffCurveStruct newData) {
        // Acts only while a pre-selected tech is pending. A network tech that curveTypeSet does
        // not allow yet stays pending until network data arrives, since local data leaves the flag
        // set, and handleState(3) installs it on the units. Any other tech just clears the flag.
        if (PatchProxy.proxy(new Object[]{manager, newData}, this, changeQuickRedirect, false, 74977, new Class[]{AndroidUpdateAsyncTask.class, StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!curveModel.isPreTech()) {
            //不是预加载
            return;
        }
        int preTechType = curveModel.getPreTechType();
        if (HexinUtils.isSupportedNetworkTech(preTechType) && !curveTypeSet.contains(preTechType)) {
            if (!newData.isLocalData()) {
                curveModel.setPreTech(false);
            }
            handleState(3);
        } else {
            curveModel.setPreTech(false);
        }

    }

    /**
     * 显示弹出框
     */
    private void showPopup() {
        // Shows the tip popup centred over curveView and records it as shown under mCurveTypeKey.
        // A BadTokenException from a window that cannot show is printed and ignored. Any touch on
        // the content dismisses it.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75046, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Context context = this.context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.component_popup, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        try {
            popupWindow.showAtLocation(curveView, Gravity.CENTER, 0, 0);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

        MarketStateManager.setTipShownByParam(mCurveTypeKey, true);
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 75075, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (popupWindow != null) {
                    dismissPopupWindow();
                }
                return true;
            }
        });
    }

    /**
     * 切换指标
     */
    private void changeTech(int param) {
        // The tech id is saved first, so the save object already matches when the lower units
        // switch.
        if (PatchProxy.proxy(new Object[]{new Integer(param)}, this, changeQuickRedirect, false, 75023, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        saveTechId(param);
        for (CurveUnit unit : curveUnits) {
            if (!unit.isUpUnit()) {
                unit.changeTechTo(param);
            }
        }
    }

    /**
     * 获取指标上送参数值
     */
    private String getTechTag(int techId) {
        // Returns the request parameter for techs whose values come from the server. For 7133 the
        // online time is appended, and an empty time becomes 0, giving tech=ZLMM, CR LF,
        // onlinetime=0. Other ids give null, which makes requestKlineData send nothing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 74933, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (techId) {
            case 7115: {
                return "tech=SAR";
            }
            case 7030:
            case 7031:
            case 7130:
            case 7131: {
                return "tech=BBD";
            }
            case 7032: {
                return "tech=DDE";
            }
            case 7132: {
                return "tech=DDJE";
            }
            case 7133: {
                String onlineTime = (String) HxModuleManager.getInstance().getResult("ifind", new
                        ModuleEvent(6, "get_user_info_online_time"));
                if (onlineTime == null || "".equals(onlineTime)) {
                    onlineTime = "0";
                }
                return "tech=ZLMM" + "\r\nonlinetime=" + onlineTime;
            }
            case 7134: {
                return "tech=TJ";
            }
            case 7135: {
                return "tech=QKX";
            }
        }
        return null;
    }

    /**
     * 设置复权方式
     */
    private void setCfqStatus(int statusCQ) {
        // Stores the state and pushes it to the listener and every unit without sending a request,
        // unlike applyCfqState.
        if (PatchProxy.proxy(new Object[]{new Integer(statusCQ)}, this, changeQuickRedirect, false, 74959, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        cfqStatus = statusCQ;

        if (cfqListener != null) {
            cfqListener.setStatu(statusCQ);
        }

        for (CurveUnit unit : curveUnits) {
            unit.changeCFQStatus(statusCQ);
        }
    }

    /**
     * 设置缩放等级
     */
    private void setZoom(int zoomLevel) {
        // Sets the model's zoom index only. Callers recompute widths themselves.
        if (PatchProxy.proxy(new Object[]{new Integer(zoomLevel)}, this, changeQuickRedirect, false, 74958, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        curveModel.setZoomIndex(zoomLevel);
    }

    /**
     * 获取周期类型对应的下标
     */
    private int getPeriodIndex() {
        // Maps the period field to a tab index for MarketStateManager. Periods 0 to 5 give 2 to 7,
        // periods 7 to 9 give 9 to 11, and period 6 or any other value gives the default 8.
        int index = 8;
        switch (period) {
            case 0: {
                index = 2;
                break;
            }
            case 1: {
                index = 3;
                break;
            }
            case 2: {
                index = 4;
                break;
            }
            case 3: {
                index = 5;
                break;
            }
            case 4: {
                index = 6;
                break;
            }
            case 5: {
                index = 7;
                break;
            }
            case 7: {
                index = 9;
                break;
            }
            case 8: {
                index = 10;
                break;
            }
            case 9: {
                index = 11;
                break;
            }
        }
        return index;
    }

    /**
     * Registers with CurveMinMaxShareManager first: bid curves as the bid redraw target,
     * single-day time-share curves as a min/max listener. It then dispatches under dataLock.
     * Curves go to receiveCurveData, text resets the units, tables go to the presenter on KCB
     * curves, and other non-null types give an error toast. Null is ignored.
     */
    private void receiveData2(boolean isNeedThread, StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedThread ? (byte) 1 : (byte) 0), stuffBaseStruct}, this, changeQuickRedirect, false, 75053, new Class[]{Boolean.TYPE, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "receiveData()," + isBidCurve() + "\t" + this);
        if (isBidCurve()) {
            CurveMinMaxShareManager.getInstance().setBidRefreshDraw(this);
        } else {
            if (isMinuteCurve() && !getMultiCurveFlag()) {
                // 接受其他曲线的最大值通知
                CurveMinMaxShareManager.getInstance().addListener(this);
            }
        }
        // Cleared on every arrival, so showTipToast only repeats text from the latest response.
        mTextStruct = null;
        if (this.speedTester != null) {
            this.speedTester.recordReceive2();
        }
        synchronized (dataLock) {
            if (stuffBaseStruct instanceof StuffCurveStruct) {
                receiveCurveData((StuffCurveStruct) stuffBaseStruct);
            } else if (stuffBaseStruct instanceof StuffTextStruct) {
                // A text reply clears the unit models and refreshes the UI on the handler.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75062, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        clearUnitModels();
                        handleState(4);
                    }
                });
                final StuffTextStruct strInfo = (StuffTextStruct) stuffBaseStruct;
                mTextStruct = strInfo;//保存内容 后期使用
                // When a refresh was requested, the text is toasted at once and not kept for
                // showTipToast.
                if (mIsNeedRefresh) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75063, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (strInfo != null) {
                                ToastUtil.showTextToastOnMain(MarketUtil.getContext(), strInfo.getContent(), 2000);
                            }
                        }
                    });
                    mIsNeedRefresh = false;
                    mTextStruct = null;
                }
            } else if (stuffBaseStruct instanceof StuffTableStruct) {
                Log.debug("KCB", "Curvectrl receive stutable info");
                // Table data is used only by KCB curves. Other curves drop it.
                if (curveModel != null && curveModel.isAllPeriod()) {
                    Log.debug("KCB", "Curvectrl receive stutable info  is kcb");
                    if (dataPresenter != null) {
                        dataPresenter.onDataReceived(stuffBaseStruct);
                    }
                }
            } else if (stuffBaseStruct != null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75064, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtil.showTextToastOnMain(MarketUtil.getContext(), "数据异常，请刷新重试！", 2000);
                    }
                });
            }
        }
    }

    /**
     * 接收分时数据
     */
    private void receiveFenshiData(StuffCurveStruct newData) {
        // Data with ext key 33282 goes into the model's ex-stock slot, and all other data becomes
        // the main curve. The model is told whether the data was combined from cache, and the
        // struct is processed as non-real-time data.
        if (PatchProxy.proxy(new Object[]{newData}, this, changeQuickRedirect, false, 74981, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isExStockData = newData.containsData(33282);
        if (curveModel != null) {
            if (!isExStockData) {
                curveModel.setCurveData(newData);
            } else {
                //处理特殊类型
                curveModel.setExStockCurve(newData);
            }
            curveModel.setCacheData(isCombined);
        } else {
            Log.w(TAG, "CurveCtrl -> receiveFenshiData -> model == null");
        }
        setCurveData(newData, false);
    }

    /**
     * 检查最新的数据是否属于当前股票和周期
     */
    private boolean checkDataValid(StuffCurveStruct newStuffCurveStruct) {
        // Accepts data only when its ext stock code equals stockInfo's code and its period flag
        // equals the saved period. A missing flag (-1) fails. loadSavedPeriod also refreshes the
        // period field as it is read.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newStuffCurveStruct}, this, changeQuickRedirect, false, 74990, new Class[]{StuffCurveStruct.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String stockCode = getExtName(newStuffCurveStruct);
        if (stockInfo == null || stockCode == null || !(stockCode.equals(stockInfo.mStockCode))) {
            Log.debugLocal("AM_CURVE", "CurveCtrl_checkDataVaild:stockCode  error code = " + stockCode + ",  " +
                    "stockInfo.mStockCode = " + (stockInfo != null ? stockInfo.mStockCode : "null"), true);
            return false;
        }

        int periodStock = getCacheFlag(newStuffCurveStruct);
        if (periodStock == -1 || periodStock != loadSavedPeriod()) {
            Log.debug("AM_CURVE", "CurveCtrl_checkDataVaild:period = " + periodStock + "  currentPeriod = " + loadSavedPeriod());
            return false;
        }


        return true;
    }

    /**
     * Entry for time-share data. Data whose ext key 4 holds another stock's code, or no String at
     * all, is dropped. In days mode zero values are marked invalid. Otherwise reusable or usable
     * data is cached and marked combined, which also stops the twinkle.
     */
    private void handleStuffCurve(StuffCurveStruct stuffCurve) {
        if (PatchProxy.proxy(new Object[]{stuffCurve}, this, changeQuickRedirect, false, 74979, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Object extData = stuffCurve.getExtData(4);
        if (extData instanceof String) {
            String stockCode = (String) extData;
            EQBasicStockInfo eQBasicStockInfo = stockInfo;
            if (eQBasicStockInfo != null && stockCode.equals(eQBasicStockInfo.mStockCode)) {
                if (!isDaysMode) {
                    if (!(isReusableCurve(stuffCurve)) && !isCacheUsable(stuffCurve)) {
                        isCombined = false;
                    } else {
                        isCombined = true;
                        saveCurveToCache(stuffCurve);
                    }
                    setAllTwinkle(!isCombined);
                } else {
                    fillMissingData(stuffCurve);
                }
                receiveFenshiData(stuffCurve);
            }
        }
    }

    /**
     * Unlike handleStuffCurve, data without a String code counts as the current stock. Only a
     * different code, or a missing stockInfo, returns false.
     */
    private boolean isCurrentStock(StuffCurveStruct stuffCurveStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffCurveStruct}, this, changeQuickRedirect, false, 75013, new Class[]{StuffCurveStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Object extData = stuffCurveStruct.getExtData(4);
        if (extData instanceof String) {
            String stockCode = (String) extData;
            EQBasicStockInfo eQBasicStockInfo = stockInfo;
            if (eQBasicStockInfo == null || !stockCode.equals(eQBasicStockInfo.mStockCode)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized on the controller because it is reached from the data handler, the controller's
     * handler and dataReceive. It drops data for another stock or period. Network data that wants
     * caching is merged with the best cached struct, and the result is stored in the model and
     * passed to setCurveData.
     */
    private synchronized void receiveKlineData(StuffCurveStruct newCurveStruct, StuffCurveStruct cacheStruct, boolean isLocalCache, boolean isNeedCache, MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCacheCallback) {
        StuffCurveStruct resultStruct = newCurveStruct;
        Object[] objArr = new Object[5];
        objArr[0] = newCurveStruct;
        objArr[1] = cacheStruct;
        objArr[2] = Byte.valueOf(isLocalCache ? (byte) 1 : (byte) 0);
        objArr[3] = Byte.valueOf(isNeedCache ? (byte) 1 : (byte) 0);
        objArr[4] = readCacheCallback;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 74984, new Class[]{StuffCurveStruct.class, StuffCurveStruct.class, Boolean.TYPE, Boolean.TYPE, MobileDataCache.MDCCallbackHandleInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!checkDataValid(newCurveStruct)) {
            return;
        }
        // Taken before merging, so updateUnitsWithData compares the response's own size with
        // defaultKlineCount.
        localKlineCount = newCurveStruct.getTotalPoint();
        boolean containsData = newCurveStruct.containsData(33282);
        boolean isRealData = newCurveStruct.isRealData();
        Log.info("AM_CURVE", "CurveCtrl_receiveKlineData:klineRealData = " + isRealData);
        String extName = getExtName(newCurveStruct);
        String extCode = getExtCode(newCurveStruct);
        int cacheFlag = getCacheFlag(newCurveStruct);
        String buildCacheFilePath = buildCacheFilePath(extCode, extName, cacheFlag);
        Log.verboseLocal("AM_CURVE", "CurveCtrl_receiveKlineData:ischarge = " + containsData + ", newStockCode = " + extName + "----receiveKilneCount=" + localKlineCount, false);
        // Replays from local cache, callers that turn caching off and ex-stock data (ext key
        // 33282) skip the merge.
        if (!isLocalCache && isNeedCache && !containsData) {
            StuffCurveStruct tempCurveStruct;
            // Merge base, in order: the caller's cacheStruct, the first unit's struct of the same
            // period, the model's curve, then the cache file.
            if (cacheStruct == null) {
                tempCurveStruct = getCurveStructForPeriod(cacheFlag);
            } else {
                tempCurveStruct = cacheStruct;
            }
            if (tempCurveStruct == null) {
                tempCurveStruct = curveModel.getCurveData();
            }
            if (tempCurveStruct == null) {
                tempCurveStruct = readCacheFile(buildCacheFilePath, cacheFlag);
                Log.verboseLocal("AM_CURVE", "CurveCtrl_receiveKlineData:cache = null", true);
            } else if (cacheFlag == 5) {
                if (getCacheFlag(tempCurveStruct) == cacheFlag) {
                    String extName2 = getExtName(tempCurveStruct);
                    Log.debug("AM_CURVE", "CurveCtrl_receiveKlineData:tempStockCode =" + extName2 + ",newStockCode =" + extName);
                    if (extName2 == null || !extName2.equals(extName)) {
                        // 缓存数据与当前股票不一致，重新读取缓存
                        tempCurveStruct = readCacheFile(buildCacheFilePath, cacheFlag);
                        boolean isTempCodeNull = extName2 == null;
                        boolean isCodeChanged = extName2 != null && !extName2.equals(extName);
                        Log.verboseLocal("AM_CURVE", "CurveCtrl_receiveKlineData:cache tempStockPeriod == period---" + isTempCodeNull + "--" + isCodeChanged + "", true);
                    }
                } else {
                    tempCurveStruct = readCacheFile(buildCacheFilePath, cacheFlag);
                    Log.verboseLocal("AM_CURVE", "CurveCtrl_receiveKlineData:cache tempStockPeriod != period---", true);
                }
            }
            Object structInfo = tempCurveStruct == null ? "tempCurveStruct == null" : tempCurveStruct.getTotalPoint() + ", " + getExtName(tempCurveStruct);
            Log.debug("AM_CURVE", "CurveCtrl_receiveKlineData:" + structInfo);
            Log.errorLocal("CurveCtrl-K-merger", "开始进行合并 thread id = " + Thread.currentThread().getId() + "\n requestStruct TotalPoint = " + newCurveStruct.getTotalPoint() + "\n localStruct TotalPoint = " + (tempCurveStruct == null ? "tempCurveStruct == null" : Integer.valueOf(tempCurveStruct.getTotalPoint())), true);
            // 当前的合并状态
            int mergerStatus = getMergerStatus(newCurveStruct, tempCurveStruct);
            Log.info("AM_CURVE", "mergerstatus = " + mergerStatus + ",curveStruct.getTotalPoint = " + newCurveStruct.getTotalPoint());
            // -1 drops the data with a toast. 0 shows the new data alone and caches it when it is
            // reusable or usable. 2 merges and stores the merged struct.
            if (mergerStatus <= 0) {
                if (mergerStatus == -1) {
                    ToastUtil.showTextToastOnMain(MarketUtil.getContext(), "数据异常，请重试！", 2000);
                    return;
                } else if (!(isReusableCurve(newCurveStruct)) && !isCacheUsable(newCurveStruct)) {
                    // dataTableCopy holds separate copies of the arrays. mergeFile later rebuilds
                    // dataTable from them when this struct serves as a cache base.
                    newCurveStruct.dataTableCopy = copyDataTable(newCurveStruct, false);
                    isCombined = false;
                } else {
                    this.isCombined = true;
                    newCurveStruct.dataTableCopy = copyDataTable(newCurveStruct, false);
                    saveToCache(newCurveStruct, readCacheCallback);
                }
            } else {
                // 合并请求数据与本地缓存数据
                resultStruct = mergeFile(newCurveStruct, tempCurveStruct);
                if (resultStruct != null) {
                    resultStruct.dataTableCopy = copyDataTable(resultStruct, false);
                    resultStruct.setHasCQ(false);
                    CacheModel cacheModel = new CacheModel();
                    cacheModel.setValue(resultStruct);
                    if (readCacheCallback != null) {
                        // Flag -1 makes this controller's own onResult return at once. A different
                        // callback passed in through dataReceive receives the merged model.
                        readCacheCallback.onResult(-1, cacheModel, null);
                    }
                    if (mergerStatus == 2) {
                        saveToCache(resultStruct, readCacheCallback);
                    }
                }
            }
        }
        // Without caching, the decision is made on the incoming struct. Reusable or usable data is
        // copied and stored, and anything else is shown uncombined.
        if (!isNeedCache) {
            if (!isReusableCurve(resultStruct) && !isCacheUsable(resultStruct)) {
                isCombined = false;
            } else {
                isCombined = true;
                resultStruct.dataTableCopy = copyDataTable(resultStruct, false);
                saveToCache(resultStruct, readCacheCallback);
            }
        }
        if (resultStruct != null) {
            // Marks whether the displayed struct came from local cache. updateUnitsWithData and
            // processData read this mark.
            resultStruct.setLocalCache(isLocalCache);
        }
        if (curveModel != null) {
            // Ex-stock data fills a separate model slot and leaves the main curve as it was.
            if (!containsData) {
                curveModel.setCurveData(resultStruct);
            } else {
                curveModel.setExStockCurve(resultStruct);
            }
        }
        setCurveData(resultStruct, isRealData);
    }

    /**
     * Stores through saveToCache with this controller's own cache callback.
     */
    private void saveCurveToCache(StuffCurveStruct curveStruct) {
        if (PatchProxy.proxy(new Object[]{curveStruct}, this, changeQuickRedirect, false, 74945, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        saveToCache(curveStruct, readCacheCallback);
    }

    /**
     * True when every key is in the map. An empty key array gives true.
     */
    private boolean containsAllParams(HashMap<String, String> paramMap, String[] keys) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramMap, keys}, this, changeQuickRedirect, false, 74915, new Class[]{HashMap.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (int i = 0; i < keys.length; i++) {
            if (!paramMap.containsKey(keys[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * K-line entry for a whole struct, with no caller-supplied base and with caching on.
     */
    private void receiveCurveData(StuffCurveStruct curveStruct, boolean isLocalCache, MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCacheCallback) {
        if (PatchProxy.proxy(new Object[]{curveStruct, Byte.valueOf(isLocalCache ? (byte) 1 : (byte) 0), readCacheCallback}, this, changeQuickRedirect, false, 74983, new Class[]{StuffCurveStruct.class, Boolean.TYPE, MobileDataCache.MDCCallbackHandleInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        receiveKlineData(curveStruct, null, isLocalCache, true, readCacheCallback);
    }

    // 存合并的数据
    private synchronized void saveToCache(StuffCurveStruct stuffCurveStruct, MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCacheCallback) {
        // K-line data is keyed by getCacheFileName and time-share data by buildCacheKey, each with
        // its own pair of numbers for MobileDataCache.buildCacheKey (352 and 4, or 416 and 8). Any
        // other curve kind uses 288 and 4 with a null key.
        if (PatchProxy.proxy(new Object[]{stuffCurveStruct, readCacheCallback}, this, changeQuickRedirect, false, 74946, new Class[]{StuffCurveStruct.class, MobileDataCache.MDCCallbackHandleInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        MobileDataCache dataCache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(21));
        if (dataCache == null) {
            return;
        }
        int i = 288;
        String cacheFilePath = null;
        int c = 4;
        if (isDefaultCurve()) {
            cacheFilePath = getCacheFileName();
            i = 352;
        } else if (isMinuteCurve()) {
            cacheFilePath = buildCacheKey();
            i = 416;
            c = 8;
        }
        CacheModel cacheModel = new CacheModel();
        cacheModel.setKey(cacheFilePath);
        cacheModel.setValue(stuffCurveStruct);
        dataCache.putCache(cacheFilePath, MobileDataCache.buildCacheKey(groupKey, i, c), readCacheCallback, cacheModel, null);
    }

    /**
     * Takes the K-line adjustment state saved in TechConfigManager and applies it without a
     * request.
     */
    private void applyCQStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCfqStatus(TechConfigManager.Companion.getInstance().getKlineCfq());
    }

    private void refreshCurve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetAndRedraw();
    }

    /**
     * Returns the first unit only when there are exactly two. Other layouts give null, so the
     * min/max and bid callbacks do nothing.
     */
    private CurveUnit getFirstCurveUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75058, new Class[0], CurveUnit.class);
        if (proxy.isSupported) {
            return (CurveUnit) proxy.result;
        }
        ArrayList<CurveUnit> arrayList = curveUnits;
        if (arrayList.size() == 2) {
            return arrayList.get(0);
        }
        return null;
    }

    /**
     * Clears every unit's model with clearModel(false), whereas resetCurve passes true.
     */
    private void clearUnitModels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList<CurveUnit> arrayList = curveUnits;
        if (arrayList != null) {
            Iterator<CurveUnit> it = arrayList.iterator();
            while (it.hasNext()) {
                CurveBaseGroup next = it.next();
                if (next != null) {
                    next.clearModel(false);
                }
            }
        }
    }

    // 将缺失的0值替换为无效值
    private void fillMissingData(StuffCurveStruct file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 74980, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works in place on data id 10. Each exact 0.0 becomes -2147483648.0, the same value as
        // Integer.MIN_VALUE.
        if (file != null) {
            double[] data = file.getData(10);
            if (data != null) {
                for (int i = 0; i < data.length; i++) {
                    if (data[i] == 0.0) {
                        data[i] = -2.147483648E09;
                    }
                }
            }
        }
    }

    /**
     * Returns a new table holding copies of every double[] in dataTableCopy when isCopy is true,
     * or in dataTable otherwise. Other value types are skipped, and a null or empty source gives
     * an empty table. Keys must be Integers or the cast throws.
     */
    private Hashtable<Integer, double[]> copyDataTable(StuffCurveStruct stuffCurveStruct, boolean isCopy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffCurveStruct, Byte.valueOf(isCopy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74989, new Class[]{StuffCurveStruct.class, Boolean.TYPE}, Hashtable.class);

        if (proxy.isSupported) {
            return (Hashtable) proxy.result;
        }

        Hashtable<Integer, double[]> hashtable = new Hashtable<>();
        Hashtable<?, ?> dataTableCopy = isCopy ? stuffCurveStruct.dataTableCopy : stuffCurveStruct.dataTable;
        if (dataTableCopy != null && dataTableCopy.size() > 0) {
            for (Object key : dataTableCopy.keySet()) {
                int intValue = (Integer) key;
                Object value = dataTableCopy.get(intValue);

                if (value instanceof double[]) {
                    double[] data = (double[]) value;
                    double[] dArr = new double[data.length];
                    System.arraycopy(data, 0, dArr, 0, data.length);
                    hashtable.put(Integer.valueOf(intValue), dArr);
                }
            }
        }
        return hashtable;
    }

    /**
     * Resets the curve for the new stock, marks the next request as first and saves the curve
     * state with the new stockInfo. It then asks the ifind module to open the frame from module
     * event 8 again with this stock, replacing the old page.
     */
    private void switchToStock(String stockName, String stockCode, String stockMarketId) {
        if (PatchProxy.proxy(new Object[]{stockName, stockCode, stockMarketId}, this, changeQuickRedirect, false, 75027, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        currentStockCode = stockCode;
        currentMarketId = stockMarketId;
        resetCurve();
        if (techButtonList != null) {
            techButtonList.removeChildView();
        }
        isFirstRequest = true;
        int intValue = ((Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(8))).intValue();
        EQBasicStockInfo value = new EQBasicStockInfo(stockName, stockCode, stockMarketId);
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, intValue);
        EQGotoParam eQGotoParam = new EQGotoParam(1, null);
        stockInfo = value;
        saveCurveState();
        eQGotoFrameAction.setReplaceOld(true);
        eQGotoParam.setValue(value);
        eQGotoParam.resetToDefault();
        eQGotoFrameAction.setParam(eQGotoParam);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, eQGotoFrameAction));
    }

    /**
     * Only curve types 8 and 9 have a target frame (2214 and 2223). Other types, a null model or a
     * null code do nothing. cachedText from ext key 55 becomes the stock name.
     */
    private void gotoStockFrame(String stockCode) {
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 75018, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveModel == null || stockCode == null) {
            return;
        }
        int targetFrameId = -1;
        int currentCurveType = curveType;
        if (currentCurveType == 8) {
            targetFrameId = 2214;
        } else if (currentCurveType == 9) {
            targetFrameId = 2223;
        }
        if (targetFrameId == -1) {
            return;
        }
        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, targetFrameId);
        EQGotoParam eQGotoParam = new EQGotoParam(1, new EQBasicStockInfo(cachedText, stockCode, currentMarketId));
        eQGotoFrameAction.setParam(eQGotoParam);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, eQGotoFrameAction));
    }

    /**
     * The code is only checked for emptiness. The deleted file name comes from stockInfo and the
     * period.
     */
    private void removeCacheByPeriod(int period, String code) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(period), code}, this, changeQuickRedirect, false, 75009, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (code != null && !"".equals(code)) {
            MobileDataCache dataCache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(21));
            if (dataCache != null) {
                dataCache.removeCache(MobileDataCache.buildKlineFileName(stockInfo, period));
            }
        }
    }

    /**
     * coverTech is created 160 ms later on the scheduled executor, so it stays null until then
     * unless initialize creates it first. Orientation is read only here.
     */
    private void initCurveView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getScheduledExecutor().schedule(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75067, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                coverTech = new CurveCoverTech();
            }
        }, 160L, TimeUnit.MILLISECONDS);
        curveTypeSet = new HashSet<>(5);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        toLandAction = new ThreeToOneLandscape.ToLandAction(MarketUtil.getContext());
    }

    /**
     * A pending MSG_CACHE_READY is removed as well, so a queued show cannot reopen the popup. An
     * IllegalArgumentException from a detached window is printed and ignored.
     */
    private void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            handler.removeMessages(1);
            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null && popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * initialize calls it with group 1 for K-line curves and group 2, with time checks, for
     * time-share curves. Failures are only printed.
     */
    private void loadCacheGroup(int groupKey, int count, boolean isCheckTime) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(groupKey), Integer.valueOf(count), Byte.valueOf(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75002, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MobileDataCache dataCache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(21));
        if (dataCache != null) {
            try {
                dataCache.initGroup(groupKey, null, count, isCheckTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves the queue and takes a fresh queue id before asking for page 4054. Stocks that
     * StockMarketUtils does not treat as KCB send nothing. The request is buffered and also sent
     * with acknowledgement, and isFirstRequest is cleared.
     */
    private void requestKCB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        int requestPageId = getQueueId();
        if (requestPageId == -1) {
            return;
        }
        String stockCode = getStockCode();
        if (!StockMarketUtils.isKcbStock(stockInfo)) {
            Log.warn("CurveCtrl", "requestKCB: current stockInfo is not kcb, stockCode = " + stockCode);
            return;
        }
        String requestText = "\r\nstockcode=" + stockCode + "\r\nmarketid=" + getMarketCode();
        MarketRequest.sendBufferedRequest(frameId, 4054, requestPageId, requestText);
        MarketRequest.sendRequestWithAck(frameId, 4054, requestPageId, requestText, true, true);
        isFirstRequest = false;
    }

    /**
     * Runs on the thread pool from onData. Every unit computes its tech object from the
     * after-hours model, and its model is then marked as not needing another calculation.
     */
    private void calculateTechIdObjs(KCBPanHouDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75050, new Class[]{KCBPanHouDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveUnit unit : curveUnits) {
            CurveUnitModel unitModel = unit.getModel();
            EQBasicStockInfo info = stockInfo;
            IStockType.TTOFstockType type = info != null ? info.stockType : null;
            unit.calculateCurrentTechIdObj(model, currentMarketId, type);
            if (unitModel != null) {
                unitModel.setNeedCalculate(false);
            }
        }
    }

    /**
     * Window size from updateDataWindowSize, between 256 and 1280. applyConfig hands it to the new
     * CurveCtrlModel, so updateDataWindowSize has to run before loadCurveConfig.
     */
    private int dataWindowSize;

    /**
     * @param period 请求周期
     */
    private void requestPeriod(int period, boolean isSwitchStock) {
        // Width, measurement and graph points are refreshed before the 999 check, so the marker
        // still relays out the curve. A real period is stored and saved, and unless a stock switch
        // is running the cached file for it is shown at once. Only K-line curves send a request.
        updateCurveWidth();
        forceMeasure();
        updateCurveGraphPoints();
        if (period == 999) {
            return;
        }
        this.period = period;
        saveCurveState();
        if (!isSwitchStock) {
            receiveCurveData(readCacheFile(getCacheFileName(), period), true, readCacheCallback);
        }

        int queueid = getQueueId();
        if (queueid == -1) return;
        // 请求个股或板块K线
        if (isDefaultCurve()) {
            // Example text for 380 bars of period 5: stockcode, klinecount=-380, klineperiod=5 and
            // marketid, each after a CR LF. Day bars in state 10 take the count from
            // calcRequestKlineCount instead.
            int count = defaultKlineCount > 0 ? defaultKlineCount : 200;
            if(cfqStatus == 10 && period == 5){
                count = calcRequestKlineCount(period);
            }
            final String market = getMarketCode();
            String text = "\r\nstockcode=" + getStockCode() + "\r\n" +
                    "klinecount=-" + count + "\r\n" +
                    "klineperiod=" + period + "\r\n" +
                    "marketid=" + market;
            // 根据周期判断是否加上复权参数
            if (HexinUtils.isLongPeriod(period)) {
                // Long periods carry the adjustment parameter, for example Fuquan=81 for state 10.
                text += "\r\n" + getFuquanParam(cfqStatus);
            }
            if (TTOCodeSwitch.isCurveTechOn()) {
                text += "\r\naddid=19,";
            }
            android.util.Log.i(TAG, "request: requestText = " + text);
            MarketRequest.sendBufferedRequest(frameId, curveConfig.getPageid(), queueid, text);
            MarketRequest.sendRequestWithAck(frameId, curveConfig.getPageid(), queueid, text, !TTOCodeSwitch.isToggled(), false);
        } else {
            Log.debug("AM_CURVE", "CurveCtrl_requestPeriod:isFenshi = " + isMinuteCurve());
        }
    }

    /**
     * Every unit recomputes its tech object from the struct. In K-line mode a network response
     * shorter than defaultKlineCount, for example 150 bars against 380, marks the model as having
     * all data. Local cache data or a full response clears that mark.
     */
    private void updateUnitsWithData(StuffCurveStruct curveStruct) {
        for (CurveUnit u : curveUnits) {
            CurveUnitModel model = u.getModel();
            IStockType.TTOFstockType type = null;
            if (stockInfo != null) {
                type = stockInfo.stockType;
            }
            CurveDataBean curveDataBean = new CurveDataBean(curveStruct, currentMarketId, type, isEnd);
            u.calculateCurrentTechIdObj(curveDataBean);
            if (model != null) {
                if (curveModel.isDefaultMode() && localKlineCount < defaultKlineCount
                        && !curveStruct.isLocalCache()) {
                    model.setAllDataReceived(true);
                } else {
                    model.setAllDataReceived(false);
                }
            }
        }
    }

    /**
     * Picks the first unit whose tech is a network tech or 7115 and, for network data, requests
     * that tech over the current bar count. With no such unit the id stays 0, getTechTag returns
     * null and nothing is sent.
     */
    private void requestMissingKline(StuffCurveStruct curveStruct) {
        int sameTech = 0;
        for (CurveUnit unit : curveUnits) {
            CurveUnitModel unitModel = unit.getModel();
            if (unitModel == null) continue;
            int techId = unitModel.getTechId();
            if (HexinUtils.isSupportedNetworkTech(techId)) {
                sameTech = techId;
                break;
            }
            if (techId == 7115) {
                sameTech = 7115;
                break;
            }
        }
        if (!curveStruct.isLocalData()) {
            //补齐指标所需的k线数据
            requestKlineData(sameTech, -1D);
        }
    }

    /**
     * 根据曲线类型更新窗口宽度
     */
    private void updateDataWindowSize() {
        // Maps each curve type to 256, 512, 768, 1024 or 1280. Types not listed keep the previous
        // value, which starts at 0.
        switch (curveType) {
            case 35:
            case 60:
            case 61:
            case 0:
            case 4:
            case 12:
            case 17:
            case 19:
            case 31:
                dataWindowSize = 256;
                break;
            case 38:
            case 2:
            case 6:
            case 8:
            case 11:
            case 15:
            case 18:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 32:
            case 42:
            case 43:
            case 44:
                dataWindowSize = 512;
                break;
            case 1:
            case 5:
            case 13:
            case 20:
            case 21:
                dataWindowSize = 768;
                break;
            case 3:
            case 7:
            case 9:
            case 10:
            case 14:
                dataWindowSize = 1024;
                break;
            case 33:
                dataWindowSize = 1280;
                break;
            default: {
                break;
            }
        }
    }

    /**
     * 跳转到指标页面
     * @param mTech 指标id
     */
    private void gotoTechPage(int mTech) {
        // When the get_user_info_temp lookup returns true, the access activity opens. Techs 7136
        // to 7139 open frame 2780 with the tech id. Others open frame 1721 with type 13, 4, 10, 9
        // or 0 only when no phone number is set, and otherwise nothing is dispatched.
        EQGotoParam gotoParam = new EQGotoParam(25, null);
        Boolean state = (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
        if (state) {
            EQGotoActivityAction accessAction = new EQGotoActivityAction(1, 0, false);
            HxModuleManager.getInstance().dispatch("ifind",
                    new ModuleEvent(4097, accessAction));
            return;
        }
        if (mTech == 7136 || mTech == 7137
                || mTech == 7138 || mTech == 7139) {
            EQAction accessAction = new EQGotoFrameAction(1, 2780);
            accessAction.setParam(new EQParam(
                    20,
                    Integer.valueOf(mTech)
            ));
            HxModuleManager.getInstance().dispatch("ifind",
                    new ModuleEvent(4097, accessAction));
            return;
        }
        int type = 0;
        switch (mTech) {
            case 100:
            case 7030:
            case 7031:
            case 7032:
            case 7130:
            case 7131:
            case 7132:
            case 7133:
                type = 13;
                break;
            case 101:
                type = 4;
                break;
            case 7134:
                type = 10;
                break;
            case 7135:
                type = 9;
                break;
        }
        String phonenum = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_phone"));
        if (phonenum == null || "".equals(phonenum)) {
            //未设置手机账号
            EQAction accessAction = new EQGotoFrameAction(1, 1721);
            accessAction.setParam(new EQGotoParam(0, type));
            HxModuleManager.getInstance().dispatch("ifind",
                    new ModuleEvent(4097, accessAction));
        }
    }

    /**
     * 解析并缓存曲线中返回的一些扩展数据
     * @param curveStruct
     */
    private void parseExtData(StuffCurveStruct curveStruct) {
        // Key 55 text goes to cachedText. The key 4 code goes to localStockCode for local data and
        // to currentStockCode otherwise. A key 32769 Integer overwrites period. processData calls
        // this before it compares codes and periods.
        if (curveStruct == null) return;
        if (curveStruct.containsData(55)) {
            Object extData = curveStruct.getExtData(55);
            if (extData instanceof String) {
                cachedText = (String) extData;
            }
        }
        if (curveStruct.containsData(4)) {
            Object extData = curveStruct.getExtData(4);
            if (extData instanceof String) {
                String newCode = (String) extData;
                if (curveStruct.isLocalData()) {
                    localStockCode = newCode;
                } else {
                    currentStockCode = newCode;
                }
            }
        }
        if (curveStruct.containsData(32769)) {
            Object extData = curveStruct.getExtData(32769);
            if (extData instanceof Integer) {
                period = (int) extData;
            }
        }
    }

    /**
     * 根据服务器返回的曲线数据，过滤掉不能显示的指标
     * @param curveStruct
     */
    private void updateTechFilter(StuffCurveStruct curveStruct) {
        // Real-time data is skipped. Whether the struct carries data id 33541 decides if the
        // matching tech is in curveTypeSet: 7003 for time-share, 7102 for K-line, 0 otherwise. For
        // 7003, tech 7005 and MarketStateManager.stateFlag follow the same decision.
        if(curveStruct == null || curveStruct.isRealData()) return;
        int tech = getPageIdForData(33541);
        if (curveStruct.containsData(33541)) {
            if(tech == 7003) {
                curveTypeSet.add(7005);
                MarketStateManager.stateFlag = true;
            }
            curveTypeSet.add(tech);
        } else {
            if(tech == 7003) {
                MarketStateManager.stateFlag = false;
                curveTypeSet.remove(7005);
            }
            curveTypeSet.remove(tech);
        }
    }

    /**
     * 跳转到指标对应的充值页
     * @param techId 指标id
     */
    private void gotoLevel2Page(int techId) {
        // When the get_user_info_temp lookup returns true, the access activity opens. Otherwise
        // frame 2301 is the default, techs 101 and 7134 use 2787, and 100, 7030, 7031, 7130 and
        // 7131 use 2791 when the function manager exists. The charge id for the tech is passed
        // along.
        EQGotoParam gotoParam = new EQGotoParam(25, null);
        EQAction accessAction;
        Boolean state = (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
        if (state) {
            accessAction = new EQGotoActivityAction(1, 0, false);
            gotoParam = new EQGotoParam(25, null);
        } else {
            accessAction = new EQGotoFrameAction(1, 2301);
            switch (techId) {
                case 101:
                case 7134:
                    accessAction = new EQGotoFrameAction(1, 2787);
                    break;
                case 100:
                case 7030:
                case 7031:
                case 7130:
                case 7131:
                    FunctionManager functionManager = (FunctionManager) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(20));
                    if (functionManager != null) {
                        functionManager.getInt("level_2_tittle", 0);
                        accessAction = new EQGotoFrameAction(1, 2791);
                    }
                    break;
            }
            gotoParam = new EQGotoParam(25, getChargeIdForTech(techId));
        }
        accessAction.setParam(gotoParam);
        HxModuleManager.getInstance().
                dispatch("ifind",
                        new ModuleEvent(4097, accessAction));

    }

    /**
     * 更新组件及组件Model{@link CurveUnit}
     */
    private void refreshUnits() {
        // Each unit refreshes its model. Lower units also rebuild the tech buttons from their
        // current tech and the saved period.
        for (CurveUnit u : curveUnits) {
            u.updateModel();
            if(u.isUpUnit()) continue;
            setTechs(u.getCurrentTechId(), loadSavedPeriod(), u.getTechList(), u.getMenuItemList());
        }
    }

    /**
     * 根据股票决定关联指标是否可见
     * @param stockCode
     */
    private void updateTechFilterForStock(String stockCode) {
        // Only premium techs are touched. Each stays in curveTypeSet unless coverTech lists it for
        // this stock, and with no coverTech or no cover list all are allowed. Example: covers
        // {7130} removes premium tech 7130 and keeps the rest.
        if (stockCode == null) return;
        String stockname = StockInfoManager.getInstance().getStockNameByCode(stockCode);
        int[] covers = null;
        if (coverTech != null) covers = coverTech.getCoverTechs(stockCode, stockname);
        boolean show = covers == null;
        for (CurveUnit u : curveUnits) {
            List<CurveUnitModel> modelList = u.getUnitModelList();

            for (int i = 0; i < modelList.size(); i++) {
                CurveUnitModel model = modelList.get(i);
                int techId = model.getTechId();
                if (!model.isPremiumTech()) continue;
                if (show || !coverTech.containsTech(covers, techId)) {
                    curveTypeSet.add(techId);
                } else {
                    curveTypeSet.remove(techId);
                }
            }
        }
    }

    /**
     * KCB curves use the config as loaded. Others apply the saved tech order for mCurrentCode as
     * sync parameters.
     */
    private void resetUnitConfig() {
        if (curveModel.isAllPeriod()) {
            initUnits(null);
        } else {
            initUnits(TechConfigManager.Companion.getInstance().getOrderTechValues(mCurrentCode));
        }
    }

    /**
     * Re-requests the K-line with a new adjustment parameter, and applyCfqState passes the new
     * state in. The cached file for the saved period is deleted first, so the next cache read
     * cannot bring back bars with the old adjustment. Other curve kinds send an empty parameter
     * text.
     */
    private void requestStatData(int tech) {

        String paramtext = getFuquanParam(tech);
        if (paramtext == null) return;
        int queueid = getQueueId();
        if (queueid == -1) return;
        final int period = loadSavedPeriod();
        String paramString = "";
        if (isDefaultCurve()) {
            int count = defaultKlineCount > 0 ? defaultKlineCount : 200;
            //需要删除原有的缓存，强制去服务器获取
            removeCacheByPeriod(period, getStockCode());
            if(cfqStatus == 10 && period == 5){
                count = calcRequestKlineCount(period);
            }
            final String market = getMarketCode();
            paramString = "\r\nstockcode=" + getStockCode() + "\r\n" +
                    "klinecount=-" + count + "\r\n" +
                    "klineperiod=" + period + "\r\n" + paramtext +
                    "\r\nmarketid=" + market;
            if (TTOCodeSwitch.isCurveTechOn()) {
                paramString += "\r\naddid=19,";
            }
            android.util.Log.i(TAG, "request: requestText = " + paramString);
        } else {
            isMinuteCurve();
        }
        MarketRequest.sendBufferedRequest(frameId, curveConfig.getPageid(), queueid, paramString);
        MarketRequest.sendRequest(frameId, curveConfig.getPageid(), queueid, paramString);
    }

    private void applySyncConfig(HashMap<Integer, HashMap<String, String>> p) {     //初始化曲线配置
        // A null or empty map uses the loaded config unchanged. Otherwise a filtered copy is
        // built.
        if (p == null || p.size() == 0) {
            curveConfig = mFilteredConfig;
        } else {
            curveConfig = buildFilteredConfig(p);
        }
    }

    /**
     * Applies the sync parameters, then binds each CurveUnit among the first unitNum children to
     * this controller and the shared curveTypeSet. Each unit loads the config unit of its child
     * index. The child at index 0 becomes the upper unit. Non-unit children are skipped but still
     * use up their index. Throws when attachView has not created baseGroup.
     */
    private void initUnits(HashMap<Integer, HashMap<String, String>> p) {
        applySyncConfig(p);
        if (baseGroup == null) {
            throw new IllegalArgumentException("CurveUnit's rootView is null");
        }
        int unitNum = curveConfig.getUnitNum();
        /**
         * 给多个unit绑定控制器及{@link #curveTypeSet}
         * 初始化{@link CurveUnitModel Model list}
         */
        for (int index = 0; index < unitNum
                && index < baseGroup.getChilds().size(); index++) {
            if (!(baseGroup.getChilds().get(index) instanceof CurveUnit)) continue;
            CurveUnit u = (CurveUnit) baseGroup.getChilds().get(index);
            if (index == 0) u.setUpUnit(true);
            else u.setUpUnit(false);
            u.setCurveCtrl(this);
            u.setTechFilterSet(curveTypeSet);
            u.initUnitModelList(curveConfig.getUnit(index));
        }
    }

    /**
     * Requests server values for a tech. A negative endTime covers the bars now shown, or 200 when
     * the model has none. Otherwise the request is for 13 bars ending at endTime. Time-share
     * curves send only code, tech and market, and other kinds send nothing. The request goes to
     * the loaded config's frame and page.
     */
    private void requestKlineData(int type, double endTime) {
        // 指标参数不对
        String param = getTechTag(type);
        if (param == null) {
            return;
        }
        int queueid = getQueueId();
        if (queueid == -1) return;
        int count = 200;
        String paramTail = "";
        final String market = getMarketCode();
        if (isDefaultCurve()) {
            if (endTime < 0) {
                if (getCurveModel() != null && getCurveModel().getCurveData() != null) {
                    count = getCurveModel().getCurveData().getTotalPoint();
                }
            } else {
                paramTail = "\r\nklineendtime=" + (long) endTime;
                count = 13;
            }

            paramTail += "\r\nstockcode=" + getStockCode() +"\r\n" +
                    "klinecount=-" + count + "\r\n" +
                    param + "\r\n" +
                    "klineperiod=" + loadSavedPeriod() + "\r\n" +
                    "marketid=" + market;
            if (TTOCodeSwitch.isCurveTechOn()) {
                paramTail += "\r\naddid=19,";
            }
            android.util.Log.i(TAG, "request: requestText = " + paramTail);
        } else {
            if (!isMinuteCurve()) return;
            paramTail += "\r\nstockcode=" + getStockCode() + "\r\n" +
                    param + "\r\n" +
                    "marketid=" + market;}
        MarketRequest.sendRequest(
                mFilteredConfig.getFrameid(),
                mFilteredConfig.getPageid(),
                queueid,
                paramTail);
    }

    /**
     * Builds curveConfig unit by unit from the loaded config. The first unit of a time-share curve
     * is kept whole. Every other unit keeps only the techs named in the map, in the map's
     * iteration order, and each synced line is hidden or given its parameter values and label.
     */
    private CurveConfig buildFilteredConfig(HashMap<Integer, HashMap<String, String>> p) {
        curveConfig = new CurveConfig();
        int mKunit = mFilteredConfig.getUnitNum();
        for (int i = 0; i < mKunit; i++) {
            HashMap<Integer, CurveTech> tObj = mFilteredConfig.getUnit(i);
            if (tObj == null) {
                continue;
            }
            HashMap<Integer, CurveTech> uObj = new LinkedHashMap<>();
            if (!curveModel.isMinuteFlag() || i != 0) {
                Set<Integer> ids = p.keySet();
                for (int id : ids) {
                    if (!tObj.containsKey(id)) continue;
                    HashMap<String, String> paramMap = p.get(id);
                    CurveTech techObj = tObj.get(id);
                    int mTechid = techObj.getTechid();
                    List<TechLine> lines = techObj.getLines();
                    for (int j = 0; j < lines.size(); j++) {
                        // Lines of tech 7106 are left unchanged.
                        if (mTechid == 7106)
                            continue;
                        TechLine curveLine = lines.get(j);
                        CurveLineParser.EQCurveLineDesc lineDesc = curveLine.getLineDesc();
                        String[] syncKeys = lineDesc.getSyncParamName();
                        if (syncKeys == null) {
                            // 无跟随参数及无需跟随
                        } else {
                            // NONE hides the line outright. A map lacking any of the line's keys
                            // hides it too.
                            if (paramMap.containsKey("NONE")) {
                                curveLine.setHide(true);
                                continue;
                            } else {
                                if (paramMap.size() != 0) {
                                    if (!containsAllParams(paramMap, syncKeys)) {
                                        curveLine.setHide(true);
                                    } else {
                                        // Example: sync key PERIOD0 with map value 6 for tech 7139
                                        // gives techParam [6] and the label RSI6:. A tech missing
                                        // from TECH_LABEL_MAP with value 10 gets MA10:.
                                        int[] syncValues = new int[syncKeys.length];
                                        for (int k = 0; k < syncKeys.length; k++) {
                                            // Values must be decimal integers, or Integer.parseInt
                                            // throws.
                                            syncValues[k] = Integer.parseInt(paramMap.get(syncKeys[k]));
                                        }
                                        lineDesc.setTechParam(syncValues);
                                        if(syncKeys.length == 1 && isPeriodKey(syncKeys[0])){
                                            String syncTechKey = mTechid + "_" + syncKeys[0];
                                            if(TECH_LABEL_MAP.containsKey(syncTechKey)) {
                                                lineDesc.setParamName(String.format(TECH_LABEL_MAP.get(syncTechKey),
                                                        Integer.parseInt(paramMap.get(syncKeys[0]))));
                                            }else {
                                                lineDesc.setParamName("MA" + Integer.parseInt(paramMap.get(syncKeys[0])) + ":");
                                            }
                                        }
                                        curveLine.setHide(false);
                                    }
                                } else {
                                    if (paramMap.size() != 0) {
                                        Log.errorToDebugDialog("CurveCtrl -> filterCurveConfigUnit -> paramMap.size() != 0 " +
                                                "and param is Not Volidate CurveCtrl_filterCurveConfigUnit:info=多参数指标不完整，" +
                                                "或者单参数指标没有对应值");
                                    }
                                }
                            }
                        }

                        String paramKey = lineDesc.getParamName();
                        int[] value = lineDesc.getTechParam();
                        if (value != null) {
                            int paramValue;
                            if (value.length == 1) {
                                paramValue = value[0];
                            } else {
                                if (j < value.length) {
                                    paramValue = value[j];
                                } else {
                                    paramValue = 0;
                                }
                            }
                            if(paramKey != null && isPeriodKey(paramKey)) {
                                String syncTechKey = mTechid + "_" + paramKey;
                                if (TECH_LABEL_MAP.containsKey(syncTechKey)) {
                                    lineDesc.setParamName(String.format(TECH_LABEL_MAP.get(syncTechKey), paramValue));
                                } else {
                                    lineDesc.setParamName("MA" + paramValue + ":");
                                }
                            }
                        }
                    }

                    uObj.put(id, techObj);
                }

                curveConfig.addUnit(uObj);
            } else {
                curveConfig.addUnit(tObj);
            }
        }

        // The frame and page ids copied here are the ones every request sends.
        curveConfig.setFrameid(mFilteredConfig.getFrameid());
        curveConfig.setPageid(mFilteredConfig.getPageid());
        curveConfig.setId(mFilteredConfig.getId());
        curveConfig.setName(mFilteredConfig.getName());
        return curveConfig;
    }

    private String stockName;

    private int displayMode;

    private boolean mIsDirty;                                              //是否切换了股票

    /**
     * Each unit recomputes its graph start and end points. applyCfqState and requestPeriod call
     * this before new data arrives.
     */
    private void updateCurveGraphPoints() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75000, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        for (int i = 0; i < curveUnits.size(); i++) {
            CurveUnit unit = curveUnits.get(i);
            if (unit != null) {
                unit.setCurveGraph_start_end_point();
            }
        }
    }

    /**
     * True when at least one unit can show adjusted prices. No units give false.
     */
    private boolean canAnyUnitCq() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74998, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        boolean canCq = false;
        for (CurveUnit unit : curveUnits) {
            canCq |= unit.isCanCq();
        }
        return canCq;
    }

    /**
     * Tells every CurveUnit child to skip saving its tech. applyParam calls this before the config
     * is loaded.
     */
    private void skipSaveTechForUnits() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74899, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        for (CurveBase base : baseGroup.getChilds()) {
            if (base instanceof CurveUnit) {
                ((CurveUnit) base).setSkipSaveTech(true);
            }
        }
    }

    /**
     * Writes period and zoom to the K-line or time-share save object. The tech is stored only in
     * landscape, in the main or other slot according to shouldSaveMainTech. stockInfo is saved for
     * every curve kind.
     */
    public void saveCurveState() {

        if (isDefaultCurve()) {
            CurveSaveObj obj = MarketStateManager.getCurrentCurveSaveObj();
            obj.setCurrentPeriod(period);
            if (ScreenUtils.isLandscape(MarketUtil.getContext())) {
                if (!shouldSaveMainTech()) {
                    obj.setOtherTechType(getCurrentTechId());
                } else {
                    obj.setTechType(getCurrentTechId());
                }
            }

            obj.setZoomIndex(curveModel.getZoomIndex());
        } else if (isMinuteCurve()) {
            CurveSaveObj obj = MarketStateManager.getFenshiCurveSaveObj();
            obj.setCurrentPeriod(period);
            if (ScreenUtils.isLandscape(MarketUtil.getContext())) {
                if (!shouldSaveMainTech()) {
                    obj.setOtherTechType(getCurrentTechId());
                } else {
                    obj.setTechType(getCurrentTechId());
                }
            }
            obj.setZoomIndex(curveModel.getZoomIndex());
        }
        MarketStateManager.setCurveStockInfo(stockInfo);
    }

    /**
     * 在 dest 中从后往前查找 src 第一个日期的位置
     */
    private int indexOfSrcStartInDest(StuffCurveStruct src, StuffCurveStruct dest) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, dest}, this, changeQuickRedirect, false, 74969, new Class[]{StuffCurveStruct.class, StuffCurveStruct.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Searching from the end returns the last match. The result is -1 when either struct or
        // date array is missing or the date is not there.
        if (src != null && dest != null) {
            double[] srcDates = src.getData(1);
            double[] destDates = dest.getData(1);
            if (srcDates != null && destDates != null) {
                double firstDate = srcDates[0];
                for (int i = destDates.length - 1; i > -1; i--) {
                    if (firstDate == destDates[i]) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 在 src 中从后往前查找 dest 第一个日期的位置
     */
    private int indexOfDestStartInSrc(StuffCurveStruct src, StuffCurveStruct dest) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, dest}, this, changeQuickRedirect, false, 74967, new Class[]{StuffCurveStruct.class, StuffCurveStruct.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Same search with the roles reversed, used by mergeFile for tail appends.
        if (src != null && dest != null) {
            double[] srcDates = src.getData(1);
            double[] destDates = dest.getData(1);
            if (srcDates != null && destDates != null) {
                double firstDate = destDates[0];
                for (int i = srcDates.length - 1; i > -1; i--) {
                    if (firstDate == srcDates[i]) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Only data id 33541 maps: to 7003 for time-share and 7102 for K-line curves. Everything else
     * gives 0.
     */
    private int getPageIdForData(int dataId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect, false, 74930, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        if (dataId != 33541) {
            return 0;
        }
        if (isMinuteCurve()) {
            return 7003;
        }
        if (isDefaultCurve()) {
            return 7102;
        }
        return 0;
    }

    /**
     * Scans EQChargeHelper.chargeTechIds for the pair whose second value is the tech. Example:
     * pair {5, 7134} gives 5 for tech 7134. A pair not of length 2 stops the scan with 0, as does
     * no match.
     */
    private int getChargeIdForTech(int techId) {
        if (EQChargeHelper.chargeTechIds == null) {
            return 0;
        }
        // 每一项为 {收费id, 指标id}
        for (int[] pair : EQChargeHelper.chargeTechIds) {
            if (pair.length != 2) {
                return 0;
            }
            if (pair[1] == techId) {
                return pair[0];
            }
        }
        return 0;
    }

    /**
     * Returns the first unit's current struct only when its period flag equals the requested
     * period, and null otherwise.
     */
    private StuffCurveStruct getCurveStructForPeriod(int period) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 74985, new Class[]{Integer.TYPE}, StuffCurveStruct.class);
            if (proxyResult.isSupported) {
                return (StuffCurveStruct) proxyResult.result;
            }
        }
        StuffCurveStruct struct = null;
        if (curveUnits != null && curveUnits.size() > 0) {
            CurveUnit unit = curveUnits.get(0);
            if (unit != null) {
                CurveUnitModel model = unit.getModel();
                if (model != null) {
                    CurveObj curveObj = model.getCurveObj();
                    if (curveObj != null) {
                        StuffCurveStruct unitStruct = curveObj.getCurveStruct();
                        if (getCacheFlag(unitStruct) == period) {
                            struct = unitStruct;
                        }
                    }
                }
            }
        }
        return struct;
    }

    /**
     * K-line curves use the main slot only for curve type 17, and days mode always does.
     * Time-share curves use it when the last lower unit lists at most one tech. Any other kind
     * returns false.
     */
    private boolean shouldSaveMainTech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75043, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (isDefaultCurve()) {
            return curveType == 17;
        }
        if (getMultiCurveFlag()) {
            return true;
        }
        if (!isMinuteCurve()) {
            return false;
        }
        int techListSize = 0;
        for (CurveUnit unit : curveUnits) {
            if (unit != null && !unit.isUpUnit()) {
                techListSize = unit.getTechListSize();
            }
        }
        return techListSize <= 1;
    }

    /**
     * Matches exactly PERIOD0 through PERIOD6.
     */
    private boolean isPeriodKey(String key) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 74929, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return key.equals("PERIOD0") || key.equals("PERIOD1") || key.equals("PERIOD2")
                || key.equals("PERIOD3") || key.equals("PERIOD4") || key.equals("PERIOD5")
                || key.equals("PERIOD6");
    }

    public CurveCtrlModel getModel() {
        return curveModel;
    }

    public void setHeaderDataInterface(KCBQuShiHeaderDataInterface headerDataInterface) {
        this.headerDataInterface = headerDataInterface;
    }

    public CurveGraphSharingData getSharingData() {
        return sharingData;
    }

    public void setCjmxDataInterface(KCBQuShiCJMXDataInterface cjmxDataInterface) {
        this.cjmxDataInterface = cjmxDataInterface;
    }

    /**
     * @param direction 移动的方向
     */
    public void moveCurves(int direction) {
        // Calls within 200 ms of the last move are dropped. Direction 0 needs exactly two units:
        // the right unit first takes the left unit's cursor point, and both move only when both
        // can move left. Direction 1 moves every unit right. Any other direction only resets the
        // timer.
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{direction}, this, changeQuickRedirect, false, 75033, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastMoveTimeMillis < 200) {
            return;
        }
        lastMoveTimeMillis = currentTimeMillis;
        if (direction == 0) {//向左移动
            if (curveUnits != null && curveUnits.size() == 2) {
                CurveUnit left = curveUnits.get(0);
                CurveUnit right = curveUnits.get(1);
                int position = left.getCursorDataPoint();
                if (position != right.getCursorDataPoint()) {
                    right.setCursorDataPoint(position);
                }

                if (left.isCanMoveToLeft() && right.isCanMoveToLeft()) {
                    left.move(false);
                    right.move(false);
                }
            }
        } else if (direction == 1) {//向右移动
            for (CurveUnit unit : curveUnits) {
                unit.move(true);
            }
        }
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    /**
     * @param techId 技术分析编号
     * @return 是否支持
     */
    public boolean isTechSupported(int techId) {
        // Needs coverTech, which exists only after initialize or 160 ms after construction.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{techId}, this, changeQuickRedirect, false, 75028, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return coverTech.isTechVisible(techId);
    }

    /**
     * Registers this controller as the selection listener, so onSelectedChange receives button
     * indexes.
     */
    public void setTechButtonList(OnTechButtonListListener techButtonList) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{techButtonList}, this, changeQuickRedirect, false, 74947, new Class[]{OnTechButtonListListener.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        this.techButtonList = techButtonList;
        if (techButtonList != null) {
            this.techButtonList.setOnSelectedChangeListener(this);
        }
    }

    /**
     * Receives parsed after-hours data. It stores the fixed-price trading state for getPanHouState
     * and passes the indicator to the header. Unit tech objects are recomputed on the thread pool,
     * then sharing data and the UI are refreshed on the handler.
     */
    @Override
    public void onData(final KCBPanHouDataModel kcbPanHouDataModel) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{kcbPanHouDataModel}, this, changeQuickRedirect, false, 75049, new Class[]{KCBPanHouDataModel.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        Log.debug("KCB", "onDataHandlerFinish");
        if (kcbPanHouDataModel != null && kcbPanHouDataModel.fixedPriceIndicator != null) {
            panHouState = kcbPanHouDataModel.fixedPriceIndicator.stockStatus;
        }
        if (headerDataInterface != null && kcbPanHouDataModel != null) {
            headerDataInterface.notifyHeaderData(kcbPanHouDataModel.fixedPriceIndicator);
        }
        HexinThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75060, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                }
                calculateTechIdObjs(kcbPanHouDataModel);
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (changeQuickRedirect != null) {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75061, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                        }
                        updateSharingData();
                        handleState(4);
                    }
                });
            }
        });
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    /**
     * Returns the floater of the first upper unit whose graph holds a CurveTopFloater, and null
     * otherwise.
     */
    public CurveTopFloater getTopFloater() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74921, new Class[0], CurveTopFloater.class);
            if (proxyResult.isSupported) {
                return (CurveTopFloater) proxyResult.result;
            }
        }
        if (curveUnits != null) {
            for (CurveUnit column : curveUnits) {

                if (column.isUpUnit && (CurveFloater) column.mCurveGraph.getCurveFloater() instanceof CurveTopFloater) {
                    return (CurveTopFloater) (CurveFloater) column.mCurveGraph.getCurveFloater();
                }
            }
        }
        return null;
    }

    /**
     * Pending refresh requests are sent before each draw, then the whole unit tree draws from the
     * origin.
     */
    public void draw(Canvas canvas) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 74902, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        refreshRequestIfNeeded();
        baseGroup.dispatchDraw(0, 0, canvas);
    }

    public void setRegisterDataReceive(boolean flag) {
        isReceiverRegistered = flag;
    }

    /**
     * Must run before setTechs or fillMenuItemNames, which use the lists created here. Saved state
     * is restored before the cache group loads: group 1 for K-line curves, group 2 with time
     * checks for time-share curves.
     */
    public void initialize() {
        boolean isCheckTime = false;
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74907, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        techNameList = new ArrayList<>();
        techIds = new ArrayList<>();
        techNames = new HashMap<>();
        restoreCurveState();
        coverTech = new CurveCoverTech();
        sharingData = new CurveGraphSharingData();
        groupKey = 1;
        if (isMinuteCurve()) {
            groupKey = 2;
            isCheckTime = true;
        }
        loadCacheGroup(groupKey, 100, isCheckTime);
        for (CurveUnit curveUnit : curveUnits) {
            // A unit looks its views up through its controller when it finishes inflating
            // (FenshiUnit's twinkle point), before initUnits binds the rest.
            curveUnit.setCurveCtrl(this);
            curveUnit.onFinishInflate();
        }
    }

    /**
     * 设置复权状态
     *
     * @param status 设置复权状态
     */
    public void setCqStatus(int status) {
        this.cfqStatus = status;
    }

    /**
     * Creates baseGroup and the units. applyParam and initUnits depend on both, so this comes
     * first.
     */
    public void attachView(CurveView curveView) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74894, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        this.curveView = curveView;
        baseGroup = new CurveBaseGroup();
        initCurveAssembler();
        updateDataWindowSize();
    }

    /**
     * When the first unit cannot show a cursor, a touch opens the stock frame instead of reaching
     * the units.
     */
    public void onGraphTouch(int x, int y, int action, int screenX, int screenY) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(action), new Integer(screenX), new Integer(screenY)}, this, changeQuickRedirect, false, 75014, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        android.util.Log.i(TAG, "onGraphClickOrLongPress: x:" + x + "\ty:" + y);
        if (!curveUnits.get(0).isSupportPosition()) {
            gotoStockFrame(currentStockCode);
            return;
        }
        for (CurveUnit unit : curveUnits) {
            unit.onGraphClickOrLongPress(x, y, action, screenX, screenY);
        }
    }

    public void setStockCodeSwitched(boolean flag) {
        this.mIsDirty = flag;
    }

    /**
     * Decides how many bars to ask for. The model's curve is used only when it matches stock and
     * period. Otherwise the cached curve is loaded and put into the model, even when null. A curve
     * shorter than defaultKlineCount asks for defaultKlineCount. For period 5 the count is the
     * days since the last bar plus 5, so 3 days gives 8. Otherwise the default count is used, or
     * 200 when it is not positive.
     */
    public int calcRequestKlineCount(int requestPeriod) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestPeriod}, this, changeQuickRedirect, false, 75008, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        int cacheCount = defaultKlineCount > 0 ? defaultKlineCount : 200;
        if (curveModel != null && stockInfo != null) {
            StuffCurveStruct curveStruct = curveModel.getCurveData();
            String stockCode = getExtName(curveStruct);
            int cachedPeroid = getCacheFlag(curveStruct);
            Log.debug("AM_CURVE", "CurveCtrl_calcRequestKlineCount:code = " + stockCode + ",  stockInfo.mStockCode = " + stockInfo.mStockCode);
            boolean containsKey = stockCode != null && stockCode.equals(getStockCode())
                    && cachedPeroid == requestPeriod;
            // 如果没有缓存，到缓存内找数据结构;
            if (!containsKey) {
                curveStruct = null;
            }

            if (curveStruct == null) {
                try {
                    curveStruct = getCachedCurve(requestPeriod, getStockCode());
                } catch (Exception e) {
                    e.printStackTrace();
                    this.removeCacheByPeriod(requestPeriod, getStockCode());
                }
            }
            curveModel.setCurveData(curveStruct);
            cachedPeroid = getCacheFlag(curveStruct);
            if (curveStruct != null) {
                // 曲线数据长度少于默认显示的数量，请求屏幕后后显示的个数
                if (defaultKlineCount > curveStruct.getTotalPoint()) {
                    // 缓存对应的周期数据，并确保数据量最少 屏幕显示个数
                    return defaultKlineCount;
                }
                double[] dateList = curveStruct.getData(1);
                long now = 0, diff = 0;
                if (dateList != null && dateList.length > 0 && requestPeriod == 5) {
                    if (cachedPeroid == requestPeriod) {
                        now = (long) (dateList[dateList.length - 1]);
                        diff = HexinUtils.daysSince(now);
                        if (diff >= 0) {
                            cacheCount = (int) diff + 5;
                        }
                    }
                }
            }
        }
        return cacheCount;
    }

    /**
     * Passes the scroll offset to every unit.
     */
    public void scrollGraphTo(int dx, int dy) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 75035, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        for (CurveUnit unit : curveUnits) {
            unit.onGraphScollTo(dx, dy);
        }
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 74903, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        forceMeasure();
    }

    /**
     * Only replaces a market that is already set. When stockInfo has no market the argument is
     * ignored.
     */
    public void setMarket(String market) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{market}, this, changeQuickRedirect, false, 74936, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        if (stockInfo != null && stockInfo.mMarket != null && !"".equals(stockInfo.mMarket)) {
            this.stockInfo.mMarket = market;
        }
    }

    public void cancelLongPress() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75016, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        curveView.cancelLongPress();
    }

    /**
     * State 4 refreshes the UI through updateUIListener, or through refreshUnits when no listener
     * is set. State 2 reapplies each unit's tech filter, and state 3 installs the pending
     * pre-selected tech. Returns false for 2 and 3 and true otherwise. Other states, such as
     * processData's 1, do nothing.
     */
    public boolean handleState(int state) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 74973, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        boolean requestData = true;
        switch (state) {
            case 4:
                if (updateUIListener != null) {
                    updateUIListener.onUpdate();
                } else {
                    refreshUnits();
                }
                break;
            case 2:
                for (CurveUnit unit : curveUnits) {
                    unit.doTechFilter();
                }
                requestData = false;
                break;
            case 3:
                int preTechId = curveModel.getPreTechType();
                for (CurveUnit unit : curveUnits) {
                    unit.setPreTechModel(preTechId);
                }
                requestData = false;
                break;
        }
        return requestData;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 74905, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        baseGroup.onSizeChanged(w, h, oldw, oldh);
    }

    public void setUpdateUIListener(UpdateUIListener updateUIListener) {
        this.updateUIListener = updateUIListener;
    }

    /**
     * The state is stored in TechConfigManager before it is applied, so restoreCurveState later
     * reads the same value.
     */
    public void setTechStatus(int techStatus) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{techStatus}, this, changeQuickRedirect, false, 74995, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        TechConfigManager.Companion.getInstance().setKlineCfq(techStatus);
        applyCfqState(techStatus);
    }

    /**
     * 选择指标
     *
     * @param techId 指标id
     */
    public void selectTech(int techId) {
        // Moves the button selection to the tech's index in techIds. A tech not in the list leaves
        // the selection alone.
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{techId}, this, changeQuickRedirect, false, 75025, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        if (this.techButtonList != null) {
            int i = techIds.indexOf(techId);
            if (i != -1) {
                this.techButtonList.setSelectIndex(i);
            }
        }
    }

    /**
     * Forwards to onUnitAction with requests allowed.
     */
    public void setDataValue(int type, Object data) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, 74918, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        onUnitAction(type, data, true);
    }

    public static final int FLAG_HIDE = 2;

    /**
     * When true, the next draw re-sends the refresh requests. processData clears it.
     */
    private volatile boolean mIsRunning;

    /**
     * Switches to a stock in place: resets, redraws empty and sends a direct request.
     */
    public void setStockInfo2(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 75039,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        this.stockInfo = stockInfo;
        resetCurve();
        refreshCurve();
        requestData(true);
    }

    public CurveCtrlModel getCurveModel() {
        return curveModel;
    }

    /**
     * Action 1 changes period, and 999 is not stored. Action 2 requests a tech's server values.
     * Action 3 opens the tech page for function flag 0 or the level-2 page for 10000. A period
     * change on a K-line curve refreshes klineRequest when needReq is set.
     */
    public void onUnitAction(int action, Object data, boolean needReq) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), data, new Byte(needReq ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 74919,
                new Class[]{int.class, Object.class, boolean.class}, void.class).isSupported) {
            return;
        }

        boolean packageChanged = false;
        switch (action) {
            case 1:
                int newPeriod = (Integer) data;
                if (period != newPeriod) {
                    android.util.Log.i("CurveCtrl", "onUnitAction: this.stockPeriod = " + period + ",period = " + newPeriod);
                    packageChanged = true;
                }
                if (newPeriod != 999)
                    period = newPeriod;
                break;
            case 2:
                requestKlineData((Integer) data, -1.0);
                break;
            case 3:
                int techType = (Integer) data;
                FunctionManager functionManager = (FunctionManager) HxModuleManager.getInstance()
                        .getResult("ifind", new ModuleEvent(20));
                if (functionManager != null) {
                    int level2Title = functionManager.getInt("level_2_tittle", 0);
                    if (level2Title == 0) {
                        gotoTechPage(techType);
                    } else if (level2Title == 10000) {
                        gotoLevel2Page(techType);
                    }
                }
                break;
            default:
                break;
        }

        // 999 only marks an action that must not persist the page state
        if (data == null || (data instanceof Integer && (Integer) data != 999)) {
            savePageState();
        }

        if (packageChanged && isDefaultCurve() && needReq) {
            android.util.Log.i("CurveCtrl", "onUnitAction singleRequestKline");
            MarketRequestManager.getInstance().refreshRequest("klineRequest", null);
        }

    }

    /**
     * Rebuilds techIds and techNameList from the tech list, dropping ids accepted by
     * HexinUtils.isTechInRange7130To7148, and shows the names on the button list. The button for
     * mode is selected unless mode is a network tech. A mode not in the list selects index -1.
     */
    public void setTechs(int mode, final int win, List<Integer> tech, List<EQMenuItem> names) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode), new Integer(win), tech, names}, this,
                changeQuickRedirect, false, 74948,
                new Class[]{int.class, int.class, List.class, List.class}, void.class).isSupported) {
            return;
        }

        fillMenuItemNames(names);
        if (techIds != null)
            techIds.clear();
        if (techNameList != null)
            techNameList.clear();
        if (tech != null) {
            for (int i = 0; i < tech.size(); i++) {
                int id = tech.get(i);
                if (HexinUtils.isTechInRange7130To7148(id)) {
                    continue;
                }
                if (techIds != null)
                    techIds.add(id);
                if (techNameList != null)
                    techNameList.add(techNames.get(id));
            }
        }
        boolean isMac = HexinUtils.isSupportedNetworkTech(mode);
        if (techNameList != null) {
            String[] strings = new String[techNameList.size()];
            for (int i = 0; i < techNameList.size(); i++) {
                strings[i] = techNameList.get(i);
            }
            if (techButtonList != null)
                techButtonList.setItems(strings);
        }

        if (!isMac) {
            if (techButtonList != null) {
                if (techIds != null)
                    techButtonList.setSelectIndex(techIds.indexOf(mode));
            }
        }

    }

    /**
     * Sends the requests of the current mode again once a refresh was marked as pending.
     */
    public void refreshRequestIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75044, new Class[0], void.class).isSupported) {
            return;
        }
        // Bid curves refresh bidRequest in addition to one of the time-share, days or K-line
        // requests.
        if (mIsRunning) {
            if (isBidCurve()) {
                MarketRequestManager.getInstance().refreshRequest("bidRequest", null);
            }
            if (isMinuteCurve()) {
                MarketRequestManager.getInstance().refreshRequest("fenshiRequest", null);
            } else if (getMultiCurveFlag()) {
                MarketRequestManager.getInstance().refreshRequest("fenshiRequest_days", null);
            } else if (isDefaultCurve()) {
                MarketRequestManager.getInstance().refreshRequest("klineRequest", null);
            }
            mIsRunning = false;
        }
    }

    public void toLandscape(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 75019,
                new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        android.util.Log.i("CurveCtrl", "toLandSpace: " + (toLandAction == null));
        if (toLandAction != null) {
            toLandAction.processTouch(ev, stockInfo);
        }
    }

    public CurveBaseGroup getBaseGroup() {
        return baseGroup;
    }

    /**
     * K-line data takes the caching path and time-share data goes to handleStuffCurve. Other kinds
     * are ignored.
     */
    public void receiveCurveData(StuffCurveStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 74982,
                new Class[]{StuffCurveStruct.class}, void.class).isSupported) {
            return;
        }
        Log.debug("AM_CURVE", "CurveCtrl_receveData: isKline() = " + isDefaultCurve());
        if (isDefaultCurve()) {
            receiveCurveData(struct, false, readCacheCallback);
        } else if (isMinuteCurve()) {
            handleStuffCurve(struct);
        }
    }

    /**
     * Only bid curves unregister here.
     */
    public void unregisterDataReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75055, new Class[0], void.class).isSupported) {
            return;
        }
        if (stockInfo != null && isBidCurve()) {
            MarketRequestManager.getInstance().unregisterDataReceiver(stockInfo.mHexinCode, "bidRequest", this);
        }
    }

    public int getVisibleCount() {
        return cfqStatus;
    }

    /**
     * Null data is dropped. While market requests are unavailable, data for another stock is
     * dropped too. The rest goes to processData.
     */
    public void setCurveData(StuffCurveStruct fill, boolean isKlineRealData) {
        if (PatchProxy.proxy(new Object[]{fill, new Byte(isKlineRealData ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 75012, new Class[]{StuffCurveStruct.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (fill == null) {
            Log.w(TAG, "CurveCtrl  no.3 ## fill = null");
            return;
        }
        if (!MarketRequest.isAvailable() && !isCurrentStock(fill)) {
            Log.w(TAG, "CurveCtrl  no.4 ## package check faild");
            return;
        }
        processData(fill, isKlineRealData);
    }

    /**
     * Never returns null: a missing stockInfo or code gives the empty string.
     */
    public String getStockCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74934, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (stockInfo != null && stockInfo.mStockCode != null && !"".equals(stockInfo.mStockCode)) {
            return stockInfo.mStockCode;
        }
        return "";
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * Sends a frame request for the current page, forgets the codes and cached ext text, and
     * updates the network status. It then clears the sharing items and the model's curve, resets
     * zoom (default index for K-line, 0 for time-share) and clears every unit model.
     */
    public void resetCurve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74943, new Class[0], void.class).isSupported) {
            return;
        }

        if (curveConfig != null) {
            MarketRequest.sendFrameRequest(frameId, curveConfig.getPageid(), getQueueId());
        }

        currentStockCode = null;
        cachedText = null;
        localStockCode = null;

        notifyNetPage();

        if (sharingData != null) {
            sharingData.getTechItems().clear();
        }
        if (curveModel != null) {
            curveModel.setCurveData(null);
            if (curveModel.isDefaultMode()) {
                curveModel.setZoomIndex(CurveObj.DEFAULT_ZOOM_INDEX);
            } else if (curveModel.isMinuteFlag()) {
                curveModel.setZoomIndex(0);
            }
        }
        for (int i = 0; i < curveUnits.size(); i++) {
            CurveUnit unit = curveUnits.get(i);
            if (unit != null) {
                unit.clearModel(true);
            }
        }

    }

    /**
     * Never returns null: a missing stockInfo or market gives the empty string.
     */
    public String getMarketCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74935, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (stockInfo != null && stockInfo.mMarket != null && !"".equals(stockInfo.mMarket)) {
            return stockInfo.mMarket;
        }
        return "";
    }

    public void zoom(boolean in) {
        if (PatchProxy.proxy(new Object[]{new Byte(in ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75030,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        zoomWithToast(in, true);
    }

    public Set<Integer> getSelectedTechs() {
        return curveTypeSet;
    }

    public void registerDataReceiver2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75054, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("CurveCtrl", "registerDataReceiver()," + isBidCurve() + "\t" + isLandscape + "\t" + this);
        if (!isReceiverRegistered) return;
        mIsTouchEnabled = false;
        if (stockInfo != null) {
            if (isBidCurve()) {
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "bidRequest", this);
            } else if (isDaysMode) {
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "fenshiRequest_days", this);
            } else {
                if (isMinuteCurve()) {
                    MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "fenshiRequest", this);
                }
                if (isDefaultCurve()) {
                    MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "klineRequestCache", this);
                    MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "klineRequest", this);
                }
            }
        }
    }

    /**
     * Time-share curves and an open history request ignore zoom. The index moves by one. At below
     * 0, or at the length of the width table, the change is refused with an optional toast; with 6
     * widths, zooming in from 5 is refused. Otherwise the bar count, the saved state and the units
     * follow the new index.
     */
    public void zoomWithToast(boolean zoom, boolean showToast) {
        if (PatchProxy.proxy(new Object[]{new Byte(zoom ? (byte) 1 : (byte) 0), new Byte(showToast ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 75031,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (curveModel.isMinuteFlag()) {
            return;
        }

        if (isKlineHistoryRequesting) {
            android.util.Log.i("CurveCtrl", "zoom: isKlineHistroyRequesting = " + isKlineHistoryRequesting);
            return;
        }

        int pos = curveModel.getZoomIndex();
        pos += zoom ? 1 : -1;
        if (pos < 0) {
            if (showToast) {
                ToastUtil.showTextToastOnMain(MarketUtil.getContext(), "已经不能再缩小了!", 2000);
            }
            return;
        } else if (pos >= CurveObj.getItemWidths().length) {
            pos = CurveObj.getItemWidths().length;
            if (showToast) {
                ToastUtil.showTextToastOnMain(MarketUtil.getContext(), "已经不能再放大了!", 2000);
            }
            return;
        }
        curveModel.setZoomIndex(pos);
        updateCurveWidth();
        saveCurveState();
        for (CurveUnit unit : curveUnits) {
            unit.zoomTo(zoom, pos);
        }
    }

    /**
     * 重置画布数据并重绘
     */
    public void resetAndRedraw() {
        // Holds dataLock, so a reset cannot run in the middle of receiveData2's dispatch.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75038, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (dataLock) {
            cachedLabels = null;
            cachedValues = null;
            resetCurve();
            curveView.notifyDraw();
        }

    }

    /**
     * 盘后交易状态，计算盘后曲线数据时交给曲线对象
     */
    public int getPanHouState() {
        return panHouState;
    }

    /**
     * 主题切换：曲线各部分绘制时按当前主题取色，重绘即换色
     */
    public void onThemeChanged() {
        if (curveView != null) {
            curveView.notifyDraw();
        }
    }

    /**
     * Reports the config's page id and this controller's queue id to the network listener.
     * curveConfig must already be loaded.
     */
    public void notifyNetPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75040, new Class[0], void.class).isSupported) {
            return;
        }
        NetModuleActionListener netModuleActionListener = NetModuleManager.getListener();
        if (netModuleActionListener != null) {
            netModuleActionListener.setStatus(curveConfig.getPageid(), getQueueId());
        }
    }

    /**
     * Forwarded only after data has arrived since the last registration, and only to a first unit
     * that is a FenshiUnit.
     */
    @Override
    public void onMinMaxUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75056, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("CurveCtrl", "updateMinMax(),isBid:" + isBidCurve() + "\tisLandscape:" + isLandscape + "\t" + this);
        if (mIsTouchEnabled) {
            CurveUnit unit = getFirstCurveUnit();
            if (unit instanceof FenshiUnit) {
                ((FenshiUnit) unit).onMinMaxUpdated();
            }
        }
    }

    public int getZoomLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74937, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return curveModel.getZoomIndex();
    }

    public void clearUIListener() {
        updateUIListener = null;
    }

    /**
     * Answers typed queries from the units. 31 returns the controller itself and 2 the constant 3.
     * Types 3 to 16 return flags, zoom, sharing data, orientation, scroll, market, code and
     * stockInfo. Unknown types give null. The result is cast unchecked to the caller's type.
     */
    @Override
    public <T> T getData(int dataType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataType)}, this, changeQuickRedirect,
                false, 74896, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        if (dataType == 31) {
            return (T) this;
        }
        switch (dataType) {
            case 2:
                return (T) Integer.valueOf(3);
            case 3:
                return (T) Boolean.valueOf(isDefaultCurve());
            case 4:
                return (T) Boolean.valueOf(isIndexMode());
            case 5:
                return (T) Boolean.valueOf(isLandscape);
            case 6:
                return (T) Integer.valueOf(curveModel.getZoomIndex());
            case 7:
                return (T) sharingData;
            case 8:
                return (T) Boolean.valueOf(isMinuteCurve());
            case 9:
                return (T) Boolean.valueOf(getMultiCurveFlag());
            case 10:
                return (T) Integer.valueOf(context.getResources().getConfiguration().orientation);
            case 11:
                return (T) Boolean.valueOf(curveModel != null && curveModel.isAllPeriod());
            case 12:
                return (T) Integer.valueOf(curveView.getScrollX());
            case 13:
                return (T) getMarketCode();
            case 14:
                return (T) getStockCode();
            case 15:
                return (T) getStockInfo();
            case 16:
                return (T) Boolean.valueOf(isBidCurve());

            default:
                return null;
        }
    }

    /**
     * Background cleanup runs first, then removal.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75032, new Class[0], void.class).isSupported) {
            return;
        }
        onBackground();
        onRemove();
    }

    /**
     * 返回单位的选中的技术指标类型。
     */
    public int getUnitIndex() {
        return mTechType;
    }

    /**
     * Only a BidUnit in the first of exactly two units receives the shared min/max.
     */
    @Override
    public void onBidRefresh(CurveObj.TagMaxMin maxMin) {
        if (PatchProxy.proxy(new Object[]{maxMin}, this, changeQuickRedirect, false, 75057,
                new Class[]{CurveObj.TagMaxMin.class}, void.class).isSupported) {
            return;
        }
        Log.i("CurveCtrl", "refresh()," + this);
        CurveUnit unit = getFirstCurveUnit();
        if (unit instanceof BidUnit) {
            ((BidUnit) unit).onBidRefresh(maxMin);
        }
    }

    /**
     * 请求曲线数据
     *
     * @param isDirectRequest 是否立即发送请求
     */
    public void requestData(boolean isDirectRequest) {
        // A first request and a direct request both buffer and send with acknowledgement unless
        // flushRequest is set, and flushRequest is then cleared. A non-direct request is only
        // buffered.
        if (PatchProxy.proxy(new Object[]{new Byte(isDirectRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 74971, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        int frame = getQueueId();
        if (frame == -1)
            return;

        String stockCode = getStockCode();
        String marketCode = getMarketCode();
        if (stockCode == null)
            return;

        // K-line command example: stockcode, klinecount=-380, klineperiod=5, the Fuquan parameter
        // (empty for short periods) and marketid, each after a CR LF. Time-share curves send only
        // code and market, and other kinds an empty command.
        boolean longPeriod = HexinUtils.isLongPeriod(loadSavedPeriod());
        String command = "";
        String stockStat = longPeriod ? getFuquanParam(cfqStatus) : "";
        if (isDefaultCurve()) {
            isKlineHistoryRequesting = false;
            int appointedPeriod = loadSavedPeriod();
            int klineCount = defaultKlineCount <= 0 ? 200 : defaultKlineCount;
            //对（日线，前复权）的请求个数做特殊处理
            if (cfqStatus == 10 && appointedPeriod == 5) {
                klineCount = calcRequestKlineCount(appointedPeriod);
            }
            command = "\r\nstockcode=" + stockCode + "\r\nklinecount=-" + klineCount + "\r\nklineperiod="
                    + appointedPeriod + "\r\n" + stockStat + "\r\nmarketid=" + marketCode;
            if (TTOCodeSwitch.isCurveTechOn()) {
                command += "\r\naddid=19,";
            }
            android.util.Log.i("CurveCtrl", "request: requestText = " + command);
        } else if (isMinuteCurve()) {
            command = "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketCode;
        }

        if (isFirstRequest) {
            MarketRequest.sendBufferedRequest(frameId, curveConfig.getPageid(), frame, command);
            if (!flushRequest) {
                MarketRequest.sendRequestWithAck(frameId, curveConfig.getPageid(), frame, command, !TTOCodeSwitch.isToggled(), false);
            }
            flushRequest = false;
            isFirstRequest = false;
            return;
        }
        if (!isDirectRequest) {
            MarketRequest.sendBufferedRequest(frameId, curveConfig.getPageid(), frame, command);
        } else {
            MarketRequest.sendBufferedRequest(frameId, curveConfig.getPageid(), frame, command);
            if (!flushRequest) {
                MarketRequest.sendRequestWithAck(frameId, curveConfig.getPageid(), frame, command, !TTOCodeSwitch.isToggled(), false);
            }
            flushRequest = false;
        }
    }

    /**
     * Passes KCB trade detail tables to the receiver when one is set.
     */
    @Override
    public void onTableData(StuffTableStruct stuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 75048,
                new Class[]{StuffTableStruct.class}, void.class).isSupported) {
            return;
        }
        if (cjmxDataInterface != null) {
            cjmxDataInterface.notifyCJMXData(stuffTableStruct);
        }
    }

    /**
     * Marks data as received for onMinMaxUpdated. Wrapped structs carry their own cache flags,
     * base and callback, and curve data inside goes straight to receiveKlineData. Everything else
     * takes receiveData2.
     */
    @Override
    public void dataReceive(String pid, StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{pid, stuffBaseStruct}, this, changeQuickRedirect, false, 75052, new Class[]{String.class, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        mIsTouchEnabled = true;
        if (stuffBaseStruct instanceof StuffBaseStructExt) {
            StuffBaseStructExt stuffBaseStructExt = (StuffBaseStructExt) stuffBaseStruct;
            boolean isCache = stuffBaseStructExt.isCache;
            StuffBaseStruct stuffBaseStructTemp = stuffBaseStructExt.stuffBaseStruct;
            if (stuffBaseStructTemp instanceof StuffCurveStruct) {
                receiveKlineData((StuffCurveStruct) stuffBaseStructTemp, stuffBaseStructExt.cacheStruct, isCache, stuffBaseStructExt.isNeedCache, stuffBaseStructExt.readCacheCallback);
            } else {
                receiveData2(false, stuffBaseStructTemp);
            }
        } else {
            receiveData2(false, stuffBaseStruct);
        }
    }

    /**
     * Nothing happens when the first unit cannot show a cursor.
     */
    public void hideAllFloaters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!curveUnits.get(0).isSupportPosition()) {
            return;
        }
        for (CurveUnit unit : curveUnits) {
            unit.hidenCurveFloaterAndCurveCursor();
        }
    }

    /**
     * Always reports the change as handled.
     */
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

    /**
     * Needs curveView attached to a parent.
     */
    public void setParentDisallowIntercept(boolean disallow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(disallow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75015, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        curveView.getParent().requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * Maps curve events: 1002 landscape, 1004 redraw, 1005 and 1006 zoom with a Boolean toast
     * flag, 1007 and 1008 move left and right, 1009 adjustment state, 1010 relayout, 1011
     * listener, 1012 move status, 1013 move by direction, 1014 invalidate. Each param must have
     * the type its case casts to.
     */
    @Override
    public void execute(CurveEvent curveEvent) {
        if (PatchProxy.proxy(new Object[]{curveEvent}, this, changeQuickRedirect, false, 74897, new Class[]{CurveEvent.class}, Void.TYPE).isSupported) {
            return;
        }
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
                // Off the main looper, the redraw is posted to the handler instead of running
                // directly.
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
                setGraphMoveStatus(((Boolean) curveEvent.getParam()).booleanValue());
                return;
            case 1013:
                moveCurves(((Integer) curveEvent.getParam()).intValue());
                return;
            case 1014:
                curveView.invalidate();
                return;
        }
    }

    /**
     * Takes curve type and tech code from a CurveParamModel, and days mode and grid columns from a
     * time-share model. A curve type outside 0 to 44 throws. The window size is set before
     * loadCurveConfig creates the model with it.
     */
    public void applyParam(Object param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 74898, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param instanceof CurveParamModel) {
            CurveParamModel curveParamModel = (CurveParamModel) param;
            this.curveType = curveParamModel.getCurve_type();
            this.mCurrentCode = curveParamModel.getTech_type();
            if (param instanceof FenshiCurveParamModel) {
                FenshiCurveParamModel fenshiCurveParamModel = (FenshiCurveParamModel) param;
                this.isDaysMode = fenshiCurveParamModel.is_fenshi_days();
                int col = fenshiCurveParamModel.getCol();
                if (col != 4) {
                    baseGroup.getChilds();
                    setGridColumn(baseGroup, col);
                }
            }
        }
        int i = this.curveType;
        if (i < 0 || i > 44) {
            throw new IllegalArgumentException("curveType in layout must be set");
        }
        this.isEnd = true;
        updateDataWindowSize();
        skipSaveTechForUnits();
        loadCurveConfig();
    }

    /**
     * Requests defaultKlineCount bars ending at time df. Only one history request runs at a time:
     * the flag blocks further requests and zooming until processData or requestData clears it, and
     * isEnd turns false for the unit data beans.
     */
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
        String fuquanParam = HexinUtils.isLongPeriod(loadSavedPeriod()) ? getFuquanParam(this.cfqStatus) : "";
        int klinePeriod = loadSavedPeriod();
        String requestText = "\r\nstockcode=" + stockCode + "\r\nklinecount=-" + defaultKlineCount + "\r\nklineperiod=" + klinePeriod + "\r\n" + fuquanParam + "\r\nklineendtime=" + ((long) df) + "\r\nmarketid=" + marketCode;
        if (TTOCodeSwitch.isCurveTechOn()) {
            requestText += "\r\naddid=19,";
        }
        android.util.Log.i("CurveCtrl", "request: requestText = " + requestText);
        if (!isKlineHistoryRequesting) {
            MarketRequest.sendRequestWithAck(frameId, curveConfig.getPageid(), queueId, requestText, true, true);
            isKlineHistoryRequesting = true;
            this.isEnd = false;
        }
    }

    /**
     * Ignored for KCB curves. It clears the tech filter and pauses, so the next data reapplies the
     * filter, and it rebuilds the unit config. Data is requested again only when the lower unit's
     * tech changed, so an id of -1 on either side sends nothing.
     */
    @Override
    public void onModelListChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveModel.isAllPeriod()) {
            return;
        }
        mIsPaused = true;
        curveTypeSet.clear();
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

    /**
     * Repeats the last kept text reply for four seconds.
     */
    public void showTipToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StuffTextStruct stuffTextStruct = this.mTextStruct;
        if (stuffTextStruct != null) {
            ToastUtil.showTextToastOnMain(MarketUtil.getContext(), stuffTextStruct.getContent(), 4000);
        }
    }

    /**
     * Runs on the caller's thread. It reads ext values, detects a stock switch, refreshes tech
     * filters after a switch or pause, and resolves a pending pre-selected tech. It recalculates
     * the units here or on the handler, then posts the UI refresh.
     */
    public void processData(final StuffBaseStruct stuffBaseStruct, final boolean isKlineRealData) {

        if (PatchProxy.proxy(new Object[]{stuffBaseStruct, Byte.valueOf(isKlineRealData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74916, new Class[]{StuffBaseStruct.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Log.i("CurveCtrl", "doInBackground(): width:" + curveView.getMeasuredWidth() + "\theight:" + curveView.getMeasuredHeight() + "\tisBid:" + isBidCurve() + "\tisLandscape" + isLandscape + "\t" + this);

        mIsRunning = false;
        handleState(1);
        int size = curveTypeSet.size();


        //判断是否切股
        String oldCode = currentStockCode;
        //记录老的period
        int oldPeriod = period;

        // The cast needs curve data. setCurveData is the path that supplies it.
        final StuffCurveStruct curveStruct = (StuffCurveStruct) stuffBaseStruct;
        parseExtData(curveStruct);
        String stockCode = currentStockCode == null ? localStockCode : currentStockCode;
        int currentPeriod = period;

        // A stock switch is any difference between the code after parseExtData and the code before
        // it.
        if ((stockCode != null && !stockCode.equals(oldCode))) {
            mIsDirty = true;
        } else {
            mIsDirty = false;
        }
        boolean flag = false;

        // The first branch, a switch or pause, refreshes filters, and handleState(2) runs only
        // when the filter set size changed. The second handles a pending network tech once network
        // data arrives. The third flags a period change in K-line mode, or any non-bid,
        // non-real-time, non-ex-stock data, so missing tech values are requested later.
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
            if (HexinUtils.isSupportedNetworkTech(techType) && !curveTypeSet.contains(techType)) {
                onDataUpdate(null, curveStruct);
                requestKlineData(techType, -1);
            }
            curveModel.setPreTech(false);
        } else if (curveModel.isDefaultMode() && oldPeriod != currentPeriod || (!isBidCurve() && !curveStruct.isRealData() && !curveStruct.containsData(33282))) {
            flag = true;
        }

        // Real-time data with its switch on is recalculated on the handler thread. Everything else
        // is calculated here before posting.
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

                // Missing tech values are requested only for flagged data that did not come from
                // local cache.
                if (finalFlag) {
                    if (!curveStruct.isLocalCache()) {
                        //检查下请求的数据
                        if (curveStruct != null) {
                            requestMissingKline(curveStruct);
                        }
                    }

                }

                updateSharingData();
                handleState(4);
                // Clearing the flag here ends a history request started by requestKlineUntil.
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
        CurveConfig curveConfig = (CurveConfig) parser.getConfigs().get(curveType); // 该曲线配置
        // A missing config triggers one full parse and a second lookup. A type that is still
        // missing passes null on.
        if (curveConfig == null) {
            parser.load(context, false);//解析曲线类型
            curveConfig = (CurveConfig) parser.getConfigs().get(curveType);
        }
        applyConfig(curveConfig);
    }

    /**
     * Creates a fresh CurveCtrlModel on every call, so earlier model state is lost. KCB curves get
     * a new KCBDataPresenter, and the old one is destroyed first. The units are then bound with
     * the config, and the controller listens to MyTechDataManager for model list changes.
     */
    public void applyConfig(CurveConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 75021, new Class[]{CurveConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mFilteredConfig = config;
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


        MyTechDataManager.getInstance().addListener(this);
    }

    /**
     * Curve type 38.
     */
    public boolean isBidCurve() {
        return curveType == 38;
    }

    /** The kind of curve its units' data objects lay out: bid, time-share or K-line. */
    public int getCurveMode() {
        return isBidCurve() ? CurveObj.CURVE_MODE_BID : isMinuteCurve() ? CurveObj.CURVE_MODE_FENSHI : CurveObj.CURVE_MODE_KLINE;
    }

    /**
     * Searches curveView first and then its parent.
     */
    public View findViewInCurve(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 75045, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View findViewById = curveView.findViewById(id);
        return (findViewById == null && curveView.getParent() != null) ? ((ViewGroup) curveView.getParent()).findViewById(id) : findViewById;
    }

    /**
     * Skipped while curveView has no size. Otherwise the tree is cleared and measured at the
     * view's measured size. Exceptions are logged only.
     */
    public void forceMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {

            int curveViewMeasuredHeight = curveView.getMeasuredHeight();
            int curveViewMeasuredWidth = curveView.getMeasuredWidth();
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

    /**
     * Applies the saved adjustment, then the saved tech and zoom from the K-line or time-share
     * save object. A value of -1 means nothing was saved.
     */
    public void restoreCurveState() {
        int techType;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyCQStatus();
        if (isDefaultCurve()) {
            CurveSaveObj curveSaveObj = MarketStateManager.getCurrentCurveSaveObj();
            if (curveSaveObj != null) {
                if (!shouldSaveMainTech()) {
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
                if (!shouldSaveMainTech()) {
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
        // Cached labels and values are dropped before the reset.
        cachedLabels = null;
        this.cachedValues = null;
        resetCurve();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup is closed before each unit goes to the background.
        dismissPopupWindow();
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
        // Restores saved state, recomputes the bar count and starts a new SpeedTester that
        // receiveData2 records into.
        restoreCurveState();
        updateCurveWidth();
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
        // Selects menu 6089, the same menu applyCfqState selects for state 10.
        MarketStateManager.setCfqMenuId(6089);
    }

    @Override
    public void onRemove() {
        // Undoes the registrations made by receiveData2, resets the curve, stops the presenter,
        // leaves the request queue and announces the removal with module event 4128.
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
        QueueManagement.removeClient(this);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4128, this));
    }

    @Override
    public void onSelectedChange(int layoutId, int lastId, int id) {
        // Tech bar indexes are mapped to tech ids through techIds, and -1 means no selection.
        Object[] objArr = {Integer.valueOf(layoutId), Integer.valueOf(lastId), Integer.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 74950, new Class[]{cls, cls, cls}, Void.TYPE).isSupported) {
            return;
        }
        int i;
        if (id == -1) {
            return;
        }

        if (layoutId == R.id.textview_bar_tech && id < techIds.size()) {
            i = techIds.get(id);
            onIndicatorSelected(id);
        } else {
            i = -1;
        }
        if (layoutId == R.id.textview_bar_period) {
            loadPeriod(i, false);
        } else if (layoutId == R.id.textview_bar_tech || layoutId == R.id.textview_bar_l2) {
            changeTech(i);
        }
    }

    public void refreshUpUnits() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only upper units are forced to update, after sharing data is refreshed.
        updateSharingData();
        for (CurveUnit curveUnit : curveUnits) {
            if (curveUnit.isUpUnit()) {
                curveUnit.forceUpdate();
            }
        }
    }

    public boolean isMinuteCurve() {
        // False until applyConfig has created the model.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74940, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isMinute = false;
        CurveCtrlModel curveCtrlModel = this.curveModel;
        if (curveCtrlModel != null) {
            isMinute = curveCtrlModel.isMinuteFlag();
        }
        return isMinute;
    }

    public static final int PERCENT_MAX = 100;

    public static final int DEFAULT_INDEX = 0;

    public static final int MENU_TYPE_FUQUAN = 2;

    public boolean getMultiCurveFlag() {
        return this.isDaysMode;
    }

    /**
     * True only when market requests and the package for the last data type are available, and the
     * current data was not taken from cache.
     */
    public boolean canRequestData() {

        if (MarketRequest.isAvailable() && MarketRequest.isPackageAvailable(dataRequestType)
                && !isCombined) {


            return true;
        } else {
            return false;
        }
    }

    public void updateMarketState() {
        // Tab 7 for time-share curves, 1 for K-line curves.
        if (isMinuteCurve()) {
            MarketStateManager.setTabIndexByFrame(frameId, 7);
        } else if (isDefaultCurve()) {
            MarketStateManager.setTabIndexByFrame(frameId, 1);
        }
    }

    public void updateMarketStateForSave() {
        // Time-share curves save tab 19 in days mode and 1 otherwise. K-line curves save the
        // period's tab from getPeriodIndex.
        if (isMinuteCurve()) {
            if (isDaysMode) {
                MarketStateManager.setTabIndexByFrame(frameId, 19);
            } else {
                MarketStateManager.setTabIndexByFrame(frameId, 1);
            }

        } else if (isDefaultCurve()) {
            MarketStateManager.setTabIndexByFrame(frameId, getPeriodIndex());
        }
    }

    @Override
    public void receive(final StuffBaseStruct struct) {


        // K-line data is handled on CurveDataProvider's data handler, off the caller's thread, and
        // is dropped when no such handler exists. Other kinds are handled on the caller's thread.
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
            receiveData2(false, struct);
        }
    }

    @Override
    public void request() {


        // Registers for data first, so the response has a receiver. KCB curves post their request
        // to GlobalHandler. K-line curves recompute the bar count only after requesting, so that
        // request uses the previous count.
        registerDataReceiver2();

        if (curveModel.isAllPeriod()) {
            Log.debug("KCB", "request kcb");
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {

                    requestKCB();
                }
            });
        } else {
            if (isDefaultCurve()) {
                requestData(true);
                updateCurveWidth();
            } else if (isMinuteCurve()) {
                requestData(true);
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

    public boolean isReady() {
        // Returns the orientation flag read in initCurveView.
        return isLandscape;
    }

    /**
     * 更新分享数据
     */
    public void updateSharingData() {
        // Copies the tech id of each lower unit that has a model into sharingData. With several
        // such units, the last one wins.
        int size = curveUnits.size();
        for (int i = 0; i < size; i++) {
            CurveUnit unit = curveUnits.get(i);
            if (!unit.isUpUnit() && unit.getModel() != null) {
                sharingData.setTechType(unit.getModel().getTechId());//量中的指标
            }
        }
    }

    public boolean isNeedRefresh() {
        return mIsDirty;
    }

    /**
     * Takes the period from the save object of this curve kind when both it and the K-line save
     * object hold a period, except for curve types 60 and 61. Otherwise the field stays. The field
     * is updated as a side effect.
     */
    public int loadSavedPeriod() {
        CurveSaveObj obj = MarketStateManager.getCurrentCurveSaveObj();
        if (isDefaultCurve()) {
            obj = MarketStateManager.getCurrentCurveSaveObj();
        } else if (isMinuteCurve()) {
            obj = MarketStateManager.getFenshiCurveSaveObj();
        }
        if (obj != null
                && obj.getCurrentPeriod() != -1
                && MarketStateManager.getCurrentCurveSaveObj().getCurrentPeriod() != -1) {
            if (!isSpecialPeriod()) {
                period = obj.getCurrentPeriod();
            }
        }
        return period;
    }

    /**
     * Saves the tab index first, then the same fields as saveCurveState with the period written
     * last.
     */
    @Override
    public void savePageState() {
        updateMarketStateForSave();
        if (isDefaultCurve()) {
            CurveSaveObj obj = MarketStateManager.getCurrentCurveSaveObj();
            if (ScreenUtils.isLandscape(context)) {
                if (!shouldSaveMainTech()) {
                    obj.setOtherTechType(getCurrentTechId());
                } else {
                    obj.setTechType(getCurrentTechId());
                }
            }
            obj.setZoomIndex(curveModel.getZoomIndex());
            obj.setCurrentPeriod(period);
        } else if (isMinuteCurve()) {
            CurveSaveObj obj = MarketStateManager.getFenshiCurveSaveObj();
            if (ScreenUtils.isLandscape(context)) {
                if (!shouldSaveMainTech()) {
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

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /**
     * 返回当前的技术指标ID
     */
    public int getCurrentTechId() {
        // Tech of the first lower unit, or -1 when there is none.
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
        return curveModel != null && curveModel.isDefaultMode();
    }

    /**
     * The tech goes to the main or other slot according to shouldSaveMainTech. Time-share curves
     * also save zoom.
     */
    public void saveTechId(int techId) {

        if (isDefaultCurve()) {
            CurveSaveObj obj = MarketStateManager.getCurrentCurveSaveObj();
            if (!shouldSaveMainTech()) {
                obj.setOtherTechType(techId);
            } else {
                obj.setTechType(techId);
            }

        } else if (isMinuteCurve()) {
            CurveSaveObj obj = MarketStateManager.getFenshiCurveSaveObj();
            if (!shouldSaveMainTech()) {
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
        // Network data with an Integer under ext key 32772 records that type for canRequestData.
        // When the data is not real-time, it is usable if the package is ready. It also needs
        // market requests available and a cache buffer.
        boolean isCached = false;
        int dataType = -1;

        if (!curve.isLocalData() && curve.getExtData(32772) instanceof Integer) {
            dataType = ((Integer) curve.getExtData(32772)).intValue();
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
        // True only when none of these hold: ex-stock data, an empty table, market requests
        // available, real-time data, no cache buffer. So data can be reused only while market
        // requests are unavailable.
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
        // Loads the K-line file named for the current period field, or the time-share cache for
        // the code. Returns null when the cache module, stockInfo or code is missing, or for other
        // curve kinds. Exceptions go to the caller.
        MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(21));
        if (cache != null && stockInfo != null && stockInfo.mStockCode != null) {
            if (isDefaultCurve()) {
                StuffCurveStruct curve = cache.loadKlineCurve(getCacheFileName(), stockInfo, period);
                return curve;
            } else if (isMinuteCurve()) {
                return cache.loadFenshiCurve(code);
            }
        }
        return null;
    }

    /**
     * Value type 1 sets the stock, resetting when its code changes, sends the first request once
     * and registers for data. Type 21 sets a stock with a tech to pre-select and marks it pending.
     * Type 30 handles a menu: adjustment and tech menus apply the data id, and menus 6043 and 6085
     * open frame 1724 with the current tech.
     */
    @Override
    public void parseRuntimeParam(final EQParam param) {
        dataRequestType = 0;
        int index = param.index;
        frameId = param.pageId;
        if (CodeSwitch.getSwitchFlagWithDefault("hangqing_stock_list_param", true)
                && param.getExtraValue("stock_list") instanceof TitleLabelListStruct) {
            TitleLabelListStruct stockList = (TitleLabelListStruct) param.getExtraValue("stock_list");
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4121, this));
        int valueType = param.getValueType();
        int menuId;
        if (valueType == 1) {
            final EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();

            if (stockInfo != null && stockInfo.mHexinCode != null && this.stockInfo != null) {
                if (!stockInfo.mHexinCode.equals(this.stockInfo.mHexinCode)) {
                    resetCurve();
                }
            }
            this.stockInfo = stockInfo;
            if (dataPresenter != null) {
                dataPresenter.setStockInfo(this.stockInfo);
            }
            // request() runs with the new stockInfo already in place.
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
            resetCurve();
            stockInfo = (EQBasicStockInfo) param.getValue();
            if (dataPresenter != null) {
                dataPresenter.setStockInfo(this.stockInfo);
            }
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

            int menuType = getMenuActionType(menuEventInfo.getMenuId());
            menuId = menuEventInfo.getMenuId();
            switch (menuType) {
                case 2:
                    applyCfqState(menuEventInfo.getDataId());
                    break;
                case 3:
                    changeTech(menuEventInfo.getDataId());
                    break;
                default:
                    break;
            }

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
        // Last value of data id 11, or 0.0 when there is no data.
        if (curveModel == null && !isDefaultCurve()) {
            return 0.0;
        }
        StuffCurveStruct struct = curveModel.getCurveData();
        if (struct == null) {
            return 0.0;
        }
        double[] data = struct.getData(11);
        return data != null && data.length > 0 ? data[data.length - 1] : 0.0;
    }

    /**
     * 返回曲线数据(类型11)的倒数第二个值
     */
    public double getSecondLastDataValue() {
        // Second-to-last value of data id 11. It needs at least two values and gives 0.0
        // otherwise.
        if (curveModel == null && !isDefaultCurve()) {
            return 0.0;
        }
        StuffCurveStruct struct = curveModel.getCurveData();
        if (struct == null) {
            return 0.0;
        }
        double[] data = struct.getData(11);
        return data != null && data.length > 1 ? data[data.length - 2] : 0.0;
    }

    @Override
    public void onSelectedIdChange(int id) {

    }

    /**
     * 6022 to 6028 and 6604 to 6610 give 0, 6600 to 6603 give 1, 6089 and 6090 give 2, and 6045 to
     * 6052, 6059 to 6067 and 6080 give 3. Others give -1. Example: 6090 gives 2, so
     * parseRuntimeParam calls applyCfqState.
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
        // State 0 gives Fuquan=67, 1 gives Fuquan=66 and 10 gives Fuquan=81. Any other state gives
        // an empty parameter.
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
