/*
 * Shows one month of simulated gold trade history as a table, with arrows and a year/month picker
 * to change the month. When the page comes to the foreground, onForeground themes the views and
 * calls reloadData, which turns currentYear/currentMonth into a start and end date and sends a
 * trade request for the tab chosen by parseRuntimeParam. receive turns the returned table into
 * MoniGoldHistoryTableModel rows in historyList and posts a message to messageHandler on the main
 * looper, which hands the rows to the adapter and shows or hides the header. Views must be bound
 * by onFinishInflate before any other method touches them. Most methods begin with a Robust
 * PatchProxy.proxy check, so a loaded hot-fix patch can run in place of the body.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.moni.SwitchDateView;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 历史查询页面界面
 * 1.（委托/成交）查询条件，筛选查询日期（年/月），作为接口请求的参数
 * 2. （委托/成交）查询列表，
 */
public class MoniGoldHistoryTable extends LinearLayout implements ComponentContainer, Component, NetWorkClinet, View.OnClickListener {

    /**
     * 委托查询
     */
    public static final String HISTORY_WEITUO = "weituo";
    /**
     * 查询类型：成交查询
     */
    public static final String HISTORY_CHENGJIAO = "chengjiao";
    /**
     * 请求历史查询信息参数，需要传递开始、结束日期
     */
    private static final String HISTORY_QUERY_FORMAT_COPY = "ctrlcount=2\r\n" +
            "ctrlid_0=34574\r\n" +         // 查询起始时间
            "ctrlvalue_0=%1$s\r\n" +
            "ctrlid_1=34575\r\n" +     // 查询截止时间
            "ctrlvalue_1=%2$s";

    /**
     * 请求历史查询信息参数，需要传递开始、结束日期
     */
    private static final String HISTORY_QUERY_FORMAT = "ctrlcount=2\r\n" +
            "ctrlid_0=34574\r\n" +         // 查询起始时间
            "ctrlvalue_0=%1$s\r\n" +
            "ctrlid_1=34575\r\n" +     // 查询截止时间
            "ctrlvalue_1=%2$s";

    /**
     * Sits between year and two-digit month in the date label, so month 3 shows as the year
     * followed by "-03".
     */
    private static final String DATE_SEPARATOR = "-";

    /**
     * Robust patch hook shared by the static methods and every instance. While no patch is loaded
     * it stays null, and each PatchProxy.proxy check returns a result that is not supported, so
     * the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String ZERO_STRING = "0";

    /**
     * 更新表格界面
     */
    private static final int MSG_UPDATE_TABLE = 1;
    /**
     * 两次刷新时间
     */
    private static final long REFRESH_INTERVAL_MS = 3 * 1000;

    private static final int MAX_ROWS = 10;
    /**
     * 月份总数
     */
    private static final int MONTHS_PER_YEAR = 12;
    /**
     * 历史查询的标签页
     */
    private String tabType;
    /**
     * 日期选择控件
     */
    private TextView dateSelectText;
    /**
     * Header row of the table. messageHandler hides it when a reply yields no rows and shows it
     * again when rows arrive.
     */
    private View headContainer;
    /**
     * 右侧的箭头控件
     */
    private LinearLayout rightArrowContainer;
    /**
     * 表头column1
     */
    private TextView headText1;
    /**
     * 表头column2
     */
    private TextView headText2;
    /**
     * 表头column3
     */
    private TextView headText3;
    /**
     * 左侧文字
     */
    private TextView leftArrowText;
    /**
     * 右侧文字
     */
    private TextView rightArrowText;
    /**
     * 左侧图片
     */
    private ImageView leftArrowImage;
    /**
     * 右侧图片
     */
    private ImageView rightArrowImage;
    /**
     * 日期选择图片
     */
    private ImageView dateSelectImage;
    /**
     * 查询列表为空数据的view
     */
    private View emptyView;
    /**
     * 头部分隔线
     */
    private View headDivider;
    /**
     * 査询表格和日期选择分隔線
     */
    private View historyDivider;
    /**
     * 查询列表为空数据
     */
    private TextView emptyTipsText;

