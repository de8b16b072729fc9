/*
 * Drives one scrollable, zoomable price-series chart unit on top of CurveUnit. At init it builds a
 * request (stock, market, period, item count, optional overlapped stock) and hands it to
 * CurveCtrlNew. Results come back through receiveData, which either installs a new CurveDataBean
 * or merges a longer history page. It then sizes a start/end window from getDrawCount for the zoom
 * index and refreshes head views, color text, the toolbar model and the scales. onCurveViewClicked
 * routes zoom, pan, toolbar, price-adjust and history actions. Pan and zoom post delayed
 * msgHandler messages that stopMoveLoop and stopZoomLoop remove. Most methods first call
 * PatchProxy.proxy and return its result instead of running their body when it reports
 * isSupported.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CfqLocation;
import com.evtanix.android.biz_quote.charts.curve.CostLineUtils;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveScreenSwitchManager;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiRoot;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiUtil;
import com.evtanix.android.biz_quote.charts.curve.view.stockindex.PriceAdjBottomDialog;
import com.evtanix.android.biz_quote.charts.curve.zonestat.manager.ZoneStatProcessor;
import com.evtanix.android.biz_quote.core.component.KlineHeadView;
import com.evtanix.android.biz_quote.core.component.fenshitab.IStockNameListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.KlineData;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsCurveDataEvents;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.indicator.IndicatorItem;
import com.evtanix.android.biz_quote.indicator.manager.MainIndicatorManager;
import com.evtanix.android.biz_quote.indicator.manager.model.ChartIndicator;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.HistoryBSPointDataCallBack;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointDataGetCallback;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.biz_quote.indicator.process.IndicatorProcessorGenerator;
import com.evtanix.android.biz_quote.indicator.process.processor.local.KlineIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorDetailInfoRequestCallback;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.IndicatorDataAdapter;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.KlineMaHelper;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.indicator_api.multiple.ab.IHistoryViewHeightCalculate;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.evtanix.android.component.hangqing.multistock.stocklist.StockCurveAdapter;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.weituo.bspoint.OnKlineUnitReceiveDataListener;
import com.evtanix.android.weituo.hkustrade.origin.bspoints.HkUsBSPointDataManager;
import com.evtanix.android.weituo.hkustrade.origin.bspoints.HkUsBSPointUtils;
import com.evtanix.android.weituo.ykfx.yingqingcang.klineunit.interfaces.GetHistoryFenShiUnitRootViewInterface;
import com.evtanix.android.weituo.ykfx.yingqingcang.klineunit.view.DynamicHistoryFenshiPage;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.landevex.utils.DataSizeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.component.PSKlineHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;

public class KlineUnit extends CurveUnit implements KlineBSPointDataGetCallback {
    /**
     * Passed to every PatchProxy.proxy call made by this class. A guarded method runs its own body
     * only when the returned result does not report isSupported. The anonymous and inner classes
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 1分 5分 15分 30分 60分 120分 240分 日线 周线 月线
     */
    private String[] periodNames = {"1分", "5分", "15分", "30分", "60分", "120分", "240分", "日线", "周线", "月线"};
    private boolean loopEnabled = true;
    /**
     * When false, zoomDown skips both the "all data received" toast and the stopMoveLoop and
     * return that follow it. It then goes on to requestKlineOnZoomDown, whose own
     * isAllDataReceived check sends nothing in that state.
     */
    private boolean needToastDataReceive = true;
    private static final String TAG = "KlineUnit";
    private static final int NO_VALUE = -1;
    private static final int LOOP_DELAY = 200;
    private static final int MESSAGE_DELAY = 500;
    private static final int MAX_COUNT = 10;
    private static final int EXTRA_REQUEST_COUNT = 100;
    private static final int HISTORY_PERIOD = 5;
    private static final int RESERVED_SIZE = 24;
    /**
     * Trailing marker that buildCqNames strips from each price-adjust name before the list reaches
     * PriceAdjBottomDialog.
     */
    private static final String SUFFIX_DOLLAR = "$";

    /**
     * Set on BS point status 4 in onBsPointDataGot. While it is true, requestBSPointData returns
     * at once, so every later receiveData skips the BS point lookup until resetBSPointLoadFailed
     * clears it.
     */
    private boolean bsPointLoadFailed = false;
    /**
     * Optional receiver told through onHistoryDataReady after a status 3 re-read in
     * onBsPointDataGot. clearHistoryBSPointDataCallBack drops it.
     */
    private HistoryBSPointDataCallBack bsPointDataCallBack = null;

    /**
     * Holds the panel added by addHistoryFenshiView so that closeHistory can close it.
     * addDynamicHistoryFenshiView does not store its panel here, so closeHistory reaches only
     * panels added the first way.
     */
    @Nullable
    private HistoryFenshiContainer historyFenshiContainer;

    /**
     * Called from the non-new branch of receiveData once an older page has been merged and the
     * window recomputed. The field that holds the listener, mOnHistoryDataReceiveListener, is
     * inherited.
     */
    public interface OnHistoryDataReceiveListener {
        void onHistoryDataReceived();
    }

    /**
     * Notified by notifyHistoryFenshiShow. showHistoryView calls it in compact mode instead of
     * attaching a panel itself, and only when getCurrentPeriod() is 5.
     */
    public interface OnHistoryFenshiShowListener {
        void onHistoryFenshiShow();
    }

    /**
     * refreshCfqState calls onCFQChangedBefore before it reads the setting. notifyCfqStateChanged
     * passes the read state to onCFQStateChanged unless that state is -1.
     */
    public interface OnCFQChangedListener {
        void onCFQChangedBefore();

        void onCFQStateChanged(int cfqState);
    }

    /**
     * Read from SettingConfig each time notifyCurveCtrlInitComplete runs. When non-null, its code
     * and market go into the request as extra fields. updateOverlapData fills overlap arrays only
     * while this is set and the received CurveObj has its required fields.
     */
    private EQBasicStockInfo overlapStockInfo; // 叠加的股票

    /**
     * Extra color text view supplied from outside. setCurrentData and updateColorTextViews feed it
     * the same model and data position as the built-in color texts, and updateColorTextViews also
     * passes it the market id.
     */
    private CurveColorView independentColorView;

    /**
     * When set, showHistoryView inserts the history panel into the ViewGroup this returns instead
     * of into the current page view.
     */
    private GetHistoryFenShiUnitRootViewInterface historyRootViewListener = null;

    private IStockNameListener stockNameListener;   // 订阅股票名字修改的监听器
    private OnCFQChangedListener cfqChangedListener; // 订阅除权方式修改的监听器
    private OnHistoryFenshiShowListener historyFenshiShowListener;
    private OnKlineUnitReceiveDataListener receiveDataListener;
    /**
     * Compared in isIndicatorChanged, so a repeated init with an equal indicator keeps the
     * existing processor. Setting it to null, as generatorDefaultProcessor and
     * resetIndicatorAndRefresh do, forces the next init to rebuild one.
     */
    private ChartIndicator currentIndicator;    // 当前设置好的技术指标 - 专为K线使用
    @Nullable
    private StockCurveAdapter.OnHeadDataChangeListener headDataChangeListener;  // 头部数据变动监听器
    @Nullable
    private ToolbarViewModel toolbarViewModel;
    /**
     * One-shot flag: postDataReceivedEvent posts the curve-ready event only on the first
     * receiveData call of this instance.
     */
    private boolean dataReceived;
    @NonNull
    private ZoneStatProcessor zoneStatProcessor = new ZoneStatProcessor();
    /**
     * Chosen once, during construction, from MultipleTechConfig; changing that setting later does
     * not swap the calculator for this unit. Both implementations are inner classes that read this
     * unit's activity and views only when addHistoryFenshiView asks for a height.
     */
    private IHistoryViewHeightCalculate historyViewHeightCalculator = createHistoryViewHeightCalculator();
    private CurveViewGroup curveViewGroup = null;
    /**
     * Kept as a single instance so that removeCallbacks in the pan and zoom handlers and in
     * toggleZoomToolbar can cancel a pending post of it.
     */
    private Runnable hideZoomToolbarTask = () -> hideZoomToolbar();

    private static final int ZOOM_DELAY = 80;
    private static final int DELAY_TIMEOUT = 3000;
    private static final int RETRY_COUNT = 4;
    /**
     * handlerTweenZoomEvent compares an event's MOVE_TYPE string with GESTURE_MOVE_TYPE to tell
     * gesture moves apart from other tween events.
     */
    public static final String MOVE_TYPE = "move_type";
    public static final String GESTURE_MOVE_TYPE = "gesture";

    /**
     * Delegates to GuideManager.triggerShow(). Callers reach it when the zoom toolbar is found
     * closed after init, after auto-hide or after a toggle.
     */
    public void dismissGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9359, new Class[0], void.class).isSupported) {
            return;
        }
        GuideManager.getInstance().triggerShow();
    }

    /**
     * Returns false when no zoom toolbar is attached.
     */
    public boolean isZoomToolbarShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9315, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CurveZoomToolBar zoomToolBar = this.mCurveZoomToolBar;
        return zoomToolBar != null ? zoomToolBar.isOpen() : false;
    }

    public void setOnHistoryFenshiShowListener(OnHistoryFenshiShowListener historyFenshiShowListener) {
        this.historyFenshiShowListener = historyFenshiShowListener;
    }

    public void setNeedToastDataReceive(boolean needToastDataReceive) {
        this.needToastDataReceive = needToastDataReceive;
    }

    public void setHistoryRootViewListener(GetHistoryFenShiUnitRootViewInterface getHistoryFenShiUnitRootViewInterface) {
        this.historyRootViewListener = getHistoryFenShiUnitRootViewInterface;
    }

    /**
     * Keeps an open history panel on the same data position as the main chart. receiveData calls
     * it after each update so merged data does not leave the panel on a stale index.
     */
    private void updateHistoryDataPos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9345, new Class[0], void.class).isSupported) {
            return;
        }
        if (isShowHistory()) {
            getCurveGraph().historyView.setDataPos(getDataPos(), true);
        }
    }

    /**
     * Clearing currentIndicator makes isIndicatorChanged true on the next init, so
     * createIndicatorProcessor runs again. refreshVerticalView redraws with what is present now.
     */
    public void resetIndicatorAndRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9385, new Class[0], void.class).isSupported) {
            return;
        }
        this.currentIndicator = null;
        getCurveSurfaceView().refreshVerticalView();
    }

    /**
     * Handles the pan buttons (action ids 9 and 10) and returns the statistics name to send, or an
     * empty string. On press it dispatches action 11 to CurveCtrlNew, arms the move loop, and
     * queues message 3 after 200 ms with the button id in arg1, plus message 5 after 500 ms. On
     * release, stopMoveLoop removes message 3 and this method removes message 5. Without a handler
     * nothing happens.
     */
    private String handlePanAction(int actionId, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(actionId), event}, this,
                changeQuickRedirect, false, 9332, new Class[]{int.class, MotionEvent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // MotionEvent action 0 is ACTION_DOWN and 1 is ACTION_UP. Any other action, such as a
        // move, falls through to the empty string without touching the loop.
        int action = event.getAction();
        Handler msgHandler = this.msgHandler;
        if (msgHandler != null) {
            // A press or release cancels a pending auto-hide of the zoom toolbar, so the toolbar
            // is not hidden in the middle of the interaction.
            msgHandler.removeCallbacks(this.hideZoomToolbarTask);
            if (action == 0) {
                ActionEvent actionEvents = new ActionEvent(actionId);
                actionEvents.startX = 1;
                CurveCtrlNew.getInstance().dispatchAction(mPageKey, 11, actionEvents);
                setNeedLoop(true);
                Message msg = Message.obtain();
                msg.what = 3;
                msg.arg1 = actionId;
                this.msgHandler.sendMessageDelayed(msg, 200L);
                // Button id 9 selects one statistics name and any other id selects the other.
                String text = actionId == 9 ? "pingyizuo" : "pingyiyou";
                this.msgHandler.sendEmptyMessageDelayed(5, 500L);
                return text;
            }
            if (action == 1) {
                stopMoveLoop();
                this.msgHandler.removeMessages(5);
            }
        }
        return "";
    }

    @Nullable
    private String handleZoomInAction(int actionId, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(actionId), event}, this,
                changeQuickRedirect, false, 9331, new Class[]{int.class, MotionEvent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Handler msgHandler = this.msgHandler;
        String text = null;
        if (msgHandler != null) {
            msgHandler.removeCallbacks(this.hideZoomToolbarTask);
            int action = event.getAction();
            if (action == 0) {
                int currentZoomIndex = getPageZoomIndex();
                notifyButtonStatusChanged(9, true);
                notifyButtonStatusChanged(10, true);
                // At the limit no message 6 is queued and the zoom loop flag is cleared. Returning
                // null means onCurveViewClicked sends no statistics.
                if (currentZoomIndex >= getCurveSurfaceView().getZoomMax()) {
                    setZoomNeedLoop(false);
                    notifyButtonStatusChanged(7, false);
                    notifyDrawNow();
                    HXToast.makeTyped(HexinApplication.getApplication(), "不能再放大了", 2000, 1).show();
                    return null;
                }
                notifyButtonStatusChanged(8, true);
                int newZoomIndex = currentZoomIndex + 1;
                setPageZoomIndex(newZoomIndex);
                // With the cursor shown, the cursor and head time are hidden and the window
                // position is rescaled to keep the same horizontal offset. At window position 40,
                // with a per-item width of 10 before and 20 after, the result is 40 * 10 / 20 =
                // 20. Without a cursor and outside history mode, the window jumps to the newest
                // data instead.
                if (isCursorVisible()) {
                    this.mCurveSurfaceView.setCursorVisible(false);
                    CurveHeadView mCurveHeadView = getCurveHeadView();
                    if (mCurveHeadView != null) {
                        mCurveHeadView.setCursorVisible(false);
                    }
                    KlineHeadView mKlineHeadView = this.mKlineHeadView;
                    if (mKlineHeadView != null) {
                        mKlineHeadView.setShowTime(false);
                    }
                    int currentCursorPos = (int) (getCurrentWindowPos() * getWidthWithSpace(currentZoomIndex)
                            / getWidthWithSpace(newZoomIndex));
                    setCurrentWindow(calculateWindowPos(getCurveObj(), currentCursorPos));
                } else if (!isShowHistory()) {
                    moveWindowPosToEnd();
                }
                ActionEvent actionEvents = new ActionEvent(actionId);
                CurveCtrlNew.getInstance().dispatchAction(mPageKey, 11, actionEvents);
                setZoomNeedLoop(true);
                Message msg = Message.obtain();
                msg.what = 6;
                msg.arg1 = actionId;
                this.msgHandler.sendMessageDelayed(msg, 80L);
                notifyCurPosChanged(this);
            } else if (action == 1) {
                text = isLongClicking() ? "changfangda" : "dianfangda";
                stopZoomLoop(6);
            }
        }
        return text;
    }

    /**
     * Reached through onEventAction for action 42, posted on GlobalHandler. It passes the
     * container view, graph, surface view and this unit so the processor can update them.
     */
    private void handleZoneStatEvent(ActionEvent actionEvent) {
        if (PatchProxy.proxy(new Object[]{actionEvent}, this, changeQuickRedirect, false, 9395,
                new Class[]{ActionEvent.class}, void.class).isSupported) {
            return;
        }
        this.zoneStatProcessor.handleZoneStat(actionEvent, getZoneStatContainerView(), getCurveGraph(), getCurveSurfaceView(), this);
    }

    /**
     * Fires only when the current period is 5; for other periods compact mode shows nothing.
     */
    private void notifyHistoryFenshiShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9325, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.historyFenshiShowListener != null && getCurrentPeriod() == 5) {
            this.historyFenshiShowListener.onHistoryFenshiShow();
        }
    }

    @Nullable
    private String handleZoomOutAction(int actionId, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(actionId), event}, this,
                changeQuickRedirect, false, 9330, new Class[]{int.class, MotionEvent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Handler msgHandler = this.msgHandler;
        String text = null;
        if (msgHandler != null) {
            msgHandler.removeCallbacks(this.hideZoomToolbarTask);
            int action = event.getAction();
            if (action == 0) {
                int currentZoomIndex = getPageZoomIndex();
                if (currentZoomIndex <= getCurveSurfaceView().getZoomMin()) {
                    Log.info("AM_CURVE", "KlineUnit_zoomDown(), zoomindex reach the min!");
                    setZoomNeedLoop(false);
                    notifyButtonStatusChanged(8, false);
                    notifyDrawNow();
                    HXToast.makeTyped(HexinApplication.getApplication(), "不能再缩小了", 2000, 1).show();
                    return null;
                }
                notifyButtonStatusChanged(7, true);
                int newZoomIndex = currentZoomIndex - 1;
                setPageZoomIndex(newZoomIndex);
                if (isCursorVisible()) {
                    this.mCurveSurfaceView.setCursorVisible(false);
                    CurveHeadView mCurveHeadView = this.mCurveHeadView;
                    if (mCurveHeadView != null) {
                        mCurveHeadView.setCursorVisible(false);
                    }
                    KlineHeadView mKlineHeadView = this.mKlineHeadView;
                    if (mKlineHeadView != null) {
                        mKlineHeadView.setShowTime(false);
                    }
                    // Zooming out makes each item narrower, so the index grows: 40 * 20 / 10 = 80.
                    int currentCursorPos = (int) (getCurrentWindowPos() * getWidthWithSpace(currentZoomIndex)
                            / getWidthWithSpace(newZoomIndex));
                    setCurrentWindow(calculateWindowPos(getCurveObj(), currentCursorPos));
                } else if (!isShowHistory()) {
                    moveWindowPosToEnd();
                }
                ActionEvent actionEvents = new ActionEvent(actionId);
                CurveCtrlNew.getInstance().dispatchAction(mPageKey, 11, actionEvents);
                setZoomNeedLoop(true);
                Message msg = Message.obtain();
                msg.what = 7;
                msg.arg1 = actionId;
                this.msgHandler.sendMessageDelayed(msg, 80L);
                notifyCurPosChanged(this);
            } else if (action == 1) {
                text = isLongClicking() ? "changsuoxiao" : "diansuoxiao";
                stopZoomLoop(7);
            }
        }
        return text;
    }

    /**
     * Attaches the history panel over the bottom of the current page view, and returns at once
     * when history is already showing. It marks the date text as showing history, inflates a
     * market-specific layout and registers the container on the graph. It then sizes the panel
     * with historyViewHeightCalculator, wires the page to this unit and its data, starts the
     * panel's request and component setup, and logs two statistics events.
     */
    private void addHistoryFenshiView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9326, new Class[0], void.class).isSupported) {
            return;
        }
        if (isShowHistory()) {
            return;
        }
        if (getCurveGraph() != null && getCurveGraph().curveDateText != null) {
            getCurveGraph().curveDateText.setHistoryShowing(true);
        }
        View rootView = createHistoryFenshiView(MiddlewareProxy.getCurrentActivity());
        HistoryFenshiContainer tmpContainer = (HistoryFenshiContainer) rootView.findViewById(R.id.history_container);
        getCurveGraph().setHistoryView(tmpContainer);
        int historyViewHeight = this.historyViewHeightCalculator.calculateHeight();
        View container = MiddlewareProxy.getCurrentView();
        if (container instanceof FrameLayout) {
            FrameLayout lyt = (FrameLayout) container;
            // Gravity.BOTTOM pins the panel to the bottom of a FrameLayout, and ALIGN_PARENT_BOTTOM aligns it to
            // the parent bottom in a RelativeLayout; in any other container the panel is not
            // attached.
            lyt.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, historyViewHeight, Gravity.BOTTOM));
            tmpContainer.setKlineRootView(lyt);
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, historyViewHeight);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) container).addView(rootView, layoutParam);
            tmpContainer.setKlineRootView((ViewGroup) container);
        }
        // All wiring happens before request() and initComponents(), so the panel starts from the
        // main chart's current stock, data position and curve object.
        HistoryFenshiPage cpage = (HistoryFenshiPage) tmpContainer.findViewById(R.id.curveview);
        cpage.setStockInfo(getStockInfo());
        cpage.setDataPos(getDataPos());
        cpage.setKlineUnit(this);
        cpage.setKlineCurveObj(getCurveObj());
        tmpContainer.setKlineGraph(getCurveGraph());
        tmpContainer.request();
        tmpContainer.initComponents();
        HexinCBASUtil.setExtraTargId("remark_" + cpage.getHistoryTime());
        HexinCBASUtil.sendOperateCbas(1, "oldfenshi", getStockInfo());
        // Stored last, so closeHistory can reach only a panel whose setup got this far.
        this.historyFenshiContainer = tmpContainer;
    }

    /**
     * Variant used when historyRootViewListener supplies a root. The date text is marked as
     * showing history first. Nothing more happens if a HistoryFenshiRoot already exists anywhere
     * under rootView, which keeps repeated clicks from stacking panels. Otherwise a panel is
     * inflated, assigned directly to the graph's historyView field and appended to rootView with
     * LinearLayout params.
     */
    private void addDynamicHistoryFenshiView(ViewGroup rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 9324, new Class[]{ViewGroup.class},
                void.class).isSupported) {
            return;
        }
        if (getCurveGraph() != null && getCurveGraph().curveDateText != null) {
            getCurveGraph().curveDateText.setHistoryShowing(true);
        }
        if (findHistoryRoot(rootView) != null) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity();
        HistoryFenshiRoot history = (HistoryFenshiRoot) LayoutInflater.from(activity)
                .inflate(R.layout.history_fenshi_view_for_dynamic_add, null);
        HistoryFenshiContainer tmpContainer = (HistoryFenshiContainer) history.findViewById(R.id.history_container);
        tmpContainer.setBottomBarMargin();
        getCurveGraph().historyView = tmpContainer;
        // The height comes from the dp_150 dimension rather than from historyViewHeightCalculator.
        int height = activity.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_150);
        rootView.addView(history, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        DynamicHistoryFenshiPage cpage = (DynamicHistoryFenshiPage) tmpContainer.findViewById(R.id.curveview);
        cpage.setStockInfo(getStockInfo());
        cpage.setDataPos(getDataPos());
        cpage.setKlineUnit(this);
        cpage.setKlineCurveObj(getCurveObj());
        tmpContainer.setKlineGraph(getCurveGraph());
        tmpContainer.setKlineRootView(rootView);
        tmpContainer.request();
        tmpContainer.initComponents();
        HexinCBASUtil.setExtraTargId("remark_" + cpage.getHistoryTime());
        HexinCBASUtil.sendOperateCbas(1, "oldfenshi", getStockInfo());
    }

    /**
     * Picks the layout by market, and the first match wins: the isHistoryMarket check, then market
     * 176, then markets 177 to 182, then US markets, then the default layout. A null stock info
     * skips the US check and gets the default unless one of the HistoryFenshiUtil checks accepts
     * it.
     */
    private View createHistoryFenshiView(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9328,
                new Class[]{Activity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        EQBasicStockInfo stockInfo = getStockInfo();
        if (HistoryFenshiUtil.isHistoryMarket(stockInfo)) {
            return LayoutInflater.from(context).inflate(R.layout.history_fenshi_view_dp, null);
        }
        if (HistoryFenshiUtil.isMarket176(getStockInfo())) {
            return LayoutInflater.from(context).inflate(R.layout.history_fenshi_view_hkdp, null);
        }
        if (HistoryFenshiUtil.isMarket177To182(getStockInfo())) {
            return LayoutInflater.from(context).inflate(R.layout.history_fenshi_view_hk, null);
        }
        if (stockInfo != null && com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(stockInfo.mMarket)) {
            return LayoutInflater.from(context).inflate(R.layout.history_fenshi_view_us, null);
        }
        return LayoutInflater.from(context).inflate(R.layout.history_fenshi_view, null);
    }

    /**
     * Requests detail for the combined indicator only when it is remote and
     * SystemIndicatorInfoListService has no entry for its key. A null indicator, a null combined
     * item or a local indicator does nothing.
     */
    private void loadRemoteIndicatorIfNeeded(ChartIndicator chartIndicator) {
        if (PatchProxy.proxy(new Object[]{chartIndicator}, this, changeQuickRedirect, false, 9311,
                new Class[]{ChartIndicator.class}, void.class).isSupported) {
            return;
        }
        if (chartIndicator != null) {
            IndicatorItem indicatorItem = chartIndicator.getCombinedIndicator();
            if (indicatorItem != null && indicatorItem.isRemoteIndicator() && !hasSystemIndicatorInfo(indicatorItem.getKey())) {
                requestSystemIndicatorDetail(IndicatorDataAdapter.INSTANCE.indicator2Tech(indicatorItem));
            }
        }
    }

    private boolean hasSystemIndicatorInfo(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9313,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SystemIndicatorInfoListService.INSTANCE.getIndicatorData(key) != null;
    }

    /**
     * Errors and formula failures are only logged. When detail loads and the service now holds an
     * entry for the loaded key, the indicator is reset and the view redrawn, so the next init
     * rebuilds the processor.
     */
    private void requestSystemIndicatorDetail(Tech piggyTech) {
        if (PatchProxy.proxy(new Object[]{piggyTech}, this, changeQuickRedirect, false, 9312, new Class[]{Tech.class},
                void.class).isSupported) {
            return;
        }
        SystemIndicatorDetailInfoRequestCallback requestCallback = new SystemIndicatorDetailInfoRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(int type, @Nullable String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(type), msg}, this, changeQuickRedirect, false, 9398,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                HXLog.indicatorLogger().e("KlineUnit", "getTechConfig.onError();type=" + type + " msg=" + msg);
            }

            @Override
            public void onFormulaFailed(@NotNull String errorCode, @NotNull String errorMessage, @NotNull String formulaId,
                    @NotNull String formulaName) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMessage, formulaId, formulaName}, this,
                        changeQuickRedirect, false, 9397,
                        new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                ElkLogUploadManager.logDebug("KlineUnit",
                        "KlineUnit getTechConfig.sendErrorLog():formulaId=" + formulaId + " formulaName=" + formulaName
                        + " errorCode=" + errorCode + " errorMessage:" + errorMessage);
            }

            @Override
            public void onTechDataLoaded(@NonNull Tech tech, int dataFrom) {
                if (PatchProxy.proxy(new Object[]{tech, new Integer(dataFrom)}, this, changeQuickRedirect, false, 9399,
                        new Class[]{Tech.class, int.class}, void.class).isSupported) {
                    return;
                }
                if (KlineUnit.this.hasSystemIndicatorInfo(tech.getTechKey())) {
                    KlineUnit.this.resetIndicatorAndRefresh();
                }
            }

            @Override
            public void onTechReady(@NonNull final Tech tech) {
            }
        };
        SystemIndicatorInfoListService.INSTANCE.requestIndicatorDetail(piggyTech, null, false, requestCallback);
    }

    /**
     * Depth-first search of the view tree. It returns rootView itself if it is a
     * HistoryFenshiRoot, otherwise the first match found by recursing into child ViewGroups in
     * index order, otherwise null. A null root gives null.
     */
    private ViewGroup findHistoryRoot(ViewGroup rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 9323,
                new Class[]{ViewGroup.class}, ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        if (rootView != null) {
            if (rootView instanceof HistoryFenshiRoot) {
                return rootView;
            }
            int count = rootView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = rootView.getChildAt(i);
                if (view instanceof ViewGroup) {
                    // keep searching the remaining children when this branch holds no history root
                    ViewGroup found = findHistoryRoot((ViewGroup) view);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface curveCtrlInterface) {
        if (PatchProxy.proxy(new Object[]{pageKey, curveCtrlInterface}, this, changeQuickRedirect, false, 9307,
                new Class[]{String.class, CurveCtrlInterface.class}, void.class).isSupported) {
            return;
        }
        super.notifyCurveCtrlInitComplete(pageKey, curveCtrlInterface);
        this.mTechNames = this.periodNames;
        // mCurrentTechId must be set before buildRequestStruct, which copies it into the request.
        this.mCurrentTechId = 7101;
        EQBasicStockInfo originalStockCode = getStockInfo();
        if (originalStockCode != null && originalStockCode.mStockCode != null) {
            ChartIndicator indicator = MainIndicatorManager.INSTANCE.getChartIndicator(this.mRid, originalStockCode.mMarket);
            loadRemoteIndicatorIfNeeded(indicator);
            if (isIndicatorChanged(indicator)) {
                // The processor is rebuilt before buildRequestStruct, so the request carries the
                // new processor rather than the old one.
                this.currentIndicator = indicator;
                createIndicatorProcessor(indicator);
            } else {
                Log.info("AM_CURVE", "KlineUnitnotifyCurveCtrlInitComplete(): indicator is not changed.");
            }
            // Read on every init, so a cleared or changed overlap setting takes effect with the
            // next request.
            this.overlapStockInfo = SettingConfig.INSTANCE.getOverlapStock(originalStockCode, false);
            buildRequestStruct(originalStockCode, pageKey, curveCtrlInterface, this.overlapStockInfo);
        }
        updateTimeBarVisibility();
        CurveZoomToolBar zoomToolBar = this.mCurveZoomToolBar;
        if (zoomToolBar != null && !zoomToolBar.isOpen()) {
            dismissGuide();
        }
        ToolbarViewModel model = this.toolbarViewModel;
        if (model != null) {
            model.setZoneStatState(Boolean.FALSE);
        }
    }

    @Override
    public void notifyButtonStatusChanged(int actionEvent, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionEvent), new Byte(enabled ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9340, new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        super.notifyButtonStatusChanged(actionEvent, enabled);
        CurveZoomToolBar zoomToolBar = this.mCurveZoomToolBar;
        if (zoomToolBar != null) {
            zoomToolBar.notifyButtonStatusChanged(actionEvent, enabled);
        }
        if (getRootView() != null) {
            for (CurveView childView : getRootView().getChilds()) {
                if (childView instanceof TechUnit) {
                    ((CurveUnit) childView).notifyButtonStatusChanged(actionEvent, enabled);
                }
            }
        }
    }

    /**
     * Sets the horizontal scale gap and margin to zero. Then, if a zoom toolbar exists and the
     * graph is a KlineGraph, each horizontal scale follows the toolbar's loaded open state. Open
     * with the time bar switch on: the scale scrolls and the group bottom margin uses dimension
     * slot 59. Closed: the scale does not scroll and the margin uses slot 5. Open with the switch
     * off leaves the scale alone. A remeasure is forced only when a scale height changed.
     */
    private void updateTimeBarVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9314, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.mCurveSurfaceView == null) {
            return;
        }
        setScaleGap(0);
        setScaleMargin(0);
        CurveZoomToolBar zoomToolBar = this.mCurveZoomToolBar;
        if (zoomToolBar == null) {
            return;
        }
        // The saved open state is loaded first, so the isOpen checks below see it.
        zoomToolBar.loadOpenState();
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph instanceof KlineGraph) {
            for (CurveScale curveScale : curveGraph.getCurveScaleList()) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    int heightBefore = 0;
                    int heightAfter = 0;
                    if (this.mCurveZoomToolBar.isOpen()) {
                        if (HeXinUserControlKeys.KEY_KLINE_TIMEBAR.isSwitchOn()) {
                            heightBefore = curveScale.mHeight;
                            curveScale.setCanScroll(true);
                            curveScale.updateTimeScaleHeight();
                            heightAfter = curveScale.mHeight;
                            if (this.curveViewGroup != null) {
                                this.curveViewGroup.getParams().marginBottom = CurveConfig.dimensionValues[59];
                            }
                        }
                    } else if (!this.mCurveZoomToolBar.isOpen()) {
                        heightBefore = curveScale.mHeight;
                        curveScale.setCanScroll(false);
                        curveScale.updateTimeScaleHeight();
                        heightAfter = curveScale.mHeight;
                        if (this.curveViewGroup != null) {
                            this.curveViewGroup.getParams().marginBottom = CurveConfig.dimensionValues[5];
                        }
                    }
                    // Both heights stay 0 when neither branch runs, so no remeasure is forced in
                    // that case.
                    if (heightBefore != heightAfter) {
                        this.mCurveSurfaceView.forceMeasure();
                    }
                }
            }
        }
    }

    @Override
    public boolean resetGraphParams() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9338, new Class[0],
                boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean result = super.resetGraphParams();
        updateTimeBarVisibility();
        return result;
    }

    /**
     * Hook read by handleNewCurveData. Returning true makes every new data set recompute whether
     * the window end is on screen from the current model.
     */
    public boolean needRecalculateEndPos() {
        return false;
    }

    /**
     * Keeps the cursor-first behaviour of moveKline and allows a history request after the move.
     */
    public void moveKlineLeft(int step, int remain, boolean moveGraph) {
        Object[] os = {new Integer(step), new Integer(remain), new Byte(moveGraph ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[3];
        cs[1] = cs[0] = int.class;
        cs[2] = boolean.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9366, cs, void.class).isSupported) {
            return;
        }
        moveKline(step, remain, moveGraph, true);
    }

    /**
     * True when the window start lies within the first ten items, or within the first MA parameter
     * plus ten if that is larger. With a first MA parameter of 20 the limit is max(10, 30) = 30,
     * so start 25 qualifies and start 31 does not.
     */
    private boolean isStartWithinHistoryRange(int start) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start)}, this, changeQuickRedirect, false,
                9371, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return start <= Math.max(10, KlineMaHelper.INSTANCE.getFirstMaParam() + 10);
    }

    @Override
    public void notifyCursorVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                9362, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.notifyCursorVisible(visible);
        if (visible) {
            CurveZoomToolBar curveZoomToolBar = this.mCurveZoomToolBar;
            if (curveZoomToolBar != null) {
                curveZoomToolBar.notifyButtonStatusChanged(25, visible);
            }
        }
    }

    @Override
    public IndicatorProcessor generatorDefaultProcessor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9308, new Class[0],
                IndicatorProcessor.class);
        if (result.isSupported) {
            return (IndicatorProcessor) result.result;
        }
        this.currentIndicator = null;
        return new KlineIndicatorProcessor();
    }

    /**
     * True when no indicator is held yet, or when equals() reports a difference.
     */
    private boolean isIndicatorChanged(@NonNull ChartIndicator newIndicator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newIndicator}, this, changeQuickRedirect, false, 9309,
                new Class[]{ChartIndicator.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.currentIndicator == null || !this.currentIndicator.equals(newIndicator);
    }

    /**
     * The previous processor is cleared before it is replaced. The new one is built for this
     * unit's index and bound to the current graph.
     */
    private void createIndicatorProcessor(ChartIndicator indicator) {
        if (PatchProxy.proxy(new Object[]{indicator}, this, changeQuickRedirect, false, 9310,
                new Class[]{ChartIndicator.class}, void.class).isSupported) {
            return;
        }
        if (this.mIndicatorProcessor != null) {
            this.mIndicatorProcessor.clear();
        }
        this.mIndicatorProcessor = IndicatorProcessorGenerator.generate(this.mIndex, indicator);
        this.mIndicatorProcessor.bindGraph(getCurveGraph());
    }

    @Override
    public void handlePeriodChangeAction(int period) {
        if (PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 9322,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.handlePeriodChangeAction(period);
        CurveUnit.JetonDataHandler jetonDataHandler = this.mJetonDataHanlder;
        if (jetonDataHandler != null) {
            jetonDataHandler.onPeriodChange();
        }
    }

    @Override
    public void onEventAction(int action, ActionEvent actionEvent) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), actionEvent}, this, changeQuickRedirect, false, 9321,
                new Class[]{int.class, ActionEvent.class}, void.class).isSupported) {
            return;
        }
        super.onEventAction(action, actionEvent);
        if (action == 16) {
            notifyCfqStateChanged();
        } else if (action == 42) {
            GlobalHandler.post(() -> handleZoneStatEvent(actionEvent));
        }
    }

    /**
     * -1 is the initial value in refreshCfqState, and it survives only if
     * MiddlewareProxy.getCfqSetting() returns it; the listener is skipped in that case.
     */
    private void notifyCfqStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9329, new Class[0], void.class).isSupported) {
            return;
        }
        int cfqState = refreshCfqState();
        if (this.cfqChangedListener != null && cfqState != -1) {
            this.cfqChangedListener.onCFQStateChanged(cfqState);
        }
    }

    @Override
    public void setCurrentData(boolean needUpdateScale) {
        if (PatchProxy.proxy(new Object[]{new Byte(needUpdateScale ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 9377, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setCurrentData(needUpdateScale);
        CurveObj curveObj = getCurveObj();
        if (getGraphModel() != null) {
            int dataPos = getDataPos();
            setTextData(this.landDisplayColorText, dataPos);
            setTextData(this.independentColorView, dataPos);
            setCurveHeadViewData(this.mCurveHeadView, dataPos, curveObj);
            updateHeadViews(dataPos, curveObj);
            setPSKlineCurveHeadData(dataPos, curveObj);
            notifyHeadDataChanged(dataPos, getDataModel());
        }
        if (getCurveHeadView() != null) {
            CurveUnit.CursorChangeListener cursorChangeListener = this.mOnCursorChangeListener;
            if (cursorChangeListener != null) {
                cursorChangeListener.onHeadTextChanged(getCurveHeadView().getHeadTextModel(), getCurveSurfaceView().isCursorVisible());
            }
        }
    }

    @Override
    public void requestIndexBarInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 9376,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        if (stockInfo != null && stockInfo.mStockCode != null) {
            RequestStruct request = new RequestStruct();
            request.setVid(this.mVid);
            request.setRequestId(this.mRid);
            request.setTechId(this.mCurrentTechId);
            request.setUpUnit(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("stockcode", stockInfo.mStockCode);
            map.put("stockname", stockInfo.mStockName);
            map.put("marketid", stockInfo.mMarket);
            request.setRequestParams(map);
            request.setDataListener(this);
            request.setIndicatorProcessor(this.mIndicatorProcessor);
            CurveCtrlNew.getInstance().addRequest(mPageKey, request);
        }
    }

    /**
     * Builds the main data request and hands it to replaceRequest for this page. Besides the stock
     * identity it carries the template fields, an item count from getRequestCount(0) and the
     * current period. With an overlapped stock it also adds that stock's code and market and a
     * fixed quan value of 10. This unit is the data listener, so results arrive in receiveData.
     */
    private void buildRequestStruct(EQBasicStockInfo originalStockCode, String pageKey, CurveCtrlInterface curveCtrlInterface,
            EQBasicStockInfo overlapStock) {
        if (PatchProxy.proxy(new Object[]{originalStockCode, pageKey, curveCtrlInterface, overlapStock}, this,
                changeQuickRedirect, false, 9316,
                new Class[]{EQBasicStockInfo.class, String.class, CurveCtrlInterface.class, EQBasicStockInfo.class},
                void.class).isSupported) {
            return;
        }
        RequestStruct request = new RequestStruct();
        request.setVid(this.mVid);
        request.setRequestId(this.mRid);
        request.setUpUnit(true);
        request.setTechId(this.mCurrentTechId);
        HXLog.zonestatLogger().d(TAG, "makeRequestStruct mCurrentTechId:{}", Integer.valueOf(this.mCurrentTechId));
        request.setDataListener(this);
        request.setIndicatorProcessor(this.mIndicatorProcessor);
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("stockname", originalStockCode.mStockName);
        requestData.put("stockcode", originalStockCode.mStockCode);
        requestData.put("hexinCode", originalStockCode.mHexinCode);
        requestData.put("marketid", originalStockCode.mMarket);
        requestData.put("template", originalStockCode.template);
        requestData.put("templateExt", originalStockCode.templateExt);
        requestData.put("klinecount", String.valueOf(getRequestCount(0)));
        if (overlapStock != null) {
            requestData.put("exstockcode", overlapStock.mStockCode);
            requestData.put("exmarketcode", overlapStock.mMarket);
            requestData.put("quan", String.valueOf(10));
        }
        requestData.put("period", String.valueOf(getCurrentPeriod()));
        request.setRequestParams(requestData);
        curveCtrlInterface.replaceRequest(pageKey, request);
    }

    public void clearReceiveDataListener() {
        this.receiveDataListener = null;
    }

    /**
     * Drops the overlapped stock, so the next request carries no overlap fields until
     * SettingConfig hands a stock again.
     */
    public void clearOverlapStock() {
        this.overlapStockInfo = null;
    }

    @Override
    public void onUnitActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9386, new Class[0], void.class).isSupported) {
            return;
        }
        super.onUnitActivity();
    }

    @Override
    public synchronized void dispatchMeasure(int topOfCanvas, int leftOfCanvas) {
        Object[] os = {new Integer(topOfCanvas), new Integer(leftOfCanvas)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[2];
        cs[1] = cs[0] = int.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9341, cs, void.class).isSupported) {
            return;
        }
        super.dispatchMeasure(topOfCanvas, leftOfCanvas);
        CurveUnit.onKlineMeasureListener klineMeasureListener = this.mKlineMeasureListener;
        if (klineMeasureListener != null) {
            klineMeasureListener.measureFinish();
        }
    }

    @Override
    public void handlerTweenZoomEvent(@Nonnull ActionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9392,
                new Class[]{ActionEvent.class}, void.class).isSupported) {
            return;
        }
        if (GESTURE_MOVE_TYPE.equals(event.getString(MOVE_TYPE)) && event.getAction() == 9) {
            moveKline(event.startX, event.startY, false, false);
            processZoneStat();
            return;
        }
        super.handlerTweenZoomEvent(event);
    }

    /**
     * Asks for older items when the loaded series matches the current period, no history request
     * is pending and not all data is in. Unless the call is forced, the window start must also
     * pass isStartWithinHistoryRange. A period mismatch returns quietly, logging remotely only
     * when the current period is still -1.
     */
    public void requestHistoryData(boolean isForceRequest, int minRequestCount) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForceRequest ? (byte) 1 : (byte) 0), new Integer(minRequestCount)},
                this, changeQuickRedirect, false, 9369, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        CurveObj curveObj = getCurveObj();
        // A null curveObj skips the period check, but getPriceArray then returns null, so
        // requestLargeOrderHistory sends nothing.
        if (curveObj != null && curveObj.getStockPeriod() != getCurrentPeriod()) {
            if (getCurrentPeriod() == -1) {
                ElkLogUploadManager.logDebug("AM_CURVE", "period is not match, while current period=-1, not init, rid=" + mRid);
            }
            return;
        }
        CurveDataGraphModel graphModel = getGraphModel();
        if (graphModel != null) {
            int start = graphModel.getStart();
            // isRequestingHistory stays true from requestLargeOrderHistory until received data
            // clears it, so repeated moves send one history request at a time.
            if (!graphModel.isRequestingHistory() && !this.dataModel.isAllDataReceived()) {
                if (isForceRequest || isStartWithinHistoryRange(start)) {
                    requestLargeOrderHistory(minRequestCount, curveObj, graphModel, start);
                }
            } else {
                Log.info("AM_CURVE", "KlineUnit moveLeft():isRequestingHistroy=" + graphModel.isRequestingHistory() + ", start=" + start);
            }
        } else {
            Log.info("AM_CURVE", "KlineUnitgraphmodel is null");
        }
    }

    /**
     * With history showing, a cursor in the window and moveGraph false, only the history panel's
     * cursor steps left. Otherwise the chart and every TechUnit move, with a permanent cursor
     * outside history mode. Then, when all data is in, start is 0 and start is at or past the
     * cursor, the left button is disabled, a toast shown, the loop stopped and the panel flagged
     * (not in compact mode). Otherwise the right button is enabled and history is requested if
     * asked. Missing data or models stop the loop.
     */
    public void moveKline(int step, int remain, boolean moveGraph, boolean isRequestHistory) {
        Object[] os = {new Integer(step), new Integer(remain), new Byte(moveGraph ? (byte) 1 : (byte) 0),
                new Byte(isRequestHistory ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[4];
        cs[1] = cs[0] = int.class;
        cs[3] = cs[2] = boolean.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9367, cs, void.class).isSupported) {
            return;
        }
        CurveDataGraphModel graphModel = getGraphModel();
        int currentWindowPos = getCurrentWindowPos();
        if (isShowHistory() && currentWindowPos >= 0 && !moveGraph) {
            getCurveGraph().historyView.moveKlineCursorLeft();
        } else {
            if (!isShowHistory()) {
                CurveSurfaceView surfaceView = this.mCurveSurfaceView;
                if (surfaceView != null) {
                    surfaceView.showPermanentCursor();
                }
            }
            moveLeftWithTechUnits(step, remain);
        }
        CurveDataBase curveObj = getCurveObj();
        if (curveObj != null && curveObj.getItemCount() > 0 && graphModel != null && this.dataModel != null) {
            int start = graphModel.getStart();
            // With start 0 this holds for any window position of 0 or less.
            boolean isToLeft = start >= getCurrentWindowPos();
            if (this.dataModel.isAllDataReceived() && start <= 0 && isToLeft) {
                if (!CurveConfig.isCompactMode(this.mRid)) {
                    notifyButtonStatusChanged(9, false);
                    HXToast.makeTyped(HexinApplication.getApplication(), "数据请求完毕", 2000, 1).show();
                    stopMoveLoop();
                    CurveGraph curveGraph = this.mCurveGraph;
                    if (curveGraph != null && curveGraph.isShowHistory()) {
                        this.mCurveGraph.historyView.setBeforeLast(true);
                    }
                }
                return;
            }
            notifyButtonStatusChanged(10, true);
            if (isRequestHistory) {
                requestHistoryData(false, 0);
            }
            return;
        }
        Log.debug("KlineUnit",
                "moveLeft():curveobj=" + curveObj + ", graphModel=" + graphModel + ", dataModel=" + this.dataModel);
        stopMoveLoop();
    }

    public void resetBSPointLoadFailed() {
        this.bsPointLoadFailed = false;
    }

    public void setHistoryBSPointDataCallBack(HistoryBSPointDataCallBack historyBSPointDataCallBack) {
        this.bsPointDataCallBack = historyBSPointDataCallBack;
    }

    public void clearHistoryBSPointDataCallBack() {
        this.bsPointDataCallBack = null;
    }

    /**
     * Returns at once after a load failure. Stocks accepted by HkUsBSPointUtils read from
     * HkUsBSPointDataManager; others go through KlineBSPointUtils with the given callback. The
     * result is set only if the graph has none yet, and its point count is logged (0 for a null
     * result).
     */
    private void requestBSPointData(KlineBSPointDataGetCallback callBack) {
        Object[] os = new Object[1];
        os[0] = callBack;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9346, new Class[]{KlineBSPointDataGetCallback.class},
                void.class).isSupported) {
            return;
        }
        if (this.bsPointLoadFailed) {
            return;
        }
        CurveGraph graph = getCurveGraph();
        CurveDataBase curveObj = getCurveObj();
        if (graph != null && curveObj != null) {
            CurveGraph.KBSPointDataModel kbsPointDataGot;
            if (HkUsBSPointUtils.isBSPointStock(getStockInfo())) {
                kbsPointDataGot = HkUsBSPointDataManager.INSTANCE.getKBSPointDataModel(getStockInfo(), curveObj.getStockPeriod());
            } else {
                kbsPointDataGot = KlineBSPointUtils.getKlineBSPointData(getStockInfo(), callBack, curveObj.getStockPeriod(), false);
            }
            HXLog.xcsKbsLogger()
                    .i("KlineBSPointUtils", "KlineUnit get bspoints size is {}",
                    Integer.valueOf(kbsPointDataGot != null ? DataSizeUtils.sizeOfList(kbsPointDataGot.pointList) : 0));
            graph.setKbsPointDataModelIfAbsent(kbsPointDataGot);
        }
    }

    @Override
    public void onBsPointDataGot(int statusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 9347,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Context context = HexinApplication.getApplication();
        if (context == null) {
            return;
        }
        String msg;
        if (statusCode != 1) {
            if (statusCode != 2) {
                if (statusCode != 3) {
                    if (statusCode == 4) {
                        this.bsPointLoadFailed = true;
                    }
                } else {
                    // Re-read with a null callback, then redraw later through GlobalHandler rather
                    // than inside this callback.
                    requestBSPointData(null);
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9400, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            KlineUnit.this.notifyDrawNow();
                        }
                    });
                    HistoryBSPointDataCallBack callBack = this.bsPointDataCallBack;
                    if (callBack != null) {
                        callBack.onHistoryDataReady();
                    }
                }
                msg = "";
            } else {
                msg = context.getString(R.string.kbs_get_data_tip_toomuch);
            }
        } else {
            msg = context.getString(R.string.kbs_get_data_tip_preparing);
        }
        // Statuses 3 and 4 and unknown codes leave msg empty, so no toast is shown for them.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        HXToast.makeFull(context, msg, 2000, 0, 17, 0).show();
    }

    /**
     * Requests requestKlineCount older items, marking the graph model as requesting before
     * sending. When zone statistics are on, it also asks for a count covering what is loaded, what
     * is requested and 100 more: with 300 loaded and 200 requested that is 600. A missing price
     * array sends nothing and leaves the flag unset.
     */
    private void requestLargeOrderHistory(int minRequestCount, CurveObj curveObj, CurveDataGraphModel graphModel, int start) {
        Object[] os = {new Integer(minRequestCount), curveObj, graphModel, new Integer(start)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[4];
        Class intClass = cs[0] = int.class;
        cs[1] = CurveObj.class;
        cs[2] = CurveDataGraphModel.class;
        cs[3] = intClass;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9370, cs, void.class).isSupported) {
            return;
        }
        double[] data = getPriceArray(curveObj);
        if (data != null) {
            // The first value of the array, truncated to long, is the base passed to
            // requestHistoryKline.
            long baseTime = (long) data[0];
            int requestKlineCount = getRequestCount(minRequestCount);
            graphModel.setRequestingHistory(true);
            CurveCtrlNew.getInstance().requestHistoryKline(mPageKey, baseTime, requestKlineCount);
            if (getCurveObj() != null) {
                int totalCount = getCurveObj().getEqDataCount() + requestKlineCount + 100;
                HXLog.zonestatLogger().d(TAG, "doLargeOrderHistoryRequest totalCount:{}", Integer.valueOf(totalCount));
                if (this.zoneStatProcessor.isZoneStatOn()) {
                    this.zoneStatProcessor.requestHistoryCount(this, totalCount);
                }
            }
            HXLog.zonestatLogger()
                    .i("AM_CURVE", "KlineUnit moveLeft(), request data, start=" + start + ", requestklineCount:{}",
                    Integer.valueOf(requestKlineCount));
        }
    }

    /**
     * Series read from the curve's base file with index 1; null when the curve or its base file is
     * missing.
     */
    public double[] getPriceArray(CurveObj curveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 9374,
                new Class[]{CurveObj.class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        return curveObj != null && curveObj.getBaseFile() != null ? curveObj.getBaseFile().getData(1) : null;
    }

    @Override
    public void moveLeft(int step, int remain) {
        Object[] os = {new Integer(step), new Integer(remain)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[2];
        cs[1] = cs[0] = int.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9365, cs, void.class).isSupported) {
            return;
        }
        moveKlineLeft(step, remain, false);
    }

    /**
     * Moves this unit through the superclass and then each TechUnit under the root by the same
     * step and remainder, so the sub-charts stay aligned.
     */
    private void moveLeftWithTechUnits(int step, int remain) {
        Object[] os = {new Integer(step), new Integer(remain)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[2];
        cs[1] = cs[0] = int.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9368, cs, void.class).isSupported) {
            return;
        }
        super.moveLeft(step, remain);
        if (getRootView() != null) {
            for (CurveView childView : getRootView().getChilds()) {
                if (childView instanceof TechUnit) {
                    ((TechUnit) childView).moveLeft(step, remain);
                }
            }
        }
    }

    /**
     * Right-hand counterpart of moveLeftWithTechUnits, with the same superclass-then-children
     * order.
     */
    private void moveRightWithTechUnits(int step, int remain) {
        Object[] os = {new Integer(step), new Integer(remain)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[2];
        cs[1] = cs[0] = int.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9364, cs, void.class).isSupported) {
            return;
        }
        super.moveRight(step, remain);
        if (getRootView() != null) {
            for (CurveView childView : getRootView().getChilds()) {
                if (childView instanceof TechUnit) {
                    ((TechUnit) childView).moveRight(step, remain);
                }
            }
        }
    }

    @Override
    public void moveRight(int step, int remain) {
        Object[] os = {new Integer(step), new Integer(remain)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[2];
        cs[1] = cs[0] = int.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9363, cs, void.class).isSupported) {
            return;
        }
        if (isShowHistory()) {
            if (getCurveGraph().historyView.getDataPos() < getCurveGraph().getGraphModel().getEnd() - 1) {
                getCurveGraph().historyView.moveKlineCursorRight();
            } else {
                moveRightWithTechUnits(step, remain);
            }
        } else {
            CurveSurfaceView surfaceView = this.mCurveSurfaceView;
            if (surfaceView != null) {
                surfaceView.showPermanentCursor();
            }
            moveRightWithTechUnits(step, remain);
        }
        notifyButtonStatusChanged(9, true);
    }

    @Override
    public void zoomDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9372, new Class[0], void.class).isSupported) {
            return;
        }
        super.zoomDown();
        this.mCurveSurfaceView.setCursorVisible(false);
        CurveHeadView mCurveHeadView = getCurveHeadView();
        if (mCurveHeadView != null) {
            mCurveHeadView.setCursorVisible(false);
        }
        KlineHeadView mKlineHeadView = this.mKlineHeadView;
        if (mKlineHeadView != null) {
            mKlineHeadView.setShowTime(false);
        }
        CurveDataGraphModel graphModel = getGraphModel();
        CurveObj curveObj = getCurveObj();
        if (curveObj != null && curveObj.getItemCount() > 0) {
            int currentZoomIndex = getPageZoomIndex();
            if (graphModel != null && this.dataModel != null) {
                int axisLen = getDrawCount(currentZoomIndex);
                int dataLen = curveObj.getItemCount();
                int end = graphModel.getEnd();
                int start = 0;
                // Window sizing examples. With axisLen 60 and end 200, start is 140. With end 62
                // and 300 items, end becomes 60 and start 0. With only 40 items, end becomes 40.
                if (end >= axisLen + 5) {
                    start = end - axisLen;
                } else if (axisLen >= dataLen) {
                    end = dataLen;
                } else {
                    end = axisLen;
                }
                calculateMaxMin(graphModel, start, end);
                Log.info("AM_CURVE", "KlineUnit_zoomDown():start=" + start + ", end=" + end + ", zoomindex=" + currentZoomIndex + ", axisLen=" + axisLen);
                if (this.dataModel.isAllDataReceived() && start <= 0 && dataLen > 0 && this.needToastDataReceive) {
                    HXToast.makeTyped(HexinApplication.getApplication(), "数据请求完毕", 2000, 1).show();
                    stopMoveLoop();
                    return;
                }
                requestKlineOnZoomDown(curveObj, axisLen, end);
            }
            return;
        }
        Log.debug("KlineUnit", "zoomDown():curveobj is null or no data");
        stopMoveLoop();
    }

    /**
     * Fetches older items when not all are loaded and end is below the larger of axisLen + 5 and
     * first MA parameter + axisLen + 5. With axisLen 60 and a parameter of 20 the limit is 85, so
     * end 62 requests and end 90 does not. Unlike requestLargeOrderHistory, it does not set the
     * requesting flag.
     */
    private void requestKlineOnZoomDown(CurveObj curveObj, int axisLen, int end) {
        Object[] os = {curveObj, new Integer(axisLen), new Integer(end)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[3];
        cs[0] = CurveObj.class;
        cs[2] = cs[1] = int.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9373, cs, void.class).isSupported) {
            return;
        }
        CurveDataBean curveDataBean = this.dataModel;
        if (curveDataBean != null && !curveDataBean.isAllDataReceived()
                && end < Math.max(axisLen + 5, KlineMaHelper.INSTANCE.getFirstMaParam() + axisLen + 5)) {
            double[] data = getPriceArray(curveObj);
            if (data != null) {
                long baseTime = (long) data[0];
                int requestKlineCount = getRequestCount(0);
                Log.info("AM_CURVE", "KlineUnit_zoomDown():request kline requestCount=" + requestKlineCount + ", end=" + end + ", axisLen=" + axisLen);
                CurveCtrlNew.getInstance().requestHistoryKline(mPageKey, baseTime, requestKlineCount);
            }
        }
    }

    /**
     * Feeds the graph model to every scale, widens max and min, updates the floater text and
     * reports the window position, so the scales match the window just computed.
     */
    public void updateScalesWithModel(CurveDataGraphModel graphModel) {
        if (PatchProxy.proxy(new Object[]{graphModel}, this, changeQuickRedirect, false, 9355,
                new Class[]{CurveDataGraphModel.class}, void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph != null) {
            for (CurveScale curveScale : curveGraph.getCurveScaleList()) {
                curveScale.updateScale(graphModel);
            }
            curveGraph.extendMaxMin();
            curveGraph.updateFloaterText();
            notifyCurveGraphMoving(getCurrentWindowPos());
        }
    }

    /**
     * Decides whether the window end is on screen before new data is installed. Plain new data in
     * normal status trusts the passed flag, with old start and end of 0. Refresh data, a
     * non-normal status or needRecalculateEndPos instead compute the flag from the current model.
     * The end counts as on screen when start and end are non-negative, data exists and end reaches
     * the old item count, e.g. end 300 with 300 items.
     */
    public void handleNewCurveData(CurveDataBean curveDataBaseModel, boolean isTheEndPosOnTheScreen) {
        Object[] os = new Object[2];
        int oldStart = 0;
        os[0] = curveDataBaseModel;
        os[1] = new Byte(isTheEndPosOnTheScreen ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9349,
                new Class[]{CurveDataBean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        boolean inNormalStatus = inNormalStatus();
        int oldEnd;
        if (!curveDataBaseModel.isRefreshData() && inNormalStatus && !needRecalculateEndPos()) {
            oldEnd = 0;
        } else {
            CurveDataGraphModel graphModel = getGraphModel();
            CurveDataBase curveObj = getCurveObj();
            if (curveObj != null && graphModel != null) {
                int oldDataCount = curveObj.getItemCount();
                oldStart = graphModel.getStart();
                oldEnd = graphModel.getEnd();
                isTheEndPosOnTheScreen = oldStart >= 0 && oldEnd >= 0 && oldDataCount > 0 && oldEnd >= oldDataCount;
            } else {
                isTheEndPosOnTheScreen = false;
                oldEnd = 0;
            }
        }
        applyCurveDataBean(curveDataBaseModel, isTheEndPosOnTheScreen, oldStart, oldEnd);
    }

    /**
     * Installs the bean as both data and graph model and adds extra series. For a non-null curve
     * it then updates the overlap arrays, sizes the window and picks a data position. Finally it
     * refreshes all text views, scales and selection buttons and the zone-stat cursor time.
     */
    private void applyCurveDataBean(CurveDataBean curveDataBaseModel, boolean isTheEndPosOnTheScreen, int oldStart, int oldEnd) {
        Object[] os = {curveDataBaseModel, new Byte(isTheEndPosOnTheScreen ? (byte) 1 : (byte) 0),
                new Integer(oldStart), new Integer(oldEnd)};
        ChangeQuickRedirect changeQuickRedirect = KlineUnit.changeQuickRedirect;
        Class[] cs = new Class[4];
        cs[0] = CurveDataBean.class;
        cs[1] = boolean.class;
        cs[3] = cs[2] = int.class;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9350, cs, void.class).isSupported) {
            return;
        }
        this.dataModel = curveDataBaseModel;
        setGraphModel(curveDataBaseModel);
        addAdditionalDataToCurveModel();
        CurveObj curveObj = this.dataModel.getCurveObj();
        CurveDataGraphModel graphModel = this.dataModel.getGraphModel();
        CurveColorTextModel textViewModel = this.dataModel.getShowTextModel();
        CurveHeadTextModel headViewModel = this.dataModel.getHeadTextModel();
        if (curveObj != null) {
            Log.info(TAG, "receive overlap " + curveObj.hasRequiredFields());
            updateOverlapData(curveObj, textViewModel);
            // With the end on screen the window is anchored to the newest item; otherwise it is
            // rebuilt around the old start and end.
            if (!isTheEndPosOnTheScreen) {
                setRealDataCurrenPosGraphValue(graphModel, curveObj, oldStart, oldEnd);
            } else {
                setGraphValue(graphModel, curveObj, true);
            }
            // The cursor-based position is used only when the end was on screen and history is
            // closed; otherwise the stored data position is kept.
            int dataPos = getDataPosByCursor(curveObj);
            if (!isTheEndPosOnTheScreen) {
                dataPos = getDataPos();
            }
            if (isShowHistory()) {
                dataPos = getDataPos();
            }
            updateColorTextViews(curveObj, textViewModel, dataPos);
            updateCurveHeadView(curveObj, headViewModel, dataPos);
            updateKlineHeadView(curveObj, headViewModel, dataPos);
            updatePSKlineHeadView(curveObj, headViewModel, dataPos);
            updateScalesWithModel(graphModel);
            setXGButton(this.mSelectStockButton, curveDataBaseModel, curveObj);
            setTVXuanGu(curveDataBaseModel, curveObj);
            if (getZoneStatContainerView() != null) {
                getZoneStatContainerView().updateCursorTime(getDataPos());
                getZoneStatContainerView().updateZoneStatBaseTime();
            }
        }
    }

    /**
     * Overlap arrays are built only when an overlapped stock is set and the curve has its required
     * fields. Otherwise the overlap series are removed, so old overlap lines do not remain after
     * the overlap is cleared.
     */
    private void updateOverlapData(CurveObj curveObj, CurveColorTextModel colorTextModel) {
        if (PatchProxy.proxy(new Object[]{curveObj, colorTextModel}, this, changeQuickRedirect, false, 9351,
                new Class[]{CurveObj.class, CurveColorTextModel.class}, void.class).isSupported) {
            return;
        }
        if (curveObj.hasRequiredFields() && this.overlapStockInfo != null) {
            setOverlapDataFlags(curveObj);
            updateOverlapTextModel(colorTextModel, this.overlapStockInfo.mStockName);
        } else {
            clearOverlapFlags(curveObj);
        }
    }

    /**
     * A null model leaves every text view unchanged. The land view is given true as the second
     * argument and the portrait one false.
     */
    private void updateColorTextViews(CurveObj curveObj, CurveColorTextModel colorTextModel, int dataPos) {
        if (PatchProxy.proxy(new Object[]{curveObj, colorTextModel, new Integer(dataPos)}, this, changeQuickRedirect, false,
                9354, new Class[]{CurveObj.class, CurveColorTextModel.class, int.class}, void.class).isSupported) {
            return;
        }
        if (colorTextModel != null) {
            if (this.curveColorText != null) {
                this.curveColorText.setColorTextItems(colorTextModel, false);
                setTextData(this.curveColorText, dataPos);
            }
            if (this.landDisplayColorText != null) {
                this.landDisplayColorText.setColorTextItems(colorTextModel, true);
                setTextData(this.landDisplayColorText, dataPos);
            }
            if (this.independentColorView != null && curveObj != null) {
                this.independentColorView.setTextViewModel(colorTextModel, curveObj.getMarketId());
                setTextData(this.independentColorView, dataPos);
            }
        }
    }

    /**
     * Skipped when there is no PS head view or no head model.
     */
    private void updatePSKlineHeadView(CurveObj curveObj, CurveHeadTextModel headViewModel, int dataPos) {
        if (PatchProxy.proxy(new Object[]{curveObj, headViewModel, new Integer(dataPos)}, this, changeQuickRedirect,
                false, 9357, new Class[]{CurveObj.class, CurveHeadTextModel.class, int.class}, void.class).isSupported) {
            return;
        }
        PSKlineHeadView psKlineHeadView = this.mPSKlineHeadView;
        if (psKlineHeadView != null && headViewModel != null) {
            psKlineHeadView.setHeadTextModel(headViewModel);
            setPSKlineCurveHeadData(dataPos, curveObj);
        }
    }

    private void updateCurveHeadView(CurveObj curveObj, CurveHeadTextModel headViewModel, int dataPos) {
        if (PatchProxy.proxy(new Object[]{curveObj, headViewModel, new Integer(dataPos)}, this, changeQuickRedirect,
                false, 9358, new Class[]{CurveObj.class, CurveHeadTextModel.class, int.class}, void.class).isSupported) {
            return;
        }
        if (this.mCurveHeadView != null && headViewModel != null) {
            this.mCurveHeadView.setHeadTextModel(headViewModel);
            setCurveHeadViewData(this.mCurveHeadView, dataPos, curveObj);
        }
    }

    /**
     * With a kline head view, the view gets the model and values, and the stock name listener is
     * notified. Without one, the head model goes to the toolbar model if there is one, and
     * updateHeadViews may still fill toolbar data.
     */
    private void updateKlineHeadView(CurveObj curveObj, CurveHeadTextModel headViewModel, int dataPos) {
        if (PatchProxy.proxy(new Object[]{curveObj, headViewModel, new Integer(dataPos)}, this, changeQuickRedirect,
                false, 9356, new Class[]{CurveObj.class, CurveHeadTextModel.class, int.class}, void.class).isSupported) {
            return;
        }
        if (this.mKlineHeadView != null && headViewModel != null) {
            this.mKlineHeadView.setHeadTextModel(headViewModel);
            updateHeadViews(dataPos, curveObj);
            if (this.stockNameListener != null && curveObj != null) {
                this.stockNameListener.notifyStockName(curveObj.getCurveName(), curveObj.getMarketId(), curveObj.getStockCode());
            }
        }
        if (this.mKlineHeadView == null && headViewModel != null) {
            if (this.toolbarViewModel != null) {
                this.toolbarViewModel.setCurveHeadText(headViewModel);
            } else {
                HXLog.zonestatLogger().d(TAG, "toolbar view model is invalid");
            }
            updateHeadViews(dataPos, curveObj);
        }
    }

    /**
     * Fills the kline head for a non-negative position. When the TTO setting is on, there is no
     * kline head, the unit is not in stand-out mode and a stock is set, toolbar data is filled
     * instead.
     */
    public void updateHeadViews(int dataPos, CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataPos), curveObj}, this, changeQuickRedirect, false, 9387,
                new Class[]{int.class, CurveObj.class}, void.class).isSupported) {
            return;
        }
        if (this.mKlineHeadView != null && curveObj != null && dataPos >= 0) {
            updateKlineHeadViewData(dataPos, curveObj);
        }
        if (QuoteConfigure.getInstance().isTtoEnabled() && this.mKlineHeadView == null && !isStandOutMode() && getStockInfo() != null) {
            updateToolbarKlineData(dataPos, curveObj);
        }
    }

    /**
     * Callers check curveObj and a non-negative position first. Item 13 is blanked to "--" for
     * local template rids on markets not in the mapped list. The head's cursor display is told
     * whether the position is the last item, e.g. position 299 of 300.
     */
    private void updateKlineHeadViewData(int dataPos, CurveObj curveObj) {
        Object[] os = new Object[2];
        os[0] = new Integer(dataPos);
        os[1] = curveObj;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9388, new Class[]{int.class, CurveObj.class},
                void.class).isSupported) {
            return;
        }
        CurveHeadTextModel headTextModel = this.mKlineHeadView.getHeadTextModel();
        if (headTextModel != null) {
            headTextModel.setPriceAdjStatus(curveObj.getSrcStatCQ());
            headTextModel.updateValues(dataPos, curveObj);
            if (headTextModel.getColorTextItem(13) != null && CurveConfig.isLocalTemplateRid(getmRid())
                    && StockMarketUtils.isMarketInListNotMapped(getStockInfo())) {
                this.mKlineHeadView.getHeadTextModel().getColorTextItem(13).setValue("--");
            }
            if (this.mCurveSurfaceView != null) {
                boolean isLast = curveObj.getItemCount() - 1 == dataPos;
                this.mKlineHeadView.setCursorVisible(this.mCurveSurfaceView.isCursorVisible(), isLast);
            }
            this.mKlineHeadView.invalidate();
        }
    }

    /**
     * Builds a KlineData snapshot. Its cursor flag is true when the cursor is visible or history
     * is showing; the last-item and local-template flags are computed as for the head view.
     * getStockInfo() is dereferenced here; updateHeadViews checks it first.
     */
    private void updateToolbarKlineData(int dataPos, CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataPos), curveObj}, this, changeQuickRedirect, false, 9389,
                new Class[]{int.class, CurveObj.class}, void.class).isSupported) {
            return;
        }
        if (curveObj != null && dataPos >= 0 && this.mCurveSurfaceView != null) {
            boolean isLast = curveObj.getItemCount() - 1 == dataPos;
            boolean isLocalTemplate = CurveConfig.isLocalTemplateRid(getmRid()) && StockMarketUtils.isMarketInListNotMapped(getStockInfo());
            if (this.toolbarViewModel != null) {
                this.toolbarViewModel.setKlineData(new KlineData(dataPos, curveObj,
                        this.mCurveSurfaceView.isCursorVisible() || isShowHistory(), isLast, isLocalTemplate,
                        getStockInfo().mStockCode));
            } else {
                Log.warn(TAG, "mToolbarViewModel is null");
            }
        }
    }

    private void notifyHeadDataChanged(int dataPos, @NonNull CurveDataBean curveDataBean) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataPos), curveDataBean}, this, changeQuickRedirect, false, 9390,
                new Class[]{int.class, CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        StockCurveAdapter.OnHeadDataChangeListener listener = this.headDataChangeListener;
        if (listener != null) {
            listener.onHeadDataChanged(dataPos, curveDataBean);
        }
    }

    @Override
    public void setCurveHeadViewData(CurveHeadView headView, int dataPos, CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{headView, new Integer(dataPos), curveObj}, this, changeQuickRedirect, false,
                9391, new Class[]{CurveHeadView.class, int.class, CurveObj.class}, void.class).isSupported) {
            return;
        }
        if (headView != null && curveObj != null && dataPos >= 0) {
            CurveHeadTextModel model = headView.getHeadTextModel();
            if (model != null) {
                model.setPriceAdjStatus(curveObj.getSrcStatCQ());
                model.updateValues(dataPos, curveObj);
                if (model.getColorTextItem(13) != null && CurveConfig.isLocalTemplateRid(getmRid())
                        && StockMarketUtils.isMarketInListNotMapped(getStockInfo())) {
                    model.getColorTextItem(13).setValue("--");
                }
            }
        }
    }

    @Override
    public void setGraphValue(CurveDataGraphModel graphModel, CurveObj curveObj, boolean isReceiveData) {
        if (PatchProxy.proxy(new Object[]{graphModel, curveObj, new Byte(isReceiveData ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 9375, new Class[]{CurveDataGraphModel.class, CurveObj.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        if (graphModel != null && curveObj != null) {
            int start = graphModel.getStart();
            graphModel.getEnd();
            int dataCount = curveObj.getItemCount();
            int end;
            if (isReceiveData) {
                graphModel.setRequestingHistory(false);
                end = dataCount;
            } else {
                end = graphModel.getEnd();
            }
            graphModel.setCurveObj(curveObj);
            int pageZoomIndex = getPageZoomIndex();
            int drawCount = getDrawCount(pageZoomIndex);
            Log.info("TMP",
                    "get draw count from klineunit isfromReceiveData:" + isReceiveData + ",need draw count=" + drawCount
                    + ", currentzoom=" + pageZoomIndex);
            if (drawCount != -1) {
                if (end >= drawCount) {
                    start = end - drawCount;
                } else if (drawCount >= dataCount) {
                    end = dataCount;
                } else {
                    end = drawCount;
                }
                calculateMaxMin(graphModel, start, end);
                Log.info("AM_CURVE", "KlineUnit_setGraphValue(): start =" + start + ", end=" + dataCount + ", dataCount=" + dataCount);
            }
        }
    }

    /**
     * Removes the overlap-derived series 36060 and 36059, so later draws show no overlap.
     */
    private void clearOverlapFlags(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 9352,
                new Class[]{CurveObj.class}, void.class).isSupported) {
            return;
        }
        curveObj.removeEqData(36060);
        curveObj.removeEqData(36059);
    }

    /**
     * Computes percent change over series 36056 and copies that array to series 36060;
     * clearOverlapFlags later removes it again.
     */
    private void setOverlapDataFlags(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 9353,
                new Class[]{CurveObj.class}, void.class).isSupported) {
            return;
        }
        curveObj.calculatePercentChange(curveObj.getDataArray(36056));
        curveObj.setDataArray(36060, curveObj.getDataArray(36056));
    }

    /**
     * The event is posted once per instance; later calls only return.
     */
    private void postDataReceivedEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9344, new Class[0], void.class).isSupported) {
            return;
        }
        if (!this.dataReceived) {
            this.dataReceived = true;
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsCurveDataEvents.class).curveReadyObservable().post(Boolean.TRUE);
        }
    }

    @Override
    public void onKlineArriveLastest(int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 9360,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        boolean isCursorVisible = isCursorVisible();
        // The real last position is drawEnd - drawStart - 1: with drawEnd 300 and drawStart 240
        // that is 59.
        boolean isRealLastPos = getCurrentWindowPos() == (getKlineDrawEnd() - getDrawStart()) + -1;
        if (!isCursorVisible) {
            notifyButtonStatusChanged(10, false);
            if (!CurveConfig.isCompactMode(this.mRid)) {
                HXToast.makeTyped(HexinApplication.getApplication(), "已经到达最新K线", 2000, 1).show();
            }
        } else if (!isCursorArriveLastest() || !isRealLastPos) {
            if (isShowHistory()) {
                this.mCurveSurfaceView.setCurrentWindowPos(getCurrentWindowPos() + 1);
            } else {
                float cursorX = getRootView().mCursorX;
                float cursorY = getRootView().mCursorY;
                // The cursor moves step item widths: at width 12 and step 2 it moves 24 units
                // right.
                float x = cursorX + getWidthWithSpace(getPageZoomIndex()) * step;
                this.mCurveGraph.moveCursorTo(x, cursorY);
            }
            setCurrentData(true);
            HistoryFenshiContainer tmpContainer = this.mCurveGraph.historyView;
            if (tmpContainer != null) {
                tmpContainer.setDataPos(getDataPos());
            }
        } else {
            notifyButtonStatusChanged(10, false);
            if (!CurveConfig.isCompactMode(this.mRid)) {
                HXToast.makeTyped(HexinApplication.getApplication(), "已经到达最新K线", 2000, 1).show();
            }
        }
    }

    @Override
    public void onKlineArriveOldest(int step) {
        if (PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 9361,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (!isCursorVisible()) {
            notifyButtonStatusChanged(9, false);
        } else if (isCursorArriveOldest()) {
            notifyButtonStatusChanged(9, false);
        } else {
            float cursorX = getRootView().mCursorX;
            float cursorY = getRootView().mCursorY;
            float x = cursorX - getWidthWithSpace(getPageZoomIndex()) * step;
            this.mCurveGraph.moveCursorTo(x, cursorY);
            setCurrentData(true);
            HistoryFenshiContainer tmpContainer = this.mCurveGraph.historyView;
            if (tmpContainer != null) {
                tmpContainer.setDataPos(getDataPos());
            }
        }
    }

    /**
     * Only horizontal scales of a KlineGraph get the left margin; other graphs are left untouched.
     */
    public void setScaleGap(int gap) {
        if (PatchProxy.proxy(new Object[]{new Integer(gap)}, this, changeQuickRedirect, false, 9337,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph instanceof KlineGraph) {
            for (CurveScale curveScale : curveGraph.getCurveScaleList()) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    curveScale.getParams().marginLeft = gap;
                }
            }
        }
    }

    /**
     * Same scope as setScaleGap, but it sets the right margin.
     */
    public void setScaleMargin(int gap) {
        if (PatchProxy.proxy(new Object[]{new Integer(gap)}, this, changeQuickRedirect, false, 9336,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph instanceof KlineGraph) {
            for (CurveScale curveScale : curveGraph.getCurveScaleList()) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    curveScale.getParams().marginRight = gap;
                }
            }
        }
    }

    /**
     * Collapses every horizontal scale to zero height and stops it scrolling, uses dimension slot
     * 5 as the group bottom margin, then dispatches action 13 to the page.
     */
    private void hideKlineTimeBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9335, new Class[0], void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph instanceof KlineGraph) {
            for (CurveScale curveScale : curveGraph.getCurveScaleList()) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    curveScale.getParams().height = 0;
                    curveScale.mHeight = 0;
                    curveScale.setCanScroll(false);
                }
            }
        }
        if (this.curveViewGroup != null) {
            this.curveViewGroup.getParams().marginBottom = CurveConfig.dimensionValues[5];
        }
        CurveCtrlNew.getInstance().dispatchAction(mPageKey, 13, null);
    }

    /**
     * Restores the time bar only when the time bar switch is on. Each horizontal scale gets the
     * height in dimension slot 59 and scrolls again, the group margin is set to match, and action
     * 13 is dispatched. With the switch off nothing changes.
     */
    private void hideKlineTimeBarOrShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9334, new Class[0], void.class).isSupported) {
            return;
        }
        if (!HeXinUserControlKeys.KEY_KLINE_TIMEBAR.isSwitchOn()) {
            return;
        }
        CurveGraph graph = getCurveGraph();
        if (graph instanceof KlineGraph) {
            for (CurveScale curveScale : graph.getCurveScaleList()) {
                if (curveScale.getScaleOrientation() == CurveScale.ScaleOrientation.HORIZONTAL) {
                    CurveViewGroup.CurveLayoutParams params = curveScale.getParams();
                    int[] iArr = CurveConfig.dimensionValues;
                    params.height = iArr[59];
                    curveScale.mHeight = iArr[59];
                    curveScale.setCanScroll(true);
                }
            }
        }
        if (this.curveViewGroup != null) {
            this.curveViewGroup.getParams().marginBottom = CurveConfig.dimensionValues[59];
        }
        CurveCtrlNew.getInstance().dispatchAction(mPageKey, 13, null);
    }

    @Override
    public void receiveData(CurveDataBean dataModel) {
        Object[] os = new Object[1];
        os[0] = dataModel;
        if (PatchProxy.proxy(os, this, changeQuickRedirect, false, 9343, new Class[]{CurveDataBean.class}, void.class).isSupported) {
            return;
        }
        super.receiveData(dataModel);
        if (dataModel != null) {
            HXLog.curveLogger().d(TAG, "klineUnit receiveData curveDataBaseModel.mInstanceId:{} ", Integer.valueOf(dataModel.getInstanceId()));
            Log.info(TAG, "KlineUnit_receiveData: kline data coming! isNew=" + dataModel.isNew());
            OnKlineUnitReceiveDataListener listener = this.receiveDataListener;
            if (listener != null) {
                listener.receiveData(dataModel);
            }
            boolean allowed = isReceiveDataAllowed();
            if (dataModel.isNew()) {
                handleNewCurveData(dataModel, allowed);
            } else {
                CurveDataGraphModel graphModel = getGraphModel();
                CurveDataBase curveObj = getCurveObj();
                if (curveObj != null && graphModel != null) {
                    int oldDataCount = curveObj.getItemCount();
                    int oldStart = graphModel.getStart();
                    int oldEnd = graphModel.getEnd();
                    CurveObj newCurveObj = dataModel.getCurveObj();
                    CurveDataGraphModel newGraphModel = dataModel.getGraphModel();
                    if (newCurveObj != null && newGraphModel != null) {
                        // A smaller item count than before is treated as out of date and dropped,
                        // leaving the current data in place.
                        if (newCurveObj.getItemCount() < oldDataCount) {
                            Log.debug("AM_CURVE", "KlineUnit_receiveData():oldataCount>=newCount ===>" + oldDataCount + ">=" + newCurveObj.getItemCount());
                            return;
                        }
                        // The merged page is installed in a fixed order: clear the requesting
                        // flag, reset measurement, adopt the bean and graph model, add extra
                        // series, then bind the curve.
                        newGraphModel.setRequestingHistory(false);
                        notifyResetMeasure();
                        this.dataModel = dataModel;
                        setGraphModel(dataModel);
                        addAdditionalDataToCurveModel();
                        newGraphModel.setCurveObj(newCurveObj);
                        int axisLen = getDrawCount(getPageZoomIndex());
                        int tempEnd = newCurveObj.getItemCount();
                        int receiveCount = tempEnd - oldDataCount;
                        int tempStart = 0;
                        if (axisLen != -1) {
                            // The window end shifts by the number of items added: old end 200, 100
                            // received and axisLen 60 give end 300 and start 240. If the shifted
                            // end is below axisLen, the window is 0 to min(axisLen, item count).
                            int newEnd = oldEnd + receiveCount;
                            if (newEnd >= axisLen) {
                                tempStart = newEnd - axisLen;
                                tempEnd = newEnd;
                            } else if (axisLen <= tempEnd) {
                                tempEnd = axisLen;
                            }
                            // When the window moves away from start 0 and a panel exists, the
                            // panel position shifts by the new end minus getKlineDrawEnd(): end
                            // 300 against a draw end of 200 adds 100.
                            if (newGraphModel.getStart() == 0 && tempStart > 0 && getCurveGraph().historyView != null) {
                                int offset = tempEnd - getKlineDrawEnd();
                                int historyDataPos = getCurveGraph().historyView.getDataPos() + offset;
                                getCurveGraph().historyView.setDataPos(historyDataPos);
                            }
                            calculateMaxMin(newGraphModel, tempStart, tempEnd);
                            Log.info("AM_CURVE", "KlineUnitreceiveData():new Count=" + dataModel.getCurveObj().getItemCount() + ",oldCount=" + oldDataCount + ", oldStart=" + oldStart + ", oldEnd=" + oldEnd + ", receiveCOunt=" + receiveCount + ", newStart = " + (tempEnd - axisLen) + ", newEnd=" + newEnd);
                        }
                        setCurrentData(true);
                        OnHistoryDataReceiveListener historyDataReceiveListener = this.mOnHistoryDataReceiveListener;
                        if (historyDataReceiveListener != null) {
                            historyDataReceiveListener.onHistoryDataReceived();
                        }
                    }
                }
            }
            // An additional curve only contributes its model to the main curve; the refresh steps
            // below are left to the main unit.
            if (isAdditionalCurve()) {
                addCurveModelToMainCurve();
                return;
            }
            refreshCostLine();
            requestBSPointData(this);
            updateHistoryDataPos();
            // Without a cursor and outside history mode, the window follows the newest data.
            if (!isCursorVisible() && !isShowHistory()) {
                moveWindowPosToEnd();
            }
            CurveUnit.JetonDataHandler jetonDataHandler = this.mJetonDataHanlder;
            if (jetonDataHandler != null) {
                jetonDataHandler.onReceiveJetonData(dataModel);
            }
            if (getCurveHeadView() != null) {
                CurveUnit.CursorChangeListener cursorChangeListener = this.mOnCursorChangeListener;
                if (cursorChangeListener != null) {
                    cursorChangeListener.onHeadTextChanged(getCurveHeadView().getHeadTextModel(), getCurveSurfaceView().isCursorVisible());
                }
            }
            // Inherited flag set through setNotifyDrawNow; when it is false, no draw is requested
            // here.
            if (this.notifyDrawNow) {
                notifyDrawNow();
            }
        }
        notifyPredictionShow();
        postDataReceivedEvent();
    }

    /**
     * Rebuilds the cost line model from the current one and the stock; skipped when there is no
     * graph.
     */
    private void refreshCostLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9348, new Class[0], void.class).isSupported) {
            return;
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph != null) {
            curveGraph.setCostLineModel(CostLineUtils.buildCostLineModel(curveGraph.getCostLineModel(), getStockInfo(), true, true));
        }
    }

    /**
     * Value passed as isTheEndPosOnTheScreen for new data in receiveData; overriding it changes
     * where new data is anchored.
     */
    public boolean isReceiveDataAllowed() {
        return true;
    }

    /**
     * Second-to-last value of item 11's data array, or 0.0 when there are fewer than two values:
     * for [10.0, 10.5, 11.0] it returns 10.5.
     */
    public double getPreClosePrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9383, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        CurveDataBase curveObj = getCurveObj();
        if (curveObj != null) {
            CurveObj.EQCurveItemData curveItem = curveObj.getEqCurveItemData(11);
            if (curveItem != null) {
                double[] closePrice = curveItem.getData7();
                if (closePrice != null && closePrice.length > 1) {
                    return closePrice[closePrice.length - 2];
                }
            }
        }
        return 0.0;
    }

    /**
     * Last value of item 11's data array, or 0.0 when the array is missing or empty: for [10.0,
     * 10.5, 11.0] it returns 11.0.
     */
    public double getLastClosePrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9382, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        CurveDataBase curveObj = getCurveObj();
        if (curveObj != null) {
            CurveObj.EQCurveItemData curveItem = curveObj.getEqCurveItemData(11);
            if (curveItem != null) {
                double[] closePrice = curveItem.getData7();
                if (closePrice != null && closePrice.length > 0) {
                    return closePrice[closePrice.length - 1];
                }
            }
        }
        return 0.0;
    }

    @Override
    public void onCurveViewClicked(CurveView sender, int action, MotionEvent e) {
        if (PatchProxy.proxy(new Object[]{sender, new Integer(action), e}, this, changeQuickRedirect, false, 9317,
                new Class[]{CurveView.class, int.class, MotionEvent.class}, void.class).isSupported) {
            return;
        }
        super.onCurveViewClicked(sender, action, e);
        String cbasName = null;
        HXLog.curveLogger().d(TAG, "commonCurveEvent klineUnit onCurveViewClicked actionId:{}", Integer.valueOf(action));
        if (action != 12) {
            if (action != 16) {
                if (action != 30) {
                    if (action != 20) {
                        if (action != 21) {
                            switch (action) {
                                case 7:
                                    cbasName = handleZoomInAction(action, e);
                                    break;
                                case 8:
                                    cbasName = handleZoomOutAction(action, e);
                                    break;
                                case 9:
                                case 10:
                                    cbasName = handlePanAction(action, e);
                                    // After a pan, the history panel is resynced to the new data
                                    // position and asked to request again.
                                    if (isShowHistory()) {
                                        getCurveGraph().historyView.setDataPos(getDataPos());
                                        getCurveGraph().historyView.requestDedaly();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            MiddlewareProxy.onTabClickChanged(true);
                            CurveScreenSwitchManager.switchFenshiKline(this.mRid, getStockInfo());
                        }
                    } else {
                        showStockTitleLabels();
                    }
                } else {
                    showHistoryView();
                }
            } else {
                Context context = this.mContext;
                if (context != null) {
                    new PriceAdjBottomDialog(context, getCqDescriptions(), this.mPageKey, getGraphModel(), CurveConfig.isCompactMode(getmRid())).show();
                }
            }
        } else {
            cbasName = toggleZoomToolbar();
        }
        if (!TextUtils.isEmpty(cbasName)) {
            HexinCBASUtil.sendOperateCbas(1, cbasName, getStockInfo());
        }
    }

    @org.jetbrains.annotations.Nullable
    private List<String> buildCqNames(ArrayList<Integer> validIndexList, CurveObj.CQStruct xrXdStruct) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{validIndexList, xrXdStruct}, this, changeQuickRedirect, false,
                9320, new Class[]{ArrayList.class, CurveObj.CQStruct.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        if (xrXdStruct != null) {
            String[] names = xrXdStruct.getPxxcontent();
            List<String> result = new ArrayList<>();
            if (names != null && names.length > 0) {
                result.clear();
                for (int j = 0; j < validIndexList.size(); j++) {
                    int dataItem = validIndexList.get(j).intValue();
                    if (names.length > dataItem) {
                        String name = names[dataItem];
                        if (name != null && name.endsWith(SUFFIX_DOLLAR)) {
                            name = name.substring(0, name.length() - 1);
                        }
                        result.add(name);
                    }
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Collects the price-adjust descriptions for the cfq marker that was clicked. It needs a
     * KlineGraph with a date array, a window inside that array and item 36865 carrying a CQStruct.
     * The clicked cfq location gives a data index. Where CurveUtil.isPeriodInRange is false, the
     * first event whose time equals the date divided by 10000 is taken. Otherwise every event
     * between the window's first and last date that findIndex maps to that same index is taken.
     */
    private List<String> getCqDescriptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9319, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        CurveGraph curveGraph = this.mCurveGraph;
        boolean isKlineGraph = curveGraph instanceof KlineGraph;
        CurveObj.CQStruct xrXdStruct = null;
        if (isKlineGraph) {
            CurveDataBase curveObj = curveGraph.getCurveObj();
            CurveDataGraphModel graphModel = this.mCurveGraph.getGraphModel();
            if (curveObj != null && graphModel != null) {
                CurveObj.EQCurveItemData dateData = curveObj.getEqCurveItemData(1);
                double[] dateArray;
                if (dateData != null) {
                    dateArray = dateData.getData7();
                } else {
                    dateArray = null;
                }
                if (dateArray != null && dateArray.length != 0) {
                    int start = graphModel.getStart();
                    int end = graphModel.getEnd();
                    // Guards the reads of dateArray[start] and dateArray[end - 1] below.
                    if (end > 0 && dateArray.length > start && dateArray.length >= end) {
                        CurveObj.EQCurveItemData highLightData = curveObj.getEqCurveItemData(36865);
                        if (highLightData != null) {
                            ArrayList<Integer> validIndexList = new ArrayList<>();
                            double minData = dateArray[start];
                            int lastIndex = end - 1;
                            double maxData = dateArray[lastIndex];
                            List<CfqLocation> cfq = this.mCurveGraph.getCfqLocations();
                            int pos = ((KlineGraph) this.mCurveGraph).getClickedPos();
                            // A clicked position beyond the known cfq locations yields no
                            // descriptions.
                            if (pos >= cfq.size()) {
                                return null;
                            }
                            int xrXdIdx = cfq.get(pos).getDataPos();
                            if (xrXdIdx >= 0 && xrXdIdx < dateArray.length) {
                                double testData = dateArray[xrXdIdx];
                                int period = getCurrentPeriod();
                                if (highLightData.getExtData() instanceof CurveObj.CQStruct) {
                                    xrXdStruct = (CurveObj.CQStruct) highLightData.getExtData();
                                    int[] xrXdTime = xrXdStruct.getTime();
                                    if (xrXdTime != null && xrXdTime.length > 0) {
                                        if (!CurveUtil.isPeriodInRange(period)) {
                                            for (int j = 0; j < xrXdTime.length; j++) {
                                                // The cast drops the fraction after dividing by
                                                // 10000: a value of 123456789.0 compares as 12345.
                                                if (xrXdTime[j] == (int) (testData / 10000.0)) {
                                                    validIndexList.add(Integer.valueOf(j));
                                                    break;
                                                }
                                            }
                                        } else {
                                            for (int j = 0; j < xrXdTime.length; j++) {
                                                if (xrXdTime[j] >= minData && xrXdTime[j] <= maxData
                                                        && CurveUtil.findIndex(start, lastIndex, dateArray, xrXdTime[j]) == xrXdIdx) {
                                                    validIndexList.add(Integer.valueOf(j));
                                                }
                                            }
                                        }
                                    }
                                }
                                // Also reached when no CQStruct was found, in which case
                                // buildCqNames returns null.
                                return buildCqNames(validIndexList, xrXdStruct);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Multiple-tech mode uses a fixed-height panel; otherwise the height follows the chart's size.
     */
    private IHistoryViewHeightCalculate createHistoryViewHeightCalculator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9394, new Class[0],
                IHistoryViewHeightCalculate.class);
        if (result.isSupported) {
            return (IHistoryViewHeightCalculate) result.result;
        }
        if (MultipleTechConfig.INSTANCE.isTechEnabled()) {
            return new MultipleTechHistoryViewHeightImpl();
        }
        return new NormalHistoryViewHeightCalcImpl();
    }

    /**
     * Skipped on an expanded fold screen. Compact mode only notifies the listener, and only while
     * history is not showing. Otherwise the panel goes into the listener's root or over the
     * current page.
     */
    private void showHistoryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9318, new Class[0], void.class).isSupported) {
            return;
        }
        if (ScreenFoldConfigure.isExpand()) {
            return;
        }
        if (CurveConfig.isCompactMode(this.mRid)) {
            if (!isShowHistory()) {
                notifyHistoryFenshiShow();
            }
        } else {
            GetHistoryFenShiUnitRootViewInterface rootViewListener = this.historyRootViewListener;
            if (rootViewListener != null) {
                addDynamicHistoryFenshiView(rootViewListener.getHistoryFenshiUnitRootView());
            } else {
                addHistoryFenshiView();
            }
        }
    }

    /**
     * Opens the stock page with title label data built from the code; it needs a stock with a
     * non-empty code.
     */
    private void showStockTitleLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9339, new Class[0], void.class).isSupported) {
            return;
        }
        EQBasicStockInfo stockInfo = getStockInfo();
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
            CurveCtrlNew.getInstance().openStockPage(this.mContext, stockInfo, true, initTitleLabelListData(stockInfo.mStockCode));
        }
    }

    private void hideZoomToolbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9396, new Class[0], void.class).isSupported) {
            return;
        }
        // The toolbar auto-hides only while the unit is visible, and the guide is dismissed
        // only once the toolbar is really closed.
        if (this.mCurveZoomToolBar != null && getVisibleAblity() == View.VISIBLE) {
            this.mCurveZoomToolBar.setOpen(false);
            notifyDrawNow();
            if (!this.mCurveZoomToolBar.isOpen()) {
                dismissGuide();
            }
        }
    }

    @NonNull
    private String toggleZoomToolbar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9333, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Handler msgHandler = this.msgHandler;
        if (msgHandler != null) {
            msgHandler.removeCallbacks(this.hideZoomToolbarTask);
        }
        CurveZoomToolBar zoomToolBar = this.mCurveZoomToolBar;
        if (zoomToolBar != null) {
            if (zoomToolBar.isOpen()) {
                hideKlineTimeBarOrShow();
            } else {
                hideKlineTimeBar();
            }
        }
        notifyDrawNow();
        String cbasName;
        if (this.mCurveZoomToolBar != null && this.mCurveZoomToolBar.isOpen()) {
            cbasName = QuoteConfigure.getInstance().isTtoEnabled() ? "caozuotiao.open" : "caozuotiaozhankai";
        } else {
            dismissGuide();
            cbasName = QuoteConfigure.getInstance().isTtoEnabled() ? "caozuotiao.close" : "caozuotiaoyincang";
        }
        return cbasName;
    }

    public boolean isNotifyDrawNow() {
        return this.notifyDrawNow;
    }

    public void setNotifyDrawNow(boolean notifyDrawNow) {
        this.notifyDrawNow = notifyDrawNow;
    }

    /**
     * Clears the pan loop flag and drops any queued message 3; message 5 is removed by
     * handlePanAction itself.
     */
    public void stopMoveLoop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9378, new Class[0], void.class).isSupported) {
            return;
        }
        setNeedLoop(false);
        Handler msgHandler = this.msgHandler;
        if (msgHandler != null) {
            msgHandler.removeMessages(3);
        }
    }

    /**
     * flag is the message id queued by the zoom handlers: 6 for zoom in, 7 for zoom out.
     */
    public void stopZoomLoop(int flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 9379,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        setZoomNeedLoop(false);
        Handler msgHandler = this.msgHandler;
        if (msgHandler != null) {
            msgHandler.removeMessages(flag);
        }
    }

    @Override
    public void beforeSetXGButton(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                9380, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        CurveColorText colorText = this.curveColorText;
        if (colorText != null) {
            if (isShow) {
                // INVISIBLE hides the color text but keeps its layout space.
                colorText.setVisibleablity(View.VISIBLE);
            } else {
                colorText.setVisibleablity(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns false when there is no graph.
     */
    public boolean isShowHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9384, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurveGraph() != null ? getCurveGraph().isShowHistory() : false;
    }

    /**
     * Only the panel stored by addHistoryFenshiView can be closed here; otherwise a warning is
     * logged.
     */
    public void closeHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9327, new Class[0], void.class).isSupported) {
            return;
        }
        HistoryFenshiContainer container = this.historyFenshiContainer;
        if (container != null) {
            container.closeHistory();
        } else {
            Log.warn(TAG, "closeHistory mHistoryFenshiContainer is null");
        }
    }

    public void setCurveViewGroup(CurveViewGroup group) {
        this.curveViewGroup = group;
    }

    public CurveViewGroup getCurveViewGroup() {
        return this.curveViewGroup;
    }

    /**
     * Tells the listener before reading the stored cfq setting. It then passes that state and the
     * graph model to CurveCtrlNew.notifyCFQKlineRequestSend and returns the state.
     */
    public int refreshCfqState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9342, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        OnCFQChangedListener listener = this.cfqChangedListener;
        // onCFQChangedBefore is called before the stored state is read.
        if (listener != null) {
            listener.onCFQChangedBefore();
        }
        int cfqState = -1;
        cfqState = MiddlewareProxy.getCfqSetting();
        CurveCtrlNew.getInstance().notifyCFQKlineRequestSend(mPageKey, cfqState, getGraphModel());
        return cfqState;
    }

    /**
     * Resends the current data model to the Jeton handler, if one is attached.
     */
    public void notifyJetonData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9381, new Class[0], void.class).isSupported) {
            return;
        }
        CurveUnit.JetonDataHandler jetonDataHandler = this.mJetonDataHanlder;
        if (jetonDataHandler != null) {
            jetonDataHandler.onReceiveJetonData(this.dataModel);
        }
    }

    public void setOnCFQChangedListener(OnCFQChangedListener cfqChangedListener) {
        this.cfqChangedListener = cfqChangedListener;
    }

    public void setOnHeadDataChangeListener(@Nullable StockCurveAdapter.OnHeadDataChangeListener onHeadDataChangeListener) {
        this.headDataChangeListener = onHeadDataChangeListener;
    }

    public void setOnHistoryDataReceiveListener(OnHistoryDataReceiveListener onHistoryDataReceiveListener) {
        this.mOnHistoryDataReceiveListener = onHistoryDataReceiveListener;
    }

    public OnHistoryDataReceiveListener getOnHistoryDataReceiveListener() {
        return this.mOnHistoryDataReceiveListener;
    }

    public void setOnKlineUnitReceiveDataListener(OnKlineUnitReceiveDataListener receiveDataListener) {
        this.receiveDataListener = receiveDataListener;
    }

    @NonNull
    public ZoneStatProcessor getZoneStatProcessor() {
        return this.zoneStatProcessor;
    }

    public void setStockNameListener(@Nullable IStockNameListener stockNameListener) {
        this.stockNameListener = stockNameListener;
    }

    /**
     * One toolbar model is shared between this unit and the zone statistics processor.
     */
    public void setToolbarViewModel(@Nullable ToolbarViewModel toolBarViewModel) {
        if (PatchProxy.proxy(new Object[]{toolBarViewModel}, this, changeQuickRedirect, false, 9393,
                new Class[]{ToolbarViewModel.class}, void.class).isSupported) {
            return;
        }
        this.toolbarViewModel = toolBarViewModel;
        this.zoneStatProcessor.setToolbarViewModel(toolBarViewModel);
    }

    public void setIndependentColorView(CurveColorView independentColorView) {
        this.independentColorView = independentColorView;
    }

    /**
     * Height from the date text top to the bottom of the surface, plus the bottom toolbar and a
     * dp_6 gap. A surface of 1000, a date text top of 700, a toolbar of 120 and a gap of 18 give
     * 438.
     */
    public class NormalHistoryViewHeightCalcImpl implements IHistoryViewHeightCalculate {
        public static ChangeQuickRedirect changeQuickRedirect;

        private NormalHistoryViewHeightCalcImpl() {
        }

        @Override
        public int calculateHeight() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9402,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            Activity activity = MiddlewareProxy.getCurrentActivity();
            View verticalView = activity.findViewById(R.id.verticaltoolbar);
            // Falls back to the stock_bottom_height dimension when the vertical toolbar is not
            // found in the activity.
            int bottomHeight = verticalView != null ? verticalView.getHeight()
                    : activity.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
            return KlineUnit.this.getCurveSurfaceView().getHeight() - KlineUnit.this.getCurveGraph().curveDateText.getTopOfCanvas()
                    + bottomHeight + activity.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_6);
        }
    }

    /**
     * Fixed dp_180 plus the toolbar height and a dp_6 gap, independent of the chart size: 540 +
     * 120 + 18 = 678.
     */
    public class MultipleTechHistoryViewHeightImpl implements IHistoryViewHeightCalculate {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MultipleTechHistoryViewHeightImpl() {
        }

        @Override
        public int calculateHeight() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9401,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            Activity activity = MiddlewareProxy.getCurrentActivity();
            View verticalView = activity.findViewById(R.id.verticaltoolbar);
            int toolbarHeight = verticalView != null ? verticalView.getHeight()
                    : activity.getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
            int spacing = activity.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_6);
            return activity.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_180) + toolbarHeight + spacing;
        }
    }
}
