/*
 * Checks that a SimpleHxViewGroup with recycling off builds its cells in two steps and then places
 * them in a row. notifiedChangeView adds a first batch and leaves getFirstAddEnd true. A 100 ms
 * run of the main looper adds the rest and clears that flag. A measure with unspecified width and
 * a layout then put each cell after the one before it.
 */
package com.evtanix.hexinuilib.widget.recycle.view.horizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.hexinuilib.widget.recycle.RecycleViewAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SimpleHxViewGroupTest {

    /** Ten cells of 50 px in a 100 px window: 500 px of content. */
    private static class Cells extends RecycleViewAdapter {
        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public View getView2(int position, View convertView, ViewGroup parent) {
            // A convertView that is passed in is reused; otherwise a new TextView is made, and
            // either way it gets a 50 by 40 size and the text "c" plus its position.
            TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            cell.setLayoutParams(new ViewGroup.LayoutParams(50, 40));
            cell.setText("c" + position);
            return cell;
        }

        @Override
        public int getItemViewType(int position) {
            return 50;
        }

        @Override
        public int getHeaderCount() {
            return 100;
        }

        @Override
        public int getFooterCount() {
            return 500;
        }
    }

    @Test
    public void cellsInTheWindowComeFirstAndTheRestFollowInARow() {
        SimpleHxViewGroup row = new SimpleHxViewGroup(RuntimeEnvironment.getApplication());
        row.setRecycle(false);
        row.setAdapter(new Cells());
        row.notifiedChangeView();

        // The window plus two cells (200 px) is built at once, the rest on the next message.
        assertEquals(4, row.getChildCount());
        // getFirstAddEnd stays true while only the first batch is in place.
        assertTrue(row.getFirstAddEnd());
        // 100 ms of main-looper time lets the posted message add the remaining six cells.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(10, row.getChildCount());
        // The flag goes false once all ten cells are added.
        assertFalse(row.getFirstAddEnd());

        row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, row.getMeasuredWidth(), 40);
        // Ten 50 px cells give 10 * 50 = 500 px under the unspecified width.
        assertEquals(500, row.getMeasuredWidth());
        assertEquals("c7", ((TextView) row.getChildAt(7)).getText().toString());
        // Cell 7 starts at 7 * 50 = 350 px, after seven cells of 50 px.
        assertEquals(350, row.getChildAt(7).getLeft());
    }
}
