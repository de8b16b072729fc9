/*
 * Tests the start-up gate and report writing of AnrMonitor. The daily count is kept in the
 * performance_config preferences under anr_last_date and anr_limit. A past date resets the count
 * so the monitor starts, while today's count over the entry parameter's cap of 2 keeps it stopped.
 * The second test feeds an error state straight into AnrCanaryInternals with no monitor context
 * and waits for a report in the anr directory.
 */
package com.evtanix.performancemonitor.anr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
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

@RunWith(RobolectricTestRunner.class)
public class AnrMonitorTest {

    private static class TestContext extends PerformanceMonitorContext {
        @Override public String provideAppName() { return "app"; }
        @Override public String provideUid() { return "42"; }
        @Override public String provideUname() { return "ann"; }
        @Override public String provideVersionName() { return "1.0"; }
        @Override public String provideSvnVersion() { return "7"; }
        @Override public String providePackageName() { return "pkg"; }
        @Override public String provideCBASInfo() { return ""; }
        @Override public int provideBlockThreshold() { return 600; }
    }

    /**
     * Starts the monitor with the ANR switch on and a daily cap of 2.
     */
    private static void startWithAnrSwitch(Application app) {
        EntryParameter parameter = new EntryParameter();
        parameter.setContext(app);
        parameter.setMpmContext(new TestContext());
        parameter.setAnrSwitch(true);
        parameter.setAnrLimitTimes(2);
        PerformanceMonitor.start(parameter);
    }

    @After
    public void tearDown() {
        // The monitor's running state is static, so it is stopped after each test.
        AnrMonitor.stop();
    }

    @Test
    public void startsUnderTheDailyCapAndRefusesOverIt() {
        Application app = RuntimeEnvironment.getApplication();
        // An old day's count is reset: the monitor starts.
        SPUtils.saveStringSPValue(app, "performance_config", "anr_last_date", "2000-01-01");
        // A count of 9 would be over the cap of 2, but the past date resets it, so the start still
        // succeeds.
        SPUtils.saveIntSPValue(app, "performance_config", "anr_limit", 9);
        startWithAnrSwitch(app);
        assertTrue(AnrMonitor.getANRMonitorStatus());
        AnrMonitor.stop();

        // Today already over the entry's cap of 2: the start is refused.
        SPUtils.saveStringSPValue(app, "performance_config", "anr_last_date", PerformanceUtil.getTodayDate());
        // With today's date the stored count of 3 stays, and it exceeds the cap of 2.
        SPUtils.saveIntSPValue(app, "performance_config", "anr_limit", 3);
        startWithAnrSwitch(app);
        assertFalse(AnrMonitor.getANRMonitorStatus());
    }

    @Test
    public void savesAnrReportWithoutMonitorContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EntryParameter parameter = new EntryParameter();
        parameter.setContext(app);
        PerformanceMonitor.start(parameter);
        ActivityManager.ProcessErrorStateInfo error = new ActivityManager.ProcessErrorStateInfo();
        error.processName = "pkg";
        error.longMsg = "ANR in pkg";

        new AnrCanaryInternals().handleAnrTraceEvent(error);

        File dir = new File(CommonInfo.ROOT_PATH + "/performancemonitor/anr/");
        // Polls up to 50 times at 100 ms, five seconds in all, until a file appears.
        for (int i = 0; i < 50 && (dir.list() == null || dir.list().length == 0); i++) {
            Thread.sleep(100);
        }
        assertTrue(dir.list() != null && dir.list().length > 0);
    }
}
