/*
 * Checks that the CFDK flag drawer paints nothing when the line description lists only one draw
 * data id. The Robolectric config supplies the application class and an MMKV shadow, so app
 * start-up runs under the test runner.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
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
public class CFDKFlagDrawerTest {

    @Test
    public void descriptionWithOneDrawIdDrawsNothing() {
        CurveLineParser parser = new CurveLineParser();
        parser.parseColors("red,green", ",");
        // Class id 5 matches the key used in putTagMaxMin below, so a max/min entry exists for the
        // drawer to find.
        parser.parseClassId("5", ",");
        CurveLineParser.EQCurveLineDesc desc = parser.getCurveLineDesc();
        // Only a single draw id, 7, is given, and the curve holds no series under it.
        desc.setDrawDataIds(new int[]{7});
        CurveObj curveObj = new CurveObj(7101);
        curveObj.setRid(8);
        curveObj.putTagMaxMin(5, new CurveObj.TagMaxMin(10, 0, 5, false));
        // A new ARGB_8888 bitmap starts fully transparent. A pixel that still reads 0 afterwards
        // was not painted.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        CFDKFlagDrawer.drawCFDKFlag(new Canvas(bitmap), new Paint(), desc, curveObj, new float[]{10f},
                0, 1, 0, 100, 0, 0, 10, false);

        // 0 is transparent black, the bitmap's starting value.
        assertEquals(0, bitmap.getPixel(10, 50));
    }
}
