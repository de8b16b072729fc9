/*
 * Checks that the candlestick and fenshi height handlers, bound to a root holding views with the
 * two expected ids, give those views fixed heights. The test asks for height 0 and still expects
 * the fixed dimension values.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.curveheight;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurveHeightHandlerTest {

    @Test
    public void fixedHeightsGoToTheBoundViews() {
        // Sets the shared context before the handlers are created.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View curve = new View(root.getContext());
        curve.setId(R.id.curveview);
        View center = new View(root.getContext());
        center.setId(R.id.quote_chart_center_container);
        // Both views start at 10 pixels, so the later heights show a change.
        root.addView(curve, new FrameLayout.LayoutParams(10, 10));
        root.addView(center, new FrameLayout.LayoutParams(10, 10));
        CandleStickHeightHandler candle = new CandleStickHeightHandler();
        candle.bindView(root);
        // A requested height of 0 still leads to the fixed dimensions asserted below.
        candle.setCurveHeight(0);
        FenShiHeightHandler fenShi = new FenShiHeightHandler();
        fenShi.bindView(root);
        fenShi.setCurveHeight(0);
        // The expected value is read through getDimensionPixelSize, so the check holds at any
        // screen density.
        assertEquals(root.getResources().getDimensionPixelSize(R.dimen.dp_450), curve.getLayoutParams().height);
        assertEquals(root.getResources().getDimensionPixelSize(R.dimen.dp_350), center.getLayoutParams().height);
    }
}
