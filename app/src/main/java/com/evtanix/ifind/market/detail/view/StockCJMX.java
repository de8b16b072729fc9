/*
 * Shows a stock's trade-detail rows in a list, with one CJMXTextView per row. Responses come in
 * through dataReceive and receive, are turned into DataSource lists of per-column text and color
 * maps keyed by the column id string, and are posted as UPDATE_ADAPTER messages to MyHandler.
 * MyHandler then replaces the adapter rows (init), appends at the tail (real-time) or inserts at
 * the head (refresh). Reaching the top of the list calls loadPre, which sends a
 * "CJMXrequestRefresh" request carrying the first shown row's sixth-column value as endTime and
 * arms a timeout. init must run (from onFinishInflate) before any request or list call, and
 * pageIndex, hasMoreData, isLoadingMore and autoScrollToEnd are shared by the request, response
 * and touch paths.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.listview.SimpleListview;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.IRequestParam;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.request.MarketRequestFactory;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个股详情, 成交明细
 */
public class StockCJMX extends LinearLayout implements Component, NetWorkClinet, IDataReceive<StuffBaseStruct>, IRequestParam {
    /**
     * Used both as a handler message and as a header status: setListHeaderStatus has no case for
     * 3, so it falls to the branch that collapses the header.
     */
    public static final int LOADING_GONE = 3;

    /**
     * adapter更新消息
     */
    public static final int UPDATE_ADAPTER = 1;

    /**
     * 默认小数位数
     */
    public static final int KEEP_DEFAULT = -1;

    /**
     * 保留四位小数
     */
    public static final int KEEP_4 = 4;

    /**
     * 页签初始化数据消息
     */
    public static final int MESSAGE_ARG1_INIT_DATA = 1001;
    /**
     * 页签实时行情数据消息
     */
    public static final int MESSAGE_ARG1_REAL_DATA = 1002;
    /**
     * 页签刷新数据消息
     */
    public static final int MESSAGE_ARG1_REFRESH_DATA = 1003;
    public static final int MESSAGE_ARG1_TAB_INIT_DATA = 1004;
    public static final int MESSAGE_ARG1_TAB_REAL_DATA = 1005;
    /**
     * 成交明细 每页行数
     */
    public static final int SHOW_ROWS = 40;

    /**
     * Also equals UPDATE_ADAPTER (1), and as a header status it shows the spinner and hides the
     * text.
     */
    private static final int FLAG_ONE = 1;

    /**
     * Header status that shows the text and hides the spinner.
     */
    private static final int FLAG_TWO = 2;
    protected static final int MODE_ONE = 1;
    protected static final int MODE_TWO = 2;
    protected static final int MODE_THREE = 3;
    /**
     * Like LOADING_GONE, setListHeaderStatus has no case for 4, so passing it collapses the
     * header.
     */
    protected static final int MODE_FOUR = 4;

    /**
     * Delay before the list jumps to its last row after an init response replaces the data.
     */
    private static final int POST_DELAY_MS = 50;

    private static final int DEFAULT_PAGE_COUNT = 5;

    /**
     * If no refresh response arrives within 10 s, the timeout runnable shows the header text and
     * clears isLoadingMore.
     */
    private static final long REFRESH_TIMEOUT_MS = 10 * 1000;
    /**
     * A downward drag turns auto-scroll back on only when the last visible position is at most
     * this many rows from the end.
     */
    private static final int VISIBLE_ROW_THRESHOLD = 14;

    /**
     * Duration used when a single new real-time row is scrolled into view.
     */
    private static final int SMOOTH_SCROLL_DURATION = 4000;

    /**
     * 上滑位移大于0
     */
    private static final int SCROLL_UP_DIRECTION = 0;
    /**
     * 下滑位移大于0
     */
    private static final int SCROLL_DOWN_DIRECTION = 1;

    /**
     * When null, isPageShown treats the page as shown.
     */
    private GGBasePageCanShowInterface pageShowChecker;

    private int textColor;

    /**
     * Updated on every measure pass and used once to derive the adapter's row height.
     */
    private int measuredHeight;

    protected View footerLoadingView;
    protected MyAdapter adapter;

    protected EQBasicStockInfo stockInfo;
    private String logTag = "StockCJMX";
    protected ListView listView;
    /**
     * Order matters: getView draws cells in this order, and index 5 is the value getEndTime and
     * buildRefreshDataSource compare as a number. parseRuntimeParam swaps the third id depending
     * on the stock type.
     */
    protected int[] columnIds = {
            1,
            10,
            49,
            2515,
            71,
            56
    };// 需要展示的字段

