/*
 * Checks that an AutoAdaptContentTextViewWithDefaultSize whose left and right padding use up its
 * whole 30 px width still returns from draw.
 */
package com.evtanix.hexinuilib.widget.textview;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoAdaptContentTextViewWithDefaultSizeTest {

    @Test
    public void drawingWhenPaddingTakesTheWholeWidthReturns() throws InterruptedException {
        AutoAdaptContentTextViewWithDefaultSize view =
                new AutoAdaptContentTextViewWithDefaultSize(RuntimeEnvironment.getApplication(), null);
        view.setText("12.34");
        // 20 + 20 px of padding in a 30 px wide view leaves 30 - 40 = -10 px for the text.
        view.setPadding(20, 0, 20, 0);
        int spec = View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 30, 30);
        Canvas canvas = new Canvas(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        // Drawn on its own thread so that a draw that never returns fails the test instead of
        // hanging the run.
        Thread drawing = new Thread(() -> view.draw(canvas));
        drawing.setDaemon(true);
        drawing.start();
        // Waits at most 10 s; if the thread is still alive the assert fails, and as a daemon
        // thread it does not keep the JVM from exiting.
        drawing.join(10000);
        assertFalse(drawing.isAlive());
    }
}
