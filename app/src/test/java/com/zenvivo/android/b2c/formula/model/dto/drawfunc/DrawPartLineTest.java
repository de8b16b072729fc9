/*
 * Parses a candle-line JSON object and checks that DrawPartLine builds a CandleLine. Its max and
 * min must come from high and low, its preclose must be kept, and its draw-func name must be the
 * type string passed in. The test also expects a bar line parsed from an empty object to report
 * NaN for open.
 */
package com.zenvivo.android.b2c.formula.model.dto.drawfunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvivo.android.b2c.formula.model.api.DrawFunc;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawPartLineTest {

    @Test
    public void candleLineCarriesPricesAndSpansLowToHigh() throws Exception {
        JSONObject json = new JSONObject("{\"draw_func_id\":\"k1\",\"high\":12,\"low\":9,\"open\":10,\"close\":11,\"preclose\":9.5}");
        DrawFunc drawFunc = DrawPartLine.parseDrawCandleLine(json, "DRAWKLINE");
        assertTrue(drawFunc instanceof CandleLine);
        CandleLine candle = (CandleLine) drawFunc;
        assertEquals(12, candle.getMax(), 0);
        assertEquals(9, candle.getMin(), 0);
        assertEquals(9.5, candle.getPreclose(), 0);
        assertEquals("DRAWKLINE", candle.getDrawFunc());
        // With no keys in the object, a missing open is expected to read as NaN rather than 0.
        assertTrue(Double.isNaN(((BarLine) DrawPartLine.parseBarLine(new JSONObject(), "DRAWBARLINE")).getOpen()));
    }
}
