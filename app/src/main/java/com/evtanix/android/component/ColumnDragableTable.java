/*
 * Shows a table of quote rows whose first column stays fixed while the other columns scroll
 * sideways together, and pages rows in from the middleware as the user scrolls vertically.
 * onFinishInflate wires the list view, header, adapter, fast scroller and column widths.
 * onForeground then takes the subclass's BaseDataCollect and builds the header model. Requests go
 * out as text built by getRequestText and createRequestStr. receive parses each StuffTableStruct,
 * then posts to uiHandler, which marks suspended rows, caches data for pre-request and hands the
 * model to SimpleListAdapter. Scroll and touch callbacks keep mFirstPos, mLastPos and
 * mWhenStopPosition current and call refreshTableItems to fetch a new window, while the static
 * ctrlIdSortItemData supplies per-control sort text shared by all instances.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.hangqing.selfstock.HangQingSelfcodeTableLandscape;
import com.evtanix.android.component.table_view.ColumnTableVerticalScrollImpl;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.ui.framework.LandUIManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.scrollview.CustomFastScrollView;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.OnHorizontalScrolledListener;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must supply getBaseDataCollect, getFooterView and getExtrRequestStr; the rest are
 * hooks whose base bodies do nothing or return a fixed default.
 */
@SuppressLint("UseSparseArrays")
public abstract class ColumnDragableTable extends LinearLayout implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, EQDataSizeCustomAble,
        ColumnDragableListView.DragableListViewTouchListener, Component, DragableListViewItemExt.IDragableHeaderViewOnClickListener, NetWorkClinet, ISavePageState, IColumnDragableTableDataListener {

    private static final String TAG = "ColumnDragableTable";
    protected final static int SORT_FLAG_ONE = 1;
    private static final int SORT_FLAG_TWO = 2;
    private static final int SMOOTH_SCROLL_DURATION = 200;
    /**
     * 每列默认宽度
     */
    public static final int COLUMN_WIDTH = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dragablelist_cell_width);
    /**
     * Column id read as the stock name when saveStockListStruct builds the stock list.
     */
    public static final int HQ_STOCK_NAME_ID = 55;
    /**
     * Default number of rows asked for in one request; getDataSize and getRequestText only ever
     * widen it.
     */
    public static final int MAX_REQUEST_COUNT = 24;
    /**
     * Rows requested above the first visible row, and on each side of the visible span, so short
     * scrolls stay inside the loaded window.
     */
    public static final int OFFSET = 8;
    public static final int COLUMN_NUM_THREE = 3;
    public static final int QUADRUPLE_COLUMNS = 4;
    /**
     * Column ids for the code text; getFixSecondLineDataId prefers HQ_CODE_4 when the configured
     * ids contain it and otherwise falls back to HQ_CODE_5.
     */
    public static final int HQ_CODE_4 = 4;
    public static final int HQ_CODE_5 = 5;
    public static final int TRIPLE_COLUMNS = 3;

    /**
     * 固定列默认宽度
     */
    public static final int COLUMN_FIXWIDTH = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width);
    /**
     * SORT_NONE, STATE_ONE and STATE_NONE double as per-row change flags (0 none, 1 up, -1 down)
     * read by getOverlayResource, and as list-state values.
     */
    protected static final int SORT_NONE = 0;
    protected static final int SORT_FLAG_ZERO = 0;
    protected static final int STATE_ONE = 1;
    protected static final int STATE_NONE = -1;
    public static final int SORT_ID_BY_EXTDATA = 33283;
    /**
     * Passed to the header and every row through setFontType so they pick the text style for the
     * page's business type.
     */
    public static final int FONT_TYPE_HANGQING = 1;
    public static final int FONT_TYPE_WEITUO = 2;
    public static final int FONT_TYPE_ZICHAN = 3;
    public static final int FONT_TYPE_SELF_STOCK = 4;
    public static final int FONT_TYPE_WEITUO_BIG = 5;
    public static final int FONT_TYPE_HK_COMPOSITE_TAB = 6;
    /**
     * Selects whether rows are filled through setValues (two-line fixed column) or
     * setValuesWithOneLine.
     */
    public static final int FIXCOUNT_LINE_ONE = 1;
    public static final int FIXCOUNT_LINE_TWO = 2;

    public static final int PAGE_TYPE_GG = 1;
    public static final int PAGE_TYPE_HP = 3;

    /**
     * 存储各个界面sort数据的列表
     */
    public static Map<Integer, SortItemDataState> ctrlIdSortItemData = new HashMap<Integer, SortItemDataState>();

    /**
     * 排序ID映射
     */
    private static Map<Integer, Integer> idMapping = new HashMap<Integer, Integer>();
    protected BaseDataCollect baseDataCollect;
    protected View footView;
    protected SimpleListAdapter adapter;
    public DragableListViewItemExt header;
    protected Dialog errorDialog;
    /**
     * Only filled when supportPreRequest() is true; it is indexed by absolute list position,
     * unlike model, which holds a window starting at its scrollPos.
     */
    protected AndroidColumnDragableTableModel originDataModel;//用于缓存预请求的数据
    /**
     * Replaced on each received response; rows outside its window render from originDataModel or
     * as loading placeholders.
     */
    protected AndroidColumnDragableTableModel model;
    protected ColumnDragableListView listView;
    protected LayoutInflater inflater;
    /**
     * onRemove sets this to null, after which receive drops responses instead of posting them.
     */
    @Nullable
    protected Handler uiHandler = new Handler();

    protected String loadingText;

    /**
     * -1 means nothing to restore; setListState applies any other value once, after the next data
     * arrives.
     */
    protected int savedListPosition = -1;
    private boolean needCustomItemView = false;
    //固定列显示的行数
    private int fixCountLineType = FIXCOUNT_LINE_TWO;

    /**
     * First visible position recorded when a request was last triggered or scrolling stopped; a
     * different first position later means a new window may be needed.
     */
    public int mWhenStopPosition = -1;

    protected int themeId = -1;
    /**
     * 需要过滤的指标
     */
    protected ArrayList<Integer> filterIndexes = null;
    /**
     * 当前界面所属的业务类型（行情界面，自选界面，资产界面等）
     */
    protected int fontType = FONT_TYPE_HANGQING;
    protected boolean showOverlay = false;
    private OnHorizontalScrolledListener hScrollListener;
    protected CustomFastScrollView fastScrollView = null;
    private boolean fastScrollEnabled;
    private boolean isTouching;
    /**
     * -1 is neutral; STATE_ONE makes the next getRequestText start at row 0, and 2 (set by
     * setListState) makes the next onScroll force a request.
     */
    private int listViewStatus = -1;

    /**
     * Start from the dimension defaults and are recomputed by initColumnWidth, customColumnWidth
     * or reobtainColumnWidth.
     */
    public int mColumnWidth = COLUMN_WIDTH;
    public int mColumnFixWidth = COLUMN_FIXWIDTH;
    public int mColumnCount = COLUMN_NUM_THREE;

    private int backgroundColorId = R.color.ifind_global_bg;

    /**
     * While true, every onScroll re-issues a smooth scroll to the top until the first visible
     * position is 0.
     */
    protected boolean scrollToTopPending = false;
    /**
     * Visible range from the last onScroll, used by getRequestText to size and place the request
     * window.
     */
    public int mFirstPos = 0;
    public int mLastPos = 0;
    public boolean isInScroll = false;
    /**
     * -1 means no override; any other value is pushed to each row as its right margin and divider
     * margin.
     */
    protected int itemMarginRight = -1;

    /**
     * 是否过滤退市个股
     */
    protected boolean filterDelistEnabled = true;

    @Nullable
    private CbasInfoCallback cbasInfoCallback;
    @Nullable
    private AbsListView.OnScrollListener scrollListener = null;

    @Nullable
    protected ColumnTableVerticalScrollImpl verticalScrollImpl;

    /**
     * Both constructors read the styled attributes through init before any child view exists.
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
     * Ignores a -1 frame id or null data; a second call for the same id replaces the earlier
     * state.
     */
    public static void addFrameSortData(int frameID, SortItemDataState data) {
        if (frameID != -1 && null != data) {
            ctrlIdSortItemData.put(frameID, data);
        }
    }

    /**
     * Returns the index of the first entry equal to column id 10, or -1 when there is none or the
     * array is null.
     */
    private int indexOfId(int[] ids) {
        if (ids != null) {
            for (int i = 0, size = ids.length; i < size; i++) {
                if (ids[i] == 10) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 支持预请求时创建纵向滑动的预请求处理
     */
    private void initVerticalScroll() {
        if (supportPreRequest()) {
            verticalScrollImpl = new ColumnTableVerticalScrollImpl();
            verticalScrollImpl.setListener(new ColumnTableVerticalScrollImpl.ISelfCodeTableScrollListener() {
                @Override
                public void loadRows(int startRow, int rowCount) {
                    onPreRequest(startRow, rowCount);
                }

                @Override
                @Nullable
                public AndroidColumnDragableTableModel getDataModel() {
                    return originDataModel;
                }
            });
        }
    }

    public void doAfterReceiveData(StuffBaseStruct stuffBaseStruct) {

    }

    public void doBeforeParseStruct(StuffBaseStruct stuffBaseStruct) {

    }

    /**
     * Collapses a compare result to -1, 0 or 1, which are the same values getOverlayResource reads
     * as drop, none and raise.
     */
    private int signOf(int value) {
        return (value > 0) ? 1 : ((value < 0) ? -1 : 0);
    }

    /**
     * position is an absolute list index; the values and colors arrays must be the same length so
     * setValues can index both by the same row.
     */
    public boolean isDataAvailable(AndroidColumnDragableTableModel data, int position) {
        return data != null && position >=0 && position < data.getRowCount()
                && data.getCellValues() != null && data.getCellColors() != null
                && data.getCellValues().length == data.getCellColors().length;
    }

    /**
     * Attribute index 0 turns fast scrolling on (default true) and index 1 picks the font type.
     * The mapping puts rewrite the same fixed pairs for every instance.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.AndroidColumnDragableTable);
        fastScrollEnabled = typedArray.getBoolean(0, true);
        fontType = typedArray.getInt(1, FONT_TYPE_HANGQING);
        typedArray.recycle();
        // Column ids handed to the model parser through parseReceiveData.
        filterIndexes = new ArrayList<Integer>();
        filterIndexes.add(HQ_CODE_4);
        filterIndexes.add(HQ_CODE_5);
        filterIndexes.add(36103);
        filterIndexes.add(34393);
        idMapping.put(2202, 2210);
        idMapping.put(2239, 5214);
        idMapping.put(2336, 2338);
        idMapping.put(2315, 2216);
        idMapping.put(2316, 2216);
        idMapping.put(2321, 2216);
        idMapping.put(2317, 2216);
        idMapping.put(2318, 2216);
        idMapping.put(2319, 2216);
        idMapping.put(2320, 2216);
        idMapping.put(5211, 2360);
        idMapping.put(2303, 2360);
    }

    public boolean isNeedResetSortData() {
        return false;
    }

    /**
     * 获取每个界面需要排序的数据，并加入到列表中
     */
    public abstract BaseDataCollect getBaseDataCollect();

    public abstract View getFooterView();

    public boolean getItemClickAble() {
        return true;
    }

    public int getFontSize() {
        return -1;
    }

    public View getCustomItemView(int position, View convertView, ViewGroup parent, AndroidColumnDragableTableModel data, String[] loading,
                                  int[] flage) {
        return null;
    }

    /**
     * 初始化横竖屏特有参数
     */
    public void initLandScapeAttr() {

    }

    /**
     * 加载表格要展示的每一列的数据，并设置样式
     */
    public View getListItemView(int position, View convertView, ViewGroup parent, AndroidColumnDragableTableModel data, String[] loading, int[] flage) {
        int realIndex = position;
        int indexOffset = data.getScrollPos();
        if (indexOffset > 0)
            realIndex = position - indexOffset;
        DragableListViewItem result = null;
        // Recycled views are reused as they are, so every layout returned by
        // getInflateItemLayoutId must have a DragableListViewItem root.
        if (convertView == null) {
            int layoutId = getInflateItemLayoutId(realIndex);
            result = (DragableListViewItem) inflater.inflate(layoutId, null);
        } else {
            result = (DragableListViewItem) convertView;
        }
        //重新构建listView中每行的右边距
        if (itemMarginRight != -1) {
            result.setRebuildItemMarginRight(itemMarginRight);
            result.setCustomDividerMargin(itemMarginRight);
        }
        result.setCustomDivider(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_hangqing_tableitem_divider), true);
        result.setFontType(fontType);
        if (getFontSize() != -1) {
            result.setContentFontSize(getFontSize());
        }
        //给itemView回调接口
        result.setColumnDragableTableDataListener(this);
        if (realIndex >= 0 && realIndex < data.getRowCount()) {
            setValues(result, realIndex, data);
        } else if (isDataAvailable(originDataModel, position)) {
            setValues(result, position, originDataModel);
        } else {
            setDefaultValues(result, realIndex, data, data.buildZeroColumn(loadingText), flage);
        }
        return onItemCreateOrReuse(result);
    }

    /**
     * Rows that isListItemEnable marks as disabled get the classify layout; all other rows get the
     * normal row layout.
     */
    public int getInflateItemLayoutId(int position) {
        if (!isListItemEnable(position)) {
            return R.layout.column_dragable_list_item_classify;
        }
        return R.layout.column_dragable_list_item;
    }

    public boolean isListItemEnable(int position) {
        return true;
    }

    /**
     * Overwrites slot 0 of the loading array with loadingText. In two-line mode nothing is set
     * when data is null; in one-line mode the row is filled even without data.
     */
    public void setDefaultValues(DragableListViewItem listItem, int position, AndroidColumnDragableTableModel data, String[] loading, int[] flage) {
        loading[0] = loadingText;
        String markValue = null;
        if (data != null) {
            markValue = data.getText(position, 36103);
        }
        if (fixCountLineType == FIXCOUNT_LINE_TWO) {
            if (data != null)
                listItem.setValues(loading, flage, null, null, mColumnWidth, mColumnFixWidth, data.filterIndex, 1, markValue);
        } else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
            listItem.setValuesWithOneLine(loading, flage, mColumnWidth, mColumnFixWidth);
            listItem.setMarketId(markValue);
        }
    }

    /**
     * pos is a row index inside data's window, not a list position. Colors go through
     * toOpaqueColors before display, and the text of column 4001 sets the row's status mark in
     * two-line mode.
     */
    public void setValues(DragableListViewItem listItem, int pos, AndroidColumnDragableTableModel data) {
        if (data != null) {
            String region = data.getText(pos, 36103);
            String secondLineValue = data.getText(pos, getFixSecondLineDataId());
            String pex5Str = data.getText(pos, 36018);
            if (fixCountLineType == FIXCOUNT_LINE_TWO) {
                String[] value = data.getCellValues()[pos];
                int[] flags = ColumnDragableTableModelProcessor.toOpaqueColors(data.getCellColors()[pos]);
                int logoType = getLogoType(pos, data);
                listItem.setValues(value, flags, pex5Str, secondLineValue, mColumnWidth, mColumnFixWidth, data.filterIndex,
                                logoType, region);

                listItem.setWeituoStatus(data.getText(pos, 4001));
            } else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
                listItem.setValuesWithOneLine(data.getCellValues()[pos], ColumnDragableTableModelProcessor.toOpaqueColors(data.getCellColors()[pos]), mColumnWidth, mColumnFixWidth);
                listItem.setMarketId(region);
            }
        }
    }

    /**
     * The loop only tests presence, so the result is HQ_CODE_4 whenever any configured id equals
     * it, and HQ_CODE_5 otherwise, including when ids are empty.
     */
    public int getFixSecondLineDataId() {
        if (baseDataCollect != null && baseDataCollect.ids != null && baseDataCollect.ids.length > 0) {
            for (int i = baseDataCollect.ids.length - 1; i >= 0; i--) {
                if (baseDataCollect.ids[i] == HQ_CODE_4) {
                    return HQ_CODE_4;
                }
            }
        }
        return HQ_CODE_5;
    }

    /**
     * Converts an absolute position to a window row. For example, scrollPos 40 and position 43
     * read row 3, while position 70 with 24 rows returns null, as does a missing model.
     */
    public String getValueById(int position, int id) {
        String result = null;
        if (this.model != null) {
            int indexOffset = model.getScrollPos();
            if (indexOffset > 0) {
                position = position - indexOffset;
            }
            if (position >= 0 && position < model.getRowCount()) {
                result = this.model.getText(position, id);
            }
        }
        return result;
    }

    /**
     * Same position mapping as getValueById, but returns -1 when there is no model or the row is
     * outside the window.
     */
    public int getColorById(int position, int id) {
        int result = -1;
        if (this.model != null) {
            int indexOffset = model.getScrollPos();
            if (indexOffset > 0) {
                position = position - indexOffset;
            }
            if (position >= 0 && position < model.getRowCount()) {
                result = this.model.getColor(position, id);
            }
        }
        return result;
    }

    /**
     * These header setters do nothing while header is null, which holds until onFinishInflate
     * finds the header view.
     */
    public void setHeaderValues(String[] headerValues) {
        DragableListViewItem listHeader = this.header;
        if (listHeader != null) {
            listHeader.setValues(headerValues);
        }
    }

    public void setHeaderValues(String[] headerValues, ArrayList<Integer> filterIndex) {
        DragableListViewItem listHeader = this.header;
        if (listHeader != null) {
            listHeader.setValues(headerValues, filterIndex);
        }
    }

    public void setHeaderViewVisibility(int visibility) {
        RelativeLayout headerLayout = this.header;
        if (headerLayout != null) {
            headerLayout.setVisibility(visibility);
        }
    }

    public void setDisableSortIds(int[] disableSortIds) {
        DragableListViewItemExt listHeader = this.header;
        if (listHeader != null) {
            listHeader.setDisableSortIds(disableSortIds);
        }
    }

    public void setHeaderFixColumnVisisble(boolean visisble) {
        DragableListViewItemExt listHeader = this.header;
        if (listHeader != null) {
            listHeader.setFixColumnVisisble(visisble);
        }
    }

    /**
     * 设置是否显示表头刷新按钮
     *
     * @param visibility
     */
    public void setNeedHeaderrestoreButton(boolean visibility) {
        DragableListViewItemExt headerView = this.header;
        if (headerView != null) {
            headerView.setRestoreButtonVisibility(visibility);
        }
    }

    /**
     * 设置是否显示表头编辑按钮
     *
     * @param visibility
     */
    public void setNeedHeaderreEditButton(boolean visibility) {
        DragableListViewItemExt headerView = this.header;
        if (headerView != null) {
            headerView.setEditButtonVisibility(visibility);
        }
    }

    /**
     * 设置表头是否排序
     *
     * @param b
     */
    public void setHeaderSortAble(boolean b) {
        DragableListViewItemExt headerView = this.header;
        if (headerView != null) {
            headerView.setSortable(b);
        }
    }

    /**
     * 设置列表能否长按
     *
     * @param longClickable
     */
    @Override
    public void setLongClickable(boolean longClickable) {
        if (listView != null) {
            listView.setLongClickable(longClickable);
        }
    }

    /**
     * Hook that lets subclasses decorate or swap each row after it is filled and before it is
     * returned to the list.
     */
    public DragableListViewItem onItemCreateOrReuse(DragableListViewItem listViewItem) {
        return listViewItem;
    }

    /**
     * 不同页面需要有不同的处理
     */
    public void notifyListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * The inflater and adapter are created first because getListItemView needs them. The footer is
     * added before setAdapter, and the widths, fast scroller and pre-request helper are set up
     * last, once the child views are known.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        adapter = new SimpleListAdapter();
        // A subclass may assign listView before this point; only when it hasn't is the view looked
        // up by id.
        if (null == listView) {
            listView = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        }
        listView.setOnTouchListener(this::onListViewTouched);
        header = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
        loadingText = getResources().getString(com.fennevex.R.string.list_loading);
        if (null != listView && adapter != null) {
            footView = getFooterView();
            if (footView != null) {
                listView.addFooterView(footView);
            }
            listView.setAdapter(adapter);
            if (getItemClickAble()) {
                listView.setOnItemClickListener(this);
            }
            listView.setOnScrollListener(this);
            listView.setDragableListViewTouchListener(this);
            if (null != header) {
                listView.setListHeader(header);
                header.setFontType(fontType);

                header.setColumnDragableTableDataListener(this);
            }
        }
        initColumnWidth();
        initFastScroll();
        initVerticalScroll();
    }

    /**
     * Restores the list's horizontal column offset.
     */
    public void setListViewXRestore() {
        if (listView != null) {
            listView.scrollXRestore();
        }
    }

    /**
     * The theme and landscape attributes are applied before the data config is read. Without a
     * BaseDataCollect the method stops early, leaving the header and scroll tracking untouched.
     */
    public void onForeground() {
        initTheme();
        initLandScapeAttr();
        baseDataCollect = getBaseDataCollect();
        if (null == baseDataCollect) {
            Log.d("AM_TRADE", "ColumnDragableTable sub class do not init BaseDataCollect");
            return;
        }
        if (header != null) {
            createAndroidColumnDragableTableModel();
            header.setmDragableHeaderViewOnClickLister(this);
            header.setModel(model);
            setValuesForHeader();
            header.reSetSelectView();
        }
        if (fastScrollView != null) {
            fastScrollView.onForeground();
        }
        if (this.listView != null) {
            // Seeding the stop position here keeps the first onScroll after returning from
            // triggering a request just because the value was still -1 or stale.
            mWhenStopPosition = listView.getFirstVisiblePosition();
        }
        this.isInScroll = false;
    }

    public void onActivity() {

    }

    /**
     * Landscape self-code tables supply their own filter index. An existing model is kept when
     * isSameModel holds, so loaded rows survive going to the background and back.
     */
    public void createAndroidColumnDragableTableModel() {
        ArrayList<Integer> filterIndex = new ArrayList<Integer>();
        if (this instanceof HangQingSelfcodeTableLandscape) {
             filterIndex = ((HangQingSelfcodeTableLandscape) this).getFilterIndex();
        }
        AndroidColumnDragableTableModel curModel = new AndroidColumnDragableTableModel(baseDataCollect.ctrlId, baseDataCollect.ids, baseDataCollect.tableHeaders, filterIndex);
        if (model == null || !curModel.isSameModel(model)) {
            model = curModel;
        }
    }

    /**
     * Expects header and model to be non-null; onForeground only calls it after both are set.
     */
    public void setValuesForHeader() {
        header.setValues(model.tableHead, model.getFilterIndex());
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * The external listener and the pre-request helper see every state change before the table's
     * own handling.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (this.verticalScrollImpl != null) {
            this.verticalScrollImpl.onScrollStateChanged(view, scrollState);
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.isInScroll = true;
                break;
            // A finger drag reports a horizontal offset of 0 to the horizontal listener.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.isInScroll = true;
                if (hScrollListener != null) {
                    hScrollListener.onHorizontalScrolled(0);
                }
                break;
            // While the custom fast-scroll thumb is being dragged the method returns here, so the
            // scroller is not told about the idle state either.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.isInScroll = false;
                if (fastScrollView != null && (fastScrollView.isDragging())) {
                    return;
                }
                if (this.listView != null) {

                    // A changed first position since the last stop records the new one and may
                    // fetch a new window through refreshTableItems.
                    if (listView.getFirstVisiblePosition() != mWhenStopPosition) {
                        mWhenStopPosition = listView.getFirstVisiblePosition();
                        refreshTableItems();
                    }

                    //滑动到最后一项时回调
                    if (this.listView.getAdapter() != null && this.listView.getLastVisiblePosition() == this.listView.getAdapter().getCount() - 1) {
                        afterScrollToBottom();
                    }
                }

            // The idle case falls through to here, which only breaks.
            default:
                break;
        }

        if (fastScrollEnabled && fastScrollView != null && view != null) {
            fastScrollView.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 列表滑动到底部后的回调方法
     */
    public void afterScrollToBottom() {

    }

    /**
     * Returns false so the list still handles the touch. Releasing clears isInScroll, which
     * receive uses to hold back real-time updates for the landscape self-code table.
     */
    public boolean onListViewTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isInScroll = false;
        }
        return false;
    }

    /**
     * Clamps the shared horizontal offset to what this row can scroll. For example, an offset of
     * 300 with an item maximum of 200 gives 200.
     */
    public int getExpectedScrollX(DragableListViewItem item) {
        int globe_scrollx = getListMoveItemScrollX();
        if (item != null) {
            int itemMaxScroll = item.totalToScroll();
            if (globe_scrollx > itemMaxScroll) {
                globe_scrollx = itemMaxScroll;
            }
        }
        return globe_scrollx;
    }

    /**
     * Called by the list for raw touches. On release or cancel it replays onScroll with the
     * current visible range and a total of 0, so shouldRequestOnScroll re-checks once isTouching
     * is false.
     */
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouching = false;
                int firstVisPos = listView == null ? -1 : listView.getFirstVisiblePosition();
                int lastVisPos = listView == null ? -1 : listView.getLastVisiblePosition();
                int range = lastVisPos - firstVisPos;
                onScroll(listView, firstVisPos, range, 0);
                break;
            default:
                break;
        }

    }

    /**
     * Forwarding happens first, then the pending scroll-to-top step. With first 10 and count 8,
     * mLastPos becomes 17 before the request check runs.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (verticalScrollImpl != null) {
            verticalScrollImpl.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (scrollToTopPending) {
            if (listView.getFirstVisiblePosition() == 0) {
                scrollToTopPending = false;
            } else {
                listView.smoothScrollToPositionFromTop(0, 0, SMOOTH_SCROLL_DURATION);
            }
        }
        notifyListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        mFirstPos = firstVisibleItem;
        mLastPos = firstVisibleItem + visibleItemCount - 1;
        if (this.shouldRequestOnScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)) {
            mWhenStopPosition = firstVisibleItem;
            refreshTableItems();
        }
    }

    /**
     * Returning true enables the pre-request helper, the originDataModel cache and the helper's
     * range check in idNeedRequest.
     */
    public boolean supportPreRequest() {
        return false;
    }

    /**
     * 判断滑动后是否需要重新请求数据
     */
    private Boolean shouldRequestOnScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listViewStatus == 2) {
            listViewStatus = -1;
            return true;
        }

        if (!isTouching && fastScrollEnabled && fastScrollView == null) {
            if (mWhenStopPosition != -1 && firstVisibleItem != mWhenStopPosition) {
                return true;
            }
        }
        if (fastScrollEnabled && fastScrollView != null) {
            fastScrollView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            if (fastScrollView.getTouchStatus() == 2 && firstVisibleItem != mWhenStopPosition) {
                return true;
            }
        }
        return false;
    }

    /**
     * Header rows are subtracted first. Positions at or past scrollPos + rowCount, meaning rows
     * not yet loaded or the footer, are ignored; for example, scrollPos 20 with 24 rows ignores 44
     * and beyond. The subclass gets an absolute position without headers.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("ColumnDragableTable", "onItemClick model == null" + (model == null) + " mBaseDataCollect == null " + (baseDataCollect == null));
        if (model != null && baseDataCollect != null) {
            if (listView != null) {
                Log.i("ColumnDragableTable", "onItemClick()," + "\t" + position + "\t" + model.scrollPos + "\t" + model.rowCount);
                if (position - listView.getHeaderViewsCount() >= model.scrollPos + model.rowCount) {
                    return;
                }
                performOnItemClickUserDefined(parent, view, position - listView.getHeaderViewsCount(), id);
            }
        }
    }

    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {

    }

    public void performOnItemClickPopView(AdapterView<?> parent, View view, int position, long id, EQBasicStockInfo stockInfo) {

    }

    public void performMenuItemClickExt(int id) {

    }

    /**
     * 解析接收到的表格数据
     *
     * @return
     */
    public AndroidColumnDragableTableModel parseReceiveData(StuffBaseStruct baseStruct) {
        return ColumnDragableTableModelProcessor.createModel(baseStruct, baseDataCollect, filterIndexes);
    }

    /**
     * Subclass hook run after the filtered model is stored and before totalSize is adjusted; the
     * base body has no effect.
     */
    public void processTableModel() {
        if (model == null) {
        }
    }

    /*
     * 设置默认请求内容
     */
    public void defaultRequest() {
        if (baseDataCollect != null) {
            cleanOriginDataModel();
            requestData(getDefaultRequestText());
        }
    }

    /**
     * 开始请求
     */
    public void request() {
        if (null != baseDataCollect && baseDataCollect.frameId != -1 && baseDataCollect.pageId != -1) {
            MiddlewareProxy.sendRequest2(baseDataCollect.frameId, baseDataCollect.pageId, getInstanceId(), getRequestText(false));
        }
    }

    /**
     * Dereferences baseDataCollect without a check, so each caller tests it first.
     */
    public void requestData(@NonNull String requestText) {
        BaseDataCollect dataCollect = this.baseDataCollect;
        MiddlewareProxy.sendRequest(dataCollect.frameId, dataCollect.pageId, getInstanceId(), requestText, true, false);
    }

    /**
     * The helper's start row overrides the scroll-derived start through the last argument, but
     * only while listView is set.
     */
    public void onPreRequest(int startRow, int rowCount) {
        if (baseDataCollect == null) {
            return;
        }
        requestData(getRequestText(false, false, OFFSET, rowCount, startRow));
    }

    /**
     * 接收服务器返回来的消息
     */
    @Override
    public void receive(final StuffBaseStruct baseStruct) {
        if (baseDataCollect != null) {
            try {
                if (baseStruct instanceof StuffTableStruct && baseDataCollect.ids != null) {
                    doBeforeParseStruct(baseStruct);

                    AndroidColumnDragableTableModel storageData = parseReceiveData(baseStruct);

                    if (storageData == null) {
                        return;
                    }
                    if (uiHandler != null) {
                        uiHandler.post(new Runnable() {

                            @Override
                            public void run() {

                                if (adapter != null) {
                                    if (ColumnDragableTable.this instanceof HangQingSelfcodeTableLandscape) {
                                        // For the landscape self-code table, real-time pushes that
                                        // arrive while the user scrolls are dropped rather than
                                        // redrawing under the finger.
                                        if (baseStruct.isRealData() && isInScroll) {
                                            Log.debug(TAG," 自选股页面侧边栏打开状态下不更新界面  isInScroll: "+ isInScroll);
                                            return;
                                        }
                                        ((HangQingSelfcodeTableLandscape) ColumnDragableTable.this).fillModelExtData((StuffTableStruct) baseStruct, storageData);
                                    }
                                    // filterDelistStock edits storageData in place and returns it,
                                    // so model and the cached copy carry the same suspension
                                    // labels.
                                    model = filterDelistStock(storageData);

                                    processTableModel();
                                    // When the subclass opts in, the adapter count equals the
                                    // loaded rows, so no loading placeholders are shown below
                                    // them.
                                    if (modelTotalSizeIsEqualRows()) {
                                        model.totalSize = (model.rowCount);
                                    }

                                    saveOriginData(storageData);

                                    // setData compares the new rows with the adapter's previous
                                    // model for change highlights before replacing it.
                                    adapter.setData(model);

                                    // Restores any saved scroll position now that rows exist to
                                    // select.
                                    setListState();

                                    doAfterReceiveData(baseStruct);
                                }
                            }
                        });
                    }
                }
            } catch (NullPointerException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Marks suspended stocks in place. The code column is the last column whose id is 34393, and
     * the written column index is the number of columns that fit on screen. Nothing changes when
     * the feature is off, the screen width is unknown (-1), or the column is absent.
     */
    public AndroidColumnDragableTableModel filterDelistStock(AndroidColumnDragableTableModel mParseReceiveData) {
        if (!filterDelistEnabled) {
            return mParseReceiveData;
        }
        AndroidColumnDragableTableModel result = mParseReceiveData;

        int[] ids = result.columnIds;
        int targetFrom = getShowColumnCount();
        if (targetFrom < 0) {
            return result;
        }

        int type = -1;
        //行情退市
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == 34393) {
                type = i;
            }
        }
        String[][] value = result.getCellValues();
        int[][] flags = result.getCellColors();
        for (int i = 0; i < value.length; i++) {
            // Rows shorter than the code column are skipped. The write to targetFrom is bounds
            // checked, as is the flag write.
            if (value[i].length > type && type >= 0) {
                String code = value[i][type];
                // Matching rows get the label 停牌 (suspended) and color -1 at the targetFrom
                // column. For example, a show count of 3 overwrites column index 3 of each
                // suspended row.
                if (HexinUtils.isValidValue(code) && com.evtanix.ifind.tool.util.HexinUtils.isHangqingSuspended(code)) {
                    if (targetFrom < value[i].length) {
                        value[i][targetFrom] = "停牌";
                    }
                    if (i < flags.length && targetFrom < flags[i].length) {
                        flags[i][targetFrom] = -1;
                    }
                }
            }
        }
        result.setCellValues(value);
        return result;
    }


    /**
     * Hook; returning true makes receive set totalSize to the loaded row count.
     */
    public boolean modelTotalSizeIsEqualRows() {
        return false;
    }

    public boolean isMarkColorSwitchNotOpen() {
        return false;
    }

    /**
     * 获取指定行的标记类型
     *
     * @param pos
     * @param model
     * @return
     */
    public int getLogoType(int pos, AndroidColumnDragableTableModel model) {
        return model.getPositionFlag(pos);
    }

    /**
     * Takes an absolute position, maps it into the model window and returns STATE_ONE when no
     * model exists yet.
     */
    public int getLogoType(int position) {
        if (model == null) {
            return STATE_ONE;
        }
        int indexOffset = model.getScrollPos();
        if (indexOffset > 0)
            position = position - indexOffset;
        return getLogoType(position, this.model);
    }

    /**
     * Applies a saved selection once, then sets status 2 so the next onScroll requests data for
     * the restored position. The saved value is cleared in every case.
     */
    public void setListState() {
        if (savedListPosition != -1) {
            listView.setSelection(savedListPosition);
            listViewStatus = 2;
        }
        savedListPosition = -1;
    }

    /**
     * 设置每列的宽度
     */
    public void setColumnDragableTableDataToRdm() {
        ColumnDragableTableAttribute attribute = new ColumnDragableTableAttribute(mColumnWidth, mColumnFixWidth, mColumnCount);
        ColumnDragableTableAttribute.saveAttribute(attribute);

    }

    /**
     * 获取每列的宽度
     *
     * @return
     */
    public int getColumnWidth() {
        return mColumnWidth;
    }

    /**
     * 获取固定列的宽度
     *
     * @return
     */
    @Override
    public int getFixColumnWidth() {
        return mColumnFixWidth;
    }

    /**
     * 获取数据源的个数
     *
     * @return the size of row
     */
    @Override
    public int getDataSize() {
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        int stockPos = model.getScrollPos();
        if (firstPos < stockPos || lastPos > stockPos + model.getRowCount()) {
            //滑动速度过快的情况
            return Math.max(lastPos - firstPos + OFFSET * 2, MAX_REQUEST_COUNT);
        }
        return MAX_REQUEST_COUNT;
    }

    /**
     * 获取列的个数
     *
     * @return the count of column
     */
    @Override
    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * 获取show列的个数
     *
     * @return the count of column that can show
     */
    public int getShowColumnCount() {
        int listFullScreenWidth = UIFrameworkConfig.getListFullScreenWidth(HXCommonContext.getAppContext());
        if (listFullScreenWidth > 0) {
            return HexinUtils.isPad() ? (listFullScreenWidth - mColumnFixWidth) / mColumnWidth : Math.round((listFullScreenWidth - mColumnFixWidth) / (float) mColumnWidth);
        }
        return -1;
    }

    /**
     * 获取数据源开始的位置
     *
     * @return position
     */
    @Override
    public int getDataStartPos() {
        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        int stockPos = model.getScrollPos();
        if (firstPos < stockPos || lastPos > model.getRowCount() + stockPos) {
            int firstPosAddOffset = (firstPos - OFFSET) > 0 ? (firstPos - OFFSET) : 0;
            return firstPosAddOffset;
        }
        return stockPos;
    }

    /**
     * Both id getters return -1 when no data config is set.
     */
    public int getFrameId() {
        if (baseDataCollect != null) {
            return baseDataCollect.frameId;
        }
        return -1;
    }

    public int getPageId() {
        if (baseDataCollect != null) {
            return baseDataCollect.pageId;
        }
        return -1;
    }

    public View getFootView() {
        return footView;
    }

    public ColumnDragableListView getListView() {
        return listView;
    }

    /**
     * 获取实例的Id，在返回的情况下，可以判断是否是自己想要的数据源
     *
     * @return
     */
    public final int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
            HXLog.hqTableLogger().e(TAG, "getInstanceId(),e:" + e.getLocalizedMessage());
        }
        return instanceId;
    }

    /**
     * The platform fast scroller follows the attribute, but is switched off again when the layout
     * holds a custom fast-scroll view, which then drives the list.
     */
    public void initFastScroll() {
        if (listView == null) {
            return;
        }
        listView.setFastScrollEnabled(fastScrollEnabled);
        if (fastScrollEnabled) {
            fastScrollView = (CustomFastScrollView) findViewById(com.evtanix.ifind.android.R.id.fast_scroll_view);
            if (fastScrollView != null) {
                listView.setFastScrollEnabled(false);
                fastScrollView.setListViewListener(listView);
            }
        }
    }

    /**
     * 根据屏幕宽度计算列宽和列数
     */
    public void initColumnWidth() {
        mColumnWidth = getColumnContentWidth();
        mColumnFixWidth = getColumnFixWidth();
        int winWidth = UIFrameworkConfig.getWindowWidth(MiddlewareProxy.getCurrentActivity2());
        int screenWidth = UIFrameworkConfig.getScreenWidth(getContext());
        if (winWidth > 0) {
            screenWidth = Math.min(winWidth, screenWidth);
        }
        if (screenWidth > 0) {
            if (screenWidth > (mColumnFixWidth + mColumnWidth * TRIPLE_COLUMNS) && screenWidth < (mColumnFixWidth + mColumnWidth * QUADRUPLE_COLUMNS)) {
                if ((screenWidth - mColumnFixWidth) % TRIPLE_COLUMNS == 0) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / TRIPLE_COLUMNS;
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / TRIPLE_COLUMNS + 1;
                }
                mColumnCount = COLUMN_NUM_THREE;
            } else if (screenWidth >= (mColumnFixWidth + mColumnWidth * QUADRUPLE_COLUMNS)) {
                if ((screenWidth - mColumnFixWidth) % QUADRUPLE_COLUMNS == 0) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / QUADRUPLE_COLUMNS;
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / QUADRUPLE_COLUMNS + 1;
                }
                mColumnCount = QUADRUPLE_COLUMNS;
            } else if (screenWidth <= (mColumnFixWidth + mColumnWidth * COLUMN_NUM_THREE)) {
                if ((screenWidth - mColumnFixWidth) % COLUMN_NUM_THREE == 0) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / COLUMN_NUM_THREE;
                } else {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / COLUMN_NUM_THREE + 1;
                }
            } else if ((screenWidth < mColumnFixWidth + mColumnWidth * TRIPLE_COLUMNS)) {
                mColumnWidth = mColumnWidth - (mColumnFixWidth + mColumnWidth * TRIPLE_COLUMNS - screenWidth) / COLUMN_NUM_THREE;
                mColumnCount = COLUMN_NUM_THREE;
            }
        }
        setColumnDragableTableDataToRdm();
    }

    /**
     * 获取内容列表宽度
     *
     * @return
     */
    public int getColumnContentWidth() {
        return (int) getResources().getDimension(R.dimen.dragablelist_cell_width);
    }

    /**
     * 获取固定列表宽度
     *
     * @return
     */
    public int getColumnFixWidth() {
        return (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_width);
    }

    /**
     * 比较根据需要刷新数据
     */
    public void refreshTableItems() {
        if ((model != null) && (baseDataCollect != null)) {
            if (listView != null && idNeedRequest(listView.getFirstVisiblePosition(), listView.getFooterViewsCount(), listView.getLastVisiblePosition(),
                                                  model.scrollPos)) {
                requestData(getRequestText(false));
            }
        }
    }

    /**
     * 根据滑动判断是否需要进行刷新
     *
     * @param firstPos
     * @param footViewCount
     * @param lastPos
     * @param pos
     */
    public boolean idNeedRequest(int firstPos, int footViewCount, int lastPos, int pos) {

        if (supportPreRequest() && verticalScrollImpl != null) {
            return verticalScrollImpl.isOutOfRange(firstPos, lastPos);
        }
        if (firstPos > pos) {
            int rowCount = model.rowCount;
            if (lastPos < pos + rowCount || rowCount <= 0 || lastPos >= model.totalSize + footViewCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * Selecting the current first row stops any fling and pins the position, and any open error
     * dialog is closed.
     */
    @Override
    public void onBackground() {
        if (listView != null) {
            listView.setSelection(listView.getFirstVisiblePosition());
        }
        if (null != errorDialog && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (fastScrollView != null) {
            fastScrollView.onBackground();
        }
    }

    /**
     * Clearing the handler drops queued and future response posts, and the table is taken out of
     * the queue registry. The adapter reference is only created again in onFinishInflate.
     */
    @Override
    public void onRemove() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        QueueManagement.removeClient(this);
        if (null != header) {
            header.clearmDragableHeaderViewOnClickListener();
        }
        if (null != adapter) {
            adapter = null;
        }
        if (null != baseDataCollect) {
            baseDataCollect = null;
        }
        if (fastScrollView != null) {
            fastScrollView.onRemove();
            fastScrollView = null;
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void savePageState() {

    }

    /**
     * The returned text is appended on its own line after the sort or default text, unless it is
     * null or blank.
     */
    public abstract String getExtrRequestStr(boolean isRequestDefult);

    public BaseDataCollect getBaseBaseDataCollect() {
        return baseDataCollect;
    }

    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * Per-table request configuration. The frame and page ids route requests, ids lists the
     * requested column ids, and defaultRequestText is used when no sort state exists for the
     * control id.
     */
    public static class BaseDataCollect {

        public int ctrlId;//控件ID
        public int pageId;//页面ID
        public int frameId;//模块ID
        int pageType;//页面类型
        public String defaultRequestText;
        public int[] ids;
        public String[] tableHeaders;
        private int[] columnWidths;
        private String[] timeStamps;

        public BaseDataCollect(int ctrlId, int pageId, int frameId, int pageType, int[] ids, String[] tableHeander, String mDefString) {
            this.ctrlId = ctrlId;
            this.pageId = pageId;
            this.frameId = frameId;
            this.pageType = pageType;
            this.ids = ids;
            this.tableHeaders = tableHeander;
            this.defaultRequestText = mDefString;
        }

        public BaseDataCollect(int ctrlId, int pageId, int frameId, int pageType, int[] ids, String[] tableHeander) {
            // This constructor leaves the default request text empty.
            this(ctrlId, pageId, frameId, pageType, ids, tableHeander, "");
        }

        public void setCtrlId(int mCtrlId) {
            this.ctrlId = mCtrlId;
        }

        public void setPageId(int mPageID) {
            this.pageId = mPageID;
        }

        public int getFrameId() {
            return frameId;
        }

        public void setFrameId(int mFrameID) {
            this.frameId = mFrameID;
        }

        public int[] getColumnWidths() {
            return columnWidths;
        }

        public void setColumnWidths(int[] columnWidths) {
            this.columnWidths = columnWidths;
        }

        public String[] getTimeStamps() {
            return timeStamps;
        }

        public void setTimeStamps(String[] timeStamps) {
            this.timeStamps = timeStamps;
        }

        public void setDefaultRequestText(String mDefaultRequestMessage) {
            this.defaultRequestText = mDefaultRequestMessage;
        }

    }

    public void cleanOriginDataModel() {
        originDataModel = null;
    }

    /**
     * The parameters are not read here; the sort text comes from ctrlIdSortItemData when the
     * request is built. Positions are reset, the list jumps to the top, and rows are fetched from
     * row 0 before the cache is cleared.
     */
    public void dataSetChanged(int sort_id, int order) {
        if (this.model == null || baseDataCollect == null) {
            return;
        }
        this.mFirstPos = 0;
        this.mLastPos = 0;
        mWhenStopPosition = 0;
        listView.setSelection(0);
        requestData(getRequestText(false, false));
        cleanOriginDataModel();
    }

    /**
     * A status of STATE_ONE makes this single request start at row 0 and resets the status to -1.
     */
    public String getRequestText(boolean isPost) {
        if (listViewStatus == STATE_ONE) {
            listViewStatus = -1;
            return getRequestText(isPost, true);
        }
        return getRequestText(isPost, false);
    }

    /**
     * Under STATE_ONE the start row argument has no effect, because ignoring the start position
     * skips the branch that would apply it.
     */
    public String getStockGroupRequestText(boolean isRequestDefult, int startRow) {
        if (listViewStatus == STATE_ONE) {
            listViewStatus = -1;
            return getRequestText(isRequestDefult, true, OFFSET, MAX_REQUEST_COUNT, startRow);
        }
        return getRequestText(isRequestDefult, false, OFFSET, MAX_REQUEST_COUNT, startRow);
    }

    /**
     * 获取默认请求消息
     *
     * @return
     */
    public String getDefaultRequestText() {
        return getRequestText(true);
    }

    /**
     * 根据不同的情况设置不同请求
     *
     * @param isRequestDefult
     * @param ignoreStartPosition
     * @return
     */
    public String getRequestText(boolean isRequestDefult, boolean ignoreStartPosition) {
        return getRequestText(isRequestDefult, ignoreStartPosition, OFFSET, MAX_REQUEST_COUNT);
    }

    public String getRequestText(boolean isRequestDefult, boolean ignoreStartPosition, int offset, int requestCount) {
        return getRequestText(isRequestDefult, ignoreStartPosition, offset, requestCount, -1);
    }

    /**
     * Without a model the request is row 0 with the given count and no sort text. Otherwise the
     * count widens to the visible span plus 16. Near the end the window is pulled back to finish
     * at the adapter count: count 100, rows 80–95 and offset 8 give 31 rows from 69. Elsewhere the
     * start is first minus offset, so row 50 gives 42. An explicit start above -1 wins.
     */
    public String getRequestText(boolean isRequestDefult, boolean ignoreStartPosition, int offset, int requestCount, int requestStartPostionIgnoreListState) {
        String request = null;
        int startPosition = 0;
        String sort_id = null;
        if (model != null) {
            if (ctrlIdSortItemData.containsKey(model.ctrlId)) {
                SortItemDataState data = ctrlIdSortItemData.get(model.ctrlId);
                if (data != null) {
                    sort_id = data.getRequestInfo();
                }
            }

            if (listView != null && !ignoreStartPosition) {
                // 为了计算请求的数据 mFirstPos向上偏移offset个
                int mFirstPos = this.mFirstPos;
                int mLastPos = this.mLastPos;
                requestCount = Math.max((mLastPos - mFirstPos + OFFSET * 2), requestCount);

                // 当滑动到底部时向上偏移
                if (listView.getAdapter().getCount() - mLastPos < offset) {
                    startPosition = Math.max(listView.getAdapter().getCount() - requestCount, 0);
                } else {
                    startPosition = Math.max(mFirstPos - offset, 0);
                }

                if (requestStartPostionIgnoreListState > -1) {
                    startPosition = requestStartPostionIgnoreListState;
                }
            }
        }
        request = createRequestStr(startPosition, requestCount, sort_id, isRequestDefult);

        return request;
    }

    /**
     * 根据条件 创建请求内容
     *
     * @param firstPosition
     * @param requestCount
     * @param sort_id 排序方式的
     * @param isRequestDefult
     */
    public String createRequestStr(int firstPosition, int requestCount, String sort_id, boolean isRequestDefult) {
        StringBuilder requestBuilder = new StringBuilder();
        if (baseDataCollect != null) {
            String defaultRequestMessage = null;
            // 没有排序信息时使用默认请求信息
            if (sort_id == null) {
                defaultRequestMessage = baseDataCollect.defaultRequestText;
            } else {
                defaultRequestMessage = sort_id;
            }
            requestBuilder.append("rowcount=").append(requestCount).append('\n');
            requestBuilder.append("startrow=").append(firstPosition).append('\n');
            requestBuilder.append(defaultRequestMessage);
            String requestStr = getExtrRequestStr(isRequestDefult);
            if (requestStr != null && !"".equals(requestStr.trim())) {
                requestBuilder.append('\n');
                requestBuilder.append(requestStr);
            }
        }
        return requestBuilder.toString();
    }

    /**
     * 支持预请求时按屏宽调整列宽和列数
     *
     * @param columnFixWidth
     */
    public void customColumnWidth(int columnFixWidth) {
        int winWidth = UIFrameworkConfig.getWindowWidth(MiddlewareProxy.getCurrentActivity());
        int columnCount = 2;
        if (getResources().getConfiguration().orientation == 2) {
            winWidth = UIFrameworkConfig.getWindowWidth((Activity) getContext());
        }
        if (!HexinUtils.isPadMode((Activity) getContext())) {
            mColumnFixWidth = columnFixWidth;
            int columnWidth = (winWidth - columnFixWidth) / 2;
            mColumnWidth = columnWidth;
            if (columnWidth - columnFixWidth > columnFixWidth / 10) {
                columnCount = 2 + Math.max(1, (columnWidth - columnFixWidth) * 2 / columnFixWidth);
                mColumnWidth = (winWidth - mColumnFixWidth) / columnCount;
            }
            mColumnCount = columnCount;
            ColumnDragableTableAttribute.getAttribute().setColumnCount(mColumnCount);
        }
    }

    /**
     * Ignores the content and always returns 0.
     */
    @Override
    public int OnNotifyProcess(String content) {

        return 0;
    }

    /**
     * 如果有预请求的数据需要缓存调用此方法
     *
     * @param model
     */
    public void saveOriginData(@NonNull AndroidColumnDragableTableModel model) {
        if (supportPreRequest() && verticalScrollImpl != null) {
            originDataModel = ColumnDragableTableModelProcessor.mergeRealTimeData(originDataModel, model);
            verticalScrollImpl.applyDataModel(model);
        }
    }

    /**
     * 保存列表状态
     *
     * @param mListStateStruct
     */
    public void saveListState(@NonNull com.evtanix.hexinuilib.component.table.model.ListStateStruct mListStateStruct) {

    }

    public int saveStockListStruct(int index, AndroidColumnDragableTableModel model_d, EQParam param) {
        return saveStockListStruct(index, model_d, param, null);
    }

    /**
     * @param firstPos 点击的index
     * @param model_d
     * @param param
     * @param loggerTemplate
     * @return
     */
    public int saveStockListStruct(int firstPos, AndroidColumnDragableTableModel model_d, EQParam param, String loggerTemplate) {
        int id = -1;
        if (model_d == null) {
            return id;
        }
        TitleLabelListStruct tStruct = new TitleLabelListStruct();
        List names = new List();
        List codes = new List();
        List marketIds = new List();
        List hexinCodes = new List();
        List templates = new List();
        List template2 = new List();
        for (int i = 0; i < model_d.getRowCount(); i++) {
            names.add(model_d.getText(i, HQ_STOCK_NAME_ID));
            codes.add(model_d.getText(i, HQ_CODE_4));
            hexinCodes.add(model_d.getText(i, 36018));
            if (!TextUtils.isEmpty(loggerTemplate)) {
                templates.add(loggerTemplate);
            } else {
                templates.add(model_d.getText(i, 35036));
            }
            template2.add(model_d.getText(i, 35037));
        }

        if (model.marketIds != null) {
            for (String marketId : model.marketIds) {
                marketIds.add(marketId);
            }
        }
        tStruct.setStockMarketIds(marketIds);
        tStruct.setStockListIndex(firstPos - model_d.scrollPos);// 获取股票列表中的点击位置
        tStruct.setStockNames(names);// 取股票列表中的名称列表
        tStruct.setStockCodes(codes);// 取股票列表中的代码列表
        tStruct.setStockHexinCodes(hexinCodes);// 取股票列表中的hexincode列表
        tStruct.setTemplates(templates);// 取股票列表中的模版id列表
        tStruct.setTemplate2List(template2);// 取股票列表中的扩展模版id列表
        tStruct.setSameMarket(true);
        if (param != null) {
            param.putExtraKeyValue("stock_list", tStruct);
        }
        id = StockListManager.getInstance().addStruct(tStruct);
        return id;
    }

    /**
     * Makes the next data arrival select row 0 through setListState.
     */
    public void reductionListPosition() {
        savedListPosition = 0;
    }

    /**
     * 获取滑动的距离<br/>
     * int
     *
     * @return
     */
    public int getListMoveItemScrollX() {
        if (listView != null) {
            return listView.getItemScrollX();
        }
        return 0;
    }

    /**
     * 滚动到默认第一列
     */
    public void snapToTheFirstColumn() {
        if (listView != null) {
            listView.snapToTheFirstColumn();
        }
    }

    /**
     * 滚动到最后的一列
     */
    public void snapToTheLastColumn() {
        if (listView != null) {
            listView.snapToTheLastColumn();
        }
    }

    /*
    * 按列宽横向滚动指定的列数
    */
    public void scrollToSelectPosition(int firstWidth) {
        if (listView != null) {
            listView.itemScrollBy(firstWidth * mColumnWidth, 0);
        }
    }

    /**
     * 滚动到指定列
     *
     * @param visibleNum
     */
    public void snapToColumn(int visibleNum) {
        if (listView != null) {
            listView.snapToColumn(visibleNum);
        }
    }

    /**
     * 皮肤切换后刷新背景和列表样式
     */
    public void initTheme() {
        //皮肤变化时才需要刷新
        if (themeId != ThemeManager.getCurrentTheme()) {
            themeId = ThemeManager.getCurrentTheme();

            setBackgroundColor(SkinManager.getInstance().getColor(backgroundColorId));
            if (listView != null) {
                listView.setSelector(SkinManager.getInstance().getDrawable(com.fennevex.R.drawable.bg_common_list_item));
            }
            if (header != null) {
                header.initTheme();
            }
        }
    }

    /**
     * Values other than FIXCOUNT_LINE_ONE or FIXCOUNT_LINE_TWO leave rows unfilled by setValues
     * and setDefaultValues.
     */
    public void setFixCountLineType(int fixCountLineType) {
        this.fixCountLineType = fixCountLineType;
    }

    /**
     * 1 makes the next getRequestText start at row 0; 2 makes the next onScroll force a request.
     */
    public void setmListViewStatus(int mListViewStatus) {
        this.listViewStatus = mListViewStatus;
    }

    public void sendCbasInfo(int frameId, EQBasicStockInfo info, int operation) {

    }

    /**
     * 重新获取每列的宽度;
     */
    public void reobtainColumnWidth() {
        int winWidth = UIFrameworkConfig.getWindowWidth(MiddlewareProxy.getCurrentActivity());
        if (!HexinUtils.isPad() && winWidth > (mColumnFixWidth + mColumnWidth * COLUMN_NUM_THREE)) {
            mColumnWidth = (winWidth - mColumnFixWidth) / COLUMN_NUM_THREE;
            mColumnCount = COLUMN_NUM_THREE;
        }
    }

    public void addScrollableListItems(ColumnDragableListView.ScrollableListItem item) {
        if (listView != null) {
            listView.addScrollableListItems(item);
        }
    }

    public void removeScrollableListItems(ColumnDragableListView.ScrollableListItem item) {
        if (listView != null) {
            listView.removeScrollableListItems(item);
        }
    }

    /**
     * @param listener
     */
    public void setOnHScrollListener(OnHorizontalScrolledListener listener) {
        this.hScrollListener = listener;
        if (listView != null) {
            listView.setOnHorizontalScrollListener(listener);
        }
    }

    public void setOnItemLongClickListener(ColumnDragableListView.OnHexinItemLongClickListener onHexinItemLongClickListener) {
        if (listView != null) {
            listView.setOnHexinItemLongClickListener(onHexinItemLongClickListener);
        }
    }

    public int getCanScrollColumn() {
        if (listView != null) {
            return listView.getCanScrollColumn();
        }
        return 0;
    }


    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    /**
     * This listener gets every vertical scroll callback before the table's own handling.
     */
    public void setOnScrollListener(@Nullable AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return adapter;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    /**
     * Its count covers the whole result set, so rows outside the loaded window render as
     * placeholders. When showOverlay is on, it flashes a raise or drop background on rows whose
     * value changed since the previous response.
     */
    public class SimpleListAdapter extends BaseAdapter {

        private static final int MSG_CLEAR_HIGHLIGHT = 1;

        /**
         * A code cell holding this text counts as having no code, so the row never gets a change
         * flag.
         */
        private static final String EMPTY_VALUE = "--";
        /**
         * Time in milliseconds a highlight stays before its fade starts.
         */
        private static final int HIGHLIGHT_DELAY_MS = 1000;

        /**
         * The adapter's own reference, which is also the previous response that computeSortStates
         * compares new rows against.
         */
        private AndroidColumnDragableTableModel model = null;
        /**
         * One STATE_NONE entry per column, passed to every row as its flags array.
         */
        private int[] rowSortStates;
        /**
         * Absolute positions whose highlight is still active; getView leaves their overlay alone
         * instead of clearing it.
         */
        private java.util.List<Integer> highlightPositions = new ArrayList<Integer>();
        // Overlays whose fade is pending, with the position each fade is for
        private Map<View, Integer> pendingFadePositions = new HashMap<View, Integer>();
        /**
         * Created with the looper of the thread that builds the adapter. Each message carries the
         * overlay view in obj and its position in arg1.
         */
        private Handler animHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CLEAR_HIGHLIGHT:
                        View overlay = (View) msg.obj;
                        pendingFadePositions.remove(overlay);
                        fadeOutOverlay(msg.arg1, overlay);
                        break;
                }
            }
        };

        /**
         * If the row has scrolled out, the recycled overlay may show another row, so only the
         * record is dropped. Otherwise it fades, fill-after keeps the faded look, and the
         * background is cleared at the end only when the position is still recorded.
         */
        private void fadeOutOverlay(final int position, final View overlay) {
            if (overlay == null) {
                return;
            }
            if (null == listView || null == adapter) {
                return;
            }
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();

            if (position < start || position > end) {
                removeHighlight(position);
            } else {
                Animation anim = AnimationUtils.loadAnimation(getContext(), com.evtanix.ifind.android.R.anim.item_selfstock_fade_out);
                anim.setFillAfter(true);
                Animation.AnimationListener animationListener = new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (removeHighlight(position)) {
                            overlay.setBackgroundResource(0);
                        }
                    }
                };
                anim.setAnimationListener(animationListener);
                overlay.startAnimation(anim);
            }
        }

        /**
         * Row flags are window-relative, so with scrollPos 40 position 43 reads flags[3]. 1 maps
         * to the raise drawable, -1 to the drop drawable and 0 to none. The flag is reset to 0
         * after reading so a change flashes only once even when getView runs again.
         */
        private int getOverlayResource(int paramInt) {
            int overlayresid = 0;

            int[] flags = model.getFlags();
            if (flags == null) {
                return overlayresid;
            }

            if (model.getScrollPos() > 0) {
                paramInt -= model.getScrollPos();
            }

            if (paramInt >= 0 && paramInt < flags.length) {
                switch (flags[paramInt]) {
                    case SORT_FLAG_ONE:
                        overlayresid = R.drawable.ifind_bg_raise_gradient_selfstock;
                        break;
                    case SORT_NONE:
                        overlayresid = 0;
                        break;
                    case STATE_NONE:
                        overlayresid = R.drawable.ifind_bg_drop_gradient_selfstock;
                        break;
                }
                flags[paramInt] = 0;
            }

            return overlayresid;
        }

        /**
         * Overlays are hidden whenever the landscape UI manager is active.
         */
        private boolean isLandscapeUi() {
            return (MiddlewareProxy.getUiManager()) instanceof LandUIManager;
        }

        /**
         * A recycled overlay may still have a fade pending for another position. That fade and its
         * record are cancelled before the new background is set, the position is recorded, and a
         * clear message is scheduled one delay later.
         */
        private void highlightOverlay(final int paramInt, final View overlay, final int overlayresid) {
            if (overlay != null) {
                removeHighlight(paramInt);

                overlay.clearAnimation();
                Integer pendingPosition = pendingFadePositions.remove(overlay);
                if (pendingPosition != null) {
                    removeHighlight(pendingPosition);
                }
                animHandler.removeMessages(MSG_CLEAR_HIGHLIGHT, overlay);
                overlay.setBackground(SkinManager.getInstance().getDrawable(overlayresid));
                highlightPositions.add(Integer.valueOf(paramInt));

                Message msg = Message.obtain();
                msg.what = MSG_CLEAR_HIGHLIGHT;
                msg.arg1 = paramInt;
                msg.obj = overlay;
                animHandler.sendMessageDelayed(msg, HIGHLIGHT_DELAY_MS);
                pendingFadePositions.put(overlay, paramInt);
            }

        }

        /**
         * indexOf boxes the int and searches by value, and remove then deletes by that index; only
         * the first match is dropped.
         */
        private boolean removeHighlight(int paramInt) {
            int index = highlightPositions.indexOf(paramInt);
            if (index != -1) {
                highlightPositions.remove(index);
                return true;
            }

            return false;
        }

        /**
         * 计算每行新数据与之前数据的涨跌比较结果，并保存到新数据的标记中
         *
         * @param model
         */
        private void computeSortStates(AndroidColumnDragableTableModel model) {
            int targetRowCount = model.getRowCount();
            int currentRowCount = this.model.getRowCount();
            int[] states = new int[targetRowCount];
            for (int i = 0; i < targetRowCount; i++) {
                String targetCodeText = model.getText(i, HQ_CODE_4);
                String targetIdText = model.getText(i, 36103);
                if (targetCodeText == null || EMPTY_VALUE.equals(targetCodeText)) {
                    states[i] = SORT_NONE;
                    continue;
                }

                for (int j = 0; j < currentRowCount; j++) {
                    String currentCodeText = this.model.getText(j, HQ_CODE_4);
                    String currentIdText = this.model.getText(j, 36103);
                    if (targetCodeText.equals(currentCodeText) && TextUtils.equals(targetIdText, currentIdText)) {
                        try {
                            String targetText = model.getText(i, 10);
                            String currentText = this.model.getText(j, 10);
                            if (StringUtils.isNumeric(targetText) && StringUtils.isNumeric(currentText)) {
                                Float targetValue = Float.parseFloat(targetText);
                                Float currentValue = Float.parseFloat(currentText);
                                states[i] = signOf(Float.compare(targetValue, currentValue));
                                // Stops at the first numeric match; a non-numeric match sets 0 but
                                // keeps scanning later old rows.
                                break;
                            }
                            states[i] = SORT_NONE;
                        } catch (NumberFormatException e) {
                            states[i] = SORT_NONE;
                            Log.printStackTrace(e);
                        }
                    }
                }
            }
            model.setFlags(states);
        }

        /**
         * Change flags are computed only when overlays are on and an older model exists, so the
         * first load never flashes. The column state array is sized from the column ids, falling
         * back to colCount.
         */
        public void setData(AndroidColumnDragableTableModel model) {
            if (model != null) {
                if (this.model != null && showOverlay) {
                    computeSortStates(model);
                }
                this.model = model;
                int columnIdCount = model.colCount;
                int[] columnIds = model.getColumnIds();
                if (columnIds != null) {
                    columnIdCount = this.model.getColumnIds().length;

                }
                rowSortStates = new int[columnIdCount];
                for (int index = 0, arrayLength = rowSortStates.length; index < arrayLength; index++) {
                    rowSortStates[index] = STATE_NONE;
                }
            }
            // Runs even for a null model, redrawing with the data already held.
            notifyDataSetChanged();
        }

        public void clearData() {
            model = null;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            if (model != null) {
                count = model.getTotalSize();
                if (count <= 0) {
                    count = model.getRowCount();
                }
            }
            return count;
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
            Log.i("AM_HQ_TABLE", "ColumnDragableTable getView position=" + position);
            View itemView = null;
            if (needCustomItemView) {
                itemView = getCustomItemView(position, convertView, parent, model, model.buildZeroColumn(loadingText), rowSortStates);
            } else {
                itemView = getListItemView(position, convertView, parent, model, null, rowSortStates);
            }

            View overlay = itemView.findViewById(com.fennevex.R.id.overlay);

            if (overlay != null) {
                if (showOverlay && !isLandscapeUi()) {
                    overlay.setVisibility(View.VISIBLE);

                    int overlayresid = getOverlayResource(position);

                    if (overlayresid != 0) {
                        highlightOverlay(position, overlay, overlayresid);
                    } else if (!highlightPositions.contains(position)) {
                        overlay.clearAnimation();
                        overlay.setBackgroundResource(0);
                    }
                } else {
                    overlay.setVisibility(View.GONE);
                }

            }

            if (itemView instanceof DragableListViewItem) {
                DragableListViewItem mClssifyStockItem = (DragableListViewItem) itemView;
                int globe_scrollx = getExpectedScrollX(mClssifyStockItem);
                mClssifyStockItem.getScrollableView().scrollTo(globe_scrollx, itemView.getScrollY());
            }

            return itemView;
        }

        @Override
        public boolean isEnabled(int position) {

            return isListItemEnable(position);
        }

        /**
         * Drops pending change flags, cancels every scheduled fade and forgets all highlight
         * records; backgrounds already on screen are not reset.
         */
        public void clearAll() {
            if (model != null) {
                model.setFlags(null);
            }
            animHandler.removeMessages(MSG_CLEAR_HIGHLIGHT);
            pendingFadePositions.clear();
            highlightPositions.clear();
        }

    }

    public AndroidColumnDragableTableModel getModel() {
        return model;
    }

    public void setNeedCustomItemView(boolean needCustomItemView) {
        this.needCustomItemView = needCustomItemView;
    }

    public static SortItemDataState getSortStateData(int table_id) {
        if (ctrlIdSortItemData != null) {
            return ctrlIdSortItemData.get(table_id);
        }
        return null;
    }

    /**
     * 根据key值移除ctrlId表格内容
     *
     * @param ctrlId
     */
    public static void removeColumnDragableTable(int ctrlId) {
        if (ctrlIdSortItemData != null) {
            ctrlIdSortItemData.remove(ctrlId);
        }
    }

    /**
     * Closes any earlier error dialog first; the field keeps the newest one so onBackground can
     * dismiss it.
     */
    public void showErrorDialog(String title, String msg) {
        if (null != errorDialog && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = DialogFactory.createPromptDialog(getContext(), title, msg, getResources().getString(com.fennevex.R.string.button_ok));
        errorDialog.findViewById(com.fennevex.R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
            }
        });
        errorDialog.show();
    }

    /**
     * 设置cbas回调
     */
    public void setCbasInfoListener(@Nullable CbasInfoCallback callback) {
        this.cbasInfoCallback = callback;
    }

    /**
     * Receives frame id, stock info and an operation code.
     */
    public interface CbasInfoCallback {
        void onCbasInfo(int frameId, @NonNull EQBasicStockInfo stockInfo, int operation);
    }

}
