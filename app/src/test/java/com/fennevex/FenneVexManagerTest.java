/*
 * Checks FenneVexManager end to end. setAdapterClass chooses the adapter, setDataWithParams passes
 * it raw values and a strategy param, and the adapter's model is read back. Line data is checked
 * for ratios, gaps, extremes and pixel heights; K-line rows are checked for their colours.
 */
package com.fennevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fennevex.adapter.DotToLineAdapter;
import com.fennevex.adapter.KLineAdapter;
import com.fennevex.model.imp.group.KLineModel;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.fennevex.model.param.DotToLineStrategyParam;
import com.fennevex.model.param.KLineStrategyParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FenneVexManagerTest {

    /**
     * A 200 by 100 bitmap gives draw a real surface to paint on.
     */
    private static Canvas canvas() {
        return new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void lineDataBecomesRatiosWithExtremesGapsAndPixelHeights() {
        FenneVexManager manager = new FenneVexManager();
        manager.setAdapterClass(DotToLineAdapter.class);
        // Integer.MAX_VALUE marks a gap: that point is flagged to skip and kept out of the range.
        // With min 10 and max 50, 30 gets (30-10)/(50-10) = 0.5.
        manager.setDataWithParams(new double[]{10, 30, Integer.MAX_VALUE, 50}, new DotToLineStrategyParam());

        LineModel model = (LineModel) manager.getAdapter().getModel();
        assertNotNull(model);
        LinePointModel middle = model.getPoints().get(1);
        assertEquals(0.5f, middle.getYValuePercent(), 1e-6);
        assertTrue(model.getPoints().get(2).isNeedSkip());
        assertSame(model.getPoints().get(0), model.getPointMaxMin().getMinPoint());
        assertSame(model.getPoints().get(3), model.getPointMaxMin().getMaxPoint());

        // With 100 passed to draw, ratio 0.5 becomes a raw y of 50.
        manager.draw(canvas(), 100);
        assertEquals(50f, middle.getYCoordinateRaw(), 1e-4);
    }

    @Test
    public void aLeadingGapDoesNotStretchTheLineRange() {
        FenneVexManager manager = new FenneVexManager();
        manager.setAdapterClass(DotToLineAdapter.class);
        // With the gap first, the range still runs from 10 to 50, so 30 at index 2 is again 0.5
        // and index 1 is the minimum.
        manager.setDataWithParams(new double[]{Integer.MAX_VALUE, 10, 30, 50}, new DotToLineStrategyParam());

        LineModel model = (LineModel) manager.getAdapter().getModel();
        assertEquals(0.5f, model.getPoints().get(2).getYValuePercent(), 1e-6);
        assertSame(model.getPoints().get(1), model.getPointMaxMin().getMinPoint());
        assertSame(model.getPoints().get(3), model.getPointMaxMin().getMaxPoint());
    }

    @Test
    public void kLineDataIsBuiltThroughTheManagerWithRiseAndDownColors() {
        FenneVexManager manager = new FenneVexManager();
        manager.setAdapterClass(KLineAdapter.class);
        KLineStrategyParam params = new KLineStrategyParam();
        params.setRiseColor(0xFFE93030);
        params.setDownColor(0xFF07AB4B);
        // The first row ends higher than it starts (10 to 11) and the second lower (11 to 9); the
        // first is expected in the rise colour and the second in the down colour.
        manager.setDataWithParams(new double[][]{{10, 12, 9, 11}, {11, 11.5, 8, 9}}, params);

        KLineModel model = (KLineModel) manager.getAdapter().getModel();
        assertNotNull(model);
        assertEquals(0xFFE93030, model.getPoints().get(0).getColor());
        assertEquals(0xFF07AB4B, model.getPoints().get(1).getColor());
    }
}