    protected boolean requestPending = false;// 请求状态
    /**
     * Held while adapter data is replaced or cleared, so handler updates and
     * clearUIHandler/resetRequest do not interleave.
     */
    protected byte[] lockObject = new byte[]{};// 锁
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs this view.
     */
    public Handler myHandler = new MyHandler();// 消息处理器
    /**
     * Sent as the frameId request parameter and used when cancelling the frame request.
     */
    protected int pageId = -1;
    /**
     * 分页后从pageIndex=1开始
     */
    protected int pageIndex = 1;
    /**
     * 总行数
     */
    protected int totalRows = -1;
    /**
     * 加载方向
     */
    protected int loadDirection = 1;
    protected TextView headerTextView;
    /**
     * Set from response row counts and checked by loadPre and by drag tracking. Once false, pulls
     * no longer move the header.
     */
    protected boolean hasMoreData = true;
    /**
     * 每次请求的行数，向下刷新
     */
    private int rowsPerPage = SHOW_ROWS;
    /**
     * Starts true. The touch listener turns it off after a long enough drag, and only a downward
     * drag near the bottom in handleMessageData turns it on again.
     */
    private boolean autoScrollToEnd = true;
    /**
     * -1 after ACTION_DOWN means no direction yet. Its initial 0 equals SCROLL_UP_DIRECTION.
     */
    private int pullDirection = 0;
    /**
     * The header is hidden by a top padding of minus this value.
     */
    private int headerHeight;
    private float touchDownY;
    private float pullDistance;
    private int touchSlop;
    protected View headerView;
    private float lastTouchY;
    protected ProgressBar loadingProgressBar;
    /**
     * 本地 endTime
     */
    private long endTime;
    /**
     * 是否正在向上加载更多？
     */
    protected boolean isLoadingMore = false;
    /**
     * 刷新超时
     */
    private boolean refreshTimedOut;
    /**
     * Kept so the same instance can be removed from myHandler when the refresh response arrives.
     */
    private Runnable refreshTimeOutRunnable;

    private Context context;

    public StockCJMX(Context context) {
        super(context);
        this.context = context;
    }

