/*
 * Checks how the HK board list page rebuilds its table when a plate parameter arrives. Each test
 * inflates a fresh page, hands it EQParam values of type 42 that carry a plate id as a string, and
 * reads back the title, the column ids, the header names and the request text. The second test
 * sets the hot list first and then another plate, so its header names must not stay those of the
 * hot list.
 */
package com.evtanix.android.component.hangqingcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HK main board list (route ifind.id/2336), inflated from its page layout: plate 29 opens the
 * 24H hot list with its own columns, header names and fixed request, and a later plate gets the
 * default columns and the market sort request back.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingHKTableTest {

    /**
     * The app context is set before inflating, so it is already in place while the page builds
     * itself; each call returns a new page on a new activity.
     */
    private static HangQingHKTable open() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return (HangQingHKTable) LayoutInflater.from(activity)
                .inflate(new HangQingHKTableFragment().getLayoutResId(), null);
    }

    @Test
    public void hotPlateSwitchesColumnsAndRequest() {
        HangQingHKTable page = open();

        page.parseRuntimeParam(new EQParam(42, "29"));
        assertEquals("港股-24H最热", page.getTitleStruct().getTitle());
        assertArrayEquals(new int[]{55, 10, 34818, 34824, 4}, page.getBaseDataCollect().ids);
        // The hot list has five column ids but four header names: the last id, 4, gets no header.
        assertArrayEquals(new String[]{"名称", "最新", "涨幅", "热度"}, page.getBaseDataCollect().getTableHeaders());
        // The request text is key=value pairs joined by newlines; the hot list sends its fixed id
        // and sort column with no sortorder pair.
        assertEquals("id=4026\nsortid=34822\nmarketkey=HK", page.getSortStateData().getRequestInfo());

        // The same page is reused here, so this checks that the hot list's columns and fixed
        // request are replaced.
        page.parseRuntimeParam(new EQParam(42, "27"));
        assertEquals("港股-创业板", page.getTitleStruct().getTitle());
        assertArrayEquals(new int[]{55, 10, 34818, 34821, 19, 13, 8, 9, 34312, 4}, page.getBaseDataCollect().ids);
        assertEquals("sortorder=0\nsortid=34818\nmarketId=27", page.getSortStateData().getRequestInfo());
    }

    @Test
    public void plateAfterTheHotListGetsTheDefaultHeaderNames() {
        HangQingHKTable page = open();

        page.parseRuntimeParam(new EQParam(42, "29"));
        page.parseRuntimeParam(new EQParam(42, "24"));
        assertArrayEquals(new String[]{"名称", "最新", "涨幅", "涨跌", "成交额", "成交量", "最高", "最低", "换手"},
                page.getBaseDataCollect().getTableHeaders());
    }
}
