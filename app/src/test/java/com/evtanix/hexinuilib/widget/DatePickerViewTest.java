/*
 * Checks drag selection in DatePickerView over three rows. An upward drag of one row height moves
 * to the next value, and a long drag stops at the last value when looping is off. With looping on,
 * a one-row drag from the last value wraps to the first. Each finished drag reports the selected
 * value to the listener.
 */
package com.evtanix.hexinuilib.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {

    /**
     * Sends a down, one move and an up at x 0, giving a drag from fromY to toY over 20 ms.
     */
    private static void drag(DatePickerView view, float fromY, float toY) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, toY, 0));
    }

    @Test
    public void draggingUpSelectsTheNextRowAndStopsAtTheEndUnlessLooping() {
        DatePickerView view = new DatePickerView(RuntimeEnvironment.getApplication(), null);
        // The max text size is set before the data, and the drags below assume a row of 22 px at
        // this size.
        view.setmMaxTextSize(10f);
        view.setData(Arrays.asList("09", "10", "11"));
        view.setSelected("10");
        view.setIsLoop(false);
        List<String> picked = new ArrayList<>();
        view.setOnSelectListener(picked::add);

        drag(view, 100f, 78f);   // one row is 22px
        // A 100 px drag covers more than four rows, but with looping off it stops at "11" and
        // still reports it.
        drag(view, 100f, 0f);    // past the last row
        view.setIsLoop(true);
        drag(view, 100f, 78f);   // wraps to the first row

        // Each drag reports once: "11" moving on from 10, "11" again at the end, then "09" after
        // wrapping.
        assertEquals(Arrays.asList("11", "11", "09"), picked);
    }
}
