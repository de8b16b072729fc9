/*
 * Walks the broker, area and branch pages in one signed-in run, finding rows by visible text and
 * clicking them as list items. Each step polls for up to 20 seconds until the next page's list
 * holds the expected text, because the pages fill from replies that arrive later. areas and
 * branches return the current page's view, or null while that page is not showing, so the waits
 * can poll before it opens.
 */
package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.component.other.PageChooseSaleAreaFragment;
import com.evtanix.android.component.other.PageChooseSaleYybFragment;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.weituo.component.AddSalesFragment;
import com.evtanix.ifind.weituo.component.WeituoAddAccountPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The broker's area and branch choice (添加开户券商 2012 → 添加开户地区 2013 → the branch list 2014), answered by the trade
 * stand-in from the run's accounts file (tradeareas: 华泰证券 in 上海 and 江苏, 国泰君安 with no area); a picked branch
 * opens the add-account sign-in page AddSales hands on (2639), which names the broker picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class SaleAreaChoiceTest {

    @Test
    public void listsTheBrokersAreasThenTheAreasBranch() throws Exception {
        // try-with-resources closes the run even when an assertion fails.
        try (SignedInRun run = new SignedInRun("/tradeareas")) {
            View brokers = run.open(2012, AddSalesFragment.class).requireView();
            // Waiting for a listed broker shows the broker list has loaded before a row is picked
            // from it.
            SignedInRun.waitFor(() -> WeituoLoginClientTest.texts(brokers).contains("国泰君安"), 20000);
            pick(brokers, "华泰证券");
            SignedInRun.waitFor(() -> areas(run) != null && WeituoLoginClientTest.texts(areas(run)).contains("江苏"), 20000);
            // The message carries the texts found, or null if the page never showed, so a failure
            // shows what was there.
            assertTrue(String.valueOf(areas(run) == null ? null : WeituoLoginClientTest.texts(areas(run))),
                    areas(run) != null && WeituoLoginClientTest.texts(areas(run)).containsAll(Arrays.asList("上海", "江苏")));

            pick(areas(run), "江苏");
            SignedInRun.waitFor(() -> branches(run) != null && WeituoLoginClientTest.texts(branches(run)).contains("华泰证券江苏营业部"), 20000);
            View branches = branches(run);
            assertTrue("the branch list shows", branches != null);
            // Only texts with the branch suffix are counted, so headings and other labels on the
            // page do not change the count of one.
            assertEquals("the area's branch alone", 1,
                    WeituoLoginClientTest.texts(branches).stream().filter(t -> t.endsWith("营业部")).count());

            pick(branches, "华泰证券江苏营业部");
            SignedInRun.waitFor(() -> run.showing(WeituoAddAccountPageFragment.class) != null, 20000);
            assertTrue("the add-account page opens", run.showing(WeituoAddAccountPageFragment.class) != null);
            View form = run.showing(WeituoAddAccountPageFragment.class).requireView();
            assertTrue("the page names the picked broker: " + WeituoLoginClientTest.texts(form),
                    WeituoLoginClientTest.texts(form).containsAll(Arrays.asList("华泰证券", "华泰证券全力保障您的账户安全")));
        }
    }

    private static View areas(SignedInRun run) {
        PageChooseSaleAreaFragment page = run.showing(PageChooseSaleAreaFragment.class);
        return page == null ? null : page.getView();
    }

    private static View branches(SignedInRun run) {
        PageChooseSaleYybFragment page = run.showing(PageChooseSaleYybFragment.class);
        return page == null ? null : page.getView();
    }

    /** A tap on the list row showing the text: the list's item click for that row. */
    private static void pick(View page, String text) {
        View row = find(page, text);
        assertTrue("a row shows " + text, row != null);
        // Climbs to the list's direct child, since getPositionForView and performItemClick need
        // that row view; the matched text must lie inside an AdapterView row.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick runs the list's item-click listener as a tap would, with the adapter's
        // own id for the row.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Lets work posted by the click run before the next page is looked for.
        SignedInRun.idle();
    }

    private static View find(View view, String text) {
        // contentEquals matches the full text exactly with no trim, unlike texts; only visible
        // views match.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Hidden or gone groups are not searched, so rows of a page behind the shown one are
        // skipped.
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
