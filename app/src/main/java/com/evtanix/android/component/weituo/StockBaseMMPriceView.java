/*
 * Draws an order-book panel in which each row shows a label, a price and a volume or amount
 * figure. A tap sends the selected price to a select listener, and a long press opens a
 * flash-order buy/sell popup. Depth data arrives as arrays through changeArraysToList or as model
 * lists through updateViewWithNewData and the full-speed presenter via onReceiveData. All of it
 * ends in pankouDataList, which transferNum2Amount fills with display text before onDraw paints
 * it. Lifecycle callbacks start and stop the full-speed stream and the event observers, and paired
 * flags keep early pre-request or pre-stop work from running twice. Subclasses supply the row
 * labels, the page type, the selected price and the per-column text through overridable hooks.
 */
package com.evtanix.android.component.weituo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tordabex.VoiceAssistantHalfScreenManager;
import com.evtanix.android.base_cloud_store.config.CloudConfigProvider;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.DataHandleUtils;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedClient;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedDataReceiver;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedManager;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedPresentImpl;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.IFullSpeedPresent;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.IFullSpeedView;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.component.IStockMMPricePresenter;
import com.evtanix.android.component.MoniChaoguUtil;
import com.evtanix.android.component.StockMMPriceSelectChangeListener;
import com.evtanix.android.component.StockPriceMMPopupView;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.RequestSourceHelper;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrder;
import com.evtanix.android.weituo.flashorder.snatching.OnUpdatePKDataListener;
import com.evtanix.android.weituo.hstrade.feature.login.TransLoginInfo;
import com.evtanix.android.weituo.hstrade.feature.login.bindlogin.keeplogin.OnKeepLoginFinishListener;
import com.evtanix.android.weituo.hstrade.feature.login.bindlogin.keeplogin.PublicKeep;
import com.evtanix.android.weituo.hstrade.feature.login.logincomponent.HandleLoginComponentEventListenerImpl;
import com.evtanix.android.weituo.hstrade.feature.login.logincomponent.WeituoLoginComponentManager;
import com.evtanix.android.weituo.hstrade.feature.login.logincomponent.WeituoLoginComponentParam;
import com.evtanix.android.weituo.ordermark.PriceViewOrderMarkComponent;
import com.evtanix.android.weituo.ordermark.UpdateOrderMarkListener;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.android.weituo.setting.BuyOrSellSettingServiceFactory;
import com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService;
import com.evtanix.android.weituo.yyb.AbsAccountHKUS;
import com.evtanix.android.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.android.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.liveeventbus.LiveEventBus;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.GGTUtils;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UIFrameworkConfig;
import com.galdabex.utils.PSConfig;
import com.galdabex.utils.PSUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 挂单盘口的基类
 */
public class StockBaseMMPriceView extends View implements Component, NetWorkClinet, StockPriceMMPopupView.StockPriceMMPopupEventListener, WeituoBindPhoneManager.BindPhoneCallBack, IStockMMPricePresenter, ClearDataListener, IFullSpeedView, FullSpeedDataReceiver, UnitiveFrameidChangedListener, PreRequestActuator, PreStopActuator {
    /**
     * Text for a missing price or volume; hasAnyPrice, fillAmountColumns, getNeighborPrice and
     * maxValueOf all compare against it.
     */
    private static final String placeholderText = "--";
    private static final String logTag = "StockBaseMMPriceView";
    /**
     * Fill alpha for depth volume bars: the lower value when CommonThemeManager reports theme 0,
     * the higher one for any other theme.
     */
    private static final int lowAlpha = 51;
    private static final int highAlpha = 127;
    /**
     * Delay in milliseconds before dispatchOrder gives this view focus after a flash order is
     * shown.
     */
    private static final int postDelayMillis = 300;
    /**
     * Page types returned by getPageType; on the tertiary type, row i draws model i + 4 and
     * full-speed requests are never made.
     */
    protected static final int TYPE_PRIMARY = 1;
    protected static final int TYPE_SECONDARY = 2;
    protected static final int TYPE_TERTIARY = 3;
    protected static final int NO_INDEX = -1;
    protected static final int NO_VALUE = -1;
    protected static final int TYPE_TEN = 10;
    protected static final int DEFAULT_ROW_LIMIT = 20;
    private static boolean sFlag;

    /**
     * Row under the last touch, or NO_INDEX for none; reset on a new stock, on popup dismissal and
     * when the flash order hides.
     */
    protected int selectedIndex = NO_INDEX;
    protected StockPriceMMPopupView popupView;
    protected StockMMPriceSelectChangeListener selectChangeListener;

    protected float textSize;
    protected float averageHeight;
    /**
     * Written as 3 in onBackground, and set to 1 only while clear() runs inside onActivity.
     */
    protected int state;
    protected Paint mainPaint;
    protected Paint secondaryPaint = new Paint();
    /**
     * Shared scratch rectangle returned by getRectAtIndex, so each call overwrites the previous
     * result.
     */
    protected Rect tempRect;
    protected PopupWindow popupWindow;
    private IFullSpeedPresent fullSpeedPresent;
    /**
     * Stock used for the last flash order, kept so a bind-phone success or a login result can
     * retry that order; cleared in onRemove.
     */
    private EQBasicStockInfo lastStockInfo;
    /**
     * Support type of the last order, written by placeOrder and again by cloneForStockType once
     * the async type lookup resolves.
     */
    private int supportType;
    private GuideManager.HexinGuide hexinGuide;
    private GuideManager.OnGuideDismissListener guideDismissListener;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Set in onBackground and cleared in executeInitView; while true, ableToRequestFullSpeed
     * returns false.
     */
    protected boolean inBackground = false;
    /**
     * True while the long-press popup is open, which lets isRowActive highlight the selected row
     * even when clicks are disabled.
     */
    protected boolean longPressActive = false;
    /**
     * First-column labels; their count sets the row height, the depth drawn per side (half the
     * count) and the touch clamp range. It stays empty until a subclass assigns it.
     */
    protected String[] rowLabels = new String[0];
    /**
     * Rows that are drawn: the full sell list followed by the full buy list on tertiary pages,
     * otherwise the innermost rows of each side. Null until the first update.
     */
    @Nullable
    protected List<BasePankouDataModel> pankouDataList;
    /**
     * Whole sell-side and buy-side lists from the latest update, used by the full-speed presenter
     * for increments and summed for the separation bar.
     */
    protected List<BasePankouDataModel> upperDataList;
    protected List<BasePankouDataModel> lowerDataList;
    private OnUpdatePKDataListener pkDataListener;
    /**
     * Holds the value from DataHandleUtils.getPreCloseFromData, -1 until data carrying it arrives;
     * it is also handed to the full-speed client as its pre-close.
     */
    protected double latestPrice = -1.0;
    protected PriceViewOrderMarkComponent orderMarkComponent = null;
    protected boolean clickBlocked = false;
    /**
     * Set when parseRuntimeParam brings a stock whose code or market differs; cleared once the
     * change is handled in updateViewWithNewData or in notifyGetNewStockPrice.
     */
    protected boolean stockChanged = false;
    public EQBasicStockInfo mStockInfo;
    /**
     * Frame id from updateCurFrameid, -1 while unset; getFrameId then falls back to other sources.
     */
    protected int curFrameId = -1;
    protected Typeface typeface;
    protected boolean requestExecuted = false;
    /**
     * Price captured from the selection when buy or sell is pressed, read back in dispatchOrder
     * after the popup has already cleared the selection.
     */
    private String recentSelectedPrice = null;
    /**
     * 标记闪电下单最近一次使用的是下单还是清仓
     */
    private int flashSaleType;
    private FullSpeedClient fullSpeedClient = null;
    /**
     * Guards the quick-setting subscriptions so each observer is added once and removed only if it
     * was added.
     */
    private boolean eventsRegistered = false;
    /**
     * preTreatmentDone lets onForeground skip executeInitView after doPreRequest already ran it;
     * preStopDone lets onRemove skip removeRequest after doStopRequest. The later callback
     * consumes each flag and resets it.
     */
    private boolean preTreatmentDone = false;
    private boolean preStopDone = false;
    /**
     * Receives the prices of pending orders, hands them to orderMarkComponent for row markers and
     * redraws; getStockInfo returns whatever stock the view shows at call time.
     */
    private UpdateOrderMarkListener updateOrderMarkListener = new UpdateOrderMarkListener() {
        @Override
        public void onOrderMarkChanged(Set<String> buyPrice, Set<String> sellPrice,
                                       List<OrderInfo> pendingListBS) {
            Log.info("WTOrderMark", "updateOrderMark buy price : "
                    + (buyPrice == null ? "null" : buyPrice.toString()) + " , sell price : "
                    + (sellPrice == null ? " null " : sellPrice.toString()));
            orderMarkComponent.setOrderPrices(buyPrice, sellPrice);
            invalidate();
            Log.info("WTOrderMark", " invalidate view ");

        }

        @Override
        public EQBasicStockInfo getStockInfo() {
            return mStockInfo;
        }
    };
    /**
     * Posted after a flash order is shown so this view takes focus and onKeyDown can route the
     * back key to FlashOrderManager.
     */
    private Runnable focusRunnable = () -> {
        enableFocus();
    };
    /**
     * Quick-setting observers: a change to the amount display re-formats the third column, while
     * any other quick-setting change only redraws.
     */
    private Observer<Boolean> amountObserver = value -> {
        onAmountSwitchChanged(value);
    };
    private Observer<Boolean> refreshObserver = value -> {
        onRefreshChanged(value);
    };

