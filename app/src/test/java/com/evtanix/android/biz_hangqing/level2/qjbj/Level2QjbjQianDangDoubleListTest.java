/*
 * Builds a two-row order-book table by hand and passes it to the list's receive, checking that a
 * cell holding an empty string does not make it throw.
 */
package com.evtanix.android.biz_hangqing.level2.qjbj;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Level2QjbjQianDangDoubleListTest {

    @Test
    public void anEmptyCellIsReadAsAnEmptyLevel() {
        Level2QjbjQianDangDoubleList list = new Level2QjbjQianDangDoubleList(RuntimeEnvironment.getApplication());
        StuffTableStruct table = new StuffTableStruct(false);
        // Two rows, matching the two entries in every data and colour array below.
        table.setRow(2);
        // The type table and the ext table both get an entry under id 34056 before the data is put
        // in.
        table.getTypeTable().put(34056, 8192);
        Hashtable<Integer, Object> ext = new Hashtable<>();
        ext.put(34056, 2);
        table.setExtDataTable(ext);
        table.setDataTable(new Hashtable<>());
        table.setColorTable(new Hashtable<>());
        // buy price, buy volume, sell price, sell volume; the second sell level is still empty
        table.putDataTable(34400, new String[]{"10.01", "10.00"});
        table.putDataTable(34401, new String[]{"300", "200"});
        table.putDataTable(34402, new String[]{"10.02", ""});
        table.putDataTable(34403, new String[]{"100", ""});
        // Every one of the four columns also gets a colour array, one entry per row.
        for (int id = 34400; id <= 34403; id++) {
            table.putDataColorTable(id, new int[]{0, 0});
        }

        // There is no assertion: the test passes as long as receive returns without an exception
        // for the "" cells.
        list.receive(table);
    }
}
