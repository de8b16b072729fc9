/*
 * Checks how a CountDownTimerButton takes up a countdown saved in SPConfig under its key
 * attribute. The restore helper writes a saved remainder and a save time of now, under keys that
 * end with the button's key. It then builds the button from an attribute set carrying that key and
 * drains the main looper, so work posted while the button is built has run. One test checks that a
 * 30 s remainder resumes and a 90 s one does not. The other runs a countdown to its end, removes
 * the button, and expects a new button with the same key to start finished.
 */
package com.evtanix.hexinuilib.widget.button;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.date.ServerTimeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerButtonTest {

    private static CountDownTimerButton restore(String key, long savedRemainder) {
        Context context = RuntimeEnvironment.getApplication();
        SPConfig.writeLong(context, "sp_last_milles", "sp_key_last_milles" + key, savedRemainder);
        // The save time is the current server time, so no time has passed since the save when the
        // button is built.
        SPConfig.writeLong(context, "sp_last_time", "sp_key_last_time" + key, ServerTimeProvider.Companion.getCurrentTimeMillis());
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.key, key).build();
        CountDownTimerButton button = new CountDownTimerButton(context, attrs);
        ShadowLooper.idleMainLooper();
        return button;
    }

    @Test
    public void aSavedCountdownResumesOnlyWithinTheDefaultMinute() {
        // 30000 ms fits inside the one-minute default named by the test and 90000 ms goes past it,
        // so only the first button is expected to keep running.
        assertFalse(restore("sms", 30000).isFinish());
        assertTrue(restore("login", 90000).isFinish());
    }

    @Test
    public void aCountdownThatRanOutIsNotRestoredAfterLeaving() {
        CountDownTimerButton button = restore("done", 0);
        button.setOnTimeClickListener(new CountDownTimerButton.OnTimeClickListener() {
            @Override
            public void onViewClick(View view) {
            }

            @Override
            public void onTimerFinished(boolean resetOnFinish) {
            }

            @Override
            public void onTick(long millis) {
            }
        });
        button.start();
        // 61 seconds of main-looper time is more than the one-minute countdown, so the button
        // should have finished by the next line.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(button.isFinish());
        button.remove();

        // The second button is built with the same "done" key after remove(), so the assert shows
        // that nothing left under that key restarts a countdown.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.key, "done").build();
        CountDownTimerButton again = new CountDownTimerButton(RuntimeEnvironment.getApplication(), attrs);
        ShadowLooper.idleMainLooper();
        assertTrue(again.isFinish());
    }
}
