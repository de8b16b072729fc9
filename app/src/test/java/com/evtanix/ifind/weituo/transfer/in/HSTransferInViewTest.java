/*
 * Builds a control reply by hand, passes it straight to the page's presenter, and checks the bank
 * name, the balance text and the tip's visibility. The presenter is reached through the view's
 * getter and cast to HSTransferInPresenter, so the test relies on the page creating that presenter
 * type.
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
 * The bank-to-securities transfer page (route ifind.id/1826): the broker's control reply names the
 * banks and the bank balance, and the page shows the first bank and the balance in place of the
 * query tip.
 */
@RunWith(RobolectricTestRunner.class)
public class HSTransferInViewTest {

    @Test
    public void ctrlReplyShowsBankAndBalance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HSTransferInView page = (HSTransferInView) LayoutInflater.from(activity)
                .inflate(new PageWeituoTransferInHsFragment().getLayoutResId(), null);
        StuffCtrlStruct reply = new StuffCtrlStruct();
        Hashtable<Integer, String> content = new Hashtable<>();
        // Bank names come one per line; only the first line, 工商银行, is expected in the bank name
        // view.
        content.put(116, "工商银行\n建设银行");
        // The balance value has a label line, then the value, then a trailing newline; only the
        // second line, 1234.56, must reach the screen.
        content.put(104, "余额\n1234.56\n");
        reply.setContentTable(content);
        reply.setTypeTable(new Hashtable<Integer, Integer>());

        ((HSTransferInPresenter) page.getTransferInPresenter()).handleCtrlStruct(reply);
        // Idling runs any view updates the presenter posted to the main thread before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("工商银行", ((TextView) page.findViewById(R.id.bank_name)).getText().toString());
        TextView balance = page.findViewById(R.id.bank_money_view);
        assertEquals("1234.56", balance.getText().toString());
        assertEquals(View.VISIBLE, balance.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.textview_temp_tip).getVisibility());
    }
}
