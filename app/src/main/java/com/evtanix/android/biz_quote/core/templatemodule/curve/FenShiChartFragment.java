/*
 * Hosts the fenshi chart for one stock. The layout is chosen from the stock's market code and the
 * multiple-tech switch, and the root view is inflated once and reused when the view is recreated.
 * A head view, the curve view, an optional bid view and, in the plain US layout, pre/post market
 * pages are wired up from it. onResume turns on foreground updates, refreshes the bid panel, adds
 * event-bus observers and may show a share dialog; onPause undoes the updates and observers. The
 * Builder sends a fixed set of market codes to PriceChartDay1HKFragment instead.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hangqing.customview.GGBasePageButton;
import com.evtanix.android.biz_hangqing.customview.PriceHGTRight;
import com.evtanix.android.biz_hangqing.gmg.USPriceHGTRight;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.view.BidColorView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveColorView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiPanqianPanhouComponent;
import com.evtanix.android.biz_quote.charts.curve.view.PanqianPanhouFenshiPage;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.android.biz_quote.core.PerformanceViewModel;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.DanmakuContainer;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim.BitmapProvider;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.core.perf.BaseQuoteFragment;
import com.evtanix.android.biz_quote.core.templatemodule.curve.hk.PriceChartDay1HKFragment;
import com.evtanix.android.biz_quote.core.templatemodule.price.generated.anno.EventsDefineAsFenshiCurveDataEvents;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.BSShareDialog;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.bsshare.IBSShare;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.curveheight.CurveHeightHandlerCreator;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.component.PriceRightCollectView;
import com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet;
import com.evtanix.android.biz_quote.tech.multipletech.config.MultipleTechConfig;
import com.evtanix.android.component.hangqing.hkus.view.SwitchUsPrePostFenshiContainer;
import com.evtanix.android.component.hangqing.qiquan.QiQuanBasePageButton;
import com.evtanix.android.component.weituo.StockBaseMMPriceView;
import com.evtanix.android.weituo.flashorder.fragment.eventbus.generated.anno.EventsDefineAsFlashOrderEvents;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.form.R;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.dialogplus.DialogPlus;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;

import java.util.Objects;
import java.util.Vector;

import org.jetbrains.annotations.NotNull;

/**
 * 分时 Fragment
 */
public class FenShiChartFragment extends BaseQuoteFragment implements OnBidShowOrCloseListener {

    // ==================== 常量 ====================

    private static final String TAG = "FenShiChartFragment";
    /**
     * Bundle key for the serialized stock. Builder.build writes it and onCreate reads it back into
     * stockInfo4.
     */
    @NonNull
    private static final String EXTRA_STOCK_INFO = "extra:stockInfo";
    /**
     * Bundle key for an int view id. build() always writes it, with 0 when setPosition was never
     * called. Readers treat -1 as "leave the id alone", so setPosition(3) gives the root view id
     * 3.
     */
    private static final String EXTRA_POSITION = "extra:position";

    // ==================== 数据收集 ====================

    private Vector<Component> components2 = new Vector<>();

    // ==================== 核心数据 ====================

    @Nullable
    protected EQBasicStockInfo stockInfo4;
    /**
     * Guards the paired registerEvents/unregisterEvents calls. observeForever observers are not
     * tied to a lifecycle, so a second add in one resume, or a remove when nothing was added, is
     * skipped.
     */
    private boolean eventsRegistered = false;

    // ==================== 视图成员 ====================

    protected LinearLayout fenshiContainer;
    /**
     * Cached across onCreateView calls so the same inflated tree is returned after the view is
     * destroyed and recreated. It is cleared only in onDestroy.
     */
    @Nullable
    private View rootView;
    /**
     * Looked up by page_gg_price_button. The layout decides whether it is a GGBasePageButton, a
     * PriceRightCollectView or neither, and each use checks with instanceof.
     */
    @Nullable
    private View priceButton;
    /**
     * Head text view for the curve. It can be absent from a layout, so most uses test for null
     * first.
     */
    @Nullable
    private CurveColorView headView;
    /**
     * Main curve surface. setupCurveView requires it, so every layout this fragment inflates has
     * to contain the fenshi id.
     */
    @Nullable
    private CurveSurfaceView curveView;
    /**
     * Bid curve. It is null when the layout has no bid id, and it is set to null again in
     * onDestroy.
     */
    private CurveSurfaceView bidView;
    /**
     * Title shown above the bid curve. It is made visible only through notifyShowTitle.
     */
    private BidColorView bidNameView;
    /**
     * Pre/post market switch container. It is bound to headView and is paused and resumed together
     * with the fragment.
     */
    private SwitchUsPrePostFenshiContainer prePostContainer;

    // 右侧容器（用于计算曲线宽度）
    private View centerRightView;
    /**
     * Found by the same id as priceButton and used only to choose the reference view in
     * updateCurveLayout.
     */
    private View rightPriceButton;
    /**
     * Second candidate reference view. It is used only when rightPriceButton does not match the
     * accepted types.
     */
    private View yidangPriceButton;

