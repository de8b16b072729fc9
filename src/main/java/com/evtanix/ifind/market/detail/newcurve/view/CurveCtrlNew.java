package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.curve.CFQListener;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveCoverTech;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphSharingData;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveTech;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.model.cache.CacheModel;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.newcurve.template.FenshiVerticalAssembler;
import com.evtanix.ifind.market.detail.newcurve.template.ICurveAssembler;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiCJMXDataInterface;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiHeaderDataInterface;
import com.evtanix.ifind.market.detail.view.OnTechButtonListListener;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 曲线控件
 */
public class CurveCtrlNew implements OnModelListChangedListener, Component, NetWorkClinet,
        SwitchStock.OnStockChangeListener, UserChangeListener, ISavePageState,
        CurveDataSource, CurveDataPresenter.IDataListener<KCBPanHouDataModel>,
        IDataReceive<StuffBaseStruct>, TextViewBar.OnSelectedChangeListener,
        OnMinMaxUpdateListener, NotifyBidRefreshDraw {

    public static final String TAG = "CurveCtrl";

    private static final int INVALID_ID = -1;
    public static final int DEFAULT_STATE_NONE = 0;

    private static final int REFRESH_DELAY_MS = 4000;

    private static final int MAX_PERIOD_COUNT = 60;

    private static final int PERIOD_ZSY_SECOND = 61;

    private static final int DEFAULT_PERIOD_STEP = 4;

    private static final int PERIOD_KIND_B = 8;

    public static final int DIRECTION_RIGHT = 1;
    public static final int ERROR_CODE = 999;

    private UpdateUIListener updateUIListener;
    private SpeedTester speedTester;

    public interface UpdateUIListener {
        public void onUpdate();
    }

    public static final int MERGE_TYPE_NONE = 2;
    public static final int MERGE_TYPE_REPLACE = 3;

    public static final int EXT_KEY_NAME = 4;

    private int dataRequestType;

    private int cfqStatus = 10;

    private String mCurveTypeKey = "curve_por";

    public static final int MODE_DUAL = 2;
    public static final int MODE_THREE = 3;

    public static final int BASE_WIDTH = 100;

    private HashMap<Integer, String> techNames = null;

    private ArrayList<String> techNameList = null;
    private ArrayList<Integer> techIds = null;

    private CurveGraphSharingData sharingData = null;

    private boolean isCombined = false;

    private int defaultKlineCount = 200;

    private int localKlineCount = 200;

    private CurveCtrlModel curveModel; // 数据模型

    public static final int MODE_SINGLE = 1;

    private ArrayList<CurveUnit> curveUnits;

    private Context context;

    private int groupKey = 1;

    private PopupWindow popupWindow;

    private byte[] dataLock = new byte[0];

    private int period;

    private int curveType;

    private int flag;

    public ArrayList<String> cachedLabels;

    public ArrayList<String> cachedValues;

    private StuffTextStruct mTextStruct;

    private String cachedText;

    private EQBasicStockInfo stockInfo;

    private String localStockCode;

    private CurveView curveView;

    private CurveBaseGroup baseGroup;

    private boolean isDaysMode = false;

    private boolean isLandscape = false;

    public boolean mIsNeedRefresh = false;

    private Set<Integer> curveTypeSet;

    private boolean flushRequest;

    private CurveConfig mFilteredConfig;

    private long lastMoveTimeMillis = -1;

    private CurveConfig curveConfig;

    private KCBQuShiCJMXDataInterface cjmxDataInterface;
    private KCBQuShiHeaderDataInterface headerDataInterface;
    private CFQListener cfqListener;
    private OnTechButtonListListener techButtonList;

    public static final int MSG_CACHE_READY = 1;
    public static final int MSG_CACHE_UPDATE = 2;

    private Handler handler;

    private int mTechType;

    private int frameId = INVALID_ID;

    private String currentStockCode;

    private String mCurrentCode;

    private String currentMarketId;

    private SwitchStock mSwitchStock;
    private volatile boolean isKlineHistoryRequesting = false;

    private CurveDataPresenter dataPresenter;
    private boolean isFirstRequest;

    private boolean isInitialized;

    private boolean isCacheLoading = false;

    private CurveCoverTech coverTech;


    boolean isEnd = true;

    private ThreeToOneLandscape.ToLandAction toLandAction;

    private volatile boolean mIsPaused;

    private boolean isReceiverRegistered = true;

    public boolean mIsTouchEnabled = false;

    /**
     * K线/分时缓存的读写回调
     */
    MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCacheCallback =
            new MobileDataCache.MDCCallbackHandleInterface<CacheModel>() {

                @Override
                public void saveCache(String key, int flag, CacheModel cacheModel, Object obj) {
                    StuffCurveStruct struct = cacheModel != null && cacheModel.getData() instanceof StuffCurveStruct
                            ? (StuffCurveStruct) cacheModel.getData() : null;
                    MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance()
                            .getResult("ifind", new ModuleEvent(21));
                    if (cache == null) {
                        return;
                    }
                    if (isKlineCurve()) {
                        int cacheFlag = getCacheFlag(struct);
                        // The holiday flag stored under ext id 32769 overrides the flag from
                        // getCacheFlag when it is an Integer; struct must be non-null here, since
                        // a null cacheModel leaves it null and the call would throw.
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
                    } else if (isFenshiCurve()) {
                        // Fenshi data is cached as a raw byte buffer; a fresh copy is saved so
                        // later changes to the struct's buffer do not alter what was handed to the
                        // cache.
                        byte[] cacheBuffer = struct.getCacheBuffer();
                        if (cacheBuffer != null) {
                            int length = cacheBuffer.length;
                            byte[] bufferCopy = new byte[length];
                            System.arraycopy(cacheBuffer, 0, bufferCopy, 0, length);
                            if (stockInfo != null) {
                                cache.saveFenshiData(stockInfo.mStockCode, bufferCopy);
                            }
                        }
                    }
                }

                @Override
                public void onReadFinished(int flag, CacheModel result, Object obj) {
                    StuffCurveStruct struct = null;
                    if (result != null && result.getData() instanceof StuffCurveStruct) {
                        struct = (StuffCurveStruct) result.getData();
                    }
                    // A flag of -1 means the read produced nothing usable, so no UI work and no
                    // follow-up request are scheduled.
                    if (flag == -1) {
                        return;
                    }
                    final StuffCurveStruct cachedStruct = struct;
                    // The rest runs through the handler so the curve model and views are touched
                    // only on the thread that owns the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cachedStruct != null) {
                                if (isKlineCurve()) {
                                    receiveKlineData(cachedStruct, true, CurveCtrlNew.this.readCacheCallback);
                                    // Clearing isCacheLoading only after receiveKlineData keeps
                                    // the cache data applied before the network result is merged.
                                    isCacheLoading = false;
                                } else if (isFenshiCurve()) {
                                    receiveFenshiData(cachedStruct);
                                }
                            } else {
                                if (isKlineCurve()) {
                                    isCacheLoading = false;
                                }
                                // With no cached data the model is emptied so a stale curve from
                                // the previous stock or period is not drawn.
                                if (curveModel != null) {
                                    curveModel.setData(null);
                                }
                            }
                            // A network request follows in every case, whether or not the cache
                            // had data, so the cache only serves as a quick first paint.
                            requestData(true);
                        }
                    });
                }

                @Override
                public CacheModel loadCache(String key, int flag, Object obj, boolean isCheckTime) {
                    StuffCurveStruct struct = null;
                    // obj must be a non-null Integer period; any other value throws before the try
                    // block is entered.
                    int stockPeriod = (Integer) obj;
                    try {
                        struct = loadKlineStruct(stockPeriod, getStockCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a failed read the model still gets returned with null data, so the
                        // caller sees an empty cache instead of an exception.
                        onCacheReadFailed(getPeriod(), getStockCode());
                    }
                    CacheModel model = new CacheModel();
                    model.setData(struct);
                    model.setKey(key);
                    return model;
                }
            };

    public CurveCtrlNew(Context context) {
        this.context = context;
        initCurveView();
        curveUnits = new ArrayList<CurveUnit>(2);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CACHE_READY:
                        showPopup();
                        // The popup shown on MSG_CACHE_READY is dismissed by a delayed
                        // MSG_CACHE_UPDATE four seconds (REFRESH_DELAY_MS) later.
                        handler.sendEmptyMessageDelayed(MSG_CACHE_UPDATE, REFRESH_DELAY_MS);
                        break;
                    case MSG_CACHE_UPDATE:
                        dismissPopup();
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
        MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance()
                .getResult("ifind", new ModuleEvent(21));
        StuffCurveStruct curveStuffStruct = null;
        if (cache != null) {
            try {
                // Any exception from the cache read is swallowed, so callers get null both for a
                // missing cache module and for a failed read.
                curveStuffStruct = cache.loadKlineCurve(fileName, this.stockInfo, period);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return curveStuffStruct;
    }

    private void setGridColumn(CurveBaseGroup baseGroup, int column) {
        // Walks nested groups recursively so every CurveGraph at any depth gets the same grid
        // column count.
        for (CurveBase child : baseGroup.getChilds()) {
            if (child instanceof CurveGraph) {
                ((CurveGraph) child).getCurveGrid().setColumnCount(column);
            } else if (child instanceof CurveBaseGroup) {
                setGridColumn((CurveBaseGroup) child, column);
            }
        }
    }

    private boolean isSpecialPeriod() {
        // Periods 60 and 61 use a different assembler in initCurveAssembler.
        return curveType == MAX_PERIOD_COUNT || curveType == PERIOD_ZSY_SECOND;
    }

    /**
     * 合并文件数据
     *
     * @return 返回合并后的数据
     */
    private StuffCurveStruct mergeFile(StuffCurveStruct newStruct, StuffCurveStruct cacheStruct) {
        // Without the unit list or config the data ids to merge cannot be collected, so no merge
        // result is produced.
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

        // With no cached data the new data is used as is, with no merge.
        if (cacheStruct == null) {
            Log.errorLocal("CurveCtrl-K-merger",
                    "mergeFile thread id = " + Thread.currentThread().getId()
                            + " error \n localStruct == null", true);

            return newStruct;
        }

        Log.debugLocal("AM_CURVE", "CurveCtrl_mergeFile:newFileTotalPoint ="
                + newStruct.getTotalPoint() + ",cacheFileTotalCount = "
                + cacheStruct.getTotalPoint(), true);

        // The cache's data table is replaced by a copy before merging so the appends below do not
        // change the table held by the cache.
        cacheStruct.dataTable = copyDataTable(cacheStruct, true);
        int mergerType;
        ArrayList<Integer> dataIds = collectDataIds();
        int count = dataIds.size();
        mergerType = getMergerType(cacheStruct, newStruct);

        Log.debug(TAG, newStruct.getTotalPoint() + "   " + cacheStruct.getTotalPoint()
                + "  mergerType = "
                + mergerType);

        Log.errorLocal("CurveCtrl-K-merger",
                "mergeFile thread id = " + Thread.currentThread().getId() + "\n getMergerType ="
                        + mergerType, true);

        // The cached struct is the default result; it is replaced only for MERGE_TYPE_REPLACE, and
        // any merge type not listed leaves the cache data unchanged.
        StuffCurveStruct ssFile = cacheStruct;
        int overlapCount;
        switch (mergerType) {
            case MERGE_TYPE_REPLACE:
                ssFile = newStruct;
                break;

            case DEFAULT_STATE_NONE:
                // Tail merge: new points are appended after the cached ones, with overlapCount
                // telling where the two series meet so points are not duplicated.
                overlapCount = findDataIndexInSrc(cacheStruct, newStruct);
                for (int index = 0; index < count; index++) {
                    int id = dataIds.get(index);
                    double[] data = newStruct.getData(id);
                    // Ids whose data is missing from the new struct are skipped, leaving that
                    // series unchanged in the cache.
                    if (data instanceof double[]) {
                        cacheStruct.appendKlineDataInTail(id, data, overlapCount);
                    }
                }
                break;

            case DIRECTION_RIGHT:
                Log.errorLocal("CurveCtrl-K-merger",
                        "mergeFile thread id = " + Thread.currentThread().getId()
                                + "\n \u4ece\u5934\u90e8\u5408\u5e76", true);
                // Head merge: new points are put in front of the cached ones, with overlapCount
                // from the overlap search in the destination.
                overlapCount = findDataIndexInDest(cacheStruct, newStruct);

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

        // Ext data tables from the new struct are merged into the result in every case, even when
        // the data series are kept from the cache.
        MarketUtil.mergeExtDataTables(newStruct, ssFile);
        Log.debugLocal("AM_CURVE", "CurveCtrl_mergeFile:totoaCount ="
                + ssFile.getTotalPoint(), true);

        return ssFile;
    }

    /**
     * 获取缓存时需要的flag
     */
    private int getCacheFlag(StuffCurveStruct curveStruct) {
        // -1 stands for no usable holiday flag: a null struct, a missing ext id 32769, or a value
        // that is not an Integer.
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




    private void initCurveAssembler() {
        String curveTemplate = null;
        Object obj = curveView.getTag();
        // The view tag may name the assembler class to use; without a String tag the default name
        // is tried.
        if (obj instanceof String) {
            curveTemplate = (String) obj;
        } else {
            curveTemplate = "FenshiVerticalAssembler";
        }
        ICurveAssembler curveAssembler = null;
        Class clz;
        try {
            clz = Class.forName(curveTemplate);

            // Only classes that implement ICurveAssembler are created; anything else leaves
            // curveAssembler null and the fallback below is used.
            if (ICurveAssembler.class.isAssignableFrom(clz)) {
                Object instance = clz.newInstance();
                curveAssembler = (ICurveAssembler) instance;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (curveAssembler == null) {
            // If that loading fails, curveAssembler stays null and assembleCurve below throws a
            // NullPointerException.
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
        baseGroup.setDataSource(this);
        // Only the direct CurveUnit children of the base group are collected; units nested deeper
        // are not added.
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
        ArrayList<Integer> result = new ArrayList<Integer>();
        // Config units are read by the index of curveUnits, so the config is expected to have a
        // unit for each curve unit; null units are skipped.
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
                    // Lines drawn from ext data have no ids in the main data table, so they are
                    // left out of the merge.
                    if (!desc.useExtData()) {
                        for (int ii = 0; ii < ids.length; ii++) {
                            // Ids shared by several lines or techs are added once, keeping
                            // first-seen order.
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

    private String buildCacheKey() {
        String stockCode = null;
        String stockName = null;
        if (stockInfo != null) {
            stockCode = stockInfo.mStockCode;
            stockName = stockInfo.mStockName;
        }
        // With no stock info both parts become the text "null", giving a fixed key shared by all
        // such cases.
        String key = MobileDataCache.getFenshiPrefix() + stockCode + "_" + stockName;
        return key;
    }

    private int getQueueId() {
        int queueId = INVALID_ID;
        try {
            // If the queue is full the id stays INVALID_ID (-1), and callers must check for it.
            queueId = QueueManagement.getInstanceId(CurveCtrlNew.this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return queueId;
    }

    private static HashMap<String, String> TECH_LABEL_MAP = new HashMap<>();

    static {
        TECH_LABEL_MAP.put("7138_PERIOD0", "WR:");
        // The RSI labels keep a %s placeholder to be filled in with the period value when the
        // label is formatted.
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

}
