/*
 * Shows a call-auction price line for one of two Hong Kong indexes, HSI or HSCEI, chosen by two
 * tab TextViews. After inflation the child views are bound and styled. A tab click logs the
 * old-to-new switch and resets the inner HKDpBidYDLineChart, then either notifies the listener
 * (live mode) or redraws a cached list (history mode). Data arrives through processChartData,
 * which is filtered by currentStock, or through processHistoryChartData, which caches both lists
 * and turns history mode on; drawChart turns a bean list into two line models and a header value
 * pair.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.LineModel;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockIndexBean;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HKCallAuctionChartComponent extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**恒生指数*/
    private static final int TAB_HENGSHENG_INDEX = 0;
    /**国企指数*/
    private static final int TAB_GUOQI_INDEX = 1;

    /**
     * Indexed by the tab constants; every tab switch keeps stockCodes[currentTab] equal to
     * currentStock.
     */
    private static final String[] stockCodes = { "HSI", "HSCEI" };
    /**
     * Also indexed by tab; trackTabSwitch joins two entries, so switching from tab 0 to tab 1 logs
     * the key "hengsheng.guoqi".
     */
    private static final String[] tabKeys = { "hengsheng", "guoqi" };
    private static final int LINE_WIDTH = 3;
    private static final int DEFAULT_TAB = TAB_HENGSHENG_INDEX;

    private int highlightColor;
    private HKDpBidYDLineChart lineChart;
    private TextView hengshengTab;
    private TextView guoqiTab;
    /**
     * currentTab drives the tab styling and which cached list is redrawn, while currentStock is
     * compared with incoming stock codes to accept or drop data.
     */
    private int currentTab = DEFAULT_TAB;
    private String currentStock;

    /**
     * In history mode a tab switch redraws the cached lists below; otherwise it notifies
     * changeListener and draws nothing until processChartData brings matching data.
     */
    private boolean isHistory;
    private List<CallAuctionStockIndexBean> hsChartList;
    private List<CallAuctionStockIndexBean> gqChartList;

    public HKCallAuctionChartComponent(Context context) {
        super(context);
    }

    public HKCallAuctionChartComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HKCallAuctionChartComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate, so all three child ids must exist in the inflated layout; it also
     * starts currentStock on HSI to match DEFAULT_TAB.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentStock = stockCodes[TAB_HENGSHENG_INDEX];
        lineChart = findViewById(R.id.hk_call_auction_line_chart);
        hengshengTab = findViewById(R.id.tv_tab_hengsheng);
        guoqiTab = findViewById(R.id.tv_tab_guoqi);

        hengshengTab.setOnClickListener(this);
        guoqiTab.setOnClickListener(this);
    }

    /**
     * Marks the HSI tab as selected and the other tab as unselected; initTheme reapplies whichever
     * style matches currentTab.
     */
    private void updateHengshengTabStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hengshengTab.setTextColor(CommonThemeManager.getColor(getContext(), R.color.color_call_auction_zhishu_select));
        guoqiTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
        hengshengTab.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.capsule_left_bg));
        guoqiTab.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_rect_gray_right_corner_2dp));
    }

    private void updateGuoqiTabStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        guoqiTab.setTextColor(CommonThemeManager.getColor(getContext(), R.color.color_call_auction_zhishu_select));
        hengshengTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
        guoqiTab.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_rect_red_right_corner_2dp));
        hengshengTab.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_rect_gray_left_corner_2dp));
    }

    /**
     * Does nothing when HSI is already active, so repeated clicks neither log nor clear. The
     * switch is logged before currentTab changes because trackTabSwitch needs the old tab. The
     * chart is cleared before any redraw or notification, so the previous index's line never stays
     * under the new tab.
     */
    private void switchToHengsheng() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentTab != TAB_HENGSHENG_INDEX) {
            trackTabSwitch(currentTab, TAB_HENGSHENG_INDEX);
            currentTab = TAB_HENGSHENG_INDEX;
            currentStock = stockCodes[TAB_HENGSHENG_INDEX];
            lineChart.setLineChartNoteMarket(0);
            lineChart.clearLineChart();
            updateHengshengTabStyle();
            if (!isHistory) {
                if (changeListener != null) {
                    changeListener.onChartTableChanged();
                }
            } else {
                // The cached list is drawn directly; if it is null or empty, drawChart returns and
                // the chart stays cleared.
                drawChart(hsChartList);
            }
        }
    }

    private void switchToGuoqi() {
        // Mirrors switchToHengsheng for the HSCEI tab, passing 1 to setLineChartNoteMarket where
        // the HSI tab passes 0.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentTab != TAB_GUOQI_INDEX) {
            trackTabSwitch(currentTab, TAB_GUOQI_INDEX);
            currentTab = TAB_GUOQI_INDEX;
            currentStock = stockCodes[TAB_GUOQI_INDEX];
            lineChart.setLineChartNoteMarket(1);
            lineChart.clearLineChart();
            updateGuoqiTabStyle();
            if (!isHistory) {
                if (changeListener != null) {
                    changeListener.onChartTableChanged();
                }
            } else {
                drawChart(gqChartList);
            }
        }
    }

    /**
     * 初始化chart颜色和边框
     */
    public void initTheme() {
        // Public so it can be reapplied on a theme change; lineChart and both tabs must already be
        // bound by initViews.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lineChart.initTheme();
        if (currentTab == TAB_GUOQI_INDEX) {
            updateGuoqiTabStyle();
        } else {
            updateHengshengTabStyle();
        }
    }

    /**
     * Clicks from any view other than the two tabs are ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5553, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId != R.id.tv_tab_guoqi) {
            if (viewId == R.id.tv_tab_hengsheng) {
                switchToHengsheng();
            }
        } else {
            switchToGuoqi();
        }
    }

    private void drawChart(List<CallAuctionStockIndexBean> chartList) {
        if (PatchProxy.proxy(new Object[]{chartList}, this, changeQuickRedirect, false, 5549, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list leaves the current chart as it is.
        if (chartList == null || chartList.isEmpty()) {
            return;
        }
        // Both sides get the same price list, width and colour and differ only in the highlighted
        // flag and the last constructor argument. The header values come from the last bean, and
        // status 0 makes the chart draw rather than clear.
        List<Float> priceList = toPriceList(chartList);
        List<LineModel> leftLineList = new ArrayList<>();
        LineModel leftLineModel = new LineModel(priceList, false, LINE_WIDTH, highlightColor, true);
        leftLineModel.setHighlighted(false);
        leftLineList.add(leftLineModel);

        List<LineModel> rightLineList = new ArrayList<>();
        LineModel rightLineModel = new LineModel(priceList, false, LINE_WIDTH, highlightColor, false);
        rightLineModel.setHighlighted(true);
        rightLineList.add(rightLineModel);
        float [] lastValues = toLastValues(chartList);
        lineChart.updateView(0, lastValues, leftLineList, rightLineList);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // highlightColor is read before any drawChart call can use it, and initViews must run
        // before initTheme because initTheme touches lineChart and both tabs.
        super.onFinishInflate();
        highlightColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.yellow_FEA31E);
        initViews();
        initTheme();
    }

    /**
     * 清空曲线图
     */
    public void clearLineChart(String stockCode) {
        // Ignored unless stockCode matches the index on screen. Both history caches are dropped
        // too, so a later history-mode tab switch finds null and leaves the chart empty.
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 5545, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(stockCode, currentStock)) {
            lineChart.clearLineChart();
            gqChartList = null;
            hsChartList = null;
        }
    }

    private void trackTabSwitch(int tab, int index) {
        if (PatchProxy.proxy(new Object[]{tab, index}, this, changeQuickRedirect, false, 5546, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String key = tabKeys[tab] + "." + tabKeys[index];
        HexinCBASUtil.sendBehaviorCbas(HKCallAuctionContainer.Companion.getCbasPrefix() + key, true);
    }


    /**
     * Drops responses for the index not on screen, e.g. HSCEI data that arrives while the HSI tab
     * is active.
     */
    public void processChartData(List<CallAuctionStockIndexBean> chartData, String stockCode) {
        if (PatchProxy.proxy(new Object[]{chartData, stockCode}, this, changeQuickRedirect, false, 5547, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(stockCode, currentStock)) {
            drawChart(chartData);
        }
    }

    public void processHistoryChartData(List<CallAuctionStockIndexBean> hsChartlist, List<CallAuctionStockIndexBean> gqChartList) {
        if (PatchProxy.proxy(new Object[]{hsChartlist, gqChartList}, this, changeQuickRedirect, false, 5548, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Caching both lists lets later tab switches redraw without the listener; only the list
        // for the current tab is drawn now.
        isHistory = true;
        this.hsChartList = hsChartlist;
        this.gqChartList = gqChartList;

        if (currentTab == TAB_HENGSHENG_INDEX) {
            drawChart(hsChartlist);
        } else if (currentTab == TAB_GUOQI_INDEX) {
            drawChart(gqChartList);
        }
    }

    /**
     * 组装曲线图数据
     */
    private List<Float> toPriceList(List<CallAuctionStockIndexBean> indexBeanList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexBeanList}, this, changeQuickRedirect, false, 5550, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Null beans are skipped, so the result can be shorter than the input and later points
        // shift left; negative prices are clamped to zero, e.g. -3.2 becomes 0.0.
        List<Float> priceList = new ArrayList<>(indexBeanList.size());
        for (CallAuctionStockIndexBean indexBean : indexBeanList) {
            if (indexBean != null) {
                priceList.add((float) Math.max(indexBean.getPrice(), 0));
            }
        }
        return priceList;
    }

    /**
     * 组装表头数据
     */
    private float[] toLastValues(List<CallAuctionStockIndexBean> indexBeanList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexBeanList}, this, changeQuickRedirect, false, 5551, new Class[]{List.class}, float[].class);
        if (result.isSupported) {
            return (float[]) result.result;
        }
        // drawChart's empty check guarantees at least one element. The pair is the last bean's
        // price and profitPer, e.g. a price of 18000.5 and profitPer of 1.2 give {18000.5f, 1.2f}.
        CallAuctionStockIndexBean indexBean = indexBeanList.get(indexBeanList.size() - 1);
        return new float[]{ (float) indexBean.getPrice(), (float) indexBean.getProfitPer() };
    }

    /**
     * Package-private accessor for the code to request; falls back to HSI while currentStock is
     * still empty, e.g. when called before initViews.
     */
    String getReqStock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5560, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(currentStock)) {
            currentStock = stockCodes[TAB_HENGSHENG_INDEX];
        }
        return currentStock;
    }

    /**
     * Only sets the flag; with false, later tab switches call changeListener instead of drawing
     * the cached lists.
     */
    public void setIsHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    /**
     * Optional; when it is null, a live-mode tab switch just leaves the chart cleared.
     */
    private OnChartTableChangeListener changeListener;

    public void setOnChartTableChangeListener(OnChartTableChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Called after a live-mode tab switch has already updated currentTab and currentStock, so
     * getReqStock returns the new code.
     */
    public interface OnChartTableChangeListener {

        void onChartTableChanged();
    }
}
