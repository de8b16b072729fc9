/*
 * Registers a host module whose get answers type 8 with 2683 and every other query with null, then
 * inflates the withdrawals page and feeds it two replies through receiveTableData. Each reply is a
 * table of twelve-column rows from order(), which varies only the name in column 0 and the status
 * in column 10. After each reply the main looper runs, and the list's children are then read in
 * order: withdrawable rows, the division view, then finished rows.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.swipe.HXSlideListView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.view.ChedanDataListViewItem;
import com.evtanix.ifind.weituo.view.FlashChedanDivisionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The withdrawals page (route ifind.id/2683): an order reply lists the withdrawable order (status 1) first, then
 * the section line and the finished one; a later reply updates the rows in place.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawalsPageTest {

    /**
     * The module registered under "ifind" before each test, put back by restoreHost.
     */
    private IModule hostBefore;

    /** The host answers only the current frame, the withdrawals page. */
    @Before
    public void onWithdrawals() {
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                // Type 8 gets 2683 boxed as an Integer and cast unchecked to the caller's T; any
                // other query gets null.
                return moduleEvent.getType() == 8 ? (T) Integer.valueOf(2683) : null;
            }
        });
    }

    @After
    public void restoreHost() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    private static String[] order(String name, String status) {
        // Twelve columns to match the two-by-twelve colour table; column 0 holds the name the row
        // shows in result0, and column 10 holds the status.
        return new String[]{name, "10:31:05", "11.20", "", "500", "0", "买入", "已报", "000001", "7", status, "1"};
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void orderReplyListsWithdrawableFirst() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Utils.init(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WithDrawals page = (WithDrawals) LayoutInflater.from(activity).inflate(new WithDrawalsFragment().getLayoutResId(), null);
        activity.setContentView(page);

        // One colour entry per cell, two rows by twelve, to match the shape of the data passed
        // with it.
        int[][] colors = new int[2][12];
        // The reply lists 万科A (status 2) before 平安银行 (status 1), and the expected list reverses
        // them, so the order shown follows status, not reply order.
        page.receiveTableData(new String[][]{order("万科A", "2"), order("平安银行", "1")}, colors, false);
        shadowOf(Looper.getMainLooper()).idle();

        HXSlideListView list = page.findViewById(R.id.chedan_listview);
        // Three children: one withdrawable row, the division line, one finished row.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof ChedanDataListViewItem);
        assertEquals("平安银行", text(list.getChildAt(0), R.id.result0));
        assertTrue(list.getChildAt(1) instanceof FlashChedanDivisionView);
        assertEquals(activity.getString(R.string.today_invalid_chedan_data), text(list.getChildAt(1), R.id.cannot_chedan_title_text));
        assertEquals("万科A", text(list.getChildAt(2), R.id.result0));

        // The second reply swaps the status-1 order, and the same list object then shows the new
        // name in its first row.
        page.receiveTableData(new String[][]{order("万科A", "2"), order("招商银行", "1")}, colors, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("招商银行", text(list.getChildAt(0), R.id.result0));
    }
}
