/*
 * Builds an upload strategy from UploadStrategyFactory for one log record and a LogConfig, then
 * walks it through a failed and a successful upload. A failure keeps uploads allowed, and a
 * success stops them. The same record with a third LogConfig value of 9 instead of 1 gets no
 * strategy at all, only null.
 */
package com.evtanix.ifind.tool.log.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayUploadStrategyTest {

    @Test
    public void aDayStrategyUploadsOncePerDayAfterSuccess() {
        Context context = RuntimeEnvironment.getApplication();
        LogRecordBean record = new LogRecordBean();
        record.message = "sp_error_log_upload_time";
        BaseUploadStrategy strategy = UploadStrategyFactory.createStrategy(record,
                new LogConfig(true, true, 1, 100), context);
        assertTrue(strategy.allowUpload());
        strategy.onUploadFinished(false);
        assertTrue(strategy.allowUpload());
        strategy.onUploadFinished(true);
        assertFalse(strategy.allowUpload());
        assertNull(UploadStrategyFactory.createStrategy(record, new LogConfig(true, true, 9, 100), context));
    }
}
