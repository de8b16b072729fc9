/*
 * Shows a strategy's holdings as a pie chart above a holdings list, both built from one JSON
 * response. parseRuntimeParam reads the strategy id and sends the first request. While the page is
 * in the foreground, a timer posts WHAT_REFRESH every 20 s and the handler sends a poll for the
 * same URL. NotifyHttpFinish matches each response to one of the two request ids and hands the
 * body to MyHandler as WHAT_DATA, so renderData runs on the handler's thread. renderData and
 * handle() together decide whether the layout holding the collection button is shown. Row and
 * indicator clicks open stock detail through a shared 1 s debounce, and long buy-reason text opens
 * a dialog.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.HexinListView;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolActionBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.IIndicator;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.IIndicatorItem;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.istrategymodule.component.view.PieChart;
import com.evtanix.ifind.istrategymodule.component.view.PieChartPart;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.StockListManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 策略详情--持仓成分（饼图及持仓列表）
 */
public class Tab4Ingredient extends LinearLayout
        implements Component, IHttpNofity, HexinListView.OnHexinListViewLittleContentClickLinsenter,
                   HexinListView.OnHexinListViewItemClickLinstener, StrategyDetailBaseInfo.BaseInfoDataDownLoadListener,
                   View.OnClickListener, OnIndicatorClickListener, OnIndicatorItemClickListener {

    /** 获取到相应的请求数据 */
    private static final int WHAT_DATA = 0;

    /** 刷新 */
    public static final int WHAT_REFRESH = 1;

    /** 已经刷新过了 */
    public static final int WHAT_HAS_REFRESH = 2;

    /**
     * Read by every PatchProxy.proxy call in this class, including those in MyHandler, the timer
     * task and the dialog listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound in onFinishInflate. renderData either gives it parts from the chart array or draws the
     * default empty chart.
     */
    PieChart pieChart;

    /** 持仓列表视图 */
    HexinCtrlView listView;

    /**
     * Holds the collection button. It is visible only when the strategy is neither collected nor
     * the user's own and the list has protocol rows. renderData stretches it to at least the
     * list's measured height.
     */
    View authorityLayout;

    /**
     * Created in onFinishInflate. The timer task and NotifyHttpFinish post to it, so it must exist
     * before the first timer tick or response arrives.
     */
    Handler handler;

    /**
     * Set by handle(). While it is null, renderData leaves authorityLayout's visibility unchanged.
     */
    StrategyDetailBaseInfo baseInfo;

    /** 请求基本信息数据网络请求标记ID */
    int baseInfoRequestId = -1;

    /** 请求持仓数据网络请求标记ID */
    private int pollRequestId = -1;

    /**
     * Non-null only between startRefreshTimer and stopRefreshTimer. The null check in
     * startRefreshTimer keeps repeated onForeground calls from scheduling a second timer.
     */
    private Timer refreshTimer;

    /** 策略id，由外部传入 */
    private String strategyId = "";

    /**
     * Created lazily in renderData the first time the no-data layout is inflated.
     */
    private LayoutInflater inflater;

    /**
     * Only ever set to true, by renderData when the list reports protocol rows. renderData and
     * handle() hide authorityLayout while it is false.
     */
    private boolean hasProtocolData = false;

    /** 响应之间的时间间隔 */
    private int clickIntervalMs = 1 * 1000;

    /** 记录上次点击的时间 */
    private long lastClickTime = 0;

    /**
     * 构造方法
     *
     * @param context
     */
    public Tab4Ingredient(Context context) {
        // No state is set up in either constructor. Views and the handler are bound in
        // onFinishInflate.
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public Tab4Ingredient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 查找 IStrategyDetailFrameLayout
     *
     * @param element
     * @return
     */
    private IStrategyDetailFrameLayout findDetailFrameLayout(View element) {
        // Each method in this class starts with this check: when a patch claims the call
        // (isSupported), the patch's result is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 64045, new Class[]{View.class}, IStrategyDetailFrameLayout.class);
        if (result.isSupported) {
            return (IStrategyDetailFrameLayout) result.result;
        }
        // Walks up one parent per call until an IStrategyDetailFrameLayout is found. Returns null
        // once the chain ends or reaches a parent that is not a View, such as the view root.
        if (element != null && element.getParent() != null && element.getParent() instanceof View) {
            View parent = (View) element.getParent();
            if (parent instanceof IStrategyDetailFrameLayout) {
                return (IStrategyDetailFrameLayout) parent;
            }
            return findDetailFrameLayout(parent);
        }
        return null;
    }

    /**
     * 渲染持仓数据
     *
     * @param jsonString
     */
    private void renderData(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 64032, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            // A string that is not a JSON object throws here, is caught below, and leaves all
            // views as they were.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject tableObject = jsonObject.optJSONObject("table");
            // 当没有table或total=0时候 说明没有数据
            String total = tableObject == null ? null : tableObject.optString("total");
            // A missing table, an empty total or a total of "0" replaces every child with the
            // no-data layout. Execution does not return at this point, so the chart and table
            // steps below still run on the now-detached views.
            if (total == null || total.equals("") || total.equals("0")) {
                removeAllViews();
                if (inflater == null) {
                    inflater = LayoutInflater.from(getContext());
                }
                inflater.inflate(R.layout.istrategy_nodata, this);
            }

            /* 解析饼图数据 */
            JSONArray chartArr = jsonObject.optJSONArray("chart");
            // An absent or empty chart array draws the default chart with a no-data caption
            // instead of calling init.
            if (chartArr != null && chartArr.length() > 0) {
                ArrayList<PieChartPart> parts = new ArrayList<>();
                for (int i = 0; i < chartArr.length(); i++) {
                    JSONObject object = chartArr.getJSONObject(i);
                    String title = object.optString("name");
                    String value = object.optString("value");
                    String color = object.optString("color");

                    // Each entry becomes one part. For example,
                    // {"name":"A","value":"30.5","color":"#FF0000"} gives a red part of 30.5. A
                    // non-numeric value or an unknown color throws an unchecked exception, which
                    // leaves renderData because only JSONException is caught.
                    PieChartPart part = new PieChartPart(title, Float.parseFloat(value), Color.parseColor(color));
                    parts.add(part);
                }
                pieChart.init(parts);
            } else {
                pieChart.drawDefaultPieChart("暂无相关数据");
            }

            /* 获取持仓列表数据 */
            String tableListStr = jsonObject.optString("table");
            // optString returns the table object's JSON text, or "" when the key is absent, so
            // only a response that has a table updates the list and authority layout.
            if (!tableListStr.equals("")) {
                // The list parses the table JSON itself. onRefresh then redraws it with the new
                // rows.
                listView.parseData(tableListStr);
                listView.onRefresh();

                // authorityLayout高度不低于listView高度
                listView.measure(0, 0);
                // A spec of 0 means UNSPECIFIED with size 0, so each view reports its natural
                // height. authorityLayout is only ever grown to cover the list, never shrunk.
                authorityLayout.measure(0, 0);
                if (listView.getMeasuredHeight() > authorityLayout.getMeasuredHeight()) {
                    ViewGroup.LayoutParams layoutParams = authorityLayout.getLayoutParams();
                    layoutParams.height = listView.getMeasuredHeight();
                    authorityLayout.setLayoutParams(layoutParams);
                }

                // 是否有协议数据
                if(listView.getProtocolListBean() != null && listView.getProtocolListBean().getTotal() > 0){
                    hasProtocolData = true;
                }

                // Applies the same rule as handle(). Whichever of the base-info callback and this
                // render runs last decides the visibility, using the current hasProtocolData.
                if (baseInfo != null) {
                    if (baseInfo.isCollection() || baseInfo.isSelf() || !hasProtocolData) {
                        authorityLayout.setVisibility(GONE);
                    } else {
                        authorityLayout.setVisibility(VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求策略相关数据
     */
    private void requestStrategyInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64031, new Class[0], void.class).isSupported) {
            return;
        }
        // The form params are empty; the strategy id travels only in the URL.
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The page URL template receives "component" and then strategyId as its two format
        // arguments, in that order.
        String baseInfoUrl = String.format(PublicInterface.getPageUrl("istrategy_strategy_detal_baseinfo"), "component", strategyId);
        EQHttpReqContent content = new EQHttpReqContent("istrategy_strategy_detal_baseinfo", baseInfoUrl);
        // Sent with a 10 s timeout. The returned id is kept so NotifyHttpFinish can tell this
        // initial response apart from a poll response.
        baseInfoRequestId = EQHttpManager.sendFormPost(content, null, null, 10000, PublicInterface.getCurrentPageUrl(), paramsMap, this);
    }

    /**
     * 刷新策略数据
     */
    private void refreshStrategyInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64036, new Class[0], void.class).isSupported) {
            return;
        }
        String baseInfoUrl = String.format(PublicInterface.getPageUrl("istrategy_strategy_detal_baseinfo"), "component", strategyId);
        EQHttpReqContent content = new EQHttpReqContent("istrategy_strategy_detal_baseinfo", baseInfoUrl);
        // Same URL as requestStrategyInfo, but with a 5 s timeout and stored under pollRequestId.
        // NotifyHttpFinish renders its body the same way but shows no toast when a poll fails or
        // comes back empty.
        pollRequestId = EQHttpManager.sendPostWithTimeoutToast(content, null, 5000, PublicInterface.getCurrentPageUrl(), this, false);
    }

    /**
     * 开启定时器刷新
     */
    private void startRefreshTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64034, new Class[0], void.class).isSupported) {
            return;
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // First run after 20 s, then every 20 s. run() executes on the Timer's own thread, so
            // it only posts WHAT_REFRESH and leaves the request to the handler.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64048, new Class[0], void.class).isSupported) {
                        return;
                    }
                    handler.obtainMessage(WHAT_REFRESH).sendToTarget();
                }
            }, 1000 * 20, 1000 * 20);
        }
    }

    /**
     * 停止定时器刷新
     */
    private void stopRefreshTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64035, new Class[0], void.class).isSupported) {
            return;
        }
        if (refreshTimer != null) {
            // cancel drops all pending runs. The field is cleared because a cancelled Timer cannot
            // be scheduled again, so the next startRefreshTimer builds a new one.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, ret, nStatusCode}, this, changeQuickRedirect, false, 64033, new Class[]{int.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }

        // Responses for any other request id are ignored.
        if (nIndex == baseInfoRequestId || nIndex == pollRequestId) {
            if (200 == nStatusCode) {
                // Both ids produce the same WHAT_DATA message, so initial and polled bodies both
                // go through renderData.
                if (ret != null && !ret.toString().equals("")) {
                    Message message = null;
                    if (nIndex == baseInfoRequestId) {
                        /* 请求的持仓数据 */
                        message = handler.obtainMessage(WHAT_DATA, ret.toString());
                    } else if (nIndex == pollRequestId) {
                        /* 请求的更新数据 */
                        message = handler.obtainMessage(WHAT_DATA, ret.toString());
                    }
                    if (message != null) {
                        message.sendToTarget();
                    }
                } else {
                    // An empty 200 body is silent for a poll but shows an error toast for the
                    // initial request.
                    if (nIndex == pollRequestId) {
                        /* 轮训更新 */
                    } else {
                        handleError("数据异常");
                    }
                }
            } else {
                // A non-200 status is silent for a poll. For the initial request, a toast appears
                // only when the network is reported available, so failures while offline stay
                // quiet.
                if (nIndex == pollRequestId) {
                    /* 轮训请求更新请求失败 */
                } else if (PublicInterface.isNetworkAvailable(getContext())) {
                    handleError("请求失败");
                }
            }
        }
    }

    @Override
    public void handle(StrategyDetailBaseInfo baseInfo) {
        if (PatchProxy.proxy(new Object[]{baseInfo}, this, changeQuickRedirect, false, 64044, new Class[]{StrategyDetailBaseInfo.class}, void.class).isSupported) {
            return;
        }
        // A null info keeps the previous baseInfo and the current visibility.
        if (baseInfo == null) {
            return;
        }
        this.baseInfo = baseInfo;
        // Collected, own, or no protocol rows means hidden; otherwise visible. For example, a
        // strategy that is neither collected nor own, with protocol rows in the list, shows the
        // layout.
        if (baseInfo.isCollection() || baseInfo.isSelf() || !hasProtocolData) {
            authorityLayout.setVisibility(GONE);
        } else {
            authorityLayout.setVisibility(VISIBLE);
        }
    }

    public void handleError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64037, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Called from NotifyHttpFinish for failures of the initial request only.
        ToastUtil.showTextToastOnMain(getContext(), msg, 1);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64038, new Class[0], void.class).isSupported) {
            return;
        }
        // Polling pauses while the page is hidden; onForeground starts it again.
        stopRefreshTimer();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64046, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The collection action is handed to the nearest enclosing IStrategyDetailFrameLayout. If
        // none is found, the click does nothing and no behavior is reported.
        IStrategyDetailFrameLayout istrategyDetailFrameLayout = findDetailFrameLayout(this);
        if (istrategyDetailFrameLayout != null) {
            PublicInterface.reportBehavior("af_clxq_dqcc_sc");
            istrategyDetailFrameLayout.collectionStrategy();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64028, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Created before any response or timer tick can post to it.
        handler = new MyHandler();

        pieChart = (PieChart) findViewById(R.id.pieChart);
        pieChart.setPadding(40);
        pieChart.setLegendTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_pie_chart_legend_text_color));

        listView = (HexinCtrlView) findViewById(R.id.hexinListView);
        listView.inflateViewType(2, R.layout.istrategy_strategydetail_tab4_ingredient_listitem);
        // Registers this component as the list's row-click and child-click listener.
        listView.setHexinViewRowClickListner(this);
        listView.setHexinViewItemChildClickListner(this);

        authorityLayout = findViewById(R.id.strategy_detail_authority_layout);
        // The collection button is the only view in this class that sends clicks to onClick.
        Button collectionBtn = (Button) authorityLayout.findViewById(R.id.strategy_detail_authority_layout_collection_btn);
        collectionBtn.setOnClickListener(this);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64039, new Class[0], void.class).isSupported) {
            return;
        }
        // Polling starts on foreground. The null check in startRefreshTimer makes repeated calls
        // start at most one timer.
        startRefreshTimer();
    }

    @Override
    public void onHexinListViewItemClick(Map<String, Object> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 64042, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // The "col" entry carries the stock code; an empty code opens nothing.
        String code = param.get("col").toString();
        if (code == null || code.equals("")) {
            return;
        }
        openStockDetailDebounced(code);
    }

    /**
     * Clicks within clickIntervalMs (1 s) of the last accepted one are ignored. An accepted click
     * updates the timestamp and opens the stock detail. The debounce is shared by
     * onHexinListViewItemClick and onIndicatorClick through lastClickTime, so either click can
     * suppress the other.
     */
    private void openStockDetailDebounced(String code) {
        Calendar calendar = Calendar.getInstance();
        long currentMs = calendar.getTimeInMillis();
        // For example, with lastClickTime at 10 000, a click at 10 800 gives 800 ≤ 1000 and is
        // ignored, while a click at 11 200 gives 1200 > 1000 and is accepted. Because
        // lastClickTime starts at 0, the first click always passes.
        if ((currentMs - lastClickTime) > clickIntervalMs) {
            lastClickTime = currentMs;
            PublicInterface.openStockDetail(code);
        }
    }

    @Override
    public int OnNotifyProcess(String errorMessage) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public Object onParse(int taskID, String jsonString) {
        return null;
    }

    @Override
    public Object onProcessControl(int taskID) {
        return null;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam paramInfo) {
        if (PatchProxy.proxy(new Object[]{paramInfo}, this, changeQuickRedirect, false, 64040, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        // Only a HashMap value is read. Its "id" entry becomes strategyId and triggers the initial
        // request. Any other param leaves strategyId unchanged and sends nothing.
        if (paramInfo != null && paramInfo.getValue() != null && paramInfo.getValue() instanceof HashMap) {
            strategyId = (String) ((HashMap) paramInfo.getValue()).get("id");
            requestStrategyInfo();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * executed onFinishInflate. All rendering and poll requests happen there.
     */
    public class MyHandler extends Handler {
        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64050, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // WHAT_DATA renders a body from either request. WHAT_REFRESH sends the next poll.
            // WHAT_HAS_REFRESH is accepted and does nothing.
            switch (msg.what) {
                case WHAT_DATA:
                    /* 有数据更新，进行页面渲染 */
                    renderData(msg.obj.toString());
                    break;
                case WHAT_REFRESH:
                    refreshStrategyInfo();
                    break;
                case WHAT_HAS_REFRESH:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onActivity() {
        return;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    /**
     * 保存股票列表结构
     * @param clickRow
     * @param listviewStockCodeList
     * @param paramInfo
     * @return
     */
    public int saveStockListStruct(int clickRow, List<String> listviewStockCodeList, EQParam paramInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clickRow, listviewStockCodeList, paramInfo}, this, changeQuickRedirect, false, 64043, new Class[]{int.class, List.class, EQParam.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Names are looked up per code, while the market-id and hexin-code lists are attached
        // empty.
        TitleLabelListStruct struct = new TitleLabelListStruct();
        com.evtanix.ifind.tool.data.List listStockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List listStockCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List listStockHexinCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List listStockMarketIds = new com.evtanix.ifind.tool.data.List();

        // Every entry of the list is added. An empty list adds nothing.
        for (int i = 0; i < listviewStockCodeList.size(); i++) {
            String stockCode = listviewStockCodeList.get(i);
            listStockNames.add(PublicInterface.getStockName(stockCode));
            listStockCodes.add(stockCode);
        }
        // clickRow is stored as the selected index as given; for example, 2 selects the third
        // code.
        struct.setStockListIndex(clickRow);
        struct.setStockNames(listStockNames);
        struct.setStockCodes(listStockCodes);
        struct.setStockMarketIds(listStockMarketIds);
        struct.setStockHexinCodes(listStockHexinCodes);
        // With a null paramInfo, the struct is only registered with the manager and not attached
        // to the param.
        if (paramInfo != null) {
            paramInfo.putExtraKeyValue("stock_list", struct);
        }
        // Returns the value StockListManager.addStruct gives for the newly registered struct.
        return StockListManager.getInstance().addStruct(struct);
    }

    /**
     * 点击买入理由，内容较长时弹窗展示完整内容
     *
     * @param v
     */
    @Override
    public void onHexinListViewLittleContentClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64041, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Only TextView sources are handled. The behavior is reported before the length check, so
        // clicks on short reasons are counted too.
        if (v instanceof TextView) {
            PublicInterface.reportBehavior("af_clxq_lyxq");
            Log.i("maidian", "af_clxq_lyxq");
            String buyReason = (String) ((TextView) v).getText();
            // Text of "--" or up to 5 characters opens no dialog; a 6-character reason opens one.
            // The cast expects getText to return a String.
            if (buyReason.equals("--") || buyReason.length() <= 5) return;
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode());
            builder.setTitleText("买入理由");
            builder.setMessage(buyReason);
            // The dialog's single button only dismisses it.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 64049, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            CustomDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onIndicatorClick(IIndicator indicator, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicator, actionBean}, this, changeQuickRedirect, false, 64029, new Class[]{IIndicator.class, ProtocolActionBean.class}, void.class).isSupported) {
            return;
        }
        // Each missing piece (bean, action, data map or code) ends the click silently. The
        // action's value itself is not compared here.
        if (actionBean == null) return;
        String action = actionBean.getAction();
        if (action == null) return;
        Map<String, Object> dataMap = actionBean.getItemDataMap();
        if (dataMap == null) return;
        String code = (String) dataMap.get("col");
        if (code == null || code.equals("")) return;
        // Shares the 1 s debounce and lastClickTime with row clicks.
        openStockDetailDebounced(code);
    }

    @Override
    public void onIndicatorItemClick(IIndicatorItem indicatorItem, ProtocolActionBean actionBean) {
        if (PatchProxy.proxy(new Object[]{indicatorItem, actionBean}, this, changeQuickRedirect, false, 64030, new Class[]{IIndicatorItem.class, ProtocolActionBean.class}, void.class).isSupported) {
            return;
        }
        if (actionBean == null) return;
        String action = actionBean.getAction();
        if (action == null) return;
        // Only the clickReason action on an item that is a TextView shows the dialog. It follows
        // the same rules as onHexinListViewLittleContentClick, including the 5-character
        // threshold.
        if (action.equals("clickReason") && indicatorItem instanceof TextView) {
            PublicInterface.reportBehavior("af_clxq_lyxq");
            Log.i("maidian", "af_clxq_lyxq");
            String buyReason = (String) ((TextView) indicatorItem).getText();
            if (buyReason.equals("--") || buyReason.length() <= 5) return;
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode());
            builder.setTitleText("买入理由");
            builder.setMessage(buyReason);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 64047, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            CustomDialog dialog = builder.create();
            dialog.show();
        }
    }
}
