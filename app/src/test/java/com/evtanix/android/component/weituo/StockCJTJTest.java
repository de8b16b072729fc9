/*
 * Feeds the statistics table a hand-built two-row reply with four data columns and matching color
 * columns, runs the main looper, and expects a single CJTJView as the only child. One amount has a
 * decimal part, so drawing must cope with it.
 */
package com.evtanix.android.component.weituo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.view.CJTJView;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trade statistics table: a table reply is drawn as one statistics view.
 */
@RunWith(RobolectricTestRunner.class)
public class StockCJTJTest {

    @Test
    public void aReplyWithADecimalAmountIsShown() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StockCJTJ table = new StockCJTJ(activity);

        StuffTableStruct reply = new StuffTableStruct(false);
        // The row count matches the two values in each column array.
        reply.setRow(2);
        reply.setDataTable(new Hashtable<>());
        reply.putDataTable(3265, new String[]{"0", "0"});
        reply.putDataTable(3266, new String[]{"大单", "大单"});
        reply.putDataTable(3267, new String[]{"12345.5", "678"});
        reply.putDataTable(3268, new String[]{"60%", "40%"});
        reply.setColorTable(new Hashtable<>());
        // Each of the four column ids, 3265 to 3268 inclusive, gets a color entry for both rows.
        for (int id = 3265; id <= 3268; id++) {
            reply.putDataColorTable(id, new int[]{0, 0});
        }
        table.receive(reply);
        // Drawing the reply goes through the main looper, so the looper is idled before the
        // children are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, table.getChildCount());
        assertEquals(CJTJView.class, table.getChildAt(0).getClass());
    }
}
