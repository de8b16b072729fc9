/*
 * Checks ViewWidget, which attaches a content view to a given parent on show and removes it on
 * dismiss or once its display time runs out. The first test drives a 2000 ms widget through the
 * main looper clock: it is still shown at 1999 ms and removed at 2000, with the show and dismiss
 * listeners each called once. The second test shows that calling show again while an animated
 * dismiss is still running keeps the widget shown, with one child in the parent.
 */
package com.zenvivo.b2c.android.hux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewWidgetTest {

    @Test
    public void aShownWidgetLeavesItsParentWhenItsTimeIsUp() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        View content = new View(context);
        // 2000 is the display time in milliseconds, as the looper steps below confirm.
        ViewWidget widget = new ViewWidget(parent, 2000);
        widget.setContentView(content);
        List<String> events = new ArrayList<>();
        widget.setShowListener(() -> events.add("show"));
        widget.setDismissListener(() -> events.add("dismiss"));

        // With false, the view is attached at once, before any looper step.
        widget.show(false);
        assertSame(parent, content.getParent());
        // One millisecond before the time is up, the widget must still be shown.
        ShadowLooper.idleMainLooper(1999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(widget.isShown());

        // The last millisecond triggers the timed dismiss, which detaches the view.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(widget.isShown());
        assertNull(content.getParent());
        // a second dismiss finds it closed and tells no one
        widget.dismiss();
        // Exactly one show and one dismiss event, in that order.
        assertEquals(List.of("show", "dismiss"), events);
    }

    @Test
    public void aWidgetShownAgainDuringItsFadeOutStaysShown() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        View content = new View(context);
        ViewWidget widget = new ViewWidget(parent, 2000);
        widget.setContentView(content);

        widget.show(true);
        widget.dismiss();
        // the fade-out still runs, so the view is still in its parent
        widget.show(true);
        assertTrue(widget.isShown());
        // One child means the second show kept the attached view rather than adding it twice.
        assertEquals(1, parent.getChildCount());
    }
}
