/*
 * Checks how CustomExceptionSave writes custom exception records. The monitor is started with a
 * context that gives fixed identity values, three exceptions are saved for two modules, and the
 * files in the exception directory are read back. Two files are expected. Together they must show
 * the user id, monitor type 1, an exception type made from the module name and the URL-encoded
 * message, but not the second Pay message.
 */
package com.evtanix.performancemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CustomExceptionSaveTest {

    /**
     * Fixed identity values; the uid 42 is what the saved records must show as userID.
     */
    private static class TestContext extends PerformanceMonitorContext {
        @Override public String provideAppName() { return "app"; }
        @Override public String provideUid() { return "42"; }
        @Override public String provideUname() { return "ann"; }
        @Override public String provideVersionName() { return "1.0"; }
        @Override public String provideSvnVersion() { return "7"; }
        @Override public String providePackageName() { return "pkg"; }
        @Override public String provideCBASInfo() { return "cbas___"; }
        @Override public int provideBlockThreshold() { return 600; }
    }

    @Test
    public void savesOneRecordPerModuleADayWithTheCommonInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EntryParameter parameter = new EntryParameter();
        parameter.setContext(app);
        parameter.setMpmContext(new TestContext());
        PerformanceMonitor.start(parameter);
        PerformanceMonitor.getPMContext().initUserInfo();

        CustomExceptionSave.saveCustomException("Pay", "a+b failed", true);
        // A second exception for the same module on the same day is not saved, so only two files
        // appear.
        CustomExceptionSave.saveCustomException("Pay", "second failure", true);
        CustomExceptionSave.saveCustomException("Quote", "other module", true);

        File dir = new File(CommonInfo.ROOT_PATH + Configuration.FILE_PATH + Configuration.EXCEPTION_PATH);
        File[] files = dir.listFiles();
        assertEquals(2, files.length);
        String all = "";
        for (File file : files) {
            all += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(all.contains("userID=42\r\n"));
        assertTrue(all.contains("monitorType=1\r\nmonitorInfo={"));
        assertTrue(all.contains("\"exceptionType\":\"PayCustomException\""));
        // The message is URL-encoded, with the plus sign written as %2B.
        assertTrue(all.contains("a%2Bb failed"));
        assertTrue(all.contains("QuoteCustomException"));
        assertTrue(!all.contains("second failure"));
    }
}
