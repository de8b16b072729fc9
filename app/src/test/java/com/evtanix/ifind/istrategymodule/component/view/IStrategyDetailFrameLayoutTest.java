package com.evtanix.ifind.istrategymodule.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The strategy detail (route ifind.id/10037, layout istrategy_strategy_detail): its two tab groups from the tab
 * configs "5" and "3" (assets/tabconfig), and, for the strategy the page is opened with, its base information and
 * statistics from istrategy_strategy_detal_baseinfo (the web stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class IStrategyDetailFrameLayoutTest {

    @Test
    public void showsTheTabsAndTheStrategysBaseInformation() throws Exception {
        try (StandIns standIns = new StandIns(new File(getClass().getResource("/standin/research").toURI()))) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ResearchReportDetailPageTest.pointAt(standIns, activity);
            View page = LayoutInflater.from(activity).inflate(R.layout.istrategy_strategy_detail, null);
            activity.setContentView(page);
            List<String> tabs = texts(page.findViewById(R.id.strategy_detail_tabbar2_footer));
            assertEquals(4, tabs.size());
            assertEquals("调仓记录", tabs.get(1));
            assertTrue(texts(page.findViewById(R.id.strategy_detail_tabbar3_footer)).contains("每日观点"));

            HashMap<String, String> strategy = new HashMap<>();
            strategy.put("id", "3001");
            ((StrategyDetailBaseInfo) page.findViewById(R.id.strategy_detail_baseinfo)).parseRuntimeParam(new EQParam(0, strategy));
            TextView creator = page.findViewById(R.id.username);
            waitFor(() -> creator.getText().length() > 0);
            assertEquals("王五", creator.getText().toString());
            assertEquals("1.25%", ((TextView) page.findViewById(R.id.dayRate)).getText().toString());
            assertEquals("1.0830", ((TextView) page.findViewById(R.id.netWorth)).getText().toString());
        }
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
