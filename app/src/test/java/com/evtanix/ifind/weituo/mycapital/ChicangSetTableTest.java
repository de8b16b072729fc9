/*
 * Clears the holdings cache before the test and restores the earlier "ifind" module after it. The
 * test registers a host that answers type 81 with the activity. It builds ChicangSetTable by hand,
 * adds two stocks and lays the table out in the activity. It then clicks the second row's remove
 * flag and checks that the delete list holds only that row's code.
 */
package com.evtanix.ifind.weituo.mycapital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Holdings settings: ticking a row's delete mark marks that row's stock.
 */
@RunWith(RobolectricTestRunner.class)
public class ChicangSetTableTest {

    /**
     * The module registered under "ifind" before the test; restoreHost puts it back so later tests
     * see the original host.
     */
    private IModule hostBefore;

    @Before
    public void startWithNoHoldings() {
        // An empty TradeCapitalManager cache means only the two stocks added in the test are in
        // the table.
        TradeCapitalManager.getInstance().clearCache();
    }

    @After
    public void restoreHost() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    /**
     * Builds a bare model named "S" plus the code, for example "S600000" for "600000".
     */
    private static StockListModel stock(String code) {
        StockListModel model = new StockListModel();
        model.stockName = "S" + code;
        model.stockCode = code;
        return model;
    }

    @Test
    public void tickingTheSecondRowMarksTheSecondStock() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                // Type 81 is answered with the test's activity; every other type gets null.
                return moduleEvent.getType() == 81 ? (T) activity : null;
            }
        });
        ChicangSetTable table = new ChicangSetTable(activity);
        // The table is constructed, not inflated, so onFinishInflate is called by hand to run its
        // inflate-time setup.
        table.onFinishInflate();
        table.getAdapter().addItem(stock("600000"));
        table.getAdapter().addItem(stock("000001"));
        // Notifies the list after both additions so it builds a row for each stock.
        table.getAdapter().notifyDataSetChanged();
        activity.setContentView(table);
        // Runs the posted layout so the table has child rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // Child 1 is the second row, the one for "000001".
        table.getChildAt(1).findViewById(R.id.view_touchinterceptor_removeflag).performClick();

        assertEquals(Collections.singletonList("000001"), table.getmDeleteStockList());
    }
}
