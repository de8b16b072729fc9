/*
 * Checks that a line flagged with a zero axis still draws its curve as a single path when its
 * values cross zero. A Canvas subclass counts drawPath calls; per the closing comment, the zero
 * line goes through a plain line call and is not counted.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class LineDrawerTest {

    @Test
    public void zeroAxisLineStillDrawsItsCurve() {
        // A line with a zero axis (param type 0x1000000) whose values run from -1 to 2.
        CurveLineParser parser = new CurveLineParser();
        parser.parseColors("red", ",");
        // Class id 1 matches the putTagMaxMin key below, which supplies the range the drawer
        // scales by.
        parser.parseClassId("1", ",");
        // Draw id 7 matches the key of the series -1, 1, 2.
        parser.parseDrawDataIds("7", ",");
        parser.parseParamType("1000000", ",");
        CurveObj curve = new CurveObj(7101);
        curve.putTagMaxMin(1, new CurveObj.TagMaxMin(2, -1, 0.5, false));
        curve.putEqData(7, new CurveObj.EQCurveItemData(7, new double[]{-1, 1, 2}));
        // A one-element array, so the anonymous Canvas can increment a counter it captures.
        final int[] paths = {0};
        Canvas canvas = new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths[0]++;
            }
        };

        // Three x positions, one per value.
        LineDrawer.drawDotToLine(canvas, new Paint(), parser.getCurveLineDesc(), curve,
                new float[]{0, 10, 20}, 0, 3, 0, 100, false);

        // The zero line is a plain line; the curve itself is the one path.
        assertEquals(1, paths[0]);
    }
}
