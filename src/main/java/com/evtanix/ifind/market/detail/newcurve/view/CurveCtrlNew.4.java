package com.evtanix.ifind.market.detail.newcurve.view;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.FunctionManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveCoverTech;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveTech;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.tech.TechConfigManager;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 曲线控制层
 * 控制曲线数据的请求与返回处理
 */
public class CurveCtrlNew implements OnModelListChangedListener, Component, NetWorkClinet,
        SwitchStock.OnStockChangeListener, UserChangeListener, ISavePageState, CurveDataSource,
        CurveDataPresenter.IDataListener<KCBPanHouDataModel>,IDataReceive<StuffBaseStruct>, TextViewBar.OnSelectedChangeListener, OnMinMaxUpdateListener, NotifyBidRefreshDraw {
    public static final String TAG = "CurveCtrl";
    public static final int MODE_DUAL = 2;
    public static final int MODE_THREE = 3;
    private static final int DEFAULT_PERIOD_STEP = 4;

    private CurveDataPresenter dataPresenter;
    private String currentStockCode;
    private int defaultKlineCount = 200;
    private String cachedText;
    private EQBasicStockInfo stockInfo;
    private int period;
    private CurveConfig curveConfig;
    private ArrayList<CurveUnit> curveUnits;
    private Set<Integer> curveTypeSet;
    private int curveType;
    private CurveCoverTech coverTech;   //替换股票关联指标的辅助类
    private CurveBaseGroup baseGroup;

    private CurveConfig mFilteredConfig;
    private CurveCtrlModel curveModel;
    private int dataWindowSize;
    private String localStockCode;
    private String currentMarketId;

    private SpeedTester speedTester;
    private boolean mIsPaused;
    /**
     * 复权变量
     */
    private int cfqStatus = 10;
    private int localKlineCount = 200;
    private int frameId = -1;
    boolean isEnd = true;

    private static HashMap<String, String> TECH_LABEL_MAP = new HashMap<>();

    private String mCurrentCode;

    /**
     * @param period 请求周期
     */
    private void requestPeriod(int period, boolean isSwitchStock) {
        updateCurveWidth();
        refreshCurveLayout();
        updateStartEndPoints();
        // Period 999 only refreshes the layout; it is not stored in this.period and no data is
        // requested.
        if (period == 999) {
            return;
        }
        this.period = period;
        saveCurveState();
        // On a stock switch, cached data is not shown, since the cache file would belong to the
        // previous stock.
        if (!isSwitchStock) {
            receiveCurveData(readCacheFile(getCacheFileName(), period), true, mCacheCallback);
        }

        int queueid = getQueueId();
        // A queue id of -1 means there is no valid request queue, so nothing is sent.
        if (queueid == -1) return;
        // 请求个股或板块K线
        if (isDefaultCurve()) {
            // A non-positive defaultKlineCount falls back to 200. The negative klinecount written
            // below asks for that many bars counting back from the latest.
            int count = defaultKlineCount > 0 ? defaultKlineCount : 200;
            // Only period 5 with cfqStatus 10 uses a computed count instead of the default.
            if(cfqStatus == 10 && period == 5){
                count = calcRequestKlineCount(period);
            }
            final String market = getMarketCode();
            String text = "\r\nstockcode=" + getStockCode() + "\r\n" +
                    "klinecount=-" + count + "\r\n" +
                    "klineperiod=" + period + "\r\n" +
                    "marketid=" + market;
            // 根据周期判断是否加上复权参数
            if (HexinUtils.g1(period)) {
                text += "\r\n" + getFuquanParam(cfqStatus);
            }
            if (TTOCodeSwitch.f()) {
                text += "\r\naddid=19,";
            }
            android.util.Log.i(TAG, "request: requestText = " + text);
            // The same request text goes through both MarketRequest calls; the second one's flag
            // is the inverse of TTOCodeSwitch.i().
            MarketRequest.a(frameId, curveConfig.getPageid(), queueid, text);
            MarketRequest.m(frameId, curveConfig.getPageid(), queueid, text, !TTOCodeSwitch.i(), false);
        } else {
            Log.print("AM_CURVE", "CurveCtrl_requestPeriod:isFenshi = " + isFenshi());
        }
    }

    private void updateUnitsWithData(StuffCurveStruct curveStruct) {
        for (CurveUnit u : curveUnits) {
            CurveUnitModel model = u.getModel();
            IStockType.TTOFstockType type = null;
            if (stockInfo != null) {
                type = stockInfo.stockType;
            }
            // A fresh data bean is built for every unit, so each unit computes its tech against
            // the same struct.
            CurveDataBean curveDataBean = new CurveDataBean(curveStruct, currentMarketId, type, isEnd);
            u.calculateCurrentTechIdObj(curveDataBean);
            if (model != null) {
                // A unit is marked fully loaded only in default mode, when local bars fall short
                // of the default count and the data came from the network, not the local cache.
                if (curveModel.isDefaultMode() && localKlineCount < defaultKlineCount
                        && !curveStruct.isLocalCache()) {
                    model.setAllDataReceived(true);
                } else {
                    model.setAllDataReceived(false);
                }
            }
        }
    }

    private void requestMissingKline(StuffCurveStruct curveStruct) {
        int sameTech = 0;
        for (CurveUnit unit : curveUnits) {
            CurveUnitModel unitModel = unit.getModel();
            if (unitModel == null) continue;
            int techId = unitModel.getTechId();
            // The first unit whose tech passes HexinUtils.i1, or equals 7115, decides which tech
            // to fill in; if none matches, 0 is sent and getTechTag decides.
            if (HexinUtils.i1(techId)) {
                sameTech = techId;
                break;
            }
            if (techId == 7115) {
                sameTech = 7115;
                break;
            }
        }
        // The missing-bar request is only made for server data, not local data.
        if (!curveStruct.isLocalData()) {
            //补齐指标所需的k线数据
            requestKlineData(sameTech, -1D);
        }
    }

    /**
     * 根据曲线类型更新窗口宽度
     */
    private void updateDataWindowSize() {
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
            // Unlisted curve types keep the previous dataWindowSize.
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
        EQGotoParam gotoParam = new EQGotoParam(25, null);
        Boolean state = (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
        // If the temp-user flag is set, the user is routed to the access activity instead; a null
        // result here throws when unboxed.
        if (state) {
            EQGotoActivityAction accessAction = new EQGotoActivityAction(1, 0, false);
            HxModuleManager.getInstance().dispatch("ifind",
                    new ModuleEvent(4097, accessAction));
            return;
        }
        // Techs 7136 to 7139 open frame 2780 with the tech id and skip the phone-number check.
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
        // The navigation below is dispatched only when no phone number is set; otherwise the
        // method does nothing.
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
        if (curveStruct == null) return;
        if (curveStruct.containsData(55)) {
            Object obj = curveStruct.getExtData(55);
            if (obj instanceof String) {
                cachedText = (String) obj;
            }
        }
        if (curveStruct.containsData(4)) {
            Object obj = curveStruct.getExtData(4);
            if (obj instanceof String) {
                String newCode = (String) obj;
                // Local data updates localStockCode, and server data updates currentStockCode, so
                // the two codes are tracked separately.
                if (curveStruct.isLocalData()) {
                    localStockCode = newCode;
                } else {
                    currentStockCode = newCode;
                }
            }
        }
        if (curveStruct.containsData(32769)) {
            Object obj = curveStruct.getExtData(32769);
            if (obj instanceof Integer) {
                // The period sent back by the server overwrites the requested one.
                period = (int) obj;
            }
        }
    }

    /**
     * 根据服务器返回的曲线数据，过滤掉不能显示的指标
     * @param curveStruct
     */
    private void updateTechFilter(StuffCurveStruct curveStruct) {
        // Real-time pushes never change the filter; only full curve replies do.
        if(curveStruct == null || curveStruct.isRealData()) return;
        int tech = getTechIdForData(33541);
        if (curveStruct.containsData(33541)) {
            // Tech 7003 toggles 7005 and the global pending flag together with itself.
            if(tech == 7003) {
                curveTypeSet.add(7005);
                MarketStateManager.pendingDataFlag = true;
            }
            curveTypeSet.add(tech);
        } else {
            if(tech == 7003) {
                MarketStateManager.pendingDataFlag = false;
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
        EQGotoParam gotoParam = new EQGotoParam(25, null);
        EQAction accessAction;
        Boolean state = (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
        // The temp-user flag overrides any tech-specific charge page; a null result throws when
        // unboxed.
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
            // The charge id is attached to whichever frame was chosen above.
            gotoParam = new EQGotoParam(25, getChargeIdByTech(techId));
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
        for (CurveUnit u : curveUnits) {
            u.updateModel();
            // The first (up) unit keeps its techs; only the lower units get the saved period's
            // tech setup.
            if(u.isUpUnit()) continue;
            setTechs(u.getCurrentTechId(), loadSavedPeriod(), u.getTechList(), u.getMenuItemList());
        }
    }

    /**
     * 根据股票决定关联指标是否可见
     * @param stockCode
     */
    private void updateTechFilterForStock(String stockCode) {
        if (stockCode == null) return;
        String stockname = StockInfoManager.getInstance().getStockNameByCode(stockCode);
        int[] covers = null;
        if (coverTech != null) covers = coverTech.getCoverTechs(stockCode, stockname);
        // With no cover list, every premium tech is shown; otherwise the covered ones are filtered
        // out.
        boolean show = covers == null;
        for (CurveUnit u : curveUnits) {
            List<CurveUnitModel> modelList = u.getUnitModelList();

            for (int i = 0; i < modelList.size(); i++) {
                CurveUnitModel model = modelList.get(i);
                int techId = model.getTechId();
                // Only premium techs are touched; all others stay in the filter set as they were.
                if (!model.isPremiumTech()) continue;
                if (show || !coverTech.containsTech(covers, techId)) {
                    curveTypeSet.add(techId);
                } else {
                    curveTypeSet.remove(techId);
                }
            }
        }
    }

    private void resetUnitConfig() {
        if (curveModel.isAllPeriod()) {
            initUnits(null);
        } else {
            initUnits(TechConfigManager.COMPANION.getInstanceLazy().getOrderTechValues(mCurrentCode));
        }
    }

    private void requestStatData(int tech) {

        String paramtext = getFuquanParam(tech);
        // A null parameter string means this tech has no stat request.
        if (paramtext == null) return;
        int queueid = getQueueId();
        if (queueid == -1) return;
        final int period = loadSavedPeriod();
        String paramString = "";
        if (isDefaultCurve()) {
            int count = defaultKlineCount > 0 ? defaultKlineCount : 200;
            //需要删除原有的缓存，强制去服务器获取
            removeCacheEntry(period, getStockCode());
            if(cfqStatus == 10 && period == 5){
                count = calcRequestKlineCount(period);
            }
            final String market = getMarketCode();
            paramString = "\r\nstockcode=" + getStockCode() + "\r\n" +
                    "klinecount=-" + count + "\r\n" +
                    "klineperiod=" + period + "\r\n" + paramtext +
                    "\r\nmarketid=" + market;
            if (TTOCodeSwitch.f()) {
                paramString += "\r\naddid=19,";
            }
            android.util.Log.i(TAG, "request: requestText = " + paramString);
        } else {
            isFenshi();
        }
        // In non-default mode an empty parameter string is still sent.
        MarketRequest.a(frameId, curveConfig.getPageid(), queueid, paramString);
        MarketRequest.k(frameId, curveConfig.getPageid(), queueid, paramString);
    }

    private void applySyncConfig(HashMap<Integer, HashMap<String, String>> p) {     //初始化曲线配置
        // An empty or null sync map uses the base config as it is.
        if (p == null || p.size() == 0) {
            curveConfig = mFilteredConfig;
        } else {
            curveConfig = buildFilteredConfig(p);
        }
    }

    private void initUnits(HashMap<Integer, HashMap<String, String>> p) {
        applySyncConfig(p);
        // baseGroup must be set before units are bound; otherwise this throws.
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
            // Index 0 is always the up unit.
            if (index == 0) u.setUpUnit(true);
            else u.setUpUnit(false);
            u.setCurveCtrl(this);
            u.setTechFilterSet(curveTypeSet);
            u.initUnitModelList(curveConfig.getUnit(index));
        }
    }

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
            // A negative end time re-requests all current points; a non-negative one fetches 13
            // bars ending at that time.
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
            if (TTOCodeSwitch.f()) {
                paramTail += "\r\naddid=19,";
            }
            android.util.Log.i(TAG, "request: requestText = " + paramTail);
        } else {
            // Outside default mode the request is made only for the minute chart (fenshi), and
            // without a count or period.
            if (!isFenshi()) return;
            paramTail += "\r\nstockcode=" + getStockCode() + "\r\n" +
                    param + "\r\n" +
                    "marketid=" + market;}
        // This goes to mFilteredConfig's frame and page, not to curveConfig and frameId as the
        // other requests do.
        MarketRequest.k(
                mFilteredConfig.getFrameid(),
                mFilteredConfig.getPageid(),
                queueid,
                paramTail);
    }

    private CurveConfig buildFilteredConfig(HashMap<Integer, HashMap<String, String>> p) {
        curveConfig = new CurveConfig();
        // Overwrites the curveConfig field before returning it, so the field already holds the
        // partly built config while units are added; callers also assign the return value to
        // curveConfig.
        int mKunit = mFilteredConfig.getUnitNum();
        for (int i = 0; i < mKunit; i++) {
            HashMap<Integer, CurveTech> tObj = mFilteredConfig.getUnit(i);
            if (tObj == null) {
                continue;
            }
            HashMap<Integer, CurveTech> uObj = new LinkedHashMap<>();
            // When the minute flag is set, unit 0 is copied unchanged from mFilteredConfig; every
            // other unit is rebuilt from the sync map p.
            if (!curveModel.isMinuteFlag() || i != 0) {
                Set<Integer> ids = p.keySet();
                // Iteration follows p's key order, and uObj is a LinkedHashMap, so the rebuilt
                // unit lists techs in the order of p, not of the base config. Ids absent from the
                // base unit are dropped.
                for (int id : ids) {
                    if (!tObj.containsKey(id)) continue;
                    HashMap<String, String> paramMap = p.get(id);
                    CurveTech techObj = tObj.get(id);
                    int mTechid = techObj.getTechid();
                    List<TechLine> lines = techObj.getLines();
                    for (int j = 0; j < lines.size(); j++) {
                        // Lines of tech 7106 are skipped entirely: no sync parameters and no label
                        // rewrite, but the tech itself is still put into the unit.
                        if (mTechid == 7106)
                            continue;
                        TechLine curveLine = lines.get(j);
                        CurveLineParser.EQCurveLineDesc lineDesc = curveLine.getLineDesc();
                        String[] syncKeys = lineDesc.getSyncParamName();
                        if (syncKeys == null) {
                            // 无跟随参数及无需跟随
                        } else {
                            // A "NONE" entry hides this line and skips the label step below for
                            // it.
                            if (paramMap.containsKey("NONE")) {
                                curveLine.setHide(true);
                                continue;
                            } else {
                                if (paramMap.size() != 0) {
                                    // Every sync key must be present in paramMap; if even one is
                                    // missing, the line is hidden rather than partly updated.
                                    if (!containsAllParams(paramMap, syncKeys)) {
                                        curveLine.setHide(true);
                                    } else {
                                        int[] syncValues = new int[syncKeys.length];
                                        for (int k = 0; k < syncKeys.length; k++) {
                                            // Values must be integer strings; a non-numeric value
                                            // throws NumberFormatException and aborts the whole
                                            // config build.
                                            syncValues[k] = Integer.parseInt(paramMap.get(syncKeys[k]));
                                        }
                                        lineDesc.setTechParam(syncValues);
                                        // Only single-key period parameters get a new label, e.g.
                                        // key value "20" with no TECH_LABEL_MAP entry gives
                                        // "MA20:".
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
                                    // This branch is only reached when paramMap.size() is 0, so
                                    // this condition is never true and the log never fires.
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
                            // A single value applies to every line of the tech; otherwise line j
                            // takes value[j], and lines beyond the array get 0. For example,
                            // values {5,10} across three lines give 5, 10, 0.
                            if (value.length == 1) {
                                paramValue = value[0];
                            } else {
                                if (j < value.length) {
                                    paramValue = value[j];
                                } else {
                                    paramValue = 0;
                                }
                            }
                            // The label is rebuilt from the name set above; once it has become
                            // "MA20:", it will only change again if isPeriodKey accepts that
                            // label.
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

        curveConfig.setFrameid(mFilteredConfig.getFrameid());
        curveConfig.setPageid(mFilteredConfig.getPageid());
        curveConfig.setId(mFilteredConfig.getId());
        curveConfig.setName(mFilteredConfig.getName());
        return curveConfig;
    }
}
