/*
 * Checks that AlignTextView can measure text when no character fits. The exact width of 1 pixel
 * minus the right padding of 1 leaves no room at all. The timeout fails the test if measuring
 * never returns, and a positive measured height shows lines were laid out.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlignTextViewTest {

    @Test(timeout = 20000)
    public void characterWiderThanTheViewStillWraps() {
        AlignTextView view = new AlignTextView(RuntimeEnvironment.getApplication());
        view.setPadding(0, 0, 1, 0);
        view.setText("abc");
        view.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(view.getMeasuredHeight() > 0);
    }
}
