/*
 * Shows a vertically scrolling stock table in a ColumnDragableListView, reading rows from a model
 * that caches only a window of rowCount rows starting at list position scrollPos. Scroll and touch
 * callbacks track when the user stops moving the list and then call refreshTableItems.
 * getDataStartPos and getDataSize tell a requester which window to fetch around the visible rows.
 * SimpleListAdapter copies the model and maps each absolute list position into that window,
 * drawing a loading row for positions outside it. Tapping a cached row builds a goto action for
 * that stock, and for some control ids it also attaches the whole cached row list. Most methods
 * first hand their call to the Robust PatchProxy and return the patched result when it reports
 * isSupported.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.HashMap;

/**
 * Table view that listens to its own list for item clicks, scroll changes and raw touches. It also
 * reports the request window through EQDataSizeCustomAble. refreshTableItems, dataSetChanged and
 * defaultRequest have empty bodies here, so scroll stops and handler messages only have an effect
 * in a subclass that overrides them.
 */
public class ColumnDragableTableVertical extends LinearLayout implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, EQDataSizeCustomAble, ColumnDragableListView.DragableListViewTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "AndroidColumnDragableTableVertical";
    /**
     * Same value as the literal 20 used as the request size in getDataSize.
     */
    public static final int MAX_REQUEST_COUNT = 20;
    /**
     * Same value as the literal 10 that getDataStartPos steps back from the first visible row.
     */
    public static final int OFFSET = 10;
    /**
     * Message code that MyHandler turns into a dataSetChanged call.
     */
    public static final int SORT_ORDER_CHANGED = 101;
    /**
     * Message code that MyHandler turns into a defaultRequest call.
     */
    public static final int REQUEST_DEFAULT = 102;
    public static final int SORT_ID_BY_EXTDATA = 0x8203;
    public static final int HQ_CODE = 5;
    public int curVisibleItemCount;
    public LayoutInflater inflater;
    public ColumnDragableListView listview;
    /**
     * Set on touch down and move, and cleared on up or cancel; while it is true, onScroll never
     * triggers a refresh.
     */
    public boolean mBusy;
    public DragableListViewItemVerticalExt header;
    public SimpleListAdapter simpleListAdapter;
    public int scrollState;
    /**
     * Cached window of rows. Row r of the model is list position scrollPos + r.
     */
    public volatile AndroidColumnDragableTableVerticalModel model;
    public volatile AndroidColumnDragableTableVerticalModel model_cache = null;
    public String loading;
    public String toast;
    protected VelocityTracker velocityTracker;
    protected boolean hasPendingRequest = false;
    protected boolean isScrolling;
    public int mFirstVisibleItem = 0;
    public boolean isHeadSortable = false;
    private boolean selfcode = false;
    protected MyHandler handler = new MyHandler();
    /**
     * Starts at -1, and onScroll ignores changes while it holds -1. Only an idle scroll state with
     * a list present sets it to a real position, so refreshes from onScroll begin only after the
     * list has settled once.
     */
    private int lastFirstVisibleItem = -1;
    protected int delayTime = 6000;

    public ColumnDragableTableVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColumnDragableTableVertical(Context context) {
        super(context);
        init(context, null);
    }

    // Puts the current rows' stock list into the goto parameter and returns its index
    private int sendStockList(int position, EQParam param) {
        // When a patch handles the call, its integer result is returned and none of the code below
        // runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, param}, this, changeQuickRedirect, false, 18020, new Class[]{Integer.TYPE, EQParam.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        TitleLabelListStruct stockListStruct = new TitleLabelListStruct();
        List stockNames = new List();
        List stockCodes = new List();
        List stockHexinCodes = new List();
        List stockMarketIds = new List();
        // Each cached row adds its values from columns 55, 4 and 36018, so all three lists have
        // rowCount entries in row order.
        for (int row = 0; row < model.rowCount; row++) {
            stockNames.add(model.getText(row, 55));
            stockCodes.add(model.getText(row, 4));
            stockHexinCodes.add(model.getText(row, 36018));
        }
        // Market ids are copied as they stand. A null array leaves the list empty rather than
        // failing.
        String[] status = model.marketIds;
        if (status != null) {
            for (String str : status) {
                stockMarketIds.add(str);
            }
        }
        // The index is relative to the cached window. For example, tapping list position 23 with
        // scrollPos 20 gives index 3.
        stockListStruct.setStockListIndex(position - model.scrollPos);
        stockListStruct.setStockNames(stockNames);
        stockListStruct.setStockHexinCodes(stockHexinCodes);
        stockListStruct.setStockMarketIds(stockMarketIds);
        stockListStruct.setStockCodes(stockCodes);
        // With a null param the struct is still built, and only its sort index is returned.
        if (param != null) {
            param.putExtraKeyValue("stock_list", stockListStruct);
        }
        return MiddlewareProxy.getStockListSortIndex(stockListStruct);
    }

    public int getCurVisibleItemCount() {
        return this.curVisibleItemCount;
    }

    @Override // com.evtanix.android.component.EQDataSizeCustomAble
    public int getDataSize() {
        // Both branches below give a request size of 20 rows.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18025, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int firstListItemIndex = this.listview.getFirstVisiblePosition();
        int lastListItemIndex = this.listview.getLastVisiblePosition();
        int cacheFirstIndex = this.model.getScrollPos();
        int dataSize = 20;
        // The first visible row comes before the cache, or the last visible row comes after its
        // end, so the visible rows are not fully cached.
        if (firstListItemIndex < cacheFirstIndex || lastListItemIndex > this.model.getRowCount() + cacheFirstIndex) {
            // Example: first 30 and last 39 give min(9 + 20, 20) = 20.
            dataSize = Math.min((lastListItemIndex - firstListItemIndex) + 20, 20);
        }
        return dataSize;
    }

    @Override // com.evtanix.android.component.EQDataSizeCustomAble
    public int getDataStartPos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18026, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int firstListItemIndex = this.listview.getFirstVisiblePosition();
        int lastListItemIndex = this.listview.getLastVisiblePosition();
        int cacheFirstIndex = this.model.getScrollPos();
        // Same out-of-window test as getDataSize. When it holds, the request starts 10 rows above
        // the first visible row, clamped at 0. For example, first 35 gives 25, and first 5 gives
        // 0.
        if (firstListItemIndex < cacheFirstIndex || lastListItemIndex > this.model.getRowCount() + cacheFirstIndex) {
            return Math.max(firstListItemIndex - 10, 0);
        }
        // The visible rows lie inside the cache, so the request restarts at the cache's own start.
        return cacheFirstIndex;
    }

    public String getStrConfigValue(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18028, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Looks up str through SPConfig under the table's store name "_sp_hexin_table".
        return SPConfig.readString(getContext(), "_sp_hexin_table", str);
    }

    public String getStrPropertyValues(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18029, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return MiddlewareProxy.getFileValue(str);
    }

    /**
     * Takes an absolute list position and returns the cell text. It returns null when there is no
     * model or the row lies outside the cached window.
     */
    public String getValueById(int rowIndex, int columnId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(rowIndex), new Integer(columnId)}, this, changeQuickRedirect, false, 18027, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String text = null;
        if (this.model != null) {
            int cacheFirstIndex = this.model.getScrollPos();
            // The offset is removed only when scrollPos is positive. For example, rowIndex 25 with
            // scrollPos 20 reads cached row 5.
            if (cacheFirstIndex > 0) {
                rowIndex -= cacheFirstIndex;
            }
            if (rowIndex >= 0 && rowIndex < this.model.getRowCount()) {
                text = this.model.getText(rowIndex, columnId);
            }
        }
        return text;
    }

    /**
     * Maps a control id to the key under which its sort order is saved. Some ids share a key, for
     * example 4050 and 4900, and any id not listed returns null.
     */
    public String getSaveKey(int ctrlId) {
        switch (ctrlId) {
            case 4050:
                return "marketOrder";
            case 4051:
                return "bankuaiHOrder";
            case 4053:
                return "bankuaiGGOrder";
            case 4780:
                return "zjlxGgOrder";
            case 4781:
            case 4986:
                return "zjlxBankuaiOrder";
            case 4827:
                return "zjlxLiquidityOrder";
            case 4900:
                return "marketOrder";
            case 4952:
                return "bankuaiGGOrder";
            case 4981:
                return "zjlxGgOrder";
            case 4992:
                return "zjlxLiquidityOrder";
            default:
                return null;
        }
    }

    public boolean isHeadSortable() {
        return this.isHeadSortable;
    }

    public boolean isSelfcode() {
        return this.selfcode;
    }

    public void init(Context context, AttributeSet attrs) {
        // Runs from both constructors, before any child view is inflated.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 18018, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Index 3 of the styleable sets head sorting. Without the attribute, the field's current
        // value, false, is kept.
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.AndroidColumnDragableTable);
        setHeadSortable(types.getBoolean(3, this.isHeadSortable));
        // Recycling returns the TypedArray to the framework once the one value has been read.
        types.recycle();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // getView inflates every new row through this inflater, so rows can only be built after
        // inflation has finished.
        this.inflater = LayoutInflater.from(getContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 18021, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only taps on rows inside the cached window act. Each read below converts the list
        // position to a model row by subtracting scrollPos.
        if (this.model != null && position >= this.model.scrollPos && position < this.model.scrollPos + this.model.rowCount) {
            String hexinCode = this.model.getText(position - this.model.scrollPos, 36018);
            String code = this.model.getText(position - this.model.scrollPos, 55);
            String market = this.model.getText(position - this.model.scrollPos, 5);
            // For these seven control ids, the market comes from column 4 instead of column 5. The
            // same ids decide below whether the row list is sent.
            if (this.model.getCtrlId2() == 4833 || this.model.getCtrlId2() == 4890 || this.model.getCtrlId2() == 4780 || this.model.getCtrlId2() == 4052 || this.model.getCtrlId2() == 4049 || this.model.getCtrlId2() == 4827 || this.model.getCtrlId2() == 4983) {
                market = this.model.getText(position - this.model.scrollPos, 4);
            }
            // A missing code or market makes the tap do nothing.
            if (code != null && market != null) {
                EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(code, market);
                stockInfo.mHexinCode = hexinCode;
                String[] marketTimes = this.model.marketIds;
                // The stock keeps the market from the text columns unless the row's entry in
                // marketIds equals "137", in which case that entry is used.
                if (marketTimes != null && marketTimes[position - this.model.scrollPos].equals("137")) {
                    stockInfo.mMarket = marketTimes[position - this.model.scrollPos];
                }
                EQGotoParam param = new EQGotoParam(1, stockInfo);
                // Listed control ids attach the cached rows through sendStockList and store its
                // returned index. All other ids store -1 and attach no list.
                param.index = (this.model.getCtrlId2() == 4833 || this.model.getCtrlId2() == 4890 || this.model.getCtrlId2() == 4780 || this.model.getCtrlId2() == 4052 || this.model.getCtrlId2() == 4049 || this.model.getCtrlId2() == 4827 || this.model.getCtrlId2() == 4983) ? sendStockList(position, param) : -1;
                param.resetDefaults();
                action.setParam(param);
                // The new frame replaces the current one rather than being stacked on it.
                action.setReplaceOld(true);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 18022, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A refresh fires only when no finger is down, the sentinel has been replaced, and the
        // first visible row differs from the last one recorded. Recording it first stops repeated
        // callbacks for the same row from refreshing again.
        if (!this.mBusy && this.lastFirstVisibleItem != -1 && firstVisibleItem != this.lastFirstVisibleItem) {
            this.lastFirstVisibleItem = firstVisibleItem;
            Log.info("onScroll", "onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)");
            refreshTableItems();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 18023, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.scrollState = scrollState;
        // Touch scroll and fling both mark the list as scrolling. Any other non-idle state only
        // updates the stored state.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Log.debug("onScroll", "SCROLL_STATE_FLING");
                    this.isScrolling = true;
                    return;
                }
                return;
            }
            Log.debug("onScroll", "SCROLL_STATE_TOUCH_SCROLL");
            this.isScrolling = true;
            return;
        }
        Log.debug("onScroll", "SCROLL_STATE_IDLE");
        this.isScrolling = false;
        // On reaching idle, the list refreshes only if its first row moved since the last refresh.
        // This is also where the -1 sentinel is first replaced.
        if (this.listview != null && this.lastFirstVisibleItem != this.listview.getFirstVisiblePosition()) {
            this.lastFirstVisibleItem = this.listview.getFirstVisiblePosition();
            refreshTableItems();
        }
    }

    @Override // com.evtanix.hexinuilib.component.table.ColumnDragableListView.DragableListViewTouchListener
    public void onTouch(MotionEvent e) {
        int firstVisibleItem;
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 18024, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The codes are MotionEvent actions: 0 is down, 1 is up, 2 is move and 3 is cancel. Down
        // and move mark the list busy, while up and cancel fall through to the release handling
        // below.
        int mAction = e.getAction();
        if (mAction != 0) {
            if (mAction != 1) {
                if (mAction == 2) {
                    this.mBusy = true;
                    return;
                }
                if (mAction != 3) {
                    return;
                }
            }
            Log.debug("onScroll", "ACTION_UP");
            ColumnDragableListView columnDragableListView = this.listview;
            if (columnDragableListView == null) {
                // With no list, -1 is passed on. It can still differ from the recorded row and
                // trigger a refresh once the sentinel has been replaced.
                firstVisibleItem = -1;
            } else {
                firstVisibleItem = columnDragableListView.getFirstVisiblePosition();
            }
            // mBusy is cleared here, so this call can reach refreshTableItems when the first
            // visible row has changed.
            this.mBusy = false;
            // Visible and total counts are passed as 0 because onScroll reads only the first
            // visible row.
            onScroll(this.listview, firstVisibleItem, 0, 0);
            return;
        }
        this.mBusy = true;
    }

    public void refreshTableItems() {
    }

    public void setCurVisibleItemCount(int curVisibleItemCount) {
        this.curVisibleItemCount = curVisibleItemCount;
    }

    public void setHeadSortable(boolean isHeadSortable) {
        this.isHeadSortable = isHeadSortable;
    }

    public void setSelfcode(boolean selfcode) {
        this.selfcode = selfcode;
    }

    public void dataSetChanged() {
    }

    public void defaultRequest() {
    }

    /**
     * Maps a control id to its default sort key. The listed ids that share the default branch, and
     * any id not listed, return null.
     */
    public String getDefaultSortKey(int cid) {
        switch (cid) {
            case 4050:
                return "302";
            case 4051:
                return "317";
            case 4052:
            case 4054:
            case 4055:
            case 4776:
            case 4777:
            case 4778:
            case 4779:
            case 4782:
            case 4783:
            case 4825:
            case 4828:
            case 4830:
            case 4833:
            case 4838:
            case 4890:
            case 4894:
            case 4983:
            case 4987:
            case 4988:
            case 4989:
            case 4990:
            default:
                return null;
            case 4053:
            case 4952:
                return "303";
            case 4780:
                return "313";
            case 4827:
            case 4992:
                return "315";
            case 4900:
                return "302";
            case 4981:
                return "313";
            case 4781:
            case 4986:
                return "314";
        }
    }

    /**
     * Runs on the looper of the thread that creates the view and forwards message codes 101 and
     * 102 to the table's hooks. Other codes are ignored.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyHandler() {
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18030, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            int i = msg.what;
            if (i == 101) {
                ColumnDragableTableVertical.this.dataSetChanged();
            } else if (i == 102) {
                ColumnDragableTableVertical.this.defaultRequest();
            }
        }
    }

    /**
     * Supplies rows to the list from a private copy of the model, so later changes to the table's
     * own model are not seen until setData is called again.
     */
    public class SimpleListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Placeholder row built by setData: loading text in column 0 and "--" elsewhere. All
         * placeholder rows share this one array.
         */
        private String[] labels;
        private int[] colors;
        private AndroidColumnDragableTableVerticalModel data = new AndroidColumnDragableTableVerticalModel();
        private HashMap<String, String[]> stringArrays = new HashMap<>();
        private HashMap<String, int[]> intArrays = new HashMap<>();

        SimpleListAdapter() {
        }

        // Copies the model, dropping the second-to-last column
        private void copyModel(AndroidColumnDragableTableVerticalModel model) {
            this.data.ctrlId = model.ctrlId;
            this.data.rowCount = model.rowCount;
            this.data.colCount = model.colCount;
            this.data.tableHead = model.tableHead;
            this.data.totalSize = model.totalSize;
            this.data.scrollPos = model.scrollPos;
            this.data.marketIds = model.marketIds;
            int nColCount = model.columnIds.length;
            this.data.columnIds = new int[nColCount - 1];
            for (int i = 0; i < nColCount - 1; i++) {
                this.data.columnIds[i] = model.columnIds[i];
            }
            this.data.cellValues = (String[][]) Array.newInstance(String.class, model.rowCount, this.data.columnIds.length);
            this.data.cellColors = (int[][]) Array.newInstance(Integer.TYPE, model.rowCount, this.data.columnIds.length);
            for (int row = 0; row < this.data.rowCount; row++) {
                int column = 0;
                while (column < this.data.columnIds.length - 1) {
                    this.data.cellValues[row][column] = model.cellValues[row][column];
                    this.data.cellColors[row][column] = model.cellColors[row][column];
                    column++;
                }
                this.data.cellValues[row][this.data.columnIds.length - 1] = model.cellValues[row][model.columnIds.length - 1];
                this.data.cellColors[row][this.data.columnIds.length - 1] = model.cellColors[row][model.columnIds.length - 1];
            }
        }

        private int[] opaqueColors(int[] colors) {
            int[] fullColors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                // Forces the alpha byte to full, so 0x00FF0000 becomes 0xFFFF0000. Cell colours
                // without alpha would otherwise draw as transparent.
                fullColors[i] = -16777216 | colors[i];
            }
            return fullColors;
        }

        private void bindLoadingItem(DragableListViewItemOld item, int position) {
            if (!PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 18035, new Class[]{DragableListViewItemOld.class, Integer.TYPE}, Void.TYPE).isSupported) {
                String[] labels = this.labels;
                // Writes the current loading text into the first label each time, so a change to
                // the table's loading string shows on the next placeholder row bound.
                if (labels != null && labels.length > 0) {
                    labels[0] = ColumnDragableTableVertical.this.loading;
                }
                item.setValues(this.labels, this.colors);
            }
        }

        public void setData(AndroidColumnDragableTableVerticalModel model) {
            // A null model is ignored, and the previous copy and labels stay in place.
            if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 18031, new Class[]{AndroidColumnDragableTableVerticalModel.class}, Void.TYPE).isSupported && model != null) {
                copyModel(model);
                // Labels are sized from the original model's colCount, while the copied cell rows
                // are one column narrower.
                this.labels = new String[this.data.getColCount()];
                this.colors = new int[this.data.getColCount()];
                for (int i = 0; i < this.data.getColCount(); i++) {
                    if (i == 0) {
                        this.labels[i] = ColumnDragableTableVertical.this.loading;
                        // -1 as an ARGB int is 0xFFFFFFFF, an opaque colour.
                        this.colors[i] = -1;
                    } else {
                        this.labels[i] = "--";
                        this.colors[i] = -1;
                    }
                }
            }
        }

        @Override // android.widget.Adapter
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18032, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // A positive totalSize makes the list as long as the full data set, with uncached
            // positions drawn as loading rows. Otherwise only the cached rows are listed.
            int totalSize = this.data.getTotalSize();
            if (totalSize <= 0) {
                return this.data.getRowCount();
            }
            return totalSize;
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return null;
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return (long) position;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            DragableListViewItemOld item;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 18033, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            int dataPos = position;
            int scrollPos = this.data.getScrollPos();
            // Positions are shifted into the cached window only when scrollPos is positive. For
            // example, position 25 with scrollPos 20 binds row 5, and with 20 cached rows,
            // position 45 maps to 25 and draws a loading row.
            if (scrollPos > 0) {
                dataPos = position - scrollPos;
            }
            if (!(this.data instanceof AndroidColumnDragableTableVerticalModel)) {
                return convertView;
            }
            if (convertView == null) {
                // A new row is inflated without a parent. Recycled views are reused and rebound
                // every time, so no state from an earlier position survives.
                item = (DragableListViewItemOld) ColumnDragableTableVertical.this.inflater.inflate(R.layout.column_dragable_list_item_self, (ViewGroup) null);
            } else {
                item = (DragableListViewItemOld) convertView;
            }
            item.setSelfcode(ColumnDragableTableVertical.this.selfcode);
            if (dataPos >= 0 && dataPos < this.data.getRowCount()) {
                bindItem(item, dataPos);
            } else {
                bindLoadingItem(item, position);
            }
            return item;
        }

        private void bindItem(DragableListViewItemOld item, int dataPos) {
            if (!PatchProxy.proxy(new Object[]{item, new Integer(dataPos)}, this, changeQuickRedirect, false, 18034, new Class[]{DragableListViewItemOld.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // Values and colours come from the same copied row, and the colours get full alpha
                // before display.
                item.setValues(this.data.getCellValues()[dataPos], opaqueColors(this.data.getCellColors()[dataPos]));
            }
        }
    }

    /**
     * Table model type used for both the live cache and the adapter's copy. It adds nothing to
     * BaseTableModel.
     */
    public class AndroidColumnDragableTableVerticalModel extends BaseTableModel {
        AndroidColumnDragableTableVerticalModel() {
        }
    }
}
