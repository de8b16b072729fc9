/*
 * Inflates the same layout as the standard transfer-in page but builds an RZRQTransferInPresenter
 * on it directly, feeding it a reply that holds only the balance control. No bank names are given,
 * so only the balance line and the tip are checked.
 */
package com.evtanix.ifind.weituo.transfer.in;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.other.PageWeituoTransferInHsFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

/**
 * The margin bank-to-securities transfer: the broker's control reply carries the bank balance in
 * control 36704, and the common transfer-in page shows it in place of the query tip.
 */
@RunWith(RobolectricTestRunner.class)
public class RZRQTransferInPresenterTest {

    @Test
    public void ctrlReplyShowsBalance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonTransferInView page = (CommonTransferInView) LayoutInflater.from(activity)
                .inflate(new PageWeituoTransferInHsFragment().getLayoutResId(), null);
        StuffCtrlStruct reply = new StuffCtrlStruct();
        Hashtable<Integer, String> content = new Hashtable<>();
        // The same three-part value as the standard page uses: a label, the amount on the second
        // line, and a trailing newline. Only 5000.00 must appear on screen.
        content.put(36704, "余额\n5000.00\n");
        reply.setContentTable(content);
        reply.setTypeTable(new Hashtable<Integer, Integer>());

        // The presenter takes the view and its resources. The inflated root must be a
        // CommonTransferInView for the cast above to succeed.
        new RZRQTransferInPresenter(page, page.getResources()).handleCtrlStruct(reply);
        // Runs any view updates the presenter posted to the main looper before the balance view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView balance = page.findViewById(R.id.bank_money_view);
        assertEquals("5000.00", balance.getText().toString());
        assertEquals(View.VISIBLE, balance.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.textview_temp_tip).getVisibility());
    }
}
