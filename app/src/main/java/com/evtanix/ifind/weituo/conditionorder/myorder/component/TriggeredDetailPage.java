/*
 * Shows the detail of a condition order that has already triggered. parseRuntimeParam works out an
 * order state from the order's confirm flag and expiry. bindDataIntoView then fills the trigger
 * time and restart button and uses that state to choose between an inline order-detail panel and a
 * prompt panel. For orders confirmed today, the detail panel is filled from a list query: the
 * returned rows are searched for the one whose entrust number matches the order. The refreshing
 * flag blocks repeated refreshes and is cleared by every network callback, each of which also
 * releases the query client's callbacks and stops the spinner.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.ExecInfoBean;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseListNetoworkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoQueryNetworkClient;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TriggeredDetailPage extends MyOrderDetailPage implements View.OnClickListener,
        WeituoBaseListNetoworkClient.WeituoDataReceiveCallBack {
    /**
     * When set, PatchProxy.proxy is offered each call first, and a supported result replaces the
     * rest of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int defaultState = 0;
    /**
     * loadOrderState maps confirm flag "1" to 3, or to 1 when the trigger date is expired, and
     * flag "0" to 4, or to 2 when expired; -1 marks an order with neither flag.
     */
    public static final int TODAY_NOT_CONFIRMED = 4;// 今天未确认
    public static final int TODAY_CONFIRMED = 3; // 今天已确认
    public static final int HISTORY_CONFIRMED = 1; // 历史已确认
    public static final int HISTORY_NOT_CONFIRMED = 2; // 历史未确认

    /**
     * Copied from the order's exec info in bindDataIntoView; the values "4" and "15" stop
     * showWeituoDetail from building the detail panel.
     */
    private String entrustStatus;// 订单状态

    /**
     * Holds the field default 0 until loadOrderState runs; 0 matches no state constant and is not
     * -1, so updateViewByState then falls through to showWeituoDetail.
     */
    private int orderState; // 订单状态
    private long conditionType;
    private String conditionNo;
    private String entrustNo;

    /**
     * Replaced by every request, so only the latest client is cleared by the callbacks and by
     * onRemove.
     */
    private WeituoQueryNetworkClient queryClient;
    /**
     * Column order matters: findMatchingRowIndex reads position 0 as status text, the
     * second-to-last as the entrust number and the last as the time, and updateDetailView uses
     * positions 2 to 5; rows of any other length are ignored.
     */
    private static final int[] fieldIds = {2105, 2109, 2126, 2127, 2128, 2129,2135,2140};
    /**
     * Stays null until the detail ViewStub has been inflated, so every use is null-checked.
     */
    private TriggeredWTInfo infoView;
    /**
     * Set when a refresh request is sent and cleared in each of the four data callbacks, so taps
     * arriving before any reply are ignored.
     */
    private boolean refreshing;

    public TriggeredDetailPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TriggeredDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decision order: the account flag check comes first and bypasses the account tests. Otherwise
     * the prompt panel is shown only for HISTORY_CONFIRMED when the broker supports account
     * analysis, the account is unavailable locally and analysis is not active. Every other known
     * state shows the detail panel.
     */
    private void updateViewByState() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90839, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (MyOrderUtil.isAccountFlagSet()) {
            showDefaultView();
            return;
        }
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        // True when the account's broker supports account analysis but local calculation has no
        // usable account for it.
        boolean showNoYKAccount = YKUtils.isZhanghufenxiSupportedQs(baseAccount) && !LocalCalUtil.isAccountAvailable(baseAccount);
        boolean opened = YKUtils.isYkActiveForBase(baseAccount);
        // An order with neither confirm flag gets no panel at all.
        if (orderState == -1) {
        } else if (orderState == HISTORY_CONFIRMED && !showNoYKAccount) {
            showWeituoDetail();
        } else if (orderState == HISTORY_CONFIRMED && !opened) {
            showHistoryView();
        } else {
            showWeituoDetail();
        }

    }

    /**
     * Same as the last branch of updateViewByState but without the account checks; an order of
     * unknown state still shows nothing.
     */
    private void showDefaultView() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90840, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (orderState == -1) {
            return;
        }
        showWeituoDetail();
    }

    /**
     * Every query uses the same page id and column set from fieldIds; only reqId separates the
     * history and today requests, and this page receives the callbacks.
     */
    private WeituoQueryNetworkClient createQueryClient(int reqId) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(reqId)}, this, changeQuickRedirect, false, 90846, new Class[]{int.class}, WeituoQueryNetworkClient.class);
            if (proxyResult.isSupported) {
                return (WeituoQueryNetworkClient) proxyResult.result;
            }
        }
        WeituoQueryNetworkClient client = new WeituoQueryNetworkClient();
        client.setRequestParams(3041, reqId, fieldIds);
        client.setCallBack(this);
        return client;
    }


    /**
     * Hides the prompt panel, then, unless entrustStatus is "4" or "15", builds the detail panel
     * and on first build starts the list request.
     */
    private void showWeituoDetail() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90841, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        RelativeLayout xcs = (RelativeLayout) findViewById(R.id.wt_xcs);
        if (xcs != null) {
            xcs.setVisibility(GONE);
        }
        if (!"4".equals(entrustStatus) && !"15".equals(entrustStatus)) {
            // ViewStub.inflate swaps the stub out of the hierarchy, so on later calls this lookup
            // finds no stub and only the theme step below runs.
            ViewStub weituoViewStub = (ViewStub) findViewById(R.id.weituo_detail);
            if (weituoViewStub != null) {
                weituoViewStub.inflate();
                infoView = (TriggeredWTInfo) findViewById(R.id.wt_info);
                if (conditionOrder != null) {
                    infoView.showWTInfo(orderState, conditionOrder);
                    infoView.setOnClickListener(this);
                    // Runs only on the first build and only with an order bound, so the list is
                    // not fetched again when the view is re-shown.
                    requestListByState();
                }
            }
            if (infoView != null) {
                infoView.initTheme();
            }
        }
    }

    /**
     * Builds the prompt panel from its stub and themes its views; the looknow button routes
     * through onClick to jumpToAssetAnalysis.
     */
    private void showHistoryView() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90842, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        ViewStub xcsViewStub = (ViewStub) findViewById(R.id.weituo_history);
        if (xcsViewStub != null) {
            xcsViewStub.inflate();
        }
        findViewById(R.id.wt_xcs).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        setTextThemeColor(R.id.tip, R.color.ifind_gray_323232);
        TextView btn = (TextView) findViewById(R.id.looknow);
        btn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.hq_red_frame));
        btn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
        btn.setOnClickListener(this);
        findViewById(R.id.space).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.selfstock_global_bg));
    }

    /**
     * Picks the row for this order: a row must have exactly fieldIds.length columns and an entrust
     * number equal to entrustNo. Rows whose status text is empty or contains "撤" are kept aside as
     * a fallback. Among the other matches, the one with the later time wins, and a tie goes to the
     * later row. Returns -1 if nothing matches.
     */
    private int findMatchingRowIndex(String[][] contents) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contents}, this, changeQuickRedirect, false, 90850, new Class[]{String[][].class}, int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        int matchingRowIndex = -1;
        int withdrawRowIndex = -1;
        for (int i = 0; i < contents.length; i++) {
            String[] row = contents[i];
            if (row.length != fieldIds.length) {
                continue;
            }
            String rowEntrustNo = row[fieldIds.length - 2];
            if (!TextUtils.equals(rowEntrustNo, entrustNo)) {
                continue;
            }
            // A fallback row is only used when no other row matches; if there are several, the
            // last one in the list is used.
            if (TextUtils.isEmpty(row[0]) || row[0].contains("撤")) {
                withdrawRowIndex = i;
                continue;
            }
            // 有多条符合时，选择时间更晚的一条
            if (matchingRowIndex != -1) {
                // Example: if the two times come out as 093005 and 101500, they parse to 93005 and
                // 101500, so the second row replaces the first; a row with a smaller value is
                // skipped.
                try {
                    String preEntrustTime = DateUtil.formatDate(contents[matchingRowIndex][fieldIds.length - 1], "HH:mm:ss", "HHmmss");
                    String nowEntrustTime = DateUtil.formatDate(contents[i][fieldIds.length - 1], "HH:mm:ss", "HHmmss");
                    long preEntrustTimeLong = Long.parseLong(preEntrustTime);
                    long nowEntrustTimeLong = Long.parseLong(nowEntrustTime);
                    if (nowEntrustTimeLong < preEntrustTimeLong) {
                        continue;
                    }
                } catch (NumberFormatException e) {
                    Log.printStackTrace(e);
                    continue;
                }
            }
            matchingRowIndex = i;
        }
        if (matchingRowIndex == -1 && withdrawRowIndex != -1) {
            matchingRowIndex = withdrawRowIndex;
        }
        return matchingRowIndex;
    }

    /**
     * Lets the superclass bind first, then records the entrust status, shows the trigger time and
     * sets up the restart button before deciding which panel to show.
     */
    @Override
    public void bindDataIntoView(ConditionOrderData data) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 90831, new Class[]{ConditionOrderData.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.bindDataIntoView(data);
        if (data != null) {
            if (data.getExecinfo() != null) {
                entrustStatus = data.getExecinfo().getEntrustStatus();
            }
            // An entrust type of 16 hides the restart button, the same as condition type 100101.
            boolean isYZSD = 16L == data.getEntrusttype();
            // The trigger date is reformatted to yyyy-MM-dd, two spaces are added, and the compact
            // trigger time is appended.
            String time = DateUtil.reformatCompactDate(String.valueOf(data.getTriggerdate()), "yyyy-MM-dd") +
                    "  " + DateUtil.convertCompactTime(String.valueOf(data.getTriggertime()));
            TextView conditionTime = (TextView) findViewById(R.id.condition_trigger_time);
            setTextValue(R.id.condition_trigger_time, time, R.color.weituo_textyunying_subtitle);
            conditionTime.setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.condition_state)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_orange_FF801A));
            TextView restart = (TextView) findViewById(R.id.restart);
            View divide = findViewById(R.id.divide_restart);

            if (data.getConditiontype() == 100101L ||
                    isYZSD) {
                restart.setVisibility(View.GONE);
                divide.setVisibility(View.GONE);
            } else {
                divide.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
                restart.setText(R.string.condition_restart);
                restart.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                restart.setOnClickListener(this);
                restart.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
                restart.setVisibility(View.VISIBLE);
                divide.setVisibility(View.VISIBLE);
            }
            // Reads orderState, so the outcome depends on loadOrderState having already run via
            // parseRuntimeParam.
            updateViewByState();
        }
    }

    /**
     * Reached from the chedan button when the order was confirmed today: it logs the jump and then
     * posts a navigation action with an empty stock info on the main thread.
     */
    private void jumpToQuery() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90844, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        TradeCBASUtil.sendOperateCbas(1, "chakan", new CbasJumpPageModel(String.valueOf(2683), null, null));
        EQAction action = new EQGotoPageNaviAction(1, 2607, 2683);
        EQTechStockInfo info = new EQTechStockInfo("", "");
        action.setParam(new EQParam(21, info));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * The goto param carries the order and refresh listener and is attached to the action. The
     * action and the account info reach the proxy call.
     */
    private void jumpToAssetAnalysis() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90843, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        TradeCBASUtil.sendOperateCbas(1, "zichanfenxi", new CbasJumpPageModel(String.valueOf(2804), null, null));
        EQGotoFrameAction action = new EQGotoFrameAction(1, 3041);
        EQGotoParam param = new EQGotoParam(233, conditionOrder);
        param.putExtraKeyValue("tjdRefreshSignal", mNotifyTJDRefreshListener);
        action.setParam(param);
        // The target account is resolved from the same latest account that updateViewByState
        // checks.
        YKManagerProxy.checkAndExecutorGoToYKFXDeclareAction2(action, YKUtils.getYKAccount(WeituoAccountUtils.getLatestAccount(119)));
    }

    /**
     * Queries today's entrusts: both date entries receive today's date, so the range covers a
     * single day, and extra control lines are appended to the request text.
     */
    private void requestTodayList() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90848, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        queryClient = createQueryClient(1825);
        CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
        builder.addEntry(36633, WeituoDateTimeManager.getInstance().getCurrentDateString(true, true))
                .addEntry(36634, WeituoDateTimeManager.getInstance().getCurrentDateString(true, true))
                .appendLine("reqctrl=2025")
                .appendLine("rowcount=40")
                .appendLine("rollpageid=0");
        queryClient.sendHistoryRequest(builder.toString(), false);
    }

    /**
     * Sends the other query, as a background request; the refresh button uses this one whatever
     * the order state is.
     */
    private void requestHistoryList() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90847, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        queryClient = createQueryClient(1811);
        queryClient.onBackgroundRequest(true);
    }

    /**
     * Only orders confirmed today fetch a list; inside the trading window the history-style query
     * is used, and outside it the today query is used.
     */
    private void requestListByState() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90845, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (orderState == TODAY_CONFIRMED) {
            if (MyOrderUtil.isInTradingWindow()) {
                requestHistoryList();
            } else {
                requestTodayList();
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 90834, new Class[]{StuffBaseStruct.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.receive(stuffBaseStruct);
    }

    /**
     * A successful restart only closes the request dialog.
     */
    @Override
    public void doWhenGetResult(ConditionResponse response) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 90836, new Class[]{ConditionResponse.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void doWhenError(ConditionResponse response) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 90835, new Class[]{ConditionResponse.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The error toast appears only when a request dialog was open.
        if (null != dialog) {
            dialog.dismiss();
            MyOrderUtil.showToast(getContext(), response.getErrorMessage());
        }
    }

    @Override
    public void onForeground() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90829, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onForeground();
    }

    /**
     * Handles four buttons: looknow opens asset analysis, restart asks to resend, weituo_refresh
     * reloads the list, and chedan depends on the order state.
     */
    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90833, new Class[]{View.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        int id = view.getId();
        if (id == R.id.looknow) {
            jumpToAssetAnalysis();
        } else if (id == R.id.restart) {
            // Restarting needs a supported condition type and a condition number, both captured in
            // loadOrderState; the returned dialog is closed in doWhenGetResult or doWhenError.
            if (MyOrderUtil.isSupportedConditionType(conditionType) && !TextUtils.isEmpty(conditionNo)) {
                dialog = showRequestDialog(4);
            } else {
                MyOrderUtil.showToast(getContext(), getResources().getString(R.string.condition_not_support));
            }
        } else if (id == R.id.weituo_refresh) {
            // The spinner starts before the request, and the flag is set so that further taps are
            // ignored until a callback clears it.
            if (!refreshing) {
                if (infoView != null) {
                    infoView.startRotate();
                }
                requestHistoryList();
                refreshing = true;
                TradeCBASUtil.sendStockOperateCbas(1, "refresh",null);
            }
        } else if(id == R.id.chedan){
            // Only the two today states act on chedan; history states ignore the tap.
            if(orderState == TODAY_CONFIRMED) {
                jumpToQuery();
            }else if(orderState == TODAY_NOT_CONFIRMED) {
                MyOrderUtil.sendJumpCbas(conditionOrder, "weituo",true);
                // Goes back first, then opens the stock frame prefilled with this order, passing
                // the listener used to refresh the order list.
                TradeProxy.runOnMainThread(new EQBackAction(1));
                MyOrderUtil.openStockFrameWithCondition(conditionOrder, String.valueOf(conditionOrder.getEntrusttype()), mNotifyTJDRefreshListener);
            }
        }
    }

    /**
     * Tears down the info view when the page leaves the foreground; the query client keeps its
     * callbacks.
     */
    @Override
    public void onBackground() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90830, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onBackground();
        if (infoView != null) {
            infoView.remove();
        }
    }

    /**
     * The superclass parses the parameter first, which leaves the order that loadOrderState reads.
     */
    @Override
    public void parseRuntimeParam(EQParam paramEntity) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramEntity}, this, changeQuickRedirect, false, 90832, new Class[]{EQParam.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.parseRuntimeParam(paramEntity);
        loadOrderState();
    }

    /**
     * Resets the state to -1 before reading, so an order without exec info or without a confirm
     * flag stays at -1. It also captures the condition number, the condition type and the entrust
     * number used by the restart check and the row match.
     */
    private void loadOrderState() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90838, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        orderState = -1;
        if (conditionOrder != null) {
            boolean expired = MyOrderUtil.isExpired(conditionOrder.getTriggerdate());
            conditionNo = conditionOrder.getConditionNo();
            conditionType = conditionOrder.getConditiontype();
            ExecInfoBean execInfo = conditionOrder.getExecinfo();
            if (execInfo != null) {
                String confirmFlag = execInfo.getConfirmFlag();
                if ("1".equals(confirmFlag)) {
                    orderState = expired ? HISTORY_CONFIRMED : TODAY_CONFIRMED;
                } else if ("0".equals(confirmFlag)) {
                    orderState = expired ? HISTORY_NOT_CONFIRMED : TODAY_NOT_CONFIRMED;
                }
                entrustNo = execInfo.getEntrustNo();
            }
        }
    }

    /**
     * Drops the query callbacks so that no late reply reaches a removed page.
     */
    @Override
    public void onRemove() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90837, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onRemove();
        if (queryClient != null) {
            queryClient.clearCallbacks();
        }
        if (infoView != null) {
            infoView.remove();
        }
    }

    /**
     * Any reply ends the refresh and releases the client. The matching row, if found, updates the
     * panel, and the spinner is stopped whether or not a row matched.
     */
    @Override
    public void receiveTableData(String[][] content, int[][] colorAttr, boolean hasMoreData) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, colorAttr, new Byte(hasMoreData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 90851, new Class[]{String[][].class, int[][].class, boolean.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        refreshing = false;
        if (queryClient != null) {
            queryClient.clearCallbacks();
        }
        final int matchingRowIndex = findMatchingRowIndex(content);
        if (matchingRowIndex != -1) {
            updateDetailView(content[matchingRowIndex]);
        }
        if (infoView != null) {
            infoView.endRotate();
        }
    }

    private void updateDetailView(String[] data) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 90849, new Class[]{String[].class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (data.length == fieldIds.length) {
            // Each of the first two columns fills the condition_operation format with a pair of
            // fields, taken in reverse order: 3 then 2, and 5 then 4.
            String firstColumn = String.format(getContext().getString(R.string.condition_operation), data[3], data[2]);
            String secondColumn = String.format(getContext().getString(R.string.condition_operation), data[5], data[4]);
            String thirdColumn = data[0];
            String fourthColumn = null;
            if (infoView != null) {
                if (conditionOrder != null) {
                    String processTime = DateUtil.reformatCompactDate(String.valueOf(conditionOrder.getTriggerdate()), "yyyy-MM-dd");
                    // The last field only has a time, so the order's trigger date is put in front
                    // of it; without a bound order this column stays null.
                    fourthColumn = processTime + "  " + data[data.length - 1];
                }
                infoView.updateWeituoDetailView(thirdColumn, firstColumn, secondColumn, fourthColumn);
            }
        }
    }

    /**
     * A table-model reply carries no row to match; it only ends the refresh and stops the spinner.
     */
    @Override
    public void recevieTableData(AndroidColumnDragableTableModel tableModel) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tableModel}, this, changeQuickRedirect, false, 90853, new Class[]{AndroidColumnDragableTableModel.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        refreshing = false;
        if (queryClient != null) {
            queryClient.clearCallbacks();
        }
        if (infoView != null) {
            infoView.endRotate();
        }
    }

    /**
     * On timeout the callback is set to null instead of cleared, the refreshing flag is reset so
     * that another refresh can be sent, and the spinner is stopped.
     */
    @Override
    public void receiveDataTimeOut() {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 90854, new Class[]{}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        refreshing = false;
        if (queryClient != null) {
            queryClient.setCallBack(null);
        }
        if (infoView != null) {
            infoView.endRotate();
        }
    }

    /**
     * A text reply is treated like an empty result: it ends the refresh without updating the
     * panel.
     */
    @Override
    public void receiveTextData(int rid, String content, String title) {
        if (changeQuickRedirect != null) {
            final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(rid), content, title}, this, changeQuickRedirect, false, 90852, new Class[]{int.class, String.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        refreshing = false;
        if (queryClient != null) {
            queryClient.clearCallbacks();
        }
        if (infoView != null) {
            infoView.endRotate();
        }
    }
}
