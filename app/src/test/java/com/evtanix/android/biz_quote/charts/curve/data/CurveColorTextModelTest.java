/*
 * Adds two tech lines and two colour items to a CurveColorTextModel, removes the first item and
 * checks the count and labels of what is left.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.biz_quote.charts.curve.TechLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Removing an item leaves the rest readable by index, as the colour text reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveColorTextModelTest {

    @Test
    public void removedItemLeavesTheOthersReadable() {
        CurveColorTextModel model = new CurveColorTextModel();
        // Two lines and two items, so removing an item does not leave the model with no lines.
        model.addLine(new TechLine());
        model.addLine(new TechLine());
        model.addColorItem("MA5", 0, "10.00", 0);
        model.addColorItem("MA10", 0, "11.00", 0);

        // Index 0 is "MA5", the first item added.
        model.removeItem(0);

        assertEquals(1, model.getItemCount());
        // Going through every index that getItemCount reports checks that no stale or shifted slot
        // is left behind; here only "MA10" remains.
        for (int i = 0; i < model.getItemCount(); i++) {
            assertEquals("MA10", model.getItem(i).getLabel());
        }
    }
}
