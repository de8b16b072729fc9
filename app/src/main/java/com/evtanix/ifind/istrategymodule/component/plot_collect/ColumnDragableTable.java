/*
 * A horizontally draggable stock table that keeps its header fixed and loads its rows from the
 * server one window at a time. Subclasses supply a BaseDataCollect and the request extras.
 * onFinishInflate wires the list view, adapter and header, and onForeground builds the first
 * model. Request strings are built from the visible rows and sent as module event 4113. receive
 * parses the reply into an AndroidColumnDragableTableModel and posts the model swap to the
 * handler. Scroll callbacks re-request only when the visible rows leave the cached window, and row
 * clicks dispatch a goto-frame action chosen by pageType.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.table.view.HangQingAHListItemView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQHQStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.EQDataSizeCustomAble;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 可拖动的table控件，支持表头固定，内容拖动，如果表可以排序，支持点击表头排序
 */
@SuppressLint("UseSparseArrays")
public abstract class ColumnDragableTable extends LinearLayout implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, EQDataSizeCustomAble, ColumnDragableListView.DragableListViewTouchListener,
        Component, DragableListViewItemExt.IDragableHeaderViewOnClickListener, NetWorkClinet, ISavePageState {

    /**
     * onItemClick switches on these values of dataCollect.pageType; any page type without a case
     * there leaves a row click with no effect.
     */
    public static final int PAGE_TYPE_GG = 1; // 个股
    public static final int PAGE_TYPE_HP = 3;
    public static final int PAGE_TYPE_KLINE = 4; // K线列表
    public static final int PAGE_TYPE_AH = 5; //AH股比价
    public static final int PAGE_TYPE_V_GJS = 6;
    public static final int PAGE_TYPE_L_GJS = 7;
    public static final int PAGE_TYPE_USER_DEFINED = 8; // 用户自定义
    public static final int PAGE_TYPE_POPUP_VIEW = 9; // 弹框操作

    public static final int SORT_ID_BY_EXTDATA = 0X8203;

    /**
     * Lower bound on rows per request: getDataSize, getRequestText and getCollectRequestParam all
     * take Math.max with this value, so a short visible range still fetches 20 rows.
     */
    public static final int MAX_REQUEST_COUNT = 20;
    private static final String TAG = "ColumnDragableTable";

    /**
     * Margin of rows fetched around the visible range: the start row is moved back by 8 (clamped
     * at 0) and the span is widened by 16, so short scrolls stay inside the cached window.
     */
    public static final int OFFSET = 8;
    /**
     * Selects which setValues overload fillItem and fillDefaultItem use; any fixCountLineType
     * other than these two values leaves rows unfilled.
     */
    public static final int FIXCOUNT_LINE_TWO = 2;
    public static final int FIXCOUNT_LINE_ONLE = 1;

    /**
     * Passed to the header in onFinishInflate and to each row on every bind in getListItemView.
     */
    public static final int FONT_TYPE_HANGQING = 1;
    public static final int FONT_TYPE_WEITUO = 2;

    /**
     * Static redirect consulted by every PatchProxy.proxy call in this class; when the proxy
     * reports a call as supported, that method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 各表格ctrlId对应的排序状态
     **/
    public static Map<Integer, SortItemDataState> ctrlIdSortItemData = new HashMap<>();

    /**
     * init adds both codes to filterIds; intersectIds then records the column positions of these
     * ids in reverseFlag, which becomes the model's filterIndex handed to the header and rows.
     */
    public static final int HQ_CODE_4 = 4;
    public static final int HQ_CODE_5 = 5;
    /**
     * Stays -1 until onScrollStateChanged records a position at idle; while it is -1, onScroll
     * ignores changes of the first visible row.
     */
    private int lastFirstVisibleItem = -1;

    /**
     * Set by onTouch on down and move and cleared on up or cancel; onScroll sends no request while
     * it is true.
     */
    private boolean isTouching;
    /**
     * 标题和内容列表宽度
     **/
    private static int columnWidth = 125;
    /**
     * Both widths are static, so the values computed by the last table to finish inflating apply
     * to every instance.
     */
    private static int fixColumnWidth = 125;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that
     * constructed the view; receive and plotCollectRequest hand their model swaps to it.
     */
    protected Handler handler = new Handler();

    /**
     * -1 means nothing to restore. getRequestText sets it from saved page state,
     * reductionListPosition sets it to 0, and setListState applies it once after a model swap and
     * resets it.
     */
    private int restoreListPosition = -1;
    /**
     * Read from resources in onFinishInflate and written into the first cell of every placeholder
     * row.
     */
    private String loadingText;
    /**
     * The current data window. It is replaced as a whole by receive (on the handler) and by
     * plotCollectRequest, and it is null after onRemove, which the null checks elsewhere rely on.
     */
    protected AndroidColumnDragableTableModel model;
    /**
     * Holds its own model reference, which is updated only through setModel after a swap and is
     * distinct from the model field.
     */
    private SimpleListAdapter listAdapter;

    private ColumnDragableListView listView;
    public DragableListViewItemExt header;

    private LayoutInflater inflater;
    private View footView;

    /**
     * 表格frameId与点击行后跳转的frameId的映射
     **/
    private static HashMap<Integer, Integer> frameIdMap = new HashMap<>();
    /**
     * Starts at -1 so the first applyTheme applies colours, unless the current theme key is itself
     * -1.
     */
    private int themeKey = -1;

    /**
     * 需要过滤掉的id
     */
    protected ArrayList<Integer> filterIds = null;

    private boolean pendingFlag;

    /**
     * 是否使用自定义的列表项view
     */
    private boolean needCustomItemView = false;

    /**
     * 固定列显示的行数
     */
    private int fixCountLineType = FIXCOUNT_LINE_TWO;

    /**
     * 表格请求参数
     */
    private BaseDataCollect dataCollect;

    /**
     * Subclasses may change this before onFinishInflate; the header receives the value only once,
     * at inflation.
     */
    protected int fontType = FONT_TYPE_HANGQING;

    /**
     * When a subclass sets this to true, dataSetChanged and refreshTableItems build local
     * placeholder data through plotCollectRequest instead of dispatching a server request.
     */
    protected boolean isPlotCollect = false;

    /**
     * Both constructors run init before inflation finishes, so filterIds and frameIdMap exist by
     * the time onFinishInflate and later callbacks use them.
     */
    public ColumnDragableTable(Context context) {
        super(context);
        init(context, null);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 读取样式属性，初始化需要过滤的id和跳转frame的映射
     */
    public void init(Context context, AttributeSet attrs) {
        // Like the other PatchProxy.proxy checks in this file, a supported result makes the method
        // return at once (non-void methods return the proxy's result) and the body below does not
        // run.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 68220,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The styled attributes are obtained and recycled at once; no attribute value is read from
        // them.
        context.obtainStyledAttributes(attrs, R.styleable.AndroidColumnDragableTable).recycle();
        // A fresh list replaces any earlier one, so calling init twice never duplicates the two
        // filtered codes.
        filterIds = new ArrayList<>();
        filterIds.add(HQ_CODE_4);
        filterIds.add(HQ_CODE_5);
        // frameIdMap is static, so each instance re-puts the same keys; put overwrites them, which
        // leaves the map unchanged after the first table initialises.
        frameIdMap.put(2202, 2210);
        frameIdMap.put(2239, 5214);
        frameIdMap.put(2336, 2338);
        frameIdMap.put(2315, 2216);
        frameIdMap.put(2316, 2216);
        frameIdMap.put(2321, 2216);
        frameIdMap.put(2317, 2216);
        frameIdMap.put(2318, 2216);
        frameIdMap.put(2319, 2216);
        frameIdMap.put(2320, 2216);
    }

    public static int getColumnWidth() {
        return columnWidth;
    }

    public static int getFixColumnWidth() {
        return fixColumnWidth;
    }

    /**
     * Hook for PAGE_TYPE_POPUP_VIEW rows; it does nothing here and receives the stock info already
     * read from the clicked view.
     */
    public void performOnItemClickPopView(AdapterView<?> parent, View view, int position, long id,
                                          EQBasicStockInfo stockInfo) {
    }

    /**
     * For each cached row, collects the values of ids 55, 4 and 36018 into three parallel lists
     * and adds the model's market ids. It stores the list struct under "stock_list" in param and
     * registers it with StockListManager, whose return value becomes the goto param's index.
     * Returns -1 without registering when models is null.
     */
    public int saveStockListStruct(final int position, final AndroidColumnDragableTableModel models, EQParam param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, models, param}, this,
                changeQuickRedirect, false, 68245,
                new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class, EQParam.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (models == null) {
            return -1;
        }
        TitleLabelListStruct labelListStruct = new TitleLabelListStruct();
        com.evtanix.ifind.tool.data.List nameList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List codeList = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List hexinCodelist = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List marketIds = new com.evtanix.ifind.tool.data.List();
        // Loops over the cached window only (rowCount rows), not the whole table, so the lists
        // cover rows scrollPos to scrollPos + rowCount - 1.
        for (int i = 0; i < models.rowCount; i++) {
            nameList.add(models.getValue(i, 55));
            codeList.add(models.getValue(i, 4));
            hexinCodelist.add(models.getValue(i, 36018));
        }

        String[] stockMarketIds = model.marketIds;
        // A null marketIds array leaves the market list empty; the name, code and hexin-code lists
        // are still filled.
        if (stockMarketIds != null) {
            for (String marketId : stockMarketIds) {
                marketIds.add(marketId);
            }
        }
        // The clicked adapter position becomes an index into the cached window; for example,
        // position 25 with scrollPos 17 gives index 8, the ninth name in the lists above.
        labelListStruct.setStockListIndex(position - models.scrollPos);
        labelListStruct.setStockNames(nameList);
        labelListStruct.setStockCodes(codeList);
        labelListStruct.setStockMarketIds(marketIds);
        labelListStruct.setStockHexinCodes(hexinCodelist);
        labelListStruct.setSameMarket(true);
        if (param != null) {
            param.putExtraKeyValue("stock_list", labelListStruct);
        }
        return StockListManager.getInstance().addStruct(labelListStruct);
    }

    /**
     * Only ctrlIds 4083, 4084 and 4092 map to a tech id; any other ctrlId, or no dataCollect yet,
     * gives -1, which makes performOnItemClickKLine fall back to performOnItemClickGG with frame
     * 2205.
     */
    private int getTechId() {
        BaseDataCollect baseDataCollect = dataCollect;
        if (baseDataCollect != null) {
            int ctrlId = baseDataCollect.ctrlId;
            if (ctrlId == 4083) {
                return 7103;
            } else if (ctrlId == 4084) {
                return 7104;
            } else if (ctrlId == 4092) {
                return 7114;
            }
        }
        return -1;
    }

    /**
     * 是否能够点击行
     **/
    public boolean getItemClickAble() {
        return true;
    }

    /**
     * 设置固定列显示的行数
     *
     * @param type
     */
    public void setFixCountLineType(int type) {
        this.fixCountLineType = type;
    }

    /**
     * Sets the alpha byte to full on a new array and leaves the input untouched. For example,
     * 0x00336699 becomes 0xFF336699, and -1 (0xFFFFFFFF) stays -1.
     */
    private int[] toOpaqueColors(int[] colors) {
        final int[] opaque = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            opaque[i] = colors[i] | 0xFF000000;
        }
        return opaque;
    }

    /**
     * 计算固定列和item的宽度
     */
    private void initColumnWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68221,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Module event 57 answers whether the device is a pad; on a pad the widths keep whatever
        // values they already hold, at first 125 each.
        boolean isPad = (Boolean) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(57));
        if (!isPad) {
            columnWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width);
            fixColumnWidth = (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_width);
            int pad = HexinUtils.getScreenWidth((Activity) getContext());
            // Widens the columns to fill the screen. With fix 125, column 125 and a 720-px screen:
            // 720 ≥ 625, so columnWidth = (720-125)/4 = 148. A 600-px screen lies between 500 and
            // 625, so columnWidth = 475/3 = 158. At 500 px or less, the dimension value is kept.
            if (pad > 0) {
                if (pad > fixColumnWidth + 3 * columnWidth && pad < fixColumnWidth + 4 * columnWidth) {
                    columnWidth = (pad - fixColumnWidth) / 3;
                } else if (pad >= fixColumnWidth + 4 * columnWidth) {
                    columnWidth = (pad - fixColumnWidth) / 4;
                }
            }
        }
    }

    /**
     * Hook called near the end of onFinishInflate, just before the column widths are computed.
     */
    public void initScrollType() {
    }

    /**
     * Hook called on each onForeground, after the theme is applied and before dataCollect is
     * fetched.
     */
    public void initLandScapeAttr() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68222,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        listAdapter = new SimpleListAdapter();

        listView = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        header = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);

        loadingText = getResources().getString(R.string.list_loading);
        if (listView != null && listAdapter != null) {
            // The footer is added before setAdapter because ListView needs header and footer views
            // in place before the adapter is set on older platform versions.
            footView = getFooterView();
            if (footView != null) {
                listView.addFooterView(footView);
            }
            listView.setAdapter(listAdapter);
            if (getItemClickAble()) {
                listView.setOnItemClickListener(this);
            }
            listView.setOnScrollListener(this);
            listView.setDragableListViewTouchListener(this);
            if (header != null) {
                // Linking the header to the list lets the header's columns follow the rows'
                // horizontal drag.
                listView.setListHeader(header);
                header.setFontType(fontType);
            }
        }
        initScrollType();
        initColumnWidth();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * frame启动
     **/
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68258,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on every foreground so a theme change made while the table was hidden is applied;
        // applyTheme itself skips the work when the theme key is unchanged.
        applyTheme();
        initLandScapeAttr();
        // The subclass is asked again on each foreground and its answer replaces dataCollect. A
        // null answer logs and returns before the header is bound, and it leaves requests, clicks
        // and parsing disabled through their null checks.
        dataCollect = getBaseDataCollect();
        if (dataCollect == null) {
            Log.d("AM_TRADE", "ColumnDragableTable sub class do not init BaseDataCollect");
            return;
        }
        if (header != null) {
            // The model is built only once and then reused on later foregrounds, including a model
            // that arrived through receive. A model built here has ids and headers but zero rows,
            // so the adapter shows nothing until data arrives.
            if (model == null) {
                model = new AndroidColumnDragableTableModel(dataCollect.ctrlId, dataCollect.ids, dataCollect.tableHeaders);
            }
            header.setmDragableHeaderViewOnClickLister(this);
            header.setModel(model);
            // The header gets the model's filter index, which is empty for a freshly built model
            // and filled once a parsed model from receive is present.
            header.setValues(model.headers, model.getFilterIndex());
            header.reSetSelectView();
        }
    }


    /**
     * frame为后台
     *
     **/
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            // Re-selecting the current first visible row pins the list at its present top row
            // while the frame is in the background.
            listView.setSelection(listView.getFirstVisiblePosition());
        }
    }

    /**
     * frame 重用
     **/
    @Override
    public void onActivity() {
    }

    /**
     * frame销毁
     **/
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters from the request queue before the references are cleared. Afterwards the
        // null checks in the other methods turn most calls into no-ops, and a runnable already
        // posted by receive sees a null listAdapter and drops its data.
        QueueManagement.removeClient(this);
        if (header != null) {
            header.clearmDragableHeaderViewOnClickListener();
            header = null;
        }
        if (listAdapter != null) {
            listAdapter = null;
        }

        if (model != null) {
            model = null;
        }
        if (listView != null) {
            listView = null;
        }

        if (dataCollect != null) {
            dataCollect = null;
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public int OnNotifyProcess(String url) {
        // Always returns 0; the url is ignored.
        return 0;
    }

    /**
     *   for user to implement
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 对模型数据进行处理
     **/
    public void dealModelData() {
    }

    /**
     * 得到额外的请求参数
     **/
    public abstract String getExtrRequestStr(boolean isDefaut);

    /**
     * 子类提供列表的footer view
     **/
    public abstract View getFooterView();

    /**
     * Returns the footer that getFooterView supplied at inflation, or null if none was supplied
     * then.
     */
    public View getFootView() {
        return footView;
    }

    /**
     * 子类是否自定义view
     *
     * @param position
     * @param convertView
     * @param parent
     * @param data
     * @param defMessage
     * @param colors
     * @return
     */
    public View getCustomItemView(int position, View convertView,
                                  ViewGroup parent, AndroidColumnDragableTableModel data,
                                  String[] defMessage, int[] colors) {
        // Returns null by default; SimpleListAdapter calls it only when needCustomItemView is
        // true, and a subclass using that path must return a non-null view.
        return null;
    }

    public View getListItemView(int position, View convertView,
                                ViewGroup parent, AndroidColumnDragableTableModel data,
                                String[] defMessage, int[] colors) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent, data, defMessage,
                colors}, this, changeQuickRedirect, false, 68267,
                new Class[]{Integer.TYPE, View.class, ViewGroup.class, AndroidColumnDragableTableModel.class,
                        String[].class, int[].class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // 移动列表时判断如果是以偏移显示的重新计算正确的位置
        int result = position;
        // Example: with scrollPos 22, adapter position 30 maps to row 8 of the cached window. If
        // rowCount is 20, position 45 maps to 23, which is out of range, so a placeholder row is
        // drawn. A scrollPos of 0 or less leaves the position unchanged.
        int startPos = data.getScrollPos();
        if (startPos > 0) {
            result = position - startPos;
        }
        DragableListViewItem item;
        if (convertView == null) {
            // The inflated layout root is cast directly to DragableListViewItem, so the layout
            // must use that view (or a subclass) as its root.
            convertView = inflater.inflate(R.layout.istrategy_collect_dragable_item, null);
            item = (DragableListViewItem) convertView;
        } else {
            item = (DragableListViewItem) convertView;
        }
        // Set on every bind because recycled views may have been drawn with another table's font
        // type.
        item.setFontType(fontType);
        // 处理显示数据和列表项UI 如果缓存区里没有数据显示默认
        if (result < 0 || result >= data.getRowCount()) {
            // Placeholder text always comes from createDefaultStrings(data); the defMessage
            // argument is not used on this path.
            fillDefaultItem(item, position, data, createDefaultStrings(data), colors);
        } else {
            fillItem(item, result, data);
        }
        return convertView;
    }

    private void fillDefaultItem(DragableListViewItem item, int position,
                                 final AndroidColumnDragableTableModel data, String[] defMessage,
                                 int[] colors) {
        if (PatchProxy.proxy(new Object[]{item, position, data, defMessage, colors}, this, changeQuickRedirect, false, 68269,
                new Class[]{DragableListViewItem.class, Integer.TYPE, AndroidColumnDragableTableModel.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null defMessage, which createDefaultStrings returns when the model has no ids, leaves
        // the recycled row showing whatever it last displayed.
        if (defMessage == null) {
            return;
        }
        defMessage[0] = loadingText;
        // The two-line layout passes no second-line text and no code, and uses cell flag 1 for
        // placeholders.
        if (fixCountLineType == FIXCOUNT_LINE_TWO) {
            item.setValues(defMessage, colors, null, null, columnWidth, fixColumnWidth,
                    data.filterIndex, 1);
        } else if (fixCountLineType == FIXCOUNT_LINE_ONLE) {
            item.setValues(defMessage, colors);
        }
    }

    private void fillItem(DragableListViewItem item, int position, final AndroidColumnDragableTableModel data) {
        if (PatchProxy.proxy(new Object[]{item, position, data}, this, changeQuickRedirect, false, 68268,
                new Class[]{DragableListViewItem.class, Integer.TYPE, AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            if (fixCountLineType == FIXCOUNT_LINE_TWO) { // 固定列表为两行
                // The row's colours are made opaque before drawing. The fixed column's second line
                // comes from getFixSecondLineCode, and the code passed along is the value of id 4
                // for that row.
                item.setValues(data.getValues()[position], toOpaqueColors(data.getColors()[position]),
                        getFixSecondLineCode(position, data), data.getValue(position, 4), columnWidth,
                        fixColumnWidth, data.filterIndex, data.getCellFlag(position));
            } else if (fixCountLineType == FIXCOUNT_LINE_ONLE) {
                item.setValues(data.getValues()[position], toOpaqueColors(data.getColors()[position]));
            }
        }
    }

    /**
     * 创建默认消息
     **/
    private String[] createDefaultStrings(AndroidColumnDragableTableModel data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68270,
                new Class[]{AndroidColumnDragableTableModel.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // One entry per id: the loading text first and "--" elsewhere. For example, four ids give
        // [loading, "--", "--", "--"]. A null model or null ids give null.
        String[] tmpTab = null;
        if (data != null && data.getIds() != null) {
            int size = data.getIds().length;
            tmpTab = new String[size];
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    tmpTab[i] = loadingText;
                } else {
                    tmpTab[i] = "--";
                }
            }
        }
        return tmpTab;
    }

    // set item content here
    public class SimpleListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private AndroidColumnDragableTableModel model = null;
        /**
         * One -1 per column, rebuilt on each setModel and passed to the item builders as
         * placeholder colours.
         */
        private int[] colors;

        public SimpleListAdapter() {
        }

        public void setModel(AndroidColumnDragableTableModel model) {
            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 68277,
                    new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null model leaves the previous model and colours in place, but the adapter still
            // notifies the list.
            if (model != null) {
                this.model = model;
                // The colour array follows the length of ids when present and falls back to
                // colCount, so it lines up with the columns the rows draw.
                int length = model.colCount;
                if (model.getIds() != null) {
                    length = this.model.getIds().length;
                }
                colors = new int[length];
                for (int i = 0; i < length; i++) {
                    colors[i] = -1;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68278,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // 当前表格绑定的总数据
            int totalSize = 0;
            if (model != null) {
                totalSize = model.getTotalSize();
                if (totalSize <= 0) {
                    totalSize = model.getRowCount();
                }
            }
            return totalSize;
        }

        @Override
        public Object getItem(int position) {
            // Always null; row data is read through getValueById or from the clicked view's stock
            // info instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this,
                    changeQuickRedirect, false, 68280,
                    new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            if (needCustomItemView) {
                // The custom path gets fresh placeholder strings for each bind, while the default
                // path builds its own inside getListItemView.
                convertView = getCustomItemView(position, convertView, parent, model, createDefaultStrings(model), colors);
            } else {
                convertView = getListItemView(position, convertView, parent, model, null, colors);
            }
            if (convertView instanceof DragableListViewItem) {
                DragableListViewItem item = (DragableListViewItem) convertView;
                // Recycled rows keep the scroll offset of their last position, so each bound row
                // is moved to the list's current horizontal drag offset to stay aligned with the
                // header and the other rows.
                int scrollX = getListMoveItemScrollX();
                View scrollAbleView = item.getScrollableView();
                if (scrollX != scrollAbleView.getScrollX()) {
                    scrollAbleView.scrollTo(scrollX, convertView.getScrollY());
                }
            }
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false,
                    68279, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Delegates to the overridable isListItemEnable, which enables every row by default.
            return isListItemEnable(position);
        }
    }

    /**
     * 点击操作
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 68248,
                new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks are ignored before onForeground has supplied a dataCollect and after onRemove.
        if (model == null || dataCollect == null) {
            return;
        }
        EQBasicStockInfo stockInfo = null;
        // Only these two row view types carry stock info; a click on any other view, such as the
        // footer, dispatches nothing.
        if (view instanceof DragableListViewItem) {
            stockInfo = ((DragableListViewItem) view).getStockInfo();
        } else if (view instanceof HangQingAHListItemView) {
            stockInfo = ((HangQingAHListItemView) view).getStockInfo();
        }
        if (stockInfo != null) {
            switch (dataCollect.pageType) {
                case PAGE_TYPE_GG:
                    // The target frame is looked up by the table's frameId; for example, frameId
                    // 2315 opens 2216, while an unmapped frameId falls back to 2205 here, 5234 for
                    // HP and 2217 for KLINE.
                    performOnItemClickGG(position, frameIdMap.containsKey(dataCollect.frameId) ? frameIdMap.get(dataCollect.frameId) : 2205, view, stockInfo);
                    break;
                case PAGE_TYPE_HP:
                    performOnItemClickGG(position, frameIdMap.containsKey(dataCollect.frameId) ? frameIdMap.get(dataCollect.frameId) : 5234, view, stockInfo);
                    break;
                case PAGE_TYPE_KLINE:
                    performOnItemClickKLine(position, frameIdMap.containsKey(dataCollect.frameId) ? frameIdMap.get(dataCollect.frameId) : 2217, view, stockInfo);
                    break;
                case PAGE_TYPE_AH:
                    // The AH and GJS page types ignore frameIdMap and always use the fixed frames
                    // given here.
                    performOnItemClickAH(position, 2205, view, stockInfo);
                    break;
                case PAGE_TYPE_V_GJS:
                    performOnItemClickGJS(position, 2351, view);
                    break;
                case PAGE_TYPE_L_GJS:
                    performOnItemClickGJS(position, 2354, view);
                    break;
                case PAGE_TYPE_POPUP_VIEW:
                    performOnItemClickPopView(parent, view, position, id, stockInfo);
                    break;
                case PAGE_TYPE_USER_DEFINED:
                    performOnItemClickUserDefined(parent, view, position, id);
                    break;
            }
        }
    }

    /**
     * Hook with no body here.
     */
    public void performMenuItemClickExt(int resId) {
    }

    /**
     * 点击行的时候跳跳转到另一个页面
     **/
    public final void performOnItemClickGG(int position, int frameid, View view, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{position, frameid, view, stockInfo}, this, changeQuickRedirect, false, 68240,
                new Class[]{Integer.TYPE, Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        // The stock list is saved before the action is dispatched, so the target frame receives
        // both the clicked stock and the cached window's list with the clicked row's index.
        EQAction action = new EQGotoFrameAction(1, frameid);
        EQGotoParam gparam = new EQGotoParam(1, stockInfo);
        gparam.index = saveStockListStruct(position, model, gparam);
        gparam.resetDefaults();
        action.setParam(gparam);
        PublicInterface.dispatchAction(action);
    }

    /**
     * 点击行的时候跳跳转到另一个页面
     **/
    public final void performOnItemClickAH(int position, int frameid, View view, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{position, frameid, view, stockInfo}, this, changeQuickRedirect, false, 68241,
                new Class[]{Integer.TYPE, Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        // Builds the same action as performOnItemClickGG: the clicked stock, the saved window list
        // as the index, then dispatch.
        EQAction action = new EQGotoFrameAction(1, frameid);
        EQGotoParam gparam = new EQGotoParam(1, stockInfo);
        gparam.index = saveStockListStruct(position, model, gparam);
        gparam.resetDefaults();
        action.setParam(gparam);
        PublicInterface.dispatchAction(action);
    }

    /**
     * 点击bk后的操作
     *
     * @param position
     * @param view
     * @param stockInfo
     */
    public final void performOnItemClickBK(int position, View view, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{position, view, stockInfo}, this, changeQuickRedirect, false, 68244,
                new Class[]{Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // Reads the stock from the view rather than the stockInfo argument, so the view must be a
        // DragableListViewItem or the cast throws. The opened frame is always 2221, with the
        // table's ctrlId set on the stock info and no stock list attached.
        DragableListViewItem item = (DragableListViewItem) view;
        EQBasicStockInfo basicStockInfo = item.getStockInfo();
        if (basicStockInfo == null) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 2221);
        EQHQStockInfo info = new EQHQStockInfo(basicStockInfo.mStockName, basicStockInfo.mStockCode);
        info.setCtrlID(dataCollect.ctrlId);
        EQRunTimeParam gparam = new EQGotoParam(1, info);
        gparam.resetDefaults();
        action.setParam(gparam);
        PublicInterface.dispatchAction(action);
    }

    public final void performOnItemClickGJS(int position, int frameid, View view) {
        if (PatchProxy.proxy(new Object[]{position, frameid, view}, this, changeQuickRedirect, false, 68243,
                new Class[]{Integer.TYPE, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stock comes from the clicked view, which must be a DragableListViewItem; the target
        // frame comes from onItemClick, either 2351 or 2354.
        DragableListViewItem item = (DragableListViewItem) view;
        EQBasicStockInfo stockInfo = item.getStockInfo();
        if (stockInfo == null) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, frameid);
        EQGotoParam gparam = new EQGotoParam(1, stockInfo);
        gparam.index = saveStockListStruct(position, model, gparam);
        gparam.resetDefaults();
        action.setParam(gparam);
        PublicInterface.dispatchAction(action);
    }

    public final void performOnItemClickKLine(int position, int frameid, View view, EQBasicStockInfo basicStockInfo) {
        if (PatchProxy.proxy(new Object[]{position, frameid, view, basicStockInfo}, this, changeQuickRedirect, false, 68242,
                new Class[]{Integer.TYPE, Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tech id is checked first, so a table without a mapped ctrlId opens frame 2205 as a
        // plain stock page and ignores the frameid argument.
        int techId = getTechId();
        if (techId <= 0) {
            performOnItemClickGG(position, 2205, view, basicStockInfo);
            return;
        }
        if (basicStockInfo == null) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, frameid);

        // The market is derived from the stock code and wrapped with the tech id into a tech stock
        // info, which is dispatched with param type 21. Unlike the other click handlers,
        // resetDefaults is not called on this param.
        String market = PublicInterface.getStockMarket(basicStockInfo.mStockCode);
        EQLookedStockInfo lookedStockInfo = new EQLookedStockInfo(basicStockInfo.mStockCode, basicStockInfo.mStockName,
                market, 1, basicStockInfo.mHexinCode);
        EQTechStockInfo stockInfo = com.evtanix.util.HexinUtils.createTechStockInfo(lookedStockInfo, techId);
        EQParam gparam = new EQGotoParam(21, stockInfo);
        gparam.index = saveStockListStruct(position, model, gparam);
        action.setParam(gparam);
        PublicInterface.dispatchAction(action);
    }

    public String getValueById(int pos, int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pos, id}, this, changeQuickRedirect, false, 68255,
                new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Maps an adapter position into the cached window the same way getListItemView does. A
        // position outside the window, or a missing model, gives null; an id that is not among the
        // model's ids gives "--" from getValue.
        String value = null;
        if (model != null) {
            int scrollPos = model.getScrollPos();
            if (scrollPos > 0) {
                pos = pos - scrollPos;
            }
            if (pos >= 0 && pos < model.getRowCount()) {
                value = model.getValue(pos, id);
            }
        }
        return value;
    }

    /**
     * 设置整个组件的长期可点击属性
     */
    @Override
    public void setLongClickable(boolean longClickable) {
        if (PatchProxy.proxy(new Object[]{(byte) (longClickable ? 1 : 0)}, this,
                changeQuickRedirect, false, 68234, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Overrides the View method without calling super, so the flag is applied to the inner
        // list view and not to this layout.
        if (listView != null) {
            listView.setLongClickable(longClickable);
        }
    }

    /**
     * 子类有可能重新实现
     */
    public void setHeaderFixColumnVisisble(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{(byte) (isVisible ? 1 : 0)}, this,
                changeQuickRedirect, false, 68232, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Like the other header setters below, this does nothing while header is null, that is
        // before inflation or after onRemove.
        if (header != null) {
            header.setFixColumnVisisble(isVisible);
        }
    }

    /**
     * 设置表头值
     *
     * @param headerCode
     */
    public void setHeaderValues(String[] headerCode, ArrayList<Integer> filterIndex) {
        if (PatchProxy.proxy(new Object[]{headerCode, filterIndex}, this,
                changeQuickRedirect, false, 68231, new Class[]{String[].class, ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(headerCode, filterIndex);
        }
    }

    public void setHeaderValues(String[] texts) {
        if (PatchProxy.proxy(new Object[]{texts}, this, changeQuickRedirect,
                false, 68230, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(texts);
        }
    }

    public void setHeaderValues(String[] codes, int[] colors) {
        if (PatchProxy.proxy(new Object[]{codes, colors}, this, changeQuickRedirect,
                false, 68229, new Class[]{String[].class, int[].class},
                Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(codes, colors);
        }
    }

    public void setHeaderModel(AndroidColumnDragableTableModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,
                false, 68227, new Class[]{AndroidColumnDragableTableModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setModel(data);
        }
    }

    /**
     * 设置表头的可见性
     *
     * @param visibility
     */
    public void setHeaderViewVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect,
                false, 68228, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setVisibility(visibility);
        }
    }

    /**
     * 设置可排序标志
     *
     * @param sortAble
     */
    public void setHeaderSortAble(boolean sortAble) {
        if (PatchProxy.proxy(new Object[]{(byte) (sortAble ? 1 : 0)}, this, changeQuickRedirect,
                false, 68236, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setSortable(sortAble);
        }
    }

    /**
     * 设置表头还原按钮是否可见
     *
     * @param need
     */
    public void setNeedHeaderrestoreButton(boolean need) {

        if (PatchProxy.proxy(new Object[]{(byte) (need ? 1 : 0)}, this, changeQuickRedirect,
                false, 68233, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setRestoreButtonVisibility(need);
        }
    }

    public void setNeedCustomItemView(boolean needCustomItemView) {
        // Read on every getView, so switching modes affects only rows bound afterwards; already
        // visible rows change on the next notify.
        this.needCustomItemView = needCustomItemView;
    }

    /**
     * 子类根据自己的情况重写
     *
     * @param position
     * @return
     */
    public boolean isListItemEnable(int position) {
        // Backs SimpleListAdapter.isEnabled; returning false for a position makes the list treat
        // that row as not clickable.
        return true;
    }

    /**
     * 重新请求的时，数据的回调
     *
     * @param stuffData
     */
    public void doAfterReceiveData(StuffBaseStruct stuffData) {

    }

    /**
     * 子类初始化BaseDataCollect
     *
     * @return
     */
    public abstract BaseDataCollect getBaseDataCollect();

    public BaseDataCollect getBaseBaseDataCollect() {
        return dataCollect;
    }

    public AndroidColumnDragableTableModel getModel() {
        return model;
    }

    /**
     * 请求发送后的回调方法
     **/
    @Override
    public void receive(final StuffBaseStruct stuffData) {
        if (PatchProxy.proxy(new Object[]{stuffData}, this, changeQuickRedirect, false, 68264,
                new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataCollect == null) {
            return;
        }
        // Only table replies are handled, and only once dataCollect has ids; any other struct is
        // dropped.
        if (stuffData instanceof StuffTableStruct && dataCollect.ids != null) {
            // Parsing runs on the calling thread; only the swap is posted, so the old model stays
            // visible to the scroll logic until the runnable runs.
            final AndroidColumnDragableTableModel newData = parseReceiveData(stuffData);
            if (newData == null) {
                return;
            }
            //执行更新
            if (handler != null) {
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68273,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The listAdapter check drops replies that arrive after onRemove has
                        // cleared the adapter.
                        if (listAdapter != null) {
                            model = newData;
                            listAdapter.setModel(model);
                            setListState();
                            doAfterReceiveData(stuffData);
                        }
                    }
                });
            }
        }
    }

    public AndroidColumnDragableTableModel parseReceiveData(StuffBaseStruct stuffData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffData}, this, changeQuickRedirect, false, 68265,
                new Class[]{StuffBaseStruct.class}, AndroidColumnDragableTableModel.class);
        if (proxyResult.isSupported) {
            return (AndroidColumnDragableTableModel) proxyResult.result;
        }
        // Returns null when there is no data, no dataCollect, a non-table struct or no local ids;
        // receive then leaves the current model in place.
        if (stuffData == null) {
            return null;
        }
        BaseDataCollect baseDataCollect = dataCollect;
        if (baseDataCollect == null) {
            return null;
        }
        if (!(stuffData instanceof StuffTableStruct)) {
            return null;
        }
        int[] ids = baseDataCollect.ids;
        if (ids == null) {
            return null;
        }
        int ctrlId = baseDataCollect.ctrlId;
        String[] headerCodes = baseDataCollect.tableHeaders;
        StuffTableStruct tableStruct = (StuffTableStruct) stuffData;
        int rowCount = tableStruct.getRow();
        int colCount = tableStruct.getCol();
        //获取表循环列过滤下标
        final ArrayList<Integer> reverseFlag = new ArrayList<Integer>();
        // Keeps the local ids the server actually returned, in local order. For example, local
        // [55, 4, 10] and server [4, 55] give validIds [55, 4]; because id 4 is in filterIds,
        // reverseFlag becomes [1].
        int[] validIds = intersectIds(tableStruct.getTableDataIds(), ids, filterIds, reverseFlag);
        int validColumnCount = validIds.length;
        int[][] colors = new int[rowCount][validColumnCount];
        // The server sends data column by column, while the model stores it row-major:
        // [row][column index in validIds].
        String[][] rowContent = new String[rowCount][validColumnCount];
        for (int i = 0; i < validColumnCount && i < validIds.length; i++) {
            int id = validIds[i];
            String[] tmp = tableStruct.getData(id);
            int[] tmpColors = tableStruct.getDataColor(id);
            // A column with no data or no colours is skipped, leaving null strings and 0 colours
            // in that column for every row.
            if (tmp == null || tmpColors == null) {
                continue;
            }
            // Rows are cut to the shortest of rowCount, the data array and the colour array, so a
            // short column leaves trailing cells null.
            for (int j = 0; j < rowCount && j < tmp.length && j < tmpColors.length; j++) {
                rowContent[j][i] = tmp[j];
                colors[j][i] = tmpColors[j];
            }
        }
        String[] secondLines = tableStruct.getData(36018);
        String[] marketIds = tableStruct.getMarketId();
        AndroidColumnDragableTableModel newData = new AndroidColumnDragableTableModel(ctrlId);
        newData.ids = validIds;
        newData.rowCount = rowCount;
        // colCount is the server's column count, which can differ from validIds.length; the model
        // uses it only as a non-zero check and as the adapter's fallback length.
        newData.colCount = colCount;
        newData.values = rowContent;
        newData.colors = colors;
        newData.headers = headerCodes;
        newData.filterIndex = reverseFlag;
        newData.secondLines = secondLines;
        newData.marketIds = marketIds;
        // The total row count and window start are read only when their type bits, masked with
        // 0x7000, equal 8192; otherwise both stay 0, so getCount falls back to rowCount and
        // positions are not offset.
        int totalSizeType = tableStruct.getDataType(34056);
        if ((totalSizeType & 0x7000) == 8192) {
            Object totalSize = tableStruct.getExtData(34056);
            // A null extra value also gives 0.
            newData.totalSize = totalSize != null ? (Integer) totalSize : 0;
        }
        int scrollPosType = tableStruct.getDataType(34055);
        if ((scrollPosType & 0x7000) == 8192) {
            Object extDataStartPos = tableStruct.getExtData(34055);
            newData.scrollPos = extDataStartPos != null ? (Integer) extDataStartPos : 0;
        }
        return newData;
    }

    /**
     * 得到表格实例在请求队列中的标识
     *
     * @return
     */
    public final int getInstanceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68256,
                new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // When the queue is full, the exception is printed and -1 is returned; callers put that -1
        // into the request model unchanged.
        try {
            return QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 数据变化时回到列表顶部并重新请求
     */
    @Override
    public void dataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68260,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scrolls back to the top and fetches again, either as local placeholder data or as
        // request event 4113 built from getRequestText(false).
        if (model != null && dataCollect != null) {
            listView.setSelection(0);
            if (isPlotCollect) {
                plotCollectRequest();
            } else {
                TCPRequestModel model1 = new TCPRequestModel();
                model1.setFrameId(dataCollect.frameId);
                model1.setPageId(dataCollect.pageId);
                model1.setInstanceId(getInstanceId());
                model1.setReqStr(getRequestText(false));
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, model1));
            }
        }
    }

    /**
     * 请求的数据行数，可见区域超出缓存区时按可见行数加偏移计算
     */
    @Override
    public int getDataSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68253,
                new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: visible rows 40 to 52 with window 0 to 19 lie outside the cache, so the size is
        // max(12 + 16, 20) = 28. Visible rows inside the window just return 20.
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        int scrollPos = model.getScrollPos();
        return firstPos < scrollPos || lastPos > scrollPos + model.getRowCount()
                ? Math.max(lastPos - firstPos + OFFSET * 2, MAX_REQUEST_COUNT) : MAX_REQUEST_COUNT;
    }

    /**
     * 请求的起始行，可见区域超出缓存区时从第一可见行前偏移开始
     */
    @Override
    public int getDataStartPos() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68254,
                new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: when the visible rows fall outside the window and the first visible row is 40,
        // the start is 32; a first row of 3 clamps to 0. Inside the window, the current scrollPos
        // is kept.
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        int startPos = model.getScrollPos();
        if (firstPos < startPos || lastPos > model.getRowCount() + startPos) {
            startPos = Math.max(firstPos - OFFSET, 0);
        }
        return startPos;
    }

    /**
     * 得到默认的请求字符串
     **/
    public String getDefaultRequestText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68224,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The only difference from the normal text is isDefault = true, which getExtrRequestStr
        // receives as isDefaut.
        return getRequestText(true);
    }

    /**
     * 默认请求
     **/
    @Override
    public void defaultRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68262,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike request, this sends even when frameId or pageId is -1, and it does not set the
        // add-to-buffer flag.
        if (dataCollect != null) {
            TCPRequestModel model1 = new TCPRequestModel();
            model1.setFrameId(dataCollect.frameId);
            model1.setPageId(dataCollect.pageId);
            model1.setInstanceId(getInstanceId());
            model1.setReqStr(getDefaultRequestText());
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, model1));
        }

    }

    /**
     * 列表项滑动回调
     */
    @Override
    public void onTouch(MotionEvent mv) {
        if (PatchProxy.proxy(new Object[]{mv}, this, changeQuickRedirect, false, 68252,
                new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        final int action = mv.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 按下
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起或者取消
                isTouching = false;
                // On release or cancel, onScroll runs once with the current first row, so a drag
                // that ends without a fling still fetches rows that are now visible. The passed
                // list view is not used by onScroll.
                int firstVisibleItem = listView == null ? -1 : listView.getFirstVisiblePosition();
                onScroll(listView, firstVisibleItem, 0, 0);

                break;
            case MotionEvent.ACTION_MOVE:
                // 移动
                isTouching = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 68251,
                new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the idle state counts, and only when the top row moved since the last record. This
        // is also the only place that moves lastFirstVisibleItem off its initial -1.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (listView != null && listView.getFirstVisiblePosition() != lastFirstVisibleItem) {
                lastFirstVisibleItem = listView.getFirstVisiblePosition();
                refreshTableItems();
            }
        }
    }

    /**
     * 第一条可见项变化时刷新列表
     */
    @Override
    public void onScroll(AbsListView pView, int firstVisibleItem, int count,
                         int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{pView, firstVisibleItem, count, totalItemCount},
                this, changeQuickRedirect, false, 68250,
                new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // During a fling, with no finger down, each change of the top row calls refreshTableItems,
        // which itself skips rows that are already cached.
        if (!isTouching) {
            // 如果在滑动，不发请求
            if (lastFirstVisibleItem != -1 && firstVisibleItem != lastFirstVisibleItem) {
                lastFirstVisibleItem = firstVisibleItem;
                refreshTableItems();
            }
        }
    }

    /**
     * 判断如果在缓存区就不请求
     */
    public void refreshTableItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68247,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (model == null || dataCollect == null) {
            return;
        }
        if (listView == null) {
            return;
        }
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        int scrollPos = model.scrollPos;
        // No request when the visible rows start inside the window and either end inside it, the
        // window is empty, or the end reaches totalSize. For example, scrollPos 10 with rowCount
        // 28 caches 10 to 37: visible 15 to 30 returns, while visible 30 to 42 with totalSize 100
        // requests. A first row above scrollPos always requests.
        if (firstPos >= scrollPos) {
            int rowCount = model.rowCount;
            if (lastPos < scrollPos + rowCount || rowCount <= 0 || lastPos >= model.totalSize) {
                return;
            }
        }
        // The dataCollect check repeats the one above; the plot-collect path builds data locally
        // instead of dispatching event 4113.
        if (isPlotCollect && dataCollect != null) {
            plotCollectRequest();
        } else {
            TCPRequestModel model2 = new TCPRequestModel();
            model2.setFrameId(dataCollect.frameId);
            model2.setPageId(dataCollect.pageId);
            model2.setInstanceId(getInstanceId());
            model2.setReqStr(getRequestText(false));
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, model2));
            Log.i("CDTrequest", "request");
        }
    }

    /**
     * 生成15行4列的占位数据并刷新列表
     */
    public void plotCollectRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68271,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a 15×4 placeholder grid whose cells read "row_column", for example "3_2", with
        // every colour -1.
        String p[][] = new String[15][4];
        int color[][] = new int[15][4];
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 4; j++) {
                p[i][j] = i + "_" + j;
            }
        }
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 4; j++) {
                color[i][j] = -1;
            }
        }
        final AndroidColumnDragableTableModel newData = new AndroidColumnDragableTableModel(dataCollect.ctrlId);
        newData.setIds(dataCollect.ids);
        newData.setRowCount(15);
        newData.setColCount(4);
        newData.setValues(p);
        newData.setColors(color);
        newData.setHeaders(dataCollect.tableHeaders);
        // A fixed total of 100 makes the list 100 rows long, and the window starts at the current
        // top row, so the 15 placeholder rows fill the visible area.
        newData.totalSize = 100;
        newData.scrollPos = listView.getFirstVisiblePosition();
        //新数据
        model = newData;
        //执行更新
        if (handler != null) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68274,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The model was assigned synchronously, so scroll checks see it at once while
                    // the adapter picks it up only when this runnable runs; the null checks cover
                    // an onRemove in between.
                    if (listAdapter != null && model != null) {
                        listAdapter.setModel(model);
                        setListState();
                    }
                }
            });
        }
    }

    /**
     * 恢复上次保存的列表位置
     */
    public void setListState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68225,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies a pending restore position once after a model swap; resetting to -1 keeps later
        // swaps from jumping back to it.
        if (restoreListPosition != -1) {
            listView.setSelection(restoreListPosition);
        }
        // 还原
        restoreListPosition = -1;
    }

    /**
     * 保存滚动位置信息
     */
    @Override
    public void savePageState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68261,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the top visible row and the table's ctrlId as event 4169. getRequestText reads it
        // back through event 65 on the next request. With no model, a null state is sent.
        if (model != null) {
            ListStateStruct stateStruct = new ListStateStruct();
            stateStruct.firstRow = listView.getFirstVisiblePosition();
            stateStruct.lastCol = model.ctrlId;
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4169, stateStruct));
        } else {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4169, null));
        }
    }

    public void reductionListPosition() {
        // Makes the next setListState scroll to the top; it does not itself send a request.
        restoreListPosition = 0;
    }

    /**
     * 将请求发送出去
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68266,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataCollect == null) {
            return;
        }
        // Either id at -1 skips sending. Only this path marks the request to be added to the
        // buffer.
        if (dataCollect.frameId != -1 && dataCollect.pageId != -1) {
            TCPRequestModel model3 = new TCPRequestModel();
            model3.setFrameId(dataCollect.frameId);
            model3.setPageId(dataCollect.pageId);
            model3.setInstanceId(getInstanceId());
            model3.setReqStr(getRequestText(false));
            model3.setAddRequestToBuffer(true);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113,
                    model3));
        }
    }

    /**
     * 得到实际得请求串
     *
     * @param isDefault 是否为默认请求
     * @return
     */
    public String getRequestText(boolean isDefault) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{(byte) (isDefault ? 1 : 0)}, this,
                changeQuickRedirect, false, 68249, new Class[]{boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The visible range sets the window, unless saved page state overrides the start row.
        int startRow = listView.getFirstVisiblePosition();
        int endRow = listView.getLastVisiblePosition();
        Context tmpCon = getContext().getApplicationContext();
        if (tmpCon != null) {
            ListStateStruct object = (ListStateStruct) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(65));
            // A saved first row replaces the start, is kept for restoring after the reply, and is
            // cleared with a null event 4169 so it is used only once.
            if (object != null) {
                startRow = object.firstRow;
                restoreListPosition = startRow;
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4169, null));
            }
        }
        // Example: visible rows 0 to 12 give start 0 and count max(28, 20) = 28. A saved row 50
        // while the list is still at its top (end 10) gives start 42 and count max(-24, 20) = 20.
        int requestStartRow = Math.max(startRow - OFFSET, 0);
        int rowCount = Math.max(endRow - startRow + OFFSET * 2, MAX_REQUEST_COUNT);
        String sort = null;
        // The sort text comes from this table's entry in the shared sort map; without one,
        // createRequestStr uses the default request text.
        if (ctrlIdSortItemData.containsKey(model.ctrlId)) {
            SortItemDataState stateData = ctrlIdSortItemData.get(model.ctrlId);
            if (stateData != null) {
                sort = stateData.getRequestInfo();
            }
        }
        return createRequestStr(requestStartRow, rowCount, sort, isDefault);
    }

    public String createRequestStr(int startRow, int rowcount, String postInfo, boolean isFirstRequestCount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startRow, rowcount, postInfo,
                        (byte) (isFirstRequestCount ? 1 : 0)},
                this, changeQuickRedirect, false, 68226,
                new Class[]{Integer.TYPE, Integer.TYPE, String.class, boolean.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds lines like "rowcount=28\nstartrow=0\n", then the sort or default text, then the
        // subclass's extra text on its own line when it is not blank. Without a dataCollect, an
        // empty string is returned.
        StringBuilder buffer = new StringBuilder();
        if (null != dataCollect) {
            String sort = postInfo;
            if (sort == null) {
                sort = dataCollect.defaultRequestText;
            }
            buffer.append("rowcount=").append(rowcount).append("\n");
            buffer.append("startrow=").append(startRow).append("\n");
            buffer.append(sort);
            //得到额外的参数扩展请求请求
            String result = getExtrRequestStr(isFirstRequestCount);
            if (result != null && !"".equals(result.trim())) {
                buffer.append("\n").append(result);
            }
        }
        return buffer.toString();
    }

    /**
     * 组装分页和排序的请求参数
     */
    @SuppressWarnings("unchecked")
    private List<BasicNameValuePair> getCollectRequestParam() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68272,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<BasicNameValuePair>) proxyResult.result;
        }
        // Same start and limit rule as getRequestText, but only from the visible rows, with no
        // saved-state override.
        List<BasicNameValuePair> params = new ArrayList<>();
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        int start = Math.max(firstPos - OFFSET, 0);
        int limit = Math.max(lastPos - firstPos + OFFSET * 2, MAX_REQUEST_COUNT);
        SortItemDataState stateData;
        int sortColumn;
        String sort;
        if (ctrlIdSortItemData.containsKey(model.ctrlId) && (stateData = ctrlIdSortItemData.get(model.ctrlId)) != null
                && (sortColumn = stateData.getSortIndex()) != -1) {
            // The sort column is sent 1-based and the order is inverted; for example, sort index 2
            // with order 0 gives "3,1". No sort state, or sort index -1, gives "-1".
            sort = (sortColumn + 1) + "," + (stateData.getSortOrder() == 0 ? 1 : 0);
        } else {
            sort = "-1";
        }
        params.add(new BasicNameValuePair("start", Integer.toString(start)));
        params.add(new BasicNameValuePair("limit", Integer.toString(limit)));
        params.add(new BasicNameValuePair("sort", sort));
        Log.i(TAG, "sort = " + sort);
        return params;
    }


    /**
     * @param pos      item行
     * @param tableMap
     *
     * @return
     */
    public String getFixSecondLineCode(int pos, AndroidColumnDragableTableModel tableMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pos, tableMap}, this, changeQuickRedirect, false,
                68246, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // pos is a row in the cached window. A secondLines entry is used when the array is long
        // enough; otherwise the value of id 4, or, when that is "--", the value of id 5.
        String[] secondLines = tableMap.secondLines;
        if (secondLines != null && secondLines.length > pos) {
            return secondLines[pos];
        }
        String tmp = tableMap.getValue(pos, 4);
        if (!"--".equals(tmp)) {
            return tmp;
        }
        return tableMap.getValue(pos, 5);
    }

    /**
     * 添加表格的排序状态
     *
     * @param ctrlId
     * @param data
     */
    public static void addFrameSortData(int ctrlId, SortItemDataState data) {
        if (PatchProxy.proxy(new Object[]{ctrlId, data}, null, changeQuickRedirect, true, 68237,
                new Class[]{Integer.TYPE, SortItemDataState.class}, Void.TYPE).isSupported) {
            return;
        }
        // A ctrlId of -1 or a null state is ignored; a later call for the same ctrlId replaces the
        // earlier state.
        if (ctrlId == -1 || data == null) {
            return;
        }
        ctrlIdSortItemData.put(ctrlId, data);
    }

    public static SortItemDataState getSortStateData(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 68238,
                new Class[]{Integer.TYPE}, SortItemDataState.class);
        if (proxyResult.isSupported) {
            return (SortItemDataState) proxyResult.result;
        }
        // Returns null when the table has no saved sort state.
        return ctrlIdSortItemData != null ? ctrlIdSortItemData.get(id) : null;
    }

    public ColumnDragableListView getListView() {
        return listView;
    }

    public int getListMoveItemScrollX() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68235,
                new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Gives 0 when the list view is gone, so rows bound after onRemove scroll back to the left
        // edge.
        if (listView != null) {
            return listView.getItemScrollX();
        }
        return 0;
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return listAdapter;
    }

    public void setListViewXRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            // Returns the list to its top row and resets the horizontal drag.
            listView.setSelection(0);
            listView.scrollXRestore();
        }
    }

    /**
     * 表格数据内容模型类
     */
    public class AndroidColumnDragableTableModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Also the key for the shared sort state and the switch value for getCellFlag.
         */
        int ctrlId; // 表格id
        int rowCount;
        int colCount;
        String[] headers;
        String[][] values;
        int[] ids;

        /**
         * 用于数据列过滤的下标
         */
        ArrayList<Integer> filterIndex = new ArrayList<>();

        int[][] colors;

        String[] secondLines;
        String[] marketIds;

        /**
         * 表格的总行数
         */
        int totalSize;

        /**
         * 当前数据行起始数据在表中的起始索引值（偏移值）
         */
        int scrollPos;


        public int[] getColorRow(int row) {
            // Null when there are no colours or the row is past the end.
            if (colors != null && colors.length > row) {
                return colors[row];
            }
            return null;
        }

        public int getCtrlId() {
            return ctrlId;
        }

        public int getColor(int row, int id) {
            int result = -1;
            int columnIndex = -1;
            // Returns -1 when the row is out of range, either count is non-positive, or the id is
            // not among ids; with duplicate ids the first match wins.
            if (rowCount <= 0 || colCount <= 0 || row < 0 || row >= rowCount) {
                return result;
            }
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == id) {
                    columnIndex = i;
                    break;
                }
            }
            if (columnIndex != -1) {
                result = colors[row][columnIndex];
            }
            return result;
        }

        public int[][] getColors() {
            return colors;
        }

        public int getColCount() {
            return colCount;
        }

        public int getRowCount() {
            return rowCount;
        }

        /**
         * 根据下标获取单元格的显示标志
         *
         * @param row
         *
         * @return
         */
        public int getCellFlag(int row) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{row}, this, changeQuickRedirect, false, 68275,
                    new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // ctrlIds 4079, 4080 and 4094 get fixed flags. 4052 first maps the value of id 36103
            // to a group and falls back to the parity of id 34393. 4095 uses parity only. All
            // other ctrlIds give 1.
            switch (ctrlId) {
                case 4079:
                    return 2;
                case 4080:
                    return 4;
                case 4094:
                    return 16;
                case 4052: {
                    String name = getValue(row, 36103);
                    if (name != null && !"--".equals(name) && !"".equals(name.trim())) {
                        int type;
                        // "41" gives 16; "169", "170", "171", "185", "186", "188" and "189" give
                        // 4; "177" and "178" give 2. Any other code falls through to the parity
                        // check below.
                        switch (name) {
                            case "41":
                                type = 0;
                                break;
                            case "169":
                                type = 1;
                                break;
                            case "170":
                                type = 2;
                                break;
                            case "171":
                                type = 3;
                                break;
                            case "177":
                                type = 4;
                                break;
                            case "178":
                                type = 5;
                                break;
                            case "185":
                                type = 6;
                                break;
                            case "186":
                                type = 7;
                                break;
                            case "188":
                                type = 8;
                                break;
                            case "189":
                                type = 9;
                                break;
                            default:
                                type = -1;
                                break;
                        }
                        switch (type) {
                            case 0:
                                return 16;
                            case 1:
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                return 4;
                            case 4:
                            case 5:
                                return 2;
                            default:
                                String pes = getValue(row, 34393);
                                try {
                                    // An odd value gives 8, and anything else, including text that
                                    // is not a number, gives 1. Because Java's % keeps the sign,
                                    // "-7" % 2 is -1, so negative odd values also give 1.
                                    if (pes != null && !"--".equals(pes) && !"".equals(pes.trim())
                                            && Integer.valueOf(pes) % 2 == 1) {
                                        return 8;
                                    }
                                } catch (NumberFormatException e) {
                                    return 1;
                                }
                                return 1;
                        }
                    } else {
                        // With no usable 36103 value, the same parity rule applies: "7" gives 8,
                        // "6" gives 1, and "--", blank or non-numeric text gives 1.
                        String pes = getValue(row, 34393);
                        if (pes == null || "--".equals(pes) || "".equals(pes.trim())) {
                            return 1;
                        }
                        int pos;
                        try {
                            pos = Integer.valueOf(pes) % 2;
                        } catch (NumberFormatException e) {
                            return 1;
                        }
                        if (pos == 1) { // 奇数
                            return 8;
                        }
                        return 1;
                    }
                }
                case 4095: {
                    // Same parity rule as ctrlId 4052: an odd positive value gives 8, and
                    // everything else, including unparsable text, gives 1.
                    String pe = getValue(row, 34393);
                    if (pe == null || "--".equals(pe) || "".equals(pe.trim())) {
                        return 1;
                    }
                    try {
                        if (Integer.valueOf(pe) % 2 != 1) {
                            return 1;
                        }
                    } catch (NumberFormatException e) {
                        return 1;
                    }
                    return 8;
                }
                default:
                    return 1;
            }
        }

        public ArrayList<Integer> getFilterIndex() {
            return filterIndex;
        }

        public int[] getIds() {
            return ids;
        }

        public String[] getHeaders() {
            return headers;
        }

        public int getScrollPos() {
            return scrollPos;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public String[][] getValues() {
            return values;
        }

        public String getValue(int row, int ctrlId) {
            int columnIndex = -1;
            // Returns "--" for a row outside the window, an empty model or an unknown id. A cell
            // that parseReceiveData left unfilled returns null instead.
            if (rowCount <= 0 || colCount <= 0 || row < 0 || row >= rowCount) {
                return "--";
            }
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == ctrlId) {
                    columnIndex = i;
                    break;
                }
            }
            if (columnIndex != -1) {
                return values[row][columnIndex];
            } else {
                return "--";
            }
        }

        /**
         * 得到每一行的特定列的数据
         *
         * @param ctrlId
         *
         * @return
         */
        public String[] getColumnValues(int ctrlId) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctrlId}, this, changeQuickRedirect, false,
                    68276, new Class[]{Integer.TYPE}, String[].class);
            if (proxyResult.isSupported) {
                return (String[]) proxyResult.result;
            }
            // Builds one entry per cached row through getValue, so missing cells read "--"; an
            // empty window gives null.
            if (rowCount > 0) {
                String[] result = new String[rowCount];
                for (int i = 0; i < rowCount; i++) {
                    result[i] = getValue(i, ctrlId);
                }
                return result;
            }
            return null;
        }

        public String[] getRowValues(int row) {
            // Returns the stored row array itself, so changes to it alter the model, and null past
            // the last row.
            if (values != null && values.length > row) {
                return values[row];
            }
            return null;
        }

        public void setColors(int[][] colors) {
            this.colors = colors;
        }

        public void setColCount(int colCount) {
            this.colCount = colCount;
        }

        public void setCtrlId(int ctrlId) {
            this.ctrlId = ctrlId;
        }

        public void setFilterIndex(ArrayList<Integer> filterIndex) {
            this.filterIndex = filterIndex;
        }

        public void setIds(int[] ids) {
            this.ids = ids;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setScrollPos(int scrollPos) {
            this.scrollPos = scrollPos;
        }

        public void setHeaders(String[] headers) {
            this.headers = headers;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public void setValues(String[][] values) {
            this.values = values;
        }

        /**
         * Leaves ids, values and colours null and the counts at 0, so getValue answers "--" until
         * the fields are set.
         */
        public AndroidColumnDragableTableModel(int ctrlId) {
            this.ctrlId = ctrlId;
        }

        /**
         * Used by onForeground to give the header its ids and headers before any data exists.
         */
        public AndroidColumnDragableTableModel(int ctrlId, int[] ids, String[] headers) {
            this.ctrlId = ctrlId;// 表格控制ID
            this.ids = ids;
            this.headers = headers;
        }
    }

    private int[] intersectIds(final int serviceDataIds[], final int localIds[], ArrayList<Integer> filterIds, ArrayList<Integer> reverseFlag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceDataIds, localIds, filterIds, reverseFlag},
                this, changeQuickRedirect, false, 68263,
                new Class[]{int[].class, int[].class, ArrayList.class, ArrayList.class},
                int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // When either id array is missing, or the local ids are empty, the local ids are returned
        // unchanged (possibly null) and only their filtered positions are recorded.
        if (serviceDataIds == null || localIds == null || localIds.length <= 0) {
            if (localIds != null) {
                for (int i = 0; i < localIds.length; i++) {
                    if (null != filterIds && filterIds.contains(localIds[i])) {
                        reverseFlag.add(i);
                    }
                }
                return localIds;
            } else {
                return localIds;
            }
        }
        // The array passed in is sorted in place so binarySearch can test each local id.
        Arrays.sort(serviceDataIds);

        //有序排列
        List<Integer> intersectIds = new ArrayList<>();
        // Keeps local order, so the columns appear as the table declared them; a local id listed
        // twice is kept twice.
        for (int id : localIds) {
            if (Arrays.binarySearch(serviceDataIds, id) >= 0) {
                intersectIds.add(id);
            }
        }
        int tempIds[] = new int[intersectIds.size()];
        for (int i = 0; i < intersectIds.size(); i++) {
            tempIds[i] = intersectIds.get(i);
            // reverseFlag gets positions in the returned array, not in the local ids; for example,
            // local [55, 10, 4] with 10 missing on the server give [55, 4] and flag [1].
            if (null != filterIds) {
                if (filterIds.contains(intersectIds.get(i))) {
                    reverseFlag.add(i);
                }
            }
        }
        return tempIds;
    }

    /**
     * 数据表格参数类
     */
    public class BaseDataCollect {
        public static ChangeQuickRedirect changeQuickRedirect;
        int ctrlId;// 表格id
        int pageId;// 表格的功能描述 考虑到一个表格类中可能使用了2个或是更多的功能
        int frameId;// table初始frame的id
        int pageType;// 页面类型
        int[] ids;// 数据id
        String[] tableHeaders;// show headers
        String defaultRequestText;// 默认请求参数


        /**
         * Delegates with an empty default request text, so createRequestStr adds nothing when
         * there is no sort.
         */
        public BaseDataCollect(int mCtrlId, int mPageId, int mFrameId,
                               int mPageType, int[] mIds, String[] mTableHeander) {
            this(mCtrlId, mPageId, mFrameId, mPageType, mIds, mTableHeander, "");
        }

        public BaseDataCollect(int mCtrlId, int mPageId, int mFrameId,
                               int mPageType, int[] mIds, String[] mTableHeander, String mDefString) {
            this.ctrlId = mCtrlId;
            this.pageId = mPageId;
            this.frameId = mFrameId;
            this.pageType = mPageType;
            this.ids = mIds;
            this.tableHeaders = mTableHeander;
            this.defaultRequestText = mDefString;
        }


        /**
         * 表格控制ID
         *
         * @param mCtrlId
         */
        public void setCtrlId(int mCtrlId) {
            this.ctrlId = mCtrlId;
        }

        /**
         * 表格实例ID
         *
         * @param mPageID
         */
        public void setPageId(int mPageID) {
            this.pageId = mPageID;
        }

        /**
         * 设置默认请求参数
         *
         * @param mDefaultRequestMessage
         */
        public void setDefaultRequestText(String mDefaultRequestMessage) {
            this.defaultRequestText = mDefaultRequestMessage;
        }
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Repaints only when the theme key changed since the last call, so calling this on every
        // foreground is cheap.
        if (themeKey != HxThemeManager.getCurrentTheme()) {
            themeKey = HxThemeManager.getCurrentTheme();
            setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            if (listView != null) {
                listView.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(),
                        R.color.ifind_list_divide_color)));
                // setDivider takes the height from the drawable's intrinsic height, which a
                // ColorDrawable does not have, so the 1-pixel height is set after it.
                listView.setDividerHeight(1);
                listView.setSelector(HxThemeManager.resolveDayKey(getContext(), R.drawable.ifind_list_item_pressed_bg));
            }
            if (header != null) {
                header.initTheme();
            }
        }
    }
}
