/*
 * Checks how HXLMediaPlayer reports a source it cannot open. prepare leads to onPreparing and then
 * onError, and with a retry policy the player opens the source again before the error reaches the
 * callback. The shared helper sets the callback and policy before the path and prepare, then idles
 * the main looper so that the posted work runs.
 */
package com.telnevio.livestream.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telnevio.livestream.baseplayer.HXLLoadErrorHandlingPolicy;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallbackImpl;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerOptions;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HXLMediaPlayerTest {

    /**
     * Counts onPreparing and onError calls, so the checks can see how many open attempts and how
     * many errors were reported.
     */
    private static class Counter extends HXLMediaPlayerCallbackImpl {
        int preparing;
        int errors;

        @Override
        public void onPreparing() {
            preparing++;
        }

        @Override
        public void onError() {
            errors++;
        }
    }

    private static Counter playUnplayableSource(HXLLoadErrorHandlingPolicy policy) {
        HXLMediaPlayer player = new HXLMediaPlayer();
        player.initialize(RuntimeEnvironment.getApplication(), new HXLMediaPlayerOptions());
        Counter callback = new Counter();
        player.setMediaPlayerCallback(callback);
        player.setLoadErrorHandlingPolicy(policy);
        // The path names a file that does not exist, so opening it fails.
        player.setVideoPath("file:///sdcard/none.mp4");
        player.prepare();
        // One simulated second lets the failure run and, with the retry policy, both 100 ms
        // retries as well.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the failure the player must not be left in a playback state.
        assertFalse(player.isInPlaybackState());
        return callback;
    }

    @Test
    public void aSourceThatFailsIsReportedAsAnError() {
        // A null policy means no retry: one attempt and one error.
        Counter callback = playUnplayableSource(null);
        assertEquals(1, callback.preparing);
        assertEquals(1, callback.errors);
    }

    @Test
    public void theRetryPolicyReopensTheSourceBeforeTheErrorIsReported() {
        Counter callback = playUnplayableSource(new HXLLoadErrorHandlingPolicy() {
            @Override
            public long getRetryDelay(int loadErrorCode) {
                return 100;
            }

            @Override
            public int getMaxRetryCount() {
                return 2;
            }
        });
        // Two retries on top of the first attempt give three onPreparing calls, and the error is
        // reported only once, after the retries run out.
        assertEquals(3, callback.preparing);
        assertEquals(1, callback.errors);
    }
}
