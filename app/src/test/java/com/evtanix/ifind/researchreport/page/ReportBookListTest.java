/*
 * Inflates the report-book page layout in a bare Robolectric activity and drives it from outside.
 * The first test feeds onRequestFinish replies and reads the visibility of the HexinCtrlView list
 * and of the no-data layout. The second swaps a failed session task into the HXAuthorManager
 * singleton by reflection before the page is attached, then puts the saved task back in a finally
 * block so the singleton is left as it was found.
 */
package com.evtanix.ifind.researchreport.page;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.jgb.task.SubTaskIFindSessionIdRequest;
import com.evtanix.ifind.jgb.task.TaskStatusType;
import com.evtanix.ifind.researchreport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The subscribed-reports tab takes the server's list from "data" as its rows; an empty list shows
 * the no-data layout instead of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportBookListTest {

    @Test
    public void dataListBecomesRowsAndEmptyListShowsNoData() {
        // setup() takes the activity through its start-up calls, so it can hold a content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportBookPage page = (ReportBookPage) LayoutInflater.from(activity)
                .inflate(R.layout.page_report_book, null);
        // Attached, so the page's delayed parse (posted on the view) runs.
        activity.setContentView(page);
        HexinCtrlView list = (HexinCtrlView) page.findViewById(R.id.hexinCtrlView);
        View noData = page.findViewById(R.id.relativeLayout_noData);

        page.onRequestFinish("bookRequest", "{\"data\":[{\"id\":\"7\",\"name\":\"Morning notes\"},{\"id\":\"9\",\"name\":\"Bonds weekly\"}]}", 200);
        // Runs main-looper work posted within 300 ms, so the delayed parse of the reply has
        // happened before the list is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        // Two objects under "data" give two body rows.
        assertEquals(2, list.getProtocolListBean().getBody().size());

        // No looper idle follows this call: the switch to the no-data layout is expected to show
        // at once.
        page.onRequestFinish("bookRequest", "{\"data\":[]}", 200);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void failedSessionCheckEndsTheSpinnerAndShowsTheReloadView() throws Exception {
        // The session task has failed, so the page's session check is answered with a failure.
        SubTaskIFindSessionIdRequest failedSession = new SubTaskIFindSessionIdRequest();
        failedSession.setStatus(TaskStatusType.STATUS_ERROR);
        Field sessionTask = HXAuthorManager.class.getDeclaredField("sessionTask");
        sessionTask.setAccessible(true);
        // Kept so the finally block can put back whatever task the singleton held.
        Object before = sessionTask.get(HXAuthorManager.getInstance());
        sessionTask.set(HXAuthorManager.getInstance(), failedSession);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ReportBookPage page = (ReportBookPage) LayoutInflater.from(activity)
                    .inflate(R.layout.page_report_book, null);
            activity.setContentView(page);
            // Runs every pending main-looper task, so the page's session check and its failure
            // answer finish before the views are read.
            ShadowLooper.idleMainLooper();

            assertEquals(View.GONE, page.findViewById(R.id.progress1).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.page_reload).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the failed task is not left in the singleton.
            sessionTask.set(HXAuthorManager.getInstance(), before);
        }
    }
}
