/*
 * Drives the new stock column controller in the order its data would arrive: a column config with
 * a title, then the content view, then a parsed IPO reply with one stock, then a change to that
 * stock and a refresh. The content view is taken before onParseFinish and read by the checks
 * afterwards, so the reply fills that same layout in place.
 */
package com.evtanix.android.component.economiccalendar.control;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.economiccalendar.model.ECStockIpoResponseModel;
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean;
import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The economic calendar's new stock column: an IPO reply shows the title and one row per stock with
 * its exchange label, expected price and count; a label other than 沪/深/科创 hides the label.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomicCalendarColumnNewStockCtrlTest {

    @Test
    public void ipoReplyShowsOneRowPerStock() {
        EconomicCalendarColumnNewStockCtrl ctrl =
                new EconomicCalendarColumnNewStockCtrl(RuntimeEnvironment.getApplication());
        EconomicCalendarColumnBean column = new EconomicCalendarColumnBean();
        column.setTitle("新股日历");
        ctrl.setColumnConfig(column);
        LinearLayout content = (LinearLayout) ctrl.getContentView();

        ECStockIpoResponseModel.Bean stock = new ECStockIpoResponseModel.Bean();
        stock.setName("新股");
        stock.setCode("688001");
        stock.setLabel("科创");
        stock.setPrice("12.5");
        stock.setTotalIssue("3000");
        stock.setCurrentProcess("3");
        ECStockIpoResponseModel model = new ECStockIpoResponseModel();
        model.setData(Collections.singletonList(stock));
        ctrl.onParseFinish(model);

        assertEquals(View.VISIBLE, content.getVisibility());
        // One stock gives two children, the title first and the stock's row after it, so the row
        // sits at index 1.
        assertEquals(2, content.getChildCount());
        View row = content.getChildAt(1);
        assertEquals("预计发行价格: 12.5元", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        // 科创 is one of the three labels that keep tv_label visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_label).getVisibility());

        stock.setLabel("北");
        // The same bean object is changed to 北 and only refreshView is called, with no new reply;
        // the row is looked up again before the check.
        ctrl.refreshView();
        assertEquals(View.GONE, content.getChildAt(1).findViewById(R.id.tv_label).getVisibility());
    }
}
