/*
 * Builds and drives a quote list that has a tab bar and a sortable column header above a
 * RecyclerView, with the per-tab arrays held in TabBarConfigModel. A caller binds views (bindViews
 * or bindViewsByType), optionally sets a presenter, page size and scroll mode, then calls initView
 * and bindListeners; refreshView repeats that setup later. Tab switches, header clicks and scroll
 * stops arrive as callbacks, reset the row window and call requestPage, which reconfigures the
 * presenter and asks it for data. The presenter returns rows through updateListData, which only
 * accepts a response whose start row matches the current window. Each method first asks PatchProxy
 * for a replacement result and returns it when isSupported is true.
 */
package com.evtanix.ifind.market.first.page.gangmeigu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.component.listview.OnSlidingRecyclerViewClickListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.scrollview.ListComponent;
import com.evtanix.hexinuilib.component.scrollview.SlidingRecyclerView;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract;
import com.evtanix.ifind.market.detail.warrant.morepage.manager.GangMeiGuPresenter;
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode;
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsRequestParam;
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangMeiGuAdapter;
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangMeiGuListHeaderBar;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.USETFRecyclerViewConfigModel;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.USETFRecyclerView;
import com.evtanix.ifind.market.first.page.gangmeigu.widget.GangGuLayoutTabBar;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQHangqingGotoParam;
import com.evtanix.ifind.tool.constants.CBASConstants;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.Map;

import org.json.JSONObject;

/**
 * 封装了带TabBar的HQList
 */

public class TabBarListManager implements GangMeiGuContract.GangMeiGuView {
    private static final String TAG = "TabBarListManager";
    /**
     * Column count above which the list's RecyclerView is told its parent must scroll
     * horizontally; see updateScrollHorizontal.
     */
    public static final int MAX_FIXED_COLUMNS = 4;
    private static final int DEFAULT_INDEX = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_OFFSET = 0;
    /**
     * Rows fetched on each side of the visible range in scroll-request mode, and the distance from
     * either end at which onScrollOver snaps the window to that end.
     */
    public static final int PREFETCH_OFFSET = 8;

    protected Context context;
    /**
     * Rows per request; zero until setPageSize is called.
     */
    private int pageSize;
    protected ViewGroup parentView;

    protected TabBarConfigModel configModel;
    protected ITabBar tabBar;
    protected GangMeiGuListHeaderBar headerBar;

    protected ListComponent listComponent;
    private GangMeiGuAdsorbentLayout adsorbentLayout;
    private TextView featuredTitle;
    /**
     * Expected list height used only in scroll-request mode; set through setListHeight.
     */
    private int listHeight;

    private GangMeiGuPresenter presenter;
    protected GangMeiGuAdapter adapter;

    /**
     * Tab index given by setCurrentTab or setCurrentSort; used for the first header build and by
     * defaultSortIDS and buildSortStates, and not updated by changeTabBar.
     */
    private int selectedTabIndex = DEFAULT_INDEX;
    /**
     * Tab index that follows changeTabBar; refreshView, updateHeaders, getSortCbasName and
     * initAdapter read this one.
     */
    private int currentTabIndex;
    /**
     * Preset sort column id and order from setCurrentSort; zero means no preset, and initView
     * clears both after applying them once.
     */
    private int sortId = 0;
    private int sortOrder = 0;

    private boolean requestOnScroll;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * First visible position at the last scroll-triggered request, so a stop at the same position
     * does not request again.
     */
    private int lastFirstPosition = 0;
    /**
     * Row window of the current request; updateListData drops any response whose startRow differs
     * from this value.
     */
    protected int startRow = 0;
    /**
     * Evaluated at construction while pageSize is still 0, so rowCount is 0 until setPageSize
     * assigns both.
     */
    protected int rowCount = pageSize;

    /**
     * Last accepted response; getTotalSize and getCurPageInfo read it.
     */
    protected HQDataModel dataModel;

    /**
     * Tab bar layout resource passed to tab bars that take one; stays 0 when bindViews gets no tab
     * bar layout.
     */
    private int tabBarLayoutId = 0;

    public TabBarListManager(ViewGroup parentView, Context context) {
        this.parentView = parentView;
        this.context = context;
        configModel = new TabBarConfigModel();
    }

