/*
 * Checks that MultiDayFundFlowData parses a StuffTableStruct whose column 34391 holds an empty
 * value array into four zeros, instead of failing on the missing entries.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.multiday;

import static org.junit.Assert.assertArrayEquals;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiDayFundFlowDataTest {

    @Test
    public void anEmptyValueListGivesZeros() {
        StuffTableStruct struct = new StuffTableStruct(false);
        Hashtable<Integer, String[]> table = new Hashtable<>();
        table.put(34391, new String[0]);
        struct.setDataTable(table);

        // A delta of 0 demands exact zeros in all four slots.
        assertArrayEquals(new double[]{0, 0, 0, 0}, new MultiDayFundFlowData(struct).parseValues(), 0);
    }
}
