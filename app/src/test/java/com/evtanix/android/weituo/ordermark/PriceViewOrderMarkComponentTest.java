/*
 * Checks that a buy order priced below every real bid still gets the out-of-range arc when the
 * last depth levels are placeholders. Ten rows are built with the last two priced "--" and the
 * order is set at 9.50. Mark types are then computed, and drawSemicircles runs against a Canvas
 * that only counts drawArc calls.
 */
package com.evtanix.android.weituo.ordermark;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order marks beside the depth rows: a buy order below the lowest bid shown gets the out-of-range arc.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PriceViewOrderMarkComponentTest {

    @Test
    public void buyBelowLowestRealBidGetsOutOfRangeArcWhenLastLevelsAreEmpty() {
        List<BasePankouDataModel> rows = new ArrayList<>();
        // The lowest real bid is 9.98, so 9.50 has to be compared against it and not against the
        // two trailing "--" rows.
        for (String price : new String[]{"10.05", "10.04", "10.03", "10.02", "10.01", "10.00", "9.99", "9.98", "--", "--"}) {
            rows.add(new BasePankouDataModel(new String[]{price, "100"}, new int[]{0, 0}));
        }
        PriceViewOrderMarkComponent component = new PriceViewOrderMarkComponent();
        component.setOrderPrices(Collections.singleton("9.50"), null);
        component.updateMarkTypes(rows, false, false);

        final int[] arcs = {0};
        // Only drawArc is overridden, so the count reflects arcs alone, whatever else the
        // component draws.
        component.drawSemicircles(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs[0]++;
            }
        }, new Paint(), 0, 100);
        // The single out-of-range order is expected to produce exactly one arc.
        assertEquals(1, arcs[0]);
    }
}
