/*
 * Builds branch models from minimal JSON holding only broker_name and gives them to the adapter as
 * its search source. The filter is run by calling performFiltering and publishResults directly on
 * the test thread instead of through Filter.filter, so each search finishes before the assertions.
 * A listener records the boolean each publish reports, so the four searches give one flag each.
 */
package com.evtanix.ifind.weituo.component.salesDepartment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListModel;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The broker search keeps the branches whose name holds the query (any case); an empty query
 * gives the whole source back but clears the shown list, and leaves search mode.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerSearchAdapterFilterTest {

    /**
     * The name is joined into the JSON text unescaped, so it must hold no quote or backslash;
     * parsing maps broker_name to the name read back by getSales_department_name.
     */
    private static SalesDepartmentListModel branch(String name) throws Exception {
        return SalesDepartmentListModel.parseSalesDepartmentListModel(
                new JsonParser().parse("{\"broker_name\":\"" + name + "\"}").getAsJsonObject());
    }

    /**
     * Runs both halves of the filter on the current thread, so the adapter's rows are updated by
     * the time this returns.
     */
    private static void search(BrokerSearchAdapter.CusFilter filter, String query) {
        filter.publishResults(query, filter.performFiltering(query));
    }

    @Test
    public void queryKeepsBranchesWhoseNameHoldsItAndEmptyQueryClearsTheList() throws Exception {
        BrokerSearchAdapter adapter = new BrokerSearchAdapter(RuntimeEnvironment.getApplication());
        List<SalesDepartmentListModel> source = new ArrayList<>();
        source.add(branch("ABC证券南京中山路营业部"));
        source.add(branch("XYZ证券上海浦东营业部"));
        adapter.setSearchSource(source);
        final List<Boolean> found = new ArrayList<>();
        adapter.setOnFilterResult(new BrokerSearchAdapter.OnFilterResult() {
            @Override
            public void onResult(boolean result) {
                found.add(result);
            }
        });
        BrokerSearchAdapter.CusFilter filter = (BrokerSearchAdapter.CusFilter) adapter.getFilter();

        search(filter, "南京");
        assertTrue(adapter.searchMode);
        assertEquals(1, adapter.getCount());
        assertEquals("ABC证券南京中山路营业部", adapter.getItem(0).getSales_department_name());

        // Lowercase "xyz" finds "XYZ证券…", so matching ignores case.
        search(filter, "xyz");
        assertEquals("XYZ证券上海浦东营业部", adapter.getItem(0).getSales_department_name());

        // No name holds "广州", so the rows are emptied and the listener gets false.
        search(filter, "广州");
        assertEquals(0, adapter.getCount());

        // An empty query leaves search mode and clears the rows, though the source still matches.
        search(filter, "");
        assertFalse(adapter.searchMode);
        assertEquals(0, adapter.getCount());
        // Flags in call order: 南京 true, xyz true, 广州 false, empty true, so the empty query reports
        // a match even though it shows no rows.
        assertEquals(Arrays.asList(true, true, false, true), found);
    }
}
