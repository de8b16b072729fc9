/*
 * answered builds the sell page from its fragment's layout in a new activity. It passes a stock
 * answer through NotifyHttpFinish with the given available_amount spliced into the JSON. It then
 * drains the main looper so the posted UI updates land before the asserts. text reads a TextView
 * by id, and findText searches the dialog's view tree for a message by its exact text, so the
 * dialog's layout ids need not be known. One test fills the form and then submits 500 shares
 * against 100 sellable; the other checks that an empty amount does not stop the rest of the form
 * from filling.
 */
package com.evtanix.istrategy.component.strategymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.other.IstrategyPageWeituoSaleStockFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The strategy 卖出 page (route ifind.id/10207): the stock answer fills name, limit prices, the sellable
 * amount and the price; an order above the sellable amount is refused with 卖出数量超过可卖数量. The page is
 * not brought to the foreground, so it sends no request; the test hands it the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static TextView findText(View view, String text) {
        // Depth-first in child order: the first TextView whose text equals the target wins, and
        // null means no match anywhere in the tree.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A sell page that has been handed the stock answer with the given available_amount. */
    private static Transaction answered(String availableAmount) {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Transaction page = (Transaction) LayoutInflater.from(activity)
                .inflate(new IstrategyPageWeituoSaleStockFragment().getLayoutResId(), null);
        activity.setContentView(page);

        // availableAmount goes in unescaped, so it must not contain a quote; "" yields
        // "available_amount":"".
        page.NotifyHttpFinish(-1, "{\"errno\":\"0\",\"data\":{\"name\":\"浦发银行\",\"limitup_price\":\"11.55\","
                + "\"limitdown_price\":\"9.45\",\"current_price\":\"10.50\",\"available_amount\":\""
                + availableAmount + "\"}}", 200);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void stockAnswerFillsTheSellFormAndTooLargeAVolumeIsRefused() {
        Transaction page = answered("100");
        assertEquals("浦发银行", text(page, R.id.stockname));
        assertEquals("11.55", text(page, R.id.zhangtingprice));
        assertEquals("9.45", text(page, R.id.dietingprice));
        // The amount 100 appears inside the page's own wording, not as the bare number.
        assertEquals("可卖100股", text(page, R.id.couldbuy));
        assertEquals("10.50", text(page, R.id.stockprice));

        ((EditText) page.findViewById(R.id.auto_stockcode)).setText("600000");
        ((EditText) page.findViewById(R.id.stockvolume)).setText("500");
        // 500 exceeds the 100 sellable shares, so the click should open the refusal dialog.
        page.findViewById(R.id.btn_transaction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "卖出数量超过可卖数量"));
        // Dismissed so the dialog does not stay open after the test.
        dialog.dismiss();
    }

    @Test
    public void stockAnswerWithoutAnAmountStillFillsTheForm() {
        // Only name and price are checked here; couldbuy is left unasserted for the empty amount.
        Transaction page = answered("");
        assertEquals("浦发银行", text(page, R.id.stockname));
        assertEquals("10.50", text(page, R.id.stockprice));
    }
}
