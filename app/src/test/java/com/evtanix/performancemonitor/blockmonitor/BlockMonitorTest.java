/*
 * Tests BlockMonitor's daily gate and its detection of slow main-thread dispatches. With a 100 ms
 * threshold, the test drives the looper monitor through its println hook with one quick message
 * and one slow one. It then waits for exactly one block file with monitor type 3 and a blockTime
 * field. The day's count in performance_config is reset from a past date and ends at 1 after that
 * block. A count of 3 for today against an entry cap of 2 keeps the monitor from starting.
 */
package com.evtanix.performancemonitor.blockmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.EntryParameter;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.PerformanceMonitorContext;
import com.evtanix.performancemonitor.PerformanceUtil;
import com.evtanix.performancemonitor.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BlockMonitorTest {

    private static class TestContext extends PerformanceMonitorContext {
        @Override public String provideAppName() { return "app"; }
        @Override public String provideUid() { return "42"; }
        @Override public String provideUname() { return "ann"; }
        @Override public String provideVersionName() { return "1.0"; }
        @Override public String provideSvnVersion() { return "7"; }
        @Override public String providePackageName() { return "pkg"; }
        @Override public String provideCBASInfo() { return ""; }
        /**
         * Dispatches longer than 100 ms count as blocks.
         */
        @Override public int provideBlockThreshold() { return 100; }
    }

    @After
    public void tearDown() {
        // The monitor state is static, so it is stopped after each test.
        BlockMonitor.stop();
    }

    @Test
    public void aDispatchOverTheThresholdIsSavedAsABlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An old day's count is reset at the start.
        SPUtils.saveStringSPValue(app, "performance_config", "block_last_date", "2000-01-01");
        // The stored 30 is dropped because the date is in the past, so after the one block the
        // count reads 1, not 31.
        SPUtils.saveIntSPValue(app, "performance_config", "block_limit", 30);
        EntryParameter parameter = new EntryParameter();
        parameter.setContext(app);
        parameter.setMpmContext(new TestContext());
        parameter.setBlockSwitch(true);
        PerformanceMonitor.start(parameter);
        assertTrue(BlockMonitor.getBlockMonitorStatus());

        // The main looper prints these around each message it dispatches (the monitor is its logger).
        LooperMonitor monitor = BlockCanaryInternals.getMonitor();
        // The quick pair ends at once, under the threshold, and saves nothing.
        monitor.println(">>>>> Dispatching to Handler (android.os.Handler) {1} quick: 0");
        monitor.println("<<<<< Finished to Handler (android.os.Handler) {1} quick");
        monitor.println(">>>>> Dispatching to Handler (android.os.Handler) {1} slow: 0");
        // 300 ms between the start and end of the slow dispatch is three times the 100 ms
        // threshold.
        Thread.sleep(300);
        monitor.println("<<<<< Finished to Handler (android.os.Handler) {1} slow");

        File dir = new File(CommonInfo.ROOT_PATH + "/performancemonitor/block/");
        File[] files = null;
        // Polls up to 50 times at 100 ms until the block file appears.
        for (int i = 0; i < 50 && (files == null || files.length == 0); i++) {
            Thread.sleep(100);
            files = dir.listFiles();
        }
        assertNotNull(files);
        assertEquals(1, files.length);
        // The file can exist before its content is complete; this wait gives the writer time
        // before the file is read.
        Thread.sleep(200);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("monitorType=3\r\nmonitorInfo={"));
        assertTrue(text.contains("\"blockTime\":"));
        assertEquals(1, SPUtils.getIntSPValue(app, "performance_config", "block_limit", 0));
    }

    @Test
    public void aDayOverTheEntrysCapDoesNotStart() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.saveStringSPValue(app, "performance_config", "block_last_date", PerformanceUtil.getTodayDate());
        SPUtils.saveIntSPValue(app, "performance_config", "block_limit", 3);
        EntryParameter parameter = new EntryParameter();
        parameter.setContext(app);
        parameter.setMpmContext(new TestContext());
        parameter.setBlockSwitch(true);
        // Cap of 2 per day; today's stored count of 3 is above it.
        parameter.setBlockLimitTimes(2);
        PerformanceMonitor.start(parameter);
        assertFalse(BlockMonitor.getBlockMonitorStatus());
    }
}
