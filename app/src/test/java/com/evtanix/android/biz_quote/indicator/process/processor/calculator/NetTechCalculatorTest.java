/*
 * Checks how network indicator values are placed onto the local K-line by date. Each test builds a
 * base file whose id 1 series holds the local dates and attaches it to a CurveObj with period 5.
 * It then passes one line whose draw data id names the series to fill. The network map uses id 1
 * for its own dates and the draw id for its values. Results are read back from the CurveObj's data
 * table under that draw id.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class NetTechCalculatorTest {

    @Test
    public void networkValuesAreMatchedToTheLocalDaysByTime() {
        // Day K-line (period 5): local days 1, 2 and 3 Jan; the network indicator has days 1 and 3.
        StuffCurveStruct base = new StuffCurveStruct(true);
        // Gives the base file an empty table before any series is stored.
        base.dataTable = new Hashtable<>();
        // Local dates are yyyymmdd numbers stored as doubles.
        base.insertData(1, new double[]{20240101, 20240102, 20240103});
        CurveObj processor = new CurveObj(7101);
        processor.setStockPeriod(5);
        processor.setBaseFile(base);

        CurveLineParser.EQCurveLineDesc desc = new CurveLineParser.EQCurveLineDesc();
        desc.setDrawDataIds(new int[]{7});
        TechLine line = new TechLine();
        line.setLineDesc(desc);

        HashMap<Integer, double[]> network = new HashMap<>();
        // The network dates skip 2 Jan. Matched by date, 1.5 lands on 1 Jan and 3.5 on 3 Jan;
        // matched by position, 3.5 would land on 2 Jan.
        network.put(1, new double[]{20240101, 20240103});
        network.put(7, new double[]{1.5, 3.5});

        NetTechCalculator.calculateNetTech(processor, Collections.singletonList(line), network);

        // The day with no network value gets Integer.MIN_VALUE (no value drawn).
        CurveObj.EQCurveItemData item = (CurveObj.EQCurveItemData) processor.getEqDataTable().get(7);
        assertArrayEquals(new double[]{1.5, Integer.MIN_VALUE, 3.5}, item.data, 0.0);
    }

    @Test
    public void aKlineWithoutBarsGivesAnEmptyChangeLine() {
        // Day K-line that has no bars yet: the time and close series are both empty.
        StuffCurveStruct base = new StuffCurveStruct(true);
        base.dataTable = new Hashtable<>();
        // Ids 1 and 11 hold the time and close series, both empty.
        base.replaceOrAppendData(1, new double[0]);
        base.replaceOrAppendData(11, new double[0]);
        CurveObj processor = new CurveObj(7101);
        processor.setStockPeriod(5);
        processor.setBaseFile(base);

        CurveLineParser parser = new CurveLineParser();
        // The description gets three colors.
        parser.parseColors("#ff0000,#00ff00,#999999", ",");
        CurveLineParser.EQCurveLineDesc desc = parser.getCurveLineDesc();
        // The result is read back under draw id 11.
        desc.setDrawDataIds(new int[]{11});
        TechLine line = new TechLine();
        line.setLineDesc(desc);

        HashMap<Integer, double[]> network = new HashMap<>();
        // The network map has only an empty date series and no value series.
        network.put(1, new double[0]);

        NetTechCalculator.calculateNetTech(processor, Collections.singletonList(line), network);

        CurveObj.EQCurveItemData item = (CurveObj.EQCurveItemData) processor.getEqDataTable().get(11);
        // No bars give a zero-length array, still stored under the draw id, so the cast and length
        // read succeed.
        assertEquals(0, item.data.length);
    }
}