    public StockCJMX(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StockCJMX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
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

    @Override
    public void onFinishInflate() {
        // init runs before super so listView, the header and the adapter exist before any other
        // callback uses them.
        init();
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        // Because FLAG_ONE equals UPDATE_ADAPTER, this reaches handleMessageData with arg1 0 and
        // no obj, which match none of its cases.
        Message msg = new Message();
        msg.what = FLAG_ONE;
        myHandler.sendMessage(msg);
    }

    @Override
    public void onBackground() {
        if (listView instanceof SimpleListview) {
            ((SimpleListview) listView).setFirstGetParent(true);
        }
    }

    @Override
    public void onActivity() {
        // Cancels the frame request and empties the list, but keeps this view registered with
        // QueueManagement.
        resetRequest();
    }

    @Override
    public void onRemove() {
        // Cancels the request and clears the list first. Then pending handler work is dropped, and
        // with stockInfo null, requestOnClickToVisible returns before sending anything.
        clearUI();
        myHandler.removeCallbacksAndMessages(null);
        stockInfo = null;
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        // Clearing happens before the null check, so it takes effect even when no parameter is
        // given.
        if (HXNetworkManager.shouldClearUI()) {
            clearUIHandler();
        }
        if (data == null) {
            return;
        }
        EQBasicStockInfo stock = null;
        // pageId is taken from any parameter, even when its value is not a stock info.
        pageId = data.pageId;
        Object objValue = data.getValue();
        if (objValue instanceof EQBasicStockInfo) {
            stock = (EQBasicStockInfo) objValue;
            stockInfo = stock;

            // Only the third column id differs between the two layouts.
            if (stockInfo != null && IStockType.TTOFstockType.TTOF_WH.equals(stockInfo.stockType)) {
                columnIds = new int[]{
                        1,
                        10,
                        35013,
                        2515,
                        71,
                        56
                };
            } else {
                columnIds = new int[]{
                        1,
                        10,
                        49,
                        2515,
                        71,
                        56
                };
            }
            // A new stock restarts paging at the first page.
            pageIndex = 1;

            // Passes the stock up when the parent is a GGBasePageButton.
            if (getParent() != null && getParent() instanceof GGBasePageButton) {
                ((GGBasePageButton) getParent()).setStockInfo(stock);
            }
        }
    }

    public void setBasePageCanShowInterface(GGBasePageCanShowInterface pageshow) {
        pageShowChecker = pageshow;
    }

    private boolean isPageShown() {
        if (pageShowChecker != null) {
            return pageShowChecker.isShown(this);
        }
        return true;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void clearUI() {
        clearUIHandler();
    }

    public void clearUIHandler() {
        // Order: cancel the frame request, drop the queue client, then empty the adapter, all
        // under lockObject so a handler update cannot land in between.
        synchronized (lockObject) {
            removeRequestStruct();
            QueueManagement.removeClient(this);
            clearAdapterSafely();
        }
    }

    /**
     * These delegate to listView, so they may be called only after init has created it.
     */
    public void setTranscriptMode(int mode) {
        listView.setTranscriptMode(mode);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setSelection(int index) {
        listView.setSelection(index);
    }

    @Override
    public void dataReceive(String requestKey, StuffBaseStruct stuffBaseStruct) {
        // Only the refresh key goes to handleRefreshData. Every other key, including
        // "CJMXrequest", goes to receive.
        if ("CJMXrequestRefresh".equals(requestKey)) {
            handleRefreshData(stuffBaseStruct);
        } else {
            receive(stuffBaseStruct);
        }
    }

    @Override
    public void receive(StuffBaseStruct responseStruct) {
        if (myHandler != null) {
            // Drops any adapter clear that clearAdapterSafely queued from another thread and has
            // not yet run.
            myHandler.removeCallbacks(updateAdapterRunnable);
        }
        if (responseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) responseStruct;
            int msgFlag = MESSAGE_ARG1_INIT_DATA;
            if (struct.isRealData()) {
                msgFlag = MESSAGE_ARG1_REAL_DATA;
            } else {
                msgFlag = MESSAGE_ARG1_INIT_DATA;
            }
            //初始化和盘中数据处理
            DataSource dataSource = parseInitOrRealData(struct);
            // parseInitOrRealData always returns a DataSource, so every table response returns
            // here. A table with 0 rows is then dropped by sendUpdateMessage without showing the
            // header text.
            if (dataSource != null) {
                if (msgFlag == MESSAGE_ARG1_INIT_DATA) {
                    // An init response replaces the whole list, so paging starts over at page 1.
                    pageIndex = 1;
                }
                sendUpdateMessage(dataSource, struct.getRow(), msgFlag);
                return;
            }
        } else if (responseStruct instanceof StuffTextStruct) {
            Log.i(logTag, "无数据");
        }
        // 没有数据
        this.post(new Runnable() {
            @Override
            public void run() {
                showHeaderText();
            }
        });

        if (myHandler != null) {
            // LOADING_GONE collapses the header and hides the footer spinner. clearUIHandler then
            // cancels the request and empties the list.
            myHandler.sendEmptyMessage(LOADING_GONE);
            clearUIHandler();
        }
    }

    /**
     * 初始化和盘中数据处理
     * 传给adapter,使用fillDataAndColor
     *
     * @param struct
     */
    public DataSource parseInitOrRealData(StuffTableStruct struct) {
        List<Map<String, String>> dataRows = new ArrayList<Map<String, String>>();
        List<Map<String, Integer>> colorRows = new ArrayList<Map<String, Integer>>();
        int row = struct.getRow();
        if (!struct.isRealData()) {
            // Only init responses decide this. For example, 25 rows is below 40, so no older page
            // is assumed, while a full 40 rows keeps it true.
            this.hasMoreData = row < SHOW_ROWS ? false : true ;
        }
        struct.getExtData(4);
        // The total row count is an Integer extra. If it is absent, totalRows keeps its old value,
        // which starts at -1.
        Object oTotal = struct.getExtData(34056);
        if (oTotal != null) {
            totalRows = (Integer) oTotal;
        }
        // Builds one text map and one color map per row index, in response order.
        for (int i = 0; i < row; i++) {
            Map<String, String> rowData = new HashMap<String, String>();
            Map<String, Integer> rowColor = new HashMap<String, Integer>();
            fillDataAndColor(struct, rowData, rowColor, i);
            dataRows.add(rowData);
            colorRows.add(rowColor);
        }
        return new DataSource(dataRows, colorRows);
    }

    /**
     * For each column, copies entry i keyed by the id string, with null text stored as "". Columns
     * missing from the response are left out of the map and drawn as "--" with textColor. i must
     * be a valid index into every non-empty column array returned.
     */
    public void fillDataAndColor(StuffTableStruct struct, Map<String, String> rowData, Map<String, Integer> rowColor, int i) {
        for (int id : columnIds) {
            String[] data = struct.getData(id);
            int data_color[] = struct.getDataColor(id);

            if (data != null && data.length > 0) {
                String strData = data[i];
                if (strData == null)
                    strData = "";
                rowData.put(String.valueOf(id), strData);
            }
            if (data_color != null && data_color.length > 0) {
                rowColor.put(String.valueOf(id), data_color[i]);
            }
        }
    }

    public static class ViewHolder {
        CJMXTextView textView;
    }

    /**
     * Copies both lists into its own ArrayLists. A null argument leaves that field null, and
     * appendData then ignores the whole DataSource.
     */
    public class DataSource {
        public List<Map<String, String>> dataRows;
        public List<Map<String, Integer>> colorRows;

        public DataSource(List<Map<String, String>> dataRows, List<Map<String, Integer>> colorRows) {
            setDataRows(dataRows);
            setColorRows(colorRows);
        }

        public void setColorRows(List<Map<String, Integer>> colorRows) {
            if (colorRows == null)
                return;
            if (this.colorRows == null) {
                this.colorRows = new ArrayList<Map<String, Integer>>();
            } else {
                this.colorRows.clear();
            }

            this.colorRows.addAll(colorRows);
        }

        public void setDataRows(List<Map<String, String>> dataRows) {
            if (dataRows == null)
                return;
            if (this.dataRows == null) {
                this.dataRows = new ArrayList<Map<String, String>>();
            } else {
                this.dataRows.clear();
            }

            this.dataRows.addAll(dataRows);
        }
    }

    /**
     * 成交明细listView adapter
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * 表现为上加载更多
         */
        static final int APPEND_HEAD = 0;
        /**
         * Inserts the new rows after existing rows. The other value, APPEND_HEAD, puts them
         * before.
         */
        static final int APPEND_TAIL = 1;
        /**
         * Text drawn for a column whose value is missing from a row map.
         */
        private static final String EMPTY_CELL_TEXT = "--";
        private final String[] EMPTY_TEXT = {
                EMPTY_CELL_TEXT,
                EMPTY_CELL_TEXT,
                EMPTY_CELL_TEXT
        };

        private final int[] EMPTY_COLOR = {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE
        };

        /**
         * Parallel lists: the same index in each holds one row's text and colors.
         */
        protected List<Map<String, String>> dataRows = new ArrayList<Map<String, String>>();
        protected List<Map<String, Integer>> colorRows = new ArrayList<Map<String, Integer>>();

        /**
         * -1 until the first row view is created. After that it is reused for every new row view.
         */
        private int itemHeight = -1;

        public void clearData() {
            dataRows.clear();
            colorRows.clear();
            notifyDataSetChanged();
        }

        public List<Map<String, String>> getDataList() {
            return dataRows;
        }

        public List<Map<String, Integer>> getColorRows() {
            return colorRows;
        }

        /**
         * @return the dataRows
         */
        public List<Map<String, String>> getDataRows() {
            return dataRows;
        }

        public void setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
        }

        /**
         * Both lists must be non-null to load rows. Passing null for either just empties the
         * adapter, which is how clearAdapterData clears it.
         */
        public void setData(List<Map<String, String>> dataList, List<Map<String, Integer>> colorList) {
            dataRows.clear();
            colorRows.clear();
            if (dataList != null && colorList != null) {
                colorRows.addAll(colorList);
                dataRows.addAll(dataList);
            }
            notifyDataSetChanged();
        }

        /**
         * @param direction 0 添加到头部
         *                  1 添加到尾部
         * @param msgobj
         */
        private void appendData(int direction, Object msgobj) {
            // Head insertion keeps the new block's order. For example, existing [c, d] plus new
            // [a, b] gives [a, b, c, d]. An unknown direction leaves the rows as they are but
            // still notifies.
            if (msgobj instanceof DataSource) {
                DataSource dataSource = (DataSource) msgobj;
                List<Map<String, String>> newDataRows = dataSource.dataRows;
                List<Map<String, Integer>> newColorRows = dataSource.colorRows;
                if (newDataRows == null || newColorRows == null) {
                    return;
                }
                switch (direction) {
                    case APPEND_HEAD:
                        dataRows.addAll(0, newDataRows);
                        colorRows.addAll(0, newColorRows);
                        break;
                    case APPEND_TAIL:
                        dataRows.addAll(newDataRows);
                        colorRows.addAll(newColorRows);
                    default:
                        break;
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return dataRows != null ? dataRows.size() : 0;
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
            CJMXTextView textView;
            if (convertView == null) {
                convertView = new CJMXTextView(getContext());
                if (itemHeight == -1) {
                    // Row height is a tenth of the view height minus 9. For example, a
                    // measuredHeight of 609 gives 60 px rows.
                    itemHeight = (int) ((measuredHeight - 9) / 10);//在这里除10
                }
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
                convertView.setLayoutParams(lp);
            }
            // 没有数据时
            if (position < 0) {
                return convertView;
            }
            if (dataRows == null || colorRows == null) {
                return convertView;
            }
            // Both lists are checked so a row drawn while they differ in length is skipped rather
            // than failing.
            if (position < dataRows.size() && position < colorRows.size()) {
                Map<String, String> rowData = dataRows.get(position);
                Map<String, Integer> rowColor = colorRows.get(position);
                if (columnIds != null && columnIds.length > 0 && rowData != null && rowColor != null) {
                    // Builds one text and one color per column in columnIds order. Missing entries
                    // fall back to "--" and the skin color set in requestOnClickToVisible.
                    String[] rowStringData = new String[columnIds.length];
                    int[] rowColorData = new int[columnIds.length];

                    for (int i = 0; i < columnIds.length; i++) {
                        String s = rowData.get("" + columnIds[i]);
                        if (s != null) {
                            rowStringData[i] = s;
                        } else {
                            rowStringData[i] = EMPTY_CELL_TEXT;
                        }
                        Integer color = rowColor.get("" + columnIds[i]);
                        if (color != null) {
                            rowColorData[i] = color.intValue();
                        } else {
                            rowColorData[i] = textColor;
                        }
                    }
                    if (convertView instanceof CJMXTextView) {
                        textView = (CJMXTextView) convertView;
                        // Set on every draw so recycled views follow the current stockInfo.
                        applyKeepNum(textView);
                        textView.setValueAndDraw(rowStringData, rowColorData);
                    }
                }
            }
            return convertView;
        }

        private void applyKeepNum(CJMXTextView textView) {
            if (StockMarketUtils.isKeepFourDecimal(stockInfo)) {
                textView.setKeepNum(KEEP_4);
            } else {
                textView.setKeepNum(KEEP_DEFAULT);
            }
        }
    }

    private boolean hasMorePages() {
        // For example, pageIndex 2 and totalRows 100 gives 80 < 100, which is true. While
        // totalRows is still -1 it is always false.
        return (pageIndex * SHOW_ROWS) < totalRows;
    }

    private boolean hasPreviousPage() {
        // True after loadPre has advanced pageIndex past 1. loadPos walks it back down.
        return pageIndex > 1;
    }

    /**
     * 显示头部提示文字
     */
    private void showHeaderText() {
        setListHeaderStatus(FLAG_TWO);
    }

    private void hideLoadingHeader() {
        // Also clears isLoadingMore, which lets the next loadPre and scroll-idle check proceed.
        setListHeaderStatus(LOADING_GONE);
        if (footerLoadingView != null) {
            footerLoadingView.setVisibility(View.GONE);
        }
        isLoadingMore = false;
    }

    private DataSource buildRefreshDataSource(StuffTableStruct struct) {
        int rowCount = struct.getRow();
        // Fewer rows than requested (40) means the older data has run out.
        this.hasMoreData = rowCount >= rowsPerPage;
        String[] times = struct.getData(columnIds[5]);
        // The response is accepted only if it has at least 2 rows and its last row's sixth-column
        // value equals endTime, the first row already shown. That overlapping row is dropped, so
        // 40 rows give 39 to prepend. Long.valueOf throws if that value is not numeric.
        if (rowCount >= 2 && times != null && Long.valueOf(times[times.length - 1]) == endTime) {
            List<Map<String, String>> newDataRows = new ArrayList<Map<String, String>>();
            List<Map<String, Integer>> newColorRows = new ArrayList<Map<String, Integer>>();
            // Walking backwards and inserting at index 0 keeps rows 0 to rowCount-2 in response
            // order.
            for (int row = rowCount - 2; row >= 0; row--) {
                Map<String, String> rowData = new HashMap<String, String>();
                Map<String, Integer> rowColor = new HashMap<String, Integer>();

                fillDataAndColor(struct, rowData, rowColor, row);
                newDataRows.add(0, rowData);
                newColorRows.add(0, rowColor);
            }
            return new DataSource(newDataRows, newColorRows);
        }

        return null;
    }

    private void clearAdapterSafely() {
        // On the main thread it clears at once. Otherwise the clear is posted to myHandler, and
        // receive may remove it before it runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            clearAdapterData();
        } else {
            myHandler.post(updateAdapterRunnable);
        }
    }

    private void sendUpdateMessage(DataSource dataSource, int rows, int msgflag) {
        // Responses with no rows never reach the adapter.
        if (dataSource == null || rows <= 0) {
            return;
        }

        Message message = Message.obtain();
        message.what = UPDATE_ADAPTER;
        // arg1 selects replace, append or prepend in handleMessageData. arg2 carries the row count
        // used for scrolling or selection.
        message.arg1 = msgflag;
        message.arg2 = rows;
        message.obj = dataSource;
        myHandler.sendMessage(message);
    }

    private void clearAdapterData() {
        if (adapter != null) {
            adapter.setData(null, null);
        }
    }

    /**
     * Held in a field so receive can remove this exact instance from myHandler.
     */
    Runnable updateAdapterRunnable = new Runnable() {

        @Override
        public void run() {
            clearAdapterData();
        }
    };

    /**
     * Held in a field so request can cancel an earlier pending instance before scheduling again.
     */
    Runnable delayedRequest = new Runnable() {

        @Override
        public void run() {
            requestOnClickToVisible(true);
        }
    };

    /**
     * 处理刷新数据的返回
     *
     * @param responseStruct
     */
    private void handleRefreshData(StuffBaseStruct responseStruct) {
        if (refreshTimeOutRunnable != null) {
            // The timeout is cancelled first so it cannot reset the header after this response is
            // handled.
            myHandler.removeCallbacks(refreshTimeOutRunnable);
        }

        if (responseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) responseStruct;
            DataSource dataSource = buildRefreshDataSource(struct);

            if (dataSource != null) {
                // An accepted refresh moves one page further back. arg2 is the number of rows
                // prepended, one less than the response because the overlapping row was dropped.
                pageIndex++;
                sendUpdateMessage(dataSource, struct.getRow() - 1, MESSAGE_ARG1_REFRESH_DATA);
                return;
            }
        }
        //防止异常情况下头部一直显示刷新样式
        post(new Runnable() {
            @Override
            public void run() {
                hideLoadingHeader();
            }
        });
    }

