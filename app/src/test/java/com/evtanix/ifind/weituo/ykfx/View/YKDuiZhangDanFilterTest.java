/*
 * The page is inflated from its fragment's layout and fed one reply straight through onCallBack.
 * The assertions then read the expandable list's adapter for the group counts, a month header and
 * a child row.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The filtered statement (route ifind.id/2158): records of a reply are grouped by the month of
 * their trade date, each month headed "yyyy年MM月", and a transfer row shows its business name,
 * "MM-dd HH:mm" and the signed amount.
 */
@RunWith(RobolectricTestRunner.class)
public class YKDuiZhangDanFilterTest {

    @Test
    public void recordsAreGroupedByMonth() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YKDuiZhangDanFilter page = (YKDuiZhangDanFilter) LayoutInflater.from(activity)
                .inflate(new YKDuiZhangDanFilterFragment().getLayoutResId(), null);

        // Records arrive out of date order (Jan 5, Feb 20, Jan 28), so grouping must gather both
        // January entries into one group even though a February record sits between them.
        page.onCallBack(new JSONObject("{\"error_code\":\"0\",\"ex_data\":{\"total\":3,\"table_data\":["
                + "{\"jyrq\":\"20240105\",\"cjsj\":\"09:30:00\",\"op\":4,\"ywmc\":\"银行转证券\",\"zjfss\":5000},"
                + "{\"jyrq\":\"20240220\",\"cjsj\":\"14:00:00\",\"op\":4,\"ywmc\":\"证券转银行\",\"zjfss\":-200},"
                + "{\"jyrq\":\"20240128\",\"cjsj\":\"10:00:00\",\"op\":4,\"ywmc\":\"银行转证券\",\"zjfss\":100}]}}"));

        ExpandableListView list = page.findViewById(R.id.dzd_filter_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // Group 0 is January with its two records; group 1 is February with one.
        assertEquals(2, adapter.getChildrenCount(0));
        View month = adapter.getGroupView(1, false, null, list);
        assertEquals("2024年02月", ((TextView) month.findViewById(R.id.dzd_date)).getText().toString());
        View row = adapter.getChildView(1, 0, false, null, list);
        assertEquals("证券转银行", ((TextView) row.findViewById(R.id.dzd_zqmc)).getText().toString());
        // Trade date 20240220 and time 14:00:00 give month-day and hour-minute, with the seconds
        // dropped.
        assertEquals("02-20 14:00", ((TextView) row.findViewById(R.id.dzd_jyrq)).getText().toString());
        // The amount -200 keeps its minus sign and gets two decimals.
        assertEquals("-200.00", ((TextView) row.findViewById(R.id.dzd_zjfss)).getText().toString());
        // onRemove is called last, after every view has been read.
        page.onRemove();
    }
}
