/*
 * Shows the trade-by-trade detail list for an option, on top of StockCJMX. init sets the page id
 * and the six requested column ids, builds the title and default-colour maps and installs
 * MyAdapter. receive turns each StuffTableStruct reply into per-row value and colour maps through
 * buildDataSource, then posts them to myHandler while holding lockObject. MyAdapter.getView reads
 * the adapter's dataRows and colorRows to draw each row into a CJMXTextView. onActivity and
 * clearUIHandler go through resetRequest, which sends the page request and clears the adapter
 * under that same lock.
 */
package com.evtanix.android.component.option;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.form.R;
import com.evtanix.ifind.market.detail.view.CJMXTextView;
import com.evtanix.ifind.market.detail.view.StockCJMX;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期权成交明细
 *
 */
public class OptionStockCJMX extends StockCJMX {
    /**
     * Methods that call PatchProxy.proxy with this field return its result and skip their own body
     * whenever it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by column id written as a decimal string, the same key scheme the row maps use; only
     * the first five ids get a title, so id 56 has none.
     */
    private Map<String, String> titles = null;
    /**
     * Same keys as titles; each of the five entries starts at the skin's default text colour.
     */
    private Map<String, Integer> colors = null;

    public OptionStockCJMX(Context context) {
        super(context);
    }

