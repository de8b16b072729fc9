package com.evtanix.android.component.selfstock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtanix.android.component.hangqing.selfstock.HangQingSelfcodeTableLandscape;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.fragment.v4.FragmentBuildUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The watchlist (自选, route 2201) signed in: a stock added with the search page's add button is in the user's
 * watchlist, the watchlist page shows its group table (SelfStockTableFragment in the normal group), and the same
 * button then deletes it; the table shows the rows of the user's list with their prices from the quotes file.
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
            // the add reached the server's list (the custom-group API), which the table shows with its price
            AndroidColumnDragableTableModel[] model = {null};
            SignedInRun.waitFor(() -> (model[0] = ((HangQingSelfcodeTableLandscape) table).getModel()) != null
                    && rowOf(model[0], "浦发银行") >= 0, 10000);
            assertEquals("10.50", model[0].getText(rowOf(model[0], "浦发银行"), 10));

            // the add button turns into the delete button once the add is through
            run.hexin.getSupportFragmentManager().beginTransaction().show(search).commitNow();
            SignedInRun.waitFor(() -> false, 3500);
            list.getChildAt(0).findViewById(R.id.linear).performClick();
            SignedInRun.waitFor(() -> !MiddlewareProxy.isSelfStock(PUFA), 5000);
            assertFalse("deleted from the watchlist", MiddlewareProxy.isSelfStock(PUFA));
            // and from the server's list: the table asked again has it no more
            run.hexin.getSupportFragmentManager().beginTransaction().hide(search).commitNow();
            ((HangQingSelfcodeTableLandscape) table).onForeground();
            SignedInRun.waitFor(() -> rowOf(((HangQingSelfcodeTableLandscape) table).getModel(), "浦发银行") < 0
                    && rowOf(((HangQingSelfcodeTableLandscape) table).getModel(), "贵州茅台") >= 0, 10000);
            assertEquals(-1, rowOf(((HangQingSelfcodeTableLandscape) table).getModel(), "浦发银行"));
        }
    }

    @Test
    public void tableShowsTheListsPrices() throws Exception {
        try (SignedInRun run = new SignedInRun("/watch")) {
            SelfStockFragment page = run.open(2201, SelfStockFragment.class);
            HangQingSelfcodeTableLandscape table = page.requireView().findViewById(R.id.selfCodeTable);
            ListView rows = table.findViewById(R.id.dragable_listview);
            SignedInRun.waitFor(() -> rows.getChildCount() > 0, 10000);
            // the user's list as the server keeps it (the quotes file's watch line): its stock with its price and
            // change under the columns 最新, 涨幅
            assertTrue(texts(table).containsAll(List.of("最新", "涨幅")));
            AndroidColumnDragableTableModel model = table.getModel();
            assertEquals(List.of("贵州茅台", "1702.00", "+0.12%"),
                    List.of(model.getText(0, 55), model.getText(0, 10), model.getText(0, 34818)));
            // the row shows them: its scrolling cells (最新, 涨幅) laid out right of its fixed name cell
            View header = rows.getChildAt(0).findViewById(R.id.item_header);
            ViewGroup cells = rows.getChildAt(0).findViewById(R.id.item_content);
            SignedInRun.waitFor(() -> cells.getChildCount() > 0 && cells.getChildAt(0).getWidth() > 0, 5000);
            assertTrue(header.getWidth() > 0 && cells.getLeft() >= header.getRight() && cells.getWidth() > 0);
            assertTrue(cells.getChildAt(0).getWidth() > 0 && cells.getChildAt(0).getHeight() > 0);
        }
    }

    private static int rowOf(AndroidColumnDragableTableModel model, String name) {
        for (int row = 0; model != null && row < model.getRowCount(); row++) {
            if (name.equals(model.getText(row, 55))) {
                return row;
            }
        }
        return -1;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
