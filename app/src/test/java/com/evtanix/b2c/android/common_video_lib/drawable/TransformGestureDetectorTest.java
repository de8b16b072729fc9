/*
 * Feeds TransformGestureDetector a two-finger gesture built from synthetic MotionEvents. It checks
 * scale, translation, focus and rotation against the finger positions at the gesture's start, and
 * also checks the order of listener calls. The event helper gives pointer i the id i at the given
 * coordinates, so each pointer keeps its identity across events.
 */
package com.evtanix.b2c.android.common_video_lib.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransformGestureDetectorTest {

    private static MotionEvent event(int action, float[][] points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // Uses zero times, meta state, device and flags and a precision of 1, so only the action,
        // pointer count, ids and coordinates vary between events.
        return MotionEvent.obtain(0, 0, action, points.length, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void twoFingerPinchGivesScaleTranslationAndFocusFromStartPositions() {
        // The listener records each callback by name so that their order can be compared at the
        // end.
        TransformGestureDetector detector = TransformGestureDetector.create();
        final List<String> calls = new ArrayList<>();
        detector.setListener(new TransformGestureDetector.Listener() {
            @Override public void onTransformBegin(TransformGestureDetector d) { calls.add("begin"); }
            @Override public void onTransformUpdate(TransformGestureDetector d) { calls.add("update"); }
            @Override public void onTransformEnd(TransformGestureDetector d) { calls.add("end"); }
        });

        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, new float[][]{{0, 0}}));
        // The second finger restarts the gesture from both fingers' positions.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[][]{{0, 0}, {100, 0}}));
        // The fingers start 100 apart and move to 150 apart, so scale is 150 / 100 = 1.5. Their
        // midpoint goes from 50 to 75, giving translationX 25, while focusX stays at the starting
        // midpoint of 50.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, new float[][]{{0, 0}, {150, 0}}));

        assertTrue(detector.isInProgress());
        assertEquals(1.5f, detector.getScale(), 1e-4f);
        assertEquals(25f, detector.getTranslationX(), 1e-4f);
        assertEquals(0f, detector.getTranslationY(), 1e-4f);
        assertEquals(50f, detector.getFocusX(), 1e-4f);
        assertEquals(0f, detector.getRotation(), 1e-4f);

        // Rotating the second finger a quarter turn about the first.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, new float[][]{{0, 0}, {0, 100}}));
        // The second finger now lies on the +y axis from the first, so the line between them turns
        // from angle 0 to π/2.
        assertEquals((float) (Math.PI / 2), detector.getRotation(), 1e-4f);

        // Cancel is expected to end the gesture and put scale back to 1.
        detector.onTouchEvent(event(MotionEvent.ACTION_CANCEL, new float[][]{{0, 0}, {0, 100}}));
        assertFalse(detector.isInProgress());
        assertEquals(1f, detector.getScale(), 1e-4f);
        // begin (1 finger), end + begin (2 fingers), two updates, end on cancel.
        List<String> expected = new ArrayList<>();
        expected.add("begin");
        expected.add("end");
        expected.add("begin");
        expected.add("update");
        expected.add("update");
        expected.add("end");
        assertEquals(expected, calls);
    }
}