    /**
     * A new dialog is built on each showDateSelector call. It is kept in this field so the OK and
     * cancel listeners and onBackground can dismiss it.
     */
    private Dialog dateSelectDialog;

    /**
     * 当前选择的年份
     */
    private int currentYear = -1;
    /**
     * 当前选择的月份
     */
    private int currentMonth = -1;
    /**
     * 查询表格的数据
     */
    private List<MoniGoldHistoryTableModel> historyList;
    /**
     * Created in bindViews. messageHandler checks it for null, because a reply could arrive before
     * the views are bound.
     */
    private MoniGoldHistoryTableAdapter tableAdapter;
    /**
     * 上一次刷新的时间
     */
    private long lastRefreshTime = 0;

    public MoniGoldHistoryTable(Context context) {
        super(context);
    }

    public MoniGoldHistoryTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldHistoryTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取当前的年月信息
     */
    private void getCurrentDate() {
        // Until this runs from onFinishInflate, both fields stay -1. reloadData then sends no
        // request, and previousMonth/nextMonth return without a change.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentYear = getCurrentYear();
        currentMonth = getCurrentMonth();
    }

    /**
     * 获取当前月份
     *
     * @return 月份
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12, the same range
        // previousMonth, nextMonth and formatMonth use.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95934, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前年份
     *
     * @return 年份
     */
    public static int getCurrentYear() {
        // Read fresh on every call. Comparisons against it in updateRightArrowState and the picker
        // therefore follow the device clock at the moment of the call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95933, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 数据校验，row为表格行数，dataArray保存的为不同的返回字段，每个字段都须非空且长度等于row
     */
    public static boolean isDataValid(int row, String[]... dataArray) {
        // A row count of zero or less fails at once, so an empty reply counts as invalid. Example:
        // row 3 with arrays of lengths 3, 3 and 2 returns false at the third array. A row count
        // above zero with no arrays passed returns true.
        if (row <= 0) {
            return false;
        }
        for (String[] datas : dataArray) {
            if (datas == null) {
                return false;
            }
            if (datas.length != row) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Builds a title bar with only a refresh image on the right. Its click listener re-sends
        // the query for the selected month.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95937, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        View titleRightView = HxViewUtil.createTitleBarImage(getContext(), R.drawable.trade_refresh_img);
        titleRightView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95941, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps are throttled against the last accepted refresh. With lastRefreshTime at t,
                // a tap at t+2500 ms is ignored and one at t+3000 ms goes through. lastRefreshTime
                // starts at 0, so the first tap always passes.
                if (System.currentTimeMillis() - MoniGoldHistoryTable.this.lastRefreshTime < MoniGoldHistoryTable.REFRESH_INTERVAL_MS) {
                    return;
                }
                MoniGoldHistoryTable.this.lastRefreshTime = System.currentTimeMillis();
                MoniGoldHistoryTable.this.reloadData();
            }
        });
        titleBarStruct.setRightView(titleRightView);
        // Sets no custom view on the left of the title bar.
        titleBarStruct.setLeftView(null);
        return titleBarStruct;
    }

    private void nextMonth() {
        // -1 means the date was never set, so nothing changes. Month 12 rolls to 1 and the year
        // goes up by one. Months 1 to 11 go up by one, and any other value is left as it is. This
        // method itself does not stop at the current month; the right arrow is made unclickable by
        // updateRightArrowState instead.
        if (this.currentMonth == -1) {
            return;
        }
        int i = this.currentMonth;
        if (i == 12) {
            this.currentMonth = 1;
            this.currentYear++;
        } else if (i < 1 || i >= 12) {
        } else {
            this.currentMonth++;
        }
    }

    /**
     * Pads to two digits so that the year plus the month forms a fixed-width string: 3 gives "03"
     * and 11 gives "11". Values of zero or below also get a "0" prefix, so 0 gives "00".
     */
    private String formatMonth(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 95936, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (i < 10) {
            return "0" + i;
        } else {
            return String.valueOf(i);
        }
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((LinearLayout) findViewById(R.id.chaxun_left)).setOnClickListener(this);
        this.rightArrowContainer = (LinearLayout) findViewById(R.id.chaxun_right);
        this.rightArrowContainer.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.chaxun_mid)).setOnClickListener(this);
        HexinAbsListView hexinAbsListView = (HexinAbsListView) findViewById(R.id.moni_gold_chaxun_table);
        this.emptyView = findViewById(R.id.moni_gold_empty_view);
        this.emptyTipsText = (TextView) this.emptyView.findViewById(R.id.nodata_tips);
        // The list shows emptyView in place of rows whenever the adapter reports no data,
        // including when historyList is null.
        hexinAbsListView.setEmptyView(this.emptyView);
        this.tableAdapter = new MoniGoldHistoryTableAdapter(getContext());
        hexinAbsListView.setAdapter(this.tableAdapter);
        this.headContainer = findViewById(R.id.moni_gold_history_table_head);
        this.headText1 = (TextView) this.headContainer.findViewById(R.id.moni_gold_head1);
        this.headText2 = (TextView) this.headContainer.findViewById(R.id.moni_gold_head2);
        this.headText3 = (TextView) this.headContainer.findViewById(R.id.moni_gold_head3);
        // Only three header columns are used. The fourth header view stays in the layout but is
        // hidden.
        this.headContainer.findViewById(R.id.moni_gold_head4).setVisibility(GONE);
        this.leftArrowImage = (ImageView) findViewById(R.id.moni_gold_chaxun_left_img);
        this.rightArrowImage = (ImageView) findViewById(R.id.moni_gold_chaxun_right_img);
        this.dateSelectImage = (ImageView) findViewById(R.id.moni_gold_date_select_img);
        this.leftArrowText = (TextView) findViewById(R.id.moni_gold_chaxun_left_tv);
        this.rightArrowText = (TextView) findViewById(R.id.moni_gold_chaxun_right_tv);
        this.dateSelectText = (TextView) findViewById(R.id.moni_gold_date_select_tv);
        this.headDivider = findViewById(R.id.moni_gold_head_content_divider);
        this.historyDivider = findViewById(R.id.moni_gold_history_divider);
    }

    /**
     * Reads six column arrays from the reply and checks them with isDataValid. If any array is
     * missing or its length differs from getRow, it returns null rather than an empty list, and
     * messageHandler treats null the same as an empty list.
     */
    private List<MoniGoldHistoryTableModel> buildWeituoList(StuffTableStruct stuffTableStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 95928, new Class[]{StuffTableStruct.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList arrayList = new ArrayList();
        int row = stuffTableStruct.getRow();
        String[] data = stuffTableStruct.getData(2102);
        String[] data2 = stuffTableStruct.getData(2142);
        String[] data3 = stuffTableStruct.getData(2129);
        String[] data4 = stuffTableStruct.getData(2128);
        String[] data5 = stuffTableStruct.getData(4056);
        String[] data6 = stuffTableStruct.getData(4062);
        if (!isDataValid(row, data, data2, data3, data4, data5, data6)) {
            return null;
        }
        for (int i = 0; i < row; i++) {
            // The display name comes from the MoniGoldTradeUtils.getAgreementCodeMap() lookup keyed by the raw
            // symbol. A symbol with no entry shows "--".
            MoniGoldMetalModel moniGoldMetalModel = (MoniGoldMetalModel) MoniGoldTradeUtils.getAgreementCodeMap().get(data[i]);
            String b = moniGoldMetalModel == null ? "--" : moniGoldMetalModel.getName();
            MoniGoldHistoryTableModel moniGoldHistoryTableModel = new MoniGoldHistoryTableModel(b, data2[i], data3[i], data4[i], data5[i], data6[i]);
            // 按品种换算金额的系数
            double d = -1.0d;
            // Multiplier used together with d. Both keep the -1 sentinel for any symbol not
            // matched below, and the sentinel skips the amount calculation.
            int i2 = -1;
            // Symbols are matched exactly. Au(T+D) uses 1.0 × 1000, mAu(T+D) uses 1.0 × 100 and
            // Ag(T+D) uses about 0.001 × 1000. For example, the same price and quantity give an
            // mAu amount one tenth of the Au amount.
            if (TextUtils.equals(data[i], "Au(T+D)")) {
                d = 1.0d;
                i2 = 1000;
            } else if (TextUtils.equals(data[i], "mAu(T+D)")) {
                d = 1.0d;
                i2 = 100;
            } else if (TextUtils.equals(data[i], "Ag(T+D)")) {
                d = 0.0010000000474974513d;
                i2 = 1000;
            }
            if (StringUtils.isNumeric(data3[i]) && StringUtils.isNumeric(data4[i]) && d != -1.0d && i2 != -1) {
                // Amount = price × quantity × coefficient × multiplier, cast to long, which drops
                // the fraction. For example, price "5.5" × quantity 3 × 1.0 × 1000 = 16500. For Ag
                // the coefficient 0.001 (as a float widened to double) times 1000 gives a factor
                // of about 1. Both strings must pass StringUtils.isNumeric and the symbol must be one of
                // the three above; otherwise the amount is left unset.
                moniGoldHistoryTableModel.setOther(String.valueOf((long) (Double.valueOf(data3[i]).doubleValue() * Integer.valueOf(data4[i]).intValue() * d * i2)));
            }
            arrayList.add(moniGoldHistoryTableModel);
        }
        return arrayList;
    }

    /**
     * Reads seven column arrays and validates all of them before building any rows. Unlike
     * buildWeituoList, it takes the extra value for setOther straight from one of the columns
     * instead of computing it. A failed check returns null.
     */
    private List<MoniGoldHistoryTableModel> buildChengjiaoList(StuffTableStruct stuffTableStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 95929, new Class[]{StuffTableStruct.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList arrayList = new ArrayList();
        int row = stuffTableStruct.getRow();
        String[] data = stuffTableStruct.getData(2102);
        String[] data2 = stuffTableStruct.getData(2140);
        String[] data3 = stuffTableStruct.getData(2110);
        String[] data4 = stuffTableStruct.getData(2111);
        String[] data5 = stuffTableStruct.getData(4059);
        String[] data6 = stuffTableStruct.getData(4056);
        String[] data7 = stuffTableStruct.getData(4062);
        if (!isDataValid(row, data, data2, data3, data4, data6, data5, data7)) {
            return null;
        }
        for (int i = 0; i < row; i++) {
            // The display name comes from the same agreement-code lookup as in buildWeituoList,
            // with "--" for a symbol that has no entry.
            MoniGoldMetalModel moniGoldMetalModel = (MoniGoldMetalModel) MoniGoldTradeUtils.getAgreementCodeMap().get(data[i]);
            String b = moniGoldMetalModel == null ? "--" : moniGoldMetalModel.getName();
            MoniGoldHistoryTableModel moniGoldHistoryTableModel = new MoniGoldHistoryTableModel(b, data2[i], data3[i], data4[i], data6[i], data7[i]);
            moniGoldHistoryTableModel.setOther(data5[i]);
            arrayList.add(moniGoldHistoryTableModel);
        }
        return arrayList;
    }

    /**
     * Chooses the request by tabType. A tabType that is null or matches neither constant sends no
     * request.
     */
    private void requestHistory(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 95922, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(this.tabType, HISTORY_WEITUO)) {
            requestWeituo(str, str2);
        } else if (TextUtils.equals(this.tabType, HISTORY_CHENGJIAO)) {
            requestChengjiao(str, str2);
        }
    }

    private void requestChengjiao(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 95923, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty start or end date sends nothing, so the table keeps whatever data it last
        // showed.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return;
        }
        // Sends the monthly range as two control values filled into HISTORY_QUERY_FORMAT, together
        // with the current page id and this view's QueueManagement instance id.
        MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getCurrentPageId(), 22321, QueueManagement.getInstanceId(this), String.format(HISTORY_QUERY_FORMAT, str, str2), false);
    }

    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only after getCurrentDate has set both fields. The label is year, "-", two-digit
        // month. The start date comes from year plus two-digit month (month 3 gives a string
        // ending in "03"). The end date is derived from that start date in yyyyMMdd form.
        int i = this.currentYear;
        if (i != -1 && this.currentMonth != -1) {
            this.dateSelectText.setText(this.currentYear + DATE_SEPARATOR + formatMonth(this.currentMonth));
            requestHistory(DateUtil.getMonthStartDate(this.currentYear + formatMonth(this.currentMonth)), DateUtil.getMonthEndWithFormat(DateUtil.getMonthStartDate(this.currentYear + formatMonth(this.currentMonth)), "yyyyMMdd"));
        }
        // Runs even when no request was sent, so the right arrow always follows the selected
        // month.
        updateRightArrowState();
    }

    private void requestWeituo(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 95924, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same empty-date guard as requestChengjiao.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return;
        }
        // Same format and ids as requestChengjiao, but sent with a different request code.
        MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getCurrentPageId(), 22320, QueueManagement.getInstanceId(this), String.format(HISTORY_QUERY_FORMAT, str, str2), false);
    }

    private void updateRightArrowState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The right arrow is disabled when the selected year/month is the current month or later.
        // Examples: same year and same month gives disabled; same year and the month before gives
        // enabled; an earlier year gives enabled for any month. Turning off clickability stops
        // onClick from getting chaxun_right, which keeps nextMonth from going past the current
        // month.
        if (this.currentYear >= getCurrentYear() && (this.currentYear != getCurrentYear() || this.currentMonth >= getCurrentMonth())) {
            this.rightArrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.moni_gold_right_unclick));
            this.rightArrowText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
            this.rightArrowContainer.setClickable(false);
            return;
        }
        this.rightArrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.moni_gold_right_icon));
        this.rightArrowText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_color_666666_a9a9a9));
        this.rightArrowContainer.setClickable(true);
    }

    private void updateEmptyText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the empty-state tip and the three headers for the chengjiao tab first, then for the
        // weituo tab. If tabType matches neither, the texts are left as the layout set them. If
        // emptyTipsText is null, the headers are also left unchanged.
        if (TextUtils.equals(this.tabType, HISTORY_CHENGJIAO) && this.emptyTipsText != null) {
            this.emptyTipsText.setText(getResources().getString(R.string.moni_gold_chaxun_chengjiao_is_null));
            this.headText1.setText(getResources().getString(R.string.moni_gold_chaxun_chengjiao_head1));
            this.headText2.setText(getResources().getString(R.string.moni_gold_chaxun_chengjiao_head2));
            this.headText3.setText(getResources().getString(R.string.moni_gold_chaxun_chengjiao_head3));
        }
        if (!TextUtils.equals(this.tabType, HISTORY_WEITUO) || this.emptyTipsText == null) {
            return;
        }
        this.emptyTipsText.setText(getResources().getString(R.string.moni_gold_chaxun_weituo_is_null));
        this.headText1.setText(getResources().getString(R.string.moni_gold_chaxun_weituo_head1));
        this.headText2.setText(getResources().getString(R.string.moni_gold_chaxun_weituo_head2));
        this.headText3.setText(getResources().getString(R.string.moni_gold_chaxun_weituo_head3));
    }

    @Override
    public void onComponentContainerForeground() {
    }

    private void showDateSelector() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The picker view is inflated with the application context, while the dialog itself is
        // created with this view's context.
        Context appContext = HXCommonContext.getAppContext();
        if (appContext == null) {
            return;
        }
        final SwitchDateView switchDateView = (SwitchDateView) ((LayoutInflater) appContext.getSystemService("layout_inflater")).inflate(R.layout.moni_gold_selector_view, (ViewGroup) null);
        // If the factory returns no dialog, nothing is shown and the field stays null, which the
        // OK and onBackground paths check for.
        this.dateSelectDialog = HXDialogFactory.createDefaultDialog(getContext(), switchDateView);
        if (this.dateSelectDialog == null) {
            return;
        }
        ((TextView) switchDateView.findViewById(R.id.date_selector_ok)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95939, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If getSwitchDateInfo returns null, no date changes, but the dialog is still
                // dismissed below.
                SwitchDateView.DateItem switchDateInfo = switchDateView.getSwitchDateInfo();
                if (switchDateInfo != null) {
                    int parseInt = Integer.parseInt(switchDateInfo.year);
                    int parseInt2 = Integer.parseInt(switchDateInfo.month);
                    // A month after the current one is rejected with a 2000 ms toast. The method
                    // returns before dismiss, so the dialog stays open for another pick.
                    // Integer.parseInt throws if year or month is not numeric.
                    if (parseInt >= MoniGoldHistoryTable.getCurrentYear() && (parseInt != MoniGoldHistoryTable.getCurrentYear() || parseInt2 > MoniGoldHistoryTable.getCurrentMonth())) {
                        String string = MoniGoldHistoryTable.this.getResources().getString(R.string.moni_gold_chaxun_warn);
                        ToastUtil.showTextToastOnMain(MoniGoldHistoryTable.this.getContext(), string, 2000);
                        return;
                    }
                    // Only a month at or before the current one reaches here. It replaces the
                    // selection and reloadData then re-sends the query and updates the arrow.
                    MoniGoldHistoryTable.this.currentYear = Integer.parseInt(switchDateInfo.year);
                    MoniGoldHistoryTable.this.currentMonth = Integer.parseInt(switchDateInfo.month);
                    MoniGoldHistoryTable.this.reloadData();
                }
                if (MoniGoldHistoryTable.this.dateSelectDialog == null || !MoniGoldHistoryTable.this.dateSelectDialog.isShowing()) {
                    return;
                }
                MoniGoldHistoryTable.this.dateSelectDialog.dismiss();
            }
        });
        ((TextView) switchDateView.findViewById(R.id.date_selector_cancel)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95940, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs only from a view inside the dialog, so the dialog has already been built by
                // this point.
                MoniGoldHistoryTable.this.dateSelectDialog.dismiss();
            }
        });
        // Lays out the dialog as a bottom sheet before it is shown.
        HKUSTradeUtils.setBottomDialogLayout(this.dateSelectDialog, getContext());
        this.dateSelectDialog.show();
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onRemove() {
    }

    private void previousMonth() {
        // Mirror of nextMonth: -1 leaves everything unchanged. Month 1 rolls to 12 and the year
        // goes down by one. Months 2 to 12 go down by one, and other values are left as they are.
        // There is no lower limit on the year.
        if (this.currentMonth == -1) {
            return;
        }
        int i = this.currentMonth;
        if (i == 1) {
            this.currentMonth = 12;
            this.currentYear--;
        } else if (i <= 1 || i > 12) {
        } else {
            this.currentMonth--;
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void request() {
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs the views from bindViews, so it is only called from onForeground, after inflation.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_global_bg_color));
        ((RelativeLayout) findViewById(R.id.moni_gold_history_chang_area)).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_view_container_bg_color));
        this.headContainer.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_view_container_bg_color));
        this.emptyView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_view_container_bg_color));
        int f = HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text);
        this.headText1.setTextColor(f);
        this.headText2.setTextColor(f);
        this.headText3.setTextColor(f);
        ((ImageView) this.emptyView.findViewById(R.id.empty_icon)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
        this.emptyTipsText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        this.leftArrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.moni_gold_left_icon));
        this.dateSelectImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.moni_gold_date_select));
        this.leftArrowText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_color_666666_a9a9a9));
        this.dateSelectText.setTextColor(f);
        // Re-run here because the right arrow's drawable and color depend on the selected date as
        // well as on the theme.
        updateRightArrowState();
        this.headDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.common_main_line_color));
        this.historyDivider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_global_bg_color));
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        Dialog dialog;
        // Closes an open date picker when the page goes to the background. If no dialog was ever
        // built, or it is already closed, nothing happens.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95925, new Class[0], Void.TYPE).isSupported || (dialog = this.dateSelectDialog) == null || !dialog.isShowing()) {
            return;
        }
        this.dateSelectDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95931, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Each arrow first moves the selection by one month and then calls reloadData, which
        // updates the label, sends the query and updates the right arrow. A right-arrow click can
        // only arrive while updateRightArrowState has left it clickable.
        if (id == R.id.chaxun_left) {
            previousMonth();
            reloadData();
        } else if (id == R.id.chaxun_right) {
            nextMonth();
            reloadData();
        } else if (id == R.id.chaxun_mid) {
            showDateSelector();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order matters. super.onFinishInflate and bindViews must run before any field view is
        // used, and getCurrentDate sets the date that reloadData later needs.
        super.onFinishInflate();
        bindViews();
        getCurrentDate();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // applyTheme colors the views, reloadData sends the query, and updateEmptyText sets the
        // tips and headers for tabType. This relies on parseRuntimeParam having set tabType first;
        // if it is still null, no request is sent and the texts stay as they are.
        applyTheme();
        reloadData();
        updateEmptyText();
        MoniGoldHistoryTableAdapter moniGoldHistoryTableAdapter = this.tableAdapter;
        if (moniGoldHistoryTableAdapter == null) {
            return;
        }
        moniGoldHistoryTableAdapter.notifyDataSetChanged();
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        // Accepts only a non-null parameter whose value type is 18. Any other parameter leaves
        // tabType unchanged.
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 95927, new Class[]{EQParam.class}, Void.TYPE).isSupported || eQParam == null || eQParam.getValueType() != 18) {
            return;
        }
        this.tabType = (String) eQParam.getValue();
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 95930, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Non-table replies are ignored. For a table reply, the builder is picked by tabType and
        // its result, possibly null, replaces historyList. The update message is sent even when
        // tabType matches neither constant, in which case the old list is shown again.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            if (TextUtils.equals(this.tabType, HISTORY_WEITUO)) {
                this.historyList = buildChengjiaoList((StuffTableStruct) stuffBaseStruct);
            } else if (TextUtils.equals(this.tabType, HISTORY_CHENGJIAO)) {
                this.historyList = buildWeituoList((StuffTableStruct) stuffBaseStruct);
            }
            this.messageHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void unlock() {
    }

    /**
     * Bound to the main looper, so adapter and visibility changes run on the UI thread whatever
     * thread receive was called on. The message code 1 is the value of MSG_UPDATE_TABLE.
     */
    protected Handler messageHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 95938, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (message.what == 1 && MoniGoldHistoryTable.this.tableAdapter != null) {
                MoniGoldHistoryTable.this.tableAdapter.setTableData(MoniGoldHistoryTable.this.historyList);
                MoniGoldHistoryTable.this.tableAdapter.notifyDataSetChanged();
                // A null list (failed validation) and an empty list are handled the same way: the
                // header and its divider are hidden, and the list's empty view is left showing.
                if (MoniGoldHistoryTable.this.historyList == null || (MoniGoldHistoryTable.this.historyList != null && MoniGoldHistoryTable.this.historyList.size() == 0)) {
                    MoniGoldHistoryTable.this.headContainer.setVisibility(GONE);
                    MoniGoldHistoryTable.this.headDivider.setVisibility(GONE);
                    return;
                }
                // Any rows at all bring the header and divider back, undoing an earlier hide.
                MoniGoldHistoryTable.this.headContainer.setVisibility(VISIBLE);
                MoniGoldHistoryTable.this.headDivider.setVisibility(VISIBLE);
            }
        }
    };
}