    public StockBaseMMPriceView(Context context) {
        this(context, null);
    }

    public StockBaseMMPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so the paints, scratch rect, default typeface and order-mark
        // component exist before any draw or touch.
        initPaints(context);
    }

    private void initPaints(Context context) {
        mainPaint = new Paint();
        tempRect = new Rect();
        // Keeps the paint's initial typeface so onDraw can restore it for the label column after
        // switching to the application typeface for numbers.
        typeface = mainPaint.getTypeface();
        orderMarkComponent = new PriceViewOrderMarkComponent(context);
    }

    private void enableFocus() {
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    private void onAmountSwitchChanged(Boolean checked) {
        transferNum2Amount();
    }

    private void onRefreshChanged(Boolean allowed) {
        invalidate();
    }

    private void retryPendingOrder() {
        // Passes a null account, so dispatchOrder takes its no-account branch (login component or
        // jump) with the saved stock, support type and last sale type.
        dispatchOrder(null, lastStockInfo, supportType, flashSaleType, NO_VALUE);
    }

    private void registerEvents() {
        if (!eventsRegistered) {
            BusAnno.Companion companion = BusAnno.Companion;
            // observeForever has no lifecycle binding, so unregisterEvents, called from
            // onBackground, must remove these same observer instances.
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).amountShowWay().observeForever(amountObserver);
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).quickSettingChanged().observeForever(refreshObserver);
            eventsRegistered = true;
        }
    }

    private void unregisterEvents() {
        if (eventsRegistered) {
            BusAnno.Companion companion = BusAnno.Companion;
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).amountShowWay().removeObserver(amountObserver);
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).quickSettingChanged().removeObserver(refreshObserver);
            eventsRegistered = false;
        }
    }

    private void stopFullSpeed() {
        // Passes the current stock with false before stopping the request; executeInitView and
        // onBackground both go through here.
        FullSpeedManager.getInstance().setStockInfo(mStockInfo, false);
        FullSpeedManager.getInstance().stopRequest();
    }

    private void placeholderInit() {}

    /**
     * Pairs consecutive rows: each model takes the first element of rows i and i + 1, plus their
     * colors. Both loops advance by two (the upper loop through its extra i++), so pageSize 20
     * gives the upper list pairs (0,1)…(8,9) and the lower list (10,11)…(18,19), five models each.
     * A missing row or color yields createEmptyModel(200). The lists then go to
     * updateViewWithNewData with a full-speed refresh requested.
     */
    @Override
    public void changeArraysToList(String[][] sellRows, int[][] colors, int pageSize) {
        // Null arrays or a non-positive page size leave the current data untouched.
        if (sellRows == null || colors == null || pageSize <= 0) {
            return;
        }
        List<BasePankouDataModel> upperList = new ArrayList<>();
        List<BasePankouDataModel> lowerList = new ArrayList<>();
        int halfPage = pageSize / 2;
        for (int i = 0; i < halfPage; i++) {
            BasePankouDataModel dataModel;
            if (null != sellRows[i] && null != sellRows[i + 1] && null != colors[i] && null != colors[i + 1]) {
                String[] value = new String[]{sellRows[i][0], sellRows[i + 1][0]};
                int[] color = new int[]{colors[i][0], colors[i + 1][0]};
                dataModel = new BasePankouDataModel(value, color);
            } else {
                dataModel = DataHandleUtils.createEmptyModel(200);
            }
            upperList.add(dataModel);
            i++;
        }
        for (int i = halfPage; i < pageSize; i += 2) {
            BasePankouDataModel dataModel;
            if (null != sellRows[i] && null != sellRows[i + 1] && null != colors[i] && null != colors[i + 1]) {
                String[] value = new String[]{sellRows[i][0], sellRows[i + 1][0]};
                int[] color = new int[]{colors[i][0], colors[i + 1][0]};
                dataModel = new BasePankouDataModel(value, color);
            } else {
                dataModel = DataHandleUtils.createEmptyModel(200);
            }
            lowerList.add(dataModel);
        }
        updateViewWithNewData(upperList, lowerList, true);
    }

    @Override
    public void changeArraysToList(String[][] values, int[][] colors, int pos, int totalNum, int row) {}

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Divides in integer arithmetic before widening, so remainders are dropped: height 410 with 5
     * + 5 padding over 10 labels gives 40, while 409 gives 39. rowLabels must be non-empty.
     */
    public float countAverageH() {
        return (float) ((getHeight() - getPaddingTop() - getPaddingBottom()) / rowLabels.length * 1.0);
    }

    /**
     * Draws only on the boundary row: row half-1 (the last upper row) on primary and secondary
     * pages, row 0 on tertiary pages. The line runs in x from the width argument to the height
     * argument at y = average; onDraw passes 0, getWidth() and getHeight()/2. With the strength
     * setting on an L2 market it becomes a thick bar whose red share is the lower total over both
     * totals: upper 300 and lower 100 make the first quarter red and the rest green. A zero total
     * falls back to the thin line.
     */
    public void drawSeparationLine(int i, float average, int width, int height, Canvas canvas) {
        if ((getPageType() == 2 && i == rowLabels.length / 2 - 1)
                || (getPageType() == 1 && i == rowLabels.length / 2 - 1)
                || (getPageType() == 3 && i == 0)) {
            if (!isWeituoStrengthEnabled() || !StockMarketUtils.isL2Market(mStockInfo.mMarket)) {
                canvas.drawLine(width, average, height, average, createSepPaint(1));
                return;
            }
            double buy = sumValuesOf(upperDataList);
            double sell = sumValuesOf(lowerDataList);
            double total = buy + sell;
            if (total <= 0) {
                canvas.drawLine(width, average, height, average, createSepPaint(1));
                return;
            }
            float posGreen = width + (float) ((height - width) * (sell / total));
            Paint paint  = createSepPaint(10);
            paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.red_E93030));
            canvas.drawLine(width, average, posGreen, average, paint);
            paint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.green_009900));
            canvas.drawLine(posGreen, average, height, average, paint);
        }
    }

    /**
     * The stroke is scale × 0.75 when isPsMode is set, otherwise scale itself; callers pass 1 for
     * the plain divider and 10 for the strength bar.
     */
    public Paint createSepPaint(float scale) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (PSConfig.isPsMode) {
            paint.setStrokeWidth(scale * 0.75f);
        } else {
            paint.setTextSize(getResources().getDimension(com.evtanix.ifind.android.R.dimen.font_large));
            paint.setStrokeWidth(scale * 1);
        }
        paint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE));
        paint.setFakeBoldText(true);
        return paint;
    }

    /**
     * Also nulls the reference, so showBuyOrSellPopupwindow builds a new window next time.
     */
    public final void dismissPopupView() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Returns 300 for the primary page type and 400 for every other type; the value goes to the
     * full-speed client and selects the text size in getVerticalPageTextSize.
     */
    public int getType() {
        if (getPageType() != 1) {
            return 400;
        }
        return 300;
    }

    /**
     * Creates the client once, then on every call refreshes the frame id, receiver, stock,
     * pre-close and type so the client mirrors the view's current state.
     */
    @Override
    public FullSpeedClient getFullSpeedClient() {
        if (fullSpeedClient == null) {
            fullSpeedClient = new FullSpeedClient(getFrameId(), this);
        }
        fullSpeedClient.setFrameId(getFrameId());
        fullSpeedClient.setReceiver(this);
        fullSpeedClient.setStockInfo(mStockInfo);
        fullSpeedClient.setPreClose(latestPrice);
        fullSpeedClient.setType(getType());
        return fullSpeedClient;
    }

    /**
     * Lets the view initialise and request before it is shown, then marks pre-treatment done so
     * onForeground does not run executeInitView again.
     */
    @Override
    public void doPreRequest() {
        executeInitView();
        executeRequest();
        setAlreadyPreTreatment(true);
    }

    /**
     * Marks pre-stop so that onRemove skips a second removeRequest.
     */
    @Override
    public void doStopRequest(PreTreatmentInfo preTreatmentInfo) {
        removeRequest();
        setAlreadyPreStop(true);
    }

    /**
     * Clears the background flag, stops any running stream before syncing user info, and creates
     * the presenter only once. The presenter is attached to the manager only while the view is
     * visible, so a hidden view is not fed full-speed data. Then it registers for bind-phone
     * callbacks and quick-setting events and posts INIT_FINISH_EVENT with TRUE.
     */
    public void executeInitView() {
        inBackground = false;
        stopFullSpeed();
        FullSpeedManager.getInstance().syncUserInfo();
        if (fullSpeedPresent == null) {
            fullSpeedPresent = new FullSpeedPresentImpl(this);
        }
        if (getVisibility() == VISIBLE) {
            ((FullSpeedPresentImpl) fullSpeedPresent).setView(this);
            FullSpeedManager.getInstance().setPresent(fullSpeedPresent);
        }
        WeituoBindPhoneManager.getInstance().addCallBack(this);
        registerEvents();
        LiveEventBus.Companion.get().with(StockBaseMMPriceView.Event.INIT_FINISH_EVENT).post(Boolean.TRUE);
    }

    public void initPres() {

    }

    public void initDefaultData() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Only records that a request ran; request() and startBaseRequest() both end here.
     */
    public void executeRequest() {
        requestExecuted = true;
    }

    /**
     * Removes the request structure through the subclass hook first, then drops this view from the
     * queue.
     */
    public void removeRequest() {
        removeRequestStruct();
        QueueManagement.removeClient(this);
    }

    public void removeRequestStruct() {

    }

    @Override
    public void clear() {

    }

    /**
     * @param lastStockInfo new mStockInfo
     * @return 股票是否发生更换
     */
    private boolean isStockChanged(EQBasicStockInfo lastStockInfo) {
        // With no previous stock, the first stock does not count as a change; otherwise a
        // differing code or market does. The argument must be non-null.
        if (mStockInfo == null) {
            return false;
        }
        return !TextUtils.equals(mStockInfo.mStockCode, lastStockInfo.mStockCode) || !TextUtils.equals(mStockInfo.mMarket, lastStockInfo.mMarket);
    }

    /**
     * Accepts only EQBasicStockInfo values. The comparison runs before mStockInfo is replaced, so
     * stockChanged reflects old against new; the selection is reset and the initPres hook runs.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam == null) return;
        Object value = eqParam.getValue();
        if (!(value instanceof EQBasicStockInfo)) {
            return;
        }
        EQBasicStockInfo lastStockInfo = (EQBasicStockInfo) value;
        stockChanged = isStockChanged(lastStockInfo);
        mStockInfo = lastStockInfo;
        selectedIndex = NO_INDEX;
        initPres();
    }

    /**
     * A stock change is handled on the UI thread via post, and stockChanged is not cleared here. A
     * pre-close of -1 means the data carries none, so latestPrice keeps its value; otherwise the
     * new value goes to the full-speed client and the price-limit manager.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stockChanged) {
            post(new Runnable() {
                @Override
                public void run() {
                    handlerStockChangedEvent();
                }
            });
        }
        double temp = DataHandleUtils.getPreCloseFromData(stuffBaseStruct);
        if (temp != -1) {
            latestPrice = temp;
            if (null != fullSpeedClient) {
                fullSpeedClient.setPreClose(temp);
            }
            if (mStockInfo != null && mStockInfo.mStockCode != null) {
                PriceLimitManager.INSTANCE.onYesterdayPriceUpdated(mStockInfo.mStockCode, String.valueOf(latestPrice));
            }
        }
    }

    /**
     * Lets FlashOrderManager refresh its price view for the new stock; skipped while no stock is
     * set.
     */
    public void handlerStockChangedEvent() {
        if (null != mStockInfo) {
            FlashOrderManager.getInstance().updateStockPriceView(this);
        }
    }

    public EQBasicStockInfo getStockInfo() {
        return mStockInfo;
    }

    /**
     * Only the name changes, and only when code and market both match the current stock; a null on
     * either side is just logged.
     */
    public void updateStockInfo(Stock stock) {
        if (mStockInfo != null && stock != null) {
            Log.info("StockBaseMMPriceView", "maimai mStockInfo is " + mStockInfo.toString());
            Log.info("StockBaseMMPriceView", "maimai stock is " + stock.toString());
            if (stock.getCode().equals(mStockInfo.mStockCode) && stock.getMarketId().equals(mStockInfo.mMarket)) {
                mStockInfo.mStockName = stock.getName();
            }
            return;
        }
        Log.info("StockBaseMMPriceView", "updateStockInfo param is null return");
    }

    @Override
    public void request() {
        executeRequest();
    }

    /**
     * The column text and color hooks return their input unchanged here; subclasses override them
     * to restyle single rows.
     */
    public int getFirstColumnTextColor(int index, int color) {
        return color;
    }

    public String getFirstColumnText(int index, String text) {
        return text;
    }

    public int getRectCenterY(int index) {
        return getRectAtIndex(index).centerY();
    }

    public String getSecondColumnText(int index, String text, String amount) {
        return text;
    }

    /**
     * Returns null in this class, so notifyGetNewStockPrice skips pushing depth data unless a
     * subclass overrides it.
     */
    public List<BasePankouDataModel> getPankouData() {
        return null;
    }

    /**
     * Each row gets a highlight if active, an optional background, the label on the left, the
     * price right-aligned mid-width and the volume or amount right-aligned at the edge, plus order
     * marks, volume bars and the divider. Geometry comes from countAverageH and getRectAtIndex, so
     * rowLabels and padding decide the layout. Any exception ends drawing for this frame and is
     * only logged.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs outside the try and before the data check, using the big-order state of row 0.
        orderMarkComponent.refreshMarks(pankouDataList, isBigOrderRow(0));

        try {
            int leftPadding = getPaddingLeft();
            int rightPadding = getPaddingRight();
            if (PSConfig.isPsMode) {
                leftPadding = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.view_ps_element_jeton_maginleft);
                rightPadding = getResources().getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.view_ps_element_jeton_maginleft);
            }
            // Computed before leftPadding gains 2 below, so that shift moves only the label
            // column.
            int drawGap = getWidth() - leftPadding - rightPadding;
            mainPaint.setAntiAlias(true);
            // When isPsMode is set, that dimension wins; otherwise isModuleEnabled picks the
            // landscape size, and failing both the page-type size is used. The choice holds for
            // the whole frame.
            int textSizeResId = PSConfig.isPsMode
                    ? com.evtanix.ifind.android.R.dimen.view_ps_ten
                    : HexinUtils.isModuleEnabled()
                    ? com.evtanix.ifind.android.R.dimen.land_stock_wd_mx_tj_textsize : getVerticalPageTextSize();
            textSize = getResources().getDimensionPixelSize(textSizeResId);
            mainPaint.setTextSize(textSize);
            averageHeight = countAverageH();

            // Nothing beyond the base drawing happens until at least one model exists.
            if (pankouDataList != null && pankouDataList.size() >= 1) {
                // The listener is told only when some row has a real price, so placeholder-only
                // data is not forwarded.
                if (pkDataListener != null && hasAnyPrice()) {
                    pkDataListener.onUpdatePkData(pankouDataList);
                }
                // Every row uses the width of rowLabels[0] for placing the columns.
                float w = mainPaint.measureText(rowLabels[0]);
                leftPadding += 2;
                float textLeft = leftPadding;
                orderMarkComponent.setLeftOffset((int) (textLeft + w + getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2)));
                int lPadding = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2);
                // Half of the width left after the label, minus a 2dp gap: width 400 with 10 + 10
                // padding and a 30px label gives drawGap 380 and mPadding 175 minus that gap.
                int mPadding = (int) ((drawGap - w) / 2.0F - lPadding);
                // 设置十档盘口主文本颜色
                int commonDefaultTextColor;
                if (PSConfig.isPsMode) {
                    commonDefaultTextColor = getResources().getColor(com.evtanix.ifind.android.R.color.ps_search_item_textcolor);
                } else {
                    commonDefaultTextColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_666666);
                }
                // Largest parsed volume or amount among the drawn rows, or -1 when none parse; -1
                // turns volume bars off.
                double totalVol = maxValueOf(pankouDataList);

                // Collects labels and descriptions, which become the view's content description.
                String result = "";
                for (int i = 0, length = rowLabels.length; i < length; i++) {
                    // Tertiary pages skip the first four models, so row 0 draws pankouDataList[4].
                    int idx = (getPageType() == 3 ? i + 4 : i);
                    // 选中行高亮
                    if (isRowActive(i)) {
                        mainPaint.setStyle(Paint.Style.FILL);
                        mainPaint.setColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.flash_order_popup_view_color));
                        canvas.drawRect(getRectAtIndex(i), mainPaint);
                    }
                    if (isBigOrderRow(i)) {
                        drawRowBackground(i, getRectAtIndex(i), mainPaint, canvas);
                    }
                    mainPaint.setColor(getFirstColumnTextColor(i, commonDefaultTextColor));
                    mainPaint.setTextAlign(Paint.Align.LEFT);
                    mainPaint.setTextSize(textSize);
                    mainPaint.setTypeface(typeface);
                    // centerY comes from getRectAtIndex, whose lower rows carry extra top padding.
                    int centerY = getRectCenterY(i);
                    float h = getCenterFontBaseLine(mainPaint, centerY);
                    canvas.drawText(getFirstColumnText(i, rowLabels[i]), textLeft, h, mainPaint);
                    Log.verbose("AM_PS", "WDMM's size == " + mainPaint.getTextSize());
                    result += rowLabels[i];

                    mainPaint.setTextAlign(Paint.Align.RIGHT);
                    String[] value = pankouDataList.get(idx).getValue();
                    int[] colors = pankouDataList.get(idx).getColor();
                    String thirdText;
                    String secondText = "--";
                    // Fewer than two values means no volume is known, so both number columns show
                    // the placeholder.
                    if (value == null || value.length <= 1) {
                        thirdText = "--";
                    } else {
                        // Prefers the text prepared by transferNum2Amount, falling back to the raw
                        // second value when it is empty.
                        thirdText = pankouDataList.get(idx).getAmountOrNum();
                        if (TextUtils.isEmpty(thirdText)) {
                            thirdText = value[1];
                        }
                        secondText = getSecondColumnText(i, value[0], thirdText);
                    }
                    mainPaint.setTypeface(HexinApplication.getInstance().getTypeface());
                    // Rows without values or colors draw only their label and the divider check.
                    if (value != null && value.length > 0 && colors != null && colors.length > 0) {
                        // The price text is shrunk with calcFitTextSize to the width
                        // orderMarkComponent returns for mPadding, leaving room for a row marker.
                        int adjustedWidth = orderMarkComponent.getAdjustedWidth(mPadding);
                        orderMarkComponent.drawRowMark(canvas, mainPaint, idx, centerY);
                        if (PSConfig.isPsMode) {
                            // A color of -1 selects the default text color; any other value is
                            // mapped through PSUtils or the skin.
                            mainPaint.setColor(colors[0] == -1 ? commonDefaultTextColor : PSUtils.convertColor(colors[0]));
                        } else {
                            mainPaint.setColor(colors[0] == -1 ? commonDefaultTextColor : HexinUtils.getSkinColor(colors[0], getContext()));
                        }
                        mainPaint.setTextSize(CommonUtils.calcFitTextSize(adjustedWidth, secondText, textSize, mainPaint));
                        canvas.drawText(secondText, getWidth() - mPadding - getPaddingRight() - lPadding, h, mainPaint);

                        // Bars are hidden on the highlighted row and need the strength setting, an
                        // L2 market and a known maximum.
                        if (!isRowActive(i) && isWeituoStrengthEnabled() && StockMarketUtils.isL2Market(mStockInfo.mMarket)
                                && totalVol != -1.0) {
                            drawVolumeBar(canvas, mPadding, idx, totalVol, centerY);
                        }
                        mainPaint.setColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.common_text));
                        mainPaint.setTextSize(CommonUtils.calcFitTextSize(mPadding - 8, thirdText, textSize, mainPaint));
                        // Right-aligned at paddingLeft + drawGap, with the text fitted into
                        // mPadding minus 8 pixels.
                        canvas.drawText(thirdText, getPaddingLeft() + drawGap, h, mainPaint);
                        result += pankouDataList.get(idx).getDescription();
                    }
                    //绘制分隔线
                    drawSeparationLine(i, getHeight() / 2F, 0, getWidth(), canvas);
                }
                // The bottom is copied into an int before the next getRectAtIndex call reuses
                // tempRect.
                int topLineTopY = getRectAtIndex(0).bottom;
                int topLineBottomY = getRectAtIndex(rowLabels.length - 1).top;
                orderMarkComponent.drawSummaryCircles(canvas, mainPaint, topLineTopY, topLineBottomY);
                orderMarkComponent.drawSemicircles(canvas, mainPaint, 1, getHeight() - 1);
                setContentDescription(result);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            Log.debug("StockBaseMMPriceView", "onDraw():e=" + e.getMessage());
        }
    }

    /**
     * @param paint     画笔
     * @param centerY   中间文字y的位置
     * @return 文字居中绘制时的基线
     */
    public static float getCenterFontBaseLine(Paint paint, int centerY) {
        //获得文字的属性
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so the baseline moves below centre by half the glyph box: ascent -30
        // and descent 8 give centerY + 11 in integer math.
        return centerY - (fm.ascent + fm.descent) / 2;
    }

    public int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ceiling of descent minus top, plus 2 pixels of slack.
        int fontHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        return fontHeight;
    }

    /**
     * @param i 行序号
     * @return 该行的矩形区域
     */
    public Rect getRectAtIndex(int i) {
        // Lower-half rows use three times the top padding, which opens a gap of two paddings
        // between the halves. With averageHeight 40, paddingTop 4 and 10 rows, row 4 spans 164–204
        // and row 5 spans 212–252.
        int paddTop = i < rowLabels.length / 2 ? getPaddingTop() : getPaddingTop() * 3;
        tempRect.set(
                /*left*/ 0, /*top*/ (int) (i * averageHeight + paddTop),
                /*right*/ getWidth(), /*bottom*/ (int) (i * averageHeight + averageHeight + paddTop));
        return tempRect;
    }

    /**
     * Returns the screen y below 10 rows on secondary pages (5 otherwise), plus the row height.
     * averageHeight is truncated before multiplying, so 40.6 gives 200 for five rows.
     */
    public int[] getFlashOrderGuideTop() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int rows = getPageType() == 2 ? 10 : 5;
        return new int[]{location[1] + (int) averageHeight * rows, (int) averageHeight};
    }

    @Override
    public float getAverageH() {
        return averageHeight;
    }

    public void drawRowBackground(int index, Rect rowRect, Paint paint, Canvas canvas) {
    }

    public String getCurrentPrice(boolean type) {
        return null;
    }

    public String getCurrentSelectValueString() {
        return null;
    }

    public int getPageType() {
        return TYPE_PRIMARY;
    }

    /**
     * Clicking needs a listener that allows dragging; without it touches only move the selection,
     * and a long press can open the popup.
     */
    public boolean isCanClick() {
        return selectChangeListener != null && selectChangeListener.isDragEnabled();
    }

    @Override
    public void addStockWDMMSelectChangeListner(StockMMPriceSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    @Override
    public void removeStockWDMMSelectChangeListner() {
        selectChangeListener = null;
    }

    /**
     * ACTION_DOWN maps y to (y - paddingTop) / averageHeight, clamped into the label range: y 125
     * with padding 4 and row height 40 gives row 3. The selection updates even when clicks are
     * off, which positions a later long-press popup. Returning true when clickable keeps the
     * gesture here so ACTION_UP can send the selected price.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int index = (int) ((event.getY() - getPaddingTop()) / averageHeight);
                Log.info("KOP", "onTouchEvent currentIndex" + index);
                // 将触摸位置限制在有效行范围内
                if (index <= 0) {
                    index = 0;
                } else if (index >= rowLabels.length) {
                    index = rowLabels.length - 1;
                }
                if (index != selectedIndex) {
                    selectedIndex = index;
                }
                if (!isCanClick()) {
                    return super.onTouchEvent(event);
                }
                postInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
                Log.info("KOP", "MotionEvent.ACTION_UP");
                if (isCanClick()) {
                    notifySelectPrice(event);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The back key goes to FlashOrderManager first; default handling runs only when it does not
     * consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && FlashOrderManager.getInstance().onKeyEvent(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateCurFrameid(int unitiveFrameid) {
        curFrameId = unitiveFrameid;
    }

    /**
     * Precedence: the fixed id when isPsMode is set, then the id from updateCurFrameid, then the
     * global unitive id, then a fixed fallback.
     */
    public int getFrameId() {
        if (PSConfig.isPsMode) {
            return 2201;
        }
        if (curFrameId != -1) {
            return curFrameId;
        }
        if (MiddlewareProxy.getUnitiveFrameId() != -1) {
            return MiddlewareProxy.getUnitiveFrameId();
        }
        return 2205;
    }

    @Override
    public int getTheFrameId() {
        return getFrameId();
    }

    /**
     * Stocks that GGTUtils reports as supported give 5; others keep the market type from
     * FlashOrderManager.
     */
    public int getFlashSupportType() {
        int supportType = FlashOrderManager.getInstance().getStockMarketType(mStockInfo);
        if (GGTUtils.isSupportedStock(supportType, mStockInfo)) {
            return 5;
        }
        return supportType;
    }

    @Override
    public void handleBuyEvent() {
        handleOrder(true);
    }

    @Override
    public void handleSellEvent() {
        handleOrder(false);
    }

    private void saveRecentSelectedPrice() {
        recentSelectedPrice = getCurrentSelectValueString();
    }

    /**
     * Opens the popup only when flash order is enabled, isModuleEnabled is false, nothing is
     * projecting and the stock is standard. It also needs clicks disabled, a visible view, a stock
     * outside every restricted market, isStockCode204Or1318 false and a non-A1 market. Returns
     * true only when the popup opens.
     */
    public boolean handleLongClickEvent() {
        if (NewTTOConfig.isFlashOrderEnabled() && !HexinUtils.isModuleEnabled() && !PSUtils.isProjecting()
                && !StockMarketUtils.isNonStandardStock(getStockInfo())) {
            if (!isCanClick() && getVisibility() == VISIBLE) {
                if (mStockInfo != null && !StockMarketUtils.isAnyRestrictedMarket(mStockInfo)) {
                    if (!StockMarketUtils.isStockCode204Or1318(mStockInfo.mMarket, mStockInfo.mStockCode)
                            && !StockMarketUtils.isA1Market(mStockInfo.mMarket)) {
                        longPressActive = true;
                        postInvalidate();
                        showBuyOrSellPopupwindow();
                        return true;
                    }
                }
            }
            // Reached when the outer checks pass but an inner one fails; clears any earlier
            // long-press state.
            longPressActive = false;
        }
        return false;
    }

    /**
     * Base data drives the view unless a logged-in user already has a full-speed request running
     * for this stock.
     */
    @Override
    public boolean notifyByBaseData() {
        return !FullSpeedManager.getInstance().isUserLogin() || !isRequestSent();
    }

    /**
     * When the flash order hides, the selection highlight is cleared.
     */
    @Override
    public void notifyFlashOrderStatus(boolean isShow) {
        if (!isShow) {
            selectedIndex = NO_INDEX;
            invalidate();
        }
    }

    /**
     * Does nothing while hidden or when the latest account is an AbsAccountHKUS or simulated
     * account. wtPurposeType 1 means buy. With the number setting on, depth models go to the
     * listener; otherwise the current price is sent with false and stockChanged is cleared.
     */
    @Override
    public void notifyGetNewStockPrice(int wtPurposeType) {
        if (!canTradeOnCurrentAccount()) {
            return;
        }
        boolean isBuy = wtPurposeType == 1;
        String currentStockPrice = getCurrentPrice(isBuy);
        List<BasePankouDataModel> lastData = getPankouData();
        IBuyOrSellSettingService settingService = BuyOrSellSettingServiceFactory.getSettingService(WeituoAccountUtils.getLatestAccount(119));
        if (settingService.isNumberEnabled(isBuy, getStockInfo())) {
            if (settingService.isStockTradable(isBuy, getStockInfo()) && lastData != null) {
                // Like the price branch below it, this branch needs a select listener.
                if (selectChangeListener != null) {
                    selectChangeListener.updatePankouData(lastData);
                }
            }
        } else if (!TextUtils.isEmpty(currentStockPrice)) {
            if (selectChangeListener != null) {
                selectChangeListener.onPriceChanged(currentStockPrice, false);
                stockChanged = false;
            }
        }
    }

    /**
     * Only a non-empty numeric selection is sent. A frozen price hands the touch to onPriceTouch
     * together with text size and row height; otherwise the price replaces the current one.
     */
    public void notifySelectPrice(MotionEvent event) {
        RequestSourceHelper.reportEvent(".wudang");
        String selectValue = getCurrentSelectValueString();
        if (selectChangeListener != null && !TextUtils.isEmpty(selectValue)
                && StringUtils.isNumeric(selectValue)) {
            if (selectChangeListener.isPriceFrozen()) {
                selectChangeListener.onPriceTouch(event, getContext(), selectValue, textSize, averageHeight, this);
            } else {
                selectChangeListener.onPriceChanged(selectValue, true);
            }
            sendCbasWhenClick();
        }
    }

    public void sendCbasWhenClick() {

    }

    /**
     * Requires a logged-in user, a stock not yet requested, a market passing isMarket33Checked, a
     * non-tertiary page and a foreground view. With no stock, the market check gets an empty
     * string.
     */
    @Override
    public boolean ableToRequestFullSpeed() {
        return FullSpeedManager.getInstance().isUserLogin() && !isRequestSent() && StockMarketUtils.isMarket33Checked(mStockInfo != null ? mStockInfo.mMarket : "")
                && getPageType() != 3 && !inBackground;
    }

    @Override
    public boolean isRequestSent() {
        return FullSpeedManager.getInstance().isStockRequested(mStockInfo);
    }

    /**
     * The presenter merges increments into the whole lists, using half the label count as the
     * depth.
     */
    @Override
    public void onReceiveData(List<BasePankouDataModel> sellIncrementList, List<BasePankouDataModel> buyIncrementList) {
        if (fullSpeedPresent != null) {
            fullSpeedPresent.handleData(upperDataList, lowerDataList, sellIncrementList, buyIncrementList,
                    rowLabels.length / 2, 200);
        }
    }

    @Override
    public void startBaseRequest() {
        request();
    }

    @Override
    public void stopBaseRequest() {
    }

    public boolean requestBaseWhileClickToVisible() {
        return !FullSpeedManager.getInstance().isUserLogin() || !isRequestSent();
    }

    public List<BasePankouDataModel> getPkData() {
        return pankouDataList;
    }

    @Override
    public boolean isValid() {
        return getVisibility() == VISIBLE;
    }

    public boolean isBigOrderRow(int rowIndex) {
        return false;
    }

    public String getThirdColumnText(int rowIndex, String origin) {
        return origin;
    }

    /**
     * Maps type 400 to dp_14 and type 300 to dp_15; getType returns only those two values.
     */
    public int getVerticalPageTextSize() {
        if (getType() == 400) {
            return com.fennevex.R.dimen.dp_14;
        }
        if (getType() == 300) {
            return com.fennevex.R.dimen.dp_15;
        }
        return com.fennevex.R.dimen.dp_14;
    }

    /**
     * Removes the layout listener, and removes requests unless doStopRequest already did,
     * resetting that flag for the next cycle. It also closes the popup and forgets the order
     * stock. The login listener is cleared only when it is an instance of this view class.
     */
    @Override
    public void onRemove() {
        if (null != globalLayoutListener) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (!isAlreadyPreStop()) {
            removeRequest();
        }
        setAlreadyPreStop(false);
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        lastStockInfo = null;
        WeituoLoginComponentManager componentManager = WeituoLoginComponentManager.getInstance();
        if (componentManager.getEventListener() instanceof StockBaseMMPriceView) {
            componentManager.clearEventListener();
            componentManager.resetLoginState();
        }
    }

    /**
     * clear() runs with state set to 1, and the previous state is restored afterwards.
     */
    @Override
    public void onActivity() {
        removeRequestStruct();
        int tmpState = state;
        state = 1;
        clear();
        state = tmpState;
    }

    /**
     * Initialises only when no pre-request did; the flag is reset so the next return to foreground
     * initialises again.
     */
    @Override
    public void onForeground() {
        if (!hasAlreadyPreTreatment()) {
            executeInitView();
        }
        setAlreadyPreTreatment(false);
    }

    /**
     * Stops the stream, cancels any full-speed request and detaches presenter, callbacks and
     * observers, so nothing updates the view while hidden; executeInitView sets them up again.
     */
    @Override
    public void onBackground() {
        inBackground = true;
        state = 3;
        if (null != popupWindow && popupWindow.isShowing()) {
            dismissPopupView();
        }
        if (null != guideDismissListener) {
            guideDismissListener = null;
        }
        stopFullSpeed();
        if (fullSpeedClient != null) {
            FullSpeedManager.getInstance().cancelRequest();
            QueueManagement.removeClient(fullSpeedClient);
        }
        FullSpeedManager.getInstance().setPresent(null);
        WeituoBindPhoneManager.getInstance().clearCallBacks();
        VoiceAssistantHalfScreenManager.getInstance().pauseWtRobot();
        unregisterEvents();
    }

    /**
     * Retries the saved order on the UI thread after a phone bind, but only if an order was
     * attempted.
     */
    @Override
    public void onBindSuccess(com.evtanix.ifind.weituo.yyb.BaseAccount account) {
        if (lastStockInfo != null) {
            post(() -> retryPendingOrder());
        }
    }

    public UpdateOrderMarkListener getUpdateOrderMarkListener() {
        return updateOrderMarkListener;
    }

    /**
     * Iterates over a copy; true as soon as any model has a non-null price other than the
     * placeholder.
     */
    private boolean hasAnyPrice() {
        List<BasePankouDataModel> pankouData = pankouDataList == null ? new ArrayList<>() : new ArrayList<>(pankouDataList);
        for (final BasePankouDataModel item : pankouData) {
            boolean hasPrice = item != null && item.getPrice() != null && !placeholderText.equals(item.getPrice());
            if (hasPrice) {
                return true;
            }
        }
        return false;
    }

    public void setOnUpdateWDMMDataListener(OnUpdatePKDataListener onUpdateWDMMDataListener) {
        this.pkDataListener = onUpdateWDMMDataListener;
    }

    /**
     * 界面更新数据操作
     *
     * @param updateSellList   卖盘数据
     * @param updateBuyList    买盘数据
     * @param wantReqFullSpeed 更新后是否尝试请求全速数据
     */
    @Override
    public void updateViewWithNewData(final List<BasePankouDataModel> updateSellList, final List<BasePankouDataModel> updateBuyList, final boolean wantReqFullSpeed) {
        // A null or empty list on either side drops the whole update.
        if (updateSellList == null || updateSellList.size() == 0 || updateBuyList == null || updateBuyList.size() == 0) {
            return;
        }
        // The list swaps run on the UI thread, the one onDraw uses, so a frame never sees one side
        // replaced without the other.
        post(new Runnable() {
            @Override
            public void run() {
                upperDataList = updateSellList;
                lowerDataList = updateBuyList;
                // Tertiary pages keep both full lists concatenated and never ask for a full-speed
                // refresh.
                if (getPageType() == TYPE_TERTIARY) {
                    List<BasePankouDataModel> nums = new ArrayList<>();
                    nums.addAll(updateSellList);
                    nums.addAll(updateBuyList);
                    pankouDataList = nums;
                    transferNum2Amount();
                } else {
                    List<BasePankouDataModel> nums = new ArrayList<>();
                    // Takes the innermost rows: with 10 labels, length is 5, so a 10-item sell
                    // list gives sublist(5,10) and the buy list gives sublist(0,5). If either list
                    // is shorter than length, pankouDataList stays as it was, although the whole
                    // lists were already replaced.
                    int length = rowLabels.length / 2;
                    int sellSize = upperDataList.size();
                    int startIdx = sellSize - length;
                    if (startIdx >= 0 && startIdx < sellSize && lowerDataList.size() >= length) {
                        nums.addAll(upperDataList.subList(startIdx, sellSize));
                        nums.addAll(lowerDataList.subList(0, length));
                        pankouDataList = nums;
                        // The stock-change event fires once rows for the new stock exist; the flag
                        // is then cleared.
                        if (stockChanged) {
                            handlerStockChangedEvent();
                            stockChanged = false;
                        }
                        transferNum2Amount();
                        // After formatting, a refresh is requested only when the full-speed
                        // preconditions hold.
                        if (wantReqFullSpeed) {
                            if (!ableToRequestFullSpeed()) {
                                return;
                            }
                            FullSpeedManager.getInstance().refreshData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Amount mode needs the cloud flag on, a stock and a W1 or Z1-protocol market; every other
     * case shows volumes. Both paths end with a redraw.
     */
    public void transferNum2Amount() {
        boolean isZjbOn = CloudConfigProvider.getBoolean("fenshi_amountShowWay", false);
        if (isZjbOn && null != mStockInfo && StockMarketUtils.isW1Market(mStockInfo.mMarket)) {
            fillAmountColumns();
        } else if (isZjbOn && null != mStockInfo && StockMarketUtils.isZ1ProtocolMarket(mStockInfo.mMarket)) {
            fillAmountColumns();
        } else {
            fillVolumeColumns();
        }
        invalidate();
    }

    /**
     * For each model with at least two values, the third column becomes calculateTotalAmount of
     * price and quantity, passed through getThirdColumnText, and the description pairs the price
     * with that text.
     */
    private void fillAmountColumns() {
        if (pankouDataList != null) {
            for (int i = 0, limit = pankouDataList.size(); i < limit; i++) {
                BasePankouDataModel item = pankouDataList.get(i);
                if (item.getValue() == null || item.getValue().length <= 1) {
                    continue;
                }
                String content = "";
                // A row with a placeholder price but a real quantity borrows a neighbouring row's
                // price for the amount.
                if (placeholderText.equals(item.getValue()[0]) && !placeholderText.equals(item.getValue()[1])) {
                    // 本档无价格时借用相邻档位的价格计算金额
                    content = getNeighborPrice(i, limit);
                    content = StringUtils.calculateTotalAmount(content, item.getValue()[1]);
                    content = getThirdColumnText(i, content);
                } else {
                    content = StringUtils.calculateTotalAmount(item.getValue()[0], item.getValue()[1]);
                    content = getThirdColumnText(i, content);
                }
                item.setAmountOrNum(content);

                item.setDescription(getContext().getString(com.fennevex.R.string.price) + item.getValue()[0] + getContext().getString(com.fennevex.R.string.fund_trend_money) + item.getAmountOrNum());
            }
        }
    }

    /**
     * Volume text is formatLargeNumberShort of value[1], read for every model.
     */
    private void fillVolumeColumns() {
        if (pankouDataList != null) {
            for (int i = 0, limit = pankouDataList.size(); i < limit; i++) {
                BasePankouDataModel item = pankouDataList.get(i);
                String content = StringUtils.formatLargeNumberShort(item.getValue()[1]);
                content = getThirdColumnText(i, content);
                item.setAmountOrNum(content);

                item.setDescription(getContext().getString(com.fennevex.R.string.price) + item.getValue()[0] + getContext().getString(com.fennevex.R.string.num) + item.getAmountOrNum());
            }
        }
    }

    /**
     * With halfIndex = total / 2, rows before halfIndex - 1 take the next row's price and rows
     * after halfIndex take the previous row's. The two middle rows get the placeholder. For total
     * 10: row 2 uses row 3, row 7 uses row 6, rows 4 and 5 get "--".
     */
    private String getNeighborPrice(int rawIndex, int rawTotal) {
        if (pankouDataList == null) {
            return placeholderText;
        }
        int halfIndex = rawTotal / 2;
        if (rawIndex < halfIndex - 1) {
            return pankouDataList.get(rawIndex + 1).getValue()[0];
        }
        if (rawIndex > halfIndex) {
            return pankouDataList.get(rawIndex - 1).getValue()[0];
        }
        return placeholderText;
    }

    /**
     * LiveEventBus keys; executeInitView posts INIT_FINISH_EVENT.
     */
    public static final class Event {
        public static final String INIT_FINISH_EVENT = "stockMMPriceViewInitFinish";

        private Event() {

        }
    }

    public static class StockPricePopActionEvent {
        String eventName = "ON_STOCK_PRICE_POP_CLICK";
    }

    /**
     * Skipped when isPsMode is set or while the popup is showing. The content view is inflated
     * once and reused. Its y is selectedIndex × averageHeight plus the view's screen y (row 3,
     * height 40 and top 600 give 720), minus the status bar height when that offset is enabled.
     */
    public void showBuyOrSellPopupwindow() {
        if (PSConfig.isPsMode) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if (null == popupView) {
            popupView = (StockPriceMMPopupView)
                    LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.view_stock_price_mm_popupview, null);
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = location[0];
        int y = (int) (selectedIndex * averageHeight) + location[1];
        if (UIFrameworkConfig.isStatusBarOffsetEnabled()) {
            int statusBarHeight = UIFrameworkConfig.getStatusBarHeightForActivity(
                    HexinApplication.getApplication(), MiddlewareProxy.getCurrentActivity());
            popupView.updateView(getWidth(), (int) averageHeight, y - statusBarHeight, x);
        } else {
            popupView.updateView(getWidth(), (int) averageHeight, y, x);
        }
        popupView.setStockPriceMMPopupEventListener(this);
        // A full-screen, focusable window; any touch on its content dismisses it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(
                new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.RIGHT, 0,
                UIFrameworkConfig.getLayoutHeight(MiddlewareProxy.getCurrentActivity(), HexinUtils.isModuleEnabled()));
        // The parent may not intercept touches while the popup is open; the dismiss listener
        // releases this and clears the long-press state and selection.
        getParent().requestDisallowInterceptTouchEvent(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                longPressActive = false;
                selectedIndex = -1;
                postInvalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (popupView != null) {
                    popupView.removeStockPriceMMPopupEventListener();
                }
            }
        });
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                dismissPopupView();
                return true;
            }
        });
    }

    /**
     * The bar grows left from the right edge with length secondX × current / total: mPadding 171,
     * amount 500 and maximum 2000 give 42 px. Models in the first half of the list are green, the
     * rest red. The height is the row height trimmed by half the top and bottom padding. The
     * current value comes from getAmount, while the maximum comes from parsed amountOrNum.
     */
    private void drawVolumeBar(@NonNull Canvas canvas, int secondX, int idx, double totalVol, int centerY) {
        if (pankouDataList == null) {
            return;
        }
        if (idx < pankouDataList.size() / 2) {
            mainPaint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.green_009900));
        } else {
            mainPaint.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.red_E93030));
        }
        if (CommonThemeManager.getCurrentTheme() == 0) {
            mainPaint.setAlpha(lowAlpha);
        } else {
            mainPaint.setAlpha(highAlpha);
        }
        mainPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        double currentVol = pankouDataList.get(idx).getAmount();

        int padding = (int) (secondX * (currentVol / totalVol));
        float left = getWidth() - padding;
        float top = centerY - averageHeight / 2F + getPaddingTop() / 2F;
        float right = getWidth();
        float bottom = centerY + averageHeight / 2F - getPaddingBottom() / 2F;
        canvas.drawRect(left, top, right, bottom, mainPaint);
    }

    /**
     * The price is saved first. Buy maps to sale type 1 and flash-order type 0, sell to 2 and 1.
     * Both the finish and the success callback of keep-login go on to placeOrder.
     */
    private void handleOrder(boolean isBuy) {
        saveRecentSelectedPrice();
        FlashOrderManager.getInstance().show();
        int finalFlashOrderType = !isBuy ? 1 : 0;
        int finalSaleType = isBuy ? 1 : 2;
        PublicKeep.startKeepLogin(new OnKeepLoginFinishListener() {
            @Override
            public void onKeepLoginFinish() {
                placeOrder(finalSaleType, finalFlashOrderType);
            }

            @Override
            public void onKeepLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
                placeOrder(finalSaleType, finalFlashOrderType);
            }
        }, getFlashSupportType());
    }

    /**
     * Support types 2 and 5 resolve the stock type asynchronously, deliver the result on the main
     * thread and drop it if the shown stock's code changed meanwhile. Any other type dispatches at
     * once with a clone.
     */
    @SuppressLint("CheckResult")
    private void placeOrder(final int saleType, final int whichType) {
        int flashSupportType = getFlashSupportType();
        supportType = flashSupportType;
        if (flashSupportType != 2 && flashSupportType != 5) {
            lastStockInfo = mStockInfo.cloneStockInfo();
            dispatchWithAccount(mStockInfo.cloneStockInfo(), supportType, saleType, whichType);
        } else {
            GGTUtils.emitGgtResultAsync(mStockInfo.mStockCode)
                    .map(new Function<Integer, EQBasicStockInfo>() {
                        @Override
                        public EQBasicStockInfo apply(Integer stockType) {
                            // cloneForStockType also writes supportType, which accept reads
                            // afterwards.
                            return cloneForStockType(stockType);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EQBasicStockInfo>() {

                @Override
                public void accept(EQBasicStockInfo ggtStockInfo) {
                    EQBasicStockInfo stockInfo = mStockInfo;
                    if (stockInfo == null || !ggtStockInfo.mStockCode.equalsIgnoreCase(stockInfo.mStockCode)) {
                        return;
                    }
                    lastStockInfo = ggtStockInfo;
                    dispatchWithAccount(ggtStockInfo, supportType, saleType, whichType);
                }
            });
        }
    }

    /**
     * Type 0 keeps a plain clone with support type 2; any other type gives an EQGGTStockInfo
     * carrying that type, with support type 5.
     */
    private EQBasicStockInfo cloneForStockType(Integer stockType) {
        final int type = GGTUtils.getStockTypeSupport(stockType);
        if (type == 0) {
            supportType = 2;
            return mStockInfo.cloneStockInfo();
        } else {
            supportType = 5;
            return new EQGGTStockInfo(mStockInfo, type);
        }
    }

    private void dispatchWithAccount(EQBasicStockInfo stockInfo, int supportType, int wtPurposeType, int whichType) {
        dispatchOrder(FlashOrderManager.getInstance().createAccount(supportType), stockInfo, supportType, wtPurposeType, whichType);
    }

    /**
     * Records the sale type for retries. With an account it shows the flash order, pushes the
     * saved price and takes focus after 300 ms. Without one, it uses the login component when
     * supportType is not 2, 3 or 10 and default accounts exist; a login result retries with
     * lastStockInfo and whichType -1. Otherwise it jumps. The popup is dismissed on every path.
     */
    private void dispatchOrder(BaseAccount account, EQBasicStockInfo stockInfo, int supportType, int wtPurposeType, int whichType) {
        flashSaleType = wtPurposeType;
        if (account != null) {
            if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                FlashOrder.showFlashSaleOrder(stockInfo, wtPurposeType, account, supportType);
            } else {
                FlashOrderManager.getInstance().showFlashOrderForAccount(this, getContext(), stockInfo, wtPurposeType, account, supportType);
            }
            String currentPrice = getRecentSelectedPrice();
            FlashOrderManager.getInstance().updatePrice(currentPrice, false);
            postDelayed(focusRunnable, postDelayMillis);
        } else {
            int defaultMarketId = JumpToSupportThirdqsControl.getInstance().getDefaultMarketId(stockInfo);
            if (supportType != 2 && supportType != 3 && supportType != 10
                    && WeituoAccountManager.getInstance().getDefaultHsAccounts().size() > 0) {
                // 有可用账号时走登录组件
                WeituoLoginComponentManager.getInstance().setEventListener(new HandleLoginComponentEventListenerImpl() {
                    @Override
                    public void onLoginCancel() {
                        FlashOrderManager.getInstance().hideFlashOrderView(false);
                    }

                    @Override
                    public void onLoginResult(StuffBaseStruct resStruct, boolean isRzrq, TransLoginInfo loginInTransAccount) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                dispatchWithAccount(lastStockInfo, StockBaseMMPriceView.this.supportType, flashSaleType, -1);
                            }
                        });
                    }
                });
                WeituoLoginComponentManager.getInstance().setCbasPrefix(HexinCBASUtil.getCurrentCbasId());
                WeituoLoginComponentParam componentParam = WeituoLoginComponentParam.Builder.createWithContext(getContext());
                WeituoLoginComponentManager.getInstance().canStartLogin(componentParam);
            } else {
                JumpToSupportThirdqsControl.getInstance().jumpWithoutAccounts(whichType, stockInfo, defaultMarketId, "");
            }
        }
        dismissPopupView();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return preTreatmentDone;
    }

    @Override
    public void setAlreadyPreTreatment(boolean ifPreReq) {
        preTreatmentDone = ifPreReq;
    }

    public boolean isAlreadyPreStop() {
        return preStopDone;
    }

    public void setAlreadyPreStop(boolean stop) {
        preStopDone = stop;
    }

    /**
     * A row is highlighted only when it is the selection and a long press, clickable state or
     * clickBlocked is active.
     */
    private boolean isRowActive(int index) {
        return index != -1 && index == selectedIndex && (longPressActive || isCanClick() || clickBlocked);
    }

    /**
     * True only while visible and when the latest account is neither an AbsAccountHKUS nor a
     * simulated account.
     */
    private boolean canTradeOnCurrentAccount() {
        return getVisibility() == VISIBLE && !isSupportedAccount(WeituoAccountUtils.getLatestAccount(119));
    }

    private boolean isSupportedAccount(BaseAccount account) {
        return account instanceof AbsAccountHKUS || MoniChaoguUtil.isSimulatedAccount(account);
    }

    private boolean isRzrqAccount(BaseAccount account) {
        return account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo;
    }

    private String getRecentSelectedPrice() {
        return recentSelectedPrice;
    }

    /**
     * Read from shared preferences, defaulting to true when unset.
     */
    private boolean isWeituoStrengthEnabled() {
        return SPUtils.getBooleanDefault(
                "sp_name_weituo_strength", "sp_key_weituo_strength", true);
    }

    /**
     * Maximum over parsed amountOrNum values, skipping null and placeholder text; -1 for a null
     * list or when nothing remains.
     */
    private double maxValueOf(@Nullable List<BasePankouDataModel> list) {
        if (list == null) {
            return -1.0;
        }
        List<Double> pPrice = new LinkedList<>();
        for (BasePankouDataModel data : list) {
            String value = data.getAmountOrNum();
            if (placeholderText.equals(value) || value == null) {
                continue;
            }
            pPrice.add(StringUtils.parseWithUnitToDouble(value));
        }
        double totalVol;
        if (pPrice.size() > 0) {
            totalVol = Collections.max(pPrice);
        } else {
            totalVol = -1;
        }
        return totalVol;
    }

    /**
     * Adds parsed amountOrNum values, skipping nulls; a null list sums to 0, which makes
     * drawSeparationLine fall back to the thin line.
     */
    private double sumValuesOf(@Nullable List<BasePankouDataModel> list) {
        if (list == null) {
            return 0.0d;
        }
        double total = 0.0;
        for (BasePankouDataModel data : list) {
            String value = data.getAmountOrNum();
            if (value == null) {
                continue;
            }
            total += StringUtils.parseWithUnitToDouble(value);
        }
        return total;
    }
}
