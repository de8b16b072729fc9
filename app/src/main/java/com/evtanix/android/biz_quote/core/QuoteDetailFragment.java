/*
 * Shows the detail page for a list of stocks, one page per stock, that the user swipes through in
 * a ViewPager. onCreate reads the selected stock, an optional stock list and trade extras from the
 * fragment arguments. It publishes the list through MiddlewareProxy, rebuilds it from there, and
 * links QuoteDetailViewModel and ToolbarViewModel as stock sources for each other. onViewCreated
 * builds the pager, whose selected index follows the detail model, and the page-change listener
 * writes the visible stock back into stockInfo. onResume and onPause, and onViewCreated and
 * onDestroyView, register and remove the forever-observers and listeners in pairs. Results from
 * the landscape page arrive either as an activity result or as a fragment result, and both
 * reselect the stock and chart tab.
 */
package com.evtanix.android.biz_quote.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.tordabex.actions.ActionParamForTrade;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_quote.core.generated.anno.EventsDefineAsStockTypeEvents;
import com.evtanix.android.biz_quote.core.guide.QuoteDetailUserGuide;
import com.evtanix.android.biz_quote.core.guide.QuoteUserGuideViewModel;
import com.evtanix.android.biz_quote.core.perf.CurveInstanceIdManager;
import com.evtanix.android.biz_quote.core.perf.SwitchPerfScroller;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.setting.generated.anno.EventsDefineAsQuoteUserControlDataEvents;
import com.evtanix.android.biz_quote.core.templatemodule.charts.ChartsShareViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.PeriodMappingUtil;
import com.evtanix.android.biz_quote.core.templatemodule.curve.PlatformTechRecommendViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.TabIndexViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.tab.TabViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.tab.community.CommunityViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.core.trade.TradeInfo;
import com.evtanix.android.biz_quote.core.trade.TradeInfoViewModel;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.lgt.model.LgtInputStockInfo;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrderViewModel;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.hummer.HxNativeWebEngineInitializaor;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.ParcelableEQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager;
import com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet.F5BondBottomSheetViewModel;
import com.evtanix.router.annotation.RouterUri;
import com.evtanix.util.data.JumpFromOtherAppDataMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage;
import com.zenvivo.event_capture_api.event.Action;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@SupportPage(cbasId = "fenshi", frameId = 5350, stackLevel = 33)
@RouterUri(path = "ifind.id/5350")
public final class QuoteDetailFragment extends Fragment implements OnPageInfoController {
    public static final String PAGE_CBAS_ID = "fenshi";
    public static final int FRAME_ID = 5350;
    /**
     * Read by the PatchProxy.proxy checks at the top of this class's methods: when a check reports
     * isSupported, the method returns early, or returns the proxy's result, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private static final String TAG = "QuoteDetailFragment";

    @NonNull
    public static final String EXTRA_EXCHANGE_INFO = "extra:exchangeInfo";
    /**
     * Passed to SwitchPerfScroller.setDuration in setPagerScrollDuration to shorten page switches.
     */
    public static final int PAGER_SCROLL_DURATION = 30;
    /**
     * Bundle key under which onSaveInstanceState stores the current Stock and restoreStock reads
     * it back.
     */
    @NonNull
    private static final String SAVED_STOCK_KEY = "saved:stock";

    /**
     * Selected stock: first read from the arguments, then possibly replaced by the entry chosen in
     * the stock_list struct, and later overwritten by each pager page change and by nothing else.
     */
    @Nullable
    private EQBasicStockInfo stockInfo;
    private ToolbarViewModel toolbarViewModel;
    private QuoteDetailViewModel detailViewModel;
    /**
     * Last Y position of a move event on the pager; reset to 0 when the user guide starts.
     */
    private float touchY;
    /**
     * Level-2 tip views, null until initLevelTwoTip runs in onViewCreated; updateLevelTwoTip does
     * nothing while either is null.
     */
    private RelativeLayout levelTwoTipContainer;
    private TextView levelTwoTipText;
    /**
     * Trade extras from the arguments, handed to TradeInfoViewModel; stays null when the arguments
     * carry no extra map.
     */
    @Nullable
    private TradeInfo tradeInfo;
    @Nullable
    private QuoteStockChangeListener stockChangeListener;
    /**
     * Created at the end of initViewPager; getPageInfoModel depends on it being set.
     */
    @Nullable
    private QuoteDetailPageInfoProcessor pageInfoProcessor;
    /**
     * Held in a field so that onPause can remove the same listener instance that onResume added.
     */
    @NonNull
    private final AuthProcessListener authListener = passportChanged -> QuoteDetailFragment.this.onPassportChanged
            (passportChanged);


    /**
     * Request code the landscape page is expected to answer with; onActivityResult only handles
     * this code.
     */
    private static final int LANDSCAPE_REQ_CODE = 1;
    /**
     * Flag type of the current stock, -1 until a stock-type event for the current stock's code
     * arrives.
     */
    private int stockFlags = -1;


    /**
     * Both observers are fields because they are registered with observeForever and must be
     * removed by the same instance.
     */
    private Observer<StockTypeInfo> stockTypeObserver = stockTypeInfo -> onStockTypeChanged(stockTypeInfo);
    private Observer<Boolean> userControlObserver = isHorizontal -> onUserControlChanged(isHorizontal);


    /**
     * The layout id passed here is inflated by super.onCreateView in onCreateView.
     */
    public QuoteDetailFragment() {
        super(R.layout.quote_fragment_quote_detail);
    }


