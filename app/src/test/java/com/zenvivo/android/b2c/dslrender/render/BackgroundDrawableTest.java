/*
 * Checks that a drawable built for right-to-left layout moves a radius set on the top-left corner
 * across, and that drawing twice keeps it there.
 */
package com.zenvivo.android.b2c.dslrender.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundDrawableTest {

    /** An RTL drawable with one rounded corner puts it on the same side on every draw. */
    @Test
    public void rtlCornerStaysMirroredOnEveryDraw() {
        BackgroundDrawable drawable = new BackgroundDrawable(true);
        drawable.setBounds(0, 0, 100, 100);
        drawable.setBorderTopLeftRadius(20);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        drawable.draw(canvas);
        // The radius of 20 set on the top-left ends up at index 2 of the outer radii array.
        assertEquals(20f, drawable.getOuterRadii()[2], 0f);
        // A second draw must give the same array, so the mirroring is not applied again to radii
        // that were already mirrored.
        drawable.draw(canvas);
        assertEquals(20f, drawable.getOuterRadii()[2], 0f);
        // Index 0 stays 0, so the corner moved rather than being copied to both sides.
        assertEquals(0f, drawable.getOuterRadii()[0], 0f);
    }
}
