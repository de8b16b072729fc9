/*
 * Each test starts from openPage, which inflates the statement page, feeds the month list a
 * start_time of 20240105 and keeps the first month's date. monthRow then pushes a month reply
 * through the shared data manager, keyed by that date, and reads group 0's first child from the
 * list adapter. closePage removes the page and puts back the saved default time zone.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.component.TradeFeedback;
import com.evtanix.ifind.weituo.ykfx.YKDuiZhangDanDataManager;

import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The statement page (route ifind.id/2154): the month list is built from the reply's start_time,
 * and a month's records, delivered through the data manager, show as rows (business name and
 * security, signed amount, price, quantity, fee, day and time); a month without records shows the
 * no-record row.
 */
@RunWith(RobolectricTestRunner.class)
public class YKDuiZhangDanTest {

    private YKDuiZhangDan page;
    private ExpandableListView list;
    /**
     * Date of the first month item, used as the key under which monthRow delivers records.
     */
    private String newestMonth;
    private TimeZone zone;

    @Before
    public void openPage() throws Exception {
        // the trade-date code sets the default zone to the server's
        zone = TimeZone.getDefault();
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = (YKDuiZhangDan) LayoutInflater.from(activity)
                .inflate(new YKDuiZhangDanFragment().getLayoutResId(), null);
        YKDuiZhangDanPullRefreshListView months = page.findViewById(R.id.listview);
        months.parseReceiveData(new JSONObject("{\"start_time\":\"20240105\"}"), null);
        list = months.getRefreshableView();
        // Month item 0 is taken as the month the records belong to, matching monthRow reading only
        // group 0.
        newestMonth = months.getDuiZhangDanDateItemModelList().get(0).date;
    }

    @After
    public void closePage() {
        page.onRemove();
        TimeZone.setDefault(zone);
    }

    private View monthRow(String reply) throws Exception {
        // The data manager is a singleton, so the reply reaches the list through it rather than
        // through the page; "0" is passed as the code alongside the month key.
        YKDuiZhangDanDataManager.getInstance().onSuccess("0", new JSONObject(reply), newestMonth);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        return adapter.getChildView(0, 0, false, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void monthRecordsShowAsRows() throws Exception {
        View row = monthRow("{\"table_data\":[{\"jyrq\":\"20240105\",\"cjsj\":\"10:30:00\",\"op\":2,"
                + "\"ywmc\":\"证券卖出\",\"zqmc\":\"浦发银行\",\"zqdm\":\"600000\",\"zjfss\":1250.5,"
                + "\"cjjg\":12.34,\"cjsl\":100,\"fy\":\"5\",\"zjye\":3000}]}");

        assertEquals("证券卖出-浦发银行", text(row, R.id.dzd_zqmc));
        // A positive 1250.5 shows a plus sign and two decimals. The price 12.34 shows three
        // decimals, and the fee string "5" shows two.
        assertEquals("+1250.50", text(row, R.id.dzd_zjfss));
        assertEquals("12.340", text(row, R.id.dzd_cjjg));
        assertEquals("100", text(row, R.id.dzd_cjsl));
        assertEquals("5.00", text(row, R.id.dzd_fy));
        assertEquals("01-05 10:30", text(row, R.id.dzd_jyrq));
    }

    @Test
    public void loadAfterAFailureLeavesNoFailureFeedback() throws Exception {
        // Two failures in a row come before a successful parse. The loop below checks every direct
        // child, so no failure feedback view may be left behind.
        page.parseDataFail();
        page.parseDataFail();
        page.parseSuccessExData(new JSONObject("{\"start_time\":\"20240105\"}"));

        for (int i = 0; i < page.getChildCount(); i++) {
            assertFalse(page.getChildAt(i) instanceof TradeFeedback);
        }
    }

    @Test
    public void monthWithoutRecordsShowsTheNoRecordRow() throws Exception {
        // An empty table_data swaps the data layout for the no-record text in the same child row.
        View row = monthRow("{\"table_data\":[]}");

        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_Dzd_noData).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.Dzd_Data_layout).getVisibility());
    }
}
