/*
 * Checks that the K-line change calculator, given an empty close series, still stores a
 * zero-length result under its draw id. The stored array is read back and cast, so a missing entry
 * would fail the test.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KlineZhangfuCalculatorTest {

    @Test
    public void emptyCloseSeriesGivesAnEmptyLine() {
        // A stock with no K-line bars yet.
        StuffCurveStruct base = new StuffCurveStruct(true);
        base.dataTable = new Hashtable<>();
        base.replaceOrAppendData(11, new double[0]);
        CurveObj curve = new CurveObj(7101);
        curve.setBaseFile(base);
        CurveLineParser parser = new CurveLineParser();
        // The description gets three colors.
        parser.parseColors("red,green,grey", ",");
        // The source is close (id 11) and the output is draw id 8.
        parser.parseDataIds("11", ",");
        parser.parseDrawDataIds("8", ",");

        new KlineZhangfuCalculator().calculate2(curve, parser.getCurveLineDesc());

        CurveObj.EQCurveItemData item = (CurveObj.EQCurveItemData) curve.getEqDataTable().get(8);
        assertEquals(0, item.data.length);
    }
}
