/*
 * Drives the bond repurchase list page as a scrolling component. request() asks for available
 * funds, the bond list and, when TradeProxy.getIntEvent8() is 2640, the trade status. receive()
 * routes each reply either to the fund label or into two lists split by market code.
 * onPageFinishInflate must run before onForeground, because applyTheme and the row click handlers
 * use the views that initViews binds. A tap on a row reports a cbas event and opens a stock page
 * whose kind depends on getIntEvent8(). A guide dialog shows on foreground until one dismissal
 * saves its seen flag.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.lib.utils.GlobalHandler;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我要回购 页面逻辑
 */
public class GuoZhaiRepurchase extends ScrollView implements Component, NetWorkClinet, ComponentContainer {

    /**
     * Hook each method passes to PatchProxy.proxy; when the proxy reports isSupported, the method
     * returns the proxy's result and skips its own body. Each anonymous class declares its own
     * copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parameter string sent with the bond list request in request(); the table that comes back is
     * what parseStuffData splits.
     */
    public static final String GUOZHAI_LIST_REQUEST_STR = "type=HUSHEN_BOND";
    /**
     * Appended to the fund value in receive, so "1000" is shown as "1000元".
     */
    private static final String YUAN_UNIT = "元";

    /**
     * 沪市、深市国债数据集合
     */
    private List<GuoZhaiListDataModel> huDataList = new ArrayList<>();
    /**
     * Both lists are cleared and refilled by parseStuffData and read by position in the row click
     * handlers, so their order must match the rows the list views show.
     */
    private List<GuoZhaiListDataModel> shenDataList = new ArrayList<>();

    /** 可用资金 */
    private TextView availableFundView;
    private GuoZhaiStockInfoListView shenListView;
    private GuoZhaiStockInfoListView huListView;
    /**
     * Kept so onBackground can dismiss it and showGuideDialog can skip building a second one while
     * it is showing.
     */
    private CustomDialog guideDialog;

    public GuoZhaiRepurchase(Context context) {
        super(context);
    }

