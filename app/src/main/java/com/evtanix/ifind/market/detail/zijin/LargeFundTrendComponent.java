/*
 * Shows a capped list of large-fund trend records inside a capital-flow tab, driven by a presenter
 * that calls back through the view interface. initContainerView must run first: it creates the
 * presenter, inflates and binds the views, and wraps a FundAdapter in a StateRecyclerWrapper. The
 * wrapper switches between the refresh view (state 1), the data rows (state 0) and an empty view
 * (state 2). Lifecycle callbacks forward to the presenter and data callbacks fill the adapter.
 * Most methods first let PatchProxy answer the call through changeQuickRedirect and return early
 * when it does.
 */
package com.evtanix.ifind.market.detail.zijin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.tabconfig.ITopViewModeListener;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.zijin.view.CapitalBaseViewItem;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LargeFundTrendComponent extends CapitalBaseViewItem
        implements ILargeFundTrendView, ITopViewModeListener, IListMoreDataInterface {
    
    /**
     * When PatchProxy reports a call as supported through this field, the method returns that
     * proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Caps the rows FundAdapter.getItemCount reports and is also the batch size at which the
     * see-more link appears; e.g. 6 records show 4 rows plus the link, and 3 records show 3 rows
     * and no link.
     */
    private static final int MAX_VISIBLE_ITEMS = 4;
    /**
     * Null until initContainerView creates it, so every lifecycle, click and data path below
     * depends on that call having run first.
     */
    private ILargeFundTrendPresenter presenter;
    private TextView timeView;
    private TextView moneyView;
    private TextView amountView;
    private TextView priceView;
    private RecyclerView listView;
    private LinearLayout seeMoreLayout;
    
    private FundAdapter adapter;
    /**
     * Decides whether the list shows adapter rows or a single state view; it is created in
     * initContainerView and switched with setState.
     */
    private StateRecyclerWrapper wrapper;
    
    /**
     * Inflated on the first setTabIndex call and reused afterwards; only its children are rebuilt
     * on each call.
     */
    private RelativeLayout emptyView;
    /**
     * loadingView is inflated in bindViews and restyled in refreshLoadingViewSkin; refreshView is
     * inflated on the first buildRefreshView call and reused.
     */
    private View loadingView, refreshView;
    
    /**
     * Marks the presenter as loading while the tab is hidden; onForeground clears the flag after
     * handing over the stock info.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79514, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        cancelPendingRequests();
        presenter.setLoading(true);
        super.onBackground();
    }
    
    @Override
    public void onForeground(boolean isInit) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 79515, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs before extData is read; when extData is null the presenter gets no
        // stock info, but loading is still cleared.
        super.onForeground(isInit);
        if (extData != null) {
            presenter.onDataLoaded(extData.get("stockInfo"));
        }
        presenter.setLoading(false);
    }
    
    /**
     * Hides the see-more link and puts the wrapper back into state 1 with the refresh view, so
     * stored rows stay hidden until showTrendData or appendTrendList sets state 0 again.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79516, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        cancelPendingRequests();
        seeMoreLayout.setVisibility(View.GONE);
        if (wrapper != null) {
            wrapper.setState(1, buildRefreshView());
        }
    }
    
    /**
     * Only forwards to presenter.start(); onBackground, onActivity and onRemove all go through it.
     */
    private void cancelPendingRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79517, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        presenter.start();
    }
    
    /**
     * Order here is: superclass removal, then presenter.start() through cancelPendingRequests,
     * then presenter.stop(), so stop is the last presenter call.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79518, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        cancelPendingRequests();
        presenter.stop();
    }
    
    /**
     * Stores the header labels, list and see-more link in fields that applySkin, setTabIndex and
     * buildRefreshView later use without null checks, so the inflated layout must contain these
     * ids.
     */
    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 79519,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        timeView = view.findViewById(R.id.fund_trend_time);
        moneyView = view.findViewById(R.id.fund_trend_money);
        amountView = view.findViewById(R.id.fund_trend_amount);
        priceView = view.findViewById(R.id.fund_trend_price);
        listView = view.findViewById(R.id.fund_trend_list);
        
        seeMoreLayout = (LinearLayout) view.findViewById(R.id.tv_see_more_cap_trend);
        seeMoreLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},
                        this, changeQuickRedirect, false, 79530,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends two analytics events, then asks the presenter to refresh; each stock field
                // falls back to an empty string when getStockInfo returns null, so the event is
                // still sent.
                CBASUtil.sendCbasToFrame(getClickStr() + "more", 2719);
                EQBasicStockInfo stockInfo = getStockInfo();
                new NewCBASBuilder()
                        .addParam("secCode", stockInfo != null ? stockInfo.mHexinCode : "")
                        .addParam("marketId", stockInfo != null ? stockInfo.mMarket : "")
                        .addParam("stock", stockInfo != null ? stockInfo.mStockCode : "")
                        .send("fenShiZiJin_dazijindongxiang_more", Action.CLICK, false);
                presenter.refresh();
            }
        });
        
        // The loading view is created here, so refreshLoadingViewSkin has a view to restyle once
        // applySkin runs at the end of initContainerView.
        initLoadingView();
    }
    
    
    /**
     * Recolours the loading view's text and swaps in the skin's progress drawable, bounded to a
     * DP_25 square; it does nothing when the loading view has not been inflated yet.
     */
    public void refreshLoadingViewSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79521, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (loadingView != null) {
            ((TextView) loadingView.findViewById(R.id.pull_to_refresh_text))
                    .setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_999999));
            ProgressBar mProgressBar = (ProgressBar) loadingView.findViewById(R.id.pull_to_refresh_progress);
            Drawable res = SkinManager.getInstance().getDrawable(R.drawable.ifind_progress_bar_load);
            res.setBounds(0, 0, this.mContext.getResources().getDimensionPixelSize(R.dimen.DP_25),
                    this.mContext.getResources().getDimensionPixelSize(R.dimen.DP_25));
            mProgressBar.setIndeterminateDrawable(res);
        }
        
    }
    

    /**
     * Gives all four header labels the skin's flat colour, rebinds the rows through the wrapper so
     * they pick up the new skin, then restyles the loading view; the labels must already be bound.
     */
    public void applySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79520, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        final int color = SkinManager.getInstance().getColor(R.color.common_stock_flat_color);
        this.timeView.setTextColor(color);
        this.moneyView.setTextColor(color);
        this.amountView.setTextColor(color);
        this.priceView.setTextColor(color);
        if (this.wrapper != null) {
            this.wrapper.notifyDataSetChanged();
        }
        refreshLoadingViewSkin();
    }
    
    @Override
    public boolean hasMoreData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79528, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return presenter.isPaused();
    }
    
    /**
     * Only a true over-scroll pauses the presenter; false leaves it as it is.
     */
    @Override
    public void notifyParentOverScroll(boolean overScroll) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(overScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79527, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (overScroll) {
            presenter.pause();
        }
    }
    
    @Override
    public Context getViewContext() {
        return mContext;
    }
    
    /**
     * Puts the new records in front of the stored ones and switches to state 0. Because the
     * adapter shows at most four, the newest stay visible: with 3 stored and 2 new, 5 are stored
     * and the 2 new plus the first 2 old are shown. Empty data or a missing adapter leaves the
     * list untouched, and this method only ever shows the link, never hides it.
     */
    @Override
    public void showTrendData(@NonNull List data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 79523, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null && !data.isEmpty()) {
            if (data.size() >= MAX_VISIBLE_ITEMS && seeMoreLayout != null) {
                seeMoreLayout.setVisibility(View.VISIBLE);
            }
            adapter.prependItems(data);
            wrapper.setState(0, null);
            wrapper.notifyDataSetChanged();
        }
        
    }
    
    @Override
    public void showTrendList(@NonNull List data, boolean loadMore) {
        
    }
    
    /**
     * Replaces every stored record with the new batch and shows the rows; an empty batch or
     * missing adapter shows the no-data empty view through setTabIndex(0) instead.
     */
    @Override
    public void appendTrendList(@NonNull List data, boolean loadMore) {
        if (PatchProxy.proxy(new Object[]{data, Byte.valueOf(loadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 79522, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        if (adapter == null || data.isEmpty()) {
            setTabIndex(0);
        } else {
            if (data.size() >= MAX_VISIBLE_ITEMS && seeMoreLayout != null) {
                seeMoreLayout.setVisibility(View.VISIBLE);
            }
            adapter.replaceItems(data);
            wrapper.setState(0, null);
            wrapper.notifyDataSetChanged();
        }
    }
    
    /**
     * Replaces the list with an empty-state view. It hides see-more, builds the empty view once,
     * clears its children, adds content for the code, then sets state 2. Code 0 adds an image with
     * text below it, and code 1 adds centred text. Any other code leaves the empty view with no
     * children but still switches to state 2.
     */
    @Override
    public void setTabIndex(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 79524,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (seeMoreLayout != null) {
            seeMoreLayout.setVisibility(View.GONE);
        }
        if (emptyView == null) {
            emptyView = (RelativeLayout) LayoutInflater
                    .from(listView.getContext())
                    .inflate(R.layout.view_fenshi_tab_empty, listView, false);
        }
        // This params object goes to whichever child the branch adds first: the image for code 0,
        // the text for code 1.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyView.removeAllViews();
        // 0: no data (image and text), 1: text only
        if (i == 0) {
            ImageView img = new ImageView(this.mContext);
            // The id is what RelativeLayout.BELOW refers to when the text is placed under the
            // image.
            img.setId(R.id.fund_empty_image_view);
            img.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.yidong_norecorder));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.DP_25);
            img.setLayoutParams(params);
            this.emptyView.addView(img);
            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(mContext);
            tv.setText(R.string.fund_trend_no_data);
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps setTextSize from
            // scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimensionPixelOffset(R.dimen.DP_12));
            tv.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
            tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvParams.addRule(RelativeLayout.BELOW, R.id.fund_empty_image_view);
            tvParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.DP_12);
            tv.setLayoutParams(tvParams);
            this.emptyView.addView(tv);
        } else if (i == 1) {
            TextView tv = new TextView(mContext);
            tv.setText(R.string.fund_trend_close_all);
            tv.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.DP_12));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.DP_33);
            tv.setLayoutParams(params);
            this.emptyView.addView(tv);
        }
        this.wrapper.setState(2, emptyView);
    }
    
    @Override
    public void showErrorCode(int error) {
    
    }
    
    @Override
    public void setLoadingState(final boolean needSave) {
    
    }
    
    @Override
    public void notifyTopViewMode(boolean enable) {
        // do nothing
    }
    
    /**
     * Order matters. The presenter exists before anything can call into it, bindViews runs before
     * the adapter setup because buildRefreshView inflates with listView as parent, and applySkin
     * needs both the header labels and the wrapper. The page is inflated with no parent, so its
     * FrameLayout params, with 16dp margins on every side, are set explicitly.
     */
    @NotNull
    @Override
    public View initContainerView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79529, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        presenter = new LargeFundTrendPresenterImpl(this);
        View page = LayoutInflater.from(this.mContext)
                .inflate(R.layout.tab_large_fund_trend, null);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(this.mContext.getResources().getDimensionPixelOffset(R.dimen.DP_16),
                this.mContext.getResources().getDimensionPixelOffset(R.dimen.DP_16),
                this.mContext.getResources().getDimensionPixelOffset(R.dimen.DP_16),
                this.mContext.getResources().getDimensionPixelOffset(R.dimen.DP_16));
        page.setLayoutParams(layoutParams);
        bindViews(page);
        
        presenter.release();
        adapter = new FundAdapter();
        wrapper = new StateRecyclerWrapper(adapter);
        // The list never scrolls vertically itself; with at most MAX_VISIBLE_ITEMS rows, vertical
        // scroll gestures are left to its parents.
        listView.setLayoutManager(new LinearLayoutManager(mContext) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listView.setAdapter(wrapper);
        // A zero add duration makes new rows appear at once instead of fading in after a prepend
        // or replace.
        listView.getItemAnimator().setAddDuration(0);
        // The list starts in state 1 with the refresh view until the first data or empty-state
        // callback arrives.
        wrapper.setState(1, buildRefreshView());
        applySkin();
        return page;
    }
    
    
    /**
     * Returns the single refresh view, inflating it on first use and restyling it on every call,
     * so a skin change since the last call is picked up. The label's params are cast to
     * LinearLayout.LayoutParams, which holds only while its parent in that layout is a
     * LinearLayout, and a 24dp bottom margin is set each time.
     */
    private View buildRefreshView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79525, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
    
        if (refreshView == null) {
            refreshView = LayoutInflater.from(listView.getContext())
                    .inflate(R.layout.view_large_trend_refresh_layout, listView, false);
        }
        TextView view = (TextView) refreshView.findViewById(R.id.pull_to_refresh_text);
        view.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_666666_999999));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_24);
        view.setLayoutParams(layoutParams);
        ProgressBar mProgressBar = (ProgressBar) refreshView.findViewById(R.id.pull_to_refresh_progress);
        Drawable res = SkinManager.getInstance().getDrawable(R.drawable.ifind_progress_bar_load);
        res.setBounds(0, 0, this.mContext.getResources().getDimensionPixelSize(R.dimen.DP_25),
                this.mContext.getResources().getDimensionPixelSize(R.dimen.DP_25));
        mProgressBar.setIndeterminateDrawable(res);
        
        return refreshView;
    }
    
    
    /**
     * Inflates a new parentless loading view, replacing any earlier one each time bindViews runs.
     */
    private void initLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79526, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        loadingView = View.inflate(mContext, R.layout.view_large_trend_refresh_layout, null);
    }
    
    
    /**
     * Keeps every record it is given but reports at most MAX_VISIBLE_ITEMS rows, so only the first
     * four stored records are ever bound. It sends no change notifications itself; callers call
     * notifyDataSetChanged on the wrapper after changing the items.
     */
    public static class FundAdapter extends RecyclerView.Adapter {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<LargeFundTrendData> items = new ArrayList<LargeFundTrendData>();
        
        
        FundAdapter() {
        }
        
        /**
         * Adds to the end, so once four or more records are stored the appended ones stay hidden
         * by the cap.
         */
        void appendItems(final List<LargeFundTrendData> datas) {
            if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 79533, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.addAll(datas);
        }
        
        void prependItems(final List<LargeFundTrendData> datas) {
            if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 79532, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.addAll(0, datas);
        }
        
        /**
         * Clearing first leaves exactly the new batch stored; addAll copies the elements, so later
         * changes to the passed list itself do not reach the adapter.
         */
        void replaceItems(final List<LargeFundTrendData> datas) {
            if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 79531, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items.clear();
            this.items.addAll(datas);
        }
        
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(i)}, this, changeQuickRedirect, false, 79534, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.view_fenshi_fund_trend_list, viewGroup,
                            false));
        }
        
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 79535, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
            ViewHolder viewHolder = (ViewHolder) holder;
            LargeFundTrendData trendData = items.get(position);
            viewHolder.dataView.setmTrendData(trendData);
        }
        
        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79536, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            if (items != null) {
                // Effectively min(size, MAX_VISIBLE_ITEMS): 2 records give 2 rows, 7 records give
                // 4.
                return items.size() < MAX_VISIBLE_ITEMS ? items.size() : MAX_VISIBLE_ITEMS;
            }
            return 0;
        }
        
        /**
         * Each row's content is drawn by the LargeFundDataView found by id in the inflated row
         * layout, which bind hands the record to.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LargeFundDataView dataView;
            
            ViewHolder(View view) {
                super(view);
                dataView = view.findViewById(R.id.fund_trend_item);
            }
        }
    }
}
