/*
 * Shows a trade query result table in a LoadMoreListView, in one of two modes that
 * initWeituoQueryPage picks: current orders, where a row click can start a CheDan request, or
 * paged history orders. Requests go out through WeituoQueryNetworkClient, and replies come back to
 * receiveTableData. From there a reply goes to a pending WithdrawalsScheduler, to
 * showOrDeferTableData for current orders, or to receiveHistoryData for history. Rows build up in
 * displayedRows/displayedColors and are copied into SimpleTableAdapter. For current orders, push
 * data from WeituoCJYPPushDataManager marks rows that getView animates; replies that arrive during
 * an animation or within a second of a push wait in pendingValues/pendingColors and are shown
 * later. onFinishInflate must run before any other call, because it creates queryClient and binds
 * the child views, and onRemove undoes the listener registrations.
 */
package com.evtanix.ifind.weituo.view;


import com.evtanix.ifind.weituo.data.WTFlagManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WithdrawalsScannable;
import com.evtanix.ifind.weituo.WithdrawalsScheduler;
import com.evtanix.ifind.weituo.WithdrawalsStatus;
import com.evtanix.ifind.weituo.bse.utils.BSECommonUtils;
import com.evtanix.ifind.weituo.component.LoadMoreListView;
import com.evtanix.ifind.weituo.component.StockKeyInfo;
import com.evtanix.ifind.weituo.component.WeituoCJYPPushDataManager;
import com.evtanix.ifind.weituo.component.WithDrawals;
import com.evtanix.ifind.weituo.guozhai.GuoZhaiStockListManager;
import com.evtanix.ifind.weituo.networkclient.CheDanNetworkClient;
import com.evtanix.ifind.weituo.networkclient.ChicangNetWorkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseListNetoworkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoQueryNetworkClient;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements several callback interfaces so that one object handles network replies, CheDan
 * results, load-more, login changes and push animation state. The flags isHistory,
 * isLoadMoreRequest, isAccountSwitching, isRefreshing and isAnimating together decide which path a
 * reply or a user action takes.
 */
