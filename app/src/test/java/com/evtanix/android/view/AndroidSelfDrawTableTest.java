/*
 * Checks where AndroidSelfDrawTable draws the second value of a row: the x passed to drawText must
 * equal the border width plus both column widths. A Canvas subclass records the x of every
 * drawText call, in order, instead of drawing.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidSelfDrawTableTest {

    @Test
    public void secondColumnIsDrawnAfterTheFirst() {
        AndroidSelfDrawTable table = new AndroidSelfDrawTable(RuntimeEnvironment.getApplication());
        // A long first value and a one-letter second value give the columns different widths; the
        // second argument is null.
        table.setValues(new String[][]{{"AAAAAAAA", "B"}}, null);
        // Idling runs anything setValues posted to the main looper before the table draws.
        shadowOf(Looper.getMainLooper()).idle();
        final List<Float> xs = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                xs.add(x);
            }
        };

        // The arguments are passed as they stand; xs gets one entry per drawn text, so index 1 is
        // the second value.
        table.drawValues(canvas, 0, 100, 400, false, 0);

        int[] widths = table.getColWidths();
        int border = table.getBorderLineWidth();
        // The right-aligned second value ends one column width past the end of the first column.
        assertEquals(border + widths[0] + widths[1], xs.get(1), 0f);
    }
}
