package com.evtanix.ifind.weituo.guozhai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reverse-repo my-profit page (route ifind.id/2641): without account analysis (and without
 * local calculation) for the trade account, the page offers the open guide instead of the profit.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoZhaiMyProfitTest {

    @Test
    public void withoutAnalysisTheOpenGuideShows() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuoZhaiMyProfit page = (GuoZhaiMyProfit) LayoutInflater.from(activity)
                .inflate(new GuoZhaiMyProfitFragment().getLayoutResId(), null);

        page.onForeground();

        assertEquals(View.VISIBLE, page.findViewById(R.id.view_zcfx_guide).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.view_myprofit).getVisibility());
        page.onRemove();
    }
}
