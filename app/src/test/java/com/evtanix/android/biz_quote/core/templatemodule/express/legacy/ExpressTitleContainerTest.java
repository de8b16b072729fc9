/*
 * Measures an ExpressTitleContainer with two children at exactly 300 by 40 and lays it out
 * starting at left 100. It then checks that the second child's bounds are in the container's own
 * coordinates.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpressTitleContainerTest {

    @Test
    public void lastChildEndsAtTheRightEdgeWhenTheContainerIsOffset() {
        Context context = RuntimeEnvironment.getApplication();
        ExpressTitleContainer container = new ExpressTitleContainer(context);
        View title = new View(context);
        title.setMinimumWidth(80);
        title.setMinimumHeight(20);
        View time = new View(context);
        time.setMinimumWidth(60);
        time.setMinimumHeight(20);
        container.addView(title);
        container.addView(time);

        container.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        // The container spans x 100 to 400, so its right edge in local coordinates is 300. The
        // 60-wide time view must therefore span 240 to 300, not 340 to 400.
        container.layout(100, 0, 400, 40);

        assertEquals(300, time.getRight());
        assertEquals(240, time.getLeft());
    }
}
