package com.evtanix.android.component.homepage.view.economiccalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtanix.android.component.economiccalendar.EconomicCalendarMacroscopicPageFragment;
import com.evtanix.android.component.economiccalendar.EconomicCalendarPageFragment;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.tool.date.AuthDataProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * The home page's economic calendar card: its tabs show the server day's rows from the web stand-in (the folder
 * economiccalendar/web/economic_calendar), a macro release opens its link, and the card's more action opens the
 * calendar page 11055 on the card's tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv",
        qualifiers = "w411dp-h891dp-port-420dpi")
public class HomePageEconomicCalendarViewItemTest {

    @After
    public void tearDown() {
        // back to the device's time
        AuthDataProvider.INSTANCE.setServerTimeBase(0L);
    }

    @Test
    public void tabsShowTheDaysRowsARowOpensItsLinkAndMoreOpensTheCalendarOnTheTab() throws Exception {
        try (SignedInRun run = new SignedInRun("/economiccalendar")) {
            // the server's time (as the quote server hands it over) on the day of the folder's rows
            AuthDataProvider.INSTANCE.syncServiceTime(
                    String.valueOf(LocalDateTime.of(2026, 3, 2, 12, 0).toEpochSecond(ZoneOffset.ofHours(8))));
            View home = run.hexin.getWindow().getDecorView();
            SignedInRun.waitFor(() -> text(home, "新股申购") != null, 20000);
            text(home, "新股申购").performClick();
            SignedInRun.waitFor(() -> text(home, "甲科技") != null, 20000);
            assertNotNull("the IPO's code", text(home, "688801"));
            assertNotNull("its stage", text(home, "网上/网下申购"));

            // 宏观数据 asks once the session is checked (the folder's im/ answers it)
            text(home, "宏观数据").performClick();
            SignedInRun.waitFor(() -> text(home, "美国2月非农就业人数") != null, 30000);
            assertNotNull("the release's value", text(home, "0.7%"));

            // a release opens its link in the release page's browser
            View row = text(home, "中国2月CPI年率");
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            EconomicCalendarMacroscopicPageFragment release = waitShowing(run, EconomicCalendarMacroscopicPageFragment.class);
            Browser browser = release.requireView().findViewById(R.id.browser);
            assertTrue(shadowOf(browser).getLastLoadedUrl(),
                    shadowOf(browser).getLastLoadedUrl().endsWith("/economic_calendar/m1.html"));
            run.hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            run.hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            SignedInRun.waitFor(() -> text(home, "更多") != null, 20000);

            text(home, "更多").performClick();
            EconomicCalendarPageFragment page = waitShowing(run, EconomicCalendarPageFragment.class);
            // the page's tabs follow its overview tab: the card's 宏观数据 is the page's second
            assertEquals(1, page.getViewPager().getCurrentItem());
        }
    }

    private static <T extends Fragment> T waitShowing(SignedInRun run, Class<T> page) {
        SignedInRun.waitFor(() -> run.showing(page) != null, 20000);
        assertNotNull(page.getSimpleName(), run.showing(page));
        return run.showing(page);
    }

    private static TextView text(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
