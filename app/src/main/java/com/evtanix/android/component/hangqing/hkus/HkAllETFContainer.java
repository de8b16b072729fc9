/*
 * Shows a paged, sortable table filled through the AbsColumnDragableTable base. getBaseDataCollect
 * supplies three fixed ids, the data ids from getRequestIds and the column titles, and
 * createRequestStr turns a row window and sort fragment into a text request for market id 74. On
 * foreground a default sort is installed if none exists, the base foreground work runs, then
 * request() fetches data; on background the table leaves QueueManagement. Tapping a loaded row
 * opens a page for that row's stock.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.QueueManagement;

/**
 * 港股-全部ETF
 */
public class HkAllETFContainer extends AbsColumnDragableTable {
    protected EQBasicStockInfo stockInfo = null;
    /**
     * Column titles handed to the base table together with getRequestIds() in getBaseDataCollect.
     */
    protected String[] columnNames = {"名称", "最新价", "涨跌幅", "成交额", "成交量", "代码"};
    private static final String rowCountParam = "\nrowcount=";
    private static final String startRowParam = "startrow=";
    private static final String lineBreak = "\n";
    private static final String marketIdParam = "marketid=";

    public HkAllETFContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkAllETFContainer(Context context) {
        super(context);
    }

    /**
     * Builds the sort fragment as key=value lines, each ending in a newline: sortId 34818 with
     * sortOrder 0 gives sortorder=0, newline, sortid=34818, newline.
     */
    private String buildSortParam(int sortId, int sortOrder) {
        final String sortOrderParam = "sortorder=";
        final String sortFieldParam = "sortid=";
        StringBuilder sb = new StringBuilder();
        sb.append(sortOrderParam + sortOrder);
        sb.append(lineBreak);
        sb.append(sortFieldParam + sortId);
        sb.append(lineBreak);
        return sb.toString();
    }

    /**
     * A new array is built on each call; its last two ids, 36103 and 34393, are also added to
     * requiredDataIds in init.
     */
    private int[] getRequestIds() {
        int[] mRequestIds = {55, 10, 34818, 19, 13, 4, 36103, 34393};
        return mRequestIds;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    private void configureHeader() {
        if (this.header != null) {
            this.header.setFixColumnVisisble(true);
            this.header.setShowHeaderRightArrow(true);
            this.header.setSortImage(R.drawable.sorttop, R.drawable.sortbottom);
        }
    }

    /**
     * Installs the default sort (id 34818, order 0) only when no sort state exists yet, so a sort
     * already in place is kept when the page returns to the foreground.
     */
    private void initSortState() {
        if (getSortStateData() == null) {
            int sortId = 34818;
            int sortOrder = 0;
            setSortItemDataState(new SortItemDataState(0, sortId, null, buildSortParam(sortId, sortOrder)));
        }
    }

    private void configureListView() {
        if (this.listView != null) {
            this.listView.setContinueWhenScrollToEdge(false);
            this.listView.setDividerHeight(0);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        configureHeader();
        configureListView();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onForeground() {
        // The default sort is set before the base foreground handling and request() run, so both
        // find a sort state even on first display.
        initSortState();
        super.onForeground();
        request();
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        return new AbsColumnDragableTable.BaseDataCollect(5032, 21208, 5305, getRequestIds(),
                columnNames);
    }

    /**
     * Joins rowcount, startrow, the sort fragment and marketid=74 with newlines, starting with a
     * newline: startRow 40 and rowcount 20 give a newline, rowcount=20, startrow=40, the sort
     * fragment, a newline, then marketid=74.
     */
    @Override
    public String createRequestStr(int startRow, int rowcount, String sortParam, boolean isBuySellLinkFund) {
        return rowCountParam + rowcount + lineBreak
                + startRowParam + startRow + lineBreak
                + sortParam + lineBreak
                + marketIdParam + 74;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Both ids also appear in getRequestIds and are added only after the base init has run.
        requiredDataIds.add(36103);
        requiredDataIds.add(34393);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Unregisters this table from QueueManagement once the base background handling is done.
        QueueManagement.removeClient(this);
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int position, long id) {
        if (model == null) {
            return;
        }
        // Only rows inside the loaded window [scrollPos, scrollPos + rowCount) respond. Clicks
        // outside it are ignored.
        if (position >= model.scrollPos && position < model.scrollPos + model.rowCount) {
            //数据安全性处理
            if (!chargeDataSecurity(position, model, 4)) {
                return;
            }
            // The target frame id is fetched from the ifind module with event 73 and value 5233,
            // then unboxed from the returned result.
            int frameId = (Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(73, Integer.valueOf(5233)));
            EQAction action = new EQGotoFrameAction(1, frameId);
            // The row's stock info and saved stock list, both keyed "fund_a", go into the
            // parameter; the list index lands in param.index before resetToDefault and the page
            // start.
            EQGotoParam param = new EQGotoParam(1, getStockInfoByPosition(position, model, "fund_a"));
            param.index = saveStockListStruct(position, model, param, "fund_a");
            param.resetToDefault();
            action.setParam(param);
            AppProvider.instance.startPage(getContext(), action);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void initProperty() {
        // Uses fix count line type 2 and a Handler bound to the looper of the thread that calls
        // initProperty.
        setFixCountLineType(2);
        uiHandler = new Handler();
    }

}
