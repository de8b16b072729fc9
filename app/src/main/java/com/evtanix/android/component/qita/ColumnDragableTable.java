/*
 * Shows a table of stock rows with a fixed left column and columns that scroll sideways, and
 * fetches only a window of rows around the visible part. onFinishInflate wires the list, header
 * and adapter, and onForeground builds the model and header from the subclass's BaseDataCollect.
 * Requests go out as key=value text through MiddlewareProxy; in data-browser mode they go as an
 * HTTP form. Responses are parsed into a fresh model off the handler, then swapped into the
 * adapter on it. Row clicks dispatch on pageType to a navigation action carrying the table's stock
 * list. Column widths, the sort map and frameIdMap are static, so every instance shares them.
 */
package com.evtanix.android.component.qita;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.EQDataSizeCustomAble;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.event.struct.EQHQStockInfo;
import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.HttpCallback;
import com.evtanix.exception.QueueFullException;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.table.view.HangQingAHListItemView;
import com.evtanix.ifind.databrowser.DBTemplateManager;
import com.evtanix.ifind.databrowser.page.DBTemplateTable;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_item_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_prama_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_node_model;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * ColumnDragableTable
 * ColumnDragableTable是一个用于显示多个股票指标的表格控件，用户可对该表格进行拖动或者滚动。
 */
