package com.evtanix.ifind.market.detail.fund;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapitalFlowSelfCodeRequestTest {

    /**
     * The self-code tab of the funds-flow table, default group, sorted by a header: the rows and
     * the sort come first, then the request type and the table's columns followed by the three
     * fixed columns (market, 34393, hexin code).
     */
    @Test
    public void defaultGroupRequestListsSortThenColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CapitalFlowTableList table = new CapitalFlowTableList(activity);
        table.setIds(new int[]{55, 10});
        CapitalFlowSelfCodeManager manager = new CapitalFlowSelfCodeManager(table);

        String request = manager.buildRequestParams(0, 20, "sortid=10\nsortorder=1", false);

        assertEquals("rowcount=20\nstartrow=0\nsortid=10\nsortorder=1\n"
                + "reqtype=5\ncolumnorder=55|10|36103|34393|36018|\n", request);
    }
}
