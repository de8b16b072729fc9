/*
 * Checks that ShapeCompat.ShapeHelp, reading corner attributes for a SuperTextView, rounds only
 * the bottom-left corner when the other three corner flags are turned off.
 */
package com.evtanix.hexinuilib.component.view;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeCompatTest {

    @Test
    public void leftBottomCornerAloneRoundsTheBottomLeft() {
        // An 8px radius, with left-top, right-top and right-bottom switched off and left-bottom
        // left at its default.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stv_corner, "8px")
                .addAttribute(R.attr.stv_left_top_corner, "false")
                .addAttribute(R.attr.stv_right_top_corner, "false")
                .addAttribute(R.attr.stv_right_bottom_corner, "false")
                .build();
        ShapeCompat.ShapeHelp help = new ShapeCompat.ShapeHelp(new SuperTextView(RuntimeEnvironment.getApplication()), attrs);
        // getCurrent returns the drawable for the current state of the state list.
        GradientDrawable drawable = (GradientDrawable) help.createStateListDrawable().getCurrent();
        // GradientDrawable radii come in x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the last pair is 8.
        assertArrayEquals(new float[]{0, 0, 0, 0, 0, 0, 8, 8}, drawable.getCornerRadii(), 0f);
    }
}
