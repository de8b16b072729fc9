/*
 * Covers the full-site search page in two setups. The signed-in test routes to the page, searches
 * the quotes file by part of a name, opens the stock it finds and comes back. The other tests
 * inflate the page's layout with openOnForeground, which uses a bare FragmentActivity set as the
 * current activity, and then check typed text against the stock pages in the pager. The @After
 * method undoes the two static settings the tests change: the current activity and the util
 * logging flag.
 */
package com.evtanix.android.component.search.fullsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.biz_quote.core.QuoteDetailFragment;
import com.evtanix.android.component.search.fullsite.view.FullSiteSearchStockPage;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.MiddlewareProxy;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 全站搜索 (route ifind.id/7340): the page's layout inflates with its container, the ten result tabs
 * show with the securities tab first, and typed text reaches that tab as its search (no server is
 * configured in the test, so the stock search has no address to go to).
 */
@RunWith(RobolectricTestRunner.class)
public class FullSiteSearchContainerTest {

    @After
    public void clearCurrentActivity() {
        // The current activity is static, so it is cleared to keep one test's activity from
        // reaching the next.
        MiddlewareProxy.setCurrentActivity(null);
        // The util flag is copied back from the tool log flag after each test, undoing the change
        // the debug-word test makes.
        com.evtanix.util.Log.logEnabled = com.evtanix.ifind.tool.log.Log.logEnabled;
    }

    /**
     * Signed in, with the quotes file's stocks: a part of a name finds the stock on the securities tab, a tap on it
     * opens its stock page; a name of no stock shows 暂无搜索结果.
     */
    @Test
    @Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
    public void findsAStockByAPartOfItsName() throws Exception {
        try (SignedInRun run = new SignedInRun("/watch")) {
            View page = run.route(7340, FullSiteSearchContainerFragment.class).requireView();
            EditText input = page.findViewById(R.id.stock_search_editview);
            // The stock name the test expects contains 安银 but does not start with it, so the
            // search has to match inside a name.
            input.setText("安银");
            List<FullSiteSearchResultItemStock> rows = new ArrayList<>();
            // views refills rows on each poll, so after the wait the list holds just the rows
            // shown at that moment. Hidden views are left out.
            SignedInRun.waitFor(() -> !views(page, FullSiteSearchResultItemStock.class, rows).isEmpty(), 10000);
            assertEquals(1, rows.size());
            assertEquals("平安银行", ((TextView) rows.get(0).findViewById(R.id.stockname)).getText().toString());
            rows.get(0).performClick();
            SignedInRun.waitFor(() -> run.showing(QuoteDetailFragment.class) != null, 10000);
            assertTrue("the tap opens the stock page", run.showing(QuoteDetailFragment.class) != null);
            // the user goes back to the search (where the stock page's tab guide shows, a first back closes it)
            for (int presses = 0; presses < 2 && run.showing(QuoteDetailFragment.class) != null; presses++) {
                long now = SystemClock.uptimeMillis();
                // A down event and an up event with the same down time make one key press; the up
                // comes 50 ms later.
                run.hexin.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                run.hexin.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                SignedInRun.idle();
            }
            assertTrue("back leaves the stock page", run.showing(QuoteDetailFragment.class) == null);

            input.setText("无此名称");
            // Only shown TextViews are read, so an empty-result label on a hidden tab would not
            // end the wait.
            SignedInRun.waitFor(() -> texts(page).contains("暂无搜索结果"), 10000);
            assertTrue(texts(page).contains("暂无搜索结果"));
        }
    }

    /**
     * Clears found before collecting, so a list reused across polls holds only the current result.
     * It returns the same list, so a lambda can test it in place.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        found.clear();
        collect(view, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // isShown needs the view and every ancestor to be visible and attached. Recursion still
        // enters hidden groups, but their children fail isShown too.
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Returns the texts of all shown TextViews under view, in tree order. Subclasses such as
     * EditText count too, so typed input appears among them.
     */
    private static List<String> texts(View view) {
        List<TextView> views = new ArrayList<>();
        collect(view, TextView.class, views);
        List<String> texts = new ArrayList<>();
        views.forEach(text -> texts.add(text.getText().toString()));
        return texts;
    }

    /** The page inflated into a new current activity and brought to the foreground. */
    private static FullSiteSearchContainer openOnForeground() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MiddlewareProxy.setCurrentActivity(activity);
        // The page is inflated from the fragment's layout id without running the fragment, so only
        // the view's own code takes part.
        FullSiteSearchContainer page = (FullSiteSearchContainer) LayoutInflater.from(activity)
                .inflate(new FullSiteSearchContainerFragment().getLayoutResId(), null);
        activity.setContentView(page);
        // onForeground is called by hand, and the looper is drained so anything it posts has run
        // before the checks.
        page.onForeground();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void typedTextIsSearchedOnTheSecuritiesTab() {
        FullSiteSearchContainer page = openOnForeground();

        QMUITabSegment tabs = page.findViewById(com.evtanix.evmelin.R.id.qmui_tab);
        assertEquals(10, tabs.getTabCount());
        ViewPager pager = page.findViewById(R.id.viewPager);
        // The pager opens on index 1, not on its first page.
        assertEquals(1, pager.getCurrentItem());

        ((EditText) page.findViewById(R.id.stock_search_editview)).setText("600000");
        shadowOf(Looper.getMainLooper()).idle();

        FullSiteSearchStockPage stockPage = null;
        // Children are scanned rather than indexed: a ViewPager holds only pages near the current
        // one, and its child order need not match tab order. The tab name then picks the
        // securities page among the stock pages.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof FullSiteSearchStockPage
                    && "证券".equals(((FullSiteSearchStockPage) pager.getChildAt(i)).getTabName())) {
                stockPage = (FullSiteSearchStockPage) pager.getChildAt(i);
            }
        }
        assertTrue(stockPage != null);
        // The securities page's own copy of the input must equal the text typed into the shared
        // field.
        assertEquals("600000", stockPage.getCurrentEditString());
    }

    /** Without file logging (a release run), the debug tool's word ZENVIVO is searched like any other text. */
    @Test
    public void theDebugToolWordIsAnOrdinarySearchOutsideTestMode() {
        // The flag is set before the page opens, so the page sees it off from the start; the
        // @After method restores it.
        com.evtanix.util.Log.logEnabled = false;
        FullSiteSearchContainer page = openOnForeground();

        ((EditText) page.findViewById(R.id.stock_search_editview)).setText("ZENVIVO");
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = page.findViewById(R.id.viewPager);
        List<FullSiteSearchStockPage> stockPages = new ArrayList<>();
        collect(pager, FullSiteSearchStockPage.class, stockPages);
        // collect keeps only shown pages, so index 0 is a stock page on screen, and it must have
        // received the word unchanged.
        assertEquals("ZENVIVO", stockPages.get(0).getCurrentEditString());
    }
}