    // 盘前盘后页
    @Nullable
    private FenshiPanqianPanhouComponent panQianComponent;
    /**
     * Set only when the plain US layout was inflated.
     */
    @Nullable
    private FenshiPanqianPanhouComponent panHouComponent;
    /**
     * Found inside panQianComponent, so it stays null whenever that component is null.
     */
    @Nullable
    private PanqianPanhouFenshiPage panQianPage;
    /**
     * Found inside panHouComponent, and null under the same conditions as panQianPage.
     */
    @Nullable
    private PanqianPanhouFenshiPage panHouPage;

    // 弹幕容器
    @Nullable
    private DanmakuContainer danmakuContainer;

    // 曲线高度设置
    private ICurveHeightSet curveHeightSet = CurveHeightHandlerCreator.createFenShiHeightHandler();

    // ==================== 状态 ====================

    private DialogPlus dialog;
    /**
     * Latest delayed runnable that may show the share dialog. It is posted on GlobalHandler 500 ms
     * after the dialog is ready.
     */
    private Runnable dialogShowTask;

    // ==================== EventBus 监听器 ====================

    private Observer<EQBasicStockInfo> stockInfoObserver = this::onAdStockInfoReceived;
    /**
     * Observers are stored in fields so that the same instances given to observeForever are later
     * passed to removeObserver. A new lambda made at removal time would not match and would stay
     * registered.
     */
    private Observer<Integer> techSettingObserver = this::onTechSettingChanged;
    private Observer<Object> flashOrderObserver = this::onCurveDataChanged;
    /**
     * The lambda ignores the flag. It is still added and removed together with the other
     * observers.
     */
    private Observer<Boolean> curveDataObserver = flag -> {};

