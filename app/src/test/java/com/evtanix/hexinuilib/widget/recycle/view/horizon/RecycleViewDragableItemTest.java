/*
 * Checks that a RecycleViewDragableItem inflated from its layout splits one row of values between
 * a fixed LinearLayout header and a scrolling SimpleHxViewGroup. The split is checked once the
 * item has been measured and laid out at 600 by 40.
 */
package com.evtanix.hexinuilib.widget.recycle.view.horizon;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecycleViewDragableItemTest {

    @Test
    public void fixedValuesGoToTheHeaderAndTheRestScroll() {
        RecycleViewDragableItem item = (RecycleViewDragableItem) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.recycle_item_dragable_view, null);
        // initLayoutparam is called before setValues places any value.
        item.initLayoutparam(100, 80, 40);
        // With a count of 1 and four values, "Name" is expected in the header and the other three
        // in the content, so "3.00" ends up at content index 2.
        item.setValues(1, new String[]{"Name", "1.00", "2.00", "3.00"});
        item.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        item.layout(0, 0, 600, 40);

        LinearLayout header = (LinearLayout) item.findViewById(R.id.recycle_item_header);
        assertEquals(1, header.getChildCount());
        assertEquals("Name", ((TextView) header.getChildAt(0)).getText().toString());
        SimpleHxViewGroup content = item.getContent();
        assertEquals(3, content.getChildCount());
        assertEquals("3.00", ((TextView) content.getChildAt(2)).getText().toString());
    }
}
