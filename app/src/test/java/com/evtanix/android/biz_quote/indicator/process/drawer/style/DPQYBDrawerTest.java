/*
 * Checks that the DPQYB drawer draws one bar per data value when the visible window has more
 * places than the data. A Canvas subclass counts drawLine calls instead of rendering, so the count
 * equals the number of bars.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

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
public class DPQYBDrawerTest {

    @Test
    public void rangeLongerThanTheDataStillDrawsTheBars() {
        // Three values shown in a window of four places.
        CurveLineParser parser = new CurveLineParser();
        parser.parseColors("red,green,blue", ",");
        // Draw id 7 matches the key of the series put into the curve below.
        parser.parseDrawDataIds("7", ",");
        CurveObj curve = new CurveObj(7101);
        curve.putEqData(7, new CurveObj.EQCurveItemData(7, new double[]{1, 2, 3}));
        // A one-element array lets the anonymous Canvas change a counter it captures, since
        // captured locals must be effectively final.
        final int[] lines = {0};
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
            }
        };

        // Four x positions and a window of 4 face three values. The fourth place has no value, so
        // exactly three lines are expected.
        DPQYBDrawer.drawDpqyb(canvas, new Paint(), parser.getCurveLineDesc(), curve,
                new float[]{0, 10, 20, 30}, 1, 0, 4, 0, 90);

        // One bar per value.
        assertEquals(3, lines[0]);
    }
}
