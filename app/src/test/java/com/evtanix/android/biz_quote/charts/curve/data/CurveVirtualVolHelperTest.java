/*
 * Fills a curve struct with turnover, volume and price-limit fields and asks CurveVirtualVolHelper
 * for a volume estimate from eight points of volume and close. It checks that the turnover step
 * alone decides the result.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import static org.junit.Assert.assertEquals;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

/**
 * A valid turnover (field 34312 above 0.6) gives the estimate 0.6 times the last value of field
 * 407, before the price-limit and time-weight steps are tried.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveVirtualVolHelperTest {

    @Test
    public void validTurnoverGivesSixTenthsOfVolume() {
        StuffCurveStruct data = new StuffCurveStruct();
        data.dataTable = new Hashtable<>();
        // Turnover 1.5 is above 0.6, so the turnover branch applies.
        data.dataTable.put(34312, new double[]{1.5});
        // The last value of field 407 is 5000, the value the estimate is based on.
        data.dataTable.put(407, new double[]{5000});
        data.dataTable.put(8, new double[]{10.5});
        data.dataTable.put(9, new double[]{9.8});
        // The arrays hold eight points each; the result does not depend on them here.
        double[] vol = {100, 200, 300, 400, 500, 600, 700, 800};
        double[] close = {10, 10, 10, 10, 10, 10, 10, 10};

        double estimate = CurveVirtualVolHelper.getInstance().calculateVolume(new CurveObj(0), data,
                new CurveObj.PriceLimit(11, 9), vol, close, 120);

        // 0.6 × 5000 = 3000, checked to within 1e-6.
        assertEquals(3000.0, estimate, 1e-6);
    }
}
