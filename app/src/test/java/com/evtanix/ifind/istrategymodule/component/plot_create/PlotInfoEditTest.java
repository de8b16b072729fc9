/*
 * Clears PlotMiddle's cached plot, inflates the info page into an Activity and runs
 * onPageFinishInflate. It then reads the page's private hotRequestId and answers that id with two
 * hot topics. After the main looper is idled, the hot-topic view must hold one row with nothing
 * checked.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * 创建策略's info page (frame 5006) opened with no plot being created: the hot list still fills the
 * hot-topic boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlotInfoEditTest {

    @Test
    public void hotListWithoutCachedPlotShowsHots() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        PlotMiddle.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlotInfoEdit page = (PlotInfoEdit) LayoutInflater.from(activity).inflate(R.layout.istrategy_create_info_edit, null);
        activity.setContentView(page);
        page.onPageFinishInflate();

        // The id is read by reflection so the answer matches the request id the page itself
        // stored.
        int hotRequestId = ReflectionHelpers.getField(page, "hotRequestId");
        page.NotifyHttpFinish(hotRequestId, "{\"data\":[{\"id\":\"1\",\"name\":\"A\"},{\"id\":\"2\",\"name\":\"B\"}]}", 200);
        shadowOf(Looper.getMainLooper()).idle();

        PlotInfoEditSelectedHotView hots = (PlotInfoEditSelectedHotView) page.findViewById(R.id.info_edit_SelectedView);
        // Two names make one row, since the hot view puts colCount names on a row; its own test
        // shows two to a row.
        assertEquals(1, hots.getChildCount());
        assertEquals(0, hots.getSelectedNames().size());
    }
}