    public GuoZhaiRepurchase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiRepurchase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 格式化行权开始日期
     *
     * @param originDate 原来的string
     * @return 格式化后的string
     */
    private String formatDate(String originDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originDate}, this, changeQuickRedirect, false, 92648, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts as the input, so a string that fails to parse as yyyyMMdd is returned unchanged
        // after the stack trace is logged.
        String resultStr = originDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // Re-renders an eight-digit yyyyMMdd value in dashed yyyy-MM-dd form; both formats use
            // the default locale.
            resultStr = format.format(sdf.parse(originDate));
        } catch (ParseException e) {
            Log.printStackTrace(e);
        }
        return resultStr;
    }

    /**
     * 打开持仓页面
     */
    private void openStockFrame(GuoZhaiListDataModel tempModel, EQBasicStockInfo tempStockInfo, TitleLabelListStruct titleLabelListStruct) {
        if (PatchProxy.proxy(new Object[]{tempModel, tempStockInfo, titleLabelListStruct}, this, changeQuickRedirect, false, 92651, new Class[]{GuoZhaiListDataModel.class, EQBasicStockInfo.class, TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without navigating when either argument is null.
        if (tempModel == null || tempStockInfo == null) {
            return;
        }
        // Used when getIntEvent8() is not 2640: opens frame 5233 with the tapped stock plus the
        // whole tapped list.
        EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 5233);
        EQParam eqParam = new EQParam(1, tempStockInfo);
        //设置标题列表参数，进入K线页时使用
        eqParam.putExtraKeyValue("stock_list", titleLabelListStruct);
        frameAction.setParam(eqParam);
        TradeProxy.runOnMainThread(frameAction);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92638, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        // The right title button uses the help_car label. A tap reports a help jump cbas event,
        // then opens the product intro in the common browser on frame 2804, with the URL looked up
        // under the key gznhg_introproduct.
        final String rightText = getResources().getString(R.string.help_car);
        struct.setRightView(HxViewUtil.createLeftTitleView(getContext(), rightText, 3, new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92652, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.sendPageJumpCbas("help", new CbasJumpPageModel(String.valueOf(2804), null, "free_intro_guozhai"));
                //页面跳转
                CommonBrowserEnity enity = CommonBrowserUtil.createWithFontZoom(getContext().getString(R.string.gzngh_introproduct_text), TradeProxy.getUrlByKey("gznhg_introproduct", true), "no");
                EQAction action = new EQGotoFrameAction(1, 2804);
                action.setParam(new EQGotoParam(19, enity));
                TradeProxy.runOnMainThread(action);
            }
        }));
        return struct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public int OnNotifyProcess(String requestInfo) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing also fires the dismiss listener set in showGuideDialog, which stores the seen
        // flag, so a guide cut short by backgrounding is not shown again.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The theme is re-read each time the page comes forward. applyTheme dereferences both list
        // views, so initViews must already have run.
        applyTheme();
        showGuideDialog();
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Binds the views and click handlers once the layout is inflated; everything touching
        // huListView, shenListView or availableFundView relies on this running first.
        initViews();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void receive(StuffBaseStruct paramStuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{paramStuffBaseStruct}, this, changeQuickRedirect, false, 92639, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies that are not StuffTableStruct are ignored. A table that carries column 36625 is
        // taken as the assets reply; any other table is treated as the bond list.
        if (paramStuffBaseStruct instanceof StuffTableStruct) {
            String[] assets = ((StuffTableStruct) paramStuffBaseStruct).getData(36625);    // 可用资金
            if (assets != null) {
                // A null first value shows "--"; otherwise the unit is appended.
                final String fundText = assets[0] == null ? "--" : assets[0] + YUAN_UNIT;
                // post() runs the label update on the view's UI thread, since the reply may arrive
                // on another thread.
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92653, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        availableFundView.setText(fundText);
                    }
                });
            } else {
                final StuffBaseStruct listStruct = paramStuffBaseStruct;
                Runnable fillLists = new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs inside the main-thread runnable, so the lists the click
                        // handlers read are only rebuilt on that thread and never change in the
                        // middle of a tap.
                        parseStuffData(listStruct);
                        // The null checks cover a list reply that arrives before initViews has
                        // bound the list views.
                        if (huListView != null) {
                            huListView.initData(huDataList);
                        }
                        if (shenListView != null) {
                            shenListView.initData(shenDataList);
                        }
                    }
                };
                // The lists are filled on the UI thread: at once when already there, otherwise
                // posted to it.
                GlobalHandler.runOnMainThread(fillLists);
            }
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three requests go out, each addressed back to this component, and their replies arrive
        // through receive. The first is skipped when no logged-in account is found.
        queryAccountAssets();
        // Keyed by this instance's queue id so that the bond list reply is routed here.
        TradeProxy.sendSimpleRequest(4010, 3102, QueueManagement.getInstanceId(this), GUOZHAI_LIST_REQUEST_STR);
        requestTradeStatus();
    }

    /**
     * 切换主题
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Colours come from the current skin, so calling this again after a theme change repaints
        // the page.
        int bgColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5);
        setBackgroundColor(bgColor);
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE);
        findViewById(R.id.view_top_divider).setBackgroundColor(lineColor);
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        shenListView.initTheme();
        huListView.initTheme();
        RelativeLayout titleView = (RelativeLayout) findViewById(R.id.purchase_title);
        // When getIntEvent8() is 2640, the title bar holding the fund label is styled; for any
        // other value it is hidden, so the fund text is never seen.
        if (TradeProxy.getIntEvent8() == 2640) {
            titleView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
            ((TextView) findViewById(R.id.keyong_text)).setTextColor(textColor);
            availableFundView.setTextColor(textColor);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        availableFundView = findViewById(R.id.keyong_zijin);
        huListView = findViewById(R.id.guozhai_hushi_listview);
        // Each list view gets its own column keys and title, and its click handler passes its own
        // data list and cbas format.
        String[] columnNames = new String[]{"hu.open", "hu.close"};
        String huTitle = getResources().getString(R.string.guozhai_jiaoyi_hushi_title);
        huListView.iniViewData(columnNames, huTitle);
        huListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 92654, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping position 0 here reports "hu.1".
                onStockItemClick(huDataList, position, "hu.%s");//沪市
            }
        });
        shenListView = findViewById(R.id.guozhai_shenshi_listview);
        columnNames = new String[]{"shen.open", "shen.close"};
        String szTitle = getResources().getString(R.string.guozhai_jiaoyi_shenshi_title);
        shenListView.iniViewData(columnNames, szTitle);
        shenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 92655, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onStockItemClick(shenDataList, position, "shen.%s");//深市
            }
        });
    }

    private void onStockItemClick(List<GuoZhaiListDataModel> modelList, int position, String cbasTitle) {
        if (PatchProxy.proxy(new Object[]{modelList, new Integer(position), cbasTitle}, this, changeQuickRedirect, false, 92644, new Class[]{List.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works on a copy, so the size check, the tapped model and the title struct all see one
        // snapshot of the list.
        ArrayList<GuoZhaiListDataModel> needList = new ArrayList<>();
        needList.addAll(modelList);
        // A position at or past the end is ignored; with 3 rows, position 3 returns here.
        if (needList.size() <= position) {
            return;
        }
        GuoZhaiListDataModel tempModel = needList.get(position);
        EQBasicStockInfo tempStockInfo = new EQBasicStockInfo(tempModel.stockName, tempModel.stockCode, tempModel.marketId);
        //cbas 上报
        String format = String.format(cbasTitle, (position + 1) + "");
        // The reported position is one-based: position 2 with "shen.%s" gives "shen.3".
        TradeCBASUtil.sendStockJumpCbas(format, 2626, tempStockInfo, true, tempModel.stockCode);

        // Built before the branch although only the openStockFrame path uses it. It is never null
        // here, because the size check guarantees at least one row.
        TitleLabelListStruct labelListStruct = buildTitleLabelStruct(needList, position);
        // When getIntEvent8() is 2640, page navi 2625/2626 opens with the stock only; for other
        // values, frame 5233 opens with the stock and the whole list.
        if (TradeProxy.getIntEvent8() == 2640) {
            //需要跳转到交易框架页
            openStockPageNavi(tempModel, tempStockInfo);
        } else {
            //其他页面（直接进行跳转）
            openStockFrame(tempModel, tempStockInfo, labelListStruct);
        }
    }

    /**
     * 打开持仓和交易框架页面
     */
    private void openStockPageNavi(GuoZhaiListDataModel tempModel, EQBasicStockInfo tempStockInfo) {
        if (PatchProxy.proxy(new Object[]{tempModel, tempStockInfo}, this, changeQuickRedirect, false, 92649, new Class[]{GuoZhaiListDataModel.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tempModel == null || tempStockInfo == null) {
            return;
        }
        // Carries only the stock; unlike openStockFrame, no stock_list extra is attached.
        EQAction frameAction = new EQGotoPageNaviAction(1, 2625, 2626);
        EQParam eqParam = new EQParam(1, tempStockInfo);
        frameAction.setParam(eqParam);
        TradeProxy.runOnMainThread(frameAction);
    }

    /**
     * 解析国债列表返回的数据
     *
     * @param paramStuffBaseStruct 数据
     */
    private void parseStuffData(StuffBaseStruct paramStuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{paramStuffBaseStruct}, this, changeQuickRedirect, false, 92647, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on receive only passing StuffTableStruct here.
        StuffTableStruct tableStruct = (StuffTableStruct) paramStuffBaseStruct;
        // Each requested column is a parallel array indexed by row.
        int row = tableStruct.getRow();
        //证券名称
        String[] stockNames = tableStruct.getData(55);
        //证券代码
        String[] stockCodes = tableStruct.getData(4);
        //交易市场
        String[] exchangeStrs = tableStruct.getData(34338);
        //买入价格
        String[] buyPriceStrs = tableStruct.getData(10);
        //卖出价格
        String[] sellPriceStrs = tableStruct.getData(36014);
        //行权开始日期
        String[] startDateStrs = tableStruct.getData(197);
        //行权结束日期
        String[] endDateStrs = tableStruct.getData(130);
        //清空数组
        huDataList.clear();
        // The lists are emptied before validation, so a malformed reply leaves both lists empty
        // rather than stale.
        shenDataList.clear();

        String[][] nameArray = new String[][]{stockNames, stockCodes, exchangeStrs, buyPriceStrs, sellPriceStrs, startDateStrs, endDateStrs};
        // Any null column, or columns that fail allArraysMatchRow against row, stop parsing with
        // both lists left empty.
        if (!WeiTuoUtil.allNotNull(stockNames, stockCodes, exchangeStrs, buyPriceStrs, sellPriceStrs, startDateStrs, endDateStrs) || !WeiTuoUtil.allArraysMatchRow(row, nameArray)) {
            return;
        }
        for (int i = 0; i < row; i++) {
            GuoZhaiListDataModel item = new GuoZhaiListDataModel();
            item.stockCode = stockCodes[i];
            item.stockName = stockNames[i];
            item.marketId = exchangeStrs[i];
            // Fields are filled by column: buy price into annualRate, sell price into dailyIncome,
            // the formatted start date into income and the raw end date into interestDays.
            item.annualRate = buyPriceStrs[i];
            item.dailyIncome = sellPriceStrs[i];
            item.income = formatDate(startDateStrs[i]);
            item.interestDays = endDateStrs[i];
            // Rows with market code "19" go to huDataList and rows with "35" to shenDataList; any
            // other code is dropped. Rows coded 19, 35, 19 give two hu items and one shen item, in
            // reply order.
            if (TextUtils.equals(exchangeStrs[i], "19")) {
                huDataList.add(item);
            } else if (TextUtils.equals(exchangeStrs[i], "35")) {
                shenDataList.add(item);
            }
        }
    }

    /**
     * 是否需要请求交易状态
     */
    private void requestTradeStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sent only when getIntEvent8() is 2640, with no parameter string.
        if (TradeProxy.getIntEvent8() == 2640) {
            TradeProxy.sendSimpleRequest(2640, 1807, QueueManagement.getInstanceId(this), null);
        }
    }

    /**
     * 调用查询接口查询账户
     */
    private void queryAccountAssets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
        // With no account of type 96, or one that is not logged in, no assets request is sent and
        // the fund label keeps its current text.
        if (account == null || !account.isLoggedIn()) {
            return;
        }
        // Sends request 3631/1838 in the background with this component as the receiver.
        TradeRequestBuilder.createLegacy(true)
                .setNetWorkTarget(3631, 1838, this, "")
                .sendInBackground();
    }

    /**
     * 根据点击条目构建数据结构
     *
     * @param modelList 数组列表
     * @param position  点击索引
     * @return 标题栏数据结构
     */
    private TitleLabelListStruct buildTitleLabelStruct(List<GuoZhaiListDataModel> modelList, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelList, new Integer(position)}, this, changeQuickRedirect, false, 92650, new Class[]{List.class, Integer.TYPE}, TitleLabelListStruct.class);
        if (result.isSupported) {
            return (TitleLabelListStruct) result.result;
        }
        // An empty list yields null.
        if (WeiTuoUtil.listSize(modelList) == 0) {
            return null;
        }
        TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();

        com.evtanix.ifind.tool.data.List stockNames = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockCodes = new com.evtanix.ifind.tool.data.List();
        com.evtanix.ifind.tool.data.List stockMarketIds = new com.evtanix.ifind.tool.data.List();

        int modelSize = modelList.size();
        // Fills three parallel lists in model order. With 3 rows and position 1, each list holds 3
        // entries and the index 1 points at the tapped row.
        for (int i = 0; i < modelSize; i++) {
            stockNames.add(modelList.get(i).stockName);
            stockCodes.add(modelList.get(i).stockCode);
            stockMarketIds.add(modelList.get(i).marketId);
        }
        titleLabelListStruct.setStockListIndex(position);
        titleLabelListStruct.setStockNames(stockNames);
        titleLabelListStruct.setStockCodes(stockCodes);
        titleLabelListStruct.setStockMarketIds(stockMarketIds);
        return titleLabelListStruct;
    }

    /**
     * 显示操作引导
     */
    private void showGuideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Avoids stacking a second dialog when onForeground runs while one is showing.
        if (guideDialog != null && guideDialog.isShowing()) {
            return;
        }
        // The flag defaults to false, so the guide keeps appearing until it has been dismissed
        // once; it is also limited to getIntEvent8() being 2640.
        boolean needShowGuide = !SPUtils.getBoolean(getContext(), "_sp_weituo_flag_tip", "sp_key_gznhg_guide_show_flag", false);
        if (needShowGuide && TradeProxy.getIntEvent8() == 2640) {
            guideDialog = new CustomDialog(getContext(), R.style.JiaoYiDialog);
            final GuozhaiGuideView guideView = (GuozhaiGuideView) LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_jiaoyi_guide, null);
            guideView.initTheme();
            guideDialog.setContentView(guideView);
            // Outside touches do not close it; the close view, the guide's start click and
            // explicit dismiss calls do.
            guideDialog.setCanceledOnTouchOutside(false);
            View closeView = guideView.findViewById(R.id.guozhai_guide_close);
            closeView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92656, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Both handlers do nothing when the context is not an Activity, the Activity
                    // is finishing or the dialog is no longer showing, so they never dismiss a
                    // dialog whose window is gone.
                    if (!(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing() || !guideDialog.isShowing()) {
                        return;
                    }
                    //cbas
                    String cbasStr = String.format("yindao.%s.close", guideView.getCurrentIndex() + 1);
                    // The guide index is reported one-based: closing on index 0 sends
                    // "yindao.1.close".
                    TradeCBASUtil.sendStandardFunctionCbas(1, cbasStr, null, true);
                    guideDialog.dismiss();
                }
            });

            guideView.setClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 92657, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!(getContext() instanceof Activity) || ((Activity) getContext()).isFinishing() || !guideDialog.isShowing()) {
                        return;
                    }
                    //cbas
                    String cbasStr = "yindao.start";
                    TradeCBASUtil.sendStandardFunctionCbas(1, cbasStr, null, true);
                    guideDialog.dismiss();
                }
            });
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 92658, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //dialog消失时记录引导已展示
                    SPUtils.putBoolean(getContext(), "_sp_weituo_flag_tip", "sp_key_gznhg_guide_show_flag", true);
                }
            });
            guideDialog.show();
        }
    }
}
