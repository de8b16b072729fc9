package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.os.Handler;
import android.widget.PopupWindow;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.curve.CurveCoverTech;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.model.cache.CacheModel;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.tech.TechConfigManager;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiHeaderDataInterface;
import com.evtanix.ifind.market.detail.view.OnTechButtonListListener;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

//新分时控制类
public class CurveCtrlNew implements OnModelListChangedListener, Component, NetWorkClinet, SwitchStock.OnStockChangeListener, UserChangeListener, ISavePageState, CurveDataSource, CurveDataPresenter.IDataListener<KCBPanHouDataModel>, IDataReceive<StuffBaseStruct>, TextViewBar.OnSelectedChangeListener, OnMinMaxUpdateListener, NotifyBidRefreshDraw {

    public static final int BASE_WIDTH = 100;
    public static final int DEFAULT_STATE_NONE = 0;
    public static final int MSG_CACHE_READY = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MSG_CACHE_UPDATE = 2;
    public static final int MERGE_TYPE_REPLACE = 3;
    public static final int FLAG_SHOW = 1;
    public static final int ERROR_CODE = 999;
    public static final int MODE_DUAL = 2;
    public static final int DIRECTION_RIGHT = 1;
    public static final int MERGE_TYPE_NONE = 2;
    private static final int REFRESH_DELAY_MS = 4000;
    private static final int DEFAULT_PERIOD_STEP = 4;
    private String currentStockCode;
    private EQBasicStockInfo stockInfo;
    private CurveCoverTech coverTech;
    private ThreeToOneLandscape.ToLandAction toLandAction;
    private SpeedTester speedTester;
    private String currentMarketId;
    private String cachedText;
    private boolean isFirstRequest;
    private boolean mIsPaused;
    private CurveCtrlModel curveModel;
    private Set<Integer> curveTypeSet;
    private int curveType;
    private CurveDataPresenter dataPresenter;
    private PopupWindow popupWindow;
    private KCBQuShiHeaderDataInterface headerDataInterface;
    private OnTechButtonListListener techButtonList;
    private boolean isCombined = false;
    private int localKlineCount = 200;
    private int groupKey = 1;
    private boolean isLandscape = false;
    private int frameId = -1;
    private boolean isDaysMode = false;
    private Context context;
    private ArrayList<CurveUnit> curveUnits;
    private Handler handler;