    private void scrollToLast(int rows) {
        // The adapter index is offset by the header count to give a list position.
        int position = adapter.getCount() - 1 + listView.getHeaderViewsCount();
        if (listView.canScrollVertically(-1)) {
            setVerticalScrollBarEnabled(false);
            if (rows > 1) {
                listView.smoothScrollToPosition(position);
            } else {
                // A single new row scrolls slowly over SMOOTH_SCROLL_DURATION. Several rows use
                // the default smooth scroll, and a list that cannot scroll up jumps straight
                // there.
                listView.smoothScrollToPositionFromTop(position, 0, SMOOTH_SCROLL_DURATION);
            }
        } else {
            setSelection(position);
        }
    }

    public void setListHeaderStatus(int flag) {
        // Does nothing before init creates headerView.
        if (headerView != null) {
            switch (flag) {
                case FLAG_TWO:
                    headerView.setPadding(0, 0, 0, 0);
                    headerTextView.setVisibility(View.VISIBLE);
                    loadingProgressBar.setVisibility(View.GONE);
                    break;
                case FLAG_ONE:
                    headerView.setPadding(0, 0, 0, 0);
                    headerTextView.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    headerView.setPadding(0, -headerHeight, 0, 0);
                    break;
            }
        }
    }

    public void loadPos() {
        // Moves one page toward newer data. Reaching page 1 switches back to always scrolling to
        // the end.
        if (hasPreviousPage()) {
            if (footerLoadingView != null) {
                footerLoadingView.setVisibility(View.VISIBLE);
                listView.setSelection(listView.getCount() - 1);
            }
            loadDirection = 0;
            isLoadingMore = true;
            if (--pageIndex == 1) {
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
            // Uses the normal "CJMXrequest" key, so the request is only refreshed with the new
            // page value.
            requestOnClickToVisible(true);
        }
    }

    public void loadPre() {
        // Guards run in this order: no older data, no network, already loading, no rows shown
        // (endTime 0), no stock. Only after all pass is the spinner shown and the refresh sent.
        if (!hasMoreData) {
            setListHeaderStatus(MODE_FOUR);
            return;
        }

        if (!CommonUtils.isNetworkAvailable(HXCommonContext.getContext())) {
            showHeaderText();
            return;
        }

        if (isLoadingMore) {
            return;
        }

        endTime = getEndTime();
        if (endTime == 0) {
            hasMoreData = false;
            isLoadingMore = false;
            hideLoadingHeader();
            return;
        }

        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            showHeaderText();
            return;
        }

        setListHeaderStatus(FLAG_ONE);
        loadDirection = 1;
        // Normal mode so prepending rows does not force a jump to the bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        isLoadingMore = true;

        requestOnClickToVisible(true, "CJMXrequestRefresh");
        refreshTimedOut = false;
        Runnable timeOutRunnable = getRefreshTimeOutRunnable();
        // The timeout is armed after the request is sent. handleRefreshData removes it when a
        // response arrives.
        myHandler.postDelayed(timeOutRunnable, REFRESH_TIMEOUT_MS);
    }

