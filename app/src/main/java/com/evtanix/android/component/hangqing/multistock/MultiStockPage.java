/*
 * Shows a multi-stock quote page: a strip of stock groups, a period selector, and a grid of curve
 * cards with one or two columns, plus an empty view when a group has no stocks. Choosing a group
 * asks MultiStockProcessor for that group's sorted stocks, and the reply goes through
 * refreshAfterDataReceived into StockCurveAdapter. Group changes, period changes and span toggles
 * first recycle the cards in the adapter's recorded visible range through resetAllState. After
 * that, refreshVisibleCurves runs, and it binds only the cards that are on screen. Foreground,
 * background and remove calls from the container load the group models, clear them and release the
 * processor. Every method first asks PatchProxy whether the call is handled elsewhere, and returns
 * at once if it is.
 */
package com.evtanix.android.component.hangqing.multistock;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.component.hangqing.multistock.stockgroup.StockGroupAdapter;
import com.evtanix.android.component.hangqing.multistock.stockgroup.StockGroupIFinDAdapter;
import com.evtanix.android.component.hangqing.multistock.stocklist.StockCurveAdapter;
import com.evtanix.android.component.hangqing.multistock.stocklist.ZoomToolBar;
import com.evtanix.android.component.hangqing.multistock.stockperiod.StockPeriodLayout;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.Other.Listener.IGuideChangedListener;

import java.util.List;

