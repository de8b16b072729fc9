/*
 * Round-trips a text message through the JSON builder and the parser, with the current user in the
 * shared room store deciding the outcome. The same JSON is parsed twice. With another user set as
 * me, it comes back as an incoming message; with the sender set as me, the parser returns null.
 */
package com.zendanex.sdk.im.message.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zendanex.sdk.im.message.entity.Message;
import com.zendanex.sdk.im.message.send.MessageJSONBuilder;
import com.zendanex.sdk.memory.RoomStoreMemory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zendanex.droid.lib.model.Me;

@RunWith(RobolectricTestRunner.class)
public class MessageParserTest {

    @After
    public void clearStore() {
        RoomStoreMemory.clearInstance();
    }

    @Test
    public void aSentMessageReachesOthersButNotItsSender() {
        Message sent = new Message();
        sent.setMessageId("m1");
        sent.setContent("hello");
        sent.setSenderCode("alice");
        sent.setSenderName("Alice");
        sent.setTime(1700000000000L);

        // Me is set before parsing because the result depends on it: the same JSON later parses to
        // null once the sender is me.
        RoomStoreMemory.getInstance().setMe(new Me("bob", "Bob", null));
        Message received = MessageParser.parse(MessageJSONBuilder.buildJson(sent));
        assertEquals("hello", received.getContent());
        assertEquals("Alice", received.getSenderName());
        assertEquals(Message.TYPE_TEXT, received.getType());
        assertEquals(1700000000000L, received.getTime());
        // Direction 2 is what the parser gives this message when the current user is not its
        // sender.
        assertEquals(2, received.getDirection());

        RoomStoreMemory.getInstance().setMe(new Me("alice", "Alice", null));
        assertNull(MessageParser.parse(MessageJSONBuilder.buildJson(sent)));
    }
}
