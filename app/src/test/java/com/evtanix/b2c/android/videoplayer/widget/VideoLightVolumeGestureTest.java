/*
 * Checks VideoLightVolumeGesture on a 1080 by 1920 layout. A touch at x=100 moving up by 100
 * pixels must leave the activity window's screen brightness above zero.
 */
package com.evtanix.b2c.android.videoplayer.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoLightVolumeGestureTest {

    @Test
    public void firstUpwardSwipeOnTheLeftDoesNotDarkenTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View video = new View(activity);
        root.addView(video);
        // Measuring and laying out give the view a real size before any touch; a view that was
        // never laid out is zero by zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        VideoLightVolumeGesture gesture = new VideoLightVolumeGesture(video);

        // The window's brightness was never set, so it follows the system setting.
        long t = SystemClock.uptimeMillis();
        gesture.onTouch(video, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        // Same down time as the DOWN event, 50 ms later, with y going from 1000 to 900: an upward
        // move of 100 pixels.
        gesture.onTouch(video, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));

        // Brightness above zero means the move did not set the window to its darkest value.
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0f);
    }
}
