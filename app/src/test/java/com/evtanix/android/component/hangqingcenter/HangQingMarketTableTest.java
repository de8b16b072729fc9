package com.evtanix.android.component.hangqingcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The market list pages, inflated from their page layouts: the layout's control id picks the
 * market's columns and header names (one name per column up to the code column), and a plate
 * parameter (type 40) switches the table to another control.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingMarketTableTest {

    private static HangQingMarketTable inflate(int layoutId) {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's activities inflate pages under the theme inflater, which the table's list
        // divider is registered with.
        LayoutInflater inflater = activity.getLayoutInflater();
        inflater.setFactory(new ThemeInflaterFactory(new ThemeSkinPairsManager()));
        return (HangQingMarketTable) inflater.inflate(layoutId, null);
    }

    @Test
    public void gdrPageShowsItsColumns() {
        HangQingMarketTable page = inflate(new HangQingMarketTable5448Fragment().getLayoutResId());

        AbsColumnDragableTable.BaseDataCollect data = page.getBaseDataCollect();
        assertEquals(4086, data.getCtrlId());
        assertArrayEquals(new int[]{55, 10, 34818, 34821, 34312, 34819, 13, 19, 34311, 4}, data.ids);
        assertEquals(data.ids.length - 1, data.getTableHeaders().length);
        assertEquals("涨幅", data.getTableHeaders()[2]);
        assertEquals("sortorder=0\nsortid=34818", page.getSortStateData().getRequestInfo());
    }

    @Test
    public void hkPlateParamSwitchesToTheHkControl() {
        HangQingMarketTable page = inflate(new HangQingMarketTableFragment().getLayoutResId());

        page.parseRuntimeParam(new EQParam(40, new int[]{1311, 32}));
        AbsColumnDragableTable.BaseDataCollect data = page.getBaseDataCollect();
        assertEquals(1312, data.getCtrlId());
        assertArrayEquals(new int[]{55, 10, 34818, 34821, 19, 13, 8, 9, 34312, 4}, data.ids);
        assertEquals(data.ids.length - 1, data.getTableHeaders().length);
    }

    @Test
    public void turnoverSortedListLeavesTheMainListColumnsInPlace() {
        HangQingMarketTable lingdie = inflate(new HangQingMarketTableFragment().getLayoutResId());
        // The 领跌 list sorted by turnover (34312) swaps a column to position 2 of its own table.
        lingdie.parseRuntimeParam(new EQParam(43, new RequestInformationStruction(4102, 0, 1697, 20, 0, 34312, 0, 0)));

        HangQingMarketTable market = inflate(new HangQingMarketTableFragment().getLayoutResId());
        AbsColumnDragableTable.BaseDataCollect data = market.getBaseDataCollect();
        assertEquals(4059, data.getCtrlId());
        assertArrayEquals(new int[]{55, 10, 34818, 34387, 19, 13, 36049, 8, 9, 34312, 34306, 34307, 4}, data.ids);
        assertEquals("涨幅", data.getTableHeaders()[2]);
    }
}
