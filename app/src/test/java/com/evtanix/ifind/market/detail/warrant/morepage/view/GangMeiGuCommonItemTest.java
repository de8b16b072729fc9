/*
 * Inflates the HK and US list row and feeds it one row of values keyed by data id. It checks that
 * only the value ids become text columns, while the stock's code is kept in stockInfo. The ten
 * keys pair one-to-one with the ten values, and a zero-filled int array of the same length is
 * passed alongside them.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HK and US list row (`gangmeigu_common_item_layout`): the row's trailing stock entries (template, template
 * extension, name, code, market, flag) are not value columns.
 */
@RunWith(RobolectricTestRunner.class)
public class GangMeiGuCommonItemTest {

    @Test
    public void rowWithoutHexinCodeShowsOnlyItsValueColumns() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GangMeiGuCommonItem item = (GangMeiGuCommonItem) LayoutInflater.from(activity)
                .inflate(R.layout.gangmeigu_common_item_layout, null);
        int[] keys = {10, 34818, 264648, 19, 35036, 35037, 55, 4, 34338, 34393};
        String[] values = {"368.20", "+1.52%", "+5.50", "1.2亿", "1", "1", "腾讯控股", "00700", "177", ""};
        // Of the ten keys, the first four (10, 34818, 264648, 19) give the four columns in order;
        // the six after them are stock entries, so "00700" lands in stockInfo instead of a column.
        item.setData(values, new int[keys.length], keys, 0);

        LinearLayout columns = item.findViewById(R.id.scroll_content);
        assertEquals(4, columns.getChildCount());
        assertEquals("368.20", ((TextView) columns.getChildAt(0)).getText().toString());
        assertEquals("1.2亿", ((TextView) columns.getChildAt(3)).getText().toString());
        assertEquals("00700", item.stockInfo.mStockCode);
    }
}
