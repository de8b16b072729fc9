/*
 * Drives a landscape quote page that switches between intraday (fenshi) and K-line charts, and
 * adds a chip (jeton) panel, fund flow, history intraday, draw-line mode, danmaku and a small
 * window on top of FenshiKlineUnitiveContainer. The constructor builds one
 * LandQuotePageStateHolder and passes it to the bottom, jeton, history, fund, chart and danmaku
 * holders, so they share one panel state. inits then observes that state, and its observers open
 * or close the jeton panel, fund flow, price button and tech list. onForeground registers the
 * event bus and back-key listener and replays a requested function; onBackground ends drawing and
 * unregisters them. startDrawLine saves stock list, orientation and price button state, and
 * finishDrawLine restores them.
 */
package com.evtanix.android.biz_quote.core.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_ui.FenshiKlineUnitivePageBottomBar;
import com.evtanix.android.base_common_ui.LandCurvePageBottomBar;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.cbas.DrawLineCbasUpload;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.event.generated.anno.EventsDefineAsDrawLineEvent;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.biz_quote.charts.jeton.IToolAccessCallback;
import com.evtanix.android.biz_quote.charts.jeton.JetonStatusUtils;
import com.evtanix.android.biz_quote.charts.pip.PIPMananger;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.land.BackAdjStateHolder;
import com.evtanix.android.biz_quote.core.component.land.BottomStateHolder;
import com.evtanix.android.biz_quote.core.component.land.ChartsStateHolder;
import com.evtanix.android.biz_quote.core.component.land.DanmakuStateHolder;
import com.evtanix.android.biz_quote.core.component.land.DrawLineHolder;
import com.evtanix.android.biz_quote.core.component.land.FundStateHolder;
import com.evtanix.android.biz_quote.core.component.land.HeadStateHolder;
import com.evtanix.android.biz_quote.core.component.land.HistoryChartStateHolder;
import com.evtanix.android.biz_quote.core.component.land.LandQuotePageStateHolder;
import com.evtanix.android.biz_quote.dependproxy.IJetonStateHolder;
import com.evtanix.android.biz_quote.dependproxy.IJetonView;
import com.evtanix.android.component.hangqing.IStockTypeView;
import com.evtanix.android.component.hangqing.StockTagsUtil;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.LandUIManager;
import com.evtanix.app.EQScreenManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.KeyBackUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;
import com.zenvivo.b2c.android.drawline.export.DrawLineApi;

import java.util.List;
import java.util.Vector;

/**
 * 横屏分时、K线切换页面
 */
