/*
 * Exercises the stock search page in a signed-in run. Typed text goes out as a search, and the
 * answer fills the result list or, when nothing matches, the no-result view. A second test checks
 * that the login dialog can be shown again after a back press closed it. Both tests get the page
 * through open, which builds the page fragment from its route and adds it on the run's activity.
 */
package com.evtanix.android.component.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stock search page (route 2299, the watchlist title bar's search) signed in, with the web stand-in's
 * search ("new_search_net") answering from the test's quotes file: a code and a pinyin list the file's
 * matching stocks, and a code of no stock shows the page's no-result view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StockSearchViewTest {
    @Test
    public void findsByCodeAndPinyinAndShowsNoResult() throws Exception {
        try (SignedInRun run = new SignedInRun("/watch")) {
            View root = open(run);
            EditText input = root.findViewById(R.id.stock_search_editview);
            ListView list = root.findViewById(R.id.stock_search);

            input.setText("6000");
            // The wait holds until the list is visible and has exactly one row, so 6000 is
            // expected to match a single stock in the quotes data.
            SignedInRun.waitFor(() -> list.isShown() && list.getChildCount() == 1, 10000);
            assertEquals("浦发银行", ((TextView) list.getChildAt(0).findViewById(R.id.stockname)).getText().toString());
            assertEquals("600000", ((TextView) list.getChildAt(0).findViewById(R.id.stockcode)).getText().toString());

            input.setText("gzmt");
            // The wait checks the code too, because the row left from the 6000 search also makes a
            // child count of one until the new answer replaces it.
            SignedInRun.waitFor(() -> list.getChildCount() == 1
                    && "600519".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.stockcode)).getText()), 10000);
            assertEquals("贵州茅台", ((TextView) list.getChildAt(0).findViewById(R.id.stockname)).getText().toString());

            input.setText("999999");
            View noResult = root.findViewById(R.id.view_no_stock);
            // A code that matches nothing swaps the views: the no-result view becomes visible and
            // the list goes GONE, not just empty.
            SignedInRun.waitFor(() -> noResult.getVisibility() == View.VISIBLE, 10000);
            assertEquals(View.VISIBLE, noResult.getVisibility());
            assertEquals(View.GONE, list.getVisibility());
        }
    }

    @Test
    public void theLoginDialogShowsAgainAfterTheBackKeyClosedIt() throws Exception {
        try (SignedInRun run = new SignedInRun("/watch")) {
            StockSearchView view = open(run).findViewById(R.id.stocksearchview);

            view.showLoginDialog();
            Dialog first = ShadowDialog.getLatestDialog();
            first.onBackPressed();
            // Idling lets the dismissal and its posted work run before isShowing is read.
            SignedInRun.idle();
            assertFalse(first.isShowing());

            view.showLoginDialog();
            Dialog second = ShadowDialog.getLatestDialog();
            // The second call must build a new dialog rather than reuse the dismissed one, and the
            // new one must be showing.
            assertNotSame(first, second);
            assertTrue(second.isShowing());
        }
    }

    /** Opens the search page by its route on the signed-in run's activity and returns its view. */
    private static View open(SignedInRun run) {
        FragmentBuildUriRequest request = new FragmentBuildUriRequest(run.hexin, "ifind.id/2299");
        // start fills the request's custom fragment field, which the next line reads back as the
        // page fragment.
        request.start();
        Fragment page = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
        // commitNow runs the transaction at once, so requireView on the next line already finds a
        // view.
        run.hexin.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.requireView();
    }
}
