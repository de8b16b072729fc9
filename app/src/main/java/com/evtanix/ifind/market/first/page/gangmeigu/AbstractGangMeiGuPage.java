/*
 * Shows a market page whose top area holds two plate layouts, above a list with a sticky tab bar
 * and a sortable, horizontally scrollable header. Subclasses supply the tab names, column ids,
 * page ids and request text. A GangMeiGuPresenter sends the requests and passes results back
 * through updateListData. initViews uses the tabBar and headerBar found in bindViews, and
 * initEvents uses the adapter created in initViews, so the calls must run in that order. When
 * paging is on, each scroll stop may move a row window (requestOffset, requestCount) and request
 * it again, and a reply is shown only if its start row matches the current window.
 */
package com.evtanix.ifind.market.first.page.gangmeigu;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.component.listview.OnSlidingRecyclerViewClickListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.scrollview.ListComponent;
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView;
import com.evtanix.hexinuilib.component.scrollview.SlidingRecyclerView;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.view.RoundCornerLayout;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract;
import com.evtanix.ifind.market.detail.warrant.morepage.manager.GangMeiGuPresenter;
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangMeiGuAdapter;
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangMeiGuListHeaderBar;
import com.evtanix.ifind.market.first.page.gangmeigu.plate.HkUsPlateLayout;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.constants.CBASConstants;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.zenvivo.event_capture_api.event.Action;

