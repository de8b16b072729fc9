/*
 * Bottom tab bar for choosing a chart period, with a "more" tab whose popup lists minute periods
 * plus season and year. Bar clicks go through onClick into doTabClicked, and popup clicks go
 * through minuteItemClickListener into onMinuteSubItemSelected. Both reach setSelectedIndex, which
 * updates curSelectTabIndex, subSelectedIndex and preSelectedTabIndex, relabels the "more" tab,
 * highlights one tab and passes the period to QuotePeriodManager. setPeriodType picks a market
 * mode from the stock, and refreshPeriodTab then swaps the visible tabs and reselects the earlier
 * period. The listener from setmOnItemChangedListener hears each change, and most methods first
 * return early when PatchProxy.proxy reports the call as supported.
 */
package com.evtanix.android.base_common_ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager;
import com.evtanix.android.biz_quote.core.QuotePeriodManager;
import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.view.UnitiveCurveBottomBarItemView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.dialog.HexinDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.drawline.export.DrawLineApi;

import java.util.ArrayList;

/**
 * 底部tab切换栏
 */
public class FenshiKlineUnitivePageBottomBar extends RelativeLayout implements View.OnClickListener, PopupWindow.OnDismissListener, Component {
    /**
     * Market modes held in marketMode: setPeriodType picks MODE_EXTENDED for an A1 market,
     * MODE_SEASONAL when isBondNyStock holds, and MODE_NORMAL otherwise. The mode decides which
     * tabs are visible and which indices count as popup sub-items.
     */
    static final int MODE_NORMAL = 0;
    static final int MODE_EXTENDED = 1;
    static final int MODE_SEASONAL = 2;
    /**
     * Tab indices serve as SparseArray keys and as the "index" values passed between methods. They
     * are not ordered by period length: 240-minute is 6 and 120-minute is 7. -1 marks no
     * selection. Indices 0–5, 13 and 14 have their own bar views, while 6–12 exist only in the
     * popup.
     */
    public static final int ITEM_INDEX_FENSHI = 0;
    public static final int ITEM_INDEX_5FENSHI = 1;
    public static final int ITEM_INDEX_RIK = 2;
    public static final int ITEM_INDEX_ZHOUK = 3;
    public static final int ITEM_INDEX_YUEK = 4;
    public static final int ITEM_INDEX_120MK = 7;
    public static final int ITEM_INDEX_240Mk = 6;
    public static final int ITEM_INDEX_MINUTEK = 5;
    public static final int ITEM_INDEX_MINUTEK_1 = 8;
    public static final int ITEM_INDEX_MINUTEK_5 = 9;
    public static final int ITEM_INDEX_MINUTEK_15 = 10;
    public static final int ITEM_INDEX_MINUTEK_30 = 11;
    public static final int ITEM_INDEX_MINUTEK_60 = 12;
    public static final int ITEM_INDEX_SEASON = 13; // 季K线
    public static final int ITEM_INDEX_YEAR = 14; // 年K线
    public static final int ITEM_INDEX_INVALID = -1;
    /**
     * Private aliases used by the switch statements; each equals the ITEM_INDEX constant of the
     * same period, so the two names can be mixed freely.
     */
    private static final int TAB_INDEX_FENSHI = ITEM_INDEX_FENSHI;// 分时
    private static final int TAB_INDEX_DAYK = ITEM_INDEX_RIK;// 日K线
    private static final int TAB_INDEX_5FENSHI = ITEM_INDEX_5FENSHI;
    private static final int TAB_INDEX_WEEKK = ITEM_INDEX_ZHOUK;// 周K线
    private static final int TAB_INDEX_MONTHK = ITEM_INDEX_YUEK;// 月K线
    private static final int TAB_INDEX_120MK = ITEM_INDEX_120MK;// 120分钟K线
    private static final int TAB_INDEX_240MK = ITEM_INDEX_240Mk;// 240分钟K线
    private static final int TAB_INDEX_MINUTE_K = ITEM_INDEX_MINUTEK;// 更多（分钟K）
    private static final int TAB_INDEX_MINUTE_K_1 = ITEM_INDEX_MINUTEK_1;
    private static final int TAB_INDEX_MINUTE_K_5 = ITEM_INDEX_MINUTEK_5;
    private static final int TAB_INDEX_MINUTE_K_15 = ITEM_INDEX_MINUTEK_15;
    private static final int TAB_INDEX_MINUTE_K_30 = ITEM_INDEX_MINUTEK_30;
    private static final int TAB_INDEX_MINUTE_K_60 = ITEM_INDEX_MINUTEK_60;
    private static final int TAB_INDEX_SEASON = ITEM_INDEX_SEASON;// 季曲线
    private static final int TAB_INDEX_YEAR = ITEM_INDEX_YEAR;// 年曲线

