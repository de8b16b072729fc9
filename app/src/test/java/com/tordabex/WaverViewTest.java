/*
 * Checks that a WaverView made in code, laid out at 320x40 and drawn onto a bitmap canvas of the
 * same size, runs its idle draw through to the end.
 */
package com.tordabex;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaverViewTest {

    @Test
    public void aViewMadeInCodeDrawsItsIdleLine() {
        WaverView view = new WaverView(RuntimeEnvironment.getApplication());
        // The layout matches the bitmap size, so the draw has a non-zero area to work on.
        view.layout(0, 0, 320, 40);
        view.draw(new Canvas(Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888)));
        // The drawing flag must be false again once draw returns.
        assertFalse("the idle draw ran to its end", view.drawing);
    }
}
