/*
 * Parses a JSON group with CombinationDataPrase, hands the source to CombinationFirstAdapter, and
 * asks for row 0's view. That view is then passed back as the recycled view for row 1, the way a
 * ListView reuses rows. The test checks that the sub_list_row layout ends up with exactly the
 * cells of the shorter row.
 */
package com.evtanix.ifind.istrategymodule.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A row view of the combination table recycled for a row with fewer cells shows that row's cells.
 */
@RunWith(RobolectricTestRunner.class)
public class CombinationFirstAdapterTest {

    @Test
    public void recycledRowShowsShorterRow() {
        // The first row has three cells, one per head, and the second only two, so reuse must drop
        // a child.
        String json = "[{\"name\":\"新组合\",\"data\":{\"rowclick\":{\"action\":\"open\"},"
                + "\"head\":[{\"name\":\"名称\"},{\"name\":\"收益\"},{\"name\":\"代码\"}],"
                + "\"body\":[[\"组合A\",\"1.2%\",\"001\"],[\"组合B\",\"0.8%\"]]}}]";
        CombinationDataSource source = new CombinationDataPrase(json, -1).getSources().get(0);
        CombinationFirstAdapter adapter = new CombinationFirstAdapter(RuntimeEnvironment.getApplication(), source);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());

        View first = adapter.getView(0, null, parent);
        // The first row's view is passed in as the view to reuse.
        View second = adapter.getView(1, first, parent);

        LinearLayout row = (LinearLayout) second.findViewById(R.id.sub_list_row);
        // Two, not three: the cell left over from the first row must be gone.
        assertEquals(2, row.getChildCount());
        assertEquals("组合B", ((TextView) row.getChildAt(0).findViewById(R.id.combination_row_text)).getText().toString());
        assertEquals("0.8%", ((TextView) row.getChildAt(1).findViewById(R.id.combination_row_text)).getText().toString());
    }
}
