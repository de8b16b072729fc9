/*
 * Shows a quote list for one market, chosen by a control ID. The control ID comes from an XML
 * attribute, a runtime parameter or saved landscape state, and it selects the column IDs, header
 * names, page and frame IDs, page type, initial sort and request format. parseRuntimeParam or
 * initLandScapeAttr set the control, page and sort fields first. getBaseDataCollect then resolves
 * page IDs, fixed columns, default sort and columns, and hands them to the draggable-table base.
 * createRequestStr turns the result into a newline-separated key=value request. A row click picks
 * a target frame by page type and opens the stock detail through MiddlewareProxy, while the title
 * bar, analytics events and ViewPager2 swipe suppression are handled along the way.
 */
package com.evtanix.android.component.hangqingcenter;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController;
import com.evtanix.android.component.aime.pageinfo.PageInfoModel;
import com.evtanix.android.component.firstpage.feed.tab.ITabClick;
import com.evtanix.android.component.firstpage.feed.tab.TabWidgetControl;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.list.view.GZCFDragableListViewItemExt;
import com.evtanix.ifind.market.manager.DefalutTemlateSelectedManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.quotes.core.StockInfoUtils;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情列表基本页，按控件ID展示不同市场的行情列表
 */
public class HangQingMarketTable extends AbsColumnDragableTable
        implements ITabClick, OnPageInfoController {

    public static final int FIXCOUNT_LINE_ONLE = 1;
    public static final int FIXCOUNT_LINE_TWO = 2;
    /**
     * Sort ID that updateFixColumns gives to the fixed first column for the control IDs it lists
     * there.
     */
    public static final int ID_SORT_CODE = 4;

    /**
     * Analytics event prefixes returned by getNewPageCbas for single control IDs. Suffixes such as
     * "_hangQingList_headerSort" or "_hangQingList_viewDetail" are appended to them before
     * sending.
     */
    public static final String MARKET_SHB = "marketShangZhengBGu";
    public static final String MARKET_SZB = "marketShenZhengBGu";
    public static final String MARKET_GDR = "marketHuLunTong";
    public static final String MARKET_LONDON_GOLD = "marketGoldSilver_londonGold";
    public static final String MARKET_SH_GOLD = "marketGoldSilver_shangHaiGold";
    public static final String MARKET_REITS = "marketReits";

    /**
     * Page types are set by resolvePageIds and initLandScapeAttr. They drive isGuZhi, the REITS
     * request format and the target frame chosen on a row click. Each V_ and L_ pair is told apart
     * by the current frame: resolvePageIds assigns V_ under frame 5251 and L_ under frame 5252.
     */
    public static final int PAGE_TYPE_GG = 1;
    public static final int PAGE_TYPE_HP = 3;
    public static final int PAGE_TYPE_V_HK = 10;
    public static final int PAGE_TYPE_L_HK = 11;
    public static final int PAGE_TYPE_V_GZ_LINGZHANG = 12;
    public static final int PAGE_TYPE_L_GZ_LINGZHANG = 13;
    public static final int PAGE_TYPE_V_GZ_LINGDIE = 14;
    public static final int PAGE_TYPE_L_GZ_LINGDIE = 15;
    public static final int PAGE_TYPE_V_GZ_HUANSHOULV = 16;
    public static final int PAGE_TYPE_L_GZ_HUANSHOULV = 17;
    public static final int PAGE_TYPE_ASSET = 18;
    public static final int PAGE_TYPE_SANBAN = 23;
    public static final int PAGE_TYPE_GDR = 24;
    public static final int PAGE_TYPE_CDR = 25;
    public static final int PAGE_TYPE_SHANGHAI_GOLD = 26;
    public static final int PAGE_TYPE_REITS = 27;

    /**
     * Shared template of 13 column IDs. Each instance clones it into defaultColumnIds, so
     * swapColumnPosition never changes this static array. The ALT variant below differs only at
     * index 3 (34821 instead of 34387), and ctrl 4090 uses the ALT variant directly without
     * cloning.
     */
    private static final int[] DEFAULT_COLUMN_IDS =
            new int[]{55, 10, 34818, 34387, 19, 13, 36049, 8, 9, 34312, 34306, 34307, 4};
    private static final int[] DEFAULT_COLUMN_IDS_ALT =
            new int[]{55, 10, 34818, 34821, 19, 13, 36049, 8, 9, 34312, 34306, 34307, 4};
    /**
     * Sort block that is placed into requests, with sortorder first. For example,
     * buildSortRequestString(34818, 0, "177") gives "sortorder=0\nsortid=34818\nmarketid=177".
     * SORT_REQUEST_FORMAT is also passed to BaseDataCollect.
     */
    private static String SORT_REQUEST_FORMAT_WITH_MARKET =
            "sortorder=%s\nsortid=%s\nmarketid=%s";
    private static String SORT_REQUEST_FORMAT = "sortorder=%s\nsortid=%s";
    /**
     * Static map shared by every instance, filled in initProperty. It maps the data collect's
     * frame ID to the detail frame to open for the GG, HP and SANBAN page types. A missing key
     * falls back to a per-type default in performOnItemClickUserDefined.
     */
    private static HashMap<Integer, Integer> PAGE_ID_MAP = new HashMap<>();

    String LOG_TAG4 = "HangQingMarketTable";
    /**
     * pageType keeps its last value (0 at first) whenever no branch in resolvePageIds or
     * initLandScapeAttr matches the current frame or control.
     */
    private int pageType;
    private int frameId;

    private String searchCbasId = "stockSearch";
    private TitleBarStruct hangQingTitleStruct;

    /**
     * Per-control column ID sets. applyColumnsForCtrl picks each one together with a header-name
     * string array, and the two must stay index-aligned because BaseDataCollect receives them as
     * parallel arrays.
     */
    private int[] columnIdsFund =
            new int[]{55, 10, 34818, 34387, 34312, 34311, 34819, 48, 34307, 19, 13, 49, 4};
    private int[] columnIdsStock =
            new int[]{55, 10, 34818, 34387, 8, 9, 19, 13, 4, 35036, 35037};
    private int[] columnIdsStockAlt =
            new int[]{55, 10, 34818, 34821, 8, 9, 19, 13, 4, 35036, 35037};

    private int[] columnIdsGgt = new int[]{55, 10, 34818, 34821, 19, 13, 8, 9, 34312, 4};

    private int[] columnIdsHqgz =
            new int[]{55, 36000, 36001, 36002, 36003, 36004, 36005, 36006, 36007};

    /**
     * Same IDs as columnIdsLingdie. It is protected so that a subclass can read or replace it.
     */
    protected int[] columnIdsLingzhang = new int[]{55, 10, 34818, 34821, 19, 13, 4, 35037};
    private int[] columnIdsLingdie = new int[]{55, 10, 34818, 34821, 19, 13, 4, 35037};
    private int[] columnIdsHuanshoulv =
            new int[]{55, 10, 34312, 34818, 34821, 19, 13, 4, 35037};

    private int[] columnIdsSanban =
            new int[]{55, 10, 34818, 34821, 34819, 34312, 48, 13, 19, 4};
    private int[] columnIdsBank = new int[]{55, 10, 3006, 4};
    private int[] columnIdsExchange = new int[]{55, 10, 3006, 19, 4};
    private int[] columnIdsAssetRate = new int[]{55, 10, 3006, 4};
    private int[] columnIdsGdr = new int[]{55, 10, 34818, 34821, 34312, 34819, 13, 19, 34311, 4};
    private int[] columnIdsCdr = new int[]{55, 10, 34818, 34821, 19, 13, 8, 9, 34312, 4};

    /**
     * Used for both ctrl 4088 and ctrl 4106, which also share one header-name array.
     */
    private int[] columnIdsShanghaiGold = new int[]{55, 10, 34818, 34821, 13, 65, 4, 35036, 35037};
    private int[] columnIdsReits = new int[]{55, 10, 3050, 3051, 13, 19, 3052, 34314, 35064, 4, 35037};
    /**
     * 表头名称，需与表头ID一一对应
     */
    protected String[] headerNames = null;
    /**
     * currentColumnIds starts as this instance's copy. A control that no branch in
     * applyColumnsForCtrl matches, such as 4059, therefore shows these 13 columns, including any
     * swaps applyInitialSort made, until a later branch assigns another array.
     */
    private final int[] defaultColumnIds = DEFAULT_COLUMN_IDS.clone();
    private int[] currentColumnIds = defaultColumnIds;
    /**
     * Columns a subclass takes from a config (GZTable: the TTO config of the index's market) and
     * their names, without the trailing unnamed ids; they replace the control's built-in columns
     * while needReload is false, i.e. while the last parameter found a config entry.
     */
    protected int[] configColumnIds = null;
    protected String[] configColumnNames = null;
    protected boolean needReload = true;
    /**
     * Set by setIsGuZhi from pageType for the six GZ page types. When true,
     * doSomethingWhileStockChange switches to tab 5.
     */
    protected boolean isGuZhi = false;

    /**
     * Defaults to 4059, which is also the fallback for XML attribute index 1. Runtime parameters,
     * saved landscape state or requestInformation can overwrite it, and everything else in the
     * class branches on it.
     */
    private int mCtrlId = 4059;
    private String bottomText = null;
    /**
     * Template name from parameter key 174. On a click it is used to pick a template when the page
     * type gives no typeName.
     */
    private String stockTemplate = null;
    /**
     * Page ID sent in BaseDataCollect. resolvePageIds, parseRuntimeParam and initLandScapeAttr
     * overwrite it per control. A value of 1708 with a non-null requestType selects the "type="
     * request format.
     */
    private int mPageId = 1282;
    /**
     * sortId and sortOrder feed applyInitialSort only for ctrl 4101. sortId is also mapped to
     * sortTypeIndex when it is 34312 or 34818.
     */
    private int sortId = 10;
    private int sortOrder = 1;

    /**
     * Selects a case in applyInitialSort for ctrls 4059, 4102 and 4103. initLandScapeAttr sets it
     * to 0, which matches no case, so no sort state is set there for those controls.
     */
    private int sortTypeIndex = 1;/* 当前排序 */
    /**
     * Extra "key=value" lines from a type-12 parameter. They are appended only to the default
     * request format, and only when non-empty.
     */
    private String extraRequestInfo = "";

    protected String title = null;
    /**
     * 标题栏右侧按钮
     */
    private View titleRightView1 = null;
    private View assistantView = null;

    /**
     * Set by type-43 and type-49 parameters or by setRequestInformation. For ctrls 4101 to 4103 it
     * supplies the market ID and, for those and ctrl 33, the stock name used as the title.
     */
    private RequestInformationStruction requestInformation = null;

    /**
     * Becomes true only once getTitleStruct builds the full title bar. updateStockNameViews does
     * nothing before that.
     */
    private boolean titleBarCreated = false;
    private boolean showSpecialButton = false;
    private boolean showAlertButton = false;

    private TextView stockNameView = null;
    private TextView stockCodeView = null;
    private ImageView hkFlagView = null;
    private View titleBarView = null;

    /**
     * Turned off for ctrl 21211 and for ctrl 4103 restored in landscape.
     */
    private boolean itemClickEnabled = true;
    /**
     * Turned on by a type-173 parameter whose "type" is anything other than "sz_repo" or
     * "sh_repo". It then makes setColumnDimension and initColumnWidthChild apply wider fixed
     * widths.
     */
    private boolean wideColumnMode = false;
    public EQParam param;
    /**
     * Set when a parameter switches control (types 40, 49 and 167), so that initSortData replaces
     * any existing sort state instead of keeping it.
     */
    private boolean sortDirty = false;// 为true时需重新初始化排序数据

    /**
     * Cleared at the start of every parseRuntimeParam and set only from a type-173 parameter.
     * createRequestStr uses it only when mPageId is 1708.
     */
    private String requestType;
    /**
     * When false, ctrl 4101 switches to its column IDs but keeps whatever headerNames were already
     * set.
     */
    protected boolean showLingzhangTable = true;

    /**
     * Entries parsed from the hangqing_page_market string array, each "name:ctrlId:marketId". Used
     * for the market ID lookup in getMarketId and the title lookup in getMarketName.
     */
    private ArrayList<MarketIdModel> marketIdModels;
    /**
     * From XML attribute index 0, and null when the attribute is absent. It is handed to the
     * header in onFinishInflate and prefixes the "_hangqinglist" click event.
     */
    private String newCbasPrefix = "";

    /**
     * One parsed market entry. parseMarketIds still adds an entry that did not split into exactly
     * three parts, leaving its name and market ID null and ctrlId 0. If the number fails to parse,
     * ctrlId stays 0 and marketId stays null.
     */
    public class MarketIdModel {
        String marketName;
        int ctrlId;
        String marketId;

        MarketIdModel() {}
    }

    /**
     * The order matters here. parseMarketIds runs before the control ID is read from the
     * attributes, so it sees the default 4059 and a null requestInformation, and its override for
     * ctrls 4101 to 4103 does not apply at this point. Attribute index 1 gives the control ID
     * (default 4059), index 2 gives the bottom text and index 0 gives the analytics prefix.
     */
    public HangQingMarketTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.headerNames = context.getResources().getStringArray(R.array.marker_order_landscape_tablenames);
        this.marketIdModels = parseMarketIds(getContext().getResources().getStringArray(R.array.hangqing_page_market));
        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.evtanix.ifind.android.R.styleable.hangqing_market);
        mCtrlId = ta.getInt(1, 4059);
        bottomText = ta.getString(2);
        newCbasPrefix = ta.getString(0);
        ta.recycle();
    }

    /**
     * Calls only the base constructor, so headerNames and marketIdModels stay null and mCtrlId
     * keeps its field default 4059.
     */
    public HangQingMarketTable(Context context) {
        super(context);
    }

    /**
     * Default frame ID passed into the click parameters through setDefaultFrameIdToEQParam. For
     * example, ctrl 1312 gives 2338, ctrl 4090 gives 2211 and ctrl 4059 gives 0.
     */
    private int getDefaultFrameId() {
        int tmpFrameId = 0;
        Log.info("hq", "HangQingMarketTable getDefaultFrameId mCtrlId=" + mCtrlId);
        switch (mCtrlId) {
            case 1311:
            case 1313:
            case 4060:
            case 4061:
            case 4062:
            case 4063:
            case 4064:
            case 4065:
            case 4066:
            case 4067:
                tmpFrameId = 2205;
                break;
            case 1312:
            case 1314:
                tmpFrameId = 2338;
                break;
            case 4090:
                tmpFrameId = 2211;
                break;
            default:
                break;
        }
        return tmpFrameId;
    }

    /**
     * Returns null for every control not listed. The reporting methods and the click handler skip
     * their events when this is empty.
     */
    private String getNewPageCbas() {
        String result = null;
        switch (mCtrlId) {
            case 4061:
                result = MARKET_SHB;
                break;
            case 4063:
                result = MARKET_SZB;
                break;
            case 4086:
                result = MARKET_GDR;
                break;
            case 4088:
                result = MARKET_SH_GOLD;
                break;
            case 4089:
                result = MARKET_REITS;
                break;
            case 4106:
                result = MARKET_LONDON_GOLD;
                break;

        }
        return result;
    }

    /**
     * Stock type stored under key 197 in the click parameters. Ctrl 4087 is listed here but not in
     * getDefaultFrameId, and any unlisted control, such as 4059, yields null.
     */
    private IStockType.TTOFstockType getStockType() {
        Log.info("hq", "HangQingMarketTable getDefaultFrameId mCtrlId=" + mCtrlId);
        switch (mCtrlId) {
            case 1311:
            case 1313:
            case 4060:
            case 4061:
            case 4062:
            case 4063:
            case 4064:
            case 4065:
            case 4066:
            case 4067:
            case 4087:
                return IStockType.TTOFstockType.TTOF_HS;
            case 4088:
            case 4106:
                return IStockType.TTOFstockType.TTOF_QH;
            case 4090:
                return IStockType.TTOFstockType.TTOF_BJ;
            case 4086:
                return IStockType.TTOFstockType.TTOF_UK;
            default:
                return null;
        }
    }

    /**
     * @param marketId 如非空，则添加市场信息
     */
    private String buildSortRequestString(int sortid, int sortOrder, String marketId) {
        // An empty market ID drops the marketid line. For example, (34818, 0, "") gives
        // "sortorder=0\nsortid=34818".
        if (TextUtils.isEmpty(marketId)) {
            return String.format(SORT_REQUEST_FORMAT, sortOrder, sortid);
        } else {
            return String.format(SORT_REQUEST_FORMAT_WITH_MARKET, sortOrder, sortid, marketId);
        }
    }

    // 设置排序信息，在设置依照什么排序及排序信息之前，需要调用此初始化函数
    private void initSortData(int sortid, int sortOrder) {
        // A new state is built only when none exists yet or a control switch marked it dirty.
        // Otherwise a sort chosen earlier, for example by applyInitialSort for ctrl 4059 from a
        // type-42 parameter, survives this default. The dirty flag is cleared in both cases.
        if (getSortStateData() == null || sortDirty) {
            String marketId = getMarketId(this.mCtrlId);
            String request = buildSortRequestString(sortid, sortOrder, marketId);
            SortItemDataState sortItemDataState =
                    new SortItemDataState(sortOrder, sortid, null, request, marketId);
            setSortItemDataState(sortItemDataState);
        }
        sortDirty = false;
    }

    /**
     * 交换某一列ID和表头到2号位置
     */
    private void swapColumnPosition(int i) {
        // The swap writes into this instance's copy of the default column IDs, as headerNames
        // also belongs to this instance. An index past the end of either array, or headerNames
        // being null, makes this a no-op, so the IDs and names stay paired one-to-one.
        if (headerNames == null || i >= defaultColumnIds.length || i >= headerNames.length) {
            return;
        }
        // Example on the untouched defaults: swapColumnPosition(4) exchanges 19 at index 4 with
        // 34818 at index 2, giving {55, 10, 19, 34387, 34818, ...}, and the header names at the
        // same indices move with them. Swaps accumulate on this instance, so calling it again with
        // the same index swaps the pair back.
        int temp = defaultColumnIds[i];
        defaultColumnIds[i] = defaultColumnIds[2];
        defaultColumnIds[2] = temp;

        String title = headerNames[i];
        headerNames[i] = headerNames[2];
        headerNames[2] = title;
    }

    /**
     * 根据控件ID选择表头ID和表头名称
     */
    private void applyColumnsForCtrl(int ctrlId) {
        // Branches are tested in order, and a control matched by none keeps the previous
        // currentColumnIds and headerNames. Ctrls 4088 and 4106 share their arrays, and 4090
        // points at the shared static ALT array.
        if (ctrlId == 4073 || ctrlId == 4074 || ctrlId == 4075 || ctrlId == 4070) {
            currentColumnIds = columnIdsFund;
            headerNames = getResources().getStringArray(R.array.marker_order_jj_tablenames);
        } else if (ctrlId == 4071 || ctrlId == 4072 || ctrlId == 4091) {
            currentColumnIds = columnIdsStock;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.marker_order_zq_tablenames);
        } else if (ctrlId == 4097) {
            currentColumnIds = columnIdsStockAlt;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.marker_order_zq_tablenames);
        } else if (ctrlId == 1311 || ctrlId == 1312 || ctrlId == 1313 || ctrlId == 1314) {
            currentColumnIds = columnIdsGgt;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.marker_order_GGT_tablenames);
        } else if (ctrlId == 21211) {
            currentColumnIds = columnIdsHqgz;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.marker_order_HQGZ_tablenames);
        } else if (ctrlId == 4101) {
            currentColumnIds = columnIdsLingzhang;
            if (showLingzhangTable) {
                headerNames = getResources().getStringArray(
                        com.evtanix.ifind.android.R.array.component_stock_detai_table_tablenames_lingzhang);
            }
        } else if (ctrlId == 4102) {
            currentColumnIds = columnIdsLingdie;
            headerNames = getResources().getStringArray(
                    com.evtanix.ifind.android.R.array.component_stock_detai_table_tablenames_lingdie);
        } else if (ctrlId == 4103) {
            currentColumnIds = columnIdsHuanshoulv;
            headerNames = getResources().getStringArray(
                    com.evtanix.ifind.android.R.array.component_stock_detai_table_tablenames_huanshoulv);
        } else if (ctrlId == 33) {
            currentColumnIds = columnIdsSanban;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_sanban_tablenames);
        } else if (ctrlId == 40
                || ctrlId == 42
                || ctrlId == 41) {
            currentColumnIds = columnIdsBank;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_asset_bank);
        } else if (ctrlId == 43
                || ctrlId == 44) {
            currentColumnIds = columnIdsExchange;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_asset_Exchange);
        } else if (ctrlId == 45) {
            currentColumnIds = columnIdsAssetRate;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_asset_rate);
        } else if (ctrlId == 4086) {
            currentColumnIds = columnIdsGdr;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_gdr_tablenames);
        } else if (ctrlId == 4087) {
            currentColumnIds = columnIdsCdr;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_cdr_tablenames);
        } else if (ctrlId == 4088) {
            currentColumnIds = columnIdsShanghaiGold;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_shanghai_gold_tablenames);
        } else if (ctrlId == 4106) {
            currentColumnIds = columnIdsShanghaiGold;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_shanghai_gold_tablenames);
        } else if (ctrlId == 4089) {
            currentColumnIds = columnIdsReits;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.hangqing_reits_tablenames);
            // REITS also sets which header cells respond to clicks. The eighth flag is false.
            header.setCanClick(new boolean[]{true, true, true, true, true, true, true, false});
        } else if (ctrlId == 4090) {
            currentColumnIds = DEFAULT_COLUMN_IDS_ALT;
            headerNames = getResources().getStringArray(com.evtanix.ifind.android.R.array.marker_order_BZAG_tablenames);
        }
        if (!needReload && configColumnIds != null && configColumnNames != null) {
            currentColumnIds = configColumnIds;
            headerNames = configColumnNames;
        }
    }

    private String adjustCbasId(String cbasId) {
        // For example, "marketGoldSilver_shangHaiGold_hangQingList_headerSort" becomes
        // "marketGoldSilver_shangHaiGold_headerSort" for the two gold controls. Other controls
        // keep the ID unchanged.
        if (mCtrlId == 4088 || mCtrlId == 4106) {
            cbasId = cbasId.replace("_hangQingList_", "_");
        }
        return cbasId;
    }

    private String getMarketId(int ctriID) {

        // For ctrls 4101 to 4103 with request information present, its market ID wins over the
        // resource table. Otherwise the first resource entry with the same control ID is used. An
        // empty result makes buildSortRequestString leave out the marketid line.
        if (requestInformation != null && (ctriID == 4101 || ctriID == 4102 || ctriID == 4103)) {
            return requestInformation.getMarketId();
        }
        if (marketIdModels != null && marketIdModels.size() > 0) { //marketId在resource中定义
            for (MarketIdModel mModel : marketIdModels) {
                if (ctriID == mModel.ctrlId) {
                    return mModel.marketId;
                }
            }
        }
        return "";
    }

    private String getMarketName(int CtrlId) {
        if (marketIdModels != null && marketIdModels.size() > 0) {
            for (MarketIdModel mModel : marketIdModels) {
                if (CtrlId == mModel.ctrlId) {
                    // The stock name replaces the market name only when a resource entry matches
                    // and this view's own control is 4101 to 4103 or 33. No match returns null,
                    // which leaves the title null.
                    if (requestInformation != null && (this.mCtrlId == 4101 || this.mCtrlId == 4102
                            || this.mCtrlId == 4103 || this.mCtrlId == 33)) {
                        return requestInformation.getStockName();
                    }
                    return mModel.marketName;
                }
            }
        }
        return null;
    }

    /**
     * 设置固定列
     */
    private void updateFixColumns() {
        // Ctrl 4089 shows the fixed header column but makes it not clickable. Controls that are
        // not listed leave the fixed column settings as the base class set them.
        int mCtrlIdTemp = mCtrlId;
        switch (mCtrlIdTemp) {
            case 4060:
            case 4062:
            case 4064:
            case 4065:
            case 4067:
            case 4090:
                setFixColumnClickableAndVisibleAndSortId(true, true, ID_SORT_CODE);
                break;
            case 4089:
                setHeaderFixColumnVisisble(true);
                setFixColumnClickable(false);
                break;
            default:
                break;
        }

    }

    /**
     * Runs in two passes. The current frame from MiddlewareProxy sets pageType, then the control
     * ID may override frameId, mPageId and pageType. For example, ctrl 4101 under frame 5252 gets
     * L_GZ_LINGZHANG and frameId 5252, while ctrl 4086 on any frame gets GDR, frameId 5245 and
     * page 4047.
     */
    private void resolvePageIds() {

        int naviId = MiddlewareProxy.getCurrentFrameId(false);

        switch (naviId) {
            case 5251: /* ProtocalDef.FRAMEID_GZ_COMPONENT */
                switch (mCtrlId) {
                    case 4101:
                        pageType = (PAGE_TYPE_V_GZ_LINGZHANG);
                        break;
                    case 4102:
                        pageType = (PAGE_TYPE_V_GZ_LINGDIE);
                        break;
                    case 4103:
                        pageType = (PAGE_TYPE_V_GZ_HUANSHOULV);
                        break;
                }
                Log.info(LOG_TAG4,
                        "ProtocalDef.FRAMEID_GZ_COMPONENT");
                break;

            case 5252: /* ProtocalDef.FRAMEID_GZ_COMPONENT_LANDSCAPE */
                switch (mCtrlId) {
                    case 4101:
                        pageType = (PAGE_TYPE_L_GZ_LINGZHANG);
                        break;
                    case 4102:
                        pageType = (PAGE_TYPE_L_GZ_LINGDIE);
                        break;
                    case 4103:
                        pageType = (PAGE_TYPE_L_GZ_HUANSHOULV);
                        break;
                }
                Log.info(LOG_TAG4,
                        "ProtocalDef.FRAMEID_GZ_COMPONENT_LANDSCAPE");
                break;
            case 5303:
                // Ctrls 1312 and 1314 map to V_HK under 5303, but under 5306 only 1312 maps to
                // L_HK and 1314 falls to HP.
                if (mCtrlId == 1312 || mCtrlId == 1314) {
                    pageType = PAGE_TYPE_V_HK;
                } else {
                    pageType = PAGE_TYPE_GG;
                }
                break;
            case 5304:
                pageType = (PAGE_TYPE_SANBAN);
                break;
            case 5306:
                if (mCtrlId == 1312) {
                    pageType = PAGE_TYPE_L_HK;
                } else {
                    pageType = PAGE_TYPE_HP;
                }
                break;
            case 5447:
                pageType = PAGE_TYPE_ASSET;
                break;
            default:
                break;
        }

        // Starts from the current frame, so controls not listed below keep it as frameId.
        frameId = naviId;
        switch (mCtrlId) {
            case 1311:
            case 1312:
                frameId = 5253;
                break;
            case 21211:
                frameId = 5230;
                break;
            case 33:
                frameId = 5226;
                break;
            case 4060:
            case 4061:
            case 4062:
            case 4063:
            case 4064:
            case 4065:
            case 4066:
            case 4067:
                mPageId = 1678;
                break;
            case 4086:
                mPageId = 4047;
                pageType = PAGE_TYPE_GDR;
                frameId = 5245;
                break;
            case 4087:
                mPageId = 4047;
                pageType = PAGE_TYPE_CDR;
                frameId = 5246;
                break;
            case 4088:
                mPageId = 1722;
                pageType = PAGE_TYPE_SHANGHAI_GOLD;
                frameId = 5246;
                break;
            case 4106:
                mPageId = 1997;
                pageType = PAGE_TYPE_SHANGHAI_GOLD;
                frameId = 5246;
                break;
            case 4089:
                mPageId = 1695;
                pageType = PAGE_TYPE_REITS;
                frameId = 5308;
                break;
            case 4090:
                mPageId = 1678;
                frameId = 5226;
                break;
            default:
                break;
        }

    }

    /**
     * Only ctrls 4059, 4102, 4103 and 4101 set a sort here. For ctrl 4103 with index 4, the column
     * set is reassigned and no swap is done. The other indices swap a column into position 2 of
     * the default IDs. For ctrl 4101 the sort comes from sortId and sortOrder, which a type-43
     * parameter fills.
     */
    private void applyInitialSort() {
        int mCtrlIdTemp = this.mCtrlId;
        switch (mCtrlIdTemp) {
            case 4059:
            case 4102:
            case 4103:
                switch (sortTypeIndex) {
                    case 1:
                        setSortState(34818, 0);
                        break;
                    case 2:
                        setSortState(34818, 1);
                        break;
                    case 3:
                        setSortState(48, 0);
                        swapColumnPosition(4);
                        break;
                    case 4:
                        if (mCtrlIdTemp == 4103) {
                            currentColumnIds = columnIdsHuanshoulv;
                            setSortState(34312, 0);
                            break;
                        }
                        setSortState(34312, 0);
                        swapColumnPosition(6);
                        break;
                    case 5:
                        setSortState(34311, 0);
                        swapColumnPosition(7);
                        break;
                    case 6:
                        setSortState(19, 0);
                        swapColumnPosition(12);
                        break;
                }
                break;
            case 4101:
                setSortState(sortId, this.sortOrder);
                break;
            default:
                break;
        }
    }

    private ArrayList<MarketIdModel> parseMarketIds(String[] marketIds) {
        ArrayList<MarketIdModel> models = new ArrayList<>();
        // Returns null rather than an empty list for a null or empty array, and getMarketId and
        // getMarketName check for that.
        if (marketIds == null || marketIds.length == 0) {
            return null;
        }
        models.clear();
        for (int i = 0; i < marketIds.length; i++) {
            MarketIdModel model = new MarketIdModel();
            String[] result = marketIds[i].split(":");
            if (result != null && result.length == 3) {
                model.marketName = result[0];
                try {
                    model.ctrlId = Integer.parseInt(result[1]);
                    model.marketId = result[2];
                    // Overrides the resource market ID with the request's market ID for ctrls 4101
                    // to 4103 when request information is already set.
                    if (this.mCtrlId == 4101 || this.mCtrlId == 4102 || this.mCtrlId == 4103) {
                        if (requestInformation != null) {
                            model.marketId = requestInformation.getMarketId();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            models.add(model);
        }
        return models;
    }


    /**
     * 刷新证券名称和证券代码的显示
     */
    private void updateStockNameViews() {
        // Reads the stock name and code views built in getTitleStruct for ctrls 4101 to 4103, and
        // reads requestInformation.
        if (titleBarCreated) {
            stockNameView.setText(this.requestInformation.getStockName());
            stockCodeView.setText(this.requestInformation.getStockHexinCode());
        }
    }

    /**
     * Only the six GZ page types, vertical or landscape, count. Every other type resets the flag
     * to false.
     */
    private void setIsGuZhi(int pageType) {
        switch (pageType) {
            case PAGE_TYPE_L_GZ_LINGDIE:
            case PAGE_TYPE_L_GZ_LINGZHANG:
            case PAGE_TYPE_L_GZ_HUANSHOULV:
            case PAGE_TYPE_V_GZ_HUANSHOULV:
            case PAGE_TYPE_V_GZ_LINGDIE:
            case PAGE_TYPE_V_GZ_LINGZHANG:
                isGuZhi = true;
                break;

            default:
                isGuZhi = false;
                break;
        }
    }

    private void reportHeaderSortCbas(String sortName, String sortOrderName) {
        String cbasPre = getNewPageCbas();
        if (TextUtils.isEmpty(cbasPre)) {
            return;
        }
        // Sends the header-sort click only when both the column name and the order name are
        // present, so a state without a sort name reports nothing.
        if (!TextUtils.isEmpty(sortName) && !TextUtils.isEmpty(sortOrderName)) {
            new NewCBASBuilder().addParam("itemName", sortName)
                    .addParam("type", sortOrderName).send(adjustCbasId(cbasPre + "_hangQingList_headerSort"), Action.CLICK, false);
        }
    }

    private void reportShowCbas() {
        String cbasPre = getNewPageCbas();
        if (TextUtils.isEmpty(cbasPre)) {
            return;
        }
        // The show event uses the bare prefix without the hangQingList suffix or adjustCbasId.
        NewCBASUtil.Companion.getInstance().sendEventById(cbasPre, Action.SHOW);
    }

    /*
     * 设置排序状态
     */
    private void setSortState(int sortid, int sortOrder) {
        // Unlike initSortData, this always applies. An existing state is updated in place with an
        // empty sort name, and a missing state is created with a null one.
        SortItemDataState sortItemDataState = getSortStateData();
        String marketId = getMarketId(this.mCtrlId);
        String request = buildSortRequestString(sortid, sortOrder, marketId);
        if (sortItemDataState == null) {
            sortItemDataState =
                    new SortItemDataState(sortOrder, sortid, null, request, marketId);
            setSortItemDataState(sortItemDataState);
        } else {
            sortItemDataState.update(sortOrder, sortid, "", request);
        }
    }

    /**
     * 显示或隐藏标题栏右侧按钮
     */
    private void updateSpecialButtonVisibility() {
        String market = getMarketId(this.mCtrlId);
        showSpecialButton = false;
        showAlertButton = false;
        // When a control is 4101 to 4103 and the market ID is not 176, 177 or 178,
        // requestInformation.getStockCode() is read, so request information is expected to be set
        // for those controls. The alert markets always show the right button. The special case
        // shows it only when the forced Ganggu tip is on, and otherwise leaves its visibility
        // unchanged.
        if ((mCtrlId == 4101 || mCtrlId == 4102 || mCtrlId == 4103)
                && market != null
                && (market.equals("177") || market.equals("178") || market
                .equals("176") || "HSZS".equals(requestInformation.getStockCode()))) {
            showSpecialButton = true;
        }
        if (market != null
                && (market.equals("169") || market.equals("170") || market.equals("185")
                || market.equals("186") || market.equals("188") || market.equals("189")
                || market.equals("200") || market.equals("201") || market.equals("202"))) {
            showAlertButton = true;
        }
        if (showAlertButton) {
            titleRightView1.setVisibility(View.VISIBLE);
        } else if (showSpecialButton) {

            if (MarketUtil.isGangguTipForceOn()) {
                titleRightView1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the inherited update time in the second title text view, or hides that view when the
     * time is empty. It does nothing while titleBarView is null.
     */
    public void UpDateTitleSturct() {

        if (titleBarView != null) {
            TextView marketTimeView = (TextView) titleBarView.findViewById(com.evtanix.ifind.android.R.id.hq_page_titile_tv2);

            if (this.mUpDateTime != null && this.mUpDateTime.length() > 0) {
                marketTimeView.setVisibility(View.VISIBLE);
                marketTimeView.setText(mUpDateTime);
            } else {
                marketTimeView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 拼接表格请求参数
     */
    @Override
    public String createRequestStr(int startrow, int rowcount, String sortid, boolean isFirst) {
        // The sortid argument is a preformatted sort block. The format is chosen in this order:
        // request information, page 1708 with a type, REITS, then the default. The default with
        // startrow 0, rowcount 20 and "sortorder=0\nsortid=34818" gives
        // "rowcount=20\nstartrow=0\nsortorder=0\nsortid=34818". Without a data collect the result
        // is "".
        StringBuilder requestStr = new StringBuilder();
        if (dataCollect != null) {
            if (param != null && param.getValue() instanceof RequestInformationStruction) {
                RequestInformationStruction info = (RequestInformationStruction) param.getValue();
                String stockCode = info.getStockCode();
                // Ctrl 33 sends the code as "templates=" and any other control sends it as
                // "stockcode=". Both append the sort block.
                if (info.getCtrlId() == 33) {
                    requestStr.append("templates=").append(stockCode).append("\n")
                            .append("rowcount=").append(rowcount).append("\n")
                            .append("startrow=").append(startrow).append("\n")
                            .append(sortid);
                } else {
                    requestStr.append("stockcode=").append(stockCode).append("\n")
                            .append("rowcount=").append(rowcount).append("\n")
                            .append("startrow=").append(startrow).append("\n")
                            .append(sortid);
                }
            } else if (this.mPageId == 1708
                    && this.requestType != null) {
                // This format carries no sort block.
                requestStr.append("rowcount=").append(rowcount)
                        .append("\n")
                        .append("startrow=").append(startrow)
                        .append("\n")
                        .append("type=").append(this.requestType);
            } else if (this.pageType == PAGE_TYPE_REITS) {
                // REITS always requests template "A" and ends with "type=reits" after the sort
                // block.
                requestStr.append("templates=").append("A")
                        .append("\n")
                        .append("rowcount=").append(rowcount).append("\n")
                        .append("startrow=").append(startrow).append("\n")
                        .append(sortid).append("\n")
                        .append("type=").append("reits");
            } else {
                requestStr.append("rowcount=").append(rowcount).append("\n")
                        .append("startrow=").append(startrow).append("\n")
                        .append(sortid);
                if (!TextUtils.isEmpty(this.extraRequestInfo)) {
                    requestStr.append("\n").append(this.extraRequestInfo);
                }
            }
        }
        return requestStr.toString();
    }

    @Override
    public void dataSetChanged() {
        // After the base class refreshes, the current sort column and direction are reported. When
        // no sort state exists, nothing is reported.
        super.dataSetChanged();
        SortItemDataState stateData = getSortItemDataState();
        if (stateData == null) {
            return;
        }
        String sortName = stateData.getSortName();
        String sortOrderName = SortItemDataState.toSortOrderName(stateData.getSortOrder());
        reportHeaderSortCbas(sortName, sortOrderName);
    }

    /**
     * 如果view的父view是ViewPager2  设置ViewPager2的圈滑事件是否响应
     *
     * @param view   view
     * @param enable enable
     */
    public void disableViewPager2ScrollIfPresent(View view, boolean enable) {
        // Walks up to the root and toggles every ViewPager2 ancestor, not only the nearest one.
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof ViewPager2) {
                ((ViewPager2) parent).setUserInputEnabled(enable);
            }
            parent = parent.getParent();
        }
    }

    @Override
    public void doSomethingWhileStockChange() {
        if (isGuZhi) {
            MiddlewareProxy.selectTabIndex(5);
        }
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        // The order matters. pageType must be resolved before setIsGuZhi reads it. sortTypeIndex
        // is derived here but is only read on the next applyInitialSort. Ctrls 4101 to 4103 skip
        // the default sort because applyInitialSort or the request already gave one. The columns
        // are chosen last, so a config override is applied after everything else.
        resolvePageIds();
        updateFixColumns();
        setIsGuZhi(pageType);
        switch (this.sortId) {
            case 34312:
                sortTypeIndex = 4;
                break;
            case 34818:
                switch (this.mCtrlId) {
                    case 4101:
                        sortTypeIndex = 1;
                        break;
                    case 4102:
                        sortTypeIndex = 2;
                        break;
                }
        }
        switch (this.mCtrlId) {
            case 4101:
            case 4102:
            case 4103: {

                break;
            }
            default:
                // Default sorts, all with order 0: ctrl 4088 sorts by 55, ctrl 4106 by -1, ctrl
                // 4089 by 3050 and every other control by 34818. Each takes effect only when
                // initSortData finds no state or a dirty one.
                if (this.mCtrlId == 4088) {
                    initSortData(55, 0);
                } else if (this.mCtrlId == 4106) {
                    initSortData(-1, 0);
                } else if (this.mCtrlId == 4089) {
                    initSortData(3050, 0);
                } else {
                    initSortData(34818, 0);
                }
                break;
        }

        applyColumnsForCtrl(this.mCtrlId);
        String titleStr = null, idStr = null;
        Log.info(LOG_TAG4, "mCtrlId=" + mCtrlId + ",mPageId=" + mPageId
                + ",mFrameId=" + frameId + ",mPageType=" + pageType);
        for (int index = 0; index < currentColumnIds.length; index++) {
            idStr = idStr + currentColumnIds[index] + ",";
        }
        Log.info(LOG_TAG4, "mCurrentIds=" + idStr);
        for (int index = 0; index < headerNames.length; index++) {
            titleStr = titleStr + headerNames[index] + ",";
        }
        Log.info(LOG_TAG4, "table_Heads=" + titleStr);
        // Column IDs and header names go out as parallel arrays, together with the same sort
        // format constant used by buildSortRequestString.
        return new BaseDataCollect(this.mCtrlId, this.mPageId, frameId,
                pageType, currentColumnIds, headerNames, SORT_REQUEST_FORMAT);
    }

    @Override
    public boolean getBottomVisiable() {
        // Shows the bottom area when the XML bottom text is non-empty. The same condition makes
        // getTitleStruct return a hidden title bar.
        if (this.bottomText != null && this.bottomText.length() > 0) {
            return true;
        }
        return false;
    }

    public TitleBarStruct getHangQingTitleStruct() {
        // A new hidden title struct is built on each call.
        hangQingTitleStruct = new TitleBarStruct();
        hangQingTitleStruct.setTitleBarVisible(false);
        return hangQingTitleStruct;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public DragableListViewItemExt getHeaderView() {
        // REITS takes the header from the layout and attaches this table as its sort listener,
        // with a right arrow and custom sort images. Other controls use the base header.
        if (this.mCtrlId == 4089) {
            DragableListViewItemExt headerView = ((DragableListViewItemExt) findViewById(com.evtanix.form.R.id.dragable_listview_header));
            headerView.setSortListener(this);
            headerView.setShowHeaderRightArrow(true);
            headerView.setSortImage(com.evtanix.form.R.drawable.sorttop, com.evtanix.form.R.drawable.sortbottom);
            return headerView;
        }
        return super.getHeaderView();
    }

    @Override
    public boolean getItemClickAble() {
        return itemClickEnabled;
    }

    @Nullable
    @Override
    public PageInfoModel getPageInfoModel() {
        // Returns null until a model exists. Otherwise it gives an empty page ID and card data
        // {"stock": ["code,market", ...]}, skipping null entries. Without stock infos there is no
        // card data.
        if (model != null) {
            PageInfoModel m = new PageInfoModel();
            m.setPageId("");
            ArrayList<EQBasicStockInfo> infos = model.getStockInfos();
            if (infos != null) {
                JSONObject cardData = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < infos.size(); i++) {
                    if (infos.get(i) != null) {
                        jsonArray.put(infos.get(i).mStockCode + "," + infos.get(i).mMarket);
                    }
                }
                try {
                    cardData.put("stock", jsonArray);
                    m.setCardData(cardData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return m;
        }
        return null;
    }

    /**
     * @return the requestInformation
     */
    public RequestInformationStruction getRequestInformation() {
        return requestInformation;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // With bottom text, a hidden title is returned and titleBarCreated stays false. Otherwise
        // two listeners are built: the first handles the refresh button and search, the second
        // handles search only. Both stop when onBack() consumes the click.
        if (this.bottomText != null && this.bottomText.length() > 0) {
            return getHangQingTitleStruct();
        }
        TitleBarStruct mTitle = new TitleBarStruct();
        titleBarCreated = true;

        View titleButtons =
                TitleBarViewBuilder.buildIconWithSearchView(getContext(),
                        com.evtanix.ifind.android.R.drawable.hkstockrefresh, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (onBack()) {
                                    return;
                                }
                                // Records the refresh click, then reloads the table data.
                                if (v.getId() == R.id.title_bar_right1) {
                                    // cbas,点击刷新按钮
                                    MiddlewareProxy.getBehaviorAnalysis().recordEvent("沪港通.refresh",
                                            1,
                                            UserBehaviorAnalysis.currentTimeSeconds());

                                    refreshTable();

                                } else if (v.getId() == com.evtanix.ifind.android.R.id.viewsearch_layout
                                        || v.getId() == com.evtanix.ifind.android.R.id.new_title_search) {
                                    // Reports the search click, then opens frame 7340 with
                                    // parameter type 189 and no value. The second listener below
                                    // does the jump first and reports afterwards.
                                    MiddlewareProxy
                                            .reportCbasModel(new CbasModel(
                                                    searchCbasId,
                                                    new CbasJumpPageModel(
                                                            String.valueOf(2299))));
                                    EQAction action =
                                            new EQGotoFrameAction(
                                                    1,
                                                    7340);
                                    action.setParam(new EQParam(
                                            189,
                                            null));
                                    MiddlewareProxy.executeAction(
                                            ActivityUtil.getActivity(HangQingMarketTable.this.getContext()), action);
                                }
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onBack()) {
                                    return;
                                }
                                if (v.getId() == com.evtanix.ifind.android.R.id.viewsearch_layout
                                        || v.getId() == com.evtanix.ifind.android.R.id.new_title_search) {
                                    EQAction action =
                                            new EQGotoFrameAction(
                                                    1,
                                                    7340);
                                    action.setParam(new EQParam(
                                            189,
                                            null));
                                    MiddlewareProxy.executeAction(
                                            ActivityUtil.getActivity(HangQingMarketTable.this.getContext()), action);
                                    MiddlewareProxy
                                            .reportBehavior(searchCbasId);
                                }

                            }
                        }, false);

        mTitle.setRightView(titleButtons);

        // Requires the builder to return a LinearLayout; any other type throws ClassCastException.
        titleRightView1 = ((LinearLayout) titleButtons).findViewById(R.id.title_bar_right1);
        assistantView = ((LinearLayout) titleButtons).findViewById(com.evtanix.ifind.android.R.id.new_title_assistant);
        // Starts hidden, and updateSpecialButtonVisibility may then show it for the alert or
        // special markets.
        titleRightView1.setVisibility(View.INVISIBLE);
        updateSpecialButtonVisibility();
        View midView = null;
        // Ctrls 4101 to 4103 show stock name and code views in the middle, filled from
        // requestInformation. Other controls show the title text, which may be null.
        switch (mCtrlId) {
            case 4101:
            case 4102:
            case 4103:
                LayoutInflater mInflater = LayoutInflater.from(getContext());
                midView = mInflater.inflate(com.evtanix.ifind.android.R.layout.self_code_price_information, null);
                stockNameView = (TextView) midView.findViewById(com.evtanix.ifind.android.R.id.stock_title_new);
                stockCodeView = (TextView) midView.findViewById(com.evtanix.ifind.android.R.id.stock_code_title_new);
                hkFlagView = (ImageView) midView.findViewById(com.evtanix.ifind.market.R.id.hk_new);
                updateStockNameViews();
                mTitle.setMiddleView(midView);


                break;
            default:
                midView = TitleBarViewBuilder.buildTitleText(getContext(), getTitle());
                mTitle.setMiddleView(midView);
                break;
        }

        return mTitle;
    }

    @Override
    public void initColumnWidthChild() {
        super.initColumnWidthChild();
        // REITS always uses two-column width handling and mode 1. Wide mode sets a 105dp fixed
        // column and 125dp for the other columns.
        if (mCtrlId == 4089) { // REITS
            setHandleWidthForTwoColumn(true);
            setColumnWidthMode(1);
        } else if (wideColumnMode) {
            setHandleWidthForTwoColumn(true);
            this.fixColumnWidth = (int) (getResources().getDimension(R.dimen.DP_105));
            this.columnWidth = (int) (getResources().getDimension(R.dimen.DP_125));
        }
    }

    // 横屏时从运行时数据恢复列表状态
    @Override
    public void initLandScapeAttr() {
        if (getContext().getApplicationContext() == null) {
            return;
        }
        // The saved list state is used once: it is cleared after being read, so later calls log
        // the null branch. The restored control drives the title, sort, page ID and page type.
        ListStateStruct listStateStruct = RuntimeDataUtil.getHangQingListState();
        if (listStateStruct != null) {
            Log.info("AM_MARKETTABLE", "HangQingMarketTable initLandScapeAttr:ctrlId= " + listStateStruct.lastCol);
            mCtrlId = listStateStruct.lastCol;
            // Index 0 matches no case in applyInitialSort, so ctrls 4059, 4102 and 4103 get no
            // sort here. Ctrl 4101 still uses sortId and sortOrder.
            sortTypeIndex = 0;//设定当前排序类型
            title = getMarketName(mCtrlId);
            applyInitialSort();
            switch (mCtrlId) {
                case 1311:
                case 1312:
                case 21211:
                    // For example, ctrl 1312 gets page 1311, and ctrls 1311 and 21211 use their
                    // own control ID as the page ID.
                    mPageId = (mCtrlId == 1312) ? 1311 : mCtrlId;
                    if (mCtrlId == 21211) {
                        itemClickEnabled = false;
                        setFixCountLineType(1);
                    }
                    break;

                case 4101:
                case 4102:
                case 4103:
                    // Restored GZ controls always use the landscape frame 5252 and page 1697.
                    frameId = 5252;
                    mPageId = 1697;
                    switch (mCtrlId) {
                        case 4101:
                            pageType = (PAGE_TYPE_L_GZ_LINGZHANG);
                            break;
                        case 4102:
                            pageType = (PAGE_TYPE_L_GZ_LINGDIE);
                            break;
                        case 4103:
                            pageType = (PAGE_TYPE_L_GZ_HUANSHOULV);
                            break;
                    }
                    setFixCountLineType(2);
                    if (mCtrlId == 4103) {
                        this.itemClickEnabled = false;
                    }
                    Log.info(LOG_TAG4,
                            "ProtocalDef.FRAMEID_GZ_COMPONENT_LANDSCAPE");
                    break;
            }
            RuntimeDataUtil.setHangQingListState(null);

        } else {
            Log.info("AM_MARKETTABLE", "HangQingMarketTable initLandScapeAttr:listStateStruct==null ");
        }

    }

    @Override
    public void initProperty() {
        // PAGE_ID_MAP is static, so every instance writes the same pairs again, which leaves the
        // map unchanged. The map must be filled before a row click reads it.
        setNeedCustomItemView(false);
        setFixCountLineType(2);
        uiHandler = new Handler();
        PAGE_ID_MAP.put(2202, 2210);
        PAGE_ID_MAP.put(2239, 5214);
        PAGE_ID_MAP.put(2336, 2338);
        PAGE_ID_MAP.put(2315, 2216);
        PAGE_ID_MAP.put(2316, 2216);
        PAGE_ID_MAP.put(2321, 2216);
        PAGE_ID_MAP.put(2317, 2216);
        PAGE_ID_MAP.put(2318, 2216);
        PAGE_ID_MAP.put(2319, 2216);
        PAGE_ID_MAP.put(2320, 2216);
    }


    @Override
    public void onBackground() {
        super.onBackground();
        // Paired with addTabClick in onForeground, so only a visible table reacts to tab clicks.
        TabWidgetControl.getInstance().removeTabClick(this);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {}

    @Override
    public void onComponentContainerBackground() {}

    @Override
    public void onComponentContainerForeground() {
        // Redraws the existing rows, then requests fresh data.
        if (this.adapter != null) {
            adapter.notifyDataSetChanged();
        }
        request();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The header must already exist here. It receives the prefix from the XML attribute, which
        // may be null.
        loadingText = getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_default_str);
        MiddlewareProxy.setListHeaderFooter(listView, true, false);
        if (listView != null) {
            listView.setContinueWhenScrollToEdge(false);
        }

        this.header.setNewCbasPre(newCbasPrefix);
    }

    @Override
    public void onForeground() {
        // The title button is updated only after getTitleStruct has created it. For ctrls 1312 and
        // 1314 it depends only on the forced Ganggu tip, and other controls reuse the market
        // rules.
        super.onForeground();
        reportShowCbas();
        if (titleRightView1 != null) {
            if (mCtrlId == 1312 || mCtrlId == 1314) {
                if (MarketUtil.isGangguTipForceOn()) {
                    titleRightView1.setVisibility(View.VISIBLE);
                } else {
                    titleRightView1.setVisibility(View.GONE);
                }
            } else {
                updateSpecialButtonVisibility();
            }
        }
        TabWidgetControl.getInstance().addTabClick(this);
    }

    @Override
    public boolean onInnerBack() {
        return onBackWithTouchJudge();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // From touch down until up or cancel, every ViewPager2 ancestor ignores user swipes, so a
        // drag on the table is not taken as a page swipe. The table itself never intercepts beyond
        // what the base class does.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                disableViewPager2ScrollIfPresent(this, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                disableViewPager2ScrollIfPresent(this, true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Always returns false, so no menu item is consumed here.
        return false;
    }

    @Override
    public void onTabClick(int oldTabIndex, int newTabIndex) {
        if (this.listView != null) {
            // Far down the list, it first jumps to row 16 so the smooth scroll to the top covers
            // at most 16 rows. For example, a first visible row of 200 jumps to 16 and then
            // scrolls to 0.
            if (this.listView.getFirstVisiblePosition() > 16) {
                this.listView.setSelection(16);
            }
            this.listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        requestType = null;
        int valueType = param.getValueType();
        // A plain Integer control ID. For ctrl 4059 the saved Hushen market sort index becomes
        // sortTypeIndex.
        if (valueType == 42) {
            mCtrlId = ((Integer) param.getValue()).intValue();
            if (mCtrlId == 4059) {
                RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    sortTypeIndex = runtimeDataManager.getHushenMarketSortId();
                }
            }
        } else if (valueType == 12) {
            // A map parameter. Numbers are accepted only as Double, so Integer values for ctrlId
            // or pageId are ignored.
            if (param.getValue() instanceof Map<?, ?>) {
                Map<?, ?> map = (Map<?, ?>) param.getValue();
                if (map.get("name") instanceof String) {
                    this.title = (String) map.get("name");
                }
                if (map.get("requestInfo") instanceof String) {
                    this.extraRequestInfo = (String) map.get("requestInfo");
                }
                if (map.get("ctrlId") instanceof Double) {
                    this.mCtrlId = ((Double) map.get("ctrlId")).intValue();
                }
                if (map.get("pageId") instanceof Double) {
                    this.mPageId = ((Double) map.get("pageId")).intValue();
                }
            }
        } else if (valueType == 173) {
            Object value = param.getValue();
            if (value != null && value instanceof Map<?, ?>) {
                Map<?, ?> pairs = (Map<?, ?>) value;
                Object pageIdObj = pairs.get("page_id");
                Object ctrlIdObj = pairs.get("ctrl_id");
                Object typeObj = pairs.get("type");
                if (pageIdObj != null && pageIdObj instanceof Double) {
                    this.mPageId = ((Double) pageIdObj).intValue();
                }
                if (ctrlIdObj != null && ctrlIdObj instanceof Double) {
                    this.mCtrlId = ((Double) ctrlIdObj).intValue();
                }
                // Any type other than the two repo types turns on wide column mode. Nothing here
                // turns it off again.
                if (typeObj != null && typeObj instanceof String) {
                    requestType = (String) typeObj;
                    if (!requestType.equals("sz_repo")
                            && !requestType.equals("sh_repo")) {
                        wideColumnMode = true;
                    }
                }
            }
        } else if (valueType == 40) {
            Object value = param.getValue();
            int[] pageAndCtrlId = value instanceof int[] ? (int[]) value : null;
            if (pageAndCtrlId == null || pageAndCtrlId.length == 0) {
                return;
            }
            // The first element is the control and also the page. For example, {1311, 32} becomes
            // ctrl 1312 with page 1311, and {1311, 5} stays ctrl 1311.
            this.mCtrlId = pageAndCtrlId[0];
            this.mPageId = this.mCtrlId;
            if (mCtrlId == 1311
                    && pageAndCtrlId[1] == 32) {
                this.mCtrlId = 1311 + 1;
            }
            if (mCtrlId == 21211) {
                itemClickEnabled = false;
                setFixCountLineType(1);
            }
            sortDirty = true;
        } else if (valueType == 43) {
            // A component-list request. The GZCF header refreshes from the parameter, and page
            // 1697 is forced on both this view and the request. sortTypeIndex follows the
            // request's sort ID, and only ctrl 4101 also takes the request's sort order.
            this.param = param;

            if (this.header instanceof GZCFDragableListViewItemExt) {
                header.setbStockComponent(true);
                ((GZCFDragableListViewItemExt) header).refreshPage(param);
            } else if (this.header != null) {
                header.setbStockComponent(true);
            }
            requestInformation = (RequestInformationStruction) param.getValue();
            mCtrlId = requestInformation.getCtrlId();
            sortId = requestInformation.getSortId();
            mPageId = 1697;
            requestInformation.setRequestPageId(1697);
            switch (this.sortId) {
                case 34312:
                    sortTypeIndex = 4;
                    break;
                case 34818:
                    switch (this.mCtrlId) {
                        case 4101:
                            sortTypeIndex = 1;
                            break;
                        case 4102:
                            sortTypeIndex = 2;
                            break;
                    }
            }
            if (mCtrlId == 4101) {
                sortOrder = requestInformation.getSortOrder();
            }
            switch (mCtrlId) {
                case 4101:
                case 4102:
                case 4103: {
                    setFixCountLineType(2);
                    break;
                }
                default:

                    break;
            }
            Log.info(LOG_TAG4,
                    "ctrlid=" + this.requestInformation.getCtrlId() + ",frameId="
                            + this.requestInformation.getFrameId()
                            + ",requestPageId="
                            + this.requestInformation.getRequestPageId()
                            + ",rowcount=" + this.requestInformation.getRowCount()
                            + ",startrow="
                            + this.requestInformation.getStartRow()
                            + ",stockname="
                            + this.requestInformation.getStockName()
                            + ",stockcode=" + this.requestInformation.getStockCode()
                            + ",marketid=" + this.requestInformation.getMarketId()
                            + ",sortid=" + this.requestInformation.getSortId()
                            + ",sortOrder="
                            + this.requestInformation.getSortOrder());

        } else if (valueType == 49) {
            // Like type 43 but the request keeps its own page ID. The sort is marked dirty so the
            // default sort replaces any earlier state.
            this.param = param;
            requestInformation = (RequestInformationStruction) param.getValue();
            mCtrlId = requestInformation.getCtrlId();
            sortId = requestInformation.getSortId();
            mPageId = requestInformation.getRequestPageId();
            sortDirty = true;
        } else if (valueType == 167) {
            // For example, {1311, 38} becomes ctrl 1313 and {1311, anything else} becomes ctrl
            // 1314, both with page 1311. Other controls are kept as given.
            int[] pgActCtrl = (int[]) param.getValue();
            mCtrlId = pgActCtrl[0];
            mPageId = mCtrlId;
            if (mCtrlId == 1311) {
                if (pgActCtrl[1] == 38) {
                    mCtrlId = 1313;
                } else {
                    mCtrlId = 1314;
                }
            }
            sortDirty = true;
        }
        Object templateValue = param.getValue(174);
        // A template already set is kept when this parameter lacks key 174.
        if (templateValue instanceof String) {
            stockTemplate = (String) templateValue;
        }
        // A title set by a type-12 parameter or by an earlier call takes priority over the market
        // name.
        if (title == null) {
            title = getMarketName(mCtrlId);
        }
        applyInitialSort();
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {
        EQBasicStockInfo info = null;
        if (view instanceof DragableListViewItem) {
            info = ((DragableListViewItem) view).getStockInfo();
        }

        // Rows rejected by the data check stop the click before the stock info is inspected.
        if (!chargeDataSecurity(position, this.model, 4)) {
            return;
        }
        if (info == null) {
            return;
        }
        int gotoFrameId = 5234;
        String typeName = null;
        boolean isComponent = false;
        // Frame 5234 stays only for L_HK, the landscape GZ types and HP without a map entry. V_GZ
        // types go to 5231, and GG and SANBAN without a map entry, GDR, CDR, REITS and the default
        // go to 5233. GDR, CDR and REITS also name a type so the matching stock info is used.
        switch (pageType) {
            case PAGE_TYPE_GG:
                if (PAGE_ID_MAP.containsKey(dataCollect.getFrameId())) {
                    gotoFrameId = PAGE_ID_MAP.get(dataCollect.getFrameId());
                } else {
                    gotoFrameId = 5233;
                }
                break;
            case PAGE_TYPE_HP:
                if (PAGE_ID_MAP.containsKey(dataCollect.getFrameId())) {
                    gotoFrameId = PAGE_ID_MAP.get(dataCollect.getFrameId());
                }
                break;
            case PAGE_TYPE_L_HK:
                break;
            case PAGE_TYPE_GDR:
                typeName = "gdr";
                gotoFrameId = 5233;
                break;
            case PAGE_TYPE_CDR:
                typeName = "cdr";
                gotoFrameId = 5233;
                break;
            case PAGE_TYPE_L_GZ_LINGZHANG:
            case PAGE_TYPE_L_GZ_LINGDIE:
            case PAGE_TYPE_L_GZ_HUANSHOULV:
                isComponent = true;
                break;

            case PAGE_TYPE_V_GZ_LINGDIE:
            case PAGE_TYPE_V_GZ_LINGZHANG:
            case PAGE_TYPE_V_GZ_HUANSHOULV:
                isComponent = true;
                gotoFrameId = 5231;
                break;
            case PAGE_TYPE_SANBAN:
                if (PAGE_ID_MAP.containsKey(dataCollect.getFrameId())) {
                    gotoFrameId = PAGE_ID_MAP.get(dataCollect.getFrameId());
                } else {
                    gotoFrameId = 5233;
                }
                MiddlewareProxy.reportCbasModel(new CbasModel("af_sb_gg",
                        new CbasJumpPageModel(String.valueOf(gotoFrameId))));
                break;
            case PAGE_TYPE_REITS: {
                typeName = "fund_a";
                gotoFrameId = 5233;
                break;
            }
            default:
                gotoFrameId = 5233;
                break;
        }

        // 5231 and 5233 are passed through the default-type lookup. If the result is 5233, the row
        // is not opened as a component stock, even for the V_GZ types.
        if (gotoFrameId == 5231 || gotoFrameId == 5233) {
            gotoFrameId = MiddlewareProxy.getHexinDefaultType(gotoFrameId);

            if (gotoFrameId == 5233) {
                isComponent = false;// 强制设为false
            }
        }
        // The click string for the row is joined with the list prefix and reported with the target
        // frame.
        String pram = getClickStr(position);
        // cbas: 行情列表点击个股上送
        String jionparam = CBASUtil.joinStrings(getCbasPre(), pram);
        MiddlewareProxy.sendCbasJump(jionparam, gotoFrameId);
        EQBasicStockInfo stockInfo = getStockInfoByPosition(position, this.model, typeName);
        // cbas: 当前市场行情列表点击查看股票详情
        String cbasPre = getNewPageCbas();
        if (!TextUtils.isEmpty(cbasPre)) {
            StockInfoUtils.INSTANCE.reportStockClick(stockInfo, adjustCbasId(cbasPre + "_hangQingList_viewDetail"), position, null);
        }
        // cbas: 行情列表股票点击统计
        if (!TextUtils.isEmpty(newCbasPrefix) && stockInfo != null) {
            NewCBASBuilder builder = new NewCBASBuilder().addParam("marketId", stockInfo.mMarket).addParam("secCode", stockInfo.mHexinCode);
            builder.send(newCbasPrefix + "_hangqinglist", Action.CLICK, false);
        }

        // The click parameters carry the stock type (key 197), the default frame and the template.
        // That template is the page's typeName when set, otherwise one looked up from
        // stockTemplate. They also carry the saved list index for stepping through stocks and the
        // component flag. Asset pages add value 5555 under key 131.
        EQAction action = new EQGotoFrameAction(1, gotoFrameId);
        EQGotoParam param = new EQGotoParam(1, stockInfo);
        param.setValue(197, getStockType());
        setDefaultFrameIdToEQParam(param, this.stockTemplate, getDefaultFrameId());
        String template = TextUtils.isEmpty(typeName) ? DefalutTemlateSelectedManager.getTemplateByTitle(stockTemplate) : typeName;
        param.index = saveStockListStruct(position, this.model, param, template);
        param.setChengFenStock(isComponent);
        param.applyExtras();
        if (pageType == PAGE_TYPE_ASSET) {
            param.setValue(131, Integer.valueOf(5555));
        }
        action.setParam(param);

        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    @Override
    public int saveStockListStruct(int uiIndex, AndroidColumnDragableTableModel m, EQParam param) {
        // Delegates unchanged to the base implementation.
        return super.saveStockListStruct(uiIndex, m, param);
    }

    @Override
    public void setColumnDimension() {
        // Outside wide mode this does nothing, and the base implementation is not called.
        if (wideColumnMode) {
            this.initColumnWidth();
        }
    }

    /**
     * @param requestInformation the requestInformation to set
     */
    public void setRequestInformation(RequestInformationStruction requestInformation) {
        // Affects later market ID and title lookups, and updateSpecialButtonVisibility for ctrls
        // 4101 to 4103.
        this.requestInformation = requestInformation;
    }

    @Override
    public int saveStockListStruct(int uiIndex, AndroidColumnDragableTableModel m,
                                   EQParam param, String templateCode) {
        // Delegates unchanged to the base implementation with the template code.
        return super.saveStockListStruct(uiIndex, m, param, templateCode);
    }
}