    /**
     * Shows the header arrow when the given tab has more than three header names, hides it
     * otherwise.
     */
    private void updateArrowVisibility(int currentTabIndex) {
        if (PatchProxy.proxy(new Object[]{currentTabIndex}, this, changeQuickRedirect, false, 81735, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (provideHeaderNames()[currentTabIndex].length > 3) {
            adsorbentLayout.setArrowVisibility(View.VISIBLE);
        } else {
            adsorbentLayout.setArrowVisibility(View.GONE);
        }
    }

    /**
     * With more than MAX_FIXED_COLUMNS columns, for example five, the parent is flagged to scroll
     * horizontally; with four or fewer it is not.
     */
    private void updateScrollHorizontal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81734, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (headerBar.getColumnCounts() > MAX_FIXED_COLUMNS) {
            listComponent.getRecyclerView().setParentNeedScrollHorizontal(true);
        } else {
            listComponent.getRecyclerView().setParentNeedScrollHorizontal(false);
        }
    }

    /**
     * In scroll-request mode the request text covers the current startRow/rowCount window;
     * otherwise it always starts at offset 0 with pageSize rows.
     */
    private void updateRequestParam(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 81722, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (requestOnScroll) {
            presenter.setRequestText(buildRequestTextRange(index, startRow, rowCount));
        } else {
            presenter.setRequestText(buildRequestText(index));
        }
    }

    /**
     * Only presenters that also implement ICompositeListPresenter are told the tab; other
     * presenters ignore the call.
     */
    private void notifyCompositeTab(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 81741, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (presenter instanceof ICompositeListPresenter) {
            ((ICompositeListPresenter) presenter).selectDefaultTab(index);
        }
    }

    /**
     * 构建港美股请求参数
     *
     * @param start      分页起始位置
     * @param count      分页长度
     * @param sortId     排序id
     * @param sortOrder  排序类型（0：降序；1：升序）
     * @param tabIndex   tab的index
     * @return 港美股请求参数
     */
    private HkUsRequestParam buildRequestParam(int start, int count, int sortId, int sortOrder, int tabIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{start, count, sortId, sortOrder, tabIndex}, this, changeQuickRedirect, false, 81728, new Class[]{int.class, int.class, int.class, int.class, int.class}, HkUsRequestParam.class);
        if (result.isSupported) {
            return (HkUsRequestParam) result.result;
        }
        // Column ids come from the tab's configured ids; field and filter ids come from
        // getExtraIds and getExtraNames, which here return empty arrays.
        HkUsRequestParam requestParam = new HkUsRequestParam();
        requestParam.setStartPos(start);
        requestParam.setPageSize(count);
        requestParam.setSortType(sortId);
        requestParam.setSortOrder(sortOrder);
        requestParam.setColumnIds(provideIDS()[tabIndex]);
        requestParam.setFieldIds(getExtraIds(tabIndex));
        requestParam.setFilterIds(getExtraNames(tabIndex));
        return requestParam;
    }

