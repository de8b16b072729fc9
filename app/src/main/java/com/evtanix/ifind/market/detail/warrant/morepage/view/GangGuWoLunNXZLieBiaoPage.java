/*
 * Shows a sortable list of rows for one stock and market code, fetched one window of rows at a
 * time through a GangMeiGuPresenter, with a separate GangGuWoLunGuZhiLayout block and a
 * dismissible guide tip above it. onFinishInflate builds the views, the presenter and the adapter,
 * and the listeners. parseRuntimeParam then sets the stock, the market and any sort override, and
 * onForeground applies the headers and sends the first request. After that, scrolling runs
 * afterScrollOver, which moves the startRow/rowCount window and reloads it, and a header click
 * resets the window to the top. updateListData shows a response only when its startRow still
 * matches the current window, so late answers to older requests are dropped.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.component.listview.OnSlidingRecyclerViewClickListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.scrollview.ListComponent;
import com.evtanix.hexinuilib.component.scrollview.SlidingRecyclerView;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract;
import com.evtanix.ifind.market.detail.warrant.morepage.manager.GangMeiGuPresenter;
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.constants.CBASConstants;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GangGuWoLunNXZLieBiaoPage extends RelativeLayout implements Component, ComponentContainer, NetWorkClinet, GangMeiGuContract.GangMeiGuView
    , View.OnClickListener, OnThemeChangeListener
{
    /**
     * When this is non-null, each guarded method first calls PatchProxy.proxy with its own id. If
     * the result is supported, that result is returned and the method body below it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GangGuWoLunNXZLieBiao";
    /**
     * Despite its name, this is the CRLF terminator that buildRequestParams appends after every
     * key=value pair, including the last one.
     */
    public static final String TAB = "\r\n";
    private static final String WARRANT_CODE_KEY = "warrantcode";
    /**
     * Read once, at class initialisation, from the application resources through AppProvider, so
     * the application must already exist when the class loads. It is passed with FIELD_IDS to
     * headerBar.setHeaders.
     */
    private static final String[] HEADER_NAMES = AppProvider.instance.getApplication().getResources().getStringArray(R.array.HK_WLNX);
    /**
     * Used by getSortID when no sort_id extra has been applied. It is also the second entry of
     * FIELD_IDS.
     */
    private static final int DEFAULT_SORT_ID = 34313;
    /**
     * The column ids given to the presenter in request and loadPageData and to the header bar.
     * getSortOrderArray builds an array with the same indexes as this one.
     */
    private static final int[] FIELD_IDS = {
        10, 34313, 34387,
        13, 19, 890,
        879, 887, 875, 876,
        36089, 36146, 36141,
        36090, 36091, 93, 888,
        36142, 36145, 34871,
        36140, 36138, 36018,
        55, 4,
        36103,
        34393
    };
    /**
     * Passed to headerBar as the ids it must not sort by. Both of them also appear in FIELD_IDS.
     */
    private static final int[] UNSORTABLE_IDS = { 36018, 4 };
    /**
     * Given to the presenter and to guZhiLayout.sendRequest on each request.
     */
    public static final int FRAME_ID = 5306;
    public static final int PAGE_ID = 4073;

    private ListComponent listComponent;
    private GangMeiGuAdapter adapter;
    private GangGuWoLunAdsorbentLayout adsorbentLayout;
    private GangMeiGuListHeaderBar headerBar;
    private GangMeiGuPresenter presenter;
    private GangGuWoLunGuZhiLayout guZhiLayout;
    private TextView noDataTip;
    private RelativeLayout noDataTipRoot;
    private View topTipView;
    /**
     * Static, so a dismissal made in onClick hides the tip in every later showTopTip call of any
     * instance for as long as the class stays loaded.
     */
    private static boolean tipDismissed;

    /**
     * The last response accepted by updateListData. afterScrollOver reads its totalSize to keep
     * the window inside the list.
     */
    private HQDataModel lastModel;
    /**
     * Height last pushed to listComponent, so that the layout listener only pushes changes.
     */
    private int lastHeight;
    private String stockCode;
    private String marketCode;
    private Context mContext;
    /**
     * First visible position at the last window reload. afterScrollOver compares against it, so
     * scrolls that did not reload are measured from that reload, not from the previous scroll.
     */
    private int lastFirstPosition = 0;
    /**
     * Start of the current request window. updateListData uses it to tell current responses from
     * stale ones.
     */
    private int startRow = 0;
    /**
     * Size of the current request window. clickHeader keeps it when it resets startRow to 0.
     */
    private int rowCount = MAX_ROW_COUNT;
    // 外部传入的排序字段和排序方式，-1 表示未设置
    private int extraSortId = -1;
    private int extraSortOrder = -1;

    /**
     * The minimum window size, and the window size used at either end of the list.
     */
    public static final int MAX_ROW_COUNT = 24;
    /**
     * Rows of margin kept before the first visible row when the window is moved.
     */
    public static final int OFFSET = 8;
    /**
     * Value written for the warrantcode key when the market belongs to group T.
     */
    private static final int UNIT_VALUE = 1;

    public GangGuWoLunNXZLieBiaoPage(Context context)
    {
        super(context);
    }

    public GangGuWoLunNXZLieBiaoPage(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Turns the header bar's numeric sort id into its name through CBASConstants.ID_TO_NAME,
     * giving null when the map has no entry. The result goes to the presenter's sort params and to
     * the statistics event.
     */
    private String getHeadSortId()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79382, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return CBASConstants.ID_TO_NAME.get(headerBar.getCurrentSortId());
    }

    /**
     * Gives "desc" when the header bar reports true. getCurrentSortOrder and buildRequestParams
     * map the same flag to 0 and to 1 instead.
     */
    private String getHeadSortOrder()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79381, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return headerBar.getCurrentSortOrder() ? "desc" : "asc";
    }

    private String[] getHeaderNames()
    {
        return HEADER_NAMES;
    }

    private int[] getIDS()
    {
        return FIELD_IDS;
    }

    /**
     * The sort column handed to the header bar, taken from an applied sort_id extra or else
     * DEFAULT_SORT_ID.
     */
    private int getSortID()
    {
        // -1 使用系统默认配置字段
        if (extraSortId != -1) {
            return extraSortId;
        }
        return DEFAULT_SORT_ID;
    }

    /**
     * Builds an array with the same indexes as FIELD_IDS. It stays all zeros unless both extras
     * are set, and then only the index of the matching id gets extraSortOrder. For example,
     * extraSortId 13 with order 1 sets index 3 to 1. An id that is not in FIELD_IDS leaves every
     * entry 0.
     */
    private int[] getSortOrderArray()
    {
        int[] array = new int[FIELD_IDS.length];
        // -1 是未设置
        if (extraSortOrder == -1 || extraSortId == -1) {
            return array;
        }
        for (int i = 0; i < FIELD_IDS.length; i++) {
            if (FIELD_IDS[i] == extraSortId) {
                // 按字段下标设置排序方式
                array[i] = extraSortOrder;
                break;
            }
        }
        return array;
    }

    private int[] getUnSortAbleIDS()
    {
        return UNSORTABLE_IDS;
    }

    @Override
    public void changeTabBar(int currentIndex, int targetIndex)
    {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar)
    {
    }

    @Override
    public int[] defaultSortIDS()
    {
        return new int[0];
    }

    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }

    public int getPageId()
    {
        return PAGE_ID;
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public boolean onInnerBack()
    {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public int[] providePageIds()
    {
        return new int[0];
    }

    @Override
    public String[] provideRequestText()
    {
        return new String[0];
    }

    @Override
    public String[] provideTabCBASPres()
    {
        return new String[0];
    }

    @Override
    public String[] provideTabNames()
    {
        return new String[0];
    }

    @Override
    public void receive(StuffBaseStruct struct)
    {
    }

    @Override
    public void unlock()
    {

    }

    /**
     * Reloads the window once the visible range has left it. For example, with totalSize 100 and
     * visible rows 40 to 50, neither end branch applies, so startRow becomes 32 and rowCount
     * becomes max(24, 10 + 16) = 26. With last visible row 95, above 100 - 8, the window becomes
     * rows 76 onward with 24 rows.
     */
    private void afterScrollOver()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79378, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        // Assumes the list uses a LinearLayoutManager. The cast throws for any other layout
        // manager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) listComponent.getRecyclerView().getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        // 第一条 + 头尾两边设置的项数在本次列表中 则跳过
        int firstBound = startRow;
        int lastBound = startRow + rowCount;
        // An unchanged first position, including one scrolled away and back to the same row, skips
        // the reload even if the window no longer fits.
        if (firstPosition != lastFirstPosition) {
            // The checks are strict, so a first row equal to startRow or a last row equal to
            // startRow + rowCount still triggers a reload.
            if (firstPosition > firstBound && lastPosition < lastBound) {
                Log.i(TAG, " -- afterScrollOver: list position in last request count");
                return;
            }
        } else {
            // 没发生滚动 或 滚动了但又滚回原来的位置 跳过
            Log.i(TAG, " -- afterScrollOver: list position in last request count");
            return;
        }

        // Until a response has been accepted, the list is treated as MAX_ROW_COUNT rows long.
        int totalSize = MAX_ROW_COUNT;
        // 总列表项数
        if (lastModel != null) {
            totalSize = lastModel.totalSize;
        }
        if (firstPosition < OFFSET) {
            startRow = 0;
            rowCount = MAX_ROW_COUNT;
        } else if (lastPosition > totalSize - OFFSET) {
            startRow = totalSize - MAX_ROW_COUNT;
            rowCount = MAX_ROW_COUNT;
        } else {
            startRow = firstPosition - OFFSET;
            // The window covers the visible span plus OFFSET rows on each side, but is never
            // smaller than MAX_ROW_COUNT.
            rowCount = Math.max(MAX_ROW_COUNT, lastPosition - firstPosition + 2 * OFFSET);
        }
        loadPageData();
        // Updated only after a reload, so afterScrollOver takes skipped checks against the
        // position of the last reload.
        lastFirstPosition = firstPosition;
    }

    /**
     * Runs when a header is clicked. It stops any horizontal fling, blanks the list, and requests
     * the first window under the new sort. buildRequestParams reads the sort directly from
     * headerBar, so the request already carries the new order even though presenter.setSortParams
     * runs afterwards in reportSortCbas.
     */
    @Override
    public void clickHeader()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79379, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        listComponent.getRecyclerView().stopHorizontalFling();
        adapter.setDataModel(null);
        adapter.notifyDataSetChanged();

        // 排序后需要回到顶部
        startRow = 0;
        loadPageData();
        reportSortCbas();
    }

    /**
     * Looks up the page's own views. The header strip is inflated on its own with no parent, and
     * the header bar and guZhiLayout are found inside it rather than in the page. initViews later
     * attaches the strip as the list's title view.
     */
    private void findViews()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79369, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        listComponent = findViewById(R.id.list_component);
        adsorbentLayout = (GangGuWoLunAdsorbentLayout) LayoutInflater.from(mContext).inflate(R.layout.ganggu_wolun_list_titel_layout, null, false);
        headerBar = adsorbentLayout.findViewById(R.id.title_bar);
        adsorbentLayout.setHeaderBar(headerBar);
        listComponent.getRecyclerView().getScrollState();
        guZhiLayout = adsorbentLayout.findViewById(R.id.ganggu_guzhitou);
        noDataTip = findViewById(R.id.list_no_data_tip);
        noDataTipRoot = findViewById(R.id.list_no_data_tip_root);
    }

    @Override
    public int getCurrentSortId()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79392, new Class[0], int.class);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return headerBar.getCurrentSortId();
    }

    /**
     * Maps the header bar's boolean to the 0/1 form that buildRequestParams also sends.
     */
    @Override
    public int getCurrentSortOrder()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79393, new Class[0], int.class);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        // 0 降序 1 升序
        return headerBar.getCurrentSortOrder() ? 0 : 1;
    }

    @Override
    public SlidingRecyclerView getSlidingRecyclerView()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79391, new Class[0], SlidingRecyclerView.class);
            if (result.isSupported) {
                return (SlidingRecyclerView) result.result;
            }
        }
        return listComponent.getRecyclerView();
    }

    /**
     * Reapplies skin colours and drawables to the header, the strip, the rows, guZhiLayout, the
     * tip and the empty-state view. It uses adapter and headerBar, so it can only run after
     * initViews.
     */
    public void initTheme()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79371, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        headerBar.initTheme();
        adsorbentLayout.initTheme();
        adapter.notifyDataSetChanged();
        if (guZhiLayout != null) {
            guZhiLayout.initTheme();
        }
        applyTipTheme();
        onRefreshNoData();
        noDataTip.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.ltg_no_data);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        noDataTip.setCompoundDrawables(null, drawable, null, null);
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_content_bg));
    }

    /**
     * Creates the presenter and adapter and configures the header bar. The presenter's initial
     * sort params are read back from headerBar after setHeaders, so they reflect the default sort
     * or an applied extra. It needs the views that findViews looks up.
     */
    public void initViews()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79370, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        presenter = new GangMeiGuPresenter(this);
        headerBar.setPresenter(presenter);
        adapter = new GangMeiGuAdapter(getContext(), presenter);
        listComponent.getRecyclerView().setAdapter(adapter);
        headerBar.setHeaders(getHeaderNames(), getIDS(), getUnSortAbleIDS(), getSortID(), getSortOrderArray());

        presenter.setCbasParams(getPageCbas(), getCbasPageName(), "");
        presenter.setSortParams(getHeadSortId(), getHeadSortOrder());

        listComponent.setTitleView(adsorbentLayout);

        guZhiLayout.setCbasPre(getPageCbas(), getCbasPageName());

        // The page height is only known after layout. This listener passes each new height to
        // listComponent and ignores layouts that leave it unchanged.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79398, new Class[0], void.class);
                    if (result.isSupported) {
                        return;
                    }
                }
                int height = getHeight();
                // 与上次高度变化才去设置
                if (height != lastHeight) {
                    lastHeight = height;
                    listComponent.setExpectedHeight(height);
                }
            }
        });
    }

    @Override
    public int OnNotifyProcess(String url)
    {
        return 0;
    }

    @Override
    public int provideFrameId()
    {
        return FRAME_ID;
    }

    @Override
    public String[][] provideHeaderNames()
    {
        return new String[0][];
    }

    @Override
    public int[][] provideIDS()
    {
        return new int[0][];
    }

    /**
     * Full refresh: it cancels any pending request, configures the presenter, sets the current
     * window as request text, and asks guZhiLayout for its data for the same stock. Unlike
     * loadPageData, it ends with presenter.request rather than requestListData.
     */
    @Override
    public void request()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79376, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        presenter.cancelRequest();
        presenter.setFrameId(provideFrameId());
        presenter.setPageId(getPageId());
        presenter.setColumnIds(getIDS());

        if (needRequestWhenScroll()) {
            presenter.setRequestText(buildRequestParams(startRow, rowCount));
        }

        guZhiLayout.sendRequest(provideFrameId(), stockCode, marketCode);
        presenter.request();
    }

    /**
     * Stops pending list requests and lets guZhiLayout pause while the page is hidden.
     */
    @Override
    public void onBackground()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79373, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        // 终止请求
        presenter.cancelRequest();
        guZhiLayout.onBackground();
    }

    /**
     * Both tip views set the static tipDismissed flag, so the tip stays hidden on later
     * foregrounds. The text also opens the guide page in a browser.
     */
    @Override
    public void onClick(View view)
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 79395, new Class[] { View.class }, void.class);
            if (result.isSupported) {
                return;
            }
        }
        int viewId = view.getId();
        if (viewId == R.id.wlnx_top_close_icon) {
            tipDismissed = true;
            topTipView.setVisibility(GONE);
        } else if (viewId == R.id.wlnx_top_tip_text) {
            tipDismissed = true;
            topTipView.setVisibility(GONE);
            String url = AppProvider.instance.getServer("ganggu_wlnx_xinshouzhinan_url");
            String title = getResources().getString(R.string.ganggu_wlnx_xinshouzhinan);
            openBrowser(url, title);
        }
    }

    /**
     * Prefixes a component's statistics id with this page's namespace, for example "abc" becomes
     * "hangqing_ganggu_warrant.abc".
     */
    public String onComponentCreateCbasId(String originCbas)
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { originCbas }, this, changeQuickRedirect, false, 79397, new Class[] { String.class }, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "hangqing_ganggu_warrant" + "." + originCbas;
    }

    @Override
    public void onComponentContainerBackground()
    {
    }

    @Override
    public void onComponentContainerForeground()
    {
    }

    public void onComponentContainerRemove()
    {
    }

    /**
     * The order matters: findViews provides the views that initViews wires, initViews creates the
     * adapter that setupListeners and initTheme use, and the theme listener is registered once
     * everything exists.
     */
    @Override
    public void onFinishInflate()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79368, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        super.onFinishInflate();
        mContext = getContext();
        findViews();
        initViews();
        setupListeners();
        initTheme();
        ThemeManager.addThemeChangeListener(this);
    }

    /**
     * Reapplies the headers so that a sort override read in parseRuntimeParam since the last show
     * takes effect, then sends a full request and reapplies the theme.
     */
    @Override
    public void onForeground()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79374, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        showTopTip();
        if (headerBar != null) {
            headerBar.setHeaders(getHeaderNames(), getIDS(), getUnSortAbleIDS(), getSortID(), getSortOrderArray());
        }
        onPageShown();
        request();
        initTheme();
    }

    @Override
    public void onPageFinishInflate()
    {
    }

    @Override
    public void onRemove()
    {
    }

    /**
     * Accepts an EQBasicStockInfo when the param's value type is 1 or 21. A change of stock or
     * market clears the rows, resets startRow and shows the empty state until new data arrives.
     * That reset is skipped while adapter is still null, but guZhiLayout is used without a null
     * check.
     */
    @Override
    public void parseRuntimeParam(EQParam param)
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { param }, this, changeQuickRedirect, false, 79375, new Class[] { EQParam.class }, void.class);
            if (result.isSupported) {
                return;
            }
        }
        if (param != null && (param.getValueType() == 1 || param.getValueType() == 21)) {
            EQBasicStockInfo stockInfo = (EQBasicStockInfo) param.getValue();
            if (stockInfo != null) {
                String stockCode = stockInfo.mStockCode;
                String marketCode = stockInfo.mMarket;
                android.util.Log.d(TAG, "parseRuntimeParam: mMainStockCode" + stockCode + " mMainMarketCode " + marketCode);

                if (!TextUtils.equals(stockCode, this.stockCode) || !TextUtils.equals(marketCode, this.marketCode)) {
                    if (adapter != null) {
                        adapter.setDataModel(null);
                        startRow = 0;
                        listComponent.getRecyclerView().setVisibility(GONE);
                        noDataTipRoot.setVisibility(VISIBLE);
                    }
                }
                this.stockCode = stockCode;
                this.marketCode = marketCode;
                guZhiLayout.removeLastResource();
                // Sort extras are read whether or not the stock changed.
                applySortParams(param);
            }
        }
    }

    /**
     * Returns true here, so request text carries a row window and the scroll listener that moves
     * it is installed.
     */
    public boolean needRequestWhenScroll()
    {
        return true;
    }

    @Override
    public int[][] unSortAbleIDS()
    {
        return new int[0][];
    }

    /**
     * Only Integer extras are taken. A missing or differently typed extra leaves the previous
     * value, so an earlier override stays in effect.
     */
    private void applySortParams(@NonNull EQParam param)
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { param }, this, changeQuickRedirect, false, 79385, new Class[] { EQParam.class }, void.class);
            if (result.isSupported) {
                return;
            }
        }
        Object paramFid = param.getExtraValue("sort_id");
        if (paramFid instanceof Integer) {
            extraSortId = (int) paramFid;
        }
        Object paramFOrder = param.getExtraValue("sort_order");
        if (paramFOrder instanceof Integer) {
            extraSortOrder = (int) paramFOrder;
        }
    }

    /**
     * Both codes must be non-empty before buildRequestParams adds them to the request.
     */
    private boolean hasStockCode()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79388, new Class[0], boolean.class);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(marketCode);
    }

    private void openBrowser(String url, String title)
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { url, title }, this, changeQuickRedirect, false, 79394, new Class[] { String.class, String.class }, void.class);
            if (result.isSupported) {
                return;
            }
        }
        // This opens frame 2804 with the URL and the title.
        EQAction eqAction = new EQGotoFrameAction(1, 2804);
        eqAction.setParam(new EQParam(19, new CommonBrowserEnity(title, url)));
        AppProvider.instance.startPage(getContext(), eqAction);
    }

    /**
     * 点击标题时更新排序参数并上报统计
     */
    private void reportSortCbas()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79380, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        // The event has the form "list_wlnx.<sort name>.<asc|desc>", built from the same values
        // just handed to the presenter.
        String pageCbas = getPageCbas()+ "_" + getCbasPageName();
        String headSortId = getHeadSortId();
        String headSortOrder = getHeadSortOrder();
        presenter.setSortParams(headSortId, headSortOrder);
        CBASUtil.sendCbas(pageCbas + "." + headSortId + "." + headSortOrder);
    }

    private String getCbasPageName()
    {
        return "wlnx";
    }

    private String getPageCbas()
    {
        return "list";
    }

    /**
     * Encodes the window and the sort as CRLF-separated pairs. For example, start 32, 26 rows,
     * descending on 34313 with no stock gives
     * "startrow=32\r\nrowcount=26\r\nsortorder=0\r\nsortid=34313\r\n". Stock lines are added only
     * when both codes are non-empty, and warrantcode=1 is added only for group T markets.
     */
    private String buildRequestParams(int startRow, int numberPerPage)
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(startRow), new Integer(numberPerPage) }, this, changeQuickRedirect, false, 79387, new Class[] { int.class, int.class }, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        StringBuffer buffer = new StringBuffer();
        int headId = headerBar.getCurrentSortId();
        // 0 降序 1 升序
        int headOrder = headerBar.getCurrentSortOrder() ? 0 : 1;
        buffer.append("startrow=").append(startRow).append(TAB);
        buffer.append("rowcount=").append(numberPerPage).append(TAB);
        buffer.append("sortorder=").append(headOrder).append(TAB);
        buffer.append("sortid=").append(headId).append(TAB);
        // 股票代码
        if (hasStockCode()) {
            buffer.append("stockcode=").append(stockCode).append(TAB);
            buffer.append("marketcode=").append(marketCode).append(TAB);
            if (StockMarketUtils.isMarketGroupT(marketCode)) {
                buffer.append(WARRANT_CODE_KEY).append("=").append(UNIT_VALUE).append(TAB);
            }
        }
        return buffer.toString();
    }

    /**
     * 重新格式化字段 890 和字段 13 的各行取值
     * @param model
     */
    private void formatRowValues(HQDataModel model)
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { model }, this, changeQuickRedirect, false, 79384, new Class[] { HQDataModel.class }, void.class);
            if (result.isSupported) {
                return;
            }
        }
        // A null or empty model is left as it is.
        if (model == null || model.rows <= 0) {
            return;
        }

        // Finds the columns by id because their positions come from the model's own ids. Both must
        // be present or nothing is changed.
        int dateIndex = -1;
        int issuePriceIndex = -1;
        for (int i = 0; i < model.ids.length; i++) {
            if (model.ids[i] == 890) {
                dateIndex = i;
            } else if (model.ids[i] == 13) {
                issuePriceIndex = i;
            }
        }
        if (dateIndex == -1 || issuePriceIndex == -1) {
            return;
        }
        // Overwrites the cells in place. Each value is read through getValueById before it is
        // replaced, so each raw value is formatted once per call.
        for (int i = 0; i < model.rows; i++) {
            model.values[i][dateIndex] = StringUtils.formatDate(model.getValueById(i, 890));
            model.values[i][issuePriceIndex] = StringUtils.formatNumberWithUnit(model.getValueById(i, 13));
        }
    }

    @Override
    public void updateHkUsListData(@Nullable HkUsHQHybridDataMode model)
    {
    }

    /**
     * A null model switches to the empty state. A non-null model for another window is ignored
     * without changing visibility. Accepted models are formatted before they are stored and handed
     * to the adapter.
     */
    @Override
    public void updateListData(HQDataModel model)
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { model }, this, changeQuickRedirect, false, 79383, new Class[] { HQDataModel.class }, void.class);
            if (result.isSupported) {
                return;
            }
        }
        if (model != null) {
            // 返回的请求数据startRow和视口的startRow对应上才让更新，否则返回的数据过期了，可能会比新的数据晚返回导致显示旧的数据
            if (model.startRow == startRow) {
                android.util.Log.d(TAG, " -- updateListData: startRow = " + model.startRow);
                formatRowValues(model);
                lastModel = model;
                listComponent.getRecyclerView().setVisibility(VISIBLE);
                noDataTipRoot.setVisibility(GONE);
                adapter.setDataModel(model);
            }
        } else {
            listComponent.getRecyclerView().setVisibility(GONE);
            noDataTipRoot.setVisibility(VISIBLE);
        }
    }

    /**
     * Window-only reload used by scrolling and header clicks. It configures the presenter like
     * request but calls requestListData and leaves guZhiLayout alone.
     */
    private void loadPageData()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79386, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        presenter.cancelRequest();
        presenter.setFrameId(provideFrameId());
        presenter.setPageId(getPageId());
        presenter.setColumnIds(getIDS());
        if (needRequestWhenScroll()) {
            presenter.setRequestText(buildRequestParams(startRow, rowCount));
        }
        presenter.requestListData();
    }

    private void onPageShown()
    {
    }

    private void onRefreshNoData()
    {
    }

    /**
     * Needs adapter and listComponent, so it runs after initViews.
     */
    private void setupListeners()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79372, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        if (needRequestWhenScroll()) {
            adapter.setNeedRequestWhenScroll(true);
            listComponent.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
                {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[] { recyclerView, new Integer(newState) }, this, changeQuickRedirect, false, 79399, new Class[] { RecyclerView.class, int.class }, void.class);
                        if (result.isSupported) {
                            return;
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                    // 空闲或拖动时检查是否需要加载新数据
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        afterScrollOver();
                    }
                }
            });
        } else {
            adapter.setNeedRequestWhenScroll(false);
        }

        // Taps on the sliding list arrive as coordinates, and the adapter works out which cell was
        // hit.
        listComponent.getRecyclerView().setSlidingRecyclerViewClickListener(new OnSlidingRecyclerViewClickListener() {
            @Override
            public void onSlidingClick(float x, float y)
            {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Float(x), new Float(y) }, this, changeQuickRedirect, false, 79400, new Class[] { float.class, float.class }, void.class);
                    if (result.isSupported) {
                        return;
                    }
                }
                if (adapter != null) {
                    adapter.handleTouchAt(x, y);
                }
            }
        });
    }

    /**
     * Styles the tip only while it is shown. Its child views are looked up in the page each time.
     */
    private void applyTipTheme()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79390, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        if (topTipView != null && topTipView.getVisibility() == VISIBLE) {
            topTipView.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.tips_noticeyunying_bg));
            TextView tipView = findViewById(R.id.wlnx_top_tip_text);
            tipView.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
            tipView.setText(R.string.ganggu_wlnx_zhinan_des_tip);
            ImageView imageView = findViewById(R.id.wlnx_top_close_icon);
            imageView.setImageResource(ThemeManager.resolveDayColor(getContext(), R.drawable.tips_icon_close));
        }
    }

    /**
     * The ViewStub is inflated on first use only, because inflating removes the stub from the
     * hierarchy and its id can no longer be found. Later calls just toggle the cached view.
     */
    private void showTopTip()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79389, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        if (tipDismissed) {
            if (topTipView != null) {
                topTipView.setVisibility(GONE);
            }
        } else {
            if (topTipView == null) {
                topTipView = ((ViewStub) findViewById(R.id.wlnx_top_tip_layout)).inflate();
                findViewById(R.id.wlnx_top_close_icon).setOnClickListener(this);
                findViewById(R.id.wlnx_top_tip_text).setOnClickListener(this);
            } else {
                topTipView.setVisibility(VISIBLE);
            }
            applyTipTheme();
        }
    }

    /**
     * Adds a right-hand title-bar icon that reports a statistics event for frame 2804 and then
     * opens the same guide as the tip text. Unlike the tip, it does not set tipDismissed.
     */
    @Override
    public TitleBarStruct getTitleStruct()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79377, new Class[0], TitleBarStruct.class);
            if (result.isSupported) {
                return (TitleBarStruct) result.result;
            }
        }
        TitleBarStruct barStruct = new TitleBarStruct();
        View view = HxViewUtil.createTitleBarImage(getContext(), R.drawable.ganggu_wlnx_more_info);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (changeQuickRedirect != null) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 79401, new Class[] { View.class }, void.class);
                    if (result.isSupported) {
                        return;
                    }
                }
                String url = AppProvider.instance.getServer("ganggu_wlnx_xinshouzhinan_url");
                String title = getResources().getString(R.string.ganggu_wlnx_xinshouzhinan);
                CBASUtil.sendCbasToFrame(getPageCbas() + "_" + getCbasPageName() + "." + "xinshouzhinan", 2804);
                openBrowser(url, title);
            }
        });
        barStruct.setRightView(view);
        return barStruct;
    }

    /**
     * Theme changes rerun the whole initTheme pass on this page.
     */
    @Override
    public void notifyThemeChanged()
    {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79396, new Class[0], void.class);
            if (result.isSupported) {
                return;
            }
        }
        initTheme();
    }
}
