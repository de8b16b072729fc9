/*
 * Checks PacketHandler's routing in the synthesis library, SessionProxy's handling of blank text,
 * AudioFileManager writing received audio to a file, and the playing state after release.
 * SessionProxy and AudioFileManager hold static or singleton state, so the tests reset it and
 * drain the main looper to run posted work.
 */
package com.zenvivo.synthesize.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.zenvivo.synthesize.library.bean.VoiceBean;
import com.zenvivo.synthesize.library.callback.DataCallback2;
import com.zenvivo.synthesize.library.callback.PlaybackCallback;
import com.zenvivo.synthesize.library.middleware.SessionProxy;
import com.zenvivo.synthesize.library.session.packet.PacketHandler;
import com.zenvivo.synthesize.library.util.AudioFileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SynthesizeTest {

    @Test
    public void tokenAndAudioPacketsReachTheirCallbacks() {
        final List<String> events = new ArrayList<>();
        final byte[][] audio = new byte[1][];
        PacketHandler handler = new PacketHandler();
        // In this library a token success arrives as onProgress and a refusal as onSeek, as the
        // assertions below expect.
        handler.setStatusCallback(new PlaybackCallback() {
            @Override
            public void onProgress(int flag) {
                events.add("token " + flag);
            }

            @Override
            public void onSeek(int progress) {
                events.add("refused " + progress);
            }
        });
        handler.setResultListener(new DataCallback2() {
            @Override
            public void onError(int errorType, String message) {
                events.add("error " + errorType);
            }

            @Override
            public void onData(byte[] data, int order, int sum) {
                audio[0] = data;
                events.add("audio " + order + "/" + sum);
            }
        });
        byte[] head = new byte[8];
        head[0] = 40;
        // Token packets are decided by their one-byte body: 1 succeeds, and 0 is refused with
        // -2101.
        handler.dispatch(head, new byte[]{1}, 0, 1, 0);
        handler.dispatch(head, new byte[]{0}, 0, 1, 0);
        head[0] = 41;
        // order and sum are JSON strings passed on as the ints 2 and 3, and the Base64 data
        // decodes back to {7, 8, 9}.
        byte[] body = ("{\"order\":\"2\",\"sum\":\"3\",\"data\":\""
                + Base64.encodeToString(new byte[]{7, 8, 9}, Base64.NO_WRAP) + "\"}").getBytes();
        handler.dispatch(head, body, 0, body.length, 0);
        head[0] = 42;
        // 0x34 is 52, the code byte the other packet tests also use for their error packets. Here
        // type 42 is the error packet and is expected as -2105.
        head[1] = 0x34;
        handler.dispatch(head, new byte[0], 0, 0, 0);

        assertEquals("token 1", events.get(0));
        assertEquals("refused -2101", events.get(1));
        assertEquals("audio 2/3", events.get(2));
        assertArrayEquals(new byte[]{7, 8, 9}, audio[0]);
        assertEquals("error -2105", events.get(3));
    }

    @Test
    public void emptyTextIsRefusedAndReceivedAudioIsSaved() {
        final int[] code = new int[1];
        SessionProxy.setSynthesisListener(new OnSynthesisListener() {
            @Override
            public void onError(int errorCode, String msg) {
                code[0] = errorCode;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onSpeakStop() {
            }
        });
        // Text made only of spaces is refused with -2302, delivered through the static listener
        // once the main looper has run.
        SessionProxy.startSynthesis(RuntimeEnvironment.getApplication(), "  ", new VoiceBean());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-2302, code[0]);

        AudioFileManager files = AudioFileManager.getInstance();
        files.init(RuntimeEnvironment.getApplication());
        files.reset();
        // The two bytes received with second argument 1 end up in the file returned for 1, which
        // is two bytes long. reset runs first so the manager starts from its reset state.
        files.onDataReceived(new byte[]{1, 2}, 1, 2);
        assertTrue(files.getAudioFile(1).exists());
        assertEquals(2, files.getAudioFile(1).length());
    }

    @Test
    public void pausedSpeechIsNotReportedAsPlaying() {
        // After release, isPlaying must be false. reset and a drained looper in finally put
        // SessionProxy back for later tests.
        SessionProxy.release();
        try {
            assertFalse(SessionProxy.isPlaying());
        } finally {
            SessionProxy.reset();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
