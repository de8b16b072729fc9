/*
 * Checks that a color background does not change the measured size of the check box. A
 * ColorDrawable has no intrinsic size, so the measured size must come from the exact 100 by 50
 * measure specs.
 */
package com.evtanix.hexinuilib.component;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarkCheckBoxTest {

    @Test
    public void colorBackgroundKeepsTheSpecSize() {
        MarkCheckBox box = new MarkCheckBox(RuntimeEnvironment.getApplication());
        box.setBackground(new ColorDrawable(Color.RED));
        box.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));

        assertEquals(100, box.getMeasuredWidth());
        assertEquals(50, box.getMeasuredHeight());
    }
}