    private long getEndTime() {
        // Returns 0 when there is no adapter, no rows, or a first-row value that is not numeric.
        // loadPre treats 0 as "nothing to page back from".
        long time = 0;
        if (adapter != null) {
            List<Map<String, String>> dataRows = adapter.getDataRows();
            if (dataRows == null || dataRows.size() == 0) {
                return time;
            }
            Map<String, String> rowData = dataRows.get(0);
            if (rowData != null) {
                String columnTimeStr = rowData.get(String.valueOf(columnIds[5]));
                if (StringUtils.isNumeric(columnTimeStr)) {
                    time = Long.valueOf(columnTimeStr);
                }
            }
        }
        return time;
    }

    public class MyHandler extends Handler {
        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            Integer flag = Integer.valueOf(msg.what);

            switch (flag) {
                case UPDATE_ADAPTER:
                    // Locked against clearUIHandler and resetRequest, which may run on another
                    // thread.
                    synchronized (lockObject) {
                        handleMessageData(msg);
                    }
                    break;
                case LOADING_GONE:
                    Log.i(logTag, "LOADING_GONE");
                    setListHeaderStatus(MODE_FOUR);
                    if (footerLoadingView != null) {
                        footerLoadingView.setVisibility(View.GONE);
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private void handleMessageData(Message msg) {
        switch (msg.arg1) {
            case MESSAGE_ARG1_INIT_DATA:
                if (msg.obj instanceof DataSource) {
                    DataSource content = (DataSource) msg.obj;
                    // The jump to the last row and the header hide run 50 ms later through
                    // GlobalHandler, and only if rows are still present.
                    adapter.setData(content.dataRows, content.colorRows);
                    // 进入这里说明有数据
                    GlobalHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getCount() > 0) {
                                int position = adapter.getCount() - 1 + listView.getHeaderViewsCount();
                                setSelection(position);
                                hideLoadingHeader();
                            }
                        }
                    }, POST_DELAY_MS);
                }
                break;
            case MESSAGE_ARG1_REAL_DATA:
                adapter.appendData(MyAdapter.APPEND_TAIL, msg.obj);
                // Distance from the last visible position to the end. For example, a count of 200
                // with 190 visible last gives 10, which is at most 14, so nearBtm is true.
                int cursor = Math.abs(listView.getCount() - listView.getLastVisiblePosition());
                boolean nearBtm = cursor <= VISIBLE_ROW_THRESHOLD;
                // With auto-scroll on, new rows always scroll into view and the drag direction is
                // not checked.
                if (autoScrollToEnd) {
                    scrollToLast(msg.arg2);
                    break;
                }
                // An upward drag keeps auto-scroll off. A downward drag re-enables it only when
                // near the bottom. No drag leaves it unchanged.
                if (pullDirection == SCROLL_UP_DIRECTION) {
                    autoScrollToEnd = false;
                } else if (pullDirection == SCROLL_DOWN_DIRECTION && nearBtm) {
                    autoScrollToEnd = true;
                }
                if (autoScrollToEnd) {
                    scrollToLast(msg.arg2);
                }
                break;
            case MESSAGE_ARG1_REFRESH_DATA:
                adapter.appendData(MyAdapter.APPEND_HEAD, msg.obj);
                // Selects the last prepended row. For example, 39 new rows and 1 header give
                // position 39, adapter row 38, so the old first row sits just below it.
                setSelection(msg.arg2 - 1 + listView.getHeaderViewsCount());
                hideLoadingHeader();
            default:
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public Map<String, Object> getRequestParam(String key) {
        // The key is ignored. Only the current page is supplied.
        Map<String, Object> param = new ArrayMap<>();
        param.put("page", pageIndex);
        return param;
    }

