/*
 * Checks under Robolectric that a FlowLikeView with a 400 by 800 layout holds exactly one child
 * after a single addLikeView call.
 */
package com.evtanix.hexinuilib.widget.anim;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowLikeViewTest {

    @Test
    public void aNewViewAddsALikeItemOnceLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLikeView view = new FlowLikeView(activity);
        // The view gets its size here, before addLikeView runs.
        view.layout(0, 0, 400, 800);

        view.addLikeView();

        assertEquals(1, view.getChildCount());
    }
}