public abstract class AbstractGangMeiGuPage extends BaseHkUsHangQingPage implements GangMeiGuContract.GangMeiGuView, Component,
        NetWorkClinet, OnThemeChangeListener {

    public static final String HANGYE = "行业板块";
    public static final String GAINIAN = "概念板块";
    public static final String ETF = "ETF";
    public static final int DEFAULT_TAB = 0;

    /**
     * Default number of rows in one paged request, and also the window size used at the top and
     * bottom of the list.
     */
    public static final int MAX_ROW_COUNT = 24;
    /**
     * A header with more columns than this turns on horizontal sliding for the list.
     */
    public static final int MAX_COLUMNS = 4;
    /**
     * Number of extra rows kept before the first visible row when the request window moves.
     */
    public static final int OFFSET = 8;
    public static final String TAG = AbstractGangMeiGuPage.class.getSimpleName();
    /**
     * The go-top button appears only once the first visible row index is greater than this.
     */
    public static final int SHOW_TOP_COUNT = 10;

    public AbstractGangMeiGuPage(Context context) {
        super(context);
    }

    public AbstractGangMeiGuPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractGangMeiGuPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected ListNestedScrollView outerScrollView; // 父级滑动容器
    protected ListComponent listComponent; // RecyclerView
    protected GangMeiGuTabBar tabBar; // tab 菜单栏
    protected GangMeiGuListHeaderBar headerBar;  // 表头
    protected GangMeiGuAdsorbentLayout adsorbentLayout;

    private ImageView goTopView; // 回到顶部View
    protected GangMeiGuAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Height of the outer scroll view, passed to the list on every layout update and data update.
     */
    private int expectedHeight; // RecyclerView高度
    /**
     * Last measured page height, so the top content is measured again only when the page height
     * changes.
     */
    private int lastContentHeight;
    /**
     * Updated only after a tab change has sent its request; refreshHeaderBar and getCurrentTabName
     * read it.
     */
    private int currentTabIndex;

    /**
     * First visible position that caused the last scroll request; a scroll stop at the same
     * position sends nothing.
     */
    private int lastRequestPosition = 0;
    /**
     * The current window starts at row requestOffset and spans requestCount rows; updateListData
     * accepts only replies whose startRow equals requestOffset.
     */
    private int requestOffset = 0;
    private int requestCount = MAX_ROW_COUNT;

    protected int darkTextColor = SkinManager.getInstance().getColor(R.color.ifind_text_dark_color);
    // 用来判断当前横竖屏方向
    int screenWidthDp = 0;
    // 行业板块
    protected HkUsPlateLayout industryPlateLayout;
    // 概念板块
    protected HkUsPlateLayout conceptPlateLayout;

    /**
     * Last reply that was accepted; handleScrollOver reads its totalSize to pin the window at the
     * end of the list.
     */
    protected HQDataModel dataModel;

    /**
     * 页面Presenter，处理对应的业务逻辑
     */
    protected GangMeiGuPresenter presenter;


    @Override
    public void bindViews() {
        //得到横竖纵方向
        screenWidthDp = getContext().getResources().getConfiguration().screenWidthDp;

        // The outer scroll view gets the inner RecyclerView so that vertical scrolling can pass
        // from one to the other.
        outerScrollView = findViewById(R.id.out_scrollView);
        listComponent = findViewById(R.id.list_component);
        outerScrollView.setSlidingRecyclerView(listComponent.getRecyclerView());

        // The sticky title layout is inflated here, before the tab bar and header are looked up
        // inside it.
        initAdsorbentContent();
        tabBar = adsorbentLayout.findViewById(R.id.tab_bar);
        headerBar = adsorbentLayout.findViewById(R.id.title_bar);
        adsorbentLayout.setHeaderBar(headerBar);

        listComponent.getRecyclerView().getScrollState();
        goTopView = findViewById(R.id.go_top);

        // The round rect reaches 8dp below the view, so the rounded bottom corners fall outside
        // the view's bounds and only the top corners look rounded when clipped.
        listComponent.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height + DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_8),
                        DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_8));
            }
        });
        listComponent.setClipToOutline(true);
    }

    public void initAdsorbentContent() {
        // Inflated without a parent; initViews later attaches it to the list through setTitleView.
        adsorbentLayout = (GangMeiGuAdsorbentLayout) LayoutInflater.from(getContext()).inflate(R.layout.gangmeigu_list_title_layout, null, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is created first because the tab bar, the header and the adapter all
        // receive it.
        presenter = new GangMeiGuPresenter(this);
        tabBar.setPresenter(presenter);
        headerBar.setPresenter(presenter);
        adapter = new GangMeiGuAdapter(getContext(), presenter);
        listComponent.getRecyclerView().setAdapter(adapter);
        tabBar.setTabBar(provideTabNames(), R.layout.gangmeigu_tab_textview);
        // The first tab's columns, sort ids and default sort order are loaded at start.
        headerBar.setHeaders(provideHeaderNames()[0], provideIDS()[0], unSortAbleIDS()[0], defaultSortIDS()[0], getTabDefaultSortOrder(0));
        setParentNeedScroll();
        presenter.setCbasParams(getPageCbas(), providePageCBASPre(), provideTabCBASPres()[0]);
        presenter.setSortParams(getHeadSortId(), getHeadSortOrder());
        listComponent.setTitleView(adsorbentLayout);

        // Each layout pass of the top content measures its height again so the outer scroll view
        // knows how far the list sits below it.
        topContent.getViewTreeObserver().addOnGlobalLayoutListener(this::setTopContentHeight);

        // The page's own layout passes call setTopContentHeight only when the page height has
        // changed.
        getViewTreeObserver().addOnGlobalLayoutListener(this::updateTopContentHeightIfChanged);

        setHeaderRightArrowVisibility(0);

        outerScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    @Override
    public void addBankuaiViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both plate layouts come from the same layout file; their title and CBAS prefix are what
        // set them apart.
        industryPlateLayout = (HkUsPlateLayout) inflater.inflate(R.layout.hkus_plate_list_layout, null);
        conceptPlateLayout = (HkUsPlateLayout) inflater.inflate(R.layout.hkus_plate_list_layout, null);

        addTopContentChild(industryPlateLayout);
        addTopContentChild(conceptPlateLayout);

        industryPlateLayout.setTitle(HANGYE);
        industryPlateLayout.setCbasPreStr("hangyebankuai");
        conceptPlateLayout.setTitle(GAINIAN);
        conceptPlateLayout.setCbasPreStr("gainianbankuai");
    }

    public void initBanKuaiTheme() {
        industryPlateLayout.initTheme();
        conceptPlateLayout.initTheme();

    }

    public void initCommonViewTheme() {
        listComponent.setBackgroundColor(SkinManager.getInstance().getColor(R.color.hk_us_v02_foreground_primary_color));
        goTopView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.go_top));
        tabBar.initTheme();
        headerBar.initTheme();
        adsorbentLayout.initTheme();
        darkTextColor = SkinManager.getInstance().getColor(R.color.ifind_text_dark_color);
        // Rebinds all rows so they pick up the colors of the new skin.
        adapter.notifyDataSetChanged();

        initTopContentTheme();
    }

    @Override
    public void initTheme() {
        initCommonViewTheme();
    }

    @NonNull
    private String getHeadSortOrder() {
        // A true header sort flag maps to "desc" and false maps to "asc".
        return headerBar.getCurrentSortOrder() ? "desc" : "asc";
    }

    @Override
    public void initEvents() {
        goTopView.setOnClickListener(this::onGoTopClicked);
        // initEvents can run more than once, for example from refreshHeaderBar, so the old
        // listener is removed to keep listeners from piling up.
        if (scrollListener != null) {
            listComponent.getRecyclerView().removeOnScrollListener(scrollListener);
        }
        if (needRequestWhenScroll()) {
            adapter.setNeedRequestWhenScroll(true);
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Both the idle state and a new drag check the go-top button and the request
                    // window.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        handleScrollOver();
                    }
                }
            };
            listComponent.getRecyclerView().addOnScrollListener(scrollListener);
        } else {
            adapter.setNeedRequestWhenScroll(false);
        }

        listComponent.getRecyclerView().setSlidingRecyclerViewClickListener(new OnSlidingRecyclerViewClickListener() {
            @Override
            public void onSlidingClick(float x, float y) {
                if (adapter != null) {
                    adapter.handleTouchAt(x, y);
                }
            }
        });
    }

    /**
     * Moves the paged request window after a scroll. For example, with totalSize 200, a window of
     * 0/24 and visible rows 30–40, the rows fall outside the window, so the offset becomes 30-8=22
     * and the count becomes max(24, 40-30+16)=26, which requests rows 22–47. A later stop at rows
     * 25–35 falls inside that window and sends nothing.
     */
    private void handleScrollOver() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) listComponent.getRecyclerView().getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position > SHOW_TOP_COUNT) {
            goTopView.setVisibility(View.VISIBLE);
        } else {
            goTopView.setVisibility(View.GONE);
        }
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        boolean isSplitRequesting = false;
        // The window counts as covering the view only when the first visible row is strictly after
        // requestOffset and the last visible row is before the window's end.
        if (position > requestOffset && lastVisiblePosition < requestCount + requestOffset) {
            isSplitRequesting = true;
        }
        if (position != lastRequestPosition && !isSplitRequesting) {
            // If no reply has been accepted yet, the total is taken to be one window of 24 rows.
            int dataTotalSize = dataModel == null ? MAX_ROW_COUNT : dataModel.totalSize;
            if (position < OFFSET) {
                requestOffset = 0;
                requestCount = MAX_ROW_COUNT;
            } else if (lastVisiblePosition > (dataTotalSize - OFFSET)) {
                requestOffset = dataTotalSize - MAX_ROW_COUNT;
                requestCount = MAX_ROW_COUNT;
            } else {
                requestOffset = position - OFFSET;
                requestCount = Math.max(MAX_ROW_COUNT, lastVisiblePosition - position + 2 * OFFSET);
            }
            sendRequest(tabBar.getCurrentSelectIndex());
            lastRequestPosition = position;
        } else {
            Log.i(TAG, TAG + " -- afterScrollOver: list position in last request count");
        }
    }


    private void onGoTopClicked(View v) {
        pageGoTop();
    }

    public void pageGoTop() {
        // Posted to GlobalHandler, so the reset runs later and not inside the click callback.
        GlobalHandler.post(() -> resetListToTop());
    }

    @Override
    public void changeTabBar(int currentIndex, int targetIndex) {
        Log.i(TAG, TAG + " -- changeTabBar: "
                + " currentIndex :" + currentIndex + "  targetIndex :" + targetIndex);
        // A target tab with no matching entry in the header arrays is ignored.
        if (targetIndex >= provideHeaderNames().length) {
            return;
        }
        sendRequestOnHeaderChange(targetIndex);
        sendTabChangeCBAS(targetIndex);
        // Set only after the request and the event are sent, so during those calls currentTabIndex
        // still holds the previous tab.
        currentTabIndex = targetIndex;
    }

    private void updateTopContentHeightIfChanged() {
        int newHeight = getHeight();
        if (newHeight != lastContentHeight) {
            lastContentHeight = newHeight;
            setTopContentHeight();
        }
    }

    @Override
    public void receive(StuffBaseStruct baseStruct) {
        Log.debug(TAG, "receive");
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        Log.debug(TAG, "OnNotifyProcess");
        return 0;
    }

    @Override
    public void onForeground() {
        // First reloads if the screen width has changed, then measures the top content again for
        // the current layout.
        needReload();
        setTopContentHeight();
    }

    /**
     * Rebuilds the tab bar with a different tab item layout and makes a new adapter. The current
     * tab and the header's current sort id are kept, instead of the tab's default sort.
     */
    public void refreshHeaderBar() {
        if (tabBar == null || headerBar == null || listComponent == null) {
            return;
        }
        // The window goes back to row 0 so that the next reply starting at row 0 is accepted.
        requestOffset = 0;
        tabBar.setTabBar(provideTabNames(), R.layout.gangmeigu_us_tab_textview);

        tabBar.setPresenter(presenter);
        headerBar.setPresenter(presenter);
        headerBar.setColumnWidth();
        adapter = new GangMeiGuAdapter(getContext(), presenter);
        adapter.setCbasParams("", providePageCBASPre() + "hangQingList_viewDetail",
                provideTabNames()[currentTabIndex]);
        listComponent.getRecyclerView().setAdapter(adapter);
        // initEvents runs again to connect the new adapter to scroll and click handling; each call
        // replaces the previous scroll listener on the same RecyclerView.
        initEvents();
        tabBar.setCurrentSelectIndex(currentTabIndex);
        headerBar.setHeaders(provideHeaderNames()[currentTabIndex], provideIDS()[currentTabIndex], unSortAbleIDS()[currentTabIndex],
                headerBar.getCurrentSortId(), getTabDefaultSortOrder(currentTabIndex));
        setHeaderRightArrowVisibility(currentTabIndex);
        requestDate();
    }

    /**
     * Scrolls the page to the top, clears the list and requests again from row 0. Replies for any
     * older offset will then fail the startRow check in updateListData.
     */
    private void resetListToTop() {
        outerScrollView.fullScroll(View.FOCUS_UP);
        goTopView.setVisibility(GONE);
        adapter.setDataModel(null);
        adapter.notifyDataSetChanged();
        requestOffset = 0;
        sendRequest(tabBar.getCurrentSelectIndex());
    }

    // 屏幕宽度变化时按新的配置重新加载
    public void needReload() {
        // When AppProvider reports that the width differs from the stored value, the new width is
        // stored and configuration handling runs again.
        if (AppProvider.instance.needReload(screenWidthDp)) {
            screenWidthDp = AppProvider.instance.getParallelWidth();
            onConfigurationChanged(getContext().getResources().getConfiguration());
        }
    }


    @Override
    public void request() {
        // Builds the same parameters as sendRequest but calls presenter.request() and does not
        // cancel the pending request first.
        int index = tabBar.getCurrentSelectIndex();
        presenter.setFrameId(provideFrameId());
        //请求板块数据
        presenter.setPageId(providePageIds()[index]);
        presenter.setColumnIds(provideIDS()[index]);
        // With paging on, the text covers only the current window; otherwise it asks for the whole
        // tab.
        if (needRequestWhenScroll()) {
            presenter.setRequestText(getRequestText(index, requestOffset, requestCount));
        } else {
            presenter.setRequestText(getRequestText(index));
        }
        presenter.request();
    }

    public void removeRequest() {
        presenter.cancelRequest();
    }

    public void sendRequest(int index) {
        // The pending request is cancelled before the new one is built, and the call ends with
        // requestListData.
        presenter.cancelRequest();
        presenter.setFrameId(provideFrameId());
        //请求板块数据
        presenter.setPageId(providePageIds()[index]);
        presenter.setColumnIds(provideIDS()[index]);
        if (needRequestWhenScroll()) {
            presenter.setRequestText(getRequestText(index, requestOffset, requestCount));
        } else {
            presenter.setRequestText(getRequestText(index));
        }

        presenter.requestListData();
    }

    /**
     * Resets the header, the horizontal scroll and the window to rows 0–24 for the target tab,
     * clears the shown data, then requests it.
     */
    public void sendRequestOnHeaderChange(int targetIndex) {
        // 发送请求
        listComponent.getRecyclerView().stopHorizontalFling();
        headerBar.setHeaders(provideHeaderNames()[targetIndex], provideIDS()[targetIndex], unSortAbleIDS()[targetIndex],
                defaultSortIDS()[targetIndex], getTabDefaultSortOrder(targetIndex));
        // Has to follow setHeaders, because it reads the column count of the header that was just
        // set.
        setParentNeedScroll();
        setHeaderRightArrowVisibility(targetIndex);
        requestCount = MAX_ROW_COUNT;
        requestOffset = 0;
        listComponent.getRecyclerView().setScrolledX(0);
        adapter.setDataModel(null);
        headerBar.scrollToStart();
        goTopView.setVisibility(GONE);
        sendRequest(targetIndex);
        presenter.setSortParams(getHeadSortId(), getHeadSortOrder());
        presenter.setCbasParams(getPageCbas(), providePageCBASPre(), provideTabCBASPres()[targetIndex]);
    }

    private void setHeaderRightArrowVisibility(int index) {
        // The arrow hint shows when the tab has more than three header columns; for example, five
        // columns makes it visible.
        if (provideHeaderNames()[index].length > 3) {
            adsorbentLayout.setArrowVisibility(View.VISIBLE);
        } else {
            adsorbentLayout.setArrowVisibility(View.GONE);
        }
    }


    public void setParentNeedScroll() {
        // Five or more columns turn on horizontal sliding and let the parent scroll sideways; four
        // or fewer turn both off.
        boolean needScroll = headerBar.getColumnCounts() > MAX_COLUMNS;
        listComponent.getRecyclerView().setParentNeedScrollHorizontal(needScroll);
        listComponent.getRecyclerView().setUseHorizontalSlideHelper(needScroll);
    }


    @Override
    public void clickHeader() {
        listComponent.getRecyclerView().stopHorizontalFling();

        adapter.setDataModel(null);
        adapter.notifyDataSetChanged();
        goTopView.setVisibility(GONE);
        requestOffset = 0;
        sendRequest(tabBar.getCurrentSelectIndex());
        onHeaderSortClicked();
    }

    private void onHeaderSortClicked() {
        String sortId = getHeadSortId();
        String sortOder = getHeadSortOrder();
        presenter.setSortParams(sortId, sortOder);
        // The event id has the form page CBAS + page prefix + "." + tab prefix + "." + sort id +
        // "." + order; with the default empty getPageCbas it starts with the page prefix.
        CBASUtil.sendCbas(getPageCbas() + providePageCBASPre() + "."
                + provideTabCBASPres()[tabBar.getCurrentSelectIndex()] + "."
                + sortId + "." + sortOder);
        new NewCBASBuilder()
                .addParam("tabName", getCurrentTabName())
                .addParam("itemName", getCurrentSortName())
                .addParam("type", sortOder)
                .send(providePageCBASPre() + "hangQingList_headerSort", Action.CLICK, false);
    }

    public void sendTabChangeCBAS(int targetIndex) {
        CBASUtil.sendCbas(getPageCbas() + providePageCBASPre() + "." + provideTabCBASPres()[targetIndex]);
    }

    public String getPageCbas() {
        // Empty by default, so the CBAS ids built on this page start with providePageCBASPre().
        return "";
    }

    @Override
    public void updateListData(HQDataModel dataModel) {

        // The list height is applied on every reply, even a reply that is rejected.
        applyExpectedHeight();
        // A reply that starts at a row other than the current window start, such as a late row-0
        // reply after the window moved to 22, is dropped.
        if (dataModel != null && dataModel.startRow == requestOffset) {
            Log.i(TAG, TAG + " -- updateListData: startRow = " + dataModel.startRow);
            this.dataModel = dataModel;
            adapter.setDataModel(dataModel);
        }
    }

    @Override
    public int getCurrentSortId() {
        return headerBar.getCurrentSortId();
    }

    public String getCurrentTabName() {
        String[] tabNames = provideTabNames();
        // Gives an empty string when the tab names are null or currentTabIndex is out of range.
        if (tabNames == null) {
            return "";
        } else {
            if (currentTabIndex >= 0 && currentTabIndex < tabNames.length) {
                return tabNames[currentTabIndex];
            }
        }

        return "";
    }

    public String getCurrentSortName() {
        return headerBar.getCurrentSortName();
    }

    @Override
    public int getCurrentSortOrder() {
        // Flips the header flag into a number: descending (true) gives 0 and ascending (false)
        // gives 1.
        return !headerBar.getCurrentSortOrder() ? 1 : 0;
    }

    public abstract String getRequestText(int index);


    public String getHeadSortId() {
        // Turns the header's numeric sort id into its name through CBASConstants.ID_TO_NAME; that
        // name is used both as a sort parameter and in event ids.
        return CBASConstants.ID_TO_NAME.get(headerBar.getCurrentSortId());
    }

    /**
     * Called with requestOffset as the second argument and requestCount as the third.
     */
    public abstract String getRequestText(int index, int startRow, int startRow2);

    public abstract String providePageCBASPre();

    /**
     * Turns on scroll-driven window requests and tells the adapter whether it works in that mode.
     */
    public abstract boolean needRequestWhenScroll();

    @Override
    public SlidingRecyclerView getSlidingRecyclerView() {
        return listComponent.getRecyclerView();
    }

    /**
     * Does nothing for a null view. When the view is wrapped in a RoundCornerLayout, the wrapper
     * is shown or hidden along with the view.
     */
    public void setTopContentChildVisible(@Nullable View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof RoundCornerLayout) {
            ((RoundCornerLayout) view.getParent()).setVisibility(visibility);
        }
        view.setVisibility(visibility);
    }


    private void onScrollChanged(NestedScrollView v, int scrollX,
                                 int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll of the outer page hides the go-top button; handleScrollOver shows it again.
        if (goTopView.getVisibility() == View.VISIBLE) {
            goTopView.setVisibility(View.GONE);
        }
        // The rounded clip applies only while the outer scroll is above the list's top edge; it is
        // turned off once the list reaches the top.
        listComponent.setClipToOutline(scrollY < listComponent.getTop());
    }

    public void setTopContentHeight() {
        // The outer scroll view is told how tall the top area is, and the list is given the outer
        // scroll view's own height.
        outerScrollView.setTopViewHeight(topContent.getHeight());
        expectedHeight = outerScrollView.getHeight();
        applyExpectedHeight();
    }

    private void applyExpectedHeight() {
        listComponent.setExpectedHeight(expectedHeight);
    }

    /**
     * 获取表头点击升降序状态对应的数组。
     *
     * @param index 表格下标
     * @return 表头对应点击升降排序状态
     */
    public abstract int[] getTabDefaultSortOrder(int index);

    /**
     * A theme change reapplies all colors and drawables through initTheme.
     */
    @Override
    public void notifyThemeChanged() {
        initTheme();
    }

}
