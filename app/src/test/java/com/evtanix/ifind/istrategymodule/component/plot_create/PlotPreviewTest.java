/*
 * Caches a new PlotCompleteData in PlotMiddle and inflates the preview into an Activity, then runs
 * onPageFinishInflate. It clicks create_plot and idles the main looper before checking that the
 * progress view is GONE. tearDown clears PlotMiddle after each test so the cache set through its
 * static methods does not carry into later tests.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 创建策略's preview page (frame 5009): a create tap for a plot that has no picture sends nothing
 * and leaves the page usable, its progress cover hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class PlotPreviewTest {

    @After
    public void tearDown() {
        PlotMiddle.clear();
    }

    @Test
    public void createWithoutPlotImageHidesProgress() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // A freshly constructed PlotCompleteData has no picture set, which is the case under test.
        PlotMiddle.setCacheData(new PlotCompleteData());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlotPreview page = (PlotPreview) LayoutInflater.from(activity).inflate(R.layout.istrategy_create_preview, null);
        activity.setContentView(page);
        page.onPageFinishInflate();

        page.findViewById(R.id.create_plot).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
    }
}
