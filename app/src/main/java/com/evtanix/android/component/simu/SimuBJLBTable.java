/*
 * Shows a column-dragable table of net value rows, loads it in pages through the middleware and
 * holds back incoming data while the list scrolls. onFinishInflate sets up the list and the
 * default sort, and onForeground builds the data collect, model and header and registers for tab
 * and auth callbacks. request and refreshTableItems send requests, and receive parses each reply.
 * receive either posts the parsed model to uiHandler or caches it in cachedModel until
 * onScrollStateChanged reaches idle. The auth listener swaps the content layout for a no-auth
 * page, and touch interception stops ancestor ViewPager2 paging while a finger is down.
 */
package com.evtanix.android.component.simu;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager2.widget.ViewPager2;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.component.firstpage.feed.tab.ITabClick;
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthListener;
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.quotes.core.StockInfoUtils;
import com.zenvivo.event_capture_api.event.Action;

/**
 * Implements ITabClick so a tab click can scroll the list back to its top; registration happens in
 * onForeground and removal in onBackground.
 */
public class SimuBJLBTable extends AbsColumnDragableTable implements ITabClick {

    /**
     * Used both as the row limit of the BaseDataCollect and as the capacity of the model built in
     * onForeground.
     */
    private static final int rowLimit = 10000;     // 单页条数
    /**
     * sendRequest sends nothing while getInstanceId() still equals this value.
     */
    private static final int noInstanceId = -1; // 默认表格id
    /**
     * Sort order written into the default request text and into the initial sort info string.
     */
    private static final int defaultValue = 0;

    /**
     * 列ids
     */
    private static final int[] columnIds = new int[]{
            55,//基金名称
            36024,//最新净值
            36025,//涨幅
            36026,//上期净值
            36028,//今年以来
            36023,//最新日期
            4,//代码
    };

    /**
     * 列标题
     */
    private static final String[] columnTitles = new String[]{
            "",
            "最新净值",
            "涨幅",
            "上期净值",
            "今年以来",
            "最新日期",
    };

    /**
     * Column 36025 (涨幅) is the sort used when no sort info is supplied and in the sort state built
     * at inflate time.
     */
    private static final int defaultSortId = 36025;
    /**
     * Replaced with a fresh instance on every getHangQingTitleStruct call.
     */
    private TitleBarStruct mHangQingTitleBarStruct;
    private LinearLayout contentLayout;
    /**
     * Shown instead of contentLayout when the auth listener reports unauthorized; both views are
     * looked up in onFinishInflate.
     */
    private View noAuthPageView = null;
    private View emptyView = null;
    /**
     * Cached from getListView in onFinishInflate; scroll handling, refresh and tab clicks read
     * visible positions from it and do nothing while it is null.
     */
    private ColumnDragableListView listView2;
    private AbsColumnDragableTable.SimpleListAdapter listAdapter;
    /**
     * Created lazily in registerAuthListener and dropped in onRemove, so the next foreground
     * builds a new one.
     */
    private QualifiedInvestorAuthListener authListener = null;

    public SimuBJLBTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimuBJLBTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimuBJLBTable(Context context) {
        super(context);
    }

    @Override
    public void initColumnWidthChild() {
        // Dimensions are cast to int, dropping any fractional pixel; the fixed first column is
        // wider than each data column.
        int columnWidthT = (int) getResources().getDimension(com.fennevex.R.dimen.DP_95);// 数据列宽
        int fixColumnWidth = (int) getResources().getDimension(com.fennevex.R.dimen.DP_179);// fixColumn宽
        this.setColumnWidth(columnWidthT);
        this.setFixColumnWidth(fixColumnWidth);
    }

    @Override
    public void initProperty() {
        setNeedCustomItemView(false);
        setFixCountLineType(2);
        // Created on the thread calling initProperty; receive and refreshTableItems post model
        // swaps to it and skip the update when it is null.
        uiHandler = new Handler();
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // Bundles the row limit, the two page and frame ids, the placeholder instance id and the
        // column ids and titles that onForeground and receive depend on.
        return new BaseDataCollect(rowLimit, 1705, 5201, noInstanceId,
                columnIds, columnTitles);
    }

    @Override
    public String createRequestStr(int startRow, int rowcount, String sortInfo,
                                   boolean notNeedSortInfo) {
            StringBuilder sb = new StringBuilder();                // 不需要指定sortinfo，使用默认的sortinfo
            // Null, empty or unwanted sort info falls back to the defaults, e.g. startRow 0 and
            // rowcount 20 give "startrow=0\nrowcount=20\nsortid=36025\nsortorder=0\n"; otherwise
            // the caller's sortInfo text is appended verbatim after the row fields.
            if (notNeedSortInfo || sortInfo == null || sortInfo.equals("")) {
                sb.append("startrow=").append(startRow).append("\n");
                sb.append("rowcount=").append(rowcount).append("\n");
                sb.append("sortid=").append(SimuBJLBTable.defaultSortId).append("\n");
                sb.append("sortorder=").append(defaultValue).append("\n");
            } else {
                sb.append("rowcount=").append(rowcount).append("\n");
                sb.append("startrow=").append(startRow).append("\n");
                sb.append(sortInfo).append("\n");
            }
            return sb.toString();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return getHangQingTitleStruct();
    }

