/*
 * Checks how a curve's data length becomes a bean count: some lengths are rounded down to a fixed
 * bucket and others pass through. A unit model without a graph model gives -1.
 */
package com.evtanix.android.forecast;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.market.detail.curve.CurveGraphModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForecastUtilTest {

    /**
     * Attaches a curve object with the given length and a graph model, the two inputs the
     * assertions vary.
     */
    private static CurveUnitModel modelOfLength(int length) {
        CurveObj curveObj = new CurveObj(7101);
        curveObj.setDataLength(length);
        CurveUnitModel model = new CurveUnitModel(7101);
        model.setCurveObj(curveObj);
        model.setGraphModel(new CurveGraphModel());
        return model;
    }

    @Test
    public void curveLengthIsRoundedDownToAKlineBucket() {
        // 100 drops to 90, 75 to 60 and 45 to 30, while 20 and 130 come back unchanged.
        assertEquals(90, ForecastUtil.getCurveDataBeanCount(modelOfLength(100)));
        assertEquals(60, ForecastUtil.getCurveDataBeanCount(modelOfLength(75)));
        assertEquals(30, ForecastUtil.getCurveDataBeanCount(modelOfLength(45)));
        assertEquals(20, ForecastUtil.getCurveDataBeanCount(modelOfLength(20)));
        assertEquals(130, ForecastUtil.getCurveDataBeanCount(modelOfLength(130)));

        CurveUnitModel noGraph = modelOfLength(100);
        // Removing only the graph model turns the result into -1, even though the length is still
        // 100.
        noGraph.setGraphModel(null);
        assertEquals(-1, ForecastUtil.getCurveDataBeanCount(noGraph));
    }
}
