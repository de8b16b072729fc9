/*
 * Builds an F9LineBarChartCell with an empty item config and attaches its view to a parent. It
 * feeds two tabs of rows, lets the main looper run, then counts the chart's bar entries. The row
 * and tab helpers build the maps the cell reads. Each row holds x, bar and line values under
 * xvalue, yvalue_1 and yvalue_2. Each tab adds a subtitle, two series titles, their units and its
 * rows.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The F9 bar-and-line cell: each content entry is a tab, the first tab's rows are charted, and a
 * row without a bar value keeps its slot so bars, line points and x labels stay aligned.
 */
@RunWith(RobolectricTestRunner.class)
public class F9LineBarChartCellTest {

    private static HashMap<String, Object> row(String x, String bar, String line) {
        HashMap<String, Object> row = new HashMap<>();
        row.put("xvalue", x);
        row.put("yvalue_1", bar);
        row.put("yvalue_2", line);
        return row;
    }

    /**
     * Rows are varargs and copied into a mutable list under chartValues.
     */
    private static HashMap<String, Object> tab(String title, HashMap<?, ?>... rows) {
        HashMap<String, Object> tab = new HashMap<>();
        tab.put("subTitle", title);
        tab.put("chartYValueTitles", new ArrayList<>(Arrays.asList("营收", "同比")));
        tab.put("chartYSubValueTitles", new ArrayList<>(Arrays.asList("亿", "%")));
        tab.put("chartValues", new ArrayList<>(Arrays.asList(rows)));
        return tab;
    }

    @Test
    public void firstTabIsChartedWithEmptyBarsKeptInPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar); // the app's pages' theme family
        F9LineBarChartCell cell = new F9LineBarChartCell(activity, new F9NodeItemsDataModule());
        LinearLayout parent = new LinearLayout(activity);
        // The content view is created against the parent and then added to it.
        parent.addView(cell.getContentView(parent));

        HashMap<String, Object> data = new HashMap<>();
        data.put("content", new ArrayList<>(Arrays.asList(
                tab("年度", row("2022", "1.5", "10"), row("2023", "--", "12"), row("2024", "2.5", "--")),
                tab("季度", row("Q1", "0.5", "3")))));
        cell.setCellCurrentStatus(data);
        // Pending main-looper tasks run before the chart data is read.
        shadowOf(Looper.getMainLooper()).idle();

        CustomPopCombinedChart chart = cell.mContentView.findViewById(R.id.customPopCombinedChart);
        // Three bar entries means the "--" bar in 2023 kept its slot. Dropping it would give 2.
        // Charting the second tab's row as well would give 4.
        assertEquals(3, chart.getCombinedChart().getData().getBarData().getEntryCount());
    }
}
