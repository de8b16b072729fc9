/*
 * Inflates IssueCalendarTabPage from its layout in a Robolectric activity and hands replies
 * straight to the page's request listener, with no request sent. inflate() sets HXCommonContext's
 * application context, inflates without a parent and calls onPageFinishInflate before any reply
 * arrives. A filled IssueCalendarModel then shows the content view, copies the start and end dates
 * into the date fields and puts the bond type name into the expand indicator. A null model instead
 * leaves the content hidden and shows the common page.
 */
package com.evtanix.android.component.convertiblebondissue.tabpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.convertiblebondissue.model.IssueCalendarModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The convertible bond issue calendar tab, inflated from the layout ConvertibleBondIssuePage
 * inflates: a calendar reply shows the table, takes the server's date range into the date fields
 * and offers its bond types in the picker; a failed reply on the first load shows the retry page.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueCalendarTabPageTest {

    private static IssueCalendarTabPage inflate() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IssueCalendarTabPage page = (IssueCalendarTabPage) LayoutInflater.from(activity)
                .inflate(R.layout.layout_issue_calender_tab_page, null);
        // The page's finish-inflate hook is called by hand before any reply reaches its listener.
        page.onPageFinishInflate();
        return page;
    }

    @Test
    public void calendarReplyShowsTheTable() {
        IssueCalendarTabPage page = inflate();

        IssueCalendarModel.IssueCalenderItemData row = new IssueCalendarModel.IssueCalenderItemData();
        row.setStockName("bond");
        row.setStockCode("110001");
        row.setListValue(new ArrayList<>(Collections.singletonList("2024-01-05")));
        IssueCalendarModel.Data data = new IssueCalendarModel.Data();
        // Each bond type entry is a single-entry map, here key 1 with value 可转债. The assertion
        // below shows that the value, not the key, reaches the expand indicator.
        data.setBondTypeMap(new ArrayList<Map<String, String>>(Collections.singletonList(Collections.singletonMap("1", "可转债"))));
        data.setHeadList(new ArrayList<Map<String, String>>(Collections.singletonList(Collections.singletonMap("FXRQ", "发行日期"))));
        data.setStartDate("2024-01-01");
        data.setEndDate("2024-01-31");
        data.setData(new ArrayList<>(Collections.singletonList(row)));
        data.setTotalSize(1);
        IssueCalendarModel model = new IssueCalendarModel();
        model.setCode(1);
        model.setData(data);
        // The reply goes straight to the listener, bypassing any request, so the page reacts as it
        // would to a parsed answer.
        page.getRequestListener().onParseFinish(model);

        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_content_view).getVisibility());
        assertEquals("2024-01-01", ((TextView) page.findViewById(R.id.tvStartDate)).getText().toString());
        assertEquals("2024-01-31", ((TextView) page.findViewById(R.id.tvEndDate)).getText().toString());
        assertEquals("可转债", page.getExpandIndicatorLayout().getExpandContent());
    }

    @Test
    public void failedFirstReplyShowsRetry() {
        IssueCalendarTabPage page = inflate();
        // With no earlier data on the page, a null model hides ll_content_view and shows
        // common_page.
        page.getRequestListener().onParseFinish(null);

        assertEquals(View.GONE, page.findViewById(R.id.ll_content_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.common_page).getVisibility());
    }
}
