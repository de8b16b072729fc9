/*
 * Exercises CompanyAttributeAdapter in Robolectric. Rows are created and bound by hand against a
 * plain FrameLayout parent, with no RecyclerView. The test then checks the title text, whether the
 * tick shows, the position reported on a click, and the bounds that removeItem and insertItem
 * accept.
 */
package com.evtanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanyAttributeAdapterTest {

    /**
     * Builds a bean with a type label and a selected flag, the two fields these rows are checked
     * against.
     */
    private static CompanyAttributeBean bean(String type, boolean selected) {
        CompanyAttributeBean bean = new CompanyAttributeBean();
        bean.setType(type);
        bean.setSelected(selected);
        return bean;
    }

    @Test
    public void rowsShowTheTypeAndTickAndReportClicksByPosition() {
        CompanyAttributeAdapter adapter = new CompanyAttributeAdapter(RuntimeEnvironment.getApplication());
        List<CompanyAttributeBean> list = new ArrayList<>();
        list.add(bean("国企", true));
        list.add(bean("民企", false));
        adapter.setList(list);
        // A one-element array lets the lambda store the clicked position. It starts at -1, so a
        // click that never arrives fails the assert.
        int[] clicked = {-1};
        adapter.setItemClickListener((view, position) -> clicked[0] = position);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The row is created and bound directly, so binding alone must set the text and the tick.
        CompanyAttributeAdapter.MyViewHolder selected = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(selected, 0);
        assertEquals("国企", selected.titleView.getText().toString());
        assertEquals(View.VISIBLE, selected.checkIcon.getVisibility());
        CompanyAttributeAdapter.MyViewHolder other = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(other, 1);
        // An unselected row hides its tick with INVISIBLE, which unlike GONE still keeps the
        // icon's space.
        assertEquals(View.INVISIBLE, other.checkIcon.getVisibility());

        // Clicking the second row's view must report position 1 to the listener.
        other.itemView.performClick();
        assertEquals(1, clicked[0]);
        // Positions outside the list are refused; an insert at the size appends.
        assertFalse(adapter.removeItem(2));
        assertFalse(adapter.insertItem(3, bean("外企", false)));
        // With two items the size is 2, so inserting at 2 succeeds and the count becomes 3.
        assertTrue(adapter.insertItem(2, bean("外企", false)));
        assertEquals(3, adapter.getItemCount());
    }
}
