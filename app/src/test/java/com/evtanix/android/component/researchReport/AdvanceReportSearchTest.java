/*
 * Inflates the search layout into an activity and drives it through its EditText and its advance
 * bar. The first test opens the StandIns folder from the test resources and points the app at it
 * through ResearchReportDetailPageTest.pointAt. It then fires the search action and polls until a
 * visible listview_item_content view appears. The second test makes no request: it sets page data
 * on AdvanceSetView, clicks the advance layout and looks for the page range text. Texts are
 * gathered by walking the whole view tree, so no particular adapter or list type is assumed.
 */
package com.evtanix.android.component.researchReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The report search (routes ifind.id/2815 and 2827, layout report_search_first_page): a word typed and searched
 * goes to report_search_data (the web stand-in, reached through the app's URL setting) as the content condition,
 * and the list shows the folder's reports that hold it, with the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AdvanceReportSearchTest {

    @Test
    public void listsTheReportsThatHoldTheSearchedWord() throws Exception {
        // try-with-resources closes the StandIns when the test ends, including when an assertion
        // fails.
        try (StandIns standIns = new StandIns(new File(getClass().getResource("/standin/research").toURI()))) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ResearchReportDetailPageTest.pointAt(standIns, activity);
            View page = LayoutInflater.from(activity).inflate(R.layout.report_search_first_page, null);
            // setContentView attaches the page to the window; collect relies on isShown, which
            // stays false for a view outside an attached hierarchy.
            activity.setContentView(page);
            EditText edit = page.findViewById(R.id.report_edit_search);
            edit.setText("银行");
            // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; setText
            // alone does not start a search.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The search reply is not there at once, so the list is polled until at least one item
            // shows or the wait runs out.
            waitFor(() -> titles(page).size() > 0);
            assertEquals(Collections.singletonList("银行业年度展望"), titles(page));
        }
    }

    @Test
    public void advanceBarHandsItsSettingsToTheAdvancedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.report_search_first_page, null);
        activity.setContentView(page);
        AdvanceSetView advanceSetView = page.findViewById(R.id.advance_view);
        advanceSetView.setPageData(1);
        page.findViewById(R.id.advance_layout).performClick();
        // Runs whatever the click posted to the main looper before the texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(page).contains("1-8页"));
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        collect(root, titles);
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        // isShown leaves out views in hidden parents, so only texts the user could see are
        // collected.
        if (view.getId() == R.id.listview_item_content && view.isShown()) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 15000 ms. Each round advances the main looper's clock by 600 ms so
        // delayed posts run, then sleeps 50 ms so other threads can deliver their results. A
        // timeout throws nothing; the assertion after the wait reports the failure. The final idle
        // runs anything posted after the last check.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