    /**
     * 延迟发起成交明细请求
     */
    @Override
    public void request() {
        // Debounces requests: each call cancels the pending one, so calls within 200 ms (400 ms on
        // low-memory devices) produce a single request.
        GlobalHandler.removeCallbacks(delayedRequest);
        if (MarketUtil.isHighMemoryDevice) {
            GlobalHandler.postDelayed(delayedRequest, 200);
        } else {
            GlobalHandler.postDelayed(delayedRequest, 400);
        }
    }

    /**
     * 移除之前的请求
     */
    public void removeRequestStruct() {
        // Sends the fixed frame id 1214 for this pageId and this view's queue instance id, which
        // is -1 if the queue is full.
        MarketRequest.sendFrameRequest(pageId, 1214, getInstanceid());
    }

    /**
     * 请求的帧id
     */
    public int requestFrameId() {
        // Returns 5207 in both orientations.
        int frameId = 5207;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            frameId = 5207;
        }

        return 5207;
    }

    /**
     * 重置请求
     */
    private void resetRequest() {
        synchronized (lockObject) {
            removeRequestStruct();
            clearAdapterSafely();
        }
    }

    public void requestOnClickToVisible() {
        requestOnClickToVisible(true);
    }

    public void requestOnClickToVisible(boolean needShowLoading) {
        requestOnClickToVisible(needShowLoading, "CJMXrequest");
    }

