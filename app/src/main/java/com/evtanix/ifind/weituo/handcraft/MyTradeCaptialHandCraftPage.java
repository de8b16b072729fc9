/*
 * Shows the user's hand-entered stock holdings with live quotes, totals, daily profit and row
 * deletion. onForeground asks HandCraftStockDataRequest for the records. handCraftRequestCallBack
 * (or parseRuntimeParam) fills stockList and calls requestQuotes, which sends the quote request
 * through RequestHangqingNetWork. Its receive analyses the reply against stockList and posts list,
 * summary and daily-profit updates to the UI thread. Deleting goes delet, then showDeleteDialog,
 * then request(code), an HTTP post, then removeDeletedStock, which schedules a fresh quote request
 * through refreshHandler. stockList is mostly accessed under synchronized(this), and
 * onFinishInflate must bind the views before any of these run.
 */
package com.evtanix.ifind.weituo.handcraft;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ProgressDialogProxy;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoCalculateShouGongJiUtil;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both a frame component and its container, and as the callback that receives the
 * hand-entered holdings list.
 */
public class MyTradeCaptialHandCraftPage extends RelativeLayout implements
        ComponentContainer, Component, View.OnClickListener, onBackActionOnTopListener,
        HandCraftStockDataRequest.IHandCraftStockInfoCallBack {

    private MyScrollView scroller;
    private MyTradeCapitalYKHandCraft yingKuiView;
    private FrameLayout frameLayout;
    private MyTradeCaptialHandCraft capitalView;
    private MyTradeCapitalListHandCraft listView;
    private TextView saveButton, editButton,
            addButton;
    public String TAG = "MyTradeCaptialHandCraftPage";
    /**
     * Shared by the UI thread and the quote reply path, so most reads and writes lock this
     * instance. parseRuntimeParam replaces the reference outright, while handCraftRequestCallBack
     * refills the same list in place.
     */
    private ArrayList<StockListModel> stockList;
    private int mode;
    private String pendingStockCode;
    /**
     * Index recorded by delet before the confirm dialog is shown. removeDeletedStock removes the
     * row at this index, not the row matching the code, and only if the index is still below the
     * list size.
     */
    private int deletePosition;
    /**
     * Request index passed to EQHttpManager.sendPost for the delete call; it comes back as nIndex
     * in the callbacks.
     */
    private static final int REQUESTHQ_MYTRADE_PAGE = 1000;
    private RequestHangqingNetWork hangqingRequest; // 行情请求
    private HandCraftStockDataRequest stockDataRequest;

    private View statusBar;
    private RelativeLayout titleLayout;
    private Animation fadeInAnimation;
    /**
     * Set when the user confirms a delete. While it is true, delet shows a toast instead of
     * another dialog. It is cleared on success, when offline, or when a dialog is cancelled.
     */
    private boolean deleting = false;

    private final String defaultPageCode = "20000";

    public MyTradeCaptialHandCraftPage(Context context) {
        super(context);
    }

    public MyTradeCaptialHandCraftPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTradeCaptialHandCraftPage(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    /*******************************接口实现***********************************/
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Hides the framework title bar, because this layout draws its own title area and back image,
     * both wired up in onFinishInflate.
     */
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setTitleBarVisible(false);
        return titleStruct;
    }

    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public boolean onInnerBack() {
        return false;
    }

    /**
     * Runs when the title bar reports a back press. This page registers itself as that listener in
     * onForeground and removes itself in onBackground.
     */
    public void onBackAction() {
        goBack();
    }

    public void lock() {
    }

    public void unlock() {
    }

    public int OnNotifyProcess(String args) {
        return 0;
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    public void onPageFinishInflate() {
    }

    /*******************************数据请求***********************************/
    /**
     * 行情请求
     */
    public class RequestHangqingNetWork implements NetWorkClinet {
        /**
         * Holds the text built by getHangqingStockList, for example
         * "stocklist=600000|000001\r\nrowcount=2". It can also be null.
         */
        public String stockListQuery = "";

        RequestHangqingNetWork() {
        }

        public void request() {
            // An empty or null query means there is nothing to request; getHangqingStockList
            // returns null, not an empty string, when there are no stocks.
            if (stockListQuery != null && !"".equals(stockListQuery)) {
                try {
                    // The instance id from QueueManagement links the request to this client
                    // object. A full queue drops the request and only prints the stack trace, so
                    // no retry follows.
                    TradeProxy.sendRequestInBackground(2250, 1307,
                            QueueManagement.getInstanceId(this), stockListQuery,
                            true, false);
                    Log.i(TAG, "requeset=" + stockListQuery);
                } catch (QueueFullException e) {
                    e.printStackTrace();
                }
            }
        }

        public void receive(StuffBaseStruct base) {
            if (base instanceof StuffTableStruct) {
                ChiCangYingKuiResult result;
                // Locks the outer page, not this client, so the analysis never overlaps with
                // handCraftRequestCallBack or removeDeletedStock changing the list.
                synchronized (MyTradeCaptialHandCraftPage.this) {
                    ArrayList<StockListModel> list = stockList;
                    if (list != null) {
                        // 传给底层算法前先拷贝一份
                        list = new ArrayList<StockListModel>(list);
                    }
                    result = TradeCapitalManager.getInstance().analyzeChiCangTable(base, list);
                }

                // With no result, only the profit panel background is reset on the UI thread. The
                // list, the totals and the daily profit keep their previous values.
                if (result == null) {
                    // 将背景设置为默认背景色
                    if (yingKuiView != null) {
                        yingKuiView.post(new Runnable() {
                            @Override
                            public void run() {
                                int x = SkinManager.getInstance().getColor(R.color.trade_color_202020_a3a3a3);
                                yingKuiView.setViewBackgroundColor(x);
                            }
                        });
                    }
                    return;
                }

                // 更新当日盈亏
                final double jryk = result.dailyProfit;
                final double rkblSum = result.divisor;
                // The list and summary are refreshed before the daily profit, so all three show
                // the same quote snapshot; the view updates are posted to the UI thread.
                MyTradeCaptialHandCraftPage.this.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                        updateSummary();

                        String rykbStr = null;
                        String jrykStr = null;
                        // Text is produced only for a non-zero divisor. When the divisor is 0,
                        // both strings stay null, the same values resetDisplay passes, so the
                        // panel shows its empty state.
                        if (rkblSum != 0) {
                            rykbStr = WeiTuoCalculateShouGongJiUtil.formatProfitRatioOrDash(rkblSum, jryk);
                            jrykStr = WeiTuoCalculateShouGongJiUtil.formatTwoDecimals(jryk);
                        }

                        updateDailyProfit(jrykStr, rykbStr);
                    }
                });
            }
        }
    }

    /**
     * 删除指定代码的手工记账记录
     */
    public void request(final String code) {
        if (!ModuleProxy.isNetworkConnected(getContext())) {
            deleting = false;
            return;
        }
        // Dismissing before showing keeps a single progress dialog on screen, even when this runs
        // again from the retry button.
        ProgressDialogProxy.getInstance().dismiss();
        ProgressDialogProxy.getInstance().show(getContext());
        String account = ModuleProxy.getUserName();
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("account", account));
        values.add(new BasicNameValuePair("hqcode", code));

        // The endpoint key is also used to look up its address through ModuleProxy.queryParam. The
        // session cookie goes along with the post.
        EQHttpManager.sendPost(new HandCraftHttpReqContent(
                        "mytrade_captial_handcraft_delet",
                        ModuleProxy.queryParam("mytrade_captial_handcraft_delet")),
                values, REQUESTHQ_MYTRADE_PAGE, ModuleProxy.getCookie(),
                new IHttpNofity() {

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object obj,
                                                 int nStatusCode) {
                        // A non-200 status or a null body skips parsing and falls through to the
                        // retry dialog.
                        if (nStatusCode == HttpStatus.SC_OK && obj != null) {
                            try {
                                // A success reply looks like {"errno":"0","msg":"success"}. A
                                // missing field makes getString throw JSONException, which is
                                // caught and also ends in the retry dialog.
                                JSONObject object = new JSONObject((String) obj);
                                String msg = object.getString("msg");
                                String errno = object.getString("errno");
                                // The row is removed only when errno is "0" and msg is
                                // "success"; any other reply offers a retry.
                                if ("0".equals(errno) && "success".equals(msg)) {
                                    // 成功
                                    removeDeletedStock();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // 删除失败显示弹窗: every failed reply dismisses the progress dialog and
                        // offers a retry.
                        showDeleteDialog(1, code);
                        // The deleting flag stays true after a failure. It is only resolved by the
                        // retry dialog's buttons.
                        ProgressDialogProxy.getInstance().dismiss();

                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String nValue) {
                        return null;
                    }
                });
    }

    /**
     * 获取行情请求的stocklist请求串
     *
     * @return 请求串
     */
    private String getHangqingStockList() {
        // Joins the stock codes with '|' and strips the trailing separator. For example, codes
        // 600000 and 000001 give "stocklist=600000|000001\r\nrowcount=2". A null or empty list
        // returns null, which request() skips.
        StringBuffer buff = new StringBuffer();
        synchronized (this) {
            if (stockList != null) {
                int len = stockList.size();
                for (int i = 0; i < len; i++) {
                    buff.append(stockList.get(i).stockCode);
                    buff.append("|");
                }

                String list = buff.toString();
                if (list.length() > 0) {
                    list = "stocklist=" + list.substring(0, list.length() - 1) + "\r\nrowcount=" + len;
                    return list;
                }
            }

            return null;
        }
    }

    /**
     * <p>持仓清空后重置展示：更新持仓列表，重置持仓数据和当日盈亏</p>
     */
    private void resetDisplay() {
        // 更新持仓列表
        refreshList();
        // 重置持仓数据
        capitalView.updateUI("--", "--");
        // 重置当日盈亏显示
        updateDailyProfit(null, null);


    }

    /**
     * 返回按钮
     */
    private void goBack() {
        // 返回事件
        EQBackAction backAction = new EQBackAction(7504);
        // The back action is handed to TradeProxy so it runs on the main thread, whichever thread
        // calls goBack.
        TradeProxy.runOnMainThread(backAction);
    }

    /**
     * 将修改状态更新为可以修改界面
     */
    private void showEditMode() {
        // In edit mode only the save button is shown, and the list gets VISIBLE through
        // setVisible.
        saveButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        listView.setVisible(View.VISIBLE);
    }

    /**
     * 将修改状态更新为不可以修改界面
     */
    private void showNormalMode() {
        // Reverses showEditMode: edit and add come back, and the list gets GONE through
        // setVisible.
        saveButton.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        listView.setVisible(View.GONE);
    }

    /**
     * 请求行情数据
     */
    private void requestQuotes() {
        // Reuses the current client unless handCraftRequestCallBack has discarded it. The query is
        // rebuilt from stockList on every call, so deleted rows drop out of the next request.
        if (hangqingRequest == null) { // 行情请求实例
            hangqingRequest = new RequestHangqingNetWork();
        }
        hangqingRequest.stockListQuery = getHangqingStockList();
        hangqingRequest.request();
    }

    /**
     * 设置浮动头部
     */
    private void setupFloatHeader() {
        if (scroller != null) {
            // Hands the list header to the scroll view to float in frameLayout. onFinishInflate
            // adds headerFloat to that frame just before this call.
            scroller.setFloatView(listView.header, frameLayout);
        }
    }

    /**
     * 删除对话框
     */
    private void showDeleteDialog(int errcode, final String code) {
        String str = null;
        String shanchu = null;
        if (errcode == 0) {
            shanchu = getContext().getString(R.string.shanchu_txt);
            str = "您将删除该条交易记录";
        } else {
            shanchu = getContext().getString(R.string.chongshi);
            str = "删除失败";
        }

        final String msg = str;

        CustomDialog.Builder builder = new CustomDialog.Builder(
                getContext());
        builder.setTitle(getContext().getString(R.string.revise_notice));

        builder.setMessage(str);
        builder.setMessageColor("#8e8e8e");

        builder.setPositiveButton(shanchu,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        int which) {
                        // The flag blocks further delete requests from delet until the delete
                        // succeeds, the device is offline, or the user cancels a retry.
                        deleting = true;

                        request(code);

                        dialog.dismiss();
                        TradeCBASUtil.sendCbasEvent("af_wdzcsg_delete_done");
                    }
                });

        builder.setNegativeButton(getContext().getString(R.string.cacel),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        int which) {
                        deleting = false;
                        dialog.dismiss();
                        // The message text tells the two variants apart, so the cancel event is
                        // only logged for the first confirmation and not for a cancelled retry.
                        if (msg.endsWith("您将删除该条交易记录")) {
                            TradeCBASUtil.sendCbasEvent("af_wdzcsg_delete_cancle");
                        }
                    }
                });


        final Dialog dialog = builder.create();
        // The dialog cannot be cancelled by the back key or an outside touch. So the deleting flag
        // is only changed through one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 设置点击监听
     */
    private void setOnclick(View v) {
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    /***
     * 显示或隐藏模块视图
     *
     * @param isShow true 显示； false 隐藏
     */
    private void setModuleVisible(boolean isShow) {
        View view = ModuleProxy.getStatusBarView(getContext());
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 统计当前持仓汇总信息
     */
    private void updateSummary() {
        double summaryRenovation = 0;
        double summaryKuiyi = 0;
        synchronized (this) {
            for (StockListModel model : stockList) {
                if (HexinUtils.isNumeric(model.yingkui) && HexinUtils.isNumeric(model.marketValue)) {
                    summaryKuiyi += WeiTuoCalculateShouGongJiUtil.parseDoubleSafe(model.yingkui);
                    summaryRenovation += WeiTuoCalculateShouGongJiUtil.parseDoubleSafe(model.marketValue);
                }
            }
        }
        String kuiyiStr = WeiTuoCalculateShouGongJiUtil.formatTwoDecimals(summaryKuiyi);
        String renovationStr = WeiTuoCalculateShouGongJiUtil.formatTwoDecimals(summaryRenovation);
        // Market value goes first and profit second, the same argument order resetDisplay uses for
        // its dashes.
        capitalView.updateUI(renovationStr, kuiyiStr);
    }

    /**
     * <p>更新当日盈亏</p>
     * <p>包括当日盈亏（元）和当日盈亏比（%）</p>
     *
     * @param amount       当日盈亏金额
     * @param profitAmount 当日盈亏比
     */
    private void updateDailyProfit(String amount, String profitAmount) {
        // 更新当日盈亏栏数据
        yingKuiView.notifySetJRYKData(amount, profitAmount);
        // 更新当日盈亏栏刷新时间
        long currentTime = System.currentTimeMillis();
        yingKuiView.notifyUpdateTimeChange(currentTime);
    }

    /**
     * 更新列表UI
     */
    private void refreshList() {
        // Passes the live list under the lock, so the view reads it while no other thread can
        // change it.
        synchronized (this) {
            if (stockList != null) {
                listView.updateUI(stockList);
            }
        }
    }

    /**
     * 删除列表项
     **/
    private void removeDeletedStock() {
        // Only runs after the server confirms the delete. The progress dialog is closed first,
        // even if the stored index turns out to be out of range and nothing is removed.
        ProgressDialogProxy.getInstance().dismiss();
        synchronized (this) {
            if (stockList != null) {
                int len = stockList.size();
                if (deletePosition < len) {
                    stockList.remove(deletePosition);
                    deleting = false;
                    pendingStockCode = null;
                    // len was taken before removal, so 1 means the list is now empty; resetDisplay
                    // shows dashes instead of summing an empty list.
                    if (len == 1) // 一条持仓记录，删除后没有持仓，重置显示
                    {
                        resetDisplay();
                        return;
                    } else // 多条持仓记录，删除后有持仓，重新计算
                    {
                        // Removing any pending message first merges deletes made within 500 ms
                        // into one quote request. For example, two quick deletes lead to a single
                        // requestQuotes call.
                        Message message = new Message();
                        message.what = 1;
                        refreshHandler.removeMessages(1);
                        refreshHandler.sendMessageDelayed(message, 500);
                    }
                }
            }
        }
    }

    /**
     * 更新列表
     */
    private Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                requestQuotes();
            }
        }
    };

    /**
     * Records the position and code before asking. The delete event is logged even when code is
     * null, in which case nothing else happens.
     */
    public void delet(final int position, String code) {
        pendingStockCode = code;
        deletePosition = position;
        String errMsg = "正在删除持仓股票，请稍等";

        TradeCBASUtil.sendCbasEvent("af_wdzcsg_delete");

        if (code != null) {
            if (deleting == false) {
                showDeleteDialog(0, code);
            } else {
                ToastUtil.showToast(getContext(), errMsg, 2000);
            }
        }
    }

    /**
     * 用户交易行为返回结果的函数
     *
     * @param stockListModelList 持仓列表
     */
    public void handCraftRequestCallBack(ArrayList<StockListModel> stockListModelList) {

        synchronized (this) {

            if (stockList == null) {
                stockList = new ArrayList<StockListModel>();
            }
            stockList.clear();

            if (null != stockListModelList) {
                for (StockListModel model : stockListModelList) {
                    stockList.add(model);
                }
            }

            if (hangqingRequest != null) {
                QueueManagement.removeClient(hangqingRequest);
            }

            hangqingRequest = null;

            requestQuotes();
        }
    }

    /**
     * Must finish before any other member runs, because most methods use the views bound here
     * without null checks.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setModuleVisible(false);

        scroller = (MyScrollView) findViewById(R.id.main_scroller);
        yingKuiView = (MyTradeCapitalYKHandCraft) findViewById(R.id.my_trade_captial_yk);
        frameLayout = (FrameLayout) findViewById(R.id.frame);
        capitalView = (MyTradeCaptialHandCraft) findViewById(R.id.my_trade_captial);
        listView = (MyTradeCapitalListHandCraft) findViewById(R.id.list);
        saveButton = (TextView) findViewById(R.id.save_bn);
        editButton = (TextView) findViewById(R.id.edit_bn);
        addButton = (TextView) findViewById(R.id.add_bn);
        // The floating header copy has to be in the frame before setupFloatHeader passes the frame
        // to the scroller.
        frameLayout.addView(listView.headerFloat);

        saveButton.setVisibility(View.GONE);
        setOnclick(saveButton);
        setOnclick(editButton);
        setOnclick(addButton);
        setupFloatHeader();

        listView.setMyTradeCaptialHandCraftPage(this);

        stockDataRequest = new HandCraftStockDataRequest();

        statusBar = findViewById(R.id.handcraft_status_bar);
        // The spacer height matches the system status bar, which setModuleVisible(false) has just
        // hidden.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, UIFrameworkConfig.getStatusBarHeight(getContext(), ModuleProxy.getCurrentActivity()));
        statusBar.setLayoutParams(lp);

        titleLayout = (RelativeLayout) findViewById(R.id.title);
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.handcraft_background_fade_in);

        // Keeps the status bar spacer and title the same color as the profit panel. The fade-in
        // animation only plays outside the day theme.
        yingKuiView.setOnHandCraftBackgroundChanged(new MyTradeCapitalYKHandCraft.OnHandCraftBackgroundChanged() {
            @Override
            public void onBackgroundColorChanged(int color) {
                statusBar.setBackgroundColor(color);
                titleLayout.setBackgroundColor(color);

                if (!HxThemeManager.isDayTheme()) {
                    statusBar.startAnimation(fadeInAnimation);
                    titleLayout.setAnimation(fadeInAnimation);
                }
            }
        });

        findViewById(R.id.bottom).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.transparent));
        setOnclick(findViewById(R.id.imageview_back));
    }

    @Override
    public void onActivity() {
    }

    /**
     * Branches on which view was clicked. The final branch handles addButton, the only other view
     * given this listener in onFinishInflate.
     */
    public void onClick(View v) {
        if (v == saveButton) {

            listView.setVisible(View.GONE);
            showNormalMode();

            CbasModel model = new CbasModel("shougongjizhang.wcbj");
            model.isAppendPageCbas = false;
            CBASUtil.sendCbasModel(model);

        } else if (v == editButton) {
            listView.setVisible(View.VISIBLE);
            showEditMode();

            CbasModel model = new CbasModel("shougongjizhang.bj");
            model.isAppendPageCbas = false;
            CBASUtil.sendCbasModel(model);
            NewCBASUtil.Companion.getInstance().sendEventById("sgjz_Edit_click", Action.CLICK);
        } else if (v.getId() == R.id.imageview_back) {
            NewCBASUtil.Companion.getInstance().sendEventById("sgjz_fanhui_click", Action.CLICK);
            ModuleProxy.executeBackAction(getContext());

        } else {
            // 添加页面
            EQGotoFrameAction actionAdd = new EQGotoFrameAction(1, 2302);
            TradeProxy.runOnMainThread(actionAdd);

            CbasModel model = new CbasModel("shougongjizhang_tianjijiaoyi");
            model.isAppendPageCbas = false;
            CBASUtil.sendCbasModel(model);
            NewCBASUtil.Companion.getInstance().sendEventById("sgjz_addTransaction_click", Action.CLICK);
        }

    }

    @Override
    public void onForeground() {
        setModuleVisible(false);
        TitleBar handcraftCapitalTitleBar = (TitleBar) AppProvider.Companion.getTitleBar(getContext());
        if (handcraftCapitalTitleBar != null) {
            handcraftCapitalTitleBar.setOnBackActionOnTopListener(this);
        }
        if (stockDataRequest != null) {
            // True when there are no holdings yet, meaning a null or empty list, so the request
            // can show its no-data state.
            boolean showNotHasData = !(stockList != null && stockList.size() != 0);
            stockDataRequest.fetchStockInfo(getContext(),
                    MyTradeCaptialHandCraftPage.this, showNotHasData);
        }
        NewCBASUtil.Companion.getInstance().sendEventById("sgjz", Action.SHOW);

    }

    @Override
    public void onBackground() {
        // Unregisters the back listener set in onForeground, so back presses no longer reach this
        // page while it is hidden.
        TitleBar handcraftCapitalTitleBar = (TitleBar) AppProvider.Companion.getTitleBar(getContext());
        if (handcraftCapitalTitleBar != null) {
            handcraftCapitalTitleBar.setOnBackActionOnTopListener(null);
        }
        setModuleVisible(true);
    }

    @Override
    public void onRemove() {
        setModuleVisible(true);
    }

    /**
     * Stores the passed value directly as stockList and requests quotes for it. A null param
     * changes nothing, and a value that is not an ArrayList fails the cast.
     */
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            synchronized (this) {
                stockList = (ArrayList<StockListModel>) eqParam.getValue();
            }
            requestQuotes();
        }
    }
}
