/*
 * Draws hand-built LineModels with DotToLineStrategy onto a bitmap canvas and checks the event the
 * last-point listener receives. When the x coordinates match the point count, they place the
 * points. When the lengths differ, the points are spaced by xStep instead, which changes the last
 * point's x.
 */
package com.fennevex.graphstrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fennevex.model.CurveTwinklePointEvent;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.raw.LinePointModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DotToLineStrategyTest {

    @Test
    public void drawingALineReportsItsLastPoint() {
        LineModel model = new LineModel();
        List<LinePointModel> points = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LinePointModel point = new LinePointModel();
            point.setValue(i);
            point.setYValuePercent(0.5f);
            points.add(point);
        }
        model.setPoints(points);
        model.setXCoordinates(new float[]{10f, 60f, 110f});
        model.setHeight(100);
        model.setColor(0xFFE93030);

        DotToLineStrategy strategy = new DotToLineStrategy();
        // A one-element array lets the lambda hand back the event, since a lambda can capture only
        // effectively final locals.
        final CurveTwinklePointEvent[] last = new CurveTwinklePointEvent[1];
        strategy.setOnDrawLastPointListener(event -> last[0] = event);
        strategy.draw(model, new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));

        assertNotNull(last[0]);
        // The third of three points sits at the third given x, 110, and the event carries the
        // model's colour.
        assertEquals(110, last[0].getX());
        assertEquals(0xFFE93030, last[0].getColor());
    }

    @Test
    public void xCoordinatesOfAnotherLengthFallBackToSteps() {
        LineModel model = new LineModel();
        List<LinePointModel> points = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LinePointModel point = new LinePointModel();
            point.setYValuePercent(0.5f);
            points.add(point);
        }
        model.setPoints(points);
        // Two x values for three points do not match, so they are not used for placement.
        model.setXCoordinates(new float[]{10f, 60f});
        model.setXStep(20f);
        model.setHeight(100);

        DotToLineStrategy strategy = new DotToLineStrategy();
        final CurveTwinklePointEvent[] last = new CurveTwinklePointEvent[1];
        strategy.setOnDrawLastPointListener(event -> last[0] = event);
        strategy.draw(model, new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));

        assertNotNull(last[0]);
        // With a step of 20, the point at index 2 lands at 2 × 20 = 40.
        assertEquals(40, last[0].getX());
    }
}