    public OptionStockCJMX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionStockCJMX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before rows can be drawn: getView reads columnIds and needs the adapter installed
     * here. Each call replaces the adapter and both maps.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        this.pageId = 5207;
        // Order here is the column order getView fills; map keys are these ids as strings, e.g.
        // 35011 becomes "35011".
        this.columnIds = new int[]{1, 10, 49, 71, 35011, 56};
        this.titles = new HashMap();
        this.titles.put(this.columnIds[0] + "", "时间");
        this.titles.put(this.columnIds[1] + "", "现价");
        this.titles.put(this.columnIds[2] + "", "现量");
        this.titles.put(this.columnIds[3] + "", "增仓");
        this.titles.put(this.columnIds[4] + "", "性质");
        int defaultColorId = SkinManager.getInstance().getColor(R.color.textDefaultColor);
        this.colors = new HashMap();
        this.colors.put(this.columnIds[0] + "", defaultColorId);
        this.colors.put(this.columnIds[1] + "", defaultColorId);
        this.colors.put(this.columnIds[2] + "", defaultColorId);
        this.colors.put(this.columnIds[3] + "", defaultColorId);
        this.colors.put(this.columnIds[4] + "", defaultColorId);
        this.adapter = new MyAdapter();
        setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Draws rows from the dataRows and colorRows lists it inherits; index i of both lists
     * describes the same trade.
     */
    public class MyAdapter extends StockCJMX.MyAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyAdapter() {
            super();
        }

        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27877, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The count follows dataRows alone; a null list counts as zero rows.
            if (this.dataRows != null) {
                return this.dataRows.size();
            }
            return 0;
        }

        /**
         * Always null, so a row cannot be fetched through the adapter.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup arg2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, arg2}, this, changeQuickRedirect, false, 27878, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A recycled view is reused as is; a new CJMXTextView is built only when none is
            // passed.
            View retView = convertView;
            if (retView == null) {
                retView = new CJMXTextView(OptionStockCJMX.this.getContext());
            }
            // A position outside either list returns the view unchanged, so a recycled view keeps
            // whatever it showed before.
            if (position >= 0 && this.dataRows != null && this.colorRows != null && position < this.dataRows.size() && position < this.colorRows.size()) {
                Map<String, String> valueMap = (Map) this.dataRows.get(position);
                Map<String, Integer> colorMap = this.colorRows.get(position);
                if (OptionStockCJMX.this.columnIds != null && OptionStockCJMX.this.columnIds.length > 0 && valueMap != null && colorMap != null) {
                    // One slot per column id, in init order.
                    String[] valArray = new String[OptionStockCJMX.this.columnIds.length];
                    int[] colorArray = new int[OptionStockCJMX.this.columnIds.length];
                    int j = 0;
                    while (j < OptionStockCJMX.this.columnIds.length) {
                        // A column missing from the row's map is shown as "--".
                        String val = valueMap.get(OptionStockCJMX.this.columnIds[j] + "");
                        if (val != null) {
                            valArray[j] = val;
                        } else {
                            valArray[j] = "--";
                        }
                        Integer color = colorMap.get(OptionStockCJMX.this.columnIds[j] + "");
                        if (color != null) {
                            colorArray[j] = color.intValue();
                        } else {
                            // A missing colour falls back to View.MEASURED_STATE_MASK, which as an
                            // ARGB int is opaque black.
                            colorArray[j] = View.MEASURED_STATE_MASK;
                        }
                        j++;
                    }
                    // Only a CJMXTextView gets the values; any other recycled view is returned
                    // untouched.
                    if (retView instanceof CJMXTextView) {
                        ((CJMXTextView) retView).setCOLUMN(5);
                        ((CJMXTextView) retView).setValueAndDraw(valArray, colorArray);
                    }
                }
            }
            return retView;
        }
    }

    /**
     * Text notifications are ignored; the result is always 0.
     */
    public int OnNotifyProcess(String data) {
        return 0;
    }

    /**
     * Only builds row data and hands it to myHandler, so every view change is left to that
     * handler.
     */
    public void receive(StuffBaseStruct stuffbasestruct) {
        if (PatchProxy.proxy(new Object[]{stuffbasestruct}, this, changeQuickRedirect, false, 27867, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reply types other than StuffTableStruct are ignored.
        if (stuffbasestruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffbasestruct;
            // Extra field 34056 carries the server's total row count; a reply without it keeps
            // the previous count.
            Object totalRowsExt = tableStruct.getExtData(34056);
            if (totalRowsExt != null) {
                this.totalRows = ((Integer) totalRowsExt).intValue();
            }
            // With no columnIds (init not yet run) the rows are dropped, though the total count
            // above is still taken.
            if (this.columnIds != null) {
                int rows;
                int i;
                int rows2 = tableStruct.getRow();
                Log.info("cheng", "OptionStockCJMX.receive-rows->" + rows2);
                // resetRequest holds the same lock, so a reset cannot clear the adapter while a
                // reply is being built and posted.
                synchronized (lockObject) {
                    rows = rows2;
                    // A real-time push sets loadDirection to 1; other replies leave it as it was.
                    if (tableStruct.isRealData()) {
                        this.loadDirection = 1;
                    }
                    StockCJMX.DataSource data = buildDataSource(rows2, tableStruct);
                    // An empty reply posts nothing. Otherwise arg1 marks the source (1002 for
                    // real-time data, 1001 for other replies), arg2 carries the row count and obj
                    // the built rows.
                    if (rows > 0) {
                        if (tableStruct.isRealData()) {
                            i = 1002;
                        } else {
                            i = 1001;
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = i;
                        msg.arg2 = rows;
                        msg.obj = data;
                        this.myHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * For each row i it reads every column's array by id and takes element i. With rows = 3 and
     * six column ids the result is three value maps and three colour maps, each holding up to six
     * keys.
     */
    private StockCJMX.DataSource buildDataSource(int rows, StuffTableStruct tableStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rows), tableStruct}, this, changeQuickRedirect, false, 27868, new Class[]{Integer.TYPE, StuffTableStruct.class}, StockCJMX.DataSource.class);
        if (result.isSupported) {
            return (StockCJMX.DataSource) result.result;
        }
        List<Map<String, String>> dataList = new ArrayList();
        List<Map<String, Integer>> colorList = new ArrayList();
        // Only non-real-time replies update hasMoreData: 40 rows gives true, 39 gives false.
        if (!tableStruct.isRealData()) {
            this.hasMoreData = rows >= 40;
        }
        for (int i = 0; i < rows; i++) {
            Map<String, String> valueRowMap = new HashMap();
            Map<String, Integer> colorRowMap = new HashMap();
            int[] iArr = this.columnIds;
            int length = iArr.length;
            int columnIndex = 0;
            while (columnIndex < length) {
                int id = iArr[columnIndex];
                String[] values = tableStruct.getData(id);
                int[] colors = tableStruct.getDataColor(id);
                // A column absent from the reply leaves its key out of the row, so getView shows
                // "--" for it; a null cell is stored as "".
                if (values != null && values.length > 0) {
                    String val = values[i];
                    if (val == null) {
                        val = "";
                    }
                    valueRowMap.put(id + "", val);
                }
                if (colors != null && colors.length > 0) {
                    colorRowMap.put(id + "", Integer.valueOf(colors[i]));
                }
                columnIndex++;
            }
            // For real-time data, once more than 40 rows are held the oldest is dropped before the
            // next is added.
            if (tableStruct.isRealData() && dataList.size() > 40) {
                dataList.remove(0);
                if (colorList.size() > 40) {
                    colorList.remove(0);
                }
            }
            dataList.add(valueRowMap);
            colorList.add(colorRowMap);
        }
        return new StockCJMX.DataSource(dataList, colorList);
    }

    /**
     * Returns -1 when QueueManagement throws QueueFullException; the exception is only printed.
     */
    private int getInstanceid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27866, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int instance = -1;
        try {
            instance = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Sends the page request with the current pageId, code 1214 and this view's queue instance id.
     */
    public void removeRequestStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.sendPageRequest(this.pageId, 1214, getInstanceid());
    }

    /**
     * Locking is left empty here; receive and resetRequest use lockObject instead.
     */
    public void lock() {
    }

    public void unlock() {
    }

    public void onPageFinishInflate() {
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
    }

    /**
     * Posts a message with what = 1 and nothing else set, then clears requestPending; the
     * superclass's onForeground is not called.
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        this.myHandler.sendMessage(msg);
        this.requestPending = false;
    }

    /**
     * Only clears the UI; unlike clearUIHandler, it does not remove this view from
     * QueueManagement.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearUI();
    }

    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetRequest();
    }

    /**
     * Sending the request and clearing the adapter happen under lockObject, so they cannot
     * interleave with receive.
     */
    private void resetRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (lockObject) {
            removeRequestStruct();
            if (this.adapter != null) {
                this.adapter.clearData();
            }
        }
    }

    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 27875, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // After a network reset this view first leaves the queue and resets, before the new stock
        // is applied.
        if (HXNetworkManager.isNetworkReset()) {
            clearUIHandler();
        }
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                // A new stock restarts paging at page 1.
                this.stockInfo = (EQBasicStockInfo) value;
                this.pageIndex = 1;
            }
        }
        // pageId is replaced even when param is null or carries no stock.
        this.pageId = requestFrameId();
    }

    /**
     * Removing the client first and then resetting means the request sent by resetRequest fetches
     * a fresh instance id from QueueManagement.
     */
    public void clearUIHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
        resetRequest();
    }
}
