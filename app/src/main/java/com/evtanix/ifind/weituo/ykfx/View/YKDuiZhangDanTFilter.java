/*
 * Shows a trade statement: a summary header over an expandable list with one group per month, and
 * each month's stock rows holding a slide list of individual trades. Data is fetched in windows of
 * maxMonth months, through the local calculation engine when LocalCalUtil allows it and otherwise
 * through a remote YK business request. Both paths end in handleResponse, which merges the
 * window's totals into calculateModes for the header and appends its months to dateItems and
 * monthDataMap for ListAdapter. The footer or empty-state link calls tryLoadData again, and each
 * call moves startDate and endDate one window further back until the window falls before minDate.
 * onFinishInflate must run initView before any loading, because the request and binding code uses
 * the views and moreView it creates.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.hexinuilib.widget.swipe.HXListViewAdapter;
import com.evtanix.hexinuilib.widget.swipe.HXSlideListView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.TradeFeedback;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.view.ChiCangFunctionButton;
import com.evtanix.ifind.weituo.ykfx.DZDTUtil;
import com.evtanix.ifind.weituo.ykfx.DefaultFunctionClickImpl;
import com.evtanix.ifind.weituo.ykfx.DuiZhangDanTCounterMgr;
import com.evtanix.ifind.weituo.ykfx.DuiZhangDanTDataModel;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对帐单界面
 */

