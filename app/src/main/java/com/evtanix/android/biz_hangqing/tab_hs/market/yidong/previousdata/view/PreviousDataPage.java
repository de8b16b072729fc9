/*
 * Shows a history screen: a statistics line with two coloured percentages above an expandable list
 * of dated groups, whose header stays pinned while scrolling, and a footer that either shows
 * loading text or says there is no more data. Loading starts when the container comes to the
 * foreground or the empty-state layout is tapped. loadData asks the presenter for statistics and
 * for the first page from today's server date, and the presenter answers through the contract
 * callbacks. A page of 30 entries sets hasMoreData and lastDate, so an idle scroll to the list's
 * end asks for the next page from that date. A failure shows the empty-state layout and a toast.
 * Each method first passes its arguments to PatchProxy.proxy and returns at once when the result
 * reports the call as supported.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.adapter.PreviousDataListAdapter;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.common.ColorUtils;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.contract.PreviousDataContract;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.PreviousDataBean;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.StatisticsDataBean;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.presenter.PreviousDataPresenter;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @ClassName: PreviousDataPage
 * @PackAge: com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.view
 * @Description: 历史数据 页面
 */
public class PreviousDataPage extends RelativeLayout implements PreviousDataContract.View, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Static field passed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拖动列表是否拖动到尾部
     */
    private boolean isScrolledToEnd = false;
    /**
     * 是否有更多数据
     */
    private boolean hasMoreData = false;

    /**
     * 是否有加载
     */
    private boolean isLoading = false;

    /**
     * 时间标题
     */
    private TextView dateTitle;
    /**
     * 时间数据
     */
    private TextView dateContent;
    /**
     * 列表控件
     */
    private PinnedHeaderExpandableListView expandableListView;
    /**
     * Replaced by a fresh adapter on each first-page load so earlier groups are dropped; next
     * pages are appended to whichever adapter is current.
     */
    private PreviousDataListAdapter adapter;
    /**
     * Created only in onFinishInflate, after the views; the scroll listener, loadData and
     * onComponentContainerRemove all go through it.
     */
    private PreviousDataContract.Presenter presenter;

    /**
     * 最后的日期
     */
    private String lastDate = null;
    /**
     * 原始数据
     */
    private List<PreviousDataBean.ResultBean> historyData;

    /**
     * 列表底部布局
     */
    private View loadMoreView;
    /**
     * 没有更多数据的提示
     */
    private TextView noMoreDataText;
    /**
     * 加载更多数据的提示
     */
    private TextView loadMoreText;
    /**
     * 没有数据的时候显示的布局
     */
    private LinearLayout noDataLayout;
    /**
     * 有数据的时候显示的布局
     */
    private LinearLayout haveDataLayout;
    /**
     * 无数据提示图片
     */
    private ImageView noDataImage;
    /**
     * 无数据提示文字
     */
    private TextView noDataDesc;
    /**
     * 是否已经展示过底部
     */
    private boolean isNoMoreDataShown = false;

    /**
     * Child views are looked up only in onFinishInflate, so this constructor leaves every view
     * field null.
     */
    public PreviousDataPage(Context context) {
        super(context);
    }

    public PreviousDataPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters: initViews must find the views before applyTheme colours them, and the
     * presenter is made last, before any load can start.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        applyTheme();
        initPresenter();
    }

    /**
     * Resolves a colour id through CommonThemeManager for this context, so the active theme
     * decides the actual colour.
     */
    private int getThemeColor(int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 5768, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return CommonThemeManager.getColor(getContext(), colorId);
    }

    /**
     * Formats percent with StringUtils.formatPlainNumber, adds a percent sign, colours that text
     * with ColorUtils.getChangeColor for the formatted number, then appends the plain label
     * followed by the coloured part to builder. For label L and value v the builder gains L then
     * v% with only v% coloured.
     */
    private void appendPercent(String label, String percent, SpannableStringBuilder builder) {
        if (PatchProxy.proxy(new Object[]{label, percent, builder}, this, changeQuickRedirect, false, 5756, new Class[]{String.class, String.class, SpannableStringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        percent = StringUtils.formatPlainNumber(percent);
        SpannableStringBuilder b = new SpannableStringBuilder(percent + "%");
        // The span runs from 0 to the length of the text with its percent sign, so the sign gets
        // the same colour as the number.
        b.setSpan(new ForegroundColorSpan(
                        ColorUtils.getChangeColor(getContext(), percent))
                , 0, (percent + "%").length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(label).append(b);
    }

    /**
     * Binds the list, its footer, its first empty adapter and the scroll listener that drives
     * paging.
     */
    private void initListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        expandableListView = findViewById(R.id.phelv_previous_data);
        // A null indicator removes the default expand arrow from each group row.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setDivider(new ColorDrawable(getThemeColor(com.fennevex.R.color.list_divide_color)));
        expandableListView.setDividerHeight(1);
        expandableListView.setSelector(CommonThemeManager.getDrawableRes(getContext(), com.fennevex.R.drawable.list_item_pressed_bg));
        expandableListView.setChildDivider(new ColorDrawable(getThemeColor(R.color.page_dzd_head_bg)));
        expandableListView.setFooterDividersEnabled(false);
        expandableListView.setIsOnGroupClickListener(false);

        // 添加底部布局
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_load_more_data, expandableListView, false);
        loadMoreView = view.findViewById(R.id.ll_load_more_data);
        noMoreDataText = view.findViewById(R.id.tv_no_more_data);
        loadMoreText = view.findViewById(R.id.tv_load_more_data);
        // The footer is added with no data and as not selectable, so taps on it do nothing as a
        // list item.
        expandableListView.addFooterView(view, null, false);

        // Starts empty; the first page replaces this adapter in loadFistPageHistoryData.
        adapter = new PreviousDataListAdapter(getContext());
        expandableListView.setAdapter(adapter);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 5771, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // True when the last visible position reaches the total count, which includes the
                // footer: first 20, visible 10, total 30 gives 30 == 30, so the footer is in view.
                isScrolledToEnd = firstVisibleItem + visibleItemCount == totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (PatchProxy.proxy(new Object[]{absListView, new Integer(i)}, this, changeQuickRedirect, false, 5770, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Paging fires only when scrolling comes to rest at the end and the last page was
                // full.
                if (isScrolledToEnd && hasMoreData && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // lastDate is null until loadData has run, so no next page is asked for before
                    // that.
                    if (lastDate != null) {
                        // Cleared until the response arrives, where setFootViewStatus sets it again.
                        hasMoreData = false;
                        presenter.loadNextPage(lastDate);
                    }
                }
            }
        });
    }

    private void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter gets this page as its view and reports back through the contract methods
        // below.
        presenter = new PreviousDataPresenter(this);
    }

    /**
     * Depends on initViews having run, including initListView, which binds the footer text views
     * coloured here.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(getThemeColor(com.fennevex.R.color.white_FFFFFF));
        dateTitle.setTextColor(getThemeColor(com.fennevex.R.color.gray_323232));
        dateContent.setTextColor(getThemeColor(com.fennevex.R.color.gray_323232));
        noMoreDataText.setTextColor(getThemeColor(com.fennevex.R.color.gray_666666));
        loadMoreText.setTextColor(getThemeColor(com.fennevex.R.color.gray_666666));
        noDataImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.dby_kanduo_nostock));
        noDataDesc.setTextColor(getThemeColor(com.fennevex.R.color.gray_666666));
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dateTitle = findViewById(R.id.tv_previous_date_title);
        dateContent = findViewById(R.id.tv_previous_date_content);
        haveDataLayout = findViewById(R.id.ll_previous_have_data);
        noDataLayout = findViewById(R.id.ll_previous_no_data);
        noDataImage = findViewById(R.id.iv_previous_no_data);
        noDataDesc = findViewById(R.id.tv_previous_no_data_des);

        // Runs after the header views are found but before the empty-layout click is set, so the
        // footer fields exist when applyTheme runs.
        initListView();
        // 没有数据的情况下点击重新加载
        noDataLayout.setOnClickListener(this::onNoDataClick);
    }

    /**
     * Retries the whole load; loadData ignores the tap while a load is still marked as running.
     */
    private void onNoDataClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5769, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        loadData();
    }

    /**
     * Asks for statistics and the first page together, starting from the server's current date.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isLoading blocks repeated requests; within this class only loadFailed sets it back to
        // false so a retry can run.
        if (!isLoading) {
            presenter.loadStatistics();
            // Uses the server clock formatted as yyyy-MM-dd; the same value is later moved forward
            // by updateLastDate for paging.
            lastDate = DateUtil.formatLongTime(DateUtil.getServiceMillis(), "yyyy-MM-dd");
            presenter.loadFirstPage(lastDate);
            isLoading = true;
        }
    }

    /**
     * Only a full page of 30 moves lastDate to the date of its last entry; a shorter or empty page
     * leaves it, and no element is read from an empty list.
     */
    private void updateLastDate(List<PreviousDataBean.ResultBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5753, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must stay equal to the page size checked in setFootViewStatus, since both decide whether
        // another page exists.
        int lastCount = 30;
        if (data.size() == lastCount) {
            lastDate = data.get(data.size() - 1).getDate();
        }
    }

    @Override
    public View getPinnedHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the layout params from the XML root are not applied; full
        // width and wrapped height are set here instead.
        View pinnerheaderview = LayoutInflater.from(getContext()).inflate(R.layout.view_previous_data_item_head, null);
        pinnerheaderview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return pinnerheaderview;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (PatchProxy.proxy(new Object[]{headerView, new Integer(firstVisibleGroupPos)}, this, changeQuickRedirect, false, 5762, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A negative position means no group is visible, so the header is left as it is.
        if (headerView != null && firstVisibleGroupPos >= 0) {
            bindPinnedHeader(firstVisibleGroupPos, headerView);
        }
    }

    /**
     * Reads the date for the pinned header from historyData at the group position, which relies on
     * adapter groups following the order of historyData; before the first page arrives nothing is
     * bound.
     */
    private void bindPinnedHeader(final int groupPosition, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), view}, this, changeQuickRedirect, false, 5763, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (historyData == null) {
            return;
        }
        PreviousDataBean.ResultBean itemData = historyData.get(groupPosition);
        view.setBackgroundColor(getThemeColor(com.fennevex.R.color.gray_F5F5F5));
        TextView date = view.findViewById(R.id.tv_head_date);
        // 设置标题时间
        date.setText(itemData.getDate());
        date.setTextColor(getThemeColor(com.fennevex.R.color.gray_323232));

    }

    /**
     * Sets the footer and lastDate from the page size first, then shows the page in a new adapter
     * so the list starts fresh, and expands every group.
     */
    @Override
    public void loadFistPageHistoryData(List<PreviousDataBean.ResultBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5752, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setFootViewStatus(data.size());
        updateLastDate(data);
        // Keeps a reference to the passed list; later pages are added to this same list object.
        historyData = data;
        adapter = new PreviousDataListAdapter(getContext());
        expandableListView.setAdapter(adapter);
        adapter.addData(data);
        // 展开全部的列表
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Appends a following page to both historyData and the adapter; the loop expands every group
     * again, including those already open.
     */
    @Override
    public void loadNextPageHistoryDataEnd(List<PreviousDataBean.ResultBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5754, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setFootViewStatus(data.size());
        updateLastDate(data);
        if (historyData != null) {
            historyData.addAll(data);
        }
        adapter.addData(data);
        // 展开全部的列表
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Arrival of statistics alone switches to the data layout, even if the list has not arrived
     * yet.
     */
    @Override
    public void loadStatisticalData(StatisticsDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5751, new Class[]{StatisticsDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 有展示数据
        setPageStatus(true);
        setContentData(bean);
    }

    /**
     * Builds one line of label, percent, label, percent, with no separator between the two pairs
     * apart from what the labels contain.
     */
    private void setContentData(StatisticsDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5755, new Class[]{StatisticsDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = getResources();
        // 近3个月收益 沪深300
        String label1 = resources.getString(R.string.dp_previous_data_three_month_income_text);
        String label2 = resources.getString(R.string.dp_previous_data_hs300_text);
        SpannableStringBuilder sp = new SpannableStringBuilder();
        appendPercent(label1, bean.getThreeMonthsIncome(), sp);
        appendPercent(label2, bean.getHs300(), sp);
        dateContent.setText(sp);
    }

    /**
     * A page of 30 shows the loading footer and keeps paging on; any other size, such as 12, shows
     * the no-more text, stops paging and reports the bottom once.
     */
    private void setFootViewStatus(int lastPageCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastPageCount)}, this, changeQuickRedirect, false, 5764, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int lastCount = 30;
        if (lastPageCount == lastCount) {
            // 还有更多情况下
            loadMoreView.setVisibility(View.VISIBLE);
            noMoreDataText.setVisibility(View.GONE);
            hasMoreData = true;
        } else {
            // 没有更多情况下
            loadMoreView.setVisibility(View.GONE);
            noMoreDataText.setVisibility(View.VISIBLE);
            // 显示到底部的情况下统计
            reportBottomShown();
            hasMoreData = false;
            isNoMoreDataShown = true;
        }
    }

    /**
     * Sends the bottom-reached event only while isNoMoreDataShown is false, which limits it to
     * once per foreground visit.
     */
    private void reportBottomShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isNoMoreDataShown) {
            HexinCBASUtil.sendSecondBehaviorCbas("jjztls.bottom", true);
        }
    }

    @Override
    public void loadFailed(String errMsg) {
        if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 5765, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing isLoading lets a tap on the empty layout start a new load.
        isLoading = false;
        // 展示没有数据的状态
        setPageStatus(false);
        // 提示网络异常
        HXToast.makeTyped(getContext()
                , getContext().getString(com.fennevex.R.string.network_not_avaliable)
                , 2000, 1).show();
    }

    /**
     * Keeps exactly one of the two layouts visible: data content or the tappable empty state.
     */
    private void setPageStatus(boolean hasData) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5767, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        haveDataLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Returns false for every item; this page handles no menu selections.
        return false;
    }

    @Override
    public boolean onInnerBack() {
        // Returns false, so this page never handles back itself.
        return false;
    }

    /**
     * Resets isNoMoreDataShown first so the bottom event can be sent again on this visit, then
     * starts a load unless one is still running.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isNoMoreDataShown = false;
        // 进入前台时加载
        loadData();
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // presenter is null if onFinishInflate never ran, so the check avoids calling clear on it.
        if (presenter != null) {
            presenter.clear();
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Returns null, so this page supplies no title bar structure.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        // Returns false for the bottom visibility query.
        return false;
    }
}