    /**
     * Builds all view models before any view exists; the whole setup runs in one try block, so a
     * failure part-way is only logged and leaves later fields, such as detailViewModel, null.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10711, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            // Must run first: readStockListFromArguments, restoreStock and buildTradeInfo all read
            // stockInfo.
            stockInfo = readStockInfoFromArguments();
            // Besides possibly replacing stockInfo, this publishes the list to MiddlewareProxy,
            // which buildStockList reads back two lines later, so the order matters.
            readStockListFromArguments();
            // A stock saved in savedInstanceState wins over the one from the arguments.
            Stock stock = restoreStock(savedInstanceState);
            // Falls back to a one-item list holding just the selected stock if the published list
            // cannot be read.
            java.util.List<Stock> stocks = loadStockListOrDefault(stock);
            // Runs after the stock list step so that buildTradeInfo attaches the final stockInfo.
            tradeInfo = readTradeInfoFromArguments();
            // These calls only create the shared view models early, so later lookups in child
            // pages find existing instances; their return values are not kept.
            PerformanceViewModel.getInstance(this);
            PlatformTechRecommendViewModel.getForFragment(this);
            QuoteUserGuideViewModel.getActivityScoped(this);
            QuoteDetailPageChangedViewModel.getInstance(this);
            F5BondBottomSheetViewModel.Companion.sharedOf(this);
            // The detail model owns the stock list and the selected stock that the pager observes
            // in initViewPager.
            detailViewModel = QuoteDetailViewModel.newBuilder().setSelectedStock(stock).setStocks(stocks).buildFor(this);
            toolbarViewModel = ToolbarViewModel.obtainFromFragment(this);
            toolbarViewModel.setSwitchState(false);
            // Stock changes flow both ways: the detail model's selection feeds the toolbar, and
            // the toolbar's current stock feeds the detail model; onDestroy removes the first
            // link.
            toolbarViewModel.addStockSource(detailViewModel.getSelectedStockLiveData());
            detailViewModel.addStockSource(toolbarViewModel.getCurrentStockLiveData());
            toolbarViewModel.onStockListChanged(stocks );
            // Usually the period from the arguments, default 20, but changed to 5 for
            // default-minute-period stocks; see getSelectPeriod.
            int selectPeriod = getSelectPeriod();
            toolbarViewModel.setQuotePeriod(selectPeriod);
            // Hands the detail model's index map to the bond tab manager; onResume hands it over
            // again and onDestroy releases it.
            BondF5TabManager.Companion.getInstance().setTabIndexLiveData(detailViewModel.getIndexMap());
            // Fixed initial bond tab label; onResume replaces it with the manager's current tab
            // name when one exists.
            toolbarViewModel.setBondTabName("今日");
            TabIndexViewModel.getInstanceForTab(this, -1);
            // Starts the period manager at 20 regardless of getSelectPeriod, with the label set
            // from the selected stock's market id.
            QuotePeriodManager.Companion.getInstance().setPeriod(20);
            QuotePeriodManager.Companion.getInstance().setLabel(stock.getMarketId());
            // initViewModel requires stockInfo to be non-null and throws otherwise, which the
            // catch below logs.
            initViewModel();
            HxNativeWebEngineInitializaor.getInstance().loadSpotAsync("gegu");
            TradeInfoViewModel.getForTradeInfo(this, tradeInfo);
            QuoteConfigure.getInstance().setScrollChangeStock(false);

        } catch (Exception e) {
            Quotes.getLogger().e(TAG, "Fail to init fragment:" + this, e);
        }
    }

    /**
     * Worked example: arguments without extra:selectPeriod give 20; for a stock that
     * StockMarketUtils reports as a default-minute-period stock the result becomes 5, while an
     * explicit 60, for instance, is kept as is.
     */
    private int getSelectPeriod() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10719, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int period = requireArguments().getInt("extra:selectPeriod", 20);
        // Day period falls back to the 5 period for these stocks
        if (StockMarketUtils.isDefaultMinutePeriodStock(stockInfo) && (period == 20)) {
            period = 5;
        }
        return period;
    }

    /**
     * Setting the same adapter again makes the ViewPager drop and rebuild its pages; does nothing
     * when there is no view or no pager.
     */
    private void refreshPagerAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10740,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View rootView = getView();
        if (rootView != null) {
            ViewPager mViewPager = rootView.findViewById(R.id.viewPager);
            if (mViewPager != null) {
                mViewPager.setAdapter(mViewPager.getAdapter());
            }
        }
    }

    /**
     * Only LANDSCAPE_REQ_CODE is handled; any other code is thrown as IllegalArgumentException
     * inside the try and ends as a logged warning, not a crash.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                10744, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == LANDSCAPE_REQ_CODE) {
                handleLandscapeActivityResult(resultCode, data);
            } else {
                throw new IllegalArgumentException(
                        "Unknown activity result that requestCode=" + requestCode + " resultCode=" + resultCode +
                                " with data=" + data);
            }
        } catch (Exception e) {
            Quotes.getLogger().w(TAG, "Fail to handle activity result, requestCode=" + requestCode
                    + " resultCode=" + resultCode + " data=" + data, e);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false,
                10730, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // getCurrentStock throws if the detail model has no current stock, so this assumes
        // onCreate completed.
        outState.putParcelable(SAVED_STOCK_KEY, getCurrentStock());
    }

    /**
     * Order of steps: the toolbar and stock list observer are set up first, the level-2 tip views
     * are bound before the pager so that page changes can refresh the tip, and the stock-type
     * observer is registered last.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                10722, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        adjustToolbarHeight(view);
        observeStockList();
        initLevelTwoTip();
        initViewPager();
        initTabEvents();
        initChartsEvents();
        registerStockTypeObserver();
    }

    /**
     * Forces the toolbar's height to the titlebar_height dimension; a layout without that view is
     * left unchanged.
     */
    private void adjustToolbarHeight(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10726, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View viewToolBar = view.findViewById(com.fennevex.R.id.toolbar);
        if (viewToolBar != null) {
            ViewGroup.LayoutParams layoutParams = viewToolBar.getLayoutParams();
            layoutParams.height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.titlebar_height);
            viewToolBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Before inflating, any LGT stock input in the arguments is handed to the community view
     * model; an exception during inflation is logged and the fragment ends up with no view, which
     * onResume and onPause check for.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10720, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        prepareView();
        handleLgtStockInput();

        try {
            return super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            Quotes.getLogger().w(TAG, "Fail to create view for fragment:" + this);
            return null;
        }
    }

    /**
     * Re-runs its registrations on every resume, including the forced resume from
     * onPassportChanged, so each has a matching removal in onPause or a duplicate-tolerant call.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
            MiddlewareProxy.sendPageNode(MiddlewareProxy.getCurrentPage() != null
                    ? MiddlewareProxy.getCurrentPage().getPageNode() : null);
        }
        // Hides the shared loading page even when this fragment has no view.
        RelativeLayout lloadingPage = MiddlewareProxy.getLoadingPageLayout(getContext());
        if (lloadingPage != null) {
            lloadingPage.setVisibility(View.GONE);
        }
        if (getView() == null) {
            return;
        }

        // Sends a show event for the page with the stock's codes and name, once per resume.
        if (stockInfo != null) {
            new NewCBASBuilder()
                    .addParam("secCode", stockInfo.mHexinCode)
                    .addParam("marketId", stockInfo.mMarket)
                    .addParam("stock", stockInfo.mStockCode)
                    .addParam("itemName", stockInfo.mStockName)
                    .send("fenShi", Action.SHOW, false);
        }
        // Copies every market key-to-index entry into the parent-scoped QuoteContentViewModel;
        // onDestroy clears the source map.
        for (Map.Entry<String, Integer> entry : MarketStateManager.getKeyIndexMap().entrySet()) {
            QuoteContentViewModel.getInstanceWithParent(this).putIndex(entry.getKey(), entry.getValue());
        }
        BondF5TabManager.Companion.getInstance().setTabIndexLiveData(detailViewModel.getIndexMap());
        String name = BondF5TabManager.Companion.getInstance().getCurrentTabName();
        if (name != null) {
            toolbarViewModel.setBondTabName(name);
        }
        QuoteConfigure.getInstance().isTtoEnabled();
        // Removed again in onPause, so passport changes are only handled while the page is
        // resumed.
        AuthProcessListenerManager.Companion.getInstance().addListenerOnly(authListener);
        // Publishes the current stock's market id globally; throws if the detail model has no
        // current stock.
        StockMarketUtils.setCurrentMarketId(getCurrentStock().getMarketId());
        if (getToolbarModel().getStockList().size() == 1) {
            dismissUserGuide();
        }
        // observeForever is not tied to a lifecycle, so onPause must remove userControlObserver or
        // it would keep firing after the page left the foreground.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteUserControlDataEvents.class).observeQuoteOn().observeForever(userControlObserver);

        // Refreshes the tip for the stock that is current now, since the stored preference flags
        // may have changed while paused.
        updateLevelTwoTip();

        // Registered with this fragment as lifecycle owner, so results under quote_landscape are
        // delivered only while it is at least started.
        getParentFragmentManager().setFragmentResultListener("quote_landscape", this, (s, bundle) -> {
            QuoteDetailFragment.this.onFragmentResult(s, bundle);
        });
    }

    /**
     * Fragment-result counterpart of onActivityResult; only the quote_landscape key is acted on.
     */
    private void onFragmentResult(@NonNull String s, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{s, bundle}, this, changeQuickRedirect, false, 10758,
                new Class[]{String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("quote_landscape".equals(s)) {
            handleLandscapeBundle(bundle);
        }
    }

    /**
     * Restarts the page after a passport change by pushing it from RESUMED down to STARTED and
     * back, which runs onPause and onResume again so their registrations and refreshes are redone.
     */
    private void onPassportChanged(boolean passportChanged) {
        if (PatchProxy.proxy(new Object[]{new Byte(passportChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10743, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Posted so the transactions run later through GlobalHandler rather than inside the
        // listener callback.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10764, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Step the max lifecycle down to STARTED and back up to RESUMED
                if (isAdded() && !HexinUtils.isAppInBackground()) {
                    // Two separate commits are needed: the first lowers the lifecycle so onPause
                    // runs, the second raises it so onResume runs; commitAllowingStateLoss lets
                    // them go through even after state was saved.
                    FragmentTransaction start2 = requireFragmentManager().beginTransaction();
                    start2.setMaxLifecycle(QuoteDetailFragment.this, Lifecycle.State.STARTED);
                    start2.commitAllowingStateLoss();
                    FragmentTransaction resume2 = requireFragmentManager().beginTransaction();
                    resume2.setMaxLifecycle(QuoteDetailFragment.this, Lifecycle.State.RESUMED);
                    resume2.commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Mirrors the early return in onResume, so nothing is removed when the fragment has no
        // view.
        if (getView() == null) {
            return;
        }
        AuthProcessListenerManager.Companion.getInstance().removeListener(authListener);
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteUserControlDataEvents.class).observeQuoteOn().removeObserver(userControlObserver);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Clears the community stock info and the stock-type observer that onViewCreated
        // registered.
        CommunityViewModel.getHostScopedViewModel(this).setStockInfo(null);
        unregisterStockTypeObserver();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Both models are null if onCreate failed early, in which case the unlink and release are
        // skipped.
        if (toolbarViewModel != null && detailViewModel != null) {
            toolbarViewModel.removeStockSource(detailViewModel.getSelectedStockLiveData());
            BondF5TabManager.Companion.getInstance().releaseLiveData(detailViewModel.getIndexMap());
        }
        // Clears the process-wide curve ids and the market key index map that onResume copied
        // from.
        CurveInstanceIdManager.getInstance().clear();
        MarketStateManager.clearKeyIndexMap();
    }

    private void prepareView() {
    }

    private void dismissUserGuide() {
    }

    /**
     * When the head-price guide has not been shown yet, records a stock switch with isGuideNeeded,
     * which is always false, and then dismisses the guide; touchY is reset either way.
     */
    private void startUserGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final boolean showShortcutGuide = QuoteDetailUserGuide.isHeadPriceGuideShown();
        if (!showShortcutGuide) {
            QuoteUserGuideViewModel.getFragmentScoped(this).recordSwitchStock(isGuideNeeded());
        }
        touchY = 0;
        if (!showShortcutGuide) {
            dismissUserGuide();
        }
    }

    private boolean isGuideNeeded() {
        return false;
    }

    /**
     * Reports a slide from the stock at lastPosition to the model's current stock. Worked example
     * of skip: last 3 and current 5 give 2 > 1, so true; last 3 and current 2 give -1 >= -1 with 2
     * < 3, so true; last 3 and current 1 give -2, which fails both tests, so false.
     */
    private void notifyPageChanged(int lastPosition, int curPosition) {
        if (PatchProxy.proxy(new Object[]{lastPosition, curPosition}, this, changeQuickRedirect, false, 10747, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QuoteDetailViewModel viewModel = getDetailModel();
        Stock lastStock = viewModel.getStockAt(lastPosition);
        Stock currentStock = viewModel.currentStock();
        // Jumped forward by more than one page, or moved backwards
        boolean skip = curPosition - lastPosition > 1
                || (curPosition - lastPosition >= -1 && curPosition < lastPosition);
        QuoteDetailPageChangedViewModel.getSharedInstance(this).reportStockSlide(lastStock, currentStock, skip);
    }


    /**
     * Throws if the arguments carry no EQParam, and the cast assumes its value is an
     * EQBasicStockInfo.
     */
    private EQBasicStockInfo readStockInfoFromArguments() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10733,
                new Class[0], EQBasicStockInfo.class);
        if (proxyResult.isSupported) {
            return (EQBasicStockInfo) proxyResult.result;
        }
        ParcelableEQParam param = EQParam.readFromBundle(requireArguments());
        Objects.requireNonNull(param);
        return (EQBasicStockInfo) param.getValue();
    }

    /**
     * Reads an optional stock_list struct from the argument extras, lets it pick the selected
     * stock, and publishes either the struct or a one-stock list to MiddlewareProxy for
     * buildStockList.
     */
    private TitleLabelListStruct readStockListFromArguments() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10712, new Class[0], TitleLabelListStruct.class);
        if (proxyResult.isSupported) {
            return (TitleLabelListStruct) proxyResult.result;
        }
        TitleLabelListStruct struct = null;
        ParcelableEQParam param = EQParam.readFromBundle(requireArguments());
        if (param != null) {
            Map<String, Object> data = param.getExtraMap();
            if (data != null && data.containsKey("stock_list")) {
                struct = (TitleLabelListStruct) data.get("stock_list");
                // Can overwrite stockInfo with the struct's selected entry; see
                // fillStockInfoFromStruct for when it does.
                fillStockInfoFromStruct(struct);
            }
        }
        // Runs on whichever stockInfo is now current, whether from the struct or from the
        // arguments.
        broadcastStock();
        if (struct != null) {
            MiddlewareProxy.setTitleLabelList(struct);
        } else {
            // Without a struct, a one-entry list is published for the single stock; a null
            // stockInfo publishes nothing.
            pushStockInfo(stockInfo);
        }
        return struct;
    }

    private void requestQuoteData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        prepareQuoteData();
    }

    private void prepareQuoteData() {
    }

    private void releaseResources() {}

    private void unregisterStockTypeObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsStockTypeEvents.class).getStockTypeEvent().removeObserver(stockTypeObserver);
    }

    /**
     * Throws NullPointerException when the detail model has no current stock instead of returning
     * null.
     */
    @NonNull
    private Stock getCurrentStock() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10742, new Class[0], Stock.class);
        if (proxyResult.isSupported) {
            return (Stock) proxyResult.result;
        }
        return Objects.requireNonNull(getDetailModel().currentStock());
    }

    private ToolbarViewModel getToolbarModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10737, new Class[0], ToolbarViewModel.class);
        if (proxyResult.isSupported) {
            return (ToolbarViewModel) proxyResult.result;
        }
        return ToolbarViewModel.obtainWithParentFallback(this);
    }

    private void observeStockList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bound to the view lifecycle, so it stops when the view is destroyed; each new toolbar
        // list is passed to the detail model.
        getToolbarModel().getStockListLiveData().observe(getViewLifecycleOwner(), stocks -> {
            updateStockList(stocks);
        });
    }

    @NonNull
    private QuoteDetailViewModel getDetailModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10741, new Class[0], QuoteDetailViewModel.class);
        if (proxyResult.isSupported) {
            return (QuoteDetailViewModel) proxyResult.result;
        }
        return QuoteDetailViewModel.obtain(this);
    }

    @NonNull
    private Stock createStockFromInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10732, new Class[0], Stock.class);
        if (proxyResult.isSupported) {
            return (Stock) proxyResult.result;
        }
        EQBasicStockInfo info = stockInfo;
        // Throws when no stock info was read, which makes restoreStock, and so onCreate, fail into
        // its catch block.
        Objects.requireNonNull(info);
        return Quotes.toStock(info);
    }

    /**
     * A saved stock is used when present; a missing or unreadable entry is logged and the stock is
     * built from stockInfo instead.
     */
    @NonNull
    private Stock restoreStock(@Nullable final Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10731, new Class[]{Bundle.class}, Stock.class);
        if (proxyResult.isSupported) {
            return (Stock) proxyResult.result;
        }
        if (savedInstanceState != null) {
            try {
                return Objects.requireNonNull(savedInstanceState.getParcelable(SAVED_STOCK_KEY));
            } catch (Exception e) {
                Quotes.getLogger().w(TAG, "Fail to restore stock from " + savedInstanceState, e);
            }
        }
        return createStockFromInfo();
    }

    /**
     * Replaces stockInfo only when the struct's selected index lies within all three required
     * lists. Example: 5 market ids, 4 codes and 5 names give validLength 4, so index 4 is rejected
     * and stockInfo keeps its earlier value. The HexinCode, template and template2 lists are
     * optional and each is applied only if it is long enough for the index.
     */
    private void fillStockInfoFromStruct(TitleLabelListStruct comeData) {
        if (PatchProxy.proxy(new Object[]{comeData}, this, changeQuickRedirect, false, 10715, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        List comeMarketList;
        List comeStockCodeList;
        List comeStockNameList;
        List comeHexinCodeList;
        List comeTemplatesList;
        List comeTemplate2List;
        if (null != comeData) {
            comeMarketList = comeData.getStockMarketIds();
            comeStockCodeList = comeData.getStockCodes();
            comeStockNameList = comeData.getStockNames();
            comeHexinCodeList = comeData.getStockHexinCodes();
            comeTemplatesList = comeData.getTemplates();
            comeTemplate2List = comeData.getTemplate2List();
            if ((comeStockCodeList != null) && (comeMarketList != null) && (comeStockNameList != null)) {
                final int selectIndex = comeData.getStockListIndex();
                final int validLength = Math.min(Math.min(comeMarketList.size(), comeStockCodeList.size()),
                        comeStockNameList.size());

                if (selectIndex >= 0 && selectIndex < validLength) {
                    stockInfo = new EQBasicStockInfo((String) comeStockNameList.getElement(selectIndex),
                            (String) comeStockCodeList.getElement(selectIndex),
                            (String) comeMarketList.getElement(selectIndex));
                    if (comeHexinCodeList != null && comeHexinCodeList.size() > selectIndex) {
                        stockInfo.mHexinCode = (String) comeHexinCodeList.getElement(selectIndex);
                    }

                    if (comeTemplatesList != null && comeTemplatesList.size() > selectIndex) {
                        stockInfo.template = (String) comeTemplatesList.getElement(selectIndex);
                    }

                    if (comeTemplate2List != null && comeTemplate2List.size() > selectIndex) {
                        stockInfo.templateExt = (String) comeTemplate2List.getElement(selectIndex);
                    }
                }

            }
        }
    }

    /**
     * Any exception from buildStockList, such as no list published, yields an immutable one-item
     * list with the showing stock.
     */
    @NonNull
    private java.util.List<Stock> loadStockListOrDefault(@NonNull Stock showingStock) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{showingStock}, this, changeQuickRedirect, false, 10734, new Class[]{Stock.class}, java.util.List.class);
        if (proxyResult.isSupported) {
            return (java.util.List) proxyResult.result;
        }
        try {
            return buildStockList();
        } catch (Exception e) {
            return Collections.singletonList(showingStock);
        }
    }

    /**
     * Builds the stock list from the struct published in MiddlewareProxy; throws if none is set,
     * which loadStockListOrDefault catches.
     */
    @NotNull
    private java.util.List<Stock> buildStockList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10735, new Class[0], java.util.List.class);
        if (proxyResult.isSupported) {
            return (java.util.List) proxyResult.result;
        }
        TitleLabelListStruct titleLabelListStruct = MiddlewareProxy.getTitleLabelList();
        Objects.requireNonNull(titleLabelListStruct);
        List stockMarketList = titleLabelListStruct.getStockMarketIds();
        List stockCodeList = titleLabelListStruct.getStockCodes();
        List stockNameList = titleLabelListStruct.getStockNames();
        List stockCodeHexinCodeList = titleLabelListStruct.getStockHexinCodes();
        List stockCodeTemplatesList = titleLabelListStruct.getTemplates();
        List stockTemplate2List = titleLabelListStruct.getTemplate2List();

        final int stockNum = stockMarketList.size();
        // Only indexes present in all three required lists are used. Example: 3 market ids, 3
        // codes and 2 names give validLength 2; the mismatch is logged and two stocks are parsed.
        final int validLength = Math.min(Math.min(stockMarketList.size(), stockCodeList.size()), stockNameList.size());

        if (stockNum != validLength) {
            Quotes.getLogger().w(TAG, "Filed of stock list is unmatched. They are stockMarketList=" + stockMarketList
                    + ","
                    + "stockCodeList=" + stockCodeList + ", stockNameList=" + stockNameList);
        }

        java.util.List<Stock> result = new ArrayList<>(validLength);
        for (int i = 0; i < validLength; i++) {
            // A bad entry is logged and skipped, so the result can be shorter than validLength and
            // indexes can shift.
            try {
                Stock stock = Quotes.buildStockFromLists(stockMarketList, stockCodeList, stockNameList, i,
                        stockCodeHexinCodeList, stockCodeTemplatesList, stockTemplate2List);
                result.add(stock);
            } catch (Exception e) {
                Quotes.getLogger().w(TAG, "Fail to parse stock from "
                        + "marketList=" + stockMarketList
                        + ",stockCodeList=" + stockCodeList
                        + ",stockNameList=" + stockNameList
                        + ", by index=" + i);
            }
        }
        return result;
    }

    private void updateStockList(java.util.List stocks) {
        if (PatchProxy.proxy(new Object[]{stocks}, this, changeQuickRedirect, false, 10757, new Class[]{java.util.List.class}, Void.TYPE).isSupported) {
            return;
        }
        getDetailModel().trySetStocks(stocks);
    }

    /**
     * Page info comes from the pager's stocks through the processor created in initViewPager.
     */
    @Nullable
    @Override
    public PageInfoModel getPageInfoModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10753, new Class[0], PageInfoModel.class);
        if (proxyResult.isSupported) {
            return (PageInfoModel) proxyResult.result;
        }
        return pageInfoProcessor.buildPageInfo(stockInfo);
    }

    /**
     * Creates the pager adapter and stock-change listener, then keeps the pager in step with the
     * detail model: stock list updates go to the adapter, and selected-index updates move the
     * pager.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View rootView = requireView();
        ViewPager mViewPager = rootView.findViewById(R.id.viewPager);
        QuoteDetailAdapter mPagerAdapter = new QuoteDetailAdapter(getChildFragmentManager());
        mPagerAdapter.setStockInfo(stockInfo);
        mViewPager.setAdapter(mPagerAdapter);
        // The listener receives the adapter and toolbar model and reports back through the guide
        // trigger and page change listener set below.
        stockChangeListener = new QuoteStockChangeListener(mPagerAdapter, this, toolbarViewModel);
        stockChangeListener.setGuideTrigger(new GuideTriggerImpl());
        stockChangeListener.setPageChangeListener(new QuoteStockChangeListener.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStockChanged(Stock stock) {
                if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 10763, new Class[]{Stock.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps stockInfo in step with the visible page, so the level-2 tip and later
                // reads use the stock now shown.
                stockInfo = Quotes.toBasicStockInfo(stock);
                updateLevelTwoTip();
            }
        });
        mViewPager.addOnPageChangeListener(stockChangeListener);
        // Shortens the page switch animation through reflection; see setPagerScrollDuration.
        setPagerScrollDuration(mViewPager);
        // The listener only records touchY and returns false, so the pager still handles the
        // touch.
        mViewPager.setOnTouchListener((view, event) -> onPagerTouch(view, event));
        QuoteDetailViewModel viewModel = getDetailModel();
        viewModel.getStocksLiveData().observe(getViewLifecycleOwner(), mPagerAdapter::setStocks);
        viewModel.getSelectedIndexLiveData().observe(getViewLifecycleOwner(), integer -> {
            if (PatchProxy.proxy(new Object[]{mPagerAdapter, mViewPager, integer}, null, changeQuickRedirect, true, 10754, new Class[]{QuoteDetailAdapter.class, ViewPager.class, Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            // A negative index means no selection and leaves the pager where it is.
            if (integer < 0) {
                return;
            }
            // Deferred until the adapter is ready, so the target position is computed against the
            // adapter's current stocks.
            mPagerAdapter.runWhenReady(() -> {
                if (PatchProxy.proxy(new Object[]{mViewPager, integer, mPagerAdapter}, null, changeQuickRedirect, true, 10755, new Class[]{ViewPager.class, Integer.class, QuoteDetailAdapter.class}, Void.TYPE).isSupported) {
                    return;
                }
                int currentItem = mViewPager.getCurrentItem();
                Quotes.getLogger().d(TAG, "Set viewPager index is = " + integer);
                // The adapter chooses which position to show for the model index, taking the
                // pager's current item into account.
                final int nextIndex = mPagerAdapter.getNearestPosition(integer, currentItem);
                Quotes.getLogger().d(TAG, "Set viewPager currentItem=" + nextIndex);
                mViewPager.setCurrentItem(nextIndex);
            });
        });
        pageInfoProcessor = new QuoteDetailPageInfoProcessor(mPagerAdapter, this);
    }

    private void initChartsEvents() {
    }

    private void initTabEvents() {
    }

    /**
     * Records the Y of move events only; returning false leaves the event to the pager.
     */
    private boolean onPagerTouch(View view, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false,
                10756, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchY = event.getY();
        }
        return false;
    }

    /**
     * Creates the remaining fragment-scoped view models and passes the tab id from the stock's
     * extra params to TabViewModel.
     */
    private void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10718,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FlashOrderViewModel.getOrCreate(this);
        CommunityViewModel.getFragmentViewModel(this);
        ChartsShareViewModel.obtain(this);

        QuoteContentViewModel.getInstance(this);

        // Throws when there is no stock info; onCreate catches and logs it.
        Objects.requireNonNull(stockInfo);
        String tabId = "";
        HashMap<String, String> map = stockInfo.getMoreParams();
        if (map != null) {
            // Stays the empty string when the stock has no extra params; if the map lacks tabid,
            // the value is null.
            tabId = map.get("tabid");
        }

        TabViewModel.createWithSelectTabInfo(this, new TabViewModel.SelectTabInfo(tabId));
    }


    /**
     * Binds the level-2 tip views; the close button turns off the stored tips flag and recomputes
     * visibility.
     */
    private void initLevelTwoTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10723,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        levelTwoTipContainer = requireView().findViewById(R.id.level2_downgrade_tip_container);
        levelTwoTipText = requireView().findViewById(R.id.level2_downgrade_top_tip_text);

        View closeView = requireView().findViewById(R.id.level2_downgrade_top_close_icon);
        closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10762,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing this flag makes the check in updateLevelTwoTip fail from now on, so the
                // tip stays hidden until the flag is set again.
                SPUtils.putBoolean("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_tips", false);
                updateLevelTwoTip();
            }
        });
    }

    /**
     * Public, and called on resume, on page change and on close. The tip is shown only when the
     * downgrade switch is on, the tips flag is on, and the current stock allows level 2; if any of
     * the three is false it is hidden.
     */
    public void updateLevelTwoTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (levelTwoTipContainer == null || levelTwoTipText == null) {
            return;
        }
        final boolean isLevelTwoEnabled = SPUtils.getBoolean("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_switch", false);
        final boolean showLevel2AllowNotice = SPUtils.getBoolean("SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_tips", false);
        final boolean isAllowStockLevel2 = StockMarketUtils.isLevel2AllowedStock(stockInfo);
        if (isLevelTwoEnabled && showLevel2AllowNotice && isAllowStockLevel2) {
            levelTwoTipContainer.setVisibility(View.VISIBLE);
            // Marquee ellipsizing lets a long tip text scroll on one line.
            levelTwoTipText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            applyLevelTwoTipTheme();
        } else {
            levelTwoTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Colors and icons are read from the current skin each time the tip is shown, so it follows
     * theme changes made between showings.
     */
    private void applyLevelTwoTipTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (levelTwoTipContainer != null) {
            levelTwoTipContainer.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.common_orange_background));
            TextView textView = levelTwoTipContainer.findViewById(R.id.level2_downgrade_top_tip_text);
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.color_P2));

            ImageView close = levelTwoTipContainer.findViewById(R.id.level2_downgrade_top_close_icon);
            close.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.icon_orange_close));

            ImageView notice = levelTwoTipContainer.findViewById(R.id.level2_downgrade_top_notice_icon);
            notice.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.icon_orange_notice));
        }
    }

    private void broadcastStock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fills in fields missing from stockInfo before the stock is published or used to build
        // the list.
        Quotes.fillMissingFields(stockInfo);
    }

    private void registerStockTypeObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registered with observeForever in onViewCreated and removed in onDestroyView; without
        // that removal the fragment would keep receiving events after its view is gone.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsStockTypeEvents.class).getStockTypeEvent().observeForever(stockTypeObserver);
    }


    /**
     * If the arguments' EQParam value is an LgtInputStockInfo, it is handed to the community view
     * model and the arguments are cleared, so later reads of the same Bundle find no EQParam.
     */
    private void handleLgtStockInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ParcelableEQParam param = EQParam.readFromBundle(requireArguments());
        if (param == null) {
            return;
        }
        Object extra = param.getValue();
        if (extra instanceof LgtInputStockInfo) {
            requireArguments().clear();
            CommunityViewModel.getFragmentViewModel(QuoteDetailFragment.this)
                    .setStockInfo((LgtInputStockInfo) extra);
        }
    }


    /**
     * Events for other stocks are ignored; only an event whose stock code equals the current
     * stock's code updates stockFlags. Throws if there is no current stock.
     */
    private void onStockTypeChanged(StockTypeInfo stockTypeInfo) {
        if (PatchProxy.proxy(new Object[]{stockTypeInfo}, this, changeQuickRedirect, false, 10761, new Class[]{StockTypeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Stock curStock = getCurrentStock();
        String code = curStock.getCode();
        if (stockTypeInfo != null && stockTypeInfo.stockInfo != null && stockTypeInfo.stockInfo.mStockCode.equals(code)) {
            int stockFlag = AbstractFlags.getFlagInt(stockTypeInfo.stockFlag);
            stockFlags = AbstractFlags.getFlagType(stockFlag);
        }
    }

    private void sendBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs a back action through MiddlewareProxy on this fragment's activity.
        EQBackAction eqBackAction = new EQBackAction(1);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), eqBackAction);
    }


    /**
     * A value that is not TRUE, whether false or null, leaves the page through a posted back
     * action, unless the TTO option is enabled.
     */
    private void onUserControlChanged(Boolean isOnline) {
        if (PatchProxy.proxy(new Object[]{isOnline}, this, changeQuickRedirect, false, 10759, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!Boolean.TRUE.equals(isOnline) && !QuoteConfigure.getInstance().isTtoEnabled()) {
            GlobalHandler.post(() -> {
                sendBackAction();
            });
        }
    }

    /**
     * Replaces ViewPager's private mScroller field with a SwitchPerfScroller and then sets its
     * duration; if the field cannot be found or set, the error is logged and the default scroller
     * stays.
     */
    private void setPagerScrollDuration(@NonNull ViewPager viewPager) {
        if (PatchProxy.proxy(new Object[]{viewPager}, this, changeQuickRedirect, false, 10739, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Swap the pager's private scroller to shorten the page switch animation
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            SwitchPerfScroller scroller = new SwitchPerfScroller(viewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setDuration(PAGER_SCROLL_DURATION);
        } catch (Exception e) {
            HXLog.quoteLogger().w(TAG, "modify scroll duration error:{}", e.getMessage());
        }
    }

    /**
     * Ignores anything but RESULT_OK; otherwise throws if the intent or its landStockInfo extra is
     * missing, which onActivityResult catches and logs.
     */
    private void handleLandscapeActivityResult(int resultCode, @Nullable final Intent data) {
        if (PatchProxy.proxy(new Object[]{resultCode, data}, this, changeQuickRedirect, false, 10745, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Objects.requireNonNull(data);
        EQBasicStockInfo currentLandscapeStock = (EQBasicStockInfo) data.getSerializableExtra("landStockInfo");
        Objects.requireNonNull(currentLandscapeStock);
        final Stock currentLandscapeStock1 = Quotes.toStock(currentLandscapeStock);

        // Stocks are compared by key, so a stock absent from the current list is not selected, but
        // the tab index below is still applied.
        boolean notFound = Quotes.mapList(getDetailModel().currentStocks(), Stock::getKey)
                .indexOf(currentLandscapeStock1.getKey()) < 0;
        if (notFound) {
            HXLog.quoteLogger().w(TAG, "onLandScapeResult stock not in list, ignore");
        } else {
            getDetailModel().selectStock(currentLandscapeStock1);
            if (stockChangeListener != null) {
                // Suppresses the user guide for the stock change caused by returning from
                // landscape.
                stockChangeListener.setGuideSuppressed(true);
            }
        }
        // The tab extra defaults to 0 and is mapped back through PeriodMappingUtil before being
        // used as the tab index and period.
        int landIndex = data
                .getIntExtra("landTabIndex", 0);
        final int landTabIndex = PeriodMappingUtil.fromMappedPeriod(landIndex);
        TabIndexViewModel.getInstanceFromParent(this).setTabIndex(landTabIndex);
        QuotePeriodManager.Companion.getInstance().setPeriod(landTabIndex);
        QuotePeriodManager.Companion.getInstance().setLabel(currentLandscapeStock1.getMarketId());
    }

    /**
     * Bundle version of handleLandscapeActivityResult for the quote_landscape fragment result,
     * with the same lookup, selection and tab steps; it does not check a result code.
     */
    private void handleLandscapeBundle(final Bundle data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10746, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(data);
        EQBasicStockInfo currentLandscapeStock = (EQBasicStockInfo) data.getSerializable("landStockInfo");
        Objects.requireNonNull(currentLandscapeStock);
        final Stock currentLandscapeStock1 = Quotes.toStock(currentLandscapeStock);

        boolean notFound = Quotes.mapList(getDetailModel().currentStocks(), Stock::getKey)
                .indexOf(currentLandscapeStock1.getKey()) < 0;
        if (notFound) {
            HXLog.quoteLogger().w(TAG, "onLandScapeResult stock not in list, ignore");
        } else {
            getDetailModel().selectStock(currentLandscapeStock1);
            if (stockChangeListener != null) {
                stockChangeListener.setGuideSuppressed(true);
            }
        }
        int landIndex = data
                .getInt("landTabIndex", 0);
        final int landTabIndex = PeriodMappingUtil.fromMappedPeriod(landIndex);
        TabIndexViewModel.getInstanceFromParent(this).setTabIndex(landTabIndex);
        QuotePeriodManager.Companion.getInstance().setPeriod(landTabIndex);
        QuotePeriodManager.Companion.getInstance().setLabel(currentLandscapeStock1.getMarketId());
    }

    /**
     * Returns null when the arguments hold no EQParam or no extra map; otherwise returns a
     * TradeInfo, possibly with no fields set.
     */
    private TradeInfo readTradeInfoFromArguments() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10716, new Class[0], TradeInfo.class);
        if (proxyResult.isSupported) {
            return (TradeInfo) proxyResult.result;
        }
        ParcelableEQParam param = EQParam.readFromBundle(requireArguments());
        TradeInfo tradeInfo2 = null;
        if (param != null) {
            Map<String, Object> data = param.getExtraMap();
            if (data != null) {
                tradeInfo2 = buildTradeInfo(data);
            }
        }
        return tradeInfo2;
    }

    /**
     * Each extra is copied only when its value has the expected type; a missing or wrongly typed
     * entry leaves that field unset.
     */
    @NonNull
    private TradeInfo buildTradeInfo(Map<String, Object> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                10717, new Class[]{Map.class}, TradeInfo.class);
        if (proxyResult.isSupported) {
            return (TradeInfo) proxyResult.result;
        }
        TradeInfo tt = new TradeInfo();
        Object condiObject = data.get("condi");
        if (condiObject instanceof ConditionOrderShowModel) {
            tt.setConditionOrderShowModel((ConditionOrderShowModel) condiObject);
        }
        Object smartTradeObject = data.get("SmartTrade");
        if (smartTradeObject instanceof ActionParamForTrade) {
            tt.setActionParamForTrade((ActionParamForTrade) smartTradeObject);
        }
        Object orderTypeObject = data.get("orderType");
        if (orderTypeObject instanceof String) {
            tt.setOrderType((String) orderTypeObject);
        }
        Object orderData = data.get("orderData");
        if (orderData instanceof JumpFromOtherAppDataMode) {
            tt.setJumpFromOtherAppDataMode((JumpFromOtherAppDataMode) orderData);
        }
        // Relies on onCreate having already settled stockInfo from the arguments and stock list.
        if (stockInfo != null) {
            tt.setStockInfo(stockInfo);
        }
        return tt;
    }

    /**
     * Publishes a one-entry list for the given stock to MiddlewareProxy so that buildStockList can
     * read it back; a null argument publishes nothing.
     */
    public void pushStockInfo(EQBasicStockInfo stockinfo) {
        if (PatchProxy.proxy(new Object[]{stockinfo}, this, changeQuickRedirect, false, 10713, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockinfo == null) {
            return;
        }
        TitleLabelListStruct listStruct = new TitleLabelListStruct();
        List nameList = new List();
        List CodeList = new List();
        List marketList = new List();
        List hexinCodeList = new List();
        List templateList = new List();
        List templateExtList = new List();
        nameList.add(stockinfo.mStockName);
        CodeList.add(stockinfo.mStockCode);
        hexinCodeList.add(stockinfo.mHexinCode);
        templateList.add(stockinfo.template);
        templateExtList.add(stockinfo.templateExt);
        marketList.add(stockinfo.mMarket);
        listStruct.setStockMarketIds(marketList);
        // The one entry is at index 0, so it is selected.
        listStruct.setStockListIndex(0);
        listStruct.setStockNames(nameList);
        listStruct.setStockCodes(CodeList);
        listStruct.setStockHexinCodes(hexinCodeList);
        listStruct.setTemplates(templateList);
        listStruct.setTemplate2List(templateExtList);
        listStruct.setSameMarket(true);
        MiddlewareProxy.setTitleLabelList(listStruct);
    }

    /**
     * Forwards the stock-change listener's guide callbacks to this fragment's startUserGuide,
     * dismissUserGuide and notifyPageChanged.
     */
    public final class GuideTriggerImpl implements QuoteStockChangeListener.OnGuideTrigger {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GuideTriggerImpl() {}

        @Override
        public void onGuideShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10766,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            startUserGuide();
        }

        @Override
        public void onGuideHide() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10767,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            dismissUserGuide();
        }

        @Override
        public void onGuideSwitch(int last, int switched) {
            if (PatchProxy.proxy(new Object[]{last, switched}, this,
                    changeQuickRedirect, false, 10765, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            notifyPageChanged(last, switched);
        }
    }
}
