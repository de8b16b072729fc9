/*
 * Shows a list of stock rows that it requests from the middleware, sorted by one field for one
 * market, and caches each reply. Request settings come from MarketBuilder, setRequestId or
 * parseRuntimeParam; request() builds the request text, asks CacheCtrl for an earlier reply under
 * cacheKey and sends the live request. A reply reaches receive(), which marks the table as
 * received under the handler lock, sends the struct through handleStruct and caches it. A cached
 * struct takes the same handleStruct path through onCacheFind, but only until the first live
 * reply. handleStruct parses a table struct into a new model that is swapped into the inner
 * adapter on the handler's thread, and shows a text struct as a dialog. Clicks open a detail frame
 * for the row, carrying the whole loaded list, or a different frame in XXGN mode.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.listview.SimpleTable;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.list.view.TitleChangeListener;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.common.cache.service.OnCacheFindListener;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.BusinessUtils;

import java.util.HashMap;

public class NewMarketTable extends SimpleTable implements Component, NetWorkClinet,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, OnCacheFindListener {
    String logTag = "MarketTable";

    /**
     * Default value of columnIds: the field ids handleStruct passes to parseReceiveData for each
     * reply, in this order; XXGN clicks read the fields at indexes 0, 2 and 3 of whichever array
     * is in use.
     */
    private static final int[] defaultColumns = new int[] {
            55, 10, 34818, 34821, 1110, 34819, 34307, 34306, 34305, 34304, 19, 13, 48, 34311,
            49, 34312, 4, 36018, 36103
    };
    /**
     * Starting value of requestParam; getRequestText and getSimpleRequestText rebuild requestParam
     * from the current fields each time they run.
     */
    private static String defaultRequestParam = "sortorder=0\nmarketId=0\nsortid=34818";
    public static final int ID_MARKET_HS = 0;
    /**
     * Integer values that parseRuntimeParam accepts in a type-40 param; PARAM_NONE matches no case
     * there and leaves the request unchanged.
     */
    public static final int PARAM_NONE = 0;
    public static final int PARAM_ZHANGFU = 1;
    public static final int PARAM_DIEFU = 2;
    public static final int PARAM_ZHENFU = 3;
    public static final int PARAM_LIANGBI = 4;
    /**
     * Values sent as sortorder; setRequestId stores them in sortOrder.
     */
    public static final int ID_ORDER_DESC = 0;
    public static final int ID_ORDER_ASC = 1;
    /**
     * Field ids used both as sortid in requests and as column ids when reading cells from the
     * table model.
     */
    public static final int ID_SORT_XJ = 1110;
    public static final int ID_SORT_ZDF = 34818;
    public static final int ID_SORT_ZD = 34387;
    public static final int ID_SORT_ZF = 34819;
    public static final int ID_SORT_ZS = 48;
    public static final int ID_SORT_ZXJ = 10;
    public static final int ID_SORT_XS = 49;
    public static final int ID_SORT_DM = 4;

    public static final int ID_SORT_GPMC = 55;

    public static final int ID_SORT_TZS = 13;
    public static final int ID_SORT_HS = 34312;
    public static final int ID_SORT_LB = 34311;
    public static final int ID_SORT_SYD = 34304;
    public static final int ID_SORT_SJL = 34305;
    public static final int ID_SORT_LTSZ = 34306;
    public static final int ID_SORT_ZSZ = 34307;
    public static final int ID_SORT_JE = 19;

    /**
     * The XML attribute constructor can replace this with an int-array resource.
     */
    private int[] columnIds = defaultColumns;
    /**
     * Fields getView shows: index 0 is the name cell, 1 the price cell, 2 the change cell and 3
     * the extra line under the name; setShowContent replaces one entry using a 1-based index.
     */
    private int[] showContentIds = new int[] {
            ID_SORT_GPMC, ID_SORT_ZXJ, ID_SORT_ZDF, 36018,
    };
    private AndroidMarketOrderAdapter adapter;
    /**
     * Bound to the looper of the thread that builds the view, so posted model swaps and dialogs
     * run there; receive and onCacheFind also synchronize on this object.
     */
    private Handler handler = new Handler();

    /**
     * Used by request and requestOutside, and by refreshTableItems when hasMax is false;
     * setFrameIdAndPageId replaces both.
     */
    private int frameId = 5204;
    private int pageId = 1678;
    private int marketId = ID_MARKET_HS;
    private int sortOrder;
    /**
     * Order-by id seen at the previous reply; handleStruct recomputes sortFlag only when the
     * stored id differs from this one.
     */
    private int lastOrderById = -1;

    /**
     * True passes the change cell through formatValue to add its sign; false shows the raw text.
     */
    private boolean isNeedSign_3 = true;

    private TitleChangeListener titleChangeListener;

    public void setIsNeedSign_3(boolean isNeedSign_3) {
        this.isNeedSign_3 = isNeedSign_3;
    }

    /**
     * -1 selects getRequestText's scroll-based window; any other value is sent as rowcount with
     * startrow 0 through getSimpleRequestText. A table built with MarketBuilder but without
     * setRowCount gets 0 here, so it takes the fixed-count path.
     */
    private int rowCountParam = -1;
    private final int fixedRowCount = 40;
    private int sortId;
    private String requestParam = defaultRequestParam;

    /**
     * With hasMax true the adapter reports showMax rows whatever the model holds, and
     * refreshTableItems sends to frame 5303, page 1208 instead of frameId and pageId.
     */
    private int showMax = 10;
    private boolean hasMax = true;

    /**
     * Sends clicks to frame 5010 with the row's columnIds values and hides the extra line in each
     * row.
     */
    private boolean isXXGN = false;

    /**
     * Market name read from preferences at init and at each table reply; getRequestText compares
     * it with the stored name to tell whether the loaded rows still belong to the current market.
     */
    private String marketName;
    private int orderById;
    private int sortOrderId;
    private int ggMarketId;

    /**
     * Set only by parseRuntimeParam for a type-40 param; getTitle returns it.
     */
    private String title;
    /**
     * Maps each sortID resource entry to the mappingID entry at the same index; filled once by
     * initSortMapping.
     */
    private HashMap<Integer, Integer> sortToMappingId;

    /**
     * Collects request settings for the builder constructor; any value left unset stays 0,
     * including rowCount, which puts the table on the fixed-count request path.
     */
    public static class MarketBuilder {
        private Context context;
        private int marketId;
        private int sortOrder;
        private int sortId;
        private int rowCount;

        public MarketBuilder(Context context) {
            this.context = context;
        }

        public MarketBuilder setMarketId(int id) {
            this.marketId = id;
            return this;
        }

        public MarketBuilder setSortOrder(int id) {
            this.sortOrder = id;
            return this;
        }

        public MarketBuilder setRowCount(int num) {
            this.rowCount = num;
            return this;
        }

        public MarketBuilder setSortId(int id) {
            this.sortId = id;
            return this;
        }

        public NewMarketTable build() {
            return new NewMarketTable(context, this);
        }

    }

    /**
     * Keeps the default columns and request settings, with rowCountParam at -1.
     */
    public NewMarketTable(Context context) {
        super(context);
        init();
    }

    /**
     * The builder's values are copied before init runs, so the first request uses them.
     */
    public NewMarketTable(Context context, MarketBuilder builder) {
        super(context);

        this.marketId = builder.marketId;
        this.sortOrder = builder.sortOrder;
        this.sortId = builder.sortId;
        this.rowCountParam = builder.rowCount;
        init();
    }

    /**
     * Reads two optional int-array resources: index 2 of NewMarketTable2 replaces columnIds and
     * index 0 of NewMarketTable replaces showContentIds; a missing attribute gives -1 and keeps
     * the default.
     */
    public NewMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NewMarketTable2);
            int resId = ta.getResourceId(2, -1);
            if (resId != -1) {
                columnIds = getResources().getIntArray(resId);
            }
            ta.recycle();
            TypedArray ta2 = context.obtainStyledAttributes(attrs, R.styleable.NewMarketTable);
            int resId2 = ta2.getResourceId(0, -1);
            if (resId2 != -1) {
                showContentIds = getResources().getIntArray(resId2);
            }
            ta2.recycle();
        }
        init();
    }

    /**
     * Does not call init, so no adapter, listeners or market name are set up here; getRequestText
     * creates and attaches an adapter when it finds none.
     */
    public NewMarketTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads market_name from the _sp_hexin_table preferences and falls back to the default title
     * string when it is null or empty.
     */
    private String getCurrentMarketName() {
        String currentMarketName = null;
        currentMarketName = SPConfig.readString(getContext(), "_sp_hexin_table", "market_name");
        if (currentMarketName == null || currentMarketName.length() == 0) {
            currentMarketName = getContext().getResources().getString(R.string.market_sort_default_title);
        }

        return currentMarketName;
    }

    /**
     * Null when the adapter has been dropped by onRemove or when it holds no model yet.
     */
    private AndroidMarketOrderTableModel getModel() {
        AndroidMarketOrderTableModel result = null;
        if (adapter != null) {
            result = adapter.getTableModel();
        }
        return result;
    }

    /**
     * Builds the request text as lines of rowcount, startrow, the sortorder/marketid/sortid params
     * and then otherParam. Without usable data, or when the market name has changed, it resets the
     * model and asks from row 0; otherwise it widens the visible rows in the last scroll
     * direction.
     */
    private String getRequestText() {
        String currentMarketName = getCurrentMarketName();
        StringBuilder text = new StringBuilder();
        // Default window is rows 0..14; downSize rows are added on the side the list is scrolling
        // toward and upSize on the other side.
        int startPos = 0;
        int endPos = 14;
        int downSize = 10;
        int upSize = 5;
        int firstVisibleItem = this.getFirstVisiblePosition();
        int lastVisibleItem = this.getLastVisiblePosition();

        AndroidMarketOrderTableModel model = getModel();
        // Any of these means the loaded window can't be reused: no model, an empty model, no
        // adapter, or a stored market name that differs from the one seen at the last reply.
        if (model == null || model.rowCount <= 0 || adapter == null
                || this.marketName == null || !this.marketName.equals(currentMarketName)) {
            // An empty model with the same market keeps its model; only a missing model or a
            // changed market resets it.
            if (model == null || this.marketName == null || !this.marketName.equals(currentMarketName)) {
                if (model == null) {
                    Log.info("sendlog", "MarketTable getRequestText model = null");
                    // After onRemove, or with the three-argument constructor, there is no adapter,
                    // so a new one is created and attached.
                    if (adapter != null) {
                        setAdapterModel(null);
                    } else {
                        adapter = new AndroidMarketOrderAdapter();
                        this.setAdapter(adapter);
                    }
                } else {
                    // The market changed, so the old rows are cleared instead of staying on screen
                    // while the new market loads.
                    setAdapterModel(null);
                }
            } else {
                Log.info(
                        "sendlog",
                        "MarketTable getRequestText while currentMarketName = " + marketName
                                + ",and nowMarketName=" + currentMarketName);
            }
            // Ignores what is on screen and falls back to rows 0..14.
            lastVisibleItem = endPos;
            firstVisibleItem = startPos;
        } else {
            // The requested row range depends on the table's last scroll direction.
            switch (this.scrollDirection) {
                // Direction 1 keeps 5 rows above and adds 10 below, clamped to the adapter's
                // range. Example: visible 20..29 with 100 rows gives 15..39.
                case 1:
                    firstVisibleItem -= 5;
                    lastVisibleItem = lastVisibleItem + downSize;
                    firstVisibleItem = Math.max(firstVisibleItem, startPos);
                    lastVisibleItem = Math.min(lastVisibleItem, adapter.getCount() - 1);
                    break;
                // Direction 2 adds 10 rows above and 5 below. Example: visible 20..29 gives
                // 10..34.
                case 2:
                    firstVisibleItem = firstVisibleItem - downSize;
                    lastVisibleItem = lastVisibleItem + upSize;
                    firstVisibleItem = Math.max(firstVisibleItem, startPos);
                    lastVisibleItem = Math.min(lastVisibleItem, adapter.getCount() - 1);
                    break;
                // Direction 0 always starts at row 0 and reaches 10 rows past the last visible
                // row.
                case 0:
                    lastVisibleItem = lastVisibleItem + downSize;
                    firstVisibleItem = startPos;
                    lastVisibleItem = Math.min(lastVisibleItem, adapter.getCount() - 1);
                    break;
                // Any other direction collapses the window to row 0; the minimum below still makes
                // it 20 rows.
                default:
                    firstVisibleItem = startPos;
                    lastVisibleItem = startPos;
                    break;
            }
        }
        // At least 20 rows are requested. Example: the default 0..14 window is 15 rows, so 20 are
        // asked for; the direction-1 window 15..39 gives 25.
        int rowCount = Math.max(lastVisibleItem - firstVisibleItem + 1, 20);
        // A saved list state overrides the computed start, so a restored list asks from its saved
        // first row; handleStruct clears that state once it has scrolled there.
        ListStateStruct listState = RuntimeDataUtil.getMarketListState();
        if (listState != null && listState.firstRow != -1) {
            startPos = listState.firstRow;
        } else {
            startPos = firstVisibleItem;
        }

        // Rebuilt on each call from the current sortOrder, marketId and sortId fields.
        requestParam = new StringBuffer().append("sortorder=").toString() + sortOrder + "\nmarketid=" + marketId
                + "\nsortid=" + sortId;
        text.append("rowcount=").append(rowCount).append("\n");
        text.append("startrow=").append(startPos).append("\n");
        text.append(requestParam).append("\n");
        // otherParam goes in as-is with no newline after it; it is empty by default.
        text.append(otherParam);
        return text.toString();
    }

    /**
     * Fixed window of rowCountParam rows from row 0, with the same param lines as getRequestText.
     * Example: after PARAM_ZHANGFU it sends rowcount=40, startrow=0, sortorder=0, marketid=0,
     * sortid=34818, then otherParam.
     */
    private String getSimpleRequestText() {
        requestParam = new StringBuffer().append("sortorder=").toString() + sortOrder + "\nmarketid=" + marketId
                + "\nsortid=" + sortId;

        StringBuilder sb = new StringBuilder();
        sb.append("rowcount=").append(rowCountParam).append("\n");
        sb.append("startrow=").append(0).append("\n");
        sb.append(requestParam).append("\n");
        sb.append(otherParam);
        Log.info(logTag, sb.toString());
        return sb.toString();
    }

    /**
     * Setup shared by the one- and two-argument and attribute constructors. orderById has not been
     * read from preferences yet, so it is 0 and sortFlag starts true; lastOrderById also starts at
     * 0, so the first table reply recomputes sortFlag whenever the stored order-by id is not 0.
     */
    private void init() {
        lastOrderById = orderById;
        marketName = getCurrentMarketName();
        initSortMapping();
        if (requestParam == null) {
            requestParam = defaultRequestParam;
        }
        adapter = new AndroidMarketOrderAdapter();
        this.setAdapter(adapter);
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        if (orderById == ID_SORT_ZXJ || orderById == ID_SORT_ZDF) {
            adapter.sortFlag = false;
        } else {
            adapter.sortFlag = true;
        }
    }

    /**
     * Runs once per instance and loops over mappingID's length, so sortID must be at least that
     * long; a repeated sort id keeps the last mapping id.
     */
    private void initSortMapping() {
        if (sortToMappingId != null) {
            return;
        }
        int[] sortIds = getContext().getResources().getIntArray(com.fennevex.R.array.sortID);
        int[] mappingIds = getContext().getResources().getIntArray(com.fennevex.R.array.mappingID);
        int len = mappingIds.length;
        sortToMappingId = new HashMap<Integer, Integer>(len);
        for (int i = 0; i < len; i++) {
            sortToMappingId.put(sortIds[i], mappingIds[i]);
        }
    }

    /**
     * Uses View.post so the refresh runs on the UI thread whichever thread calls it.
     */
    private void notifyAdapterChanged() {
        if (adapter == null) {
            return;
        }
        post(new Runnable() {

            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shared by live replies and cache hits. A table struct is parsed into a fresh model on the
     * calling thread, the swap and any pending list-state restore are posted to the handler, and a
     * text struct is shown as a dialog; any other struct type is ignored.
     */
    private void handleStruct(final StuffBaseStruct struct) {
        if (struct instanceof StuffTableStruct && columnIds != null) {
            StuffTableStruct data = (StuffTableStruct) struct;


            final AndroidMarketOrderTableModel newModel = new AndroidMarketOrderTableModel();
            newModel.parseReceiveData(data, columnIds, 0, null, null);
            // Falls back to ID_SORT_ZDF when nothing is stored.
            orderById = SPConfig.readInt(getContext(), "_sp_hexin_table", "market_order_by_id", ID_SORT_ZDF);
            if (adapter == null) {
                return;
            }

            // sortFlag is false for the ZXJ and ZDF ids and true for any other; it is only reset
            // when the id changed, so a toggle made through onClick survives later replies with
            // the same id.
            if (lastOrderById != orderById) {
                if (orderById == ID_SORT_ZXJ || orderById == ID_SORT_ZDF) {
                    adapter.sortFlag = false;
                } else {
                    adapter.sortFlag = true;
                }
            }
            lastOrderById = orderById;
            // Recording the current name lets the next getRequestText treat this market as loaded
            // and reuse the scroll window.
            marketName = getCurrentMarketName();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The view may have been removed between the post and this run.
                    if (adapter == null) {
                        return;
                    }
                    adapter.setTableModel(newModel);
                    ListStateStruct listState = RuntimeDataUtil.getMarketListState();
                    // A saved first row is applied once and then cleared, so later replies leave
                    // the user's scroll position alone.
                    if (listState != null && listState.firstRow != -1) {
                        setSelection(listState.firstRow);
                        RuntimeDataUtil.setMarketListState(null);
                    }
                }
            });
            // Logged with the fixed 5303/1208 ids whatever frameId and pageId are.
            Log.speedLog(5303, 1208, struct.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        } else if (struct instanceof StuffTextStruct) {
            // Text replies carry a message instead of rows; the dialog is built on the handler's
            // thread, not the receiving thread.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    showTextDialog((StuffTextStruct) struct);
                }
            });
        }
    }

    /**
     * Makes sure market_order_by_id and gg_market_id exist in preferences, seeding the first with
     * ID_SORT_ZDF and the second from zjlx_gg_market_id or, failing that, the first code in
     * EQConstants.stockFieldCodeMap. It then stores a ZDF request string for that market under
     * marketOrder.
     */
    private void loadSettings() {
        orderById = SPConfig.readInt(getContext(), "_sp_hexin_table", "market_order_by_id", -1);
        if (orderById == -1) {
            orderById = ID_SORT_ZDF;
            SPConfig.writeInt(getContext(), "_sp_hexin_table", "market_order_by_id", ID_SORT_ZDF);
        }
        sortOrderId = SPConfig.readInt(getContext(), "_sp_hexin_table", "market_sort_order_id", 0);
        ggMarketId = SPConfig.readInt(getContext(), "_sp_hexin_table", "gg_market_id", -1);
        if (ggMarketId == -1) {
            ggMarketId = SPConfig.readInt(getContext(), "_sp_hexin_table", "zjlx_gg_market_id", -1);
            if (ggMarketId == -1) {
                ggMarketId = EQConstants.stockFieldCodeMap[0][0];
            }
            SPConfig.writeInt(getContext(), "_sp_hexin_table", "gg_market_id", ggMarketId);
        }
        // Example: with ggMarketId 17 the stored text is sortorder=1, marketid=17 and sortid=34818
        // on three lines.
        requestParam = new StringBuffer().append("sortorder=").toString() + 1 + "\nmarketid=" + ggMarketId
                + "\nsortid=" + ID_SORT_ZDF;
        Log.info(logTag, "M:refreshid:" + requestParam);
        SPConfig.writeString(getContext(), "_sp_hexin_table", "marketOrder", requestParam);

    }

    /**
     * Only non-empty content opens a dialog; a null or empty caption falls back to the system_info
     * string. The dialog is kept in a field so onBackground can dismiss it.
     */
    private void showTextDialog(StuffTextStruct textStruct) {
        String caption = textStruct.getCaption();
        String content = textStruct.getContent();
        if (content != null && content.length() > 0) {
            String dialogTitle = caption == null || caption.length() <= 0
                    ? getContext().getResources().getString(com.fennevex.R.string.system_info) : caption;
            dialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).setTitle(dialogTitle)
                    .setMessage(content)
                    .setPositiveButton(getContext().getResources().getString(com.fennevex.R.string.label_ok_key),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closing the dialog is all the button does.
                                }
                            }).create();
            dialog.show();
            Log.speedLog(5303, 1208, textStruct.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
        }
    }

    /**
     * Latest dialog from showTextDialog; a new one replaces this reference without dismissing the
     * previous one.
     */
    private CustomDialog dialog;

    /**
     * Going to the background only dismisses a showing dialog; requests and data are left as they
     * are.
     */
    @Override
    public void onBackground() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        Log.info(logTag, "onForeground()");
    }

    /**
     * Positions are absolute list positions, while the model holds rowCount rows starting at
     * scrollPos, so position - scrollPos is the model row. A click outside that window does
     * nothing, or in XXGN mode only reports the click.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isXXGN) {
            if (parent.getAdapter() instanceof AndroidMarketOrderAdapter) {
                AndroidMarketOrderTableModel tableModel = ((AndroidMarketOrderAdapter) parent.getAdapter()).getTableModel();
                int scrollPos = tableModel.scrollPos;
                // Example: scrollPos 20 and rowCount 25 accept positions 20..44, and position 23
                // reads model row 3.
                if (position >= scrollPos && position < scrollPos + tableModel.rowCount) {
                    // Reads through columnIds indexes 0, 3 and 2, so the result depends on the
                    // column order in use; with defaultColumns these are fields 55, 34821 and
                    // 34818.
                    String code = tableModel.getText(position - scrollPos, columnIds[0]);
                    String name = tableModel.getText(position - tableModel.scrollPos, columnIds[3]);
                    int cbasDiff;
                    try {
                        // A non-numeric cell gives -1 so the click still goes through.
                        cbasDiff = Integer.parseInt(tableModel.getText(position - tableModel.scrollPos, columnIds[2]));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        cbasDiff = -1;
                    }

                    MiddlewareProxy.reportCbasModel(new CbasModel("af_xxbklb_click", new CbasJumpPageModel(
                            String.valueOf(5010))));
                    EQAction action = new EQGotoFrameAction(1, 5010);
                    StockInfoXXGN stockInfo = new StockInfoXXGN(code, name, cbasDiff);
                    EQParam param = new EQParam(0, stockInfo);
                    action.setParam(param);
                    MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                } else {
                    MiddlewareProxy.reportBehavior("af_xxbklb_click");
                }
            }
            return;
        }

        AndroidMarketOrderTableModel tableModel = getModel();
        if (tableModel != null) {
            int scrollPos = tableModel.scrollPos;
            if (position >= scrollPos && position < scrollPos + tableModel.rowCount) {
                String name = tableModel.getText(position - scrollPos, ID_SORT_GPMC);
                String code = tableModel.getText(position - tableModel.scrollPos, ID_SORT_DM);
                String hexinCode = tableModel.getText(position - tableModel.scrollPos, 36018);
                String marketid = tableModel.getText(position - tableModel.scrollPos, 36103);

                // Copies every loaded row, not only the clicked one, so the detail frame gets the
                // whole list; the list index is the clicked model row.
                TitleLabelListStruct listStruct = new TitleLabelListStruct();
                List ns = new List();
                List cs = new List();
                List ms = new List();
                List hexinCodes = new List();
                for (int i = 0; i < tableModel.rowCount; i++) {
                    ns.add(tableModel.getText(i, ID_SORT_GPMC));
                    cs.add(tableModel.getText(i, ID_SORT_DM));
                    ms.add(tableModel.getText(i, 36103));
                    hexinCodes.add(tableModel.getText(i, 36018));
                }
                listStruct.setStockListIndex(position - tableModel.scrollPos);
                listStruct.setStockNames(ns);
                listStruct.setStockCodes(cs);
                listStruct.setStockHexinCodes(hexinCodes);
                listStruct.setStockMarketIds(ms);
                // The middleware derives a sort index from the list, which is passed on as
                // param.index.
                int index = MiddlewareProxy.getStockListSortIndex(listStruct);

                EQAction gotoFrameAction = null;
                // Opens frame 5233 with the clicked row's name, code, market id and field 36018.
                gotoFrameAction = new EQGotoFrameAction(1, 5233, false);
                EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(name, code, marketid);
                basicStockInfo.mHexinCode = hexinCode;
                EQGotoParam param = new EQGotoParam(1, basicStockInfo);
                param.index = index;
                param.putExtraKeyValue("stock_list", listStruct);
                param.applyExtras();
                gotoFrameAction.setParam(param);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
            }
        }
    }

    /**
     * Written by each long click and read by finishCreateContextMenu, so the menu describes the
     * last long-pressed row.
     */
    private int contextMenuPosition;

    /**
     * Returns false so the long click is not consumed and the list goes on to show its context
     * menu.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        contextMenuPosition = position;
        return false;
    }

    /**
     * Drops the adapter and unregisters from QueueManagement; posted runnables and getModel then
     * see a null adapter and return early.
     */
    @Override
    public void onRemove() {
        if (adapter != null) {
            adapter = null;
        }
        QueueManagement.removeClient(this);
    }

    /**
     * Only type-40 params are handled: the Integer value picks ZDF descending, ZDF ascending, ZF
     * descending or LB descending, each on market 0 with 40 rows. An unmatched value leaves the
     * request unchanged, though the title is still set.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param.getValueType() == 40) {
            int value = ((Integer) param.getValue());
            switch (value) {
                case PARAM_ZHANGFU:
                    setRequestId(0, ID_SORT_ZDF, ID_ORDER_DESC, 40);
                    break;

                case PARAM_DIEFU:
                    setRequestId(0, ID_SORT_ZDF, ID_ORDER_ASC, 40);
                    break;
                case PARAM_ZHENFU:
                    setRequestId(0, ID_SORT_ZF, ID_ORDER_DESC, 40);
                    break;
                case PARAM_LIANGBI:
                    setRequestId(0, ID_SORT_LB, ID_ORDER_DESC, 40);
                    break;
            }
            title = "12123";
        }
    }

    /**
     * Setting isReceived before handleStruct, under the handler lock, means a cache hit arriving
     * later can't replace live data. The struct is then cached under cacheKey with the current
     * time and a lifetime of 10 * 1000.
     */
    @Override
    public void receive(StuffBaseStruct struct) {
        synchronized (handler) {
            isReceived = true;
            handleStruct(struct);
            CacheCtrl.getInstance().setCache(cacheKey, struct, System.currentTimeMillis(), 10 * 1000);
        }

    }

    /**
     * A full queue is logged and gives -1, which callers then send as the instance id.
     */
    public int getInstanceId() {
        int value = -1;
        try {
            value = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Re-requests only when visible rows leave the loaded window: the first visible row is above
     * scrollPos, or the last is past the rows of a non-empty model. Example: loaded 20..44,
     * showing 18..27 triggers a request; showing 22..31 does not.
     */
    @Override
    public void refreshTableItems() {
        AndroidMarketOrderTableModel model = getModel();
        if (model == null) {
            return;
        }
        int firstVisibleItem = this.getFirstVisiblePosition();
        int lastVisibleItem = this.getLastVisiblePosition();
        if (firstVisibleItem < model.scrollPos
                || (lastVisibleItem >= model.scrollPos + model.rowCount && model.rowCount > 0)) {
            if (hasMax) {
                // With hasMax set the fixed 5303/1208 ids are used instead of frameId and pageId.
                MiddlewareProxy.sendRequestText2(5303, 1208, getInstanceId(), getRequestText());
            } else {
                MiddlewareProxy.sendRequestText2(frameId, pageId, getInstanceId(), getRequestText());
            }
        }
    }

    /**
     * The request text is built first, which may reset the model, then the cache is asked for an
     * earlier reply and the live request is sent. A cached struct is shown only if it is found
     * before the live reply arrives.
     */
    @Override
    public void request() {
        String requestText;
        if (rowCountParam != -1) {

            requestText = getSimpleRequestText();
        } else {
            requestText = getRequestText();
        }
        CacheCtrl.getInstance().findCache(cacheKey, this);
        MiddlewareProxy.sendRequest2(frameId, pageId, getInstanceId(), requestText);
    }

    /**
     * Sends the same text as request through sendRequestText2 and skips the cache lookup.
     */
    public void requestOutside() {
        String requestText;
        if (rowCountParam != -1) {

            requestText = getSimpleRequestText();
        } else {
            requestText = getRequestText();
        }
        MiddlewareProxy.sendRequestText2(frameId, pageId, getInstanceId(), requestText);
    }

    /**
     * Ignores null data and other keys, so while cacheKey is null every result is dropped. Under
     * the handler lock a cached struct is applied only while no live reply has come in.
     */
    @Override
    public void onCacheFind(final String key, final Object data) {
        if (key == null || data == null || !key.equals(cacheKey)) {
            return;
        }

        synchronized (handler) {
            if (!isReceived) {
                if (data instanceof StuffBaseStruct) {
                    handleStruct((StuffBaseStruct) data);
                }

            }
        }
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setFrameIdAndPageId(int frameid, int pageid) {
        this.frameId = frameid;
        this.pageId = pageid;
    }

    /**
     * Notifications are ignored and 0 is returned.
     */
    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Sets the next request's market, sort field and order; any rowCount other than -1 also
     * switches request to the fixed-count path from row 0.
     */
    public void setRequestId(int marketId, int sortId, int sortOrder, int rowCount) {
        this.marketId = marketId;
        this.sortOrder = sortOrder;
        this.sortId = sortId;
        rowCountParam = rowCount;
    }

    /**
     * index is 1-based: setShowContent(1, id) replaces showContentIds[0], the name cell; an index
     * outside the array's range throws ArrayIndexOutOfBoundsException.
     */
    public void setShowContent(int index, int id) {
        showContentIds[index - 1] = id;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Extra request lines appended last, verbatim; callers supply any newlines between them.
     */
    private String otherParam = "";

    public void setOtherParam(String param) {
        otherParam = param;
    }


    /**
     * Set by the first live reply and not cleared in this class, so later cache hits are ignored
     * for the rest of the instance's life.
     */
    private boolean isReceived = false;
    private String cacheKey = null;

    /**
     * Also changes getCount, switching the list length between showMax and the model's totalSize.
     */
    public void setHasMax(boolean hasMax) {
        this.hasMax = hasMax;
    }

    public void setShowMax(int showmax) {
        // Row count the adapter reports while hasMax is true; 10 by default.
        showMax = showmax;
    }

    public void setIsXXGN(boolean isXXGN) {
        this.isXXGN = isXXGN;
    }

    /**
     * Builds each row from the current model: name from showContentIds[0], price from [1], change
     * from [2] and, outside XXGN mode, an extra line from [3]. Rows not loaded yet show the
     * loading text and an empty price.
     */
    public class AndroidMarketOrderAdapter extends BaseAdapter {
        /**
         * Flipped by onClick and passed to the title listener; handleStruct resets it when the
         * order-by id changes.
         */
        boolean sortFlag = false;
        
        /**
         * Returns s without one leading + or -; null gives an empty buffer.
         */
        private StringBuffer stripSign(String s) {
            StringBuffer result = new StringBuffer();
            result.setLength(0);
            if (s != null) {
                try {
                    if (s.startsWith("+") || s.startsWith("-")) {
                        result.append(s.substring(1));
                    } else {
                        result.append(s);
                    }
                } catch (Throwable e) {
                    result.setLength(0);
                    result.append(s);
                }
            }
            return result;
        }


        /**
         * Colour for rows that have no model data.
         */
        int defaultColor = -1;
        private AndroidMarketOrderTableModel tableModel;
        String emptyText = "--";
        int itemLayoutId = R.layout.view_simple_table_item5_new;
        /**
         * Shown in the name cell of rows that are not loaded yet.
         */
        String loadingText = getResources().getString(com.fennevex.R.string.list_loading);
        Drawable suspendDrawable;

        /**
         * Swapping the model always refreshes the list; a null model makes getCount return 0.
         */
        public void setTableModel(AndroidMarketOrderTableModel model) {
            this.tableModel = model;
            notifyDataSetChanged();
        }

        public AndroidMarketOrderTableModel getTableModel() {
            return tableModel;
        }

        /**
         * With hasMax the count is showMax even when the model holds fewer rows, which then render
         * as placeholders. Without it the count is totalSize, which can exceed rowCount, so the
         * list can scroll into rows not yet requested.
         */
        @Override
        public int getCount() {
            if (tableModel == null) {
                return 0;
            }
            return hasMax ? showMax : tableModel.totalSize;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int idx = position;

            // Model rows start at list position scrollPos. Example: scrollPos 20 maps position 23
            // to row 3, and positions below 20 give a negative index that is treated as not
            // loaded.
            if (tableModel != null && tableModel.scrollPos > 0) {
                idx = position - tableModel.scrollPos;
            }

            if (convertView == null) {
                convertView = View.inflate(getContext(), itemLayoutId, null);
            }

            TextView stockNameTxt = (TextView) convertView.findViewById(R.id.view_simple_table_item_name);
            String stockNameText = loadingText;
            // Unloaded rows and a "--" value keep the loading text; spaces are removed before
            // display.
            if (tableModel != null && idx >= 0 && idx < tableModel.rowCount) {
                String value = tableModel.getText(idx, showContentIds[0]);
                if (!("--").equals(value)) {
                    stockNameText = value;
                }
            }

            stockNameTxt.setText(stockNameText != null ? stockNameText.replaceAll(" ", "") : stockNameText);

            TextView stockCodeTxt = (TextView) convertView.findViewById(R.id.view_simple_table_item_code);
            if (!isXXGN) {
                int fontColor = defaultColor;
                if (tableModel != null && idx >= 0 && idx < tableModel.rowCount) {
                    fontColor = tableModel.getColor(idx, showContentIds[3]);
                }
                // A dark cell colour is swapped for the skin's new_textcolor unless the current
                // theme is 1.
                if (ThemeManager.isDarkColor(fontColor)
                        && ThemeManager.getCurrentTheme() != 1) {
                    fontColor = SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor);
                }
                stockCodeTxt.setTextColor(fontColor);
                String stockCodeText = null;
                if (tableModel != null && idx >= 0 && idx < tableModel.rowCount) {
                    stockCodeText = tableModel.getText(idx, showContentIds[3]);
                }
                // A "--", empty or missing value hides the extra line instead of showing a
                // placeholder.
                if ((stockCodeText != null) && (stockCodeText.equals("--"))) {
                    stockCodeText = null;
                }

                if (stockCodeText == null || stockCodeText.equals("") || stockCodeText.equals("--")) {
                    stockCodeTxt.setVisibility(View.GONE);
                } else {
                    stockCodeTxt.setText(stockCodeText.replaceAll(" ", ""));
                    stockCodeTxt.setVisibility(View.VISIBLE);
                }
            }else {
                stockCodeTxt.setVisibility(View.GONE);
            }

            // isTingPai decides from the row's code field whether the tingpai drawable goes left
            // of the extra line; other rows clear it so a recycled view doesn't keep it.
            String marketCode = tableModel.getText(idx, ID_SORT_DM);
            if (MiddlewareProxy.isTingPai(marketCode)) {
                suspendDrawable = SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.tingpai);
                // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is
                // used.
                suspendDrawable.setBounds(0, 0, suspendDrawable.getMinimumWidth(), suspendDrawable.getMinimumHeight());
                stockCodeTxt.setCompoundDrawables(suspendDrawable, null, null, null);
            } else {
                stockCodeTxt.setCompoundDrawables(null, null, null, null);
            }


            TextView indexPriceTxt = (TextView) convertView.findViewById(R.id.view_simple_table_item_price);
            // Price colour is the default for unloaded rows, otherwise the cell colour, passed
            // through darkenWhiteColor and getSkinColor; it is reused below as the change colour
            // when there is no model.
            int color = HexinUtils.getSkinColor(ThemeManager.darkenWhiteColor(
                    (tableModel == null || idx < 0 || idx >= tableModel.rowCount) ? defaultColor : tableModel
                            .getColor(idx, showContentIds[1])), getContext());

            indexPriceTxt.setTextColor(color);
            String indexPriceText = (tableModel == null || idx < 0 || idx >= tableModel.rowCount) ? emptyText
                    : tableModel.getText(idx, showContentIds[1]);
            indexPriceTxt.setText(indexPriceText);
            TextView zdfTxt = (TextView) convertView.findViewById(R.id.view_simple_table_item_zdf);
            // The change colour falls back to the price colour only when there is no model.
            zdfTxt.setTextColor(HexinUtils.getSkinColor(
                    ThemeManager.darkenWhiteColor((tableModel != null) ? tableModel.getColor(idx, showContentIds[2])
                            : color), getContext()));

            String value = tableModel.getText(idx, showContentIds[2]);
            if(isNeedSign_3){
            	zdfTxt.setText(formatValue(value));
            }else {
            	zdfTxt.setText(value);
            }

            
            View lineView = convertView.findViewById(R.id.view_simple_table_item_bottomline02);

            // The last row by getCount draws no bottom line, so with hasMax the line after row
            // showMax - 1 is dropped.
            if (position == getCount() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }


            return convertView;
        }

        /**
         * getChangeSign returns a sign and fills unsignValue with the rest; joining them gives the
         * text with whatever sign getChangeSign chose in front.
         */
        private String formatValue(String value) {
            StringBuffer unsignValue = new StringBuffer();
            String signValue = HexinUtils.getChangeSign(value, unsignValue);
            return signValue + unsignValue.toString();
        }

        /**
         * True for ZDF and ZXJ, the same ids for which handleStruct sets sortFlag false.
         */
        private boolean isChangeSortField(int fieldId) {
            return fieldId == ID_SORT_ZDF || fieldId == ID_SORT_ZXJ;
        }

        /**
         * Fields whose cells get a rise or fall background from getChangeBackground.
         */
        private boolean isPriceSortField(int fieldId) {
            return fieldId == ID_SORT_ZDF || fieldId == ID_SORT_ZD || fieldId == ID_SORT_XS
                    || fieldId == ID_SORT_ZS || fieldId == ID_SORT_LB
                    || fieldId == ID_SORT_ZXJ;
        }

        /**
         * Any field outside isPriceSortField gets the normal background.
         */
        public int getCellBackground(int fieldId, String data) {
            int updateColor = R.drawable.data_normal_bac;
            if (isPriceSortField(fieldId)) {
                updateColor = getChangeBackground(data);
            }
            return updateColor;
        }

        /**
         * Picks the rise background above +1E-7, the fall background below -1E-7 and the normal
         * one otherwise; null or unparsable text keeps normal. Example: "2.35%" gives rise,
         * "-0.00" stays normal.
         */
        public int getChangeBackground(String data) {
            int updateColor = R.drawable.data_normal_bac;
            try {
                float value = 0;
                if (data != null && data.endsWith("%")) {
                    // Only the text before the first % is parsed.
                    String[] list = data.split("%");

                    value = Float.parseFloat(list[0]);

                } else {
                    value = Float.parseFloat(data);
                }

                // The 1E-7 margin keeps rounded zeros such as 0.00 and -0.00 on the normal
                // background.
                if (((value) > +1E-7f)) {
                    updateColor = R.drawable.data_raise_unsign_bac;
                }
                else if (((value) < -1E-7f)) {
                    updateColor = R.drawable.data_fall_unsign_bac;
                }
            } catch (Throwable e) {
                // Unparsable values keep the normal background.
            }

            return updateColor;
        }

    }

    /**
     * Adds no members of its own; it gives the base table model a type tied to this table.
     */
    public class AndroidMarketOrderTableModel extends BaseTableModel {
        AndroidMarketOrderTableModel() {
        }
    }

    /**
     * Trims a prepared context menu for the last long-pressed row: the header becomes the stock
     * name, 6000 is removed when the stock is already a self-stock, 6019 when it is not, and 6029
     * and 6030 when BusinessUtils does not support the code. Returns false, leaving the menu
     * alone, when getStockCode gives null.
     */
    public boolean finishCreateContextMenu(ContextMenu menu) {
        String stockCode = getStockCode(contextMenuPosition);
        String stockName = getStockName(contextMenuPosition);
        if (stockCode == null) {
            return false;
        }
        menu.setHeaderTitle(stockName);
        boolean isSupportStock = BusinessUtils.isSupportedStock(stockCode);
        boolean isInSelectStock = MiddlewareProxy.isSelfStockByMarket(stockCode, null);

        // Walks backwards so removing an item does not shift the indexes still to be visited.
        for (int i = menu.size() - 1; i >= 0; i--) {
            int id = menu.getItem(i).getItemId();
            boolean removeFlag = false;
            switch (id) {
                case 6000:
                    removeFlag = isInSelectStock;
                    break;
                case 6019:
                    removeFlag = !isInSelectStock;
                    break;
                case 6029:
                case 6030:
                    removeFlag = !isSupportStock;
                    break;
                default:
                    break;

            }
            if (removeFlag) {
                MenuItem item = menu.getItem(i);
                menu.removeItem(item.getItemId());
            }
        }
        return true;
    }

    /**
     * Records the first visible row each time scrolling stops.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (lastFirstVisiblePosition2 != getFirstVisiblePosition()) {
                lastFirstVisiblePosition2 = getFirstVisiblePosition();
            }
        }
    }

    private int lastFirstVisiblePosition2;

    /**
     * Turns an absolute list position into a model row by subtracting scrollPos; an empty string
     * means there is no model.
     */
    @Override
    public String getStockCode(int position) {
        String code = "";
        AndroidMarketOrderTableModel tableModel = getModel();
        if (tableModel == null) {
            return code;
        }
        code = tableModel.getText(position - tableModel.scrollPos, ID_SORT_DM);
        return code;
    }

    /**
     * Reads field 36018 of the row at that list position, shifted by scrollPos like getStockCode.
     */
    @Override
    public String getStockHexinCode(int position) {
        String code = "";
        AndroidMarketOrderTableModel tableModel = adapter.getTableModel();
        if (tableModel == null) {
            return code;
        }
        code = tableModel.getText(position - tableModel.scrollPos, 36018);
        return code;
    }

    /**
     * Reads the ID_SORT_GPMC cell of the row at that list position; an empty string means there is
     * no model.
     */
    @Override
    public String getStockName(int position) {
        String name = "";
        AndroidMarketOrderTableModel tableModel = getModel();
        if (tableModel == null) {
            return name;
        }
        name = tableModel.getText(position - tableModel.scrollPos, ID_SORT_GPMC);
        return name;
    }

    /**
     * Null until parseRuntimeParam handles a type-40 param.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setTitleChangeListener(TitleChangeListener tab) {
        titleChangeListener = tab;
    }

    /**
     * Any non-null view flips sortFlag, redraws the list and passes the new flag and the current
     * orderById to the title listener.
     */
    @Override
    public void onClick(View v) {
        if (null != v) {
            adapter.sortFlag = !adapter.sortFlag;
            notifyAdapterChanged();
            if (titleChangeListener != null) {
                titleChangeListener.titleChange(adapter.sortFlag,orderById,0);
            }
        }
    }

    /**
     * On the main thread the model is set directly; from any other thread the swap is posted to
     * handler and skipped if the adapter was removed in the meantime.
     */
    private void setAdapterModel(final AndroidMarketOrderTableModel model) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            adapter.setTableModel(model);
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (adapter == null) {
                        return;
                    }
                    adapter.setTableModel(model);
                }
            });
        }
    }

}
