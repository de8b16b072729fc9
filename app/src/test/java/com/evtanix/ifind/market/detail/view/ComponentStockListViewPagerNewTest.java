/*
 * Builds the index page's constituent tab through ThreeToOneCacheManager and checks which columns
 * its table ends up with. The test first loads a small TTO config with parseContent. It then asks
 * the cache manager for the "chengfengu_gz" content for an index stock, refreshes it, and searches
 * the tab's children for the table view. The expected ids are the config's list followed by three
 * more, and the headers are the quota titles followed by nulls.
 */
package com.evtanix.ifind.market.detail.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The index page's constituent tab ("chengfengu_gz"): the table's columns are the ones the TTO
 * config lists for the index (content_one's "flag_id" entry picks the component_types list), with
 * the quota titles, and the code/template columns appended.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentStockListViewPagerNewTest {

    @Test
    public void constituentColumnsComeFromTheIndexConfig() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Worked case: 1A0300 maps to "1_2", and the list under key "2" holds 55, 10 and 199112,
        // so those three ids come first in the table, each titled from quota.
        TTOConfigFileManager.getInstance().parseContent("{\"content_one\":{\"1A0300\":\"1_2\"},"
                + "\"content_two\":{\"component_types\":{\"2\":[\"55\",\"10\",\"199112\"]},"
                + "\"quota\":{\"55\":\"名称\",\"10\":\"现价\",\"199112\":\"涨幅\"}}}");
        EQBasicStockInfo index = new EQBasicStockInfo("沪深300", "1A0300", "16");
        index.stockType = IStockType.TTOFstockType.TTOF_GZ;

        ITTOThirContent tab = ThreeToOneCacheManager.getInstance()
                .getThirdContent(activity, "chengfengu_gz", 2, 0, index.stockType, index, null, -1);
        assertTrue(tab instanceof ComponentStockListViewPagerNew);
        tab.refreshPage(index, 2205);

        ComponentStockListViewPagerContent table = null;
        ViewGroup group = (ViewGroup) tab;
        // The loop keeps the last matching child, so if there were more than one table child, the
        // later one would be checked.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ComponentStockListViewPagerContent) {
                table = (ComponentStockListViewPagerContent) group.getChildAt(i);
            }
        }
        assertNotNull(table);
        AbsColumnDragableTable.BaseDataCollect columns = table.getBaseDataCollect();
        assertArrayEquals(new int[]{55, 10, 199112, 4, 35037, 35036}, columns.ids);
        assertArrayEquals(new String[]{"名称", "现价", "涨幅", null, null}, columns.getTableHeaders());
    }
}