public class YKDuiZhangDanTFilter extends BaseRelativeComponent
        implements ComponentContainer,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        YKGetBusinessDataListener {
    /**
     * Prefix for the log line written when YK business data arrives for this screen.
     */
    private final static String logTag = "YKDuiZhangDanFilter ";

    /**
     * Number of months each request covers. It starts at 3, is replaced by the server's max in
     * bindSummary and is stored in SPUtils, so initView on a later visit starts from the last
     * value the server sent.
     */
    private int maxMonth = 3;
    /**
     * 默认允许展示24个月的历史数据
     */
    private static final int DEFAULT_DAY_SPAN = 24;
    private final static int FLAG_ONE = 1;
    private final static int FLAG_TWO = FLAG_ONE << 1;

    /**
     * Shown as the success rate when the merged summary has no trades at all.
     */
    private final static String EMPTY_VALUE = "--";
    /**
     * Substring of the load-more text that highlightText colours, so it must appear in the text
     * DZDTUtil.getMonthDataDesc returns for the highlight to apply.
     */
    public static final String TEXT_QUERY = "点击查询";

    private final static int DEFAULT_MONTH_COUNT = 3;
    /**
     * Month total passed to DZDTUtil.getMonthDataDesc for the load-more text. It grows by maxMonth
     * only when tryLoadData has actually started a request.
     */
    private int monthCount = DEFAULT_MONTH_COUNT;
    /**
     * Start of the most recently requested window as a yyyyMMdd-style string, checked against
     * minDate to decide whether more history can be loaded.
     */
    private String startDate;

    /**
     * End of the most recently requested window. It stays empty until the first request, and the
     * request builders use that emptiness to detect the first load.
     */
    private String endDate;
    private ImageView emptyIcon;
    private TextView emptyTips;

    /**
     * Month groups in the order their data first arrived. addMonthData keeps each month here once,
     * and only after giving it a non-empty entry in monthDataMap.
     */
    private List<DzdDateItemModel> dateItems = new ArrayList<DzdDateItemModel>();
    /**
     * Stock rows per month, keyed by the same yyyyMM string as dateItems. A month that arrives
     * again gets its rows appended to the existing list.
     */
    private Map<String, ArrayList<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData>> monthDataMap = new HashMap<>();
    private BaseAccount account;
    private ListAdapter listAdapter;
    private PinnedHeaderExpandableListView listView;
    private TextView moreView;
    /**
     * Formats price and cash change with three decimals, so 12.5 is shown as "12.500".
     */
    private final DecimalFormat moneyFormat = new DecimalFormat("#0.000");
    private YkDuiZhangDanTHeaderView headerView;

    private TradeFeedback feedbackView;
    private View emptyLayout;

    /**
     * 记录已计算区域的各个交易数据
     */
    private Map<String, CalculateMode> calculateModes = new HashMap<>();
    /**
     * 记录是否加载过数据
     */
    private boolean dataLoaded = false;
    /**
     * 展示的最小日期
     */
    private String minDate;


    public YKDuiZhangDanTFilter(Context context) {
        super(context);
    }

    public YKDuiZhangDanTFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rounds the success rate to two decimals before it becomes a whole percentage in bindSummary.
     */
    private static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("#0.00");
    /**
     * Trade totals for one requested window, or for all windows merged. Only the merged result
     * from calculateSummary fills dateArea; per-window entries leave it null.
     */
    public static class CalculateMode {
        double totalProfit;
        int totalCount;
        int successCount;
        double successRate;
        String dateArea;

        /**
         * Per-window form stored in calculateModes, where the window is carried by the map key
         * rather than by dateArea.
         */
        CalculateMode(double totalProfit, int totalCount, int successCount, double successRate) {
            this.totalProfit = totalProfit;
            this.totalCount = totalCount;
            this.successCount = successCount;
            this.successRate = successRate;
        }

        /**
         * Merged form returned by calculateSummary, carrying the already formatted date range
         * text.
         */
        CalculateMode(double totalProfit, int totalCount, int successCount, double successRate, String dateArea) {
            this.totalProfit = totalProfit;
            this.totalCount = totalCount;
            this.successCount = successCount;
            this.successRate = successRate;
            this.dateArea = dateArea;
        }
    }

    /**
     * Cached views of one stock row. itemListView holds that stock's individual trades and is
     * rebound with a fresh ItemListAdapter on each getChildView call.
     */
    public static class ChildViewHolder {
        TextView stockName;     //证券名称
        TextView tradeInfo;     //交易详情
        TextView money;         //交易金额
        TextView profitLoss;    //盈亏
        HXSlideListView itemListView;

        View dividerLine;

        ChildViewHolder() {}
    }

    /**
     * Cached views of a month group row: the month label and the expand or collapse arrow.
     */
    public static class GroupViewHolder {
        TextView dateText;
        ImageView arrowImage;

        GroupViewHolder() {}
    }

    /**
     * initView runs before the account is read, so the views and minDate exist before onForeground
     * triggers the first load.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initView();

        account = WeituoAccountUtils.getLatestAccount(119);
    }

    /**
     * For {@link TitleBarStruct} standard.
     * @return {@link TitleBarStruct}
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        // Title bar with a right-side help entry that logs a "help" event and opens the same
        // prompt dialog shown on first entry.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(getResources().getString(R.string.wt_menu_t));
        titleBarStruct.setRightView(HxViewUtil.createTitleRightView(getContext(),
                TradeProxy.getTitleBar(getContext()),
                getResources().getString(R.string.weituo_help),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TradeCBASUtil.logStockCbas("help", null, true);
                        showHelpDialog();
                    }
                }));
        return titleBarStruct;
    }


    /**
     * Prompt dialog whose OK button dismisses it. The isShowing check avoids dismissing a dialog
     * that has already been closed.
     */
    private void showHelpDialog(){
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(getContext(),
                getResources().getString(R.string.dzd_t_help_title),
                getResources().getString(R.string.dzd_t_help_content),
                getResources().getString(R.string.dzd_t_help_btn)
                );
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Themed help popup opened from the header's help icon; the title and content colours come
     * from the current skin.
     */
    private void showHelpPopup() {
        View helpLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dzd_help, null);
        helpLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_stock_tip_dialog_bg));
        ((TextView)helpLayout.findViewById(R.id.tv_title)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        ((TextView)helpLayout.findViewById(R.id.tv_content)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));

        Dialog helpDialog = HXDialogFactory.createDefaultDialog(getContext(), helpLayout);
        // Lets a tap outside the popup close it, since the layout adds no close button of its own.
        helpDialog.setCanceledOnTouchOutside(true);
        helpDialog.show();
    }

    /**
     * 计算当前的所有盈亏数据
     */
    private CalculateMode calculateSummary() {
        // Sums counts and profit over every stored window and recomputes the rate from those sums
        // rather than averaging per-window rates. For example, windows of 3 trades with 2
        // successes and 1 trade with 1 success give 4 trades, 3 successes and a rate of 0.75.
        int totalCount = 0;
        int successCount = 0;
        double successRate = 0;
        double totalProfit = 0;

        List<Integer> mergeDates = new ArrayList<>();
        for (Map.Entry<String, CalculateMode> entry : calculateModes.entrySet()) {
            CalculateMode mode = entry.getValue();

            totalCount += mode.totalCount;
            successCount += mode.successCount;
            totalProfit += mode.totalProfit;

            //新增合并的日期
            String[] dates = entry.getKey().replaceAll("/", "").split("_");
            for (int index = 0; index < dates.length; index++) {
                if (!mergeDates.contains(Integer.parseInt(dates[index]))) {
                    mergeDates.add(Integer.parseInt(dates[index]));
                }
            }
        }

        // A zero trade count leaves the rate at 0 and avoids dividing by zero.
        if (totalCount > 0) {
            successRate = successCount * 1.0 / totalCount;
        }

        String dateArea = "";
        // Integer order matches calendar order for yyyyMM values, so after sorting the first and
        // last elements are the earliest and latest months across all windows.
        Collections.sort(mergeDates, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        // bindSummary stores an entry before calling here, so mergeDates has at least one element.
        // Both ends are formatted back to yyyy/MM for the date range string.
        String startDate = DateUtil.formatDate(String.valueOf(mergeDates.get(0)), "yyyyMM", "yyyy/MM");
        String endDate = DateUtil.formatDate(String.valueOf(mergeDates.get(mergeDates.size() - 1)), "yyyyMM", "yyyy/MM");
        dateArea = String.format(getContext().getString(R.string.dzd_t_date), startDate, endDate);

        return new CalculateMode(totalProfit, totalCount, successCount, successRate, dateArea);
    }

    /**
     * 绑定头部汇总数据
     * @param duiZhangDanTDataModel
     */
    @SuppressLint("SetTextI18n")
    private void bindSummary(DuiZhangDanTDataModel duiZhangDanTDataModel) {
        // The key is built from the response's start and end dates reduced to yyyy/MM, so two
        // responses covering the same months share one key.
        String mergeDate = String.format("%s_%s",
                DateUtil.formatDate(duiZhangDanTDataModel.getStartdate(), "yyyyMMdd", "yyyy/MM"),
                DateUtil.formatDate(duiZhangDanTDataModel.getEnddate(), "yyyyMMdd", "yyyy/MM"));
        //如果没有相同的，进行合并汇总
        if (!calculateModes.containsKey(mergeDate)) {
            calculateModes.put(mergeDate,
                    new CalculateMode(duiZhangDanTDataModel.getZyk(), duiZhangDanTDataModel.getZcs(), duiZhangDanTDataModel.getCgcs(), duiZhangDanTDataModel.getCgl()));
        }

        // The server's max replaces the window size used by the next request, and it is persisted
        // so that initView on a later visit starts with it.
        maxMonth = duiZhangDanTDataModel.getMax();
        SPUtils.putInt("sp_name_dzdt", "sp_key_dzdt_support_max_month", maxMonth);

        CalculateMode calculateMode = calculateSummary();


        // With no trades the rate shows "--" instead of 0%.
        if (calculateMode.totalCount <= 0) {
            headerView.getSuccessLv().setText(EMPTY_VALUE);
        }else {
            // The rate is formatted to two decimals, parsed back as a float and truncated after
            // multiplying by 100, so 0.75 becomes "0.75", then 75, then "75%".
            int rate = (int)(Float.parseFloat(TWO_DECIMAL_FORMAT.format(calculateMode.successRate)) * 100);
            headerView.getSuccessLv().setText(String.valueOf(rate) + "%");
        }
        // Header counters, total profit and the merged date range all come from the merged result,
        // not from the latest response alone.
        headerView.getTCounter().setText(String.format(getContext().getString(R.string.dzd_t_counter), String.valueOf(calculateMode.totalCount)));
        headerView.getSuccessCounter().setText(String.format(getContext().getString(R.string.dzd_t_counter), String.valueOf(calculateMode.successCount)));
        headerView.getDateArea().setText(calculateMode.dateArea);
        DZDTUtil.bindProfitText(getContext(), headerView.getTotalMoney(), calculateMode.totalProfit);

    }

    /**
     * Used when a response has no rows to show. Once startDate is earlier than minDate, only the
     * no-more-data tip is shown and it is not clickable; otherwise the tip becomes a load-more
     * link.
     */
    private void showEmptyOrSummary() {
        if (isBeforeMinDate(startDate)) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyTips.setText(getResources().getString(R.string.dzd_t_empty_tips));
            emptyTips.setClickable(false);
        }else {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyTips.setClickable(true);

            emptyTips.setText(highlightText(DZDTUtil.getMonthDataDesc(getContext(),monthCount), TEXT_QUERY));
            emptyTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // monthCount grows only when tryLoadData returns true, so a tap without
                    // network or login leaves the text unchanged.
                    if (tryLoadData()) {
                        monthCount += maxMonth;
                        TradeCBASUtil.sendStandardFunctionCbas(1,
                                "more", null, true);
                    }
                }
            });


            // The list stays hidden until addMonthData receives data, so this branch shows the
            // empty layout in its place.
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            // 绑定数据为空时候的benner
            DuiZhangDanTDataModel duiZhangDanTDataModel = new DuiZhangDanTDataModel();
            // Placeholder model for the window just requested, so the header still shows that date
            // range. It is stored in calculateModes under the window key like a real response.
            duiZhangDanTDataModel.setStartdate(startDate);
            duiZhangDanTDataModel.setEnddate(endDate);
            // Resets the window size to 3 months through bindSummary, which also persists that
            // value.
            duiZhangDanTDataModel.setMax(3);

            bindSummary(duiZhangDanTDataModel);
        }
    }

    /**
     * Short toast reporting a timed-out request for this account.
     */
    private void showTimeoutToast() {
        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.dzd_timeout), 1000);
    }

    @SuppressLint("InflateParams")
    public void initView() {
        // Builds the list, its footers and header, the empty layout and the help button, then
        // loads the persisted window size and the earliest date that may be requested.
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.dzd_filter_listview);
        listView.setGroupIndicator(null);
        listView.setOnHeaderUpdateListener(this);
        listView.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
        listView.setChildDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext()
                , R.color.page_dzd_head_bg)));
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // Passes the list its own measuring flag before any data is bound.
        listView.setmIsNeedMeaSure(true);

        // The list stays invisible until addMonthData first binds rows; handleResponse reads this
        // visibility to tell whether any data is already on screen.
        listView.setVisibility(View.INVISIBLE);
        listAdapter = new ListAdapter();

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.shen_gou_bottom_height));
        // Load-more footer. It is added before the feedback footer, so it sits directly under the
        // last group.
        moreView = new TextView(getContext());
        moreView.setLayoutParams(layoutParams);
        moreView.setGravity(Gravity.CENTER);
        moreView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        listView.addFooterView(moreView, null, false);

        feedbackView = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, "jydzd", "jiaoyi_duizhangdan_agu");
        addFeedbackView();

        // Summary header added before setAdapter; bindSummary fills its counters, rate, date range
        // and total profit.
        headerView = (YkDuiZhangDanTHeaderView) LayoutInflater.from(getContext()).inflate(R.layout.view_duizhangdan_t_header, null);
        listView.addHeaderView(headerView);

        listView.setAdapter(listAdapter);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
        emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        emptyTips = (TextView) emptyLayout.findViewById(R.id.nodata_tips);
        emptyTips.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));

        ImageView helpBtn = (ImageView) headerView.findViewById(R.id.img_dzdhelp);
        helpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                TradeCBASUtil.sendStandardFunctionCbas(1, "des", null, true);
                showHelpPopup();
            }
        });

        // Hides the help icon for one broker id and shows it for every other account, including a
        // null one.
        if (account != null && TextUtils.equals(account.getQsId(), "93")) {
            helpBtn.setVisibility(View.GONE);
        }else {
            helpBtn.setVisibility(View.VISIBLE);
        }
        ((ImageView)findViewById(R.id.img_dzdhelp)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_help));

        // Window size falls back to DEFAULT_MONTH_COUNT when the server has never sent a max.
        maxMonth = SPUtils.getInt("sp_name_dzdt",
                "sp_key_dzdt_support_max_month", DEFAULT_MONTH_COUNT);

        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        // minDate is set once and only when the runtime data manager exists. The runtime start
        // date wins, otherwise the date DEFAULT_DAY_SPAN months before today, as a yyyyMMdd
        // string.
        if (TextUtils.isEmpty(minDate) && runtimeDataManager != null) {
            String businessStartDate = DateUtil.getDateBeforeMonths(DateUtil.formatMillis(System.currentTimeMillis(), "yyyyMMdd"), DEFAULT_DAY_SPAN);
            minDate = !TextUtils.isEmpty(runtimeDataManager.getStartDate()) ? runtimeDataManager.getStartDate() : businessStartDate;
        }
    }

    public void addFeedbackView() {
        // Removes the feedback view before adding it again, so repeated calls do not stack
        // duplicate footers.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(feedbackView);
        }

        AbsListView.LayoutParams footerLayoutParams = getFeedbackFooterLayoutParams();
        feedbackView.setLayoutParams(footerLayoutParams);
        listView.addFooterView(feedbackView);
    }

    private AbsListView.LayoutParams getFeedbackFooterLayoutParams() {
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_56));
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public View getPinnedHeader() {
        // Inflates the same layout as a group row, so bindGroupHeader can fill it with the same
        // view ids as getGroupView.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisbleGroupPos) {
        // Negative positions mean no group is visible, and binding is skipped then.
        if (null != headerView && firstVisbleGroupPos >= 0) {
            bindGroupHeader(firstVisbleGroupPos, headerView);
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onRemove() {
        // Detaches the header callback and unregisters from YK business data, so later list
        // scrolls and responses no longer reach this component.
        if (listView != null) {
            listView.setOnHeaderUpdateListener(null);
        }

        YKManagerProxy.removeYKGetBusinessDataListener(this);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onForeground() {
        super.onForeground();

        // 首次进入当前
        if (SPUtils.getBoolean("sp_status",
                "sp_key_first_in_dzdt_page", true)) {
            showHelpDialog();
            SPUtils.putBoolean("sp_status", "sp_key_first_in_dzdt_page", false);
        }

        // Loads only when nothing has been bound and no successful response has arrived, so
        // returning to the screen does not refetch or append the same window again.
        if (monthDataMap.isEmpty() && !dataLoaded) {
            tryLoadData();
        }

        // Records a request time with the statement counter each time the screen comes to the
        // foreground, whether or not a load starts.
        DuiZhangDanTCounterMgr.getInstance().recordRequestTime();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // Re-themes the summary header, which is not rebuilt by the base theme pass.
        headerView.initTheme();
    }

    /**
     * Two-level adapter with months from dateItems as groups and each month's stock rows from
     * monthDataMap as children.
     */
    public class ListAdapter extends BaseExpandableListAdapter {

        ListAdapter() {}

        @Override
        public int getGroupCount() {
            return dateItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on every month in dateItems having a monthDataMap entry, which addMonthData
            // ensures by skipping months with empty lists.
            return monthDataMap.get(dateItems.get(groupPosition).month).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dateItems.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Child lookup goes through the group's month key, so a child position is an index
            // into that month's list.
            return monthDataMap.get(dateItems.get(groupPosition).month).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // Standard holder reuse: the view is inflated and its children looked up only when
            // there is no recycled view.
            GroupViewHolder groupHolder;
            if (convertView == null) {
                groupHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem, parent, false);
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.dzdt_date_bg));
                groupHolder.dateText = (TextView)convertView.findViewById(R.id.dzd_date);
                groupHolder.arrowImage = (ImageView)convertView.findViewById(R.id.dzd_img);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupViewHolder)convertView.getTag();
            }

            DzdDateItemModel groupData = dateItems.get(groupPosition);
            if (groupData != null) {
                // Month keys are yyyyMM and are shown with Chinese year and month suffixes.
                groupHolder.dateText.setText(DateUtil.formatDate(groupData.month, "yyyyMM", "yyyy年MM月"));
            }
            groupHolder.dateText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));

            // The arrow shows the group's current expansion state; it is redrawn on each bind, not
            // only on inflation.
            if (isExpanded) {
                groupHolder.arrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
            } else {
                groupHolder.arrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
            }

            return convertView;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // Holder reuse like getGroupView, with extra views for the stock summary and its
            // nested trade list.
            ChildViewHolder itemHolder;
            if (convertView == null) {
                itemHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_listitem_t, parent, false);
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

                itemHolder.stockName = (TextView)convertView.findViewById(R.id.tv_stock_name);
                itemHolder.tradeInfo = (TextView)convertView.findViewById(R.id.tv_t_info);
                itemHolder.money = (TextView)convertView.findViewById(R.id.tv_money);
                itemHolder.profitLoss = (TextView)convertView.findViewById(R.id.tv_yk);
                itemHolder.itemListView = (HXSlideListView) convertView.findViewById(R.id.listview);
                itemHolder.dividerLine = (View) convertView.findViewById(R.id.line);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ChildViewHolder)convertView.getTag();
            }

            // The stock row for this month; its trade list feeds the nested slide list below.
            DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData itemData = (DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData) getChild(groupPosition, childPosition);
            if (itemData != null) {
                // A fresh inner adapter per bind means selectedKey starts empty again, so a trade
                // row's expanded buttons close when this child is rebound.
                ItemListAdapter itemListAdapter = new ItemListAdapter();
                itemHolder.itemListView.setAdapter(itemListAdapter);
                // groupPosition travels with the inner adapter so a trade click can log which
                // month group it came from.
                itemListAdapter.setData(itemHolder.itemListView, itemData.getTrans(), groupPosition);
                itemHolder.itemListView.notifyAllDataChanged();

                // The row's money column shows the stock's profit value through the shared profit
                // formatter, which picks the text and colour for that sign.
                DZDTUtil.bindProfitText(getContext(), itemHolder.money, itemData.getTyk());

                itemHolder.tradeInfo.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
                itemHolder.stockName.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                itemHolder.dividerLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));


                // Trade details fill the dzd_t_info template with two counts from the row data.
                itemHolder.tradeInfo.setText(String.format(getContext().getString(R.string.dzd_t_info), String.valueOf(itemData.getTgs()), String.valueOf(itemData.getTcj())));
                itemHolder.stockName.setText(itemData.getZqmc());
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    /**
     * Adapter for one stock's trades inside a month. It keeps a single selected row whose function
     * buttons stay open.
     */
    public class ItemListAdapter implements HXListViewAdapter {
        private List<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData.DuiZhangDanItemData> items;
        private HXSlideListView listView;
        private int groupPosition;

        /**
         * Position of the row whose buttons were last opened, as a string; empty means no row is
         * selected.
         */
        private String selectedKey = "";

        ItemListAdapter() {}

        /**
         * Must be called right after setAdapter in getChildView, because getView3 reads items and
         * clicks call back into the slide list.
         */
        void setData(HXSlideListView listView, List<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData.DuiZhangDanItemData> items, int groupPosition) {
            this.items = items;
            this.listView = listView;
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView3(final int position, View convertView) {
            // Views are looked up on each bind rather than cached in a holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_wtyk_duizhangdan_data_listitem, null);
            }
            convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

            ImageView buySaleImageTag = (ImageView)convertView.findViewById(R.id.imag_dzd_data);
            TextView name = (TextView)convertView.findViewById(R.id.dzd_zqmc);
            TextView dateTime = (TextView)convertView.findViewById(R.id.dzd_jyrq);
            TextView price = (TextView)convertView.findViewById(R.id.dzd_cjjg);
            TextView count = (TextView)convertView.findViewById(R.id.dzd_cjsl);
            TextView profloss = (TextView)convertView.findViewById(R.id.dzd_zjfss);
            TextView fee = (TextView)convertView.findViewById(R.id.dzd_fy);
            View divideLine = convertView.findViewById(R.id.dzd_data_divier);

            // items is read without a null check here, while getCount returns 0 for null items.
            final DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData.DuiZhangDanItemData itemData = items.get(position);
            if (itemData != null) {
                divideLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
                // The last trade row hides its divider so the list does not end with a line.
                if (position == items.size() - 1) {
                    divideLine.setVisibility(View.GONE);
                } else {
                    divideLine.setVisibility(View.VISIBLE);
                }

                // Business code 1 gets the buy icon, 2 the sell icon, and any other value the
                // generic one.
                if (1 == itemData.getYwdm()) {
                    buySaleImageTag.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_buy));
                } else if (2 == itemData.getYwdm()) {
                    buySaleImageTag.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_sell));
                } else {
                    buySaleImageTag.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_other));
                }

                name.setText(itemData.getYwmc());

                // Shows "MM-dd HH:mm" when both the trade date and time are present, and only the
                // date otherwise.
                if (!TextUtils.isEmpty(itemData.getJyrq()) && !TextUtils.isEmpty(itemData.getCjsj())) {
                    dateTime.setText(DateUtil.formatDate(itemData.getJyrq(), "yyyyMMdd", "MM-dd") + " " + DateUtil.formatDate(itemData.getCjsj(), "HH:mm:ss","HH:mm"));
                } else {
                    dateTime.setText(DateUtil.formatDate(itemData.getJyrq(), "yyyyMMdd", "MM-dd"));
                }

                price.setText(moneyFormat.format(itemData.getCjjg()));

                // Quantity is shown without its sign, so -300 is displayed as "300".
                count.setText(String.valueOf(itemData.getCjsl()).replace("-", ""));
                fee.setText(String.valueOf(itemData.getJyfy()));
                profloss.setText(moneyFormat.format(itemData.getZjfss()));

                int normalColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
                name.setTextColor(normalColor);
                dateTime.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));;

                price.setTextColor(normalColor);
                count.setTextColor(normalColor);
                fee.setTextColor(normalColor);
                profloss.setTextColor(normalColor);
            }

            // Button area under a trade row. It is hidden on bind unless this position is the
            // selected one, and the selected row keeps whatever visibility its view already had.
            final View editLlayout = convertView.findViewById(R.id.edit_layout);
            String key = String.format("%s", position);

            // Because only the selected position escapes hiding, notifying the list after a click
            // closes buttons left open on other rows.
            if (!selectedKey.equals(key)) {
                editLlayout.setVisibility(View.GONE);
            }

            int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
            editLlayout.findViewById(R.id.line1).setBackgroundColor(lineColor);
            // Tapping a row toggles its buttons, selects it and logs "stock.N", where N is the
            // one-based month group index.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedKey = String.format("%s", position);
                    TradeCBASUtil.sendStandardFunctionCbas(1, String.format("stock.%s", groupPosition + 1), null, true);
                    if (editLlayout.getVisibility() == View.VISIBLE) {
                        editLlayout.setVisibility(View.GONE);
                    } else {
                        editLlayout.setVisibility(View.VISIBLE);
                        // Buttons are bound only when the area opens, so function clicks always
                        // act on the trade the user tapped.
                        bindItemButton(editLlayout, itemData, position);
                        // Redraws all rows so any other open button area is hidden in favour of
                        // this one.
                        listView.notifyAllDataChanged();
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * 时间的具体内容
     */
    public static class DzdDateItemModel {
        /**
         * Month key in yyyyMM form, also the key into monthDataMap.
         */
        String month;

        DzdDateItemModel() {}

        /**
         * Equality by month alone, so List.contains and indexOf in addMonthData and
         * expandMatchingGroups treat a new model for an existing month as a duplicate.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof DzdDateItemModel) {
                DzdDateItemModel model = (DzdDateItemModel) o;
                return TextUtils.equals(month, model.month);
            }
            return false;
        }
    }

    /**
     * bind group one data
     * @param groupPosition
     * @param headerView
     */
    private void bindGroupHeader(final int groupPosition, View headerView) {
        // Fills the pinned header from the group under it, mirroring getGroupView's label and
        // arrow, since the header is a separate view rather than the row itself.
        final boolean isExpand = listView.isGroupExpanded(groupPosition);
        DzdDateItemModel groupData = dateItems.get(groupPosition);

        headerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.dzdt_date_bg));
        TextView dzdDate = (TextView)headerView.findViewById(R.id.dzd_date);
        ImageView dzdImage = (ImageView)headerView.findViewById(R.id.dzd_img);
        dzdDate.setText(DateUtil.formatDate(groupData.month, "yyyyMM", "yyyy年MM月"));
        dzdDate.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        if (isExpand) {
            dzdImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_up));
        } else {
            dzdImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.duizhangdan_arrow_down));
        }

        // The pinned header swallows taps on the row beneath, so it toggles the group itself,
        // checking the state at tap time rather than the value captured at bind time.
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listView.isGroupExpanded(groupPosition)) {
                    listView.expandGroup(groupPosition);
                } else {
                    listView.collapseGroup(groupPosition);
                }
            }
        });
    }

    /**
     * 点击查询按钮，构建数据请求
     *
     * @return true 表示点击【点击查询】按钮，标识用户的点击操作
     *         false 当前无网络|未登录
     */
    private boolean tryLoadData() {
        // Returns false without network, and false for a known account that is not logged in. In
        // both cases no window is advanced and callers do not grow monthCount.
        if (!CommonUtils.isNetworkAvailable(getContext())){
            return false;
        }

        // This local account shadows the field. Only the login check uses it, while the remote
        // request uses the field set in onFinishInflate.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (null != account && !account.isLoggedIn()) {
            return false;
        }
        //当开始加载数据 图标先隐藏绿色的字
        moreView.setVisibility(View.INVISIBLE);

        // The local engine path shows a waiting dialog that its callback dismisses. The remote
        // path shows none, and its answer arrives through receiveYKBusinessResouceData.
        if (LocalCalUtil.isCurrentAccountAvailable()) {
            showWaitingDialog();
            requestLocalCalData();
        } else {
            requestRemoteData();
        }
        return true;
    }

    private void requestRemoteData() {
        // buildRequestUrl advances startDate and endDate as a side effect, so each call moves the
        // window back before the request is sent.
        YKManagerProxy.requestYKBusinessData(
                account,
                2159,
                false,
                buildRequestUrl(account),
                this);
    }

    /**
     * Common end of both load paths. An empty string is ignored outright and leaves the screen
     * unchanged.
     */
    private void handleResponse(final String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject(json);
            String errCode = jsonObject.optString("error_code");
            JSONObject exdata = jsonObject.optJSONObject("ex_data");
            // Only error_code "0" counts as success. Any other code, or JSON that cannot be
            // parsed, falls back to the empty or summary state.
            if (TextUtils.equals(errCode, "0")) {

                // Marks that a response succeeded, so onForeground will not request again even if
                // the window held no rows.
                dataLoaded = true;

                DuiZhangDanTDataModel duiZhangDanTDataModel = parseData(exdata);
                // Summary is bound before rows so the header totals include this window when the
                // list becomes visible.
                if (null != duiZhangDanTDataModel) {
                    // 绑定顶部头部信息
                    bindSummary(duiZhangDanTDataModel);

                    // 绑定子列表数据
                    addMonthData(duiZhangDanTDataModel.getList());
                } else {
                    /**
                     * 1、首次查询的时候数据为空
                     * 2、点击【点击查询】时，返回为空
                     */
                    if (dateItems.size() > 0 && listView.getVisibility() == VISIBLE) {
                        // A later window came back empty while earlier months are on screen, so
                        // only the footer text and the list are refreshed and the existing rows
                        // stay visible.
                        updateLoadMore();
                        listAdapter.notifyDataSetChanged();
                    } else {
                        showEmptyOrSummary();
                    }
                }
            } else {
                showEmptyOrSummary();
            }

        } catch (JSONException e) {
            // A null callback object arrives as the text "null", which JSONObject rejects, so it
            // also ends here and shows the empty state.
            Log.printStackTrace(e);
            showEmptyOrSummary();
        }
    }

    /**
     * 根据json数据 初始化数据模型
     */
    public DuiZhangDanTDataModel parseData(JSONObject exdata) {
        // Gson maps the ex_data object straight onto the model; a mismatch in the data can yield
        // null, which handleResponse treats as an empty window.
        return GsonUtil.fromJsonClass(exdata.toString(), DuiZhangDanTDataModel.class);
    }

    /**
     * 请求当前分割时间到本地数据
     */
    private void requestLocalCalData() {
        // Computes the same window as buildRequestUrl, then sends it to the local engine under
        // "bills_list_t". The window logic is duplicated, so a change to one path must be matched
        // in the other.
        boolean isFirstInPage = false;
        // The first request ends at the current date; startDate is then maxMonth months earlier,
        // moved by getNextMonthStart.
        if (TextUtils.isEmpty(endDate)) {
            isFirstInPage = true;
            endDate = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
        }else {
            // A later request steps the previous end back maxMonth months and applies
            // getNextMonthStart, so consecutive windows follow each other backwards.
            endDate = DateUtil.getDateBeforeMonths(endDate, maxMonth);
            endDate = DZDTUtil.getNextMonthStart(endDate);

        }
        startDate = DateUtil.getDateBeforeMonths(endDate, maxMonth);

        // Only the first window moves its start with getNextMonthStart; later windows derive
        // startDate directly from the new endDate.
        if (isFirstInPage) {
            startDate = DZDTUtil.getNextMonthStart(startDate);
        }

        Log.info("AM_TRADE", ":getRequestBaseStr mStartDay is " + startDate + " mEndDay is " + endDate);

        JSONObject fundKey = LocalCalDataManager.getInstance().buildFundKey();
        // Without a fund key, no request is sent, although the window has already moved back.
        if (fundKey == null) return;
        try {
            fundKey.put("startdate", startDate);
            fundKey.put("enddate", endDate);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }

        // Only the JSONObject callback is handled; the string callback is left empty.
        LocalCalDataManager.getInstance().requestWithParams(
                "bills_list_t",
                fundKey,
                new CallBackFunction() {
                    @Override
                    public void onCallBack(String arg) {
                    }
                    @Override
                    public void onCallBack(JSONObject obj) {
                        Log.info("LocalCalJS","YKDuiZhangDanTFilter: "+obj);
                        dismissWaitingDialog();
                        // The dialog opened in tryLoadData is dismissed before parsing, so it
                        // closes even when the response leads to the empty state.
                        handleResponse(String.valueOf(obj));
                    }
                });
    }

    /**
     * 构造请求url
     * @param ykAccount
     * @return
     */
    private String buildRequestUrl(BaseAccount ykAccount) {
        // Advances the window exactly as requestLocalCalData does, then builds the request string
        // from the base account fields plus startdate and enddate.
        String url = "";
        // 首次查询时以当前日期作为结束日期
        boolean isFirstInPage = false;
        if (TextUtils.isEmpty(endDate)) {
            isFirstInPage = true;
            endDate = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
        }else {
            endDate = DateUtil.getDateBeforeMonths(endDate, maxMonth);
            endDate = DZDTUtil.getNextMonthStart(endDate);
        }
        startDate = DateUtil.getDateBeforeMonths(endDate, maxMonth);

        if (isFirstInPage) {
            startDate = DZDTUtil.getNextMonthStart(startDate);
        }

        Log.info("AM_TRADE", ":getRequestBaseStr mStartDay is " + startDate + " mEndDay is " + endDate);

        // YKUtils fills the account placeholders of the URL template and appends the two window
        // dates to the query.
        url = YKUtils.buildRequestStrForBase(ykAccount, "Host=xcs_analysis\n",
                "Url=capitalinfo/info/duizhangdanT?userid=%s&zjzh=%s&qsid=%s&wtid=%s",
                "&startdate=%s&enddate=%s&terminal=2&version=AF037.08.211.1.1\nflag=get",
                startDate, endDate);

        return url;
    }



    /**
     * 添加新的月份数据
     * @param danTItemDataModels
     */
    private void addMonthData(List<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel> danTItemDataModels) {
        // A null list leaves the list, its visibility and the footer unchanged.
        if (danTItemDataModels == null) {
            return;
        }

        for (DuiZhangDanTDataModel.DuiZhangDanTItemDataModel model : danTItemDataModels) {
            // Months without stock rows get neither a group nor a map entry, which keeps
            // getChildrenCount from finding a missing entry.
            if (model.getList().isEmpty()) {
                continue;
            }
            // Response months use yyyy-MM and are converted to the yyyyMM key used by groups and
            // the map.
            String month = DateUtil.formatDate(model.getMonth(), "yyyy-MM", "yyyyMM");
            DzdDateItemModel dzdItedateItemModel = new DzdDateItemModel();
            dzdItedateItemModel.month = month;

            // Equality by month keeps one group per month, while rows of a repeated month are
            // appended to its existing list below.
            if (!dateItems.contains(dzdItedateItemModel)) {
                dateItems.add(dzdItedateItemModel);
            }

            for (DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData itemListData : model.getList()) {
                if (monthDataMap.containsKey(month)) {
                    monthDataMap.get(month).add(itemListData);
                } else {
                    ArrayList<DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData> monthData = new ArrayList<>();
                    monthData.add(itemListData);
                    monthDataMap.put(month, monthData);
                }
            }
        }

        // The list replaces the empty layout as soon as any response reaches here, even if every
        // month in it was skipped.
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        listAdapter.notifyDataSetChanged();

        // Footer text is refreshed before groups are expanded, so the prompt matches the window
        // just loaded.
        updateLoadMore();
        expandMatchingGroups();
    }

    private void expandMatchingGroups() {
        // Expands only groups whose month lies inside the window just loaded, leaving earlier
        // groups in whatever state the user left them.
        for (DzdDateItemModel model : dateItems) {
            // indexOf uses the month equality, and months are unique in dateItems, so this is the
            // model's own position.
            int position = dateItems.indexOf(model);
            if (DZDTUtil.isDateInRange(startDate, endDate, model.month)) {
                if (!listView.isGroupExpanded(position)) {
                    listView.expandGroup(position);
                }
            }
        }
    }

    private void updateLoadMore() {
        // Shown again after a load. It becomes a no-more-data tip once startDate is earlier than
        // minDate, and a load-more link otherwise.
        moreView.setVisibility(View.VISIBLE);
        if (isBeforeMinDate(startDate)) {
            moreView.setText(getResources().getString(R.string.dzd_t_empty_tips));
            moreView.setClickable(false);
        } else {
            moreView.setText(highlightText(DZDTUtil.getMonthDataDesc(getContext(),monthCount), TEXT_QUERY));
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the empty layout's link: monthCount grows only when a request
                    // actually started.
                    if (tryLoadData()) {
                        monthCount += maxMonth;
                        TradeCBASUtil.sendStandardFunctionCbas(1,
                                "more", null, true);
                    }
                }
            });
        }
    }

    private boolean isBeforeMinDate(String date) {
        // Compares the two dates as long integers, which follows calendar order for yyyyMMdd
        // strings of equal length. The result is false unless both strings pass
        // StringUtils.isNumeric.
        return StringUtils.isNumeric(date)
                && StringUtils.isNumeric(minDate)
                && Long.parseLong(date) < Long.parseLong(minDate);
    }

    /**
     * 检查是否需要高亮展示一些文字
     * @param source 源文字
     * @param target 重点展示的文字
     * @return
     */
    private SpannableStringBuilder highlightText(String source, String target) {
        // Returns null when target does not occur in source; otherwise only the characters from
        // its first occurrence up to start plus target length are coloured.
        SpannableStringBuilder loadMoreBuilder = null;
        int startIndex = source.indexOf(target);

        if (startIndex > -1) {
            int endIndex = startIndex + target.length();
            loadMoreBuilder = CommonUtils.colorText(HxThemeManager.getSkinColor(getContext(), R.color.new_blue), source, startIndex, endIndex);
        }

        return loadMoreBuilder;
    }

    @Override
    public void receiveYKBusinessResouceData(YKAccount ykAccount, final String resourceData) {
        // Remote responses for other accounts are ignored, so only the account loaded in
        // onFinishInflate updates this screen.
        Log.info("ykfx_", logTag + "receiveYKBusinessResouceData=" + resourceData);
        if (ykAccount == null || !ykAccount.isSameAccount(account)) {
            return;
        }

        handleResponse(resourceData);
    }

    @Override
    public void receiveYKBusinessTextData(YKAccount ykAccount, String textData) {

    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount ykAccount) {
        // Timeouts are filtered by account the same way before the toast is shown.
        if (ykAccount == null || !ykAccount.isSameAccount(account)) {
            return;
        }
        showTimeoutToast();
    }

    /**
     * 绑定各个按钮管理类
     * @param buttonLayout
     * @param itemData
     * @param childPos
     */
    private void bindItemButton(View buttonLayout, DuiZhangDanTDataModel.DuiZhangDanTItemDataModel.DuiZhangDanMonthItemData.DuiZhangDanItemData itemData, int childPos) {
        // Sets up the function buttons under a trade row. The detail and condition-order buttons
        // are shown only when the account and stock qualify, and the click handler receives the
        // account and a stock info built from the trade.
        if (itemData == null) {
            return;
        }

        ChiCangFunctionButton chicangtjdbutton = (ChiCangFunctionButton) buttonLayout.findViewById(R.id.functionlayout);
        chicangtjdbutton.initTheme();
        chicangtjdbutton.setPosition(childPos);

        // Detail button visibility depends on whether account analysis is supported for the
        // account's broker.
        if (YKUtils.isZhanghufenxiSupportedQs(account)) {
            chicangtjdbutton.setDetailVisibility(View.VISIBLE);
        } else {
            chicangtjdbutton.setDetailVisibility(View.GONE);
        }

        // Stock info carries the trade's code and name, and the trade date reformatted from
        // yyyyMMdd to yyyy-MM-dd.
        YKStockInfo info = new YKStockInfo();
        info.mStockCode = itemData.getZqdm();
        info.mStockName = itemData.getZqmc();
        // Market is filled after code and name because TradeProxy derives it from the info object
        // itself.
        info.mMarket = TradeProxy.getStockMarketRequest(info);
        info.mChengjiaoriqi = DateUtil.formatDate(itemData.getJyrq(), "yyyyMMdd", "yyyy-MM-dd");

        // The condition-order button needs both the feature switch and a stock type that
        // StockMarketUtils accepts.
        if (MyOrderUtil.isConditionOrderEnabled() && StockMarketUtils.isProtocolGStock(info)) {
            chicangtjdbutton.setTjdVisibility(View.VISIBLE);
        } else {
            chicangtjdbutton.setTjdVisibility(View.GONE);
        }

        // A new click handler is made per bind, so it always holds this trade's stock info and the
        // current account.
        chicangtjdbutton.setOnChicangFunctionClickListener(new DefaultFunctionClickImpl(account, info));
    }
}
