/*
 * Checks when the column list controller shows its status frame: it shows while each visible
 * column has the id "nomore", and a hidden column is left out of that check. In this test,
 * notifyPageHide is the call that updates the frame.
 */
package com.evtanix.android.component.economiccalendar.control;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EconomicCalendarTabColumnListCtrlTest {

    /**
     * Sets only the id and visibility, the two fields the status check looks at.
     */
    private static EconomicCalendarColumnBean column(String id, boolean visible) {
        EconomicCalendarColumnBean bean = new EconomicCalendarColumnBean();
        bean.setId(id);
        bean.setVisible(visible);
        return bean;
    }

    @Test
    public void noDataShowsOnlyWhileEveryVisibleColumnIsNoMore() throws Exception {
        EconomicCalendarTabColumnListCtrl ctrl =
                new EconomicCalendarTabColumnListCtrl(RuntimeEnvironment.getApplication());
        ctrl.getContentView();

        List<EconomicCalendarColumnBean> columns = new ArrayList<>();
        columns.add(column("nomore", true));
        // A hidden column does not count, whatever its id.
        columns.add(column("bond_publish", false));
        ctrl.setColumns(columns);
        ctrl.notifyPageHide();
        assertEquals(View.VISIBLE, ctrl.getStatusFrameLayout().getVisibility());

        // Added to the list already given to setColumns, with no second setColumns call; one
        // visible column whose id is not nomore turns the frame to GONE.
        columns.add(column("bond_publish", true));
        ctrl.notifyPageHide();
        assertEquals(View.GONE, ctrl.getStatusFrameLayout().getVisibility());
    }
}
