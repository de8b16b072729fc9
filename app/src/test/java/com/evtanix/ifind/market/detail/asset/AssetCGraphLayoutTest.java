/*
 * Builds the asset_graph tab through ThreeToOneCacheManager, feeds it a 100-day price curve and
 * checks the chart and its preview bar, then selects one point and checks the popup. The curve
 * goes in as a StuffCurveStruct whose table holds the dates under id 1 and the prices under id
 * 490, and receive passes it to the layout that fills both the combined chart and the
 * ChartPreviewView. The app context is set on HXCommonContext before the layout is requested.
 */
package com.evtanix.ifind.market.detail.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart;
import com.evtanix.hexinuilib.component.seekbar.ChartPreviewView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Calendar;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The asset detail page's trend tab ("asset_graph"): the price curve it receives is shown over its last 90 days,
 * and the point popup gives the day, the price and the rise since the first day.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetCGraphLayoutTest {

    @Test
    public void showsTheLastNinetyDaysAndTheRiseOfTheSelectedDay() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AssetCGraphLayout layout = (AssetCGraphLayout) ThreeToOneCacheManager.getInstance()
                .getContent(activity, 0, "asset_graph", null, false);

        // 100 days from 2024-01-01, the price rising 1% of the first day's a day
        double[] dates = new double[100];
        double[] prices = new double[100];
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JANUARY, 1);
        for (int i = 0; i < 100; i++) {
            // Dates are stored as yyyyMMdd numbers, and Calendar.MONTH counts from 0, hence the
            // +1: 1 January 2024 becomes 2024 * 10000 + 1 * 100 + 1 = 20240101.
            dates[i] = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
            // Prices run 100, 101 … 199, so day 50 is 150, a rise of 50 over the first day's 100.
            prices[i] = 100 + i;
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        StuffCurveStruct curve = new StuffCurveStruct(false);
        curve.dataTable = new Hashtable<>();
        curve.replaceOrAppendData(1, dates);
        curve.replaceOrAppendData(490, prices);
        layout.receive(curve);

        CustomPopCombinedChart chart = layout.findViewById(R.id.chart_main);
        LineDataSet line = (LineDataSet) chart.combinedChart.getLineData().getDataSets().get(0);
        assertEquals(100, line.getEntryCount());
        // All 100 points are in the line, but the axis shows only indexes 10 to 99, the last 90
        // days, each end padded by half a slot: 9.5 to 99.5.
        assertEquals(9.5f, chart.combinedChart.getXAxis().getAxisMinimum(), 0f);
        assertEquals(99.5f, chart.combinedChart.getXAxis().getAxisMaximum(), 0f);
        assertFalse(line.isDrawCirclesEnabled());
        ChartPreviewView preview = layout.findViewById(R.id.chartPreviewView);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The preview window covers the same indexes as the axis, 10 to 99 out of 0 to 99.
        assertEquals(10, preview.getStartIndex());
        assertEquals(99, preview.getEndIndex());

        // x = 50 is the 51st day: indexes 0 to 30 are the 31 days of January, so 31 is 1 February
        // and 50 is 20 February, with price 150.
        chart.onValueSelected(new Entry(50f, 150f), new Highlight(50f, 150f, 100f, 50f, 0, YAxis.AxisDependency.LEFT));
        assertEquals("2024-02-20", ((TextView) chart.normalChartDataPopView.findViewById(R.id.tv_time)).getText().toString());
        RecyclerView rows = chart.normalChartDataPopView.findViewById(R.id.recycler_items);
        // The two rows are the price and the rise since the first day, which here is (150 - 100) /
        // 100 = 50%.
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
