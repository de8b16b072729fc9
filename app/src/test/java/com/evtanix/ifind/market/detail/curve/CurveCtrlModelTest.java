package com.evtanix.ifind.market.detail.curve;

import static org.junit.Assert.assertSame;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurveCtrlModelTest {

    /** A new curve (logging off, as in a release run) replaces the one kept before it. */
    @Test
    public void newCurveDataReplacesTheOld() {
        CurveCtrlModel model = new CurveCtrlModel();
        StuffCurveStruct first = new StuffCurveStruct();
        StuffCurveStruct second = new StuffCurveStruct();
        model.setCurveData(first);
        model.setCurveData(second);
        assertSame(second, model.getCurveData());
    }
}
