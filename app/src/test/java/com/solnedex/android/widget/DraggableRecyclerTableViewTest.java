/*
 * Checks that a DraggableRecyclerTableView built with only a context, without XML attributes,
 * accepts setColumnScrollEnable(false) and reports it back.
 */
package com.solnedex.android.widget;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraggableRecyclerTableViewTest {

    @Test
    public void aTableBuiltInCodeCanTurnColumnScrollingOff() {
        DraggableRecyclerTableView table = new DraggableRecyclerTableView(RuntimeEnvironment.getApplication());

        table.setColumnScrollEnable(false);

        assertFalse(table.isColumnScrollEnable());
    }
}
