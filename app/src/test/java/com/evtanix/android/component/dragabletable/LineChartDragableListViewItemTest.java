package com.evtanix.android.component.dragabletable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineChartDragableListViewItemTest {

    /**
     * A row of the holding-institution table: the name stays text, the trend column (index 1)
     * shows the row's curve instead of its text, and a row without line data leaves it empty.
     */
    @Test
    public void trendColumnDrawsTheRowsCurveInsteadOfText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineChartDragableListViewItem item = (LineChartDragableListViewItem) LayoutInflater.from(activity)
                .inflate(R.layout.column_dragable_list_line_chart_new_abs, null);
        item.setLineChartIndex(1);

        item.setValues(new String[]{"基金A", "trend", "1.20%"}, new int[]{0, 0, 0}, new float[]{1f, 3f, 2f});

        TextView trendCell = (TextView) item.getScrollableView().getChildAt(0);
        assertEquals("", trendCell.getText().toString());
        assertNotNull(trendCell.getBackground());
        assertEquals("1.20%", ((TextView) item.getScrollableView().getChildAt(1)).getText().toString());

        item.setValues(new String[]{"基金B", "trend", "0.50%"}, new int[]{0, 0, 0}, null);
        assertNull(trendCell.getBackground());
    }
}
