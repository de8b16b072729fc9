/*
 * Calls SARGraphAdapter.buildModel directly and checks several results: each dot's ratio between
 * the extremes, its colour taken by position from the param's colours, the recorded extremes, and
 * scaling to a height. A second build takes a fixed range from the param instead of the data's
 * own.
 */
package com.fennevex.adapter.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fennevex.model.imp.group.special.SARGraphModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.fennevex.model.TagMaxMin;
import com.fennevex.model.param.special.SARGraphStrategyParam;

import java.util.List;

import org.junit.Test;

public class SARGraphAdapterTest {

    @Test
    public void buildModelPlacesEachDotBetweenTheExtremesAndScalesToTheGraphHeight() {
        SARGraphAdapter adapter = new SARGraphAdapter();
        adapter.setRawData(new double[]{10, 30, 20});
        SARGraphStrategyParam param = new SARGraphStrategyParam();
        param.setColors(new int[]{0xFF0000, 0x00FF00, 0x0000FF});

        SARGraphModel model = adapter.buildModel(param);

        List<LinePointModel> points = model.getPoints();
        assertEquals(3, points.size());
        // With min 10 and max 30, 10 maps to 0, 30 to 1 and 20 to (20-10)/20 = 0.5.
        assertEquals(0f, points.get(0).getYValuePercent(), 1e-6);
        assertEquals(1f, points.get(1).getYValuePercent(), 1e-6);
        assertEquals(0.5f, points.get(2).getYValuePercent(), 1e-6);
        assertEquals(0x0000FF, points.get(2).getColor());
        assertSame(points.get(0), model.getPointMaxMin().getMinPoint());
        assertEquals(1, model.getPointMaxMin().getMaxIndex());

        adapter.scaleToHeight(200);
        // Height 200 times ratio 0.5 gives a raw y of 100.
        assertEquals(100f, points.get(2).getYCoordinateRaw(), 1e-4);

        // a fixed range replaces the data's own extremes
        SARGraphStrategyParam ranged = new SARGraphStrategyParam();
        // With 0 and 40 as the bounds, 10 maps to 10/40 = 0.25 and 30 to 0.75.
        ranged.setMaxMin(new TagMaxMin(40, 0, 20));
        adapter.setRawData(new double[]{10, 30});
        List<LinePointModel> rangedPoints = adapter.buildModel(ranged).getPoints();
        assertEquals(0.25f, rangedPoints.get(0).getYValuePercent(), 1e-6);
        assertEquals(0.75f, rangedPoints.get(1).getYValuePercent(), 1e-6);
    }
}
