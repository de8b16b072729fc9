/*
 * Checks tap selection on SimplePieChart. ArcCanvas replaces real drawing with a record of each
 * slice's arc width, so a draw pass shows which radius each slice used. The chart has two entities
 * built with 1 and 3, bounds 200, 200, 0, 0, radius 100, selected radius 110, centre hole 20 and
 * SCALE mode. The test taps inside the first slice and expects one redraw request and arc widths
 * 220 and 200. It then checks that the hole and a corner do nothing, and taps again to restore 200
 * and 200.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.pie;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zenvivo.android.b2c.libandroid.chart.graphic.pie.entity.PieDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.pie.theme.PieTouchMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimplePieChartTest {

    /** Keeps the width of each slice's arc rectangle, i.e. twice the radius it was drawn with. */
    private static class ArcCanvas extends Canvas {
        final List<Float> widths = new ArrayList<>();

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Only the oval width is kept; nothing is drawn.
            widths.add(oval.width());
        }
    }

    /**
     * The up event comes 10 ms after the down at the same point, so the pair reads as a tap at (x,
     * y).
     */
    private static void tap(SimplePieChart chart, float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0);
        chart.onTouchEvent(down, 8);
        chart.onTouchEvent(up, 8);
    }

    @Test
    public void tappingASliceEnlargesItAndAsksTheViewToRedraw() {
        SimplePieChart chart = new SimplePieChart();
        PieDataEntity first = new PieDataEntity(1);
        first.setLabel3("A");
        PieDataEntity second = new PieDataEntity(3);
        second.setLabel3("B");
        chart.setEntities(Arrays.asList(first, second));
        chart.setBounds(200, 200, 0, 0);
        chart.getTheme().radius = 100;
        chart.getTheme().selectedRadius = 110;
        chart.getTheme().centerRadius = 20;
        chart.getTheme().touchMode = PieTouchMode.SCALE;
        final int[] redraws = {0};
        chart.setCallBack(() -> redraws[0]++);
        // A draw pass runs before the first tap; its recorded widths are not checked.
        chart.draw(new ArcCanvas());

        // (150, 60) lies 51 degrees clockwise from the top: inside the first slice (0-90 degrees).
        tap(chart, 150, 60);
        assertEquals(1, redraws[0]);
        ArcCanvas canvas = new ArcCanvas();
        chart.draw(canvas);
        // 220 is twice the selected radius 110 for the first slice, and 200 is twice the plain
        // radius 100 for the second.
        assertEquals(Arrays.asList(220f, 200f), canvas.widths);

        // The centre hole and points outside the pie select nothing and ask for no redraw.
        tap(chart, 105, 105);
        // (105, 105) is about 7 from the centre (100, 100), inside the 20 hole; (199, 199) is
        // about 140 away, beyond the 110 selected radius.
        tap(chart, 199, 199);
        assertEquals(1, redraws[0]);

        // Tapping the selected slice again clears the selection.
        tap(chart, 150, 60);
        assertEquals(2, redraws[0]);
        canvas = new ArcCanvas();
        chart.draw(canvas);
        // With the selection cleared, both slices are drawn at twice the plain radius again.
        assertEquals(Arrays.asList(200f, 200f), canvas.widths);
    }
}