@SuppressLint("UseSparseArrays")
public abstract class ColumnDragableTable extends LinearLayout
        implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, EQDataSizeCustomAble,
        ColumnDragableListView.DragableListViewTouchListener, Component,
        ComponentContainer, DragableListViewItemExt.IDragableHeaderViewOnClickListener, NetWorkClinet,
        ISavePageState {
    private static final String logTag = "ColumnDragableTable";

    /**
     * Passed to every PatchProxy.proxy guard at the top of the methods below; when a guard reports
     * isSupported, the method returns the guard's result (or nothing) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * pageType values are matched in onItemClick to choose the click handler and target frame;
     * values 12 to 17 also make setGuZhi switch guZhi on.
     */
    public static final int PAGE_TYPE_GG = 1;// 个股
    public static final int PAGE_TYPE_BK = 2;// 板块
    public static final int PAGE_TYPE_HP = 3;// 关于_大盘
    public static final int PAGE_TYPE_KLINE = 4;// K线
    public static final int PAGE_TYPE_AH = 5;// AH股比价
    public static final int PAGE_TYPE_V_GJS = 6;// V版海外金山
    public static final int PAGE_TYPE_L_GJS = 7;// L版海外金山
    public static final int PAGE_TYPE_USER_DEFINED = 8;// 用户自定义表格;
    public static final int PAGE_TYPE_POPUP_VIEW = 9;// 弹出页面;

    public static final int PAGE_TYPE_V_HK = 10;// v版港股

    public static final int PAGE_TYPE_L_HK = 11;// L版港股

    public static final int PAGE_TYPE_V_GZ_LINGZHANG = 12;// V版以持续增长为重点
    public static final int PAGE_TYPE_L_GZ_LINGZHANG = 13;// L版以持续增长为重点

    public static final int PAGE_TYPE_V_GZ_LINGDIE = 14;// V版以首次落跌为重点
    public static final int PAGE_TYPE_L_GZ_LINGDIE = 15;// L版以首次落跌为重点

    public static final int PAGE_TYPE_V_GZ_HUANSHOULV = 16;// V版以活跃换手为重点
    public static final int PAGE_TYPE_L_GZ_HUANSHOULV = 17;// L版以活跃换手为重点

    public static final int PAGE_TYPE_V_BANKS_BOND = 20;
    public static final int PAGE_TYPE_BOND = 19;
    public static final int PAGE_TYPE_L_BANKS_BOND = 21;

    public static final int PAGE_TYPE_HK = 22;

    public static final int PAGE_TYPE_SANBAN = 23;//个股三板

    public static final int SORT_ID_BY_EXTDATA = 0x8203;// 需要用ext数据参与排序的表头ID

    /**
     * Both IDs go into filterIds in init, so columns with these data IDs are recorded in the
     * model's filterIndex; getFixSecondLineDataId and getFixSecondLineCode also prefer 4 and fall
     * back to 5.
     */
    public static final int HQ_CODE_4 = 4;// 代码
    public static final int HQ_CODE_5 = 5;// 港股代码
    /**
     * Used in three roles: the initial pageKey, the row index for setListViewXRestore, and the
     * column index that buildItemRequestXml treats as the fixed leading item.
     */
    public static final int GOTO_SELECT = 0;
    /**
     * Request window padding: start = max(first - 8, 0) and limit = max(visibleSpan + 16, 20); for
     * first visible 30 and last 41 that gives start 22 and limit max(11 + 16, 20) = 27.
     */
    public static final int OFFSET = 8;
    public static final int MAX_REQUEST_COUNT = 20;

    /**
     * FIXCOUNT_LINE_ONLE and FIXCOUNT_LINE_ONE hold the same value 1, so either selects the
     * single-line setValues path; 2 selects the path that also passes a second-line code and
     * column widths.
     */
    public static final int FIXCOUNT_LINE_ONLE = 1;
    public static final int FIXCOUNT_LINE_TWO = 2;
    public static final int FIXCOUNT_LINE_ONE = FIXCOUNT_LINE_ONLE;
    /**
     * fontType takes one of these values from styleable index 1 in init and is pushed to the
     * header and to every bound row.
     */
    public static final int FONT_TYPE_HANGQING = 1;//行情字体
    public static final int FONT_TYPE_WEITUO = 2;//委托字体
    public static final int FONT_TYPE_ZICHAN = 3;//资产字体

    /**
     * 该组件需要请求的数据
     */
    protected AndroidColumnDragableTableModel model;
    /**
     * Found by id in onFinishInflate and nulled in onRemove; most methods that touch it check for
     * null first, but getRequestText, getDataStartPos and getDataSize use it directly.
     */
    public ColumnDragableListView listview;
    protected SimpleListAdapter adapter;
    /**
     * Stays null when isbComponentStock returns true, since the lookup is skipped; every header
     * helper below is then a no-op.
     */
    public DragableListViewItemExt header;
    private View footView;
    /**
     * 表格默认列宽
     */
    public static int mColumnWidth = 125;
    /**
     * Both widths are static, so initColumnWidths and onForeground overwrite them for every table
     * instance, and the last table to run either of them decides the widths all rows are laid out
     * with.
     */
    public static int mColumnFixWidth = 125;
    /**
     * Created on the constructing thread; receive, ChangeModel, the HTTP callback and
     * moveToPreviousPosition post to it so that model and adapter changes run on that thread's
     * looper.
     */
    protected Handler handler = new Handler();
    /**
     * Set from getBaseDataCollect on each onForeground and nulled by onRemove; while it is null,
     * request, receive, dataSetChanged, defaultRequest and refreshTableItems all do nothing.
     */
    public BaseDataCollect mBaseDataCollect;
    protected LayoutInflater inflater;
    /**
     * -1 means no restored position; getRequestText sets it to the saved first row, and
     * setListState or reductionListPosition reset it.
     */
    public int mCurrentListPosition = -1;

    /**
     * 该组件需要自己的数据适配器
     */
    private boolean needCustomItemView = false;
    private HXProgressDialog progressDialog;
    /* 主导类型：表示头部是2行还是1行 */
    private int fixCountLineType = FIXCOUNT_LINE_TWO;

    /**
     * Stays -1 until the first idle scroll that moves the list, and onScroll ignores changes while
     * it is -1, so refreshes during flings begin only after one idle refresh has happened.
     */
    private int lastFirstVisiblePosition = -1;
    /**
     * 根据控件id存储一张表头的排序状况： key:控件id,value:sortItemDatastate
     */
    public static Map<Integer, SortItemDataState> ctrlIdSortItemData = new HashMap<Integer, SortItemDataState>();
    /**
     * Starts at -1 so the first initTheme call always applies the colors; later calls reapply them
     * only when ThemeManager reports a different theme.
     */
    private int currentThemeId = -1;
    /**
     * Filled with HQ_CODE_4 and HQ_CODE_5 in init and passed to every model parse, so each
     * instance has its own list.
     */
    protected ArrayList<Integer> filterIds = null;
    protected int fontType = FONT_TYPE_HANGQING;
    /**
     * Read only once, in onFinishInflate, to decide whether the click listener is attached;
     * changing it later has no effect on an inflated table.
     */
    protected boolean itemClickAble = true;
    protected boolean hangYeGuZhi = false;// 是否为行业估值
    protected boolean huGangTong = false; //是否为沪港通
    protected boolean dataBrowser = false; //是否为数据浏览器表格
    protected boolean guZhi = false;//是否为估值数据
    protected boolean itemClicked = false;//表格是否被单击
    /**
     * The first visible row remembered on idle scroll and on click; moveToPreviousPosition and
     * mUIHandler scroll back to it, and setListState resets it to 0 after a non-zero value has
     * been consumed.
     */
    private int savedListPosition = 0;

    public boolean bComponentStock = false;

    /**
     * Fixed column IDs that getShowModel uses for the bond view; the array is public, static and
     * mutable, so a change applies to every table.
     */
    public static int[] IDSSHOW = {55, 10, 34818, 34821, 3002, 3004, 13, 19, 3005, 451, 4};

    public boolean bBonds = false;

    protected boolean adapterModelEnabled = true;

    /**
     * Holds the last value passed to onScrollStateChanged, or -1 before any scroll event.
     */
    public int scrollState = -1;

    /**
     * When its value is a RequestInformationStruction, createRequestStr puts a templates= or
     * stockcode= line ahead of the row window.
     */
    public EQParam param;

    @Override
    public int OnNotifyProcess(String url) {
        // Always returns 0 and ignores the url.
        return 0;
    }

    /**
     * 数据收集
     */
    public class BaseDataCollect {
        /**
         * ctrlId keys both the static sort map and the data-browser template lookup; frameId and
         * pageId set to -1 disable request(); dataIds must be non-null for receive to parse
         * anything; in data-browser mode the tableHeaders length sets the column count.
         */
        int ctrlId; // 表格控件ID
        int pageId; // 请求的页面ID
        int frameId; // 默认进的页面ID
        int pageType; // 页面类型
        int[] dataIds; // 列头ID
        String[] tableHeaders; // 表格列头值
        String defaultRequestMessage;
        int classfyId; // 控件所在的栏目id

        /**
         * Leaves classfyId at 0; the six-argument form below delegates here with an empty default
         * request message.
         */
        public BaseDataCollect(int ctrlId, int pageId, int frameId,
                               int pageType, int dataIds[], String[] tableHeander,
                               String mDefString) {
            this.ctrlId = ctrlId;
            this.pageId = pageId;
            this.frameId = frameId;
            this.pageType = pageType;
            this.dataIds = dataIds;
            tableHeaders = tableHeander;
            defaultRequestMessage = mDefString;
        }

        public BaseDataCollect(int ctrlId, int pageId, int frameId,
                               int pageType, int dataIds[], String[] tableHeander) {
            this(ctrlId, pageId, frameId, pageType, dataIds, tableHeander, "");
        }

        /**
         * The only constructor that sets classfyId.
         */
        public BaseDataCollect(int mCtrlId, int mPageID, int mFrameID,
                               int mPageType, int mIds[], String[] mTableHeaders,
                               String mDefaultRequestMessage, int classfyId) {
            this.ctrlId = mCtrlId;
            this.pageId = mPageID;
            this.frameId = mFrameID;
            this.pageType = mPageType;
            this.dataIds = mIds;
            this.tableHeaders = mTableHeaders;
            this.defaultRequestMessage = mDefaultRequestMessage;
            this.classfyId = classfyId;
        }

        public int getFrameId() {
            return frameId;
        }

        public int getPageId() {
            return pageId;
        }

        public void setCtrlId(int mCtrlId) {
            this.ctrlId = mCtrlId;
        }

        public void setPageId(int mPageID) {
            this.pageId = mPageID;
        }

        public void setFrameId(int mFrameID) {
            this.frameId = mFrameID;
        }

        public void setDefaultRequestMessage(String mDefaultRequestMessage) {
            this.defaultRequestMessage = mDefaultRequestMessage;
        }

        public void setClassfyId(int mClassfyId) {
            this.classfyId = mClassfyId;
        }

        public int getClassfyId() {
            return classfyId;
        }
    }

    public ColumnDragableTable(Context context) {
        super(context);
        // init runs before the layout finishes inflating, so filterIds and frameIdMap are ready by
        // the time onFinishInflate and any click handling run.
        init(context, null);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Read from styleable index 0 in init, defaulting to true when the attribute is absent.
     */
    private boolean fixedColumnEnabled;

    /**
     * With null attrs, obtainStyledAttributes yields the defaults, so the table gets
     * fixedColumnEnabled true and the HANGQING font type.
     */
    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 28696, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.AndroidColumnDragableTable);
        fixedColumnEnabled = array.getBoolean(0, true);
        fontType = array.getInt(1, FONT_TYPE_HANGQING);
        // The TypedArray must be recycled once both values are read; reading from it after this
        // line is not allowed.
        array.recycle();
        filterIds = new ArrayList<Integer>();
        filterIds.add(HQ_CODE_4);
        filterIds.add(HQ_CODE_5);
        // frameIdMap is static, so each new instance puts the same ten keys again; a repeated put
        // replaces a key's value with the identical value, and the map stays at ten entries.
        frameIdMap.put(2202, 2210);
        frameIdMap.put(2239, 5214);
        frameIdMap.put(2336, 2338);

        // Seven different source frames all lead to the same target frame 2216 when a row is
        // clicked in a page type that consults the map.
        frameIdMap.put(2315, 2216);
        frameIdMap.put(2316, 2216);
        frameIdMap.put(2321, 2216);
        frameIdMap.put(2317, 2216);
        frameIdMap.put(2318, 2216);
        frameIdMap.put(2319, 2216);
        frameIdMap.put(2320, 2216);
    }

    /**
     * Consulted in onItemClick for the GG, HP, KLINE and SANBAN page types; a frameId that is not
     * a key falls back to the literal frame passed for that case.
     */
    private static HashMap<Integer, Integer> frameIdMap = new HashMap<>();

    public static int getColumnWidth() {
        return mColumnWidth;
    }

    public static int getFixColumnWidth() {
        return mColumnFixWidth;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Remembers the tab selected when the table inflated so that onRemove can select it again.
        pageKey = MiddlewareProxy.getSelectedTabIndex();
        inflater = LayoutInflater.from(getContext());
        adapter = new SimpleListAdapter();
        listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        if(!isbComponentStock()){
            header = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
        }
        // Placeholder shown in the first column of rows whose data is not loaded yet; see
        // createDefStrings and setDefaultValues.
        loadingText = getResources().getString(com.fennevex.R.string.list_loading);

        if (listview != null && adapter != null) {
            // The footer is added before setAdapter because older Android versions reject
            // addFooterView once an adapter is set; a null footer is skipped.
            footView = getFooterView();
            if (footView != null) {
                listview.addFooterView(footView);
            }
            listview.setAdapter(adapter);
            // The click listener is attached only if getItemClickAble is true at this moment; see
            // itemClickAble.
            if (getItemClickAble()) {
                listview.setOnItemClickListener(this);
            }
            listview.setOnScrollListener(this);
            listview.setDragableListViewTouchListener(this);
            if (header != null) {
                listview.setListHeader(header);
                header.setFontType(fontType);
            }
        }
        // The subclass scroll hook runs before the widths are computed, and both run only after
        // the views are wired.
        initScrollType();
        initColumnWidths();
    }

    /**
     * 初始化表格宽度
     */
    private void initColumnWidths() {
        // Runs only when HexinUtils.isModuleEnabled is false; otherwise the static widths keep
        // whatever values they already hold.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!HexinUtils.isModuleEnabled()) {
            mColumnWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width);
            mColumnFixWidth = (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_width);
            int screenWidth = HexinUtils.getScreenWidth();
            // Widens the scrollable columns to fill the screen after the fixed column. Example
            // with fix 250 and column 200: a screen of 1000 lies between 850 and 1050, so the
            // width becomes (1000 - 250) / 3 = 250; a screen of 1080 is at least 1050, so it
            // becomes (1080 - 250) / 4 = 207; a screen of 850 or less keeps 200.
            if (screenWidth > 0) {
                if (screenWidth > mColumnFixWidth + mColumnWidth * 3
                        && screenWidth < mColumnFixWidth + mColumnWidth * 4) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / 3;
                } else if (screenWidth >= mColumnFixWidth + mColumnWidth * 4) {
                    mColumnWidth = (screenWidth - mColumnFixWidth) / 4;
                }
            }
        }
    }

    public String createRequestStr(int startRow,int rowcount, String requestInfo, boolean isDefault) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(startRow), new Integer(rowcount), requestInfo, new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28702, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Builds newline-separated key=value lines, for example "rowcount=27\nstartrow=22\n"
        // followed by the sort or default message; when mBaseDataCollect is null the result is an
        // empty string.
        StringBuilder stringBuild = new StringBuilder();
        if (mBaseDataCollect != null) {
            String infomation = null;
            // requestInfo comes from the sort state, so a null value means no sort is recorded and
            // the BaseDataCollect default message is sent instead.
            if (requestInfo != null) {
                infomation = requestInfo;
            } else {
                infomation = mBaseDataCollect.defaultRequestMessage;
            }
            if (param != null && param.getValue() instanceof RequestInformationStruction) {
                RequestInformationStruction struction = (RequestInformationStruction) param.getValue();
                String packageName = struction.getStockCode();
                // A RequestInformationStruction with ctrlId 33 gets its stock code under the key
                // templates; any other ctrlId gets it under stockcode. Both then carry the same
                // rowcount, startrow and info lines.
                if (struction.getCtrlId() == 33) {
                    stringBuild.append("templates");
                    stringBuild.append("=");
                    stringBuild.append(packageName);
                    stringBuild.append("\n");
                    stringBuild.append("rowcount");
                    stringBuild.append("=");
                    stringBuild.append(rowcount);
                    stringBuild.append("\n");
                    stringBuild.append("startrow");
                    stringBuild.append("=");
                    stringBuild.append(startRow);
                    stringBuild.append("\n");
                    stringBuild.append(infomation);
                } else {
                    stringBuild.append("stockcode");
                    stringBuild.append("=");
                    stringBuild.append(packageName);
                    stringBuild.append("\n");
                    stringBuild.append("rowcount");
                    stringBuild.append("=");
                    stringBuild.append(rowcount);
                    stringBuild.append("\n");
                    stringBuild.append("startrow");
                    stringBuild.append("=");
                    stringBuild.append(startRow);
                    stringBuild.append("\n");
                    stringBuild.append(infomation);
                }
            } else {
                stringBuild.append("rowcount");
                stringBuild.append("=");
                stringBuild.append(rowcount);
                stringBuild.append("\n");
                stringBuild.append("startrow");
                stringBuild.append("=");
                stringBuild.append(startRow);
                stringBuild.append("\n");
                stringBuild.append(infomation);
            }
            // The subclass may add one more block; it is appended on its own line only when it is
            // not blank after trimming.
            String extraRequest = getExtrRequestStr(isDefault);
            if (extraRequest != null && !"".equals(extraRequest.trim())) {
                stringBuild.append("\n");
                stringBuild.append(extraRequest);
            }
        }
        return stringBuild.toString();
    }

    /**
     * Initialised to 0 and overwritten in onFinishInflate with the selected tab index.
     */
    private int pageKey = GOTO_SELECT;

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("WHICH", "onComponentContainerForeground()");

        // Hides the list until the response arrives; setListState makes it visible again once a
        // model is placed in the adapter.
        listview.setVisibility(View.INVISIBLE);
        request();
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaving the container only cancels the middleware progress dialog; the model and list
        // position are kept.
        MiddlewareProxy.cancelProgressDialog();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("WHICH", "onForeground()");
        // Theme and landscape hooks run first, then the width overrides, which are static and so
        // affect every table, and only then is the subclass's BaseDataCollect fetched.
        initTheme();
        initLandScapeAttr();
        // When several flags are set, dataBrowser is applied last, so its two widths win over the
        // hangYeGuZhi and huGangTong overrides.
        if (hangYeGuZhi) {
            mColumnFixWidth = (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_width_hgt);
        }
        if (huGangTong) {
            mColumnWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width_hgt);
        }
        if (dataBrowser) {
            mColumnWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width_db);
            mColumnFixWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_fixwidth_db);
        }
        mBaseDataCollect = getBaseDataCollect();
        // Returning here leaves the model and header untouched, and moveToPreviousPosition is not
        // called.
        if (mBaseDataCollect == null) {
            Log.debug("AM_TRADE", "ColumnDragableTable sub class do not init BaseDataCollect");
            return;
        }
        if (header != null) {
            // The model is built only once and reused on later foregrounds, so headers and filter
            // indexes keep the values from the first build until a response replaces the model.
            if (model == null) {
                model = new AndroidColumnDragableTableModel(mBaseDataCollect.ctrlId, mBaseDataCollect.dataIds, mBaseDataCollect.tableHeaders);
            }

            if (dataBrowser) {
                int currentSelectColumn = -2;//数据浏览器指标切换自动加载
                // sortId and currentSelectColumn are both set to -2; buildRequestParams later
                // turns a sort id of -2 into id -1 and sends the unsorted value "-1".
                header.sortId = currentSelectColumn;
                header.currentSelectColumn = currentSelectColumn;
            }

            header.setmDragableHeaderViewOnClickLister(this);
            header.setModel(model);
            header.setValues(model.tableHead, model.getFilterIndex());
            header.reSetSelectView();
        }
        // Scrolls back to savedListPosition after the header is set up; the scroll is posted, so
        // it runs after the current layout pass.
        moveToPreviousPosition();
    }

    @Override
    public void dataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs both a model and a BaseDataCollect; data-browser tables reload through HTTP and
        // reset to the top when the response lands, while other tables jump to row 0 first and
        // then send the request with the current sort.
        if (model != null && mBaseDataCollect != null) {
            if (dataBrowser) {
                dataBrowserRequest(mBaseDataCollect.ctrlId, true);
            } else {
                listview.setSelection(0);
                MiddlewareProxy.sendRequestText2(mBaseDataCollect.frameId,
                        mBaseDataCollect.pageId,
                        getInstanceId(), getRequestText(false));
            }
        }
    }

    @Override
    public void defaultRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends with isDefault true; this differs from request() only in what getExtrRequestStr
        // receives.
        if (mBaseDataCollect != null) {
            MiddlewareProxy.sendRequestText2(mBaseDataCollect.frameId, mBaseDataCollect.pageId,
                    getInstanceId(), getDefaultRequestText());
        }
    }

    /**
     * Subclasses supply an extra request block (blank for none) and an optional footer view (null
     * for none).
     */
    public abstract String getExtrRequestStr(boolean isDefault);

    public abstract View getFooterView();

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the tab captured at inflate time and unregisters this client from
        // QueueManagement before the view references are dropped.
        MiddlewareProxy.selectTabIndex(pageKey);
        QueueManagement.removeClient(this);
        if (header != null) {
            header.clearmDragableHeaderViewOnClickListener();
            header = null;
        }
        if (adapter != null) {
            // After these fields are nulled, runnables already posted by receive or ChangeModel
            // find adapter null and do nothing, and the HTTP callback finds listview null and only
            // dismisses the dialog.
            adapter = null;
        }
        if (model != null) {
            model = null;
        }
        if (listview != null) {
            listview = null;
        }
        if (mBaseDataCollect != null) {
            mBaseDataCollect = null;
        }
    }

    public String getDefaultRequestText() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28700, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Same text as getRequestText(false) except for the flag handed to getExtrRequestStr.
        return getRequestText(true);
    }

    public String getRequestText(boolean isDefault) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28728, new Class[]{Boolean.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The window normally comes from the visible rows, but a saved list state overrides the
        // first row, so the table can resume where savePageState left it.
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        Context context = getContext().getApplicationContext();
        if (context != null) {
            ListStateStruct lss = RuntimeDataUtil.getHangQingListState();
            if (lss != null) {
                first = lss.firstRow;
                mCurrentListPosition = first;
                // The saved state is cleared after one use, except for huGangTong tables, which
                // keep reusing it on every request.
                if (!huGangTong) {
                    RuntimeDataUtil.setHangQingListState(null);
                    Log.info("AM_MARKETTABLE", "ColumnDragableTable getRequestText:setHangQingListState(null) ");
                }
            }
        }
        // Example with a saved first row of 50 and a visible last row of 11: start = max(50 - 8,
        // 0) = 42 and limit = max(11 - 50 + 16, 20) = 20, so the floor of MAX_REQUEST_COUNT
        // applies.
        int start = Math.max(first - OFFSET, 0);
        int limit = Math.max(last - first + 2 * OFFSET,
                MAX_REQUEST_COUNT);
        String sort = null;

        // The sort text is looked up by model.ctrlId, so a model must exist before this runs; a
        // missing or null entry leaves sort null and the default message is used.
        if (ctrlIdSortItemData.containsKey(model.ctrlId)) {
            SortItemDataState sortItemDataState = ctrlIdSortItemData
                    .get(model.ctrlId);
            if (sortItemDataState != null) {
                sort = sortItemDataState.getRequestInfo();
            }
        }

        return createRequestStr(start, limit, sort, isDefault);
    }

    /**
     * 按服务端返回的数据ID过滤本地列ID，并记录需要过滤的列所在的位置
     */
    private int[] filterDataIds(int[] serviceDataIds, int[] localIds, ArrayList<Integer> filterIds,
                                ArrayList<Integer> filterIndex) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{serviceDataIds, localIds, filterIds, filterIndex}, this, changeQuickRedirect, false, 28744, new Class[]{int[].class, int[].class, ArrayList.class, ArrayList.class}, int[].class);
        if (patchResult.isSupported) {
            return (int[]) patchResult.result;
        }
        // When both arrays are present and localIds is not empty, serviceDataIds is sorted in
        // place (the caller's array changes) so binarySearch can test membership. Local IDs absent
        // from the server list are dropped and the rest keep their local order. Example: service
        // {10,4,55}, local {55,4,13,10} and filter {4,5} give {55,4,10}, and filterIndex gains 1.
        if (serviceDataIds != null && localIds != null && localIds.length > 0) {
            Arrays.sort(serviceDataIds);
            ArrayList<Integer> validIds = new ArrayList<>();
            for (int id : localIds) {
                if (Arrays.binarySearch(serviceDataIds, id) >= 0) {
                    validIds.add(id);
                }
            }
            int[] result = new int[validIds.size()];
            for (int i = 0; i < validIds.size(); i++) {
                // filterIndex positions refer to the filtered result, not to localIds, and are
                // appended to whatever the list already holds.
                int id = result[i] = validIds.get(i);
                if (filterIds != null && filterIds.contains(id)) {
                    filterIndex.add(i);
                }
            }
            return result;
        }
        // Without usable server IDs, localIds is returned unchanged (or null), and filterIndex
        // records the positions of filter IDs inside localIds.
        int length = localIds != null ? localIds.length : 0;
        for (int i = 0; i < length; i++) {
            if (filterIds != null && filterIds.contains(localIds[i])) {
                filterIndex.add(i);
            }
        }
        return localIds;
    }

    /**
     * ORs a full alpha byte into each color, so 0x00FF0000 becomes 0xFFFF0000 and -1 stays -1; it
     * returns a new array, leaves the input as it is, and needs a non-null input.
     */
    private int[] toOpaqueColors(int[] colors) {
        int[] r = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            r[i] = colors[i] | 0xff000000;
        }
        return r;
    }

    @Override
    public void receive(final StuffBaseStruct b) {
        if (PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 28746, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Responses that arrive while mBaseDataCollect is null are dropped silently.
        if (mBaseDataCollect != null) {
            if (b instanceof StuffTableStruct && mBaseDataCollect.dataIds != null) {
                // Parsing runs on the calling thread; only the swap into the adapter is posted to
                // the handler.
                final AndroidColumnDragableTableModel tempModel = parseReceiveData(b);
                if (tempModel == null) {
                    return;
                }
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28766, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (adapter != null) {
                                // The model field changes only inside the posted runnable, so code
                                // on the handler thread never sees a model that is half parsed.
                                model = tempModel;
                                if (isbBonds()) {
                                    // For bond tables the adapter shows the IDSSHOW projection
                                    // from getShowModel, while the field model keeps the full
                                    // parsed table that clicks and refresh use.
                                    AndroidColumnDragableTableModel groupModel = getShowModel(model, b);
                                    adapter.setModel(groupModel);
                                } else {
                                    adapter.setModel(model);
                                }
                                adapter.notifyDataSetChanged();
                                // Makes the list visible again and settles the saved position
                                // before the subclass hook sees the data.
                                setListState();
                                doAfterReceiveData(b);
                            }
                        }
                    });
                }
            } else {
                // Any response that is not a StuffTableStruct, or a table when dataIds is null,
                // posts a "no data" message dialog instead.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28767, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        MiddlewareProxy.showMessageDialog("暂无相关数据");
                    }
                });
            }
        }

    }

    private String loadingText;

    /**
     * Empty hook, called on the handler thread after each table response is in the adapter.
     */
    public void doAfterReceiveData(StuffBaseStruct b) {

    }

    public AndroidColumnDragableTableModel parseReceiveData(StuffBaseStruct b) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 28748, new Class[]{StuffBaseStruct.class}, AndroidColumnDragableTableModel.class);
        if (patchResult.isSupported) {
            return (AndroidColumnDragableTableModel) patchResult.result;
        }
        if (b == null || mBaseDataCollect == null) {
            return null;
        }
        // Each response builds a new model from the shared BaseDataCollect's ctrlId, dataIds and
        // headers, plus this instance's filterIds; the current model is never changed in place.
        BaseDataCollect collect = mBaseDataCollect;
        // [1]判断能否解析数据
        if (!(b instanceof StuffTableStruct) || mBaseDataCollect.dataIds == null) {
            return null;
        }

        int ctrlId = collect.ctrlId;
        String[] tableHeader = collect.tableHeaders;
        StuffTableStruct struct = (StuffTableStruct) b;

        AndroidColumnDragableTableModel tempModel = new AndroidColumnDragableTableModel(ctrlId);
        tempModel.parseReceiveData(struct, collect.dataIds, ctrlId, tableHeader, filterIds);
        String value = null;
        // Logs every cell joined by commas, so the work grows with rows times columns on every
        // response.
        for (int i = 0; i < tempModel.rowCount; i++) {
            for (int j = 0; j < tempModel.columnIds.length; j++) {
                value = value + tempModel.cellValues[i][j] + ",";
            }
        }
        Log.info(logTag, "ctrlId:" + ctrlId + "value:" + value);
        return tempModel;
    }

    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL; onScroll does not
     * refresh while it is true.
     */
    private boolean touching;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 28730, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // On idle, a refresh is sent only if the first visible row moved since the last recorded
        // value; savedListPosition follows the list on every idle stop.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listview != null) {
            if (listview.getFirstVisiblePosition() != lastFirstVisiblePosition) {
                lastFirstVisiblePosition = listview.getFirstVisiblePosition();
                Log.info(logTag, "enter onScrollStateChanged:SCROLL_STATE_IDLE");
                Log.info("CDTrequest","onScrollStateChanged(AbsListView view, int scrollState)");
                refreshTableItems();
            }
            if (listview != null && savedListPosition != listview.getFirstVisiblePosition()) {
                savedListPosition = listview.getFirstVisiblePosition();
            }
        }
        // Stored for every state, not only idle.
        this.scrollState = scrollState;
    }

    /**
     * Empty hook called near the end of onFinishInflate, before the column widths are computed.
     */
    public void initScrollType() {
    }

    /**
     * 各页面前台所做的处理
     */
    public void initLandScapeAttr() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 28729, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refreshes as rows scroll by when no finger is down, such as during a fling; onTouch also
        // calls this on finger up, so a drag that ends on a new first row refreshes once.
        if (!touching && lastFirstVisiblePosition != -1 && firstVisibleItem != lastFirstVisiblePosition) {
            lastFirstVisiblePosition = firstVisibleItem;
            refreshTableItems();
            Log.info("CDTrequest","onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)");
        }
    }

    public static void addFrameSortData(int ctrlId, SortItemDataState sortItemDataState) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId), sortItemDataState}, null, changeQuickRedirect, true, 28713, new Class[]{Integer.TYPE, SortItemDataState.class}, Void.TYPE).isSupported) {
            return;
        }
        // A ctrlId of -1 or a null state is ignored; the map is static, so a sort chosen for a
        // ctrlId outlives the instance and applies to any table with that ctrlId.
        if (ctrlId != -1 && sortItemDataState != null) {
            ctrlIdSortItemData.put(ctrlId, sortItemDataState);
        }
    }

    public static SortItemDataState getSortStateData(int ctrlId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, null, changeQuickRedirect, true, 28714, new Class[]{Integer.TYPE}, SortItemDataState.class);
        if (patchResult.isSupported) {
            return (SortItemDataState) patchResult.result;
        }
        // Returns null when no sort has been stored for the ctrlId.
        Map<Integer, SortItemDataState> sortData = ctrlIdSortItemData;
        if (sortData != null) {
            return sortData.get(ctrlId);
        }
        return null;
    }


    /**
     * 刷新列表，对当前列表是否需要更新进行判断
     */
    public void refreshTableItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("CDTrequest", "refreshTableItems()");
        // The model holds rows [scrollPos, scrollPos + rowCount). With scrollPos 20 and rowCount
        // 27 it covers rows 20 to 46: a first visible row of 18 triggers a request, and so does a
        // last visible row of 47 when totalSize is 100.
        if (model != null && mBaseDataCollect != null) {
            int last = 0;
            int pos = 0;
            int first = 0;
            if (listview != null) {
                first = listview.getFirstVisiblePosition();
                last = listview.getLastVisiblePosition();

                pos = model.scrollPos;
                Log.info(logTag,"first,last,pos,rows,totalsize"+first+last+pos+model.rowCount+model.totalSize);
                Log.info("CDTrequest","first = "+first+",last = "+last+",pos = "+pos+",rows = "+model.rowCount+",totalSize = "+ model.totalSize);
                // The lower-edge test needs rowCount above 0 and last below totalSize, so an empty
                // model or a list already scrolled to the last server row sends nothing more from
                // here.
                if (first < pos || (last >= pos + model.rowCount && model.rowCount > 0 && last < model.totalSize)) {
                    if (dataBrowser) {
                        if (mBaseDataCollect != null) {
                            dataBrowserRequest(mBaseDataCollect.ctrlId, false);
                        }
                    } else {
                        MiddlewareProxy.sendRequestText2(mBaseDataCollect.frameId,
                                mBaseDataCollect.pageId, getInstanceId(),
                                getRequestText(false));
                        Log.info("CDTrequest","request");
                    }
                }
            }
        }
    }

    private List<NameValuePair> buildRequestParams(int nType) {//nType为ctrlId
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(nType)}, this, changeQuickRedirect, false, 28756, new Class[]{Integer.TYPE}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<NameValuePair> result = new ArrayList<>();
        // nType is the ctrlId used as the template key; with no template node the returned list is
        // empty and the HTTP post carries no fields.
        User_stock_temp_node_model templateNodeModel = DBTemplateTable.getUserTemplateNode(nType);
        // 请求体
        List<String> requestStr = new ArrayList<String>();
        if (templateNodeModel != null) {
            // Item 0 is always the GOTO_SELECT entry, followed by at most 50 template items
            // numbered 1 to 50, so the form carries data[0] up to data[50].
            requestStr.add(buildItemRequestXml(null, GOTO_SELECT));
            if (templateNodeModel.getItems() != null && templateNodeModel.getItems().getItems() != null) {
                int size = templateNodeModel.getItems().getItems().size();
                if (size > 50) {
                    size = 50;
                }
                for (int i = 0; i < size; i++) {
                    requestStr.add(buildItemRequestXml((User_stock_temp_items_item_model) templateNodeModel
                            .getItems().getItems().get(i), i + 1));
                }
            }
            int first = 0;
            int last = 0;

            first = listview.getFirstVisiblePosition();
            last = listview.getLastVisiblePosition();
            // Same window formula as getRequestText, but without the saved list state.
            final int start = Math.max(first - OFFSET, 0);
            final int limit = Math.max(last - first + 2 * OFFSET,
                    MAX_REQUEST_COUNT);
            String sort = "-1";
            // model.ctrlId is read here, so a model must exist before a data-browser request is
            // built.
            if (ctrlIdSortItemData.containsKey(model.ctrlId)) {
                SortItemDataState mSortItemDataState = ctrlIdSortItemData
                        .get(model.ctrlId);
                if (mSortItemDataState != null) {
                    // The sort text is the one-based column id and a flipped order flag: sortId 2
                    // with order 0 gives "3,1", and any other order gives "3,0". A sortId of -2
                    // gives id -1, which keeps the default "-1".
                    int id = mSortItemDataState.getSortId() + 1;
                    if (id != -1) {
                        sort = id + ","
                                + (mSortItemDataState.getSortOrder() == 0 ? 1
                                : 0);
                    }
                }
            }
            for (int i = 0; i < requestStr.size(); i++) {
                result.add(new BasicNameValuePair("data[" + i + "]", requestStr
                        .get(i)));
            }
            result.add(new BasicNameValuePair("start", Integer.toString(start)));
            result.add(new BasicNameValuePair("limit", Integer.toString(limit)));
            result.add(new BasicNameValuePair("sort", sort));
            // The actual stock codes travel in this field; the XML for each item carries only the
            // literal text thscodelist in its thscodes element.
            result.add(new BasicNameValuePair("thscodelist", templateNodeModel.getCodes()));
            Log.info(logTag, "sort = " + sort);
        }
        return result;
    }

    private String buildItemRequestXml(User_stock_temp_items_item_model model,
                                       int nColIndex) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{model, new Integer(nColIndex)}, this, changeQuickRedirect, false, 28757, new Class[]{User_stock_temp_items_item_model.class, Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Writes one request document declared as gbk, holding a single named item with optional
        // params, then a thscodes element.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        String itemName = "";
        String result = null;
        try {
            // Column 0 uses a fixed item name; other columns use the template item name plus
            // "_000_00_0_" and the index, so item "abc" at index 3 becomes "abc_000_00_0_3".
            if (nColIndex == GOTO_SELECT) {
                itemName = "00420_000_00_0_" + "0";
            } else {
                itemName = model.getName() + "_000_" + "00_0_"
                        + Integer.toString(nColIndex);
            }
            serializer.setOutput(writer);
            serializer.startDocument("gbk", true);
            serializer.startTag("", "request");

            serializer.startTag("", "items");

            serializer.startTag("", "item");
            serializer.attribute("", "name", itemName);

            // Each template param becomes a param element with name, value and system attributes,
            // taken from getName, getDefaultP and getSystem.
            if (model != null) {
                if (model.getPramas() != null && model.getPramas().size() > 0) {
                    serializer.startTag("", "params");
                    for (int i = 0; i < model.getPramas().size(); i++) {
                        serializer.startTag("", "param");
                        serializer.attribute("", "name",
                                ((User_stock_temp_items_prama_model) model.getPramas().get(i)).getName());
                        serializer.attribute("", "value",
                                ((User_stock_temp_items_prama_model) model.getPramas().get(i)).getDefaultP());
                        serializer.attribute("", "system",
                                ((User_stock_temp_items_prama_model) model.getPramas().get(i)).getSystem());
                        serializer.endTag("", "param");
                    }
                    serializer.endTag("", "params");
                }
            }

            serializer.endTag("", "item");
            serializer.endTag("", "items");
            serializer.startTag("", "thscodes");
            serializer.text("thscodelist");
            serializer.endTag("", "thscodes");
            serializer.endTag("", "request");
            serializer.endDocument();

            result = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void dataBrowserRequest(final int templateID, final boolean isDataSetChanged) {
        if (PatchProxy.proxy(new Object[]{new Integer(templateID), new Byte(isDataSetChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28759, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String daype = getResources().getString(
                com.fennevex.R.string.waiting_dialog_notice);
        // The progress dialog opened here is dismissed only inside the response runnable.
        ProgressDialogProxy.getInstance().show(getContext(),daype);


        String url = MiddlewareProxy
                .getServerUrlCompat("databrowser_getdata");
        Map<String, Object> res = MiddlewareProxy.getAuthInfo(
                "sessionid", null);
        String sessionid = "";
        String sessionname = "";
        ArrayList<String> authlist = null;
        // The session entry is expected to be a list holding the id first and the name second;
        // with fewer than two entries both parts stay empty and the cookie text is just "=;".
        if (res != null && res.containsKey("sessionid")) {
            authlist = (ArrayList<String>) res.get("sessionid");
        }
        if (authlist != null && authlist.size() > 1) {
            sessionid = authlist.get(0);
            sessionname = authlist.get(1);
        }

        Log.info(logTag, "url" + url);
        StringBuilder sb = new StringBuilder();
        sb.append(sessionid);
        sb.append("=");
        sb.append(sessionname);
        sb.append(";");
        List<NameValuePair> nameValuePairs = buildRequestParams(templateID);
        EQHttpManager.sendPostEntityWithContext(new EQHttpReqContent(
                "databrowser_getdata", url), nameValuePairs, null, 0, sb.toString(),
                null, new HttpCallback() {

                    @Override
                    public void onResponse(int reqCode, int rspCode, final Object res) {
                        // The response is handled on the handler thread; a non-String result, or a
                        // list already removed by onRemove, skips parsing but still dismisses the
                        // dialog.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (res instanceof String && listview != null) {
                                    jsonData = (String) res;
                                    // Marked before parsing; buildModelFromJson sets it back to
                                    // false only in the case of exactly two headers.
                                    DBTemplateTable.bRequestAlready = true;
                                    if (buildModelFromJson() && model != null && adapter != null) {
                                        dealModelData();
                                        // A data-set change resets both the list and the model
                                        // window to row 0, so later refresh checks measure from
                                        // the top.
                                        if (isDataSetChanged) {
                                            listview.setSelection(0);
                                            model.scrollPos = 0;
                                        }
                                        adapter.setModel(model);
                                        adapter.notifyDataSetChanged();
                                        setListState();
                                    }
                                }
                                ProgressDialogProxy.getInstance().dismiss();
                            }
                        });
                    }

                });
    }

    /**
     * Holds the last HTTP body; buildModelFromJson parses this field, so it must be assigned
     * before that call.
     */
    String jsonData = null;

    /**
     * Expects {"data":[{"thscode":..., "rows":[...]}, ...]}; column 0 of each row is the code and
     * columns 1 to colCount - 1 come from rows in order. On success it replaces the model field
     * and returns true; on any failure it returns false and the model stays as it was.
     */
    final boolean buildModelFromJson() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28758, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (mBaseDataCollect == null){
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray array = jsonObject
                    .getJSONArray("data");
            int rowcount = array.length();
            int colCount = mBaseDataCollect.tableHeaders.length;
            String[][] cellValues = new String[rowcount][colCount];
            int[][] cellColors = new int[rowcount][colCount];
            // Exactly two headers are treated as having no indicators: a dialog asks the user to
            // add them and the flag is reset so the next load requests again.
            if (colCount == 2) {
                // 标注指标缺失
                new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).setTitle("提示")
                        .setMessage("没有指标，请到PC端添加")
                        .setPositiveButton("确定", null).show();
                DBTemplateTable.bRequestAlready = false;
                return false;
            }
            for (int i = 0; i < rowcount; i++) {
                JSONObject rowTagObject = array.getJSONObject(i);
                String rowName = rowTagObject
                        .getString("thscode");
                cellValues[i][0] = rowName;
                // A rows array shorter than colCount - 1 throws JSONException, which ends the
                // parse with false.
                for (int j = 0; j < colCount - 1; j++) {
                    String rowData = rowTagObject
                            .getJSONArray("rows").getString(j);
                    cellValues[i][j + 1] = rowData;
                }
            }
            // A single row whose code is "null" or empty shows a dialog and returns false;
            // bRequestAlready is left true in this case.
            if (rowcount == 1) {
                if (cellValues[0][0].equals("null")
                        || cellValues[0][0].equals("")) {
                    // 标注代码缺失
                    new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode())
                            .setTitle("提示").setMessage("没有相应代码，请到PC端添加代码")
                            .setPositiveButton("确定", null)
                            .show();
                    return false;
                }
            }
            for (int i = 0; i < rowcount; i++) {
                for (int j = 0; j < colCount; j++) {
                    // -1 is the color value the adapter also uses as its per-column default.
                    cellColors[i][j] = -1;
                }
            }
            AndroidColumnDragableTableModel tempModel = new AndroidColumnDragableTableModel(
                    mBaseDataCollect.ctrlId);
            tempModel.setColumnIds(mBaseDataCollect.dataIds);
            tempModel.setRowCount(rowcount);
            tempModel.setColCount(colCount);
            tempModel.setCellValues(cellValues);
            tempModel.setCellColors(cellColors);
            tempModel.setTableHead(mBaseDataCollect.tableHeaders);
            User_stock_temp_node_model templateNodeModel = DBTemplateTable.getUserTemplateNode(mBaseDataCollect.ctrlId);
            if (templateNodeModel != null && templateNodeModel.getThscodes() != null) {
                // totalSize comes from the template's code count, so the adapter can size the list
                // for every code while only this page has values.
                tempModel.totalSize = templateNodeModel.getThscodes().size();
            }
            // The window start is the first visible row at parse time, which is what
            // getListItemView subtracts from each position.
            tempModel.scrollPos = listview.getFirstVisiblePosition();
            model = tempModel;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 将dt_double类型的列格式化为四位小数
     */
    public void dealModelData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts at column 2, so the code column and the first data column are never reformatted.
        for (int i = 2; i < model.getColCount(); i++) {
            String ctrlId = Integer.toString(model.getColumnIds()[i]);
            // The lookup key is the column id without its first digit: id 31234 gives key "1234".
            String key = ctrlId.substring(1, ctrlId.length());
            String formatType = DBTemplateManager.getInstance()
                    .getHstockNodeExtra(key, model.getCtrlId2());
            if (formatType != null && formatType.equals("dt_double")) {
                for (int j = 0; j < model.getRowCount(); j++) {
                    // Only values that contain a decimal point are reformatted, so "3.14159"
                    // becomes "3.1416" while "12" and "--" stay as they are.
                    if (isDouble(model.getCellValues()[j][i])) {
                        DecimalFormat df = new DecimalFormat("0.0000");
                        double d = 0.0;
                        d = Double.parseDouble(model.getCellValues()[j][i]);
                        model.getCellValues()[j][i] = df.format(d);
                    }
                }
            }
        }
    }

    /**
     * True only when the text parses as a double and contains '.': "1.5" is true, "12", "1e5" and
     * "NaN" are false, and "abc" is false through the exception.
     */
    public static boolean isDouble(String value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 28761, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        try {
            Double.parseDouble(value);
            if (value.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBaseDataCollect == null) {
            return;
        }
        // Both ids must differ from -1; otherwise nothing is sent.
        if (mBaseDataCollect.frameId != -1 && mBaseDataCollect.pageId != -1) {
            Log.info(logTag,"mFrameID="+mBaseDataCollect.frameId + ",mPageID=" + mBaseDataCollect.pageId);
            String requestText = getRequestText(false);
            Log.info(logTag,requestText);
            MiddlewareProxy.sendRequest2(mBaseDataCollect.frameId,
                    mBaseDataCollect.pageId, getInstanceId(),
                    requestText);
        }
    }

    @Override
    public int getDataStartPos() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28733, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Same window test as refreshTableItems but with > at the lower edge. With scrollPos 20
        // and rowCount 27, a last row of 47 is still in range and 20 is returned; a first row of
        // 15 is out of range and gives max(15 - 8, 0) = 7.
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        int pos = model.getScrollPos();
        if (first < pos || last > pos + model.getRowCount()) {
            return Math.max(first - OFFSET, 0);
        }
        return pos;
    }

    @Override
    public int getDataSize() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28732, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        int first = listview.getFirstVisiblePosition();
        int last = listview.getLastVisiblePosition();
        int pos = model.getScrollPos();
        // Outside the window this returns the padded span, at least 20; inside it always returns
        // 20.
        if (first < pos || last > pos + model.getRowCount()) {
            return Math.max(last - first + 2 * OFFSET,
                    MAX_REQUEST_COUNT);
        }
        return MAX_REQUEST_COUNT;
    }

    public final int getInstanceId() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28735, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Returns -1 when the queue is full, and that -1 is passed straight into the send calls.
        int instanceId = -1;
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Called on every onForeground; its result replaces the field, and returning null skips the
     * model and header setup.
     */
    public abstract BaseDataCollect getBaseDataCollect();

    public BaseDataCollect getBaseBaseDataCollect() {
        return mBaseDataCollect;
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return adapter;
    }

    public boolean getItemClickAble() {
        return itemClickAble;
    }

    /**
     * The adapter keeps its own model reference, which can differ from the outer field (for
     * example the bond projection from getShowModel), and builds views through the outer table's
     * getListItemView or getCustomItemView.
     */
    public class SimpleListAdapter extends BaseAdapter {

        /**
         * 当前表格显示数据的数据模型
         */
        private AndroidColumnDragableTableModel model = null;

        /**
         * 每列默认的字体颜色
         */
        private int[] defaultColors;

        public void setModel(AndroidColumnDragableTableModel model) {
            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 28771, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null model is ignored but still triggers a notify; otherwise the default colors
            // are sized to columnIds.length when present, else to colCount, and filled with -1.
            if (model != null) {
                this.model = model;
                int colCount = this.model.colCount;
                if (model.getColumnIds() != null) {
                    colCount = this.model.getColumnIds().length;
                }
                defaultColors = new int[colCount];
                for (int i = 0; i < colCount; i++) {
                    defaultColors[i] = -1;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28772, new Class[0], Integer.TYPE);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            // The count is the server's totalSize when positive, so the list is as long as the
            // whole result while only one window holds data; otherwise it is rowCount, and 0 with
            // no model.
            BaseTableModel model = this.model;
            int count = 0;
            if (model != null) {
                count = model.getTotalSize();
            }
            if (count <= 0 && model != null) {
                count = model.getRowCount();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Rows expose no item object; click handling reads the stock info from the row view
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 28773, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            return isListItemEnable(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 28774, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (patchResult.isSupported) {
                return (View) patchResult.result;
            }
            View result = null;
            // The custom path receives fresh placeholder strings on every bind; a subclass that
            // enables it must override getCustomItemView, since the base returns null.
            if (needCustomItemView) {
                Log.info("WHICH", "is get CustomItem View");
                result = getCustomItemView(position, convertView, parent, model,
                        createDefStrings(model), defaultColors);
            } else {
                Log.info("WHICH", "is get ListItem View");
                result = getListItemView(position, convertView, parent, model,
                        null, defaultColors);
            }
            // Recycled rows may carry an old horizontal offset, so each row is scrolled to the
            // list's current item offset to keep its columns aligned with the header and the other
            // rows.
            if (result instanceof DragableListViewItem) {
                int itScrollX = getListMoveItemScrollX();
                DragableListViewItem exitem = (DragableListViewItem) result;
                View scroView = exitem.getScrollableView();
                if (itScrollX != scroView.getScrollX()) {
                    scroView.scrollTo(itScrollX, result.getScrollY());
                }
            }
            if (!needCustomItemView) {
                View line = result.findViewById(R.id.list_divider);
                if (line != null) {
                    // The divider is hidden on the last row only, using the adapter count, which
                    // may be totalSize rather than the loaded row count.
                    line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
                }
            }
            return result;
        }
    }

    /**
     * @param position
     * @param convertView
     * @param parent
     * @param mData        要显示出来的数据表格
     * @param defStrings   所有的填充的字符数据
     * @param defColors:一列的字体颜色
     * @return
     */
    public View getCustomItemView(int position, View convertView, ViewGroup parent,
                                  AndroidColumnDragableTableModel mData, String[] defStrings, int[] defColors) {
        // Base implementation returns null; see the custom path in SimpleListAdapter.getView.
        return null;
    }

    public View getListItemView(int position, View convertView, ViewGroup parent,
                                AndroidColumnDragableTableModel mData, String[] defStrings, int[] defColors) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent, mData, defStrings, defColors}, this, changeQuickRedirect, false, 28752, new Class[]{Integer.TYPE, View.class, ViewGroup.class, AndroidColumnDragableTableModel.class, String[].class, int[].class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        DragableListViewItem v = null;
        View result = null;
        // List positions are absolute, while model rows start at scrollPos: with scrollPos 20,
        // position 25 reads model row 5, and position 10 gives -5, which is outside the window and
        // leaves the row unbound.
        int dataPos = position;
        int pos = mData.getScrollPos();
        if (pos > 0) {
            dataPos = dataPos - pos;
        }
        // Placeholders are written only when a view is newly inflated; a recycled view keeps its
        // last values unless the bound row falls inside the window.
        if (convertView == null) {
            v = (DragableListViewItem) inflater.inflate(
                    R.layout.column_dragable_list_item_new, null);
            result = v;
            setDefaultValues(v, position, mData, createDefStrings(mData), defColors);
        } else {
            v = (DragableListViewItem) convertView;
            result = convertView;
        }
        v.setFontType(fontType);
        // Data-browser rows always use two fixed columns.
        if (dataBrowser) {
            v.setFixCount(2);
            v.setbDataBrowser(true);
        }
        if (dataPos >= 0 && dataPos < mData.getRowCount()) {
            setValues(v, dataPos, mData);
        }
        return result;
    }

    public String[] createDefStrings(AndroidColumnDragableTableModel mData) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 28755, new Class[]{AndroidColumnDragableTableModel.class}, String[].class);
        if (patchResult.isSupported) {
            return (String[]) patchResult.result;
        }
        String[] defString = null;
        // Column 0 gets the loading text and every other column gets "--"; with no columnIds the
        // result is null.
        if (mData != null && mData.getColumnIds() != null) {
            int length = mData.getColumnIds().length;
            defString = new String[length];
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    defString[i] = loadingText;
                } else {
                    defString[i] = "--";
                }
            }
        }
        return defString;
    }

    /**
     * Checked once in onFinishInflate to skip the header lookup, so an override must already
     * return its final value at inflate time.
     */
    public boolean isbComponentStock() {
        return false;
    }

    /**
     * When true, receive shows getShowModel's projection instead of the parsed model.
     */
    public boolean isbBonds() {
        return false;
    }

    /**
     * Backs the adapter's isEnabled, so returning false makes that row unclickable.
     */
    public boolean isListItemEnable(int position) {
        return true;
    }

    /**
     * 该组件创建用于填充的默认值
     *
     * @param view
     * @param position
     * @param mData
     * @param defStrings
     * @param defColors
     */
    public void setDefaultValues(DragableListViewItem view, int position,
                                 AndroidColumnDragableTableModel mData, String[] defStrings, int[] defColors) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), mData, defStrings, defColors}, this, changeQuickRedirect, false, 28754, new Class[]{DragableListViewItem.class, Integer.TYPE, AndroidColumnDragableTableModel.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (defStrings != null && defStrings.length > -1) {
            defStrings[0] = loadingText;
        }
        // Two-line rows get the widths, the filter indexes and position flag 1 with no second-line
        // text; single-line rows get only strings and colors; any other fixCountLineType leaves
        // the view untouched.
        if (fixCountLineType == FIXCOUNT_LINE_TWO) {
            view.setValues(defStrings, defColors, null, null, mColumnWidth, mColumnFixWidth, mData.filterIndex, 1);
        } else if (fixCountLineType == FIXCOUNT_LINE_ONE) {// 单行情况
            view.setValues(defStrings, defColors);
        }
    }

    /**
     * 获得数据
     *
     * @param view:某个item表格
     * @param position
     * @param mData
     */
    public void setValues(DragableListViewItem view, int position, AndroidColumnDragableTableModel mData) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position), mData}, this, changeQuickRedirect, false, 28753, new Class[]{DragableListViewItem.class, Integer.TYPE, AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mData != null) {
            if (fixCountLineType == FIXCOUNT_LINE_TWO) {
                // Here position is already the model row index, not the list position; colors are
                // made opaque before they reach the view, and the second line shows the code from
                // getFixSecondLineCode.
                view.setValues(mData.getCellValues()[position], toOpaqueColors(mData.getCellColors()[position]), getFixSecondLineCode(position, mData),
                        mData.getText(position, 4), mColumnWidth, mColumnFixWidth,
                        mData.filterIndex, mData.getPositionFlag(position));
            } else if (fixCountLineType == FIXCOUNT_LINE_ONE) {// 单行情况
                view.setValues(mData.getCellValues()[position],
                        toOpaqueColors(mData.getCellColors()[position]));
            }
        }
    }

    public String getFixSecondLineCode(int position, AndroidColumnDragableTableModel mData) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), mData}, this, changeQuickRedirect, false, 28724, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        String stockCode = "";
        // Prefers stockNames when it covers the row; otherwise it uses the column-4 text and
        // switches to column 5 when column 4 reads "--".
        if (mData.stockNames != null && mData.stockNames.length > position) {
            stockCode = mData.stockNames[position];
        } else {
            stockCode = mData.getText(position, 4);
            if ("--".equals(stockCode)) {
                stockCode = mData.getText(position, 5);
            }
        }


        return stockCode;
    }

    public int getFixSecondLineDataId() {
        if (mBaseDataCollect != null) {
            int[] dataIds = mBaseDataCollect.dataIds;
            if (dataIds != null && dataIds.length > 0) {
                // Returns HQ_CODE_4 if any data id equals it and HQ_CODE_5 otherwise, including
                // when there is no BaseDataCollect: {55,10,4} gives 4 and {55,5} gives 5.
                for (int i = dataIds.length - 1; i >= 0; i--) {
                    if (mBaseDataCollect.dataIds[i] == HQ_CODE_4) {
                        return HQ_CODE_4;
                    }
                }
            }
        }
        return HQ_CODE_5;
    }


    public ColumnDragableListView getListView() {
        return listview;
    }

    /**
     * 设置当前表格的模型
     *
     * @param columnDragableTableModel:具体的数据
     */
    public void ChangeModel(final AndroidColumnDragableTableModel columnDragableTableModel) {

        if (PatchProxy.proxy(new Object[]{columnDragableTableModel}, this, changeQuickRedirect, false, 28747, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is replaced at once on the calling thread, while the adapter switch is posted;
        // setModel notifies the list itself.
        model = columnDragableTableModel;

        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28768, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.setModel(model);
                        setListState();
                    }
                }
            });
        }
    }

    /**
     * 各页面跳转时，传递数据(页面表格数据、点击索引)
     */
    public int saveStockListStruct(final int position,
                                   AndroidColumnDragableTableModel model, EQParam param) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), model, param}, this, changeQuickRedirect, false, 28723, new Class[]{Integer.TYPE, AndroidColumnDragableTableModel.class, EQParam.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Returns -1 without building a list when no model is passed.
        if (model == null) {
            return -1;
        }
        TitleLabelListStruct list = new TitleLabelListStruct();

        int rows = model.rowCount;

        com.evtanix.ifind.tool.data.List nameList = new com.evtanix.ifind.tool.data.List();// 股票名称
        com.evtanix.ifind.tool.data.List stockCodeList = new com.evtanix.ifind.tool.data.List();// 股票代码
        com.evtanix.ifind.tool.data.List marketIdList = new com.evtanix.ifind.tool.data.List();//股票市场ID
        com.evtanix.ifind.tool.data.List stockhexinCodeList = new com.evtanix.ifind.tool.data.List();//股票同花顺内部代码
        String nameTemp = "";
        String codeTemp = "";

        // Each row contributes the text of columns 55, 4 and 36018 to the name, code and
        // internal-code lists; only the rows loaded in the current window are included.
        for (int i = 0; i < rows; i++) {
            nameTemp = model.getText(i, 55);
            nameList.add(nameTemp);
            codeTemp = model.getText(i, 4);
            stockCodeList.add(codeTemp);

            codeTemp = model.getText(i, 36018);
            stockhexinCodeList.add(codeTemp);
        }
        // 市场ID取自当前表格模型
        if (this.model.marketIds != null) {
            for (int i = 0, len = this.model.marketIds.length; i < len; i++) {
                marketIdList.add(this.model.marketIds[i]);
            }
        }
        list.setStockMarketIds(marketIdList);
        // The index is relative to the loaded window: a click at position 25 with scrollPos 20
        // stores 5.
        list.setStockListIndex(position - model.scrollPos);
        list.setStockNames(nameList);
        list.setStockCodes(stockCodeList);
        list.setStockHexinCodes(stockhexinCodeList);
        list.setSameMarket(true);

        if (param != null) {
            param.putExtraKeyValue("stock_list", list);
        }
        // guZhi was set by setGuZhi just before this call in the GG and SANBAN handlers, so for
        // the six growth page types tab 5 is selected before navigating.
        if (guZhi) {
            MiddlewareProxy.selectTabIndex(5);
        }
        return MiddlewareProxy.getStockListSortIndex(list);

    }

    /**
     * 该组件需要处理响应
     *
     * @param parent 表格
     * @param view 表格项
     * @param position 点击位置
     * @param id 行ID
     */
    public void performOnItemClickUserDefined(AdapterView<?> parent,
                                              View view, int position, long id, EQBasicStockInfo stockInfo) {
    }

    /**
     * 该组件需要处理响应
     *
     * @param parent 表格
     * @param view 表格项
     * @param position 点击位置
     * @param id 行ID
     */
    public void performOnItemClickPopView(AdapterView<?> parent,
                                          View view, int position, long id, EQBasicStockInfo stockInfo) {
    }

    /**
     * 该组件需要处理响应
     *
     * @param position
     *            点击位置
     * @param frameid:跳转的frameId
     * @param view 表格
     * @param stockInfo:传递的股票信息
     */
    public final void performOnItemClickGG(int position, int frameid, View view,
                                           EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(frameid), view, stockInfo}, this, changeQuickRedirect, false, 28716, new Class[]{Integer.TYPE, Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens without stock info; setGuZhi must run before saveStockListStruct, which
        // reads guZhi.
        if (stockInfo == null) {
            return;
        }
        if (mBaseDataCollect != null) {
            setGuZhi(mBaseDataCollect.pageType);
        }

        // The market id starts as the column-2 text of the window row and is replaced by the
        // model's marketIds entry whenever that index is inside the array.
        String marketId = model.getText(position - model.scrollPos, 2);
        if (model.marketIds != null
                && (position - model.scrollPos) >= 0
                && (position - model.scrollPos) < model.marketIds.length) {
            marketId = model.marketIds[position - model.scrollPos];
        }
        EQAction action = new EQGotoFrameAction(1, frameid);
        stockInfo.setmMarket(marketId);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        // saveStockListStruct attaches the visible stock list to this param as stock_list; the
        // returned index is stored before resetDefaults runs.
        param.index = saveStockListStruct(position, model, param);
        param.resetDefaults();
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    private void setGuZhi(int mPageType) {
        // The six growth page types (12 to 17) turn guZhi on, and every other type turns it off,
        // so the flag always reflects the latest click's page type.
        switch (mPageType) {
            case PAGE_TYPE_V_GZ_LINGZHANG:
            case PAGE_TYPE_L_GZ_LINGZHANG:
            case PAGE_TYPE_V_GZ_LINGDIE:
            case PAGE_TYPE_L_GZ_LINGDIE:
            case PAGE_TYPE_V_GZ_HUANSHOULV:
            case PAGE_TYPE_L_GZ_HUANSHOULV:
                guZhi = true;
                break;
            default:
                guZhi = false;
                break;
        }
    }

    public final void performOnItemClickSANBAN(int position, int frameid, View view,
                                               EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(frameid), view, stockInfo}, this, changeQuickRedirect, false, 28718, new Class[]{Integer.TYPE, Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }

        if (mBaseDataCollect != null) {
            setGuZhi(mBaseDataCollect.pageType);
        }

        String marketId = model.getText(position - model.scrollPos, 2);
        if (model.marketIds != null
                && (position - model.scrollPos) >= 0
                && (position - model.scrollPos) < model.marketIds.length) {
            marketId = model.marketIds[position - model.scrollPos];
        }
        EQAction action = new EQGotoFrameAction(1, frameid);
        stockInfo.setmMarket(marketId);
        // Same flow as performOnItemClickGG, except that the stock info is also flagged "4" before
        // navigation.
        stockInfo.setmFlag("4");
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.index = saveStockListStruct(position, model, param);
        param.resetDefaults();
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * 该组件需要处理响应
     *
     * @param position    点击位置
     * @param threeInOneFrameId 点击跳转的图表页面
     * @param view        表格
     * @param stockInfo      传递的股票信息
     */
    public final void performOnItemClickGG(int position, int frameid, int threeInOneFrameId, View view,
                                           EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(frameid), new Integer(threeInOneFrameId), view, stockInfo}, this, changeQuickRedirect, false, 28717, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }

        if (mBaseDataCollect != null) {
            setGuZhi(mBaseDataCollect.pageType);
        }

        String marketId = model.getText(position - model.scrollPos, 2);
        if (model.marketIds != null
                && (position - model.scrollPos) >= 0
                && (position - model.scrollPos) < model.marketIds.length) {
            marketId = model.marketIds[position - model.scrollPos];
        }
        EQAction action = new EQGotoFrameAction(1, frameid);
        stockInfo.setmMarket(marketId);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.index = saveStockListStruct(position, model, param);
        // 跳转三合一页面的frameId
        param.setValue(131, Integer.valueOf(threeInOneFrameId));
        param.resetDefaults();
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * 该组件需要处理响应
     *
     * @param position 点击位置
     * @param view 表格
     * @param stockInfo:传递的股票信息;
     */
    public final void performOnItemClickBK(int position, View view,
                                           EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view, stockInfo}, this, changeQuickRedirect, false, 28722, new Class[]{Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        } else {
            // Uses the stock info taken from the clicked row view rather than the argument, always
            // targets frame 2221, tags it with the table's ctrlId, and saves no stock list.
            DragableListViewItem parentView = (DragableListViewItem) view;
            EQBasicStockInfo info = parentView.getStockInfo();
            if (info == null) {
                return;
            }
            EQAction action = new EQGotoFrameAction(1, 2221);
            EQHQStockInfo esInfo = new EQHQStockInfo(info.mStockName,
                    info.mStockCode);
            esInfo.mHexinCode = info.mHexinCode;
            esInfo.setCtrlID(mBaseDataCollect.ctrlId);// 设置控件id
            EQRunTimeParam param = new EQGotoParam(1, esInfo);
            param.resetDefaults();
            action.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }


    public final void performOnItemClickGJS(int position, int FrameId, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(FrameId), view}, this, changeQuickRedirect, false, 28721, new Class[]{Integer.TYPE, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the stock info from the row view and sets no market id; guZhi is not updated on
        // this path.
        DragableListViewItem parentView = (DragableListViewItem) view;
        EQBasicStockInfo stockInfo = parentView.getStockInfo();
        if (stockInfo == null) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, FrameId);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.index = saveStockListStruct(position, model, param);
        param.resetDefaults();
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * 该组件需要处理响应
     *
     * @param postion  点击位置
     * @param frameid: 跳转某个特定页面
     * @param view     表格
     * @param eqBasicStockInfo     持有股票信息
     */
    public final void performOnItemClickAH(int postion, int frameid, View view,
                                           EQBasicStockInfo eqBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(postion), new Integer(frameid), view, eqBasicStockInfo}, this, changeQuickRedirect, false, 28719, new Class[]{Integer.TYPE, Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqBasicStockInfo == null) {
            return;
        }
        // Forwards the stock info unchanged, with no market id and no guZhi update, attaching the
        // stock list.
        EQAction action = new EQGotoFrameAction(1, frameid);
        EQGotoParam param = new EQGotoParam(1, eqBasicStockInfo);
        param.index = saveStockListStruct(postion, model, param);
        param.resetDefaults();
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    public final void performOnItemClickKLine(int position, int frameid, View view, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(frameid), view, stockInfo}, this, changeQuickRedirect, false, 28720, new Class[]{Integer.TYPE, Integer.TYPE, View.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        int techId = getTechId();
        // Tables without a technical id fall back to the GG handler with frame 5233, ignoring
        // frameid. Example: ctrlId 4084 maps to 7104 and opens frameid with a param of type 21
        // that carries the tech info.
        if (techId <= 0) {
            performOnItemClickGG(position, 5233, view, stockInfo);
            return;
        }
        if (stockInfo == null) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, frameid);
        String pinLei = MiddlewareProxy.getMarketId(stockInfo.mStockCode);
        EQLookedStockInfo info = new EQLookedStockInfo(stockInfo.mStockCode,
                stockInfo.mStockName, pinLei, 1, stockInfo.mHexinCode);
        EQTechStockInfo techInfo = HexinUtils.createTechStockInfo(info,
                techId);
        EQParam param = new EQGotoParam(21,
                techInfo);
        param.index = saveStockListStruct(position, model, param);
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    private int getTechId() {
        int techId = -1;
        if (mBaseDataCollect != null) {
            int ctrlId = mBaseDataCollect.ctrlId;
            // Only three ctrlIds have a technical id; every other table gets -1, which sends
            // K-line clicks to the GG fallback.
            if (ctrlId == 4083) {
                techId = 7103;
            } else if (ctrlId == 4084) {
                techId = 7104;
            } else if (ctrlId == 4092) {
                techId = 7114;
            }
        }
        return techId;
    }

    /**
     * 点击事件的具体监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            final long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 28727, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both fields are set before the null checks, so even an ignored click records the current
        // first visible row.
        itemClicked = true;
        savedListPosition = listview.getFirstVisiblePosition();
        if (model == null || mBaseDataCollect == null) {
            return;
        }
        EQBasicStockInfo stockInfo = null;
        // Stock info can come from either row type; any other view, or a row without info, ends
        // the click here.
        if (view instanceof DragableListViewItem) {
            DragableListViewItem parentView = (DragableListViewItem) view;
            stockInfo = parentView.getStockInfo();
        } else if (view instanceof HangQingAHListItemView) {
            HangQingAHListItemView parentView = (HangQingAHListItemView) view;
            stockInfo = parentView.getStockInfo();
        }
        if (stockInfo == null) {
            return;
        }
        switch (mBaseDataCollect.pageType) {
            case PAGE_TYPE_GG:// 个股
                // GG, HP, KLINE and SANBAN tables first look up their frameId in frameIdMap: a
                // table in frame 2315 opens 2216, while an unmapped frame opens the literal
                // default for that case.
                performOnItemClickGG(position,
                        frameIdMap.containsKey(mBaseDataCollect.frameId)?frameIdMap.get(mBaseDataCollect.frameId):5233,
                        view, stockInfo);
                break;
            case PAGE_TYPE_BK:// 板块
                performOnItemClickBK(position, view, stockInfo);
                break;
            case PAGE_TYPE_HP:// 关于_大盘
                performOnItemClickGG(position,
                        frameIdMap.containsKey(mBaseDataCollect.frameId)?frameIdMap.get(mBaseDataCollect.frameId):5234,
                        view, stockInfo);
                break;
            case PAGE_TYPE_KLINE:// K线
                performOnItemClickKLine(position, frameIdMap.containsKey(mBaseDataCollect.frameId)?frameIdMap.get(mBaseDataCollect.frameId):2217, view, stockInfo);
                break;
            case PAGE_TYPE_AH:
                performOnItemClickAH(position,
                        5233,
                        view, stockInfo);
                break;
            case PAGE_TYPE_V_GJS:
                performOnItemClickGJS(position, 2351, view);
                break;
            case PAGE_TYPE_L_GJS:
                performOnItemClickGJS(position, 2354, view);
                break;
            case PAGE_TYPE_V_HK:
                performOnItemClickGG(position, 5233, view, stockInfo);
                break;
            case PAGE_TYPE_L_HK:
                performOnItemClickGG(position, 5234, view, stockInfo);
                break;
            case PAGE_TYPE_V_GZ_LINGZHANG:
                performOnItemClickGG(position,
                        5231,
                        view, stockInfo);
                break;
            case PAGE_TYPE_L_GZ_LINGZHANG:
                performOnItemClickGG(position,
                        5234,
                        view, stockInfo);
                break;
            case PAGE_TYPE_V_GZ_LINGDIE:
                performOnItemClickGG(position,
                        5231,
                        view, stockInfo);
                break;
            case PAGE_TYPE_L_GZ_LINGDIE:
                performOnItemClickGG(position,
                        5234,
                        view, stockInfo);
                break;
            case PAGE_TYPE_USER_DEFINED:// 用户自定义表格
                performOnItemClickUserDefined(parent, view, position, id, stockInfo);
                break;
            case PAGE_TYPE_POPUP_VIEW:
                performOnItemClickPopView(parent, view, position, id, stockInfo);
                break;
            case PAGE_TYPE_V_GZ_HUANSHOULV:
                performOnItemClickGG(position,
                        5231,
                        view, stockInfo);
                break;
            case PAGE_TYPE_L_GZ_HUANSHOULV:
                performOnItemClickGG(position,
                        5234,
                        view, stockInfo);
                break;
            case PAGE_TYPE_V_BANKS_BOND:
                performOnItemClickGG(position,
                        5233,5228,
                        view, stockInfo);
                break;
            case PAGE_TYPE_L_BANKS_BOND:
                performOnItemClickGG(position,
                        5234,
                        view, stockInfo);
                break;
            case PAGE_TYPE_HK:
                performOnItemClickGG(position,
                        5233,
                        view, stockInfo);
                break;
            case PAGE_TYPE_SANBAN:
                int frameId = frameIdMap.containsKey(mBaseDataCollect.frameId) ? frameIdMap.get(mBaseDataCollect.frameId) : 5233;
                // The SANBAN click reports an analytics model with the target frame before
                // navigating.
                MiddlewareProxy.reportCbasModel(new CbasModel("af_sb_gg", new CbasJumpPageModel(String.valueOf(frameId))));

                performOnItemClickSANBAN(position, frameId, view, stockInfo);
                break;
        }
    }

    public void setHeaderSortAble(boolean isSortable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSortable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28712, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            // Sorting can be switched only through the header; without a header this does nothing.
            header.setSortable(isSortable);
        }
    }

    public void setParam(EQParam param) {
        // Read by createRequestStr on every request, so a new param changes the next request's
        // leading line.
        this.param = param;
    }

    public EQParam getParam() {
        return param;
    }

    public void setHeaderValues(String[] tableHead, ArrayList<Integer> filter) {
        if (PatchProxy.proxy(new Object[]{tableHead, filter}, this, changeQuickRedirect, false, 28707, new Class[]{String[].class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(tableHead, filter);
        }
    }

    public void setHeaderValues(String[] tableHeaders) {
        if (PatchProxy.proxy(new Object[]{tableHeaders}, this, changeQuickRedirect, false, 28706, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(tableHeaders);
        }
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.info("WHICH", "onPageFinishInflate()");
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listview != null) {
            // Re-selects the current first visible row so the list rests on that row while in the
            // background.
            listview.setSelection(listview.getFirstVisiblePosition());
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onTouch(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 28731, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // DOWN and MOVE mark a touch in progress; UP and CANCEL clear it and replay onScroll with
        // the current first row so a drag that stopped on a new row refreshes once.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                // With no list the position is -1; onScroll still compares it with
                // lastFirstVisiblePosition.
                int pos = listview == null ? -1 : listview.getFirstVisiblePosition();
                onScroll(listview, pos, 0, 0);
                break;
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            default:
                break;
        }
    }

    /**
     * Empty hook for subclass menu items.
     */
    public  void performMenuItemClickExt(int menuId){}
    /**
     * 初始化表格主题
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colors are applied only when the theme id changes; the divider color is set but its
        // height is 0, so rows rely on their own list_divider view.
        if (currentThemeId != ThemeManager.getCurrentTheme()) {
            currentThemeId = ThemeManager.getCurrentTheme();
            setBackgroundColor(ThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_global_bg));

            if (listview != null) {
                listview.setDivider(new ColorDrawable(ThemeManager.getSkinColorForTheme(getContext(),
                        1, R.color.ifind_list_divide_color)));
                listview.setDividerHeight(0);
                listview.setSelector(ThemeManager.resolveDayColorForTheme(
                        getContext(), 1, R.drawable.ifind_list_item_pressed_bg));
            }

            if (header != null) {
                header.initTheme();
            }

        }
    }

    public void reductionListPosition() {
        // Sets the restored position to row 0.
        mCurrentListPosition = 0;
    }


    public void moveToPreviousPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Below API 14 the saved position is not restored.
        if (Build.VERSION.SDK_INT < 14) {
            return;
        }
        // The selection is posted so it runs after the list has laid out its current data.
        if (savedListPosition != -1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28765, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listview != null) {
                        listview.setSelection(savedListPosition);
                    }
                }
            });
        }
    }

    @Override
    public void savePageState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first visible row and the ctrlId are stored for getRequestText to resume from; with
        // no model the saved state is cleared.
        if (model != null) {
            ListStateStruct listState = new ListStateStruct();
            listState.firstRow = listview.getFirstVisiblePosition();
            listState.lastCol = model.ctrlId;
            Log.info("AM_MARKETTABLE", "ColumnDragableTable savePageState:ctrlId= " + listState.lastCol);
            RuntimeDataUtil.setHangQingListState(listState);
        } else {
            RuntimeDataUtil.setHangQingListState(null);
            Log.info("AM_MARKETTABLE", "ColumnDragableTable savePageState:setHangQingListState(null) ");
        }
    }

    public void setHeaderFixColumnVisisble(boolean extendColumn) {
        if (PatchProxy.proxy(new Object[]{new Byte(extendColumn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28708, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setFixColumnVisisble(extendColumn);
        }
    }

    public void setHeaderViewVisibility(int mVisibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(mVisibility)}, this, changeQuickRedirect, false, 28704, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setVisibility(mVisibility);
        }
    }

    public void setNeedHeaderrestoreButton(boolean isNeed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28709, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(header != null){
            header.setRestoreButtonVisibility(isNeed);
        }
    }

    public void setListViewXRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listview != null) {
            // Jumps to row 0 and resets the horizontal column scroll.
            listview.setSelection(GOTO_SELECT);
            listview.scrollXRestore();
        }
    }

    public View getFootView() {
        return footView;
    }

    public AndroidColumnDragableTableModel getModel() {
        return model;
    }

    public boolean needAdapterModle() {
        // Exposes adapterModelEnabled; nothing in this class changes it from true.
        return adapterModelEnabled;
    }

    public int getListMoveItemScrollX(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28711, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Returns 0 without a list; getView uses this offset to align recycled rows.
        int result = 0;
        if(listview != null){
            result = listview.getItemScrollX();
        }
        return  result;
    }

    public void setNeedCustomItemView(boolean needCustomItemView) {
        // Read on every getView, so switching it changes how the next rows are built.
        this.needCustomItemView = needCustomItemView;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Message 0 scrolls back to savedListPosition unless it is 0; other message codes are ignored.
     */
    public Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28764, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == 0) {
                if (listview != null && savedListPosition != 0) {
                    listview.setSelection(savedListPosition);
                    listview.postInvalidate();
                }
            }
        }
    };

    public void setListState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes the INVISIBLE set in onComponentContainerForeground. A non-zero saved position is
        // consumed and reset to 0, while a zero saved position clears mCurrentListPosition
        // instead.
        if (listview != null) {
            listview.setVisibility(VISIBLE);
            if (savedListPosition != 0) {
                listview.postInvalidate();
                savedListPosition = 0;
            } else {
                mCurrentListPosition = -1;
            }
        } else {
            mCurrentListPosition = -1;
        }
    }

    /**
     * 表格是否可长按
     */
    @Override
    public void setLongClickable(boolean longClickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(longClickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28710, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Long-click is forwarded to the inner list only; without a list this does nothing.
        if (listview != null) {
            listview.setLongClickable(longClickable);
        }
    }

    public void snapToTheLastColumn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listview != null) {
            listview.snapToTheLastColumn();
        }
    }

    public void snapToTheFirstColumn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listview != null) {
            listview.snapToTheFirstColumn();
        }
    }

    public void setHeaderModel(AndroidColumnDragableTableModel headerModel) {
        if (PatchProxy.proxy(new Object[]{headerModel}, this, changeQuickRedirect, false, 28703, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            // Replaces only the header's model; rows keep using the adapter's model.
            header.setModel(headerModel);
        }
    }

    public void setFixCountLineType(int fixCountLineType) {
        // Only 1 or 2 take effect; any other value makes setValues and setDefaultValues leave rows
        // untouched.
        this.fixCountLineType = fixCountLineType;
    }

    public void setHeaderValues(String[] headerTitles, int[] headerColors) {
        if (PatchProxy.proxy(new Object[]{headerTitles, headerColors}, this, changeQuickRedirect, false, 28705, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (header != null) {
            header.setValues(headerTitles, headerColors);
        }
    }

    public void setbComponentStock(boolean bComponentStock) {
        this.bComponentStock = bComponentStock;
    }

    public void setbBonds(boolean bBonds) {
        this.bBonds = bBonds;
    }

    public void setbHangYeGuZhi(boolean bHangYeGuZhi) {
        hangYeGuZhi = bHangYeGuZhi;
    }

    public void setbHuGangTong(boolean bHuGangTong) {
        huGangTong = bHuGangTong;
    }

    public AndroidColumnDragableTableModel getShowModel(AndroidColumnDragableTableModel model,StuffBaseStruct groupStruct){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{model, groupStruct}, this, changeQuickRedirect, false, 28745, new Class[]{AndroidColumnDragableTableModel.class, StuffBaseStruct.class}, AndroidColumnDragableTableModel.class);
        if (patchResult.isSupported) {
            return (AndroidColumnDragableTableModel) patchResult.result;
        }
        AndroidColumnDragableTableModel pmodel = null;
        // Returns null without a BaseDataCollect or a table struct; receive then passes that null
        // to the adapter, which ignores it but still notifies.
        if (mBaseDataCollect == null) {
            return pmodel;
        }
        if (groupStruct instanceof StuffTableStruct && mBaseDataCollect.dataIds != null) {
            pmodel = new AndroidColumnDragableTableModel(mBaseDataCollect.ctrlId);
            int[] ids = IDSSHOW;
            pmodel.columnIds = ids;
            int rowCount = model.rowCount;
            pmodel.rowCount = rowCount;
            StuffTableStruct struct = (StuffTableStruct) groupStruct;
            int[][] cellColors = new int[rowCount][ids.length];
            String[][] cellValues = new String[rowCount][ids.length];
            int colLen = ids.length;
            // Cells are copied column by column from the raw struct for each IDSSHOW id; an id the
            // struct lacks, or rows past a shorter data array, leave null text and color 0.
            for (int i = 0; i < colLen; i++) {
                int id = ids[i];
                if (i < ids.length) {
                    String[] tempData = struct.getData(id);
                    int[] tempColor = struct.getDataColor(id);

                    if (tempData != null && tempColor != null) {
                        for (int j = 0; j < rowCount; j++) {
                            if (j < tempData.length && j < tempColor.length) {
                                cellValues[j][i] = tempData[j];
                                cellColors[j][i] = tempColor[j];
                            }
                        }
                    }
                }
            }
            // colCount is the parsed model's count minus one rather than the IDSSHOW length, while
            // headers, filter indexes, totals, window start and stock names are shared with the
            // parsed model.
            pmodel.colCount = model.colCount - 1;
            pmodel.cellValues = cellValues;
            pmodel.cellColors = cellColors;
            pmodel.tableHead = model.tableHead;
            pmodel.filterIndex = model.filterIndex;
            pmodel.totalSize = model.totalSize;
            pmodel.scrollPos = model.scrollPos;
            pmodel.stockNames = model.stockNames;
        }
        return pmodel;
    }

    /**
     * 获取表格 自定义item表格数据
     * @param position:索引值
     * @param ctrldId:数据id
     */
    public String getValueById(int position,int ctrldId){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(ctrldId)}, this, changeQuickRedirect, false, 28734, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String result = null;
        if(model != null){

            // Converts a list position to a window row as getListItemView does: with scrollPos 20,
            // position 25 reads row 5 and position 50 with 27 rows gives null.
            int dataPos = position;
            int pos = model.getScrollPos();
            if (pos > 0) {
                dataPos = dataPos - pos;
            }

            if(dataPos >= 0 && dataPos < model.getRowCount()){
                result = model.getText(dataPos, ctrldId);
            }
        }
        return result;
    }
}
