package com.evtanix.ifind.weituo.ykfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The statement helpers: the "more data" text counts whole years in years, a query month is in a
 * yyyyMMdd range by its month, and a range start inside a month moves to the next month's first day.
 */
@RunWith(RobolectricTestRunner.class)
public class DZDTUtilTest {

    @Test
    public void moreDataTextAndMonthRules() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("已显示近2年数据，点击查询更多", DZDTUtil.getMonthDataDesc(context, 24));
        assertEquals("已显示近18个月数据，点击查询更多", DZDTUtil.getMonthDataDesc(context, 18));

        assertTrue(DZDTUtil.isDateInRange("20240105", "20240320", "202401"));
        assertTrue(DZDTUtil.isDateInRange("20240105", "20240320", "202403"));
        assertFalse(DZDTUtil.isDateInRange("20240105", "20240320", "202404"));

        assertEquals("20240101", DZDTUtil.getNextMonthStart("20231215"));
        assertEquals("20240201", DZDTUtil.getNextMonthStart("20240201"));
    }
}
