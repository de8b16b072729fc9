/*
 * Inflates the holdings page from its fragment's layout and asks the capital pager's adapter for
 * its first card. It then feeds the card a hand-built table reply and reads back three figures.
 * The reply goes straight to the card's receive, so no request is sent. Idling the main looper
 * afterwards lets the card's text updates run before the views are read.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The holdings page (route ifind.id/2605): its capital pager holds the A-share, US and HK cards, and a
 * capital reply (request 2605) fills the A-share card's figures, a gain with a leading "+".
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoChicangPageTest {

    @Test
    public void capitalReplyFillsTheCard() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiTuoChicangPage page = (WeiTuoChicangPage) LayoutInflater.from(activity)
                .inflate(new WeiTuoChicangPageFragment().getLayoutResId(), null);
        activity.setContentView(page);

        ViewPager pager = page.findViewById(R.id.container);
        // Three capital cards, with index 0 the A-share one.
        assertEquals(3, pager.getAdapter().getCount());
        // instantiateItem builds the first card in the pager as the adapter would; the cast shows
        // what type that card is.
        WeiTuoChiCangPersonalCapitalItemView card = (WeiTuoChiCangPersonalCapitalItemView)
                pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(activity.getString(R.string.capital_tab_hs),
                ((TextView) card.findViewById(R.id.currency_text)).getText().toString());

        StuffTableStruct table = new StuffTableStruct(false);
        // Gives the struct an empty table to fill before the columns are put in.
        table.setDataTable(new Hashtable<>());
        // One row, so each id below carries a one-element column; each value reappears in one of
        // the fields asserted at the end.
        table.setRow(1);
        table.putDataTable(36628, new String[]{"105000.50"});
        table.putDataTable(36629, new String[]{"5000.50"});
        table.putDataTable(36623, new String[]{"20000.00"});
        card.receive(table);
        // The card's view updates run once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("105000.50", ((TextView) card.findViewById(R.id.totalasset_value)).getText().toString());
        // The gain "5000.50" is shown with a leading "+", while the other two figures are shown as
        // given.
        assertEquals("+5000.50", ((TextView) card.findViewById(R.id.totallosewin_value)).getText().toString());
        assertEquals("20000.00", ((TextView) card.findViewById(R.id.canget_value)).getText().toString());
    }
}
