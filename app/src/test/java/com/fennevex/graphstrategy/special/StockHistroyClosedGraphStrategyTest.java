/*
 * Builds a line model from a flat series with StockHistoryClosedGraphAdapter, draws it with
 * StockHistroyClosedGraphStrategy on a real bitmap, and samples pixels to find where the fill is
 * painted.
 */
package com.fennevex.graphstrategy.special;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fennevex.adapter.special.StockHistoryClosedGraphAdapter;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.param.DotToLineStrategyParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric actually paint, so getPixel reads real colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockHistroyClosedGraphStrategyTest {

    @Test
    public void aFlatSeriesIsFilledAlongTheBottom() {
        StockHistoryClosedGraphAdapter adapter = new StockHistoryClosedGraphAdapter();
        adapter.setRawData(new double[]{5, 5, 5});
        DotToLineStrategyParam param = new DotToLineStrategyParam();
        param.setColor(0xFFE93030);
        LineModel model = adapter.buildModel(param);
        model.setXCoordinates(new float[]{20f, 100f, 180f});
        model.setHeight(100);
        adapter.scaleToHeight(100);

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new StockHistroyClosedGraphStrategy().draw(model, new Canvas(bitmap));

        // With every value equal, the fill lies along the bottom: two rows above the bottom edge
        // is the line colour, while mid-height stays transparent.
        assertEquals(0xFFE93030, bitmap.getPixel(100, 98));
        assertEquals(0, bitmap.getPixel(100, 50));
    }
}
