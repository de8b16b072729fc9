package com.evtanix.android.biz_quote.charts.curve;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With no stock, the frames are those of market "": the stock frames.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitiveCurveUtilsTest {

    @Test
    public void noStockGetsTheStockFrames() {
        assertArrayEquals(new int[]{5351, 5353, 5352}, UnitiveCurveUtils.getFrameIdsByStock(null));
    }
}
