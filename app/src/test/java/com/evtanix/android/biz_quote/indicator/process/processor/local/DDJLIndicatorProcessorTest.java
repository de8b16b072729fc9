/*
 * Checks the BBD moving sum around a gap marked by Integer.MIN_VALUE. The window comes from the
 * tech param, the input is read from id 7 and the output is written to id 8.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import static org.junit.Assert.assertArrayEquals;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DDJLIndicatorProcessorTest {

    @Test
    public void bbdMaDropsTheValueBeforeAGapFromTheWindow() {
        // Two-bar sums of 1, 2, (gap), 4, 5.
        CurveObj curve = new CurveObj(7101);
        // The base file is empty, so the only input is the series under id 7.
        curve.setBaseFile(new StuffCurveStruct(true));
        curve.putEqData(7, new CurveObj.EQCurveItemData(7, new double[]{1, 2, Integer.MIN_VALUE, 4, 5}));
        CurveLineParser.EQCurveLineDesc desc = new CurveLineParser.EQCurveLineDesc();
        desc.setDataIds(new int[]{7});
        desc.setDrawDataIds(new int[]{8});
        // The window is two bars wide.
        desc.setTechParam(new int[]{2});

        DDJLIndicatorProcessor.calculateBbdMa(curve, desc, false);

        // The bar after the gap sums only itself and the gap: 4, not 2 + 4.
        CurveObj.EQCurveItemData item = (CurveObj.EQCurveItemData) curve.getEqDataTable().get(8);
        // Index 0 has no full window and gives 0, and index 1 is 1 + 2 = 3. The gap stays
        // MIN_VALUE, index 3 gives 4, and index 4 is 4 + 5 = 9.
        assertArrayEquals(new double[]{0, 3, Integer.MIN_VALUE, 4, 9}, item.data, 0.0);
    }
}