    /**
     * 获取排序的cbas名称
     */
    private String getSortCbasName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81737, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The adsorbent tab maps the header's sort id through the HK table; other tabs use the
        // config's own map when set, else the default table. Map.get yields null for an id with no
        // entry.
        String sortCbasName;
        if (currentTabIndex == configModel.adsorbentIndex) {
            sortCbasName = CBASConstants.ID_TO_NAME_HK.get(headerBar.getCurrentSortId());
        } else if (configModel.getSortNameMap() == null) {
            sortCbasName = CBASConstants.ID_TO_NAME.get(headerBar.getCurrentSortId());
        } else {
            sortCbasName = configModel.getSortNameMap().get(headerBar.getCurrentSortId());
        }
        return sortCbasName;
    }

    private String getSortOrderText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81736, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The header's boolean order maps true to "desc" and false to "asc", matching
        // getCurrentSortOrder where true is 0.
        return headerBar.getCurrentSortOrder() ? "desc" : "asc";
    }

    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Taps on the sliding list are forwarded as raw coordinates to the adapter, which resolves
        // the touched cell.
        listComponent.getRecyclerView().setSlidingRecyclerViewClickListener(new OnSlidingRecyclerViewClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSlidingClick(float x, float y) {
                if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 81745, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (adapter != null) {
                    adapter.handleTouchAt(x, y);
                }
            }
        });

        // Read once, when listeners are bound. setRequestOnScroll must be called before
        // bindListeners or refreshView, or the adapter and scroll listener disagree with the flag.
        // refreshView calls this again on the same RecyclerView, so the previous scroll listener
        // is removed first.
        if (requestOnScroll) {
            adapter.setNeedRequestWhenScroll(true);
            if (scrollListener != null) {
                listComponent.getRecyclerView().removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 81746, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, newState);

                    // Values 0 and 1 are RecyclerView's idle and dragging states, so a window
                    // check runs when scrolling stops or a new drag starts.
                    if (newState == 0 || newState == 1) {
                        onScrollOver();
                    }
                }
            };
            listComponent.getRecyclerView().addOnScrollListener(scrollListener);
        } else {
            adapter.setNeedRequestWhenScroll(false);
        }
    }

    /**
     * A null presenter is ignored, leaving any earlier one in place; initView creates a default
     * presenter only when none is bound.
     */
    public void bindPresenter(GangMeiGuPresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    /**
     * Needs bindViews and initView to have run, since the tab bar, header, layout and adapter are
     * used without null checks; the featured title exists only for layout type 4.
     */
    public void refreshTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabBar.initTheme();
        headerBar.initTheme();
        adsorbentLayout.initTheme();
        adapter.notifyDataSetChanged();
        if (featuredTitle != null) {
            featuredTitle.setTextColor(SkinManager.getInstance().getColor(R.color.common_Level_1_alpha_84_text_color));
        }
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81701, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The default presenter overrides openMorePage to send a click event named from its page
        // prefix plus ".gengduo", then open the more frame with this view's current sort id and
        // order.
        if (presenter == null) {
            presenter = new GangMeiGuPresenter(this) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void openMorePage(Context context) {
                    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 81744, new Class[]{Context.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CBASUtil.sendCbasModel(new CbasModel(cbasPageObj + ".gengduo"));
                    EQAction action = new EQGotoFrameAction(1, moreFrameId);
                    EQHangqingGotoParam param = new EQHangqingGotoParam(42, moreFrameParam);
                    param.setSortId(view.getCurrentSortId());
                    param.setSortType(view.getCurrentSortOrder());
                    action.setParam(param);
                    AppProvider.instance.startPage(TabBarListManager.this.context, action);
                }
            };
        }

        // Presenter must be on both bars before initAdapter, because the adapter is built with it.
        tabBar.setPresenter(presenter);
        headerBar.setPresenter(presenter);
        // Header column widths are only recomputed here on tablets; refreshView recomputes them on
        // every device.
        if (AppProvider.instance.isIpad(context)) {
            headerBar.setColumnWidth();
        }
        initAdapter();

        // The tab bar setup depends on its concrete type: plain tab names, tab names with the
        // stored layout id, or an ETF grid that takes its view model, span and spacing from the
        // ETF config and no names.
        tabBar.setCurrentSelectIndex(selectedTabIndex);
        USETFRecyclerViewConfigModel etfConfig = configModel.getEtfConfig();
        if (tabBar instanceof GangMeiGuTabBar) {
            tabBar.setTabBar(provideTabNames());
        } else if (tabBar instanceof GangGuLayoutTabBar) {
            tabBar.setTabBar(provideTabNames(), tabBarLayoutId);
        } else if (tabBar instanceof USETFRecyclerView) {
            if (etfConfig != null) {
                ((USETFRecyclerView) tabBar).setViewModel(etfConfig.getViewModel());
                ((USETFRecyclerView) tabBar).setColumnCount(etfConfig.getSpanCount(), etfConfig.getItemSpacing());
            }
            tabBar.setTabBar(null, tabBarLayoutId);
            if (configModel.getPageCbas() != null) {
                ((USETFRecyclerView) tabBar).setCbasPre(configModel.pageCbas);
            }
        }

        // A non-empty ETF title for the selected tab switches the header to a fixed first column
        // width of the configured layout type.
        if (etfConfig != null && etfConfig.getTitles() != null && !TextUtils.isEmpty(etfConfig.getTitles()[selectedTabIndex])) {
            headerBar.setFixedViewWidth(etfConfig.getLayoutType(), true);
        }
        // Headers are built with defaultSortIDS and buildSortStates, so a sort preset through
        // setCurrentSort shows on the selected tab at this point.
        if (configModel.doubleHeaderIndex == selectedTabIndex) {
            headerBar.setDoubleHeaders(provideHeaderNames()[selectedTabIndex], provideIDS()[selectedTabIndex], unSortAbleIDS()[selectedTabIndex], defaultSortIDS()[selectedTabIndex], buildSortStates(selectedTabIndex));
        } else {
            headerBar.setHeaders(provideHeaderNames()[selectedTabIndex], provideIDS()[selectedTabIndex], unSortAbleIDS()[selectedTabIndex], defaultSortIDS()[selectedTabIndex], buildSortStates(selectedTabIndex));
        }
        updateScrollHorizontal();
        // Tracking prefixes and sort names must reach the presenter before any request, since its
        // click and sort events are named from them.
        presenter.setCbasParams(configModel.getPageCbas(), configModel.getPageCbasPre(), provideTabCBASPres()[selectedTabIndex]);
        presenter.setSortParams(getSortCbasName(), getSortOrderText());
        notifyCompositeTab(selectedTabIndex);

        // 保证不会add重复的view->报错
        if (adsorbentLayout != null && adsorbentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) adsorbentLayout.getParent()).removeView(adsorbentLayout);
        }

        // The layout holding tab bar and header is attached as the list's title view, so it
        // scrolls with the list component.
        listComponent.setTitleView(adsorbentLayout);
        updateListHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        presenter.setMoreFrame(configModel.getMorePageFrameIds()[selectedTabIndex], configModel.getMorePageParams()[selectedTabIndex]);

        updateArrowVisibility(selectedTabIndex);
        // Clears the preset sort after headers are built, so later calls to defaultSortIDS and
        // buildSortStates fall back to the config defaults.
        setCurrentSort(selectedTabIndex, 0, 0);
    }

    /**
     * Cancels the presenter's pending request, then sets frame, page and column ids and request
     * text for the given tab before asking for list data. The list height is reapplied from the
     * RecyclerView's current height first.
     */
    public void requestPage(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 81721, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        presenter.cancelRequest();
        presenter.setFrameId(provideFrameId());
        presenter.setPageId(providePageIds()[index]);
        presenter.setColumnIds(provideIDS()[index]);
        updateRequestParam(index);
        updateListHeight(listComponent.getRecyclerView().getHeight());
        presenter.requestListData();
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81700, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing until bindViews has supplied the tab bar, header and list.
        if (tabBar == null || headerBar == null || listComponent == null) {
            return;
        }

        // A new adapter is built, so the row window restarts at 0 and bindListeners rebinds the
        // scroll listener and adapter flag.
        startRow = 0;
        tabBar.setPresenter(presenter);
        headerBar.setPresenter(presenter);
        headerBar.setColumnWidth();
        initAdapter();
        bindListeners();

        tabBar.setCurrentSelectIndex(currentTabIndex);
        USETFRecyclerViewConfigModel etfConfig = configModel.getEtfConfig();
        if (etfConfig != null && etfConfig.getTitles() != null && !TextUtils.isEmpty(etfConfig.getTitles()[currentTabIndex])) {
            headerBar.setFixedViewWidth(etfConfig.getLayoutType(), true);
        }
        // Unlike initView, the header keeps its current sort id instead of the configured default,
        // so a user sort survives the refresh.
        if (configModel.doubleHeaderIndex == currentTabIndex) {
            headerBar.setDoubleHeaders(provideHeaderNames()[currentTabIndex], provideIDS()[currentTabIndex], unSortAbleIDS()[currentTabIndex], headerBar.getCurrentSortId(), buildSortStates(currentTabIndex));
        } else {
            headerBar.setHeaders(provideHeaderNames()[currentTabIndex], provideIDS()[currentTabIndex], unSortAbleIDS()[currentTabIndex], headerBar.getCurrentSortId(), buildSortStates(currentTabIndex));
        }
        updateScrollHorizontal();
        notifyCompositeTab(currentTabIndex);

        // The same layout is reattached below, so it is detached from any earlier parent first.
        if (adsorbentLayout != null && adsorbentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) adsorbentLayout.getParent()).removeView(adsorbentLayout);
        }

        listComponent.setTitleView(adsorbentLayout);
        updateListHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        presenter.setMoreFrame(configModel.getMorePageFrameIds()[currentTabIndex], configModel.getMorePageParams()[currentTabIndex]);
        updateArrowVisibility(currentTabIndex);
        // Ends with a full first-page request for the current tab.
        requestCurrentPage();
    }

    /**
     * Requests the tab bar's selected tab with offset 0 and pageSize rows, even in scroll-request
     * mode, and calls the presenter's request rather than requestListData. Without a tab bar it
     * does nothing.
     */
    public void requestCurrentPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabBar != null) {
            int index = tabBar.getCurrentSelectIndex();
            presenter.setFrameId(provideFrameId());
            presenter.setPageId(providePageIds()[index]);
            presenter.setColumnIds(provideIDS()[index]);
            presenter.setRequestText(buildRequestText(index));
            presenter.request();
        }
    }

    /**
     * Rebuilds headers for currentTabIndex with the configured or preset default sort ids,
     * dropping the header's current sort.
     */
    public void updateHeaders() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (configModel.doubleHeaderIndex == currentTabIndex) {
            headerBar.setDoubleHeaders(provideHeaderNames()[currentTabIndex], provideIDS()[currentTabIndex], unSortAbleIDS()[currentTabIndex], defaultSortIDS()[currentTabIndex], buildSortStates(currentTabIndex));
        } else {
            headerBar.setHeaders(provideHeaderNames()[currentTabIndex], provideIDS()[currentTabIndex], unSortAbleIDS()[currentTabIndex], defaultSortIDS()[currentTabIndex], buildSortStates(currentTabIndex));
        }
    }

    /**
     * Drops the adapter's rows and restarts the window at 0; rowCount is left unchanged.
     */
    public void resetAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.setDataModel(null);
        startRow = 0;
    }

    public void scrollListToLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listComponent != null) {
            listComponent.scrollToLeft();
        }
    }

    public void sendSortCbas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sort name and order are pushed to the presenter before the event is built from them.
        String sortName = getSortCbasName();
        String orderText = getSortOrderText();
        presenter.setSortParams(sortName, orderText);
        // Event name is page prefix, page sub-prefix, ".", tab prefix, a "." only when the tab
        // prefix is non-empty, sort name, ".", order. With "p", "q", tab "", sort "s", desc this
        // gives "pq.s.desc".
        StringBuilder sb = new StringBuilder();
        sb.append(configModel.getPageCbas());
        sb.append(configModel.getPageCbasPre());
        sb.append(".");
        sb.append(provideTabCBASPres()[tabBar.getCurrentSelectIndex()]);
        sb.append(TextUtils.isEmpty(provideTabCBASPres()[tabBar.getCurrentSelectIndex()]) ? "" : ".");
        sb.append(sortName);
        sb.append(".");
        sb.append(orderText);
        CBASUtil.sendCbasModel(new CbasModel(sb.toString()));
    }

    public void sendTabClickCbas(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 81739, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always sends page prefix + sub-prefix + "." + tab prefix; the structured event follows
        // only when an alternate prefix is set and the alternate tab array covers this index.
        String page = configModel.getPageCbas();
        String pageCbasPre = configModel.getPageCbasPre();
        String tabCbasPre = provideTabCBASPres()[index];
        CBASUtil.sendCbasModel(new CbasModel(page + pageCbasPre + "." + tabCbasPre));
        if (!TextUtils.isEmpty(configModel.pageCbasPreAlt) && configModel.tabCbasPresAlt != null
                && configModel.tabCbasPresAlt.length > index) {
            new NewCBASBuilder().addParam("tabName", configModel.tabCbasPresAlt[index]).
                    send(configModel.pageCbasPreAlt + "tabClick", Action.CLICK, false);
        }
    }

    /**
     * Sets both tab indices, so the first build and later refreshes start on this tab.
     */
    public void setCurrentTab(int index) {
        selectedTabIndex = index;
        currentTabIndex = index;
    }

    /**
     * Stores a sort to apply on the first header build; a sortId of 0 means none. initView resets
     * it to 0 after use.
     */
    public void setCurrentSort(int listIndex, int sortId, int order) {
        selectedTabIndex = listIndex;
        this.sortId = sortId;
        this.sortOrder = order;
        currentTabIndex = listIndex;
    }

    public void setListHeight(int layoutHeight) {
        listHeight = layoutHeight;
    }

    /**
     * Passes the flag to the presenter if one is bound; otherwise the call has no effect.
     */
    public void sendSortRequest(Boolean isNeedSendSortCbas) {
        if (PatchProxy.proxy(new Object[]{isNeedSendSortCbas}, this, changeQuickRedirect, false, 81706, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.setSendSortCbas(isNeedSendSortCbas);
        }
    }

    /**
     * Also resets rowCount, so the next window spans exactly one page.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        rowCount = pageSize;
    }

    /**
     * Must be set before initView, bindListeners and the first request, because those read it to
     * choose the scroll listener, request text and height mode.
     */
    public void setRequestOnScroll(boolean requestOnScroll) {
        this.requestOnScroll = requestOnScroll;
    }

    /**
     * In scroll-request mode the argument is ignored and the list gets the stored listHeight as
     * its expected height; otherwise the RecyclerView gets LinearLayout params of full width and
     * the given height.
     */
    public void updateListHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 81729, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (requestOnScroll) {
            listComponent.setExpectedHeight(listHeight);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            listComponent.getRecyclerView().setLayoutParams(layoutParams);
        }
    }

    /**
     * 修改每个分页列头
     *
     * @param index 分页页码
     */
    public void updateHeaderForTab(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 81717, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The double-header tab takes its ids from the config's doubleHeadIds instead of the
        // normal column ids.
        if (configModel.doubleHeaderIndex == index) {
            headerBar.setDoubleHeaders(provideHeaderNames()[index], configModel.doubleHeadIds[index], unSortAbleIDS()[index], defaultSortIDS()[index], buildSortStates(index));
        } else {
            headerBar.setHeaders(provideHeaderNames()[index], provideIDS()[index], unSortAbleIDS()[index], defaultSortIDS()[index], buildSortStates(index));
        }
    }

    /**
     * Moves the request window when the visible rows leave it. With pageSize 20, startRow 0,
     * rowCount 20, first 30, last 40 and 200 rows, last passes the window end of 20, so startRow
     * becomes 22 and rowCount max(20, 10 + 16) = 26.
     */
    public void onScrollOver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Casts without a check, so the list must use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) listComponent.getRecyclerView().getLayoutManager();
        //列表第一个显示的条目索引
        int first = layoutManager.findFirstVisibleItemPosition();
        //列表最后一个显示条目的索引
        int last = layoutManager.findLastVisibleItemPosition();

        int currentEnd = startRow + rowCount;
        // Requests only when the first visible row moved since the last request and the visible
        // range touches or passes either window edge.
        if (first != lastFirstPosition && (first <= startRow || last >= currentEnd)) {//不在上次请求内
            int totalCount = getTotalSize();
            // Near the top (first below 8) the window snaps to row 0; near the bottom it snaps to
            // the last pageSize rows of getTotalSize.
            if (first < PREFETCH_OFFSET) {
                startRow = 0;
                rowCount = pageSize;
            } else if (last > totalCount - PREFETCH_OFFSET) {
                startRow = totalCount - pageSize;
                rowCount = pageSize;
            } else {
                startRow = first - PREFETCH_OFFSET;
                rowCount = Math.max(pageSize, last - first + 2 * PREFETCH_OFFSET);
            }
            requestPage(tabBar.getCurrentSelectIndex());
            // Recorded after requesting, so a later stop at the same position is skipped.
            lastFirstPosition = first;
        } else {
            Log.i(TAG, " -- afterScrollOver: list position in last request count");
        }
    }

    /**
     * Finds the list in the parent view and inflates the header layout detached, picking one of
     * two layouts by whether a tab bar layout is given. The tab bar and header are looked up
     * inside that layout, so their ids must exist in both layouts.
     */
    public void bindViews(@IdRes int listRes, @LayoutRes int tabBarRes) {
        if (PatchProxy.proxy(new Object[]{listRes, tabBarRes}, this, changeQuickRedirect, false, 81698, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        listComponent = parentView.findViewById(listRes);
        // A non-zero tab bar layout is also stored for tab bars that take one in setTabBar.
        if (tabBarRes != 0) {
            tabBarLayoutId = tabBarRes;
            adsorbentLayout = (GangMeiGuAdsorbentLayout) LayoutInflater.from(context).inflate(R.layout.ganggunew_list_title_layout, null, false);
        } else {
            adsorbentLayout = (GangMeiGuAdsorbentLayout) LayoutInflater.from(context).inflate(R.layout.gangmeigunew_list_title_layout, null, false);
        }

        tabBar = adsorbentLayout.findViewById(R.id.tab_bar);
        headerBar = adsorbentLayout.findViewById(R.id.title_bar);
        adsorbentLayout.setHeaderBar(headerBar);
    }

    /**
     * Picks the header layout by type: 1, 2, 3 and 4 each map to their own layout, and any other
     * value uses the default layout. The tab bar layout id is stored whatever its value.
     */
    public void bindViewsByType(@IdRes int listRes, @LayoutRes int tabBarRes, int layoutType) {
        if (PatchProxy.proxy(new Object[]{listRes, tabBarRes, layoutType}, this, changeQuickRedirect, false, 81697, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tabBarLayoutId = tabBarRes;
        int adsorbentLayoutId;
        switch (layoutType) {
            case 1:
                adsorbentLayoutId = R.layout.gangmeigunew_list_title_layout;
                break;
            case 2:
                adsorbentLayoutId = R.layout.meigu_list_title_layout;
                break;
            case 3:
                adsorbentLayoutId = R.layout.meigu_fixed_width_column_list_title_layout;
                break;
            case 4:
                adsorbentLayoutId = R.layout.gangmeigu_hk_list_title_layout;
                break;
            default:
                adsorbentLayoutId = R.layout.ganggunew_list_title_layout;
                break;
        }

        adsorbentLayout = (GangMeiGuAdsorbentLayout) LayoutInflater.from(context).inflate(adsorbentLayoutId, null, false);

        tabBar = adsorbentLayout.findViewById(R.id.tab_bar);
        listComponent = parentView.findViewById(listRes);
        headerBar = adsorbentLayout.findViewById(R.id.title_bar);
        adsorbentLayout.setHeaderBar(headerBar);
        // Only the type 4 layout is searched for the featured title; for other types it stays null
        // and refreshTheme skips it.
        if (layoutType == 4) {
            featuredTitle = adsorbentLayout.findViewById(R.id.featured_list_title);
        }
    }

    @Override
    public void changeTabBar(int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{oldIndex, newIndex}, this, changeQuickRedirect, false, 81715, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An index past the configured header arrays is ignored, leaving the list on the old tab.
        if (newIndex >= provideHeaderNames().length) {
            return;
        }

        // Horizontal fling is stopped and the horizontal offset set to 0 so the new tab's columns
        // start aligned with the reset header.
        listComponent.getRecyclerView().stopHorizontalFling();
        USETFRecyclerViewConfigModel etfConfig = configModel.getEtfConfig();
        if (etfConfig != null && etfConfig.getTitles() != null && !TextUtils.isEmpty(etfConfig.getTitles()[newIndex])) {
            headerBar.setFixedViewWidth(etfConfig.getLayoutType(), true);
        }
        updateHeaderForTab(newIndex);
        updateScrollHorizontal();
        updateArrowVisibility(newIndex);

        // Each tab switch restarts the window at row 0 with one page.
        rowCount = pageSize;
        startRow = 0;
        listComponent.getRecyclerView().setScrolledX(0);

        // The old view type is read before configureAdapter changes it; rows are cleared when it
        // changes or in scroll-request mode, so rows of the old tab are not drawn with the new
        // layout.
        int prevType = adapter.getViewType();
        configureAdapter(newIndex);

        if (requestOnScroll || prevType != adapter.getViewType()) {
            clearAdapterData();
        }

        headerBar.scrollToStart();
        // The request uses the header state set by updateHeaderForTab above.
        requestPage(newIndex);
        sendTabClickCbas(newIndex);
        // currentTabIndex changes before getSortCbasName, so the sort name lookup sees the new
        // tab.
        currentTabIndex = newIndex;
        presenter.setSortParams(getSortCbasName(), getSortOrderText());
        presenter.setCbasParams(configModel.getPageCbas(), configModel.getPageCbasPre(), provideTabCBASPres()[newIndex]);
        presenter.setMoreFrame(configModel.getMorePageFrameIds()[newIndex], configModel.getMorePageParams()[newIndex]);
    }

    @Override
    public void clickHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A header tap changes the sort, so old rows and the window are dropped before requesting
        // from row 0; the event is sent after the request with the header's new sort.
        listComponent.getRecyclerView().stopHorizontalFling();
        clearAdapterData();
        startRow = 0;
        requestPage(tabBar.getCurrentSelectIndex());
        sendSortCbas();
    }

    @Override
    public int[] defaultSortIDS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81712, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // With a preset sort, a copy of the config array gets that id at selectedTabIndex, so the
        // config array itself is never changed; otherwise the config array is returned as is.
        if (sortId != 0) {
            int[] ids = configModel.getDefaultSortIds().clone();
            ids[selectedTabIndex] = sortId;
            return ids;
        } else {
            return configModel.getDefaultSortIds();
        }
    }

    /**
     * 根据不同情况，对当前适配器进行配置
     *
     * @param index tab的index
     */
    public void configureAdapter(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 81718, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        USETFRecyclerViewConfigModel etfConfig = configModel.getEtfConfig();
        // View type is chosen in this order: adsorbent tab 1, double-header tab 2, tab with a
        // non-empty ETF title 5 plus a first column width, any other tab 3.
        if (index == configModel.adsorbentIndex) {
            adapter.setViewType(1);
        } else if (index == configModel.doubleHeaderIndex) {
            adapter.setViewType(2);
        } else if (etfConfig != null && etfConfig.getTitles() != null && !TextUtils.isEmpty(etfConfig.getTitles()[index])) {
            adapter.setViewType(5);
            adapter.setFirstColumnWidth(etfConfig.getLayoutType());
        } else {
            adapter.setViewType(3);
        }

        String[] tabCbasPres = provideTabCBASPres();
        // Adapter tracking names are set only when the page sub-prefix is set and both the tab
        // prefixes and the alternate tab prefixes cover this index.
        if (configModel.getPageCbasPre() != null && tabCbasPres != null && tabCbasPres.length > index) {
            if (configModel.tabCbasPresAlt != null && configModel.tabCbasPresAlt.length > index) {
                adapter.setCbasParams(configModel.getPageCbasPre() + "." + tabCbasPres[index] + ".", configModel.pageCbasPreAlt + "viewDetail",
                        configModel.tabCbasPresAlt[index]);
            }
        }
    }

    public void clearAdapterData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.setDataModel(null);
    }

    @Override
    public int getCurrentSortId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81731, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return headerBar.getCurrentSortId();
    }

    @Override
    public int getCurrentSortOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81732, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        //降序 0 升序 1
        return headerBar.getCurrentSortOrder() ? 0 : 1;
    }

    @Override
    public SlidingRecyclerView getSlidingRecyclerView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81730, new Class[0], SlidingRecyclerView.class);
        if (result.isSupported) {
            return (SlidingRecyclerView) result.result;
        }
        return listComponent.getRecyclerView();
    }

    /**
     * Returns selectedTabIndex, which changeTabBar does not update; getCurrentIndex returns the
     * index that follows tab switches.
     */
    public int getCurrentTabIndex() {
        return selectedTabIndex;
    }

    public TabBarConfigModel getConfigModel() {
        return configModel;
    }

    public ListComponent getListComponent() {
        return listComponent;
    }

    public GangMeiGuListHeaderBar getHeaderBar() {
        return headerBar;
    }

    public int getPageSize() {
        return pageSize;
    }

    public JSONObject getCurPageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81743, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Stays at -1 for both ends when there is no list or its layout manager is not a
        // LinearLayoutManager.
        int top = -1;
        int bottom = -1;
        RecyclerView.LayoutManager manager;
        if (listComponent != null && (manager = listComponent.getRecyclerView().getLayoutManager()) instanceof LinearLayoutManager) {
            top = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            bottom = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        return CurPageInfoManager.Companion.getInstance().getStockListJson(dataModel, top, bottom);
    }

    @Override
    public int provideFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81709, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return configModel.getFrameId();
    }

    @Override
    public String[][] provideHeaderNames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81711, new Class[0], String[][].class);
        if (result.isSupported) {
            return (String[][]) result.result;
        }
        return configModel.getHeaderNames();
    }

    @Override
    public int[][] provideIDS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81710, new Class[0], int[][].class);
        if (result.isSupported) {
            return (int[][]) result.result;
        }
        return configModel.getColumnIds();
    }

    @Override
    public int[] providePageIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81707, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        return configModel.getPageIds();
    }

    @Override
    public String[] provideRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81714, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return configModel.getRequestTexts();
    }

    @Override
    public String[] provideTabCBASPres() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81738, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Reads the field directly; the tab prefixes are set only through setCbasNames.
        return configModel.tabCbasPres;
    }

    @Override
    public String[] provideTabNames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81708, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return configModel.getTabNames();
    }

    public GangMeiGuPresenter getPresenter() {
        return presenter;
    }

    /**
     * Extra field ids for the request; empty here for every tab.
     */
    @Nullable
    public int[] getExtraIds(int index) {
        return new int[0];
    }

    /**
     * Extra filter ids for the request; empty here for every tab.
     */
    @Nullable
    public int[] getExtraNames(int index) {
        return new int[0];
    }

    public String buildRequestText(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 81726, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Sets the presenter's structured request param as a side effect, then formats the tab's
        // request template.
        int sortId = headerBar.getCurrentSortId();
        int order = headerBar.getCurrentSortOrder() ? 0 : 1;
        presenter.setRequestParam(buildRequestParam(DEFAULT_OFFSET, pageSize, sortId, order, index));
        // Template arguments go in the order offset, count, order, sort id, so each tab's request
        // text must place its format specifiers in that order.
        return String.format(provideRequestText()[index], DEFAULT_OFFSET, pageSize, order, sortId);
    }

    public String buildRequestTextRange(int index, int start, int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, start, count}, this, changeQuickRedirect, false, 81727, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same as buildRequestText but with the caller's window; onScrollOver reaches it through
        // requestPage and updateRequestParam.
        int sortId = headerBar.getCurrentSortId();
        int order = headerBar.getCurrentSortOrder() ? 0 : 1;
        presenter.setRequestParam(buildRequestParam(start, count, sortId, order, index));
        return String.format(provideRequestText()[index], start, count, order, sortId);
    }

    public ITabBar getTabBar() {
        return tabBar;
    }

    @Override
    public int[][] unSortAbleIDS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81713, new Class[0], int[][].class);
        if (result.isSupported) {
            return (int[][]) result.result;
        }
        return configModel.getUnsortableIds();
    }

    @Override
    public void updateListData(HQDataModel hqDataModel) {
        if (PatchProxy.proxy(new Object[]{hqDataModel}, this, changeQuickRedirect, false, 81725, new Class[]{HQDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a response for the current window is kept; after a scroll moves startRow to 22, a
        // late response with startRow 0 is dropped. A null model is ignored.
        if (hqDataModel != null && hqDataModel.startRow == startRow) {
            Log.i(TAG, " -- updateListData: startRow = " + hqDataModel.startRow);
            dataModel = hqDataModel;
            adapter.setDataModel(hqDataModel);
            updateListHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override//港美股
    public void updateHkUsListData(@Nullable HkUsHQHybridDataMode hkUsHQHybridDataMode) {

    }

    /**
     * 构造表头的排序状态
     */
    public int[] buildSortStates(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 81733, new Class[]{Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // With a preset sort on the selected tab, only the preset column gets the preset order;
        // for ids [10, 20, 30], sortId 20 and order 1 the result is [0, 1, 0]. An id not in the
        // list leaves all zeros.
        if (sortId != 0 && index == selectedTabIndex) {
            int[] sortStates = new int[provideIDS()[index].length];
            int indexOfSortId = ListUtils.indexOfInt(provideIDS()[index], sortId);
            if (indexOfSortId != -1 && indexOfSortId < sortStates.length) {
                sortStates[indexOfSortId] = sortOrder;
            }
            return sortStates;
        } else if (index == configModel.adsorbentIndex) {
            int[] sortStates = new int[provideIDS()[configModel.adsorbentIndex].length];
            sortStates[ListUtils.indexOfInt(provideIDS()[configModel.adsorbentIndex], 36106)] = 1;
            return sortStates;
        } else {
            return new int[provideIDS()[index].length];
        }
    }

    /**
     * Before any response arrives it assumes one page, so onScrollOver's bottom check has a count
     * to use.
     */
    public int getTotalSize() {
        return dataModel == null ? pageSize : dataModel.totalSize;
    }

    public int getCurrentIndex() {
        return currentTabIndex;
    }

    public void hideTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabBar != null) {
            tabBar.hideTabBar();
        }
    }

    public void initAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh adapter is set on every call; bindListeners must run afterwards to set its
        // scroll-request flag.
        adapter = new GangMeiGuAdapter(context, presenter);
        configureAdapter(currentTabIndex);
        listComponent.getRecyclerView().setAdapter(adapter);
    }

    /**
     * Holds per-tab configuration as parallel arrays indexed by tab index, so every array must
     * cover every tab that can be selected. The outer class reads the private getters and fields
     * directly.
     */
    public static class TabBarConfigModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String pageCbas;
        private String pageCbasPre;
        private String pageCbasPreAlt;
        private String[] tabCbasPres;
        private String[] tabCbasPresAlt;
        private int frameId;
        private int[] pageIds;
        private String[] tabNames;
        private int[][] columnIds;
        private String[][] headerNames;
        private int[] defaultSortIds;
        private int[][] unsortableIds;
        private String[] requestTexts;
        private int[] morePageFrameIds;
        private Object[] morePageParams;
        private Map<Integer, String> sortNameMap = null;
        private int[][] doubleHeadIds;
        private USETFRecyclerViewConfigModel etfConfig;
        /**
         * -1 means no tab is the adsorbent or double-header tab, since tab indices start at 0.
         */
        private int adsorbentIndex = -1;
        private int doubleHeaderIndex = -1;

        private String getPageCbas() {
            return pageCbas;
        }

        private int getFrameId() {
            return frameId;
        }

        private String[][] getHeaderNames() {
            return headerNames;
        }

        private int[][] getColumnIds() {
            return columnIds;
        }

        private String getPageCbasPre() {
            return pageCbasPre;
        }

        private int[] getPageIds() {
            return pageIds;
        }

        private String[] getRequestTexts() {
            return requestTexts;
        }

        private String[] getTabNames() {
            return tabNames;
        }

        private int[][] getUnsortableIds() {
            return unsortableIds;
        }

        private int[] getDefaultSortIds() {
            return defaultSortIds;
        }

        private int[] getMorePageFrameIds() {
            return morePageFrameIds;
        }

        private Object[] getMorePageParams() {
            return morePageParams;
        }

        public String getPageCbasPreAlt() {
            return pageCbasPreAlt;
        }

        USETFRecyclerViewConfigModel getEtfConfig() {
            return etfConfig;
        }

        public void setAdsorbentIndex(int index) {
            adsorbentIndex = index;
        }

        public void setCbasNames(String pageCbas, String pageCbasPre, String[] tabCbasPres) {
            this.pageCbas = pageCbas;
            this.pageCbasPre = pageCbasPre;
            this.tabCbasPres = tabCbasPres;
        }

        public void setDefaultSortIds(int[] defaultSortIds) {
            this.defaultSortIds = defaultSortIds;
        }

        public void setDoubleHeaderIndex(int index) {
            doubleHeaderIndex = index;
        }

        public void setDoubleHeadIds(int[][] doubleHeadIds) {
            this.doubleHeadIds = doubleHeadIds;
        }

        public void setSortNameMap(Map<Integer, String> sortNameMap) {
            this.sortNameMap = sortNameMap;
        }

        /**
         * 设置另一组pageCbasPre与tabCbasPres
         */
        public void setAltCbasNames(String pageCbas, String pageCbasPre, String[] tabCbasPres) {
            this.pageCbas = pageCbas;
            this.pageCbasPreAlt = pageCbasPre;
            this.tabCbasPresAlt = tabCbasPres;
        }

        public void setFrameConfig(int frameId, int[] pageIds, int[] morePageFrameId, Object[] morePageParams) {
            this.frameId = frameId;
            this.pageIds = pageIds;
            this.morePageFrameIds = morePageFrameId;
            this.morePageParams = morePageParams;
        }

        public void setHeaderNames(String[][] headerNames) {
            this.headerNames = headerNames;
        }

        public void setColumnIds(int[][] columnIds) {
            this.columnIds = columnIds;
        }

        public void setRequestTexts(String[] requestTexts) {
            this.requestTexts = requestTexts;
        }

        /**
         * Sets the main per-tab arrays together; each must have one entry per tab in tabNames
         * order.
         */
        public void setAllConfig(String[] tabNames, int[][] columnIds, String[][] headerNames, int[] defaultSortIds, int[][] unsortableIds, String[] requestTexts) {
            this.tabNames = tabNames;
            this.columnIds = columnIds;
            this.headerNames = headerNames;
            this.defaultSortIds = defaultSortIds;
            this.unsortableIds = unsortableIds;
            this.requestTexts = requestTexts;
        }

        public void setEtfConfig(USETFRecyclerViewConfigModel etfConfig) {
            this.etfConfig = etfConfig;
        }

        public int getAdsorbentIndex() {
            return adsorbentIndex;
        }

        public int getDoubleHeaderIndex() {
            return doubleHeaderIndex;
        }

        public int[][] getDoubleHeadIds() {
            return doubleHeadIds;
        }

        public Map<Integer, String> getSortNameMap() {
            return sortNameMap;
        }
    }
}
