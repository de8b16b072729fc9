package com.evtanix.android.component.economiccalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.IPOBrowserFragment;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The calendar page 11055: a tab's columns (股票: new stocks, dividends...) show the chosen day's rows from the web
 * stand-in (the folder economiccalendar/web/economic_calendar), and a day without rows shows the page's empty state.
 * The new stock column's more icon opens the new-stock page 5324 on the URL list's special_tools_new_stock_ipo (the
 * folder's new_stock_ipo.html), a new stock row on its own link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv",
        qualifiers = "w411dp-h891dp-port-420dpi")
public class EconomicCalendarPageFragmentTest {
    private static final String EMPTY = "暂无内容，切换其他日期看看";

    @Test
    public void columnsShowTheDaysRowsTheNewStockPagesOpenAndADayWithoutRowsTheEmptyState() throws Exception {
        try (SignedInRun run = new SignedInRun("/economiccalendar")) {
            EconomicCalendarPageFragment page = run.open(11055, EconomicCalendarPageFragment.class);
            text(page.requireView(), "股票").performClick();
            SignedInRun.waitFor(() -> page.getCurrentTabCtrl() != null
                    && "gp".equals(page.getCurrentTabCtrl().getTabBean().getId()), 20000);
            View tab = page.getCurrentTabCtrl().mContentView;
            // the day the folder's rows are for, as a day chosen on the calendar
            page.getCalendarView().scrollToCalendar(2026, 3, 2);
            SignedInRun.waitFor(() -> text(tab, "浦发银行") != null && text(tab, "甲科技　688801") != null, 20000);
            assertNotNull("the new stock column", text(tab, "新股日历"));
            assertNotNull("the dividend column", text(tab, "10派3.2元"));
            assertNull(text(tab, EMPTY));

            // the column's more icon: 5324 without a link asks the URL list's new-stock page of the stand-in
            String server = "http://" + run.standIns.web.getHost() + ":" + run.standIns.web.getPort();
            ((View) text(tab, "新股日历").getParent()).findViewById(R.id.iv_more).performClick();
            String address = server + "/economic_calendar/new_stock_ipo.html";
            assertEquals(address, loaded(run, address));
            run.hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            run.hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            SignedInRun.waitFor(() -> run.showing(IPOBrowserFragment.class) == null
                    && text(tab, "甲科技　688801") != null, 20000);
            // a row: 5324 on the row's own link
            View row = text(tab, "甲科技　688801");
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            address = server + "/economic_calendar/ipo_688801.html";
            assertEquals(address, loaded(run, address));
            run.hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            run.hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            SignedInRun.waitFor(() -> run.showing(IPOBrowserFragment.class) == null
                    && text(tab, "甲科技　688801") != null, 20000);

            page.getCalendarView().scrollToCalendar(2026, 3, 3);
            SignedInRun.waitFor(() -> text(tab, EMPTY) != null, 20000);
            assertNull("no row of another day", text(tab, "浦发银行"));
            assertEquals("2026-03-03", page.getSelectedDate());
        }
    }

    /** The address the shown new-stock page's browser was asked to load last (once it is the one expected). */
    private static String loaded(SignedInRun run, String expected) {
        SignedInRun.waitFor(() -> run.showing(IPOBrowserFragment.class) != null, 20000);
        IPOBrowserFragment page = run.showing(IPOBrowserFragment.class);
        assertNotNull("5324 shows", page);
        Browser browser = page.requireView().findViewById(R.id.browser);
        SignedInRun.waitFor(() -> expected.equals(shadowOf(browser).getLastLoadedUrl()), 20000);
        return shadowOf(browser).getLastLoadedUrl();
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
