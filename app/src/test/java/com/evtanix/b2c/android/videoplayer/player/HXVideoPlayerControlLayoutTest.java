/*
 * Checks the control layout's speed popup using a VideoDelegate proxy that answers getProgress
 * with 1.0 and records each seekToRatio argument. Clicking the speed button opens a popup with the
 * first entry in the red colour. Choosing the second entry is expected to pass 1.25 exactly once,
 * set the button text to 1.25x and close the popup.
 */
package com.evtanix.b2c.android.videoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.b2c.android.videoplayer.R;
import com.evtanix.b2c.android.videoplayer.VideoDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HXVideoPlayerControlLayoutTest {

    /**
     * Arguments of each seekToRatio call, in call order; the test expects exactly one.
     */
    private final List<Float> speedsSet = new ArrayList<>();

    /** A player at normal speed that records the speeds it is given. */
    private VideoDelegate player() {
        return (VideoDelegate) Proxy.newProxyInstance(VideoDelegate.class.getClassLoader(),
                new Class[]{VideoDelegate.class}, (proxy, method, args) -> {
                    // Only two methods get special answers; every other method gets a zero of its
                    // return type.
                    switch (method.getName()) {
                        case "getProgress":
                            return 1.0f;
                        case "seekToRatio":
                            speedsSet.add((Float) args[0]);
                            return true;
                        default:
                            // Primitive returns need a non-null value, because a proxy handler
                            // returning null for one makes the call throw NullPointerException on
                            // unboxing; object types get null.
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) return false;
                            if (type == float.class) return 0f;
                            if (type == long.class) return 0L;
                            if (type == int.class) return 0;
                            return null;
                    }
                });
    }

    @Test
    public void speedPopupMarksCurrentSpeedAndSetsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXVideoPlayerControlLayout layout = new HXVideoPlayerControlLayout(activity);
        activity.setContentView(layout);
        // Bound before any click, so the popup's handlers reach the proxy.
        layout.onBindVideoDelegate(player());

        TextView speedButton = layout.findViewById(R.id.media_play_speed);
        speedButton.performClick();
        // Robolectric's application shadow returns the most recently shown popup, which is the one
        // the click just opened.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        TextView normal = popup.getContentView().findViewById(R.id.speed_text_1);
        // The entry for normal speed is expected in the hux_button_red_bg colour.
        assertEquals(activity.getResources().getColor(R.color.hux_button_red_bg), normal.getCurrentTextColor());

        // Choosing the second entry; the recorded list, the button text and the popup state are
        // all checked after it.
        popup.getContentView().findViewById(R.id.speed_text_2).performClick();

        assertEquals(Collections.singletonList(1.25f), speedsSet);
        assertEquals("1.25x", speedButton.getText().toString());
        assertFalse(popup.isShowing());
    }
}
