/*
 * Shows a table whose fixed first column stays put while the other columns scroll sideways
 * together, for trading pages that subclasses define through XML. onFinishInflate wires the list
 * view, the header row, the footer and SimpleListAdapter. onForeground calls updateDataAndHeader,
 * which takes the request identity and column ids from the subclass's getBaseDataCollect and sets
 * up the header. Server replies reach receive and are parsed into an
 * AndroidColumnDragableTableModel. That model holds a window of rows starting at scrollPos and is
 * posted to uiHandler, where refreshListData hands it to the adapter. Scroll and touch callbacks
 * track the visible range, and when it leaves the loaded window they request a new one through
 * getRequestText and the subclass's createRequestStr. onRemove drops the handler, header, adapter,
 * model and data collect.
 */
package com.evtanix.hexinuilib.component.table.dragabletable;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.scrollview.CustomNestedScrollView;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener;
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.FragmentQueueBackListenerHelper;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.EQDataSizeCustomAble;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:为各个交易分类导入页面提供的一个通用基类，可以通过xml的形式进行派生以便减少代码量的开发
 */
public abstract class AbsColumnDragableTable extends LinearLayout
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
        , EQDataSizeCustomAble, ColumnDragableListView.DragableListViewTouchListener, Component, ComponentContainer
        , DragableListViewItemExt.IDragableHeaderViewOnClickListener, NetWorkClinet, ISavePageState
        , IBackActionListener1, DragableListViewItemExt.IDragableListViewItemExtSortListener {


    /**
     * Holds what a subclass supplies through getBaseDataCollect: the request identity (ctrlId,
     * pageId, frameId), the column data ids and the header titles. Every constructor stores only
     * these five fields; pageType, the default string and classfyId are accepted but not kept, and
     * defaultRequestMessage is never set here.
     */
    public static class BaseDataCollect {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String defaultRequestMessage;
        int ctrlId;
        int pageId;
        int frameId;
        /**
         * Column data ids in request order. parseReceiveData hands them to the model parser, and
         * getFixSecondLineDataId scans them for id 4. If this is null, receive and
         * parseReceiveData drop every incoming reply.
         */
        public int[] ids;
        /**
         * Header titles passed to the model parser and to the placeholder model that
         * updateDataAndHeader builds.
         */
        String[] tableHeaders;

        public BaseDataCollect(final int ctrlId, final int pageId, final int frameId, final int pageType,
                               int[] ids, final String[] tableHeander, String mDefString, int classfyId) {
            this.ctrlId = ctrlId;
            this.pageId = pageId;
            this.frameId = frameId;
            this.ids = ids;
            this.tableHeaders = tableHeander;
        }

        public int getCtrlId() {
            return ctrlId;
        }

        public String[] getTableHeaders() {
            return tableHeaders;
        }

        public int getFrameId() {
            return frameId;
        }

        public int[] getIds() {
            return ids;
        }

        public int getPageId() {
            return pageId;
        }

        public void setCtrlId(int ctrlId) {
            this.ctrlId = ctrlId;
        }

        public void setFrameId(int frameId) {
            this.frameId = frameId;
        }

        public void setIds(int[] ids) {
            this.ids = ids;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public BaseDataCollect(final int ctrlId, final int pageId, final int frameId, final int pageType,
                               final int[] ids, final String[] tableHeander,
                               String mDefString) {
            this.ctrlId = ctrlId;
            this.pageId = pageId;
            this.frameId = frameId;
            this.ids = ids;
            this.tableHeaders = tableHeander;
        }

        /**
         * Passes "" as the default string, which the seven-argument constructor does not store
         * either.
         */
        public BaseDataCollect(final int ctrlId, final int pageId, final int frameId, final int pageType,
                               final int[] ids, final String[] tableHeander) {
            this(ctrlId, pageId, frameId, pageType, ids, tableHeander, "");
        }


        public BaseDataCollect(final int ctrlId, final int pageId, final int frameId, final int[] ids, final String[] tableHeander) {
            this.ctrlId = ctrlId;
            this.pageId = pageId;
            this.frameId = frameId;
            this.ids = ids;
            this.tableHeaders = tableHeander;
        }
    }

    /**
     * Each constructor runs init after super(). Instance field initializers such as
     * requiredDataIds = null and screenWidthDp = 0 run before init, so the values init assigns are
     * the ones that remain. With null attrs the sortable attribute falls back to the current
     * headSortable, which is false.
     */
    public AbsColumnDragableTable(Context context) {
        super(context);
        init(context, null);
    }

    public AbsColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AbsColumnDragableTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * This overload ignores its listener. Only an IBackActionListener1 is stored, and only that
     * one is consulted by onBack and onBackWithTouchJudge.
     */
    @Override
    public void setBackActionListener(IBackActionListener listener) {
    }

    @Override
    public void setBackActionListener(IBackActionListener1 backActionListener) {
        this.backActionListener = backActionListener;
    }

    /**
     * Scrolls every row back by the current horizontal offset so the movable columns start at
     * their first column again after a configuration change. For example, an offset of 240 gives
     * itemScrollBy(-240, 0), leaving 0.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each PatchProxy.proxy guard in this class works the same way: when the redirect held in
        // changeQuickRedirect reports isSupported, the method returns the redirect's result (or
        // just returns) and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 56233, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (getListView() != null) {
            int itemScrollX = getListView().getMoveItemScrollX();
            getListView().itemScrollBy(-itemScrollX, 0);
        }

    }

    /**
     * Redirect consulted by the PatchProxy guards of the outer class; the inner classes and
     * runnables keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Return values of getFixSecondLineDataId, naming the data id whose text forms the second line
     * of the fixed column.
     */
    public static final int HQ_CODE_4 = 4;
    public static final int HQ_CODE_5 = 5;

    private boolean customHeaderMode = false;
    protected boolean stretchDisabled = false;

    public final static int FIXCOUNT_LINE_ONE = 1;
    public final static int FIXCOUNT_LINE_TWO = 2;
    public static final int FONT_TYPE_HANGQING = 1;
    public static final int FONT_TYPE_WEITUO = 2;
    public static final int SORT_ORDER_CHANGED = 101;
    public static final int REQUEST_DEFAULT = 102;
    public static final int SORT_ID_BY_EXTDATA = 33283;

    //页面类型
    public static final int PAGE_TYPE_USER_DEFINED = 8;//用户自定义
    public static final int PAGE_TYPE_POPUP_VIEW = 9;//自定义弹窗
    //列表宽度标识
    public static final int MODEL_THREE_COLUMN = 1;
    public static final int MODEL_FOUR_COLUMN = 2;

    protected static final int INVALID_INDEX = -1;

    //for real data received from server
    protected AndroidColumnDragableTableModel model;
    protected AndroidColumnDragableTableModel cachedModel;

    /**
     * Lower bound on rows per request. getDataSize and getRequestText both ask for max(visible
     * span + 16, 20) rows.
     */
    public static final int MAX_REQUEST_COUNT = 20;
    protected String defaultTemplate = "stockSearch";
    /**
     * Header row found by id dragable_listview_header. onFinishInflate also registers it with the
     * list view, so its columns scroll with the rows. It is null before onFinishInflate, if the
     * layout lacks it, and after onRemove.
     */
    public DragableListViewItemExt header;
    /**
     * List view with id dragable_listview. Most helpers here do nothing while it is null.
     */
    protected ColumnDragableListView listView;
    protected View footView;
    protected String loadingText;
    protected BaseDataCollect dataCollect;
    protected SimpleListAdapter adapter;
    protected LayoutInflater inflater;
    /**
     * Bound to the looper of the thread that builds this view. receive and moveToPreviousPosition
     * post to it. onRemove clears and nulls it, and onForeground creates a new one.
     */
    protected Handler uiHandler = new Handler();
    private boolean enableFastScroll = true;
    public String mUpDateTime;

    /**
     * Font type applied to the header in onFinishInflate and to every bound row in
     * getListItemView.
     */
    protected int fontType = FONT_TYPE_HANGQING;

    /**
     * 是否需要显示自定义的内容
     */
    private boolean needCustomItemView = false;
    private boolean tempFlag = false;

    /**
     * 是否采用两行固定列，默认一行
     */
    protected int fixCountLineType = FIXCOUNT_LINE_ONE;
    protected static final int ZERO_VALUE = 0;
    protected static final int DEFAULT_ONE = 1;
    /**
     * Rows requested ahead of the first visible row, and also the distance from the end of the
     * list at which getRequestText anchors the window to the last row instead.
     */
    public static final int OFFSET = 8;
    /**
     * Placeholder text for unloaded cells. getFixSecondLineCode and computeSortStates also treat
     * it as "no value".
     */
    private static final String EMPTY_VALUE = "--";
    private static final String LOG_TAG = "ColumnDragableTable";
    /**
     * First visible position recorded when the list last settled. -1 means nothing has been
     * recorded yet, which disables both isNeedRefresh and moveToPreviousPosition.
     */
    public int mWhenStopPosition = -1;
    /**
     * Sort state pushed in by the header through setSortItemDataState. Its request info goes into
     * every request string, and its sort key prefixes getClickStr.
     */
    private SortItemDataState sortState;
    private boolean headSortable = false;
    protected IBackActionListener1 backActionListener;

    public int getmWhenStopPosition() {
        return mWhenStopPosition;
    }

    public int getmFixCountLineType() {
        return fixCountLineType;
    }

    public int[] getmCloumnWidthArr() {
        return columnWidthArr;
    }

    public void setmCloumnWidthArr(int[] mCloumnWidthArr) {
        this.columnWidthArr = mCloumnWidthArr;
    }

    private String cbasPre;

    public String getCbasPre() {
        return cbasPre;
    }

    /**
     * Also forwards the value to the header so both agree. Before the header exists, only the
     * field is set.
     */
    public void setCbasPre(String cbasPre) {
        if (PatchProxy.proxy(new Object[]{cbasPre}, this, changeQuickRedirect, false, 56264, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cbasPre = cbasPre;
        if (header != null) {
            header.setCbasPre(cbasPre);
        }
    }

    /**
     * Runs from each constructor, before inflation, so the list view and header are not available
     * yet.
     */
    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 56181, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AndroidColumnDragableTable);
        this.setHeadSortable(typedArray.getBoolean(R.styleable.AndroidColumnDragableTable_sortable, headSortable));
        typedArray.recycle();

        // Seeds the extra ids the parser must always fetch. getStockInfoByPosition,
        // getFixSecondLineCode and saveStockListStruct read ids 4, 5, 35036 and 35037 whether or
        // not they are visible columns.
        this.requiredDataIds = new ArrayList<Integer>();
        requiredDataIds.add(4);
        requiredDataIds.add(5);
        requiredDataIds.add(35036);
        requiredDataIds.add(35037);
        // Turns fast scroll off on every construction, whatever the field's initial value.
        setEnableFastScroll(false);
        // Stored so onForeground can ask AppProvider.needReload whether the usable width has
        // changed since then.
        screenWidthDp = getContext().getResources()
                .getConfiguration().screenWidthDp;

    }

    public boolean isEnableFastScroll() {
        return enableFastScroll;
    }

    public void setEnableFastScroll(boolean enableFastScroll) {
        this.enableFastScroll = enableFastScroll;
    }

    protected ArrayList<Integer> requiredDataIds = null;

    /**
     * 当数据列存在固定列情况时，用于保存固定列宽度
     */
    private int[] columnWidthArr;

    // 子类实现该行固定列值显示
    public String getFixSecondLineCode(int Position, AndroidColumnDragableTableModel mData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(Position), mData}, this, changeQuickRedirect, false, 56212, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lookup order: the model's stockNames entry if the array covers the row; otherwise the
        // column from getFixSecondLineDataId; if that gives "--", column 5. For example, with no
        // stockNames, id 4 among the ids and "--" in that cell, column 5 is used. A null model
        // gives "".
        if (mData != null) {
            String codes[] = mData.stockNames;
            if (codes != null && codes.length > Position)
                return codes[Position];
            else {
                String code = mData.getText(Position, getFixSecondLineDataId());
                if (!EMPTY_VALUE.equals(code)) {
                    return code;
                } else {
                    return mData.getText(Position, 5);
                }
            }
        }
        return "";
    }

    // 如果当前表格数据包含数据id需要动态设置数据ID的值
    public int getFixSecondLineDataId() {
        final int dataIds[] = dataCollect != null ? dataCollect.ids : null;
        if (dataIds != null && dataIds.length > 0) {
            for (int i = dataIds.length - 1; i >= 0; --i) {
                if (dataCollect.ids[i] == 4) {
                    return HQ_CODE_4;
                }
            }
        }
        return HQ_CODE_5;
    }

    /**
     * 设置背景色
     *
     * @param colorId
     */
    public void setListItemBackgroundColorId(int colorId) {
        this.listItemBackgroundColorId = colorId;
    }

    /**
     * -1 keeps each row's own background. Any other value makes SimpleListAdapter.getView paint
     * the SkinManager colour for that id on every row.
     */
    private int listItemBackgroundColorId = -1;

    /**
     * pos is the window-relative row (realPos from getListItemView), not the list position.
     */
    public void setValues(DragableListViewItem tableItem, int pos, AndroidColumnDragableTableModel mData) {
        if (PatchProxy.proxy(new Object[]{tableItem, new Integer(pos), mData}, this, changeQuickRedirect, false, 56254, new Class[]{DragableListViewItem.class, Integer.TYPE, AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mData == null || tableItem == null)
            return;
        // The two-line layout also gets the second-line code, column 4 text, market id, both
        // column widths, the model's filterIndex and the row's position flag. In both layouts raw
        // colours are mapped through getColor first.
        if (fixCountLineType == FIXCOUNT_LINE_TWO) {
            tableItem.setValues(mData.getCellValues()[pos],
                    getColor(mData.getCellColors()[pos]),
                    getFixSecondLineCode(pos, mData),
                    mData.getText(pos, 4),
                    mData.getMarketIdAt(pos),
                    this.columnWidth, this.fixColumnWidth, mData.filterIndex,
                    mData.getPositionFlag(pos)
            );

        } else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
            tableItem.setValues(mData.getCellValues()[pos],
                    getColor(mData.getCellColors()[pos]));
        }
    }

    /**
     * Writes loadingText into the caller's array at index 0, so the array passed in is changed.
     */
    public void setDefaultValues(DragableListViewItem tableItem, int pos, AndroidColumnDragableTableModel mData, String[] defStrings, int[] defColors) {
        if (PatchProxy.proxy(new Object[]{tableItem, new Integer(pos), mData, defStrings, defColors}, this, changeQuickRedirect, false, 56255, new Class[]{DragableListViewItem.class, Integer.TYPE, AndroidColumnDragableTableModel.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (defStrings != null && defStrings.length >= 1) {
            defStrings[0] = loadingText;
        }

        if (tableItem != null) {
            if (fixCountLineType == FIXCOUNT_LINE_TWO) {
                // With no model an empty filter list is passed, and 1 is used as the position
                // flag.
                tableItem.setValues(defStrings, defColors, null, null, columnWidth, fixColumnWidth,
                        mData != null ? mData.filterIndex : new ArrayList(), 1);
            } else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
                tableItem.setValues(defStrings, defColors);
            }
        }
    }

    /**
     * When true, SimpleListAdapter.setData compares the previous and the new model and stores
     * rise, fall or unchanged flags on the new one.
     */
    protected boolean needSortOnUpdate = false;

    /**
     * 列表是否处于激活状态
     */
    protected boolean isActive = true;

    /**
     * Pixel sizes read from dimens when the view is built. initColumnWidthChild reads them again
     * before each width calculation.
     */
    public int DEFAULT_COLUMN_WIDTH = (int) getResources().getDimension(R.dimen.DP_80);
    public int DEFAULT_FIX_COLUMN_WIDTH = (int) getResources().getDimension(R.dimen.DP_119);
    protected int columnWidth = DEFAULT_COLUMN_WIDTH;
    protected int fixColumnWidth = DEFAULT_FIX_COLUMN_WIDTH;
    /**
     * X of the last ACTION_DOWN seen by onTouch.
     */
    protected float touchDownX = 0.0F;

    /**
     * MODEL_THREE_COLUMN widens the fixed column to DP_199 and MODEL_FOUR_COLUMN restores DP_119;
     * other values change nothing. In portrait, the initColumnWidth call in onFinishInflate resets
     * both widths first.
     */
    public void setColumnWidthMode(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 56182, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case MODEL_THREE_COLUMN:
                setColumnWidth(DEFAULT_COLUMN_WIDTH);
                setFixColumnWidth((int) getResources().getDimension(R.dimen.DP_199));

                break;

            case MODEL_FOUR_COLUMN:
                setColumnWidth(DEFAULT_COLUMN_WIDTH);
                setFixColumnWidth(DEFAULT_FIX_COLUMN_WIDTH);
                break;
        }
    }

    /**
     * 初始化列的宽度
     */
    public void initColumnWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ScreenUtils.isLandscape(getContext())) {
            // Starts from the default widths so repeated calls, such as one per foreground after a
            // width change, do not build on an earlier stretched width.
            initColumnWidthChild();

            int screenWidth = ScreenUtils.getScreenWidthLegacy(getContext());
            //工具 右侧箭头宽度
            int headerArrowWidth = 0;
            if (getHeaderView() != null && getHeaderView().isShowHeaderRightArrow()) {
                headerArrowWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_8);
            }
            // Example: screen 1080, fixed 357, no arrow gives totalColumnWidth = 723.
            int totalColumnWidth = screenWidth - fixColumnWidth - headerArrowWidth;
            if (screenWidth > 0 && columnWidth > 0) {
                // With columnWidth 240: 723 / 240 = 3 whole columns with 3 pixels left over.
                int count = totalColumnWidth / columnWidth;

                // Fewer than three whole columns are stretched only if
                // setHandleWidthForTwoColumn(true) was called. An exact fit or a count of 0 is
                // left unchanged.
                if (count >= 3 || handleWidthForTwoColumn) {
                    if (totalColumnWidth % columnWidth != 0 && count > 0) {
                        if (count < 3) {
                            // Two-column case: total 470 with width 240 gives count 1, raised to
                            // 2, so columnWidth becomes 235 and two columns fill the space.
                            count++;
                            columnWidth = totalColumnWidth / count;
                        } else {
                            // Three or more columns: 723 / 3 + 1 = 242, so the columns cover the
                            // remainder; with the +1 they total 726.
                            columnWidth = totalColumnWidth / count + 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化列的基本宽度(用的是固定宽度)
     */
    public void initColumnWidthChild() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DEFAULT_COLUMN_WIDTH = (int) getResources().getDimension(R.dimen.DP_80);
        DEFAULT_FIX_COLUMN_WIDTH = (int) getResources().getDimension(R.dimen.DP_119);
        columnWidth = DEFAULT_COLUMN_WIDTH;
        fixColumnWidth = DEFAULT_FIX_COLUMN_WIDTH;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(int width) {
        this.columnWidth = width;
    }

    /**
     * Default sort list handed to the header only when setHeaderSortAble runs.
     */
    private List defaultSortList;

    public void setNeedDefaultSort(List sort) {
        this.defaultSortList = sort;
    }

    /**
     * This and the other header setters below forward to the header and do nothing while it is
     * null, which is the case before onFinishInflate and after onRemove.
     */
    public void setDefaultSortId(int defaultSortId) {
        if (PatchProxy.proxy(new Object[]{new Integer(defaultSortId)}, this, changeQuickRedirect, false, 56270, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setDefaultSortId(defaultSortId);
        }

    }

    /**
     * 设置自定义固定列是否需要可点击
     *
     * @param canFixColumnClicked
     */
    public void setFixColumnClickable(boolean canFixColumnClicked) {
        if (PatchProxy.proxy(new Object[]{new Byte(canFixColumnClicked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56201, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setFixColumnClickable(canFixColumnClicked);
        }
    }

    /**
     * 设置fix列点击触发排序
     *
     * @param sortId
     */
    public void setFixColumnClickSortId(int sortId) {
        if (PatchProxy.proxy(new Object[]{new Integer(sortId)}, this, changeQuickRedirect, false, 56200, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setFixColumnClickSortId(sortId);
        }
    }

    /**
     * @param canFixColumnClicked 是否可点击
     * @param isVisible           是否可见
     * @param sortId              固定列点击触发排序
     */
    public void setFixColumnClickableAndVisibleAndSortId(boolean canFixColumnClicked, boolean isVisible, int sortId) {
        if (PatchProxy.proxy(new Object[]{new Byte(canFixColumnClicked ? (byte) 1 : (byte) 0), new Byte(isVisible ? (byte) 1 : (byte) 0), new Integer(sortId)}, this, changeQuickRedirect, false, 56202, new Class[]{Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setFixColumnClickable(canFixColumnClicked);
            header.setFixColumnVisisble(isVisible);
            header.setFixColumnClickSortId(sortId);
        }
    }

    public void setFixColumnWidth(int width) {
        this.fixColumnWidth = width;
    }

    public int getFixColumnWidth() {
        return fixColumnWidth;
    }

    public void setFixCountLineType(int lineNum) {
        this.fixCountLineType = lineNum;
    }

    /**
     * Called by onFinishInflate after the header is looked up and before the list listeners and
     * column widths are set, so subclasses can configure both here.
     */
    public abstract void initProperty();

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Same request as the normal one, but with reqDefault true passed through getRequestText to
     * createRequestStr.
     */
    public String getDefaultRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56188, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getRequestText(true);
    }

    /**
     * Removes pending callbacks first, so a queued refreshListData or position restore never runs
     * against the nulled fields. It then unregisters from QueueManagement so receive stops being
     * called. After this, refreshListData does nothing because the adapter is null.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isActive) {
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            QueueManagement.removeClient(this);
            if (header != null) {
                header.clearmDragableHeaderViewOnClickListener();
                header = null;
            }
            if (adapter != null) {
                adapter = null;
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
    }

    /**
     * this method was implemented by all sub class to create ctrlId,frameId,pageId,ids,tableHander
     * {@link BaseDataCollect}
     */
    public abstract BaseDataCollect getBaseDataCollect();

    public BaseDataCollect getBaseBaseDataCollect() {
        return dataCollect;
    }

    /**
     * this method was implemented by sub class to create a footer view
     */
    public abstract View getFooterView();

    public View getFootView() {
        return footView;
    }

    /**
     * Hook run for each row view before its values are bound.
     */
    public void onSetTableItem(DragableListViewItem tableItem) {
    }

    /**
     * this method is called by {@link #onItemClick(AdapterView, View, int, long)} to perform userDefined operation when some item in
     * the listview was clicked
     */
    public abstract void performOnItemClickUserDefined(final AdapterView<?> parent, View view, int position, long id);

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Inner back navigation is answered entirely by the touch-judge path.
     */
    @Override
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56258, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return onBackWithTouchJudge();
    }

    /**
     * onBack() called in backpressed or the likesome operation
     */
    @Override
    public boolean onBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56259, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isQueueToBack = FragmentQueueBackListenerHelper.INSTANCE.dispatchBack();
        if (isQueueToBack) {
            return true;
        }
        return backActionListener != null && backActionListener.onBack();
    }

    /**
     * 用于底层判断当前分支的onBack是否触发了头部或其他效果
     *
     * @return
     */
    @Override
    public boolean onBackWithTouchJudge() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56260, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return backActionListener != null && backActionListener.onBackWithTouchJudge();
    }

    /**
     * Leaves the visible row range in the shared ListStateStruct default. The next getRequestText
     * reads it once and clears it, and lastCol records the model's ctrlId. Without a model or list
     * the shared state is cleared.
     */
    @Override
    public void savePageState() {
        // 向栈中存取当前页面状态信息

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (model != null && listView != null) {
            ListStateStruct struct = new ListStateStruct();
            struct.firstRow = listView.getFirstVisiblePosition();
            struct.lastRow = listView.getLastVisiblePosition();
            struct.lastCol = model.ctrlId;
            Log.info("AM_MARKETTABLE", "ColumnDragableTable savePageState:ctrlId= " + struct.lastCol);
            ListStateStruct.setDefault(struct);
        } else {
            ListStateStruct.setDefault(null);
            Log.info("AM_MARKETTABLE", "ColumnDragableTable savePageState:setHangQingListState(null) ");
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Makes the list visible again after onComponentContainerForeground hid it. refreshListData
     * calls it each time data is bound.
     */
    public void setListState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            if (lastFirstVisible != 0) {
                listView.postInvalidate();
                lastFirstVisible = 0;
            }
        }
    }

    /**
     * Order matters here. A handler must exist before the position restore posts to it. If
     * AppProvider reports a width change, the stored width is updated, rows are scrolled back and
     * the widths are recomputed before the header takes them. Clearing the scrolling flag lets
     * isNeedRefresh fire on the next scroll.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == uiHandler) {
            uiHandler = new Handler();
        }

        final AppProvider.Companion appProvider = AppProvider.INSTANCE;
        if (appProvider.needReload(screenWidthDp)) {
            screenWidthDp = appProvider.getParallelWidth();
            onConfigurationChanged(getContext().getResources()
                    .getConfiguration());
            initColumnWidth();
        }
        updateDataAndHeader();
        moveToPreviousPosition();
        if (listView != null) {
            this.mWhenStopPosition = listView.getFirstVisiblePosition();
        }
        setmIsScroll(false);
    }

    /**
     * Asks the list view to clear its rows while in the background.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.clearView();
        }
    }

    /**
     * Hides the list until the reply arrives (refreshListData makes it visible) and queues the
     * request through ModuleProxy.bufferRequest.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("WHICH", "onComponentContainerForeground()");
        if (listView != null) {
            this.listView.setVisibility(View.INVISIBLE);
        }
        request();
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleProxy.cancelProgressDialog();
    }

    public AndroidColumnDragableTableModel getModel() {
        return this.model;
    }

    /**
     * The context must be an Activity, since its LayoutInflater is taken by a cast.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        inflater = ((Activity) getContext()).getLayoutInflater();
        adapter = new SimpleListAdapter();

        // Without this id nothing below is wired: no footer, adapter or listeners, and the header
        // is not attached to a list.
        this.listView = (ColumnDragableListView) findViewById(R.id.dragable_listview);

        this.header = getHeaderView();
        // Runs after the header is assigned but before fontType is pushed to it and before the
        // width calculation, so settings made here feed both.
        this.initProperty();
        loadingText = getResources().getString(R.string.list_loading);
        if (listView != null && adapter != null) {
            footView = getFooterView();
            if (footView != null) {
                listView.addFooterView(footView);
            }
            listView.setAdapter(adapter);
            // getItemClickAble is read only here, so overriding it to change later has no effect
            // on an inflated table.
            if (getItemClickAble()) {
                listView.setOnItemClickListener(this);
            }
            listView.setOnScrollListener(this);
            listView.setDragableListViewTouchListener(this);
            listView.setListHeader(this.header);
            this.header.setFontType(this.fontType);
            this.header.setListview(listView);
        }
        // Column widths are computed last, after initProperty and the header lookup, because
        // initColumnWidth checks the header's right arrow.
        this.initScrollType();
        this.initColumnWidth();
    }

    /**
     * Parsing happens on the calling thread and only the binding is posted to uiHandler. Replies
     * that are not StuffTableStruct, arrive before updateDataAndHeader set dataCollect, or fail to
     * parse are dropped.
     */
    @Override
    public void receive(final StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 56242, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose("ColumnDragableTable", "receive111111");
        if (dataCollect != null &&
                stuff instanceof StuffTableStruct &&
                dataCollect.ids != null) {
            final AndroidColumnDragableTableModel tmpModel = parseReceiveData(stuff);
            if (tmpModel == null) {
                Log.info("ColumnDragableTable", "tmpModel==null");
                return;
            }
            // Copying the field into a local means the null check and the post use the same
            // handler. Once onRemove has nulled it, replies are discarded.
            final Handler h = uiHandler;
            if (h != null) {
                h.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56272, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        refreshListData(tmpModel, stuff);
                    }
                });

            }
        }
    }

    /**
     * Replaces the model wholesale; rows from the previous window are not merged in.
     */
    public void refreshListData(AndroidColumnDragableTableModel tmpModel, StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{tmpModel, stuff}, this, changeQuickRedirect, false, 56243, new Class[]{AndroidColumnDragableTableModel.class, StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            android.util.Log.i("ColumnDragableTable", "ColumnDragableTable_updateList");
            Log.info("ColumnDragableTable", "updateList");
            model = tmpModel;
            // When a subclass returns true, totalSize is set to rowCount, so the adapter's count
            // covers only the loaded rows instead of the server's total.
            if (modelTotalSizeIsEqualRows()) {
                model.totalSize = model.rowCount;
            }
            // Binding comes before setListState so the list is not shown with the previous data.
            // doAfterReceiveData then sees the new row count.
            adapter.setData(model);
            setListState();
            doAfterReceiveData(stuff);
            firstDataPending = false;
        }
    }

    /**
     * True until the first reply has been bound by refreshListData.
     */
    protected boolean firstDataPending = true;

    /**
     * Re-measures the nested scroll container, since the list height may change with the new row
     * count.
     */
    public void doAfterReceiveData(StuffBaseStruct mDataStuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{mDataStuffTableStruct}, this, changeQuickRedirect, false, 56244, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (supportNestedScroll && nestedScrollView != null) {
            nestedScrollView.setListViewHeight();
        }
    }

    /**
     * Hook behind SimpleListAdapter.isEnabled; returning false makes that row unclickable.
     */
    public boolean isListItemEnable(int position) {
        return true;
    }

    public boolean getItemClickAble() {
        return true;
    }

    public void initScrollType() {
        if (listView == null)
            return;
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.initTheme();
        }
    }

    /**
     * pos is the absolute list position, while the model holds rows from scrollPos onward.
     * Example: scrollPos 40, pos 45 binds model row 5; pos 30 gives realPos -10 and a placeholder
     * row of loadingText and "--". With scrollPos 0, realPos equals pos.
     */
    public View getListItemView(int pos, View convertView, ViewGroup group, AndroidColumnDragableTableModel mData, String[] defStrings, int[] defColors) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos), convertView, group, mData, defStrings, defColors}, this, changeQuickRedirect, false, 56253, new Class[]{Integer.TYPE, View.class, ViewGroup.class, AndroidColumnDragableTableModel.class, String[].class, int[].class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        int realPos = pos;
        int scrollPos = mData != null ? mData.getScrollPos() : 0;
        if (scrollPos > 0) {
            realPos = pos - scrollPos;
        }
        if (convertView == null) {
            // Widths are applied to new and recycled rows alike, because columnWidth and
            // fixColumnWidth can change between binds.
            convertView = inflater.inflate(R.layout.column_dragable_list_item_new_abs, null);
            ((DragableListViewItem) convertView).initColumnWidth(fixColumnWidth, columnWidth);
        } else {
            ((DragableListViewItem) convertView).initColumnWidth(fixColumnWidth, columnWidth);
        }
        DragableListViewItem item = (DragableListViewItem) convertView;
        item.setFontType(fontType);
        // The tag is the absolute position, not the window-relative one.
        convertView.setTag(pos);
        onSetTableItem(item);

        if (realPos >= 0 && realPos < mData.getRowCount()) {
            setValues(item, realPos, mData);
            valuesBound = true;
        } else {
            String[] tmpDefStrs = createDefStrings(mData);
            setDefaultValues(item, pos, mData, tmpDefStrs, defColors);
        }
        return convertView;
    }

    /**
     * Used instead of getListItemView when setNeedCustomItemView(true) was called. The base
     * returns null, so getView then returns no view.
     */
    public View getCustomItemView(int position, View convertView, ViewGroup parent,
                                  AndroidColumnDragableTableModel mData, String[] defStrings, int[] defColors) {
        return null;
    }

    public void setHeaderValues(String[] values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 56193, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(values);
        }
    }

    public void setHeaderValues(String[] values, int[] colors) {
        if (PatchProxy.proxy(new Object[]{values, colors}, this, changeQuickRedirect, false, 56192, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(values, colors);
        }
    }

    public void setHeaderValues(String[] values, ArrayList<Integer> filerIndex) {
        if (PatchProxy.proxy(new Object[]{values, filerIndex}, this, changeQuickRedirect, false, 56194, new Class[]{String[].class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(values, filerIndex);
        }
    }

    public SortItemDataState getSortStateData() {
        return sortState;
    }

    @Override
    public SortItemDataState getSortItemDataState() {
        return sortState;
    }

    @Override
    public void setSortItemDataState(SortItemDataState sortItemDataState) {
        this.sortState = sortItemDataState;
    }

    /**
     * Set once any row has been bound with real data instead of placeholders.
     */
    protected boolean valuesBound = false;

    /**
     * Sort key plus a 1-based row number. With no sort state, position 0 gives "moren.1".
     */
    public String getClickStr(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 56262, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String currentSort = sortState != null ? SortItemDataState.buildSortKey(sortState.getSortId(), sortState.getSortOrder()) : "moren";
        return currentSort + "." + (position + 1);
    }

    /**
     * One entry per column id: loadingText first and "--" for the rest, so three ids give
     * [loading, --, --]. Returns null when the model or its column ids are null.
     */
    public String[] createDefStrings(AndroidColumnDragableTableModel mData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 56257, new Class[]{AndroidColumnDragableTableModel.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        String[] tmpDefStrs = null;
        int dataCount = 0;
        if (mData != null && mData.getColumnIds() != null) {
            dataCount = mData.getColumnIds().length;
            tmpDefStrs = new String[dataCount];
            for (int i = 0; i < dataCount; i++) {
                if (i == 0) {
                    tmpDefStrs[i] = loadingText;
                } else {
                    tmpDefStrs[i] = EMPTY_VALUE;
                }
            }
        }
        return tmpDefStrs;
    }

    /**
     * Returns a new array with each raw colour mapped through HxThemeManager; src itself is
     * unchanged.
     */
    public int[] getColor(int[] src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 56256, new Class[]{int[].class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] targets = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            targets[i] = HxThemeManager.getNormalThemeColor(src[i], getContext());
        }
        return targets;
    }

    /**
     * Looks the header up on every call and registers this table as its sort listener again each
     * time. The result is null if the layout has no dragable_listview_header.
     */
    public DragableListViewItemExt getHeaderView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56185, new Class[0], DragableListViewItemExt.class);
        if (result.isSupported) {
            return (DragableListViewItemExt) result.result;
        }
        DragableListViewItemExt vt = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
        if (vt != null) {
            vt.setSortListener(this);
        }

        return vt;
    }

    /**
     * position is absolute and is shifted by scrollPos. Returns true only if the cell for key in
     * that loaded row is non-empty.
     */
    public boolean chargeDataSecurity(int position, AndroidColumnDragableTableModel tablemodel, int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), tablemodel, new Integer(key)}, this, changeQuickRedirect, false, 56211, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (tablemodel != null) {
            return !TextUtils.isEmpty(tablemodel.getText(position - tablemodel.scrollPos, key));
        }
        return false;
    }

    //设置股票的一个方法
    public EQBasicStockInfo getStockInfoByPosition(int positon, AndroidColumnDragableTableModel tablemodel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(positon), tablemodel}, this, changeQuickRedirect, false, 56208, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        return getStockInfoByPosition(positon, tablemodel, "");
    }

    //设置股票的一个方法
    public EQBasicStockInfo getStockInfoByPosition(int positon, AndroidColumnDragableTableModel tablemodel, String template) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(positon), tablemodel, template}, this, changeQuickRedirect, false, 56209, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class, String.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (tablemodel == null) {
            return null;
        }
        int realPos = positon - tablemodel.scrollPos;
        String stockname = tablemodel.getText(realPos, 55);
        String stockcode = tablemodel.getText(realPos, 4);
        String stockhexinCode = tablemodel.getText(realPos, 36018);
        String stockmarketId;
        // The market id becomes "" when the row lies outside the market id array.
        if (tablemodel.marketIds != null && realPos >= 0 && realPos < tablemodel.marketIds.length) {//补充空指针校验
            stockmarketId = tablemodel.marketIds[realPos];
        } else {
            stockmarketId = "";
        }
        // 未传入模板时默认取35036
        if (TextUtils.isEmpty(template)) {
            template = tablemodel.getText(realPos, 35036);
        }
        // The second template always comes from column 35037, even when a template is passed in.
        String stockHexinTempalte2 = tablemodel.getText(realPos, 35037);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockname, stockcode, stockhexinCode, stockmarketId);
        stockInfo.template = template;
        stockInfo.templateExt = stockHexinTempalte2;
        Log.debug("ColumnDragableTable", "stockName: " + stockname + "; stockCode" + stockcode + "; hexinCode" + stockhexinCode + "; marketId" + stockmarketId + "; template1" + template + "; template2" + stockHexinTempalte2);
        return stockInfo;
    }

    /**
     * Moves the shared header into another container. The parameter shadows the header field, so
     * the field is written as this.header.
     */
    private void setFixHeader(ViewGroup header) {

        if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 56247, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.header == null || header == null)
            return;
        ViewParent parent = this.header.getParent();
        // A View may have only one parent, so it is detached first; instanceof is false for a null
        // parent, so a detached header is added directly.
        if (this.header.getParent() instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.header);
        }
        header.addView(this.header);

    }

    // 清除当前数据的涨跌标记
    private void clearSortState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().setRaiseOrDownFlags(null);
        }
    }

    /**
     * Hook applied by SimpleListAdapter.setData to each non-null model before it is compared and
     * stored.
     */
    public AndroidColumnDragableTableModel adapterModle(AndroidColumnDragableTableModel mData) {
        return mData;
    }

    /**
     * Reads dataCollect into a local so the checks and the parse use the same collect. Returns
     * null for a reply that is not a table or when ids are missing; otherwise returns a new model
     * parsed with the column ids, ctrlId, headers and requiredDataIds.
     */
    public AndroidColumnDragableTableModel parseReceiveData(StuffBaseStruct data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 56248, new Class[]{StuffBaseStruct.class}, AndroidColumnDragableTableModel.class);
        if (result.isSupported) {
            return (AndroidColumnDragableTableModel) result.result;
        }
        AndroidColumnDragableTableModel tmpModel = null;
        final BaseDataCollect baseDataCollect = dataCollect;
        if (data != null && baseDataCollect != null && data instanceof StuffTableStruct && baseDataCollect.ids != null) {
            StuffTableStruct mDataStuffTableStruct = (StuffTableStruct) data;
            tmpModel = (AndroidColumnDragableTableModel) new AndroidColumnDragableTableModel().parseReceiveData(data, baseDataCollect.ids, baseDataCollect.ctrlId, baseDataCollect.tableHeaders, requiredDataIds);
        }
        return tmpModel;
    }

    protected EQParam runtimeParam;

    /**
     * Keeps the parameter for later title lookup in setDefaultFrameIdToEQParam. A String
     * "clickStr" extra replaces cbasPre and is forwarded to the header; any other value leaves the
     * previous cbasPre in place.
     */
    @Override
    public void parseRuntimeParam(EQParam runtimeParam) {
        if (PatchProxy.proxy(new Object[]{runtimeParam}, this, changeQuickRedirect, false, 56237, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        this.runtimeParam = runtimeParam;
        // 获取父页面埋点
        if (this.runtimeParam == null) {
            return;
        }
        Object clickObject = this.runtimeParam.getExtraValue("clickStr");
        if (clickObject instanceof String) {
            String cbas = (String) clickObject;
            this.cbasPre = cbas;
            if (header != null) {
                header.setCbasPre(cbas);
            }
        }
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    /**
     * True between a touch-scroll or fling start and SCROLL_STATE_IDLE; while true, isNeedRefresh
     * returns false.
     */
    protected boolean isScrolling;
    protected int lastFirstVisible = 0;

    protected int extraWidth = 0;

    /**
     * Sends the current window at once through sendSimpleRequest. It does nothing without
     * dataCollect or while frame or page id is -1.
     */
    public void refreshTable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataCollect == null || getFrameId() == -1 || getPageId() == -1) {
            return;
        }
        ModuleProxy.sendSimpleRequest(getFrameId(), getPageId(), getInstanceId(), getRequestText(false));
    }

    /**
     * Visible range last reported to onScroll; getRequestText builds the window from it when no
     * saved state is pending.
     */
    public int mFirstPos = 0;
    public int mLastPos = 0;

    /**
     * Requests new rows only when the visible range leaves the loaded window.
     */
    public void refreshTableItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (model == null || dataCollect == null || listView == null) {
            Log.verbose("ColumnDragableTable_refreshTableItems", "null");
            return;
        }
        int newFirst = listView.getFirstVisiblePosition();
        int newLast = listView.getLastVisiblePosition();

        // Example: scrollPos 20, rowCount 20 covers positions 20 to 39. Visible 25 to 32 returns
        // here; visible 35 to 42 does not (42 is not below 40) and requests. An empty window
        // counts as covering everything at or after scrollPos.
        if (newFirst >= model.scrollPos && (newLast < model.scrollPos + model.rowCount || model.rowCount <= 0)) {
            return;
        }

        ModuleProxy.sendRequest(getFrameId(), getPageId(), getInstanceId(), getRequestText(false), true, false);
        Log.verbose("ColumnDragableTable_refreshTableItems", "request");
    }

    /**
     * Sends nothing until dataCollect exists and both frame and page ids are set.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ModuleProxy.switchPosition("abscolumn request()");
        if (dataCollect == null || getFrameId() == -1 || getPageId() == -1) {
            ModuleProxy.switchPosition("abscolumn not request");
            return;
        }
        ModuleProxy.bufferRequest(getFrameId(), getPageId(), getInstanceId(), getRequestText(false));
    }

    /**
     * Sends the reqDefault variant of the request and, unlike request, does not check the frame
     * and page ids.
     */
    @Override
    public void defaultRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataCollect != null) {
            ModuleProxy.sendSimpleRequest(getFrameId(), getPageId(), getInstanceId(), getDefaultRequestText());
        }
    }

    /**
     * Hook for refreshListData; returning true limits the adapter count to the loaded rows.
     */
    public boolean modelTotalSizeIsEqualRows() {
        return false;
    }

    /**
     * Does nothing until the list view exists. Enabling moves the header into nestedHeader and
     * sizes the list through the scroll view. In both cases the scroll view is given the header
     * and the list.
     */
    public void setSupportNestedScroll(boolean supportNestedScroll, final ViewGroup nestedHeader, final CustomNestedScrollView nestedScrollView) {
        if (PatchProxy.proxy(new Object[]{new Byte(supportNestedScroll ? (byte) 1 : (byte) 0), nestedHeader, nestedScrollView}, this, changeQuickRedirect, false, 56245, new Class[]{Boolean.TYPE, ViewGroup.class, CustomNestedScrollView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView == null) {
            return;
        }
        this.supportNestedScroll = supportNestedScroll;
        this.nestedScrollView = nestedScrollView;
        if (supportNestedScroll) {
            setFixHeader(nestedHeader);
            listView.setNestedScrollingEnabled(true);
            if (this.nestedScrollView != null) {
                this.nestedScrollView.setListViewHeight();
            }
        } else {
            listView.setNestedScrollingEnabled(false);
        }
        if (nestedScrollView != null) {
            nestedScrollView.setFixedTopHeaderView(nestedHeader);
            nestedScrollView.setListView(listView);
        }
    }

    public void setHeaderViewVisibility(int Vi) {
        if (PatchProxy.proxy(new Object[]{new Integer(Vi)}, this, changeQuickRedirect, false, 56191, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setVisibility(Vi);
        }
    }

    public void setNeedHeaderrestoreButton(boolean isVisibility){
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56197, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.header != null) {
            header.setRestoreButtonVisibility(isVisibility);
        }
    }

    public void setSupportTabChange(boolean isSupportTabChange){
        if (PatchProxy.proxy(new Object[]{new Byte(isSupportTabChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56196, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.header != null) {
            header.setSupportTabChange(isSupportTabChange);
        }
    }

    public void setHeaderFixColumnVisisble(boolean isFixColumnVisible){
        if (PatchProxy.proxy(new Object[]{new Byte(isFixColumnVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56195, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.header != null) {
            header.setFixColumnVisisble(isFixColumnVisible);
        }
    }

    /**
     * Pushes sortability and the default sort list to the header. setHeadSortable below only
     * stores the flag read from the XML attribute.
     */
    public void setHeaderSortAble(boolean headerSortable) {
        if (PatchProxy.proxy(new Object[]{new Byte(headerSortable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56206, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setSortable(headerSortable);
            header.setNeedDeafultSort(defaultSortList);
        }
    }

    public void setHeadSortable(boolean sable) {
        this.headSortable = sable;
    }

    public boolean isHeadSortable() {

        return this.headSortable;
    }

    /**
     * Hook run by updateDataAndHeader before the header takes its column widths.
     */
    public void setColumnDimension() {}

    public void setHeaderCustomView(boolean isFixShow, int view) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFixShow ? (byte) 1 : (byte) 0), new Integer(view)}, this, changeQuickRedirect, false, 56198, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.header != null) {
            header.setHeaderCustomView(isFixShow, view);
        }
    }

    /**
     * 恢复默认排序
     */
    public void restoreDefaultSort() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.restoreDefaultSort();
        }
    }

    /**
     * A positive value replaces fixColumnWidth for the header only; rows keep fixColumnWidth.
     */
    public int getHeaderFixWidth() {
        return 0;
    }

    /**
     * 对列表单个点击事件及切股跳转
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 56215, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("hq", "onItemClick className=" + getClass().getName());
        Log.error("AbsColumnDragableTable", "onItemClick model == null" + (model == null) + " mBaseDataCollect == null " + (dataCollect == null));
        if (this.model == null || dataCollect == null || listView == null) {
            return;
        }
        Log.info("AbsColumnDragableTable", "onItemClick(),\t" + position + "\t" + model.scrollPos + "\t"
                + model.rowCount);
        if (position - listView.getHeaderViewsCount() >= model.scrollPos + model.rowCount) {
            return;
        }
        final int position2 = position - listView.getHeaderViewsCount();
        performOnItemClickUserDefined(parent, view, position2, id);


    }

    /**
     * Keeps ancestors from taking horizontal drags away from the column scroller, while still
     * letting vertical drags go to a parent scroll view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 56252, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = e.getX();
                interceptDownY = e.getY();
                // Claims the gesture on down, before the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时禁止父控件拦截
                float x = e.getX();
                float y = e.getY();
                // Example: moving 30 pixels sideways and 10 down keeps the parent locked out; 10
                // sideways and 30 down hands the gesture back.
                if (Math.abs(x - interceptDownX) > Math.abs(y - interceptDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Interception itself is left to LinearLayout; only the parent's permission changes here.
        return super.onInterceptTouchEvent(e);
    }

    public void snapToTheFirstColumn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.snapToTheFirstColumn();
        }
    }

    public void snapToTheLastColumn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.snapToTheLastColumn();
        }
    }

    public void scrollXRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.scrollXRestore();
        }
    }

    public void addScrollableListItems(ColumnDragableListView.ScrollableListItem scrollListItem) {
        if (PatchProxy.proxy(new Object[]{scrollListItem}, this, changeQuickRedirect, false, 56267, new Class[]{ColumnDragableListView.ScrollableListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.addScrollableListItems(scrollListItem);
        }
    }

    public void removeScrollableListItems(ColumnDragableListView.ScrollableListItem scrollListItem) {
        if (PatchProxy.proxy(new Object[]{scrollListItem}, this, changeQuickRedirect, false, 56268, new Class[]{ColumnDragableListView.ScrollableListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.removeScrollableListItems(scrollListItem);
        }
    }

    /**
     * -1 when no header exists.
     */
    public int getCurrentSortOrder() {
        if (header != null) {
            return header.currentSortOrder;
        }
        return -1;
    }

    public void setCurrentSortOrder(int orderId) {
        if (header != null) {
            header.currentSortOrder = orderId;
        }
    }

    public ColumnDragableListView getListView() {
        return listView;
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return adapter;
    }

    /**
     * Only isScrolling is changed; the value is also logged.
     */
    public void setmIsScroll(boolean mIsScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(mIsScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56261, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(LOG_TAG, mIsScroll + "");
        this.isScrolling = mIsScroll;
    }

    public void setmWhenStopPosition(int mWhenStopPosition) {
        this.mWhenStopPosition = mWhenStopPosition;
    }

    public void setHeaderModel(AndroidColumnDragableTableModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 56190, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setModel(model, this);
        }
    }

    /**
     * Caps the list's horizontal offset at what this row can scroll. Example: offset 500 with
     * totalToScroll 320 gives 320.
     */
    public int getExpectedScrollX(DragableListViewItem listViewItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listViewItem}, this, changeQuickRedirect, false, 56205, new Class[]{DragableListViewItem.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int listMoveItemScrollX = getListMoveItemScrollX();
        if (listViewItem != null) {
            int totalToScroll = listViewItem.totalToScroll();

            if (listMoveItemScrollX > totalToScroll) {
                listMoveItemScrollX = totalToScroll;
            }
        }
        return listMoveItemScrollX;
    }

    /**
     * 0 without a list view.
     */
    public int getListMoveItemScrollX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56204, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (listView != null) {
            return listView.getItemScrollX();
        }
        return ZERO_VALUE;
    }

    /**
     * Applies the flag to the list view only; super is not called, so this layout's own long-click
     * state is unchanged.
     */
    @Override
    public void setLongClickable(boolean clickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56203, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setLongClickable(clickable);
        }
    }

    /**
     * Moves the view to the top and zeroes the tracked range before requesting, so getRequestText
     * builds a window from row 0: with mFirstPos and mLastPos at 0 and a long list, startPos is
     * max(0 - 8, 0) = 0.
     */
    @Override
    public void dataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.model != null && dataCollect != null && listView != null) {
            mLastPos = 0;
            mFirstPos = 0;
            listView.stopFling();
            listView.setSelection(0);
            ModuleProxy.sendSimpleRequest(getFrameId(), getPageId(), getInstanceId(), getRequestText(false));

        }
    }

    /**
     * Same reset as dataSetChanged but without sending a request.
     */
    public void resetListViewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLastPos = 0;
        mFirstPos = 0;
        if (listView != null) {
            listView.stopFling();
            listView.setSelection(0);
        }
    }


    /**
     * Posted so the selection is applied after the pending layout and data binding. Nothing
     * happens while mWhenStopPosition is -1 or the list is gone.
     */
    public void moveToPreviousPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler h = uiHandler;
        if (h != null) {
            h.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56271, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mWhenStopPosition != -1 && listView != null) {
                        listView.setSelection(mWhenStopPosition);
                    }
                }
            });
        }
    }

    /**
     * Reads the model before any null check, so a model must be set. Example: window 20 to 39 with
     * rows 45 to 52 visible is out of range, so the start becomes 45 - 8 = 37; a first row of 5
     * gives 0.
     */
    @Override
    public int getDataStartPos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56225, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int startPos = model.getScrollPos();
        if (listView != null) {
            int firstPos = listView.getFirstVisiblePosition();
            int lastPos = listView.getLastVisiblePosition();
            if (firstPos < startPos || lastPos > startPos + model.getRowCount()) {
                firstPos = firstPos > OFFSET ? firstPos - OFFSET : 0;
                return Math.max(firstPos, ZERO_VALUE);
            }
        }
        return startPos;
    }

    /**
     * Example: rows 45 to 52 visible outside window 20 to 39 gives max(52 - 45 + 16, 20) = 23.
     * Inside the window, or without list or model, the result is 20.
     */
    @Override
    public int getDataSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56224, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int size = MAX_REQUEST_COUNT;
        if (listView != null && model != null) {
            int firstPos = listView.getFirstVisiblePosition();
            int lastPos = listView.getLastVisiblePosition();

            int startPos = model.getScrollPos();
            int endPos = startPos + model.getRowCount();
            if (firstPos < startPos || lastPos > endPos) {
                size = Math.max(lastPos - firstPos + 16, MAX_REQUEST_COUNT);
            }
        }
        return size;
    }

    /**
     * Passes no template, so each row's column 35036 value is used.
     */
    public int saveStockListStruct(int position, AndroidColumnDragableTableModel mData, EQParam p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), mData, p}, this, changeQuickRedirect, false, 56210, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class, EQParam.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return saveStockListStruct(position, mData, p, null);
    }

    /**
     * Builds parallel lists from every loaded row, attaches them to p under "stock_list" and
     * registers them with StockListManager, returning what addStruct returns. The result is -1
     * when mData is null.
     */
    public int saveStockListStruct(int position, AndroidColumnDragableTableModel mData, EQParam p, String template) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), mData, p, template}, this, changeQuickRedirect, false, 56207, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class, EQParam.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mData == null) {
            return -1;
        }
        TitleLabelListStruct struct = new TitleLabelListStruct();

        com.evtanix.ifind.tool.data.List stockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List marketIds = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List hexinCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List templates = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List template2List = new com.evtanix.ifind.tool.data.List();

        for (int i = 0; i < mData.getRowCount(); i++) {
            stockNames.add(mData.getText(i, 55));
            stockCodes.add(mData.getText(i, 4));
            hexinCodes.add(mData.getText(i, 36018));
            //允许传入固定的template
            if (true == TextUtils.isEmpty(template)) {
                templates.add(mData.getText(i, 35036));
            } else {
                // A template passed in is used for every row, replacing each row's own value.
                templates.add(template);
            }

            template2List.add(mData.getText(i, 35037));

        }

        // Market ids come from the model field, not from mData, and are copied in full.
        if (model.marketIds != null) {
            for (String info : model.marketIds) {
                marketIds.add(info);
            }
        }

        struct.setStockMarketIds(marketIds);
        // Window-relative index: position 25 with scrollPos 20 selects 5.
        int selectIndex = position - mData.scrollPos;
        struct.setStockListIndex(selectIndex);
        struct.setStockNames(stockNames);
        struct.setStockCodes(stockCodes);
        struct.setStockHexinCodes(hexinCodes);
        struct.setTemplates(templates);
        struct.setTemplate2List(template2List);

        struct.setSameMarket(true);
        if (p != null) {
            p.putExtraKeyValue("stock_list", struct);
        }

        doSomethingWhileStockChange();

        return StockListManager.getInstance().addStruct(struct);
    }

    /**
     * Hook run after the list is attached and before it is registered with StockListManager.
     */
    public void doSomethingWhileStockChange() {

    }

    @Override
    public void onActivity() {
    }

    //过滤数据ID
    //allAbleIds表示协议支持数据id
    // requestIds表示前端请求数据id
    // filterIds表示过滤的id
    // resultIndex2Add表示需要添加到filterIndex的下标
    public int[] filterDataIds(int[] allAbleIds, int[] requestIds, ArrayList<Integer> filterIds, ArrayList<Integer> resultIndex2Add) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allAbleIds, requestIds, filterIds, resultIndex2Add}, this, changeQuickRedirect, false, 56241, new Class[]{int[].class, int[].class, ArrayList.class, ArrayList.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] realRequestsIds;
        if (allAbleIds != null && requestIds != null && requestIds.length > 0) {
            // Sorts the caller's array in place, since binarySearch needs sorted input.
            Arrays.sort(allAbleIds);
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int id : requestIds) {
                int pos = Arrays.binarySearch(allAbleIds, id);
                if (pos >= 0) { // contain
                    list.add(id);

                }
            }
            realRequestsIds = new int[list.size()];

            for (int i = 0; i < list.size(); i++) {
                int realId = realRequestsIds[i] = list.get(i).intValue();
                if ((filterIds != null) && filterIds.contains(realId)) {
                    resultIndex2Add.add(Integer.valueOf(i));
                }
            }
        } else {
            // When allAbleIds is null or nothing is requested, ids are returned as they are, and
            // filter positions are taken from the original order.
            realRequestsIds = requestIds;
            int len = realRequestsIds == null ? 0 : realRequestsIds.length;
            for (int i = 0; i < len; i++) {
                if (filterIds != null && filterIds.contains(realRequestsIds[i])) {
                    // resultIndex2Add must not be null whenever a filter id is present.
                    resultIndex2Add.add(Integer.valueOf(i));
                }
            }
        }
        return realRequestsIds;
    }

    /**
     * Reports the server's total row count, so the list can scroll over rows that are not loaded
     * yet; those rows are drawn as placeholders until a new window arrives.
     */
    public class SimpleListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One -1 per column, passed as the default colours for every row.
         */
        private int[] columnColors;
        private AndroidColumnDragableTableModel data = null;

        public void clearData() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56274, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            data = null;
            this.notifyDataSetChanged();
        }

        /**
         * A null model clears the data. The list is notified in both cases.
         */
        public void setData(AndroidColumnDragableTableModel d) {
            if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 56273, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
                return;
            }
            if (d != null) {
                AndroidColumnDragableTableModel tempDate = adapterModle(d);
                //如果旧的数据不为null且进行数据切换的时候，需要获取红绿状态
                if (data != null && needSortOnUpdate) {
                    computeSortStates(data, tempDate);
                }
                data = tempDate;
                // Colour slots follow the column ids when present, otherwise colCount.
                int num = data.colCount;
                if (data.getColumnIds() != null) {
                    num = data.getColumnIds().length;
                }
                columnColors = new int[num];
                for (int i = 0; i < num; i++) {
                    columnColors[i] = -1;
                }
            } else {
                data = null;
            }
            this.notifyDataSetChanged();
        }

        public AndroidColumnDragableTableModel getData() {
            return data;
        }

        /**
         * Example: totalSize 500 with 20 loaded rows gives 500. A non-positive total falls back to
         * rowCount, and no data gives 0.
         */
        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56275, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int count = 0;
            if (data != null) {
                count = data.getTotalSize();
                if (count <= 0) {
                    count = data.getRowCount();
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

        /**
         * Builds the row, then aligns its scrollable part with the list's current horizontal
         * offset, so a recycled row does not keep an old column position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 56277, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View subview;
            if (needCustomItemView) {
                // The custom path gets fresh placeholder strings; the default path creates them
                // only for rows outside the window.
                subview = getCustomItemView(position, convertView, parent, data, createDefStrings(data), columnColors);
            } else {
                subview = getListItemView(position, convertView, parent, data, null, columnColors);
            }
            if (subview != null && subview instanceof ColumnDragableListView.ScrollableListItem) {
                ColumnDragableListView.ScrollableListItem subItemWithScrollView = (ColumnDragableListView.ScrollableListItem) subview;
                int scrollX = getListMoveItemScrollX();
                View itemScrollableChild = subItemWithScrollView.getScrollableView();
                if (scrollX != itemScrollableChild.getScrollX()) {
                    itemScrollableChild.scrollTo(scrollX, subview.getScrollY());
                }
            }
            //设置颜色
            if (listItemBackgroundColorId != -1 && subview != null) {
                subview.setBackgroundColor(SkinManager.getInstance().getColor(listItemBackgroundColorId));
            }
            return subview;
        }

        @Override
        public boolean isEnabled(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 56276, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return isListItemEnable(position);
        }

        /**
         * 取符号
         */
        private int toSign(int f) {
            return f > 0 ? 1 : f < 0 ? -1 : 0;
        }

        /**
         * 计算数据的红绿否
         */
        private void computeSortStates(AndroidColumnDragableTableModel olddata, AndroidColumnDragableTableModel data) {

            if (PatchProxy.proxy(new Object[]{olddata, data}, this, changeQuickRedirect, false, 56278, new Class[]{AndroidColumnDragableTableModel.class, AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
                return;
            }
            //新的数据长度
            int rowcount = data.getRowCount();
            //老的数据的长度
            int oldCount = olddata.getRowCount();
            // Clears flags on the model still held by the adapter before the new model gets its
            // own.
            clearSortState();
            int[] sortstates = new int[rowcount];
            for (int i = 0; i < rowcount; i++) {
                String hiXinCodeNew = data.getText(i, 36018);
                if (hiXinCodeNew == null || EMPTY_VALUE.equals(hiXinCodeNew)) {                    //如果此数据为空的或者是没有
                    sortstates[i] = 0;
                } else {
                    for (int j = 0; j < oldCount; j++) {
                        String hiXinCodeOld = olddata.getText(j, 36018);
                        if (hiXinCodeNew.equals(hiXinCodeOld)) {
                            try {
                                String hiXinPriceItemNew = data.getText(i, 10);
                                // Inside this method the parameter named data is the new model,
                                // while this.data is the adapter's current one, which is olddata.
                                String hiXinPriceItemOld = this.data.getText(j, 10);
                                if (HexinUtils.isNumeric(hiXinPriceItemNew) && HexinUtils.isNumeric(hiXinPriceItemOld)) {
                                    Float hiXinPriceItemNewV = Float.parseFloat(hiXinPriceItemNew);
                                    Float hiXinPriceItemOldV = Float.parseFloat(hiXinPriceItemOld);
                                    int sign1 = Float.compare(hiXinPriceItemNewV, hiXinPriceItemOldV);
                                    sortstates[i] = toSign(sign1);
                                } else {
                                    sortstates[i] = 0;
                                }
                                // Stops at the first matching old row. A NumberFormatException
                                // skips this break, so the scan goes on to later old rows.
                                break;
                            } catch (NumberFormatException nfe) {
                                sortstates[i] = 0;
                                Log.printStackTrace(nfe);
                            }
                        }

                    }
                }
            }
            // Flags go on the new model, which setData stores just after.
            data.setRaiseOrDownFlags(sortstates);
        }
    }

    /**
     * Builds the request text: startPos is the first row, count the row count, sortStr may be null
     * when no sort is set, and reqDefault is true only for the default request.
     */
    public abstract String createRequestStr(int startPos, int count, String sortStr, boolean reqDefault);

    /**
     * With no title, the runtime parameter's value 174 is used if it is a String. A title passed
     * in is never replaced.
     */
    public void setDefaultFrameIdToEQParam(EQGotoParam gotoParam, String title, int frameId) {
        if (PatchProxy.proxy(new Object[]{gotoParam, title, new Integer(frameId)}, this, changeQuickRedirect, false, 56216, new Class[]{EQGotoParam.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (title == null) {
            if (runtimeParam != null) {
                if (runtimeParam != null) {
                    Object param = runtimeParam.getValue(174);
                    if (param != null && param instanceof String) {
                        title = (String) param;
                        Log.info("hq", "onItemClick title=" + title);
                    }
                }
            }
        }
        ModuleProxy.gotoPage(gotoParam, title, frameId);
    }

    public void setDefaultFrameIdToEQParam(EQGotoParam gotoParam, int frameId) {
        if (PatchProxy.proxy(new Object[]{gotoParam, new Integer(frameId)}, this, changeQuickRedirect, false, 56217, new Class[]{EQGotoParam.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setDefaultFrameIdToEQParam(gotoParam, null, frameId);
    }

    public void setDefaultFrameIdToEQParam(EQGotoParam gotoParam) {
        if (PatchProxy.proxy(new Object[]{gotoParam}, this, changeQuickRedirect, false, 56218, new Class[]{EQGotoParam.class}, Void.TYPE).isSupported) {
            return;
        }

        // No title and frame id 0.
        setDefaultFrameIdToEQParam(gotoParam, null, ZERO_VALUE);
    }

    /**
     * Example: no saved state, visible 30 to 37, 500 rows: count max(7 + 16, 20) = 23, start 30 -
     * 8 = 22. Near the end, 40 rows with last 35: 40 - 35 is under 8, so start is max(40 - 23, 0)
     * = 17.
     */
    public String getRequestText(boolean needDefault) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(needDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 56219, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int first = mFirstPos;
        int last = mLastPos;
        ListStateStruct tempDate = ListStateStruct.getDefault();
        String sortStr = null;
        // State saved by savePageState is used once and then cleared, so only the first request
        // after returning restores that range.
        if (null != tempDate) {
            first = tempDate.firstRow;
            last = tempDate.lastRow;
            ListStateStruct.setDefault(null);
        }
        if (sortState != null) {
            sortStr = sortState.getRequestInfo();
        }

        // A span that needs more than 50 rows keeps the count at 20 and rereads the visible range
        // from the list view. For example, visible 10 to 50 needs 56 and is capped.
        int rowcount = MAX_REQUEST_COUNT;
        int expectedCount = Math.max(last - first + 16, MAX_REQUEST_COUNT);
        int startPos = 0;

        // 请求行数过大时视为异常，按默认行数和当前可见位置请求
        if (expectedCount > 50) {
            if (listView != null) {
                first = listView.getFirstVisiblePosition();
                last = listView.getLastVisiblePosition();
            }
            Log.info(LOG_TAG, "getRequestText rowcount >50 is exception ");
        } else {
            rowcount = expectedCount;
        }

        if (listView != null && listView.getAdapter() != null) {
            int listAdapterCount = listView.getAdapter().getCount();
            startPos = listAdapterCount - last < OFFSET ? Math.max(listAdapterCount - rowcount, 0) :
                    Math.max(first - OFFSET, 0);
        }

        return createRequestStr(startPos, rowcount, sortStr, needDefault);
    }

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL in onTouch; blocks isNeedRefresh
     * while set.
     */
    private boolean isTouchEventBusy;

    /**
     * Refresh only when no finger is down, a stop position exists, the first row has moved from it
     * and no scroll is in progress.
     */
    public boolean isNeedRefresh(int firstVisibleItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(firstVisibleItem)}, this, changeQuickRedirect, false, 56220, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isTouchEventBusy && mWhenStopPosition != -1 && firstVisibleItem != mWhenStopPosition && isScrolling == false) {
            return true;

        } else {
            Log.info(LOG_TAG, "isNeedRefresh" + "--"
                    + "isTouchEventBusy=" + isTouchEventBusy
                    + "--mWhenStopPosition--" + mWhenStopPosition
                    + "---firstVisibleItem--" + firstVisibleItem);
            return false;
        }
    }

    /**
     * Records the visible range on each scroll. Example: first 10 with 8 visible gives mLastPos
     * 17. When refresh conditions hold, the new stop position is stored before refreshTableItems
     * checks the window.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 56221, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mFirstPos = firstVisibleItem;
        this.mLastPos = firstVisibleItem + visibleItemCount - 1;
        if (isNeedRefresh(firstVisibleItem)) {
            this.mWhenStopPosition = firstVisibleItem;
            refreshTableItems();
        } else {
            Log.info(LOG_TAG, "onScroll else");
        }
    }

    /**
     * On IDLE the flag is cleared and, if the first row moved during a fling, the window is
     * checked once more, because onScroll skipped its checks while scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 56222, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                setmIsScroll(false);
                Log.info(LOG_TAG, "onScrollStateChanged  " + "SCROLL_STATE_IDLE" + " setmIsScroll fasle");
                if (listView != null && listView.getFirstVisiblePosition() != mWhenStopPosition) {
                    mWhenStopPosition = listView.getFirstVisiblePosition();
                    refreshTableItems();
                    Log.info(LOG_TAG, "onScrollStateChanged  " + "SCROLL_STATE_IDLE" + " setmIsScroll fasle1111");
                } else {
                    Log.info(LOG_TAG, "onScrollStateChanged  " + "SCROLL_STATE_IDLE" + " setmIsScroll fasle cache"
                            + "isNeedRefresh" + "--"
                            + "isTouchEventBusy=" + isTouchEventBusy
                            + "--mWhenStopPosition--" + mWhenStopPosition
                            + "---firstVisibleItem--" + lastFirstVisible);
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                setmIsScroll(true);
                Log.info(LOG_TAG, "onScrollStateChanged  " + "SCROLL_STATE_TOUCH_SCROLL" + " setmIsScroll true");
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                setmIsScroll(true);
                Log.info(LOG_TAG, "onScrollStateChanged  " + "SCROLL_STATE_FLING" + " setmIsScroll true");
                break;
            default:
                break;
        }
    }

    /**
     * Tracks whether a finger is down. On release or cancel the busy flag is cleared first, so the
     * synthetic onScroll call that follows can pass isNeedRefresh; without a list view it is given
     * -1 positions.
     */
    @Override
    public void onTouch(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 56223, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchEventBusy = true;
                touchDownX = ev.getX();
                Log.info(LOG_TAG, "onTouch  " + "ACTION_DOWN" + " mIsScroll " + isScrolling);
                break;
            case MotionEvent.ACTION_MOVE:
                isTouchEventBusy = true;
                Log.info(LOG_TAG, "onTouch  " + "ACTION_MOVE" + " mIsScroll " + isScrolling);
                break;
            case MotionEvent.ACTION_UP:
                isTouchEventBusy = false;
                int firstPos = listView == null ? -1 : listView.getFirstVisiblePosition();
                int lastPos = listView == null ? -1 : listView.getLastVisiblePosition();
                onScroll(listView, firstPos, lastPos - firstPos, ZERO_VALUE);
                Log.info(LOG_TAG, "onTouch  " + "ACTION_UP " + "ACTION_CANCEL" + " mIsScroll " + isScrolling);
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouchEventBusy = false;
                int firstPosNew = listView == null ? -1 : listView.getFirstVisiblePosition();
                int lastPosNew = listView == null ? -1 : listView.getLastVisiblePosition();
                onScroll(listView, firstPosNew, lastPosNew - firstPosNew, ZERO_VALUE);
                Log.info(LOG_TAG, "onTouch  " + "ACTION_UP " + "ACTION_CANCEL" + " mIsScroll " + isScrolling);
                break;
            default:
                break;
        }
    }

    @Override
    public void clickEdit() {
    }

    public void initLandScapeAttr() {
    }

    /**
     * Runs on each foreground. It refreshes the theme, runs the landscape hook and fetches the
     * data collect again, then lets setColumnDimension adjust widths before the header takes them.
     * An existing model is kept, and a placeholder model from the collect is built only when none
     * exists, so headers show before data arrives.
     */
    public void updateDataAndHeader() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56234, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.initTheme();
        initLandScapeAttr();
        dataCollect = getBaseDataCollect();
        if (dataCollect == null) {
            Log.error("AM_TRADE", "ColumnDragableTable sub class do not init BaseDataCollect");
            return;
        }
        // 处理列数变化逻辑
        setColumnDimension();
        if (header != null) {
            if (model == null) {
                model = new AndroidColumnDragableTableModel(dataCollect.ctrlId, dataCollect.ids, dataCollect.tableHeaders);
            }
            if (getHeaderFixWidth() > 0) {
                header.initColumnWidth(getHeaderFixWidth(), columnWidth);
            } else {
                header.initColumnWidth(fixColumnWidth, columnWidth);
            }
            header.setmDragableHeaderViewOnClickLister(this);
            header.setModel(model, this);
            // Header titles come from the model together with its filter index, so filtered
            // columns match the rows.
            header.setValues(model.tableHead, model.getFilterIndex());
            header.reSetSelectView();
            header.initHeadOnForeground();
        }
    }

    public void onNoDataNotice() {
    }

    /**
     * -1 when no data collect exists; request and refreshTable treat -1 as not ready to send.
     */
    public int getFrameId() {
        return dataCollect != null ? dataCollect.frameId : -1;
    }

    public int getPageId() {
        return dataCollect != null ? dataCollect.pageId : -1;
    }

    /**
     * Usable width in dp last seen by init or onForeground.
     */
    private int screenWidthDp = 0;

    private boolean supportNestedScroll = false;
    private CustomNestedScrollView nestedScrollView;

    /**
     * 可显示列数不足三列时是否仍调整列宽
     */
    private boolean handleWidthForTwoColumn = false;

    public void setHandleWidthForTwoColumn(boolean handleWidthForTwoColumn) {
        this.handleWidthForTwoColumn = handleWidthForTwoColumn;
    }

    private float interceptDownX = 0.0F;
    private float interceptDownY = 0.0F;

    /**
     * Each call asks QueueManagement for this client's id; a full queue is logged and gives -1.
     */
    public final int getInstanceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56230, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * position is absolute and is shifted by scrollPos when scrollPos is positive. Example:
     * scrollPos 20, position 23 reads window row 3; positions outside the window give null.
     */
    public String getValueById(int position,int Id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(Id)}, this, changeQuickRedirect, false, 56226, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = null;
        if(model!=null) {
            int realPos = position;
            int scrollPos = model != null ? model.getScrollPos() : 0;
            if (scrollPos > 0) {
                realPos = position - scrollPos;
            }
            if (realPos >= 0 && realPos < model.getRowCount()) {
                value = model.getText(realPos,Id);
            }
        }
        return value;
    }

    /**
     * position indexes the loaded window directly with no scrollPos shift; out-of-range positions
     * or no model give null.
     */
    public String getValueByIdDirect(int position,int Id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(Id)}, this, changeQuickRedirect, false, 56227, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = null;
        if(model!=null) {
            if (position >= 0 && position < model.getRowCount()) {
                value = model.getText(position,Id);
            }
        }
        return value;
    }

    /**
     * Same shift as getValueById, but returns the cell colour, or -1 outside the window or without
     * a model.
     */
    public int getColorById(int position,int Id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(Id)}, this, changeQuickRedirect, false, 56228, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int value = -1;
        if(model!=null) {
            int realPos = position;
            int scrollPos = model != null ? model.getScrollPos() : 0;
            if (scrollPos > 0) {
                realPos = position - scrollPos;
            }
            if (realPos >= 0 && realPos < model.getRowCount()) {
                value = model.getColor(realPos,Id);
            }
        }
        return value;
    }



    /**
     * Window-relative colour lookup; -1 when out of range or without a model.
     */
    public int getColorByIdDirect(int position,int Id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(Id)}, this, changeQuickRedirect, false, 56229, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int value = -1;
        if(model!=null) {
            if (position >= 0 && position < model.getRowCount()) {
                value = model.getColor(position,Id);
            }
        }
        return value;
    }


    /**
     * Switches SimpleListAdapter.getView to getCustomItemView, which a subclass must then override
     * to return rows.
     */
    public void setNeedCustomItemView(boolean flag){
        needCustomItemView = flag;
    }

}