public class WTQueryView extends LinearLayout implements AdapterView.OnItemClickListener, CheDanNetworkClient.CheDanStatusListener, WithdrawalsScannable, WeituoBaseListNetoworkClient.WeituoDataReceiveCallBack, LoadMoreListView.ILoadMoreListener, WeituoLoginManager.WeituoLoginStatusListener, WeituoCJYPPushDataManager.IAnimStateListener {
    /**
     * Hook read by PatchProxy; in every guarded method, when PatchProxy.proxy reports isSupported,
     * the method returns at once and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cell view ids in column order: getView puts row[i] into the view with id resultColumnIds[i]
     * for i from 0 to 7. Slots 4 and 5 (first_tv, second_tv) are the columns the roll animation
     * takes over.
     */
    private static final int[] resultColumnIds = {R.id.result0, R.id.result1, R.id.result2, R.id.result3, R.id.first_tv, R.id.second_tv, R.id.result6, R.id.result7};
    /**
     * Created in both constructors and final, so it is never null; it is attached to listView
     * lazily, on the first reply that is shown.
     */
    private final SimpleTableAdapter adapter;
    /**
     * Start and end of the history query range, sent as request entries by
     * buildHistoryRequestText; they stay null unless setRequestTime has been called.
     */
    private String beginTime;
    private CheDanNetworkClient cheDanClient;
    private View emptyLayout;
    private ImageView emptyIcon;
    private TextView nodataTips;
    private String endTime;
    private LoadMoreListView listView;
    /**
     * contractNo and stockCode are the keys buildWithdrawalsStatus looks for, set by
     * scanWithdrawalsStatus just before its request goes out.
     */
    private String contractNo;
    private String stockCode;
    private boolean isHistory;
    private WeituoQueryNetworkClient queryClient;
    /**
     * When non-null, the next table reply is turned into a WithdrawalsStatus for this scheduler
     * and is not displayed; requestWithScheduler(null), requestData and handleLoginSuccssEvent
     * reset it.
     */
    private WithdrawalsScheduler withdrawalsScheduler;
    private int frameId;
    private EQBasicStockInfo selectedStock;
    /**
     * Next rollpageid for a history load-more. It starts at 1 because page 0 is the refresh
     * request, notifyLoadMore increments it, and showErrorMessage steps it back when a load-more
     * fails.
     */
    private int pageIndex;
    /**
     * Set while a load-more request is in flight; receiveHistoryData reads it to append rows
     * instead of replacing them.
     */
    private boolean isLoadMoreRequest;
    /**
     * Set by a login change in history mode until its reply or error comes back; while set,
     * requestData and notifyLoadMore send nothing.
     */
    private boolean isAccountSwitching;
    /**
     * Set by a history refresh from requestData until its reply or error; while set,
     * notifyLoadMore does not start a page request.
     */
    private boolean isRefreshing;
    /**
     * Every row shown so far, across history pages; the adapter receives a copy of this list after
     * each append.
     */
    private final List<String[]> displayedRows;
    private final List<int[]> displayedColors;
    /**
     * Latest reply held back while an animation runs or the push interval has not elapsed;
     * showTableData or onAnimFinished consumes it later.
     */
    private String[][] pendingValues;
    private int[][] pendingColors;
    /**
     * True from the start of a roll animation until its remove-child callback or
     * onAnimAllFinished; while true, showOrDeferTableData parks replies instead of drawing them.
     */
    private boolean isAnimating;
    /**
     * Posted on GlobalHandler by showTableData to redraw the parked reply once the push interval
     * has passed; onRemove removes it so it cannot run after teardown.
     */
    private Runnable flushPendingTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98257, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Both arrays must be present. clone copies only the outer arrays, so the inner rows
            // are still shared; unlike onAnimFinished, this task leaves pendingValues and
            // pendingColors set.
            if (WTQueryView.this.pendingValues != null && WTQueryView.this.pendingColors != null) {
                WTQueryView.this.showTableData((String[][]) WTQueryView.this.pendingValues.clone(), (int[][]) WTQueryView.this.pendingColors.clone(), true);
            }
        }
    };

    /**
     * Code-only constructor; child views and queryClient stay null until onFinishInflate runs.
     */
    public WTQueryView(Context context) {
        super(context);
        this.adapter = new SimpleTableAdapter();
        this.isHistory = false;
        this.pageIndex = 1;
        this.isLoadMoreRequest = false;
        this.displayedRows = new ArrayList();
        this.displayedColors = new ArrayList();
        this.isAccountSwitching = false;
        this.isRefreshing = false;
        this.isAnimating = false;
    }

    /**
     * Constructor used by layout inflation; it sets the same initial state as the single-argument
     * constructor, with pageIndex at 1 and all flags false.
     */
    public WTQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new SimpleTableAdapter();
        this.isHistory = false;
        this.pageIndex = 1;
        this.isLoadMoreRequest = false;
        this.displayedRows = new ArrayList();
        this.displayedColors = new ArrayList();
        this.isAccountSwitching = false;
        this.isRefreshing = false;
        this.isAnimating = false;
    }

    /**
     * Binds the child views by id and creates queryClient. Every method that touches listView,
     * queryClient or the empty views depends on this having run, so a view built without inflation
     * fails on first use.
     */
    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.emptyLayout = findViewById(R.id.empty_layout);
        this.emptyIcon = findViewById(R.id.empty_icon);
        this.nodataTips = findViewById(R.id.nodata_tips);
        // The empty layout starts hidden; showEmptyView is what reveals it.
        this.emptyLayout.setVisibility(GONE);
        this.listView = findViewById(R.id.codelist);
        this.queryClient = new WeituoQueryNetworkClient();
        this.queryClient.setCallBack(this);
        // Registration must be balanced by onRemove, which removes this listener again.
        WeituoLoginManager.getInstance().addLoginStatusListener(this);
    }

    /**
     * Fixes the mode and passes the frame ids and request types to queryClient; call it after
     * inflation and before requestData. Current mode wires row clicks and a CheDanNetworkClient
     * that also reports back through scanWithdrawalsStatus; history mode wires only load-more, so
     * cheDanClient stays null and row clicks do nothing.
     */
    public void initWeituoQueryPage(boolean isHistory, int frameId, int curFrameId, int[] reqtypeArray) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHistory ? (byte) 1 : 0), new Integer(frameId), new Integer(curFrameId), reqtypeArray}, this, changeQuickRedirect, false, 98221, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.isHistory = isHistory;
        this.frameId = frameId;
        this.queryClient.setRequestParams(frameId, curFrameId, reqtypeArray);
        if (!this.isHistory) {
            this.listView.setOnItemClickListener(this);
            this.cheDanClient = new CheDanNetworkClient(getContext(), "jiaoyi_chedan_agu");
            this.cheDanClient.setStatusListener(this);
            this.cheDanClient.setWithdrawalsScannable(this);
            return;
        }
        this.listView.addLoadMoreListener(this);
    }

    /**
     * Stores the history date range as given, with no checks; call it before requestData in
     * history mode so the request text carries the range.
     */
    public void setRequestTime(String beginTime, String endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    /**
     * Applies skin colors to the background, divider, empty view and header labels. It assumes the
     * header views shizhi, yingkui, chicangandcanuse, chengbenandnewprice and line1 exist in the
     * layout; only line0 is checked for null.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        int textColor = HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color);
        int divideColor = HxThemeManager.getSkinColor(getContext(), R.color.list_buttom_divide_color);
        int padding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
        setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFF));
        // InsetDrawable indents the one-pixel divider by the same padding at the left and right
        // ends.
        this.listView.setDivider(new InsetDrawable(new ColorDrawable(divideColor), padding, 0, padding, 0));
        this.listView.setDividerHeight(1);
        // Only the clickable current-order list gets a pressed-state selector.
        if (!this.isHistory) {
            this.listView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        }
        this.nodataTips.setTextColor(textColor);
        this.emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        TextView shizhi = findViewById(R.id.shizhi);
        TextView yingkui = findViewById(R.id.yingkui);
        TextView chicangandKeyong = findViewById(R.id.chicangandcanuse);
        TextView chengBen = findViewById(R.id.chengbenandnewprice);
        shizhi.setTextColor(textColor);
        yingkui.setTextColor(textColor);
        chicangandKeyong.setTextColor(textColor);
        chengBen.setTextColor(textColor);
        View drawH = findViewById(R.id.line0);
        if (drawH != null) {
            drawH.setBackgroundColor(divideColor);
        }
        View drawV = findViewById(R.id.line1);
        drawV.setBackgroundColor(divideColor);
    }

    /**
     * Closes any open CheDan dialog when the page goes to the background; in history mode
     * cheDanClient is null and nothing happens.
     */
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.cheDanClient != null) {
            this.cheDanClient.dismissCheDanDialog();
        }
    }

    /**
     * Tears down in this order: the login listener, the pending flush task, then the queryClient
     * callbacks, so that no late reply or delayed task reaches a view that is leaving.
     * cheDanClient is released and nulled, and isAnimating is reset so a reused view does not keep
     * deferring data.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginManager.getInstance().removeLoginStatusListener(this);
        GlobalHandler.removeCallbacks(this.flushPendingTask);
        this.queryClient.clearCallbacks();
        if (this.cheDanClient != null) {
            this.cheDanClient.release();
            this.cheDanClient = null;
        }
        this.isAnimating = false;
    }

    /**
     * Empty because this view takes results as raw arrays through receiveTableData, not as a table
     * model.
     */
    @Override
    public void recevieTableData(AndroidColumnDragableTableModel columnDragTableModel) {
    }

    /**
     * Any text reply is treated as an error and shown through showErrorMessage; paraid and context
     * are not used.
     */
    @Override
    public void receiveTextData(int paraid, String message, String context) {
        if (PatchProxy.proxy(new Object[]{new Integer(paraid), message, context}, this, changeQuickRedirect, false, 98241, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showErrorMessage(message);
    }

    /**
     * A timeout goes through the same error path, so a pending load-more is rolled back and
     * otherwise the empty view shows this prompt.
     */
    @Override
    public void receiveDataTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showErrorMessage("请求超时,请点击刷新重试");
    }

    /**
     * Routes one reply. A pending withdrawals scheduler takes priority over both display paths, so
     * a scan reply is never drawn as a table. flagLoadMore matters only on the history path.
     */
    @Override
    public void receiveTableData(String[][] mDatas, int[][] colorArray, boolean flagLoadMore) {
        if (PatchProxy.proxy(new Object[]{mDatas, colorArray, new Byte(flagLoadMore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 98230, new Class[]{String[][].class, int[][].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.withdrawalsScheduler != null) {
            this.withdrawalsScheduler.onWithdrawalsStatus(buildWithdrawalsStatus(mDatas));
        } else if (!this.isHistory) {
            showOrDeferTableData(mDatas, colorArray);
        } else {
            receiveHistoryData(mDatas, colorArray, flagLoadMore);
        }
    }

    /**
     * Draws at once when no roll animation runs; otherwise it keeps only the newest reply,
     * overwriting any earlier parked one, for onAnimFinished or flushPendingTask to show.
     */
    private void showOrDeferTableData(String[][] mDatas, int[][] colorArray) {
        if (PatchProxy.proxy(new Object[]{mDatas, colorArray}, this, changeQuickRedirect, false, 98231, new Class[]{String[][].class, int[][].class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isAnimating) {
            showTableData(mDatas, colorArray, true);
            return;
        }
        this.pendingValues = mDatas;
        this.pendingColors = colorArray;
    }

    /**
     * Adds the load-more footer once, on the first reply that says more pages exist. A refresh or
     * login reply clears the collected rows and scrolls to the top. A load-more reply appends and
     * keeps the scroll position. For example, a refresh returns page 0 with 40 rows, and a
     * load-more then appends the page 1 rows, giving 80 rows without a jump.
     */
    private void receiveHistoryData(String[][] mDatas, int[][] colorArray, boolean flagLoadMore) {
        boolean needScroll = true;
        if (PatchProxy.proxy(new Object[]{mDatas, colorArray, new Byte(flagLoadMore ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 98232, new Class[]{String[][].class, int[][].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listView.getAdapter() == null) {
            this.listView.setAdapter(this.adapter);
        }
        if (flagLoadMore && this.listView.getFooterViewsCount() == 0) {
            Log.i("HistoryLoadMore", "receive history order and add load more");
            this.listView.addLoadMoreFooterView();
            this.listView.addLoadMoreListener(this);
        }
        // The footer state follows each reply, so a last page with flagLoadMore false stops
        // further load-more calls from the list.
        this.listView.setLoadMoreFlag(flagLoadMore);
        // The flags are cleared here, before the rows change, so a new refresh or load-more can
        // start as soon as this reply is shown.
        if (!this.isLoadMoreRequest) {
            if (this.isAccountSwitching) {
                this.isAccountSwitching = false;
                this.listView.notifyLoadMoreFinish();
            }
            if (this.isRefreshing) {
                this.isRefreshing = false;
            }
            this.displayedRows.clear();
            this.displayedColors.clear();
        } else {
            this.isLoadMoreRequest = false;
            this.listView.notifyLoadMoreFinish();
            needScroll = false;
        }
        appendTableData(mDatas, colorArray);
        if (needScroll) {
            this.listView.setSelection(0);
        }
    }

    /**
     * History mode sends a page-0 refresh unless a load-more or account switch is already in
     * flight, in which case the call is dropped. It resets pageIndex to 1 so the next load-more
     * asks for page 1. Current mode re-queries through requestWithScheduler with no scheduler, so
     * the reply is displayed.
     */
    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isHistory) {
            if (!this.isLoadMoreRequest && !this.isAccountSwitching) {
                this.isRefreshing = true;
                this.withdrawalsScheduler = null;
                this.pageIndex = 1;
                this.queryClient.sendHistoryRequest(buildHistoryRequestText(0), false);
                return;
            }
            return;
        }
        requestWithScheduler(null);
    }

    /**
     * Reports whether queryClient has received data; this view keeps no state of its own for it.
     */
    public boolean hasReceivedResponse() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98229, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.queryClient.isDataReceived();
    }

    /**
     * Storing the scheduler before sending is what makes receiveTableData send the reply to it
     * rather than to the table; passing null means display.
     */
    private void requestWithScheduler(WithdrawalsScheduler scheduler) {
        if (PatchProxy.proxy(new Object[]{scheduler}, this, changeQuickRedirect, false, 98228, new Class[]{WithdrawalsScheduler.class}, Void.TYPE).isSupported) {
            return;
        }
        this.withdrawalsScheduler = scheduler;
        this.queryClient.request();
    }

    /**
     * Called through the WithdrawalsScannable link set up in initWeituoQueryPage. It saves the
     * contract number and stock code to look for, then re-runs the query with the scheduler
     * attached so the reply becomes a status.
     */
    @Override
    public void scanWithdrawalsStatus(WithdrawalsScheduler scheduler, String contractNo, String stockCode) {
        if (PatchProxy.proxy(new Object[]{scheduler, contractNo, stockCode}, this, changeQuickRedirect, false, 98244, new Class[]{WithdrawalsScheduler.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.contractNo = contractNo;
        this.stockCode = stockCode;
        requestWithScheduler(scheduler);
    }

    /**
     * Scans the reply for the first row whose column 9 equals contractNo and whose column 8
     * matches stockCode. That row gives the message from column 7, and finished is true only when
     * column 10 equals "4". Only the first row's width is checked; if it has 10 or fewer columns,
     * or no row matches, the fresh WithdrawalsStatus is returned unchanged.
     */
    private WithdrawalsStatus buildWithdrawalsStatus(String[][] allData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 98239, new Class[]{String[][].class}, WithdrawalsStatus.class);
        if (result.isSupported) {
            return (WithdrawalsStatus) result.result;
        }
        WithdrawalsStatus status = new WithdrawalsStatus();
        if (allData != null && allData.length > 0 && allData[0].length > 10) {
            int length = allData.length;
            for (int i = 0; i < length; i++) {
                String[] rowData = allData[i];
                if (TextUtils.equals(this.contractNo, rowData[9]) && isStockCodeMatch(this.stockCode, rowData[8])) {
                    status.message = rowData[7];
                    status.finished = TextUtils.equals("4", rowData[10]);
                    return status;
                }
            }
            return status;
        }
        return status;
    }

    /**
     * Lenient match: an empty code on either side counts as a match. For example, ("", "600000")
     * gives true, ("600000", "600000") gives true and ("600000", "000001") gives false.
     */
    private boolean isStockCodeMatch(String originStockCode, String codeFromData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originStockCode, codeFromData}, this, changeQuickRedirect, false, 98240, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(originStockCode) || TextUtils.isEmpty(codeFromData) || TextUtils.equals(originStockCode, codeFromData);
    }

    /**
     * Always hides the list. The empty layout and tip appear only when emptyTips is non-null, so a
     * null argument leaves both the list and the empty view hidden.
     */
    public void showEmptyView(String emptyTips) {
        if (PatchProxy.proxy(new Object[]{emptyTips}, this, changeQuickRedirect, false, 98223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listView.setVisibility(GONE);
        if (emptyTips != null) {
            this.nodataTips.setText(emptyTips);
            this.emptyLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the refresh and account-switch flags so later requests are not blocked. A failed
     * load-more steps pageIndex back by one, so the next attempt asks for the same page again, and
     * marks the footer as failed while keeping the rows already shown; any other failure replaces
     * the list with the error text.
     */
    private void showErrorMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 98243, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isAccountSwitching) {
            this.isAccountSwitching = false;
        }
        if (this.isRefreshing) {
            this.isRefreshing = false;
        }
        if (this.isLoadMoreRequest) {
            this.isLoadMoreRequest = false;
            this.pageIndex--;
            this.listView.notifyLoadMoreFail();
            return;
        }
        showEmptyView(message);
    }

    /**
     * Navigates with selectedStock as the page parameter, so it relies on onItemClick having set
     * that field for the row the CheDan request came from. isBuy picks between the two child tab
     * ids.
     */
    @Override
    public void goToTransactionPage(boolean isBuy) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBuy ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 98245, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int childTabId = isBuy ? 2682 : 2604;
        EQAction action = new EQGotoPageNaviAction(1, 2607, childTabId);
        action.setParam(new EQParam(1, this.selectedStock));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Row columns used here: 0 is the name, 4 a number stored as mWTOrderNum, 6 the trade
     * direction text, 8 the code, 9 the contract number, 10 a type that must be "1" or "3", and 11
     * the channel. Rows of any other type, or shorter than 12 columns, do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int marketType;
        // The adapter is final and never null, so the second check in this condition does not
        // return early.
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 98224, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || this.adapter == null) {
            return;
        }
        String[] itemResult = this.adapter.getItem(position);
        // getArrayLength(...) >= 12 guarantees index 11, which is read below.
        if (WeiTuoUtil.arrayLength(itemResult) >= 12) {
            String wtType = itemResult[10];
            if (TextUtils.equals("1", wtType) || TextUtils.equals("3", wtType)) {
                // A row counts as a buy when its direction text lacks "卖" and
                // GuoZhaiStockListManager does not list the code.
                boolean isBuy = !itemResult[6].contains("卖") && !GuoZhaiStockListManager.getInstance().isGuozhaiStock(itemResult[8]);
                // Channel "8" or "9" builds an EQGGTStockInfo, with trade channel 1 for "8" and 2
                // for "9"; any other value builds a plain EQBasicStockInfo.
                if ("8".equals(itemResult[11]) || "9".equals(itemResult[11])) {
                    this.selectedStock = new EQGGTStockInfo(itemResult[0], itemResult[8]);
                    ((EQGGTStockInfo) this.selectedStock).setTradeChannel(!"8".equals(itemResult[11]) ? 2 : 1);
                } else {
                    this.selectedStock = new EQBasicStockInfo(itemResult[0], itemResult[8]);
                }
                EQBasicStockInfo eQBasicStockInfo = this.selectedStock;
                // A non-numeric column 4 falls back to 0 rather than letting Integer.valueOf
                // throw.
                if (StringUtils.isNumeric(itemResult[4])) {
                    marketType = Integer.valueOf(itemResult[4]).intValue();
                } else {
                    marketType = 0;
                }
                eQBasicStockInfo.mWTOrderNum = marketType;
                // When BSECommonUtils.isSupportedCode is true for the code, a dialog is shown and
                // no request goes out; otherwise the request is sent with the contract, code,
                // channel and direction of this row.
                if (BSECommonUtils.isSupportedCode(itemResult[8])) {
                    BSECommonUtils.showUnsupportedDialog(getContext());
                } else if (this.cheDanClient != null) {
                    this.cheDanClient.requestCheDan(this.frameId, 1841, 2619, 1822, itemResult[9], itemResult[8], itemResult[11], isBuy, 1);
                }
            }
        }
    }

    /**
     * Swaps the empty view for the list and redraws it from the adapter's current rows.
     */
    public void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.emptyLayout.setVisibility(GONE);
        this.listView.setVisibility(VISIBLE);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Registers this view with the push manager so that onAnimFinished and onAnimAllFinished reach
     * it.
     */
    public void onReceiveCJYPPush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoCJYPPushDataManager.getInstance().setAnimStateListener(this);
    }

    /**
     * Looks only at the first roll item. When its row is outside the visible range, the list
     * scrolls so that the row sits about half a screen above the bottom. Example: a screen of 1920
     * px, a status bar of 60 and a title bar of 140 leave 1720 px; with 160 px rows that is 1720 /
     * 160 = 10, halved to 5, so position 3 scrolls to 8.
     */
    private void scrollToTodayOrderItem() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98235, new Class[0], Void.TYPE).isSupported) {
            List<WeituoRollItemInfo> rollItemInfos = WeituoCJYPPushDataManager.getInstance().getRollItemList();
            if (WeiTuoUtil.listSize(rollItemInfos) > 0) {
                int visibleHeight = UIFrameworkConfig.getScreenHeight(HXCommonContext.getContext()) - UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), TradeProxy.getCurrentActivity())
                        - getResources().getDimensionPixelOffset(R.dimen.weituo_title_bar_height);
                WeituoRollItemInfo itemInfo = rollItemInfos.get(0);
                if (itemInfo instanceof WtTodayOrderRollItemInfo) {
                    WtTodayOrderRollItemInfo wtTodayOrderRollItemInfo = (WtTodayOrderRollItemInfo) itemInfo;
                    int firstVisible = this.listView.getFirstVisiblePosition();
                    int lastVisible = this.listView.getLastVisiblePosition();
                    if (wtTodayOrderRollItemInfo.getPosition() < firstVisible || wtTodayOrderRollItemInfo.getPosition() > lastVisible) {
                        // scroll so that the rolling item lands near the middle of the visible area
                        final int setPosition = wtTodayOrderRollItemInfo.getPosition() + visibleHeight / getResources().getDimensionPixelOffset(R.dimen.weituo_list_item_height) / 2;
                        if (setPosition != -1) {
                            // Posted to the list so the scroll runs after the current layout pass
                            // that appendTableData is about to start.
                            this.listView.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98258, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    WTQueryView.this.listView.smoothScrollToPosition(setPosition);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends to the running lists and hands the whole list to the adapter. If either array is
     * null nothing changes. If the combined list is empty, setTableData keeps the adapter's old
     * rows, but the list is still made visible.
     */
    private void appendTableData(String[][] dataArray, int[][] colorArray) {
        if (!PatchProxy.proxy(new Object[]{dataArray, colorArray}, this, changeQuickRedirect, false, 98233, new Class[]{String[][].class, int[][].class}, Void.TYPE).isSupported && dataArray != null && colorArray != null) {
            Collections.addAll(this.displayedRows, dataArray);
            Collections.addAll(this.displayedColors, colorArray);
            this.adapter.setTableData(this.displayedRows, this.displayedColors);
            notifyDataChanged();
        }
    }

    /**
     * Called by the list when its footer is reached. The post-increment sends the current
     * pageIndex and then advances it, so the first load-more asks for page 1 and leaves 2. During
     * a refresh or account switch the footer is just closed without a request.
     */
    @Override
    public void notifyLoadMore() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98246, new Class[0], Void.TYPE).isSupported) {
            if (!this.isRefreshing && !this.isAccountSwitching) {
                this.isLoadMoreRequest = true;
                this.queryClient.sendHistoryRequest(buildHistoryRequestText(this.pageIndex++), false);
                return;
            }
            this.listView.notifyLoadMoreFinish();
        }
    }

    /**
     * Only history mode reacts. It drops any in-flight refresh or load-more state, clears the
     * scheduler, resets pageIndex and asks for page 0. The true flag here differs from the false
     * used by requestData. isAccountSwitching blocks other requests until receiveHistoryData or
     * showErrorMessage clears it.
     */
    @Override
    public void handleLoginSuccssEvent(String oldUid, String newUid) {
        if (PatchProxy.proxy(new Object[]{oldUid, newUid}, this, changeQuickRedirect, false, 98248, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isHistory) {
            return;
        }
        this.isAccountSwitching = true;
        if (this.isLoadMoreRequest) {
            this.isLoadMoreRequest = false;
        }
        if (this.isRefreshing) {
            this.isRefreshing = false;
        }
        this.withdrawalsScheduler = null;
        this.pageIndex = 1;
        this.queryClient.sendHistoryRequest(buildHistoryRequestText(0), true);
    }

    /**
     * Empty: a failed login leaves the shown data as it is.
     */
    @Override
    public void handleLoginFailEvent() {
    }

    /**
     * Every success starts a ChicangNetWorkClient request. optionType 2 then opens the trade page
     * for the same direction and does not refresh this list; any other type re-queries and
     * displays the result.
     */
    @Override
    public void handleCheDanSuccess(int optionType, boolean isBuy) {
        if (!PatchProxy.proxy(new Object[]{new Integer(optionType), new Byte(isBuy ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 98225, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            new ChicangNetWorkClient().request();
            if (optionType != 2) {
                requestWithScheduler(null);
            } else {
                goToTransactionPage(isBuy);
            }
        }
    }

    /**
     * On failure the list is queried again so it shows the server's current state.
     */
    @Override
    public void handleCheDanFail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98226, new Class[0], Void.TYPE).isSupported) {
            requestWithScheduler(null);
        }
    }

    /**
     * Redraws the current-order table, but no sooner than one second after the last push. If that
     * second has not passed, the data is parked and the flush task is rescheduled for the
     * remaining time; for example, a push at T and data at T+300 ms gives a delay of 700 ms. A
     * newer reply within the window replaces the parked one.
     */
    private void showTableData(String[][] mDatas, int[][] colorArray, boolean scrollToRollItem) {
        if (!PatchProxy.proxy(new Object[]{mDatas, colorArray, new Byte(scrollToRollItem ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 98234, new Class[]{String[][].class, int[][].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!WeituoCJYPPushDataManager.getInstance().isPushIntervalElapsed()) {
                // defer the refresh until one second after the last roll
                GlobalHandler.removeCallbacks(this.flushPendingTask);
                long delayTime = (WeituoCJYPPushDataManager.lastPushTime + 1000L) - System.currentTimeMillis();
                this.pendingValues = mDatas;
                this.pendingColors = colorArray;
                GlobalHandler.postDelayed(this.flushPendingTask, delayTime);
            } else {
                GlobalHandler.removeCallbacks(this.flushPendingTask);
                if (this.listView.getAdapter() == null) {
                    this.listView.setAdapter(this.adapter);
                }
                // updateTodayOrderItems must run before appendTableData, because it compares the
                // new rows with the adapter's previous rows; after appending, they would always be
                // equal.
                this.displayedRows.clear();
                this.displayedColors.clear();
                ArrayList<String[]> list = new ArrayList<>();
                ArrayList<int[]> colorlist = new ArrayList<>();
                Collections.addAll(list, mDatas);
                Collections.addAll(colorlist, colorArray);
                updateTodayOrderItems(list, colorlist);
                // The scroll uses the roll list that updateTodayOrderItems has just filled.
                if (scrollToRollItem) {
                    scrollToTodayOrderItem();
                }
                appendTableData(mDatas, colorArray);
            }
        }
    }

    /**
     * Turns pending push stock keys into roll items, but only when the new reply has the same rows
     * as the adapter, compared by isSameRows, so that row indexes stay valid. Each matched key
     * yields a WtTodayOrderRollItemInfo carrying its row index plus columns 4 and 5 and their
     * colors; keys with no matching row are removed from the manager's key list.
     */
    private void updateTodayOrderItems(List<String[]> mDatas, List<int[]> colorLists) {
        if (!PatchProxy.proxy(new Object[]{mDatas, colorLists}, this, changeQuickRedirect, false, 98236, new Class[]{List.class, List.class}, Void.TYPE).isSupported && WeiTuoUtil.allNotNull(this.adapter, this.adapter.getRows(), this.adapter.getColorRows(), mDatas, colorLists)) {
            List<String[]> originRows = this.adapter.getRows();
            List<StockKeyInfo> stockKeyInfoList = WeituoCJYPPushDataManager.getInstance().getStockKeyList();
            if (WeiTuoUtil.listSize(stockKeyInfoList) > 0 && isSameRows(originRows, mDatas)) {
                List<int[]> colorRows = this.adapter.getColorRows();
                // Iterating from the end means that removing the current key does not shift the
                // keys not yet visited.
                for (int i = stockKeyInfoList.size() - 1; i >= 0; i--) {
                    StockKeyInfo stockKeyInfo = stockKeyInfoList.get(i);
                    int index = findRowIndex(stockKeyInfo, originRows);
                    if (index != -1) {
                        String stockCode = originRows.get(index)[8];
                        String stockName = originRows.get(index)[0];
                        String newPrice = originRows.get(index)[4];
                        String amount = originRows.get(index)[5];
                        int newPriceColor = colorRows.get(index)[4];
                        int amountColor = colorRows.get(index)[5];
                        WtTodayOrderRollItemInfo wtTodayOrderRollItemInfo = new WtTodayOrderRollItemInfo(stockCode, stockName, index, newPrice, amount, newPriceColor, amountColor);
                        WeituoCJYPPushDataManager.getInstance().addRollItem(wtTodayOrderRollItemInfo);
                    } else {
                        stockKeyInfoList.remove(stockKeyInfo);
                    }
                }
            }
        }
    }

    /**
     * Compares row by row on columns 0, 8 and 9 only; any row with 9 or fewer columns makes the
     * lists unequal. Two empty lists count as the same, so the caller's key loop is entered and
     * every key is dropped as unmatched.
     */
    private boolean isSameRows(List<String[]> originRows, List<String[]> mDatas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originRows, mDatas}, this, changeQuickRedirect, false, 98238, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (WeiTuoUtil.listSize(mDatas) == WeiTuoUtil.listSize(originRows)) {
            for (int i = 0; i < WeiTuoUtil.listSize(originRows); i++) {
                String[] originRow = originRows.get(i);
                String[] row = mDatas.get(i);
                if (originRow.length <= 9 || row.length <= 9 || !TextUtils.equals(originRow[0], row[0]) || !TextUtils.equals(originRow[8], row[8]) || !TextUtils.equals(originRow[9], row[9])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the first row whose code and name match through WeiTuoUtil.isSameStock
     * and whose column 9 equals the key's contract number, or -1 when none does.
     */
    private int findRowIndex(StockKeyInfo stockKeyInfo, List<String[]> originRows) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockKeyInfo, originRows}, this, changeQuickRedirect, false, 98237, new Class[]{StockKeyInfo.class, List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        for (int i = 0; i < WeiTuoUtil.listSize(originRows); i++) {
            String[] row = originRows.get(i);
            if (WeiTuoUtil.isSameStock(row[8], row[0], stockKeyInfo.getStockCode(), stockKeyInfo.getStockName()) && TextUtils.equals(row[9], stockKeyInfo.getContractNum())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Loads the fill-true roll animation. Its start raises isAnimating, so replies are parked from
     * then on, and its end runs the given callback if there is one; for the temporary item that
     * callback is the remove-child callback.
     */
    private Animation createFillTrueAnimation(final IAnimStateListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 98256, new Class[]{IAnimStateListener.class}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.item_today_deal_roll_fill_true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98263, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    WTQueryView.this.isAnimating = true;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98264, new Class[]{Animation.class}, Void.TYPE).isSupported && listener != null) {
                    listener.onAnimDone();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    /**
     * Same wiring as createFillTrueAnimation, but with the fill-false animation resource, which
     * getView applies to the row's existing roll item.
     */
    private Animation createFillFalseAnimation(final IAnimStateListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 98255, new Class[]{IAnimStateListener.class}, Animation.class);
        if (result.isSupported) {
            return (Animation) result.result;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.item_today_deal_roll_fill_false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98261, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    WTQueryView.this.isAnimating = true;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 98262, new Class[]{Animation.class}, Void.TYPE).isSupported && listener != null) {
                    listener.onAnimDone();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    /**
     * Runs when the old item's animation ends and writes the row's current values and colors onto
     * it. The original item then shows the new data once the temporary copy is removed.
     */
    @NonNull
    private IAnimStateListener createRollItemCallback(final WTTwoLineRollItem rollItem, final String shizhi, final String yingkui, final int shizhiColor, final int yingkuiColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rollItem, shizhi, yingkui, new Integer(shizhiColor), new Integer(yingkuiColor)}, this, changeQuickRedirect, false, 98251, new Class[]{WTTwoLineRollItem.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, IAnimStateListener.class);
        if (result.isSupported) {
            return (IAnimStateListener) result.result;
        }
        return new IAnimStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.ifind.weituo.view.WTQueryView.IAnimStateListener
            public void onAnimDone() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98260, new Class[0], Void.TYPE).isSupported && rollItem != null) {
                    rollItem.setText(shizhi, shizhiColor, yingkui, yingkuiColor);
                }
            }
        };
    }

    /**
     * Runs when the temporary item's animation ends. It clears isAnimating, removes the second
     * child of the layout only when exactly two are present, and asks the push manager to drop the
     * stock by name and code, so the row is not animated again on the next getView.
     */
    @NonNull
    private IAnimStateListener createRemoveChildCallback(final String[] item, final LinearLayout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, layout}, this, changeQuickRedirect, false, 98250, new Class[]{String[].class, LinearLayout.class}, IAnimStateListener.class);
        if (result.isSupported) {
            return (IAnimStateListener) result.result;
        }
        return new IAnimStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.ifind.weituo.view.WTQueryView.IAnimStateListener
            public void onAnimDone() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98259, new Class[0], Void.TYPE).isSupported) {
                    WTQueryView.this.isAnimating = false;
                    if (layout != null && layout.getChildCount() == 2) {
                        layout.removeViewAt(1);
                    }
                    WeituoCJYPPushDataManager.getInstance().removeStockItem(item[0], item[8]);
                }
            }
        };
    }

    /**
     * Inflates the temporary roll item added beside a row's existing one. Its bottom margin is
     * minus its own height, so in a vertical layout it takes no net space and the row height stays
     * the same during the animation.
     */
    private WTTwoLineRollItem createTwoLineRollItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98254, new Class[0], WTTwoLineRollItem.class);
        if (result.isSupported) {
            return (WTTwoLineRollItem) result.result;
        }
        WTTwoLineRollItem wtTwoLineRollItem = (WTTwoLineRollItem) LayoutInflater.from(getContext()).inflate(R.layout.view_wt_two_line_roll_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_61));
        params.setMargins(0, 0, 0, (int) (-getResources().getDimension(R.dimen.dp_61)));
        wtTwoLineRollItem.setLayoutParams(params);
        return wtTwoLineRollItem;
    }

    /**
     * Builds the history request body: the begin and end times as entries, then fixed control
     * lines with 40 rows per page and the requested rollpageid. Page 0 is a fresh query; every
     * other page also carries the reqtype line.
     */
    private String buildHistoryRequestText(int rollPageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rollPageId)}, this, changeQuickRedirect, false, 98247, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Log.i("HistoryLoadMore", "request history order in page " + rollPageId);
        CtrlRequestTextBuilder ctrlRequestTextBuilder = new CtrlRequestTextBuilder();
        ctrlRequestTextBuilder.addEntry(36633, this.beginTime).addEntry(36634, this.endTime).appendLine("reqctrl=2025").appendLine("rowcount=40").appendLine("rollpageid=" + rollPageId);
        if (rollPageId != 0) {
            ctrlRequestTextBuilder.appendLine("reqtype=196608");
        }
        return ctrlRequestTextBuilder.toString();
    }

    /**
     * List adapter over its own row and color lists. setTableData replaces their contents, so
     * later changes to the caller's lists do not show until the next call, while the String[] and
     * int[] rows themselves are shared.
     */
    public class SimpleTableAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String[]> rows;
        private List<int[]> rowColors;

        private SimpleTableAdapter() {
            this.rows = new ArrayList();
            this.rowColors = new ArrayList();
        }

        public void setTableData(List<String[]> rows2, List<int[]> rowColors2) {
            // Ignored unless both lists are non-null, of equal size and non-empty, so a reply with
            // no rows never blanks a table that already holds rows.
            if (!PatchProxy.proxy(new Object[]{rows2, rowColors2}, this, changeQuickRedirect, false, 98268, new Class[]{List.class, List.class}, Void.TYPE).isSupported && rows2 != null && rowColors2 != null && rows2.size() == rowColors2.size() && rows2.size() > 0) {
                this.rows.clear();
                this.rowColors.clear();
                this.rows.addAll(rows2);
                this.rowColors.addAll(rowColors2);
            }
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98265, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return WeiTuoUtil.listSize(this.rows);
        }

        /**
         * Returns null when there are no rows, which callers must allow for; otherwise it indexes
         * directly, so the position must be in range.
         */
        @Override
        public String[] getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 98266, new Class[]{Integer.TYPE}, String[].class);
            if (result.isSupported) {
                return (String[]) result.result;
            } else if (this.rows == null || this.rows.size() == 0) {
                return null;
            } else {
                return this.rows.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Builds or recycles a row view. The layout depends on isHistory, and the ViewHolder
         * caches the eight cell views in resultColumnIds order. Cells are filled from the row's
         * strings and color ids, with a buy/sell icon, a flag label and, for current orders, the
         * push roll animation on columns 4 and 5.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 98267, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            View convertView2;
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(WTQueryView.this.getContext());
                int layoutId = R.layout.view_result_table_item;
                if (WTQueryView.this.isHistory) {
                    layoutId = R.layout.view_result_table_item_history;
                }
                convertView2 = inflater.inflate(layoutId, parent, false);
                holder = new ViewHolder();
                holder.buySaleImage = convertView2.findViewById(R.id.buysale_image);
                holder.labelImage = convertView2.findViewById(R.id.label);
                holder.cells = new TextView[WTQueryView.resultColumnIds.length];
                for (int i = 0; i < WTQueryView.resultColumnIds.length; i++) {
                    holder.cells[i] = convertView2.findViewById(WTQueryView.resultColumnIds[i]);
                }
                convertView2.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                convertView2 = convertView;
            }
            String[] row = getItem(position);
            // The icon depends on column 6 holding "卖" or "买", and turns disabled when column 10
            // is "2" or "4". Rows with 6 or fewer columns leave the recycled icon's visibility as
            // it was.
            if (WeiTuoUtil.arrayLength(row) > 6) {
                String tradeStyle = row[6];
                if (!TextUtils.isEmpty(tradeStyle) && (tradeStyle.contains("卖") || tradeStyle.contains("买"))) {
                    holder.buySaleImage.setVisibility(View.VISIBLE);
                    boolean isFullOrder = false;
                    if (WeiTuoUtil.arrayLength(row) > 10 && (TextUtils.equals("2", row[10]) || TextUtils.equals("4", row[10]))) {
                        isFullOrder = true;
                    }
                    int drawableId = isFullOrder ? R.drawable.icon_weituo_opt_buy_disable : R.drawable.icon_weituo_opt_buy;
                    if (tradeStyle.contains("卖")) {
                        drawableId = isFullOrder ? R.drawable.icon_weituo_opt_sell_disable : R.drawable.icon_weituo_opt_sell;
                    }
                    holder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(drawableId));
                } else {
                    holder.buySaleImage.setVisibility(View.GONE);
                }
            }
            WtTodayOrderRollItemInfo wtTodayOrderRollItemInfo = null;
            // Roll info is looked up only for current orders whose row has more than 9 columns.
            if (!WTQueryView.this.isHistory && row.length > 9) {
                wtTodayOrderRollItemInfo = WTQueryView.this.findTodayOrderItem(position, row[0], row[8]);
            }
            // The label shows only for codes that WTFlagManager flags. Its image comes from column
            // 10 when the row is wide enough; otherwise the default tag is used. Every other row
            // hides the label but keeps its space, using INVISIBLE.
            if (row.length <= 8 || !WTFlagManager.getInstance().isKcbStock(row[8])) {
                holder.labelImage.setVisibility(View.INVISIBLE);
            } else {
                int skinKey = HxThemeManager.resolveDayKey(WTQueryView.this.getContext(), R.drawable.img_tag_kr);
                if (row.length > 10) {
                    skinKey = WithDrawals.getKCBTagResId(WTQueryView.this.getContext(), row[10]);
                }
                holder.labelImage.setImageDrawable(SkinManager.getInstance().getDrawable(skinKey));
                holder.labelImage.setVisibility(View.VISIBLE);
            }
            // Fills cells up to the smallest of the eight ids, the row width and the color row
            // width, so short rows leave the remaining recycled cells as they were.
            int i2 = 0;
            while (true) {
                if (i2 >= WTQueryView.resultColumnIds.length) {
                    break;
                } else if (i2 >= row.length || i2 >= this.rowColors.get(position).length) {
                    break;
                } else {
                    TextView textView = holder.cells[i2];
                    String text = row[i2];
                    // Column 0 is the name, shortened by truncateStockName and shown in the large
                    // font.
                    if (i2 == 0) {
                        text = WeiTuoUtil.truncateStockName(text);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, WTQueryView.this.getResources().getDimension(R.dimen.weituo_font_size_large));
                    } else if (i2 == 1 && WTQueryView.this.isHistory) {
                        if (row.length > 9) {
                            text = text + " " + row[9];
                        }
                    } else if (wtTodayOrderRollItemInfo != null && i2 == 4) {
                        LinearLayout chicangLayout = convertView2.findViewById(R.id.wt_result_item_chicang);
                        WTTwoLineRollItem rollItem = convertView2.findViewById(R.id.wt_result_item_chicang_first);
                        if (!(chicangLayout == null || rollItem == null || chicangLayout.getChildCount() != 1)) {
                            rollItem.setText(wtTodayOrderRollItemInfo.getWeituoContent(), HxThemeManager.getNormalThemeColor(wtTodayOrderRollItemInfo.getWeituoColor(), WTQueryView.this.getContext()), wtTodayOrderRollItemInfo.getChengjiaoContent(), HxThemeManager.getNormalThemeColor(wtTodayOrderRollItemInfo.getChengjiaoColor(), WTQueryView.this.getContext()));
                            WTTwoLineRollItem srollItem = WTQueryView.this.createTwoLineRollItem();
                            chicangLayout.addView(srollItem);
                            String yingkui = row[5];
                            int shizhiColor = HxThemeManager.getNormalThemeColor(this.rowColors.get(position)[4], WTQueryView.this.getContext());
                            int yingkuiColor = HxThemeManager.getNormalThemeColor(this.rowColors.get(position)[5], WTQueryView.this.getContext());
                            srollItem.setText(text, shizhiColor, yingkui, yingkuiColor);
                            Animation animOne = WTQueryView.this.createFillFalseAnimation(WTQueryView.this.createRollItemCallback(rollItem, text, yingkui, shizhiColor, yingkuiColor));
                            rollItem.setAnimation(animOne);
                            Animation animTwo = WTQueryView.this.createFillTrueAnimation(WTQueryView.this.createRemoveChildCallback(row, chicangLayout));
                            srollItem.setAnimation(animTwo);
                            animOne.start();
                            animTwo.start();
                            // Column 4 was drawn by the roll items, so setCellText is skipped for
                            // it.
                            i2++;
                            continue;
                        }
                    } else if (i2 == 5 && wtTodayOrderRollItemInfo != null) {
                        i2++;
                        continue;
                    }
                    setCellText(textView, text, this.rowColors.get(position)[i2]);
                    i2++;
                }
            }
            return convertView2;
        }

        /**
         * The color id goes through HxThemeManager to get the theme color; a null view is skipped.
         */
        private void setCellText(TextView textview, String text, int colorId) {
            if (!PatchProxy.proxy(new Object[]{textview, text, new Integer(colorId)}, this, changeQuickRedirect, false, 98269, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && textview != null) {
                textview.setText(text);
                textview.setTextColor(HxThemeManager.getNormalThemeColor(colorId, WTQueryView.this.getContext()));
            }
        }

        /**
         * Cached per row view through setTag, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            ImageView buySaleImage;
            ImageView labelImage;
            TextView[] cells;

            ViewHolder() {
            }
        }

        /**
         * Returns the live list, not a copy; updateTodayOrderItems reads it for the colors of the
         * previous draw.
         */
        List<int[]> getColorRows() {
            return this.rowColors;
        }

        /**
         * Live row list, read by updateTodayOrderItems and isSameRows to compare with an incoming
         * reply.
         */
        List<String[]> getRows() {
            return this.rows;
        }
    }

    /**
     * Called when one roll animation ends; the callbacks from createRollItemCallback and
     * createRemoveChildCallback implement it.
     */
    public interface IAnimStateListener {
        void onAnimDone();
    }

    /**
     * Push manager signal that all rolls are over; it clears the deferral flag without drawing any
     * parked reply.
     */
    @Override // com.evtanix.ifind.weituo.component.WeituoCJYPPushDataManager.IAnimStateListener
    public void onAnimAllFinished() {
        this.isAnimating = false;
    }

    /**
     * Shows the parked reply, if any, without scrolling. The pending fields are cleared before
     * showTableData runs, so if that call parks the data again because of the push interval, the
     * new park is not lost.
     */
    @Override // com.evtanix.ifind.weituo.component.WeituoCJYPPushDataManager.IAnimStateListener
    public void onAnimFinished() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98252, new Class[0], Void.TYPE).isSupported && this.pendingColors != null && this.pendingValues != null) {
            String[][] values = (String[][]) this.pendingValues.clone();
            int[][] colors = (int[][]) this.pendingColors.clone();
            this.pendingValues = null;
            this.pendingColors = null;
            showTableData(values, colors, false);
        }
    }

    /**
     * Finds the roll item for a given row by code, name and list position together, so after the
     * rows shift the same stock at another index is not animated.
     */
    private WtTodayOrderRollItemInfo findTodayOrderItem(int row, String name, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(row), name, stockCode}, this, changeQuickRedirect, false, 98253, new Class[]{Integer.TYPE, String.class, String.class}, WtTodayOrderRollItemInfo.class);
        if (result.isSupported) {
            return (WtTodayOrderRollItemInfo) result.result;
        }
        List<WeituoRollItemInfo> rollItemInfos = WeituoCJYPPushDataManager.getInstance().getRollItemList();
        if (WeiTuoUtil.listSize(rollItemInfos) <= 0) {
            return null;
        }
        for (WeituoRollItemInfo weituoRollItemInfo : rollItemInfos) {
            if (weituoRollItemInfo instanceof WtTodayOrderRollItemInfo) {
                WtTodayOrderRollItemInfo wtTodayOrderRollItemInfo = (WtTodayOrderRollItemInfo) weituoRollItemInfo;
                if (TextUtils.equals(wtTodayOrderRollItemInfo.getStockCode(), stockCode) && TextUtils.equals(wtTodayOrderRollItemInfo.getStockName(), name) && row == wtTodayOrderRollItemInfo.getPosition()) {
                    return wtTodayOrderRollItemInfo;
                }
            }
        }
        return null;
    }
}