    /**
     * Handle passed to every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout inflated by inits; set by initLayoutId, which each constructor calls first.
     */
    protected int layoutId;
    protected EQBasicStockInfo stockInfo;
    /**
     * Maps a tab index to a second period number, e.g. the 5-minute tab (9) gives 1 and the
     * 120-minute tab (7) gives 10. Indices 0, 1 and 5 have no entry, so SparseIntArray.get(key)
     * without a default yields 0 for them, the same value stored for the 1-minute tab.
     */
    public static SparseIntArray sKlinePeriodTabIndex2Value = new SparseIntArray();

    static {
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_1, 0);// 1分钟，分钟K
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_5, 1);// 5分钟，分钟K
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_15, 2);// 15分钟，分钟K
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_30, 3);// 30分钟，分钟K
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_MINUTEK_60, 4);// 60分钟，分钟K
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_120MK, 10);// 120分钟，分钟K
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_240Mk, 11);// 240分钟，分钟K
        sKlinePeriodTabIndex2Value.put(ITEM_INDEX_RIK, 5);// 日线
        sKlinePeriodTabIndex2Value.put( ITEM_INDEX_ZHOUK, 6 );// 周线
        sKlinePeriodTabIndex2Value.put( ITEM_INDEX_YUEK, 7 );// 月线
        sKlinePeriodTabIndex2Value.put( ITEM_INDEX_YEAR, 9 );// 年线
        sKlinePeriodTabIndex2Value.put( ITEM_INDEX_SEASON, 8 );// 季线
    }

    /*******************************手动设置监听**********************************/
    OnItemChangedListener itemChangedListener = null;

    /**
     * Set through setCurvePageContainer.
     */
    protected FenshiKlineUnitiveContainer curvePageContainer;

    //当前处于K线那种类型
    protected int marketMode = MODE_NORMAL;

    /**
     * Index of the highlighted bar tab, -1 until the first selection. While a popup period is
     * chosen it holds 5, the "more" tab, and the real period is in subSelectedIndex;
     * getCurSelectTabIndexWithSub combines the two.
     */
    protected int curSelectTabIndex = ITEM_INDEX_INVALID;

    // 上一次选中的tab索引
    private int preSelectedTabIndex = ITEM_INDEX_INVALID;

    // 更多弹窗中选中的子项索引
    private int subSelectedIndex = ITEM_INDEX_INVALID;

    /**
     * Rebuilt on each createMinutesWindowContentView call; onMinuteSubItemSelected dismisses it
     * after a choice, which fires onDismiss.
     */
    PopupWindow popupWindow;

    /**
     * Bar item views keyed by tab index, filled once in inits with eight keys (0–5, 13, 14). get()
     * on any other key returns null.
     */
    protected SparseArray<UnitiveCurveBottomBarItemView> tabItemViews = new SparseArray<>();

    /**
     * Dismissed and cleared in onBackground.
     */
    private HexinDialog dialog;

    // 更多弹窗中各周期子项的点击处理
    View.OnClickListener minuteItemClickListener = new View.OnClickListener() {
        // Handle for the PatchProxy guard in onClick below.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2857, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each popup text view maps to a tab index and to the label the "more" tab takes. Any
            // other id keeps the current subSelectedIndex and passes a null name, so the label is
            // left as it is.
            int index;
            String name;
            switch (v.getId()) {
                case R.id.tv_season:
                    index = TAB_INDEX_SEASON;
                    name = "季K";
                    break;
                case R.id.tv_year:
                    index = TAB_INDEX_YEAR;
                    name = "年K";
                    break;
                case R.id.tv_minutes1:
                    index = TAB_INDEX_MINUTE_K_1;
                    name = "1分";
                    break;
                case R.id.tv_minutes120:
                    index = TAB_INDEX_120MK;
                    name = "120分";
                    break;
                case R.id.tv_minutes15:
                    index = TAB_INDEX_MINUTE_K_15;
                    name = "15分";
                    break;
                case R.id.tv_minutes240:
                    index = TAB_INDEX_240MK;
                    name = "240分";
                    break;
                case R.id.tv_minutes30:
                    index = TAB_INDEX_MINUTE_K_30;
                    name = "30分";
                    break;
                case R.id.tv_minutes5:
                    index = TAB_INDEX_MINUTE_K_5;
                    name = "5分";
                    break;
                case R.id.tv_minutes60:
                    index = TAB_INDEX_MINUTE_K_60;
                    name = "60分";
                    break;
                default:
                    index = subSelectedIndex;
                    name = null;
                    break;
            }
            // Example: tapping tv_minutes15 sends ("15分", 10).
            onMinuteSubItemSelected(name, index);
        }
    };

    public FenshiKlineUnitivePageBottomBar(Context context) {
        super(context);
        // initLayoutId must run before inits, because inits inflates whatever layoutId holds;
        // initThemes runs last, on the inflated views. The other two constructors keep the same
        // order.
        initLayoutId();
        inits();
        initThemes();
    }

    public FenshiKlineUnitivePageBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutId();
        inits();
        initThemes();
    }

    public FenshiKlineUnitivePageBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutId();
        inits();
        initThemes();
    }

    /**
     * Public, so a subclass can point layoutId at another layout; that layout must contain all
     * eight item ids that inits looks up.
     */
    public void initLayoutId() {
        layoutId = R.layout.view_land_curve_tab_bar;
    }

    /**
     * Empty here; called once by each constructor after inits.
     */
    public void initThemes() {
    }

    /**
     * Inflates the layout into this view, registers the eight bar items by tab index, names them
     * and routes their clicks to onClick. If the layout lacks one of these ids, findViewById
     * returns null and the following setItemName call throws.
     */
    public void inits() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(layoutId, this);
        tabItemViews.put(TAB_INDEX_FENSHI, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_fenshi));
        tabItemViews.put(TAB_INDEX_5FENSHI, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_5fenshi));
        tabItemViews.put(TAB_INDEX_DAYK, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_rik));
        tabItemViews.put(TAB_INDEX_WEEKK, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_zhouk));
        tabItemViews.put(TAB_INDEX_MONTHK, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_yuek));
        tabItemViews.put(TAB_INDEX_SEASON, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_season_k));
        tabItemViews.put(TAB_INDEX_YEAR, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_year_k));
        tabItemViews.put(TAB_INDEX_MINUTE_K, (UnitiveCurveBottomBarItemView) findViewById(R.id.item_minutes));

        tabItemViews.get(TAB_INDEX_FENSHI).setItemName("分时");
        tabItemViews.get(TAB_INDEX_5FENSHI).setItemName("5日");
        tabItemViews.get(TAB_INDEX_DAYK).setItemName("日K");
        tabItemViews.get(TAB_INDEX_WEEKK).setItemName("周K");
        tabItemViews.get(TAB_INDEX_MONTHK).setItemName("月K");
        tabItemViews.get(TAB_INDEX_SEASON).setItemName("季K");
        tabItemViews.get(TAB_INDEX_YEAR).setItemName("年K");
        tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("更多");
        // Only the "more" tab shows its logo image.
        tabItemViews.get(TAB_INDEX_MINUTE_K).setIvLogoVisiable(View.VISIBLE);

        tabItemViews.get(TAB_INDEX_FENSHI).setOnClickListener(this);
        tabItemViews.get(TAB_INDEX_5FENSHI).setOnClickListener(this);
        tabItemViews.get(TAB_INDEX_DAYK).setOnClickListener(this);
        tabItemViews.get(TAB_INDEX_WEEKK).setOnClickListener(this);
        tabItemViews.get(TAB_INDEX_MONTHK).setOnClickListener(this);
        tabItemViews.get(TAB_INDEX_SEASON).setOnClickListener(this);
        tabItemViews.get(TAB_INDEX_YEAR).setOnClickListener(this);
        tabItemViews.get(TAB_INDEX_MINUTE_K).setOnClickListener(this);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 2852, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // eqParam must be non-null, because getValue is called on it directly.
        Object value = eqParam.getValue();
        // A value that is not an EQBasicStockInfo, including null, leaves stockInfo unchanged;
        // otherwise the result of clone() is stored.
        if (value instanceof EQBasicStockInfo) {
            EQBasicStockInfo stock = (EQBasicStockInfo) value;
            this.stockInfo = (EQBasicStockInfo)stock.clone() ;
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reference is cleared after dismissing, so a second call does nothing.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * 根据股票市场设置周期Tab类型
     * @param stockInfoParam
     */
    public void setPeriodType(EQBasicStockInfo stockInfoParam) {
        if (PatchProxy.proxy(new Object[]{stockInfoParam}, this, changeQuickRedirect, false, 2841, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The mode is reset first, so a null stock, or a market that matches neither check, falls
        // back to MODE_NORMAL. The A1 check is tested before the bond check and wins when both
        // would match.
        marketMode = MODE_NORMAL;
        if (stockInfoParam != null) {
            String market = stockInfoParam.mMarket;
            if (!TextUtils.isEmpty(market) && StockMarketUtils.isA1Market(market)) {
                this.marketMode = MODE_EXTENDED;
            } else if (com.evtanix.ifind.tool.util.StockMarketUtils.isBondNyStock(stockInfoParam)) {
                this.marketMode = MODE_SEASONAL;
            }
        }
        //更新Tab
        refreshPeriodTab();
    }

    /**
     * 刷新Tab栏上面的分时|日K等类型
     */
    public void refreshPeriodTab() {
        // The current period, including a popup sub-item, is read before the tabs change so that
        // setSelectedIndex can restore it afterwards; e.g. with 15-minute chosen it reads 10
        // rather than 5.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //原类型
        int preMode = getCurSelectTabIndexWithSub();
        //新类型
        if (this.marketMode == MODE_SEASONAL) {
            // Seasonal mode hides intraday, five-day and "more", and shows season and year as bar
            // tabs.
            tabItemViews.get(TAB_INDEX_FENSHI).setVisibility(View.GONE);
            tabItemViews.get(TAB_INDEX_5FENSHI).setVisibility(View.GONE);

            tabItemViews.get(TAB_INDEX_SEASON).setVisibility(View.VISIBLE);
            tabItemViews.get(TAB_INDEX_YEAR).setVisibility(View.VISIBLE);

            // With "more" hidden, an earlier 15-minute choice (10) is not a sub-index in this
            // mode. setSelectedIndex therefore makes 10 the current tab, relabels "more" as "更多"
            // and highlights nothing; correctTabClicked moves such a selection to day K.
            tabItemViews.get(TAB_INDEX_MINUTE_K).setVisibility(View.GONE);
        } else {
            // Other modes do the reverse: season and year are reachable only through the popup.
            tabItemViews.get(TAB_INDEX_FENSHI).setVisibility(View.VISIBLE);
            tabItemViews.get(TAB_INDEX_5FENSHI).setVisibility(View.VISIBLE);

            tabItemViews.get(TAB_INDEX_SEASON).setVisibility(View.GONE);
            tabItemViews.get(TAB_INDEX_YEAR).setVisibility(View.GONE);

            tabItemViews.get(TAB_INDEX_MINUTE_K).setVisibility(View.VISIBLE);
        }
        //将新Tab设置为选中状态
        setSelectedIndex(preMode);
    }

    public void correctTabClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2843, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // In seasonal mode, any period other than day, week, month, season or year, e.g. intraday
        // (0) or 15-minute (10), is replaced by day K through doTabClicked with isUserClick false.
        // Other modes are left untouched.
        if (this.marketMode == MODE_SEASONAL) {
            int index = this.getCurSelectTabIndexWithSub();
            boolean isSeasonSupportedPeriod = index == TAB_INDEX_DAYK
                    || index == TAB_INDEX_WEEKK
                    || index == TAB_INDEX_MONTHK
                    || index == TAB_INDEX_SEASON
                    || index == TAB_INDEX_YEAR;
            if (!isSeasonSupportedPeriod) {
                this.doTabClicked(TAB_INDEX_DAYK, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2846, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        final int id = v.getId();
        int index;
        // Only the eight bar items register this listener, so the default branch is not reached
        // through them.
        switch (id) {
            case R.id.item_fenshi: {
                index = TAB_INDEX_FENSHI;
            }
            break;
            case R.id.item_5fenshi: {
                index = TAB_INDEX_5FENSHI;
            }
            break;
            case R.id.item_rik: {
                index = TAB_INDEX_DAYK;
            }
            break;
            case R.id.item_zhouk: {
                index = TAB_INDEX_WEEKK;
            }
            break;
            case R.id.item_yuek: {
                index = TAB_INDEX_MONTHK;
            }
            break;
            case R.id.item_season_k: {
                index = TAB_INDEX_SEASON;
            }
            break;
            case R.id.item_year_k: {
                index = TAB_INDEX_YEAR;
            }
            break;
            case R.id.item_minutes: {
                index = TAB_INDEX_MINUTE_K;
            }
            break;
            default:
                index = ITEM_INDEX_INVALID;
                break;
        }
        //点击事件
        doTabClicked(index, true);
    }

    public void doTabClicked(int newSelected, boolean isUserClick) {
        if (PatchProxy.proxy(new Object[]{new Integer(newSelected), new Byte(isUserClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2847, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reselecting the current tab changes nothing and notifies no one, except that the "more"
        // tab calls the popup hook again and marks its sub-items open.
        if (newSelected == curSelectTabIndex) {
            if (newSelected == TAB_INDEX_MINUTE_K) { //更多 特殊处理
                showMinuteSubItems();
                tabItemViews.get(TAB_INDEX_MINUTE_K).setSubItemOpenStatus(true);
            }
            return;
        }
        // Choosing "more" from another tab only calls the popup hook. The selection and the
        // listener change later, in onMinuteSubItemSelected, once a popup item is tapped.
        // onTabChange below still receives 5.
        if (newSelected == TAB_INDEX_MINUTE_K) { //更多 特殊处理
            showMinuteSubItems();
            tabItemViews.get(TAB_INDEX_MINUTE_K).setSubItemOpenStatus(true);
        } else {
            // A drawing in progress is reset before the period changes, and only when the
            // draw-line manager is initialized.
            if (isDrawLine2SwitchOn()) {
                resetDrawLine();
            }
            applySelectedTab(newSelected, isUserClick);
        }
        onTabChange(newSelected);
    }

    /**
     * Decides whether an index is a popup sub-item. In normal mode that is anything above 5, i.e.
     * 6–14, including season and year. In extended mode it is anything above 4 except 5, which
     * gives the same set. In seasonal mode the result is always false, because season and year are
     * bar tabs there.
     */
    private boolean isMinuteSubIndex(int index) {
        boolean result = false;
        switch (marketMode) {
            case MODE_NORMAL: {
                if (index > TAB_INDEX_MINUTE_K) {
                    result = true;
                }
            }
            break;
            case MODE_EXTENDED: {
                if (index > TAB_INDEX_MONTHK && index != TAB_INDEX_MINUTE_K) {
                    result = true;
                }
            }
            break;
            default:
                break;
        }
        return result;
    }

    public void setCurvePageContainer(FenshiKlineUnitiveContainer curvePageContainer) {
        this.curvePageContainer = curvePageContainer;
    }

    /**
     * Empty hook, called after each change with the chosen index: a popup index for popup choices,
     * or 5 when "more" is opened.
     */
    public void onTabChange(int index) {
    }

    /**
     * Empty here; doTabClicked calls it when "more" is tapped. The popup content itself is built
     * by createMinutesWindowContentView.
     */
    public void showMinuteSubItems() {
    }

    public void createMinutesWindowContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call makes a new PopupWindow and content view, so marketMode at the time of the
        // call decides whether 240-minute is listed.
        popupWindow = new PopupWindow(getContext());
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Fully transparent background. PopupWindow relies on a background for outside-touch
        // dismissal on older Android releases, and the visible background comes from contentView
        // below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //转化一个xml
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.land_minutes_subitem, this, false);

        //分钟K线
        TextView minutes1Text = (TextView) contentView.findViewById(R.id.tv_minutes1);
        TextView minutes5Text = (TextView) contentView.findViewById(R.id.tv_minutes5);
        TextView minutes15Text = (TextView) contentView.findViewById(R.id.tv_minutes15);
        TextView minutes30Text = (TextView) contentView.findViewById(R.id.tv_minutes30);
        TextView minutes60Text = (TextView) contentView.findViewById(R.id.tv_minutes60);
        TextView minutes120Text = (TextView) contentView.findViewById(R.id.tv_minutes120);
        TextView minutes240Text = (TextView) contentView.findViewById(R.id.tv_minutes240);
        TextView yearText = (TextView) contentView.findViewById(R.id.tv_year);
        TextView seasonText = (TextView) contentView.findViewById(R.id.tv_season);

        TextView divider5_1 = (TextView) contentView.findViewById(R.id.tv_divider_5_1);
        TextView divider15_5 = (TextView) contentView.findViewById(R.id.tv_divider_15_5);
        TextView divider30_15 = (TextView) contentView.findViewById(R.id.tv_divider_30_15);
        TextView divider60_30 = (TextView) contentView.findViewById(R.id.tv_divider_60_30);
        TextView divider120_60 = (TextView) contentView.findViewById(R.id.tv_divider_2_60);
        TextView divider240_120 = (TextView) contentView.findViewById(R.id.tv_divider_240_120);
        TextView dividerYear_season = (TextView) contentView.findViewById(R.id.tv_divider_year_season);
        TextView dividerSeason_60 = (TextView) contentView.findViewById(R.id.tv_divider_season_60);

        // Extended mode shows the 240-minute item and its divider, normal mode hides them, and
        // seasonal mode keeps whatever the layout declares.
        switch (marketMode) {
            case MODE_EXTENDED: {
                minutes240Text.setVisibility(View.VISIBLE);
                divider240_120.setVisibility(View.VISIBLE);
            }
            break;
            case MODE_NORMAL:
                minutes240Text.setVisibility(View.GONE);
                divider240_120.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // All nine items share minuteItemClickListener, which tells them apart by view id.
        minutes1Text.setOnClickListener(minuteItemClickListener);
        minutes5Text.setOnClickListener(minuteItemClickListener);
        minutes15Text.setOnClickListener(minuteItemClickListener);
        minutes30Text.setOnClickListener(minuteItemClickListener);
        minutes60Text.setOnClickListener(minuteItemClickListener);
        minutes120Text.setOnClickListener(minuteItemClickListener);
        minutes240Text.setOnClickListener(minuteItemClickListener);

        yearText.setOnClickListener(minuteItemClickListener);
        seasonText.setOnClickListener(minuteItemClickListener);

        // Colors come from CommonThemeManager, so the popup follows the current theme.
        final int textColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_minutesk_item_text_color);
        minutes1Text.setTextColor(textColor);
        minutes5Text.setTextColor(textColor);
        minutes15Text.setTextColor(textColor);
        minutes30Text.setTextColor(textColor);
        minutes60Text.setTextColor(textColor);
        minutes120Text.setTextColor(textColor);
        minutes240Text.setTextColor(textColor);

        yearText.setTextColor(textColor);
        seasonText.setTextColor(textColor);

        final int dividerColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.land_curve_item_divider_color);
        divider240_120.setBackgroundColor(dividerColor);
        divider120_60.setBackgroundColor(dividerColor);
        divider60_30.setBackgroundColor(dividerColor);
        divider30_15.setBackgroundColor(dividerColor);
        divider15_5.setBackgroundColor(dividerColor);
        divider5_1.setBackgroundColor(dividerColor);
        dividerYear_season.setBackgroundColor(dividerColor);
        dividerSeason_60.setBackgroundColor(dividerColor);

        // 不同皮肤背景适配
        int bg;
        // HexinUtils.isModuleEnabled chooses between two background drawables, which
        // CommonThemeManager then resolves for the current theme.
        if (HexinUtils.isModuleEnabled()) {
            bg = R.drawable.land_curve_page_popup_bg;
        } else {
            bg = R.drawable.curve_page_popup_bg;
        }

        contentView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(),
                bg));

        popupWindow.setContentView(contentView);
        // Every dismissal, whether by an item tap or an outside touch, calls onDismiss, which
        // clears the open marker on the "more" tab.
        popupWindow.setOnDismissListener(this);
    }

    private void onMinuteSubItemSelected(String name, int newSubSelectedIndex) {
        if (PatchProxy.proxy(new Object[]{name, Integer.valueOf(newSubSelectedIndex)}, this, changeQuickRedirect, false, 2854, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null name, which comes from an unknown view id, keeps the current label.
        if (name != null) {
            tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName(name);
        }
        // Already on "more": the listener hears only a real change of sub-item, e.g. from 5-minute
        // (9) to 30-minute (11), and the new index is stored. Tapping the same item again sends
        // nothing.
        if (curSelectTabIndex == TAB_INDEX_MINUTE_K) {
            if (newSubSelectedIndex != subSelectedIndex) {
                if (itemChangedListener != null) {
                    itemChangedListener.onItemChanged(curSelectTabIndex, newSubSelectedIndex, true);
                }
                subSelectedIndex = newSubSelectedIndex;
            }
        } else {
            //点击一个没有选中的popupWindow
            if (itemChangedListener != null) {
                // From another tab, the listener gets the old tab as its position before any state
                // changes, e.g. (2, 10, true) when moving from day K to 15-minute.
                itemChangedListener.onItemChanged(curSelectTabIndex, newSubSelectedIndex, true);
            }
            subSelectedIndex = newSubSelectedIndex;
            //查询分钟线
            preSelectedTabIndex = curSelectTabIndex;
            curSelectTabIndex = TAB_INDEX_MINUTE_K;
            // setSelectedIndex relabels and highlights the "more" tab and sends the sub-index to
            // QuotePeriodManager.
            setSelectedIndex(newSubSelectedIndex);
        }
        // Runs in both branches; the popup then closes, which triggers onDismiss.
        onTabChange(newSubSelectedIndex);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the popup sub-index when "more" is current and a sub-item is set, and the bar index
     * otherwise; e.g. current 5 with sub 12 gives 12, while current 3 gives 3.
     */
    public int getCurSelectTabIndexWithSub() {
        if (curSelectTabIndex == TAB_INDEX_MINUTE_K && subSelectedIndex != ITEM_INDEX_INVALID) {
            return subSelectedIndex;//更多中的子项
        } else {
            return curSelectTabIndex;
        }
    }

    public int getCurSelectTabIndex() {
        return curSelectTabIndex;
    }

    public int getpreSelectedTabIndex() {
        return preSelectedTabIndex;
    }

    public ArrayList<UnitiveCurveBottomBarItemView> getValidTabList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2844, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<UnitiveCurveBottomBarItemView> list = new ArrayList<UnitiveCurveBottomBarItemView>();
        // SparseArray iterates in ascending key order, so visible tabs come in the order 0–5, then
        // 13 and 14, whatever their order on screen.
        for (int i = 0; i < tabItemViews.size(); i++) {
            UnitiveCurveBottomBarItemView view = tabItemViews.valueAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                list.add(view);
            }
        }
        return list;
    }

    public void setSelectedIndex(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 2845, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A popup index keeps "more" (5) as the current tab and stores the index in
        // subSelectedIndex; the switch below only sets the label.
        if (isMinuteSubIndex(index)) {
            switch (index) {
                case TAB_INDEX_120MK: {
                    tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("120分");
                }
                break;
                case TAB_INDEX_MINUTE_K_1: {
                    tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("1分");
                }
                break;
                case TAB_INDEX_MINUTE_K_5: {
                    tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("5分");
                }
                break;
                case TAB_INDEX_MINUTE_K_15: {
                    tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("15分");
                }
                break;
                case TAB_INDEX_MINUTE_K_30: {
                    tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("30分");
                }
                break;
                case TAB_INDEX_MINUTE_K_60: {
                    tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("60分");
                }
                break;
                case TAB_INDEX_SEASON: {
                    tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("季K");
                }
                break;
                case TAB_INDEX_YEAR: {
                    tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("年K");
                }
                break;
                default:
                    break;
            }
            subSelectedIndex = index;
            preSelectedTabIndex = curSelectTabIndex;
            curSelectTabIndex = ITEM_INDEX_MINUTEK;
            // QuotePeriodManager receives the sub-index, e.g. 10, not 5.
            QuotePeriodManager.Companion companion = QuotePeriodManager.Companion;
            companion.getInstance().setPeriodType(subSelectedIndex);
        } else {
            // Any other index, including -1, becomes the current tab directly and resets the
            // "more" label to "更多".
            preSelectedTabIndex = curSelectTabIndex;
            curSelectTabIndex = index;
            tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("更多");
            QuotePeriodManager.Companion companion = QuotePeriodManager.Companion;
            companion.getInstance().setPeriodType(curSelectTabIndex);
        }


        // Only the tab whose key equals curSelectTabIndex is highlighted. An index with no bar
        // view, such as 10 in seasonal mode, leaves every tab unhighlighted.
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.valueAt(i).setItemSelectStatus(tabItemViews.keyAt(i) == curSelectTabIndex);
        }
    }

    /**
     * Maps a tab index to a fixed text id. "more" (5), -1 and unknown indices give an empty
     * string, so a popup period's id comes from passing its sub-index, e.g. 10 gives "min15".
     */
    public static String getCBASid(int tabIndex) {
        String sid = "";
        switch (tabIndex) {
            case TAB_INDEX_FENSHI:
                sid = "fenshi";
                break;
            case TAB_INDEX_5FENSHI:
                sid = "fivefenshi";
                break;
            case TAB_INDEX_DAYK:
                sid = "day";
                break;
            case TAB_INDEX_WEEKK:
                sid = "week";
                break;
            case TAB_INDEX_MONTHK:
                sid = "month";
                break;
            case TAB_INDEX_120MK:
                sid = "min120";
                break;
            case TAB_INDEX_240MK:
                sid = "min240";
                break;
            case TAB_INDEX_MINUTE_K:
                break;
            case TAB_INDEX_MINUTE_K_1:
                sid = "min1";
                break;
            case TAB_INDEX_MINUTE_K_5:
                sid = "min5";
                break;
            case TAB_INDEX_MINUTE_K_15:
                sid = "min15";
                break;
            case TAB_INDEX_MINUTE_K_30:
                sid = "min30";
                break;
            case TAB_INDEX_MINUTE_K_60:
                sid = "min60";
                break;
            case TAB_INDEX_SEASON:
                sid = "quarter";
                break;
            case TAB_INDEX_YEAR:
                sid = "year";
                break;
            default:
                break;
        }
        return sid;
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal of popupWindow, because createMinutesWindowContentView
        // registers this view as its dismiss listener.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabItemViews.get(TAB_INDEX_MINUTE_K).setSubItemOpenStatus(false);
    }

    /*** 外部手动设置需要的触发监听**/
    public void setmOnItemChangedListener(OnItemChangedListener mOnItemChangedListener) {
        this.itemChangedListener = mOnItemChangedListener;
    }

    /**
     * tab切换事件
     */
    public interface OnItemChangedListener {
        /**
         * position is the earlier index and value the new one. applySelectedTab passes
         * preSelectedTabIndex; onMinuteSubItemSelected passes curSelectTabIndex as it stood,
         * together with the sub-index.
         */
        void onItemChanged(int position, int value, boolean isUserClick);
    }

    public interface OnConfirmFinishListener {
        void onConfirmFinish();
    }

    /**
     * Selects a tab from code. Unlike doTabClicked, it does not skip the current index, call the
     * popup hook or reset drawing.
     */
    public void selectTab(int index, boolean isUserClick) {
        this.switchTab(index, isUserClick);
    }

    private void switchTab(int index, boolean isUserClick) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(isUserClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2856, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applySelectedTab(index, isUserClick);
        onTabChange(index);
    }

    // 真正进入执行选中CurrentIndex tab 操作的接口
    private void applySelectedTab(int newSelected, boolean isUserClick) {
        if (PatchProxy.proxy(new Object[]{new Integer(newSelected), new Byte(isUserClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2849, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Leaving "more" restores its label before setSelectedIndex. When the new index is itself
        // a popup index, setSelectedIndex sets the label again.
        if (curSelectTabIndex == TAB_INDEX_MINUTE_K) {
            tabItemViews.get(TAB_INDEX_MINUTE_K).setItemName("更多");
        }
        setSelectedIndex(newSelected);
        // setSelectedIndex has just set preSelectedTabIndex to the tab that was current before
        // this call, so the listener gets (old, new, isUserClick).
        if (itemChangedListener != null) {
            itemChangedListener.onItemChanged(preSelectedTabIndex, newSelected, isUserClick);
        }
    }

    /**
     * True once DrawLineManager is initialized; doTabClicked uses it to decide whether to reset
     * drawing.
     */
    public boolean isDrawLine2SwitchOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2855, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return DrawLineManager.INSTANCE.isInitialized();
    }

    public void resetDrawLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrawLineManager manager = DrawLineManager.INSTANCE;
        if (!manager.isInitialized()) {
            return;
        }
        // Resets only while DrawLineApi reports an active drawing; an initialized but idle manager
        // is left as it is.
        if (DrawLineApi.INSTANCE.getState().isDrawing()) {
            manager.resetState();
        }
    }
}
