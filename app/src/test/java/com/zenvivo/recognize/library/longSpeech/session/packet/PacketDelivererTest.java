/*
 * Feeds long-speech packets straight into PacketDeliverer and records, in arrival order, the calls
 * made on its speech-state and result listeners. Byte 0 of the reused header is switched between
 * packets to select token, partial and final handling.
 */
package com.zenvivo.recognize.library.longSpeech.session.packet;

import static org.junit.Assert.assertEquals;

import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;
import com.zenvivo.recognize.library.longSpeech.listener.RecognizeListener;
import com.zenvivo.recognize.library.longSpeech.listener.SpeechStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PacketDelivererTest {

    @Test
    public void longSpeechPacketsReachTokenAndResultListeners() {
        final List<String> events = new ArrayList<>();
        PacketDeliverer deliverer = new PacketDeliverer();
        deliverer.setSpeechListener(new SpeechStateListener() {
            @Override
            public void onStateChanged(int state) {
                events.add("state " + state);
            }

            // The token reply's tokenTime reaches this method as max, which is why "token 60" is
            // expected.
            @Override
            public void onRangeChanged(int min, int max) {
                events.add("token " + max);
            }
        });
        deliverer.setResultListener(new RecognizeListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onIntermediateResult(String result) {
                events.add("partial " + result);
            }

            @Override
            public void onResult(RecognizeResult result) {
                events.add("result " + result.getSex() + " " + result.getResult());
            }
        });
        // Only byte 0 is ever set, so the other header bytes stay zero for every packet.
        byte[] head = new byte[8];

        head[0] = 40;
        byte[] token = "{\"code\":\"1\",\"tokenTime\":\"60\"}".getBytes();
        deliverer.deliverPacket(head, token, 0, token.length, 0);
        // A token reply with code "2" is passed on as a state change of 2 rather than as a token
        // event.
        byte[] queued = "{\"code\":\"2\"}".getBytes();
        deliverer.deliverPacket(head, queued, 0, queued.length, 0);
        head[0] = 42;
        byte[] partial = "{\"answer\":\"ab\"}".getBytes();
        deliverer.deliverPacket(head, partial, 0, partial.length, 0);
        // Type 41 carries the final answer with its sex field, after type 42 delivered the partial
        // text "ab".
        head[0] = 41;
        byte[] answer = "{\"answer\":\"abc\",\"sex\":\"0\"}".getBytes();
        deliverer.deliverPacket(head, answer, 0, answer.length, 0);

        assertEquals("token 60", events.get(0));
        assertEquals("state 2", events.get(1));
        assertEquals("partial ab", events.get(2));
        assertEquals("result 0 abc", events.get(3));
    }
}
