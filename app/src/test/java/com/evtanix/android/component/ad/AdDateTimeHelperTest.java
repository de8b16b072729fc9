/*
 * Checks AdDateTimeHelper with times in seconds. isValidAdDateTime holds when the current time
 * lies between start and end, or when the end is 0. filter keeps only the ads that pass that
 * check.
 */
package com.evtanix.android.component.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.component.adnew.NewAdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDateTimeHelperTest {

    /**
     * Builds a BaseAd with only an id and a start and end in seconds.
     */
    private static NewAdModel.BaseAd ad(String id, long start, long end) {
        NewAdModel.BaseAd ad = new NewAdModel.BaseAd();
        ad.setId(id);
        ad.setStartTime(start);
        ad.setEndTime(end);
        return ad;
    }

    @Test
    public void keepsAdsWhoseWindowInSecondsHoldsTheServerTime() {
        // The ad windows are built around the current time in seconds.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(AdDateTimeHelper.isValidAdDateTime(now - 10, now + 10));
        // No end time means the ad has not expired.
        assertTrue(AdDateTimeHelper.isValidAdDateTime(now - 10, 0));
        // A window that starts 100 seconds from now has not begun yet.
        assertFalse(AdDateTimeHelper.isValidAdDateTime(now + 100, now + 200));

        List<NewAdModel.BaseAd> kept = AdDateTimeHelper.filter(Arrays.asList(
                ad("live", now - 10, now + 10), ad("expired", now - 100, now - 50)));
        assertEquals(1, kept.size());
        assertEquals("live", kept.get(0).getId());
    }
}
