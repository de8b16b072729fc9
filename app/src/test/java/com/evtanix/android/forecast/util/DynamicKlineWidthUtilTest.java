/*
 * Checks the kline width adjustment when each candle would get less width than the table's
 * smallest level. In that case it must report a change and reset the zoom index to 0.
 */
package com.evtanix.android.forecast.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicKlineWidthUtilTest {

    @After
    public void resetTables() {
        // init also runs after each test, so table changes made by one test do not leak into the
        // next.
        DynamicKlineWidthUtil.init();
    }

    @Test
    public void widthBelowSmallestLevelIsAppliedAtIndexZero() {
        DynamicKlineWidthUtil.init();
        CurveCtrlModel model = new CurveCtrlModel();
        // The zoom index starts at 5, so the reset to 0 can be seen.
        model.setZoomIndex(5);
        // 100 candles in 100 px give 1 px each, below every level of the table.
        assertTrue(DynamicKlineWidthUtil.modifyKlineWidthArray(100, 100, model));
        assertEquals(0, model.getZoomIndex());
    }
}
