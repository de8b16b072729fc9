/*
 * Opens the trade page from each route's layout and reads its package-visible fields and views
 * directly. open() builds a fresh activity per call and idles the main looper, so each page's
 * initial labels are in place before they are asserted. The amount test types into the price and
 * volume fields and watches the amount label react.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade order page as its routes open it: route 2682 (TransactionFragment) inflates the buy
 * form and route 2604 (Transaction2604Fragment) the sell form, each a Transaction whose mode comes
 * from the layout's transType; the amount label follows price times volume.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    /**
     * A separate activity per page keeps the buy and sell forms from sharing a content view.
     */
    private Transaction open(int layoutResId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Transaction page = (Transaction) LayoutInflater.from(activity).inflate(layoutResId, null);
        activity.setContentView(page);
        // Runs posted startup work so the initial "0" volume labels are set.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void routesOpenBuyAndSellForms() {
        Transaction buy = open(new TransactionFragment().getLayoutResId());
        Transaction sell = open(new Transaction2604Fragment().getLayoutResId());

        assertTrue(buy.buyMode);
        assertEquals("可买0股", ((TextView) buy.findViewById(R.id.couldbuy)).getText().toString());
        assertEquals(false, sell.buyMode);
        assertEquals("可卖0股", ((TextView) sell.findViewById(R.id.couldbuy)).getText().toString());
    }

    @Test
    public void amountIsPriceTimesVolume() {
        Transaction page = open(new TransactionFragment().getLayoutResId());
        // 10.50 × 200 = 2100, shown with two decimals as "2100.00".
        page.priceEdit.setText("10.50");
        page.volumeEdit.setText("200");
        shadowOf(Looper.getMainLooper()).idle();

        TextView amount = (TextView) page.findViewById(R.id.couldbuy_volumn);
        assertEquals(View.VISIBLE, amount.getVisibility());
        assertEquals("2100.00", amount.getText().toString());

        // Emptying the volume hides the label right away, with no looper idle needed; INVISIBLE
        // keeps its space in the layout.
        page.volumeEdit.setText("");
        assertEquals(View.INVISIBLE, amount.getVisibility());
    }
}
