/*
 * Checks in Robolectric that a CustomTextSpan's width adds up its text, its spacing on both sides
 * and its two side margins, and that drawing leaves the caller's paint in the text color.
 */
package com.didi.hummer.component.text;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTextSpanTest {

    @Test
    public void aTagSpanIsAsWideAsItsTextPaddingAndMarginAndDrawsIt() {
        CustomTextSpan span = new CustomTextSpan();
        span.setDefaultSpacing(4);
        span.setMargin(2, 0, 6, 0);
        span.setTextColor(Color.RED);
        span.setBackgroundColor(Color.WHITE);
        span.setTextDecoration("underline");
        Paint paint = new Paint();
        int text = (int) paint.measureText("ABC");

        // With spacing 4 and margins 2 and 6, the width is the text width plus 4 + 4 + 2 + 6. For
        // example, text 14 pixels wide gives 30.
        assertEquals(text + 4 + 4 + 2 + 6, span.getSize(paint, "ABC", 0, 3, null));

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        span.draw(canvas, "ABC", 0, 3, 0f, 0, 30, 40, paint);
        // After draw, the paint that was passed in holds red, so draw sets the color on the
        // caller's paint.
        assertEquals(Color.RED, paint.getColor());
    }
}
