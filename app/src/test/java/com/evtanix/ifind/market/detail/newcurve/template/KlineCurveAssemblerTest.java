package com.evtanix.ifind.market.detail.newcurve.template;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.newcurve.view.CurveBase;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.evtanix.ifind.market.detail.newcurve.view.KlineGraph;
import com.evtanix.ifind.market.detail.newcurve.view.KlineUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stock page's K-line head (ThreeToOneCacheManager's "kline" and "kline_no_cfq" contents):
 * its CurveView, once inflated and initialised, holds the K-line tree its layout's assembler
 * builds (a K-line unit drawing the K-line graph on top), not the default intraday chart.
 */
@RunWith(RobolectricTestRunner.class)
public class KlineCurveAssemblerTest {

    @Test
    public void klineHeadsBuildTheKlineTree() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        for (String type : new String[]{"kline", "kline_no_cfq"}) {
            View head = (View) ThreeToOneCacheManager.getInstance()
                    .loadFirstContent(RuntimeEnvironment.getApplication(), 0, type, true);
            CurveView curveView = head.findViewById(R.id.curveView);
            CurveBase upper = curveView.getCurveRootView().getChilds().get(0);
            assertTrue(type, upper instanceof KlineUnit);
            assertTrue(type, ((KlineUnit) upper).getCurveGraph() instanceof KlineGraph);
        }
    }
}
