/*
 * Inflates the quote toolbar layout inside a started activity and checks that, with no stock
 * chosen yet, the bar reports no selected stock info.
 */
package com.evtanix.android.biz_hangqing.customview;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evtanix.ifind.android.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationLabelNaviBarTest {

    @Test
    public void noStockSelectedGivesNullStockInfo() {
        // The app context and Fresco are set up before inflation, because Fresco has to be
        // initialised before any of its drawee views can be built.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A MaterialComponents theme is applied before inflation, because Material widgets in a
        // layout need one.
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        // The parent is passed only so that layout params resolve; with attachToRoot set to false
        // the bar is returned unattached.
        AnimationLabelNaviBar bar = (AnimationLabelNaviBar) LayoutInflater.from(activity)
                .inflate(R.layout.quote_tool_bar, new FrameLayout(activity), false);
        assertNull(bar.getSelectedStockInfo());
    }
}
