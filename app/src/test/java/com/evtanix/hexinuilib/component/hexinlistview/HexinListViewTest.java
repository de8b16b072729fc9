package com.evtanix.hexinuilib.component.hexinlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexinListViewTest {

    private static int rows(HexinListView view) {
        ListAdapter adapter = view.getListView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getCount();
    }

    @Test
    public void laterPagesAppendBodyRowsAndAFirstPageReplacesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HexinListView view = new HexinListView(activity);
        view.setHexinListViewItemColNum(2);

        view.setHexinListViewData("{\"curpage\":\"1\",\"body\":[{\"name\":{\"v\":\"a\"}},{\"name\":{\"v\":\"b\"}}]}");
        assertEquals(1, rows(view));
        assertEquals("1", view.getJsonDataMap().get("curpage"));

        view.setHexinListViewData("{\"curpage\":\"2\",\"body\":[{\"name\":{\"v\":\"c\"}}]}");
        // three items, two to a row
        assertEquals(2, rows(view));

        view.setHexinListViewData("{\"curpage\":\"1\",\"body\":[{\"name\":{\"v\":\"d\"}}]}");
        assertEquals(1, rows(view));

        // unparsable text keeps the rows
        view.setHexinListViewData("not json");
        assertEquals(1, rows(view));
    }
}