    private void handleStuffCurve(StuffCurveStruct stuffCurve) {
        // When the hot-patch proxy reports the call as supported, the patched code has already run
        // and this body is skipped. The same applies to every such check in this class.
        if (PatchProxy.proxy(new Object[]{stuffCurve}, this, changeQuickRedirect, false, 74979, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Curve data whose extra data at key 4 does not match the shown stock code is dropped.
        // This covers replies that arrive after a stock switch.
        Object extData = stuffCurve.getExtData(4);
        if (extData instanceof String) {
            String str = (String) extData;
            EQBasicStockInfo eQBasicStockInfo = stockInfo;
            if (eQBasicStockInfo != null && str.equals(eQBasicStockInfo.mStockCode)) {
                // In days mode, missing values are marked and the twinkle state and cache are left
                // alone. Otherwise twinkling is switched on exactly when the curve could not be
                // combined with cache.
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

    private boolean isCurrentStock(StuffCurveStruct stuffCurveStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffCurveStruct}, this, changeQuickRedirect, false, 75013, new Class[]{StuffCurveStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Extra data at key 4 that is not a String is treated as the current stock. Only a String
        // code that differs from the shown one, or a missing stockInfo, returns false.
        Object extData = stuffCurveStruct.getExtData(4);
        if (extData instanceof String) {
            String str = (String) extData;
            EQBasicStockInfo eQBasicStockInfo = stockInfo;
            if (eQBasicStockInfo == null || !str.equals(eQBasicStockInfo.mStockCode)) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method is synchronized on the same monitor as saveToCache, so merging and cache writes
     * for this controller never interleave.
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
        // localKlineCount is taken from the request before any merge, so it holds the received
        // point count, not the merged count.
        localKlineCount = newCurveStruct.getTotalPoint();
        boolean containsData = newCurveStruct.containsData(33282);
        boolean isRealData = newCurveStruct.isRealData();
        Log.info("AM_CURVE", "CurveCtrl_receiveKlineData:klineRealData = " + isRealData);
        String extName = getExtName(newCurveStruct);
        String extCode = getExtCode(newCurveStruct);
        int cacheFlag = getCacheFlag(newCurveStruct);
        String buildCacheFilePath = buildCacheFilePath(extCode, extName, cacheFlag);
        Log.trace("AM_CURVE", "CurveCtrl_receiveKlineData:ischarge = " + containsData + ", newStockCode = " + extName + "----receiveKilneCount=" + localKlineCount, false);
        // The merge block runs only for fresh network data that may be cached and that lacks the
        // 33282 entry. Local-cache replays and structs carrying that entry skip merging entirely.
        if (!isLocalCache && isNeedCache && !containsData) {
            StuffCurveStruct tempCurveStruct;
            // The cache struct comes from the first non-null source: the caller's struct, then the
            // one stored for this period, then the model's current curve data, then the cache file
            // on disk.
            if (cacheStruct == null) {
                tempCurveStruct = getStructByPeriod(cacheFlag);
            } else {
                tempCurveStruct = cacheStruct;
            }
            if (tempCurveStruct == null) {
                tempCurveStruct = curveModel.getCurveData();
            }
            if (tempCurveStruct == null) {
                tempCurveStruct = readCacheFile(buildCacheFilePath, cacheFlag);
                Log.trace("AM_CURVE", "CurveCtrl_receiveKlineData:cache = null", true);
            } else if (cacheFlag == 5) {
                if (getCacheFlag(tempCurveStruct) == cacheFlag) {
                    String extName2 = getExtName(tempCurveStruct);
                    Log.debug("AM_CURVE", "CurveCtrl_receiveKlineData:tempStockCode =" + extName2 + ",newStockCode =" + extName);
                    if (extName2 == null || !extName2.equals(extName)) {
                        // 缓存数据与当前股票不一致，重新读取缓存
                        tempCurveStruct = readCacheFile(buildCacheFilePath, cacheFlag);
                        boolean isTempCodeNull = extName2 == null;
                        boolean isCodeChanged = extName2 != null && !extName2.equals(extName);
                        Log.trace("AM_CURVE", "CurveCtrl_receiveKlineData:cache tempStockPeriod == period---" + isTempCodeNull + "--" + isCodeChanged + "", true);
                    }
                } else {
                    tempCurveStruct = readCacheFile(buildCacheFilePath, cacheFlag);
                    Log.trace("AM_CURVE", "CurveCtrl_receiveKlineData:cache tempStockPeriod != period---", true);
                }
            }
            Object obj = tempCurveStruct == null ? "tempCurveStruct == null" : tempCurveStruct.getTotalPoint() + ", " + getExtName(tempCurveStruct);
            Log.debug("AM_CURVE", "CurveCtrl_receiveKlineData:" + obj);
            Log.print("CurveCtrl-K-merger", "开始进行合并 thread id = " + Thread.currentThread().getId() + "\n requestStruct TotalPoint = " + newCurveStruct.getTotalPoint() + "\n localStruct TotalPoint = " + (tempCurveStruct == null ? "tempCurveStruct == null" : Integer.valueOf(tempCurveStruct.getTotalPoint())), true);
            // 当前的合并状态
            int mergerStatus = getMergerStatus(newCurveStruct, tempCurveStruct);
            Log.info("AM_CURVE", "mergerstatus = " + mergerStatus + ",curveStruct.getTotalPoint = " + newCurveStruct.getTotalPoint());
            // A merge status of -1 shows a toast and returns without touching the model or the
            // view. A status of 0 means no merge: the request data is used alone and is cached
            // only when it is reusable or usable as cache.
            if (mergerStatus <= 0) {
                if (mergerStatus == -1) {
                    ToastUtil.show(MarketUtil.getContext(), "数据异常，请重试！", 2000);
                    return;
                } else if (!(isReusableCurve(newCurveStruct)) && !isCacheUsable(newCurveStruct)) {
                    newCurveStruct.dataTableCopy = copyDataTable(newCurveStruct, false);
                    isCombined = false;
                } else {
                    this.isCombined = true;
                    newCurveStruct.dataTableCopy = copyDataTable(newCurveStruct, false);
                    saveToCache(newCurveStruct, readCacheCallback);
                }
            } else {
                // 合并请求数据与本地缓存数据
                resultStruct = mergeCurveStruct(newCurveStruct, tempCurveStruct);
                if (resultStruct != null) {
                    resultStruct.dataTableCopy = copyDataTable(resultStruct, false);
                    resultStruct.setHasCQ(false);
                    CacheModel cacheModel = new CacheModel();
                    cacheModel.setCurveStruct(resultStruct);
                    if (readCacheCallback != null) {
                        readCacheCallback.onHandle(-1, cacheModel, null);
                    }
                    // Any positive status updates the callback with the merged struct, but only
                    // status 2 also writes it to the cache.
                    if (mergerStatus == 2) {
                        saveToCache(resultStruct, readCacheCallback);
                    }
                }
            }
        }
        // With isNeedCache false the merge block is skipped, so resultStruct is still the request
        // struct. That struct is saved here only when it is reusable or usable as cache.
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
            resultStruct.setLocalCache(isLocalCache);
        }
        if (curveModel != null) {
            // Structs carrying the 33282 entry go to the extra-stock slot of the model. All others
            // replace the main curve data.
            if (!containsData) {
                curveModel.setCurveData(resultStruct);
            } else {
                curveModel.setExStockCurve(resultStruct);
            }
        }
        setCurveData(resultStruct, isRealData);
    }

    private void saveCurveToCache(StuffCurveStruct curveStruct) {
        if (PatchProxy.proxy(new Object[]{curveStruct}, this, changeQuickRedirect, false, 74945, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        saveToCache(curveStruct, mCacheCallback);
    }

    private boolean containsAllParams(HashMap<String, String> hashMap, String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hashMap, strArr}, this, changeQuickRedirect, false, 74915, new Class[]{HashMap.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty key array returns true; any missing key returns false at once.
        for (int i = 0; i < strArr.length; i++) {
            if (!hashMap.containsKey(strArr[i])) {
                return false;
            }
        }
        return true;
    }

    private void receiveCurveData(StuffCurveStruct curveStruct, boolean isLocalCache, MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCacheCallback) {
        if (PatchProxy.proxy(new Object[]{curveStruct, Byte.valueOf(isLocalCache ? (byte) 1 : (byte) 0), readCacheCallback}, this, changeQuickRedirect, false, 74983, new Class[]{StuffCurveStruct.class, Boolean.TYPE, MobileDataCache.MDCCallbackHandleInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Curve data always goes through the merge path with no caller-provided cache struct and
        // caching enabled.
        receiveKlineData(curveStruct, null, isLocalCache, true, readCacheCallback);
    }

    // 存合并的数据
    private synchronized void saveToCache(StuffCurveStruct stuffCurveStruct, MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCacheCallback) {
        if (PatchProxy.proxy(new Object[]{stuffCurveStruct, readCacheCallback}, this, changeQuickRedirect, false, 74946, new Class[]{StuffCurveStruct.class, MobileDataCache.MDCCallbackHandleInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the data-cache module is not available, saving is silently skipped.
        MobileDataCache dataCache = (MobileDataCache) HxModuleManager.getInstance().query("ifind", new ModuleEvent(21));
        if (dataCache == null) {
            return;
        }
        // The default group is 288 with 4. A default curve uses 352, and an extra K-line curve
        // uses 416 with 8. For any other curve type the key stays null.
        int i = 288;
        String cacheFilePath = null;
        int c = 4;
        if (isDefaultCurve()) {
            cacheFilePath = getCacheFileName();
            i = 352;
        } else if (isExKlineCurve()) {
            cacheFilePath = buildCacheKey();
            i = 416;
            c = 8;
        }
        CacheModel cacheModel = new CacheModel();
        cacheModel.setKey(cacheFilePath);
        cacheModel.setCurveStruct(stuffCurveStruct);
        dataCache.saveCache(cacheFilePath, MobileDataCache.makeGroupId(groupKey, i, c), readCacheCallback, cacheModel, null);
    }

    private void applyCQStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCfqStatus(TechConfigManager.Companion.getInstance().getCQStatus());
    }

    private void refreshCurve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetAndRedraw();
    }

    private CurveUnit getFirstCurveUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75058, new Class[0], CurveUnit.class);
        if (proxy.isSupported) {
            return (CurveUnit) proxy.result;
        }
        ArrayList<CurveUnit> arrayList = curveUnits;
        // A first unit exists only when exactly two units are present. With one unit or three this
        // returns null. curveUnits must not be null here.
        if (arrayList.size() == 2) {
            return arrayList.get(0);
        }
        return null;
    }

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
                    // Passing false to clearModel on every non-null unit; null entries in the list
                    // are skipped.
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
        if (file != null) {
            double[] data = file.getData(10);
            if (data != null) {
                for (int i = 0; i < data.length; i++) {
                    // Only exact 0.0 entries of column 10 are replaced, and the change is made in
                    // place in the struct's own array. The replacement equals Integer.MIN_VALUE as
                    // a double, -2147483648.
                    if (data[i] == 0.0) {
                        data[i] = -2.147483648E09;
                    }
                }
            }
        }
    }

    private Hashtable<Integer, double[]> copyDataTable(StuffCurveStruct stuffCurveStruct, boolean isCopy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffCurveStruct, Byte.valueOf(isCopy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74989, new Class[]{StuffCurveStruct.class, Boolean.TYPE}, Hashtable.class);

        if (proxy.isSupported) {
            return (Hashtable) proxy.result;
        }

        Hashtable<Integer, double[]> hashtable = new Hashtable<>();
        // isCopy chooses the source table: dataTableCopy when true, dataTable when false. Every
        // double array is cloned, so later edits to the copy never reach the source.
        Hashtable<?, ?> dataTableCopy = isCopy ? stuffCurveStruct.dataTableCopy : stuffCurveStruct.dataTable;
        if (dataTableCopy != null && dataTableCopy.size() > 0) {
            for (Object key : dataTableCopy.keySet()) {
                int intValue = (Integer) key;
                Object value = dataTableCopy.get(intValue);

                // Entries whose value is not a double array are left out of the copy. A null or
                // empty source gives an empty table, never null.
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
        // The flag is set so the next request for the new stock is treated as the first one.
        isFirstRequest = true;
        int intValue = ((Integer) HxModuleManager.getInstance().query("ifind", new ModuleEvent(8))).intValue();
        EQBasicStockInfo value = new EQBasicStockInfo(stockName, stockCode, stockMarketId);
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, intValue);
        EQGotoParam eQGotoParam = new EQGotoParam(1, null);
        // stockInfo is set before saveCurveState, so the saved state already belongs to the new
        // stock. setReplaceOld makes the frame jump replace the current page rather than stack on
        // it.
        stockInfo = value;
        saveCurveState();
        eQGotoFrameAction.setReplaceOld(true);
        eQGotoParam.setValue(value);
        eQGotoParam.apply();
        eQGotoFrameAction.setParam(eQGotoParam);
        HxModuleManager.getInstance().post("ifind", new ModuleEvent(4097, eQGotoFrameAction));
    }

    private void gotoStockFrame(String stockCode) {
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 75018, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveModel == null || stockCode == null) {
            return;
        }
        int i = -1;
        int i2 = curveType;
        // Only curve types 8 and 9 have a target frame. For any other type no jump is posted.
        if (i2 == 8) {
            i = 2214;
        } else if (i2 == 9) {
            i = 2223;
        }
        if (i == -1) {
            return;
        }
        EQAction eQGotoFrameAction = new EQGotoFrameAction(1, i);
        EQGotoParam eQGotoParam = new EQGotoParam(1, new EQBasicStockInfo(cachedText, stockCode, currentMarketId));
        eQGotoFrameAction.setParam(eQGotoParam);
        HxModuleManager.getInstance().post("ifind", new ModuleEvent(4097, eQGotoFrameAction));
    }

    private void removeCacheByPeriod(int period, String code) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(period), code}, this, changeQuickRedirect, false, 75009, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty code skips removal, so no cache entry is keyed by an empty string.
        if (code != null && !"".equals(code)) {
            MobileDataCache dataCache = (MobileDataCache) HxModuleManager.getInstance().query("ifind", new ModuleEvent(21));
            if (dataCache != null) {
                dataCache.removeCache(code, period);
            }
        }
    }

    private void initCurveView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // coverTech is created on the scheduled executor about 160 ms later, so it stays null
        // until then and is written from another thread.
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
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; any other value counts as
        // portrait.
        if (context.getResources().getConfiguration().orientation == 2) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        toLandAction = new ThreeToOneLandscape.ToLandAction(MarketUtil.getContext());
    }

    private void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Pending message 1 (MSG_CACHE_READY) is removed even when no popup is showing. The
            // field is cleared only after a showing popup has been dismissed.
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

    private void loadCacheGroup(int groupKey, int count, boolean isCheckTime) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(groupKey), Integer.valueOf(count), Byte.valueOf(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75002, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MobileDataCache dataCache = (MobileDataCache) HxModuleManager.getInstance().query("ifind", new ModuleEvent(21));
        if (dataCache != null) {
            try {
                // Load failures are printed and swallowed, so callers get no signal when the cache
                // group does not load.
                dataCache.loadCache(groupKey, null, count, isCheckTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestKCB() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any earlier request is removed first, even when this call returns early below for a page
        // id of -1 or a non-KCB stock.
        removeRequest();
        int requestPageId = getRequestPageId();
        if (requestPageId == -1) {
            return;
        }
        String stockCode = getStockCode();
        if (!HexinUtils.isKcbCode(stockCode) && !HexinUtils.isKcbMarketCode(stockCode, currentMarketId)) {
            Log.warn("CurveCtrl", "requestKCB: current stockInfo is not kcb, stockCode = " + stockCode);
            return;
        }
        // The request text is a set of CRLF-prefixed key=value lines. Here it holds stockcode and
        // marketid.
        String requestText = "\r\nstockcode=" + stockCode + "\r\nmarketid=" + getMarketId();
        MarketRequest.prepare(frameId, 4054, requestPageId, requestText);
        MarketRequest.request(frameId, 4054, requestPageId, requestText, true, true);
        // isFirstRequest is cleared only after a request has actually been sent.
        isFirstRequest = false;
    }

    private void calculateTechIdObjs(KCBPanHouDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75050, new Class[]{KCBPanHouDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        for (CurveUnit unit : curveUnits) {
            CurveUnitModel unitModel = unit.getModel();
            EQBasicStockInfo info = stockInfo;
            // The stock type is null when no stockInfo is set. Each unit's model is marked as not
            // needing calculation once its tech object has been computed.
            IStockType.TTOFstockType type = info != null ? info.stockType : null;
            unit.calculateCurrentTechIdObj(model, currentMarketId, type);
            if (unitModel != null) {
                unitModel.setNeedCalculate(false);
            }
        }
    }
}
