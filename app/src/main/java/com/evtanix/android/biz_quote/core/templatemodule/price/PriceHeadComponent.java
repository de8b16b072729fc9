/*
 * Shows the price head above a quote chart and switches among three head views (time line, K-line,
 * zone statistics) according to hangqingType and the zone-statistics switch, keeping anchorView on
 * whichever one is visible. parseRuntimeParam sets the stock and its hqType, and request or
 * doPreRequest builds a text request from them. receive takes each table reply, redraws the
 * time-line and K-line heads, and republishes price, flag and name data to other listeners. Cursor
 * data arrives through two bus observers that are registered only between onForeground and
 * onBackground, while K-line and zone-statistics data are pushed in by public update methods that
 * ignore data for another stock code. Tapping a head opens a detail popup dropped below the
 * visible view, or a price-adjustment dialog, and on a trade day a one-second timer feeds a clock
 * to the time-line head.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.KlineSingleData;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatNotifyType;
import com.evtanix.android.biz_quote.charts.curve.zonestat.dialog.PriceAdjustmentDialog;
import com.evtanix.android.biz_quote.charts.curve.zonestat.headdata.ZoneStatHeadDataFactory;
import com.evtanix.android.biz_quote.charts.curve.zonestat.view.ZoneStatHeadView;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.component.PanKouHangQingComponent;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.HangQingInfoTableViewHSA;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.StockTagView;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.KlineData;
import com.evtanix.android.biz_quote.core.templatemodule.price.generated.anno.EventsDefineAsFenshiCurveDataEvents;
import com.evtanix.android.biz_quote.core.templatemodule.price.generated.anno.EventsDefineAsHeadPriceEvents;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.base.ElkLogUploadManager;
import com.evtanix.android.component.hangqing.hkus.PankouPopViewFactory;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.StockTradeDataManager;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.android.weituo.stocklog.bean.StockLastNoteBean;
import com.evtanix.android.weituo.stocklog.client.LatestSingleStockLogClient;
import com.evtanix.android.weituo.stocklog.util.StockLogCommonUtil;
import com.evtanix.android.weituo.stocklog.util.StockLogNetUtil;
import com.evtanix.android.weituo.stocklog.util.StockNoteListRequestHelper;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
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
import com.evtanix.quotes.core.templatemodule.price.PriceHeadComponentHelper;
import com.evtanix.quotes.core.templatemodule.price.TimeLineTopViewHelper;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.zntg.ZntgUIController;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UIFrameworkConfig;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * desp: 头部view
 */
