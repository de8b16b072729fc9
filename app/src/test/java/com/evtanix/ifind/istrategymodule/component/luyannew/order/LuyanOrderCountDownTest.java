/*
 * Checks that the order countdown view stops updating while detached from its window and resumes
 * once attached again. The counter ticks on its own thread, so the test waits in real time and
 * idles the main looper to deliver the ticks, then compares the seconds column before and after.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.component.luyannew.util.TimeCounter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuyanOrderCountDownTest {

    /** The seconds column, as shown. */
    private static String seconds(LuyanOrderCountDown countDown) {
        return ((TextView) countDown.getChildAt(4)).getText().toString();
    }

    /** Lets the counter's thread tick for about the given time, handing its ticks to the view. */
    private static void run(long millis) throws InterruptedException {
        // Wall-clock polling: sleeping lets the counter thread tick, and each idle runs the
        // updates it posted to the main looper.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void countdownRestsWhileDetachedAndGoesOnWhenBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        LuyanOrderCountDown countDown = new LuyanOrderCountDown(activity);
        countDown.onFinishInflate();
        Field field = LuyanOrderCountDown.class.getDeclaredField("timeCounter");
        field.setAccessible(true);
        ((TimeCounter) field.get(countDown)).setIntervalMillis(20);
        countDown.setOnCountDownCompletedListener(() -> { });
        parent.addView(countDown);
        countDown.startCountDown(50L);
        run(200);
        assertNotEquals("", seconds(countDown));

        parent.removeView(countDown);
        // The first 100 ms let ticks already in flight reach the view before the reading used for
        // comparison.
        run(100);
        String shown = seconds(countDown);
        run(200);
        assertEquals(shown, seconds(countDown));

        parent.addView(countDown);
        run(200);
        // After reattaching, the seconds column changes again, so the count went on.
        assertNotEquals(shown, seconds(countDown));
        parent.removeView(countDown);
    }
}
