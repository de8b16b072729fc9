/*
 * Exercises LoggerFactory against StaticLoggerBinder and reads output through ShadowLog by tag,
 * where the tag is the logger name. Calls made while no factory is bound are held and printed once
 * an AndroidLoggerFactory is bound. A factory's level drops lower-priority calls, and
 * LoggerFactory.setLevel(Level.NULL) drops the rest. A Throwable left over after the {}
 * placeholders are filled becomes the entry's throwable. unbind clears the binding after each test
 * so the next one starts unbound.
 */
package com.zenvivo.android.middleware.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenvivo.android.middleware.logger.core.AndroidLoggerFactory;
import com.zenvivo.android.middleware.logger.core.StaticLoggerBinder;
import com.zenvivo.android.middleware.logger.event.Level;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerFactoryTest {

    @After
    public void unbind() {
        StaticLoggerBinder.getSingleton().setLoggerFactory(null);
    }

    private static List<ShadowLog.LogItem> logs(String name) {
        return ShadowLog.getLogsForTag(name);
    }

    @Test
    public void callsBeforeBindingAreReplayedThroughTheBoundFactory() {
        // The binding is cleared first so that the call below is made before any factory exists.
        StaticLoggerBinder.getSingleton().setLoggerFactory(null);
        Logger early = LoggerFactory.getLogger("EARLY");
        early.i("Net", "sent {} of {}", 3, 5);
        assertTrue(logs("EARLY").isEmpty());

        StaticLoggerBinder.getInstance().setLoggerFactory(new AndroidLoggerFactory(Level.VERBOSE));
        // The held call prints as the tag, then " => ", then the message with each {} filled in
        // order, so 3 and 5 give "sent 3 of 5".
        assertEquals("Net => sent 3 of 5", logs("EARLY").get(0).msg);
        early.w("Net", "late");
        assertEquals("Net => late", logs("EARLY").get(1).msg);
    }

    @Test
    public void levelFiltersAndNullSilencesEverything() {
        StaticLoggerBinder.getSingleton().setLoggerFactory(new AndroidLoggerFactory(Level.WARN));
        Logger logger = LoggerFactory.getLogger("LEVELS");
        assertSame(logger, LoggerFactory.getLogger("LEVELS"));
        logger.d("t", "dropped");
        logger.e("t", "kept");
        // Under WARN the d call is dropped and the e call is kept, which leaves one entry.
        assertEquals(1, logs("LEVELS").size());

        LoggerFactory.setLevel(Level.NULL);
        logger.e("t", "silenced");
        assertEquals(1, logs("LEVELS").size());
    }

    @Test
    public void leftoverThrowableBecomesTheCause() {
        StaticLoggerBinder.getSingleton().setLoggerFactory(new AndroidLoggerFactory(Level.VERBOSE));
        IllegalStateException failure = new IllegalStateException("x");
        // There is one placeholder and two trailing arguments: "abc" fills the {}, and the unused
        // exception is attached as the throwable.
        LoggerFactory.getLogger("CAUSE").w("Gson", "src={}", "abc", failure);
        ShadowLog.LogItem item = logs("CAUSE").get(0);
        assertEquals("Gson => src=abc", item.msg);
        assertSame(failure, item.throwable);
    }
}
