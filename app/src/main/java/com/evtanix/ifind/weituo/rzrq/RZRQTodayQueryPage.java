/*
 * Shows the day's margin-trading orders or deals in a column table, and lets the user withdraw an
 * order by tapping its row. Each time the page comes to the foreground, initQueryMode reads
 * TradeProxy.getIntEvent8() and picks the query: 2864 uses function 2015 and creates a
 * CheDanNetworkClient for withdrawals, while 2865 uses 2014 and caches its responses. Both
 * request() and scanWithdrawalsStatus send the query through queryWithdrawals. receive then passes
 * the table either to a pending WithdrawalsScheduler or to caching and the superclass.
 * SubMyHandler applies a table model arriving in a message with what 1. The login listener is
 * added in onFinishInflate and removed in onRemove, together with the withdrawal client.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RZRQCacheManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WithdrawalsScannable;
import com.evtanix.ifind.weituo.WithdrawalsScheduler;
import com.evtanix.ifind.weituo.WithdrawalsStatus;
import com.evtanix.ifind.weituo.networkclient.CheDanNetworkClient;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class RZRQTodayQueryPage extends WeiTuoColumnDragableTable implements ComponentContainer
        , CheDanNetworkClient.CheDanStatusListener, WithdrawalsScannable, WeituoLoginManager.WeituoLoginStatusListener {

    /**
     * Stays -1 until initQueryMode sets it to 2015 or 2014; while either this or queryType is -1,
     * queryWithdrawals sends nothing. If the event value is neither 2864 nor 2865, queryType
     * changes but this keeps its previous value.
     */
    private int requestFunctionId = -1;

    private int queryType = -1;

    private CheDanNetworkClient cheDanClient = null;

    /**
     * Captured when a withdrawable row is clicked, and later passed as the parameter of the trade
     * page opened by goToTransactionPage.
     */
    private EQBasicStockInfo selectedStockInfo2;
    /**
     * Non-null only while a withdrawal status scan is pending; request() resets it to null, so
     * later tables go back to display and caching.
     */
    private WithdrawalsScheduler scheduler;
    /**
     * Identifiers of the order being scanned, matched against rows in parseWithdrawalsStatus.
     */
    private String pendingContractNo;
    private String pendingStockCode;
    private ImageView emptyIcon;
    private View emptyLayout;
    /**
     * Clears whatever the superclass put in requiredDataIds, leaving only columns 2102 and 4001,
     * which the row click and status parsing read; the second constructor does the same.
     */
    public RZRQTodayQueryPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        uiHandler3 = new SubMyHandler();
        requiredDataIds.clear();
        requiredDataIds.add(2102);
        requiredDataIds.add(4001);
    }

    public RZRQTodayQueryPage(Context context) {
        super(context);

        uiHandler3 = new SubMyHandler();
        requiredDataIds.clear();
        requiredDataIds.add(2102);
        requiredDataIds.add(4001);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }


    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {
        // Going to the background closes any open withdrawal dialog so it does not outlive the
        // visible page.
        if (cheDanClient != null) {
            cheDanClient.dismissCheDanDialog();
        }

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (cheDanClient != null) {
            cheDanClient.release();
            cheDanClient = null;
        }

        WeituoLoginManager.getInstance().removeLoginStatusListener(this);
    }

    /**
     * Registers for login events, which only dismiss the withdrawal dialog. The empty views are
     * looked up here, and onForeground uses emptyIcon without a null check, so inflation has to
     * come first.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        WeituoLoginManager.getInstance().addLoginStatusListener(this);

        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyLayout = findViewById(R.id.empty_layout);
    }



    /**
     * Keeps the given scheduler even when no request can be sent. Clearing hasReceivedData makes
     * the refresh button depend on the handler's default state until the next response arrives.
     */
    private void queryWithdrawals(WithdrawalsScheduler scheduler) {
        this.scheduler = scheduler;

        if (requestFunctionId != -1) {
            if (queryType != -1) {
                hasReceivedData = false;


                // control 2092 set to 1
                TradeProxy.sendSimpleRequest(queryType, requestFunctionId, getInstanceId(), "ctrlcount=1\r\nctrlid_0=2092\r\nctrlvalue_0=1");
            }
        }
    }

    @Override
    public void onForeground() {
        // Runs before super.onForeground so that the query type and function id are current before
        // the superclass's foreground logic runs.
        initQueryMode();

        super.onForeground();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_chedan_background_color));
        getListView().setBackgroundColor(getResources().getColor(R.color.transparent));
        header.setBackgroundColor(getResources().getColor(R.color.transparent));
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
    }

    private boolean isEntrustMode() {
        return queryType == 2864;
    }

    @Override
    public BaseDataCollect getBaseDataCollect() {
        setHeaderSortAble(false);
        // Describes the request with the mode-dependent function id and query type chosen in
        // initQueryMode; header sorting is turned off first.
        return new BaseDataCollect(-1, requestFunctionId, queryType, 8,
                null,
                null, null);
    }

    @Override
    public void setContentViewVisible(boolean visiable, String tip) {
        if (emptyIcon != null) {
            if (visiable) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }

        super.setContentViewVisible(visiable, tip);
    }

    @Override
    public String getNoDataTipStr() {
        // Entrust mode (2864) shows the no-order text; every other type shows the no-deal text.
        if (queryType == 2864) {
            return getResources().getString(R.string.weituo_no_weituo_data);
        } else {
            return getResources().getString(R.string.weituo_no_chengjiao_data);
        }

    }

    @Override
    public void request() {
        queryWithdrawals(null);
    }


    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // While a scan is pending, a table response only yields a WithdrawalsStatus for the
        // scheduler; it is neither displayed nor cached.
        if (stuffBaseStruct instanceof StuffTableStruct
                && scheduler != null) {
            scheduler.onWithdrawalsStatus(parseWithdrawalsStatus(stuffBaseStruct));
            return;
        }

        cacheResponse(stuffBaseStruct);
        super.receive(stuffBaseStruct);
    }


    @Override
    public void initPopViewData() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct bar = new TitleBarStruct();
        Resources resources = getResources();
        int size = resources.getDimensionPixelSize(R.dimen.titlebar_left_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        View refreshImg = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, params);

        if (refreshImg != null) {
            RefreshButtonContainer.attach(refreshImg, getCommonRefreshClickHandler());
            bar.setRightView(refreshImg);
        }

        return bar;
    }

    /**
     * Built lazily once and reused. Clicking it calls request(), and refresh is allowed once data
     * has been received or when the base handler allows it.
     */
    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    request();
                }
            };

            refreshClickHandler = new CommonRefreshClickHandler(clickListener) {

                @Override
                public boolean isRefreshEnabled() {
                    return hasReceivedData || super.isRefreshEnabled();
                }
            };
        }
        return refreshClickHandler;
    }

    private void cacheResponse(StuffBaseStruct stuff) {
        // Caches only deal-query responses. They are stored only when the latest account of type
        // 119 matches the account saved in the response under "requestAccount", so a reply for a
        // previous account is not cached for the current one.
        if (queryType == 2865
                && requestFunctionId == 2014) {
            BaseAccount cookie = WeituoAccountUtils.getLatestAccount(119);
            if (cookie != null) {
                BaseAccount reqAcount = (BaseAccount)stuff.getExtendedData("requestAccount");
                if (cookie.isSameAccount(reqAcount)) {
                    RZRQCacheManager.getInstance().putCache(cookie, 2, stuff);
                }
            }
        }
    }

    /**
     * Returns the first row whose contract number equals pendingContractNo and whose stock code
     * matches; finished is true when column 4001 is "4". With no parsed model or no matching row,
     * the default status is returned.
     */
    private WithdrawalsStatus parseWithdrawalsStatus(StuffBaseStruct stuffBaseStruct) {
        WithdrawalsStatus status = new WithdrawalsStatus();
        AndroidColumnDragableTableModel tableModel = super.parseTableModelData((StuffTableStruct) stuffBaseStruct);
        if (tableModel != null) {
            int rows = tableModel.rowCount;
            for (int i = 0; i < rows; i++) {
                String contractNo = tableModel.getText(i, 2135);
                String stockCode = tableModel.getText(i, 2102);
                if (TextUtils.equals(pendingContractNo, contractNo) && isStockCodeMatch(pendingStockCode, stockCode)) {
                    status.message = tableModel.getText(i, 2105);
                    status.finished = TextUtils.equals(tableModel.getText(i, 4001), "4");
                    return status;
                }
            }
        }
        return status;
    }

    private void initQueryMode() {
        // Reads the type on every foreground, so the page can switch between order and deal mode
        // between visits.
        int type = TradeProxy.getIntEvent8();
        queryType = type;
        // 2864: entrust query with withdrawal support; 2865: deal query
        if (type == 2864) {
            requestFunctionId = 2015;

            // A new withdrawal client is created on each foreground in entrust mode, and the
            // previous one is released first; the client held at removal is released there.
            if (cheDanClient != null) {
                cheDanClient.release();
            }
            cheDanClient = new CheDanNetworkClient(getContext(), "jiaoyi_chedan_rzrq");
            cheDanClient.setStatusListener(this);
            cheDanClient.setWithdrawalsScannable(this);
        }
        else if (queryType == 2865) {
            requestFunctionId = 2014;
        }
    }

    @Override
    public void handleLoginSuccssEvent(String weituoType, String yybID) {
        if (cheDanClient != null) {
            cheDanClient.dismissCheDanDialog();
        }
    }

    @Override
    public void handleLoginFailEvent() {
        if (cheDanClient != null) {
            cheDanClient.dismissCheDanDialog();
        }
    }


    @Override
    public void performOnItemClickUserDefined(AdapterView<?> adapterView, View view, int i, long l) {
        if (model != null && isEntrustMode()) {
            String cancelFlag = model.getText(i, 4001);
            if (TextUtils.equals(cancelFlag, "1") || TextUtils.equals(cancelFlag, "3")) {
                String weituoNo = model.getText(i, 2135);
                String capitalType = model.getText(i, 2109);
                // A row counts as a buy unless its type text contains the character for sell; a
                // null type is treated as a buy.
                boolean isBuy = capitalType == null || !capitalType.contains("卖");
                if (!TextUtils.isEmpty(weituoNo)) {//如果有撤单类型的委托编号
                    String stockCode = model.getText(i, 2102);//证券代码
                    String stockMarket = model.getText(i, 2103);//市场
                    String weituoNumStr = model.getText(i, 2126);//委托数量
                    selectedStockInfo2 = new EQBasicStockInfo(stockMarket, stockCode);
                    // Non-digit quantity text becomes 0: "500" gives 500, while "" gives 0.
                    selectedStockInfo2.mWTOrderNum = StringUtils.isDigits(weituoNumStr) ? Integer.valueOf(weituoNumStr) : 0;
                    // Passes wrapper id 2, which handleCheDanSuccess treats as a request to open
                    // the trade page after the withdrawal succeeds.
                    cheDanClient.requestCheDanDirect(queryType, 2012, 2849, 2013, weituoNo, stockCode, isBuy, 2);
                    return;
                }
            }
        }
        super.performOnItemClickUserDefined(adapterView, view, i, l);
    }

    @Override
    public void handleCheDanSuccess(int wapperFunctionId, boolean isBuy) {
        // Wrapper 2, the value sent by the row click, opens the trade page for the withdrawn
        // stock; any other wrapper just re-queries the table.
        if (wapperFunctionId == 2) {
            goToTransactionPage(isBuy);
        } else {
            request();
        }
    }

    @Override
    public void goToTransactionPage(boolean isBuy) {
        // Buys open page 2843 and sells open page 2844, both under frame 2897, carrying the stock
        // chosen at click time.
        int pageID = isBuy ? 2843 : 2844;
        EQAction action2 = new EQGotoPageNaviAction(1, 2897, pageID);
        action2.setParam(new EQParam(1, this.selectedStockInfo2));
        TradeProxy.runOnMainThread(action2);
    }

    @Override
    public void handleCheDanFail() {
        //撤单失败
        request();
    }

    @Override
    public void scanWithdrawalsStatus(WithdrawalsScheduler scheduler, String wtNo, String stockCode) {
        this.pendingContractNo = wtNo;
        this.pendingStockCode = stockCode;
        queryWithdrawals(scheduler);
    }

    /**
     * A missing code on either side counts as a match: expected "600000" against an empty row code
     * matches, so only the contract number decides.
     */
    private boolean isStockCodeMatch(String except, String actual) {
        return TextUtils.isEmpty(except)
                || TextUtils.isEmpty(actual)
                || TextUtils.equals(except, actual);
    }

    /**
     * Installed as uiHandler3. For a message with what 1 that carries a table model, it stores the
     * model, refreshes the adapter, header and list state when an adapter exists, and shows the
     * empty view when the model has fewer than one row.
     */
    public class SubMyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.obj instanceof AndroidColumnDragableTableModel) {
                    RZRQTodayQueryPage.this.model = ((AndroidColumnDragableTableModel) msg.obj);

                    if (getSimpleListAdapter() != null) {
                        getSimpleListAdapter().setData(RZRQTodayQueryPage.this.model);
                        setHeaderValues(RZRQTodayQueryPage.this.model.getTableHead2(), RZRQTodayQueryPage.this.model.getFilterIndex());
                        setListState();
                    }
                    if ((RZRQTodayQueryPage.this.model != null) && (RZRQTodayQueryPage.this.model.getRowCount() < 1)) {
                        setContentViewVisible(true, getNoDataTipStr());
                    } else {
                        setContentViewVisible(false, getNoDataTipStr());
                    }
                }
            }
        }
    }
}
