/*
 * Checks the static queue of DialogQueueHandler. Only the first dialog enqueued shows at once, and
 * dismissing it shows the next. An entry whose show callback returns false is passed over straight
 * away.
 */
package com.evtanix.hexinuilib.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogQueueHandlerTest {

    @Test
    public void dialogsShowOneAtATimeAndRefusalsAreSkipped() {
        List<String> shown = new ArrayList<>();
        // A one-slot array, so the lambdas can store the listener of the dialog that is showing.
        final DialogQueueHandler.OnDismissListener[] current = new DialogQueueHandler.OnDismissListener[1];
        DialogQueueHandler.enqueue("a", listener -> {
            shown.add("a");
            current[0] = listener;
            return true;
        });
        DialogQueueHandler.enqueue("b", listener -> {
            shown.add("b");
            return false;
        });
        DialogQueueHandler.enqueue("c", listener -> {
            shown.add("c");
            current[0] = listener;
            return true;
        });
        // b and c wait while a is showing.
        assertEquals(List.of("a"), shown);

        current[0].dismiss();
        // Dismissing a shows b, which refuses by returning false, so c follows within the same
        // call.
        assertEquals(List.of("a", "b", "c"), shown);
        // Dismisses c, the last entry that was queued.
        current[0].dismiss();
    }
}
