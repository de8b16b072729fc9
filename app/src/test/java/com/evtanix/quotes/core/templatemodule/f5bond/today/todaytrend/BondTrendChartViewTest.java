/*
 * Feeds BondTrendChartView a custom time list and three quote points, then checks the line the
 * chart draws. The plotted values come from the bidPrice fields, with keys bid and Price first in
 * their two picker groups. Points are placed by their position in the time list, not by their
 * order in the data. In the trace, 09:03 comes first in the data but lands at x 3, 09:02 lands at
 * x 2, and 09:01 is missing because its bidPrice is "--".
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BondTrendChartViewTest {

    /**
     * A picker item whose value map carries its key under "KEY"; the point maps use field names
     * that join the two group keys, such as bidPrice.
     */
    private static ExpandPopupWindowPickerView.Item item(String name, String key) {
        Map<String, String> value = new HashMap<>();
        value.put("KEY", key);
        return new ExpandPopupWindowPickerView.Item(name, value);
    }

    /**
     * One quote point; only datetime and the two bid fields are set.
     */
    private static Map<String, String> point(String time, String bidPrice, String bidYield) {
        Map<String, String> point = new HashMap<>();
        point.put("datetime", time);
        point.put("bidPrice", bidPrice);
        point.put("bidYield", bidYield);
        return point;
    }

    /**
     * Depth-first search for the first LineChart in the view's hierarchy; returns null when there
     * is none.
     */
    private static LineChart findChart(View view) {
        if (view instanceof LineChart) {
            return (LineChart) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LineChart chart = findChart(group.getChildAt(i));
                if (chart != null) {
                    return chart;
                }
            }
        }
        return null;
    }

    @Test
    public void theSelectedFieldIsDrawnAtEachPointsPlaceInTheTimeList() {
        BondTrendChartView view = new BondTrendChartView(RuntimeEnvironment.getApplication());
        ArrayList<ArrayList<ExpandPopupWindowPickerView.Item>> groups = new ArrayList<>();
        groups.add(new ArrayList<>(Arrays.asList(item("Bid", "bid"), item("Ask", "ask"))));
        groups.add(new ArrayList<>(Arrays.asList(item("价格", "Price"), item("收益率", "Yield"))));
        view.initChartFilterData(groups);
        // Custom time list switched on, so each point's x is its index in the list given next.
        view.setUseCustomTimeList(true);
        // Four slots: 09:00 is 0, 09:01 is 1, 09:02 is 2 and 09:03 is 3.
        view.refreshTimeList(Arrays.asList("09:00", "09:01", "09:02", "09:03"));

        List<Map<String, String>> data = new ArrayList<>();
        data.add(point("09:03", "101.5", "2.1"));
        data.add(point("09:01", "--", "2.2"));
        data.add(point("09:02", "101.2", "2.3"));
        view.reFilterData(data);

        LineChart chart = findChart(view);
        assertNotNull(chart);
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        // Two entries, not three: the 09:01 point is left out, since its bidPrice is "--".
        assertEquals(2, set.getEntryCount());
        Entry first = set.getEntryForIndex(0);
        Entry second = set.getEntryForIndex(1);
        // Entries come out in x order, 09:02 before 09:03, even though the data listed 09:03
        // first.
        assertEquals(2f, first.getX(), 0f);
        assertEquals(101.2f, first.getY(), 0.0001f);
        assertEquals(3f, second.getX(), 0f);
        assertEquals(101.5f, second.getY(), 0.0001f);
    }
}
