/*
 * Draws the progress text view at half progress into a bitmap and checks that dark pixels of its
 * black label remain.
 */
package com.evtanix.ifind.istrategymodule.component.pdf;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTextViewTest {

    @Test
    public void theLabelIsDrawnOverTheProgress() {
        ProgressTextView view = new ProgressTextView(RuntimeEnvironment.getApplication());
        view.setText("Download");
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setDrawProgress(true);
        view.setProgressPercent(0.5f);
        // Measure and layout at 400 by 80 px give the view the size of the bitmap it is drawn
        // into.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 80);
        Bitmap bitmap = Bitmap.createBitmap(400, 80, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int dark = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 80; y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel with all three channels below 80 counts as part of the black label.
                if (Color.red(pixel) < 80 && Color.green(pixel) < 80 && Color.blue(pixel) < 80) {
                    dark++;
                }
            }
        }
        assertTrue("no text pixels", dark > 0);
    }
}
