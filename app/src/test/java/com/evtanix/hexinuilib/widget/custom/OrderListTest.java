/*
 * Checks that an OrderList given two OrderListData rows shows each row's text through its adapter.
 * It also checks that an item click updates the current selection and reaches listeners added with
 * addClickListener.
 */
package com.evtanix.hexinuilib.widget.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void rowsShowTheirTextAndAClickReachesTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderList list = new OrderList(activity);
        Vector<OrderList.OrderListData> data = new Vector<>();
        for (String text : new String[]{"MA", "BOLL"}) {
            OrderList.OrderListData item = new OrderList.OrderListData();
            item.setText(text);
            data.add(item);
        }
        list.setData(data);
        // Row 1 holds "BOLL"; its adapter view is built with a null convert view and read as a
        // CheckedTextView.
        assertEquals("BOLL", ((CheckedTextView) list.getAdapter().getView(1, null, list)).getText().toString());

        List<Integer> picked = new ArrayList<>();
        list.addClickListener(picked::add);
        // The click handler is called directly with position 1, id 1 and no row view; picked
        // records the integer each listener receives.
        list.onItemClick(list, null, 1, 1);
        assertEquals(1, list.getCurrentSelect());
        assertEquals(List.of(1), picked);
    }
}
