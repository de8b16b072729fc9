/*
 * Checks how LogCollectUtil gathers text lines for one callback and closes them into a single
 * LogInfo. recordEvent closes the collected lines with its code, reset drops them, and a line
 * appended with a wait closes as EVENT_TIMEOUT if no event comes before the wait ends. The
 * Recorder callback supplies the LogInfo template, keeps each log handed to it and counts
 * onComplete calls.
 */
package com.landevex.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogCollectUtilTest {

    /**
     * Records each LogInfo that reaches handleLog and counts onComplete calls, so the checks can
     * see exactly what the utility emitted.
     */
    private static class Recorder extends AbstractLogCallBack {
        final List<LogInfo> logs = new ArrayList<>();
        int completes;

        @Override
        public LogInfo buildLogInfo() {
            // Every emitted log starts from this template, which is why the interface name is
            // checked against "techSync" below.
            return new LogInfo("techSync", "upOrDown", "zbset", "tech", "u1");
        }

        @Override
        public void handleLog(LogInfo logInfo) {
            logs.add(logInfo);
        }

        @Override
        public void onComplete() {
            completes++;
        }
    }

    @Test
    public void anEventClosesTheLinesAndAResetDropsThem() {
        Recorder recorder = new Recorder();
        // Lines are joined with no separator, so each one carries its own leading space; the third
        // argument is the wait, 0 here against the 6000 ms used in the next test.
        LogCollectUtil.appendLog(" request", recorder, 0);
        LogCollectUtil.appendLog(" answer", recorder, 0);
        // The event closes the two lines into one LogInfo with code -1.
        LogCollectUtil.recordEvent(-1, recorder);
        LogCollectUtil.appendLog(" dropped", recorder, 0);
        // reset discards " dropped" before any event closes it, so the next event emits a log with
        // empty text.
        LogCollectUtil.reset(recorder);
        LogCollectUtil.recordEvent(2, recorder);

        // Two events give two logs but only one onComplete in total, so a recordEvent does not
        // always lead to onComplete.
        assertEquals(2, recorder.logs.size());
        assertEquals(-1, recorder.logs.get(0).getCode());
        assertEquals(" request answer", recorder.logs.get(0).getLog());
        assertEquals("techSync", recorder.logs.get(0).getInterfaceName());
        assertEquals("", recorder.logs.get(1).getLog());
        assertEquals(1, recorder.completes);
    }

    @Test
    public void aLineThatWaitsInVainClosesAsATimeout() {
        Recorder recorder = new Recorder();
        // With a 6000 ms wait, the main looper is idled in two steps to show that the timeout
        // fires at 6000 ms and not before.
        LogCollectUtil.appendLog(" send", recorder, 6000L);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(5000, TimeUnit.MILLISECONDS);
        assertTrue(recorder.logs.isEmpty());
        // Reaching 6000 ms closes the line with the EVENT_TIMEOUT code.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, recorder.logs.size());
        assertEquals(LogCollectUtil.EVENT_TIMEOUT, recorder.logs.get(0).getCode());

        LogCollectUtil.appendLog(" send", recorder, 6000L);
        // The event arrives before the wait ends and closes the line itself; idling a further 7000
        // ms adds no timeout log, so the count stays at two, the timeout log plus this one.
        LogCollectUtil.recordEvent(2, recorder);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(7000, TimeUnit.MILLISECONDS);
        assertEquals(2, recorder.logs.size());
    }
}
