/*
 * Gets the fund_net_worth tab from ThreeToOneCacheManager, finds its FundNetWorthLayout and the
 * inner FundCommonGraphLayout, then feeds the graph a data table and two line descriptions and
 * checks the chart and legend. The table holds the dates under "1" and each line's values under
 * that line's value key, and the chart labels its data sets by legend position, "0" and "1". A
 * legend click changes the chart data and records the line's visibility in the
 * FundSecondScreenDataManager singleton, keyed by the legend index plus the function type. The
 * cache manager and that singleton both outlive a test, so tearDown resets them.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.fund.secondscreen.manager.FundSecondScreenDataManager;
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundCommonGraphLineModel;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.template.TTOFundGraphLayout;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fund second screen's 单位净值 tab ("fund_net_worth"): it inflates to its graph, charts one line per legend
 * entry, and a legend click hides its line and keeps that choice for the tab's type.
 */
@RunWith(RobolectricTestRunner.class)
public class FundNetWorthLayoutTest {

    @After
    public void tearDown() {
        ThreeToOneCacheManager.getInstance().clearFirstCache();
        FundSecondScreenDataManager.Companion.getInstance().reset();
    }

    @Test
    public void netWorthTabChartsItsLinesAndALegendClickHidesOne() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTOFundGraphLayout tab = (TTOFundGraphLayout) ThreeToOneCacheManager.getInstance()
                .getContent(activity, 0, "fund_net_worth", null, false);
        FundNetWorthLayout netWorth = tab.findViewById(R.id.graph);
        // The net-worth layout is also the view the tab returns as its share view.
        assertSame(netWorth, tab.getShareView());
        FundCommonGraphLayout graph = netWorth.findViewById(R.id.fund_graph_ctrl);
        assertEquals(FundNetWorthLayout.TYPE_FUND_NET_WORTH, graph.getFunctionType());

        Hashtable<String, ArrayList<String>> table = new Hashtable<>();
        table.put("1", new ArrayList<>(Arrays.asList("2024-01-02", "2024-01-03", "2024-01-04")));
        // Value key 1468 has "--" for the third date, so its line, label "0", ends with two
        // points; 1203 has all three values.
        table.put("1468", new ArrayList<>(Arrays.asList("1.01", "1.02", "--")));
        table.put("1203", new ArrayList<>(Arrays.asList("0.5", "0.6", "0.7")));
        FundCommonGraphLineModel.ResultBean data = new FundCommonGraphLineModel.ResultBean();
        data.setDataTable(table);
        data.setGraphClassList(Arrays.asList(line("单位净值", "1468"), line("基准", "1203")));
        graph.initGraphLayout(data);
        // Runs any main-thread work queued while initGraphLayout built the chart and legend, so
        // the checks below see the finished views.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout legends = graph.findViewById(R.id.ll_fund_graph_legend);
        assertEquals(2, legends.getChildCount());
        LineData lines = graph.getLineChart().lineChart.getData();
        assertEquals(2, lines.getDataSetCount());
        // "--" leaves a gap, not a point
        assertEquals(2, lines.getDataSetByLabel("0", false).getEntryCount());
        assertEquals(3, lines.getDataSetByLabel("1", false).getEntryCount());

        // The click targets the left part of the second legend row, which belongs to the 1203
        // line, label "1"; the chart data is read again afterwards instead of reusing the old
        // reference.
        legends.getChildAt(1).findViewById(R.id.left_container).performClick();
        lines = graph.getLineChart().lineChart.getData();
        // Only line "0", the 单位净值 line from key 1468, remains.
        assertEquals(1, lines.getDataSetCount());
        // the one line left gets the gradient fill
        assertTrue(((LineDataSet) lines.getDataSetByLabel("0", false)).isDrawFilledEnabled());
        // The hidden line's choice is stored under "1", its legend index, joined with the function
        // type, and now reads false.
        assertFalse(FundSecondScreenDataManager.Companion.getInstance().getBooleanValue("1" + FundNetWorthLayout.TYPE_FUND_NET_WORTH));
    }

    /**
     * Builds one legend entry: the name is the legend text and the value key picks the data table
     * column that gives the line its values.
     */
    private static FundCommonGraphLineModel.GraphClassBean line(String name, String key) {
        FundCommonGraphLineModel.GraphClassBean bean = new FundCommonGraphLineModel.GraphClassBean();
        bean.setName(name);
        bean.setValueKey(key);
        return bean;
    }
}
