/*
 * Gives the holdings adapter two models and builds the first row fresh. The second row is then
 * requested with that first row as convertView, so the same row view is rebound. The test checks
 * that the cost column of the reused row shows "--" and not the first holding's value.
 */
package com.evtanix.ifind.weituo.moni.gold;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The gold holdings table: a row reused for a holding with no average open price shows "--" as
 * its cost, not the cost of the holding it showed before.
 */
@RunWith(RobolectricTestRunner.class)
public class MoniGoldChicangTableAdapterTest {

    @Test
    public void reusedRowWithoutOpenPriceShowsNoOldCost() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager.getInstance().init(app);
        MoniGoldChicangTablemodel first = new MoniGoldChicangTablemodel("AUTD", "黄金T+D", "多", "2", "2",
                "385.456", "12.00", "385.456", "12.00", "391.20", "8000.00", "1.49%", "12.00", "12.00");
        // This model carries "--" where the first one carried "385.456", so its cost column has no
        // number to show.
        MoniGoldChicangTablemodel second = new MoniGoldChicangTablemodel("AGTD", "白银T+D", "空", "1", "1",
                "--", "0", "--", "0", "5120", "900.00", "--", "0", "0");

        MoniGoldChicangTableAdapter adapter = new MoniGoldChicangTableAdapter(app);
        adapter.setTableData(Arrays.asList(first, second));
        FrameLayout parent = new FrameLayout(app);

        View row = adapter.getView(0, null, parent);
        // "385.456" from the first model is shown rounded to two places, "385.46".
        assertEquals("385.46", text(row, R.id.moni_gold_chengben));

        // The name check proves that the reused row was rebound to the second holding. The cost
        // check then proves that the old "385.46" did not stay.
        View reused = adapter.getView(1, row, parent);
        assertEquals("白银T+D", text(reused, R.id.moni_gold_name));
        assertEquals("--", text(reused, R.id.moni_gold_chengben));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