    /**
     * 请求展示请求的前提（页签可见）
     */
    public void requestOnClickToVisible(boolean needShowLoading, String requestKey) {
        // The fallback cell color is read from the skin on every call, even when the request then
        // stops early.
        this.textColor = SkinManager.getInstance().getColor(R.color.black);
        // No request without a stock, a visible view and a shown page.
        if (stockInfo == null || getVisibility() != View.VISIBLE || !isPageShown()) {
            return;
        }
        // Registers this view as the parameter source and receiver for the key under the stock's
        // code before any request is added.
        MarketRequestManager.getInstance().putRequestParam(requestKey, this);
        MarketRequestManager.getInstance().registerDataReceiver(stockInfo.mHexinCode, requestKey, this);
        if (needShowLoading) {
            // A normal request is built only once per key. A refresh is rebuilt every time so it
            // carries the current endTime, pageIndex and row count.
            if (!MarketRequestManager.getInstance().hasRequest(requestKey) || "CJMXrequestRefresh".equals(requestKey)) {
                Map<String, Object> param = new ArrayMap<>();
                param.put("frameId", pageId);
                if ("CJMXrequestRefresh".equals(requestKey)) {
                    param.put("dataType", MESSAGE_ARG1_REFRESH_DATA);
                    param.put("refreshCount", rowsPerPage);
                    param.put("endTime", endTime);
                    param.put("page", pageIndex);
                }
                MarketRequestManager.getInstance().addRequest(4, requestKey, MarketRequestFactory.create(requestKey, param));
            }
            // Every call with needShowLoading refreshes the request with the current page. Without
            // it, the call only registers.
            MarketRequestManager.getInstance().refreshRequest(requestKey, getRequestParam(null));
        }
    }

