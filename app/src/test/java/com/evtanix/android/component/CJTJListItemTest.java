/*
 * Checks that CJTJListItem, laid out 100 pixels wide and 45 high, draws bar lengths from the model
 * most recently passed to updateModel.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buy/sell bar item: a model handed to updateModel is the one it draws.
 */
@RunWith(RobolectricTestRunner.class)
public class CJTJListItemTest {

    @Test
    public void drawsTheModelGivenToUpdateModel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CJTJListItem item = new CJTJListItem(activity);
        item.layout(0, 0, 100, 45);
        // The model is an inner class, so it is created through the item.
        CJTJListItem.EQCJTJListItemModel model = item.new EQCJTJListItemModel();
        model.setBuyName("买");
        model.setSellName("卖");
        model.setInCount(50);
        model.setOutCount(100);
        model.setMaxCount(100);

        item.updateModel(model);
        // The lengths read below are expected to be set once the item is drawn onto a canvas of
        // the same size.
        item.draw(new Canvas(Bitmap.createBitmap(100, 45, Bitmap.Config.ARGB_8888)));

        // At width 100, in count 50 against max 100 is expected to give 50, and out count 100 to
        // give the full 100.
        assertEquals(50f, item.getInLength(), 0.01f);
        assertEquals(100f, item.getOutLength(), 0.01f);
    }
}
