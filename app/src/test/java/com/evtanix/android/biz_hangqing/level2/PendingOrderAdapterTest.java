package com.evtanix.android.biz_hangqing.level2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.evtanix.uicomponents.theme.CommonThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The level-2 order queue grid: each cell shows an order's volume; a big order (flag above 0) is
 * drawn in its side's colour, others (flag 0 or unreadable) in the normal text colour.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderAdapterTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private PendingOrderAdapter.PendingOrderViewHolder bind(boolean buy, String[] row) {
        PendingOrderAdapter adapter = new PendingOrderAdapter(context, buy);
        CopyOnWriteArrayList<String[]> rows = new CopyOnWriteArrayList<>();
        rows.add(row);
        adapter.setOrders(rows);
        PendingOrderAdapter.PendingOrderViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void bigOrdersTakeTheirSideColour() {
        PendingOrderAdapter.PendingOrderViewHolder buy = bind(true, new String[]{"1200", "1"});
        assertEquals("1200", buy.orderView.getText().toString());
        assertEquals(CommonThemeManager.getColor(context, com.fennevex.R.color.mmdl_buy_queue_color), buy.orderView.getCurrentTextColor());

        PendingOrderAdapter.PendingOrderViewHolder sell = bind(false, new String[]{"800", "2"});
        assertEquals(CommonThemeManager.getColor(context, com.fennevex.R.color.mmdl_sell_queue_color), sell.orderView.getCurrentTextColor());
    }

    @Test
    public void plainOrUnreadableFlagsUseTheNormalColour() {
        int normal = CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.mmdl_view_text_color_normal);
        assertEquals(normal, bind(true, new String[]{"300", "0"}).orderView.getCurrentTextColor());
        assertEquals(normal, bind(true, new String[]{"300", "x"}).orderView.getCurrentTextColor());
        assertEquals(normal, bind(false, new String[]{"300"}).orderView.getCurrentTextColor());
    }
}