    @Override
    public AndroidColumnDragableTableModel adapterModle(AndroidColumnDragableTableModel model) {
        // Trims the first cell of each row and adds one trailing space, e.g. "  ABC " becomes "ABC
        // "; a null model returns null, and every row needs a non-null first cell.
        AndroidColumnDragableTableModel rettext = null;
        if (model != null) {
            String[][] rowTextLists = model.getCellValues();
            for (int i = 0; i < rowTextLists.length; i++) {
                rowTextLists[i][0] = rowTextLists[i][0].trim() + " ";
            }
            model.setCellValues(rowTextLists);
            rettext = model;
        }
        return rettext;
    }

    @Override
    public View getListItemView(int position, View convertView, ViewGroup parent,
                                AndroidColumnDragableTableModel model, String[] defStrings, int[] defColors) {
        DragableListViewItem myItemView = null;
        int index = position;
        // Positions are absolute in the list while the model holds only a window starting at
        // scrollPos, e.g. position 25 with scrollPos 20 reads model row 5.
        int scrollPos = model.getScrollPos();
        if (scrollPos > 0) {
            index -= scrollPos;
        }
        // Width setup runs for new and recycled rows alike, so a reused view always picks up the
        // current column widths.
        if (convertView == null) {
            convertView = (SimuDragableListViewItem) inflater.inflate(
                    R.layout.simu_column_drable_list_item_new_abs, null);
            myItemView = (DragableListViewItem) convertView;
            ((SimuDragableListViewItem) myItemView).initColumnWidth(fixColumnWidth, columnWidth);
        } else {
            myItemView = (DragableListViewItem) convertView;
            ((SimuDragableListViewItem) myItemView).initColumnWidth(fixColumnWidth, columnWidth);
        }
        myItemView.setFontType(fontType);
        // Rows outside the loaded window get placeholder strings until a request covering them
        // returns.
        if (index >= 0 && index < model.getRowCount()) {// 数据部分
            setValues(myItemView, index, model);
            valuesBound = true;
        } else {// 默认部分
            setDefaultValues(myItemView, position, model, createDefStrings(model), defColors);
        }
        return convertView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Text shown in unloaded cells.
        loadingText = getResources().getString(R.string.ifind_string_default_str);
        listView2 = getListView();
        listView2.setDivider(null);
        listView2.setContinueWhenScrollToEdge(false);
        listAdapter = getSimpleListAdapter();
        // Clearing the state first makes initSortData below install the default sort; without it
        // an earlier state would be kept.
        setSortItemDataState(null);
        setHeaderSortAble(true);
        initSortData(SimuBJLBTable.defaultSortId, 0);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        noAuthPageView = findViewById(R.id.common_page_no_auth);
    }

    /**
     * Order and id come from the arguments, but the sortInfo text is always built from
     * defaultValue and defaultSortId; the one call passes 36025 and 0, so both agree.
     */
    private void initSortData(int sortId, int sortOrder) {
        if (getSortItemDataState() == null) {
            String sortInfo = "sortorder=" + defaultValue + "\n" + "sortid=" + defaultSortId;
            setSortItemDataState(new SortItemDataState(sortOrder, sortId, null, sortInfo));
        }
    }

    @Override
    public void dataSetChanged() {
        // After the base refresh, reports the active sort column and direction; nothing is
        // reported when there is no sort state.
        super.dataSetChanged();
        SortItemDataState sortItemDataState = getSortItemDataState();
        if (sortItemDataState == null) {
            return;
        }
        reportSortClick(sortItemDataState.getSortName(), SortItemDataState.toSortOrderName(sortItemDataState.getSortOrder()));
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }


    @Override
    public View getFooterView() {
        return null;
    }

    /*
     * 获取行情列表titlebar
     */
    public TitleBarStruct getHangQingTitleStruct() {
        // The title bar is hidden for this table.
        mHangQingTitleBarStruct = new TitleBarStruct();
        mHangQingTitleBarStruct.setTitleBarVisible(false);
        return mHangQingTitleBarStruct;
    }

