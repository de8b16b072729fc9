/*
 * Drives the full app to a stock page and checks its lower tab bar: the tab names shown, and what
 * each tab's content area shows once loaded. Each test opens a SignedInRun over the quotetabs
 * folder and opens the page through an EQGotoFrameAction. It clicks a tab, polls the content with
 * SignedInRun.waitFor until the expected text appears, then asserts. The helpers walk the whole
 * view tree depth-first, and texts also reads the handicap table's cell strings by reflection,
 * since that view draws them itself.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.biz_quote.core.component.fenshitab.TabContentView;
import com.evtanix.android.biz_quote.core.component.fenshitab.data.HangQingInfoTableData;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.component.fenshitab.TabBar;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The stock page's lower tabs (QuoteTabFragment under the charts, its tabs from the asset tabconfig by the stock's
 * market), on the stand-ins with the test folder quotetabs: 盘口 the stock's figures from quotes.txt, 新闻 the items of
 * web/news/items.json that name the stock, 公告 the stock's announcements of web/announcement/announcements.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv",
        qualifiers = "w411dp-h891dp-port-420dpi")
public class QuoteTabFragmentTest {

    @Test
    public void anAShareShowsItsHandicapNewsAndAnnouncements() throws Exception {
        // try-with-resources closes the run when the test ends, whether it passes or fails.
        try (SignedInRun run = new SignedInRun("/quotetabs")) {
            View page = openStockPage(run, "中国平安", "601318", "17");
            // Tab names are compared in the order the bar holds them, from index 0 up.
            assertEquals(Arrays.asList("盘口", "新闻", "公告"), tabNames(page));
            // 盘口 (the page opens on the tab last chosen for this kind of stock): the stock's high and previous close
            tab(page, "盘口").performClick();
            // waitFor polls for up to 20000 ms for the high price. The previous close is then
            // asserted on its own, with the full text list as the failure message.
            SignedInRun.waitFor(() -> texts(content(page)).contains("45.60"), 20000);
            assertTrue(texts(content(page)).toString(), texts(content(page)).contains("44.80"));

            tab(page, "新闻").performClick();
            SignedInRun.waitFor(() -> texts(content(page)).contains("中国平安发布三季度业绩"), 20000);
            // The headline that names another stock must be absent from this stock's news tab.
            assertTrue(texts(content(page)).toString(), !texts(content(page)).contains("腾讯控股回购股份"));

            tab(page, "公告").performClick();
            // Waiting for at least one title and then comparing the whole list also catches extra
            // or repeated rows.
            SignedInRun.waitFor(() -> titles(content(page)).size() > 0, 20000);
            assertEquals(Collections.singletonList("中国平安2026年第三季度报告"), titles(content(page)));
        }
    }

    @Test
    public void aStockWithoutNewsShowsTheTabsEmptyState() throws Exception {
        try (SignedInRun run = new SignedInRun("/quotetabs")) {
            View page = openStockPage(run, "浦发银行", "600000", "17");
            tab(page, "新闻").performClick();
            // The condition checks for null first, because find returns null until a CommonPage is
            // in the tree.
            SignedInRun.waitFor(() -> emptyState(content(page)) != null && emptyState(content(page)).isShown(), 20000);
            assertTrue("the news tab's empty state shows", emptyState(content(page)).isShown());
        }
    }

    @Test
    public void anHkStockShowsItsMarketsTabs() throws Exception {
        try (SignedInRun run = new SignedInRun("/quotetabs")) {
            View page = openStockPage(run, "腾讯控股", "00700", "177");
            // This market is expected to show the same three tab names as the A-share.
            assertEquals(Arrays.asList("盘口", "新闻", "公告"), tabNames(page));
            tab(page, "新闻").performClick();
            SignedInRun.waitFor(() -> texts(content(page)).contains("腾讯控股回购股份"), 20000);
            assertTrue(texts(content(page)).toString(), texts(content(page)).contains("腾讯控股回购股份"));
        }
    }

    /** Opens the stock page as a row of the market page's lists does (frame 5233, the stock with its hexin code). */
    private static View openStockPage(SignedInRun run, String name, String code, String market) {
        // The hexin code is set to the plain code before the action that carries the stock is
        // built.
        EQBasicStockInfo stock = new EQBasicStockInfo(name, code, market);
        stock.mHexinCode = code;
        EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);
        action.setParam(new EQGotoParam(1, stock));
        // The action runs on the app's own activity, run.hexin, so the page appears in that
        // activity's window and not in a fragment the test hosts.
        MiddlewareProxy.executeAction(run.hexin, action);
        // Polls for up to 30000 ms for a TabBar with at least one tab; bar is called again on each
        // poll, because the tree can change between polls.
        SignedInRun.waitFor(() -> bar(run.hexin.getWindow().getDecorView()) != null
                && bar(run.hexin.getWindow().getDecorView()).getItemSize() > 0, 30000);
        View page = run.hexin.getWindow().getDecorView();
        assertTrue("the stock page shows its lower tabs", bar(page) != null && bar(page).isShown());
        return page;
    }

    private static TabBar bar(View root) {
        return find(root, TabBar.class);
    }

    private static TabContentView content(View root) {
        return find(root, TabContentView.class);
    }

    private static CommonPage emptyState(View root) {
        // Unlike the other finders, emptyState accepts a null root, because content(page) returns
        // null until the content view is in the tree.
        return root == null ? null : find(root, CommonPage.class);
    }

    private static List<String> tabNames(View page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar(page).getItemSize(); i++) {
            names.add(shownName(bar(page).getTabItem(i)));
        }
        return names;
    }

    private static View tab(View page, String name) {
        for (int i = 0; i < bar(page).getItemSize(); i++) {
            if (name.equals(shownName(bar(page).getTabItem(i)))) {
                return bar(page).getTabItem(i);
            }
        }
        // Failing here with the missing name gives a clearer message than a null click later
        // would.
        throw new AssertionError("no tab " + name);
    }

    /** The name a tab shows. */
    private static String shownName(View tab) {
        // Takes the first TextView in the tab's subtree in pre-order, which may be the tab itself.
        return find(tab, TextView.class).getText().toString();
    }

    /** The announcement rows' titles. */
    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        for (View view : all(root)) {
            // Only shown rows count, so rows with the same id inside a hidden view are left out.
            if (view.getId() == R.id.tv_title && view.isShown()) {
                titles.add(((TextView) view).getText().toString());
            }
        }
        return titles;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A null root gives an empty list, so polling before the content view exists waits instead
        // of throwing.
        if (root == null) {
            return texts;
        }
        for (View view : all(root)) {
            // Hidden and empty text views are left out, so the list holds only visible strings.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        HangQingInfoTableView table = find(root, HangQingInfoTableView.class);
        if (table != null) {
            // the handicap table draws its cells (no text views): its data as the view holds it
            try {
                // The private field named data is read by reflection; if HangQingInfoTableView
                // renames it, this turns into an AssertionError.
                Field data = HangQingInfoTableView.class.getDeclaredField("data");
                data.setAccessible(true);
                for (String[] row : ((HangQingInfoTableData) data.get(table)).getTableData()) {
                    texts.addAll(Arrays.asList(row));
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return texts;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        for (View view : all(root)) {
            // The first match in pre-order wins: the root comes before its children, and earlier
            // children come before later ones.
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /**
     * Builds a pre-order list of the view and all its descendants. The whole list is rebuilt on
     * every call, so each find walks the full tree.
     */
    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
