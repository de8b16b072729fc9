/*
 * Builds a DynamicExplainDialog from two columns of unequal length and sets up its content in a
 * bare FrameLayout. It then asks a new adapter for its row count, which must be zero when column 0
 * is empty, even though column 1 holds three entries.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The explain list shows as many rows as its shortest column has entries.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicExplainDialogTest {

    @Test
    public void emptyFirstColumnShowsNoRows() {
        Context context = RuntimeEnvironment.getApplication();
        SparseArray<ArrayList<String>> columns = new SparseArray<>();
        columns.put(0, new ArrayList<>());
        columns.put(1, new ArrayList<>(Arrays.asList("a", "b", "c")));
        DynamicExplainDialog dialog = new DynamicExplainDialog(columns);
        dialog.initContentView(context, new FrameLayout(context));
        // dialog.new creates the inner adapter bound to this dialog instance, so it sees the
        // columns passed to the constructor above.
        assertEquals(0, dialog.new DynamicExplainAdapter().getItemCount());
    }
}
