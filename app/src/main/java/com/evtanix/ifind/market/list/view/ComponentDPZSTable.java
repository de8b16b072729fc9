/*
 * Shows loaded quote rows (name, code, value and a percent change) in a draggable-column list, and
 * lets a row's icon narrow the list to that row and open a companion table for its code. The flow
 * is request(), then receive(), then setModelToAdapter(), then getView(). request() sends a
 * row-window query built by getRequestText() through HxModuleManager. receive() parses the reply
 * into tableModel and posts it to the adapter on the handler. The expanded flag, expandedCode,
 * savedPosition and pendingRestore are shared between the icon listener, the posted runnable,
 * handleDataChanged and onItemClick, and together they keep the one-row view and the scroll
 * position in step across data refreshes.
 */
package com.evtanix.ifind.market.list.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQSelfServerStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Most methods first hand their arguments to PatchProxy, and when it reports the call as supported
 * they return its result and skip their own body. tableModel always holds the full parsed reply,
 * while the adapter may hold a one-row copy of it when a row is expanded.
 */
public class ComponentDPZSTable extends ColumnDragableListView implements Component,
        NetWorkClinet, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Lower bound on the rowcount sent in each request, so even a 15-row window asks for 40 rows.
     */
    protected static final int MIN_ROW_COUNT = 40;
    protected static final int SCROLL_DOWN = 0; // 下滚
    protected static final int SCROLL_UP = 1; // 上滚
    protected static final int SCROLL_BOTH = 2; // 上下滚
    protected static final int SMALL_STEP = 5; // 小步长
    protected static final int LARGE_STEP = 10; // 大步长
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Column ids passed to parseReceiveData. Elsewhere in the class, 55 is read as the name, 10 as
     * the value, 34818 and 34821 as the two change columns, 4 as the code used for expansion and
     * 36018 as the code text shown in each row.
     */
    private final static int[] COLUMN_IDS = new int[]{
    55, 10, 34818, 34821, 4, 36018};

    /**
     * Static and shared by every instance, and refilled by each attribute constructor; initAttrs
     * picks one entry by requestIndex.
     */
    private static RequestParam[] REQUEST_PARAMS = new RequestParam[4]; // 各种表上边的列表的请求
    String logTag = "ComponentDPZSTable";
    /**
     * Full table from the latest receive(); the icon listener, filtering and item clicks all read
     * from this rather than from the adapter's possibly filtered copy.
     */
    protected AndroidStockIndexTableModel tableModel;
    protected AndroidStockIndexAdapter stockIndexAdapter;
    private Scroller scroller;
    private RequestParam requestParam;
    private boolean autoRequest;
    private TitleChangeListener titleListener;
    protected int scrollMode; // 滚动方向：0--向下滚动 1--向上滚动 2--上下滚动

    /**
     * True while the adapter shows only the row whose code is expandedCode; the posted runnable
     * reads it when it runs, not when it is posted.
     */
    private boolean expanded = false;
    /**
     * Column-4 code of the expanded row, matched again against every new reply so the single-row
     * view follows fresh data.
     */
    private String expandedCode = "";
    /**
     * First visible position saved before expanding or clicking; handleDataChanged scrolls back to
     * it once pendingRestore is set.
     */
    private int savedPosition = 0;
    /**
     * Row index (in tableModel) taken from the tapped icon's tag; onItemClick replaces it with the
     * current index of expandedCode while expanded.
     */
    private int clickedPosition = 0;
    /**
     * One-shot flag consumed by the next handleDataChanged, which then calls
     * setSelection(savedPosition) and clears it.
     */
    private boolean pendingRestore = false;

    /**
     * Shared by every row icon; each icon's tag carries its model row, so one listener serves all
     * rows.
     */
    private View.OnClickListener iconClickListener;
    /**
     * Created on the constructing thread; setModelToAdapter posts to it so adapter swaps run on
     * that thread's looper.
     */
    private Handler handler = new Handler();

    // Fills the shared request table, selected later by the requestIndex attribute
    private void assignRequestParam() {
        int i = 0;
        // Each entry holds the list frame and page, the extra request text, then the frame and
        // page handed to cfTable on expansion; requestIndex 0 to 3 selects one.
        REQUEST_PARAMS[i++] = new RequestParam(5204, 1676, "classifyid=0\n", 5204, 1683, "");
        REQUEST_PARAMS[i++] = new RequestParam(5204, 1685, "", 5204, 1244, "");
        REQUEST_PARAMS[i++] = new RequestParam(5204, 1681, "classifyid=1\n", 5204, 1683, "");
        REQUEST_PARAMS[i++] = new RequestParam(5204, 1690, "classifyid=1\n", 5204, 1683, "");
    }

    /**
     * Builds a one-row model sharing the source's column ids, head and colCount, so the adapter
     * can show just the expanded row. It returns null when the code is not found, for example
     * after a refresh drops that row, and the adapter then reports zero rows.
     */
    private AndroidStockIndexTableModel filterModelByCode(
            AndroidStockIndexTableModel sourceModel, String targetCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceModel, targetCode}, this, changeQuickRedirect, false, 83170, new Class[]{AndroidStockIndexTableModel.class, String.class}, AndroidStockIndexTableModel.class);
        if (proxyResult.isSupported) {
            return (AndroidStockIndexTableModel) proxyResult.result;
        }
        int matchIndex = sourceModel.indexOfCode(targetCode);
        if (matchIndex == -1) {
            return null;
        }
        AndroidStockIndexTableModel singleModel = new AndroidStockIndexTableModel();
        singleModel.columnIds = sourceModel.columnIds;
        singleModel.rowCount = 1;
        singleModel.colCount = sourceModel.colCount;
        // Only the matched row's values and colors are copied, so row 0 of the new model is the
        // matched row and rowCount 1 bounds getView.
        singleModel.cellValues = new String[][]{sourceModel.cellValues[matchIndex]};
        singleModel.cellColors = new int[][]{sourceModel.cellColors[matchIndex]};
        singleModel.tableHead = sourceModel.tableHead;
        return singleModel;
    }

    /**
     * Builds the request body from the visible window and scrollMode, widening it by SMALL_STEP or
     * LARGE_STEP rows and never asking for fewer than MIN_ROW_COUNT rows. Example: in SCROLL_BOTH
     * mode with 100 rows and rows 25 to 40 visible, the window is 15 to 45, which is 31 rows and
     * is raised to 40. The result is "rowcount=40\nstartrow=15\n" followed by otherStr.
     */
    private String getRequestText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83171, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder reqBuilder = new StringBuilder();
        int firstVisible = getFirstVisiblePosition();
        int lastVisible = getLastVisiblePosition();
        BaseTableModel currentModel = null;
        if (stockIndexAdapter != null) {
            currentModel = stockIndexAdapter.getModel();
        }

        int startRow;
        int endRow;
        // Without a loaded, non-empty model the visible positions mean nothing, so the default
        // window of rows 0 to 14 is used, which becomes 40 rows after the floor.
        if (currentModel != null && currentModel.rowCount > 0 && stockIndexAdapter != null) {
            if (scrollMode == SCROLL_DOWN) {
                startRow = 0;
                // Down mode always restarts at row 0 and reaches LARGE_STEP rows past the last
                // visible one, capped at the last adapter position. With 100 rows and last visible
                // 20, it asks for rows 0 to 30, which is 31 rows and is raised to 40.
                endRow = Math.min(lastVisible + LARGE_STEP, stockIndexAdapter.getCount() - 1);
            } else if (scrollMode == SCROLL_BOTH) {
                startRow = Math.max(firstVisible - LARGE_STEP, 0);
                endRow = Math.min(lastVisible + SMALL_STEP, stockIndexAdapter.getCount() - 1);
            } else if (scrollMode == SCROLL_UP) {
                startRow = Math.max(firstVisible - SMALL_STEP, 0);
                endRow = Math.min(lastVisible + LARGE_STEP, stockIndexAdapter.getCount() - 1);
            } else {
                startRow = 0;
                endRow = 14;
            }
        } else {
            startRow = 0;
            endRow = 14;
        }
        int fetchRowCount = endRow - startRow + 1;
        // Keeps replies large enough to fill the list even when few rows are visible or the window
        // is clamped at either end.
        fetchRowCount = Math.max(fetchRowCount, MIN_ROW_COUNT);
        Log.i("testuser", startRow + "|" + fetchRowCount);
        return reqBuilder.append("rowcount=").append(fetchRowCount).append("\n").append("startrow=")
                .append(startRow).append("\n").append(requestParam.otherStr).toString();
    }

    /**
     * Runs from onFinishInflate. The adapter must exist before setModelToAdapter or getView run,
     * and the icon listener must exist before the first row binds.
     */
    private void init() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83160, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        stockIndexAdapter = new AndroidStockIndexAdapter();
        setAdapter(stockIndexAdapter);
        scroller = new Scroller(getContext());
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        setupIconClickListener();
    }

    private void setupIconClickListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83162, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        iconClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View clickedView) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 83175, new Class[]{View.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // The tag is the model row set in getView. When collapsed this is a tableModel
                // row, and when expanded it is row 0 of the filtered copy.
                int row = (Integer) clickedView.getTag();
                clickedPosition = row;
                // Collapsing clears expanded before posting the full model, so the runnable does
                // not filter, and pendingRestore scrolls back to the position saved at expansion.
                if (expanded) {
                    expanded = false;
                    pendingRestore = true;
                    setModelToAdapter(tableModel);
                } else {
                    int requestFrameId = requestParam.frameId;
                    int requestPageId = requestParam.pageId;
                    // The event carries "frameId.pageId.1". With entry 0 this is "5204.1676.1".
                    ModuleEvent event = new ModuleEvent(4098, requestFrameId + "."
                            + requestPageId + ".1");
                    HxModuleManager.getInstance().dispatch("ifind", event);
                    String code = tableModel.getText(row, 4);
                    // Rows with no code, or with the "--" placeholder, cannot be filtered or
                    // passed to cfTable, so the tap does nothing beyond the event already
                    // dispatched.
                    if (code != null && !"--".equals(code)) {
                        savedPosition = getFirstVisiblePosition();
                        pendingRestore = true;
                        // expanded and expandedCode must be set before setModelToAdapter, because
                        // the posted runnable reads them to decide whether to filter.
                        expanded = true;
                        expandedCode = code;
                        setModelToAdapter(tableModel);
                        // cfTable must have been given through setCfTable before any icon tap that
                        // has a valid code.
                        cfTable.setRequestAndCode(requestParam.cfFrameId, requestParam.cfPageId, code);
                        cfTable.show();
                    }
                }
            }
        };
    }

    /**
     * Swaps the adapter's model on the handler, after the caller's current work has finished.
     * While expanded it shows only the expandedCode row of pendingModel, so a new reply keeps the
     * single-row view but with fresh values.
     */
    private void setModelToAdapter(final AndroidStockIndexTableModel pendingModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pendingModel}, this, changeQuickRedirect, false, 83168, new Class[]{AndroidStockIndexTableModel.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83176, new Class[0], Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // The adapter is created in init(), so a model posted before inflation finishes is
                // dropped.
                if (stockIndexAdapter == null) {
                    return;
                }
                AndroidStockIndexTableModel modelToSet;
                if (expanded) {
                    modelToSet = filterModelByCode(pendingModel, expandedCode);
                    stockIndexAdapter.setModel(modelToSet);
                } else {
                    modelToSet = pendingModel;
                    stockIndexAdapter.setModel(pendingModel);
                }

                // Triggers the list's data-change pass, and handleDataChanged then applies any
                // pending scroll restore.
                stockIndexAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * After returning to the foreground, the next data change scrolls back to savedPosition.
     */
    @Override
    public void onForeground() {
        pendingRestore = true;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83159, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onFinishInflate();
        init();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * While the scroller animates, each frame scrolls to its current Y and invalidates again so
     * that the next frame is computed.
     */
    @Override
    public void computeScroll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83167, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Flips every row between change columns 34818 and 34821 and rebinds them. Only whichTitle 0
     * notifies the listener, with the new state and column 34818.
     */
    public void titleChanged(int whichTitle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{whichTitle}, this, changeQuickRedirect, false, 83164, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        stockIndexAdapter.useAltColumn = !stockIndexAdapter.useAltColumn;
        stockIndexAdapter.notifyDataSetChanged();
        if (whichTitle == 0 && titleListener != null) {
            titleListener.titleChange(stockIndexAdapter.useAltColumn, 34818, 0);
        }
    }

    /**
     * Entry point used by the frame; it does nothing unless the autoRequest attribute is true (its
     * default), and then it sends a buffered request.
     */
    @Override
    public void request() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83172, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (autoRequest) {
            request(false);
        }
    }

    /**
     * Sends one request for the configured frame and page with the current window text. doNow true
     * sends it unbuffered, flushed and in the background, and marks it as not auto-repeating;
     * false adds it to the buffer without flushing.
     */
    private void request(boolean doNow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(doNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 83173, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // If the queue is full the exception is only printed and the request still goes out with
        // instance id -1.
        int serial = -1;
        try {
            serial = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        TCPRequestModel requestModel = new TCPRequestModel();
        requestModel.setFrameId(requestParam.frameId);
        requestModel.setPageId(requestParam.pageId);
        requestModel.setInstanceId(serial);
        requestModel.setReqStr(getRequestText());
        if (doNow) {
            requestModel.setAddRequestToBuffer(false);
            requestModel.setShouldFlush(true);

            requestModel.setRequestInBackground(true);
            requestModel.setAutoRequest(false);
        } else {
            requestModel.setAddRequestToBuffer(true);
            requestModel.setShouldFlush(false);
        }
        HxModuleManager.getInstance().dispatch("ifind",
                new ModuleEvent(4113, requestModel));
    }

    /**
     * Only table replies are handled; any other StuffBaseStruct is ignored.
     */
    @Override
    public void receive(StuffBaseStruct data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 83166, new Class[]{StuffBaseStruct.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (data instanceof StuffTableStruct && COLUMN_IDS != null) {
            StuffTableStruct tableStruct = (StuffTableStruct) data;
            AndroidStockIndexTableModel parsedModel = new AndroidStockIndexTableModel();
            parsedModel.parseReceiveData(tableStruct, COLUMN_IDS, 0, null, null);
            // The full parsed model is stored before posting, so icon taps and item clicks see the
            // complete table even while the adapter shows a filtered copy.
            tableModel = parsedModel;
            setModelToAdapter(parsedModel);
        }
    }

    @Override
    public int OnNotifyProcess(String notifyStr) {
        return 0;
    }

    @Override
    public void onRemove() {
    }

    /**
     * Returns the adapter's model, which is the one-row copy while expanded, or null before init.
     */
    public AndroidStockIndexTableModel getModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83165, new Class[0], AndroidStockIndexTableModel.class);
        if (proxyResult.isSupported) {
            return (AndroidStockIndexTableModel) proxyResult.result;
        }
        if (stockIndexAdapter != null) {
            return stockIndexAdapter.getModel();
        }
        return null;
    }

    /**
     * Runs during the list's data-change pass, after the adapter has been notified, so
     * setSelection lands on the new rows. The restore happens once per pendingRestore.
     */
    @Override
    public void handleDataChanged() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83169, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.handleDataChanged();
        if (pendingRestore) {
            setSelection(savedPosition);
            pendingRestore = false;
        }
    }

    /**
     * Opens the detail frame for the tapped row. It passes the names, codes, hexin codes and
     * market ids of every loaded row, together with the chosen index, so the target frame receives
     * the whole list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 83161, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Reads from the full tableModel even when the adapter holds the filtered copy, so the
        // list passed on always has every loaded row.
        BaseTableModel baseModel = tableModel;
        savedPosition = getFirstVisiblePosition();
        if (baseModel == null) {
            return;
        }
        int scrollPos = baseModel.scrollPos;
        // Positions outside the loaded window are ignored. With scrollPos 20 and rowCount 40, only
        // positions 20 to 59 respond, and position 25 maps to model row 5.
        if (position < scrollPos || position >= scrollPos + baseModel.rowCount) {
            return;
        }
        String stockName = baseModel.getText(position - scrollPos, 55);
        String stockCode = baseModel.getText(position - scrollPos, 4);
        String hexinCode = baseModel.getText(position - scrollPos, 36018);
        // In expanded mode the only visible row is position 0. The real row is therefore looked up
        // again by expandedCode in the current full model, and clickedPosition is kept if the code
        // has vanished.
        if (expanded) {
            int codeRow = tableModel.indexOfCode(expandedCode);
            if (codeRow != -1) {
                clickedPosition = codeRow;
            }
            stockName = baseModel.getText(clickedPosition, 55);
            stockCode = baseModel.getText(clickedPosition, 4);
            hexinCode = baseModel.getText(clickedPosition, 36018);
        }
        TitleLabelListStruct listStruct = new TitleLabelListStruct();
        List nameList = new List();
        List codeList = new List();
        List hexinCodeList = new List();
        List marketIdList = new List();
        for (int i = 0; i < baseModel.rowCount; i++) {
            nameList.add(baseModel.getText(i, 55));
            codeList.add(baseModel.getText(i, 4));
            hexinCodeList.add(baseModel.getText(i, 36018));
        }
        if (baseModel.marketIds != null) {
            for (String marketId : baseModel.marketIds) {
                marketIdList.add(marketId);
            }
        }
        // Market ids come from the model's own array, indexed the same way as the chosen row.
        String marketId = null;
        if (baseModel.marketIds != null) {
            marketId = (String) marketIdList.getElement(expanded ? clickedPosition : position - baseModel.scrollPos);
        }
        if (expanded) {
            listStruct.setStockListIndex(clickedPosition);
        } else {
            listStruct.setStockListIndex(position - baseModel.scrollPos);
        }
        listStruct.setStockNames(nameList);
        listStruct.setStockCodes(codeList);
        listStruct.setStockMarketIds(marketIdList);
        listStruct.setStockHexinCodes(hexinCodeList);
        // The struct is registered first, and its returned index is stored in the goto param so
        // the target can find the same list.
        int listIndex = StockListManager.getInstance().addStruct(listStruct);
        EQAction gotoAction = new EQGotoFrameAction(1, 5233);
        EQBasicStockInfo stockInfo;
        // requestIndex 2 uses the self-server stock info type without a hexin code argument.
        // mHexinCode is still set just below for both types.
        if (requestIndex == 2) {
            stockInfo = new EQSelfServerStockInfo(stockName, stockCode, marketId);
        } else {
            stockInfo = new EQBasicStockInfo(stockName, stockCode, hexinCode, marketId);
        }
        stockInfo.mHexinCode = hexinCode;
        int muid = 1;
        EQGotoParam param = new EQGotoParam(muid, stockInfo);
        param.index = listIndex;
        param.putExtraKeyValue("stock_list", listStruct);
        param.applyExtras();
        gotoAction.setParam(param);
        HxModuleManager.getInstance().dispatch("ifind",
                new ModuleEvent(4097, gotoAction));
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 83174, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        float eventY = event.getY();
        return super.onTrackballEvent(event);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    /**
     * Every row's background uses this component as its click listener, so tapping any row's
     * change cell toggles the change column for the whole list.
     */
    @Override
    public void onClick(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 83163, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (view != null) {
            titleChanged(0);
        }
    }

    public void setTitleChangeListener(TitleChangeListener listener) {
        titleListener = listener;
    }

    private ComponentGZCFTable cfTable;

    public void setCfTable(ComponentGZCFTable table) {
        this.cfTable = table;
    }

    /**
     * Binds rows from the current model, offsetting list positions by the model's scrollPos.
     * Positions that are not yet loaded show placeholders until a reply covers them.
     */
    public class AndroidStockIndexAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        int count;
        int defaultColor = -1;
        String emptyText = "--";
        int totalCount = -1;
        int itemLayoutId = R.layout.view_dpzs_zs_table_open_item;
        /**
         * false shows change column 34818 and true shows 34821; titleChanged flips it.
         */
        public boolean useAltColumn; // 当前叠加态
        private AndroidStockIndexTableModel model;

        /**
         * Shown as the name for positions outside the loaded rows.
         */
        String loadingText = getResources().getString(R.string.list_loading);

        /**
         * Picks the row background from the sign of the change text. A trailing % is stripped
         * first, and values within ±1e-7 count as flat. "+1.25%" parses to 1.25, which gives the
         * raise background. "--" or other unparsable text throws, the error is swallowed, and the
         * normal background stays.
         */
        private int getChangeBackground(String changeText) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{changeText}, this, changeQuickRedirect, false, 83178, new Class[]{String.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            int bgResId = R.drawable.data_normal_bac;
            if (changeText == null) {
                return bgResId;
            }
            try {
                if (changeText.endsWith("%")) {
                    changeText = changeText.split("%")[0];
                }
                float changeVal = Float.parseFloat(changeText);
                if (changeVal > 1.0E-7f) {
                    bgResId = R.drawable.data_raise_unsign_bac;
                } else if (changeVal < -1.0E-7f) {
                    bgResId = R.drawable.data_fall_unsign_bac;
                }
            } catch (Throwable throwable) {

            }
            return bgResId;
        }

        public AndroidStockIndexTableModel getModel() {
            return model;
        }

        public void setModel(AndroidStockIndexTableModel newModel) {
            this.model = newModel;
        }

        /**
         * Prefers totalSize so the list can scroll over rows not yet fetched, and falls back to
         * rowCount when totalSize is not positive. A null model gives 0.
         */
        @Override
        public int getCount() {
            int rowTotal = 0;
            AndroidStockIndexTableModel localModel = model;
            if (localModel != null) {
                rowTotal = localModel.totalSize;
                if (rowTotal <= 0) {
                    rowTotal = localModel.rowCount;
                }
            }
            return rowTotal;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * realPosition is the model row for this list position, for example position 25 with
         * scrollPos 20 gives row 5. Every cell guards it against 0 to rowCount before reading, and
         * otherwise falls back to the loading text, defaultColor or "--".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 83177, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            int realPosition = 0;
            if (this.model != null) {
                realPosition = position;
                if (model.scrollPos > 0) {
                    realPosition = position - model.scrollPos;
                }
            }
            View itemView = convertView;
            if (itemView == null) {
                // Reused rows keep their inflated layout, so every field below is set on each bind
                // to overwrite old values.
                itemView = View.inflate(getContext(), itemLayoutId, null);
            }
            TextView nameTextView = itemView.findViewById(R.id.view_simple_table_item_name);
            String stockNameText = loadingText;
            if (model != null && realPosition >= 0 && realPosition < model.rowCount) {
                stockNameText = model.getText(realPosition, 55);
            }
            if (stockNameText != null) {
                stockNameText = stockNameText.replaceAll(" ", "");
            }
            nameTextView.setText(stockNameText);

            TextView stockCodeTextView = itemView.findViewById(R.id.view_simple_table_item_code);
            int defaultStockTextColor = defaultColor;
            if (model != null && realPosition >= 0 && realPosition < model.rowCount) {
                defaultStockTextColor = model.getColor(realPosition, 36018);
            }
            stockCodeTextView.setTextColor(HxThemeManager.adjustColorForNightGray(defaultStockTextColor));
            String stockCode = null;
            if (model != null && realPosition >= 0 && realPosition < model.rowCount) {
                stockCode = model.getText(realPosition, 36018);
                if (stockCode.equals("--")) {
                    stockCode = null;
                }
            }
            // The code text is hidden rather than left blank when the column is empty or holds the
            // "--" placeholder.
            if (stockCode == null || stockCode.equals("") || stockCode.equals("--")) {
                stockCodeTextView.setVisibility(View.GONE);
            } else {
                stockCodeTextView.setText(stockCode.replaceAll(" ", ""));
                stockCodeTextView.setVisibility(View.VISIBLE);
            }
            TextView stockValueTextView = itemView.findViewById(R.id.view_simple_table_item_price);

            int currentThemeColorNormal = defaultColor;
            if (model != null && realPosition >= 0 && realPosition < model.rowCount) {
                // Value color comes from column 10, adjusted for night mode and then mapped to the
                // theme's normal color.
                currentThemeColorNormal = model.getColor(realPosition, 10);
            }
            currentThemeColorNormal = HxThemeManager.adjustColorForNight(currentThemeColorNormal);
            currentThemeColorNormal = HxThemeManager.getNormalThemeColor(currentThemeColorNormal, getContext());

            stockValueTextView.setTextColor(currentThemeColorNormal);

            String currentStockValue = emptyText;

            if (model != null && realPosition >= 0 && realPosition < model.rowCount) {
                currentStockValue = model.getText(realPosition, 10);
            }

            stockValueTextView.setText(currentStockValue);

            StringBuffer stringBuffer = new StringBuffer();
            String sign = "";
            String simbolByColor = null;
            String changeValue = null;
            if (model != null && realPosition >= 0 && realPosition < model.rowCount) {
                // getSignPrefix fills stringBuffer with the text shown in the switch cell and
                // returns the sign shown beside it. A missing row leaves "--" and an empty sign.
                if (!useAltColumn) {
                    changeValue = model.getText(realPosition, 34818);
                    sign = StringUtils.getSignPrefix(changeValue, stringBuffer);
                    simbolByColor = stringBuffer.toString();
                } else {
                    changeValue = model.getText(realPosition, 34821);
                    sign = StringUtils.getSignPrefix(changeValue, stringBuffer);
                    simbolByColor = stringBuffer.toString();
                }
            }

            ((TextView) itemView.findViewById(R.id.view_simple_table_item_switch0))
                    .setText(simbolByColor != null ? simbolByColor : emptyText);
            ((TextView) itemView.findViewById(R.id.view_simple_table_item_sign0))
                    .setText(sign != null ? sign : "");
            View bgView = itemView.findViewById(R.id.view_simple_table_item_background);
            int cellBgResId = getChangeBackground(changeValue);
            Drawable cellBgDrawable = SkinManager.getInstance().getDrawable(cellBgResId);
            bgView.setBackgroundDrawable(cellBgDrawable);
            bgView.setOnClickListener(ComponentDPZSTable.this);
            ImageView iconImageView = (ImageView) itemView.findViewById(R.id.view_simple_table_item_icon);
            // The icon's tag carries the model row that iconClickListener reads, and it is reset
            // on every bind because views are recycled.
            iconImageView.setTag(Integer.valueOf(realPosition));
            iconImageView.setOnClickListener(iconClickListener);
            // All rows share one icon state, so while expanded the single visible row shows minus.
            if (expanded) {
                SkinManager.getInstance().setImageResource(iconImageView, R.drawable.minus);
            } else {
                SkinManager.getInstance().setImageResource(iconImageView, R.drawable.plus);
            }
            return itemView;
        }
    }

    /**
     * Over 50 steps, 10 ms apart, builds layout params whose height falls from the view's height
     * toward 100 px. For a 600 px view the step is (600-100)/50 = 10, giving 600, 590 and so on
     * down to 110.
     */
    public class ListViewAnim extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        View targetView;
        int offset;
        final int steps = 50;

        public ListViewAnim(View v) {
            this.targetView = v;
        }

        @Override
        public void run() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83180, new Class[0], Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            int finalHeight = targetView.getHeight();
            int stepOffset = (finalHeight - 100) / steps;
            for (int i = 0; i < steps; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        finalHeight - stepOffset * i);
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Table model that adds a lookup of a row by its column-4 code, used for expansion and click
     * handling.
     */
    public class AndroidStockIndexTableModel extends BaseTableModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Linear scan that returns the first row whose column 4 equals targetCode, or -1.
         * targetCode must not be null, because equals is called on it.
         */
        public int indexOfCode(String targetCode) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetCode}, this, changeQuickRedirect, false, 83179, new Class[]{String.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            for (int row = 0; row < rowCount; row++) {
                String rowCode = getText(row, 4);
                if (targetCode.equals(rowCode)) {
                    return row;
                }
            }
            return -1;
        }
    }

    /**
     * One request configuration. frameId, pageId and otherStr build the list request, and
     * cfFrameId and cfPageId are passed to cfTable when a row expands.
     */
    public class RequestParam {
        int frameId;
        int pageId;
        String otherStr;
        int cfFrameId;
        int cfPageId;
        String cfOtherStr;

        public RequestParam(int frameId, int pageId, String otherStr, int cfFrameId, int cfPageId,
                            String cfOtherStr) {
            super();
            this.frameId = frameId;
            this.pageId = pageId;
            this.otherStr = otherStr;
            this.cfFrameId = cfFrameId;
            this.cfPageId = cfPageId;
            this.cfOtherStr = cfOtherStr;
        }
    }

    public ComponentDPZSTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The table must be filled before initAttrs indexes it by requestIndex.
        assignRequestParam();
        initAttrs(context, attrs);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 83158, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Without attributes, requestParam stays null and autoRequest stays false.
        if (context == null || attrs == null)
            return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleTable);

        autoRequest = ta.getBoolean(R.styleable.SimpleTable_autoRequest, true);
        requestIndex = ta
                .getInteger(R.styleable.SimpleTable_requestIndex, 0);
        // requestIndex must be 0 to 3, the range filled by assignRequestParam.
        requestParam = REQUEST_PARAMS[requestIndex];
        ta.recycle();
    }

    private int requestIndex;

    /**
     * This constructor neither fills the request table nor reads attributes, so requestParam stays
     * null and autoRequest stays false.
     */
    public ComponentDPZSTable(Context context) {
        super(context);
    }
}
