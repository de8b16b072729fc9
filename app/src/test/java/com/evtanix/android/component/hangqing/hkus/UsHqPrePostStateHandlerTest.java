/*
 * Feeds messages to the US pre/post market state handler and watches the shared
 * UsPrePostMarketManager singleton through a state listener. Only message code 1 with raw state 5
 * changes anything, and only while the manager's state is still -1; raw state 5 becomes state 2,
 * whose state code is ph.
 */
package com.evtanix.android.component.hangqing.hkus;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsHqPrePostStateHandlerTest {

    @Test
    public void pushedStateFillsOnlyAnUnknownState() {
        UsPrePostMarketManager manager = UsPrePostMarketManager.INSTANCE;
        final List<String> changes = new ArrayList<>();
        manager.addStateChangeListener(changes::add);
        UsHqPrePostStateHandler handler = new UsHqPrePostStateHandler();
        assertEquals("-1", manager.getCurrentState());
        // wrong message code and unmapped raw state change nothing
        handler.handleMessage(Message.obtain(null, 2, 5));
        // Message.obtain(null, what, obj) boxes the raw state as an Integer in obj.
        handler.handleMessage(Message.obtain(null, 1, 4));
        assertEquals("-1", manager.getCurrentState());
        handler.handleMessage(Message.obtain(null, 1, 5));
        assertEquals("2", manager.getCurrentState());
        assertEquals("ph", UsPrePostMarketManager.toStateCode(manager.getCurrentState()));
        // a known state is not replaced by the handler
        handler.handleMessage(Message.obtain(null, 1, 2));
        assertEquals("2", manager.getCurrentState());
        // The listener saw exactly one change, from the one message that was accepted.
        assertEquals("[2]", changes.toString());
    }
}
