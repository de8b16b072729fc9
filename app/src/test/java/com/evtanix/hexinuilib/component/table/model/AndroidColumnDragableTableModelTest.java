/*
 * Checks the flags that AndroidColumnDragableTableModel derives. A row's position flag comes from
 * its code and market cells, and the static market flag comes from an EQBasicStockInfo.
 */
package com.evtanix.hexinuilib.component.table.model;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidColumnDragableTableModelTest {

    @Test
    public void rowFlagsTellGrowthBoardAndBeijingStocksApart() {
        // Column ids and headers are paired by index, with the code in column 0 and the market in
        // column 1.
        AndroidColumnDragableTableModel model = new AndroidColumnDragableTableModel(4052, new int[]{4, 36103, 35036, 35037}, new String[]{"代码", "市场", "模板", "扩展"});
        model.setCellValues(new String[][]{{"300750", "33", "", ""}, {"600000", "17", "", ""}});
        model.setColCount(4);
        model.setRowCount(2);

        // Row 0 is code 300750 in market 33, and its expected flag is 33554432.
        assertEquals(33554432, model.getPositionFlag(0));

        EQBasicStockInfo beijing = new EQBasicStockInfo();
        beijing.mStockCode = "830799";
        beijing.mMarket = "151";
        // Code 830799 in market 151 is expected to give 536870912, a different value from the flag
        // of row 0.
        assertEquals(536870912, AndroidColumnDragableTableModel.getMarketFlag(beijing));
    }
}
