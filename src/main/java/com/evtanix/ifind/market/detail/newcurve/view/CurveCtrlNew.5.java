package com.evtanix.ifind.market.detail.newcurve.view;

import android.graphics.Canvas;
import android.os.Handler;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.detail.curve.CurveCoverTech;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphSharingData;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.tech.TechConfigManager;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiCJMXDataInterface;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiHeaderDataInterface;
import com.evtanix.ifind.market.detail.view.OnTechButtonListListener;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.EQChargeHelper;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

public class CurveCtrlNew implements OnModelListChangedListener, Component, NetWorkClinet, SwitchStock.OnStockChangeListener,
        UserChangeListener, ISavePageState, CurveDataSource,
        CurveDataPresenter.IDataListener<KCBPanHouDataModel>,IDataReceive<StuffBaseStruct>,
        TextViewBar.OnSelectedChangeListener, OnMinMaxUpdateListener, NotifyBidRefreshDraw {

    public static final int BASE_WIDTH = 100;
    public static final int DEFAULT_STATE_NONE = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MERGE_TYPE_NONE = 2;
    public static final int MERGE_TYPE_REPLACE = 3;
    public static final int EXT_KEY_NAME = 4;
    public static final int ERROR_CODE = 999;
    public static final int MODE_DUAL = 2;
    public static final String TAG = "CurveCtrl";
    public static final int MSG_CACHE_READY = 1;
    private static final int DEFAULT_PERIOD_STEP = 4;

    private CurveView curveView;
    private CurveBaseGroup baseGroup;
    private CurveCtrlModel curveModel;

    private String currentStockCode;
    private String currentMarketId;
    private String stockName;
    private ArrayList<CurveUnit> curveUnits;
    private int curveType;
    private int displayMode;

    private EQBasicStockInfo stockInfo;

    private KCBQuShiHeaderDataInterface headerDataInterface;
    private KCBQuShiCJMXDataInterface cjmxDataInterface;

    private HashMap<Integer,String> techNames = null;
    private ArrayList<String> techNameList = null;
    private ArrayList<Integer> techIds = null;
    private int cfqStatus = 10;
    private boolean mIsDirty;                                              //是否切换了股票
    private CurveGraphSharingData sharingData = null;
    private int defaultKlineCount = 200;         // K线数量
    private int groupKey = 1;
    private int period;
    private String cachedText;

    private long lastMoveTimeMillis = -1L;
    private UpdateUIListener updateUIListener;

    private OnTechButtonListListener techButtonList;

    private CurveCoverTech coverTech;

    boolean isEnd = true;

    private boolean isReceiverRegistered = true;

    private Handler handler;

    public interface UpdateUIListener {
        void onUpdate();
    }

    private void updateCurveGraphPoints() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75000, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        // Null units are skipped, but curveUnits itself must not be null.
        for (int i = 0; i < curveUnits.size(); i++) {
            CurveUnit unit = curveUnits.get(i);
            if (unit != null) {
                unit.setCurveGraph_start_end_point();
            }
        }
    }

    private boolean canAnyUnitCq() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74998, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        boolean canCq = false;
        for (CurveUnit unit : curveUnits) {
            // Uses |= over every unit, so the result is true if any single unit supports
            // adjustment; an empty list gives false.
            canCq |= unit.isCanCq();
        }
        return canCq;
    }

    private void skipSaveTechForUnits() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74899, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        for (CurveBase base : baseGroup.getChilds()) {
            // Only children that are CurveUnit are flagged; other curve bases in the group are
            // left alone.
            if (base instanceof CurveUnit) {
                ((CurveUnit) base).setSkipSaveTech(true);
            }
        }
    }

    private void saveCurveState() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74962, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        // Picks which saved state receives the current tech id; a curve that is neither default
        // nor legacy saves no tech, but the stock info is still saved.
        if (isDefaultCurve()) {
            CurveSaveObj saveObj = MarketStateManager.getDefaultCurveSaveObj();
            if (shouldSaveMainTech()) {
                saveObj.setMainTechId(getCurrentTechId());
            } else {
                saveObj.setSubTechId(getCurrentTechId());
            }
            saveObj.setTechType(curveModel.getTechType());
        } else if (isLegacyCurve()) {
            CurveSaveObj saveObj = MarketStateManager.getLegacyCurveSaveObj();
            if (shouldSaveMainTech()) {
                saveObj.setMainTechId(getCurrentTechId());
            } else {
                saveObj.setSubTechId(getCurrentTechId());
            }
            saveObj.setTechType(curveModel.getTechType());
        }
        MarketStateManager.saveStockInfo(stockInfo);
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
        if (src != null && dest != null) {
            double[] srcDates = src.getData(1);
            double[] destDates = dest.getData(1);
            if (srcDates != null && destDates != null) {
                // Assumes srcDates is not empty; an empty date array would throw here rather than
                // return -1.
                double firstDate = srcDates[0];
                // Searches from the end backwards, so when a date repeats in dest the last match
                // is returned; -1 means no overlap or a null input.
                for (int i = destDates.length - 1; i > -1; i--) {
                    // Dates are stored as doubles and compared exactly, so both structs must
                    // encode the same date with the same value.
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
        if (src != null && dest != null) {
            double[] srcDates = src.getData(1);
            double[] destDates = dest.getData(1);
            if (srcDates != null && destDates != null) {
                // Assumes destDates is not empty; an empty date array would throw here rather than
                // return -1.
                double firstDate = destDates[0];
                // Searches from the end of src backwards, so the last matching position wins; -1
                // means dest's first date is absent from src.
                for (int i = srcDates.length - 1; i > -1; i--) {
                    if (firstDate == srcDates[i]) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    private int getPageIdForData(int dataId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dataId)}, this, changeQuickRedirect, false, 74930, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // Only data id 33541 maps to a page; every other id yields 0, as does 33541 on a curve
        // that is neither legacy nor default.
        if (dataId != 33541) {
            return 0;
        }
        if (isLegacyCurve()) {
            return 7003;
        }
        if (isDefaultCurve()) {
            return 7102;
        }
        return 0;
    }

    private int getChargeIdForTech(int techId) {
        if (EQChargeHelper.chargeTechIds == null) {
            return 0;
        }
        // 每一项为 {收费id, 指标id}
        for (int[] pair : EQChargeHelper.chargeTechIds) {
            // A malformed entry stops the whole search and returns 0 even if a later pair would
            // match.
            if (pair.length != 2) {
                return 0;
            }
            // Each entry is {charge id, tech id}; the first pair whose second element equals
            // techId gives its first element, and 0 means no charge id was found.
            if (pair[1] == techId) {
                return pair[0];
            }
        }
        return 0;
    }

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
                        // Only the first unit's struct is checked, and it is returned only when
                        // its cache flag equals the requested period; otherwise the result is
                        // null.
                        if (getCacheFlag(unitStruct) == period) {
                            struct = unitStruct;
                        }
                    }
                }
            }
        }
        return struct;
    }

    private boolean shouldSaveMainTech() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75043, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // The default curve saves the main tech only when curveType is 17; any other type saves
        // the sub tech.
        if (isDefaultCurve()) {
            return curveType == 17;
        }
        if (getMultiCurveFlag()) {
            return true;
        }
        if (!isLegacyCurve()) {
            return false;
        }
        int techListSize = 0;
        // The last non-up unit in the list decides the size; if there is none, the size stays 0
        // and the main tech is saved.
        for (CurveUnit unit : curveUnits) {
            if (unit != null && !unit.isUpUnit()) {
                techListSize = unit.getTechListSize();
            }
        }
        // A lower unit showing at most one tech means the selection is stored as the main tech,
        // otherwise as the sub tech.
        return techListSize <= 1;
    }

    private boolean isPeriodKey(String key) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 74929, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Only the keys PERIOD0 through PERIOD6 count; key must not be null.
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
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{direction}, this, changeQuickRedirect, false, 75033, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Consecutive move requests less than 200 ms apart are dropped, so a held key or fast
        // swipe moves the curves at most about five steps per second; lastMoveTimeMillis starts at
        // -1 so the first call always passes.
        if (currentTimeMillis - lastMoveTimeMillis < 200) {
            return;
        }
        lastMoveTimeMillis = currentTimeMillis;
        if (direction == 0) {//向左移动
            // Moving left only happens when exactly two units are shown; with one unit or more
            // than two, direction 0 does nothing.
            if (curveUnits != null && curveUnits.size() == 2) {
                CurveUnit left = curveUnits.get(0);
                CurveUnit right = curveUnits.get(1);
                // The right unit's cursor is synced to the left one before moving, so both units
                // step from the same data point and stay aligned.
                int position = left.getCursorDataPoint();
                if (position != right.getCursorDataPoint()) {
                    right.setCursorDataPoint(position);
                }

                // Both units must be able to move left, otherwise neither moves, which keeps the
                // two cursors on the same point.
                if (left.isCanMoveToLeft() && right.isCanMoveToLeft()) {
                    left.move(false);
                    right.move(false);
                }
            }
        } else if (direction == 1) {//向右移动
            // Moving right has no alignment or bounds check here; every unit is asked to move, and
            // curveUnits must not be null on this path.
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
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{techId}, this, changeQuickRedirect, false, 75028, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return coverTech.isTechVisible(techId);
    }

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

    @Override
    public void onDataHandlerFinish(final KCBPanHouDataModel kcbPanHouDataModel) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{kcbPanHouDataModel}, this, changeQuickRedirect, false, 75049, new Class[]{KCBPanHouDataModel.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        Log.debug("KCB", "onDataHandlerFinish");
        // The header is notified at once on the calling thread, before the tech update below runs
        // in the background.
        if (headerDataInterface != null && kcbPanHouDataModel != null) {
            headerDataInterface.notifyHeaderData(kcbPanHouDataModel.fixedPriceIndicator);
        }
        // The tech update runs on the pool thread; refreshing shared data and redrawing are posted
        // back through handler so they happen after the update and on the handler's thread.
        // handler must be set before this is called.
        HexinThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75060, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                }
                updateTechWithModel(kcbPanHouDataModel);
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
                        // State 4 refreshes the UI, through updateUIListener when one is set or by
                        // refreshing the units directly.
                        handleState(4);
                    }
                });
            }
        });
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public CurveTopFloater getTopFloater() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74921, new Class[0], CurveTopFloater.class);
            if (proxyResult.isSupported) {
                return (CurveTopFloater) proxyResult.result;
            }
        }
        if (curveUnits != null) {
            for (CurveUnit column : curveUnits) {

                // Returns the floater of the first up unit whose floater is a CurveTopFloater;
                // null when there is none or curveUnits is null.
                if (column.isUpUnit && column.mCurveGraph.getCurveFloater() instanceof CurveTopFloater) {
                    return (CurveTopFloater) column.mCurveGraph.getCurveFloater();
                }
            }
        }
        return null;
    }

    public void draw(Canvas canvas) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 74902, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        // Pending data is requested before the group draws, so every frame gets a chance to
        // trigger loading of missing data.
        requestPendingData();
        baseGroup.dispatchDraw(0, 0, canvas);
    }

    public void setRegisterDataReceive(boolean flag) {
        isReceiverRegistered = flag;
    }

    public void initialize() {
        boolean isCheckTime = false;
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74907, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        }
        // The tech lists and map are recreated on every initialize, so earlier entries do not
        // carry over.
        techNameList = new ArrayList<>();
        techIds = new ArrayList<>();
        techNames = new HashMap<>();
        initCurveState();
        coverTech = new CurveCoverTech();
        sharingData = new CurveGraphSharingData();
        groupKey = 1;
        // The legacy curve uses cache group 2 with time checking turned on; every other curve uses
        // group 1 without it.
        if (isLegacyCurve()) {
            groupKey = 2;
            isCheckTime = true;
        }
        // The cache group must be set up before the units finish inflating, since they may read
        // cached data.
        updateCacheGroup(groupKey, 100, isCheckTime);
        for (CurveUnit curveUnit : curveUnits) {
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

    public void attachView(CurveView curveView) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74894, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        this.curveView = curveView;
        // A new base group is created for every attached view, so the assembler and window size
        // always work on a fresh group.
        baseGroup = new CurveBaseGroup();
        initCurveAssembler();
        updateDataWindowSize();
    }

    public void onGraphTouch(int x, int y, int action, int screenX, int screenY) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(action), new Integer(screenX), new Integer(screenY)}, this, changeQuickRedirect, false, 75014, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        android.util.Log.i(TAG, "onGraphClickOrLongPress: x:" + x + "\ty:" + y);
        // When the first unit does not support positioning, a touch opens the stock page instead
        // of moving the cursor; curveUnits must hold at least one unit.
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

    public int calcRequestKlineCount(int requestPeriod) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestPeriod}, this, changeQuickRedirect, false, 75008, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        // A non-positive defaultKlineCount falls back to 200 points.
        int cacheCount = defaultKlineCount > 0 ? defaultKlineCount : 200;
        if (curveModel != null && stockInfo != null) {
            StuffCurveStruct curveStruct = curveModel.getCurveData();
            String stockCode = getExtName(curveStruct);
            int cachedPeroid = getCacheFlag(curveStruct);
            Log.debug("AM_CURVE", "CurveCtrl_calcRequestKlineCount:code = " + stockCode + ",  stockInfo.mStockCode = " + stockInfo.mStockCode);
            // The model's current data is reused only when it belongs to the same stock and the
            // same period; otherwise the cache is checked.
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
                    // A cache entry that fails to load is removed, so the next request does not
                    // hit the same error; curveStruct then stays null.
                    this.removeCacheEntry(requestPeriod, getStockCode());
                }
            }
            // The model is always updated, so it may be set to null when neither the model nor the
            // cache has data.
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
                // For period 5 with matching cached data, only the days since the last cached date
                // plus 5 are requested. For example, last date 3 days ago gives 3 + 5 = 8 points;
                // a negative day count keeps the default.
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
        refreshLayout();
    }

    public void setMarket(String market) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{market}, this, changeQuickRedirect, false, 74936, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        // The market is replaced only when one is already set and not empty; a missing or empty
        // market is never filled in here.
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

    public boolean handleState(int state) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 74973, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Returns true for state 4 and for any unhandled state; states 2 and 3 only update the
        // units locally and return false.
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
                // The previous tech type is read once and applied to every unit, so all units
                // switch back to the same tech.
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

    public void setTechStatus(int techStatus) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{techStatus}, this, changeQuickRedirect, false, 74995, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        // The adjustment status is stored in the shared tech config before the curve applies it,
        // so other readers see the same value.
        TechConfigManager.Companion.getInstanceLazy().setKlineCfq(techStatus);
        applyCfqState(techStatus);
    }

    /**
     * 选择指标
     *
     * @param techId 指标id
     */
    public void selectTech(int techId) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{techId}, this, changeQuickRedirect, false, 75025, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
        }
        if (this.techButtonList != null) {
            // The button list is selected only when techId is in techIds; an unknown id leaves the
            // selection unchanged, and techIds must have been created by initialize.
            int i = techIds.indexOf(techId);
            if (i != -1) {
                this.techButtonList.setSelectIndex(i);
            }
        }
    }

    public void setDataValue(int type, Object data) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, 74918, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
        }
        // Passing true as the last argument marks this action as coming from setDataValue.
        onUnitAction(type, data, true);
    }
}
