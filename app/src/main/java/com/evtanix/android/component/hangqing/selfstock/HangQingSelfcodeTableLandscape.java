/*
 * Shows a watchlist stock group as a column-draggable table. It builds a request text (column
 * order, sticky-top flag, real-time flag and the stock source), subscribes it through the
 * middleware, and renders each received table struct through a custom row view. Columns come from
 * mShowHeaders, which initValue turns into columnWidths, dataTypes, headerValues and the position
 * list filterIndexes2. Socket columns arrive in the struct, while WencaiHead columns come from the
 * shared wencaiDataManager and are merged into the struct before parsing. isWencaiSort picks the
 * request path: sorting by a WencaiHead first asks wencaiDataManager for an ordered code list,
 * then subscribes the socket data in that order. onFinishInflate must run before onForeground,
 * whose initValue uses the request helper it creates, and onBackground undoes the callback
 * registrations onForeground makes.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.android.component.dragabletable.selfcode.DraggableAttractListView;
import com.evtanix.android.component.dragabletable.selfcode.SelfStockListView;
import com.evtanix.android.component.hangqing.multistock.MultiStockProcessor;
import com.evtanix.android.component.hangqing.selfstock.model.SelfStockBean;
import com.evtanix.android.component.hangqing.selfstock.model.USSelfCodeColumnTableModel;
import com.evtanix.android.component.selfCode.AddSelfHeadManager;
import com.evtanix.android.component.selfCode.AddSelfHeadUpdateListener;
import com.evtanix.android.component.selfcode.RealDataSelfGroupInterface;
import com.evtanix.android.component.selfcode.SelfCodeConfig;
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean;
import com.evtanix.android.component.selfcode.first.OnNoDataInterface;
import com.evtanix.android.component.selfcode.manager.SelfCodeCBASHelper;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.component.selfcode.tableHead.CommonKt;
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead;
import com.evtanix.android.component.selfcode.tableHead.model.SocketHead;
import com.evtanix.android.component.selfcode.tableHead.model.WencaiHead;
import com.evtanix.android.component.selfcode.tableHead.repo.ManagerFactory;
import com.evtanix.android.component.selfcode.tableHead.repo.PCHeadDataCallBack;
import com.evtanix.android.component.selfcode.tableHead.repo.RepositoryInstanceHolder;
import com.evtanix.android.component.selfcode.tableHead.repo.WencaiDataModel;
import com.evtanix.android.component.selfcode.tableHead.repo.WencaiHeadDataManager;
import com.evtanix.android.component.selfcode.tableHead.request.SelfCfqRequester;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupConstants;
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.exception.PerformanceMonitorProxy;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.hexinuilib.widget.bubblelayout.BubbleLayout;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.template.TTOTemplateManager;
import com.evtanix.ifind.market.us.NASDAQHelper;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.setting.utils.WeiTuoSettingUtil;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinCBASUtil;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/**
 * One instance serves as the listener for every interface listed here. onForeground registers it
 * with wencaiDataManager, RepositoryInstanceHolder, AddSelfHeadManager, the list's horizontal
 * scroll and the header's wencai reset. onBackground and onRemove unregister it again, so
 * callbacks stop arriving while the view is paused.
 */
