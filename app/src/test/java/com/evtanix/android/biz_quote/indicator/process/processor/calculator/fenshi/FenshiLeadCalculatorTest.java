/*
 * Checks that the fenshi lead calculation, when it resumes from a first index, fills minutes whose
 * source value is 0 with the last drawn value. The base file holds a previous close in its ext
 * data and a raw series under id 20. Results go into the id 30 array that the CurveObj hands out.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import static org.junit.Assert.assertArrayEquals;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class FenshiLeadCalculatorTest {

    @Test
    public void gapsAfterAnUpdateRepeatTheLastDrawnValue() {
        // Previous close 10; an update from minute 2 on, where minutes 2 and 3 have no value yet.
        StuffCurveStruct base = new StuffCurveStruct(true);
        base.dataTable = new Hashtable<>();
        base.setExtDataTable(new Hashtable<>());
        // Ext id 6 holds the previous close of 10.
        base.replaceOrAppendExtData(6, 10.0);
        // Minutes 2 and 3 are 0, which stand for no value yet.
        base.replaceOrAppendData(20, new double[]{100, 200, 0, 0, 500});
        // The calculation starts at minute 2 and leaves minutes 0 and 1 as they were.
        base.setFirstIndex(2);
        CurveObj curve = new CurveObj(7101);
        curve.setBaseFile(base);
        // Minutes 0 and 1 were drawn by the previous calculation.
        double[] values = curve.getDataArray(30, 5, 0);
        values[0] = 10.1;
        values[1] = 10.2;

        CurveLineParser.EQCurveLineDesc desc = new CurveLineParser.EQCurveLineDesc();
        desc.setDataIds(new int[]{20});
        desc.setDrawDataIds(new int[]{30});
        new FenshiLeadCalculator().calculate2(curve, desc);

        // Minutes 2 and 3 repeat 10.2 from minute 1. Minute 4's raw 500 gives 10.5.
        assertArrayEquals(new double[]{10.1, 10.2, 10.2, 10.2, 10.5}, values, 1e-9);
    }
}
