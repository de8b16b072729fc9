/*
 * Checks a radius-2 blur of one white pixel on a black 9×9 bitmap: the centre loses brightness,
 * its right neighbour gains some but less than the centre, and a far corner stays black.
 */
package com.evtanix.ifind.tool.util.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StackBlurManagerTest {

    @Test
    public void blurSpreadsAPointAndKeepsFlatAreas() {
        Bitmap source = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        source.setPixel(4, 4, Color.WHITE);
        Bitmap blurred = new StackBlurManager(source).applyBlur(2);
        int centre = Color.red(blurred.getPixel(4, 4));
        int near = Color.red(blurred.getPixel(5, 4));
        assertTrue(centre < 255 && near > 0 && near < centre);
        // The corner is four pixels from the point on both axes, twice the radius, so it is
        // expected to stay exactly black.
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
    }
}
