package com.evtanix.android.component.selfstock.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The watchlist (自选, route 2201) signed in: a stock added with the search page's add button is in the user's
 * watchlist, the watchlist page shows its group table (SelfStockTableFragment in the normal group), and the same
 * button then deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class SelfStockFragmentTest {
    private static final EQBasicStockInfo PUFA = new EQBasicStockInfo("浦发银行", "600000", "600000", "17");

    @Test
    public void addsShowsAndDeletesAStock() throws Exception {
        try (SignedInRun run = new SignedInRun("/watch")) {
            FragmentBuildUriRequest request = new FragmentBuildUriRequest(run.hexin, "ifind.id/2299");
            request.start();
            Fragment search = request.getField(Fragment.class, FragmentBuildUriRequest.FIELD_CUSTOM_FRAGMENT_OBJ);
            run.hexin.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
            ((EditText) search.requireView().findViewById(R.id.stock_search_editview)).setText("600000");
            ListView list = search.requireView().findViewById(R.id.stock_search);
            SignedInRun.waitFor(() -> list.getChildCount() == 1, 10000);
            list.getChildAt(0).findViewById(R.id.linear).performClick();
            SignedInRun.waitFor(() -> MiddlewareProxy.isSelfStock(PUFA), 5000);
            assertTrue("added to the watchlist", MiddlewareProxy.isSelfStock(PUFA));
            run.hexin.getSupportFragmentManager().beginTransaction().hide(search).commitNow();

            SelfStockFragment page = run.open(2201, SelfStockFragment.class);
            SelfStockNormalGroupFragment group = (SelfStockNormalGroupFragment) page.getChildFragmentManager()
                    .findFragmentById(R.id.fragment_content);
            assertNotNull("the normal group shows", group);
            SignedInRun.waitFor(() -> group.getChildFragmentManager().findFragmentById(R.id.fragment_table) != null, 5000);
            View table = page.requireView().findViewById(R.id.selfCodeTable);
            assertTrue("with its stock table", table != null && table.isShown());

            // the add button turns into the delete button once the add is through
            run.hexin.getSupportFragmentManager().beginTransaction().show(search).commitNow();
            SignedInRun.waitFor(() -> false, 3500);
            list.getChildAt(0).findViewById(R.id.linear).performClick();
            SignedInRun.waitFor(() -> !MiddlewareProxy.isSelfStock(PUFA), 5000);
            assertFalse("deleted from the watchlist", MiddlewareProxy.isSelfStock(PUFA));
        }
    }
}
