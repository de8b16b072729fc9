package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.TextView;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.ifind.tool.constants.HQDataConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FutureMorePageTableAdapterTest {

    /**
     * On the futures main-force more page a contract without a 34387 change ("--") shows its
     * 34821 change in the change column, as the US page's futures plate reads it.
     */
    @Test
    public void futureModeShowsFallbackChangeWhenChangeIsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        HQDataModel model = new HQDataModel();
        model.rows = 1;
        model.cols = 10;
        model.ids = HQDataConstant.FUTURE_MAIN_FORCE_DATA_IDS;
        model.values = new String[][]{{"原油主连", "70.12", "+1.20%", "--", "CL", "85", "CL00", "", "", "+0.84"}};
        model.colors = new int[1][10];
        MeiguMorePageTableAdapter adapter = new MeiguMorePageTableAdapter(context);
        adapter.setFutureMode(true);
        adapter.setDataModel(model);

        TextView changeCell = new TextView(context);
        adapter.onBindContentColumnView(null, changeCell, 3, 0);
        assertEquals("+0.84", changeCell.getText().toString());
    }

    /**
     * A cell that showed a loaded row and is rebound as "--" after the loaded window moved on
     * opens no detail page when tapped.
     */
    @Test
    public void placeholderCellLosesTheClickOfItsEarlierRow() {
        Context context = RuntimeEnvironment.getApplication();
        HQDataModel model = new HQDataModel();
        model.rows = 1;
        model.cols = 10;
        model.ids = HQDataConstant.FUTURE_MAIN_FORCE_DATA_IDS;
        model.values = new String[][]{{"原油主连", "70.12", "+1.20%", "+0.84", "CL", "85", "CL00", "", "", "+0.84"}};
        model.colors = new int[1][10];
        MeiguMorePageTableAdapter adapter = new MeiguMorePageTableAdapter(context);
        adapter.setDataModel(model);

        TextView cell = new TextView(context);
        adapter.onBindContentColumnView(null, cell, 1, 0);
        model.startRow = 24;
        adapter.onBindContentColumnView(null, cell, 1, 0);
        assertEquals("--", cell.getText().toString());
        assertFalse(cell.hasOnClickListeners());
    }
}
