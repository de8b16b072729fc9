/*
 * Builds the fund release column the way a tab does. EconomicCalendarTabColumnListCtrl receives a
 * column bean whose moduleCtrl holds EconomicCalendarColumnFundPublishCtrl's class name. Calling
 * getContentView makes the tab create the column's controller, which column.getModule then
 * returns. The test checks the controller's request key and passes it a two-type
 * ECBondFundReleaseResponseModel through onParseFinish, then reads the built rows. Finally, a
 * model without data hides the column.
 */
package com.evtanix.android.component.economiccalendar.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.economiccalendar.model.ECBondFundReleaseResponseModel;
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean;
import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The fund release column, made by the column list from the calendar config's moduleCtrl: a reply
 * shows the title, the head (fund type first) and one padded row per fund type.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomicCalendarColumnFundPublishCtrlTest {

    @Test
    public void fundReleaseReplyShowsOneRowPerFundType() throws Exception {
        EconomicCalendarTabColumnListCtrl tab =
                new EconomicCalendarTabColumnListCtrl(RuntimeEnvironment.getApplication());
        EconomicCalendarColumnBean column = new EconomicCalendarColumnBean();
        column.setTitle("新基金发行");
        // Only the class name goes into the bean, and the tab creates the controller from it.
        column.setModuleCtrl(EconomicCalendarColumnFundPublishCtrl.class.getName());
        List<EconomicCalendarColumnBean> columns = new ArrayList<>();
        columns.add(column);
        tab.setColumns(columns);
        // The return value is unused; the call is made for building the column views and module.
        tab.getContentView();

        // The base type EconomicCalendarColumnPublishCtrl is enough for the getRequestKey and
        // onParseFinish calls below.
        EconomicCalendarColumnPublishCtrl ctrl = (EconomicCalendarColumnPublishCtrl) column.getModule();
        assertEquals("economic_calendar_fund_release", ctrl.getRequestKey());
        List<ECBondFundReleaseResponseModel.Bean> rows = new ArrayList<>();
        for (String type : new String[]{"股票型", "债券型"}) {
            ECBondFundReleaseResponseModel.Bean bean = new ECBondFundReleaseResponseModel.Bean();
            bean.setFundType(type);
            bean.setNumber("3");
            bean.setAmount("12.5");
            rows.add(bean);
        }
        ECBondFundReleaseResponseModel model = new ECBondFundReleaseResponseModel();
        model.setData(rows);
        ctrl.onParseFinish(model);

        LinearLayout content = (LinearLayout) ctrl.mContentView;
        assertEquals(View.VISIBLE, content.getVisibility());
        // Title, head, two rows.
        assertEquals(4, content.getChildCount());
        assertEquals("基金类型", ((TextView) content.getChildAt(1).findViewById(R.id.tv_publish_head_col1)).getText().toString());
        // Index 3 is the second fund row (0 is the title, 1 the head, 2 the first row), so it
        // holds 债券型 with its amount in column 3.
        View row = content.getChildAt(3);
        assertEquals("债券型", ((TextView) row.findViewById(R.id.tv_publish_col1)).getText().toString());
        assertEquals("12.5", ((TextView) row.findViewById(R.id.tv_publish_col3)).getText().toString());
        assertTrue(row.getPaddingLeft() > 0);

        ctrl.onParseFinish(new ECBondFundReleaseResponseModel());
        assertEquals(View.GONE, content.getVisibility());
    }
}
