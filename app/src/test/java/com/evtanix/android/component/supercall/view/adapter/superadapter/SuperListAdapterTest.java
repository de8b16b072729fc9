/*
 * Shows one item in a ListView, replaces the adapter's items with a new TextItem and lays the list
 * out again. It then changes that item's data and calls refresh, and checks that the row on screen
 * shows the new text.
 */
package com.evtanix.android.component.supercall.view.adapter.superadapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuperListAdapterTest {

    /**
     * A minimal SuperItemView that shows its String data in a plain TextView.
     */
    private static class TextItem extends SuperItemView<String> {
        TextItem(String text) {
            super(text);
        }

        @Override
        public View inflateView(LayoutInflater inflater, ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public void bindView(View convertView, String text) {
            ((TextView) convertView).setText(text);
        }
    }

    /**
     * Exact 400 by 400 measure specs followed by layout make the ListView create or rebind its
     * child rows.
     */
    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
    }

    @Test
    public void anItemBoundOntoARecycledRowRefreshesThatRow() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        SuperListAdapter adapter = new SuperListAdapter();
        adapter.addItem(new TextItem("old"));
        list.setAdapter(adapter);
        layOut(list);

        TextItem item = new TextItem("new");
        List<SuperItemView<?>> items = new ArrayList<>();
        items.add(item);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The second layout binds the new item onto the row view already created for the old item.
        layOut(list);
        item.setData("changed");
        item.refresh();

        // The first child shows the changed text after refresh alone, with no further
        // notifyDataSetChanged or layout.
        assertEquals("changed", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
