package com.evtanix.android.component.researchReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.ui.framework.SimpleUIManager;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.StartRunner;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The research report detail (route ifind.id/11114), opened as the report search opens
 * it (a web page bean whose address holds the report's seq): the page posts the seq to research_report_detail_url
 * (the web stand-in, reached through the app's URL setting) and shows the report's tabs from the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ResearchReportDetailPageTest {

    @Test
    public void showsTheReportsTabs() throws Exception {
        try (StandIns standIns = new StandIns(new File(getClass().getResource("/standin/research").toURI()))) {
            Fragment page = open(standIns, "9001");
            View content = page.requireView().findViewById(R.id.ll_content);
            waitFor(() -> content.getVisibility() == View.VISIBLE && tabs(page).size() > 0);
            assertEquals(Arrays.asList("摘要", "原文"), tabs(page));
        }
    }

    @Test
    public void anUnknownReportShowsTheErrorState() throws Exception {
        try (StandIns standIns = new StandIns(new File(getClass().getResource("/standin/research").toURI()))) {
            Fragment page = open(standIns, "404");
            View error = page.requireView().findViewById(R.id.common_page);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertTrue(error.getVisibility() == View.VISIBLE);
            assertTrue(tabs(page).isEmpty());
        }
    }

    /**
     * The app's settings point it at the stand-ins; then the app frame loads its resources (the URL list among them)
     * and its modules get the app's context, as the app's start does.
     */
    public static void pointAt(StandIns standIns, Activity activity) {
        StartRunner.pointAt(standIns);
        AndroidAppFrame frame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
        frame.registerUIManager(new SimpleUIManager(activity, null, 0, ""));
        frame.initRes();
        // the strategy module keeps the context its init event hands it (as the app's module init does)
        HxModuleManager.getInstance().dispatch("istrategy", new ModuleEvent(4096, activity.getApplicationContext()));
    }

    private static Fragment open(StandIns standIns, String seq) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        pointAt(standIns, activity);
        Fragment page = new ResearchReportDetailPage();
        WebViewPageBean bean = new WebViewPageBean();
        bean.setUrl_webs(Collections.singletonList("http://reports.example/research/report_abstract?seq=" + seq));
        bean.setArrayParams(Collections.singletonList(new HashMap<>()));
        bean.setCurParamsIndex(0);
        Bundle arguments = new Bundle();
        new EQParam(0, bean).writeToBundle(arguments);
        page.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static List<String> tabs(Fragment page) {
        QMUITabSegment segment = page.requireView().findViewById(R.id.tab_segment);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < segment.getTabCount(); i++) {
            titles.add(String.valueOf(segment.getTab(i).getText()));
        }
        return titles;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
