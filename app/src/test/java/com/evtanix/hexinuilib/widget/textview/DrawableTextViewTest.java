/*
 * Checks that DrawableTextView.setBitmap puts a bitmap on the side given by its index, and rejects
 * an index outside 0 to 3 with IllegalArgumentException.
 */
package com.evtanix.hexinuilib.widget.textview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableTextViewTest {

    @Test
    public void aSideImageGoesToItsSideOnlyAndAWrongSideIsRefused() {
        DrawableTextView view = new DrawableTextView(RuntimeEnvironment.getApplication());
        // A bitmap for side 2 is expected in relative slot 2, with slot 0 left empty.
        view.setBitmap(2, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        assertNull(view.getCompoundDrawablesRelative()[0]);
        assertNotNull(view.getCompoundDrawablesRelative()[2]);
        try {
            view.setBitmap(4, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            // Reached only when no exception was thrown, so the test fails.
            throw new AssertionError("side 4 accepted");
        } catch (IllegalArgumentException expected) {
            // only 0..3 name a side
        }
    }
}
