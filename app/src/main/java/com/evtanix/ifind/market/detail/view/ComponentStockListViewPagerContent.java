/*
 * Shows an index's constituent stocks in a sortable table with draggable columns, placed inside a
 * pager page. parseRuntimeParam takes in the stock and decides whether to keep or reset the sort.
 * It builds the column ids and titles from TTOConfigFileManager's configuration, then asks
 * MarketRequestManager to refresh the "chengfenguRequest" key. By default the manager owns the
 * request, and replies come back through dataReceive into the base table. Header sort clicks reach
 * requestInformation through saveSort, and getRequestParam and requestChengFenGuData read the sort
 * from there; when requestByManager is false, the base class's own request and dataSetChanged
 * paths run instead.
 */
package com.evtanix.ifind.market.detail.view;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.collection.ArrayMap;

import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableHeaderExt;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.BaseTableModel;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.component.viewscroller.ViewScroller;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.IRequestParam;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves as the table, the header's sort callback, the data receiver and the
 * request-parameter source for the manager key, so a single requestInformation instance feeds all
 * these roles.
 */
public class ComponentStockListViewPagerContent extends AbsColumnDragableTable
        implements DragableHeaderExt.InterfaceSort,
        ViewScroller.InterceptTouchListener, IDataReceive<StuffBaseStruct>, IRequestParam {
    /**
     * Passed as the fourth argument of BaseDataCollect in getBaseDataCollect.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Static, so every instance shares the last parsed column layout, and a later parse for
     * another index replaces it for all. It stays null when no column list is configured, and then
     * parseReceiveData reports no row count.
     */
    private static int[] stockColumnIds;
    /**
     * One entry shorter than stockColumnIds, so the last appended column gets no title; ids
     * missing from the quota map leave null entries.
     */
    private static String[] columnTitles;

    /**
     * Used on the first stock and whenever the stock or market changes; the string built in
     * initSortData holds the same pair.
     */
    public static final int DEFAULTSORTID = 34818;
    public static final int DEFAULTSORTORDER = 0;

    /**
     * Set only in parseRuntimeParam from a value of type 217; saveSort and parseRuntimeParam
     * rewrite its sort id and order, and most request paths skip their work while it is null.
     */
    private RequestInformationStruction requestInformation;


    /**
     * Gets the total row count from parseReceiveData on the main thread; while it is null no count
     * is parsed.
     */
    private ComponentStockTableListener componentStockTableListener;

    /** 排序id用于保存当前界面操作的排序状态，其中34818为默认排序 */
    private int currentSortId = DEFAULTSORTID;

    /** 排序顺序用于保存当前界面操作的排序顺序 */
    private int currentSortOrder = DEFAULTSORTORDER;

    /** 市场id */
    private String marketId = "0";

    /** 股票代码 */
    private String stockCode = "";

    /** 是否由manager请求数据,默认是由manager请求 */
    private boolean requestByManager = true;

    /**
     * Each constructor inflates the same layout, which supplies the header found by id
     * dragable_listview_header_new.
     */
    public ComponentStockListViewPagerContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(getContext(), R.layout.page_compontent_stock_content_tab, this);
    }

    public ComponentStockListViewPagerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.page_compontent_stock_content_tab, this);
    }

    public ComponentStockListViewPagerContent(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.page_compontent_stock_content_tab, this);
    }

    /**
     * 初始化排序数据
     *
     * @param sortid    对应dataid
     * @param sortOrder 排序顺序
     */
    private void initSortData(int sortid, int sortOrder) {
        // The sort state is created once and only updated after that, so the header keeps the same
        // object across stock changes.
        SortItemDataState state = getSortItemDataState();
        if (state == null) {
            state = new SortItemDataState(sortOrder, sortid, null, "sortorder=0\nsortid=34818");
            setSortItemDataState(state);
        } else {
            state.setSortIdValue(sortid);
            state.setSortOrder(sortOrder);
        }
    }


    /**
     * 解析成分股对应的columnId，并在末尾追加三个固定列
     *
     * @param ids 配置中的列id
     */
    private int[] parseColumnIds(ArrayList<String> ids) {
        // Example: ["10","55"] becomes [10, 55, 4, 35037, 35036]. Integer.parseInt throws on a
        // non-numeric id, and a null or empty list returns null.
        if (ids != null && ids.size() > 0) {
            int length = ids.size();
            int[] newIds = new int[length + 3];
            for (int i = 0; i < ids.size(); i++) {
                newIds[i] = Integer.parseInt(ids.get(i));
            }
            newIds[newIds.length - 3] = 4;
            newIds[newIds.length - 2] = 35037;
            newIds[newIds.length - 1] = 35036;
            return newIds;
        }
        return null;
    }

    public void clearRequest() {
        // Removes this view as a QueueManagement client.
        QueueManagement.removeClient(this);
    }

    @Override
    public void creatCustomTitleView(ActionBar bar) {

    }


    @Override
    public String createRequestStr(int startRow, int rowcount, String requestInfo, boolean isDefault) {
        // Only startRow comes from the arguments; the row count is always written as 10. With no
        // requestInformation the result is an empty string, otherwise six newline-separated
        // key=value lines ending with sortOrder.
        String str;
        StringBuilder stringBuilder = new StringBuilder();
        if (requestInformation != null) {
            stringBuilder.append("rowcount=").append(10).append("\n");
            stringBuilder.append("startrow=").append(startRow).
                    append("\n");
            stringBuilder.append("marketid=").append(requestInformation.getMarketId()).append("\n");
            stringBuilder.append("stockcode=").append(requestInformation.getStockCode()).append("\n");
            stringBuilder.append("sortid=").append(requestInformation.getSortId()).append("\n");
            stringBuilder.append("sortOrder=").append(requestInformation.getSortOrder());
        }

        str = stringBuilder.toString();
        return str;
    }

    @Override
    public void dataSetChanged() {
        // When managed, a data change stops any fling, jumps to the first row and re-requests
        // through the manager with the current sort; nothing happens until both model and
        // dataCollect exist.
        if (requestByManager) {
            if (model != null && dataCollect != null) {
                if (listView != null) {
                    listView.stopFling();
                    listView.setSelection(0);
                }
                setmIsScroll(false);
                requestChengFenGuData();
            }
        } else {
            super.dataSetChanged();
        }

    }

    /**
     * 请求成分股数据
     */
    private void requestChengFenGuData() {
        // Only the sort keys are sent; with no requestInformation the refresh goes out with a null
        // parameter map.
        if (!requestByManager) {
            return;
        }
        Map<String, Object> param = null;
        if (requestInformation != null) {
            param = new ArrayMap<>();
            param.put("sort_id", requestInformation.getSortId());
            param.put("sort_order", requestInformation.getSortOrder());
        }
        MarketRequestManager.getInstance().refreshRequest("chengfenguRequest", param);
    }

    @Override
    public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        // Reads the frame id from requestInformation, so this must run after parseRuntimeParam has
        // stored it; column ids and titles come from the shared static arrays.
        return new BaseDataCollect(34,
                1697,
                requestInformation.getFrameId(),
                INVALID_VALUE,
                stockColumnIds,
                columnTitles);
    }

    /**
     * The constituent list has no footer row (the "more" entry sits in ComponentStockListViewPagerNew).
     */
    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public DragableListViewItemExt getHeaderView() {
        // Makes this view the header's sort listener and InterfaceSort, so header clicks reach
        // saveSort.
        DragableHeaderComponentExt headerComponent = (DragableHeaderComponentExt) findViewById(R
                .id.dragable_listview_header_new);
        headerComponent.setSortListener(this);
        headerComponent.setInterfaceSort(this);
        return headerComponent;
    }

    @Override
    public Map<String, Object> getRequestParam(String requestKey) {
        // Registers the data receiver again before building the map. parseRuntimeParam has already
        // stored the incoming stock, so the same-stock branch is the usual one. That branch copies
        // the sort from requestInformation, which saveSort may have changed, into currentSortId
        // and currentSortOrder, so a later parseRuntimeParam for the same stock restores it. A
        // different stock sends the defaults, and the method returns null while requestInformation
        // is null.
        Map<String, Object> param = null;
        registerDataReceiver();
        if (requestInformation != null) {
            param = new ArrayMap<>();
            //如果仍是同一只股票，就沿用当前的排序数据
            if (stockCode != null && stockCode.equals(requestInformation.getStockCode()) && TextUtils.equals
                    (marketId, requestInformation.getMarketId())) {
                currentSortId = requestInformation.getSortId();
                currentSortOrder = requestInformation.getSortOrder();
                param.put("sort_id", currentSortId);
                param.put("sort_order", currentSortOrder);
            } else {
                param.put("sort_id", DEFAULTSORTID);
                param.put("sort_order", DEFAULTSORTORDER);
            }
        }
        return param;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }


    /**
     * Reads the field directly from the header view rather than from requestInformation;
     * getSortOrder does the same for the order.
     */
    public int getSortId() {
        return ((DragableHeaderComponentExt) findViewById(R.id.dragable_listview_header_new))
                .sortId;
    }

    public int getSortOrder() {
        return ((DragableHeaderComponentExt) findViewById(R.id.dragable_listview_header_new))
                .sortOrder;
    }

    @Override
    public void initProperty() {
        setFixCountLineType(2);
        // The Handler binds to the looper of the thread calling initProperty.
        uiHandler = new Handler();
    }

    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent e) {
        // Asks for interception for every event, whatever it is.
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackground() {
        // Turns vertical list scrolling back on after onForeground or onForeGround turned it off.
        super.onBackground();
        if (listView != null) {
            listView.setCanVerticalScroll(true);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        getParent();
        // Sets placeholder loading text, starts inactive and turns off the list's
        // continue-when-scroll-to-edge option.
        loadingText = getResources().getString(R.string.ifind_string_default_str);
        isActive = false;
        if (listView != null) {
            listView.setContinueWhenScrollToEdge(false);
        }
    }

    /**
     * Unlike onForeground, this only disables vertical scrolling; it does not reset the header
     * selection or register the receiver.
     */
    public void onForeGround() {
        if (listView != null) {
            listView.setCanVerticalScroll(false);
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Resets the header's default selection and registers for manager data again, so replies
        // reach this page once it is back in the foreground.
        DragableHeaderComponentExt headerComponentExt = (DragableHeaderComponentExt) findViewById(R
                .id.dragable_listview_header_new);
        if (headerComponentExt != null) {
            headerComponentExt.initDefaultSelect();
        }
        registerDataReceiver();
        if (null != listView) {
            listView.setCanVerticalScroll(false);
        }

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptScroll = super.onInterceptTouchEvent(ev);
        return interceptScroll;
    }


    @Override
    public void onRemove() {
        super.onRemove();
        // The adapter is cleared later on GlobalHandler, not inside onRemove itself.
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                if (adapter != null) {
                    adapter.clearData();
                }
            }
        });
    }

    @Override
    public AndroidColumnDragableTableModel parseReceiveData(
            StuffBaseStruct stuffTableStruct) {
        // Parses into a throwaway BaseTableModel only to read totalSize, then posts it to the main
        // looper so the listener runs on the main thread. The base parse below runs for every
        // input, including input that fails these checks.
        if (stuffTableStruct instanceof StuffTableStruct && stockColumnIds != null && componentStockTableListener != null) {
            final StuffTableStruct stuffStruct = (StuffTableStruct) stuffTableStruct;
            BaseTableModel model = new BaseTableModel();
            model.parseReceiveData(stuffStruct, stockColumnIds, 0, null, null);
            final int totalSize = model.totalSize;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    componentStockTableListener.onRowCountChanged(totalSize);
                }
            });
        }
        return super.parseReceiveData(stuffTableStruct);
    }


    @Override
    public void parseRuntimeParam(EQParam inParam) {
        super.parseRuntimeParam(inParam);
        // Only value type 217 carries request info; other types still go on to the manager
        // registration and refresh at the end.
        if (inParam.getValueType() == 217) {
            requestInformation = (RequestInformationStruction) inParam.getValue();
            String inStockCode = requestInformation.getStockCode();
            String inMarketId = requestInformation.getMarketId();
            // For the same stock and market, the current sort is written back into
            // requestInformation and the header state. Otherwise the new stock is stored and the
            // sort resets. stockCode starts as "", so the first non-empty code takes the reset
            // branch.
            if (stockCode != null && stockCode.equals(inStockCode) && TextUtils.equals(marketId
                    , inMarketId)) {
                requestInformation.setSortId(currentSortId);
                requestInformation.setSortOrder(currentSortOrder);
                initSortData(currentSortId, currentSortOrder);
            } else {
                stockCode = inStockCode;
                marketId = inMarketId;
                initSortData(DEFAULTSORTID, DEFAULTSORTORDER);
            }

            // The configuration is loaded only when one of these maps is missing.
            if (TTOConfigFileManager.getInstance().getContentOneMap() == null
                    || TTOConfigFileManager.getInstance().getComponentTypes() == null) {
                TTOConfigFileManager.getInstance().loadConfigs(getContext());
            }
            HashMap<String, List> stockMap = TTOConfigFileManager.getInstance().getComponentTypes();
            HashMap<String, String> titleMap = TTOConfigFileManager.getInstance().getQuotaMap();
            if (stockMap != null && titleMap != null) {
                // The column layout is chosen by the stock's index id; an unknown id leaves the
                // static arrays as they were. Example: four configured ids give seven columns and
                // six titles.
                String indexId = TTOConfigFileManager.getInstance().getIndexId(requestInformation.getStockCode());
                if (stockMap.containsKey(indexId)) {
                    stockColumnIds = parseColumnIds((ArrayList) stockMap.get(indexId));
                    if (stockColumnIds != null) {
                        columnTitles = new String[stockColumnIds.length - 1];
                        for (int index = 0; index < stockColumnIds.length - 1; index++) {
                            if (titleMap.containsKey(String.valueOf(stockColumnIds[index]))) {
                                columnTitles[index] = titleMap.get(String.valueOf(stockColumnIds[index]));
                            }
                        }
                    }
                }
            }
        }
        // The registration comes before the refresh call below.
        if (requestByManager) {
            //由manager来管理请求
            MarketRequestManager.getInstance().putRequestParam("chengfenguRequest", this);
        }
        //请求数据
        requestChengFenGuData();
    }


    @Override
    public void performOnItemClickUserDefined(AdapterView<?> av, View view, int position,
                                              long id) {
        // Clicks outside the loaded window are ignored; with scrollPos 20 and rowCount 10, only
        // positions 20 to 29 pass. chargeDataSecurity can then veto the click.
        if (model != null) {
            int scrollPos = model.scrollPos;
            int rowSize = model.rowCount;
            if (position < scrollPos || position >= scrollPos + rowSize) {
                return;
            }
            //表格点击拦截接口，处理点击的时候是否拦截（如数据安全类交互）。
            if (!chargeDataSecurity(position, model, 4)) {
                return;
            }
            EQBasicStockInfo info = getStockInfoByPosition(position, model);
            // impsId is code|market for the clicked stock, or empty when the position has no stock
            // info.
            if (requestInformation != null) {
                new NewCBASBuilder().addParam("secCode", requestInformation.getStockHexinCode())
                        .addParam("marketId", requestInformation.getMarketId())
                        .addParam("stock", requestInformation.getStockCode())
                        .addParam("impsId", info != null ? info.mStockCode + "|" + info.mMarket : "")
                        .send("fenShiChengFenGu_stockList_viewDetail", Action.CLICK, false);
            }
            // The target page comes from the module manager, and the goto parameter is marked as a
            // constituent stock only when it equals 5231; index stores the position in the saved
            // stock list.
            int showPage = (Integer) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(73,
                            Integer.valueOf(5231)));
            EQAction action = new EQGotoFrameAction(1, showPage);
            EQGotoParam gotoparam = new EQGotoParam(1, info);
            gotoparam.index = saveStockListStruct(position, model, gotoparam);
            gotoparam.applyExtras();
            if (showPage == 5231) {
                gotoparam.setChengFenStock(true);
            }
            action.setParam(gotoparam);
            HxModuleManager.getInstance().dispatch("ifind",
                    new ModuleEvent(4097, action));
        }
    }

    @Override
    public void savePageState() {

    }

    /**
     * 注册成分股的数据返回
     */
    public void registerDataReceiver() {
        // Skipped in self-request mode and before requestInformation is set; registration is keyed
        // by the hexin code and the request key.
        if (!requestByManager) {
            return;
        }
        if (requestInformation != null) {
            MarketRequestManager.getInstance().registerDataReceiver(requestInformation.getStockHexinCode(), "chengfenguRequest", this);
        }
    }

    @Override
    public void request() {
        // In managed mode the base request is skipped entirely; otherwise it runs and ModuleProxy
        // leaves background mode.
        if (requestByManager) {
            //由manager来管理数据请求
            return;
        }
        super.request();
        //设置为前景模式
        ModuleProxy.setBackgroundMode(false);
    }

    /**
     * DragableHeaderComponentExt 类回调函数。
     *
     * @param sortItemState 排序条件
     */
    @Override
    public void saveSort(SortItemDataState sortItemState) {
        // Copies the header's new sort into requestInformation, where getRequestParam and
        // requestChengFenGuData read it, and logs order 0 as "desc" and any other value as "asc".
        // Does nothing while either value is null.
        if (sortItemState != null && requestInformation != null) {
            requestInformation.setSortOrder(sortItemState.getSortOrder());
            requestInformation.setSortId(sortItemState.getSortId());
            new NewCBASBuilder().addParam("secCode", requestInformation.getStockHexinCode())
                    .addParam("marketId", requestInformation.getMarketId())
                    .addParam("stock", requestInformation.getStockCode())
                    .addParam("type", sortItemState.getSortOrder() == 0 ? "desc" : "asc")
                    .addParam("itemName", sortItemState.getSortName())
                    .send("fenShiChengFenGu_hangQingList_headerSort", Action.CLICK, false);
        }
    }

    public void setComponentStockTableListener(ComponentStockTableListener componentStockTableListener) {
        this.componentStockTableListener = componentStockTableListener;
    }

    /**
     * 设置是否由manager请求，默认为由manager请求
     *
     * @param requestByManager 是否由manager请求
     */
    public void setRequestByManager(boolean requestByManager) {
        // parseRuntimeParam registers with the manager only when this flag is true, so the flag
        // must be set before that call to take effect there.
        this.requestByManager = requestByManager;
    }

    @Override
    public void dataReceive(String requestKey, StuffBaseStruct receiveData) {
        // Manager replies go into the base receive path, the same one self-requested data uses.
        receive(receiveData);
    }
}
