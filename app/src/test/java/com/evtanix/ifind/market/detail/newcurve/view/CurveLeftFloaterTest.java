/*
 * Checks that a CurveLeftFloater handed a bare CurveUnitModel keeps no model, and that updateModel
 * still runs without throwing.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import static org.junit.Assert.assertNull;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The graph's own floater on a unit whose tech has no line for the floater.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveLeftFloaterTest {

    @Test
    public void updateWithoutFloaterLinesDoesNotThrow() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        CurveLeftFloater floater = new CurveLeftFloater(RuntimeEnvironment.getApplication());
        // Setting this model leaves getModel null, which is the state updateModel has to survive.
        floater.setModel(new CurveUnitModel(1));
        assertNull(floater.getModel());

        // Passing means only that no exception escapes; nothing is asserted after the call.
        floater.updateModel();
    }
}
