/*
 * Inflates the detail tab layout in a plain Robolectric activity and feeds the OptionStockCJMX
 * view a two-row StuffTableStruct directly through receive, with no request made. It then drains
 * the main looper, finds the ListView among the view's direct children and counts the rows of its
 * underlying adapter.
 */
package com.evtanix.android.component.option;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.ifind.android.R;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The option trade-detail list, inflated from the detail tab's layout: a table reply's rows are
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionStockCJMXTest {

    @Test
    public void aReplyWithoutTheTotalRowCountIsListed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.page_gg_option_price_button_cjmx, null);
        OptionStockCJMX list = root.findViewById(R.id.stock_cjmx);

        // The table holds two columns, keyed 1 and 10, and each column's array has one entry per
        // row, so both agree with setRow(2).
        StuffTableStruct table = new StuffTableStruct(false);
        table.setRow(2);
        table.setDataTable(new Hashtable<>());
        table.putDataTable(1, new String[]{"09:30:01", "09:30:04"});
        table.putDataTable(10, new String[]{"0.1234", "0.1240"});
        list.receive(table);
        // receive may post its list update to the main thread; idle runs those posted tasks so the
        // count below is read after them.
        shadowOf(Looper.getMainLooper()).idle();

        // If there are several direct ListView children, the last one is kept. With none, listView
        // stays null and getAdapter throws.
        ListView listView = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ListView) {
                listView = (ListView) list.getChildAt(i);
            }
        }
        ListAdapter adapter = listView.getAdapter();
        // A ListView with header or footer views wraps its adapter, and the wrapper's count
        // includes those views, so the wrapped adapter is used to count only data rows.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        assertEquals(2, adapter.getCount());
    }
}
