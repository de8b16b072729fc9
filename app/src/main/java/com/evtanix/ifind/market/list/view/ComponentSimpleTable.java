/*
 * A list view of stock rows that requests a window of rows over the network, shows the rows it
 * gets back and opens a detail frame when a row is tapped. request builds a TCPRequestModel from
 * getRequestText and dispatches it through HxModuleManager. getRequestText sizes the row window
 * from the visible positions and the scroll direction. refreshTableItems sends again through
 * MarketRequest once the visible rows leave the loaded window. receive parses each reply into a
 * new AndroidStockIndexTableModel over the shared ids columns and hands it to the adapter through
 * setAdapterModel. The adapter maps list positions to model rows by subtracting scrollPos and
 * shows placeholders for rows outside the loaded window.
 */
package com.evtanix.ifind.market.list.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Scroller;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.listview.SimpleTable;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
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

public class ComponentSimpleTable extends SimpleTable implements Component, NetWorkClinet, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Read by the Robust PatchProxy.proxy calls below; when a patch reports isSupported, the
     * method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    String logTag = "ComponentSimpleTable";
    /**
     * Frame and page ids sent with every request; changing them affects only requests built
     * afterwards.
     */
    public int mFrameId = 2202;
    public int mPageId = 1206;
    /**
     * These three bounds are rewritten by every getRequestText call, so values set through the
     * setters last only until the next request text is built.
     */
    public int rowcount = 20;
    public int startrow = 0;
    public int endRow = 19;
    public String stockcode = "";
    public String marketid = "0";
    public int sortOrder = 1;
    public int sortid = 34818;
    public TitleChangeListener titleChangeListener;
    public Handler handler = new Handler();
    public AndroidStockIndexAdapter adapter;
    public static String ICON = "stock_icon_";
    public Scroller mScroller;
    /**
     * Comes from the autoRequest XML attribute in initAttrs; when false, request sends nothing,
     * though refreshTableItems still can.
     */
    public boolean mIsAutoRequest = true;

    // column ids requested for each row of the table
    public static int[] ids = {
            36103,
            55,
            10,
            34818,
            34821,
            4, 36018
    };

    /**
     * ids is static, so setIds changes the columns parsed by receive for every instance, not just
     * this one.
     */
    public static int[] getIds() {
        return ids;
    }

    public static void setIds(int[] ids) {
        ComponentSimpleTable.ids = ids;
    }

    /**
     * Without attributes mIsAutoRequest keeps its default of true.
     */
    public ComponentSimpleTable(Context context) {
        super(context);
    }

    public ComponentSimpleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * The Component lifecycle callbacks below do nothing, and none of them starts a request.
     */
    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Sends the current row window to the network layer, but only when auto requesting is on.
     */
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mIsAutoRequest) {
            // If the queue is full the exception is only printed and -1 goes out as the instance
            // id; the request is still sent.
            int InstanceID = -1;
            try {
                InstanceID = QueueManagement.getInstanceId(this);
            } catch (QueueFullException ex) {
                ex.printStackTrace();
            }
            Log.i(this.logTag, "mFrameId=" + this.mFrameId + ",mPageId=" + this.mPageId);
            Log.i(this.logTag, "requestText=" + getRequestText());
            TCPRequestModel model = new TCPRequestModel();
            model.setFrameId(this.mFrameId);
            model.setPageId(this.mPageId);
            model.setInstanceId(InstanceID);
            model.setReqStr(getRequestText());
            model.setAddRequestToBuffer(true);
            model.setShouldFlush(false);
            // Event 4113 wraps the request model and is dispatched under the "ifind" key.
            ModuleEvent event = new ModuleEvent(4113, model);
            HxModuleManager.getInstance().dispatch("ifind", event);
        }
    }

    /**
     * Works out the row window to fetch and returns it as text, with a side effect: startrow,
     * endRow and rowcount are overwritten, and with no loaded rows the adapter is cleared or
     * created.
     */
    public String getRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83236, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder tmp = new StringBuilder();
        int firstVisiblePostion = getFirstVisiblePosition();
        int lastVisibleRow = getLastVisiblePosition();
        // Both bounds start at 0, so a moveDirection other than 0, 1 or 2 gives a one-row window,
        // which the rowcount floor then widens to 20.
        this.startrow = 0;
        this.endRow = 0;
        BaseTableModel model = getModel();
        if (model != null && model.rowCount > 0 && this.adapter != null) {
            // Direction 0 fetches from the top; 2 keeps 10 rows above and 5 below; 1 keeps 5 above
            // and 10 below. Example: direction 2, visible 30 to 40, count 100 gives startrow 20
            // and endRow 45.
            if (this.moveDirection == 0) {
                this.startrow = 0;
                this.endRow = Math.min(lastVisibleRow + 10, this.adapter.getCount() - 1);
            } else if (this.moveDirection == 2) {
                this.startrow = Math.max(firstVisiblePostion - 10, 0);
                this.endRow = Math.min(lastVisibleRow + 5, this.adapter.getCount() - 1);
            } else if (this.moveDirection == 1) {
                this.startrow = Math.max(firstVisiblePostion - 5, 0);
                this.endRow = Math.min(lastVisibleRow + 10, this.adapter.getCount() - 1);
            }
        } else {
            // With no loaded rows the window is rows 0 to 14. Any existing model is dropped so the
            // adapter shows nothing, and an adapter is created only if none exists yet.
            this.endRow = 14;
            if (model != null) {
                setAdapterModel(null);
            } else if (this.adapter != null) {
                setAdapterModel(null);
            } else {
                this.adapter = new AndroidStockIndexAdapter();
                setAdapter(this.adapter);
            }
        }
        // At least 20 rows are always requested: 20 to 45 gives 26, but an empty table's 0 to 14
        // gives 20, not 15.
        this.rowcount = Math.max((this.endRow - this.startrow) + 1, 20);
        ListStateStruct stateStruct = ListStateStruct.getByKey("market");
        // A saved first row under the "market" key replaces startrow, unless it is -1; rowcount
        // keeps the size worked out above.
        if (!(stateStruct == null || stateStruct.firstRow == -1)) {
            this.startrow = stateStruct.firstRow;
        }
        String requestIdText = getRequestIdText();
        // The result has the form "rowcount=26\nstartrow=20\n" followed by the id text.
        return tmp.append("rowcount=").append(this.rowcount).append("\n").append("startrow=").append(this.startrow)
                .append("\n").append(requestIdText).toString();
    }

    /**
     * Appended after startrow in the request text; returning "" leaves only the two window lines.
     */
    public String getRequestIdText() {
        return "";
    }

    /**
     * Requests again only when the visible rows leave the loaded range, which runs from scrollPos
     * to scrollPos + rowCount - 1.
     */
    public void refreshTableItems() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83240, new Class[0], Void.TYPE).isSupported) {
            BaseTableModel model = getModel();
            if (model != null) {
                int firstVisiblePosition = getFirstVisiblePosition();
                int lastVisiblePosition = getLastVisiblePosition();
                int startrow = model.scrollPos;
                // Example: scrollPos 20 and rowCount 26 load rows 20 to 45. First visible 15, or
                // last visible 46, triggers a request. An empty model triggers one only through
                // the first test.
                if (firstVisiblePosition < startrow || (lastVisiblePosition >= model.rowCount + startrow && model.rowCount > 0)) {
                    MarketRequest.sendRequest(this.mFrameId, this.mPageId, getInstanceId(), getRequestText());
                }
            }
        }
    }

    /**
     * Returns -1 when the queue is full, matching the fallback in request.
     */
    public int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83241, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int intanceId = -1;
        try {
            return QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            return intanceId;
        }
    }

    /**
     * The adapter and listeners are created in init, only after the superclass has finished
     * inflating.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83242, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            init();
        }
    }

    /**
     * Ignores the notification and always returns 0.
     */
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * Only table replies are used. Each builds a fresh model over the current ids, so the previous
     * rows are replaced, not merged.
     */
    public void receive(StuffBaseStruct stuffdata) {
        if (!PatchProxy.proxy(new Object[]{stuffdata}, this, changeQuickRedirect, false, 83239, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            if ((stuffdata instanceof StuffTableStruct) && ids != null) {
                AndroidStockIndexTableModel model = new AndroidStockIndexTableModel();
                model.parseReceiveData((StuffTableStruct) stuffdata, ids, 0, null, null);
                setAdapterModel(model);
            }
        }
    }

    /**
     * Both context and attrs must be non-null, or mIsAutoRequest keeps its default; the TypedArray
     * is recycled once the flag is read.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (!PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 83232, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported && context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleTable);
            this.mIsAutoRequest = typedArray.getBoolean(R.styleable.SimpleTable_autoRequest, true);
            typedArray.recycle();
        }
    }

    /**
     * position is a list position; subtracting scrollPos turns it into a model row. Returns ""
     * when no model is loaded.
     */
    public String getStockCode(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 83245, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BaseTableModel model = getModel();
        if (model == null) {
            return "";
        }
        return model.getText(position - model.scrollPos, 4);
    }

    public String getStockName(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 83246, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BaseTableModel model = getModel();
        if (model == null) {
            return "";
        }
        return model.getText(position - model.scrollPos, 55);
    }

    /**
     * Unlike the two methods above, this one reads the model straight from the adapter, so the
     * adapter must already exist.
     */
    public String getStockHexinCode(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 83247, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BaseTableModel model = this.adapter.getModel();
        if (model == null) {
            return "";
        }
        return model.getText(position - model.scrollPos, 36018);
    }

    /**
     * A Handler created with no Looper argument binds to the looper of the thread that builds this
     * view; model updates from other threads are posted to it.
     */
    private Handler postHandler = new Handler();

    /**
     * Swaps the adapter's model and redraws. The call is safe from any thread because a call off
     * the main looper is posted instead of run. The adapter must already exist, and passing null
     * clears the list.
     */
    public void setAdapterModel(final AndroidStockIndexTableModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 83238, new Class[]{AndroidStockIndexTableModel.class}, Void.TYPE).isSupported) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                this.postHandler.post(new Runnable() {
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83248, new Class[0], Void.TYPE).isSupported) {
                            ComponentSimpleTable.this.adapter.setModel(model);
                            ComponentSimpleTable.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
                return;
            }
            this.adapter.setModel(model);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces any adapter made earlier by getRequestText. The component handles both its own item
     * clicks and long clicks.
     */
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83243, new Class[0], Void.TYPE).isSupported) {
            this.adapter = new AndroidStockIndexAdapter();
            setAdapter(this.adapter);
            setOnItemClickListener(this);
            setOnItemLongClickListener(this);
            this.mScroller = new Scroller(getContext());
        }
    }

    /**
     * Null until an adapter exists.
     */
    public AndroidStockIndexTableModel getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83244, new Class[0], AndroidStockIndexTableModel.class);
        if (result.isSupported) {
            return (AndroidStockIndexTableModel) result.result;
        } else if (this.adapter != null) {
            return this.adapter.getModel();
        } else {
            return null;
        }
    }

    public int getSortid() {
        return this.sortid;
    }

    public void setSortid(int sortid2) {
        this.sortid = sortid2;
    }

    public int getStartrow() {
        return this.startrow;
    }

    public void setStartrow(int startrow2) {
        this.startrow = startrow2;
    }

    public int getEndRow() {
        return this.endRow;
    }

    public void setEndRow(int endRow2) {
        this.endRow = endRow2;
    }

    public int getRowcount() {
        return this.rowcount;
    }

    public void setRowcount(int rowcount2) {
        this.rowcount = rowcount2;
    }

    public String getStockcode() {
        return this.stockcode;
    }

    public void setStockcode(String stockcode2) {
        this.stockcode = stockcode2;
    }

    public int getmFrameId() {
        return this.mFrameId;
    }

    public void setmFrameId(int mFrameId2) {
        this.mFrameId = mFrameId2;
    }

    public int getmPageId() {
        return this.mPageId;
    }

    public void setmPageId(int mPageId2) {
        this.mPageId = mPageId2;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder2) {
        this.sortOrder = sortOrder2;
    }

    /**
     * Flips between the two change columns that getView shows and redraws every row. The listener
     * is told only for index 0, always with column 34818 and change type 1.
     */
    public void titleChanged(int index) {
        if (!PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 83234, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            AndroidStockIndexAdapter androidStockIndexAdapter = this.adapter;
            androidStockIndexAdapter.sortDescending = !androidStockIndexAdapter.sortDescending;
            androidStockIndexAdapter.notifyDataSetChanged();
            if (index == 0 && this.titleChangeListener != null) {
                this.titleChangeListener.titleChange(this.adapter.sortDescending, 34818, 1);
            }
        }
    }

    /**
     * Row backgrounds use this component as their click listener, so tapping any row background
     * toggles the change column.
     */
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 83233, new Class[]{View.class}, Void.TYPE).isSupported && v != null) {
            titleChanged(0);
        }
    }

    public void setTitleChangeListener(TitleChangeListener titleChangeListener2) {
        this.titleChangeListener = titleChangeListener2;
    }

    public String getMarketid() {
        return this.marketid;
    }

    public void setMarketid(String marketid2) {
        this.marketid = marketid2;
    }

    /**
     * Opens the detail frame for the tapped row, passing every loaded row along so the next screen
     * can move between them.
     */
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(index), new Long(id)}, this, changeQuickRedirect, false, 83235, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            BaseTableModel model = getModel();
            // Only loaded rows respond. Example: scrollPos 20 and rowCount 26 accept indexes 20 to
            // 45; index 25 maps to model row 5.
            if (model != null && index >= model.scrollPos && index < model.rowCount + model.scrollPos) {
                String stockName = model.getText(index - model.scrollPos, 55);
                String stockCode = model.getText(index - model.scrollPos, 4);
                String hexincode = model.getText(index - model.scrollPos, 36018);
                TitleLabelListStruct list = new TitleLabelListStruct();
                List nameList = new List();
                List codeList = new List();
                List hexincodeList = new List();
                List marketidList = new List();
                // The name, code and hexin code lists cover only the loaded window, so their
                // indexes are model rows, matching setStockListIndex.
                for (int i = 0; i < model.rowCount; i++) {
                    nameList.add(model.getText(i, 55));
                    codeList.add(model.getText(i, 4));
                    hexincodeList.add(model.getText(i, 36018));
                }
                String marketId = null;
                // marketId stays null when the model has no market ids; otherwise it is taken at
                // the same model row as the tapped stock.
                if (model.marketIds != null) {
                    for (String marketid2 : model.marketIds) {
                        marketidList.add(marketid2);
                    }
                    marketId = (String) marketidList.getElement(index - model.scrollPos);
                }
                list.setStockListIndex(index - model.scrollPos);
                list.setStockNames(nameList);
                list.setStockCodes(codeList);
                list.setStockMarketIds(marketidList);
                list.setStockHexinCodes(hexincodeList);
                // The struct is cached in StockListManager, and the index it returns goes out as
                // param.index; the struct itself is also attached under "stock_list".
                int cacheindex = StockListManager.getInstance().addStruct(list);
                EQAction action = new EQGotoFrameAction(1, 5233);
                EQBasicStockInfo stock = new EQBasicStockInfo(stockName, stockCode, hexincode, marketId);
                EQGotoParam param = new EQGotoParam(1, stock);
                param.index = cacheindex;
                param.putExtraKeyValue("stock_list", list);
                param.resetDefaults();
                action.setParam(param);
                // Event 4097 carries the goto-frame action to 5233.
                ModuleEvent event = new ModuleEvent(4097, action);
                HxModuleManager.getInstance().dispatch("ifind", event);
            }
        }
    }

    /**
     * Records the pressed position and returns false, so the long press is not consumed.
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
        longClickItemPosition = index;
        return false;
    }

    /**
     * Adds nothing to BaseTableModel; it exists as the concrete model type the adapter holds.
     */
    public class AndroidStockIndexTableModel extends BaseTableModel {
    }

    /**
     * Turns model rows into item views. List positions run over the full list, while the model
     * holds only the loaded window.
     */
    public class AndroidStockIndexAdapter extends BaseAdapter {
        /**
         * -1 is the colour used for rows that are not loaded.
         */
        int defaultColor = -1;
        public boolean sortDescending;
        String emptyText = "--";
        /**
         * Resolved once, when the adapter is built, and shown as the name of any row not yet
         * loaded.
         */
        String loadingText = ComponentSimpleTable.this.getResources().getString(R.string.list_loading);
        private AndroidStockIndexTableModel model;
        Drawable background;
        int itemCount;
        int itemLayoutRes = R.layout.view_dpzs_normal_table_item;

        /**
         * Reports totalSize when positive, so the list can scroll past the loaded window;
         * otherwise rowCount; with no model, 0.
         */
        public int getCount() {
            if (this.model != null) {
                int totalCount = this.model.totalSize;
                int rowcount = this.model.rowCount;
                if (totalCount > 0) {
                    return totalCount;
                }
                return rowcount;
            }
            return 0;
        }

        /**
         * Picks a rise, fall or normal background from the sign of a value. Null, unparsable text
         * and values within 1e-7 of zero all get the normal one.
         */
        private int getRiseFallBackground(String valueString) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{valueString}, this, changeQuickRedirect, false, 83250, new Class[]{String.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            String valueString2 = valueString;
            int BACK_DIFF_0 = R.drawable.data_normal_bac;
            if (valueString2 == null) {
                return BACK_DIFF_0;
            }
            try {
                // A trailing percent sign is cut off before parsing: "2.35%" gives 2.35 and the
                // rise background. "--" throws and falls back to normal.
                float value = Float.parseFloat(valueString2.endsWith("%") ? valueString2.split("%")[0] : valueString2);
                if (value > 1.0E-7f) {
                    return R.drawable.data_raise_unsign_bac;
                }
                if (value < -1.0E-7f) {
                    return R.drawable.data_fall_unsign_bac;
                }
                return BACK_DIFF_0;
            } catch (Throwable th) {
                return BACK_DIFF_0;
            }
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public AndroidStockIndexTableModel getModel() {
            return this.model;
        }

        public void setModel(AndroidStockIndexTableModel model2) {
            this.model = model2;
        }

        /**
         * Fills a row view, reusing convertView when given. Fields of rows outside the loaded
         * window fall back to the loading text, "--", an empty sign or the normal background.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            int realPosition;
            int realPosition2;
            String zdfzs;
            String zdfzs2;
            int zdfzsBack;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 83249, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Example: scrollPos 20 and position 25 give model row 5. A scrollPos of 0 or less
            // leaves the position unchanged.
            if (this.model == null) {
                realPosition2 = 0;
            } else {
                realPosition = this.model.scrollPos;
                if (realPosition > 0) {
                    realPosition2 = position - realPosition;
                } else {
                    realPosition2 = position;
                }
            }
            View rowView = convertView;
            if (rowView == null) {
                rowView = View.inflate(ComponentSimpleTable.this.getContext(), this.itemLayoutRes, null);
            }
            TextView view_simple_table_item_name = (TextView) rowView.findViewById(R.id.view_simple_table_item_name);
            String nameString = this.loadingText;
            if (this.model != null && realPosition2 >= 0 && realPosition2 < this.model.rowCount) {
                nameString = this.model.getText(realPosition2, 55);
            }
            // All spaces are removed from the displayed name.
            view_simple_table_item_name.setText(nameString != null ? nameString.replaceAll(" ", "") : nameString);
            TextView view_simple_table_item_code = (TextView) rowView.findViewById(R.id.view_simple_table_item_code);
            int color = this.defaultColor;
            if (this.model != null && realPosition2 >= 0 && realPosition2 < this.model.rowCount) {
                color = this.model.getColor(realPosition2, 36018);
            }
            view_simple_table_item_code.setTextColor(HxThemeManager.adjustColorForNightGray(color));
            String hexincode = null;
            if (!(this.model == null || realPosition2 < 0 || realPosition2 >= this.model.rowCount)) {
                String hexincode2 = this.model.getText(realPosition2, 36018);
                if (!hexincode2.equals("--")) {
                    hexincode = hexincode2;
                }
            }
            // The code view is hidden when the hexin code is missing, empty or "--", and shown
            // again for a row that has one, since views are reused.
            if (hexincode == null || hexincode.equals("") || hexincode.equals("--")) {
                view_simple_table_item_code.setVisibility(View.GONE);
            } else {
                view_simple_table_item_code.setText(hexincode.replaceAll(" ", ""));
                view_simple_table_item_code.setVisibility(View.VISIBLE);
            }
            int defaultColor = this.defaultColor;
            if (!(this.model == null || realPosition2 < 0 || realPosition2 >= this.model.rowCount)) {
                defaultColor = this.model.getColor(realPosition2, 10);
            }
            TextView view_simple_table_item_price = (TextView) rowView.findViewById(R.id.view_simple_table_item_price);
            view_simple_table_item_price.setText(this.emptyText);
            // The price text resets to "--" first, so a reused view never keeps a stale price.
            view_simple_table_item_price.setTextColor(HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(defaultColor), ComponentSimpleTable.this.getContext()));
            if (!(this.model == null || realPosition2 < 0 || realPosition2 >= this.model.rowCount)) {
                view_simple_table_item_price.setText(this.model.getText(realPosition2, 10));
            }
            StringBuffer sb = new StringBuffer();
            // Not-loaded rows get an empty sign, "--" as the value and the normal background.
            if (this.model == null || realPosition2 < 0 || realPosition2 >= this.model.rowCount) {
                zdfzsBack = getRiseFallBackground(null);
                zdfzs2 = null;
                zdfzs = "";
            } else {
                // sortDescending, toggled by titleChanged, chooses column 34821 over 34818.
                // getSignPrefix returns the text shown in the sign view and writes the text shown
                // in the switch view into sb.
                if (!this.sortDescending) {
                    zdfzs = this.model.getText(realPosition2, 34818);
                    String sign = StringUtils.getSignPrefix(zdfzs, sb);
                    String valueString = sb.toString();
                    // The background is chosen from the full column text, not from the split
                    // parts.
                    zdfzsBack = getRiseFallBackground(zdfzs);
                    zdfzs2 = valueString;
                    zdfzs = sign;
                } else {
                    zdfzs = this.model.getText(realPosition2, 34821);
                    String sign2 = StringUtils.getSignPrefix(zdfzs, sb);
                    String valueString2 = sb.toString();
                    zdfzsBack = getRiseFallBackground(zdfzs);
                    zdfzs2 = valueString2;
                    zdfzs = sign2;
                }
            }
            TextView view_simple_table_item_switch = (TextView) rowView.findViewById(R.id.view_simple_table_item_switch0);
            if (zdfzs2 == null) {
                zdfzs2 = this.emptyText;
            }
            view_simple_table_item_switch.setText(zdfzs2);
            TextView view_simple_table_item_sign = (TextView) rowView.findViewById(R.id.view_simple_table_item_sign0);
            String signText = "";
            if (zdfzs != null) {
                signText = zdfzs;
            }
            view_simple_table_item_sign.setText(signText);
            View view_simple_table_item_background = rowView.findViewById(R.id.view_simple_table_item_background);
            view_simple_table_item_background.setBackgroundDrawable(SkinManager.getInstance().getDrawable(zdfzsBack));
            view_simple_table_item_background.setOnClickListener(ComponentSimpleTable.this);
            return rowView;
        }
    }
}
