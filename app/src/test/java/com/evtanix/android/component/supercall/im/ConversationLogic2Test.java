/*
 * Checks that ConversationLogic2 refreshes its conversation list once for a delivered history list
 * and once more for a later single message, by overriding notifyConversationList to count its
 * calls and running Robolectric's main looper before each check.
 */
package com.evtanix.android.component.supercall.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.imsdk.msg.listener.OnNewMessageListListener;
import com.evtanix.imsdk.msg.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConversationLogic2Test {

    /** A history list refreshes the conversation list, and a message after it refreshes it again. */
    @Test
    public void historyListAndALaterMessageEachRefreshTheList() {
        // A one-element array lets the anonymous subclass change a count that the test then reads.
        final int[] refreshes = {0};
        ConversationLogic2 logic = new ConversationLogic2(RuntimeEnvironment.getApplication()) {
            @Override
            public void notifyConversationList() {
                refreshes[0]++;
            }
        };
        ((OnNewMessageListListener) logic.newMessageListener).onMessageHistoryList(new ArrayList<Message>());
        // Idling runs whatever the listener posted to the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes[0]);
        logic.newMessageListener.onNewMessage(new Message());
        // Moving the looper clock forward 1200 ms also runs tasks posted with a delay up to that
        // long, so a delayed refresh still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(2, refreshes[0]);
    }
}