    private int getInstanceid() {
        int instanceid = -1;
        // Falls back to -1 when the queue is full.
        try {
            instanceid = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    public void init() {
        // Order matters: the header and footer are added in createHeaderView and
        // createFooterLoadingView before setAdapter below.
        listView = new SimpleListview(getContext());
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.setDividerHeight(1);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        headerView = createHeaderView();
        footerLoadingView = createFooterLoadingView();
        footerLoadingView.setVisibility(View.GONE);

        ((SimpleListview) listView).setOnPullUpDownInterceptListener(new SimpleListview.OnPullUpDownInterceptListener() {
            @Override
            public boolean onReachTop() {
                // Report to SimpleListview whether more pages exist above (hasMorePages) or below
                // (hasPreviousPage).
                return hasMorePages();
            }

            @Override
            public boolean onReachBottom() {
                return hasPreviousPage();
            }
        });
        ((SimpleListview) listView).setOnTouchEventListener(new SimpleListview.OnTouchEventListener() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                handleTouch(event);
                // Returns false so the list still handles the event itself.
                return false;
            }

            void handleTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        lastTouchY = event.getY();
                        // Each new touch forgets the previous direction and distance.
                        pullDirection = -1;
                        pullDistance = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // No direction tracking or header pull while loading or once older data
                        // has run out.
                        if (isLoadingMore || !hasMoreData) {
                            break;
                        }
                        pullDistance += event.getY() - lastTouchY;
                        // The threshold is ten times the touch slop, for example 80 px for a slop
                        // of 8. A positive distance (finger moving down) counts as
                        // SCROLL_UP_DIRECTION, and either direction turns auto-scroll off.
                        if (pullDistance > touchSlop * 10) { //位移大于0
                            pullDirection = SCROLL_UP_DIRECTION;
                            autoScrollToEnd = false;
                        } else if (pullDistance < touchSlop * -10) {
                            pullDirection = SCROLL_DOWN_DIRECTION;
                            autoScrollToEnd = false;
                        }
                        // The header follows the total drag since ACTION_DOWN, not the per-move
                        // delta.
                        int offset = (int) (event.getY() - touchDownY);
                        updateHeaderOffset(offset);
                        lastTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Position 0 is the header view, so settling or flinging with the header in view
                // triggers loadPre, unless a load is already running.
                if (!isLoadingMore && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
                    if (listView.getFirstVisiblePosition() == 0) {
                        loadPre();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addView(listView);

        // The adapter is created only once and set after the header and footer views are added.
        if (adapter == null) {
            adapter = new MyAdapter();
            listView.setAdapter(adapter);
        }
    }

    private void updateHeaderOffset(int offset) {
        // Top padding is the offset minus the header height, capped at the header height. For
        // example, with headerHeight 40: offset 30 gives -10 (partly shown) and offset 100 gives
        // 40.
        int pos = -headerHeight + offset;
        if (pos > headerHeight) {
            pos = headerHeight;
        }
        // The spinner shows only if older data can still load. The text is hidden while dragging.
        loadingProgressBar.setVisibility(hasMoreData ? View.VISIBLE : View.INVISIBLE);
        headerTextView.setVisibility(View.INVISIBLE);
        headerView.setPadding(0, pos, 0, 0);
    }

    private View createHeaderView() {
        headerHeight = (int) getContext().getResources().getDimension(R.dimen.global_20);
        View header = View.inflate(getContext(), R.layout.view_cjmx_loading, null);
        loadingProgressBar = (ProgressBar) header.findViewById(R.id.rotate_loading);
        headerTextView = (TextView) header.findViewById(R.id.header_text_view);
        // Starts fully hidden by a negative top padding equal to its height.
        header.setPadding(0, -headerHeight, 0, 0);
        listView.addHeaderView(header);
        return header;
    }

    private View createFooterLoadingView() {
        // This view is added as a list footer and reuses headerHeight; the spinner inside it
        // is what gets shown and hidden.
        headerHeight = (int) getContext().getResources().getDimension(R.dimen.global_20);
        View header = View.inflate(getContext(), R.layout.view_cjmx_loading, null);
        View loadingView = header.findViewById(R.id.rotate_loading);
        header.findViewById(R.id.header_text_view).setVisibility(View.GONE);
        // Footers are added before setAdapter is called in init.
        listView.addFooterView(header);
        return loadingView;
    }

    private Runnable getRefreshTimeOutRunnable() {
        // Created once so removeCallbacks in handleRefreshData matches the posted instance. When
        // it fires, it clears isLoadingMore so a new loadPre can run.
        if (refreshTimeOutRunnable == null) {
            refreshTimeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    showHeaderText();
                    refreshTimedOut = true;
                    isLoadingMore = false;
                }
            };
        }
        return refreshTimeOutRunnable;
    }
}
