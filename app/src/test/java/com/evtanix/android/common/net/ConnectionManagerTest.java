/*
 * Checks that ConnectionManager's ReceiveDataParser reads a packet written as a MiniDataHead
 * followed by text bytes and then message bytes. It uses the text and data lengths the head
 * declares to cut the request URL and the message from the bytes after the head.
 */
package com.evtanix.android.common.net;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.common.util.HXDataOutputStream;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    @Test
    public void textAndMessageStartAfterTheDeclaredHead() throws Exception {
        byte[] text = "app1".getBytes("UTF-8");
        byte[] message = "hello".getBytes("UTF-8");
        MiniDataHead head = new MiniDataHead();
        head.setFlags(1);
        head.setEncoding(0x10000000);
        // The lengths 4 and 5 tell the parser where the text ends and where the message begins.
        head.setTextLength(text.length);
        head.setDataLength(message.length);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(bos);
        head.writeTo(dos);
        dos.write(text);
        dos.write(message);
        byte[] packet = bos.toByteArray();

        // ReceiveDataParser is an inner class, so it needs a ConnectionManager instance. The parse
        // starts at offset 0 and spans the whole packet.
        StuffBaseStruct struct = new ConnectionManager().new ReceiveDataParser().parse(packet, 0, packet.length, 0);

        assertEquals("app1", struct.getRequestUrl());
        assertEquals("hello", struct.getMessage());
    }
}
