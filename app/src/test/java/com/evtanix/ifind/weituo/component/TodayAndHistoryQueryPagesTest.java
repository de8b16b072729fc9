/*
 * Builds the today-deal, today-order and history-query pages from their fragments' layouts without
 * any host module. Table replies are fed straight into receiveTableData, and each test reads the
 * rows back through the list adapter. Most tests share the single ten-cell ROW fixture and a color
 * table of the same shape. One test constructs a page directly instead, to show a push before
 * inflation adds no children.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.view.WTQueryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Today's deals (route 2609) shows a deal reply's rows, name over time and the cells beside them; the history
 * orders (route 2612) show the date range row and put a reply's date and time together in the second line.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayAndHistoryQueryPagesTest {

    /**
     * Ten cells. The tests read cell 0 (name), 1 (time), 2, 4 and 7, and cell 9, which the history
     * page joins to the time; cells 3 and 5 are empty.
     */
    private static final String[] ROW = {"平安银行", "10:31:05", "11.20", "", "500", "", "买入", "5600.00", "000001", "20240105"};

    /**
     * One color row, as wide as ROW, all zeros, parallel to the single data row.
     */
    private static int[][] colors() {
        return new int[][]{new int[ROW.length]};
    }

    /**
     * Each test calls this first, so the app context is set before any page inflates.
     */
    private static Activity start() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todayDealsShowTheReplyRows() {
        Activity activity = start();
        TodayDeal page = (TodayDeal) LayoutInflater.from(activity).inflate(new TodayDealFragment().getLayoutResId(), null);
        activity.setContentView(page);

        // One data row goes in, so the list should hold one entry and the empty layout should be
        // hidden.
        page.receiveTableData(new String[][]{ROW}, colors(), true);

        ListView list = page.findViewById(R.id.codelist);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("平安银行", text(row, R.id.result0));
        assertEquals("11.20", text(row, R.id.result2));
        assertEquals("500", text(row, R.id.first_tv));
        assertEquals("5600.00", text(row, R.id.result7));
        // Cell 6 of this row reads "买入", and the row shows its buy/sell image.
        assertEquals(View.VISIBLE, row.findViewById(R.id.buysale_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.empty_layout).getVisibility());
    }

    /** A tap on a today order whose reply row stops at the status column (11 columns) is taken without a crash. */
    @Test
    public void todayOrderTapOnARowWithoutTheChannelColumn() {
        Activity activity = start();
        TodayOrder page = (TodayOrder) LayoutInflater.from(activity).inflate(new TodayOrderFragment().getLayoutResId(), null);
        activity.setContentView(page);
        WTQueryView query = page.findViewById(R.id.wtqueryview);
        // Eleven cells, ending at index 10; cell 7 here is a status text ("已报") instead of an
        // amount.
        String[] order = {"平安银行", "10:31:05", "11.20", "", "500", "", "买入", "已报", "000001", "1001", "1"};
        query.receiveTableData(new String[][]{order}, new int[][]{new int[order.length]}, false);

        ListView list = page.findViewById(R.id.codelist);
        // The tap passes a null view with position 0 and id 0. The test only requires that it
        // returns and the list still holds its one row.
        query.onItemClick(list, null, 0, 0);

        assertEquals(1, list.getAdapter().getCount());
    }

    /** A position push that reaches a today order page before it is inflated is taken without a crash. */
    @Test
    public void todayOrderTakesAPushBeforeItIsInflated() {
        Activity activity = start();
        // Built with its constructor, so no layout is inflated and it starts with no children.
        TodayOrder page = new TodayOrder(activity);

        // The push reaches a page with no views to update; the assertion shows it adds none.
        page.refreshChiCang();

        assertEquals(0, page.getChildCount());
    }

    @Test
    public void historyOrdersJoinDateAndTime() {
        Activity activity = start();
        WeituoQuery page = (WeituoQuery) LayoutInflater.from(activity).inflate(new WeituoQueryFragment().getLayoutResId(), null);
        activity.setContentView(page);
        // Before any reply, the start date field shows the default begin-time string.
        assertEquals(activity.getString(R.string.wt_begintime_set), text(page, R.id.start_time_str));

        WTQueryView query = page.findViewById(R.id.wtqueryview);
        query.receiveTableData(new String[][]{ROW}, colors(), false);

        ListView list = page.findViewById(R.id.codelist);
        View row = list.getAdapter().getView(0, null, list);
        // Cell 1 and cell 9 are joined by one space: "10:31:05" + " " + "20240105".
        assertEquals("10:31:05 20240105", text(row, R.id.result1));
    }
}
