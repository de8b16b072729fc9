/*
 * Builds an HxListViewInScroll over an adapter backed by a mutable list of three titles and
 * refreshes it whole. It then shrinks the list and checks that a single-item update at the old
 * last position is refused.
 */
package com.evtanix.ifind.market.detail.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news list inside a scroll view: a single-item update asked for after the data shrank, before
 * the list was refreshed whole.
 */
@RunWith(RobolectricTestRunner.class)
public class HxListViewInScrollTest {

    @Test
    public void updateAtTheNewItemCountIsRefused() {
        // Copied into an ArrayList so remove works; the list from Arrays.asList alone is
        // fixed-size.
        final List<String> titles = new ArrayList<>(Arrays.asList("a", "b", "c"));
        HxListViewInScroll list = new HxListViewInScroll(RuntimeEnvironment.getApplication());
        list.setAdapter(new IHxAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Object getItem(int position) {
                return titles.get(position);
            }

            @Override
            public View getView(int position, View convertView) {
                // A recycled TextView is reused. Any other convertView, including null, gets a new
                // TextView.
                TextView view = convertView instanceof TextView ? (TextView) convertView
                        : new TextView(RuntimeEnvironment.getApplication());
                view.setText(titles.get(position));
                return view;
            }
        });
        // A full refresh gives one child per item: three here.
        list.notifyAllDataChanged();
        assertEquals(3, list.getChildCount());

        titles.remove(2);
        // After the removal the adapter's count is 2 while three children remain. Position 2 now
        // equals the count, so the call must return false; reading titles.get(2) would go past the
        // end of the list.
        assertFalse(list.notifyDataChangedWidthPosition(2));
    }
}
