/*
 * Shows a draggable-column table of rows tied to one stock code and opens a detail frame when a
 * row is tapped. Callers set ids and columns with setRequestParam, the code with setStockInfo and
 * sorting with setShouldSetDefaultSort, then call showGZCF, which marks the first load pending and
 * runs refreshTable, resetting the sort and calling request. request dispatches a TCPRequestModel
 * only while isOpen is true, and also asks the header to request. Data arrives in refreshListData,
 * which feeds the adapter and header, scrolls to the top on the first load, shows the view and
 * clears firstDataPending. The defaultSort flag is read by header setup, initProperty,
 * setStockInfo and refreshTable alike.
 */
package com.evtanix.ifind.market.list.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ComponentGZCFTableNew extends AbsColumnDragableTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ComponentGZCFTableNew";
    private EQBasicStockInfo stockInfo;

    private static final int DEFAULT_SORT_ORDER = 0;

    /**
     * Nine column ids passed into getBaseDataCollect; the header names come from resources in
     * initProperty, and setRequestParam can replace both.
     */
    private int[] columnIds = {55, 10, 34818, 34821, 19, 13, 4, 35036, 35037};

    private int[] sortFlags = {DEFAULT_SORT_ORDER, DEFAULT_SORT_ORDER, 1};

    /**
     * Two placeholders filled in order by initSortData with the sort id and the market id; the
     * same format is also handed to BaseDataCollect.
     */
    private static String SORT_REQUEST_FORMAT = "sortid=%s\nmarketId=%s";

    private int ctrlId = 34339;
    private int pageId = 1683;
    private int frameId = 5204;

    private String stockCode = "";
    /**
     * request sends nothing while this stays false, though the base request and the instance id
     * lookup still run first.
     */
    public boolean isOpen = false;
    /**
     * When true, the table sorts by column 34818 in order 0 on init, on setStockInfo and on each
     * refreshTable, and the header is sortable with column 1 selected.
     */
    private boolean defaultSort = true;
    private String[] columnHeads = null;
    private DragableListViewItemExt headerExt;
    public ComponentGZCFTableNew(Context context) {
        super(context);
    }

    public ComponentGZCFTableNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentGZCFTableNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private DragableListViewItem clickItem;

    /**
     * Resets the header to sort by column 34818 in the default order and drops the sort state,
     * then empties the adapter on uiHandler; uiHandler is created in initProperty, so that must
     * have run whenever an adapter exists.
     */
    public void clearListView(){
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83225,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        if (this.header != null){
            this.header.sortId = 34818;
            this.header.sortOrder = DEFAULT_SORT_ORDER;
            setSortItemDataState(null);
        }
        if (this.adapter != null){
            this.uiHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83231,new Class[0],Void.TYPE).isSupported) {
                        return;
                    }
                    ComponentGZCFTableNew.this.adapter.setData(null);
                }
            });
        }
    }

    @Override
    public String createRequestStr(int startrow, int datacount, String requestInfo,boolean isFull){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(startrow), new Integer(datacount), requestInfo, new Byte((byte)(isFull?1:0))},this, changeQuickRedirect,false,83230,new Class[]{Integer.TYPE, Integer.TYPE, String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        }
        StringBuilder sb = new StringBuilder();
        // While the first load is pending the request always starts at row 0, whatever offset the
        // caller passed. For example datacount 20 and startrow 40 with stock code X give
        // rowcount=20, startrow=0, stockcode=X, each on its own line, followed by requestInfo if
        // it is non-empty.
        if (this.firstDataPending) {
            startrow = 0;
        }
        sb.append("rowcount=" + datacount);
        sb.append("\n");
        sb.append("startrow=" + startrow);
        sb.append("\n");
        sb.append("stockcode=" + this.stockCode);
        sb.append("\n");
        if (!TextUtils.isEmpty(requestInfo)) {
            sb.append(requestInfo);
        }
        Log.i(TAG, "request string = " + sb.toString());
        return sb.toString();
    }

    @Override
    public void doAfterReceiveData(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff},this,changeQuickRedirect,false,83224,new Class[]{StuffBaseStruct.class},Void.TYPE).isSupported) {
            return;
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any sort state with a new one in order 0 for sortid with market id -1; unlike
     * initSortData it never updates an existing state. sortid 34818 yields sortorder=0,
     * marketId=-1 and sortid=34818 on three lines.
     */
    public void firstSortData(int sortid) {
        if (PatchProxy.proxy(new Object[]{new Integer(sortid)},this,changeQuickRedirect,false,83218,new Class[]{Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        SortItemDataState state = getSortItemDataState();
        String reqFormat = String.format("sortorder=" + DEFAULT_SORT_ORDER + "\n" + "marketId=" + -1 + "\n"
                + "sortid=" + sortid,new Object[0]);
        setSortItemDataState(new SortItemDataState(DEFAULT_SORT_ORDER, sortid, null,reqFormat));
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83214,new Class[0],AbsColumnDragableTable.BaseDataCollect.class);
        if (result.isSupported) {
            return (AbsColumnDragableTable.BaseDataCollect)result.result;
        }
        return new AbsColumnDragableTable.BaseDataCollect(this.ctrlId, this.pageId, this.frameId, -1,
                this.columnIds, this.columnHeads, SORT_REQUEST_FORMAT);
    }

    public DragableListViewItem getClickItem() {
        return this.clickItem;
    }

    @Override
    public DragableListViewItemExt getHeaderView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83216,new Class[0],DragableListViewItemExt.class);
        if (result.isSupported) {
            return (DragableListViewItemExt)result.result;
        }
        // The cast assumes the header in the layout is a DPCFDragableListViewItemExt.
        DPCFDragableListViewItemExt headerExt = (DPCFDragableListViewItemExt)findViewById(R.id.dragable_listview_header_new);
        headerExt.setbStockComponent(true);
        if (defaultSort)
        {
            headerExt.setSortable(true);
        }
        // The fixed column keeps its width and the rest of the screen is split into three equal
        // columns, so a 1080-pixel screen with a 300-pixel fixed column gives 260 each. With a
        // non-positive width the column widths are left uninitialised.
        int iScreenWidth = ScreenUtils.getScreenWidthLegacy(getContext());
        if (iScreenWidth > 0) {
            int width1 = getFixColumnWidth();
            int width2 = (iScreenWidth - width1) / 3;
            headerExt.initColumnWidth(width1, width2);
        }
        if (defaultSort) {
            headerExt.currentSelectColumn = 1;
        }
        return headerExt;
    }

    @Override
    public void initProperty(){
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83215,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Column names are loaded before sorting is set up; the uiHandler created at the end is
        // the one clearListView posts to.
        this.columnHeads = getResources().getStringArray(R.array.select_name_new_up_tablenames2);
        setNeedCustomItemView(false);
        setFixCountLineType(2);
        if (defaultSort) {
            initSortData(34818, DEFAULT_SORT_ORDER);
        }
        setHeaderSortAble(defaultSort);
        this.uiHandler = new Handler();
    }

    public void initSortData(int sortid, int sortType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sortid), new Integer(sortType)},this,changeQuickRedirect,false,83217,new Class[]{Integer.TYPE, Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        SortItemDataState state = getSortItemDataState();
        // Arguments follow SORT_REQUEST_FORMAT in order: sortid fills sortid= and -1 fills
        // marketId=, as in firstSortData.
        String reqFormat = String.format(SORT_REQUEST_FORMAT,new Object[]{Integer.valueOf(sortid), Integer.valueOf(-1)});
        // A new state is made only when none exists; otherwise the current one is updated in place
        // with an empty string for its third field.
        if (state == null) {
            setSortItemDataState(new SortItemDataState(sortType, sortid, null,reqFormat));
        } else {
            state.update(sortType, sortid, "", reqFormat);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig},this,changeQuickRedirect,false,83221,new Class[]{Configuration.class},Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Scrolls back by the current horizontal offset so the moved columns return to their start
        // after a configuration change.
        if (getListView() != null) {
            int speed = getListView().getMoveItemScrollX();
            getListView().itemScrollBy(-speed, 0);
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83213,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinishInflate();
        this.loadingText = getResources().getString(R.string.ifind_string_default_str);
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)},this,changeQuickRedirect,false,83229,new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Taps are ignored on rows whose item carries no stock info and on rows that
        // chargeDataSecurity rejects with argument 4.
        if ((view instanceof DragableListViewItem) && ((DragableListViewItem)view).getStockInfo() == null) {
            return;
        }
        if (!chargeDataSecurity(position, this.model, 4)) {
            return;
        }
        String jointStr = getClickStr(position);
        // Sends the joined prefix, stock code, a dot and the clicked-row string to frame 5233,
        // then opens frame 5233 with the tapped row's stock info and the list index that
        // saveStockListStruct returns.
        CBASUtil.sendCbasToFrame(CBASUtil.joinStrings(new String[]{getCbasPre(), this.stockCode, ".", jointStr}), 5233);
        EQAction action = new EQGotoFrameAction(1, 5233);
        EQGotoParam param = new EQGotoParam(1, getStockInfoByPosition(position, this.model));
        param.index = saveStockListStruct(position, this.model, param);
        param.resetToDefault();
        action.setParam(param);
        ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()),action);
    }

    @Override
    public void refreshListData(AndroidColumnDragableTableModel model, StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{model, stuff},this,changeQuickRedirect,false,83223,new Class[]{AndroidColumnDragableTableModel.class, StuffBaseStruct.class},Void.TYPE).isSupported) {
            return;
        }
        // Data that arrives before an adapter exists is dropped and leaves firstDataPending set.
        if (this.adapter != null) {
            this.model = model;
            this.adapter.setData(model);
            DragableListViewItemExt headerExt = this.headerExt;
            if (headerExt != null) {
                headerExt.setModel(this.model, this);
            }
            // Only the first data after showGZCF scrolls to the top row and resets horizontal
            // scroll; firstDataPending is cleared last so later pages keep the user's position.
            if (this.firstDataPending) {
                this.listView.setSelection(0);
                int speed = this.listView.getMoveItemScrollX();
                this.listView.itemScrollBy(-speed, 0);
            }
            setListState();
            doAfterReceiveData(stuff);
            this.firstDataPending = false;
        }
    }

    @Override
    public void refreshTable() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83228,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // With defaultSort set, any sort chosen by the user is replaced by column 34818 before
        // each refresh request.
        if (defaultSort) {
            firstSortData(34818);
        }
        setHeaderSortAble(defaultSort);
        request();
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83226,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.request();
        // A full queue is only logged; the request then carries instance id -1.
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        if (!this.isOpen) {
            return;
        }
        TCPRequestModel tcpModel = new TCPRequestModel();
        tcpModel.setFrameId(this.frameId);
        tcpModel.setPageId(this.pageId);
        tcpModel.setInstanceId(instanceId);
        tcpModel.setReqStr(getRequestText(false));
        tcpModel.setAddRequestToBuffer(true);
        tcpModel.setShouldFlush(true);
        tcpModel.setRequestInBackground(false);
        tcpModel.setAutoRequest(false);
        HxModuleManager.getInstance().dispatch(
                "ifind",
                new ModuleEvent(4113, tcpModel));
        // The header gets this table's frame id before its own request, and only when it is a
        // DPCFDragableListViewItemExt.
        if ((this.header instanceof DPCFDragableListViewItemExt)) {
            ((DPCFDragableListViewItemExt)this.header).setmFrameId(this.frameId);
            ((DPCFDragableListViewItemExt)this.header).request();
        }
    }

    @Override
    public void savePageState(){}

    public void setHeader(DragableListViewItem header) {
        if (PatchProxy.proxy(new Object[]{header},this,changeQuickRedirect,false,83220,new Class[]{DragableListViewItem.class},Void.TYPE).isSupported) {
            return;
        }
        // Only an extended header is kept for refreshListData to hand the model to, but any
        // header, null included, is passed to the list view.
        if ((header != null) && ((header instanceof DragableListViewItemExt))) {
            this.headerExt = ((DragableListViewItemExt)header);
        }
        this.listView.setListHeader(header);
    }

    /**
     * No patch check; the ids and columns are read on the next getBaseDataCollect and request.
     */
    public void setRequestParam(int frameid, int pageid, int[] columns, String[] names) {
        this.frameId = frameid;
        this.pageId = pageid;
        this.columnIds = columns;
        this.columnHeads = names;
    }

    public void setShouldSetDefaultSort(boolean defaultSort) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte)(defaultSort?1:0))},this,changeQuickRedirect,false,83227,new Class[]{Boolean.TYPE},Void.TYPE).isSupported) {
            return;
        }
        this.defaultSort = defaultSort;
        // Turning sorting off updates the header at once and clears its selected column; turning
        // it on only sets the flag, which getHeaderView, initProperty, setStockInfo and
        // refreshTable read later.
        if (!defaultSort)
        {
            DPCFDragableListViewItemExt headerExt = (DPCFDragableListViewItemExt)findViewById(R.id.dragable_listview_header_new);
            headerExt.setSortable(false);
            headerExt.currentSelectColumn = -1;
        }
    }

    public void setStockInfo(EQBasicStockInfo info, RequestInformationStruction requestInfo) {
        if (PatchProxy.proxy(new Object[]{info, requestInfo},this,changeQuickRedirect,false,83219,new Class[]{EQBasicStockInfo.class, RequestInformationStruction.class},Void.TYPE).isSupported) {
            return;
        }
        // Only a DPCFDragableListViewItemExt header gets the page, frame and control ids written
        // into requestInfo, which must then be non-null, and is refreshed with it.
        if ((this.header instanceof DPCFDragableListViewItemExt))
        {
            requestInfo.setRequestPageId(this.pageId);
            requestInfo.setFrameId(this.frameId);
            requestInfo.setCtrlId(this.ctrlId);
            EQGotoParam param = new EQGotoParam(162, requestInfo);
            this.header.setbStockComponent(true);
            if (defaultSort) {
                initSortData(34818, DEFAULT_SORT_ORDER);
            }
            ((DPCFDragableListViewItemExt)this.header).refreshPage(param);
        }
        // info must be non-null whatever the header type, since its code is read straight away for
        // later request strings.
        this.stockInfo = info;
        this.stockCode = this.stockInfo.mStockCode;
    }

    public void setmCtrlId(int mCtrlId) {
        this.ctrlId = mCtrlId;
    }

    public void showGZCF() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,83222,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // firstDataPending makes createRequestStr start at row 0 and refreshListData scroll to the
        // top; header must be non-null here.
        this.dataCollect.setPageId(this.pageId);
        this.firstDataPending = true;
        this.header.setVisibility(View.VISIBLE);
        refreshTable();
    }

    /**
     * This table declines the page chrome: no title bar or footer, no menu handling, no bottom bar
     * and no inner back handling.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {}

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }
}
