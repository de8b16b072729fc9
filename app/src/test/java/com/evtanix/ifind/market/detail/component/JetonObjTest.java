package com.evtanix.ifind.market.detail.component;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chip distribution's price grid: a span wider than MAX_STEPS ticks is cut into steps of a
 * whole number of ticks.
 */
@RunWith(RobolectricTestRunner.class)
public class JetonObjTest {

    @Test
    public void priceStepIsTheWholeTickCountOfTheSpan() {
        // One bar from 100.00 to 216.00: 11601 ticks at precision 2, so a step of 11600 / 400 = 29
        // ticks, 0.29 in price.
        JetonObj jetonObj = new JetonObj(new double[]{1000}, new double[]{150000}, new double[]{20240102},
                new double[]{216.00}, new double[]{100.00}, new double[0], new double[0], new double[]{150});

        JetonObj.JetonResultModel result = jetonObj.getResult(1);

        assertEquals(29, result.tickUnits);
        assertEquals(0.29, result.priceStep, 1e-9);
    }
}