public class HangQingSelfcodeTableLandscape extends ColumnDragableTable implements SelfStockChangeListener,
        UserChangeListener, WencaiHeadDataManager.WencaiDataCallBack, IChiCangRefreshable, PCHeadDataCallBack,
        ColumnDragableListView.OnHScrollListener, AddSelfHeadUpdateListener,
        DragableListViewItemExt.ResetWencaiSortListener, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener,
        RealDataSelfGroupInterface {

    /**
     * Key under which the sort state is stored in ColumnDragableTable's static sort map.
     * initSortData seeds it, getBaseDataCollect passes it on, and isSortChanged compares the
     * stored sort id with defaultSortId. The same value also appears in isStockListCtrlId.
     */
    private static final int SELF_SORT_ID = 4052; // 自选股排序 消息号
    private static final String LOGIN_SUFFIX = ".login";
    public static final String DASH = "--";
    public static final int FIVE = 5;
    public static final int FOUR = 4;
    private static final int DEFAULT_PAGE_ID = 1675;
    private static final String HEAD_LABEL_ONE = "融资融券标志";
    private static final String HEAD_LABEL_TWO = "市场";
    public static final int MOVE_TO_BOTTOM = 2; // 移动到底部
    public static final int MOVE_TO_TOP = 1; // 移动到头部
    public static final int OFFSET_THREE = 3;
    /**
     * SHOW_TYPE_DETAIL and SHOW_TYPE_LINK are compared against a WencaiHead option after masking
     * with SHOW_TYPE_MASK. For example, option 0x010005 masks to 0x010000, so getDataShowType
     * returns 2.
     */
    public static final int SHOW_TYPE_DETAIL = 0x010000;
    public static final int SHOW_TYPE_LINK = 0x020000;
    public static final String TAG = "HangQingSelfcodeTableLandscape";
    public static final String UNDERLINE = "_";
    private static final String HEAD_LABEL_EXT = "扩展模板"; // 扩展模板字段
    private static final String HEAD_LABEL_PIN = "固顶";
    protected static final int INDEX_FOUR = 4;
    private static final String HEAD_LABEL_FOUR = "模板";
    private static final int SHOW_TYPE_MASK = 0x0F0000;
    /**
     * scrollListToTop smooth-scrolls only when the first visible row is below this index. From row
     * 7 onward it resets the adapter to jump to the top instead of animating through many rows.
     */
    private static final int FIRST_VISIBLE_LIMIT = 7;
    /**
     * getStartRow2 moves the request window back from the first visible row only when the group
     * holds at least this many stocks. Smaller groups are requested from row 0.
     */
    private static final int FIXED_PRE_REQUEST_ITEM_COUNT = 24;
    private static final int CODE_COLUMN_ID = 4;
    /**
     * Default sort request handed to BaseDataCollect. It means no sort column (-1) and order 0,
     * the same values initSortData stores for a fresh sort state.
     */
    private static final String DEFAULT_SORT_REQUEST = "sortorder=0\nsortid=-1";
    protected static final int NAME_COLUMN_ID = 55;
    private static final long TWELVE_HOURS_MILLIS = 43200000L;
    /**
     * Column ids passed to setDisableSortIds at the end of initValue, so the header does not offer
     * sorting on them.
     */
    private static final int[] DISABLE_SORT_IDS = {199151, 199152, 199153};
    /**
     * Static, so one instance can ask the next one built to rebuild its header through
     * setNeedRestore. doXResotre reads it and clears it after calling setListViewXRestore.
     */
    private static boolean needRestore = false; // 是否需要恢复
    /**
     * Static counter shared by all instances. doAfterReceiveData increments it, so the timing log
     * is written once per process. syncSelfStockSuccess only reads it.
     */
    public static int sRecLogCount = 0;
    /**
     * Shared by every instance of this table. Each instance adds itself as a callback in
     * onForeground and removes itself in onBackground and onRemove, so wencai results reach only
     * instances in the foreground.
     */
    private static WencaiHeadDataManager wencaiDataManager = ManagerFactory.createManager();

    /**
     * Filled by cacheFrameAndPage on each getBaseDataCollect call, then passed into the
     * BaseDataCollect built there.
     */
    private int cachedFrameId;
    private int cachedMode;
    /**
     * Holds the struct of the first page, kept only when the model's scroll position is 0.
     * saveStructToCache writes it to the mobile data cache on onBackground and onRemove, and
     * onForeground may replay it.
     */
    private StuffTableStruct cachedTableStruct;
    private PopupWindow actionPopupWindow; // 长按自选股条目弹出的编辑框
    /**
     * Pending popup-dismiss runnables. onBackground removes them from the view's queue and nulls
     * them, so none runs against a paused view.
     */
    private PopDismissCallback firstDismissCallback;
    private PopDismissCallback secondDismissCallback;
    /**
     * Assigned in getFooterView from the base class list view. Footer add and remove, scrolling to
     * top and popup placement all go through this reference.
     */
    private ColumnDragableListView dragListView;
    private OnNoDataInterface noDataListener; // 没有数据监听
    private OnActionListener onActionListener;
    private View footerView;
    private boolean guideShowing;
    protected BanKuaiModel banKuaiModel;
    /**
     * Ids of the columns sent with each subscription. They are recomputed from requestHelper in
     * initValue, onPreRequest and on scroll idle. initColumnIndexes and appendColumnOrder read
     * them, and subscribeRequest refuses to send while they are null or empty.
     */
    protected int[] requestColumnIds;
    protected ARequestHelper requestHelper;
    /**
     * Last struct passed to doAfterReceiveData. getTotal reads its total, fillCurrentStructStocks
     * reads its code and market columns, and parseAndRefresh re-parses it after wencai data
     * arrives.
     */
    private StuffTableStruct latestStruct;
    /**
     * Instance id used by the last subscribeRequest. defaultRequest sends a page request with it
     * and removes it from QueueManagement before subscribing again.
     */
    private int lastInstanceId;
    /**
     * columnWidths, dataTypes, specialDataTypes and headerValues are parallel arrays indexed by
     * visible column. A header position i maps to slot i minus the number of filtered or name
     * headers before it, as computed in initValue and updateWencaiHeaderWidths.
     */
    protected int[] columnWidths; // 值域的宽度
    protected int[] dataTypes;
    protected int[] specialDataTypes;
    protected String[] headerValues; // 动态指标值
    private SelfStockGestureHelper gestureHelper; // 手势监听
    private SelfStockUSPanqianClinet usPanqianClient;
    private SelfCfqRequester cfqRequester;
    /**
     * Remembered by requestWencaiData, so dataReceive can repeat the same wencai sort once a
     * custom group's items arrive asynchronously.
     */
    private int lastSortId;
    private int lastSortOrder;
    /**
     * Sort id meaning "not sorted". It is compared with the stored sort state in isSortChanged and
     * seeded by initSortData.
     */
    private int defaultSortId = -1;
    /**
     * Rebuilt by cacheRowData on every receive. Keys join code and market with UNDERLINE, so code
     * A in market m is stored under "A_m".
     */
    private Map<String, HQRowData> rowDataMap = new HashMap<>();
    private Vector<StockInfo> stockInfoList = new Vector<>(); // 本地自选股集合
    /**
     * True until the first struct is received. While true, doAfterReceiveData skips the follow-up
     * wencai request, and onForeground may replay the cached struct.
     */
    protected boolean needRequest = true;
    /**
     * Header positions, not column ids, whose ids appear in filterIndexes. initValue sorts them
     * ascending, and the row and header views receive them to skip those columns.
     */
    protected ArrayList<Integer> filterIndexes2 = new ArrayList<>();
    /**
     * Positions within requestColumnIds, found by initColumnIndexes. They keep -1 when the id is
     * not requested.
     */
    private int codeColumnIndex = -1; // 股票代码在请求列中的索引
    private int nameColumnIndex = -1; // 股票名称在请求列中的索引
    private int marketColumnIndex = -1; // 股票市场在请求列中的索引
    /**
     * Raw screen X of the last touch. showEditPopup centres the popup on it, and -1 means no touch
     * has been seen yet.
     */
    private float rawTouchX = -1.0F; // 点击时的位置
    private boolean isPaused = false;
    /**
     * Set once resetListAdapterAsync has run and cleared in onBackground. While it is false,
     * resetListAdapterAsync carries the item scroll X over the adapter reset, and doXResotre and
     * refreshHeaderSort skip their reset steps.
     */
    private boolean adapterReady = false;
    /**
     * A synchronized list. The loops in fillMissingSocketData, fillMissingHeadData and
     * getWencaiHead hold its lock while iterating, since wencai callbacks and requests may touch
     * it from other threads.
     */
    public List<BaseHead> mShowHeaders = Collections.synchronizedList(new ArrayList<>());
    /**
     * When true, requests go through requestWencaiData and the socket subscription follows in the
     * order the wencai result gives. Always change it through setWencaiSort so MultiStockProcessor
     * stays in step.
     */
    private boolean isWencaiSort = false;
    private List<String> wencaiSortList = new ArrayList<>();
    /**
     * Set by reloadStockGroup, onBackground and onForeground with keepCache. While true,
     * doBeforeParseStruct keeps wencaiDataCache on a non-real struct. doAfterReceiveData clears
     * it.
     */
    private boolean forceRefresh = false;
    /**
     * One list of cell values per wencai result head, in the order of
     * wencaiDataManager.getResultHeads. wencaiDataCallback writes it on the UI thread, and
     * initWencaiDataToStruct copies rows from it into each struct.
     */
    private final List<List<String>> wencaiDataCache = new CopyOnWriteArrayList<>();
    /**
     * When true, the next onBackground keeps the repository callback registered and the next
     * onForeground forces a refresh. onBackground resets it to false each time.
     */
    private boolean keepCache = false;
    /**
     * Recomputed by cacheRowData. After each receive, doAfterReceiveData asks NASDAQHelper to
     * switch server when it is true and the server is not yet enabled.
     */
    private boolean hasSpecialMarket = false;
    private int columnPaddingPx = 0;
    private Paint textPaint = new Paint();
    private boolean wasScrolled = false; // 列表是否曾经发生过左右滚动
    private int lastItemScrollX = -1; // 列表滚动时最后一次getItemScrollX
    /**
     * Null means the group's items are not loaded yet. setBanKuaiModel resets it,
     * fillCurrentModelStocks loads default groups synchronously, and custom groups arrive later in
     * dataReceive.
     */
    private List<SelfCodeGroupItemBean> customGroupItems = null; // 自选组数据
    private int dividerColor = ThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider);
    private int highlightColor = com.evtanix.android.base_theme.theme.ThemeManager.getThemeColor(getContext(),
            R.color.color_0f000000_0fffffff);
    /**
     * Accumulated horizontal scroll in pixels. Once its absolute value reaches scrollThreshold
     * (180 dp, e.g. 360 px at density 2), onHorizontalScrolled redraws the visible rows and
     * restarts counting.
     */
    private int horizontalScrollAccum = 0;
    private final int scrollThreshold = (int) (EQConstants.density * 180.0F);
    private int smallTextSize;
    private int headerTextSize;

    /**
     * Reads the padding and the two text sizes once. getHeaderWidth measures names at
     * headerTextSize and timestamps at smallTextSize, then switches back to headerTextSize.
     */
    public HangQingSelfcodeTableLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNeedCustomItemView(true);
        textPaint = new Paint();
        columnPaddingPx = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_27);
        smallTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_9);
        headerTextSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_26);
        textPaint.setTextSize(headerTextSize);
    }

    /**
     * 通知主视图刷新
     */
    private void notifyListAdapter() {
        // Skips the refresh during a scroll. The next refresh after scrolling shows the data.
        if (isInScroll) {
            return;
        }
        BaseAdapter baseAdapter = getSimpleListAdapter();
        if (baseAdapter != null && model != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 追加更新标志
     */
    private void appendUpdateFlag(@NonNull StringBuffer tableRequestBuffer) {
        tableRequestBuffer.append("\r\n");
        tableRequestBuffer.append("update=1");
    }

    /**
     * Opens frame 2289. With a current group it also passes the group name and id plus the
     * custom-group flags, and turns off the target's own request.
     */
    private void onAddStockClick(View v) {
        new NewCBASBuilder().send("ziXuan_btmFunc_addzixuan", Action.CLICK, false);
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2289);
        if (banKuaiModel != null) {
            SelfCodeCBASHelper.getInstance().reportBehavior("tianjiazixuan", 2289);
            action.setNeedRequest(false);
            EQParam param = new EQParam(190, null);
            param.putExtraKeyValue("selfcode_group_name", banKuaiModel.getEntryName());
            param.putExtraKeyValue("selfcode_group_id", banKuaiModel.getEntryId());
            param.putExtraKeyValue("group_history_search_code_order", Boolean.FALSE);
            if (banKuaiModel.isEntryZDY()) {
                param.putExtraKeyValue("selfcode_group_is_custom", Boolean.TRUE);
            } else {
                param.putExtraKeyValue("selfcode_group_is_custom", Boolean.FALSE);
                param.putExtraKeyValue("group_item_click_history", Boolean.FALSE);
            }
            action.setParam(param);
        }
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * 根据股票列表，追加请求内容
     *
     * @param stockInfoList 股票列表
     */
    private void appendStockLists(StringBuffer tableRequestBuffer, List<EQBasicStockInfo> stockInfoList) {
        // Codes and markets go into two lists with a trailing "|" per entry. Entries missing
        // either value are dropped from both, so the lists stay aligned. Stocks A in market m1 and
        // B in m2 give "selfstockcustom=1\r\nstocklist=A|B|\r\nmarketlist=m1|m2|\r\nupdate=1".
        StringBuffer buffer = new StringBuffer();
        StringBuffer marketBuffer = new StringBuffer();
        for (EQBasicStockInfo stockInfo : stockInfoList) {
            if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode) || TextUtils.isEmpty(stockInfo.mMarket)) {
                continue;
            }
            String stockCode = stockInfo.mStockCode;
            String market = stockInfo.mMarket;
            buffer.append(stockCode);
            buffer.append("|");

            marketBuffer.append(market);
            marketBuffer.append("|");
        }
        tableRequestBuffer.append("selfstockcustom=1");
        tableRequestBuffer.append("\r\n");
        tableRequestBuffer.append("stocklist=");
        tableRequestBuffer.append(buffer);
        tableRequestBuffer.append("\r\n");
        tableRequestBuffer.append("marketlist=");
        tableRequestBuffer.append(marketBuffer);
        tableRequestBuffer.append("\r\n");
        tableRequestBuffer.append("update=1");
    }

    /**
     * Start row comes from getStartRow2 and the group's total, so the subscription begins a little
     * above the first visible row.
     */
    private String buildRequestText() {
        int total = getTotal();
        int availableStartRow = getStartRow2(total);
        String gpName = banKuaiModel != null ? banKuaiModel.getDisplayedName() : "null";
        HXLog.selfcodeLogger().i(TAG, "buildRequestTextWithStocksSizeLimit name : {}, " +
                "total : {}, mFirstPos : {}, start : {}", gpName, total, mFirstPos, availableStartRow);
        return getStockGroupRequestText(false, availableStartRow);
    }

    private void onEditClick(View v) {
        new NewCBASBuilder().send("ziXuan_btmFunc_optionalSet", Action.CLICK, false);
        SelfCodeCBASHelper.getInstance().reportBehavior("bianjizixuan", 2557);
        if (noDataListener != null) {
            noDataListener.clickEdit();
        }
    }

    /**
     * 换行后根据股票列表追加请求内容
     */
    private void appendStocksWithSeparator(StringBuffer tableRequestBuffer, List<EQBasicStockInfo> stocks) {
        tableRequestBuffer.append("\r\n");
        appendStockLists(tableRequestBuffer, stocks);
    }

    /**
     * 将问财数据转换成列表
     *
     * @param wencaiDataModel 问财数据
     * @return 问财数据转换成的列表
     */
    private List<EQBasicStockInfo> convertWencaiToStocks(@NonNull WencaiDataModel wencaiDataModel) {
        // Market is taken from getKeys and code from getNames at the same index. The loop runs
        // over getNames, so getKeys needs at least as many entries.
        List<EQBasicStockInfo> stockList = new ArrayList<>();
        EQBasicStockInfo stock;
        for (int index = 0; index < wencaiDataModel.getNames().size(); index++) {
            stock = new EQBasicStockInfo();
            stock.mMarket = wencaiDataModel.getKeys().get(index);
            stock.mStockCode = wencaiDataModel.getNames().get(index);
            stockList.add(stock);
        }
        return stockList;
    }

    /**
     * 先清理缓存，再发起请求
     */
    private void reloadStockGroup() {
        // forceRefresh is set first so the background/foreground cycle and the new struct keep the
        // wencai cache. The cycle releases the instance, then re-registers callbacks and rebuilds
        // the headers before the new request goes out.
        forceRefresh = true;
        cleanOriginDataModel();
        onBackground();
        MiddlewareProxy.stopCommunication();
        onForeground();
        request(true);
    }

    /**
     * 动态组操作指定的股票，并通知外界刷新。
     *
     * @param targetStock 要操作的股票
     * @param op          操作类型
     * @param clickPosi   点击的股票位置
     */
    private void applyDynamicOperation(EQBasicStockInfo targetStock, Operation op, int clickPosi) {
        // Edits the dynamic group's mobile stock list in place. When the sort differs from the
        // default, the clicked row no longer matches list order, so the index is looked up by code
        // and market. For [A, B, C], MAKE_TOP at index 2 gives [C, A, B], and MAKE_BOTTOM at index
        // 0 gives [B, C, A].
        if (!isDynamicGroup()) {
            Log.warn(TAG, "current model is not dynamic");
            return;
        }
        ArrayList<EQBasicStockInfo> stocks = banKuaiModel.getMobileDgStockList();
        if (isSortChanged()) {
            clickPosi = indexOfStock(stocks, targetStock);
        }
        // DELETE finds the stock by code and market, so it needs no position. Moves stop here on a
        // negative index, which includes a stock missing from the list after the lookup.
        if (op != Operation.DELETE && clickPosi < 0) {
            Log.warn(TAG, "incorrect stock position");
            return;
        }
        if (stocks != null) {
            switch (op) {
                case DELETE:
                    for (EQBasicStockInfo stock : stocks) {
                        if (isSameStock(stock, targetStock)) {
                            stocks.remove(stock);
                            break;
                        }
                    }
                    break;
                case MAKE_TOP:
                    stocks.add(0, stocks.remove(clickPosi));
                    break;
                case MAKE_BOTTOM:
                    stocks.add(stocks.remove(clickPosi));
                    break;
                default:
                    break;
            }
        } else {
            PerformanceMonitorProxy.INSTANCE.recordException("StocksError", "stocks is null");
        }
        // Replaces the stored group with the same sn by the edited model. Logged-in users use the
        // DynamicGroupManager list, others the default group list. Nothing is replaced when no
        // stored group matches.
        if (!MiddlewareProxy.isUserInfoMissing()) {
            BanKuaiModel pushModel = DynamicGroupManager.getInstance().getGroupBySn(banKuaiModel.getSn());
            List<BanKuaiModel> pushGroups = DynamicGroupManager.getInstance().getGroups();
            int pushModelIndex = pushGroups.indexOf(pushModel);
            if (pushModelIndex >= 0) {
                pushGroups.set(pushModelIndex, banKuaiModel);
            }
        } else {
            BanKuaiModel defaultModel = DynamicGroupManager.getInstance().getDefaultGroupBySn(banKuaiModel.getSn());
            List<BanKuaiModel> defaultGroups = DynamicGroupConstants.DEFAULT_GROUPS;
            int defaultModelIndex = defaultGroups.indexOf(defaultModel);
            if (defaultModelIndex >= 0) {
                defaultGroups.set(defaultModelIndex, banKuaiModel);
            }
        }
        StockGroupManager.getInstance().notifyCallbacks();
        if (onActionListener != null) {
            onActionListener.onModelChanged(banKuaiModel, false);
        }
    }

    /**
     * Rows whose position flag is 4 draw with specialDataTypes, which createSpecialType fills
     * differently for columns 10, 34818 and 34821.
     */
    private int[] getColumnTypesForStockType(int stockType) {
        return stockType == 4 ? specialDataTypes : dataTypes;
    }

    /**
     * scrollToTopPending is cleared here only when already at the top. From seven rows down,
     * resetting the adapter jumps to the top, and the posted runnable then resets
     * mWhenStopPosition and refreshes the items.
     */
    private void scrollListToTop() {
        scrollToTopPending = true;
        int firstVisibleItem = dragListView.getFirstVisiblePosition();
        if (firstVisibleItem == 0) {
            dragListView.smoothScrollToPositionFromTop(0, 0);
            scrollToTopPending = false;
        } else if (firstVisibleItem < FIRST_VISIBLE_LIMIT) {
            dragListView.smoothScrollToPositionFromTop(0, 0);
        } else {
            dragListView.setAdapter(getSimpleListAdapter());
            post(new Runnable() {
                @Override
                public void run() {
                    mWhenStopPosition = 0;
                    refreshTableItems();
                }
            });
        }
    }

    /**
     * 从自选股中删除指定股票
     *
     * @param stock 要删除的股票
     */
    private void requestStockDetail(@NonNull final EQBasicStockInfo stock) {
        // Posted to the UI handler. It buffers a 5203 request with reqctrl 1402 for the stock's
        // code and market id, then removes the stock from the watchlist through MiddlewareProxy.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ModuleProxy.bufferRequest(5203, -1, -1,
                        "reqctrl=1402\nstockcode=" + stock.mStockCode + "\nmarketid=" + stock.getMarketId());
                MiddlewareProxy.deleteSelfStock(5203, stock, false);
            }
        });
    }

    /**
     * Matches on both code and market with TextUtils.equals, so two null markets count as equal.
     * Returns -1 for null input or no match.
     */
    private int indexOfStock(List<EQBasicStockInfo> stocks, EQBasicStockInfo targetStock) {
        if (stocks != null && targetStock != null) {
            int size = stocks.size();
            for (int i = 0; i < size; i++) {
                EQBasicStockInfo stock = stocks.get(i);
                if (stock != null && TextUtils.equals(stock.mStockCode, targetStock.mStockCode)
                        && TextUtils.equals(stock.mMarket, targetStock.mMarket)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Non-dynamic groups delete only rows inside the loaded window. With scrollPos 20 and rowCount
     * 30, positions 20 to 49 qualify. When a no-data listener is set, the request is sent only if
     * the listener reports the stock's hexin code as not in its list.
     */
    private void onDeleteStock(int position, EQBasicStockInfo stock) {
        if (!PublicInterface.isFrameAvailable(getContext())) {
            return;
        }
        MiddlewareProxy.sendCbasJump(SelfCodeCBASHelper.getInstance().getTabOrderKey() + ".menu.del", -1);
        if (isDynamicGroup()) {
            applyDynamicOperation(stock, Operation.DELETE, -1);
        } else {
            if (model != null && stock != null) {
                int scrollPos = model.scrollPos;
                if (position >= scrollPos && position < scrollPos + model.rowCount) {
                    if (noDataListener != null) {
                        if (!noDataListener.isCodeInList(stock.mHexinCode)) {
                            requestStockDetail(stock);
                        }
                    } else {
                        requestStockDetail(stock);
                    }
                }
            }
        }
    }

    /**
     * Created lazily and kept until the view goes. Its change listener refreshes the adapter, and
     * each receive passes the code and market columns of the current model.
     */
    private void requestUsPanqian(StuffBaseStruct struct) {
        if (model == null) {
            return;
        }
        if (usPanqianClient == null) {
            usPanqianClient = new SelfStockUSPanqianClinet();
            usPanqianClient.setChangeListener(() -> notifyListAdapter());
        }
        usPanqianClient.requestData(struct.isRealData(), model.getColumnTexts(CODE_COLUMN_ID),
                model.getColumnTexts(36103), getContext(), model);
    }

    private void onEditGroup(EQBasicStockInfo stock) {
        MiddlewareProxy.sendCbasJump(SelfCodeCBASHelper.getInstance().getTabOrderKey() + ".menu.editsubgroup", -1);
        if (noDataListener != null) {
            noDataListener.onStockClick(stock);
        }
    }

    /**
     * Returns false when stock1 has a null code or market.
     */
    private boolean isSameStock(EQBasicStockInfo stock1, EQBasicStockInfo stock2) {
        String stockCode = stock1.mStockCode;
        if (stockCode != null && stockCode.equals(stock2.mStockCode)) {
            String market = stock1.mMarket;
            if (market != null && market.equals(stock2.mMarket)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consumed (true) when the popup opens or the no-network toast shows. Returns false in
     * landscape for dynamic groups, for rows without a valid code and for missing models, so the
     * list handles those presses itself.
     */
    private boolean onItemLongClick(View view, int position) {
        if (banKuaiModel != null && getModel() != null && position >= 0 && view instanceof DragableListViewItem) {
            Configuration configuration = getResources().getConfiguration();
            if (isDynamicGroup() && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false;
            }
            EQBasicStockInfo stockInfo = ((DragableListViewItem) view).getStockInfo();
            if (stockInfo != null && stockInfo.isStockCodeValiable()) {
                if (!CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {
                    new StockGroupToastDialog(getContext(), 8).showToast();
                    return true;
                }
                String pageObj = getPageObj(banKuaiModel);
                if (!TextUtils.isEmpty(pageObj)) {
                    HexinCBASUtil.sendBehaviorCbas(new StringBuilder(pageObj).append(".").append("menu").toString(), false);
                }
                showEditPopup(view, stockInfo, position);
                return true;
            }
        }
        return false;
    }

    /**
     * Dynamic groups read the group's own list. A custom group with no loaded items only starts an
     * asynchronous request and leaves both lists empty. requestWencaiData then returns, and
     * dataReceive repeats the request once items arrive.
     */
    private void fillCurrentModelStocks(List<String> codeList, List<String> marketIdList) {
        Log.info(TAG, "fillCurrentModelStockInf()");
        if (isDynamicGroup()) {
            Log.info(TAG, "fillCurrentModelStockInf() dynamic");
            List<EQBasicStockInfo> dynamicStocks = banKuaiModel.getStockList();
            if (dynamicStocks != null) {
                for (EQBasicStockInfo stockInfo : dynamicStocks) {
                    codeList.add(stockInfo.mStockCode);
                    marketIdList.add(stockInfo.mMarket);
                }
            }
            return;
        }
        if (customGroupItems == null) {
            if (isCustomGroup()) {
                Log.info(TAG, "fillCurrentModelStockInf() custom");
                SelfCodeCustomGroupManager.getInstance().requestGroupContent(getGroupId(), this);
            } else {
                Log.info(TAG, "fillCurrentModelStockInf() default");
                customGroupItems = SelfCodeCustomGroupManager.getInstance().getGroupItems(getGroupName());
            }
        }
        List<SelfCodeGroupItemBean> items = customGroupItems;
        if (items != null) {
            for (SelfCodeGroupItemBean groupItemBean : items) {
                codeList.add(groupItemBean.getItemCode());
                marketIdList.add(groupItemBean.getMarketId());
            }
        }
    }

    private void onStickyTop(int position, EQBasicStockInfo stock, boolean stickTop) {
        if (!PublicInterface.isFrameAvailable(getContext())) {
            return;
        }
        MiddlewareProxy.sendCbasJump(SelfCodeCBASHelper.getInstance().getTabOrderKey() + ".menu.stickytop", -1);
        if (noDataListener != null) {
            noDataListener.onStockSelectChanged(stock, stickTop);
        }
    }

    /**
     * Requires latestStruct to be set. Copies the code and market columns only when both exist and
     * have equal length, so the two lists stay aligned.
     */
    private void fillCurrentStructStocks(List<String> codeList, List<String> marketIdList) {
        Log.info(TAG, "fillCurrentStructStockInfo()");
        String[] value = latestStruct.getData(CODE_COLUMN_ID);
        String[] markets = latestStruct.getData(36103);
        if (value != null && value.length > 0 && markets != null && value.length == markets.length) {
            codeList.addAll(Arrays.asList(value));
            marketIdList.addAll(Arrays.asList(markets));
        }
    }

    /**
     * Dynamic groups are edited directly. Otherwise the listener gets the whole list: the full
     * self-stock vector for system groups or the loaded custom items, which may still be null.
     */
    private void onMoveToBottom(int position, EQBasicStockInfo stock) {
        if (!PublicInterface.isFrameAvailable(getContext())) {
            return;
        }
        MiddlewareProxy.sendCbasJump(SelfCodeCBASHelper.getInstance().getTabOrderKey() + ".menu.tobottom", -1);
        if (isDynamicGroup()) {
            applyDynamicOperation(stock, Operation.MAKE_BOTTOM, position);
        } else if (noDataListener != null) {
            if (banKuaiModel != null && banKuaiModel.isSystemGroup()) {
                Vector<StockInfo> selfStocks = MiddlewareProxy.getSelfStocks(getContext());
                noDataListener.onSelfGroupData(toStockBeans(selfStocks), stock);
            } else {
                noDataListener.onSelfGroupData(customGroupItems, stock);
            }
        }
    }

    /**
     * Pads every SocketHead column the struct lacks with one "--" per row. Each shown socket
     * column then exists and has the struct's row count.
     */
    private void fillMissingSocketData(StuffTableStruct tableStruct) {
        int len = tableStruct.getRow();
        synchronized (mShowHeaders) {
            for (BaseHead baseHead : mShowHeaders) {
                if (baseHead instanceof SocketHead && tableStruct.getData(baseHead.getId()) == null) {
                    String[] strArray = new String[len];
                    for (int i = 0; i < len; i++) {
                        strArray[i] = DASH;
                    }
                    tableStruct.putDataTable(baseHead.getId(), strArray);
                }
            }
        }
    }

    /**
     * Same routing as onMoveToBottom, but the listener is called through onDataLoaded.
     */
    private void onMoveToTop(int position, EQBasicStockInfo stock) {
        if (!PublicInterface.isFrameAvailable(getContext())) {
            return;
        }
        MiddlewareProxy.sendCbasJump(SelfCodeCBASHelper.getInstance().getTabOrderKey() + ".menu.totop", -1);
        if (isDynamicGroup()) {
            applyDynamicOperation(stock, Operation.MAKE_TOP, position);
        } else if (noDataListener != null) {
            if (banKuaiModel != null && banKuaiModel.isSystemGroup()) {
                Vector<StockInfo> selfStocks = MiddlewareProxy.getSelfStocks(getContext());
                noDataListener.onDataLoaded(toStockBeans(selfStocks), stock);
            } else {
                noDataListener.onDataLoaded(customGroupItems, stock);
            }
        }
    }

    /**
     * Like fillMissingSocketData but for every head in headerList, locking that list while it
     * iterates.
     */
    private void fillMissingHeadData(StuffTableStruct tableStruct, List<BaseHead> headerList) {
        int len = tableStruct.getRow();
        synchronized (headerList) {
            for (BaseHead baseHead : headerList) {
                if (tableStruct.getData(baseHead.getId()) == null) {
                    String[] strArray = new String[len];
                    for (int i = 0; i < len; i++) {
                        strArray[i] = DASH;
                    }
                    tableStruct.putDataTable(baseHead.getId(), strArray);
                }
            }
        }
    }

    private void printHeadList(List<BaseHead> temp) {
        if (temp != null) {
            for (BaseHead baseHead : temp) {
                Log.debug(TAG, " printHeadList   " + baseHead.getHeadName() + " " + baseHead.getId());
            }
        }
    }

    /**
     * 用原始数据中已有的问财列，补全结构中缺失的问财列
     */
    private void prepareRealTimeStruct(StuffBaseStruct struct) {
        // Only 0x2000 data types of column 34055 are read as the start offset. With offset 20 and
        // a three-row struct, rows 20 to 22 of each origin wencai column are copied. Missing or
        // empty cells become "--", and columns the origin model lacks are left out.
        if (struct instanceof StuffTableStruct && supportPreRequest()) {
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            Object totalObj;
            int totalCount;
            if ((tableStruct.getDataType(34055) & 0x7000) == 8192
                    && (totalObj = tableStruct.getExtData(34055)) != null) {
                totalCount = (Integer) totalObj;
            } else {
                totalCount = 0;
            }
            List<BaseHead> wencaiHeadList = new ArrayList<>(wencaiDataManager.getResultHeads());
            AndroidColumnDragableTableModel originModel = originDataModel;
            if (originModel == null) {
                return;
            }
            synchronized (originModel) {
                for (BaseHead baseHead : wencaiHeadList) {
                    if (tableStruct.getData(baseHead.getId()) == null) {
                        int rowCount = tableStruct.getRow();
                        String[] referenceStrArray = originDataModel.getColumnTexts(baseHead.getId());
                        if (referenceStrArray != null) {
                            String[] strArray = new String[rowCount];
                            for (int i = 0; i < rowCount; i++) {
                                if (referenceStrArray.length > totalCount + i
                                        && !TextUtils.isEmpty(referenceStrArray[totalCount + i])) {
                                    strArray[i] = referenceStrArray[totalCount + i];
                                } else {
                                    strArray[i] = DASH;
                                }
                            }
                            tableStruct.putDataTable(baseHead.getId(), strArray);
                        }
                    }
                }
            }
        }
    }

    /**
     * Prefers column 34818 and falls back to column 10. filterDelistStock writes its label into
     * the returned column. Returns -1 when neither is present.
     */
    private int findSpecialColumnIndex(AndroidColumnDragableTableModel model) {
        int[] ids = model.getColumnIds();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == 34818) {
                    return i;
                }
            }
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == 10) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Runs on the UI handler. On API 24 and above the adapter is reset, restoring the item scroll
     * X first if the adapter had not been set yet. Older versions only select row 0.
     */
    private void resetListAdapterAsync() {
        if (getUIHandler() == null) {
            return;
        }
        getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (dragListView == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    if (!adapterReady) {
                        dragListView.setItemScrollXBeforeRestore(dragListView.getMoveItemScrollX());
                    }
                    dragListView.setAdapter(getSimpleListAdapter());
                } else {
                    dragListView.setSelection(0);
                }
                adapterReady = true;
                setmListViewStatus(1);
            }
        });
    }

    private boolean containsString(@NonNull String fitStr, @NonNull String[] stockModel) {
        for (String str : stockModel) {
            if (fitStr.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The struct returned by copy() is flagged as not real data, so a replay from the cache is
     * treated like a snapshot. The save runs on a pool thread.
     */
    private void saveStructToCache() {
        if (MiddlewareProxy.getMobileDataCache() != null && cachedTableStruct != null) {
            final StuffTableStruct struct = (StuffTableStruct) cachedTableStruct.copy();
            struct.setRealData(false);

            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (struct != null) {
                        MiddlewareProxy.getMobileDataCache().saveSelfStock(struct.getCacheBuffer());
                    }
                }
            });
        }
    }

    /**
     * Returns "--" when there is no model, no rows or no code.
     */
    private String findStockName(AndroidColumnDragableTableModel originalModel, String code, String marketId) {
        if (originalModel == null || originalModel.getCellValues() == null
                || originalModel.getCellValues().length == 0 || code == null) {
            return DASH;
        }
        String[][] realValues = originalModel.getCellValues();
        return findStockNameInValues(originalModel, code, marketId, DASH, realValues, realValues.length);
    }

    /**
     * 缓存股票代码对应的行数据。
     *
     * @param rawModel 原始数据
     */
    private void cacheRowData(AndroidColumnDragableTableModel rawModel) {
        // Cleared and rebuilt on every call. Rows missing code or market are skipped, and
        // hasSpecialMarket ends true if any kept row is a special market or index.
        rowDataMap.clear();
        hasSpecialMarket = false;
        for (int i = 0; i < rawModel.getRowCount(); i++) {
            String code = rawModel.getText(i, CODE_COLUMN_ID);
            String marketId = rawModel.getText(i, 36103);
            if (code != null && marketId != null) {
                HQRowData hqRowData = new HQRowData();
                hqRowData.values = rawModel.getCellValues()[i];
                hqRowData.colors = rawModel.getCellColors()[i];
                hqRowData.showType = rawModel.getPositionFlag(i);
                hqRowData.market = marketId;
                rowDataMap.put(code + UNDERLINE + marketId, hqRowData);

                if (MarketUtil.isSpecialMarketOrIndex(marketId, code)) {
                    hasSpecialMarket = true;
                }
            }
        }
    }

    /**
     * Puts name into slot 0. A null or empty row is replaced by one with one slot per shown
     * header, name first and "--" elsewhere.
     */
    private String[] fillDefaultStrings(String[] valueRow, String name) {
        if (valueRow != null && valueRow.length > 0) {
            valueRow[0] = name;
        } else {
            int size = mShowHeaders.size();
            String[] temp = new String[size];
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    temp[i] = name;
                } else {
                    temp[i] = DASH;
                }
            }
            valueRow = temp;
        }
        return valueRow;
    }

    /**
     * With rows, the stock codes in wencai order become the new sort list and are subscribed. With
     * no rows and a current group, the wencai sort is turned off and an empty list is subscribed.
     */
    private void refreshWencaiSortHeads(List<List<String>> rows) {
        List<String> sortHeads = new ArrayList<>();
        if (rows.size() > 0) {
            sortHeads = wencaiDataManager.getStockCodes();
        } else if (banKuaiModel != null) {
            setWencaiSort(false);
        }
        wencaiSortList.clear();
        wencaiSortList.addAll(sortHeads);
        sendWencaiHeadSocketRequest(sortHeads);
    }

    /**
     * Does nothing while the view is not visible. A sort head not yet in the helper's wencai head
     * list is added at index 0, so index 0 is sent. When the sort id matches no shown wencai head,
     * findWencaiHeadIndex returns the id itself, so -1 is sent for an unsorted request.
     */
    private void requestWencaiData(int sortId, int sortOrder, boolean isAllRequest, int visibility) {
        HXLog.selfcodeLogger().i(TAG, "sendWencaiHttpRequest() sortId:" + sortId + "\tsortOrder:" + sortOrder
                + "\tisAllRequest:" + isAllRequest);
        if (visibility != View.VISIBLE) {
            return;
        }
        lastSortId = sortId;
        lastSortOrder = sortOrder;
        List<WencaiHead> allWencaiHeads = getWencaiHead(); // 从现在显示的head中进行过滤
        // The order flag is sent reversed: a header order of 0 goes out as 1, and any other value
        // as 0.
        int lowerCase = reverseSortFlag(sortOrder);
        int position = findWencaiHeadIndex(sortId, allWencaiHeads);
        WencaiHead currentHead = null;
        if (position >= 0 && position < allWencaiHeads.size()) {
            currentHead = allWencaiHeads.get(position);
        }
        List<WencaiHead> originWencaiHeads = new ArrayList<>(requestHelper.getWencaiHeads());
        int positionOfIndex = 0;
        if (currentHead != null) {
            int indexOfHead = originWencaiHeads.indexOf(currentHead);
            if (indexOfHead < 0) {
                originWencaiHeads.add(0, currentHead);
            } else {
                positionOfIndex = indexOfHead;
            }
        } else {
            positionOfIndex = position;
        }
        List<String> marketIdList = new ArrayList<>();
        List<String> codeList = new ArrayList<>();
        // A full request uses every stock in the group. Otherwise only the codes in the last
        // received struct are used.
        if (isAllRequest) {
            fillCurrentModelStocks(codeList, marketIdList);
            if (!isDynamicGroup() && customGroupItems == null) {
                HXLog.selfcodeLogger().i(TAG, "innerSendWencaiHttpRequest() currentGroupItemList==null return");
                return;
            }
        } else {
            fillCurrentStructStocks(codeList, marketIdList);
        }
        MultiStockProcessor.getInstance().sortByWencaiHeader(originWencaiHeads, positionOfIndex, lowerCase);
        wencaiDataManager.sendRequest(originWencaiHeads, codeList, positionOfIndex, lowerCase, marketIdList);
    }

    /**
     * Returns null for null input, which onMoveToTop and onMoveToBottom pass on to the listener.
     */
    private List<SelfCodeGroupItemBean> toStockBeans(Vector<StockInfo> selfStockInfoList) {
        if (selfStockInfoList == null) {
            return null;
        }
        List<SelfCodeGroupItemBean> beans = new ArrayList<>();
        for (int i = 0; i < selfStockInfoList.size(); i++) {
            SelfCodeGroupItemBean bean = new SelfCodeGroupItemBean();
            StockInfo info = selfStockInfoList.get(i);
            bean.setItemName(info.getName());
            bean.setItemCode(info.getCode());
            bean.setMarketId(info.getMarket());
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Rows with sticky flag "1" get the highlight colour. US rows (flag 4) take pre-market data
     * from the panqian model keyed "code-market", and placeholder rows get a gray reset bean.
     * Anything else falls through to the fund NAV in column 282.
     */
    private void updateItemBackgroundAndData(SelfStockListViewItem itemView, int realPosition, int positionFlag,
                                             AndroidColumnDragableTableModel mData, boolean isDefault) {
        if (isStickyTop(realPosition, mData)) {
            itemView.setBackgroundColor(highlightColor);
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        SelfStockUSPanqianClinet client = usPanqianClient;
        if (client != null && positionFlag == 4) {
            if (isDefault) {
                SelfStockBean bean = new SelfStockBean();
                bean.reset(com.evtanix.form.R.color.ifind_gray_999999);
                itemView.updateUSPanQianData(bean);
                return;
            }
            USSelfCodeColumnTableModel panqianModel = client.getTableModel();
            if (panqianModel != null) {
                for (int i = 0; i < panqianModel.count; i++) {
                    String stockCode = mData.getText(realPosition, CODE_COLUMN_ID) + "-"
                            + mData.getText(realPosition, 36103);
                    if (panqianModel.getStock(stockCode) != null) {
                        itemView.updateUSPanQianData(panqianModel.getStock(stockCode));
                        return;
                    }
                }
            }
        }
        updateFundPrice(itemView, mData, realPosition);
    }

    /**
     * Falls back to the local watchlist entry at the same list position when the row has no
     * market.
     */
    private String getMarketOfItem(int position, AndroidColumnDragableTableModel mData, int realPosition) {
        String marketId = mData.getText(realPosition, 36103);
        if (TextUtils.isEmpty(marketId) && position < stockInfoList.size()) {
            StockInfo info = stockInfoList.get(position);
            if (info != null) {
                marketId = info.getMarket();
            }
        }
        return marketId;
    }

    /**
     * 在指定列表项附近显示弹出层
     */
    private boolean showPopupAtPosition(int realPosition, int position, PopupWindow popupWindow, View view,
                                        int offsetX) {
        // position is a child index of the visible list, not a data row. The popup is placed just
        // below the row, or just above it when realPosition equals mLastPos. Returns false without
        // showing when the view is paused, the group is not a ZiXuan group, or the child is
        // missing.
        if (dragListView == null || isPaused) {
            return false;
        }
        if (!isZiXuanGroup()) {
            return false;
        }
        if (dragListView.getChildCount() <= position) {
            return false;
        }
        View convertView = dragListView.getChildAt(position);
        popupWindow.setAnimationStyle(R.style.guideAnim);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (convertView == null) {
            return false;
        }
        int[] location = new int[2];
        convertView.getLocationOnScreen(location);
        int[] viewLarge = CommonUtils.getViewSize(convertView);
        int[] viewBubble = CommonUtils.getViewSize(view);
        try {
            if (realPosition != mLastPos) {
                // 在触发popUp View 下面
                popupWindow.showAtLocation(convertView, Gravity.NO_GRAVITY, offsetX, location[1] + viewLarge[1]
                        - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
            } else {
                // 在触发popUp View上面
                popupWindow.showAtLocation(convertView, Gravity.NO_GRAVITY, offsetX, location[1] - viewBubble[1]
                        + getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
            }
            return true;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return false;
        }
    }

    private String getMarketIdAt(String[] marketIds, int index) {
        return marketIds != null && marketIds.length > index ? marketIds[index] : "";
    }

    /**
     * 显示长按列表项弹出层
     */
    private void showEditPopup(View parentView, final EQBasicStockInfo stock, final int position) {
        // The dynamic group menu offers only group editing. Pin and unpin appear only when
        // SelfCodeConfig debug is on, chosen by the row's sticky flag. Each action closes the
        // popup before it runs.
        if (actionPopupWindow == null) {
            createEditPopup();
        }
        SelfStockEditPopupLayout parentLayout = (SelfStockEditPopupLayout) actionPopupWindow.getContentView();
        List<Function> functions = new ArrayList<>();
        if (isDynamicGroup()) {
            functions.add(Function.EDIT_GROUP);
        } else {
            functions.add(Function.TO_TOP);
            functions.add(Function.TO_BOTTOM);
            if (SelfCodeConfig.INSTANCE.isDebugEnabled()) {
                if (isStickyTop(toDataPosition(position, model), model)) {
                    functions.add(Function.REMOVE_STICKY_TOP);
                } else {
                    functions.add(Function.STICKY_TOP);
                }
            }
            functions.add(Function.EDIT_GROUP);
            functions.add(Function.DELETE);
        }
        parentLayout.init(functions);
        parentLayout.setOnActionListener(new SelfStockEditPopupLayout.OnActionListener() {
            @Override
            public void onAction(@NonNull Function function) {
                dismissPopup(actionPopupWindow);
                switch (function) {
                    case TO_TOP:
                        onMoveToTop(position, stock);
                        break;
                    case TO_BOTTOM:
                        onMoveToBottom(position, stock);
                        break;
                    case STICKY_TOP:
                        onStickyTop(position, stock, true);
                        break;
                    case REMOVE_STICKY_TOP:
                        onStickyTop(position, stock, false);
                        break;
                    case EDIT_GROUP:
                        onEditGroup(stock);
                        break;
                    case DELETE:
                        onDeleteStock(position, stock);
                        break;
                    default:
                        break;
                }
            }
        });
        // Measured with unspecified specs so the width fits the chosen buttons. With screen 1080,
        // width 400, margin 48 and a touch at x 1000, defaultX 800 is clamped to 1080-400-48 =
        // 632.
        parentLayout.measure(0, 0);
        int width = parentLayout.getMeasuredWidth();
        actionPopupWindow.setWidth(width);
        int screenWidth = UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext());
        int margin = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_16);
        int defaultX = (screenWidth / 2) - (width / 2);
        if (rawTouchX != -1.0F) {
            defaultX = (int) rawTouchX - width / 2;
        }
        int offsetX = Math.max(Math.min(defaultX, screenWidth - width - margin), margin);
        // The negative Y offset lifts the popup above its anchor row. The max with -location[1]
        // stops it at the top of the screen when the row is near the top.
        int defaultY = -parentLayout.getMeasuredHeight() - parentView.getHeight()
                + getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_5);

        int[] location = new int[]{0, 0};
        parentView.getLocationOnScreen(location);
        int offsetY = Math.max(defaultY, -location[1]);
        actionPopupWindow.showAsDropDown(parentView, offsetX, offsetY);
    }

    /**
     * 获取从中间变量中获取数据的位置
     */
    private int getStartRow2(int total) {
        // Backs up by at least 11 rows, or the child count if larger. With mFirstPos 40, total 100
        // and 8 children, start is min(40,100) - 11 = 29. Groups under 24 stocks or negative
        // results start at 0.
        int firstVisibleItem = Math.max(11, listView.getChildCount());
        int start = 0;
        if (total >= FIXED_PRE_REQUEST_ITEM_COUNT) {
            int safeStart = Math.min(mFirstPos, total) - firstVisibleItem;
            if (safeStart >= 0) {
                start = safeStart;
            }
        }
        Log.debug(TAG, "getStartRow()\t min(" + mFirstPos + " , " + total + ") - " + firstVisibleItem + " = " + start);
        return start;
    }

    private void releaseUsPanqian() {
        if (usPanqianClient != null) {
            usPanqianClient.cancelRequest();
        }
    }

    /**
     * With a valid market id both code and market must appear in the row. Otherwise code alone
     * decides. The first matching row's name column is returned, else the given name.
     */
    private String findStockNameInValues(@NonNull AndroidColumnDragableTableModel originalModel, String code,
                                         String marketId, String name, String[][] realValues, int length) {
        for (int i = 0; i < length; i++) {
            String[] value = realValues[i];
            if (HexinUtils.isValidMarketId(marketId)) {
                if (containsString(code, value) && containsString(marketId, value)) {
                    return originalModel.getText(i, NAME_COLUMN_ID);
                }
            } else if (containsString(code, value)) {
                return originalModel.getText(i, NAME_COLUMN_ID);
            }
        }
        return name;
    }

    /**
     * Copies under the vector's own lock, so a concurrent update of the middleware's watchlist
     * cannot interleave with the copy.
     */
    private void loadStockInfoList() {
        Vector<StockInfo> selfStocks = MiddlewareProxy.getSelfStocks(getContext());
        if (selfStocks != null) { // 自选股集合加锁，线程同步
            synchronized (selfStocks) {
                stockInfoList.clear();
                stockInfoList.addAll(selfStocks);
            }
        }
    }

    /**
     * 将待移动的股票移到自选股列表的头部或底部，拼接出代码和市场的请求串
     */
    private String buildMoveStockRequest(EQBasicStockInfo toBeMovedStock, int position, int toTopOrBottom,
                                         List<Pair<String, String>> selfList) {
        // Leaves out the moved stock, matched by code plus market, or by code at the given index
        // when the stored market is invalid. It returns null when nothing matched or nothing else
        // remains. With others B and C, moving A to bottom gives "B|C|A|,mB|mC|mA", and moving to
        // top gives "A|B|C|,mA|mB|mC|". selfList gets the same new order.
        if (toBeMovedStock != null && !TextUtils.isEmpty(toBeMovedStock.mStockCode)) {
            Vector<StockInfo> selfStocks = MiddlewareProxy.getSelfStocks(getContext());
            if (selfStocks != null && selfStocks.size() > 0) {
                StringBuffer codeBuffer = new StringBuffer();
                StringBuffer marketBuffer = new StringBuffer();
                int size = selfStocks.size();
                boolean found = false;
                for (int i = 0; i < size; i++) {
                    StockInfo info = selfStocks.get(i);
                    if (info != null) {
                        if (isSameCode(toBeMovedStock, info) && (isSameMarket(toBeMovedStock, info)
                                || !HexinUtils.isValidMarketId(info.getMarket()) && i == position)) {
                            found = true;
                        } else {
                            codeBuffer.append(info.getCode());
                            codeBuffer.append("|");
                            marketBuffer.append(info.getMarket() == null ? "" : info.getMarket());
                            marketBuffer.append("|");
                            if (!TextUtils.isEmpty(info.getCode()) && !TextUtils.isEmpty(info.getMarket())) {
                                selfList.add(new Pair<>(info.getCode(), info.getMarket()));
                            }
                        }
                    }
                }
                if (codeBuffer.length() > 0 && found) {
                    if (toTopOrBottom == MOVE_TO_BOTTOM) {
                        StringBuffer result = codeBuffer.append(toBeMovedStock.mStockCode).append("|").append(",")
                                .append(marketBuffer).append(toBeMovedStock.mMarket);
                        if (!TextUtils.isEmpty(toBeMovedStock.mStockCode)
                                && !TextUtils.isEmpty(toBeMovedStock.mMarket)) {
                            selfList.add(new Pair<>(toBeMovedStock.mStockCode, toBeMovedStock.mMarket));
                        }
                        return result.toString();
                    }
                    StringBuffer result = codeBuffer.append(",").append(toBeMovedStock.mMarket).append("|")
                            .append(marketBuffer);
                    if (!TextUtils.isEmpty(toBeMovedStock.mStockCode) && !TextUtils.isEmpty(toBeMovedStock.mMarket)) {
                        selfList.add(0, new Pair<>(toBeMovedStock.mStockCode, toBeMovedStock.mMarket));
                    }
                    return toBeMovedStock.mStockCode + "|" + result.toString();
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 追加请求的列
     */
    private void appendColumnOrder(StringBuffer tableRequestBuffer) {
        // Code and name ids go first only when not requested. Fixed extra columns follow, then the
        // requested ids, with -1 skipped and 282 added after them when price (10) is requested.
        // Requesting [55, 10, 4] gives "35036|35037|36018|36103|34393|55|10|4|282|", with 36153
        // first in debug.
        StringBuilder builder = new StringBuilder();
        int[] columnIds = requestColumnIds;
        boolean containsCode = false;
        boolean containsName = false;
        boolean containsPrice = false;
        if (columnIds != null && columnIds.length > 0) {
            for (int id : columnIds) {
                if (id != -1) {
                    builder.append(id);
                    builder.append("|");
                }
                if (id == CODE_COLUMN_ID) {
                    containsCode = true;
                }
                if (id == NAME_COLUMN_ID) {
                    containsName = true;
                }
                if (id == 10) {
                    containsPrice = true;
                }
            }
        }
        if (!containsCode) {
            tableRequestBuffer.append(CODE_COLUMN_ID);
            tableRequestBuffer.append("|");
        }
        if (!containsName) {
            tableRequestBuffer.append(NAME_COLUMN_ID);
            tableRequestBuffer.append("|");
        }
        if (containsPrice) {
            builder.append(282);
            builder.append("|");
        }
        if (SelfCodeConfig.INSTANCE.isDebugEnabled()) {
            tableRequestBuffer.append(36153);
            tableRequestBuffer.append("|");
        }
        tableRequestBuffer.append(35036);
        tableRequestBuffer.append("|");
        tableRequestBuffer.append(35037);
        tableRequestBuffer.append("|");
        tableRequestBuffer.append(36018);
        tableRequestBuffer.append("|");
        tableRequestBuffer.append(36103);
        tableRequestBuffer.append("|");
        tableRequestBuffer.append("34393");
        tableRequestBuffer.append("|");
        tableRequestBuffer.append(builder);
    }

    /**
     * Wencai sort sends the codes in wencai order, and dynamic groups send their own list. Other
     * groups send only the update flag, leaving the stock list to the server.
     */
    private void appendStockSource(StringBuffer tableRequestBuffer) {
        if (isWencaiSort && banKuaiModel != null) {
            appendStocksWithSeparator(tableRequestBuffer, convertWencaiToStocks(wencaiDataManager.getDataModel()));
        } else if (isDynamicGroup()) {
            appendStocksWithSeparator(tableRequestBuffer, banKuaiModel.getStockList());
        } else {
            appendUpdateFlag(tableRequestBuffer);
        }
    }

    /**
     * Converts a list position to a model row. With scrollPos 20, position 25 is row 5. A null
     * model gives 0.
     */
    private int toDataPosition(int position, AndroidColumnDragableTableModel mData) {
        if (mData == null) {
            return 0;
        }
        return mData.getScrollPos() > 0 ? position - mData.getScrollPos() : position;
    }

    /**
     * Starts hidden. setAddStockViewVisibilityByStockInfo adds it to the list only when it becomes
     * visible.
     */
    private void createFooterView() {
        footerView = LinearLayout.inflate(getContext(), R.layout.layout_selfcode_list_footer_view, null);
        footerView.findViewById(R.id.view_add_self).setOnClickListener(v -> onAddStockClick(v));
        footerView.findViewById(R.id.view_edit_self).setOnClickListener(v -> onEditClick(v));
        footerView.setVisibility(View.GONE);
    }

    /**
     * Returns the sortId itself when it is -1 or no head matches. requestWencaiData relies on this
     * by range-checking the result.
     */
    private int findWencaiHeadIndex(int sortId, List<WencaiHead> allWencaiHeads) {
        if (sortId != -1) {
            for (int i = 0; i < allWencaiHeads.size(); i++) {
                if (allWencaiHeads.get(i).getId() == sortId) {
                    return i;
                }
            }
        }
        return sortId;
    }

    /**
     * The arrow points up when the bubble sits below its row and down when realPosition equals
     * mLastPos, matching showPopupAtPosition's placement.
     */
    private View setupGuideBubble(BubbleLayout root, String bubbleContent, int realPosition) {
        TextView bubbleText = (TextView) root.findViewById(R.id.bubble_guide_content);
        bubbleText.setText(bubbleContent);
        bubbleText.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.white_99FFFFFF));
        root.setBubbleColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_blue_4691EE));
        // 通过触发气泡的 POPUP View 的位置，确定气泡的箭头方向
        if (realPosition != mLastPos) {
            root.setArrowDirection(ArrowDirection.TOP);
        } else {
            root.setArrowDirection(ArrowDirection.BOTTOM);
        }
        root.setArrowWidth(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
        root.setArrowHeight(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6));
        root.setArrowPosition(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4));
        root.requestLayout();
        return root;
    }

    /**
     * Sort state is reset only after the adapter was set once and a non-default sort is stored.
     * The loop sets wencai sort to whether the header's current sort column is a WencaiHead.
     */
    private void refreshHeaderSort() {
        if (header == null) {
            return;
        }
        if (adapterReady && isSortChanged()) {
            header.resetSelfCodeList();
            MultiStockProcessor.getInstance().resetSortState();
        }
        header.setTopDividerVisiable(View.GONE);
        int id = header.getSortId();
        for (BaseHead baseHead : mShowHeaders) {
            if (baseHead.getId() == id) {
                setWencaiSort(baseHead instanceof WencaiHead);
            }
        }
    }

    /**
     * 更新基金净值数据
     */
    private void updateFundPrice(@NonNull SelfStockListViewItem itemView,
                                 @Nullable AndroidColumnDragableTableModel mData, int realPosition) {
        // Empty and "--" values both clear the NAV text.
        if (mData != null) {
            String nav = mData.getText(realPosition, 282);
            if (!TextUtils.isEmpty(nav) && !TextUtils.equals(nav, DASH)) {
                itemView.updateFundPriceData(nav);
            } else {
                itemView.updateFundPriceData("");
            }
        } else {
            itemView.updateFundPriceData("");
        }
    }

    private String getGroupName() {
        return banKuaiModel != null ? banKuaiModel.getEntryName() : "";
    }

    private int getSelfStockCategoryStockCount() {
        int count = 0;
        List<SelfCodeGroupItemBean> items = SelfCodeCustomGroupManager.getInstance().getGroupItems(getGroupName());
        if (items != null) {
            count = items.size();
        }
        Log.info(TAG, "getSelfStockCategoryStockCount()\t" + count);
        return count;
    }

    /**
     * Returns the second author name only when exactly two are present, otherwise an empty string.
     */
    private String getSessionKey() {
        List<String> sessionKeyData = HXAuthorManager.getInstance().getAuthorNames();
        if (sessionKeyData != null && sessionKeyData.size() == 2) {
            return sessionKeyData.get(1);
        }
        return "";
    }

    private TabWidget getTabWidget() {
        return MiddlewareProxy.getActivityTabWidget();
    }

    /**
     * Prefers the struct's 34056 total, treating a non-Integer as 0. Without a struct it uses the
     * loaded custom items, and the result is never below 0.
     */
    private int getTotal() {
        int total = -1;
        StuffTableStruct struct = latestStruct;
        if (struct != null) {
            Object totalObj = struct.getExtData(34056);
            total = totalObj instanceof Integer ? (Integer) totalObj : 0;
            Log.debug(TAG, "getTotal() mCurrentStuffTableStruct total:" + total);
        } else {
            List<SelfCodeGroupItemBean> items = customGroupItems;
            if (items != null) {
                total = items.size();
                Log.debug(TAG, "getTotal() currentGroupItemList total:" + total);
            }
        }
        Log.debug(TAG, "getTotal() total:" + total);
        return Math.max(total, 0);
    }

    /**
     * Indexes are overwritten only for ids present. An id missing from the new array keeps its old
     * index.
     */
    private void initColumnIndexes() {
        if (requestColumnIds != null) {
            for (int i = 0; i < requestColumnIds.length; i++) {
                if (requestColumnIds[i] == NAME_COLUMN_ID) {
                    nameColumnIndex = i;
                } else if (requestColumnIds[i] == CODE_COLUMN_ID) {
                    codeColumnIndex = i;
                } else if (requestColumnIds[i] == 36103) {
                    marketColumnIndex = i;
                }
            }
        }
    }

    /**
     * Walks headers with the same position mapping as initValue: each filtered or name header
     * before i shifts the slot left by one. A non-empty timestamp replaces the header value and
     * may widen the column through getHeaderWidth.
     */
    private void updateWencaiHeaderWidths(Map<WencaiHead, String> timeStampMap) {
        if (headerValues == null || baseDataCollect == null || timeStampMap == null || timeStampMap.size() == 0) {
            return;
        }
        int headerTotal = mShowHeaders.size();
        int filterCount = 0;
        for (int i = 0; i < headerTotal; i++) {
            BaseHead head = mShowHeaders.get(i);
            if (filterIndexes2.contains(i) || head.getId() == NAME_COLUMN_ID) {
                filterCount++;
                continue;
            }
            if (head instanceof WencaiHead) {
                String timeStamp = timeStampMap.get(head);
                if (!TextUtils.isEmpty(timeStamp)) {
                    int desireWidth = getHeaderWidth(head.getDisplayName(), timeStamp);
                    headerValues[i - filterCount] = timeStamp;
                    if (desireWidth != columnWidths[i - filterCount]) {
                        columnWidths[i - filterCount] = desireWidth;
                    }
                }
            }
        }
        ((SelfStockListViewHeader) header).setValues(getBaseBaseDataCollect().tableHeaders, filterIndexes2,
                columnWidths, headerValues);
    }

    /**
     * Re-parses the last struct with the wencai cache kept, so the new wencai rows merge in. The
     * adapter and model are replaced, and postInvalidate runs only when saveOriginData leaves no
     * origin model.
     */
    private void parseAndRefresh() {
        doBeforeParseStruct(latestStruct, true);
        AndroidColumnDragableTableModel parsedModel = parseReceiveData(latestStruct);
        if (parsedModel == null) {
            return;
        }
        fillModelExtData(latestStruct, parsedModel);
        model = filterDelistStock(parsedModel);
        processTableModel();
        saveOriginData(parsedModel);
        ColumnDragableTable.SimpleListAdapter listAdapter = adapter;
        if (listAdapter != null) {
            listAdapter.setData(model);
        }
        if (originDataModel == null) {
            postInvalidate();
        }
    }

    /**
     * Seeds the shared sort state only once. A sort chosen earlier survives later calls.
     */
    private void initSortData() {
        if (ColumnDragableTable.getSortStateData(SELF_SORT_ID) == null) {
            ColumnDragableTable.addFrameSortData(SELF_SORT_ID,
                    new SortItemDataState(0, defaultSortId, null, "sortid=-1\nsortorder=0"));
        }
    }

    private void cacheFrameAndPage() {
        cachedMode = 1;
        cachedFrameId = getFrameId();
    }

    private void logWarn(String message) {
        ElkLogUploadManager.logWithType("WARN", "self_stock", TAG + "." + message);
    }

    /**
     * Focusable and outside-touchable, with an empty bitmap background, so a tap outside closes
     * it. showEditPopup fills the content view each time.
     */
    private void createEditPopup() {
        actionPopupWindow = new PopupWindow(getContext());
        actionPopupWindow.setFocusable(true);
        actionPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        actionPopupWindow.setOutsideTouchable(true);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_self_stock_edit_popup, null);
        actionPopupWindow.setContentView(contentView);
    }

    private boolean isCcgGroup() {
        return banKuaiModel != null && banKuaiModel.isCCG();
    }

    private boolean isCustomGroup() {
        return banKuaiModel != null && banKuaiModel.isEntryZDY();
    }

    private boolean isDynamicGroup() {
        return banKuaiModel != null && banKuaiModel.isDynamic();
    }

    private boolean isDynamicOrCcg(BanKuaiModel banKuaiModel) {
        return banKuaiModel != null && (banKuaiModel.isDynamic() || banKuaiModel.isCCG());
    }

    /**
     * Treats "--", empty, null and the literal "null" as missing names.
     */
    private boolean isInvalidStockName(String stockName) {
        return DASH.equals(stockName) || TextUtils.isEmpty(stockName) || "null".equals(stockName);
    }

    private boolean isStockNameChanged(String localStockName, String acquiredStockName) {
        return !TextUtils.equals(localStockName, acquiredStockName) && !TextUtils.isEmpty(acquiredStockName)
                && !"null".equals(acquiredStockName) && !DASH.equals(acquiredStockName);
    }

    private boolean isRealTimeSwitchOn() {
        return CodeSwitch.getSwitchFlagWithDefault("switch_self_code_real_date", true);
    }

    /**
     * Returns early for CCG groups and once real data has arrived. Otherwise it reports the
     * loading/add-button state to the listener: true for a logged-in user with no rows, before
     * computeAddBtnVisible adjusts it for dynamic groups.
     */
    private void setAddStockLayoutVisible(StuffBaseStruct struct) {
        if (cachedTableStruct == null) {
            Log.debug(TAG, "setAddStockLayoutVisible tableStruct == null | misFirstReceive= ");
        } else {
            Log.debug(TAG, "setAddStockLayoutVisible tableStruct.row= " + cachedTableStruct.getRow());
        }
        if (isCcgGroup()) {
            return;
        }
        StuffBaseStruct current = latestStruct;
        if (current != null && current.isRealData()) {
            Log.debug(TAG, " struct is realData  return  ");
            return;
        }
        boolean hasRows = struct instanceof StuffTableStruct && ((StuffTableStruct) struct).getRow() > 0;
        boolean visible = computeAddBtnVisible(!MiddlewareProxy.isUserInfoMissing() && !hasRows);
        if (noDataListener != null) {
            noDataListener.onLoadingChanged(visible);
        }
    }

    public static void setNeedRestore(boolean isNeedRestore) {
        needRestore = isNeedRestore;
    }

    private void setWencaiSort(boolean wencaiSort) {
        this.isWencaiSort = wencaiSort;
        MultiStockProcessor.getInstance().setSortByWencaiHeader(wencaiSort);
    }

    private boolean isSortChanged() {
        return ColumnDragableTable.getSortStateData(SELF_SORT_ID) != null
                && ColumnDragableTable.getSortStateData(SELF_SORT_ID).getSortId() != defaultSortId;
    }

    private boolean isStickyTop(int position, AndroidColumnDragableTableModel mData) {
        if (mData == null) {
            return false;
        }
        return "1".equals(mData.getText(position, 36153));
    }

    private boolean isZiXuanGroup() {
        return banKuaiModel == null || banKuaiModel.isZiXuan();
    }

    private boolean isSameMarket(EQBasicStockInfo toBeMovedStock, StockInfo info) {
        return HexinUtils.isValidMarketId(info.getMarket()) && TextUtils.equals(toBeMovedStock.mMarket, info.getMarket());
    }

    private boolean isSameCode(EQBasicStockInfo toBeMovedStock, StockInfo info) {
        return !TextUtils.isEmpty(toBeMovedStock.mStockCode)
                && TextUtils.equals(toBeMovedStock.mStockCode, info.getCode());
    }

    /**
     * 动态组时根据组内是否有股票决定添加按钮是否可见
     */
    private boolean computeAddBtnVisible(boolean visible) {
        // For dynamic groups the result ignores the argument and depends only on whether the
        // mobile stock list is null or empty.
        if (MiddlewareProxy.isUserInfoMissing() && isDynamicGroup()) {
            visible = banKuaiModel.getMobileDgStockList() == null || banKuaiModel.getMobileDgStockList().size() == 0;
        }
        if (!MiddlewareProxy.isUserInfoMissing() && isDynamicGroup()) {
            return banKuaiModel.getMobileDgStockList() == null || banKuaiModel.getMobileDgStockList().size() <= 0;
        }
        return visible;
    }

    /**
     * Appends six socket heads after the configured ones, the count isHeadsChange subtracts. Ids
     * 36103, 282 and 34393 are in initValue's filtered set, while 35036, 35037 and 36153 are not.
     */
    public void addDefaultHead(List<BaseHead> headRequest) {
        SocketHead head = new SocketHead();
        head.setMobileId(36103);
        head.setName(HEAD_LABEL_TWO);
        SocketHead head2 = new SocketHead();
        head2.setMobileId(282);
        head2.setName(HEAD_LABEL_TWO);
        SocketHead head3 = new SocketHead();
        head3.setMobileId(34393);
        head3.setName(HEAD_LABEL_ONE);
        SocketHead head4 = new SocketHead();
        head4.setMobileId(35036);
        head4.setName(HEAD_LABEL_FOUR);
        SocketHead head6 = new SocketHead();
        head6.setMobileId(35037);
        head6.setName(HEAD_LABEL_EXT);
        SocketHead head7 = new SocketHead();
        head7.setMobileId(36153);
        head7.setName(HEAD_LABEL_PIN);
        headRequest.add(head);
        headRequest.add(head2);
        headRequest.add(head3);
        headRequest.add(head4);
        headRequest.add(head6);
        headRequest.add(head7);
    }

    /**
     * 添加初始化的请求配置
     */
    public ARequestHelper buildRequestHelper() {
        return new com.evtanix.android.component.hangqing.SelfStockRequestHelper(this);
    }

    /**
     * position is a list position, so scrollPos is subtracted before reading the cell.
     */
    public boolean chargeDataSecurity(int position, AndroidColumnDragableTableModel models, int key) {
        if (models != null) {
            return !TextUtils.isEmpty(models.getText(position - models.scrollPos, key));
        }
        return false;
    }

    /**
     * Subscriptions and wencai follow-ups are sent only when the hosting controller id is 2201.
     */
    public boolean checkPageId() {
        return UIFrameUtils.getControllerIdFromContext(getContext()) == 2201;
    }

    @Override
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isDefault) {
        StringBuffer megBuffer = new StringBuffer();
        if (banKuaiModel != null) {
            if (banKuaiModel.isEntryZDY()) {
                if (baseDataCollect != null) {
                    baseDataCollect.setFrameId(5203);
                    baseDataCollect.setPageId(1714);
                }
                if (isDefault) {
                    megBuffer.append("shortname=").append(banKuaiModel.getEntryShortName()).append("\n");
                    megBuffer.append("rowcount=").append(rowcount).append("\n");
                    megBuffer.append("startrow=").append(startRow).append("\n");
                    megBuffer.append("sortid=").append(-1).append("\n");
                    megBuffer.append("sortorder=").append(0).append("\n");
                } else if (requestInfo != null && !requestInfo.equals("")) {
                    megBuffer.append("shortname=").append(banKuaiModel.getEntryShortName()).append("\n");
                    megBuffer.append("rowcount=").append(rowcount).append("\n");
                    megBuffer.append("startrow=").append(startRow).append("\n");
                    megBuffer.append(requestInfo).append("\n");
                } else { // 为空时发送默认请求
                    megBuffer.append("shortname=").append(banKuaiModel.getEntryShortName()).append("\n");
                    megBuffer.append("rowcount=").append(rowcount).append("\n");
                    megBuffer.append("startrow=").append(startRow).append("\n");
                    megBuffer.append("sortid=").append(-1).append("\n");
                    megBuffer.append("sortorder=").append(0).append("\n");
                }
                megBuffer.append("sessionkey=").append(getSessionKey()).append("\n");
                megBuffer.append("version=").append(SelfCodeCustomGroupManager.getInstance().getGroupVersion())
                        .append("\n");
            } else {
                if (baseDataCollect != null) {
                    baseDataCollect.setFrameId(5203);
                    baseDataCollect.setPageId(DEFAULT_PAGE_ID);
                }
                if (isDefault) {
                    megBuffer.append("rowcount=").append(rowcount).append("\n");
                    megBuffer.append("startrow=").append(startRow).append("\n");
                    megBuffer.append("sortid=").append(-1).append("\n");
                    megBuffer.append("sortorder=").append(0).append("\n");
                } else if (requestInfo != null && !requestInfo.equals("")) {
                    megBuffer.append("rowcount=").append(rowcount).append("\n");
                    megBuffer.append("startrow=").append(startRow).append("\n");
                    megBuffer.append(requestInfo).append("\n");
                } else { // 为空时发送默认请求
                    megBuffer.append("rowcount=").append(rowcount).append("\n");
                    megBuffer.append("startrow=").append(startRow).append("\n");
                    megBuffer.append("sortid=").append(-1).append("\n");
                    megBuffer.append("sortorder=").append(0).append("\n");
                }
            }
        } else {
            Log.infoLocal(TAG, "createRequestStr entriy == null", true);
        }
        return megBuffer.append("reqtype=").append(0).append("\n").append(getExtrRequestStr(isDefault)).toString();
    }

    /**
     * 根据列id设置特殊的显示类型
     */
    public void createSpecialType(int id, int index) {
        // Price (10) changes both arrays, while 34818 and 34821 only change the type used for rows
        // flagged 4.
        switch (id) {
            case 10:
                specialDataTypes[index] = 9;
                dataTypes[index] = 12;
                break;
            case 34818:
                specialDataTypes[index] = 10;
                break;
            case 34821:
                specialDataTypes[index] = 11;
                break;
            default:
                break;
        }
    }

    /**
     * Only a custom-group-content reply that is a list is stored. A pending wencai sort on a
     * custom group is then sent again with the last sort id and order.
     */
    @Override
    public void dataReceive(String toast, Object obj, boolean customGroupChanged,
                            SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE dataType) {
        Log.info(TAG, "dataReceive() customGroupChanged:" + customGroupChanged + "\tdataType:" + dataType);
        if (dataType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT
                && obj instanceof List) {
            customGroupItems = (List<SelfCodeGroupItemBean>) obj;
            Log.info(TAG, "dataReceive() isCustom:" + isCustomGroup() + "\tisWencaiSort:" + isWencaiSort);
            if (isCustomGroup() && isWencaiSort) {
                requestWencaiData(lastSortId, lastSortOrder, true, getVisibility());
            }
        }
    }

    @Override
    public void dataSetChanged(int sortId, int sortOrder) {
        MiddlewareProxy.releaseInstance(getInstanceId());
        wencaiSortList.clear();
        if (isSocketHead(sortId)) {
            setWencaiSort(false);
            super.dataSetChanged(sortId, sortOrder);
            MultiStockProcessor.getInstance().setSortParams(sortId, sortOrder);
        } else {
            setWencaiSort(true);
            scrollListToTop();
            requestWencaiData(sortId, sortOrder, true, getVisibility());
        }
    }

    @Override
    public void defaultRequest() {
        cleanOriginDataModel();
        setWencaiSort(false);
        wencaiSortList.clear();
        MiddlewareProxy.sendPageRequest(getFrameId(), getPageId(), lastInstanceId);
        QueueManagement.removeClient(lastInstanceId);
        subscribeRequest();
        MultiStockProcessor.getInstance().resetSortState();
    }

    @Override
    public void doAfterReceiveData(StuffBaseStruct struct) {
        super.doAfterReceiveData(struct);
        if (model != null) {
            if (sRecLogCount < 1) {
                sRecLogCount++;
                Log.info("SS_DATA", "REC- " + System.currentTimeMillis());
            }
            if (model.getScrollPos() == 0) {
                cachedTableStruct = (StuffTableStruct) struct;
            }
            cacheRowData(model);
            if (model.getRowCount() > 0) {
                boolean paused = isPaused;
            }
        } else {
            Log.debug(TAG, "doAfterReceiveData  model == null ");
        }
        latestStruct = (StuffTableStruct) struct;
        Log.debug(TAG, "doAfterReceiveData()\t" + struct.isRealData() + "\t" + isWencaiSort + "\t" + needRequest);
        if (!struct.isRealData() && !isWencaiSort && !needRequest) {
            final int visibility = getVisibility();
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    requestWencaiData(-1, -1, false, visibility);
                }
            });
        }
        setAddStockLayoutVisible(struct);
        needRequest = false;
        forceRefresh = false;
        if (hasSpecialMarket && !NASDAQHelper.isServerEnabled()) {
            NASDAQHelper.notifySwitchServer();
        }
        // Pre-market data is requested on every receive. The extra column request via
        // SelfCfqRequester runs only for non-real structs when the helper reports its second
        // special header.
        requestUsPanqian(struct);
        if (!struct.isRealData() && requestHelper.getHasSpecialHeaderTwo() && model != null) {
            if (cfqRequester == null) {
                cfqRequester = new SelfCfqRequester();
            }
            cfqRequester.requestCfq(CommonKt.getCfqParam(), model.getColumnTexts(CODE_COLUMN_ID),
                    model.getColumnTexts(36103));
        }
    }

    /**
     * 在解析引擎返回的结构前调用
     */
    @Override
    public void doBeforeParseStruct(StuffBaseStruct struct) {
        // Wencai columns are filled from the origin model first. The overload then pads missing
        // columns and may clear the wencai cache.
        prepareRealTimeStruct(struct);
        doBeforeParseStruct(struct, false);
    }

    /**
     * 初始化自选股头部样式
     */
    public void doXResotre(boolean isInitSupportHead) {
        if (isInitSupportHead && isHeadsChange(RepositoryInstanceHolder.INSTANCE.getMobileSupportHeads())) {
            needRestore = true;
        }
        if (adapterReady) {
            needRestore = true;
            header.getScrollableView().removeAllViews();
        }
        if (needRestore) {
            setListViewXRestore();
            needRestore = false;
        }
    }

    /**
     * 在获取到最近的表结构模型后，填充扩展数据
     */
    public void fillModelExtData(StuffTableStruct struct, AndroidColumnDragableTableModel model) {
        // Copies columns 6 and 10 into the model's cached columns only when the helper reports the
        // matching special header. Rows read them back through setExtraDataIfNeed.
        if (model != null) {
            if (requestHelper.getHasSpecialHeaderOne()) {
                String[] data = struct.getData(6);
                model.cachedColumns.put(6, data);
            }
            if (requestHelper.getHasSpecialHeaderTwo()) {
                String[] data = struct.getData(10);
                model.cachedColumns.put(10, data);
            }
        }
    }

    /**
     * 股票/基金 停牌
     */
    @Override
    public AndroidColumnDragableTableModel filterDelistStock(AndroidColumnDragableTableModel model) {
        int[] ids = model.columnIds;
        int statusIndex = -1;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == 34393) {
                statusIndex = i;
            }
        }
        String[][] vals = model.getCellValues();
        int[][] colors = model.getCellColors();
        int delistingColumn = findSpecialColumnIndex(model);
        for (int i = 0; i < vals.length; i++) {
            if (vals[i].length > statusIndex && statusIndex >= 0) {
                String value = vals[i][statusIndex];
                if (HexinUtils.isNumeric2(value) && HexinUtils.isHangqingSuspended(value) && delistingColumn >= 0) {
                    vals[i][delistingColumn] = "停牌";
                    if (i < colors.length && delistingColumn < colors[i].length) {
                        colors[i][delistingColumn] = -1;
                    }
                }
            }
        }
        model.setCellValues(vals);
        return model;
    }

    public BanKuaiModel getBanKuaiModel() {
        return banKuaiModel;
    }

    /**
     * 获取排序id等信息
     *
     * @return BaseDataCollect
     */
    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        setNeedHeaderrestoreButton(true);
        if (!CommonKt.isNewTableHead()) {
            setNeedHeaderreEditButton(true);
        }
        cacheFrameAndPage();
        initSortData();
        int size = mShowHeaders.size();
        int[] cols = new int[size];
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            BaseHead baseHead = mShowHeaders.get(i);
            if (baseHead != null && !TextUtils.isEmpty(baseHead.getDisplayName())) {
                cols[i] = baseHead.getId();
                texts[i] = baseHead.getDisplayName();
            }
        }
        return new ColumnDragableTable.BaseDataCollect(SELF_SORT_ID, DEFAULT_PAGE_ID, cachedFrameId, cachedMode,
                cols, texts, DEFAULT_SORT_REQUEST);
    }

    @Override
    public int getColumnFixWidth() {
        return getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_143);
    }

    /**
     * 获取视图项时的回调
     */
    @Override
    public View getCustomItemView(int position, View convertView, ViewGroup parent,
                                  AndroidColumnDragableTableModel mData, String[] defStrings, int[] defColors) {
        int realPosition = toDataPosition(position, mData);
        SelfStockListViewItem itemView;
        if (convertView == null) {
            itemView = (SelfStockListViewItem) LayoutInflater.from(getContext())
                    .inflate(R.layout.self_stock_list_view_item, null);
            itemView.setListViewItemHeight((int) getResources().getDimension(com.fennevex.R.dimen.DP_52));
            if (gestureHelper != null) {
                itemView.setOnItemColumnClickListener(gestureHelper);
            }
        } else {
            itemView = (SelfStockListViewItem) convertView;
        }

        itemView.setFontType(fontType);
        itemView.setCustomDivider(dividerColor, true);
        EQBasicStockInfo stockInfo = new EQBasicStockInfo();
        if (isDataAvailable(mData, realPosition)) {
            String stockCode = mData.getText(realPosition, CODE_COLUMN_ID);
            String hexCode = mData.getText(realPosition, 36018);
            String marketId = getMarketOfItem(position, mData, realPosition);
            Log.info("AM_REALDATA", "tit():stockcode=" + stockCode);
            stockInfo.mStockCode = stockCode;
            stockInfo.mHexinCode = hexCode;
            stockInfo.mMarket = marketId;
            stockInfo.template = mData.getText(realPosition, 35036);
            stockInfo.templateExt = mData.getText(realPosition, 35037);
            String[] texts = mData.getCellValues()[realPosition];
            int[] colors = mData.getCellColors()[realPosition];
            itemView.setExtraDataIfNeed(realPosition, mData.cachedColumns, mData.cachedFlags);
            itemView.setValues(texts, colors, hexCode, stockCode, columnWidths,
                    getColumnTypesForStockType(mData.getPositionFlag(realPosition)), mColumnFixWidth,
                    mData.getFilterIndex(), mData.getPositionFlag(realPosition), marketId);
            setOtherDataForItem(itemView, position, true, stockInfo);
            updateItemBackgroundAndData(itemView, realPosition, mData.getPositionFlag(realPosition), mData, false);
        } else if (isDataAvailable(originDataModel, position) && originDataModel.hasStockName(position)) {
            String stockCode = originDataModel.getText(position, CODE_COLUMN_ID);
            // The hexin code is read at position, like the other origin fields.
            String hexCode = originDataModel.getText(position, 36018);
            String marketId = originDataModel.getText(position, 36103);
            stockInfo.mStockCode = stockCode;
            stockInfo.mHexinCode = hexCode;
            stockInfo.mMarket = marketId;
            Log.debug("AM_REALDATA", "tit():stockcode=" + stockCode);
            String[] texts = originDataModel.getCellValues()[position];
            int[] colors = originDataModel.getCellColors()[position];
            AndroidColumnDragableTableModel originModel = originDataModel;
            itemView.setExtraDataIfNeed(position, originModel.cachedColumns, originModel.cachedFlags);
            itemView.setValues(texts, colors, hexCode, stockCode, columnWidths, dataTypes,
                    mColumnFixWidth, filterIndexes2, originDataModel.getPositionFlag(position), marketId);
            setOtherDataForItem(itemView, position, false, stockInfo);
            updateItemBackgroundAndData(itemView, position, originDataModel.getPositionFlag(position),
                    originDataModel, false);
        } else {
            itemView.clearExtraDataIfNotNeed();
            itemView.setValues(defStrings, defColors, null, null,
                    columnWidths, dataTypes, mColumnFixWidth, filterIndexes2, 1, null);
            stockInfo.mStockCode = null;
            setOtherDataForItem(itemView, position, false, stockInfo); // 初始化其他数据
            updateItemBackgroundAndData(itemView, realPosition, mData != null ? mData.getPositionFlag(realPosition) : 1,
                    null, true);
        }
        return itemView;
    }

    @Override
    public String getExtrRequestStr(boolean isDefault) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("columnorder=");
        appendColumnOrder(buffer);
        buffer.append("\r\n");
        if (!isDynamicGroup()) {
            HexinUtils.appendStickyTopFlag(buffer);
        }
        if (isRealTimeSwitchOn() && (isDefault || !isSortChanged())) {
            buffer.append("newrealtime=1");
        }
        appendStockSource(buffer);
        return buffer.toString();
    }

    public ArrayList<Integer> getFilterIndex() {
        return filterIndexes2;
    }

    @Override
    public View getFooterView() {
        dragListView = getListView();
        return null;
    }

    @Override
    public int getFrameId() {
        int frameId = super.getFrameId();
        return frameId == -1 ? 5203 : frameId;
    }

    public String getGroupId() {
        return banKuaiModel != null ? banKuaiModel.getEntryId() : "";
    }

    /**
     * 获取表格头部所需的列宽度，介于单倍和双倍列宽之间
     *
     * @param headName  头部的名字
     * @param timeStamp 时间
     * @return 列宽度
     */
    public int getHeaderWidth(String headName, String timeStamp) {
        int nameWidth = (int) textPaint.measureText(headName);
        if (!TextUtils.isEmpty(timeStamp)) {
            textPaint.setTextSize(smallTextSize);
            nameWidth = Math.max(nameWidth, (int) textPaint.measureText(timeStamp));
            textPaint.setTextSize(headerTextSize);
        }
        nameWidth = nameWidth + columnPaddingPx;
        int columnWidth = mColumnWidth;
        return Math.min(columnWidth * 2, Math.max(nameWidth, columnWidth));
    }

    @Override
    public boolean getItemClickAble() {
        return ScreenUtils.isLandscape(getContext());
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    @Override
    public int getPageId() {
        int pageId = super.getPageId();
        return pageId == -1 ? DEFAULT_PAGE_ID : pageId;
    }

    /**
     * 拼接出分组的pageobj
     *
     * @param banKuaiModel 当前分组的model
     */
    public String getPageObj(BanKuaiModel banKuaiModel) {
        if (banKuaiModel != null) {
            StringBuilder pageId = new StringBuilder();
            if (!banKuaiModel.isCCG()) {
                if (banKuaiModel.isDynamic()) {
                    if (com.evtanix.util.HexinUtils.isModuleEnabled()) {
                        pageId.append(String.format("zixuan_%s", "tjxg"));
                    } else {
                        pageId.append("zixuan_fzqs");
                    }
                } else {
                    pageId.append(String.format("zixuan_fz%s", banKuaiModel.getCBAS()));
                }
            }
            return pageId.toString();
        }
        return null;
    }

    /**
     * Copies under the list lock, so callers can iterate without holding it.
     */
    public List<WencaiHead> getWencaiHead() {
        List<WencaiHead> wencaiHeads = new ArrayList<>();
        synchronized (mShowHeaders) {
            for (BaseHead head : mShowHeaders) {
                if (head instanceof WencaiHead) {
                    wencaiHeads.add((WencaiHead) head);
                }
            }
        }
        return wencaiHeads;
    }

    @Override
    public void initTheme() {
        if (themeId != ThemeManager.getCurrentTheme()) {
            themeId = ThemeManager.getCurrentTheme();
            DragableListViewItemExt tableHeader = header;
            if (tableHeader != null) {
                tableHeader.initTheme();
                // 表格头背景颜色设置
                header.setBackgroundColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.color_B1_fg));
            }
            dividerColor = ThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider);
            highlightColor = com.evtanix.android.base_theme.theme.ThemeManager.getThemeColor(getContext(),
                    R.color.color_0f000000_0fffffff);
        }
    }

    /**
     * Filtered ids must be set before the loop, which maps header positions to visible slots.
     * Filtered headers record their position, the name header is skipped, and each other head
     * fills its slot's type, timestamp and width. A slot past the array end is reported through
     * sendErrorInfo and ends the loop.
     */
    public void initValue() {
        RepositoryInstanceHolder holder = RepositoryInstanceHolder.INSTANCE;
        boolean supportDefaultHeads = holder.isManagerReady();
        doXResotre(supportDefaultHeads);
        filterIndexes = new ArrayList<>();
        filterIndexes.add(4);
        filterIndexes.add(5);
        filterIndexes.add(34393);
        filterIndexes.add(36103);
        filterIndexes.add(282);
        mShowHeaders.clear();
        if (supportDefaultHeads) {
            List<BaseHead> supportHeads = holder.getMobileSupportHeads();
            // With no supported heads, the user default heads are added into the repository's
            // returned list before being shown.
            if (supportHeads.size() == 0) {
                supportHeads.addAll(holder.getUserDefaultHeads());
            }
            mShowHeaders.addAll(supportHeads);
        } else {
            mShowHeaders.addAll(holder.getUserDefaultHeads());
        }
        addDefaultHead(mShowHeaders);
        int headCount = mShowHeaders.size();
        int codeCount = headCount - filterIndexes.size();
        columnWidths = new int[codeCount];
        dataTypes = new int[codeCount];
        specialDataTypes = new int[codeCount];
        headerValues = new String[codeCount];
        filterIndexes2.clear();
        int removeCount = 0;
        for (int i = 0; i < headCount; i++) {
            BaseHead head = mShowHeaders.get(i);
            int headId = head.getId();
            if (filterIndexes.contains(headId)) {
                filterIndexes2.add(i);
            } else if (headId != NAME_COLUMN_ID) {
                String lastTime = null;
                int realIndex = i - removeCount;
                if (realIndex >= codeCount) {
                    sendErrorInfo(i, removeCount);
                    break;
                }
                createSpecialType(headId, realIndex);
                if (head instanceof WencaiHead) {
                    WencaiHead wencaiHead = (WencaiHead) head;
                    lastTime = wencaiHead.getTimeStamp();
                    headerValues[realIndex] = lastTime;
                    dataTypes[realIndex] = getDataShowType(wencaiHead.getOption());
                    specialDataTypes[realIndex] = getDataShowType(wencaiHead.getOption());
                }
                columnWidths[realIndex] = getHeaderWidth(head.getDisplayName(), lastTime);
                continue;
            }
            removeCount++;
        }
        if (listView instanceof DraggableAttractListView) {
            ((DraggableAttractListView) listView).initColumnData(columnWidths);
        }
        Collections.sort(filterIndexes2);
        // The helper gets the new widths before it recomputes the requested column ids.
        requestHelper.setColumnWidths(columnWidths);
        requestHelper.needsRefresh();
        requestColumnIds = requestHelper.computeColumnWidths();
        setDisableSortIds(DISABLE_SORT_IDS);
    }

    /**
     * 初始化view
     */
    public void initView() {
        updateFooterViewStatus();
    }

    /**
     * Pads every shown column first, even when there is no wencai data. Rows are copied only when
     * their count equals the number of result heads, each into the column of the head at the same
     * index.
     */
    public void initWencaiDataToStruct(StuffTableStruct tableStruct) {
        List<List<String>> tempWencaiData = new ArrayList<>(wencaiDataCache);
        List<BaseHead> newWenCaiHead = new ArrayList<>(wencaiDataManager.getResultHeads());
        fillMissingHeadData(tableStruct, mShowHeaders);
        if (tempWencaiData.size() == 0) {
            return;
        }
        List<List<String>> wencaiRows = new ArrayList<>(tempWencaiData);
        Object totalObj;
        int wenCaiCount;
        if ((tableStruct.getDataType(34055) & 0x7000) == 8192
                && (totalObj = tableStruct.getExtData(34055)) != null) {
            wenCaiCount = (Integer) totalObj;
        } else {
            wenCaiCount = 0;
        }
        if (wencaiRows.size() == 0) {
            return;
        }
        int tempSize = wencaiRows.size();
        if (tempSize != newWenCaiHead.size()) {
            Log.error(TAG, " initWencaiDataToStruct  data not change  size: " + tempSize);
            Log.error(TAG, " initWencaiDataToStruct    wcDataListWithoutCode:    " + wencaiRows);
            Log.error(TAG, " initWencaiDataToStruct    wcHeadList:    " + newWenCaiHead);
            return;
        }
        for (int i = 0; i < tempSize; i++) {
            int id = newWenCaiHead.get(i).getId();
            List<String> originList = wencaiRows.get(i);
            int originSize = originList.size();
            int copyTargetSize;
            if (!isWencaiSort) {
                Log.debug(TAG, " wencai codesize != socket codesize ");
                copyTargetSize = originSize;
            } else {
                Log.debug(TAG, " wencai codesize != socket codesize ");
                // In wencai sort with offset n, rows shorter than n are kept whole. Otherwise the
                // array is sized for the rows after the offset.
                if (originSize >= wenCaiCount) {
                    copyTargetSize = originSize - wenCaiCount;
                } else {
                    copyTargetSize = originSize;
                }
            }
            String[] wcData = new String[copyTargetSize];
            int index = 0;
            for (int j = wenCaiCount; j < originSize; j++) {
                wcData[index] = originList.get(j);
                index++;
            }
            originList.toArray(wcData);
            tableStruct.putDataTable(id, wcData);
        }
    }

    public boolean isHeadsChange(@NonNull List<BaseHead> newHeaders) {
        int len = newHeaders.size();
        // mShowHeaders is compared minus the six default heads that initValue appends after the
        // supported heads. Only the count and the leading ids are checked, so a reordering past
        // the compared prefix goes unnoticed.
        boolean isChange = len != mShowHeaders.size() - 6;
        if (!isChange) {
            for (int index = 0; index < len; index++) {
                BaseHead supportHead = newHeaders.get(index);
                BaseHead userHead = mShowHeaders.get(index);
                if (supportHead.getId() != userHead.getId()) {
                    return true;
                }
            }
        }
        return isChange;
    }

    /**
     * An id not among the shown heads counts as a socket head, so an unknown sort falls back to
     * the base class sort.
     */
    public boolean isSocketHead(int sortId) {
        for (BaseHead baseHead : mShowHeaders) {
            if (baseHead.getId() == sortId) {
                return baseHead instanceof SocketHead;
            }
        }
        return true;
    }

    @Override
    public void onAddSelfHeadDataUpdate() {
        if (!isInScroll) {
            refreshData();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        AddSelfHeadManager.INSTANCE.setUpdateListener(null);
        isPaused = true;
        MiddlewareProxy.releaseInstance(getInstanceId());
        releaseUsPanqian();
        saveStructToCache();
        ColumnDragableTable.SimpleListAdapter simpleListAdapter = getSimpleListAdapter();
        if (simpleListAdapter != null) {
            simpleListAdapter.clearData();
        }
        dismissPopup(actionPopupWindow);
        if (secondDismissCallback != null) {
            removeCallbacks(secondDismissCallback);
            secondDismissCallback = null;
        }
        if (firstDismissCallback != null) {
            removeCallbacks(firstDismissCallback);
            firstDismissCallback = null;
        }
        if (dragListView != null) {
            dragListView.finishScroll();
        }
        adapterReady = false;
        forceRefresh = true;
        wencaiDataManager.removeCallBack(this);
        if (!keepCache) {
            RepositoryInstanceHolder.INSTANCE.registerCallBack(null);
        }
        keepCache = false;
        if (gestureHelper != null) {
            gestureHelper.pauseRobot();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setLongClickable(true);
        setOnItemLongClickListener(new SelfcodeListItemLongClickListener());
        if (!ScreenUtils.isLandscape(getContext())) {
            gestureHelper = new SelfStockGestureHelper(this);
        }
        createFooterView();
        requestHelper = buildRequestHelper();
    }

    @Override
    public void onForeground() {
        initColumnWidth();
        showOverlay = !isColorBlindnessOpen();
        wencaiDataManager.addCallBack(this);
        RepositoryInstanceHolder.INSTANCE.registerCallBack(this);
        AddSelfHeadManager.INSTANCE.setUpdateListener(this);
        if (listView != null) {
            listView.setOnHScrollListener(this);
        }
        initView();
        initValue();
        changeAddStockBtnStatus();
        initColumnIndexes();
        isPaused = false;
        if (header != null) {
            header.setWencaiResetSortListener(this);
        }
        super.onForeground();
        loadStockInfoList();
        if (!isSortChanged() && MiddlewareProxy.getMobileDataCache2() != null && needRequest) {
            StuffTableStruct struct = MiddlewareProxy.getMobileDataCache2().getSelfStock();
            if (struct != null) {
                receive(struct);
            } else {
                needRequest = false;
            }
        }
        if (keepCache) {
            forceRefresh = true;
        }
        refreshHeaderSort();
        if (header != null) {
            header.handleSlidingMenuEditTips();
        }
        if (listView != null) {
            listView.forbiddenSnap();
        }
        if (gestureHelper != null) {
            gestureHelper.resumeRobot();
        }
        wasScrolled = false;
        wencaiDataManager.cancelResend();
    }

    @Override
    public void onHorizontalScrolled(int scrollX) {
        horizontalScrollAccum += scrollX;
        if (Math.abs(horizontalScrollAccum) >= scrollThreshold) {
            if (listView != null) {
                horizontalScrollAccum = 0;
                int childCount = listView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    listView.getChildAt(i).invalidate();
                }
            }
        }
    }

    @Override
    public void onNameChanged(String oldUser, String newUser) {
        mFirstPos = 0;
        mLastPos = 0;
        resetListAdapterAsync();
        resetNameDependentState();
    }

    @Override
    public void onPreRequest(int startRow, int rowCount) {
        requestColumnIds = requestHelper.computeColumnWidths();
        int tmpInstanceId = getInstanceId();
        RequestEmitter.getDefaultRequestManager().removeRequestById(tmpInstanceId);
        MiddlewareProxy.releaseInstance(tmpInstanceId);
        wencaiDataManager.cancelResend();
        subscribeData(getRequestText(false, false, 8, rowCount, startRow));
    }

    @Override
    public void onRemove() {
        wencaiDataManager.cancelResend();
        wencaiDataManager.removeCallBack(this);
        super.onRemove();
        saveStructToCache();
        if (!CommonKt.isNewTableHead()) {
            rowDataMap.clear();
        }
        if (gestureHelper != null) {
            gestureHelper.releaseRobot();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!isMarkColorSwitchNotOpen() && !isStockColorOverridden()
                    || WeiTuoSettingUtil.isChiCangMarkOpen() && !shouldSkipRedraw()) {
                getSimpleListAdapter().notifyDataSetChanged();
            }
            wencaiDataManager.cancelResend();
        }
    }

    @Override
    public void onSelfGroupVersionChanged(String version) {
        Log.info(TAG, "onSelfGroupVersionChanged() version:" + version + "\t" + isCustomGroup());
        if (isCustomGroup()) {
            SelfCodeCustomGroupManager.getInstance().requestGroupContent(getGroupId(), this);
        }
    }

    @Override
    public void onTouch(MotionEvent ev) {
        super.onTouch(ev);
        if (ev != null) {
            rawTouchX = ev.getRawX();
        }
        if (gestureHelper != null) {
            gestureHelper.handleTouch(ev);
        }
    }

    @Override
    public void pcHeadCallBack() {
        HXLog.selfcodeLogger().i(TAG, "pcHeadCallBack, called");
        post(() -> reloadStockGroup());
    }

    /**
     * 是否为跳转个股页时需要保存列表结构的控件id
     */
    private boolean isStockListCtrlId(int ctrlId) {
        // Rows from these control ids read the stock code from column 4 instead of 5, and
        // saveStockListStruct stores the list for paging in the stock page.
        return ctrlId == 4833 || ctrlId == 4890 || ctrlId == 4780 || ctrlId == 4052
                || ctrlId == 4049 || ctrlId == 4827 || ctrlId == 4983;
    }

    @Override
    public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id) {
        if (!PublicInterface.isFrameAvailable(getContext())) {
            logWarn("performOnItemClickUserDefined()\tnetWork not avaliable");
            return;
        }
        Log.info("self_stock", "SelfcodeTableVertical performOnItemClickUserDefined model == null is " + (model == null));
        if (model == null) {
            logWarn("performOnItemClickUserDefined()\tmodel == null");
            Log.infoLocal(TAG, "selfcodevertical onitemclick model == null", true);
            return;
        }
        if (position < model.scrollPos || position >= model.scrollPos + model.rowCount) {
            logWarn("performOnItemClickUserDefined()\tposition:" + position + "\t" + model.scrollPos + "\t"
                    + model.rowCount);
            return;
        }
        if (!chargeDataSecurity(position, model, CODE_COLUMN_ID)) {
            logWarn("performOnItemClickUserDefined()\tchargeDataSecurity() == false\t" + position + "\t"
                    + model.scrollPos + "\t" + model.getText(position - model.scrollPos, CODE_COLUMN_ID));
            return;
        }
        String hexinCode = model.getText(position - model.scrollPos, 36018);
        String codeName = model.getText(position - model.scrollPos, NAME_COLUMN_ID);
        String codeCode = model.getText(position - model.scrollPos, 5);
        String template = model.getText(position - model.scrollPos, 35036);
        String templateExt = model.getText(position - model.scrollPos, 35037);
        if (isStockListCtrlId(model.getCtrlId2())) {
            codeCode = model.getText(position - model.scrollPos, CODE_COLUMN_ID);
        }
        Log.info("self_stock", "SelfcodeTableVertical performOnItemClickUserDefined codeName = " + codeName
                + " codeCode = " + codeCode);
        if (codeName == null || codeCode == null) {
            logWarn("performOnItemClickUserDefined()\tcodeName == null or codeCode == null:" + codeName + "\t"
                    + codeCode);
            return;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
        EQBasicStockInfo info = new EQBasicStockInfo(codeName, codeCode);
        info.mHexinCode = hexinCode;
        info.mMarket = getMarketIdAt(model.marketIds, position - model.scrollPos);
        info.template = template; // 把扩展内容带到个股页
        info.templateExt = templateExt; // 把扩展内容带到个股页
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        jumpPageModel.setmFrameId(String.valueOf(5233));
        jumpPageModel.setmStockCode(info.mStockCode);
        sendClickCbas(position, jumpPageModel);
        EQGotoParam gotoParam = new EQGotoParam(1, info);
        gotoParam.setValue(195, Boolean.FALSE);
        TTOTemplateManager.getInstance().fillGotoParam(gotoParam, info);
        int dataPosition = isStockListCtrlId(model.getCtrlId2())
                ? saveStockListStruct(position, model, gotoParam) : -1;
        if (banKuaiModel != null) {
            new NewCBASBuilder().addParam("itemName", codeName).addParam("secCode", hexinCode)
                    .addParam("marketId", info.mMarket).addParam("tabName", banKuaiModel.getBKName())
                    .send("ziXuan_stocklist_dianjigupiao", Action.CLICK, false);
        }
        gotoParam.index = dataPosition;
        gotoParam.resetToDefault();
        action.setParam(gotoParam);
        action.setReplaceOld(true);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    // 添加自选股ID数据发生变化，刷新列表
    public void refreshData() {
        BaseAdapter listAdapter = adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void removeExtRequest() {
        cleanOriginDataModel();
    }

    @Override
    public void request() {
        if (MiddlewareProxy.getSelfStockCount() <= 0) {
            Log.info("SS_DATA", "REQ- no push self->" + System.currentTimeMillis());
        }
        request(false);
    }

    public void requestSelfCodeCustomGroupContent() {
        if (isCustomGroup()) {
            HXLog.selfcodeLogger().i(TAG, "requestSelfCodeCustomGroupContent()\t" + getGroupId());
            SelfCodeCustomGroupManager.getInstance().requestGroupContent(getGroupId(), this);
        }
    }

    /**
     * Needs dragListView, which getFooterView sets. Resets the visible range to 0 on every API
     * level.
     */
    public void resetListViewPosition() {
        if (Build.VERSION.SDK_INT >= 24) {
            dragListView.setSelection(0);
            dragListView.setAdapter(getSimpleListAdapter());
        } else {
            dragListView.setSelection(0);
        }
        mFirstPos = 0;
        mLastPos = 0;
    }

    @Override
    public void resetWencaiSort() {
        setWencaiSort(false);
        wencaiSortList.clear();
    }

    @Override
    public int saveStockListStruct(int position, AndroidColumnDragableTableModel models, EQParam param) {
        return super.saveStockListStruct(position, models, param);
    }

    @Override
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {
        if (getUIHandler() != null) {
            getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    removeExtRequest(); // 清除全部缓存
                    loadStockInfoList();
                    subscribeRequest();
                    changeAddStockBtnStatus();
                }
            });
        }
    }

    @Override
    public void sendCbasInfo(int frameId, EQBasicStockInfo basicStockInfo, int position) {
        if (frameId == -1) {
            return;
        }
        String pageObj = getPageObj(banKuaiModel);
        if (!TextUtils.isEmpty(pageObj)) {
            StringBuilder builder = new StringBuilder(pageObj).append(".").append(header.getSortByName()).append(".")
                    .append("moren".equals(header.getSortByName()) ? "paixu"
                            : header.getSortOrder() == 0 ? "desc" : "asc")
                    .append(".").append(position + 1);
            if (banKuaiModel.isDynamic()) {
                HexinCBASUtil.setExtraTargId("wj_" + banKuaiModel.getQuery());
            }
            HexinCBASUtil.sendGotoFrameCbas(builder.toString(), frameId, null, false, basicStockInfo.mStockCode);
        }
    }

    // 跳到个股点击行为log
    public void sendClickCbas(int position, CbasJumpPageModel gotoModel) {
        // Uses a 1-based row number after the tab order key.
        MiddlewareProxy.sendCbasModel(new CbasModel(1,
                SelfCodeCBASHelper.getInstance().getTabOrderKey() + "." + (position + 1), gotoModel, null));
    }

    /**
     * Records how many headers, filtered slots and visible slots there were, plus every display
     * name, when initValue ran past the slot array.
     */
    public void sendErrorInfo(int index, int filterCount) {
        StringBuffer buffer = new StringBuffer("{header:" + mShowHeaders.size() + ",filterCount:" + filterCount
                + "showCount:" + columnWidths.length + ",index:" + index + ",header:[");
        for (BaseHead head : mShowHeaders) {
            buffer.append(head.getDisplayName());
            buffer.append(',');
        }
        buffer.append("]}");
        PerformanceMonitorProxy.INSTANCE.recordException("SelfStockHeader", buffer.toString());
    }

    /**
     * The start row is computed from the size of the code list instead of the group total.
     */
    public void sendWencaiHeadSocketRequest(List<String> list) {
        if (checkPageId()) {
            subscribeData(getStockGroupRequestText(false, getStartRow2(list.size())));
        }
    }

    /**
     * 设置添加股票按钮是否显示
     */
    public void setAddStockViewVisibilityByStockInfo(boolean showAddBtn) {
        if (footerView.getVisibility() == View.GONE && showAddBtn) {
            footerView.setVisibility(View.VISIBLE);
            dragListView.addFooterView(footerView);
        }
        if (footerView.getVisibility() == View.VISIBLE && !showAddBtn) {
            footerView.setVisibility(View.GONE);
            dragListView.removeFooterView(footerView);
        }
        if (isDynamicGroup()) {
            footerView.setVisibility(View.GONE);
            dragListView.removeFooterView(footerView);
        }
        if (isCcgGroup()) {
            footerView.setVisibility(View.GONE);
            dragListView.removeFooterView(footerView);
        }
    }

    /**
     * Stores a clone so later edits by the caller do not change the table's group. Any loaded
     * items are dropped, and custom groups request theirs again.
     */
    public void setBanKuaiModel(BanKuaiModel banKuaiModel) {
        if (banKuaiModel != null) {
            this.banKuaiModel = banKuaiModel.clone();
            customGroupItems = null;
            requestSelfCodeCustomGroupContent();
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setOnNoDataInterface(OnNoDataInterface onNoDataInterface) {
        this.noDataListener = onNoDataInterface;
    }

    @Override
    public void setValuesForHeader() {
        AndroidColumnDragableTableModel current = model;
        if (current == null) {
            return;
        }
        ((SelfStockListViewHeader) header).setValues(current.tableHead, current.getFilterIndex(), columnWidths,
                headerValues);
    }

    /**
     * Wencai sort re-requests the wencai order, and other sorts subscribe at once. Either way a
     * posted task clears the origin model afterwards.
     */
    public void stockGroupRequest() {
        if (checkPageId()) {
            if (isWencaiSort) {
                int sortId = header.getSortId();
                int sortOrder = header.getSortOrder();
                HXLog.selfcodeLogger().d(TAG, " stockGroupRequest isWencaiSort sortId: " + sortId + "\torder: " + sortOrder);
                requestWencaiData(sortId, sortOrder, true, getVisibility());
            } else {
                String requestText = buildRequestText();
                Log.debug(TAG, " stockGroupRequest   " + requestText);
                subscribeData(requestText);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    cleanOriginDataModel();
                }
            });
        }
    }

    /**
     * Uses the current instance id and column ids for each call.
     */
    public void subscribeData(@NonNull String requestText) {
        MiddlewareProxy.sendRequestWithIds(getFrameId(), getPageId(), getInstanceId(), requestText, true, false,
                requestColumnIds, 1);
    }

    /**
     * Skips the send when the instance id is negative or no columns are set, logging the case.
     * needFlush still marks background requests even when the page check fails.
     */
    public void subscribeRequest(boolean needFlush) {
        if (checkPageId()) {
            String requestText = buildRequestText();
            lastInstanceId = getInstanceId();
            HXLog.selfcodeLogger().d(TAG, "subscribeRequest()\t" + requestText);
            if (lastInstanceId < 0) {
                ElkLogUploadManager.logWithType("ERROR", TAG,
                        "subscribeData()\tlastInstanceId:" + lastInstanceId + "\t" + QueueManagement.getQueueInfo());
                return;
            }
            if (requestColumnIds == null || requestColumnIds.length == 0) {
                HXLog.selfcodeLogger().e(TAG, "subscribeData()\t" + requestColumnIds);
                return;
            }
            MiddlewareProxy.requestRealData(getFrameId(), getPageId(), lastInstanceId, requestText, requestColumnIds, 1);
        }
        if (needFlush) {
            MiddlewareProxy.setRequestInBackground(true);
        }
    }

    @Override
    public void syncSelfStockSuccess() {
        if (sRecLogCount < 1) {
            Log.info("SS_DATA", "PUSH- notify sync succ->" + System.currentTimeMillis());
        }
        if (getUIHandler() != null) {
            getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    removeExtRequest(); // 清除全部缓存
                    loadStockInfoList();
                    subscribeRequest();
                }
            });
        }
    }

    /**
     * Acts only when user info is missing.
     */
    public void updateFooterViewStatus() {
        if (MiddlewareProxy.isUserInfoMissing()) {
            isDynamicGroup();
            updateFooterPlaceholder();
        }
    }

    public void updateHeaderModel() {
        if (header instanceof SelfStockListViewHeader) {
            SelfStockListViewHeader vHeader = (SelfStockListViewHeader) header;
            vHeader.updateHeaderEditModel(0);
        }
    }

    @Override
    public void wencaiDataCallback(@NonNull WencaiDataModel wencaiDataModel, final Map<WencaiHead, String> newHeadList) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                wencaiDataCache.clear();
                wencaiDataCache.addAll(wencaiDataModel.getRows());
                if (isWencaiSort) {
                    refreshWencaiSortHeads(wencaiDataModel.getRows());
                } else {
                    parseAndRefresh();
                }
                if (!isInScroll) {
                    updateWencaiHeaderWidths(newHeadList);
                }
            }
        });
    }

    /**
     * A non-real struct drops the cached wencai rows unless noClearWencai, wencai sort or
     * forceRefresh is set. Padding runs before the merge, so the merge writes into existing
     * columns.
     */
    public void doBeforeParseStruct(StuffBaseStruct struct, boolean noClearWencai) {
        if (struct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            if (!noClearWencai && !struct.isRealData() && !isWencaiSort && !forceRefresh) {
                wencaiDataCache.clear();
            }
            fillMissingSocketData(tableStruct);
            initWencaiDataToStruct(tableStruct);
        }
    }

    /**
     * Wencai sort asks for the order using the header's current sort column. Otherwise it
     * subscribes directly.
     */
    public void request(boolean needFlush) {
        if (isWencaiSort) {
            requestWencaiData(header.getSortId(), header.getSortOrder(), true, getVisibility());
        } else {
            subscribeRequest(needFlush);
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        Log.debug(TAG, "onScrollStateChanged: " + scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (requestHelper.needsRefresh()) {
                requestColumnIds = requestHelper.computeColumnWidths();
                int instanceId = getInstanceId();
                MiddlewareProxy.sendPageRequest(getFrameId(), getPageId(), instanceId);
                MiddlewareProxy.releaseInstance(instanceId);
                wencaiDataManager.cancelResend();
                stockGroupRequest();
            }
            if (lastItemScrollX < 0) {
                return;
            }
            listView.getItemScrollX();
            if (!wasScrolled) {
                listView.getAvailableToScroll();
            }
            lastItemScrollX = -1;
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (!(listView instanceof SelfStockListView) || !((SelfStockListView) listView).isInFenshi()) {
                lastItemScrollX = listView.getItemScrollX();
            }
        }
    }

    public void subscribeRequest() {
        subscribeRequest(true);
    }

    private void resetNameDependentState() {
    }

    /**
     * Maps 0 to 1 and every other value to 0.
     */
    private int reverseSortFlag(int sortOrder) {
        return sortOrder == 0 ? 1 : 0;
    }

    private void updateFooterPlaceholder() {
    }

    // 是否跳过列表项重绘
    private boolean shouldSkipRedraw() {
        return false;
    }

    private boolean isStockColorOverridden() {
        return false;
    }

    public void changeAddStockBtnStatus() {
    }

    public void dismissAllGuidePop() {
    }

    /**
     * Only the bits under SHOW_TYPE_MASK count. Detail gives 2, link gives 1, and anything else
     * gives 3.
     */
    public int getDataShowType(int option) {
        switch (option & SHOW_TYPE_MASK) {
            case SHOW_TYPE_DETAIL:
                return 2;
            case SHOW_TYPE_LINK:
                return 1;
            default:
                return 3;
        }
    }

    public String getScreenShotCbas() {
        return "";
    }

    public boolean isColorBlindnessOpen() {
        return false;
    }

    @Override
    public void onReceiveSid(String originSid) {
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
    }

    @Override
    public void refreshChiCang() {
    }

    /**
     * 填充单项extData数据
     *
     * @param tableItem          itemView
     * @param pos                位置
     * @param isHQDataAvailable  是否有数据
     */
    public void setOtherDataForItem(@NonNull SelfStockListViewItem tableItem, int pos, boolean isHQDataAvailable,
                                    EQBasicStockInfo stockInfo) {
    }

    /**
     * Enables the origin-model merge in prepareRealTimeStruct.
     */
    @Override
    public boolean supportPreRequest() {
        return true;
    }

    /**
     * applyDynamicOperation calls this after editing a dynamic group, with changed set to false.
     */
    public interface OnActionListener {

        /**
         * 动态组股票列表发生变化时回调
         */
        void onModelChanged(final BanKuaiModel model, boolean changed);
    }

    /**
     * 自选股列表项长按
     */
    public class SelfcodeListItemLongClickListener implements ColumnDragableListView.OnHexinItemLongClickListener {

        private SelfcodeListItemLongClickListener() {
        }

        @Override
        public boolean onItemLongClick(View childView, int position) {
            return HangQingSelfcodeTableLandscape.this.onItemLongClick(childView, position);
        }
    }

    /**
     * Dismisses its popup when run and clears the guide flag. onBackground removes pending ones.
     */
    public class PopDismissCallback implements Runnable {

        PopupWindow popupWindow;

        PopDismissCallback(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void run() {
            dismissPopup(popupWindow);
            if (guideShowing) {
                guideShowing = false;
            }
        }
    }

    /**
     * One cached row from cacheRowData: the model's values and colours arrays for the row, its
     * position flag and market.
     */
    public class HQRowData {

        public String[] values;

        public int[] colors;

        public int showType;

        public String market;

        private HQRowData() {
        }
    }

    /**
     * DELETE removes by code and market, while MAKE_TOP and MAKE_BOTTOM move the stock at the
     * given index.
     */
    public enum Operation {
        DELETE,
        MAKE_TOP,
        MAKE_BOTTOM
    }
}
