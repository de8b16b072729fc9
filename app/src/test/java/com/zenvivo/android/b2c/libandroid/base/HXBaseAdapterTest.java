/*
 * Tests HXBaseAdapter's sticky-row search and its insert notifications, using rows that implement
 * ISticky with a fixed flag. The first test uses rows sticky, plain, plain, sticky. It expects the
 * searches to return the nearest sticky index, with the backward search counting its start index
 * and the forward search returning -1 past the last sticky row. The second test adds a header and
 * expects appended rows to be notified at positions shifted by that header.
 */
package com.zenvivo.android.b2c.libandroid.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.android.b2c.libandroid.sticky.ISticky;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HXBaseAdapterTest {

    private static class Row implements ISticky {
        private final boolean sticky;

        Row(boolean sticky) {
            this.sticky = sticky;
        }

        @Override
        public boolean isSticky() {
            return sticky;
        }
    }

    @Test
    public void stickyRowsAreFoundOnEitherSide() {
        HXBaseAdapter<Row> adapter = new HXBaseAdapter<Row>(RuntimeEnvironment.getApplication(),
                Arrays.asList(new Row(true), new Row(false), new Row(false), new Row(true)), android.R.layout.simple_list_item_1) {
            // convert is left empty because no view binding takes place in these tests.
            @Override
            protected void convert(HXBaseViewHolder holder, int position, int viewType) {
            }
        };
        // From index 1, rows 2 is plain and 3 is sticky, so 3 is found.
        assertEquals(3, adapter.findNextStickyPosition(1));
        // Going back from 2, rows 2 and 1 are plain, so the sticky row 0 is found.
        assertEquals(0, adapter.findPreviousStickyPosition(2));
        // The backward search counts the start index, so sticky row 3 returns itself.
        assertEquals(3, adapter.findPreviousStickyPosition(3));
        // The forward search does not count its start, so from the last row nothing lies ahead and
        // the result is -1.
        assertEquals(-1, adapter.findNextStickyPosition(3));
    }

    @Test
    public void appendedRowsAreNotifiedAfterTheHeaders() {
        HXBaseAdapter<Row> adapter = new HXBaseAdapter<Row>(RuntimeEnvironment.getApplication(),
                Arrays.asList(new Row(false)), android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(HXBaseViewHolder holder, int position, int viewType) {
            }
        };
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        int[] inserted = new int[2];
        // The observer is registered after addHeaderView, so only the append is recorded; each
        // insert overwrites the array.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.appendData(Arrays.asList(new Row(false), new Row(true)));
        // Header at 0 and the existing row at 1 put the two appended rows at positions 2 and 3, so
        // the start is 2 and the count is 2.
        assertArrayEquals(new int[]{2, 2}, inserted);
    }
}
