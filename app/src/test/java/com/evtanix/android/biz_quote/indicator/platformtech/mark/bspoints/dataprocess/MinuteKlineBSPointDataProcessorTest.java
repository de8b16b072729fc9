/*
 * Checks how a minute K-line processor turns a deal timestamp into a yyyyMMddHHmm period key near
 * the afternoon close. One stock has a five-digit code and the other a six-digit one, and they end
 * on different keys.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MinuteKlineBSPointDataProcessorTest {

    @Before
    public void setUp() {
        // Runs before each test, so the shared context holds the Robolectric application before
        // any processor is built.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns epoch milliseconds, as a string, for 2 Jan 2024 at the given local time. clear()
     * zeroes the seconds and milliseconds, so only the hour and minute move the key.
     */
    private static String dealTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.JANUARY, 2, hour, minute);
        return String.valueOf(calendar.getTimeInMillis());
    }

    @Test
    public void aHongKongAfternoonDealUsesTheHongKongClose() {
        MinuteKlineBSPointDataProcessor processor =
                new MinuteKlineBSPointDataProcessor(1, new EQBasicStockInfo("腾讯控股", "00700"));

        // With period 1, a 15:30 deal maps to the 15:35 key. That is later than the 15:00 key the
        // mainland stock stops at.
        assertEquals("202401021535", processor.getPeriodKey(dealTime(15, 30), true));
    }

    @Test
    public void aMainlandAfternoonDealStopsAtTheMainlandClose() {
        MinuteKlineBSPointDataProcessor processor =
                new MinuteKlineBSPointDataProcessor(1, new EQBasicStockInfo("平安银行", "000001"));

        assertEquals("202401021500", processor.getPeriodKey(dealTime(15, 0), true));
    }
}