    private void sendRequest() {
        // Needs a model and a real instance id; the same request text is then sent through both
        // sendRequest2 and sendRequest.
        if (model != null && this.getInstanceId() != this.noInstanceId) {
                MiddlewareProxy.sendRequest2(5201, 1705,
                        this.getInstanceId(),
                        getRequestText(false));

                MiddlewareProxy.sendRequest(5201, 1705,
                        getInstanceId(),
                        getRequestText(false), true, false);

        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
    }


    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks outside the loaded window, e.g. scrollPos 20 and rowCount 40 accept
        // positions 20 to 59 only.
        if (model == null || !(position >= model.scrollPos && position < model.scrollPos + model.rowCount)) {
            return;
        }
        // Stops when chargeDataSecurity rejects the row, checked with the value 4.
        if (!chargeDataSecurity(position, model, 4)) {
            return;
        }
        TitleLabelListStruct mTitleLabelListStruct = new TitleLabelListStruct();
        List allStockName = new List();
        List allStockCode = new List();
        List allStockExcel3 = new List();
        List allStockHexinCode = new List();
        // Builds parallel lists over every loaded row: names from column 55, codes from column 4,
        // market ids and column 36018; the selected index is relative to scrollPos.
        for (int i = 0; i < model.rowCount; i++) {
            allStockName.add(model.getText(i, 55));
            allStockCode.add(model.getText(i, 4));
            allStockExcel3.add(model.marketIds[i]);
            allStockHexinCode.add(model.getText(i, 36018));
        }
        mTitleLabelListStruct.setStockListIndex(position - model.scrollPos);
        mTitleLabelListStruct.setStockNames(allStockName);
        mTitleLabelListStruct.setStockCodes(allStockCode);
        mTitleLabelListStruct.setStockHexinCodes(allStockHexinCode);
        mTitleLabelListStruct.setStockMarketIds(allStockExcel3);

        // Reports the jump to frame 5233 before the navigation action runs.
        MiddlewareProxy.reportCbasModel(new CbasModel("af_sm_gj", new CbasJumpPageModel(String.valueOf(5233))));
        MiddlewareProxy.sendCbasJump(getClickStr(position), 5233);

        // Navigates to frame 5233, replacing the current frame, with the row's stock info, stock
        // type TTOF_SM under key 197, the saved list index and default frame 5240.
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 5233);
        eqGotoFrameAction.setReplaceOld(true);
        EQBasicStockInfo info = getStockInfoByPosition(position, model, "simu");
        StockInfoUtils.INSTANCE.reportStockClick(info, "marketFinancing_hangQingList_viewDetail", position, getContext().getResources().getString(R.string.ygsm));
        EQGotoParam gotoparam = new EQGotoParam(1, info);
        gotoparam.setValue(197, IStockType.TTOFstockType.TTOF_SM);
        gotoparam.index = saveStockListStruct(position, model, gotoparam, "simu");
        setDefaultFrameIdToEQParam(gotoparam, 5240);
        eqGotoFrameAction.setParam(gotoparam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqGotoFrameAction);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and touch scrolling set isScrolling, which makes receive cache data instead of
        // applying it.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                // 缓存数据覆盖整个可见区域时也需要刷新
                boolean cacheStartsAboveFirst = cachedModel != null
                        && cachedModel.scrollPos < listView2.getFirstVisiblePosition();
                boolean cacheEndsBelowLast = cachedModel != null
                        && cachedModel.scrollPos + cachedModel.rowCount > listView2.getLastVisiblePosition();
                final ListView listView = listView2;
                if (listView != null) {
                    // Records the new stop position so the next idle event compares against it.
                    if (listView.getFirstVisiblePosition() != getmWhenStopPosition()
                            || (cacheStartsAboveFirst && cacheEndsBelowLast)) { // 有滚动
                        setmWhenStopPosition(listView.getFirstVisiblePosition());
                        refreshTableItems();
                    }
                }
                // Tracks the first visible row after each stop.
                if (listView != null) {
                    if (lastFirstVisible != listView.getFirstVisiblePosition()) {
                        lastFirstVisible = listView.getFirstVisiblePosition();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshTableItems() {
        // Requests new data when the visible range leaves the loaded window; otherwise it applies
        // any cached model on the UI handler.
        if (model != null && dataCollect != null && listView2 != null) {
            int first = listView2.getFirstVisiblePosition();
            int last = listView2.getLastVisiblePosition();
            // Example: scrollPos 0, rowCount 40 and visible rows 35 to 45 send a request because
            // 45 >= 40; an empty model only requests when the first row lies above scrollPos.
            if (first < model.scrollPos || (last >= model.scrollPos + model.rowCount && model.rowCount > 0)) {
                MiddlewareProxy.sendRequest(dataCollect.getFrameId(),
                        dataCollect.getPageId(), getInstanceId(), getRequestText(false), true, false);
            } else if (null != cachedModel) {
                if (uiHandler != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the posted task because the cache may already
                            // have been consumed by an earlier post.
                            if (listAdapter == null) {
                                return;
                            }
                            if (cachedModel != null) {
                                // The cached model becomes the current model and the cache is
                                // cleared, so it is applied only once.
                                listAdapter.setData(model);
                                model = cachedModel;
                                cachedModel = null;
                                setListState();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {
        // Redraws with the current data before requesting fresh rows.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        request();
    }

    @Override
    public void receive(final StuffBaseStruct data) {
        // Drops replies that are not table structs or that arrive before onForeground has built a
        // data collect with ids.
        if (dataCollect == null
                || !(data instanceof StuffTableStruct)
                || dataCollect.getIds() == null) {
            return;
        }
        final AndroidColumnDragableTableModel parsed = parseReceiveData(data);
        if (parsed == null) {
            return;
        }
        // firstDataPending lets the first reply through even during a scroll, so the table is
        // never left empty waiting for idle.
        if (isScrolling && !firstDataPending) { // 滚动中，receive数据，先不予处理，等待滚动停
            cachedModel = parsed;
            return;
        }
        // The model swap, list state and follow-up work all happen on uiHandler, and the
        // first-data flag is cleared only there.
        if (uiHandler != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listAdapter == null) {
                        return;
                    }
                    model = parsed;
                    listAdapter.setData(model);

                    setListState();
                    doAfterReceiveData(data);
                    firstDataPending = false;
                }
            });
        }
    }


    @Override
    public void onForeground() {
        // Registering first lets the cached auth result pick the no-auth page or the content
        // before data arrives.
        registerAuthListener();
        initTheme();
        initLandScapeAttr();
        dataCollect = getBaseDataCollect();
        if (dataCollect == null) {
            return;
        }
        if (header != null) {
            // The model is built only once and kept across later foregrounds.
            if (model == null) {
                model = new AndroidColumnDragableTableModel(rowLimit, columnIds, columnTitles);
            }
            header.initColumnWidth(fixColumnWidth, columnWidth);
            header.setmDragableHeaderViewOnClickLister(this);
            header.setModel(model, this);
            header.setValues(model.tableHead, model.getFilterIndex());
            header.reSetSelectView();
        }
        // This local adapter shadows the field of the same name.
        SimpleListAdapter listAdapter = getSimpleListAdapter();
        listAdapter.notifyDataSetChanged();
        TabWidgetControl.getInstance().addTabClick(this);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        TabWidgetControl.getInstance().removeTabClick(this);
    }

    @Override
    public void request() {
        sendRequest();
    }

    @Override
    public void onTabClick(int oldIndex, int newIndex) {
        if (listView2 != null) {
            // Jumps to row 16 first when far down so the smooth scroll covers at most 16 rows,
            // e.g. from row 200.
            if (listView2.getFirstVisiblePosition() > 16) {
                listView2.setSelection(16);
            }
            listView2.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Drops the listener after the base removal; the next foreground creates a new one.
        authListener = null;
    }

    private void registerAuthListener() {
        if (authListener == null) {
            // Callbacks may arrive off the UI thread, so both visibility changes go through
            // GlobalHandler.runOnUiThread.
            authListener = new QualifiedInvestorAuthListener() {
                @Override
                public void onUnauthorized() {
                    GlobalHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoAuthPage();
                        }
                    });
                }

                @Override
                public void onAuthorized() {
                    GlobalHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showContent();
                        }
                    });
                }
            };
        }
        // Runs on every foreground, handing the same listener to the manager for the cached auth
        // result.
        QualifiedInvestorAuthManager.INSTANCE.notifyCachedAuthResult(authListener);
    }

    private void reportSortClick(String itemName, String type) {
        // Skips the report when the column name or order name is empty.
        if (TextUtils.isEmpty(itemName) || TextUtils.isEmpty(type)) {
            return;
        }
        new NewCBASBuilder()
                .addParam("itemName", itemName)
                .addParam("type", type)
                .addParam("tabName", getContext().getString(R.string.ygsm))
                .send("marketFinancing_hangQingList_headerSort", Action.CLICK, false);
    }

    private void showNoAuthPage() {
        // Relies on both views having been found in onFinishInflate.
        noAuthPageView.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
    }

    private void showContent() {
        noAuthPageView.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * 按下时禁止外层ViewPager2滑动，抬起或取消时恢复
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN turns off ViewPager2 input and ACTION_UP or ACTION_CANCEL turns it back on;
        // the base result is returned, so interception itself is unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                disableViewPager2ScrollIfPresent(this, false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                disableViewPager2ScrollIfPresent(this, true);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void disableViewPager2ScrollIfPresent(View view, boolean enable) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Walks every ancestor up to the root and sets the flag on each ViewPager2 found, not only
        // the nearest.
        while (parent != null) {
            if (parent instanceof ViewPager2) {
                ((ViewPager2) parent).setUserInputEnabled(enable);
            }
            parent = parent.getParent();
        }
    }
}
