package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.view.MotionEvent;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.FunctionManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.curve.CurveConfig;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphSharingData;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.kcb.CurveDataPresenter;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.market.detail.newcurve.listener.OnMinMaxUpdateListener;
import com.evtanix.ifind.market.detail.template.kcb.KCBQuShiCJMXDataInterface;
import com.evtanix.ifind.market.detail.view.OnTechButtonListListener;
import com.evtanix.ifind.market.detail.view.SwitchStock;
import com.evtanix.ifind.market.detail.view.TextViewBar;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape;
import com.evtanix.ifind.market.manager.OnModelListChangedListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.inter.NetModuleActionListener;
import com.evtanix.inter.NetModuleManager;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CurveCtrlNew implements OnModelListChangedListener, Component, NetWorkClinet,
        SwitchStock.OnStockChangeListener, UserChangeListener, ISavePageState, CurveDataSource,
        CurveDataPresenter.IDataListener<KCBPanHouDataModel>, IDataReceive<StuffBaseStruct>,
        TextViewBar.OnSelectedChangeListener, OnMinMaxUpdateListener, NotifyBidRefreshDraw {
    public static final int BASE_WIDTH = 100;

    public static final int DEFAULT_STATE_NONE = 0;

    public static final int DIRECTION_RIGHT = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MODE_DUAL = 2;

    public static final int EXT_KEY_NAME = 4;

    public static final int FLAG_SHOW = 1;

    public static final int FLAG_HIDE = 2;

    public static final int MODE_THREE = 3;

    private static final int PERIOD_ZSY_SECOND = 61;

    private String currentStockCode;
    private EQBasicStockInfo stockInfo;
    private ThreeToOneLandscape.ToLandAction toLandAction;
    private CurveConfig curveConfig;
    private String cachedText;
    private int period;
    private volatile boolean mIsRunning;
    private CurveBaseGroup baseGroup;
    private CurveView curveView;
    private boolean isFirstRequest;
    private UpdateUIListener updateUIListener;
    private CurveCtrlModel curveModel;
    private Set<Integer> curveTypeSet;
    public ArrayList<String> cachedLabels;
    public ArrayList<String> cachedValues;
    private int mTechType;
    private String localStockCode;
    private CurveDataPresenter dataPresenter;
    private KCBQuShiCJMXDataInterface cjmxDataInterface;
    private OnTechButtonListListener techButtonList;
    private HashMap<Integer, String> techNames = null;
    private ArrayList<String> techNameList = null;
    private ArrayList<Integer> techIds = null;
    private int cfqStatus = 10;
    private CurveGraphSharingData sharingData = null;
    private int defaultKlineCount = 200;
    private boolean isLandscape = false;
    private boolean flushRequest = false;
    private int frameId = -1;
    private byte[] dataLock = new byte[0];
    private boolean isDaysMode = false;
    private volatile boolean isKlineHistoryRequesting = false;
    private boolean isReceiverRegistered = true;
    public boolean mIsTouchEnabled = false;
    private Context context;
    private ArrayList<CurveUnit> curveUnits;

    public void setStockInfo2(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 75039,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        this.stockInfo = stockInfo;
        resetCurve();
        reloadCurve();
        requestData(true);
    }

    public CurveCtrlModel getCurveModel() {
        return curveModel;
    }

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
                // 999 is recorded as a change in packageChanged when it differs, but is never
                // stored as the period.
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
                    // A level_2_tittle value of 0 opens the tech page and 10000 the level-2 page;
                    // any other value, or a missing manager, does nothing.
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

        // A period change only triggers a kline refresh when the caller asked for a request and
        // the chart is in kline mode.
        if (packageChanged && isKlineMode() && needReq) {
            android.util.Log.i("CurveCtrl", "onUnitAction singleRequestKline");
            MarketRequestManager.getInstance().refreshRequest("klineRequest", null);
        }

    }

    /**
     * Rebuilds the tech id and name lists from tech, skipping excluded ids; lists that are null
     * stay null and the button list is then left untouched.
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
                if (HexinUtils.isExcludedTech(id)) {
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

        // For non-network modes the selection is the index of mode in techIds, which is -1 when
        // mode was filtered out or never listed.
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
        // Runs only while a refresh is pending and clears the flag afterwards, so repeated calls
        // send at most one round.
        if (mIsRunning) {
            // Bid refresh is independent of the chart mode; of the remaining requests only the
            // first matching mode is refreshed.
            if (isBidMode()) {
                MarketRequestManager.getInstance().refreshRequest("bidRequest", null);
            }
            if (isFenshiMode()) {
                MarketRequestManager.getInstance().refreshRequest("fenshiRequest", null);
            } else if (getMultiCurveFlag()) {
                MarketRequestManager.getInstance().refreshRequest("fenshiRequest_days", null);
            } else if (isKlineMode()) {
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

    public void receiveCurveData(StuffCurveStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 74982,
                new Class[]{StuffCurveStruct.class}, void.class).isSupported) {
            return;
        }
        Log.debug("AM_CURVE", "CurveCtrl_receveData: isKline() = " + isKlineMode());
        // Data arriving in neither kline nor fenshi mode is dropped.
        if (isKlineMode()) {
            receiveCurveData(struct, false, mCacheCallback);
        } else if (isFenshiMode()) {
            handleStuffCurve(struct);
        }
    }

    public void unregisterDataReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75055, new Class[0], void.class).isSupported) {
            return;
        }
        if (stockInfo != null && isBidMode()) {
            MarketRequestManager.getInstance().unregisterDataReceiver(stockInfo.mHexinCode, "bidRequest", this);
        }
    }

    public int getVisibleCount() {
        return cfqStatus;
    }

    public void setCurveData(StuffCurveStruct fill, boolean isKlineRealData) {
        if (PatchProxy.proxy(new Object[]{fill, new Byte(isKlineRealData ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 75012, new Class[]{StuffCurveStruct.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (fill == null) {
            Log.w("CurveCtrl  no.3 ## fill = null");
            return;
        }
        // Data for another stock is accepted only while MarketRequest reports itself available.
        if (!MarketRequest.isAvailable() && !isCurrentStock(fill)) {
            Log.w("CurveCtrl  no.4 ## package check faild");
            return;
        }
        applyCurveData(fill, isKlineRealData);
    }

    public String getStockCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74934, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty codes both collapse to "", so callers only ever check for an empty
        // string.
        if (stockInfo != null && stockInfo.mStockCode != null && !"".equals(stockInfo.mStockCode)) {
            return stockInfo.mStockCode;
        }
        return "";
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * Clears cached codes and text and all unit models; the zoom index goes back to the default
     * only in default mode and to 0 in minute mode, otherwise it is kept.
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
        // curveUnits must be set before this runs, as a null list throws here.
        for (int i = 0; i < curveUnits.size(); i++) {
            CurveUnit unit = curveUnits.get(i);
            if (unit != null) {
                unit.clearModel(true);
            }
        }

    }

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
        Log.i("CurveCtrl", "registerDataReceiver()," + isBidMode() + "\t" + isLandscape + "\t" + this);
        // Registration is skipped entirely once receivers are marked unregistered; touch is
        // disabled until the new data arrives.
        if (!isReceiverRegistered) return;
        mIsTouchEnabled = false;
        if (stockInfo != null) {
            // Only one of bid, days or plain mode registers; in plain mode fenshi and kline can
            // both register, kline using both its cache and live keys.
            if (isBidMode()) {
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "bidRequest", this);
            } else if (isDaysMode) {
                MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "fenshiRequest_days", this);
            } else {
                if (isFenshiMode()) {
                    MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "fenshiRequest", this);
                }
                if (isKlineMode()) {
                    MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "klineRequestCache", this);
                    MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, "klineRequest", this);
                }
            }
        }
    }

    public void zoomWithToast(boolean zoom, boolean showToast) {
        if (PatchProxy.proxy(new Object[]{new Byte(zoom ? (byte) 1 : (byte) 0), new Byte(showToast ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 75031,
                new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Minute charts have no zoom, and zooming is blocked while older kline data is still being
        // fetched so the index cannot change under that request.
        if (curveModel.isMinuteFlag()) {
            return;
        }

        if (isKlineHistoryRequesting) {
            android.util.Log.i("CurveCtrl", "zoom: isKlineHistroyRequesting = " + isKlineHistoryRequesting);
            return;
        }

        int pos = curveModel.getZoomIndex();
        pos += zoom ? 1 : -1;
        // Valid indexes run from 0 to zoom-width count minus 1; with 5 widths, stepping up from 4
        // gives 5 and is refused, stepping down from 0 gives -1 and is refused.
        if (pos < 0) {
            if (showToast) {
                ToastUtil.showTextToastOnMain(MarketUtil.getContext(), "已经不能再缩小了!", 2000);
            }
            return;
        } else if (pos >= CurveObj.getZoomWidths().length) {
            pos = CurveObj.getZoomWidths().length;
            if (showToast) {
                ToastUtil.showTextToastOnMain(MarketUtil.getContext(), "已经不能再放大了!", 2000);
            }
            return;
        }
        // The width is updated and state saved before units zoom, so units see the new index.
        curveModel.setZoomIndex(pos);
        updateCurveWidth();
        saveState();
        for (CurveUnit unit : curveUnits) {
            unit.zoomTo(zoom, pos);
        }
    }

    /**
     * 重置画布数据并重绘
     */
    public void resetAndRedraw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75038, new Class[0], void.class).isSupported) {
            return;
        }
        // Held on dataLock so the cached labels and values are not read half-cleared while the
        // reset and redraw run.
        synchronized (dataLock) {
            cachedLabels = null;
            cachedValues = null;
            resetCurve();
            curveView.notifyDraw();
        }

    }

    public void notifyNetPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75040, new Class[0], void.class).isSupported) {
            return;
        }
        NetModuleActionListener netModuleActionListener = NetModuleManager.getListener();
        if (netModuleActionListener != null) {
            // Uses curveConfig without a check, so it must be set before resetCurve or this method
            // run.
            netModuleActionListener.setStatus(curveConfig.getPageid(), getQueueId());
        }
    }

    @Override
    public void onMinMaxUpdated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75056, new Class[0], void.class).isSupported) {
            return;
        }
        Log.i("CurveCtrl", "updateMinMax(),isBid:" + isBidMode() + "\tisLandscape:" + isLandscape + "\t" + this);
        // Min/max updates reach only a fenshi first unit, and only once touch has been enabled.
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

    @Override
    public <T> T getData(int dataType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataType)}, this, changeQuickRedirect,
                false, 74896, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        // 31 hands back this controller itself; unknown types give null, and 2 is always 3.
        if (dataType == 31) {
            return (T) this;
        }
        switch (dataType) {
            case 2:
                return (T) Integer.valueOf(3);
            case 3:
                return (T) Boolean.valueOf(isKlineMode());
            case 4:
                return (T) Boolean.valueOf(isOverlayMode());
            case 5:
                return (T) Boolean.valueOf(isLandscape);
            case 6:
                return (T) Integer.valueOf(curveModel.getZoomIndex());
            case 7:
                return (T) sharingData;
            case 8:
                return (T) Boolean.valueOf(isFenshiMode());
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
                return (T) Boolean.valueOf(isBidMode());

            default:
                return null;
        }
    }

    /**
     * Goes to background before removal so pending work stops before teardown.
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

    @Override
    public void refreshBidDraw(CurveObj.TagMaxMin maxMin) {
        if (PatchProxy.proxy(new Object[]{maxMin}, this, changeQuickRedirect, false, 75057,
                new Class[]{CurveObj.TagMaxMin.class}, void.class).isSupported) {
            return;
        }
        Log.i("CurveCtrl", "refresh()," + this);
        CurveUnit unit = getFirstCurveUnit();
        if (unit instanceof BidUnit) {
            ((BidUnit) unit).refreshBidDraw(maxMin);
        }
    }

    /**
     * 请求曲线数据
     *
     * @param isDirectRequest 是否立即发送请求
     */
    public void requestData(boolean isDirectRequest) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDirectRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 74971, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        int frame = getQueueId();
        // A queue id of -1 means no frame is attached, so nothing is sent.
        if (frame == -1)
            return;

        String stockCode = getStockCode();
        String marketCode = getMarketCode();
        // getStockCode never returns null, so an unset stock still produces a request with an
        // empty code.
        if (stockCode == null)
            return;

        boolean longPeriod = HexinUtils.isLongPeriod(loadSavedPeriod());
        String command = "";
        String stockStat = longPeriod ? getFuquanParam(cfqStatus) : "";
        if (isKlineMode()) {
            isKlineHistoryRequesting = false;
            int appointedPeriod = loadSavedPeriod();
            int klineCount = defaultKlineCount <= 0 ? 200 : defaultKlineCount;
            //对（日线，前复权）的请求个数做特殊处理
            if (cfqStatus == 10 && appointedPeriod == 5) {
                klineCount = calcRequestKlineCount(appointedPeriod);
            }
            // The count is sent negated, e.g. klineCount 200 becomes "klinecount=-200"; stockStat
            // is empty unless the saved period is a long period, leaving a blank line in the
            // command.
            command = "\r\nstockcode=" + stockCode + "\r\nklinecount=-" + klineCount + "\r\nklineperiod="
                    + appointedPeriod + "\r\n" + stockStat + "\r\nmarketid=" + marketCode;
            if (TTOCodeSwitch.isCurveTechOn()) {
                command += "\r\naddid=19,";
            }
            android.util.Log.i("CurveCtrl", "request: requestText = " + command);
        } else if (isFenshiMode()) {
            command = "\r\nstockcode=" + stockCode + "\r\nmarketid=" + marketCode;
        }

        // The first request always goes out as a buffered request plus, unless flushRequest is
        // set, an acknowledged one, whatever isDirectRequest says; both flags are cleared
        // afterwards.
        if (isFirstRequest) {
            MarketRequest.sendBufferedRequest(frameId, curveConfig.getPageid(), frame, command);
            if (!flushRequest) {
                MarketRequest.sendRequestWithAck(frameId, curveConfig.getPageid(), frame, command, !TTOCodeSwitch.isToggled(), false);
            }
            flushRequest = false;
            isFirstRequest = false;
            return;
        }
        // A non-direct request is only buffered and leaves flushRequest untouched, so a pending
        // flush still suppresses the acknowledged send of the next direct request.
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

}