public class MultiStockPage extends FrameLayout implements ComponentContainer, ZoomToolBar.OnGetMultiStockPageParams,
        IGuideChangedListener, StockGroupAdapter.OnStockGroupSelectListener, StockPeriodLayout.OnPeriodChangeListener,
        MultiStockProcessor.CcgDataReceiveListener, StockCurveAdapter.OnItemClickListener, OnThemeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Group strip and its adapter. Both are assigned in onFinishInflate and stay null before then,
     * so every other method checks them for null first.
     */
    @Nullable
    protected RecyclerView groupList;
    @Nullable
    protected StockGroupAdapter groupAdapter;
    @Nullable
    private View coverView;
    @Nullable
    private StockPeriodLayout periodLayout;
    /**
     * Shown in place of the curve list, period layout and zoom bar when the selected group returns
     * no stocks.
     */
    @Nullable
    private LinearLayout emptyView;
    @Nullable
    private RecyclerView curveList;
    @Nullable
    protected StockCurveAdapter curveAdapter;
    /**
     * Zoom bar that reads the curve list and adapter back from this page through the
     * OnGetMultiStockPageParams getters. It is hidden when no period is set or when the list is
     * empty.
     */
    @Nullable
    private ZoomToolBar zoomToolBar;

    public MultiStockPage(Context context) {
        super(context);
    }

    public MultiStockPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStockPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Wires up the views once the layout has been inflated. This page is the listener for
        // group selection, guide show and dismiss, and period changes. The zoom bar gets this page
        // as its parameter source.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.groupAdapter = new StockGroupIFinDAdapter();
        this.groupAdapter.setOnStockGroupSelectListener(this);
        this.groupList = findViewById(R.id.group_list);
        this.groupList.setAdapter(this.groupAdapter);
        this.periodLayout = findViewById(R.id.period_layout);
        this.periodLayout.setListener(this);
        this.periodLayout.setPeriodChangeListener(this);
        this.coverView = findViewById(R.id.cover);
        this.emptyView = findViewById(com.fennevex.R.id.empty_view);
        this.zoomToolBar = findViewById(R.id.kline_zoom);
        this.zoomToolBar.setPageParams(this);
        initCurveList();
    }

    private void initCurveList() {
        // Starts the curve list with one column. The span count is later switched between 1 and 2
        // by toggleSpanCount, and that code casts the layout manager to GridLayoutManager, so the
        // manager must stay a GridLayoutManager.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.curveAdapter = new StockCurveAdapter();
        this.curveList = findViewById(R.id.rv_curve);
        this.curveList.setAdapter(this.curveAdapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        this.curveList.setLayoutManager(manager);
        this.curveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Holds the dy of the most recent onScrolled call. When scrolling stops, the sign of
            // this value tells which way the user last moved the list.
            int lastScrollDy = 0;

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 23911, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Cards are re-bound only once scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MultiStockPage.this.refreshVisibleCurves();
                    String cbasPath = null;
                    // A negative last dy sends the shanghua path and a positive one sends the
                    // xiahua path. A zero dy sends nothing, because cbasPath stays null and the
                    // empty check skips it. For example, a last dy of -14 reports the shanghua
                    // path.
                    if (this.lastScrollDy < 0) {
                        cbasPath = MultiStockCBASUtil.buildShanghuaPath();
                    } else if (this.lastScrollDy > 0) {
                        cbasPath = MultiStockCBASUtil.buildXiahuaPath();
                    }
                    if (!TextUtils.isEmpty(cbasPath)) {
                        HexinCBASUtil.sendSecondBehaviorCbas(cbasPath, false);
                    }
                }
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 23912, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                this.lastScrollDy = dy;
            }
        });
        // Orientation 1 is vertical, so a divider is drawn between rows. The drawable is replaced
        // only when the list divider resource resolves. SpaceItemDecoration then adjusts the top
        // and bottom offsets.
        DividerItemDecoration decoration = new SpaceItemDecoration(getContext(), 1);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.hq_list_divider);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        this.curveList.addItemDecoration(decoration);
    }

    @Override // com.evtanix.android.component.hangqing.multistock.stocklist.ZoomToolBar.OnGetMultiStockPageParams
    @Nullable
    public RecyclerView getStockCurve() {
        return this.curveList;
    }

    @Override // com.evtanix.android.component.hangqing.multistock.stocklist.ZoomToolBar.OnGetMultiStockPageParams
    @Nullable
    public StockCurveAdapter getStockCurveAdapter() {
        return this.curveAdapter;
    }

    @Override // com.evtanix.android.biz_frame.uiframe.ComponentContainer
    public void onComponentContainerForeground() {
        // Runs when the page comes to the front. It stops if the group views are not inflated yet.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23896, new Class[0], Void.TYPE).isSupported || this.groupAdapter == null || this.groupList == null) {
            return;
        }
        // The group models are read before reset() is called on the processor. The list that was
        // just read is then handed to the group adapter.
        List<BanKuaiModel> list = MultiStockProcessor.getInstance().getBanKuaiModels();
        MultiStockProcessor.getInstance().reset();
        this.groupAdapter.setGroups(list);
        // With one group or none there is nothing to choose between, so the group strip is hidden.
        // Otherwise the strip is made visible again here.
        if (list.size() <= 1) {
            this.groupList.setVisibility(View.GONE);
        } else {
            this.groupList.setVisibility(View.VISIBLE);
        }
        this.groupAdapter.notifyDataSetChanged();
        // Scrolls the strip to the group the adapter has selected and loads that group's stocks.
        // It passes false, so the curve list keeps its scroll position.
        this.groupList.scrollToPosition(this.groupAdapter.getSelectedPosition());
        refreshAfterChangeSelectGroup(this.groupAdapter.getSelectedModel(), false);
    }

    @Override // com.evtanix.android.biz_frame.uiframe.ComponentContainer
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the cached group models and recycles the visible cards when the page goes to the
        // background. onComponentContainerForeground reloads the models the next time the page
        // comes to the front.
        MultiStockProcessor.getInstance().clearBanKuaiModels();
        resetAllState();
    }

    @Override // com.evtanix.android.biz_frame.uiframe.ComponentContainer
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Final cleanup. The period layout stops listening for theme changes, and the processor is
        // released and its request cancelled.
        StockPeriodLayout stockPeriodLayout = this.periodLayout;
        if (stockPeriodLayout != null) {
            stockPeriodLayout.removeThemeListener();
        }
        MultiStockProcessor.getInstance().release();
        MultiStockProcessor.getInstance().cancelRequest();
    }

    @Override // com.evtanix.android.biz_frame.uiframe.ComponentContainer
    @Nullable
    public TitleBarStruct getTitleStruct() {
        // Builds the title bar with a 22dp square toggle icon on the right and a 16dp right
        // margin. The icon is chosen from the current span count, which is read from the list's
        // GridLayoutManager. If there is no list or no grid manager, the count is taken as 1.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23895, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setTitle(getResources().getString(R.string.title_multi_stock));
        int dimensionPixelSize = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_22);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        layoutParams.rightMargin = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        int currentSpanCount = this.curveList != null && (this.curveList.getLayoutManager() instanceof GridLayoutManager) ? ((GridLayoutManager) this.curveList.getLayoutManager()).getSpanCount() : 1;
        // Span 1 shows the double icon and span 2 shows the single icon. toggleSpanCount keeps the
        // same mapping after each switch.
        imageView.setImageResource(currentSpanCount == 1 ? R.drawable.icon_multi_stock_double : R.drawable.icon_multi_stock_single);
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MultiStockPage.this.onSpanToggleClick(imageView, view);
            }
        });
        titleStruct.setRightView(imageView);
        return titleStruct;
    }

    private void onSpanToggleClick(ImageView imageView, View v) {
        if (PatchProxy.proxy(new Object[]{imageView, v}, this, changeQuickRedirect, false, 23910, new Class[]{ImageView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        toggleSpanCount(imageView);
    }

    @Override // com.evtanix.android.biz_frame.uiframe.ComponentContainer
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override // com.evtanix.android.biz_frame.uiframe.ComponentContainer
    public boolean onInnerBack() {
        return false;
    }

    @Override // com.evtanix.android.biz_frame.uiframe.ComponentContainer
    public boolean getBottomVisiable() {
        return false;
    }

    @Override // com.evtanix.android.biz_frame.uiframe.ComponentContainer
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    private void toggleSpanCount(@NonNull ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 23894, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recycles the visible cards before the column count changes, so no card is still bound to
        // a layout that is about to be rebuilt.
        resetAllState();
        if (this.curveList != null) {
            HexinCBASUtil.sendBehaviorCbas(MultiStockCBASUtil.buildSwitchPath(), false);
            GridLayoutManager manager = (GridLayoutManager) this.curveList.getLayoutManager();
            if (manager == null) {
                return;
            }
            // Flips between the two layouts: 1 becomes 2, and 2 becomes 1. Any other count also
            // becomes 1.
            int nextSpan = manager.getSpanCount() == 1 ? 2 : 1;
            manager.setSpanCount(nextSpan);
            imageView.setImageResource(nextSpan == 2 ? R.drawable.icon_multi_stock_single : R.drawable.icon_multi_stock_double);
            StockCurveAdapter stockCurveAdapter = this.curveAdapter;
            if (stockCurveAdapter != null) {
                // The adapter is told the new column count before the full rebind. The refresh is
                // posted rather than run inline, so the visible positions are read after the list
                // has had a chance to lay itself out again.
                stockCurveAdapter.setColumns(manager.getSpanCount());
                this.curveAdapter.notifyDataSetChanged();
                GlobalHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        MultiStockPage.this.refreshVisibleCurves();
                    }
                });
            }
        }
    }

    @Override // com.zenvivo.android.b2c.libandroid.Other.Listener.IGuideChangedListener
    public void dismiss(boolean isFromOutside) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFromOutside ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23900, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called when the period guide closes. The cover becomes fully transparent and the period
        // arrow returns to its closed rotation. show() reverses both steps.
        View view = this.coverView;
        if (view != null) {
            view.setAlpha(0.0f);
        }
        StockPeriodLayout stockPeriodLayout = this.periodLayout;
        if (stockPeriodLayout != null) {
            stockPeriodLayout.rotationArrowMore(false);
        }
    }

    @Override // com.zenvivo.android.b2c.libandroid.Other.Listener.IGuideChangedListener
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.coverView;
        if (view != null) {
            // Lays a faint 0.1 alpha cover over the page while the guide is open.
            view.setAlpha(0.1f);
        }
        StockPeriodLayout stockPeriodLayout = this.periodLayout;
        if (stockPeriodLayout != null) {
            stockPeriodLayout.rotationArrowMore(true);
        }
    }

    @Override // com.evtanix.android.component.hangqing.multistock.stockgroup.StockGroupAdapter.OnStockGroupSelectListener
    public void selectStockGroup(@NonNull List<BanKuaiModel> groups, int selectedPos, int scrollPos) {
        if (PatchProxy.proxy(new Object[]{groups, new Integer(selectedPos), new Integer(scrollPos)}, this, changeQuickRedirect, false, 23902, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // scrollPos only moves the group strip. selectedPos picks the model from groups, so it
        // must be a valid index into that list.
        RecyclerView recyclerView = this.groupList;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(scrollPos);
        }
        BanKuaiModel targetModel = groups.get(selectedPos);
        resetAllState();
        // Passes true, so a newly chosen group's stocks are shown from the top of the list.
        refreshAfterChangeSelectGroup(targetModel, true);
    }

    @Override // com.evtanix.android.component.hangqing.multistock.stockperiod.StockPeriodLayout.OnPeriodChangeListener
    public void changePeriod(int period) {
        int i = 0;
        if (PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 23901, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.curveList == null || this.curveAdapter == null) {
            return;
        }
        // Fast path: when a real period arrives and the adapter already had one, only the cards
        // bound in the adapter's recorded visible range are told about the new period, with no
        // full rebind. A period of -1, or a first period set on an adapter with no period, falls
        // through to the full rebuild below.
        if (period != -1 && !this.curveAdapter.isPeriodUnset()) {
            this.curveAdapter.setPeriodId(period);
            int first = this.curveAdapter.getFirstVisiblePosition();
            int end = this.curveAdapter.getLastVisiblePosition();
            for (int position = first; position <= end; position++) {
                StockCurveAdapter.ViewHolder holder = (StockCurveAdapter.ViewHolder) this.curveList.findViewHolderForLayoutPosition(position);
                if (holder != null) {
                    holder.onPeriodChanged(period);
                }
            }
            return;
        }
        LinearLayout linearLayout = this.zoomToolBar;
        if (linearLayout != null) {
            // Visibility 8 is View.GONE and 0 is View.VISIBLE. The zoom bar is hidden for period
            // -1 and shown for any other period.
            if (period == -1) {
                i = 8;
            }
            linearLayout.setVisibility(i);
        }
        // Full rebuild: the visible cards are recycled, the period is stored, and every item is
        // rebound. The visible cards are then refreshed on a posted task once the list has laid
        // out again.
        resetAllState();
        this.curveAdapter.setPeriodId(period);
        this.curveAdapter.notifyDataSetChanged();
        GlobalHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MultiStockPage.this.refreshVisibleCurves();
            }
        });
    }

    @Override // com.evtanix.android.component.hangqing.multistock.MultiStockProcessor.CcgDataReceiveListener
    public void onReceive(@NonNull List<EQBasicStockInfo> stockList) {
        if (PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 23906, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called only while this page is registered as the CCG listener, which
        // refreshAfterDataReceived does when the selected model is CCG. Each CCG-flagged model in
        // the processor's list is requested again and shown from the top.
        for (BanKuaiModel model : MultiStockProcessor.getInstance().getBanKuaiModels()) {
            if (model.isCCG()) {
                refreshAfterChangeSelectGroup(model, true);
            }
        }
    }

    public void refreshAfterChangeSelectGroup(@NonNull final BanKuaiModel newSelectedModel, final boolean isScrollToTop) {
        if (PatchProxy.proxy(new Object[]{newSelectedModel, new Byte(isScrollToTop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23903, new Class[]{BanKuaiModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The request is asynchronous. The reply reaches refreshAfterDataReceived through
        // onGroupDataReceived, together with the same model and scroll flag.
        MultiStockProcessor.getInstance().requestSortData(newSelectedModel, new MultiStockProcessor.SortDataReceiveListener() {
            @Override // com.evtanix.android.component.hangqing.multistock.MultiStockProcessor.RequestListener
            public final void onReceive(List list) {
                MultiStockPage.this.onGroupDataReceived(newSelectedModel, isScrollToTop, list);
            }
        });
    }

    private void onGroupDataReceived(BanKuaiModel newSelectedModel, boolean isScrollToTop, List list) {
        if (PatchProxy.proxy(new Object[]{newSelectedModel, new Byte(isScrollToTop ? (byte) 1 : 0), list}, this, changeQuickRedirect, false, 23909, new Class[]{BanKuaiModel.class, Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshAfterDataReceived(list, newSelectedModel, isScrollToTop);
    }

    public void refreshAfterDataReceived(@Nullable List<EQBasicStockInfo> stockList, @NonNull BanKuaiModel selectedModel, boolean isScrollToTop) {
        int i = 0;
        // Applies a group's stock list to the page. It does nothing until the curve adapter
        // exists.
        if (PatchProxy.proxy(new Object[]{stockList, selectedModel, new Byte(isScrollToTop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23904, new Class[]{List.class, BanKuaiModel.class, Boolean.TYPE}, Void.TYPE).isSupported || this.curveAdapter == null) {
            return;
        }
        // A null list counts as empty. The adapter still receives the null or empty list, so stale
        // cards from the previous group are removed.
        boolean isEmpty = stockList == null || stockList.isEmpty();
        this.curveAdapter.setStockList(stockList);
        this.curveAdapter.notifyDataSetChanged();
        // Only a CCG group keeps this page registered for CCG pushes. Choosing any other group
        // clears the listener, so pushes for a group that was left no longer refresh the page.
        if (selectedModel.isCCG()) {
            MultiStockProcessor.getInstance().setCcgListener(this);
        } else {
            MultiStockProcessor.getInstance().setCcgListener(null);
        }
        LinearLayout linearLayout = this.emptyView;
        if (linearLayout != null) {
            // An empty result shows only the empty view. The curve list and period layout are set
            // to GONE (8), and they show again (0) as soon as a non-empty list arrives.
            linearLayout.setVisibility(isEmpty ? 0 : 8);
        }
        RecyclerView recyclerView = this.curveList;
        if (recyclerView != null) {
            recyclerView.setVisibility(isEmpty ? 8 : 0);
            // Jumps to the first card only when asked to and when there is something to show.
            if (isScrollToTop && !isEmpty) {
                this.curveList.scrollToPosition(0);
            }
        }
        StockPeriodLayout stockPeriodLayout = this.periodLayout;
        if (stockPeriodLayout != null) {
            stockPeriodLayout.setVisibility(isEmpty ? 8 : 0);
        }
        LinearLayout linearLayout2 = this.zoomToolBar;
        if (linearLayout2 != null) {
            // The zoom bar needs both stocks and a set period. If either one is missing, it is
            // hidden.
            if (isEmpty || this.curveAdapter.isPeriodUnset()) {
                i = 8;
            }
            linearLayout2.setVisibility(i);
        }
        // Visible cards are bound only for a non-empty list. The task is posted so that it reads
        // positions after the notifyDataSetChanged layout.
        if (!isEmpty) {
            GlobalHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    MultiStockPage.this.refreshVisibleCurves();
                }
            });
        }
    }

    public void resetAllState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23905, new Class[0], Void.TYPE).isSupported || this.curveAdapter == null || this.curveList == null) {
            return;
        }
        // Walks the range that the adapter last recorded as visible, not the layout manager's
        // current range. Each card in that range that still has a holder releases its curve
        // through recycle().
        int first = this.curveAdapter.getFirstVisiblePosition();
        int last = this.curveAdapter.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            StockCurveAdapter.ViewHolder holder = (StockCurveAdapter.ViewHolder) this.curveList.findViewHolderForLayoutPosition(i);
            if (holder != null) {
                holder.recycle();
            }
        }
    }

    private void refreshVisibleCurves() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Binds curves only for cards on screen. It does nothing when the list is missing, the
        // adapter is missing, or the adapter has no items.
        if (this.curveList != null && this.curveAdapter != null && this.curveAdapter.getItemCount() != 0) {
            GridLayoutManager manager = (GridLayoutManager) this.curveList.getLayoutManager();
            if (manager == null) {
                return;
            }
            int first = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            // Cards are rebound only when the visible range differs from the adapter's recorded
            // range, or when the adapter has a forced refresh pending. For example, if the list
            // moves from 0..3 to 2..5, the range differs and cards 2 to 5 are rebound.
            if (first != this.curveAdapter.getFirstVisiblePosition() || end != this.curveAdapter.getLastVisiblePosition() || this.curveAdapter.isForceRefresh()) {
                this.curveAdapter.setForceRefresh(false);
                this.curveAdapter.setVisibleRange(first, end);
                // Pending requests on the default request manager are cleared before the newly
                // visible cards bind and make their own.
                RequestEmitter.getDefaultRequestManager().clearRequests();
                for (int i = first; i <= end; i++) {
                    StockCurveAdapter.ViewHolder holder = (StockCurveAdapter.ViewHolder) this.curveList.findViewHolderForLayoutPosition(i);
                    if (holder != null) {
                        holder.setItemClickListener(this);
                        holder.bindStock();
                    }
                }
                return;
            }
            // Same range, no forced refresh: the range is only recorded again and the cards are
            // not rebound.
            this.curveAdapter.setVisibleRange(first, end);
        }
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes theme changes on to the period layout. The other views on this page are not
        // touched here.
        StockPeriodLayout stockPeriodLayout = this.periodLayout;
        if (stockPeriodLayout != null) {
            stockPeriodLayout.notifyThemeChanged();
        }
    }

    @Override // com.evtanix.android.component.hangqing.multistock.stocklist.StockCurveAdapter.OnItemClickListener
    public void onItemClick(@NonNull CurveSurfaceView curveView, @NonNull EQBasicStockInfo basicStockInfo, int position) {
        if (PatchProxy.proxy(new Object[]{curveView, basicStockInfo, new Integer(position)}, this, changeQuickRedirect, false, 23907, new Class[]{CurveSurfaceView.class, EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.curveAdapter != null && this.curveList != null) {
            // The position is passed as the card's index in the full stock list. For example, a
            // click on position 12 sends 12.
            MultiStockProcessor.getInstance().sendStockList(this.curveAdapter.getStockList(), position);
            // The reported path and the target frame both depend on whether the clicked card is in
            // fenshi mode. Any other mode uses the kxian path and the other frame id.
            HexinCBASUtil.sendJumpCbasWithPage(CurveConfig.isFenshiMode(curveView.getmRid()) ? MultiStockCBASUtil.buildFenshiDetailPath() : MultiStockCBASUtil.buildKxianDetailPath(), null, false);
            int frameId = CurveConfig.isFenshiMode(curveView.getmRid()) ? 2205 : 2216;
            // In K-line mode, the period stored for the stock's market is read and saved back for
            // that same market before the jump.
            if (CurveConfig.isKlineMode(curveView.getmRid())) {
                CurveRuntimeDataStruct struct = MiddlewareProxy.getRuntimeDataManager().getCurveData();
                struct.savePeriod(struct.getPeriod(basicStockInfo.mMarket), basicStockInfo.mMarket);
            }
            // The action targets the chosen frame for the stock's market. It carries an
            // EQGotoParam built from the clicked stock, and is run against the Activity that hosts
            // this page.
            EQAction eqAction = EQGotoUnknownFrameAction.createEQAction(frameId, basicStockInfo.mMarket);
            EQRunTimeParam param = new EQGotoParam(1, basicStockInfo);
            param.resetDefaults();
            eqAction.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqAction);
        }
    }

    /**
     * Divider decoration that also adds space above the first row and below the last row. It
     * handles one or two columns, and it casts the list's layout manager to GridLayoutManager.
     */
    public static class SpaceItemDecoration extends DividerItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SpaceItemDecoration(Context context, int orientation) {
            super(context, orientation);
        }

        @Override // androidx.recyclerview.widget.DividerItemDecoration, androidx.recyclerview.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 23913, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            int index = parent.getChildAdapterPosition(view);
            int itemsSize = state.getItemCount();
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            // Falls back to one column when the list has no layout manager.
            int spanCount = 1;
            if (layoutManager != null) {
                spanCount = layoutManager.getSpanCount();
            }
            // The first row gets a 5dp top gap. In two columns that row holds indices 0 and 1, and
            // only index 0 counts when there is one column.
            if (index == 0 || (index == 1 && spanCount == 2)) {
                outRect.top = parent.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_5);
            } else if (index == itemsSize - 1 || (index == itemsSize - 2 && itemsSize % 2 == 0 && spanCount == 2)) {
                outRect.bottom = parent.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_48);
            } else {
                // Every card between the first and last rows has its top and bottom offsets set to
                // zero, which removes the bottom offset the superclass set for the divider.
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
