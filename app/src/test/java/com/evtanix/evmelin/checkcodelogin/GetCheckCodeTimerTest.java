/*
 * Checks the shared resend countdown instance against a pause followed at once by a resume,
 * driving Robolectric's main-looper clock by hand. Each test ends with a reset so the next one
 * starts with no countdown running.
 */
package com.evtanix.evmelin.checkcodelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The resend countdown of the check-code pages: a page that leaves and comes back (pause, resume) keeps one
 * countdown going, one second a second.
 */
@RunWith(RobolectricTestRunner.class)
public class GetCheckCodeTimerTest {

    @After
    public void tearDown() {
        // The timer is a shared instance, so a countdown left running would leak into later tests.
        GetCheckCodeTimer.getInstance().reset();
    }

    @Test
    public void pauseAndResumeKeepOneCountdown() {
        List<Integer> seen = new ArrayList<>();
        GetCheckCodeTimer timer = GetCheckCodeTimer.getInstance();
        // Reset first as well, in case earlier work left the instance running.
        timer.reset();
        timer.start(60, new GetCheckCodeTimer.TimerListener() {
            @Override
            public void onTimerStarted(int remainingSeconds) {
            }

            @Override
            public void onTimerChanged(int remainingSeconds) {
                seen.add(remainingSeconds);
            }

            @Override
            public void onTimerOver() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        timer.pause();
        timer.resume();
        // Two seconds of simulated time, so a single countdown can tick for two seconds only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        // 58 - 2 gives 56: the count the pause left, less the two idled seconds.
        assertEquals(58 - 2, (int) seen.get(seen.size() - 1));
        // Four changes in all; a second countdown started by resume would add more.
        assertEquals(4, seen.size());
    }
}
