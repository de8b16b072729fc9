/*
 * Shows the quote page for one stock as a vertical scroll view that hosts child head, chart and
 * menu fragments. The Builder packs the stock, optional stock info and list positions into the
 * arguments, and onCreate turns them into the stock that most later steps read through getStock.
 * onViewCreated attaches the scroll, touch and stock-type handling, and onResume registers the bus
 * and view-model observers that onPause removes again. On each scroll the offset is shared through
 * the parent-scoped QuoteContentViewModel, so sibling pages follow it, and the toolbar quotation
 * state is set by comparing the offset with the measured head height. When the flash-order panel
 * reports its height, the page scrolls so the panel does not cover the charts.
 */
package com.evtanix.android.biz_quote.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.evtanix.android.biz_hangqing.customview.StockTypePresenterCmpl;
import com.evtanix.android.biz_quote.core.generated.anno.EventsDefineAsStockTypeEvents;
import com.evtanix.android.biz_quote.core.guide.QuoteUserGuideViewModel;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.ChartsFragment;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsQuoteScrollEvent;
import com.evtanix.android.biz_quote.core.templatemodule.function.FunctionMenuFragment;
import com.evtanix.android.biz_quote.core.templatemodule.price.GuideViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.price.PriceHeadFragment;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.hangqing.IStockTypePresenter;
import com.evtanix.android.component.hangqing.IStockTypeView;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrderViewModel;
import com.evtanix.android.weituo.flashorder.fragment.eventbus.generated.anno.EventsDefineAsFlashOrderEvents;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hexinuilib.component.tabconfig.TabNodeFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.quotes.core.QuoteContentFragmentHelper;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;
import com.evtanix.quotes.core.templatemodule.price.SpecialFirstScreenFragment;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollView;
import com.zenvivo.android.b2c.libandroid.listener.OnTouchListenerImpl;
import com.zenvivo.android.b2c.libandroid.VerticalScrollNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class QuoteContentFragment extends Fragment {

    private static final String LOG_TAG = "QuoteContentFragment";

    @NonNull
    private static final String EXTRA_STOCK_INFO = "extra:stockInfo";

    @NonNull
    private static final String EXTRA_EQ_STOCK_INFO = "extra:eqStockInfo";

    @NonNull
    private static final String EXTRA_ITEM_POS = "extra:itemPos";

    @NonNull
    private static final String EXTRA_ITEM_REAL_POS = "extra:itemRealPos";

    /**
     * Latch so the scroll-end event is posted once each time canScrollUp turns false; it is
     * cleared again once canScrollUp is true.
     */
    private boolean quoteScrollSent = false;

    /**
     * Set in onCreate only when both item positions were passed; otherwise it stays null and
     * getStock throws.
     */
    @Nullable
    private Stock stock;

    private HXVerticalScrollView scrollView;

    private View priceHeadView;

    private View specialHeadView;

    /**
     * Height of whichever head is showing, measured by a one-shot layout listener in onResume.
     * Until then it is 0, so any offset counts as past the head.
     */
    private int priceHeadHeight = 0;

    /**
     * Set in onPause and cleared in onResume so scroll callbacks stop updating the toolbar while
     * the page is not resumed.
     */
    private boolean paused = false;

    /**
     * Kept in fields so onPause can remove a layout listener that has not fired yet.
     */
    private ViewTreeObserver.OnGlobalLayoutListener priceHeadLayoutListener;

    private ViewTreeObserver.OnGlobalLayoutListener specialHeadLayoutListener;

    private IStockTypePresenter stockTypePresenter;

    @NonNull
    public Stock getStock() {
        // Throws NullPointerException when onCreate did not set the stock, so callers must run
        // after onCreate.
        return Objects.requireNonNull(stock);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    private void onStockLoaded(Stock stock) {
    }


    public QuoteContentFragment() {
        super(R.layout.quote_fragment_quote_content);
    }

    /**
     * Observers are final fields so the same instances passed to observeForever or observe can
     * later be passed to removeObserver.
     */
    private final Observer<Integer> flashOrderHeightObserver = height -> onFlashOrderHeightChanged(height);

    private final Observer<Object> quoteScrollObserver = event -> onQuoteScrollEvent(event);

    private final Observer<QuoteContentViewModel.ScrollYData> scrollYObserver = data -> onScrollYChanged(data);

    private final Observer<QuoteContentInternalViewModel.Action> actionObserver = action -> onActionReceived(action);

    private void notifyMiddlewareStock(Stock stock) {
        // The middleware gets only the name, code and market id of the current stock.
        MiddlewareProxy.updateFragmentStockInfo(new EQBasicStockInfo(stock.getName(), stock.getCode(), stock.getMarketId()));
    }

    private void scrollToQuoteTab() {
        // Uses the field set in onViewCreated, so this must not run before the view exists.
        HXVerticalScrollView scrollView = this.scrollView;
        scrollView.scrollToChildView(scrollView.findViewById(R.id.quote_tab), null);
    }

    private void setViewHeight(View view, int height) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view with no layout params is handed back unchanged, with no height set.
            if (params != null) {
                params.height = height;
            }
            view.setLayoutParams(params);

        }
    }

    /**
     * 注册滑动监听器
     */
    private void initScrollListener() {

        HXVerticalScrollView scrollView = getScrollView();
        // The listener captures the local scroll view, which is the same view that onViewCreated
        // later stores in the field.
        scrollView.setOnVerticalScrollListener(new HXVerticalScrollView.OnVerticalScrollListener() {

            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollBy(int direction) {
                // Hands each scroll step and its direction to the shared notifier, with the
                // listener as the source.
                VerticalScrollNotifier.notifyVerticalScroll(this, direction);
            }

            @Override
            public void onScrolled(boolean scrollVertical, int scrollY, boolean moveUp) {
                // 如果滑动到不能再滑动了,通知当前最新状态
                if (!scrollView.canScrollUp() && !quoteScrollSent) {
                    BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteScrollEvent.class)
                            .scrollEndObservable().post("");
                    quoteScrollSent = true;
                } else if (scrollView.canScrollUp()) {
                    quoteScrollSent = false;
                }
                // Example: with a 300px head, offset 280 turns quotation off and offset 300 turns
                // it on.
                if (!paused) {
                    ToolbarViewModel.obtainWithParentFallback(QuoteContentFragment.this)
                           .setQuotationEnabled(getScrollView().getScrollY() >= priceHeadHeight);
                }
                // Negative offsets, as in an overscroll, are snapped back to 0 so listeners never
                // get a negative value.
                if (scrollY < 0) {
                    scrollView.scrollTo(0, 0);
                    scrollY = 0;
                }
                QuoteUserGuideViewModel quoteUserGuideViewModel = QuoteUserGuideViewModel.getFragmentScoped(QuoteContentFragment.this);
                quoteUserGuideViewModel.notifyGuideTriggered();
                // The stock travels with the offset so that receivers can ignore updates from
                // their own page; see onScrollYChanged.
                QuoteContentViewModel.ScrollYData scrollYData = new QuoteContentViewModel.ScrollYData(scrollY, getStock());
                QuoteContentViewModel quoteContentViewModel = QuoteContentViewModel.getInstanceWithParent(QuoteContentFragment.this);
                quoteContentViewModel.setScrollY(scrollYData, moveUp);
            }
        });
    }

    /**
     * 滑动触摸监听
     */
    private void initTouchListener() {
        getScrollView().setOnTouchListener(new OnTouchListenerImpl() {
            @Override
            public void onTouched() {
                // Each touch on the scroll view posts scrollChanged on the bus with an empty
                // payload.
                BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteScrollEvent.class)
                        .scrollChangedObservable().post("");
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child fragment manager can still hold the restored "flush"
        // fragment, so the tag lookup stops a second one being added.
        if (fragmentManager.findFragmentByTag("flush") == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FlushFragment flushFragment = new FlushFragment();
            fragmentTransaction.add(flushFragment, "flush");
            // The state-loss variant avoids an exception when the commit comes after state was
            // saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments and the stock are required; a fragment made without the Builder, or with a
        // null stock, fails here.
        Bundle arguments = requireArguments();
        Stock initialStock = Objects.requireNonNull(arguments.getParcelable(EXTRA_STOCK_INFO));
        EQBasicStockInfo eqStockInfo = (EQBasicStockInfo) arguments.getSerializable(EXTRA_EQ_STOCK_INFO);
        Integer itemPos = (Integer) arguments.getSerializable(EXTRA_ITEM_POS);
        Integer itemRealPos = (Integer) arguments.getSerializable(EXTRA_ITEM_REAL_POS);
        // Both positions must be present before StockViewModel is created; with either one missing
        // the stock stays null.
        if (itemPos != null && itemRealPos != null) {
            stock = StockViewModel.create(this, initialStock, eqStockInfo, itemPos, itemRealPos).getStock();
        }

        // Creates these view models early so they exist before child fragments and later lifecycle
        // steps look them up.
        GuideViewModel.forFragment(this);
        QuoteContentInternalViewModel.getOrCreate(this);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        IStockTypePresenter presenter = stockTypePresenter;
        if (presenter != null) {
            // The presenter is created again in each onViewCreated, so it is destroyed with each
            // view.
            presenter.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;

        // The bus observers use observeForever, which has no lifecycle, so they must be removed
        // here and added again in onResume.
        unregisterEvents();

        // When both configure switches are on, the request buffer is kept, so data fetches started
        // while swiping between stocks are not dropped. In every other case the buffer is cleared.
        if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled() && QuoteConfigure.getInstance().isScrollChangeStock()) {
            // 滑动切换行情轴机制
            // 滑动中来回切换股票时,不取消之前去缓存池取数据的操作
            HXLog.quoteLogger().d(LOG_TAG, "quoteContentFragment onPause no need clear buff");
        } else {
            HXLog.quoteLogger().d(LOG_TAG, "quoteContentFragment onPause need clear buff");
            RequestEmitter.getDefaultRequestManager().clearBuffer();
        }

        // Removes the head layout listener if it has not fired yet, so it cannot run after the
        // page is paused.
        if (priceHeadView != null) {
            priceHeadView.getViewTreeObserver().removeOnGlobalLayoutListener(priceHeadLayoutListener);
        }

        if (specialHeadView != null) {
            specialHeadView.getViewTreeObserver().removeOnGlobalLayoutListener(specialHeadLayoutListener);
        }


        QuoteContentViewModel quoteContentViewModel = QuoteContentViewModel.getInstanceWithParent(this);
        // Stops scroll syncing from sibling pages while paused; onResume adds the observer again.
        quoteContentViewModel.getScrollYData().removeObserver(scrollYObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs first, while the page is already resumed, so the posted scroll-to-tab task passes
        // its isResumed check when it runs.
        refreshIfNeeded();

        updateStockType(Quotes.toBasicStockInfo(getStock()));

        // Cleared before the observers are registered, so scroll callbacks from here on update the
        // toolbar again.
        paused = false;

        registerEvents();

        onStockLoaded(stock);

        notifyMiddlewareStock(stock);

        // Both head fragments must already have views, because requireView throws otherwise; which
        // head is measured depends on getPriceHeadVisible.
        priceHeadView = findPriceHeadFragment().requireView();
        specialHeadView = findSpecialHeadFragment().requireView();

        final View quoteSpaceView = requireView().findViewById(R.id.quote_space_view);
        quoteSpaceView.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_F5F5F5));

        final View splitView = requireView().findViewById(R.id.id_split_view);

        EQBasicStockInfo eqBasicStockInfo = StockViewModel.obtain(this).getStockInfo();

        int defHeight;
        // The split and space views are 4dp tall by default and 8dp when isAssetCStock returns
        // true for the stock info.
        defHeight = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_4);

        if (StockMarketUtils.isAssetCStock(eqBasicStockInfo)) {
            defHeight = getContext().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8);
        }
        setViewHeight(splitView, defHeight);

        setViewHeight(quoteSpaceView, defHeight);

        QuoteContentViewModel quoteContentViewModel = QuoteContentViewModel.getInstanceWithParent(this);
        quoteContentViewModel.getScrollYData().observe(getViewLifecycleOwner(), scrollYObserver);

        final QuoteContentInternalViewModel contentInternalViewModel = QuoteContentInternalViewModel.getOrCreateFromStore(this);
        // Measures the price head when it is visible and the special head when it is not, so
        // priceHeadHeight always refers to the head on screen.
        if (contentInternalViewModel.getPriceHeadVisible().getValue()) {
            priceHeadView.getViewTreeObserver().addOnGlobalLayoutListener(priceHeadLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself at once, so only the first layout after resume updates the
                    // height.
                    priceHeadView.getViewTreeObserver().removeOnGlobalLayoutListener(priceHeadLayoutListener);

                    priceHeadHeight = priceHeadView.getMeasuredHeight();
                    // The check on getFragmentManager skips toolbar updates once the fragment is
                    // detached; the height has already been stored.
                    if (scrollView != null && getFragmentManager() != null) {
                        //控制状态栏的显现
                        int currentScrollHeight = scrollView.getScrollY();
                        //如果已经滑动到价格的头部，将状态栏置为可用
                        ToolbarViewModel.obtainWithParentFallback(QuoteContentFragment.this)
                               .setQuotationEnabled(currentScrollHeight >= priceHeadHeight);
                    } else {
                        Log.verbose(LOG_TAG, "param is invalid");
                    }
                }
            });
        } else {
            specialHeadView.getViewTreeObserver().addOnGlobalLayoutListener(specialHeadLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    specialHeadView.getViewTreeObserver().removeOnGlobalLayoutListener(specialHeadLayoutListener);

                    // Same as the price-head branch, but the height comes from the special head.
                    priceHeadHeight = specialHeadView.getMeasuredHeight();
                    if (scrollView != null && getFragmentManager() != null) {
                        //控制状态栏的显现
                        int currentScrollHeight = scrollView.getScrollY();
                        //如果已经滑动到价格的头部，将状态栏置为可用
                        ToolbarViewModel.obtainWithParentFallback(QuoteContentFragment.this)
                               .setQuotationEnabled(currentScrollHeight >= priceHeadHeight);
                    } else {
                        Log.verbose(LOG_TAG, "param is invalid");
                    }
                }
            });
        }

        FlashOrderViewModel flashOrderViewModel = getFlashOrderViewModel();
        // Each resume asks the flash-order panel to close, so a panel left from an earlier visit
        // does not stay open.
        flashOrderViewModel.postDismiss();

        // Actions from the internal view model go to the helper together with the current stock
        // info.
        contentInternalViewModel.getAction().observe(getViewLifecycleOwner(), actionObserver);

    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initScrollListener();
        initTouchListener();
        // The presenter reports stock types back through StockTypeView and takes the context
        // lazily through a method reference.
        stockTypePresenter = new StockTypePresenterCmpl(new StockTypeView(), this::getContext);

        // LiveData can hold null, and null heights are dropped here before they reach the unboxing
        // call.
        getFlashOrderViewModel().getScrollHeightLiveData().observe(getViewLifecycleOwner(), integer -> onFlashOrderHeightReceived(integer));

        View splitView = view.findViewById(R.id.id_split_view);
        scrollView = view.findViewById(R.id.quote_scrollview);
        splitView.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_F5F5F5));
    }

    private void onFlashOrderHeightReceived(Integer integer) {
        if (integer != null) {
            onFlashOrderHeightChanged(integer);
        }
    }

    private boolean hasStockTabParams() {
        EQBasicStockInfo eqStockInfo = (EQBasicStockInfo) requireArguments().getSerializable(EXTRA_EQ_STOCK_INFO);
        // Only stock info that came with the arguments can ask for a jump to the quote tab.
        return eqStockInfo != null && handleTabParams(eqStockInfo.getMoreParams());
    }

    /**
     * Reads tab hints from the stock's extra params. A digit-only "tabid" sets the tab key;
     * "tabtopmode" and "pagetop" are read and then removed from the map. Example: {tabid:"3",
     * tabtopmode:"1"} sets key 3 and returns true if TabNodeFactory then reports the key as valid,
     * while {pagetop:"1"} returns true with no tab key.
     */
    private boolean handleTabParams(HashMap<String, String> param) {
        String pageTop;
        String tabTopMode;
        int tabIndex = -1;
        if (param != null) {
            String tabid = param.get("tabid");
            // A missing or non-digit tabid keeps the index at -1, so the tab key is left as it
            // was.
            if (StringUtils.isDigits(tabid)) {
                tabIndex = Integer.parseInt(tabid);
            }
            tabTopMode = param.get("tabtopmode");
            param.remove("tabtopmode");
            pageTop = param.get("pagetop");
            param.remove("pagetop");
        } else {
            tabTopMode = "";
            pageTop = "";

        }

        if (tabIndex != -1) {
            TabNodeFactory.setTabKey(tabIndex);
        }
        return ("1".equals(tabTopMode) && TabNodeFactory.isTabKeyValid()) || "1".equals(pageTop);
    }

    private void refreshIfNeeded() {
        if (hasStockTabParams()) {
            // Posted so the scroll runs after the current frame's work; the task checks isResumed
            // again because the page may have paused by then.
            GlobalHandler.post(() -> {
                scrollToQuoteTabIfResumed();
            });
        }
    }

    /**
     * Receives stock-type results from the presenter and sends them on the bus.
     */
    public static final class StockTypeView implements IStockTypeView {

        /**
         * Null until the first extended-type callback; each posted event carries the latest list
         * received.
         */
        private List<String> expandStockFlags;

        private StockTypeView() {
        }

        private void postStockType(String flag, EQBasicStockInfo eqBasicStockInfo) {
            BusAnno.Companion.getInstance()
                    .createEventProxy(EventsDefineAsStockTypeEvents.class)
                    .getStockTypeEvent()
                    .post(new StockTypeInfo(flag, eqBasicStockInfo, expandStockFlags));
        }

        @Override
        public void onStockTypeReceive(String flag, EQBasicStockInfo eqBasicStockInfo) {
            Quotes.getLogger().i(LOG_TAG, "onStockTypeReceive stockFlag is " + flag);
            if (eqBasicStockInfo != null) {
                // The stock info may be null; the code is logged only when it exists, but the
                // event is still posted.
                Quotes.getLogger().i(LOG_TAG, "onStockTypeReceive mStockCode is " + eqBasicStockInfo.mStockCode);
            }
            postStockType(flag, eqBasicStockInfo);
        }

        @Override
        public void onStockExxpandTypeReceive(List<String> expandStockFlags) {
            this.expandStockFlags = expandStockFlags;
        }
    }

    private void registerEvents() {
        // Each observeForever here is matched by a removeObserver in unregisterEvents; onResume
        // and onPause keep the two calls paired.
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsFlashOrderEvents.class).observeInteger().observeForever(flashOrderHeightObserver);
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteScrollEvent.class).scrollStartObservable().observeForever(quoteScrollObserver);
    }

    private void unregisterEvents() {
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsFlashOrderEvents.class).observeInteger().removeObserver(flashOrderHeightObserver);
        BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteScrollEvent.class).scrollStartObservable().removeObserver(quoteScrollObserver);
    }

    private void updateStockType(@NonNull EQBasicStockInfo eqBasicStockInfo) {
        // The presenter is null before the first onViewCreated, and then nothing is loaded.
        if (stockTypePresenter != null) {
            stockTypePresenter.loadExpandTags(eqBasicStockInfo);
        }
    }

    @NonNull
    private FlashOrderViewModel getFlashOrderViewModel() {
        return FlashOrderViewModel.getFromFragment(this);
    }

    private PriceHeadFragment findPriceHeadFragment() {
        return (PriceHeadFragment) getChildFragmentManager().findFragmentById(R.id.price_head);
    }

    private SpecialFirstScreenFragment findSpecialHeadFragment() {
        return (SpecialFirstScreenFragment) getChildFragmentManager().findFragmentById(R.id.special_head);
    }

    private View findBottomMenuView() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.quotes_bottom);
        // Returns null unless the bottom slot holds a FunctionMenuFragment; findChartsView does
        // the same for ChartsFragment.
        return fragment instanceof FunctionMenuFragment ? fragment.requireView() : null;
    }

    private View findChartsView() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.charts_container);
        return fragment instanceof ChartsFragment ? fragment.requireView() : null;
    }


    /**
     * Scrolls down by the headline height when the panel would cover the charts; otherwise scrolls
     * back to the top.
     */
    private void onFlashOrderHeightChanged(int flashOrderHeight) {
        if (isFlashOrderOverlapping(flashOrderHeight)) {
            scrollToOffset(getResources().getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.gg_fenshi_headline_height));
        } else {
            scrollToOffset(0);
        }
    }

    private void scrollToOffset(int offset) {
        getScrollView().scrollTo(0, offset);
    }

    /**
     * Compares the space left between the charts' bottom edge and the menu's bottom edge with the
     * panel height. Example: menu at y 1500 with height 100 ends at 1600, and charts ending at
     * 1200 with scroll 0 leave a gap of 400. A 450px panel counts as overlapping and a 300px panel
     * does not.
     */
    private boolean isFlashOrderOverlapping(int flashTradeBuyOrSellViewHeight) {
        View scrollView = getScrollView();
        View chartsView = findChartsView();
        View bottomMenuView = findBottomMenuView();

        if (chartsView == null || bottomMenuView == null) {
            // If either child view cannot be found, the page assumes overlap and scrolls down.
            return true;
        }

        int[] chartsViewLoc = new int[2];
        chartsView.getLocationOnScreen(chartsViewLoc);
        int chartsViewBottom = chartsViewLoc[1] + chartsView.getHeight();

        int[] bottomMenuViewLoc = new int[2];
        bottomMenuView.getLocationOnScreen(bottomMenuViewLoc);

        // The current scroll offset is added to the charts' bottom edge, which shrinks the gap as
        // the page scrolls down.
        return (bottomMenuViewLoc[1] + bottomMenuView.getHeight() - (chartsViewBottom + scrollView.getScrollY())) < flashTradeBuyOrSellViewHeight;
    }

    private void scrollToQuoteTabIfResumed() {
        if (isResumed()) {
            scrollToQuoteTab();
        }
    }

    /**
     * Any scrollStart bus event scrolls to the quote tab; the payload is not used.
     */
    private void onQuoteScrollEvent(Object event) {
        scrollToQuoteTab();
    }

    private void onScrollYChanged(QuoteContentViewModel.ScrollYData scrollYData) {
        // Posted to the handler, so the checks run on that later turn and not at delivery time.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // Ignores offsets whose stock has the same key as this page, such as its own
                // updates; offsets from other stocks are applied only while resumed.
                if (isResumed() && scrollYData != null && !scrollYData.getStock().hasSameKey(getStock())) {
                    scrollView.scrollParent(scrollYData.getScrollY());
                }
            }
        });
    }

    private void onActionReceived(QuoteContentInternalViewModel.Action action) {
        QuoteContentFragmentHelper.handleAction(this, StockViewModel.obtain(this).getStockInfo(), action);
    }

    @NonNull
    private HXVerticalScrollView getScrollView() {
        // Looks the view up each time, so it needs a created view; requireView throws before
        // onViewCreated and after onDestroyView.
        return Objects.requireNonNull((HXVerticalScrollView) requireView().findViewById(R.id.quote_scrollview));
    }

    /**
     * Collects the arguments for a new fragment; the package-private constructor means outside
     * code gets it through builder().
     */
    public static final class Builder {

        @Nullable
        private Stock stock;
        @Nullable
        private EQBasicStockInfo eqStockInfo;
        @Nullable
        private Integer itemPos;
        @Nullable
        private Integer itemRealPos;

        @NonNull
        public Builder setStock(@Nullable final Stock stock) {
            this.stock = stock;
            return this;
        }

        @NonNull
        public Builder setEqStockInfo(@Nullable final EQBasicStockInfo eqBasicStockInfo) {
            eqStockInfo = eqBasicStockInfo;
            return this;
        }

        public Builder setItemPositions(@Nullable Integer itemPosition, @Nullable Integer itemRealPos) {
            this.itemPos = itemPosition;
            this.itemRealPos = itemRealPos;
            return this;
        }


        Builder() {
        }

        @NonNull
        public QuoteContentFragment build() {
            Bundle bundle = new Bundle();
            // The stock is stored even when null; onCreate then fails on it, so callers must set
            // one.
            bundle.putParcelable(EXTRA_STOCK_INFO, stock);
            // Stock info is optional and left out when null, and hasStockTabParams then returns
            // false.
            if (eqStockInfo != null) {
                bundle.putSerializable(EXTRA_EQ_STOCK_INFO, eqStockInfo);
            }
            // Positions are stored even when null; a null in either makes onCreate skip creating
            // the StockViewModel.
            bundle.putSerializable(EXTRA_ITEM_POS, itemPos);
            bundle.putSerializable(EXTRA_ITEM_REAL_POS, itemRealPos);

            QuoteContentFragment fragment = new QuoteContentFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