public class LandScapeCurvePageContainer extends FenshiKlineUnitiveContainer
        implements KlineUnit.OnCFQChangedListener,
        LandCurvePageBottomBar.OnChipButtonClickedListener,
        IToolAccessCallback, IStockTypeView, KlineUnit.OnHistoryFenshiShowListener,
        HistoryFenshiContainer.OnHistoryFenshiCloseListener {

    /**
     * Redirect hook read by the PatchProxy.proxy calls in this class; when a call's result
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG3 = "LandScapeCurvePageContainer";
    private static final int CURSOR_HIDE_DELAY_MS = 5000;
    /**
     * Set by parseShowFunctionParam from the runtime param and consumed once by
     * syncJetonViewState, which clears it afterwards.
     */
    private boolean showFunctionNow = false;
    /**
     * Function code from the landFunctionType extra; -1 means none. 1 opens the jeton panel, 4
     * starts drawing, and values above 8000 select a bottom tab.
     */
    private int landFunctionType = -1;
    /**
     * Looked up by findPriceButtonView inside fenshiView and may stay null, so each use either
     * goes through the null-tolerant setViewVisibility or checks for null first.
     */
    private View priceButtonView;
    /**
     * Snapshot taken by startDrawLine when the user starts drawing, read back by finishDrawLine to
     * reopen or keep closed the stock list.
     */
    private boolean stockListWasVisible = false;
    /**
     * Stays 0 until the first user-started drawing; set to 2 when no landscape activity is
     * available at that moment.
     */
    private int savedOrientation = 0;
    /**
     * -1 marks that no visibility was recorded; finishDrawLine restores only values of 0 or more.
     * onItemChanged also records it when the view is first found during drawing.
     */
    private int savedPriceButtonVisibility = -1;
    /**
     * Owns the draw-line button and mode; receives the stock and chart period on every change so
     * drawing follows them.
     */
    private final DrawLineHolder drawLineHolder = new DrawLineHolder();

    /**
     * Header views and back navigation; the close button, the back key, exitCurrentPage, goBack
     * and enterSmallWindow all leave the page through its goBack.
     */
    protected final HeadStateHolder headStateHolder = new HeadStateHolder();
    public static boolean HAS_SHOWED_BACK_REMIND = false;

    /**
     * LandQuotePageStateHolder is created first because every other holder built here takes it, so
     * they all read and write one shared page state. The jeton holder comes from the
     * CurveNeedProxyUtil proxy API instead of a direct constructor.
     */
    public LandScapeCurvePageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        landQuotePageStateHolder = new LandQuotePageStateHolder(context);
        bottomStateHolder = new BottomStateHolder(landQuotePageStateHolder);
        jetonStateHolder = CurveNeedProxyUtil.curveNeedProxyApi.new_JetonStateHolder(landQuotePageStateHolder);
        historyChartStateHolder = new HistoryChartStateHolder(landQuotePageStateHolder);
        fundStateHolder = new FundStateHolder(landQuotePageStateHolder);
        chartsStateHolder = new ChartsStateHolder(landQuotePageStateHolder);
        danmakuStateHolder = new DanmakuStateHolder(landQuotePageStateHolder);
    }

    public LandScapeCurvePageContainer(Context context) {
        this(context, null);
    }

    public LandScapeCurvePageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Binds the holders to this container after the base initialisation: draw-line button, history
     * chart, header, jeton surface, fund flow, the bottom bar (only when it is a
     * LandCurvePageBottomBar), indicator views and chart descriptions.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void inits() {
        // When the Robust redirect handles the call, nothing below runs; the same guard opens most
        // methods in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.inits();
        drawLineHolder.bindLandButton(this, this);
        historyChartStateHolder.initView(this);
        headStateHolder.bindViews(this, this);
        jetonStateHolder.attachView(this);
        fundStateHolder.initFundFlow(this);
        if (bottomBar instanceof LandCurvePageBottomBar) {
            bottomStateHolder.bindBottomBar((LandCurvePageBottomBar) bottomBar, this, this);
        }
        chartsStateHolder.setIndicatorViews(stockIndexView, techListContainer, this);
        chartsStateHolder.showChartDescs(this, curveView);
        ((LinearLayout) findViewById(com.evtanix.ifind.android.R.id.ll_stockinfo_container)).setOnClickListener(this);
        // observeForever has no lifecycle owner, so these observers fire on every change, also
        // while the page is in the background.
        landQuotePageStateHolder.getFundPanelVisibleData().observeForever(this::onFundPanelStateChanged);
        landQuotePageStateHolder.getChipPanelVisibleData().observeForever(this::onJetonStateChanged);
        landQuotePageStateHolder.getToggleVisibleData().observeForever(this::onPriceButtonStateChanged);
        // The fund panel data is observed a second time: a true value both shows fund flow through
        // onFundPanelStateChanged and collapses the index bar and tech list here.
        landQuotePageStateHolder.getFundPanelVisibleData().observeForever(this::onTechListStateChanged);
        // Registers for stock type callbacks, which arrive in onStockTypeReceive.
        getStockTypePresenter().addStockTypeView(this);
    }

    @Override
    public int getCurveViewLayoutId(String market, int layoutType) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = {String.class, Integer.TYPE};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{market, new Integer(layoutType)}, this, redirect, false, 11203, clsArr, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else {
            // The market argument is not consulted; the layout comes from the current stockInfo
            // field and layoutType.
            return UnitiveCurveUtils.getCurveLayoutForStock(stockInfo, layoutType);
        }
    }

    @Override
    public int getHeadViewLayoutId(EQBasicStockInfo stockInfo) {
        ChangeQuickRedirect redirect = changeQuickRedirect;

        Class[] clsArr = {EQBasicStockInfo.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stockInfo}, this, redirect, false, 11204, clsArr, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else {
            return UnitiveCurveUtils.getHeadlineLayout(stockInfo);
        }
    }

    @Override
    public int[] getNewFrameIdsByMarket(EQBasicStockInfo stockInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 11205, new Class[]{EQBasicStockInfo.class}, int[].class);
        if (patchProxyResult.isSupported) {
            return (int[]) patchProxyResult.result;
        } else if (stockInfo == null || StockMarketUtils.isBlankMarket(stockInfo.mMarket)) {
            return null;
        } else {
            return UnitiveCurveUtils.getFrameIdsByStock(stockInfo);
        }
    }

    /**
     * Page types 0 and 2 count as intraday; every other type is treated as a K-line page by the
     * checks that call this.
     */
    public boolean isFenshiPage() {
        return curPageType == 0 || curPageType == 2;
    }

    /**
     * After the base switch to K-line, matches the jeton panel to the stored jeton status: status
     * 0 hides an enabled panel, any other status reports jeton.show and shows a disabled one. Then
     * it offers the back-adjustment prompt and refreshes the cursor.
     */
    @Override
    public void fenshiToKline() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.fenshiToKline();
        // While drawing, the jeton panel stays hidden and the rest is skipped; finishDrawLine
        // calls this method again once draw mode has been left.
        if (DrawLineApi.INSTANCE.getState().isDrawing()) {
            jetonStateHolder.setJetonVisible(false);
            return;
        }
        // With a jeton view already attached, the index bar, tech list and jeton/tech buttons are
        // collapsed to leave room for the panel.
        if (jetonStateHolder.getJetonView() != null) {
            jetonStateHolder.setJetonVisible(true);
            bottomStateHolder.hideJetonAndTechButtons();
            setStockIndexVisibility(View.GONE);
            openOrCloseTechList(false, false);
        }
        if (JetonStatusUtils.INSTANCE.getStatus() == 0) {
            if (jetonStateHolder.isJetonEnabled()) {
                hideJetonView();
            }
        } else if (!jetonStateHolder.isJetonEnabled()) {
            HexinCBASUtil.sendOperateCbasWithPage(1, "jeton.show", stockInfo, true);
            showJetonView();
        }
        backAdjStateHolder.showIfNeeded(stockInfo, getContext(), this::onQianfuquanClicked);
        handleCursorStatus();
    }

    @Override
    public void klineToFenShi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back on intraday the jeton/tech buttons return and the jeton panel is dismissed.
        super.klineToFenShi();
        bottomStateHolder.showJetonAndTechButtons();
        jetonStateHolder.dismissJeton();
    }

    @Override
    public boolean isJetonShowing() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11181, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return jetonStateHolder.isShowing();
    }

    @Override
    public void onItemChanged(int oldSelected, int newSelected, boolean isUserClick) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldSelected), new Integer(newSelected), new Byte(isUserClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11210, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An open history intraday chart is closed before the base switches tabs.
        closeHistoryFenshi();
        super.onItemChanged(oldSelected, newSelected, isUserClick);
        // The lookup runs only while the price button is still unknown. If the fund panel is open
        // it starts hidden, and during drawing its current visibility is recorded so
        // finishDrawLine can restore it.
        if (priceButtonView == null) {
            findPriceButtonView();
            if (landQuotePageStateHolder.isFundPanelVisible()) {
                setViewVisibility(priceButtonView, View.GONE);
            }
            if (DrawLineApi.INSTANCE.getState().isDrawing()) {
                savedPriceButtonVisibility = priceButtonView != null ? priceButtonView.getVisibility() : -1;
            }
        }
        // Keeps the draw-line period in step with the newly selected tab index.
        drawLineHolder.setPeriod(newSelected);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11165, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches by view id; the three adjustment buttons pass state values 0, 10 and 1 to
        // onSettingCFQState.
        int id = v.getId();
        if (id == com.evtanix.ifind.android.R.id.ll_stockinfo_container) {
            toggleStockList();
        } else if (id == com.evtanix.ifind.android.R.id.layout_close_container) {
            headStateHolder.goBack(curveRid, stockInfo, getCbasPrefix());
        } else if (id == com.evtanix.ifind.android.R.id.tv_chuquan) {
            onSettingCFQState(0);
        } else if (id == com.evtanix.ifind.android.R.id.tv_qianfuquan) {
            onSettingCFQState(10);
        } else if (id == com.evtanix.ifind.android.R.id.tv_houfuquan) {
            onSettingCFQState(1);
        } else if (id != com.evtanix.ifind.android.R.id.tv_smallwindow && id != com.evtanix.ifind.android.R.id.im_smallwindow) {
            if (id == com.evtanix.ifind.android.R.id.ll_curvehead_container) {
                performCurveHeadClicked();
            } else if (id == com.evtanix.ifind.android.R.id.land_draw_line) {
                requestDrawLine();
                DrawLineCbasUpload.Companion.reportZksq("normal");
            }
        } else {
            // Reports winmin, hands the title labels to runtime data so the small window has them,
            // then enters the small window.
            HexinCBASUtil.sendOperateCbasWithPage(1, appendPrefix2CBASObj("winmin"), stockInfo, false);
            CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance().setTitleLabels(titleLabelList);
            enterSmallWindow();
        }
    }

    private void requestDrawLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without user info the page from openGotoActivity opens instead of drawing; otherwise
        // drawing starts as a user action, which takes the restore snapshot.
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.openGotoActivity(getContext());
        } else {
            startDrawLine(true);
        }
    }

    @Override
    public void openOrCloseStockList(boolean useParam, boolean isVisible, boolean requestByFlush) {
        if (PatchProxy.proxy(new Object[]{new Byte(useParam ? (byte) 1 : (byte) 0), new Byte(isVisible ? (byte) 1 : (byte) 0), new Byte(requestByFlush ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11196, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored entirely while drawing, so draw mode keeps the list in whatever state
        // startDrawLine left it.
        if (DrawLineApi.INSTANCE.getState().isDrawing()) {
            return;
        }
        super.openOrCloseStockList(useParam, isVisible, requestByFlush);
        // The header indicator shows only when the list is hidden; the new state is persisted for
        // initStockListVisibility to read back.
        headStateHolder.setStockListIndicatorVisible(!stockListVisible);
        SPUtils.commitBooleanDefault("sp_name_land_curve_page_list", "sp_key_land_curve_page_stock_list", stockListVisible);
    }

    @Override
    public void openOrCloseTechList(boolean isVisible, boolean isManual) {
        if (PatchProxy.proxy(new Object[]{isVisible ? (byte) 1 : (byte) 0, isManual ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 11163, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.openOrCloseTechList(isVisible, isManual);
        // Once the base has toggled the list, indicator margins are cleared and indicator text
        // visibility is recomputed to match.
        chartsStateHolder.clearIndicatorMargin(techListContainer);
        chartsStateHolder.updateIndicatorTextVisibility();
    }

    @Override
    public void dealWithStockChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dealWithStockChanged();
        // The small-window header state is refreshed for the current stock after the base has
        // handled the change.
        headStateHolder.updateSmallWindow(stockInfo, this);
    }

    /**
     * Passed to createJetonView as the exit callback; takes the same back path as goBack.
     */
    private void exitCurrentPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headStateHolder.goBack(curveRid, stockInfo, getCbasPrefix());
    }

    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headStateHolder.goBack(curveRid, stockInfo, getCbasPrefix());
    }

    @Override
    public void showJetonView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In landscape full screen the request goes to the shared chip panel state;
        // onJetonStateChanged, observing getChipPanelVisibleData since inits, is what calls
        // openJetonPanel or resetLandLayout. Otherwise the panel opens directly.
        if (landQuotePageStateHolder.isLandscapeFullScreen()) {
            landQuotePageStateHolder.setChipPanelVisible(true, false);
        } else {
            openJetonPanel();
        }
    }

    @Override
    public void hideJetonView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of showJetonView: full screen clears the chip panel state, otherwise
        // resetLandLayout runs directly.
        if (landQuotePageStateHolder.isLandscapeFullScreen()) {
            landQuotePageStateHolder.setChipPanelVisible(false, false);
        } else {
            resetLandLayout();
        }
    }

    private void openJetonPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order of steps: history closes and analytics are sent (which can switch the bottom bar
        // to tab 2) before the index bar and tech list collapse and the jeton view is created.
        closeHistoryFenshi();
        sendAddedJetonCbas();
        setStockIndexVisibility(View.GONE);
        openOrCloseTechList(false, false);
        if (klineView != null) {
            // Drops the right padding to 0 for the panel; resetLandLayout puts dp_8 back.
            klineView.setPadding(klineView.getPaddingLeft(), klineView.getPaddingTop(), 0, klineView.getPaddingBottom());
        }
        bottomStateHolder.hideJetonAndTechButtons();
        handleCursorStatus();
        // The created view joins the component vector so removeJetonView can take it out again; a
        // null result registers nothing.
        IJetonView createJetonView = jetonStateHolder.createJetonView(curveView, this::exitCurrentPage);
        if (createJetonView != null) {
            registerComponent((Component) createJetonView);
        }
    }

    private void registerComponent(Component component) {
        if (PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 11184, new Class[]{Component.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when getComponents returns null. A Vector accepts duplicates, so each
        // registration needs its own removal.
        Vector<Component> components = getComponents();
        if (components != null) {
            components.add(component);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An open small window is closed first and reported as winmin.exit, before the base
        // resumes the page.
        if (MiddlewareProxy.hasSelfStockManager()) {
            HexinCBASUtil.reportFunctionPoint("winmin.exit", 1);
            MiddlewareProxy.exitSmallWindow();
        }
        super.onForeground();
        findPriceButtonView();
        headStateHolder.updateSmallWindow(stockInfo, this);
        // Replays a function requested through the runtime param, or otherwise syncs the jeton
        // panel with the stored status.
        syncJetonViewState();
        // initEventBus is guarded by a flag, so repeated foregrounds register only once;
        // onBackground removes these registrations.
        initEventBus();
        KeyBackUtil.INSTANCE.addListener(keyBackListener);
        // Restores the draw-line period from the bottom bar's selected tab; onItemChanged keeps it
        // current after that.
        if (bottomBar != null) {
            drawLineHolder.setPeriod(bottomBar.getCurSelectTabIndex());
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        // Drawing does not outlast backgrounding: finishDrawLine restores the saved layout before
        // the listeners go.
        if (DrawLineApi.INSTANCE.getState().isDrawing()) {
            finishDrawLine();
        }
        // Dialogs of the back-adjustment holder are dismissed, then the bus and back-key listeners
        // added in onForeground are removed.
        backAdjStateHolder.dismissDialogs();
        unregisterEventBus();
        KeyBackUtil.INSTANCE.removeListener(keyBackListener);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onMoveUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onMoveUp();
        findPriceButtonView();
    }

    @Override
    public void onMoveDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onMoveDown();
        findPriceButtonView();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown after the base removal: tool access is released, the jeton panel hidden if it
        // has a view, the stock list hidden and the bottom bar listener detached.
        super.onRemove();
        bottomStateHolder.releaseToolAccess();
        hideJetonIfShowing();
        stockListView.onHide();
        if (bottomBar instanceof LandCurvePageBottomBar) {
            ((LandCurvePageBottomBar) bottomBar).removeListener();
        }
    }

    @Override
    public void onStockTypeReceive(String stockFlag, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockFlag, stockInfo}, this, changeQuickRedirect, false, 11200, new Class[]{String.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses this.stockInfo, the container's current stock, not the stockInfo argument; only the
        // flag comes from the callback.
        headStateHolder.postUpdateMarketTag(stockFlag, this.stockInfo);
    }

    public void onStockExxpandTypeReceive(List list) {
        StockTagsUtil.applyStockTags(this, list);
    }

    @Override
    public void onHistoryFenshiShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A showing jeton panel is removed with its state saved (through the chip panel state in
        // full screen), and fund flow closes before history opens.
        if (jetonStateHolder.isShowing()) {
            if (landQuotePageStateHolder.isLandscapeFullScreen()) {
                landQuotePageStateHolder.setChipPanelVisible(false, true);
            } else {
                removeJetonView(true);
            }
        }
        landQuotePageStateHolder.setFundPanelVisible(false);
        KlineUnit klineUnit = curveView.getKlineUnit();
        // Without a K-line unit the method stops here, with the jeton panel and fund flow already
        // closed.
        if (klineUnit == null) {
            HXLog.quoteLogger().d(LOG_TAG3, "klineUnit is null");
            return;
        }
        NewTTOConfig.init();
        historyChartStateHolder.showHistoryChart(curveView, klineUnit, stockInfo, this, getCurFrameid());
        setStockIndexVisibility(View.GONE);
        openOrCloseTechList(false, false);
        // The cursor is hidden after a 5000 ms delay while history is open.
        curveView.setCursorVisibility(View.INVISIBLE, CURSOR_HIDE_DELAY_MS);
        // The jeton/tech buttons stay hidden while history is open; onHistoryFenshiClose shows
        // them again.
        bottomStateHolder.hideJetonAndTechButtons();
    }

    @Override
    public void setStockIndexVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 11197, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while drawing or while the fund panel is visible, so other callers cannot reopen
        // the index bar over those modes; indicator text is recomputed only when the change is
        // applied.
        if (!DrawLineApi.INSTANCE.getState().isDrawing() && !landQuotePageStateHolder.isFundPanelVisible()) {
            super.setStockIndexVisibility(visibility);
            chartsStateHolder.updateIndicatorTextVisibility();
        }
    }

    public void closeHistoryFenshi() {
        CurveGraph curveGraph;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless curveView, its K-line unit, that unit's graph and the graph's
        // historyView all exist.
        if (curveView != null) {
            CurveUnit kLineUnit = curveView.getKlineUnit();
            if (!(kLineUnit == null || (curveGraph = kLineUnit.getCurveGraph()) == null || curveGraph.historyView == null)) {
                curveGraph.historyView.closeHistory();
            }
        }
    }

    @Override
    public void openBidPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.openBidPage();
        // The bid name label follows the bid page: true after the base opens it, false after the
        // base closes it.
        chartsStateHolder.updateBidName(true, this, bidCurveView);
    }

    @Override
    public void closeBidPage(boolean isNeedForceOnBackGround) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedForceOnBackGround ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11216, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.closeBidPage(isNeedForceOnBackGround);
        chartsStateHolder.updateBidName(false, this, bidCurveView);
    }

    @Override
    public void onHistoryFenshiClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Buttons, index bar, tech list and cursor are restored only when hideHistoryChart reports
        // true; a false return leaves the layout as it is.
        if (historyChartStateHolder.hideHistoryChart()) {
            bottomStateHolder.showJetonAndTechButtons();
            setStockIndexVisibility(View.VISIBLE);
            initTechListVisibility();
            handleCursorStatus();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11173, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(param);
        // After the base has parsed the param, the header binds to the stock, and the function
        // extras are read for the next syncJetonViewState.
        headStateHolder.bindStockInfo(stockInfo, getStockTypePresenter(), getCurFrameid());
        parseShowFunctionParam(param);
        // The list view is filled only for more than one stock; with one stock or none the list
        // indicator is hidden.
        if (stockInfoList != null && stockInfoList.size() > 1) {
            stockListView.setStockList(stockInfoList, curStockIndex);
        } else {
            headStateHolder.setStockListIndicatorVisible(false);
        }
        // Danmaku gets true only for page type 0, not for the other intraday type 2.
        danmakuStateHolder.initDanmakuBar(this, curPageType == 0, curveView, fenshiHeadLine, stockInfo);
        drawLineHolder.setStockInfo(stockInfo);
    }

    private void parseShowFunctionParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11174, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both extras must be valid: showFunctionNow must be Boolean true, which the assignment
        // inside the condition stores, and landFunctionType must be an Integer. Example:
        // showFunctionNow true with no landFunctionType falls through and both fields are reset to
        // false and -1.
        Object extraValue = param.getExtraValue("showFunctionNow");
        if ((extraValue instanceof Boolean) && (showFunctionNow = ((Boolean) extraValue).booleanValue())) {
            Object extraValue2 = param.getExtraValue("landFunctionType");
            if (extraValue2 instanceof Integer) {
                landFunctionType = ((Integer) extraValue2).intValue();
                return;
            }
        }
        showFunctionNow = false;
        landFunctionType = -1;
    }

    private void syncJetonViewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on each foreground: type 1 shows the jeton panel, 4 starts drawing. Without a
        // request, K-line pages instead match land_chip visibility to the JetonStatusUtils status.
        if (showFunctionNow) {
            int functionType = landFunctionType;
            if (functionType != 1) {
                if (functionType == 4) {
                    requestDrawLine();
                }
            } else {
                showJetonView();
            }
            // Tab selection for codes above 8000, e.g. 8003 clicks tab 3 without user-click
            // handling; codes 1 and 4 never reach this.
            if (landFunctionType > 8000 && bottomBar != null) {
                bottomBar.doTabClicked(landFunctionType - 8000, false);
            }
        } else {
            int pageType = curPageType;
            // K-line pages only. The land_chip view is expected to exist on them, because it is
            // dereferenced without a null check.
            if (!(pageType == 0 || pageType == 2)) {
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.land_chip);
                if (JetonStatusUtils.INSTANCE.getStatus() == 0) {
                    if (relativeLayout.getVisibility() == View.VISIBLE) {
                        hideJetonView();
                    }
                } else if (relativeLayout.getVisibility() != View.VISIBLE) {
                    HexinCBASUtil.sendOperateCbasWithPage(1, "jeton.show", stockInfo, true);
                    showJetonView();
                }
            }
        }
        // The request is one-shot; later foregrounds fall back to the status sync.
        showFunctionNow = false;
    }

    /**
     * isSaveState goes to bindSurface; onHistoryFenshiShow passes true, resetLandLayout passes
     * false.
     */
    public void removeJetonView(boolean isSaveState) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSaveState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11189, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Component removal and the cursor update happen only when a jeton view exists; the
        // surface rebind and button restore happen either way.
        IJetonView jetonView = jetonStateHolder.getJetonView();
        if (jetonView != null) {
            unregisterComponent((Component) jetonView);
            handleCursorStatus();
        }
        jetonStateHolder.bindSurface(curveView, isSaveState);
        bottomStateHolder.showJetonAndTechButtons();
    }

    private void unregisterComponent(Component component) {
        Vector<Component> components;
        // Vector.remove drops only the first matching entry; with no component vector there is
        // nothing to remove.
        if (PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 11185, new Class[]{Component.class}, Void.TYPE).isSupported || (components = getComponents()) == null) {
            return;
        }
        components.remove(component);
    }

    @Override
    public void onJetonButtonClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The jeton button starts the tool access flow through bottomStateHolder; onRemove
        // releases it.
        bottomStateHolder.startToolAccess(stockInfo, this);
    }

    @Override
    public void onJetonTextClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showJetonView();
    }

    @Override
    public void changeStock(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 11195, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Jeton state resets and history closes before the base change. Header and fund flow get
        // the incoming argument before super.changeStock, drawLineHolder after it.
        jetonStateHolder.resetState();
        closeHistoryFenshi();
        headStateHolder.bindStockInfo(stockInfo, getStockTypePresenter(), getCurFrameid());
        fundStateHolder.onStockChanged(stockInfo);
        super.changeStock(stockInfo);
        drawLineHolder.setStockInfo(stockInfo);
    }

    /**
     * Callback for the back-adjustment prompt shown in fenshiToKline; selects state 10, the same
     * as tv_qianfuquan.
     */
    private void onQianfuquanClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11217, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onSettingCFQState(10);
    }

    /**
     * Same action as onQianfuquanClicked, given to the prompt shown after a quick-setting change.
     */
    private void onQianfuquanResetClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11225, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onSettingCFQState(10);
    }

    @Override
    public void onCFQChangedBefore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Jeton data is dropped ahead of each adjustment state change reported by the K-line unit.
        jetonStateHolder.clearData();
    }

    private void onFundPanelStateChanged(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 11222, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fund panel observer: showing it closes history on K-line pages only; hiding it restores
        // the index bar and tech list on K-line pages only.
        if (bool) {
            if (!isFenshiPage()) {
                closeHistoryFenshi();
            }
            fundStateHolder.showFundFlow(klineView);
            return;
        }
        fundStateHolder.hideFundFlow(klineView);
        if (!isFenshiPage()) {
            setStockIndexVisibility(View.VISIBLE);
            initTechListVisibility();
        }
    }

    private void onJetonStateChanged(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 11221, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Chip panel observer: true opens the panel, false returns to the plain landscape layout.
        if (bool) {
            openJetonPanel();
        } else {
            resetLandLayout();
        }
    }

    private void onPriceButtonStateChanged(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 11220, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Toggle observer; a null priceButtonView is skipped by setViewVisibility.
        if (bool) {
            setViewVisibility(priceButtonView, View.VISIBLE);
        } else {
            setViewVisibility(priceButtonView, View.GONE);
        }
    }

    /**
     * Wired to getFundPanelStateData. Only true acts here: it collapses the index bar and tech
     * list, and false is ignored.
     */
    private void onTechListStateChanged(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 11219, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only true is acted on; false leaves the index bar and tech list to the other fund panel
        // observer.
        if (bool) {
            setStockIndexVisibility(View.GONE);
            openOrCloseTechList(false, false);
        }
    }

    public void initEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag keeps repeated foregrounds from adding the observers twice; the field observers
        // are used so unregisterEventBus can remove exactly these instances.
        if (!eventBusRegistered) {
            BusAnno.Companion companion = BusAnno.Companion;
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().observeForever(quickSettingObserver);
            companion
                    .getInstance()
                    .createEventProxy(EventsDefineAsDrawLineEvent.class)
                    .observeSyncEnabled()
                    .observeForever(drawLineObserver);
            eventBusRegistered = true;
        }
    }

    private void unregisterEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes only when registered, then resets the flag so the next onForeground registers
        // again.
        if (eventBusRegistered) {
            BusAnno.Companion companion = BusAnno.Companion;
            companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).klineTechSetting().removeObserver(quickSettingObserver);
            companion
                    .getInstance()
                    .createEventProxy(EventsDefineAsDrawLineEvent.class)
                    .observeSyncEnabled()
                    .removeObserver(drawLineObserver);
            eventBusRegistered = false;
        }
    }

    private void setViewVisibility(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, this, changeQuickRedirect, false, 11209, new Class[]{View.class,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null-tolerant setter for views that may be absent from the current layout.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void onQuickSettingChanged(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11224, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Quick setting observer: reloads the adjustment setting into cfqState and applies it,
        // redraws the K-line head, then offers the back-adjustment prompt with the reset callback.
        changeCFQState(cfqState = MiddlewareProxy.getCfqSetting());
        klineHeadView.invalidate();
        backAdjStateHolder.showIfNeeded(stockInfo, getContext(), this::onQianfuquanResetClicked);
    }

    private void onDrawLineStateChanged(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 11223, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Draw-line sync observer: true ends drawing, false is ignored.
        if (bool) {
            finishDrawLine();
        }
    }

    private void findPriceButtonView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no fenshiView the previous priceButtonView is kept unchanged.
        if (fenshiView == null) {
            return;
        }
        // Three ids are tried in order and the first one found wins; if none matches, the field
        // ends up null.
        priceButtonView = fenshiView.findViewById(com.evtanix.form.R.id.page_gg_center_right);
        if (priceButtonView == null) {
            priceButtonView = fenshiView.findViewById(com.evtanix.ifind.android.R.id.page_gg_price_button_yidang);
            if (priceButtonView == null) {
                priceButtonView = fenshiView.findViewById(com.evtanix.form.R.id.page_gg_price_button);
            }
        }
    }

    private void enterSmallWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity currentActivity = MiddlewareProxy.getCurrentActivity();
        // Nothing happens without a current activity. Without PIPMananger permission only the
        // dialog shows; otherwise the stock frame opens with the current page kind and frame ids,
        // and this page then goes back.
        if (currentActivity != null) {
            if (!PIPMananger.isPermitted(currentActivity)) {
                PIPMananger.showNoPermissionDialog(currentActivity);
            } else {
                MiddlewareProxy.showStockFrame(stockInfo, isFenshiPage(), frameIds, CurveConfig.isType768Or1024(curveRid));
                headStateHolder.goBack(curveRid, stockInfo, getCbasPrefix());
            }
        }
    }

    @Override
    public void onDrawLineTextClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // From the bottom bar text, missing user info clears the cache instead of opening a page
        // as requestDrawLine does.
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.clearCache();
        } else {
            startDrawLine(true);
        }
    }

    @Override
    public void initThemes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initThemes();
    }

    @Override
    public void initStockListVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the persisted list visibility, default true, and only when there is more than
        // one stock to list.
        if (stockInfoList != null && stockInfoList.size() > 1) {
            openOrCloseStockList(true, SPUtils.getBooleanDefault("sp_name_land_curve_page_list", "sp_key_land_curve_page_stock_list", true), false);
        }
    }

    @Override
    public void initTitleLablList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleLabelListStruct titleLabelListStruct = null;
        // With the module disabled the label list and stock indexes are left as they are.
        if (!HexinUtils.isModuleEnabled()) {
            return;
        }
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        // Coming from PIP, the list is taken from MiddlewareProxy and runtime data is reset;
        // otherwise getTitleLabelList2 is preferred and getTitleLabels is the fallback when it is
        // null.
        if ((uiManager instanceof LandUIManager) && ((LandUIManager) uiManager).isJumpFromPip()) {
            titleLabelList = MiddlewareProxy.getTitleLabelList();
            MiddlewareProxy.resetRuntimeData2();
        } else {
            TitleLabelListStruct titleLabelList2 = MiddlewareProxy.getTitleLabelList2();
            if (titleLabelList2 == null) {
                titleLabelListStruct = MiddlewareProxy.getTitleLabels();
            } else {
                titleLabelListStruct = titleLabelList2;
            }
            titleLabelList = titleLabelListStruct;
        }
        TitleLabelListStruct titleLabelListStruct2 = titleLabelList;
        if (titleLabelListStruct2 != null && stockInfo != null) {
            // indexOf gives -1 when the stock code is not in the list; the previous index starts
            // equal to the current one.
            curStockIndex = titleLabelListStruct2.getStockCodes().indexOf(stockInfo.mStockCode);
            prevStockIndex = curStockIndex;
        }
    }

    private void sendAddedJetonCbas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no bottom bar or frame ids the K-line event is reported.
        if (bottomBar == null || frameIds == null) {
            HexinCBASUtil.sendOperateCbasWithPage(1, "kxian.added.jeton", stockInfo, false);
            return;
        }
        int curSelectTabIndexWithSub = bottomBar.getCurSelectTabIndexWithSub();
        // Tab index -1, 0 or 1 reports a curve-changed event with frameIds[1] and then switches to
        // tab 2, so frameIds needs at least two entries; any other tab reports kxian.added.jeton.
        if (curSelectTabIndexWithSub == -1 || curSelectTabIndexWithSub == 1
                || curSelectTabIndexWithSub == 0) {
            sendCurveChangedCBAS(getCbasPrefix() + ".added.jeton", 1, frameIds[1], stockInfo);
            bottomBar.doTabClicked(2, false);
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "kxian.added.jeton", stockInfo, false);
    }

    public void sendDrawLineCbas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same tab split as sendAddedJetonCbas, but without switching tabs.
        if (bottomBar == null || frameIds == null) {
            HexinCBASUtil.sendOperateCbasWithPage(1, "kxian_added.huaxian", stockInfo, false);
            return;
        }
        int curSelectTabIndexWithSub = bottomBar.getCurSelectTabIndexWithSub();
        if (curSelectTabIndexWithSub == -1 || curSelectTabIndexWithSub == 1
                || curSelectTabIndexWithSub == 0) {
            String cbasName = getCbasPrefix() + "fenshi_added.huaxian";
            int frameId = frameIds[1];
            sendCurveChangedCBAS(cbasName, 1, frameId, stockInfo);
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, "kxian_added.huaxian", stockInfo, false);
    }

    public void startDrawLine(boolean isByUser) {
        if (PatchProxy.proxy(new Object[]{isByUser ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 11207, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A user start snapshots stock list visibility, requested orientation and price button
        // visibility for finishDrawLine; a non-user start keeps the earlier snapshot.
        if (isByUser) {
            stockListWasVisible = stockListVisible;
            Activity activity = CurveNeedProxyUtil.curveNeedProxyApi.LandscapeActivity_getLandscapeActivity();
            savedOrientation = activity != null ? activity.getRequestedOrientation() : 2;
            savedPriceButtonVisibility = priceButtonView != null ? priceButtonView.getVisibility() : -1;
        }
        // In full screen the fund and chip panels and history are closed first.
        if (landQuotePageStateHolder.isLandscapeFullScreen()) {
            landQuotePageStateHolder.setFundPanelVisible(false);
            landQuotePageStateHolder.setChipPanelVisible(false, true);
            closeHistoryFenshi();
        }
        // These steps run before enterDrawLine: openOrCloseStockList and setStockIndexVisibility
        // skip their work whenever DrawLineApi reports drawing.
        jetonStateHolder.setLandscapeFlag(false);
        openOrCloseStockList(true, false, true);
        openOrCloseTechList(false, false);
        setStockIndexVisibility(View.GONE);
        // Requests orientation 6; finishDrawLine later passes savedOrientation through the same
        // call.
        EQScreenManager.setOrientation(6, false);
        // The cursor is hidden now and disabled on all chart views, and finishDrawLine enables it
        // again.
        curveView.makeCursorInvisible();
        setCursorProperty(false);
        setViewVisibility(priceButtonView, View.GONE);
        headStateHolder.setStockListIndicatorVisible(false);
        drawLineHolder.enterDrawLine(this);
        bottomStateHolder.showEditButtons();
        danmakuStateHolder.hideDanmaku(danmakuPresent);
    }

    public void finishDrawLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Draw mode is left before the restores below, several of which do nothing while
        // DrawLineApi reports drawing.
        drawLineHolder.exitDrawLine(this);
        if (!isFenshiPage()) {
            // On K-line pages fenshiToKline reapplies the jeton panel and the back-adjustment
            // prompt.
            fenshiToKline();
        }
        // Restored only when a visibility was recorded, not -1.
        if (savedPriceButtonVisibility >= 0) {
            setViewVisibility(priceButtonView, savedPriceButtonVisibility);
        }
        // The stock list is reopened only with more than one stock.
        if (stockInfoList != null && stockInfoList.size() > 1) {
            openOrCloseStockList(true, stockListWasVisible, true);
        }
        EQScreenManager.setOrientation(savedOrientation, false);
        setCursorProperty(true);
        jetonStateHolder.setLandscapeFlag(true);
        View findViewById = findViewById(com.evtanix.ifind.android.R.id.ll_backbtn_container);
        setViewVisibility(findViewById, View.VISIBLE);
        // The jeton bar shows only on K-line pages with non-zero jeton status; an intraday page
        // always gives false.
        boolean isJetonShow = true;
        if (isFenshiPage() || JetonStatusUtils.INSTANCE.getStatus() == 0) {
            isJetonShow = false;
        }
        bottomStateHolder.applyJetonVisibility(isJetonShow);
        danmakuStateHolder.showDanmaku(danmakuPresent);
    }

    @Override
    public void dealAfterCurveViewChanged(boolean hasChangedViews) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasChangedViews ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11201, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Jeton and danmaku sync with the new curveView before the base handles the change;
        // indicators, chart descriptions and the draw-line button are bound again after it.
        jetonStateHolder.updateJetonState(hasChangedViews, curveView);
        danmakuStateHolder.initDanmakuBar(this, curPageType == 0, curveView, fenshiHeadLine, stockInfo);
        super.dealAfterCurveViewChanged(hasChangedViews);
        chartsStateHolder.initIndicatorText(this);
        chartsStateHolder.showChartDescs(this, curveView);
        drawLineHolder.bindLandButton(this, this);
    }

    private void setCursorProperty(boolean showCursor) {
        if (PatchProxy.proxy(new Object[]{new Byte(showCursor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11214, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Applies the flag to the curveview child of each existing intraday, K-line and K-line tab
        // view, but only where that child is a CurveSurfaceView.
        View view = fenshiView;
        if (view != null) {
            View findViewById = view.findViewById(com.evtanix.ifind.android.R.id.curveview);
            if (findViewById instanceof CurveSurfaceView) {
                ((CurveSurfaceView) findViewById).setIsShowCursor(showCursor);
            }
        }
        View view2 = klineView;
        if (view2 != null) {
            View findViewById2 = view2.findViewById(com.evtanix.ifind.android.R.id.curveview);
            if (findViewById2 instanceof CurveSurfaceView) {
                ((CurveSurfaceView) findViewById2).setIsShowCursor(showCursor);
            }
        }
        View view3 = klineTabView;
        if (view3 != null) {
            View findViewById3 = view3.findViewById(com.evtanix.ifind.android.R.id.curveview);
            if (findViewById3 instanceof CurveSurfaceView) {
                ((CurveSurfaceView) findViewById3).setIsShowCursor(showCursor);
            }
        }
    }

    private void resetLandLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inverse of openJetonPanel: the jeton view is removed without saving state, the index bar
        // and tech list come back on K-line pages, and klineView regains its dp_8 right padding.
        removeJetonView(false);
        if (!isFenshiPage()) {
            setStockIndexVisibility(View.VISIBLE);
            initTechListVisibility();
        }
        if (klineView != null) {
            klineView.setPadding(klineView.getPaddingLeft(), klineView.getPaddingTop(), getResources().getDimensionPixelOffset(R.dimen.dp_8), klineView.getPaddingBottom());
        }
    }

    private void hideJetonIfShowing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides only when a jeton view exists.
        if (jetonStateHolder.getJetonView() != null) {
            hideJetonView();
        }
    }

    /**
     * Assigned in the constructor; the holders below share it as the single page state.
     */
    private final LandQuotePageStateHolder landQuotePageStateHolder;
    private final BottomStateHolder bottomStateHolder;
    private final IJetonStateHolder jetonStateHolder;
    private final HistoryChartStateHolder historyChartStateHolder;
    private final FundStateHolder fundStateHolder;
    private final ChartsStateHolder chartsStateHolder;
    private final DanmakuStateHolder danmakuStateHolder;
    /**
     * Shows the back-adjustment prompt in fenshiToKline and after quick settings; onBackground
     * dismisses its dialogs.
     */
    private final BackAdjStateHolder backAdjStateHolder = new BackAdjStateHolder();
    /**
     * True between initEventBus and unregisterEventBus.
     */
    private boolean eventBusRegistered = false;
    /**
     * Kept as fields so removeObserver receives the same instances that observeForever was given.
     */
    private final Observer<Object> quickSettingObserver = this::onQuickSettingChanged;
    private final Observer<Boolean> drawLineObserver = this::onDrawLineStateChanged;
    /**
     * Added in onForeground and removed in onBackground. Unless the redirect supplies a result, it
     * leaves the page through headStateHolder and always consumes the back key by returning true.
     */
    protected KeyBackUtil.OnKeyBackListener keyBackListener = new KeyBackUtil.OnKeyBackListener() {

        // Separate redirect hook for this anonymous listener.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKeyBack() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] clsArr = new Class[0];
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 11226, clsArr, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            } else {
                headStateHolder.goBack(curveRid, stockInfo, getCbasPrefix());
                return true;
            }
        }
    };
}