    // ==================== 生命周期 ====================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the stock before any view exists, because getFenshiLayoutId in onCreateView
        // depends on it.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // stockInfo4 stays null when there are no arguments, and the layout choice then falls
            // back to the default layouts.
            stockInfo4 = (EQBasicStockInfo) arguments.getSerializable(EXTRA_STOCK_INFO);
        }
    }

    /**
     * The first call inflates and initializes in a fixed order. initViews must run before
     * setupCurveView and setupPanQianPages, because they use the views it finds. Later calls reuse
     * rootView.
     */
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        if (rootView == null) {
            rootView = inflater.inflate(getFenshiLayoutId(), container, false);
            initView2(rootView);
            // Fills components2 before the toolbar observer in onViewCreated can call
            // updateMMPriceViews on it.
            collectMMPriceViews();
            requestData2();
            initViews(rootView);
            setupCurveView();
            setupPanQianPages();
            // 绑定色块视图
            if (prePostContainer != null) {
                // headView may be null here. The container receives whatever initViews found.
                prePostContainer.bindColorView(headView);
            }
        } else {
            // A View can have only one parent, and adding a view that still has one throws
            // IllegalStateException. The cached view is therefore detached from the container it
            // was last attached to.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        View view = rootView;
        // The id is applied on every return, including the cached path. Example: position 5 makes
        // the returned view's id 5.
        int id = getArguments().getInt(EXTRA_POSITION, -1);
        if (id != -1) {
            view.setId(id);
        }
        return rootView;
    }

    /**
     * 获取分时布局资源 ID。
     * 多指标开关决定使用新版本还是旧版本的布局。
     *
     * @return 对应的布局资源 ID
     */
    private int getFenshiLayoutId() {
        // Read once per call. Because findPanQianViews calls this method again, both calls use the
        // switch's current value.
        boolean useMultiple = MultipleTechConfig.INSTANCE.isTechEnabled();
        EQBasicStockInfo info = stockInfo4;
        // A stock without a market code is handled like a missing stock, so the factories never
        // receive a null or empty mMarket.
        if (info != null && !TextUtils.isEmpty(info.mMarket)) {
            // 指标开关开：由 MultipleTech Factory 按市场类型选择布局
            if (useMultiple) {
                // The factory constructors are private, but the enclosing class may still call
                // them because they are nested types.
                return new MultipleTechFenShiLayoutFactory().getMultipleTechLayoutId(stockInfo4);
            }
            // 指标开关关：由旧 Factory 按市场类型选择布局
            return new FenShiLayoutFactory().getLayoutId(stockInfo4);
        }
        // 股票信息为空时：直接用默认布局
        if (useMultiple) {
            // Fallback when there is no stock or no market code and multiple tech is on.
            return com.evtanix.ifind.android.R.layout.fenshi_fragment_default_market_multiple_tech;
        }
        return com.evtanix.ifind.android.R.layout.fenshi_fragment_default_market;
    }

    /**
     * 收集 MM 报价 View
     */
    private void collectMMPriceViews() {
        // Cleared first so a second call does not add the same components twice.
        components2.clear();
        Vector<Component> components = getComponents();
        // Only StockBaseMMPriceView components are kept. Each one gets its default data at the
        // moment it is collected.
        for (int i = 0; i < components.size(); i++) {
            Component component = components.get(i);
            if (component instanceof StockBaseMMPriceView) {
                components2.add(component);
                ((StockBaseMMPriceView) component).initDefaultData();
            }
        }
    }

    /**
     * 关闭 Price Button 弹窗
     */
    private void dismissPricePop() {
        // instanceof is false for null, so a layout without the button does nothing here.
        if (priceButton instanceof GGBasePageButton) {
            ((GGBasePageButton) priceButton).dismissPop();
        }
    }

    /**
     * Called from onResume. The flag keeps the five registrations (four bus observers plus
     * curveHeightSet) from being made twice.
     */
    private void registerEvents() {
        if (!eventsRegistered) {
            // Each proxy is created on every call. Removal depends on the observer instance, not
            // on the proxy object.
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsFlashOrderEvents.class).observeObject().observeForever(flashOrderObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockChanged().observeForever(stockInfoObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().observeForever(techSettingObserver);
            // Registered inside the same guard, so it is switched on and off with the bus
            // observers.
            curveHeightSet.register();
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsFenshiCurveDataEvents.class).getFenshiCurveFlag().observeForever(curveDataObserver);
            eventsRegistered = true;
        }
    }

    /**
     * Mirror of registerEvents, called from onPause. It removes the same observer instances and
     * unregisters curveHeightSet.
     */
    private void unregisterEvents() {
        if (eventsRegistered) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsFlashOrderEvents.class).observeObject().removeObserver(flashOrderObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockChanged().removeObserver(stockInfoObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().removeObserver(techSettingObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsFenshiCurveDataEvents.class).getFenshiCurveFlag().removeObserver(curveDataObserver);
            curveHeightSet.unregister();
            eventsRegistered = false;
        }
    }

    /**
     * Hooks up the first-frame timing and the toolbar stock stream once the view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 绑定首帧渲染完成回调
        if (curveView != null) {
            // Every finished draw calls recordFirstFrameTime, but only the first one that sees the
            // timer still running records the time.
            curveView.setDrawFinishListener(() -> recordFirstFrameTime());
        }
        // 监听 ToolBar 个股切换
        ToolbarViewModel.obtainWithParentFallback(this)
                .getCurrentStockLiveData()
                .observe(getViewLifecycleOwner(), this::onToolbarStockChanged);
    }

    /**
     * ToolBar 个股切换时更新报价面板
     *
     * @param newStock 新的股票
     */
    private void onToolbarStockChanged(Stock newStock) {
        // Passes the toolbar's new stock to every collected price view.
        updateMMPriceViews(newStock);
    }

    /**
     * 首帧渲染完成耗时记录
     */
    private void recordFirstFrameTime() {
        // The view model comes from the parent scope, so one timer can be shared with other
        // fragments under that parent.
        PerformanceViewModel viewModel = PerformanceViewModel.getInstanceWithParent(this);
        // markEnd runs only while the timer is running. Later draws, or another fragment that
        // already ended it, log nothing.
        if (!viewModel.hasEnded()) {
            viewModel.markEnd();
            HXLog.quoteLogger().i(TAG, "getFirstFrameLoadTime = {}", Long.valueOf(viewModel.getElapsedTime()));
        }
    }

    /**
     * Re-applies the position id after view state is restored, using the same -1 rule as
     * onCreateView. requireView throws if the view is gone.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        int id = getArguments().getInt(EXTRA_POSITION, -1);
        if (id != -1) {
            requireView().setId(id);
        }
    }

    /**
     * Recomputes the curve height for the new configuration, using the curve view's resource
     * value.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both null checks come first, because the height handler is called with curveView's
        // getmRid result.
        if (curveHeightSet != null && curveView != null) {
            curveHeightSet.setCurveHeight(curveView.getmRid());
        }
    }

    /**
     * Resume order matters. Curves and the bid panel are refreshed before the bid listener is
     * attached, data is requested before the head refresh, and observers are added only after the
     * visible state is set up.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 恢复色块更新
        if (prePostContainer != null) {
            prePostContainer.updateOnResume(true);
        }
        // 刷新叠加曲线
        refreshAdditionalCurves();

        // Shows or hides the bid view for the current time and switch state. With no bid view, it
        // only lays out the curve.
        refreshBid();

        curveHeightSet.setCurveHeight(curveView.getmRid());

        // Bid show/close callbacks are connected only for stocks whose bid BidUtil supports.
        if (bidView != null && BidUtil.isSupportBid(stockInfo4)) {
            bidView.setOnBidShowOrCloseListener(this);
        }

        if (prePostContainer != null) {
            // The first argument is whether StockMarketUtils treats the stock or its market as
            // special.
            prePostContainer.refreshPage(StockMarketUtils.isSpecialStockOrMarket(stockInfo4), stockInfo4);
        }

        notifyForeground();

        setupPriceButton();

        requestData();

        // 刷新头部
        refreshHeadView();
        ToolbarViewModel.obtainWithParentFallback(this).setMarketType(0);
        registerEvents();

        showShareDialog();
        // Uses the same period value, 20, that is given to the curve, bid and pre/post pages.
        onPeriodChanged(20, stockInfo4);
        reportWudangClick();
    }

    /**
     * Undoes onResume in reverse pairs: container updates are paused, background is signalled, the
     * price popup is closed and the bus observers are removed.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 暂停色块更新
        if (prePostContainer != null) {
            prePostContainer.updateOnResume(false);
        }
        notifyBackground();
        dismissPricePop();
        unregisterEvents();
    }

    /**
     * Only the draw listener is cleared. rootView is kept for reuse until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 断开 CurveSurfaceView 的 DrawFinishListener
        curveView.setDrawFinishListener(null);
    }

    /**
     * Clearing rootView here means a new view lifecycle on this instance inflates again instead of
     * reusing the cached tree.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into this fragment.
        if (bidView != null) {
            bidView.setOnBidShowOrCloseListener(null);
        }
        bidView = null;
        rootView = null;
        notifyRemove();
    }

    // ==================== View 初始化 ====================

    /**
     * 初始化布局的 View
     */
    protected void initViews(@NonNull View mainView) {
        // The head and curve views come from a different R class than the price button. Both ids
        // have to exist in the inflated layout.
        priceButton = mainView.findViewById(R.id.page_gg_price_button);

        headView = mainView.findViewById(com.evtanix.ifind.android.R.id.fenshi_text_view);
        curveView = mainView.findViewById(com.evtanix.ifind.android.R.id.fenshi);
        // 查找盘前/盘后 View
        findPanQianViews(mainView);
        // bindView comes first, so setCurveHeight acts on the bound layout.
        curveHeightSet.bindView(mainView);
        curveHeightSet.setCurveHeight(curveView.getmRid());

        findBidView(mainView);

        centerRightView = mainView.findViewById(R.id.page_gg_center_right);
        yidangPriceButton = mainView.findViewById(com.evtanix.ifind.android.R.id.page_gg_price_button_yidang);
        // Same id as priceButton, stored again for the layout calculation in updateCurveLayout.
        rightPriceButton = mainView.findViewById(R.id.page_gg_price_button);
        bidNameView = mainView.findViewById(com.evtanix.ifind.android.R.id.bid_name_view);
        fenshiContainer = mainView.findViewById(com.evtanix.ifind.android.R.id.fenshicontainer);
        prePostContainer = mainView.findViewById(com.evtanix.ifind.android.R.id.us_pre_post_container);
        // The container receives the stock up front. onResume later gives it a full refreshPage
        // call.
        if (prePostContainer != null) {
            prePostContainer.updateStockInfo(stockInfo4);
        }
    }

    /**
     * 查找集合竞价视图
     */
    public void findBidView(@NonNull View view) {
        // The bid view is optional. Its period is set only when it was found.
        bidView = view.findViewById(com.evtanix.ifind.android.R.id.bid);
        if (bidView != null) {
            bidView.setPeriodAndNotify(20);
        }
    }

    /**
     * Called on each resume. The two instanceof branches are independent, so a view that matches
     * both types gets both setups.
     */
    private void setupPriceButton() {
        if (priceButton instanceof GGBasePageButton) {
            GGBasePageButton ggButton = (GGBasePageButton) priceButton;
            ggButton.registerGuide();
            ggButton.checkPermissionAndSetStyle();
            ggButton.setTheme();
        }
        if (priceButton instanceof PriceRightCollectView) {
            ((PriceRightCollectView) priceButton).setRightCollectView();
            HXLog.multipleSubsLogger().i(TAG, "setRightCollectView()...");
        }
    }

    private void setupCurveView() {
        // Throws NullPointerException when the layout lacks the curve view. The head view binding,
        // period and cursor listener are applied only together, when the head view exists.
        Objects.requireNonNull(curveView);
        if (headView != null) {
            curveView.setFenshiHeadView(headView);
            curveView.setPeriodAndNotify(20);
            curveView.setOnCursorVisibleListener(headView);
        }
    }

    /**
     * 设置盘前盘后页的周期（未找到时为 null）
     */
    private void setupPanQianPages() {
        // Each page is optional, because findPanQianViews leaves both null for any layout other
        // than the plain US one.
        if (panQianPage != null) {
            panQianPage.setPeriodAndNotify(20);
        }
        if (panHouPage != null) {
            panHouPage.setPeriodAndNotify(20);
        }
    }

    /**
     * 刷新叠加股票曲线
     */
    private void refreshAdditionalCurves() {
        // Nothing is added unless SettingConfig returns an overlap stock for the current stock.
        EQBasicStockInfo overlapStock = SettingConfig.INSTANCE.getOverlapStock(stockInfo4, true);
        if (overlapStock != null) {
            if (curveView != null) {
                curveView.addStockInfoToAdditionalCurveViews(overlapStock, true);
            }
            curveView.onForeground();

            if (headView != null) {
                headView.onForeground();
            }
        }
    }

    /**
     * 查找美股布局的盘前盘后 View
     */
    private void findPanQianViews(@NonNull View mainview) {
        // Only the plain US layout matches here. With multiple tech on, market "161" maps to
        // fenshi_fragment_us_market_multiple_tech, so the components and pages stay null.
        if (getFenshiLayoutId() == com.evtanix.ifind.android.R.layout.fenshi_fragment_us_market) {
            panQianComponent = mainview.findViewById(com.evtanix.ifind.android.R.id.ll_pan_qian);
            panHouComponent = mainview.findViewById(com.evtanix.ifind.android.R.id.ll_pan_hou);

            if (panQianComponent != null) {
                // Both pages share one id, so each lookup is limited to its own component.
                panQianPage = panQianComponent.findViewById(com.evtanix.ifind.android.R.id.panqianpanhoufenshi);
            }
            if (panHouComponent != null) {
                panHouPage = panHouComponent.findViewById(com.evtanix.ifind.android.R.id.panqianpanhoufenshi);
            }
        }
    }

    // ==================== Bid 控制 ====================

    /**
     * 隐藏集合竞价
     *
     * @param force 是否强制切到后台
     */
    private void hideBidView(boolean force) {
        // Does nothing when the bid view is missing or already hidden. Otherwise it clears the
        // shared min/max for this stock, slides the view out, hides it, widens the curve and
        // removes the title.
        if (bidView != null && bidView.getVisibility() == View.VISIBLE) {
            CurveMinMaxShareManager.getInstance().clearFenShi(stockInfo4);
            bidView.clearAnimation();
            Animation push_left_out = AnimationUtils.loadAnimation(bidView.getContext(), R.anim.push_left_out);
            push_left_out.setInterpolator(new DecelerateInterpolator());
            bidView.startAnimation(push_left_out);

            // Only a forced hide sends the bid view to the background. A non-forced hide keeps its
            // updates going while it is hidden.
            if (force) {
                bidView.onBackground();
            }

            // The view is set to GONE right after the animation starts, and
            // updateCurveLayout(false) then gives the full width back to the curve.
            bidView.setVisibility(View.GONE);
            updateCurveLayout(false);
            hideBidTitle();
        }
    }

    /**
     * 显示集合竞价
     */
    private void showBidView(boolean isAuto) {
        // Callers reach this through showBidPanel, which has already checked bidView for null. A
        // view that is already visible is left untouched.
        if (bidView.getVisibility() != View.VISIBLE) {
            Animation push_left_in = AnimationUtils.loadAnimation(bidView.getContext(), R.anim.push_left_in);
            push_left_in.setInterpolator(new DecelerateInterpolator());
            bidView.clearAnimation();
            bidView.startAnimation(push_left_in);
            bidView.setVisibility(View.VISIBLE);

            // Only automatic or user-triggered opens start foreground updates. The state-1 path
            // passes false.
            if (isAuto) {
                bidView.onForeground();
            }

            updateCurveLayout(true);
        }

    }

    /**
     * 刷新集合竞价
     */
    public void refreshBid() {
        // With a bid view, this is neither forced nor automatic. Without one, the curve is laid
        // out as if the bid view were hidden.
        if (bidView != null) {
            switchBid(false, false);
        } else {
            updateCurveLayout(false);
        }
    }

    /**
     * Shows the panel when the stock supports bid. Otherwise it forces a hide, which also sends
     * the bid view to the background.
     */
    private void showBidPanel(boolean isRightPriceEvent) {
        if (bidView != null) {
            if (BidUtil.isSupportBid(stockInfo4)) {
                showBidView(isRightPriceEvent);
            } else {
                hideBidView(true);
            }
        }
    }

    /**
     * 分时集合竞价切换条件判断
     *
     * @param isAuto 是否自动切换
     */
    public void switchBid(boolean isForce, boolean isAuto) {
        // State 0 shows bid only in the morning period for a supported stock. State 1 shows it
        // whenever the stock is supported. Any other value hides it. Example: state 0 outside the
        // morning period calls hideBidView(isForce).
        int bidSwitchState = BidUtil.getBidSwitchState();

        if (bidSwitchState == 0) {
            if (BidUtil.isInMorningBidPeriod() && BidUtil.isSupportBid(stockInfo4)) {
                // isAuto flows through showBidPanel into showBidView, where true triggers
                // onForeground.
                showBidPanel(isAuto);
            } else {
                hideBidView(isForce);
            }
            return;
        }
        if (bidSwitchState == 1) {
            if (BidUtil.isSupportBid(stockInfo4)) {
                showBidPanel(false);
            } else {
                hideBidView(isForce);
            }
        } else {
            // 隐藏集合竞价图
            hideBidView(isForce);
        }
    }

    /**
     * 更新分时与集合竞价图的参数
     */
    public void updateChildParams(boolean isShowBid, boolean needDrawRightEdge) {
        // With bid shown, the bid view takes the left part and the curve gets the right-edge flag.
        // With bid hidden, the curve is updated alone with true.
        if (isShowBid) {
            if (bidView != null) {
                bidView.updateChildParam(true, false);
            }
            curveView.updateChildParam(false, false, needDrawRightEdge);
        } else {
            curveView.updateChildParam(true, false);
        }
    }

    /**
     * 更新曲线布局
     *
     * @param isShowBid 是否显示集合竞价
     */
    public void updateCurveLayout(boolean isShowBid) {
        // The curve's parameters are updated only when a reference view on the right can be found.
        if (curveView == null) {
            return;
        }
        View centerOrRightView = centerRightView;
        // Preference order: rightPriceButton if it is one of four price-button types, else
        // yidangPriceButton if it is a USPriceHGTRight, else centerRightView.
        if (rightPriceButton != null &&
                (rightPriceButton instanceof PriceHGTRight |
                        rightPriceButton instanceof USPriceHGTRight |
                        rightPriceButton instanceof QiQuanBasePageButton |
                        rightPriceButton instanceof GGBasePageButton)) {
            centerOrRightView = rightPriceButton;
        } else if (yidangPriceButton != null) {
            if (yidangPriceButton instanceof USPriceHGTRight) {
                centerOrRightView = yidangPriceButton;
            }
        }

        // When no candidate view exists, the child parameters are left as they are.
        if (centerOrRightView == null) {
            return;
        }

        // 右侧视图不可见时需要绘制右边缘
        updateChildParams(isShowBid, centerOrRightView.getVisibility() != View.VISIBLE);
    }

    /**
     * 显示集合竞价标题
     *
     * @param width 宽度
     */
    @Override
    public void notifyShowTitle(int width) {
        // 已经被隐藏掉了，不显示标题
        if (width <= 0) {
            return;
        }

        // The title appears only when BidUtil reports bid available or HKBidUtil reports it
        // supported.
        if (!BidUtil.isBidAvailable(stockInfo4) && !HKBidUtil.isBidSupported(stockInfo4)) {
            hideBidTitle();
            return;
        }
        // Layout params and market id are set only on the GONE-to-VISIBLE change, so repeated
        // calls with a new width keep the first width.
        if (bidNameView != null && bidNameView.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            bidNameView.setLayoutParams(params);
            // 区分是哪个市场的bid
            bidNameView.setMarketId(stockInfo4.mMarket);
            bidNameView.setVisibility(View.VISIBLE);
        }
        // The head hides its time while the title is shown. hideBidTitle turns it back on, so the
        // two calls must stay paired.
        headView.setShowTime(false);
    }

    public void hideBidTitle() {
        // headView is used without a null check after this line.
        if (bidNameView != null && bidNameView.getVisibility() == View.VISIBLE) {
            bidNameView.setVisibility(View.GONE);
        }
        headView.setShowTime(true);
    }

    @Override
    public void closeOrOpenBid(boolean isToOpenBid) {
        // Opening is non-forced and automatic, which starts bid updates. Closing is forced, which
        // sends the bid view to the background.
        if (isToOpenBid) {
            switchBid(false, true);
        } else {
            switchBid(true, false);
        }
    }

    // ==================== 工具方法 ====================

    /**
     * 判断EQBasicStockInfo是否相同且当前页面是可见状态
     */
    private boolean isSameStockAndResumed(EQBasicStockInfo shareStockInfo) {
        // True only when the given stock equals the one shown and the fragment is resumed.
        if (shareStockInfo == null) {
            return false;
        }
        return shareStockInfo.isSameStockInfo(stockInfo4) && isResumed();
    }

    /**
     * 创建 BSShare Dialog
     */
    private void showShareDialog() {
        // A dialog that is already showing stops a second share request on resume.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        BSShareDialog.Companion.shareBsPoint(new IBSShare() {
            @Override
            public void onDialogReady(@NotNull DialogPlus dialogPlus, @NonNull final EQBasicStockInfo shareStockInfo) {
                // The latest ready dialog replaces any earlier reference, and the delayed runnable
                // checks this field rather than dialogPlus.
                FenShiChartFragment.this.dialog = dialogPlus;
                dialogShowTask = new Runnable() {
                    @Override
                    public void run() {
                        // The check runs 500 ms after the dialog is ready. The dialog is shown
                        // only if it still is not showing and the same stock's page is resumed at
                        // that moment.
                        if (FenShiChartFragment.this.dialog != null && !FenShiChartFragment.this.dialog.isShowing() &&
                                isSameStockAndResumed(shareStockInfo)) {
                            FenShiChartFragment.this.dialog.show();
                        }
                    }
                };
                // Each ready callback posts a new runnable. Earlier posted runnables still run,
                // but they read the current dialog field.
                GlobalHandler.postDelayed(dialogShowTask, 500L);
            }
        }, getContext(), MiddlewareProxy.getCurrentFrameId(), stockInfo4, 0, null);
    }

    /**
     * 创建弹幕图片资源提供者
     */
    private BitmapProvider.Provider createBitmapProvider() {
        // Drawables are passed in a fixed order, and the provider receives them in exactly that
        // order.
        return new BitmapProvider.Builder(getContext())
                .setDrawables(new int[]{
                        com.evtanix.ifind.android.R.drawable.zd_cai,
                        com.evtanix.ifind.android.R.drawable.zd_zan,
                        com.evtanix.ifind.android.R.drawable.zd_cm,
                        com.evtanix.ifind.android.R.drawable.zd_gz,
                        com.evtanix.ifind.android.R.drawable.zd_hc,
                        com.evtanix.ifind.android.R.drawable.zd_sk
                }).build();
    }

    /**
     * 刷新头部
     */
    private void refreshHeadView() {
        // Restarts head view updates. The head view is optional.
        if (headView != null) {
            headView.onForeground();
        }
    }

    /**
     * 上报五档显示方式（金额或手数）
     */
    private void reportWudangClick() {
        // Example: an equity-market stock with sp_key_show_amount true reports "wudang.jine". A
        // non-equity stock, or the key missing (default false), reports "wudang.shoushu".
        boolean isAShareStock = stockInfo4 != null && com.evtanix.ifind.tool.util.StockMarketUtils.isEquityMarket(stockInfo4.mMarket);
        boolean isHaveAmountAndVolume = SPUtils.getBooleanDefault("sp_status",
                "sp_key_show_amount", false);
        String cbasScenes = (isAShareStock && isHaveAmountAndVolume) ? "wudang.jine" : "wudang.shoushu";
        HexinCBASUtil.sendStockBehaviorCbas(cbasScenes, stockInfo4, true);
    }

    // ==================== 数据请求 ====================

    /**
     * 更新全部个股头部报价
     *
     * <p>遍历 {@link #components2} 中的 View，
     * 如果是 StockBaseMMPriceView 则调用 updateStockInfo 更新数据。
     *
     * @param info 新的股票对象
     */
    public void updateMMPriceViews(Stock info) {
        // Only components collected by collectMMPriceViews are updated. Components added later are
        // not seen until it runs again.
        for (Component component : components2) {
            if (component instanceof StockBaseMMPriceView) {
                ((StockBaseMMPriceView) component).updateStockInfo(info);
            }
        }
    }

    /**
     * EventBus：叠加股票变更
     */
    private void onAdStockInfoReceived(EQBasicStockInfo shareStockInfo) {
        // Adds the pushed stock as an overlap curve and restarts curve and head updates. It runs
        // only while observers are registered between resume and pause.
        Log.info(TAG, "EventBus: AdFenShiGeGuPage fenshiOverlapObserver receive");
        curveView.addStockInfoToAdditionalCurveViews(shareStockInfo, true);
        curveView.onForeground();
        headView.onForeground();
    }

    private void onTechSettingChanged(Integer sourceType) {
        // Integer.equals compares against the autoboxed 2, so any other source type is ignored.
        if (sourceType.equals(2)) {
            Log.info(TAG, "EventBus: AdFenShiGeGuPage fenshiTechSettingObserver receive");
            if (bidView != null) {
                // Refreshes the bid view and then restarts its updates, so it refreshes even while
                // hidden.
                refreshBid();
                bidView.onForeground();
            }
        }
    }

    private void onCurveDataChanged(Object flag) {
        // Any flash-order event restarts curve updates, and the event payload is ignored.
        if (curveView != null) {
            curveView.onForeground();
        }
    }

    /**
     * 创建 Builder
     *
     * @return {@link Builder}
     */
    @NonNull
    public static Builder builder() {
        // Entry point for creating the fragment with the bundle arguments filled in.
        return new Builder();
    }

    /**
     * Builder 模式，用于创建 {@link FenShiChartFragment} 实例。
     */
    public static final class Builder {

        /**
         * Builder state: stock may stay null, and position defaults to 0 when setPosition is not
         * called.
         */
        @Nullable
        private EQBasicStockInfo stockInfo;
        private int position;

        Builder() {}

        @NonNull
        public Builder setStockInfo(@NonNull final EQBasicStockInfo stockInfo) {
            this.stockInfo = stockInfo;
            return this;
        }

        @NonNull
        public Builder setPosition(@NonNull final int position) {
            this.position = position;
            return this;
        }

        @NonNull
        public FenShiChartFragment build() {
            Bundle args = new Bundle();
            // Both keys are always written, so a built fragment never sees the -1 default for
            // position.
            args.putSerializable(EXTRA_STOCK_INFO, stockInfo);
            args.putInt(EXTRA_POSITION, position);

            // 以下市场使用专用 Fragment
            FenShiChartFragment fragment;
            // These codes match the codes the layout factories send to the hk layouts. A null
            // stock or market falls through to the base fragment.
            if (stockInfo != null && stockInfo.mMarket != null) {
                switch (stockInfo.mMarket) {
                    case "73":
                    case "177":
                    case "178":
                    case "179":
                    case "180":
                    case "181":
                    case "182":
                        fragment = new PriceChartDay1HKFragment();
                        break;
                    default:
                        fragment = new FenShiChartFragment();
                        break;
                }
            } else {
                fragment = new FenShiChartFragment();
            }

            // Arguments are attached to whichever subclass was picked, so PriceChartDay1HKFragment
            // reads the same keys.
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Layout table used when multiple tech is off. Its constructor is private, so only the
     * enclosing class creates it.
     */
    public static class FenShiLayoutFactory {

        private FenShiLayoutFactory() {
        }

        /**
         * 根据传入不同的市场id返回不同的市场布局
         */
        int getLayoutId(@NonNull EQBasicStockInfo stockInfo) {
            // The caller guarantees a non-empty market code, so the switch below never receives
            // null.
            String mkc = stockInfo.mMarket;
            // Stocks that StockMarketUtils flags as stock-market stocks take the index layout
            // before the market code is checked.
            if (com.evtanix.ifind.tool.util.StockMarketUtils.isStockMarketStock(stockInfo)) {
                return com.evtanix.ifind.android.R.layout.fenshi_fragment_index_market;
            }
            // Codes are compared as exact strings. An unlisted code, such as a different letter
            // case, falls to the default layout.
            switch (mkc) {
                case "16":
                case "24":
                case "32":
                case "48":
                case "49":
                case "89":
                case "90":
                case "120":
                case "144":
                case "208":
                case "216":
                case "UZJI":
                case "UZXI":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_index_market;
                case "19":
                case "35":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_bond_market;
                case "20":
                case "36":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_hushen_fund_market;
                case "57":
                case "233":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_option_market;
                case "73":
                case "177":
                case "178":
                case "179":
                case "180":
                case "181":
                case "182":
                    // This set of codes matches the Builder switch that creates
                    // PriceChartDay1HKFragment.
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_hk_market;
                case "81":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_shanghai_gold_market;
                case "88":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_oversea_index_market;
                case "92":
                case "217":
                case "219":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_a50_market;
                case "161":
                case "162":
                case "169":
                case "170":
                case "171":
                case "185":
                case "186":
                case "188":
                case "189":
                case "UOCC":
                    // This is the only layout findPanQianViews compares against when it looks up
                    // the pre/post pages.
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_us_market;
                case "176":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_hk_index_market;
                case "218":
                case "UAGM":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_london_metal_market;
                default:
                    // Any market code not listed above uses the default layout.
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_default_market;
            }
        }
    }

    /**
     * Layout table used when multiple tech is on, with the same private-constructor rule as
     * FenShiLayoutFactory.
     */
    public static class MultipleTechFenShiLayoutFactory {

        private MultipleTechFenShiLayoutFactory() {
        }

        /**
         * 根据传入不同的市场id返回不同的市场布局
         */
        int getMultipleTechLayoutId(@NonNull EQBasicStockInfo stockInfo) {
            String mkc = stockInfo.mMarket;
            // The A-stock check runs before the index check. A stock that passes both gets the
            // default multiple-tech layout.
            if (com.evtanix.ifind.tool.util.StockMarketUtils.isAssetAStock(stockInfo)) {
                return com.evtanix.ifind.android.R.layout.fenshi_fragment_default_market_multiple_tech;
            }
            if (com.evtanix.ifind.tool.util.StockMarketUtils.isStockMarketStock(stockInfo)) {
                return com.evtanix.ifind.android.R.layout.fenshi_fragment_index_market_multiple_tech;
            }
            // Differences from FenShiLayoutFactory: "UNSI" joins the oversea index codes, and
            // "113", "114", "218", "UAGM" and four more U-codes use the a50 layout. There is no
            // london metal layout in this table.
            switch (mkc) {
                case "16":
                case "24":
                case "32":
                case "48":
                case "49":
                case "89":
                case "90":
                case "120":
                case "144":
                case "208":
                case "216":
                case "UZJI":
                case "UZXI":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_index_market_multiple_tech;
                case "19":
                case "35":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_bond_market_multiple_tech;
                case "20":
                case "36":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_hushen_fund_market_multiple_tech;
                case "57":
                case "233":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_option_market_multiple_tech;
                case "73":
                case "177":
                case "178":
                case "179":
                case "180":
                case "181":
                case "182":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_hk_market_multiple_tech;
                case "81":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_shanghai_gold_market_multiple_tech;
                case "88":
                case "UNSI":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_oversea_index_market_multiple_tech;
                case "92":
                case "113":
                case "114":
                case "217":
                case "218":
                case "219":
                case "UAGM":
                case "UCTF":
                case "UCXF":
                case "ULBX":
                case "UMEF":
                case "UNXF":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_a50_market_multiple_tech;
                case "161":
                case "162":
                case "169":
                case "170":
                case "171":
                case "185":
                case "186":
                case "188":
                case "189":
                case "UOCC":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_us_market_multiple_tech;
                case "176":
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_hk_index_market_multiple_tech;
                default:
                    // Unlisted codes, including any A-stock that passed the check above, end in
                    // the default multiple-tech layout.
                    return com.evtanix.ifind.android.R.layout.fenshi_fragment_default_market_multiple_tech;
            }
        }
    }

}
