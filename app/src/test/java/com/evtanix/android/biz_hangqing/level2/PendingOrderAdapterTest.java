/*
 * Binds single-row order lists into buy-side and sell-side PendingOrderAdapters and compares each
 * cell's text colour with the theme colours. The helper builds a new holder for every row, so no
 * colour carries over from an earlier bind.
 */
package com.evtanix.android.biz_hangqing.level2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A level-2 queue cell shows the order's volume; a big order (flag above 0) takes its side's
 * colour, a flag of 0, an unreadable flag or a missing one the normal colour.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderAdapterTest {

    /**
     * Puts the row into a one-element list, creates a holder under a throwaway FrameLayout, binds
     * position 0 and checks that the cell text is the row's first entry, the volume. It returns
     * the colour the bind chose.
     */
    private int bindColor(PendingOrderAdapter adapter, String... row) {
        CopyOnWriteArrayList<String[]> orders = new CopyOnWriteArrayList<>();
        orders.add(row);
        adapter.setOrders(orders);
        PendingOrderAdapter.PendingOrderViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(row[0], holder.orderView.getText().toString());
        return holder.orderView.getCurrentTextColor();
    }

    @Test
    public void colorsBigOrdersBySide() {
        Context context = RuntimeEnvironment.getApplication();
        PendingOrderAdapter buy = new PendingOrderAdapter(context, true);
        PendingOrderAdapter sell = new PendingOrderAdapter(context, false);
        // The side colours come from the com.fennevex resources and the normal colour from the
        // app's own, all resolved through the theme manager, as the adapter itself resolves them.
        int buyColor = CommonThemeManager.getColor(context, com.fennevex.R.color.mmdl_buy_queue_color);
        int sellColor = CommonThemeManager.getColor(context, com.fennevex.R.color.mmdl_sell_queue_color);
        int normal = CommonThemeManager.getColor(context, R.color.mmdl_view_text_color_normal);
        // These guards keep the checks below meaningful: if the colours were equal, a wrong side
        // or a missed flag could still pass.
        assertNotEquals(buyColor, sellColor);
        assertNotEquals(normal, buyColor);

        // Flag "1" on the buy side and flag "2" on the sell side both give the side colour, so any
        // flag above 0 counts, not only 1.
        assertEquals(buyColor, bindColor(buy, "1200", "1"));
        assertEquals(sellColor, bindColor(sell, "3500", "2"));
        assertEquals(normal, bindColor(buy, "800", "0"));
        // "x" cannot be read as a number, and it falls back to normal without the bind throwing.
        assertEquals(normal, bindColor(sell, "900", "x"));
        // A row with a volume and no flag at all also gets the normal colour.
        assertEquals(normal, bindColor(buy, "700"));
    }
}
