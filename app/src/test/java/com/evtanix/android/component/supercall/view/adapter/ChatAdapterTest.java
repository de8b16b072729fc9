/*
 * Builds a chat list with a time header followed by two command items, then calls removeMessage on
 * the first message. It checks that only that message's row goes, leaving the header ahead of the
 * remaining message.
 */
package com.evtanix.android.component.supercall.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.component.supercall.view.item.chat.ChatCmdView;
import com.evtanix.android.component.supercall.view.item.chat.ChatTimeView;
import com.evtanix.imsdk.msg.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatAdapterTest {

    /**
     * A Message with only its mid set; the same object is later passed to removeMessage to name
     * the row to delete.
     */
    private static Message message(String mid) {
        Message message = new Message();
        message.setMid(mid);
        return message;
    }

    @Test
    public void deletingAMessageKeepsTheTimeHeaderOfTheMessagesAfterIt() {
        ChatAdapter adapter = new ChatAdapter();
        Message first = message("m1");
        adapter.addItem(new ChatTimeView(null, 1000L));
        adapter.addItem(new ChatCmdView(first));
        adapter.addItem(new ChatCmdView(message("m2")));

        assertTrue(adapter.removeMessage(first));

        // Three rows minus the deleted message leaves two: the header and m2.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof ChatTimeView);
    }
}
