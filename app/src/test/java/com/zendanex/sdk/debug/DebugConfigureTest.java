/*
 * Checks that the debug builder switches the SDK logger on or off and installs a handler that
 * receives level, tag and text for each line. The handler records each call as one space-joined
 * string, so order and level names can be compared directly.
 */
package com.zendanex.sdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zendanex.droid.Logger;

@RunWith(RobolectricTestRunner.class)
public class DebugConfigureTest {

    private final List<String> lines = new ArrayList<>();
    private final Logger.LogHandlerInterface handler =
            (level, tag, text) -> lines.add(level + " " + tag + " " + text);

    /**
     * apply changes the statically reached Logger, so each test turns logging off again to keep
     * later tests from writing into this handler.
     */
    @After
    public void reset() {
        new DebugConfigure().setEnabled(false).apply();
    }

    @Test
    public void enabledConfigureRoutesSdkLogsToTheHandler() {
        new DebugConfigure().setEnabled(true).setLogHandler(handler).apply();
        Logger.d("Room", "joined");
        // The three-argument error form with a null throwable still produces a line in the same
        // format as the debug call.
        Logger.e("Room", "failed", null);
        assertEquals(2, lines.size());
        assertEquals("LOG_DEBUG Room joined", lines.get(0));
        assertEquals("LOG_ERROR Room failed", lines.get(1));
    }

    @Test
    public void disabledConfigureSilencesTheSdk() {
        new DebugConfigure().setEnabled(false).setLogHandler(handler).apply();
        Logger.e("Room", "failed");
        assertTrue(lines.isEmpty());
    }
}
