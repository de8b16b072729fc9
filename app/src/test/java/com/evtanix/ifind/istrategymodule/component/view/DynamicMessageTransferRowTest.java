/*
 * Inflates the dynamic message list item, builds one DynamicMessageModel of type "1" and passes it
 * to setData. It then reads the transfer layout's views and the parsed list held by its
 * HexinCtrlView. Both sides of the type switch are checked: the transfer layout shown and the
 * normal layout gone.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.text.MsgItemBean;
import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A trade-dynamics row of type "1", built as IStrategyDynamicMessageContainer builds it, shows the
 * transfer form: time, day rate in its colour, and the transfer list cut to the row limit.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMessageTransferRowTest {

    @Test
    public void transferRowShowsTimeRateAndLimitedList() {
        IStrategyDynamicMessageListItem item = (IStrategyDynamicMessageListItem) LayoutInflater
                .from(RuntimeEnvironment.getApplication()).inflate(R.layout.istrategy_dynamic_message_list_more_item, null);
        MsgItemBean strategy = new MsgItemBean();
        strategy.setContentV("Alpha");
        // An empty colour string on the strategy bean must still let the name show.
        strategy.setColor("");
        // Five transfer rows are sent against the row limit of 3 given last to the model, so the
        // list must end up holding three.
        String transfers = "{\"total\":5,\"curpage\":1,\"pages\":1,\"body\":[{\"a\":\"1\"},{\"a\":\"2\"},{\"a\":\"3\"},{\"a\":\"4\"},{\"a\":\"5\"}]}";
        // Arguments as used here: type "1", time, rate text, rate colour, null, the strategy bean,
        // the transfer JSON, false, and the row limit 3.
        item.setData(new DynamicMessageModel("1", "09:30", "+1.25%", "#E93030", null, strategy, transfers, false, 3));

        View transfer = item.findViewById(R.id.istrategy_dynamic_message_transfer_layout);
        assertEquals(View.VISIBLE, transfer.getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.istrategy_dynamic_message_normal_layout).getVisibility());
        assertEquals("09:30", ((TextView) transfer.findViewById(R.id.time)).getText().toString());
        TextView rate = (TextView) transfer.findViewById(R.id.ratevalue);
        assertEquals("+1.25%", rate.getText().toString());
        // The expected colour is parsed with Color.parseColor, so the row must apply the hex
        // string as the text colour of the rate.
        assertEquals(Color.parseColor("#E93030"), rate.getCurrentTextColor());
        assertEquals("Alpha", ((TextView) transfer.findViewById(R.id.strategy_name)).getText().toString());
        HexinCtrlView list = (HexinCtrlView) transfer.findViewById(R.id.listview);
        assertEquals(3, list.getProtocolListBean().getBody().size());
    }
}
