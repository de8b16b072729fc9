/*
 * Builds the header strip of an intraday quote page. The middleware pushes table packets into
 * receive(), which fills the headline view, forwards price fields to the danmaku updater and
 * PriceLimitManager, and reports the stock name. parseRuntimeParam must set stockInfo and
 * componentType before request(), because both the request text and the request page id are chosen
 * from componentType. Each lifecycle call (onForeground, onBackground, onActivity, onRemove) is
 * passed on to the linkage child views that were inflated. Tapping the headline opens a pankou
 * popup, and for three market ids a one-second Timer drives a countdown display on the headline.
 */
package com.evtanix.android.biz_quote.tab.bussiness.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.subbiz.kcb.FixedPriceIndicatorComponent;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.charts.curve.view.BidColorView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnDSTXShowOrCloseListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType;
import com.evtanix.android.biz_quote.core.component.fenshitab.IStockNameListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.biz_quote.core.component.fenshitab.component.ShowQuickSettingListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuHQDataUpdater;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.FenShiHeadLineData;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.HangQingInfoTableViewHSA;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.StockTagView;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.ExpressPresentHelper;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.component.FenShiExpressComponent;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.QuickSettingDialogController;
import com.evtanix.android.biz_quote.tech_api.IQuickSettingDialog;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.android.component.fenshi.related.IndexRelatedEtfView;
import com.evtanix.android.component.fenshitab.component.newCfg.widget.RQQDLayout;
import com.evtanix.android.component.hangqing.HKIndexRelateETFLinkageView;
import com.evtanix.android.component.hangqing.StockLinkageEtfFeederFundView;
import com.evtanix.android.component.hangqing.StockLinkageEtfTrackIndexView;
import com.evtanix.android.component.hangqing.StockLinkageView;
import com.evtanix.android.component.hangqing.UsHkStockLinkageView;
import com.evtanix.android.component.hangqing.hkus.PankouPopViewFactory;
import com.evtanix.android.component.hangqing.hkus.UsFenShiStockPanInfoView;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.StockTradeDataManager;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.android.weituo.stocklog.bean.StockLastNoteBean;
import com.evtanix.android.weituo.stocklog.client.LatestSingleStockLogClient;
import com.evtanix.android.weituo.stocklog.util.StockLogCommonUtil;
import com.evtanix.android.weituo.stocklog.util.StockLogNetUtil;
import com.evtanix.android.weituo.stocklog.util.StockNoteListRequestHelper;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.quotes.core.request.HqRequestInterceptController;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.zntg.ZntgUIController;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UIFrameworkConfig;
import com.landevex.utils.UnifyUrlManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One view acts as middleware client (receive/request), theme listener, frame-id listener,
 * headline click handler, popup dismiss listener, DSTX and cursor listener, and quick-setting
 * listener, so all of these callbacks share the same stockInfo, componentType and frameId fields.
 */
