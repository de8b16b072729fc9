/*
 * Builds a rounded drawable with a red fill and a blue stroke of width 4 through UICreateUtils,
 * draws it into a 100 by 60 bitmap and reads single pixels back to check the fill, the stroke and
 * the corners.
 */
package com.evtanix.android.base_common_util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric rasterise the canvas, so getPixel returns the colours
 * that were really drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UICreateUtilsTest {

    @Test
    public void roundedDrawableFillsInsideTheStrokeAndLeavesCornersClear() {
        CompatibleRoundedColorDrawable drawable = UICreateUtils.createRoundedDrawable(Color.RED, 20, Color.BLUE, 4);
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 60);
        drawable.draw(new Canvas(bitmap));
        // The centre (50, 30) lies well inside the stroke, so it reads the fill colour.
        assertEquals(Color.RED, bitmap.getPixel(50, 30));
        // Row 1 is inside the 4-pixel stroke along the top edge.
        assertEquals(Color.BLUE, bitmap.getPixel(50, 1));
        // The corner pixel falls outside the rounded outline, so it keeps the transparent that a
        // new ARGB_8888 bitmap starts with.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
    }
}
