package com.evtanix.ifind.weituo.conditionorder.utils.recycleview.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.ifind.weituo.conditionorder.utils.recycleview.CommonViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The condition-order list shows its empty view while it has no rows, its error view after a
 * failed refresh, and the rows (between the refresh header and the load-more footer) after a
 * refresh that brought some.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshRecyclerViewTest {

    @Test
    public void switchesBetweenEmptyErrorAndRows() {
        Context context = RuntimeEnvironment.getApplication();
        RefreshRecyclerView list = new RefreshRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, new ArrayList<String>(), R.layout.item_conditionorder_invalid) {
            @Override
            public void convert(CommonViewHolder holder, String s) {
                holder.setText(R.id.stockname, s);
            }
        };
        list.setAdapter(adapter);
        View empty = new View(context);
        View error = new View(context);
        list.setEmptyView(empty);
        list.setErrorView(error);

        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        list.refreshFailed();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.setData(rows);
        list.refreshComplete();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Header row, the two rows, footer row.
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
