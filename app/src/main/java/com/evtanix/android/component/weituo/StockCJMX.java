/*
 * Shows the trade-by-trade rows of one stock in a list, loads a snapshot and appends pushed rows,
 * and loads older rows when the user pulls the header down. parseRuntimeParam or setStockInfo
 * supplies the stock, requestOnClickToVisible and request send the snapshot and push requests, and
 * the middleware hands replies to receive, which turns each table into a CjmxDataSource and posts
 * it to MyHandler. MyHandler replaces, appends or prepends rows in MyAdapter, scrolls to the
 * newest row, and passes a copy to any subscribed CJMXDataForwarder. Pull-to-refresh runs from
 * touch and scroll callbacks through refreshState and the header padding, and sends the history
 * request through a second client whose replies only prepend. Every method first offers the call
 * to PatchProxy and returns its result when the proxy reports isSupported.
 */
package com.evtanix.android.component.weituo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.core.component.QhCJMXTextView;
import com.evtanix.android.biz_quote.core.component.fenshitab.CompactListView;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.touch.ListTouchProcess;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trade detail list of a stock. Shows the initial and pushed realtime rows,
 * and loads older rows when the header is pulled down.
 */
public class StockCJMX extends CompactListView implements Component, NetWorkClinet,
        UnitiveFrameidChangedListener, AbsListView.OnScrollListener {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Scroll direction constants
    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;

    private static final int PAGE_SIZE = 50;

    // Request type constants
    private static final int REQUEST_INIT = 1001;
    /**
     * These names match the literal type codes 1001 to 1005 used in receive, getRequestText and
     * MyHandler; the code compares literals, so changing a constant alone changes no behaviour.
     */
    protected static final int REQUEST_REALTIME = 1002;
    private static final int REQUEST_REFRESH = 1003;
    private static final int REQUEST_BACKGROUND_INIT = 1004;
    private static final int REQUEST_BACKGROUND_REALTIME = 1005;

    // Timing constants
    private static final long SCROLL_DURATION = 500L;             // ms
    /**
     * Duration passed for a single-row push in scrollToBottom; on API levels above 25 and the
     * markets in isSpecialMarket it is doubled to 8000 ms by smoothScrollToPositionFromTop.
     */
    private static final int SLOW_SCROLL_DURATION = 4000;         // 4 seconds in ms
    /**
     * After this delay with no history reply, the timeout runnable resets the header and marks any
     * later reply to be discarded.
     */
    private static final long REFRESH_TIMEOUT_MS = 10000L;        // 10 seconds

    // Row count defaults
    private static final int DEFAULT_ROW_COUNT = 40;
    private static final int LARGE_ROW_COUNT = 500;
    /**
     * Sentinel meaning "not set" for frameIdOverride and for PositionScroller.lastFirstVisible.
     */
    private static final int INVALID_VALUE = -1;

    // Behavior thresholds
    protected static final int MIN_ROWS_FOR_MORE = 20;            // guess "more data" if this many rows returned
    /**
     * Compared with the gap between the list count, header included, and the last visible
     * position; for example a count of 101 with row 90 visible gives 11, which counts as near the
     * end.
     */
    private static final int NEAR_END_THRESHOLD = 14;             // consider "near end" when diff <= 14

    // Mode constants
    private static final int MODE_NONE = 0;
    private static final int MODE_ONE = 1;
    private static final int DEFAULT_STEP = 5;

    /**
     * refreshState moves from idle to pull ready when the header is pulled fully out while more
     * data exists, and to refreshing while a history request is pending; most of the code writes
     * these as the literals 0, 1 and 2.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_READY = 1;
    private static final int STATE_REFRESHING = 2;

    /**
     * Column ids read from each reply table; row maps use String.valueOf(id) as key, getView draws
     * the first five, and index 5 holds the numeric time used as endTime for history requests.
     */
    protected int[] columnIndexes = {1, 10, 49, 2515, 71, 56};

    /**
     * Created once in init and set on the list after the header, so every row position in the list
     * is one higher than in this adapter.
     */
    private MyAdapter adapter;
    /**
     * Starts true, is set by the size of the first snapshot and of each history reply, and gates
     * the pull-ready state and the header progress bar.
     */
    protected boolean hasMoreData;
    /**
     * Built in each constructor with the no-argument Handler constructor, so it runs on the thread
     * that created the view; adapter changes from replies go through it.
     */
    private Handler handler;
    /**
     * Set by onBackground and cleared by onThemeChanged; while true, replies go only to the
     * forwarder and leave the list unchanged.
     */
    private boolean isInBackground = false;
    /**
     * Time of the oldest loaded row, taken by requestHistory; it goes into the history request
     * text and must equal the last row of the reply for the reply to be used.
     */
    private long endTime;
    /**
     * Ten times this value of accumulated finger movement marks a deliberate drag that stops
     * auto-scrolling.
     */
    private int touchSlop;
    /**
     * Rows asked for per history request and the count at or above which a history reply means
     * more exists; 40 by default, 500 for the stocks picked in parseRuntimeParam.
     */
    private int rowCount;
    @Nullable
    protected EQBasicStockInfo stockInfo;
    /**
     * Keeps observeForever and removeObserver paired, so the observer is registered at most once.
     */
    private boolean isSubscribed = false;
    private LinearLayout headerLayout;
    private TextView headerTextView;
    private ProgressBar progressBar;
    /**
     * When true each pushed batch scrolls to the newest row; a drag turns it off, and scrollToEnd,
     * requestOnClickToVisible, onThemeChanged or an upward drag near the end turns it on again.
     */
    private boolean autoScroll = true;
    /**
     * Set to -1 on touch down, 0 once the finger has moved down past the drag threshold and 1 once
     * it has moved up past it; read by the push handler to decide whether auto-scroll comes back.
     */
    private int scrollDirection;
    /**
     * Sum of vertical finger movement since touch down, positive when moving down.
     */
    private float totalDeltaY = 0F;
    private float touchDownY;
    private int refreshState;
    private float lastTouchY;
    /**
     * Measured once in init; a top padding of minus this value hides the header, 0 shows it fully.
     */
    private int headerHeight;
    /**
     * Set during a touch scroll; together with scrollEndPending it lets onScroll detect a fling
     * that started from touch and reached the first item.
     */
    private boolean isTouchScrolling;
    private boolean scrollEndPending;
    /**
     * Set when the history timeout fires, so a reply arriving afterwards is ignored; cleared each
     * time a history request is sent.
     */
    private boolean refreshTimedOut;
    /**
     * Built lazily by animateHeaderTo and reused; resetState cancels it and drops it so the next
     * call builds a fresh one.
     */
    private ValueAnimator headerAnimator;
    /**
     * Receives copies of the list data; posted callbacks read this field when they run, so
     * unsubscribeForwarder also stops callbacks that are already queued.
     */
    private CJMXDataForwarder forwarder = null;
    private AbsPositionScroller positionScroller;
    /**
     * Frame id given through updateCurFrameid; getFrameId uses it unless projection mode is on.
     */
    private int frameIdOverride = INVALID_VALUE;
    private Runnable refreshTimeOutRunnable;
    private NetWorkClinet refreshNetWorkClient;


    /**
     * Kept in a field so that the same observer instance is passed to observeForever and later to
     * removeObserver.
     */
    private Observer<Boolean> stockObserver = this::onQuickSettingChanged;

    /**
     * All three constructors set the same defaults and create the handler before any reply can
     * arrive; the header and adapter are built later in init.
     */
    public StockCJMX(final Context context) {
        super(context);
        rowCount = DEFAULT_ROW_COUNT;
        hasMoreData = true;
        handler = new MyHandler();
    }

    /**
     * ListView.getAdapter returns the adapter wrapped with the header view, so its count includes
     * the header; with 30 rows plus one header the count is 31 and selection goes to position 30,
     * the newest row.
     */
    private void scrollToLastItem(final int lastVisiblePosition) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(lastVisiblePosition)}, this, changeQuickRedirect, false, 38320, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getAdapter() != null && lastVisiblePosition >= 0) {
            // A total of 0 means only the header or a single item is present, and no selection is
            // made.
            final int totalCount = getAdapter().getCount() - 1;
            HXLog.multipleSubsLogger().i("scrollToEnd", "totalCount = " + totalCount);
            if (totalCount > 0) {
                setSelection(totalCount);
            }
        }
    }

    /**
     * Sends one request for rows older than the oldest shown row; the reply goes to the separate
     * history client, and a timeout is armed in case no reply comes.
     */
    private void requestHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network the header goes back to its idle look at once instead of showing
        // progress.
        if (!CommonUtils.isNetworkAvailable(
                MiddlewareProxy.getCurrentActivity())) {
            resetHeader();
            return;
        }
        // A history request is already pending, so a second pull sends nothing.
        if (refreshState == STATE_REFRESHING) {
            return;
        }
        this.endTime = getEndTime();
        // No rows or a non-numeric time gives 0, which is taken to mean nothing older can be
        // loaded.
        if (this.endTime == 0L) {
            this.hasMoreData = false;
            this.refreshState = 0;
            updateHeaderState();
            return;
        }
        // The state is set before the request is built so that a repeated call returns early; if
        // there is no stock code, resetHeader below sets it back to idle.
        refreshState = 2;
        if (this.stockInfo != null) {
            final String stockCode = this.stockInfo.mStockCode;
            if (!TextUtils.isEmpty(stockCode)) {
                final String requestText = this.getRequestText(stockCode, 1003);
                // The history client gets its own instance id, so its reply reaches that client's
                // receive and not this view's receive.
                final int instance = this.getInstanceId(this.getRefreshNetWorkClient());
                final int frameId = this.getFrameId();
                final int pageId = this.getPageId();
                MiddlewareProxy.sendRequest(frameId, pageId, instance, requestText, true, false);
                this.refreshTimedOut = false;
                final Runnable timeOutRunnable = this.getRefreshTimeOutRunnable();
                // The same runnable instance is posted every time, so the reply handler can cancel
                // it with removeCallbacks.
                this.handler.postDelayed(timeOutRunnable, REFRESH_TIMEOUT_MS);
                return;
            }
        }
        this.resetHeader();
    }


    /**
     * Returns to idle with the header fully shown as text at padding 0; hideHeader pushes it above
     * the list instead.
     */
    private void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshState = 0;
        progressBar.setVisibility(View.INVISIBLE);
        headerTextView.setVisibility(View.VISIBLE);
        headerLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Moves the header out of view and sets idle, used after older rows have been prepended.
     */
    private void hideHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshState = 0;
        headerLayout.setPadding(0, -headerHeight, 0, 0);
    }

    /**
     * A history reply is expected to end with the row whose time equals endTime, the oldest row
     * already shown; that row is dropped and the others are returned in table order, or null when
     * the reply has under two rows or does not end there.
     */
    private CjmxDataSource buildDataSourceByEndTime(final StuffTableStruct table) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 38294, new Class[]{StuffTableStruct.class}, CjmxDataSource.class);
        if (result.isSupported) {
            return (CjmxDataSource) result.result;
        }
        final int count = table.getRow();
        // Worked example with rowCount 40: a 41-row reply keeps hasMoreData true and yields 40 new
        // rows, while a 12-row reply sets it false; this is set even when the reply is then
        // rejected.
        this.hasMoreData = (count >= this.rowCount);
        final String[] data = table.getData(this.columnIndexes[5]);
        // The last time value must parse as a long for the comparison; both sides are compared as
        // long values.
        if (count >= 2 && data != null && Long.valueOf(data[data.length - 1]) == this.endTime) {
            final List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
            final List<Map<String, Integer>> colorList = new ArrayList<Map<String, Integer>>();
            // Walking from the second-to-last row down and inserting at index 0 keeps the table
            // order, with the boundary row at count-1 left out.
            for (int i = count - 2; i >= 0; --i) {
                final Map<String, String> rowData = new HashMap<String, String>();
                final Map<String, Integer> colors = new HashMap<String, Integer>();
                this.fillDataAndColor(table, rowData, colors, i);
                dataList.add(0, rowData);
                colorList.add(0, colors);
            }
            return new CjmxDataSource(dataList, colorList);
        }
        return null;
    }

    /**
     * Posts a data message to the handler with the type in arg1 and the row count in arg2; a null
     * source or a row count of zero or less sends nothing.
     */
    private void sendDataMessage(final CjmxDataSource source, final int row, final int arg1) {
        if (PatchProxy.proxy(new Object[]{source, Integer.valueOf(row), Integer.valueOf(arg1)}, this, changeQuickRedirect, false, 38297, new Class[]{CjmxDataSource.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (source != null && row > 0) {
            final Message msg = Message.obtain();
            // what 1 routes to handleDataMessage, which switches on arg1; what 2 replaces the list
            // contents with obj.
            msg.what = 1;
            msg.arg1 = arg1;
            msg.arg2 = row;
            msg.obj = source;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Moves the header to match refreshState; called on touch up, when a fling reaches the top,
     * after resetState and after the snapshot request.
     */
    private void updateHeaderState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (refreshState) {
            case STATE_IDLE: {
                // With more data the header is hidden at once; without it the header slides up
                // over 500 ms from where it is.
                if (hasMoreData) {
                    headerLayout.setPadding(0, -headerHeight, 0, 0);
                    break;
                }
                // animateHeaderTo only sets the values, so start must be called here.
                this.animateHeaderTo(headerLayout.getPaddingTop()).start();
                break;
            }
            case STATE_PULL_READY: {
                // The request is sent only if the first item is showing; otherwise the state stays
                // pull ready and nothing happens.
                if (getFirstVisiblePosition() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    headerTextView.setVisibility(View.INVISIBLE);
                    headerLayout.setPadding(0, 0, 0, 0);
                    this.requestHistory();
                    // Reports the pull action through HexinCBASUtil with the current stock.
                    HexinCBASUtil.sendOperateCbas(2, "mingxi.shuaxin", this.stockInfo);
                    break;
                }
                break;
            }
            case STATE_REFRESHING: {
                // While a request is pending the header stays fully shown with the progress bar.
                progressBar.setVisibility(View.VISIBLE);
                headerTextView.setVisibility(View.INVISIBLE);
                headerLayout.setPadding(0, 0, 0, 0);
                break;
            }
        }
    }

    /**
     * Removes the quick-setting observer if it was added, so background views stop redrawing on
     * those events.
     */
    private void unsubscribeQuickSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isSubscribed) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeCheckedC().removeObserver(this.stockObserver);
            this.isSubscribed = false;
        }
    }

    private void applyBackgroundColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
    }

    /**
     * True when any of the four market checks matches the current stock and false when no stock is
     * set; it selects the custom PositionScroller in smoothScrollToPositionFromTop.
     */
    private boolean isSpecialMarket() {
        final PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38315, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        if (this.stockInfo == null) {
            return false;
        }
        boolean result = StockMarketUtils.isMarketId88(this.stockInfo.mMarket) || StockMarketUtils.isMarket217Or92Or219(this.stockInfo.mMarket) || StockMarketUtils.isBStock(this.stockInfo) || StockMarketUtils.isMarket129(this.stockInfo.mMarket);
        return result;
    }

    /**
     * Reads the time column of row 0, which is the oldest row because history rows are prepended
     * and pushed rows appended; returns 0 if there is no adapter, no rows, or the value is not
     * numeric.
     */
    private long getEndTime() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38292, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (this.adapter != null) {
            final List<Map<String, String>> dataList = this.adapter.getData();
            if (dataList != null && dataList.size() != 0) {
                // The key is the String form of the time column id, matching the keys written by
                // fillDataAndColor.
                final Map<String, String> map = dataList.get(0);
                if (map != null) {
                    final String time = map.get(String.valueOf(this.columnIndexes[5]));
                    if (StringUtils.isNumeric(time)) {
                        return Long.valueOf(time);
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * Creates, once, the client that receives only history replies, kept apart from this view's
     * own receive, which handles snapshot and push tables.
     */
    private NetWorkClinet getRefreshNetWorkClient() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38290, new Class[0], NetWorkClinet.class);
        if (result.isSupported) {
            return (NetWorkClinet) result.result;
        }
        if (this.refreshNetWorkClient == null) {
            this.refreshNetWorkClient = new NetWorkClinet() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void receive(final StuffBaseStruct baseStruct) {
                    if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 38324, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The timeout is cancelled first so it cannot reset the header after this
                    // reply is handled; a reply that comes after the timeout fired is discarded,
                    // and one that arrives while in background only resets the header.
                    handler.removeCallbacks(refreshTimeOutRunnable);
                    if (refreshTimedOut) {
                        return;
                    }
                    if (baseStruct instanceof StuffTableStruct && !isInBackground) {
                        final StuffTableStruct table = (StuffTableStruct) baseStruct;
                        final CjmxDataSource source = buildDataSourceByEndTime(table);
                        if (source != null) {
                            // The row count minus one is the number of new rows, because the
                            // boundary row was dropped in buildDataSourceByEndTime.
                            sendDataMessage(source, table.getRow() - 1, 1003);
                            return;
                        }
                    }
                    // Reached for non-table replies, rejected tables and background replies;
                    // resetHeader changes views, so it is queued with View.post instead of run
                    // inline.
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38325, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            resetHeader();
                        }
                    });
                }

                // This client never sends by itself; requestHistory sends on its behalf.
                @Override
                public void request() {
                }
            };
        }
        return this.refreshNetWorkClient;
    }

    /**
     * Created once so the same instance is both posted by requestHistory and removed by the
     * history reply.
     */
    private Runnable getRefreshTimeOutRunnable() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38291, new Class[0], Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }

        if (this.refreshTimeOutRunnable == null) {
            this.refreshTimeOutRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38326, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StockCJMX.this.resetHeader();
                    // The flag is set after the header reset, so the next history reply is dropped
                    // until requestHistory clears it.
                    StockCJMX.this.refreshTimedOut = true;
                }
            };
        }
        return this.refreshTimeOutRunnable;
    }

    /**
     * Moves the header by the finger distance since touch down and decides between idle and pull
     * ready; the state changes only for a downward pull while the first item is visible.
     */
    private void updateHeaderOffset(final int offset) {
        if (PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 38310, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example with headerHeight 60: a pull of 80 gives padding 20, which is pull ready when
        // more data exists, and a pull of 40 gives -20, which stays idle.
        int padding = -this.headerHeight + offset;
        if (offset > 0 && getFirstVisiblePosition() == 0) {
            if (padding >= 0) {
                // Pulling past the full header without more data stays idle, so releasing only
                // hides the header.
                refreshState = (this.hasMoreData ? 1 : 0);
            } else if (padding < 0) {
                refreshState = 0;
            }
        }
        // Padding is capped at one header height, so a pull of 200 with height 60 gives 60 rather
        // than 140.
        if (padding > this.headerHeight) {
            padding = this.headerHeight;
        }
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the spinner shows only when more rows
        // can be loaded.
        this.progressBar.setVisibility(hasMoreData ? 0 : 4);
        this.headerTextView.setVisibility(View.INVISIBLE);
        this.headerLayout.setPadding(0, padding, 0, 0);
    }

    /**
     * Sends the page request for both clients, cancels any header animation and puts the header
     * back to idle and hidden.
     */
    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeRequestStruct();
        if (headerAnimator != null) {
            // Listeners are removed before cancel so no update runs against the animator that is
            // being dropped.
            headerAnimator.removeAllListeners();
            headerAnimator.cancel();
            headerAnimator = null;
        }
        refreshState = 0;
        updateHeaderState();
    }

    /**
     * Runs on every onForeground: setTheme clears the rows through a what 2 message with no data,
     * then list updates resume with auto-scroll on and the quick-setting observer added.
     */
    private void onThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before isInBackground is cleared because setTheme queues the message that
        // empties the adapter.
        setTheme();
        isInBackground = false;
        autoScroll = true;
        subscribeQuickSetting();
    }

    /**
     * Sends the push request only when a stock with a code is set and the view is visible; the
     * text matches the snapshot request apart from the type.
     */
    private void requestRealtime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.stockInfo != null) {
            if (this.getVisibility() == View.VISIBLE) {
                final String stockCode = this.stockInfo.mStockCode;
                if (!TextUtils.isEmpty(stockCode)) {
                    final String requestText = this.getRequestText(stockCode, 1002);
                    final int frameId = this.getFrameId();
                    final int pageId = this.getPageId();
                    final int instance = this.getInstanceId(this);
                    // sendRequest2 always sends; the same text is sent again through sendRequest
                    // only when QuoteConfigure enables it.
                    MiddlewareProxy.sendRequest2(frameId, pageId, instance, requestText);
                    final QuoteConfigure qc = QuoteConfigure.getInstance();
                    // Both sends use this view's instance id, so their replies reach this view's
                    // receive.
                    if (qc.isTtoEnabled()) {
                        MiddlewareProxy.sendRequest(this.getFrameId(), this.getPageId(), this.getInstanceId(this), requestText, true, false);
                    }
                }
            }
        }
    }

    /**
     * Returns the shared animator set to run from startPadding to minus headerHeight over 500 ms;
     * the caller starts it.
     */
    private ValueAnimator animateHeaderTo(final int startPadding) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(startPadding)}, this, changeQuickRedirect, false, 38312, new Class[]{Integer.TYPE}, ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        if (headerAnimator == null) {
            headerAnimator = new ValueAnimator();
            headerAnimator.setTarget(headerLayout);
            headerAnimator.setDuration(SCROLL_DURATION);
            headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 38327, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    final Integer value = (Integer) animation.getAnimatedValue();
                    StockCJMX.this.headerLayout.setPadding(0, value, 0, 0);
                }
            });
        }
        // The update listener is added only once, while these values are refreshed on every call.
        headerAnimator.setIntValues(startPadding, -headerHeight);
        return headerAnimator;
    }

    /**
     * Adds the quick-setting observer once; the registration stays until unsubscribeQuickSetting
     * removes it in onBackground.
     */
    private void subscribeQuickSetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onThemeChanged runs on every foreground, so this guard stops the same observer from
        // being added twice.
        if (!isSubscribed) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeCheckedC().observeForever(this.stockObserver);
            this.isSubscribed = true;
        }
    }

    /**
     * True when either the 688 or the 30 code helper matches the current stock; the result selects
     * the page id in getPageId.
     */
    private boolean isOverseasMarket() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38279, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return StockMarketUtils.isStar688Stock(this.stockInfo) || StockMarketUtils.isSzCode30Stock(this.stockInfo);
    }

    /**
     * The Boolean value is not used; any quick-setting change just redraws the visible rows.
     */
    private void onQuickSettingChanged(final Boolean aBoolean) {
        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 38321, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Copies the text and the color code of every column id at rowIndex into the two maps keyed by
     * String.valueOf(id); a null text becomes "", and a column missing or empty in the table is
     * left out of its map.
     */
    public void fillDataAndColor(final StuffTableStruct table, final Map<String,
            String> rowData, final Map<String, Integer> colors, final int rowIndex) {
        if (PatchProxy.proxy(new Object[]{table, rowData, colors, Integer.valueOf(rowIndex)}, this,
                changeQuickRedirect, false, 38296,
                new Class[]{StuffTableStruct.class, Map.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int[] columns = this.columnIndexes;
        for (int length = columns.length, i = 0; i < length; ++i) {
            final int col = columns[i];
            final String[] data = table.getData(col);
            final int[] dataColor = table.getDataColor(col);
            // rowIndex must be below each column's array length, which callers ensure by looping
            // up to table.getRow().
            if (data != null && data.length > 0) {
                final String value = data[rowIndex];
                rowData.put(String.valueOf(col), (value != null) ? value : "");
            }
            if (dataColor != null && dataColor.length > 0) {
                final int color = dataColor[rowIndex];
                colors.put(String.valueOf(col), color);
            }
        }
    }

    /**
     * Projection mode takes first with a fixed frame id, then a frame id given through
     * updateCurFrameid, then the middleware's current frame.
     */
    public int getFrameId() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38281, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int frameId;
        if (PSConfig.isProjectionMode) {
            frameId = 2201;
        } else if (this.frameIdOverride != INVALID_VALUE) {
            frameId = this.frameIdOverride;
        } else {
            frameId = MiddlewareProxy.getCurrentFrameId();
        }
        return frameId;
    }

    /**
     * Returns -1 for a null client or when QueueManagement throws QueueFullException, which is
     * logged and not rethrown.
     */
    public int getInstanceId(final NetWorkClinet client) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 38282, new Class[]{NetWorkClinet.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int instance = -1;
        if (client != null) {
            try {
                instance = QueueManagement.getInstanceId(client);
            } catch (QueueFullException ex) {
                Log.printStackTrace(ex);
            }
        }
        return instance;
    }

    /**
     * The page id depends only on isOverseasMarket, so it follows the current stockInfo.
     */
    public int getPageId() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38278, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.isOverseasMarket() ? 1235 : 1214;
    }



    /**
     * Builds the request as lines of "\r\nkey=value"; for code ABC, market M and type 1002 it
     * gives "\r\nstockcode=ABC\r\nmarketcode=M\r\ncurrentpage=1\r\nrowcount=30".
     */
    public String getRequestText(@NonNull final String stockCode, final int requestType) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, Integer.valueOf(requestType)}, this, changeQuickRedirect, false, 38293, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final StringBuilder sb = new StringBuilder();
        // The market line is added only when stockInfo reports a valid market id and the market
        // code is not empty.
        sb.append("\r\nstockcode=").append(stockCode);
        if (this.stockInfo != null && this.stockInfo.isMarketIdValiable()) {
            final String marketCode = this.stockInfo.mMarket;
            if (!TextUtils.isEmpty(marketCode)) {
                sb.append("\r\nmarketcode=").append(marketCode);
            }
        }
        // Snapshot and push requests ask for a fixed 30 rows; other type codes add nothing beyond
        // stock and market.
        switch (requestType) {
            case 1001:
            case 1002: {
                sb.append("\r\ncurrentpage=1");
                sb.append("\r\nrowcount=").append(30);
                break;
            }
            // A history request turns push off and asks for rowCount rows ending at endTime, so
            // requestHistory must set endTime first.
            case 1003: {
                sb.append("\r\nnopush=1");
                sb.append("\r\nrowcount=").append(this.rowCount);
                sb.append("\r\nendtime=").append(this.endTime);
                break;
            }
        }
        return sb.toString();
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /**
     * Tracks one gesture for pull-to-refresh and auto-scroll; action 0 is down, 1 is up and 2 is
     * move in MotionEvent terms.
     */
    public void handlTouchEvent(final MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 38309, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (event.getAction()) {
            // Starting values for the gesture; direction -1 means no drag has been seen yet.
            case 0: {
                touchDownY = event.getY();
                lastTouchY = event.getY();
                scrollDirection = -1;
                totalDeltaY = 0F;
                break;
            }
            case 1: {
                updateHeaderState();
                break;
            }
            case 2:
                // Moves are ignored while a history request is pending, so the header stays fully
                // shown.
                if (refreshState == 2) {
                    break;
                }
                totalDeltaY += event.getY() - lastTouchY;
                // With a touch slop of 8, a drag counts once it passes 80 pixels in either
                // direction.
                if (totalDeltaY > touchSlop * 10) {
                    scrollDirection = 0;
                    autoScroll = false;
                } else if (totalDeltaY < touchSlop * -10) {
                    scrollDirection = 1;
                    autoScroll = false;
                }
                // The offset is measured from the touch-down point, not the last move, so the
                // header follows the whole pull.
                this.updateHeaderOffset((int) (event.getY() - touchDownY));
                lastTouchY = event.getY();
                break;
        }
    }


    /**
     * Builds the pull header and the adapter; called from onFinishInflate, so a view made in code
     * needs init called by its owner before use.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        this.headerLayout = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(com.evtanix.ifind.android.R.layout.fenshi_mingxi_pull_to_refresh_header_view, null);
        this.progressBar = this.headerLayout.findViewById(com.evtanix.ifind.android.R.id.header_progress_bar);
        this.headerTextView = this.headerLayout.findViewById(com.evtanix.ifind.android.R.id.header_text_view);
        // Measuring with 0 specs (unspecified) gives the header's natural height, which is needed
        // before it can be hidden by negative padding.
        this.headerLayout.measure(0, 0);
        this.headerHeight = headerLayout.getMeasuredHeight();
        this.headerLayout.setPadding(0, -this.headerHeight, 0, 0);
        // The header is added before setAdapter, so the list wraps the adapter with it and every
        // row position moves down by one.
        this.addHeaderView(this.headerLayout);
        this.setStackFromBottom(false);
        this.setOnScrollListener(this);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        if (this.adapter == null) {
            this.adapter = new MyAdapter();
            this.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the background for the current mode and puts the header back to idle.
     */
    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (PSConfig.isProjectionMode) {
            setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
        } else {
            applyBackgroundColor();
        }
        resetState();
    }

    /**
     * From here on receive only forwards data, and quick-setting changes no longer redraw the
     * list.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isInBackground = true;
        unsubscribeQuickSetting();
    }

    /**
     * touchProcess is a field of the parent list class; it is set before init builds the header
     * and adapter.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // init depends on the inflated context, so it runs only after the parent has finished
        // inflating.
        this.touchProcess = new ListTouchProcess(this);
        this.init();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.onThemeChanged();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Sends the page request for both clients, removes both from the queue, and drops every
     * pending message and callback, the history timeout included.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.removeRequestStruct();
        QueueManagement.removeClient(this);
        // Passing null removes all messages and callbacks of this handler.
        this.handler.removeCallbacksAndMessages(null);
        if (this.refreshNetWorkClient != null) {
            QueueManagement.removeClient(this.refreshNetWorkClient);
        }
    }

    /**
     * Only handles a fling that started from a touch scroll and reached the first item; then the
     * header is set to pull ready if more data exists, which makes updateHeaderState send the
     * history request.
     */
    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{absListView, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, changeQuickRedirect, false, 38277, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (firstVisibleItem == 0) {
            // Both flags are cleared after use, so one fling triggers at most one request.
            if (isTouchScrolling && scrollEndPending) {
                if (refreshState != STATE_REFRESHING) {
                    refreshState = (this.hasMoreData ? 1 : 0);
                }
                this.updateHeaderState();
                isTouchScrolling = false;
                scrollEndPending = false;
            }
        }

    }

    /**
     * Tracks touch scroll and fling so onScroll can tell a user fling reaching the top from an
     * automatic scroll.
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 38276, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                isTouchScrolling = false;
                if (getFirstVisiblePosition() != 0) {
                    // When the list settles away from the top, the header is moved out of view in
                    // case it was shown during a fling.
                    headerLayout.setPadding(0, -headerHeight, 0, 0);
                    break;
                }
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                isTouchScrolling = true;
                scrollEndPending = false;
                setVerticalScrollBarEnabled(true);
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                // A fling from a touch shows the header fully with the spinner when more data
                // exists, ahead of onScroll reaching the first item.
                if (isTouchScrolling) {
                    this.progressBar.setVisibility(hasMoreData ? 0 : 4);
                    this.headerTextView.setVisibility(View.INVISIBLE);
                    this.headerLayout.setPadding(0, 0, 0, 0);
                }
                scrollEndPending = true;
                break;
            }
        }

    }

    /**
     * The event goes to the pull-to-refresh handling first and then to the list, so the header
     * moves while the list still scrolls.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 38308, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.handlTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Turns every table row, in order, into a data map and a color map; this never returns null,
     * and an empty table gives empty lists.
     */
    public CjmxDataSource parseInitOrRealData(final StuffTableStruct table) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{table}, this, changeQuickRedirect, false, 38295, new Class[]{StuffTableStruct.class}, CjmxDataSource.class);
        if (result.isSupported) {
            return (CjmxDataSource) result.result;
        }
        final List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        final List<Map<String, Integer>> colorList = new ArrayList<Map<String, Integer>>();
        final int count = table.getRow();
        // Only a snapshot sets hasMoreData: 30 rows leave it true, 12 rows set it false; pushed
        // tables leave it unchanged.
        if (!table.isRealData()) {
            this.hasMoreData = (count >= 20);
        }
        for (int i = 0; i < count; ++i) {
            final Map<String, String> rowData = new HashMap<String, String>();
            final Map<String, Integer> rowColors = new HashMap<String, Integer>();
            this.fillDataAndColor(table, rowData, rowColors, i);
            dataList.add(rowData);
            colorList.add(rowColors);
        }
        return new CjmxDataSource(dataList, colorList);
    }

    /**
     * Takes the stock from the page parameter; rowCount and columnIndexes are set here but not in
     * setStockInfo.
     */
    @Override
    public void parseRuntimeParam(final EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 38307, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            final Object value = eqParam.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
                // These stocks ask for 500 rows per history page; any other stock keeps whatever
                // rowCount it already had.
                if ("@CL0Y".equals(this.stockInfo.mStockCode) || StockMarketUtils.isCnCodeStock(this.stockInfo)) {
                    this.rowCount = 500;
                }
                // Only the third column id differs between the two column sets.
                if (StockMarketUtils.isU1ToolMarket(this.stockInfo.mMarket)) {
                    this.columnIndexes = new int[]{1, 10, 35013, 2515, 71, 56};
                } else {
                    this.columnIndexes = new int[]{1, 10, 49, 2515, 71, 56};
                }
            }
        }
    }

    /**
     * Sorts a reply into snapshot 1001 or push 1002, or into 1004 or 1005 while in background, and
     * posts it; empty or non-table replies fall through to the no-data path.
     */
    @Override
    public void receive(final StuffBaseStruct baseStruct) {
        if (PatchProxy.proxy(new Object[]{baseStruct}, this, changeQuickRedirect, false, 38283, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        int type = -1;
        if (baseStruct instanceof StuffTableStruct) {
            final StuffTableStruct table = (StuffTableStruct) baseStruct;
            // The table's own flag tells pushed rows from a snapshot.
            if (table.isRealData()) {
                type = 1002;
            } else {
                type = 1001;
            }
            final CjmxDataSource source = this.parseInitOrRealData(table);
            if (source != null && table.getRow() > 0) {
                // In background the data skips the list and goes only to the forwarder in
                // MyHandler.
                if (this.isInBackground) {
                    if (type == 1002) {
                        type = 1005;
                    } else {
                        type = 1004;
                    }
                }
                this.sendDataMessage(source, table.getRow(), type);
                return;
            }
        }
        // A non-table reply leaves type at -1, so the forwarder is told there is no data; only a
        // 1002 type is excluded. An empty initial table also clears the visible list.
        if (type == 1001 && !this.isInBackground) {
            // A what 2 message with no object makes handleData clear the adapter.
            this.handler.sendEmptyMessage(2);
        }
        final int capturedType = type;
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38322, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (capturedType != 1002 && StockCJMX.this.forwarder != null) {
                    StockCJMX.this.forwarder.onNoData();
                }
            }
        });
    }

    /**
     * Sends sendPageRequest with the current frame and page ids for this view's instance and, once
     * created, for the history client's instance; onActivity, via resetState, and onRemove call
     * it.
     */
    public void removeRequestStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38298, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        final int frameId = this.getFrameId();
        final int pageId = this.getPageId();
        final int instanceId = this.getInstanceId(this);

        MiddlewareProxy.sendPageRequest(frameId, pageId, instanceId);

        if (this.refreshNetWorkClient != null) {
            MiddlewareProxy.sendPageRequest(this.getFrameId(), this.getPageId(), this.getInstanceId(this.refreshNetWorkClient));
        }
    }

    /**
     * The middleware-driven request only sends the push request; the snapshot comes from
     * requestOnClickToVisible.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.requestRealtime();
    }

    /**
     * Sends the snapshot request when the view is visible with a stock code, turns auto-scroll on,
     * tells the forwarder a refresh was asked for, and resets the header.
     */
    public void requestOnClickToVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.stockInfo != null) {
            if (this.getVisibility() == View.VISIBLE) {
                this.autoScroll = true;
                final String stockCode = this.stockInfo.mStockCode;
                if (!TextUtils.isEmpty(stockCode)) {
                    final String requestText = this.getRequestText(stockCode, 1001);
                    final int frameId = this.getFrameId();
                    final int pageId = this.getPageId();
                    final int instance = this.getInstanceId(this);
                    // Unlike requestRealtime, the second send through sendRequest happens every
                    // time, not only when QuoteConfigure enables it.
                    MiddlewareProxy.sendRequest2(frameId, pageId, instance, requestText);
                    MiddlewareProxy.sendRequest(this.getFrameId(), this.getPageId(), this.getInstanceId(this), requestText, true, false);
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38323, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (StockCJMX.this.forwarder != null) {
                                StockCJMX.this.forwarder.onRefreshRequested();
                            }
                        }
                    });
                    // Any pending pull state is dropped, so updateHeaderState hides the header.
                    refreshState = 0;
                    this.updateHeaderState();
                }
            }
        }
    }

    /**
     * Turns auto-scroll back on and jumps to the newest row on a later GlobalHandler turn.
     */
    public void scrollToEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.autoScroll = true;
        // Captured before posting; scrollToLastItem uses it only to skip the jump when it is
        // negative, as with an empty list.
        final int lastVisiblePosition = getLastVisiblePosition();
        HXLog.multipleSubsLogger().i("scrollToEnd", "lastIndex = " + lastVisiblePosition);
        GlobalHandler.post(() -> scrollToLastItem(lastVisiblePosition));
    }

    /**
     * Only replaces the stock, leaving rowCount and columnIndexes as they were.
     */
    public void setStockInfo(final EQBasicStockInfo eqStockInfo) {
        stockInfo = eqStockInfo;
    }

    /**
     * Applies theme colors and clears the list through a what 2 message with no object, so new
     * rows must come from a fresh request.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent through the handler so the clearing runs on the handler's thread in order with
        // queued data messages.
        final Message msg = Message.obtain();
        msg.what = 2;
        this.handler.sendMessage(msg);
        this.setCacheColorHint(0);
        if (PSConfig.isProjectionMode) {
            setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
        } else {
            applyBackgroundColor();
        }
        final int color = ThemeManager.getThemeColor(this.getContext(), R.color.text_dark_color);
        this.headerTextView.setTextColor(color);
    }


    /**
     * On API levels above 25, the markets in isSpecialMarket use PositionScroller with double the
     * duration; every other case ignores offset and duration and calls smoothScrollToPosition.
     */
    @Override
    public void smoothScrollToPositionFromTop(final int position, final int offset, final int duration) {
        if (PatchProxy.proxy(new Object[]{position, offset, duration}, this, changeQuickRedirect, false, 38314, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT > 25) {
            if (this.isSpecialMarket()) {
                if (this.positionScroller == null) {
                    this.positionScroller = this.createPositionScroller();
                }
                // The scroller is built on first use and reused; each call cancels the previous
                // run.
                this.positionScroller.scrollToPositionFromTop(position, offset, duration * 2);
            } else {
                this.smoothScrollToPosition(position);
            }
        } else {
            this.smoothScrollToPosition(position);
        }
    }

    /**
     * Keeps the forwarder and hands it the current rows at once; the lists are new copies but
     * share the row maps, and both are null if there is no adapter.
     */
    public void subscribeForwarder(final CJMXDataForwarder cjmxDataForwarder) {
        if (PatchProxy.proxy(new Object[]{cjmxDataForwarder}, this, changeQuickRedirect, false, 38313, new Class[]{CJMXDataForwarder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cjmxDataForwarder == null) {
            return;
        }
        this.forwarder = cjmxDataForwarder;
        List<Map<String, Integer>> colorList = null;
        List<Map<String, String>> dataList = null;
        // The adapter creates its color list in its constructor, so once an adapter exists the
        // copies are made even when it has no rows.
        if (this.adapter != null && (this.adapter.getCount() > 0 || this.adapter.getColors() != null)) {
            dataList = new ArrayList<Map<String, String>>();
            colorList = new ArrayList<Map<String, Integer>>();
            dataList.addAll(this.adapter.getData());
            colorList.addAll(this.adapter.getColors());
        }
        this.forwarder.onSubscribe(dataList, colorList);
    }

    // 位置滚动器的创建
    AbsPositionScroller createPositionScroller() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38316, new Class[0], AbsPositionScroller.class);
        if (result.isSupported) {
            return (AbsPositionScroller) result.result;
        }
        return new PositionScroller();
    }

    /**
     * Queued posts read forwarder when they run, so clearing it here also stops callbacks already
     * scheduled.
     */
    public void unsubscribeForwarder() {
        this.forwarder = null;
    }

    /**
     * Stored for getFrameId, which prefers it unless projection mode is on.
     */
    @Override
    public void updateCurFrameid(final int unitiveFrameid) {
        this.frameIdOverride = unitiveFrameid;
    }

    /**
     * Uses the same defaults as the one-argument constructor; init still waits for
     * onFinishInflate.
     */
    public StockCJMX(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        rowCount = 40;
        hasMoreData = true;
        handler = new MyHandler();
    }

    public StockCJMX(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        rowCount = 40;
        hasMoreData = true;
        handler = new MyHandler();
    }

    /**
     * Always returns 0 and does nothing else.
     */
    @Override
    public int OnNotifyProcess(final String url) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Holds the rows as two parallel lists in which index i of each is one row, the oldest at
     * index 0; history rows go to the front and pushed rows to the end.
     */
    public class MyAdapter extends BaseAdapter {
        public static final int POSITION_HEAD = 0;
        public static final int POSITION_TAIL = 1;
        private static final String EMPTY_VALUE = "--";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Exposed through getColors, and subscribeForwarder copies it before handing it out.
         */
        private List<Map<String, Integer>> colorList;
        private List<Map<String, String>> dataList;
        /**
         * Placeholder texts drawn when getView is asked for a position past the stored rows.
         */
        private final String[] emptyValues = new String[]{"--", "--", "--"};
        /**
         * Shared array that getColorArray overwrites in place, so its contents change between
         * calls.
         */
        private final int[] defaultColors = new int[]{-1, -1, -1};

        private MyAdapter() {
            this.dataList = new ArrayList<Map<String, String>>();
            this.colorList = new ArrayList<Map<String, Integer>>();
        }

        /**
         * Type 0 prepends, type 1 appends; with 40 rows shown, prepending 40 moves the old rows to
         * indexes 40 to 79, and any other type changes nothing but still notifies.
         */
        private void appendData(final int type, final Object obj) {
            if (PatchProxy.proxy(new Object[]{type, obj}, this, MyAdapter.changeQuickRedirect, false, 38329, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (obj instanceof CjmxDataSource) {
                final CjmxDataSource cjmxDataSource = (CjmxDataSource) obj;
                final List<Map<String, String>> data = cjmxDataSource.dataList;
                final List<Map<String, Integer>> colors = cjmxDataSource.colorList;
                if (data != null && colors != null) {
                    switch (type) {
                        // Both lists are added at index 0, so the data and color lists stay
                        // aligned row for row.
                        case 0: {
                            this.dataList.addAll(0, data);
                            this.colorList.addAll(0, colors);
                            break;
                        }
                        case 1: {
                            this.dataList.addAll(data);
                            this.colorList.addAll(colors);
                            break;
                        }
                    }
                    this.notifyDataSetChanged();
                }
            }
        }

        /**
         * Fills one cell of a row: empty or missing text becomes "--", and a color code is turned
         * into a theme color through HexinUtils.
         */
        private void fillCell(final Map<String, String> data, final Map<String, Integer> colors, final String[] texts, final int[] cellColors, final int index) {
            if (PatchProxy.proxy(new Object[]{data, colors, texts, cellColors, Integer.valueOf(index)}, this, MyAdapter.changeQuickRedirect, false, 38332, new Class[]{Map.class, Map.class, String[].class, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            final String string = data.get(String.valueOf(StockCJMX.this.columnIndexes[index]));
            texts[index] = (TextUtils.isEmpty(string) ? "--" : string);
            final Integer color = colors.get(String.valueOf(StockCJMX.this.columnIndexes[index]));
            if (color != null) {
                cellColors[index] = HexinUtils.getThemeColor(color, StockCJMX.this.getContext(), true);
            } else {
                // -16777216 is 0xFF000000, opaque black, used when the row has no color code for
                // the column.
                cellColors[index] = -16777216;
            }
        }

        /**
         * Fills all three slots with newColor, checking only slot 0 to skip rewrites when the
         * color is unchanged.
         */
        private int[] getColorArray(final int newColor) {
            final int[] colors = this.defaultColors;
            if (colors[0] != newColor) {
                colors[0] = newColor;
                colors[1] = newColor;
                colors[2] = newColor;
            }
            return colors;
        }

        /**
         * Replaces all rows; if either list is null both end up empty, and observers are always
         * notified.
         */
        private void setData(final List<Map<String, String>> data, final List<Map<String, Integer>> colors) {
            if (PatchProxy.proxy(new Object[]{data, colors}, this, MyAdapter.changeQuickRedirect, false, 38328, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.dataList.clear();
            this.colorList.clear();
            if (data != null && colors != null) {
                this.colorList.addAll(colors);
                this.dataList.addAll(data);
            }
            this.notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<Map<String, Integer>> getColors() {
            return this.colorList;
        }

        public List<Map<String, String>> getData() {
            return this.dataList;
        }

        @Override
        public int getCount() {
            final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, MyAdapter.changeQuickRedirect, false, 38330, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int count = 0;
            if (this.dataList != null) {
                count = this.dataList.size();
            }
            return count;
        }

        /**
         * Rows are drawn straight from the parallel lists, so no item object is needed.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Draws one row; the row view type is chosen when a view is first made and recycled views
         * keep their type.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), view, viewGroup}, this, MyAdapter.changeQuickRedirect, false, 38331, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (view == null) {
                // Views for markets 88, B shares and market 129 use QhCJMXTextView; all others use
                // CJMXTextView, which this method also gives the stock.
                if (!StockMarketUtils.isMarketId88(StockCJMX.this.stockInfo.mMarket) && !StockMarketUtils.isBStock(StockCJMX.this.stockInfo) && !StockMarketUtils.isMarket129(StockCJMX.this.stockInfo.mMarket)) {
                    view = new CJMXTextView(StockCJMX.this.getContext());
                } else {
                    view = new QhCJMXTextView(StockCJMX.this.getContext());
                }
            }
            String[] texts = null;
            int[] cellColors = null;
            Map<String, Integer> colors = null;
            if (this.dataList != null && this.colorList != null && position < this.dataList.size() && position < this.colorList.size()) {
                final Map<String, String> rowData = this.dataList.get(position);
                colors = this.colorList.get(position);
                if (rowData != null && colors != null) {
                    // The last column id, the time used for history paging, is not drawn, so five
                    // cells come from six columns.
                    final int columnCount = StockCJMX.this.columnIndexes.length - 1;
                    texts = new String[columnCount];
                    cellColors = new int[columnCount];
                    for (int j = 0; j < columnCount; ++j) {
                        this.fillCell(rowData, colors, texts, cellColors, j);
                    }
                }
            } else {
                // A position past either list draws the three placeholders in the theme's dark
                // text color.
                texts = this.emptyValues;
                cellColors = this.getColorArray(ThemeManager.getThemeColor(StockCJMX.this.getContext(), R.color.text_dark_color));
            }
            if (view instanceof CJMXTextView) {
                ((CJMXTextView) view).setStockInfo(StockCJMX.this.stockInfo);
                ((CJMXTextView) view).setValueAndDraw(texts, cellColors);
            }
            // QhCJMXTextView gets the raw color codes rather than theme colors, and draws only
            // when the row exists; a missing code stays 0.
            if (view instanceof QhCJMXTextView) {
                if (colors != null) {
                    final int[] qhCjmxColor = new int[StockCJMX.this.columnIndexes.length - 1];
                    for (int j = 0; j < StockCJMX.this.columnIndexes.length - 1; ++j) {
                        if (colors.get(String.valueOf(StockCJMX.this.columnIndexes[j])) != null) {
                            qhCjmxColor[j] = colors.get(String.valueOf(StockCJMX.this.columnIndexes[j]));
                        }
                    }
                    ((QhCJMXTextView) view).setValueAndDraw(texts, qhCjmxColor);
                }
            }
            return view;
        }
    }

    /**
     * Runs on the thread that built the view; what 1 carries typed row data and what 2 replaces
     * the list with obj.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyHandler() {
        }

        /**
         * Routes a data message by its type in arg1 and passes a new CjmxDataSource wrapping the
         * same lists to the forwarder.
         */
        private void handleDataMessage(final Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, MyHandler.changeQuickRedirect, false, 38334, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (message.arg1) {
                case 1001: {
                    this.handleData(message.obj);
                    // The jump waits 50 ms on GlobalHandler so it runs after the list has taken
                    // the new rows; the header offset keeps the newest row's position correct.
                    GlobalHandler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38337, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (adapter.getCount() > 0) {
                                final int postLastIndex = adapter.getCount() - 1 + getHeaderViewsCount();
                                setSelection(postLastIndex);
                            }
                        }
                    }, 50L);
                    // Called for each snapshot; the new source shares the row lists with the
                    // message.
                    if (StockCJMX.this.forwarder != null && message.obj instanceof CjmxDataSource) {
                        final CjmxDataSource cjmxDataSource = (CjmxDataSource) message.obj;
                        final CjmxDataSource newDataSource = new CjmxDataSource(cjmxDataSource.dataList, cjmxDataSource.colorList);
                        StockCJMX.this.forwarder.onDataReceived(newDataSource);
                    }
                    break;

                }
                case 1002: {
                    // getCount below is the list's count, so it includes the header view.
                    StockCJMX.this.adapter.appendData(1, message.obj);
                    final int currentLastIndex = StockCJMX.this.getCount();
                    // Measures how far the last visible row is from the end, to decide whether an
                    // upward drag is close enough to resume auto-scroll.
                    final int abs = Math.abs(currentLastIndex - StockCJMX.this.getLastVisiblePosition());
                    boolean bottom = abs <= NEAR_END_THRESHOLD;
                    if (autoScroll) {
                        this.scrollToBottom(message.arg2);
                    } else {
                        // After a downward drag auto-scroll stays off; after an upward drag it
                        // comes back only near the end, within 14 positions.
                        if (scrollDirection == 0) {
                            autoScroll = false;
                        } else if (scrollDirection == 1 && bottom) {
                            autoScroll = true;
                        }
                        if (autoScroll) {
                            this.scrollToBottom(message.arg2);
                        }
                    }
                    if (StockCJMX.this.forwarder != null && message.obj instanceof CjmxDataSource) {
                        final CjmxDataSource cjmxDataSource = (CjmxDataSource) message.obj;
                        final CjmxDataSource newDataSource = new CjmxDataSource(cjmxDataSource.dataList, cjmxDataSource.colorList);
                        StockCJMX.this.forwarder.onDataUpdated(newDataSource, message.arg2, 0);
                    }
                    break;
                }
                case 1003: {
                    StockCJMX.this.adapter.appendData(0, message.obj);
                    // Example: 40 prepended rows with one header selects list position 40, the
                    // newest of the older rows, so the view stays next to what was shown before.
                    setSelection(message.arg2 - 1 + getHeaderViewsCount());
                    // hideHeader also returns refreshState to idle, so another pull can start.
                    hideHeader();
                    break;
                }
                case 1004: {
                    // Background snapshots and pushes update only the forwarder; the adapter is
                    // left unchanged.
                    if (StockCJMX.this.forwarder != null && message.obj instanceof CjmxDataSource) {
                        final CjmxDataSource cjmxDataSource = (CjmxDataSource) message.obj;
                        final CjmxDataSource newDataSource = new CjmxDataSource(cjmxDataSource.dataList, cjmxDataSource.colorList);
                        StockCJMX.this.forwarder.onDataReceived(newDataSource);
                    }
                    break;
                }
                case 1005: {
                    if (StockCJMX.this.forwarder != null && message.obj instanceof CjmxDataSource) {
                        final CjmxDataSource cjmxDataSource = (CjmxDataSource) message.obj;
                        final CjmxDataSource newDataSource = new CjmxDataSource(cjmxDataSource.dataList, cjmxDataSource.colorList);
                        StockCJMX.this.forwarder.onDataUpdated(newDataSource, message.arg2, 0);
                    }
                    break;
                }
            }
        }

        /**
         * Replaces the adapter contents with obj, or empties it when obj is not a source with both
         * lists.
         */
        private void handleData(final Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 38335, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (obj instanceof CjmxDataSource) {
                final CjmxDataSource cjmxDataSource = (CjmxDataSource) obj;
                final List<Map<String, String>> data = cjmxDataSource.dataList;
                final List<Map<String, Integer>> colors = cjmxDataSource.colorList;
                if (data != null && colors != null) {
                    StockCJMX.this.adapter.setData(data, colors);
                    return;
                }
            }
            StockCJMX.this.adapter.setData(null, null);
        }

        /**
         * Scrolls to the newest row; the vertical scrollbar is hidden during auto-scroll and comes
         * back on the next touch scroll.
         */
        private void scrollToBottom(final int row) {
            if (PatchProxy.proxy(new Object[]{row}, this, MyHandler.changeQuickRedirect, false, 38336, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final int expectIndex = StockCJMX.this.adapter.getCount() - 1 + getHeaderViewsCount();
            // If the list cannot scroll up, the content is at its top position, and the list jumps
            // with setSelection instead of animating.
            if (StockCJMX.this.canScrollVertically(-1)) {
                setVerticalScrollBarEnabled(false);
                // Several new rows use the platform smooth scroll; a single row uses the slow path
                // through this class's smoothScrollToPositionFromTop.
                if (row > 1) {
                    StockCJMX.this.smoothScrollToPosition(expectIndex);
                } else {
                    StockCJMX.this.smoothScrollToPositionFromTop(expectIndex, 0, SLOW_SCROLL_DURATION);
                }
            } else {
                StockCJMX.this.setSelection(expectIndex);
            }
        }

        /**
         * what 2 carries no type, so handleData clears or replaces the rows directly.
         */
        @Override
        public void handleMessage(final Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, MyHandler.changeQuickRedirect, false, 38333, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (message.what) {
                case 1: {
                    this.handleDataMessage(message);
                    break;
                }
                case 2: {
                    this.handleData(message.obj);
                    break;
                }
            }
            super.handleMessage(message);
        }
    }

    // --- CJMXDataForwarder interface (for callbacks) ---
    public interface CJMXDataForwarder {
        /**
         * Gets a full snapshot, shown or received in background.
         */
        void onDataReceived(CjmxDataSource cjmxDataSource);

        /**
         * Gets newly pushed rows; rows is their count and type is always 0 in this class.
         */
        void onDataUpdated(CjmxDataSource cjmxDataSource, int rows, int type);

        /**
         * Called after a reply that is not a push and carries no rows, including a reply that is
         * not a table.
         */
        void onNoData();

        /**
         * Called after each snapshot request is sent.
         */
        void onRefreshRequested();

        /**
         * Gets the rows held at subscription time; both lists may be null.
         */
        void onSubscribe(List<Map<String, String>> dataList, List<Map<String, Integer>> colorList);
    }

    // --- AbsPositionScroller abstract base ---
    public abstract static class AbsPositionScroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        AbsPositionScroller() {
        }

        /**
         * Scrolls until position sits offset pixels below the top padding, taking about duration
         * milliseconds.
         */
        public abstract void scrollToPositionFromTop(int position, int offset, int duration);

        public abstract void cancelScroll();

        public abstract void scrollToPosition(int position, int offset);
    }


    // --- PositionScroller implementation ---
    public class PositionScroller extends AbsPositionScroller implements Runnable {
        /**
         * Duration used by scrollToPosition when none is given.
         */
        private static final int SCROLL_STEP_DURATION = 200;
        private static final int SETTLE_COUNT = 5;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 5 marks a scroll in progress; run does nothing for any other value.
         */
        private int scrollState;
        private int targetPosition;
        /**
         * First visible position seen on the previous frame; run waits while it has not changed,
         * so a new step starts only after the previous one has moved the list.
         */
        private int lastFirstVisible;
        private int scrollDuration;
        private int targetOffset;

        PositionScroller() {
        }

        @Override
        public void scrollToPosition(final int position, final int offset) {
            if (PatchProxy.proxy(new Object[]{position, offset}, this, PositionScroller.changeQuickRedirect, false, 38338, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            scrollToPositionFromTop(position, offset, SCROLL_STEP_DURATION);
        }

        /**
         * Clamps the target to the list, aligns it directly if it is already on screen, or else
         * sets a per-step duration and starts run on the next animation frame.
         */
        @Override
        public void scrollToPositionFromTop(final int targetPosition, final int offset, final int duration) {
            if (PatchProxy.proxy(new Object[]{targetPosition, offset, duration}, this, PositionScroller.changeQuickRedirect, false, 38339, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.cancelScroll();
            final int childCount = getChildCount();
            if (childCount == 0) {
                return;
            }
            // The offset is measured from inside the list's top padding.
            final int targetOffset = offset + getPaddingTop();
            // getCount includes the header, so the clamp covers list positions, not adapter rows.
            this.targetPosition = Math.max(0, Math.min(StockCJMX.this.getCount() - 1, targetPosition));
            this.targetOffset = targetOffset;
            this.lastFirstVisible = INVALID_VALUE;
            this.scrollState = 5;
            final int firstVisiblePosition = getFirstVisiblePosition();
            final int lastVisiblePosition = firstVisiblePosition + (childCount - 1);
            int step;
            // step counts the rows the target lies beyond the visible range.
            if (this.targetPosition < firstVisiblePosition) {
                step = firstVisiblePosition - this.targetPosition;
            } else {
                if (this.targetPosition <= lastVisiblePosition) {
                    StockCJMX.this.smoothScrollBy(getChildAt(this.targetPosition - firstVisiblePosition).getTop() - targetOffset, duration);
                    return;
                }
                step = this.targetPosition - lastVisiblePosition;
            }
            // Example with 10 children and a target 30 rows past the last: ratio is 3 and an 8000
            // ms duration becomes about 2666 ms per step; a ratio under 1 keeps the full duration.
            final float ratio = step / (float) childCount;
            if (ratio < 1.0f) {
                this.scrollDuration = duration;
            } else {
                this.scrollDuration = (int) (duration / ratio);
            }
            this.lastFirstVisible = INVALID_VALUE;
            postOnAnimation(this);
        }

        @Override
        public void cancelScroll() {
            if (PatchProxy.proxy(new Object[0], this, PositionScroller.changeQuickRedirect, false, 38340, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Removing this runnable from the view's queue stops any further steps.
            removeCallbacks(this);
        }

        /**
         * Each frame, scrolls by up to one screen toward the target and posts itself again; once
         * the target is visible it makes a final move to align it and stops.
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, PositionScroller.changeQuickRedirect, false, 38341, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            final int firstVisiblePosition = getFirstVisiblePosition();
            if (this.scrollState == 5) {
                // The list has not moved since the last step, so this waits another frame.
                if (this.lastFirstVisible == firstVisiblePosition) {
                    postOnAnimation(this);
                    return;
                }
                this.lastFirstVisible = firstVisiblePosition;
                final int childCount = getChildCount();
                final int targetPosition = this.targetPosition;
                final int lastVisiblePosition = firstVisiblePosition + (childCount - 1);
                final View firstChild = getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                final int firstHeight = firstChild.getHeight();
                final View lastChild = getChildAt(childCount - 1);
                final int lastHeight = lastChild.getHeight();
                // Fraction of the first child on screen: a 50-pixel child with top -20 gives 0.6.
                float firstVisibleRatio = (firstHeight == 0) ? 1.0f : ((firstHeight + firstChild.getTop()) / (float) firstHeight);
                // Fraction of the last child on screen: a 50-pixel child ending at 520 in a
                // 500-pixel list gives 0.6.
                final float lastVisibleRatio = (lastHeight == 0) ? 1.0f : ((lastHeight + getHeight() - lastChild.getBottom()) / (float) lastHeight);
                float targetVisible;
                // Going up adds the hidden part of the first child plus one more row, so the step
                // reaches past the target row's top.
                if (targetPosition < firstVisiblePosition) {
                    targetVisible = firstVisiblePosition - targetPosition + (1.0f - firstVisibleRatio) + 1.0f;
                } else if (targetPosition > lastVisiblePosition) {
                    targetVisible = targetPosition - lastVisiblePosition + (1.0f - lastVisibleRatio);
                } else {
                    targetVisible = 0.0f;
                }
                // Distance as a fraction of one screen, capped at 1: a target 25 rows past with 10
                // children scrolls one full height this frame.
                final float min = Math.min(Math.abs(targetVisible / childCount), 1.0f);
                if (targetPosition < firstVisiblePosition) {
                    StockCJMX.this.smoothScrollBy(-(int) (min * getHeight()), (int) (this.scrollDuration * min));
                    postOnAnimation(this);
                    return;
                }
                if (targetPosition > lastVisiblePosition) {
                    StockCJMX.this.smoothScrollBy((int) (min * getHeight()), (int) (this.scrollDuration * min));
                    postOnAnimation(this);
                    return;
                }
                // The final move's duration is scaled by the remaining distance over the list
                // height, so a short correction runs quickly.
                StockCJMX.this.smoothScrollBy(getChildAt(targetPosition - firstVisiblePosition).getTop() - this.targetOffset, (int) (this.scrollDuration * (Math.abs(getChildAt(targetPosition - firstVisiblePosition).getTop() - this.targetOffset) / (float) getHeight())));
            }
        }
    }
}
