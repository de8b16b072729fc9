/*
 * Runs the roadshow page against StandIns, which serves the /standin/research test resource
 * folder, under the full application class with the MMKV shadow. Each page is inflated, set as the
 * activity's content and brought to the front, then polled until its list shows titles. The
 * polling keeps idling the main looper so queued callbacks run, and titles are gathered by walking
 * the whole view tree.
 */
package com.evtanix.android.component.firstpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.researchReport.ResearchReportDetailPageTest;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The roadshow first page (route ifind.id/10220, layout luyan_layout_firstpage): coming to the front it asks
 * roadshow_center_list (the web stand-in, reached through the app's URL setting) and lists the folder's roadshows
 * still to come; a page set to the over type lists the finished ones from roadshow_over_list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class RoadshowFirstPageTest {

    @Test
    public void listsTheComingAndTheOverRoadshows() throws Exception {
        // try-with-resources closes StandIns when the test ends, whether or not an assertion
        // fails.
        try (StandIns standIns = new StandIns(new File(getClass().getResource("/standin/research").toURI()))) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Reuses the research report detail test's setup to aim this activity's requests at
            // StandIns.
            ResearchReportDetailPageTest.pointAt(standIns, activity);
            RoadshowFirstPage page = (RoadshowFirstPage) LayoutInflater.from(activity).inflate(R.layout.luyan_layout_firstpage, null);
            // Setting the page as content attaches it, which isShown in collect needs, since a
            // detached view never counts as shown.
            activity.setContentView(page);
            page.onForeground();
            waitFor(() -> !titles(page).isEmpty());
            assertEquals(Collections.singletonList("新能源车年度策略会"), titles(page));

            RoadshowFirstPage over = (RoadshowFirstPage) LayoutInflater.from(activity).inflate(R.layout.luyan_layout_firstpage, null);
            activity.setContentView(over);
            // The type is passed before onForeground, so the request made on coming to the front
            // already asks for finished roadshows.
            over.parseRuntimeParam(new EQParam(0, RoadshowFirstPage.TYPE_OVER));
            over.onForeground();
            waitFor(() -> !titles(over).isEmpty());
            assertEquals(Collections.singletonList("银行业三季报解读"), titles(over));
        }
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        collect(root, titles);
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        if (view.getId() == R.id.textView_title && view.isShown()) {
            titles.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 15000 ms, idling the main looper and then sleeping 50 ms each round; on
        // timeout it returns without failing and leaves the assertion to report it.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs whatever was posted since the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
