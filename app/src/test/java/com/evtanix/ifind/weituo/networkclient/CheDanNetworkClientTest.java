/*
 * Before each test, registers an "ifind" module that answers type 8 with frame 2610 and keeps the
 * earlier module to restore afterwards. The test builds a CheDanNetworkClient, passes a control
 * reply straight to receive and drains the main looper. It then inspects the latest dialog: the
 * name and quantity lines, the rebuy option's label, and that cancel dismisses it.
 */
package com.evtanix.ifind.weituo.networkclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A withdrawal's control reply opens the confirm dialog with the order (operation 2109, name 2103, code 2102,
 * quantity 2111, price 2122, type 2217); on a page other than 2642 the withdraw-and-rebuy option shows, and
 * cancel closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CheDanNetworkClientTest {

    /**
     * The module under "ifind" before the test; restoreHost registers it back.
     */
    private IModule hostBefore;

    /** The host answers only the current frame: today's orders (2610). */
    @Before
    public void onTodaysOrders() {
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                // Type 8 gets 2610 and every other type gets null. Since 2610 is not 2642, the
                // withdraw-and-rebuy option is expected.
                return moduleEvent.getType() == 8 ? (T) Integer.valueOf(2610) : null;
            }
        });
    }

    @After
    public void restoreHost() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void controlReplyOpensTheConfirmDialog() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The client is built for the "jiaoyi_chedan_agu" page key.
        CheDanNetworkClient client = new CheDanNetworkClient(activity, "jiaoyi_chedan_agu");

        // Hashtable rejects null keys and values, so each field id here is given a non-null value.
        Hashtable<Integer, String> contents = new Hashtable<>();
        contents.put(2109, "买入");
        contents.put(2103, "平安银行");
        contents.put(2102, "000001");
        contents.put(2111, "500");
        contents.put(2122, "11.20");
        contents.put(2217, "限价委托");
        StuffCtrlStruct reply = new StuffCtrlStruct();
        reply.setContentTable(contents);
        // The reply goes straight into receive, with no network request.
        client.receive(reply);
        // Runs any dialog work posted to the main looper before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Expected text is the label "名称", two spaces, then the 2103 value.
        assertEquals("名称  平安银行", ((TextView) dialog.findViewById(R.id.stockname_textview)).getText().toString());
        // Same layout as the name line, built from the 2111 value "500".
        assertEquals("数量  500", ((TextView) dialog.findViewById(R.id.ordernumber_textview)).getText().toString());
        // The option shows the wt_chedan_buy string.
        assertEquals(activity.getString(R.string.wt_chedan_buy),
                ((TextView) dialog.findViewById(R.id.option_chedan_and_buy)).getText().toString());

        // Clicking cancel must dismiss the dialog, checked next with isShowing.
        dialog.findViewById(R.id.option_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
