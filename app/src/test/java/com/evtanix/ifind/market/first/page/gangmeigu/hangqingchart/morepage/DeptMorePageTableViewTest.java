package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeptMorePageTableViewTest {

    /**
     * The US treasury more page first asks for one page (24 rows from row 0) of market "87",
     * sorted by 34818 descending, on frame 5211 / block 1960.
     */
    @Test
    public void firstRequestIsFirstPageOfTreasuries() {
        DeptMorePageTableView page = new DeptMorePageTableView();
        MeiguMorePageTableModel model = page.getModel();
        assertEquals(Integer.valueOf(5211), model.getFrameId());
        assertEquals(Integer.valueOf(1960), model.getPageId());
        assertEquals("rowcount=24\nstartrow=0\nmarketid=87\nsortorder=0\nsortid=34818", page.buildRequestText());
    }
}
