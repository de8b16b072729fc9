/*
 * The page is inflated from its fragment's layout and given one profit-analysis reply. The test
 * then checks that the list replaced the empty note, and reads the adapter's groups and the first
 * group's entity.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cleared-stocks page (route ifind.id/2151): the profit-analysis reply's cleared stocks are
 * grouped by the month they were cleared in, in order of first appearance, with the month's summed
 * profit or loss.
 */
@RunWith(RobolectricTestRunner.class)
public class QingCangStocksPageTest {

    @Test
    public void replyGroupsClearedStocksByMonth() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QingCangStocksPage page = (QingCangStocksPage) LayoutInflater.from(activity)
                .inflate(new QingCangStocksPageFragment().getLayoutResId(), null);
        // Clear dates fall in January 2024, January 2024 and December 2023. That gives two month
        // groups, January first because its record comes first.
        page.onCallBack(new JSONObject("{\"error_code\":\"0\",\"ex_data\":{\"table_data\":["
                + "{\"zqdm\":\"600000\",\"zqmc\":\"浦发银行\",\"qcrq\":\"20240105\",\"sxyk\":-100},"
                + "{\"zqdm\":\"000001\",\"zqmc\":\"平安银行\",\"qcrq\":\"20240120\",\"sxyk\":50},"
                + "{\"zqdm\":\"600036\",\"zqmc\":\"招商银行\",\"qcrq\":\"20231210\",\"sxyk\":30}]}}"));

        ExpandableListView list = page.findViewById(R.id.phelv_yiqingcang_stocks);
        // A non-empty reply shows the list and hides the empty note.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.empty_layout).getVisibility());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // The group object is the month entity itself, giving its month label and summed profit
        // directly.
        QingCangStocksMonthYingkuiEntity january = (QingCangStocksMonthYingkuiEntity) adapter.getGroup(0);
        assertEquals("2024年01月", january.getMonthDate());
        // January sums -100 and +50 to -50; the December record of 30 belongs to the other group.
        assertEquals(-50, january.getMonthYingkui(), 0.001);
        assertEquals(2, adapter.getChildrenCount(0));
    }
}
