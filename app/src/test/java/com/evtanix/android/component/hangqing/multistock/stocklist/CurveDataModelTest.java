package com.evtanix.android.component.hangqing.multistock.stocklist;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The values a multi-stock card shows for its curve.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveDataModelTest {

    @Test
    public void curveWithNoPointsShowsDashesForTheLastPoint() {
        // The curve colours are read from the app's assets.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        CurveObj curveObj = new CurveObj(0);
        curveObj.getEqDataTable().put(CurveDataConstants.PRICE_ITEM,
                new CurveObj.EQCurveItemData(CurveDataConstants.PRICE_ITEM, new double[0]));
        curveObj.getEqDataTable().put(CurveDataConstants.VOLUME_ITEM,
                new CurveObj.EQCurveItemData(CurveDataConstants.VOLUME_ITEM, new double[0]));
        CurveDataBean bean = new CurveDataBean();
        bean.setCurveObj(curveObj);

        // -1 asks for the last point, as before the first point of the day arrives.
        CurveDataModel model = CurveDataModel.createFromStandardCurve(bean, -1);

        assertEquals("--", model.getChangeRate());
        assertEquals("--", model.getVolume());
    }
}
