package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CFQListener;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.manager.AndroidUpdateAsyncTask;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.detail.newcurve.data.CurveMinMaxShareManager;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 曲线容器
 */
public class CurveCtrlNew
    implements
    OnModelListChangedListener, Component, NetWorkClinet, SwitchStock.OnStockChangeListener,
    UserChangeListener, ISavePageState, CurveDataSource, CurveDataPresenter.IDataListener<KCBPanHouDataModel>,
    IDataReceive<StuffBaseStruct>, TextViewBar.OnSelectedChangeListener, OnMinMaxUpdateListener, NotifyBidRefreshDraw {

    public static final int BASE_WIDTH = 100;

    public static final int DEFAULT_STATE_NONE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MERGE_TYPE_NONE = 2;
    public static final int MERGE_TYPE_REPLACE = 3;
    public static final int EXT_KEY_NAME = 4;
    public static final int FLAG_SHOW = 1;
    public static final int MODE_DUAL = 2;
    public static final String TAG = "CurveCtrl";
    private static final int DEFAULT_INTERVAL = 60;
    private static final int DEFAULT_STEP = 4;

    private int period;
    private CurveView curveView;
    private Set<Integer> curveTypeSet;
    private CurveCtrlModel curveModel;
    private CFQListener cfqListener;
    public ArrayList<String> cachedValues;
    private EQBasicStockInfo stockInfo;
    private SpeedTester speedTester;
    private CurveDataPresenter dataPresenter;
    private PopupWindow popupWindow;
    private HashMap<Integer, String> techNames = null;
    private ArrayList<Integer> techIds = null;
    private int cfqStatus = 10;

    private String mCurveTypeKey = "curve_por";

    private boolean isCombined = false;

    private int defaultKlineCount = 200;//K线个数
    private StuffTextStruct mTextStruct;//收到的文本数据

    private byte[] dataLock = new byte[0];

    private Context context;

    private ArrayList<CurveUnit> curveUnits;

    private Handler handler;

    public boolean mIsNeedRefresh = false;

    /**
     * 根据屏幕宽度和当前缩放等级计算默认K线个数
     */
    private void updateCurveWidth() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 75029, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int zoomIndex = getZoomLevel();
        if (zoomIndex < 0) {
            zoomIndex = CurveObj.defaultZoomIndex;
        }
        float baseWidth = CurveObj.getZoomWidths()[CurveObj.defaultZoomIndex];
        float current = baseWidth;
        if (CurveObj.getZoomWidths().length > zoomIndex) {
            current = CurveObj.getZoomWidths()[zoomIndex];
        }
        float len = ScreenUtils.getScreenWidthLegacy(MarketUtil.getContext()) / current;
        // A width of 0 or less leaves the previous count, which starts at 200.
        if (len > 0) {
            defaultKlineCount = (int) (len + 200.0F);
        }
    }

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
        int newStatus = 1;
        if (PatchProxy.proxy(new Object[]{cfq}, this, changeQuickRedirect, false, 74996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (!canAnyCq()) {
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

        // Applying the current status again would reload the units, so an equal status returns
        // early.
        if (newStatus == cfqStatus) {
            return;
        }
        // For long periods the start and end points are updated first and stat data is requested
        // for the new status. Other periods only switch each unit through changeCFQ.
        if (HexinUtils.isLongPeriod(loadSavedPeriod())) {
            cfqStatus = newStatus;
            updateStartEndPoints();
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

        // A merge needs a non-empty old name equal to the new name and the same cache flag on both
        // structs. Any other case is replaced.
        if (oldStockUnique != null && !"".equals(oldStockUnique) && newStockUnique.equals(oldStockUnique) && newStockPeriod == oldStockPeriod) {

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
        if (PatchProxy.proxy(new Object[]{new Integer(p), new Byte(resetState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74999, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only period 999 or 0..9 is requested; any other value is ignored without a request or a
        // state change.
        if (p == 999 || (p >= 0 && p <= 9)) {
            // State 4 is posted to the handler, so it runs on the handler's thread after
            // requestPeriod has already been called.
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

                // The first pass finds the request's first and last timestamps inside the local
                // series. An equal timestamp is taken by the first branch only, so with a
                // single-bar request localFlag stays -1 even when the bar exists locally.
                for (int i = 0; i < localTime.length; i++) {
                    if (localTime[i] == requestFirstTime) {
                        requestFlag = i;
                    } else if (localTime[i] == requestLastTime) {
                        localFlag = i;
                    }
                }
                Log.debug(TAG, "firstIndex = " + requestFlag + "  lastIndex = " + localFlag);
                // Both request ends lie inside local data. Example: local times 1..10 and request
                // 5..10 give requestFlag 4 and localFlag 9, which is the last local index, so the
                // result is 0. A request of 5..8 ends inside local data and gives 2.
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

                // The second pass reverses the lookup and searches the request for the first and
                // last local times. requestFlag and localFlag now hold indices into requestTime,
                // not localTime.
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
                // Neither series contains the other's ends. A request that is not real data and
                // ends after the local data replaces it; any other case gives 2.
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
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 74952, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, param));
    }

    /**
     * 设置指标
     */
    private void setUnitsTech(int techDataId) {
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
                    dismissPopup();
                }
                return true;
            }
        });
    }

    /**
     * 切换指标
     */
    private void changeTech(int param) {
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
        if (PatchProxy.proxy(new Object[]{new Integer(zoomLevel)}, this, changeQuickRedirect, false, 74958, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        curveModel.setZoomIndex(zoomLevel);
    }

    /**
     * 获取周期类型对应的下标
     */
    private int getPeriodIndex() {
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
     * Any listener registration happens before the lock is taken. A struct that is not curve, text
     * or table data shows an error toast, and a null struct does nothing.
     */
    private void receiveData2(boolean isNeedThread, StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedThread ? (byte) 1 : (byte) 0), stuffBaseStruct}, this, changeQuickRedirect, false, 75053, new Class[]{Boolean.TYPE, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(TAG, "receiveData()," + isMinMaxShared() + "\t" + this);
        // A shared min/max curve only registers itself for redraw. Other curves listen for max
        // values from the others only when they are eligible and not multi-curve.
        if (isMinMaxShared()) {
            CurveMinMaxShareManager.getInstance().setBidRefreshDraw(this);
        } else {
            if (isMinMaxEligible() && !getMultiCurveFlag()) {
                // 接受其他曲线的最大值通知
                CurveMinMaxShareManager.getInstance().addListener(this);
            }
        }
        // The previous text message is cleared on every receive, so mTextStruct only holds the
        // text from the latest response.
        mTextStruct = null;
        if (this.speedTester != null) {
            this.speedTester.recordReceive2();
        }
        synchronized (dataLock) {
            if (stuffBaseStruct instanceof StuffCurveStruct) {
                receiveCurveData((StuffCurveStruct) stuffBaseStruct);
            } else if (stuffBaseStruct instanceof StuffTextStruct) {
                // Text data clears the unit models and sets state 4 on the handler thread. The
                // text is kept in mTextStruct unless a refresh is pending, in which case it is
                // shown as a toast and cleared right away.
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
                // Table data goes to the presenter only when the model is an all-period model.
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
            Log.w("CurveCtrl -> receiveFenshiData -> model == null");
        }
        setCurveData(newData, false);
    }

    /**
     * 检查最新的数据是否属于当前股票和周期
     */
    private boolean checkDataValid(StuffCurveStruct newStuffCurveStruct) {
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
}