public class PriceHeadComponent extends LinearLayout implements Component, NetWorkClinet, UnitiveFrameidChangedListener,
        OnThemeChangeListener, View.OnClickListener, PopupWindow.OnDismissListener, PreRequestActuator {

    private static final String TAG = "PriceHeadComponent";

    private TimeLineTopView timeLineTopView;
    private KLineTopView kLineTopView;
    /**
     * View the detail popup drops down from; updateHeadVisibility points it at the visible head,
     * and getPopWindowShouldDrawHeight measures from its bottom edge. onFinishInflate sets it
     * through updateHeadVisibility, before any popup can be shown.
     */
    private View anchorView;
    /**
     * Detail table inside the popup, kept so onRemove can clear the read-more listener set in
     * ensurePankouPopup.
     */
    private HangQingInfoTableView hangQingInfoTableView;

    /**
     * Market type derived from the stock in parseRuntimeParam; it selects the request template in
     * getRequestText and the page id in getRequestPageId, and stays 0 until a stock arrives.
     */
    private int hqType;
    private EQBasicStockInfo stockInfo;
    /**
     * Last frame id passed to updateCurFrameid; -1 until that is called.
     */
    private int curUnitiveFrameid = -1;

    //default request stock flag type
    private String stockFlag = "moren";
    // 行情类型：0、2 显示分时头部，1 显示K线或区间统计头部
    private int hangqingType = 0;

    /**
     * True while the K-line head shows cursor values; handleKlineData then stores new reply data
     * without drawing it, so the cursor values stay on screen.
     */
    private boolean cursorDataShown = false;

    /**
     * True only between onForeground and onBackground; the cursor observer and
     * updateHeadVisibility change time-line cursor visibility only while it is set.
     */
    private boolean isForeground = false;
    /**
     * When true and hangqingType is 1, the zone-statistics head replaces the K-line head.
     */
    private boolean zoneStatSwitch = false;

    /**
     * Set from outside; while it is false sendHeadRequest sends nothing, though it still schedules
     * the first-data mark.
     */
    private boolean visible = true;
    private Fragment parentFragment;
    /**
     * Latest non-cursor K-line head data from a reply; applyKlineHead draws it again when the
     * cursor is hidden and no backward adjustment is on.
     */
    private PriceHeadLineDataNew klineHeadLineData;

    /**
     * Timer and task that drive the head clock; startCountTimer and cancelCountTimer create and
     * clear the two together, so both are null when no clock runs.
     */
    @Nullable
    private Timer countTimer;

    @Nullable
    private TimerTask countTimerTask;

    // 区间统计 Start
    @Nullable
    private ZoneStatHeadView zoneStatHeadView;
    // 区间统计文本Model
    @Nullable
    private CurveHeadTextModel zoneStatModel;
    // 区间统计开始数据
    @Nullable
    private ZoneStatHeadInfo zoneStatHeadInfo;
    // 区间统计K线数据
    @Nullable
    private KlineData zoneStatKlineData;
    // 区间统计K线数据
    @Nullable
    private KlineSingleData extraKlineData;
    // 点击提示去设置内容的dialog
    @Nullable
    private PriceAdjustmentDialog priceAdjustmentDialog;
    // 提示设置点击提示是否开启
    private boolean suggestPopEnabled = true;
    // 区间统计 End
    private boolean curveObserversRegistered = false;
    /**
     * Set by doPreRequest so the next request call does not send the same request again; request
     * and onBackground clear it.
     */
    private boolean alreadyPreTreatment = false;

    //笔记
    private View noteView;
    /**
     * Both note clients are created by loadStockNote and kept so onRemove can cancel any request
     * still pending.
     */
    private StockNoteListRequestHelper noteListRequestHelper;
    private LatestSingleStockLogClient latestNoteClient;
    /**
     * Latest note for the stock; onForeground clears it so each return to the foreground fetches
     * it again in loadStockNote.
     */
    private StockLastNoteBean lastNoteBean;

    /**
     * Component inside the popup view, reused while its market type still matches the stock;
     * released together with the popup.
     */
    private PanKouHangQingComponent pankouComponent;
    private PopupWindow pankouPopupWindow;
    /**
     * Text model for K-line head values, supplied through updateCurveHeadTextModel;
     * updateKlineData does nothing until it is set, and isQuanFuBackward reads its adjustment
     * status.
     */
    private CurveHeadTextModel curveHeadTextModel;
    /**
     * Optional holder of the current stock; names from replies are written back to it, and taps in
     * the K-line zone area post a cursor notice to it.
     */
    private ToolbarViewModel toolbarViewModel;

    public PriceHeadComponent(Context context) {
        super(context);
    }

    public PriceHeadComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onForeground() {
        if (stockInfo != null) {
            Log.verbose(TAG, "onForeground mStockCode is " + stockInfo.mStockCode);
            // The one-second clock runs only for a listed market type on a trade day before the
            // close; otherwise the time-line head gets the current time once with the session flag
            // false.
            if (timeLineTopView != null && isQuoteTypeSupported(stockInfo.mMarket) && shouldStartCountTimer()) {
                startCountTimer();
            } else if (timeLineTopView != null) {
                timeLineTopView.setShowCountTime(System.currentTimeMillis(), false);
            }
        }
        isForeground = true;
        // Clearing the cached note makes the next loadStockNote fetch the latest note from the
        // network.
        lastNoteBean = null;
        CommonThemeManager.addThemeChangeListener(this);
        setTheme();
        // Registration is guarded by a flag, so repeated onForeground calls add each observer
        // once.
        registerCurveObservers();
        // Refreshing visibility here is behind a configuration switch; without it visibility
        // changes only through hangqingType, the zone switch, pre-requests and inflation.
        if (QuoteConfigure.getInstance().isHeadVisibilityRefreshEnabled()) {
            updateHeadVisibility();
        }
    }

    /**
     * Marks the time-line head as having data and asks it to redraw; sendHeadRequest posts this 60
     * ms after every attempt, whether or not a request went out or a reply came back.
     */
    private void markFirstDataReceived() {
        timeLineTopView.setReceiveFirstData(true);
        timeLineTopView.postDraw();
    }

    /**
     * Replaces the toolbar stock with a renamed copy when the reply's first code and market id
     * match the current stock and the name passes HexinUtils.isValidStockName; it runs later
     * through scheduleStockNameUpdate.
     */
    private void updateStockNameFromTable(StuffTableStruct temp) {
        if (toolbarViewModel == null) {
            return;
        }
        // Columns are read by numeric id; a null or empty result for any of the three ends the
        // update with no change.
        String[] codes = temp.getData(4);
        String[] names = temp.getData(55);
        String[] marketIds = temp.getData(34338);
        if (!hasData(codes) || !hasData(names) || !hasData(marketIds)) {
            return;
        }
        String code = codes[0];
        String marketId = marketIds[0];
        String name = names[0];
        Stock currentStock = toolbarViewModel.getCurrentStock();
        if (currentStock != null && TextUtils.equals(code, currentStock.getCode())
                && TextUtils.equals(marketId, currentStock.getMarketId())
                && HexinUtils.isValidStockName(name)) {
            Stock newStock = currentStock.withName(name);
            toolbarViewModel.onStockChanged(newStock);
        }
    }

    /**
     * Publishes the first value of four reply columns, each turned into an empty string when
     * missing, as a HeadPriceInfo on the head price bus event; the price-limit manager receives
     * the same last value only when a stock is set.
     */
    private void notifyHeadPriceInfo(StuffTableStruct temp) {
        String lastValue = firstOrEmpty(temp.getData(10));
        String changePercent = firstOrEmpty(temp.getData(34315));
        String upLimit = firstOrEmpty(temp.getData(69));
        String downLimit = firstOrEmpty(temp.getData(70));
        String stockCode = stockInfo != null ? stockInfo.mStockCode : null;
        if (stockInfo != null) {
            PriceLimitManager.INSTANCE.onNowPriceUpdated(stockCode, lastValue);
        }
        HeadPriceInfo headPriceInfo = new HeadPriceInfo(lastValue, changePercent, upLimit, downLimit);
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsHeadPriceEvents.class).getHeadPriceInfo()
                .post(headPriceInfo);
    }

    /**
     * Opens the detail popup only for supported, non-special markets and only when it is not
     * already showing, then sends two tracking events; the extra target id uses the tag name from
     * updateStockFlags, which starts as "moren".
     */
    private void showDetailPopup() {
        if (isPankouEnabled()) {
            if (pankouPopupWindow == null || !pankouPopupWindow.isShowing()) {
                showPankouPopup();
                HexinCBASUtil.setExtraTargId("remark_" + stockFlag);
                HexinCBASUtil.sendOperateCbasWithPage(1, "fenshi.head", stockInfo, false);
                new NewCBASBuilder().addParam("secCode", stockInfo.mHexinCode)
                        .addParam("marketId", stockInfo.mMarket).addParam("stock", stockInfo.mStockCode)
                        .addParam("itemName", stockInfo.mStockName)
                        .send("fenShi_timeshareBook_viewDetail", Action.CLICK, false);
            }
        }
    }

    /**
     * Taps inside the K-line head's zone area post a cursor notice to the toolbar model instead of
     * opening the popup; all other taps open it.
     */
    private void onKLineHeadlineClick() {
        //判断点击位置是否在区间统计内
        if (kLineTopView.isTouchInZoneStat()) {
            toolbarViewModel.setZoneStatNotify(ZoneStatNotifyType.ZONE_STAT_NOTIFY_CURSOR);
            HexinCBASUtil.sendOperateCbas(1,
                    "guangbiao.tongji", stockInfo);
        } else {
            showDetailPopup();
        }
    }

    /**
     * Once the zone value reads "--" the suggestion pop is shown and suggestPopEnabled is turned
     * off, so it appears at most once for this component.
     */
    private void checkSuggestPop() {
        if (zoneStatModel.getZoneStatValue().equals("--")) {
            suggestPopEnabled = false;
            zoneStatHeadView.notifyShowSuggestPop();
        }
    }

    /**
     * The re-adjustment area of the zone head opens the price-adjustment dialog; taps anywhere
     * else open the detail popup.
     */
    private void onZoneStatHeadClick() {
        if (zoneStatHeadView.isTouchInRehabilitaArea()) {
            showPriceAdjustmentDialog();
        } else {
            showDetailPopup();
        }
    }

    /**
     * Builds K-line head data from the reply; when it parses and no backward adjustment is on, it
     * is saved in klineHeadLineData and drawn unless cursor values are showing. Under backward
     * adjustment the reply is ignored here, and applyKlineHead draws curve-derived data instead.
     */
    private void handleKlineData(StuffTableStruct temp) {
        PriceHeadLineDataNew klineTempData = new PriceHeadLineDataNew(stockInfo, hqType);
        if (klineTempData.updateFromStruct(temp) && !isQuanFuBackward()) {
            Log.info(TAG, "receive kline data and draw");
            klineHeadLineData = new PriceHeadLineDataNew();
            klineHeadLineData.copyFrom(klineTempData);
            if (!cursorDataShown) {
                kLineTopView.setFenShiHeadLineData(klineTempData);
            }
        }
    }

    /**
     * Removes both forever-observers; the flag makes a second call do nothing and lets
     * registerCurveObservers add them again later.
     */
    private void unregisterCurveObservers() {
        if (curveObserversRegistered) {
            BusAnno.Companion busAnno = BusAnno.Companion;
            busAnno.getInstance().createEventProxy(EventsDefineAsFenshiCurveDataEvents.class).getFenshiCurveFlag()
                    .removeObserver(cursorVisibleObserver);
            busAnno.getInstance().createEventProxy(EventsDefineAsFenshiCurveDataEvents.class).getFenshiCurveData()
                    .removeObserver(fenshiDataObserver);
            curveObserversRegistered = false;
        }
    }

    /**
     * 处理 stockFlag 事件
     *
     * @param temp            消息体
     * @param isdataRight     是否取到正确数据
     */
    private void updateStockFlags(StuffTableStruct temp, boolean isdataRight) {
        final String[] stockFlagData = temp.getData(34393);
        // A missing or empty flag column leaves stockFlag at its previous value.
        if (stockFlagData != null && stockFlagData.length > 0) {
            String stocksFlag = stockFlagData[0];

            // The raw flags are stored only for a reply that parsed and a stock passing
            // StockMarketUtils.isStockNotBlankMarketT0; the tag name is updated either way.
            if (isdataRight && StockMarketUtils.isStockNotBlankMarketT0(stockInfo)) {
                saveStockFlag(stockInfo, stocksFlag);
            }

            stockFlag = StockTagView.Companion.flagsToTagName(stocksFlag);
        }
    }

    /**
     * Stores the raw flags under the stock code through RuntimeDataManager.setPeriodRange; returns
     * without storing when the stock, the flags or the manager is null.
     */
    private void saveStockFlag(EQBasicStockInfo eqBasicStockInfo, String stockFlag) {
        if (eqBasicStockInfo == null || stockFlag == null) {
            return;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager == null) {
            return;
        }
        runtimeDataManager.setPeriodRange(eqBasicStockInfo.mStockCode, stockFlag);
    }

    private void sendHeadRequest() {
        String requestText = getRequestText();
        Log.verbose(TAG, "head sendHeadRequest requestText is " + requestText);
        //根据可见性请求数据，切换后台时，不需要请求数据
        if (!TextUtils.isEmpty(requestText) && visible
                && !new HqRequestInterceptController().interceptIdxNrtHead(stockInfo, this)) {
            // A request goes out only when there is request text, the component is visible and the
            // interceptor does not claim the stock; the same text is both queued and sent at once
            // through a real-time builder, each with this component as client.
            RequestEmitter.getDefaultRequestManager().enqueueRequest(getFrameid(), getRequestPageId(),
                    QueueManagement.getInstanceId(this), requestText);
            RequestEmitter.createRealtimeBuilder()
                    .setTargetWithClient(getFrameid(), getRequestPageId(), this, requestText).sendNow();
        }
        // 稍后标记已收到首包数据并重绘
        GlobalHandler.postDelayed(() -> markFirstDataReceived(), 60L);
    }

    /**
     * Every branch first switches off K-line cursor data and, in the foreground, the time-line
     * cursor, so no head keeps showing cursor values after a switch; then exactly one head is made
     * visible and anchorView follows it. For example hangqingType 1 with zoneStatSwitch true shows
     * only the zone head. An unknown type changes nothing and keeps the previous anchor.
     */
    private void updateHeadVisibility() {
        switch (hangqingType) {
            case 0:
            case 2:
                if (isForeground) {
                    timeLineTopView.setCursorVisible(false);
                }
                kLineTopView.setShowCursorData(false);
                kLineTopView.setVisibility(View.GONE);
                zoneStatHeadView.setVisibility(View.GONE);
                timeLineTopView.setVisibility(View.VISIBLE);
                anchorView = timeLineTopView;
                break;
            case 1:
                if (zoneStatSwitch) {

                    if (isForeground) {
                        timeLineTopView.setCursorVisible(false);
                    }
                    kLineTopView.setShowCursorData(false);
                    timeLineTopView.setVisibility(View.GONE);
                    kLineTopView.setVisibility(View.GONE);
                    zoneStatHeadView.setVisibility(View.VISIBLE);
                    anchorView = zoneStatHeadView;
                } else {
                    if (isForeground) {
                        timeLineTopView.setCursorVisible(false);
                    }
                    kLineTopView.setShowCursorData(false);
                    timeLineTopView.setVisibility(View.GONE);
                    zoneStatHeadView.setVisibility(View.GONE);
                    kLineTopView.setVisibility(View.VISIBLE);
                    anchorView = kLineTopView;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses what the K-line head draws: cursor values while the cursor shows, the curve-derived
     * values under backward adjustment, otherwise the saved reply data. When volume is flagged
     * invalid the passed data is reset first, whichever branch follows, and cursorDataShown is
     * updated so handleKlineData knows whether to draw.
     */
    private void applyKlineHead(KlineData klineTechData, PriceHeadLineDataNew curveFenshiHeadLineData) {
        if (klineTechData.mIsSmHqVolumeInvalid) {
            curveFenshiHeadLineData.resetValues();
        }
        cursorDataShown = klineTechData.isShowCursorData();
        if (klineTechData.isShowCursorData()) { // 如果显示cursor数据时画图
            Log.info(TAG, "cursor visible set data ");
            kLineTopView.setCursorFenShiHeadLineData(curveFenshiHeadLineData);
        } else if (isQuanFuBackward()) { // 如果是前后复权则画图
            Log.info(TAG, "is quan fu backward set data");
            kLineTopView.setFenShiHeadLineData(curveFenshiHeadLineData);
        } else { //未触发cursor数据，且k标线数据为不复权（默认值）
            Log.verbose(TAG, "quan state change set temp data");
            if (klineHeadLineData != null) {
                kLineTopView.setFenShiHeadLineData(klineHeadLineData);
            }
        }
        kLineTopView.setShowCursorData(klineTechData.isShowCursorData());
    }

    /**
     * True when now falls in one of three windows of the same day in the device time zone: 9:10:00
     * to 9:32:01, 12:57:00 to 13:02:01 and 14:55:00 to 15:02:01, each start included and end
     * excluded. For example 9:32:00.999 gives true and 9:32:01.000 gives false.
     */
    private boolean isInTradingSession(long now) {
        Calendar sessionCalendar = Calendar.getInstance();
        sessionCalendar.setTimeInMillis(now);
        int year = sessionCalendar.get(Calendar.YEAR);
        int month = sessionCalendar.get(Calendar.MONTH);
        int day = sessionCalendar.get(Calendar.DAY_OF_MONTH);

        sessionCalendar.set(year, month, day, 9, 10, 0);
        // The six-field set keeps the millisecond field taken from now, so it is zeroed after each
        // set to make every boundary exact.
        sessionCalendar.set(Calendar.MILLISECOND, 0);
        long sessionStartEarly = sessionCalendar.getTimeInMillis();

        sessionCalendar.set(year, month, day, 9, 32, 1);
        sessionCalendar.set(Calendar.MILLISECOND, 0);
        long sessionEndEarly = sessionCalendar.getTimeInMillis();

        sessionCalendar.set(year, month, day, 12, 57, 0);
        sessionCalendar.set(Calendar.MILLISECOND, 0);
        long sessionMiddleStart = sessionCalendar.getTimeInMillis();

        sessionCalendar.set(year, month, day, 13, 2, 1);
        sessionCalendar.set(Calendar.MILLISECOND, 0);
        long sessionMiddleEnd = sessionCalendar.getTimeInMillis();

        sessionCalendar.set(year, month, day, 14, 55, 0);
        sessionCalendar.set(Calendar.MILLISECOND, 0);
        long sessionLastStart = sessionCalendar.getTimeInMillis();

        sessionCalendar.set(year, month, day, 15, 2, 1);
        sessionCalendar.set(Calendar.MILLISECOND, 0);
        long sessionLastEnd = sessionCalendar.getTimeInMillis();

        boolean inFirst = now >= sessionStartEarly && now < sessionEndEarly;
        boolean inSecond = now >= sessionMiddleStart && now < sessionMiddleEnd;
        boolean inThird = now >= sessionLastStart && now < sessionLastEnd;

        return inFirst || inSecond || inThird;
    }

    /**
     * The dialog is created once and reused; the stock is set before every show so it follows
     * stock changes.
     */
    private void showPriceAdjustmentDialog() {
        if (priceAdjustmentDialog == null) {
            priceAdjustmentDialog = new PriceAdjustmentDialog(getContext());
        }
        priceAdjustmentDialog.setStockInfo(stockInfo);
        priceAdjustmentDialog.show();
    }

    /**
     * Prepares the popup, points its component at the current stock and starts its requests, then
     * shows it below anchorView.
     */
    private void showPankouPopup() {
        if (stockInfo == null) {
            return;
        }
        ensurePankouPopup();
        if (pankouComponent == null || pankouPopupWindow == null) {
            return;
        }
        pankouComponent.setmStockInfo(stockInfo);
        pankouComponent.onForeground();
        pankouComponent.requestSelf();
        ZntgUIController.getInstance().reset();
        View contentView = pankouPopupWindow.getContentView();
        // Measured unconstrained to learn the full content height before comparing it with the
        // space below the anchor.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentHeight = contentView.getMeasuredHeight();
        if (pankouPopupWindow.isShowing()) {
            pankouPopupWindow.dismiss();
        }
        // Taller content is wrapped in a ScrollView whose height is the available space less the
        // tab_bar_new dimension; for example 2000 px of content with 1500 px of space gets a
        // ScrollView of 1500 px minus that dimension.
        if (contentHeight > getPopWindowShouldDrawHeight()) {
            ScrollView realView = new ScrollView(getContext());
            realView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getPopWindowShouldDrawHeight() - DimensHelper.Companion.getDimensionPixelSize(R.dimen.tab_bar_new)));
            realView.addView(contentView);
            pankouPopupWindow.setContentView(realView);
            pankouPopupWindow.update();
        }
        pankouPopupWindow.showAsDropDown(anchorView);
    }

    /***
     * 为区间数据的各View提供数据
     */
    private void updateZoneStatHeadData() {
        // Asks ZoneStatHeadDataFactory for the zone head layout data of the stock's market, using
        // an empty market id when no stock is set.
        if (zoneStatHeadView == null) {
            return;
        }
        ZoneStatHeadDataFactory zoneStatHeadDataFactory = new ZoneStatHeadDataFactory();
        String marketId = stockInfo == null ? "" : stockInfo.mMarket;
        zoneStatHeadView.setHeadViewData(zoneStatHeadDataFactory.create(marketId));
    }

    /**
     * 检测现价更新股名
     */
    private void scheduleStockNameUpdate(StuffTableStruct temp) {
        // The name check is posted through GlobalHandler and runs after receive returns, not
        // inside it.
        GlobalHandler.post(() -> updateStockNameFromTable(temp));
    }

    /**
     * 刷新区间统计相关视图
     */
    private void refreshZoneStatViews() {
        // Applies the start data to the main K-line data and then to the extra data, passing false
        // and true as the last argument, each only when its stock code matches; the view is
        // redrawn once if either was applied. Without start data nothing is drawn, which is the
        // state right after updateZoneStatSwitch(false).
        boolean refresh = false;
        if (zoneStatModel != null
                && zoneStatKlineData != null
                && zoneStatHeadInfo != null
                && stockInfo.mStockCode.equals(zoneStatHeadInfo.stockCode)) {
            refresh = true;
            zoneStatModel.updateZoneStats(zoneStatHeadInfo, zoneStatKlineData.curveObj, false);
        }
        if (zoneStatModel != null
                && extraKlineData != null
                && zoneStatHeadInfo != null
                && stockInfo.mStockCode.equals(extraKlineData.stockCode)) {
            refresh = true;
            zoneStatModel.updateZoneStats(zoneStatHeadInfo, extraKlineData.curveObj, true);
        }
        if (refresh) {
            zoneStatHeadView.setHeadTextModel(zoneStatModel);
            zoneStatHeadView.invalidate();
            if (suggestPopEnabled)
                checkSuggestPop();
        }
    }

    private void showStockNote() {
        // An empty log id stops here; otherwise the note view goes to index 1 when the popup
        // component already has children, placing it after the first child, or to index 0 when it
        // is empty.
        if (TextUtils.isEmpty(lastNoteBean.getLogId())) {
            HXLog.myNoteLogger().i(TAG, "note id is null");
            return;
        }
        noteView = StockLogCommonUtil.createNoteView(getContext(), lastNoteBean, stockInfo);
        if (noteView != null && pankouComponent != null) {
            int index = pankouComponent.getChildCount() > 0 ? 1 : 0;
            pankouComponent.addView(noteView, index);
        }
    }

    private int getFrameid() {
        // Id of the current page, used as the frame id for both request paths.
        return AppProvider.INSTANCE.getCurrentPageIdOpt(getContext());
    }

    /**
     * Space in pixels from the bottom of anchorView down to the top of the tab widget, or to the
     * screen bottom when there is no tab widget or it is not below the anchor. Example: anchor at
     * y 200 with height 100 and tab widget at y 1800 gives 1500; with the tab widget at y 250 the
     * difference is negative, so screen height minus 300 is used.
     */
    private int getPopWindowShouldDrawHeight() {
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        int fenshiHeadlineViewBottom = position[1] + anchorView.getHeight();
        LinearLayout tabWidget = MiddlewareProxy.getActivityTabWidget();
        if (tabWidget != null) {
            // position is reused for the tab widget, and only its y value is read.
            tabWidget.getLocationOnScreen(position);
            Log.info(TAG, "tabWidgetRect.bottom = " + position[1] + ",fenShiHeadLineViewRect.bottom"
                    + fenshiHeadlineViewBottom);
            int tabBottom = position[1];
            int height = tabBottom - fenshiHeadlineViewBottom;
            if (height > 0) {
                return height;
            }
        }
        int screenHeight = UIFrameworkConfig.getScreenHeight(HexinApplication.getApplication());
        return screenHeight - fenshiHeadlineViewBottom;
    }

    private int getRequestPageId() {
        // Request page id mapped from hqType by PriceHeadComponentHelper.
        return PriceHeadComponentHelper.getIdByHqType(hqType);
    }

    /**
     * 拼接头部行情请求参数
     */
    private String getRequestText() {
        // Builds CRLF-separated key=value lines from the stock; without a stock code the text is
        // empty and sendHeadRequest sends nothing. For hqType 33, code X and market M the text is
        // CRLF stockcode=X CRLF templates=B CRLF marketid=M.
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return "";
        }
        String stockcode = stockInfo.mStockCode;
        String marketCode = stockInfo.mMarket;
        String hexinCode = stockInfo.mHexinCode;
        // For markets that need it, the market code sent is replaced by the value StockInfoManager
        // resolves from the stock code.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.needShortMarketId(marketCode)) {
            marketCode = StockInfoManager.getInstance().resolveStockCodeByName(null, stockcode);
        }
        switch (hqType) {
            case 32: /* fall through */
            case 55:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=A\r\nmarketid=" + marketCode;
            case 33:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=B\r\nmarketid=" + marketCode;
            case 34:
                return "\r\nstockcode=" + stockcode + "\r\noptiontype=1\r\nmarketid=" + marketCode;
            case 69:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=D\r\nmarketid=" + marketCode;
            case 70:
                return "\r\nstockcode=" + stockcode + "\r\ntemplates=E\r\nmarketid=" + marketCode;
            case 56:
            case 57: { // 债券类请求需带 sessionkey
                // The session key is the second entry of the "sessionid" list in the module
                // result; a missing result or a list shorter than two leaves it empty, so [a, b]
                // gives b and [a] gives an empty key.
                String sessionKey = "";
                @SuppressWarnings("unchecked") Map<String, ArrayList<String>> result =
                        (Map<String, ArrayList<String>>) HxModuleManager.getInstance().getResult("ifind",
                                new ModuleEvent(4, "sessionid"));
                ArrayList<String> list = null;
                if (result != null && result.containsKey("sessionid")) {
                    list = result.get("sessionid");
                }
                if (list != null && list.size() > 1) {
                    sessionKey = list.get(1);
                }
                // Bond type one sends bondtype=1 without thscode; other bonds send bondtype=3 and
                // append the stock's mHexinCode as thscode.
                if (com.evtanix.ifind.tool.util.StockMarketUtils.isBondTypeOne(stockInfo)) {
                    return "\r\nstockcode=" + stockcode + "\r\nmarketid=" + marketCode + "\r\nbondtype=1\r\nbond=1\r\nsessionkey=" + sessionKey;
                }
                return "\r\nstockcode=" + stockcode + "\r\nmarketid=" + marketCode + "\r\nbondtype=3\r\nbond=1\r\nsessionkey=" + sessionKey + "\r\nthscode=" + hexinCode;
            }
            default:
                // Unlisted types use a generic form keyed marketcode rather than marketid, and add
                // it only when the stock reports a usable market id.
                StringBuilder builder = new StringBuilder();
                builder.append("\r\nstockcode=").append(stockInfo.mStockCode);
                if (stockInfo.isMarketIdValiable()) {
                    builder.append("\r\nmarketcode=").append(stockInfo.mMarket);
                }
                return builder.toString();
        }

    }

    private void loadStockNote() {
        // Removes any earlier note view first so the popup never holds two. If the stock has a
        // note, a note list load starts and then either a cached note with a log id is shown at
        // once or the latest note for the stock code is fetched and shown on response; a timeout
        // only logs.
        if (noteView != null && pankouComponent != null) {
            pankouComponent.removeView(noteView);
        }

        if (!StockLogCommonUtil.hasNote(getContext(), stockInfo)) {
            HXLog.myNoteLogger().i(TAG, "has not note");
            return;
        }

        noteListRequestHelper = new StockNoteListRequestHelper(null);
        noteListRequestHelper.loadNoteList();

        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            if (lastNoteBean == null || TextUtils.isEmpty(lastNoteBean.getLogId())) {
                latestNoteClient = new LatestSingleStockLogClient();
                latestNoteClient.setResponseListener(new LatestSingleStockLogClient.OnResponseListener() {
                    @Override
                    public void onResponse(@Nullable String response) {
                        lastNoteBean = StockLogNetUtil.INSTANCE.parseLastNoteBean(response);
                        HXLog.myNoteLogger().i(TAG, lastNoteBean.toString());
                        showStockNote();
                    }

                    @Override
                    public void onTimeOut() {
                        HXLog.myNoteLogger().i(TAG, "get note timeOut");
                    }
                }).withStockCode(stockInfo.mStockCode);
            } else {
                HXLog.myNoteLogger().i(TAG, lastNoteBean.toString());
                showStockNote();
            }

        } else {
            HXLog.myNoteLogger().i(TAG, "stockInfo is invalid");
        }
    }

    private void refreshHeadLineData() {
        // Resets each present head to empty data for the new stock and hqType and tells it whether
        // a detail popup exists, using the same rule as isPankouEnabled; it reads stockInfo, so it
        // runs only after parseRuntimeParam sets it.
        if (timeLineTopView != null) {
            PriceHeadLineDataNew fenShiTempData = new PriceHeadLineDataNew(stockInfo, hqType);
            timeLineTopView.setFenShiHeadLineData(fenShiTempData, false);
            timeLineTopView.setHasPankouPopWin(
                    UnitiveCurveUtils.isMarketSupported(stockInfo.mMarket) && !UnitiveCurveUtils.isSpecialMarketType(stockInfo));
        }
        if (kLineTopView != null) {
            PriceHeadLineDataNew klineTempData = new PriceHeadLineDataNew(stockInfo, hqType);
            kLineTopView.setFenShiHeadLineData(klineTempData);
            kLineTopView.setHasPankouPopWin(
                    UnitiveCurveUtils.isMarketSupported(stockInfo.mMarket) && !UnitiveCurveUtils.isSpecialMarketType(stockInfo));
        }
        if (zoneStatHeadView != null) {
            zoneStatHeadView.setHasPankouPopWin(
                    UnitiveCurveUtils.isMarketSupported(stockInfo.mMarket) && !UnitiveCurveUtils.isSpecialMarketType(stockInfo));
        }
    }

    /**
     * Cancels the task and the timer and drops both references; purge clears cancelled tasks from
     * the timer queue. With nothing running it does nothing.
     */
    private void cancelCountTimer() {
        if (countTimerTask != null) {
            countTimerTask.cancel();
            countTimerTask = null;
        }
        if (countTimer != null) {
            countTimer.cancel();
            countTimer.purge();
            countTimer = null;
        }
    }

    /**
     * Dismisses the popup, detaches its content and sends the component to the background,
     * dropping both so the next showPankouPopup builds them again.
     */
    private void releasePankouPopup() {
        if (pankouPopupWindow != null) {
            pankouPopupWindow.dismiss();
            pankouPopupWindow.setContentView(null);
            pankouPopupWindow = null;
        }
        if (pankouComponent != null) {
            pankouComponent.onBackground();
            pankouComponent = null;
        }
    }

    /**
     * 注册分时光标相关数据监听
     */
    private void registerCurveObservers() {
        // observeForever keeps each observer until removed, so unregisterCurveObservers in
        // onBackground is where they stop; the flag keeps each observer registered once.
        if (!curveObserversRegistered) {
            BusAnno.Companion busAnno = BusAnno.Companion;
            busAnno.getInstance().createEventProxy(EventsDefineAsFenshiCurveDataEvents.class).getFenshiCurveFlag()
                    .observeForever(cursorVisibleObserver);
            busAnno.getInstance().createEventProxy(EventsDefineAsFenshiCurveDataEvents.class).getFenshiCurveData()
                    .observeForever(fenshiDataObserver);
            curveObserversRegistered = true;
        }
    }

    private void ensurePankouPopup() {
        // Builds a new popup and component when either is missing or the component's market type
        // no longer matches the stock; otherwise keeps them and only reloads the note. The null
        // checks come first in the condition, so isPankouMatched, which reads pankouComponent,
        // runs only with a component present.
        if (pankouPopupWindow == null || pankouComponent == null || !isPankouMatched(stockInfo)) {
            PankouPopViewFactory pankouPopViewFactory = new PankouPopViewFactory(stockInfo, true,
                    MiddlewareProxy.getCurrentActivity());
            View pankouView = pankouPopViewFactory.createPankouView();
            pankouView.setOnClickListener(
                    v -> onPankouCloseClick(v));
            pankouComponent = pankouView.findViewById(com.evtanix.ifind.android.R.id.fenshi_head_pankou);
            pankouComponent.setClickable(true);
            hangQingInfoTableView = pankouComponent.findViewById(
                    com.evtanix.ifind.android.R.id.fenshi_hangqing_detail_layout);
            // Read-more on the HSA table closes the popup; onRemove clears this listener.
            if (hangQingInfoTableView instanceof HangQingInfoTableViewHSA) {
                ((HangQingInfoTableViewHSA) hangQingInfoTableView).setReadMoreClickListener(
                        () -> dismissPopup());
            }
            if (StockLogCommonUtil.isStockLogEnabled()) {
                loadStockNote();
            }
            pankouPopupWindow = new PopupWindow(pankouView);
            // Height is fixed at creation from the space below anchorView; the popup is focusable
            // and outside-touchable with a transparent background, so a tap outside closes it and
            // calls onDismiss here.
            pankouPopupWindow.setHeight(getPopWindowShouldDrawHeight());
            pankouPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pankouPopupWindow.setFocusable(true);
            pankouPopupWindow.setOutsideTouchable(true);
            pankouPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            pankouPopupWindow.setOnDismissListener(this);
            pankouPopupWindow.setAnimationStyle(com.fennevex.R.style.popwin_anim_fade);
        } else if (StockLogCommonUtil.isStockLogEnabled()) {
            loadStockNote();
        }
    }

    private void startCountTimer() {
        // Any running clock is cancelled first, so at most one ticks. The task runs at once and
        // then every 1000 ms on the Timer's own thread, not the main thread, passing each tick's
        // time and whether it falls in a session window.
        cancelCountTimer();
        countTimerTask = new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                timeLineTopView.setShowCountTime(now, isInTradingSession(now));
            }
        };
        countTimer = new Timer();
        countTimer.schedule(countTimerTask, 0, 1000);
    }

    private void executeRequest() {
        // Sends only when a stock is set; request and doPreRequest both go through here.
        if (stockInfo != null) {
            HXLog.quoteLogger().d(TAG, "head executeRequest mStockInfo:{}", stockInfo);
            sendHeadRequest();
        }
    }

    private String firstOrEmpty(String[] dataArray) {
        // Returns the first entry, or an empty string for a null array, an empty array or an empty
        // first entry.
        if (dataArray != null && dataArray.length > 0 && !TextUtils.isEmpty(dataArray[0])) {
            return dataArray[0];
        }
        return "";
    }


    /**
     * 是否需要开启倒计时
     */
    private boolean shouldStartCountTimer() {

        // A non-trade day ends the check before any time comparison.
        if (!TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true)) {
            HXLog.logLogger().i(TAG, "today is not trade day, don't need timer ");
            return false;
        }
        //系统时间与服务器时间相差5s，就不开启倒计时，并且上传一条问题日志
        if (Math.abs(DateUtil.getServiceMillis() - System.currentTimeMillis()) > 5 * 1000) {
            ElkLogUploadManager.uploadLog("hqjianbaojia",
                    "the server time differs greatly from the system time, difference value is : " +
                            Math.abs(DateUtil.getServiceMillis() - System.currentTimeMillis()) + " ms ");
            return false;
        }

        // With the two clocks within 5000 ms, the clock is needed only while server time is before
        // 15:02:01 on its own day, the end of the last window in isInTradingSession; 15:02:00
        // gives true and 15:02:01 gives false.
        long now = DateUtil.getServiceMillis();
        Calendar sessionCalendar = Calendar.getInstance();
        sessionCalendar.setTimeInMillis(now);
        int year = sessionCalendar.get(Calendar.YEAR);
        int month = sessionCalendar.get(Calendar.MONTH);
        int day = sessionCalendar.get(Calendar.DAY_OF_MONTH);
        sessionCalendar.set(year, month, day, 15, 2, 1);
        sessionCalendar.set(Calendar.MILLISECOND, 0);
        long sessionLastEnd = sessionCalendar.getTimeInMillis();
        return now < sessionLastEnd;
    }

    private boolean hasData(String[] strings) {
        // Unlike firstOrEmpty, an empty first entry still counts as data.
        return strings != null && strings.length > 0;
    }

    /**
     * 对于不支持的行情类型，先不进行倒计时
     *
     * @param marketId 市场id
     * @return 是否支持
     */
    private boolean isQuoteTypeSupported(String marketId) {
        // Empty and "--" market ids are rejected before the scan; the scan needs an exact match
        // with an entry of QuoteHeadConstant.QUOTE_TYPE_CODES.
        if (TextUtils.isEmpty(marketId) || "--".equals(marketId)) {
            return false;
        }
        String[] list = QuoteHeadConstant.QUOTE_TYPE_CODES;
        for (String record : list) {
            if (TextUtils.equals(record, marketId)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPankouMatched(EQBasicStockInfo stockInfo) {
        // True only for a stock with a usable and valid market whose market type equals the
        // component's current type; it reads pankouComponent, so callers must have one.
        if (stockInfo == null || !stockInfo.isMarketIdValiable()) {
            return false;
        }

        boolean validMarket = StockMarketUtils.isValidMarket(stockInfo.mMarket);

        boolean result = false;
        if (validMarket) {
            result = pankouComponent.getCurrentHQType() == UnitiveCurveUtils.getMarketType(stockInfo);
        }

        return result;
    }

    /**
     *
     * @return 返回true 时点击头部弹出盘口信息弹窗
     */
    private boolean isPankouEnabled() {
        // The same rule decides setHasPankouPopWin on every head in refreshHeadLineData.
        return stockInfo != null && UnitiveCurveUtils.isMarketSupported(stockInfo.mMarket)
                && !UnitiveCurveUtils.isSpecialMarketType(stockInfo);
    }

    private void onPankouCloseClick(View v) {
        // A click on the popup's root view closes it.
        pankouPopupWindow.dismiss();
    }

    private void dismissPopup() {
        // Used by the read-more listener; does nothing when the popup is absent or hidden.
        if (pankouPopupWindow != null && pankouPopupWindow.isShowing()) {
            pankouPopupWindow.dismiss();
        }
    }

    /**
     * Updates the event's text model for the cursor position, then binds it to a new object filled
     * by copyFrom from the time-line head data and draws that as cursor data, rather than binding
     * to the head's own data object.
     */
    private Observer<FenshiData> fenshiDataObserver = new Observer<FenshiData>() {
        @Override
        public void onChanged(FenshiData fenshiData) {
            if (timeLineTopView != null) {
                fenshiData.curveHeadTextModel.updateHeadValues(fenshiData.pos, fenshiData.curveObj);
                PriceHeadLineDataNew tempLineData = timeLineTopView.getFenShiHeadLineData();
                PriceHeadLineDataNew temp = new PriceHeadLineDataNew();
                temp.copyFrom(tempLineData);
                temp.bindHeadText(fenshiData.curveHeadTextModel);
                timeLineTopView.setCursorFenShiHeadLineData(temp);
            }
        }
    };

    private Observer<Boolean> cursorVisibleObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean showCursor) {
            // Cursor visibility changes are applied only in the foreground.
            if (timeLineTopView != null && isForeground) {
                timeLineTopView.setCursorVisible(showCursor);
            }
        }
    };

    public void updateZoneStatDataModel(@Nullable CurveHeadTextModel zoneStatModel) {
        // Only stored here; refreshZoneStatViews uses it on the next zone data update.
        this.zoneStatModel = zoneStatModel;
    }

    /**
     * Only an EQBasicStockInfo value is taken, and other values leave everything unchanged. hqType
     * is derived before the heads are reset, because new head data and later requests depend on
     * it.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                Log.verbose(TAG, "head mStockInfo is " + stockInfo);
                hqType = UnitiveCurveUtils.getMarketType(stockInfo);
                refreshHeadLineData();
                kLineTopView.setStockInfo(stockInfo);
                updateZoneStatHeadData();
            }
        } else {
            Log.verbose(TAG, "head param is null");
        }
    }

    /**
     * Skips sending when doPreRequest already sent, and always clears the flag, so after
     * pre-request, request, request only the pre-request and the second request send.
     */
    @Override
    public void request() {
        if (!hasAlreadyPreTreatment()) {
            executeRequest();
        }
        setAlreadyPreTreatment(false);
    }

    /**
     * Sets head visibility and sends ahead of request, then marks the flag so the next request
     * does not send again.
     */
    @Override
    public void doPreRequest() {
        updateHeadVisibility();
        executeRequest();
        setAlreadyPreTreatment(true);
    }

    /**
     * Finds the three head views and gives both price heads empty data built before any stock is
     * set, with hqType 0. Their click listeners are attached only when
     * HexinUtils.isModuleEnabledFor is false, while the zone head always gets one; the final
     * updateHeadVisibility shows the time-line head and sets anchorView.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        timeLineTopView = findViewById(com.evtanix.ifind.android.R.id.fenshi_headline_view);
        if (!HexinUtils.isModuleEnabledFor(getContext())) {
            timeLineTopView.setOnClickListener(this);
        }
        PriceHeadLineDataNew fenShiTempData = new PriceHeadLineDataNew(stockInfo, hqType);
        timeLineTopView.setReceiveFirstData(false);
        timeLineTopView.setFenShiHeadLineData(fenShiTempData, false);

        kLineTopView = findViewById(com.evtanix.ifind.android.R.id.kline_headline_view);
        if (!HexinUtils.isModuleEnabledFor(getContext())) {
            kLineTopView.setOnClickListener(this);
        }
        PriceHeadLineDataNew klineTempData = new PriceHeadLineDataNew(stockInfo, hqType);
        kLineTopView.setFenShiHeadLineData(klineTempData);
        CommonThemeManager.addThemeChangeListener(this);
        zoneStatHeadView = findViewById(com.evtanix.ifind.android.R.id.id_zone_stat_head_view);
        if (zoneStatHeadView != null) {
            zoneStatHeadView.setOnClickListener(this);
        }
        updateHeadVisibility();
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Stops the observers, popup, clock and zone guide and clears the time-line head's extra data
     * and the shared head data; clearing the pre-request flag makes the first request after
     * returning always send.
     */
    @Override
    public void onBackground() {
        unregisterCurveObservers();
        if (stockInfo != null) {
            Log.verbose(TAG, "onBackground mStockCode is " + stockInfo.mStockCode);
        }
        isForeground = false;
        releasePankouPopup();
        timeLineTopView.clearWeiXinData();
        TimeLineTopViewHelper.resetHeadData(getParentFragment());
        cancelCountTimer();
        // 区间作统计 Start
        if (zoneStatHeadView != null) {
            zoneStatHeadView.tryDismissGuide();
        }
        // 区间作统计 End
        setAlreadyPreTreatment(false);
    }

    /**
     * Removes this client from the request queue and cancels note requests; the theme listener
     * added in onFinishInflate and onForeground is removed here.
     */
    @Override
    public void onRemove() {
        QueueManagement.removeClient(this);
        if (noteListRequestHelper != null) {
            noteListRequestHelper.cancelRequest();
        }
        if (latestNoteClient != null) {
            latestNoteClient.cancel();
        }
        // 注销读取更多的监听
        if (hangQingInfoTableView instanceof HangQingInfoTableViewHSA) {
            ((HangQingInfoTableViewHSA) hangQingInfoTableView).setReadMoreClickListener(null);
        }
        CommonThemeManager.removeThemeChangeListener(this);
    }

    /**
     * Clears both price heads and the popup component's data, releases the popup so the next tap
     * rebuilds it, and reapplies the theme.
     */
    @Override
    public void onActivity() {
        timeLineTopView.clearData();
        kLineTopView.clearData();
        if (pankouComponent != null) {
            pankouComponent.clearDataAndRefresh();
        }
        releasePankouPopup();
        setTheme();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Dispatches by view id to the handler for the tapped head; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.evtanix.ifind.android.R.id.fenshi_headline_view) {
            showDetailPopup();
        } else if (id == com.evtanix.ifind.android.R.id.kline_headline_view) {
            onKLineHeadlineClick();
        } else if (id == com.evtanix.ifind.android.R.id.id_zone_stat_head_view) {
            onZoneStatHeadClick();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Ignores non-table replies and replies for another stock. A reply that parses is drawn on the
     * time-line head; the same data object is posted to the shared time-line helper even when
     * parsing failed, and the reply also feeds the K-line head, stock flags, price event, trade
     * data and name check, in that order.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (!(stuffBaseStruct instanceof StuffTableStruct)) {
            return;
        }
        StuffTableStruct temp = (StuffTableStruct) stuffBaseStruct;
        if (PriceHeadComponentHelper.isDifferentStock(stockInfo, temp)) {
            return;
        }
        PriceHeadLineDataNew draw = new PriceHeadLineDataNew(stockInfo, hqType);
        boolean buildResult = draw.updateFromStruct(temp);
        if (buildResult) {
            timeLineTopView.setReceiveFirstData(true);
            timeLineTopView.setFenShiHeadLineData(draw, true);
        }
        GlobalHandler.post(() -> notifyTimeLineTop(draw));
        handleKlineData(temp);
        updateStockFlags(temp, buildResult);
        notifyHeadPriceInfo(temp);
        StockTradeDataManager.getInstance().updateStockInfo(stuffBaseStruct, stockInfo);
        scheduleStockNameUpdate(temp);
    }

    /**
     * Runs through GlobalHandler from receive, using the fragment given to setParentFragment.
     */
    private void notifyTimeLineTop(PriceHeadLineDataNew draw) {
        TimeLineTopViewHelper.updateTimeLineTop(getParentFragment(), draw, getmStockInfo());
    }

    public Fragment getParentFragment() {
        return parentFragment;
    }

    public void setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Requires all three head views to have been found in onFinishInflate.
     */
    public void setTheme() {
        timeLineTopView.initTheme();
        kLineTopView.initTheme();
        zoneStatHeadView.initTheme();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public EQBasicStockInfo getmStockInfo() {
        return stockInfo;
    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return alreadyPreTreatment;
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreTreatment) {
        this.alreadyPreTreatment = alreadyPreTreatment;
    }

    @Override
    public void updateCurFrameid(int curUnitiveFrameid) {
        this.curUnitiveFrameid = curUnitiveFrameid;
    }

    /**
     * True only for a stock passing StockMarketUtils.isQ2Stock whose text model reports adjustment
     * status 1; without a text model it is false.
     */
    public boolean isQuanFuBackward() {
        boolean backward = false;
        if (StockMarketUtils.isQ2Stock(stockInfo)
                && curveHeadTextModel != null
                && curveHeadTextModel.getPriceAdjStatus() == 1) {
            backward = true;
        }
        return backward;
    }

    @Override
    public void notifyThemeChanged() {
        setTheme();
    }

    public void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel) {
        this.toolbarViewModel = toolbarViewModel;
    }

    /**
     * Runs each time the popup closes, including from releasePankouPopup, and stops the
     * component's requests; the component and popup are kept for reuse.
     */
    @Override
    public void onDismiss() {
        if (pankouComponent != null) {
            pankouComponent.onRequestRemove();
            pankouComponent.onRemove();
        }
    }

    public void updateKlineData(KlineData klineTechData) {
        HXLog.quoteLogger().i(TAG, "kline data is {}", klineTechData);
        // Handles curve data only with a text model set and a matching stock code. The adjustment
        // status is set first because isQuanFuBackward, read in applyKlineHead, depends on it; the
        // text is bound to a copy of the head's current data, which becomes the latest value at
        // the last position before going through applyKlineHead.
        if (curveHeadTextModel != null && stockInfo.mStockCode.equals(klineTechData.mStockCode)) {
            curveHeadTextModel.setPriceAdjStatus(klineTechData.curveObj.getSrcStatCQ());// 复权状态
            curveHeadTextModel.updateHeadValues(klineTechData.mDataPos, klineTechData.curveObj);
            PriceHeadLineDataNew temp = new PriceHeadLineDataNew();
            temp.copyFrom(kLineTopView.getFenShiHeadLineData());
            temp.bindHeadText(curveHeadTextModel);
            kLineTopView.setCurveHeadTextModel(curveHeadTextModel);
            if (klineTechData.mIsLastPos) {
                kLineTopView.updateLatestValue(temp);
            }
            applyKlineHead(klineTechData, temp);
        }
    }

    public void updateCurveHeadTextModel(CurveHeadTextModel curveHeadTextModel) {
        this.curveHeadTextModel = curveHeadTextModel;
    }

    public void updateStockInfo(Stock stock) {
        // Renames the held stock in place only when code and market id both match; returns early
        // when either side is null.
        if (stockInfo == null || stock == null) {
            Log.info(TAG, "param is null return");
            return;
        }
        Log.info(TAG, "mStockInfo is " + stockInfo.toString());
        Log.info(TAG, "stock is " + stock.toString());

        if (stock.getCode().equals(stockInfo.mStockCode) && stock.getMarketId().equals(stockInfo.mMarket)) {
            stockInfo.mStockName = stock.getName();
        }
    }

    public void updateZoneStatSwitch(boolean zonestatSwitch) {
        this.zoneStatSwitch = zonestatSwitch;
        // Turning the switch off drops start, K-line and extra zone data, so refreshZoneStatViews
        // draws nothing until new start data arrives after it is turned on again.
        if (!zonestatSwitch) {
            zoneStatHeadInfo = null;
            zoneStatKlineData = null;
            extraKlineData = null;
        }
        updateHeadVisibility();
        HXLog.quoteLogger().d(TAG, "updateZsStat zoneStatSwitch is:{}", zonestatSwitch);
    }

    /**
     * 更新区间统计开始数据
     */
    public void updateZoneStartEndData(@Nullable ZoneStatHeadInfo zoneStatHeadInfo) {
        if (zoneStatHeadInfo == null)
            return;
        HXLog.quoteLogger().d(TAG, "update zone stat data is {}", zoneStatHeadInfo.toString());
        // Start data for another stock code is dropped, but the views are still refreshed from
        // what is held.
        if (stockInfo.mStockCode.equals(zoneStatHeadInfo.stockCode)) {
            this.zoneStatHeadInfo = zoneStatHeadInfo;
        }
        refreshZoneStatViews();
    }

    public void updateHangqingType(int hangqingType) {
        // A new chart type takes effect at once through updateHeadVisibility.
        this.hangqingType = hangqingType;
        updateHeadVisibility();
    }

    /**
     * 更新区间统计Kline数据
     */
    public void updateZoneStatData(@Nullable KlineData klineData) {
        if (klineData == null) {
            return;
        }
        HXLog.quoteLogger().i(TAG, "updateZoneStatData klineData:{}", klineData.toString());
        // K-line data for another stock code is dropped; the refresh runs either way and draws
        // only matching data.
        if (stockInfo.mStockCode.equals(klineData.mStockCode)) {
            zoneStatKlineData = klineData;
        }
        refreshZoneStatViews();
    }

    /**
     * 设置区间统计其它参数
     */
    public void updateExtraKlineData(KlineSingleData extraParamData) {
        HXLog.quoteLogger().i(TAG, "updateExtraKlineData extraTechData is ", extraParamData.toString());
        // Extra data for another stock code is dropped; the refresh runs either way and draws only
        // matching data.
        if (stockInfo.mStockCode.equals(extraParamData.stockCode)) {
            extraKlineData = extraParamData;
        }
        refreshZoneStatViews();
    }
}
