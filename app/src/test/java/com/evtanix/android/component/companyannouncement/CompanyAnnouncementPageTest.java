/*
 * Drives CompanyAnnouncementPage in Robolectric with HexinApplication and the MMKV shadow, with
 * replies served from the test resources' research folder. The first test hosts the page in a bare
 * FragmentActivity aimed at that folder through ResearchReportDetailPageTest.pointAt. It reads tab
 * names from the QMUITabSegment and row titles from the pager's visible page. The second test
 * opens route 5325 inside a SignedInRun and follows row taps. Replies arrive asynchronously, so
 * each check first polls with waitFor, which keeps idling the main looper.
 */
package com.evtanix.android.component.companyannouncement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.CommonBrowserLayout2804Fragment;
import com.evtanix.android.component.researchReport.ResearchReportDetailPageTest;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The company announcements page (route ifind.id/5325): its tabs from the
 * bundled config (fileupdate/announcement/company_announcement_config.json), and the first tab's list from
 * search_announcement_list (the web stand-in, reached through the app's URL setting) with the tab's node; a
 * search in the tab narrows the list to the titles with the typed word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class CompanyAnnouncementPageTest {

    @Test
    public void showsTheTabsAndTheFirstTabsAnnouncements() throws Exception {
        // StandIns is AutoCloseable, so the try block closes it when the test ends, even on a
        // failed assertion.
        try (StandIns standIns = new StandIns(new File(getClass().getResource("/standin/research").toURI()))) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // This runs before the page is added, so the app settings already point at the served
            // folder when commitNow builds the page.
            ResearchReportDetailPageTest.pointAt(standIns, activity);
            Fragment page = new CompanyAnnouncementPage();
            // commitNow attaches the fragment synchronously, so requireView works on the next
            // line.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

            QMUITabSegment tabs = page.requireView().findViewById(R.id.tabSegment);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                names.add(String.valueOf(tabs.getTab(i).getText()));
            }
            assertEquals(Arrays.asList("沪深", "港股", "美股", "基金", "债券", "股转"), names);

            View root = page.requireView();
            // The first tab's list loads asynchronously, and waiting for exactly two titles avoids
            // asserting on a list that is still empty.
            waitFor(() -> titles(root).size() == 2);
            assertEquals(Arrays.asList("甲公司2026年第三季度报告", "乙公司关于回购股份的公告"), titles(root));

            ((EditText) root.findViewById(R.id.et_search)).setText("回购");
            waitFor(() -> titles(root).size() == 1);
            assertEquals(Collections.singletonList("乙公司关于回购股份的公告"), titles(root));
        }
    }

    /**
     * In the app: a tapped row opens the announcement's detail (frame 2804) on the stand-in's page for it; a row
     * with neither a page nor a file (港股's 丁公司) shows the page's word for no detail.
     */
    @Test
    public void aTappedRowOpensItsDetail() throws Exception {
        // SignedInRun takes the same resource folder as the first test and is closed by the try
        // block.
        try (SignedInRun run = new SignedInRun("/standin/research")) {
            View root = run.open(5325, CompanyAnnouncementPage.class).requireView();
            waitFor(() -> titles(root).size() == 2);
            row(root, "甲公司2026年第三季度报告").performClick();
            // The detail fragment appears only after a navigation, so this wait allows 20 seconds,
            // more than waitFor's fixed 15.
            SignedInRun.waitFor(() -> run.showing(CommonBrowserLayout2804Fragment.class) != null, 20000);
            WebView web = find(run.showing(CommonBrowserLayout2804Fragment.class).requireView(), WebView.class);
            assertNotNull(web);
            SignedInRun.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
            // The message argument is the loaded address itself, so a failure reports what was
            // actually loaded.
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/announcement/detail?seq=7001"));

            // Opening route 5325 a second time gives a new page view to work with after the detail
            // was shown.
            View list = run.open(5325, CompanyAnnouncementPage.class).requireView();
            ((QMUITabSegment) list.findViewById(R.id.tabSegment)).selectTab(1);
            // Selecting tab 1 loads another list, so the wait checks for a title of that list
            // rather than a row count.
            waitFor(() -> titles(list).contains("丁公司关于撤回公告的说明"));
            row(list, "丁公司关于撤回公告的说明").performClick();
            // Lets the click's follow-up work run before the latest toast is read.
            SignedInRun.idle();
            assertEquals("公告已删除", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The clickable row that holds the title. */
    private static View row(View root, String title) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text, so a longer title
        // that contains the given one could come first. get(0) throws when nothing matches.
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs from the matched text view to the first ancestor with a click listener. If none
        // has one, getParent eventually yields a non-View parent and the cast throws.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Does a depth-first search in child index order, checking the given view itself first. It
        // returns the first view of the type, or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The titles the list rows of the page the pager shows hold. */
    private static List<String> titles(View root) {
        ViewPager pager = root.findViewById(R.id.viewPager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager keeps neighbouring pages as children too, so only the child whose left
            // edge equals the scroll offset is read. For example, with a 1080-pixel pager on page
            // 1, scrollX is 1080 and only the child laid out at left 1080 counts.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                collect(pager.getChildAt(i), titles);
            }
        }
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        // isShown drops titles in rows that are hidden themselves or have a hidden ancestor, so
        // those rows are not counted.
        if (view.getId() == R.id.tv_title && view.isShown()) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 15 seconds. Each round runs the queued main-looper tasks, then sleeps 50
        // ms so background replies can post their results. A timeout does not fail here; the
        // caller's next assertion does.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs whatever was posted during the final sleep, so the caller reads a
        // settled view.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
