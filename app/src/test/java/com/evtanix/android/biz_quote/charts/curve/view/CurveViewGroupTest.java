/*
 * Builds a horizontal CurveViewGroup with two flow children around an overlay child, measures it
 * on a 400 by 200 canvas and checks where the second flow child lands and how wide the group
 * becomes.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Flow layout of a horizontal chart group.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveViewGroupTest {

    /**
     * An anonymous subclass is enough here; the child's size and level come from its params.
     */
    private static CurveView child(int width, int height, int level) {
        CurveView view = new CurveView() { };
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        params.width = width;
        params.height = height;
        params.level = level;
        view.setParams(params);
        return view;
    }

    @Test
    public void horizontalGroupPlacesFlowChildAfterAnOverlay() {
        // Level 0 children take part in the flow, while the level 1 child is an overlay.
        CurveView first = child(100, 50, 0);
        CurveView overlay = child(20, 20, 1);
        CurveView second = child(100, 50, 0);

        CurveViewGroup group = new CurveViewGroup();
        group.setParams(new CurveViewGroup.CurveLayoutParams());
        group.setOrientation(CurveView.HORIZONTAL);
        group.addChild(first);
        group.addChild(overlay);
        group.addChild(second);
        group.setCanvasSize(400, 200);
        group.dispatchMeasure(0, 0);

        // The second flow child starts at 100, right after the first, so the overlay's width of 20
        // takes up no room in the flow.
        assertEquals(100, second.getLeftOfCanvas());
        assertEquals(100, second.getWidth());
        // The group is 100 + 100 = 200 wide, the sum of its flow children and not the 400 canvas
        // width.
        assertEquals(200, group.getWidth());
    }
}
