/*
 * Checks ViewGuide's show and dismiss behaviour over an activity's content frame. The first test
 * builds a guide with a target rectangle, a stock list-item layout, outside-touch dismissal and a
 * listener. It expects the GuideLayout to be added to the content view and shown. It then expects
 * an ACTION_DOWN outside the target to dismiss the guide and report show followed by dismiss. The
 * second test expects two show calls before any dismiss to add the layout to the content view
 * once.
 */
package com.zenvivo.android.b2c.libandroid.ViewGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zenvivo.android.b2c.libandroid.Other.Listener.IGuideChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewGuideTest {

    @Test
    public void guideCoversTheScreenAndAnOutsideTouchDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        List<String> events = new ArrayList<>();
        ViewGuide guide = new ViewGuide(activity)
                .setTargetRect(new Rect(10, 10, 50, 50))
                .setCustomLayout(android.R.layout.simple_list_item_1)
                .setDismissOnOutsideTouch(true)
                .setGuideChangedListener(new IGuideChangedListener() {
                    @Override
                    public void show() {
                        events.add("show");
                    }

                    @Override
                    public void dismiss(boolean auto) {
                        events.add("dismiss");
                    }
                });
        guide.show();
        // Idling runs any work show posted to the main thread, so the layout is attached before
        // its parent is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GuideLayout layout = guide.getGuideLayout();
        assertEquals(content, layout.getParent());
        assertTrue(guide.isShown());

        long now = SystemClock.uptimeMillis();
        // The touch is sent straight to the guide layout. The point (200, 200) lies outside the
        // target Rect(10, 10, 50, 50), since 200 is past both right and bottom at 50.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        assertFalse(guide.isShown());
        // The order matters: show must have been reported before dismiss, each exactly once.
        assertEquals(List.of("show", "dismiss"), events);
    }

    @Test
    public void aSecondShowBeforeDismissAddsTheGuideOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        ViewGuide guide = new ViewGuide(activity)
                .setTargetRect(new Rect(10, 10, 50, 50))
                .setCustomLayout(android.R.layout.simple_list_item_1);
        guide.show();
        guide.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(content, guide.getGuideLayout().getParent());
        // The content frame of a bare activity starts empty, so a count of 1 means the second show
        // added no duplicate.
        assertEquals(1, content.getChildCount());
    }
}
