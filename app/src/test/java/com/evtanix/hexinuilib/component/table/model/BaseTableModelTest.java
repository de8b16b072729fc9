/*
 * Checks BaseTableModel.parseReceiveData on a two-row StuffTableStruct. The row whose column 34393
 * holds "1" shows 停牌 with colour -1 in the requested column. The row holding "2" keeps its own
 * value and colour.
 */
package com.evtanix.hexinuilib.component.table.model;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTableModelTest {

    @Test
    public void suspendedRowsShowTheSuspendedTextInSortColumns() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // Anonymous subclass whose initializer sets the row and col fields to 2 each.
        StuffTableStruct table = new StuffTableStruct(false) {
            {
                row = 2;
                col = 2;
            }
        };
        Hashtable<Integer, String[]> data = new Hashtable<>();
        data.put(3058, new String[]{"1.20", "3.40"});
        data.put(34393, new String[]{"1", "2"});
        Hashtable<Integer, int[]> colors = new Hashtable<>();
        colors.put(3058, new int[]{0xFFE93030, 0xFF07AB4B});
        colors.put(34393, new int[]{0, 0});
        table.setDataTable(data);
        table.setColorTable(colors);

        // Only column id 3058 is requested, with one header, so cellValues[r][0] is that column.
        BaseTableModel model = new BaseTableModel().parseReceiveData(table, new int[]{3058}, 1, new String[]{"涨幅"}, null);

        assertEquals("停牌", model.cellValues[0][0]);
        // Row 0 has its value replaced and gets colour -1 instead of 0xFFE93030 from the colour
        // table.
        assertEquals(-1, model.cellColors[0][0]);
        assertEquals("3.40", model.cellValues[1][0]);
        // Row 1 keeps "3.40" and its colour from the table.
        assertEquals(0xFF07AB4B, model.cellColors[1][0]);
    }
}
