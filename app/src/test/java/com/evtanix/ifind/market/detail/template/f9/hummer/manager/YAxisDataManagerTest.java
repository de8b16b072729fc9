package com.evtanix.ifind.market.detail.template.f9.hummer.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtanix.hexinuilib.component.customchart.view.CustomPopCombinedChart;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The combined chart's y axes: with integer rounding on, the maximum is raised until the span
 * splits evenly into the tick gaps.
 */
@RunWith(RobolectricTestRunner.class)
public class YAxisDataManagerTest {

    @Test
    public void integerRoundedAxisAboveSixteenMillionIsLaidOut() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar); // the app's pages' theme family
        CustomPopCombinedChart chart = new CustomPopCombinedChart(activity);
        HXYAxisModel axis = new HXYAxisModel();
        axis.setLeftYIntegerRound(true);
        axis.setLeftMinValue(1f);
        axis.setLeftMaxValue(16777216f);

        // On a thread of its own, so a layout that never ends fails the test instead of hanging it.
        Thread layout = new Thread(() -> YAxisDataManager.INSTANCE.updateAxes(axis, chart));
        layout.setDaemon(true);
        layout.start();
        layout.join(20000);

        assertFalse("the axis layout never ends", layout.isAlive());
        assertTrue(axis.getLeftMaxValue() >= 16777216f);
    }
}
