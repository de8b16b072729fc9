/*
 * Checks that an absLinearLayout measured at an exact 400 px width with an unspecified height
 * stacks its two children. The measured width should equal the given width and the height the sum
 * of the children's heights.
 */
package com.evtanix.hexinuilib.widget.recycle.view.scrollview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class absLinearLayoutTest {

    @Test
    public void matchParentAndWrapContentChildrenGiveTheParentWidthAndTheirHeights() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        absLinearLayout layout = new absLinearLayout(activity);
        View first = new View(activity);
        View last = new View(activity);
        // The wrap_content child has only this 30 px minimum to give it a height.
        last.setMinimumHeight(30);
        layout.addView(first, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        layout.addView(last, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        assertEquals(400, layout.getMeasuredWidth());
        // 50 px from the fixed child plus 30 px from the minimum-height child gives 80.
        assertEquals(80, layout.getMeasuredHeight());
    }
}
