/*
 * Checks that ScrollViewWithMaxHeight measures to its 1000 px child when no maximum is set, and to
 * 400 px once setMaxHeight(400) is applied, both under an unspecified height spec.
 */
package com.evtanix.hexinuilib.component.scrollview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewWithMaxHeightTest {

    @Test
    public void tallContentIsCappedAtTheMaximumHeight() {
        Application app = RuntimeEnvironment.getApplication();
        ScrollViewWithMaxHeight scroll = new ScrollViewWithMaxHeight(app, null);
        View content = new View(app);
        content.setMinimumHeight(1000);
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        // An UNSPECIFIED height spec lets the child ask for its full 1000 px, so any cap has to
        // come from the scroll view itself.
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);

        scroll.measure(width, unbounded);
        // With no maximum set, the scroll view takes the child's full height.
        assertEquals(1000, scroll.getMeasuredHeight());

        scroll.setMaxHeight(400);
        scroll.measure(width, unbounded);
        // The second measure pass uses the same specs, so the drop from 1000 to 400 comes from the
        // cap alone.
        assertEquals(400, scroll.getMeasuredHeight());
    }
}