public class FenShiHeadLineComponent extends LinearLayout implements Component, NetWorkClinet,
        OnThemeChangeListener, UnitiveFrameidChangedListener,
        UsFenShiStockPanInfoView.UsFenShiPanChangeHeadLineHeightListener,
        View.OnClickListener, PopupWindow.OnDismissListener, OnDSTXShowOrCloseListener, CurveUnit.OnCursorVisibleListener, ShowQuickSettingListener {

    public static final String TAG = "FenShiHeadLineComponent";

    /**
     * Key under which isRefreshTime uploads a log when server time and device time disagree by too
     * much.
     */
    private static final String ELK_TIME_DIFF_LOG_KEY = "hqjianbaojia";
    /**
     * Allowed gap between DateUtil.getServiceMillis() and the device clock, 5000 ms; a larger gap
     * keeps the countdown timer from starting.
     */
    private static final int MAX_SERVER_TIME_DIFF_MS = 5 * 1000;
    private static final int DEFAULT_VISIBLE_ROWS = 15;
    private static final int MODE_TWO = 2;
    private static final int MODE_ONE = 1;

    /**
     * Market ids for which onForeground may start the countdown timer; isSpecialMarket compares
     * them as exact strings.
     */
    private static final String[] SPECIAL_MARKET_IDS = new String[] {"17","22", "33"};

    /**
     * Created lazily by initPopupWindow and dropped by dismissPopup, so a null value means the
     * next headline tap rebuilds the whole popup.
     */
    private PopupWindow popupWindow;
    /**
     * Lives inside the popup content and is set and cleared together with popupWindow;
     * isSameHqType reads it without a null check.
     */
    PanKouHangQingComponent panKouComponent;
    private FenShiHeadLineView headLineView;
    private IndexRelatedEtfView relatedEtfView;
    private StockLinkageEtfFeederFundView feederFundView;//feeder fund&mother fund
    private StockLinkageEtfTrackIndexView trackIndexView;//track index
    private StockLinkageView kzzLinkageView;// 可转债和股票联动
    private StockLinkageView ahLinkageView; // AH 联动
    private UsHkStockLinkageView usHkLinkageView; // 美股&港股 联动
    private StockLinkageView wlnxLinkageView; // 外盘牛熊证
    private HKIndexRelateETFLinkageView hkEtfLinkageView;
    private RQQDLayout rqqdLayout;
    private FenShiExpressComponent expressComponent; // Express 快讯
    private FixedPriceIndicatorComponent fixedPriceComponent;//固定价格
    // 计时器
    @Nullable
    private Timer refreshTimer;
    @Nullable
    private TimerTask refreshTask;

    /**
     * A value of -1 means no frame id has been pushed through updateCurFrameid yet, and getFrameid
     * then asks AppProvider for the current page id.
     */
    private int frameId = -1;
    private EQBasicStockInfo stockInfo;
    //当前的笔记信息
    private StockLastNoteBean lastStockNote;
    /**
     * Set only when showPopupWindow hid a visible curve view, so onDismiss makes visible again
     * only what the popup itself hid.
     */
    private boolean curveHiddenByPopup = false;
    private StockNoteListRequestHelper stockNoteHelper;
    private View stockNoteView;
    /**
     * 带默认值的类型
     * 种类
     */
    private int componentType;
    /**
     * 不带默认值的类型
     * 种类
     */
    private int defaultComponentType;
    /**
     * Bound in onFinishInflate; hidden while the popup is open, and switched between showing time
     * and leaving room for the bid view.
     */
    private CurveColorView curveColorView;
    /**
     * Looked up again by id on every showBidNameView and nulled when closeBidNameView hides it.
     */
    private BidColorView bidNameView = null;
    //竞价宽度
    private int bidNameWidth = -1;

    private IStockNameListener stockNameListener;

    private IQuickSettingDialog quickSettingDialog;
    private ImageView quickSettingButton;

    private DanmakuHQDataUpdater danmakuUpdater;

    private UsFenShiStockPanInfoView usPanInfoView;
    private HangQingInfoTableView infoTableView;
    // 检查最新的笔记
    private LatestSingleStockLogClient latestNoteClient;
    /**
     * Starts as "moren" and is replaced in receive from the flag field; onClick appends it to the
     * CBAS target id, for example "remark_moren" when no flags have arrived.
     */
    private String stockTagCode = "moren";
    /**
     * With no attributes, defaultComponentType and componentType stay 0 until parseRuntimeParam
     * assigns a market type.
     */
    public FenShiHeadLineComponent(Context context) {
        super(context);
    }

    /**
     * The XML attribute, if present, gives the starting component type before any stock is known.
     */
    public FenShiHeadLineComponent(Context context, AttributeSet attr) {
        super(context, attr);
        readAttributes(context, attr);
    }

    /**
     * Kept only to satisfy the listener interface; height changes from the US pan view have no
     * effect here.
     */
    @Override
    @Deprecated
    public void changeFenShiHeadlineHeight(final boolean isShowPan) {

    }

    @Override
    public void onPageFinishInflate(){

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Always returns 0; URL notifications are not handled by this component.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Takes the first value of fields 10, 34315, 69 and 70 through firstOrEmpty, so a missing
     * field becomes "" rather than null. PriceLimitManager is told about the price only when a
     * stock is bound, and the danmaku updater is told only when one was injected.
     */
    private void dispatchDanmakuData(StuffTableStruct struct) {
        String curPrice = firstOrEmpty(struct.getData(10));
        String wtb = firstOrEmpty(struct.getData(34315));
        String sjl = firstOrEmpty(struct.getData(69));
        String pzc = firstOrEmpty(struct.getData(70));
        if (stockInfo != null) {
            PriceLimitManager.INSTANCE.onNowPriceUpdated(stockInfo.mStockCode, curPrice);
        }
        if (danmakuUpdater != null) {
            danmakuUpdater.onDataUpdate(curPrice, wtb, sjl, pzc);
        }
    }

    /**
     * Only StuffTableStruct packets are handled; any other packet type is ignored without a
     * response.
     */
    @Override
    public void receive(StuffBaseStruct paramStuffBaseStruct) {
        boolean isShowDiagram;
        if (paramStuffBaseStruct instanceof StuffTableStruct) {
            final StuffTableStruct struct = (StuffTableStruct) paramStuffBaseStruct;

            // Each packet gets a new data object, so values from earlier packets are not carried
            // over; fillFromStruct's return value decides whether the headline is updated at all.
            FenShiHeadLineData data = new FenShiHeadLineData(stockInfo, componentType);
            isShowDiagram = data.fillFromStruct(struct);
            if (isShowDiagram) {
                headLineView.setFenShiHeadLineData(data);
            }
            // Field 34393 holds the stock's flag string; only its first entry is used.
            String[] keeperFlagsArray = struct.getData(34393);
            if (keeperFlagsArray != null && keeperFlagsArray.length > 0) {
                String keeperFlags = keeperFlagsArray[0];
                if (isShowDiagram) {
                    // Flags are stored in runtime data only for HK and US stocks, and only when
                    // the packet was accepted for display.
                    if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket) || com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(stockInfo.mMarket)) {
                        saveStockFlag(stockInfo, keeperFlags);
                    }
                }
                // The tag name is refreshed even when the packet was not displayed, so the CBAS id
                // in onClick follows the latest flags.
                stockTagCode = StockTagView.Companion.flagsToTagName(keeperFlags);
            }
            dispatchDanmakuData(struct);

            // StockTradeDataManager receives the raw packet together with the current stockInfo.
            StockTradeDataManager.getInstance().updateStockInfo(paramStuffBaseStruct, stockInfo);

            // The stock name is reported through GlobalHandler instead of inline, so the listener
            // runs after receive has returned.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStockName(struct);
                }
            });
        }
    }

    /**
     * Returns the first entry only when it is non-empty. For example, null gives "", {""} gives
     * "", and {"12.3","x"} gives "12.3".
     */
    private String firstOrEmpty(String[] dataArray) {
        if (dataArray != null && dataArray.length > 0) {
            if (!TextUtils.isEmpty(dataArray[0])) {
                return dataArray[0];
            }
        }
        return "";
    }

    /**
     * Final teardown: leaves the request queue so no more packets arrive, cancels both note
     * requests, tears down the child components, and unregisters the quick-setting and theme
     * listeners.
     */
    @Override
    public void onRemove() {
        QueueManagement.removeClient(this);
        if (stockNoteHelper != null) {
            stockNoteHelper.cancelRequest();
        }
        if (latestNoteClient != null) {
            latestNoteClient.cancel();
        }
        if (usPanInfoView != null) {
            usPanInfoView.removeRequestClient();
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.onRemove();
        }
        if (expressComponent != null) {
            expressComponent.onRemove();
        }
        if (infoTableView instanceof HangQingInfoTableViewHSA) {
            ((HangQingInfoTableViewHSA) infoTableView).setReadMoreClickListener(null);
        }
        CurveUtil.removeQuickSettingListener(this);
        // Removes the theme listener that onForeground added.
        CommonThemeManager.removeThemeChangeListener(this);
    }

    /**
     * The danmaku updater is cleared with four empty strings first, so the overlay shows blanks
     * until a fresh packet arrives. Without a stock, nothing is sent.
     */
    @Override
    public void request() {
        if (danmakuUpdater != null) {
            danmakuUpdater.onDataUpdate("", "", "", "");
        }

        if (stockInfo != null) {
            sendRequest(false);
            // The US pan view issues its own request with the current frame id, unless the module
            // flag is on.
            if (usPanInfoView != null && !HexinUtils.isModuleEnabled()) {
                usPanInfoView.setStockInfoAndRequest(stockInfo, getFrameid());
            }

        }
    }

    /**
     * Refresh-button path: sends right away instead of through the request queue.
     */
    public void requestTriggerByFreshButton() {
        if (stockInfo != null) {
            sendRequest(true);
        }
    }

    /**
     * Prefers the frame id pushed by updateCurFrameid and otherwise resolves the current page id
     * from the context each time it is called.
     */
    private int getFrameid() {
        if (this.frameId != -1) {
            return frameId;
        } else {
            return AppProvider.INSTANCE.getCurrentPageIdOpt(getContext());
        }
    }

    /**
     * 请求数据
     *
     * @param directly 是否直接请求，例如当点击刷新按钮时为true
     */
    private void sendRequest(boolean directly) {
        // An empty text means no stock or no stock code, and then nothing is sent.
        String request = getRequestText();
        if (!TextUtils.isEmpty(request)) {
            // The interceptor can take over the request for this stock; when it returns true, this
            // component sends nothing.
            if (new HqRequestInterceptController().interceptIdxNrtHead(stockInfo, this)) {
                return;
            }
            // The direct path sends at once through MiddlewareProxy. The queued path first removes
            // this client from the queue and then enqueues, keyed by frame id, page id and this
            // component's instance id. The request text is rebuilt here, so types 56 and 57 query
            // the session id again.
            if (directly) {
                MiddlewareProxy.sendRequestText2(getFrameid(), getRequestPageId(), QueueManagement.getInstanceId(this), getRequestText());
            } else {
                QueueManagement.removeClient(this);
                RequestEmitter.getDefaultRequestManager().enqueueRequest(getFrameid(), getRequestPageId(), QueueManagement.getInstanceId(this), getRequestText());
            }
        }
    }

    /**
     * 根据一个时间戳判断是否处于需要倒计时展示的时间段
     */
    private boolean isTradingTime(long now) {
        // Works in the device's default time zone through Calendar.getInstance(); the timer task
        // calls it on every tick with System.currentTimeMillis().
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // 9:10:00-9:32:01   12:57:00-13:02:01
        calendar.set(year, month, day, 9, 10, 0);
        // The calendar still carries the milliseconds of now, so they are zeroed; otherwise every
        // boundary would shift by up to 999 ms.
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.set(year, month, day, 9, 32, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        long end = calendar.getTimeInMillis();
        calendar.set(year, month, day, 12, 57, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start2 = calendar.getTimeInMillis();
        calendar.set(year, month, day, 13, 2, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        long end2 = calendar.getTimeInMillis();

        // 14:55:00-15:02:01
        calendar.set(year, month, day, 14, 55, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start3 = calendar.getTimeInMillis();
        calendar.set(year, month, day, 15, 2, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        long end3 = calendar.getTimeInMillis();

        // Each window includes its start and excludes its end. For example, 9:32:00.500 is inside
        // the first window, 9:32:01.000 is not, and 13:00:00 is inside the second.
        return (now >= start && now < end)
                || (now >= start2 && now < end2)
                || (now >= start3 && now < end3);
    }

    /**
     * 获得带前缀的请求文本。
     */
    private String getRequestText() {
        // No stock or an empty code yields "", which sendRequest treats as nothing to send.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return "";
        }
        String stockcode = stockInfo.mStockCode;
        String market = stockInfo.mMarket;
        String hxCode = stockInfo.mHexinCode;
        // When the market is empty, the value returned by StockInfoManager.getStockNameByCode for
        // the code is used as the marketid in the typed cases below.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isEmptyMarket(market)) {
            market = StockInfoManager.getInstance().getStockNameByCode(stockcode);
        }
        // Each key-value line starts with CRLF. For example, type 32 with code 000001 and market
        // 33 gives "\r\nstockcode=000001\r\ntemplates=A\r\nmarketid=33"; types 32 and 55 build the
        // same text but use different page ids.
        switch (componentType) {
            case 32:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=A" + "\r\nmarketid=" + market;
            case 33:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=B" + "\r\nmarketid=" + market;
            case 34:
                return "\r\nstockcode=" + stockcode
                        + "\r\noptiontype=1"
                        + "\r\nmarketid=" + market;
            case 55:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=A" + "\r\nmarketid=" + market;
            case 69:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=D" + "\r\nmarketid=" + market;
            case 70:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=E" + "\r\nmarketid=" + market;
            case 56:
            case 57:
                String sessionid = "";
                // The session key is the second entry (index 1) of the "sessionid" list from the
                // ifind module; a missing map, a missing key, or a list with fewer than two
                // entries leaves it as "".
                Map<String, ArrayList<String>> mapData = (Map<String, ArrayList<String>>) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4, "sessionid"));
                ArrayList<String> sessionidlist = null;
                if (mapData != null && mapData.containsKey("sessionid")) {
                    sessionidlist = mapData.get("sessionid");
                }
                if (sessionidlist != null && sessionidlist.size() > 1) {
                    sessionid = sessionidlist.get(1);
                }
                // Bond stocks send bondtype=1 without thscode; other stocks send bondtype=3 and
                // add thscode from mHexinCode.
                if (com.evtanix.ifind.tool.util.StockMarketUtils.isBondStock(stockInfo)) {
                    return "\r\nstockcode=" + stockcode
                            + "\r\nmarketid=" + market
                            + "\r\nbondtype=1"
                            + "\r\nbond=1"
                            + "\r\nsessionkey=" + sessionid;
                } else {
                    return "\r\nstockcode=" + stockcode
                            + "\r\nmarketid=" + market
                            + "\r\nbondtype=3"
                            + "\r\nbond=1"
                            + "\r\nsessionkey=" + sessionid
                            + "\r\nthscode=" + hxCode;

                }
            // The default case uses the key "marketcode" instead of "marketid" and the original
            // mMarket, not the looked-up fallback. It adds the market only when
            // isMarketIdValiable() passes.
            default:
                StringBuilder sb = new StringBuilder("\r\nstockcode=").append(stockInfo.mStockCode);
                if (stockInfo.isMarketIdValiable()) {
                    sb.append("\r\nmarketcode=")
                            .append(stockInfo.mMarket);
                }
                return sb.toString();
        }
    }

    /**
     * 获得请求页面id
     *
     * @return type对应的请求id
     */
    private int getRequestPageId() {
        // Works in pairs with getRequestText. For example, 32, 33, 69 and 70 map to 1709, and 56
        // and 57 to 1269. Types 65 and 37 get their own page ids while their text comes from the
        // default case, and 34 falls back to 1236.
        switch (componentType) {
            case 32:
            case 33:
            case 69:
            case 70:
                return 1709;
            case 65:
                return 1748;
            case 55:
                return 1266;
            case 56:
            case 57:
                return 1269;
            case 37:
                return 1253;
            default:
                return 1236;
        }
    }

    @Override
    public void onForeground() {
        // Clearing the cached note makes the next popup open fetch the latest note again.
        lastStockNote = null;
        // The theme listener is added on every foreground and removed in onRemove.
        CommonThemeManager.addThemeChangeListener(this);
        setTheme();
        // The bid view is closed when neither A-share nor HK bid support applies to this stock.
        if (!HKBidUtil.isBidSupported(stockInfo) && !BidUtil.isBidAvailable(stockInfo)) {
            closeBidNameView();
        }
        if (usPanInfoView != null) {
            usPanInfoView.onForeground();
        }

        // Each linkage view present is given the current code, market and frame id before its own
        // onForeground is called; nothing is pushed when no stock is bound or the module flag is
        // on.
        if (stockInfo != null && !HexinUtils.isModuleEnabled()) {
            if (kzzLinkageView != null) {
                kzzLinkageView.setStockInfo(stockInfo.mStockCode, stockInfo.mMarket);
                kzzLinkageView.setFrameId(getFrameid());
                kzzLinkageView.onForeground();
            }

            if (ahLinkageView != null) {
                ahLinkageView.setStockInfo(stockInfo.mStockCode, stockInfo.mMarket);
                ahLinkageView.setFrameId(getFrameid());
                ahLinkageView.setIsAH(true);
                ahLinkageView.onForeground();
            }

            if (usHkLinkageView != null) {
                usHkLinkageView.setStockInfo(stockInfo.mStockCode, stockInfo.mMarket);
                usHkLinkageView.setFrameId(getFrameid());
                usHkLinkageView.onForeground();
            }

            if (wlnxLinkageView != null) {
                wlnxLinkageView.setStockInfo(stockInfo.mStockCode, stockInfo.mMarket);
                wlnxLinkageView.setFrameId(getFrameid());
                wlnxLinkageView.setIsCBBC(true);
                wlnxLinkageView.onForeground();
            }

            if (hkEtfLinkageView != null) {
                hkEtfLinkageView.setStockInfo(stockInfo.mStockCode, stockInfo.mMarket);
                hkEtfLinkageView.setFrameId(getFrameid());
                hkEtfLinkageView.onForeground();
            }

            // The feeder-fund view is re-bound only when its stock differs from the current one,
            // while the track-index view is re-bound on every foreground.
            if (feederFundView != null && !stockInfo.isSameStockInfo(feederFundView.getStockInfo())) {
                feederFundView.setStockInfo(stockInfo);
                feederFundView.onForeground();
            }

            if (trackIndexView != null) {
                trackIndexView.isFenshi(true);
                trackIndexView.setStockInfo(stockInfo);
                trackIndexView.onForeground();
            }

            if (relatedEtfView != null) {
                relatedEtfView.onForeground(stockInfo, true);
            }

            if (expressComponent != null) {
                expressComponent.onForeground(stockInfo);
            }

            if (fixedPriceComponent != null) {
                fixedPriceComponent.onForeground(getFrameid());
            }

            // The countdown runs only for the listed market ids and only while isRefreshTime
            // passes. Otherwise the headline is given the current time with the flag false, so no
            // countdown is shown.
            if (headLineView != null && isSpecialMarket(stockInfo.mMarket) && isRefreshTime()) {
                startRefreshTimer();
            } else {
                if (headLineView != null) {
                    headLineView.setShowCountTime(System.currentTimeMillis(), false);
                }
            }
        }
        // These steps run even without a bound stock, so quick-setting visibility, the curve text
        // and the rqqd layout are always brought up to date.
        updateQuickSettingVisibility();
        CurveUtil.addQuickSettingListener(this);
        refreshCurveTextView();
        requestRqqdData(stockInfo);
    }

    /**
     * The button is shown only when StockMarketUtils.isD2Stock(stockInfo, true) passes; showing it
     * also sets its icon and click handler.
     */
    private void updateQuickSettingVisibility() {
        if (quickSettingButton == null) {
            return;
        }
        if (StockMarketUtils.isD2Stock(stockInfo, true)) {
            showQuickSettingButton();
        } else {
            quickSettingButton.setVisibility(GONE);
        }
    }

    /**
     * When the module flag is on, nothing happens. Without a usable stock code the layout is
     * hidden instead of requested.
     */
    private void requestRqqdData(EQBasicStockInfo stockInfo) {
        if (HexinUtils.isModuleEnabled()) {
            return;
        }
        if (rqqdLayout != null) {
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                rqqdLayout.requestData(stockInfo);
            } else {
                rqqdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the flag string under the stock code through RuntimeDataManager.setPeriodRange, and
     * does nothing if either argument or the manager is null.
     */
    private void saveStockFlag(EQBasicStockInfo stock, String flag) {
        if (stock == null || flag == null) {
            return;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setPeriodRange(stock.mStockCode, flag);
        }
    }

    /**
     * After this call, getFrameid returns this id instead of looking up the page id, and the
     * fixed-price component is kept on the same frame.
     */
    @Override
    public void updateCurFrameid(int curUnitiveFrameid) {
        frameId = curUnitiveFrameid;
        if (fixedPriceComponent != null) {
            fixedPriceComponent.setFrameid(curUnitiveFrameid);
        }
    }

    /**
     * 通知股票名
     */
    private void notifyStockName(StuffTableStruct struct) {
        String[] xsNames = struct.getData(4);
        String[] codes = struct.getData(55);
        String[] types = struct.getData(34338);

        if (codes != null && codes.length > 0
                && xsNames != null && xsNames.length > 0
                && types != null && types.length > 0
        ) {
            if (null != stockNameListener) {
                stockNameListener.notifyStockName(xsNames[0], types[0], codes[0]);
            }

        }
    }

    /**
     * 更新数据
     *
     * @param info 运行时参数
     */
    @Override
    public void parseRuntimeParam(EQParam info) {
        // Only EQBasicStockInfo values are accepted. The type is taken from
        // UnitiveCurveUtils.getMarketType, and this must happen before request(), whose text and
        // page id depend on it.
        if (info != null) {
            Object obj = info.getValue();
            if (obj instanceof EQBasicStockInfo) {
                componentType = defaultComponentType;
                stockInfo = (EQBasicStockInfo) obj;
                componentType = getHqType(stockInfo);
                updateHeadLineData();
            }
        }
    }

    private int getHqType(@NonNull EQBasicStockInfo stockInfo) {
        return UnitiveCurveUtils.getMarketType(stockInfo);
    }

    /**
     * 更新 fenshiheadlineview
     */
    private void updateHeadLineData() {
        if (headLineView != null) {
            // For convertible bonds, a data object built from the stock alone is pushed right
            // away, before any packet arrives.
            if (StockMarketUtils.isConvertibleBond(stockInfo.mStockCode, stockInfo.mMarket)) {
                FenShiHeadLineData data = new FenShiHeadLineData(stockInfo, componentType);
                headLineView.setFenShiHeadLineData(data);
            }
            // Whether the headline shows it can open the pankou popup follows the same market
            // check that onClick uses.
            headLineView.setHasPankouPopWin(UnitiveCurveUtils.isMarketSupported(stockInfo.mMarket));
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.setStockInfo(stockInfo);
        }
        if (expressComponent != null && !HexinUtils.isModuleEnabled()) {
            ExpressPresentHelper.Companion.attach(stockInfo, expressComponent);
        }
    }

    /**
     * Runs both for user dismissal and for dismissPopup. It stops the pankou requests, shows the
     * curve view again only if the popup hid it, and turns the float view back on after
     * showPopupWindow turned it off.
     */
    @Override
    public void onDismiss() {
        if (panKouComponent != null) {
            panKouComponent.onRequestRemove();
            panKouComponent.onRemove();
        }
        if (curveHiddenByPopup) {
            // 恢复
            curveColorView.setVisibility(VISIBLE);
            curveHiddenByPopup = false;
        }
        MiddlewareProxy.setFloatViewEnabled(true);
    }

    /**
     * 获得当前的弹出框的页面应该绘制的高度。
     *
     * @return 最大高度
     */
    private int getPopWindowShouldDrawHeight() {
        int[] location = new int[2];
        headLineView.getLocationOnScreen(location);
        int fenShiHeadLineViewRectBottom = location[1] + headLineView.getHeight();
        LinearLayout tabWidget = MiddlewareProxy.getActivityTabWidget();
        if (tabWidget != null) {
            tabWidget.getLocationOnScreen(location);

            Log.info(TAG, "tabWidgetRect.bottom = " + location[1] + ",fenShiHeadLineViewRect.bottom" + fenShiHeadLineViewRectBottom);
            int availableHeight = location[1] - fenShiHeadLineViewRectBottom;
            if (availableHeight > 0) {
                return availableHeight;
            }
        }
        int screenHeight = UIFrameworkConfig.getScreenHeight(HexinApplication.getApplication());
        return screenHeight - fenShiHeadLineViewRectBottom;
    }

    /**
     * 展示弹出框页面
     * 弹出框的高度按照可展示的最大高度设置
     */
    private void showPopupWindow() {
        // Steps in order: build or reuse the popup, bind the stock and start the pankou request,
        // turn off the float view and close the ZNTG UI, measure the content, wrap it in a
        // scroller if it is too tall, then show it below the headline.
        if (stockInfo == null) {
            return;
        }
        initPopupWindow();
        if (panKouComponent == null || popupWindow == null) {
            return;
        }
        panKouComponent.setmStockInfo(stockInfo);
        // 调用子组件的onforeground方法触发请求。
        panKouComponent.onForeground();
        panKouComponent.request();

        MiddlewareProxy.setFloatViewEnabled(false);
        ZntgUIController.getInstance().dismiss();

        View root = popupWindow.getContentView();
        // Measuring with UNSPECIFIED on both axes gives the content's natural height, which is
        // then compared with the room available.
        root.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rootViewHeight = root.getMeasuredHeight();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
        // Tall content is put inside a ScrollView whose height is the available room minus the
        // tab_bar_new dimension. For example, content of 1600 with room of 1400 and a bar of 150
        // gives a scroller of 1250.
        if (rootViewHeight > getPopWindowShouldDrawHeight()) {
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getPopWindowShouldDrawHeight() - DimensHelper.Companion.getDimensionPixelSize(R.dimen.tab_bar_new)));
            scrollView.addView(root);
            popupWindow.setContentView(scrollView);
            popupWindow.update();
        }
        popupWindow.showAsDropDown(headLineView);
        // Hiding the curve text keeps it from showing through the popup; the flag lets onDismiss
        // undo exactly this step.
        if (curveColorView.getVisibility() == VISIBLE) {
            curveHiddenByPopup = true;
            curveColorView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Every call fetches the themed icon again and replaces the click listener, so a theme change
     * is picked up the next time the button is shown.
     */
    private void showQuickSettingButton() {
        quickSettingButton.setVisibility(VISIBLE);
        quickSettingButton.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.quick_setting_small));
        quickSettingButton.setOnClickListener(view -> showQuickSettingDialog(view));
    }

    /**
     * The dialog is created once and bound to the button; the current stock is set on every show
     * so that a later stock is used.
     */
    private void showQuickSettingDialog(View view) {
        if (quickSettingDialog == null) {
            quickSettingDialog = new QuickSettingDialogController(getContext(), DialogType.DAY_1_LINE_CHART);
            quickSettingDialog.bindView(quickSettingButton);
        }
        quickSettingDialog.setStockInfo(stockInfo);
        quickSettingDialog.show();
        HexinCBASUtil.sendBehaviorCbas("fenshi.quickset", false);
    }

    /**
     * 展示最新笔记
     */
    private void showStockNote() {
        // Requires lastStockNote to be set; a note without a log id is only logged.
        if (TextUtils.isEmpty(lastStockNote.getLogId())) {
            HXLog.myNoteLogger().i(TAG, "note id is null");
            return;
        }
        stockNoteView = StockLogCommonUtil.createNoteView(getContext(), lastStockNote, stockInfo);
        if (stockNoteView != null && panKouComponent != null) {
            // The note is inserted right after the pankou component's first child, or at the top
            // when the component is empty.
            int index = panKouComponent.getChildCount() > 0 ? 1 : 0;
            panKouComponent.addView(stockNoteView, index);
        }
    }

    /**
     * Removes any earlier note view first so repeated opens do not stack notes. A cached note with
     * an id is reused; otherwise the latest note is fetched and shown in the response callback.
     */
    private void refreshNoteView() {
        if (stockNoteView != null && panKouComponent != null) {
            panKouComponent.removeView(stockNoteView);
        }
        if(!StockLogCommonUtil.isNoteSupported(getContext(), stockInfo)) {
            HXLog.myNoteLogger().i(TAG, "has not note");
            return;
        }
        stockNoteHelper = new StockNoteListRequestHelper(null);
        stockNoteHelper.cancelRequest();
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            HXLog.myNoteLogger().i(TAG, "stockInfo is invalid");
            return;
        }
        if(lastStockNote != null && !TextUtils.isEmpty(lastStockNote.getLogId())) {
            HXLog.myNoteLogger().i(TAG, lastStockNote.toString());
            showStockNote();
            return;
        }
        latestNoteClient = new LatestSingleStockLogClient();
        latestNoteClient.setResponseListener(new LatestSingleStockLogClient.OnResponseListener() {
            @Override
            public void onResponse(@Nullable String result) {
                lastStockNote = StockLogNetUtil.INSTANCE.parseLastNoteBean(result);
                HXLog.myNoteLogger().i(TAG, lastStockNote.toString());
                showStockNote();

            }

            @Override
            public void onTimeOut() {
                HXLog.myNoteLogger().i(TAG, "get note timeOut");
            }
        }).withStockCode(stockInfo.mStockCode);
    }

    /**
     * 跳转到个股日记
     */
    public void gotoStockDiary() {
        // Users without user info are sent to the login dialog instead.
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.showLoginRequiredDialog();
            return;
        }
        if (stockInfo != null) {
            // Opens frame 2804 with a type-19 parameter whose URL template is filled with the
            // stock code and then the stock name.
            EQAction eqAction = new EQGotoFrameAction(1, 2804);
            String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.stock_diary_content_url);
            url = String.format(url, stockInfo.mStockCode, stockInfo.mStockName);
            eqAction.setParam(new EQGotoParam(19, url));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
        }

    }

    /**
     * Lets the curve text view refresh itself; it does nothing before inflation binds it.
     */
    public void refreshCurveTextView() {
        if (curveColorView != null) {
            curveColorView.onForeground();
        }
    }

    /**
     * Resets the component when the page becomes active: clears headline data, hides the US pan
     * view, clears the pankou data, closes the popup and stops the countdown timer. headLineView
     * must already be bound by onFinishInflate.
     */
    @Override
    public void onActivity() {
        if (kzzLinkageView != null) {
            kzzLinkageView.onActivity();
        }
        if (ahLinkageView != null) {
            ahLinkageView.onActivity();
        }
        if (usHkLinkageView != null) {
            usHkLinkageView.onActivity();
        }
        if (wlnxLinkageView != null) {
            wlnxLinkageView.onActivity();
        }
        if (hkEtfLinkageView != null) {
            hkEtfLinkageView.onActivity();
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.onActivity();
        }
        headLineView.clearData();
        if (usPanInfoView != null) {
            usPanInfoView.setVisibility(GONE);
        }
        if (expressComponent != null) {
            expressComponent.onActivity();
        }
        setTheme();
        if (panKouComponent != null) {
            panKouComponent.clearDataAndRefresh();
        }
        dismissPopup();

        if (rqqdLayout != null) {
            rqqdLayout.onActivity();
        }
        cancelRefreshTimer();
    }

    /**
     * Leaving the request queue stops packets while in background. The cached note is dropped, the
     * popup is closed and the countdown stops, and each child is sent to background.
     */
    @Override
    public void onBackground() {
        lastStockNote = null;
        if (null != panKouComponent) {
            panKouComponent.onBackground();
        }

        if (null != kzzLinkageView) {
            kzzLinkageView.onBackground();
        }

        if (null != trackIndexView) {
            trackIndexView.onBackground();
        }

        if (ahLinkageView != null) {
            ahLinkageView.onBackground();
        }

        if (usHkLinkageView != null) {
            usHkLinkageView.onBackground();
        }

        if (wlnxLinkageView != null) {
            wlnxLinkageView.onBackground();
        }

        if (hkEtfLinkageView != null) {
            hkEtfLinkageView.onBackground();
        }

        if (fixedPriceComponent != null) {
            fixedPriceComponent.onBackground();
        }

        dismissPopup();

        QueueManagement.removeClient(this);

        if (usPanInfoView != null) {
            usPanInfoView.onBackground();
        }

        if (relatedEtfView != null) {
            relatedEtfView.onBackground();
        }

        if (expressComponent != null) {
            expressComponent.onBackground();
        }
        if (quickSettingDialog != null) {
            quickSettingDialog.onBackground();
        }
        CurveUtil.removeQuickSettingListener(this);
        cancelRefreshTimer();
    }

    /**
     * Called through the listener that onForeground registers with CurveUtil; it only acts once
     * the button has been bound.
     */
    @Override
    public void onShowQuickSetting() {
        if (quickSettingButton != null) {
            showQuickSettingButton();
        }
    }

    /**
     * dismiss() fires onDismiss first, while panKouComponent is still set, so its requests are
     * removed. Afterwards the content is detached and both references are dropped, which forces a
     * full rebuild on the next open.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // 设置为 null
            popupWindow.setContentView(null);
            popupWindow = null;
            panKouComponent = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only headline taps on a supported market with a bound stock open the popup; a tap while
        // it is already showing is ignored, so it is not shown twice.
        if (view.getId() == com.evtanix.ifind.android.R.id.fenshi_headline_view && stockInfo != null) {
            if (UnitiveCurveUtils.isMarketSupported(stockInfo.mMarket)) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                showPopupWindow();
                HexinCBASUtil.setExtraTargId("remark_" + stockTagCode);
                HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi.head", stockInfo, false);
            }
        }
    }

    @Override
    public void onCursorVisible(boolean isShow) {
        // Only stocks with A-share or HK bid support react. When the cursor shows, the bid view
        // gives way to the time display; when it hides, the bid view comes back with the last
        // width stored.
        if (!BidUtil.isBidAvailable(stockInfo) && !HKBidUtil.isBidSupported(stockInfo)) {
            return;
        }
        if (curveColorView != null) {
            if (isShow) {
                closeBidNameView();
                curveColorView.setShowTime(true);
            } else {
                //竞价信息展示
                showBidNameView(bidNameWidth);
                curveColorView.setShowTime(false);
            }
        }
    }

    /**
     * 关闭委比组件
     */
    public void closeBidNameView() {
        // The reference is dropped only when the view was visible, and showBidNameView finds it
        // again by id. The curve view always goes back to showing time.
        if (bidNameView != null && bidNameView.getVisibility() == View.VISIBLE) {
            bidNameView.setVisibility(View.GONE);
            bidNameView = null;

        }
        if (curveColorView != null) {
            curveColorView.setShowTime(true);
        }
    }

    /**
     * 委比显示
     *
     * @param width 委比视图的宽度
     */
    public void showBidNameView(int width) {
        // Widths of 0 or less are ignored without being stored. With the initial width of -1,
        // showDSTX and onCursorVisible do nothing until a positive width has been passed in.
        if (width <= 0) {
            return;
        }
        bidNameWidth = width;
        if (!BidUtil.isBidAvailable(stockInfo) && !HKBidUtil.isBidSupported(stockInfo)) {
            closeBidNameView();
            return;
        }
        bidNameView = (BidColorView) findViewById(com.evtanix.ifind.android.R.id.bid_name_view);
        if (bidNameView != null) {
            // Layout params, market id and visibility are applied only when the view is GONE, so
            // an already visible bid view keeps its earlier width.
            if (bidNameView.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                bidNameView.setLayoutParams(lp);
                bidNameView.setMarketId(stockInfo.mMarket);
                bidNameView.setVisibility(View.VISIBLE);
            }
        }
        if (curveColorView != null) {
            curveColorView.setShowTime(false);
        }

    }

    /**
     * 隐藏分时价格文字视图及其分隔线
     */
    public void hideCurveColorView() {
        // Hides the divider, the curve text container and the curve text view, skipping any id
        // that is not in this layout.
        View dian3 = findViewById(com.evtanix.ifind.android.R.id.divive_last);
        View curveColorViewLayout = findViewById(com.evtanix.ifind.android.R.id.curveColorView_layout);
        if (dian3 != null) {
            dian3.setVisibility(View.GONE);
        }
        if (curveColorViewLayout != null) {
            curveColorViewLayout.setVisibility(View.GONE);
        }
        View fenshiTextView = findViewById(com.evtanix.ifind.android.R.id.fenshi_text_view);
        if (fenshiTextView != null) {
            fenshiTextView.setVisibility(View.GONE);
        }
    }

    public CurveColorView getCurveTextView() {
        return curveColorView;
    }

    public void setCurveSurfaceView(@Nullable CurveSurfaceView curveSurfaceView) {
        // Gives the curve's fenshi unit a reference to the headline view; a null surface or unit
        // leaves the headline unlinked.
        if (curveSurfaceView != null) {
            CurveUnit fenshiUnit = curveSurfaceView.getFenshiUnit();
            if (fenshiUnit != null) {
                fenshiUnit.setFenShiHeadLineView(headLineView);
            }
        }
    }

    public void setDanmakuHqUpdater(DanmakuHQDataUpdater updater) {
        danmakuUpdater = updater;
    }

    public void setStockNameListener(IStockNameListener mStockNameListener) {
        stockNameListener = mStockNameListener;
    }

    public EQBasicStockInfo getmStockInfo() {
        return stockInfo;
    }

    public String getWeiXinData() {
        // Returns null before inflation has bound the headline view.
        if (headLineView != null) {
            return headLineView.getWeiXinData();
        }
        return null;
    }


    public String getKCBPanhouCBASID() {
        // Returns the literal string "null", not a null reference, when there is no fixed-price
        // component.
        if (fixedPriceComponent == null) {
            return "null";
        }
        return fixedPriceComponent.getCBASID();
    }

    @Override
    public void notifyThemeChanged() {
        setTheme();
    }

    @Override
    public void onFinishInflate() {
        // Binds child views by id. The headline is clickable only when the module is not enabled
        // for this context, and it gets an initial data object built from stockInfo (possibly
        // null) and the type taken from XML.
        super.onFinishInflate();
        rqqdLayout = (RQQDLayout) findViewById(com.evtanix.ifind.android.R.id.fenshi_head_rqqd);
        headLineView = (FenShiHeadLineView) findViewById(com.evtanix.ifind.android.R.id.fenshi_headline_view);
        if (!HexinUtils.isModuleEnabledFor(getContext())) {
            headLineView.setOnClickListener(this);
        }
        FenShiHeadLineData data = new FenShiHeadLineData(stockInfo, componentType);
        headLineView.setFenShiHeadLineData(data);
        relatedEtfView = (IndexRelatedEtfView) findViewById(com.evtanix.ifind.android.R.id.fenshi_related_etf);
        expressComponent = (FenShiExpressComponent) findViewById(com.evtanix.ifind.android.R.id.fenshi_headline_express);

        usPanInfoView = (UsFenShiStockPanInfoView) findViewById(com.evtanix.ifind.android.R.id.us_fenshi_panInfo);
        if (usPanInfoView != null && !HexinUtils.isModuleEnabled()) {
            usPanInfoView.setmUsChangeHeadlineHeightListener(this);
        }
        curveColorView = (CurveColorView) findViewById(com.evtanix.ifind.android.R.id.fenshi_text_view);
        if (curveColorView != null && HexinUtils.isModuleEnabled()) {
            curveColorView.setVisibility(GONE);
        }

        kzzLinkageView = (StockLinkageView) findViewById(com.evtanix.ifind.android.R.id.fenshi_head_kzz);
        ahLinkageView = (StockLinkageView) findViewById(com.evtanix.ifind.android.R.id.fenshi_head_ah);
        usHkLinkageView = (UsHkStockLinkageView) findViewById(com.evtanix.ifind.android.R.id.fenshi_head_ushk_linkage_view);
        wlnxLinkageView = (StockLinkageView) findViewById(com.evtanix.ifind.android.R.id.fenshi_head_wlnx_zg);
        hkEtfLinkageView = (HKIndexRelateETFLinkageView) findViewById(com.evtanix.ifind.android.R.id.fenshi_head_hk_etf_track_index);

        feederFundView =  (StockLinkageEtfFeederFundView) findViewById(com.evtanix.ifind.android.R.id.fenshi_head_etf_feeder_fund);
        trackIndexView =  (StockLinkageEtfTrackIndexView) findViewById(com.evtanix.ifind.android.R.id.fenshi_head_etf_track_index);
        // The track-index view starts hidden; onForeground re-binds it later.
        if (trackIndexView != null) {
            trackIndexView.setVisibility(GONE);
        }

        fixedPriceComponent = (FixedPriceIndicatorComponent) findViewById(com.evtanix.ifind.android.R.id.fenshi_headline_fixedprice_deal);

        ThemeManager.removeThemeChangeListener(this);
        quickSettingButton = (ImageView) findViewById(com.evtanix.ifind.android.R.id.quick_setting);
    }

    /**
     * 不带默认值的读入
     *
     * @param context 上下文
     * @param attrs   布局属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Both types are set only when attribute index 0 is present; otherwise they stay 0. The
        // TypedArray is recycled as its contract requires.
        TypedArray array = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.PanKouHangQing);
        if (array.hasValue(0)) {
            defaultComponentType = array.getInteger(0, 53);
            componentType = defaultComponentType;
        }
        array.recycle();
    }

    /**
     * Applies the theme to each child that is present; the express component is skipped when the
     * module flag is on.
     */
    public void setTheme() {
        if (kzzLinkageView != null) {
            kzzLinkageView.initTheme();
        }
        if (usPanInfoView != null) {
            usPanInfoView.initTheme();
        }
        if (relatedEtfView != null) {
            relatedEtfView.initTheme();
        }
        if (expressComponent != null && !HexinUtils.isModuleEnabled()) {
            expressComponent.initTheme();
        }

        if (ahLinkageView != null) {
            ahLinkageView.initTheme();
        }

        if (usHkLinkageView != null) {
            usHkLinkageView.initTheme();
        }

        if (wlnxLinkageView != null) {
            wlnxLinkageView.initTheme();
        }

        if (hkEtfLinkageView != null) {
            hkEtfLinkageView.initTheme();
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.initTheme();
        }
        if (rqqdLayout != null) {
            rqqdLayout.initTheme();
        }
    }

    /**
     * 在弹出框初期化时候，如果未创建或者行情类型不一致时，重新创建
     */
    private void initPopupWindow() {
        // The view tree is rebuilt when the popup or pankou is missing or when the new stock's
        // market type differs from the built one. A stock whose market id is not valid never
        // matches, so it always rebuilds.
        boolean needReCreateView = popupWindow == null || panKouComponent == null ||
                !isSameHqType(stockInfo);
        //初始化
        if (needReCreateView) {
            PankouPopViewFactory pankouPopViewFactory = new PankouPopViewFactory(stockInfo, true, MiddlewareProxy.getCurrentActivity());
            View root = pankouPopViewFactory.createPankouView();
            // A tap on the root area, outside the clickable pankou component, closes the popup.
            root.setOnClickListener(view -> dismissPopupOnClick(view));
            //在弹出框页面中设置显示的数据源
            panKouComponent = (PanKouHangQingComponent) root.findViewById(com.evtanix.ifind.android.R.id.fenshi_head_pankou);
            panKouComponent.setClickable(true);
            infoTableView = (HangQingInfoTableView) panKouComponent.findViewById(com.evtanix.ifind.android.R.id.fenshi_hangqing_detail_layout);
            // For the HSA table, "read more" also closes the popup; onRemove clears this listener.
            if (infoTableView instanceof HangQingInfoTableViewHSA) {
                ((HangQingInfoTableViewHSA) infoTableView).setReadMoreClickListener(this::onReadMoreClick);
            }
            //绑定后，进行笔记请求
            if (StockLogCommonUtil.isStockLogEnabled()) {
                // The note is refreshed whether the view was rebuilt or reused, as long as stock
                // logs are enabled.
                refreshNoteView();
            }
            //创建popupwindow并设置大小与背景
            popupWindow = new PopupWindow(root);

            // The height is fixed at creation from the room available at that moment; a reused
            // popup keeps this height.
            popupWindow.setHeight(getPopWindowShouldDrawHeight());
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹出框可获取焦点
            popupWindow.setFocusable(true);
            // Focusable, touchable outside and a transparent background together let a touch
            // outside the popup dismiss it, which ends in onDismiss.
            popupWindow.setOutsideTouchable(true);
            ColorDrawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(backgroundDrawable);
            //设置本页面OnDismissListener
            popupWindow.setOnDismissListener(this);
            popupWindow.setAnimationStyle(com.fennevex.R.style.popwin_anim_fade);

        } else {
            if (StockLogCommonUtil.isStockLogEnabled()) {
                refreshNoteView();
            }

        }
    }

    /**
     * Assumes the popup is still set, because this listener belongs to content that only exists
     * while popupWindow is set.
     */
    private void dismissPopupOnClick(View view) {
        popupWindow.dismiss();
    }

    /**
     * Closes the popup only if it is showing, so a late read-more click does nothing.
     */
    private void onReadMoreClick() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示DSTX
     *
     * @param show 是否显示
     */
    @Override
    public void showDSTX(boolean show) {
        // Decides with the bid-support checks and reuses the last width stored, which
        // showBidNameView ignores while it is still -1.
        if (!BidUtil.isSupportBid(stockInfo) && !HKBidUtil.isMarketSupportBid(stockInfo)) {
            closeBidNameView();
        } else {
            showBidNameView(bidNameWidth);
        }
    }

    private boolean isRefreshTime() {
        // Three checks in turn: today must be a trade day; server and device clocks must agree
        // within 5000 ms, otherwise the gap is logged; and server time must be before 15:02:01 of
        // the same day. For example, 14:00 passes, while exactly 15:02:01.000 or a 6000 ms gap
        // fails.
        boolean isTradeDay = TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true);
        if (!isTradeDay) {
            HXLog.fenshiLogger().i(TAG, "today is not trade day, don't need timer ");
            return false;
        }
        if (Math.abs(DateUtil.getServiceMillis() - System.currentTimeMillis()) > MAX_SERVER_TIME_DIFF_MS) {
            ElkLogUploadManager.uploadLog(ELK_TIME_DIFF_LOG_KEY,
                    "the server time differs greatly from the system time, difference value is : "
                            + Math.abs(DateUtil.getServiceMillis() - System.currentTimeMillis()) + " ms ");
            return false;
        }
        long serviceTime = DateUtil.getServiceMillis();
        // 早于 15:02:01
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(serviceTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        calendar.set(year, month, day, 15, 2, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        long end = calendar.getTimeInMillis();
        return serviceTime < end;
    }

    private boolean isSpecialMarket(String marketId) {
        // Empty values and the placeholder "--" never match.
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        for (String id : SPECIAL_MARKET_IDS) {
            if (TextUtils.equals(id, marketId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels the task, then cancels and purges the timer, and nulls both. Once both are null,
     * further calls do nothing, and the next start creates fresh objects.
     */
    private void cancelRefreshTimer() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    private void startRefreshTimer() {
        // Fires at once and then every 1000 ms on the Timer's own thread, passing the current time
        // and whether it falls inside an isTradingTime window. For example, 9:15 passes true and
        // 10:00 passes false.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                headLineView.setShowCountTime(currentTimeMillis, isTradingTime(currentTimeMillis));
            }
        };
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    private boolean isSameHqType(EQBasicStockInfo newStockInfo) {
        // Stocks with no valid market id never match. Otherwise the popup's current market type is
        // compared with UnitiveCurveUtils.getMarketType for the new stock; initPopupWindow calls
        // this only after checking that panKouComponent is not null.
        if (newStockInfo == null || !newStockInfo.isMarketIdValiable() ||
                !StockMarketUtils.isValidMarket(newStockInfo.mMarket)) {
            return false;
        }
        return panKouComponent.getCurrentHQType() == UnitiveCurveUtils.getMarketType(newStockInfo);
    }
}
