/*
 * Sends hand-built packets through the recognizer's CommunicationManager2 into ResponseHandler2
 * and records which callbacks fire, then checks that SpeechRecognizer.start reports an error when
 * there is no active network. The first header byte selects the packet kind and the second carries
 * an error code. The body is JSON, read from the given offset and length.
 */
package com.zenvivo.recognize.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zenvivo.recognize.library.callback.RecognizeCallback;
import com.zenvivo.recognize.library.callback.StateListener;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;
import com.zenvivo.recognize.library.session.CommunicationManager2;
import com.zenvivo.recognize.library.session.handler.ResponseHandler2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {

    /**
     * Builds an 8-byte header with the packet type in byte 0, a code in byte 1, and every other
     * byte zero.
     */
    private static byte[] head(int type, int code) {
        return new byte[]{(byte) type, (byte) code, 0, 0, 0, 0, 0, 0};
    }

    @Test
    public void serverPacketsBecomeTokenResultAndErrorCallbacks() {
        final List<String> events = new ArrayList<>();
        ResponseHandler2 handler = new ResponseHandler2();
        handler.setTokenCallback(new StateListener() {
            @Override
            public void onStart(int status) {
                events.add("token " + status);
            }

            @Override
            public void onStop(int status) {
                events.add("refused " + status);
            }
        });
        handler.setResultCallback(new RecognizeCallback() {
            @Override
            public void onText(String text) {
                events.add("text " + text);
            }

            @Override
            public void onRecognizeResult(RecognizeResult result) {
                events.add("result " + result.getSex() + " " + result.getResult());
            }

            @Override
            public void onError(int errorCode, String msg) {
                events.add("error " + errorCode);
            }
        });
        // Packets enter through the manager's onData, so this also checks that the manager
        // forwards them to the dispatcher it was given.
        CommunicationManager2 manager = new CommunicationManager2();
        manager.setPackageDispatcher(handler);

        // A type-40 body with code "1" reaches onStart with 1, while code "0" goes to onStop,
        // which the test expects to receive -2101.
        byte[] token = "{\"code\":\"1\",\"tokenTime\":\"60\"}".getBytes();
        manager.onData(head(40, 0), token, 0, token.length, 0);
        byte[] refused = "{\"code\":\"0\"}".getBytes();
        manager.onData(head(40, 0), refused, 0, refused.length, 0);
        byte[] partial = "{\"answer\":\"hel\"}".getBytes();
        manager.onData(head(42, 0), partial, 0, partial.length, 0);
        byte[] result = "xx{\"answer\":\"hello\",\"sex\":\"1\"}".getBytes();
        // Offset 2 and a length shortened by 2 skip the "xx" prefix, so only the JSON object is
        // parsed; the sex "1" and the answer "hello" come out of it.
        manager.onData(head(41, 0), result, 2, result.length - 2, 0);
        // Here type 43 with code byte 52 is the error packet and is expected as -2105, while type
        // 42 above carried partial text.
        manager.onData(head(43, 52), new byte[0], 0, 0, 0);

        assertEquals("token 1", events.get(0));
        assertEquals("refused -2101", events.get(1));
        assertEquals("text hel", events.get(2));
        assertEquals("result 1 hello", events.get(3));
        assertEquals("error -2105", events.get(4));
    }

    @Test
    public void startWithoutNetworkReportsError() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network info makes the device look offline to the
        // recognizer.
        shadowOf(cm).setActiveNetworkInfo(null);
        final int[] code = new int[1];
        SpeechRecognizer recognizer = SpeechRecognizer.getInstance(context);
        assertNotNull(recognizer);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onVolumeChanged(int volume) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                code[0] = errorCode;
            }

            @Override
            public void onResult(RecognizeResult result) {
            }

            @Override
            public void onPartialResult(String result) {
            }

            @Override
            public void onEndOfSpeech() {
            }
        });
        recognizer.start();
        // Idling the main looper runs anything that start posted there before the error code is
        // checked against -2001.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-2001, code[0]);
    }
}
